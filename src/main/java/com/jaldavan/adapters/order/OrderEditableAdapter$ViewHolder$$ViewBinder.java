/*
 * Wires the four view fields of the adapter's row holder to views found in an inflated row through
 * ButterKnife's Finder, and clears them again on unbind.
 */
package com.jaldavan.adapters.order;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class OrderEditableAdapter$ViewHolder$$ViewBinder<T extends OrderEditableAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout that lacks any of these ids fails here. castView
   * turns the found View into the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.txOrderExtraName = finder.castView((View) finder.findRequiredView(source, R.id.tx_order_extra_name, "field 'txOrderExtraName'"), R.id.tx_order_extra_name, "field 'txOrderExtraName'");
    target.editOrderExtraName = finder.castView((View) finder.findRequiredView(source, R.id.edit_order_extra_name, "field 'editOrderExtraName'"), R.id.edit_order_extra_name, "field 'editOrderExtraName'");
    target.viewBottomLine = finder.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
    target.rela_item = finder.castView((View) finder.findRequiredView(source, R.id.rela_item, "field 'rela_item'"), R.id.rela_item, "field 'rela_item'");
  }

  /**
   * Nulls every bound field so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.txOrderExtraName = null;
    target.editOrderExtraName = null;
    target.viewBottomLine = null;
    target.rela_item = null;
  }
}
