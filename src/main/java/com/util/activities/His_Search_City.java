/*
 * Holds one row of the His_Search_City table as a serializable bean. His_Search_CityDao creates it
 * through the four-argument constructor when reading a cursor, and fills the Id through setId
 * after an insert.
 */
package com.util.activities;

import java.io.Serializable;

/**
 * A city from the search history.
 */
public class His_Search_City implements Serializable {

    /**
     * Null for a city not yet stored; after insert it holds the generated row id.
     */
    private Long Id;
    private String Cityname;
    private String Code;
    private String Type;

    public His_Search_City() {
    }

    public His_Search_City(Long Id, String Cityname, String Code, String Type) {
        this.Id = Id;
        this.Cityname = Cityname;
        this.Code = Code;
        this.Type = Type;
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

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }
}
