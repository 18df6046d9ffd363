/*
 * Connects FlightOrderDetailActivity's annotated fields to the views of its inflated layout, and
 * wires three of those views to the activity's onClick. bind works through the fields one at a
 * time: it looks up each view by resource id in source through the Finder, casts it to the field's
 * declared type and assigns it to target. unbind then nulls the same fields. Every lookup is
 * required, so the layout must contain every id listed here. The click handlers capture the bound
 * target, so taps always reach the activity instance that was passed to bind.
 */
package com.jaldavan.activities.order.flyorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

/**
 * T is typed as any FlightOrderDetailActivity, so a subclass can reuse these bindings. The
 * activity's fields have no access modifier, which is why this class has to sit in the same
 * package to assign them.
 */
public class FlightOrderDetailActivity$$ViewBinder<T extends FlightOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the views are searched in, and finder knows how to search it. target is
     * final because the anonymous click listeners below capture it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the looked-up view for the three click bindings, so a listener can be attached
        // after the lookup (and, for two of them, after the field is assigned).
        View view;
        // findRequiredView throws with an error that quotes the description string when the id is
        // missing from source. castView fails the same way when the view is not the field's type,
        // here NestedScrollView. The quoted strings are used only in those error messages.
        target.scroll = finder.castView(finder.findRequiredView(source, R.id.scroll, "field 'scroll'"), R.id.scroll, "field 'scroll'");
        target.mTxOrderType = finder.castView(finder.findRequiredView(source, R.id.tx_orderType, "field 'mTxOrderType'"), R.id.tx_orderType, "field 'mTxOrderType'");
        target.mTxOrderId = finder.castView(finder.findRequiredView(source, R.id.tx_orderId, "field 'mTxOrderId'"), R.id.tx_orderId, "field 'mTxOrderId'");
        target.mTxLimitType = finder.castView(finder.findRequiredView(source, R.id.tx_limitType, "field 'mTxLimitType'"), R.id.tx_limitType, "field 'mTxLimitType'");
        target.mTxFlightOrderName = finder.castView(finder.findRequiredView(source, R.id.tx_flight_orderName, "field 'mTxFlightOrderName'"), R.id.tx_flight_orderName, "field 'mTxFlightOrderName'");
        target.mTxFlightOrderTel = finder.castView(finder.findRequiredView(source, R.id.tx_flight_orderTel, "field 'mTxFlightOrderTel'"), R.id.tx_flight_orderTel, "field 'mTxFlightOrderTel'");
        target.mEditTrainProjectName = finder.castView(finder.findRequiredView(source, R.id.edit_train_projectName, "field 'mEditTrainProjectName'"), R.id.edit_train_projectName, "field 'mEditTrainProjectName'");
        target.mEditTrainBillName = finder.castView(finder.findRequiredView(source, R.id.edit_train_billName, "field 'mEditTrainBillName'"), R.id.edit_train_billName, "field 'mEditTrainBillName'");
        target.mLinearTrainPublicAdd = finder.castView(finder.findRequiredView(source, R.id.linear_train_publicAdd, "field 'mLinearTrainPublicAdd'"), R.id.linear_train_publicAdd, "field 'mLinearTrainPublicAdd'");
        // mLstUser must be the NoScrollListView that the activity later gives its per-passenger
        // adapter; any other view type fails the cast.
        target.mLstUser = finder.castView(finder.findRequiredView(source, R.id.lst_user, "field 'mLstUser'"), R.id.lst_user, "field 'mLstUser'");
        target.mLayoutUser = finder.castView(finder.findRequiredView(source, R.id.layout_user, "field 'mLayoutUser'"), R.id.layout_user, "field 'mLayoutUser'");
        // The description names both the field and the method, so a missing view reports both
        // bindings that depend on it.
        view = finder.findRequiredView(source, R.id.rela_order_change, "field 'mRelaOrderChange' and method 'onClick'");
        target.mRelaOrderChange = finder.castView(view, R.id.rela_order_change, "field 'mRelaOrderChange'");
        // DebouncingOnClickListener ignores further taps on any debounced view until the main
        // thread has run its posted re-enable step, so a quick double tap reaches onClick once.
        // The activity's onClick switches on v.getId() to tell the three sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
        target.mRelaOrderAllPrice = finder.castView(finder.findRequiredView(source, R.id.rela_orderAllPrice, "field 'mRelaOrderAllPrice'"), R.id.rela_orderAllPrice, "field 'mRelaOrderAllPrice'");
        // The field is named mRelaOrderPay but binds flight_rela_order_pay, while the pay tap
        // comes from tx_flight_rela_order_pay further down; these are two different views.
        target.mRelaOrderPay = finder.castView(finder.findRequiredView(source, R.id.flight_rela_order_pay, "field 'mRelaOrderPay'"), R.id.flight_rela_order_pay, "field 'mRelaOrderPay'");
        target.mTxPayLimitTime = finder.castView(finder.findRequiredView(source, R.id.tx_pay_time_noty, "field 'mTxPayLimitTime'"), R.id.tx_pay_time_noty, "field 'mTxPayLimitTime'");
        // Uses the same pattern as the order-change view: one lookup serves both the field and the
        // click handler. In the activity, this view opens the price detail dialog.
        view = finder.findRequiredView(source, R.id.rela_order_info, "field 'mRelaOrderInfo' and method 'onClick'");
        target.mRelaOrderInfo = finder.castView(view, R.id.rela_order_info, "field 'mRelaOrderInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
        target.mTxFlightOrderTime = finder.castView(finder.findRequiredView(source, R.id.tx_flight_order_time, "field 'mTxFlightOrderTime'"), R.id.tx_flight_order_time, "field 'mTxFlightOrderTime'");
        target.mTxOrderPrice = finder.castView(finder.findRequiredView(source, R.id.tx_order_price, "field 'mTxOrderPrice'"), R.id.tx_order_price, "field 'mTxOrderPrice'");
        target.mTxOrderPrice1 = finder.castView(finder.findRequiredView(source, R.id.tx_order_price1, "field 'mTxOrderPrice1'"), R.id.tx_order_price1, "field 'mTxOrderPrice1'");
        target.mLayoutFlightOrderExit = finder.castView(finder.findRequiredView(source, R.id.layout_flight_order_exit, "field 'mLayoutFlightOrderExit'"), R.id.layout_flight_order_exit, "field 'mLayoutFlightOrderExit'");
        target.mLayoutFlightOrderChange = finder.castView(finder.findRequiredView(source, R.id.layout_flight_order_change, "field 'mLayoutFlightOrderChange'"), R.id.layout_flight_order_change, "field 'mLayoutFlightOrderChange'");
        // Trip and line views are plain View fields, so no cast is needed. The activity fills the
        // trip views with flight cards and toggles their visibility by journey count.
        target.mTripView1 = finder.findRequiredView(source, R.id.trip_view_1, "field 'mTripView1'");
        target.mTripView2 = finder.findRequiredView(source, R.id.trip_view_2, "field 'mTripView2'");
        target.mTripView3 = finder.findRequiredView(source, R.id.trip_view_3, "field 'mTripView3'");
        target.mTripView4 = finder.findRequiredView(source, R.id.trip_view_4, "field 'mTripView4'");
        target.mTripView5 = finder.findRequiredView(source, R.id.trip_view_5, "field 'mTripView5'");
        target.mTripView6 = finder.findRequiredView(source, R.id.trip_view_6, "field 'mTripView6'");
        target.mTripView7 = finder.findRequiredView(source, R.id.trip_view_7, "field 'mTripView7'");
        target.mLayoutApproverInfo2 = finder.castView(finder.findRequiredView(source, R.id.layout_approver_info_2, "field 'mLayoutApproverInfo2'"), R.id.layout_approver_info_2, "field 'mLayoutApproverInfo2'");
        target.mLayoutApproverInfo1 = finder.castView(finder.findRequiredView(source, R.id.layout_approver_info_1, "field 'mLayoutApproverInfo1'"), R.id.layout_approver_info_1, "field 'mLayoutApproverInfo1'");
        target.mTxApproverLable2 = finder.castView(finder.findRequiredView(source, R.id.tx_approver_lable_2, "field 'mTxApproverLable2'"), R.id.tx_approver_lable_2, "field 'mTxApproverLable2'");
        target.mTxApproverLable1 = finder.castView(finder.findRequiredView(source, R.id.tx_approver_lable_1, "field 'mTxApproverLable1'"), R.id.tx_approver_lable_1, "field 'mTxApproverLable1'");
        target.mTxApproverPay1 = finder.castView(finder.findRequiredView(source, R.id.tx_approver_pay_1, "field 'mTxApproverPay1'"), R.id.tx_approver_pay_1, "field 'mTxApproverPay1'");
        target.mTxApproverPay2 = finder.castView(finder.findRequiredView(source, R.id.tx_approver_pay_2, "field 'mTxApproverPay2'"), R.id.tx_approver_pay_2, "field 'mTxApproverPay2'");
        target.mTxApproverReason1 = finder.castView(finder.findRequiredView(source, R.id.tx_approver_reason_1, "field 'mTxApproverReason1'"), R.id.tx_approver_reason_1, "field 'mTxApproverReason1'");
        target.mTxApproverReason2 = finder.castView(finder.findRequiredView(source, R.id.tx_approver_reason_2, "field 'mTxApproverReason2'"), R.id.tx_approver_reason_2, "field 'mTxApproverReason2'");
        target.mLayoutGetchangeInfo3 = finder.castView(finder.findRequiredView(source, R.id.layout_getchange_info_3, "field 'mLayoutGetchangeInfo3'"), R.id.layout_getchange_info_3, "field 'mLayoutGetchangeInfo3'");
        target.mLayoutGetchangeInfo1 = finder.castView(finder.findRequiredView(source, R.id.layout_getchange_info_1, "field 'mLayoutGetchangeInfo1'"), R.id.layout_getchange_info_1, "field 'mLayoutGetchangeInfo1'");
        target.mLayoutGetchangeInfo2 = finder.castView(finder.findRequiredView(source, R.id.layout_getchange_info_2, "field 'mLayoutGetchangeInfo2'"), R.id.layout_getchange_info_2, "field 'mLayoutGetchangeInfo2'");
        // Only line views 2 to 7 are bound, which is the same range the activity's journey-count
        // logic uses.
        target.mLineView5 = finder.findRequiredView(source, R.id.line_view_5, "field 'mLineView5'");
        target.mLineView6 = finder.findRequiredView(source, R.id.line_view_6, "field 'mLineView6'");
        target.mLineView7 = finder.findRequiredView(source, R.id.line_view_7, "field 'mLineView7'");
        target.mLineView4 = finder.findRequiredView(source, R.id.line_view_4, "field 'mLineView4'");
        target.mLineView3 = finder.findRequiredView(source, R.id.line_view_3, "field 'mLineView3'");
        target.mLineView2 = finder.findRequiredView(source, R.id.line_view_2, "field 'mLineView2'");
        // mListExtFlight receives the extra-items adapter only when the order has extra values.
        target.mListExtFlight = finder.castView(finder.findRequiredView(source, R.id.list_ext_flight, "field 'mListExtFlight'"), R.id.list_ext_flight, "field 'mListExtFlight'");
        target.mTxZhiji = finder.castView(finder.findRequiredView(source, R.id.tx_zhiji, "field 'mTxZhiji'"), R.id.tx_zhiji, "field 'mTxZhiji'");
        target.mTxRefundTicket = finder.castView(finder.findRequiredView(source, R.id.tx_refund_ticket, "field 'mTxRefundTicket'"), R.id.tx_refund_ticket, "field 'mTxRefundTicket'");
        target.mTxEndorseTicket = finder.castView(finder.findRequiredView(source, R.id.tx_endorse_ticket, "field 'mTxEndorseTicket'"), R.id.tx_endorse_ticket, "field 'mTxEndorseTicket'");
        target.mTxLeaveTimeInfo = finder.castView(finder.findRequiredView(source, R.id.tx_leave_time_info, "field 'mTxLeaveTimeInfo'"), R.id.tx_leave_time_info, "field 'mTxLeaveTimeInfo'");
        target.tx_inter_time_intro = finder.castView(finder.findRequiredView(source, R.id.tx_inter_time_intro, "field 'tx_inter_time_intro'"), R.id.tx_inter_time_intro, "field 'tx_inter_time_intro'");
        target.layoutFlightRefundDetail = finder.castView(finder.findRequiredView(source, R.id.layout_flight_refund_detail, "field 'layoutFlightRefundDetail'"), R.id.layout_flight_refund_detail, "field 'layoutFlightRefundDetail'");
        target.tvCancelApply = finder.castView(finder.findRequiredView(source, R.id.tv_cancel_apply, "field 'tvCancelApply'"), R.id.tv_cancel_apply, "field 'tvCancelApply'");
        target.tvAlertApply = finder.castView(finder.findRequiredView(source, R.id.tv_alert_apply, "field 'tvAlertApply'"), R.id.tv_alert_apply, "field 'tvAlertApply'");
        // approvalFlowView and llAooriveInfoParent stay as plain View because the activity only
        // changes their visibility.
        target.approvalFlowView = finder.findRequiredView(source, R.id.approval_flow, "field 'approvalFlowView'");
        // rvApprovalFlow must be a RecyclerView. The activity sets its layout manager and adapter
        // only for approval type 1.
        target.rvApprovalFlow = finder.castView(finder.findRequiredView(source, R.id.recycler_approval_flow, "field 'rvApprovalFlow'"), R.id.recycler_approval_flow, "field 'rvApprovalFlow'");
        target.detailApproveNodeListView = finder.castView(finder.findRequiredView(source, R.id.detail_approve_node_list_view, "field 'detailApproveNodeListView'"), R.id.detail_approve_node_list_view, "field 'detailApproveNodeListView'");
        target.llAooriveInfoParent = finder.findRequiredView(source, R.id.ll_approve_info_parent, "field 'llAooriveInfoParent'");
        target.txNotyWelcome = finder.castView(finder.findRequiredView(source, R.id.tx_noty_welcome, "field 'txNotyWelcome'"), R.id.tx_noty_welcome, "field 'txNotyWelcome'");
        // The layout must declare the custom WorkCoinsItemView at this id, or the cast fails.
        target.workCoinsItemView = finder.castView(finder.findRequiredView(source, R.id.work_coins_item_view, "field 'workCoinsItemView'"), R.id.work_coins_item_view, "field 'workCoinsItemView'");
        target.relative_top = finder.castView(finder.findRequiredView(source, R.id.relative_top, "field 'relative_top'"), R.id.relative_top, "field 'relative_top'");
        // This id has a click binding but no field. The view is looked up only to attach the
        // listener, so unbind has nothing to clear for it. In the activity, a tap leads to pay().
        view = finder.findRequiredView(source, R.id.tx_flight_rela_order_pay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
    }

    /**
     * Clears every field that bind assigned, in the same order, so the activity no longer holds
     * references to the views. The click listeners that bind attached are left on the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.scroll = null;
        target.mTxOrderType = null;
        target.mTxOrderId = null;
        target.mTxLimitType = null;
        target.mTxFlightOrderName = null;
        target.mTxFlightOrderTel = null;
        target.mEditTrainProjectName = null;
        target.mEditTrainBillName = null;
        target.mLinearTrainPublicAdd = null;
        target.mLstUser = null;
        target.mLayoutUser = null;
        target.mRelaOrderChange = null;
        target.mRelaOrderAllPrice = null;
        target.mRelaOrderPay = null;
        target.mTxPayLimitTime = null;
        target.mRelaOrderInfo = null;
        target.mTxFlightOrderTime = null;
        target.mTxOrderPrice = null;
        target.mTxOrderPrice1 = null;
        target.mLayoutFlightOrderExit = null;
        target.mLayoutFlightOrderChange = null;
        target.mTripView1 = null;
        target.mTripView2 = null;
        target.mTripView3 = null;
        target.mTripView4 = null;
        target.mTripView5 = null;
        target.mTripView6 = null;
        target.mTripView7 = null;
        target.mLayoutApproverInfo2 = null;
        target.mLayoutApproverInfo1 = null;
        target.mTxApproverLable2 = null;
        target.mTxApproverLable1 = null;
        target.mTxApproverPay1 = null;
        target.mTxApproverPay2 = null;
        target.mTxApproverReason1 = null;
        target.mTxApproverReason2 = null;
        target.mLayoutGetchangeInfo3 = null;
        target.mLayoutGetchangeInfo1 = null;
        target.mLayoutGetchangeInfo2 = null;
        target.mLineView5 = null;
        target.mLineView6 = null;
        target.mLineView7 = null;
        target.mLineView4 = null;
        target.mLineView3 = null;
        target.mLineView2 = null;
        target.mListExtFlight = null;
        target.mTxZhiji = null;
        target.mTxRefundTicket = null;
        target.mTxEndorseTicket = null;
        target.mTxLeaveTimeInfo = null;
        target.tx_inter_time_intro = null;
        target.layoutFlightRefundDetail = null;
        target.tvCancelApply = null;
        target.tvAlertApply = null;
        target.approvalFlowView = null;
        target.rvApprovalFlow = null;
        target.detailApproveNodeListView = null;
        target.llAooriveInfoParent = null;
        target.txNotyWelcome = null;
        target.workCoinsItemView = null;
        target.relative_top = null;
    }
}
