/*
 * Loads common passenger data and submits passenger edits through one UserInfoRepository. Each
 * operation shows the waiting UI, then the repository posts into that operation's own source
 * LiveData. The matching mapped LiveData dismisses the waiting UI and unwraps the result through
 * callSuccess. Query results and edit results travel on separate streams, so observers must watch
 * both.
 */
package com.jaldavan.passenger.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.daldavel.commonlib.base.vm.BaseViewModel
import com.daldavel.commonlib.base.vm.handleHttpEvent as callSuccess
import com.daldavel.commonlib.base.vm.dismissLoading as dealWaitingUi
import com.daldavel.commonlib.base.vm.showLoading as showWaitingUi
import com.daldavel.commonlib.ext.ApiResult
import com.jaldavan.data.remote.UserInfoRepository
import com.jaldavan.entity.FlightTransPeopleBean

/**
 * Query common passenger data
 * Edit common passengers
 */
class PassengerDataViewModel : BaseViewModel() {

    private var passengerRepo = UserInfoRepository()

    /**
     * Query common passengers
     */
    private val passengerLiveData = MutableLiveData<ApiResult<FlightTransPeopleBean>>()

    /**
     * Edit common passengers
     */
    private val paramsLiveData = MutableLiveData<ApiResult<Map<String, Any?>>>()

    /**
     * Query common passengers
     */
    var passengerResult: LiveData<FlightTransPeopleBean> = Transformations.map(passengerLiveData) { input ->
        dealWaitingUi()
        // Like paramsResult, this mapping runs only while the LiveData has an active observer, so
        // the waiting UI is dismissed only then.
        callSuccess(input)
    }

    /**
     * Edit common passengers
     */
    var paramsResult: LiveData<Map<String, Any?>> = Transformations.map(paramsLiveData) { input ->
        dealWaitingUi()
        callSuccess(input)
    }

    /**
     * Query common passengers
     */
    fun loadPassengers() {
        showWaitingUi()
        // Sent empty, because the query carries no filter parameters.
        val params = mutableMapOf<String, Any?>()
        passengerRepo.loadCurrentUser(passengerLiveData, params)
    }

    /**
     * Calls editUserInfo. Its outcome arrives through paramsResult, not passengerResult.
     */
    fun editPassenger(params: Map<String, Any?>) {
        showWaitingUi()
        passengerRepo.editUserInfo(paramsLiveData, params)
    }
}
