/*
 * Lists the passengers of one train trip for a ticket change, keeping only those that are marked
 * chosen and have go status 2. Each row shows the name, the card type with its number, an adult or
 * child ticket label, the trip's seat name and one caller-supplied price. The choose icon, the
 * insurance text and the go and return labels are hidden.
 */
package com.jaldavan.adapters.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.TrainOrderDetailBean;

import java.util.ArrayList;
import java.util.List;

public class TrainChangePasengerAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor builds this as a filtered copy; setPassengers replaces it without filtering.
     */
    List<TrainOrderDetailBean.Passengers> passengers;
    /**
     * Shown after a ¥ sign on every row, e.g. "120" displays as ¥120.
     */
    String price;
    private TrainOrderDetailBean.OrderTrips trip;

    public TrainChangePasengerAdapter(TrainOrderDetailBean.OrderTrips trip, Context context, String price) {
        this.trip = trip;
        passengers = new ArrayList<>();
        for (TrainOrderDetailBean.Passengers data : trip.getPassengers()) {
            // A chosen passenger with go status 1 is left out, as is an unchosen one with status
            // 2.
            if (data.isChoose() && data.getGoStatus() == 2) {
                passengers.add(data);
            }
        }
        this.context = context;
        this.price = price;
    }

    public void setPassengers(List<TrainOrderDetailBean.Passengers> passengers) {
        this.passengers = passengers;
    }

    public List<TrainOrderDetailBean.Passengers> getPassengers(){
        return this.passengers;
    }

    @Override
    public int getCount() {
        return passengers.size();
    }

    @Override
    public Object getItem(int i) {
        return passengers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_train_change, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        TrainOrderDetailBean.Passengers passengers = this.passengers.get(i);
        viewHolder.imgChoose.setVisibility(View.GONE);
        // Appending "" turns a null name into the text "null".
        viewHolder.txName.setText(passengers.getName() + "");

        String cardNo = passengers.getCardNo();
        String cardType = passengers.getCardTypeName();

        // Card text appears only when both the type and the number are non-empty, e.g. type A with
        // number 123 gives "A 123". Otherwise the text is cleared so a recycled row shows nothing.
        if (!TextUtils.isEmpty(cardType) && (!TextUtils.isEmpty(cardNo))) {
            viewHolder.txCardId.setText(cardType + " " + cardNo);
        } else {
            viewHolder.txCardId.setText("");
        }
        String insureDetail = "";
        // Builds one line per insurance, as the name followed by the quantity and 份, with lines
        // joined by newlines; two entries give "X1份\nY2份".
        for (int j = 0; j < passengers.getInsures().size(); j++) {
            if (j > 0) {
                insureDetail += "\n";
            }
            insureDetail += passengers.getInsures().get(j).getInsureName() + passengers.getInsures().get(j).getInsureQuantity() + "份";
        }

        viewHolder.txInsureDetail.setVisibility(View.GONE);

        if (passengers.getIsChild()) {
            viewHolder.txTrainType.setText("儿童票");
        } else {
            viewHolder.txTrainType.setText("成人票");
        }
        viewHolder.txGo.setVisibility(View.GONE);
        viewHolder.txReturn.setVisibility(View.GONE);
        viewHolder.txTrainSeatTypeReturn.setVisibility(View.GONE);
        // The seat name comes from the trip, so every row shows the same seat.
        viewHolder.tx_train_seat.setText(trip.getTrip().getSeatName());
        viewHolder.tx_train_seat_price.setText("¥"+price);

        return view;
    }

    public TrainOrderDetailBean.OrderTrips getTrip() {
        return trip;
    }

    /**
     * Replacing the trip changes the seat name shown but not the passenger list, which was
     * filtered from the trip given at construction.
     */
    public void setTrip(TrainOrderDetailBean.OrderTrips trip) {
        this.trip = trip;
    }

    class ViewHolder {


        @Bind(R.id.img_choose)
        ImageView imgChoose;
        @Bind(R.id.tx_name)
        TextView txName;
        @Bind(R.id.tx_exit)
        TextView txExit;
        @Bind(R.id.tx_train_type)
        TextView txTrainType;
        @Bind(R.id.tx_train_seatTypeGO)
        TextView txTrainSeatTypeGO;
        @Bind(R.id.tx_go)
        TextView txGo;
        @Bind(R.id.tx_cardId)
        TextView txCardId;
        @Bind(R.id.tx_train_seatTypeReturn)
        TextView txTrainSeatTypeReturn;
        @Bind(R.id.tx_return)
        TextView txReturn;
        @Bind(R.id.tx_insureDetail)
        TextView txInsureDetail;
        @Bind(R.id.tx_train_seat)
        TextView tx_train_seat;
        @Bind(R.id.tx_train_seat_price)
        TextView tx_train_seat_price;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
