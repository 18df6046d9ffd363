/*
 * Cancels and loads a single pick-up order, repeating the request pattern and endpoint keys of the
 * matching OperatorRepo methods. Each method resolves the endpoint by key, builds the request with
 * the caller's params, and runs it on the ApiClient singleton. It then writes the HttpCallback
 * outcome into the caller's LiveData: failure for a rejected request, error for a transport fault,
 * success otherwise.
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
import com.jaldavan.activities.pick_up_car.bean.OrderDetail
import com.jaldavan.global.GetLoadUrl

class OrderDetailRepo {

    /**
     * The response data is not used on success; the observer receives a fixed message and the
     * total.
     */
    fun getCancelOrder(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<String>>
    ) {
        val map = ApiClient.createParams(
            GetLoadUrl.getUrl("pick_up_get_order_cancel"),
            params
        )
        ApiClient.getInstance().execute(map, object : HttpCallback {
            override fun onFail(resultCode: String, data: String, msg: String) {
                // Passing the code, data and message through lets the screen show the server's own
                // reason for a refusal.
                liveData.value = failure(resultCode, data, msg)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                liveData.value = error(httpCallException)
            }

            override fun onSuccess(data: String, total: String) {
                liveData.value = success("取消成功", total)
            }

        })
    }

    fun getPickUpOrderDetail(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<OrderDetail>>
    ) {
        val map = ApiClient.createParams(
            GetLoadUrl.getUrl("pick_up_get_order_detail"),
            params
        )

        ApiClient.getInstance().execute(map, object : HttpCallback {
            override fun onFail(resultCode: String, data: String, msg: String) {
                liveData.value = failure(resultCode, data, msg)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                liveData.value = error(httpCallException)
            }

            override fun onSuccess(data: String, total: String) {
                // Gson maps the response JSON onto OrderDetail, and the parsed object is published
                // together with the total.
                val orderDetail = GsonUtils.fromJson(data, OrderDetail::class.java)
                liveData.value = success(orderDetail, total)
            }

        })
    }
}
