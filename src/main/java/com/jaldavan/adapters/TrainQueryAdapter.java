package com.jaldavan.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The train query history: one "departure-arrival" row each. */
public class TrainQueryAdapter extends ArrayAdapter<String> {

	public TrainQueryAdapter(Context context, List<String> listCity) {
		super(context, android.R.layout.simple_list_item_1, listCity);
	}
}
