/*
 * Lists one row per night of a stay, each showing the date and that night's price for the chosen
 * number of rooms. Every entry of nights is a map read by the keys "Date" and "PriceNoTax", and
 * roomCount is a display string appended after the price. Rows are recycled through a ViewHolder
 * stored as the view's tag.
 */
package com.jaldavan.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;

import java.util.List;
import java.util.Map;

public class HotelNightAdapter extends BaseAdapter {

    private Context context;

    List<Map<String,String>> nights;

    String roomCount;

    public HotelNightAdapter(Context context, List<Map<String,String>> nights,String roomCount) {
        this.context = context;
        this.roomCount=roomCount;
        this.nights = nights;
    }

    @Override
    public int getCount() {
        return nights.size();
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
            convertView = LinearLayout.inflate(context, R.layout.item_hotel_date_night, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txHotelDate.setText(nights.get(position).get("Date"));
        // Example: PriceNoTax "280" with roomCount "2" shows "¥280x2间"; the price is shown as text
        // and is not multiplied.
        viewHolder.txHotelDatePrice.setText("¥"
                + nights.get(position).get("PriceNoTax")+"x"+roomCount+"间");

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tx_hotel_date)
        TextView txHotelDate;
        @Bind(R.id.tx_hotel_date_price)
        TextView txHotelDatePrice;
        @Bind(R.id.rela_service_hotel_pop)
        RelativeLayout relaServiceHotelPop;

        /**
         * ButterKnife fills the fields through the generated
         * HotelNightAdapter$ViewHolder$$ViewBinder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
