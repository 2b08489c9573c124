/*
 * Models one library folio. Its catalog values, entitlement values and install state are columns
 * of an OrmLite table, while its binding, orientations and articles come from the manifest in its
 * folder on first use. Setters that take a modification key reject any key except the owner's, and
 * most of them fire a change signal only when the value differs. Services are injected on first
 * need through dependencies(), because OrmLite and the XML reader create folios without injection.
 * The root folder either comes from setStructure or is derived from the storage volume id.
 */
package com.gm.buickinfosource_2015.model;

import android.net.Uri;

import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.foliomodel.SupportedOrientations;
import com.gm.buickinfosource_2015.foliomodel.parser.FolioXmlReader;
import com.gm.buickinfosource_2015.library.model.LibraryModel;
import com.gm.buickinfosource_2015.library.operation.BaseFolioDownload;
import com.gm.buickinfosource_2015.library.operation.FolioArchive;
import com.gm.buickinfosource_2015.library.operation.Operation;
import com.gm.buickinfosource_2015.model.vo.FolioDescriptor;
import com.gm.buickinfosource_2015.persistence.PersistenceManager;
import com.gm.buickinfosource_2015.utils.ModificationKey;
import com.gm.buickinfosource_2015.utils.StorageLocation;
import com.gm.buickinfosource_2015.utils.StorageUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A folio (an issue) of the library. Its catalog and state fields are a database row; its articles
 * are read from the Folio.xml of its folder.
 */
@DatabaseTable(tableName = "folio")
public class Folio extends ContentImpl
{
    /**
     * getFolder uses this as the middle level of the path root/folios/<local storage id>.
     */
    public static final String FOLIOS_FOLDER = "folios";

    @DatabaseField(id = true)
    private String _id;
    @DatabaseField
    private String _productId;
    @DatabaseField
    private String _title;
    @DatabaseField
    private boolean _free;
    @DatabaseField
    private String _coverUrl;
    @DatabaseField
    private String _downloadUrl;
    @DatabaseField
    private String _entitlementType;
    @DatabaseField
    private String _subscriberId;
    @DatabaseField
    private String _subscriberType;
    /**
     * This flag gates loadStructure: a folio that is not installed never reads its manifest.
     */
    @DatabaseField
    private boolean _installed;
    @DatabaseField
    private boolean _viewable;
    /**
     * This value selects the storage location of the folio's folder. When it is null, getRootUri
     * stays null unless setStructure supplied a URI, and unpersist deletes no files.
     */
    @DatabaseField
    private String _volumeId;
    /** The article in focus when the folio was left; -1 while it has not been read. */
    @DatabaseField
    private int _focusIndex = -1;

    // Read from Folio.xml, not stored
    private Uri _rootUri;
    private boolean _rightBinding = false;
    private SupportedOrientations _orientations = SupportedOrientations.BOTH;
    private final List<Article> _articles = new ArrayList<Article>();
    /**
     * Becomes true after a read attempt or after setStructure, and loadStructure does nothing once
     * it is true.
     */
    private boolean _structureLoaded = false;
    /**
     * The field is volatile, so a write on one thread is seen by readers on other threads without
     * locking. isDownloading tests whether it holds a BaseFolioDownload.
     */
    private volatile Operation<?> _currentStateChangingOperation;

    @Inject
    PersistenceManager _persistenceManager;
    @Inject
    StorageUtils _storageUtils;
    @Inject
    FolioXmlReader _folioXmlReader;
    /**
     * Only persist reads this, to check that the library holds this very instance.
     */
    @Inject
    LibraryModel _libraryModel;
    /**
     * Guards dependencies() so that the graph injects this object at most once.
     */
    private boolean _injected = false;

    /** For OrmLite: a folio read from the database has no owner until one claims it. */
    Folio()
    {
        // The null key means setModificationKey(null, key) is the call that hands this folio to an
        // owner.
        super(null);
    }

    public Folio(ModificationKey key, String id)
    {
        super(key);
        _id = id;
    }

    public String getId()
    {
        return _id;
    }

    public String getProductId()
    {
        return _productId;
    }

    public String getTitle()
    {
        return _title;
    }

    public void setTitle(ModificationKey key, String title)
    {
        checkKey(key);
        _title = title;
    }

    public boolean isFree()
    {
        return _free;
    }

    public String getCoverUrl()
    {
        return _coverUrl;
    }

    public String getDownloadUrl()
    {
        return _downloadUrl;
    }

