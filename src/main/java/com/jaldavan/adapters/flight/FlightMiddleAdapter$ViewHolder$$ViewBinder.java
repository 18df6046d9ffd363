/*
 * Fills the nine view fields of FlightMiddleAdapter.ViewHolder from a connection row and clears
 * them again. bind finds each id in source through the ButterKnife Finder, which requires the view
 * to exist, then casts it to the field's type before assigning it. unbind nulls the same nine
 * fields, so the holder no longer references any view. The quoted field names serve only as labels
 * in the Finder's error messages.
 */
package com.jaldavan.adapters.flight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightMiddleAdapter$ViewHolder$$ViewBinder<T extends FlightMiddleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_flight_dep_info, "field 'txFlightDepInfo'");
    target.txFlightDepInfo = finder.castView(view, R.id.tx_flight_dep_info, "field 'txFlightDepInfo'");
    view = finder.findRequiredView(source, R.id.tx_flight_middle_info, "field 'txFlightMiddleInfo'");
    target.txFlightMiddleInfo = finder.castView(view, R.id.tx_flight_middle_info, "field 'txFlightMiddleInfo'");
    view = finder.findRequiredView(source, R.id.layout_middle_info, "field 'layoutMiddleInfo'");
    target.layoutMiddleInfo = finder.castView(view, R.id.layout_middle_info, "field 'layoutMiddleInfo'");
    view = finder.findRequiredView(source, R.id.tx_flight_add_day, "field 'txFlightAddDay'");
    target.txFlightAddDay = finder.castView(view, R.id.tx_flight_add_day, "field 'txFlightAddDay'");
    view = finder.findRequiredView(source, R.id.tx_flight_arrive_info, "field 'txFlightArriveInfo'");
    target.txFlightArriveInfo = finder.castView(view, R.id.tx_flight_arrive_info, "field 'txFlightArriveInfo'");
    // castView fails with an error if the view under this id is not an ImageView.
    view = finder.findRequiredView(source, R.id.img_flight_log, "field 'imgFlightLog'");
    target.imgFlightLog = finder.castView(view, R.id.img_flight_log, "field 'imgFlightLog'");
    view = finder.findRequiredView(source, R.id.tx_flight_number, "field 'txFlightNumber'");
    target.txFlightNumber = finder.castView(view, R.id.tx_flight_number, "field 'txFlightNumber'");
    view = finder.findRequiredView(source, R.id.tx_flight_number_real, "field 'txFlightNumberReal'");
    target.txFlightNumberReal = finder.castView(view, R.id.tx_flight_number_real, "field 'txFlightNumberReal'");
    // This is the row that createMiddleView hides or shows depending on whether an operating
    // carrier is named.
    view = finder.findRequiredView(source, R.id.layout_flight_real, "field 'layout_flight_real'");
    target.layout_flight_real = finder.castView(view, R.id.layout_flight_real, "field 'layout_flight_real'");
  }

  @Override public void unbind(T target) {
    target.txFlightDepInfo = null;
    target.txFlightMiddleInfo = null;
    target.layoutMiddleInfo = null;
    target.txFlightAddDay = null;
    target.txFlightArriveInfo = null;
    target.imgFlightLog = null;
    target.txFlightNumber = null;
    target.txFlightNumberReal = null;
    target.layout_flight_real = null;
  }
}
