/*
 * Binds order report rows: the order number and ID, the first flight's number, a shortened booking
 * time, and the minutes from booking to the Ord_DzTimeStr time. Everything comes from each row's
 * map. flightNumber parses the nested ListOrderFlightInfo JSON, and efficiency parses the two time
 * strings.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.utils.JsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ReportAdapter extends SimpleAdapter {

	private LayoutInflater mInflater;
	private List<? extends Map<String, ?>> mData;
	private int mResource;
	@SuppressWarnings("unused")
	private String[] mFrom;
	@SuppressWarnings("unused")
	private int[] mTo;

	public ReportAdapter(Context context, List<Map<String, Object>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		mData = data;
		mResource = resource;
		mFrom = from;
		mTo = to;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View v;
		if (convertView != null) {
			v = convertView;
		} else {
			v = mInflater.inflate(mResource, parent, false);
		}

		TextView order_number = (TextView) v.findViewById(R.id.order_number);
		order_number.setText(mData.get(position).get("Ord_Oid").toString());
		
		TextView order_number_id = (TextView) v.findViewById(R.id.order_number_id);
		order_number_id.setText(mData.get(position).get("Ord_ID").toString());
			
		TextView flight_number = (TextView) v.findViewById(R.id.flight_number);
		flight_number.setText(flightNumber(position));
		
		TextView order_time = (TextView)v.findViewById(R.id.order_time);
		// If the booking time has the "yyyy-MM-dd HH:mm" shape that efficiency parses, dropping
		// five characters removes the year and its dash, leaving "MM-dd HH:mm". A string shorter
		// than five characters throws.
		order_time.setText(mData.get(position).get("Ord_BookTimeStr").toString().substring(5));
		
		TextView efficiency = (TextView)v.findViewById(R.id.efficiency);
		// If either time fails to parse, the efficiency text is cleared for this bind.
		try {
			efficiency.setText(efficiency(position));
		} catch (ParseException e) {
			efficiency.setText("");
			e.printStackTrace();
		}
		
		return v;
	}
	@SuppressWarnings("unchecked")
	private String flightNumber(int position){
		String s = "";
		String number = mData.get(position).get("ListOrderFlightInfo").toString();
		try {
			 s = ((Map<String, Object>)((JsonUtil.jsonListMap(number)).get(0))).get("Fli_FlightNum").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * Both strings must match "yyyy-MM-dd HH:mm". The millisecond gap is divided by 60000; for
	 * example, a booking at 10:05 and an Ord_DzTimeStr of 10:47 give "42分钟". If Ord_DzTimeStr is
	 * earlier than the booking, the result is negative.
	 */
	private String efficiency(int position) throws ParseException{
		SimpleDateFormat myFmt=new SimpleDateFormat("yyyy-MM-dd HH:mm");  
	    Date date1=myFmt.parse(mData.get(position).get("Ord_DzTimeStr").toString());  
	    Date date2=myFmt.parse(mData.get(position).get("Ord_BookTimeStr").toString());  
	    return Long.toString((date1.getTime()-date2.getTime())/(1000*60))+"分钟";
	}

}
