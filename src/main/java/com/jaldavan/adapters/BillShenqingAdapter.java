/*
 * Lists bill applications, one recycled row per map showing the apply note, applicant, department,
 * apply time and a colored state. Tapping a row opens BillShenqingDetailActivity with that row's
 * Cc_ID as the "sId" extra.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.BillShenqingDetailActivity;
import com.jaldavan.activities.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.Map;

/**
 * 标签数据Adapter
 * 
 */
public class BillShenqingAdapter extends SimpleAdapter {
	private Context context;
	private List<? extends Map<String, ?>> mData;
	int mResource;
	private LayoutInflater mInflater;
	private int mType = 0;

	public BillShenqingAdapter(Context context,
			List<Map<String, Object>> data, int resource, String[] from,
			int[] to, int type) {
		super(context, data, resource, from, to);
		this.context = context;
		mData = data;
		mResource = resource;
		mType = type;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Logs the whole list each time an adapter is built.
		Log.i("申请列表。。。。。。。。。。", mData.toString());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Injection runs only for newly inflated views. A recycled view brings its holder back
		// through the tag, so inflate, inject and setTag must stay together.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bill_management_item, null);
			holder = new ViewHolder();
			// 获得组件，实例化组件
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A missing key makes toString throw; it is logged and the row's fields and listener
		// are cleared.
		try {
			holder.mark.setText(mData.get(position).get("Cc_ApplyMark").toString());
			holder.name.setText(mData.get(position).get("Cc_Name").toString());
			holder.department.setText(mData.get(position).get(
					"Cc_Depart").toString());
			holder.shenqing_time.setText(mData.get(position).get(
					"Cc_ApplyTime").toString());
			// Cc_State "1" is approved (green), "3" is reported (blue), "2" is sent back (red) and
			// "0" is pending (orange); the colors are opaque ARGB values. Any other value sets
			// nothing, so a recycled row keeps the state text and color of the row it last showed.
			if ("1".equals(mData.get(position).get("Cc_State").toString())) {
				holder.state.setText("已批准");
				holder.state.setTextColor(0xFF18B27E);
			} else if ("3".equals(mData.get(position).get("Cc_State")
					.toString())) {
				holder.state.setText("已上报");
				holder.state.setTextColor(0xFF00A6DD);
			} else if ("2".equals(mData.get(position).get("Cc_State")
					.toString())) {
				holder.state.setText("打回");
				holder.state.setTextColor(0xFFFF0000);
			} else if ("0".equals(mData.get(position).get("Cc_State")
					.toString())) {
				holder.state.setText("待审批");
				holder.state.setTextColor(0xFFFF6000);
			}

			// position is final, so the listener opens the row it was bound for. Binding a
			// recycled view again replaces the listener.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,
							BillShenqingDetailActivity.class);
					// Cc_ID is read when the row is clicked, not when it is bound, so it uses
					// mData as it stands at click time.
					intent.putExtra("sId", mData.get(position).get("Cc_ID")
							.toString());
					context.startActivity(intent);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			holder.mark.setText("");
			holder.name.setText("");
			holder.department.setText("");
			holder.shenqing_time.setText("");
			holder.state.setText("");
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	public class ViewHolder {
		// 查找指定id的组件
		@ViewInject(R.id.mark)
		TextView mark;
		@ViewInject(R.id.name)
		TextView name;
		@ViewInject(R.id.department)
		TextView department;
		@ViewInject(R.id.shenqing_time)
		TextView shenqing_time;
		@ViewInject(R.id.state)
		TextView state;
		@ViewInject(R.id.chuchai_time)
		TextView chuchai_time;
	}
}
