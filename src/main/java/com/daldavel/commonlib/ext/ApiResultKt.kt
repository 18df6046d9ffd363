/*
 * Builds ApiResult values with the matching action code and lets a caller branch on them through
 * handleResult, which runs at most one callback and returns the data only for a success.
 */
package com.daldavel.commonlib.ext

import com.daldavel.commonlib.http.exception.HttpCallException

fun <T> success(data: T?, total: String): ApiResult<T> =
    ApiResult(ApiResult.ACTION_SUCCESS, data = data, total = total)

fun <T> failure(
    resultCode: String,
    failData: String,
    msg: String
): ApiResult<T> =
    ApiResult(
        ApiResult.ACTION_FAILURE,
        resultCode = resultCode,
        failData = failData,
        msg = msg
    )

fun <T> error(httpCallException: HttpCallException?): ApiResult<T> =
    ApiResult(ApiResult.ACTION_ERROR, httpCallException = httpCallException)

/**
 * Every callback is optional. For example, an error result runs onError and returns null, and an
 * action outside the three constants runs nothing and also returns null.
 */
fun <T> ApiResult<T>.handleResult(
    onSuccess: ((data: T?) -> Unit)? = null,
    onFailure: ((resultCode: String, failData: String, msg: String) -> Unit)? = null,
    onError: ((httpCallException: HttpCallException?) -> Unit)? = null
): T? {
    when (action) {
        ApiResult.ACTION_SUCCESS -> {
            onSuccess?.invoke(data)
            return data
        }
        ApiResult.ACTION_FAILURE -> {
            onFailure?.invoke(resultCode, failData, msg)
        }
        ApiResult.ACTION_ERROR -> {
            onError?.invoke(httpCallException)
        }
    }
    return null
}
