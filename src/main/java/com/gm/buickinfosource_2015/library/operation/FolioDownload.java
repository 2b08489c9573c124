/*
 * Downloads and installs one folio under the library model's key, which postConstruct takes
 * through setOwner. setFolio records this operation on the folio as its state-changing operation.
 * A one-time handler clears that record when the work is done. doWork streams the archive into the
 * folio's folder on internal storage. Only after extraction succeeds does it set the volume id,
 * installed and viewable, then persist the folio.
 */
package com.gm.buickinfosource_2015.library.operation;

import com.gm.buickinfosource_2015.library.model.LibraryModel;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.net.HttpUrlConnectionFactory;
import com.gm.buickinfosource_2015.signal.Signal;
import com.gm.buickinfosource_2015.utils.StorageLocation;
import com.gm.buickinfosource_2015.utils.StorageUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

/**
 * Fetches a folio's archive, unpacks it into the internal storage location and marks the folio
 * installed and viewable. The folio is downloading from setFolio until the work is done.
 */
public class FolioDownload extends BaseFolioDownload<Void>
{
    @Inject
    LibraryModel _libraryModel;
    @Inject
    HttpUrlConnectionFactory _connectionFactory;
    @Inject
    FolioArchive _folioArchive;
    @Inject
    StorageUtils _storageUtils;

    private Folio _folio;

    protected FolioDownload()
    {
    }

    @Override
    public void postConstruct()
    {
        super.postConstruct();
        // setFolio and doWork hand _key to the folio, so postConstruct must have run before
        // setFolio is called.
        setOwner(_libraryModel);
    }

    public void setFolio(Folio folio)
    {
        _folio = folio;
        // From here until the work is done, the folio reports itself as downloading, which
        // FolioOpenController and CoverView check.
        folio.setCurrentStateChangingOperation(_key, this);
        // the folio stops downloading when the work ends, whether it ran, failed or was cancelled
        getWorkDoneSignal().addOnce(new Signal.Handler<Operation<Void>>()
        {
            @Override
            public void onDispatch(Operation<Void> operation)
            {
                _folio.setCurrentStateChangingOperation(_key, null);
            }
        });
    }

    @Override
    protected void doWork() throws Throwable
    {
        StorageLocation location = _storageUtils.getLocation(StorageUtils.INTERNAL);
        if (location == null || !location.canWrite())
        {
            // The storage check runs before any connection is opened, so a missing or read-only
            // location fails the operation without network traffic.
            throw new IOException("No writable storage for folio " + _folio.getId());
        }
        HttpURLConnection connection = _connectionFactory.createConnection(_folio.getDownloadUrl());
        try
        {
            // extract first deletes the folder, so an earlier partial or old install is replaced.
            // A cancel seen between entries throws an IOException and ends the work.
            _folioArchive.extract(_connectionFactory.getInputStream(connection), _folio.getFolder(location), this);
        }
        finally
        {
            connection.disconnect();
        }
        // These steps run only after a full extraction. A failure or cancellation leaves the
        // folio's flags as they were, so it stays not viewable.
        _folio.setVolumeId(_key, location.getVolumeId());
        _folio.setInstalled(_key, true);
        _folio.setViewable(_key, true);
        _folio.persist();
    }
}
