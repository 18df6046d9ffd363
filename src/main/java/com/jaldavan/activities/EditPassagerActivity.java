/*
 * Lets the user edit a passenger that the launching Intent passes in as the "passager"
 * Serializable extra, with its list index as the "position" int extra. Setup waits for the first
 * window focus. init() reads the extras, fills the form and builds the Handler, then
 * init_popupwindow() sizes the card-type dropdown to the row's width. Saving validates the form
 * and writes through PassagerDao on a worker thread. Every result comes back through the Handler
 * on the UI thread, and a successful save returns the edited passenger to the caller.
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

import com.jaldavan.R;
import com.jaldavan.dao.PassagerDao;
import com.jaldavan.domain.Passager;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.widget.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class EditPassagerActivity extends Activity implements View.OnClickListener {
	private EditText insert_messager_name;
	private EditText insert_messager_tel;
	private Button insert_passager_back;
	private Button insert_passager_call;
	private Button insert_passager_mainpage;
	private EditText insert_messager_card_number;
	private RelativeLayout insert_passager_card_type;
	private TextView insert_passager_card_type_name;
	private RadioGroup insert_passager_group;
	private RadioButton insert_passager_adult;
	private RadioButton insert_passager_child;
	private Button insert_passager_button;
	private OptionsPopupWindow card_type_popupWindow;
	private Handler handler;
	private Dialog progressDialog;
	/**
	 * Becomes true once init() has run, so setup happens only once; onClick also uses it to ignore
	 * taps on the card-type row before the popup exists.
	 */
	private boolean flag = false;
	/**
	 * A label's list index is also its card-type code. Picking "其它" at index 2 stores card_type
	 * "2".
	 */
	private List<String> card_type_datas = new ArrayList<String>();
	/**
	 * Only valid after layout, which is why init_popupwindow() is called from the focus callback
	 * and not from onCreate.
	 */
	private int card_type_width;
	final static int UPDATE_FALSE = 0;// 修改乘客失败
	final static int UPDATE_SUCCESS = 2;// 修改乘客成功
	private String card_type = "0";// 证件类型:[0:身份证,1:护照...]
	private String person_type = "Adult";// 乘客类型
	private String name, tel, card_number;// 乘客姓名，电话号码，乘客身份证或者护照
	private Passager passager;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insert_passager);
	}

	// 当activity获取焦点时被调用,当activity被创建时和从后台进入前台时都会被调用
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 加载 popupwindow
		while (!flag) {
			init();
			flag = true;
		}
		// Runs on every focus change. Setting the same listeners again replaces the previous ones,
		// so nothing is registered twice.
		add_listener();
	}

	private void add_listener() {
		// 设置监听接口
		insert_passager_card_type.setOnClickListener(this);
		insert_passager_button.setOnClickListener(this);
		insert_passager_back.setOnClickListener(this);
		insert_passager_call.setOnClickListener(this);
		insert_passager_mainpage.setOnClickListener(this);
		insert_passager_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == insert_passager_adult.getId()) {
							person_type = "Adult";
						} else if (checkedId == insert_passager_child.getId()) {
							person_type = "Child";
						}
					}
				});
	}

	private void init() {
		insert_passager_back = (Button) this.findViewById(R.id.insert_passager_back);
		insert_passager_call = (Button) this.findViewById(R.id.insert_passager_call);
		insert_passager_mainpage = (Button) this.findViewById(R.id.insert_passager_mainpage);

		// 获取加载框
		progressDialog = UtilCollection.createLoadingDialog(EditPassagerActivity.this, "");
		// Needs the caller to supply both extras. Without any extras getExtras() returns null, and
		// the next call throws.
		passager = (Passager) this.getIntent().getExtras().getSerializable("passager");
		position = this.getIntent().getExtras().getInt("position");
		// The form state starts from the stored passenger, so saving without changes writes the
		// same card and passenger types back.
		card_type = passager.getCard_type();
		person_type = passager.getPassager_type();

		// 获取控件ID信息
		insert_passager_card_type = (RelativeLayout) this.findViewById(R.id.insert_passager_card_type);
		insert_passager_card_type_name = (TextView) this.findViewById(R.id.insert_passager_card_type_name);
		insert_passager_group = (RadioGroup) this.findViewById(R.id.insert_passager_group);
		insert_passager_adult = (RadioButton) this.findViewById(R.id.insert_passager_adult);
		insert_passager_child = (RadioButton) this.findViewById(R.id.insert_passager_child);
		insert_messager_name = (EditText) this.findViewById(R.id.insert_passager_name);
		insert_messager_tel = (EditText) this.findViewById(R.id.insert_passager_tel);
		insert_messager_card_number = (EditText) this.findViewById(R.id.insert_passager_card_number);
		insert_passager_button = (Button) this.findViewById(R.id.insert_passager_button);

		insert_messager_name.setText(passager.getName());
		insert_messager_tel.setText(passager.getTel());
		insert_messager_card_number.setText(passager.getCard_number());
		// "0" shows the ID card label and "1" the passport label. Every other code shows "其它".
		if ("0".equals(card_type)) {
			insert_passager_card_type_name.setText("身份证");
		} else if ("1".equals(card_type)) {
			insert_passager_card_type_name.setText("护照");
		} else {
			insert_passager_card_type_name.setText("其它");
		}
		// Any value other than "Adult", including null, checks the child button.
		if ("Adult".equals(person_type)) {
			insert_passager_adult.setChecked(true);
		} else {
			insert_passager_child.setChecked(true);
		}
		// 创建Handler，用于处理
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle b = msg.getData();
				// Runs for every message, including a popup pick when no dialog is showing, so
				// dismissing must be harmless when the dialog is hidden.
				progressDialog.dismiss();
				switch (msg.what) {
				case UPDATE_FALSE:
					UtilCollection.show_toast(EditPassagerActivity.this, "修改失败，请重试");
					break;
				// Expects a "selIndex" int in the message data, sent through the handler given to
				// OptionsPopupWindow. For example, selIndex 1 sets card_type to "1" and the label
				// to "护照".
				case 1:
					// 获取选中的证件类型，并显示
					int currentItem = b.getInt("selIndex");
					card_type = currentItem + "";
					insert_passager_card_type_name.setText(card_type_datas.get(currentItem));
					// dismiss掉popupwindow
					dismiss();
					break;
				case UPDATE_SUCCESS:
					Intent passager_select_intent = new Intent(EditPassagerActivity.this,
							SelectPassagerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("passager", passager);
					bundle.putInt("position", position);
					passager_select_intent.putExtras(bundle);
					// Returns the same passenger object the worker thread changed, with the
					// original position, so the caller can replace that list entry. Result code 2
					// marks a successful edit.
					setResult(2, passager_select_intent);
					finish();
					break;
				default:
					break;
				}
			};
		};
		init_popupwindow();
	}

	/**
	 * Hides the dropdown after a pick has been applied.
	 */
	protected void dismiss() {
		card_type_popupWindow.dismiss();
	}

	private void init_popupwindow() {
		init_datas();
		// Measured width of the card-type row, handed to the popup so it matches the row.
		card_type_width = insert_passager_card_type.getWidth();
		card_type_popupWindow = new OptionsPopupWindow(this, card_type_datas, handler, card_type_width,
				insert_passager_card_type.getId());
	}

	/**
	 * Cleared first so a repeated call cannot add duplicate labels. The order must match the
	 * card-type codes.
	 */
	private void init_datas() {
		card_type_datas.clear();
		card_type_datas.add("身份证");
		card_type_datas.add("护照");
		card_type_datas.add("其它");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.insert_passager_back:
			this.finish();
			break;
		case R.id.insert_passager_call:
			UtilCollection.call(this);
			break;
		case R.id.insert_passager_mainpage:
			Intent mainpage_intent = new Intent(this, MainFragmentActivity.class);
			mainpage_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage_intent);
			break;
		case R.id.insert_passager_card_type:
			// Does nothing until setup has built the popup.
			if (flag) {
				// 显示popupwindow
				popupWindwShowing();
			}
			break;
		case R.id.insert_passager_button:
			// 从EditText中获取数据并执行操作
			name = insert_messager_name.getText().toString().trim();
			tel = insert_messager_tel.getText().toString().trim();
			card_number = insert_messager_card_number.getText().toString().trim();
			if ("".equals(name)) {
				UtilCollection.show_toast(this, "您输入的姓名不能为空");
				return;
			} else if (UtilCollection.hasDigit(name)) {
				UtilCollection.show_toast(this, "姓名中不能含有数字");
				return;
			} else if (!UtilCollection.is_mobile_number(tel)) {
				UtilCollection.show_toast(this, "请输入正确的电话号码");
				return;
			} else if ("".equals(card_number)) {
				UtilCollection.show_toast(this, "您输入的证件号码不能为空");
				return;
			} else if ("0".equals(card_type)) {
				if (!UtilCollection.check_card_number(card_number)) {
					UtilCollection.show_toast(this, "请输入正确的身份证号码");
					return;
				}
			} else if ("1".equals(card_type)) {
				if (!UtilCollection.is_passport(card_number)) {
					UtilCollection.show_toast(this, "请输入正确的护照号码");
					return;
				}
			}
			// 弹出加载框提示用户
			progressDialog.show();
			// 开辟新线程处理数据
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The fields are copied from onClick's values. The same Passager instance
						// is later returned in the result.
						passager.setCard_number(card_number);
						passager.setCard_type(card_type);
						passager.setName(name);
						passager.setTel(tel);
						passager.setPassager_type(person_type);
						PassagerDao passagerDao = new PassagerDao(EditPassagerActivity.this);
						int update_flag = passagerDao.update(passager);
						// A positive count from update() means the row was written. Zero counts as
						// a failure.
						if (update_flag > 0)
							EditPassagerActivity.this.handler.sendEmptyMessage(UPDATE_SUCCESS);
						else
							EditPassagerActivity.this.handler.sendEmptyMessage(UPDATE_FALSE);
					} catch (Exception e) {
						e.printStackTrace();
						EditPassagerActivity.this.handler.sendEmptyMessage(UPDATE_FALSE);
					}
				}
			}).start();

			break;
		default:
			break;
		}

	}

	// 显示popupwindow
	private void popupWindwShowing() {
		// Anchored under the card-type row and shifted 3 pixels up so it meets the row's bottom
		// edge.
		card_type_popupWindow.showAsDropDown(insert_passager_card_type, 0, -3);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
