/*
 * Lists the cities stored in the local city table, ordered by first letter, in a ListView built in
 * code. The adapter gets the row index of the city the caller named. The query runs on the main
 * thread, and the cursor and database are closed before the list is shown because the rows are
 * copied into maps first. A tap returns the chosen row's name and code with result code 1.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaldavan.adapters.SelectCityHouseAdapter;
import com.jaldavan.sql.DbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店城市选择: the cities that ReadCitiesService stored, by initial, with the caller's
 * "city_name" ticked. A tap returns "city_name" and "city_code".
 */
public class HouseSelectCityActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		String selected = getIntent().getStringExtra("city_name");
		final List<Map<String, Object>> cities = new ArrayList<Map<String, Object>>();
		// Row index of the caller's city, 0 when none matches. With duplicate names the last match
		// wins.
		int flag = 0;
		SQLiteDatabase db = new DbHelper(this).getReadableDatabase();
		Cursor cursor = db.rawQuery("select name, code, quanpin from city order by first_letter", null);
		while (cursor.moveToNext()) {
			Map<String, Object> city = new HashMap<String, Object>();
			city.put("CITY_NAME", cursor.getString(0));
			city.put("CITY_CODE", cursor.getString(1));
			city.put("CITY_PINYIN", cursor.getString(2) == null ? "" : cursor.getString(2));
			// equals is called on the row's name, so a null selected never matches.
			if (cursor.getString(0).equals(selected)) {
				// Read before add, so it equals the new row's index: the third row gives 2.
				flag = cities.size();
			}
			cities.add(city);
		}
		cursor.close();
		db.close();
		ListView listView = new ListView(this);
		// flag goes to the adapter as the ticked row.
		listView.setAdapter(new SelectCityHouseAdapter(this, cities, R.layout.select_city_item, new String[] {}, new int[] {}, flag));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("city_name", cities.get(position).get("CITY_NAME").toString());
				data.putExtra("city_code", cities.get(position).get("CITY_CODE").toString());
				// Result code 1 carries the pick. Pressing back leaves the default RESULT_CANCELED
				// with no data.
				setResult(1, data);
				finish();
			}
		});
		setContentView(listView);
	}
}
