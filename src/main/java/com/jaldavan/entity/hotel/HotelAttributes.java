/*
 * Pairs a filter key with its display title for keyword filtering; both are plain strings stored
 * as given, with no checks.
 */
package com.jaldavan.entity.hotel;

import java.io.Serializable;

/**
 * 关键字筛选 特征属性
 *
 */
public class HotelAttributes implements Serializable {
    private String Key;    //筛选键
    private String Title;  //筛选文本名称
    public String getKey() {
        return Key;
    }

    public String getTitle() {
        return Title;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
