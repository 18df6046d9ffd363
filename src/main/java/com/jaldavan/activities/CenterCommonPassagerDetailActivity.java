/*
 * Shows one passenger read-only from the intent extras that the passenger list sets on a row tap:
 * name, tel, card_type, number and passager_type. Only the back, call and home buttons get
 * listeners, and home goes to MainFragmentActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaldavan.utils.UtilCollection;

public class CenterCommonPassagerDetailActivity extends Activity implements View.OnClickListener {
	private TextView insert_passager_card_type_name;
	private TextView insert_passager_name, insert_passager_tel,
			insert_passager_card_number;
	private RadioGroup insert_passager_group;
	private RadioButton insert_passager_adult,insert_passager_child;
	private Button insert_passager_button, insert_passager_back,
			insert_passager_call, insert_passager_mainpage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_common_passager_detail);
		init();
		add_listener();
	}
	
	private void add_listener() {
		insert_passager_mainpage.setOnClickListener(this);
		insert_passager_call.setOnClickListener(this);
		insert_passager_back.setOnClickListener(this);
	}

	private void init() {
		insert_passager_card_type_name = (TextView) findViewById(R.id.insert_passager_card_type_name);
		insert_passager_group = (RadioGroup) findViewById(R.id.insert_passager_group);
		insert_passager_adult = (RadioButton) findViewById(R.id.insert_passager_adult);
		insert_passager_child = (RadioButton) findViewById(R.id.insert_passager_child);
		insert_passager_name = (TextView) findViewById(R.id.insert_passager_name);
		insert_passager_tel = (TextView) findViewById(R.id.insert_passager_tel);
		insert_passager_card_number = (TextView) findViewById(R.id.insert_passager_card_number);
		insert_passager_button = (Button) findViewById(R.id.insert_passager_button);
		insert_passager_back = (Button) findViewById(R.id.insert_passager_back);
		insert_passager_call = (Button) findViewById(R.id.insert_passager_call);
		insert_passager_mainpage = (Button) findViewById(R.id.insert_passager_mainpage);
		
		Intent intent = getIntent();
		insert_passager_name.setText(intent.getStringExtra("name"));
		insert_passager_tel.setText(intent.getStringExtra("tel"));
		// card_type is compared with the string "0": "0" shows the identity card label, and any
		// other value, including a missing extra, shows the passport label.
		if ("0".equals(intent.getStringExtra("card_type"))) {
			insert_passager_card_type_name.setText("身份证");
		}
		else {
			insert_passager_card_type_name.setText("护照");
		}
		insert_passager_card_number.setText(intent.getStringExtra("number"));
		// Only an exact "Adult" checks the adult button; any other value, or no extra at all,
		// checks the child button, so one of the two is always set.
		if ("Adult".equals(intent.getStringExtra("passager_type"))) {
			insert_passager_adult.setChecked(true);
		}
		else {
			insert_passager_child.setChecked(true);
		}
		
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.insert_passager_back:
			finish();
			break;
		case R.id.insert_passager_call:
			UtilCollection.call(this);
			break;
		case R.id.insert_passager_mainpage:
			// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
			// MainFragmentActivity in the task rather than stacking another copy on top.
			Intent mainpage_intent = new Intent(this, MainFragmentActivity.class);
			mainpage_intent
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage_intent);
			break;
		}
	}
}
