/*
 * Binds the invoice list screen's views into its fields and clears them again. It implements the
 * ButterKnife view-binder contract, so ButterKnife.bind(activity) in onCreate fills txExit,
 * txSure, txAddInvoice, lstInvoiceTitle and no_data_invoice_list before any of them is used.
 */
package com.jaldavan.hotel;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelOrderInvoiceListActivity$$ViewBinder<T extends com.jaldavan.hotel.HotelOrderInvoiceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_exit, "field 'txExit'");
    target.txExit = finder.castView(view, R.id.tx_exit, "field 'txExit'");
    view = finder.findRequiredView(source, R.id.tx_sure, "field 'txSure'");
    target.txSure = finder.castView(view, R.id.tx_sure, "field 'txSure'");
    view = finder.findRequiredView(source, R.id.tx_add_invoice, "field 'txAddInvoice'");
    target.txAddInvoice = finder.castView(view, R.id.tx_add_invoice, "field 'txAddInvoice'");
    view = finder.findRequiredView(source, R.id.lst_invoice_title, "field 'lstInvoiceTitle'");
    target.lstInvoiceTitle = finder.castView(view, R.id.lst_invoice_title, "field 'lstInvoiceTitle'");
    // The empty-state container is stored as a plain View, so no cast is needed, but
    // findRequiredView still fails if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.no_data_invoice_list, "field 'no_data_invoice_list'");
    target.no_data_invoice_list = view;
  }

  /**
   * Nulls every bound field so the activity no longer holds the view references.
   */
  @Override public void unbind(T target) {
    target.txExit = null;
    target.txSure = null;
    target.txAddInvoice = null;
    target.lstInvoiceTitle = null;
    target.no_data_invoice_list = null;
  }
}
