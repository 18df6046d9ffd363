/*
 * Binds flight order rows to a list layout, reusing inflated rows through a ViewHolder kept as
 * each view's tag. Each order map carries its flights as a JSON string under ListOrderFlightInfo,
 * parsed on every bind; only the first flight fills the route and departure, and every row is
 * labelled one-way with the second departure hidden. The numeric Ord_State is mapped to a label
 * through the status table, and any failure in the try block is logged, leaving the text fields
 * cleared at the start blank from that point on.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderManageAdapter extends SimpleAdapter {

	int mResource;
	/**
	 * Indexed by Ord_State + 1, so state -1 maps to the first, empty label and state 2 maps to
	 * status[3], "交易成功"; states from -1 to 5 fall inside the table.
	 */
	String[] status = { "", "未支付", "待出票", "交易成功", "", "交易关闭", "交易关闭" };
	/**
	 * Static, so it holds the state of whichever row was bound last, across all instances.
	 */
	public static int Ord_State;

	private ViewHolder holder;
	/**
	 * Replaced on every bind with the flights of the row being drawn.
	 */
	List<Map<String, Object>> listMapF = new ArrayList<Map<String, Object>>();
	private LayoutInflater mInflater;
	private List<? extends Map<String, ?>> mData;

	public OrderManageAdapter(Context context,
			List<Map<String, Object>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		mData = data;
		mResource = resource;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(mResource, parent, false);
			holder = new ViewHolder();
			holder.order_status = (TextView) convertView
					.findViewById(R.id.order_status);
			holder.total_prices = (TextView) convertView
					.findViewById(R.id.total_prices);
			holder.journey = (TextView) convertView.findViewById(R.id.journey);
			holder.dancheng = (TextView) convertView.findViewById(R.id.dancheng);
			holder.departure = (TextView) convertView
					.findViewById(R.id.departure);
			holder.departure2 = (TextView) convertView
					.findViewById(R.id.departure2);
			holder.book_time_str = (TextView) convertView.findViewById(R.id.book_time_str);

			holder.departure2_layout = (LinearLayout) convertView.findViewById(R.id.departure2_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Clear recycled text first so that a row whose data fails to parse shows blanks rather
		// than the previous row's values.
		holder.journey.setText("");
		holder.departure.setText("");
		holder.book_time_str.setText("");
		holder.order_status.setText("");
		holder.total_prices.setText("");

		try {

			// Throws if the key is missing or the parsed list is empty, which skips every field
			// below.
			listMapF = JsonUtil.jsonListMap(mData.get(position)
					.get("ListOrderFlightInfo").toString());
			System.out.println("listMapF>>" + listMapF.toString());
			holder.journey.setText(listMapF.get(0).get("Fli_FromToHanZi")
					.toString());
			holder.dancheng.setText("（单程）");
			holder.departure2_layout.setVisibility(View.GONE);
			holder.departure.setText(listMapF.get(0).get("Fli_LeaveTime")
					.toString());
			
			holder.book_time_str.setText(mData.get(position).get("Ord_BookTimeStr").toString());
			Ord_State = Integer.parseInt(mData.get(position).get("Ord_State")
					.toString());

			// An out-of-range state throws and is caught below, so the status and price stay
			// blank.
			holder.order_status.setText(status[Ord_State + 1]);

			System.out.println("total_prices:"
					+ mData.get(position).get("Ord_UserPayPrice").toString());
			holder.total_prices.setText(mData.get(position)
					.get("Ord_UserPayPrice").toString());

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("机票列表异常", "", e);
		}

		return convertView;

	}

	static class ViewHolder {
		TextView order_status;
		TextView total_prices;
		TextView journey;
		TextView dancheng;
		TextView departure;
		TextView departure2;
		TextView book_time_str;
		LinearLayout departure2_layout;
	}

}
