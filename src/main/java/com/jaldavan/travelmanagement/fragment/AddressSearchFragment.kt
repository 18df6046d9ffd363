/*
 * Shows a keyword search screen for addresses. Each edit of the input box clears the list, shows a
 * loading view and asks the fragment-scoped search view model for matches. Its poiAddresses list
 * then fills the adapter or reveals an empty-result hint. A tapped result goes to the
 * activity-scoped address view model: as selectedAddress with isCompany set when companyMode is 1,
 * or as defaultAddress otherwise. Hiding the fragment wipes the input and results and closes the
 * keyboard, showing it again focuses the input and opens the keyboard, and companyMode survives
 * recreation through the saved instance state.
 */
package com.jaldavan.travelmanagement.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.daldavel.commonlib.base.fragment.BaseVMFragment
import com.daldavel.commonlib.decoration.LinearDividerItemDecoration
import com.daldavel.commonlib.util.KeyboardUtils
import com.jaldavan.activities.R
import com.jaldavan.travelmanagement.adapter.AddressSelectAdapter
import com.jaldavan.travelmanagement.model.TravelAddressModel
import com.jaldavan.travelmanagement.vm.TravelManagerAddressSearchVM
import com.jaldavan.travelmanagement.vm.TravelManagerAddressVM
import com.jaldavan.widget.ClearEditText

class AddressSearchFragment : BaseVMFragment() {
    private lateinit var adapter: AddressSelectAdapter
    private lateinit var addressViewModel: TravelManagerAddressVM
    private lateinit var searchViewModel: TravelManagerAddressSearchVM

    /** 是否为公司地址 **/
    var companyMode = 0
    override fun getLayoutRes(): Int {
        return R.layout.fragment_address_search
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Restores the mode written by onSaveInstanceState. A fresh start, or a bundle without the
        // key, gives 0, which is the non-company mode. Only the value 1 changes how taps are
        // handled.
        companyMode = if (savedInstanceState == null) {
            0
        } else {
            savedInstanceState.getInt("isCompany", 0)
        }
    }

    /**
     * Hides both the empty hint and the loading view and empties the list. It is used when the
     * input turns blank and when the fragment is hidden.
     */
    private fun resetResults() {
        /** 重置搜索结果 **/
        requireView().findViewById<TextView>(R.id.tv_search_empty_hint).visibility = View.GONE
        requireView().findViewById<View>(R.id.view_search_loading).visibility = View.GONE
        adapter.data.clear()
        adapter.notifyDataSetChanged()
    }

    override fun initView(view: View?) {
        // Set first so that onHiddenChanged only starts touching the views once they have been set
        // up here.
        viewReady = true
        val rvSearchResult = requireView().findViewById<RecyclerView>(R.id.rec_search)
        rvSearchResult.layoutManager = LinearLayoutManager(mContext)

        val itemDecoration = LinearDividerItemDecoration(
            rvSearchResult.context,
            DividerItemDecoration.VERTICAL
        )

        // DividerDrawableCreator returns this same drawable for every row, so all dividers look
        // alike.
        val drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_divider_ce2e2e2_h1)
        val ddc = DividerDrawableCreator(drawable)
        itemDecoration.setDrawableCreator(0, ddc)
        rvSearchResult.addItemDecoration(itemDecoration)

        //搜索结果适配器
        adapter = AddressSelectAdapter(0)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // The listener's own adapter parameter shadows the field, so the fragment's
                // adapter is named explicitly to read the tapped row.
                val model = this@AddressSearchFragment.adapter.data[position] as TravelAddressModel
                // In company mode the row is flagged isCompany = 1 and published as
                // selectedAddress, and result is cleared. The early return keeps defaultAddress
                // untouched, while any other mode only sets defaultAddress.
                if (1 == companyMode) {
                    model.isCompany = 1
                    addressViewModel.selectedAddress.value = model
                    addressViewModel.result.value = null
                    return
                }
                addressViewModel.defaultAddress.value = this@AddressSearchFragment.adapter.getData()[position]
            }
        })

        rvSearchResult.adapter = adapter

        //搜索内容输入框
        val clearEditText = requireView().findViewById<ClearEditText>(R.id.et_base_search_input)
        clearEditText.hint = ""

        clearEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every edit. A blank string such as "" or "  " just resets the screen.
                // Anything else clears stale rows, hides the empty hint and shows the loading view
                // until poiAddresses delivers the answer.
                val keywords = s.toString()
                if (keywords.isBlank()) {
                    resetResults()
                } else {
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                    requireView().findViewById<TextView>(R.id.tv_search_empty_hint).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.view_search_loading).visibility =
                        View.VISIBLE
                    searchViewModel.searchAddress(keywords)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Cancel drops focus, closes the keyboard and clears result on the shared address view
        // model, leaving the typed text and the list in place.
        requireView().findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                requireView().findViewById<ClearEditText>(R.id.et_base_search_input).clearFocus()
                KeyboardUtils.hideKeyboard(requireView().findViewById<ClearEditText>(R.id.et_base_search_input))
                addressViewModel.result.value = null
            }
        })
        requireView().findViewById<TextView>(R.id.tv_search_empty_hint).text = "未搜索到此地址"
    }

    override fun initViewModels() {
        // activity!! throws if the fragment is detached. Scoping to the activity shares this view
        // model with other fragments of the same activity, while the search view model below
        // belongs to this fragment alone.
        addressViewModel = ViewModelProviders.of(activity!!).get(
            TravelManagerAddressVM::class.java
        )
        searchViewModel = ViewModelProviders.of(this).get(
            TravelManagerAddressSearchVM::class.java
        )
        searchViewModel.poiAddresses.observe(
            this,
            Observer { poiAddresses: List<TravelAddressModel>? ->
                if (poiAddresses != null) {
                    // A null list is ignored, so the loading view stays up. An empty list only
                    // shows the hint, and the rows were already cleared when the text changed. A
                    // non-empty list replaces the adapter data.
                    requireView().findViewById<View>(R.id.view_search_loading).visibility =
                        View.GONE
                    if (poiAddresses.isEmpty()) {
                        requireView().findViewById<TextView>(R.id.tv_search_empty_hint).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_search_empty_hint).visibility =
                            View.GONE
                        adapter.setNewData(poiAddresses)
                    }
                }
            })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding clears the text, which also calls resetResults through the watcher; it then
        // resets again and closes the keyboard. Showing focuses the input and opens the keyboard.
        // Nothing runs until initView has set viewReady.
        if (viewReady) {
            if (hidden) {
                requireView().findViewById<ClearEditText>(R.id.et_base_search_input).setText("")
                resetResults()
                KeyboardUtils.hideKeyboard(requireView().findViewById<ClearEditText>(R.id.et_base_search_input))
            } else {
                requireView().findViewById<ClearEditText>(R.id.et_base_search_input).requestFocus()
                KeyboardUtils.showKeyboard(requireView().findViewById<ClearEditText>(R.id.et_base_search_input))
            }
        }
    }

    override fun onFragmentFirstVisibleNew() {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that initData reads, equal to IS_COMPANY_KEY.
        outState.putInt("isCompany", companyMode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * False until initView runs. Although declared at the bottom, it is initialised at
     * construction, before any lifecycle call.
     */
    private var viewReady = false

    companion object {
        const val IS_COMPANY_KEY = "isCompany"
        const val TAG = "AddressSearchFragment"
    }
}
