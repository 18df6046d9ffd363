/*
 * Describes one stop on a train's route as a mutable Serializable bean of eleven String fields,
 * filled through setters and read through getters with no conversion. TrainMessage keeps a list of
 * these and prints each one through the toString here.
 */
package com.jaldavan.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so field changes break older serialized data. With no equals
 * override, two stops holding the same values are still distinct, and duplicates in a set are not
 * collapsed.
 */
public class TrainStationMessage implements Serializable {
    private String day;
    private String from_time;
    private String km;
    /**
     * station_num is a String, so sorting stops by it compares text, and "10" sorts before "9".
     * Parse it first if numeric order is needed.
     */
    private String station_num;
    private String sub_train_number;
    private String to_station_name;
    private String to_station_pinyin;
    private String to_time;
    /**
     * Stored separately from TrainMessage's own train_number; nothing copies or compares the two.
     */
    private String train_number;
    private String update_dttm;
    private String ymd;

    public String getDay() {
        return this.day;
    }

    public void setDay(String aDay) {
        this.day = aDay;
    }

    public String getFrom_time() {
        return this.from_time;
    }

    public void setFrom_time(String aFrom_time) {
        this.from_time = aFrom_time;
    }

    public String getKm() {
        return this.km;
    }

    public void setKm(String aKm) {
        this.km = aKm;
    }

    public String getStation_num() {
        return this.station_num;
    }

    public void setStation_num(String aStation_num) {
        this.station_num = aStation_num;
    }

    public String getSub_train_number() {
        return this.sub_train_number;
    }

    public void setSub_train_number(String aSub_train_number) {
        this.sub_train_number = aSub_train_number;
    }

    public String getTo_station_name() {
        return this.to_station_name;
    }

    public void setTo_station_name(String aTo_station_name) {
        this.to_station_name = aTo_station_name;
    }

    public String getTo_station_pinyin() {
        return this.to_station_pinyin;
    }

    public void setTo_station_pinyin(String aTo_station_pinyin) {
        this.to_station_pinyin = aTo_station_pinyin;
    }

    public String getTo_time() {
        return this.to_time;
    }

    public void setTo_time(String aTo_time) {
        this.to_time = aTo_time;
    }

    public String getTrain_number() {
        return this.train_number;
    }

    public void setTrain_number(String aTrain_number) {
        this.train_number = aTrain_number;
    }

    public String getUpdate_dttm() {
        return this.update_dttm;
    }

    public void setUpdate_dttm(String aUpdate_dttm) {
        this.update_dttm = aUpdate_dttm;
    }

    public String getYmd() {
        return this.ymd;
    }

    public void setYmd(String aYmd) {
        this.ymd = aYmd;
    }

    @Override
    public String toString() {
        // Every field is printed, and nulls appear as the text null.
        return "TrainStationMessage [day=" + day + ", from_time=" + from_time + ", km=" + km + ", station_num=" + station_num + ", sub_train_number=" + sub_train_number + ", to_station_name="
                + to_station_name + ", to_station_pinyin=" + to_station_pinyin + ", to_time=" + to_time + ", train_number=" + train_number + ", update_dttm=" + update_dttm + ", ymd=" + ymd + "]";
    }




}
