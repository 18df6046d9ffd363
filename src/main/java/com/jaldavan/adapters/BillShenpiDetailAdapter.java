/*
 * Groups the bill rows it receives into sections of consecutive rows that share a Cb_ClassID, and
 * shows one list item per section. The grouping is done only in the constructor and stored in
 * listDate, so getCount, getItem and getView all work on sections rather than raw rows. getView
 * sums each section's Cb_Money and picks an icon from the first row's class id. Tapping an item
 * puts that section into Constant.billListMap and then opens BillShenpiDetailChildActivity.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.activities.BillShenpiDetailChildActivity;
import com.jaldavan.activities.R;
import com.jaldavan.global.Constant;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 账单申请数据Adapter
 * 
 */
public class BillShenpiDetailAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> mData;
	int mResource;
	private LayoutInflater mInflater;
	/**
	 * Index of the section being filled while grouping; for non-empty data it ends as the number
	 * of sections minus one.
	 */
	private int section_count = 0;// 分组
	private float monay = 0;// 分组合计金额
	/**
	 * One inner list per section, in data order; list0 is the section currently being filled.
	 */
	private List<List<Map<String, Object>>> listDate = new ArrayList<List<Map<String, Object>>>();
	private List<Map<String, Object>> list0 = new ArrayList<Map<String, Object>>();

	public BillShenpiDetailAdapter(Context context,
			List<Map<String, Object>> data, int resource, String[] from,
			int[] to) {
		this.context = context;
		mData = data;
		mResource = resource;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only adjacent rows are merged: class ids 3,3,5,3 give three sections, [3,3], [5] and
		// [3]. An empty list leaves listDate empty, and a row without Cb_ClassID throws
		// NullPointerException from toString.
		if (mData.size() > 0) {// 数据分组处理
			int i = 0;
			for (i = 0; i < mData.size(); i++) {
				// A single row never reaches the i > 0 branch that closes the last section, so it
				// is stored here directly.
				if (mData.size() == 1) {
					list0.add(mData.get(0));
					listDate.add(section_count, list0);
				} else {
					if (i == 0) {
						list0.add(mData.get(0));
					} else {
						if (mData.get(i - 1).get("Cb_ClassID").toString()
								.equals(mData.get(i).get("Cb_ClassID")
										.toString())) {
							list0.add(mData.get(i));
						} else {
							// section_count equals listDate.size() at this point, so the finished
							// section is appended.
							listDate.add(section_count, list0);
							list0 = new ArrayList<Map<String, Object>>();
							list0.add(mData.get(i));
							section_count++;
						}
						// The last row closes the final section; without this check the last group
						// would never reach listDate.
						if (i == mData.size() - 1) {
							listDate.add(section_count, list0);
						}
					}
				}
			}
		}
		Log.i("listDate........", listDate.toString());
	}

	@Override
	public int getCount() {
		return listDate.size();
	}

	@Override
	public Object getItem(int section_count) {
		return listDate.get(section_count);
	}

	@Override
	public long getItemId(int section_count) {
		return section_count;
	}

	@Override
	public View getView(final int section_count, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bill_shenpi_detail_item,
					null);
			holder = new ViewHolder();
			// 获得组件，实例化组件
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// Cb_Money is summed as exact decimals for this section; rows of 12.5 and 30 show
			// ￥42.5.
			BigDecimal total = BigDecimal.ZERO;
			for (int j = 0; j < listDate.get(section_count).size(); j++) {
				total = total.add(new BigDecimal(listDate.get(section_count).get(j)
						.get("Cb_Money").toString().trim()));
			}
			monay = total.floatValue();
			holder.content.setText(listDate.get(section_count).get(0)
					.get("Ex_ClassName").toString());
			// toPlainString never uses exponent notation, so a sum of 0.0000001 shows as
			// ￥0.0000001 rather than ￥1E-7.
			holder.pay_count.setText("￥" + total.toPlainString());

			int[] img = { R.drawable.mew_red_icon,
					R.drawable.flight_ticket_red_icon,
					R.drawable.grogshop_red_icon,
					R.drawable.train_ticket_red_icon,
					R.drawable.taxi_red_icon, R.drawable.credits_red_icon,
					R.drawable.dining_red_icon, R.drawable.present_red_icon,
					R.drawable.pullman_red_icon, R.drawable.bus_red_icon,
					R.drawable.subway_red_icon };
			// The icon comes from the first row's class id: 81 uses img[10], 80 uses img[9],
			// anything above 8 uses img[0], and 0 to 8 index img directly, so id 4 shows img[4]. A
			// negative id throws ArrayIndexOutOfBoundsException and a non-numeric one throws
			// NumberFormatException, and the catch below prints either.
			if (Integer.parseInt(listDate.get(section_count).get(0)
					.get("Cb_ClassID").toString()) == 81) {
				holder.image.setImageDrawable(context.getResources()
						.getDrawable(img[10]));
			} else if (Integer.parseInt(listDate.get(section_count).get(0)
					.get("Cb_ClassID").toString()) == 80) {
				holder.image.setImageDrawable(context.getResources()
						.getDrawable(img[9]));
			} else if (Integer.parseInt(listDate.get(section_count).get(0)
					.get("Cb_ClassID").toString()) > 8) {
				holder.image.setImageDrawable(context.getResources()
						.getDrawable(img[0]));
			} else {
				holder.image.setImageDrawable(context.getResources()
						.getDrawable(
								img[Integer.parseInt(listDate
										.get(section_count).get(0)
										.get("Cb_ClassID").toString())]));
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The section reaches the next activity through the static
					// Constant.billListMap, not through the Intent, so it must be set before
					// startActivity.
					Constant.billListMap = listDate.get(section_count);
					Intent intent = new Intent(context,
							BillShenpiDetailChildActivity.class);
					context.startActivity(intent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public class ViewHolder {
		// 查找指定id的组件
		@ViewInject(R.id.content)
		TextView content;
		@ViewInject(R.id.pay_count)
		TextView pay_count;
		@ViewInject(R.id.image)
		ImageView image;
	}
}
