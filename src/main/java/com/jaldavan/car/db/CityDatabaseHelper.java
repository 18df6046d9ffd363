package com.jaldavan.car.db;

import a.i.a.d.c_2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.h;
import com.j256.ormlite.dao.f;
import com.j256.ormlite.table.e;

import java.sql.SQLException;

public class CityDatabaseHelper extends h {
    private static final String DATABASE_NAME = "car_city.db";
    private static final int DATABASE_VERSION = 1;
    private f<City, Integer> cityDao;

    private static CityDatabaseHelper instance;

    private CityDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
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
        super.close();
        // Cleared so that getCityDao fetches a new dao if the helper is used again after closing.
        cityDao = null;
    }

    public f<City, Integer> getCityDao() throws SQLException {
        if (cityDao == null) {
            cityDao = a(City.class);
        }
        return cityDao;
    }

    @Override
    public void a(SQLiteDatabase database, c_2 connectionSource) {
        try {
            e.b(connectionSource, City.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(SQLiteDatabase database, c_2 connectionSource, int oldVersion, int newVersion) {
        // e.a runs first, then the two-argument a on the same connection source; a failure in e.a
        // skips the second call.
        try {
            e.a(connectionSource, City.class, true);
            a(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
