/*
 * Assigns the six bound views of HotelOrderInvoiceAddressListActivity from its layout in bind, and
 * nulls the same fields in unbind.
 */
package com.jaldavan.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelOrderInvoiceAddressListActivity$$ViewBinder<T extends HotelOrderInvoiceAddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup pairs findRequiredView, which fails and names the field when the id is absent,
    // with castView to the field's declared type.
    view = finder.findRequiredView(source, R.id.tx_exit, "field 'txExit'");
    target.txExit = finder.castView(view, R.id.tx_exit, "field 'txExit'");
    view = finder.findRequiredView(source, R.id.tx_sure, "field 'txSure'");
    target.txSure = finder.castView(view, R.id.tx_sure, "field 'txSure'");
    view = finder.findRequiredView(source, R.id.tx_add_invoice, "field 'txAddInvoice'");
    target.txAddInvoice = finder.castView(view, R.id.tx_add_invoice, "field 'txAddInvoice'");
    view = finder.findRequiredView(source, R.id.lst_invoice_title, "field 'lstInvoiceTitle'");
    target.lstInvoiceTitle = finder.castView(view, R.id.lst_invoice_title, "field 'lstInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.tx_title, "field 'txTitle'");
    target.txTitle = finder.castView(view, R.id.tx_title, "field 'txTitle'");
    // The empty-state container is kept as a plain View to match its field type, so no cast is
    // needed.
    view = finder.findRequiredView(source, R.id.no_data_invoice_list, "field 'no_data_invoice_list'");
    target.no_data_invoice_list = view;
  }

  /**
   * Releases the same six view references that bind assigned.
   */
  @Override public void unbind(T target) {
    target.txExit = null;
    target.txSure = null;
    target.txAddInvoice = null;
    target.lstInvoiceTitle = null;
    target.txTitle = null;
    target.no_data_invoice_list = null;
  }
}
