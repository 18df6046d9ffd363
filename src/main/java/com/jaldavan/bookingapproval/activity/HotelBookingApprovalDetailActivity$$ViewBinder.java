/*
 * Connects the views of the hotel booking approval detail screen to fields of a
 * HotelBookingApprovalDetailActivity and sends the clicks of four views to its click method. bind
 * looks up each view by its resource id in the given source, casts it to the field's declared type
 * and assigns it, then attaches debouncing click listeners. unbind nulls the same fields again.
 * ButterKnife calls bind after the layout is inflated, so every id here must exist in that layout.
 * The fields must also stay non-private, because this same-package class assigns them directly.
 */
package com.jaldavan.bookingapproval.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;
import com.jaldavan.widget.AvatarView;
import com.jaldavan.widget.NoScrollListView;

/**
 * The type parameter lets the binder fill any subclass of the activity, since every assignment
 * goes through fields declared on HotelBookingApprovalDetailActivity.
 */
public class HotelBookingApprovalDetailActivity$$ViewBinder<T extends HotelBookingApprovalDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each listener below captures target
        // rather than view, so reassigning view afterwards does not change what a listener calls.
        View view;
        view = finder.findRequiredView(source, R.id.id_7f09033e, "field 'mImgHead'");
        target.mImgHead = finder.castView(view, R.id.id_7f09033e, "field 'mImgHead'");
        view = finder.findRequiredView(source, R.id.id_7f090f56, "field 'mTxName'");
        target.mTxName = finder.castView(view, R.id.id_7f090f56, "field 'mTxName'");
        view = finder.findRequiredView(source, R.id.id_7f090d99, "field 'mTxDepartment'");
        target.mTxDepartment = finder.castView(view, R.id.id_7f090d99, "field 'mTxDepartment'");
        view = finder.findRequiredView(source, R.id.id_7f090384, "field 'mImgStatus'");
        target.mImgStatus = finder.castView(view, R.id.id_7f090384, "field 'mImgStatus'");
        view = finder.findRequiredView(source, R.id.tx_approval_number_value, "field 'mTxApprovalNumberValue'");
        target.mTxApprovalNumberValue = finder.castView(view, R.id.tx_approval_number_value, "field 'mTxApprovalNumberValue'");
        view = finder.findRequiredView(source, R.id.tx_order_info_title, "field 'mTxOrderInfoTitle'");
        target.mTxOrderInfoTitle = finder.castView(view, R.id.tx_order_info_title, "field 'mTxOrderInfoTitle'");
        view = finder.findRequiredView(source, R.id.tx_hotel_name_value, "field 'mTxHotelNameValue'");
        target.mTxHotelNameValue = finder.castView(view, R.id.tx_hotel_name_value, "field 'mTxHotelNameValue'");
        view = finder.findRequiredView(source, R.id.tx_room_type_value, "field 'mTxRoomTypeValue'");
        target.mTxRoomTypeValue = finder.castView(view, R.id.tx_room_type_value, "field 'mTxRoomTypeValue'");
        view = finder.findRequiredView(source, R.id.tx_order_price, "field 'mTxOrderPrice'");
        target.mTxOrderPrice = finder.castView(view, R.id.tx_order_price, "field 'mTxOrderPrice'");
        view = finder.findRequiredView(source, R.id.tx_price_detail, "field 'mTxPriceDetail'");
        target.mTxPriceDetail = finder.castView(view, R.id.tx_price_detail, "field 'mTxPriceDetail'");
        view = finder.findRequiredView(source, R.id.layout_order_info, "field 'mLayoutOrderInfo'");
        target.mLayoutOrderInfo = finder.castView(view, R.id.layout_order_info, "field 'mLayoutOrderInfo'");
        view = finder.findRequiredView(source, R.id.tx_violation_item_value, "field 'mTxViolationItemValue'");
        target.mTxViolationItemValue = finder.castView(view, R.id.tx_violation_item_value, "field 'mTxViolationItemValue'");
        view = finder.findRequiredView(source, R.id.tx_violation_reason_value, "field 'mTxViolationReasonValue'");
        target.mTxViolationReasonValue = finder.castView(view, R.id.tx_violation_reason_value, "field 'mTxViolationReasonValue'");
        view = finder.findRequiredView(source, R.id.id_7f0907db, "field 'mRecyclerViewApprovalFlow'");
        target.mRecyclerViewApprovalFlow = finder.castView(view, R.id.id_7f0907db, "field 'mRecyclerViewApprovalFlow'");
        view = finder.findRequiredView(source, R.id.layout_approval_flow, "field 'mLayoutApprovalFlow'");
        target.mLayoutApprovalFlow = finder.castView(view, R.id.layout_approval_flow, "field 'mLayoutApprovalFlow'");
        view = finder.findRequiredView(source, R.id.id_7f090460, "field 'mLayoutButtons'");
        target.mLayoutButtons = finder.castView(view, R.id.id_7f090460, "field 'mLayoutButtons'");
        view = finder.findRequiredView(source, R.id.layout_violation_info, "field 'mConstraintViolationLayout'");
        target.mConstraintViolationLayout = finder.castView(view, R.id.layout_violation_info, "field 'mConstraintViolationLayout'");
        view = finder.findRequiredView(source, R.id.top_head, "field 'mConstraintLayoutTopHead'");
        target.mConstraintLayoutTopHead = finder.castView(view, R.id.top_head, "field 'mConstraintLayoutTopHead'");
        // This view is both a field and a click source, so it is looked up once, assigned, and
        // then given a listener on that same instance.
        view = finder.findRequiredView(source, R.id.tx_fee_detail, "field 'mTxFeeDetail' and method 'click'");
        target.mTxFeeDetail = finder.castView(view, R.id.tx_fee_detail, "field 'mTxFeeDetail'");
        // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
        // still being handled, so a quick double tap does not run click twice. The real handling
        // lives in target.click, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_persons, "field 'mTxPersons'");
        target.mTxPersons = finder.castView(view, R.id.tx_persons, "field 'mTxPersons'");
        view = finder.findRequiredView(source, R.id.tx_time_value, "field 'txTimeValue'");
        target.txTimeValue = finder.castView(view, R.id.tx_time_value, "field 'txTimeValue'");
        view = finder.findRequiredView(source, R.id.layout_projects, "field 'mLayoutProjects'");
        target.mLayoutProjects = finder.castView(view, R.id.layout_projects, "field 'mLayoutProjects'");
        view = finder.findRequiredView(source, R.id.lst_projects, "field 'mLstProjects'");
        target.mLstProjects = finder.castView(view, R.id.lst_projects, "field 'mLstProjects'");
        view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
        target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
        // The reject, approve and back views are only click sources with no field, so the
        // looked-up view is used just to attach the listener and is not kept.
        view = finder.findRequiredView(source, R.id.tx_reject, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        // The approve view goes through the same click method as reject; click tells them apart by
        // id and opens the reason dialog with a different flag and status.
        view = finder.findRequiredView(source, R.id.tx_approval, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        // The back view's click ends up in click, which finishes the activity.
        view = finder.findRequiredView(source, R.id.top_back, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    /**
     * unbind clears every field that bind assigned, so the activity no longer holds the views. It
     * leaves the click listeners on the views, and those still reference target.
     */
    @Override
    public void unbind(T target) {
        target.mImgHead = null;
        target.mTxName = null;
        target.mTxDepartment = null;
        target.mImgStatus = null;
        target.mTxApprovalNumberValue = null;
        target.mTxOrderInfoTitle = null;
        target.mTxHotelNameValue = null;
        target.mTxRoomTypeValue = null;
        target.mTxOrderPrice = null;
        target.mTxPriceDetail = null;
        target.mLayoutOrderInfo = null;
        target.mTxViolationItemValue = null;
        target.mTxViolationReasonValue = null;
        target.mRecyclerViewApprovalFlow = null;
        target.mLayoutApprovalFlow = null;
        target.mLayoutButtons = null;
        target.mConstraintViolationLayout = null;
        target.mConstraintLayoutTopHead = null;
        target.mTxFeeDetail = null;
        target.mTxPersons = null;
        target.txTimeValue = null;
        target.mLayoutProjects = null;
        target.mLstProjects = null;
        target.orderStatus = null;
    }
}
