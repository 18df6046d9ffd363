/*
 * Shows the approval list screen: a three-tab pager of ApprovalListFragment pages (indexes 0, 1,
 * 2) under a tab strip whose titles carry count badges. The counts live in indicatorModels and
 * come from ApprovalViewModel, from loadTagCount through its countResult and tagCount data, and
 * from main-thread bus events; each update writes a model's num and then calls
 * notifyDataSetChanged so the strip rebuilds its title views. initData registers with the bus and
 * onDestroy unregisters it, so events reach the screen only while it exists.
 */
package com.jaldavan.bookingapproval.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.bindFragments
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.dpToPx
import com.jaldavan.bookingapproval.bean.ApprovalIndicatorModel
import com.jaldavan.bookingapproval.fragment.ApprovalListFragment
import com.jaldavan.bookingapproval.vm.ApprovalViewModel
import com.jaldavan.entity.event.Event
import com.jaldavan.entity.event.EventBusUtil
import com.jaldavan.entity.event.EventCode
import com.jaldavan.main.activity.MainTabFrame
import com.jaldavan.activities.R

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_approval_new.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 审批列表页
 */
class ApprovalActivityNew : BaseVMActivity() {

    companion object {
        private const val EXTRA_PAGE_INDEX = "pageIndex"

        /**
         * Entry point; pageIndex is stored under EXTRA_PAGE_INDEX and becomes the pager's starting
         * page in initView, so 2 opens the third tab.
         */
        @JvmStatic
        fun start(context: Context, pageIndex: Int) {
            val intent = Intent(context, ApprovalActivityNew::class.java)
            intent.putExtra(EXTRA_PAGE_INDEX, pageIndex)
            context.startActivity(intent)
        }
    }

    private val viewModel by lazy { ViewModelProviders.of(this).get(ApprovalViewModel::class.java) }

    override fun getLayoutId(): Int = R.layout.activity_approval_new

    /**
     * Badge state shared by the adapter, the observers and the event handler; list order is the
     * tab order, so index 0 must stay the first tab and 2 the third, matching the indexes written
     * elsewhere.
     */
    private val indicatorModels = listOf(
        ApprovalIndicatorModel("待我审批"),
        ApprovalIndicatorModel("我已审批"),
        ApprovalIndicatorModel("抄送于我")
    )

    /**
     * Registering here pairs with the unregister in onDestroy; loadTagCount starts the count
     * request whose answer arrives through the observers set up in initViewModels.
     */
    override fun initData(savedInstanceState: Bundle?) {
        EventBusUtil.register(this)
        viewModel.loadTagCount()
    }

    override fun initView(savedInstanceState: Bundle?) {
        //返回
        back.setOnClickListener { finish() }
        //主页
        mainpage_btn.visibility = View.VISIBLE
        mainpage_btn.setOnClickListener {
            val intent = Intent(this@ApprovalActivityNew, MainTabFrame::class.java)
            startActivity(intent)
        }
        //标题
        ticket_query_company.text = "审批列表"

        //页面
        fragments.add(
            supportFragmentManager.findFragmentByTag("android:switcher:" + view_pager.id + ":0")
                    as? ApprovalListFragment ?: ApprovalListFragment.newInstance(0)
        )
        // Each page is first looked up under the "android:switcher:<pagerId>:<position>" tag that
        // FragmentPagerAdapter gives its pages, so a fragment already restored by the fragment
        // manager is reused rather than a second one being created.
        fragments.add(
            supportFragmentManager.findFragmentByTag("android:switcher:" + view_pager.id + ":1")
                    as? ApprovalListFragment ?: ApprovalListFragment.newInstance(1)
        )
        fragments.add(
            supportFragmentManager.findFragmentByTag("android:switcher:" + view_pager.id + ":2")
                    as? ApprovalListFragment ?: ApprovalListFragment.newInstance(2)
        )
        //指示器
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tab titles across the strip's width.
        commonNavigator.isAdjustMode = true

        commonNavigator.adapter = indicatorAdapter
        magic_indicator.navigator = commonNavigator
        // With three tabs the limit is 3 - 1 = 2, so every page stays alive while the user
        // switches tabs.
        view_pager.offscreenPageLimit = indicatorModels.size - 1
        view_pager.bindFragments(supportFragmentManager, fragments)
        ViewPagerHelper.bind(magic_indicator, view_pager)
        // Falls back to 0, the first tab, when the extra was not passed.
        view_pager.currentItem = intent.getIntExtra(EXTRA_PAGE_INDEX, 0)

    }

