/*
 * Opens the local SQLite database and creates the ORMLite tables behind the article, collection
 * and ad caches. The services receive their DAOs through this helper, so onCreate must create a
 * table for every model they query.
 */
package com.valsafen.weixindaily.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * The file name carries its own version text, so changing it opens a fresh, empty database
     * instead of running onUpgrade.
     */
    private static final String DATABASE_NAME = "weixindaily-1.0.1.db";
    /**
     * Raising this number makes the framework call onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 1;
    public DatabaseConnection connection;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        connection = connectionSource.getSpecialConnection();
        // A failed createTable is printed and swallowed, so the later DAO calls on that table are
        // where the error shows.
        try {
            TableUtils.createTable(connectionSource, LocalArticle.class);
            TableUtils.createTable(connectionSource, LocalUserCollection.class);
            TableUtils.createTable(connectionSource, LocalOpenAppAd.class);
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        try {
            // Only the article cache is dropped and rebuilt; it is refilled by the next online
            // fetch. Collection and ad rows survive the upgrade.
            TableUtils.dropTable(connectionSource, LocalArticle.class, true);
            TableUtils.createTable(connectionSource, LocalArticle.class);
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }
}
