/*
 * Holds one flight segment's codes, terminals, times, fare amounts and flight length, each read
 * and written through a matching getter and setter with no checks or derived values. Amounts are
 * floats here, while legs in FlightOrderDetailBean carry theirs as Strings, so moving data between
 * the two needs parsing or formatting.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class FlightSegModel implements Serializable {
    private String AircraftType;

    /**
     * Amounts are floats, which keep about seven significant digits; a fare such as 1234.56 is
     * stored only approximately, so compare with a tolerance and round when displaying or summing.
     */
    private float AirportTax;

    private String ArrAirportCode;

    private float BasePrice;

    private String Berths;

    private float BunkerFee;

    private String DepAirportCode;

    private String DepartureTerminal;

    /**
     * Times are Strings, so ordering them or finding durations needs parsing; FlightLong is a
     * separate float and is not derived from them.
     */
    private String DepartureTime;

    private float FacePrice;

    private float FlightLong;

    private String FlightNo;

    private String LandingTerminal;

    private String LandingTime;

    private float TicketPrice;

    /**
     * An int code with no meaning assigned in this class; TicketPrice is stored apart from it and
     * is not recomputed when the type changes.
     */
    private int TicketPriceType;

    public String getAircraftType() {
        return this.AircraftType;
    }

    public float getAirportTax() {
        return this.AirportTax;
    }

    public String getArrAirportCode() {
        return this.ArrAirportCode;
    }

    public float getBasePrice() {
        return this.BasePrice;
    }

    public String getBerths() {
        return this.Berths;
    }

    public float getBunkerFee() {
        return this.BunkerFee;
    }

    public String getDepAirportCode() {
        return this.DepAirportCode;
    }

    public String getDepartureTerminal() {
        return this.DepartureTerminal;
    }

    public String getDepartureTime() {
        return this.DepartureTime;
    }

    public float getFacePrice() {
        return this.FacePrice;
    }

    public float getFlightLong() {
        return this.FlightLong;
    }

    public String getFlightNo() {
        return this.FlightNo;
    }

    public String getLandingTerminal() {
        return this.LandingTerminal;
    }

    public String getLandingTime() {
        return this.LandingTime;
    }

    public float getTicketPrice() {
        return this.TicketPrice;
    }

    public int getTicketPriceType() {
        return this.TicketPriceType;
    }

    public void setAircraftType(String aircraftType) {
        this.AircraftType = aircraftType;
    }

    public void setAirportTax(float airportTax) {
        this.AirportTax = airportTax;
    }

    public void setArrAirportCode(String arrAirportCode) {
        this.ArrAirportCode = arrAirportCode;
    }

    public void setBasePrice(float basePrice) {
        this.BasePrice = basePrice;
    }

    public void setBerths(String berths) {
        this.Berths = berths;
    }

    public void setBunkerFee(float bunkerFee) {
        this.BunkerFee = bunkerFee;
    }

    public void setDepAirportCode(String depAirportCode) {
        this.DepAirportCode = depAirportCode;
    }

    public void setDepartureTerminal(String departureTerminal) {
        this.DepartureTerminal = departureTerminal;
    }

    public void setDepartureTime(String departureTime) {
        this.DepartureTime = departureTime;
    }

    public void setFacePrice(float facePrice) {
        this.FacePrice = facePrice;
    }

    public void setFlightLong(float flightLong) {
        this.FlightLong = flightLong;
    }

    public void setFlightNo(String flightNo) {
        this.FlightNo = flightNo;
    }

    public void setLandingTerminal(String landingTerminal) {
        this.LandingTerminal = landingTerminal;
    }

    public void setLandingTime(String landingTime) {
        this.LandingTime = landingTime;
    }

    /**
     * Stores this value alone; FacePrice, BasePrice, AirportTax and BunkerFee are not adjusted, so
     * callers keep related amounts consistent themselves.
     */
    public void setTicketPrice(float ticketPrice) {
        this.TicketPrice = ticketPrice;
    }

    public void setTicketPriceType(int ticketPriceType) {
        this.TicketPriceType = ticketPriceType;
    }
}
