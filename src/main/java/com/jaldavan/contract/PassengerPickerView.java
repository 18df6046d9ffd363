/*
 * Declares what a passenger-picker page offers a host: a listener for selection changes, a way to
 * push a search request in, a fragment for a pager, and an intent to open the picker. Its
 * constants repeat the same request codes and extra keys as PassengerExtras, which it does not
 * extend.
 */
package com.jaldavan.contract;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jaldavan.passenger.model.SearchRequest;

/**
 * 选择乘机人事件
 * */
public interface PassengerPickerView {
    /**
     * 新增乘机人
     * */
    int REQUEST_ADD_PASSENGER = 100;
    /**
     * 修改乘机人
     * */
    int REQUEST_EDIT_PASSENGER = 200;
    /**
     * 乘机人列表
     * */
    String PERSON_LIST = "PERSONLIST";
    /**
     * 可选数量
     * */
    String MAX_SELECT_COUNT = "MAX_SELECT_COUNT";
    /**
     * 页面来源
     * */
    String FROM_TYPE = "FROM_TYPE";


    /**
     * Callback the picker notifies when its selection changes, passing a text value together with
     * the current number of selected passengers.
     */
    interface SelectionListener{
        void onSelected(CharSequence content, int selectCount);
    }

    /**
     * 设置选择状态监听
     * */
    void setSelectionListener(SelectionListener listener);

    /**
     * 提供外部搜索条件
     * */
    void applySearch(SearchRequest searchRequest);

    /**
     * 为viewPage提供的fragment
     * */
    Fragment getPickerFragment();

    /**
     * 提供一个固定的intent用于跳转选择页面
     * */
    Intent createIntent();
}
