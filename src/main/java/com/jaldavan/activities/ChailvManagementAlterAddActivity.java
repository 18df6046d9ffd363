/*
 * Shows a selectable list of entries for the id passed in the "Tra_Aid" extra and returns the
 * chosen entry to the caller. onCreate runs init first, which reads the extras and builds the
 * main-thread handler. It then calls jsonStart, whose worker thread queries "Fanj_Apper_List",
 * fills listMap or toast, and posts message 1 (show list) or 2 (show dialog). A row click puts
 * that row's "ID" and "Name" into the result and finishes.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.jaldavan.adapters.ChailvAlterAddAdapter;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.MyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ChailvManagementAlterAddActivity extends Activity{
	private SimpleAdapter adapter;
	private Handler handler;
	private ListView listview;
	private ImageView back;
	private String Tra_Aid="",toast="";
	private List<PropertyInfo> pis2 = new ArrayList<PropertyInfo>();
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private MyDialog pdialog = new MyDialog(this);
	/**
	 * Holds the parsed "type" extra; it is both the result code and the selector for the branch in
	 * the click listener.
	 */
	private int type=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chailv_management_alter_add);
		init();
		try {
			// Must follow init, because the worker reads Tra_Aid and posts to the handler created
			// there.
			jsonStart();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//选择事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Each row map must hold "ID" and "Name" keys, or toString throws
				// NullPointerException inside the click.
				if(type==1){
				Intent intent = new Intent(ChailvManagementAlterAddActivity.this,ChailvManagementAlterActivity.class);
				intent.putExtra("ID", listMap.get(position).get("ID").toString());
				intent.putExtra("name", listMap.get(position).get("Name").toString());
				ChailvManagementAlterAddActivity.this.setResult(type, intent);
				} else if(type==2){
				      Intent intent = new Intent(ChailvManagementAlterAddActivity.this,BillMainAddActivity.class);
				      intent.putExtra("ID", listMap.get(position).get("ID").toString());
						intent.putExtra("name", listMap.get(position).get("Name").toString());
						ChailvManagementAlterAddActivity.this.setResult(type, intent);
					}else if(type==3){
						Intent intent = new Intent(ChailvManagementAlterAddActivity.this,BillShenpiAlterActivity.class);
						intent.putExtra("ID", listMap.get(position).get("ID").toString());
						intent.putExtra("name", listMap.get(position).get("Name").toString());
						ChailvManagementAlterAddActivity.this.setResult(type, intent);
					}else if(type==4){
						Intent intent = new Intent(ChailvManagementAlterAddActivity.this,ChailvManagementApplyActivity.class);
						intent.putExtra("ID", listMap.get(position).get("ID").toString());
						intent.putExtra("name", listMap.get(position).get("Name").toString());
						ChailvManagementAlterAddActivity.this.setResult(type, intent);
					}
				// Runs for every type; for a type outside 1 to 4 no result is set, so the caller
				// gets RESULT_CANCELED.
				ChailvManagementAlterAddActivity.this.finish();
			}
		});
		//监听
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	//初始化变量
	private void init(){
		MyDialog.progressDialog();
		back = (ImageView)findViewById(R.id.back);
		listview = (ListView)findViewById(R.id.listview);
		Intent intent = getIntent();
		 Tra_Aid = intent.getStringExtra("Tra_Aid");
		 // A missing "type" extra throws NullPointerException at trim, and a non-numeric one
		 // throws NumberFormatException, both inside onCreate.
		 type = Integer.parseInt(intent.getStringExtra("type").trim());
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// Empty from/to arrays ask SimpleAdapter to bind no columns; listMap here is
					// the list the worker assigned before posting message 1.
					int to[] = {};
					String from[] = {};
					adapter = new ChailvAlterAddAdapter(ChailvManagementAlterAddActivity.this,listMap,
							R.layout.chailv_select_item,from,to);
					listview.setAdapter(adapter);
					pdialog.dismiss();
					break;
				case 2:
					pdialog.dismiss();
					// Reached both for a server reply with "R" of "0", where the title is that
					// reply's "E", and for any exception, where toast keeps its earlier value,
					// initially "".
					final AlertDialog.Builder x_builder = new AlertDialog.Builder(ChailvManagementAlterAddActivity.this);
					x_builder.setTitle(toast);
					x_builder.setMessage("查看审核人设置的操作说明");
					x_builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									Intent intent = new Intent(ChailvManagementAlterAddActivity.this,VerifierOperationActivity.class);
									startActivity(intent);
								}
							});
						// A screen left with back before the reply has no window for the dialog.
						if (!isFinishing() && !x_builder.create().isShowing()) {
							x_builder.create().show();
						}
					break;
				}
			}
		};
	}
	//连网程序
	private void jsonStart() throws Exception{
		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("_aid");
		pi2.setValue(Tra_Aid);
		// pis2 is only appended to, so it holds the single "_aid" entry because jsonStart runs
		// once per onCreate.
		pis2.add(pi2);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result2 = LoadData.getDatas("Fanj_Apper_List",pis2);
					JSONObject jsonObject = new JSONObject(result2);
					// Only "R" equal to "0" counts as failure; any other value makes "E" be parsed
					// as the list of row maps.
					if("0".equals(jsonObject.getString("R").toString())){
						toast = jsonObject.getString("E").toString();
						handler.sendEmptyMessage(2);
					}else{
					listMap = JsonUtil.jsonListMap(jsonObject.getString("E").toString());
					Log.i("result选择审批人", result2);
					handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}
}
