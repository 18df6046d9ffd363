/*
 * Lists customers by overriding SimpleAdapter.getView: each row shows the customer's Cus_Name plus
 * the name and mobile of its chosen contact. The contact is found by parsing the row's
 * Cus_Contacter JSON with JsonUtil.jsonListMap and matching each Con_ID against Cus_ContactID. If
 * nothing matches or parsing fails, both fields show "暂无".
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientAdapter extends SimpleAdapter {

	private TextView company;
	private TextView name;
	private TextView tel;
	private int mType = 0;
	private List<? extends Map<String, ?>> mData;
	int mResource;
	private String[] mFrom;
	private int[] mTo;
	private LayoutInflater mInflater;

	/**
	 * getView reads mData and mResource directly and binds the row fields itself.
	 */
	public ClientAdapter(Context context,
			List<Map<String, Object>> data, int resource, String[] from,
			int[] to, int type) {
		super(context, data, resource, from, to);
		mData = data;
		mResource = resource;
		mFrom = from;
		mTo = to;
		mType = type;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = new HashMap<String, Object>();
		List<Map<String, Object>> listContacter = new ArrayList<Map<String, Object>>();
		View v;
		if (convertView != null) {
			v = convertView;
		} else {
			v = mInflater.inflate(mResource, parent, false);
		}
		
		try {
			listContacter = JsonUtil.jsonListMap(mData.get(position).get("Cus_Contacter").toString());
			for (int i = 0; i < listContacter.size(); i++) {
				// The loop does not stop at a match, so with duplicate Con_ID values the last one
				// wins.
				if(mData.get(position).get("Cus_ContactID").toString().equals(listContacter.get(i).get("Con_ID").toString())){
					map = listContacter.get(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		company = (TextView) v.findViewById(R.id.company);
		name = (TextView) v.findViewById(R.id.name);
		tel = (TextView) v.findViewById(R.id.tel);

		company.setText(mData.get(position).get("Cus_Name").toString());
		Log.i("map", map.toString());
		// map stays the empty HashMap when there was no match or the parse threw, and an empty map
		// prints as "{}".
		if(!"{}".equals(map.toString())){
			name.setText(map.get("Con_Name").toString());
			tel.setText(map.get("Con_Mobile").toString());
		}else{
			name.setText("暂无");
			tel.setText("暂无");
		}

		return v;
	}
}
