/*
 * Pairs the banner tip text with the rows OrderRecommendView renders.
 */
package com.jaldavan.widget

class RecommendModel(
    val tip: String,
    val itemRecommendModels: List<ItemRecommendModel>
)
