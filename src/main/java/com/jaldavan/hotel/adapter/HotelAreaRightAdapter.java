/*
 * Lists area names, each row with a checkbox, and marks one row as selected by position. Rows are
 * recycled through a ViewHolder stored as the view's tag, and the checked state is recomputed from
 * selectedPosition on every getView call.
 */
package com.jaldavan.hotel.adapter;

import android.content.Context;
import android.util.Log;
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
    /**
     * Starts at 0, so the first row is checked until setSelectedPosition is called.
     */
    private int selectedPosition = 0;//选中的位置

    public HotelAreaRightAdapter(Context context, List<HotelSearchItem> items) {
        this.context = context;
        this.items = items;
    }

    public List<HotelSearchItem> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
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
        final ViewHolder viewHolder;
        if (convertView == null){
            convertView = LinearLayout.inflate(context, R.layout.item_hotel_area_right, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txHotelAreaDetail.setText(items.get(position).getName());
        //选中状态
        Log.e("te",selectedPosition+"");
        // Both branches set the checkbox because a recycled row still carries the state of the
        // item it showed before.
        if (position == selectedPosition){
            viewHolder.checkboxHotelAreaDetail.setChecked(true);
        }else {
            viewHolder.checkboxHotelAreaDetail.setChecked(false);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tx_hotel_area_detail)
        TextView txHotelAreaDetail;
        @Bind(R.id.checkbox_hotel_area_detail)
        CheckBox checkboxHotelAreaDetail;
        ViewHolder(View view) {
            // ButterKnife fills the fields through the generated
            // HotelAreaRightAdapter$ViewHolder$$ViewBinder.
            ButterKnife.bind(this, view);
        }
    }

    public void setItems(List<HotelSearchItem> items) {
        this.items = items;
    }

    /**
     * Neither this setter nor setItems refreshes the list; the caller has to call
     * notifyDataSetChanged for the rows to show the change.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
