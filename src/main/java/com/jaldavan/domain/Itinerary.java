/*
 * A Serializable holder for one saved mailing address, so it can be passed in an Intent extra. All
 * six fields are strings and stay null until set.
 */
package com.jaldavan.domain;

import java.io.Serializable;

/**
 * A postal address of the user for trip documents; stored by ItineraryDao, _id is the row id.
 */
public class Itinerary implements Serializable {

    private String _id;
    /**
     * Shown as the first line of a SelectTravelItineraryAdapter row.
     */
    private String name;
    private String tel;
    /**
     * Shown as the second line of a SelectTravelItineraryAdapter row.
     */
    private String address;
    private String postcode;
    private String account;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
