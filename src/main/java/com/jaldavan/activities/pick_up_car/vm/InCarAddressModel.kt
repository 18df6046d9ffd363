/*
 * Runs place searches and coordinate lookups through InCarAddressRepo. poiSearch stores the query
 * and requests page pageNum of PAGE_SIZE results into a private LiveData. poiSearchLiveData
 * rewraps each result by its action and hands it to callSuccessPage together with the page values
 * current at that moment. getAddressInfo sends latitude and longitude, and its result is exposed
 * unchanged through addressInfo. Neither path calls showLoading or dismissLoading.
 */
package com.jaldavan.activities.pick_up_car.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.daldavel.commonlib.base.vm.BaseAndroidViewModel
import com.daldavel.commonlib.base.vm.handleListResult as callSuccessPage
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.error
import com.daldavel.commonlib.ext.failure
import com.daldavel.commonlib.ext.success
import com.jaldavan.activities.pick_up_car.repo.InCarAddressRepo
import com.jaldavan.car.model.PoiSearchModel

class InCarAddressModel(application: Application) : BaseAndroidViewModel(application) {

    var searchInputContent: String? = null

    /**
     * Starts at 1 and is read twice: when poiSearch sends a request and again when its result is
     * mapped. Changing it between the two makes callSuccessPage see the new page.
     */
    var pageNum = 1

    companion object {
        const val PAGE_SIZE = 20
    }

    private val inCarAddressRepo by lazy {
        InCarAddressRepo()
    }

    private val mPoiSearchLiveData = MutableLiveData<ApiResult<List<PoiSearchModel>>>()
    val poiSearchLiveData = Transformations.map(mPoiSearchLiveData) { input ->
        // 按请求状态重新包装结果，再交给分页处理
        val result = when (input.action) {
            ApiResult.ACTION_SUCCESS -> success(input.data, input.total)
            ApiResult.ACTION_FAILURE -> failure(input.resultCode, input.failData, input.msg)
            else -> error(input.httpCallException)
        }
        callSuccessPage(result, pageNum, PAGE_SIZE)
    }

    private val mAddressInfo = MutableLiveData<ApiResult<String>>()
    /**
     * A plain upcast with no map, so no result handling is applied to the address.
     */
    val addressInfo: LiveData<ApiResult<String>> = mAddressInfo


    fun getAddressInfo(lat: String, lng: String) {
        inCarAddressRepo.getAddressInfo(getApplication(), lat, lng, mAddressInfo)
    }

    /**
     * Stores the query, which defaults to null, on the model before requesting page pageNum.
     */
    fun poiSearch(searchInputContent: String? = null) {
        this.searchInputContent = searchInputContent
        inCarAddressRepo.poiSearch(
            getApplication(),
            searchInputContent,
            pageNum, PAGE_SIZE,
            mPoiSearchLiveData
        )
    }

}
