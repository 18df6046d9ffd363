/*
 * Shows the travel-application list as a ViewPager of three BusinessFragement pages, driven by a
 * SlidingTabLayout whose tabs carry count badges, plus a search popup. onCreate binds the views,
 * builds the pages and tabs, and opens the page named by the "type" extra. The popup's OK button
 * sends the search criteria out as an event rather than calling a page directly. onActivityResult
 * routes returning results either to a refresh event or to the popup's date fields. The public
 * setBadgeNum and setCopyBadgeNum write counts into the second and third tab views.
 */
package com.jaldavan.activities.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.util.StatusBarUtil;
import com.jaldavan.callback.extra.QuadInputListener;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlySearchPoP;
import com.jaldavan.adapters.BusinessTabViewAdapter;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;
import com.jaldavan.widget.badger.BadgeView;
import com.jaldavan.widget.sliding.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 出行申请列表
 */
public class BusinessActivity extends FragmentActivity {

    @Bind(R.id.search_list_btn)
    ImageView searchListBtn;
    @Bind(R.id.sliding_tabs_business_list)
    SlidingTabLayout slidingTabsBusinessList;
    @Bind(R.id.find_fund_viewPager)
    ViewPager findFundViewPager;
    /**
     * Pages in tab order; the indexes given to setCurrentItem (0 to 2) are positions in this list.
     */
    private List<Fragment> fragments;
    @Bind(R.id.ticket_query_company)
    TextView ticketQueryCompany;
    @Bind(R.id.iv_tel)
    ImageView ivTel;
    @Bind(R.id.back)
    RelativeLayout back;
    private BadgeView badge = null;
    private BadgeView copyBadge = null;
    @Bind(R.id.rela_include_title)
    RelativeLayout rela_include_title;

    // 差旅审批状态
    public static final int APPROVALING = 0;
    public static final int APPROVAL_OK = 1;
    public static final int APPROVAL_REJECT = 2;
    public static final int APPROVAL_CANCEL = 3;
    public static final int BUSINESSING = 4;
    public static final int APPROVALED = 5;
    public static final int SIGN_FINISH = 6;

    /**
     * This is compared with the result code, not the request code, and it is checked first, so any
     * child returning it triggers a refresh whatever request started it.
     */
    public static final int RESULT_REFRESH = 2241332;
    public static final int REQUEST_INPUT = 4;
    public static final int REQUEST_DETAIL = 5;

    /**
     * Created in onCreate and kept so that dates chosen in another screen can be fed back into it;
     * it is null before onCreate runs.
     */
    BusinessSearchPoP businessSearchPoP;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refresh takes precedence: with RESULT_REFRESH the date branches are skipped even if
        // the request code matches one. Counts are refreshed by event, and a returned type equal
        // to BusinessFragement.APPLY_TYPE moves the pager to the second page (index 1).
        if (resultCode == RESULT_REFRESH) {
            EventBusUtil.sendEvent(new Event<>(EventCode.BUSINESS_CC_REFRESH_CNT));
            if (data != null) {
                int type = data.getIntExtra("type", -1);
                if (type == BusinessFragement.APPLY_TYPE) {
                    findFundViewPager.setCurrentItem(1);
                }
            }
        } else if (requestCode == FlySearchPoP.FLY_START_TIME && data != null) {
            String date = data.getExtras().getString("date");
            businessSearchPoP.setStartTime(date);
        } else if (requestCode == FlySearchPoP.FLY_END_TIME && data != null) {
            String date = data.getExtras().getString("date");
            businessSearchPoP.setEndTime(date);
        }

        // super runs after the branches so that FragmentActivity can still pass results on to
        // fragments that started their own requests.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_list);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.toolbar_blue));

