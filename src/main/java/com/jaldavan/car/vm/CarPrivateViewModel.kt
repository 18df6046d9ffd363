/*
 * Holds the screen state for private-car trips. Each public request method builds a map from its
 * arguments, shows the loading indicator and passes the map, with one private MutableLiveData, to
 * CarPrivateRepo, which delivers the ApiResult into that MutableLiveData. Each public LiveData is
 * a Transformations.map over one of those sources, so a request's result reaches observers only
 * through its paired LiveData. POI search results are shaped for paged lists using pageNum and
 * PAGE_SIZE. submitWithImages uploads pending pictures through OssUploader before sending the trip
 * submission.
 */
package com.jaldavan.car.vm

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.daldavel.commonlib.base.vm.BaseAndroidViewModel
import com.daldavel.commonlib.base.vm.RefreshListUiStatus
import com.daldavel.commonlib.base.vm.handleHttpEvent as callSuccess
import com.daldavel.commonlib.base.vm.dismissLoading
import com.daldavel.commonlib.base.vm.handleListResult as handlerPagingApiResultV2
import com.daldavel.commonlib.base.vm.showLoading
import com.daldavel.commonlib.base.vm.showLoading as showLoadingWithMessage
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.error
import com.daldavel.commonlib.ext.failure
import com.daldavel.commonlib.ext.success
import com.daldavel.commonlib.util.NumberUtils as DecimalUtil
import com.jaldavan.car.bean.Business
import com.jaldavan.car.bean.CarItem
import com.jaldavan.car.repository.CarPrivateRepo
import com.jaldavan.car.model.AddOverStopModel
import com.jaldavan.car.model.CarDetail
import com.jaldavan.car.model.CarPrivateHasTripByUserIdModel
import com.jaldavan.car.model.CarPrivateStartTripModel
import com.jaldavan.car.model.OssImg
import com.jaldavan.car.model.PoiSearchModel
import com.jaldavan.car.model.TripInfoListModel
import com.jaldavan.upload.OssUploader
import com.jaldavan.upload.UploadCallback
import com.jaldavan.utils.FilePathResolver
import java.util.UUID

class CarPrivateViewModel(application: Application) : BaseAndroidViewModel(application) {

    companion object {
        /**
         * Used both in the POI search request and when mapping its result, so the request and the
         * mapping always use the same page size.
         */
        const val PAGE_SIZE = 20
    }


    /**
     * Created on first use, so a view model that never sends a request never builds the
     * repository.
     */
    private val mCarPrivateRepo by lazy { CarPrivateRepo() }

    /**
     * The repository writes results into these private sources, and each one feeds exactly one
     * public LiveData below; being private, they are set only by this class and the repository it
     * hands them to.
     */
    private val startTripEvent = MutableLiveData<ApiResult<CarPrivateStartTripModel>>()
    private val hasTripEvent = MutableLiveData<ApiResult<CarPrivateHasTripByUserIdModel>>()
    private val poiSearchEvent = MutableLiveData<ApiResult<List<PoiSearchModel>>>()
    private val addOverStopEvent = MutableLiveData<ApiResult<AddOverStopModel>>()
    private val tripInfoListEvent = MutableLiveData<ApiResult<TripInfoListModel>>()
    private val updateLocationEvent = MutableLiveData<ApiResult<Any>>()
    private val carDetailEvent = MutableLiveData<ApiResult<CarDetail>>()
    private val changeLocationEvent = MutableLiveData<ApiResult<Any>>()
    private val submitEvent = MutableLiveData<ApiResult<Any>>()
    private val businessEvent = MutableLiveData<ApiResult<Business>>()

    /**
     * Set by searchPoi to the last key it sent, and null when that search had no key.
     */
    var searchInputContent: String? = null
    /**
     * Read by searchPoi when sending and again when its result is mapped, so it must still hold
     * the requested page when the response arrives; callers change it themselves, starting from 1.
     */
    var pageNum = 1

    /**
     * Receives the upload failure message from submitWithImages through postValue, which can be
     * called from any thread.
     */
    val messageLiveData = MutableLiveData<String>()


