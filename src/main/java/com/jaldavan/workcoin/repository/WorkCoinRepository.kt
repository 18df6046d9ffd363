/*
 * Fetches work-coin data (flight and hotel descriptions, the user's summary, flight amounts, order
 * reward details and paged consumption history) and hands each result to a caller-owned
 * MutableLiveData. Each public method builds an ordered parameter map and resolves its endpoint by
 * key through GetLoadUrl.getUrl. It then wraps both in RequestParams via ApiClient.createParams
 * and runs the request with a new nested callback bound to the caller's LiveData. Every callback
 * maps the three outcomes the same way: server rejection to failure, transport error to error, and
 * success to a parsed model wrapped with the response total. The repository keeps no state of its
 * own, so the only shared state is the LiveData the caller passes in.
 */
package com.jaldavan.workcoin.repository

import androidx.lifecycle.MutableLiveData
import app.http.ApiClient
import app.http.HttpCallback
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.error
import com.daldavel.commonlib.ext.failure
import com.daldavel.commonlib.ext.success
import com.daldavel.commonlib.http.croe.RequestParams
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.util.GsonUtils
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.workcoin.model.FlightDetailWorkCoinModel
import com.jaldavan.workcoin.model.HotelDetailWorkCoinModel
import com.jaldavan.workcoin.model.MineWorkCoinModel
import com.jaldavan.workcoin.model.WorkCoinDetailModel
import com.jaldavan.workcoin.model.WorkCoinExplainModel

/**
 * Holds no fields; each request gets its own callback instance. Two calls sharing one LiveData
 * overwrite each other in whatever order their responses arrive.
 */
class WorkCoinRepository {

    /**
     * 获取机票工作币说明
     */
    fun getFlightExplain(liveData: MutableLiveData<ApiResult<WorkCoinExplainModel>>) {
        // Sends an empty parameter map; the endpoint key alone selects what is fetched.
        val getLoadUrl = GetLoadUrl.getUrl("flight_workcoin_description")
        val params: RequestParams =
            ApiClient.createParams(getLoadUrl, LinkedHashMap<String, Any>())

        ApiClient.getInstance().execute(params, FlightExplainCallback(liveData))
    }

    /**
     * 获取酒店工作币说明
     */
    fun getHotelExplain(liveData: MutableLiveData<ApiResult<WorkCoinExplainModel>>) {
        val getLoadUrl = GetLoadUrl.getUrl("hotelWorkCoin_description")
        val params: RequestParams =
            ApiClient.createParams(getLoadUrl, LinkedHashMap<String, Any>())

        ApiClient.getInstance().execute(params, HotelExplainCallback(liveData))
    }

    /**
     * 获取用户工作币明细
     */
    fun getMineWorkCoin(liveData: MutableLiveData<ApiResult<MineWorkCoinModel>>) {
        // Sends an empty parameter map; only the endpoint key selects the user's data.
        val params = LinkedHashMap<String, Any>()

        val getLoadUrl = GetLoadUrl.getUrl("workcoin_appindex")
        val requestParams = ApiClient.createParams(getLoadUrl, params)
        ApiClient.getInstance().execute(requestParams, MineWorkCoinCallback(liveData))
    }

    /**
     * 查询机票工作币金额
     */
    fun getFlightAmount(params: Map<String, Any?>, liveData: MutableLiveData<ApiResult<Map<String, Any?>>>) {
        // Passes the caller's map through unchanged, nullable values included, so the caller
        // decides the request keys.
        val getLoadUrl = GetLoadUrl.getUrl("flight_workcoin_amount")
        val requestParams = ApiClient.createParams(getLoadUrl, params)
        ApiClient.getInstance().execute(requestParams, FlightAmountCallback(liveData))
    }

    /**
     * 酒店工作币详情
     */
    fun getHotelRewardDetail(
        liveData: MutableLiveData<ApiResult<HotelDetailWorkCoinModel>>,
        orderId: String
    ) {
        // Sends the order id under the key "OrderId"; the flight detail request below uses
        // "OrderGuid" instead.
        val params = LinkedHashMap<String, Any>().apply {
            put("OrderId", orderId)
        }
        val getLoadUrl = GetLoadUrl.getUrl("hotel_workcoin_reward_detail")
        val requestParams = ApiClient.createParams(getLoadUrl, params)
        ApiClient.getInstance().execute(requestParams, HotelDetailCallback(liveData))
    }

    /**
     * 工作币明细（消费历史）
     */
    fun getWorkCoinDetails(
        consumptionType: Int,//消费类型
        pageIndex: Int,
        pageSize: Int,
        liveData: MutableLiveData<ApiResult<List<WorkCoinDetailModel>>>
    ) {
        // Paging is driven entirely by the caller. This method does not check for zero or negative
        // page values and passes them as given.
        val params = LinkedHashMap<String, Any>().apply {
            put("ConsumptionType", consumptionType)
            put("PageIndex", pageIndex)
            put("PageSize", pageSize)
        }
        val getLoadUrl = GetLoadUrl.getUrl("work_coin_detail")
        val requestParams = ApiClient.createParams(getLoadUrl, params)
        ApiClient.getInstance().execute(requestParams, WorkCoinDetailCallback(liveData))
    }

