/*
 * Shared helpers for the approval screens: ImageView extensions that map state codes to icon
 * drawables, a launcher that opens an approval's detail screen by business type, and an item
 * decoration that leaves space below a list's last row. REFRESH_COPY_TO_ME_COUNT_EXTRA is the key
 * that the launcher sets on the detail intent.
 */
@file:JvmName("ApprovalActivityNewKt")

package com.jaldavan.bookingapproval.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.daldavel.commonlib.ext.dpToPx
import com.jaldavan.activities.R
import com.jaldavan.bookingapproval.bean.BookingApprovalPageItemData

/**
 * Set to true only by startApprovalDetail, and only when an unread item is opened with
 * refreshCopyToMeCount requested.
 */
const val REFRESH_COPY_TO_ME_COUNT_EXTRA = "isRefreshCopyToMeCount"

/**
 * 设置审批状态Icon
 * 1：待审批 8：审批中 2：已通过 3：已驳回 4：已撤回 -1：超时
 */
fun ImageView.setApprovalStateIcon(state: Int) {
    // A state not listed leaves the image as it was, since the when has no else branch.
    when (state) {
        //审批中
        8 -> setImageResource(R.drawable.state_approval_in)
        //待审批
        1 -> setImageResource(R.drawable.state_approval_pending)
        //已通过
        2 -> setImageResource(R.drawable.state_already_passed)
        //已驳回
        3 -> setImageResource(R.drawable.state_rejected)
        //已撤回
        4 -> setImageResource(R.drawable.state_has_withdrawn)
        //超时
        -1 -> setImageResource(R.drawable.state_time_out)
    }
}

/**
 * 0待审批 1已同意 2已拒绝 3重新审核 4超时 5已用车
 */
fun ImageView.setCarApplyIcon(state: Int) {
    // Same rule as setApprovalStateIcon: any code outside 0 to 5 sets no image.
    when (state) {
        0 -> setImageResource(R.drawable.car_apply_wait)
        1 -> setImageResource(R.drawable.car_apply_pass)
        2 -> setImageResource(R.drawable.car_apply_no)
        3 -> setImageResource(R.drawable.car_apply_back)
        4 -> setImageResource(R.drawable.car_apply_time)
        5 -> setImageResource(R.drawable.car_apply_use)
    }
}

/**
 * 打开审批单
 * @param refreshCopyToMeCount 是否因查看而刷新抄送于我的数量
 */
fun Context.startApprovalDetail(
    itemData: BookingApprovalPageItemData,
    refreshCopyToMeCount: Boolean
) {
    val intent = Intent().apply {
        // Both conditions must hold; opening an item that was already read, or calling with false,
        // adds no extra.
        if (refreshCopyToMeCount && itemData.isUnRead) {
            //已阅此单 抄送于我-1
            putExtra(REFRESH_COPY_TO_ME_COUNT_EXTRA, true)
        }
    }
    // Only business types 1, 2, 4 and 16 pick a detail activity; any other value leaves the
    // component null, so the check below opens nothing.
    when (itemData.buinessType) {
        1 -> {
            intent.component = ComponentName(
                this, FlightBookingApprovalDetailActivity::class.java
            )
        }
        2 -> {
            intent.component =
                ComponentName(
                    this, TrainBookingApprovalDetailActivity::class.java
                )
        }
        4 -> {
            intent.component = ComponentName(
                this, HotelBookingApprovalDetailActivity::class.java
            )
        }
        16 -> {
            intent.component = ComponentName(
                this, CarApprovalDetailActivity::class.java
            )
        }
    }
    //未知业务类型不打开
    if (intent.component != null) {
        // The detail screen gets the business type and the approval's flowId under these keys,
        // added only once a target activity is known.
        intent.putExtra("BuinessType", itemData.buinessType)
        intent.putExtra("ApprovalGuid", itemData.flowId)
        startActivity(intent)
    }
}

/**
 * The callback is asked on every offset pass, so the space appears or disappears at the next
 * layout without replacing the decoration.
 */
fun bottomSpaceDecoration(isBottomViewVisAction: () -> Boolean): RecyclerView.ItemDecoration =
    object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (isBottomViewVisAction()) {
                val currentPosition = parent.getChildAdapterPosition(view)
                // Only the last adapter position gets 60dp of space below it; with 10 items,
                // position 9 gets it and positions 0 to 8 get 0.
                if ((parent.adapter?.itemCount ?: 0) - 1 == currentPosition) {
                    outRect.bottom = dpToPx(60)
                } else {
                    outRect.bottom = 0
                }
            } else {
                // While the callback returns false, every row sits flush with no bottom space.
                outRect.bottom = 0
            }
        }
    }
