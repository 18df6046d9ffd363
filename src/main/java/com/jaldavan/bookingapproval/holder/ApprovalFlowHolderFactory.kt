/*
 * Supplies the approval-flow card. The factory holds one ApprovalProcessOrderDetailOutput and
 * inflates common_booking_approval_flow, and its holder shows that data as a vertical list inside
 * the card's nested RecyclerView. The layout manager is set once when the holder is built. Every
 * bind swaps in a new adapter from FlightFlowViews, so rebinding with other data replaces the
 * whole list.
 */
package com.jaldavan.bookingapproval.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder
import com.daldavel.commonlib.util.LogUtil
import com.jaldavan.activities.R
import com.jaldavan.bookingapproval.bean.ApprovalProcessOrderDetailOutput
import com.jaldavan.bookingapproval.utils.FlightFlowViews

class ApprovalFlowHolderFactory(data: ApprovalProcessOrderDetailOutput) :
    AutoTypeViewHolderFactory<ApprovalProcessOrderDetailOutput, ApprovalFlowHolderFactory.ViewHolder>(
        data
    ) {
    override fun createViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.common_booking_approval_flow, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) :
        BaseAutoTypeViewHolder<ApprovalProcessOrderDetailOutput, ViewHolder>(itemView) {

        private val recyclerView = getView<RecyclerView>(R.id.rv_approval_flow).apply {
            layoutManager = LinearLayoutManager(mContext)
        }

        override fun onBindData(
            holder: ViewHolder, data: ApprovalProcessOrderDetailOutput?, position: Int
        ) {
            LogUtil.log("DEVTAG")
            // data is nullable in this signature and is passed to the adapter builder unchanged,
            // together with the holder's context.
            recyclerView.adapter = FlightFlowViews.createApprovalFlowAdapter(data, mContext)
        }
    }

}
