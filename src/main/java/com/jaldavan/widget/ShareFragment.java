/*
 * Builds an invitation screen where the user fills a list of recipient rows (name and phone),
 * typed in or picked from the contacts, and then shares an invitation text by SMS. UI work goes
 * through the handler's message codes: 1 appends an empty row, 4 checks every phone and then posts
 * 3, and 3 asks for confirmation, reports the recipients to a web service on a background thread
 * and opens the SMS app addressed to every row. Rows live in listMap, which the adapter's text
 * watchers, the contact result and the send paths all read or write. init must run before
 * add_listener, because the listeners and the first row use views and dialogs that init creates.
 */
package com.jaldavan.widget;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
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

import com.jaldavan.activities.R;
import com.jaldavan.activities.SysApplication;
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

public class ShareFragment extends Fragment implements View.OnClickListener {

	private View mParent;
	private Button share;
	private TextView add_shareman;
	private ListView listview;
	private SimpleAdapter adapter = null;
	/**
	 * Backing rows for the list; each map holds "phone", "name" and "select_linkman" strings, and
	 * the adapter holds this same list, so changes show after notifyDataSetChanged.
	 */
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private ImageView back;
	private TextView e_address;
	private TextView e_addresstext;
	private FragmentActivity mActivity;
	private MyDialog del;
	/**
	 * Message text from the service reply, written on the worker thread in json and shown by
	 * handler code 6.
	 */
	private String toast = "";
	/**
	 * Position chosen by a long press, kept so the confirmation callback removes that row.
	 */
	private int delete;
	private MyDialog sendmsg;
	private MyDialog pdialog;// 短信发送等待框
	private boolean flag = false;
	/**
	 * Position of the row most recently bound in getView; the contact-picker click uses it as both
	 * the sMap key and the request code that onActivityResult looks up.
	 */
	private int selectPosition;
	/**
	 * Invitation text plus address text, captured once in init and used as the message body in
	 * code 2.
	 */
	private String information = "";
	private String[] mobile = null;// 电话号码
	boolean mobile_flag=false;
	private PropertyInfo pi;
	private List<PropertyInfo> pis;
	/**
	 * Runs handleMessage on the thread that created the fragment, so the worker in json posts
	 * codes 5 and 6 here instead of touching views itself.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Code 1 appends an empty row; the adapter is built on first use and only notified
				// on later calls.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("phone", "");
				map.put("name", "");
				map.put("select_linkman", "");
				listMap.add(map);
				String[] from = new String[] { "phone", "name",
						"select_linkman" };
				int[] to = new int[] { R.id.phone, R.id.name,
						R.id.select_linkman };
				if (adapter == null) {
					adapter = new MyShareAdapter(mActivity, listMap,
							R.layout.share_item, from, to);
					listview.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				// The row count changed, so the list's height is recomputed through Utility.
				Utility.setListViewHeightBasedOnChildren(listview);
				break;
			case 2:
				try {
					// Code 2 sends the text directly with SmsManager to every row's trimmed phone,
					// using the device's own number as sender; the wait dialog is dismissed on
					// success and on failure.
					mobile = new String[listMap.size()];
					for (int i = 0; i < mobile.length; i++) {
						mobile[i] = listMap.get(i).get("phone").toString()
								.trim();
					}
					SmsManager sms = SmsManager.getDefault();
					// One broadcast PendingIntent over an empty intent serves as the sent callback
					// for every message.
					PendingIntent sentIntent = PendingIntent.getBroadcast(
							mActivity, 0, new Intent(), 0);
					for (int i = 0; i < mobile.length; i++) {
						sms.sendTextMessage(mobile[i], getPhoneNumber(),
								information, sentIntent, null);
					}
					pdialog.dismiss();
					 Toast.makeText(mActivity, "短信发送成功",
					 Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
					pdialog.dismiss();
					Toast.makeText(mActivity.getApplicationContext(),
							"短信发送失败", Toast.LENGTH_LONG).show();
				}
				break;
			case 3:
				// Code 3 confirms first; only after confirmation is the server told and the SMS
				// composer opened.
				sendmsg.comAlertDialog("是否发送短信");
				sendmsg.setAlertDialog(new MyDialog.IAlertDialog() {
					@Override
					public void exe() {
						try {
							// json returns at once and works on another thread, so the composer
							// opens without waiting for the service reply.
							json();
							// Addresses every row at once, e.g. rows "13800000000" and
							// "13900000000" give "smsto:13800000000,13900000000".
							Intent altIntent = new Intent(
									Intent.ACTION_SENDTO, Uri.parse("smsto:"
											+ listPhone()));
							altIntent.putExtra("sms_body", e_addresstext
									.getText().toString());
							startActivity(altIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				break;
			case 4:
				// Code 4 requires every row to pass the mobile-number check before confirmation is
				// offered; one empty or invalid row blocks the whole send.
				if(mobile_flag()){
					handler.sendEmptyMessage(3);
				}else{
					Toast.makeText(mActivity, "请正确添加手机号且不能为空", Toast.LENGTH_LONG).show();
				}
				break;
			case 5:
				// Code 5 reports a failed or unreadable service call from json.
				Toast.makeText(mActivity, "网络异常", Toast.LENGTH_LONG).show();
				pdialog.dismiss();
				break;
			case 6:
				// Code 6 shows the service's own reply text.
				Toast.makeText(mActivity, toast, Toast.LENGTH_LONG).show();
				break;
			}

		};
	};
	/**
	 * Soft references to a row's name and phone fields, keyed by request code, so a picked contact
	 * can be written back into that row.
	 */
	private Map<Integer, ItemView> sMap = new HashMap<Integer, ItemView>();


