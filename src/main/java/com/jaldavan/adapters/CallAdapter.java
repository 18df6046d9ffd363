/*
 * SimpleAdapter first binds the row through from/to, then the time, name and company views are
 * overwritten from three fixed keys of that row's map.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;

import java.util.List;
import java.util.Map;

/** The client visit records: when, who visited and which client, bound here rather than through from/to. */
public class CallAdapter extends SimpleAdapter {
	private List<Map<String, Object>> mData;

	public CallAdapter(Context context, List<Map<String, Object>> data, int resource, String[] from, int[] to, int type) {
		super(context, data, resource, from, to);
		// A reference to the same list is kept so getView can read the raw map of each row.
		mData = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The super call inflates or recycles and binds the row first, so the texts set next
		// override it. Each map must hold non-null values for all three keys, since toString is
		// called on each.
		View v = super.getView(position, convertView, parent);
		Map<String, Object> map = mData.get(position);
		((TextView) v.findViewById(R.id.time)).setText(map.get("Vis_AddTimes").toString());
		((TextView) v.findViewById(R.id.name)).setText(map.get("Vis_Mname").toString());
		((TextView) v.findViewById(R.id.company)).setText(map.get("Vis_CusName").toString());
		return v;
	}
}
