/*
 * Binds the three views of an order extra row to the holder's fields by id, casting each one to
 * the field's declared type, and clears them again on unbind. findRequiredView fails when the
 * layout lacks one of these ids.
 */
package com.jaldavan.adapters.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class OrderEditableAdapterNew$ViewHolder$$ViewBinder<T extends OrderEditableAdapterNew.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_order_extra_name, "field 'txOrderExtraName'");
    target.txOrderExtraName = finder.castView(view, R.id.tx_order_extra_name, "field 'txOrderExtraName'");
    view = finder.findRequiredView(source, R.id.edit_order_extra_name, "field 'editOrderExtraName'");
    target.editOrderExtraName = finder.castView(view, R.id.edit_order_extra_name, "field 'editOrderExtraName'");
    view = finder.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
    target.viewBottomLine = view;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views.
    target.txOrderExtraName = null;
    target.editOrderExtraName = null;
    target.viewBottomLine = null;
  }
}
