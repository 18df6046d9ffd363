/*
 * Lets the user type a free-form overseas address, with input capped by a 150-character length
 * filter, and checks it on confirm. It gets the activity-scoped address view model and binds that
 * model's UI events. The confirm handler trims leading and trailing whitespace and shows a toast
 * when nothing remains.
 */
package com.jaldavan.travelmanagement.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.daldavel.commonlib.base.fragment.BaseVMFragment
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.showToast2
import com.daldavel.commonlib.util.InputLengthFilter
import com.jaldavan.activities.R
import com.jaldavan.travelmanagement.vm.TravelManagerAddressVM
import kotlinx.android.synthetic.main.fragment_over_sea_address.*

class OverSeaAddressFragment : BaseVMFragment() {

    private lateinit var travelManagerAddressVM: TravelManagerAddressVM

    override fun getLayoutRes(): Int {
        return R.layout.fragment_over_sea_address
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initViewModels() {
        // activity!! throws if the fragment is not attached; this is the same shared instance that
        // MainlandAddressFragment obtains.
        travelManagerAddressVM = ViewModelProviders.of(activity!!).get(TravelManagerAddressVM::class.java)
        bindUiEvents(travelManagerAddressVM)
    }

    override fun initView(view: View?) {
        et_over_sea_address.filters = arrayOf(InputLengthFilter(150))
        tv_confirm.setOnClickListener {
            // 去掉首尾空白后判断是否为空
            val address = et_over_sea_address.text.toString().replace(Regex("(^\\s*)|(\\s*$)"), "")
            // For example, "   " trims to empty and shows the toast, while " Paris " becomes
            // "Paris" and matches no branch.
            when {
                address.isBlank() -> {
                    showToast2("请输入地址")
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFragmentFirstVisibleNew() {

    }
}
