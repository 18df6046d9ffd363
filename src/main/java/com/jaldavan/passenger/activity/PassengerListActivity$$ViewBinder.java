/*
 * Connects a PassengerListActivity's views to its annotated fields. bind finds each of the six
 * views by resource id in the given source, casts it to the field's type and stores it. unbind
 * sets the same six fields back to null. bind must run before the activity touches any of these
 * fields, so the activity calls ButterKnife.bind right after setContentView.
 */
package com.jaldavan.passenger.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jaldavan.activities.R;

public class PassengerListActivity$$ViewBinder<T extends com.jaldavan.passenger.activity.PassengerListActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error carrying the quoted field description when the id is not in
    // the source, so every one of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_base_search_back, "field 'ivBaseSearchBack'");
    target.ivBaseSearchBack = finder.castView(view, R.id.iv_base_search_back, "field 'ivBaseSearchBack'");
    view = finder.findRequiredView(source, R.id.et_base_search_input, "field 'etBaseSearchInput'");
    target.etBaseSearchInput = finder.castView(view, R.id.et_base_search_input, "field 'etBaseSearchInput'");
    view = finder.findRequiredView(source, R.id.tv_base_search_done, "field 'tvBaseSearchDone'");
    target.tvBaseSearchDone = finder.castView(view, R.id.tv_base_search_done, "field 'tvBaseSearchDone'");
    // Field names here do not follow the ids: tx_all_select fills tvSelectCount and tx_delete
    // fills tvConfirm.
    view = finder.findRequiredView(source, R.id.tx_all_select, "field 'tvSelectCount'");
    target.tvSelectCount = finder.castView(view, R.id.tx_all_select, "field 'tvSelectCount'");
    view = finder.findRequiredView(source, R.id.tx_delete, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tx_delete, "field 'tvConfirm'");
    view = finder.findRequiredView(source, R.id.select_operate, "field 'selectOperate'");
    target.selectOperate = finder.castView(view, R.id.select_operate, "field 'selectOperate'");
  }

  @Override
  public void unbind(T target) {
    target.ivBaseSearchBack = null;
    target.etBaseSearchInput = null;
    target.tvBaseSearchDone = null;
    target.tvSelectCount = null;
    target.tvConfirm = null;
    target.selectOperate = null;
  }
}
