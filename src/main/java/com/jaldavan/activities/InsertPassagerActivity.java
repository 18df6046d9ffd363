/*
 * Form that adds a passenger through PassagerDao and hands the new Passager back to the caller.
 * Views are looked up in onWindowFocusChanged rather than onCreate because getWidth returns 0
 * before layout, and the card type popup is sized from the measured width of its row. The handler
 * routes three messages: 0 shows a failure toast, 1 is a card type choice from OptionsPopupWindow
 * carrying selIndex, and 2 is a successful insert that returns the passenger with result code 1.
 * The chosen index doubles as the card type code stored on the passenger.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.dao.PassagerDao;
import com.jaldavan.domain.Passager;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.widget.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 增加乘机人的活动页
 */
public class InsertPassagerActivity extends Activity implements View.OnClickListener {

	private RelativeLayout insert_passager_card_type;
	private TextView insert_passager_card_type_name;// 证件类型名

	private RadioGroup insert_passager_group;

	private RadioButton insert_passager_adult;

	private RadioButton insert_passager_child;

	private EditText insert_passager_name;
	private EditText insert_passager_tel;
	private EditText insert_passager_card_number;

	private String name;
	private String tel;
	private String card_number;

	/**
	 * Built in init_popupwindow with this activity's handler; picking an option posts message 1.
	 */
	private OptionsPopupWindow card_type_popupWindow;

	private Button insert_passager_button;

	private Button insert_passager_back;

	private Button insert_passager_call;

	private Button insert_passager_mainpage;

	private Handler handler;

	/**
	 * 证件类型的宽度
	 */
	private int card_type_width;

	private Passager passager;

	/**
	 * The handler dismisses this dialog for every message, including popup choices (message 1)
	 * where it was never shown.
	 */
	private Dialog progressDialog;// 增加过程的等待提示框

