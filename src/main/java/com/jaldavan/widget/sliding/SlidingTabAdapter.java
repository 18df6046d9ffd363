package com.jaldavan.widget.sliding;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of a SlidingTabLayout, each with the colour of its tab title when not selected.
 */
public abstract class SlidingTabAdapter extends FragmentPagerAdapter {

    public SlidingTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract int getTextColor(int position);
}
