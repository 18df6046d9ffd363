/*
 * Shows stored contacts from ContactersDao and hands the tapped one back to the caller. init loads
 * the list and adapter before addListener wires the add button, item taps, the context menu and
 * the top-bar buttons. A tap puts the contact into the result intent and into
 * SysApplication.contacter, then finishes with result code 2. Adding, editing and deleting all end
 * in a fresh dao.query() pushed into the adapter through setList.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jaldavan.adapters.SelectContacterAdapter;
import com.jaldavan.dao.ContactersDao;
import com.jaldavan.domain.Contacter;
import com.jaldavan.utils.UtilCollection;

import java.io.Serializable;
import java.util.List;

public class SelectContactActivity extends Activity implements OnClickListener {

	public static final int RESULTCODE = 101;
	public static final int QUESTCODE = 103;
	private ListView listview;
	private SelectContacterAdapter adapter;
	private ContactersDao dao;
	private List<Contacter> list;
	private LinearLayout btn_add;

	private ImageView select_contacter_back;

	private ImageView select_contacter_call;

	private ImageView select_contacter_mainpage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_contacter);
		init();
		addListener();

	}

	private void addListener() {
		btn_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectContactActivity.this,
						AddContactSelectActivity.class);
				// Started for a result so that onActivityResult reloads the list when the add
				// screen closes.
				startActivityForResult(intent, QUESTCODE);
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SelectContactActivity.this,
						SubmitOrderActivity.class);
				// Contacter is cast to Serializable to go into the intent; the same object is also
				// kept globally for screens that read SysApplication.contacter.
				intent.putExtra("contacter", (Serializable) list.get(position));
				SysApplication.contacter = list.get(position);
				setResult(2, intent);
				finish();
			}
		});
		// Long presses on rows open the edit/delete menu built in onCreateContextMenu.
		registerForContextMenu(listview);
		
		select_contacter_back.setOnClickListener(this);
		select_contacter_call.setOnClickListener(this);
		select_contacter_mainpage.setOnClickListener(this);
	}

	private void init() {
		btn_add = (LinearLayout) findViewById(R.id.selectc_contacter_add);
		listview = (ListView) findViewById(R.id.selectc_contacter_listview);
		// 初始化数据库操作
		dao = new ContactersDao(this);
		list = dao.query();
		adapter = new SelectContacterAdapter(this, list);
		listview.setAdapter(adapter);
		
		select_contacter_back = (ImageView) findViewById(R.id.selectc_contacter_back);
		select_contacter_call = (ImageView) findViewById(R.id.selectc_contacter_call);
		select_contacter_mainpage = (ImageView) findViewById(R.id.selectc_contacter_mainpage);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads whenever any screen returns, whatever the request and result codes, so additions
		// and edits show up without reading the returned data.
		list = dao.query();
		adapter.setList(list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selectc_contacter_back:
			 finish();
			break;
		case R.id.selectc_contacter_call:
			UtilCollection.call(this);
			break;
		case R.id.selectc_contacter_mainpage:
			Intent mainpage_intent = new Intent(this,
					MainFragmentActivity.class);
			mainpage_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage_intent);
			break;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.edit_delete, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result;
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
				.getMenuInfo();
		// position is the row's index in the list view, checked against the list bounds before it
		// is used to pick the contact.
		int position = info.position;
		switch (item.getItemId()) {
		case R.id.edit:
			if (position > -1 && position < list.size()) {
				Intent edit_intent = new Intent(SelectContactActivity.this,
						EditContacterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("contacter", list.get(position));
				edit_intent.putExtras(bundle);
				// Request code 2 also lands in onActivityResult, which reloads from the database
				// instead of reading the edited contact from the result.
				startActivityForResult(edit_intent, 2);
			}
			result = true;
			break;
		case R.id.delete:
			if (position > -1 && position < list.size()) {
				// Deletes by the contact's database id, then re-queries instead of removing
				// locally, so the list matches storage.
				new ContactersDao(this).delete(list.get(position).getId());
				list = new ContactersDao(this).query();
				adapter.setList(list);
			}
			result = true;
			break;
		default:
			result = super.onContextItemSelected(item);
			break;
		}
		// The edit and delete items report true as handled even when the position was out of
		// range.
		return result;
	}
}
