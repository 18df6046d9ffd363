/*
 * Runs the approval backend calls and reports each outcome through a LiveData that the caller
 * passes in. Each method resolves an endpoint through GetLoadUrl, sends the caller's params with
 * ApiClient, and handles three callbacks: a server-side failure goes to failure(), a network
 * exception goes to error(), and a success goes to success(). The class keeps no state, and the
 * caller owns both the LiveData and the params map. Results are written with value rather than
 * postValue, so LiveData requires these callbacks to run on the main thread.
 */
package com.jaldavan.bookingapproval.api

import androidx.lifecycle.MutableLiveData
import app.http.ApiClient
import app.http.HttpCallback
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.error
import com.daldavel.commonlib.ext.failure
import com.daldavel.commonlib.ext.success
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.util.GsonUtils
import com.jaldavan.bookingapproval.bean.ApprovalCountModel
import com.jaldavan.bookingapproval.bean.ApprovalListModel
import com.jaldavan.bookingapproval.bean.ApprovalMarkReadModel
import com.jaldavan.bookingapproval.bean.BookingApprovalDetailBean
import com.jaldavan.global.GetLoadUrl

class ApprovalRepo {

    /**
     * 删除超时的审批
     */
    fun requestDeletedTimeoutApproval(
        liveData: MutableLiveData<ApiResult<Any>>,
        params: MutableMap<String, Any?>
    ) {
        // The endpoint key is a string literal here, not a GetLoadUrl constant, so renaming a key
        // in GetLoadUrl will not update this call.
        ApiClient.getInstance().execute(ApiClient.createParams(GetLoadUrl.getUrl("DeletedTimeoutApproval"), params), object : HttpCallback {
            override fun onFail(resultCode: String, data: String, msg: String) {
                // Keeps the server's resultCode, data and msg, so observers can tell a server
                // rejection apart from the network error below.
                liveData.value = failure(resultCode, data, msg)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                liveData.value = error(httpCallException)
            }

            override fun onSuccess(data: String, total: String) {
                // The result type is Any, so the raw response string is passed on without parsing.
                liveData.value = success(data, total)
            }
        })
    }

    /**
     * 获取我的审批和抄送未读的数量
     */
    fun requestApprovalCount(
        liveData: MutableLiveData<ApiResult<ApprovalCountModel>>,
        params: MutableMap<String, Any?>
    ) {
        // The params map goes into the request unchanged, so the caller must supply every field
        // the count endpoint expects.
        ApiClient.getInstance().execute(ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.GET_MY_APPROVAL_COUNT), params), object : HttpCallback {
            override fun onFail(resultCode: String, data: String, msg: String) {
                liveData.value = failure(resultCode, data, msg)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                liveData.value = error(httpCallException)
            }

            override fun onSuccess(data: String, total: String) {
                // data is the JSON body as a string. It is parsed into ApprovalCountModel before
                // wrapping, and total is passed through unchanged.
                val model = GsonUtils.fromJson(data, ApprovalCountModel::class.java)
                liveData.value = success(model, total)
            }

        })
    }

    /**
     * 获取审批列表
     */
    fun requestApprovalList(
        liveData: MutableLiveData<ApiResult<ApprovalListModel>>,
        params: MutableMap<String, Any?>
    ) {
        ApiClient.getInstance().execute(ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.GET_BOOKING_APPROVAL_LIST), params), object : HttpCallback {
            override fun onFail(resultCode: String, data: String, msg: String) {
                liveData.value = failure(resultCode, data, msg)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                liveData.value = error(httpCallException)
            }

            override fun onSuccess(data: String, total: String) {
                // Parsing works the same way as for the count, but targets ApprovalListModel,
                // which the list screen observes.
                val model = GsonUtils.fromJson(data, ApprovalListModel::class.java)
                liveData.value = success(model, total)
            }

        })
    }

    /**
     * 将我的抄送全部已阅
     */
    fun markAllApprovalsRead(
        liveData: MutableLiveData<ApiResult<ApprovalMarkReadModel>>,
        params: MutableMap<String, Any?>
    ) {
        // This also uses a literal key, "CLEAR_ALL_CC", not a GetLoadUrl constant.
        ApiClient.getInstance().execute(ApiClient.createParams(GetLoadUrl.getUrl("CLEAR_ALL_CC"), params), object : HttpCallback {
            override fun onFail(resultCode: String, data: String, msg: String) {
                liveData.value = failure(resultCode, data, msg)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                liveData.value = error(httpCallException)
            }

            override fun onSuccess(data: String, total: String) {
                // The response body is ignored. A new empty ApprovalMarkReadModel only signals
                // that the mark-read call succeeded.
                val model = ApprovalMarkReadModel()
                liveData.value = success(model, total)
            }

        })
    }

    /**
     * 操作我的审批
     */
    fun requestMyApprovalOperation(
        liveData: MutableLiveData<ApiResult<Any?>>,
        params: HashMap<String, Any?>
    ) {
        // This method and the detail request use createTaggedParams with this repository as the
        // tag, while the first four methods use createParams.
        ApiClient.getInstance().execute(
            ApiClient.createTaggedParams(
                this,
                GetLoadUrl.getUrl(GetLoadUrl.OPERATION_MY_APPROVAL),
                params
            ), object : HttpCallback {
                override fun onFail(resultCode: String, data: String, msg: String) {
                    liveData.value = failure(resultCode, data, msg)
                }

                override fun onNetFail(httpCallException: HttpCallException) {
                    liveData.value = error(httpCallException)
                }

                override fun onSuccess(data: String, total: String) {
                    // The result type is Any?, so the operation's raw response string is passed on
                    // without parsing.
                    liveData.value = success(data, total)
                }

            })
    }

    /**
     * 获取订票审批详情
     */
    fun requestBookingApprovalDetail(
        liveData: MutableLiveData<ApiResult<BookingApprovalDetailBean?>>,
        params: HashMap<String, Any>
    ) {
        ApiClient.getInstance().execute(ApiClient.createTaggedParams(this,
            GetLoadUrl.getUrl(GetLoadUrl.GET_BOOKING_APPROVAL_DETAIL), params), object : HttpCallback {
            override fun onFail(resultCode: String, data: String, msg: String) {
                liveData.value = failure(resultCode, data, msg)
            }

            override fun onNetFail(httpCallException: HttpCallException) {
                liveData.value = error(httpCallException)
            }

            override fun onSuccess(data: String, total: String) {
                // The LiveData here takes a nullable BookingApprovalDetailBean, so observers of
                // the detail must handle a null model.
                val model = GsonUtils.fromJson(data, BookingApprovalDetailBean::class.java)
                liveData.value = success(model, total)
            }

        })
    }
}
