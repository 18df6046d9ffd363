/*
 * Shows a popup listing Elem.Item entries under a caller-supplied title, using the
 * pop_travel_standard layout. The constructor stores the title, list and context and inflates the
 * layout. onViewCreated then sets the title, makes the close icon dismiss the popup, and attaches
 * a vertical list. The nested adapter for that list fills one item_standard_elem row per item.
 */
package com.jaldavan.activities.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldavan.activities.R
import com.jaldavan.entity.Elem
import razerdp.basepopup.BasePopupWindow

class ElemStandardPop(context: Context?, title: String, data: List<Elem.Item>) : BasePopupWindow(context) {

    var mTitle: String = ""
    lateinit var mData: List<Elem.Item>
    lateinit var mContext: Context

    init {
        mTitle = title
        mData = data
        // A null context fails here with a NullPointerException, before the content view is set.
        mContext = context!!
        setContentView(R.layout.pop_travel_standard)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        val title = contentView.findViewById<TextView>(R.id.tv_title_pop)
        val close = contentView.findViewById<ImageView>(R.id.iv_close_pop)
        val recycler = contentView.findViewById<RecyclerView>(R.id.recycler_standard)

        title.text = mTitle
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }

        })

        recycler.layoutManager = LinearLayoutManager(mContext)
        recycler.adapter = StandardAdapter(mData)
    }

    /**
     * Describe 差标 Adapter
     */
    internal class StandardAdapter(data: List<Elem.Item>) : BaseQuickAdapter<Elem.Item, BaseViewHolder>(R.layout.item_standard_elem, data) {

        /**
         * For each row, policyType goes into the rule view and policyDetail into the content view,
         * both as plain text with no styling.
         */
        override fun convert(helper: BaseViewHolder, item: Elem.Item) {
            //规则
            helper.setText(R.id.tv_can_use, item.policyType)

            //内容
            helper.setText(R.id.tv_can_name, item.policyDetail)
        }
    }
}
