/*
 * Lists flight status entries for the home screen from the dynamic_home_item layout, recycling row
 * views through a holder stored in each view's tag. Each row shows the airline code joined to the
 * flight number, both airports, the planned departure and arrival times, and the state text. The
 * state is blue for the four normal-progress states and red for cancelled, delayed or returned.
 * Unlike the full list, rows here have no click handling.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.domain.DynamicItem;
import com.jaldavan.utils.MyDialog;

import java.util.List;

public class DynamicHomeAdapter extends BaseAdapter {

	private Context context;
	private List<DynamicItem> items;
	private MyDialog del = new MyDialog(context);
	private DynamicHomeAdapter adapter;
	private int delete;

	public DynamicHomeAdapter(Context context, List<DynamicItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {

		TextView group_depart_airplane_number;
		TextView state;
		TextView group_depart_airport;
		TextView group_arrive_airport;
		TextView group_depart_time;
		TextView group_arrive_time;

	}

	/**
	 * Set from a new or recycled view at the start of each getView call; it is meaningful only
	 * during that call.
	 */
	private ViewHolder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row is inflated with no parent, so it is not attached here and the list adds it
			// itself.
			convertView = inflater.inflate(R.layout.dynamic_home_item, null);
			holder = new ViewHolder();
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.group_depart_airplane_number = (TextView) convertView
					.findViewById(R.id.group_depart_airplane_number);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.group_depart_airport = (TextView) convertView
					.findViewById(R.id.group_depart_airport);
			holder.group_arrive_airport = (TextView) convertView
					.findViewById(R.id.group_arrive_airport);
			holder.group_depart_time = (TextView) convertView
					.findViewById(R.id.group_depart_time);
			holder.group_arrive_time = (TextView) convertView
					.findViewById(R.id.group_arrive_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Airline code and flight number are joined directly, e.g. "MU" and "5101" give "MU5101".
		holder.group_depart_airplane_number.setText(items.get(position)
				.getFlightCompany()
				+ items.get(position).getFlightNo());
		holder.state.setText(items.get(position).getFlightState());
		holder.group_depart_airport.setText(items.get(position)
				.getFlightDepAirport());
		holder.group_arrive_airport.setText(items.get(position)
				.getFlightArrAirport());
		holder.group_depart_time
				.setText(items.get(position).getFlightDeptimePlan());
		holder.group_arrive_time.setText(items.get(position)
				.getFlightArrtimePlan());
		// A state outside both groups keeps whatever colour the recycled row last had.
		if ("计划".equals(items.get(position).getFlightState())
				|| "到达".equals(items.get(position).getFlightState())
				|| "备降".equals(items.get(position).getFlightState())
				|| "起飞".equals(items.get(position).getFlightState())) {
			holder.state.setTextColor(0xFF0ABEF9);
		} else if ("取消".equals(items.get(position).getFlightState())
				|| "延误".equals(items.get(position).getFlightState())
				|| "返航".equals(items.get(position).getFlightState())) {
			holder.state.setTextColor(0xFFEE0908);
		}

		return convertView;
	}

}
