/*
 * Shows a price breakdown for a flight order inside a PopupWindow and passes the pay button on to
 * the caller's PayClickListener. The constructor inflates the layout and wires the close and pay
 * clicks. Callers then set insurance, coupon and service fee through the setters. Each
 * showAtLocation call rebuilds the list from those fields, the ticket prices and the passenger
 * list. buildPriceItems turns each ticket into leg titles and per-passenger-type rows, then
 * appends insurance, service fee and coupon rows and writes the coupon and grand total into their
 * text views. The grand total comes from calculatePayMoney in the companion, which works on
 * decimal strings through BigDecimalUtils and needs no popup instance.
 */
package com.jaldavan.flight.pop

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daldavel.commonlib.util.DisplayUtil
import com.daldavel.commonlib.util.StringUtils as StringUtil
import com.jaldavan.activities.R
import com.jaldavan.entity.FlightTransPeopleBean
import com.jaldavan.entity.InsureBean
import com.jaldavan.entity.card.Coupon
import com.jaldavan.entity.flight.FlightTicketPrice
import com.jaldavan.listeners.PayClickListener
import com.jaldavan.utils.BigDecimalUtils

import java.util.ArrayList

/**
 * outboundLabel and inboundLabel may be null or empty; an empty inboundLabel also decides how
 * insurance amounts are formatted in buildPriceItems.
 */
