/*
 * Wires one invoice-title row's views into its ViewHolder. bind looks up each id under the row
 * view passed as source and casts it to the field's declared type, and unbind nulls the same six
 * fields. The adapter's ViewHolder constructor triggers bind through ButterKnife.bind(this, view)
 * once per inflated row. Recycled rows then reuse the already-filled holder kept in the view tag,
 * so this lookup is not repeated on scroll.
 */
package com.jaldavan.hotel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelOrderInvoiceListActivity$HotelOrderInvoiceAdapter$ViewHolder$$ViewBinder<T extends HotelOrderInvoiceListActivity.HotelOrderInvoiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox_hotel_invoice, "field 'checkboxHotelInvoice'");
    target.checkboxHotelInvoice = finder.castView(view, R.id.checkbox_hotel_invoice, "field 'checkboxHotelInvoice'");
    view = finder.findRequiredView(source, R.id.tx_add_invoice_type, "field 'txAddInvoiceType'");
    target.txAddInvoiceType = finder.castView(view, R.id.tx_add_invoice_type, "field 'txAddInvoiceType'");
    view = finder.findRequiredView(source, R.id.tx_add_invoice_title, "field 'txAddInvoiceTitle'");
    target.txAddInvoiceTitle = finder.castView(view, R.id.tx_add_invoice_title, "field 'txAddInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.tx_add_invoice_num, "field 'txAddInvoiceNum'");
    target.txAddInvoiceNum = finder.castView(view, R.id.tx_add_invoice_num, "field 'txAddInvoiceNum'");
    // The row's edit icon, which gets the click listener in the adapter's getView that opens the
    // title editor.
    view = finder.findRequiredView(source, R.id.img_flight_transEdit, "field 'imgFlightTransEdit'");
    target.imgFlightTransEdit = finder.castView(view, R.id.img_flight_transEdit, "field 'imgFlightTransEdit'");
    view = finder.findRequiredView(source, R.id.choose_passenger_layout, "field 'choosePassengerLayout'");
    target.choosePassengerLayout = finder.castView(view, R.id.choose_passenger_layout, "field 'choosePassengerLayout'");
  }

  /**
   * Clears the references so the holder no longer keeps the row's views reachable.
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
