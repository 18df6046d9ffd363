/*
 * Handles rail account checks around an order. One call asks the server to validate the account
 * for an order. The others turn a server error object into a dialog whose buttons send the user to
 * login, to account verification or to a new ticket search. showErrorDialog reads four required
 * JSON fields and switches on ErrorCode. changeOrRefundAccountValidate supplies the two actions
 * that run only after the user taps confirm.
 */
package com.jaldavan.train.util

import android.app.Activity
import android.content.Intent
import android.view.View
import app.http.ApiClient
import app.http.HttpCallback
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.util.DialogUtil
import com.jaldavan.NimApplication
import com.jaldavan.activities.R
import com.jaldavan.activities.main.BasicActivity
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.train.Train12306AccountVerificationActivity
import com.jaldavan.train.Train12306LoginActivity
import com.jaldavan.train.TrainQueryActivityNew
import com.jaldavan.train.bean.Train12306UserModel
import org.json.JSONException
import org.json.JSONObject

object Train12306AccountVerificationUtil {

    /**
     * 验证账号
     */
    @JvmStatic
    fun validateAccount(requestPage: Int, orderId: String): Boolean {
        var result = false

        ApiClient.getInstance().execute(
            ApiClient.createParams(
                GetLoadUrl.getUrl("Validate12306Account"),
                mutableMapOf<String, Any>(
                    "RequestPage" to requestPage,
                    "OrderId" to orderId
                )
            ),
            object : HttpCallback {
                override fun onFail(resultCode: String, data: String, msg: String) {
                    result = true
                }

                override fun onNetFail(httpCallException: HttpCallException) {
                    result = false
                }

                override fun onSuccess(data: String, total: String) {
                    result = true
                    // Only a success for request page 1 sets isEarly on the shared info manager;
                    // other pages leave that flag untouched.
                    if (requestPage == 1) {
                        NimApplication.getInstance().infoManager.isEarly = true
                    }
                }
            })

        return result
    }


    @JvmStatic
    @Throws(JSONException::class)
    fun changeOrRefundAccountValidate(
        activity: Activity,
        jsonObj: JSONObject,
        accountValidateRequestCode: Int,
        orderId: String
    ) {
        // A missing or mistyped key in jsonObj makes showErrorDialog throw before any dialog is
        // built. The exception is caught here and only printed, so the user sees nothing.
        try {
            // The first lambda is the login action: it puts Extra in as the user name and opens
            // the login screen for this orderId. The trailing lambda is the verification action:
            // it opens the verification page with Extra and passes accountValidateRequestCode.
            showErrorDialog(activity, jsonObj, { extra ->
                val model = Train12306UserModel()
                model.userName = extra
                Train12306LoginActivity.launch(activity, model, false, orderId)
            }) { extra ->
                Train12306AccountVerificationActivity.start(
                    activity,
                    GetLoadUrl.TRAIN_12306_ACCOUNT_VERIFICATION_URL,
                    null,
                    extra,
                    accountValidateRequestCode
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun showErrorDialog(
        activity: Activity,
        jsonObj: JSONObject,
        loginAction: (String?) -> Unit,
        accountVerificationAction: (String?) -> Unit
    ) {
        val errorCode: Int
        val errorTitle: String
        val errorDescription: String
        val extra: String
        // All four fields are read with getInt or getString, which throw JSONException when a key
        // is absent. An object without Extra therefore fails even for codes that never use it.
        errorCode = jsonObj.getInt("ErrorCode")
        errorTitle = jsonObj.getString("ErrorTitle")
        errorDescription = jsonObj.getString("ErrorDescription")
        extra = jsonObj.getString("Extra")


        // ErrorCode 1 gives a two-button dialog whose confirm runs loginAction(extra), 2 runs
        // accountVerificationAction(extra), and 4 opens a fresh train query. Code 3 or any other
        // value shows a single button that only dismisses.
        when (errorCode) {
            3 -> {
                val dialog = DialogUtil.createTitledDialog(activity, errorTitle, errorDescription)
                dialog.setCancelVisibility(View.GONE)
                dialog.setEnsureTextColor(R.color.C2A86E8)
                dialog.setEnsureText("我知道了")
                dialog.setEnsureListener { dialog.dismiss() }
                dialog.show()
            }

            2 -> {
                val dialog = DialogUtil.createTitledDialog(activity, errorTitle, errorDescription)
                dialog.setCancelText("放弃核验")
                dialog.setCancelTextColor(R.color.C333333)
                dialog.setEnsureTextColor(R.color.C2A86E8)
                dialog.setEnsureText("立即核验")
                dialog.setCancelListener { dialog.dismiss() }
                dialog.setEnsureListener {
                    dialog.dismiss()
                    accountVerificationAction(extra)
                }
                dialog.show()
            }
            1 -> {
                val dialog = DialogUtil.createTitledDialog(activity, errorTitle, errorDescription)
                dialog.setCancelText("取消")
                dialog.setCancelTextColor(R.color.C333333)
                dialog.setEnsureTextColor(R.color.C2A86E8)
                dialog.setEnsureText("前往登录")
                dialog.setCancelListener { dialog.dismiss() }
                dialog.setEnsureListener {
                    dialog.dismiss()
                    loginAction(extra)
                }
                dialog.show()
            }
            4 -> {
                val dialog = DialogUtil.createTitledDialog(activity, errorTitle, errorDescription)
                dialog.setCancelText("取消")
                dialog.setCancelTextColor(R.color.C333333)
                dialog.setEnsureTextColor(R.color.C2A86E8)
                dialog.setEnsureText("重新查询")
                dialog.setCancelListener { dialog.dismiss() }
                dialog.setEnsureListener {
                    dialog.dismiss()
                    // Starts the query screen with type 2, from 4 and the main-tab flag set; the
                    // current activity is not finished here.
                    val intent = Intent(activity, TrainQueryActivityNew::class.java)
                    intent.putExtra("type", 2)
                    intent.putExtra("from", 4)
                    intent.putExtra(BasicActivity.TO_MAIN_TAG, true)
                    activity.startActivity(intent)
                }
                dialog.show()
            }
            else -> {
                val dialog = DialogUtil.createTitledDialog(activity, errorTitle, errorDescription)
                dialog.setCancelVisibility(View.GONE)
                dialog.setEnsureTextColor(R.color.C2A86E8)
                dialog.setEnsureText("我知道了")
                dialog.setEnsureListener { dialog.dismiss() }
                dialog.show()
            }
        }
    }
}
