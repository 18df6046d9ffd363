/*
 * Grouped passenger list in which header rows and passenger rows both bind through
 * BasePassengerHolder. Each holder receives the index map, the group list and the position, and
 * works out its own data from them. Header rows are inflated from item_passenger_title, while
 * passenger rows come from the subclass through createPassengerHolder. The callback stored by
 * setCallback is kept for subclasses to hand to their holders, so it must be set before rows are
 * created.
 */
package com.jaldavan.passenger.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jaldavan.activities.R;
import com.jaldavan.contract.PassengerLabelCallback;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.passenger.holder.BasePassengerHolder;
import com.jaldavan.passenger.holder.ItemTitleHolder;
import com.jaldavan.passenger.model.PassengerGroup;
import com.jaldavan.widget.recycleview.expand.RecyclerExpandBaseAdapter;

public abstract class AbstractPassengerListAdapterNew extends RecyclerExpandBaseAdapter<PassengerGroup,
        FlightTransPeopleBean, BasePassengerHolder> {


    protected PassengerLabelCallback callback;

    public void setCallback(PassengerLabelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(BasePassengerHolder holder, int position) {
        // Binding is left entirely to the holder, so header and passenger holders each find their
        // own row in the shared index map.
        holder.bindGroups(mIndexMap, mDataList, position);
    }

    @NonNull
    @Override
    public BasePassengerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BasePassengerHolder passengerHolder = null;
        switch (viewType) {
            // 0: group header, 1: passenger item
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_passenger_title, parent, false);
                passengerHolder = new ItemTitleHolder(view);
                break;
            case 1:
                passengerHolder = createPassengerHolder(parent, viewType);
                break;
        }
        return passengerHolder;
    }

    protected abstract BasePassengerHolder createPassengerHolder(ViewGroup parent, int viewType);
}
