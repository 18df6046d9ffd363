/*
 * Binds seventeen views of the hotel ordering-policy detail layout to the same-named fields of
 * HotelOrderingPolicyDetailActivity, and clears them again. bind looks each view up by resource id
 * in source and casts it to the field's type. unbind sets the same fields to null, so the two
 * methods must list the same fields. The activity triggers bind through ButterKnife.bind. The
 * fields are assigned directly here, so they cannot be private.
 */
package com.jaldavan.activities.orderpolicy;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * T is bounded by the activity, so the same binder also serves its subclasses.
 */
public class HotelOrderingPolicyDetailActivity$$ViewBinder<T extends com.jaldavan.activities.orderpolicy.HotelOrderingPolicyDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView throws an exception quoting the field description when the id is missing from
   * the view hierarchy. As a result, a layout without one of these ids fails at bind time instead
   * of leaving a null field. castView uses the same description to report a type mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view, then casts it into the field; the view local is reused for
    // every pair.
    view = finder.findRequiredView(source, R.id.tx_approver_name, "field 'txApproverName'");
    target.txApproverName = finder.castView(view, R.id.tx_approver_name, "field 'txApproverName'");
    view = finder.findRequiredView(source, R.id.tx_approver_time, "field 'txApproverTime'");
    target.txApproverTime = finder.castView(view, R.id.tx_approver_time, "field 'txApproverTime'");
    view = finder.findRequiredView(source, R.id.tx_order_num, "field 'txOrderNum'");
    target.txOrderNum = finder.castView(view, R.id.tx_order_num, "field 'txOrderNum'");
    view = finder.findRequiredView(source, R.id.tx_order_depart, "field 'txOrderDepart'");
    target.txOrderDepart = finder.castView(view, R.id.tx_order_depart, "field 'txOrderDepart'");
    view = finder.findRequiredView(source, R.id.tx_order_hotel_name, "field 'txOrderHotelName'");
    target.txOrderHotelName = finder.castView(view, R.id.tx_order_hotel_name, "field 'txOrderHotelName'");
    view = finder.findRequiredView(source, R.id.tx_order_room_name, "field 'txOrderRoomName'");
    target.txOrderRoomName = finder.castView(view, R.id.tx_order_room_name, "field 'txOrderRoomName'");
    view = finder.findRequiredView(source, R.id.tx_order_in_date, "field 'txOrderInDate'");
    target.txOrderInDate = finder.castView(view, R.id.tx_order_in_date, "field 'txOrderInDate'");
    view = finder.findRequiredView(source, R.id.tx_order_out_date, "field 'txOrderOutDate'");
    target.txOrderOutDate = finder.castView(view, R.id.tx_order_out_date, "field 'txOrderOutDate'");
    view = finder.findRequiredView(source, R.id.tx_order_conditions, "field 'txOrderConditions'");
    target.txOrderConditions = finder.castView(view, R.id.tx_order_conditions, "field 'txOrderConditions'");
    view = finder.findRequiredView(source, R.id.tx_order_reasons, "field 'txOrderReasons'");
    target.txOrderReasons = finder.castView(view, R.id.tx_order_reasons, "field 'txOrderReasons'");
    view = finder.findRequiredView(source, R.id.tx_order_price, "field 'txOrderPrice'");
    target.txOrderPrice = finder.castView(view, R.id.tx_order_price, "field 'txOrderPrice'");
    view = finder.findRequiredView(source, R.id.list_operation_info, "field 'listOperationInfo'");
    target.listOperationInfo = finder.castView(view, R.id.list_operation_info, "field 'listOperationInfo'");
    view = finder.findRequiredView(source, R.id.button_business_refuse, "field 'buttonBusinessRefuse'");
    target.buttonBusinessRefuse = finder.castView(view, R.id.button_business_refuse, "field 'buttonBusinessRefuse'");
    view = finder.findRequiredView(source, R.id.button_business_pass, "field 'buttonBusinessPass'");
    target.buttonBusinessPass = finder.castView(view, R.id.button_business_pass, "field 'buttonBusinessPass'");
    view = finder.findRequiredView(source, R.id.layout_business_action, "field 'layoutBusinessAction'");
    target.layoutBusinessAction = finder.castView(view, R.id.layout_business_action, "field 'layoutBusinessAction'");
    // The quoted names here match the activity's field names exactly (img_status, mTxPersons),
    // even though they don't follow the other fields' pattern.
    view = finder.findRequiredView(source, R.id.img_status, "field 'img_status'");
    target.img_status = finder.castView(view, R.id.img_status, "field 'img_status'");
    view = finder.findRequiredView(source, R.id.tx_persons, "field 'mTxPersons'");
    target.mTxPersons = finder.castView(view, R.id.tx_persons, "field 'mTxPersons'");
  }

  /**
   * Drops every reference that bind set, in the same field order. The fields are unusable until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.txApproverName = null;
    target.txApproverTime = null;
    target.txOrderNum = null;
    target.txOrderDepart = null;
    target.txOrderHotelName = null;
    target.txOrderRoomName = null;
    target.txOrderInDate = null;
    target.txOrderOutDate = null;
    target.txOrderConditions = null;
    target.txOrderReasons = null;
    target.txOrderPrice = null;
    target.listOperationInfo = null;
    target.buttonBusinessRefuse = null;
    target.buttonBusinessPass = null;
    target.layoutBusinessAction = null;
    target.img_status = null;
    target.mTxPersons = null;
  }
}
