/*
 * Shows the saved passengers as a list and lets the user open, add, delete or pick them. Loading
 * and deleting run PassagerDao calls on worker threads. These threads report back to a Handler on
 * the creating thread's looper through message codes: 1 for a finished load, 0 for a failed load,
 * and DELETE_FALSE or DELETE_SUCCESS for deletes. After a load, the activity and its adapter hold
 * the same passagers list object, so edits made in the Handler or in onActivityResult change both,
 * and setPassagers mainly triggers a redraw. Picking passengers fills the shared
 * SysApplication.passagers list and returns result 1.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.dao.PassagerDao;
import com.jaldavan.domain.Passager;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.utils.Utility;

import java.util.HashMap;
import java.util.List;

public class CenterCommonPassagerActivity extends Activity implements
		View.OnClickListener {
	private LinearLayout select_passager_insert;
	private Button select_passager_button, select_passager_back,
			select_passager_tel, select_passager_mainpage;
	/**
	 * Stays null until the first load message arrives, so onStart and the select button both check
	 * it before use.
	 */
	private CenterCommonPassagerAdapter adapter = null;
	private ImageView line;
	private TextView nodata;
	/**
	 * Reassigned by each refresh on a worker thread; the row click, the Handler and
	 * onActivityResult all index into it by row position.
	 */
	private List<Passager> passagers;
	private Handler handler;
	/**
	 * Page number passed to the DAO query; nothing in this class changes it from 1.
	 */
	private int page = 1;
	private ListView select_passager_listview;
	private Dialog progressDialog = null;
	static final int DELETE_FALSE = 2;
	static final int DELETE_SUCCESS = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_common_passager);
		init();
		add_listener();
	}

	private void add_listener() {

		select_passager_insert.setOnClickListener(this);
		select_passager_button.setOnClickListener(this);
		select_passager_mainpage.setOnClickListener(this);
		select_passager_tel.setOnClickListener(this);
		select_passager_back.setOnClickListener(this);
		select_passager_listview.setOnItemClickListener(onItemClickListener);
	}


	/**
	 * Copies the tapped passenger's fields into extras for the detail screen. It uses position as
	 * an index into the activity's list, which lines up with the adapter's rows because the
	 * adapter was built from that same list.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent list_intent=new Intent(CenterCommonPassagerActivity.this, CenterCommonPassagerDetailActivity.class);
			list_intent.putExtra("name", passagers.get(position).getName());
			list_intent.putExtra("tel", passagers.get(position).getTel());
			list_intent.putExtra("card_type", passagers.get(position).getCard_type());
			list_intent.putExtra("number", passagers.get(position).getCard_number());
			list_intent.putExtra("passager_type", passagers.get(position).getPassager_type());
			startActivity(list_intent);
			System.out.println("position:" + position);
			
		}
	};


	@Override
	protected void onStart() {
		super.onStart();
		// Reattaches the existing adapter when the screen becomes visible again, for example after
		// returning from the detail screen.
		if (adapter != null) {
			select_passager_listview.setAdapter(adapter);
		}
	}

	private void init() {
		select_passager_listview = (ListView) findViewById(R.id.select_passager_listview);
		// Created inside onCreate, so Looper.myLooper() is the main looper and handleMessage may
		// touch views even though the messages come from worker threads.
		handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Dismisses the progress dialog for every message, including code 0 from a failed
				// load, which matches no case and has no other effect.
				progressDialog.dismiss();
				switch (msg.what) {
				case 1:
					// A new adapter is built on each load because refresh replaces the passagers
					// list object.
					adapter = new CenterCommonPassagerAdapter(
							CenterCommonPassagerActivity.this, passagers);
					select_passager_listview.setAdapter(adapter);
					Utility.setListViewHeightBasedOnChildren(select_passager_listview);
					break;
				case DELETE_FALSE:
					UtilCollection.show_toast(CenterCommonPassagerActivity.this, "删除失败，请重试");
					break;
				case DELETE_SUCCESS:
					// arg1 is an int, so this removes by index: arg1 2 drops the third row. The
					// adapter already holds this list, so setPassagers mainly calls
					// notifyDataSetChanged, and the height is recomputed because the list view is
					// sized to its children.
					passagers.remove(msg.arg1);
                    adapter.setPassagers(passagers);
                    Utility.setListViewHeightBasedOnChildren(select_passager_listview);
					break;
				}
			}
		};
		// Starts the first load; its message can only be handled after onCreate returns, because
		// it is queued to this same main thread.
		refresh();
		select_passager_insert = (LinearLayout) findViewById(R.id.select_passager_insert);
		select_passager_button = (Button) findViewById(R.id.select_passager_button);
		select_passager_back = (Button) findViewById(R.id.select_passager_back);
		select_passager_tel = (Button) findViewById(R.id.select_passager_tel);
		select_passager_mainpage = (Button) findViewById(R.id.select_passager_mainpage);
		line = (ImageView) findViewById(R.id.line);
	}

	private void refresh() {
		// One ProgressDialog is created lazily and reused for later refreshes, such as after
		// adding a passenger.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The query runs off the main thread; its result is written straight to the
					// field, and the Handler reads it when message 1 arrives.
					passagers = new PassagerDao(
							CenterCommonPassagerActivity.this).query(page);
					handler.sendEmptyMessage(1);
				}
				catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 comes from the insert button. The new passenger is appended at once if a list
		// is already shown, and then refresh reloads the page from the DAO and replaces that list.
		if (requestCode == 1) {
			if (data != null) {
				Passager passager = (Passager) data.getExtras().getSerializable(
						"passager");
				if (passagers != null && adapter != null) {
					passagers.add(passager);
					adapter.setPassagers(passagers);
					Utility.setListViewHeightBasedOnChildren(select_passager_listview);
				}
				refresh();
			}
		} else if (requestCode == 2) {
			if (data != null) {
				Passager passager = (Passager) data.getExtras().getSerializable(
						"passager");
				// Replaces the passenger at the index given by the position extra, relying on a
				// list and adapter already being loaded.
				passagers.set(data.getExtras().getInt("position"), passager);
				adapter.setPassagers(passagers);
				Utility.setListViewHeightBasedOnChildren(select_passager_listview);
			}
		}
	}

	@SuppressWarnings("unchecked")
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
			Intent mainpage_intent = new Intent(this, CenterActivity.class);
			mainpage_intent
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage_intent);
			break;
		case R.id.select_passager_insert:
			Intent insert_passager_intent = new Intent(this,
					InsertPassagerActivity.class);
			startActivityForResult(insert_passager_intent, 1);
			break;
		case R.id.select_passager_button:
			// Without a loaded adapter there is nothing to pick, so the screen stays open.
			if (adapter == null) {
				break;
			}
			// The shared check-box map is keyed by row index; a row counts as chosen when the map
			// has any entry for its index.
			HashMap<Integer, Boolean> check_box_state = (HashMap<Integer, Boolean>) SysApplication.check_box_state;
			// Cleared first so it ends up holding only this pick; isExsit then keeps a passenger
			// whose _id is already present from being added twice.
			SysApplication.passagers.clear();
			for (int i = 0; i < adapter.getCount(); i++) {
				if (check_box_state.get(i) != null) {
					Passager passager = (Passager) adapter.getItem(i);
					if (!isExsit(passager)) {
						SysApplication.passagers.add(passager);
					}
				}
			}
			Intent fill_order_intent = new Intent(this,
					SubmitOrderActivity.class);
			// The chosen passengers travel through SysApplication.passagers, not through this
			// intent, which carries no extras and only goes back with result code 1.
			setResult(1, fill_order_intent);
			finish();
			break;
		}
	}

	/**
	 * Scans the whole shared list and returns true if any entry's _id equals the passenger's when
	 * compared with ==.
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

	/**
	 * Adapts a list of passengers to rows that show the name and a delete control; getItemId is
	 * just the row position.
	 */
	class CenterCommonPassagerAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Passager> passagers;
		private Context context; 
		private ViewHolder holder;

		public CenterCommonPassagerAdapter(Context context,
				List<Passager> passagers) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.passagers = passagers;
			this.context = context;
		}

		@Override
		public int getCount() {
			return passagers.size();
		}

		@Override
		public Object getItem(int position) {
			return passagers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles row views through a ViewHolder stored as the view's tag. It then rebinds the
		 * name and attaches a new delete listener that captures this row's position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 判断convertView是否存在
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.center_common_passager_item, null);
				holder = new ViewHolder();
				holder.passager_select_item_checkbox = (TextView) convertView
						.findViewById(R.id.select_passager_item_checkbox);
				holder.delete = (TextView) convertView.findViewById(R.id.delete);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.passager_select_item_checkbox.setText(passagers.get(position).getName());
			passagers.get(position).getName();
			passagers.get(position).getTel();
			passagers.get(position).getCard_type();
			passagers.get(position).getCard_number();
			passagers.get(position).getPassager_type();
			// Asks for confirmation, then calls the DAO on a worker thread with this passenger's
			// _id. The outcome goes to the activity's Handler, which updates the list on the main
			// thread.
			holder.delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(CenterCommonPassagerActivity.this)
				    .setTitle("提示")
				    .setMessage("确认删除该条信息")
				    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				        	//删除乘客
				        	new Thread(new Runnable() {

								@Override
								public void run() {
									try {
										int delete_flag = new PassagerDao(CenterCommonPassagerActivity.this)
												.delete(passagers.get(position).get_id());
										// A positive count from the DAO counts as success; the
										// position travels in arg1 so the Handler can remove that
										// row.
										if (delete_flag > 0) {
											Message msg = handler.obtainMessage();
											msg.arg1 = position;
											msg.what = DELETE_SUCCESS;
											handler.sendMessage(msg);
										}
										else {
											handler.sendEmptyMessage(DELETE_FALSE);	
										}
									} 
									catch (Exception e) {
										e.printStackTrace();
										handler.sendEmptyMessage(DELETE_FALSE);	
									}
								}
							}).start();
				        }
				    })
				    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
				    	
				    })
				    .show();
				}
			});
			return convertView;
		}
		class ViewHolder {
			public TextView delete;
			LinearLayout passager_select_item_edit;
			public TextView passager_select_item_checkbox;
		}

		public List<Passager> getPassagers() {
			return passagers;
		}

		/**
		 * Swaps in the given list and redraws; callers pass the activity's list, which after a
		 * load is the same object the adapter already holds.
		 */
		public void setPassagers(List<Passager> passagers) {
			this.passagers = passagers;
			notifyDataSetChanged();
		}

	}

}
