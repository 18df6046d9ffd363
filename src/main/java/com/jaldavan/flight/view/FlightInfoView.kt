/*
 * Binds a FlightListBean into the inflated flight-info layout, covering the journey tag, dates and
 * times, airline and shared-flight rows, airports, stops, day offset, and aircraft and meal line.
 * A null bean leaves the layout untouched. Departure and arrival strings are split on a space into
 * a date part and a time part, so both must contain a space. The stop marker forwards its taps to
 * the caller's callback.
 */
package com.jaldavan.flight.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.bumptech.glide.Glide
import com.daldavel.commonlib.ext.setJoinedText
import com.jaldavan.activities.R
import com.jaldavan.entity.FlightListBean
import com.jaldavan.utils.DateUtils

/**
 * 功能描述:展示机票信息
 */
class FlightInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.layout_flight_info, this)
    }

    @SuppressLint("SetTextI18n")
    fun setFlightListBean(flightInfo: FlightListBean?, onStopCitysClickListener: (View) -> Unit) {
        flightInfo?.let {
            // journeyType 0, 1 and 2 each map to their own label, and any other value shows an
            // empty tag.
            findViewById<TextView>(R.id.tv_flight_journey_tag).text = when (it.journeyType) {
                0 -> "单程"
                1 -> "去程"
                2 -> "返程"
                else -> ""
            }

            // Index 0 must be a yyyy-MM-dd date, reformatted to a month-day pattern and paired
            // with DateUtils.dayLabel; index 1 becomes the departure time, and a string without a
            // space fails at that index.
            val departTime = it.depTimeStr.split(" ")
            findViewById<TextView>(R.id.tv_depart_date).text =
                    "${DateUtils.reformatDate("MM月dd日", departTime[0], "yyyy-MM-dd")}  ${DateUtils.dayLabel(departTime[0])}"

            Glide.with(context).load(it.companyLogo).into(findViewById<ImageView>(R.id.tv_surface_airline_logo))
            findViewById<TextView>(R.id.tv_surface_flight_number).setJoinedText(it.companyName, " ", it.flightNumber)
            val shareFlightNumber = it.shareFlightNumber
            // A null or empty shared number hides the whole actual-flight group; otherwise the
            // group keeps the visibility it already has.
            if (shareFlightNumber.isNullOrEmpty()) {
                findViewById<Group>(R.id.group_actual_flight_info).visibility = View.GONE
            } else {
                Glide.with(context).load(it.shareCompanyLogo).into(findViewById<ImageView>(R.id.iv_actual_airline_logo))
                findViewById<TextView>(R.id.tv_actual_flight_number).setJoinedText(it.shareCompanyName, it.shareFlightNumber)
            }

            findViewById<TextView>(R.id.tv_depart_time).text = departTime[1]
            // When a terminal is present, it is appended directly to the airport name with no
            // separator.
            findViewById<TextView>(R.id.tv_depart_terminal).text = if (it.depTerm == null) it.depAirportName else it.depAirportName + it.depTerm
            // Only exactly one stop shows the marker, falling back to a generic label when
            // stopName is null or empty; zero or several stops hide it.
            if (it.stopNumber == 1) {
                findViewById<TextView>(R.id.tv_stops).visibility = View.VISIBLE
                val stopName = it.stopName
                findViewById<TextView>(R.id.tv_stops).apply {
                    if (stopName != null && stopName.isNotEmpty()) {
                        text = it.stopName
                    } else {
                        text = "经停"
                    }
                    setOnClickListener { view ->
                        onStopCitysClickListener(view)
                    }
                }
            } else {
                findViewById<TextView>(R.id.tv_stops).visibility = View.GONE
            }
            // Index 1 of the split arrival string is the time, so arrTimeStr must also contain a
            // space.
            val arrivedTime = it.arrTimeStr.split(" ".toRegex())
            findViewById<TextView>(R.id.tv_arrive_time).text = arrivedTime[1]
            val daysBetween = DateUtils.daysBetween(it.depTimeStr, it.arrTimeStr)
            // The offset label is only written when it is positive, for example 1 gives +1
            // followed by the day suffix; otherwise the text view keeps its existing content.
            if (daysBetween > 0) {
                findViewById<TextView>(R.id.tv_diff_day).text = "+${daysBetween}天"
            }
            findViewById<TextView>(R.id.tv_arrive_terminal).text = if (it.arrTerm == null) it.arrAirportName else it.arrAirportName + it.arrTerm
            val des = if (it.haveMeal) "有餐食" else "无餐食"
            // Held in a local val so the null and empty check below applies to one stable value.
            val aircraftType = it.aircraftType

            //展示机型：如果有机型code则用括号包起来
            findViewById<TextView>(R.id.tv_flight_des).text = if (aircraftType == null || aircraftType.isEmpty()) {
                "${it.aircraftName} | $des"
            } else {
                "${it.aircraftName}($aircraftType) | $des"
            }
        }
    }
}
