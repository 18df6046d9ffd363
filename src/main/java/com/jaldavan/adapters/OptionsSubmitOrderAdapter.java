package com.jaldavan.adapters;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import java.util.List;

/**
 * The options rows of the order form's insurance popup. The screen's handler works out the new
 * total from the chosen index, so the price figures are not used here.
 */
public class OptionsSubmitOrderAdapter extends OptionsAdapter {

	public OptionsSubmitOrderAdapter(Activity context, Handler handler, List<String> datas, int parent_id,
			double pay, double total_prices1, TextView total_prices, int list_position) {
		super(context, handler, datas, parent_id);
	}
}
