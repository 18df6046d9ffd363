/*
 * Helpers that attach a fixed fragment list to a ViewPager, and that reuse fragments already held
 * by a FragmentManager under the pager's tag scheme instead of creating new ones.
 */
package com.daldavel.commonlib.ext

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

private inline fun <reified T : Fragment> addOrCreateFragment(
        list: MutableList<T>,
        fragmentManager: FragmentManager,
        viewGroup: ViewGroup,
        position: Int,
        newFragment: () -> T
) {
    // This matches the tag that FragmentPagerAdapter gives each page (container id plus position
    // as the default item id), so fragments restored after recreation are found.
    val tag = "android:switcher:" + viewGroup.id + ":" + position

    // The reified cast makes a fragment of another type count as absent.
    val oldF = fragmentManager.findFragmentByTag(tag) as? T

    if (oldF == null) {
        //新建
        list.add(newFragment())
    } else {
        list.add(oldF)
    }
}

fun <T : Fragment> ViewPager.bindFragments(
        fragmentManager: FragmentManager,
        fragmentList: MutableList<T>
) {
    // The count is read from the list on each call. getItem runs only when the manager has no
    // fragment under that page's tag.
    adapter = object : FragmentPagerAdapter(fragmentManager) {
        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

    }
}