        badge = null;
        copyBadge = null;
        // The custom tab layout supplies the tv_num view that the badge setters look up inside
        // each tab; the tab title goes into tv_tabtext.
        slidingTabsBusinessList.setCustomTabView(R.layout.layout_business_badge, R.id.tv_tabtext);
        slidingTabsBusinessList.setCurrentItemColor(getResources().getColor(R.color.toolbar_tab));
        slidingTabsBusinessList.setSelectedIndicatorColors(getResources().getColor(R.color.toolbar_tab));
        // Three pages are built with arguments 1, 2 and 3, and their order fixes tab positions 0,
        // 1 and 2.
        fragments = new ArrayList<Fragment>();
        fragments.add(BusinessFragement.newInstance(1));
        fragments.add(BusinessFragement.newInstance(2));
        fragments.add(BusinessFragement.newInstance(3));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ticketQueryCompany.setText("出行管理");
        searchListBtn.setVisibility(View.VISIBLE);

        // On OK the popup is closed and the four criteria leave as a BUSINESS_MAN_SEARCH_VALUE
        // event; the event's listeners, not this activity, run the search.
        businessSearchPoP = new BusinessSearchPoP(this, new QuadInputListener() {
            @Override
            public void onClickOk(String startDate, String endDate, String tripMan, String toAddress) {
                BusinessSearchInfo info = new BusinessSearchInfo();
                info.setTripMan(tripMan);
                info.setApplyDateBegin(startDate);
                info.setApplyDateEnd(endDate);
                info.setToAddress(toAddress);
                businessSearchPoP.dismissDilog();
                EventBusUtil.sendEvent(new Event<>(EventCode.BUSINESS_MAN_SEARCH_VALUE, info));
            }
        });
        searchListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is anchored to the title bar view.
                businessSearchPoP.show(BusinessActivity.this, rela_include_title);
            }
        });


        findFundViewPager.setAdapter(new BusinessTabViewAdapter(getSupportFragmentManager(), this, fragments));
        // With three pages, a limit of 2 keeps every page's fragment created while any one page is
        // shown.
        findFundViewPager.setOffscreenPageLimit(2);
        slidingTabsBusinessList.setDistributeEvenly(true);
        slidingTabsBusinessList.setViewPager(findFundViewPager);
        // The starting page is set only after the adapter and tabs are attached; if the extra is
        // missing, the first page opens.
        findFundViewPager.setCurrentItem(getIntent().getIntExtra("type", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving this screen asks the main page to reload its data.
        EventBusUtil.sendEvent(new Event<>(EventCode.REFRESH_MAIN_PAGE_DATA));
    }


    /**
     * Child 0 of the tab layout is the tab strip, and its child 1 is the second tab. A positive
     * num shows that tab's tv_num with the count (3 shows "3"); zero or a negative number hides it
     * with GONE. This works only after setViewPager has created the tabs.
     */
    public void setBadgeNum(int num) {
        //显示TextView
        if (num > 0) {
            ((TextView) (((LinearLayout) slidingTabsBusinessList.getChildAt(0)).getChildAt(1)).findViewById(R.id.tv_num)).setVisibility(View.VISIBLE);
            ((TextView) (((LinearLayout) slidingTabsBusinessList.getChildAt(0)).getChildAt(1)).findViewById(R.id.tv_num)).setText(num + "");
        } else {
            ((TextView) (((LinearLayout) slidingTabsBusinessList.getChildAt(0)).getChildAt(1)).findViewById(R.id.tv_num)).setVisibility(View.GONE);
        }
    }

    /**
     * Works like setBadgeNum, but for the third tab (strip child 2).
     */
    public void setCopyBadgeNum(int num) {
        //显示TextView
        if (num > 0) {
            ((TextView) (((LinearLayout) slidingTabsBusinessList.getChildAt(0)).getChildAt(2)).findViewById(R.id.tv_num)).setVisibility(View.VISIBLE);
            ((TextView) (((LinearLayout) slidingTabsBusinessList.getChildAt(0)).getChildAt(2)).findViewById(R.id.tv_num)).setText(num + "");
        } else {
            ((TextView) (((LinearLayout) slidingTabsBusinessList.getChildAt(0)).getChildAt(2)).findViewById(R.id.tv_num)).setVisibility(View.GONE);
        }
    }

}
