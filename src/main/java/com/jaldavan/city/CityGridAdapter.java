/*
 * Adapts a list of wrapped city models to a GridView using two cell layouts: one for the location
 * city, which has a mark image, and one for ordinary cities. Each cell's width is set once, when
 * its view is first inflated, from the screen width minus the grid's padding and spacing, divided
 * by the column count. Recycled views keep their holder in the view tag, so only the name, the
 * mark visibility and the selected or unselected colours are rebound for each position.
 */
package com.jaldavan.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daldavel.commonlib.util.DisplayUtil;
import com.jaldavan.activities.R;

import java.util.List;

/**
 * @descrption: 城市选择界面的城市grid
 */

public class CityGridAdapter<T extends ICityModel> extends BaseAdapter {

    /**
     * Returned by getItemViewType; BaseAdapter requires view types in the range 0 to
     * getViewTypeCount() - 1.
     */
    private static final int VIEW_TYPE_LOCATION = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private Context context;
    /**
     * Held by reference and read on every call, so a change to this list shows up only after the
     * adapter is notified.
     */
    private List<CityModelWrapper<T>> items;
    /**
     * Read only for its padding, horizontal spacing and column count when sizing cells.
     */
    private GridView gridView;

    public CityGridAdapter(Context context, List<CityModelWrapper<T>> items, GridView gridView) {
        this.context = context;
        this.items = items;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout is chosen by the wrapper's location flag, not by anything in the wrapped
        // model.
        if (items.get(position).isLocationCity()) {
            return VIEW_TYPE_LOCATION;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getViewTypeCount() {
        // With two types, a recycled view passed in is always of the same layout as the position,
        // so its holder matches.
        return 2;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        View view;
        CityGridViewHolder holder;
        int viewType = getItemViewType(position);

        if (v == null) {
            holder = new CityGridViewHolder();
            //grid的总宽度
            int totalWidth = DisplayUtil.getScreenWidth(context) - gridView.getPaddingLeft() - gridView.getPaddingRight() - (gridView.getHorizontalSpacing() * (gridView.getNumColumns() - 1));
            // Cell width is totalWidth / columns with integer division; for example, screen 1080,
            // padding 30 + 30, spacing 20 and 3 columns give 1080 - 60 - 40 = 980, and 980 / 3 =
            // 326 px per cell.
            if (viewType != VIEW_TYPE_LOCATION) {
                view = LayoutInflater.from(context).inflate(R.layout.item_grid_city, parent, false);
                holder.nameView = view.findViewById(R.id.tv_city_name);
                // The ordinary layout sizes the name TextView, not the root view.
                ViewGroup.LayoutParams layoutParams = holder.nameView.getLayoutParams();
                layoutParams.width = totalWidth / gridView.getNumColumns();
                holder.nameView.setLayoutParams(layoutParams);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_grid_location_city, parent, false);
                holder.nameView = view.findViewById(R.id.tv_city_name);
                holder.markView = view.findViewById(R.id.iv_location_mark);
                // The location layout sizes the root view, which inflate(..., parent, false) gives
                // params generated by the parent.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = totalWidth / gridView.getNumColumns();
                view.setLayoutParams(layoutParams);
            }
            view.setTag(holder);
        } else {
            view = v;
            // A recycled view reuses its holder, so markView is present exactly when the type is
            // the location type.
            holder = (CityGridViewHolder) view.getTag();
        }
        CityModelWrapper<T> model = items.get(position);
        if (viewType == VIEW_TYPE_LOCATION) {
            // Only location cells have a markView; for them isLocationCity is true, so the mark is
            // shown.
            holder.markView.setVisibility(model.isLocationCity() ? View.VISIBLE : View.GONE);
        }
        holder.nameView.setText(model.getDisplayCityName());

        //选中状态
        holder.nameView.setBackgroundResource(model.isSelect() ? R.drawable.shape_stroke_2a86e8_r_2 : R.drawable.shape_rectangle_stroke_cd8d8d8_r2);
        // The background and the text colour both follow isSelect, which the wrapper takes from
        // the underlying model.
        holder.nameView.setTextColor(model.isSelect() ? ContextCompat.getColor(context, R.color.C2A86E8) : ContextCompat.getColor(context, R.color.C333333));

        return view;
    }

    /**
     * Caches the view lookups for a cell; markView stays null for ordinary cells.
     */
    public static class CityGridViewHolder {
        TextView nameView;
        ImageView markView;
    }

}
