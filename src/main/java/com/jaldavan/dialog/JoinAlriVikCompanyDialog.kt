/*
 * A centred dialog that collects a company name, a contact name and a phone number and submits
 * them as a join request. The submit button checks the fields in order and stops at the first
 * failure. submitRequest then shows a loading indicator and sends the three values in a request
 * tagged with TAG. On success the form closes and a confirmation dialog appears. Each failure path
 * hides the loading indicator and reports the error. Dismissing the form cancels requests under
 * TAG.
 */
package com.jaldavan.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.ui.dialog.WaitDialog
import app.http.ApiClient
import app.http.HttpCallback
import com.daldavel.commonlib.ext.checkEmpty
import com.daldavel.commonlib.ext.dismissDialog
import com.daldavel.commonlib.ext.showDialog
import com.daldavel.commonlib.ext.validatePhone
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.util.DialogUtil
import com.daldavel.commonlib.util.DisplayUtil
import com.daldavel.commonlib.util.HttpErrorHandler
import com.jaldavan.activities.R
import com.jaldavan.global.GetLoadUrl
import kotlin.jvm.JvmStatic

class JoinAlriVikCompanyDialog(ctx: Context) : Dialog(ctx, R.style.Translucent_NoTitle) {

    /**
     * Keeps the constructor's context. submitRequest casts it to Activity for the loading
     * indicator, so callers must pass an Activity.
     */
    private val context = ctx
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_join_alrivik_company, null, false)
        val etCompanyName = view.findViewById<EditText>(R.id.et_company_name)
        val etPhoneNum = view.findViewById<EditText>(R.id.et_phone_num)
        val etContactName = view.findViewById<EditText>(R.id.et_contact_name)
        val ivClose = view.findViewById<ImageView>(R.id.iv_colse)
        val tvSubmit = view.findViewById<TextView>(R.id.tv_submit)
        ivClose.setOnClickListener {
            //关闭弹框
            dismissDialog(this)
        }
        tvSubmit.setOnClickListener {
            // Checks run company name, then contact name, then phone. A true result from
            // checkEmpty or a failed validatePhone ends the click, so no request is sent.
            if (etCompanyName.checkEmpty { HttpErrorHandler.showToast(context, "请填写企业名称") }) return@setOnClickListener
            if (etContactName.checkEmpty { HttpErrorHandler.showToast(context, "请填写联系人姓名") }) return@setOnClickListener
            if (!etPhoneNum.validatePhone(context)) return@setOnClickListener
            val companyName = etCompanyName.text.toString()
            val contactName = etContactName.text.toString()
            val phone = etPhoneNum.text.toString()
            submitRequest(companyName,contactName,phone)//提交信息
        }
        setContentView(view)
    }

    /**
     * Attributes are changed after super.show(). The width is 85% of the screen width, so a 1080px
     * screen gives 918px, and the soft keyboard is asked to stay visible.
     */
    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            val wl = window.attributes
            wl.gravity = Gravity.CENTER
            wl.width = (DisplayUtil.getScreenWidth(context) * 0.85f).toInt()
            wl.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            window.attributes = wl
        }
    }

    /**
     * Cancels any request created with TAG. This runs on every dismiss, including the one that
     * onSuccess triggers.
     */
    override fun dismiss() {
        super.dismiss()
        ApiClient.getInstance().cancel(TAG)
    }


    private fun submitRequest(companyName: String, contactName: String, phone: String) {
        WaitDialog.showLoading(context as Activity)
        val url = GetLoadUrl.getUrl("JOIN_ALRIVIK")
        // LinkedHashMap keeps the parameters in insertion order: Company, MobilePhone,
        // ContactName.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["Company"] = companyName
        params["MobilePhone"] = phone
        params["ContactName"] = contactName
        val request = ApiClient.createTaggedParams(TAG, url, params)
        ApiClient.getInstance().execute(request, object : HttpCallback {
            override fun onFail(resultCode: String?, data: String?, msg: String?) {
                WaitDialog.dismissLoading()
                HttpErrorHandler.showToast(context, msg)
            }

            override fun onNetFail(httpCallException: HttpCallException?) {
                WaitDialog.dismissLoading()
                HttpErrorHandler.handleError(context, httpCallException)
            }

            // The confirmation hides its cancel button and cannot be cancelled, so only the ensure
            // button closes it.
            override fun onSuccess(data: String, total: String?) {
                WaitDialog.dismissLoading()
                dismissDialog(this@JoinAlriVikCompanyDialog)
                val dialog = DialogUtil.createTitledDialog(context, "提交成功", "客户经理将尽快联系您，审核通过后即可享受企业专享价" as CharSequence?)
                dialog.setCancelVisibility(View.GONE)
                dialog.setCancelable(false)
                dialog.setEnsureTextColor(R.color.C2A86E8)
                dialog.setEnsureText("我知道了")
                dialog.setEnsureListener { dismissDialog(dialog) }
                showDialog(dialog)
            }

        })
    }

    companion object {

        /**
         * The same tag is used to create the request in submitRequest and to cancel it in dismiss.
         */
        const val TAG = "JoinAlriVikCompanyDialog"

        @JvmStatic
        fun showDialog(context: Context) {
            val dialog = JoinAlriVikCompanyDialog(context)
            // This resolves to the imported showDialog, because a Dialog is not a Context and
            // cannot match this method.
            showDialog(dialog)
        }
    }
}
