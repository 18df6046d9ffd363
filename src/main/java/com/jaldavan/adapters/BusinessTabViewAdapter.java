/*
 * Feeds a sliding tab pager with a caller-supplied list of fragments, one page per fragment,
 * titled from a parallel string array. Every tab's text is black.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaldavan.widget.sliding.SlidingTabAdapter;

import java.util.List;

public class BusinessTabViewAdapter extends SlidingTabAdapter {

    private final int tabCount = 2;
    /**
     * These defaults stay in place when the constructor without titles is used.
     */
    private String[] titles = new String[]{"我的申请", "待/已处理", "抄送于我"};
    private Context context;
    private List<Fragment> fragments;

    public BusinessTabViewAdapter(FragmentManager fm, Context context, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.titles = titles;
        this.context = context;
        this.fragments = fragments;
    }

    public BusinessTabViewAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    /**
     * The page count comes from the fragment list alone. The titles array must have at least as
     * many entries as there are fragments, or getPageTitle throws ArrayIndexOutOfBoundsException.
     */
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

    /**
     * Black is returned for every position, whether or not its tab is selected.
     */
    @Override
    public int getTextColor(int position) {
        return Color.BLACK;
    }
}
