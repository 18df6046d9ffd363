/*
 * Lists the itineraries stored by ItineraryDao and lets the user pick one, which is handed back to
 * the calling activity as the result of this activity. The user can also add an itinerary through
 * InsertTravelItineraryActivity, or edit or delete one from a long-press context menu. The
 * itinerary list and its adapter are shared by every callback. Whenever a started activity
 * returns, onActivityResult queries the DAO again and rebinds the list. The static instance lets
 * other code close the most recently created screen through finish_activity.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jaldavan.adapters.SelectTravelItineraryAdapter;
import com.jaldavan.dao.ItineraryDao;
import com.jaldavan.domain.Itinerary;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.utils.Utility;

import java.io.Serializable;
import java.util.List;

public class SelectTravelItineraryActivity extends Activity implements
		View.OnClickListener {
	private LinearLayout select_travel_itinerary_add;
	private ListView select_travel_itinerary_listview;
	private SelectTravelItineraryAdapter adapter;
	private List<Itinerary> itineraries;
	private ImageView select_travel_itinerary_back, select_travel_itinerary_tel,
			select_travel_itinerary_mainpage;
	/**
	 * Set in init to the most recently created instance; finish_activity dereferences it, so it
	 * needs at least one onCreate to have run.
	 */
	static Activity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_travel_itinerary);
		// init must run before add_listener, because add_listener attaches listeners to the views
		// that init looks up.
		init();
		add_listener();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Queries again whatever the request or result code is, so returns from both the add
		// screen (1) and the edit screen (2), even cancelled ones, show the stored rows; a new
		// adapter replaces the old one.
		itineraries = new ItineraryDao(SelectTravelItineraryActivity.this)
				.query();
		adapter = new SelectTravelItineraryAdapter(
				SelectTravelItineraryActivity.this, itineraries);
		select_travel_itinerary_listview.setAdapter(adapter);
		// The ListView height is recomputed from its children after every rebind.
		Utility.setListViewHeightBasedOnChildren(select_travel_itinerary_listview);

	}

	private void add_listener() {
		select_travel_itinerary_add.setOnClickListener(this);
		select_travel_itinerary_back.setOnClickListener(this);
		select_travel_itinerary_tel.setOnClickListener(this);
		select_travel_itinerary_mainpage.setOnClickListener(this);
		// 长按弹出上下文菜单，实现编辑，删除
		SelectTravelItineraryActivity.this
				.registerForContextMenu(select_travel_itinerary_listview);
		select_travel_itinerary_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// TravelItineraryActivity is only named in the result intent and is never
						// started; the caller receives result code 1 and the itinerary under the
						// key "itinerary".
						Intent travel_itinerary_intent = new Intent(
								SelectTravelItineraryActivity.this,
								TravelItineraryActivity.class);
						Bundle bundle = new Bundle();
						// position indexes itineraries directly, so the adapter rows must be in
						// the same order as this list.
						bundle.putSerializable("itinerary",
								(Serializable) itineraries.get(position));
						travel_itinerary_intent.putExtras(bundle);

						setResult(1, travel_itinerary_intent);

						finish();
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// onResume runs after onCreate and after onActivityResult, so whichever adapter was built
		// last is attached here.
		select_travel_itinerary_listview.setAdapter(adapter);
		Utility.setListViewHeightBasedOnChildren(select_travel_itinerary_listview);

	}

	private void init() {
		select_travel_itinerary_add = (LinearLayout) findViewById(R.id.select_travel_itinerary_add);
		select_travel_itinerary_listview = (ListView) findViewById(R.id.select_travel_itinerary_listview);
		itineraries = new ItineraryDao(this).query();
		adapter = new SelectTravelItineraryAdapter(this, itineraries);

		instance = this;
		select_travel_itinerary_back = (ImageView) findViewById(R.id.select_travel_itinerary_back);
		select_travel_itinerary_tel = (ImageView) findViewById(R.id.select_travel_itinerary_tel);
		select_travel_itinerary_mainpage = (ImageView) findViewById(R.id.select_travel_itinerary_mainpage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_travel_itinerary_back:
			finish();
			break;
		case R.id.select_travel_itinerary_tel:
			// 呼叫客服
			UtilCollection.call(SelectTravelItineraryActivity.this);
			break;
		case R.id.select_travel_itinerary_mainpage:
			// 回到主菜单
			Intent mainpage_intent = new Intent(
					SelectTravelItineraryActivity.this,
					MainFragmentActivity.class);
			// With CLEAR_TOP, if MainFragmentActivity is already in the task, the activities above
			// it are finished rather than a second copy being stacked on top.
			mainpage_intent
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage_intent);
			
			break;
		case R.id.select_travel_itinerary_add:
			// 添加行程
			Intent insert_travel_itinerary_intent = new Intent(
					SelectTravelItineraryActivity.this,
					InsertTravelItineraryActivity.class);

			// Request code 1; onActivityResult reloads the list whatever the outcome.
			startActivityForResult(insert_travel_itinerary_intent, 1);
			break;
		}

	}

	public static void finish_activity() {
		instance.finish();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater menuInflater = getMenuInflater();
		// The inflated menu supplies the delete and edit item ids that onContextItemSelected
		// handles.
		menuInflater.inflate(R.menu.edit_delete, menu); // 加载上下文菜单的xml文件
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The row id from the context menu info is used as the list index; the bounds checks below
		// ignore ids outside the list.
		long id = info.id;
		int position = (int) id;
		switch (item.getItemId()) {
		case R.id.delete:// 删除
			// 删除行程
			if (position > -1 && position < itineraries.size()) {
				// The row is deleted by its _id, then the list is queried again and passed to the
				// existing adapter through setItineraries instead of building a new adapter.
				new ItineraryDao(SelectTravelItineraryActivity.this)
						.delete(itineraries.get(position).get_id());
				itineraries = new ItineraryDao(
						SelectTravelItineraryActivity.this).query();
				adapter.setItineraries(itineraries);
				Utility.setListViewHeightBasedOnChildren(select_travel_itinerary_listview);
			}
			return true;
		case R.id.edit:
			if (position > -1 && position < itineraries.size()) {
				Intent edit_intent = new Intent(this,
						EditItineraryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("itinerary", itineraries.get(position));
				edit_intent.putExtras(bundle);
				// Request code 2; the edited data shows through the reload in onActivityResult.
				startActivityForResult(edit_intent, 2);

			}
			return true;
		}
		// Menu items other than delete and edit go to the default handling.
		return super.onContextItemSelected(item);
	}
}
