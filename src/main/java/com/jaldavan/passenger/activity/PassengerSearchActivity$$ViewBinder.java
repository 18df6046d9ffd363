/*
 * Connects PassengerSearchActivity's views and clicks. bind finds the search input, confirm text
 * and confirm container by id, casts and stores them, and routes clicks on ll_confirm and
 * tv_submit to the target's onViewClicked. unbind nulls the three fields.
 */
package com.jaldavan.passenger.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class PassengerSearchActivity$$ViewBinder<T extends com.jaldavan.passenger.activity.PassengerSearchActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_base_search_input, "field 'etBaseSearchInput'");
    target.etBaseSearchInput = finder.castView(view, R.id.et_base_search_input, "field 'etBaseSearchInput'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view = finder.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm' and method 'onViewClicked'");
    target.llConfirm = finder.castView(view, R.id.ll_confirm, "field 'llConfirm'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // DebouncingOnClickListener ignores a second click that arrives before the first has
          // been handled, so a quick double tap does not run onViewClicked twice.
          target.onViewClicked(v);
        }
      });
    // tv_submit has no field, so only its listener is attached and unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.etBaseSearchInput = null;
    target.tvConfirm = null;
    target.llConfirm = null;
  }
}
