/*
 * Serializable result record with an int Code, a Description and a Title, each behind a plain
 * getter and setter. Code is 0 and the strings are null until set.
 */
package com.jaldavan.train.bean;

import java.io.Serializable;

public class Train12306ValidateModel implements Serializable{

    /**
     * Code : 0
     * Description : string
     * Title : string
     */

    private int Code;
    private String Description;
    private String Title;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
