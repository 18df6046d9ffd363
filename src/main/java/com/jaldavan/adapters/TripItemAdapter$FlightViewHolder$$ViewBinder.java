/*
 * Fills the ten view fields of a FlightViewHolder from a row view, and clears them on unbind. For
 * each field, bind asks the finder for the view with the field's id under source, which must be
 * present. It then casts that view to ImageView, TextView or LinearLayout as the field declares. A
 * missing or mistyped view stops binding at that field.
 */
package com.jaldavan.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TripItemAdapter$FlightViewHolder$$ViewBinder<T extends TripItemAdapter.FlightViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    // The same description string goes to both calls. The error for a missing view and the error
    // for a wrong type both point at the field that failed.
    holder.imgTitleIcon = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_title_icon, "field 'imgTitleIcon'"), R.id.img_title_icon, "field 'imgTitleIcon'"));
    holder.txTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_title, "field 'txTitle'"), R.id.tx_title, "field 'txTitle'"));
    holder.layoutTitle = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'"));
    holder.txFlightNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_flight_num, "field 'txFlightNum'"), R.id.tx_flight_num, "field 'txFlightNum'"));
    holder.imgTripFlightArrow = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_trip_flight_arrow, "field 'imgTripFlightArrow'"), R.id.img_trip_flight_arrow, "field 'imgTripFlightArrow'"));
    // Arrival fields are looked up before start fields. The order has no effect on the result,
    // since each field is assigned on its own from its own id.
    holder.txTripArriveTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_trip_arriveTime, "field 'txTripArriveTime'"), R.id.tx_trip_arriveTime, "field 'txTripArriveTime'"));
    holder.txTripArriveStation = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_trip_arriveStation, "field 'txTripArriveStation'"), R.id.tx_trip_arriveStation, "field 'txTripArriveStation'"));
    holder.txTripStartTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_trip_startTime, "field 'txTripStartTime'"), R.id.tx_trip_startTime, "field 'txTripStartTime'"));
    holder.txTripStartStation = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_trip_startStation, "field 'txTripStartStation'"), R.id.tx_trip_startStation, "field 'txTripStartStation'"));
    holder.txScoreBusiness = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_score_business, "field 'txScoreBusiness'"), R.id.tx_score_business, "field 'txScoreBusiness'"));
  }
  
  @Override
  public void unbind(T holder)
  {
    // unbind clears exactly the fields that bind set, so the holder keeps no view afterwards.
    holder.imgTitleIcon = null;
    holder.txTitle = null;
    holder.layoutTitle = null;
    holder.txFlightNum = null;
    holder.imgTripFlightArrow = null;
    holder.txTripArriveTime = null;
    holder.txTripArriveStation = null;
    holder.txTripStartTime = null;
    holder.txTripStartStation = null;
    holder.txScoreBusiness = null;
  }
}