	/**
	 * 控制init只执行一次
	 */
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insert_passager);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The body runs at most once because flag is set inside it, so views and the popup are
		// created only on the first focus change.
		while (!flag) {
			init();
			flag = true;
		}
		// Runs on every focus change, including losing focus; each setter replaces the previous
		// listener, so handlers do not stack up.
		add_listener();
	}

	private void add_listener() {
		// 证件类型的popupwindown显示
		insert_passager_card_type.setOnClickListener(this);
		insert_passager_button.setOnClickListener(this);
		insert_passager_mainpage.setOnClickListener(this);
		insert_passager_call.setOnClickListener(this);
		insert_passager_back.setOnClickListener(this);

		insert_passager_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == insert_passager_adult.getId()) {
							// Saved into the Passager as its passager_type when the form is
							// submitted.
							person_type = "Adult";
						} else if (checkedId == insert_passager_child.getId()) {
							person_type = "Child";
						}
					}
				});
	}

	/**
	 * 成人还是小孩(Adult:成人,Child:小孩)
	 */
	private String person_type = "Adult";

	private void init() {
		insert_passager_card_type = (RelativeLayout) findViewById(R.id.insert_passager_card_type);
		insert_passager_card_type_name = (TextView) findViewById(R.id.insert_passager_card_type_name);
		insert_passager_group = (RadioGroup) findViewById(R.id.insert_passager_group);
		insert_passager_adult = (RadioButton) findViewById(R.id.insert_passager_adult);
		insert_passager_child = (RadioButton) findViewById(R.id.insert_passager_child);
		insert_passager_name = (EditText) findViewById(R.id.insert_passager_name);
		insert_passager_tel = (EditText) findViewById(R.id.insert_passager_tel);
		insert_passager_card_number = (EditText) findViewById(R.id.insert_passager_card_number);
		insert_passager_button = (Button) findViewById(R.id.insert_passager_button);
		insert_passager_back = (Button) findViewById(R.id.insert_passager_back);
		insert_passager_call = (Button) findViewById(R.id.insert_passager_call);
		insert_passager_mainpage = (Button) findViewById(R.id.insert_passager_mainpage);

		progressDialog = UtilCollection.createLoadingDialog(
				InsertPassagerActivity.this, "");

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				progressDialog.dismiss();
				switch (msg.what) {
				case 0:
					UtilCollection.show_toast(InsertPassagerActivity.this,
							"增加失败，请重新增加！");
					break;
				case 1:
					// 乘机人证件类型
					int selIndex = data.getInt("selIndex");
					// The index becomes the type code, matching the order in card_type_datas:
					// selIndex 1 gives card_type "1" and the label 护照, which makes the submit
					// check use is_passport.
					card_type = selIndex + "";
					insert_passager_card_type_name.setText(card_type_datas
							.get(selIndex));
					dismiss();
					break;
				case 2:
					// The intent is used only to carry the passenger back through setResult;
					// SelectPassagerActivity is not started here.
					Intent passager_select_intent = new Intent(
							InsertPassagerActivity.this,
							SelectPassagerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("passager", passager);
					passager_select_intent.putExtras(bundle);
					InsertPassagerActivity.this.setResult(1,
							passager_select_intent);
					finish();
					break;
				}
			}
		};
		init_popupwindow();
	}

	protected void dismiss() {
		card_type_popupWindow.dismiss();
	}

	/**
	 * Order matters because the selected position is stored as card_type.
	 */
	private List<String> card_type_datas = new ArrayList<String>();// 证件类型列表
	/**
	 * Defaults to "0", the first entry, so the ID card check applies until another type is picked.
	 */
	private String card_type = "0";

	/**
	 * 初始化popupwindown，用于选择证件类型
	 */
	private void init_popupwindow() {
		init_datas();
		// Read after layout, so the popup matches the row's real width.
		card_type_width = insert_passager_card_type.getWidth();
		card_type_popupWindow = new OptionsPopupWindow(
				InsertPassagerActivity.this, card_type_datas, handler,
				card_type_width, insert_passager_card_type.getId());
	}

	/**
	 * 初始化证件类型的数据列表
	 */
	private void init_datas() {
		// Cleared first so that a repeat call does not add the three labels again.
		card_type_datas.clear();
		card_type_datas.add("身份证");
		card_type_datas.add("护照");
		card_type_datas.add("其它");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.insert_passager_back:
			finish();
			break;
		case R.id.insert_passager_call:
			UtilCollection.call(InsertPassagerActivity.this);
			break;
		case R.id.insert_passager_mainpage:
			Intent mainpage_intent = new Intent(InsertPassagerActivity.this,
					MainFragmentActivity.class);
			mainpage_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage_intent);
			break;
		case R.id.insert_passager_card_type:// 加载出可以选择乘机人的证件类型的窗口
			// flag is true only after init, so the popup exists before it is shown.
			if (flag) {
				popupWindwShowing();
			}
			break;
		case R.id.insert_passager_button:
			name = insert_passager_name.getText().toString().trim();
			tel = insert_passager_tel.getText().toString().trim();
			card_number = insert_passager_card_number.getText().toString()
					.trim();

			// Checks run in order and stop at the first failure; type "2" (其它) only needs a
			// non-empty number.
			if ("".equals(name)) {
				UtilCollection.show_toast(InsertPassagerActivity.this,
						"您输入的姓名不能为空");
				return;
			}
			if (UtilCollection.hasDigit(name)) {
				UtilCollection.show_toast(InsertPassagerActivity.this,
						"姓名中不能含有数字");
				return;
			}
			if (!UtilCollection.is_mobile_number(tel)) {
				UtilCollection.show_toast(InsertPassagerActivity.this,
						"请输入正确的电话号码");
				return;
			}
			if ("".equals(card_number)) {
				UtilCollection.show_toast(InsertPassagerActivity.this,
						"您输入的证件号码不能为空");
				return;
			}
			if ("0".equals(card_type)) {
				if (!UtilCollection.check_card_number(card_number)) {
					UtilCollection.show_toast(InsertPassagerActivity.this,
							"请输入正确的身份证号码");
					return;
				}
			} else if ("1".equals(card_type)) {
				if (!UtilCollection.is_passport(card_number)) {
					UtilCollection.show_toast(InsertPassagerActivity.this,
							"请输入正确的护照号码");
					return;
				}
			}
			progressDialog.show();// 进度条
			// The insert runs off the UI thread; a return value of -1 or any exception posts 0,
			// and anything else posts 2.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// passager is assigned before message 2 is sent, so the handler reads the
						// new object when it builds the result.
						passager = new Passager();
						passager.setCard_number(card_number);
						passager.setCard_type(card_type);
						passager.setName(name);
						passager.setTel(tel);
						passager.setPassager_type(person_type);
						passager.setAccount(SysApplication.getInstance()
								.getLogin_message().getM_ID());
						if (new PassagerDao(InsertPassagerActivity.this)
								.insert(passager) == -1) {
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(2);
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
			break;
		}

	}

	/**
	 * 弹出乘机人证件类型的窗口
	 */
	private void popupWindwShowing() {
		// Drops the list below the card type row, shifted up 3 pixels.
		card_type_popupWindow.showAsDropDown(insert_passager_card_type, 0, -3);
	}
}
