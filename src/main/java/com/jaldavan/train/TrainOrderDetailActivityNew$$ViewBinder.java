/*
 * Wires TrainOrderDetailActivityNew's view fields and click handler to its inflated layout,
 * matching the @Bind and @OnClick annotations on that activity. bind looks up each view by id in
 * source, casts it to the field's declared type and stores it on target. Views that also appear
 * under @OnClick get a debouncing listener that forwards to the single target.click method. unbind
 * clears the same fields again, so bind must run after setContentView and before any field is
 * read, which is the order the activity's onCreate uses.
 */
package com.jaldavan.train;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

/**
 * The type bound T lets bind and unbind write the package-private fields of
 * TrainOrderDetailActivityNew, or of a subclass, directly; that only works because this class sits
 * in the same package.
 */
public class TrainOrderDetailActivityNew$$ViewBinder<T extends TrainOrderDetailActivityNew> implements ButterKnife.ViewBinder<T> {
    /**
     * finder resolves each id against source, and target is the object whose fields are filled and
     * whose click method receives the taps.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. After each findRequiredView it holds
        // the raw view, which is cast into a field and, for clickable ids, is also given a
        // listener.
        View view;
        // findRequiredView throws with the description string in its message when the id is absent
        // from the layout, so every id here must exist in the layout that was set. castView
        // likewise reports the description when the view's class does not match the field's type,
        // for example if tx_orderType were not a TextView.
        view = finder.findRequiredView(source, R.id.tx_orderType, "field 'mTxOrderType'");
        target.mTxOrderType = finder.castView(view, R.id.tx_orderType, "field 'mTxOrderType'");
        view = finder.findRequiredView(source, R.id.tx_limitType, "field 'mTxLimitType'");
        target.mTxLimitType = finder.castView(view, R.id.tx_limitType, "field 'mTxLimitType'");
        view = finder.findRequiredView(source, R.id.tx_flight_orderTel, "field 'mTxFlightOrderTel'");
        target.mTxFlightOrderTel = finder.castView(view, R.id.tx_flight_orderTel, "field 'mTxFlightOrderTel'");
        view = finder.findRequiredView(source, R.id.linear_train_publicAdd, "field 'mLinearTrainPublicAdd'");
        target.mLinearTrainPublicAdd = finder.castView(view, R.id.linear_train_publicAdd, "field 'mLinearTrainPublicAdd'");
        view = finder.findRequiredView(source, R.id.tx_flight_orderName, "field 'mTxFlightOrderName'");
        target.mTxFlightOrderName = finder.castView(view, R.id.tx_flight_orderName, "field 'mTxFlightOrderName'");
        view = finder.findRequiredView(source, R.id.layout_train_order_apply, "field 'mLayoutTrainOrderApply'");
        target.mLayoutTrainOrderApply = finder.castView(view, R.id.layout_train_order_apply, "field 'mLayoutTrainOrderApply'");
        view = finder.findRequiredView(source, R.id.tx_train_order_misdeeds, "field 'mTxTrainOrderMisdeeds'");
        target.mTxTrainOrderMisdeeds = finder.castView(view, R.id.tx_train_order_misdeeds, "field 'mTxTrainOrderMisdeeds'");
        view = finder.findRequiredView(source, R.id.tx_train_order_apply_reason, "field 'mTxTrainOrderApplyReason'");
        target.mTxTrainOrderApplyReason = finder.castView(view, R.id.tx_train_order_apply_reason, "field 'mTxTrainOrderApplyReason'");
        view = finder.findRequiredView(source, R.id.list_change, "field 'mListChange'");
        target.mListChange = finder.castView(view, R.id.list_change, "field 'mListChange'");
        view = finder.findRequiredView(source, R.id.list_ext_flight, "field 'mListExtFlight'");
        target.mListExtFlight = finder.castView(view, R.id.list_ext_flight, "field 'mListExtFlight'");
        view = finder.findRequiredView(source, R.id.alert_content, "field 'mAlertContent'");
        target.mAlertContent = finder.castView(view, R.id.alert_content, "field 'mAlertContent'");
        view = finder.findRequiredView(source, R.id.hongkong_alert, "field 'mHongkongAlert'");
        target.mHongkongAlert = finder.castView(view, R.id.hongkong_alert, "field 'mHongkongAlert'");
        view = finder.findRequiredView(source, R.id.train_approve_node_list_view, "field 'trainApproveNodeListView'");
        target.trainApproveNodeListView = finder.castView(view, R.id.train_approve_node_list_view, "field 'trainApproveNodeListView'");
        view = finder.findRequiredView(source, R.id.layout_approval_status, "field 'layoutApprovalStatus'");
        target.layoutApprovalStatus = finder.castView(view, R.id.layout_approval_status, "field 'layoutApprovalStatus'");
        // The description mentions both the field and 'click' because this id appears in @Bind and
        // in @OnClick. The view is looked up once and serves both purposes.
        view = finder.findRequiredView(source, R.id.layout_train_ticket_info, "field 'layoutTrainTicketInfo' and method 'click'");
        target.layoutTrainTicketInfo = finder.castView(view, R.id.layout_train_ticket_info, "field 'layoutTrainTicketInfo'");
        // DebouncingOnClickListener drops taps that arrive before it re-enables itself, which
        // keeps a burst of taps from running an action such as pay or cancel twice. The tapped
        // view is passed on so that click can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.train_ticket_total_price, "field 'trainTicketTotalPrice'");
        target.trainTicketTotalPrice = finder.castView(view, R.id.train_ticket_total_price, "field 'trainTicketTotalPrice'");
        view = finder.findRequiredView(source, R.id.edit_orderId, "field 'editOrderId'");
        target.editOrderId = finder.castView(view, R.id.edit_orderId, "field 'editOrderId'");
        view = finder.findRequiredView(source, R.id.edit_order_time, "field 'editOrderTime'");
        target.editOrderTime = finder.castView(view, R.id.edit_order_time, "field 'editOrderTime'");
        view = finder.findRequiredView(source, R.id.layout_refund_detail, "field 'layoutRefundDetail' and method 'click'");
        target.layoutRefundDetail = finder.castView(view, R.id.layout_refund_detail, "field 'layoutRefundDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_order_status_alert, "field 'tvOrderStatusAlert'");
        target.tvOrderStatusAlert = finder.castView(view, R.id.tv_order_status_alert, "field 'tvOrderStatusAlert'");
        view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'click'");
        target.tvCancelOrder = finder.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_middle_divide, "field 'viewMiddleDivide'");
        target.viewMiddleDivide = finder.castView(view, R.id.view_middle_divide, "field 'viewMiddleDivide'");
        view = finder.findRequiredView(source, R.id.tx_pay_order, "field 'txPayOrder' and method 'click'");
        target.txPayOrder = finder.castView(view, R.id.tx_pay_order, "field 'txPayOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.approval_flow, "field 'mApprovalFlow'");
        target.mApprovalFlow = finder.castView(view, R.id.approval_flow, "field 'mApprovalFlow'");
        view = finder.findRequiredView(source, R.id.recycler_approval_flow, "field 'recyclerApprovalFlow'");
        target.recyclerApprovalFlow = finder.castView(view, R.id.recycler_approval_flow, "field 'recyclerApprovalFlow'");
        view = finder.findRequiredView(source, R.id.tx_cancel_approval, "field 'txCancelApproval'");
        target.txCancelApproval = finder.castView(view, R.id.tx_cancel_approval, "field 'txCancelApproval'");
        view = finder.findRequiredView(source, R.id.layout_cancel_apply, "field 'layoutCancelApply'");
        target.layoutCancelApply = finder.castView(view, R.id.layout_cancel_apply, "field 'layoutCancelApply'");
        view = finder.findRequiredView(source, R.id.tx_alert_approval, "field 'txAlertApproval'");
        target.txAlertApproval = finder.castView(view, R.id.tx_alert_approval, "field 'txAlertApproval'");
        // Both reschedule buttons route to the same click method as the order buttons, and click
        // tells them apart only by view id, so a new clickable id added here needs a matching case
        // in that switch.
        view = finder.findRequiredView(source, R.id.tv_change_cancel, "field 'mTvChangeCancel' and method 'click'");
        target.mTvChangeCancel = finder.castView(view, R.id.tv_change_cancel, "field 'mTvChangeCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_change_pay_order, "field 'mTxChangePayOrder' and method 'click'");
        target.mTxChangePayOrder = finder.castView(view, R.id.tx_change_pay_order, "field 'mTxChangePayOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.original_trip, "field 'originalTrip'");
        target.originalTrip = finder.castView(view, R.id.original_trip, "field 'originalTrip'");
        // Fields whose names contain underscores are bound the same way; the description string
        // simply echoes the field name so that an error message points at the right field.
        view = finder.findRequiredView(source, R.id.tv_cancel_order_wait, "field 'tv_cancel_order_wait' and method 'click'");
        target.tv_cancel_order_wait = finder.castView(view, R.id.tv_cancel_order_wait, "field 'tv_cancel_order_wait'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_wait_check, "field 'll_wait_check'");
        target.ll_wait_check = finder.castView(view, R.id.ll_wait_check, "field 'll_wait_check'");
        view = finder.findRequiredView(source, R.id.tv_order_check, "field 'tv_order_check' and method 'click'");
        target.tv_order_check = finder.castView(view, R.id.tv_order_check, "field 'tv_order_check'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // These two ids have a click handler but no field, so only the listener is attached and
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.layout_train_ticket_notice, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The fee-detail row opens the fee popup through click; it is the last lookup, so a
        // missing id here fails only after every field above has been assigned.
        view = finder.findRequiredView(source, R.id.layout_fee_detail, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the activity stops holding view
     * references. The listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mTxOrderType = null;
        target.mTxLimitType = null;
        target.mTxFlightOrderTel = null;
        target.mLinearTrainPublicAdd = null;
        target.mTxFlightOrderName = null;
        target.mLayoutTrainOrderApply = null;
        target.mTxTrainOrderMisdeeds = null;
        target.mTxTrainOrderApplyReason = null;
        target.mListChange = null;
        target.mListExtFlight = null;
        target.mAlertContent = null;
        target.mHongkongAlert = null;
        target.trainApproveNodeListView = null;
        target.layoutApprovalStatus = null;
        target.layoutTrainTicketInfo = null;
        target.trainTicketTotalPrice = null;
        target.editOrderId = null;
        target.editOrderTime = null;
        target.layoutRefundDetail = null;
        target.tvOrderStatusAlert = null;
        target.tvCancelOrder = null;
        target.viewMiddleDivide = null;
        target.txPayOrder = null;
        target.mApprovalFlow = null;
        target.recyclerApprovalFlow = null;
        target.txCancelApproval = null;
        target.layoutCancelApply = null;
        target.txAlertApproval = null;
        target.mTvChangeCancel = null;
        target.mTxChangePayOrder = null;
        target.originalTrip = null;
        target.tv_cancel_order_wait = null;
        target.ll_wait_check = null;
        target.tv_order_check = null;
    }
}
