/*
 * A labelled input row that inflates a label-and-field layout into itself and sets it up from XML
 * attributes read by index from the DataModifyView styleable. Index 0 sets the label text, 1 sets
 * the field hint, 3 decides whether a right-arrow end drawable shows, and 2 decides whether the
 * field takes focus and shows a cursor.
 */
package com.jaldavan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.jaldavan.activities.R

class DataModifyView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?=null, defStyleAttr: Int = 0) :
        LinearLayout(context, attributeSet, defStyleAttr) {

        /**
         * Exposed so callers can read or set the entered value; it is assigned once in init.
         */
        val etLabelValue: EditText

        init {
            View.inflate(context, R.layout.layout_data_modify, this)
            val tvLabelName = findViewById<TextView>(R.id.tv_lable_name)
            val etLabelValue = findViewById<EditText>(R.id.et_lable_value)
            this.etLabelValue = etLabelValue
            val obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.DataModifyView)
            val showArrowRight = obtainStyledAttributes.getBoolean(3, false)
            tvLabelName.text = obtainStyledAttributes.getString(0)
            etLabelValue.hint = obtainStyledAttributes.getString(1)
            val labelInputType = obtainStyledAttributes.getInt(2, 0)
            etLabelValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,if (showArrowRight) R.drawable.arrow_right_18x33 else 0, 0)

            // The value is only editable when the input type attribute is 0
            val enableEdit = labelInputType == 0
            etLabelValue.isCursorVisible = enableEdit
            etLabelValue.isFocusable = enableEdit
            etLabelValue.isFocusableInTouchMode = enableEdit
            // The typed array must be recycled after the last read, so any new attribute lookup
            // has to come before this line.
            obtainStyledAttributes.recycle()

        }


}
