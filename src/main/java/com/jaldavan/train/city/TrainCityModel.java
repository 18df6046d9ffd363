/*
 * A serializable holder for the train city picker's data: one time string and three city lists for
 * hot, history and all entries, each read and written through plain accessors.
 */
package com.jaldavan.train.city;

import java.io.Serializable;
import java.util.List;

/**
 * 动车城市model
 *
 */
public class TrainCityModel implements Serializable {

    /**
     * Each field starts as null and stays null until its setter runs, so code that reads the lists
     * must handle null.
     */
    private String Time;
    private List<TrainCity> IsHot;
    private List<TrainCity> History;
    private List<TrainCity> All;

    public List<TrainCity> getAll() {
        return All;
    }

    public List<TrainCity> getHistory() {
        return History;
    }

    public List<TrainCity> getIsHot() {
        return IsHot;
    }

    public String getTime() {
        return Time;
    }

    public void setAll(List<TrainCity> all) {
        All = all;
    }

    public void setHistory(List<TrainCity> history) {
        History = history;
    }

    public void setIsHot(List<TrainCity> isHot) {
        IsHot = isHot;
    }

    public void setTime(String time) {
        Time = time;
    }
}
