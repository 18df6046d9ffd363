/*
 * Supports a booking flow: it fetches page data as CarAll, a price quote as CarPrice and
 * reservation car data as ReservationCar, and it submits an order. Every method builds its request
 * from an endpoint key through GetLoadUrl and ApiClient.createParams, and runs it on the ApiClient
 * singleton. It turns the HttpCallback outcome into a failure, error or success ApiResult written
 * to the caller's LiveData. Lookups parse the response data with Gson into their bean type, while
 * order submission only reports a fixed message. No state is kept between calls, so the order in
 * which the methods are called is left to the caller.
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
import com.jaldavan.activities.pick_up_car.bean.CarAll
import com.jaldavan.activities.pick_up_car.bean.CarPrice
import com.jaldavan.activities.pick_up_car.bean.ReservationCar
import com.jaldavan.global.GetLoadUrl

class ReservationRepo {
    /**
     * The quote depends entirely on the params the caller supplies; the response data is parsed
     * into CarPrice.
     */
    fun getCarPrice(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<CarPrice>>
    ) {
        val map = ApiClient.createParams(
            GetLoadUrl.getUrl("pick_up_make_free"),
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
                val price = GsonUtils.fromJson(data, CarPrice::class.java)
                liveData.value = success(price, total)
            }
        })
    }

    /**
     * Takes no params, so only the endpoint key decides what comes back.
     */
    fun getMakePageDetail(liveData: MutableLiveData<ApiResult<CarAll>>){
        // An empty map is still passed, because createParams takes a params map alongside the URL.
        val params = mutableMapOf<String, Any>()
        val map = ApiClient.createParams(
            GetLoadUrl.getUrl("get_make_page_detail"),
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
                val makePageDetail = GsonUtils.fromJson(data, CarAll::class.java)
                liveData.value = success(makePageDetail, total)
            }
        })
    }

    /**
     * Typed as ApiResult<Any> but succeeds with a fixed message String. Observers get no data
     * about the created order, because the response data is discarded.
     */
    fun getOrderPost(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<Any>>
    ) {
        val map = ApiClient.createParams(
            GetLoadUrl.getUrl("pick_up_post_order"),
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
                liveData.value = success("下单成功", total)
            }

        })
    }

    /**
     * Parses the response into ReservationCar, and the total is carried alongside it in the
     * success result.
     */
    fun getReservationCar(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<ReservationCar>>
    ) {
        val map = ApiClient.createParams(
            GetLoadUrl.getUrl("reservation_car"),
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
                val reservationCar = GsonUtils.fromJson(data, ReservationCar::class.java)
                liveData.value = success(reservationCar, total)
            }

        })
    }


}
