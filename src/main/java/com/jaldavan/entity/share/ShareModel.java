/*
 * Serializable holder for the data used in a share action: content text, picture, title, a share
 * link and a second, origin link. All five values are strings stored and returned without checks
 * or transformation, so a null stays null. ShareUrl and ShareUrlOrigin are separate fields, and
 * setting one leaves the other unchanged.
 */
package com.jaldavan.entity.share;

import java.io.Serializable;

public class ShareModel implements Serializable {
    /**
     * 分享文案
     */
    private String ShareContent;
    /**
     * 分享图片
     */
    private String SharePic;
    /**
     * 分享标题
     */
    private String ShareTitle;
    /**
     * 分享链接
     */
    private String ShareUrl;
    /**
     * 原始分享链接
     */
    private String ShareUrlOrigin;

    public String getShareContent() {
        return ShareContent;
    }

    public String getSharePic() {
        return SharePic;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public String getShareUrlOrigin() {
        return ShareUrlOrigin;
    }

    public void setShareContent(String ShareContent) {
        this.ShareContent = ShareContent;
    }

    public void setSharePic(String SharePic) {
        this.SharePic = SharePic;
    }

    public void setShareTitle(String ShareTitle) {
        this.ShareTitle = ShareTitle;
    }

    public void setShareUrl(String ShareUrl) {
        this.ShareUrl = ShareUrl;
    }

    public void setShareUrlOrigin(String ShareUrlOrigin) {
        this.ShareUrlOrigin = ShareUrlOrigin;
    }
}
