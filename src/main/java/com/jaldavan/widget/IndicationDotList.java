/*
 * Keeps one child view per page, made by the current Adapter, and marks one of them selected
 * through Adapter.onPageSelected; the built-in PlainDots paints grey and blue circles. setCount
 * rebuilds all children and reapplies the kept index. setIndex repaints every child's selected
 * state. bindViewPager installs its adapter, sizes the row to the pager's page count and then
 * follows page selections. A later change in the pager's page count is not followed unless
 * setCount is called again.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page, with the current page's dot marked. setCount and setIndex drive
 * plain dots; bindViewPager lets an Adapter make each dot and follows the pager by itself.
 */
public class IndicationDotList extends LinearLayout {

    /**
     * Makes the dot of each page and shows it selected or not.
     */
    public abstract static class Adapter {
        protected abstract View getView(int position);

        protected abstract void onPageSelected(View view, boolean selected, int position);
    }

    /**
     * This is the default until bindViewPager replaces it. setCount builds with whichever adapter
     * is current, which is why bindViewPager sets it first.
     */
    private Adapter adapter = new PlainDots();
    private int index;

    public IndicationDotList(Context context) {
        this(context, null);
    }

    public IndicationDotList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        removeAllViews();
        // Each dot is 8 dp square with half that as a margin on each side. At density 3 that gives
        // 24 px dots with 24 px between neighbours.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(adapter.getView(i), params);
        }
        // Clamps the kept index to the new last dot. Index 5 with 3 pages becomes 2, and with 0
        // pages it becomes 0 with no child to mark.
        setIndex(Math.min(index, Math.max(count - 1, 0)));
    }

    public void setIndex(int index) {
        this.index = index;
        for (int i = 0; i < getChildCount(); i++) {
            adapter.onPageSelected(getChildAt(i), i == index, i);
        }
    }

    public void bindViewPager(ViewPager viewPager, Adapter adapter) {
        this.adapter = adapter;
        // Read before setCount, so the dot of the page already shown is marked at once.
        index = viewPager.getCurrentItem();
        setCount(viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndex(position);
            }
        });
    }

    private class PlainDots extends Adapter {
        @Override
        protected View getView(int position) {
            return new View(getContext());
        }

        @Override
        protected void onPageSelected(View view, boolean selected, int position) {
            // A new drawable is made on each call, so no two dots share a background.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(selected ? 0xFF2A86E8 : 0xFFDDDDDD);
            view.setBackground(dot);
        }
    }
}
