/*
 * Implements ButterKnife's view-binder contract for the flight-change row holder. bind looks up
 * eight required views by resource id in the source and stores each into the matching holder
 * field, cast to the field's declared type. unbind nulls the same eight fields so the holder no
 * longer references the row's views.
 */
package com.jaldavan.adapters.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * The type parameter lets the same binder fill any subclass of the holder, since it only touches
 * fields declared on FlightChangeDetailAdapter.ViewHolder.
 */
public class FlightChangeDetailAdapter$ViewHolder$$ViewBinder<T extends FlightChangeDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field if the id is absent from the
   * source, so the row layout must contain all eight ids. castView then converts the found View to
   * the field's type, TextView here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.textFlightOrderChangeTitle = finder.castView((View) finder.findRequiredView(source, R.id.text_flight_order_change_title, "field 'textFlightOrderChangeTitle'"), R.id.text_flight_order_change_title, "field 'textFlightOrderChangeTitle'");
    target.textFlightOrderChangeStartcity = finder.castView((View) finder.findRequiredView(source, R.id.text_flight_order_change_startcity, "field 'textFlightOrderChangeStartcity'"), R.id.text_flight_order_change_startcity, "field 'textFlightOrderChangeStartcity'");
    target.textFlightOrderChangeStarttime = finder.castView((View) finder.findRequiredView(source, R.id.text_flight_order_change_starttime, "field 'textFlightOrderChangeStarttime'"), R.id.text_flight_order_change_starttime, "field 'textFlightOrderChangeStarttime'");
    target.textFlightOrderChangeStartflight = finder.castView((View) finder.findRequiredView(source, R.id.text_flight_order_change_startflight, "field 'textFlightOrderChangeStartflight'"), R.id.text_flight_order_change_startflight, "field 'textFlightOrderChangeStartflight'");
    target.textFlightOrderChangeEndcity = finder.castView((View) finder.findRequiredView(source, R.id.text_flight_order_change_endcity, "field 'textFlightOrderChangeEndcity'"), R.id.text_flight_order_change_endcity, "field 'textFlightOrderChangeEndcity'");
    target.textFlightOrderChangeEndtime = finder.castView((View) finder.findRequiredView(source, R.id.text_flight_order_change_endtime, "field 'textFlightOrderChangeEndtime'"), R.id.text_flight_order_change_endtime, "field 'textFlightOrderChangeEndtime'");
    target.textFlightOrderChangeEndflight = finder.castView((View) finder.findRequiredView(source, R.id.text_flight_order_change_endflight, "field 'textFlightOrderChangeEndflight'"), R.id.text_flight_order_change_endflight, "field 'textFlightOrderChangeEndflight'");
    target.textFlightOrderChangePrice = finder.castView((View) finder.findRequiredView(source, R.id.text_flight_order_change_price, "field 'textFlightOrderChangePrice'"), R.id.text_flight_order_change_price, "field 'textFlightOrderChangePrice'");
  }

  /**
   * This must clear exactly the fields that bind set. A field added to bind but left out here
   * would keep its view reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.textFlightOrderChangeTitle = null;
    target.textFlightOrderChangeStartcity = null;
    target.textFlightOrderChangeStarttime = null;
    target.textFlightOrderChangeStartflight = null;
    target.textFlightOrderChangeEndcity = null;
    target.textFlightOrderChangeEndtime = null;
    target.textFlightOrderChangeEndflight = null;
    target.textFlightOrderChangePrice = null;
  }
}
