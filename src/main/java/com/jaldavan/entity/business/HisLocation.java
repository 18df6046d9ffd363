/*
 * Describes one location as address text, three region names, a coordinate pair and an int marker,
 * each set and read through plain accessors. It is Serializable with no declared serialVersionUID,
 * so the JVM computes one from the class members.
 */
package com.jaldavan.entity.business;

import java.io.Serializable;

public class HisLocation implements Serializable {
    private String AddrDetail;
    private String AddrName;
    private String CountyRegion;
    /**
     * An int rather than a boolean, so any int is accepted and an unset instance reads 0; the
     * getIsCompany and setIsCompany pair maps to a bean property named isCompany.
     */
    private int IsCompany;
    /**
     * Both coordinates are text, so nothing here parses or range-checks them, and they read null
     * until set.
     */
    private String Latitude;
    private String Longitude;
    private String PrefectureRegion;
    private String ProvincialRegion;

    public String getAddrDetail() {
        return AddrDetail;
    }

    public String getAddrName() {
        return AddrName;
    }

    public String getCountyRegion() {
        return CountyRegion;
    }

    public int getIsCompany() {
        return IsCompany;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getPrefectureRegion() {
        return PrefectureRegion;
    }

    public String getProvincialRegion() {
        return ProvincialRegion;
    }

    public void setAddrDetail(String addrDetail) {
        AddrDetail = addrDetail;
    }

    public void setAddrName(String addrName) {
        AddrName = addrName;
    }

    public void setCountyRegion(String countyRegion) {
        CountyRegion = countyRegion;
    }

    public void setIsCompany(int isCompany) {
        IsCompany = isCompany;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setPrefectureRegion(String prefectureRegion) {
        PrefectureRegion = prefectureRegion;
    }

    public void setProvincialRegion(String provincialRegion) {
        ProvincialRegion = provincialRegion;
    }
}
