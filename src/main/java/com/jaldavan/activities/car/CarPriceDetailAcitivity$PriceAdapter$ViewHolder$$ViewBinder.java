/*
 * Binds the two label views of one fare-breakdown row to a PriceAdapter ViewHolder, and clears
 * them again. The holder's constructor calls ButterKnife.bind(this, view), which reaches this
 * binder with the row view as source. bind requires both ids to be present, and unbind nulls both
 * fields.
 */
package com.jaldavan.activities.car;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class CarPriceDetailAcitivity$PriceAdapter$ViewHolder$$ViewBinder<T extends com.jaldavan.activities.car.CarPriceDetailAcitivity.PriceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tx_car_price_lable, "field 'txCarPriceLable'");
		target.txCarPriceLable = finder.castView(view, R.id.tx_car_price_lable, "field 'txCarPriceLable'");
		view = finder.findRequiredView(source, R.id.tx_car_price_lable_num, "field 'txCarPriceLableNum'");
		target.txCarPriceLableNum = finder.castView(view, R.id.tx_car_price_lable_num, "field 'txCarPriceLableNum'");
	}

	@Override public void unbind(T target) {
		target.txCarPriceLable = null;
		target.txCarPriceLableNum = null;
	}
}
