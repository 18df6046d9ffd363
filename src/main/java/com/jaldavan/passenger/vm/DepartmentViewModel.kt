/*
 * Pages through the current company's departments, filtered by name. searchDepartments shows the
 * waiting UI and asks the repository to fill departmentsLiveData. departments first dismisses the
 * waiting UI, then maps each result into a list status. Callers set pageIndex before searching,
 * because nothing here changes it.
 */
package com.jaldavan.passenger.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.daldavel.commonlib.base.vm.BaseViewModel
import com.daldavel.commonlib.base.vm.RefreshListUiStatus
import com.daldavel.commonlib.base.vm.handleListResult as dealPageResult
import com.daldavel.commonlib.base.vm.dismissLoading as dealWaitingUi
import com.daldavel.commonlib.base.vm.showLoading as showWaitingUi
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.model.UserInfo
import com.jaldavan.data.remote.DepartmentRepository
import com.jaldavan.passenger.model.DepartmentModel

class DepartmentViewModel : BaseViewModel() {
    companion object {
        /**
         * Departments requested per page
         */
        private const val PAGE_SIZE = 50
    }

    /**
     * user input content
     */
    var searchInputContent: String? = null

    /**
     * Page index, default 1
     */
    var pageIndex: Int = 1

    private val departmentsLiveData = MutableLiveData<ApiResult<List<DepartmentModel>>>()

    /**
     * Department
     */
    val departments: LiveData<RefreshListUiStatus<DepartmentModel>> = Transformations.map(departmentsLiveData) { input ->
        dealWaitingUi()
        // pageIndex is read when the result arrives, not when the request was sent, so it must not
        // change while a page is loading.
        dealPageResult(input, pageIndex, PAGE_SIZE)
    }

    private var depRepo = DepartmentRepository()

    /**
     * Read once at construction, so CompanyGuid reflects the user at that moment.
     */
    private val userInfo: UserInfo = UserInfo.obtainUserInfo()

    /**
     * Searches the company's departments by name
     */
    fun searchDepartments(departmentName: String? = null) {
        showWaitingUi()
        searchInputContent = departmentName
        // A null departmentName stays in the map as a null DepName value.
        val options = mapOf(
            "DepName" to searchInputContent,
            "PageSize" to PAGE_SIZE,
            "PageIndex" to pageIndex,
            "CompanyGuid" to userInfo.companyGuid
        )
        depRepo.loadDepartments(options, departmentsLiveData)
    }
}
