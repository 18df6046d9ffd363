/*
 * Lists staff members. The approval flag picks the left badge background, Mem_Type picks the
 * payment label, and department, real name and mobile are shown as text. Views are looked up with
 * findViewById on every bind and kept in fields that refer only to the row bound last.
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

public class CenterStaffManagementAdapter extends SimpleAdapter {

	private List<? extends Map<String, ?>> mData;
	int mResource;
	private String[] mFrom;
	private int[] mTo;
	private LayoutInflater mInflater;
	private TextView image;
	private TextView name;
	private TextView department;
	private TextView accounts;
	private TextView tel;
	String[] status = { "无限制", "待付款", "已付款", "已出票", "送票中", "已完成","退票中", "已退票", "改签中", "已改签", "交易关闭" };
	/**
	 * Every getView call overwrites this static field. It holds the type of the most recently
	 * bound row and is shared by all instances and classes that read it.
	 */
	public static int Mem_Type;

	public CenterStaffManagementAdapter(Context context,
			List<Map<String, Object>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		mData = data;
		mResource = resource;
		mFrom = from;
		mTo = to;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (convertView != null) {
			v = convertView;
		} else {
			// Passing the parent with false applies the parent's layout params without attaching
			// the view; the list attaches it itself.
			v = mInflater.inflate(mResource, parent, false);
		}

		image = (TextView) v.findViewById(R.id.image);
		name = (TextView) v.findViewById(R.id.name);
		department = (TextView) v.findViewById(R.id.department);
		accounts = (TextView) v.findViewById(R.id.accounts);
		tel = (TextView) v.findViewById(R.id.tel);

		// Nothing here catches exceptions: a missing key throws NullPointerException and a
		// non-numeric Mem_Type throws NumberFormatException out of getView.
		Mem_Type = Integer
				.parseInt(mData.get(position).get("Mem_Type").toString());
		// Only the exact string "0" selects memberlist_leftbg; any other value selects
		// memberlist_leftbggl.
		if ("0".equals(mData.get(position).get("Mem_AppRoval").toString())) {
			image.setBackgroundResource(R.drawable.memberlist_leftbg);
		} else {
			image.setBackgroundResource(R.drawable.memberlist_leftbggl);
		}
		// Types 2, 0, 1 and 3 each map to one payment label. Any other value leaves a reused
		// view's previous label in place.
		if (Mem_Type == 2) {
			accounts.setText("现结支付");
		} else if (Mem_Type == 0) {
			accounts.setText("月结支付");
		} else if (Mem_Type == 1) {
			accounts.setText("报销折扣");
		} else if (Mem_Type == 3) {
			accounts.setText("未设权限");
		}
		department.setText(mData.get(position).get("Mem_Department").toString());
		name.setText(mData.get(position).get("Mem_RealName").toString());
		tel.setText(mData.get(position).get("Mem_Mobile").toString());
		return v;
	}
}
