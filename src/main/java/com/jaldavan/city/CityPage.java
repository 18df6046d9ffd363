/*
 * Contract for a city selection screen that supplies its Fragment and reports the chosen city,
 * together with an action code, to a listener.
 */
package com.jaldavan.city;

import androidx.fragment.app.Fragment;

/**
 * @descrption: 城市选择界面
 *  提供多种特定的城市选择功能
 */
public interface CityPage<T> {
    void setOnSelectListener(OnCitySelectListener<T> listener);

    Fragment getFragment();

    interface OnCitySelectListener<T> {
        /**
         * 选定城市
         * @param action 动作位置
         */
        void onSelect(T cityModel, int action);
    }
}
