/*
 * Holds one train record as a mutable Serializable bean in which every scalar value is an unparsed
 * String, with two lists attached: one of TrainSeatmessage and one of TrainStationMessage rows.
 * Callers create it through the implicit no-argument constructor and fill it field by field. Each
 * setter stores its argument as given, and each getter returns that same reference. toString
 * renders the whole tree, nested lists included.
 */
package com.jaldavan.domain;

import com.jaldavan.entity.TrainSeatmessage;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field makes previously serialized instances fail to read with an
 * InvalidClassException.
 */
public class TrainMessage implements Serializable {
    /**
     * Every field starts as null and stays null until its setter runs. Nothing checks format, so a
     * time or distance value is whatever text the caller supplied.
     */
    private String end_station_name;
    private String end_time;
    private String id;
    private String km;
    private String last_update;
    private String rang_rail_name;
    private String run_end_time;
    private String run_str;
    private String run_str_time;
    private String run_time;
    private String run_type;
    /**
     * The strings seat and station are kept apart from the seats and stations lists, and setting
     * one never updates the other.
     */
    private String seat;
    private String start_station_name;
    private String start_time;
    private String station;
    private String train_number;
    private String ymd;
    private String train_type_name;
    private String use_time;
    /**
     * Serialization follows these list references. The concrete list and every element must be
     * Serializable at that moment, or writeObject throws NotSerializableException;
     * TrainStationMessage is declared Serializable.
     */
    private java.util.List<TrainSeatmessage> seats;
    private java.util.List<TrainStationMessage> stations;

    public java.util.List<TrainStationMessage> getStations() {
        return this.stations;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getStations. Passing null clears the stations.
     */
    public void setStations(java.util.List<TrainStationMessage> aStation) {
        this.stations = aStation;
    }

    public String getEnd_station_name() {
        return this.end_station_name;
    }

    public void setEnd_station_name(String aEnd_station_name) {
        this.end_station_name = aEnd_station_name;
    }

    public String getEnd_time() {
        return this.end_time;
    }

    public void setEnd_time(String aEnd_time) {
        this.end_time = aEnd_time;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String aID) {
        this.id = aID;
    }

    public String getKm() {
        return this.km;
    }

    public void setKm(String aKm) {
        this.km = aKm;
    }

    public String getLast_update() {
        return this.last_update;
    }

    public void setLast_update(String aLast_update) {
        this.last_update = aLast_update;
    }

    public String getRang_rail_name() {
        return this.rang_rail_name;
    }

    public void setRang_rail_name(String aRang_rail_name) {
        this.rang_rail_name = aRang_rail_name;
    }

    public String getRun_end_time() {
        return this.run_end_time;
    }

    public void setRun_end_time(String aRun_end_time) {
        this.run_end_time = aRun_end_time;
    }

    public String getRun_str() {
        return this.run_str;
    }

    public void setRun_str(String aRun_str) {
        this.run_str = aRun_str;
    }

    public String getRun_str_time() {
        return this.run_str_time;
    }

    public void setRun_str_time(String aRun_str_time) {
        this.run_str_time = aRun_str_time;
    }

    public String getRun_time() {
        return this.run_time;
    }

    public void setRun_time(String aRun_time) {
        this.run_time = aRun_time;
    }

    public String getRun_type() {
        return this.run_type;
    }

    public void setRun_type(String aRun_type) {
        this.run_type = aRun_type;
    }

    public String getSeat() {
        return this.seat;
    }

    public void setSeat(String aSeat) {
        this.seat = aSeat;
    }

    public String getStart_station_name() {
        return this.start_station_name;
    }

    public void setStart_station_name(String aStart_station_name) {
        this.start_station_name = aStart_station_name;
    }

    public String getStart_time() {
        return this.start_time;
    }

    public void setStart_time(String aStart_time) {
        this.start_time = aStart_time;
    }

    public String getStation() {
        return this.station;
    }

    public void setStation(String aStation) {
        this.station = aStation;
    }

    public String getTrain_number() {
        return this.train_number;
    }

    public void setTrain_number(String aTrain_number) {
        this.train_number = aTrain_number;
    }

    public String getYmd() {
        return this.ymd;
    }

    public void setYmd(String aYmd) {
        this.ymd = aYmd;
    }

    public String getTrain_type_name() {
        return this.train_type_name;
    }

    public void setTrain_type_name(String aTrain_type_name) {
        this.train_type_name = aTrain_type_name;
    }

    public String getUse_time() {
        return this.use_time;
    }

    public void setUse_time(String aUse_time) {
        this.use_time = aUse_time;
    }

    /**
     * Returns the live list, or null if the seats were never set, so a caller that edits it edits
     * this object's seats.
     */
    public java.util.List<TrainSeatmessage> getSeats() {
        return this.seats;
    }

    public void setSeats(java.util.List<TrainSeatmessage> aSeat) {
        this.seats = aSeat;
    }

    /**
     * There is no equals or hashCode override, so two messages holding identical values compare
     * unequal.
     */
    @Override
    public String toString() {
        // Null fields print as the text null. Lists print through their own toString, which calls
        // TrainStationMessage.toString for every stop, so the output grows with the number of
        // seats and stops.
        return "TrainMessage [end_station_name=" + end_station_name + ", end_time=" + end_time + ", id=" + id + ", km=" + km + ", last_update=" + last_update + ", rang_rail_name="
                + rang_rail_name + ", run_end_time=" + run_end_time + ", run_str=" + run_str + ", run_str_time=" + run_str_time + ", run_time=" + run_time + ", run_type=" + run_type + ", seat="
                + seat + ", start_station_name=" + start_station_name + ", start_time=" + start_time + ", station=" + station + ", train_number=" + train_number + ", ymd=" + ymd
                + ", train_type_name=" + train_type_name + ", use_time=" + use_time + ", seats=" + seats + ", stations=" + stations + "]";
    }



}
