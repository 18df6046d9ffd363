/*
 * Lets the user pick a client area from a list loaded from the server. onCreate calls init to
 * build the Handler, then jsonStart sends the parent part of the "Cus_Area" extra to
 * Fanj_Get_AreaList on a worker thread. The reply's "E" field becomes listMap and message 1 binds
 * it to the list, while any failure posts 2. Tapping a row returns that row's code and name to the
 * caller with result code 3.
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
 * 选择客户所在区域
 *
 */
public class ClientAreaAddActivity extends Activity{
	private SimpleAdapter adapter;
	private ListView listview;
	private Handler handler;
	/**
	 * Area path passed in by the caller, with segments separated by "+". Only its parent part is
	 * sent to the server.
	 */
	private String Cus_Area = "";
	private MyDialog pdialog = new MyDialog(this);
	private List<PropertyInfo> pis = new ArrayList<PropertyInfo>();
	private ImageView back;
	/**
	 * The worker thread replaces this list wholesale before posting message 1, so the adapter is
	 * built from the loaded data.
	 */
	private List<Map<String,Object>> listMap = new ArrayList<Map<String,Object>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.client_area_add);
		init();
		try {
			jsonStart();
		} catch (Exception e) {
			e.printStackTrace();
		}
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ClientAreaAddActivity.this,ClientAddActivity.class);
				// The selected row's inner code and name go back with result code 3. position indexes
				// listMap, which is the adapter's data.
				intent.putExtra("Area_InnerCode", listMap.get(position).get("Area_InnerCode").toString());
				intent.putExtra("name", listMap.get(position).get("Area_Name").toString());
				setResult(3, intent);
				finish();
			}});
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}});
	}
	private void init(){
		MyDialog.progressDialog();
		back = (ImageView) findViewById(R.id.back);
		listview = (ListView) findViewById(R.id.listview);
		Cus_Area = getIntent().getStringExtra("Cus_Area");
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// The adapter is created only here, after the data arrives. Until then the list
				// has no adapter and no rows to click.
				case 1:
					int[] to = {R.id.name};
					String[] from = {"Area_Name"};
					adapter = new ClientAddAdapter(ClientAreaAddActivity.this, listMap, R.layout.chailv_select_item, from, to);
					listview.setAdapter(adapter);
					// Both outcomes close the dialog opened in init.
					pdialog.dismiss();
					break;
				case 2:
					Toast.makeText(ClientAreaAddActivity.this, "加载失败", Toast.LENGTH_LONG).show();
					pdialog.dismiss();
					break;
				default:
					break;
				}
			}
		};
	}
	/**
	 * 获取父地址
	 * @return
	 */
	private String Cus_Area(){
		// Each loop pass appends to Cus, so the result is every segment but the last, each plus "+".
		// For example "A+B+C" gives "A+B+", "A" gives "" because the loop never runs, and "" gives
		// "".
		String Cus = "";
		if(!"".equals(Cus_Area)){
			for(int i = 0;i < Cus_Area.split("\\+").length - 1;i++){
				Cus = Cus + Cus_Area.split("\\+")[i] + "+";
			}
		}else{
			Cus = Cus_Area;
		}
		return Cus;
	}
	/**
	 * 解析JOSN
	 * @throws Exception
	 */
	private void jsonStart() throws Exception{
		// _innercode carries the parent path, for example "A+B+" for an extra of "A+B+C".
		PropertyInfo pi = new PropertyInfo();
		pi.setName("_innercode");
		pi.setValue(Cus_Area());
		pis.add(pi);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result =LoadData.getDatas("Fanj_Get_AreaList",pis);
					JSONObject jsonObject = new JSONObject(result);
					// A reply that is not JSON or has no "E" throws here and posts 2.
					listMap = JsonUtil.jsonListMap(jsonObject.getString("E").toString());
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}
	
}
