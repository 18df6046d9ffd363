/*
 * Renders train search results in a RecyclerView, one row per TrainTickenBean, and passes row taps
 * to an OnItemClickListener. Each bind resets the four seat slots and fills up to four seat
 * classes with availability text and colours. If every shown class has no tickets, it swaps the
 * seat area for a sold-out notice. It styles the start and end markers by whether each station is
 * the train's origin or terminus, and sets a "+N days" badge from the travel time and the two
 * clock times. The Context given to the constructor supplies the inflater, colours and drawables.
 */
package com.jaldavan.train.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.TrainTickenBean;
import com.jaldavan.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainListAdapter extends RecyclerView.Adapter<TrainListAdapter.TrainListViewHolder> {
    private List<TrainTickenBean> trains;
    private Context context;
    private OnItemClickListener itemClickListener;

    public TrainListAdapter(Context context, List<TrainTickenBean> trains, OnItemClickListener clickListener) {
        this.trains = trains;
        this.context = context;
        itemClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before data exists.
        return trains != null ? trains.size() : 0;
    }

    /**
     * The click handler reads this field at tap time, so a new listener also applies to rows that
     * are already bound.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public TrainListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own Context rather than the parent's, attaching to nothing
        // so the RecyclerView can add the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_train_number, parent, false);
        TrainListViewHolder viewHolder = new TrainListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TrainListViewHolder holder, final int position) {
        TrainTickenBean train = trains.get(position);

        // Holders are recycled, so all four slots are hidden first and only the needed ones shown
        // again; INVISIBLE keeps their space in the layout.
        holder.mTxSeat1.setVisibility(View.INVISIBLE);
        holder.mTxSeat2.setVisibility(View.INVISIBLE);
        holder.mTxSeat3.setVisibility(View.INVISIBLE);
        holder.mTxSeat4.setVisibility(View.INVISIBLE);
        holder.mTxTrainNumber.setText(train.getTrainNumber());
        holder.mTxTrainUse.setText(train.getUseTime());

        //隐藏展示余票状态
        holder.mTxTrainSize.setVisibility(View.GONE);

        //根据座位数，动态显示所需要的view
        int size = train.getSeats().size() < 4 ? train.getSeats().size() : 4;
        // Seat classes are capped at four. The cases fall through: a size of 3 enters case 3 and
        // also runs cases 2 and 1, showing slots 1 to 3 while slot 4 stays invisible. A size of 0
        // shows none.
        switch (size) {
            case 4:
                holder.mTxSeat4.setVisibility(View.VISIBLE);
            case 3:
                holder.mTxSeat3.setVisibility(View.VISIBLE);
            case 2:
                holder.mTxSeat2.setVisibility(View.VISIBLE);
            case 1:
                holder.mTxSeat1.setVisibility(View.VISIBLE);

            default:
                break;

        }
        // List index i matches seat index i, so the loop below can address slots by position.
        List<TextView> seats = new ArrayList<>();
        seats.add(holder.mTxSeat1);
        seats.add(holder.mTxSeat2);
        seats.add(holder.mTxSeat3);
        seats.add(holder.mTxSeat4);
        int noticketSize = 0;
        for (int i = 0; i < size; i++) {
            // The remaining count is parsed as an int. Above 9 shows only the available mark in
            // dark grey, below 1 counts as sold out in light grey, and 1 to 9 shows the number. A
            // non-numeric value throws here.
            if (Integer.parseInt(train.getSeats().get(i).getSeatRemaining()) > 9) {//有票
                seats.get(i).setTextColor(context.getResources().getColor(R.color.tx_dark_gray));
                seats.get(i).setText(train.getSeats().get(i).getSeatName() + ":" + "有");
            } else if (Integer.parseInt(train.getSeats().get(i).getSeatRemaining()) < 1) {//无票,余票：<1
                noticketSize += 1;//计算无票个数
                seats.get(i).setTextColor(context.getResources().getColor(R.color.color_cccccc));
                seats.get(i).setText(train.getSeats().get(i).getSeatName() + ":" + "无");
            } else {
                seats.get(i).setTextColor(context.getResources().getColor(R.color.tx_dark_gray));
                StringBuilder builder = new StringBuilder();
                builder.append(train.getSeats().get(i).getSeatName())
                        .append(":")
                        .append(train.getSeats().get(i).getSeatRemaining())
                        .append("张");
                SpannableString s = new SpannableString(builder);
                // Colours only the count and its unit: for a seat name of 3 characters with 5
                // left, the text is 6 characters long and the span runs from index 4 to 6,
                // skipping the name and the colon.
                s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tx_blue)),
                        train.getSeats().get(i).getSeatName().length() + 1, builder.toString().length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                seats.get(i).setText(s);
            }
        }

        // With no seat classes at all, size and noticketSize are both 0, so such a train also
        // shows the sold-out notice.
        if (noticketSize == size) {//车次的所有选座等级都为无票的情况
            holder.tvNoTickets.setText("该趟列车已全部售完");
            holder.tvNoTickets.setVisibility(View.VISIBLE);
            holder.layoutTickets.setVisibility(View.GONE);
        } else {
            holder.tvNoTickets.setVisibility(View.GONE);
            holder.layoutTickets.setVisibility(View.VISIBLE);
        }

        holder.mTxTrainStartTime.setText(train.getFromTime());
        // The lowest seat price is shown as given, prefixed with the yuan sign.
        holder.mTxTrainPrice.setText("¥" + train.getLowSeatPrice());
        holder.mTxTrainEndTime.setText(train.getToTime());
        holder.mTxTrainStart.setText(train.getFromStation());
        holder.mTxTrainEndCity.setText(train.getToStation());

        //隐藏展示列车类型
        holder.mTxTrainType.setVisibility(View.GONE);

        //根据出发，到达城市的类型来显示不同的样式
        if (train.getFromIfStarting() && train.getToIfEnding()) {//始发到终点
            // A filled circle marks an origin or terminus station, an outlined one a stop the
            // train passes through; the four branches cover every combination.
            holder.mViewStartType.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_bg));
            holder.mViewEndType.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_bg));
        } else if (train.getFromIfStarting() && !train.getToIfEnding()) {//始发到过站
            holder.mViewStartType.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_bg));
            holder.mViewEndType.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_bg_stroke));
        } else if (!train.getFromIfStarting() && train.getToIfEnding()) {//过站到终点
            holder.mViewStartType.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_bg_stroke));
            holder.mViewEndType.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_bg));
        } else if (!train.getFromIfStarting() && !train.getToIfEnding()) {//过站到过站
            holder.mViewStartType.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_bg_stroke));
            holder.mViewEndType.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_bg_stroke));
        }

        String departureTime = train.getFromTime();//始发时间
        String arrivalTime = train.getToTime();//终到时间
        // Starts from the day count parsed out of the travel-time text; one more day is added
        // below when isTimeAfter reports true for the departure and arrival clock times.
        int useDay = DateUtils.parseDurationDays(train.getUseTime());
        //先判断时分是否小于始发日期，如果小于，则用天数+1；大于则只用使用天数
        boolean isAfter = false;
        // If the time comparison throws, it is only logged; isAfter stays false and the badge uses
        // the parsed days alone.
        try {
            isAfter = DateUtils.isTimeAfter(departureTime, arrivalTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isAfter) {
            useDay = useDay + 1;
        }

        // Zero days hides and clears the badge so a recycled row does not keep a previous train's
        // value.
        if (useDay > 0) {
            holder.mUseDays.setVisibility(View.VISIBLE);
            holder.mUseDays.setText("+" + useDay + "天");

        } else {
            holder.mUseDays.setVisibility(View.GONE);
            holder.mUseDays.setText("");
        }

        // A new click listener replaces the old one on every bind and reports the position this
        // row was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    /**
     * Callback that receives the tapped row view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Its fields are filled by ButterKnife when the holder is constructed, so they are ready
     * before onBindViewHolder first runs.
     */
    public class TrainListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tx_train_startTime)
        TextView mTxTrainStartTime;
        @Bind(R.id.tx_train_start)
        TextView mTxTrainStart;
        @Bind(R.id.tx_train_number)
        TextView mTxTrainNumber;
        @Bind(R.id.view_start_type)
        View mViewStartType;
        @Bind(R.id.view_end_type)
        View mViewEndType;
        @Bind(R.id.tx_train_use)
        TextView mTxTrainUse;
        @Bind(R.id.tx_train_endTime)
        TextView mTxTrainEndTime;
        @Bind(R.id.use_days)
        TextView mUseDays;
        @Bind(R.id.tx_train_endCity)
        TextView mTxTrainEndCity;
        @Bind(R.id.tx_train_price)
        TextView mTxTrainPrice;
        @Bind(R.id.tx_train_type)
        TextView mTxTrainType;
        @Bind(R.id.tx_train_size)
        TextView mTxTrainSize;
        @Bind(R.id.tx_flight_residue)
        TextView mTxFlightResidue;
        @Bind(R.id.tx_flight_limit)
        TextView mTxFlightLimit;
        @Bind(R.id.tx_seat1)
        TextView mTxSeat1;
        @Bind(R.id.tx_seat2)
        TextView mTxSeat2;
        @Bind(R.id.tx_seat3)
        TextView mTxSeat3;
        @Bind(R.id.tx_seat4)
        TextView mTxSeat4;
        @Bind(R.id.tv_no_tickets)
        TextView tvNoTickets;
        @Bind(R.id.layout_tickets)
        LinearLayout layoutTickets;


        public TrainListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }
}
