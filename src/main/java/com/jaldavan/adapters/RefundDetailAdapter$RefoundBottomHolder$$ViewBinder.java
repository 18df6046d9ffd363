/*
 * Binds the footer holder's one TextView. bind finds tv_refound_detail_bottom in the source view,
 * fails if it is absent, and casts it into the holder field; unbind sets that field back to null.
 */
package com.jaldavan.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class RefundDetailAdapter$RefoundBottomHolder$$ViewBinder<T extends RefundDetailAdapter.RefoundBottomHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_refound_detail_bottom, "field 'tvRefoundDetailBottom'");
    target.tvRefoundDetailBottom = finder.castView(view, R.id.tv_refound_detail_bottom, "field 'tvRefoundDetailBottom'");
  }

  @Override
  public void unbind(T target) {
    target.tvRefoundDetailBottom = null;
  }
}
