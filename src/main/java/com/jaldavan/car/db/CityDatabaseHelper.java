/*
 * An SQLite open helper for "car_city.db", schema version 1, kept as one instance per process. It
 * hands out a City Dao that is created on first use and cached until close. onCreate builds the
 * City table. onUpgrade drops the table and builds it again, so any stored rows are lost on a
 * version bump.
 */
package com.jaldavan.car.db;

import com.j256.ormlite.support.ConnectionSource;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class CityDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "car_city.db";
    private static final int DATABASE_VERSION = 1;
    private Dao<City, Integer> cityDao;

    private static CityDatabaseHelper instance;

    private CityDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the first caller's context is used to build the instance, and contexts passed in later
     * calls are ignored.
     */
    public static synchronized CityDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CityDatabaseHelper.class) {
                if (instance == null) {
                    instance = new CityDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void close() {
        // Clearing the cached Dao makes the next getCityDao call fetch a new one from the base
        // helper.
        super.close();
        cityDao = null;
    }

    /**
     * The Dao is built on the first call and the same object is returned until close clears it.
     */
    public Dao<City, Integer> getCityDao() throws SQLException {
        if (cityDao == null) {
            cityDao = getDao(City.class);
        }
        return cityDao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, City.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // dropTable runs first, then onCreate on the same connection source; a failure in dropTable
        // skips the second call.
        try {
            // Passing true asks ORMLite to ignore errors from the drop, for example when the table
            // does not exist.
            TableUtils.dropTable(connectionSource, City.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
