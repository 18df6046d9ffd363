/*
 * Signs a member in against a remote service, caches the returned profile in SysApplication, and
 * optionally remembers the credentials. It then opens the screen that a push notification asked
 * for, or the main screen. init restores the account and password, builds the loading dialog, and
 * creates a UI-thread Handler; onCreate then logs in at once if both fields are filled. login runs
 * the request on a worker thread, which writes toast_word and the login message before posting
 * either 0 (show toast_word) or 1 (success) to the handler. The handler hides the dialog first.
 * The back key hides the intro overlay or sends the user to the home screen.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.domain.BankCard;
import com.jaldavan.domain.LoginMessage;
import com.jaldavan.domain.Passager;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;
import com.daldavel.commonlib.util.Md5Utils;
import com.jaldavan.utils.UtilCollection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class LoginActivity extends Activity implements View.OnClickListener {
	private Button first_login_button, first_login_button0;
	private EditText login_account, login_password;
	private Button login_button;
	private CheckBox login_remember_password;
	private TextView forget_password, business_register;
	private LinearLayout introduce_layout;// 导航栏布局
	// 网络请求相关
	private List<PropertyInfo> pis;
	private PropertyInfo pi;
	private String login_result;
	/**
	 * Written by the worker thread before it posts message 0, then read by the handler on the UI
	 * thread when it shows the toast.
	 */
	private String toast_word = "";// 登陆返回的提示信息
	private String gridViewString;
	private Dialog dialog, dialog_first;
	private Handler handler;
	private SharedPreferences preferences;
	boolean mBound;
	LocationUploadService serviceBinder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		init();
		add_listener();
		// Auto-login fires whenever init left both fields non-empty, whether they came from saved
		// preferences or from the intent extras. It skips the network check that the login button
		// does.
		if (!"".equals(login_account.getText().toString().trim())
				&& !"".equals(login_password.getText().toString().trim())) {
			login(login_account.getText().toString().trim(), login_password.getText().toString().trim());
		}
	}

	private void add_listener() {
		login_button.setOnClickListener(this);
		first_login_button.setOnClickListener(this);
		first_login_button0.setOnClickListener(this);
		forget_password.setOnClickListener(this);
		business_register.setOnClickListener(this);
	}

	private void init() {
		business_register = (TextView) findViewById(R.id.business_register);// 第一次注册
		first_login_button = (Button) findViewById(R.id.first_login_button);
		first_login_button0 = (Button) findViewById(R.id.first_login_button0);
		login_account = (EditText) findViewById(R.id.login_account);
		login_password = (EditText) findViewById(R.id.login_password);
		login_button = (Button) findViewById(R.id.login_button);
		login_remember_password = (CheckBox) findViewById(R.id.login_remember_password);
		forget_password = (TextView) findViewById(R.id.forget_password);
		introduce_layout = (LinearLayout) findViewById(R.id.introduce_layout);
		// 密码账户记忆
		preferences = getSharedPreferences("login", MODE_PRIVATE);
		String account = preferences.getString("login_account", "");
		String password = preferences.getString("login_password", "");
		boolean flag = preferences.getBoolean("flag", false);
		// The remember box always starts checked, so save_password keeps the password unless the
		// user unticks the box before logging in.
		login_remember_password.setChecked(true);
		// When the shared Constant.type_order_more equals 7, it is reset to 0 so the next visit
		// reads the saved values. This time the fields come from the phone_text and password_text
		// extras instead.
		if (Constant.type_order_more == 7) {
			Constant.type_order_more = 0;
			Intent intent = getIntent();
			String phone_text = intent.getStringExtra("phone_text");
			String password_text = intent.getStringExtra("password_text");
			login_account.setText(phone_text.trim());
			login_password.setText(password_text.trim());
		} else {
			login_account.setText(account);
			login_password.setText(password);
		}
		// The intro overlay shows only when the intent carries an introduce_type extra equal to
		// that same string.
		if ("introduce_type".equals(getIntent().getStringExtra("introduce_type"))) {
			introduce_layout.setVisibility(View.VISIBLE);
		}

		dialog = UtilCollection.createLoadingDialog(this, "正在登录，请稍后...");
		// The handler is created on the UI thread with no looper argument, so handleMessage runs
		// there and may touch views even though login posts from a worker thread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				switch (msg.what) {
				case 0:
					UtilCollection.show_toast(LoginActivity.this, toast_word);
					break;
				case 1:
					// 登录成功
					Constant.is_login = false;
					SharedPreferences preferences = getSharedPreferences("is_upload", MODE_PRIVATE);
					boolean flag = preferences.getBoolean("flag", false);
					// 登录成功后更新内存中的密码
					SysApplication.getInstance().getLogin_message()
							.setM_Password(login_password.getText().toString());
					activity_convert();
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Builds a yes/no dialog. Yes opens LoginCenterStaffAddActivity and dismisses the dialog even
	 * if starting it throws. No dismisses it and continues through activity_convert, like a normal
	 * login.
	 */
	private Dialog showDialog2() {
		dialog_first = new Dialog(this, R.style.MyDialog);
		dialog_first.setContentView(R.layout.login_first_homedialog);
		RelativeLayout layout_main = (RelativeLayout) dialog_first.findViewById(R.id.layout_main);
		TextView yes = (TextView) layout_main.findViewById(R.id.yes);
		TextView no = (TextView) layout_main.findViewById(R.id.no);

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					Intent intent = new Intent(LoginActivity.this, LoginCenterStaffAddActivity.class);
					startActivity(intent);
					dialog_first.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					dialog_first.dismiss();
				}
			}
		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog_first.dismiss();
				activity_convert();
			}
		});
		return dialog_first;
	}

	// 按返回键执行
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts on the key-down rather than the release. Returning true consumes the key, so the
		// system's default back handling never runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() != KeyEvent.ACTION_UP)) {
			if (introduce_layout.getVisibility() == View.VISIBLE) {
				introduce_layout.setVisibility(View.GONE);
			} else {
				Constant.is_login = true;
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_button:
			// These values are not trimmed, unlike the auto-login. The network check runs before
			// the empty-field checks.
			String account = login_account.getText().toString();
			String password = login_password.getText().toString();
			if (!UtilCollection.isNetworkConnected(this)) {
				UtilCollection.show_toast(LoginActivity.this, "网络未连接");
				return;
			}
			if ("".equals(account)) {
				UtilCollection.show_toast(LoginActivity.this, "请输入您的登录账号");
				return;
			}
			if ("".equals(password)) {
				UtilCollection.show_toast(LoginActivity.this, "请输入您的密码");
				return;
			}
			// 网络操作
			login(account, password);
			break;
		case R.id.first_login_button:
			// 跳转到第一次登录界面
			Intent first_login_button_intent = new Intent(LoginActivity.this, LoginFirstVerifyActivity.class);
			first_login_button_intent.putExtra("type", "1");
			startActivity(first_login_button_intent);
			break;
		case R.id.business_register:
			// 跳转到第一次登录界面
			Intent business_register_intent = new Intent(LoginActivity.this, LoginFirstVerifyActivity.class);
			business_register_intent.putExtra("type", "0");
			startActivity(business_register_intent);
			break;
		case R.id.forget_password:
			// 跳转到找回密码界面

			new AlertDialog.Builder(this).setMessage("选择找回方式")
					.setPositiveButton("企业用户", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								UtilCollection.call(LoginActivity.this);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).setNegativeButton("个人用户", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent forget_password_intent = new Intent(LoginActivity.this, LoginForgetActivity.class);
							startActivity(forget_password_intent);
							dialog.dismiss();
						}
					}).show();
			break;
		case R.id.first_login_button0:

			introduce_layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Login the application
	 * 
	 * @param account
	 *            login account
	 * @param password
	 *            plain password, sent as MD5
	 */
	private void login(final String account, final String password) {
		// The loading dialog is shown on the UI thread before the worker starts. Every path
		// through run posts one handler message, and that message hides the dialog.
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// pis and pi are fields reused across attempts. Each call builds a fresh list,
					// so parameters from an earlier attempt are not sent again.
					pis = null;
					pis = new ArrayList<PropertyInfo>();
					pi = new PropertyInfo();
					pi.setName("_username");
					pi.setValue(account);
					pis.add(pi);
					pi = new PropertyInfo();
					pi.setName("_userpswd");
					// Only the hash from Md5Utils is sent, never the plain password.
					pi.setValue(Md5Utils.md5(password));
					pis.add(pi);
					pi = new PropertyInfo();
					pi.setName("_admguid");
					SharedPreferences sp = getSharedPreferences("is_first", MODE_PRIVATE);
					SharedPreferences push_preferences = getSharedPreferences("push_msg", MODE_PRIVATE);
					String user_id = push_preferences.getString("user_id", "");
					String channel_id = push_preferences.getString("channel_id", "");
					String gridViewString = sp.getString("gridViewString", "");
					// 去掉末尾的分隔符
					gridViewString = gridViewString.substring(0, gridViewString.length() - 1);
					// _admguid packs five pipe-separated values: a fixed GUID, the stored push
					// user_id and channel_id (empty when none are stored), the literal 1, and the
					// shortened gridViewString from the is_first prefs.
					pi.setValue("00000000-0000-0000-0000-000000000000|" + user_id + "|" + channel_id + "|" + 1 + "|"
							+ gridViewString);
					System.out.println("user_id------>" + user_id + ",channel_id------->" + channel_id
							+ ",gridViewString2------->" + gridViewString);
					pis.add(pi);
					// getDatas calls the remote method named here. The reply must be a JSON object
					// whose R field is the status and whose E field holds either the error text or
					// the member JSON.
					login_result = LoadData
							.getDatas("Fanj_Member_Login_Av4", pis);
					JSONObject object = new JSONObject(login_result);
					String flag = object.getString("R");
					// An R of "-1" or "0" means refusal, and E is shown as the toast. Any other R,
					// e.g. "1", counts as success and E is parsed as the profile. A missing key or
					// a non-JSON reply throws into the catch below.
					if ("-1".equals(flag) | "0".equals(flag)) {
						toast_word = object.getString("E");
						handler.sendEmptyMessage(0);
					} else {
						// 保存单位以及人员账号密码
						save_login_message(object.getString("E"));
						save_password();
						handler.sendEmptyMessage(1);

					}

				} catch (Exception e) {
					// Any failure, whether in the call or in parsing, replaces the server text
					// with a generic network message.
					e.printStackTrace();
					toast_word = "登录失败，请重试检查您的网络";
					handler.sendEmptyMessage(0);
				}

			}

		}).start();
	}

	/**
	 * 保存用户的登录账号和密码
	 */
	protected void save_password() {
		// When the box is unticked, clear() empties the prefs file. SharedPreferences applies
		// clear before the puts on commit, so only login_account stays saved.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("login_account", login_account.getText().toString().trim());
		if (login_remember_password.isChecked()) {
			editor.putString("login_password", login_password.getText().toString().trim());
			editor.putBoolean("flag", true);
		} else {
			editor.clear();
		}
		// commit writes synchronously, here on the worker thread that calls this method.
		editor.commit();
	}

	/**
	 * activity跳转
	 */
	protected void activity_convert() {
		Intent intent;
		// These extras come from the intent that launched login, so a notification tap reaches its
		// target after sign-in. A push_type of "1" or "6" opens PushDynamicActivity with the title
		// and content. "0", "2" and "4" open list screens. "3", "5" and "7" open
		// ChailvManagementActivity with push_type passed on.
		String push_type = getIntent().getStringExtra("push_type");
		String title = getIntent().getStringExtra("notification_title");
		String content = getIntent().getStringExtra("notification_content");
		if ("1".equals(push_type) || "6".equals(push_type)) {
			// 推送通知详情
			intent = new Intent(LoginActivity.this, PushDynamicActivity.class);
			intent.putExtra("notification_title", title);
			intent.putExtra("notification_content", content);
		} else if ("0".equals(push_type)) {
			// 订单管理
			intent = new Intent(LoginActivity.this, OrdersManageActivity.class);
		} else if ("2".equals(push_type)) {
			// 出差单列表
			intent = new Intent(LoginActivity.this, ChailvChuchaiListActivity.class);
		} else if ("3".equals(push_type)) {
			// 差旅管理
			intent = new Intent(LoginActivity.this, ChailvManagementActivity.class);
			intent.putExtra("push_type", push_type);
		} else if ("4".equals(push_type)) {
			// 外出单列表
			intent = new Intent(LoginActivity.this, ChailvWaichuListActivity.class);
		} else if ("5".equals(push_type)) {
			// 差旅管理
			intent = new Intent(LoginActivity.this, ChailvManagementActivity.class);
			intent.putExtra("push_type", push_type);
		} else if ("6".equals(push_type)) {
			intent = new Intent(LoginActivity.this, BillMainActivity.class);
		} else if ("7".equals(push_type)) {
			// 差旅管理
			intent = new Intent(LoginActivity.this, ChailvManagementActivity.class);
			intent.putExtra("push_type", push_type);
		} else {
			// A missing or unmatched push_type opens the main screen with CLEAR_TOP.
			intent = new Intent(LoginActivity.this, MainFragmentActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		startActivity(intent);
		// This screen finishes after starting the next one, and the push_up animations replace the
		// default transition.
		finish();
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	/**
	 * 保存登陆用户的所有信息
	 * 
	 * @param login_json
	 * @throws JSONException
	 */
	protected void save_login_message(String login_json) throws JSONException {
		// Each getString throws JSONException when its key is missing. That aborts the save before
		// setLogin_message and makes login report failure.
		LoginMessage message = new LoginMessage();
		JSONObject object = new JSONObject(login_json);
		// The account comes from the text typed in the field, not from the reply.
		message.setAccount(login_account.getText().toString());
		message.setM_Type(object.getString("M_Type"));
		message.setM_ID(object.getString("M_ID"));
		message.setM_UserName(object.getString("M_UserName"));
		message.setM_ComName(object.getString("M_ComName"));
		message.setM_ComTel(object.getString("M_ComTel"));
		message.setM_ComEmail(object.getString("M_ComEmail"));
		message.setM_Department(object.getString("M_Department"));
		message.setM_RealName(object.getString("M_RealName"));
		message.setM_CardCode(object.getString("M_CardCode"));
		message.setM_Mobile(object.getString("M_Mobile"));
		message.setAdm_Depart(object.getString("Adm_Depart"));
		message.setM_ComRemark(object.getString("M_ComRemark"));

		message.setM_DisCountType(object.getString("M_DisCountType"));
		message.setM_Discount(object.getString("M_Discount"));
		message.setM_DiscountMonth(object.getString("M_DiscountMonth"));
		message.setM_DiscountBao(object.getString("M_DiscountBao"));
		message.setM_SerMoney(object.getString("M_SerMoney"));
		message.setM_SerMoneyMonth(object.getString("M_SerMoneyMonth"));
		message.setM_BxMoney(object.getString("M_BxMoney"));
		message.setAdm_SubCom(object.getString("Adm_SubCom"));
		message.setM_Sex(object.getString("M_Sex"));
		message.setM_ComShortName(object.getString("M_ComShortName"));
		// 合同编号
		message.setM_Contract(object.getString("M_Contract"));
		// 合同开始日期
		message.setM_ContractBegin(object.getString("M_ContractBegin"));
		// 合同结束日期
		message.setM_ContractEnd(object.getString("M_ContractEnd"));
		// 税费控制类型
		message.setM_DisplayType(object.getString("M_DisplayType"));
		// 优惠券类型
		message.setM_CouponType(object.getString("M_CouponType"));
		// 酒店专项管理(\是否现付、是否前台、是否月结)
		message.setM_HotelPer(object.getString("M_HotelPer"));
		// 审批方式
		message.setM_AppRoval(object.getString("M_AppRoval"));
		// 采购Aid
		message.setM_Aid(object.getString("M_Aid"));
		// 破网类型
		message.setM_BustInfo(object.getString("M_BustInfo"));
		// 付出月结信息
		message.setM_AvString(object.getString("M_AvString"));
		// 公司人员数量
		message.setM_MemberCount(object.getString("M_MemberCount"));
		// 积分
		String m_Scores = object.getString("M_Scores").toString().trim();
		// A blank score is stored as "0"; for example, " " trims to "" and becomes "0".
		if ("".equals(m_Scores)) {
			m_Scores = "0";
		}
		message.setM_Scores(m_Scores);
		// 证件类型
		message.setM_CardType(object.getString("M_CardType"));
		// 乘机人类型
		message.setM_PassagerType(object.getString("M_PassagerType"));
		message.setM_Administrator(object.getString("M_Administrator"));
		// 火车预付款相关
		message.setM_TrainMonthPay(object.getString("M_TrainMonthPay"));
		message.setM_TrainPer(object.getString("M_TrainPer"));
		message.setM_TrainPerMonth(object.getString("M_TrainPerMonth"));// 结束
		// 保存先乘机人信息,即自己
		if (!"".equals(object.getString("M_CardCode"))) {
			Passager passager = new Passager();
			passager.setCard_number(object.getString("M_CardCode"));
			passager.setCard_type(object.getString("M_CardType"));
			passager.setName(object.getString("M_RealName"));
			passager.setTel(object.getString("M_Mobile"));
			passager.setPassager_type(object.getString("M_PassagerType"));
			passager.setAccount(object.getString("M_ID"));
			passager.setAssurance_num("0");
			passager.setIs_select(false);
			SysApplication.passagers.add(passager);
			SysApplication.check_box_state.put(0, true);
			Constant.payMap.put(0, 0.0);
		}
		// 保存银行卡信息
		try {
			JSONObject object1 = new JSONObject(object.getString("M_Card"));
			BankCard bankCard = new BankCard();
			bankCard.setMb_BankName(object1.getString("mb_BankName"));
			bankCard.setMb_BigImg(object1.getString("mb_BigImg"));
			bankCard.setMb_Card(object1.getString("mb_Card"));
			bankCard.setMb_CardMgr(object1.getString("mb_CardMgr"));
			bankCard.setMb_Default(object1.getString("mb_Default"));
			bankCard.setMb_FullName(object1.getString("mb_FullName"));
			bankCard.setMb_ID(object1.getString("mb_ID"));
			bankCard.setMb_Mid(object1.getString("mb_Mid"));
			bankCard.setMb_SmallImg(object1.getString("mb_SmallImg"));
			message.setM_Card(bankCard);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The message is published last, only after every required field has parsed. The handler
		// and other screens read it through getLogin_message.
		SysApplication.getInstance().setLogin_message(message);
	}

}
