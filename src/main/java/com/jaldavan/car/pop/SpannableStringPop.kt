/*
 * A popup that shows a title above a list of styled text lines, with one of two footer layouts
 * picked by the type value. The right-hand action opens PostApplyCarActivity, passing the car
 * parameters and the lines as extras, and closes the popup. The left and know actions only
 * dismiss. SpannerAdapter numbers the lines unless there is just one.
 */
package com.jaldavan.car.pop

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldavan.activities.R
import com.jaldavan.car.PostApplyCarActivity
import com.jaldavan.car.model.CarPram
import java.io.Serializable
import razerdp.basepopup.BasePopupWindow

class SpannableStringPop(
    context: Context,
    var mData: List<SpannableString>,
    var type: Int,
    var mTitle: String,
    var carPram: CarPram?
) :
    BasePopupWindow(context) {
    init {
        setContentView(R.layout.pop_spannable)
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val recyclerView: RecyclerView = contentView.findViewById(R.id.recycler_spannable)
        val tvTitle: TextView = contentView.findViewById(R.id.tv_title)
        val tvLeft: TextView = contentView.findViewById(R.id.tv_left)
        val tvRight: TextView = contentView.findViewById(R.id.tv_right)
        val shadowLayout: LinearLayout = contentView.findViewById(R.id.ll_type_two)
        val typeOneLayout: LinearLayout = contentView.findViewById(R.id.ll_type_one)
        val tvKnow: TextView = contentView.findViewById(R.id.tv_know)
        // Only type 1 shows ll_type_one. Any other value, including 0 or negative, shows
        // ll_type_two.
        if (type == 1) {
            typeOneLayout.visibility = View.VISIBLE
            shadowLayout.visibility = View.GONE
        } else {
            typeOneLayout.visibility = View.GONE
            shadowLayout.visibility = View.VISIBLE
        }
        val adapter = SpannerAdapter(mData)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        tvTitle.text = mTitle

        tvLeft.setOnClickListener {
            this@SpannableStringPop.dismiss()
        }
        tvKnow.setOnClickListener {
            this@SpannableStringPop.dismiss()
        }
        tvRight.setOnClickListener {
            // The popup's own context launches the activity, so the screen that opened the popup
            // is the one that starts it.
            val intent = Intent(this@SpannableStringPop.context, PostApplyCarActivity::class.java)
            intent.putExtra("isFirst", true)
            intent.putExtra("carPram", carPram)
            // isFirst is always true from this path. The cast throws ClassCastException if the
            // concrete list class is not Serializable.
            intent.putExtra("reason", mData as Serializable)
            this@SpannableStringPop.context.startActivity(intent)
            this@SpannableStringPop.dismiss()
        }

    }

    /**
     * Binds each SpannableString into tv_content, with an optional serial number prefix.
     */
    class SpannerAdapter(data: List<SpannableString>) :
        BaseQuickAdapter<SpannableString, BaseViewHolder>(
            R.layout.item_spanner,
            data
        ) {
        var isEditable = false
        override fun convert(helper: BaseViewHolder?, item: SpannableString?) {
            helper?.setText(R.id.tv_content, item)
            val tvSerialNumber = helper?.getView<TextView>(R.id.tv_num)
            // A single entry is shown without a serial number
            if (data.size == 1) {
                tvSerialNumber?.visibility = View.GONE
            } else {
                tvSerialNumber?.visibility = View.VISIBLE
                // Headers are subtracted so the first data row always reads "1、". With no header,
                // position 0 gives 1. With one header, the first row sits at position 1 and still
                // gives 1.
                tvSerialNumber?.text = ((helper?.layoutPosition ?: 0) - headerLayoutCount + 1).toString() + "、"
            }
        }
    }
}
