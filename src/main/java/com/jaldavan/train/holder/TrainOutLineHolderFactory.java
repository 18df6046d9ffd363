/*
 * Shows an order summary as key/value rows inside a LinearLayout. The factory inflates
 * layout_train_order_out_line for TrainOutLineHolder. Each bind takes the model's
 * TrainOutLineUiModel list and wraps it in a ListItemAdapter whose rows use item_order_out_line,
 * then hands that adapter to AdapterBinder with the container as parent.
 */
package com.jaldavan.train.holder;

import app.widget.adapter.AdapterBinder;
import app.widget.adapter.holder.ViewHolder;
import app.widget.adapter.list.ListItemAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory;
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder;
import com.jaldavan.activities.R;
import com.jaldavan.train.bean.TrainOutLineModel;

import java.util.List;

/**
 * 描述：订单概要，逐行显示键值对
 */
public class TrainOutLineHolderFactory extends AutoTypeViewHolderFactory<TrainOutLineModel, TrainOutLineHolderFactory.TrainOutLineHolder> {

    public TrainOutLineHolderFactory(TrainOutLineModel t) {
        super(t);
    }

    @Override
    public TrainOutLineHolder createViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_train_order_out_line, parent, false);
        return new TrainOutLineHolder(rootView);
    }

    public static class TrainOutLineHolder extends BaseAutoTypeViewHolder<TrainOutLineModel, TrainOutLineHolder> {

        @Bind(R.id.ll_train_out_line_container)
        LinearLayout llTrainOutLineContainer;

        public TrainOutLineHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBindData(TrainOutLineHolder holder, TrainOutLineModel data, int position) {
            final List<TrainOutLineModel.TrainOutLineUiModel> models = data.getTrainOutLineUiModels();
            // A new adapter is made on every bind, unlike the insurance holder, which keeps one.
            // Each row puts getOutLinekey into tv_key and getOutLineValue into tv_value.
            ListItemAdapter adapter = new ListItemAdapter<TrainOutLineModel.TrainOutLineUiModel>(this.context, models, R.layout.item_order_out_line) {
                @Override
                public void onBindViewHolder(ViewGroup parent, ViewHolder holder, TrainOutLineModel.TrainOutLineUiModel data, int position) {
                    holder.setText2(R.id.tv_key, data.getOutLinekey());
                    holder.setText2(R.id.tv_value, data.getOutLineValue());
                }
            };
            // The container passed as parent must already be bound, which the ButterKnife.bind
            // call in the constructor ensures before any bind.
            new AdapterBinder.Builder()
                    .setAdapter(adapter)
                    .setParent(llTrainOutLineContainer)
                    .build()
                    .render();
        }
    }
}
