/*
 * Builds an invitation screen where the user fills one or more recipient rows (name and phone),
 * typing them or picking them from the system contacts, and then sends them a text message.
 * listMap holds the rows and is also the adapter's data, so text watchers, the contacts result and
 * the long-press delete all work on the same list. Most actions go through the Handler's message
 * codes: 1 adds an empty row, 4 checks every phone and then posts 3, and 3 asks for confirmation,
 * opens the SMS app addressed to all numbers and starts json. json sends the send record to a
 * remote method on a background thread, which posts 6 with the server's text or 5 on failure.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.MyDialog;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.utils.Utility;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ShareActivity extends Activity implements View.OnClickListener {
	private SimpleAdapter adapter = null;
	/**
	 * Each row map has the keys phone, name and select_linkman; this same list is passed to
	 * MyShareAdapter as mData.
	 */
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private ListView listview;
	private ImageView back;
	private Button share;
	private TextView add_shareman, e_addresstext, e_address;
	/**
	 * Written by the background thread in json and shown on the main thread by message 6.
	 */
	private String toast = "";
	/**
	 * Index of the row last long-pressed; the delete dialog callback removes this index.
	 */
	private int delete;
	private boolean flag = false;
	private PropertyInfo pi;
	private List<PropertyInfo> pis;
	private int selectPosition;
	private String information = "";
	private String[] mobile = null;
	boolean mobile_flag = false;
	/**
	 * Separate dialogs for delete confirmation, send confirmation and progress, each bound to this
	 * activity.
	 */
	private MyDialog del = new MyDialog(this);
	private MyDialog sendmsg = new MyDialog(this);
	private MyDialog pdialog = new MyDialog(this);

	/**
	 * Created while the activity is being built on the main thread, so handleMessage runs there
	 * and the background thread can post messages 5 and 6 to show Toasts.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Appends an empty row; the adapter is created on the first message 1 (posted
					// from add_listener) and only notified afterwards.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("phone", "");
					map.put("name", "");
					map.put("select_linkman", "");
					listMap.add(map);
					String[] from = { "phone", "name", "select_linkman" };
					int[] to = { R.id.phone, R.id.name, R.id.select_linkman, };
					if (adapter == null) {
						adapter = new MyShareAdapter(ShareActivity.this, listMap,
								R.layout.share_item, from, to);
						listview.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					Utility.setListViewHeightBasedOnChildren(listview);
					break;
				case 2:
					try {
						// Copies each row's trimmed phone into mobile, then sends the full
						// information text to every number with one shared sent PendingIntent,
						// passing the device's own number from getPhoneNumber as the second
						// argument.
						mobile = new String[listMap.size()];// 声明长度
						for (int i = 0; i < mobile.length; i++) {
							mobile[i] = listMap.get(i).get("phone").toString().trim();
						}

						SmsManager smsManager = SmsManager.getDefault();
						PendingIntent sentPI = PendingIntent.getBroadcast(
								ShareActivity.this, 0, new Intent(), 0);
						for (int i = 0; i < mobile.length; i++) {
							smsManager.sendTextMessage(mobile[i],
									getPhoneNumber(), information, sentPI, null);
						}

						// On success the progress dialog is dismissed and the screen closed before
						// the Toast; any exception in the loop dismisses the dialog and shows a
						// failure Toast instead.
						pdialog.dismiss();
						finish();
						Toast.makeText(ShareActivity.this, "短信发送成功", Toast.LENGTH_LONG)
								.show();
					} catch (Exception e) {
						e.printStackTrace();
						pdialog.dismiss();
						Toast.makeText(ShareActivity.this.getApplicationContext(),
								"短信发送失败", Toast.LENGTH_LONG).show();
					}
					break;
				case 3:
					sendmsg.comAlertDialog("是否发送短信");
					sendmsg.setAlertDialog(new MyDialog.IAlertDialog() {

						@Override
						public void exe() {
							try {
								// Numbers come from listPhone, e.g. rows 13800000000 and
								// 13900000000 give "smsto:13800000000,13900000000"; the body is
								// only e_addresstext, not the e_address part that information also
								// holds.
								Intent sendIntent = new Intent(
										Intent.ACTION_SENDTO,
										Uri.parse("smsto:" + listPhone()));

								sendIntent.putExtra("sms_body", e_addresstext
										.getText().toString());
								startActivity(sendIntent);
								// json() returns at once and its request runs on a background
								// thread; it is called only after the SMS app has been opened.
								json();// 记录同行短信信息
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(ShareActivity.this, "无法打开短信应用",
										Toast.LENGTH_LONG).show();
							}
						}
					});

					break;
				case 4:
					// Gate for the share button: the confirmation (message 3) is shown only when
					// every row holds a valid mobile number.
					if (mobile_flag()) {
						handler.sendEmptyMessage(3);
					} else {
						Toast.makeText(ShareActivity.this, "请正确添加手机号且不能为空", Toast.LENGTH_LONG)
								.show();
					}
					break;
				case 5:
					// Posted by json when the request or the parsing of its reply fails.
					Toast.makeText(ShareActivity.this, "网络异常", Toast.LENGTH_LONG)
							.show();
					pdialog.dismiss();
					break;
				case 6:
					Toast.makeText(ShareActivity.this, toast, Toast.LENGTH_LONG)
							.show();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		init();
		add_listener();
		// A long press records the row and shows a confirmation dialog; the callback removes that
		// row and remeasures the list. Returning false reports the long press as not consumed.
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				delete = position;
				del.comAlertDialog("确认删除该条信息");
				del.setAlertDialog(new MyDialog.IAlertDialog() {

					@Override
					public void exe() {
						listMap.remove(delete);
						adapter.notifyDataSetChanged();
						Utility.setListViewHeightBasedOnChildren(listview);
					}
				});

				return false;
			}
		});
	}

	/**
	 * Soft references to one row's EditTexts, so a pending contact pick can fill them in without
	 * keeping the views strongly reachable.
	 */
	private class ItemView {// 封装了索引视图的类
		SoftReference<EditText> name;
		SoftReference<EditText> phone;
	}

	/**
	 * Keyed by row position, which is also the request code used when the contacts picker is
	 * started.
	 */
	private Map<Integer, ItemView> sMap = new HashMap<Integer, ItemView>();// 用于存放每个索引视图的软引用

	// 连接系统的通讯录
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK with data is treated as a contact pick; the contact id is the last path
		// segment of the returned URI.
		if (resultCode == RESULT_OK && data != null) {
			Uri result = data.getData();
			String contactId = result.getLastPathSegment();
			String nameStr = "", phoneStr = "";
			String[] projection = new String[] {
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER, };
			// Both queries select the phone rows of that contact sorted by display name and read
			// only the first row, so a contact with several numbers contributes the number of that
			// first row.
			Cursor cursor = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					projection, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
							+ " = ?", new String[] { contactId },
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			if (cursor.moveToFirst()) {
				nameStr = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			}
			cursor.close();
			String[] projection1 = new String[] {
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
					ContactsContract.CommonDataKinds.Phone.NUMBER, };
			cursor = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					projection1, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
							+ " = ?", new String[] { contactId },
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			if (cursor.moveToFirst()) {
				phoneStr = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			}
			if (cursor != null)
				cursor.close();

			// The request code finds the row's soft references; if none was stored or the name
			// view has been cleared, the picked contact is dropped. Spaces are removed, so "138
			// 0000 0000" becomes "13800000000", and setText fires the row's watchers, which copy
			// the values into listMap.
			ItemView viewTag = sMap.get(requestCode);
			if (viewTag != null && viewTag.name.get() != null) {
				EditText name = viewTag.name.get();
				name.setText(nameStr);
				EditText phone = viewTag.phone.get();
				phone.setText(phoneStr.replace(" ", ""));
			}
		}
	}

	/**
	 * 加载监听器
	 */
	private void add_listener() {
		back.setOnClickListener(this);
		share.setOnClickListener(this);
		add_shareman.setOnClickListener(this);
		// Posting message 1 here opens the screen with one empty row.
		handler.sendEmptyMessage(1);
	}

	/**
	 * 声明UI控件或对象
	 */
	private void init() {
		back = (ImageView) findViewById(R.id.back);
		share = (Button) findViewById(R.id.share);
		add_shareman = (TextView) findViewById(R.id.add_shareman);
		e_addresstext = (TextView) findViewById(R.id.e_addresstext);
		e_address = (TextView) findViewById(R.id.e_address);
		// The invitation text starts with the logged-in user's real name taken from
		// SysApplication.
		e_addresstext.setText(SysApplication
				.getInstance()
				.getLogin_message()
				.getM_RealName()
				+ "邀请您加入企业差旅行为管理服务，享受企业\"团购价\"和服务。飞速下载:"
				+"http://www.app.example/Download/Default.htm");
		listview = (ListView) findViewById(R.id.listview);
		// Read once here from both text views; only message 2 sends this combined text.
		information = e_addresstext.getText().toString()
				+ e_address.getText().toString();
	}

	/**
	 * 判断手机号
	 */
	private boolean mobile_flag() {
		// Every row must pass is_mobile_number after trimming. With no rows at all the check
		// fails.
		if (listMap.isEmpty()) {
			return false;
		}
		for (int i = 0; i < listMap.size(); i++) {
			if (!UtilCollection.is_mobile_number(listMap.get(i).get("phone")
					.toString().trim())) {
				return false;
			}
		}
		return true;
	}

	private String getPhoneNumber() {
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyMgr.getLine1Number(); // 获取本机号码
	}

	/**
	 * 封装号码
	 */
	private String listPhone() {
		// Joins the raw phone values with commas and no trailing comma: rows "a", "b", "c" give
		// "a,b,c", and no rows give "". Unlike mobile_flag, values are not trimmed.
		String s = "";
		for (int i = 0; i < listMap.size(); i++) {
			if (i != listMap.size() - 1) {
				s = s + listMap.get(i).get("phone").toString() + ",";
			} else {
				s = s + listMap.get(i).get("phone").toString();
			}
		}
		System.out.println("电话：" + s);
		return s;
	}

	/**
	 * 动态封装key
	 */
	private void pi(String key, Object value) {
		// Appends one named parameter to pis, so init_pis must have created the list first.
		pi = new PropertyInfo();
		pi.setName(key);
		pi.setValue(value);
		pis.add(pi);
	}

	/**
	 * 初始化传递参数
	 */
	private void init_pis() {
		// A fresh list on every request keeps parameters from earlier sends from piling up; the
		// entries are added in a fixed order.
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		pi("_mid", SysApplication.getInstance().getLogin_message().getM_ID());
		pi("_otype", SysApplication.getInstance().getLogin_message().getM_Type());
		pi("_admguid", "YOUR_ADMIN_GUID");
		pi("_recMobile", listPhone());
		pi("_sendMobile", SysApplication.getInstance().getLogin_message()
				.getM_Mobile());
	}

	/**
	 * 请求数据
	 * 
	 * @throws Exception
	 */
	private void json() throws Exception {
		// Parameters, including the current phone list, are built on the calling thread before the
		// thread starts, so the thread reads a finished list.
		init_pis();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The reply to "SendMessAddMembers" is parsed as JSON and its "E" string goes
					// to toast; any exception, including a missing "E" key, posts 5 instead of 6.
					String out = LoadData.getDatas("SendMessAddMembers", pis);
					JSONObject object = new JSONObject(out);
					toast = object.getString("E").toString();
					
					handler.sendEmptyMessage(6);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(5);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {

		// The add and share buttons only post handler messages (1 and 4); the work is done in
		// handleMessage.
		switch (v.getId()) {
			case R.id.back:// 返回
				finish();
				break;
			case R.id.add_shareman:
				handler.sendEmptyMessage(1);
				break;
			case R.id.share:
				handler.sendEmptyMessage(4);
				break;
		}
	}

	/**
	 * 自定义adapter
	 */
	private class MyShareAdapter extends SimpleAdapter {
		/**
		 * Inflated layout id, used whenever no recycled view is available.
		 */
		private int mResource;
		private LayoutInflater mInflater;
		/**
		 * The same list as listMap, so rows added, edited or removed by the activity show up on
		 * the next bind.
		 */
		private List<Map<String, Object>> mData;

		public MyShareAdapter(Context context, 
				List<Map<String, Object>> data,int resource, 
				String[] from, int[] to) {
			super(context, data, resource, from, to);
			mData = data;
			mResource = resource;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			System.out.println("listMap="+mData.toString());
		}

		@SuppressWarnings({ "deprecation", "unchecked" })
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View v;
			// A recycled row view is reused, and its fields are reset below from the current
			// position's map.
			if (convertView != null) {
				v = convertView;
			} else {
				v = mInflater.inflate(mResource, parent, false);
			}

			final EditText name = (EditText) v.findViewById(R.id.name);
			final EditText phone = (EditText) v.findViewById(R.id.phone);
			// The tags are set on every bind, so a watcher reads the row position the view shows
			// at the moment of editing, not the one it had when the watcher was added.
			name.setTag(position);
			phone.setTag(position);
			TextView select_linkman = (TextView) v
					.findViewById(R.id.select_linkman);
			try {
				phone.setText(mData.get(position).get("phone").toString());
				name.setText(mData.get(position).get("name").toString());

				name.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// 将输入的姓名写回对应行的数据
						int position = (Integer) name.getTag();
						// Only non-empty names are written back, so clearing the name field keeps
						// the previous value in the row map.
						if (s != null) {
							try {
								if (!"".equals((s.toString()))) {
									listMap.get(position).put("name", s.toString());
								}
							} catch (Exception e) {
								e.printStackTrace();
								listMap.get(position - 1).put("name", s.toString());
							}
						}
					}
				});

				phone.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// 将输入的号码写回对应行的数据
						int position = (Integer) phone.getTag();
						// Unlike the name, an empty phone field is written as "", so mobile_flag
						// then rejects that row.
						if (s != null) {
							try {
								if (!"".equals((s.toString()))) {
									listMap.get(position).put("phone", s.toString());
								} else {
									listMap.get(position).put("phone", "");
								}
							} catch (Exception e) {
								e.printStackTrace();
								listMap.get(position - 1).put("phone", s.toString());
							}
						}
					}
				});

				select_linkman.setText(mData.get(position).get("select_linkman")
						.toString());
				selectPosition = position;
				select_linkman.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 弹出系统通讯录
						ItemView view = new ItemView();// 得到索引视图标签
						view.name = new SoftReference<EditText>(name);// 软引用索引视图
						view.phone = new SoftReference<EditText>(phone);// 软引用索引视图
						sMap.put(position, view);// 将软引用索引视图放到Map

						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_PICK);
						intent.setData(ContactsContract.Contacts.CONTENT_URI);
						startActivityForResult(intent, position);// 以当前的索引为requestCode返回，在Activity的result中，可以根据这个requestCode来获得相应的索引值
					}
				});
			} catch (Exception e) {
				// Any exception while binding is printed and the row view is returned as it is.
				e.printStackTrace();
			}
			return v;
		}
	}
}
