/*
 * Holds one API call's outcome: action is one of the three constants below, and only the fields
 * for that action are set while the rest keep their empty defaults.
 */
package com.daldavel.commonlib.ext

import com.daldavel.commonlib.http.exception.HttpCallException

class ApiResult<T>(
    var action: Int,
    var data: T? = null,
    var resultCode: String = "",
    var failData: String = "",
    var msg: String = "",
    var total: String = "",
    var httpCallException: HttpCallException? = null
) {
    companion object {
        const val ACTION_SUCCESS = 1
        const val ACTION_FAILURE = 2
        const val ACTION_ERROR = 3
    }
}
