/*
 * City page that has separate primary and secondary click listeners in addition to the selection
 * listener.
 */
package com.jaldavan.city;

import android.view.View;

/**
 * @descrption: 列表底部有两个按钮的城市选择
 */

public interface DualActionCityPage<T> extends CityPage<T> {
    void setPrimaryClickListener(View.OnClickListener onClickListener);

    void setSecondaryClickListener(View.OnClickListener onClickListener);
}
