/*
 * Binds hotel order rows to a list layout, looking up views again on every call and holding them
 * in instance fields for that call only. Each row shows the hotel name cut before any full-width
 * bracket, the stay as two date parts, the room with its breakfast label, a status label chosen
 * from Ho_Type, and the pay price as a whole number.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: (酒店订单管理)
 */

public class OrderManageHouseAdapter extends SimpleAdapter {

	private TextView house_name;
	int mResource;
	private String[] status ={"待确认","已确认","已完结","测试"};
	private TextView order_status;
	private TextView total_prices;
	private TextView check_in_time;
	LinearLayout departure2_layout;
	private TextView room_type;
	/**
	 * Static, so it holds the Ho_Type of whichever row was bound last, across all instances.
	 */
	public static int Ord_State;

	List<Map<String, Object>> listMapF = new ArrayList<Map<String, Object>>();
	private LayoutInflater mInflater;
	private List<? extends Map<String, ?>> mData;

	public OrderManageHouseAdapter(Context context, List<Map<String, Object>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		mData = data;
		mResource = resource;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (convertView != null) {
			v = convertView;
		} else {
			v = mInflater.inflate(mResource, parent, false);
		}

		try {

			house_name = (TextView) v.findViewById(R.id.house_name);
			order_status = (TextView) v.findViewById(R.id.order_status);
			check_in_time = (TextView) v.findViewById(R.id.check_in_time);
			room_type = (TextView) v.findViewById(R.id.room_type);
			total_prices = (TextView) v.findViewById(R.id.total_prices);
			
			// Keeps only the text before the first full-width bracket, e.g. "Name（Branch）" becomes
			// "Name".
			if (mData.get(position).get("Ho_HotelName").toString().contains("（")) {
				house_name.setText(mData.get(position).get("Ho_HotelName").toString().split("\\（")[0]);
			}else{
				house_name.setText(mData.get(position).get("Ho_HotelName").toString());
			}
			
			// Each date keeps only the text before its first space, so any time of day is dropped,
			// and the two dates are joined with a dash.
			check_in_time.setText(mData.get(position).get("Ho_InDate").toString().split(" ")[0] + "-" + mData.get(position).get("Ho_OutDate").toString().split(" ")[0]);
			
			// Must run after room_type is looked up above, since the helper writes through that
			// field.
			room_typeSet(position);
			
			Ord_State = Integer.parseInt(mData.get(position).get("Ho_Type").toString()); // 状态(0处理中,1已确认,2取消,3无房,4测试)

			if (Ord_State == 0) {

				order_status.setText("处理中");
			}else if (Ord_State == 1) {

				order_status.setText("已确认");
			}else if (Ord_State == 2) {

				order_status.setText("取消");
			}else if (Ord_State == 3) {

				order_status.setText("无房");
			}else if (Ord_State == 4) {

				order_status.setText("测试");
			}

			//设置数字显示为整数
				total_prices.setText(String.valueOf((int)Float.parseFloat((mData.get(position).get("Ho_PayPrice").toString()))));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;

	}
	
	/**
	 * Appends a breakfast label to Ho_RoomName for codes "0", "1" and "2"; any other code leaves
	 * room_type unchanged.
	 */
	private void room_typeSet(int position) {
//		Ho_Breakfast	是否有早餐	"0-无早，1-单早，2-双早"
		if ("0".equals(mData.get(position).get("Ho_Breakfast").toString())) {
			room_type.setText(mData.get(position).get("Ho_RoomName").toString()+"（无早）");
		}else if("1".equals(mData.get(position).get("Ho_Breakfast").toString())){
			room_type.setText(mData.get(position).get("Ho_RoomName").toString()+"（单早）");
		}else if ("2".equals(mData.get(position).get("Ho_Breakfast").toString())) {
			room_type.setText(mData.get(position).get("Ho_RoomName").toString()+"（双早）");
		}
	}

}
