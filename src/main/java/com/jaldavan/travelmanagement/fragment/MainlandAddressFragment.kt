/*
 * Shows a list of addresses and passes the user's choices back through a view model shared with
 * the host activity. History entries come from a view model scoped to this fragment. They are
 * loaded on first visibility and replace the adapter's data. Tapping a row publishes it as the
 * default address. Tapping the company-editor child records that row and sets count to 1, so a
 * later selectedAddress value is written into that row. Tapping the search box sets count to 0.
 * The listeners set in initView use the lateinit view models, so those must be assigned first.
 */
package com.jaldavan.travelmanagement.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.daldavel.commonlib.base.fragment.BaseVMFragment
import com.daldavel.commonlib.decoration.LinearDividerItemDecoration
import com.daldavel.commonlib.ext.bindUiEvents
import com.jaldavan.activities.R
import com.jaldavan.travelmanagement.adapter.AddressSelectAdapter
import com.jaldavan.travelmanagement.model.TravelAddressModel
import com.jaldavan.travelmanagement.vm.TravelManagerAddressSearchVM
import com.jaldavan.travelmanagement.vm.TravelManagerAddressVM
import kotlinx.android.synthetic.main.fragment_mainland_address.*

class MainlandAddressFragment : BaseVMFragment() {

    private lateinit var mTravelManagerAddressVM: TravelManagerAddressVM
    private lateinit var mTravelManagerAddressSearchVM: TravelManagerAddressSearchVM

    // Row that the next non-null selectedAddress is written into; it stays 0 until a
    // company-editor child is tapped.
    private var clickedPosition = 0 //当前点击发生的位置

    private val adapter = AddressSelectAdapter(1)

    companion object {
        fun newInstance(bundle: Bundle): MainlandAddressFragment {
            return MainlandAddressFragment().also {
                it.arguments = bundle
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_mainland_address
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initViewModels() {
        // Scoped to the activity, so every fragment that gets TravelManagerAddressVM from the same
        // activity shares this instance; activity!! throws if the fragment is not attached.
        mTravelManagerAddressVM = ViewModelProviders.of(activity!!).get(TravelManagerAddressVM::class.java)
        mTravelManagerAddressVM.selectedAddress.observe(this, Observer {
            it?.run {
                adapter.setData(clickedPosition, it)
            }
        })

        // Scoped to this fragment, so the history state lasts only as long as this fragment does.
        mTravelManagerAddressSearchVM = ViewModelProviders.of(this).get(TravelManagerAddressSearchVM::class.java)
        mTravelManagerAddressSearchVM.historyAddresses.observe(this, Observer {
            it?.run {
                adapter.setNewData(it)
                adapter.notifyDataSetChanged()
            }
        })
        bindUiEvents(mTravelManagerAddressSearchVM)
    }


    override fun initView(view: View?) {
        arguments?.let {
            // A missing fromType reads as 0, meaning destination; values other than 0 or 1 leave
            // the hint text from the layout unchanged.
            when (it.getInt("fromType", 0)) {
                0 -> { //目的地
                    tv_search.text = "请输入目的地"
                }
                1 -> { //出发地
                    tv_search.text = "请输入出发地点"
                }
                else -> {
                }
            }
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_company_editor -> {
                    clickedPosition = position
                    mTravelManagerAddressVM.count.value = 1
                }
            }
        }
        // The cast assumes every adapter item is a TravelAddressModel; any other item type would
        // throw ClassCastException.
        adapter.setOnItemClickListener { _, _, position -> //选择地址
            mTravelManagerAddressVM.defaultAddress.value = adapter.data[position] as TravelAddressModel
        }

        tv_search.setOnClickListener {
            mTravelManagerAddressVM.count.value = 0
        }

        rec_mainland.apply {
            val decoration = LinearDividerItemDecoration(context, 1)
            decoration.setDrawableCreator(0, DividerDrawableProvider(this))
            addItemDecoration(decoration)
            layoutManager = LinearLayoutManager(mContext)
            // The qualified reference is needed because inside apply a bare adapter would resolve
            // to the RecyclerView's own adapter property.
            adapter = this@MainlandAddressFragment.adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFragmentFirstVisibleNew() {
        // Runs once, on first visibility; the results arrive through the historyAddresses
        // observer.
        mTravelManagerAddressSearchVM.loadHistory()
    }
}
