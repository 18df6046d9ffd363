/*
 * Fetches chartered-car data from the backend and reports each outcome through a LiveData that the
 * caller supplies. Every method looks up an endpoint by key in GetLoadUrl, combines it with a
 * request map through ApiClient.createParams, and runs it with an HttpCallback whose three
 * branches become ApiResult values: success with parsed JSON, error for network failures, and
 * failure carrying the server's code, data and message. The class holds no state, so calls are
 * independent and can be made in any order. Results come back only through the LiveData, never as
 * return values.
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
import com.jaldavan.activities.pick_up_car.bean.CharteredCar
import com.jaldavan.activities.pick_up_car.bean.CharteredCarTime
import com.jaldavan.activities.pick_up_car.bean.TicketPrice
import com.jaldavan.global.GetLoadUrl

class CharteredCarRepo {
    /**
     * Posts a CharteredCarTime parsed from the response body, and passes the server's total along
     * unchanged in the success result.
     */
    fun getCharteredCar(params: Map<String, Any>, liveData: MutableLiveData<ApiResult<CharteredCarTime>>) {
        val url = GetLoadUrl.getUrl("chartered_car")
        val apiParams = ApiClient.createParams(url, params)
        ApiClient.getInstance().execute(apiParams,object:HttpCallback{
            override fun onSuccess(data: String, total: String) {
                val charteredCarTime = GsonUtils.fromJson(data, CharteredCarTime::class.java)
                // Assigning value rather than posting means this callback has to run on the main
                // thread, as LiveData.setValue requires.
                liveData.value = success(charteredCarTime, total)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                liveData.value = error(httpCallException)
            }

            override fun onFail(resultCode: String, data: String, msg: String) {
                liveData.value = failure(resultCode, data,msg)
            }

        })
    }

    fun getCharteredCarDetail(liveData: MutableLiveData<ApiResult<CharteredCar>>){
        val url = GetLoadUrl.getUrl("get_chartered_page_detail")
        // The detail request sends no parameters, but an empty map is still built because
        // createParams takes one.
        val params = mutableMapOf<String, Any>()
        val apiParams = ApiClient.createParams(url, params)
        ApiClient.getInstance().execute(apiParams,object:HttpCallback{
            override fun onSuccess(data: String, total: String) {
                val charteredCar = GsonUtils.fromJson(data, CharteredCar::class.java)
                liveData.value = success(charteredCar, total)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                liveData.value = error(httpCallException)
            }

            override fun onFail(resultCode: String, data: String, msg: String) {
                liveData.value = failure(resultCode, data,msg)
            }

        })
    }

    fun getOrderPost(params: Map<String, Any>, liveData: MutableLiveData<ApiResult<Any>>) {
        val url = GetLoadUrl.getUrl("pick_up_post_order")
        val apiParams = ApiClient.createParams(url, params)
        ApiClient.getInstance().execute(apiParams,object:HttpCallback{
            // The response body is ignored and success carries a fixed string instead, which is
            // why this LiveData is typed as Any.
            override fun onSuccess(data: String, total: String) {
                liveData.value = success("自驾成功", total)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                liveData.value = error(httpCallException)
            }

            override fun onFail(resultCode: String, data: String, msg: String) {
                liveData.value = failure(resultCode, data,msg)
            }

        })
    }

    /**
     * Same flow as getCharteredCar, except that the body is parsed as a TicketPrice.
     */
    fun getTicket(params: Map<String, Any>, liveData: MutableLiveData<ApiResult<TicketPrice>>) {
        val url = GetLoadUrl.getUrl("get_ticket")
        val apiParams = ApiClient.createParams(url, params)
        ApiClient.getInstance().execute(apiParams,object:HttpCallback{
            override fun onSuccess(data: String, total: String) {
                val ticketPrice = GsonUtils.fromJson(data, TicketPrice::class.java)
                liveData.value = success(ticketPrice, total)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                liveData.value = error(httpCallException)
            }

            override fun onFail(resultCode: String, data: String, msg: String) {
                liveData.value = failure(resultCode, data,msg)
            }

        })
    }
}
