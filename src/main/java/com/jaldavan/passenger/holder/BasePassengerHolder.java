/*
 * Base class for passenger list view holders: each subclass fills its views either from a flat
 * passenger list or from expandable groups. The adapter sets two callbacks through the setters,
 * and they are kept in protected fields that subclasses read while binding.
 */
package com.jaldavan.passenger.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.contract.PassengerLabelCallback;
import com.jaldavan.contract.PassengerListCallback;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.passenger.model.PassengerGroup;
import com.jaldavan.widget.recycleview.expand.ExpandGroupIndexEntity;
import com.jaldavan.widget.recycleview.expand.ExpandGroupItemEntity;

import java.util.List;

public abstract class BasePassengerHolder extends RecyclerView.ViewHolder {
    /**
     * Null until setCheckListener is called, so subclasses must allow for an unset callback.
     */
    protected PassengerListCallback checkListener;
    protected PassengerLabelCallback clickListener;

    public BasePassengerHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindItems(List<FlightTransPeopleBean> passengerItems, int groupIndex);

    public void setClickListener(PassengerLabelCallback listener) {
        this.clickListener = listener;
    }

    public void setCheckListener(PassengerListCallback listener) {
        this.checkListener = listener;
    }

    /**
     * Both bind methods are abstract, so every subclass must implement the flat form and the
     * grouped form.
     */
    public abstract void bindGroups(SparseArray<ExpandGroupIndexEntity> expandStates, List<ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean>> groupItems, int groupCount);
}
