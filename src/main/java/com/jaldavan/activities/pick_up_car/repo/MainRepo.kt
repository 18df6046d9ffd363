/*
 * Requests banner data from the endpoint keyed get_banner_list, sending no parameters, and reports
 * the outcome on the caller's LiveData.
 */
package com.jaldavan.activities.pick_up_car.repo

import androidx.lifecycle.MutableLiveData
import app.http.ApiClient
import app.http.HttpCallback
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.error
import com.daldavel.commonlib.ext.failure
import com.daldavel.commonlib.ext.success
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.util.GsonUtils
import com.jaldavan.activities.pick_up_car.bean.BannerPath
import com.jaldavan.global.GetLoadUrl

class MainRepo {
    fun getBannerList(liveData: MutableLiveData<ApiResult<BannerPath>>) {
        val url = GetLoadUrl.getUrl("get_banner_list")
        val params = mutableMapOf<String, Any>()
        val apiParams = ApiClient.createParams(url, params)
        ApiClient.getInstance().execute(apiParams,object:HttpCallback{
            override fun onSuccess(data: String, total: String) {
                // The body is parsed as one BannerPath object rather than a list, and the server's
                // total is forwarded unchanged.
                val banner = GsonUtils.fromJson(data, BannerPath::class.java)
                liveData.value = success(banner, total)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                // Network failures become error, and server-side failures become failure with the
                // code, data and message, so observers have to handle all three ApiResult cases.
                liveData.value = error(httpCallException)
            }

            override fun onFail(resultCode: String, data: String, msg: String) {
                liveData.value = failure(resultCode, data,msg)
            }

        })
    }
}
