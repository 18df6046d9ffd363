/*
 * Fills each view field of HotelOrderDetailActivity from the inflated layout and clears those
 * fields again. bind performs one lookup per field, passing the view ID and a field description
 * that the library uses in its error messages. unbind sets the same fields to null in the same
 * order. The activity's ButterKnife.bind(this) call in onCreate, made after setContentView, is
 * what runs bind. A layout that lacks any listed ID therefore fails at that point rather than
 * later, when a view is first used.
 */
package com.jaldavan.hotel.order;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.widget.NoScrollListView;

/**
 * T is bounded by HotelOrderDetailActivity, so subclasses of the activity can be bound the same
 * way. Every field it assigns is package-visible in the activity, which is why the binder sits in
 * the same package.
 */
public class HotelOrderDetailActivity$$ViewBinder<T extends HotelOrderDetailActivity> implements
        ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the source holds no view with the given ID. castView throws
     * when the found view cannot be cast to the field's declared type. The quoted field name only
     * labels those errors. Each assignment is independent, so the order of the lookups does not
     * change the result.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Title-bar views, from back through relaIncludeTitle. back is also the anchor view the
        // activity uses when it shows its price and refund popups at the bottom of the screen.
        target.back = finder.castView(finder.findRequiredView(source, R.id.rela_back, "field 'back'"), R.id.rela_back, "field 'back'");
        target.ticketQueryCompany = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_company, "field 'ticketQueryCompany'"), R.id.tx_hotel_company, "field 'ticketQueryCompany'");
        target.txTextStyle = finder.castView(finder.findRequiredView(source, R.id.tx_text_style, "field 'txTextStyle'"), R.id.tx_text_style, "field 'txTextStyle'");
        target.txLeftTitle = finder.castView(finder.findRequiredView(source, R.id.tx_left_title, "field 'txLeftTitle'"), R.id.tx_left_title, "field 'txLeftTitle'");
        target.imgTitle = finder.castView(finder.findRequiredView(source, R.id.img_Title, "field 'imgTitle'"), R.id.img_Title, "field 'imgTitle'");
        target.txRightTitle = finder.castView(finder.findRequiredView(source, R.id.tx_right_title, "field 'txRightTitle'"), R.id.tx_right_title, "field 'txRightTitle'");
        target.linearTitle = finder.castView(finder.findRequiredView(source, R.id.linear_title, "field 'linearTitle'"), R.id.linear_title, "field 'linearTitle'");
        target.ivTel = finder.castView(finder.findRequiredView(source, R.id.iv_tel, "field 'ivTel'"), R.id.iv_tel, "field 'ivTel'");
        target.mainpageBtn = finder.castView(finder.findRequiredView(source, R.id.mainpage_btn, "field 'mainpageBtn'"), R.id.mainpage_btn, "field 'mainpageBtn'");
        target.sharepageBtn = finder.castView(finder.findRequiredView(source, R.id.sharepage_btn, "field 'sharepageBtn'"), R.id.sharepage_btn, "field 'sharepageBtn'");
        target.searchListBtn = finder.castView(finder.findRequiredView(source, R.id.search_list_btn, "field 'searchListBtn'"), R.id.search_list_btn, "field 'searchListBtn'");
        target.refreshListBtn = finder.castView(finder.findRequiredView(source, R.id.refresh_list_btn, "field 'refreshListBtn'"), R.id.refresh_list_btn, "field 'refreshListBtn'");
        target.rightTv = finder.castView(finder.findRequiredView(source, R.id.tx_right, "field 'rightTv'"), R.id.tx_right, "field 'rightTv'");
        target.relaIncludeTitle = finder.castView(finder.findRequiredView(source, R.id.rela_include_title, "field 'relaIncludeTitle'"), R.id.rela_include_title, "field 'relaIncludeTitle'");
        // Order header: the status label, and the hint line that showOrderDetail rewrites for each
        // status and on every countdown tick. It also covers the trip-type label, the order number
        // and order time with their captions, and the pay and cancel buttons.
        target.txOrderType = finder.castView(finder.findRequiredView(source, R.id.tx_orderType, "field 'txOrderType'"), R.id.tx_orderType, "field 'txOrderType'");
        target.txPayTimeNoty = finder.castView(finder.findRequiredView(source, R.id.tx_pay_time_noty, "field 'txPayTimeNoty'"), R.id.tx_pay_time_noty, "field 'txPayTimeNoty'");
        target.txLimitType = finder.castView(finder.findRequiredView(source, R.id.tx_limitType, "field 'txLimitType'"), R.id.tx_limitType, "field 'txLimitType'");
        target.txOrderIdLable = finder.castView(finder.findRequiredView(source, R.id.tx_orderId_lable, "field 'txOrderIdLable'"), R.id.tx_orderId_lable, "field 'txOrderIdLable'");
        target.txOrderId = finder.castView(finder.findRequiredView(source, R.id.tx_orderId, "field 'txOrderId'"), R.id.tx_orderId, "field 'txOrderId'");
        target.txHotelOrderTimeLable = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_order_time_lable, "field 'txHotelOrderTimeLable'"), R.id.tx_hotel_order_time_lable, "field 'txHotelOrderTimeLable'");
        target.txHotelOrderTime = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_order_time, "field 'txHotelOrderTime'"), R.id.tx_hotel_order_time, "field 'txHotelOrderTime'");
        target.txPay = finder.castView(finder.findRequiredView(source, R.id.tx_pay, "field 'txPay'"), R.id.tx_pay, "field 'txPay'");
        target.txCancel = finder.castView(finder.findRequiredView(source, R.id.tx_cancel, "field 'txCancel'"), R.id.tx_cancel, "field 'txCancel'");
        // Hotel block. layoutHotelInfoDetail is looked up without castView because its field is
        // declared as a plain View. The activity attaches the address click listener to it.
        target.txHotelName = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_name, "field 'txHotelName'"), R.id.tx_hotel_name, "field 'txHotelName'");
        target.txHotelAddress = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_address, "field 'txHotelAddress'"), R.id.tx_hotel_address, "field 'txHotelAddress'");
        target.layoutHotelInfoDetail = finder.findRequiredView(source, R.id.layout_hotel_info_detail, "field 'layoutHotelInfoDetail'");
        target.txHotelOrderRoomType = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_order_room_type, "field 'txHotelOrderRoomType'"), R.id.tx_hotel_order_room_type, "field 'txHotelOrderRoomType'");
        target.txHotelDetailRoomType = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_detail_room_type, "field 'txHotelDetailRoomType'"), R.id.tx_hotel_detail_room_type, "field 'txHotelDetailRoomType'");
        target.txHotelOrderNameIcon = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_orderNameIcon, "field 'txHotelOrderNameIcon'"), R.id.tx_hotel_orderNameIcon, "field 'txHotelOrderNameIcon'");
        target.txHotelTimeLeave = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_time_leave, "field 'txHotelTimeLeave'"), R.id.tx_hotel_time_leave, "field 'txHotelTimeLeave'");
        target.txHotelTimeLeave1 = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_time_leave1, "field 'txHotelTimeLeave1'"), R.id.tx_hotel_time_leave1, "field 'txHotelTimeLeave1'");
        // NoScrollListView that receives the per-room guest adapter built in showOrderDetail from
        // the check-in list.
        target.list_people_view = finder.castView(finder.findRequiredView(source, R.id.list_people_view, "field 'list_people_view'"), R.id.list_people_view, "field 'list_people_view'");
        // Contact icon, name and phone, followed by the rejection row (icon, text and container).
        // The activity shows the rejection row only for a failed booking that carries a cancel
        // note.
        target.txHotelCallPersonIcon = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_call_person_icon, "field 'txHotelCallPersonIcon'"), R.id.tx_hotel_call_person_icon, "field 'txHotelCallPersonIcon'");
        target.txHotelCallPerson = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_call_person, "field 'txHotelCallPerson'"), R.id.tx_hotel_call_person, "field 'txHotelCallPerson'");
        target.txHotelCallTel = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_call_tel, "field 'txHotelCallTel'"), R.id.tx_hotel_call_tel, "field 'txHotelCallTel'");
        target.txHotelRefuseeIcon = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_refusee_icon, "field 'txHotelRefuseeIcon'"), R.id.tx_hotel_refusee_icon, "field 'txHotelRefuseeIcon'");
        target.txHotelRefusee = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_refusee, "field 'txHotelRefusee'"), R.id.tx_hotel_refusee, "field 'txHotelRefusee'");
        target.layoutHotelRefuse = finder.castView(finder.findRequiredView(source, R.id.layout_hotel_refuse, "field 'layoutHotelRefuse'"), R.id.layout_hotel_refuse, "field 'layoutHotelRefuse'");
        // Order total, the link that opens the price-breakdown popup, and the room-cancel button,
        // which the activity shows only when the order allows it.
        target.txOrderPrice = finder.castView(finder.findRequiredView(source, R.id.tx_order_price, "field 'txOrderPrice'"), R.id.tx_order_price, "field 'txOrderPrice'");
        target.txShowDetail = finder.castView(finder.findRequiredView(source, R.id.tx_show_detail, "field 'txShowDetail'"), R.id.tx_show_detail, "field 'txShowDetail'");
        target.tx_exit = finder.castView(finder.findRequiredView(source, R.id.tx_exit, "field 'tx_exit'"), R.id.tx_exit, "field 'tx_exit'");
        // Violation block with captions and values. layoutHotelAprover is one of the fields
        // declared as a plain View, so it skips castView like layoutHotelInfoDetail.
        target.txHotelApprover = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_approver, "field 'txHotelApprover'"), R.id.tx_hotel_approver, "field 'txHotelApprover'");
        target.txHotelApproverInfo = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_approver_info, "field 'txHotelApproverInfo'"), R.id.tx_hotel_approver_info, "field 'txHotelApproverInfo'");
        target.txHotelApproverReason = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_approver_reason, "field 'txHotelApproverReason'"), R.id.tx_hotel_approver_reason, "field 'txHotelApproverReason'");
        target.txHotelApproverReasonInfo = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_approver_reason_info, "field 'txHotelApproverReasonInfo'"), R.id.tx_hotel_approver_reason_info, "field 'txHotelApproverReasonInfo'");
        target.layoutHotelAprover = finder.findRequiredView(source, R.id.layout_hotel_aprover, "field 'layoutHotelAprover'");
        // list_ext_flight holds the extra order fields. tx_cancel_rule shows the refund rule, and
        // rela_tuifang opens the refund-info popup.
        target.list_ext_flight = finder.castView(finder.findRequiredView(source, R.id.list_ext_flight, "field 'list_ext_flight'"), R.id.list_ext_flight, "field 'list_ext_flight'");
        target.tx_cancel_rule = finder.castView(finder.findRequiredView(source, R.id.tx_cancel_rule, "field 'tx_cancel_rule'"), R.id.tx_cancel_rule, "field 'tx_cancel_rule'");
        target.rela_tuifang = finder.castView(finder.findRequiredView(source, R.id.rela_tuifang, "field 'rela_tuifang'"), R.id.rela_tuifang, "field 'rela_tuifang'");
        // Insurance row: the policy name, the status label used for in-progress or failed
        // policies, the arrow shown when the policy can be opened, and the clickable container.
        target.txInsureName = finder.castView(finder.findRequiredView(source, R.id.tx_insure_name, "field 'txInsureName'"), R.id.tx_insure_name, "field 'txInsureName'");
        target.txInsureNameFail = finder.castView(finder.findRequiredView(source, R.id.tx_insure_name_fail, "field 'txInsureNameFail'"), R.id.tx_insure_name_fail, "field 'txInsureNameFail'");
        target.txInsureNameArrow = finder.castView(finder.findRequiredView(source, R.id.tx_insure_name_arrow, "field 'txInsureNameArrow'"), R.id.tx_insure_name_arrow, "field 'txInsureNameArrow'");
        target.relaInsureName = finder.castView(finder.findRequiredView(source, R.id.rela_insure_name, "field 'relaInsureName'"), R.id.rela_insure_name, "field 'relaInsureName'");
        // Phone icon beside the contact. No code in the activity changes it after binding.
        target.txHotelCallPersonPhoneIcon = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_call_person_phone_icon, "field 'txHotelCallPersonPhoneIcon'"), R.id.tx_hotel_call_person_phone_icon, "field 'txHotelCallPersonPhoneIcon'");
        // Both rebook buttons and their container select_items. The activity later reads the
        // visibility of select_items to decide whether to rewrite the pay-button text.
        target.book_again = finder.castView(finder.findRequiredView(source, R.id.book_again, "field 'book_again'"), R.id.book_again, "field 'book_again'");
        target.book_again1 = finder.castView(finder.findRequiredView(source, R.id.book_again1, "field 'book_again1'"), R.id.book_again1, "field 'book_again1'");
        target.select_items = finder.castView(finder.findRequiredView(source, R.id.select_items, "field 'select_items'"), R.id.select_items, "field 'select_items'");
        // Plain View containers for the project-name and approver sections. showOrderDetail
        // switches each of them between VISIBLE and GONE.
        target.layoutProjectName = finder.findRequiredView(source, R.id.layout_project_name, "field 'layoutProjectName'");
        target.layoutApproverInfo = finder.findRequiredView(source, R.id.layout_approver_info, "field 'layoutApproverInfo'");
        // Node list that shows the submitter and approver steps. It also receives its data only
        // when the order carries approval info.
        target.hotelApprovalNodeListView = finder.castView(finder.findRequiredView(source, R.id.hotel_approval_node_list_view, "field 'hotelApprovalNodeListView'"), R.id.hotel_approval_node_list_view, "field 'hotelApprovalNodeListView'");
        // Refund-detail row. It is visible only when the refund status is positive, and a tap
        // opens the refund detail screen.
        target.layoutHotelRefundDetail = finder.castView(finder.findRequiredView(source, R.id.layout_hotel_refund_detail, "field 'layoutHotelRefundDetail'"), R.id.layout_hotel_refund_detail, "field 'layoutHotelRefundDetail'");
        // Approval-flow container (a plain View), its RecyclerView, and the cancel-request and
        // remind buttons. They are shown only while flow approval applies.
        target.mApprovalFlow = finder.findRequiredView(source, R.id.approval_flow, "field 'mApprovalFlow'");
        target.recyclerApprovalFlow = finder.castView(finder.findRequiredView(source, R.id.recycler_approval_flow, "field 'recyclerApprovalFlow'"), R.id.recycler_approval_flow, "field 'recyclerApprovalFlow'");
        target.txCancelApproval = finder.castView(finder.findRequiredView(source, R.id.tx_cancel_approval, "field 'txCancelApproval'"), R.id.tx_cancel_approval, "field 'txCancelApproval'");
        target.txAlertApproval = finder.castView(finder.findRequiredView(source, R.id.tx_alert_approval, "field 'txAlertApproval'"), R.id.tx_alert_approval, "field 'txAlertApproval'");
        // The work-coin view is bound like the others, although the activity reveals it only after
        // both first-load requests have reported and the result asks for it.
        target.workCoinsItemView = finder.castView(finder.findRequiredView(source, R.id.work_coins_item_view, "field 'workCoinsItemView'"), R.id.work_coins_item_view, "field 'workCoinsItemView'");
    }

    /**
     * Drops the activity's references to its views one field at a time. It does not remove
     * listeners or cancel the activity's timer, so any code in the activity that reads these
     * fields after unbind gets null.
     */
    @Override
    public void unbind(T target) {
        // The field set here must match bind exactly. A field added to one method needs the
        // matching line in the other, or its view reference outlives the unbind.
        target.back = null;
        target.ticketQueryCompany = null;
        target.txTextStyle = null;
        target.txLeftTitle = null;
        target.imgTitle = null;
        target.txRightTitle = null;
        target.linearTitle = null;
        target.ivTel = null;
        target.mainpageBtn = null;
        target.sharepageBtn = null;
        target.searchListBtn = null;
        target.refreshListBtn = null;
        target.rightTv = null;
        target.relaIncludeTitle = null;
        target.txOrderType = null;
        target.txPayTimeNoty = null;
        target.txLimitType = null;
        target.txOrderIdLable = null;
        target.txOrderId = null;
        target.txHotelOrderTimeLable = null;
        target.txHotelOrderTime = null;
        target.txPay = null;
        target.txCancel = null;
        target.txHotelName = null;
        target.txHotelAddress = null;
        target.layoutHotelInfoDetail = null;
        target.txHotelOrderRoomType = null;
        target.txHotelDetailRoomType = null;
        target.txHotelOrderNameIcon = null;
        target.txHotelTimeLeave = null;
        target.txHotelTimeLeave1 = null;
        target.list_people_view = null;
        target.txHotelCallPersonIcon = null;
        target.txHotelCallPerson = null;
        target.txHotelCallTel = null;
        target.txHotelRefuseeIcon = null;
        target.txHotelRefusee = null;
        target.layoutHotelRefuse = null;
        target.txOrderPrice = null;
        target.txShowDetail = null;
        target.tx_exit = null;
        target.txHotelApprover = null;
        target.txHotelApproverInfo = null;
        target.txHotelApproverReason = null;
        target.txHotelApproverReasonInfo = null;
        target.layoutHotelAprover = null;
        target.list_ext_flight = null;
        target.tx_cancel_rule = null;
        target.rela_tuifang = null;
        target.txInsureName = null;
        target.txInsureNameFail = null;
        target.txInsureNameArrow = null;
        target.relaInsureName = null;
        target.txHotelCallPersonPhoneIcon = null;
        target.book_again = null;
        target.book_again1 = null;
        target.select_items = null;
        target.layoutProjectName = null;
        target.layoutApproverInfo = null;
        target.hotelApprovalNodeListView = null;
        target.layoutHotelRefundDetail = null;
        target.mApprovalFlow = null;
        target.recyclerApprovalFlow = null;
        target.txCancelApproval = null;
        target.txAlertApproval = null;
        target.workCoinsItemView = null;
    }
}
