/*
 * Copies the views of the activity's inflated layout into the activity's view fields, and later
 * clears them. bind looks up each ID in the given source through the finder, which throws when a
 * view is absent, and then casts the view to the field's declared type. unbind sets the same
 * twenty-nine fields back to null. bind must run only after the content view is set, as the
 * activity's onCreate does, or the first lookup fails.
 */
package com.jaldavan.activities.fly;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightExitChangeOrderApplyDetailActivity$$ViewBinder<T extends com.jaldavan.activities.fly.FlightExitChangeOrderApplyDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * All lookups share the single local view. If one ID is missing, the exception stops the
     * method there: fields bound before it stay filled and the rest are left unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the target field and goes into the finder's error message when the
        // ID is missing or the view has another type. It should match the field it fills.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'back'");
        target.back = finder.castView(view, R.id.btn_back, "field 'back'");
        // Every title-bar view from here through relaIncludeTitle is required, so any layout bound
        // to this activity must contain each of these IDs.
        view = finder.findRequiredView(source, R.id.ticket_query_company, "field 'ticketQueryCompany'");
        target.ticketQueryCompany = finder.castView(view, R.id.ticket_query_company, "field 'ticketQueryCompany'");
        view = finder.findRequiredView(source, R.id.tx_text_style, "field 'txTextStyle'");
        target.txTextStyle = finder.castView(view, R.id.tx_text_style, "field 'txTextStyle'");
        view = finder.findRequiredView(source, R.id.tx_left_title, "field 'txLeftTitle'");
        target.txLeftTitle = finder.castView(view, R.id.tx_left_title, "field 'txLeftTitle'");
        view = finder.findRequiredView(source, R.id.img_title, "field 'imgTitle'");
        target.imgTitle = finder.castView(view, R.id.img_title, "field 'imgTitle'");
        view = finder.findRequiredView(source, R.id.tx_right_title, "field 'txRightTitle'");
        target.txRightTitle = finder.castView(view, R.id.tx_right_title, "field 'txRightTitle'");
        view = finder.findRequiredView(source, R.id.linear_title, "field 'linearTitle'");
        target.linearTitle = finder.castView(view, R.id.linear_title, "field 'linearTitle'");
        view = finder.findRequiredView(source, R.id.iv_tel, "field 'ivTel'");
        target.ivTel = finder.castView(view, R.id.iv_tel, "field 'ivTel'");
        view = finder.findRequiredView(source, R.id.mainpage_btn, "field 'mainpageBtn'");
        target.mainpageBtn = finder.castView(view, R.id.mainpage_btn, "field 'mainpageBtn'");
        view = finder.findRequiredView(source, R.id.sharepage_btn, "field 'sharepageBtn'");
        target.sharepageBtn = finder.castView(view, R.id.sharepage_btn, "field 'sharepageBtn'");
        view = finder.findRequiredView(source, R.id.search_list_btn, "field 'searchListBtn'");
        target.searchListBtn = finder.castView(view, R.id.search_list_btn, "field 'searchListBtn'");
        view = finder.findRequiredView(source, R.id.refresh_list_btn, "field 'refreshListBtn'");
        target.refreshListBtn = finder.castView(view, R.id.refresh_list_btn, "field 'refreshListBtn'");
        view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
        target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
        view = finder.findRequiredView(source, R.id.rela_include_title, "field 'relaIncludeTitle'");
        target.relaIncludeTitle = finder.castView(view, R.id.rela_include_title, "field 'relaIncludeTitle'");
        // Both list fields are declared as NoScrollListView, so a view with either ID that is not
        // a NoScrollListView fails the cast.
        view = finder.findRequiredView(source, R.id.list_trip_info, "field 'listTripInfo'");
        target.listTripInfo = finder.castView(view, R.id.list_trip_info, "field 'listTripInfo'");
        view = finder.findRequiredView(source, R.id.list_person_info, "field 'listPersonInfo'");
        target.listPersonInfo = finder.castView(view, R.id.list_person_info, "field 'listPersonInfo'");
        // The reason label and reason text; the activity writes either the refund or the change
        // wording into them after loading.
        view = finder.findRequiredView(source, R.id.tx_endirse_reason_apply_icon, "field 'txEndirseReasonApplyIcon'");
        target.txEndirseReasonApplyIcon = finder.castView(view, R.id.tx_endirse_reason_apply_icon, "field 'txEndirseReasonApplyIcon'");
        view = finder.findRequiredView(source, R.id.tx_endirse_reason_apply, "field 'txEndirseReasonApply'");
        target.txEndirseReasonApply = finder.castView(view, R.id.tx_endirse_reason_apply, "field 'txEndirseReasonApply'");
        view = finder.findRequiredView(source, R.id.rela_outline_apply, "field 'relaOutlineApply'");
        target.relaOutlineApply = finder.castView(view, R.id.rela_outline_apply, "field 'relaOutlineApply'");
        // The price label, the amount, the bracketed note and the row whose click opens the fee
        // popup in the activity.
        view = finder.findRequiredView(source, R.id.tx_endirse_price_apply_icon, "field 'txEndirsePriceApplyIcon'");
        target.txEndirsePriceApplyIcon = finder.castView(view, R.id.tx_endirse_price_apply_icon, "field 'txEndirsePriceApplyIcon'");
        view = finder.findRequiredView(source, R.id.tx_endirse_price_apply, "field 'txEndirsePriceApply'");
        target.txEndirsePriceApply = finder.castView(view, R.id.tx_endirse_price_apply, "field 'txEndirsePriceApply'");
        view = finder.findRequiredView(source, R.id.tx_endirse_price_apply_intro, "field 'txEndirsePriceApplyIntro'");
        target.txEndirsePriceApplyIntro = finder.castView(view, R.id.tx_endirse_price_apply_intro, "field 'txEndirsePriceApplyIntro'");
        view = finder.findRequiredView(source, R.id.rela_price_apply, "field 'relaPriceApply'");
        target.relaPriceApply = finder.castView(view, R.id.rela_price_apply, "field 'relaPriceApply'");
        // The approval buttons; the activity shows their container only for a pending application.
        view = finder.findRequiredView(source, R.id.button_business_refuse, "field 'buttonBusinessRefuse'");
        target.buttonBusinessRefuse = finder.castView(view, R.id.button_business_refuse, "field 'buttonBusinessRefuse'");
        view = finder.findRequiredView(source, R.id.button_business_pass, "field 'buttonBusinessPass'");
        target.buttonBusinessPass = finder.castView(view, R.id.button_business_pass, "field 'buttonBusinessPass'");
        // lineButtonNext is declared as a plain View, so the looked-up view is stored directly
        // without a cast.
        view = finder.findRequiredView(source, R.id.line_button_next, "field 'lineButtonNext'");
        target.lineButtonNext = view;
        view = finder.findRequiredView(source, R.id.button_business_pass_to_next, "field 'buttonBusinessPassToNext'");
        target.buttonBusinessPassToNext = finder.castView(view, R.id.button_business_pass_to_next, "field 'buttonBusinessPassToNext'");
        // The container is bound after its buttons; the order does not matter, because each lookup
        // searches the whole source independently.
        view = finder.findRequiredView(source, R.id.layout_business_action, "field 'layoutBusinessAction'");
        target.layoutBusinessAction = finder.castView(view, R.id.layout_business_action, "field 'layoutBusinessAction'");
        // This field keeps its underscore name, and the description string uses the same name so
        // the error text points at it.
        view = finder.findRequiredView(source, R.id.tx_exit_change_passengers_lable, "field 'tx_exit_change_passengers_lable'");
        target.tx_exit_change_passengers_lable = finder.castView(view, R.id.tx_exit_change_passengers_lable, "field 'tx_exit_change_passengers_lable'");
    }

    /**
     * Clears every field that bind set, in the same order, so the target holds no view references
     * afterwards. Calling it without a prior bind only writes nulls.
     */
    @Override public void unbind(T target) {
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
        target.listTripInfo = null;
        target.listPersonInfo = null;
        target.txEndirseReasonApplyIcon = null;
        target.txEndirseReasonApply = null;
        target.relaOutlineApply = null;
        target.txEndirsePriceApplyIcon = null;
        target.txEndirsePriceApply = null;
        target.txEndirsePriceApplyIntro = null;
        target.relaPriceApply = null;
        target.buttonBusinessRefuse = null;
        target.buttonBusinessPass = null;
        target.lineButtonNext = null;
        target.buttonBusinessPassToNext = null;
        target.layoutBusinessAction = null;
        target.tx_exit_change_passengers_lable = null;
    }
}
