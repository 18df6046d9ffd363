/*
 * Connects the endorsement-commit screen's annotated fields to views in its inflated layout. bind
 * looks up each id with findRequiredView, which in ButterKnife throws an exception naming the
 * field when the id is absent. Where the field is narrower than View, castView then casts the view
 * to the field's declared type. unbind sets the same twenty-five fields back to null. bind must
 * run after the layout is set on the activity, as onCreate does by calling ButterKnife.bind(this)
 * right after setContentView, and the fields hold views only between bind and unbind.
 */
package com.jaldavan.activities.order.flyorder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightEndorseCommitActivity$$ViewBinder<T extends FlightEndorseCommitActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The description string passed with each lookup is only used in error text. It names the Java
     * field rather than the id, so a failure points straight at the field to check. A missing id
     * throws at that lookup, so fields bound later in this method stay unassigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // source is the activity here, so every id is resolved against the whole content view of
        // the screen.
        view = finder.findRequiredView(source, R.id.list_person_info, "field 'list_person_info'");
        target.list_person_info = finder.castView(view, R.id.list_person_info, "field 'list_person_info'");
        view = finder.findRequiredView(source, R.id.view_go_trip_info_before, "field 'view_go_trip_info_before'");
        // The four trip containers are plain View fields, so they are stored without castView; the
        // activity hands them whole to FlightSegmentView.
        target.view_go_trip_info_before = view;
        view = finder.findRequiredView(source, R.id.view_go_trip_info, "field 'view_go_trip_info'");
        target.view_go_trip_info = view;
        view = finder.findRequiredView(source, R.id.view_return_trip_info_before, "field 'view_return_trip_info_before'");
        target.view_return_trip_info_before = view;
        view = finder.findRequiredView(source, R.id.view_return_trip_info, "field 'view_return_trip_info'");
        target.view_return_trip_info = view;
        view = finder.findRequiredView(source, R.id.tx_contact_apply, "field 'tx_contact_apply'");
        target.tx_contact_apply = finder.castView(view, R.id.tx_contact_apply, "field 'tx_contact_apply'");
        view = finder.findRequiredView(source, R.id.tx_contact_phone_apply, "field 'tx_contact_phone_apply'");
        target.tx_contact_phone_apply = finder.castView(view, R.id.tx_contact_phone_apply, "field 'tx_contact_phone_apply'");
        view = finder.findRequiredView(source, R.id.layout_return_info, "field 'layout_return_info'");
        target.layout_return_info = finder.castView(view, R.id.layout_return_info, "field 'layout_return_info'");
        view = finder.findRequiredView(source, R.id.tx_order_price, "field 'tx_order_price'");
        target.tx_order_price = finder.castView(view, R.id.tx_order_price, "field 'tx_order_price'");
        view = finder.findRequiredView(source, R.id.tx_order_price_left, "field 'tx_order_price_left'");
        target.tx_order_price_left = finder.castView(view, R.id.tx_order_price_left, "field 'tx_order_price_left'");
        view = finder.findRequiredView(source, R.id.tx_endirse_reason_apply, "field 'tx_endirse_reason_apply'");
        target.tx_endirse_reason_apply = finder.castView(view, R.id.tx_endirse_reason_apply, "field 'tx_endirse_reason_apply'");
        view = finder.findRequiredView(source, R.id.rela_flight_orderPrice, "field 'rela_flight_orderPrice'");
        target.rela_flight_orderPrice = finder.castView(view, R.id.rela_flight_orderPrice, "field 'rela_flight_orderPrice'");
        view = finder.findRequiredView(source, R.id.return_change_intro, "field 'return_change_intro'");
        target.return_change_intro = finder.castView(view, R.id.return_change_intro, "field 'return_change_intro'");
        view = finder.findRequiredView(source, R.id.go_change_intro, "field 'go_change_intro'");
        target.go_change_intro = finder.castView(view, R.id.go_change_intro, "field 'go_change_intro'");
        view = finder.findRequiredView(source, R.id.rela_outline_apply_person, "field 'rela_outline_apply_person'");
        target.rela_outline_apply_person = finder.castView(view, R.id.rela_outline_apply_person, "field 'rela_outline_apply_person'");
        view = finder.findRequiredView(source, R.id.layout_noty_outline, "field 'layout_noty_outline'");
        target.layout_noty_outline = finder.castView(view, R.id.layout_noty_outline, "field 'layout_noty_outline'");
        view = finder.findRequiredView(source, R.id.tx_noty_outline, "field 'tx_noty_outline'");
        target.tx_noty_outline = finder.castView(view, R.id.tx_noty_outline, "field 'tx_noty_outline'");
        view = finder.findRequiredView(source, R.id.tx_endirse_apply_person, "field 'tx_endirse_apply_person'");
        target.tx_endirse_apply_person = finder.castView(view, R.id.tx_endirse_apply_person, "field 'tx_endirse_apply_person'");
        view = finder.findRequiredView(source, R.id.rela_pay, "field 'rela_pay'");
        target.rela_pay = finder.castView(view, R.id.rela_pay, "field 'rela_pay'");
        view = finder.findRequiredView(source, R.id.rela_flight_orderPrice_left, "field 'rela_flight_orderPrice_left'");
        target.rela_flight_orderPrice_left = finder.castView(view, R.id.rela_flight_orderPrice_left, "field 'rela_flight_orderPrice_left'");
        view = finder.findRequiredView(source, R.id.tx_pay, "field 'tx_pay'");
        target.tx_pay = finder.castView(view, R.id.tx_pay, "field 'tx_pay'");
        // The VIP explanation fields use the generic ids tv_title, tv_des and tv_explain. These
        // are resolved against the whole activity view, not inside layout_vip_beneficial_explain,
        // so the first view found with each id is the one bound.
        view = finder.findRequiredView(source, R.id.layout_vip_beneficial_explain, "field 'layoutVipBenficialExplain'");
        target.layoutVipBenficialExplain = view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvVipBenficialExplainTitle'");
        target.tvVipBenficialExplainTitle = finder.castView(view, R.id.tv_title, "field 'tvVipBenficialExplainTitle'");
        view = finder.findRequiredView(source, R.id.tv_des, "field 'tvVipBenficialExplainDes'");
        target.tvVipBenficialExplainDes = finder.castView(view, R.id.tv_des, "field 'tvVipBenficialExplainDes'");
        view = finder.findRequiredView(source, R.id.tv_explain, "field 'tvVipBenficialExplain'");
        target.tvVipBenficialExplain = finder.castView(view, R.id.tv_explain, "field 'tvVipBenficialExplain'");
    }

    /**
     * Clears every field that bind set, in the same order, so the activity no longer holds its
     * views; any code reading these fields after this sees null.
     */
    @Override public void unbind(T target) {
        target.list_person_info = null;
        target.view_go_trip_info_before = null;
        target.view_go_trip_info = null;
        target.view_return_trip_info_before = null;
        target.view_return_trip_info = null;
        target.tx_contact_apply = null;
        target.tx_contact_phone_apply = null;
        target.layout_return_info = null;
        target.tx_order_price = null;
        target.tx_order_price_left = null;
        target.tx_endirse_reason_apply = null;
        target.rela_flight_orderPrice = null;
        target.return_change_intro = null;
        target.go_change_intro = null;
        target.rela_outline_apply_person = null;
        target.layout_noty_outline = null;
        target.tx_noty_outline = null;
        target.tx_endirse_apply_person = null;
        target.rela_pay = null;
        target.rela_flight_orderPrice_left = null;
        target.tx_pay = null;
        target.layoutVipBenficialExplain = null;
        target.tvVipBenficialExplainTitle = null;
        target.tvVipBenficialExplainDes = null;
        target.tvVipBenficialExplain = null;
    }
}
