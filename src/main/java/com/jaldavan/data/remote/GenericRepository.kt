/*
 * Sends a request to whatever URL the caller gives and reports the outcome as a PassengerQuery
 * result, so several endpoints can share one callback. requestGeneric builds params with
 * ApiClient.createParams and executes them with a PassengerCallback bound to the caller's
 * LiveData. Each outcome assigns value directly, so the callbacks have to arrive on the main
 * thread.
 */
package com.jaldavan.data.remote

import androidx.lifecycle.MutableLiveData
import app.http.ApiClient
import app.http.HttpCallback
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.error
import com.daldavel.commonlib.ext.failure
import com.daldavel.commonlib.ext.success
import com.daldavel.commonlib.http.exception.HttpCallException
import com.jaldavan.passenger.model.PassengerQuery
import org.json.JSONObject

/**
 * 通用的网络请求, 只有url不同
 */
internal class GenericRepository {

    /**
     *
     * @param params HashMap<String, Any> 参数
     * @param url String  地址
     * @param saveLiveData MutableLiveData<ApiResult<PassengerQuery>>
     */
    fun requestGeneric(params: HashMap<String, Any?>,
                       url: String,
                       saveLiveData: MutableLiveData<ApiResult<PassengerQuery>>) {
        val requestParams = ApiClient.createParams(url, params)

        ApiClient.getInstance().execute(requestParams, PassengerCallback(saveLiveData))
    }


    class PassengerCallback(private val saveLiveData: MutableLiveData<ApiResult<PassengerQuery>>) : HttpCallback {
        override fun onFail(resultCode: String, data: String, msg: String) {
            saveLiveData.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            saveLiveData.value = error(httpCallException)
        }

        override fun onSuccess(data: String, total: String) {
            // data must be JSON object text, or the JSONObject constructor throws JSONException
            // out of onSuccess.
            val jsonObject = JSONObject(data);
            // A missing PK_Guid is still a success, so {"PK_Guid":"abc"} gives
            // PassengerQuery("abc") and {} gives PassengerQuery().
            if (jsonObject.has("PK_Guid")) {
                saveLiveData.value = success(PassengerQuery(jsonObject.getString("PK_Guid")), total)
            }else {
                saveLiveData.value = success(PassengerQuery(), total)
            }
        }
    }
}
