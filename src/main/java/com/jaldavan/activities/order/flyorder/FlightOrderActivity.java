/*
 * Builds one FlightFragment per title, each told its tab index through the "type" argument, and
 * hands the fragments and titles to a shared pager adapter under a tab strip. It reuses the train
 * order layout, so the pager and tab ids come from that layout.
 */
package com.jaldavan.activities.order.flyorder;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.bookingapproval.adapter.BookingApprovalFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Flight order list with four tabs, each holding a FlightFragment filtered by its "type" argument
 * (0 all, 1 to pay, 2 issuing, 3 issued). The "state" extra picks the tab shown first.
 */
public class FlightOrderActivity extends BasicActivity {

    private final String[] titles = {"全部", "待支付", "出票中", "已出票"};
    private final List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_train);

        initActionBarView();
        misView(1);
        setTitleText("机票订单");

        Intent intent = getIntent();
        // A missing intent or extra opens the first tab, 0.
        int state = intent != null ? intent.getIntExtra("state", 0) : 0;

        for (int i = 0; i < titles.length; i++) {
            Bundle bundle = new Bundle();
            // The filter value is the tab index, so the order of titles must follow filter values
            // 0 to 3.
            bundle.putInt("type", i);
            Fragment fragment = new FlightFragment();
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.vpg_order);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        pager.setAdapter(new BookingApprovalFragmentAdapter(getSupportFragmentManager(), fragmentList, titles));
        // With a limit of 4 every page stays alive, so switching tabs does not rebuild a fragment.
        pager.setOffscreenPageLimit(titles.length);
        // This comes after setAdapter because there are no pages before it; ViewPager clamps the
        // index, so a state of 7 shows the last tab.
        pager.setCurrentItem(state);
        // The tabs are built from the pager's adapter, so this call must follow setAdapter.
        tabs.setupWithViewPager(pager);
    }
}
