/*
 * Binds the eight TripFragment view fields by id, casting each to its declared field type;
 * fakeStatusBar is stored as a plain View without a cast, and a missing required id fails the
 * bind.
 */
package com.jaldavan.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TripFragment$$ViewBinder<T extends TripFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_trip, "field 'listTrip'");
    target.listTrip = finder.castView(view, R.id.list_trip, "field 'listTrip'");
    view = finder.findRequiredView(source, R.id.refresh_list_btn, "field 'refreshListBtn'");
    target.refreshListBtn = finder.castView(view, R.id.refresh_list_btn, "field 'refreshListBtn'");
    view = finder.findRequiredView(source, R.id.layout_trip_nodata, "field 'layout_trip_nodata'");
    target.layout_trip_nodata = finder.castView(view, R.id.layout_trip_nodata, "field 'layout_trip_nodata'");
    view = finder.findRequiredView(source, R.id.tx_trip_add, "field 'txTripAdd'");
    target.txTripAdd = finder.castView(view, R.id.tx_trip_add, "field 'txTripAdd'");
    view = finder.findRequiredView(source, R.id.img_add_trip, "field 'img_add_trip'");
    target.img_add_trip = finder.castView(view, R.id.img_add_trip, "field 'img_add_trip'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.ticket_query_company, "field 'ticketQueryCompany'");
    target.ticketQueryCompany = finder.castView(view, R.id.ticket_query_company, "field 'ticketQueryCompany'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    target.fakeStatusBar = view;
  }

  @Override
  public void unbind(T target) {
    // Every field is cleared here; TripFragment's request callbacks test listTrip or
    // refreshListBtn for null to detect that this has happened.
    target.listTrip = null;
    target.refreshListBtn = null;
    target.layout_trip_nodata = null;
    target.txTripAdd = null;
    target.img_add_trip = null;
    target.back = null;
    target.ticketQueryCompany = null;
    target.fakeStatusBar = null;
  }
}
