/*
 * Serializable carrier of search input: a search key, a passenger bean to edit, a passenger bean
 * to add, a flag for exiting when loading fails, and an untyped tag. Every field starts unset and
 * is filled through setters.
 */
package com.jaldavan.passenger.model;

import com.jaldavan.entity.FlightTransPeopleBean;

import java.io.Serializable;

public class SearchRequest implements Serializable {
    private String searchKey;
    private FlightTransPeopleBean editPeopleBean;
    private FlightTransPeopleBean addPeopleBean;
    private boolean loadFailThenExit;
    /**
     * Typed as Object, so serializing this request only succeeds when whatever is stored here is
     * itself serializable.
     */
    private Object tag;

    public FlightTransPeopleBean getAddPeopleBean() {
        return addPeopleBean;
    }

    public FlightTransPeopleBean getEditPeopleBean() {
        return editPeopleBean;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isLoadFailThenExit() {
        return loadFailThenExit;
    }

    public void setAddPeopleBean(FlightTransPeopleBean addPeopleBean) {
        this.addPeopleBean = addPeopleBean;
    }

    public void setEditPeopleBean(FlightTransPeopleBean editPeopleBean) {
        this.editPeopleBean = editPeopleBean;
    }

    public void setLoadFailThenExit(boolean loadFailThenExit) {
        this.loadFailThenExit = loadFailThenExit;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
