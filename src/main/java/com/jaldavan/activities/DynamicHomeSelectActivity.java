/*
 * Shows the user's saved flight-status entries in a list backed by the shared static
 * Constant.items, which init loads from storage and wires to every click handler. Each onStart
 * posts message 1 to the handler, which builds a new adapter over Constant.items and shows or
 * hides the empty-state layout. A long press asks for confirmation, then removes that entry, saves
 * the list and refreshes it, while a plain tap opens DynamicDetailActivity with the tapped entry.
 * The handler is created at the end of init, so onCreate must finish before onStart can post to
 * it.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.adapters.DynamicHomeAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.MyDialog;
import com.jaldavan.utils.UtilCollection;

/**
 * 我的航班动态列表
 */
public class DynamicHomeSelectActivity extends Activity {
	private ListView listview;
	 private Handler handler;
	 private DynamicHomeAdapter adapter;
	 private LinearLayout add,text_layout;
	 private ImageView back,push_msgs;
	 private TextView today_date;
	 /**
	  * Index of the row last long-pressed, kept in a field because the dialog's confirm button
	  * reads it only after the listener has returned.
	  */
	 private int delete;
	 private MyDialog del=new MyDialog(this);
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.dynamic_home_select);
		init();//初始化方法
	} 
	
	@Override
	protected void onStart() {
		super.onStart();
		// Posting message 1 on every start rebuilds the adapter from the current Constant.items
		// each time this screen becomes visible again.
		handler.sendEmptyMessage(1);
	}
	private void init() {
		 
		text_layout=(LinearLayout) findViewById(R.id.text_layout);
		back=(ImageView) findViewById(R.id.back);
		add=(LinearLayout) findViewById(R.id.add);
		push_msgs=(ImageView) findViewById(R.id.push_msgs);
		today_date=(TextView) findViewById(R.id.today_date);
		listview=(ListView) findViewById(R.id.listview);
		// List positions map directly to indices in this shared list, which the row tap, the
		// delete and the handler all read.
		Constant.items=UtilCollection.read_dynamic(this);
		 back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 返回
				finish();
			}
		 });
		 //点击进入推送消息页面
		 push_msgs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//进入消息推送页
				Intent push_msgs_intent=new Intent(DynamicHomeSelectActivity.this,PushMsgsActivity.class);
				startActivity(push_msgs_intent);
			}
		});
		 add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			  //进入查询页面
			   Intent intent=new Intent(DynamicHomeSelectActivity.this,DynamicQueryActivity.class);
			   startActivity(intent);
			}
		});
		 today_date.setText(UtilCollection.get_today_date());
		 //长按删除监听事件
		 listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For example, a long press on the third row stores 2, and confirming then removes
				// Constant.items entry 2.
				delete=position;
				AlertDialog.Builder builder=new AlertDialog.Builder(DynamicHomeSelectActivity.this);
				builder.setMessage("确认删除该条信息");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The entry is removed, the list is saved, and only then is the view
						// redrawn, so storage and screen agree after a delete.
						Constant.items.remove(delete);
						UtilCollection.save_dynamic(Constant.items, DynamicHomeSelectActivity.this);
						adapter.notifyDataSetChanged();
						// The list's string form is "[]" only when it has no entries, so deleting
						// the last entry brings the empty-state layout back.
						if("[]".equals(Constant.items+"")){
							text_layout.setVisibility(View.VISIBLE);
						}
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
				// 消费长按事件，避免同时触发点击进入详情
				return true;
			}
		});
		 listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent list_intent=new Intent(DynamicHomeSelectActivity.this,DynamicDetailActivity.class);
				// Passes the entry at the tapped position as the "items" extra for the detail
				// screen.
				list_intent.putExtra("items", Constant.items.get(position));
				startActivity(list_intent);
			}
		});
		 handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// When storage returned null, no adapter is set and the empty-state layout
					// keeps its current visibility.
					if(Constant.items!=null){
						adapter=new DynamicHomeAdapter(DynamicHomeSelectActivity.this, Constant.items);
						listview.setAdapter(adapter);
						// The layout is hidden first, and the check below shows it again only for
						// an empty list.
						text_layout.setVisibility(View.GONE);
						if(!"[]".equals(Constant.items+"")){
							text_layout.setVisibility(View.GONE);
						}else {
							text_layout.setVisibility(View.VISIBLE);
						}
					 }
					break;
				};
			};
		  };
	}
 
}
