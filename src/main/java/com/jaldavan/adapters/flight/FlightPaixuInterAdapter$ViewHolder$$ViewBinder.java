/*
 * Binds the two views of FlightPaixuInterAdapter.ViewHolder, the option text and its selection
 * marker, through the ButterKnife Finder, which requires both ids in the row; unbind sets them
 * back to null.
 */
package com.jaldavan.adapters.flight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightPaixuInterAdapter$ViewHolder$$ViewBinder<T extends FlightPaixuInterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.paixu, "field 'paixu'");
    target.paixu = finder.castView(view, R.id.paixu, "field 'paixu'");
    view = finder.findRequiredView(source, R.id.layout_select, "field 'layoutSelect'");
    target.layoutSelect = finder.castView(view, R.id.layout_select, "field 'layoutSelect'");
  }

  @Override public void unbind(T target) {
    target.paixu = null;
    target.layoutSelect = null;
  }
}
