package com.jaldavan.adapters.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This wraps an adapter and shows one placeholder row in place of an empty list.
 */
public class MulitStatusAdapterWapper<B extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_PLACEHOLDER = 1;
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
        // An empty wrapped adapter still reports one item, so the placeholder is laid out.
        return adapter.getItemCount() == 0 ? 1 : adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the wrapped adapter is empty, not on position. All
        // content rows therefore share one type here.
        return adapter.getItemCount() == 0 ? VIEW_TYPE_PLACEHOLDER : VIEW_TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder has nothing to bind.
        if (getItemViewType(position) != VIEW_TYPE_PLACEHOLDER) {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (getItemViewType(viewType)) {
            case VIEW_TYPE_PLACEHOLDER:
                // setPlaceHolderView must be called before an empty list is shown;
                // RecyclerView.ViewHolder rejects a null itemView.
                return new PlaceHolder(placeHolderView);
            case VIEW_TYPE_CONTENT:
                return adapter.onCreateViewHolder(parent, viewType);
        }
        return null;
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
