/*
 * One screen runs three account flows, chosen by the "target" intent extra: finding an account by
 * phone, resetting a password by login account, and binding a phone while setting a new password.
 * init picks one setup method. That method relabels, hides and wires the shared layout rows. Each
 * flow's submit button runs validateInput and then submitRequest with action 1, 2 or 3, which
 * match the TYPE_ constants. The verification-code buttons call requestVerificationCode, which
 * starts one shared countdown when the request succeeds. After a successful submit, a message is
 * delayed 1500 ms to handler; its action closes the success dialog, routes onward and finishes.
 */
package com.jaldavan.login.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Message
import android.text.InputType
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import app.http.ApiClient
import app.http.HttpCallback

import com.daldavel.commonlib.base.activity.BaseActivity
import com.daldavel.commonlib.global.GlobleHandler
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.model.UserInfo
import com.daldavel.commonlib.util.HttpErrorHandler
import com.jaldavan.activities.R
import com.jaldavan.entity.event.Event
import com.jaldavan.entity.event.EventBusUtil
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.train.dialog.LoadingDialog2
import com.jaldavan.utils.CountDownUtils
import com.jaldavan.utils.LoginUtils
import com.jaldavan.utils.PreferenceHelper
import com.jaldavan.widget.LoadingSuccessDialog

import java.util.regex.Pattern

