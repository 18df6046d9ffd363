/*
 * Runs the car feature's server calls and one map place search, and reports each outcome by
 * assigning an ApiResult to a MutableLiveData the caller supplies. Each HTTP method resolves an
 * endpoint through GetLoadUrl and merges the caller's params with ApiClient.createParams. It then
 * executes the request with its own callback class. That callback turns onSuccess into success (a
 * Gson-parsed model or a fixed message), onFail into failure and onNetFail into error. The place
 * search goes through AMap's PoiSearch and is converted into PoiSearchModel items. Because every
 * callback assigns LiveData.value, which Android only allows on the main thread, these callbacks
 * must be delivered there.
 */
package com.jaldavan.car.repository

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.http.ApiClient
import app.http.HttpCallback
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.error
import com.daldavel.commonlib.ext.failure
import com.daldavel.commonlib.ext.success
import com.daldavel.commonlib.http.exception.ErrorMapper
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.util.GsonUtils
import com.jaldavan.car.bean.Business
import com.jaldavan.car.model.AddOverStopModel
import com.jaldavan.car.model.CarDetail
import com.jaldavan.car.model.CarPrivateHasTripByUserIdModel
import com.jaldavan.car.model.CarPrivateStartTripModel
import com.jaldavan.car.model.PoiSearchModel
import com.jaldavan.car.model.TripInfoListModel
import com.jaldavan.car.model.TripInfoModel
import com.jaldavan.global.GetLoadUrl
import java.net.ConnectException

/**
 * Holds no per-request state: the coordinates array is the only field, and only buildTripInfos
 * reads it.
 */
class CarPrivateRepo {
    // 沿途上车点（经度, 纬度）
    private val coordinates = doubleArrayOf(
        120.264365,30.186776, // A
        120.156939,30.178958, // B
        120.432414,30.234708, // C
        120.182882,30.243486
    )

    /**
     * Starts an asynchronous AMap search for keyWord inside a circle of the given radius around
     * latitude/longitude. It returns at once, and the single result later arrives on liveData
     * through PoiSearchCallback.
     */
    fun searchPoi(
        application: Application, keyWord: String?, pageNum: Int, pageSize: Int, radius: Int,
        latitude: Double, longitude: Double, liveData: MutableLiveData<ApiResult<List<PoiSearchModel>>>
    ) {
        val poiQuery = PoiSearch.Query(keyWord, "", "") // 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，二者选填其一。第三个参数表示POI搜索区域，即需检索的城市。
        val poiSearch = PoiSearch(application, poiQuery)
        // LatLonPoint takes latitude before longitude, which is the reverse of the order in the
        // coordinates array.
        val lpLuUser = LatLonPoint(latitude, longitude)
        val searchBound = PoiSearch.SearchBound(lpLuUser, radius);
        poiSearch.bound = searchBound
        poiQuery.pageSize = pageSize
        poiQuery.pageNum = pageNum
        // The listener is attached before searchPOIAsyn is called so the asynchronous result has
        // somewhere to go.
        poiSearch.setOnPoiSearchListener(PoiSearchCallback(liveData))
        poiSearch.searchPOIAsyn()
    }

    /**
     * Converts one AMap search response into an ApiResult on the LiveData it was built with,
     * setting the value exactly once per onPoiSearched call.
     */
    class PoiSearchCallback(private val model: MutableLiveData<ApiResult<List<PoiSearchModel>>>) :
        PoiSearch.OnPoiSearchListener {
        override fun onPoiSearched(poiResult: PoiResult?, code: Int) {
            // These three codes are reported as a connection failure by wrapping a
            // ConnectException, so observers handle them like any other network error. Every other
            // code goes down the result branch, or is posted as a failure when no result is given.
            if (code == 1802 || code == 1804 || code == 1806) {
                // ErrorMapper turns the synthetic ConnectException into the same HttpCallException
                // type that onNetFail delivers for the HTTP calls in this class.
                val e = ErrorMapper.getInstance().toHttpCallException(ConnectException())
                model.value = error(e)
            } else if (poiResult == null) {
                // Only the numeric code survives, as a string with empty data and message; for
                // example, code 27 with no result posts failure("27", "", "").
                model.value = failure(code.toString(), "", "")
            } else {
                // A missing POI list is treated as empty, so a response with no pois still posts
                // success with an empty list rather than a failure.
                val array: MutableList<PoiItem> = poiResult.pois ?: mutableListOf()
                val models = mutableListOf<PoiSearchModel>()
                for (poiItem in array) {
                    val lat = poiItem.latLonPoint.latitude
                    val lng = poiItem.latLonPoint.longitude
                    val title = poiItem.title
                    val provinceName = poiItem.provinceName
                    val adName = poiItem.adName
                    val cityName = poiItem.cityName
                    val snippet = poiItem.snippet
                    // Each PoiItem becomes one PoiSearchModel carrying latitude, longitude, title
                    // and snippet, in the order the SDK returned them.
                    val poiSearchModel =
                        PoiSearchModel(lat, lng, title, snippet)
                    models.add(poiSearchModel)
                }
                // The search has no server total, so an empty string is passed where the HTTP
                // callbacks pass total.
                model.value = success(models, "")
            }
        }

        /**
         * searchPoi only issues keyword searches, so this single-item callback has nothing to
         * report.
         */
        override fun onPoiItemSearched(poiItem: PoiItem?, code: Int) {}
    }

