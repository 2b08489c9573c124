/*
 * Stores and loads Folio rows, keyed by a String id, through the DAO that the database helper
 * gives for Folio on each call. Loading returns every row, persisting inserts a row or overwrites
 * the one with the same id, and removing deletes by id.
 */
package com.gm.buickinfosource_2015.persistence;

import com.gm.buickinfosource_2015.model.Folio;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads and writes the folios through the application's database helper.
 */
@Singleton
public class PersistenceManager
{
    private final ApplicationOpenHelper _openHelper;

    @Inject
    public PersistenceManager(ApplicationOpenHelper openHelper)
    {
        _openHelper = openHelper;
    }

    private Dao<Folio, String> getFolioDao() throws SQLException
    {
        return _openHelper.getDao(Folio.class);
    }

    public List<Folio> loadFolios() throws SQLException
    {
        return getFolioDao().queryForAll();
    }

    public void persist(Folio folio) throws SQLException
    {
        getFolioDao().createOrUpdate(folio);
    }

    public void remove(Folio folio) throws SQLException
    {
        // Only the id is used, so any folio object with a matching id removes the stored row,
        // whatever its other fields hold.
        getFolioDao().deleteById(folio.getId());
    }
}
