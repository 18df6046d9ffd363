/*
 * What the picker needs from a city: a grouping letter, a display name and a selected state;
 * Serializable so it can be put in extras.
 */
package com.jaldavan.city;

import java.io.Serializable;

/**
 * @descrption: 城市选择器需要用到的城市model
 */

public interface ICityModel extends Serializable {

    String getLetter();
    String getDisplayCityName();
    boolean isSelect();

}
