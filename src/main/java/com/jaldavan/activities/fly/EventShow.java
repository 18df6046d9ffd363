package com.jaldavan.activities.fly;

/**
 * Asks the screen on top to show an explanation page: a title and the URL of its text.
 */
public class EventShow {
    private String title;
    private String url;

    public EventShow(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
