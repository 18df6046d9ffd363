/*
 * Fetches the department list. loadDepartments builds request params from the URL registered under
 * "get_department_data" plus the caller's params, and runs them on the shared ApiClient with a
 * DepartmentCallback. That callback sets one ApiResult on the caller's LiveData per outcome:
 * failure for a server error code, error for a network exception, success otherwise.
 */
package com.jaldavan.data.remote

import androidx.lifecycle.MutableLiveData
import app.http.ApiClient
import app.http.HttpCallback
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.error
import com.daldavel.commonlib.ext.failure
import com.daldavel.commonlib.ext.success
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.util.GsonUtils
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.passenger.model.DepartmentModel

internal class DepartmentRepository {

    fun loadDepartments(params : Map<String, Any?>,
                        departmentLiveData: MutableLiveData<ApiResult<List<DepartmentModel>>>) {
        val requestParams = ApiClient.createParams(GetLoadUrl.getUrl("get_department_data"), params)

        ApiClient.getInstance().execute(requestParams, DepartmentCallback(departmentLiveData));
    }


    class DepartmentCallback(private val liveData : MutableLiveData<ApiResult<List<DepartmentModel>>>) : HttpCallback {
        override fun onFail(resultCode: String, data: String, msg: String) {
            liveData.value = failure(resultCode, data, msg)
        }

        override fun onNetFail(httpCallException: HttpCallException) {
            liveData.value = error(httpCallException)
        }

        override fun onSuccess(data: String, total: String) {
            // The data string is parsed as a JSON list of DepartmentModel, and total is passed
            // along as received.
            liveData.value = success(GsonUtils.parseList(data, DepartmentModel::class.java), total)
        }
    }
}
