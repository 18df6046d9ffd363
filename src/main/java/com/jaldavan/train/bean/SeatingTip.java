/*
 * A serializable pair of a title string and a list of content strings, each behind a plain getter
 * and setter with no defaults, so either can be null.
 */
package com.jaldavan.train.bean;

import java.io.Serializable;
import java.util.List;

public class SeatingTip implements Serializable{

    /**
     * Contents : []
     * Title : string
     */

    private String Title;
    private List<String> Contents;

    public List<String> getContents() {
        return Contents;
    }

    public void setContents(List<String> Contents) {
        this.Contents = Contents;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
