/*
 * Carries payment settings: fortune-card status and cards, pay-type options, the user's amount and
 * a pay type.
 */
package com.jaldavan.pay.model

import java.io.Serializable

data class PayMentConfigModel(
        val FuCardStatus: Int,// 1 有福气卡
        val FuCardMsg: String?,
        val FuCardInfo: MutableList<ForturneCardModel>?,
        val PayTypeList: MutableList<PaymentInfoModel>,
        val UserPaymentAmount: Double,
        val PayType: Int
) : Serializable {
        /**
         * Any FuCardStatus other than 1 hides the fortune card.
         */
        fun isShowFuCard() = FuCardStatus == 1
}
