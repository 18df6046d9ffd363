/*
 * Builds one tab per ViewPager page inside a TabStrip, its only child, and keeps the titles and
 * the sliding bar in step with the pager through one page-change listener. setCustomTabView and
 * setDistributeEvenly are read only while setViewPager builds the tabs, so they must be called
 * before it. Colours are applied by updateTitles whenever the selected page or the current-item
 * colour changes.
 */
package com.jaldavan.widget.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab titles over a ViewPager, with a bar under the selected one. Its first child is
 * the LinearLayout that holds one view per tab. The selected title takes the current-item
 * colour; the others take the SlidingTabAdapter's colour for their page, or grey.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int DEFAULT_TEXT_COLOR = 0xFF666666;

    private final TabStrip tabStrip;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    private int currentItemColor = 0xFF2A86E8;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the scroll view's width, which gives weighted tabs room to
        // spread out.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setCurrentItemColor(int color) {
        currentItemColor = color;
        updateTitles();
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first colour is used; with none, the bar takes the current-item colour.
        tabStrip.indicatorPaint.setColor(colors.length > 0 ? colors[0] : currentItemColor);
        tabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        // The old pager's listener is removed so that pager stops moving this strip.
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        tabStrip.removeAllViews();
        // A null pager leaves the row empty.
        if (viewPager == null) {
            return;
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is the fraction of the way to the next page, which the strip uses
                // to slide the bar.
                tabStrip.move(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                updateTitles();
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    // Scrolls so the selected tab is centred: a 1080 px wide view with a tab at
                    // left 900, 200 px wide, scrolls to 900 - 440 = 460. HorizontalScrollView
                    // clamps values past either end.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View tab;
            TextView title;
            if (tabViewLayoutId != 0) {
                // Inflated against the strip without attaching, so the layout's own LinearLayout
                // params are kept. If the text view id is not found, the tab shows no title.
                tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                title = tab.findViewById(tabViewTextViewId);
            } else {
                title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                title.setPadding(padding, padding, padding, padding);
                tab = title;
            }
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
            }
            if (distributeEvenly) {
                // Zero width with weight 1 gives every tab an equal share of the strip.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                tab.setLayoutParams(params);
            }
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the page changes, this fires onPageSelected above, which recolours the
                    // titles and scrolls the row.
                    SlidingTabLayout.this.viewPager.setCurrentItem(page);
                }
            });
            tabStrip.addView(tab);
        }
        // Puts the bar under the pager's current page before any scrolling happens.
        tabStrip.move(viewPager.getCurrentItem(), 0);
        updateTitles();
    }

    private void updateTitles() {
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            // A tab whose title view is missing or is not a TextView keeps its colour.
            View title = tabViewLayoutId != 0 ? tab.findViewById(tabViewTextViewId) : tab;
            if (!(title instanceof TextView)) {
                continue;
            }
            int color;
            if (i == viewPager.getCurrentItem()) {
                color = currentItemColor;
            } else if (adapter instanceof SlidingTabAdapter) {
                color = ((SlidingTabAdapter) adapter).getTextColor(i);
            } else {
                color = DEFAULT_TEXT_COLOR;
            }
            ((TextView) title).setTextColor(color);
        }
    }

    /**
     * The row of tabs; draws the selection bar under the selected tab, sliding with the pager.
     */
    private static class TabStrip extends LinearLayout {
        /**
         * Package-visible so the outer class can recolour the bar.
         */
        final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int indicatorHeight;
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout with no background skips onDraw unless this is cleared.
            setWillNotDraw(false);
            indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
            indicatorPaint.setColor(0xFF2A86E8);
        }

        void move(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            // The bar is interpolated between the two tabs: tab 0 at 0..200 and tab 1 at 200..500
            // with offset 0.5 give a bar from 100 to 350.
            if (next != null && offset > 0) {
                left += (next.getLeft() - left) * offset;
                right += (next.getRight() - right) * offset;
            }
            // Drawn as a strip indicatorHeight tall along the bottom edge of the row.
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }
}
