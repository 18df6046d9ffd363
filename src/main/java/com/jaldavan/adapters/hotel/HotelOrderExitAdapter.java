/*
 * Lists refund records from an order, one row per HotelBackInfo, with the record's time, room
 * number, refund total and check-in person. Rows are inflated once and reused through a ViewHolder
 * kept as the row's tag. The icon views are bound but not changed here.
 */
package com.jaldavan.adapters.hotel;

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
    private Context context;
    private List<HotelOrderDetailModel.HotelBackInfo> backInfos;

    HotelSearchItem selectedItem;

    public HotelOrderExitAdapter(Context context,List<HotelOrderDetailModel.HotelBackInfo> backInfos){
        this.backInfos=backInfos;
        this.context=context;
        this.selectedItem=null;
    }

    @Override
    public int getCount() {
        // The row count follows the size of backInfos; a null list makes getCount throw.
        return backInfos.size();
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
            // Inflated with no parent, so the row root's XML layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotel_order_exit_home, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four texts are set on every call, so a recycled row shows only the current record's
        // values.
        holder.txHotelTuifangTime.setText(backInfos.get(position).getCreationTime());
        holder.txHotelTuifangNum.setText(backInfos.get(position).getBackRoomNumber());
        holder.txHotelTuifangPrice.setText(backInfos.get(position).getCustomerTotalRefound());
        holder.txHotelTuifangPerson.setText(backInfos.get(position).getCheckInPerson());
        return convertView;
    }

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
        /**
         * ButterKnife.bind fills the annotated fields from the row through
         * HotelOrderExitAdapter$ViewHolder$$ViewBinder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
