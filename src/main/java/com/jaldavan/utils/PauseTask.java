/*
 * Fetches stopover data and shows the stop city and times in two TextViews. doInBackground calls
 * LoadData.getIBEDatas with "Fanj_ReturnJT" and the first property list. onPostExecute, which
 * AsyncTask runs on the UI thread, hides both views when there is no result or R is "-1" or "0",
 * and otherwise fills them from the C array.
 */
package com.jaldavan.utils;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class PauseTask extends AsyncTask<List<PropertyInfo>,Integer,String>{
	private TextView pause_time,pause_airport;
	private String city;
	private String times;
	public PauseTask(TextView pause_time,TextView pause_airport){
		this.pause_time=pause_time;
		this.pause_airport=pause_airport;
	}
	@Override
	protected String doInBackground(List<PropertyInfo>... params) {
		// This stays null if the call throws, and onPostExecute then hides both views.
		String read_result = null;
		try {
			read_result=LoadData.getIBEDatas("Fanj_ReturnJT", params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return read_result;

	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result == null){
			pause_time.setVisibility(View.INVISIBLE);
			pause_airport.setVisibility(View.INVISIBLE);
		}else{
			try {
				JSONObject jsonObject=new JSONObject(result);
				String R=jsonObject.getString("R");
				if("-1".equals(R)|"0".equals(R)){
					pause_time.setVisibility(View.INVISIBLE);
					pause_airport.setVisibility(View.INVISIBLE);
				}else{
					//经停信息列表，每项包含City、FTime、TTime
					JSONArray stops=new JSONArray(jsonObject.getString("C"));
					// Each pass overwrites city and times, so the views show the last entry of C.
					// times is FTime formatted with pattern HH:mm, a dash, then TTime formatted
					// the same way.
					for (int k=0;k<stops.length();k++) {
						city=((JSONObject)stops.opt(k)).getString("City");
						times=UtilCollection.get_format_date_str("HH:mm", ((JSONObject)stops.opt(k)).getString("FTime"))+"-"+UtilCollection.get_format_date_str("HH:mm", ((JSONObject)stops.opt(k)).getString("TTime"));
					}
					// A blank city leaves the views as they were. Any exception while parsing is
					// caught below and also leaves them unchanged.
					if(!"".equals(city.toString().trim())){
						pause_airport.setVisibility(View.VISIBLE);
						pause_airport.setText("-经停"+city+"-");
						pause_time.setVisibility(View.VISIBLE);
						pause_time.setText(times);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
