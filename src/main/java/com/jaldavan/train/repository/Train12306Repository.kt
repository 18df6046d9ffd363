/*
 * Wraps the server calls for linking and managing a rail account. Each method builds request
 * parameters from a URL key through GetLoadUrl, runs them through the shared ApiClient, and
 * publishes the outcome into the caller's MutableLiveData. All of them map the three HttpCallback
 * outcomes the same way: onSuccess becomes success, onFail becomes failure with the server code,
 * data and message, and onNetFail becomes error. Only login and getAccount parse the response
 * body; the others pass the raw data string through. Nothing is returned directly, so callers must
 * observe the LiveData they pass in.
 */
package com.jaldavan.train.repository

import androidx.lifecycle.MutableLiveData
import app.http.ApiClient
import app.http.HttpCallback
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.error
import com.daldavel.commonlib.ext.failure
import com.daldavel.commonlib.ext.success
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.util.GsonUtils
import com.jaldavan.entity.TrainAccount
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.train.bean.Train12306LoginModel
import com.google.gson.Gson

class Train12306Repository {

    /**
     * Sends the account with the encrypted password. The parsed model is then given the account
     * and the password12306 argument, so the observer gets back the unencrypted value it supplied,
     * not anything the server returned for those fields.
     */
    fun login(
        account12306: String,
        encryptPassword12306: String,
        password12306: String,
        liveData: MutableLiveData<ApiResult<Train12306LoginModel>>
    ) {

        val params = ApiClient.createParams(
            GetLoadUrl.getUrl("Login12306Account"),
            mapOf(
                "Account12306" to account12306,
                "Password12306" to encryptPassword12306
            )
        )

        ApiClient.getInstance().execute(params, object : HttpCallback {
            override fun onSuccess(data: String, total: String) {
                val loginModel = GsonUtils.fromJson(data, Train12306LoginModel::class.java)
                loginModel.userName = account12306
                loginModel.password = password12306
                // Uses value rather than postValue, so this assignment relies on the callback
                // running on the main thread, as LiveData requires for setValue.
                liveData.value = success(loginModel, total)
            }

            override fun onFail(resultCode: String, data: String, msg: String) {
                liveData.value = failure(resultCode, data, msg)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                liveData.value = error(httpCallException)
            }
        })
    }

    /**
     * Passes the caller's map unchanged as the request body, and the success payload stays an
     * unparsed string.
     */
    fun checkPassword(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<String>>
    ) {

        val httpParams = ApiClient.createParams(GetLoadUrl.getUrl("password12306"), params)

        ApiClient.getInstance().execute(httpParams, object : HttpCallback {
            override fun onSuccess(data: String, total: String) {
                liveData.value = success(data, total)
            }

            override fun onFail(resultCode: String, data: String, msg: String) {
                liveData.value = failure(resultCode, data, msg)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                liveData.value = error(httpCallException)
            }
        })
    }

    fun logout(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<String>>
    ) {

        val httpParams = ApiClient.createParams(GetLoadUrl.getUrl("logout12306"), params)

        ApiClient.getInstance().execute(httpParams, object : HttpCallback {
            override fun onSuccess(data: String, total: String) {
                liveData.value = success(data, total)
            }

            override fun onFail(resultCode: String, data: String, msg: String) {
                liveData.value = failure(resultCode, data, msg)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                liveData.value = error(httpCallException)
            }
        })
    }

    /**
     * Same call shape as logout; only the URL key differs.
     */
    fun removeAccount(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<String>>
    ) {

        val httpParams = ApiClient.createParams(GetLoadUrl.getUrl("remove12306"), params)

        ApiClient.getInstance().execute(httpParams, object : HttpCallback {
            override fun onSuccess(data: String, total: String) {
                liveData.value = success(data, total)
            }

            override fun onFail(resultCode: String, data: String, msg: String) {
                liveData.value = failure(resultCode, data, msg)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                liveData.value = error(httpCallException)
            }
        })
    }

    fun getAccount(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<TrainAccount>>
    ) {

        val httpParams = ApiClient.createParams(GetLoadUrl.getUrl("ACCOUNT12306"), params)

        ApiClient.getInstance().execute(httpParams, object : HttpCallback {
            override fun onSuccess(data: String, total: String) {
                // Parses with a new Gson instance rather than GsonUtils. Malformed JSON makes
                // fromJson throw JsonSyntaxException inside onSuccess, so no value at all is
                // posted to liveData.
                liveData.value = success(Gson().fromJson(data, TrainAccount::class.java), total)
            }

            override fun onFail(resultCode: String, data: String, msg: String) {
                liveData.value = failure(resultCode, data, msg)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                liveData.value = error(httpCallException)
            }
        })
    }
}
