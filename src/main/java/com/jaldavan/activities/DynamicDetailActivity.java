/*
 * Shows the status detail of one flight, passed as the DynamicItem extra "items", and fills every
 * view once in onCreate. In the item's fields, the string "false" marks a value with no data.
 * Delay text comes from UtilCollection.time_difference, which compares the actual time with the
 * planned time, both placed on today's date. A delay row is hidden when its delay is unknown, when
 * the flight is cancelled, or when the difference is negative. The state text takes one of two
 * colours, depending on the state.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.domain.DynamicItem;
import com.jaldavan.utils.UtilCollection;

public class DynamicDetailActivity extends Activity implements View.OnClickListener {

	private ImageView back;
	
	private TextView dynamic_depart_arrive_city;
	private TextView depart_airplane_number;
	private TextView dynamic_depart_date;
	private TextView state_text;
	private TextView plan_depart_time;
	private TextView depart_airport;
	private TextView reality_depart_time;
	private TextView depart_late_time;
	private TextView depart_terminal;
	private TextView plan_arrive_time;
	private TextView arrive_airport;
	private TextView reality_arrive_time;
	private TextView arrive_late_time;
	private TextView arrive_terminal;
	private LinearLayout depart_late_time_layout;
	private LinearLayout arrive_late_time_layout;
	private TextView reality_arrive_time_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers this activity with the application-wide SysApplication instance before the
		// framework's own onCreate runs.
		SysApplication.getInstance().addActivity(this); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_select_detail);
		init();
		add_listener();
	}

	private void add_listener() {
		back.setOnClickListener(this);
	}
	
	private void init() {
		reality_arrive_time_view = (TextView) findViewById(R.id.reality_arrive_time_view);
		depart_late_time_layout = (LinearLayout) findViewById(R.id.depart_late_time_layout);
		arrive_late_time_layout = (LinearLayout) findViewById(R.id.arrive_late_time_layout);
		back = (ImageView) findViewById(R.id.back);
		dynamic_depart_arrive_city = (TextView) findViewById(R.id.dynamic_depart_arrive_city);
		depart_airplane_number = (TextView) findViewById(R.id.depart_airplane_number);
		dynamic_depart_date = (TextView) findViewById(R.id.dynamic_depart_date);
		state_text = (TextView) findViewById(R.id.state_text);
		plan_depart_time = (TextView) findViewById(R.id.plan_depart_time);
		depart_airport = (TextView) findViewById(R.id.depart_airport);
		reality_depart_time = (TextView) findViewById(R.id.reality_depart_time);
		depart_late_time = (TextView) findViewById(R.id.depart_late_time);
		depart_terminal = (TextView) findViewById(R.id.depart_terminal);
		plan_arrive_time = (TextView) findViewById(R.id.plan_arrive_time);
		arrive_airport = (TextView) findViewById(R.id.arrive_airport);
		reality_arrive_time = (TextView) findViewById(R.id.reality_arrive_time);
		arrive_late_time = (TextView) findViewById(R.id.arrive_late_time);
		arrive_terminal = (TextView) findViewById(R.id.arrive_terminal);
		
		// Precondition: the intent must carry a DynamicItem under "items". A missing item throws
		// here or in the next lines, which sit outside the try block.
		DynamicItem dynamicItem = (DynamicItem) getIntent().getSerializableExtra("items");
		dynamic_depart_arrive_city.setText(dynamicItem.getFlightDep()+"-"+dynamicItem.getFlightArr());
		depart_airplane_number.setText(dynamicItem.getFlightCompany()+" "+dynamicItem.getFlightNo());
		dynamic_depart_date.setText(dynamicItem.getFlightDate());
		state_text.setText(dynamicItem.getFlightState());
		

		try{
			// 计划起飞时间
			plan_depart_time.setText(dynamicItem.getFlightDeptimePlan());
			// 出发机场
			depart_airport.setText(dynamicItem.getFlightDepAirport());
			//实际起飞时间  延误时间
			if(!"false".equals(dynamicItem.getFlightDeptime())){
				// The actual time is an "HH:mm" string. For "10:45" the argument becomes today's
				// date + " 10:45:00", and the planned time is built the same way. The result is
				// shown with the minutes unit appended.
				reality_depart_time.setText(dynamicItem.getFlightDeptime());
				// 比较实际和计划时间     计算延误时间
				depart_late_time.setText(UtilCollection.time_difference(UtilCollection.get_today_date()+" "+dynamicItem.getFlightDeptime()+":00",UtilCollection.get_today_date()+" "+dynamicItem.getFlightDeptimePlan()+":00")+"分钟");
			}else{
				// With no actual time, a state of "计划" after trimming shows "正常" in both fields,
				// and any other state shows "待定". The delay row is hidden in both cases.
				if("计划".equals(dynamicItem.getFlightState().trim())){ 
					reality_depart_time.setText("正常");
					depart_late_time.setText("正常");
					
				}else{
					reality_depart_time.setText("待定");
					depart_late_time.setText("待定");
				}
				depart_late_time_layout.setVisibility(View.INVISIBLE);
			}
			
			// 航站楼
			if ("false".equals(dynamicItem.getFlightTerminal().trim())) {
				depart_terminal.setText("-");
			}else{
				depart_terminal.setText(dynamicItem.getFlightTerminal());
			}
			//计划到达时间
			plan_arrive_time.setText(dynamicItem.getFlightArrtimePlan());
			//到达机场
			arrive_airport.setText(dynamicItem.getFlightArrAirport());
			//实际到达
			if(!"false".equals(dynamicItem.getFlightArrtime())){
				reality_arrive_time.setText(dynamicItem.getFlightArrtime());
				//延误时间
				arrive_late_time.setText(UtilCollection.time_difference(UtilCollection.get_today_date()+" "+dynamicItem.getFlightArrtime()+":00",UtilCollection.get_today_date()+" "+dynamicItem.getFlightArrtimePlan()+":00")+"分钟");
			}else{
				if("计划".equals(dynamicItem.getFlightState().trim())){
					reality_arrive_time.setText("正常");
					arrive_late_time.setText("正常");
					
				}else{
					reality_arrive_time.setText("待定");
					arrive_late_time.setText("待定");
				}
				
				arrive_late_time_layout.setVisibility(View.INVISIBLE);
			}
			//到达航站楼
			if("false".equals(dynamicItem.getFlightHTerminal())){
				arrive_terminal.setText("-");
			}else{
				arrive_terminal.setText(dynamicItem.getFlightHTerminal());
			}
			// For an arrived flight, the label next to the actual arrival time is replaced with
			// the arrival wording.
			if("到达".equals(dynamicItem.getFlightState())){
				reality_arrive_time_view.setText("到达");
			}
			//航班状态判断字体颜色
			if("计划".equals(dynamicItem.getFlightState()) || "到达".equals(dynamicItem.getFlightState()) || "备降".equals(dynamicItem.getFlightState()) || "起飞".equals(dynamicItem.getFlightState())){
					state_text.setTextColor(0xff0abef9);
			}else if("取消".equals(dynamicItem.getFlightState()) || "延误".equals(dynamicItem.getFlightState()) || "返航".equals(dynamicItem.getFlightState())){
				state_text.setTextColor(0xffed0722);
			}

			//取消状态隐藏延误时间
			if("取消".equals(dynamicItem.getFlightState())){
					depart_late_time_layout.setVisibility(View.INVISIBLE);
					arrive_late_time_layout.setVisibility(View.INVISIBLE);
			}
			
			//延误时间为负数问题
			
			if(!"false".equals(dynamicItem.getFlightDeptime())){
				Log.i("time_difference", "111");
				if(UtilCollection.time_difference(UtilCollection.get_today_date()+" "+dynamicItem.getFlightDeptime()+":00",UtilCollection.get_today_date()+" "+dynamicItem.getFlightDeptimePlan()+":00")<0){
					depart_late_time_layout.setVisibility(View.INVISIBLE);
					Log.i("time_difference", "222");
				}
				Log.i("time_difference", "333");
			}
			
			// This check trims the arrival time, while the earlier arrival check did not. An
			// untrimmed " false" would therefore be shown as a time above and then reach
			// time_difference here.
			if(!"false".equals(dynamicItem.getFlightArrtime().trim())){
				Log.i("time_difference", "444");
				if(UtilCollection.time_difference(UtilCollection.get_today_date()+" "+dynamicItem.getFlightArrtime()+":00",UtilCollection.get_today_date()+" "+dynamicItem.getFlightArrtimePlan()+":00")<0){
					Log.i("time_difference", "555");
					arrive_late_time_layout.setVisibility(View.INVISIBLE);
				}
				Log.i("time_difference", "666");
			}
			
		}catch (Exception e) {
			// Any exception stops filling the remaining fields, which keep their layout defaults,
			// and is logged with its stack trace.
			Log.e("DynamicDetailActivity", "Failed to fill flight status details", e);
		}
		
	}
	@Override
	public void onClick(View v) {
		// Only the back button is registered, so every other id falls through to the default case.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}

	}
}
