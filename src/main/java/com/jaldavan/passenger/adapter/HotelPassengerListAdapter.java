/*
 * Hotel form of the grouped passenger list: each passenger row is a HotelPassengerHolder inflated
 * from item_hotel_passenger.
 */
package com.jaldavan.passenger.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jaldavan.activities.R;
import com.jaldavan.passenger.holder.BasePassengerHolder;
import com.jaldavan.passenger.holder.HotelPassengerHolder;

/**
 * 酒店乘客列表 adapter
 */
public class HotelPassengerListAdapter extends AbstractPassengerListAdapterNew {

    private boolean checkable;
    private int selectionMode;

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    protected BasePassengerHolder createPassengerHolder(ViewGroup parent, int viewType) {
        // The callback, checkable flag and selection mode are copied into the holder at creation,
        // so setters called later reach only holders created afterwards. The checkable flag is
        // passed to setPinyinMode.
        HotelPassengerHolder passengerHolder = new HotelPassengerHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hotel_passenger, parent, false));
        passengerHolder.setClickListener(callback);
        passengerHolder.setPinyinMode(checkable);
        passengerHolder.setViewMode(selectionMode);
        return passengerHolder;
    }
}
