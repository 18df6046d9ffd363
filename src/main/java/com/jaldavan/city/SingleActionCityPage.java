/*
 * City page that has a single click listener besides the selection listener.
 */
package com.jaldavan.city;

import android.view.View;

/**
 * @descrption: 列表只有一个选择按钮的城市选择
 */

public interface SingleActionCityPage<T> extends CityPage<T> {
    void setClickListener(View.OnClickListener onClickListener);
}
