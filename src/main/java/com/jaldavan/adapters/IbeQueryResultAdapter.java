/*
 * Lists flight search results, one row per FlightMsg. Each row shows the departure and arrival
 * times, the airport pair and the first cabin's discount. New rows are inflated and their views
 * cached in a ViewHolder on the row's tag, and recycled rows reuse that holder.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.domain.FlightMsg;

import java.util.List;

public class IbeQueryResultAdapter extends BaseAdapter {

	/**
	 * Reassigned on every getView, so it belongs to the row being bound only during that call.
	 */
	private ViewHolder holder;
	private Context context;
	private List<FlightMsg> flightMsgs;
 
	public IbeQueryResultAdapter(Context context, List<FlightMsg>flightMsgs) {
		this.context = context;
		this.flightMsgs = flightMsgs;
	}

	@Override
	public int getCount() {
		return flightMsgs.size();
	}

	@Override
	public Object getItem(int position) {
		return flightMsgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = null;
		if (convertView == null) {
			// The inflater is fetched only when a new row has to be inflated.
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(
					R.layout.ibe_query_result_item, null);
			holder = new ViewHolder();

			holder.depart_time = (TextView) convertView
					.findViewById(R.id.depart_time);
			holder.arrive_time = (TextView) convertView
					.findViewById(R.id.arrive_time);
			holder.airport = (TextView) convertView.findViewById(R.id.airport);
			holder.discount = (TextView) convertView
					.findViewById(R.id.discount);
			holder.pay_price = (TextView) convertView.findViewById(R.id.pay_price);
			holder.depart_airplane_number = (TextView) convertView
					.findViewById(R.id.depart_airplane_number);
			holder.plane_type = (TextView) convertView
					.findViewById(R.id.plane_type);
			holder.cabin_name = (TextView) convertView
					.findViewById(R.id.cabin_name);
			holder.ticket_left = (TextView) convertView
					.findViewById(R.id.ticket_left);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
  
		// The list is read directly by position, so it must not change size while the list view is
		// showing it.
		FlightMsg flightMsg = flightMsgs.get(position);
		holder.depart_time.setText(flightMsg.getFTime());
		holder.arrive_time.setText(flightMsg.getTTime());
		// Joins departure and arrival airport names with a hyphen, e.g. "A-B".
		holder.airport.setText(flightMsg.getFName()+"-"+flightMsg.getTName());
		// The first cabin's discount, as IbeQueryResultExpandAdapter's flight rows show it.
		holder.discount.setText(flightMsg.getCabin().size() > 0 ? flightMsg.getCabin().get(0).getMPD()+"折" : "");
		
		return convertView;
	}

	static class ViewHolder {

		TextView depart_time;
		TextView arrive_time;
		TextView airport;
		TextView plane_type;
		TextView discount;
		TextView pay_price;
		TextView depart_airplane_number;
		TextView cabin_name;
		TextView ticket_left;

	}

}
