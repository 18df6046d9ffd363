/*
 * Fills the refund row holder's five TextView fields (time, trip, passenger, refund fee, total
 * price) from the row view when it is bound, and sets them all to null when it is unbound.
 */
package com.jaldavan.activities.order.trainorder;

import android.view.View;
import android.widget.TextView;

import com.jaldavan.activities.R;

public class TrainOrderRefundInfoActivity$RefundInfoAdapter$RefundInfoViewHolder$$ViewBinder<T extends TrainOrderRefundInfoActivity.RefundInfoAdapter.RefundInfoViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each pair finds a required view by id and casts it to TextView; the field name in the
		// message shows which lookup failed.
		view = finder.findRequiredView(source, R.id.tx_time, "field 'txTime'");
		target.txTime = (TextView) finder.castView(view, R.id.tx_time, "field 'txTime'");
		view = finder.findRequiredView(source, R.id.tx_trip_value, "field 'txTripValue'");
		target.txTripValue = (TextView) finder.castView(view, R.id.tx_trip_value, "field 'txTripValue'");
		view = finder.findRequiredView(source, R.id.tx_passenger_value, "field 'txPassengerValue'");
		target.txPassengerValue = (TextView) finder.castView(view, R.id.tx_passenger_value, "field 'txPassengerValue'");
		view = finder.findRequiredView(source, R.id.tx_refund_price_value, "field 'txRefundPriceValue'");
		target.txRefundPriceValue = (TextView) finder.castView(view, R.id.tx_refund_price_value, "field 'txRefundPriceValue'");
		view = finder.findRequiredView(source, R.id.tx_total_price_value, "field 'txTotalPriceValue'");
		target.txTotalPriceValue = (TextView) finder.castView(view, R.id.tx_total_price_value, "field 'txTotalPriceValue'");
	}

	/**
	 * Clears the references so the holder no longer points at the views once it is unbound.
	 */
	@Override
	public void unbind(T target) {
		target.txTime = null;
		target.txTripValue = null;
		target.txPassengerValue = null;
		target.txRefundPriceValue = null;
		target.txTotalPriceValue = null;
	}
}
