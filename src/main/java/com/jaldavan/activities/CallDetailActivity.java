/*
 * Shows one visit record that the list screen put in the static map Constant.chuchai_list_details
 * before starting this activity. init copies that map's fields into the text views and loads the
 * picture when its path is non-empty. Tapping the picture opens a dialog with the same drawable,
 * and tapping the dialog closes it. Both the back view and the hardware back key set
 * Constant.chaichai_list_type to 7 before finishing, so CallManagementActivity.onStart skips its
 * reload once.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.ImageUtils;

import java.util.HashMap;
import java.util.Map;

public class CallDetailActivity extends Activity implements View.OnClickListener {
	private ImageView back, picture;
	private TextView company, name, location, time, summarize, type;
	private Map<String, Object> map = new HashMap<String, Object>();
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_detail);
		init();
		add_listener();
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		company = (TextView) findViewById(R.id.company);
		name = (TextView) findViewById(R.id.name);
		location = (TextView) findViewById(R.id.location);
		picture = (ImageView) findViewById(R.id.picture);
		time = (TextView) findViewById(R.id.time);
		summarize = (TextView) findViewById(R.id.summarize);
		type = (TextView) findViewById(R.id.type);
		// Every key read below must map to a non-null value, because a missing key makes toString
		// throw a NullPointerException inside onCreate.
		map = Constant.chuchai_list_details;
		time.setText(map.get("Vis_AddTimes").toString());
		name.setText(map.get("Vis_Mname").toString());
		company.setText(map.get("Vis_CusName").toString());
		location.setText(map.get("Vis_Addr").toString());
		// An empty picture path skips loading, so the image view keeps its layout default.
		if (!"".equals(map.get("Vis_Pics").toString())) {
			try {
				ImageUtils.loadImage(picture.getContext(), map.get("Vis_Pics")
						.toString(), picture);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		summarize.setText(map.get("Vis_Content").toString());

		type.setText(map.get("Vis_ClassName").toString());
	}

	private void add_listener() {
		back.setOnClickListener(this);
		picture.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any action except ACTION_UP finishes the screen, so the key-down of the press does the
		// work and the later up event is never handled here.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() != KeyEvent.ACTION_UP) {
			// A non-zero value tells CallManagementActivity.onStart to reset the flag to 0 and
			// keep its current list instead of reloading.
			Constant.chaichai_list_type = 7;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public Dialog getDialog() {
		Dialog dialog = new Dialog(CallDetailActivity.this,
				R.style.MyDialog);
		dialog.setContentView(R.layout.camaradialog);

		ImageView imageView = (ImageView) dialog
				.findViewById(R.id.imageView);
		// Copies whatever drawable the picture view holds at tap time, which is the layout default
		// if loading has not finished.
		imageView.setImageDrawable(picture.getDrawable());
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Constant.chaichai_list_type = 7;
			finish();
			break;

		case R.id.picture:
			dialog = getDialog();
			dialog.show();
			break;
		}
	}
}
