/*
 * Connects a CoponListAdapter.GoponHolder to the coupon row layout. For each of the six fields
 * (price, left panel, title, intro, validity time and status), bind finds the view by id in
 * source, casts it to the field's type and stores it in the holder. The quoted description names
 * the field in the error ButterKnife raises when a view is missing. unbind sets all six fields
 * back to null, so the holder no longer holds the views.
 */
package com.jaldavan.adapters.card;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class CoponListAdapter$GoponHolder$$ViewBinder<T extends CoponListAdapter.GoponHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_price, "field 'txPrice'");
    target.txPrice = finder.castView(view, R.id.tx_price, "field 'txPrice'");
    view = finder.findRequiredView(source, R.id.layout_coupon_left, "field 'layoutCouponLeft'");
    target.layoutCouponLeft = finder.castView(view, R.id.layout_coupon_left, "field 'layoutCouponLeft'");
    view = finder.findRequiredView(source, R.id.tx_coupon_title, "field 'txCouponTitle'");
    target.txCouponTitle = finder.castView(view, R.id.tx_coupon_title, "field 'txCouponTitle'");
    view = finder.findRequiredView(source, R.id.tx_coupon_intro, "field 'txCouponIntro'");
    target.txCouponIntro = finder.castView(view, R.id.tx_coupon_intro, "field 'txCouponIntro'");
    view = finder.findRequiredView(source, R.id.tx_coupon_time, "field 'txCouponTime'");
    target.txCouponTime = finder.castView(view, R.id.tx_coupon_time, "field 'txCouponTime'");
    view = finder.findRequiredView(source, R.id.tx_coupon_status, "field 'txCouponStatus'");
    target.txCouponStatus = finder.castView(view, R.id.tx_coupon_status, "field 'txCouponStatus'");
  }

  @Override public void unbind(T target) {
    target.txPrice = null;
    target.layoutCouponLeft = null;
    target.txCouponTitle = null;
    target.txCouponIntro = null;
    target.txCouponTime = null;
    target.txCouponStatus = null;
  }
}
