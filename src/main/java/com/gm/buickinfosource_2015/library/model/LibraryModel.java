/*
 * Holds the library's folios by id in insertion order. It loads them from the database on
 * construction and writes them back in persist. Adding or removing folios requires the model's own
 * ModificationKey, compared by identity, and is followed by a "folios" change on the changed
 * signal. A change of sign-in state is passed on as an "isSignedIn" change. The map is guarded by
 * the model's lock; readers get copies, so listeners and database writes run outside the lock.
 */
package com.gm.buickinfosource_2015.library.model;

import com.gm.buickinfosource_2015.auth.AuthenticationProvider;
import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.model.PropertyChange;
import com.gm.buickinfosource_2015.persistence.PersistenceManager;
import com.gm.buickinfosource_2015.signal.Signal;
import com.gm.buickinfosource_2015.utils.ModificationKey;

import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folios of the library, kept in the database, and whether the user is signed in. The model
 * owns its folios: operations that change them take its key through Operation.setOwner.
 */
@Singleton
public class LibraryModel
{
    private final ModificationKey _key = new ModificationKey();
    /**
     * LinkedHashMap keeps order: loaded folios come first in load order, then each added folio
     * goes to the end.
     */
    private final Map<String, Folio> _folios = new LinkedHashMap<String, Folio>();
    private final Signal<List<PropertyChange<LibraryModel>>> _changedSignal =
            new Signal<List<PropertyChange<LibraryModel>>>();
    private final PersistenceManager _persistenceManager;
    private final AuthenticationProvider _authenticationProvider;

    @Inject
    public LibraryModel(PersistenceManager persistenceManager, AuthenticationProvider authenticationProvider)
    {
        _persistenceManager = persistenceManager;
        _authenticationProvider = authenticationProvider;
        try
        {
            for (Folio folio : persistenceManager.loadFolios())
            {
                // Each loaded folio is given this model's key, the same key that operations obtain
                // through setOwner.
                folio.setModificationKey(null, _key);
                _folios.put(folio.getId(), folio);
            }
        }
        catch (SQLException e)
        {
            // A database failure is logged, not thrown. The model starts with the folios put
            // before the failure, or none if loadFolios itself fails.
            DpsLog.e(DpsLogCategory.DATABASE, e);
        }
        authenticationProvider.getAuthenticationChangedSignal().add(new Signal.Handler<Boolean>()
        {
            @Override
            public void onDispatch(Boolean signedIn)
            {
                // The signed-in value is not passed on; listeners read it back through isSignedIn.
                dispatchChange("isSignedIn");
            }
        });
    }

    /** The key of the folios that this model owns. */
    public ModificationKey getModificationKey()
    {
        return _key;
    }

    public synchronized Map<String, Folio> getFolios()
    {
        // Callers get a copy they can iterate without holding the lock, and changing it does not
        // change the library.
        return new LinkedHashMap<String, Folio>(_folios);
    }

    public void addFolios(ModificationKey key, List<Folio> folios)
    {
        // A foreign key is refused before the lock is taken and before anything changes.
        checkKey(key);
        synchronized (this)
        {
            // a folio that is already in the library stays the one that views and operations hold
            for (Folio folio : folios)
            {
                // For a duplicate id, the existing folio stays. For example, adding a new Folio
                // for id "a" while "a" is present leaves the old object in the map and the new one
                // unused.
                _folios.putIfAbsent(folio.getId(), folio);
            }
        }
        // The signal fires after the lock is released, and it fires even when every folio was
        // already present.
        dispatchChange("folios");
    }

    public void removeFolios(ModificationKey key, List<Folio> folios)
    {
        checkKey(key);
        synchronized (this)
        {
            for (Folio folio : folios)
            {
                // Removal goes by id, so a different Folio object with the same id removes the one
                // held.
                _folios.remove(folio.getId());
            }
        }
        dispatchChange("folios");
    }

    public boolean isSignedIn()
    {
        return _authenticationProvider.isAuthenticated();
    }

    /**
     * Writes every folio of the library to the database.
     */
    public void persist() throws SQLException
    {
        // The loop runs over a copy, so no lock is held during database writes. The first
        // SQLException ends the loop, and later folios are left unwritten.
        for (Folio folio : getFolios().values())
        {
            _persistenceManager.persist(folio);
        }
    }

    public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal()
    {
        return _changedSignal;
    }

    private void checkKey(ModificationKey key)
    {
        // The check uses identity, not equality: only the very key this model created passes.
        if (key != _key)
        {
            throw new IllegalArgumentException("LibraryModel refuses a foreign modification key");
        }
    }

    private void dispatchChange(String propertyName)
    {
        _changedSignal.dispatch(Collections.singletonList(new PropertyChange<LibraryModel>(this, propertyName)));
    }
}
