/*
 * Lists the current location and previously chosen cities, and turns taps into CityEntry events on
 * the default EventBus. Row 0 is special: it shows either a relocate prompt or the located place.
 * Every other row shows a plain city name. setData copies the entries and stores the inflating
 * Context, so it must be called before the rows are drawn.
 */
package com.jaldavan.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.car.bean.HistoryCity;
import com.jaldavan.car.search.CityEntry;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CarHistoryAdapter extends BaseAdapter {
	private List<HistoryCity> items = new ArrayList<HistoryCity>();
	private Context context;
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public HistoryCity getItem(int position) {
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
			view = View.inflate(context, R.layout.item_item_car_history, null);
			viewHolder.cityNameText = (TextView) view
					.findViewById(R.id.btn_car_city_name);
			viewHolder.poiLayout = (LinearLayout) view
					.findViewById(R.id.ll_poi);
			viewHolder.poiText = (TextView) view.findViewById(R.id.tv_poi);
			viewHolder.againText = (TextView) view.findViewById(R.id.tv_again);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		// Only row 0 can show the relocate prompt or the location layout. When its name equals
		// "重新定位", only the prompt is visible; otherwise the location layout shows the name. Each
		// branch sets all three visibilities, because recycled rows carry state from other
		// positions.
		if(position == 0){
			if(items.get(0).getCityNameValue().equals("重新定位")){
				viewHolder.poiLayout.setVisibility(View.GONE);
				viewHolder.cityNameText.setVisibility(View.GONE);
				viewHolder.againText.setVisibility(View.VISIBLE);
			} else {
				viewHolder.poiLayout.setVisibility(View.VISIBLE);
				viewHolder.cityNameText.setVisibility(View.GONE);
				viewHolder.againText.setVisibility(View.GONE);
				viewHolder.poiText.setText(items.get(position).getCityNameValue());
			}
		} else {
			viewHolder.poiLayout.setVisibility(View.GONE);
			viewHolder.cityNameText.setVisibility(View.VISIBLE);
			viewHolder.againText.setVisibility(View.GONE);
			viewHolder.cityNameText.setText(items.get(position)
					.getCityNameValue());
		}
		// The city name and the location layout post the type-2 entry, and the relocate prompt
		// posts type 1. Each carries the row's name, and all three listeners are set whatever is
		// visible.
		viewHolder.cityNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(
						new CityEntry(2, items.get(position).getCityNameValue()));
			}
		});
		viewHolder.poiLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					EventBus.getDefault().post(new CityEntry(2,items.get(position).getCityNameValue()));
			}
		});
		viewHolder.againText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new CityEntry(1, items.get(position).getCityNameValue()));
			}
		});
		return view;
	}

	class ViewHolder {
		LinearLayout poiLayout;
		TextView cityNameText, poiText,againText;
	}
	/**
	 * Replaces the contents with a copy of the given data, or leaves it empty for null, then asks
	 * the list to redraw.
	 */
	public void setData(List<HistoryCity> data, Context context) {
		items.clear();
		this.context = context;
		if (data != null)
			items.addAll(data);
		notifyDataSetChanged();
	}
}
