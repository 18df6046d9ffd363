/*
 * Loads a flight's cabin price list and its stop-city details, and turns the cabin JSON into
 * display items. Each query shows a loading indicator and passes request parameters plus a
 * MutableLiveData source to FlightSearchApi. The public LiveData are Transformations.map views of
 * those sources, so the mapping runs only while they are observed, each time a new ApiResult
 * arrives. A query with endorse info sets changeSearch before the request is sent, and the later
 * parse reads it to choose how each price is computed. A failure with code FL017 goes to a
 * separate timeout message stream instead of a toast.
 */
package com.jaldavan.flight.vm

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.daldavel.commonlib.base.vm.BaseViewModel
import com.daldavel.commonlib.base.vm.handleHttpEvent as callSuccess
import com.daldavel.commonlib.base.vm.showException as dealException
import com.daldavel.commonlib.base.vm.showToast as dealFail
import com.daldavel.commonlib.base.vm.showLoading as dealLoading
import com.daldavel.commonlib.base.vm.dismissLoading
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.handleResult
import com.daldavel.commonlib.util.GsonUtils
import com.daldavel.commonlib.util.NumberUtils as PriceUtils
import com.jaldavan.entity.FlightCabinListBean
import com.jaldavan.entity.FlightCabinPriceBean
import com.jaldavan.entity.flight.FlightEndorseInfo
import com.jaldavan.flight.model.FlightCabinItem
import com.jaldavan.flight.model.FlightTimeWindow
import com.jaldavan.flightsearch.FlightSearchApi
import com.jaldavan.utils.BigDecimalUtils

import org.json.JSONArray
import org.json.JSONObject

class FlightCabinViewModel : BaseViewModel() {

    private val repository: FlightSearchApi = FlightSearchApi()

    /**
     * 改退符查询，则记录isChangeSearch
     */
    var changeSearch = false

    /**
     * 舱位列表
     */
    private val shipListSource = MutableLiveData<ApiResult<String>>()
    /**
     * The mapping first dismisses the loading indicator started by queryShipList. It then hands
     * the unwrapped payload to parseCabinList, so shipList emits null whenever handleResult yields
     * no string.
     */
    val shipList: LiveData<List<FlightCabinItem>?> = Transformations.map(shipListSource) { resp ->
        dismissLoading()
        val result = resp.handleResult(onFailure = { code, _, msg ->
            if ("FL017" == code) {
                flightInfoTimeOut.value = msg
            } else {
                dealFail(msg)
            }
        }, onError = {
            if (it != null) {
                dealException(it)
            }
        })
        parseCabinList(result)
    }

    /**
     * 航班信息超时提示
     */
    private val flightInfoTimeOut = MutableLiveData<String>()
    /**
     * Returns its input unchanged, so flightInfoTimeOutLive exposes flightInfoTimeOut's values
     * read-only.
     */
    private object IdentityMapper : Function<String, String> {
        override fun apply(input: String?): String? {
            return input
        }

    }
    val flightInfoTimeOutLive: LiveData<String> =
        Transformations.map(flightInfoTimeOut, IdentityMapper)

    private val stopCitySource = MutableLiveData<ApiResult<FlightTimeWindow>>()
    /**
     * The emitted value is whatever callSuccess returns for the result, after loading is
     * dismissed.
     */
    val stopCity: LiveData<FlightTimeWindow?> = Transformations.map(stopCitySource) {
        dismissLoading()
        callSuccess(it)
    }

    /**
     * The loading shown here is dismissed only in stopCity's mapping, which runs only while
     * stopCity has an observer.
     */
    fun queryStopCity(date: String, flightNumber: String) {
        dealLoading()
        val params = mutableMapOf<String, Any>()
        params["Date"] = date
        params["FlightNumber"] = flightNumber
        repository.fetchStopCities(stopCitySource, params)
    }

