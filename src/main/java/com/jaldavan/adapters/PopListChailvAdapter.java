/*
 * Popup filter list for ChailvChuchaiListActivity. Each label maps to a code passed to the
 * activity's json method: "待审批" → "0", "已批准" → "1", "已打回" → "2", "审批中" → "3". Every row shows a
 * separator image except the last one. Any tap, matched or not, dismisses the popup.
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

import com.jaldavan.activities.ChailvChuchaiListActivity;
import com.jaldavan.activities.R;

public class PopListChailvAdapter extends BaseAdapter{

	private String[] mData;
	private int mResource;
	private LayoutInflater mInflater;
	private Context context;
	PopupWindow popupWindow;
	private TextView tv_text;
	private ImageView tv_text_line;

	public PopListChailvAdapter(Context context, String[] data, int resource,PopupWindow popupWindow) {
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
		// Both branches are needed because a recycled row keeps its old visibility. With four
		// items, positions 0–2 show the line and position 3 hides it.
		if(position==mData.length-1){
			tv_text_line.setVisibility(View.GONE);
		}else{
			tv_text_line.setVisibility(View.VISIBLE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cast requires the context to be a ChailvChuchaiListActivity. A
				// ClassCastException is caught so the popup still closes, and labels outside the
				// four codes do nothing.
				try {
					if("待审批".equals(mData[position])){
						((ChailvChuchaiListActivity)context).json("0");
					}else if("已批准".equals(mData[position])){
						((ChailvChuchaiListActivity)context).json("1");
					}else if("已打回".equals(mData[position])){
						((ChailvChuchaiListActivity)context).json("2");
					}else if("审批中".equals(mData[position])){
						((ChailvChuchaiListActivity)context).json("3");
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
