/*
 * Holds one ad's display and link data as a serializable bean. Equality and hashing depend only on
 * the image path, so ads that share an image act as one in sets and maps, whatever their link,
 * timing or redirect values.
 */
package com.jaldavan.main.model;

import java.io.Serializable;
import java.util.Objects;

public class AdModel implements Serializable {
    private int CountDown;
    private String EndTime;
    private String FilePath;
    private String ImgPath;
    private String LinkTitle;
    private String LinkUrl;
    private String PointCode;
    private int RedirectType;

    // Ads are identified by their image path
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison means a subclass instance is never equal to an AdModel, even
        // with the same image path.
        if (o == null || AdModel.class != o.getClass()) return false;
        AdModel adModel = (AdModel) o;
        // Objects.equals treats two null image paths as equal, so every ad without an image
        // matches every other one.
        return Objects.equals(this.ImgPath, adModel.ImgPath);
    }

    public int getCountDown() {
        return CountDown;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getFilePath() {
        return FilePath;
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

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares. Ads with one image but different
        // links fall into one bucket and compare equal, so a HashSet keeps only the first of them.
        return Objects.hash(ImgPath);
    }

    public void setCountDown(int countDown) {
        CountDown = countDown;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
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
}
