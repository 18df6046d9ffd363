/*
 * Replaces the smooth scroll of a LinearLayoutManager with a LinearSmoothScroller that lines the
 * target row's top up with the list's top and spends a fixed time per inch travelled.
 */
package com.jaldavan.widget.recycleview.layoutmanager;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager whose smooth scroll moves a target row to the top, at a
 * slower pace than the default.
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    private static final float MILLISECONDS_PER_INCH = 100f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This is milliseconds per pixel: at 480 dpi it is 100 / 480 ≈ 0.21, so a 1000 px
                // scroll takes about 208 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
