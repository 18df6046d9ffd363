/*
 * A ScrollView that reports every change of scroll position to an optional listener. It passes the
 * new and old horizontal and vertical offsets in the same order that onScrollChanged receives
 * them.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.jaldavan.listeners.IntQuadListener;

/**
 * 可监听ScrollView 滚动
 */
public class OnScrollView extends ScrollView {

    private IntQuadListener listener;

    public OnScrollView(Context context) {
        super(context);
    }

    public OnScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(IntQuadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // With no listener set, a scroll change is handled only by ScrollView itself.
        if (listener != null) {
            listener.onRectChanged(l, t, oldl, oldt);// 滚动位置变化时回调
        }
    }
}
