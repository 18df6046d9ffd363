/*
 * Runs the login screen: it prefills credentials saved after the last successful login, checks
 * input and the agreement box, and posts the login request. When the server asks for phone
 * verification, it shows a code dialog before moving on. The account and password fields are
 * shared state: restoreSavedLogin, onActivityResult and the login button write them, and they are
 * read when a request is sent and when credentials are saved. A successful response flows through
 * handleLoginResponse, either straight to saveLoginAndProceed or first through
 * sendVerificationCode, showVerificationDialog and submitVerificationCode. The screen also keeps a
 * dropdown of past accounts and finishes itself when an event bus message announces that login is
 * done.
 */
package com.jaldavan.login.activity;

import app.ui.dialog.ConfigurableDialog;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.global.AppConfig;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.DialogUtil;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.KeyboardUtils;
import com.daldavel.commonlib.util.PreferenceStore;
import com.daldavel.commonlib.util.StatusBarUtil;
import com.daldavel.commonlib.util.ViewMeasureUtil;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.activities.user.ActivateActivity;
import com.jaldavan.activities.user.ExperienceActivity;
import com.jaldavan.entity.LoginMsg;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.login.adapter.AccountListAdapter;
import com.jaldavan.main.activity.UrlConfigActivity;
import com.jaldavan.utils.AppSettingsCache;
import com.jaldavan.utils.AppUiUtils;
import com.jaldavan.utils.BuildChannelConfig;
import com.jaldavan.utils.CountDownUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.LoginUtils;
import com.jaldavan.utils.PreferenceHelper;
import com.jaldavan.utils.ui.ProgressDialogHelper;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//登录页
public class LoginActivity extends BaseActivity {
    /**
     * These fields are filled by the generated view binder during ButterKnife.bind in onCreate,
     * stay null until then, and are cleared again by its unbind.
     */
    @Bind(R.id.login_account)
    EditText login_account;//输入的账号
    @Bind(R.id.login_password)
    EditText login_password;
    @Bind(R.id.ll_protocol_container)
    LinearLayout llProtocolContainer;
    @Bind(R.id.iv_account_list_arrow)
    ImageView ivAccountListArrow;
    @Bind(R.id.cb_agreement)
    CheckBox cbAgreement;
    @Bind(R.id.register_user)
    TextView tvRegisterUser;

    /**
     * Built lazily on the first verification request and reused afterwards, together with
     * countDownTimer, which the dialog starts on show and cancels on dismiss.
     */
    private Dialog verificationDialog;
    private CountDownTimer countDownTimer;

    private AccountListAdapter accountAdapter;

    /**
     * Latest credentials, taken from the saved preferences, a registration result or the input
     * fields on a login tap; saveLoginAndProceed stores these values, not the current field text.
     */
    private String account = "";
    private String password = "";
    /**
     * Set from each successful login response and read later by saveLoginAndProceed, possibly only
     * after the verification dialog completes.
     */
    private LoginMsg loginMsg;
    private PreferenceHelper loginCache;
    /**
     * Request code for the registration screen; onActivityResult reads credentials back only when
     * this code returns.
     */
    public static int registerRequestCode = 18;



