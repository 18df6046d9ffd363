/*
 * Draws divider lines between the cells of a RecyclerView grid and reserves room for them.
 * getItemOffsets asks getSpanCount2 for the span count, then asks isBottomEdge and isRightEdge
 * which gaps an item gets: a right gap, a bottom gap or both, sized from the drawable's intrinsic
 * width and height. onDraw then paints a band below and a band to the right of each attached
 * child. Both edge helpers handle only GridLayoutManager and StaggeredGridLayoutManager, so under
 * any other manager every item gets both gaps.
 */
package com.jaldavan.adapters.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.util.FJLogUtil;

public class ScoreGridDecoration extends RecyclerView.ItemDecoration {
    /**
     * Its intrinsic width and height set both the gaps reserved in getItemOffsets and the size of
     * the bands painted in onDraw.
     */
    private Drawable divider; //分割线
    /**
     * Used only to stretch each horizontal band past the child's right margin, by a fixed 1 px.
     */
    private int dividerWidth = 1; //分割线宽度

    /**
     * 通过资源id获取分割线
     */
    public ScoreGridDecoration(Context context, int drawableId) {
        // Resources.getDrawable(int) throws Resources.NotFoundException for an id that names no
        // resource.
        divider = context.getResources().getDrawable(drawableId);
    }

    /**
     * 获取列数
     */
    private int getSpanCount2(RecyclerView parent) {
        // Stays -1 for any other layout manager or none; the edge checks then match neither grid
        // type and return false.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    /**
     * 判断是否在最下边
     */
    private boolean isBottomEdge(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The last row starts at childCount minus the leftover count, or minus a full row when
            // nothing is left over; e.g. 7 items in 3 columns gives 7 - 1 = 6, so only position 6 counts.
            if (pos >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount))
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            final int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (pos >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount))
                    return true;
            } else {
                // In a horizontal staggered grid the spans are rows, so every spanCount-th
                // position is on the last one; with 3 spans, positions 2, 5 and 8 match.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 画横分割线
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // getChildCount counts only the views attached now, so only on-screen items get bands,
        // while getItemOffsets works from the adapter's full count.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The band runs one dividerWidth past the right margin, so it reaches into the strip
            // that drawVertical paints for the same child.
            int right = child.getRight() + params.rightMargin + dividerWidth;
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
            FJLogUtil.error(divider.getIntrinsicHeight());

        }
    }

    /**
     * 画竖分割线
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // The vertical band starts at the child's right margin and is one intrinsic width
            // wide, which fills the right gap set in getItemOffsets.
            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();

            FJLogUtil.error(divider.getIntrinsicWidth());
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 偏移
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount2(parent); //获取列数
        // Uses the adapter's total item count, so an adapter must be set before layout.
        int childCount = parent.getAdapter().getItemCount();
        // The bottom check runs first, so an item that is on both edges gets only a right gap;
        // with 6 items in 3 columns, position 5 takes this branch.
        if (isBottomEdge(parent, itemPosition, spanCount, childCount)) {//如果是最下面一行
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isRightEdge(parent, itemPosition, spanCount, childCount)) {//如果是最右边一列
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            // Interior items get both gaps; a 10 by 2 px drawable gives them a 10 px right gap and
            // a 2 px bottom gap.
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    /**
     * 毫无疑问，绘制任何都是onDraw()方法了
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal bands are drawn first, so where the two overlap the vertical band paints over
        // them.
        drawHorizontal(c, parent);
        drawVertical(c, parent);

    }

    /**
     * 判断是否是最右边一列
     */
    private boolean isRightEdge(RecyclerView parent, int pos, int spanCount,
                                int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // With 4 columns, positions 3, 7 and 11 count as the right edge.
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            final int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // In a horizontal staggered grid the last column is found with the leftover
                // formula; 10 items over 4 spans leave 2, so positions 8 and 9 match.
                if (pos >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount))
                    return true;
            }
        }
        return false;
    }
}
