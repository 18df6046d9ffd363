/*
 * Lists strings in a popup, with each row inflated from the caller's layout, which must contain a
 * TextView with id tv_text. A tap writes that row's label into the target TextView and closes the
 * popup.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldavan.activities.R;

import java.util.List;

/**
 * A popup list of the flight filter screen whose chosen label is copied into the field's text.
 */
public class PopIbeSelectMoreAdapter extends BaseAdapter {

	private List<String> mData;
	private int mResource;
	private LayoutInflater mInflater;
	private PopupWindow popupWindow;
	private TextView text;

	public PopIbeSelectMoreAdapter(Context context, List<String> data, int resource, PopupWindow popupWindow, TextView text) {
		this.mData = data;
		mResource = resource;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.popupWindow = popupWindow;
		this.text = text;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The view is inflated only when there is none to recycle. Passing false gives it the
			// parent's layout params without attaching it.
			convertView = mInflater.inflate(mResource, parent, false);
		}
		TextView tv_text = (TextView) convertView.findViewById(R.id.tv_text);
		tv_text.setText(mData.get(position));
		// The listener is rebound on every bind, so a recycled row copies its current label and
		// not an older one.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				text.setText(mData.get(position));
				// The popup is dismissed after the copy, so the field already shows the choice
				// when the list closes.
				popupWindow.dismiss();
			}
		});
		return convertView;
	}
}
