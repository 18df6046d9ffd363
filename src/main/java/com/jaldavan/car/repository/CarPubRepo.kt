/*
 * Runs the car-booking network requests and an AMap POI search. Each method reports its outcome by
 * setting an ApiResult on a MutableLiveData that the caller passes in. Every request method builds
 * params with ApiClient.createParams from a URL looked up by key through GetLoadUrl, then passes
 * them to ApiClient.execute with an HttpCallback that holds that LiveData. In every callback,
 * onNetFail wraps the exception with error and onFail forwards code, data and message to failure.
 * onSuccess posts success with the server's total string. The class holds no fields, so results
 * reach observers only through the LiveData objects they supply.
 */
package com.jaldavan.car.repository

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.http.ApiClient
import app.http.HttpCallback
import com.amap.api.services.core.AMapException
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
import com.jaldavan.bookingapproval.bean.flightbean.NeedApproval
import com.jaldavan.car.model.CarConfig
import com.jaldavan.car.model.CarHomeInfo
import com.jaldavan.car.model.CarPrice
import com.jaldavan.car.model.CarUrl
import com.jaldavan.car.model.CityModel
import com.jaldavan.car.model.PoiSearchModel
import com.jaldavan.car.model.Reasons
import com.jaldavan.global.GetLoadUrl
import com.google.gson.Gson
import org.json.JSONObject
import java.net.ConnectException

/**
 * 用车相关网络操作类
 */
class CarPubRepo {

    /**
     * 搜索地点
     */
    fun searchPoi(
        application: Application,
        city: String?,
        cityName: String,
        curPage: Int,
        pageSize: Int,
        liveData: MutableLiveData<ApiResult<List<PoiSearchModel>>>
    ) {
        // In the AMap Query constructor the first argument is the search keyword and the third
        // limits the city, so city is searched for within cityName. A new PoiSearch and listener
        // are built per call, so overlapping searches never share state.
        val query = PoiSearch.Query(city, "", cityName)
        val mPoiSearch = PoiSearch(application, query)
        // curPage selects which block of up to pageSize POIs comes back, so callers page by
        // changing curPage while keeping pageSize fixed.
        query.pageSize = pageSize// 设置每页最多返回多少条poiitem
        query.pageNum = curPage// 设置查询页码
        // The listener has to be registered before searchPOIAsyn starts, because the asynchronous
        // search reports only through it. It is the only path by which this LiveData gets a value.
        mPoiSearch.setOnPoiSearchListener(PoiSearchListener(liveData))
        mPoiSearch.searchPOIAsyn()
    }

    /**
     * 地址搜索回调
     */
    class PoiSearchListener(private val liveData: MutableLiveData<ApiResult<List<PoiSearchModel>>>) :
        PoiSearch.OnPoiSearchListener {

        override fun onPoiItemSearched(item: PoiItem?, resultCode: Int) {
        }

        /**
         * Turns one AMap result into exactly one ApiResult. The three listed codes become a
         * network error, any other non-success code becomes a failure, and success becomes a
         * filtered list of PoiSearchModel.
         */
        override fun onPoiSearched(poiResult: PoiResult?, resultCode: Int) {
            // 这些错误码按网络连接失败处理
            if (resultCode == 1802 || resultCode == 1804 || resultCode == 1806) {
                // A fresh ConnectException is passed through ErrorMapper so observers receive an
                // HttpCallException via error, the same type the onNetFail paths deliver.
                liveData.value = error(ErrorMapper.getInstance().toHttpCallException(ConnectException()))
                return
            }
            if (resultCode != AMapException.CODE_AMAP_SUCCESS) {
                // The numeric code becomes the failure code as text, with data and message left
                // empty. For example, resultCode 42 reaches observers as failure("42", "", "").
                liveData.value = failure(resultCode.toString(), "", "")
                return
            }
            // A null result or POI list is read as an empty page, so observers get a success
            // with an empty list.
            val pois = poiResult?.pois ?: ArrayList()

            // Results keep AMap's POI order, minus the entries skipped below.
            val poiSearchModels = ArrayList<PoiSearchModel>()
            for (poi in pois) {
                val lat = poi.latLonPoint.latitude// 纬度
                val lon = poi.latLonPoint.longitude// 经度
                val poiName = poi.title// 标题
                val provinceName = poi.provinceName// 省名称
                val adName = poi.adName// 区/县名称
                val cityName = poi.cityName// 城市名称
                // 片段（地址信息）为空的地点不加入结果
                if (poi.snippet != null && poi.snippet?.isNotEmpty()!!)
                    // The title becomes the name and the snippet the address in each
                    // PoiSearchModel. For example, three POIs where one has an empty snippet
                    // produce a list of two.
                    poiSearchModels.add(PoiSearchModel(lat, lon, poiName, poi.snippet))


            }
            // Success is posted with an empty message even when every POI was filtered out.
            // Observers must therefore treat an empty list as a valid page, not an error.
            liveData.value = success(poiSearchModels, "")
        }
    }


