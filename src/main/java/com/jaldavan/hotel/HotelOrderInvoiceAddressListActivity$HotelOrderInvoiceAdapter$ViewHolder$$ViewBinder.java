/*
 * Binds the six views of one address row to the list adapter's ViewHolder. The holder's
 * constructor runs this through ButterKnife.bind on the inflated row, and the holder is stored as
 * the row's tag, so each recycled row keeps its own references. unbind sets those references back
 * to null.
 */
package com.jaldavan.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelOrderInvoiceAddressListActivity$HotelOrderInvoiceAdapter$ViewHolder$$ViewBinder<T extends HotelOrderInvoiceAddressListActivity.HotelOrderInvoiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row layout missing any of these ids fails here with a message naming the field, rather
    // than later with a null view in getView.
    view = finder.findRequiredView(source, R.id.checkbox_hotel_invoice, "field 'checkboxHotelInvoice'");
    target.checkboxHotelInvoice = finder.castView(view, R.id.checkbox_hotel_invoice, "field 'checkboxHotelInvoice'");
    view = finder.findRequiredView(source, R.id.tx_add_invoice_type, "field 'txAddInvoiceType'");
    target.txAddInvoiceType = finder.castView(view, R.id.tx_add_invoice_type, "field 'txAddInvoiceType'");
    view = finder.findRequiredView(source, R.id.tx_add_invoice_title, "field 'txAddInvoiceTitle'");
    target.txAddInvoiceTitle = finder.castView(view, R.id.tx_add_invoice_title, "field 'txAddInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.tx_add_invoice_num, "field 'txAddInvoiceNum'");
    target.txAddInvoiceNum = finder.castView(view, R.id.tx_add_invoice_num, "field 'txAddInvoiceNum'");
    // castView converts each found view to the holder field's type: CheckBox, TextView, ImageView
    // or RelativeLayout.
    view = finder.findRequiredView(source, R.id.img_flight_transEdit, "field 'imgFlightTransEdit'");
    target.imgFlightTransEdit = finder.castView(view, R.id.img_flight_transEdit, "field 'imgFlightTransEdit'");
    view = finder.findRequiredView(source, R.id.choose_passenger_layout, "field 'choosePassengerLayout'");
    target.choosePassengerLayout = finder.castView(view, R.id.choose_passenger_layout, "field 'choosePassengerLayout'");
  }

  /**
   * Clears every field that bind set.
   */
  @Override public void unbind(T target) {
    target.checkboxHotelInvoice = null;
    target.txAddInvoiceType = null;
    target.txAddInvoiceTitle = null;
    target.txAddInvoiceNum = null;
    target.imgFlightTransEdit = null;
    target.choosePassengerLayout = null;
  }
}
