/*
 * Shows train ticket orders in four tabs, each backed by a TrainFragment. initDate makes one
 * fragment per tab, passing its index 0 to 3 as the "type" argument, and connects the pager and
 * tabs. An optional "state" intent extra chooses which tab opens first. Each time the activity
 * starts, the fragment marked as visible is asked to refresh its page.
 */
package com.jaldavan.activities.order.trainorder;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TrainOrderListActivity extends BasicActivity {

    @Bind(R.id.vpg_order)
    ViewPager vpg_order;
    @Bind(R.id.tabs)
    TabLayout tabs;

    public class OrderPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Indexed by position in getPageTitle, so it must hold as many entries as fragmentList;
         * both have four now.
         */
        private String[] title = {"全部", "待支付", "出票中", "已出票"};

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The page count comes from the fragment list, not from the titles.
         */
        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

    private OrderPagerAdapter vpgAdapter;
    private List<Fragment> fragmentList;
    /**
     * Index of the tab to open first, 0 by default; it must lie within 0 to 3.
     */
    private int state = 0;

    //获取当前viewpager所对应的fragment
    private Fragment getCurrentFragment() {
        // Returns the first fragment whose visible hint is set, or null when none is, such as when
        // the manager holds no fragments; the caller casts it to TrainFragment.
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_train);

        initActionBarView();
        misView(1);
        setTitleText("火车票订单");

        ButterKnife.bind(this);


        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("state")) {
            state = intent.getIntExtra("state", 0);
        }

        initDate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start after onCreate the fragments may not be attached yet, and then
        // nothing is refreshed.
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            TrainFragment flightFragment = ((TrainFragment) fragment);
            flightFragment.refreshPage();
        }
    }

    private void initDate() {
        fragmentList = new ArrayList<>();
        Fragment flightFragment;
        Bundle bundle;
        // Tab i gets type i, matching the titles: 0 all, 1 awaiting payment, 2 ticketing, 3
        // ticketed.
        for (int i = 0; i < 4; i++) {
            bundle = new Bundle();
            bundle.putInt("type", i);
            flightFragment = new TrainFragment();
            flightFragment.setArguments(bundle);
            fragmentList.add(flightFragment);
        }

        FragmentManager manager = getSupportFragmentManager();
        vpgAdapter = new OrderPagerAdapter(manager);
        vpg_order.setAdapter(vpgAdapter);
        // A limit of 4 is more than the three neighbours any page can have, so all four fragments
        // stay alive while the user swaps tabs.
        vpg_order.setOffscreenPageLimit(4);
        // The start tab is chosen before the tabs are attached, so the tab row opens on the same
        // page.
        vpg_order.setCurrentItem(state);
        tabs.setupWithViewPager(vpg_order);
    }
}
