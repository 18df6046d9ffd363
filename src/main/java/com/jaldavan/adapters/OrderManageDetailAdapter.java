/*
 * Binds the flights of one air-ticket order to a list layout, one row per flight map. No holder is
 * used: every call looks up its views again and stores them in instance fields that only mean
 * something within that call. A separator image is hidden above the first row and shown above the
 * rest, and a reason line appears only when the flight has non-blank Fli_Content.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;

import java.util.List;
import java.util.Map;

/**
 * @Description: (机票订单详情航班列表)
 */

public class OrderManageDetailAdapter extends SimpleAdapter {
	private List<? extends Map<String, ?>> mData;
	private int mResource;
	private LayoutInflater mInflater;

	private TextView flight_number; // 航班编号
	private TextView journey;
	private TextView arrive_time;
	private TextView leave_time;
	private TextView flight_reason;
	
	private ImageView line;

	public OrderManageDetailAdapter(Context context, List<Map<String, Object>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		mData = data;
		Log.i("mData>>>", mData.toString()+"");
		mResource = resource;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("position>>>", position+"");
		
		// Recycled views are rebound as they are, so each visibility below is set in both branches
		// to undo the previous row's state.
		if (convertView == null) {
			convertView = mInflater.inflate(mResource, parent, false);
		}

		try {
			
			flight_number = (TextView) convertView.findViewById(R.id.flight_number);
			journey = (TextView) convertView.findViewById(R.id.journey);
			leave_time = (TextView) convertView.findViewById(R.id.leave_time);
			arrive_time = (TextView) convertView.findViewById(R.id.arrive_time);
			flight_reason = (TextView) convertView.findViewById(R.id.flight_reason);
			
			line = (ImageView) convertView.findViewById(R.id.line);
			if (position == 0) {
				line.setVisibility(View.GONE);
			}else {
				line.setVisibility(View.VISIBLE);
			}
			
			
			journey.setText(mData.get(position).get("Fli_FromToHanZi").toString());
			// Shows the airline name followed by the flight number in full-width brackets, e.g.
			// "X（12）" for HKname X and Fli_FlightNum 12.
			flight_number.setText(mData.get(position).get("HKname").toString()+"（"+mData.get(position).get("Fli_FlightNum").toString()+"）");
			leave_time.setText(mData.get(position).get("Fli_LeaveTime").toString());
			arrive_time.setText(mData.get(position).get("Fli_ArriveTime").toString());
			
			
			// 有选择原因时显示未选最低价航班的原因
			if (!"".equals(mData.get(position).get("Fli_Content").toString().trim())) {
				flight_reason.setVisibility(View.VISIBLE);
				flight_reason.setText("因"+mData.get(position).get("Fli_Content").toString().trim()+"原因，选择此非最低价航班");
			} else {
				flight_reason.setVisibility(View.GONE);
				flight_reason.setText("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;

	}

}
