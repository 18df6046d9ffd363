package com.jaldavan.widget

/**
     * 富卡推荐跳转购买支付
     *
     */
class FuCardItemRecommendModel(type: Int, leftResId: Int, centerText: CharSequence, rightText: String, skipClickListener: Boolean, val fuCardBuyOfUrl: String) :
    ItemRecommendModel(type, leftResId, centerText, rightText, skipClickListener)
