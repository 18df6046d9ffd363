/*
 * Fills the view fields of HotelOrderInvoiceAddressInputActivity from its inflated layout and
 * clears them again. bind looks up each of the eight views by resource id and casts it to the
 * field's declared type, and unbind sets the same eight fields back to null.
 */
package com.jaldavan.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelOrderInvoiceAddressInputActivity$$ViewBinder<T extends HotelOrderInvoiceAddressInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout has no view with this
    // id, so a layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.tx_exit, "field 'txExit'");
    target.txExit = finder.castView(view, R.id.tx_exit, "field 'txExit'");
    view = finder.findRequiredView(source, R.id.tx_sure, "field 'txSure'");
    target.txSure = finder.castView(view, R.id.tx_sure, "field 'txSure'");
    view = finder.findRequiredView(source, R.id.tx_invoice_name, "field 'txInvoiceName'");
    target.txInvoiceName = finder.castView(view, R.id.tx_invoice_name, "field 'txInvoiceName'");
    view = finder.findRequiredView(source, R.id.tx_invoice_phone, "field 'txInvoicePhone'");
    target.txInvoicePhone = finder.castView(view, R.id.tx_invoice_phone, "field 'txInvoicePhone'");
    view = finder.findRequiredView(source, R.id.tx_invoice_address, "field 'txInvoiceAddress'");
    target.txInvoiceAddress = finder.castView(view, R.id.tx_invoice_address, "field 'txInvoiceAddress'");
    view = finder.findRequiredView(source, R.id.layout_company_input, "field 'layoutCompanyInput'");
    target.layoutCompanyInput = finder.castView(view, R.id.layout_company_input, "field 'layoutCompanyInput'");
    view = finder.findRequiredView(source, R.id.tx_delete, "field 'txDelete'");
    target.txDelete = finder.castView(view, R.id.tx_delete, "field 'txDelete'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity holds no references to its views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.txExit = null;
    target.txSure = null;
    target.txInvoiceName = null;
    target.txInvoicePhone = null;
    target.txInvoiceAddress = null;
    target.layoutCompanyInput = null;
    target.txDelete = null;
    target.title = null;
  }
}
