/*
 * Fills the eleven view fields of the adapter's row holder from a row view, and clears them again.
 * bind handles one field at a time: findRequiredView looks up the id in the source, and castView
 * converts the result to the field's declared type. If a view is missing, ButterKnife throws an
 * error whose message uses the given field description. unbind nulls the same eleven fields, so
 * both methods must list the same set.
 */
package com.jaldavan.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class BusinessTrafficAdapter$ViewHolder$$ViewBinder<T extends com.jaldavan.adapters.BusinessTrafficAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local variable is reused for every lookup. Each find is followed by the cast for the
		// same id before the next find overwrites it.
		View view;
		view = finder.findRequiredView(source, R.id.img_traffic_del,
				"field 'imgTrafficDel'");
		target.imgTrafficDel = finder.castView(view, R.id.img_traffic_del,
				"field 'imgTrafficDel'");
		view = finder.findRequiredView(source, R.id.img_business_top,
				"field 'imgBusinessTop'");
		target.imgBusinessTop = finder.castView(view, R.id.img_business_top,
				"field 'imgBusinessTop'");
		view = finder.findRequiredView(source, R.id.tx_business_top,
				"field 'txBusinessTop'");
		target.txBusinessTop = finder.castView(view, R.id.tx_business_top,
				"field 'txBusinessTop'");
		view = finder.findRequiredView(source, R.id.tx_business_middle,
				"field 'txBusinessMiddle'");
		target.txBusinessMiddle = finder.castView(view,
				R.id.tx_business_middle, "field 'txBusinessMiddle'");
		view = finder.findRequiredView(source, R.id.tx_business_price,
				"field 'txBusinessPrice'");
		target.txBusinessPrice = finder.castView(view, R.id.tx_business_price,
				"field 'txBusinessPrice'");
		view = finder.findRequiredView(source, R.id.layout_traffic_del,
				"field 'layoutRrafficDel'");
		target.layoutRrafficDel = finder.castView(view,
				R.id.layout_traffic_del, "field 'layoutRrafficDel'");
		view = finder.findRequiredView(source, R.id.tx_business_reason,
				"field 'tx_business_reason'");
		target.tx_business_reason = finder.castView(view,
				R.id.tx_business_reason, "field 'tx_business_reason'");
		view = finder.findRequiredView(source, R.id.tx_business_policy,
				"field 'tx_business_policy'");
		target.tx_business_policy = finder.castView(view,
				R.id.tx_business_policy, "field 'tx_business_policy'");
		view = finder.findRequiredView(source, R.id.tx_business_hotel_in,
				"field 'tx_business_hotel_in'");
		target.tx_business_hotel_in = finder.castView(view,
				R.id.tx_business_hotel_in, "field 'tx_business_hotel_in'");
		view = finder.findRequiredView(source, R.id.tx_business_hotel_out,
				"field 'tx_business_hotel_out'");
		target.tx_business_hotel_out = finder.castView(view,
				R.id.tx_business_hotel_out, "field 'tx_business_hotel_out'");
		view = finder.findRequiredView(source, R.id.tx_business_top_status,
				"field 'tx_business_top_status'");
		target.tx_business_top_status = finder.castView(view,
				R.id.tx_business_top_status, "field 'tx_business_top_status'");
	}

	@Override
	public void unbind(T target) {
		// Drops the holder's references to the row's views. Any field added to bind must also be
		// cleared here.
		target.imgTrafficDel = null;
		target.imgBusinessTop = null;
		target.txBusinessTop = null;
		target.txBusinessMiddle = null;
		target.txBusinessPrice = null;
		target.layoutRrafficDel = null;
		target.tx_business_reason = null;
		target.tx_business_policy = null;
		target.tx_business_hotel_in = null;
		target.tx_business_hotel_out = null;
		target.tx_business_top_status = null;
	}
}
