/*
 * Loads one expense-clearing record, named by the intent extra "sId", with the SOAP call
 * "Fanj_Clear_Info" on a worker thread. It then fills the screen on the UI thread through the
 * handler: bill rows and their total, approval log, applicant, and masked bank card. The agree,
 * refuse and agree-and-forward checkboxes exclude each other. Commit builds a JSON request in
 * init_pis and sends "Fanj_Clear_Chuli", whose reply is shown as a toast before the screen closes.
 * Worker threads share map, toast and pis with the UI thread and report back only through the
 * message codes 1 (failure), 2 (submitted) and 3 (loaded).
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.R;
import com.jaldavan.adapters.BillShenpiDetailAdapter;
import com.jaldavan.adapters.BillShenqingShenpiContentAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.Utility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class BillShenqingDetailActivity extends Activity implements View.OnClickListener{
	private BillShenpiDetailAdapter adapter;
	private List<PropertyInfo> pis,pis2;
	private PropertyInfo pi;
	private ImageView back;
	private ListView listview,listview2,listview_sign;
	private LinearLayout commit,select_agree_layout,agree_add_commit_layout,
						remark_refuse_layout,operate_layout;
	private BaseAdapter adapter2;
	private TextView shenpi_idea,shenpi_state,pay_count,name,department,select_agree,remark,
					bank_number,bank_name,bank_man_name;
	private CheckBox agree,refuse,agree_add_commit;
	private EditText remark_agree_edit,remark_refuse_edit;
	private ProgressDialog pdialog;
	/**
	 * toast is written by the submit thread and read in handler case 2. ID and appname hold the
	 * chosen next approver and stay empty until one is preset or picked.
	 */
	private String toast = "",mid = "",appname = "",ID = "";
	/**
	 * This is replaced by the load thread before message 3 is sent, so the handler only reads a
	 * fully parsed record.
	 */
	private Map<String,Object> map = new HashMap<String,Object>();
	private List<Map<String,Object>> listMap = new ArrayList<Map<String,Object>>();
	private SharedPreferences preferences;
	private Handler handler;
	/**
	 * Raw card number from Cc_BankNo; only a masked copy is displayed.
	 */
	private String number = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill_shenqing_detail);
		init();
		add_listener();
		// Must follow init, because startJson uses the dialog and handler created there.
		try {
			startJson();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * 初始化
	 */
	private void init(){
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在加载，请等待...");
		listview_sign = (ListView)findViewById(R.id.listview_sign);
		back = (ImageView)findViewById(R.id.back);// 返回按钮
		commit = (LinearLayout)findViewById(R.id.commit);// 提交
		shenpi_idea = (TextView)findViewById(R.id.shenpi_idea);
		shenpi_state = (TextView)findViewById(R.id.shenpi_state);
		pay_count = (TextView)findViewById(R.id.pay_count);// 总金额
		name = (TextView)findViewById(R.id.name);// 姓名
		department = (TextView)findViewById(R.id.department);// 部门
		select_agree = (TextView)findViewById(R.id.select_agree);// 选择人
		
		agree = (CheckBox)findViewById(R.id.agree);//  同意
		agree_add_commit = (CheckBox)findViewById(R.id.agree_add_commit);//同意并提交
		refuse = (CheckBox)findViewById(R.id.refuse);//拒绝
		remark_agree_edit = (EditText)findViewById(R.id.remark_agree_edit);//同意提交输入框
		remark_refuse_edit = (EditText)findViewById(R.id.remark_refuse_edit);//拒绝备注输入框
		
		select_agree_layout = (LinearLayout)findViewById(R.id.select_agree_layout);//审批人选择
		agree_add_commit_layout = (LinearLayout)findViewById(R.id.agree_add_commit_layout);//审批人 、提交
		remark_refuse_layout = (LinearLayout)findViewById(R.id.remark_refuse_layout);//备注拒绝
		operate_layout = (LinearLayout)findViewById(R.id.operate_layout);//操作布局
		listview = (ListView)findViewById(R.id.listview);
		listview2 = (ListView)findViewById(R.id.listview2);
		
		
		remark = (TextView)findViewById(R.id.remark);//备注
		bank_number = (TextView)findViewById(R.id.bank_number);//卡号
		bank_name = (TextView)findViewById(R.id.bank_name);//卡名
		bank_man_name = (TextView)findViewById(R.id.bank_man_name);//收款人
		
		// An approver already held in Constant is preselected, so forwarding works without opening
		// the picker.
		if(!"".equals(Constant.shenpi_man)){
			appname = Constant.shenpi_man;
			select_agree.setText(Constant.shenpi_man);
			ID = Constant.shenpi_man_ID;
		}
		// 处理子线程消息
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:// 访问异常
					Toast.makeText(BillShenqingDetailActivity.this, "对不起，网络连接异常", Toast.LENGTH_LONG).show();
					dismiss();
					break;
				case 2:// 弹出提示
					// The server's text is shown and the screen closes, whatever that text says.
					Toast.makeText(BillShenqingDetailActivity.this, toast, Toast.LENGTH_LONG).show();
					finish();// 结束自己
					dismiss();
					break;
				case 3://接口返回数据
					String[] from = null;
					int [] to = null;
					try {
						// Ex_BillList is JSON text nested inside the record. Amounts are summed as
						// exact decimals, e.g. "12.5" and "3" give "15.5".
						listMap = JsonUtil.jsonListMap(map.get("Ex_BillList").toString());
						BigDecimal monay = BigDecimal.ZERO;
						for(int i=0;i<listMap.size();i++){
							monay = monay.add(new BigDecimal(listMap.get(i).get("Cb_Money").toString().trim()));
						}
						pay_count.setText("￥" + monay.toPlainString());
						adapter = new BillShenpiDetailAdapter(BillShenqingDetailActivity.this, listMap, R.layout.bill_shenpi_detail_item, from, to);
						listview.setAdapter(adapter);
						Utility.setListViewHeightBasedOnChildren(listview);
						
						 List<String []> strr = new ArrayList<String[]>();
						 
						//审批意见
						if(!"".equals(map.get("Cc_Log").toString())){
							listview_sign.setVisibility(View.VISIBLE);
							// Entries are split on '#' and fields on '|', e.g. "A|ok#B|no" becomes
							// [["A","ok"],["B","no"]].
							String [] logEntries = map.get("Cc_Log").toString().split("\\#");
							for (int i = 0; i < logEntries.length; i++) {
								strr.add(i, logEntries[i].split("\\|"));
							}
							adapter2 = new BillShenqingShenpiContentAdapter(BillShenqingDetailActivity.this, strr);
							listview_sign.setAdapter(adapter2);
						}else
							listview_sign.setVisibility(View.GONE);
						
						
						// With state "0" and a non-empty log, listview2 is hidden. Otherwise it
						// shows the same parsed log, which is an empty list when Cc_Log is empty.
						if("0".equals(map.get("Cc_State").toString()) && !"".equals(map.get("Cc_Log").toString()))
							listview2.setVisibility(View.GONE);
						else {
							adapter2 = new BillShenqingShenpiContentAdapter(BillShenqingDetailActivity.this, strr);
							listview2.setAdapter(adapter2);
						}
						
						Utility.setListViewHeightBasedOnChildren(listview2);
						Utility.setListViewHeightBasedOnChildren(listview_sign);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					name.setText(map.get("Cc_Name").toString());
					department.setText(map.get("Cc_Depart").toString());
					remark.setText(map.get("Cc_ApplyMark").toString());
					
					number = map.get("Cc_BankNo").toString();
					
					StringBuffer buffer = new StringBuffer();
					
					// 卡号只显示前3位和后4位，中间用*代替
					if(!"".equals(number)){
						buffer.append(number.substring(0,3));
						for(int i = 0;i<number.length() - 7;i++){
							buffer.append("*");
						}
						buffer.append(number.substring(number.length() - 4,number.length()));
					}
					bank_number.setText("".equals(number) || number == null ? "未选择银行卡" : buffer);
					// Empty bank fields show the placeholder text instead of a blank.
					bank_name.setText("".equals(map.get("Cc_BankAddr").toString()) ? "未选择银行卡" : map.get("Cc_BankAddr").toString());
					bank_man_name.setText("".equals(map.get("Cc_CardName").toString()) ? "未选择银行卡" :map.get("Cc_CardName").toString());
					
					// Once loaded, the operation area and commit button are hidden, so the record
					// is shown read-only.
					operate_layout.setVisibility(View.GONE);
					commit.setVisibility(View.GONE);
					dismiss();
					break;
				}
			}
		};
	
	}
	private void startJson() throws Exception{
		// The dialog is shown before the thread starts; handler cases 1, 2 and 3 all dismiss it.
		pdialog.show();
		// A fresh list per call keeps earlier parameters out of this request.
		pis = null;
		pis = new ArrayList<PropertyInfo>();

		JSONObject json = new JSONObject();
		try {
			json.put("iMid", SysApplication.getInstance().getLogin_message().getM_ID());
			// The same sId is sent again on submit to name the record being processed.
			json.put("sId", getIntent().getStringExtra("sId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		pi = new PropertyInfo();
		pi.setName("sItem");
		pi.setValue(json.toString());
		pis.add(pi);
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					// The network call runs off the UI thread. The reply is JSON whose field "V"
					// holds the record as JSON text.
					String result = LoadData.getDatasBill("Fanj_Clear_Info",pis);
					JSONObject jsonObject=new JSONObject(result);
					map = JsonUtil.jsonMap(jsonObject.getString("V").toString());
					
					System.out.println("result=" + result);
					// map is assigned before the message is sent, so case 3 reads the new record.
					handler.sendEmptyMessage(3);// 发消息通知UI线程更新UI
					
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, including malformed JSON or a missing "V", ends in case 1: a
					// toast and the dialog closed, with the fields left unfilled.
					handler.sendEmptyMessage(1);// 发消息通知UI线程更新UI
				}
			}}).start();
	}
	
	/*
	 * 处理
	 */
	private void json() throws Exception{
		// Parameters are built on the UI thread before the worker starts, reading checkbox and
		// text state there.
		init_pis();
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					String result = LoadData.getDatasBill("Fanj_Clear_Chuli",pis) ;
					JSONObject jsonObject=new JSONObject(result);
					toast = jsonObject.getString("V").toString();
					
					System.out.println("toast=" + toast);
					System.out.println("result=" + result);
					handler.sendEmptyMessage(2);// 发消息通知UI线程更新UI
					
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);// 发消息通知UI线程更新UI
				}
			}}).start();
	}
	/**
	 * 消失
	 */
	private void dismiss(){
		// The guard makes a repeated dismiss harmless.
		if (pdialog.isShowing())
			pdialog.dismiss();
	}
	/**
	 * 选择审批人后的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request code 3, the approver picker's, updates the approver. data is null when the
		// picker returns without a result.
		case 3://选择审批人回调
			if (data != null) {
				appname  = data.getStringExtra("name");
				ID = data.getStringExtra("ID");
				select_agree.setText(appname);// 审批人名字
			}
			break;
		}
	}
	/**
	 * 参数
	 */
	private void init_pis(){
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		
		JSONObject json = new JSONObject();
		try {
			// iMid is the record owner's Cc_Mid from the loaded map, so the load must have
			// completed first.
			json.put("iMid", map.get("Cc_Mid").toString());
			// State codes are "2" for agree, "3" for refuse, "1" for agree and forward, and ""
			// when nothing is checked.
			json.put("iState", checkbox_select());// 审批选项中的一个
			json.put("sId", getIntent().getStringExtra("sId"));
			json.put("iAid", SysApplication.getInstance().getLogin_message().getM_ID());//审批人ID
			json.put("sContent", remark_select());
			// The next approver's ID is sent only when forwarding; otherwise it is "".
			json.put("iMgr", ID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The whole request travels as one string property, "sItem".
		pi("sItem", json.toString());
	}
	/**
	 * 获取ID值
	 * @return
	 */
	private String ID(){
		
		// Forwarding also stores the chosen approver in preferences before the ID is returned.
		if(agree_add_commit.isChecked()){
			save_ID_appname();
			return ID;
		}
		
		return "";
	}
	/**
	 * 存储ID与姓名
	 */
	protected void save_ID_appname() {
		// The file name carries the user name, so each login keeps its own last approver.
		preferences = getSharedPreferences("save_ID_appname" + SysApplication.getInstance().getLogin_message().getM_UserName(), MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("ID", ID);
		editor.putString("appname", appname);
		editor.commit();//提交数据
	}
	/**
	 * 申请appname
	 * @return
	 */
	private String appname(){
		if(agree_add_commit.isChecked())
			return appname;
		
		return "";
	}
	
	/**
	 * 选择项目
	 * @return
	 */
	private String checkbox_select(){
		// onClick unchecks the other two boxes, so at most one is checked and the test order
		// rarely matters.
		return agree.isChecked() ? "2" :refuse.isChecked() ? "3" : agree_add_commit.isChecked() ? "1" : "";
	}
	
	/**
	 * 选择那个项目
	 * @return
	 */
	private String remark_select(){
		// Agree sends no remark, refuse sends the refusal text, and forwarding sends the agree
		// text.
		return agree.isChecked() ? "" :refuse.isChecked() ? remark_refuse_edit.getText().toString() : agree_add_commit.isChecked() ? remark_agree_edit.getText().toString() : "";	
	}
	/**
	 * 添加请求参数
	 * @param name
	 * @param value
	 */
	private void pi(String name,Object value){
		// A new PropertyInfo per call stops entries in pis from sharing one object.
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}
	/**
	 * 添加监听
	 */
	private void add_listener(){
		back.setOnClickListener(this);
		commit.setOnClickListener(this);
		refuse.setOnClickListener(this);
		agree.setOnClickListener(this);
		agree_add_commit.setOnClickListener(this);
		select_agree_layout.setOnClickListener(this);
	}
	
	/**
	 * 返回上一页
	 * SysApplication.refresh = false
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acting on key-down consumes the press, so the screen finishes once per press and clears
		// SysApplication.refresh as the back button does.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			SysApplication.refresh = false;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back://返回
			SysApplication.refresh = false;
			finish();
			break;
		case R.id.commit://提交
			// One approval option must be chosen before anything is sent.
			if(!agree_add_commit.isChecked() && !refuse.isChecked() && !agree.isChecked())
				Toast.makeText(this, "请选择审批项", Toast.LENGTH_LONG).show();
			else{
				if(agree_add_commit.isChecked()){
					// Forwarding also needs both an approver ID and a name.
					if("".equals(ID) || "".equals(appname))
						Toast.makeText(this, "请选择审批人", Toast.LENGTH_LONG).show();
					else{
						try {
							// Only this path changes the dialog text; the other path keeps the
							// current message.
							pdialog.setMessage("正在提交审批，请等待...");
							pdialog.show();
							json();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else{
					try {
						pdialog.show();
						json();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.agree://同意
			// Each option unchecks the other two and hides their input areas, keeping the choice
			// exclusive.
			agree_add_commit.setChecked(false);
			refuse.setChecked(false);
			agree_add_commit_layout.setVisibility(View.GONE);
			remark_refuse_layout.setVisibility(View.GONE);
			break;
		case R.id.agree_add_commit://同意并提交
			agree.setChecked(false);
			refuse.setChecked(false);
			agree_add_commit_layout.setVisibility(View.VISIBLE);
			remark_refuse_layout.setVisibility(View.GONE);
			// The checkbox has already toggled when onClick runs, so unchecking it here hides the
			// forwarding area again.
			if(!agree_add_commit.isChecked())
				agree_add_commit_layout.setVisibility(View.GONE);
			break;
		case R.id.refuse://驳回
			agree.setChecked(false);
			agree_add_commit.setChecked(false);
			remark_refuse_layout.setVisibility(View.VISIBLE);
			agree_add_commit_layout.setVisibility(View.GONE);
			if(!refuse.isChecked())
				remark_refuse_layout.setVisibility(View.GONE);
			break;
		case R.id.select_agree_layout://选择审批人
			Intent list_intent = new Intent(this,ChailvManagementAlterAddActivity.class);
			list_intent.putExtra("Tra_Aid", SysApplication.getInstance().getLogin_message().getM_ID());
			list_intent.putExtra("type", "3");
			// Request code 3 matches the case handled in onActivityResult.
			startActivityForResult(list_intent, 3);
			break;
		}
	}

}
