/*
 * Builds a staff search filter (branch company, department, name, user name) and returns it to the
 * calling screen as result code 3. The views and the two drop-down option lists are set up on the
 * first window-focus change, because the popup widths come from the measured row widths. Popup
 * selections come back through the Handler as message 0x01, carrying the id of the row that opened
 * the popup and the chosen index. Branch names map to numeric IDs in map, and company() uses that
 * map to turn the chosen name back into the ID it sends.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.global.Constant;
import com.jaldavan.widget.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CenterStaffManagementMoreActivity extends Activity implements
		View.OnClickListener {
	private ImageView back;
	private Button select;
	private EditText username, name;
	private TextView company;
	private TextView department_text;
	private RelativeLayout company_layout, department_layout;
	private Handler handler;
	// popupwindow的布局:
	private OptionsPopupWindow company_popupWindow, department_popupWindow;

	// company
	private int company_width;
	// 部门:
	private int department_str_width;

	/**
	 * Becomes true once init() has run; the click handlers show the popups only after that.
	 */
	private boolean flag = false;

	// 数据：
	private String head_company = "", head_company_id = "";
	private ArrayList<String> company_datas = new ArrayList<String>();;
	private ArrayList<String> department_datas = new ArrayList<String>();;
	/**
	 * Branch name to company ID, filled by factory() and read by company().
	 */
	private Map<String, Integer> map = new HashMap<String, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_staff_management_more);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs init() only once, on the first focus change, when the rows have real widths.
		// Listeners are set again on every focus change.
		while (!flag) {
			init();
			flag = true;
		}
		add_listener();
	}

	// 监听:
	private void add_listener() {
		back.setOnClickListener(this);
		select.setOnClickListener(this);
		company_layout.setOnClickListener(this);
		department_layout.setOnClickListener(this);
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		select = (Button) findViewById(R.id.select);
		company_layout = (RelativeLayout) findViewById(R.id.company_layout);
		department_layout = (RelativeLayout) findViewById(R.id.department_layout);

		// 输入框:
		username = (EditText) findViewById(R.id.username);
		name = (EditText) findViewById(R.id.name);
		company = (TextView) findViewById(R.id.company);
		department_text = (TextView) findViewById(R.id.department_text);

		head_company = SysApplication.getInstance().getLogin_message()
				.getM_ComName();
		head_company_id = SysApplication.getInstance().getLogin_message()
				.getM_ID();
		// handler:

		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				switch (msg.what) {

				case 0x01:
					// parent_id tells which popup sent the message, so selIndex is looked up in
					// the matching list.
					int parent_id = data.getInt("parent_id");
					int selIndex = data.getInt("selIndex");
					if (parent_id == company_layout.getId()) {
						company.setText(company_datas.get(selIndex));
						company_popupWindow.dismiss();
					} else if (parent_id == department_layout.getId()) {
						department_text.setText(department_datas.get(selIndex));
						department_popupWindow.dismiss();
					}
					break;
				}
			}
		};
		init_popupwindow();
	}

	private void init_popupwindow() {
		// 得到数据:

		init_datas();
		// These widths are 0 before layout, which is why this runs only after focus is gained.
		company_width = company_layout.getWidth();
		department_str_width = department_layout.getWidth();
		company_popupWindow = new OptionsPopupWindow(this, company_datas,
				handler, company_width, company_layout.getId());
		department_popupWindow = new OptionsPopupWindow(this, department_datas,
				handler, department_str_width, department_layout.getId());
	}

	private void init_datas() {

		// 1.分公司:
		if (!"".equals(SysApplication.getInstance().getLogin_message()
				.getAdm_SubCom())) {
			company_datas.clear();
			// "不限" (no limit) is always the first entry. company() and department() treat it as
			// "no filter".
			company_datas.add("不限");
			factory(company_datas, SysApplication.getInstance()
					.getLogin_message().getAdm_SubCom());
			System.out.println("getAdm_SubCom():"
					+ SysApplication.getInstance().getLogin_message()
							.getAdm_SubCom());
		}
		// 3.部门:

		if (!"".equals(SysApplication.getInstance().getLogin_message()
				.getAdm_Depart())) {
			department_datas.clear();
			department_datas.add("不限");
			factoryDepart(department_datas, SysApplication.getInstance()
					.getLogin_message().getAdm_Depart());

			System.out.println("getAdm_Depart():"
					+ SysApplication.getInstance().getLogin_message()
							.getAdm_Depart());
		}
	}

	/**
	 * Departments arrive as one '|'-separated string, and each piece becomes an entry, e.g.
	 * "Sales|HR" adds Sales and HR.
	 */
	private void factoryDepart(ArrayList<String> datas, String subCom) {
		String[] strings = new String[count(subCom) + 1];
		String[] result_first = subCom.split("\\|");
		Collections.addAll(datas, result_first);
	}

	// 得到所属单位：
	private void factory(ArrayList<String> datas, String subCom) {
		String[] strings = new String[count(subCom) + 1];
		String[] result_first = subCom.split("\\#");
		datas.add(head_company);
		map.put(head_company, Integer.parseInt(head_company_id));
		for (int i = 0; i < result_first.length; i++) {
			String[] result_midd = result_first[i].split("\\|");
			datas.add(result_midd[1]);
			map.put(result_midd[1], Integer.parseInt(result_midd[0]));
		}
	}

	/**
	 * Counts '#' separators, which is one less than the number of branch entries.
	 */
	private int count(String str) {
		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '#') {
				count++;
			}
		}
		return count;
	}

	// 显示
	private void popupWindwShowing(View parent, PopupWindow popupwindow) {
		popupwindow.showAsDropDown(parent, 0, 1);
	}

	// 后退键监听
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Constant.type_order_more = 7;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 按钮监听
	public void onClick(View v) {
		switch (v.getId()) {
		// 后退
		case R.id.back:
			Constant.type_order_more = 7;
			finish();
			break;
		// 选择
		case R.id.select:
			// The Intent only carries the filter back through setResult; it is not started.
			Intent intent = new Intent(CenterStaffManagementMoreActivity.this,
					CenterStaffManagementActivity.class);
			intent.putExtra("company", company());
			intent.putExtra("name", name.getText().toString());
			intent.putExtra("username", username.getText().toString());
			intent.putExtra("department_text", department());

			setResult(3, intent);
			finish();
			break;
		case R.id.company_layout:
			if (!"".equals(SysApplication.getInstance().getLogin_message()
					.getAdm_SubCom())) {
				if (flag) {
					popupWindwShowing(company_layout, company_popupWindow);
				}
			}
			Log.i("company_datas.size()。。。。", company_datas.size() + "");
			if (company_datas.size() == 0) {
				// Shown when Adm_SubCom was empty, meaning the company has no branches or none
				// have been added yet.
				Toast.makeText(this, "企业无分公司或暂时未添加", 2000).show();
			}
			break;
		case R.id.department_layout:
			if (flag) {
				popupWindwShowing(department_layout, department_popupWindow);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * "不限" yields "0"; any other shown name is looked up in map for its ID.
	 */
	private String company() {
		String subComID = "";
		if ("不限".equals(company.getText().toString())) {
			subComID = "0";
		} else {
			subComID = Integer.toString(map.get(company.getText().toString()));
		}
		return subComID;
	}

	// 部门:
	private String department() {
		String department = "";
		if ("不限".equals(department_text.getText().toString())) {
			department = "";
		} else {
			department = department_text.getText().toString();
		}

		return department;
	}
}
