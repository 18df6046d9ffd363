package com.jaldavan.adapters;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/** The areas or client types to pick from when adding a client; rows bind through from/to. */
public class ClientAddAdapter extends SimpleAdapter {

	public ClientAddAdapter(Context context, List<Map<String, Object>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
