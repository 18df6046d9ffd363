/*
 * Holds a title, a list of content strings and a list of banner entries, each entry a link and url
 * pair, behind plain getters and setters with no checks or defaults, so unset lists and strings
 * stay null.
 */
package com.jaldavan.dining.bean;

import java.io.Serializable;
import java.util.List;

public class BannerBean implements Serializable{

    private List<GetBanner> Banner;

    private List<String> Content;

    private String Title;

    public List<GetBanner> getBanner() {
        return Banner;
    }

    public List<String> getContent() {
        return Content;
    }

    public String getTitle() {
        return Title;
    }

    public void setBanner(List<GetBanner> banner) {
        Banner = banner;
    }

    public void setContent(List<String> content) {
        Content = content;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * A non-static inner class, so each GetBanner instance is tied to an enclosing BannerBean, and
     * Java serialization of an entry also writes out that enclosing bean.
     */
    public class GetBanner implements Serializable{
        private String Link;

        private String Url;

        public String getLink() {
            return Link;
        }

        public String getUrl() {
            return Url;
        }

        public void setLink(String link) {
            Link = link;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }
}
