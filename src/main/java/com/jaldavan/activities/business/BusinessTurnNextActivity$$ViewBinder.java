/*
 * Binds the views of BusinessTurnNextActivity to its fields, and clears them again. bind looks up
 * each view by id in source, casts it to the field's declared type and stores it on the target.
 * unbind sets the same fields back to null. The fields are package-private, so this binder has to
 * live in the same package as the activity.
 */
package com.jaldavan.activities.business;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * Works with any BusinessTurnNextActivity subtype, so a subclass can reuse these bindings.
 */
public class BusinessTurnNextActivity$$ViewBinder<T extends com.jaldavan.activities.business.BusinessTurnNextActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Runs for 17 fields, each in two steps: findRequiredView and then castView. findRequiredView
	 * fails when the id is absent from source, and the quoted text names the field in that error.
	 * castView converts the found View to the field's type, such as RelativeLayout for back or
	 * Button for btnHotelSearch. The activity calls ButterKnife.bind(this) right after
	 * setContentView, so the views exist by the time this runs.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.id_7f09009f, "field 'back'");
		target.back = finder.castView(view, R.id.id_7f09009f, "field 'back'");
		view = finder.findRequiredView(source, R.id.id_7f0909c2, "field 'ticketQueryCompany'");
		target.ticketQueryCompany = finder.castView(view, R.id.id_7f0909c2, "field 'ticketQueryCompany'");
		view = finder.findRequiredView(source, R.id.tx_text_style, "field 'txTextStyle'");
		target.txTextStyle = finder.castView(view, R.id.tx_text_style, "field 'txTextStyle'");
		view = finder.findRequiredView(source, R.id.id_7f090f50, "field 'txLeftTitle'");
		target.txLeftTitle = finder.castView(view, R.id.id_7f090f50, "field 'txLeftTitle'");
		view = finder.findRequiredView(source, R.id.id_7f090386, "field 'imgTitle'");
		target.imgTitle = finder.castView(view, R.id.id_7f090386, "field 'imgTitle'");
		view = finder.findRequiredView(source, R.id.id_7f090ff9, "field 'txRightTitle'");
		target.txRightTitle = finder.castView(view, R.id.id_7f090ff9, "field 'txRightTitle'");
		view = finder.findRequiredView(source, R.id.id_7f09055e, "field 'linearTitle'");
		target.linearTitle = finder.castView(view, R.id.id_7f09055e, "field 'linearTitle'");
		view = finder.findRequiredView(source, R.id.iv_tel, "field 'ivTel'");
		target.ivTel = finder.castView(view, R.id.iv_tel, "field 'ivTel'");
		view = finder.findRequiredView(source, R.id.id_7f0906a9, "field 'mainpageBtn'");
		target.mainpageBtn = finder.castView(view, R.id.id_7f0906a9, "field 'mainpageBtn'");
		view = finder.findRequiredView(source, R.id.sharepage_btn, "field 'sharepageBtn'");
		target.sharepageBtn = finder.castView(view, R.id.sharepage_btn, "field 'sharepageBtn'");
		view = finder.findRequiredView(source, R.id.search_list_btn, "field 'searchListBtn'");
		target.searchListBtn = finder.castView(view, R.id.search_list_btn, "field 'searchListBtn'");
		view = finder.findRequiredView(source, R.id.id_7f090895, "field 'rightTv'");
		target.rightTv = finder.castView(view, R.id.id_7f090895, "field 'rightTv'");
		view = finder.findRequiredView(source, R.id.id_7f09083a, "field 'relaIncludeTitle'");
		target.relaIncludeTitle = finder.castView(view, R.id.id_7f09083a, "field 'relaIncludeTitle'");
		view = finder.findRequiredView(source, R.id.tx_bussiness_icon, "field 'txBussinessIcon'");
		target.txBussinessIcon = finder.castView(view, R.id.tx_bussiness_icon, "field 'txBussinessIcon'");
		view = finder.findRequiredView(source, R.id.tx_bussiness_apply, "field 'txBussinessApply'");
		target.txBussinessApply = finder.castView(view, R.id.tx_bussiness_apply, "field 'txBussinessApply'");
		view = finder.findRequiredView(source, R.id.rela_business_apply, "field 'relaBusinessApply'");
		target.relaBusinessApply = finder.castView(view, R.id.rela_business_apply, "field 'relaBusinessApply'");
		view = finder.findRequiredView(source, R.id.btn_hotelSearch, "field 'btnHotelSearch'");
		target.btnHotelSearch = finder.castView(view, R.id.btn_hotelSearch, "field 'btnHotelSearch'");
	}

	/**
	 * Clears the same 17 fields that bind assigned, so the target stops holding view references.
	 * After this, any code that reads these fields sees null.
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
		target.rightTv = null;
		target.relaIncludeTitle = null;
		target.txBussinessIcon = null;
		target.txBussinessApply = null;
		target.relaBusinessApply = null;
		target.btnHotelSearch = null;
	}
}
