/*
 * Shows a list of city name strings, one per row, reusing each row's TextView through a holder
 * stored in the view's tag.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;

import java.util.List;

/**
 * 历史搜索城市
 * 
 * 
 */
public class HistoryCityAdapter extends BaseAdapter {
	static class HistoryCityViewHolder {
		TextView cityView;
	}

	private List<String> cities;
	private Context context;

	/**
	 * Shared field that each getView call overwrites with the holder of the row being bound.
	 */
	private HistoryCityViewHolder holder;

	public HistoryCityAdapter(Context context, List<String> cities) {
		this.context = context;
		this.cities = cities;

	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			// The inflater comes from the context's system service, and the row is inflated with
			// no parent.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.history_city_item, null);
			holder = new HistoryCityViewHolder();
			holder.cityView = (TextView) convertView
					.findViewById(R.id.text_city);

			convertView.setTag(holder);

		} else {
			holder = (HistoryCityViewHolder) convertView.getTag();
		}
		// Each element must be non-null, because toString is called on it.
		holder.cityView.setText(cities.get(position).toString());
		return convertView;
	}
}
