/*
 * Adds a horizontal overscroll stretch to a RecyclerView: while a finger drags past the left or
 * right end, onTouchEvent grows that side's padding in proportion to the drag. It puts the cached
 * starting padding back on release, or when the list can scroll again. The last touch X and a
 * first-move flag are shared across calls, so a gesture's first ACTION_MOVE only records the
 * position and each later move measures against the previous one. The orientation setter clamps
 * its input, but the touch handling reads X in every case.
 */
package com.jaldavan.main.adapter.segment.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class BounceRecyclerView extends RecyclerView {
    /**
     * X coordinate of the previous ACTION_MOVE in the current gesture; each move compares against
     * it and then overwrites it, so padding grows per step rather than from the touch start.
     */
    private float lastPosition;
    private int orientation;
    private static final int THRESHOLD = 5;  // 拉动的阈值
    private static final int STEP = 5;     // 每次拉动变化的步距
    private boolean firstMove = true;  // 第一次触发事件滑动
    // 用 initialPadding 缓存项目设置的padding
    private int initialPaddingTop = this.getPaddingTop();
    /**
     * Field initializers run after the super constructor, so these capture the padding the XML
     * attributes applied; every reset below restores left and right from them and leaves top and
     * bottom as they are.
     */
    private int initialPaddingBottom = this.getPaddingBottom();
    private int initialPaddingLeft = this.getPaddingLeft();
    private int initialPaddingRight = this.getPaddingRight();

    public BounceRecyclerView(Context context) {
        this(context, null);
    }

    public BounceRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BounceRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getOritation() {
        return orientation;
    }

    /**
     * Any value other than HORIZONTAL or VERTICAL falls back to HORIZONTAL, so the field is only
     * ever 0 or 1; for example 5 becomes 0.
     */
    public void setOritation(int orientation) {
        if (orientation == RecyclerView.HORIZONTAL || orientation == RecyclerView.VERTICAL) {
            this.orientation = orientation;
        } else {
            this.orientation = RecyclerView.HORIZONTAL;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move of a gesture only records X and returns false without calling
                // super, so the list does not scroll on that event.
                if (firstMove) {
                    if (orientation == 0) {
                        lastPosition = ev.getX();
                    } else if (orientation == 1) {
                        lastPosition = ev.getX();
                    }
                    firstMove = false;
                    return false;
                }

                float curPosition = ev.getX();
                // canScrollHorizontally(-1) being false means the list is already at its left end.
                if (!this.canScrollHorizontally(-1)) {
                    // 此时已经拉到最左了
                    if (curPosition - lastPosition >= THRESHOLD) {
                        // 向右拉动且超过阈值
                        int paddingLeft = this.getPaddingLeft();
                        // The cast applies to the difference before integer division, e.g. last
                        // 100, current 137.9 gives 37 / 5 = 7 px added to the current left
                        // padding; repeated moves keep adding.
                        int reportLeft = (int) (curPosition - lastPosition) / STEP;
                        this.setPadding(paddingLeft + reportLeft, this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
                    } else if (curPosition - lastPosition <= -THRESHOLD) {
                        // 向左拉动且超过阈值，还原padding
                        this.setPadding(initialPaddingLeft, this.getPaddingTop(), initialPaddingRight, this.getPaddingBottom());
                    }
                }else if (!this.canScrollHorizontally(1)) {
                    // 此时已经拉到最右了
                    if (lastPosition - curPosition >= THRESHOLD) {
                        // 向左拉动且超过阈值
                        int paddingRigh = this.getPaddingRight();
                        int reportRight = (int) (lastPosition - curPosition) / STEP;
                        // Mirror of the left case: last 200, current 170 gives 30 / 5 = 6 px added
                        // to the right padding.
                        this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), paddingRigh + reportRight, this.getPaddingBottom());
                    } else if (lastPosition - curPosition <= -THRESHOLD) {
                        // 向右拉动且超过阈值，还原padding
                        this.setPadding(initialPaddingLeft, this.getPaddingTop(), initialPaddingRight, this.getPaddingBottom());
                    }
                } else {
                    // 滑动过程中，始终让padding恢复初始
                    this.setPadding(initialPaddingLeft, this.getPaddingTop(), initialPaddingRight, this.getPaddingBottom());
                }

                // Updated before handing the event to super so that the next move measures only
                // its own delta.
                lastPosition = curPosition;
                return super.onTouchEvent(ev);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松开后恢复原padding
                if (orientation == 0) {
                    setPadding(initialPaddingLeft, this.getPaddingTop(), initialPaddingRight, this.getPaddingBottom());
                } else if (orientation == 1) {
                    setPadding(initialPaddingLeft, this.getPaddingTop(), initialPaddingRight, this.getPaddingBottom());
                }
                firstMove = true;
                break;
            default:
                break;
        }

        // ACTION_DOWN, UP, CANCEL and other actions all fall through to the default RecyclerView
        // handling.
        return super.onTouchEvent(ev);
    }
}
