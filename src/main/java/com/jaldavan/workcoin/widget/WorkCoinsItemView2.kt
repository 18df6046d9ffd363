/*
 * Inflates its own item layout and shows one reward: bindReward picks the amount text by the
 * refund flag and sets the status text and colour from the state code.
 */
package com.jaldavan.workcoin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.daldavel.commonlib.util.NumberUtils as TextUtil
import com.jaldavan.activities.R
import com.jaldavan.workcoin.state.fromCode
import kotlinx.android.synthetic.main.item_work_coin2.view.*

class WorkCoinsItemView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // Attaching to this view makes the inflated children its own, which the synthetic lookups
        // in bindReward rely on.
        LayoutInflater.from(context).inflate(R.layout.item_work_coin2, this, true)
    }

    @JvmOverloads
    fun bindReward(isRefund: Boolean, rewardCoin: String, rewardCoinState: Int = -1) {
        // A refund shows rewardCoin verbatim.
        val text =
            if (!isRefund) "共奖工作币：${TextUtil.format(rewardCoin)}个" else rewardCoin
        tv_work_coins_status.apply {
            val rewardState = fromCode(rewardCoinState)
            setTextColor(rewardState.color)
            setText(rewardState.state)
        }
        tv_reward_coin_num.text = text
    }
}
