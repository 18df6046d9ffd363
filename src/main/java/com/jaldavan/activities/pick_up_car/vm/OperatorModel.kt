/*
 * Holds the operator side of pick-up orders: loading a detail, cancelling or refusing, listing
 * cars, assigning a car, changing the price and finishing. Each public call shows loading, builds
 * a string-keyed parameter map and hands it to the repo together with one private MutableLiveData.
 * Each exposed LiveData is a Transformations.map of one of those sources, so its lambda runs,
 * hides loading and handles the result only while something observes it. Cancel, assign and finish
 * report failures through EventBus, while the other three pass their result to handleHttpEvent.
 */
package com.jaldavan.activities.pick_up_car.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.daldavel.commonlib.base.vm.BaseAndroidViewModel
import com.daldavel.commonlib.base.vm.showException as callError
import com.daldavel.commonlib.base.vm.handleHttpEvent as callSuccess
import com.daldavel.commonlib.base.vm.dismissLoading as hideLoading
import com.daldavel.commonlib.base.vm.showLoading
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.handleResult
import com.jaldavan.activities.pick_up_car.bean.Cars
import com.jaldavan.activities.pick_up_car.bean.OrderDetail
import com.jaldavan.activities.pick_up_car.event.EventError
import com.jaldavan.activities.pick_up_car.repo.OperatorRepo
import org.greenrobot.eventbus.EventBus

/**
 * @Description :接送机运营人员vmmodel
 */
class OperatorModel(application: Application) :BaseAndroidViewModel(application){
    /**
     * 延迟初始化 repo
     */
    private val mOperatorRepo by lazy {
            // The repo is built on first use by any request method, and Kotlin's default lazy does
            // this under a lock, so only one instance is created.
            OperatorRepo()
    }

    /**
     * livedata实例
     */
  private val mOrderDetail=MutableLiveData<ApiResult<OrderDetail>>()
    /**
     * Each source is private and reaches the repo only as a call argument, so screens can read
     * results only through the mapped LiveData below.
     */
    private val mCancelOrder=MutableLiveData<ApiResult<String>>()
    private val mOperatorCar=MutableLiveData<ApiResult<Cars>>()
    private val mDistribute=MutableLiveData<ApiResult<String>>()
    private val mChangePatch=MutableLiveData<ApiResult<String>>()
    private val mOrderFinish=MutableLiveData<ApiResult<String>>()


        /**
         * 订单详情
         */
    val orderDetail=Transformations.map(mOrderDetail){ input ->
        hideLoading()
       // The mapped value is whatever handleHttpEvent returns for this ApiResult; loading is
       // hidden first on every result.
       callSuccess(input)
    }
    /**
     * 取消订单
     */
    val cancelDetail=Transformations.map(mCancelOrder){ input ->
        hideLoading()
        // On failure the status and message are posted as an EventError on the default bus, and
        // the middle argument is ignored; the mapped value is whatever handleResult returns.
        input.handleResult(onFailure = {status, _, msg ->
            EventBus.getDefault().post(EventError(status, msg))
        },onError={
            it?.let {
                // Only a non-null throwable is shown; a null error passes silently.
                callError(it)
            }
        })
    }
    /**
     * 查询车辆列表
     */

