package com.jaldavan.car.db;

import a.i.a.d.d_2;

import android.content.Context;

import com.j256.ormlite.dao.f;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method prints and swallows SQLException. The list queries then return an empty list and
 * queryById returns null, so callers cannot tell a failure from no match.
 */
public class CityDao {
    private f<City, Integer> dao;
    private CityDatabaseHelper helper;

    /**
     * Uses the single shared CityDatabaseHelper instance, so every CityDao works on the same
     * database.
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
            dao.l(city);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(City city) {
        try {
            dao.h(city);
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
     * A null list throws NullPointerException, which is not caught here; an empty list skips the
     * loop.
     */
    public void insertAll(List<City> citys) {
        try {
            d_2 connection = dao.K();
            Savepoint savepoint = connection.g(null);
            dao.a(connection, false);
            for (City city : citys) {
                dao.n(city);
            }
            connection.a(savepoint);
            dao.a(connection);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<City> queryByPinyin(String pinyin) {
        List<City> result = new ArrayList<>();
        try {
            // The argument gets a trailing "%", so "bei" becomes "bei%"; a null argument becomes
            // "null%".
            result = dao.P().h().e("Pinyin", pinyin + "%").h();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<City> queryByCharword(String charword) {
        List<City> result = new ArrayList<>();
        try {
            result = dao.P().h().e("Charword", charword + "%").h();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public City queryById(int id) {
        City city = null;
        try {
            city = dao.j(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return city;
    }

    public List<City> queryByCityName(String cityName) {
        List<City> result = new ArrayList<>();
        try {
            // Unlike the two searches above, the name is passed without a wildcard.
            result = dao.P().h().a("CityName", cityName).h();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<City> queryAll() {
        List<City> result = new ArrayList<>();
        try {
            result = com.jaldavan.activities.R();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
