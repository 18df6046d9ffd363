/*
 * Adapts a list of HotelSearchItem to rows that each show a name and a checkbox, reusing recycled
 * rows through a ViewHolder kept in each row's tag. The checkbox mirrors each item's isClick flag,
 * so callers change the selection by updating items and refreshing the list. selectedPosition is
 * only stored and returned here.
 */
package com.jaldavan.adapters.hotel;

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
import com.jaldavan.entity.hotel.HotelSearchItem;

import java.util.List;

public class HotelAreaRightAdapter extends BaseAdapter {
    private List<HotelSearchItem> items;
    private Context context;
    private int selectedPosition = 0;

    public HotelAreaRightAdapter(Context context, List<HotelSearchItem> items) {
        this.context=context;
        this.items=items;
    }

    public List<HotelSearchItem> getItems(){
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Swaps the backing list without refreshing; the new items show after notifyDataSetChanged. A
     * null list makes getCount throw.
     */
    public void setItems(List<HotelSearchItem> items) {
        this.items = items;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first call for a row inflates it and binds it once; later calls reuse the holder
        // stored as the row's tag.
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.item_hotel_area_right, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txHotelAreaDetail.setText(items.get(position).getName());
        // Both branches are needed because a recycled row still carries the previous item's check
        // state.
        if(items.get(position).isClick()){
            holder.checkboxHotelAreaDetail.setChecked(true);
        }else{
            holder.checkboxHotelAreaDetail.setChecked(false);
        }
        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    static class ViewHolder {
        @Bind(R.id.tx_hotel_area_detail)
        TextView txHotelAreaDetail;
        @Bind(R.id.checkbox_hotel_area_detail)
        CheckBox checkboxHotelAreaDetail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