    /**
     *  获取Url
     */
    class OrderUrlCallback(private val liveData: MutableLiveData<ApiResult<String>>) : HttpCallback {
        override fun onSuccess(data: String, total: String) {
            // OrderUrl must be a top-level string in data. JSONObject throws JSONException if data
            // is not a JSON object, and getString throws if the key is absent; in either case
            // nothing is posted from here.
            val orderUrl = JSONObject(data).getString("OrderUrl")
            // Only the URL string is delivered, and total passes through unchanged.
            liveData.value = success(orderUrl, total)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            // LiveData.setValue must run on the main thread, so this and every other callback here
            // depend on ApiClient invoking them there.
            liveData.value = error(httpCallException)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            // Arguments pass through unchanged so observers can show msg or branch on resultCode.
            liveData.value = failure(resultCode, data, msg)
        }

    }


    // 用车
    fun callCar(params: Map<String, Any?>, liveData: MutableLiveData<ApiResult<String>>) {
        // The result is only the OrderUrl string that OrderUrlCallback extracts, not the whole
        // response.
        ApiClient.getInstance().execute(
            ApiClient.createParams(GetLoadUrl.getUrl("call_car"), params),
            OrderUrlCallback(liveData)
        )
    }


    /**
     * 获取首页信息
     */
    fun getCarHomeInfo(liveData: MutableLiveData<ApiResult<CarHomeInfo>>) {
        ApiClient.getInstance().execute(
            ApiClient.createParams(GetLoadUrl.getUrl("car_home_info"), LinkedHashMap()),
            CarHomeInfoCallback(liveData)
        )
    }

    /**
     * Parses the whole response into CarHomeInfo with GsonUtils, while the other callbacks use
     * Gson directly or JSONObject.
     */
    class CarHomeInfoCallback(private val liveData: MutableLiveData<ApiResult<CarHomeInfo>>) : HttpCallback {

        override fun onSuccess(data: String, total: String) {
            val carHomeInfo = GsonUtils.fromJson(data, CarHomeInfo::class.java)
            liveData.value = success(carHomeInfo, total)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            liveData.value = error(httpCallException)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

    }


    /**
     * 获取审批流程
     */
    fun getApprovalProcess(
        params: Map<String, Any?>,
        liveData: MutableLiveData<ApiResult<NeedApproval.BeforeOrderApprovalsBean>>
    ) {
        ApiClient.getInstance().execute(
            ApiClient.createParams(GetLoadUrl.getUrl("GET_APPROVAL_PROCESS"), params),
            ApprovalCallback(liveData)
        )
    }

