/*
 * Supplies fragments and tab titles to a sliding tab strip, with all tab text black. Page count
 * and content come from the fragments list. Titles come from the titles array, by default two
 * entries. getPageTitle indexes titles by position, so titles needs at least as many entries as
 * fragments.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaldavan.widget.sliding.SlidingTabAdapter;

import java.util.List;

/**
 * 订票管控tabFragment适配器
 */
public class OrderingPlicyTabViewAdapter extends SlidingTabAdapter {
    private List<Fragment> fragments;
    private Context context;
    private final int tabCount = 2;

    /**
     * Default titles for flight and hotel tabs, used by the constructor that takes no titles.
     */
    private String[] titles = {"机票", "酒店"};

    public OrderingPlicyTabViewAdapter(FragmentManager fm, Context context, List<Fragment> fragments, String titles[]) {
        super(fm);
        this.titles = titles;
        this.context = context;
        this.fragments = fragments;
    }

    /**
     * Keeps the default two titles, so the fragments list should hold at most two pages.
     */
    public OrderingPlicyTabViewAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getTextColor(int position) {
        // Every tab gets the same color, whatever its position.
        return Color.BLACK;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
