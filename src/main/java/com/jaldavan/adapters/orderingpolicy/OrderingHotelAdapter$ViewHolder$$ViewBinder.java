/*
 * Connects the fields of OrderingHotelAdapter.ViewHolder to the views of one inflated row. bind
 * looks up each of the eleven views by its resource id in source, casts it to the field's declared
 * type and stores it on the target. unbind clears the same eleven fields. ButterKnife.bind in the
 * holder's constructor reaches bind, so every field is set before getView uses the holder.
 */
package com.jaldavan.adapters.orderingpolicy;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class OrderingHotelAdapter$ViewHolder$$ViewBinder<T extends OrderingHotelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws with the quoted field description if the id is absent from the
        // row. castView uses the same description if the view's class does not match the field
        // type. Adding a field therefore needs both an id in the row layout and a line here.
        target.txOrderPolicyTime = finder.castView(finder.findRequiredView(source, R.id.tx_order_policy_time, "field 'txOrderPolicyTime'"), R.id.tx_order_policy_time, "field 'txOrderPolicyTime'");
        target.txOrderPolicyPrice = finder.castView(finder.findRequiredView(source, R.id.tx_order_policy_price, "field 'txOrderPolicyPrice'"), R.id.tx_order_policy_price, "field 'txOrderPolicyPrice'");
        target.txOrderPolicyTitle = finder.castView(finder.findRequiredView(source, R.id.tx_order_policy_title, "field 'txOrderPolicyTitle'"), R.id.tx_order_policy_title, "field 'txOrderPolicyTitle'");
        target.txOrderPolicyInfo = finder.castView(finder.findRequiredView(source, R.id.tx_order_policy_info, "field 'txOrderPolicyInfo'"), R.id.tx_order_policy_info, "field 'txOrderPolicyInfo'");
        target.txOrderPolicyConditions = finder.castView(finder.findRequiredView(source, R.id.tx_order_policy_conditions, "field 'txOrderPolicyConditions'"), R.id.tx_order_policy_conditions, "field 'txOrderPolicyConditions'");
        target.txOrderPolicyReason = finder.castView(finder.findRequiredView(source, R.id.tx_order_policy_reason, "field 'txOrderPolicyReason'"), R.id.tx_order_policy_reason, "field 'txOrderPolicyReason'");
        target.imgStatus = finder.castView(finder.findRequiredView(source, R.id.img_status, "field 'imgStatus'"), R.id.img_status, "field 'imgStatus'");
        target.txOrderPolicyOk = finder.castView(finder.findRequiredView(source, R.id.tx_order_policy_ok, "field 'txOrderPolicyOk'"), R.id.tx_order_policy_ok, "field 'txOrderPolicyOk'");
        target.txOrderPolicyRefuse = finder.castView(finder.findRequiredView(source, R.id.tx_order_policy_refuse, "field 'txOrderPolicyRefuse'"), R.id.tx_order_policy_refuse, "field 'txOrderPolicyRefuse'");
        target.layoutCancelApply = finder.castView(finder.findRequiredView(source, R.id.layout_cancel_apply, "field 'layoutCancelApply'"), R.id.layout_cancel_apply, "field 'layoutCancelApply'");
        target.layoutTotalInfo = finder.castView(finder.findRequiredView(source, R.id.layout_total_info, "field 'layoutTotalInfo'"), R.id.layout_total_info, "field 'layoutTotalInfo'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the holder's references to the row's views, and any field added
        // to bind needs a matching line here.
        target.txOrderPolicyTime = null;
        target.txOrderPolicyPrice = null;
        target.txOrderPolicyTitle = null;
        target.txOrderPolicyInfo = null;
        target.txOrderPolicyConditions = null;
        target.txOrderPolicyReason = null;
        target.imgStatus = null;
        target.txOrderPolicyOk = null;
        target.txOrderPolicyRefuse = null;
        target.layoutCancelApply = null;
        target.layoutTotalInfo = null;
    }
}
