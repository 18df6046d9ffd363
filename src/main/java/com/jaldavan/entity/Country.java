/*
 * A serializable continent-and-country entry with an id and an int deletion marker, whose
 * accessors only read or assign.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/**
 * 洲以及海外国家实体类
 */
public class Country implements Serializable {

    /**
     * This is an int, so an unset value reads 0.
     */
    private int IsDeleted;
    private String PK_Guid;
    private String Continent;
    /**
     * A field may share the class name. Inside this class, the bare name Country in an expression
     * means this field, not the type.
     */
    private String Country;

    public String getContinent() {
        return Continent;
    }

    public String getCountry() {
        return Country;
    }

    public int getIsDeleted() {
        return IsDeleted;
    }

    public String getPK_Guid() {
        return PK_Guid;
    }

    public void setContinent(String continent) {
        Continent = continent;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setIsDeleted(int isDeleted) {
        IsDeleted = isDeleted;
    }

    public void setPK_Guid(String PK_Guid) {
        this.PK_Guid = PK_Guid;
    }
}
