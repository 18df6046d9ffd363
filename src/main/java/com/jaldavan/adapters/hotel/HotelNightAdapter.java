/*
 * Shows one row per entry of dateList, each entry a map read by the keys "Date" and "PriceNoTax",
 * with nightCount added to every price line. Rows are reused through a ViewHolder stored as the
 * row's tag.
 */
package com.jaldavan.adapters.hotel;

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
    List<Map<String, String>> dateList;
    String nightCount;
    public HotelNightAdapter(Context context, List<Map<String, String>> dateList, String nightCount) {
        this.context = context;
        this.nightCount=nightCount;
        this.dateList = dateList;
    }

    @Override
    public int getCount() {
        return dateList.size();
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
        if (convertView == null) {
            // LinearLayout.inflate is View.inflate, which here inflates with no parent, so the row
            // root's XML layout params are not applied.
            convertView = LinearLayout.inflate(context, R.layout.item_hotel_date_night, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txHotelDate.setText(dateList.get(position).get("Date"));
        // Builds a line such as "¥320x2间" from PriceNoTax "320" and nightCount "2". A missing key
        // gives null from the map, which is concatenated as "null".
        holder.txHotelDatePrice.setText("\u00A5"+dateList.get(position).get("PriceNoTax")+"x"+nightCount+"间");

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tx_hotel_date)
        TextView txHotelDate;
        @Bind(R.id.tx_hotel_date_price)
        TextView txHotelDatePrice;
        @Bind(R.id.rela_service_hotel_pop)
        RelativeLayout relaServiceHotelPop;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
