/*
 * Supplies list rows that show a train trip. The factory inflates item_layout_train_trip, the
 * holder binds its view through ButterKnife once and turns price display on, and each bind hands
 * the TrainParam to the trip view.
 */
package com.jaldavan.train.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder;
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory;
import com.jaldavan.activities.R;
import com.jaldavan.entity.TrainParam;
import com.jaldavan.train.view.TrainTripView;

public class TrainTripHolderFactory extends AutoTypeViewHolderFactory<TrainParam, TrainTripHolderFactory.TrainTripHolder> {


    public TrainTripHolderFactory(TrainParam data) {
        super(data);
    }

    @Override
    public TrainTripHolder createViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply while the list itself attaches
        // the row.
        return new TrainTripHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_train_trip, parent, false));
    }


    public static class TrainTripHolder extends BaseAutoTypeViewHolder<TrainParam, TrainTripHolder> {


        @Bind(R.id.train_trip_view)
        TrainTripView trainTripView;

        public TrainTripHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must follow ButterKnife.bind, since trainTripView is null until bound.
            trainTripView.setDisplayPrice(true);
        }

        @Override
        public void onBindData(TrainTripHolder holder, TrainParam data, int position) {

            trainTripView.setTrainTipData(data);
        }
    }

}
