/*
 * A Scroller that scales every duration passed to startScroll by a settable factor, making the
 * scroll slower or faster than requested.
 */
package com.jaldavan.widget.autoScrollView;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class CustomDurationScroller extends Scroller {

    private double scrollFactor = 1.0;

    public CustomDurationScroller(Context context) {
        super(context);
    }

    public CustomDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }


    public void setScrollDurationFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Factor 2.0 turns a 250 ms request into 500 ms; the product is truncated, so 0.5 on 3 ms
        // yields 1 ms.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }

}
