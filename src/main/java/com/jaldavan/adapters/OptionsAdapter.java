/*
 * A string list adapter that builds each row in code as a padded TextView and does not act on taps
 * itself; every tap becomes a Message for the caller's Handler. parent_id is passed through
 * unchanged, so the receiver can tell which popup the choice came from.
 */
package com.jaldavan.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of an options popup. A tap sends what 1 to the handler with the popup's "parent_id" and the
 * row's "selIndex".
 */
public class OptionsAdapter extends BaseAdapter {
	private Activity context;
	private Handler handler;
	private List<String> datas;
	private int parent_id;

	public OptionsAdapter(Activity context, Handler handler, List<String> datas, int parent_id) {
		this.context = context;
		this.handler = handler;
		this.datas = datas;
		this.parent_id = parent_id;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is a TextView. Any other view, or null, gets a
		// fresh TextView.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// This turns 10dp into pixels. At density 2.0 the padding is 20px on each side.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setText(datas.get(position));
		// The listener is set again on every bind, so a recycled row reports its current position
		// and not the one it was first built for.
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Message comes from the handler's pool and targets it. It runs on the
				// handler's thread after onClick returns.
				Message msg = handler.obtainMessage(1);
				Bundle data = new Bundle();
				data.putInt("parent_id", parent_id);
				data.putInt("selIndex", position);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
		return text;
	}
}
