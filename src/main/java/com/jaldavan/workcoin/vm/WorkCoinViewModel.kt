/*
 * Holds the work-coin screen data: each load method hands one private MutableLiveData to
 * WorkCoinRepository, which fills it, and a public LiveData maps that holder for observers. The
 * explain, mine and flight-explain results call hideLoading and unwrap through callSuccess,
 * pairing with showLoading in their load methods. The hotel and flight results pass the raw
 * ApiResult on without touching loading. The detail list is paged: setting pageIndex reloads the
 * last type given to loadPage, and detailPage turns each response into a RefreshListUiStatus.
 */
package com.jaldavan.workcoin.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.daldavel.commonlib.base.vm.BaseViewModel
import com.daldavel.commonlib.base.vm.RefreshListUiStatus
import com.daldavel.commonlib.base.vm.handleHttpEvent as callSuccess
import com.daldavel.commonlib.base.vm.handleListResult as handleRefreshResult
import com.daldavel.commonlib.base.vm.dismissLoading as hideLoading
import com.daldavel.commonlib.base.vm.showLoading
import com.daldavel.commonlib.ext.ApiResult
import com.jaldavan.workcoin.repository.WorkCoinRepository
import com.jaldavan.workcoin.model.FlightDetailWorkCoinModel
import com.jaldavan.workcoin.model.HotelDetailWorkCoinModel
import com.jaldavan.workcoin.model.MineWorkCoinModel
import com.jaldavan.workcoin.model.WorkCoinDetailModel
import com.jaldavan.workcoin.model.WorkCoinExplainModel
import kotlin.properties.Delegates

class WorkCoinViewModel : BaseViewModel() {

  companion object {
    /**
     * Sent with each detail request and passed to handleRefreshResult, so both use the same page
     * size.
     */
    const val PAGE_SIZE = 15
  }

  private val explainData = MutableLiveData<ApiResult<WorkCoinExplainModel>>()
  private val hotelDetailData = MutableLiveData<ApiResult<HotelDetailWorkCoinModel>>()
  private val flightExplainData = MutableLiveData<ApiResult<WorkCoinExplainModel>>()
  private val flightSearchData = MutableLiveData<ApiResult<Map<String, Any?>>>()
  private val flightNumberSearchData = MutableLiveData<ApiResult<Map<String, Any?>>>()
  private val flightDetailData = MutableLiveData<ApiResult<FlightDetailWorkCoinModel>>()
  private val mineData = MutableLiveData<ApiResult<MineWorkCoinModel>>()
  private val detailListData = MutableLiveData<ApiResult<List<WorkCoinDetailModel>>>()

  private val repository = WorkCoinRepository()
  /**
   * Stored by loadPage so the pageIndex observer reloads the same list; before any loadPage call
   * it is 0.
   */
  private var type = 0

  // Changing the page reloads the detail list for the current type
  var pageIndex: Int by Delegates.observable(1) { _, _, _ ->
    loadPage(type)
  }

  /**
   * Runs when the repository posts to explainData, so loading is dismissed for success and failure
   * alike.
   */
  var explainResult: LiveData<WorkCoinExplainModel> = Transformations.map(explainData) {
    hideLoading()
    callSuccess(it)
  }

  /**
   * Shows no loading, so the observer handles the ApiResult itself.
   */
  var hotelDetailResult: LiveData<ApiResult<HotelDetailWorkCoinModel>> = Transformations.map(hotelDetailData) { it }

  var mineResult: LiveData<MineWorkCoinModel> = Transformations.map(mineData) {
    hideLoading()
    callSuccess(it)
  }

  var flightExplainResult: LiveData<WorkCoinExplainModel> = Transformations.map(flightExplainData) {
    hideLoading()
    callSuccess(it)
  }

  /**
   * Both flight searches use getFlightAmount, but separate holders keep the plain search and the
   * flight-number search results apart.
   */
  var flightSearchResult: LiveData<ApiResult<Map<String, Any?>>> = Transformations.map(flightSearchData) { it }
  var flightNumberSearchResult: LiveData<ApiResult<Map<String, Any?>>> = Transformations.map(flightNumberSearchData) { it }
  var flightDetailResult: LiveData<ApiResult<FlightDetailWorkCoinModel>> = Transformations.map(flightDetailData) { it }

  fun loadExplain() {
    showLoading()
    repository.getHotelExplain(explainData)
  }

  fun loadHotelDetail(orderId: String) {
    repository.getHotelRewardDetail(hotelDetailData, orderId)
  }

  fun loadMineData() {
    showLoading()
    repository.getMineWorkCoin(mineData)
  }

  fun loadFlightExplain() {
    showLoading()
    repository.getFlightExplain(flightExplainData)
  }

  fun loadFlightSearch(tripType: Int, flightSearchCacheKey: String, isTravelApproval: Int) {
    // linkedMapOf keeps the keys in insertion order.
    val params = linkedMapOf<String, Any?>(
      "TripType" to tripType,
      "FlightSearchCacheKey" to flightSearchCacheKey,
      "IsTravelApproval" to isTravelApproval
    )
    repository.getFlightAmount(params, flightSearchData)
  }

  fun loadFlightNumberSearch(
    tripType: Int,
    flightSearchCacheKey: String,
    flightNumber: String,
    isTravelApproval: Int
  ) {
    val params = linkedMapOf<String, Any?>(
      "TripType" to tripType,
      "FlightSearchCacheKey" to flightSearchCacheKey,
      "FlightNumber" to flightNumber,
      "IsTravelApproval" to isTravelApproval
    )
    repository.getFlightAmount(params, flightNumberSearchData)
  }

  fun loadFlightDetail(orderGuid: String) {
    repository.getFlightWorkCoinDetail(orderGuid, flightDetailData)
  }

  fun loadPage(type: Int) {
    showLoading()
    this.type = type
    // Called from the pageIndex observer, this reads the new value, since observable runs its
    // callback after assignment; setting pageIndex = 2 requests page 2 of the stored type.
    repository.getWorkCoinDetails(type, pageIndex, PAGE_SIZE, detailListData)
  }

  /**
   * pageIndex is read when the response arrives, so changing it again before then pairs the result
   * with the newer page number.
   */
  val detailPage: LiveData<RefreshListUiStatus<WorkCoinDetailModel>> = Transformations.map(detailListData) { input ->
    hideLoading()
    handleRefreshResult(input, pageIndex, PAGE_SIZE)
  }
}
