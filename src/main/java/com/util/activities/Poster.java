package com.util.activities;

import java.io.Serializable;

/**
 * A poster of the search screens: image, title and the page it opens; Type tells the screen.
 */
public class Poster implements Serializable {

    private Long Id;
    private String Image;
    private String Title;
    private String Url;
    private int Type;

    public Poster() {
    }

    public Poster(Long Id, String Image, String Title, String Url, int Type) {
        this.Id = Id;
        this.Image = Image;
        this.Title = Title;
        this.Url = Url;
        this.Type = Type;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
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
