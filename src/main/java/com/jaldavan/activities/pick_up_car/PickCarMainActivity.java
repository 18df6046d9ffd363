/*
 * Sets up a two-page tab screen. The two fragments are created once, kept in a list and served by
 * an inline FragmentPagerAdapter whose page titles come from a parallel titles array, and
 * TabLayout builds its tabs from that adapter. The status bar is tinted to the toolbar colour, and
 * the back arrow closes the screen.
 */
package com.jaldavan.activities.pick_up_car;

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
 * Pick-up home (优行接驾, key 1007): page 0 books a pick-up or drop-off (ReservationFragment), page 1
 * books a chartered car (CharteredCarFragment).
 */
public class PickCarMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order_tab);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.toolbar_blue));
        // The fragments are created up front, and getItem hands back these same instances by
        // position.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(ReservationFragment.Companion.newInstance());
        fragments.add(CharteredCarFragment.Companion.newInstance());
        // Titles line up with the fragments by index, so both arrays must keep the same length,
        // here 2.
        final String[] titles = new String[]{"预约接送", "包车"};
        ((TextView) findViewById(R.id.ticket_query_text)).setText("优行接驾");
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
                // The page count comes from the fragment list, so getPageTitle never indexes past
                // titles.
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
        // This follows setAdapter so the tabs take their text from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
}
