/*
 * Shows the dining order list as four tabs over a swipeable pager. onCreate sets the layout, binds
 * the views and sets up the action bar and title, then initView builds the pages. initView creates
 * one DiningOrderListFragment per tab index from 0 to 3 and gives them to OrderPagerAdapter, which
 * serves them by position. It then links the TabLayout to the pager, so the tab labels come from
 * the adapter's titles.
 */
package com.jaldavan.dining;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.dining.fragment.DiningOrderListFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用餐订单列表
 */
public class DiningOrderActivity extends BasicActivity {
    public static final int CODE_10 = 10;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_20 = 20;
    public static final int CODE_30 = 30;
    public static final int CODE_35 = 35;
    public static final int CODE_40 = 40;
    public static final int CODE_50 = 50;
    public static final int CODE_60 = 60;
    public static final int CODE_70 = 70;
    public static final int CODE_80 = 80;
    public static final int CODE_90 = 90;
    /**
     * 页签数量.
     */
    private static final int TAB_COUNT = 4;
    /**
     * tab.
     */
    @Bind(R.id.tabs)
    TabLayout mTabs;
    /**
     * viewPager.
     */
    @Bind(R.id.view_pager_orders)
    ViewPager mViewPagerOrders;
    /**
     * 订单列表
     */
    private List<DiningOrderListFragment> fragments;

    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dining_orders);
        ButterKnife.bind(this);
        initActionBarView();
        misView(1);
        setTitleText("用餐订单");

        initView();
    }

    private void initView() {
        fragments = new ArrayList<>();
        for (int i = 0; i < TAB_COUNT; i++) {
            // Index i matches the tab order, so fragment 1 belongs to the second tab, "待支付".
            DiningOrderListFragment fragment = DiningOrderListFragment.newInstance(i);
            fragments.add(fragment);
        }
        mViewPagerOrders.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        mViewPagerOrders.setCurrentItem(0);
        // A limit of TAB_COUNT keeps every page alive, so switching tabs does not recreate
        // fragment views.
        mViewPagerOrders.setOffscreenPageLimit(TAB_COUNT);
        // This comes after setAdapter so the tabs are built from the adapter's page titles.
        mTabs.setupWithViewPager(mViewPagerOrders);
    }

    /**
     * getCount uses the four titles while getItem indexes fragments, so both must hold TAB_COUNT
     * entries in the same order.
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles = {"全部", "待支付", "配送中", "已送达"};

        OrderPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }
}
