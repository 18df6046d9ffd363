/*
 * Holds one banner image entry with its link, redirect and share settings, plus an in-memory
 * drawable for the loaded picture. The two-argument static equals helper gives the instance equals
 * a null-safe comparison for each field, and hashCode hashes the same seven values.
 */
package com.jaldavan.main.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 首页广告Model
 */

public class AdvImgModel implements Serializable {
    private int CanShare; // 是否可以分享
    private String ImgPath;
    private String LinkTitle;
    private String LinkUrl;
    private int RedirectType;
    private String PointCode;
    private String ShareTitle; // 分享文案

    public int getCanShare() {
        return CanShare;
    }

    /**
     * Transient and left out of equals and hashCode. It is therefore never written by Java
     * serialization and comes back null after deserialization. Setting an image also never changes
     * how the entry compares or hashes.
     */
    private transient Drawable drawable;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Unlike AdModel, instanceof lets subclass instances compare equal to this class.
        if (!(o instanceof AdvImgModel)) return false;
        AdvImgModel that = (AdvImgModel) o;
        // Both ints and strings pass through the two-argument static overload. The ints are boxed
        // to Integer, so Integer.equals compares them by value. If a field is added here, hashCode
        // must get the same field or equal objects may hash differently.
        return getCanShare() == that.getCanShare() && equals(getLinkTitle(), that.getLinkTitle()) && equals(getImgPath(), that.getImgPath()) && equals(getLinkUrl(), that.getLinkUrl()) && equals(getShareTitle(), that.getShareTitle()) && equals(getPointCode(), that.getPointCode()) && equals(getRedirectType(), that.getRedirectType());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over exactly the values equals compares, which keeps the equals/hashCode
        // contract. Null strings hash as 0 inside the array.
        return Arrays.hashCode(new Object[]{getCanShare(), getLinkTitle(), getImgPath(), getLinkUrl(), getShareTitle(), getPointCode(), getRedirectType()});
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public String getLinkTitle() {
        return LinkTitle;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getPointCode() {
        return PointCode;
    }

    public int getRedirectType() {
        return RedirectType;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setCanShare(int canShare) {
        CanShare = canShare;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public void setLinkTitle(String linkTitle) {
        LinkTitle = linkTitle;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public void setPointCode(String pointCode) {
        PointCode = pointCode;
    }

    public void setRedirectType(int redirectType) {
        RedirectType = redirectType;
    }

    public void setShareTitle(String shareTitle) {
        ShareTitle = shareTitle;
    }

    // Null-safe equality
    public static boolean equals(Object a, Object b) {
        // a == b covers the case where both are null, so two null fields count as equal. A null a
        // with a non-null b returns false without dereferencing anything.
        return (a == b) || (a != null && a.equals(b));
    }
}