    /**
     * Sends TripType 1 when inter is true and 0 otherwise. A non-null endorseInfo turns the
     * request into a change search and adds that leg's price fields.
     */
    fun queryShipList(
        key: String,
        flightNumber: String,
        inter: Boolean,
        rt: Boolean,
        endorseInfo: FlightEndorseInfo?,
    ) {
        dealLoading()
        val params = mutableMapOf<String, Any>()
        params["FlightSearchCacheKey"] = key
        params["FlightNumber"] = flightNumber
        params["TripType"] = if (inter) 1 else 0
        endorseInfo?.let {
            changeSearch = true
            val leg: FlightEndorseInfo.FlightLeg
            // selectNums[0] picks the leg when rt is false and selectNums[1] when it is true, so a
            // round trip needs at least two entries there.
            if (!rt) {
                leg = it.legs[it.selectNums[0]]
            } else {
                leg = it.legs[it.selectNums[1]]
            }
            params["IsChangeSearch"] = 1
            params["TicketPrice"] = BigDecimalUtils.subtract2(leg.faceValue, leg.publicReturn)
            params["SaleDiscount"] = leg.saleDiscount
            params["FaceValue"] = leg.faceValue
            params["ChangeFee"] = leg.changeFee
            // The first two characters of the flight number serve as the company code, so "AB123"
            // gives "AB". substring throws when flightNo is shorter than two characters.
            params["FlightCompanyCode"] = leg.flightNo.substring(0, 2)
            params["PublicReturn"] = leg.publicReturn
        }
        repository.fetchCabinSearch(shipListSource, params)
    }

