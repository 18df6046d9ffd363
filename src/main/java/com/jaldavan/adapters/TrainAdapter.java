/*
 * Builds one summary row per train: departure and arrival times, run time, train number, station
 * names with start, terminal or pass-through icons, and one chosen seat's price and tickets left.
 * Each train's stations list is read as two entries, index 0 for the boarding station and index 1
 * for the arrival station, and get_seat picks the seat to show.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.domain.TrainMessage;
import com.jaldavan.entity.TrainSeatmessage;
import com.jaldavan.domain.TrainStationMessage;

import java.text.DecimalFormat;
import java.util.List;

public class TrainAdapter extends BaseAdapter {
    private List<TrainMessage> trainMessages;
    private Context context;
    private ViewHolder holder;

    public TrainAdapter(Context context, List<TrainMessage> trainMessages) {
        this.context = context;
        this.trainMessages = trainMessages;
    }

    @Override
    public int getCount() {
        return trainMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return trainMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates without a parent; the holder caches the eleven views so recycled rows skip
            // the lookups.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.train_item, null);
            holder = new ViewHolder();
            holder.start_time = (TextView) convertView.findViewById(R.id.start_time);
            holder.end_time = (TextView) convertView.findViewById(R.id.end_time);
            holder.run_time = (TextView) convertView.findViewById(R.id.run_time);
            holder.train_number = (TextView) convertView.findViewById(R.id.train_number);
            holder.start_station_name = (TextView) convertView.findViewById(R.id.start_station_name);
            holder.end_station_name = (TextView) convertView.findViewById(R.id.end_station_name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.seat_name = (TextView) convertView.findViewById(R.id.seat_name);
            holder.seat_left = (TextView) convertView.findViewById(R.id.seat_left);
            holder.start_station_name_image = (ImageView) convertView.findViewById(R.id.start_station_name_image);
            holder.end_station_name_image = (ImageView) convertView.findViewById(R.id.end_station_name_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //获取一趟列车
        TrainMessage trainMessage = trainMessages.get(position);
        //设置信息
        holder.start_time.setText(((TrainStationMessage) trainMessage.getStations().get(0)).getFrom_time());
        // Arrival time comes from the second station, so stations must hold at least two entries.
        holder.end_time.setText(((TrainStationMessage) trainMessage.getStations().get(1)).getTo_time());
        // The run time is a minute count as text and must parse as an integer. Example: "125"
        // gives 2 hours and 5 minutes, each padded to two digits when it has one digit, so
        // "02时05分"; "1500" gives "25时00分".
        int use_time = Integer.valueOf(trainMessage.getUse_time());
        int time_h = use_time / 60;
        int time_m = use_time % 60;
        holder.run_time.setText((("" + time_h).trim().length() == 1 ? ("0" + time_h) : time_h) + "时" + (("" + time_m).trim().length() == 1 ? ("0" + time_m) : time_m) + "分");
        holder.train_number.setText(trainMessage.getTrain_number());
        holder.start_station_name.setText(((TrainStationMessage) trainMessage.getStations().get(0)).getTo_station_name());
        holder.end_station_name.setText(((TrainStationMessage) trainMessage.getStations().get(1)).getTo_station_name());
        TrainSeatmessage seatmessage = get_seat(trainMessage.getSeats());
        // "#.0" keeps one decimal place and forces no leading zero: 80 becomes "80.0" and 0.5
        // becomes ".5".
        DecimalFormat df = new DecimalFormat("#.0");
        holder.price.setText("￥" + df.format(Float.valueOf(seatmessage.getSeat_price())));
        //座位名称
        if (seatmessage.getSeat_name().contains("下")) {
            // Any name containing 下 loses its last character, so "硬卧下" shows as "硬卧".
            holder.seat_name.setText(seatmessage.getSeat_name().substring(0, seatmessage.getSeat_name().length() - 1));
        } else {
            holder.seat_name.setText(seatmessage.getSeat_name());
        }
        //余票
        if ("0".equals(seatmessage.getSeat_yupiao())) {
            // Only the exact string "0" shows 无票; any other value, such as "12", shows as "12张".
            holder.seat_left.setText("无票");
        } else {
            holder.seat_left.setText(seatmessage.getSeat_yupiao() + "张");
        }
        //设置始发站图标
        if (trainMessage.getStart_station_name().toString().trim().equals(((TrainStationMessage) trainMessage.getStations().get(0)).getTo_station_name().toString().trim())) {//始发站
            // The boarding station matches the train's origin after trimming, so it gets the start
            // icon; otherwise it gets the pass-through icon.
            holder.start_station_name_image.setImageResource(R.drawable.starting_station_icon);
        } else {
            holder.start_station_name_image.setImageResource(R.drawable.over_station_icon);
        }
        //设置终点站图标
        if (((TrainStationMessage) trainMessage.getStations().get(1)).getTo_station_name().toString().trim().equals(trainMessage.getEnd_station_name().toString().trim())) {//终点站
            // The same trimmed comparison for the arrival station against the train's terminal.
            holder.end_station_name_image.setImageResource(R.drawable.terminal_station_icon);
        } else {
            holder.end_station_name_image.setImageResource(R.drawable.over_station_icon);
        }
        return convertView;
    }

    //获取一个座位信息
    private TrainSeatmessage get_seat(List<TrainSeatmessage> seatmessages) {
        // Returns the first seat flagged bookable "1" whose name has neither 卧中 nor 卧上; with none,
        // the first seat in the list is returned whether bookable or not. The list must be
        // non-empty, since the fallback reads index 0.
        TrainSeatmessage seatmessage = null;
        for (int i = 0; i < seatmessages.size(); i++) {
            if ("1".equals(seatmessages.get(i).getSeat_bookable()) && !seatmessages.get(i).getSeat_name().toString().trim().contains("卧中") && !seatmessages.get(i).getSeat_name().toString().trim().contains("卧上")) {
                seatmessage = seatmessages.get(i);
                break;
            }
        }
        //如果排除了卧铺中和卧铺上两个之后没有可订的座位了，就选第一个座位
        if (seatmessage == null) {
            seatmessage = seatmessages.get(0);
        }
        return seatmessage;
    }

    static class ViewHolder {
        TextView start_time;
        TextView end_time;
        TextView run_time;
        TextView train_number;
        TextView start_station_name;
        TextView end_station_name;
        TextView price;
        TextView seat_name;
        TextView seat_left;
        ImageView start_station_name_image;
        ImageView end_station_name_image;
    }
}
