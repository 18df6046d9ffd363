/*
 * Shows a full-screen list of price-change records, each with its time, new price, reason and a
 * struck-through old price. It builds on a plain PopupWindow. The layout is inflated into a
 * property, and then init wires the close controls, attaches a RecyclerView adapter over the given
 * list and configures the window's size, focus and background.
 */
package com.jaldavan.activities.pick_up_car.pop

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.bean.FreeLog

/**
 * 变价记录
 */
class PriceListPop(mContext: Context?, data: List<FreeLog>) : PopupWindow() {
    /**
     * This is declared above init so it is inflated before init uses it, because Kotlin runs
     * property initializers and init blocks in source order.
     */
    private val view: View = LayoutInflater.from(mContext).inflate(R.layout.activity_price_list, null)
    //获取状态栏高度
    fun getStatusBarHeight(context: Context): Int {
        // If the platform lacks this resource, the identifier is 0 and getDimensionPixelSize
        // throws Resources.NotFoundException.
        val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(identifier)
    }

    init {
        val imgClose = view.findViewById<ImageView>(R.id.img_close)
        val llDiss = view.findViewById<LinearLayout>(R.id.ll_dissmiss)
        val recycler = view.findViewById<RecyclerView>(R.id.recycler_price)
        imgClose.setOnClickListener(View.OnClickListener { dismiss() })
        llDiss.setOnClickListener(View.OnClickListener { dismiss() })
        val adapter: BaseQuickAdapter<FreeLog, BaseViewHolder> = TipAdapter(data)
        recycler.layoutManager = LinearLayoutManager(mContext)
        recycler.adapter = adapter
        adapter.notifyDataSetChanged()
        contentView = view
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(-0x50000000))
        isOutsideTouchable = true
    }

    class TipAdapter(data: List<FreeLog>) : BaseQuickAdapter<FreeLog, BaseViewHolder>(R.layout.item_change_price, data) {

        override fun convert(helper: BaseViewHolder?, item: FreeLog?) {
            // Null fields print literally: a null cause shows "null" and a null price shows
            // "￥null".
            helper?.setText(R.id.tv_time, item?.addTime.toString())
                ?.setText(R.id.tv_new_price, "￥" + item?.price)
                ?.setText(R.id.tv_cause, item?.cause.toString())
                ?.setText(R.id.tv_old_price, "￥" + item?.oldPrice)
                ?.addOnClickListener(R.id.ll_item)
            val tvOld = helper?.getView<TextView>(R.id.tv_old_price)
            val paint: TextPaint = tvOld!!.paint
            // OR-ing the flag keeps the other paint flags and does nothing extra when a recycled
            // holder already has it set.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

}
