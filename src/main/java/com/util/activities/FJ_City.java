/*
 * Serializable holder of one row of the FJ_City table, read and written by FJ_CityDao. Unlike the
 * Long-keyed entities in this package, its Id is a String set by the caller and used by the table
 * as its primary key. Its numeric fields are boxed Integers, so each can be null just as its
 * column can.
 */
package com.util.activities;

import java.io.Serializable;

/**
 * City of the flight, train and car city pickers; Type tells which list a row belongs to.
 */
public class FJ_City implements Serializable {

    /**
     * Id is the TEXT primary key and has to be set before the entity is inserted, since the table
     * declares it NOT NULL and does not generate it.
     */
    private String Id;
    private String Cityname;
    private String Name;
    private String Code;
    private String ThreeCode;
    private String ShortSpell;
    private String AllSpell;
    private String Country;
    private String Type;
    /**
     * Info, IsHot, IsDeleted and Status are Integer rather than int so a NULL column reads back as
     * null, not as 0.
     */
    private Integer Info;
    private Integer IsHot;
    private Integer IsDeleted;
    private Integer Status;
    private String UpdateTime;

    public FJ_City() {
    }

    /**
     * Arguments follow the column order of the FJ_City table, which is the order in which
     * FJ_CityDao.readEntity passes cursor values, so a new field has to go in at the same place in
     * both.
     */
    public FJ_City(String Id, String Cityname, String Name, String Code, String ThreeCode, String ShortSpell, String AllSpell, String Country, String Type, Integer Info, Integer IsHot, Integer IsDeleted, Integer Status, String UpdateTime) {
        this.Id = Id;
        this.Cityname = Cityname;
        this.Name = Name;
        this.Code = Code;
        this.ThreeCode = ThreeCode;
        this.ShortSpell = ShortSpell;
        this.AllSpell = AllSpell;
        this.Country = Country;
        this.Type = Type;
        this.Info = Info;
        this.IsHot = IsHot;
        this.IsDeleted = IsDeleted;
        this.Status = Status;
        this.UpdateTime = UpdateTime;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCityname() {
        return Cityname;
    }

    public void setCityname(String Cityname) {
        this.Cityname = Cityname;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getThreeCode() {
        return ThreeCode;
    }

    public void setThreeCode(String ThreeCode) {
        this.ThreeCode = ThreeCode;
    }

    public String getShortSpell() {
        return ShortSpell;
    }

    public void setShortSpell(String ShortSpell) {
        this.ShortSpell = ShortSpell;
    }

    public String getAllSpell() {
        return AllSpell;
    }

    public void setAllSpell(String AllSpell) {
        this.AllSpell = AllSpell;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public Integer getInfo() {
        return Info;
    }

    public void setInfo(Integer Info) {
        this.Info = Info;
    }

    public Integer getIsHot() {
        return IsHot;
    }

    public void setIsHot(Integer IsHot) {
        this.IsHot = IsHot;
    }

    public Integer getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(Integer IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer Status) {
        this.Status = Status;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }
}