    /**
     * Sets up visibility and touch listeners on the bound views, so it must run after
     * ButterKnife.bind.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // The agreement row is hidden in the test environment and shown otherwise.
        llProtocolContainer.setVisibility(BuildChannelConfig.isTestEnv() ? View.GONE : View.VISIBLE);
        Resources resources = getResources();
        final Drawable accountDrawable = resources.getDrawable(R.drawable.login_user);
        final Drawable passwordDrawable = resources.getDrawable(R.drawable.login_passworld);
        final Drawable closeeyeDrawable = resources.getDrawable(R.drawable.login_conceal);
        final Drawable openeyeDrawable = resources.getDrawable(R.drawable.login_display);


        login_account.setCompoundDrawablesRelativeWithIntrinsicBounds(accountDrawable, null, null, null);
        // The password field starts hidden, so it starts with the closed-eye icon at its end.
        login_password.setCompoundDrawablesRelativeWithIntrinsicBounds(passwordDrawable, null, closeeyeDrawable, null);
        login_account.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release inside the rightmost strip, as wide as the arrow plus the right
                // padding, opens the dropdown, and only while the arrow is visible. For example,
                // with width 600, padding 20 and arrow width 40, any x above 540 counts.
                if (event.getAction() == MotionEvent.ACTION_UP && ivAccountListArrow.getVisibility() == View.VISIBLE && event.getX() > (login_account.getWidth() - login_account.getPaddingRight() - ivAccountListArrow.getWidth())) {
                    //弹出列表
                    ivAccountListArrow.animate().rotation(360);
                    // Turning focus off keeps this tap from opening the keyboard and cursor while
                    // the list is shown; any other touch turns focus back on.
                    login_account.setFocusable(false);
                    login_account.setFocusableInTouchMode(false);
                    login_account.setCursorVisible(false);
                    KeyboardUtils.hideKeyboard(v);
                    showAccountDropdown(login_account);
                } else {
                    login_account.setFocusable(true);
                    login_account.setFocusableInTouchMode(true);
                    login_account.setCursorVisible(true);
                }
                // Returning false lets the EditText still handle the touch normally.
                return false;
            }
        });
        //控制密码是否隐藏
        login_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-side drawable, where the eye icon
                // sits in a left-to-right layout.
                final Drawable toogleDrawable = login_password.getCompoundDrawables()[2];
                //如果没有小眼睛
                if (toogleDrawable == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                //点击图标动作
                final float x = event.getX();
                // The tap area is the icon's intrinsic width plus the right padding, measured from
                // the field's right edge.
                if (x > login_password.getWidth() - login_password.getPaddingRight() - toogleDrawable.getIntrinsicWidth()) {
                    //光标位置
                    final int selection = login_password.getSelectionStart();
                    //切换输入框类型
                    if (login_password.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) { // 隐藏
                        login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        login_password.setCompoundDrawablesRelativeWithIntrinsicBounds(passwordDrawable, null, closeeyeDrawable, null);
                    } else {    // 明文
                        login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        login_password.setCompoundDrawablesRelativeWithIntrinsicBounds(passwordDrawable, null, openeyeDrawable, null);
                    }
                    login_password.setSelection(selection);//恢复光标
                }
                return false;
            }
        });

        // The registration entry is shown only when the cached setting enables it.
        boolean isOpenRegisterState = AppSettingsCache.isOpenRegisterState();//是否开启注册功能
        tvRegisterUser.setVisibility(isOpenRegisterState ? View.VISIBLE : View.GONE);
        boolean isAgree = AppSettingsCache.isLoginAgreeAgreement();
        // When the saved agreement is not accepted, the first-agree flag is reset as well.
        if (!isAgree) AppSettingsCache.setFirstAgreeAgreement(false);
        cbAgreement.setChecked(isAgree);
        // Every toggle is persisted at once, so the box keeps its state on the next launch.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettingsCache.setLoginAgreeAgreement(isChecked);
            }
        });
    }

    /**
     * Ticks the box, which persists the agreement through the listener in initView, then logs in
     * with the stored account and password rather than the field text.
     */
    private void agreeAndLogin() {
        cbAgreement.setChecked(true);
        login(account, password);
    }

