/*
 * Supplies approval counts, the paged approval list, mark-read and submit results as LiveData.
 * Each request method shows loading, builds a request map (mostly keyed by the user's company
 * GUID) and hands the repository a private MutableLiveData source to fill with an ApiResult. Each
 * public result is a Transformations.map view over one source, so its mapping, including
 * dismissLoading, runs only while that view has an observer. The list is fetched only by assigning
 * pageIndex, and its source feeds both the page state and the tag counts.
 */
package com.jaldavan.bookingapproval.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.daldavel.commonlib.base.vm.BaseViewModel
import com.daldavel.commonlib.base.vm.RefreshListUiStatus
import com.daldavel.commonlib.base.vm.handleListResult as callPage
import com.daldavel.commonlib.base.vm.handleHttpEvent as callSuccess
import com.daldavel.commonlib.base.vm.dismissLoading
import com.daldavel.commonlib.base.vm.showLoading
import com.daldavel.commonlib.base.vm.showLoading as showLoadingMessage
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.error
import com.daldavel.commonlib.ext.failure
import com.daldavel.commonlib.ext.success
import com.daldavel.commonlib.model.UserInfo
import com.jaldavan.bookingapproval.bean.ApprovalCountModel
import com.jaldavan.bookingapproval.bean.ApprovalListModel
import com.jaldavan.bookingapproval.bean.ApprovalMarkReadModel
import com.jaldavan.bookingapproval.bean.BookingApprovalPageItemData
import com.jaldavan.bookingapproval.api.ApprovalRepo
import kotlin.properties.Delegates

class ApprovalViewModel : BaseViewModel() {
    private val countSource = MutableLiveData<ApiResult<ApprovalCountModel>>()
    private val markReadSource = MutableLiveData<ApiResult<ApprovalMarkReadModel>>()
    private val listSource = MutableLiveData<ApiResult<ApprovalListModel>>()
    private val approvalRepo: ApprovalRepo by lazy { ApprovalRepo() }

    /**
     * Whatever callSuccess returns for the count result becomes the emitted value.
     */
    val countResult: LiveData<ApprovalCountModel> = Transformations.map(countSource) { resource ->
        dismissLoading()
        callSuccess(resource)
    }


    val tagCount: MutableLiveData<ApprovalCountModel> = MutableLiveData()

    // list
    val pageResult: LiveData<RefreshListUiStatus<BookingApprovalPageItemData>> =
        Transformations.map(listSource) { resource ->
            dismissLoading()
            // Action 1 becomes a success carrying myApprovalList and total, with null items if
            // data is null; action 2 becomes a failure; any other action becomes an error.
            val uiState = when (resource.action) {
                1 -> {
                    val model = resource.data
                    val items = model?.myApprovalList
                    success(items, resource.total)
                }
                2 -> failure(resource.resultCode, resource.failData, resource.msg)
                else -> error(resource.httpCallException)
            }
            // pageIndex is read when the response arrives, not when it was sent. If pageIndex goes
            // from 2 to 3 before page 2 returns, page 2's data is handled as page 3.
            callPage(uiState, pageIndex, PAGE_SIZE)
        }

    /**
     * This view shares listSource with pageResult, so every list load also yields tag counts; any
     * action other than 1 gives null.
     */
    val tagCountResult: LiveData<ApprovalCountModel?> =
        Transformations.map(listSource) { resource ->
            when (resource.action) {
                1 -> resource.data?.tagCnt
                else -> null
            }
        }
    val markReadResult: LiveData<ApprovalMarkReadModel> =
        Transformations.map(markReadSource) { resource ->
            dismissLoading()
            callSuccess(resource)
        }

    private val submitSource = MutableLiveData<ApiResult<Any>>()
    val submitResult: LiveData<Any> = Transformations.map(submitSource) { resource ->
        dismissLoading()
        callSuccess(resource)
    }

    // changing the page reloads the list
    var pageIndex: Int by Delegates.observable(1) { _, _, _ ->
        loadList()
    }
    /**
     * Must be assigned before the first pageIndex assignment, because loadList reads it and an
     * unset notNull delegate throws IllegalStateException.
     */
    var type: Int by Delegates.notNull()

    /**
     * Read once when the view model is created, so every request uses the company GUID from that
     * moment.
     */
    private val userInfo = UserInfo.obtainUserInfo()

    companion object {
        // Sent as PageSize and also passed to callPage when building the page state.
        const val PAGE_SIZE = 15
    }

    fun loadTagCount() {
        showLoading()
        val requestBody = mutableMapOf<String, Any?>().apply {
            put("CompanyGuid", userInfo.companyGuid)
        }
        approvalRepo.requestApprovalCount(countSource, requestBody)
    }

    /**
     * Sends a fixed AType of 2, independent of the type property.
     */
    fun markRead() {
        showLoading()
        val requestBody = mutableMapOf<String, Any?>().apply {
            put("AType", 2)
        }
        approvalRepo.markAllApprovalsRead(markReadSource, requestBody)
    }

    /**
     * Uses the caller's loading text instead of the default indicator, and sends only the company
     * GUID.
     */
    fun submit(loadingMessage: String) {
        showLoadingMessage(loadingMessage)
        val requestBody = mutableMapOf<String, Any?>().apply {
            put("CompanyGuid", userInfo.companyGuid)
        }

        approvalRepo.requestDeletedTimeoutApproval(submitSource, requestBody)
    }

    /**
     * Called only from the pageIndex observer, which fires on every assignment, even one that
     * keeps the same value, but not for the initial value 1.
     */
    private fun loadList() {
        showLoading()

        val requestBody = mutableMapOf<String, Any?>().apply {
            put("Type", type)
            put("CompanyGuid", userInfo.companyGuid)
            put("PageSize", PAGE_SIZE)
            put("PageIndex", pageIndex)
        }
        approvalRepo.requestApprovalList(listSource, requestBody)
    }

}
