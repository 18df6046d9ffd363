/*
 * Shows the logged-in user's account center: the user name, the points balance and rows that open
 * related screens. Which rows appear depends on the login's M_Type: "1" hides company information
 * and staff management, and "0" hides personal information. onClick maps each row's view id to the
 * activity it starts.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CenterActivity extends Activity implements View.OnClickListener {

	private TextView user_account;
	private TextView integral;
	private RelativeLayout company_information_layout;
	private RelativeLayout staff_management_layout;
	private RelativeLayout personal_information_layout;
	private RelativeLayout alter_password_layout;
	private RelativeLayout center_common_passager;
	private RelativeLayout order_management_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center);
		init();
		add_listener();
	}

	private void add_listener() {

		alter_password_layout.setOnClickListener(this);
		company_information_layout.setOnClickListener(this);
		staff_management_layout.setOnClickListener(this);
		personal_information_layout.setOnClickListener(this);
		center_common_passager.setOnClickListener(this);
		order_management_layout.setOnClickListener(this);
	}

	private void init() {
		order_management_layout = (RelativeLayout) findViewById(R.id.order_management_layout);
		integral = (TextView) findViewById(R.id.integral);
		alter_password_layout = (RelativeLayout) findViewById(R.id.alter_password_layout);
		company_information_layout = (RelativeLayout) findViewById(R.id.company_information_layout);
		staff_management_layout = (RelativeLayout) findViewById(R.id.staff_management_layout);
		personal_information_layout = (RelativeLayout) findViewById(R.id.personal_information_layout);
		user_account = (TextView) findViewById(R.id.user_account);
		// The user name is read from the login message held by SysApplication, so a login must
		// have been stored before this screen opens.
		user_account.setText(SysApplication.getInstance().getLogin_message().getM_UserName().toString());

		center_common_passager = (RelativeLayout) findViewById(R.id.center_common_passager);

		// M_Type "1" hides the company and staff rows. Those rows stay visible for any other
		// value.
		if ("1".equals(SysApplication.getInstance().getLogin_message().getM_Type())) {
			company_information_layout.setVisibility(View.GONE);
			staff_management_layout.setVisibility(View.GONE);
		}

		// M_Type "0" hides the personal-information row instead.
		if ("0".equals(SysApplication.getInstance().getLogin_message().getM_Type())) {
			personal_information_layout.setVisibility(View.GONE);
		}

		// The same M_Scores value is shown as points and as its yuan equivalent at one to one. For
		// example, 120 gives 120 points worth 120 yuan.
		integral.setText("可用积分："
				+ SysApplication.getInstance().getLogin_message().getM_Scores()
				+ "分(抵人民币" + SysApplication.getInstance().getLogin_message().getM_Scores() + "元)");
	}

	@Override
	public void onClick(View v) {

		// Each row starts its screen without expecting a result. Ids not listed here fall through
		// to default and do nothing.
		switch (v.getId()) {

		case R.id.personal_information_layout:
			Intent intent_personal_information = new Intent(this,
					CenterPersonInfoActivity.class);
			startActivity(intent_personal_information);
			break;
		case R.id.alter_password_layout:
			Intent intent_password = new Intent(this,
					CenterPasswordActivity.class);
			startActivity(intent_password);
			break;
		case R.id.center_common_passager:
			Intent intent_center_common_passager = new Intent(this,
					CenterCommonPassagerActivity.class);
			startActivity(intent_center_common_passager);
			break;
		case R.id.order_management_layout:
			Intent intent_order = new Intent(this, OrdersManageActivity.class);
			startActivity(intent_order);
			break;
		case R.id.company_information_layout:
			Intent intent_information = new Intent(this,
					CenterCompanyInformationActivity.class);
			startActivity(intent_information);
			break;
		case R.id.staff_management_layout:
			Intent intent_staff_management = new Intent(this,
					CenterStaffManagementActivity.class);
			startActivity(intent_staff_management);
			break;
		default:
			break;
		}
	}
}
