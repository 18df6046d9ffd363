/*
 * Holds one city record for the train city list. The eight fields match the TrainCity table
 * columns that TrainCityDao reads and writes, and TrainCityListFragment also parses cached and
 * downloaded JSON lists into this type. The ICityModel methods expose the name to display, a fixed
 * selection state and the index letter.
 */
package com.jaldavan.train.city;

import com.jaldavan.city.ICityModel;

public class TrainCity implements ICityModel {

    private String PK_Guid;
    private String CityName;
    private String Pinying;
    private String SimpleName;
    /**
     * The list fragment queries this with eq(1) for hot cities and eq(0) for the lettered list, so
     * a null value matches neither query.
     */
    private Integer IsHot;
    private String Country;
    /**
     * TrainCityListFragment.applyChanges reads 1, 2 or 3 here as delete, insert or update for this
     * row, and skips any other value, including null.
     */
    private Integer ZhuangTai;
    private String Classes;

    public String getCityName() {
        return CityName;
    }

    public String getClasses() {
        return Classes;
    }

    public String getCountry() {
        return Country;
    }

    @Override
    public String getDisplayCityName() {
        return CityName;
    }

    @Override
    public boolean isSelect() {
        return false;
    }

    public Integer getIsHot() {
        return IsHot;
    }

    @Override
    public String getLetter() {

        return Classes.toUpperCase();
    }

    public String getPK_Guid() {
        return PK_Guid;
    }

    public String getPinying() {
        return Pinying;
    }

    public String getSimpleName() {
        return SimpleName;
    }

    public Integer getZhuangTai() {
        return ZhuangTai;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public void setClasses(String Classes) {
        this.Classes = Classes;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public void setIsHot(Integer IsHot) {
        this.IsHot = IsHot;
    }

    public void setPK_Guid(String PK_Guid) {
        this.PK_Guid = PK_Guid;
    }

    public void setPinying(String Pinying) {
        this.Pinying = Pinying;
    }

    public void setSimpleName(String SimpleName) {
        this.SimpleName = SimpleName;
    }

    public void setZhuangTai(Integer ZhuangTai) {
        this.ZhuangTai = ZhuangTai;
    }

    /**
     * Key-only form that leaves every other field null.
     */
    public TrainCity(String PK_Guid) {
        this.PK_Guid = PK_Guid;
    }

    /**
     * The argument order follows the column order 0 to 7 that TrainCityDao.readEntity passes in.
     */
    public TrainCity(String PK_Guid, String CityName, String Pinying, String SimpleName, Integer IsHot, String Country, Integer ZhuangTai, String Classes) {
        this.PK_Guid = PK_Guid;
        this.CityName = CityName;
        this.Pinying = Pinying;
        this.SimpleName = SimpleName;
        this.IsHot = IsHot;
        this.Country = Country;
        this.ZhuangTai = ZhuangTai;
        this.Classes = Classes;
    }

    /**
     * Leaves every field null, so TrainCityDao.readEntity(Cursor, TrainCity, int) can fill such an
     * object column by column.
     */
    public TrainCity() {
    }
}
