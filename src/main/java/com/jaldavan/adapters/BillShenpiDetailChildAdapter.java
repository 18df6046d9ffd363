/*
 * Shows the individual bills of one section, one row per bill with its note, money, time and
 * title, plus a photo grid. getView inflates bill_detail_item on every call and never reuses
 * convertView. Because of this, a row without pictures cannot keep another row's grid adapter.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.car.adapter.MyGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 账单申请数据Adapter
 * 
 */
public class BillShenpiDetailChildAdapter extends SimpleAdapter {
	private Context context;
	private List<Map<String, Object>> mData;
	int mResource;
	private LayoutInflater mInflater;
	private BillImageAdapter billImageAdapter;

	public BillShenpiDetailChildAdapter(Context context,
			List<Map<String, Object>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		mData = data;
		mResource = resource;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.bill_detail_item, null);
		ViewHolder holder = new ViewHolder();
		// 获得组件，实例化组件
		ViewUtils.inject(holder, convertView);
		convertView.setTag(holder);
		try {
			holder.mark.setText(mData.get(position).get("Cb_Mark").toString());
			// Cb_Money is shown as its raw string after the ￥ sign, with no parsing or rounding.
			holder.pay_count.setText("￥"
					+ mData.get(position).get("Cb_Money").toString());
			holder.shenqing_time.setText(mData.get(position).get(
					"Ex_TimeStr").toString());
			holder.title_name.setText(mData.get(position).get(
					"Cb_Title").toString());
			// Cb_Pics holds urls separated by '|'. The pipe is escaped because split takes a
			// regex, and a bare | would split between every character. For example, "a.jpg|b.jpg"
			// gives two urls. An empty string leaves the grid with no adapter.
			if (!"".equals(mData.get(position).get("Cb_Pics").toString())) {
				List<String> urls = new ArrayList<String>();
				String[] imageStr = mData.get(position).get("Cb_Pics")
						.toString().split("\\|");
				for (int i = 0; i < imageStr.length; i++) {
					urls.add(imageStr[i]);
				}
				// A new BillImageAdapter with mode 1 is built for every row, and the field holds
				// only the most recent one.
				billImageAdapter = new BillImageAdapter(urls, context, 1);
				holder.photo_gridView.setAdapter(billImageAdapter);
			}

		} catch (Exception e) {
			// A missing key throws NullPointerException from toString; it is printed and the row
			// is returned partly filled.
			e.printStackTrace();
		}
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.mark)
		TextView mark;
		@ViewInject(R.id.pay_count)
		TextView pay_count;
		@ViewInject(R.id.photo_gridView)
		MyGridView photo_gridView;
		@ViewInject(R.id.title_name)
		TextView title_name;
		@ViewInject(R.id.shenqing_time)
		TextView shenqing_time;
	}
}
