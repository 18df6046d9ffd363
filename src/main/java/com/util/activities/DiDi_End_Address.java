/*
 * Serializable holder of one row of the DiDi_End_Address table, with five text fields naming the
 * place and its administrative areas and a position given as two floats. DiDi_End_AddressDao fills
 * it from cursor rows and writes it back; an entity built without an Id carries null and gets the
 * row id on insert.
 */
package com.util.activities;

import java.io.Serializable;

/**
 * A destination chosen for a car trip, kept as history; passed between screens as an extra.
 */
public class DiDi_End_Address implements Serializable {

    private Long Id;
    private String Title;
    private String Address;
    private String Province;
    private String City;
    private String District;
    /**
     * Latitude and longitude are primitive floats, so an address made with the no-argument
     * constructor has 0 for both until set, and the table's LAT and LNG columns are NOT NULL to
     * match.
     */
    private float Lat;
    private float Lng;

    public DiDi_End_Address() {
    }

    public DiDi_End_Address(Long Id, String Title, String Address, String Province, String City, String District, float Lat, float Lng) {
        this.Id = Id;
        this.Title = Title;
        this.Address = Address;
        this.Province = Province;
        this.City = City;
        this.District = District;
        this.Lat = Lat;
        this.Lng = Lng;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

    public float getLat() {
        return Lat;
    }

    public void setLat(float Lat) {
        this.Lat = Lat;
    }

    public float getLng() {
        return Lng;
    }

    public void setLng(float Lng) {
        this.Lng = Lng;
    }
}
