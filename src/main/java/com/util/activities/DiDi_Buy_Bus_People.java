/*
 * Serializable entity for one row: a Long id key plus a name, a phone, a user id and an extra-data
 * string. All fields are mutable, and equality and hashing cover all five.
 */
package com.util.activities;

import java.io.Serializable;
import java.util.Objects;

public class DiDi_Buy_Bus_People implements Serializable {

    /**
     * Long rather than long, so an object built with the no-arg constructor holds null here until
     * setId is called.
     */
    private Long id;
    private String name;
    private String phone;
    private String UserId;
    private String extraData;

    public DiDi_Buy_Bus_People() {
    }

    /**
     * Key-only constructor; the other four fields stay null.
     */
    public DiDi_Buy_Bus_People(Long id) {
        this.id = id;
    }

    public DiDi_Buy_Bus_People(Long id, String name, String phone, String UserId, String extraData) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.UserId = UserId;
        this.extraData = extraData;
    }

    /**
     * Compares field by field with Objects.equals, so two nulls count as a match. A null argument
     * returns false, and instanceof also accepts subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DiDi_Buy_Bus_People)) return false;
        DiDi_Buy_Bus_People that = (DiDi_Buy_Bus_People) o;
        return Objects.equals(getId(), that.getId()) && Objects.equals(getName(), that.getName()) && Objects.equals(getPhone(), that.getPhone()) && Objects.equals(getUserId(), that.getUserId()) && Objects.equals(getExtraData(), that.getExtraData());
    }

    public String getExtraData() {
        return extraData;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * Hashes the same five fields as equals, so equal objects hash alike. Because every field has
     * a setter, changing one after the object is put into a HashSet, or used as a HashMap key,
     * leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getName(), getPhone(), getUserId(), getExtraData());
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Example: id 5 with name x and the other fields null prints DiDi_Buy_Bus_People{id=5,
     * name='x', phone='null', UserId='null', extraData='null'}.
     */
    @Override
    public String toString() {
        return "DiDi_Buy_Bus_People{id=" + id + ", name='" + name + "', phone='" + phone + "', UserId='" + UserId
                + "', extraData='" + extraData + "'}";
    }

}
