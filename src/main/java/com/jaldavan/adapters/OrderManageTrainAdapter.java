/*
 * Binds train ticket orders to a list layout, reusing inflated rows through a ViewHolder kept as
 * each view's tag. Each row shows the order number, the route as Train_From-Train_To, the booking
 * time, a status label looked up from Train_Status, and the price with a yuan sign. The status
 * colour is picked by comparing the label text, not the numeric status.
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

/**
 * @Description: (火车票订单管理) 
 */

public class OrderManageTrainAdapter extends SimpleAdapter {
	int mResource;
	/**
	 * Indexed by Train_Status + 1, so status -1 gives the empty first label and status 3 gives
	 * status[4], "已出票"; statuses from -1 to 6 fall inside the table.
	 */
	String[] status = { "", "待支付", "待出票", "出票中", "已出票", "退单中", "待退款", "交易关闭" };
	/**
	 * Static, so it holds the status of whichever row was bound last, across all instances.
	 */
	public static int Ord_State;

	private LayoutInflater mInflater;
	private List<? extends Map<String, ?>> mData;
	private ViewHolder holder;

	public OrderManageTrainAdapter(Context context, List<Map<String, Object>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		mData = data;
		mResource = resource;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(mResource, parent, false);
			holder = new ViewHolder();
			holder.order_number = (TextView) convertView.findViewById(R.id.order_number);
			holder.order_status = (TextView) convertView.findViewById(R.id.order_status);
			holder.total_prices = (TextView) convertView.findViewById(R.id.total_prices);
			holder.journey = (TextView) convertView.findViewById(R.id.journey);
			holder.book_time_str = (TextView) convertView.findViewById(R.id.book_time_str);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Clear recycled text first so fields skipped by an exception show blank instead of
		// another row's data.
		holder.order_number.setText("");
		holder.journey.setText("");
		holder.book_time_str.setText("");
		holder.order_status.setText("");
		holder.total_prices.setText("");

		// A missing key or out-of-range status throws here and is caught. The later fields then
		// stay blank.
		try {
			// 订单编号
			holder.order_number.setText(mData.get(position).get("Train_Oid").toString());
			// 预订行程
			holder.journey.setText(mData.get(position).get("Train_From").toString() + "-" + mData.get(position).get("Train_To").toString());
			// 预订时间
			holder.book_time_str.setText(mData.get(position).get("Train_BookerTime").toString());
			
			//订单状态确定
			Ord_State = Integer.parseInt(mData.get(position).get("Train_Status").toString());
			//判断订单状态显示对应的状态值
			holder.order_status.setText(status[Ord_State + 1]);
			// 判断订单状态颜色
			if ("出票中".equals(holder.order_status.getText().toString()) || "已出票".equals(holder.order_status.getText().toString())) {
				// Colours are ARGB literals with full alpha.
				holder.order_status.setTextColor(0xff1f9b2b);
			} else if ("待支付".equals(holder.order_status.getText().toString()) || "待退款".equals(holder.order_status.getText().toString())) {
				holder.order_status.setTextColor(0xffff3000);
			} else if ("待出票".equals(holder.order_status.getText().toString())) {
				holder.order_status.setTextColor(0xff00a1d6);
			} else if ("交易关闭".equals(holder.order_status.getText().toString()) || "退单中".equals(holder.order_status.getText().toString())) {
				holder.order_status.setTextColor(0xffa1a1a1);
			}
			// 订单总价
			holder.total_prices.setText("￥" + mData.get(position).get("Train_UserPayPrice").toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;

	}

	static class ViewHolder {
		TextView order_number;
		TextView order_status;
		TextView total_prices;
		TextView journey;
		TextView book_time_str;
	}

}
