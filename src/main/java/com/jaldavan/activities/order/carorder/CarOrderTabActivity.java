/*
 * Hosts the car order screen: a ViewPager over two CarOrderFragment pages, ride-hailing first and
 * own-car second, linked to a TabLayout that shows their titles. ButterKnife.bind must run after
 * setContentView and before any bound view is used. The "carTabType" intent extra picks the
 * initially selected tab. The back view finishes the activity, and the home button opens
 * MainTabFrame.
 */
package com.jaldavan.activities.order.carorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.util.StatusBarUtil;
import com.jaldavan.activities.R;
import com.jaldavan.main.activity.MainTabFrame;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CarOrderTabActivity extends BaseActivity {
    @Bind(R.id.car_order_tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.find_fund_viewPager)
    ViewPager findFundViewPager;
    @Bind(R.id.iv_tel)
    ImageView ivTel;
    /**
     * List order sets the tab order, and the adapter's titles array must follow the same order.
     */
    private List<Fragment> fragments;
    private int carTabType;
    @Bind(R.id.fund_mainpage_btn)
    ImageView mainpageBtn;
    @Bind(R.id.ticket_query_text)
    TextView ticketQueryCompany;
    @Bind(R.id.back)
    RelativeLayout back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order_tab);
        // Fills the @Bind fields from the just-inflated layout; the listeners and text below
        // depend on those fields.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.toolbar_blue));
        fragments = new ArrayList<>();
        fragments.add(CarOrderFragment.newInstance(CarOrderFragment.DIDI_CAR));
        fragments.add(CarOrderFragment.newInstance(CarOrderFragment.OWN_CAR));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mainpageBtn.setVisibility(View.VISIBLE);
        ticketQueryCompany.setText("专车订单");
        // A missing extra gives 0, which selects the ride-hailing tab.
        carTabType = getIntent().getIntExtra("carTabType", 0);
        findFundViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            // Indexed by the same position as fragments: 0 is the ride-hailing list and 1 is the
            // own-car list.
            String[] titles = new String[]{"在线打车", "私车公用"};

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(findFundViewPager);
        // A value of 0 selects tab 0, while 1 and 2 both select tab 1. Any other value selects
        // nothing here and leaves TabLayout's own default.
        if (carTabType == 0) {
            tabLayout.getTabAt(0).select();
        } else if (carTabType == 1) {
            tabLayout.getTabAt(1).select();
        } else if (carTabType == 2) {
            tabLayout.getTabAt(1).select();
        }

        mainpageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CarOrderTabActivity.this, MainTabFrame.class);
                startActivity(intent);
            }
        });
    }

}
