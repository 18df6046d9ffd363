/*
 * A repeating runnable on the main thread turns one page each interval while autoScroll is set.
 * After the last page it goes back to the first. startAutoScroll and stopAutoScroll set the flag
 * and post or remove the runnable. dispatchTouchEvent holds the timer while a finger is down and
 * restarts the full interval on release. The constructor uses reflection to swap the pager's
 * private scroller for a CustomDurationScroller with a factor of 3.0.
 */
package com.jaldavan.widget.autoScrollView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns to the next page every interval once startAutoScroll is called, back to
 * the first after the last. A finger on the pager pauses it. Page turns are slowed down by a
 * CustomDurationScroller.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long DEFAULT_INTERVAL = 3000;
    private static final double SCROLL_FACTOR = 3.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = DEFAULT_INTERVAL;
    private boolean autoScroll;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // Nothing turns while there is no adapter or only one page.
            if (autoScroll && adapter != null && adapter.getCount() > 1) {
                int page = getCurrentItem() + 1;
                // Example: with 4 pages, page 3 leads to 4, which is not less than 4, so the pager
                // goes back to 0.
                setCurrentItem(page >= adapter.getCount() ? 0 : page, true);
            }
            // The runnable reposts itself only while autoScroll is set, so stopAutoScroll ends the
            // chain even if a tick is already running.
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // mScroller is a private field of ViewPager. If the lookup or the assignment throws,
            // the exception is swallowed and pages turn at ViewPager's own speed.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            CustomDurationScroller durationScroller = new CustomDurationScroller(context);
            durationScroller.setScrollDurationFactor(SCROLL_FACTOR);
            scroller.set(this, durationScroller);
        } catch (Exception e) {
            // keep the default page-turn speed
        }
    }

    public void setInterval(long interval) {
        // The new interval is used from the next post onward; a tick that is already waiting keeps
        // its old delay.
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing any pending tick first stops repeated start calls from running two chains.
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (autoScroll) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A finger going down cancels the pending turn, so the page cannot move while it
                // is being dragged.
                handler.removeCallbacks(next);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(next);
                // After release the countdown starts over, giving a full interval before the next
                // automatic turn.
                handler.postDelayed(next, interval);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching removes the pending tick, so the handler no longer posts turns to a view that
        // is off screen.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
