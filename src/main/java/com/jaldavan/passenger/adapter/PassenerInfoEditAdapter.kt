/*
 * Gives each view-holder factory a numeric view type, taken from its position in a fixed list of
 * four factory classes. getViewTypeId matches on the factory's runtime class, so all instances of
 * one factory class share a type.
 */
package com.jaldavan.passenger.adapter

import com.daldavel.commonlib.holder.AutoTypeAdapter
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder

class PassenerInfoEditAdapter : AutoTypeAdapter() {
    private val factoryClasses: List<Class<*>>

    init {
        factoryClasses = listOf(
            PassenerBasicsInfoEditFactory::class.java,
            PassengerCertificatesEditFactory::class.java,
            PassengerOtherInfoEditFactory::class.java,
            PassengerSaveInfoFactory::class.java
        )
    }

    override fun <T, VH : BaseAutoTypeViewHolder<T, VH>> getViewTypeId(vhFactory: AutoTypeViewHolderFactory<T, VH>): Int {
        // A factory class not in the list gets -1, and changing the list order changes every type
        // id.
        return factoryClasses.indexOf(vhFactory.javaClass)
    }
}
