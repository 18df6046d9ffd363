/*
 * Holds one row of the House_Hos_City table as a serializable bean with a generated numeric key.
 * House_Hos_CityDao creates and fills it.
 */
package com.util.activities;

import java.io.Serializable;

/**
 * A recently chosen hotel city.
 */
public class House_Hos_City implements Serializable {

    /**
     * Null before insert; House_Hos_CityDao sets it to the new row id afterwards.
     */
    private Long Id;
    private String Cityname;
    private String Code;

    public House_Hos_City() {
    }

    public House_Hos_City(Long Id, String Cityname, String Code) {
        this.Id = Id;
        this.Cityname = Cityname;
        this.Code = Code;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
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
