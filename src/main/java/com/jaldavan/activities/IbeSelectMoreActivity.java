/*
 * Lets the user narrow a flight list by departure airport, arrival airport, time band, plane type
 * and airline, and hands the choices back to the caller. init injects the annotated views, fills
 * the fixed time bands and takes the other choice lists and current choices from the launching
 * intent. add_listener must follow init because the views are null until they are injected. Each
 * row opens the one shared popup with a fresh adapter bound to that row's list and text view, and
 * the select button returns the texts shown.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldavan.adapters.PopIbeSelectMoreAdapter;
import com.jaldavan.utils.UtilCollection;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class IbeSelectMoreActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.start_layout)
	private LinearLayout start_layout;
	@ViewInject(R.id.start_text)
	private TextView start_text;
	@ViewInject(R.id.end_layout)
	private LinearLayout end_layout;
	@ViewInject(R.id.end_text)
	private TextView end_text;
	@ViewInject(R.id.time_layout)
	private LinearLayout time_layout;
	@ViewInject(R.id.time_text)
	private TextView time_text;
	@ViewInject(R.id.plane_type_layout)
	private LinearLayout plane_type_layout;
	@ViewInject(R.id.plane_type_text)
	private TextView plane_type_text;
	@ViewInject(R.id.space_layout)
	private LinearLayout space_layout;
	@ViewInject(R.id.space_text)
	private TextView space_text;
	@ViewInject(R.id.company_layout)
	private LinearLayout company_layout;
	@ViewInject(R.id.company_text)
	private TextView company_text;
	@ViewInject(R.id.select)
	private Button select;

	/**
	 * One popup instance is reused by every picker; only its adapter changes between rows.
	 */
	private PopupWindow popupWindow;
	/**
	 * The only list built here; the others are replaced in init by intent extras, so they are null
	 * if the caller leaves them out.
	 */
	private List<String> time_data = new ArrayList<String>();
	private List<String> start_data = new ArrayList<String>();
	private List<String> end_data = new ArrayList<String>();
	private List<String> plane_type_data = new ArrayList<String>();
	private List<String> space_data = new ArrayList<String>();
	private List<String> company_data = new ArrayList<String>();
	private PopIbeSelectMoreAdapter popAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ibe_select_more);
		init();
		add_listener();
	}

	private void add_listener() {
		back.setOnClickListener(this);
		select.setOnClickListener(this);
		time_layout.setOnClickListener(this);
		start_layout.setOnClickListener(this);
		end_layout.setOnClickListener(this);
		plane_type_layout.setOnClickListener(this);
		space_layout.setOnClickListener(this);
		company_layout.setOnClickListener(this);

	}

	private void init() {
		// Fills every @ViewInject field from the layout set in onCreate; all view fields are null
		// before this call.
		ViewUtils.inject(this);
		popupWindow = new PopupWindow(this);
		Intent intent = getIntent();
		// The first entry, meaning no limit, lets the user clear the time filter.
		time_data.add("不限");
		time_data.add("00:00-06:00");
		time_data.add("06:00-12:00");
		time_data.add("12:00-18:00");
		time_data.add("18:00-24:00");
		start_data = intent.getStringArrayListExtra("flnames");
		end_data = intent.getStringArrayListExtra("tlnames");
		plane_type_data = intent.getStringArrayListExtra("plannames");
		company_data = intent.getStringArrayListExtra("ezmnames");

		// The incoming time choice is read from "dtime" but returned under "time", so callers use
		// different keys on each side.
		time_text.setText(intent.getStringExtra("dtime"));
		start_text.setText(intent.getStringExtra("flname"));
		end_text.setText(intent.getStringExtra("tlname"));
		plane_type_text.setText(intent.getStringExtra("planname"));
		company_text.setText(intent.getStringExtra("ezmname"));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.select:
			// Reuses the launching intent, so the caller also gets back every extra it sent, with
			// the five choices overwritten or added.
			Intent intent = getIntent();
			intent.putExtra("time", time_text.getText().toString());
			intent.putExtra("flname", start_text.getText().toString());
			intent.putExtra("tlname", end_text.getText().toString());
			intent.putExtra("planname", plane_type_text.getText().toString());
			intent.putExtra("ezmname", company_text.getText().toString());
			// Result code 1 marks a confirmed selection; back finishes with the default canceled
			// result.
			setResult(1, intent);
			finish();
			break;
		case R.id.company_layout:
			// Each click builds a new adapter that ties this list to the text view the popup's
			// choice should update.
			popAdapter = new PopIbeSelectMoreAdapter(this, company_data,
					R.layout.popup_window_text, popupWindow, company_text);
			UtilCollection.showPopupWindowIbeMore(0, 0, this,
					getWindowManager().getDefaultDisplay(), popAdapter,
					popupWindow, company_text);
			break;
		case R.id.time_layout:
			popAdapter = new PopIbeSelectMoreAdapter(this, time_data,
					R.layout.popup_window_text, popupWindow, time_text);
			UtilCollection.showPopupWindowIbeMore(0, 0, this,
					getWindowManager().getDefaultDisplay(), popAdapter,
					popupWindow, time_text);
			break;
		case R.id.start_layout:
			popAdapter = new PopIbeSelectMoreAdapter(this, start_data,
					R.layout.popup_window_text, popupWindow, start_text);
			UtilCollection.showPopupWindowIbeMore(0, 0, this,
					getWindowManager().getDefaultDisplay(), popAdapter,
					popupWindow, start_text);
			break;
		case R.id.end_layout:
			popAdapter = new PopIbeSelectMoreAdapter(this, end_data,
					R.layout.popup_window_text, popupWindow, end_text);
			UtilCollection.showPopupWindowIbeMore(0, 0, this,
					getWindowManager().getDefaultDisplay(), popAdapter,
					popupWindow, end_text);
			break;
		case R.id.plane_type_layout:
			popAdapter = new PopIbeSelectMoreAdapter(this, plane_type_data,
					R.layout.popup_window_text, popupWindow, plane_type_text);
			UtilCollection.showPopupWindowIbeMore(0, 0, this,
					getWindowManager().getDefaultDisplay(), popAdapter,
					popupWindow, plane_type_text);
			break;

		// Any other id, space_layout among them, falls through here and does nothing.
		default:
			break;
		}

	}

}
