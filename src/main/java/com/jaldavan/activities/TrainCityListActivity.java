/*
 * Reads every train city name from the local train_city table in one pass, sorted by initial, and
 * shows them in a plain ListView built in code with no layout file. The tapped name is packed into
 * a result intent, and the activity finishes so the caller can read it in onActivityResult.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldavan.sql.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票城市选择: the train cities that ReadCitiesService stored, by initial. A tap returns
 * "city_name", with "flag" true when the caller asked for the departure city ("city" 5).
 */
public class TrainCityListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// A missing "city" extra gives null, which later makes "flag" false.
		final String city = getIntent().getStringExtra("city");
		final List<String> names = new ArrayList<String>();
		// The query runs and the database closes before any view exists; names is final so the
		// click listener can read it. Names that share an initial come in no set order.
		SQLiteDatabase db = new DbHelper(this).getReadableDatabase();
		Cursor cursor = db.rawQuery("select name from train_city order by first_letter", null);
		while (cursor.moveToNext()) {
			names.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("city_name", names.get(position));
				data.putExtra("flag", "5".equals(city));
				// The result code is 1, not RESULT_OK, so the caller must test for 1. Backing out
				// without a tap leaves RESULT_CANCELED and no data.
				setResult(1, data);
				finish();
			}
		});
		setContentView(listView);
	}
}
