/*
 * Binds a list of TrainStationMessage stop records to list rows, one row per stop, and reuses row
 * views through a ViewHolder stored as the view's tag. The first row shows only a departure time
 * and the last row only an arrival time. Middle rows also work out how many minutes the train
 * stays, from the two times. A row whose station name equals the departure name given to the
 * constructor is drawn in a highlight colour, and every other row in a default colour.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.domain.TrainStationMessage;

import java.util.List;

public class TrainDetailStationAdapter extends BaseAdapter{
	private Context context;
	private List<TrainStationMessage> station_datas;
	/**
	 * Shared by all getView calls and reassigned on each one, so it only holds the current row's
	 * views.
	 */
	private ViewHolder holder;
	private String depart_station_name="";
	public TrainDetailStationAdapter(Context context,List<TrainStationMessage> station_datas,String depart_station_name){
		this.context = context;
		this.station_datas = station_datas;
		this.depart_station_name   = depart_station_name;
	}
	@Override
	public int getCount() {
		return station_datas.size();
	}

	@Override
	public Object getItem(int position) {
		return station_datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	static class ViewHolder{
		TextView station_num;  //车站序号
		TextView to_station_name; //车站名称
		TextView from_time;	//出发时间
		TextView to_time;	//到达时间
		TextView stay_time; //停留多长时间
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates and looks up the child views only for a new row; a reused row gets its holder
		// back from the tag, which skips the findViewById calls.
		if(convertView==null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.train_detail_station_item, null);
			holder=new ViewHolder();
			  
			holder.station_num = (TextView) convertView.findViewById(R.id.station_num);
			holder.to_station_name=(TextView)convertView.findViewById(R.id.to_station_name);
			holder.from_time=(TextView)convertView.findViewById(R.id.from_time);
			holder.to_time=(TextView)convertView.findViewById(R.id.to_time);
			holder.stay_time=(TextView)convertView.findViewById(R.id.stay_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		TrainStationMessage station_message=station_datas.get(position);
		holder.station_num.setText(station_message.getStation_num());
		holder.to_station_name.setText(station_message.getTo_station_name());
		
		// The first stop has no arrival and the last has no departure, so each shows dashes
		// instead. With a single stop, only this first branch runs.
		if(position==0){
			
			holder.from_time.setText(station_message.getFrom_time());
			holder.to_time.setText("---");
			holder.stay_time.setText("---");
		}
		else if(position==station_datas.size()-1){
			
			holder.from_time.setText("---");
			holder.to_time.setText(station_message.getTo_time());
			holder.stay_time.setText("---");
		}else{
			
			holder.from_time.setText(station_message.getFrom_time());
			holder.to_time.setText(station_message.getTo_time());
			
			// Both times are split as "hours:minutes", and each needs at least two parts for the
			// index reads below.
			String[] froms=station_message.getFrom_time().split(":");
			String[] tos=station_message.getTo_time().split(":");
			
			// Departure minus arrival in minutes of the day; a negative result means the stop
			// crosses midnight, so a full day is added. For example, arrival 23:58 and departure
			// 00:04 give 4 - 1438 = -1434, then +1440 = 6 minutes.
			int time_last=(Integer.valueOf(froms[0]).intValue()*60+Integer.valueOf(froms[1]).intValue())-(Integer.valueOf(tos[0]).intValue()*60+Integer.valueOf(tos[1]).intValue());
			if(time_last<0){
				time_last=time_last+24*60;
			}
			holder.stay_time.setText(time_last+"分钟");
		}
		
		// Both branches set every colour, because a reused row would otherwise keep the colour of
		// the row it showed before.
		if(depart_station_name.equals(station_message.getTo_station_name())){
			holder.station_num.setTextColor(0xFFFF552E);
			holder.to_station_name.setTextColor(0xFFFF552E);
			holder.from_time.setTextColor(0xFFFF552E);
			holder.to_time.setTextColor(0xFFFF552E);
			holder.stay_time.setTextColor(0xFFFF552E);
		}else{
			holder.station_num.setTextColor(0xFF49586B);
			holder.to_station_name.setTextColor(0xFF49586B);
			holder.from_time.setTextColor(0xFF49586B);
			holder.to_time.setTextColor(0xFF49586B);
			holder.stay_time.setTextColor(0xFF49586B);
		}
		return convertView;
	}
}
