/*
 * Fetches flight-status results for the city pair passed in by the query screen and lists them.
 * get_dynamic_result shows a progress dialog, then on a background thread builds six named request
 * parameters, calls LoadData.getDatas with "DayFlightDynamic" and parses the JSON reply. The
 * outcome is left in the fields items or toastString and signalled to the handler as 0 for failure
 * or 1 for success. The handler runs on the main thread, dismisses the dialog, then shows a toast
 * or sets a new adapter. The refresh icon repeats the whole fetch.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.adapters.DynamicAdapter;
import com.jaldavan.domain.DynamicItem;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class DynamicSelectActivity extends Activity {

	private Handler handler;
	private ProgressDialog pd;
	private ListView listview;
	private TextView dynamic_depart_arrive_city,today_date;
	private ImageView back,refresh;
	/**
	 * toastString is set only when the server reports failure; an exception leaves it at its
	 * earlier value.
	 */
	private String depart_city,arrival_city,dynamic_result,toastString;
	private PropertyInfo pi;
	private List<PropertyInfo> pis;
	private List<DynamicItem> items;
	private DynamicAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.dynamic_select);
	    // init must come first, since it creates pd and the handler and reads both cities that the
	    // fetch uses.
	    init();
	    get_dynamic_result();//获得动态信息
	}
	/**
	 * 获得动态方法
	 */
	private void get_dynamic_result() {
		// The dialog is shown before the thread starts and is dismissed in the handler on either
		// outcome.
		pd.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A new parameter list is built on each call, so a refresh does not add to
					// earlier parameters.
					pis=new ArrayList<PropertyInfo>();
					pi=new PropertyInfo();//M_ID会员ID
					pi.setName("_mid");
					pi.setValue(SysApplication.getInstance().getLogin_message().getM_ID());
				    pis.add(pi);
				    
					pi=new PropertyInfo();
					pi.setName("_otype");
					pi.setValue(SysApplication.getInstance().getLogin_message().getM_Type());
				    pis.add(pi);
				    
					pi=new PropertyInfo();//运营商ID
					pi.setName("_admguid");
					pi.setValue("ADMIN_GUID_PLACEHOLDER");
				    pis.add(pi);
				    
					pi=new PropertyInfo();//航班号
					pi.setName("_flightNum");
					pi.setValue("");
				    pis.add(pi);
				    
					pi=new PropertyInfo();//起飞城市
					pi.setName("_from");
					pi.setValue(depart_city);
				    pis.add(pi);
				    
					pi=new PropertyInfo();//目的地城市
					pi.setName("_to");
					pi.setValue(arrival_city);
				    pis.add(pi);
				    
				    Log.i("pis>>>>>>>>", SysApplication.getInstance().getLogin_message().getM_ID()+","+
				    		SysApplication.getInstance().getLogin_message().getM_Type()+","+depart_city+
				    		arrival_city);
				    
					// This is a blocking service call, which is why the whole request runs off the
					// main thread.
					dynamic_result=LoadData.getDatas("DayFlightDynamic", pis);
					Log.i("dynamic_result>>>>", dynamic_result);
					JSONObject object=new JSONObject(dynamic_result);
					String flag=object.getString("R");
					// An "R" of "-1" or "0" means failure, with "E" holding the message. Otherwise
					// "E" is itself a JSON string whose "FlightInfos" array Gson turns into the
					// DynamicItem list.
					if(("-1".equals(flag) |"0".equals(flag))){
						toastString=object.getString("E");
						handler.sendEmptyMessage(0);
					}else {
						Gson gson = new Gson(); 
						Type listType = new TypeToken<List<DynamicItem>>(){}.getType(); 
						JSONObject item=new JSONObject(object.getString("E"));
						String f=item.getString("FlightInfos");
						items=gson.fromJson(f, listType);
						// Before display, every parsed item is stamped with today's date.
						for(DynamicItem i:items){
							i.setFlightDate(UtilCollection.get_today_date());
						}handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	/**
	 * 页面初始化，添加监听事件
	 */
	private void init() {
		back=(ImageView) findViewById(R.id.back);
		refresh=(ImageView) findViewById(R.id.refresh);
		today_date=(TextView) findViewById(R.id.today_date);
		dynamic_depart_arrive_city=(TextView) findViewById(R.id.dynamic_depart_arrive_city);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 finish();
			}
		});
		refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				get_dynamic_result();
			}
		});
		depart_city=getIntent().getStringExtra("depart_city");
		arrival_city=getIntent().getStringExtra("arrival_city");
		dynamic_depart_arrive_city.setText(depart_city+"-"+arrival_city);
		today_date.setText(UtilCollection.get_today_date());
		pd=new ProgressDialog(this);
		pd.setMessage("正在加载航班动态");
		listview=(ListView) findViewById(R.id.listview);
		handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
                // Dismissing before the switch closes the dialog for both messages.
                pd.dismiss();
				switch (msg.what) {
				case 0:
					// The toast is skipped only when toastString is exactly empty.
					if(!"".equals(toastString))
					Toast.makeText(DynamicSelectActivity.this, toastString, Toast.LENGTH_LONG).show();
					break;
				case 1:
					adapter=new DynamicAdapter(DynamicSelectActivity.this, items);
					listview.setAdapter(adapter);
					break;
				};
			};
		};
	}
}
