/*
 * Opens the app's SQLite database through OrmLite and, when the file is first created, builds the
 * table mapped from Folio. Upgrades do nothing, so raising the version number leaves the existing
 * schema as it is.
 */
package com.gm.buickinfosource_2015.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gm.buickinfosource_2015.debug.log.DpsLog;
import com.gm.buickinfosource_2015.debug.log.DpsLogCategory;
import com.gm.buickinfosource_2015.model.Folio;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The application's database: one table of folios.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper
{
    private static final String DATABASE_NAME = "library.db";
    private static final int DATABASE_VERSION = 1;

    public ApplicationOpenHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
    {
        try
        {
            TableUtils.createTable(connectionSource, Folio.class);
        }
        catch (SQLException e)
        {
            DpsLog.e(DpsLogCategory.DATABASE, e);
            // onCreate can't throw SQLException, so it is logged and rethrown unchecked; the
            // failure then reaches the caller that is opening the database.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion)
    {
    }
}
