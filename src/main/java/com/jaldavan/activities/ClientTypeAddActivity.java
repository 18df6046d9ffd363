/*
 * Lets the user pick a customer class. On create it sends the login's M_Aid and the Cla_Cid
 * received in the intent to Fanj_Get_MerCusClassList on a background thread. The reply's "E" array
 * is parsed into listMap, and the thread posts code 1 to show the list or code 2 on any exception.
 * Tapping a row returns that row's Cla_Cid and Cla_Name to the calling activity with result code 2
 * and closes the screen.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.jaldavan.adapters.ClientAddAdapter;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.MyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 加载客户类型
 * 
 **/
public class ClientTypeAddActivity extends Activity {
	// 类型index
	private String Cla_Cid = "";
	// listview
	private ListView listview;
	// 回退键
	private ImageView back;
	// 加载数据参数
	private List<PropertyInfo> pis2 = new ArrayList<PropertyInfo>();
	// 存放在Map中
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;
	/**
	 * The dialog is created during field initialisation, before onCreate runs, with this activity
	 * passed in.
	 */
	private MyDialog pdialog = new MyDialog(this);
	// handler异步加载数据
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.client_type_add);
		// 初始化
		init();
		// 加载数据
		try {
			jsonStart();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 点击后将所选类型返回给上一界面
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ClientTypeAddActivity.this,
						ClientAreaAddActivity.class);

				// The intent only carries the chosen values back through setResult; the class
				// named in it is not started here.
				intent.putExtra("Cla_Cid",
						listMap.get(position).get("Cla_Cid").toString());
				intent.putExtra("name",
						listMap.get(position).get("Cla_Name").toString());
				setResult(2, intent);
				finish();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 初始化参数
	private void init() {
		MyDialog.progressDialog();
		back = (ImageView) findViewById(R.id.back);
		listview = (ListView) findViewById(R.id.listview);
		Cla_Cid = getIntent().getStringExtra("Cla_Cid");
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				// 将json解析出来的数据
				case 1:
					// Each row shows its Cla_Name value in the R.id.name view.
					int[] to = { R.id.name };
					String[] from = { "Cla_Name" };
					adapter = new ClientAddAdapter(ClientTypeAddActivity.this,
							listMap, R.layout.chailv_select_item, from, to);
					listview.setAdapter(adapter);
					pdialog.dismiss();
					break;
				case 2:
					Toast.makeText(ClientTypeAddActivity.this, "加载失败",
							Toast.LENGTH_LONG).show();
					pdialog.dismiss();
					break;
				}
			}
		};
	}

	// json解析
	private void jsonStart() throws Exception {

		PropertyInfo pi = new PropertyInfo();
		pi.setName("_aid");
		pi.setValue(SysApplication.getInstance().getLogin_message().getM_Aid());
		pis2.add(pi);
		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("_cid");
		pi1.setValue(Cla_Cid);
		pis2.add(pi1);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 加载数据
					String result = LoadData.getDatas(
							"Fanj_Get_MerCusClassList", pis2);
					// A missing or malformed reply throws here or at getString("E"), and the catch
					// reports it as code 2.
					JSONObject jsonObject = new JSONObject(result);
					// 返回成功的json字符串
					listMap = JsonUtil.jsonListMap(jsonObject.getString("E")
							.toString());
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

}
