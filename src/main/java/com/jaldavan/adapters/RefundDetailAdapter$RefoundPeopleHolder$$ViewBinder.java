/*
 * Connects the person header holder to its row. bind finds the name TextView, the icon ImageView
 * and the divider by id, casting the first two to their field types and storing the divider as a
 * plain View; unbind nulls all three fields.
 */
package com.jaldavan.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class RefundDetailAdapter$RefoundPeopleHolder$$ViewBinder<T extends RefundDetailAdapter.RefoundPeopleHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_refound_people_name, "field 'tvRefoundPeopleName'");
    target.tvRefoundPeopleName = finder.castView(view, R.id.tv_refound_people_name, "field 'tvRefoundPeopleName'");
    view = finder.findRequiredView(source, R.id.img_refund_icon, "field 'imgRefundIcon'");
    target.imgRefundIcon = finder.castView(view, R.id.img_refund_icon, "field 'imgRefundIcon'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    target.tvRefoundPeopleName = null;
    target.imgRefundIcon = null;
    target.line = null;
  }
}
