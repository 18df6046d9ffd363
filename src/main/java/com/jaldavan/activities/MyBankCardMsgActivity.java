/*
 * Shows the logged-in member's bank cards in a list, opens InsertBankCardMsgActivity to add one,
 * and deletes one through a long-press context menu. Each request runs on a new worker thread that
 * sends LoadData.getBillDatas a single "sItem" property holding JSON, then reads the reply's "R"
 * status and "V" payload. The worker stores its results in the shared fields bankCards and
 * toast_word before sending a message code to handler. The handler runs on the main thread,
 * dismisses the progress dialog, and either shows a toast or updates the list. Leaving in
 * "bill_select" mode clears SysApplication.refresh.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jaldavan.adapters.SelectBankCardAdapter;
import com.jaldavan.domain.BankCard;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 本类功能:展示银行卡信息、增加银行卡、删除银行卡
 * 
 */
public class MyBankCardMsgActivity extends Activity {

	@ViewInject(R.id.bank_card_layout)
	private LinearLayout bank_card_layout;// 根布局

	@ViewInject(R.id.insert)
	private LinearLayout insert;// 添加银行卡按钮
	@ViewInject(R.id.listView)
	private ListView listView;// 银行卡的展示列表

	@ViewInject(R.id.back)
	private Button back;// 返回按钮

	/**
	 * Mode string read from the launching intent and passed to every adapter; the value
	 * "bill_select" also triggers the refresh-flag reset on exit.
	 */
	private String dispaly_radio;
	private List<BankCard> bankCards;// 银行卡集合
	private SelectBankCardAdapter adapter;
	private Handler handler;
	private ProgressDialog progressDialog;// 显示正在请求

