package com.jaldavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swipe handling can be switched off. While isScrollBlocked is set, it neither
 * intercepts nor consumes touches, so drags pass to its children and pages change only when the
 * program sets them.
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * True (the default) blocks swiping, and false gives normal pager touch handling.
     */
    private boolean isScrollBlocked=true;


    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the event to the page content instead of starting a drag.
        if(isScrollBlocked){
            return false;
        }else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(isScrollBlocked){
            return false;
        }else{
            return super.onTouchEvent(event);
        }
    }
    public void setScanScroll(boolean isScrollBlocked){
        this.isScrollBlocked=isScrollBlocked;
    }
}
