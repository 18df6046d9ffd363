/*
 * Hosts address picking for a caller that launched it through start() and waits for a result. A
 * select fragment and a search fragment share one container, and a TravelManagerAddressVM drives
 * both. The VM's count stream switches to search and hands over the mode. Its result stream pops
 * the back stack, and its defaultAddress stream returns the chosen model to the caller and
 * finishes.
 */
package com.jaldavan.travelmanagement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.util.FragmentUtils
import com.jaldavan.travelmanagement.fragment.AddressSearchFragment
import com.jaldavan.travelmanagement.fragment.AddressSelectFragment
import com.jaldavan.travelmanagement.model.TravelAddressModel
import com.jaldavan.travelmanagement.vm.TravelManagerAddressVM
import com.google.android.material.R

/**
 * 公司地址选择
 *
 */
class TravelAddressSelectActivity : BaseVMActivity() {
	private lateinit var addressSelectFragment: AddressSelectFragment
	private lateinit var searchFragment: AddressSearchFragment

	companion object {
		const val EXTRA_FROM_TYPE: String = "fromType"
		const val FROM_TYPE_SEARCH: Int = 0 //标识地址搜索
		const val FROM_TYPE_DEFAULT: Int = 1 //默认

		const val IS_SEARCH_ONLY: Boolean = false
		const val EXTRA_SELECT_ADDRESS_RESULT = "selectAddressResultOk"
		/**
		 * Stores fromType in the intent and starts for result, so on success the caller receives
		 * RESULT_OK with the model under EXTRA_SELECT_ADDRESS_RESULT.
		 */
		@JvmStatic
		fun start(activity: Activity, fromType: Int, requestCode: Int) {
			val intent = Intent(activity, TravelAddressSelectActivity::class.java).apply {
				putExtra(EXTRA_FROM_TYPE, fromType)
			}
			activity.startActivityForResult(intent, requestCode)
		}
	}

	override fun getLayoutId(): Int {
		return com.jaldavan.activities.R.layout.layout_fragment_container
	}

	override fun initView(savedInstanceState: Bundle?) {
		val fromType: Int
		// After recreation the saved state takes priority over the intent. An intent without the
		// extra falls back to FROM_TYPE_DEFAULT (1).
		if (savedInstanceState != null) {
			fromType = savedInstanceState.getInt(EXTRA_FROM_TYPE)
		} else {
			fromType = intent.getIntExtra(EXTRA_FROM_TYPE, FROM_TYPE_DEFAULT)
		}
		val bundle = Bundle().also {
			it.putInt(EXTRA_FROM_TYPE, fromType)
		}
		// On recreation the fragment manager already holds restored fragments, so they are reused
		// and added only when missing. Adding fresh ones would stack duplicates in the container.
		val restoredSelect = supportFragmentManager.fragments.filterIsInstance<AddressSelectFragment>().firstOrNull()
		val restoredSearch = supportFragmentManager.fragments.filterIsInstance<AddressSearchFragment>().firstOrNull()
		addressSelectFragment = restoredSelect ?: AddressSelectFragment.newInstance(bundle)
		searchFragment = restoredSearch ?: AddressSearchFragment()
		if (restoredSelect == null) FragmentUtils.addFragment(supportFragmentManager, addressSelectFragment, R.id.container)
		if (restoredSearch == null) FragmentUtils.addFragment(supportFragmentManager, searchFragment, R.id.container, true)
	}

	override fun initData(savedInstanceState: Bundle?) {
	}

	override fun initViewModels() {
		ViewModelProviders.of(this).get(TravelManagerAddressVM::class.java).also { vm ->
			vm.count.observe(this, Observer {
				// Null emissions are ignored. A non-null value both switches the visible fragments
				// and becomes the search fragment's companyMode.
				it?.let {
					FragmentUtils.showHideFragment(searchFragment, addressSelectFragment, true)
					searchFragment.companyMode = it
				}
			})
			vm.defaultAddress.observe(this, Observer {
				it?.let {
					val intent = Intent()
					intent.putExtra(EXTRA_SELECT_ADDRESS_RESULT, it)
					setResult(Activity.RESULT_OK, intent)
					finish()
				}
			})
			// Any emission, including null, pops one fragment off the back stack.
			vm.result.observe(this, Observer {
				FragmentUtils.popFragment(supportFragmentManager)
			})
			bindUiEvents(vm)
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Reads the launch intent again, so the saved value is always the launch value or
		// FROM_TYPE_DEFAULT.
		outState.putInt(EXTRA_FROM_TYPE, intent.getIntExtra(EXTRA_FROM_TYPE, FROM_TYPE_DEFAULT))
	}
}
