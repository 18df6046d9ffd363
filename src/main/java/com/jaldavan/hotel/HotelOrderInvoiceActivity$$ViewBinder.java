/*
 * Connects each view field of HotelOrderInvoiceActivity to its view in a laid-out hierarchy, and
 * later releases those references. bind resolves each view id through the ButterKnife Finder,
 * casts the view to the field's declared type and stores it on the target. unbind sets the same
 * fields back to null. The activity calls ButterKnife.bind right after setContentView, so every
 * required lookup runs against the invoice layout before any of its code touches these fields.
 */
package com.jaldavan.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * Binder for the activity type or any subclass of it. It holds no fields of its own, so one
 * instance can serve any number of targets.
 */
public class HotelOrderInvoiceActivity$$ViewBinder<T extends HotelOrderInvoiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls below follows one pattern. findRequiredView fails with an exception naming
   * the quoted field if the id is absent from source. castView converts the found view to the
   * field's type and fails with that same description on a type mismatch. Binding stops at the
   * first failure, leaving the later fields unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed until it is cast and
    // stored on the target.
    View view;
    view = finder.findRequiredView(source, R.id.tx_exit, "field 'txExit'");
    target.txExit = finder.castView(view, R.id.tx_exit, "field 'txExit'");
    view = finder.findRequiredView(source, R.id.tx_sure, "field 'txSure'");
    target.txSure = finder.castView(view, R.id.tx_sure, "field 'txSure'");
    view = finder.findRequiredView(source, R.id.radio_no_invoice, "field 'radioNoInvoice'");
    target.radioNoInvoice = finder.castView(view, R.id.radio_no_invoice, "field 'radioNoInvoice'");
    view = finder.findRequiredView(source, R.id.radio_electronic_invoice, "field 'radioElectronicInvoice'");
    target.radioElectronicInvoice = finder.castView(view, R.id.radio_electronic_invoice, "field 'radioElectronicInvoice'");
    view = finder.findRequiredView(source, R.id.radio_paper_invoice, "field 'radioPaperInvoice'");
    target.radioPaperInvoice = finder.castView(view, R.id.radio_paper_invoice, "field 'radioPaperInvoice'");
    // The activity attaches its checked-change listener to this group and calls check on it to
    // select an invoice kind.
    view = finder.findRequiredView(source, R.id.radiobutton_invoice, "field 'radiobuttonInvoice'");
    target.radiobuttonInvoice = finder.castView(view, R.id.radiobutton_invoice, "field 'radiobuttonInvoice'");
    view = finder.findRequiredView(source, R.id.tx_paper_input_type, "field 'txPaperInputType'");
    target.txPaperInputType = finder.castView(view, R.id.tx_paper_input_type, "field 'txPaperInputType'");
    view = finder.findRequiredView(source, R.id.tx_paper_input_title, "field 'txPaperInputTitle'");
    target.txPaperInputTitle = finder.castView(view, R.id.tx_paper_input_title, "field 'txPaperInputTitle'");
    view = finder.findRequiredView(source, R.id.tx_paper_input_number, "field 'txPaperInputNumber'");
    target.txPaperInputNumber = finder.castView(view, R.id.tx_paper_input_number, "field 'txPaperInputNumber'");
    view = finder.findRequiredView(source, R.id.layout_paper_input_title, "field 'layoutPaperInputTitle'");
    target.layoutPaperInputTitle = finder.castView(view, R.id.layout_paper_input_title, "field 'layoutPaperInputTitle'");
    view = finder.findRequiredView(source, R.id.tx_paper_input_address_title, "field 'txPaperInputAddressTitle'");
    target.txPaperInputAddressTitle = finder.castView(view, R.id.tx_paper_input_address_title, "field 'txPaperInputAddressTitle'");
    view = finder.findRequiredView(source, R.id.tx_paper_input_address_detail, "field 'txPaperInputAddressDetail'");
    target.txPaperInputAddressDetail = finder.castView(view, R.id.tx_paper_input_address_detail, "field 'txPaperInputAddressDetail'");
    view = finder.findRequiredView(source, R.id.layout_paper_input_address, "field 'layoutPaperInputAddress'");
    target.layoutPaperInputAddress = finder.castView(view, R.id.layout_paper_input_address, "field 'layoutPaperInputAddress'");
    view = finder.findRequiredView(source, R.id.tx_paper_input_price, "field 'txPaperInputPrice'");
    target.txPaperInputPrice = finder.castView(view, R.id.tx_paper_input_price, "field 'txPaperInputPrice'");
    // This container and layoutElectronicInput below are the two sections whose visibility the
    // activity switches when the invoice kind changes.
    view = finder.findRequiredView(source, R.id.layout_paper_input, "field 'layoutPaperInput'");
    target.layoutPaperInput = finder.castView(view, R.id.layout_paper_input, "field 'layoutPaperInput'");
    view = finder.findRequiredView(source, R.id.tx_electronic_input_type, "field 'txElectronicInputType'");
    target.txElectronicInputType = finder.castView(view, R.id.tx_electronic_input_type, "field 'txElectronicInputType'");
    view = finder.findRequiredView(source, R.id.tx_electronic_input_title, "field 'txElectronicInputTitle'");
    target.txElectronicInputTitle = finder.castView(view, R.id.tx_electronic_input_title, "field 'txElectronicInputTitle'");
    view = finder.findRequiredView(source, R.id.tx_electronic_input_number, "field 'txElectronicInputNumber'");
    target.txElectronicInputNumber = finder.castView(view, R.id.tx_electronic_input_number, "field 'txElectronicInputNumber'");
    view = finder.findRequiredView(source, R.id.layout_electronic_input_title, "field 'layoutElectronicInputTitle'");
    target.layoutElectronicInputTitle = finder.castView(view, R.id.layout_electronic_input_title, "field 'layoutElectronicInputTitle'");
    // This email field sits among the electronic-invoice views, and the activity reads it only
    // when selectedType is 2.
    view = finder.findRequiredView(source, R.id.edit_paper_input_email, "field 'editPaperInputEmail'");
    target.editPaperInputEmail = finder.castView(view, R.id.edit_paper_input_email, "field 'editPaperInputEmail'");
    view = finder.findRequiredView(source, R.id.layout_electronic_input, "field 'layoutElectronicInput'");
    target.layoutElectronicInput = finder.castView(view, R.id.layout_electronic_input, "field 'layoutElectronicInput'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order, so the target no longer references
   * the views and any later use of a field sees null.
   */
  @Override
  public void unbind(T target) {
    target.txExit = null;
    target.txSure = null;
    target.radioNoInvoice = null;
    target.radioElectronicInvoice = null;
    target.radioPaperInvoice = null;
    target.radiobuttonInvoice = null;
    target.txPaperInputType = null;
    target.txPaperInputTitle = null;
    target.txPaperInputNumber = null;
    target.layoutPaperInputTitle = null;
    target.txPaperInputAddressTitle = null;
    target.txPaperInputAddressDetail = null;
    target.layoutPaperInputAddress = null;
    target.txPaperInputPrice = null;
    target.layoutPaperInput = null;
    target.txElectronicInputType = null;
    target.txElectronicInputTitle = null;
    target.txElectronicInputNumber = null;
    target.layoutElectronicInputTitle = null;
    target.editPaperInputEmail = null;
    target.layoutElectronicInput = null;
  }
}