class FlightPricePopup(
    private val context: Context,
    private val outboundLabel: String?,
    private val inboundLabel: String?,
    private val ticketPrices: List<FlightTicketPrice>,
    private val passengers: List<FlightTransPeopleBean>,
    private val payCallback: PayClickListener
) : PopupWindow() {
    /**
     * Only assigned through setTopImage, so getTopImage and getTopView throw
     * UninitializedPropertyAccessException if called before it.
     */
    private lateinit var topImage: ImageView
    private var totalPriceView: TextView
    private var couponView: TextView
    /**
     * insureBeans, coupon and serviceFee are read only when showAtLocation rebuilds the list, so
     * values set while the popup is open appear only on the next show.
     */
    private var insureBeans: List<InsureBean>? = null
    private var coupon: Coupon? = null
    /**
     * adultTaxConstructTotal and adultSaleTotal gain each ticket's adult construction tax and
     * adult sale price every time buildPriceItems runs, and can also be overwritten through their
     * setters.
     */
    private var adultTaxConstructTotal: Float = 0f
    private var serviceFee: Float = 0f
    private var adultSaleTotal: Float = 0f
    /**
     * Attached to the RecyclerView once in init; its data list is replaced on every
     * showAtLocation.
     */
    private val priceAdapter: OrderPriceAdapter

    init {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isTouchable = true
        setBackgroundDrawable(createOvalBackground())
        isOutsideTouchable = true
        // Inflated with no parent, so the layout root's params are not resolved against a
        // container.
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_flight_price_new, null)
        val rvPriceList = contentView.findViewById<RecyclerView>(R.id.rv_price_list)
        val closeImage = contentView.findViewById<ImageView>(R.id.image)
        // totalPriceView and couponView get their text from buildPriceItems, not here.
        totalPriceView = contentView.findViewById(R.id.tv_order_total_price)
        couponView = contentView.findViewById(R.id.tv_order_coupon)

        // Dismisses before calling onClickPay, so the callback runs with the popup already
        // closing.
        contentView.findViewById<TextView>(R.id.tv_submit_order).setOnClickListener {
            dismiss()
            payCallback.onClickPay()
        }
        // The overlay area and the close image only dismiss; neither triggers the pay callback.
        contentView.findViewById<android.view.View>(R.id.view_price_click).setOnClickListener {
            dismiss()
        }
        closeImage.setOnClickListener {
            dismiss()
        }
        priceAdapter = OrderPriceAdapter()
        rvPriceList.layoutManager = LinearLayoutManager(context)
        // The adapter starts empty here and is filled in showAtLocation.
        priceAdapter.bindToRecyclerView(rvPriceList)
        // The inflated view becomes the window content only after every child view has been looked
        // up and wired.
        this.contentView = contentView
    }

    /**
     * Returns a new oval ShapeDrawable each call, used as the window background.
     */
    private fun createOvalBackground(): Drawable {
        val shape = ShapeDrawable(OvalShape())
        return shape
    }

    /**
     * Builds the adapter rows and, as side effects, sets couponView and totalPriceView and adds to
     * adultSaleTotal and adultTaxConstructTotal. The first PriceDetailItem argument marks the row
     * kind: 0 for leg titles, 1 for passenger-type price rows, 2 for one row with no text after
     * all tickets, 3 for insurance, service fee and coupon rows.
     */
    private fun buildPriceItems(): List<PriceDetailItem> {
        val result = ArrayList<PriceDetailItem>()
        var adultsCount = 0
        var childCount = 0
        // passengerType 2 counts as a child, and type 1 and every other value fall through to
        // adultsCount, e.g. types 1, 2 and 3 give two adults and one child.
        for (traveler in passengers) {
            if (traveler.passengerType == 1) {
                // Adults
            } else if (traveler.passengerType == 2) {
                childCount++
                continue
            }
            adultsCount++
        }

        for (flightPrice in ticketPrices) {
            // legJourneyType 2 adds a title from outboundLabel and 3 from inboundLabel; other
            // values add no title row, and an empty label still adds a row with empty text.
            when (flightPrice.legJourneyType) {
                2 -> {
                    val pricePopupTitle = StringBuilder()
                    if (!TextUtils.isEmpty(outboundLabel)) {
                        pricePopupTitle.append(outboundLabel)
                        pricePopupTitle.append(")")
                    }
                    result.add(PriceDetailItem(0, pricePopupTitle.toString()))
                }
                3 -> {
                    val pricePopupTitle = StringBuilder()
                    if (!TextUtils.isEmpty(inboundLabel)) {
                        pricePopupTitle.append(inboundLabel)
                        pricePopupTitle.append(")")
                    }
                    result.add(PriceDetailItem(0, pricePopupTitle.toString()))
                }
            }

            // Calculate adult sale price total
            val adultSalePriceTotal = try {
                (flightPrice.adultSalePrice + flightPrice.adultTaxFuel + flightPrice.adultTaxConstruct + flightPrice.price[0].price.toFloat()).toString()
            } catch (e: Exception) {
                (flightPrice.adultSalePrice + flightPrice.adultTaxFuel + flightPrice.adultTaxConstruct).toString()
            }

            // The adult total computed above includes the first extra price entry, e.g. 500 + 50 +
            // 50 + 20 gives "620.0"; if reading or parsing price[0] throws, the fallback leaves
            // that extra out.
            adultSaleTotal += flightPrice.adultSalePrice
            adultTaxConstructTotal += flightPrice.adultTaxConstruct

            // Child totals never include the extra price entry, and both fee totals are fuel plus
            // construction tax only.
            val childSalePriceTotal = (flightPrice.childSalePrice + flightPrice.childTaxFuel + flightPrice.childTaxConstruct).toString()
            val adultFeePriceTotal = (flightPrice.adultTaxFuel + flightPrice.adultTaxConstruct).toString()
            val childFeePriceTotal = (flightPrice.childTaxFuel + flightPrice.childTaxConstruct).toString()

            // A row is added only when that passenger type is present. Both branches build the
            // same totals; the first copies name, description flag, link and price from price[0],
            // the second fills them with empty values.
            if (adultsCount > 0) {
                if (!flightPrice.price.isNullOrEmpty()) {
                    // Row text comes from formatAdultPrice; the detail fields go through
                    // formatChildPrice, which multiplies by the count only for negative values.
                    val adultItem = PriceDetailItem(1, "", formatAdultPrice(adultSalePriceTotal, adultsCount))
                    adultItem.setPriceDetail(PriceDetailItem.PriceDetail(
                        formatChildPrice(flightPrice.adultSalePrice.toString(), adultsCount),
                        formatChildPrice(adultFeePriceTotal, adultsCount),
                        flightPrice.price[0].name,
                        flightPrice.price[0].isNameIsExistDescription,
                        flightPrice.price[0].nameDescriptionLink,
                        formatChildPrice(flightPrice.price[0].price, adultsCount)
                    ))
                    result.add(adultItem)
                } else {
                    val adultItem = PriceDetailItem(1, "", formatAdultPrice(adultSalePriceTotal, adultsCount))
                    adultItem.setPriceDetail(PriceDetailItem.PriceDetail(
                        formatChildPrice(flightPrice.adultSalePrice.toString(), adultsCount),
                        formatChildPrice(adultFeePriceTotal, adultsCount),
                        "",
                        false,
                        "",
                        ""
                    ))
                    result.add(adultItem)
                }
            }

            // Child rows mirror the adult rows with childCount and the child fields, and still
            // show the extra entry from price[0].
            if (childCount > 0) {
                if (!flightPrice.price.isNullOrEmpty()) {
                    val childItem = PriceDetailItem(1, "", formatAdultPrice(childSalePriceTotal, childCount))
                    childItem.setPriceDetail(PriceDetailItem.PriceDetail(
                        formatChildPrice(flightPrice.childSalePrice.toString(), childCount),
                        formatChildPrice(childFeePriceTotal, childCount),
                        flightPrice.price[0].name,
                        flightPrice.price[0].isNameIsExistDescription,
                        flightPrice.price[0].nameDescriptionLink,
                        formatChildPrice(flightPrice.price[0].price, childCount)
                    ))
                    result.add(childItem)
                } else {
                    val childItem = PriceDetailItem(1, "", formatAdultPrice(childSalePriceTotal, childCount))
                    childItem.setPriceDetail(PriceDetailItem.PriceDetail(
                        formatChildPrice(flightPrice.childSalePrice.toString(), childCount),
                        formatChildPrice(childFeePriceTotal, childCount),
                        "",
                        false,
                        "",
                        ""
                    ))
                    result.add(childItem)
                }
            }
        }

        // A single type-2 row sits between the ticket rows and the extra charges below it.
        result.add(PriceDetailItem(2))

        // Each insurance adds one type-3 row. Without an inbound label its amount goes through
        // formatAdultPrice with the passenger count; with one, it goes through
        // formatInsurancePrice with a ticket count of 2.
        insureBeans?.forEach { insurance ->
            var label: String
            var amount: String

            if (TextUtils.isEmpty(inboundLabel)) {
                label = insurance.insuranceName
                amount = formatAdultPrice(insurance.insurancePrice, adultsCount + childCount)
                result.add(PriceDetailItem(3, label, amount))
            } else {
                val labelBuilder = StringBuilder()
                labelBuilder.append(insurance.insuranceName)
                label = labelBuilder.toString()
                amount = formatInsurancePrice(insurance.insurancePrice, 2, adultsCount + childCount)
                result.add(PriceDetailItem(3, label, amount))
            }
        }

        // The service row appears only when fee times passenger count is non-zero, e.g. fee 10
        // with 3 passengers gives 30 and a row, while fee 0 or no passengers gives none.
        if (BigDecimalUtils.multiply2(serviceFee.toString(), (adultsCount + childCount).toString()).toFloat() != 0.0f) {
            val servicePrice = formatServicePrice(serviceFee.toString(), adultsCount + childCount)
            result.add(PriceDetailItem(3, "", servicePrice))
        }

        // A coupon adds a row and sets couponView; with no coupon, couponView keeps whatever text
        // it already had.
        coupon?.let {
            val couponLabel = "" + StringUtil.subZeroAndDot(it.faceValue)
            val couponItem = PriceDetailItem(3, "", couponLabel)
            couponView.text = "" + StringUtil.subZeroAndDot(it.faceValue) + ""
            result.add(couponItem)
        }

        // The grand total is computed again from the raw inputs by calculatePayMoney rather than
        // summed from the rows built above.
        val paymentAmount = calculatePayMoney(
            insureBeans, coupon, passengers, ticketPrices, serviceFee
        )
        val paymentAmountValue = paymentAmount.toFloat()
        totalPriceView.text = "" + paymentAmountValue

        return result
    }

    fun setAdultTaxConstructTotal(adultTaxConstructTotal: Float) {
        this.adultTaxConstructTotal = adultTaxConstructTotal
    }

    /**
     * serviceFee is per passenger: it is multiplied by the passenger count both for its row and in
     * calculatePayMoney.
     */
    fun setServiceFee(serviceFee: Float) {
        this.serviceFee = serviceFee
    }

    /**
     * Returns the same field as getAdultSaleTotal.
     */
    fun getAdultSaleTotalValue(): Float {
        return adultSaleTotal
    }

    fun getCoupon(): Coupon? {
        return coupon
    }

    fun getInsureBeans(): List<InsureBean>? {
        return insureBeans
    }

    fun getTopImage(): ImageView {
        return topImage
    }

    fun getAdultTaxConstructTotalValue(): Float {
        return adultTaxConstructTotal
    }

    fun getServiceFee(): Float {
        return serviceFee
    }

    /**
     * Returns the same ImageView as getTopImage, typed as View.
     */
    fun getTopView(): android.view.View {
        return topImage
    }

    fun getTotalPriceView(): TextView {
        return totalPriceView
    }

    /**
     * Shows the window first, then refills the adapter from buildPriceItems so the current setter
     * values are used, then caps the height.
     */
    override fun showAtLocation(parent: android.view.View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        priceAdapter.data.clear()
        priceAdapter.data.addAll(buildPriceItems())
        priceAdapter.notifyDataSetChanged()
        // With a null parent no measuring or height cap takes place.
        if (parent != null) {
            // AT_MOST specs from the root view's size let the content report its natural height,
            // bounded by the screen.
            val width = android.view.View.MeasureSpec.makeMeasureSpec(parent.rootView.measuredWidth, android.view.View.MeasureSpec.AT_MOST)
            val height = android.view.View.MeasureSpec.makeMeasureSpec(parent.rootView.measuredHeight, android.view.View.MeasureSpec.AT_MOST)
            contentView.rootView.measure(width, height)
            val screenHeight = DisplayUtil.getScreenHeight(context)
            val statusBarHeight = DisplayUtil.getStatusBarHeight(context)
            // The cap is 65% of screen height minus status bar, e.g. (2000 - 80) * 0.65 = 1248 px;
            // update with -1 keeps the current width and changes only the height.
            val maxHeight = (screenHeight - statusBarHeight) * 0.65f
            if (contentView.measuredHeight > maxHeight) {
                update(-1, maxHeight.toInt())
            }
        }
    }

    private fun formatAdultPrice(price: String, count: Int): String {
        val result = if (price.toDouble() < 0) {
            val formatted = StringUtil.subZeroAndDot(price)
            if (formatted.contains("-")) {
                StringUtil.subZeroAndDot(price).replace("-", "") + "" + count + ""
            } else {
                "" + StringUtil.subZeroAndDot(price) + "" + count + ""
            }
        } else {
            "" + StringUtil.subZeroAndDot(price) + "" + count + ""
        }
        return result
    }

    fun setInsureBeans(insureBeans: List<InsureBean>?) {
        this.insureBeans = insureBeans
    }

    fun getAdultSaleTotal(): Float {
        return adultSaleTotal
    }

    /**
     * Multiplies the price by total through multiply2; a negative price is multiplied by its
     * magnitude, e.g. -10 with 3 multiplies the unsigned text by 3. A negative price whose
     * formatted text has no minus is returned unmultiplied.
     */
    private fun formatServicePrice(price: String, total: Int): String {
        val result = if (price.toDouble() < 0) {
            val formatted = StringUtil.subZeroAndDot(price)
            if (formatted.contains("-")) {
                val base = StringUtil.subZeroAndDot(price).replace("-", "")
                "" + BigDecimalUtils.multiply2(base, total.toString())
            } else {
                "" + price
            }
        } else {
            "" + BigDecimalUtils.multiply2(price, total.toString())
        }
        return result
    }

    fun setCoupon(coupon: Coupon?) {
        this.coupon = coupon
    }

    fun setTotalPriceView(totalPriceView: TextView) {
        this.totalPriceView = totalPriceView
    }

    fun setTopImage(topImage: ImageView) {
        this.topImage = topImage
    }

    fun setAdultSaleTotal(adultSaleTotal: Float) {
        this.adultSaleTotal = adultSaleTotal
    }

    fun getAdultTaxConstructTotal(): Float {
        return adultTaxConstructTotal
    }

    /**
     * Joins the formatted price, ticketCount and total with nothing between them, dropping the
     * minus from a negative price.
     */
    private fun formatInsurancePrice(price: String, ticketCount: Int, total: Int): String {
        val result = if (price.toDouble() < 0) {
            val formatted = StringUtil.subZeroAndDot(price)
            if (formatted.contains("-")) {
                StringUtil.subZeroAndDot(price).replace("-", "") + "" + ticketCount + "" + total + ""
            } else {
                "" + StringUtil.subZeroAndDot(price) + "" + ticketCount + "" + total + ""
            }
        } else {
            "" + StringUtil.subZeroAndDot(price) + "" + ticketCount + "" + total + ""
        }
        return result
    }

    /**
     * Non-negative prices come back exactly as given, without multiplying by total. Only a
     * negative price whose formatted text has a minus becomes its magnitude times total.
     */
    private fun formatChildPrice(price: String, total: Int): String {
        val result = if (price.toDouble() < 0) {
            val formatted = StringUtil.subZeroAndDot(price)
            if (formatted.contains("-")) {
                "" + BigDecimalUtils.multiply2(StringUtil.subZeroAndDot(price).replace("-", ""), total.toString())
            } else {
                "" + price
            }
        } else {
            "" + price
        }
        return result
    }

    companion object {

        /**
         * Per ticket, adds fare plus taxes times adults, child fare plus taxes times children, and
         * the first extra price times adults. It then adds insurance times passengers times ticket
         * count and the fee per passenger, and subtracts the coupon. Example: one ticket with
         * adult 500+50+50, child 300+0+50, extra 20, two adults and one child gives 1200 + 350 +
         * 40 = 1590. Insurance 30 adds 90, fee 10 adds 30, and a 100 coupon leaves 1610.
         */
        fun calculatePayMoney(
            insureBeans: List<InsureBean>?,
            coupon: Coupon?,
            list: List<FlightTransPeopleBean>,
            ticketBeans: List<FlightTicketPrice>,
            fee: Float
        ): String {
            var insureTotal = 0f
            var adults = 0
            var children = 0
            // Same counting as buildPriceItems: type 2 is a child, and any other type counts as an
            // adult.
            for (traveler in list) {
                if (traveler.passengerType == 1) {
                    // Adults
                } else if (traveler.passengerType == 2) {
                    children++
                    continue
                }
                adults++
            }

            // insureTotal is the per-person sum of all insurance prices, turned back into a Float
            // after each add2.
            insureBeans?.forEach { insure ->
                insureTotal = BigDecimalUtils.add2(insure.insurancePrice, insureTotal.toString()).toFloat()
            }

            val prices = ArrayList<String>()
            for (ticket in ticketBeans) {
                val adultPrice = BigDecimalUtils.multiply2(
                    (ticket.adultSalePrice + ticket.adultTaxFuel + ticket.adultTaxConstruct).toString(),
                    adults.toString()
                )
                val childPrice = BigDecimalUtils.multiply2(
                    (ticket.childSalePrice + ticket.childTaxFuel + ticket.childTaxConstruct).toString(),
                    children.toString()
                )
                prices.add(adultPrice)
                prices.add(childPrice)

                // The extra price entry is charged to adults only.
                if (ticket.price.isNotEmpty()) {
                    prices.add(BigDecimalUtils.multiply2(ticket.price[0].price, adults.toString()))
                }
            }

            // Insurance applies to every passenger on every ticket, e.g. 30 with 3 passengers and
            // 2 tickets gives 180.
            val insurePriceTotal = BigDecimalUtils.multiply2(
                BigDecimalUtils.multiply2(insureTotal.toString(), (adults + children).toString()),
                ticketBeans.size.toString()
            )
            prices.add(insurePriceTotal)

            val feeTotalAdult = BigDecimalUtils.multiply2(fee.toString(), adults.toString())
            val feeTotalChild = BigDecimalUtils.multiply2(fee.toString(), children.toString())
            prices.add(feeTotalAdult)
            prices.add(feeTotalChild)

            // sumList starts from 0.0. The coupon is subtracted afterwards, so a face value above
            // the sum gives a negative total.
            var total = BigDecimalUtils.sumList(0.0f.toString(), prices).toFloat()
            coupon?.let {
                total = BigDecimalUtils.subtract2(total.toString(), it.faceValue).toFloat()
            }

            // Formatted with subZeroAndDot, the same helper the popup uses for the other amounts
            // it shows.
            return StringUtil.subZeroAndDot(total.toString())
        }
    }
}
