/*
 * Shows a hotel booking confirmation. Hotel-wide details come from the shared house message in
 * SysApplication, and per-booking details come from intent extras. The total price is computed
 * here from the room count and the per-room price. Back finishes the screen, and home returns to
 * the main screen.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class HouseOrderTrueActivity extends Activity implements View.OnClickListener{
	
	private Button back;
	private TextView total_price,house_name,house_address,house_tel,room_type,bed_type,check_in_date,check_out_date,room_count;
	private Button home;
	private TextView check_in_person,contacter,arrive_time,invoice,mobile_number;
	private TextView other_requirements;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_order_true);
		init();
		add_listener();
	}
	private void add_listener() {
		back.setOnClickListener(this);
		home.setOnClickListener(this);
	}
	private void init() {
		back = (Button) findViewById(R.id.back);
		home = (Button) findViewById(R.id.home);
		total_price = (TextView) findViewById(R.id.total_price);
		house_name = (TextView) findViewById(R.id.house_name);
		house_address = (TextView) findViewById(R.id.house_address);
		house_tel = (TextView) findViewById(R.id.house_tel);
		room_type = (TextView) findViewById(R.id.room_type);
		bed_type = (TextView) findViewById(R.id.bed_type);
		check_in_date = (TextView) findViewById(R.id.check_in_date);
		check_out_date = (TextView) findViewById(R.id.check_out_date);
		room_count = (TextView) findViewById(R.id.room_count);
		check_in_person = (TextView) findViewById(R.id.check_in_person);
		contacter = (TextView) findViewById(R.id.contacter);
		// bed_type is looked up again here, and it is still the same view, so its later setText is
		// unaffected.
		bed_type = (TextView) findViewById(R.id.bed_type);
		mobile_number = (TextView) findViewById(R.id.mobile_number);
		arrive_time = (TextView) findViewById(R.id.arrive_time);
		invoice = (TextView) findViewById(R.id.invoice);
		other_requirements = (TextView) findViewById(R.id.other_requirements);
		
		Intent intent = getIntent();
		// Both strings are parsed as ints and multiplied: 2 rooms at a TotalPrice of "300" shows
		// "600". A missing or non-integer value throws NumberFormatException, and decimal prices
		// are not accepted.
		String price = Integer.parseInt(intent.getStringExtra("room_count"))*Integer.parseInt(SysApplication.getInstance().getHouseMessage().getTotalPrice())+"";
		total_price.setText(price);
		house_name.setText(SysApplication.getInstance().getHouseMessage().getHotelNameCN());
		house_address.setText(SysApplication.getInstance().getHouseMessage().getAddress());
		house_tel.setText(SysApplication.getInstance().getHouseMessage().getHotelTel());
		room_type.setText(SysApplication.getInstance().getHouseMessage().getRoomtypename());
		bed_type.setText(SysApplication.getInstance().getHouseMessage().getBedtype());
		check_in_date.setText(SysApplication.getInstance().getHouseMessage().getInDate());
		check_out_date.setText(SysApplication.getInstance().getHouseMessage().getOutDate());
		room_count.setText(intent.getStringExtra("room_count"));
		check_in_person.setText(intent.getStringExtra("check_in_name"));
		contacter.setText(intent.getStringExtra("Contacter"));
		mobile_number.setText(intent.getStringExtra("Mobile"));
		arrive_time.setText(intent.getStringExtra("check_in_time"));
		// Only an exact "1" shows the with-invoice label. Any other value, including a missing
		// extra, shows the no-invoice label.
		if("1".equals(intent.getStringExtra("whether_invoice_information"))){
			invoice.setText("有发票");
		}else{
			invoice.setText("无发票");
		}
		other_requirements.setText(intent.getStringExtra("Content"));
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.home:
			Intent home_intent = new Intent(HouseOrderTrueActivity.this,MainFragmentActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses a MainFragmentActivity already in the task and
			// removes the booking screens above it, so back does not return to them.
			home_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home_intent);
			break;
		}
	}
}
