/*
 * Lists Passager entries, showing each one's name, ID number, the insurance price per copy and the
 * number of copies chosen. setPassagers swaps the list reference and asks the view to redraw.
 * getCount and getItem index straight into that list, and getItemId uses the position as the ID.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.SysApplication;
import com.jaldavan.domain.Passager;

import java.util.List;

public class PassagerAdapter extends BaseAdapter{

	private Context context;
	private List<Passager> passagers;
	private ViewHolder holder;
	
	public PassagerAdapter(Context context,List<Passager> passagers) {
		this.context = context;
		this.passagers = passagers;
	}
	
	/**
	 * Keeps the caller's list itself. Later changes to it appear only after another
	 * notifyDataSetChanged.
	 */
	public void setPassagers(List<Passager> passagers) {
		this.passagers = passagers;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return passagers.size();
	}

	@Override
	public Object getItem(int position) {
		return passagers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and caches its views in the tag; a recycled row reads them
		// back from the tag.
		if(convertView==null){
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.passager_item, null);
			holder = new ViewHolder();
			
			holder.line = (ImageView) convertView.findViewById(R.id.line);
			holder.passager_name = (TextView) convertView.findViewById(R.id.passager_name);
			holder.passager_card_number = (TextView) convertView.findViewById(R.id.passager_card_number);
			holder.passager_assurance_price = (TextView) convertView.findViewById(R.id.passager_assurance_price);
			holder.passager_assurance_num = (TextView) convertView.findViewById(R.id.passager_assurance_num);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.passager_name.setText(passagers.get(position).getName());
		holder.passager_card_number.setText(passagers.get(position).getCard_number());
		// The price is read from the logged-in session on every bind, so each row shows the
		// session's current value.
		holder.passager_assurance_price.setText("选择保险"+SysApplication.getInstance().getLogin_message().getM_BxMoney()+"元/份");
		// "未选择" appears only when the count is "0" and the passenger is not selected. A selected
		// passenger with "0" shows "0份".
		if("0".equals(passagers.get(position).getAssurance_num())&&!passagers.get(position).isIs_select()){
			holder.passager_assurance_num.setText("未选择");
		}else{
			holder.passager_assurance_num.setText(passagers.get(position).getAssurance_num()+"份");
		}
		return convertView;
	}
	
	static class ViewHolder {
		ImageView line;
		TextView passager_name;
		TextView passager_card_number;
		TextView passager_assurance_price;
		TextView passager_assurance_num;
	}

}
