/*
 * Feeds a list with one row per HotelBackInfo of an order, filling in its creation time, back room
 * number, customer refund total and check-in person. Rows are inflated once and reused. The
 * ViewHolder, bound through ButterKnife, keeps each row's views in the row's tag. The icon views
 * are bound but never set here, so they show whatever the layout gives them.
 */
package com.jaldavan.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.HotelOrderDetailModel;
import com.jaldavan.entity.hotel.HotelSearchItem;

import java.util.List;

public class HotelOrderExitAdapter extends BaseAdapter {

    private List<HotelOrderDetailModel.HotelBackInfo> items;
    private Context context;


    HotelSearchItem selectedItem;

    public HotelOrderExitAdapter(Context context, List<HotelOrderDetailModel.HotelBackInfo> items) {
        this.items = items;
        this.context = context;
        selectedItem = null;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns null here and 0 below, so callers must look items up in their own list by
        // position.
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
            // Inflated with a null parent, so the layout root's size attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotel_order_exit_home, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All four texts are set on every bind, overwriting what a recycled row showed before.
        holder.txHotelTuifangTime.setText(items.get(position).getCreationTime());
        holder.txHotelTuifangNum.setText(items.get(position).getBackRoomNumber());
        holder.txHotelTuifangPrice.setText(items.get(position).getCustomerTotalRefound());
        holder.txHotelTuifangPerson.setText(items.get(position).getCheckInPerson());


        return convertView;
    }

    /**
     * Fields are package-private because the binder class assigns them directly.
     */
    static class ViewHolder {
        @Bind(R.id.tx_hotel_tuifang_time)
        TextView txHotelTuifangTime;
        @Bind(R.id.tx_hotel_tuifang_person_icon)
        TextView txHotelTuifangPersonIcon;
        @Bind(R.id.tx_hotel_tuifang_person)
        TextView txHotelTuifangPerson;
        @Bind(R.id.tx_hotel_tuifang_num_icon)
        TextView txHotelTuifangNumIcon;
        @Bind(R.id.tx_hotel_tuifang_num)
        TextView txHotelTuifangNum;
        @Bind(R.id.tx_hotel_tuifang_price_icon)
        TextView txHotelTuifangPriceIcon;
        @Bind(R.id.tx_hotel_tuifang_price)
        TextView txHotelTuifangPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
