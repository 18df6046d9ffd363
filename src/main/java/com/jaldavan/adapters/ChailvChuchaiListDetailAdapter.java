package com.jaldavan.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The records of a business trip (set out, reports, leaving, return), one line each in the given row layout. */
public class ChailvChuchaiListDetailAdapter extends ArrayAdapter<String> {

	public ChailvChuchaiListDetailAdapter(Context context, List<String> data, int resource) {
		super(context, resource, data);
	}
}