    public String getEntitlementType()
    {
        return _entitlementType;
    }

    /** A folio may be fetched when it is free or the user is entitled to it. */
    public boolean isEntitled()
    {
        // An empty entitlement type counts as none. For example, a paid folio with type "" is not
        // entitled, while one with any non-empty type is.
        return _free || (_entitlementType != null && !_entitlementType.isEmpty());
    }

    public boolean isInstalled()
    {
        return _installed;
    }

    public void setInstalled(ModificationKey key, boolean installed)
    {
        checkKey(key);
        // The change event fires only on a real change, so setting the same value again notifies
        // no listener.
        if (_installed != installed)
        {
            _installed = installed;
            dispatchChange("isInstalled");
        }
    }

    public boolean isViewable()
    {
        return _viewable;
    }

    public void setViewable(ModificationKey key, boolean viewable)
    {
        checkKey(key);
        if (_viewable != viewable)
        {
            _viewable = viewable;
            dispatchChange("isViewable");
        }
    }

    public String getVolumeId()
    {
        return _volumeId;
    }

    public void setVolumeId(ModificationKey key, String volumeId)
    {
        checkKey(key);
        _volumeId = volumeId;
    }

    public boolean isDownloading()
    {
        return _currentStateChangingOperation instanceof BaseFolioDownload;
    }

    public Operation<?> getCurrentStateChangingOperation()
    {
        return _currentStateChangingOperation;
    }

    public void setCurrentStateChangingOperation(ModificationKey key, Operation<?> operation)
    {
        checkKey(key);
        // Unlike the other keyed setters, this one fires a change even when the same operation is
        // set again.
        _currentStateChangingOperation = operation;
        dispatchChange("currentStateChangingOperation");
    }

    /**
     * Copies the descriptor's non-null fields.
     *
     * @return Whether any value changed.
     */
    public boolean updateWith(ModificationKey key, FolioDescriptor descriptor)
    {
        // Each non-null field of the descriptor that differs is copied. The descriptor's id is not
        // read here.
        checkKey(key);
        boolean changed = false;
        if (descriptor.productId != null && !descriptor.productId.equals(_productId))
        {
            _productId = descriptor.productId;
            changed = true;
        }
        if (descriptor.title != null && !descriptor.title.equals(_title))
        {
            _title = descriptor.title;
            changed = true;
        }
        // isFree is a Boolean, so null means unknown; the != test unboxes it because _free is a
        // primitive.
        if (descriptor.isFree != null && descriptor.isFree != _free)
        {
            _free = descriptor.isFree;
            changed = true;
        }
        if (descriptor.coverUrl != null && !descriptor.coverUrl.equals(_coverUrl))
        {
            _coverUrl = descriptor.coverUrl;
            changed = true;
        }
        if (descriptor.downloadUrl != null && !descriptor.downloadUrl.equals(_downloadUrl))
        {
            _downloadUrl = descriptor.downloadUrl;
            changed = true;
        }
        if (descriptor.entitlementType != null && !descriptor.entitlementType.equals(_entitlementType))
        {
            _entitlementType = descriptor.entitlementType;
            changed = true;
        }
        if (descriptor.subscriberId != null && !descriptor.subscriberId.equals(_subscriberId))
        {
            _subscriberId = descriptor.subscriberId;
            changed = true;
        }
        if (descriptor.subscriberType != null && !descriptor.subscriberType.equals(_subscriberType))
        {
            _subscriberType = descriptor.subscriberType;
            changed = true;
        }
        // One descriptor event covers all the fields that changed in this call.
        if (changed)
        {
            dispatchChange("descriptor");
        }
        return changed;
    }

    public ScrollPosition getScrollPosition()
    {
        // A negative index, such as the stored -1 of an unread folio, maps to BEGINNING, which has
        // focus index 0.
        return _focusIndex < 0 ? ScrollPosition.BEGINNING : new ScrollPosition(_focusIndex);
    }

    public void setScrollPosition(ScrollPosition position)
    {
        // This setter takes no key and fires no change event, unlike the keyed setters.
        _focusIndex = position.getFocusIndex();
    }

    public boolean isRightBinding()
    {
        // The manifest is read first if needed, so an installed folio reports its real binding and
        // not the default false.
        loadStructure();
        return _rightBinding;
    }

    public SupportedOrientations getSupportedOrientations()
    {
        loadStructure();
        return _orientations;
    }

