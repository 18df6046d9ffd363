/*
 * Binds a list of train tickets to the rows of a train search result list. getView inflates
 * item_train_number only when no row is being recycled, and caches its child views in a
 * TrainNumberViewHolder kept as the view tag. Each call then fills the row from the bean at that
 * position: train number, times, stations, lowest seat price, up to four seat-availability labels,
 * start and end station markers, and a day-offset badge. The tickets list is held by reference, so
 * the caller's later changes to it are what getCount and getView read.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.entity.TrainTickenBean;
import com.jaldavan.utils.DateUtils;
import com.util.FJLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 火车票车次查询适配器
 */
public class TrainNumberAdapter extends BaseAdapter {
    private Context context;
    /**
     * Bean of the row most recently bound; each getView call overwrites it, so it only describes
     * the current row while that call runs.
     */
    private TrainTickenBean currentBean;
    private List<TrainTickenBean> tickets;

    public TrainNumberAdapter(Context context, List<TrainTickenBean> tickets) {
        this.context = context;
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index the list directly and need it
        // to be non-null.
        return tickets != null ? tickets.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return tickets.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the row slot rather than a particular
        // ticket when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TrainNumberViewHolder viewHolder;
        // A null view means nothing is being recycled: inflate the layout, look up every child
        // once, and store the holder in the tag so later recycles skip findViewById.
        if (view == null) {
            viewHolder = new TrainNumberViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_train_number, null);
            viewHolder.trainNumberView = (TextView) view.findViewById(R.id.tx_train_number);//车次
            viewHolder.sizeView = (TextView) view.findViewById(R.id.tx_train_size);
            viewHolder.startTimeView = (TextView) view.findViewById(R.id.tx_train_startTime);//出发时间
            viewHolder.priceView = (TextView) view.findViewById(R.id.tx_train_price);//价格
            viewHolder.toTimeView = (TextView) view.findViewById(R.id.tx_train_endTime);//到达时间
            viewHolder.fromStationView = (TextView) view.findViewById(R.id.tx_train_start);//出发站
            viewHolder.toStationView = (TextView) view.findViewById(R.id.tx_train_endCity);//到达站
            viewHolder.typeView = (TextView) view.findViewById(R.id.tx_train_type);//车次类型
            viewHolder.useTimeView = (TextView) view.findViewById(R.id.tx_train_use);//用时
            viewHolder.seat1View = (TextView) view.findViewById(R.id.tx_seat1);//余票1
            viewHolder.seat2View = (TextView) view.findViewById(R.id.tx_seat2);//余票2
            viewHolder.seat3View = (TextView) view.findViewById(R.id.tx_seat3);//余票3
            viewHolder.seat4View = (TextView) view.findViewById(R.id.tx_seat4);//余票4
            viewHolder.daysView = (TextView) view.findViewById(R.id.use_days);
            viewHolder.startTypeView = view.findViewById(R.id.view_start_type);
            viewHolder.endTypeView = view.findViewById(R.id.view_end_type);
            view.setTag(viewHolder);
        } else {
            viewHolder = (TrainNumberViewHolder) view.getTag();
        }
        currentBean = tickets.get(i);

