/*
 * Feeds a list with one text row per HotelSearchItem, showing its name and marking the row at
 * selectedPosition. Mode 1 marks that row with a white background against grey ones. Any other
 * mode keeps every background white and marks the row with blue text against black. The setters do
 * not notify the list, so a new selection or mode appears only when rows are next drawn.
 */
package com.jaldavan.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.entity.hotel.HotelSearchItem;

import java.util.List;

public class HotelAreaAdapter extends BaseAdapter {

    private List<HotelSearchItem> items;
    private Context context;
    /**
     * Starts at 0, so the first row is marked before any selection is made; no bounds check is
     * done.
     */
    private int selectedPosition = 0;

    private int displayMode;// 1: selection shown by background colour, otherwise by text colour

    public HotelAreaAdapter(Context context, List<HotelSearchItem> items) {
        this.context = context;
        this.items = items;
        displayMode = 1;
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns null here and 0 below, so callers must read rows from their own list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView holder;
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.item_hotel_area_left, null);
            holder = (TextView) convertView.findViewById(R.id.tx_hotel_area);
            // The tag holds the TextView itself, so recycled rows skip the lookup.
            convertView.setTag(holder);
        } else {
            holder = (TextView) convertView.getTag();
        }
        if (displayMode == 1) {
            if (selectedPosition == position) {
                holder.setBackgroundColor(context.getResources().getColor(R.color.CFFFFFF));
            } else {
                holder.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
            }
        } else {

            holder.setBackgroundColor(context.getResources().getColor(R.color.CFFFFFF));
            if (selectedPosition == position) {
                holder.setTextColor(context.getResources().getColor(R.color.tx_blue));
            } else {
                holder.setTextColor(context.getResources().getColor(R.color.tx_black));
            }
        }
        holder.setText(items.get(position).getName());

        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


}
