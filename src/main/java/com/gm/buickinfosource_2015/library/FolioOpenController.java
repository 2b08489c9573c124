/*
 * Decides what a tap on a folio cover does, checking the folio's flags in a fixed order: viewable,
 * then downloading, then entitled. A viewable folio starts FolioActivity with the folio id as an
 * extra. An entitled folio gets a new download operation from the OperationFactory, started on the
 * BackgroundExecutor. Any other folio produces a toast. Failed downloads are reported by a toast
 * once their work is done.
 */
package com.gm.buickinfosource_2015.library;

import android.app.Activity;
import android.content.Intent;

import com.gm.buickinfosource_2015.R;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.folioview.FolioActivity;
import com.gm.buickinfosource_2015.library.operation.FolioDownload;
import com.gm.buickinfosource_2015.library.operation.Operation;
import com.gm.buickinfosource_2015.library.operation.OperationFactory;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.signal.Signal;
import com.gm.buickinfosource_2015.utils.concurrent.BackgroundExecutor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What a tap on a cover does: a viewable folio opens in the FolioActivity; a free or entitled one
 * is downloaded; a paid one without an entitlement is refused, since no store is available.
 */
@Singleton
public class FolioOpenController
{
    /**
     * The intent extra key for the folio's id; FolioActivity must read the id under this same key.
     */
    public static final String EXTRA_FOLIO_ID = "folioId";

    private final OperationFactory _operationFactory;
    private final BackgroundExecutor _backgroundExecutor;

    @Inject
    public FolioOpenController(OperationFactory operationFactory, BackgroundExecutor backgroundExecutor)
    {
        _operationFactory = operationFactory;
        _backgroundExecutor = backgroundExecutor;
    }

    public void openFolio(Activity activity, Folio folio)
    {
        // This is the same order of checks as the cover's state label, so the action matches what
        // the label shows. For example, a folio that is downloading and entitled is only logged,
        // not downloaded a second time.
        if (folio.isViewable())
        {
            Intent intent = new Intent(activity, FolioActivity.class);
            intent.putExtra(EXTRA_FOLIO_ID, folio.getId());
            activity.startActivity(intent);
        }
        else if (folio.isDownloading())
        {
            DpsLog.d(DpsLogCategory.LIBRARY, "Folio %s is already downloading", folio.getId());
        }
        else if (folio.isEntitled())
        {
            download(activity, folio);
        }
        else
        {
            DpsLog.toast(DpsLogCategory.LIBRARY, activity.getString(R.string.library_folio_not_entitled, folio.getTitle()));
        }
    }

    private void download(Activity activity, Folio folio)
    {
        // The message is built now from the activity, so the work-done handler needs only the
        // string and not the activity.
        final String failedMessage = activity.getString(R.string.library_download_failed, folio.getTitle());
        FolioDownload download = _operationFactory.createFolioDownload(folio);
        // addOnce attaches the handler for this download's single completion.
        download.getWorkDoneSignal().addOnce(new Signal.Handler<Operation<Void>>()
        {
            @Override
            public void onDispatch(Operation<Void> operation)
            {
                // A cancelled download ends silently. Only a throwable without cancellation
                // produces the failure toast.
                if (operation.getThrowable() != null && !operation.isCancelled())
                {
                    DpsLog.toast(DpsLogCategory.LIBRARY, failedMessage);
                }
            }
        });
        try
        {
            download.start(_backgroundExecutor);
        }
        catch (Operation.DoubleStartException e)
        {
            // A second start of the same operation is logged and otherwise ignored.
            DpsLog.e(DpsLogCategory.LIBRARY, e);
        }
    }
}
