/*
 * An ORMLite entity mapped to the table "car_city". Each row holds a city GUID, a city name and
 * three lookup strings (Charword, Jianpin, Pinyin). CityDao matches a prefix against Charword and
 * Pinyin and an exact value against CityName.
 */
package com.jaldavan.car.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "car_city")
public class City implements Serializable {
    /**
     * This is filled in by the database on insert and has no setter. It stays 0 on an object that
     * has not yet been created through the DAO, and CityDao.queryById looks rows up by it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "CityGuid")
    private String CityGuid;
    @DatabaseField(columnName = "CityName")
    private String CityName;
    @DatabaseField(columnName = "Charword")
    private String Charword;
    @DatabaseField(columnName = "Jianpin")
    private String Jianpin;
    @DatabaseField(columnName = "Pinyin")
    private String Pinyin;

    /**
     * ORMLite uses this no-argument constructor to build objects when it reads rows back.
     */
    public City() {
    }

    public String getCharword() {
        return Charword;
    }

    public void setCharword(String charword) {
        Charword = charword;
    }

    public String getCityGuid() {
        return CityGuid;
    }

    public void setCityGuid(String cityGuid) {
        CityGuid = cityGuid;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getJianpin() {
        return Jianpin;
    }

    public void setJianpin(String jianpin) {
        Jianpin = jianpin;
    }

    public String getPinyin() {
        return Pinyin;
    }

    public void setPinyin(String pinyin) {
        Pinyin = pinyin;
    }

    @Override
    public String toString() {
        // The output includes id, so it shows 0 for an object built in memory and not yet
        // inserted.
        return "CityDao{" +
                "id=" + id +
                ", CityGuid='" + CityGuid + '\'' +
                ", CityName='" + CityName + '\'' +
                ", Charword='" + Charword + '\'' +
                ", Jianpin='" + Jianpin + '\'' +
                ", Pinyin='" + Pinyin + '\'' +
                '}';
    }

    /**
     * This leaves id at 0, so the database assigns the key when the object is created.
     */
    public City(String cityGuid, String cityName, String charword, String jianpin, String pinyin) {
        CityGuid = cityGuid;
        CityName = cityName;
        Charword = charword;
        Jianpin = jianpin;
        Pinyin = pinyin;
    }
}
