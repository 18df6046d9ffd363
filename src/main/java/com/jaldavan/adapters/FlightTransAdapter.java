/*
 * Lists flight pickup entries, each row with a check icon and an edit icon. The adapter itself
 * listens for clicks on both icons and finds the row from the position stored in the clicked
 * view's tag. A check click flips the entry's isCkeck flag and swaps the icon on the clicked view
 * at once, without rebinding the list. An edit click opens FlightOrderActivity.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.entity.FlightTransBean;

import java.util.List;

/**
 * 飞机接送机
 * 
 * 
 */
public class FlightTransAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	/**
	 * A single field shared by all rows; each getView call overwrites it with the holder of the
	 * row being bound.
	 */
	private FlightTransViewHolder holder = null;
	private List<FlightTransBean> flights;
	private Intent intent;
	/**
	 * Holds either the last bound entry or the last clicked one, depending on which happened most
	 * recently.
	 */
	private FlightTransBean currentItem;

	public FlightTransAdapter(Context context, List<FlightTransBean> flights) {
		super();
		this.context = context;
		this.flights = flights;
	}

	@Override
	public int getCount() {
		return flights.size();
	}

	@Override
	public Object getItem(int position) {
		return flights.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new FlightTransViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_flight_trans, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tx_flight_transName);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.tx_flight_transNum);
			holder.chooseView = (ImageView) convertView
					.findViewById(R.id.img_flight_transChoose);
			holder.editView = (ImageView) convertView
					.findViewById(R.id.img_flight_transEdit);
			convertView.setTag(holder);
		} else {
			holder = (FlightTransViewHolder) convertView.getTag();
		}
		currentItem = flights.get(position);
		// The icon follows the entry's isCkeck flag, so recycled rows show the right state.
		holder.chooseView.setImageResource(currentItem.isCkeck() ? R.drawable.checked_icon : R.drawable.pitchup_icon);
		// Both icons carry the row position so onClick can find the entry without a holder.
		holder.chooseView.setTag(position);
		holder.editView.setTag(position);
		holder.chooseView.setOnClickListener(this);
		holder.editView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_flight_transChoose:// 选择
			int pos = (Integer) v.getTag();
			currentItem = flights.get(pos);
			// The icon is chosen from the old flag value before the flag is flipped below, so
			// checked becomes pitchup and unchecked becomes checked.
			if (currentItem.isCkeck()) {
				((ImageView) v).setImageResource(R.drawable.pitchup_icon);
			} else {
				((ImageView) v).setImageResource(R.drawable.checked_icon);
			}
			currentItem.setIsCkeck(!currentItem.isCkeck());
			onChecksChanged();
			break;
		case R.id.img_flight_transEdit:// 编辑
			// Starts the activity with no extras, so it is not told which row was tapped.
			intent = new Intent(context, FlightOrderActivity.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}

	}

	private void onChecksChanged() {
	}

	private class FlightTransViewHolder {
		TextView nameView;
		TextView numberView;
		ImageView chooseView;
		ImageView editView;
	}
}
