/*
 * Represents one international-hotel search entry that can nest further entries of the same type
 * in pros, forming a tree. It also keeps an isClick selection flag, and clear() wipes the data so
 * the object can be reused.
 */
package com.jaldavan.entity.hotel;

import java.io.Serializable;
import java.util.List;

/**
 * description：国际酒店搜索，搜索项
 */
public class HotelSearchItem implements Serializable {
    private String id;
    private String name;
    private String lat;
    private String lng;
    private List<HotelSearchItem> pros;
    private int showNums;   //查看更多显示数目
    private String categoryCode;     //类别代码
    private String categoryImageUrl;   //图片URL
    private boolean isClick;

    /**
     * Resets the data fields but leaves isClick as it was. pros is emptied in place, not replaced,
     * so any other holder of that list, such as the caller that passed it to setPros, sees it
     * empty too. Child items are only dropped from the list, not cleared themselves, and a null
     * pros stays null.
     */
    public void clear() {
        name = null;
        id = null;
        lat = null;
        lng = null;
        if (pros != null) {
            pros.clear();
        }
        showNums = 0;
        categoryCode = null;
        categoryImageUrl = null;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryImageUrl() {
        return categoryImageUrl;
    }

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public List<HotelSearchItem> getPros() {
        return pros;
    }

    public int getShowNums() {
        return showNums;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryImageUrl(String categoryImageUrl) {
        this.categoryImageUrl = categoryImageUrl;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPros(List<HotelSearchItem> pros) {
        this.pros = pros;
    }

    public void setShowNums(int showNums) {
        this.showNums = showNums;
    }

}
