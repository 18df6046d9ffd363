/*
 * Binds the views of CarPriceDetailAcitivity to its fields, and clears them again. bind looks up
 * each of five required views by id in source and casts it to its field's type; a missing id makes
 * findRequiredView fail, naming the field. unbind sets those five fields back to null.
 */
package com.jaldavan.activities.car;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class CarPriceDetailAcitivity$$ViewBinder<T extends com.jaldavan.activities.car.CarPriceDetailAcitivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.order_price, "field 'orderPrice'");
		target.orderPrice = finder.castView(view, R.id.order_price, "field 'orderPrice'");
		view = finder.findRequiredView(source, R.id.lst_price_detail, "field 'lstPriceDetail'");
		target.lstPriceDetail = finder.castView(view, R.id.lst_price_detail, "field 'lstPriceDetail'");
		view = finder.findRequiredView(source, R.id.ll_refund_info, "field 'llRefundInfo'");
		target.llRefundInfo = finder.castView(view, R.id.ll_refund_info, "field 'llRefundInfo'");
		view = finder.findRequiredView(source, R.id.ll_refund_info_title, "field 'llRefundInfoTitle'");
		target.llRefundInfoTitle = finder.castView(view, R.id.ll_refund_info_title, "field 'llRefundInfoTitle'");
		view = finder.findRequiredView(source, R.id.tx_pay_detail, "field 'txPayDetail'");
		target.txPayDetail = finder.castView(view, R.id.tx_pay_detail, "field 'txPayDetail'");
	}

	/**
	 * Clears exactly the fields that bind assigned.
	 */
	@Override public void unbind(T target) {
		target.orderPrice = null;
		target.lstPriceDetail = null;
		target.llRefundInfo = null;
		target.llRefundInfoTitle = null;
		target.txPayDetail = null;
	}
}
