/*
 * Shows a list of city names and publishes the tapped name on the default EventBus as a
 * CityHolder. setData supplies both the names and the Context used to inflate rows, so it has to
 * run before the list is drawn.
 */
package com.jaldavan.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.car.search.CityHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CarCityAdapter extends BaseAdapter {
	private List<String> items = new ArrayList<String>();
	private Context context;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The inflation uses the context stored by setData; before that call the field is
			// null.
			view = View.inflate(context, R.layout.item_item_city, null);
			viewHolder.cityText = (TextView) view
					.findViewById(R.id.btn_car_city_name);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.cityText.setText(items.get(position));
		// Rebinding each time ties the click to this row's current position.
		viewHolder.cityText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(
						new CityHolder(items.get(position)));
			}
		});
		return view;
	}

	class ViewHolder {
		TextView cityText;
	}

	/**
	 * Clears the list and copies the given names into it, so later changes to the caller's list
	 * have no effect here. A null argument leaves the list empty, and the redraw is requested
	 * either way.
	 */
	public void setData(List<String> data, Context context) {
		items.clear();
		this.context = context;
		if (data != null)
			items.addAll(data);
		notifyDataSetChanged();
	}
}
