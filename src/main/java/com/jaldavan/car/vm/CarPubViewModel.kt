/*
 * Manages the car-booking requests and their results. Every request method except searchPoi builds
 * a parameter map, calls dispatchUiEvent, and passes the map with one private MutableLiveData to a
 * CarPubRepo method. Each of those holders is exposed through a Transformations.map view that
 * calls completeUiEvent and then routes the ApiResult. Most results go through callSuccess, while
 * home info, call-car, car URL, order-call and cancel results send their failures to side
 * LiveData, EventBus posts or handleMsg. Because Transformations.map is lazy, none of this routing
 * runs unless the matching public LiveData is observed. POI search skips both UI calls and turns
 * its raw result into a paged list using pageNum and PAGE_SIZE.
 */
package com.jaldavan.car.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.module.CoreModule
import com.daldavel.commonlib.base.vm.BaseViewModel
import com.daldavel.commonlib.base.vm.handleHttpEvent as callSuccess
import com.daldavel.commonlib.base.vm.dismissLoading as completeUiEvent
import com.daldavel.commonlib.base.vm.showLoading as dispatchUiEvent
import com.daldavel.commonlib.base.vm.showException as handleMsg
import com.daldavel.commonlib.base.vm.handleListResult as handleRefreshResult
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.error
import com.daldavel.commonlib.ext.failure
import com.daldavel.commonlib.ext.handleResult
import com.daldavel.commonlib.ext.success
import com.daldavel.commonlib.util.GsonUtils
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.event.EventErrorSpannable
import com.jaldavan.bookingapproval.bean.flightbean.NeedApproval
import com.jaldavan.car.model.CallCarFailModel
import com.jaldavan.car.model.CarConfig
import com.jaldavan.car.model.CarHomeInfo
import com.jaldavan.car.model.CarUrl
import com.jaldavan.car.model.CityModel
import com.jaldavan.car.model.FailInfo
import com.jaldavan.car.model.OutStandard
import com.jaldavan.car.model.PoiSearchModel
import com.jaldavan.car.model.Reasons
import com.jaldavan.car.model.SpannerStr
import com.jaldavan.car.repository.CarPubRepo
import com.jaldavan.car.search.ApiResult as CarUrlFailEvent
import com.jaldavan.car.search.EmptyHolder
import org.greenrobot.eventbus.EventBus

class CarPubViewModel : BaseViewModel() {
    /**
     * Page index sent by searchPoi and read again when the POI result is mapped. Nothing in this
     * class changes it, so callers must set it before each page request. The mapping reads it when
     * the result arrives, so changing it while a search is in flight changes what
     * handleRefreshResult receives.
     */
    var pageNum = 1

    /**
     * Created on first access, so the repository exists only once a request method runs.
     */
    private val mCarPubRepo by lazy { CarPubRepo() }
    //搜索框输入内容
    var searchInputContent: String? = null
    /**
     * Passed to the repository's searchPoi and read only by poiSearchLiveData.
     */
    private val poiSearchMutable = MutableLiveData<ApiResult<List<PoiSearchModel>>>()

    private val carHomeMutable = MutableLiveData<ApiResult<CarHomeInfo>>()
    /**
     * Private and never passed to the repository, so its only writes are the two FailInfo values
     * set inside the carHomeLiveData mapping.
     */
    private val carHomeFailMutable = MutableLiveData<FailInfo>()

    private val callCarMutable = MutableLiveData<ApiResult<String>>()
    /**
     * Written only inside the callCarLiveData mapping, and only for failure code "2".
     * callCarMsgMutable below takes the msg for every other failure code.
     */
    private val callCarFailMutable = MutableLiveData<CallCarFailModel>()
    private val callCarMsgMutable = MutableLiveData<String>()
    private val violationReportMutable = MutableLiveData<ApiResult<String>>()

    private val cityMutable = MutableLiveData<ApiResult<CityModel>>()

    private val orderCancelMutable = MutableLiveData<ApiResult<String>>()

    private val carPriceMutable = MutableLiveData<ApiResult<String>>()
    private val carUrlMutable = MutableLiveData<ApiResult<String>>()

    private val approvalMutable = MutableLiveData<ApiResult<NeedApproval.BeforeOrderApprovalsBean>>()

    private val carConfigMutable = MutableLiveData<ApiResult<CarConfig>>()
    private val reasonsMutable = MutableLiveData<ApiResult<Reasons>>()
    private val orderCallCarMutable = MutableLiveData<ApiResult<CarUrl>>()
    private val violationOrderMutable = MutableLiveData<ApiResult<String>>()

    companion object {
        // The same size goes into the search request and into handleRefreshResult, so the page
        // boundaries the two see match.
        const val PAGE_SIZE = 20
    }

