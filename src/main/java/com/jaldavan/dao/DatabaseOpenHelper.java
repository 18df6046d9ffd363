/*
 * Opens the app's greenDAO SQLite database. When the version stored in the file is lower than the
 * generated schema version, it passes the twelve listed DAO classes to MigrationHelper rather than
 * dropping tables. DaoSessionHolder and Constant both build it with the name "flight_ticket".
 */
package com.jaldavan.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jaldavan.flight.city.AirportDao;
import com.jaldavan.flight.city.FlightCityDao;
import com.jaldavan.train.city.TrainCityDao;
import com.util.activities.DaoMaster;
import com.util.activities.DiDi_Buy_Bus_PeopleDao;
import com.util.activities.DiDi_City_Car_TypeDao;
import com.util.activities.DiDi_End_AddressDao;
import com.util.activities.FJ_CityDao;
import com.util.activities.FJ_Hos_CityDao;
import com.util.activities.His_Search_CityDao;
import com.util.activities.House_CityDao;
import com.util.activities.House_Hos_CityDao;
import com.util.activities.PosterDao;

/**
 * desc  : 数据库帮助类
 */
public class DatabaseOpenHelper extends DaoMaster.OpenHelper {
    /**
     * The factory may be null, in which case SQLite uses its default cursor.
     */
    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Android calls this when the file's stored version is lower than the schema version; this
        // list names every table handed to the migration.
        MigrationHelper.getInstance().migrate(db,
                FlightCityDao.class,
                AirportDao.class,
                FJ_CityDao.class,
                FJ_Hos_CityDao.class,
                House_CityDao.class,
                House_Hos_CityDao.class,
                TrainCityDao.class,
                His_Search_CityDao.class,
                DiDi_City_Car_TypeDao.class,
                DiDi_End_AddressDao.class,
                DiDi_Buy_Bus_PeopleDao.class,
                PosterDao.class
        );
    }

}
