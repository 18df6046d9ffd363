/*
 * RecyclerView item decoration for a GridLayoutManager that sets horizontal offsets for each item
 * from its span size and column, with no vertical offsets.
 */
package com.jaldavan.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.utils.DensityUtils;

/**
 * <p>设置RecyclerView的间距</p>
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount, spacing;
    private Context context;

    public SpaceItemDecoration(Context context, int spanCount, int spacing) {
        this.context = context;
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Both casts require the RecyclerView's layout manager to be a GridLayoutManager.
        if (1 == ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup().getSpanSize(parent.getChildAdapterPosition(view))) {
            int column = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup().getSpanIndex(parent.getChildAdapterPosition(view), spanCount);
            // Example with a screen width of 1080 px, density 3 (23 dp = 69 px) and spacing 10:
            // itemWidth is (1080 − 138 − 40) / 3 = 300 after integer division. Column 0 gets 69
            // left and 300 right, the last column gets 69 right, middle columns get 300 right, and
            // items with any other span size get only 13 dp left.
            int itemWidth = (DensityUtils.screenWidth(context) - DensityUtils.dipToPx(context, 23f) * 2 - spacing * 4) / 3;
            if (0 == column) {
                outRect.set(DensityUtils.dipToPx(context, 23f), 0, itemWidth, 0);
            } else if ((spanCount - 1) == column) {
                outRect.set(0, 0, DensityUtils.dipToPx(context, 23f), 0);
            } else {
                outRect.set(0, 0, itemWidth, 0);
            }
        } else {
            outRect.set(DensityUtils.dipToPx(context, 13f), 0, 0, 0);
        }


    }


}
