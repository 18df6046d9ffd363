/*
 * Shows one client's details on two tabs: basic information and a contact list parsed from the
 * client's Cus_Contacter value. The data comes from the shared map Constant.chuchai_list_details.
 * The tab buttons swap which views are visible. Edit opens ClientAddActivity and add opens
 * ClientAddContactActivity, and both read that same shared map. flush removes a contact row and
 * sets type_flush; the back button and the back key use that flag to decide whether to set
 * Constant.chaichai_list_type to 7.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.adapters.ClientContactAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.ImageUtils;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *客户管理详情
 *
 */
public class ClientManageDetailActivity extends Activity implements View.OnClickListener{
	private ListView listview;
	private ClientContactAdapter adapter;
	private ImageView back;
	private TextView base_information_left;
	private TextView linkman_right;
	private ImageView image_left;
	private ImageView image_right;
	private LinearLayout operate_layout;
	/**
	 * 0 while the basic information tab is shown, 1 while the contacts tab is shown.
	 */
	private int btn_type = 0;
	private Handler handler;
	private TextView customer_name;
	private TextView client_address;
	private TextView client_tel;
	private ImageView camera;
	private TextView client_fax;
	private TextView client_mailbox;
	private TextView contact_name;
	private TextView client_type;
	private TextView client_area;
	private TextView edit;
	private TextView client_content;
	private LinearLayout add_layout;
	private Map<String,Object> map = new HashMap<String, Object>();
	private List<Map<String,Object>> listMap = new ArrayList<Map<String,Object>>();//联系人列表
	/**
	 * Set once any contact has been removed, and it stays true for the rest of this activity.
	 */
	private boolean type_flush = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.client_manage_detail);
		init();
		add_listener();
	}
	private void init(){
		base_information_left = (TextView) findViewById(R.id.base_information_left);
		linkman_right = (TextView) findViewById(R.id.linkman_right);
		listview = (ListView) findViewById(R.id.listview);
		operate_layout = (LinearLayout) findViewById(R.id.operate_layout);
		back = (ImageView) findViewById(R.id.back);
		image_left = (ImageView) findViewById(R.id.image_left);
		image_right = (ImageView) findViewById(R.id.image_right);
		customer_name = (TextView) findViewById(R.id.customer_name);
		client_address = (TextView) findViewById(R.id.client_address);
		client_tel = (TextView) findViewById(R.id.client_tel);
		camera = (ImageView) findViewById(R.id.camera);
		client_fax = (TextView) findViewById(R.id.client_fax);
		client_mailbox = (TextView) findViewById(R.id.client_mailbox);
		contact_name = (TextView) findViewById(R.id.contact_name);
		client_type = (TextView) findViewById(R.id.client_type);
		client_area = (TextView) findViewById(R.id.client_area);
		edit = (TextView) findViewById(R.id.edit);
		add_layout = (LinearLayout) findViewById(R.id.add_layout);
		client_content = (TextView) findViewById(R.id.client_content);
		listview.setCacheColorHint(Color.TRANSPARENT);
		try {
			// If Cus_Contacter fails to parse, listMap keeps its empty initial list and the
			// contacts tab shows no rows.
			map = Constant.chuchai_list_details;
			Log.i("map>>>>>", map.toString());
			//解析每条中获得Cus_Contacter值解析成List
			listMap = JsonUtil.jsonListMap(map.get("Cus_Contacter").toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		contact_name.setText(map.get("Cus_Mname").toString());
		customer_name.setText(map.get("Cus_Name").toString());
		client_address.setText(map.get("Cus_Addr").toString());
		client_tel.setText(map.get("Cus_Tel").toString());
		// The picture is loaded only when Cus_HeadPic is non-empty; otherwise the camera view
		// keeps its layout image.
		if(!"".equals(map.get("Cus_HeadPic").toString())){
			ImageUtils.loadImage(camera.getContext(), map.get("Cus_HeadPic").toString(), camera);
		}
		client_fax.setText(map.get("Cus_Fax").toString());
		// The mailbox field shows the client's Cus_PostCode value.
		client_mailbox.setText(map.get("Cus_PostCode").toString());
		client_type.setText(map.get("Cus_ClassName").toString());
		client_area.setText(map.get("Cus_AreaName").toString());
		client_content.setText(map.get("Cus_Content").toString());
		//初始化界面
		btn_type = 0;
		image_right.setVisibility(View.INVISIBLE);
		image_left.setVisibility(View.VISIBLE);
		//显示基本信息
		operate_layout.setVisibility(View.VISIBLE);
		listview.setVisibility(View.GONE);
		edit.setVisibility(View.VISIBLE);
		add_layout.setVisibility(View.GONE);
		//listview设置适配器
		String[] from = {};
		int[] to = {};
		adapter = new ClientContactAdapter(this ,listMap,R.layout.client_contact_item,from,to);
		listview.setAdapter(adapter);
	}
	/**
	 * 删除后刷新
	 * @param position
	 */
	public void flush(int position){
		// position indexes listMap, which is the adapter's data, so removing it and then notifying
		// keeps the rows and the data in step. A position out of range throws.
		listMap.remove(position);
		adapter.notifyDataSetChanged();
		Utility.setListViewHeightBasedOnChildren(listview);
		type_flush = true;
	}
	private void add_listener(){
		back.setOnClickListener(this);
		base_information_left.setOnClickListener(this);
		linkman_right.setOnClickListener(this);
		edit.setOnClickListener(this);
		add_layout.setOnClickListener(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Only the key press is handled, not the release. Returning true stops the system from
		// also acting on the key. As with the back button, the flag is set to 7 only when no
		// contact was removed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() != KeyEvent.ACTION_UP)) {
			if(!type_flush){
				Constant.chaichai_list_type = 7;//不刷新
			}
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_layout:
			Intent add_intent = new Intent(ClientManageDetailActivity.this,ClientAddContactActivity.class);
			// "0" opens the contact screen in add mode, which takes the client id from
			// Constant.chuchai_list_details.
			add_intent.putExtra("type", "0");
			startActivity(add_intent);
			break;
		case R.id.back://返回
			if(!type_flush){
				Constant.chaichai_list_type = 7;//不刷新
			}
			finish();
			break;
		case R.id.base_information_left:
			btn_type = 0;
			image_right.setVisibility(View.INVISIBLE);
			image_left.setVisibility(View.VISIBLE);
			//显示基本信息
			operate_layout.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
			edit.setVisibility(View.VISIBLE);
			add_layout.setVisibility(View.GONE);
			break;
		case R.id.linkman_right:
			btn_type = 1;
			// The contacts tab is the mirror of the basic tab: the list and the add row are shown,
			// and the details and edit are hidden.
			image_right.setVisibility(View.VISIBLE);
			image_left.setVisibility(View.INVISIBLE);
			//显示联系人
			operate_layout.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			edit.setVisibility(View.GONE);
			add_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.edit:
			Intent edit_intent = new Intent(ClientManageDetailActivity.this,ClientAddActivity.class);
			// "1" asks ClientAddActivity for its edit mode.
			edit_intent.putExtra("type", "1");
			startActivity(edit_intent);
			break;

		default:
			break;
		}
	}
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	 // 6MB heap size
    private static final int CWJ_HEAP_SIZE = 6* 1024* 1024;
}
