/*
 * Sets up the SQLite schema for twelve greenDAO tables and hands out sessions over it.
 * createAllTables and dropAllTables run each table's static create or drop helper against one
 * database. OpenHelper runs the create step when Android first creates the file, and DevOpenHelper
 * answers any version change by dropping every table and recreating it, so stored rows are lost.
 * The constructor registers each DAO class so the inherited config map holds one DaoConfig per
 * table, and newSession passes that map to DaoSession, which needs every entry.
 */
package com.util.activities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jaldavan.flight.city.AirportDao;
import com.jaldavan.flight.city.FlightCityDao;
import com.jaldavan.train.city.TrainCityDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to the base DaoMaster. A file stored at 19 and opened
     * with 20 makes Android call onUpgrade(db, 19, 20).
     */
    public static final int SCHEMA_VERSION = 20;

    /**
     * With ifNotExists true the call can run on a database that already has some of these tables.
     * onCreate passes false because the file is new and empty.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        FJ_CityDao.createTable(db, ifNotExists);
        FJ_Hos_CityDao.createTable(db, ifNotExists);
        House_CityDao.createTable(db, ifNotExists);
        House_Hos_CityDao.createTable(db, ifNotExists);
        TrainCityDao.createTable(db, ifNotExists);
        FlightCityDao.createTable(db, ifNotExists);
        AirportDao.createTable(db, ifNotExists);
        His_Search_CityDao.createTable(db, ifNotExists);
        DiDi_City_Car_TypeDao.createTable(db, ifNotExists);
        DiDi_End_AddressDao.createTable(db, ifNotExists);
        DiDi_Buy_Bus_PeopleDao.createTable(db, ifNotExists);
        PosterDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists true, as onUpgrade passes, no error is raised for a table that the older
     * schema never had.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        FJ_CityDao.dropTable(db, ifExists);
        FJ_Hos_CityDao.dropTable(db, ifExists);
        House_CityDao.dropTable(db, ifExists);
        House_Hos_CityDao.dropTable(db, ifExists);
        TrainCityDao.dropTable(db, ifExists);
        FlightCityDao.dropTable(db, ifExists);
        AirportDao.dropTable(db, ifExists);
        His_Search_CityDao.dropTable(db, ifExists);
        DiDi_City_Car_TypeDao.dropTable(db, ifExists);
        DiDi_End_AddressDao.dropTable(db, ifExists);
        DiDi_Buy_Bus_PeopleDao.dropTable(db, ifExists);
        PosterDao.dropTable(db, ifExists);
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion +
                    " by dropping all tables");
            // Dropping must come first: onCreate creates without IF NOT EXISTS, so any table still
            // present would make the create fail.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * Each registerDaoClass call adds a DaoConfig for that DAO to daoConfigMap. A DAO left out
     * here makes DaoSession's lookup of it return null.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FlightCityDao.class);
        registerDaoClass(AirportDao.class);
        registerDaoClass(FJ_CityDao.class);
        registerDaoClass(FJ_Hos_CityDao.class);
        registerDaoClass(House_CityDao.class);
        registerDaoClass(House_Hos_CityDao.class);
        registerDaoClass(TrainCityDao.class);
        registerDaoClass(His_Search_CityDao.class);
        registerDaoClass(DiDi_City_Car_TypeDao.class);
        registerDaoClass(DiDi_End_AddressDao.class);
        registerDaoClass(DiDi_Buy_Bus_PeopleDao.class);
        registerDaoClass(PosterDao.class);
    }

    /**
     * Session scope caches loaded entities by key for the life of the session, so two loads of the
     * same row return the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
