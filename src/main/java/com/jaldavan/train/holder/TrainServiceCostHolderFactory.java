/*
 * Shows a single service-fee line. The factory inflates the fee layout and wraps it in a
 * TrainServiceCostHolder, whose constructor binds the TextView through ButterKnife. onBindData
 * then formats the string data as a price per ticket.
 */
package com.jaldavan.train.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory;
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder;
import com.jaldavan.activities.R;

/**
 * 服务费
 */
public class TrainServiceCostHolderFactory extends AutoTypeViewHolderFactory<String, TrainServiceCostHolderFactory.TrainServiceCostHolder> {

    /**
     * The data is a fee amount already formatted as text; it is shown as given, without any number
     * parsing.
     */
    public TrainServiceCostHolderFactory(String data) {
        super(data);
    }

    @Override
    public TrainServiceCostHolder createViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_service_feel, parent, false);

        return new TrainServiceCostHolder(inflate);
    }

    public static class TrainServiceCostHolder extends BaseAutoTypeViewHolder<String, TrainServiceCostHolder> {


        @Bind(R.id.tv_service_cost)
        TextView tvServiceCost;

        public TrainServiceCostHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @Override
        public void onBindData(TrainServiceCostHolder holder, String data, int position) {
            // Wraps the amount between a yuan sign and a per-ticket suffix. Example: "5" becomes
            // "￥5/票".
            tvServiceCost.setText(String.format("￥%s/票", data));
        }

    }


}
