package com.jaldavan.contract;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jaldavan.passenger.model.SearchRequest;

/**
 * 乘机人查询
 * */
public interface PassengerSearchContract extends PassengerExtras {

    /**
     * 请求搜索状态变化
     * */
    interface SearchStateListener{
        /**
         * 搜索状态变化
         * @param isSearching 请求是否正在进行中
         * */
        void onSearchStateChanged(boolean isSearching);
    }

    /**
     * 设置搜索状态监听
     * */
    void setSearchStateListener(SearchStateListener listener);

    /**
     * 提供查询条件
     * */
    void startSearch(SearchRequest searchRequest);

    /**
     * 创建搜索用的页面
     * */
    Intent createSearchIntent();

    /**
     * 创建搜索用的fragment
     * */
    Fragment getSearchFragment();
}
