/*
 * ButterKnife view binder for HotelRelationAdapter.ViewHolder: bind looks up the detail text and
 * checkbox in the row view and stores them on the holder, and unbind clears both fields.
 */
package com.jaldavan.adapters.hotel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelRelationAdapter$ViewHolder$$ViewBinder<T extends com.jaldavan.adapters.hotel.HotelRelationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the row; the quoted field name is used in
    // that error message.
    view = finder.findRequiredView(source, R.id.tx_detail, "field 'txDetail'");
    target.txDetail = finder.castView(view, R.id.tx_detail, "field 'txDetail'");
    view = finder.findRequiredView(source, R.id.checkbox_select_detail, "field 'checkboxSelectDetail'");
    target.checkboxSelectDetail = finder.castView(view, R.id.checkbox_select_detail, "field 'checkboxSelectDetail'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.txDetail = null;
    target.checkboxSelectDetail = null;
  }
}
