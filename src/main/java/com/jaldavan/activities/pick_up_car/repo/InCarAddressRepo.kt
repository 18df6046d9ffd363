/*
 * Wraps AMap search services: reverse geocoding of a coordinate pair, and paged keyword POI search
 * limited to one fixed city. Each method builds a query, registers a listener on a new search
 * object bound to the Application, and starts the request asynchronously. The POI path turns the
 * listener's result code and items into an ApiResult on the caller's LiveData. A new search object
 * is created on every call, so requests share nothing.
 */
package com.jaldavan.activities.pick_up_car.repo

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.error
import com.daldavel.commonlib.ext.failure
import com.daldavel.commonlib.ext.success
import com.daldavel.commonlib.http.exception.ErrorMapper
import com.jaldavan.car.model.PoiSearchModel
import java.net.ConnectException

class InCarAddressRepo {
    fun getAddressInfo(application: Application, lat: String, lon: String, liveData: MutableLiveData<ApiResult<String>>) {
        val latLonPoint = LatLonPoint(lat.toDouble(), lon.toDouble())
        val range = "200".toFloat()
        // GeocodeSearch.AMAP marks the point as being in AMap's own coordinate system, and the
        // search radius is 200.
        val query = RegeocodeQuery(latLonPoint, range, GeocodeSearch.AMAP)

        val geocoderSearch =  GeocodeSearch(application)
        geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
            }

            override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
            }
        }
        )
        geocoderSearch.getFromLocationAsyn(query)
    }

    fun poiSearch(application: Application, inputContent: String?, pageNum: Int, pageSize: Int, liveData: MutableLiveData<ApiResult<List<PoiSearchModel>>>) {
        // An empty category and a fixed city name narrow the keyword search, and a null
        // inputContent is passed to the query as it is.
        val poiQuery = PoiSearch.Query(inputContent, "", "杭州")
        val poiSearch =  PoiSearch(application, poiQuery)
        poiQuery.pageSize = pageSize
        // Paging has to be set before searchPOIAsyn below starts the request.
        poiQuery.pageNum = pageNum
        poiSearch.setOnPoiSearchListener(object: PoiSearch.OnPoiSearchListener{
            override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
                // These search error codes are reported as a connection failure
                if(rCode == 1802){
                    val httpE = ErrorMapper.getInstance().toHttpCallException(ConnectException())
                    liveData.value = error(httpE)
                    return
                } else if(rCode == 1804){
                    val httpE = ErrorMapper.getInstance().toHttpCallException(ConnectException())
                    liveData.value = error(httpE)
                    return
                } else if(rCode == 1806){
                    val httpE = ErrorMapper.getInstance().toHttpCallException(ConnectException())
                    liveData.value = error(httpE)
                    return
                } else if(rCode != AMapException.CODE_AMAP_SUCCESS){
                    liveData.value = failure(rCode.toString(), "", "")
                    return
                }

                // A null result or a null item list gives an empty list, which is still reported
                // as success.
                val poiList = poiResult?.pois?: mutableListOf()
                val result = mutableListOf<PoiSearchModel>()
                poiList.forEach {
                    val lat = it.latLonPoint.latitude
                    val lon = it.latLonPoint.longitude
                    val title = it.title
                    val provinceName = it.provinceName
                    val adName = it.adName

                    // Items are kept only when cityName matches the fixed city string exactly, so
                    // a page can yield fewer than pageSize entries, or none.
                    if("杭州市" == it.cityName){
                        val address = it.snippet
                        result.add(PoiSearchModel(lat, lon, title, address))
                    }

                }


                // The total is empty because this search has no server total to forward.
                liveData.value = success(result, "")
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {
            }
        })
        poiSearch.searchPOIAsyn()
    }
}
