/*
 * Drives PullToRefreshView with synthetic touch drags over a three-row ListView and counts how
 * often its header-refresh listener runs. showList lays the view out at 480 by 800 pixels so that
 * the touch points fall inside it. drag sends a down, two moves and an up at fixed times. The
 * listener counts each reload and reports it complete at once, so that a later drag can refresh
 * again.
 */
package com.jaldavan.widget;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The order and approval lists reload when pulled down from their top far enough; a short pull
 * only springs back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshViewTest {

    /**
     * A one-element array lets the anonymous listener increment the count; it holds the reloads
     * since the list was shown.
     */
    private final int[] reloads = new int[1];

    private PullToRefreshView showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshView view = new PullToRefreshView(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("A", "B", "C")));
        view.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView v) {
                reloads[0]++;
                // Completing at once returns the header to rest, so the next drag in the test
                // starts from a finished refresh.
                v.onHeaderRefreshComplete("最近更新:12-15 10:30");
            }
        });
        activity.setContentView(view);
        // Measuring and laying out by hand with exact sizes gives the view and the list real
        // bounds without waiting for a frame.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    private static void drag(PullToRefreshView view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // A small first move of 10 pixels comes before the jump to toY, so the drag begins near
        // fromY.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, fromY + 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void longPullFromTopReloadsShortPullDoesNot() {
        PullToRefreshView view = showList();
        // A 30-pixel pull (100 to 130) only springs back; the 500-pixel pulls below (100 to 600)
        // each reload once.
        drag(view, 100, 130);
        assertEquals(0, reloads[0]);
        drag(view, 100, 600);
        assertEquals(1, reloads[0]);
        drag(view, 100, 600);
        assertEquals(2, reloads[0]);
    }
}
