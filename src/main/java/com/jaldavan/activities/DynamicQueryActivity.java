/*
 * Collects a departure and an arrival city for a flight-status search and shows today's date. Each
 * city row opens SelectCityActivity for a result with request code 1, passing "city" as "3" for
 * departure or "4" for arrival along with the name currently shown. onActivityResult uses the
 * returned boolean "flag" to pick which field to fill. The query button sends both trimmed names
 * to DynamicSelectActivity. init must run before add_listener, because the listeners are attached
 * to the views it looks up.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.utils.UtilCollection;

public class DynamicQueryActivity extends Activity implements View.OnClickListener {

	private LinearLayout dynamic_depart_layout, dynamic_arrival_layout;
	private TextView dynamic_depart_city, dynamic_arrival_city, dynamic_query_date;
	private Button dynamic_query_button;
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.dynamic_query);
		init();
		add_listener();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The date is reset on every resume, including each return from the city picker.
		dynamic_query_date.setText(UtilCollection.get_today_date());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both pickers use request code 1, so only "flag" tells them apart: true fills the
		// departure field and false fills the arrival field.
		if (requestCode == 1 && null != data) {
			boolean flag = data.getExtras().getBoolean("flag");
			String city_name = data.getExtras().getString("city_name");
			if (flag) {
				dynamic_depart_city.setText(city_name);
			} else {
				dynamic_arrival_city.setText(city_name);
			}
		}
	}

	private void add_listener() {
		dynamic_depart_layout.setOnClickListener(this);
		dynamic_arrival_layout.setOnClickListener(this);
		dynamic_query_button.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	private void init() {
		dynamic_depart_layout = (LinearLayout) findViewById(R.id.dynamic_depart_layout);
		dynamic_arrival_layout = (LinearLayout) findViewById(R.id.dynamic_arrival_layout);
		dynamic_depart_city = (TextView) findViewById(R.id.dynamic_depart_city);
		dynamic_arrival_city = (TextView) findViewById(R.id.dynamic_arrival_city);
		dynamic_query_date = (TextView) findViewById(R.id.dynamic_query_date);
		dynamic_query_button = (Button) findViewById(R.id.dynamic_query_button);
		back = (ImageView) findViewById(R.id.back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dynamic_depart_layout:// 选择航班的始发城市
			Intent select_depart_city_intent = new Intent(DynamicQueryActivity.this, SelectCityActivity.class);
			select_depart_city_intent.putExtra("city", "3");
			// The picker receives the current departure name as "city_name_select".
			select_depart_city_intent.putExtra("city_name_select", dynamic_depart_city.getText().toString());
			startActivityForResult(select_depart_city_intent, 1);
			break;
		case R.id.dynamic_arrival_layout:// 选择航班的到达城市
			Intent select_arrival_city_intent = new Intent(DynamicQueryActivity.this, SelectCityActivity.class);
			select_arrival_city_intent.putExtra("city", "4");
			select_arrival_city_intent.putExtra("city_name_select", dynamic_arrival_city.getText().toString());
			startActivityForResult(select_arrival_city_intent, 1);
			break;
		case R.id.dynamic_query_button:
			Intent dynamic_select_intent = new Intent(this, DynamicSelectActivity.class);
			// These extras, "depart_city" and "arrival_city", are read in
			// DynamicSelectActivity.init.
			dynamic_select_intent.putExtra("depart_city",dynamic_depart_city.getText().toString().trim());
			dynamic_select_intent.putExtra("arrival_city",dynamic_arrival_city.getText().toString().trim());
			startActivity(dynamic_select_intent);
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}

	}
	
}