    private void login(String username, String userPwd) {
        // The loading dialog is closed by each of the three callbacks before it handles the
        // result.
        ProgressDialogHelper.showLoading(this, "");
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("UserCode", username);
        requestParams.put("passWord", userPwd);
        // The current time in seconds is sent as text, not as a number.
        requestParams.put("dateTime", "" + DateUtils.nowSeconds());
        requestParams.put("type", Constant.APIFROM);
        requestParams.put("IsAgree", true);
        requestParams.put("ApiVersion", Constant.APICODE);
        // Device info is joined with pipes: product, model, OS release and app version, in that
        // order.
        String info = Build.PRODUCT + "|" + Build.MODEL + "|"
                + Build.VERSION.RELEASE + "|" + AppUiUtils.getVersionName(getApplication());
        requestParams.put("ClientInfo", info);
        requestParams.put("DeviceSource", Constant.ITEM_CODE);
        // The parameter map is turned into JSON and passed through appendItemCode before becoming
        // the request body.
        String json = ApiClient.appendItemCode(GsonUtils.toJson(requestParams));

        RequestParams params = new RequestParams.Builder()
                .setJson(json)
                .setUrl(GetLoadUrl.getUrl("login_url"))
                .build();

        // bindLifecycle ties the request to this activity. Success parses the response, a server
        // failure shows its detail text, and a network failure goes to the shared error handler.
        ApiClient.getInstance().bindLifecycle(this).execute(params, new HttpCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                ProgressDialogHelper.dismissLoading();
                handleLoginResponse(data);
            }

            @Override
            public void onFail(String code, String msg, String detail) {
                ProgressDialogHelper.dismissLoading();
                DialogUtils.showErrorMessage(LoginActivity.this, detail);
            }

            @Override
            public void onNetFail(HttpCallException exception) {
                ProgressDialogHelper.dismissLoading();
                HttpErrorHandler.handleError(LoginActivity.this, exception);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from registration is handled; the returned username and
        // password replace the stored credentials.
        if (requestCode == registerRequestCode && RESULT_OK == resultCode) {
            account = data.getStringExtra("username");
            password = data.getStringExtra("password");
            // The fields are filled only when both values are non-empty, but the stored
            // credentials are replaced either way.
            if (!"".equals(account) && !"".equals(password)) {
                login_account.setText(account);
                login_password.setText(password);
            }
        }
    }

    @OnClick({R.id.tv_user_service_agreement, R.id.tv_user_privacy_agreement, R.id.login_button,
            R.id.forget_password, R.id.register_user, R.id.imageView2})
    public void onClick(final View view) {
        // All clickable views share this handler; the view id picks the action.
        switch (view.getId()) {
            case R.id.login_button: {
                // Field text is copied into the shared credentials first, so they change even when
                // a check below fails.
                account = login_account.getText().toString();
                password = login_password.getText().toString();

                // Checks run in order: network, account, password, then agreement; the first
                // failure shows a message and stops.
                if (!HttpRequestUtils.isNetworkConnected(this)) {
                    DialogUtils.showErrorMessage(this, "");
                    return;
                }
                if (TextUtils.isEmpty(account)) {
                    DialogUtils.showErrorMessage(this, "");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    DialogUtils.showErrorMessage(this, "请输入您的密码");
                    return;
                }
                if (TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) {
                    DialogUtils.showErrorMessage(this, "账号、密码不能为空");
                    return;
                }
                // The keyboard is hidden before the agreement check, so it closes even if the box
                // is unticked.
                KeyboardUtils.hideKeyboard(view);
                if (!cbAgreement.isChecked()) {
                    HttpErrorHandler.showToast(this, "");
                    return;
                }
                login(account, password);
            }
            break;
            case R.id.register_user: {
                //开启免费注册体验
                Intent i = new Intent(this, ExperienceActivity.class);
                // Started for a result so onActivityResult can prefill the registered credentials.
                startActivityForResult(i, registerRequestCode);
            }
            break;
            case R.id.forget_password: {
                //开启找回密码功能
                startActivity(new Intent(this, FindAccountOrPwdActivity.class));
            }
            break;
            case R.id.tv_user_service_agreement: {
                LoginUtils.openWebView(this, "http://api.v2.travelapp.example/static/duty/");
            }
            break;
            case R.id.tv_user_privacy_agreement: {
                LoginUtils.openWebView(this, "http://www.travelapp.example/Home/PrivacyH5?visit=1");
            }
            break;
            case R.id.imageView2: {
                // The URL config screen opens only in debug builds; otherwise the tap does
                // nothing.
                if (AppConfig.debug) {
                    UrlConfigActivity.start(this, 1);
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initView, which
        // uses the bound fields.
        setContentView(R.layout.login_new);
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        StatusBarUtil.setFullScreen(this);
        // Registered here and unregistered in onDestroy so that onLoginFinsh can close the screen.
        EventBusUtil.register(this);
        // 初始化控件
        ButterKnife.bind(this);
        // The stored login info is overwritten every time this screen is created.
        PreferenceStore.getInstance("USER_WITH_CONTEXT").putString("LOGIN_INFO", "");
        // Pending push notifications are cancelled, and the previous user's code is unbound from
        // push.
        XGPushManager.cancelAllNotifaction(NimApplication.getContext());
        UserInfo userInfo = UserInfo.obtainUserInfo();
        XGPushManager.delAccount(NimApplication.getContext(), userInfo.getUserCode());
        initView();
        // Runs last because it writes into the fields set up above.
        restoreSavedLogin();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back on key-down sends the user to the home screen and finishes this activity instead of
        // returning to an earlier screen; key-up events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && (event.getAction() != KeyEvent.ACTION_UP)) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFinsh(String action) {
        if ("onLoginFinsh".equals(action)) finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so the arrow reflects the current saved list.
        // A 180-degree rotation is its closed pose; opening the list turns it to 360, and
        // dismissing returns it to 180.
        List<String> accounts = AppSettingsCache.getLoginAccountList();
        if (accounts.isEmpty()) {
            ivAccountListArrow.setVisibility(View.GONE);
        } else {
            ivAccountListArrow.setVisibility(View.VISIBLE);
            ivAccountListArrow.animate().rotation(180);
        }
    }

    /**
     * Reads the credentials that saveLoginAndProceed stored into the shared fields, and shows them
     * only when both are present.
     */
    private void restoreSavedLogin() {
        loginCache = PreferenceHelper.getInstance(this, "login");
        account = loginCache.getString("login_account");
        password = loginCache.getString("login_password");
        if (!"".equals(account) && !"".equals(password)) {
            login_account.setText(account);
            login_password.setText(password);
        }
    }

    /**
     * 保存成功登录的状态，根据登录返回结果处理后续流程
     */
    private void saveLoginAndProceed() {
        // Needs loginMsg to be set; both callers run only after handleLoginResponse has parsed it.
        // Credentials go to the same login preferences that restoreSavedLogin reads, and the
        // account joins the dropdown list.
        PreferenceHelper loginPrefs = PreferenceHelper.getInstance(this, "login");
        loginPrefs.putString3("login_account", account);
        loginPrefs.putString3("login_password", password);
        AppSettingsCache.addLoginAccount(account);
        // A first login goes to the activation screen; otherwise LoginUtils completes the login
        // with the parsed message.
        if (loginMsg.isFirstLogin()) {
            Intent intent = new Intent(LoginActivity.this, ActivateActivity.class);
            startActivity(intent);
        } else {
            new LoginUtils().handleLogin(LoginActivity.this, loginMsg, true);
        }
    }

    /**
     * 显示常用账号下拉浮层
     */
    private void showAccountDropdown(EditText anchor) {
        // The adapter and item clicks share this list, so deleting an entry shifts later positions
        // for both.
        final List<String> accounts = AppSettingsCache.getLoginAccountList();

        // 创建适配器
        accountAdapter = new AccountListAdapter(this, accounts, new AccountListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The local list is changed first so the adapter stays in step before the cached
                // list is updated; the arrow hides once no accounts are left.
                String deletedAccount = accounts.remove(position);
                accountAdapter.notifyDataSetChanged();
                if (accounts.isEmpty()) ivAccountListArrow.setVisibility(View.GONE);
                AppSettingsCache.removeLoginAccount(deletedAccount);
            }
        });
        ListView listView = new ListView(this);
        listView.setDivider(ContextCompat.getDrawable(this, R.drawable.shape_divider_ce2e2e2_h1));
        listView.setDividerHeight(1);
        // 创建PopupWindow
        final PopupWindow popupWindow = new PopupWindow(listView, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable plus focus let touches outside the popup, or the back key, dismiss
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        // 设置点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                String selectedAccount = accounts.get(position);
                login_account.setText(selectedAccount);
            }
        });
        // 设置 PopupWindow 关闭时的监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The arrow rotates back only if it is still visible, since deleting the last
                // account hides it.
                if (ivAccountListArrow.getVisibility() == View.VISIBLE)
                    ivAccountListArrow.animate().rotation(180);
            }
        });
        listView.setAdapter(accountAdapter);
        // 计算单个条目的高度
        int singleItemHeight = ViewMeasureUtil.measureItemHeight(1, listView);
        // 高度最多为三个半条目
        popupWindow.setHeight(Math.min(singleItemHeight * accounts.size(), (int) (singleItemHeight * 3.5f)));
        DialogUtil.showPopupAt(popupWindow, anchor);
    }

    /**
     * 处理登录接口返回结果
     */
    private void handleLoginResponse(String data) {
        // The whole response data is parsed into loginMsg, which saveLoginAndProceed needs later.
        loginMsg = GsonUtils.fromJson(data, LoginMsg.class);
        if (loginMsg.isHasCheckMobile()) {
            // 需要验证手机号
            String phoneMask = loginMsg.getMobilePhone();
            // If verification is required but no phone number came back, the flow stops here
            // without a message or navigation.
            if (TextUtils.isEmpty(phoneMask)) {
                return;
            }
            sendVerificationCode(phoneMask);
        } else {
            saveLoginAndProceed();
        }
    }

    /**
     * 显示登录验证码输入弹窗
     */
    private void showVerificationDialog(final String phone) {
        // The dialog and its listeners are built only once and reused by later calls, so the phone
        // captured below stays the one from the first call.
        if (verificationDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_login_verification_code, null);
            verificationDialog = new ConfigurableDialog.Builder(this)
                    .setThemeResId(R.style.Translucent_NoTitle)
                    .setWidth((int) (DisplayUtil.getScreenWidth(this) * 0.8d))
                    .setApplyWindowParams(true)
                    .setCustomView(view)
                    .setCanceledOnTouchOutside(false)
                    .build();
            final TextView countDownView = view.findViewById(R.id.tv_count_down);
            // The tag holds a boolean resend flag: false while counting down, true once the timer
            // finishes, and false again after the dialog is dismissed.
            countDownView.setTag(false);
            final TextView hintView = view.findViewById(R.id.tv_send_to_phone_hint);
            final EditText codeInput = view.findViewById(R.id.et_verification_code_value);
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verificationDialog.dismiss();
                }
            });
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String verificationCode = codeInput.getText().toString();
                    // An empty code shows a toast and sends nothing.
                    if (TextUtils.isEmpty(verificationCode)) {
                        HttpErrorHandler.showToast(v.getContext(), "");
                        return;
                    }
                    submitVerificationCode(verificationCode, phone, new HttpCallback() {
                        @Override
                        public void onSuccess(String data, String msg) {
                            // On success the dialog is closed, and its dismiss listener clears the
                            // input and stops the timer; then the flow proceeds with the saved
                            // loginMsg.
                            verificationDialog.dismiss();
                            saveLoginAndProceed();
                        }

                        @Override
                        public void onFail(String code, String msg, String detail) {
                            HttpErrorHandler.showToast(LoginActivity.this, detail);
                        }

                        @Override
                        public void onNetFail(HttpCallException exception) {
                            HttpErrorHandler.handleError(LoginActivity.this, exception);
                        }
                    });
                }
            });

            // The timer only updates the countdown label; its text and duration come from
            // CountDownUtils.
            countDownTimer = CountDownUtils.createSecondsTimer(new CountDownUtils.CountDownListener() {
                @Override
                public void showText(CharSequence text) {
                    countDownView.setText(text);
                    countDownView.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.CBBBBBB));
                }

                @Override
                public void onFinish() {
                    countDownView.setText("");
                    countDownView.setTag(true);
                    countDownView.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.C2A86E8));
                }
            });

            countDownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap resends the code only after the countdown has finished.
                    boolean canResend = (boolean) v.getTag();
                    if (canResend) sendVerificationCode(phone);
                }
            });

            verificationDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Each show starts the countdown from the beginning.
                    countDownTimer.start();
                }
            });

            verificationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    codeInput.setText("");
                    countDownView.setTag(false);
                    countDownTimer.cancel();
                }
            });

            // Keeps the first three and last three characters and replaces the rest with stars, so
            // an 11-character number shows 3 characters, 5 stars, then 3 characters. With 6 or
            // fewer characters the loop does not run and nothing is masked.
            char[] maskedPhone = phone.toCharArray();
            int start = 3, end = maskedPhone.length - 3;
            for (int i = start; i < end; i++) {
                maskedPhone[i] = '*';
            }
            hintView.setText(String.format("您绑定的手机号码是：%s", String.valueOf(maskedPhone)));
        }
        // On a resend the dialog is already showing, so only the countdown restarts; otherwise
        // showing the dialog starts the timer through the show listener.
        if (!verificationDialog.isShowing()) {
            verificationDialog.show();
        } else {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    /**
     * 请求发送登录验证码
     * @param maskedPhone 手机号
     */
    public void sendVerificationCode(String maskedPhone) {
        // The code request uses the current account and the given phone. Its callbacks do nothing,
        // and the dialog opens right away whatever the request's result.
        LoginUtils.sendLoginNote(this, account, maskedPhone, 14, new HttpCallback() {
            @Override
            public void onSuccess(String data, String msg) {
            }

            @Override
            public void onFail(String code, String msg, String detail) {

            }

            @Override
            public void onNetFail(HttpCallException exception) {

            }
        });
        showVerificationDialog(maskedPhone);
    }

    /**
     * 提交验证码验证
     *
     * @param verificationCode 验证码
     * @param phone            手机号
     */
    public void submitVerificationCode(String verificationCode, final String phone, HttpCallback callback) {
        // Sends only the phone and the entered code; the result goes straight to the caller's
        // callback.
        Map<String, Object> params = new HashMap<>();
        params.put("Mobile", phone);
        params.put("VerificationCode", verificationCode);
        String url = GetLoadUrl.getUrl("VERIFICATION_CODE");
        RequestParams requestParams = ApiClient.createParams(url, params);
        ApiClient.getInstance().bindLifecycle(this).execute(requestParams, callback);
    }
}
