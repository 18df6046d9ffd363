/*
 * Lets the logged-in company edit its profile and sends the change to a service through LoadData.
 * init fills the fields from SysApplication's login message. The yes button posts message 3, the
 * Handler validates the input on the main thread, and json() then calls Fanj_Merchants_Change on a
 * worker thread with the PropertyInfo list built by init_pis. The worker stores the reply's E
 * field in toast and posts 1, or posts 2 on any exception. Message 1 shows that text; only on the
 * exact success text does it copy the edited values back into the login message and close the
 * screen.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.MyDialog;
import com.jaldavan.utils.UtilCollection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class CenterCompanyInformationActivity extends Activity implements
		View.OnClickListener {
	private EditText company_profile,company_name, company_tel, email, principal,principal_tel;
	private Button yes;
	private ImageView back;
	private PropertyInfo pi;
	private List<PropertyInfo> pis;
	private TextView limits;
	/**
	 * Written by the worker thread before it posts message 1, and read by the Handler to decide
	 * whether to only show the result or also apply it.
	 */
	private String toast = "";
	private MyDialog pdialog = new MyDialog(this);
	/**
	 * Built with no looper while the activity object is constructed, so it is bound to the main
	 * thread, and its cases may read the fields and show toasts.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(CenterCompanyInformationActivity.this, toast, Toast.LENGTH_LONG).show();
				// Local login data changes only when the server text matches the success message
				// exactly; any other reply is just shown, and the screen stays open for another
				// try.
				if ("修改企业信息成功".equals(toast)) {
					SysApplication.getInstance().getLogin_message().setM_ComName(company_name.getText().toString());
					SysApplication.getInstance().getLogin_message().setM_ComTel(company_tel.getText().toString());
					SysApplication.getInstance().getLogin_message().setM_ComEmail(email.getText().toString());
					SysApplication.getInstance().getLogin_message().setM_RealName(principal.getText().toString());
					SysApplication.getInstance().getLogin_message().setM_Mobile(principal_tel.getText().toString());
					SysApplication.getInstance().getLogin_message().setM_ComRemark(company_profile.getText().toString());
					finish();
				}
				pdialog.dismiss();
				break;
			case 2:
				Toast.makeText(CenterCompanyInformationActivity.this, "修改信息失败", Toast.LENGTH_LONG).show();
				pdialog.dismiss();
				break;
			case 3:
				// Checks run in order and stop at the first failure. The company phone only needs
				// non-blank text after trimming, the contact phone must pass is_mobile_number, and
				// the email must pass is_email; the company name and profile are not checked.
				if ("".equals(company_tel.getText().toString().trim())) {
					Toast.makeText(CenterCompanyInformationActivity.this, "请正确添入公司电话", Toast.LENGTH_LONG).show();
				}
				else if (!UtilCollection.is_mobile_number(principal_tel.getText().toString())) {
					Toast.makeText(CenterCompanyInformationActivity.this, "请正确添入联系人电话", Toast.LENGTH_LONG).show();
				}
				else if (!UtilCollection.is_email(email.getText().toString())) {
					Toast.makeText(CenterCompanyInformationActivity.this, "请正确添加邮箱", Toast.LENGTH_LONG).show();
				}
				else {
					//验证通过，调接口
					try {
						MyDialog.progressDialog();
						// json() reads the field values now, on the main thread, before the
						// network call starts.
						json();
					} catch (Exception e) {
						e.printStackTrace();
						pdialog.dismiss();
					}
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_company_information);
		init();
		add_listener();
	}

	private void add_listener() {
		yes.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	private void init() {
		company_name = (EditText) findViewById(R.id.company_name);
		company_tel = (EditText) findViewById(R.id.company_tel);
		email = (EditText) findViewById(R.id.email);
		principal = (EditText) findViewById(R.id.principal);
		principal_tel = (EditText) findViewById(R.id.principal_tel);
		company_profile = (EditText) findViewById(R.id.company_profile);
		yes = (Button) findViewById(R.id.yes);
		back = (ImageView) findViewById(R.id.back);
		
		limits = (TextView) findViewById(R.id.limits);
		company_name.setText(SysApplication.getInstance().getLogin_message().getM_ComName().toString());
		company_tel.setText(SysApplication.getInstance().getLogin_message().getM_ComTel().toString());
		email.setText(SysApplication.getInstance().getLogin_message().getM_ComEmail().toString());
		principal.setText(SysApplication.getInstance().getLogin_message().getM_RealName().toString());
		principal_tel.setText(SysApplication.getInstance().getLogin_message().getM_Mobile().toString());
		company_profile.setText(SysApplication.getInstance().getLogin_message().getM_ComRemark().toString());
		// The contract flag is compared as the string "true". A contract user sees begin and end
		// joined by 至, so A and B give A至B; anyone else sees the non-contract label.
		if ("true".equals(SysApplication.getInstance().getLogin_message().getM_Contract().toString())) {
			limits.setText(new StringBuilder(SysApplication.getInstance().getLogin_message().getM_ContractBegin().toString()).append("至").append(SysApplication.getInstance().getLogin_message().getM_ContractEnd().toString()).toString());
		}
		else {
			limits.setText("非合同用户");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.yes:
			// Validation is posted through the Handler rather than run here, so it happens on the
			// next pass of the main message queue.
			handler.sendEmptyMessage(3);
			break;
		}
	}
	private void json() throws Exception{
		init_pis();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					String result = LoadData.getDatas("Fanj_Merchants_Change", pis);
					// The reply is parsed as a JSON object; a missing E key makes getString throw,
					// which lands in the catch and reports failure as message 2.
					JSONObject jsonObject = new JSONObject(result);
					toast = jsonObject.getString("E").toString();
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					handler.sendEmptyMessage(2);
					e.printStackTrace();
				}
			}
		}).start();
	}
	private void init_pis() {
		// A new list is made on each submit so parameters from an earlier attempt are not sent
		// again; pi must be called only after this, because it appends to pis.
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		// The member id comes from the login message, and the remaining parameters come from the
		// current field text.
		pi("_mid", SysApplication.getInstance().getLogin_message().getM_ID());
		pi("_pwd", "");
		pi("_comname", company_name.getText().toString());
		pi("_comtel", company_tel.getText().toString());
		pi("_comemail", email.getText().toString());
		pi("_comkf", principal.getText().toString());
		pi("_commobile", principal_tel.getText().toString());
		pi("_comremark", company_profile.getText().toString());
	}
	private void pi(String name,Object value)
	{
		// A new PropertyInfo is made per call, so each list entry is a separate object even though
		// the pi field keeps only the last one.
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}
}
