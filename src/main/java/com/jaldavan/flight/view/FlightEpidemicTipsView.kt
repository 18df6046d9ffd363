/*
 * Inflates a tips layout into this container and binds it from a FlightEpidemicTipsModel, showing
 * the first tip and, only when exactly two exist, a second. Tapping the view opens
 * FlightEpidemicTipsDialog with the whole model. Each call to setEpidemicTipsInfo rebinds the text
 * and replaces the click listener.
 */
package com.jaldavan.flight.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.daldavel.commonlib.ext.joinStrings
import com.jaldavan.activities.R
import com.jaldavan.flight.model.FlightEpidemicTipsModel
import com.jaldavan.flight.pop.FlightEpidemicTipsDialog

/**
 * 功能描述:疫情提示view
 */
class FlightEpidemicTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.layout_epidemic_tips, this)
    }

    fun setEpidemicTipsInfo(epidemicTipsInfo: FlightEpidemicTipsModel, isCabin: Boolean) {
        val tvFirstTip = findViewById<TextView>(R.id.tv_first_tip)
        val tvSecondTip = findViewById<TextView>(R.id.tv_second_tip)
        // isCabin only swaps in a different background; a false value leaves whatever background
        // is already set.
        if (isCabin) {
            findViewById<View>(R.id.cl_top_tips).setBackgroundResource(R.drawable.shape_rectangle_cffffff_corners_radius_5)
        }

        val epidemicTipsInfos = epidemicTipsInfo.epidemicTipInfos
        // A null or empty list leaves the first text unchanged; each line is the level-2 title, a
        // colon, two spaces, then the joined text.
        epidemicTipsInfos?.getOrNull(0)?.let {
            tvFirstTip.text = "${it.titleLevel2}:  ${joinStrings(it.text)}"
        }
        // Only a size of exactly two shows the second row, so one tip or three or more tips hide
        // it.
        if (epidemicTipsInfos != null && epidemicTipsInfos.size == 2) {
            tvSecondTip.visibility = View.VISIBLE
            tvSecondTip.text = "${epidemicTipsInfos[1].titleLevel2}:  ${joinStrings(epidemicTipsInfos[1].text)}"
        } else {
            tvSecondTip.visibility = View.GONE
        }

        setOnClickListener {
            FlightEpidemicTipsDialog.showDialog(context, epidemicTipsInfo, 1)
        }
    }
}
