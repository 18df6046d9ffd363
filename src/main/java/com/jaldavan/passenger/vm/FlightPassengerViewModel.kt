/*
 * Sends a caller-chosen URL and parameters as a generic request and exposes the reply as a
 * PassengerQuery. submitRequest shows the waiting UI before the repository posts into
 * submitLiveData. resultLiveData then dismisses the waiting UI and unwraps each result through
 * callSuccess.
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
import com.jaldavan.data.remote.GenericRepository as FlightPassengerRepo
import com.jaldavan.passenger.model.PassengerQuery

class FlightPassengerViewModel : BaseViewModel() {

    private val submitLiveData = MutableLiveData<ApiResult<PassengerQuery>>()

    var resultLiveData: LiveData<PassengerQuery> = Transformations.map(submitLiveData) { input ->
        dealWaitingUi()
        callSuccess(input)
    }

    /**
     * Created on the first submitRequest call, not together with the view model.
     */
    private val flightPassengerRepo by lazy { FlightPassengerRepo() }

    fun submitRequest(params: HashMap<String, Any?>, url: String) {
        showWaitingUi()
        flightPassengerRepo.requestGeneric(params, url, submitLiveData)
    }
}
