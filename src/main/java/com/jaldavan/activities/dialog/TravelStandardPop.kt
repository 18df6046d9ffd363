/*
 * Shows a popup listing StandardItem entries under a caller-supplied title, using the
 * pop_travel_standard layout. The constructor stores the title, list and context and inflates the
 * layout. onViewCreated then sets the title, makes the close icon dismiss the popup, and attaches
 * a vertical list whose nested adapter fills each row.
 */
package com.jaldavan.activities.dialog

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldavan.activities.R
import com.jaldavan.info.StandardItem
import com.jaldavan.utils.SpanStyler
import razerdp.basepopup.BasePopupWindow

class TravelStandardPop(context: Context?, title: String, data: List<StandardItem>) : BasePopupWindow(context) {

    var mTitle: String = ""
    lateinit var mData: List<StandardItem>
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
    internal class StandardAdapter(data: List<StandardItem>) : BaseQuickAdapter<StandardItem, BaseViewHolder>(R.layout.item_standard, data) {

        /**
         * Runs once per bound row: the rule view gets the styled text that
         * SpanStyler.applyStandardItem builds from the whole item, while the content view gets the
         * raw content string.
         */
        override fun convert(helper: BaseViewHolder, item: StandardItem) {
            // Logs content and title joined with no separator, at error level, on every bind.
            Log.e("TravelStandardPop", item.content + item.title)
            //规则
            helper.setText(R.id.tv_can_use, SpanStyler.applyStandardItem(item))

            //内容
            helper.setText(R.id.tv_can_name, item.content)
        }
    }
}
