/*
 * Supplies a sliding tab strip with a caller-supplied fragment list, one page per entry, with
 * fixed titles and black tab text. Titles come from a two-entry array indexed by position, so the
 * fragment list must hold no more than two pages.
 */
package com.jaldavan.adapters.order;

import android.content.Context;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaldavan.widget.sliding.SlidingTabAdapter;

import java.util.List;

public class CarOrderTabViewAdapter extends SlidingTabAdapter {
    private final int tabCount = 2;
    private String[] titles = {"专车行程", "私人公用"};

    private Context context;
    private List<Fragment> fragments;

    public CarOrderTabViewAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count is the fragment list's size, and an empty list gives zero pages.
        return (fragments.size() == 0) ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getTextColor(int position) {
        return Color.BLACK;
    }
}
