package com.jaldavan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 审核人设置的操作说明: opened from the approver picker's dialog when no approver list comes back.
 * An approver is a staff member whose approval right is switched on in staff management.
 */
public class VerifierOperationActivity extends Activity implements View.OnClickListener {

	private ImageView back;
	private TextView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verifier_operation);
		back = (ImageView) findViewById(R.id.back);
		content = (TextView) findViewById(R.id.content);
		content.setText("审核人设置操作说明\n"
				+ "1. 由公司管理员进入“员工管理”，选择要设为审核人的员工；\n"
				+ "2. 完善该员工的用户名、姓名、部门和公司资料（资料完善后才能设置审批权限）；\n"
				+ "3. 打开“审批权限”，选择支付方式后点击完成保存；\n"
				+ "4. 返回重新选择审核人，该员工即出现在审核人列表中。");
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
