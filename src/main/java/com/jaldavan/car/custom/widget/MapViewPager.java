package com.jaldavan.car.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MapViewPager extends ViewPager {
    public MapViewPager(@NonNull Context context) {
        super(context);
    }

    public MapViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // Small horizontal drags are left to the child view (e.g. a map) instead of paging.
    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // dx is in pixels, and exactly 50 still counts as small. For example, dx = 30 returns
        // true, which tells ViewPager a child can scroll; dx = -80 falls back to ViewPager's own
        // check.
        if (Math.abs(dx) > 50) {
            return super.canScroll(v, checkV, dx, x, y);
        } else {
            return true;
        }
    }
}