    /**
     * 机票工作币详情
     */
    fun getFlightWorkCoinDetail(
        orderGuid: String,
        liveData: MutableLiveData<ApiResult<FlightDetailWorkCoinModel>>
    ) {
        val params = LinkedHashMap<String, Any>().apply {
            put("OrderGuid", orderGuid)
        }
        val getLoadUrl = GetLoadUrl.getUrl("flight_work_coin_detail")
        val requestParams = ApiClient.createParams(getLoadUrl, params)
        ApiClient.getInstance().execute(requestParams, FlightDetailCallback(liveData))
    }

    /**
     * Every callback writes through `value =`, which is LiveData.setValue and may only run on the
     * main thread, so ApiClient must invoke these methods there. Each outcome replaces the
     * previous value; nothing is queued.
     */
    class FlightExplainCallback(
        private val liveData: MutableLiveData<ApiResult<WorkCoinExplainModel>>
    ) : HttpCallback {
        override fun onFail(resultCode: String, data: String, msg: String) {
            // Forwards the server's result code, raw data and message unchanged, so observers can
            // distinguish business errors.
            liveData.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(exception: HttpCallException?) {
            // The exception may be null and is passed on as is; observers must handle a null
            // cause.
            liveData.value = error(exception)
        }

        override fun onSuccess(data: String, total: String) {
            // Parses the JSON payload into a single object. The total string is forwarded with it,
            // and observers can ignore it for non-list results.
            liveData.value = success(GsonUtils.parseObject(data, WorkCoinExplainModel::class.java), total)
        }
    }

    class HotelExplainCallback(
        private val liveData: MutableLiveData<ApiResult<WorkCoinExplainModel>>
    ) : HttpCallback {
        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(exception: HttpCallException?) {
            liveData.value = error(exception)
        }

        override fun onSuccess(data: String, total: String) {
            // Uses the same model type as the flight description, so one observer type can render
            // either.
            liveData.value = success(GsonUtils.parseObject(data, WorkCoinExplainModel::class.java), total)
        }
    }

    class MineWorkCoinCallback(
        private val liveData: MutableLiveData<ApiResult<MineWorkCoinModel>>
    ) : HttpCallback {
        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(exception: HttpCallException?) {
            liveData.value = error(exception)
        }

        override fun onSuccess(data: String, total: String) {
            // Parses the user's summary into MineWorkCoinModel and keeps the total alongside it.
            liveData.value = success(GsonUtils.parseObject(data, MineWorkCoinModel::class.java), total)
        }
    }

    class FlightAmountCallback(
        private val liveData: MutableLiveData<ApiResult<Map<String, Any?>>>
    ) : HttpCallback {
        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(exception: HttpCallException?) {
            liveData.value = error(exception)
        }

        override fun onSuccess(data: String, total: String) {
            // Returns an untyped map rather than a model, so callers read amount fields by key.
            liveData.value = success(GsonUtils.parseMap(data), total)
        }
    }

    class HotelDetailCallback(
        private val liveData: MutableLiveData<ApiResult<HotelDetailWorkCoinModel>>
    ) : HttpCallback {
        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(exception: HttpCallException?) {
            liveData.value = error(exception)
        }

        override fun onSuccess(data: String, total: String) {
            // Parses the hotel reward detail for the single order named in the request.
            liveData.value = success(GsonUtils.parseObject(data, HotelDetailWorkCoinModel::class.java), total)
        }
    }

    class WorkCoinDetailCallback(
        private val liveData: MutableLiveData<ApiResult<List<WorkCoinDetailModel>>>
    ) : HttpCallback {
        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(exception: HttpCallException?) {
            liveData.value = error(exception)
        }

        override fun onSuccess(data: String, total: String) {
            // Parses the page as a list. The accompanying total lets a paging caller tell whether
            // more pages remain after pageIndex.
            liveData.value = success(GsonUtils.parseList(data, WorkCoinDetailModel::class.java), total)
        }
    }

    class FlightDetailCallback(
        private val liveData: MutableLiveData<ApiResult<FlightDetailWorkCoinModel>>
    ) : HttpCallback {
        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(exception: HttpCallException?) {
            liveData.value = error(exception)
        }

        override fun onSuccess(data: String, total: String) {
            // Parses the flight detail for the order identified by OrderGuid.
            liveData.value = success(GsonUtils.parseObject(data, FlightDetailWorkCoinModel::class.java), total)
        }
    }
}