    /**
     * Every mapping here and below calls dismissLoading first, on success and failure alike, and
     * then uses the return of callSuccess as the value; Transformations.map runs the lambda only
     * while the mapped LiveData has an active observer.
     */
    val startTripLiveData: LiveData<CarPrivateStartTripModel?> =
        Transformations.map(startTripEvent) {
            dismissLoading()
            this.callSuccess(it)
        }

    val hasTripLiveData: LiveData<CarPrivateHasTripByUserIdModel?> =
        Transformations.map(hasTripEvent) {
            dismissLoading()
            this.callSuccess(it)
        }

    val poiSearchLiveData: LiveData<RefreshListUiStatus<PoiSearchModel>> =
        Transformations.map(poiSearchEvent) {
            dismissLoading()
            // Action 1 becomes a success carrying data and total, action 2 a failure with result
            // code, fail data and message, and any other action an error built from the HTTP
            // exception.
            val transFuncEvent = when (it.action) {
                1 -> success(it.data, it.total)
                2 -> failure(it.resultCode, it.failData, it.msg)
                else -> error(it.httpCallException)
            }
            // Paged with the current pageNum, so with pageNum 2 and PAGE_SIZE 20 the result is
            // treated as the second page of 20.
            this.handlerPagingApiResultV2(transFuncEvent, pageNum, PAGE_SIZE)
        }


    val addOverStopLiveData: LiveData<AddOverStopModel?> =
        Transformations.map(addOverStopEvent) {
            dismissLoading()
            this.callSuccess(it)
        }

    val updateLocationLiveData: LiveData<Any?> =
        Transformations.map(updateLocationEvent) {
            dismissLoading()
            this.callSuccess(it)
        }

    val tripInfoListLiveData: LiveData<TripInfoListModel?> =
        Transformations.map(tripInfoListEvent) {
            dismissLoading()
            this.callSuccess(it)
        }


    val changeLocationLiveData: LiveData<Any?> =
        Transformations.map(changeLocationEvent) {
            dismissLoading()
            this.callSuccess(it)
        }

    val carDetailLiveData: LiveData<CarDetail?> =
        Transformations.map(carDetailEvent) {
            dismissLoading()
            this.callSuccess(it)
        }


    val submitLiveData: LiveData<Any?> =
        Transformations.map(submitEvent) {
            dismissLoading()
            this.callSuccess(it)
        }


    val businessLiveData: LiveData<Business?> =
        Transformations.map(businessEvent) {
            dismissLoading()
            this.callSuccess(it)
        }


    fun requestHasTrip() {
        showLoading()
        mCarPrivateRepo.checkPrivateTrip(hasTripEvent)
    }


    fun loadCarDetail(orderId: String) {
        // The order id is sent under the OrderId key; the result arrives on carDetailEvent and
        // surfaces through carDetailLiveData.
        val map = mutableMapOf<String, String>("OrderId" to orderId)
        showLoading()
        mCarPrivateRepo.getCarDetail(map, carDetailEvent)
    }


    fun changeLocation(
        orderId: String,
        lat: String,
        lng: String,
        poiName: String,
        address: String
    ) {
        val map = mutableMapOf<String, Any>(
            "OrderId" to orderId,
            "Latitude" to DecimalUtil.round(lat.toDouble(), 6),
            "Longitude" to DecimalUtil.round(lng.toDouble(), 6),
            "LocationName" to poiName,
            "Address" to address
        )

        showLoading()
        // Sent through the repository's endTrip call; the response comes back on
        // changeLocationEvent, so observers of changeLocationLiveData see it.
        mCarPrivateRepo.endTrip(map, changeLocationEvent)
    }


