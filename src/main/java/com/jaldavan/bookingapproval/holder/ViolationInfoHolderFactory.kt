/*
 * Fills the violation section of the car approval detail page from the CarViolationInfoBean held
 * by the factory. Each bind clears the container and parses vioLationItem as JSON into CarApply
 * items. It styles each item into a span through SpanStyler and adds one row per item, then
 * appends a row for vioLationReason when present.
 */
package com.jaldavan.bookingapproval.holder

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder
import com.jaldavan.activities.R
import com.jaldavan.bookingapproval.bean.carbean.CarViolationInfoBean
import com.jaldavan.car.model.CarApply
import com.jaldavan.utils.SpanStyler
import com.google.gson.Gson

class ViolationInfoHolderFactory(data: CarViolationInfoBean)
    : AutoTypeViewHolderFactory<CarViolationInfoBean, ViolationInfoHolderFactory.ViewHolder>(data) {


    override fun createViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_car_approval_detail_violation_info,
                parent,
                false
            )
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) :
        BaseAutoTypeViewHolder<CarViolationInfoBean, ViewHolder>(itemView) {

        override fun onBindData(
            holder: ViewHolder, data: CarViolationInfoBean, position: Int
        ) {
            val container = holder.getView<LinearLayout>(R.id.ll_violation_info_container)
            // Clearing first keeps a repeated bind of the same holder from doubling the rows.
            container.removeAllViews()


            val vioLationItem = data.vioLationItem
            val vioLationReason = data.vioLationReason
            // A null or zero-length vioLationItem skips parsing entirely, so no item rows are
            // added.
            if (!vioLationItem.isNullOrEmpty()) {
                val spannableStrings: MutableList<Any> = ArrayList()
                // Gson maps the JSON onto CarApply, which this code then sizes and iterates as a
                // collection. Each element becomes one styled entry in spannableStrings.
                val carApplys = Gson().fromJson(
                    data.vioLationItem,
                    CarApply::class.java
                )
                if (carApplys.size != 0) {
                    for (carApply in carApplys) {
                        // spannableStrings is typed MutableList<Any>, and the rows below cast each
                        // entry back to SpannableString, so applyCarApplyItem has to return that
                        // type.
                        val spannableString = SpanStyler.applyCarApplyItem(carApply)
                        spannableStrings.add(spannableString)
                    }
                }
                // With exactly one item the row carries no number. With several, rows are numbered
                // from 1 by i + 1, so three items give 1, 2 and 3. An empty list reaches the else
                // branch, where the loop runs zero times and adds nothing.
                if (spannableStrings.size == 1) {
                    for (i in 0 until spannableStrings.size) {
                        when (i) {
                            0 -> {
                                container.addView(
                                    createLabelNumValueRow(
                                        mContext, "", "", spannableStrings[i] as SpannableString
                                    )
                                )
                            }

                        }
                    }
                } else {
                    for (i in 0 until spannableStrings.size) {
                        when (i) {
                            0 -> {
                                container.addView(
                                    createLabelNumValueRow(
                                        mContext,
                                        "",
                                        (i + 1).toString(),
                                        spannableStrings[i] as SpannableString
                                    )
                                )
                            }

                            else -> {
                                container.addView(
                                    createLabelNumValueRow(
                                        mContext,
                                        "",
                                        (i + 1).toString(),
                                        spannableStrings[i] as SpannableString
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // The reason row always comes after any item rows, and it is skipped when the reason
            // is null or zero-length.
            if (!vioLationReason.isNullOrEmpty()) {
                container.addView(
                    createLabelValueRow(
                        mContext, "", vioLationReason
                    )
                )
            }
        }
    }

}
