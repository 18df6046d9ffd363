/*
 * A base RecyclerView adapter for search results. It holds a mutable list that
 * BaseSearchCityFragment clears and refills before calling notifyDataSetChanged. Binding looks up
 * the item at the position and passes it to bindItem, and subclasses create the holders.
 */
package com.jaldavan.city;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchClityAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected CityPage.OnCitySelectListener<T> onItemClickListener;
    private List<T> items;

    public BaseSearchClityAdapter(Context context, CityPage.OnCitySelectListener<T> onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.items = new ArrayList<>();
    }

    /**
     * This returns the live list, not a copy, so changes need a notify call before they show.
     */
    protected List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = getItems().get(position);
        bindItem(holder, item, position);
    }

    protected abstract void bindItem(VH holder, T item, int position);
}
