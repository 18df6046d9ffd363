/*
 * Shows the approval history of an application, one row per String[] of at least five entries.
 * Entry 3 is the state code, entries 2 and 1 are joined in front of the state text, and entry 4 is
 * the approval opinion. Unlike Cc_State in BillShenqingAdapter, "2" here means approved and "3"
 * means not approved.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class BillShenqingShenpiContentAdapter extends BaseAdapter {

	private Context context;
	private List<String[]> mData;
	int mResource;
	private LayoutInflater mInflater;

	public BillShenqingShenpiContentAdapter(Context context,
			List<String[]> data) {
		this.context = context;
		mData = data;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bill_shenpi_content_item,
					null);
			holder = new ViewHolder();
			// 获得组件，实例化组件
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// For {x, "A", "B", "1", "ok"} the state reads "BA已提交上级A审批" and the opinion reads
			// "ok". Codes other than 0 to 3 leave the recycled row's state text as it was.
			if ("2".equals(mData.get(position)[3])) {
				holder.shenpi_state.setText(mData.get(position)[2]
						+ mData.get(position)[1] + "已批准");
			} else if ("1".equals(mData.get(position)[3])) {
				holder.shenpi_state.setText(mData.get(position)[2]
						+ mData.get(position)[1] + "已提交上级"
						+ mData.get(position)[1] + "审批");
			} else if ("3".equals(mData.get(position)[3])) {
				holder.shenpi_state.setText(mData.get(position)[2]
						+ mData.get(position)[1] + "未批准");
			} else if ("0".equals(mData.get(position)[3])) {
				holder.shenpi_state.setText("待审批");
			}
			holder.shenpi_idea.setText(mData.get(position)[4]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// The row count is the list size, so mData must not be null.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		// 查找指定id的组件
		@ViewInject(R.id.shenpi_state)
		TextView shenpi_state;
		@ViewInject(R.id.shenpi_idea)
		TextView shenpi_idea;
	}
}
