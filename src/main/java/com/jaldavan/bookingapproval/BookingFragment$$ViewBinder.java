/*
 * Looks up six views of BookingFragment's layout by id, casts each one to its field's type and
 * assigns it. On unbind it sets the same six fields back to null so the fragment holds no views.
 * Each lookup is required, so a missing id stops binding at that field.
 */
package com.jaldavan.bookingapproval;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class BookingFragment$$ViewBinder<T extends com.jaldavan.bookingapproval.BookingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The recycler and refresh layout bound here are what setupViews configures, so binding has to
    // finish before onViewCreated reaches setupViews.
    view = finder.findRequiredView(source, R.id.recycler_main, "field 'mRecyclerViewMain'");
    target.mRecyclerViewMain = finder.castView(view, R.id.recycler_main, "field 'mRecyclerViewMain'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_no_network, "field 'layoutNoNetWork'");
    target.layoutNoNetWork = finder.castView(view, R.id.layout_no_network, "field 'layoutNoNetWork'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.tv_search_empty_hint, "field 'tvSearchEmptyHint'");
    target.tvSearchEmptyHint = finder.castView(view, R.id.tv_search_empty_hint, "field 'tvSearchEmptyHint'");
    view = finder.findRequiredView(source, R.id.tv_all_read, "field 'tvAllRead'");
    target.tvAllRead = finder.castView(view, R.id.tv_all_read, "field 'tvAllRead'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the six fields that bind sets; a field added to one method needs adding to the
    // other.
    target.mRecyclerViewMain = null;
    target.refreshLayout = null;
    target.layoutNoNetWork = null;
    target.emptyView = null;
    target.tvSearchEmptyHint = null;
    target.tvAllRead = null;
  }
}
