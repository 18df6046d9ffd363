package com.jaldavan.workcoin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.daldavel.commonlib.util.NumberUtils as TextUtil
import com.jaldavan.activities.R
import com.jaldavan.workcoin.state.fromCode
import kotlinx.android.synthetic.main.item_work_coin.view.*

class WorkCoinsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.item_work_coin, this, true)
    }

    // JvmOverloads lets Java callers omit rewardCoinState, which then falls back to -1 before
    // fromCode maps it to a colour and label.
    @JvmOverloads
    fun bindReward(isRefund: Boolean, rewardCoin: String, rewardCoinState: Int = -1) {
        // Only non-refund amounts go through TextUtil.format and get the prefix and unit; a refund
        // passes rewardCoin through unchanged as the whole line.
        val text =
            if (!isRefund) "共奖工作币：${TextUtil.format(rewardCoin)}个" else rewardCoin
        tv_work_coins_status.apply {
            val rewardState = fromCode(rewardCoinState)
            setTextColor(rewardState.color)
            setText(rewardState.state)
        }
        if (isRefund) {
            tv_work_coins_status.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            tv_work_coins_des.text = "退订不享受奖励，具体以实际发放为准"
        } else {
            // The status arrow and the promotional description are shown only on the non-refund
            // branch.
            tv_work_coins_status.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.blue_arrowright_45_icon,
                0
            )
            tv_work_coins_des.text = "低碳、经济出行，省越多，奖越多"
        }
        tv_reward_coin_num.text = text
    }
}
