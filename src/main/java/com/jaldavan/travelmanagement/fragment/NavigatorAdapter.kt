/*
 * Builds the tab strip for AddressSelectFragment, with one title per entry of its regions list and
 * a line indicator beneath. Tapping a title moves the fragment's view pager to that title's
 * position, so each title index is used directly as a pager page index. Colours are resolved
 * against the fragment's host activity.
 */
package com.jaldavan.travelmanagement.fragment

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.jaldavan.activities.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class NavigatorAdapter(private val fragment: AddressSelectFragment) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return fragment.regions.size
    }

    override fun getTitleView(context: Context, position: Int): IPagerTitleView {
        val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
        // Normal and selected colours come from the same resource, so titles keep one colour and
        // only the indicator marks the current tab.
        colorTransitionPagerTitleView.normalColor =
            ContextCompat.getColor(fragment.getHostActivity(), R.color.CFFFFFF)
        colorTransitionPagerTitleView.selectedColor =
            ContextCompat.getColor(fragment.getHostActivity(), R.color.CFFFFFF)
        colorTransitionPagerTitleView.text = fragment.regions[position]
        colorTransitionPagerTitleView.textSize = 14.toFloat()
        colorTransitionPagerTitleView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The pager is looked up at click time through requireView, which throws if the
                // fragment's view has been destroyed by then.
                val viewPager = fragment.requireView().findViewById<View>(R.id.view_pager) as ViewPager
                viewPager.setCurrentItem(position)
            }
        })
        return colorTransitionPagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val linePagerIndicator = LinePagerIndicator(context)
        // Only one colour is given, so every tab's indicator line uses it.
        linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.CFFC039))
        linePagerIndicator.mode = 1
        return linePagerIndicator
    }
}
