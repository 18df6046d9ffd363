/*
 * Draws a pinned section header over the top of a RecyclerView whose adapter implements
 * StickyHeaderProvider. On each draw pass it finds the nearest header at or above the first
 * visible child, creates and binds a new view holder for that position, measures and lays the view
 * out by hand, and paints it at the top. When the next header scrolls into that area, the pinned
 * header is shifted up so it looks pushed out. It reserves no item space, so the header overlays
 * the content.
 */
package com.jaldavan.city;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @descrption: sticky 城市head
 */

public class StickinessHeadDecoration extends RecyclerView.ItemDecoration {

    /**
     * Walks back from `from` to 0 and returns -1 when there is no header; with `from` equal to -1
     * the loop does not run.
     */
    private int findHeaderPosition(int from, StickyHeaderProvider headerProvider) {
        int pos = -1;
        for (int i = from; i >= 0; i--) {
            if (headerProvider.isHeader(i)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof StickyHeaderProvider)) return;
        if (parent.getChildCount() > 0) {
            StickyHeaderProvider headerProvider = (StickyHeaderProvider) parent.getAdapter();
            View v = parent.getChildAt(0);
            // This can be RecyclerView.NO_POSITION (-1), in which case no header is found and
            // nothing is drawn.
            int pos = parent.getChildAdapterPosition(v);
            int findHeaderPosition = findHeaderPosition(pos, headerProvider);
            if (findHeaderPosition != -1) {
                // A new holder is created and bound on every pass, so the header always shows the
                // current data for its position.
                RecyclerView.ViewHolder viewHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(findHeaderPosition));
                adapter.onBindViewHolder(viewHolder, findHeaderPosition);
                View pinnedHeaderView = viewHolder.itemView;
                ensurePinnedHeaderViewLayout(pinnedHeaderView, parent);

                int childCount = parent.getChildCount();
                int topY = 0;
                // A header child whose top lies strictly between 0 and the pinned height pushes
                // the pin up: with height 60 and top 20, topY = -40, so the pin's bottom meets
                // that header's top. If several children qualify, the last one wins; a top of
                // exactly 0 leaves topY at 0.
                for (int index = 0; index < childCount; index++) {
                    View child = parent.getChildAt(index);
                    final int adapterPosition = parent.getChildAdapterPosition(child);
                    if (headerProvider.isHeader(adapterPosition)) {
                        int top1 = child.getTop();
                        int height = pinnedHeaderView.getHeight();
                        if (top1 < height && top1 > 0) {
                            topY = top1 - height;
                        }
                    }
                }
                // The header view must carry RecyclerView.LayoutParams, because leftMargin sets
                // the horizontal offset; null params throw here.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) pinnedHeaderView.getLayoutParams();
                if (lp == null) {
                    throw new NullPointerException("PinnedHeaderItemDecoration");
                }
                // save and restore bracket the translate and clip so later drawing on this canvas
                // is not shifted or clipped.
                c.save();
                c.translate(lp.leftMargin, topY);
                c.clipRect(0, 0, parent.getWidth(), pinnedHeaderView.getMeasuredHeight());

                pinnedHeaderView.draw(c);
                c.restore();
            }
        }
    }

    private void ensurePinnedHeaderViewLayout(View view, RecyclerView recyclerView) {
        // Measures only when a layout is pending. Width is EXACTLY the RecyclerView width minus
        // the horizontal margins; height is EXACTLY lp.height when positive, otherwise
        // UNSPECIFIED, so MATCH_PARENT and WRAP_CONTENT both fit the content.
        if (view.isLayoutRequested()) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (lp == null) {
                throw new NullPointerException("PinnedHeaderItemDecoration");
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredWidth() - lp.leftMargin - lp.rightMargin, View.MeasureSpec.EXACTLY);
            int heightSpec;
            if (lp.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            view.measure(widthSpec, heightSpec);
            // Laid out at the origin; its position on screen comes from the canvas translate in
            // onDrawOver.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    /**
     * No offsets are added, so no space is reserved for the pinned header.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    }
}
