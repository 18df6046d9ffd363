/*
 * Lets any BaseViewModel2 report UI events by assigning an ActionResult with a numeric code to
 * uiActionLiveData. It also turns ApiResult responses into toasts, exception events or a
 * RefreshListUiStatus. Each helper assigns value directly, so it must be called on the main
 * thread.
 */
package com.daldavel.commonlib.base.vm

import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.handleResult
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.model.ActionResult

/**
 * Returns whatever handleResult returns. Its failure callback shows the message as a toast, and
 * its trailing callback posts an exception event only when one is present.
 */
fun <T> BaseViewModel2.handleHttpEvent(httpEvent: ApiResult<T>): T? {
    return httpEvent.handleResult(onFailure = { _, _, msg ->
        showToast(msg)
    }) {
        it?.also {
            showException(it)
        }
    }
}

fun BaseViewModel2.showLoading(message: String? = null) {
    val result = ActionResult(1)
    result.message = message
    // Each assignment replaces the previous ActionResult, so an observer that is not active sees
    // only the latest one.
    uiActionLiveData.value = result
}

fun BaseViewModel2.showException(httpCallException: HttpCallException) {
    val result = ActionResult(16)
    result.error = httpCallException
    uiActionLiveData.value = result
}


fun BaseViewModel2.dismissLoading() {
    val result = ActionResult(2)

    uiActionLiveData.value = result
}

fun BaseViewModel2.showToast(message: String) {
    val result = ActionResult(4)
    result.message = message

    uiActionLiveData.value = result
}

fun <T> BaseViewModel2.handleListResult(
    httpEvent: ApiResult<List<T>>,
    mode: Int,
    pageSize: Int
): RefreshListUiStatus<T> {
    val status = RefreshListUiStatus<T>()
    // Example: mode 1, pageSize 20 and 15 items give flags 0x01 or 0x10 = 0x11 with
    // RESULT_SUCCESS. Mode 2 with exactly 20 items gives 0x04 only.
    status.mode = mode

    //mode为1时表示刷新，否则为加载更多
    when (httpEvent.action) {
        1 -> { //成功的回调
            val list = httpEvent.data
            // A null page counts as size 0, so it is flagged as having no more data.
            val size = list?.size ?: 0

            status.list = list
            status.flags =
                if (mode == 1) status.flags or RefreshListUiStatus.FLAG_REFRESH_DATA
                else status.flags or RefreshListUiStatus.FLAG_LOAD_MORE_DATA

            //判断是否有更多数据
            if (size < pageSize) {
                status.flags =
                    status.flags or RefreshListUiStatus.FLAG_NO_MORE_DATA
            }

            //设置为请求成功
            status.state = RefreshListUiStatus.RESULT_SUCCESS
        }
        2 -> { //失败的回调
            showToast(httpEvent.msg)
            status.flags =
                if (mode == 1) status.flags or RefreshListUiStatus.FLAG_REFRESH_ERROR
                else status.flags or RefreshListUiStatus.FLAG_LOAD_MORE_ERROR
            status.state = RefreshListUiStatus.RESULT_ERROR
        }
        3 -> { //请求出错的回调
            httpEvent.httpCallException?.also {
                showException(it)
            }

            status.flags =
                if (mode == 1) status.flags or RefreshListUiStatus.FLAG_REFRESH_ERROR
                else status.flags or RefreshListUiStatus.FLAG_LOAD_MORE_ERROR
            status.state = RefreshListUiStatus.RESULT_EXCEPTION
        }
    }

    // An action other than 1, 2 or 3 returns flags 0 with state left at 0, the same value as
    // RESULT_SUCCESS.
    return status
}
