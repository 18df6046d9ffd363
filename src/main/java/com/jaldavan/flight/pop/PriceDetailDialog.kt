/*
 * Shows a bottom-anchored dialog listing the fee rows of a flight order and their total, merging a
 * return flight's fees into the outbound ones when a second order bean is given. open builds the
 * dialog and hands it to setDialogLayout with Gravity.BOTTOM. onCreate sets the layout and then
 * calls bindPriceDetails, which copies and merges the fees, renders them through renderPriceRows
 * and writes the sum into tv_all_money. Each row's tip icon dismisses the dialog and posts an
 * EventShow on the default EventBus carrying the fee name and its description URL.
 */
package com.jaldavan.flight.pop

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.widget.adapter.AdapterBinder
import app.widget.adapter.list.ListItemAdapter
import app.widget.adapter.holder.ViewHolder
import com.daldavel.commonlib.ext.setDialogLayout
import com.daldavel.commonlib.ext.setJoinedText
import com.daldavel.commonlib.util.NumberUtils as MoneyFormatUtil
import com.jaldavan.activities.R
import com.jaldavan.activities.fly.EventShow
import com.jaldavan.entity.FlightOrderDetailBean
import com.jaldavan.model.AppUrlConfig
import com.jaldavan.utils.BigDecimalUtils
import org.greenrobot.eventbus.EventBus

/**
 * 显示价格详情浮层
 *
 */
