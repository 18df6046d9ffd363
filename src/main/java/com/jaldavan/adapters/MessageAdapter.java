/*
 * Binds message rows, each a map holding ML_TypeName, ML_SendTimes and ML_Content, to a list row
 * layout, reusing inflated rows through a ViewHolder kept as each view's tag. A row shows its send
 * time only when its date part differs from the row directly above, so consecutive messages from
 * the same day share a single time heading.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.utils.UtilCollection;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

/**
 * @Description: (消息适配器)
 */

public class MessageAdapter extends SimpleAdapter {
	private List<Map<String, Object>> mData;
	private int mResource;
	private LayoutInflater mInflater;
	/**
	 * Scratch reference reassigned on every getView call before use; it carries no state between
	 * rows.
	 */
	private ViewHolder holder;

	public MessageAdapter(Context context,
			List<Map<String, Object>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
		mData = data;
		mResource = resource;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	static class ViewHolder {
		TextView title_name;
		TextView time;
		TextView content;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(mResource, parent, false);
			holder = new ViewHolder();
			holder.title_name = (TextView) convertView
					.findViewById(R.id.title_name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title_name.setText(mData.get(position).get("ML_TypeName")
				.toString());// 标题名称

		String currentStr=mData.get(position).get("ML_SendTimes").toString().trim().split(" ")[0];
		String previewStr=" ";
		// For position 0 previewStr stays a single space, which trims and splits to an empty
		// string, so the first row always shows its time unless its own date part is empty.
		if (position-1>=0) {
			previewStr=mData.get(position-1).get("ML_SendTimes").toString();
		}
		
		//时间格式为yyyy/MM/dd HH:mm:ss，与上一条不在同一天时才显示时间
		if (!previewStr.toString().trim().split(" ")[0].equals(currentStr)) {
			holder.time.setVisibility(View.VISIBLE);
			try {
				
				// If parsing fails, the catch below shows the raw trimmed ML_SendTimes text
				// instead.
				holder.time.setText(UtilCollection.get_format_date("yyyy/MM/dd HH:mm:ss", UtilCollection.get_format_date("yyyy/MM/dd HH:mm:ss", mData.get(position).get("ML_SendTimes").toString().trim())));
			} catch (ParseException e) {
				e.printStackTrace();
				holder.time.setText(mData.get(position).get("ML_SendTimes").toString().trim());

			}
			
		} else {
			holder.time.setVisibility(View.GONE);
		}

		holder.content.setText(mData.get(position).get("ML_Content")
				.toString());// 内容

		return convertView;

	}

}
