/*
 * Pairs a thumbnail image value with a large image value, both plain text fields that start null
 * until their setters are called.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class ImgType implements Serializable {
    private String ImgThumbnail;
    private String ImgBig;

    public String getImgThumbnail() {
        return ImgThumbnail;
    }

    public void setImgThumbnail(String imgThumbnail) {
        ImgThumbnail = imgThumbnail;
    }

    public String getImgBig() {
        return ImgBig;
    }

    public void setImgBig(String imgBig) {
        ImgBig = imgBig;
    }
}
