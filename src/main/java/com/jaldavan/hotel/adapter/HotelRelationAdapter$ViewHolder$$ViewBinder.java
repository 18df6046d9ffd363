/*
 * Wires HotelRelationAdapter's row holder to its text view and checkbox by id, failing with an
 * error that names the field if either id is missing. unbind clears both fields so the holder no
 * longer keeps the views.
 */
package com.jaldavan.hotel.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelRelationAdapter$ViewHolder$$ViewBinder<T extends HotelRelationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_detail, "field 'txDetail'");
    target.txDetail = finder.castView(view, R.id.tx_detail, "field 'txDetail'");
    view = finder.findRequiredView(source, R.id.checkbox_select_detail, "field 'checkboxSelectDetail'");
    target.checkboxSelectDetail = finder.castView(view, R.id.checkbox_select_detail, "field 'checkboxSelectDetail'");
  }

  @Override public void unbind(T target) {
    target.txDetail = null;
    target.checkboxSelectDetail = null;
  }
}
