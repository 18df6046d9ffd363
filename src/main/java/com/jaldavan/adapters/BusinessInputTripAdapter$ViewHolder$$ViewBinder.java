/*
 * Populates and clears the view references of a trip-row ViewHolder. Each field is looked up by
 * resource id in the source view, cast to the field's declared type and stored on the target
 * holder. bind must run before the holder's fields are read; unbind then sets every one of them
 * back to null. The field-name string passed with each lookup is what ButterKnife puts in its
 * error message when a required view is missing or has the wrong type, so a layout change that
 * drops or retypes one of these ids fails at bind time rather than later.
 */
package com.jaldavan.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * The type bound T lets the same binder fill any subclass of the adapter's ViewHolder, since it
 * only touches fields declared there.
 */
public class BusinessInputTripAdapter$ViewHolder$$ViewBinder<T extends BusinessInputTripAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so all seventeen ids must exist in the layout passed as
   * source. The delete control is cast to ImageView and the three clickable rows to
   * RelativeLayout, matching the holder's field types. An id present with another view type fails
   * in castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.txBusinessTripName = finder.castView((View) finder.findRequiredView(source, R.id.tx_business_trip_name, "field 'txBusinessTripName'"), R.id.tx_business_trip_name, "field 'txBusinessTripName'");
    target.txHotelQueryMDD1 = finder.castView((View) finder.findRequiredView(source, R.id.tx_hotelQueryMDD1, "field 'txHotelQueryMDD1'"), R.id.tx_hotelQueryMDD1, "field 'txHotelQueryMDD1'");
    target.txBussinessQueryCity1 = finder.castView((View) finder.findRequiredView(source, R.id.tx_bussinessQueryCity1, "field 'txBussinessQueryCity1'"), R.id.tx_bussinessQueryCity1, "field 'txBussinessQueryCity1'");
    target.relaBussinessEndCity = finder.castView((View) finder.findRequiredView(source, R.id.rela_bussinessEndCity, "field 'relaBussinessEndCity'"), R.id.rela_bussinessEndCity, "field 'relaBussinessEndCity'");
    target.txHotelQueryMDD = finder.castView((View) finder.findRequiredView(source, R.id.tx_hotelQueryMDD, "field 'txHotelQueryMDD'"), R.id.tx_hotelQueryMDD, "field 'txHotelQueryMDD'");
    target.txBussinessQueryCity = finder.castView((View) finder.findRequiredView(source, R.id.tx_bussinessQueryCity, "field 'txBussinessQueryCity'"), R.id.tx_bussinessQueryCity, "field 'txBussinessQueryCity'");
    target.relaBussinessStartCity = finder.castView((View) finder.findRequiredView(source, R.id.rela_bussinessStartCity, "field 'relaBussinessStartCity'"), R.id.rela_bussinessStartCity, "field 'relaBussinessStartCity'");
    target.txHotelQueryDayHint = finder.castView((View) finder.findRequiredView(source, R.id.tx_hotelQueryDayHint, "field 'txHotelQueryDayHint'"), R.id.tx_hotelQueryDayHint, "field 'txHotelQueryDayHint'");
    target.txBussinessQueryDay = finder.castView((View) finder.findRequiredView(source, R.id.tx_bussinessQueryDay, "field 'txBussinessQueryDay'"), R.id.tx_bussinessQueryDay, "field 'txBussinessQueryDay'");
    target.txBussinessQueryInTime = finder.castView((View) finder.findRequiredView(source, R.id.tx_bussinessQueryInTime, "field 'txBussinessQueryInTime'"), R.id.tx_bussinessQueryInTime, "field 'txBussinessQueryInTime'");
    target.relaBussinessInutItem = finder.castView((View) finder.findRequiredView(source, R.id.rela_bussinessInut_item, "field 'relaBussinessInutItem'"), R.id.rela_bussinessInut_item, "field 'relaBussinessInutItem'");
    target.txHotelQueryDayOutHint = finder.castView((View) finder.findRequiredView(source, R.id.tx_hotelQueryDayOutHint, "field 'txHotelQueryDayOutHint'"), R.id.tx_hotelQueryDayOutHint, "field 'txHotelQueryDayOutHint'");
    target.txBussinessQueryOutDay = finder.castView((View) finder.findRequiredView(source, R.id.tx_bussinessQueryOutDay, "field 'txBussinessQueryOutDay'"), R.id.tx_bussinessQueryOutDay, "field 'txBussinessQueryOutDay'");
    target.txBussinessQueryOutTime = finder.castView((View) finder.findRequiredView(source, R.id.tx_bussinessQueryOutTime, "field 'txBussinessQueryOutTime'"), R.id.tx_bussinessQueryOutTime, "field 'txBussinessQueryOutTime'");
    target.relaBussinessInutItemEnd = finder.castView((View) finder.findRequiredView(source, R.id.rela_bussinessInut_item_end, "field 'relaBussinessInutItemEnd'"), R.id.rela_bussinessInut_item_end, "field 'relaBussinessInutItemEnd'");
    // Unlike the camel-case fields, this field and tx_all_time keep underscore names, and the
    // description strings follow the field names exactly.
    target.rela_delete_trip = finder.castView((View) finder.findRequiredView(source, R.id.rela_delete_trip, "field 'rela_delete_trip'"), R.id.rela_delete_trip, "field 'rela_delete_trip'");
    target.tx_all_time = finder.castView((View) finder.findRequiredView(source, R.id.tx_all_time, "field 'tx_all_time'"), R.id.tx_all_time, "field 'tx_all_time'");
  }

  /**
   * Nulls the same seventeen fields that bind sets, so the holder keeps no views after unbinding.
   * Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.txBusinessTripName = null;
    target.txHotelQueryMDD1 = null;
    target.txBussinessQueryCity1 = null;
    target.relaBussinessEndCity = null;
    target.txHotelQueryMDD = null;
    target.txBussinessQueryCity = null;
    target.relaBussinessStartCity = null;
    target.txHotelQueryDayHint = null;
    target.txBussinessQueryDay = null;
    target.txBussinessQueryInTime = null;
    target.relaBussinessInutItem = null;
    target.txHotelQueryDayOutHint = null;
    target.txBussinessQueryOutDay = null;
    target.txBussinessQueryOutTime = null;
    target.relaBussinessInutItemEnd = null;
    target.rela_delete_trip = null;
    target.tx_all_time = null;
  }
}
