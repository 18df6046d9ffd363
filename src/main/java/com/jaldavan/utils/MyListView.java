package com.jaldavan.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down from its top: a header row follows the pull, and
 * letting go far enough calls the OnRefreshListener. onRefreshComplete closes the header again.
 */
public class MyListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float PULL_RATIO = 0.5f;

    private final TextView headerView;
    private final int headerHeight;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private float startY = -1;

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = DensityUtils.dp2px(context, 50);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setHeight(headerHeight);
        headerView.setText("下拉刷新");
        addHeaderView(headerView, null, false);
        setHeaderPadding(-headerHeight);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerView.setText("下拉刷新");
        setHeaderPadding(-headerHeight);
    }

    private void setHeaderPadding(int top) {
        headerView.setPadding(0, top, 0, 0);
        headerView.setHeight(headerHeight + top);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY < 0 && getFirstVisiblePosition() == 0) {
                    startY = event.getY();
                }
                if (startY >= 0 && !refreshing) {
                    int pull = (int) ((event.getY() - startY) * PULL_RATIO);
                    if (pull > 0) {
                        setHeaderPadding(pull - headerHeight);
                        headerView.setText(pull >= headerHeight ? "松开刷新" : "下拉刷新");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (startY >= 0 && !refreshing) {
                    int pull = (int) ((event.getY() - startY) * PULL_RATIO);
                    if (pull >= headerHeight && refreshListener != null) {
                        refreshing = true;
                        setHeaderPadding(0);
                        headerView.setText("正在刷新...");
                        refreshListener.onRefresh();
                    } else {
                        setHeaderPadding(-headerHeight);
                    }
                }
                startY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
