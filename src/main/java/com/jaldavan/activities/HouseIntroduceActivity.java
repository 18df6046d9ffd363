/*
 * Shows a hotel's introduction from intent extras: the name in the title, plus floor, room count,
 * opening date and long description. The back button only finishes the activity.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HouseIntroduceActivity extends Activity implements View.OnClickListener{
	
	private ImageView back;
	private TextView title_detail,floor_number,room_number,start_business,fitment_time,introduce;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_introduce);
		init();
		add_listener();
	}
	private void add_listener() {
		back.setOnClickListener(this);
	}
	private void init() {
		title_detail = (TextView) findViewById(R.id.title_detail);
		back = (ImageView) findViewById(R.id.back);
		
		floor_number = (TextView) findViewById(R.id.floor_number);
		room_number = (TextView) findViewById(R.id.room_number);
		start_business = (TextView) findViewById(R.id.start_business);
		fitment_time = (TextView) findViewById(R.id.fitment_time);
		introduce = (TextView) findViewById(R.id.introduce);
		
		Intent intent = getIntent();
		// Each extra read here is trimmed, so all of them must be present in the intent or a
		// NullPointerException is thrown.
		String LongDesc = intent.getStringExtra("LongDesc").toString();
		floor_number.setText(intent.getStringExtra("Floor").trim());
		room_number.setText(intent.getStringExtra("RoomQuantity").trim());
		start_business.setText(intent.getStringExtra("OpenDate").trim());
		
		title_detail.setText(intent.getStringExtra("HotelName").trim());
		// After trimming, every full-width space character is removed from the description, not
		// only those at the ends.
		introduce.setText(LongDesc.trim().replaceAll("　", ""));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
