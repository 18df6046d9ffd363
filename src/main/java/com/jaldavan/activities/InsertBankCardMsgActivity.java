/*
 * Collects a cardholder's bank card details, checks them when insert_button is clicked, and
 * submits them on a background thread to the remote "Fanj_Bank_Add" call through LoadData. The
 * worker sends one PropertyInfo named sItem, which holds a JSON string of the form fields and
 * mDefault. It reads the reply's R and V keys, keeps V in toast_word, and posts message 1 when R
 * is at least 1, or 0 otherwise. The handler created in init shows toast_word and, on success, may
 * update the logged-in user's cached card before finishing. init must run before add_listener
 * because it injects the views the listeners attach to.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jaldavan.domain.BankCard;
import com.jaldavan.utils.BankInfo;
import com.jaldavan.utils.CheckIdCard;
import com.jaldavan.widget.SwitchButton;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class InsertBankCardMsgActivity extends Activity {

	private PropertyInfo pi;

	private List<PropertyInfo> pis;

	/**
	 * Overwritten on the worker thread by the server's V text or by the failure text, then read by
	 * the handler when it shows the toast.
	 */
	private String toast_word = "网络异常";

	@ViewInject(R.id.back)
	private Button back;

	@ViewInject(R.id.insert)
	private Button insert;

	@ViewInject(R.id.name)
	private EditText name;

	@ViewInject(R.id.card_number)
	private EditText card_number;

	@ViewInject(R.id.website)
	private EditText website;

	@ViewInject(R.id.bank_name_layout)
	private LinearLayout bank_name_layout;

	@ViewInject(R.id.bank_name)
	private EditText bank_name;

	@ViewInject(R.id.line)
	private ImageView line;

	@ViewInject(R.id.radioGroup1)
	private RadioGroup radioGroup1;

	@ViewInject(R.id.radio0)
	private RadioButton radio0;

	@ViewInject(R.id.radio1)
	private RadioButton radio1;

	@ViewInject(R.id.switch_button)
	private SwitchButton switch_button;

	/**
	 * 0不是 1是
	 */
	private String mDefault = "1";

	private ProgressDialog progressDialog;

	/**
	 * Raw reply text from LoadData, written only by the worker thread.
	 */
	private String read_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insert_bank_card_msg);
		init();
		add_listener();
	}

	private void add_listener() {
		// More than 6 characters shows the bank name row and fills it from BankInfo only when the
		// row is still empty, so a bank name the user typed is kept; 6 or fewer hides the row and
		// clears it, so the next long number looks the bank up again.
		card_number.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// temp is set by onTextChanged, which runs before afterTextChanged for the same
				// edit, so it is never null here.
				if (temp.length() > 6) {
					bank_name_layout.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
					if ("".equals(bank_name.getText().toString().trim())) {
						bank_name.setText(BankInfo.get_bank_name(card_number
								.getText().toString().trim()));
					}
				} else {
					bank_name_layout.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
					bank_name.setText("");
				}
			}
		});

		// Both this group and switch_button write mDefault, so whichever changed last decides the
		// value sent; radio0 maps to "1" and radio1 to "0".
		radioGroup1
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == radio0.getId()) {
							mDefault = "1";
						} else if (checkedId == radio1.getId()) {
							mDefault = "0";
						}
					}
				});
		switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mDefault = "1";
				} else {
					mDefault = "0";
				}
			}
		});
	}

	private void init() {
		// Injection must come first so the @ViewInject fields are non-null before name is filled
		// with the logged-in user's real name.
		ViewUtils.inject(this);
		name.setText(SysApplication.getInstance().getLogin_message()
				.getM_RealName());
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// The dialog is dismissed first so that it closes for both failure and success.
				progressDialog.dismiss();
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					UtilCollection.show_toast(InsertBankCardMsgActivity.this,
							toast_word);
					break;
				case 1:
					// The cached card on the login message is created or overwritten only when the
					// new card is the default; adding a non-default card leaves it untouched.
					if ("1".equals(mDefault)) {
						if (SysApplication.getInstance().getLogin_message()
								.getM_Card() == null) {
							BankCard bankCard = new BankCard();
							bankCard.setMb_BankName(bank_name.getText()
									.toString().trim());
							bankCard.setMb_Card(card_number.getText()
									.toString().trim());
							bankCard.setMb_CardMgr(name.getText().toString()
									.trim());
							bankCard.setMb_Default(mDefault);
							SysApplication.getInstance().getLogin_message()
									.setM_Card(bankCard);
						} else {
							SysApplication.getInstance().getLogin_message()
									.getM_Card()
									.setMb_BankName(bank_name.getText()
											.toString().trim());
							SysApplication.getInstance().getLogin_message()
									.getM_Card()
									.setMb_Card(card_number.getText()
											.toString().trim());
							SysApplication.getInstance().getLogin_message()
									.getM_Card()
									.setMb_CardMgr(name.getText().toString()
											.trim());
							SysApplication.getInstance().getLogin_message()
									.getM_Card().setMb_Default(mDefault);
						}
					}
					UtilCollection.show_toast(InsertBankCardMsgActivity.this,
							toast_word);
					// Returns result code 1 with the launching intent so the caller can tell that
					// a card was added.
					InsertBankCardMsgActivity.this.setResult(1,
							getIntent());
					InsertBankCardMsgActivity.this.finish();
					break;
				default:
					break;
				}
			}
		};
		progressDialog = new ProgressDialog(InsertBankCardMsgActivity.this);
		progressDialog.setMessage("正在增加");
	}

	private void insert_bank_card() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The list is rebuilt on each submission, so pis only carries the current form
					// values.
					initPis();
					read_result = LoadData.getBillDatas("Fanj_Bank_Add", pis);
					JSONObject object = new JSONObject(read_result);
					String flag = object.getString("R");
					toast_word = object.getString("V");
					// Integer.valueOf throws on a non-numeric R, and the catch turns that into
					// message 0 with the failure text; for example, R "0" posts message 0 and the
					// toast shows the server's V.
					if (Integer.valueOf(flag) < 1) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					toast_word = "增加失败...";
					handler.sendEmptyMessage(0);
				}

			}

			private void initPis() throws JSONException {
				pis = null;
				pis = new ArrayList<PropertyInfo>();
				JSONObject object = new JSONObject();
				object.put("sId", SysApplication.getInstance().getLogin_message()
						.getM_ID());
				object.put("sName", name.getText().toString().trim());
				object.put("sBank", bank_name.getText().toString().trim());
				// The website field is sent as sBankName, while the bank_name field goes out as
				// sBank.
				object.put("sBankName", website.getText().toString().trim());
				object.put("sCode", card_number.getText().toString().trim());
				object.put("iDefault", mDefault);
				pi = new PropertyInfo();
				pi.setName("sItem");
				pi.setValue(object.toString().trim());
				pis.add(pi);
			}
		}).start();
	}

	private Handler handler;

	@OnClick({ R.id.back, R.id.insert_button })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.insert_button:
			// Checks run in order and the first failure shows a toast and returns; the bank name
			// itself is not required.
			if ("".equals(name.getText().toString().trim())) {
				UtilCollection.show_toast(this, "请输入持卡人姓名");
				return;
			}
			if ("".equals(card_number.getText().toString().trim())) {
				UtilCollection.show_toast(this, "请输入银行卡号");
				return;
			}
			if (!CheckIdCard.checkBankCard(card_number.getText().toString()
					.trim())) {
				UtilCollection.show_toast(this, "请输入正确的银行卡号");
				return;
			}
			if ("".equals(website.getText().toString().trim())) {
				UtilCollection.show_toast(this, "请输入银行卡办理网点");
				return;
			}
			// The dialog is shown before the worker starts and is closed only by the handler.
			progressDialog.show();
			insert_bank_card();
			break;
		}
	}
}
