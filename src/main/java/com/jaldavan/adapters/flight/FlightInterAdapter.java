/*
 * Shows a list of international flight trips, one row per FlightInterInfo. getView inflates a row
 * layout or reuses a recycled row, then hands the row's trip view and the trip at that position to
 * a new InterFlightCard, which fills it. The optional click listener given to setClickListener is
 * attached to each row as the row is bound.
 */
package com.jaldavan.adapters.flight;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.jaldavan.activities.R;
import com.jaldavan.entity.flight.FlightInterInfo;
import com.jaldavan.utils.flight.InterFlightCard;

import java.util.List;

public class FlightInterAdapter extends BaseAdapter {
    /**
     * Kept by reference: getCount and getView read this same list, so changes made through it show
     * up after the list view refreshes.
     */
    List<FlightInterInfo> trips;
    Activity activity;
    /**
     * Null until setClickListener is called. It is only attached when a row is bound, so rows
     * already on screen get it only after they are bound again.
     */
    private View.OnClickListener clickListener;
    public FlightInterAdapter(List<FlightInterInfo> trips,Activity activity) {
        this.trips = trips;
        this.activity = activity;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return trips.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TripHolder tripHolder;
        View viewDetail = null;
        if (view==null){
            tripHolder=new TripHolder();
            viewDetail = LinearLayout.inflate(activity, R.layout.item_flight_inter_order, null);
            tripHolder.tripView=viewDetail.findViewById(R.id.trip_view);
            // The holder goes in the tag so a recycled row can reuse its trip view without looking
            // it up again.
            viewDetail.setTag(tripHolder);
        }else {
            tripHolder=(TripHolder) view.getTag();
            viewDetail = view;
        }
        // The card is rebuilt on every bind and is not kept, so a recycled row shows only the trip
        // at its current position.
        new InterFlightCard(activity,tripHolder.tripView, trips.get(i),null,"");
        if (clickListener != null) {
            viewDetail.setOnClickListener(clickListener);
        }
        return viewDetail;
    }
    class TripHolder{
        View tripView;
        LinearLayout container;
    }
}
