/*
 * Exercises the generated city DAOs on the "flight_ticket" database that DatabaseOpenHelper opens.
 * The first test parses server JSON into FJ_City rows and stores them. It then replaces one row by
 * Id, adds a row of another type, and queries by Type, ShortSpell order and Info. The second test
 * rebuilds FJ_Hos_City with only _id and CITYNAME and calls onUpgrade from the previous schema
 * version. It checks that the old row survives with a null code next to a newly inserted full row.
 */
package com.util.activities;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.jaldavan.dao.DatabaseOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityTablesTest {

    /**
     * Keeps the list's order, so the assertions check order as well as names.
     */
    private static List<String> names(List<FJ_City> cities) {
        List<String> names = new ArrayList<>();
        for (FJ_City city : cities) {
            names.add(city.getCityname());
        }
        return names;
    }

    /** The flight city picker's path: server cities stored by key, then read back by type. */
    @Test
    public void serverCitiesAreReplacedByIdAndReadBackByType() {
        List<FJ_City> cities = JSON.parseArray("[{\"Id\":\"2\",\"Cityname\":\"上海\",\"ShortSpell\":\"S\",\"IsHot\":1},"
                + "{\"Id\":\"1\",\"Cityname\":\"北京\",\"ShortSpell\":\"B\",\"IsHot\":0}]", FJ_City.class);
        for (FJ_City city : cities) {
            // Copies IsHot into Info, which the hot-city query filters on: 上海 gets 1 and 北京 gets
            // 0.
            city.setInfo(city.getIsHot());
            city.setType("1");
        }
        DatabaseOpenHelper helper = new DatabaseOpenHelper(RuntimeEnvironment.getApplication(), "flight_ticket", null);
        DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
        FJ_CityDao dao = session.getFJ_CityDao();
        dao.insertOrReplaceInTx(cities, true);

        FJ_City renamed = new FJ_City();
        renamed.setId("2");
        renamed.setCityname("上海市");
        renamed.setShortSpell("S");
        renamed.setType("1");
        renamed.setInfo(1);
        FJ_City trainCity = new FJ_City();
        trainCity.setId("3");
        trainCity.setCityname("杭州");
        trainCity.setShortSpell("H");
        trainCity.setType("2");
        // Id 2 replaces 上海 with 上海市 instead of adding a row; Id 3 has Type 2, so the flight
        // queries leave it out.
        dao.insertOrReplaceInTx(Arrays.asList(renamed, trainCity), true);
        // Clearing the session drops cached entities, so the queries below read their rows from
        // the database.
        session.clear();

        List<FJ_City> flightCities = dao.queryBuilder().where(FJ_CityDao.Properties.Type.eq("1"))
                .orderAsc(FJ_CityDao.Properties.ShortSpell).list();
        // Ordering by ShortSpell puts B before S, giving 北京 and then 上海市.
        assertEquals(Arrays.asList("北京", "上海市"), names(flightCities));
        List<FJ_City> hot = dao.queryBuilder().where(FJ_CityDao.Properties.Type.eq("1"),
                FJ_CityDao.Properties.Info.eq(1)).list();
        assertEquals(Arrays.asList("上海市"), names(hot));

        dao.deleteByKey("1");
        // Deleting key 1 leaves only 上海市 of type 1; the type-2 row is not counted.
        assertEquals(1, dao.queryBuilder().where(FJ_CityDao.Properties.Type.eq("1")).count());
        helper.close();
    }

    /** A schema upgrade keeps the rows of a table whose older form lacks columns. */
    @Test
    public void upgradeKeepsRecentCitiesOfAnOlderTable() {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(RuntimeEnvironment.getApplication(), "flight_ticket", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Replaces the table with an older form that has only _id and CITYNAME and inserts one row
        // into it, so the upgrade must carry that row over.
        db.execSQL("DROP TABLE 'FJ_Hos_City'");
        db.execSQL("CREATE TABLE 'FJ_Hos_City' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT, 'CITYNAME' TEXT)");
        db.execSQL("INSERT INTO 'FJ_Hos_City' ('CITYNAME') VALUES (?)", new Object[]{"成都"});

        // Calls onUpgrade directly, as if the database were moving up one schema version.
        helper.onUpgrade(db, DaoMaster.SCHEMA_VERSION - 1, DaoMaster.SCHEMA_VERSION);

        FJ_Hos_CityDao dao = new DaoMaster(db).newSession().getFJ_Hos_CityDao();
        dao.insert(new FJ_Hos_City(null, "重庆", "CKG", "1"));
        List<FJ_Hos_City> rows = dao.queryBuilder().orderAsc(FJ_Hos_CityDao.Properties.Id).list();
        assertEquals(2, rows.size());
        assertEquals("成都", rows.get(0).getCityname());
        // The carried-over row has no code, because its older table had no such column.
        assertNull(rows.get(0).getCode());
        assertEquals("CKG", rows.get(1).getCode());
        helper.close();
    }
}
