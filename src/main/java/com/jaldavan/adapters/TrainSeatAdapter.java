/*
 * Shows the seat classes of one train as rows, each with the seat name, a ¥ price, the remaining
 * count and a book button enabled only for bookable seats. Rows come either from a ready
 * TrainSeatBean list or are built by the second constructor from a TrainMessage's seat messages.
 * getView reuses rows through a holder kept in the view tag.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.domain.TrainMessage;
import com.jaldavan.entity.TrainSeatBean;
import com.jaldavan.entity.TrainSeatmessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 火车票里面的每一张座位预定票的适配器
 */
public class TrainSeatAdapter extends BaseAdapter implements View.OnClickListener {
    private List<TrainSeatBean> seats;
    private Context context;
    /**
     * Seat of the row last bound by getView, replaced on every call.
     */
    private TrainSeatBean currentSeat;

    public TrainSeatAdapter(Context context, List<TrainSeatBean> seats) {
        this.context = context;
        this.seats = seats;
    }

    /**
     * The train detail screen hands over its parsed train; its seats are shown as TrainSeatBean
     * rows. The seat prices must be numeric text.
     */
    public TrainSeatAdapter(Context context, TrainMessage train, String departDate) {
        // Starts with an empty list owned by this adapter, then appends one bean per seat message
        // in message order.
        this(context, new ArrayList<TrainSeatBean>());
        for (TrainSeatmessage message : train.getSeats()) {
            TrainSeatBean seat = new TrainSeatBean();
            seat.setSeatName(message.getSeat_name());
            // Float.valueOf throws NumberFormatException on non-numeric price text, so such input
            // makes the constructor fail before the adapter exists.
            seat.setSeatPrice(Float.valueOf(message.getSeat_price()));
            seat.setSeatRemaining(message.getSeat_yupiao());
            seat.setSeatBookable(message.getSeat_bookable());
            seats.add(seat);
        }
    }

    @Override
    public int getCount() {
        return seats.size();
    }

    @Override
    public Object getItem(int i) {
        return seats.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TrainSeatViewHolder viewHolder;
        if (view == null) {
            viewHolder = new TrainSeatViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_train_seat, null);
            viewHolder.priceView = (TextView) view.findViewById(R.id.tx_train_price);//价格
            viewHolder.seatTypeView = (TextView) view.findViewById(R.id.tx_train_seatType);//座位类型
            viewHolder.onlyNumView = (TextView) view.findViewById(R.id.tx_train_onlyNum);//只剩几张
            viewHolder.bookView = (TextView) view.findViewById(R.id.tx_train_book);//预定
            view.setTag(viewHolder);
        } else {
            viewHolder = (TrainSeatViewHolder) view.getTag();
        }
        // The book button carries its row position as its tag, so the position can be read back
        // from the button when it is clicked.
        viewHolder.bookView.setTag(i);
        currentSeat = seats.get(i);
        viewHolder.seatTypeView.setText(currentSeat.getSeatName());
        viewHolder.priceView.setText("¥" + currentSeat.getSeatPrice());
        viewHolder.onlyNumView.setText("剩" + currentSeat.getSeatRemaining() + "张");
        // Only the exact text "1" enables booking, and any other value or null disables the
        // button. Setting it on every bind keeps recycled rows from inheriting an earlier row's
        // state.
        viewHolder.bookView.setEnabled("1".equals(currentSeat.getSeatBookable()));
        return view;
    }

    private class TrainSeatViewHolder {
        TextView priceView;
        TextView seatTypeView;
        TextView onlyNumView;
        TextView bookView;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