        // Any exception while binding, such as a NumberFormatException from non-numeric
        // remaining-seat text, is printed and the row is returned only partly filled. Views not
        // reached may keep a recycled row's old values.
        try {
            //隐藏原有的所有票的数量
            viewHolder.seat1View.setVisibility(View.INVISIBLE);
            viewHolder.seat2View.setVisibility(View.INVISIBLE);
            viewHolder.seat3View.setVisibility(View.INVISIBLE);
            viewHolder.seat4View.setVisibility(View.INVISIBLE);
            //车次
            viewHolder.trainNumberView.setText(currentBean.getTrainNumber());
            //用时
            viewHolder.useTimeView.setText(currentBean.getUseTime());
            // The size label and the type label further down are hidden on every bind, so neither
            // is ever shown by this adapter.
            viewHolder.sizeView.setVisibility(View.GONE);

            if (currentBean.getTrainNumber().equals("G1354") && currentBean.getSeats().size() >= 4) {
                viewHolder.seat4View.setVisibility(View.VISIBLE);
                viewHolder.seat3View.setVisibility(View.VISIBLE);
                viewHolder.seat2View.setVisibility(View.VISIBLE);
                viewHolder.seat1View.setVisibility(View.VISIBLE);
            }

            //当前展示的座位数，最多4个
            int number = 4;

            // number is the smaller of 4 and the seat count: 6 seats give 4, 2 seats give 2, and 0
            // seats leave every seat label hidden.
            if (currentBean.getSeats().size() < 4) {
                number = currentBean.getSeats().size();
            }

            if (number != 0) {
                // Makes the first number labels visible. The rest stay INVISIBLE from the reset
                // above, so a row recycled from a train with more seats shows no stale labels.
                switch (number) {
                    case 1:
                        viewHolder.seat1View.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        viewHolder.seat2View.setVisibility(View.VISIBLE);
                        viewHolder.seat1View.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        viewHolder.seat3View.setVisibility(View.VISIBLE);
                        viewHolder.seat2View.setVisibility(View.VISIBLE);
                        viewHolder.seat1View.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        viewHolder.seat4View.setVisibility(View.VISIBLE);
                        viewHolder.seat3View.setVisibility(View.VISIBLE);
                        viewHolder.seat2View.setVisibility(View.VISIBLE);
                        viewHolder.seat1View.setVisibility(View.VISIBLE);
                        break;
                }
            }

            FJLogUtil.error(currentBean.getTrainNumber() + "");
            FJLogUtil.error(number + "");
            //每张票展示的时候需要把对应的座位改变
            List<TextView> list = new ArrayList<>();
            list.add(viewHolder.seat1View);
            list.add(viewHolder.seat2View);
            list.add(viewHolder.seat3View);
            list.add(viewHolder.seat4View);
            // Labels are filled in seat-list order, label j taking seat j, and only for the
            // visible ones.
            for (int j = 0; j < number; j++) {
                //车票信息大于9个的时候显示"有票"
                if (Integer.parseInt(currentBean.getSeats().get(j).getSeatRemaining()) > 9) {

                    list.get(j).setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_dark_gray));
                    list.get(j).setText(currentBean.getSeats().get(j).getSeatName() + ":" + "有票");
                }//余座小于1个的时候显示"无票"，其余显示实际的票数值
                else if (Integer.parseInt(currentBean.getSeats().get(j).getSeatRemaining()) < 1) {
                    list.get(j).setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_gray));
                    list.get(j).setText(currentBean.getSeats().get(j).getSeatName() + ":" + "无票");
                } else {
                    list.get(j).setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_dark_gray));
                    // Example: seat name 二等座 with remaining 5 gives 二等座:5张. The span starts after
                    // the name and colon (index 3 + 1 = 4) and runs to the end, so only 5张 turns
                    // blue.
                    String seatName = currentBean.getSeats().get(j).getSeatName() + ":" + currentBean.getSeats().get(j).getSeatRemaining() + "张";
                    SpannableString spannableString = new SpannableString(seatName);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.squareup.timessquare.R.color.tx_blue)), currentBean.getSeats().get(j).getSeatName().length() + 1, seatName.toString().length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    list.get(j).setText(spannableString);
                }
            }
            //出发时间
            viewHolder.startTimeView.setText(currentBean.getFromTime());
            //设置价格
            viewHolder.priceView.setText(currentBean.getLowSeatPrice() + "");
            //到达时间
            viewHolder.toTimeView.setText(currentBean.getToTime());
            //出发站名字
            viewHolder.fromStationView.setText(currentBean.getFromStation());
            //到达站名字
            viewHolder.toStationView.setText(currentBean.getToStation());
            viewHolder.typeView.setVisibility(View.GONE);

            // Each marker gets circle_gray_bg when its flag is true (getFromIfStarting for the
            // start, getToIfEnding for the end) and circle_gray_bg_stroke otherwise. The four
            // branches cover every combination, so a recycled row's markers are always replaced.
            if (currentBean.getFromIfStarting() && currentBean.getToIfEnding()) {
                viewHolder.startTypeView.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_bg));
                viewHolder.endTypeView.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_bg));
            } else if (currentBean.getFromIfStarting() && !currentBean.getToIfEnding()) {
                viewHolder.startTypeView.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_bg));
                viewHolder.endTypeView.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_bg_stroke));
            } else if (!currentBean.getFromIfStarting() && currentBean.getToIfEnding()) {
                viewHolder.startTypeView.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_bg_stroke));
                viewHolder.endTypeView.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_bg));
            } else if (!currentBean.getFromIfStarting() && !currentBean.getToIfEnding()) {
                viewHolder.startTypeView.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_bg_stroke));
                viewHolder.endTypeView.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_bg_stroke));
            }

            String startTime = currentBean.getFromTime();
            String endTime = currentBean.getToTime();
            // The badge takes the whole days parsed from the use-time text, plus one when
            // DateUtils.isTimeAfter(fromTime, toTime) returns true. For example, 0 parsed days
            // with isTimeAfter true shows +1天.
            int getDays = DateUtils.parseDurationDays(currentBean.getUseTime());
            if (DateUtils.isTimeAfter(startTime, endTime)) {
                getDays = getDays + 1;
            }
            if (getDays > 0){
                viewHolder.daysView.setVisibility(View.VISIBLE);
                viewHolder.daysView.setText("+" + getDays + "天");
            }else {
                // The badge is hidden and emptied so a recycled row does not keep an earlier day
                // count.
                viewHolder.daysView.setVisibility(View.GONE);
                viewHolder.daysView.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Holds the row's child views and is stored as the row's tag, so rebinding a recycled row
     * skips the lookups.
     */
    private class TrainNumberViewHolder {
        TextView trainNumberView;
        TextView sizeView;
        TextView startTimeView;
        TextView priceView;
        TextView toTimeView;
        TextView fromStationView;
        TextView toStationView;
        TextView typeView;
        TextView useTimeView;
        TextView daysView;
        TextView seat1View;
        TextView seat2View;
        TextView seat3View;
        TextView seat4View;
        View startTypeView;
        View endTypeView;
    }
}
