/*
 * Turns a vertical drag on the layout into a pull of its header or footer row when the list inside
 * cannot scroll any further that way. A single value, the header row's top margin, positions both
 * rows. At -rowHeight both rows are off screen. At 0 the header shows. At -2 * rowHeight the
 * content is shifted up one row, which brings the footer into view. onInterceptTouchEvent takes
 * the gesture away from the list when a pull is possible, and onTouchEvent moves the margin.
 * release() then either starts a refresh or snaps the rows back.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.utils.DensityUtils;

/**
 * A vertical layout around one scrolling list. Pulled down while the list is at its top, a
 * header row follows the finger, and letting go past the header's height calls the header
 * listener (reload). Pulled up while the list is at its end, a footer row shows and calls the
 * footer listener (next page). The caller closes the row again with onHeaderRefreshComplete or
 * onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /**
     * The rows move 0.4 of the finger's distance, so a finger drag of 100 px shifts the margin by
     * 40 px.
     */
    private static final float PULL_RATIO = 0.4f;
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final TextView headerView;
    private final TextView footerView;
    /**
     * The height of each row, converted from 50dp to pixels; every margin threshold below is a
     * multiple of it.
     */
    private final int rowHeight;
    /**
     * Empty means the header shows a single line; any other text becomes a second line under the
     * header's label.
     */
    private String lastUpdated = "";
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    private boolean hasRefresh = true;
    private boolean hasFooter = true;
    /**
     * This is set in release() and cleared by either complete call; while it is set, canPull
     * refuses every new pull.
     */
    private boolean refreshing;
    /**
     * The pull chosen for the current gesture: PULL_NONE until a move decides it, and it is reset
     * on each DOWN and after release().
     */
    private int pullState = PULL_NONE;
    /**
     * The raw screen Y of the last event handled; each move measures from here.
     */
    private float lastY;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rowHeight = DensityUtils.dp2px(context, 50);
        headerView = createRow(context, "下拉刷新");
        footerView = createRow(context, "上拉加载更多");
        addView(headerView, 0);
        // A negative top margin equal to the row's height hides the header above the top of the
        // layout, which is the resting position.
        setHeaderMargin(-rowHeight);
    }

    private TextView createRow(Context context, String text) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setText(text);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        return row;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer is added after the inflated children, so it sits below the list.
        addView(footerView);
    }

    /**
     * A view built in code gets its footer row when it is first shown.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that went through onFinishInflate already holds the footer; the parent check
        // keeps it from being added twice.
        if (footerView.getParent() == null) {
            addView(footerView);
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public void setHasRefresh(boolean hasRefresh) {
        this.hasRefresh = hasRefresh;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    public void onHeaderRefreshComplete() {
        refreshing = false;
        headerView.setText(withUpdated("下拉刷新"));
        setHeaderMargin(-rowHeight);
    }

    /**
     * Closes the header and keeps the text (such as "最近更新:12-01 10:30") to show under it.
     */
    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        this.lastUpdated = lastUpdated == null ? "" : lastUpdated.toString();
        onHeaderRefreshComplete();
    }

    public void onFooterRefreshComplete() {
        refreshing = false;
        footerView.setText("上拉加载更多");
        // The footer has no margin of its own, so closing it means returning the header margin to
        // its resting -rowHeight.
        setHeaderMargin(-rowHeight);
    }

    private String withUpdated(String text) {
        // Returns the label with lastUpdated on a second line, or the label alone when lastUpdated
        // is empty.
        return lastUpdated.isEmpty() ? text : text + "\n" + lastUpdated;
    }

    private int getHeaderMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    private void setHeaderMargin(int margin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = margin;
        headerView.setLayoutParams(params);
    }

    /**
     * The list between header and footer (through nested refresh views), or null when the layout holds none.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                // Screens that share one layout may nest refresh views; the list is the innermost's.
                return child instanceof PullToRefreshView ? ((PullToRefreshView) child).content() : child;
            }
        }
        return null;
    }

    private boolean canPull(int direction) {
        View content = content();
        // No pull may start while a refresh is running or when there is no list to test.
        if (refreshing || content == null) {
            return false;
        }
        if (direction == PULL_DOWN) {
            // canScrollVertically(-1) false means the list is already at its top, so a downward
            // drag may pull the header instead of scrolling.
            return hasRefresh && headerListener != null && !content.canScrollVertically(-1);
        }
        return hasFooter && footerListener != null && !content.canScrollVertically(1);
    }

    /**
     * The direction the finger may pull the rows in, PULL_NONE if the list should scroll instead.
     */
    private int pullFor(float dy) {
        if (dy > 0 && canPull(PULL_DOWN)) {
            return PULL_DOWN;
        }
        if (dy < 0 && canPull(PULL_UP)) {
            return PULL_UP;
        }
        return PULL_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                pullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move's direction decides whether the layout takes the gesture. lastY
                // is left at the DOWN point, so onTouchEvent measures its first step from there.
                pullState = pullFor(event.getRawY() - lastY);
                return pullState != PULL_NONE;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a refresh runs, touches are left to LinearLayout's default handling and the rows
        // stay put.
        if (refreshing) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                pullState = PULL_NONE;
                // Returning true on DOWN keeps the following moves of the gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullState == PULL_NONE) {
                    pullState = pullFor(event.getRawY() - lastY);
                    if (pullState == PULL_NONE) {
                        return super.onTouchEvent(event);
                    }
                }
                // Example: with rowHeight 150 px, the margin starts at -150. A finger drag of 400
                // px down adds 160, giving 10, which is past 0, so the label switches to
                // release-to-refresh.
                float dy = (event.getRawY() - lastY) * PULL_RATIO;
                lastY = event.getRawY();
                int margin = getHeaderMargin() + (int) dy;
                if (pullState == PULL_DOWN) {
                    // A downward pull can never push the margin below the resting -rowHeight, and
                    // an upward pull can never raise it above that value.
                    margin = Math.max(margin, -rowHeight);
                    headerView.setText(withUpdated(margin >= 0 ? "松开刷新" : "下拉刷新"));
                } else {
                    margin = Math.min(margin, -rowHeight);
                    // The footer is fully shown at -2 * rowHeight. With rowHeight 150 px, that
                    // needs 150 px of margin, which is 375 px of finger travel at 0.4.
                    footerView.setText(margin <= -2 * rowHeight ? "松开加载" : "上拉加载更多");
                }
                setHeaderMargin(margin);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting a finger that never started a pull leaves the rows untouched.
                if (pullState != PULL_NONE) {
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        int margin = getHeaderMargin();
        // A pull only started if canPull found a listener, so headerListener is set here.
        if (pullState == PULL_DOWN && margin >= 0) {
            refreshing = true;
            setHeaderMargin(0);
            headerView.setText(withUpdated("正在刷新..."));
            headerListener.onHeaderRefresh(this);
        } else if (pullState == PULL_UP && margin <= -2 * rowHeight) {
            refreshing = true;
            // The margin stays at -2 * rowHeight, keeping the footer visible until
            // onFooterRefreshComplete.
            setHeaderMargin(-2 * rowHeight);
            footerView.setText("正在加载...");
            footerListener.onFooterRefresh(this);
        } else {
            // The pull stopped short of its threshold, so both rows snap back to rest.
            setHeaderMargin(-rowHeight);
        }
        pullState = PULL_NONE;
    }
}
