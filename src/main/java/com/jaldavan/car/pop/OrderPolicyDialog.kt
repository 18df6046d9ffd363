/*
 * Shows an order policy in a dialog. onCreate inflates a layout and sets the allowed models,
 * misdeeds and flight fields as plain text. It builds one bulleted row for each entry of the fees
 * and times lists through addInfoLine, appended in list order. The view becomes the dialog's
 * content only after all rows are added.
 */
package com.jaldavan.car.pop

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.daldavel.commonlib.ext.dpToPx
import com.jaldavan.activities.R
import com.jaldavan.car.model.OrderPolicy

class OrderPolicyDialog(ctx: Context, private val orderPolicy: OrderPolicy) :
    Dialog(ctx, R.style.dialog_default_style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent, so the root view's size is decided when setContentView attaches
        // it.
        val view = View.inflate(context, R.layout.dialog_car_pub_trabel_standard, null)

        val useCarType = view.findViewById<TextView>(R.id.tv_use_car_type)
        useCarType.text = orderPolicy.canOrderModels

        val useCarCost = view.findViewById<LinearLayout>(R.id.ll_use_car_cost)

        val useCarTime = view.findViewById<LinearLayout>(R.id.ll_use_car_time)

        val outlineView = view.findViewById<TextView>(R.id.tv_out_line_ctl)

        val transferView = view.findViewById<TextView>(R.id.tv_transfer)

        // The index and list size are passed so addInfoLine can spot the final row; an empty list
        // adds no rows.
        orderPolicy.fees.forEachIndexed { index, string ->
            addInfoLine(useCarCost, string, index, orderPolicy.fees.size)
        }

        orderPolicy.times.forEachIndexed { index, string ->
            addInfoLine(useCarTime, string, index, orderPolicy.times.size)
        }

        outlineView.text = orderPolicy.misdeeds


        transferView.text = orderPolicy.canFlight

        setContentView(view)
    }

    /**
     * Each call appends one row; with count 3, rows at index 0 and 1 get a 10dp bottom margin and
     * index 2 gets none.
     */
    private fun addInfoLine(layout: LinearLayout, text: String, index: Int, count: Int) {
        val tvCost = TextView(layout.context)
        tvCost.textSize = 14f
        tvCost.setTextColor(ContextCompat.getColor(tvCost.context, R.color.C333333))
        // The relative variant puts the bullet on the start side, which is left in left-to-right
        // layouts and right in right-to-left ones.
        tvCost.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.shape_oval_c2a86e8_w_4_h_4,
            0,
            0,
            0
        )
        tvCost.compoundDrawablePadding = dpToPx(4)
        tvCost.text = text

        // The last line gets no bottom margin
        val tvLayoutParams = if (index == count - 1) {
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = dpToPx(10)
            }
        }
        tvCost.layoutParams = tvLayoutParams

        layout.addView(tvCost)
    }
}