    fun startTrip(
        poiName: String,
        address: String,
        departCityName: String,
        approvalId: String?,
        lat: Double,
        lng: Double
    ) {

        showLoading()
        // ApprovalId is added only when it is neither null nor empty, so either of those values
        // yields the five-key map below and any other value yields the six-key map.
        val map = if (approvalId != null && approvalId != "") {
            mutableMapOf<String, Any>(
                "ApprovalId" to approvalId,
                "Address" to address,
                "Longitude" to DecimalUtil.round(lng, 6),
                "Latitude" to DecimalUtil.round(lat, 6),
                "LocationName" to poiName,
                "CityName" to departCityName,
            )
        } else {
            mutableMapOf<String, Any>(
                "Address" to address,
                "Longitude" to DecimalUtil.round(lng, 6),
                "Latitude" to DecimalUtil.round(lat, 6),
                "LocationName" to poiName,
                "CityName" to departCityName,
            )
        }

        mCarPrivateRepo.startTrip(map, startTripEvent)
    }

    fun addOverStop(
        orderId: String,
        lat: String,
        lng: String,
        poiName: String,
        address: String
    ) {
        // Parsed and rounded in the same way as in changeLocation; the result arrives on
        // addOverStopEvent.
        val map = mutableMapOf<String, Any>(
            "OrderId" to orderId,
            "Latitude" to DecimalUtil.round(lat.toDouble(), 6),
            "Longitude" to DecimalUtil.round(lng.toDouble(), 6),
            "LocationName" to poiName,
            "Address" to address
        )
        showLoading()
        mCarPrivateRepo.addOverStop(map, addOverStopEvent)

    }


    fun loadTripInfoList(orderId: String) {
        val map = mutableMapOf<String, String>("OrderId" to orderId)
        showLoading()
        mCarPrivateRepo.getTripInfoList(map, tripInfoListEvent)
    }


    fun searchPoi(type: Int, lat: Double, lng: Double, key: String? = null) {
        showLoading()

        // Stored before the request, so the field always matches the key of the search that was
        // sent last.
        searchInputContent = key

        // pageNum is read at call time, and the result returns on poiSearchEvent.
        mCarPrivateRepo.searchPoi(
            getApplication(),
            key,
            pageNum,
            PAGE_SIZE,
            type,
            lat,
            lng,
            poiSearchEvent
        )
    }


    fun updateLocation(
        id: String, lat: String, lng: String, address: String,
        locationName: String
    ) {
        // Unlike changeLocation and addOverStop, latitude and longitude are sent as the given
        // strings, with no parsing or rounding.
        val map = mutableMapOf<String, Any>(
            "LocationId" to id,
            "Address" to address,
            "LocationName" to locationName,
            "Latitude" to lat,
            "Longitude" to lng
        )

        showLoading()
        mCarPrivateRepo.addAdjustLocation(map, updateLocationEvent)

    }


    fun loadBusiness(pageSize: Int, pageIndex: Int, reqType: Int, orderType: Int) {
        // Paging values come from the caller rather than from pageNum or PAGE_SIZE, so business
        // list paging is independent of POI search paging.
        val map = mutableMapOf<String, Int>(
            "PageSize" to pageSize,
            "PageIndex" to pageIndex,
            "ReqType" to reqType,
            "OrderType" to orderType
        )

        showLoading()
        mCarPrivateRepo.getBusinessList(map, businessEvent)
    }


