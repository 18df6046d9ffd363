/*
 * Connects the ten view fields of a PassengerHolder to the views in its item layout. The
 * ButterKnife.bind call in the holder's constructor reaches bind, which looks each view up by
 * resource id in the given source and stores it on the target. unbind later clears the same ten
 * fields. The holder's listeners and adapters use these fields, so bind has to run before any of
 * them does.
 */
package com.jaldavan.train.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TrainPassengerHolderFactory$PassengerHolder$$ViewBinder<T extends TrainPassengerHolderFactory.PassengerHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is required: findRequiredView fails for a missing id, and the quoted text names
     * the field in that failure. castView converts the view to the field's declared type. The last
     * two fields are plain View, so they are stored without a cast.
     */
    @Override
    public void bind( ButterKnife.Finder finder, T target,  Object source) {
        target.tvAddPassenger = finder.castView(finder.findRequiredView(source, R.id.tv_add_passenger, "field 'tvAddPassenger'"), R.id.tv_add_passenger, "field 'tvAddPassenger'");
        target.llNoPassenger = finder.castView(finder.findRequiredView(source, R.id.ll_no_passenger, "field 'llNoPassenger'"), R.id.ll_no_passenger, "field 'llNoPassenger'");
        target.llPassengerList = finder.castView(finder.findRequiredView(source, R.id.ll_passenger_list, "field 'llPassengerList'"), R.id.ll_passenger_list, "field 'llPassengerList'");
        target.tvAddAndUpdatePassenger = finder.castView(finder.findRequiredView(source, R.id.tv_add_and_update_passenger, "field 'tvAddAndUpdatePassenger'"), R.id.tv_add_and_update_passenger, "field 'tvAddAndUpdatePassenger'");
        target.tvAddChildren = finder.castView(finder.findRequiredView(source, R.id.tv_add_children, "field 'tvAddChildren'"), R.id.tv_add_children, "field 'tvAddChildren'");
        target.llAddPeople = finder.castView(finder.findRequiredView(source, R.id.ll_add_people, "field 'llAddPeople'"), R.id.ll_add_people, "field 'llAddPeople'");
        target.llPassengerInfo = finder.castView(finder.findRequiredView(source, R.id.ll_passenger_info, "field 'llPassengerInfo'"), R.id.ll_passenger_info, "field 'llPassengerInfo'");
        target.tvBuyChildrenTicketHint = finder.castView(finder.findRequiredView(source, R.id.tv_buy_children_ticket_hint, "field 'tvBuyChildrenTicketHint'"), R.id.tv_buy_children_ticket_hint, "field 'tvBuyChildrenTicketHint'");
        target.llBuyChildrenTicketHintContainer = finder.findRequiredView(source, R.id.ll_buy_children_ticket_hint_container, "field 'llBuyChildrenTicketHintContainer'");
        target.llPhoneCheckDetails = finder.findRequiredView(source, R.id.ll_phone_check_details, "field 'llPhoneCheckDetails'");
    }

    /**
     * Sets every field that bind assigned back to null, so the holder no longer references the
     * layout's views after unbinding.
     */
    @Override
    public void unbind( T target) {
        target.tvAddPassenger = null;
        target.llNoPassenger = null;
        target.llPassengerList = null;
        target.tvAddAndUpdatePassenger = null;
        target.tvAddChildren = null;
        target.llAddPeople = null;
        target.llPassengerInfo = null;
        target.tvBuyChildrenTicketHint = null;
        target.llBuyChildrenTicketHintContainer = null;
        target.llPhoneCheckDetails = null;
    }
}
