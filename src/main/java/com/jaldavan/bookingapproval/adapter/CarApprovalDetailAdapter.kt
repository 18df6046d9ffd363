/*
 * Gives four view holder factory classes fixed integer view types, so the shared auto-type adapter
 * can tell its kinds of rows apart.
 */
package com.jaldavan.bookingapproval.adapter

import com.daldavel.commonlib.holder.AutoTypeAdapter
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder
import com.jaldavan.bookingapproval.holder.ApprovalFlowHolderFactory
import com.jaldavan.bookingapproval.holder.ApprovalStatusHolderFactory
import com.jaldavan.bookingapproval.holder.OrderInfoHolderFactroy
import com.jaldavan.bookingapproval.holder.ViolationInfoHolderFactory

class CarApprovalDetailAdapter : AutoTypeAdapter() {
    // The position of a factory class in this list is its view type id
    private val holderFactories = ArrayList<Class<*>>().apply {
        add(ApprovalStatusHolderFactory::class.java)
        add(OrderInfoHolderFactroy::class.java)
        add(ViolationInfoHolderFactory::class.java)
        add(ApprovalFlowHolderFactory::class.java)
    }

    /**
     * Matches on the runtime class of the passed factory, so an ApprovalFlowHolderFactory instance
     * yields 3; a class not in the list yields -1, and reordering the list shifts every id.
     */
    override fun <T, VH : BaseAutoTypeViewHolder<T, VH>> getViewTypeId(vhFactory: AutoTypeViewHolderFactory<T, VH>): Int {
        return holderFactories.indexOf(vhFactory::class.java)
    }
}
