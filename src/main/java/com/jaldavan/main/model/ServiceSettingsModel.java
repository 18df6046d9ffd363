/*
 * Plain Serializable data holder for a set of service settings: fourteen int values grouped under
 * the prefixes companyservice, personnelservice and service, one String serviceSetTime, and one
 * nested MarketSetting object. Each field is read and written only through its own getter and
 * setter. There is no validation, no default beyond Java's own, and no link between fields, so
 * callers may fill them in any order.
 */
package com.jaldavan.main.model;

import java.io.Serializable;

public class ServiceSettingsModel implements Serializable {

    /**
     * The field shares its name with its type and stays null until setMarketSetting runs. When
     * this object is serialized, the referenced MarketSetting is written with it, so that class
     * must itself be Serializable or writeObject throws NotSerializableException.
     */
    private MarketSetting MarketSetting;

    /**
     * The five companyservice values match the five personnelservice ones below, except that the
     * train entry here is named TrainOrder; each stays 0 until set.
     */
    private int companyserviceDiDi;
    private int companyserviceDining;
    private int companyserviceFlight;
    private int companyserviceHotel;
    private int companyserviceTrainOrder;
    private int personnelserviceDiDi;
    private int personnelserviceDining;
    private int personnelserviceFlight;
    private int personnelserviceHotel;
    private int personnelserviceTrain;
    /**
     * The plain service group has no Dining entry; serviceTrain is declared after serviceSetTime
     * but belongs with these ints.
     */
    private int serviceDiDi;
    private int serviceFlight;
    private int serviceHotel;
    /**
     * Kept as an unparsed String, null until set, with no format check.
     */
    private String serviceSetTime;
    private int serviceTrain;

    public int getCompanyserviceDiDi() {
        return companyserviceDiDi;
    }

    public int getCompanyserviceDining() {
        return companyserviceDining;
    }

    public int getCompanyserviceFlight() {
        return companyserviceFlight;
    }

    public int getCompanyserviceHotel() {
        return companyserviceHotel;
    }

    public int getCompanyserviceTrainOrder() {
        return companyserviceTrainOrder;
    }

    public MarketSetting getMarketSetting() {
        return MarketSetting;
    }

    public int getPersonnelserviceDiDi() {
        return personnelserviceDiDi;
    }

    public int getPersonnelserviceDining() {
        return personnelserviceDining;
    }

    public int getPersonnelserviceFlight() {
        return personnelserviceFlight;
    }

    public int getPersonnelserviceHotel() {
        return personnelserviceHotel;
    }

    public int getPersonnelserviceTrain() {
        return personnelserviceTrain;
    }

    public int getServiceDiDi() {
        return serviceDiDi;
    }

    public int getServiceFlight() {
        return serviceFlight;
    }

    public int getServiceHotel() {
        return serviceHotel;
    }

    public String getServiceSetTime() {
        return serviceSetTime;
    }

    public int getServiceTrain() {
        return serviceTrain;
    }

    public void setCompanyserviceDiDi(int companyserviceDiDi) {
        this.companyserviceDiDi = companyserviceDiDi;
    }

    public void setCompanyserviceDining(int companyserviceDining) {
        this.companyserviceDining = companyserviceDining;
    }

    public void setCompanyserviceFlight(int companyserviceFlight) {
        this.companyserviceFlight = companyserviceFlight;
    }

    public void setCompanyserviceHotel(int companyserviceHotel) {
        this.companyserviceHotel = companyserviceHotel;
    }

    public void setCompanyserviceTrainOrder(int companyserviceTrainOrder) {
        this.companyserviceTrainOrder = companyserviceTrainOrder;
    }

    /**
     * The fully qualified parameter type names the same MarketSetting class as the field; passing
     * null clears the nested settings.
     */
    public void setMarketSetting(com.jaldavan.main.model.MarketSetting MarketSetting) {
        this.MarketSetting = MarketSetting;
    }

    public void setPersonnelserviceDiDi(int personnelserviceDiDi) {
        this.personnelserviceDiDi = personnelserviceDiDi;
    }

    public void setPersonnelserviceDining(int personnelserviceDining) {
        this.personnelserviceDining = personnelserviceDining;
    }

    public void setPersonnelserviceFlight(int personnelserviceFlight) {
        this.personnelserviceFlight = personnelserviceFlight;
    }

    public void setPersonnelserviceHotel(int personnelserviceHotel) {
        this.personnelserviceHotel = personnelserviceHotel;
    }

    public void setPersonnelserviceTrain(int personnelserviceTrain) {
        this.personnelserviceTrain = personnelserviceTrain;
    }

    public void setServiceDiDi(int serviceDiDi) {
        this.serviceDiDi = serviceDiDi;
    }

    public void setServiceFlight(int serviceFlight) {
        this.serviceFlight = serviceFlight;
    }

    public void setServiceHotel(int serviceHotel) {
        this.serviceHotel = serviceHotel;
    }

    public void setServiceSetTime(String serviceSetTime) {
        this.serviceSetTime = serviceSetTime;
    }

    public void setServiceTrain(int serviceTrain) {
        this.serviceTrain = serviceTrain;
    }


}
