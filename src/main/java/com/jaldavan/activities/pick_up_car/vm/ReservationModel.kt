/*
 * Backs the car reservation flow with four server requests: the booking page data, the reservation
 * for a use time, a price quote and the final order submission. Each request method shows the
 * loading indicator, builds a string-keyed parameter map and passes it, with a private
 * MutableLiveData, to ReservationRepo. The matching public LiveData, built with
 * Transformations.map, dismisses loading and unwraps the ApiResult through handleHttpEvent. Those
 * transforms only run while the public LiveData is observed, so a screen has to observe the field
 * for the loading indicator to be hidden.
 */
package com.jaldavan.activities.pick_up_car.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.daldavel.commonlib.base.vm.BaseAndroidViewModel
import com.daldavel.commonlib.base.vm.handleHttpEvent as callSuccess
import com.daldavel.commonlib.base.vm.dismissLoading as hideLoading
import com.daldavel.commonlib.base.vm.showLoading
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.util.NumberUtils as NumberUtil
import com.jaldavan.activities.pick_up_car.bean.CarAll
import com.jaldavan.activities.pick_up_car.bean.CarPrice
import com.jaldavan.activities.pick_up_car.bean.ReservationCar
import com.jaldavan.activities.pick_up_car.repo.ReservationRepo

class ReservationModel(application: Application) : BaseAndroidViewModel(application) {
    private val mCarInfo = MutableLiveData<ApiResult<CarAll>>()
    val carInfo: LiveData<CarAll?> = Transformations.map(mCarInfo) {
        hideLoading()
        callSuccess(it)
    }

    private val mReservationCar = MutableLiveData<ApiResult<ReservationCar>>()
    val reservationCar: LiveData<ReservationCar?> = Transformations.map(mReservationCar) {
        hideLoading()
        callSuccess(it)
    }


    private val mCarPrice = MutableLiveData<ApiResult<CarPrice>>()
    val carPrice: LiveData<CarPrice?> = Transformations.map(mCarPrice) {
        hideLoading()
        callSuccess(it)
    }

    /**
     * The result type is left as Any, so observers of orderPost receive whatever handleHttpEvent
     * returns, typed Any?.
     */
    private val mOrderPost = MutableLiveData<ApiResult<Any>>()
    val orderPost: LiveData<Any?> = Transformations.map(mOrderPost) {
        hideLoading()
        callSuccess(it)
    }

    /**
     * Built on the first request call and reused for every later request made through this model.
     */
    private val mReservationRepo by lazy {
        ReservationRepo()
    }

    /**
     * Sends no parameters; the response reaches the screen through carInfo.
     */
    fun getMakePageDetail() {
        showLoading()
        mReservationRepo.getMakePageDetail(mCarInfo)
    }


    fun getReservationCar(
        UseTime: String
    ) {
        // UseTime is passed through as given; no format check happens here.
        showLoading()
        val map = mapOf(Pair("UseTime", UseTime))
        mReservationRepo.getReservationCar(map, mReservationCar)
    }

    fun getCarPrice(
        carGuid: String,
        startLongitude: String,
        startLatitude: String,
        endLongitude: String,
        endLatitude: String,
        ticketCode: String
    ) {
        showLoading()
        // Coordinates are sent with 6 decimal places
        if (ticketCode.isEmpty()) {
            // An empty ticketCode leaves the TicketCode key out entirely rather than sending an
            // empty value.
            val map = mapOf(
                Pair("CarGuid", carGuid),
                Pair(
                    "StartLongitude",
                    NumberUtil.formatDecimal(startLongitude.toDouble(), 6)
                ),
                Pair(
                    "StartLatitude",
                    NumberUtil.formatDecimal(startLatitude.toDouble(), 6)
                ),
                Pair("EndLongitude", NumberUtil.formatDecimal(endLongitude.toDouble(), 6)),
                Pair("EndLatitude", NumberUtil.formatDecimal(endLatitude.toDouble(), 6))

            )
            mReservationRepo.getCarPrice(map, mCarPrice)
        } else {
            val map = mapOf(
                Pair("CarGuid", carGuid),
                Pair(
                    "StartLongitude",
                    NumberUtil.formatDecimal(startLongitude.toDouble(), 6)
                ),
                Pair(
                    "StartLatitude",
                    NumberUtil.formatDecimal(startLatitude.toDouble(), 6)
                ),
                Pair("EndLongitude", NumberUtil.formatDecimal(endLongitude.toDouble(), 6)),
                Pair("EndLatitude", NumberUtil.formatDecimal(endLatitude.toDouble(), 6)),
                Pair("TicketCode", ticketCode)
            )
            mReservationRepo.getCarPrice(map, mCarPrice)
        }

    }

    /**
     * Submits the order with the same coordinate handling as getCarPrice; the map mixes Int values
     * (OrderTypeId, TypeId) with strings, so it is typed Map<String, Any> when handed to the
     * repository.
     */
    fun getOrderPost(
        orderTypeId: Int,
        carGuid: String,
        typeId: Int,
        useTime: String,
        startSite: String,
        startLongitude: String,
        startLatitude: String,
        endSite: String,
        endLongitude: String,
        endLatitude: String,
        contactsName: String,
        contactsPhone: String,
        ticketCode: String
    ) {
        showLoading()
        if (ticketCode.isEmpty()) {
            // TicketCode is added only when ticketCode is non-empty, the same rule as in the price
            // request.
            val map = mapOf(
                Pair("OrderTypeId", orderTypeId),
                Pair("CarGuid", carGuid),
                Pair("TypeId", typeId),
                Pair("UseTime", useTime),
                Pair("StartSite", startSite),
                Pair(
                    "StartLongitude",
                    NumberUtil.formatDecimal(startLongitude.toDouble(), 6)
                ),
                Pair(
                    "StartLatitude",
                    NumberUtil.formatDecimal(startLatitude.toDouble(), 6)
                ),
                Pair("EndSite", endSite),
                Pair("EndLongitude", NumberUtil.formatDecimal(endLongitude.toDouble(), 6)),
                Pair("EndLatitude", NumberUtil.formatDecimal(endLatitude.toDouble(), 6)),
                Pair("ContactsName", contactsName),
                Pair("ContactsPhone", contactsPhone)

            )
            mReservationRepo.getOrderPost(map, mOrderPost)
        } else {
            val map = mapOf(
                Pair("OrderTypeId", orderTypeId),
                Pair("CarGuid", carGuid),
                Pair("TypeId", typeId),
                Pair("UseTime", useTime),
                Pair("StartSite", startSite),
                Pair(
                    "StartLongitude",
                    NumberUtil.formatDecimal(startLongitude.toDouble(), 6)
                ),
                Pair(
                    "StartLatitude",
                    NumberUtil.formatDecimal(startLatitude.toDouble(), 6)
                ),
                Pair("EndSite", endSite),
                Pair("EndLongitude", NumberUtil.formatDecimal(endLongitude.toDouble(), 6)),
                Pair("EndLatitude", NumberUtil.formatDecimal(endLatitude.toDouble(), 6)),
                Pair("ContactsName", contactsName),
                Pair("ContactsPhone", contactsPhone),
                Pair("TicketCode", ticketCode)
            )
            mReservationRepo.getOrderPost(map, mOrderPost)
        }


    }
}
