/*
 * Loads addresses for the picker from two sources and reports them through LiveData that the
 * caller supplies. searchPoi runs an asynchronous map POI keyword search and converts the hits to
 * TravelAddressModel. fetchHistory asks the server for history addresses and wraps the outcome in
 * ApiResult. Neither method returns a value, so callers observe the LiveData they pass in.
 */
package com.jaldavan.travelmanagement.repo

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.http.ApiClient
import app.http.HttpCallback
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.error
import com.daldavel.commonlib.ext.failure
import com.daldavel.commonlib.ext.success
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.util.GsonUtils
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.travelmanagement.model.TravelAddressModel

class TravelManagerAddressRepo {
	fun searchPoi(application: Application, inputText: String, liveData: MutableLiveData<List<TravelAddressModel>>) {
		//位置检索
		val query = PoiSearch.Query(inputText, "", "")
		// Only one page of at most 20 hits is requested, and no later pages are fetched.
		query.pageSize = 20
		val poiSearch = PoiSearch(application, query)
		poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
			override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {
			}

			override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
				// A failed search leaves the LiveData unchanged, so observers see no update rather
				// than an empty list.
				if (rCode != AMapException.CODE_AMAP_SUCCESS) return

				val list = poiResult?.pois
				if (list != null && !list.isEmpty()) {
					val searchList = ArrayList<TravelAddressModel>()

					for (item in list) {
						// Coordinates are stored as decimal strings.
						val latitude = item.latLonPoint.latitude.toString()
						val longitude = item.latLonPoint.longitude.toString()
						val addrName = item.title
						val province = item.provinceName
						val cityName = item.cityName
						val adName = item.adName
						// Example: the snippet "Road 5" with the city "Hangzhou" becomes
						// "HangzhouRoad 5", with no separator. A snippet that already contains the
						// city stays as is, and an empty snippet leaves just the city name.
						var addrDetail = item.snippet
						// 详细地址不含城市名时在前面补上城市名
						addrDetail = if (!TextUtils.isEmpty(addrDetail) && !TextUtils.isEmpty(cityName)
							&& addrDetail.contains(cityName)) addrDetail else cityName.orEmpty() + addrDetail.orEmpty()

						val model = TravelAddressModel(latitude, longitude, addrName, addrDetail, 0, province, cityName, adName)

						searchList.add(model)
					}

					liveData.value = searchList
				} else {
					// Null or empty results post an empty list, which observers can tell apart
					// from a failed search.
					liveData.value = ArrayList()
				}
			}
		})
		poiSearch.searchPOIAsyn()
	}

	fun fetchHistory(liveData: MutableLiveData<ApiResult<List<TravelAddressModel>>>) {
		val params = LinkedHashMap<String, Any>()
		// Sends an empty parameter map. Each of the three callbacks posts exactly one ApiResult to
		// liveData.
		ApiClient.getInstance().execute(ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.GET_HIS_LOCATION), params), object : HttpCallback {
			override fun onFail(resultCode: String, data: String, msg: String) {
				liveData.value = failure(resultCode, data, msg)
			}

			override fun onNetFail(e: HttpCallException) {
				liveData.value = error(e)
			}

			override fun onSuccess(data: String, total: String) {
				// Parses data as a JSON array of TravelAddressModel and passes total through
				// unchanged.
				val list = GsonUtils.jsonToList(data, TravelAddressModel::class.java)
				liveData.value = success(list, total)
			}
		})
	}

}
