/*
 * Binds the passengers of a train order to list rows and reuses row views through a ViewHolder
 * kept in the view's tag. Each row shows the passenger's name and card number from its record.
 * Every row also shows the single seat name passed to the constructor.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.domain.TrainOrderMsgPassager;

import java.util.List;

public class TrainOrderPassagerAdapter extends BaseAdapter{
	private Context context;
	private List<TrainOrderMsgPassager> trainOrderMsgPassagers;
	private ViewHolder holder;
	/**
	 * One value for the whole list; it is not read from each passenger.
	 */
	private String seat_name;
	public TrainOrderPassagerAdapter(Context context,List<TrainOrderMsgPassager> trainOrderMsgPassagers,String seat_name){
		this.context=context;
		this.trainOrderMsgPassagers = trainOrderMsgPassagers;
		this.seat_name              = seat_name;
	}
	@Override
	public int getCount() {
		return trainOrderMsgPassagers.size();
	}

	@Override
	public Object getItem(int position) {
		return trainOrderMsgPassagers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	static class ViewHolder{
		TextView name;
		TextView seat_number;
		TextView card_number;
		TextView seat_name;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Looks up the child views only when a row is first inflated; a reused row takes its
		// holder from the tag.
		if(convertView==null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.train_order_passager_item, null);
			holder=new ViewHolder();
			holder.name         = (TextView)convertView.findViewById(R.id.name);
			holder.seat_number  = (TextView)convertView.findViewById(R.id.seat_number);
			holder.card_number  =(TextView)convertView.findViewById(R.id.card_number);
			holder.seat_name     = (TextView) convertView.findViewById(R.id.seat_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		TrainOrderMsgPassager op=trainOrderMsgPassagers.get(position);
		holder.name.setText(op.getTra_Name());
		holder.card_number.setText(op.getTra_Number());
		// The same constructor value is written to each row, whatever the passenger.
		holder.seat_name.setText(seat_name);
		return convertView;
	}
}
