/*
 * Holds one row of the House_City table. Unlike the other city beans here, its key is a String
 * supplied by the caller, not a generated number.
 */
package com.util.activities;

import java.io.Serializable;

/**
 * Hotel city.
 */
public class House_City implements Serializable {

    /**
     * Must be set before insert, because the DAO maps it to a NOT NULL text primary key.
     */
    private String Id;
    private String Cityname;
    private String Code;

    public House_City() {
    }

    public House_City(String Id, String Cityname, String Code) {
        this.Id = Id;
        this.Cityname = Cityname;
        this.Code = Code;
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

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }
}