    val carHomeLiveData = Transformations.map(carHomeMutable) {
        completeUiEvent()
        // Failures reach the screen through carHomeFailLiveData, not this value. onFailure sets the
        // reload message and onError sets the network message, so both setters fire only while
        // this LiveData is observed.
        it.handleResult(onFailure = { code, data, msg ->
            carHomeFailMutable.value = FailInfo("获取信息出现了问题，重新加载试试", R.drawable.search_fail)
        }, onError = {
            carHomeFailMutable.value = FailInfo("网络连接异常，请检查网络后重试", R.drawable.no_network)
        })
    }

    /**
     * Passes FailInfo through unchanged, which keeps the mutable holder private.
     */
    val carHomeFailLiveData = Transformations.map(carHomeFailMutable) {
        it
    }

    /**
     * Failures are split by code. For "2", data is parsed into CallCarFailModel for
     * callCarFailLiveData. Any other code, for example "5", forwards only msg to
     * callCarMsgLiveData. Exceptions go to handleMsg, and a null exception is skipped by the let.
     */
    val callCarLiveData = Transformations.map(callCarMutable) {
        completeUiEvent()
        it.handleResult(onFailure = { code, data, msg ->
            when (code) {
                "2" -> {
                    // Whatever fromJSONObject returns is passed on unchecked, so observers must
                    // cope with whatever it yields for malformed data.
                    val callCarFailModel = GsonUtils.fromJSONObject(data, CallCarFailModel::class.java)
                    callCarFailMutable.value = callCarFailModel
                }
                else -> {
                    callCarMsgMutable.value = msg
                }
            }
        }, onError = {
            it?.let { e -> handleMsg(e) }
        })
    }

    /**
     * Fed by createCarOrder, not by loadCarUrl. On error, code, data and msg are wrapped in a
     * CarUrlFailEvent and handed to EventBus.getDefault().post, so listeners there see the failure details.
     */
    val carUrl = Transformations.map(carUrlMutable) {
        completeUiEvent()
        it.handleResult(onFailure = { code, data, msg ->
            EventBus.getDefault().post(CarUrlFailEvent(code, data, msg))
        }, onError = {
            it?.let { e -> handleMsg(e) }
        })
    }

    /**
     * Fed by loadCarUrl. On error, code, msg and data go to EventBus.getDefault().post as an
     * EventErrorSpannable.
     */
    val orderCallCar = Transformations.map(orderCallCarMutable) {
        completeUiEvent()
        return@map it.handleResult(onFailure = { code, data, msg ->
            EventBus.getDefault().post(EventErrorSpannable(code, msg, data))
        }, onError = {
            it?.let { e -> handleMsg(e) }
        })
    }

    /**
     * This and the other plain results leave success and failure handling entirely to callSuccess.
     * The mapped value is whatever callSuccess returns.
     */
    val approvalLiveData = Transformations.map(approvalMutable) {
        completeUiEvent()
        callSuccess(it)
    }

    val orderCancel = Transformations.map(orderCancelMutable) {
        completeUiEvent()
        // On error, only an empty EmptyHolder is handed to EventBus.getDefault().post. The code, data and msg
        // are not passed on.
        it.handleResult(onFailure = { code, data, msg ->
            EventBus.getDefault().post(EmptyHolder())
        }, onError = {
            it?.let { e -> handleMsg(e) }
        })
    }

    /**
     * Receives the estimatePrice response.
     */
    val carPrice = Transformations.map(carPriceMutable) {
        completeUiEvent()
        callSuccess(it)
    }

    val violationReportLiveData = Transformations.map(violationReportMutable) {
        completeUiEvent()
        callSuccess(it)
    }

    /**
     * Gets values only while callCarLiveData is observed, since that mapping is the sole writer.
     */
    val callCarFailLiveData = Transformations.map(callCarFailMutable) {
        it
    }

    val callCarMsgLiveData = Transformations.map(callCarMsgMutable) {
        it
    }

    /**
     * Rebuilds the ApiResult from its action field, so handleRefreshResult receives a success,
     * failure or error value. For example, action 1 with total 45 becomes success(data, 45), which
     * is passed along with the current pageNum and PAGE_SIZE 20. No completeUiEvent call is made
     * here, matching searchPoi, which never calls dispatchUiEvent.
     */
    val poiSearchLiveData = Transformations.map(poiSearchMutable) {
        return@map it.run {
            // 1: success, 2: failure, anything else: exception
            val result = when (action) {
                1 -> {
                    success(data, total)
                }
                2 -> {
                    failure(resultCode, failData, msg)
                }
                else -> {
                    error(httpCallException)
                }
            }
            handleRefreshResult(result, pageNum, PAGE_SIZE)
        }
    }

    val cityLiveData = Transformations.map(cityMutable) {
        completeUiEvent()
        callSuccess(it)
    }

