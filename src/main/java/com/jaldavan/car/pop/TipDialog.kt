/*
 * A full-screen PopupWindow that lists SubsidyStandard entries as "title：content" rows. All setup,
 * including inflating, binding the adapter and wiring listeners, happens in the constructor, so
 * the list is fixed at creation. The close icon, the top text and an outside touch all dismiss it.
 */
package com.jaldavan.car.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldavan.activities.R
import com.jaldavan.car.model.SubsidyStandard

class TipDialog(mContext: Context?, data: List<SubsidyStandard>) : PopupWindow() {

    private val rootView: View

    init {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_car_subsidy_standard, null)
        val close: ImageView = rootView.findViewById(R.id.iv_close)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_tip)
        val tvTop = rootView.findViewById<TextView>(R.id.tv_top)

        val adapter = TipAdapter(data)
        // The data is passed to the adapter's constructor, so the rows exist before the view is
        // shown.
        recyclerView.setLayoutManager(LinearLayoutManager(mContext))
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()

        close.setOnClickListener {
            dismiss()
        }
        tvTop.setOnClickListener {
            dismiss()
        }
        this.contentView = rootView
        this.height = RelativeLayout.LayoutParams.MATCH_PARENT
        this.width = RelativeLayout.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        // Semi-transparent black backdrop
        this.setBackgroundDrawable(ColorDrawable(-0x50000000))
        // Outside touches only dismiss because a background drawable is set above.
        this.isOutsideTouchable = true
    }


    class TipAdapter(data: List<SubsidyStandard>) :
        BaseQuickAdapter<SubsidyStandard, BaseViewHolder>(R.layout.item_tip,data) {
        override fun convert(helper: BaseViewHolder?, item: SubsidyStandard?) {
            // Kotlin's nullable string plus turns a null item or null title into the text "null："
            // rather than throwing.
            helper?.setText(R.id.id_7f090ca9, item?.title + "：")
                ?.setText(R.id.tv_content,item?.content)
        }
    }
}