class PriceDetailDialog(
    context: Context,
    private val goFlightOrderDetailBean: FlightOrderDetailBean,
    private var returnFlightOrderDetailBean: FlightOrderDetailBean? = null
) : Dialog(
    context,
    R.style.Translucent_NoTitle
) {

    /**
     * JvmStatic and JvmOverloads let Java call PriceDetailDialog.open directly, with or without
     * the return bean.
     */
    companion object Launcher {
        @JvmStatic
        @JvmOverloads
        fun open(
            context: Context,
            flightOrderDetailBean: FlightOrderDetailBean,
            bean: FlightOrderDetailBean? = null
        ) {
            PriceDetailDialog(context, flightOrderDetailBean, bean).setDialogLayout(Gravity.BOTTOM)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            LayoutInflater.from(context)
                .inflate(R.layout.dialog_flight_price_detail, null)
        )

        // Runs after setContentView, because every findViewById in bindPriceDetails needs the
        // inflated layout.
        bindPriceDetails()
    }

    /**
     * 把去程和返程的所有费用类型的价格合并
     */
    private fun bindPriceDetails() {

        val tvAllMoney = findViewById<TextView>(R.id.tv_all_money)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }

        var money = .0
        // Stays empty when there is no return bean, so only the outbound copies are shown.
        var extraReturnFees = mutableListOf<FlightOrderDetailBean.OrderTotalDetailDto>()
        // Copies of the outbound fees: the merge below changes these, so the caller's bean keeps
        // its own prices and the dialog opened again shows the same sums.
        val goFees = goFlightOrderDetailBean.orderTotalDetail.map { g ->
            goFlightOrderDetailBean.OrderTotalDetailDto().also { c ->
                c.count = g.count
                c.name = g.name
                c.nameDescriptionLink = g.nameDescriptionLink
                c.setNameIsExistDescription(g.isNameIsExistDescription)
                c.price = g.price
            }
        }

        // Adds each return fee into the copied outbound fee with the same name. Example: outbound
        // 机建 50 plus return 机建 50 gives outbound 机建 100.
        // A return fee whose name has no outbound match is listed after the outbound fees.
        if (returnFlightOrderDetailBean != null) {
            goFlightOrderDetailBean.let { go ->
                goFees.forEach { g ->
                    returnFlightOrderDetailBean!!.orderTotalDetail.forEach { r ->
                        if (g.name == r.name) {
                            // Matching is by name only, and each outbound copy keeps its own
                            // count. Every matching return fee is added, so a name repeated in the
                            // return list is added once per repeat.
                            g.price = BigDecimalUtils.add2(
                                g.price.toString(),
                                r.price.toString()
                            ).toDouble()
                        }
                    }
                }
            }
            // Checked against the original outbound names, which the copies share. These unmatched
            // fees are the return bean's own objects, not copies.
            extraReturnFees = returnFlightOrderDetailBean!!.orderTotalDetail.filter { r ->
                goFlightOrderDetailBean.orderTotalDetail.none { it.name == r.name }
            }.toMutableList()
            // Clearing the return bean makes the merged outbound list, plus the unmatched return
            // fees, the only one rendered and totalled, so return fees are not counted twice.
            returnFlightOrderDetailBean = null
        }

        goFlightOrderDetailBean.let { go ->
            val goRows = (goFees + extraReturnFees).toMutableList()
            renderPriceRows(
                findViewById<LinearLayout>(R.id.ll_go_price_detail),
                goRows
            )

            goRows.forEach {
                // A zero count with a nonzero price counts the price once; otherwise the fee adds
                // price times count. Example: count 0 and price 30 adds 30; count 2 and price 50
                // adds 100; count 0 and price 0 adds 0.
                money += if (it.count == 0 && it.price != .0) {
                    it.price
                } else {
                    it.count * it.price
                }
            }

            // The total is rounded to the cent and run through MoneyFormatUtil like the rows.
            tvAllMoney.setText("￥".plus(MoneyFormatUtil.formatDecimal(money, 2)))
        }

        returnFlightOrderDetailBean?.let { r ->
            findViewById<TextView>(R.id.tv_go_flight_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_return_flight_title).visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.ll_return_price_detail).visibility = View.VISIBLE
            renderPriceRows(
                findViewById<LinearLayout>(R.id.ll_return_price_detail),
                r.orderTotalDetail
            )

            r.orderTotalDetail.forEach {
                money += if (it.count == 0 && it.price != .0) {
                    it.price
                } else {
                    it.count * it.price
                }
            }

            tvAllMoney.setText("￥".plus(MoneyFormatUtil.formatDecimal(money, 2)))
        }
    }

    /**
     * Builds one item_flight_price_detail row per fee inside the given layout through
     * AdapterBinder and renders them all at once.
     */
    private fun renderPriceRows(
        linearLayout: LinearLayout,
        list: MutableList<FlightOrderDetailBean.OrderTotalDetailDto>
    ) {
        AdapterBinder.Builder()
            .setParent(linearLayout)
            .setAdapter(object :
                ListItemAdapter<FlightOrderDetailBean.OrderTotalDetailDto>(
                    linearLayout.context,
                    list,
                    R.layout.item_flight_price_detail
                ) {

                override fun onBindViewHolder(
                    group: ViewGroup?,
                    holder: ViewHolder?,
                    dto: FlightOrderDetailBean.OrderTotalDetailDto?,
                    position: Int
                ) {
                    // A null fee or holder leaves that row unfilled.
                    if (dto == null || holder == null) {
                        return
                    }
                    // key
                    val keyView = holder.getView(R.id.tv_key) as TextView
                    keyView.setJoinedText(dto.name)

                    // The amount shown is always the absolute price, with a leading minus for
                    // negative prices and a multiplier only when count is nonzero. Example: price
                    // -20.0 with count 2 reads "-￥", then the formatted 20.0, then "x2"; with
                    // count 0 the "x" part is dropped, matching the sum rule.
                    val priceString = if (dto.count == 0) {
                        if (dto.price < 0) {
                            "-".plus("￥").plus(MoneyFormatUtil.formatAmount(Math.abs(dto.price).toString()))
                        } else {
                            "￥".plus(MoneyFormatUtil.formatAmount(Math.abs(dto.price).toString()))
                        }
                    } else {
                        if (dto.price < 0) {
                            "-".plus("￥").plus(
                                MoneyFormatUtil.formatAmount(
                                    Math.abs(dto.price).toString()
                                )
                            ).plus("x").plus(dto.count)
                        } else {
                            "￥".plus(MoneyFormatUtil.formatAmount(Math.abs(dto.price).toString())).plus("x")
                                .plus(dto.count)
                        }
                    }

                    val valueView = holder.getView(R.id.tv_value) as TextView
                    valueView.text = priceString

                    val tipLayout = holder.getView(R.id.iv_tip) as LinearLayout

                    // The tip icon appears only for fees flagged as having a description; a GONE
                    // view takes no clicks, so the listener below acts only in that case.
                    if (dto.isNameIsExistDescription) {
                        tipLayout.visibility = View.VISIBLE
                    } else {
                        tipLayout.visibility = View.GONE
                    }

                    tipLayout.setOnClickListener {
                        // The dialog closes before the event is posted; the URL is
                        // AppUrlConfig.baseUrl, then nameDescriptionLink, then "&App=1".
                        dismiss()
                        EventBus.getDefault().post(
                            EventShow(
                                dto.name,
                                AppUrlConfig.baseUrl.plus(dto.nameDescriptionLink)
                                    .plus("&App=1")
                            )
                        )
                    }
                }

            })
            .build()
            .render()
    }

}
