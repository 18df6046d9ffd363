/*
 * Lets the user choose how a travel itinerary is handled and hands the choice back to the calling
 * screen. The choice is a flag string from "0" to "5". "0", "1" and "2" match the three options
 * that hide the mailing panel. "3", "4" and "5" mean travel_itinerary_need_itinerary with the
 * part_prices, ping_prices or else_prices mailing option. onCreate restores the flag and recipient
 * from SysApplication's static fields, the radio listeners keep airport_flag in step with the
 * buttons, SelectTravelItineraryActivity supplies the recipient through onActivityResult, and the
 * submit button writes both back to SysApplication before finishing.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaldavan.domain.Itinerary;
import com.jaldavan.utils.UtilCollection;

/**
 * 行程单  TravelItineraryActivity
 */
public class TravelItineraryActivity extends Activity implements
		View.OnClickListener {
	private ImageView iv_back, iv_tel, iv_home;

	/** 行程单 单选按钮 */
	private RadioGroup travel_itinerary_radiogroup;
	/** 邮寄方式*/
	private RadioGroup post_way_group;
	/** 选择行程单*/
	private LinearLayout travel_itinerary_content;
	/** 行程单选项按钮*/
	private RadioButton travel_itinerary_no_itinerary,
			travel_itinerary_airport_print, travel_itinerary_company_itinerary,
			travel_itinerary_need_itinerary;
	 /** 邮寄方式选项按钮*/
	private RadioButton part_prices, ping_prices, else_prices;
	/** 收件人， 地址，电话*/
	private TextView travel_itinerary_name, travel_itinerary_address,
			travel_itinerary_tel;
	private Button travel_itinerary_button;

	/**
	 * Recipient chosen for mailing; set only from SysApplication.itinerary in onCreate or from the
	 * picker's result, and null until then.
	 */
	private Itinerary itinerary;

	/**
	 * Current selection code, kept in step by the radio listeners and written to
	 * SysApplication.airport_flag only on submit; defaults to "0".
	 */
	private String airport_flag = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_itinerary);
		// Listeners are attached before the saved choice is restored, so the setChecked calls
		// below may also fire them; the explicit assignments keep airport_flag matching the
		// restored value either way.
		init();
		add_listener();
		if ("0".equals(SysApplication.airport_flag)) {
			travel_itinerary_no_itinerary.setChecked(true);
			airport_flag = "0";
		}
        else if ("1".equals(SysApplication.airport_flag)) {
        	airport_flag = "1";
	        travel_itinerary_airport_print.setChecked(true);
	     }
	     else if ("2".equals(SysApplication.airport_flag)) {
	    	 airport_flag = "2";
	    	 travel_itinerary_company_itinerary.setChecked(true);
		} 
		else {
			// Any stored flag other than "0", "1" or "2", including null, lands here and shows the
			// mailing panel; for example "4" checks ping_prices, while an unrecognised value
			// leaves every mailing button as this code found it.
			travel_itinerary_need_itinerary.setChecked(true);
			travel_itinerary_content.setVisibility(View.VISIBLE);
			if ("3".equals(SysApplication.airport_flag)) {
				part_prices.setChecked(true);
				airport_flag = "3";
			} else if ("4".equals(SysApplication.airport_flag)) {
				airport_flag = "4";
				ping_prices.setChecked(true);
			} else if ("5".equals(SysApplication.airport_flag)) {
				airport_flag = "5";
				else_prices.setChecked(true);
			}
			// The saved recipient is restored only when the mailing option is active.
			if (SysApplication.itinerary != null) {
				itinerary = SysApplication.itinerary;
				travel_itinerary_name.setText(SysApplication.itinerary.getName());
				travel_itinerary_address.setText(SysApplication.itinerary.getAddress());
				travel_itinerary_tel.setText(SysApplication.itinerary.getTel());
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one used to open SelectTravelItineraryActivity; a null intent, as
		// when the user backs out of the picker, leaves the current recipient unchanged.
		if (requestCode == 1 && data != null) {
			// Assumes the returned intent carries an Itinerary under the "itinerary" key.
			itinerary = (Itinerary) data.getSerializableExtra("itinerary");
			travel_itinerary_name.setText(itinerary.getName());
			travel_itinerary_address.setText(itinerary.getAddress());
			travel_itinerary_tel.setText(itinerary.getTel());
		}
	}

	private void add_listener() {
		travel_itinerary_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == travel_itinerary_no_itinerary.getId()) {
					travel_itinerary_content.setVisibility(View.GONE);
					airport_flag = "0";
				} else if (checkedId == travel_itinerary_need_itinerary.getId()) {
					travel_itinerary_content.setVisibility(View.VISIBLE);
					if (ping_prices.isChecked()) {
						airport_flag = "4";
					} else if (else_prices.isChecked()) {
						airport_flag = "5";
					} else {
						airport_flag = "3";
					}
				} else if (checkedId == travel_itinerary_airport_print.getId()) {
					travel_itinerary_content.setVisibility(View.GONE);
					airport_flag = "1";
				} else if (checkedId == travel_itinerary_company_itinerary.getId()) {
					travel_itinerary_content.setVisibility(View.GONE);
					airport_flag = "2";
				}
			}
		});

		// Tapping a mailing option overwrites the code with "3", "4" or "5"; this group can only
		// be reached while the panel is visible.
		post_way_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == part_prices.getId()) {
					airport_flag = "3";
				} else if (checkedId == ping_prices.getId()) {
					airport_flag = "4";
				} else if (checkedId == else_prices.getId()) {
					airport_flag = "5";
				}
			}
		});
		// The whole panel is clickable and opens the recipient picker.
		travel_itinerary_content.setOnClickListener(this);
		travel_itinerary_button.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		iv_home.setOnClickListener(this);
		iv_tel.setOnClickListener(this);
	}

	private void init() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_tel = (ImageView) findViewById(R.id.iv_tel);
		iv_home = (ImageView) findViewById(R.id.iv_home);
		travel_itinerary_radiogroup = (RadioGroup) findViewById(R.id.travel_itinerary_radiogroup);
		post_way_group = (RadioGroup) findViewById(R.id.post_way_group);
		travel_itinerary_content = (LinearLayout) findViewById(R.id.travel_itinerary_content);
		travel_itinerary_no_itinerary = (RadioButton) findViewById(R.id.travel_itinerary_no_itinerary);
		travel_itinerary_airport_print = (RadioButton) findViewById(R.id.travel_itinerary_airport_print);
		travel_itinerary_company_itinerary = (RadioButton) findViewById(R.id.travel_itinerary_company_itinerary);
		travel_itinerary_need_itinerary = (RadioButton) findViewById(R.id.travel_itinerary_need_itinerary);
		part_prices = (RadioButton) findViewById(R.id.part_prices);
		ping_prices = (RadioButton) findViewById(R.id.ping_prices);
		else_prices = (RadioButton) findViewById(R.id.else_prices);
		travel_itinerary_name = (TextView) findViewById(R.id.travel_itinerary_name);
		travel_itinerary_address = (TextView) findViewById(R.id.travel_itinerary_address);
		travel_itinerary_tel = (TextView) findViewById(R.id.travel_itinerary_tel);
		travel_itinerary_button = (Button) findViewById(R.id.travel_itinerary_button);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_tel:
			UtilCollection.call(this);
			break;
		case R.id.iv_home:
			Intent home_intent = new Intent(this,MainFragmentActivity.class);
			// CLEAR_TOP reuses an existing MainFragmentActivity in the task and finishes the
			// activities above it, including this one.
			home_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home_intent);
			break;
		case R.id.travel_itinerary_content:
			Intent select_travel_itinerary_intent = new Intent(this,SelectTravelItineraryActivity.class);
			// Request code 1 is matched in onActivityResult.
			startActivityForResult(select_travel_itinerary_intent, 1);
			break;
		case R.id.travel_itinerary_button:
			// Mailing requires a recipient: an empty or whitespace-only name blocks submission
			// with a toast asking the user to choose one.
			if (travel_itinerary_need_itinerary.isChecked()) {
				if ("".equals(travel_itinerary_name.getText().toString().trim())) {
					UtilCollection.show_toast(this, "请选择收件人");
				} else {
					Intent fill_order_intent = new Intent(this,SubmitOrderActivity.class);
					// The choice travels back through SysApplication's static fields; the result
					// intent carries no extras, and result code 2 is what the caller receives.
					SysApplication.itinerary = itinerary;
					SysApplication.airport_flag = airport_flag;
					setResult(2, fill_order_intent);
					finish();
				}
			} else {
				Intent fill_order_intent = new Intent(this,SubmitOrderActivity.class);
				// Without mailing, the stored recipient is cleared so that a later visit does not
				// restore it.
				SysApplication.itinerary = null;
				SysApplication.airport_flag = airport_flag;
				setResult(2, fill_order_intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
