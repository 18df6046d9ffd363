/*
 * Sends operator order actions and lookups to the server, and reports each outcome through a
 * LiveData that the caller passes in. Each method resolves an endpoint by key through GetLoadUrl
 * and builds the request with ApiClient.createParams from that URL and the caller's params. It
 * then runs the request on the ApiClient singleton with an HttpCallback. The callback turns a
 * server-side rejection into failure(...), a transport fault into error(...), and a success into
 * success(...). Action endpoints report a fixed message together with the total, while the car and
 * order-detail lookups parse the data string with Gson. The class keeps no state, so the caller
 * owns and observes each LiveData.
 */
package com.jaldavan.activities.pick_up_car.repo

import androidx.lifecycle.MutableLiveData
import app.http.ApiClient
import app.http.HttpCallback
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.failure
import com.daldavel.commonlib.ext.error
import com.daldavel.commonlib.ext.success
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.util.GsonUtils
import com.jaldavan.activities.pick_up_car.bean.Cars
import com.jaldavan.activities.pick_up_car.bean.OrderDetail
import com.jaldavan.global.GetLoadUrl

class OperatorRepo {

    /**
     * On success the response data is dropped and the LiveData gets a fixed message plus the
     * server's total, so observers learn only that the cancel went through.
     */
    fun getCancelOrder(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<String>>
    ) {
        // The params are passed on unchanged, so whatever fields the endpoint requires must
        // already be in the caller's map.
        val map = ApiClient.createParams(
            GetLoadUrl.getUrl("pick_up_get_order_cancel"),
            params
        )
        ApiClient.getInstance().execute(map, object : HttpCallback {
            // Assigning value calls LiveData.setValue, which is only allowed on the main thread,
            // so these callbacks must be delivered there.
            override fun onFail(resultCode: String, data: String, msg: String) {
                // Keeps the server's result code, data and message, so an observer can tell a
                // rejected request apart from a network error.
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

    /**
     * Follows the same flow as getCancelOrder against the order patch endpoint. The changed order
     * is not read back from the response, so a caller that needs current data has to request the
     * detail again.
     */
    fun getChangePatch(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<String>>
    ) {
        val map = ApiClient.createParams(
            GetLoadUrl.getUrl("pick_up_get_order_patch"),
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
                liveData.value = success("修改订单信息成功", total)
            }

        })
    }

    /**
     * Uses the same flow, reporting a fixed message on success while ignoring the response data.
     */
    fun getDistribute(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<String>>
    ) {
        val map = ApiClient.createParams(
            GetLoadUrl.getUrl("operator_distribute"),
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
                liveData.value = success("派单成功", total)
            }
        })
    }

    /**
     * Unlike the action methods, this one parses the data string into Cars, so the LiveData
     * carries the parsed object along with the total.
     */
    fun getOperatorCar(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<Cars>>
    ) {
        val map = ApiClient.createParams(
            GetLoadUrl.getUrl("pick_up_car_info"),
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
                val cars = GsonUtils.fromJson(data, Cars::class.java)
                liveData.value = success(cars, total)
            }

        })
    }

    /**
     * Completes the order with the same fixed-message pattern, so nothing from the server's
     * success payload reaches the observer.
     */
    fun getOrderFinish(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<String>>
    ) {
        val map = ApiClient.createParams(
            GetLoadUrl.getUrl("pick_up_get_order_complete"),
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
                liveData.value = success("完成行程", total)
            }

        })
    }

    /**
     * Uses the same endpoint key and parsing as OrderDetailRepo.getPickUpOrderDetail, so a change
     * to one usually has to be mirrored in the other.
     */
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
                // The detail arrives as a JSON string and is mapped onto OrderDetail by Gson
                // before being published.
                val orderDetail = GsonUtils.fromJson(data, OrderDetail::class.java)
                liveData.value = success(orderDetail, total)
            }

        })
    }

}
