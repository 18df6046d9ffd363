/*
 * Each item's gap comes from the creator for its own view type, so items of unregistered types get
 * no gap, and the gap before the first item is that item's own value. All spacing is offset only;
 * nothing is drawn.
 */
package com.daldavel.commonlib.decoration;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a gap after each item of a linear list, taken from the creator registered for the item's
 * view type. With offsetEdge the list also gets the gap before its first and after its last item.
 */
public class LinearOffsetsItemDecoration extends RecyclerView.ItemDecoration {

    public interface OffsetsCreator {
        int create(RecyclerView parent, int position);
    }

    private final int orientation;
    private final SparseArray<OffsetsCreator> creators = new SparseArray<>();
    /**
     * Default true: the edge gaps apply until setOffsetEdge(false) is called.
     */
    private boolean offsetEdge = true;

    public LinearOffsetsItemDecoration(int orientation) {
        this.orientation = orientation;
    }

    public void setOffsetsCreator(int viewType, OffsetsCreator creator) {
        creators.put(viewType, creator);
    }

    public void setOffsetEdge(boolean offsetEdge) {
        this.offsetEdge = offsetEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Cleared first so every early return below leaves a zero gap.
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        OffsetsCreator creator = creators.get(adapter.getItemViewType(position));
        if (creator == null) {
            return;
        }
        int gap = creator.create(parent, position);
        boolean last = position == adapter.getItemCount() - 1;
        int before = offsetEdge && position == 0 ? gap : 0;
        // With gap 10 and 3 items, offsetEdge true gives 10/10, 0/10, 0/10 (before/after). False
        // gives 0/10, 0/10, 0/0, so gaps appear only between items.
        int after = last && !offsetEdge ? 0 : gap;
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }
}
