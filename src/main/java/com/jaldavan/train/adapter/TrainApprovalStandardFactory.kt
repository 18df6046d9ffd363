/*
 * Renders the state's customReasons as plain text rows in ll_approval_standard, with no click
 * handling. On the first bind the holder builds a ListItemAdapter over that list, using
 * item_text_view for each row, and renders it through AdapterBinder. Later binds reuse the stored
 * adapter and only call notifyDatasetChanged. The rows keep the list object captured on the first
 * bind.
 */
package com.jaldavan.train.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.widget.adapter.AdapterBinder
import app.widget.adapter.holder.ViewHolder
import app.widget.adapter.list.ListItemAdapter
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder
import com.jaldavan.activities.R
import com.jaldavan.train.bean.ViolationApprovalState

class TrainApprovalStandardFactory(t: ViolationApprovalState) :
    AutoTypeViewHolderFactory<ViolationApprovalState, TrainApprovalStandardFactory.TrainApprovalStandardHolder>(t) {

    override fun createViewHolder(parent: ViewGroup,
        itemViewType: Int): TrainApprovalStandardHolder {
        return TrainApprovalStandardHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_train_approval_standard, parent, false)
        )
    }

    class TrainApprovalStandardHolder(itemView: View) :
        BaseAutoTypeViewHolder<ViolationApprovalState, TrainApprovalStandardHolder>(itemView) {

        /**
         * Null until the first bind; after that it holds the adapter already rendered into
         * ll_approval_standard.
         */
        var standardAdapter: ListItemAdapter<CharSequence>? = null

        override fun onBindData(vh: TrainApprovalStandardHolder, t: ViolationApprovalState,
            i: Int) {
            val standardList = t.customReasons

            val llStandard = getView<LinearLayout>(R.id.ll_approval_standard)

            if (standardAdapter == null) {

                standardAdapter = object : ListItemAdapter<CharSequence>(context, standardList,
                    R.layout.item_text_view) {

                    override fun onBindViewHolder(parent: ViewGroup, holder: ViewHolder,
                        data: CharSequence,
                        i: Int) {
                        // Each row is one TextView whose text is the CharSequence as given,
                        // keeping any spans.
                        val tv = holder.findViewById<TextView>(R.id.tv)
                        tv.text = data
                    }
                }

                AdapterBinder.Builder()
                    .setParent(llStandard)
                    .setAdapter(standardAdapter!!)
                    .build()
                    .render()
            } else {
                // Refreshes rows from the list captured when the adapter was created.
                standardAdapter!!.notifyDatasetChanged()
            }
        }
    }
}
