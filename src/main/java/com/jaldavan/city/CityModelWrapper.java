/*
 * Wraps a city model with a list item type and a location-city flag, and delegates letter, display
 * name and selection to the wrapped model.
 */
package com.jaldavan.city;

/**
 * @descrption: 城市选择器中的每一个城市
 */

public class CityModelWrapper<T extends ICityModel> implements ICityModel {
    /**
     * These are static and not final; a wrapper that never has setItemType called keeps type 0,
     * which matches neither value.
     */
    public static int NO_STICKINESS_TYPE = Integer.MAX_VALUE;
    public static int STICKINESS_TYPE = Integer.MAX_VALUE - 1;
    private int itemType;
    private T cityModel;
    /**
     * CityGridAdapter chooses the location layout from this flag, which is set only through
     * setLocationCity.
     */
    private boolean isLocationCity;//定位城市

    public CityModelWrapper(T model) {
        this.cityModel = model;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public T getCityModel() {
        return cityModel;
    }

    public boolean isLocationCity() {
        return isLocationCity;
    }

    public void setLocationCity(boolean locationCity) {
        isLocationCity = locationCity;
    }

    @Override
    public boolean isSelect() {
        // Selection is not stored here, so changing the wrapped model's state changes what the
        // next bind shows.
        return this.cityModel.isSelect();
    }

    @Override
    public String getLetter() {
        return cityModel.getLetter();
    }

    @Override
    public String getDisplayCityName() {
        return cityModel.getDisplayCityName();
    }
}
