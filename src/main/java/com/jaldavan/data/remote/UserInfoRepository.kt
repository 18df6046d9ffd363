/*
 * Loads the logged-in user's profile and submits profile edits, both through the shared ApiClient
 * with URLs looked up by key. Each request gets its own callback tied to the caller's LiveData,
 * and every outcome first dismisses the WaitDialog loading indicator, then sets one ApiResult.
 * loadCurrentUser parses the response into a FlightTransPeopleBean, while editUserInfo never reads
 * the response body and reports the params it sent. Because value is set directly, the callbacks
 * have to arrive on the main thread.
 */
package com.jaldavan.data.remote

import androidx.lifecycle.MutableLiveData
import app.http.ApiClient
import app.http.HttpCallback
import app.ui.dialog.WaitDialog
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.error
import com.daldavel.commonlib.ext.failure
import com.daldavel.commonlib.ext.success
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.util.GsonUtils
import com.jaldavan.entity.FlightTransPeopleBean
import com.jaldavan.global.GetLoadUrl

class UserInfoRepository {

    fun loadCurrentUser(liveData : MutableLiveData<ApiResult<FlightTransPeopleBean>>,
                              params : Map<String, Any?>) {

        val requestParams = ApiClient.createParams(GetLoadUrl.getUrl("GET_CURRENT_LOGIN_USER_INFO"), params)

        ApiClient.getInstance().execute(requestParams, UserInfoCallback(liveData))
    }

    fun editUserInfo(liveData : MutableLiveData<ApiResult<Map<String, Any?>>>,
                           params : Map<String, Any?>) {
        val requestParams = ApiClient.createParams(GetLoadUrl.getUrl("INFORMATION_EDIT"), params)

        // params goes to the callback as well as the request, because the success result is built
        // from it and not from the server's reply.
        ApiClient.getInstance().execute(requestParams, EditInfoCallback(liveData, params))
    }

    class UserInfoCallback(private val liveData : MutableLiveData<ApiResult<FlightTransPeopleBean>>) : HttpCallback {
        override fun onFail(resultCode: String, data: String, msg: String) {
            WaitDialog.dismissLoading()
            liveData.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            WaitDialog.dismissLoading()
            liveData.value = error(httpCallException)
        }

        override fun onSuccess(data: String, total: String) {
            // The loading dialog is dismissed here, as in onFail and onNetFail.
            WaitDialog.dismissLoading()

            // parseObject maps the whole data string to a single FlightTransPeopleBean.
            liveData.value = success(GsonUtils.parseObject(data, FlightTransPeopleBean::class.java), total)
        }
    }

    class EditInfoCallback(private val liveData: MutableLiveData<ApiResult<Map<String, Any?>>>,
                           private val params : Map<String, Any?>) : HttpCallback {
        override fun onFail(resultCode: String, data: String, msg: String) {
            WaitDialog.dismissLoading()
            liveData.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            WaitDialog.dismissLoading()
            liveData.value = error(httpCallException)
        }

        override fun onSuccess(data: String, total: String) {
            // The dialog is dismissed on every outcome, as in UserInfoCallback.
            WaitDialog.dismissLoading()

            // The server's data is ignored; observers receive the submitted params, paired with
            // the total from the response.
            liveData.value = success(params, total)
        }
    }
}
