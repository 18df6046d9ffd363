/*
 * Staff travel-and-office hub screen: each row opens another activity (trips, outings, approvals,
 * visits, clients, staff management). Which rows appear depends on the logged-in user's M_AppRoval
 * and M_Type values. The approval row is hidden if either value is "0". The staff-management row
 * and its divider line are hidden when M_Type is "1". onClick maps each row id to the activity it
 * starts.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChailvCenterActivity extends Activity implements View.OnClickListener {
	private LinearLayout chailv_layout, shenpi_layout, kehu_layout,
			baifang_layout, waichu_layout,staff_management_layout;
	private TextView staff_management_line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chailv_center);
		init();
		add_listener();
	}

	private void add_listener() {
		chailv_layout.setOnClickListener(this);
		shenpi_layout.setOnClickListener(this);
		kehu_layout.setOnClickListener(this);
		baifang_layout.setOnClickListener(this);
		waichu_layout.setOnClickListener(this);
		staff_management_layout.setOnClickListener(this);
	}

	private void init() {
		chailv_layout = (LinearLayout) findViewById(R.id.chailv_layout);
		shenpi_layout = (LinearLayout) findViewById(R.id.shenpi_layout);
		kehu_layout = (LinearLayout) findViewById(R.id.kehu_layout);
		baifang_layout = (LinearLayout) findViewById(R.id.baifang_layout);
		waichu_layout = (LinearLayout) findViewById(R.id.waichu_layout);
		staff_management_layout = (LinearLayout) findViewById(R.id.staff_management_layout);
		staff_management_line = (TextView) findViewById(R.id.staff_management_line);
		
		// The two checks are independent, so the approval row disappears if either the approval
		// flag or the type is "0".
		if("0".equals(SysApplication.getInstance().getLogin_message().getM_AppRoval())){
			shenpi_layout.setVisibility(View.GONE);
		}
		if("0".equals(SysApplication.getInstance().getLogin_message().getM_Type())){
			shenpi_layout.setVisibility(View.GONE);
		}
		// Type "1" also removes the divider line, so no stray separator is left where the row was.
		if("1".equals(SysApplication.getInstance().getLogin_message().getM_Type())){
			staff_management_layout.setVisibility(View.GONE);
			staff_management_line.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Only the variable for the clicked row is assigned; each branch starts its activity
		// without passing extras.
		Intent intent_Chailv,intent_password,intent_center_waichhu,intent_call,intentClient,intent_staff_management_layout;
		switch (v.getId()) {
		// 查看审批
		case R.id.shenpi_layout:
			 intent_Chailv = new Intent(ChailvCenterActivity.this,
					ChailvManagementActivity.class);
			startActivity(intent_Chailv);
			break;
		// 查看出差
		case R.id.chailv_layout:
			intent_password = new Intent(ChailvCenterActivity.this,
					ChailvChuchaiListActivity.class);
			startActivity(intent_password);
			break;
		// 查看外出
		case R.id.waichu_layout:
			intent_center_waichhu = new Intent(ChailvCenterActivity.this,
					ChailvWaichuListActivity.class);
			startActivity(intent_center_waichhu);
			break;
		// 拜访(打卡)
		case R.id.baifang_layout:
			intent_call = new Intent(ChailvCenterActivity.this,
					CallManagementActivity.class);
			startActivity(intent_call);
			break;
		// 客户
		case R.id.kehu_layout:
			intentClient = new Intent(ChailvCenterActivity.this,
					ClientManagementActivity.class);
			startActivity(intentClient);
			break;
		case R.id.staff_management_layout:
			intent_staff_management_layout = new Intent(ChailvCenterActivity.this,
					CenterStaffManagementActivity.class);
			startActivity(intent_staff_management_layout);
			break;

		default:
			break;
		}

	}

}
