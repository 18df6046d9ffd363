/*
 * Fills a popup menu with text items and acts on the tapped one. "汇报工作" opens ChailvReportActivity
 * with an empty list_type extra. "出差完成" asks for confirmation and then calls HomeFragment.back
 * with the id given to the constructor. Any other item only closes the popup. Every tap dismisses
 * the popup and clears the adapter's reference to it.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldavan.activities.ChailvReportActivity;
import com.jaldavan.activities.R;
import com.jaldavan.utils.MyDialog;
import com.jaldavan.widget.HomeFragment;

public class PopChailvAdapter extends BaseAdapter{
	
	private String[] mData;
	private int mResource;
	private LayoutInflater mInflater;
	private Context context;
	PopupWindow popupWindow;
	private TextView tv_text;
	private MyDialog backDialog;
	/**
	 * The id passed to HomeFragment.back once the user confirms "出差完成".
	 */
	private String id = "";
	
	public PopChailvAdapter(Context context,String[] data, int resource,PopupWindow popupWindow,String id) {
		this.mData = data;
		mResource = resource;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.popupWindow = popupWindow;
		this.id = id;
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
	 
	/**
	 * Reuses a recycled view when there is one, and sets the text and the tap listener on every
	 * bind so the listener captures this row's position.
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
					if("汇报工作".equals(mData[position])){
						Intent intent = new Intent(context, ChailvReportActivity.class);
						intent.putExtra("list_type", "");
						context.startActivity(intent);
					}else if("出差完成".equals(mData[position])){
						backDialog = new MyDialog(context);
						backDialog.comAlertDialog("是否确认出差完成");
						backDialog.setAlertDialog(new MyDialog.IAlertDialog() {
							@Override
							public void exe() {
								try {
									HomeFragment.back(id);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The popup closes right after the tap, before the confirmation dialog is
				// answered; back(id) runs later from the dialog callback.
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		return convertView;
	}
}
