/*
 * Shows one row per refund record from a list of BackListInfo: passenger name, route, paid amount,
 * and refunded amount. Rows are recycled through a tagged ButterKnife ViewHolder. The route text
 * is built from the record's legs, each cast to ChangeOrderItem.
 */
package com.jaldavan.adapters.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.BackListInfo;
import com.jaldavan.entity.order.ChangeOrderItem;

import java.util.List;

public class FlightExitInfoAdapter extends BaseAdapter {
    private Context context;
    private List<BackListInfo> backList;

    public FlightExitInfoAdapter(Context context, List<BackListInfo> backList) {
        this.context = context;
        this.backList = backList;
    }

    @Override
    public int getCount() {
        return backList.size();
    }

    @Override
    public Object getItem(int position) {
        return backList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_flight_exit_detail, null);
            viewHolder = new FlightExitInfoAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (FlightExitInfoAdapter.ViewHolder) view.getTag();
        }

        // The amount the buyer paid goes into the fee view, and the refund amount goes into the
        // money view.
        viewHolder.backFee.setText(backList.get(position).getBuyerPayed());
        viewHolder.backMoney.setText(backList.get(position).getBackMoney());
        // The route is built as "from-end" for each leg, with a newline before every leg after the
        // first. For example, legs A→B and B→C give "A-B\nB-C". An empty leg list leaves the route
        // blank.
        String way = "";
        for (int i = 0; i < backList.get(position).getLegList().size(); i++) {
            if (i == 0) {
                // Each leg is cast to ChangeOrderItem, so the leg list must hold only that type,
                // or a ClassCastException is thrown.
                way = way + ((ChangeOrderItem) backList.get(position).getLegList().get(i)).getCityFromName() + "-"
                        + ((ChangeOrderItem) backList.get(position).getLegList().get(i)).getCityEndName();
            } else {
                way = way + "\n" + ((ChangeOrderItem) backList.get(position).getLegList().get(i)).getCityFromName() + "-"
                        + ((ChangeOrderItem) backList.get(position).getLegList().get(i)).getCityEndName();
            }
        }
        viewHolder.backWay.setText(way);
        viewHolder.backName.setText(backList.get(position).getPassengerName());

        return view;
    }

    /**
     * The fields are package-visible so the generated binder can assign them directly.
     */
    static class ViewHolder {
        @Bind(R.id.back_name)
        TextView backName;
        @Bind(R.id.back_way)
        TextView backWay;
        @Bind(R.id.back_fee)
        TextView backFee;
        @Bind(R.id.back_money)
        TextView backMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
