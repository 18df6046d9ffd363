/*
 * Wraps the chartered-car network requests. Each public get method calls callStart and then passes
 * CharteredCarRepo its parameters plus a private MutableLiveData. Whatever lands there reaches the
 * screen through a Transformations.map view, which calls callEnd and then returns callSuccess
 * applied to the ApiResult. Transformations.map only runs for an observed source, so a request's
 * callEnd and callSuccess happen only once the screen observes the matching public LiveData.
 */
package com.jaldavan.activities.pick_up_car.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.daldavel.commonlib.base.vm.BaseAndroidViewModel
import com.daldavel.commonlib.base.vm.dismissLoading as callEnd
import com.daldavel.commonlib.base.vm.showLoading as callStart
import com.daldavel.commonlib.base.vm.handleHttpEvent as callSuccess
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.util.NumberUtils as NumberUtil
import com.jaldavan.activities.pick_up_car.bean.CharteredCar
import com.jaldavan.activities.pick_up_car.bean.CharteredCarTime
import com.jaldavan.activities.pick_up_car.bean.TicketPrice
import com.jaldavan.activities.pick_up_car.repo.CharteredCarRepo

class CharteredCarModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Lazy, so the repo is only built when the first request method runs.
     */
    private val mCharteredCarRepo by lazy {
        CharteredCarRepo()
    }

    /**
     * 包车详情接口
     */
    private val mCharteredCarInfo = MutableLiveData<ApiResult<CharteredCar>>()

    /**
     * Runs once for each ApiResult posted to mCharteredCarInfo. callEnd comes before callSuccess,
     * so the loading opened by getCharteredCarDetail is closed even when callSuccess handles a
     * failure.
     */
    val charteredCarInfo = Transformations.map(mCharteredCarInfo) { input ->
        callEnd()
        callSuccess(input)
    }


    /**
     * 下单接口
     */
    private val mOrderPost = MutableLiveData<ApiResult<Any>>()
    /**
     * Observers receive whatever callSuccess returns for the order result, not the raw ApiResult.
     */
    val orderPost = Transformations.map(mOrderPost) { input ->
        callEnd()
        callSuccess(input)
    }


    /**
     *包车时间信息列表接口
     */
    private val mCharteredCar = MutableLiveData<ApiResult<CharteredCarTime>>()
    val charteredCar = Transformations.map(mCharteredCar) { input ->
        callEnd()
        callSuccess(input)
    }


    /**
     *余票接口
     */
    private val mTicket = MutableLiveData<ApiResult<TicketPrice>>()
    val ticket = Transformations.map(mTicket) { input ->
        callEnd()
        callSuccess(input)
    }

    /**
     *包车时间信息列表接口
     * @param UseTime  使用时间
     */
    fun getCharteredCar(UseTime: String) {
        callStart()
        // The time string is sent unchanged as the only entry, under the "UseTime" key.
        val map = mapOf("UseTime" to UseTime)
        mCharteredCarRepo.getCharteredCar(map, mCharteredCar)
    }


    /**
     *包车详情接口
     */
    fun getCharteredCarDetail() {
        callStart()
        mCharteredCarRepo.getCharteredCarDetail(mCharteredCarInfo)
    }


    /**
     *下单接口
     */
    fun getOrderPost(
        carGuid: String,
        typeId: Int,
        useTime: String,
        startSite: String,
        startLongitude: String,
        startLatitude: String,
        contactsName: String,
        contactsPhone: String,
        ticketCode: String,
    ) {
        callStart()
        if (ticketCode.isEmpty()) {
            val map = mapOf(
                "CarGuid" to carGuid,
                "OrderTypeId" to typeId,
                "UseTime" to useTime,
                "StartSite" to startSite,
                "StartLongitude" to NumberUtil.round(startLongitude.toDouble(), 6),
                "StartLatitude" to NumberUtil.round(startLatitude.toDouble(), 6),
                "ContactsName" to contactsName,
                "ContactsPhone" to contactsPhone
            )
            mCharteredCarRepo.getOrderPost(
                map, mOrderPost
            )
        } else {
            val map = mapOf(
                "CarGuid" to carGuid,
                "OrderTypeId" to typeId,
                "UseTime" to useTime,
                "StartSite" to startSite,
                "StartLongitude" to NumberUtil.round(startLongitude.toDouble(), 6),
                "StartLatitude" to NumberUtil.round(startLatitude.toDouble(), 6),
                "ContactsName" to contactsName,
                "ContactsPhone" to contactsPhone,
                "TicketCode" to ticketCode
            )
            mCharteredCarRepo.getOrderPost(
                map, mOrderPost
            )
        }
    }


}
