/*
 * Connects the flight approval detail screen's fields to views in its layout and releases them
 * again. bind looks up each view id under the given source, checks that the view is present and of
 * the declared type, and stores it on the target. unbind sets every one of those same fields back
 * to null. The field set in both methods matches the annotated fields of the activity, so a field
 * added or removed there has to change in both methods here.
 */
package com.jaldavan.activities.orderpolicy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.widget.NoScrollListView;

/**
 * Writes the target's fields directly from outside the class, so those fields must stay at least
 * package-visible. The type bound lets any subclass of the activity be bound by the same code.
 */
public class FlightOrderingPolicyDetailActivity$$ViewBinder<T extends FlightOrderingPolicyDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each line first calls findRequiredView, which throws with the quoted field name when the id is
   * absent under source. It then calls castView, which fails the same way if the view is not of
   * the declared type. A layout missing any of these ids therefore stops binding with an error
   * instead of leaving a null field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.txApproverName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_approver_name, "field 'txApproverName'"), R.id.tx_approver_name, "field 'txApproverName'");
    target.txApproverTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_approver_time, "field 'txApproverTime'"), R.id.tx_approver_time, "field 'txApproverTime'");
    target.txOrderNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_order_num, "field 'txOrderNum'"), R.id.tx_order_num, "field 'txOrderNum'");
    target.txOrderPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_order_price, "field 'txOrderPrice'"), R.id.tx_order_price, "field 'txOrderPrice'");
    target.txOrderDepart = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_order_depart, "field 'txOrderDepart'"), R.id.tx_order_depart, "field 'txOrderDepart'");
    // The ids from here through tx_flight_min_reduce also appear inside each flight block. Here
    // they resolve to whichever match the search under the whole source returns. initFlightInfo
    // does not write through these fields; it writes through a ViewHolder bound to one block's
    // root.
    target.txOrderFlyTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_order_fly_time, "field 'txOrderFlyTime'"), R.id.tx_order_fly_time, "field 'txOrderFlyTime'");
    target.txFlightNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_flight_num, "field 'txFlightNum'"), R.id.tx_flight_num, "field 'txFlightNum'");
    target.txFlightFromDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_flight_from_date, "field 'txFlightFromDate'"), R.id.tx_flight_from_date, "field 'txFlightFromDate'");
    target.txOrderFlyCabin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_order_fly_cabin, "field 'txOrderFlyCabin'"), R.id.tx_order_fly_cabin, "field 'txOrderFlyCabin'");
    target.txOrderFlyConditions = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_order_fly_conditions, "field 'txOrderFlyConditions'"), R.id.tx_order_fly_conditions, "field 'txOrderFlyConditions'");
    target.txOrderFlyReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_order_fly_reason, "field 'txOrderFlyReason'"), R.id.tx_order_fly_reason, "field 'txOrderFlyReason'");
    target.txOrderFlySinglePrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_order_fly_singlePrice, "field 'txOrderFlySinglePrice'"), R.id.tx_order_fly_singlePrice, "field 'txOrderFlySinglePrice'");
    target.txFlightNumMin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_flight_num_min, "field 'txFlightNumMin'"), R.id.tx_flight_num_min, "field 'txFlightNumMin'");
    target.txFlightFromDateMin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_flight_from_date_min, "field 'txFlightFromDateMin'"), R.id.tx_flight_from_date_min, "field 'txFlightFromDateMin'");
    target.txFlightMinPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_flight_min_price, "field 'txFlightMinPrice'"), R.id.tx_flight_min_price, "field 'txFlightMinPrice'");
    target.txFlightMinReduce = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_flight_min_reduce, "field 'txFlightMinReduce'"), R.id.tx_flight_min_reduce, "field 'txFlightMinReduce'");
    target.txOrderConditions = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_order_conditions, "field 'txOrderConditions'"), R.id.tx_order_conditions, "field 'txOrderConditions'");
    target.txOrderReasons = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_order_reasons, "field 'txOrderReasons'"), R.id.tx_order_reasons, "field 'txOrderReasons'");
    // The cast target is the custom list type, so the view in the layout must be that class or a
    // subclass, not a plain ListView.
    target.listOperationInfo = (NoScrollListView) finder.castView((View) finder.findRequiredView(source, R.id.list_operation_info, "field 'listOperationInfo'"), R.id.list_operation_info, "field 'listOperationInfo'");
    // These buttons only get click listeners later, inside getDate's handling of approval type 1.
    target.buttonBusinessRefuse = (Button) finder.castView((View) finder.findRequiredView(source, R.id.button_business_refuse, "field 'buttonBusinessRefuse'"), R.id.button_business_refuse, "field 'buttonBusinessRefuse'");
    target.buttonBusinessPass = (Button) finder.castView((View) finder.findRequiredView(source, R.id.button_business_pass, "field 'buttonBusinessPass'"), R.id.button_business_pass, "field 'buttonBusinessPass'");
    target.layoutBusinessAction = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_business_action, "field 'layoutBusinessAction'"), R.id.layout_business_action, "field 'layoutBusinessAction'");
    target.relaBusinessDetail = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rela_business_detail, "field 'relaBusinessDetail'"), R.id.rela_business_detail, "field 'relaBusinessDetail'");
    // These two are stored as plain View, so no castView is needed. They are the roots that
    // initFlightInfo hands to a new ViewHolder, one per flight leg.
    target.layout_flight_info_return = (View) finder.findRequiredView(source, R.id.layout_flight_info_return, "field 'layout_flight_info_return'");
    target.layout_flight_info = (View) finder.findRequiredView(source, R.id.layout_flight_info, "field 'layout_flight_info'");
    target.imgStatus = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_status, "field 'imgStatus'"), R.id.img_status, "field 'imgStatus'");
    target.mTxPersons = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_persons, "field 'mTxPersons'"), R.id.tx_persons, "field 'mTxPersons'");
  }

  /**
   * Clears every field that bind assigned, so the target no longer references the view tree after
   * unbinding. Any code that touches these fields afterwards sees null.
   */
  @Override
  public void unbind(T target) {
    target.txApproverName = null;
    target.txApproverTime = null;
    target.txOrderNum = null;
    target.txOrderPrice = null;
    target.txOrderDepart = null;
    target.txOrderFlyTime = null;
    target.txFlightNum = null;
    target.txFlightFromDate = null;
    target.txOrderFlyCabin = null;
    target.txOrderFlyConditions = null;
    target.txOrderFlyReason = null;
    target.txOrderFlySinglePrice = null;
    target.txFlightNumMin = null;
    target.txFlightFromDateMin = null;
    target.txFlightMinPrice = null;
    target.txFlightMinReduce = null;
    target.txOrderConditions = null;
    target.txOrderReasons = null;
    target.listOperationInfo = null;
    target.buttonBusinessRefuse = null;
    target.buttonBusinessPass = null;
    target.layoutBusinessAction = null;
    target.relaBusinessDetail = null;
    target.layout_flight_info_return = null;
    target.layout_flight_info = null;
    target.imgStatus = null;
    target.mTxPersons = null;
  }
}
