/*
 * Popup list for OrdersManageActivity that switches the order type shown. "机票订单" selects 0, "酒店订单"
 * selects 1 and "火车票订单" selects 2 through startSelect. The last row hides its separator image.
 * Every tap dismisses the popup and clears the reference to it.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldavan.activities.OrdersManageActivity;
import com.jaldavan.activities.R;

public class PopListOrderManageAdapter extends BaseAdapter{

	private String[] mData;
	private int mResource;
	private LayoutInflater mInflater;
	private Context context;
	PopupWindow popupWindow;
	private TextView tv_text;
	private ImageView tv_text_line;

	public PopListOrderManageAdapter(Context context, String[] data, int resource,PopupWindow popupWindow) {
		this.mData = data;
		mResource = resource;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.popupWindow = popupWindow;
	}

	public int getCount() {
		return mData.length;
	}

	public Object getItem(int position) {
		return mData[position];
	}

	public long getItemId(int position) {
		return position;
	}
	 
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(mResource, parent, false);
		}
		tv_text = (TextView) convertView.findViewById(R.id.tv_text);
		tv_text_line = (ImageView) convertView.findViewById(R.id.tv_text_line);
		tv_text.setText(mData[position]);
		// Visibility is set in both branches because recycled rows keep their previous state; only
		// position length−1 hides the line.
		if(position==mData.length-1){
			tv_text_line.setVisibility(View.GONE);
		}else{
			tv_text_line.setVisibility(View.VISIBLE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If the context is not an OrdersManageActivity, the cast fails inside the try and
				// the popup still closes.
				try {
					if("机票订单".equals(mData[position])){
						((OrdersManageActivity)context).startSelect(0);
					}else if("酒店订单".equals(mData[position])){
						((OrdersManageActivity)context).startSelect(1);
					}else if("火车票订单".equals(mData[position])){
						((OrdersManageActivity)context).startSelect(2);
					}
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
