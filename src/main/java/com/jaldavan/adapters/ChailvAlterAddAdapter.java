/*
 * SimpleAdapter inflates and binds each row through from/to, and then the name view is set
 * directly from the row's map.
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

/** The people to pick as a trip approver; each row shows the entry's "Name". */
public class ChailvAlterAddAdapter extends SimpleAdapter {
	private List<Map<String, Object>> mData;

	public ChailvAlterAddAdapter(Context context, List<Map<String, Object>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		mData = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		TextView name = (TextView) v.findViewById(R.id.name);
		// "Name" must be present and non-null in every map; its value replaces whatever from/to
		// put into R.id.name.
		name.setText(mData.get(position).get("Name").toString());
		return v;
	}
}
