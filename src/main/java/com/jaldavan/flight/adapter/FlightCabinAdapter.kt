/*
 * Binds the rows of a two-type list of flight cabin options. Type 0 rows are FlightCabinItem cabin
 * summaries and type 1 rows are FlightCabinListBean price rows, and both inflate the same layout.
 * convert looks up every view, registers child click targets and empties the label container. It
 * then branches on the view type to set texts, sizes, visibility and backgrounds. Both branches
 * read work-coin label text from the shared extras map through bindWorkCoinLabel and attach
 * workCoinsLabelClickListener, so both properties should be set before rows bind, or the list
 * refreshed afterwards.
 */
package com.jaldavan.flight.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.daldavel.commonlib.ext.Stroke
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.util.DisplayUtil
import com.jaldavan.activities.R
import com.jaldavan.entity.FlightCabinListBean
import com.jaldavan.flight.model.FlightCabinItem
import com.jaldavan.utils.SpanStyler
import com.jaldavan.workcoin.widget.WorkCoinLabelView

/**
 * The list is handed to BaseMultiItemQuickAdapter, and each entity's item type selects which
 * branch of convert binds it.
 */
class FlightCabinAdapter constructor(data: MutableList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * 工作币标签点击监听器
     */
    var workCoinsLabelClickListener: View.OnClickListener? = null

    /**
     * Both view types map to one layout, so the two kinds of row differ only by what convert sets
     * on them.
     */
    init {
        addItemType(0, R.layout.item_flight_info)
        addItemType(1, R.layout.item_flight_info)
    }

    /**
     * 按cabinPriceId提供工作币标签文本的映射
     */
    var extras: Map<String, Any?>? = null

    /**
     * Runs on every bind, often on a recycled holder, so each visibility it manages is set on both
     * arms of its condition to overwrite what the previous item left behind.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        val tvFlightPrice = helper.getView<TextView>(R.id.tv_flight_price)
        val tvMiddleDes = helper.getView<TextView>(R.id.tv_middle_des)
        val tvBottomDes = helper.getView<TextView>(R.id.tv_bottom_des)
        val llBuyState = helper.getView<LinearLayout>(R.id.ll_buy_state)
        val tvBuyState = helper.getView<TextView>(R.id.tv_buy_state)
        val tvLastTicket = helper.getView<TextView>(R.id.tv_last_ticket)
        val llAirlineInfo = helper.getView<LinearLayout>(R.id.ll_airlineInfo)
        val ivLogo = helper.getView<ImageView>(R.id.iv_logo)
        val tvFgtName = helper.getView<TextView>(R.id.tv_fgt_name)
        val tvAddValueServiceTip = helper.getView<TextView>(R.id.tv_addValueServiceTip)
        val tvAddValueServiceTip1 = helper.getView<ImageView>(R.id.tv_addValueServiceTip1)
        val tvFold = helper.getView<TextView>(R.id.tv_fold)
        val llAddLabel = helper.getView<LinearLayout>(R.id.ll_add_label)
        val tvShowStates = helper.getView<TextView>(R.id.tv_show_states)
        val llFlightLabel = helper.getView<LinearLayout>(R.id.ll_flight_label)

        val viewLine = helper.getView<View>(R.id.view_line)


        val workCoinsLabelView = helper.getView<WorkCoinLabelView>(R.id.work_coins_label_view)

        val tvProductIntroduction = helper.getView<TextView>(R.id.tv_product_introduction)
        val tvProductInvoiceType = helper.getView<TextView>(R.id.tv_productInvoiceType)

        // Registering these ids routes taps on them to the adapter's child-click callback; tv_fold
        // is registered only for type 0 rows, below.
        helper.addOnClickListener(R.id.ll_buy_state)
        helper.addOnClickListener(R.id.tv_bottom_des)
        helper.addOnClickListener(R.id.tv_addValueServiceTip)
        helper.addOnClickListener(R.id.tv_product_introduction)

        // 清除之前添加的所有标签，避免重复显示
        llAddLabel.removeAllViews()

        // The item type comes from the entity and matches the values mapped in init; any other
        // value gets only the common steps above.
        when (helper.itemViewType) {
            0 -> {
                helper.addOnClickListener(R.id.tv_fold)
                viewLine.visibility = GONE
                // Sizes are in sp and are reset for each type because the same views are reused:
                // type 0 uses 23/13/12 and type 1 uses 18/12/11.
                tvFlightPrice.textSize = 23f
                tvMiddleDes.textSize = 13f
                tvBottomDes.textSize = 12f

                // This cast throws ClassCastException if an entity reporting type 0 is not a
                // FlightCabinItem.
                item as FlightCabinItem

                // 绑定工作币标签（按cabinPriceId从extras中取标签文本）
                bindWorkCoinLabel(item.remark, workCoinsLabelView)


                // isExpandedFlag swaps the two controls: an expanded row shows the fold toggle and
                // hides the buy button, and a collapsed row does the opposite.
                if (item.isExpandedFlag) {
                    tvFold.visibility = VISIBLE
                    llBuyState.visibility = GONE
                } else {
                    tvFold.visibility = GONE
                    llBuyState.visibility = VISIBLE
                }

                // A section is shown only when it exists, its contentFormat is non-null and
                // non-empty, and its content is not exactly ""; a null content still passes the
                // last check.
                if (item.productInfo?.productIntroduction != null &&
                    item.productInfo?.productIntroduction?.contentFormat != null &&
                    item.productInfo?.productIntroduction?.contentFormat?.size != 0 &&
                    item.productInfo?.productIntroduction?.content != ""
                ) {
                    tvProductIntroduction.text = SpanStyler.applyContentStyle(item.productInfo?.productIntroduction!!)
                    tvProductIntroduction.visibility = VISIBLE
                } else {
                    tvProductIntroduction.visibility = GONE
                }

                if (item.productInfo?.productInvoiceType != null &&
                    item.productInfo?.productInvoiceType?.contentFormat != null &&
                    item.productInfo?.productInvoiceType?.contentFormat?.size != 0 &&
                    item.productInfo?.productInvoiceType?.content != ""
                ) {
                    tvProductInvoiceType.text = SpanStyler.applyContentStyle(item.productInfo?.productInvoiceType!!)
                    tvProductInvoiceType.visibility = VISIBLE
                } else {
                    tvProductInvoiceType.visibility = GONE
                }

                // The tip text and its companion image are always shown or hidden together.
                if (item.productInfo?.addValueServiceTip != null &&
                    item.productInfo?.addValueServiceTip?.contentFormat != null &&
                    item.productInfo?.addValueServiceTip?.contentFormat?.size != 0 &&
                    item.productInfo?.addValueServiceTip?.content != ""
                ) {
                    tvAddValueServiceTip.text = SpanStyler.applyContentStyle(item.productInfo?.addValueServiceTip!!)
                    tvAddValueServiceTip.visibility = VISIBLE
                    tvAddValueServiceTip1.visibility = VISIBLE
                } else {
                    tvAddValueServiceTip.visibility = GONE
                    tvAddValueServiceTip1.visibility = GONE
                }


                // Airline info appears only when bookingTipInfo exists and its flag is set; in
                // that case bookingTip must be non-null, or the !! below throws
                // NullPointerException.
                if (item.bookingTipInfo != null) {
                    if (item.bookingTipInfo!!.isShowAirlineInfos) {
                        llAirlineInfo.visibility = VISIBLE
                        tvShowStates.text = item.bookingTipInfo?.bookingTip!!.content
                        // Glide ties the logo load to mContext and loads into ivLogo; a null logo
                        // value still goes through load.
                        Glide.with(mContext)
                            .load(item.bookingTipInfo?.bookingTipAirlineInfo?.airlineLogo)
                            .into(ivLogo)

                        tvFgtName.text = item.bookingTipInfo?.bookingTipAirlineInfo?.airlineSimpleName
                    } else {
                        llAirlineInfo.visibility = GONE
                    }
                } else {
                    llAirlineInfo.visibility = GONE
                }


                // In type 0 rows the large price view holds the cabin code, not a price.
                tvFlightPrice.text = item.cabinCode.toString()
                tvBottomDes.text = item.brandName
                // Only null hides the middle line; an empty seatTip still shows an empty, visible
                // view.
                if (item.seatTip == null) {
                    tvMiddleDes.visibility = GONE
                } else {
                    tvMiddleDes.text = item.seatTip
                    tvMiddleDes.visibility = VISIBLE
                }

                when {
                    // The button text depends only on whether a selected cabin is attached to the
                    // item.
                    item.selectedCabin != null -> {
                        tvBuyState.text = "预订"
                    }
                    else -> {
                        tvBuyState.text = "选购"
                    }
                }
                // "A" hides the remaining-ticket label; any other value, for example "3", is shown
                // as 剩3张.
                if ("A" == item.cabinTitle) {
                    tvLastTicket.visibility = GONE
                } else {
                    tvLastTicket.visibility = VISIBLE
                    tvLastTicket.text = "剩" + item.cabinTitle + "张"
                }
                // Promotion cabins get a red 特价舱 label in the label container, which was emptied
                // at the start of convert.
                if (item.hasPromotion) { //特价舱
                    val marginStart = if (llAddLabel.childCount > 0) {
                        // 为不是第一个标签设置起始外边距为 4dp
                        DisplayUtil.dpToPx(mContext, 4f)
                    } else {
                        0
                    }

                    llAddLabel.addView(createLabelView(mContext, "#FF0000", "特价舱", marginStart))
                }

                // An expanded row uses a background with only the top corners rounded; a collapsed
                // row rounds all corners.
                if (item.isExpanded) {
                    helper.itemView.setBackgroundResource(R.drawable.shape_rectangle_cffffff_corners_top_radius_5)
                } else {
                    helper.itemView.setBackgroundResource(R.drawable.shape_rectangle_cffffff_corners_radius_5)
                }

                // The outer label row follows its two label sources, so this check must run after
                // bindWorkCoinLabel and after the labels are added; here it reads whatever
                // visibility llAddLabel currently has.
                if (llAddLabel.visibility == VISIBLE || workCoinsLabelView.visibility == VISIBLE) {
                    llFlightLabel.visibility = VISIBLE
                } else {
                    llFlightLabel.visibility = GONE
                }
            }
            1 -> {
                tvFlightPrice.textSize = 18f
                tvMiddleDes.textSize = 12f
                tvBottomDes.textSize = 11f
                tvFold.visibility = GONE

                // This cast throws ClassCastException if an entity reporting type 1 is not a
                // FlightCabinListBean.
                item as FlightCabinListBean

                // 绑定工作币标签（按cabinPriceId从extras中取标签文本）
                bindWorkCoinLabel(item.cabinPriceId, workCoinsLabelView)

                // A first row gets the gradient background and a divider, a last row gets
                // bottom-rounded corners and no divider, and middle rows get plain white with a
                // divider; if both flags are set, isFirst wins.
                if (item.isFirst) {
                    helper.itemView.setBackgroundResource(R.drawable.shape_rectangle_gradient_cf8f8f8_to_cffffff)
                    viewLine.visibility = VISIBLE
                } else if (item.isLast) {
                    helper.itemView.setBackgroundResource(R.drawable.shape_rectangle_cffffff_corners_bottom_radius_5)
                    viewLine.visibility = GONE
                } else {
                    helper.itemView.background = ColorDrawable(Color.parseColor("#FFFFFF"))
                    viewLine.visibility = VISIBLE
                }

                // Type 1 puts the price where type 0 puts the cabin code.
                tvFlightPrice.text = item.price.toString()
                tvBottomDes.text = item.bottomDes
                if (item.middleDes == null) {
                    tvMiddleDes.visibility = GONE
                } else {
                    tvMiddleDes.text = item.middleDes
                    tvMiddleDes.visibility = VISIBLE
                }



                // This block uses the same non-empty rules as the type 0 product sections, but
                // reads them from priceProductInfo.
                if (item.priceProductInfo?.productIntroduction != null &&
                    item.priceProductInfo?.productIntroduction?.contentFormat != null &&
                    item.priceProductInfo?.productIntroduction?.contentFormat?.size != 0 &&
                    item.priceProductInfo?.productIntroduction?.content != ""
                ) {
                    tvProductIntroduction.text = SpanStyler.applyContentStyle(item.priceProductInfo?.productIntroduction!!)
                    tvProductIntroduction.visibility = VISIBLE
                } else {
                    tvProductIntroduction.visibility = GONE
                }

                if (item.priceProductInfo?.productInvoiceType != null &&
                    item.priceProductInfo?.productInvoiceType?.contentFormat != null &&
                    item.priceProductInfo?.productInvoiceType?.contentFormat?.size != 0 &&
                    item.priceProductInfo?.productInvoiceType?.content != ""
                ) {
                    tvProductInvoiceType.text = SpanStyler.applyContentStyle(item.priceProductInfo?.productInvoiceType!!)
                    tvProductInvoiceType.visibility = VISIBLE
                } else {
                    tvProductInvoiceType.visibility = GONE
                }

                if (item.priceProductInfo?.addValueServiceTip != null &&
                    item.priceProductInfo?.addValueServiceTip?.contentFormat != null &&
                    item.priceProductInfo?.addValueServiceTip?.contentFormat?.size != 0 &&
                    item.priceProductInfo?.addValueServiceTip?.content != ""
                ) {
                    tvAddValueServiceTip.text = SpanStyler.applyContentStyle(item.priceProductInfo?.addValueServiceTip!!)
                    tvAddValueServiceTip.visibility = VISIBLE
                    tvAddValueServiceTip1.visibility = VISIBLE
                } else {
                    tvAddValueServiceTip.visibility = GONE
                    tvAddValueServiceTip1.visibility = GONE

                }



                // The same airline-info rule as type 0 applies here; the tip content shown here is
                // the same text used for the label further down.
                if (item.bookingTipInfo != null) {
                    if (item.bookingTipInfo!!.isShowAirlineInfos) {
                        llAirlineInfo.visibility = VISIBLE

                        tvShowStates.text = item.bookingTipInfo?.bookingTip!!.content

                        Glide.with(mContext)
                            .load(item.bookingTipInfo?.bookingTipAirlineInfo?.airlineLogo)
                            .into(ivLogo)

                        tvFgtName.text = item.bookingTipInfo?.bookingTipAirlineInfo?.airlineSimpleName
                    } else {
                        llAirlineInfo.visibility = GONE
                    }

                } else {
                    llAirlineInfo.visibility = GONE
                }


                // Price rows always show the same buy text, whatever their selection state.
                tvBuyState.text = "预订"

                // amountCode follows the same rule as cabinTitle: "A" hides the label, and any
                // other value is shown as a remaining count.
                if ("A" == item.amountCode) {
                    tvLastTicket.visibility = GONE
                } else {
                    tvLastTicket.visibility = VISIBLE
                    tvLastTicket.text = "剩" + item.amountCode + "张"
                }

                // The tip label is hidden when there is no bookingTipInfo or its content is null
                // or empty; a non-null bookingTipInfo with a null bookingTip throws at the !!
                // below.
                if (item.bookingTipInfo == null) {
                    llAddLabel.visibility = GONE
                } else {
                    val labelText = item.bookingTipInfo!!.bookingTip!!.content
                    if (labelText.isNullOrEmpty()) {
                        llAddLabel.visibility = GONE
                    } else {
                        // Only ticketPriceType values 0, 1, 2, 3 and 5 add a label; for other
                        // values the container can still be made visible, with no children.
                        addLabelByType(
                            item.ticketPriceType,
                            item.bookingTipInfo!!.bookingTip!!.content!!, llAddLabel
                        )
                        // The container is shown only while the airline row is hidden, because
                        // that row already shows the same bookingTip content in tvShowStates.
                        if (llAirlineInfo.visibility != VISIBLE) {
                            llAddLabel.visibility = VISIBLE
                        } else {
                            llAddLabel.visibility = GONE
                        }
                    }
                }


                // This is the same rule as in type 0 and likewise must come after the label and
                // work-coin steps above.
                if (llAddLabel.visibility == VISIBLE || workCoinsLabelView.visibility == VISIBLE) {
                    llFlightLabel.visibility = VISIBLE
                } else {
                    llFlightLabel.visibility = GONE
                }
            }
        }

    }



    /**
     * 创建标签文字视图，封装样式与外边距逻辑
     * @param context 上下文
     * @param textColor 文字颜色（如 "#FF0000"）
     * @param text 标签内容
     * @param marginStart 起始外边距（px），默认 0
     * @return 配置好的 TextView
     */
    private fun createLabelView(
        context: Context,
        textColor: String,
        text: String,
        marginStart: Int = 0
    ): TextView {
        // Builds a 10sp centred label with 3dp horizontal and 2dp vertical padding, wrap-content
        // size and a start margin in pixels; Color.parseColor throws IllegalArgumentException on a
        // malformed colour string.
        return TextView(context).apply {
            // 基础样式
            textSize = 10f
            setTextColor(Color.parseColor(textColor))
            setPadding(
                DisplayUtil.dpToPx(context, 3f), DisplayUtil.dpToPx(context, 2f),
                DisplayUtil.dpToPx(context, 3f), DisplayUtil.dpToPx(context, 2f)
            )
            gravity = Gravity.CENTER
            this.text = text

            // 布局参数（设置起始外边距）
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                this.marginStart = marginStart
            }
            setBackgroundResource(R.drawable.shape_blue_radiu_two)
        }
    }
    /**
     * 绑定工作币标签视图
     */
    private fun bindWorkCoinLabel(cabinPriceId: String?, view: WorkCoinLabelView) {
        // A null key, a missing entry or a non-String value all give null here. For example,
        // extras {"p1" to "x"} with key "p1" yields "x", while a value of 5 yields null.
        val text = cabinPriceId?.let { extras?.get(it) } as? String
        // TextUtils.isEmpty treats both null and "" as empty, and either one hides the view.
        if (!TextUtils.isEmpty(text)) {
            view.visibility = VISIBLE
            view.setText(text)
            view.resetToDefaultPadding()
            // The listener is attached again on every bind, so a listener assigned after the
            // adapter was created takes effect on rows as they rebind.
            view.setOnClickListener(workCoinsLabelClickListener)
        } else {
            view.visibility = GONE
        }
    }

    /**
     * Types 0, 1, 2, 3 and 5 all add the same blue label with no start margin; type 4 and any
     * other value add nothing.
     */
    private fun addLabelByType(type: Int, text: String, llAddLabel: LinearLayout) {
        when (type) {
            0 -> llAddLabel.addView(createLabelView(mContext, "#2A86E8", text))
            1 -> llAddLabel.addView(createLabelView(mContext, "#2A86E8", text))
            2 -> llAddLabel.addView(createLabelView(mContext, "#2A86E8", text))
            3 -> llAddLabel.addView(createLabelView(mContext, "#2A86E8", text))
            5 -> llAddLabel.addView(createLabelView(mContext, "#2A86E8", text))
        }
    }

    /**
     * 创建带 1dp 边框、2dp 圆角的 Drawable
     * @param colorHex 填充和边框颜色
     */
    private fun createStrokeBackground(colorHex: String): Drawable {
        // The fill and the 1dp stroke use the same colour, with 2dp corners; a dash width and gap
        // of 0 give a solid stroke line. Sizes are converted from dp through the commonlib dpToPx
        // extension.
        return GradientDrawable().apply {
            setColor(Color.parseColor(colorHex))
            cornerRadius = 2f.dpToPx()
            val stroke = Stroke(1f, colorHex, 0f, 0f)
            setStroke(stroke.width.dpToPx().toInt(), Color.parseColor(stroke.color), stroke.dashWidth.dpToPx(), stroke.dashGap.dpToPx())
        }
    }
}
