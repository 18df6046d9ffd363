/*
 * Groups business-area entries under one title and an int city code, and adds UI selection state
 * that sits beside the entry data.
 */
package com.jaldavan.entity.hotel;

import java.io.Serializable;
import java.util.List;

/**
 * 商圈
 *
 */
public class HotelCityType implements Serializable {
    private int CityBrands;   //城市 code
    private List<HotelCityBusinessItem> Items;  //查询详细内容  select title
    private String Title;   //查询 关键字 name

    /**
     * select starts false and selectItem starts at 0; neither is checked against Items or reset
     * when setItems replaces the list.
     */
    private boolean select = false;
    private int selectItem;

    public int getCityBrands() {
        return CityBrands;
    }

    public List<HotelCityBusinessItem> getItems() {
        return Items;
    }

    public int getSelectItem() {
        return selectItem;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setCityBrands(int cityBrands) {
        CityBrands = cityBrands;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through getItems.
     */
    public void setItems(List<HotelCityBusinessItem> items) {
        Items = items;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
