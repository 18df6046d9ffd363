/*
 * Lets the invoice title input screen reach its fifteen views through plain fields. bind looks
 * each view up by resource id and stores it in the matching field of the target. unbind sets the
 * same fields back to null. bind must run after the target's content view is set, because each
 * lookup is required and fails when its id is not in the layout.
 */
package com.jaldavan.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelOrderInvoiceTitleInputActivity$$ViewBinder<T extends com.jaldavan.hotel.HotelOrderInvoiceTitleInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The order of these pairs does not matter. The single view variable only carries each view
    // from its lookup to its cast.
    view = finder.findRequiredView(source, R.id.tx_exit, "field 'txExit'");
    target.txExit = finder.castView(view, R.id.tx_exit, "field 'txExit'");
    view = finder.findRequiredView(source, R.id.tx_sure, "field 'txSure'");
    target.txSure = finder.castView(view, R.id.tx_sure, "field 'txSure'");
    view = finder.findRequiredView(source, R.id.radio_invoice_company, "field 'radioInvoiceCompany'");
    target.radioInvoiceCompany = finder.castView(view, R.id.radio_invoice_company, "field 'radioInvoiceCompany'");
    view = finder.findRequiredView(source, R.id.radio_invoice_personnal, "field 'radioInvoicePersonnal'");
    target.radioInvoicePersonnal = finder.castView(view, R.id.radio_invoice_personnal, "field 'radioInvoicePersonnal'");
    view = finder.findRequiredView(source, R.id.radiogroup_invoice_type, "field 'radiogroupInvoiceType'");
    target.radiogroupInvoiceType = finder.castView(view, R.id.radiogroup_invoice_type, "field 'radiogroupInvoiceType'");
    view = finder.findRequiredView(source, R.id.tx_invoice_title, "field 'txInvoiceTitle'");
    target.txInvoiceTitle = finder.castView(view, R.id.tx_invoice_title, "field 'txInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.tx_invoice_num, "field 'txInvoiceNum'");
    target.txInvoiceNum = finder.castView(view, R.id.tx_invoice_num, "field 'txInvoiceNum'");
    view = finder.findRequiredView(source, R.id.tx_invoice_address, "field 'txInvoiceAddress'");
    target.txInvoiceAddress = finder.castView(view, R.id.tx_invoice_address, "field 'txInvoiceAddress'");
    view = finder.findRequiredView(source, R.id.tx_invoice_phone, "field 'txInvoicePhone'");
    target.txInvoicePhone = finder.castView(view, R.id.tx_invoice_phone, "field 'txInvoicePhone'");
    view = finder.findRequiredView(source, R.id.tx_invoice_bank, "field 'txInvoiceBank'");
    target.txInvoiceBank = finder.castView(view, R.id.tx_invoice_bank, "field 'txInvoiceBank'");
    view = finder.findRequiredView(source, R.id.tx_invoice_bank_num, "field 'txInvoiceBankNum'");
    target.txInvoiceBankNum = finder.castView(view, R.id.tx_invoice_bank_num, "field 'txInvoiceBankNum'");
    view = finder.findRequiredView(source, R.id.layout_company_input, "field 'layoutCompanyInput'");
    target.layoutCompanyInput = finder.castView(view, R.id.layout_company_input, "field 'layoutCompanyInput'");
    view = finder.findRequiredView(source, R.id.tx_tax_num_lable, "field 'txTaxNumLable'");
    target.txTaxNumLable = finder.castView(view, R.id.tx_tax_num_lable, "field 'txTaxNumLable'");
    view = finder.findRequiredView(source, R.id.tx_delete, "field 'txDelete'");
    target.txDelete = finder.castView(view, R.id.tx_delete, "field 'txDelete'");
    // The heading is bound like every other view. The activity rewrites its text only when an
    // existing invoice is being edited.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.txExit = null;
    target.txSure = null;
    target.radioInvoiceCompany = null;
    target.radioInvoicePersonnal = null;
    target.radiogroupInvoiceType = null;
    target.txInvoiceTitle = null;
    target.txInvoiceNum = null;
    target.txInvoiceAddress = null;
    target.txInvoicePhone = null;
    target.txInvoiceBank = null;
    target.txInvoiceBankNum = null;
    target.layoutCompanyInput = null;
    target.txTaxNumLable = null;
    target.txDelete = null;
    target.title = null;
  }
}
