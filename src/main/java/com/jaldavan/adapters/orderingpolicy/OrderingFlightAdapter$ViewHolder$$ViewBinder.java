/*
 * Looks up fourteen views in a flight ordering-policy row by resource id and stores each one in
 * the matching field of an OrderingFlightAdapter.ViewHolder. The unbind method clears those same
 * fields. bind has to run once per inflated row, before the adapter reads any holder field,
 * because the adapter dereferences these fields without null checks.
 */
package com.jaldavan.adapters.orderingpolicy;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * Binds the holder type T, which is OrderingFlightAdapter.ViewHolder or a subclass of it, so every
 * field assigned here must exist with a compatible type on that holder.
 */
public class OrderingFlightAdapter$ViewHolder$$ViewBinder<T extends OrderingFlightAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each cast result is written to the target before the
    // next lookup overwrites the local.
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from source. A
    // row layout missing any one of these ids therefore stops binding at that field.
    view = finder.findRequiredView(source, R.id.tx_order_policy_time, "field 'txOrderPolicyTime'");
    // castView infers the target type from the field being assigned, here a TextView. A view of
    // another type makes the cast fail instead of leaving a wrong object in the field.
    target.txOrderPolicyTime = finder.castView(view, R.id.tx_order_policy_time, "field 'txOrderPolicyTime'");
    view = finder.findRequiredView(source, R.id.tx_order_policy_price, "field 'txOrderPolicyPrice'");
    target.txOrderPolicyPrice = finder.castView(view, R.id.tx_order_policy_price, "field 'txOrderPolicyPrice'");
    view = finder.findRequiredView(source, R.id.tx_order_policy_title, "field 'txOrderPolicyTitle'");
    target.txOrderPolicyTitle = finder.castView(view, R.id.tx_order_policy_title, "field 'txOrderPolicyTitle'");
    view = finder.findRequiredView(source, R.id.tx_order_policy_conditions, "field 'txOrderPolicyConditions'");
    target.txOrderPolicyConditions = finder.castView(view, R.id.tx_order_policy_conditions, "field 'txOrderPolicyConditions'");
    view = finder.findRequiredView(source, R.id.tx_order_policy_reason, "field 'txOrderPolicyReason'");
    target.txOrderPolicyReason = finder.castView(view, R.id.tx_order_policy_reason, "field 'txOrderPolicyReason'");
    view = finder.findRequiredView(source, R.id.tx_order_policy_title_return, "field 'txOrderPolicyTitleReturn'");
    target.txOrderPolicyTitleReturn = finder.castView(view, R.id.tx_order_policy_title_return, "field 'txOrderPolicyTitleReturn'");
    view = finder.findRequiredView(source, R.id.tx_order_policy_conditions_return, "field 'txOrderPolicyConditionsReturn'");
    target.txOrderPolicyConditionsReturn = finder.castView(view, R.id.tx_order_policy_conditions_return, "field 'txOrderPolicyConditionsReturn'");
    view = finder.findRequiredView(source, R.id.tx_order_policy_reason_return, "field 'txOrderPolicyReasonReturn'");
    target.txOrderPolicyReasonReturn = finder.castView(view, R.id.tx_order_policy_reason_return, "field 'txOrderPolicyReasonReturn'");
    // This lookup and the next two are cast to non-text types, a LinearLayout and an ImageView,
    // rather than TextView.
    view = finder.findRequiredView(source, R.id.layout_order_policy, "field 'layoutOrderPolicy'");
    target.layoutOrderPolicy = finder.castView(view, R.id.layout_order_policy, "field 'layoutOrderPolicy'");
    view = finder.findRequiredView(source, R.id.img_status, "field 'imgStatus'");
    target.imgStatus = finder.castView(view, R.id.img_status, "field 'imgStatus'");
    view = finder.findRequiredView(source, R.id.tx_order_policy_ok, "field 'txOrderPolicyOk'");
    target.txOrderPolicyOk = finder.castView(view, R.id.tx_order_policy_ok, "field 'txOrderPolicyOk'");
    view = finder.findRequiredView(source, R.id.tx_order_policy_refuse, "field 'txOrderPolicyRefuse'");
    target.txOrderPolicyRefuse = finder.castView(view, R.id.tx_order_policy_refuse, "field 'txOrderPolicyRefuse'");
    view = finder.findRequiredView(source, R.id.layout_cancel_apply, "field 'layoutCancelApply'");
    target.layoutCancelApply = finder.castView(view, R.id.layout_cancel_apply, "field 'layoutCancelApply'");
    view = finder.findRequiredView(source, R.id.layout_total_info, "field 'layoutTotalInfo'");
    target.layoutTotalInfo = finder.castView(view, R.id.layout_total_info, "field 'layoutTotalInfo'");
  }

  @Override
  public void unbind(T target) {
    target.txOrderPolicyTime = null;
    target.txOrderPolicyPrice = null;
    target.txOrderPolicyTitle = null;
    target.txOrderPolicyConditions = null;
    target.txOrderPolicyReason = null;
    target.txOrderPolicyTitleReturn = null;
    target.txOrderPolicyConditionsReturn = null;
    target.txOrderPolicyReasonReturn = null;
    target.layoutOrderPolicy = null;
    target.imgStatus = null;
    target.txOrderPolicyOk = null;
    target.txOrderPolicyRefuse = null;
    target.layoutCancelApply = null;
    target.layoutTotalInfo = null;
  }
}
