/*
 * Holds shared address-management state, such as the selected address, the default address and the
 * result of setting a default, as four MutableLiveData with no logic of their own.
 */
package com.jaldavan.travelmanagement.vm

import androidx.lifecycle.MutableLiveData
import com.daldavel.commonlib.base.vm.BaseViewModel
import com.jaldavan.travelmanagement.model.TravelAddressModel

/**
 * @file : TravelManagerAddressVM.kt
 * @description : 出差人-地址管理 viewModel
 */
class TravelManagerAddressVM : BaseViewModel() {
    //设置默认地址数量
    private val mCount = MutableLiveData<Int>()

    //设置默认地址结果
    private val mResult = MutableLiveData<Any>()

    //当前制定地址
    private val mSelectedAddress = MutableLiveData<TravelAddressModel>()

    //默认地址
    private val mDefaultAddress = MutableLiveData<TravelAddressModel>()

    /**
     * Each getter returns the same mutable instance, so callers can both observe and post values
     * through it.
     */
    val selectedAddress: MutableLiveData<TravelAddressModel> get() = mSelectedAddress

    val count: MutableLiveData<Int> get() = mCount

    val result: MutableLiveData<Any> get() = mResult

    val defaultAddress: MutableLiveData<TravelAddressModel> get() = mDefaultAddress
}
