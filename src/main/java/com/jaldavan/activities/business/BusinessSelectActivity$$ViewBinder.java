/*
 * Finds the list view and the create-business text view of BusinessSelectActivity by id and
 * assigns them to its two fields; unbind clears both. findRequiredView fails, naming the quoted
 * field, when an id is missing from the layout.
 */
package com.jaldavan.activities.business;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.widget.NoScrollListView;

public class BusinessSelectActivity$$ViewBinder<T extends BusinessSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_business_select, "field 'listviewBusinessSelect'");
    target.listviewBusinessSelect = finder.castView(view, R.id.listview_business_select, "field 'listviewBusinessSelect'");
    view = finder.findRequiredView(source, R.id.textview_create_business, "field 'textviewCreateBusiness'");
    target.textviewCreateBusiness = finder.castView(view, R.id.textview_create_business, "field 'textviewCreateBusiness'");
  }

  @Override
  public void unbind(T target) {
    target.listviewBusinessSelect = null;
    target.textviewCreateBusiness = null;
  }
}
