/*
 * Hosts the travel address picker by putting a MainlandAddressFragment into the view pager. After
 * recreation it reuses the instance the child fragment manager holds under the pager's page-0 tag;
 * otherwise it creates one from this fragment's arguments. The same arguments choose the title
 * through fromType, and the back button finishes the host activity. NavigatorAdapter reads regions
 * and getHostActivity to build the tabs.
 */
package com.jaldavan.travelmanagement.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.daldavel.commonlib.base.fragment.BaseVMFragment
import com.daldavel.commonlib.ext.bindFragments
import com.jaldavan.activities.R

class AddressSelectFragment : BaseVMFragment() {
    /**
     * NavigatorAdapter takes its tab count and titles from this list.
     */
    internal val regions: List<String> = listOf("境内", "境外")
    override fun getLayoutRes(): Int {
        return R.layout.fragment_travel_address_select
    }

    override fun initData(savedInstanceState: Bundle?) {}
    override fun initView(view: View?) {

          val fragments: MutableList<Fragment> = ArrayList()
          val fragmentManager = childFragmentManager
          val viewPager: ViewPager = requireView().findViewById<ViewPager>(R.id.view_pager)
          // android:switcher:<pager id>:<position> is the tag a FragmentPagerAdapter gives its
          // pages, so a page 0 restored by the child fragment manager is reused.
          var mainlandAddressFragment: Fragment? =
                fragmentManager.findFragmentByTag("android:switcher:" + viewPager.id + ":0")
          if (mainlandAddressFragment !is Fragment) {
                mainlandAddressFragment = null
            }
        
          if (mainlandAddressFragment == null) {
                val arguments = arguments
                // arguments!! throws if the fragment was built without arguments. The whole bundle
                // is passed on unchanged.
                mainlandAddressFragment = MainlandAddressFragment.newInstance(arguments!!)
            }
          fragments.add(mainlandAddressFragment!!)
       
          val viewPager1: ViewPager = requireView().findViewById<ViewPager>(R.id.view_pager)
            viewPager1.bindFragments(fragmentManager, fragments)
          val bundle: Bundle? = arguments
         if (bundle != null) {
                // fromType 1 titles the screen 选择出发地, and a missing or 0 value gives 选择目的地. Any
                // other number, such as 2, leaves the layout's title as it is, and without
                // arguments the title is not touched either.
                val fromType: Int = bundle.getInt("fromType", 0)
                if (fromType != 0) {
                    if (fromType == 1) {
                        val tv_top_title: TextView =
                            requireView().findViewById<TextView>(R.id.ticket_query_company)
                        tv_top_title.text = "选择出发地"
                    }
                } else {
                    val tv_top_title: TextView =
                        requireView().findViewById<TextView>(R.id.ticket_query_company)
                    tv_top_title.text = "选择目的地"
                }
            }
        
        (requireView().findViewById<View>(R.id.back) as RelativeLayout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Back closes the whole host activity rather than popping this fragment.
                requireActivity().finish()
            }
        })
    }

    override fun initViewModels() {}
    override fun onFragmentFirstVisibleNew() {}
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores args so that initView can read fromType and hand them to MainlandAddressFragment.
         */
        fun newInstance(args: Bundle): AddressSelectFragment {
            val fragment = AddressSelectFragment()
            fragment.arguments = args
            return fragment
        }
    }
    
    /**
     * Lets NavigatorAdapter resolve colours. requireActivity throws once the fragment is detached.
     */
    internal fun getHostActivity(): Activity {
        return requireActivity()
    }
}
