/*
 * Copies four required views from the inflated layout into the target fragment's fields, and
 * clears them again, so bind must follow inflation and unbind leaves the fields null.
 */
package com.jaldavan.passenger.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class AbstractPeopleSearchFragment$$ViewBinder<T extends com.jaldavan.passenger.fragment.AbstractPeopleSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so each field is non-null after
    // bind; castView converts the view to the field's declared type.
    target.llSearchLoading = finder.castView(view = finder.findRequiredView(source, R.id.ll_search_loading, "field 'llSearchLoading'"), R.id.ll_search_loading, "field 'llSearchLoading'");
    target.recView = finder.castView(view = finder.findRequiredView(source, R.id.rec_view, "field 'recView'"), R.id.rec_view, "field 'recView'");
    target.tvNoSearch = finder.castView(view = finder.findRequiredView(source, R.id.tv_no_search, "field 'tvNoSearch'"), R.id.tv_no_search, "field 'tvNoSearch'");
    target.tvNoNetWorkTip = finder.castView(view = finder.findRequiredView(source, R.id.tv_no_net_work_tip, "field 'tvNoNetWorkTip'"), R.id.tv_no_net_work_tip, "field 'tvNoNetWorkTip'");
  }

  @Override
  public void unbind(T target) {
    target.llSearchLoading = null;
    target.recView = null;
    target.tvNoSearch = null;
    target.tvNoNetWorkTip = null;
  }
}
