/*
 * Binds approval-request rows showing the mark, name, department, apply time and a coloured state
 * label, and opens BillShenpiAlterActivity for the tapped row. Views are recycled through a
 * ViewHolder kept in the view tag. Missing values show as empty text through text().
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.BillShenpiAlterActivity;
import com.jaldavan.activities.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.Map;

public class BillShenpiAdapter extends SimpleAdapter {
	
	private List<? extends Map<String, ?>> mData;
	private LayoutInflater mInflater;
	private Context context ;
	int mResource ;

	public BillShenpiAdapter(Context context, List<Map<String, Object>> data,
			int resource, String[] from, int[] to , int type) {
		super(context, data, resource, from, to);
		this.context = context ;
		this.mData = data;
		mResource = resource ;
		this.mType = type ;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * 内部类定义
	 */
	public class ViewHolder{
		@ViewInject(R.id.mark)TextView mark ;
		@ViewInject(R.id.name)TextView name ;
		@ViewInject(R.id.department)TextView department ;
		@ViewInject(R.id.shenqing_time)TextView shenqing_time ;
		@ViewInject(R.id.chuchai_time)TextView chuchai_time ;
		@ViewInject(R.id.state) TextView state ;
	}
	
	private int mType = 0 ;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null ;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bill_management_item, null) ;
            holder = new ViewHolder() ;
            ViewUtils.inject(holder, convertView) ;
            convertView.setTag(holder)  ;
        } else {
            holder = (ViewHolder) convertView.getTag() ;
        }
		try {
			holder.mark.setText(text(mData.get(position).get("Cc_ApplyMark"))) ;
			holder.name.setText(text(mData.get(position).get("Cc_Name"))) ;
			holder.department.setText(text(mData.get(position).get("Cc_Depart"))) ;
			holder.shenqing_time.setText(text(mData.get(position).get("Cc_ApplyTime"))) ;
			// Cc_State "1" means approved, "3" reported up, "2" sent back and "0" pending
			// approval, each with its own colour. Any other value leaves the label text and colour
			// as the recycled view had them.
			if("1".equals(text(mData.get(position).get("Cc_State")))){
				holder.state.setText("已批准") ;
				holder.state.setTextColor(0xff18b27e) ;
			}else if("3".equals(text(mData.get(position).get("Cc_State")))){
				holder.state.setText("已上报") ;
				holder.state.setTextColor(0xff00a6dd) ;
			}else if("2".equals(text(mData.get(position).get("Cc_State")))){
				holder.state.setText("打回") ;
				holder.state.setTextColor(0xffff0000) ;
			}else if("0".equals(text(mData.get(position).get("Cc_State")))){
				holder.state.setText("待审批") ;
				holder.state.setTextColor(0xffff6000) ;
			}
			// The listener is replaced on each bind so that the captured position matches the row
			// currently shown.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,BillShenpiAlterActivity.class) ;
					// Passes Cc_ID as sId and Cc_Mid as iMid; these read the values with toString
					// directly rather than through text().
					intent.putExtra("sId", mData.get(position).get("Cc_ID").toString()) ;
					intent.putExtra("iMid", mData.get(position).get("Cc_Mid").toString()) ;
					context.startActivity(intent) ;
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Converts a field to display text, giving an empty string for null so that absent keys blank
	 * the label.
	 */
	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}

}