	private PropertyInfo pi;
	private List<PropertyInfo> pis;
	// 接口返回的数据
	private String read_result;// 读取的全部结果
	/**
	 * Written by the worker thread just before it sends a message, then read by the handler for
	 * its toast.
	 */
	private String toast_word = "网络异常";// 待显示的消息，默认网络异常

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bank_card_msg);
		ViewUtils.inject(this);
		registerForContextMenu(listView);
		dispaly_radio = getIntent().getStringExtra("dispaly_radio");
		// Created in onCreate on the main thread, so handleMessage runs there and may touch views.
		// Worker threads send codes 0 and 2 (errors), 1 (list loaded) and 3 (card deleted).
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Each request shows progressDialog before its thread starts, so every message
				// dismisses it first.
				progressDialog.dismiss();
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:// 显示异常信息
					UtilCollection.show_toast(MyBankCardMsgActivity.this,
							toast_word);
					break;
				case 1:// 展示银行卡信息
					adapter = new SelectBankCardAdapter(
							MyBankCardMsgActivity.this, bankCards,
							dispaly_radio);
					listView.setAdapter(adapter);
					break;
				case 2:// 展示处理异常信息
					UtilCollection.show_toast(MyBankCardMsgActivity.this,
							toast_word);
					break;
				case 3:// 展示处理后的信息
					UtilCollection.show_toast(MyBankCardMsgActivity.this,
							toast_word);
					// msg.obj holds the deleted row index as a string. The card is looked up
					// before it is removed: if it was marked default ("1"), the login's stored
					// card is cleared. For example, obj "2" checks bankCards.get(2) and then
					// removes index 2.
					if (SysApplication.getInstance().getLogin_message()
							.getM_Card() != null
							&& "1".equals(bankCards.get(
									new Integer((String) msg.obj)).getMb_Default()))// 代表解绑了绑定项
					{
						SysApplication.getInstance().getLogin_message()
								.setM_Card(null);
					}
					// intValue() yields a primitive int, so List.remove(int) removes by index
					// rather than by object.
					bankCards.remove(new Integer((String) msg.obj).intValue());
					adapter.notifyDataSetChanged();
					break;
				case 4:// 展示消息中传入的银行卡
					Object object = msg.obj;
					adapter = new SelectBankCardAdapter(
							MyBankCardMsgActivity.this,
							(List<BankCard>) object, dispaly_radio);
					listView.setAdapter(adapter);
					break;
				}

			}
		};
		// 开始查询
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在查询");
		progressDialog.show();
		read_data();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the insert screen; the list is reloaded only when that screen
		// returned an intent.
		if (requestCode == 1 && data != null) {
			progressDialog.setMessage("正在查询");
			progressDialog.show();
			read_data();
		}
	}

	/**
	 * 初始化银行卡列表的信息
	 */
	private void read_data() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					initPis();
					read_result = LoadData.getBillDatas("Fanj_Bank_List", pis);
					JSONObject jsonObject = new JSONObject(read_result);
					String R = jsonObject.getString("R");
					// An R of "-1" or "0" means V carries message text; any other R means V is a
					// JSON array of cards.
					if ("-1".equals(R) | "0".equals(R)) {
						toast_word = jsonObject.getString("V");
						handler.sendEmptyMessage(0);
					} else {
						Gson gson = new Gson();
						Type listType = new TypeToken<List<BankCard>>() {
						}.getType();
						bankCards = gson.fromJson(jsonObject.getString("V"),
								listType);
						// A null or empty list leaves the current adapter unchanged and shows a
						// toast through code 0.
						if (bankCards == null || bankCards.size() <= 0) {// 没有查询到银行卡信息
							toast_word = "没有查询到银行卡";
							handler.sendEmptyMessage(0);
						} else {// 查询到银行卡信息
							handler.sendEmptyMessage(1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					toast_word = "读取失败...";
					handler.sendEmptyMessage(0);
				}
			}

			/**
			 * 初始化请求
			 * 
			 * @throws JSONException
			 */
			private void initPis() throws JSONException {
				// 初始化pis参数
				pis = null;
				// The request body is {"sId": member id}, wrapped as the single "sItem" property.
				pis = new ArrayList<>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("sId", SysApplication.getInstance()
						.getLogin_message().getM_ID());
				pi = new PropertyInfo();
				pi.setName("sItem");
				pi.setValue(jsonObject.toString().trim());
				pis.add(pi);
			}
		}).start();
	}

	/**
	 * 本方法功能:两个按钮的统一入口
	 * 
	 * @param v
	 */
	@OnClick({ R.id.back, R.id.insert })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.back:
			// In "bill_select" mode, the refresh flag is cleared before finishing.
			if ("bill_select".equals(dispaly_radio)) {// bill_select需要标记刷新标志
				SysApplication.refresh = false;
			}
			finish();
			break;
		case R.id.insert:
			Intent intent = new Intent(this, InsertBankCardMsgActivity.class);
			// Request code 1 is what onActivityResult checks before it reloads.
			startActivityForResult(intent, 1);
			break;
		}
	}

	/**
	 * 创建上下文菜单
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.delete, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean flag = false;
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// 获得当前长按的是哪条数据
		int position = (int) menuInfo.id;
		switch (item.getItemId()) {
		// 对应各个标签的处理(点击)
		case R.id.delete:
			progressDialog.setMessage("正在删除");
			progressDialog.show();
			delete(position);
			flag = true;
			break;
		default:
			flag = super.onContextItemSelected(item);
			break;
		}
		return flag;
	}

	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		boolean flag = true;
		// Acts when the key is pressed rather than on ACTION_UP and returns true, so the framework
		// does not also handle the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			if ("bill_select".equals(dispaly_radio)) {
				SysApplication.refresh = false;
			}
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	};

	/**
	 * 该方法申请删除对应的银行卡
	 * 
	 * @param position
	 */
	private void delete(final int position) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					initPis();
					read_result = LoadData.getBillDatas(
							"Fanj_Bank_Operation", pis);
					JSONObject jsonObject = new JSONObject(read_result);
					String R = jsonObject.getString("R");
					toast_word = jsonObject.getString("V");
					// R is parsed as an integer. A value below 1 is a failure and is toasted with
					// V's text through code 2. Otherwise code 3 carries the position as a string,
					// for example position 2 becomes "2".
					if (Integer.valueOf(R) < 1) {// 解绑失败
						handler.sendEmptyMessage(2);
					} else { // 解绑成功!!
						Message message = handler
								.obtainMessage(3, position + "");
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					toast_word = "删除失败...";
					handler.sendEmptyMessage(2);
				}
			}

			/**
			 * 初始化请求
			 * 
			 * @throws JSONException
			 */
			private void initPis() throws JSONException {
				// 初始化pis参数
				pis = null;
				pis = new ArrayList<>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("sId", SysApplication.getInstance()
						.getLogin_message().getM_ID());
				// The delete request adds the operation name and the card's Mb_ID. The ID is read
				// from bankCards at the given position when the thread runs.
				jsonObject.put("sOperation", "delete");
				jsonObject.put("sCid", bankCards.get(position).getMb_ID());
				pi = new PropertyInfo();
				pi.setName("sItem");
				pi.setValue(jsonObject.toString().trim());
				pis.add(pi);
			}
		}).start();
	}
}
