/*
 * Builds the view shown between two consecutive flight segments of a journey. It shows the arrival
 * of segment position, the layover city and duration, a day-change marker, and the departure and
 * carrier details of segment position + 1. It is not a list adapter: callers ask createMiddleView
 * for each connection, and each call inflates a new view. getLastSegmentIndex bounds the valid
 * positions.
 */
package com.jaldavan.adapters.flight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.flight.FlightInterInfo;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.ImageUtils;

import datetime.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class FlightMiddleAdapter{

    private List<FlightInterInfo.Journey.FlightSegment> segments;
    private Context context;

    public FlightMiddleAdapter(Context context,List<FlightInterInfo.Journey.FlightSegment> segments) {
        this.segments = segments;
        this.context = context;
    }
    //中转次数
    public int getLastSegmentIndex(){
        // Size minus one, which equals the number of connections; an empty list gives -1.
        return segments.size()-1;
    }


    /**
     * position + 1 must be a valid index, so position has to be below getLastSegmentIndex(); a
     * larger value throws IndexOutOfBoundsException.
     */
    public View createMiddleView(final int position){
        View view;
        ViewHolder holder;
        view = LinearLayout.inflate(context, R.layout.item_flight_detail_middle_trip, null);
        holder = new ViewHolder(view);
        view.setTag(holder);
        try {
            // Reformats "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm"; on ParseException the text stays
            // as inflated.
            holder.txFlightDepInfo.setText(DateUtils.reformatDate("MM-dd HH:mm", segments.get(position).getArrTime(), "yyyy-MM-dd HH:mm:ss")+"  "+segments.get(position).getArrAirportName()+segments.get(position).getArrTerm());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //显示中转等待时间
        //结束时间-开始时间
        long diffSeconds=DateUtils.diffSecondsFull(segments.get(position + 1).getDepTime(), segments.get(position).getArrTime());
        //分到分钟
        String tx_wait="中转"+"  "+segments.get(position).getArrCityName()+"  "+diffSeconds/3600 +"小时" + diffSeconds/60 %60 + "分钟";
        // The seconds are split into whole hours and leftover minutes; 9000 seconds shows 2 hours
        // 30 minutes, and seconds under a minute are dropped.
        holder.txFlightMiddleInfo.setText(tx_wait);

        try {
            // Only the date part before the first space is passed, so the time of day does not
            // count; a positive result shows "+N天" (days), otherwise the marker is hidden, and any
            // exception leaves it as inflated.
            long addDays = DateUtils.daysBetween(segments.get(position).getArrTime().split(" ")[0],segments.get(position + 1).getDepTime().split(" ")[0]);
            if (addDays > 0) {
                holder.txFlightAddDay.setText("+" + addDays + "天");
                holder.txFlightAddDay.setVisibility(View.VISIBLE);
            } else {
                holder.txFlightAddDay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            holder.txFlightArriveInfo.setText(DateUtils.reformatDate("MM-dd HH:mm", segments.get(position + 1).getDepTime(), "yyyy-MM-dd HH:mm:ss") + "  " + segments.get(position + 1).getDepAirportName() + segments.get(position + 1).getDepTerm());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The logo belongs to the marketing carrier of the next segment, not the one just landed.
        ImageUtils.loadImage(context,segments.get(position + 1).getMarketingCompanyLogo(),holder.imgFlightLog);

        String vAircraftCode="";
        if(StringUtils.isNotEmpty(segments.get(position + 1).getAircraftType())){
            // The aircraft-type suffix is added only when a type is present, otherwise it stays an
            // empty string.
            vAircraftCode=segments.get(position + 1).getAircraftType()+"型机";
        }



        holder.txFlightNumber.setText(segments.get(position + 1).getMarketingCompanyName()+" "+segments.get(position+1).getMarketingFlightNo()+" "+segments.get(position + 1).getAircraftName()+" "+vAircraftCode);
        // The codeshare row is hidden when the next segment names no operating company; otherwise
        // it shows that carrier and its flight number.
        if(StringUtils.isEmpty(segments.get(position + 1).getOperatingCompanyName())){
            holder.layout_flight_real.setVisibility(View.GONE);
        }else{
            holder.layout_flight_real.setVisibility(View.VISIBLE);
            holder.txFlightNumberReal.setText("实际承运"+" "+segments.get(position + 1).getOperatingCompanyName()+" "+segments.get(position+1).getOperatingFlightNo()+" ");
        }

        return view;
    }


     static class ViewHolder {
        @Bind(R.id.tx_flight_dep_info)
        TextView txFlightDepInfo;
        @Bind(R.id.tx_flight_middle_info)
        TextView txFlightMiddleInfo;
        @Bind(R.id.layout_middle_info)
        LinearLayout layoutMiddleInfo;
         @Bind(R.id.tx_flight_add_day)
         TextView txFlightAddDay;
        @Bind(R.id.tx_flight_arrive_info)
        TextView txFlightArriveInfo;

        @Bind(R.id.img_flight_log)
        ImageView imgFlightLog;

        @Bind(R.id.tx_flight_number)
        TextView txFlightNumber;
         @Bind(R.id.tx_flight_number_real)
         TextView txFlightNumberReal;
         @Bind(R.id.layout_flight_real)
         LinearLayout layout_flight_real;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }
}
