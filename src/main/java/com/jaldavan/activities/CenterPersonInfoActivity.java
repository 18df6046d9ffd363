/*
 * Shows the logged-in user's profile from the shared login record and saves edits to name, sex and
 * card number. Save starts json(), which sends the fields from a worker thread and reports back to
 * the handler with message 1 (accepted), 4 (rejected) or 3 (exception). Only a success message
 * with the exact expected text copies the edited fields back into the login record and closes the
 * screen. The sex code is "1" for man, "2" for woman and "0" for neither, in both sex() and the
 * handler.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.MyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/*
 * 个人信息活动
 */
public class CenterPersonInfoActivity extends Activity implements
		View.OnClickListener {

	private ImageView back;
	private RadioButton sex_man, sex_woman;// 男女性别单选框
	private EditText name, sex, ID_number;// 姓名，性别，证件号文本框
	private TextView companies, department, pay_type;// 公司名称 ，部门，支付方式
	private Button yes;// 保存按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_person_information);
		init();
		add_listener();
	}

	private void add_listener() {
		yes.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * Fills each control from the login record. A sex code other than "1" or "2" leaves both radio
	 * buttons unchecked.
	 */
	private void init() {
		name = (EditText) findViewById(R.id.name);
		sex_man = (RadioButton) findViewById(R.id.sex_man);
		sex_woman = (RadioButton) findViewById(R.id.sex_woman);

		ID_number = (EditText) findViewById(R.id.ID_number);
		companies = (TextView) findViewById(R.id.companies);
		department = (TextView) findViewById(R.id.department);
		pay_type = (TextView) findViewById(R.id.pay_type);
		yes = (Button) findViewById(R.id.yes);
		back = (ImageView) findViewById(R.id.back);
		// 初始化用户姓名控件
		name.setText(SysApplication.getInstance().getLogin_message()
				.getM_RealName().toString());

		// 初始化用户性别控件
		if ("1".equals(SysApplication.getInstance().getLogin_message()
				.getM_Sex().toString())) {
			sex_man.setChecked(true);
		} else if ("2".equals(SysApplication.getInstance().getLogin_message()
				.getM_Sex().toString())) {
			sex_woman.setChecked(true);
		} else {
			sex_man.setChecked(false);
			sex_woman.setChecked(false);
		}

		// 初始化用户证件号控件
		ID_number.setText(SysApplication.getInstance().getLogin_message()
				.getM_CardCode().toString());
		// 初始化用户公司名称控件
		companies.setText(SysApplication.getInstance().getLogin_message()
				.getM_ComName().toString());
		// 初始化用户部门控件
		department.setText(SysApplication.getInstance().getLogin_message()
				.getM_Department().toString());

		// 初始化用户支付类型控件　：0：即时支付；3：无支付权限
		DecimalFormat fnum = new DecimalFormat("##0.0");

		// Codes other than "0" and "3" are treated as a discount: M_DiscountBao is multiplied by
		// 10 and formatted with "##0.0". For example, "0.85" becomes "享受折扣会员 8.5折".
		if ("0".equals(SysApplication.getInstance().getLogin_message()
				.getM_DisCountType().toString())) {
			pay_type.setText("即时支付 ");
		} else if ("3".equals(SysApplication.getInstance().getLogin_message()
				.getM_DisCountType().toString())) {
			pay_type.setText("无支付权限 ");
		} else {
			pay_type.setText("享受折扣会员 "
					+ fnum.format(Float.parseFloat(SysApplication.getInstance()
							.getLogin_message().getM_DiscountBao()) * 10)
					+ "折");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.yes:
			// The card number is the only field required to be non-blank after trimming; name and
			// sex are sent as they are.
			if (!"".equals(ID_number.getText().toString().trim())) {
				try {
					com.jaldavan.utils.MyDialog.progressDialog();
					json();// 网络访问
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			} else {
				Toast.makeText(this, "证件号不能为空", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	/* 修改用户个人信息，初始化参数 */
	private PropertyInfo pi;
	private List<PropertyInfo> pis;

	private void pi(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	/**
	 * Sends the member id with the trimmed name, sex code and card number; a new list is made for
	 * every request.
	 */
	private void init_pis() {
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		pi("_mid", SysApplication.getInstance().getLogin_message().getM_ID());
		pi("_realname", name.getText().toString().trim());
		pi("_sex", sex().trim());
		pi("_cardno", ID_number.getText().toString().trim());
		Log.i("pis", "" + pis);
		System.out.println("_mid:"
				+ SysApplication.getInstance().getLogin_message().getM_ID());
	}

	/* 访问网络请求数据 */
	private String toast = "";
	private MyDialog pdialog = new MyDialog(this);

	/**
	 * Calls LoadData.getDatas with "Fanj_Member_Change" off the main thread. "E" is stored in
	 * toast before the handler reads it, and "R" equal to "1" selects message 1, any other value
	 * message 4.
	 */
	private void json() throws Exception {
		init_pis();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String result = LoadData.getDatas("Fanj_Member_Change", pis);
					Log.i("个人信息result>>>>", result);
					JSONObject jsonObject = new JSONObject(result);
					toast = jsonObject.getString("E").toString();
					if ("1".equals(jsonObject.getString("R").toString())) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(4);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				}

			}
		}).start();
	}

	/**
	 * Message 1 always shows the server text. Messages 3 and 4 show fixed texts and dismiss the
	 * dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(CenterPersonInfoActivity.this, toast,
						Toast.LENGTH_LONG).show();
				// Only this exact server text writes the edited values back into the login record,
				// dismisses the dialog and finishes. Other text on message 1 is only toasted.
				if ("修改个人信息成功".equals(toast)) {
					SysApplication.getInstance().getLogin_message()
							.setM_Department(department.getText().toString());
					SysApplication
							.getInstance()
							.getLogin_message()
							.setM_RealName(name.getText().toString().trim());
					if (sex_man.isChecked()) {
						SysApplication.getInstance().getLogin_message()
								.setM_Sex("1");
					} else if (sex_woman.isChecked()) {
						SysApplication.getInstance().getLogin_message()
								.setM_Sex("2");
					} else {
						SysApplication.getInstance().getLogin_message()
								.setM_Sex("0");
					}
					SysApplication
							.getInstance()
							.getLogin_message()
							.setM_CardCode(ID_number.getText().toString().trim());
					pdialog.dismiss();
					finish();

				}

				break;
			case 3:
				Toast.makeText(CenterPersonInfoActivity.this, "对不起，连接异常",
						Toast.LENGTH_LONG).show();
				pdialog.dismiss();
				break;
			case 4:
				Toast.makeText(CenterPersonInfoActivity.this, "修改信息失败",
						Toast.LENGTH_LONG).show();
				pdialog.dismiss();
			default:
				break;
			}
		}
	};

	/* 用户性别判断 */
	private String sex() {
		// Maps the radio buttons to the code sent to the server: man "1", woman "2", neither "0".
		String s = "";
		if (sex_man.isChecked()) {
			s = "1";
		} else if (sex_woman.isChecked()) {
			s = "2";
		} else {
			s = "0";
		}
		return s;
	}

}
