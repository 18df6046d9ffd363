/*
 * Holds a trip's origin and destination (each with a city, a code, a code type and an int flight
 * type) plus a departure date. swap exchanges the two ends, and clone makes a shallow copy. The
 * two flight-type ints are transient, so clone carries them over but Java serialization does not.
 */
package com.jaldavan.entity.flight;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class JourneyCity implements Serializable, Cloneable {

    private String DstCity;
    private String DstCityCode;
    /**
     * Being transient, this field reads 0 after a round trip through Java serialization, whatever
     * value was set; the same holds for orgFlightType.
     */
    private transient int dstFlightType;
    private String DepDate;

    private String OrgCity;
    private String OrgCityCode;
    private String OrgCityCodeType;
    private transient int orgFlightType;
    private String DstCityCodeType;

    public String getDepDate() {
        return DepDate;
    }

    public String getDstCity() {
        return DstCity;
    }

    public String getDstCityCode() {
        return DstCityCode;
    }

    public String getDstCityCodeType() {
        return DstCityCodeType;
    }

    public int getDstFlightType() {
        return dstFlightType;
    }

    public String getOrgCity() {
        return OrgCity;
    }

    public String getOrgCityCode() {
        return OrgCityCode;
    }

    public String getOrgCityCodeType() {
        return OrgCityCodeType;
    }

    public int getOrgFlightType() {
        return orgFlightType;
    }

    public void setDepDate(String depDate) {
        DepDate = depDate;
    }

    public void setDstCity(String dstCity) {
        DstCity = dstCity;
    }

    public void setDstCityCode(String dstCityCode) {
        DstCityCode = dstCityCode;
    }

    public void setDstCityCodeType(String dstCityCodeType) {
        DstCityCodeType = dstCityCodeType;
    }

    public void setDstFlightType(int dstFlightType) {
        this.dstFlightType = dstFlightType;
    }

    public void setOrgCity(String orgCity) {
        OrgCity = orgCity;
    }

    public void setOrgCityCode(String orgCityCode) {
        OrgCityCode = orgCityCode;
    }

    public void setOrgCityCodeType(String orgCityCodeType) {
        OrgCityCodeType = orgCityCodeType;
    }

    public void setOrgFlightType(int orgFlightType) {
        this.orgFlightType = orgFlightType;
    }

    /**
     * All eight values are read into locals before any setter runs, so the order of the setters
     * below does not matter. For example, Org A with code a and Dst B with code b become Org B
     * with b and Dst A with a. DepDate is left unchanged, and calling swap twice restores the
     * starting state.
     */
    public void swap() {
        String tempOrgCity = getOrgCity();
        String tempOrgCityCode = getOrgCityCode();
        String tempOrgCityCodeType = getOrgCityCodeType();
        int tempOrgFlightType = getOrgFlightType();

        String tempDstCity = getDstCity();
        String tempDstCityCode = getDstCityCode();
        String tempDstCityCodeType = getDstCityCodeType();
        int tempDstFlightType = getDstFlightType();

        setOrgCity(tempDstCity);
        setOrgCityCodeType(tempDstCityCodeType);
        setOrgFlightType(tempDstFlightType);
        setOrgCityCode(tempDstCityCode);

        setDstCity(tempOrgCity);
        setDstCityCode(tempOrgCityCode);
        setDstCityCodeType(tempOrgCityCodeType);
        setDstFlightType(tempOrgFlightType);
    }

    /**
     * Object.clone copies every field, transient ones included; the String fields end up shared,
     * and since String is immutable neither copy can change the other's text. The class implements
     * Cloneable, so super.clone does not throw, but the checked exception stays in the signature
     * and callers must still catch or declare it.
     */
    @NonNull
    @Override
    public JourneyCity clone() throws CloneNotSupportedException {
        return (JourneyCity) super.clone();
    }
}
