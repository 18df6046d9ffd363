/*
 * Connects a UnifyApproveHolder's tvApproveName field to its TextView in the inflated layout,
 * throwing with the field name if the id is absent, and nulls the field on unbind.
 */
package com.jaldavan.train.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class UnifyApproveHolderFactory$UnifyApproveHolder$$ViewBinder<T extends UnifyApproveHolderFactory.UnifyApproveHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_approve_name, "field 'tvApproveName'");
    target.tvApproveName = finder.castView(view, R.id.tv_approve_name, "field 'tvApproveName'");
  }

  @Override public void unbind(T target) {
    target.tvApproveName = null;
  }
}
