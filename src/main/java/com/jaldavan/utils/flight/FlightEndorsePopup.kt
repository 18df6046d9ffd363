/*
 * Builds a full-screen popup that shows one flight's schedule, carrier, aircraft and cabin price
 * details, plus optional tips, all read from a FlightParam. Every view is filled once, in the init
 * block, and formatWeekday is used there to label the departure date. The public fields type,
 * jumpUrl, extraUrl and flightLeg are read only when the product-introduction text is clicked, so
 * callers can set them after construction. The context must be a non-null Activity, because the
 * code casts it and force-unwraps it.
 */
package com.jaldavan.utils.flight

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jaldavan.activities.R
import com.jaldavan.entity.flight.FlightEndorseInfo
import com.jaldavan.entity.FlightParam
import com.jaldavan.utils.SpanStyler
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The constructor does all of the view binding. A null context or a badly formed departure time
 * string makes construction throw, because neither is guarded.
 */
class FlightEndorsePopup(context: Context?, flightParam: FlightParam, title: String) : PopupWindow() {
    var flightLeg: FlightEndorseInfo.FlightLeg? = null
    /**
     * Chooses the click handler for the product-introduction text: 4 and 3 each have their own
     * handler, and any other value, including this default of 2, uses the per-leg handler.
     */
    var type = 2
    var jumpUrl = ""
    var extraUrl = ""
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.pop_fight_endorse_info, null)
    /**
     * Public so callers can change it after the init block has set its text;
     * addValueServiceTipView is also public and is shown or hidden together with the private
     * addValueServiceTip1View.
     */
    val lastMsgView : TextView = rootView.findViewById(R.id.tv_last_msg)
    val addValueServiceTipView: TextView = rootView.findViewById(R.id.tv_AddValueServiceTip)
    private val addValueServiceTip1View : TextView = rootView.findViewById(R.id.tv_AddValueServiceTip1)

    init {
        val ivClose = rootView.findViewById<ImageView>(R.id.iv_close)
        val tvTop = rootView.findViewById<TextView>(R.id.tv_top)
        val tvPriceTip = rootView.findViewById<TextView>(R.id.tv_flight_time)
        val ivFirstLogo = rootView.findViewById<ImageView>(R.id.iv_first_logo)
        val tvFirstName = rootView.findViewById<TextView>(R.id.tv_flight_first_name)
        val tvSecondName = rootView.findViewById<TextView>(R.id.tv_flight_second_name)
        val ivFlightShareLogo = rootView.findViewById<ImageView>(R.id.iv_share_logo)
        val tvStartPlace = rootView.findViewById<TextView>(R.id.tv_start_place_name)
        val tvStartTime = rootView.findViewById<TextView>(R.id.tv_start_time)
        val tvEndTime = rootView.findViewById<TextView>(R.id.tv_end_time)
        val tvEndPlace = rootView.findViewById<TextView>(R.id.tv_end_place_name)
        val tvFlyState = rootView.findViewById<TextView>(R.id.tv_fly_state)
        val tvPrice = rootView.findViewById<TextView>(R.id.tv_price_order)
        val llAirlineInfo = rootView.findViewById<LinearLayout>(R.id.ll_airlineInfo)
        val ivLogo = rootView.findViewById<ImageView>(R.id.iv_logo)
        val tvDay = rootView.findViewById<TextView>(R.id.tv_day)
        val tvFgtName = rootView.findViewById<TextView>(R.id.tv_fgt_name)
        val tvBookingTip = rootView.findViewById<TextView>(R.id.tv_bookingTip)
        val tvOtherPrice = rootView.findViewById<TextView>(R.id.tv_other_price)
        val tvH5Title = rootView.findViewById<TextView>(R.id.tv_h5_title)
        val tvProductIntroductionTip = rootView.findViewById<TextView>(R.id.tv_productIntroduction)

        val flightListBean = flightParam.flightListBean
        // depTimeStr is expected as "yyyy-MM-dd" followed by a space and a time. A string with
        // fewer than three dash-separated date parts throws here, outside any try block.
        val split = flightListBean.depTimeStr.split(" ").toTypedArray()
        val s = split[0].split("-").toTypedArray()

        // The names stand as they are, but startDay holds the month field (index 1) and endDay
        // holds the day field (index 2) of the date part.
        val startDay = s[1]
        val endDay = s[2]

        // Joins month, the 月 marker, day, the 日 marker and the weekday label. If the date part
        // cannot be parsed, formatWeekday gives today's weekday instead.
        tvPriceTip.text = "$startDay" + "月" + "$endDay" + "日" + " " + formatWeekday(flightListBean.depTimeStr.split(" ").toTypedArray()[0]!!)
        if (flightListBean.companyLogo != null) {
            // Glide is bound to the Activity here, so a context that is not an Activity throws
            // ClassCastException.
            Glide.with(context as Activity).load(flightListBean.companyLogo).into(ivFirstLogo)
        }
        tvH5Title.text = title
        tvFirstName.text = flightListBean.companyName + " " + flightListBean.flightNumber
        tvStartPlace.text = flightListBean.depAirportName + flightListBean.depTerm
        // If the string has no space, index 1 is out of bounds, and the catch shows the whole
        // string instead of only the time.
        try {
            tvStartTime.text = flightListBean.depTimeStr.split(" ").toTypedArray()[1]
        } catch (ex: Exception) {
            tvStartTime.text = flightListBean.depTimeStr
        }
        try {
            tvEndTime.text = flightListBean.arrTimeStr.split(" ").toTypedArray()[1]
        } catch (exception: Exception) {
            tvEndTime.text = flightListBean.arrTimeStr
        }
        // tvDay shows only when the arrival date part differs from the departure date part, such
        // as an arrival after midnight. It is hidden on any parsing error.
        try {
            val depDate = flightListBean.depTimeStr.split(" ").toTypedArray()[0]
            val arrDate = flightListBean.arrTimeStr.split(" ").toTypedArray()[0]
            if (depDate != arrDate) {
                tvDay.visibility = View.VISIBLE
            } else {
                tvDay.visibility = View.GONE
            }
        } catch (exception: Exception) {
            tvDay.visibility = View.GONE
        }
        // Loads the share-carrier logo even when no share carrier exists; the force-unwrap throws
        // if context is null.
        Glide.with(context!!).load(flightListBean.shareCompanyLogo).into(ivFlightShareLogo)
        tvEndPlace.text = flightListBean.arrAirportName + flightListBean.arrTerm
        // The aircraft line is the aircraft name plus the aircraft type, and the name is dropped
        // when it equals the type. Only a true haveMeal picks the 有餐食 suffix; both branches under
        // the false case end with the same 无餐食 text.
        if (flightListBean.haveMeal) {
            if (flightListBean.aircraftName.equals(flightListBean.aircraftType)) {
                tvFlyState.text = flightListBean.aircraftType + "  |  有餐食"
            } else {
                tvFlyState.text = flightListBean.aircraftName + flightListBean.aircraftType + "  |  有餐食"
            }
        } else {
            if (flightListBean.haveMeal) {
                if (flightListBean.aircraftName.equals(flightListBean.aircraftType)) {
                    tvFlyState.text = flightListBean.aircraftType + "  |  无餐食"
                } else {
                    tvFlyState.text = flightListBean.aircraftName + flightListBean.aircraftType + "  |  无餐食"
                }
            } else {
                if (flightListBean.aircraftName.equals(flightListBean.aircraftType)) {
                    tvFlyState.text = flightListBean.aircraftType + "  |  无餐食"
                } else {
                    tvFlyState.text = flightListBean.aircraftName + flightListBean.aircraftType + "  |  无餐食"
                }
            }
        }
        // The operating-carrier line appears only when shareCompanyName is non-null and non-empty,
        // and it is then followed directly by shareFlightNumber.
        if (flightListBean.shareCompanyName == null) {
            tvSecondName.visibility = View.GONE
        } else {
            if (flightListBean.shareCompanyName != "") {
                tvSecondName.visibility = View.VISIBLE
                tvSecondName.text = "实际承运 " + flightListBean.shareCompanyName + flightListBean.shareFlightNumber
            } else {
                tvSecondName.visibility = View.GONE
            }
        }
        val fightCabinListBean = flightParam.fightCabinListBean
        // ticketPrice is shown when present; price is used only when ticketPrice is null.
        if (fightCabinListBean.ticketPrice == null) {
            tvPrice.text = fightCabinListBean.price
        } else {
            tvPrice.text = fightCabinListBean.ticketPrice
        }
        // The close icon and the top area both dismiss the popup.
        ivClose.setOnClickListener{view ->
            dismiss()
        }
        tvTop.setOnClickListener{view ->
            dismiss()
        }
        // A null or empty cabinName shows bottomDes alone. A non-empty name adds a trailing ">",
        // and the cabin name is put in front only when it contains 经济.
        if (fightCabinListBean.cabinName == null) {
            lastMsgView.text = fightCabinListBean.bottomDes
        } else {
            if (fightCabinListBean.cabinName == "") {
                lastMsgView.text = fightCabinListBean.bottomDes
            } else {
                val cabinName = fightCabinListBean.cabinName
                if (cabinName.contains("经济")) {
                    lastMsgView.text = cabinName + fightCabinListBean.bottomDes + ">"
                } else {
                    lastMsgView.text = fightCabinListBean.bottomDes + ">"
                }
            }
        }
        // Reads type, jumpUrl, extraUrl and flightLeg when the click happens, not at construction.
        // Type 4 passes both URLs, and type 3 passes only jumpUrl without checking it. Any other
        // type does nothing unless jumpUrl is non-empty, and flightLeg may still be null when it
        // is passed on.
        tvProductIntroductionTip.setOnClickListener(View.OnClickListener {
            if (type == 4) {
                FlightCard.openRefundBill(context as Activity, extraUrl, jumpUrl)
            } else if (type == 3) {
                FlightCard.openCabinPriceBill(context as Activity, jumpUrl)
            } else {
                if (jumpUrl != null && jumpUrl != "") {
                    FlightCard.openRefundBillByLeg(context as Activity, flightLeg, jumpUrl, type)
                    return@OnClickListener
                }
            }
        })
        // The airline block shows only when bookingTipInfo exists and its isShowAirlineInfos flag
        // is set, and the logo load casts the context to Activity.
        if (fightCabinListBean.bookingTipInfo != null) {
            val bookingTipInfo = fightCabinListBean.bookingTipInfo
            if (bookingTipInfo.isShowAirlineInfos) {
                llAirlineInfo.visibility = View.VISIBLE
                Glide.with(context as Activity).load(bookingTipInfo.bookingTipAirlineInfo.airlineLogo).into(ivLogo)
                tvFgtName.text = bookingTipInfo.bookingTipAirlineInfo.airlineSimpleName
            } else {
                llAirlineInfo.visibility = View.GONE
            }
        } else {
            llAirlineInfo.visibility = View.GONE
        }
        // A tip is styled and shown only when content is non-empty and contentFormat has at least
        // one entry. Every other case hides both add-value views, including an exception in the
        // style call, and tip1 keeps its layout text.
        try {
            if (fightCabinListBean != null && fightCabinListBean.priceProductInfo != null) {
                if (fightCabinListBean.priceProductInfo.addValueServiceTip != null) {
                    if (fightCabinListBean.priceProductInfo.addValueServiceTip.content == null || fightCabinListBean.priceProductInfo.addValueServiceTip.content.isEmpty()) {
                        addValueServiceTipView.visibility = View.GONE
                        addValueServiceTip1View.visibility = View.GONE
                    } else {
                        if (fightCabinListBean.priceProductInfo.addValueServiceTip.contentFormat != null) {
                            if ((fightCabinListBean.priceProductInfo.addValueServiceTip.contentFormat.size == 0)) {
                                addValueServiceTipView.visibility = View.GONE
                                addValueServiceTip1View.visibility = View.GONE
                            } else {
                                addValueServiceTipView.visibility = View.VISIBLE
                                addValueServiceTip1View.visibility = View.VISIBLE
                                addValueServiceTipView.text = SpanStyler.applyContentStyle(fightCabinListBean.priceProductInfo.addValueServiceTip)
                            }
                        } else {
                            addValueServiceTipView.visibility = View.GONE
                            addValueServiceTip1View.visibility = View.GONE
                        }
                    }
                } else {
                    addValueServiceTipView.visibility = View.GONE
                    addValueServiceTip1View.visibility = View.GONE
                }
            } else {
                addValueServiceTipView.visibility = View.GONE
                addValueServiceTip1View.visibility = View.GONE
            }
        } catch (ex: Exception) {
            addValueServiceTipView.visibility = View.GONE
            addValueServiceTip1View.visibility = View.GONE
        }
        // Applies the same content and contentFormat rule to the invoice-type text, which is
        // hidden on any failure.
        try {
            if (fightCabinListBean != null && fightCabinListBean.priceProductInfo != null) {
                if (fightCabinListBean.priceProductInfo.productInvoiceType != null) {
                    if (fightCabinListBean.priceProductInfo.productInvoiceType.content == null || fightCabinListBean.priceProductInfo.productInvoiceType.content.isEmpty()) {
                        tvOtherPrice.visibility = View.GONE
                    } else {
                        if (fightCabinListBean.priceProductInfo.productInvoiceType.contentFormat != null) {
                            if ((fightCabinListBean.priceProductInfo.productInvoiceType.contentFormat.size == 0)) {
                                tvOtherPrice.visibility = View.GONE
                            } else {
                                tvOtherPrice.visibility = View.VISIBLE
                                tvOtherPrice.text = SpanStyler.applyContentStyle(fightCabinListBean.priceProductInfo.productInvoiceType)
                            }
                        } else {
                            tvOtherPrice.visibility = View.GONE
                        }
                    }
                } else {
                    tvOtherPrice.visibility = View.GONE
                }
            } else {
                tvOtherPrice.visibility = View.GONE
            }
        } catch (ex: Exception) {
            tvOtherPrice.visibility = View.GONE
        }
        // Applies the same rule to the product introduction. When it is hidden, the click handler
        // set above cannot be reached.
        try {
            if (fightCabinListBean != null && fightCabinListBean.priceProductInfo != null) {
                if (fightCabinListBean.priceProductInfo.productIntroduction != null) {
                    if (fightCabinListBean.priceProductInfo.productIntroduction.content == null || fightCabinListBean.priceProductInfo.productIntroduction.content.isEmpty()) {
                        tvProductIntroductionTip.visibility = View.GONE
                    } else {
                        if (fightCabinListBean.priceProductInfo.productIntroduction.contentFormat != null) {
                            if ((fightCabinListBean.priceProductInfo.productIntroduction.contentFormat.size == 0)) {
                                tvProductIntroductionTip.visibility = View.GONE
                            } else {
                                tvProductIntroductionTip.visibility = View.VISIBLE
                                tvProductIntroductionTip.text = SpanStyler.applyContentStyle(fightCabinListBean.priceProductInfo.productIntroduction)
                            }
                        } else {
                            tvProductIntroductionTip.visibility = View.GONE
                        }
                    }
                } else {
                    tvProductIntroductionTip.visibility = View.GONE
                }
            } else {
                tvProductIntroductionTip.visibility = View.GONE
            }
        } catch (ex: java.lang.Exception) {
            tvProductIntroductionTip.visibility = View.GONE
        }
        // Follows the same non-empty content and contentFormat rule, but sets the raw content
        // without styling, and the block is not wrapped in a try.
        if (fightCabinListBean != null && fightCabinListBean.bookingTipInfo != null) {
            if (fightCabinListBean.bookingTipInfo.bookingTip != null) {
                if (fightCabinListBean.bookingTipInfo.bookingTip.content != null) {
                    if (fightCabinListBean.bookingTipInfo.bookingTip.content != "") {
                        if (fightCabinListBean.bookingTipInfo.bookingTip.contentFormat != null && !fightCabinListBean.bookingTipInfo.bookingTip.contentFormat.isEmpty()) {
                            tvBookingTip.visibility = View.VISIBLE
                            tvBookingTip.text = fightCabinListBean.bookingTipInfo.bookingTip.content
                        } else {
                            tvBookingTip.visibility = View.GONE
                        }
                    } else {
                        tvBookingTip.visibility = View.GONE
                    }
                } else {
                    tvBookingTip.visibility = View.GONE
                }
            } else {
                tvBookingTip.visibility = View.GONE
            }
        } else {
            tvBookingTip.visibility = View.GONE
        }
        // The window settings run last, after every view is bound. The window is sized to match
        // its parent in both directions, and it is focusable, so it takes key input, such as back.
        contentView = rootView
        height = LayoutParams.MATCH_PARENT
        width = LayoutParams.MATCH_PARENT
        isFocusable = true
        // The ColorDrawable is built from a packed ARGB integer, and toInt keeps the bits of the
        // Long literal.
        val colorDrawable = ColorDrawable(0xb0000000.toInt())
        setBackgroundDrawable(colorDrawable)
        isOutsideTouchable = true
    }

    // Weekday label ("周" plus 天/一..六) for a yyyy-MM-dd date; falls back to today if parsing fails
    fun formatWeekday(pTime: String): String {
        var Week = ""
        // The pattern matches the "yyyy-MM-dd" date part passed from init, and parse reads from
        // the start of the string.
        val format = SimpleDateFormat("yyyy-MM-dd")
        val c = Calendar.getInstance()
        try {
            // A parse failure is swallowed, so the Calendar keeps the current moment from
            // getInstance.
            c.time = format.parse(pTime)
        } catch (e: Exception) {
        }
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. A Wednesday gives 4,
        // which appends 三 and returns 周三.
        if (c[Calendar.DAY_OF_WEEK] == 1) {
            Week += "天"
        }
        if (c[Calendar.DAY_OF_WEEK] == 2) {
            Week += "一"
        }
        if (c[Calendar.DAY_OF_WEEK] == 3) {
            Week += "二"
        }
        if (c[Calendar.DAY_OF_WEEK] == 4) {
            Week += "三"
        }
        if (c[Calendar.DAY_OF_WEEK] == 5) {
            Week += "四"
        }
        if (c[Calendar.DAY_OF_WEEK] == 6) {
            Week += "五"
        }
        if (c[Calendar.DAY_OF_WEEK] == 7) {
            Week += "六"
        }
        return "周$Week"
    }
}
