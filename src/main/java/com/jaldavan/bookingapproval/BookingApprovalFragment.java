/*
 * Hosts a tabbed pager of BookingFragment pages for one list kind. onCreate reads the list tag and
 * the preselected page from the arguments, and onCreateView binds the tab strip and pager.
 * onViewCreated then runs setupTabs and posts a count request event. setupTabs builds the pages,
 * links the pager to the tabs and installs custom tab views whose indicator follows the selection.
 * updateUnreadCounts writes badge text into those same custom views.
 */
package com.jaldavan.bookingapproval;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.base.fragment.LazyFragment;
import com.jaldavan.activities.R;
import com.jaldavan.bookingapproval.adapter.BookingApprovalFragmentAdapter;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class BookingApprovalFragment extends LazyFragment {

    @Bind(R.id.booking_approval_tabs)
    TabLayout bookingApprovalTabs;
    @Bind(R.id.booking_approval_pages)
    ViewPager bookingApprovalPages;
    private List<Fragment> fragments;
    private BookingApprovalFragmentAdapter pagerAdapter;
    /**
     * Four titles, but the loops below stop at tabCount, so only indices 0 to 2 get a page and a
     * custom tab view.
     */
    private String[] tabTitles = new String[]{"机票", "酒店", "火车票", "专车"};
    private int tabCount = 3;
    private int mainPageType = 0;  //主页选择的tab类型
    /**
     * Copied into every child page's "tag" argument, where BookingFragment reads it as its list
     * type.
     */
    private int tag = 0;

    /**
     * Pages are built first because the adapter, the offscreen limit and setupWithViewPager all
     * read the fragment list. Custom views are attached only after setupWithViewPager, which
     * rebuilds the tabs from the adapter.
     */
    private void setupTabs() {
        fragments = new ArrayList<>();
        for (int i = 0; i < tabCount; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            bundle.putInt("tag", tag);//传入tag表示是申请单还是抄送
            BookingFragment fragment = new BookingFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        FragmentManager fm = getChildFragmentManager();
        pagerAdapter = new BookingApprovalFragmentAdapter(fm, fragments, tabTitles);
        // With three pages the limit is 2, so each page stays attached once created instead of
        // being destroyed when it is swiped away.
        bookingApprovalPages.setOffscreenPageLimit(fragments.size() - 1);
        bookingApprovalPages.setAdapter(pagerAdapter);
        bookingApprovalTabs.setupWithViewPager(bookingApprovalPages);
        bookingApprovalPages.setCurrentItem(mainPageType);

        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = bookingApprovalTabs.getTabAt(i);
            if (tab != null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_title_layout, null);
                ((TextView) view.findViewById(R.id.title)).setText(tabTitles[i]);
                // Both branches act alike, so the indicator shows only on the tab whose index
                // equals mainPageType: with mainPageType 2, only tab 2 gets a visible indicator.
                if (i == 0 && mainPageType == 0) {
                    view.findViewById(R.id.indicator).setBackgroundColor(getResources().getColor(R.color.C2A86E8));
                    view.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                } else {
                    if (i == mainPageType) {
                        view.findViewById(R.id.indicator).setBackgroundColor(getResources().getColor(R.color.C2A86E8));
                        view.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                    }
                }
                tab.setCustomView(view);
            }

        }

        bookingApprovalTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {      //tab被选择
                try {
                    if (tab != null) {
                        View customView = tab.getCustomView();
                        customView.findViewById(R.id.indicator).setBackgroundColor(getResources().
                                getColor(R.color.C2A86E8));
                        customView.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                        tab.setCustomView(customView);
                    }
                    // Keeps the pager in step with a tapped tab; any exception in this handler is
                    // printed and swallowed.
                    bookingApprovalPages.setCurrentItem(tab.getPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {     //tab被取消选择
                if (tab != null) {
                    try {
                        View customView = tab.getCustomView();
                        // INVISIBLE rather than GONE keeps the indicator's space, so the tab keeps
                        // its size when it is deselected.
                        customView.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
                        tab.setCustomView(customView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {     //tab被重复选择

            }
        });
    }

    /**
     * Writes a bracketed count into each of the three tabs' msgnum views, or clears it when the
     * count is zero or less: Flight 5, Hotel 0, Train 12 gives "(5)", "" and "(12)". The custom
     * view is used without a null check, so this must run after setupTabs.
     */
    public void updateUnreadCounts(int Flight, int Hotel, int Train) {
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = bookingApprovalTabs.getTabAt(i);
            if (tab != null) {
                View customView = tab.getCustomView();
                if (i == 0) {
                    if (Flight > 0) {
                        ((TextView) customView.findViewById(R.id.msgnum)).setText("(" + Flight + ")");
                    } else {
                        ((TextView) customView.findViewById(R.id.msgnum)).setText("");
                    }
                } else if (i == 1) {
                    if (Hotel > 0) {
                        ((TextView) customView.findViewById(R.id.msgnum)).setText("(" + Hotel + ")");
                    } else {
                        ((TextView) customView.findViewById(R.id.msgnum)).setText("");
                    }
                } else if (i == 2) {
                    if (Train > 0) {
                        ((TextView) customView.findViewById(R.id.msgnum)).setText("(" + Train + ")");
                    } else {
                        ((TextView) customView.findViewById(R.id.msgnum)).setText("");
                    }
                }

            }
        }
    }

    /**
     * Nothing to load here; each child page loads its own list in its fetchData.
     */
    @Override
    public void fetchData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_booking_approval;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null; a missing key yields 0 for either value.
        tag = getArguments().getInt("tag");
        mainPageType = getArguments().getInt("mainpagetype");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTabs();
        // Requests fresh counts each time the view is created; the child pages send the same event
        // code on pull-to-refresh and after marking all read.
        EventBusUtil.sendEvent(new Event<>(EventCode.BOOKING_APPROVAL_COUNT));
    }
}
