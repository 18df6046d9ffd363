/*
 * Lists business trip requests. Each row shows start and end address, requester, submit time, the
 * trip date range and a colored audit state. Rows reuse convertView but look up their views with
 * findViewById on every bind, storing them in fields that refer only to the row bound last.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;

import java.util.List;
import java.util.Map;

public class ChailvAdapter extends SimpleAdapter {

	private List<? extends Map<String, Object>> mData;
	int mResource;
	private String[] mFrom;
	private int[] mTo;
	private LayoutInflater mInflater;
	private int mType = 0;
	private TextView journeyStart;
	private TextView journeyEnd;
	private TextView tool;
	private TextView shenpi_name;
	private TextView shenqing_time;
	private TextView state;
	private TextView chuchai_time;
	private TextView name;

	public ChailvAdapter(Context context, List<Map<String, Object>> data,
			int resource, String[] from, int[] to, int type) {
		super(context, data, resource, from, to);
		mData = data;
		mResource = resource;
		mFrom = from;
		mTo = to;
		mType = type;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (convertView != null) {
			v = convertView;
		} else {
			v = mInflater.inflate(mResource, parent, false);
		}
		journeyStart = (TextView) v.findViewById(R.id.journeyStart);
		journeyEnd = (TextView) v.findViewById(R.id.journeyEnd);
		shenqing_time = (TextView) v.findViewById(R.id.shenqing_time);
		state = (TextView) v.findViewById(R.id.state);
		chuchai_time = (TextView) v.findViewById(R.id.chuchai_time);
		name = (TextView) v.findViewById(R.id.name);

		// No exception handling: a missing key throws NullPointerException out of getView.
		journeyStart.setText(mData.get(position).get("Bust_StartAddr")
				.toString());
		journeyEnd.setText(mData.get(position).get("Bust_EndAddr").toString());
		name.setText(mData.get(position).get("Bust_Mname").toString());
		// The trip range set next keeps only the text before the first space of Bust_Stimes and
		// Bust_Etimes, so "D1 08:00" and "D2 18:00" show "D1至D2". A value without a space is kept
		// whole.
		shenqing_time.setText(mData.get(position).get("Bust_Addtimes")
				.toString());
		// 只显示出差起止日期部分
		chuchai_time.setText(mData.get(position).get("Bust_Stimes").toString()
				.split(" ")[0]
				+ "至"
				+ mData.get(position).get("Bust_Etimes").toString()
						.split(" ")[0]);
		// Bust_Audit "1" is approved, "3" is in approval, "2" is sent back and "0" is pending,
		// with the same colors as BillShenqingAdapter. Any other value leaves a recycled row's
		// state text and color unchanged.
		if ("1".equals(mData.get(position).get("Bust_Audit").toString())) {
			state.setText("已批准");
			state.setTextColor(0xFF18B27E);
		} else if ("3".equals(mData.get(position).get("Bust_Audit").toString())) {
			state.setText("审批中");
			state.setTextColor(0xFF00A6DD);
		} else if ("2".equals(mData.get(position).get("Bust_Audit").toString())) {
			state.setText("打回");
			state.setTextColor(0xFFFF0000);
		} else if ("0".equals(mData.get(position).get("Bust_Audit").toString())) {
			state.setText("待审批");
			state.setTextColor(0xFFFF6000);
		}
		return v;
	}

}
