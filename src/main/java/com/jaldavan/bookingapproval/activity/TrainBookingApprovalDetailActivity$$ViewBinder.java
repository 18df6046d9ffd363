/*
 * Copies views from the inflated layout into the fields of a TrainBookingApprovalDetailActivity,
 * wires four of them to its click method, and clears those fields again on unbind. bind runs the
 * lookups one after another through the ButterKnife Finder, which resolves each id against source.
 * For typed fields the Finder also casts the found view to the field's declared type. The views
 * tx_fee_detail, back, btn_pass and btn_reject get a listener that forwards to target.click, which
 * tells them apart by view id. unbind sets all 56 fields that bind assigned back to null, so the
 * activity can use them only between the two calls.
 */
package com.jaldavan.bookingapproval.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

/**
 * Generic over T so the binder also accepts subclasses of the activity; the target fields have no
 * access modifier in the activity, which is why the binder must live in the same package.
 */
public class TrainBookingApprovalDetailActivity$$ViewBinder<T extends TrainBookingApprovalDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Runs the lookups in the order written; a missing id or a view of the wrong type throws from
     * the Finder with the quoted description naming the field, so the first failing lookup stops
     * binding and leaves every later field unassigned.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // castView repeats the id and description only to build its error message when the found
        // view is not of the field's type, e.g. an img_head that is not an AvatarView fails here
        // rather than at first use.
        target.mImgHead = finder.castView(finder.findRequiredView(source, R.id.img_head, "field 'mImgHead'"), R.id.img_head, "field 'mImgHead'");
        target.mTxName = finder.castView(finder.findRequiredView(source, R.id.tx_name, "field 'mTxName'"), R.id.tx_name, "field 'mTxName'");
        target.mTxDepartment = finder.castView(finder.findRequiredView(source, R.id.tx_department, "field 'mTxDepartment'"), R.id.tx_department, "field 'mTxDepartment'");
        target.mImgStatus = finder.castView(finder.findRequiredView(source, R.id.img_status, "field 'mImgStatus'"), R.id.img_status, "field 'mImgStatus'");
        // divider1, divider2 and view_blue are declared as plain View, so no cast is needed and
        // findRequiredView alone is enough.
        target.mDivider1 = finder.findRequiredView(source, R.id.divider1, "field 'mDivider1'");
        target.mDivider2 = finder.findRequiredView(source, R.id.divider2, "field 'mDivider2'");
        target.mTxOrderPrice = finder.castView(finder.findRequiredView(source, R.id.tx_order_price, "field 'mTxOrderPrice'"), R.id.tx_order_price, "field 'mTxOrderPrice'");
        target.mTxPriceDetail = finder.castView(finder.findRequiredView(source, R.id.tx_price_detail, "field 'mTxPriceDetail'"), R.id.tx_price_detail, "field 'mTxPriceDetail'");
        target.mTxViolationItemValue = finder.castView(finder.findRequiredView(source, R.id.tx_violation_item_value, "field 'mTxViolationItemValue'"), R.id.tx_violation_item_value, "field 'mTxViolationItemValue'");
        target.mTxViolationReasonValue = finder.castView(finder.findRequiredView(source, R.id.tx_violation_reason_value, "field 'mTxViolationReasonValue'"), R.id.tx_violation_reason_value, "field 'mTxViolationReasonValue'");
        target.mRecyclerViewApprovalFlow = finder.castView(finder.findRequiredView(source, R.id.recyclerView_approval_flow, "field 'mRecyclerViewApprovalFlow'"), R.id.recyclerView_approval_flow, "field 'mRecyclerViewApprovalFlow'");
        target.mLayoutApprovalFlow = finder.castView(finder.findRequiredView(source, R.id.layout_approval_flow, "field 'mLayoutApprovalFlow'"), R.id.layout_approval_flow, "field 'mLayoutApprovalFlow'");
        target.mAlert = finder.castView(finder.findRequiredView(source, R.id.alert, "field 'mAlert'"), R.id.alert, "field 'mAlert'");
        target.mLayoutButtons = finder.castView(finder.findRequiredView(source, R.id.layout_buttons, "field 'mLayoutButtons'"), R.id.layout_buttons, "field 'mLayoutButtons'");
        target.mConstraintViolationLayout = finder.castView(finder.findRequiredView(source, R.id.layout_violation_info, "field 'mConstraintViolationLayout'"), R.id.layout_violation_info, "field 'mConstraintViolationLayout'");
        target.mConstraintLayoutTopHead = finder.castView(finder.findRequiredView(source, R.id.top_head, "field 'mConstraintLayoutTopHead'"), R.id.top_head, "field 'mConstraintLayoutTopHead'");
        // One lookup serves both the field and the click listener, so the view is kept in a local;
        // the description names both uses, so a missing tx_fee_detail reports that the field and
        // the method both needed it.
        View view = finder.findRequiredView(source, R.id.tx_fee_detail, "field 'mTxFeeDetail' and method 'click'");
        target.mTxFeeDetail = finder.castView(view, R.id.tx_fee_detail, "field 'mTxFeeDetail'");
        // DebouncingOnClickListener filters rapid repeat taps before calling doClick; every
        // listener here passes the clicked view on, and the activity's click method switches on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mTxPersons = finder.castView(finder.findRequiredView(source, R.id.tx_persons, "field 'mTxPersons'"), R.id.tx_persons, "field 'mTxPersons'");
        // The local view is reused for each view that takes a listener; each listener is attached
        // right after its lookup and before view is reassigned, so each one ends up on the view
        // that was just looked up.
        view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'click'");
        target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mTicketQueryCompany = finder.castView(finder.findRequiredView(source, R.id.ticket_query_company, "field 'mTicketQueryCompany'"), R.id.ticket_query_company, "field 'mTicketQueryCompany'");
        target.mTxTextStyle = finder.castView(finder.findRequiredView(source, R.id.tx_text_style, "field 'mTxTextStyle'"), R.id.tx_text_style, "field 'mTxTextStyle'");
        target.mTxLeftTitle = finder.castView(finder.findRequiredView(source, R.id.tx_left_title, "field 'mTxLeftTitle'"), R.id.tx_left_title, "field 'mTxLeftTitle'");
        target.mImgTitle = finder.castView(finder.findRequiredView(source, R.id.img_title, "field 'mImgTitle'"), R.id.img_title, "field 'mImgTitle'");
        target.mTxRightTitle = finder.castView(finder.findRequiredView(source, R.id.tx_right_title, "field 'mTxRightTitle'"), R.id.tx_right_title, "field 'mTxRightTitle'");
        target.mLinearTitle = finder.castView(finder.findRequiredView(source, R.id.linear_title, "field 'mLinearTitle'"), R.id.linear_title, "field 'mLinearTitle'");
        target.mIvTel = finder.castView(finder.findRequiredView(source, R.id.iv_tel, "field 'mIvTel'"), R.id.iv_tel, "field 'mIvTel'");
        target.mMainpageBtn = finder.castView(finder.findRequiredView(source, R.id.mainpage_btn, "field 'mMainpageBtn'"), R.id.mainpage_btn, "field 'mMainpageBtn'");
        target.mSharepageBtn = finder.castView(finder.findRequiredView(source, R.id.sharepage_btn, "field 'mSharepageBtn'"), R.id.sharepage_btn, "field 'mSharepageBtn'");
        target.mSearchListBtn = finder.castView(finder.findRequiredView(source, R.id.search_list_btn, "field 'mSearchListBtn'"), R.id.search_list_btn, "field 'mSearchListBtn'");
        target.mRefreshListBtn = finder.castView(finder.findRequiredView(source, R.id.refresh_list_btn, "field 'mRefreshListBtn'"), R.id.refresh_list_btn, "field 'mRefreshListBtn'");
        target.mRightTv = finder.castView(finder.findRequiredView(source, R.id.right_tv, "field 'mRightTv'"), R.id.right_tv, "field 'mRightTv'");
        target.mRelaIncludeTitle = finder.castView(finder.findRequiredView(source, R.id.rela_include_title, "field 'mRelaIncludeTitle'"), R.id.rela_include_title, "field 'mRelaIncludeTitle'");
        target.mViewBlue = finder.findRequiredView(source, R.id.view_blue, "field 'mViewBlue'");
        target.mTxApprovalNumberTag = finder.castView(finder.findRequiredView(source, R.id.tx_approval_number_tag, "field 'mTxApprovalNumberTag'"), R.id.tx_approval_number_tag, "field 'mTxApprovalNumberTag'");
        target.mTxApprovalNumberValue = finder.castView(finder.findRequiredView(source, R.id.tx_approval_number_value, "field 'mTxApprovalNumberValue'"), R.id.tx_approval_number_value, "field 'mTxApprovalNumberValue'");
        target.mTxOrderInfoTitle = finder.castView(finder.findRequiredView(source, R.id.tx_order_info_title, "field 'mTxOrderInfoTitle'"), R.id.tx_order_info_title, "field 'mTxOrderInfoTitle'");
        target.mTxStartCity = finder.castView(finder.findRequiredView(source, R.id.tx_start_city, "field 'mTxStartCity'"), R.id.tx_start_city, "field 'mTxStartCity'");
        target.mTxEndCity = finder.castView(finder.findRequiredView(source, R.id.tx_end_city, "field 'mTxEndCity'"), R.id.tx_end_city, "field 'mTxEndCity'");
        target.mTxTrainNumber = finder.castView(finder.findRequiredView(source, R.id.tx_train_number, "field 'mTxTrainNumber'"), R.id.tx_train_number, "field 'mTxTrainNumber'");
        target.mTxStartTime = finder.castView(finder.findRequiredView(source, R.id.tx_start_time, "field 'mTxStartTime'"), R.id.tx_start_time, "field 'mTxStartTime'");
        target.mTxEndTime = finder.castView(finder.findRequiredView(source, R.id.tx_end_time, "field 'mTxEndTime'"), R.id.tx_end_time, "field 'mTxEndTime'");
        target.mTxStartDate = finder.castView(finder.findRequiredView(source, R.id.tx_start_date, "field 'mTxStartDate'"), R.id.tx_start_date, "field 'mTxStartDate'");
        target.mTxEndDate = finder.castView(finder.findRequiredView(source, R.id.tx_end_date, "field 'mTxEndDate'"), R.id.tx_end_date, "field 'mTxEndDate'");
        target.mTxSeatType = finder.castView(finder.findRequiredView(source, R.id.tx_seat_type, "field 'mTxSeatType'"), R.id.tx_seat_type, "field 'mTxSeatType'");
        target.mArrow = finder.castView(finder.findRequiredView(source, R.id.arrow, "field 'mArrow'"), R.id.arrow, "field 'mArrow'");
        target.mStationsDetail = finder.castView(finder.findRequiredView(source, R.id.stations_detail, "field 'mStationsDetail'"), R.id.stations_detail, "field 'mStationsDetail'");
        target.mDash = finder.castView(finder.findRequiredView(source, R.id.dash, "field 'mDash'"), R.id.dash, "field 'mDash'");
        target.mTxPersonsTag = finder.castView(finder.findRequiredView(source, R.id.tx_persons_tag, "field 'mTxPersonsTag'"), R.id.tx_persons_tag, "field 'mTxPersonsTag'");
        target.mTxPriceTag = finder.castView(finder.findRequiredView(source, R.id.tx_price_tag, "field 'mTxPriceTag'"), R.id.tx_price_tag, "field 'mTxPriceTag'");
        target.mLayoutOrderInfo = finder.castView(finder.findRequiredView(source, R.id.layout_order_info, "field 'mLayoutOrderInfo'"), R.id.layout_order_info, "field 'mLayoutOrderInfo'");
        target.mTxViolationTitle = finder.castView(finder.findRequiredView(source, R.id.tx_violation_title, "field 'mTxViolationTitle'"), R.id.tx_violation_title, "field 'mTxViolationTitle'");
        target.mTxViolationItemTag = finder.castView(finder.findRequiredView(source, R.id.tx_violation_item_tag, "field 'mTxViolationItemTag'"), R.id.tx_violation_item_tag, "field 'mTxViolationItemTag'");
        target.mTxViolationReasonTag = finder.castView(finder.findRequiredView(source, R.id.tx_violation_reason_tag, "field 'mTxViolationReasonTag'"), R.id.tx_violation_reason_tag, "field 'mTxViolationReasonTag'");
        target.mLayoutProjects = finder.castView(finder.findRequiredView(source, R.id.layout_projects, "field 'mLayoutProjects'"), R.id.layout_projects, "field 'mLayoutProjects'");
        target.mLstProjects = finder.castView(finder.findRequiredView(source, R.id.lst_projects, "field 'mLstProjects'"), R.id.lst_projects, "field 'mLstProjects'");
        target.orderStatus = finder.castView(finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'"), R.id.order_status, "field 'orderStatus'");
        // btn_pass and btn_reject have no field in the activity, so only the listener is attached,
        // and their description mentions only the method.
        view = finder.findRequiredView(source, R.id.btn_pass, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Same wiring as btn_pass; both end in target.click, where btn_reject leads to a
        // submission with status 2 and btn_pass to one with status 3.
        view = finder.findRequiredView(source, R.id.btn_reject, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    /**
     * Nulls the fields in the same order bind assigned them; the click listeners attached in bind
     * are not removed and the views themselves are not touched.
     */
    @Override
    public void unbind(T target) {
        // bindDetail and the other activity methods read these fields directly, so they must run
        // only after bind and before unbind.
        target.mImgHead = null;
        target.mTxName = null;
        target.mTxDepartment = null;
        target.mImgStatus = null;
        target.mDivider1 = null;
        target.mDivider2 = null;
        target.mTxOrderPrice = null;
        target.mTxPriceDetail = null;
        target.mTxViolationItemValue = null;
        target.mTxViolationReasonValue = null;
        target.mRecyclerViewApprovalFlow = null;
        target.mLayoutApprovalFlow = null;
        target.mAlert = null;
        target.mLayoutButtons = null;
        target.mConstraintViolationLayout = null;
        target.mConstraintLayoutTopHead = null;
        target.mTxFeeDetail = null;
        target.mTxPersons = null;
        target.mBack = null;
        target.mTicketQueryCompany = null;
        target.mTxTextStyle = null;
        target.mTxLeftTitle = null;
        target.mImgTitle = null;
        target.mTxRightTitle = null;
        target.mLinearTitle = null;
        target.mIvTel = null;
        target.mMainpageBtn = null;
        target.mSharepageBtn = null;
        target.mSearchListBtn = null;
        target.mRefreshListBtn = null;
        target.mRightTv = null;
        target.mRelaIncludeTitle = null;
        target.mViewBlue = null;
        target.mTxApprovalNumberTag = null;
        target.mTxApprovalNumberValue = null;
        target.mTxOrderInfoTitle = null;
        target.mTxStartCity = null;
        target.mTxEndCity = null;
        target.mTxTrainNumber = null;
        target.mTxStartTime = null;
        target.mTxEndTime = null;
        target.mTxStartDate = null;
        target.mTxEndDate = null;
        target.mTxSeatType = null;
        target.mArrow = null;
        target.mStationsDetail = null;
        target.mDash = null;
        target.mTxPersonsTag = null;
        target.mTxPriceTag = null;
        target.mLayoutOrderInfo = null;
        target.mTxViolationTitle = null;
        target.mTxViolationItemTag = null;
        target.mTxViolationReasonTag = null;
        target.mLayoutProjects = null;
        target.mLstProjects = null;
        target.orderStatus = null;
    }
}