    val operatorCar=Transformations.map(mOperatorCar) { input ->
        hideLoading()
        callSuccess(input)
    }
    /**
     * 分配车辆
     */
    val distribute=Transformations.map(mDistribute) { input ->
        hideLoading()
        // Same failure and error handling as cancelDetail, applied to car assignment.
        input.handleResult(onFailure = {status, _, msg ->
            EventBus.getDefault().post(EventError(status, msg))
        },onError={
            it?.let {
                callError(it)
            }
        })
    }
    /**
     * 改价
     */
    val changePatch=Transformations.map(mChangePatch) { input ->
        hideLoading()
        callSuccess(input)
    }
    /**
     * 完成订单
     */
    val orderFinish=Transformations.map(mOrderFinish) { input ->
        hideLoading()
        // Same failure and error handling as cancelDetail, applied to finishing an order.
        input.handleResult(onFailure = {status, _, msg ->
            EventBus.getDefault().post(EventError(status, msg))
        },onError={
            it?.let {
                callError(it)
            }
        })
    }
    /**
     * 包车详情
     */
    fun getCharteredCarDetail(OrderGuid:String){
        // Loading shown here is closed by hideLoading inside orderDetail's map when the result
        // arrives.
        showLoading()
        val map= mapOf(Pair("OrderGuid",OrderGuid))
        mOperatorRepo.getPickUpOrderDetail(map,mOrderDetail)
    }
    /**
     * 拒单或取消
     */
    fun  getCancelOrder(OrderGuid:String,Remark:String,RefundFee:String){
     showLoading()
        // An empty Remark sends only OrderGuid, so RefundFee is dropped even when set; for example
        // Remark "" with RefundFee "10" yields {OrderGuid}.
        if (Remark==""){
            val map= mapOf(Pair("OrderGuid",OrderGuid))
            mOperatorRepo.getCancelOrder(map,mCancelOrder)
        }else{
            // With a Remark but an empty RefundFee, two keys are sent; with both present, three.
            if (RefundFee==""){
                val map= mapOf(
                        Pair("OrderGuid",OrderGuid),
                        Pair("Remark",Remark)
                )
                mOperatorRepo.getCancelOrder(map,mCancelOrder)
            }else{
                val map= mapOf(
                        Pair("OrderGuid",OrderGuid),
                        Pair("Remark",Remark),
                        Pair("RefundFee",RefundFee)
                )
                mOperatorRepo.getCancelOrder(map,mCancelOrder)
            }
        }

    }
    /**
     * 获取车辆列表
     */
    fun getOperatorCar(typeId: Int){
        showLoading()
        // TypeId is sent as an Int, unlike every other parameter in this class.
        val map=mapOf(
                Pair("TypeId",typeId)
        )
        mOperatorRepo.getOperatorCar(map,mOperatorCar)
    }
    /**
     * 分配车辆
     */
    fun getDistribute( OrderGuid:String,
                       CarGuid:String,
                       CarName:String,
                       CarNumber:String,
                       CarColor:String,
                       DriverName:String,
                       DriverPhone:String

                       ){
        showLoading()
      // All seven values are sent as given, empty strings included.
      val map= mapOf(
                Pair("OrderGuid",OrderGuid),
                Pair("CarGuid",CarGuid),
                Pair("CarName",CarName),
                Pair("CarNumber",CarNumber),
                Pair("CarColor",CarColor),
                Pair("DriverName",DriverName),
                Pair("DriverPhone",DriverPhone)

        )
        mOperatorRepo.getDistribute(map,mDistribute )
    }
    /**
     * 订单完成
     */
    fun getOrderFinish( OrderGuid:String){
        showLoading()
        val map= mapOf(
                Pair("OrderGuid",OrderGuid)
       )
        mOperatorRepo.getOrderFinish(map,mOrderFinish )
    }
    /**
     * 改价
     */
    fun getchangePatch(  OrderGuid:String,
                         CarGuid:String,
                         CarName:String,
                         CarNumber:String,
                         CarColor:String,
                         DriverName:String,
                         DriverPhone:String,
                         NewPrice:String,
                         Cause:String

    ){
        showLoading()
        // An empty NewPrice sends the seven assignment fields and drops Cause, even when it is
        // set.
        if (NewPrice==""){
            val map= mapOf(
                    Pair("OrderGuid",OrderGuid),
                    Pair("CarGuid",CarGuid),
                    Pair("CarName",CarName),
                    Pair("CarNumber",CarNumber),
                    Pair("CarColor",CarColor),
                    Pair("DriverName",DriverName),
                    Pair("DriverPhone",DriverPhone)

            )
            mOperatorRepo.getChangePatch(map,mChangePatch )
        }else{
            // CarColor appears twice, and mapOf keeps one entry per key, so this map holds nine
            // keys: the seven assignment fields plus NewPrice and Cause.
            val map= mapOf(
                    Pair("OrderGuid",OrderGuid),
                    Pair("CarGuid",CarGuid),
                    Pair("CarName",CarName),
                    Pair("CarNumber",CarNumber),
                    Pair("CarColor",CarColor),
                    Pair("NewPrice",NewPrice),
                    Pair("CarColor",CarColor),
                    Pair("Cause",Cause),
                    Pair("DriverName",DriverName),
                    Pair("DriverPhone",DriverPhone)

            )
            mOperatorRepo.getChangePatch(map,mChangePatch )
        }


    }
}
