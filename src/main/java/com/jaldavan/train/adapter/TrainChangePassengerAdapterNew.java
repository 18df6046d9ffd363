/*
 * Lists the passengers of a train order in a RecyclerView, one row per entry of the list passed to
 * the constructor, with the same ticket price and seat type on every row. onCreateViewHolder
 * inflates the row layout, and the holder binds its views through ButterKnife. onBindViewHolder
 * then fills in the name and the masked ID text. For a child passenger it shows a line naming the
 * adult whose ID is used instead. It also draws a dashed divider under every row except the last.
 * getPassengers hands back the list the adapter was built with.
 */
package com.jaldavan.train.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.util.StringMasker;
import com.jaldavan.activities.R;
import com.jaldavan.entity.TrainOrderDetailBean;
import com.jaldavan.widget.DashView;

import java.util.List;

public class TrainChangePassengerAdapterNew extends RecyclerView.Adapter<TrainChangePassengerAdapterNew.TrainPassengerViewHolder> {
    /**
     * Kept as given; it must not be null, since getItemCount calls size on it directly.
     */
    private List<TrainOrderDetailBean.Passengers> passengers;
    private String ticketPrice;
    private String seatType;

    public TrainChangePassengerAdapterNew(List<TrainOrderDetailBean.Passengers> passengers,String ticketPrice,String seatType) {
        this.passengers = passengers;
        this.ticketPrice = ticketPrice;
        this.seatType = seatType;
    }

    public List<TrainOrderDetailBean.Passengers> getPassengers() {
        return passengers;
    }

    @Override
    public int getItemCount() {
        return passengers.size();
    }

    @Override
    public void onBindViewHolder(TrainPassengerViewHolder holder, int position) {
        TrainOrderDetailBean.Passengers passenger = passengers.get(position);
        holder.mTvPassengerName.setText(passenger.getName());
        String passengerInformation = passenger.getCardNo();
        String certificateName = passenger.getCardTypeName();
        // If either the document type name or the number is empty, the info line is left blank
        // rather than showing half a label.
        if (TextUtils.isEmpty(certificateName) || TextUtils.isEmpty(passengerInformation)) {
            holder.mTvPassenegrInfo.setText("");
        } else {
            holder.mTvPassenegrInfo.setText(certificateName + " " + StringMasker.maskString(passenger.getCardType(),passengerInformation));
        }
        //判断是否为儿童，修改乘机人名下的儿童标识的显示与隐藏
        if (passenger.getIsChild()) {
            holder.mTvChildTag.setVisibility(View.VISIBLE);
            // For a child this overwrites the document text set just above, so a child row never
            // shows its own card; it names the adult whose ID collects the ticket.
            holder.mTvPassenegrInfo.setText("用" + passenger.getAdultName() + "的证件取票");
        } else {
            holder.mTvChildTag.setVisibility(View.GONE);
        }

        // The divider only separates rows: with three rows, positions 0 and 1 show it and position
        // 2 hides it; a single row never shows it.
        if (getItemCount() > 1 && position != getItemCount() - 1) {
            holder.mDashView.setVisibility(View.VISIBLE);
        } else {
            holder.mDashView.setVisibility(View.GONE);
        }
        holder.mTvSeatType.setText(seatType);
        // The price string is shown as passed in, only prefixed with the yuan sign.
        holder.mTvTicketPrice.setText("¥" + ticketPrice);
    }

    @Override
    public TrainPassengerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_train_passenegr, parent, false);
        return new TrainPassengerViewHolder(view);
    }

    public class TrainPassengerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_passenger_name)
        TextView mTvPassengerName;
        @Bind(R.id.tv_child_tag)
        TextView mTvChildTag;
        @Bind(R.id.tv_passenegr_info)
        TextView mTvPassenegrInfo;
        @Bind(R.id.tv_ticket_price)
        TextView mTvTicketPrice;
        @Bind(R.id.tv_seat_type)
        TextView mTvSeatType;
        @Bind(R.id.dash_view)
        DashView mDashView;


        public TrainPassengerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
