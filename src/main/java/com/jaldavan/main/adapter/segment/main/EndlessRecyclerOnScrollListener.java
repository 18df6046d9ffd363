/*
 * Turns RecyclerView scroll callbacks into three events for a subclass: onLoadMore, onReachBottom
 * and onLoadMoreSettled. onScrollStateChanged records whether scrolling is a drag or a fling. On
 * idle, it reports either a settled load or the bottom when the last item is fully visible.
 * onScrolled records direction from dx and fires the load or bottom events when the visible window
 * reaches the end. The flags are shared between both callbacks, and the layout manager must be a
 * LinearLayoutManager or the casts throw.
 */
package com.jaldavan.main.adapter.segment.main;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Despite the names, these two flags are set from dx, so they track horizontal direction.
     */
    private boolean scrollingDown = false; //  dx > 0
    private boolean scrollingUp = false;   //  dx < 0
    private boolean dragging = false;      //  是否是手动滚动（滑动）
    private boolean autoScrolling = false; //  是否是自动滚动
    /**
     * Set when onLoadMore fires and cleared on settle or bottom, which keeps onLoadMore from
     * firing again within the same drag.
     */
    private boolean loadingMore = false;   //  上拉加载更多功能是否正在进行

    @Override
    public void onScrollStateChanged(RecyclerView rv, int state) {
        super.onScrollStateChanged(rv, state);

        LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
        // 返回当前RecyclerView完全显示的最后一个 position。
        int lastCompletelyVisibleItemPosition = llm.findLastCompletelyVisibleItemPosition();
        //  recyclerView的内容总数
        int itemCount = llm.getItemCount();

        if (state == RecyclerView.SCROLL_STATE_IDLE) { //  停止滚动
            Log.e("ysl", "滑动--停止滚动");
            //  如果到了最后一条
            if (lastCompletelyVisibleItemPosition == itemCount - 1) {
                //  如果是加载更多功能正在执行
                if (loadingMore) {
                    onLoadMoreSettled();
                    loadingMore = false;
                }
                //  否则判定为到底部
                else {
                    onReachBottom();
                }
            }
            //  修改状态
            dragging = false;
            autoScrolling = false;

        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {  //  手指滚动（滑动）
            Log.e("ysl", "滑动--手指滚动");
            dragging = true;

        } else if (state == RecyclerView.SCROLL_STATE_SETTLING) { //  自动滚动
            Log.e("ysl", "滑动--自动滚动");
            autoScrolling = true;

        }
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);

        scrollingDown = dx > 0;
        scrollingUp = dx < 0;

        LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
        int visibleItemCount = llm.getChildCount();  //屏幕中可以看见的item个数
        int totalItemCount = llm.getItemCount();     //集合中一共的item个数
        int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();  //第一个可见位置的索引

        //  当最后一个可见的item索引大于或等于总数时
        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
            //  上拉加载更多
            if (dragging && scrollingDown) {
                //  到过这段逻辑的有可能是正在加载更多，所以要加个判断
                if (autoScrolling) {
                    onReachBottom();
                    loadingMore = false;
                } else if (!loadingMore) {
                    onLoadMore();
                    loadingMore = true;
                }
            }
            //  其他情况下，都判定到达底部
            if (dragging && scrollingUp) {
                onReachBottom();
                loadingMore = false;
            }
        }
    }

    //  加载更多事件
    public abstract void onLoadMore();

    //  已经到达底部事件
    public abstract void onReachBottom();

    //  加载更多完成，稳定下来时的事件
    public abstract void onLoadMoreSettled();

}
