/*
 * Serializable approver record with an int levels, a name and a pkGuid, each behind a plain getter
 * and setter; levels is 0 until set.
 */
package com.jaldavan.train.bean;

import java.io.Serializable;

public class TrainApproversModel implements Serializable{

    /**
     * levels : 0
     * name : string
     * pkGuid : string
     */

    private int levels;
    private String name;
    private String pkGuid;

    public int getLevels() {
        return levels;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPkGuid() {
        return pkGuid;
    }

    public void setPkGuid(String pkGuid) {
        this.pkGuid = pkGuid;
    }
}
