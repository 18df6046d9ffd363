package com.util.activities;

import java.io.Serializable;

/**
 * A poster of the search screens: image, title and the page it opens; Type tells the screen.
 * The other fields carry the server's key names, so Gson fills them; the row id is local.
 */
public class Poster implements Serializable {

    private Long id;
    private String Image;
    private String Title;
    private String Url;
    private int Type;

    public Poster() {
    }

    public Poster(Long id, String Image, String Title, String Url, int Type) {
        this.id = id;
        this.Image = Image;
        this.Title = Title;
        this.Url = Url;
        this.Type = Type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }
}
