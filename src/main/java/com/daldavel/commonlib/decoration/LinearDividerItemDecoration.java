/*
 * dividerOf decides everything. getItemOffsets reserves room after an item and onDraw paints into
 * that room, and both ask dividerOf for the drawable, so an item gets space exactly when it gets a
 * divider. The creator is called on every layout and draw pass. The drawable's intrinsic height
 * (vertical) or width (horizontal) sets the gap size.
 */
package com.daldavel.commonlib.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider after each item of a linear list, except the last. The divider of an item
 * comes from the creator registered for the item's view type, so items of other types (headers,
 * footers, empty views) get none.
 */
public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {

    public interface DrawableCreator {
        Drawable create(RecyclerView parent, int position);
    }

    private final int orientation;
    private final SparseArray<DrawableCreator> creators = new SparseArray<>();

    /**
     * orientation is RecyclerView.VERTICAL (1) or HORIZONTAL (0).
     */
    public LinearDividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setDrawableCreator(int viewType, DrawableCreator creator) {
        // A later call for the same viewType replaces the earlier creator.
        creators.put(viewType, creator);
    }

    private Drawable dividerOf(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // A count of 5 gives dividers after positions 0 to 3 and none after 4. NO_POSITION covers
        // views whose adapter position is unknown, for example while they are being removed.
        if (position == RecyclerView.NO_POSITION || adapter == null || position >= adapter.getItemCount() - 1) {
            return null;
        }
        DrawableCreator creator = creators.get(adapter.getItemViewType(position));
        return creator == null ? null : creator.create(parent, position);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Drawable divider = dividerOf(parent, view);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Drawable divider = dividerOf(parent, child);
            if (divider == null) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                // Starts at the child's bottom edge plus its bottom margin and follows
                // translationY, so the divider moves with an animating item.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                // Spans the list's width inside its padding; its thickness is the intrinsic
                // height, matching the space reserved in getItemOffsets.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            // onDraw runs before the children are drawn, so an item that overlaps the gap covers
            // the divider.
            divider.draw(c);
        }
    }
}
