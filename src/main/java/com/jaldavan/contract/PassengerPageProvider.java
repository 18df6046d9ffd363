package com.jaldavan.contract;

import androidx.fragment.app.Fragment;

/**
 * 提供一个选择乘机人的fragment
 * */
public interface PassengerPageProvider extends PassengerExtras {
    /**
     * 为viewPage提供的fragment
     * */
    Fragment getPageFragment();
}
