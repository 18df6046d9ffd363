/*
 * ScrollView that reports each change in its vertical scroll offset to a single registered
 * ScrollListener.
 */
package com.jaldavan.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * <p>将纵向滚动位置通知给监听器的ScrollView</p>
 */

public class CalculateHeightScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public CalculateHeightScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the superclass has handled the change; t is the new top offset in pixels, and
        // with no listener set the event is dropped.
        if (null != scrollListener) {
            scrollListener.onVerticalScroll(t);
        }
    }

    /**
     * 监听滚动的监听器
     */
    public interface ScrollListener {
        void onVerticalScroll(int y);
    }

    /**
     * 添加滑动监听器
     *
     * @param scrollListener
     */
    public void setOnScrollListener(ScrollListener scrollListener) {
        // Only one listener is kept: a new one replaces the old, and null stops the callbacks.
        this.scrollListener = scrollListener;
    }

    public CalculateHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalculateHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
