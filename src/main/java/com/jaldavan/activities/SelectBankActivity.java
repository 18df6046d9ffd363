/*
 * Lets the user pick a bank from Constant.banks and returns the choice to the caller. Each entry
 * is split on "~". The part before it is shown in the list, and the part after it is sent back as
 * the "bank" extra with result code 617.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.UtilCollection;

public class SelectBankActivity extends Activity implements View.OnClickListener {
	private ListView listView;
	private ArrayAdapter<String> adapter;
	private String[] banks;
	private ImageView select_bank_back, select_bank_tel, select_bank_home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_bank);
		init();
		add_listener();
	}

	private void add_listener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// For an entry "X~Y", the list shows X and the caller receives Y. Every entry
				// needs a "~", or index 1 does not exist.
				intent.putExtra("bank", banks[position].split("~")[1]);
				setResult(617, intent);
				finish();
			}
		});
		select_bank_back.setOnClickListener(this);
		select_bank_tel.setOnClickListener(this);
		select_bank_home.setOnClickListener(this);
	}

	private void init() {
		listView = (ListView) findViewById(R.id.select_bank_listview);
		adapter = new ArrayAdapter<String>(this, R.layout.bank_item);
		banks = Constant.banks;
		for (int i = 0; i < banks.length; i++) {
			adapter.add(banks[i].split("~")[0]);
		}
		select_bank_back = (ImageView) findViewById(R.id.select_bank_back);
		select_bank_tel = (ImageView) findViewById(R.id.select_bank_tel);
		select_bank_home = (ImageView) findViewById(R.id.select_bank_home);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is filled once in init() and attached again on each resume.
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_bank_back:
			finish();
			break;
		case R.id.select_bank_tel:
			UtilCollection.call(this);
			break;
		case R.id.select_bank_home:
			Intent mainpage = new Intent(this, MainFragmentActivity.class);
			// CLEAR_TOP closes the activities above an existing MainFragmentActivity in the task,
			// so the user returns to that main screen.
			mainpage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage);
			break;

		default:
			break;
		}
	}
}