    /** The folder name of the folio under its storage location's folios folder. */
    public String getLocalStorageId()
    {
        return _id;
    }

    /** The folio's folder: given by its reader, else its folder in its storage location. */
    public Uri getRootUri()
    {
        // The URI is computed once and then cached. An unknown volume leaves it null, so a later
        // call tries again.
        if (_rootUri == null && _volumeId != null)
        {
            StorageLocation location = dependencies()._storageUtils.getLocation(_volumeId);
            if (location != null)
            {
                _rootUri = Uri.fromFile(getFolder(location));
            }
        }
        return _rootUri;
    }

    public File getFolder(StorageLocation location)
    {
        // For example, a location root R and id 42 give the folder R/folios/42.
        return new File(new File(location.getRoot(), FOLIOS_FOLDER), getLocalStorageId());
    }

    public List<Article> getArticles()
    {
        loadStructure();
        // Returns the live list, not a copy, and setStructure and loadStructure clear and refill
        // it in place.
        return _articles;
    }

    public Map<String, FolioPart> getPartsMap()
    {
        // A LinkedHashMap keeps the article order. If an id repeats, the entry stays at its first
        // position but holds the later article.
        Map<String, FolioPart> parts = new LinkedHashMap<String, FolioPart>();
        for (Article article : getArticles())
        {
            parts.put(article.getId(), article);
        }
        return parts;
    }

    /**
     * Sets the structure that the folio's Folio.xml describes.
     */
    public void setStructure(ModificationKey key, Uri rootUri, boolean rightBinding,
            SupportedOrientations orientations, List<Article> articles)
    {
        // The structure is marked as loaded, so loadStructure never replaces what the caller gave.
        checkKey(key);
        _rootUri = rootUri;
        _rightBinding = rightBinding;
        _orientations = orientations;
        _articles.clear();
        _articles.addAll(articles);
        _structureLoaded = true;
    }

    /**
     * An installed library folio reads its structure from its folder on first use.
     */
    private synchronized void loadStructure()
    {
        // All three must hold: the structure is not yet loaded, the folio is installed, and its
        // folder is known. Otherwise the defaults stay, and a later call can try again.
        if (!_structureLoaded && _installed && getRootUri() != null)
        {
            // Set before reading, so a failed read is not retried and the defaults remain.
            _structureLoaded = true;
            MainApplication app = MainApplication.getApplication();
            try
            {
                // The getRootUri call in the condition has filled _rootUri, which is why the field
                // can be read directly here.
                InputStream stream = app.getContentResolver().openInputStream(
                        Uri.withAppendedPath(_rootUri, FolioXmlReader.MANIFEST));
                // The reader returns a separate Folio, and only its binding, orientations and
                // articles are copied into this one.
                Folio read = dependencies()._folioXmlReader.readTopLevelFolioXml(stream, _rootUri);
                _rightBinding = read._rightBinding;
                _orientations = read._orientations;
                _articles.clear();
                _articles.addAll(read._articles);
            }
            catch (Exception e)
            {
                // A read error is only logged, and callers see the default structure with no
                // articles.
                DpsLog.e(DpsLogCategory.FOLIO_VIEWMODEL, e, "Could not read the folio %s", _id);
            }
        }
    }

    /**
     * Writes the folio's row; a folio that is not in the library, such as one opened from a
     * folder, has none.
     */
    public void persist() throws SQLException
    {
        // This is an identity check: only the instance held in the library's map is written, and
        // another object with the same id is skipped.
        if (dependencies()._libraryModel.getFolios().get(_id) == this)
        {
            // _persistenceManager is filled by the dependencies() call in the condition above.
            _persistenceManager.persist(this);
        }
    }

    /**
     * Drops the folio's row and deletes its files.
     */
    public void unpersist() throws SQLException
    {
        // This dependencies() call also fills the _storageUtils used below.
        dependencies()._persistenceManager.remove(this);
        // Without a volume id or a known location, only the row is removed and the files stay
        // where they are.
        if (_volumeId != null)
        {
            StorageLocation location = _storageUtils.getLocation(_volumeId);
            if (location != null)
            {
                FolioArchive.delete(getFolder(location));
            }
        }
    }

    /** A folio is made by OrmLite or a reader, so it takes its services from the graph itself. */
    private synchronized Folio dependencies()
    {
        if (!_injected)
        {
            MainApplication.getApplication().getApplicationGraph().inject(this);
            _injected = true;
        }
        return this;
    }
}
