/*
 * Shows saved Itinerary entries in the platform's two-line list item: text1 holds the name and
 * text2 the postal address. The backing list can be replaced through setItineraries.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.domain.Itinerary;

import java.util.List;

/** Rows of the saved mailing addresses for itineraries: the name over the address. */
public class SelectTravelItineraryAdapter extends BaseAdapter {
	private List<Itinerary> list;
	private LayoutInflater inflater;

	public SelectTravelItineraryAdapter(Context context, List<Itinerary> list) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The view is inflated only when none is recycled. Every row shares one layout, so a
		// recycled view has both text fields.
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(list.get(position).getAddress());
		return convertView;
	}

	/**
	 * Keeps the caller's list reference rather than a copy and redraws. Changing that list later
	 * needs another notifyDataSetChanged.
	 */
	public void setItineraries(List<Itinerary> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
