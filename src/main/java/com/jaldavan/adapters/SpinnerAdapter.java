package com.jaldavan.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/** A hotel list filter (price or star level): the title row shows the choice, the drop-down lists them all. */
public class SpinnerAdapter extends ArrayAdapter<String> {

	public SpinnerAdapter(Context context, int resource, String[] items) {
		super(context, resource, items);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