    val carConfigLiveData = Transformations.map(carConfigMutable) {
        completeUiEvent()
        callSuccess(it)
    }

    val reasonsLiveData = Transformations.map(reasonsMutable) {
        completeUiEvent()
        callSuccess(it)
    }

    val violationOrderLiveData = Transformations.map(violationOrderMutable) {
        completeUiEvent()
        callSuccess(it)
    }



    /**
     * The load methods below all follow the same order: dispatchUiEvent first, then the repository
     * call with the matching holder. The paired completeUiEvent runs only when that holder's
     * mapped LiveData is observed and receives a value.
     */
    fun loadCarHome() {
        dispatchUiEvent()
        mCarPubRepo.getCarHomeInfo(carHomeMutable)
    }

    fun loadReasons() {
        dispatchUiEvent()
        mCarPubRepo.getCarApplyPage(reasonsMutable)
    }

    fun loadCarConfig() {
        dispatchUiEvent()
        mCarPubRepo.getCarConfig(carConfigMutable)
    }

    /**
     * params is forwarded as given, with no keys added, and the result reaches callCarLiveData.
     */
    fun loadCallCar(params: MutableMap<String, Any>) {
        dispatchUiEvent()
        mCarPubRepo.callCar(params, callCarMutable)
    }

    /**
     * Sends only the ApplyGuid key. The result is read from orderCallCar.
     */
    fun loadCarUrl(applyGuid: String) {
        val map = mapOf("ApplyGuid" to applyGuid)
        dispatchUiEvent()
        mCarPubRepo.orderCallCar(map, orderCallCarMutable)
    }

    /**
     * Uses the same single ApplyGuid key as loadCarUrl, but the result goes to orderCancel.
     */
    fun cancelOrder(applyGuid: String) {
        dispatchUiEvent()
        val map = mapOf("ApplyGuid" to applyGuid)
        mCarPubRepo.cancelCarOrder(map, orderCancelMutable)
    }

    /**
     * updateTime is sent unchanged under UpdateTime, and the result reaches cityLiveData.
     */
    fun loadCities(updateTime:String) {
        dispatchUiEvent()
        val map = mapOf("UpdateTime" to updateTime)
        mCarPubRepo.getCarCity(map, cityMutable)
    }

    fun searchPoi(
        searchInputContent: String? = null,
        cityName: String

    ) {
        // The query is stored before the request, so searchInputContent always holds the last
        // value searched, including null when the default is used. cityName has no default and
        // must always be given.
        this.searchInputContent = searchInputContent
        val app = CoreModule.getApplication()
        // The application from CoreModule is passed in alongside the query, the page and the page
        // size.
        mCarPubRepo.searchPoi(app, searchInputContent, cityName, pageNum, PAGE_SIZE, poiSearchMutable)
    }


    /*
     * 预估价格
     * */

    fun estimatePrice(
        departureTime: String,
        serviceTypes: List<Int>,
        useCarType: Int,
        startSite: String,
        startSiteLat: String,
        startSiteLng: String,
        endSite: String,
        endSiteLat: String,
        endSiteLng: String
    ) {
        // Each argument is sent unchanged under its capitalized key. serviceTypes goes in as a
        // list rather than a joined string.
        val map = mapOf(
            "DepartureTime" to departureTime,
            "ServiceTypes" to serviceTypes,
            "UseCarType" to useCarType,
            "StartSite" to startSite,
            "StartSiteLat" to startSiteLat,
            "StartSiteLng" to startSiteLng,
            "EndSite" to endSite,
            "EndSiteLat" to endSiteLat,
            "EndSiteLng" to endSiteLng
        )

        dispatchUiEvent()
        mCarPubRepo.getCarPrice(map, carPriceMutable)
    }

    /*
 * 创建订单
 * */

    fun createCarOrder(
        approvalId: String,
        controlTypeId: Int,
        passengerName: String,
        passengerMobile: String,
        useReason: String,
        reasonNote: String,
        useCarType: Int,
        serviceVehicleCodes: List<Int>,
        departureTime: String,
        startSite: String,
        startSiteLat: String,
        startSiteLng: String,
        endSite: String,
        endSiteLat: String,
        endSiteLng: String
    ) {
        // Builds the order request. serviceVehicleCodes is sent as a list, and every other field
        // goes in unchanged under its capitalized key.
        val map = mapOf(
            "ApprovalId" to approvalId,
            "ControlTypeId" to controlTypeId,
            "PassengerName" to passengerName,
            "PassengerMobile" to passengerMobile,
            "UseReason" to useReason,
            "ReasonNote" to reasonNote,
            "UseCarType" to useCarType,
            "ServiceVehicleCodes" to serviceVehicleCodes,
            "DepartureTime" to departureTime,
            "StartSite" to startSite,
            "StartSiteLat" to startSiteLat,
            "StartSiteLng" to startSiteLng,
            "EndSite" to endSite,
            "EndSiteLat" to endSiteLat,
            "EndSiteLng" to endSiteLng
        )
        dispatchUiEvent()
        // The response lands in carUrlMutable and is read through carUrl.
        mCarPubRepo.getCarAmapHomeUrl(map, carUrlMutable)
    }

