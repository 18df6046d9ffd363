/*
 * Wraps the ORMLite Dao for City, taken from the CityDatabaseHelper singleton, with insert,
 * update, delete, batch insert and several lookups. Every method catches SQLException, prints it
 * and returns a default: nothing for writes, null for queryById and an empty list for list
 * queries. A database error therefore looks the same to callers as "no match".
 */
package com.jaldavan.car.db;

import com.j256.ormlite.support.DatabaseConnection;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

public class CityDao {
    private Dao<City, Integer> dao;
    private CityDatabaseHelper helper;

    /**
     * If getting the helper or the Dao throws, dao stays null for the life of this object.
     */
    public CityDao(Context context) {
        try {
            helper = CityDatabaseHelper.getInstance(context);
            dao = helper.getCityDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert(City city) {
        try {
            dao.create(city);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(City city) {
        try {
            dao.delete(city);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(City city) {
        try {
            dao.update(city);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * All rows go through one thread-bound connection with auto-commit off, so the batch is
     * committed once at the end. createOrUpdate updates a row whose id already exists instead of
     * inserting a duplicate. An SQLException inside the loop jumps straight to the catch, so
     * commit and endThreadConnection are not reached.
     */
    public void insertAll(List<City> citys) {
        try {
            DatabaseConnection connection = dao.startThreadConnection();
            Savepoint savepoint = connection.setSavePoint(null);
            dao.setAutoCommit(connection, false);
            for (City city : citys) {
                dao.createOrUpdate(city);
            }
            connection.commit(savepoint);
            dao.endThreadConnection(connection);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is a prefix match: "bei" becomes LIKE 'bei%' and matches "beijing". An empty argument
     * matches every row.
     */
    public List<City> queryByPinyin(String pinyin) {
        List<City> result = new ArrayList<>();
        try {
            result = dao.queryBuilder().where().like("Pinyin", pinyin + "%").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<City> queryByCharword(String charword) {
        List<City> result = new ArrayList<>();
        try {
            result = dao.queryBuilder().where().like("Charword", charword + "%").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This returns null both when no row has that id and when the query fails.
     */
    public City queryById(int id) {
        City city = null;
        try {
            city = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return city;
    }

    /**
     * This is an exact equality match, and it can return several rows that share the same name.
     */
    public List<City> queryByCityName(String cityName) {
        List<City> result = new ArrayList<>();
        try {
            result = dao.queryBuilder().where().eq("CityName", cityName).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<City> queryAll() {
        List<City> result = new ArrayList<>();
        try {
            result = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
