/*
 * Connects each field of BusinessAdapter.ViewHolder to its view inside one inflated row, and later
 * disconnects them. ButterKnife.bind, called from the ViewHolder constructor, reaches bind here.
 * For every field, bind looks up the id in source with findRequiredView, then castView converts
 * the view to the field's declared type. The quoted field name is passed along so that a missing
 * view or a wrong type fails with a message naming that field. unbind sets every field back to
 * null, so the holder stops referring to the row's views.
 */
package com.jaldavan.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * The bound type may be ViewHolder or a subclass. The fields are written directly, so they must
 * stay non-private and visible from this package.
 */
public class BusinessAdapter$ViewHolder$$ViewBinder<T extends BusinessAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // This one local is reused for every lookup. It holds the found view only until the
        // following castView stores it in the field.
        View view;
        // Each binding is two steps. The required lookup fails if the id is absent from the row,
        // and the cast's target type comes from the field being assigned, here a TextView.
        view = finder.findRequiredView(source, R.id.textview_business_time, "field 'textviewBusinessTime'");
        target.textviewBusinessTime = finder.castView(view, R.id.textview_business_time, "field 'textviewBusinessTime'");
        view = finder.findRequiredView(source, R.id.layout_business_margin, "field 'layout_business_margin'");
        target.layout_business_margin = finder.castView(view, R.id.layout_business_margin, "field 'layout_business_margin'");
        // This layout and layout_business_margin are alternatives that the adapter shows one at a
        // time, chosen by the item's isMulti value.
        view = finder.findRequiredView(source, R.id.layout_business_muti_margin, "field 'layout_business_muti_margin'");
        target.layout_business_muti_margin = finder.castView(view, R.id.layout_business_muti_margin, "field 'layout_business_muti_margin'");
        view = finder.findRequiredView(source, R.id.textview_business_address_from, "field 'textviewBusinessAddressFrom'");
        target.textviewBusinessAddressFrom = finder.castView(view, R.id.textview_business_address_from, "field 'textviewBusinessAddressFrom'");
        view = finder.findRequiredView(source, R.id.textview_business_address, "field 'textviewBusinessAddress'");
        target.textviewBusinessAddress = finder.castView(view, R.id.textview_business_address, "field 'textviewBusinessAddress'");
        view = finder.findRequiredView(source, R.id.textview_business_apply, "field 'textviewBusinessApply'");
        target.textviewBusinessApply = finder.castView(view, R.id.textview_business_apply, "field 'textviewBusinessApply'");
        view = finder.findRequiredView(source, R.id.img_status, "field 'imgStatus'");
        target.imgStatus = finder.castView(view, R.id.img_status, "field 'imgStatus'");
        view = finder.findRequiredView(source, R.id.layout_cancel_apply, "field 'cancelLayout'");
        target.cancelLayout = finder.castView(view, R.id.layout_cancel_apply, "field 'cancelLayout'");
        // The sign-up block and the distance, time and address texts bound below it are filled by
        // the adapter only for completed trips (status 5).
        view = finder.findRequiredView(source, R.id.layout_sign_up_info, "field 'layoutSignUpInfo'");
        target.layoutSignUpInfo = finder.castView(view, R.id.layout_sign_up_info, "field 'layoutSignUpInfo'");
        view = finder.findRequiredView(source, R.id.button_cancel, "field 'cancelButton'");
        target.cancelButton = finder.castView(view, R.id.button_cancel, "field 'cancelButton'");
        view = finder.findRequiredView(source, R.id.button_refuse, "field 'refuseButton'");
        target.refuseButton = finder.castView(view, R.id.button_refuse, "field 'refuseButton'");
        view = finder.findRequiredView(source, R.id.button_trip_finish, "field 'finishButton'");
        target.finishButton = finder.castView(view, R.id.button_trip_finish, "field 'finishButton'");
        view = finder.findRequiredView(source, R.id.button_buy_ticket, "field 'buyTicketButton'");
        target.buyTicketButton = finder.castView(view, R.id.button_buy_ticket, "field 'buyTicketButton'");
        view = finder.findRequiredView(source, R.id.button_pass, "field 'passButton'");
        target.passButton = finder.castView(view, R.id.button_pass, "field 'passButton'");
        view = finder.findRequiredView(source, R.id.button_sign, "field 'buttonSign'");
        target.buttonSign = finder.castView(view, R.id.button_sign, "field 'buttonSign'");
        view = finder.findRequiredView(source, R.id.tx_sign_up_distance, "field 'txSignDistance'");
        target.txSignDistance = finder.castView(view, R.id.tx_sign_up_distance, "field 'txSignDistance'");
        view = finder.findRequiredView(source, R.id.tx_sign_up_time, "field 'txSignTime'");
        target.txSignTime = finder.castView(view, R.id.tx_sign_up_time, "field 'txSignTime'");
        view = finder.findRequiredView(source, R.id.tx_sign_up_address, "field 'txSignAddress'");
        target.txSignAddress = finder.castView(view, R.id.tx_sign_up_address, "field 'txSignAddress'");
        view = finder.findRequiredView(source, R.id.button_noty, "field 'buttonNoty'");
        target.buttonNoty = finder.castView(view, R.id.button_noty, "field 'buttonNoty'");
        view = finder.findRequiredView(source, R.id.layout_no_sign_up, "field 'layoutNoSignUp'");
        target.layoutNoSignUp = finder.castView(view, R.id.layout_no_sign_up, "field 'layoutNoSignUp'");
        // This is the summary block that the adapter makes visible on the one row chosen by
        // totalInfoPosition.
        view = finder.findRequiredView(source, R.id.layout_total_info, "field 'layout_total_info'");
        target.layout_total_info = finder.castView(view, R.id.layout_total_info, "field 'layout_total_info'");
        // This is the last binding, and unbind clears the same set of fields. A field added to the
        // holder must be added in both methods, or it stays null or keeps stale views.
        view = finder.findRequiredView(source, R.id.tv_have_read, "field 'tvHaveRead'");
        target.tvHaveRead = finder.castView(view, R.id.tv_have_read, "field 'tvHaveRead'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these references lets the row's views be released while the holder object
        // itself still exists. Order does not matter, because each line is independent.
        target.textviewBusinessTime = null;
        target.layout_business_margin = null;
        target.layout_business_muti_margin = null;
        target.textviewBusinessAddressFrom = null;
        target.textviewBusinessAddress = null;
        target.textviewBusinessApply = null;
        target.imgStatus = null;
        target.cancelLayout = null;
        target.layoutSignUpInfo = null;
        target.cancelButton = null;
        target.refuseButton = null;
        target.finishButton = null;
        target.buyTicketButton = null;
        target.passButton = null;
        target.buttonSign = null;
        target.txSignDistance = null;
        target.txSignTime = null;
        target.txSignAddress = null;
        target.buttonNoty = null;
        target.layoutNoSignUp = null;
        target.layout_total_info = null;
        target.tvHaveRead = null;
    }
}
