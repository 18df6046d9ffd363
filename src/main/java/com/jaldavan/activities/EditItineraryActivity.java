/*
 * Edits an existing itinerary-recipient record passed in as the serializable "itinerary" extra,
 * using the insert-itinerary layout. init looks up the views and reads the record, and onResume
 * copies the record's fields into the inputs. The confirm button requires name, phone and address
 * after trimming, while postcode may be empty. It then writes the trimmed values into the record,
 * updates it through ItineraryDao and returns result code 2. The other icons go back, place a
 * call, or return to the main screen.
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

public class EditItineraryActivity extends Activity implements View.OnClickListener {
	private EditText insert_travel_itinerary_name, insert_travel_itinerary_tel, insert_travel_itinerary_address,
			insert_travel_itinerary_postcode;
	private Button insert_travel_itinerary_button;
	private Itinerary itinerary;
	private ImageView insert_travel_itinerary_back, insert_travel_itinerary_call, insert_travel_itinerary_mainpage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insert_travel_itinerary);
		init();
		add_listener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so the inputs are refilled from the record whenever the
		// screen comes back.
		insert_travel_itinerary_name.setText(itinerary.getName());
		insert_travel_itinerary_tel.setText(itinerary.getTel());
		insert_travel_itinerary_address.setText(itinerary.getAddress());
		insert_travel_itinerary_postcode.setText(itinerary.getPostcode());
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

		Bundle extras = getIntent().getExtras();
		// The starting intent must carry "itinerary"; onResume reads it right after onCreate.
		itinerary = (Itinerary) extras.getSerializable("itinerary");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.insert_travel_itinerary_back:
			finish();
			break;
		// 拨打电话
		case R.id.insert_travel_itinerary_call:
			UtilCollection.call(this);
			break;
		case R.id.insert_travel_itinerary_mainpage:
			// 进入主界面
			Intent mainpage_intent = new Intent(this,
					MainFragmentActivity.class);
			mainpage_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage_intent);
			break;
		case R.id.insert_travel_itinerary_button:// 确定按钮，讲相应的内容写入itinerary实体类中
			// The fields are checked in order and only the first empty one gets a toast; for
			// example, an empty name and phone shows only the name message.
			if ("".equals(insert_travel_itinerary_name.getText().toString().trim())) {
				UtilCollection.show_toast(this, "请输入接收行程单的姓名！");
			} else if ("".equals(insert_travel_itinerary_tel.getText().toString().trim())) {
				UtilCollection.show_toast(this, "请输入接收行程单的电话号码！");
			} else if ("".equals(insert_travel_itinerary_address.getText().toString().trim())) {
				UtilCollection.show_toast(this, "请输入接收行程单的地址！");
			} else {
				// With no login message nothing is saved and the screen stays open, with no
				// message shown.
				if (SysApplication.getInstance().getLogin_message()!=null) {
					itinerary.setAddress(insert_travel_itinerary_address.getText().toString().trim());
					itinerary.setName(insert_travel_itinerary_name.getText().toString().trim());
					itinerary.setPostcode(insert_travel_itinerary_postcode.getText().toString().trim());
					itinerary.setTel(insert_travel_itinerary_tel.getText().toString().trim());
					
					// The screen closes after this update whatever it returns.
					new ItineraryDao(this).update(itinerary);
					
					Intent select_travel_itinerary_intent = new Intent(
							EditItineraryActivity.this,
							SelectTravelItineraryActivity.class);
					// The result intent carries no extras, so the caller gets only code 2.
					setResult(2, select_travel_itinerary_intent);
					finish();
				}
			}
			break;

		default:
			break;
		}
	}
}