    /**
     *
     * 先上传尚未上传的图片, 全部处理完后提交行程
     *
     * @param roadAllowance 路程补贴
     * @param parkAllowance 停车费
     */
    fun submitWithImages(
        activity: Activity,
        bucket: String,
        endpoint: String,
        aesCrypt: String,
        secret: String,
        securityToken: String,
        ossList: List<CarItem>,
        orderId: String,
        roadAllowance: String,
        parkAllowance: String,
    ) {
        // The loading indicator stays visible until submitLiveData maps the response or an upload
        // failure is reported.
        showLoadingWithMessage("提交中")
        // count tracks how many items of ossList have been handled, and the submission or the
        // failure message is sent once it equals ossList.size; isUploadFail records any failed
        // upload; ossImgList collects both already-stored and newly uploaded images.
        var count = 0
        var isUploadFail = false
        val ossImgList = arrayListOf<OssImg>()

        if (ossList.isNotEmpty()) {

            ossList.forEach { bean ->


                if (bean.objectName != "") {
                    // Items with a non-empty objectName go straight into the list and are counted
                    // by the else branch below.
                    ossImgList.add(OssImg(bean.objectName, bean.count))
                }

                // Only items with a non-zero itemType and no objectName are uploaded; an item with
                // itemType 0 and no objectName is counted but adds nothing to ossImgList.
                if (bean.itemType!=0&&bean.objectName == "") {


                    // bean.uri must be a Uri; the cast throws otherwise, including when it is
                    // null.
                    val path =
                        FilePathResolver(activity).getPath(bean.uri as Uri)


                    // A timestamp plus a random UUID gives each upload its own object name, so two
                    // items uploaded in the same millisecond still get different names.
                    val objectName = "IMAGE_" + System.currentTimeMillis() + "_" + UUID.randomUUID()

                    val ossUploader = OssUploader.getInstance(activity)
                    ossUploader.upload(
                        activity,
                        bucket,
                        endpoint,
                        aesCrypt,
                        secret,
                        securityToken,
                        path,
                        objectName,
                        object : UploadCallback {
                            override fun onProgress(progress: Int) {
                                Log.e("dev", "")
                            }

                            override fun onSuccess() {
                                // Example: with three items, where one already has an objectName,
                                // one is uploaded and one has itemType 0 and no objectName, count
                                // reaches 3 here and the submission carries two OssImg entries.
                                count++
                                ossImgList.add(OssImg(objectName, bean.count))
                                Log.e("dev", "图片上传成功")
                                if (count == ossList.size) {

                                    if (isUploadFail) {
                                        // dismissLoading is posted to the UI thread and the
                                        // message uses postValue, so both work on whichever thread
                                        // the uploader calls back.
                                        activity.runOnUiThread { dismissLoading() }
                                        messageLiveData.postValue("图片上传失败,请重试")
                                    } else {
                                        val map =
                                            mutableMapOf<String, Any>(
                                                "TripOrder" to orderId,
                                                "OssImgs" to ossImgList,
                                                "RoadAllowance" to roadAllowance,
                                                "ParkAllowance" to parkAllowance,
                                            )

                                        // The result arrives on submitEvent and surfaces through
                                        // submitLiveData, whose mapping dismisses the loading
                                        // indicator.
                                        mCarPrivateRepo.submitApply(map, submitEvent)

                                    }
                                }
                            }

                            override fun onFailure() {
                                // A failure is counted like a success so the total can still reach
                                // ossList.size, and the flag makes the final check report the
                                // failure instead of submitting.
                                count++

                                isUploadFail = true
                                Log.e("dev", "图片上传失败")
                                if (count == ossList.size) {

                                    if (isUploadFail) {
                                        activity.runOnUiThread { dismissLoading() }
                                        messageLiveData.postValue("图片上传失败,请重试")
                                    } else {
                                        val map =
                                            mutableMapOf<String, Any>(
                                                "TripOrder" to orderId,
                                                "RoadAllowance" to roadAllowance,
                                                "ParkAllowance" to parkAllowance,
                                                "OssImgs" to ossImgList
                                            )

                                        mCarPrivateRepo.submitApply(map, submitEvent)
                                    }
                                }
                            }


                        })
                } else {
                    // Already-stored and skipped items are counted immediately; the submission is
                    // sent from here only when this item is the one that brings count to
                    // ossList.size.
                    count++
                    if (count == ossList.size) {
                        val map =
                            mutableMapOf<String, Any>(
                                "TripOrder" to orderId,
                                "RoadAllowance" to roadAllowance,
                                "ParkAllowance" to parkAllowance,
                                "OssImgs" to ossImgList
                            )

                        mCarPrivateRepo.submitApply(map, submitEvent)
                    }
                }
            }
        } else {
            // With no items there is nothing to upload, so the submission is sent immediately with
            // an empty OssImgs list.
            val map =
                mutableMapOf<String, Any>(
                    "TripOrder" to orderId,
                    "RoadAllowance" to roadAllowance,
                    "ParkAllowance" to parkAllowance,
                    "OssImgs" to ossImgList
                )


            mCarPrivateRepo.submitApply(map, submitEvent)

        }

    }
}