    /**
     * Each top-level JSON object becomes one FlightCabinItem. All entries of all its CabPriceList
     * arrays, across every CabPriceSolutionList entry, are flattened into one child list, and each
     * child copies the parent's header fields. The get* calls throw JSONException when a key is
     * missing or has the wrong type.
     */
    private fun parseCabinList(s: String?): MutableList<FlightCabinItem>? {
        if (s == null) {
            return null
        }
        val array = JSONArray(s)
        val list = mutableListOf<FlightCabinItem>()
        val length = array.length()
        for (index in 0 until length) {
            val jino = array.getJSONObject(index)
            val companyCode = jino.getString("CompanyCode")
            val cabinCode = jino.getString("CabinCode")
            val cabinName = jino.getString("CabinName")
            val amountCode = jino.getString("AmountCode")
            val defaultShow = jino.getBoolean("DefaultShow")
            val baggageRulesKey = jino.getString("BaggageRulesKey")
            val baggageRulesSimpleDesc = jino.getString("BaggageRulesSimpleDesc")
            val isSpecialCabin = jino.getBoolean("IsSpecialCabin")
            jino.getBoolean("BeyondBookingAuthority")
            val item = FlightCabinItem()
            val childList = mutableListOf<FlightCabinListBean>()
            val cabinPriceJaSt = jino.getJSONArray("CabPriceSolutionList")
            val cabinPriceCnt = cabinPriceJaSt.length()
            for (a in 0 until cabinPriceCnt) {
                val cabinPriceJino = cabinPriceJaSt.getJSONObject(a)
                cabinPriceJino.getString("Key")
                val cabinInfoJaSt = cabinPriceJino.getJSONArray("CabPriceList")
                val cabinInfoCnt = cabinInfoJaSt.length()
                for (b in 0 until cabinInfoCnt) {
                    val cabinInfoJino = cabinInfoJaSt.getJSONObject(b)
                    val cabin = GsonUtils.fromJson(cabinInfoJino.toString(), FlightCabinPriceBean::class.java)
                    val shipBean = FlightCabinListBean()
                    // First and last flags are set per CabPriceList, not across the whole child
                    // list. With three entries, index 0 is first, index 2 is last and index 1 is
                    // neither. A single entry is marked first only, because of the else-if.
                    if (b == 0) {
                        shipBean.setFirst(true)
                    } else if (b == cabinInfoJaSt.length() - 1) {
                        shipBean.setLast(true)
                    }
                    shipBean.priceProductInfo = cabin.priceProductInfo
                    shipBean.addValueServiceName = cabin.addValueServiceName
                    shipBean.addValueServicePrice = cabin.addValueServicePrice
                    shipBean.companyCode = companyCode
                    shipBean.cabinCode = cabinCode
                    shipBean.cabinName = cabinName
                    shipBean.amountCode = amountCode
                    shipBean.priceDisplayType = cabin.priceDisplayType
                    shipBean.bookingTipInfo = cabin.bookingTipInfo
                    shipBean.cabinPriceId = cabin.cabinPriceId
                    shipBean.ticketPriceType = cabin.ticketPriceType
                    shipBean.flightPriceBean = cabin
                    shipBean.isCanBooking = cabin.CanBooking
                    shipBean.baggageRulesKey = baggageRulesKey
                    shipBean.baggageRulesSimpleDesc = baggageRulesSimpleDesc
                    shipBean.ticketPrice = cabin.ticketPrice.toString()
                    // In a change search the displayed price is changeFee plus upgradeFee through
                    // add2; otherwise it is the formatted ticketPrice.
                    shipBean.price = if (changeSearch) {
                        BigDecimalUtils.add2(cabin.changeFee, cabin.upgradeFee)
                    } else {
                        PriceUtils.formatPrice(cabin.ticketPrice.toString())
                    }
                    val otherTypePriceList = cabin.otherTypePriceList
                    // middleDes stays null when the list is absent, and formatOtherPrices also
                    // returns null for an empty list.
                    if (otherTypePriceList != null) {
                        shipBean.middleDes = formatOtherPrices(otherTypePriceList)
                    } else {
                        shipBean.middleDes = null
                    }
                    // Joins the discount with the 折 suffix, a fixed 退改详情 label and the baggage
                    // summary, separated by pipes.
                    shipBean.bottomDes =
                        "${cabin.ticketDiscount}折 | 退改详情 | ${baggageRulesSimpleDesc}"
                    childList.add(shipBean)
                }
            }
            // The parent item takes its summary fields from the first child. This throws
            // IndexOutOfBoundsException when a cabin has no price entries at all.
            val firstShip = childList[0]
            item.isSelectable = defaultShow
            item.cabinTitle = firstShip.amountCode
            item.cabinCode = firstShip.price
            item.remark = firstShip.cabinPriceId
            item.productInfo = firstShip.priceProductInfo
            item.hasPromotion = isSpecialCabin
            item.bookingTipInfo = firstShip.bookingTipInfo
            item.brandName = "${firstShip.cabinName}${firstShip.bottomDes}"
            item.seatTip = firstShip.middleDes
            // With one child the item carries it directly as selectedCabin and is titled by its
            // ticketPriceType. With several, they are exposed as childItems and the title stays
            // amountCode.
            if (childList.size == 1) {
                item.cabinTitle = firstShip.ticketPriceType.toString()
                item.selectedCabin = firstShip
                item.isVisible = firstShip.isCanBooking
            } else {
                item.childItems = childList
            }
            list.add(item)
        }
        return list
    }

    /**
     * 其他类型价格拼接
     */
    private fun formatOtherPrices(otherTypePriceList: List<FlightCabinPriceBean.CabinPriceOtherTypePrice>?): String? {
        // isNullOrEmpty returns early for both cases, and its contract lets the loop treat the
        // list as non-null.
        if (otherTypePriceList.isNullOrEmpty()) return null
        val sb = StringBuilder()
        for (i in otherTypePriceList.indices) {
            val cabinPriceOtherTypePrice = otherTypePriceList[i]
            val typePrice = cabinPriceOtherTypePrice.priceTypeName
            val price = cabinPriceOtherTypePrice.ticketPrice
            // Each entry is written as the name, "¥" and the price, with six spaces between
            // entries and none after the last. For example, names A and B with prices 100 and 80
            // give "A¥100      B¥80".
            sb.append(typePrice).append("¥").append(price)
            if (i != otherTypePriceList.size - 1) {
                sb.append("      ")
            }
        }
        return sb.toString()
    }
}
