/*
 * Runs the railway account login screen, which takes a user name and password, keeps a list of
 * past accounts, and signs in, out or deletes through the view model. The companion launch
 * functions store the order id and history flag in static fields before the activity starts, and
 * initView and initViewModels read them. The view model's LiveData results drive the screen:
 * fetched passwords fill the form, login codes pick finish, error or verification, and status
 * replies remove history rows or end the screen. History rows do not call the activity directly;
 * their click listeners post EventBus events, and onEvent12306Login handles them on the main
 * thread.
 */
package com.jaldavan.train

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.setNoSpaceFilter
import com.daldavel.commonlib.ext.showConfirmDialog
import com.daldavel.commonlib.util.AESCrypt
import com.daldavel.commonlib.util.DialogUtil
import com.daldavel.commonlib.util.HttpErrorHandler
import com.jaldavan.NimApplication
import com.jaldavan.activities.R
import com.jaldavan.activities.other.WebViewDetailActivity
import com.jaldavan.entity.TrainAccountHistory
import com.jaldavan.entity.event.Event
import com.jaldavan.entity.event.EventBusUtil
import com.jaldavan.entity.event.EventCode
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.train.bean.Train12306LoginModel
import com.jaldavan.train.bean.Train12306UserModel
import com.jaldavan.train.vm.Train12306LoginVM
import kotlinx.android.synthetic.main.activity_train12306_login.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.JvmStatic

class Train12306LoginActivity : BaseVMActivity() {
    /**
     * User name from the launch model; when empty, the current account in the history list is
     * matched by accountId instead.
     */
    private var userName = ""
    var accountId = ""
    /**
     * Set to 1 by a history LOGIN event so that the next fetched password triggers an immediate
     * login.
     */
    var loginType = 0
    private lateinit var loginViewModel: Train12306LoginVM
    /**
     * Account picked from the history list; when empty, a fetched password is shown under userName
     * instead.
     */
    private var selectedAccount = ""
    /**
     * History row the last EventBus event referred to; the dialogs and LiveData observers act on
     * it.
     */
    var selectedHistory: TrainAccountHistory? = null


    var historyAdapter: LoginHistoryAdapter? = null

    var deleteConfirmed = false

    /**
     * True when the row being deleted is the logged-in account, so the remind reply is followed by
     * an account status check that logs it out.
     */
    private var historyDeletePending = false


    override fun initData(savedInstanceState: Bundle?) {
        ticket_query_company.text = ""
        // The model is optional; without it the form starts empty and userName and accountId stay
        // empty.
        val model = intent.getSerializableExtra(EXTRA_USER_MODEL) as? Train12306UserModel
        if (model != null) {
            if (model.userName != null) {
                userName = model.userName
                et_user_name.setText(model.userName)
            }
            model.userPwd?.let {
                et_password.setText(it)
            }
            if (model.accountId != null) {
                accountId = model.accountId
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy; history-row clicks reach this activity
        // only while it is registered.
        EventBusUtil.register(this)
        tv_login_agreement.setOnClickListener {
            Intent(this@Train12306LoginActivity, WebViewDetailActivity::class.java).apply {
                putExtra("url", GetLoadUrl.BUY_TRAIN_USER_AGREEMENT)
                startActivity(this)
            }
        }

        et_user_name.setNoSpaceFilter()

        fl_login_12306.setOnClickListener {
            // Each check shows its own toast and stops at the first blank field, so the password
            // is checked only once the user name passes.
            if (!et_user_name.check("请填写12306的用户名")) {
                return@setOnClickListener
            }
            if (!et_password.check("请填写12306的密码")) {
                return@setOnClickListener
            }
            val userName = et_user_name.text.toString().trim()
            val password = et_password.text.toString().trim()
            // The view model gets the password both encrypted and as plain text; both fields are
            // trimmed, so edge spaces are dropped.
            loginViewModel.login(userName, AESCrypt.encrypt(password, AESCrypt.ASE_KEY), password)
        }

        // 密码可见
        val shutDrawable = ContextCompat.getDrawable(this, R.drawable.login_conceal)
        val showDrawable = ContextCompat.getDrawable(this, R.drawable.login_display)

        // Starts hidden, with the closed-eye icon at the end of the field, matching the password
        // input type.
        et_password.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, shutDrawable, null)


        // Tapping the end icon toggles between hidden and visible password.
        et_password.setOnTouchListener { _, event ->
            et_password.compoundDrawables[2]?.let {
                if (event.action == MotionEvent.ACTION_UP) {
                    // Only taps in the icon's area count; for example width 600, paddingRight 20
                    // and a 48-wide icon accept x above 532.
                    if (event.x > et_password.width - et_password.paddingRight - it.intrinsicWidth) {
                        // Changing inputType moves the cursor, so its position is saved here and
                        // restored after the switch.
                        val i = et_password.selectionStart
                        // Any type other than the exact hidden-password pair is treated as visible
                        // and switched back to hidden.
                        if (et_password.inputType != (InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)) {
                            et_password.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                            et_password.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, shutDrawable, null)
                        } else {
                            et_password.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                            et_password.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, showDrawable, null)
                        }
                        et_password.setSelection(i)
                    }
                }
            }
            // Returning false lets the EditText still handle the touch itself, so focus and cursor
            // placement work as usual.
            return@setOnTouchListener false
        }


