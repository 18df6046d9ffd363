/*
 * Lets the user choose up to five passengers from a list loaded through PassagerDao, and manage
 * that list. init starts a worker thread for the query and a main-thread handler that builds the
 * adapter once results arrive; add_listener then wires the buttons, the context menu and the name
 * search. The search filters the in-memory passagers list into passagers_temp without changing the
 * full list, which add, edit and delete keep in step with the adapter. Confirming writes the
 * checked rows into the shared SysApplication.passagers list and returns result code 1.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jaldavan.adapters.SelectPassagerAdapter;
import com.jaldavan.dao.PassagerDao;
import com.jaldavan.domain.Passager;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 选择乘客界面
 * 曾加乘客
 * 修改乘客
 */
public class SelectPassagerActivity extends Activity  implements OnClickListener {

	private LinearLayout select_passager_insert;
	private Button select_passager_button;
	private Button select_passager_back;
	private Button select_passager_tel;
	private Button select_passager_mainpage;
	private ListView select_passager_listview;
	/**
	 * Page number passed to PassagerDao.query; nothing here changes it from 1.
	 */
	private int page = 1;
	private SelectPassagerAdapter adapter;
	private List<Passager> passagers;
	private Handler handler;
	private Dialog progressDialog;
	private EditText select_passager_index;
	private ImageButton indexDelete;
	/**
	 * Filtered copy shown while the search box has text; passagers stays the full list.
	 */
	private List<Passager> passagers_temp;
	static final int DELETE_FALSE = 2;
	static final int DELETE_SUCCESS = 3;
	/**
	 * Set by the clear button so that the onTextChanged call triggered by its setText("") skips
	 * restoring the list, which the button then does itself.
	 */
	private boolean isSetting = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_passager);
		
		init();
		add_listener();
	}
	
	/*
	 * 添加listener
	 */
	private void add_listener() {
		select_passager_insert.setOnClickListener(this);
		select_passager_button.setOnClickListener(this);
		select_passager_mainpage.setOnClickListener(this);
		select_passager_tel.setOnClickListener(this);
		select_passager_back.setOnClickListener(this);
		
		registerForContextMenu(select_passager_listview);
		
		addSearch();
	}
	
	/*
	 * 添加输入框用于搜索
	 */
	private void addSearch() {
		indexDelete.setVisibility(View.GONE);
		select_passager_index.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The isSetting check comes first so the clear-button path only consumes the flag;
				// an empty box left by the user's own typing restores the full list instead.
				if("".equals(s.toString().trim()) && isSetting) {
					isSetting = false;
				}else if(s.toString().trim().length() == 0){           
			        //如果搜索框已空，就恢复原始数据         
				    if (adapter != null) {
				    	adapter.setPassagers(passagers);
				    }
			        indexDelete.setVisibility(View.GONE);
			        Log.i("Main", "count == 0");
			   }else{
					
				//搜索框有内容时显示删除按钮         
			   	indexDelete.setVisibility(View.VISIBLE);
			   	
				if (!"".equals(s.toString().trim())) {
					passagers_temp = new ArrayList<Passager>();
					if (passagers != null) {
						for (int i = 0;i < passagers.size(); i++) {
							Passager passager = passagers.get(i);
							// contains uses the untrimmed input, so leading or trailing spaces
							// must match too; e.g. "张" keeps every passenger whose name includes
							// 张.
							if (passager.getName().contains(s)) {
								passagers_temp.add(passager);
							}
						}
						adapter.setPassagers(passagers_temp);
					}

				}
			   }
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		//清空内容
		indexDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isSetting = true;
				select_passager_index.setText("");
				indexDelete.setVisibility(View.GONE);
				if (adapter != null) {
					adapter.setPassagers(passagers);
				}
			}
		});
		
		//光标去掉
		select_passager_listview.setFocusable(true);
		select_passager_listview.setFocusableInTouchMode(true);
		select_passager_listview.requestFocus();
	}

	/*
	 * 初始化组件
	 */
	private void init() {
		select_passager_listview = (ListView) findViewById(R.id.select_passager_listview);
		// Created on the main thread, so results from worker threads are applied there. Every
		// message dismisses the progress dialog first; code 0 (load failure) shows a message and
		// continues with an empty list.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				progressDialog.dismiss();
				switch (msg.what) {
				case 0:
					UtilCollection.show_toast(SelectPassagerActivity.this,"加载失败，请重试");
					passagers = new ArrayList<Passager>();
					// fall through
				case 1:
					// A new adapter is built on each load, so adapter stays null until this
					// message arrives, which is the gap the null checks elsewhere cover.
					adapter = new SelectPassagerAdapter(
							SelectPassagerActivity.this, passagers);
					select_passager_listview.setAdapter(adapter);
					Utility.setListViewHeightBasedOnChildren(select_passager_listview);
					break;
				case DELETE_FALSE:
					UtilCollection.show_toast(SelectPassagerActivity.this,"删除失败，请重试");
					break;
				case DELETE_SUCCESS:
					// arg1 is an int, so this removes by index: the row position captured when
					// delete was chosen.
					passagers.remove(msg.arg1);
                    adapter.setPassagers(passagers);
                    Utility.setListViewHeightBasedOnChildren(select_passager_listview);
					break;
				}

			}

		};
		// Created once and reused: the delete path in onContextItemSelected shows it again and the
		// handler dismisses it.
		progressDialog = UtilCollection.createLoadingDialog(this, "");
		progressDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Runs off the main thread; the list is only applied through the handler,
					// which reads passagers after message 1.
					passagers = new PassagerDao(SelectPassagerActivity.this)
							.query(page);
					for (int i = 0; i < passagers.size(); i++) {
						System.out.println("--- > " + passagers.get(i).get_id());
					}
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
					
				}
			}
		}).start();
		
		select_passager_insert = (LinearLayout) findViewById(R.id.select_passager_insert);
		select_passager_button = (Button) findViewById(R.id.select_passager_button);
		select_passager_back = (Button) findViewById(R.id.select_passager_back);
		select_passager_tel = (Button) findViewById(R.id.select_passager_tel);
		select_passager_mainpage = (Button) findViewById(R.id.select_passager_mainpage);
		indexDelete = (ImageButton) findViewById(R.id.indexDelete);
		select_passager_index = (EditText) findViewById(R.id.select_passager_index);
	}
	
	/*
	 * 页面跳转返回数据
	 * 增加或修改一条数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from the insert button and appends the returned passenger; code 2
		// comes from the edit menu and replaces the entry at the returned position. A null data
		// intent changes nothing.
		if (requestCode == 1) {
			if (data != null) {
				Passager passager = (Passager) data.getExtras().getSerializable("passager");
				passagers.add(passager);
				adapter.setPassagers(passagers);
				Utility.setListViewHeightBasedOnChildren(select_passager_listview);	
			}
		}else if (requestCode == 2) {
			if (data != null) {
				Passager passager = (Passager) data.getExtras().getSerializable("passager");
				passagers.set(data.getExtras().getInt("position"), passager);
				adapter.setPassagers(passagers);
				Utility.setListViewHeightBasedOnChildren(select_passager_listview);
			}
		}
	}

	/*
	 * button点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_passager_back:
			finish();
			break;
		case R.id.select_passager_tel:
			UtilCollection.call(this);
			break;
		case R.id.select_passager_mainpage:
			Intent mainpage_intent = new Intent(this,
					MainFragmentActivity.class);
			mainpage_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage_intent);
			break;
		case R.id.select_passager_insert:
			Intent insert_passager_intent = new Intent(this,
					InsertPassagerActivity.class);
			startActivityForResult(insert_passager_intent, 1);
			break;
		case R.id.select_passager_button:
			@SuppressWarnings("unchecked")
			HashMap<Integer, Boolean> check_box_state = (HashMap<Integer, Boolean>) SysApplication.check_box_state;
			if (adapter == null) {
				break;
			}
			// Copied first so the previous selection can be restored when the new one is over the
			// limit.
			List<Passager> previous = new ArrayList<Passager>(SysApplication.passagers);
			// The global list is rebuilt from scratch, so passengers unchecked here drop out of
			// the selection.
			SysApplication.passagers.clear();
			for (int i = 0; i < adapter.getCount(); i++) {
				// Only rows with an entry in check_box_state are taken, keyed by the row index i
				// over the adapter's current count.
				if (check_box_state.get(i) != null) {
					Passager passager = (Passager) adapter.getItem(i);
					// isExsit checks the list being rebuilt, so two checked rows with the same id
					// add only one passenger.
					if (!isExsit(passager)) {
						SysApplication.passagers.add(passager);
					}
				}
			}
			// More than five passengers keeps the screen open, and the global list gets back
			// the previous selection.
			if (SysApplication.passagers.size() > 5) {
				SysApplication.passagers.clear();
				SysApplication.passagers.addAll(previous);
				UtilCollection.show_toast(this, "最多选择五个乘客");
			} else {
				// Returns the launching intent as data with result code 1.
				setResult(1, getIntent());
				finish();
			}
			break;
		}
	}
	
	/**
	 * Matches on get_id with ==, scanning the whole list without stopping at the first hit.
	 */
	private boolean isExsit(Passager passager) {
		boolean flag = false;
		for (int i = 0; i < SysApplication.passagers.size(); i++) {
			if (SysApplication.passagers.get(i).get_id() == passager.get_id()) {
				flag = true;
			}
		}
		return flag;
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
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		// Uses the row's adapter id, not info.position, as the index into passagers; the bounds
		// check guards only the edit path.
		final int position = (int) info.id;
		switch (item.getItemId()) {
		case R.id.edit:
			if (position > -1 && position < passagers.size()) {
				Intent edit_intent = new Intent(SelectPassagerActivity.this, EditPassagerActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("passager", passagers.get(position));
				// position travels to the edit screen and back so onActivityResult can replace the
				// right entry.
				bundle.putInt("position", position);
				edit_intent.putExtras(bundle);
				startActivityForResult(edit_intent, 2);
			}
			result = true;
			break;
		
		case R.id.delete:
			// Reuses the loading dialog; the handler dismisses it on both the success and the
			// failure message.
			progressDialog.show();
			new Thread(new Runnable() {
				public void run() {
					try {
						PassagerDao dao = new PassagerDao(SelectPassagerActivity.this);
						// delete returns a count; anything above zero counts as success, and the
						// row index goes back in arg1.
						int flag = dao.delete(passagers.get(position).get_id());
					if (flag > 0) {
						Message msg = handler.obtainMessage();
						msg.arg1 = position;
						msg.what = DELETE_SUCCESS;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(DELETE_FALSE);
				
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including an out-of-range position from passagers.get, is
					// reported as a failed delete.
					handler.sendEmptyMessage(DELETE_FALSE);
				}
			  };
			}).start();
			result = true;
			break;
		default:
			result = super.onContextItemSelected(item);
			break;
		}
		return result;
		
	}

}
