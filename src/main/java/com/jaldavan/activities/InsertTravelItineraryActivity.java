/*
 * Collects a recipient's name, phone, address and optional postcode for a travel itinerary, checks
 * them, and stores them as an Itinerary row for the logged-in member. onCreate registers the
 * screen with SysApplication, inflates the layout, and looks up the views in init. It wires the
 * click listeners only after that, because add_listener needs the fields that init sets. All four
 * buttons share onClick, which dispatches on view id. A successful save returns result code 1 to
 * the caller and closes the screen.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jaldavan.dao.ItineraryDao;
import com.jaldavan.domain.Itinerary;
import com.jaldavan.utils.UtilCollection;

/**
 * 行程单
 * 
 * @category 选择行程单地址界面的添加行程单界面
 * 
 */
public class InsertTravelItineraryActivity extends Activity implements View.OnClickListener {

	private ImageView insert_travel_itinerary_back, insert_travel_itinerary_mainpage, insert_travel_itinerary_call;

	private EditText insert_travel_itinerary_name, insert_travel_itinerary_tel, insert_travel_itinerary_address,
			insert_travel_itinerary_postcode;

	private Button insert_travel_itinerary_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insert_travel_itinerary);
		init();
		add_listener();
	}

	private void add_listener() {
		insert_travel_itinerary_button.setOnClickListener(this);
		insert_travel_itinerary_back.setOnClickListener(this);
		insert_travel_itinerary_call.setOnClickListener(this);
		insert_travel_itinerary_mainpage.setOnClickListener(this);
	}

	private void init() {
		insert_travel_itinerary_name = (EditText) findViewById(R.id.insert_travel_itinerary_name);
		insert_travel_itinerary_tel = (EditText) findViewById(R.id.insert_travel_itinerary_tel);
		insert_travel_itinerary_address = (EditText) findViewById(R.id.insert_travel_itinerary_address);
		insert_travel_itinerary_postcode = (EditText) findViewById(R.id.insert_travel_itinerary_postcode);

		insert_travel_itinerary_button = (Button) findViewById(R.id.insert_travel_itinerary_button);
		insert_travel_itinerary_back = (ImageView) findViewById(R.id.insert_travel_itinerary_back);
		insert_travel_itinerary_call = (ImageView) findViewById(R.id.insert_travel_itinerary_call);
		insert_travel_itinerary_mainpage = (ImageView) findViewById(R.id.insert_travel_itinerary_mainpage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.insert_travel_itinerary_back:
			finish();
			break;
		case R.id.insert_travel_itinerary_call:
			UtilCollection.call(InsertTravelItineraryActivity.this);
			break;
		case R.id.insert_travel_itinerary_mainpage:
			Intent mainpage_intent = new Intent(InsertTravelItineraryActivity.this, MainFragmentActivity.class);
			// CLEAR_TOP clears every activity above an existing MainFragmentActivity in the task,
			// this screen included, instead of stacking another copy on top.
			mainpage_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage_intent);
			break;
		case R.id.insert_travel_itinerary_button:
			// The checks run in the order name, phone, address, and each stops at its first
			// failure with its own toast. The postcode is never checked and may be left empty.
			if ("".equals(insert_travel_itinerary_name.getText().toString().trim())) {
				UtilCollection.show_toast(InsertTravelItineraryActivity.this, "请输入接收行程单的姓名！");
				return;
			}
			if (!UtilCollection.is_mobile_number(insert_travel_itinerary_tel.getText().toString().trim())) {
				UtilCollection.show_toast(InsertTravelItineraryActivity.this, "请输入接收行程单正确的电话号码！");
				return;
			}
			if ("".equals(insert_travel_itinerary_address.getText().toString().trim())) {
				UtilCollection.show_toast(InsertTravelItineraryActivity.this, "请输入接收行程单的地址！");
				return;
			}

			// Nothing is saved and no message appears when no login is held. When one is, the
			// member's M_ID becomes the new row's account.
			if (SysApplication.getInstance().getLogin_message() != null) {
				Itinerary itinerary = new Itinerary();
				itinerary.setAddress(insert_travel_itinerary_address.getText().toString().trim());
				itinerary.setName(insert_travel_itinerary_name.getText().toString().trim());
				itinerary.setPostcode(insert_travel_itinerary_postcode.getText().toString().trim());
				itinerary.setTel(insert_travel_itinerary_tel.getText().toString().trim());
				itinerary.setAccount(SysApplication.getInstance().getLogin_message().getM_ID());
				ItineraryDao dao = new ItineraryDao(InsertTravelItineraryActivity.this);
				// An insert result of -1 is treated as failure and leaves the form open for a
				// retry. Any other value closes the screen with result code 1, so the caller can
				// tell a row was added.
				long code = dao.insert(itinerary);
				if (code != -1) {
					Intent select_travel_itinerary_intent = new Intent(InsertTravelItineraryActivity.this,
							SelectTravelItineraryActivity.class);
					setResult(1, select_travel_itinerary_intent);
					finish();
				} else {
					UtilCollection.show_toast(InsertTravelItineraryActivity.this, "添加失败，请重试！");
				}
			}
			break;
		default:
			break;
		}
	}

}
