/*
 * Popup list whose tapped entry is copied as text into the RadioButton passed to the constructor,
 * after which the popup is dismissed. The count, item lookup and IDs come straight from the string
 * array, using the position as the ID.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.utils.MyDialog;

public class PopChailvApplyAdapter extends BaseAdapter{
	
	private String[] mData;
	private int mResource;
	private LayoutInflater mInflater;
	private Context context;
	PopupWindow popupWindow;
	private TextView tv_text;
	private Handler handler;
	private MyDialog backDialog;
	RadioButton qita;
	
	public PopChailvApplyAdapter(Context context,String[] data, int resource,PopupWindow popupWindow,RadioButton qita) {
		this.mData = data;
		mResource = resource;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.popupWindow = popupWindow;
		this.qita = qita;
	}

	@Override
	public int getCount() {
		return mData.length;
	}

	@Override
	public Object getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	 
	/**
	 * Reuses a recycled row if one exists, and rebinds the text and the listener each time so a
	 * tap uses this row's position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(mResource, parent, false);
		}
		tv_text = (TextView) convertView.findViewById(R.id.tv_text);
		tv_text.setText(mData[position]);
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Any exception while setting the text is caught, so the popup still closes
					// below.
					qita.setText(mData[position]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		return convertView;
	}
}
