/*
 * Search-result counterpart of HotelPassengerListAdapter: it builds each row as a
 * HotelPassengerHolder from item_hotel_passenger over its parent's flat passenger list.
 */
package com.jaldavan.passenger.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jaldavan.activities.R;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.passenger.holder.BasePassengerHolder;
import com.jaldavan.passenger.holder.HotelPassengerHolder;

import java.util.List;

public class HotelPassengerSearchAdapter extends AbstractSeachPassengerAdapter {

    private boolean checkable;
    private int selectionMode;



    public HotelPassengerSearchAdapter(List<FlightTransPeopleBean> passengers) {
        super(passengers);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    public BasePassengerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener, checkable flag and selection mode are copied into the holder when it is
        // created. To reach every row, setListener, setCheckable and setSelectionMode must be
        // called before rows are created.
        HotelPassengerHolder holder = new HotelPassengerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_passenger, parent, false));
        holder.setCheckListener(listener);
        holder.setPinyinMode(checkable);
        holder.setViewMode(selectionMode);
        return holder;
    }

}
