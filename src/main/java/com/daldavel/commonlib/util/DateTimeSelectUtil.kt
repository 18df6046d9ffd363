package com.daldavel.commonlib.util

import android.content.Context
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.daldavel.commonlib.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date pickers with the app's header (return_tv, tv_picker_view_title, cancel_btn_tv).
 * Type 0 (a certificate's expiry) allows any date; type 1 (a birth date) ends today.
 */
object DateTimeSelectUtil {

    /**
     * A picker whose header is set up by customLayout; onDateSelected gets the date when the
     * picker's returnData runs.
     */
    @JvmStatic
    fun createPickerView(
        context: Context,
        onDateSelected: (Date) -> Unit,
        startDate: Calendar?,
        endDate: Calendar?,
        customLayout: (View) -> Unit
    ): TimePickerView {
        return TimePickerBuilder(context) { date, _ -> onDateSelected(date) }
            .setLayoutRes(R.layout.layout_picker_view_header) { customLayout(it) }
            .setRangDate(startDate, endDate)
            .setDate(Calendar.getInstance())
            .build()
    }

    /**
     * A picker titled title that hands the chosen date as yyyy-MM-dd to onDateSelected. The
     * header's return_tv runs onCancel and cancel_btn_tv runs onConfirm.
     */
    @JvmStatic
    fun buildTimePicker(
        type: Int,
        context: Context,
        title: String,
        onDateSelected: (String) -> Unit,
        onCancel: () -> Unit,
        onConfirm: () -> Unit
    ): TimePickerView {
        val endDate = if (type == 1) Calendar.getInstance() else null
        return createPickerView(context, { onDateSelected(format(it)) }, null, endDate) {
            it.findViewById<TextView>(R.id.tv_picker_view_title)?.text = title
            it.findViewById<TextView>(R.id.return_tv)?.setOnClickListener { onCancel() }
            it.findViewById<TextView>(R.id.cancel_btn_tv)?.setOnClickListener { onConfirm() }
        }
    }

    @JvmStatic
    fun showDatePicker(
        type: Int,
        context: Context,
        title: String,
        onDateSelected: (String) -> Unit,
        onCancel: () -> Unit,
        onConfirm: () -> Unit
    ): TimePickerView = buildTimePicker(type, context, title, onDateSelected, onCancel, onConfirm)

    private fun format(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
}
