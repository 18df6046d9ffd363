/*
 * Shows a seat-grabbing progress dialog. The dialog's title and optional help lines come from a
 * SeatingTip, and a progress view drives a percentage label. onCreate inflates the layout and
 * installs the progress callback. Callers then use startProgress and stopProgress to run or cancel
 * the animation. Those two calls touch the progress view, so they belong after the dialog has been
 * created. The dialog cannot be dismissed by tapping outside it.
 */
package com.jaldavan.train.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.jaldavan.activities.R
import com.jaldavan.train.bean.SeatingTip

import kotlinx.android.synthetic.main.dialog_occupying_seat.*

class TrainOccupyingSeatDialog(context: Context, private val seatingTip: SeatingTip) :
    Dialog(context, R.style.DialogStyle) {

    // Begins the progress view's animation; each progress change then reaches the callback
    // installed in onCreate.
    fun startProgress(){
        pv_occupying_seat.beginProgressAnimation()
    }

    fun stopProgress(){
        pv_occupying_seat.cancelAnimation()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_occupying_seat)

        tv_common_problem_title.text = seatingTip.title

        val contents = seatingTip.contents
        // A null or empty list hides the whole help group. Otherwise each string becomes its own
        // grey 12sp TextView, appended in list order.
        if (contents.isNullOrEmpty()) {
            group_common_problem.visibility = View.GONE
        } else {
            contents?.forEach {
                TextView(context).apply {
                    text = it
                    textSize = 12f
                    setTextColor(Color.parseColor("#666666"))
                }.also {
                    ll_common_problem.addView(it)
                }
            }
        }

        val tvPercentage = tv_percentage
        // The reported value is truncated, so 99.7 shows "99%". Exactly 100 pauses the animation
        // instead of writing a new label.
        pv_occupying_seat.progressChange = {
            val progress = it.toInt()
            if (100 == progress) {
                pv_occupying_seat.pauseAnimation()
            } else {
                tvPercentage.text = "$progress%"
            }
        }
    }
}
