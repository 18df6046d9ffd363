/*
 * Hosts two tabbed pages, the flight ordering policy fragment at index 0 and the hotel fragment at
 * index 1, in a ViewPager driven by a sliding tab strip. The intent's "type" extra chooses the
 * starting tab, matching those indices. Fragments push pending counts back through setBadgeNum and
 * setHotelBadgeNum, and each method keeps its own BadgeView attached to the tab strip.
 */
package com.jaldavan.activities.orderpolicy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.OrderingPlicyTabViewAdapter;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.widget.badger.BadgeView;
import com.jaldavan.widget.sliding.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderingPolicyActivity extends BasicActivity {

    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.ticket_query_company)
    TextView ticketQueryCompany;
    @Bind(R.id.tx_text_style)
    TextView txTextStyle;
    @Bind(R.id.tx_left_title)
    TextView txLeftTitle;
    @Bind(R.id.img_title)
    ImageView imgTitle;
    @Bind(R.id.tx_right_title)
    TextView txRightTitle;
    @Bind(R.id.linear_title)
    LinearLayout linearTitle;
    @Bind(R.id.iv_tel)
    ImageView ivTel;
    @Bind(R.id.mainpage_btn)
    ImageView mainpageBtn;
    @Bind(R.id.sharepage_btn)
    ImageView sharepageBtn;
    @Bind(R.id.search_list_btn)
    ImageView searchListBtn;
    @Bind(R.id.refresh_list_btn)
    ImageView refreshListBtn;
    @Bind(R.id.right_tv)
    TextView rightTv;
    @Bind(R.id.rela_include_title)
    RelativeLayout relaIncludeTitle;
    @Bind(R.id.sliding_order_policy_list)
    SlidingTabLayout slidingOrderPolicyList;
    @Bind(R.id.viewpager_order_policy)
    ViewPager viewpagerOrderPolicy;

    /**
     * Created on first use in setBadgeNum and reused afterwards.
     */
    private BadgeView badge = null;

    /**
     * Separate badge for the hotel count, set up the same way in setHotelBadgeNum.
     */
    private BadgeView hotelbadge= null;


    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_policy_list);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        initActionBarView();
        misView(3);
        setTitleText("待/已处理");

        fragments = new ArrayList<>();
        fragments.add(FlightOrderingPolicyFragment.newInstance());
        fragments.add(HotelOrderingPolicyFragment.newInstance());

        slidingOrderPolicyList.setCurrentItemColor(getResources().getColor(R.color.toolbar_tab));
        slidingOrderPolicyList.setSelectedIndicatorColors(getResources().getColor(R.color.toolbar_blue));
        viewpagerOrderPolicy.setAdapter(new OrderingPlicyTabViewAdapter(getSupportFragmentManager(), this, fragments));
        slidingOrderPolicyList.setDistributeEvenly(true);
        // The pager gets its adapter before the strip is attached, so the strip can read the page
        // count.
        slidingOrderPolicyList.setViewPager(viewpagerOrderPolicy);

        Intent intent=getIntent();
        // A missing extra defaults to 0, which opens the flight tab.
        int selpage=intent.getIntExtra("type",0);
        viewpagerOrderPolicy.setCurrentItem(selpage);
    }


    /**
     * A positive count is shown as text. Zero or a negative count hides the badge, which is still
     * created on the first call.
     */
    public void setBadgeNum(int command) {
        if (badge == null) {
            badge = new BadgeView(this, slidingOrderPolicyList);
            badge.setBadgePosition(6);
            // Offset is half the screen width plus 30 dp horizontally and 8 dp upward. On a 1080
            // px wide screen, that is 540 px plus the pixel value of 30 dp.
            badge.setBadgeMargin(DensityUtils.getScreenWidth(this) / 2 + DensityUtils.dip2px(this, 30.0F), 0 - DensityUtils.dip2px(this, 8.0F));
        }

        if (command > 0) {
            badge.setText(command + "");
            badge.show();
        } else badge.hide();
    }

    /**
     * Called by the hotel fragment with HotelUnTotalCount after every successful page load.
     */
    public void setHotelBadgeNum(int command) {
        if (hotelbadge == null) {
            hotelbadge = new BadgeView(this, slidingOrderPolicyList);
            hotelbadge.setBadgePosition(6);
            // Fixed offset of 3 dp plus 45 dp, which is 48 dp worth of pixels, independent of
            // screen width, and 8 dp upward like the other badge.
            hotelbadge.setBadgeMargin(DensityUtils.dip2px(this, 3.0F)+DensityUtils.dip2px(this, 45.0F), 0 - DensityUtils.dip2px(this, 8.0F));
        }

        if (command > 0) {
            hotelbadge.setText(command + "");
            hotelbadge.show();
        } else hotelbadge.hide();
    }

}