class AccountFunctionActivity : BaseActivity() {
    // 成员变量 ---------------------------------------------------------------------------------------
    private val target: Int by lazy {
        // Read once, on first use. A missing extra gives 1, the find-account flow. init sends any
        // value other than 1 or 2 to the account security layout.
        intent.getIntExtra("target", 1)
    }
    /**
     * Created on the first successful code request and reused after that. onDestroy cancels it and
     * clears it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Loaded lazily. The Hide icon is set when the third field is masked and the Show icon when
     * its text is visible.
     */
    private val drawablePwdRightHide: Drawable? by lazy { ContextCompat.getDrawable(this, R.drawable.login_conceal) }
    private val drawablePwdRightShow: Drawable? by lazy { ContextCompat.getDrawable(this, R.drawable.login_display) }
    // 常量 -----------------------------------------------------------------------------------------
    private val phoneRegex: String = "^1[0-9]{10}$" // 手机号码模式
    private val passwordRegex: String = "^[a-zA-Z0-9]{8,16}" // 密码模式
    /**
     * Kept in a field so the handler action can dismiss it before the screen finishes.
     */
    private var submitsuccessDialog: LoadingSuccessDialog? = null
    /**
     * Its action is assigned in init. submitRequest posts to it, and onDestroy clears its pending
     * messages.
     */
    private val handler: GlobleHandler = GlobleHandler(this)
    // 生命周期 ---------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_function)
        init()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Drops the delayed post-submit message, so its action cannot start LoginActivity or
        // finish after the screen is gone.
        handler.removeCallbacksAndMessages(null)
        // Stops the countdown so its callbacks no longer write to the verification-code view.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onBackPressed() {
        // The back key is ignored in the account security flow. That flow also hides its on-screen
        // back view, so within this screen the way out is the finish after a successful submit.
        if ((target == AccountFunctionActivity.TYPE_ACCOUNT_SECURITY)) {
            return
        } else {
            super.onBackPressed()
        }
    }
    /**
      * 初始化
      */
    fun init(): Unit {
        // Runs for the message that submitRequest posts 1500 ms after success. msg.what carries
        // the action number.
        handler.action = { msg: Message ->
            if (this.submitsuccessDialog != null && this.submitsuccessDialog!!.isShowing) {
                this.submitsuccessDialog!!.dismiss()
            }
            when (msg.what) {
                // The find-account (1) and reset-password (2) flows open LoginActivity. Any other
                // value, which here means action 3, posts event 10016 instead. The screen finishes
                // in every case.
                1, 2 -> {
                    val intent: Intent = Intent(this, LoginActivity::class.java)
                    startActivity(intent)
                }
                else -> {
                    EventBusUtil.sendEvent(Event<Any>(10016))
                }
            }
            finish()
        }
        // The find-account and reset-password setups set this listener again. The security setup
        // leaves it but hides the view.
        findViewById<RelativeLayout>(R.id.back).setOnClickListener { finish() }
        // Only the setup chosen here sets titles, hints and listeners, so the same view ids mean
        // different inputs in each flow.
        when (target) {
            AccountFunctionActivity.TYPE_FIND_ACCOUNT -> {
                setupFindAccountView()
            }
            AccountFunctionActivity.TYPE_RESET_PASSWORD -> {
                setupResetPasswordView()
            }
            else -> {
                setupAccountSecurityView()
            }
        }
    }

    /**
      * 设置找回账号界面
      */
    private fun setupFindAccountView(): Unit {
        findViewById<RelativeLayout>(R.id.back).setOnClickListener { finish() }
        // 标题
        findViewById<TextView>(R.id.ticket_query_company).text = "找回账号"
        // 标签文字: "通过账号所绑定的手机号码找回"
        findViewById<TextView>(R.id.tv_description).text = "通过账号所绑定的手机号码找回"
        // 隐藏行视图
        findViewById<ConstraintLayout>(R.id.pwd_group).visibility = View.GONE
        findViewById<Group>(R.id.group).visibility = View.GONE
        // 第一行 "手机号码" --------------------------------------------
        findViewById<TextView>(R.id.tv_first_title).text = "手机号码"
        findViewById<EditText>(R.id.tv_first_value).hint = "请输入账号所绑定的手机号码"
        // A numeric keyboard for the phone number. The regex check still runs on send and on
        // submit.
        findViewById<EditText>(R.id.tv_first_value).inputType = InputType.TYPE_CLASS_NUMBER
        findViewById<View>(R.id.line2).visibility = View.INVISIBLE
        // 提交按钮
        findViewById<TextView>(R.id.tv_submit).text = "获取账号"
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // Action 1 equals TYPE_FIND_ACCOUNT. The same number picks the checks, the URL, the
            // dialog texts and the routing after success.
            if (this.validateInput(action = 1)) {
                submitRequest(action = 1)
            }
        }
        // 获取验证码
        val phonePattern: Pattern? = Pattern.compile(phoneRegex)
        findViewById<TextView>(R.id.tv_get_verification_code).setOnClickListener {
            if (findViewById<EditText>(R.id.tv_first_value).text.toString().trim().isBlank()) {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            val mobile: String = findViewById<EditText>(R.id.tv_first_value).text.toString().trim()
            // The phone pattern needs exactly 11 digits with a leading 1. "13800138000" passes;
            // "1380013800" (10 digits) and "23800138000" fail.
            if (!phonePattern!!.matcher(mobile).matches()) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // The find-account request sends type 11, an empty card number and the mobile number.
            // The reset flow sends 12 and the security flow sends 10.
            requestVerificationCode("", mobile, 11)
        }
    }
    /**
      * 设置重置密码界面
      */
    private fun setupResetPasswordView(): Unit {
        findViewById<RelativeLayout>(R.id.back).setOnClickListener { finish() }
        // 标题
        findViewById<TextView>(R.id.ticket_query_company).text = "重置密码"
        findViewById<ConstraintLayout>(R.id.pwd_group).visibility = View.GONE
        // 标签文字: "通过账号及所绑定的手机号码重置密码"
        findViewById<TextView>(R.id.tv_description).text = "通过账号及所绑定的手机号码重置密码"
        // Only this flow shows the group. Its submit reads the new password from tv_third_value.
        findViewById<Group>(R.id.group).visibility = View.VISIBLE
        // 第一行 "登录账号"
        findViewById<TextView>(R.id.tv_first_title).text = "登录账号"
        findViewById<EditText>(R.id.tv_first_value).hint = "请输入登录账号"
        // 提交按钮 "确认"
        findViewById<TextView>(R.id.tv_submit).text = "确认"
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (this.validateInput(action = 2)) {
                submitRequest(action = 2)
            }
        }
        // 获取验证码
        findViewById<TextView>(R.id.tv_get_verification_code).setOnClickListener {
            if (findViewById<EditText>(R.id.tv_first_value).text.toString().trim().isBlank()) {
                Toast.makeText(this, "请填写登录帐号", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            val cardNumber: String = findViewById<EditText>(R.id.tv_first_value).text.toString().trim()
            // Only non-blank is checked; the account text has no format rule. The mobile is sent
            // empty.
            requestVerificationCode(cardNumber, "", 12)
        }
        // Tapping the end icon of the password field switches it between masked and visible text.
        findViewById<EditText>(R.id.tv_third_value).setOnTouchListener { view: View?, event: MotionEvent? ->
            val tvThirdValue: EditText = findViewById<EditText>(R.id.tv_third_value)
            // Index 2 of compoundDrawables is the right-side drawable. Without one the touch is
            // passed on unchanged.
            val rightDrawable: Drawable? = tvThirdValue.compoundDrawables[2]
            if (rightDrawable == null) {
                return@setOnTouchListener false
            }
            // 密码可见性切换
            if (event?.action == MotionEvent.ACTION_UP) {
                // This is a hit test on the icon area. For width 600, paddingRight 20 and an icon
                // 40 wide, only x > 540 toggles.
                if (event.x > tvThirdValue.width - tvThirdValue.paddingRight - rightDrawable.intrinsicWidth) {
                    // 保存光标位置
                    val cursorPosition: Int = tvThirdValue.selectionStart
                    // Any type other than masked password, including the initial one, switches to
                    // masked with the Hide icon. Masked switches to visible with the Show icon.
                    if (tvThirdValue.inputType != (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        tvThirdValue.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        tvThirdValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawablePwdRightHide, null)
                    } else {
                        tvThirdValue.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        tvThirdValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawablePwdRightShow, null)
                    }
                    // 恢复光标位置
                    findViewById<EditText>(R.id.tv_third_value).setSelection(cursorPosition)
                }
            }
            // Returning false lets the EditText still handle the touch for focus and cursor
            // placement, even when the icon was hit.
            return@setOnTouchListener false
        }
    }
    /**
      * 设置帐号安全界面
      */
    private fun setupAccountSecurityView(): Unit {
        // Made invisible, not removed. Together with onBackPressed this keeps the user on the
        // binding form.
        findViewById<RelativeLayout>(R.id.back).visibility = View.INVISIBLE
        // 标题
        findViewById<TextView>(R.id.ticket_query_company).text = "账号安全"
        // 标签文字: "为保障账户安全,请绑定手机号码(用于找回卡号及密码)"
        findViewById<TextView>(R.id.tv_description).text = "为保障账户安全,请绑定手机号码(用于找回卡号及密码)"
        // 隐藏分组视图
        findViewById<Group>(R.id.group).visibility = View.GONE
        // 第一行 "手机号码" --------------------------------------------
        findViewById<TextView>(R.id.tv_first_title).text = "手机号码"
        findViewById<EditText>(R.id.tv_first_value).hint = "请输入绑定手机号码"
        findViewById<EditText>(R.id.tv_first_value).inputType = InputType.TYPE_CLASS_NUMBER
        findViewById<View>(R.id.line2).visibility = View.INVISIBLE
        // 提交按钮
        findViewById<TextView>(R.id.tv_submit).text = "确认"
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (this.validateInput(action = 3)) {
                submitRequest(action = 3)
            }
        }
        // 获取验证码
        val phonePattern: Pattern? = Pattern.compile(phoneRegex)
        findViewById<TextView>(R.id.tv_get_verification_code).setOnClickListener {
            if (findViewById<EditText>(R.id.tv_first_value).text.toString().trim().isBlank()) {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            val mobile: String = findViewById<EditText>(R.id.tv_first_value).text.toString().trim()
            if (!phonePattern!!.matcher(mobile).matches()) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // Type 10 marks the security binding request; the card number is empty.
            requestVerificationCode("", mobile, 10)
        }
    }

    /**
      * 请求获取验证码
      * 发送短信
      */
    private fun requestVerificationCode(cardNumber: String, mobile: String, type: Int): Unit {
        // Nothing starts unless the send succeeds. Failures only show a toast: the server message
        // on onFail, and a fixed text on onNetFail.
        LoginUtils.sendLoginNote(this, cardNumber, mobile, type, object : HttpCallback {
            override fun onFail(resultCode: String?, data: String?, msg: String?) {
                HttpErrorHandler.showToast(this@AccountFunctionActivity, msg)
            }
            override fun onSuccess(data: String, total: String?) {
                // The timer is built only once. Later successes reuse the same instance.
                if (countDownTimer == null) {
                    countDownTimer = CountDownUtils.createSecondsTimer(object : CountDownUtils.CountDownListener {
                        override fun showText(span: CharSequence) {
                            val tvVerification: TextView = findViewById<TextView>(R.id.tv_get_verification_code)
                            // The button is disabled and turned grey on the first tick. Each tick
                            // then writes the remaining-time text.
                            if (tvVerification.isEnabled) {
                                tvVerification.isEnabled = false
                                tvVerification.setTextColor(ContextCompat.getColor(this@AccountFunctionActivity, R.color.CBBBBBB))
                            }
                            tvVerification.text = span
                        }
                        override fun onFinish() {
                            val tvVerification: TextView = findViewById<TextView>(R.id.tv_get_verification_code)
                            // When the countdown ends, the button is enabled again in blue with
                            // the retry label, so a new code can be requested.
                            if (!tvVerification.isEnabled) {
                                tvVerification.isEnabled = true
                                tvVerification.setTextColor(ContextCompat.getColor(this@AccountFunctionActivity, com.squareup.timessquare.R.color.tx_blue))
                            }
                            tvVerification.text = "重新获取"
                        }
                    })
                }
                // Cancel before start, so a second successful request restarts the countdown from
                // the beginning instead of overlapping.
                countDownTimer?.cancel()
                countDownTimer?.start()
            }
            override fun onNetFail(httpCallException: HttpCallException?) {
                HttpErrorHandler.showToast(this@AccountFunctionActivity, "验证码获取失败")
            }
        })
    }
    /**
      * 验证输入
      */
    private fun validateInput(action: Int): Boolean {
        // Compiled on every call. Only actions 1 and 3 use it.
        val phonePattern: Pattern? = Pattern.compile(phoneRegex)
        when (action) {
            // Checks run in order, and the first failure shows its toast and returns false: phone
            // present, phone format, code present.
            1 -> {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.tv_first_value).text)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show()
                    return false
                }
                // The match runs on the raw field text, not trimmed. "13800138000 " with a
                // trailing space fails here even though the send button accepts it after trimming.
                if (!phonePattern!!.matcher(findViewById<EditText>(R.id.tv_first_value).text).matches()) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show()
                    return false
                }
                if (findViewById<EditText>(R.id.tv_verification_code_value).text.isNullOrBlank()) {
                    Toast.makeText(this, "请输入手机验证码", Toast.LENGTH_LONG).show()
                    return false
                }
            }
            // The reset flow checks only presence: account, then code, then new password. It has
            // no length or character rule.
            2 -> {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.tv_first_value).text)) {
                    Toast.makeText(this, "请填写登录帐号", Toast.LENGTH_LONG).show()
                    return false
                }
                if (findViewById<EditText>(R.id.tv_verification_code_value).text.isNullOrBlank()) {
                    Toast.makeText(this, "请填写验证码", Toast.LENGTH_LONG).show()
                    return false
                }
                if (findViewById<EditText>(R.id.tv_third_value).text.isNullOrBlank()) {
                    Toast.makeText(this, "请填写新的登录密码", Toast.LENGTH_LONG).show()
                    return false
                }
            }
            else -> {
                // Action 3 and any other value land here. Passwords are checked first, then phone,
                // then code, and that order decides which toast appears first.
                if (findViewById<EditText>(R.id.tv_new_pwd_value).text.isNullOrBlank()) {
                    Toast.makeText(this, "请输入新密码", Toast.LENGTH_LONG).show()
                    return false
                }
                if (findViewById<EditText>(R.id.tv_confirm_pwd_value).text.isNullOrBlank()) {
                    Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_LONG).show()
                    return false
                }
                val pwd: String = findViewById<EditText>(R.id.tv_new_pwd_value).text.toString()
                val confirmedPwd: String = findViewById<EditText>(R.id.tv_confirm_pwd_value).text.toString()
                // An exact comparison of the untrimmed texts, so "abc " and "abc" count as
                // different.
                if (pwd!= confirmedPwd) {
                    Toast.makeText(this, "您两次输入的密码不一致", Toast.LENGTH_LONG).show()
                    return false
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.tv_first_value).text)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show()
                    return false
                }
                if (!phonePattern!!.matcher(findViewById<EditText>(R.id.tv_first_value).text).matches()) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show()
                    return false
                }
                if (findViewById<EditText>(R.id.tv_verification_code_value).text.isNullOrBlank()) {
                    Toast.makeText(this, "请输入手机验证码", Toast.LENGTH_LONG).show()
                    return false
                }
            }
        }
        return true
    }
    /**
      * 提交请求
      */
    private fun submitRequest(action: Int): Unit {
        // 显示加载对话框
        val dialog: LoadingDialog2 = LoadingDialog2(this)
                .setImageRes(R.drawable.animation_list_fj_loading)
                .setTitle(when (action) {
                    // The loading title follows the action. Every callback below dismisses this
                    // dialog before doing anything else.
                    1 -> "帐号获取中"
                    2 -> "正在重置"
                    else -> "正在提交"
                })
                .showAnimated()
        // 构建请求参数
        val params: HashMap<String, Any?>? = HashMap()
        // A val, so each branch must assign it exactly once. The key is passed to
        // GetLoadUrl.getUrl.
        val url: String
        when (action) {
        // 找回帐号
            1 -> {
                url = GetLoadUrl.getUrl("FIND_ACCOUNT")
                // All values are trimmed before sending, unlike the untrimmed checks in
                // validateInput.
                params!!["Mobile"] = findViewById<EditText>(R.id.tv_first_value).text.toString().trim() // 手机号码
                params["VerificationCode"] = findViewById<EditText>(R.id.tv_verification_code_value).text.toString().trim() // 验证码
            }
            2 -> {
                // 重置密码
                url = GetLoadUrl.getUrl("login_find_password")
                params!!["passWord"] = findViewById<EditText>(R.id.tv_third_value).text.toString().trim() // 新密码
                params!!["VerificationCode"] = findViewById<EditText>(R.id.tv_verification_code_value).text.toString().trim() // 验证码
                params!!["UserCode"] = findViewById<EditText>(R.id.tv_first_value).text.toString().trim() // 登录账号
                // A fixed value of 0 is sent with every reset request.
                params!!["type"] = 0 // 类型
            }
            else -> {
                url = GetLoadUrl.getUrl("RESET_PASSWORD")
                params!!["Mobile"] = findViewById<EditText>(R.id.tv_first_value).text.toString().trim() // 手机号码
                params!!["VerificationCode"] = findViewById<EditText>(R.id.tv_verification_code_value).text.toString().trim() // 验证码
                // The new-password field is sent here. saveAccountInfo stores the confirm field,
                // which validation already required to be equal.
                params!!["Password"] = findViewById<EditText>(R.id.tv_new_pwd_value).text.toString().trim() // 密码
            }
        }
        // 发送请求
        ApiClient.getInstance().cancel(this).execute(ApiClient.createTaggedParams(this, url, params), object : HttpCallback {
            // onFail shows the server message. onNetFail passes the exception to
            // HttpErrorHandler.handleError instead.
            override fun onFail(resultCode: String?, data: String?, msg: String?) {
                dialog.dismiss()
                HttpErrorHandler.showToast(this@AccountFunctionActivity, msg)
            }
            override fun onSuccess(data: String, total: String?) {
                dialog.dismiss()
                // Stored on the activity so the delayed handler action can close it.
                this@AccountFunctionActivity.submitsuccessDialog = LoadingSuccessDialog(this@AccountFunctionActivity)
                        .setGifDrawable(R.drawable.img_delete_suc)
                        .setHintString(when (action) {
                            1 -> "获取成功"
                            2 -> "重置成功"
                            else -> "修改成功"
                        })
                        .showCompleteDialog()
                // Only the security flow writes local data. It does so before the delayed finish
                // is scheduled, while the fields can still be read.
                if (AccountFunctionActivity.TYPE_ACCOUNT_SECURITY == action) {
                    // 保存至SP
                    saveAccountInfo()
                }
                // msg.what carries the action so the handler can route. The 1500 ms delay keeps
                // the success dialog visible first.
                val msg: Message = Message.obtain()
                msg.what = action
                // 延迟1.5秒后关闭对话框并结束界面
                this@AccountFunctionActivity.handler.sendMessageDelayed(msg, 1500)
            }
            override fun onNetFail(httpCallException: HttpCallException?) {
                dialog.dismiss()
                HttpErrorHandler.handleError(this@AccountFunctionActivity, httpCallException)
            }
        })
    }
    /**
      * 保存账号信息
      */
    private fun saveAccountInfo(): Unit {
        // Opens the "login" preference store.
        val sp: PreferenceHelper = PreferenceHelper.getInstance(this, "login")
        // Saves the confirm-field text, trimmed, under "login_password".
        sp.putString3("login_password", findViewById<EditText>(R.id.tv_confirm_pwd_value).text.toString().trim())
        val mobilePhone: String? = findViewById<EditText>(R.id.tv_first_value).text.toString().trim()
        // Copies the bound phone into the current UserInfo and writes it back with updateUserInfo.
        val userInfo: UserInfo = (UserInfo.obtainUserInfo())
        userInfo.mobilePhone = mobilePhone
        UserInfo.updateUserInfo(userInfo)
    }
    // 伴生对象 ---------------------------------------------------------------------------------------
    companion object Launcher {
        /**
         * 常量: 找回账号
         */
        const val TYPE_FIND_ACCOUNT: Int = 1
        /**
         * 常量: 重置密码
         */
        const val TYPE_RESET_PASSWORD: Int = 2
        /**
         * 常量: 账号安全
         */
        const val TYPE_ACCOUNT_SECURITY: Int = 3
        /**
         * 启动账号功能界面
         * @param mCtx 上下文
         * @param target 目标页面
         */
        fun launch(mCtx: Context, target: Int): Unit {
            // The extra set here is read by the lazy target property. Values 1 to 3 match the
            // TYPE_ constants.
            val intent: Intent = Intent(mCtx, AccountFunctionActivity::class.java)
            intent.putExtra("target", target)
            mCtx.startActivity(intent)
        }
    }
}
