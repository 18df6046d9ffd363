/*
 * Lists flight refund and change applications in a BaseAdapter, one row per entry in orders.
 * getView reuses a recycled row through the ViewHolder kept in its tag and hands the entry's legs
 * to FlightBeanConverter to fill the embedded flight view. It then sets the passengers, fee label,
 * fee, application time and a coloured status label chosen by the application type and numeric
 * status. setOrders swaps the list that getCount and getView read.
 */
package com.jaldavan.adapters.flight;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.flight.FlightExitChangeApplySimpleInfo;
import com.jaldavan.utils.flight.FlightBeanConverter;

import java.util.List;

public class FlightChangeApplyAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount and getView read it on every call, so it must not be null.
     */
    private List<FlightExitChangeApplySimpleInfo> orders;
    private Activity activity;

    public FlightChangeApplyAdapter(List<FlightExitChangeApplySimpleInfo> orders,Activity activity) {
        this.orders = orders;
        this.activity = activity;
    }

    public List<FlightExitChangeApplySimpleInfo> getOrders() {
        return orders;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the order at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        if (convertView == null) {
            // A new row is inflated without a parent, and its holder is stored as the tag so
            // recycled calls can fetch it with getTag.
            view = LayoutInflater.from(activity).inflate(R.layout.item_order_flight_change, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        FlightBeanConverter.fillChangeFlightViews(holder.flightView,orders.get(position).getLegs());

        // Integer.parseInt throws NumberFormatException when the status is not a plain integer,
        // for example an empty string.
        int status = Integer.parseInt(orders.get(position).getApplyOrderStatus());
        //1：退票，2：改签
        if(orders.get(position).getApplyOrderType().equals("1")){
            holder.tx_exit_passenger.setText("退票乘客："+orders.get(position).getPassengers());
            holder.tx_exit_price_lable.setText("退票费：");
            // Status codes: 1 pending approval (yellow), 4 in progress (blue), 8 done, 2 forwarded
            // (yellow), 16 rejected (red); any other value sets no state text or colour.
            if(status==1){
                holder.txOrderState.setTextColor(activity.getResources().getColor(R.color.tx_yellow));
                holder.txOrderState.setText("待审批");
            }else if(status==4){
                holder.txOrderState.setTextColor(activity.getResources().getColor(com.squareup.timessquare.R.color.tx_blue));
                holder.txOrderState.setText("退票中");
            }else if(status==8){
                holder.txOrderState.setTextColor(activity.getResources().getColor(com.squareup.timessquare.R.color.tx_black));
                holder.txOrderState.setText("已退票");
            }else if(status==2){
                holder.txOrderState.setTextColor(activity.getResources().getColor(R.color.tx_yellow));
                holder.txOrderState.setText("已流转");
            }else if(status==16){
                holder.txOrderState.setTextColor(activity.getResources().getColor(R.color.red));
                holder.txOrderState.setText("已驳回");
            }
        }else if(orders.get(position).getApplyOrderType().equals("2")){
            holder.tx_exit_passenger.setText("改签乘客："+orders.get(position).getPassengers());
            holder.tx_exit_price_lable.setText("改签费：");
            if(status==1){
                holder.txOrderState.setTextColor(activity.getResources().getColor(R.color.tx_yellow));
                holder.txOrderState.setText("待审批");
            }else if(status==4){
                holder.txOrderState.setTextColor(activity.getResources().getColor(com.squareup.timessquare.R.color.tx_blue));
                holder.txOrderState.setText("改签中");
            }else if(status==8){
                // A completed change is shown in gray, where a completed refund above uses black.
                holder.txOrderState.setTextColor(activity.getResources().getColor(com.squareup.timessquare.R.color.tx_gray));
                holder.txOrderState.setText("已改签");
            }else if(status==2){
                holder.txOrderState.setTextColor(activity.getResources().getColor(R.color.tx_yellow));
                holder.txOrderState.setText("已流转");
            }else if(status==16){
                holder.txOrderState.setTextColor(activity.getResources().getColor(R.color.red));
                holder.txOrderState.setText("已驳回");
            }
        }
        // Fee and application time are set on every row whatever the type, prefixed with ¥ and the
        // "application time" label.
        holder.tx_exit_price.setText("¥"+orders.get(position).getCost());
        holder.txOrderIntro.setText("申请时间："+orders.get(position).getApplyOrderTime());
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tx_order_intro)
        TextView txOrderIntro;
        @Bind(R.id.tx_order_state)
        TextView txOrderState;
        @Bind(R.id.view_flight_info)
        View flightView;
        @Bind(R.id.rela_title)
        LinearLayout relaTitle;
        @Bind(R.id.tx_exit_price_lable)
        TextView tx_exit_price_lable;
        @Bind(R.id.tx_exit_price)
        TextView tx_exit_price;//退票/改签费用
        @Bind(R.id.tx_exit_passenger)
        TextView tx_exit_passenger;//退票/改签乘机人

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces only the reference; call notifyDataSetChanged afterwards so the list redraws with
     * the new size.
     */
    public void setOrders(List<FlightExitChangeApplySimpleInfo> orders) {
        this.orders = orders;
    }
}
