/*
 * Sends flight stop-city and cabin-search requests through the shared ApiClient and delivers the
 * outcome as an ApiResult in the caller's LiveData. Each fetch builds request params from a URL
 * taken from GetLoadUrl and the caller's map, then executes them with a private callback bound to
 * that LiveData. Server failures become failure results and network failures become error results.
 * Both callbacks set the LiveData value directly, which LiveData allows only on the main thread,
 * so the callbacks must be invoked there.
 */
package com.jaldavan.flightsearch

import androidx.lifecycle.MutableLiveData
import app.http.ApiClient
import app.http.HttpCallback
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.error
import com.daldavel.commonlib.ext.failure
import com.daldavel.commonlib.ext.success
import com.daldavel.commonlib.http.exception.HttpCallException
import com.jaldavan.flight.model.FlightTimeWindow
import com.jaldavan.global.GetLoadUrl
import org.json.JSONException
import org.json.JSONObject

class FlightSearchApi {

    fun fetchStopCities(
        liveData: MutableLiveData<ApiResult<FlightTimeWindow>>,
        params: Map<String, Any>
    ) {
        // The local params shadows the parameter; the caller's map is passed in before the
        // shadowing takes effect.
        val params = ApiClient.createParams(
            GetLoadUrl.getUrl(GetLoadUrl.FLY_STOP_CITY),
            params
        )
        ApiClient.getInstance().execute(params, StopCityCallback(liveData))
    }

    fun fetchCabinSearch(
        liveData: MutableLiveData<ApiResult<String>>,
        params: Map<String, Any>
    ) {
        // The URL is looked up by a string key rather than a GetLoadUrl constant.
        val params = ApiClient.createParams(
            GetLoadUrl.getUrl("flight_cabin_search"),
            params
        )
        ApiClient.getInstance().execute(params, CabinSearchCallback(liveData))
    }

    private class StopCityCallback(
        private val liveData: MutableLiveData<ApiResult<FlightTimeWindow>>
    ) : HttpCallback {

        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            liveData.value = error(httpCallException)
        }

        override fun onSuccess(data: String, total: String) {
            // Only the first entry of Items is used. An empty or missing Items array, or a missing
            // key, throws JSONException here; the observer then gets no stop city and shows nothing.
            val outStartTime: String
            val outEndTime: String
            val stopCityName: String
            try {
                val json = JSONObject(data)
                outStartTime = json.getJSONArray("Items").getJSONObject(0).getString("DepartureTime")
                outEndTime = json.getJSONArray("Items").getJSONObject(0).getString("ArriveTime")
                stopCityName = json.getJSONArray("Items").getJSONObject(0).getString("CityName")
            } catch (e: JSONException) {
                // The result is still a success with null data, so an observer that only branches
                // on failure or error will not catch a malformed response.
                liveData.value = success(null, total)
                return
            }
            liveData.value = success(
                FlightTimeWindow(
                    outStartTime,
                    outEndTime,
                    stopCityName
                ), total
            )
        }
    }

    private class CabinSearchCallback(
        private val liveData: MutableLiveData<ApiResult<String>>
    ) : HttpCallback {

        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.setValue(failure(resultCode, data, msg))
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            liveData.setValue(error(httpCallException))
        }

        /**
         * The raw response body goes through unparsed, and parsing is left to the observer.
         */
        override fun onSuccess(data: String, total: String) {
            liveData.setValue(success(data, total))
        }
    }
}
