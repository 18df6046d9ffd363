/*
 * Flat, ungrouped passenger list for search results, in which each holder binds itself from the
 * shared list and a position. The list passed in is kept by reference and returned as is by
 * getData. The listener is stored for subclasses to hand to the holders they create.
 */
package com.jaldavan.passenger.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.contract.PassengerListCallback;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.passenger.holder.BasePassengerHolder;

import java.util.List;

public abstract class AbstractSeachPassengerAdapter extends RecyclerView.Adapter<BasePassengerHolder> {

    protected PassengerListCallback listener;
    private List<FlightTransPeopleBean> passengers;

    public AbstractSeachPassengerAdapter(List<FlightTransPeopleBean> passengers) {
        this.passengers = passengers;
    }

    public void setListener(PassengerListCallback listener) {
        this.listener = listener;
    }

    public List<FlightTransPeopleBean> getData(){
        return passengers;
    }

    @Override
    public int getItemCount() {
        return passengers.size();
    }

    @Override
   public void onBindViewHolder(BasePassengerHolder holder, int position) {
        holder.bindItems(passengers,position);
    }
}
