/*
 * Shows a full-screen, focusable popup with a close icon, a top area and a text body, and tapping
 * either the icon or the top area dismisses it. The text body takes str when str is not empty. The
 * window is sized and styled the same way as the car picker popup.
 */
package com.jaldavan.activities.pick_up_car.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.bean.ChooseCar

class DestinationPop(mContext: Context?, str: String) : PopupWindow() {
    private val view: View

    init {
        val inflater = LayoutInflater.from(mContext)
        view = inflater.inflate(R.layout.pop_destination, null)
        val ivRemove = view.findViewById<ImageView>(R.id.iv_remove)
        val tvTop = view.findViewById<TextView>(R.id.tv_top)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        ivRemove.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        tvTop.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        // An empty str leaves the layout's own text in tv_content.
        if (str != "") {
            tvContent.text = str
        }
        contentView = view
        // The height adds the status bar height to displayMetrics.heightPixels, so the window is
        // taller than the reported screen height by that amount.
        this.height = mContext!!.resources.displayMetrics.heightPixels + getStatusBarHeight(mContext);
        this.width = LinearLayout.LayoutParams.MATCH_PARENT
        this.isFocusable = true//设置PopupWindow可获得焦点
        this.setBackgroundDrawable(ColorDrawable(0xb0000000.toInt()))
        this.isOutsideTouchable = true//设置非PopupWindow区域可触摸
    }

    /**
     * Returns the pixel size of the platform dimen status_bar_height, which getIdentifier finds by
     * name.
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        result = context.resources.getDimensionPixelSize(resourceId)
        return result
    }

    /**
     * Binds ChooseCar items into item_choose_car. A row shows carInfo followed by a full-width
     * colon and then carName, with a tap target on ll_item. It gets a checked or empty-circle
     * background depending on isChoose.
     */
    class TipAdapter(data: List<ChooseCar>) : BaseQuickAdapter<ChooseCar, BaseViewHolder>(R.layout.item_choose_car, data) {

        override fun convert(helper: BaseViewHolder?, item: ChooseCar?) {
            helper?.setText(R.id.tv_car_info, "${item?.carInfo}：")?.setText(R.id.tv_car_name, item?.carName)?.addOnClickListener(R.id.ll_item)
            var iv_choose_car = helper?.getView<ImageView>(R.id.iv_choose_car)
            if (item!!.isChoose) {
                iv_choose_car?.setBackgroundResource(R.drawable.checked_sel_icon)
            } else {
                iv_choose_car?.setBackgroundResource(R.drawable.shape_circle_none)
            }
        }
    }

}
