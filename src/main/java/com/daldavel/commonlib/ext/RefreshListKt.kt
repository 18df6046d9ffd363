/*
 * Applies a RefreshListUiStatus to a backing list and to a SmartRefreshLayout.
 * applyRefreshListStatus changes the list according to the state and the mode, then uses callbacks
 * to say whether to redraw all, report an insertion, or show a success, empty or error view.
 * applyRefreshLayoutStatus reads bit flags from the same status to end the refresh or load-more
 * animations.
 */
package com.daldavel.commonlib.ext

import com.daldavel.commonlib.base.vm.RefreshListUiStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout

const val STATUS_SUCCESS = 0

const val STATUS_EMPTY = 1

const val STATUS_ERROR = 2

inline fun <T> MutableList<T>.applyRefreshListStatus(
    refreshListUiStatus: RefreshListUiStatus<T>,
    notifyAllAction: () -> Unit,
    noinline onItemsInserted: ((oldSize: Int, newSize: Int) -> Unit)? = null,
    noinline onStatusChanged: ((status: Int) -> Unit)? = null,
) {
    when (refreshListUiStatus.state) {
        /**
         * 成功
         */
        STATUS_SUCCESS -> {
            val newItems = refreshListUiStatus.list ?: mutableListOf()
            // Mode 1 replaces the contents and then reports SUCCESS or EMPTY; a null list counts
            // as empty.
            if (1 == refreshListUiStatus.mode) {
                clear()
                addAll(newItems)
                notifyAllAction.invoke()
                if (isNotEmpty()) {
                    onStatusChanged?.invoke(STATUS_SUCCESS)
                } else {
                    onStatusChanged?.invoke(STATUS_EMPTY)
                }
            } else {
                // Any other mode appends. The callback gets the old size and the added count, not
                // a new total: with 20 items and 10 loaded, it gets (20, 10).
                val oldSize = size
                val newSize = newItems.size
                addAll(newItems)
                onItemsInserted?.invoke(oldSize, newSize)
            }
        }
        STATUS_EMPTY -> {
            // Empty or error is reported only in mode 1 with an empty list, so existing items stay
            // visible.
            if (1 == refreshListUiStatus.mode && isEmpty()) {
                onStatusChanged?.invoke(STATUS_EMPTY)
            }
        }
        STATUS_ERROR -> {
            if (1 == refreshListUiStatus.mode && isEmpty()) {
                onStatusChanged?.invoke(STATUS_ERROR)
            }
        }
    }
}

@JvmName("applyRefreshListStatusTo")
inline fun <T> applyRefreshListStatus(
    list: MutableList<T>,
    refreshListUiStatus: RefreshListUiStatus<T>,
    notifyAllAction: () -> Unit,
    noinline onItemsInserted: ((oldSize: Int, newSize: Int) -> Unit)? = null,
    noinline onStatusChanged: ((status: Int) -> Unit)? = null,
) = list.applyRefreshListStatus(refreshListUiStatus, notifyAllAction, onItemsInserted, onStatusChanged)

/**
 * 根据状态标志位更新刷新控件
 */
fun SmartRefreshLayout.applyRefreshLayoutStatus(refreshListUiStatus: RefreshListUiStatus<*>) {
    // Each flag is checked on its own, so several of them can take effect in one call.
    if (refreshListUiStatus.hasFlag(1)) {
        finishRefresh()
    }
    if (refreshListUiStatus.hasFlag(4)) {
        finishLoadMore()
    }
    if (refreshListUiStatus.hasFlag(16)) {
        finishLoadMoreWithNoMoreData()
    }
    if (refreshListUiStatus.hasFlag(2)) {
        finishRefresh(false)
    }
    if (refreshListUiStatus.hasFlag(8)) {
        finishLoadMore(false)
    }
}

@JvmName("applyRefreshLayoutStatusTo")
fun applyRefreshLayoutStatus(layout: SmartRefreshLayout, refreshListUiStatus: RefreshListUiStatus<*>) =
    layout.applyRefreshLayoutStatus(refreshListUiStatus)
