/*
 * Links TrainOrderRefundInfoActivity's refund-info RecyclerView field to its view in the layout
 * when bound, and clears it again when unbound.
 */
package com.jaldavan.activities.order.trainorder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.activities.R;

public class TrainOrderRefundInfoActivity$$ViewBinder<T extends TrainOrderRefundInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView makes a missing view fail here, and the message names the field it was
		// meant for.
		view = finder.findRequiredView(source, R.id.recyclerview_refund_info, "field 'mRecyclerViewRefundInfo'");
		target.mRecyclerViewRefundInfo = (RecyclerView) finder.castView(view, R.id.recyclerview_refund_info, "field 'mRecyclerViewRefundInfo'");
	}

	@Override
	public void unbind(T target) {
		target.mRecyclerViewRefundInfo = null;
	}
}