    class ApprovalCallback(private val liveData: MutableLiveData<ApiResult<NeedApproval.BeforeOrderApprovalsBean>>) :
        HttpCallback {

        override fun onSuccess(data: String, total: String) {
            // Gson.fromJson returns null for empty data, in which case success carries a null
            // approval bean.
            val approval = Gson().fromJson(data, NeedApproval.BeforeOrderApprovalsBean::class.java)
            liveData.value = success(approval, total)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            liveData.value = error(httpCallException)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

    }


    /**
     * 获取高德URL
     */
    fun getCarAmapHomeUrl(
        params: Map<String, Any?>,
        liveData: MutableLiveData<ApiResult<String>>
    ) {
        ApiClient.getInstance().execute(
            ApiClient.createParams(GetLoadUrl.getUrl("car_amap_home_url"), params),
            CarAmapUrlCallback(liveData)
        )
    }

    /**
     * Unlike CarOrderCallCallback, which posts the whole CarUrl, this callback unwraps the parsed
     * CarUrl and posts only its url field.
     */
    class CarAmapUrlCallback(private val liveData: MutableLiveData<ApiResult<String>>) : HttpCallback {


        override fun onSuccess(data: String, total: String) {
            val url = Gson().fromJson(data, CarUrl::class.java)
            liveData.value = success(url.url, total)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            liveData.value = error(httpCallException)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

    }


    /**
     * 发起用车订单
     */
    fun orderCallCar(params: Map<String, Any>, liveData: MutableLiveData<ApiResult<CarUrl>>) {
        // This is the only request method typed Map<String, Any>, so callers cannot pass null
        // values here.
        ApiClient.getInstance().execute(
            ApiClient.createParams(GetLoadUrl.getUrl("order_call_car"), params),
            CarOrderCallCallback(liveData)
        )
    }

    class CarOrderCallCallback(private val liveData: MutableLiveData<ApiResult<CarUrl>>) : HttpCallback {

        override fun onSuccess(data: String, total: String) {
            val carUrl = Gson().fromJson(data, CarUrl::class.java)
            // The full CarUrl object is posted, leaving observers free to read any field it
            // carries.
            liveData.value = success(carUrl, total)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            liveData.value = error(httpCallException)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

    }


    /**
     * 获取用车价格
     */
    fun getCarPrice(params: Map<String, Any?>, liveData: MutableLiveData<ApiResult<String>>) {
        ApiClient.getInstance().execute(
            ApiClient.createParams(GetLoadUrl.getUrl("car_price"), params),
            CarPriceCallback(liveData)
        )
    }

    class CarPriceCallback(private val liveData: MutableLiveData<ApiResult<String>>) : HttpCallback {

        override fun onSuccess(data: String, total: String) {
            val carPrice = Gson().fromJson(data, CarPrice::class.java)
            // Only the price field of the parsed CarPrice is posted, which is why this LiveData
            // holds a String rather than CarPrice.
            liveData.value = success(carPrice.price, total)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            liveData.value = error(httpCallException)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

    }


    /**
     * 取消用车订单
     */
    fun cancelCarOrder(params: Map<String, Any?>, liveData: MutableLiveData<ApiResult<String>>) {
        ApiClient.getInstance().execute(
            ApiClient.createParams(GetLoadUrl.getUrl("car_order_cancel"), params),
            CancelOrderCallback(liveData)
        )
    }

    class CancelOrderCallback(private val liveData: MutableLiveData<ApiResult<String>>) : HttpCallback {

        override fun onSuccess(data: String, total: String) {
            // The response body is ignored and observers always get the fixed text "成功". Only the
            // kind of result (success, error or failure) carries meaning.
            liveData.value = success("成功", total)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            liveData.value = error(httpCallException)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

    }


    /**
     * 用车订单提交
     */
    fun postCarOrder(params: Map<String, Any?>, liveData: MutableLiveData<ApiResult<String>>) {
        ApiClient.getInstance().execute(
            ApiClient.createParams(GetLoadUrl.getUrl("post_car_order"), params),
            PostOrderCallback(liveData)
        )
    }

    class PostOrderCallback(private val liveData: MutableLiveData<ApiResult<String>>) : HttpCallback {

        override fun onSuccess(data: String, total: String) {
            // The raw response string is posted unparsed, so parsing is left to the observer.
            liveData.value = success(data, total)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            liveData.value = error(httpCallException)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

    }


    /**
     * 获取用车配置
     */
    fun getCarConfig(liveData: MutableLiveData<ApiResult<CarConfig>>) {
        ApiClient.getInstance().execute(
            ApiClient.createParams(GetLoadUrl.getUrl("get_car_config"), LinkedHashMap()),
            CarConfigCallback(liveData)
        )
    }

    class CarConfigCallback(private val liveData: MutableLiveData<ApiResult<CarConfig>>) : HttpCallback {

        override fun onSuccess(data: String, total: String) {

            // Parsed with a fresh Gson instance on each response; the whole body must map onto
            // CarConfig.
            val carConfig: CarConfig = Gson().fromJson(data, CarConfig::class.java)
            liveData.value = success(carConfig, total)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            liveData.value = error(httpCallException)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

    }


    /**
     * 获取城市列表
     */
    fun getCarCity(params: Map<String, Any?>, liveData: MutableLiveData<ApiResult<CityModel>>) {
        // Unlike getCarConfig and getCarApplyPage, the city list request forwards caller params.
        ApiClient.getInstance().execute(
            ApiClient.createParams(GetLoadUrl.getUrl("car_city"), params),
            CityCallback(liveData)
        )
    }

    class CityCallback(private val liveData: MutableLiveData<ApiResult<CityModel>>) : HttpCallback {

        override fun onSuccess(data: String, total: String) {
            // The complete response is mapped onto CityModel, and total travels alongside it for
            // observers that page or count.
            val cityModel = Gson().fromJson(data, CityModel::class.java)
            liveData.value = success(cityModel, total)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            liveData.value = error(httpCallException)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

    }


    /**
     * 获取用车原因
     */
    fun getCarApplyPage(liveData: MutableLiveData<ApiResult<Reasons>>) {
        // No caller parameters are sent; the reasons come entirely from the CAR_APPLY_PAGE
        // endpoint.
        ApiClient.getInstance().execute(
            ApiClient.createParams(GetLoadUrl.getUrl("CAR_APPLY_PAGE"), LinkedHashMap()),
            ReasonsCallback(liveData)
        )
    }

    class ReasonsCallback(private val liveData: MutableLiveData<ApiResult<Reasons>>) : HttpCallback {

        override fun onSuccess(data: String, total: String) {
            val reasons = Gson().fromJson(data, Reasons::class.java)
            liveData.value = success(reasons, total)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            liveData.value = error(httpCallException)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

    }


    /**
     * 重新提交订单
     */
    fun againPost(params: Map<String, Any?>, liveData: MutableLiveData<ApiResult<String>>) {
        // AgainPostCallback, like CancelOrderCallback, discards the response data on success.
        ApiClient.getInstance().execute(
            ApiClient.createParams(GetLoadUrl.getUrl("again_post"), params),
            AgainPostCallback(liveData)
        )
    }

    class AgainPostCallback(private val liveData: MutableLiveData<ApiResult<String>>) : HttpCallback {

        override fun onSuccess(data: String, total: String) {
            // Observers receive the fixed text "成功", so confirmation rests on the success kind
            // rather than on any returned value.
            liveData.value = success("成功", total)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            liveData.value = error(httpCallException)
        }

        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

    }

}
