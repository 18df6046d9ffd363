/*
 * The base holder for city list rows. It keeps the item view's context and the select listener set
 * by the adapter, and subclasses bind from the whole wrapped list plus an index rather than from a
 * single item.
 */
package com.jaldavan.city;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseCityViewHolder<T extends ICityModel> extends RecyclerView.ViewHolder {
    protected Context context;
    protected CityPage.OnCitySelectListener<T> onItemClickListener;

    public BaseCityViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    public void setOnItemClickListener(CityPage.OnCitySelectListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected abstract void bindItem(List<CityModelWrapper<T>> items, int position);
}