    /*
     * 获取审批信息
     * */
    fun loadApproval(
        userId: String,
        companyGuid: String,
        departmentId: String
    ) {
        // BuinessType and UseScope are fixed values sent with every call rather than taken as
        // parameters. The key BuinessType is sent exactly as spelled here.
        val map = mapOf(
            "UserId" to userId,
            "CompanyGuid" to companyGuid,
            "BuinessType" to 16,
            "UseScope" to 1,
            "DepartmentId" to departmentId
        )
        dispatchUiEvent()
        mCarPubRepo.getApprovalProcess(map, approvalMutable)
    }

    //提交超标订单
    fun submitViolationOrder(violationInfos: List<OutStandard>,
                             useCarTypeId: Int,
                             passengerName: String,
                             passengerMobile: String,
                             serviceVehicleIds: List<Int>,
                             startSite: String,
                             startSiteLat: String,
                             startSiteLng: String,
                             endSite: String,
                             endSiteLat: String,
                             endSiteLng: String,
                             useReason: String,
                             reasonNote: String,
                             estimatedPrice: String,
                             violationReason: String,
                             violationReasonNote: String,
                             useCarTime: String?) {

        // Carries the same fields as submitViolationOrderNoTime plus EstimatedPrice. useCarTime
        // may be null, in which case the map holds a null UseCarTime value.
        val map = mapOf("ViolationInfos" to violationInfos,
            "UseCarTypeId" to useCarTypeId,
            "PassengerName" to passengerName,
            "PassengerMobile" to passengerMobile,
            "ServiceVehicleIds" to serviceVehicleIds,
            "StartSite" to startSite,
            "StartSiteLat" to startSiteLat,
            "StartSiteLng" to startSiteLng,
            "EndSite" to endSite,
            "EndSiteLat" to endSiteLat,
            "EndSiteLng" to endSiteLng,
            "UseReason" to useReason,
            "ReasonNote" to reasonNote,
            "EstimatedPrice" to estimatedPrice,
            "ViolationReason" to violationReason,
            "ViolationReasonNote" to violationReasonNote,
            "UseCarTime" to useCarTime)

        dispatchUiEvent()
        mCarPubRepo.postCarOrder(map, violationOrderMutable)
    }

    //提交超标订单
    fun submitViolationOrderNoTime(violationInfos: List<OutStandard>,
                             useCarTypeId: Int,
                             passengerName: String,
                             passengerMobile: String,
                             serviceVehicleIds: List<Int>,
                             startSite: String,
                             startSiteLat: String,
                             startSiteLng: String,
                             endSite: String,
                             endSiteLat: String,
                             endSiteLng: String,
                             useReason: String,
                             reasonNote: String,
                             violationReason: String,
                             violationReasonNote: String,
                             useCarTime: String?) {

        // Differs from submitViolationOrder only in leaving out EstimatedPrice. UseCarTime is
        // still included. Both methods post to violationOrderMutable, so their results arrive on
        // violationOrderLiveData with nothing to tell them apart.
        val map = mapOf("ViolationInfos" to violationInfos,
            "UseCarTypeId" to useCarTypeId,
            "PassengerName" to passengerName,
            "PassengerMobile" to passengerMobile,
            "ServiceVehicleIds" to serviceVehicleIds,
            "StartSite" to startSite,
            "StartSiteLat" to startSiteLat,
            "StartSiteLng" to startSiteLng,
            "EndSite" to endSite,
            "EndSiteLat" to endSiteLat,
            "EndSiteLng" to endSiteLng,
            "UseReason" to useReason,
            "ReasonNote" to reasonNote,
            "ViolationReason" to violationReason,
            "ViolationReasonNote" to violationReasonNote,
            "UseCarTime" to useCarTime)

        dispatchUiEvent()
        mCarPubRepo.postCarOrder(map, violationOrderMutable)
    }

    /**
     * Sends the violation details for the order identified by applyGuid through againPost. The
     * result is read from violationReportLiveData.
     */
    fun reportViolation(violationInfos: List<SpannerStr>,
                        applyGuid: String, violationReason: String,
                        violationReasonNote: String) {
        val map = mapOf("ViolationInfos" to violationInfos, "ApplyGuid" to applyGuid,
            "ViolationReason" to violationReason,
            "ViolationReasonNote" to violationReasonNote)
        dispatchUiEvent()
        mCarPubRepo.againPost(map, violationReportMutable)
    }





}
