/*
 * Serializable holder for one passenger in a refund view: a name and a room id, both plain strings
 * that start out null.
 */
package com.jaldavan.entity.refund;

import java.io.Serializable;

/**
 * 退票乘机人Model
 */

public class RefundPersonModel implements Serializable {

    /**
     * 乘机人姓名
     */
    private String personName;

    private String roomId;

    public String getPersonName() {
        return personName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
