/*
 * Draws, after the list's rows, a copy of the group header that the top visible row belongs to. It
 * records that header's position and top edge for PinnedHeaderRecyclerView's tap handling. The
 * copy is a view holder made and bound through the adapter's pinned hooks. It is measured and laid
 * out by hand because it is never added to the list.
 */
package com.jaldavan.widget.recycleview.pinned;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.widget.recycleview.expand.RecyclerExpandBaseAdapter;

/**
 * Keeps the group header of the first visible row drawn at the top of the list while its group
 * scrolls by. The next group's header pushes it up as it arrives.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Reused from frame to frame and made again only when the header's view type changes.
     */
    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedViewType = -1;
    private int pinnedPosition = -1;
    private int pinnedTop;

    /**
     * The adapter position of the header drawn at the top, or -1 when none is drawn.
     */
    public int getPinnedPosition() {
        return pinnedPosition;
    }

    /**
     * The header's bottom edge in the list, 0 when none is drawn.
     */
    public int getPinnedBottom() {
        return pinnedHolder == null || pinnedPosition < 0 ? 0 : pinnedTop + pinnedHolder.itemView.getHeight();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Cleared first so that every early return below reports no header.
        pinnedPosition = -1;
        if (!(parent.getAdapter() instanceof RecyclerExpandBaseAdapter) || parent.getChildCount() == 0) {
            return;
        }
        RecyclerExpandBaseAdapter<?, ?, RecyclerView.ViewHolder> adapter =
                (RecyclerExpandBaseAdapter<?, ?, RecyclerView.ViewHolder>) parent.getAdapter();
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        int header = first;
        // Walks back from the first visible row to the nearest header row; if none is found,
        // nothing is drawn.
        while (header >= 0 && !adapter.isPinnedPosition(header)) {
            header--;
        }
        if (header < 0) {
            return;
        }
        int viewType = adapter.getItemViewType(header);
        if (pinnedHolder == null || pinnedViewType != viewType) {
            pinnedHolder = adapter.onCreatePinnedViewHolder(parent, viewType);
            pinnedViewType = viewType;
        }
        adapter.onBindPinnedViewHolder(pinnedHolder, header);
        View view = pinnedHolder.itemView;
        // Width is the list's inner width. Height is the fixed layout height if one is set,
        // otherwise the view's own measured height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        pinnedTop = 0;
        // Looks only at the first header row below the top child: once its top rises above the
        // pinned height, the copy moves up with it. A 60 px header with the next header at top 40
        // gets pinnedTop -20, so its bottom sits on the next header.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.isPinnedPosition(position)) {
                if (child.getTop() < view.getMeasuredHeight()) {
                    pinnedTop = child.getTop() - view.getMeasuredHeight();
                }
                break;
            }
        }
        pinnedPosition = header;
        canvas.save();
        // Shifted by the left padding to line up with the rows.
        canvas.translate(parent.getPaddingLeft(), pinnedTop);
        view.draw(canvas);
        canvas.restore();
    }
}
