/*
 * Runs the order detail screen's two server calls: fetching an order and cancelling it. Each
 * request method shows the loading indicator, builds a parameter map and hands it, together with a
 * private MutableLiveData, to OrderDetailRepo. A public LiveData mapped from each source then
 * dismisses the loading indicator and unwraps the ApiResult.
 */
package com.jaldavan.activities.pick_up_car.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.daldavel.commonlib.base.vm.BaseAndroidViewModel
import com.daldavel.commonlib.base.vm.showException as callError
import com.daldavel.commonlib.base.vm.handleHttpEvent as callSuccess
import com.daldavel.commonlib.base.vm.dismissLoading as hideLoading
import com.daldavel.commonlib.base.vm.showLoading
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.handleResult
import com.jaldavan.activities.pick_up_car.bean.OrderDetail
import com.jaldavan.activities.pick_up_car.event.EventError
import com.jaldavan.activities.pick_up_car.repo.OrderDetailRepo
import org.greenrobot.eventbus.EventBus

class OrderDetailModel(application: Application) : BaseAndroidViewModel(application) {
    private val mOrderDetail = MutableLiveData<ApiResult<OrderDetail>>()

    /**
     * Transformations.map only runs this block while orderDetail has an active observer, so
     * without one the loading indicator that getCharteredCarDetail showed stays up.
     */
    val orderDetail: LiveData<OrderDetail?> = Transformations.map(mOrderDetail) {
        hideLoading()
        callSuccess(it)
    }

    private val mCancelOrder = MutableLiveData<ApiResult<String>>()

    val cancelDetail: LiveData<String?> = Transformations.map(mCancelOrder) {
        hideLoading()
        // Server-side failures are broadcast on EventBus as EventError with their code and message
        // rather than shown through callError, and a null throwable in onError is ignored.
        it.handleResult(
            onFailure = { code, _, msg ->
                EventBus.getDefault().post(EventError(code, msg))
            },
            onError = { t ->
                t?.let {
                    callError(it)
                }
            })
    }

    private val mOrderDetailRepo by lazy {
        OrderDetailRepo()
    }

    /**
     * Only an exactly empty Remark takes the short branch, so RefundFee is dropped with it; a
     * remark of only spaces still sends all three keys.
     */
    fun getCancelOrder(OrderGuid: String, Remark: String, RefundFee: String) {
        showLoading()
        // Without a remark only the order id is sent
        if (Remark == "") {
            val map = mapOf(Pair("OrderGuid", OrderGuid))
            mOrderDetailRepo.getCancelOrder(map, mCancelOrder)
        } else {
            val map = mapOf(
                Pair("OrderGuid", OrderGuid),
                Pair("Remark", Remark),
                Pair("RefundFee", RefundFee)
            )
            mOrderDetailRepo.getCancelOrder(map, mCancelOrder)
        }
    }

    fun getCharteredCarDetail(OrderGuid: String) {
        showLoading()
        val map = mapOf(Pair("OrderGuid", OrderGuid))
        mOrderDetailRepo.getPickUpOrderDetail(map, mOrderDetail)
    }

}
