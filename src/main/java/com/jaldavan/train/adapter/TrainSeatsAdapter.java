/*
 * Shows train seat classes in a RecyclerView, one row per TrainSeatBean taken from the list given
 * at construction or through setSeats. onCreateViewHolder inflates the row and the holder binds
 * its five TextViews. onBindViewHolder then fills them from the bean at that position. It picks
 * the book button's label from isReschedule, and its enabled state, background and
 * remaining-ticket text from the parsed remaining count and bookable flag. A tap on the button
 * goes to the SeatClickListener with the row position.
 */
package com.jaldavan.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.TrainSeatBean;
import com.jaldavan.global.Constant;

import java.util.List;

public class TrainSeatsAdapter extends RecyclerView.Adapter<TrainSeatsAdapter.TrainSeatsViewHolder>{

    private List<TrainSeatBean> seats;
    private Context context;
    private SeatClickListener listener;

    /**
     * Set once in the constructor; picks which of two fixed labels the book button shows on every
     * row.
     */
    private boolean isReschedule;

    public TrainSeatsAdapter(Context context,List<TrainSeatBean> seats,SeatClickListener listener,boolean isReschedule){

        this.context = context;
        this.seats = seats;
        this.listener = listener;

        this.isReschedule = isReschedule;

    }

    @Override
    public int getItemCount(){
        // A null list is shown as an empty list rather than failing.
        return seats != null ? seats.size() : 0;
    }

    /**
     * Only swaps the reference and notifies nothing, so the caller must ask the RecyclerView to
     * refresh before the new list appears.
     */
    public void setSeats(List<TrainSeatBean> seats) {
        this.seats = seats;
    }

    @Override
    public TrainSeatsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_train_seat_new,viewGroup,false);

        return new TrainSeatsViewHolder(view);
    }

    public void setListener(SeatClickListener listener){
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(TrainSeatsViewHolder holder,int position){

        // Any exception while binding, such as a non-numeric remaining count or bookable flag, is
        // caught and printed. Views not yet set keep whatever an earlier row put in them.
        try {
            TrainSeatBean trainSeatBean = seats.get(position);

            holder.mTxTrainBook.setTag(position);
            // The handler captures this row's bound position and reads the listener field only at
            // click time, so a listener set later through setListener is the one called.
            holder.mTxTrainBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });

            if (isReschedule) {
                holder.mTxTrainBook.setText("改签");
            } else {
                holder.mTxTrainBook.setText("预订");
            }

            holder.mTxTrainSeatType.setText(trainSeatBean.getSeatName());

            // Button state and remaining-ticket label depend on the remaining count and the bookable flag
            int num = Integer.parseInt(trainSeatBean.getSeatRemaining());

            // Worked cases: 50 remaining with bookable 1 enables the button and shows the count. 0
            // with bookable 0 disables it. 5 with bookable 0 disables it and shows the count. Any
            // other pair, such as 5 with bookable 1, reaches the last branch and stays enabled.
            if(num > 10 && Integer.parseInt(trainSeatBean.getSeatBookable()) == 1){
                holder.mTxTrainBook.setEnabled(true);
                holder.mTxTrainBook.setBackgroundResource(R.drawable.bg_cancel_yellow);

                // From 99 upward the count is replaced by a fixed label, so no number is shown.
                if (num > 98) {
                    holder.mTxTrainOnlyNum.setText("有票");
                } else {
                    holder.mTxTrainOnlyNum.setText("剩"+trainSeatBean.getSeatRemaining()+"张");
                }
                holder.mTxTrainOnlyNum.setTextColor(context.getResources().getColor(R.color.tx_black));
            }else if(num == 0 &&  Integer.parseInt(trainSeatBean.getSeatBookable()) == 0){
                holder.mTxTrainBook.setEnabled(false);
                holder.mTxTrainBook.setBackgroundResource(R.drawable.bg_cancel_gray);

                holder.mTxTrainOnlyNum.setText("无票");
                holder.mTxTrainOnlyNum.setTextColor(context.getResources().getColor(R.color.tx_gray));

            }else if(num > 0 && Integer.parseInt(trainSeatBean.getSeatBookable())==0) {
                holder.mTxTrainBook.setEnabled(false);
                holder.mTxTrainBook.setBackgroundResource(R.drawable.bg_cancel_gray);

                if(num > 10) {
                    if (num > 98) {
                        holder.mTxTrainOnlyNum.setText("余票充足");
                    } else {
                        holder.mTxTrainOnlyNum.setText("剩" + trainSeatBean.getSeatRemaining() + "张");
                    }

                    holder.mTxTrainOnlyNum.setTextColor(context.getResources().getColor(R.color.tx_black));
                }else {
                    holder.mTxTrainOnlyNum.setText("仅剩" + trainSeatBean.getSeatRemaining() + "张");
                    holder.mTxTrainOnlyNum.setTextColor(context.getResources().getColor(R.color.tx_black));
                }
            }else{
                holder.mTxTrainBook.setEnabled(true);
                holder.mTxTrainBook.setBackgroundResource(R.drawable.bg_cancel_yellow);

                holder.mTxTrainOnlyNum.setText("仅剩" + trainSeatBean.getSeatRemaining() + "张");
                holder.mTxTrainOnlyNum.setTextColor(context.getResources().getColor(R.color.tx_black));
            }

            holder.mTxTrainPrice.setText("¥" + trainSeatBean.getSeatPrice());

            // Constant.isSelf is a shared static flag; while it is true the limit label stays
            // hidden whatever getOutAuthority returns. INVISIBLE keeps the label's space in the
            // row.
            if (Constant.isSelf) {
                holder.mTxFlightLimit.setVisibility(View.INVISIBLE);
            } else {
                if (trainSeatBean.getOutAuthority()) {
                    holder.mTxFlightLimit.setVisibility(View.VISIBLE);
                } else {
                    holder.mTxFlightLimit.setVisibility(View.INVISIBLE);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface SeatClickListener{
        void onItemClick(View v,int position);
    }


    /**
     * Fields are package-visible so the generated binder in this package can assign them.
     */
    class TrainSeatsViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tx_train_seatType)
        TextView mTxTrainSeatType;
        @Bind(R.id.tx_flight_limit)
        TextView mTxFlightLimit;

        @Bind(R.id.tx_train_onlyNum)
        TextView mTxTrainOnlyNum;
        @Bind(R.id.tx_train_book)
        TextView mTxTrainBook;
        @Bind(R.id.tx_train_price)
        TextView mTxTrainPrice;

        public TrainSeatsViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
