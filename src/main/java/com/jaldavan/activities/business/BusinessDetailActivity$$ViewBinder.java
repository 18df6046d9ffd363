/*
 * Looks up each widget of the business detail screen by resource id and assigns it to the matching
 * field of the target activity, then clears the same fields on unbind. Every lookup is a required
 * one, so bind must run after the layout holding these ids has been set as the content. unbind
 * nulls exactly the set of fields that bind filled, so the activity keeps no view references after
 * teardown.
 */
package com.jaldavan.activities.business;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.widget.NoScrollListView;

/**
 * The type parameter lets this binder fill any subclass of BusinessDetailActivity, since it only
 * touches fields declared on that class.
 */
public class BusinessDetailActivity$$ViewBinder<T extends BusinessDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The cast targets the project's NoScrollListView widget, so the layout must declare that
        // exact class under this id or castView reports a type mismatch.
        target.listBusinessDetailTrip = (NoScrollListView) finder.castView((View) finder.findRequiredView(source, R.id.list_business_detail_trip, "field 'listBusinessDetailTrip'"), R.id.list_business_detail_trip, "field 'listBusinessDetailTrip'");
        target.txBussinessReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_bussiness_reason, "field 'txBussinessReason'"), R.id.tx_bussiness_reason, "field 'txBussinessReason'");
        target.txBussinessRemark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_bussiness_remark, "field 'txBussinessRemark'"), R.id.tx_bussiness_remark, "field 'txBussinessRemark'");
        target.txBussinessTotalPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_bussiness_total_price, "field 'txBussinessTotalPrice'"), R.id.tx_bussiness_total_price, "field 'txBussinessTotalPrice'");
        target.relaBusinessDetailPrice = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rela_business_detail_price, "field 'relaBusinessDetailPrice'"), R.id.rela_business_detail_price, "field 'relaBusinessDetailPrice'");
        target.listOperationInfo = (NoScrollListView) finder.castView((View) finder.findRequiredView(source, R.id.list_operation_info, "field 'listOperationInfo'"), R.id.list_operation_info, "field 'listOperationInfo'");
        target.buttonBusinessRefuse = (Button) finder.castView((View) finder.findRequiredView(source, R.id.button_business_refuse, "field 'buttonBusinessRefuse'"), R.id.button_business_refuse, "field 'buttonBusinessRefuse'");
        target.buttonBusinessPass = (Button) finder.castView((View) finder.findRequiredView(source, R.id.button_business_pass, "field 'buttonBusinessPass'"), R.id.button_business_pass, "field 'buttonBusinessPass'");
        target.layoutBusinessAction = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_business_action, "field 'layoutBusinessAction'"), R.id.layout_business_action, "field 'layoutBusinessAction'");
        target.buttonBusinessSign = (Button) finder.castView((View) finder.findRequiredView(source, R.id.button_business_sign, "field 'buttonBusinessSign'"), R.id.button_business_sign, "field 'buttonBusinessSign'");
        target.layoutBusinessSign = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_business_sign, "field 'layoutBusinessSign'"), R.id.layout_business_sign, "field 'layoutBusinessSign'");
        // Both recycler views are only assigned here; the activity sets their horizontal layout
        // managers itself after binding.
        target.recycleWithName = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_with_name, "field 'recycleWithName'"), R.id.recycle_with_name, "field 'recycleWithName'");
        target.recycleCopyName = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_copy_name, "field 'recycleCopyName'"), R.id.recycle_copy_name, "field 'recycleCopyName'");
        target.relaBussinessWith = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rela_bussiness_with, "field 'relaBussinessWith'"), R.id.rela_bussiness_with, "field 'relaBussinessWith'");
        target.relaBussinessCopy = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rela_bussiness_copy, "field 'relaBussinessCopy'"), R.id.rela_bussiness_copy, "field 'relaBussinessCopy'");
        target.buttonBusinessPassToNext = (Button) finder.castView((View) finder.findRequiredView(source, R.id.button_business_pass_to_next, "field 'buttonBusinessPassToNext'"), R.id.button_business_pass_to_next, "field 'buttonBusinessPassToNext'");
        target.layoutTrafficList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_traffic_list, "field 'layoutTrafficList'"), R.id.layout_traffic_list, "field 'layoutTrafficList'");
	    // This field is typed as a plain View, so only the required lookup is done and no cast is
	    // needed.
	    target.line_button_next = (View) finder.findRequiredView(source, R.id.line_button_next, "field 'line_button_next'");
	    // The underscore-style names here must match the activity's field names exactly, because
	    // the assignments refer to those fields directly.
	    target.button_business_ticket =
              (Button) finder.castView((View) finder.findRequiredView(source, R.id.button_business_ticket, "field 'button_business_ticket'"), R.id.button_business_ticket, "field 'button_business_ticket'");
	    target.layout_business_ticket =
              (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_business_ticket, "field 'layout_business_ticket'"), R.id.layout_business_ticket, "field 'layout_business_ticket'") ;
	    target.tx_business_no = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_business_no, "field 'tx_business_no'"), R.id.tx_business_no, "field 'tx_business_no'");
        target.recycler_money = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_money, "field 'recycler_money'"), R.id.recycler_money, "field 'recycler_money'");
    }

    @Override
    public void unbind(T target) {
        target.listBusinessDetailTrip = null;
        target.txBussinessReason = null;
        target.txBussinessRemark = null;
        target.txBussinessTotalPrice = null;
        target.relaBusinessDetailPrice = null;
        target.listOperationInfo = null;
        target.buttonBusinessRefuse = null;
        target.buttonBusinessPass = null;
        target.layoutBusinessAction = null;
        target.buttonBusinessSign = null;
        target.layoutBusinessSign = null;
        target.recycleWithName = null;
        target.recycleCopyName = null;
        target.relaBussinessWith = null;
        target.relaBussinessCopy = null;
        target.buttonBusinessPassToNext = null;
        target.layoutTrafficList = null;
	    target.line_button_next = null;
	    target.button_business_ticket = null;
	    target.layout_business_ticket = null;
	    target.tx_business_no = null;
	    target.recycler_money = null;
    }
}
