/*
 * Shows a list of words and publishes the tapped word on the default EventBus as a WordHolder.
 * setData provides both the words and the Context used for inflation, so it must run before any
 * row is drawn.
 */
package com.jaldavan.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.car.search.WordHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CarWordAdapter extends BaseAdapter {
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
			// Uses the context stored by setData; before that call the field is null.
			view = View.inflate(context, R.layout.item_item_word, null);
			viewHolder.wordText = (TextView) view
					.findViewById(R.id.tv_car_city_word);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.wordText.setText(items.get(position));
		// Rebinding on each call makes the click post the word at this row's position.
		viewHolder.wordText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(
						new WordHolder(items.get(position)));
			}
		});
		return view;
	}

	class ViewHolder {
		TextView wordText;
	}

	/**
	 * Clears the list and copies the given words in, so the caller's list is not shared. Null
	 * leaves the list empty, and the redraw is requested either way.
	 */
	public void setData(List<String> data, Context context) {
		items.clear();
		this.context = context;
		if (data != null)
			items.addAll(data);
		notifyDataSetChanged();
	}
}