    override fun initViewModels() {
        // A full count result sets badges 0 and 2 together; the middle tab's badge is never set
        // here.
        viewModel.countResult.observe(this, Observer {
            if (it != null) {
                indicatorModels[0].num = it.approvalCnt
                indicatorModels[2].num = it.ccCnt
                indicatorAdapter.notifyDataSetChanged()
            }
        })
        // A per-tab refresh: type 0 updates only the first badge and type 2 only the third; any
        // other type changes nothing and skips the redraw.
        viewModel.tagCount.observe(this, Observer {
            if (it != null) {
                when (it.type) {
                    0 -> {
                        indicatorModels[0].num = it.approvalCnt
                        indicatorAdapter.notifyDataSetChanged()
                    }
                    2 -> {
                        indicatorModels[2].num = it.ccCnt
                        indicatorAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
        bindUiEvents(viewModel)
    }

    /**
     * notifyDataSetChanged on this adapter rebuilds every title view, and getTitleView reads num
     * at that moment, so a changed count shows only after that call.
     */
    private val indicatorAdapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int = indicatorModels.size
        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
            indicator.setColors(Color.parseColor("#FFDE00"))
            return indicator
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val badgePagerTitleView = BadgePagerTitleView(context)
            val colorTransitionPagerTitleView =
                ColorTransitionPagerTitleView(context)
            colorTransitionPagerTitleView.gravity = Gravity.CENTER_HORIZONTAL
            colorTransitionPagerTitleView.setPadding(dpToPx(10), dpToPx(8), dpToPx(10), dpToPx(14))
            colorTransitionPagerTitleView.normalColor = Color.parseColor("#FFFFFF")
            colorTransitionPagerTitleView.selectedColor = Color.parseColor("#FFFFFF")
            colorTransitionPagerTitleView.text = indicatorModels[index].title
            colorTransitionPagerTitleView.setOnClickListener {
                // A tap on a title switches the pager to that tab; ViewPagerHelper keeps the strip
                // in step when the user swipes.
                view_pager.currentItem = index
            }
            badgePagerTitleView.innerPagerTitleView = colorTransitionPagerTitleView
            // The badge is built from the current count, so a later count change needs a rebuild,
            // not an edit of this view.
            badgePagerTitleView.badgeView = createBadgeView(indicatorModels[index].num)
            badgePagerTitleView.xBadgeRule =
                BadgeRule(BadgeAnchor.CONTENT_RIGHT, dpToPx(2))
            badgePagerTitleView.yBadgeRule =
                BadgeRule(BadgeAnchor.CONTENT_TOP, dpToPx(-9))
            // With auto-cancel off, the badge stays shown when its tab is selected.
            badgePagerTitleView.setAutoCancelBadge(false)
            return badgePagerTitleView
        }

        private fun createBadgeView(num: Int): TextView {
            val badgeTextView = TextView(this@ApprovalActivityNew)
            badgeTextView.textSize = 10f
            badgeTextView.setTextColor(Color.parseColor("#FFFFFF"))
            badgeTextView.setPadding(dpToPx(4), 0, dpToPx(4), 0)
            // A zero count clears the background and text so no badge shows; any other value shows
            // its number, e.g. 5 gives "5" on the oval background.
            if (num == 0) {
                badgeTextView.setBackgroundResource(0)
                badgeTextView.text = ""
            } else {
                badgeTextView.setBackgroundResource(R.drawable.shape_oval_cff3c00)
                badgeTextView.text = "$num"
            }
            return badgeTextView
        }

    }

    private val fragments: MutableList<ApprovalListFragment> = ArrayList()

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    /**
     * Runs on the main thread because it edits tab state and redraws the strip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Event<Any>?) {
        if (event == null) {
            return
        }
        when (event.code) {
            EventCode.REFRESH_COPY_TO_ME_COUNT -> {
                //已阅此单 抄送于我-1
                val count = indicatorModels[2].num
                // The count never drops below zero: from 3 it goes to 2, and at 0 the event is
                // ignored with no redraw.
                if (count <= 0) {
                    return
                }
                indicatorModels[2].num = count - 1
                indicatorAdapter.notifyDataSetChanged()
            }
        }
    }

}
