/*
 * Wraps another RecyclerView adapter and shows a single placeholder row while the wrapped adapter
 * has no items. Count, view type, holder creation and binding are passed through to the wrapped
 * adapter for everything except that row. The placeholder's view comes from setPlaceHolderView,
 * which must be called before an empty list is displayed.
 */
package com.jaldavan.adapters.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MulitStatusAdapterWapper<B extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Integer.MIN_VALUE keeps the placeholder type apart from the wrapped adapter's view types, as
     * long as that adapter never uses this value.
     */
    private static final int VIEW_TYPE_PLACEHOLDER = Integer.MIN_VALUE;
    private static final int VIEW_TYPE_CONTENT = 2;

    private B adapter;
    private FrameLayout placeHolderView;

    public MulitStatusAdapterWapper(B adapter) {
        this.adapter = adapter;
    }

    public B getAdapter() {
        return adapter;
    }

    @Override
    public int getItemCount() {
        // An empty wrapped adapter still reports one row, the placeholder.
        return adapter.getItemCount() == 0 ? 1 : adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty wrapped adapter shows the placeholder; otherwise each content row keeps the
        // wrapped adapter's own type.
        return adapter.getItemCount() == 0 ? VIEW_TYPE_PLACEHOLDER : adapter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder holds no data, so it is never bound.
        if (getItemViewType(position) != VIEW_TYPE_PLACEHOLDER) {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_PLACEHOLDER:
                // The same FrameLayout is wrapped each time. If setPlaceHolderView was never
                // called, the null view makes the RecyclerView.ViewHolder constructor throw.
                return new PlaceHolder(placeHolderView);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    public void setPlaceHolderView(FrameLayout placeHolderView) {
        this.placeHolderView = placeHolderView;
    }

    public static class PlaceHolder extends RecyclerView.ViewHolder {

        public PlaceHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
