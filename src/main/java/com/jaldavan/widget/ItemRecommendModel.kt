/*
 * Immutable data for one recommendation row shown by ItemRecommendView.
 */
package com.jaldavan.widget

open class ItemRecommendModel(
    val type: Int,
    val leftResId: Int,
    val centerText: CharSequence,
    val rightText: String,
    val skipClickListener: Boolean
)
