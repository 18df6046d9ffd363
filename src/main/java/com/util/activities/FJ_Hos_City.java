/*
 * Holds one row of the FJ_Hos_City table as a plain serializable bean. FJ_Hos_CityDao builds it
 * from cursor columns through the four-argument constructor and reads it back through the getters
 * when binding an insert or update.
 */
package com.util.activities;

import java.io.Serializable;

/**
 * A recently chosen city of the city pickers; Type tells which picker chose it.
 */
public class FJ_Hos_City implements Serializable {

    /**
     * Null until the row is inserted; the DAO then sets it to the SQLite row id.
     */
    private Long Id;
    private String Cityname;
    private String Code;
    private String Type;

    public FJ_Hos_City() {
    }

    public FJ_Hos_City(Long Id, String Cityname, String Code, String Type) {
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