    /**
     * 获取业务列表
     */
    fun getBusinessList(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<Business>>
    ) {
        // The caller's map is sent unchanged to the BUSINESS_LIST endpoint.
        val httpParams = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.BUSINESS_LIST), params)
        ApiClient.getInstance().execute(httpParams, BusinessListCallback(liveData))
    }

    class BusinessListCallback(private val model: MutableLiveData<ApiResult<Business>>) :
        HttpCallback {
        override fun onSuccess(data: String, total: String) {
            // The whole data string is parsed as one Business object, and total from the server is
            // forwarded as received.
            val business = GsonUtils.fromJson(data, Business::class.java)
            model.value = success(business, total)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            model.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            model.value = error(httpCallException)
        }
    }

    /**
     *  开始行程
     */
    fun startTrip(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<CarPrivateStartTripModel>>
    ) {
        // Parameters for starting a trip come entirely from the caller; the response is parsed by
        // StartTripCallback.
        val httpParams = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.OWN_CAR_START), params)
        ApiClient.getInstance().execute(httpParams, StartTripCallback(liveData))
    }


    class StartTripCallback(private val model: MutableLiveData<ApiResult<CarPrivateStartTripModel>>) :
        HttpCallback {
        override fun onSuccess(data: String, total: String) {
            val tripInfoList = GsonUtils.fromJson(data, CarPrivateStartTripModel::class.java)
            model.value = success(tripInfoList, total)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            model.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            model.value = error(httpCallException)
        }

    }

    // 获取自备车行程详情
    fun getTripInfoList(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<TripInfoListModel>>
    ) {
        // Requests the OWN_CAR_LOCATION endpoint, whose body is parsed as a TripInfoListModel.
        val httpParams =
            ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.OWN_CAR_LOCATION), params)
        ApiClient.getInstance().execute(httpParams, TripInfoListCallback(liveData))
    }

    class TripInfoListCallback(private val model: MutableLiveData<ApiResult<TripInfoListModel>>) :
        HttpCallback {
        override fun onSuccess(data: String, total: String) {
            val tripInfoList = GsonUtils.fromJson(data, TripInfoListModel::class.java)
            model.value = success(tripInfoList, total)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            model.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            model.value = error(httpCallException)
        }
    }

    /**
     *  结束行程
     */
    fun endTrip(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<Any>>
    ) {
        val httpParams = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.OWN_CAR_END), params)
        ApiClient.getInstance().execute(httpParams, EndTripCallback(liveData))
    }


    class EndTripCallback(private val model: MutableLiveData<ApiResult<Any>>) :
        HttpCallback {
        override fun onSuccess(data: String, total: String) {
            // The response body is ignored. Observers get a fixed String inside the
            // ApiResult<Any>, so they should not expect a parsed model.
            model.value = success("行程单结束成功", total)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            model.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            model.value = error(httpCallException)
        }

    }


    /**
     *  获取自备车详情
     */
    fun getCarDetail(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<CarDetail>>
    ) {
        val httpParams =
            ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.OWN_CAR_DETAIL), params)
        // The response is parsed as a single CarDetail by CarDetailCallback.
        ApiClient.getInstance().execute(httpParams, CarDetailCallback(liveData))
    }

    class CarDetailCallback(private val model: MutableLiveData<ApiResult<CarDetail>>) :
        HttpCallback {
        override fun onSuccess(data: String, total: String) {
            val carDetail = GsonUtils.fromJson(data, CarDetail::class.java)
            model.value = success(carDetail, total)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            model.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            model.value = error(httpCallException)
        }
    }

    /**
     *  新增经停点
     */
    fun addOverStop(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<AddOverStopModel>>
    ) {
        val httpParams =
            ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.OWN_CAR_SEND), params)
        // The request params are also handed to the callback so the stop's coordinates can be
        // attached to the parsed response.
        ApiClient.getInstance().execute(httpParams, AddOverStopCallback(params, liveData))
    }

    class AddOverStopCallback(
        private val params: Map<String, Any>,
        private val model: MutableLiveData<ApiResult<AddOverStopModel>>
    ) :
        HttpCallback {
        override fun onSuccess(data: String, total: String) {
            val addOverStopModel = GsonUtils.fromJson(data, AddOverStopModel::class.java)
            val latitude: Double = params["Latitude"].toString().toDouble()
            val longitude: Double = params["Longitude"].toString().toDouble()
            // Coordinates taken from the outgoing request replace any latLng that came from the
            // JSON.
            addOverStopModel.latLng = LatLng(latitude, longitude)
            model.value = success(addOverStopModel, total)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            model.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            model.value = error(httpCallException)
        }
    }

    // 提交行程详情
    fun submitApply(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<Any>>
    ) {
        val httpParams =
            ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.CAR_SUBMIT_APPLY), params)
        ApiClient.getInstance().execute(httpParams, SubmitApplyCallback(liveData))
    }

    class SubmitApplyCallback(private val model: MutableLiveData<ApiResult<Any>>) :
        HttpCallback {
        override fun onSuccess(data: String, total: String) {
            // The same pattern as EndTripCallback: the body is discarded and a fixed message is
            // posted as the success value.
            model.value = success("行程单提交成功", total)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            model.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            model.value = error(httpCallException)
        }
    }

    // 获取行程信息
    private fun buildTripInfos(): ArrayList<TripInfoModel> {
        // Walks coordinates two values at a time, reading each pair as (longitude, latitude). With
        // 8 values this yields 4 models. The first pair, 120.264365 and 30.186776, gives latitude
        // "30.186776" and longitude "120.264365", used both as the pickup point and as the vehicle
        // position. Every other field is the same fixed constant for each entry.
        val list = ArrayList<TripInfoModel>()
        var index = 0
        // The array length must be even; an odd length would make coordinates[index + 1] go out of
        // bounds on the last element.
        while (index < coordinates.size) {
            val TripInfo = TripInfoModel(
                // （沿途上车点）纬度
                coordinates[index + 1].toString(),
                // （沿途上车点）经度
                coordinates[index].toString(),
                300,
                // （沿途上车点）车辆当前经纬度纬度
                coordinates[index + 1].toString(),
                // （沿途上车点）车辆当前经纬度经度
                coordinates[index].toString(),
                "12312",
                "科创中心",
                "博学路南100米",
                1,
                "2021-3-11 14:42:10",
                "500"
            )
            list.add(TripInfo)
            index += 2
        }
        return list
    }

    // 检查乘客是否有行程单
    fun checkPrivateTrip(liveData: MutableLiveData<ApiResult<CarPrivateHasTripByUserIdModel>>) {
        // The request is sent with an empty map, so only whatever ApiClient.createParams adds
        // accompanies it.
        val httpParams = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.OWN_CAR_CHECK), mutableMapOf<String, Any>())
        ApiClient.getInstance().execute(httpParams, HasTripCallback(liveData))
    }

    class HasTripCallback(private val model: MutableLiveData<ApiResult<CarPrivateHasTripByUserIdModel>>) :
        HttpCallback {
        override fun onSuccess(data: String, total: String) {
            // The parsed CarPrivateHasTripByUserIdModel is posted as is; deciding whether a trip
            // exists is left to the observer.
            val hasTripByUserId = GsonUtils.fromJson(data, CarPrivateHasTripByUserIdModel::class.java)
            model.value = success(hasTripByUserId, total)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            model.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            model.value = error(httpCallException)
        }
    }

    /**
     *  上传调乘点信息
     */
    fun addAdjustLocation(
        params: Map<String, Any>,
        liveData: MutableLiveData<ApiResult<Any>>
    ) {
        val httpParams =
            ApiClient.createParams(GetLoadUrl.getUrl("add_adjust_location"), params)
        ApiClient.getInstance().execute(httpParams, AddAdjustLocationCallback(liveData))
    }

    class AddAdjustLocationCallback(private val model: MutableLiveData<ApiResult<Any>>) :
        HttpCallback {
        override fun onSuccess(data: String, total: String) {
            // On success only a fixed message is posted, and any body the server returns is
            // ignored.
            model.value = success("成功", total)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            model.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            model.value = error(httpCallException)
        }
    }
}
