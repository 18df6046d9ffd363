/*
 * Completes a new user's profile: the name, phone, default company and raw company and department
 * lists arrive as intent extras, and the password, company and department are sent to
 * "Fanj_Member_AddInfo". The views, handler and popup lists are set up on the first window focus
 * rather than in `onCreate`, because `getWidth` returns real sizes only after layout and the
 * popups take the widths of their layouts. Popup selections come back as handler message 1,
 * carrying the anchor layout id and the chosen index. The save thread reports through message 2,
 * with the text in `toast`. `map` turns the shown company name back into its id for submission.
 */
package com.jaldavan.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;
import com.daldavel.commonlib.util.Md5Utils;
import com.jaldavan.utils.MyDialog;
import com.jaldavan.widget.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/** 完善信息  
*/
public class LoginNewUserInformationActivity extends Activity implements
		View.OnClickListener {
	//选择公司、选择部门的按钮，以及手机号和姓名
	private TextView select_company,select_department,phone_text,name_text;
	//保存
	private Button save;
	private EditText password_text;
	/**
	 * Set once `init` has run; company and department taps are ignored until then.
	 */
	private boolean flag = false;
	
	private PropertyInfo pi;
	private List<PropertyInfo> pis;
	private String toast;
	
	/**
	 * `company` and `department` store the index of the last selected popup item as text.
	 */
	private String company ="0";
	private String company_data = "";
	private String department_data ="";
	private String head_company ="";
	private String department = "0";
	//公司、部门选择对应的RelativeLayout容器
	//每个容器对应一个PopuWindow
	private RelativeLayout select_company_layout,department_name_layout;
	//每个PopuWindow对应一个字符串列表
	//公司
	private OptionsPopupWindow select_company_popupWindow;
	//部门
	private OptionsPopupWindow department_name_popupWindow;
		
	//两个字符串列表，填充PopupWindow相应的信息
	private ArrayList<String> select_company_datas = new ArrayList<String>();
	private ArrayList<String> department_name_datas = new ArrayList<String>();
	//公司、部门对应的两个TextView	
	private TextView select_company_text,department_name_text;
	//用于保存PopupWindow对应的宽度
	private int select_company_width,department_name_width;
	/**
	 * Maps each company display name to its numeric id; `factory` fills it and maps `head_company`
	 * to 0.
	 */
	private Map<String, Integer> map = new HashMap<String, Integer>();
	private MyDialog pdialog = new MyDialog(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_user_information);
		
	}
	
	/**
	 * `init` runs only on the first focus change because `flag` becomes true after one pass;
	 * listeners are attached again on every focus change.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		while(!flag){
			init();
			flag=true;
		}
		add_listener(); 
	}
	
	private void add_listener(){
		save.setOnClickListener(this);
		select_company.setOnClickListener(this);
		select_department.setOnClickListener(this);
	}
	
	
	private void init_popupwindow(){
		init_datas();
		select_company_width = select_company_layout.getWidth();
		department_name_width  = department_name_layout.getWidth();
		//实例化PopupWindow相关
		select_company_popupWindow = new OptionsPopupWindow(this, select_company_datas, handler, select_company_width,select_company_layout.getId());
		department_name_popupWindow = new OptionsPopupWindow(this, department_name_datas, handler, department_name_width,department_name_layout.getId());
	}
	
	//初始化界面需要的信息
	@SuppressLint("HandlerLeak")
	private void init() {
		select_company_layout = (RelativeLayout) findViewById(R.id.select_company_layout);
		department_name_layout = (RelativeLayout) findViewById(R.id.department_name_layout);
		select_company = (TextView) findViewById(R.id.select_company);
		select_department = (TextView) findViewById(R.id.select_department);
		save = (Button) findViewById(R.id.save);
		password_text = (EditText) findViewById(R.id.password_text);
		name_text = (TextView) findViewById(R.id.name_text);
		phone_text = (TextView) findViewById(R.id.phone_text);
		select_company_text = (TextView) findViewById(R.id.select_company_text);
		department_name_text = (TextView) findViewById(R.id.department_name_text);
		
		Intent intent = getIntent();
		name_text.setText(intent.getStringExtra("name_text"));
		phone_text.setText(userName=intent.getStringExtra("phone_text"));
		company_data = intent.getStringExtra("company_data");
		department_data = intent.getStringExtra("department_data");
		head_company  = intent.getStringExtra("M_ComShortName");
		// The default company is shown unless the extra is the literal text "null".
		if(!"null".equals(head_company)){
			select_company_text.setText(head_company);
		}	
		
		handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					Bundle data = msg.getData();
					switch (msg.what) {
					case 1:
						//选择时分为两种情况，一种是选择公司，另外一种是选择部门
						int parent_id = data.getInt("parent_id");
						int selIndex = data.getInt("selIndex");
						if(parent_id == select_company_layout.getId()){
							//选择公司
							company = ""+selIndex;
							select_company_text.setText(select_company_datas.get(selIndex));
							select_company_popupWindow.dismiss();
						}else if(parent_id==department_name_layout.getId()){
							//选择部门
							department = ""+selIndex;
							department_name_text.setText(department_name_datas.get(selIndex));
							department_name_popupWindow.dismiss();
						}	
						break;
					case 2:	
						Toast.makeText(LoginNewUserInformationActivity.this, toast, Toast.LENGTH_LONG)
						.show();
						// Only the exact reply "完善信息成功" leads back to login; any other text,
						// including the network-failure message, is only shown.
						if("完善信息成功".equals(toast)){
								Constant.type_order_more = 7;
								Intent login_intent = new Intent(LoginNewUserInformationActivity.this,
										LoginActivity.class);
								login_intent.putExtra("phone_text", phone_text.getText().toString());
								login_intent.putExtra("password_text", password_text.getText().toString());
								login_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(login_intent);
						}
						pdialog.dismiss();
						break;
					default:
						break;
					}
				};
			};	
			init_popupwindow(); 
	}
	
	/**
	 * Counts '|' characters; for example "a|b|c" gives 2.
	 */
	private int count(String str) {
		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '|') {
				count++;
			}
		}
		return count;
	}

	/**
	 * Splits the department string on '|' and appends each piece, so "Sales|HR" adds Sales, then
	 * HR.
	 */
	private void factoryDepart(ArrayList<String> arr, String dataStr) {
		String[] data = new String[count(dataStr) + 1];
		String[] tempData = null;
		tempData = dataStr.split("\\|");
		Collections.addAll(arr, tempData);
	}

	/**
	 * `company_data` holds '#'-separated "id|name" entries; "3|A#5|B" appends A (id 3) and B (id
	 * 5) after `head_company` (id 0). An empty `company_data` skips the loop, and an entry without
	 * '|' throws ArrayIndexOutOfBoundsException.
	 */
	private void factory(ArrayList<String> arr, String dataStr) {
	    
		String[] data = new String[count(dataStr) + 1];
		String[] tempData = null;
		tempData = dataStr.split("\\#");
		arr.add(head_company);
		map.put(head_company, Integer.parseInt("0"));
		
		if (!"".equals(company_data)) {
			for (int i = 0; i < tempData.length; i++) {
				String[] arrayMap = tempData[i].split("\\|");
				arr.add(arrayMap[1]);
				map.put(arrayMap[1],Integer.parseInt(arrayMap[0]));
			}
		} 
	}
	
	//初始化每个PopupWindow的数据
	private void init_datas(){
		//初始化公司信息
		select_company_datas.clear();
		factory(select_company_datas,company_data);
		
		//初始化部门信息
		department_name_datas.clear();
		factoryDepart(department_name_datas,department_data);
		
	}
	//PopuWindow弹出处理
	private void popupWindwShowing(View parent,PopupWindow popupwindow){
		// Opens the popup just under its anchor layout, shifted 1 pixel down.
		popupwindow.showAsDropDown(parent, 0, 1);
	}
	
	/**
	 * Appends one named parameter to `pis`; the order of calls is the order sent.
	 */
	private void pi(String key,Object value){
		pi = new PropertyInfo();
		pi.setName(key);
		pi.setValue(value);
		pis.add(pi);
	}
	//提交到服务器必要的参数
	private void  init_pis(){
		  pis = null;
			pis = new ArrayList<PropertyInfo>();
			SharedPreferences push_msg = this.getSharedPreferences("push_msg", MODE_PRIVATE);
			push_msg.getString("user_id", "");
			push_msg.getString("channel_id", "");
			pi("_username",phone_text.getText().toString().trim());
			// The password is sent as the MD5 of the untrimmed text.
			pi("_userpwd",Md5Utils.md5(password_text.getText().toString()).trim());
			//公司信息以 id|名称 的形式提交
			pi("_company",map.get(select_company_text.getText().toString().trim())+"|"+select_company_text.getText().toString().trim());
			pi("_depart",department_name_text.getText().toString().trim());
			pi("_realname",name_text.getText().toString().trim());
	}
	private String userName;
	/**
	 * Any exception, including a null reply, replaces `toast` with a failure message; both paths
	 * post message 2, which closes the dialog.
	 */
	private void json() throws Exception {
		init_pis();
		new Thread(new Runnable() {
			String result;
			JSONObject jsonObject;
			@Override
			public void run() {
				try {
					result = LoadData
							.getDatas("Fanj_Member_AddInfo",
									pis);
					
					jsonObject = new JSONObject(result);
					toast = jsonObject.getString("E").toString();					
					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					toast = "保存失败，请检查网络后重试";
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	//实现OnClickListener接口所要实现的唯一方法
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_company:
			if(flag){
				popupWindwShowing(select_company_layout,select_company_popupWindow);
			}
			break;
		case R.id.select_department:		
			if(flag){
				popupWindwShowing(department_name_layout,department_name_popupWindow);
			}
			break;
		case R.id.save:
			// The trimmed password must have at least 6 characters and a department must be
			// chosen; the company is not checked here.
			if("".equals(password_text.getText().toString().trim())||password_text.getText().toString().trim().length()<=5){
				Toast.makeText(this, "密码不能为空且不小于6位", Toast.LENGTH_LONG).show();
			}
			else if("".equals(department_name_text.getText().toString().trim())){
				Toast.makeText(this, "请添写所属部门", Toast.LENGTH_LONG).show();
			}else{
				try {
					MyDialog.progressDialog();
					json();
				} catch (Exception e) {
					e.printStackTrace();
					pdialog.dismiss();
				}
			}
			break;
		}
	}
	
	private Handler handler ;

}
