/*
 * Connects the activity's view fields to the views in the layout and sends taps on nine views to
 * the activity's single click method. The bind method looks up each id in source and stores the
 * view in the matching field; for clickable ids it also attaches a listener that calls
 * target.click with the tapped view. The unbind method clears all 26 field references that bind
 * set. The bind method must run after the layout is inflated, because every lookup requires its id
 * to be present in source.
 */
package com.jaldavan.bookingapproval.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;
import com.jaldavan.bookingapproval.widget.ExpandUnclickListView;
import com.jaldavan.widget.AvatarView;
import com.jaldavan.widget.NoScrollListView;

public class FlightBookingApprovalDetailActivity$$ViewBinder<T extends com.jaldavan.bookingapproval.activity.FlightBookingApprovalDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every id is fetched with findRequiredView and checked with castView, and the description
     * string is passed to both. If a layout edit removes one of these ids or changes its view
     * type, binding fails right away with that description instead of leaving a null field that
     * breaks later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mImgHead = (AvatarView) finder.castView((View) finder.findRequiredView(source, R.id.img_head, "field 'mImgHead'"), R.id.img_head, "field 'mImgHead'");
        target.mTxName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_name, "field 'mTxName'"), R.id.tx_name, "field 'mTxName'");
        target.mTxDepartment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_department, "field 'mTxDepartment'"), R.id.tx_department, "field 'mTxDepartment'");
        target.mImgStatus = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_status, "field 'mImgStatus'"), R.id.img_status, "field 'mImgStatus'");
        target.mTrips = (ExpandUnclickListView) finder.castView((View) finder.findRequiredView(source, R.id.trips, "field 'mTrips'"), R.id.trips, "field 'mTrips'");
        target.mTxOrderPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_order_price, "field 'mTxOrderPrice'"), R.id.tx_order_price, "field 'mTxOrderPrice'");
        target.mTxPriceDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_price_detail, "field 'mTxPriceDetail'"), R.id.tx_price_detail, "field 'mTxPriceDetail'");
        target.mRecyclerViewApprovalFlow = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_approval_flow, "field 'mRecyclerViewApprovalFlow'"), R.id.rv_approval_flow, "field 'mRecyclerViewApprovalFlow'");
        target.mAlert = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.alert, "field 'mAlert'"), R.id.alert, "field 'mAlert'");
        target.mLayoutButtons = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_buttons, "field 'mLayoutButtons'"), R.id.layout_buttons, "field 'mLayoutButtons'");
        target.ticketQuerCompany = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ticket_quer_company, "field 'ticketQuerCompany'"), R.id.ticket_quer_company, "field 'ticketQuerCompany'");
        target.mConstraintLayoutTopHead = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.top_head, "field 'mConstraintLayoutTopHead'"), R.id.top_head, "field 'mConstraintLayoutTopHead'");
        target.mTxPersons = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_persons, "field 'mTxPersons'"), R.id.tx_persons, "field 'mTxPersons'");
        target.mTxViolationTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_violation_title, "field 'mTxViolationTitle'"), R.id.tx_violation_title, "field 'mTxViolationTitle'");
        target.mLstViolation = (NoScrollListView) finder.castView((View) finder.findRequiredView(source, R.id.lst_violation, "field 'mLstViolation'"), R.id.lst_violation, "field 'mLstViolation'");
        target.mLayoutViolationInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_violation_info, "field 'mLayoutViolationInfo'"), R.id.layout_violation_info, "field 'mLayoutViolationInfo'");
        target.mLayoutProjects = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_projects, "field 'mLayoutProjects'"), R.id.layout_projects, "field 'mLayoutProjects'");
        target.mLstProjects = (NoScrollListView) finder.castView((View) finder.findRequiredView(source, R.id.lst_projects, "field 'mLstProjects'"), R.id.lst_projects, "field 'mLstProjects'");
        // The local variable view is reused for each id that is both a field and a click target,
        // and for ids that only carry a click handler, so every lookup happens once.
        View view;
        // The description names both the field and the click method because this single lookup
        // serves both: the view is cast into btnTop and also gets the listener.
        view = (View) finder.findRequiredView(source, R.id.btn_top, "field 'btnTop' and method 'click'");
        target.btnTop = (Button) finder.castView(view, R.id.btn_top, "field 'btnTop'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.flows = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.flows, "field 'flows'"), R.id.flows, "field 'flows'");
        // No castView is needed here because the field is declared as a plain View.
        target.layoutFlightInfo = (View) finder.findRequiredView(source, R.id.layout_flight_info, "field 'layoutFlightInfo'");
        target.orderStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'"), R.id.order_status, "field 'orderStatus'");

        // The lowest-price group (container, close button, alert text and panel) is bound the same
        // way as the regular flight panel above it.
        target.mFlowsMinPrice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.flows_min_price, "field 'mFlowsMinPrice'"), R.id.flows_min_price, "field 'mFlowsMinPrice'");
        view = (View) finder.findRequiredView(source, R.id.btn_top_min_price, "field 'mBtnTopMinPrice' and method 'click'");
        target.mBtnTopMinPrice = (Button) finder.castView(view, R.id.btn_top_min_price, "field 'mBtnTopMinPrice'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // tvMinPriceAlert is both a field and a click target: the activity changes its visibility
        // and also opens the lowest-price panel when it is tapped.
        view = (View) finder.findRequiredView(source, R.id.tv_min_price_alert, "field 'tvMinPriceAlert' and method 'click'");
        target.tvMinPriceAlert = (TextView) finder.castView(view, R.id.tv_min_price_alert, "field 'tvMinPriceAlert'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.layoutFlightMinPriceInfo = (View) finder.findRequiredView(source, R.id.layout_flight_min_price_info, "field 'layoutFlightMinPriceInfo'");
        // The ids iv_pass, iv_reject, back, tx_fee_detail, arrow and trips_mask have no field on
        // the activity. They are looked up only to attach the click listener, and the reference is
        // dropped after that.
        view = (View) finder.findRequiredView(source, R.id.iv_pass, "method 'click'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_reject, "method 'click'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.back, "method 'click'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tx_fee_detail, "method 'click'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.arrow, "method 'click'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.trips_mask, "method 'click'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners stay attached to the views. After
     * unbind, any code in the activity that touches these fields gets null, so it must not run
     * once the binding has been released.
     */
    @Override
    public void unbind(T target) {
        target.mImgHead = null;
        target.mTxName = null;
        target.mTxDepartment = null;
        target.mImgStatus = null;
        target.mTrips = null;
        target.mTxOrderPrice = null;
        target.mTxPriceDetail = null;
        target.mRecyclerViewApprovalFlow = null;
        target.mAlert = null;
        target.mLayoutButtons = null;
        target.ticketQuerCompany = null;
        target.mConstraintLayoutTopHead = null;
        target.mTxPersons = null;
        target.mTxViolationTitle = null;
        target.mLstViolation = null;
        target.mLayoutViolationInfo = null;
        target.mLayoutProjects = null;
        target.mLstProjects = null;
        target.btnTop = null;
        target.flows = null;
        target.layoutFlightInfo = null;
        target.orderStatus = null;

        target.mFlowsMinPrice = null;
        target.mBtnTopMinPrice = null;
        target.tvMinPriceAlert = null;
        target.layoutFlightMinPriceInfo = null;
    }
}
