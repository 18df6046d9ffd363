/*
 * Gives each factory class a view type id equal to its position in typeOrder: 0 for the standard
 * factory, 1 for the reason factory and 2 for the approver factory.
 */
package com.jaldavan.train.adapter

import com.daldavel.commonlib.holder.AutoTypeAdapter
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder

class TrainViolationApprovalAdapter : AutoTypeAdapter() {

    private val typeOrder: MutableList<Class<out AutoTypeViewHolderFactory<*, *>>> = mutableListOf()

    init {
        typeOrder.add(TrainApprovalStandardFactory::class.java)
        typeOrder.add(TrainApprovalReasonFactory::class.java)
        typeOrder.add(TrainApproverFactory::class.java)
    }


    override fun <T : Any?, VH : BaseAutoTypeViewHolder<T, VH>> getViewTypeId(vhFactory: AutoTypeViewHolderFactory<T, VH>): Int {
        // Matches the exact runtime class, so a subclass or an unlisted factory gets -1 from
        // indexOf.
        return typeOrder.indexOf(vhFactory.javaClass)
    }
}
