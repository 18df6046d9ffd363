/*
 * A plain Serializable holder for one saved contact, so it can travel in an Intent extra or a
 * Bundle. All four fields are strings and start as null.
 */
package com.jaldavan.domain;

import java.io.Serializable;

/**
 * A contact of the user; stored by ContactersDao, account is the owner's M_ID.
 */
public class Contacter implements Serializable {

    private String id;
    /**
     * Shown as the first line of a SelectContacterAdapter row.
     */
    private String name;
    /**
     * Shown as the second line of a SelectContacterAdapter row.
     */
    private String tel;
    private String account;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