        back.setOnClickListener {
            finish()
        }

        // With history turned off by the launcher, the list is hidden and the user name field is
        // locked.
        if (!historyEnabled) {
            ll_history.visibility = View.GONE
            et_user_name.isEnabled = false
        } else {
            et_user_name.isEnabled = true
        }


    }

    override fun initViewModels() {
        loginViewModel = ViewModelProviders.of(this)[Train12306LoginVM::class.java]


        // For a non-zero sortType the order is always loaded; otherwise the history panel is
        // hidden and the order is loaded only when history is disabled.
        if (NimApplication.getInstance().infoManager.sortType != 0) {
            loginViewModel.loadOrder(trainOrderId, true)
            Log.e("", trainOrderId)
        } else {
            ll_history.visibility = View.GONE
            if (!historyEnabled) {
                loginViewModel.loadOrder(trainOrderId, true)
                Log.e("", trainOrderId)
            }
        }


        // Any non-null reply to checkRemind means the selected row was removed and is dropped from
        // the list.
        loginViewModel.remindStatus.observe(this, { value ->
            if (value == null) {
                return@observe
            }
            historyAdapter?.run {
                (this.data as ArrayList<TrainAccountHistory>).remove(selectedHistory)
                notifyDataSetChanged()
                // Once the last row is removed, the whole history panel is hidden.
                if (data.size == 0) {
                    ll_history.visibility = View.GONE
                }
            }
            if (historyDeletePending) {
                selectedHistory?.run {
                    // Inside run, accountId is the selected history's own field, not the
                    // activity's accountId.
                    loginViewModel.checkAccountStatus(accountId)
                }
            }
        })

        // A non-null status after logout is sent out as a login failure and closes the screen.
        loginViewModel.accountStatus.observe(this, { value ->
            if (value == null) {
                return@observe
            }
            EventBusUtil.sendEvent(Event<Any>(EventCode.TRAIN_12306_LOGIN_FAIL))
            finish()
        })

        // The value is the encrypted password returned by fetchPassword.
        loginViewModel.passwordStatus.observe(this, { value ->
            if (value == null) {
                return@observe
            }
            // An empty selectedAccount means no history row was picked, so the launch user name is
            // shown.
            if (selectedAccount == "")
                et_user_name.setText(userName)
            else et_user_name.setText(selectedAccount)
            et_password.setText(AESCrypt.decrypt(value, AESCrypt.ASE_KEY))
            if (loginType == 1) {
                // An auto-login from a history row gets the encrypted value as is, plus its
                // decrypted form.
                loginViewModel.login(selectedAccount, value, AESCrypt.decrypt(value, AESCrypt.ASE_KEY))
            }
        })

        loginViewModel.account.observe(this, { value ->
            if (value == null) {
                return@observe
            }
            // Without history nothing is prefilled and the panel stays hidden.
            if (value.histories == null || value.histories!!.size == 0) {
                ll_history.visibility = View.GONE
                return@observe
            }
            et_user_name.setText(value.account12306)
            et_password.setText(AESCrypt.decrypt(value.password12306, ""))


            // Data from the server does not override the launcher's history flag; it only
            // refreshes the visibility and field lock.
            if (historyEnabled) {
                et_user_name.isEnabled = true
                ll_history.visibility = View.VISIBLE
            } else {
                et_user_name.isEnabled = false
                ll_history.visibility = View.GONE

            }


            val originList = value.histories

            // 当前登录的账号排在最前
            val list = ArrayList<TrainAccountHistory>()
            // The current account is moved to the front; for example histories A, B, C with
            // userName B give B, A, C with B marked as logged in. When several match, the last
            // match ends up first.
            for (accountHistory in originList!!) {

                if (userName == "") {
                    if (accountHistory.accountId == accountId) {
                        accountHistory.isLogin = true
                        list.add(0, accountHistory)
                        continue
                    }
                    list.add(accountHistory)
                } else {
                    if (accountHistory.account12306 == userName) {

                        accountHistory.isLogin = true
                        list.add(0, accountHistory)
                        continue
                    }
                    list.add(accountHistory)
                }


            }


            // A new adapter is made on each emission, replacing any earlier list and its row
            // state.
            historyAdapter = LoginHistoryAdapter(list).also {
                recycler_history.layoutManager = LinearLayoutManager(this)
                recycler_history.adapter = it
            }


        })

        loginViewModel.loginModel.observe(this, Observer { value ->
            if (value == null) {
                return@Observer
            }
            // Codes other than 0, 1 and 2 are ignored.
            when (value.code) {
                // 清空密码并提示
                0 -> {
                    // Code 0 is a failed login: the password is cleared and the server's
                    // description is shown.
                    et_password.setText("")
                    DialogUtil.showDialog(this, value.description, "")
                }
                // 直接登陆
                1 -> {
                    // The success event carries the user name, password and account id for
                    // listeners before the screen closes.
                    EventBusUtil.sendEvent(Event(EventCode.TRAIN_12306_LOGIN_SUCCESS, toUserModel(value)))
                    finish()
                }

                // 跳转到校验页面
                2 -> {
                    // Code 2 needs extra verification; only after confirming is success reported
                    // and the verification page opened for this account.
                    showConfirmDialog(null, "根据铁路局规定，为保护您的信息安全，本次登录需进行核验", "", "", null) {
                        EventBusUtil.sendEvent(Event(EventCode.TRAIN_12306_LOGIN_SUCCESS, toUserModel(value)))
                        val url = GetLoadUrl.TRAIN_12306_ACCOUNT_VERIFICATION_URL
                        Train12306AccountVerificationActivity.start(this, url, null, value.accountId, 1)
                    }
                }




            }
        })

        // Binds the view model to the library's shared UI event handling.
        bindUiEvents(loginViewModel)

    }

    /**
     * Copies only user name, password and account id from the login reply into the model sent with
     * success events.
     */
    private fun toUserModel(model: Train12306LoginModel): Train12306UserModel {
        val userModel = Train12306UserModel()
        userModel.run {
            this.userName = model.userName
            this.userPwd = model.password
            this.accountId = model.accountId
        }
        return userModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result for the login request closes this screen as well.
        if (resultCode == RESULT_OK && requestCode == REQUEST_LOGIN) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    /**
     * 历史账号的退出、登录和删除事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent12306Login(event: Event<Any>) {
        // Events whose data is not a history row end here, leaving selectedHistory unchanged; this
        // includes the success and failure events this activity sends itself.
        selectedHistory = event.data as? TrainAccountHistory ?: return
        when (event.code) {
            // Logging out asks for confirmation, then checks account status; the accountStatus
            // observer then closes the screen.
            EventCode.OUT_LOGIN -> {
                showConfirmDialog("", "确定要退出该账号吗?", "", "") {
                    loginViewModel.checkAccountStatus(selectedHistory!!.accountId)
                }
            }
            EventCode.LOGIN -> {
                selectedAccount = selectedHistory!!.account12306
                // Marks the next fetched password for immediate login.
                loginType = 1
                loginViewModel.fetchPassword(selectedHistory!!.account12306)
            }
            // Deleting the logged-in row sets the flag so the remind reply also logs the account
            // out.
            EventCode.DEL_HISTORY_LOGIN -> {
                showConfirmDialog("", "", "", "") {
                    historyDeletePending = true
                    loginViewModel.checkRemind(selectedHistory!!.accountId)
                }
            }
            EventCode.DEL_HISTORY -> {
                showConfirmDialog("", "", "", "") {
                    // Deleting any other row only removes it; no status check follows.
                    historyDeletePending = false
                    loginViewModel.checkRemind(selectedHistory!!.accountId)
                }

            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_train12306_login
    }

    /**
     * 内容为空时提示并返回 false
     */
    private fun EditText.check(error: String?): Boolean {
        // Whitespace-only text counts as empty.
        if (text.toString().isBlank()) {
            HttpErrorHandler.showToast(this@Train12306LoginActivity, error)
            return false
        }
        return true
    }

    /**
     * Each row shows an account name, a logged-in marker, a login or logout button and a delete
     * button; clicks are posted as EventBus events.
     */
    class LoginHistoryAdapter(data: List<TrainAccountHistory>) :
        BaseQuickAdapter<TrainAccountHistory, BaseViewHolder>(R.layout.item_12306_history, data) {

        override fun convert(holder: BaseViewHolder?, accountHistory: TrainAccountHistory?) {
            holder?.run {
                val delete = getView<TextView>(R.id.tv_12306_del)
                val account = getView<TextView>(R.id.tv_12306_name)
                val status = getView<TextView>(R.id.tv_12306_status)
                val login = getView<TextView>(R.id.tv_12306_login)

                accountHistory?.run {
                    // Only the row marked isLogin shows the status marker.
                    if (this.isLogin) {
                        status.visibility = View.VISIBLE
                        login.text = ""
                    } else {
                        status.visibility = View.GONE
                        login.text = ""
                    }
                    account.text = this.account12306
                }


                // New listeners are made on each bind so each one holds the row it was bound to.
                login.setOnClickListener(LoginClickListener(accountHistory))
                delete.setOnClickListener(DeleteClickListener(accountHistory))
            }
        }

        class DeleteClickListener(private val history: TrainAccountHistory?) : View.OnClickListener {
            override fun onClick(v: View) {
                // The event code tells the activity whether the deleted row was the logged-in
                // account.
                if (history!!.isLogin) {
                    EventBusUtil.sendEvent(Event(EventCode.DEL_HISTORY_LOGIN, history))
                } else {
                    EventBusUtil.sendEvent(Event(EventCode.DEL_HISTORY, history))
                }
            }
        }

        class LoginClickListener(private val history: TrainAccountHistory?) : View.OnClickListener {
            override fun onClick(v: View) {
                // On the logged-in row this button logs out; on any other row it logs that account
                // in.
                if (history!!.isLogin) {
                    EventBusUtil.sendEvent(Event(EventCode.OUT_LOGIN, history))
                } else {
                    EventBusUtil.sendEvent(Event(EventCode.LOGIN, history))
                }
            }
        }
    }

    companion object {
        const val EXTRA_USER_MODEL = "USER_MODEL"
        private const val REQUEST_LOGIN = 1


        /**
         * Static, so the value from the last launch stays for any later instance until launch sets
         * it again.
         */
        private var trainOrderId = ""


        /**
         * Static history flag; the three-argument launch always sets it back to true.
         */
        private var historyEnabled = true

        @JvmStatic
        fun launch(context: Context, model: Train12306UserModel?, showHistory: Boolean?, orderId: String) {
            // With a non-Activity context nothing starts and the static fields are not updated.
            val activity = context as? Activity
            if (activity != null) {
                // A null showHistory means history is shown.
                historyEnabled = showHistory ?: true
                trainOrderId = orderId
                val intent = Intent(activity, Train12306LoginActivity::class.java)
                if (model != null) {
                    intent.putExtra(EXTRA_USER_MODEL, model)
                }
                activity.startActivity(intent)
            }
        }

        @JvmStatic
        fun launch(context: Context, model: Train12306UserModel?, orderId: String) {
            val activity = context as? Activity
            if (activity != null) {
                trainOrderId = orderId
                // This overload always shows history.
                historyEnabled = true
                val intent = Intent(activity, Train12306LoginActivity::class.java)
                if (model != null) {
                    intent.putExtra(EXTRA_USER_MODEL, model)
                }
                activity.startActivity(intent)
            }
        }
    }
}
