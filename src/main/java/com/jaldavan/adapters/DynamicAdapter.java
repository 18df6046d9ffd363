/*
 * Lists flight status entries, one per DynamicItem, and reuses row views through a tag-stored
 * holder. Each row shows the airline code joined to the flight number, both airports, the planned
 * times and a colour-coded state. Tapping a row adds the item to the shared Constant.items list,
 * if no entry with the same toString() is already there, and saves that list through
 * UtilCollection.save_dynamic. It then opens DynamicDetailActivity with the item as an extra.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.activities.DynamicDetailActivity;
import com.jaldavan.activities.R;
import com.jaldavan.domain.DynamicItem;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.UtilCollection;

import java.io.Serializable;
import java.util.List;

public class DynamicAdapter extends BaseAdapter {

	private Context context;
	private List<DynamicItem> items;

	public DynamicAdapter(Context context, List<DynamicItem> items) {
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
	 * Reassigned on every getView call from a new or recycled view, so it is valid only within the
	 * current call.
	 */
	private ViewHolder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.dynamic_item, null);
			holder = new ViewHolder();
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.group_depart_airplane_number = (TextView) convertView
					.findViewById(R.id.group_depart_airplane_number);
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
		// Company code and flight number are joined with no separator, e.g. "CA" + "1234" gives
		// "CA1234".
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
		// Planned, arrived, diverted and departed states are shown in blue, and cancelled, delayed
		// and returned states in red. Any other state leaves the colour as it was, so a recycled
		// row keeps its previous colour.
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
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				boolean items_flag = true;
				// Duplicates are detected by comparing toString() output, so two items count as
				// the same whenever their string forms match.
				for (int i = 0; i < Constant.items.size(); i++) {
					String itemText = Constant.items.get(i).toString();
					String currentText = DynamicAdapter.this.items.get(
							position).toString();
					if (itemText.equals(currentText)) {
						items_flag = false;
					}
				}
				if (items_flag) {
					Constant.items.add(DynamicAdapter.this.items.get(position));
					UtilCollection.save_dynamic(Constant.items,
							DynamicAdapter.this.context);
				}
				Intent list_intent = new Intent(
						DynamicAdapter.this.context,
						DynamicDetailActivity.class);
				// The item is passed as a Serializable extra, so DynamicItem must implement
				// Serializable, or this cast throws.
				list_intent.putExtra("items", (Serializable) items.get(position));
				DynamicAdapter.this.context.startActivity(list_intent);
			}
		});
		return convertView;
	}

}