	/**
	 * Create a new instance of ShareFragment, providing "index" as an
	 * argument.
	 */
	public static ShareFragment newInstance(int index) {
		ShareFragment f = new ShareFragment();

		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);

		return f;
	}

	public int getShownIndex() {
		// Throws if the fragment was built without arguments; newInstance always supplies them.
		return getArguments().getInt("index", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.share, container, false);
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView returns the inflated layout only after onCreateView, so every findViewById in
		// init depends on this point in the lifecycle.
		mParent = getView(); // ----这个是必须写的

		mActivity = getActivity();
		init();
		add_listener();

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
				// Returning false reports the long click as not consumed.
				return false;
			}
		});
	}

	// 通讯录回应方法
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick with data is handled; a cancelled picker leaves the row as it
		// was.
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// 得到uri，该uri是通讯录和联系人的内容提供者的统一资源标识符
				Uri uri = data.getData();
				// The picked contact URI ends in the contact id, which is matched against
				// CONTACT_ID in the phone table.
				String id = uri.getLastPathSegment();

				Cursor cursor = mActivity.getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						// 查询 _id 联系人的姓名 联系人号码
						new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
								ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
								ContactsContract.CommonDataKinds.Phone.NUMBER },
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
						new String[] { id }, "display_name");

				// Both stay empty when the contact has no phone entry, and then the row's fields
				// are set to empty text.
				String username = "", usernumber = "";
				// 若存在改联系人，则获取姓名
				if (cursor.moveToFirst()) {
					username = cursor.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				}
				cursor.close();
				// 查询联系人号码
				cursor = mActivity.getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						// 查询 _id 联系人号码
						new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
								ContactsContract.CommonDataKinds.Phone.NUMBER },
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
						new String[] { id }, "display_name");
				// Only the first matching number is used when a contact has several.
				if (cursor.moveToFirst()) {
					usernumber = cursor.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				}
				if (cursor != null)
					cursor.close();

				// requestCode is the row position passed to startActivityForResult; if no entry
				// exists or its field was collected, the result is dropped.
				ItemView itemview = sMap.get(requestCode);
				if (itemview != null && itemview.name.get() != null) {
					EditText n = itemview.name.get();
					n.setText(username);
					EditText m = itemview.phone.get();
					// Spaces are stripped, e.g. "138 0000 0000" becomes "13800000000"; setText
					// fires the phone watcher, which stores the value in listMap for the later
					// check.
					m.setText(usernumber.replace(" ", ""));

				}

			}
		}
	}

	private void add_listener() {
		back.setOnClickListener(this);
		share.setOnClickListener(this);
		add_shareman.setOnClickListener(this);
		// Starts the list with one blank row.
		handler.sendEmptyMessage(1);
	}

	private void init() {
		del = new MyDialog(mActivity);
		sendmsg = new MyDialog(mActivity);
		pdialog = new MyDialog(mActivity);
		back = (ImageView) mParent.findViewById(R.id.back);
		share = (Button) mParent.findViewById(R.id.share);
		add_shareman = (TextView) mParent.findViewById(R.id.add_shareman);
		e_addresstext = (TextView) mParent.findViewById(R.id.e_addresstext);
		e_address = (TextView) mParent.findViewById(R.id.e_address);
		// The invitation is HTML with a link, and LinkMovementMethod below makes that link
		// tappable.
		e_addresstext.setText(Html.fromHtml(SysApplication.getInstance()
				.getLogin_message().getM_RealName()
				+ "邀请您加入企业差旅行为管理服务，享受企业\"团购价\"和服务。飞速下载："
				+ "<a href=\"http://download.example/app\">http://download.example/app</a> "));
		e_addresstext.setMovementMethod(LinkMovementMethod.getInstance());
		listview = (ListView) mParent.findViewById(R.id.listview);
		// getText returns the rendered text, so the body carries the link text without HTML tags.
		information = e_addresstext.getText().toString()
				+ e_address.getText().toString();

	}
	
	/**
	 * An empty list returns true, since no row fails the check.
	 */
	private boolean mobile_flag(){
     for(int i=0;i<listMap.size();i++){
    	 if(!UtilCollection.is_mobile_number(listMap.get(i).get("phone").toString().trim())){
    		return false; 
    	 }
     }
		return true;
		
	}

	// 获取本机号码
	private String getPhoneNumber() {
		TelephonyManager mTelephonyMgr = (TelephonyManager) mActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number may return null or an empty string when the SIM does not expose its
		// number.
		return mTelephonyMgr.getLine1Number();
	}

	/**
	 * Joins the untrimmed phones with commas and no trailing comma; an empty list gives an empty
	 * string.
	 */
	private String listPhone() {
		String phones = "";
		for (int i = 0; i < listMap.size(); i++) {
			if (i != listMap.size() - 1) {
				phones += listMap.get(i).get("phone").toString() + ",";
			} else {
				phones += listMap.get(i).get("phone").toString();
			}
		}
		System.out.println("电话：" + phones);
		return phones;
	}

	/**
	 * Binds each row's fields to listMap and writes the user's edits back into it.
	 */
	private class MyShareAdapter extends SimpleAdapter {
		private List<Map<String, Object>> mData;
		private LayoutInflater mInflater;
		private int mResource;

		public MyShareAdapter(Context context,
				List<Map<String, Object>> data, int resource, String[] from,
				int[] to) {
			super(context, data, resource, from, to);
			mData = data;
			mResource = resource;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			System.out.println("listMap=" + mData.toString());
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = null;

			if (convertView != null) {
				v = convertView;
			} else {
				// 根据自定义的Item布局加载布局
				v = mInflater.inflate(mResource, parent, false);
			}
			final EditText name = (EditText) v.findViewById(R.id.name);
			final EditText phone = (EditText) v.findViewById(R.id.phone);
			// Tags carry the current position, so watchers on a recycled view read the row it now
			// shows.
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
						int position = (Integer) name.getTag();
						if (s != null) {
							try {
								// Empty text is not stored, so clearing a field keeps the old
								// value in listMap.
								if (!"".equals(s.toString())) {
									listMap.get(position).put("name",
											s.toString());
								}
							} catch (Exception e) {
								e.printStackTrace();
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
						int position = (Integer) phone.getTag();
						if (s != null) {
							try {
								// Same rule as for the name: an emptied phone field leaves the
								// previous number in listMap.
								if (!"".equals(s.toString())) {
									listMap.get(position).put("phone",
											s.toString());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
				select_linkman.setText(mData.get(position).get(
						"select_linkman").toString());
				selectPosition = position;
				select_linkman.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// Remembers this row's fields so onActivityResult can fill them when the
						// picker returns.
						ItemView itemview = new ItemView();
						itemview.name = new SoftReference<EditText>(name);
						itemview.phone = new SoftReference<EditText>(phone);
						sMap.put(selectPosition, itemview);
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_PICK);
						intent.setData(ContactsContract.Contacts.CONTENT_URI);
						startActivityForResult(intent, selectPosition);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return v;
		}
	}

	/**
	 * Appends one named SOAP property to pis; init_pis must create the list first.
	 */
	private void pi(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	private void init_pis() {
		pis = null;
		// Rebuilt on each send so properties from an earlier send are not sent again.
		pis = new ArrayList<PropertyInfo>();
		pi("_mid", SysApplication.getInstance().getLogin_message().getM_ID());
		pi("_otype", SysApplication.getInstance().getLogin_message().getM_Type());
		pi("_admguid", "<ADMIN_GUID>");
		pi("_recMobile", listPhone());
		pi("_sendMobile", SysApplication.getInstance().getLogin_message()
				.getM_Mobile());
	}

	/**
	 * init_pis runs on the calling thread, so pis is complete before the worker reads it.
	 */
	private void json() throws Exception {
		init_pis();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String response = LoadData.getDatas(
							"SendMessAddMembers", pis);
					JSONObject result = new JSONObject(response);
					// Only the "E" field of the JSON reply is used; a reply that is not JSON or
					// lacks it goes to code 5.
					toast = result.getString("E").toString();
					handler.sendEmptyMessage(6);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(5);
				}

			}

		}).start();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			mActivity.finish();
			break;
		case R.id.add_shareman:
			handler.sendEmptyMessage(1);
			break;
		case R.id.share:
			// Sharing starts with the phone check in code 4, not with sending.
			handler.sendEmptyMessage(4);
			break;
		default:
			break;
		}

	}

	/**
	 * Holder for one row's fields, stored in sMap while the contact picker is open.
	 */
	private class ItemView {
		SoftReference<EditText> phone;
		SoftReference<EditText> name;

	}

}
