/*
 * Exposes history and POI address lists to the UI. loadHistory shows a loading indicator and has
 * the repo post into a private LiveData; historyAddresses maps that result, dismisses loading and
 * unwraps the ApiResult through callSuccess. searchAddress has the repo post POI results, which
 * poiAddresses passes through unchanged.
 */
package com.jaldavan.travelmanagement.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.daldavel.commonlib.base.vm.BaseAndroidViewModel
import com.daldavel.commonlib.base.vm.handleHttpEvent as callSuccess
import com.daldavel.commonlib.base.vm.dismissLoading
import com.daldavel.commonlib.base.vm.showLoading
import com.daldavel.commonlib.ext.ApiResult
import com.jaldavan.travelmanagement.model.TravelAddressModel
import com.jaldavan.travelmanagement.repo.TravelManagerAddressRepo

/**
 * @file : TravelManagerAddressSearchVM.kt
 * @description : 出行人地址搜索ViewModel
 */
class TravelManagerAddressSearchVM(application: Application) : BaseAndroidViewModel(application) {

    private val mTravelManagerAddressRepo by lazy { TravelManagerAddressRepo() }

    private val mPoiResult = MutableLiveData<List<TravelAddressModel>>()

    private val mHistoryResult = MutableLiveData<ApiResult<List<TravelAddressModel>>>()

    /**
     * Transformations.map runs only while historyAddresses has an active observer, so loading is
     * dismissed only if the UI is observing it.
     */
    val historyAddresses: LiveData<List<TravelAddressModel>> = Transformations.map(mHistoryResult) {
        dismissLoading()
        return@map callSuccess(it)
    }

    val poiAddresses: LiveData<List<TravelAddressModel>> = Transformations.map(mPoiResult) {
        return@map it
    }

    /**
     * 加载历史地址
     */
    fun loadHistory() {
        showLoading()
        mTravelManagerAddressRepo.fetchHistory(mHistoryResult)
    }

    /**
     * 搜索POI地址
     */
    fun searchAddress(inputText: String) {
        mTravelManagerAddressRepo.searchPoi(getApplication(), inputText, mPoiResult)
    }

}
