/*
 * Feeds a single-choice list of HotelRelativeInfo rows, each showing the item's name. The row
 * whose code equals selectedCode gets blue text and a checked box, while all others get black text
 * and a clear box. Because the selection is held as a code rather than a position, it still
 * applies after setItems swaps or reorders the list. Neither setSelectedCode nor setItems notifies
 * the list, so callers must trigger a redraw.
 */
package com.jaldavan.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.hotel.HotelRelativeInfo;

import java.util.List;

public class HotelRelationAdapter extends BaseAdapter {

    private List<HotelRelativeInfo> items;
    private Context context;
    /**
     * Defaults to 0 until set, so an item whose code is 0 shows as chosen from the start.
     */
    private int selectedCode;

    public HotelRelationAdapter(Context context, List<HotelRelativeInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedCode(int selectedCode) {
        this.selectedCode = selectedCode;
    }

    public int getSelectedCode() {
        return selectedCode;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.item_select_source, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txDetail.setText(items.get(position).getName());

        // Every row with a matching code is marked, so duplicate codes show several checked rows.
        if (items.get(position).getCode() == selectedCode) {
            holder.txDetail.setTextColor(context.getResources().getColor(R.color.tx_blue));
            // Both branches set colour and check state, since a recycled row keeps its previous
            // values.
            holder.checkboxSelectDetail.setChecked(true);
        } else {
            holder.txDetail.setTextColor(context.getResources().getColor(R.color.tx_black));
            holder.checkboxSelectDetail.setChecked(false);
        }


        return convertView;
    }

    public List<HotelRelativeInfo> getItems() {
        return items;
    }

    public void setItems(List<HotelRelativeInfo> items) {
        this.items = items;
    }

    static class ViewHolder {
        @Bind(R.id.tx_detail)
        TextView txDetail;
        @Bind(R.id.checkbox_select_detail)
        CheckBox checkboxSelectDetail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
