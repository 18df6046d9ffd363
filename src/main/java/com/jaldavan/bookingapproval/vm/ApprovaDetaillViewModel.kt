/*
 * Loads one booking approval's details and submits an approval decision through ApprovalRepo. The
 * repository receives the private MutableLiveData and fills it with results. The UI observes the
 * mapped LiveData, and these mappings close the loading indicator as results pass through. The
 * mappings run only while the exposed LiveData is observed. The user ID and company are read once,
 * when the ViewModel is built, and reused in every request.
 */
package com.jaldavan.bookingapproval.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.daldavel.commonlib.base.vm.BaseViewModel
import com.daldavel.commonlib.base.vm.dismissLoading as hideLoading
import com.daldavel.commonlib.base.vm.showLoading
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.model.UserInfo
import com.jaldavan.bookingapproval.bean.BookingApprovalDetailBean
import com.jaldavan.bookingapproval.api.ApprovalRepo

class ApprovaDetaillViewModel : BaseViewModel() {
    private val detailLiveData = MutableLiveData<ApiResult<BookingApprovalDetailBean?>>()
    private val actionLiveData = MutableLiveData<ApiResult<Any?>>()


    private val userInfo = UserInfo.obtainUserInfo()


    /**
     * Set while a load that showed the loader is pending, so the mapping below hides only a loader
     * that a load showed.
     */
    private var showLoading = false
    var detailResult: LiveData<ApiResult<BookingApprovalDetailBean?>> =
        Transformations.map(detailLiveData) {
            // Hides the loader only if a pending load showed it, then clears the flag, so later
            // results leave the indicator alone.
            if (showLoading) {
                hideLoading()
                showLoading = false
            }

            it
        }

    val actionResult: LiveData<ApiResult<Any?>> =
        Transformations.map(actionLiveData) {
            // Hides the loader unconditionally, because submitApproval always shows it.
            hideLoading()
            it
        }


    private val approvalRepo by lazy {
        ApprovalRepo()
    }

    /**
     * 加载审批详情
     */
    fun loadApprovalDetail(
        buinessType: Int,
        approvalGuid: String,
        showLoading: Boolean = false
    ) {
        // The flag is ORed, so it stays true when a load with the loader is followed by one
        // without it. For example, load(true) then load(false) keeps the flag true. Whichever
        // result arrives first hides the loader, and the second result changes nothing.
        this.showLoading = this.showLoading || showLoading

        if (showLoading) {
            this.showLoading()
        }

        val param = HashMap<String, Any>().apply {
            put("UserId", userInfo.userId)
            put("CompanyGuid", userInfo.companyGuid)
            put("BuinessType", buinessType)
            put("ApprovalGuid", approvalGuid)
        }

        approvalRepo.requestBookingApprovalDetail(detailLiveData, param)
    }

    fun submitApproval(approvalGuid: String, aprovalStatues: Int, approvalReason: String) {
        this.showLoading()

        val param = HashMap<String, Any?>().apply {
            put("UserId", userInfo.userId)
            put("CompanyGuid", userInfo.companyGuid)
            // Here approvalGuid goes under the FlowId key, while the detail request sends it as
            // ApprovalGuid.
            put("FlowId", approvalGuid)
            put("ApprovalStatus", aprovalStatues)
            put("ApprovalReason", approvalReason)
        }

        approvalRepo.requestMyApprovalOperation(actionLiveData, param)
    }

}
