/*
 * Builds a two-tab screen: a ViewPager over a fixed list of two fragments, with a TabLayout whose
 * labels come from getPageTitle. Both fragments are created up front in onCreate. The titles array
 * must stay index-aligned with the fragment list, because the adapter reads both by the same
 * position.
 */
package com.jaldavan.car;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.util.StatusBarUtil;
import com.jaldavan.activities.R;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Car home (用车, and 私车公用 for key 2003): page 0 books a company car (CarPubFragmentNew, which
 * gets the "approval_id" extra of a travel application), page 1 records a private car used for
 * business (CarPrivateFragment). "car_tab_type" 0 opens the private-car page.
 */
public class CarMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order_tab);
        // Colours the status bar to match the blue toolbar.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.toolbar_blue));
        final List<Fragment> fragments = new ArrayList<>();
        // Without the extra, getStringExtra gives null, and that null is passed on to the fragment
        // unchanged.
        fragments.add(CarPubFragmentNew.Companion.newInstance(getIntent().getStringExtra("approval_id")));
        fragments.add(CarPrivateFragment.Companion.newInstance());
        // The order must match the fragments list: index 0 is the company car and index 1 is the
        // private car.
        final String[] titles = new String[]{"在线打车", "私车公用"};
        ((TextView) findViewById(R.id.ticket_query_text)).setText("用车");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ViewPager viewPager = findViewById(R.id.find_fund_viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        TabLayout tabLayout = findViewById(R.id.car_order_tab_layout);
        // Builds one tab per adapter page, labelled by getPageTitle, and keeps tab and page
        // selection in step.
        tabLayout.setupWithViewPager(viewPager);
        // The default of -1 means only an explicit 0 switches to the private-car page. Any other
        // value, or no extra, stays on page 0.
        if (getIntent().getIntExtra("car_tab_type", -1) == 0) {
            viewPager.setCurrentItem(1);
        }
    }
}
