package com.jaldavan.bookingapproval.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldavel.commonlib.base.fragment.BaseVMFragment
import com.daldavel.commonlib.ext.applyRefreshLayoutStatus
import com.daldavel.commonlib.ext.applyRefreshListStatus
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.loadsir.EmptyCallback
import com.daldavel.commonlib.loadsir.NetworkCallbackNew
import com.daldavel.commonlib.util.SpanUtils
import com.jaldavan.activities.R
import com.jaldavan.bookingapproval.activity.ApprovalTimeOutActivity
import com.jaldavan.bookingapproval.activity.bottomSpaceDecoration
import com.jaldavan.bookingapproval.activity.startApprovalDetail
import com.jaldavan.bookingapproval.adapter.BookingApprovalPageRecyAdapter
import com.jaldavan.bookingapproval.bean.ApprovalCountModel
import com.jaldavan.bookingapproval.bean.BookingApprovalPageItemData
import com.jaldavan.bookingapproval.vm.ApprovalViewModel
import com.jaldavan.entity.event.Event
import com.jaldavan.entity.event.EventBusUtil
import com.jaldavan.entity.event.EventCode
import com.kingja.loadsir.callback.Callback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlin.properties.Delegates
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApprovalListFragment : BaseVMFragment() {

    private lateinit var adapter: BookingApprovalPageRecyAdapter
    private val items = ArrayList<BookingApprovalPageItemData>()
    /**
     * -1 means no item has been opened yet. Event 10017 ignores it in that case.
     */
    private var clickedPosition = -1
    private var timeOutHeaderView: View? = null

    /**
     * Read from the arguments in onAttach. initView and initViewModels read it, and the notNull
     * delegate throws if it is read before it is set.
     */
    private var type by Delegates.notNull<Int>()
    private var timeOutTotalCount by Delegates.notNull<Int>()
    private val viewModel by lazy { ViewModelProviders.of(this).get(ApprovalViewModel::class.java) }
    /**
     * Scoped to the host activity, so every tab shares this instance.
     */
    private val viewModelShare by lazy { ViewModelProviders.of(activity!!).get(ApprovalViewModel::class.java) }

    override fun getLayoutRes(): Int = R.layout.fragment_approval_list

    override fun initView(view: View?) {
        requireView().findViewById<RecyclerView>(R.id.rv_approval_list).apply {
            layoutManager = LinearLayoutManager(mContext)
            // The check runs each time the decoration asks, so it follows the current visibility
            // of the bottom button.
            addItemDecoration(bottomSpaceDecoration { requireView().findViewById<TextView>(R.id.btn_bottom_while).visibility == View.VISIBLE })
            this@ApprovalListFragment.adapter = BookingApprovalPageRecyAdapter(items, type == TYPE_CC, false).apply {
                setHeaderAndEmpty(true)
                setOnItemClickListener { _, _, i ->
                    val item = items[i]
                    clickedPosition = i
                    mContext.startApprovalDetail(item, 2 == type)
                }
            }
            adapter = this@ApprovalListFragment.adapter
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    viewModel.pageIndex = viewModel.pageIndex + 1
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    viewModel.pageIndex = 1
                }
            })
        }
        requireView().findViewById<TextView>(R.id.btn_bottom_while).apply {
            text = "全部设为已读"
            setOnClickListener {
                viewModel.markRead()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViewModels() {
        // Maps the tab type to the value passed to the ViewModel. 0 becomes 2, 1 becomes 5, 2
        // becomes 4, and any other value becomes 0.
        viewModel.type = (when (type) {
            TYPE_PENDING -> 2 /*待审批列表*/
            TYPE_MY_APPLY -> 5/*我的审批单*/
            TYPE_CC -> 4 /*抄送审批单*/
            else -> 0
        })
        viewModel.markReadResult.observe(this, Observer { success ->
            /*获取标记已读状态Type＝2*/
            success ?: return@Observer

            // After a successful mark-read, a zeroed count model stamped with type 2 (TYPE_CC)
            // goes to the activity-shared ViewModel, and the list restarts at page 1.
            viewModelShare.tagCount.value = ApprovalCountModel(0, 0, 0, 0).apply { type = 2 }
            viewModel.pageIndex = 1
        })

        viewModel.pageResult.observe(this, Observer { status ->
            status ?: return@Observer
            items.
            applyRefreshListStatus(status,
                    {
                        adapter.notifyDataSetChanged()
                    }, { positionStart, itemCount ->
                adapter.notifyItemRangeInserted(positionStart, itemCount)
            }, { index ->
                when (index) {
                    // Index 1 shows the empty view and index 2 the network error view. Both are
                    // built once and reused.
                    1 -> adapter.emptyView = getEmptyView()
                    2 -> adapter.emptyView = getErrorView()
                }
            })
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).apply {
                applyRefreshLayoutStatus(this, status)
            }
        })
        // Only the pending and CC tabs track tag counts and the timeout header.
        if (type == TYPE_PENDING || TYPE_CC == type /*待审批和抄送 获取标签栏信息*/) {
            viewModel.tagCountResult.observe(this, Observer { data ->
                if (data != null && viewModel.pageIndex == 1) {
                    // Counts are applied only while pageIndex2 is 1. They are stamped with this
                    // tab's type so that listeners on the shared ViewModel can tell which tab they
                    // belong to.
                    data.type = type
                    viewModelShare.tagCount.value = data

                    when (type) {
                        TYPE_PENDING -> {
                            timeOutTotalCount = data.timeoutTotal
                            // The header is removed only when both counts are zero. Otherwise it
                            // is inflated once and rebound with each new count.
                            if (0 == data.timeoutCnt && timeOutTotalCount == 0) {
                                if (adapter.headerLayoutCount > 0) {
                                    adapter.removeHeaderView(timeOutHeaderView)
                                    timeOutHeaderView = null
                                }
                            } else {
                                if (timeOutHeaderView == null) {
                                    timeOutHeaderView = View.inflate(mContext, R.layout.layout_approval_timeout_hint, null)
                                    adapter.addHeaderView(timeOutHeaderView)
                                }
                                timeOutHeaderView?.bindTimeOutHint(data.timeoutCnt, timeOutTotalCount)
                            }
                        }
                        // The "mark all as read" button is shown only while there are CC items to
                        // mark.
                        TYPE_CC -> requireView().findViewById<TextView>(R.id.btn_bottom_while).visibility = if (0 != data.ccCnt) View.VISIBLE else View.GONE
                    }
                }
            })
        }
        bindUiEvents(viewModel)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The arguments must be set, as newInstance does. Without them this line throws. A missing
        // key reads as 0, which is TYPE_PENDING.
        type = arguments!!.getInt(KEY_TYPE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApprovalListFragment.KEY_TIME_OUT_TOTAL_COUNT.run {
            timeOutTotalCount = savedInstanceState?.getInt(this) ?: 0
        }
        KEY_CLICK_ITEM_POS.run {
            clickedPosition = savedInstanceState?.getInt(this) ?: -1
        }
        // The check guards against registering twice. The matching unregister is in onDestroy, not
        // onDestroyView.
        if (!EventBusUtil.isRegister(this)) EventBusUtil.register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Event<Any>?) {
        event ?: return
        when (event.code) {
            // 10001 reloads only the pending and my-apply tabs. 10018 reloads only the pending
            // tab.
            EventCode.BOOKING_APPROVAL_COUNT -> {
                if (type == TYPE_PENDING || TYPE_MY_APPLY == type)
                    viewModel.pageIndex = 1
            }
            EventCode.REFRESH_COPY_TO_ME_COUNT -> {
                /*浏览单据，未读状态已读*/
                if (-1 == clickedPosition || clickedPosition >= items.size) {
                    // 未点击任何条目
                    return
                }
                // Marks the last opened item as read. clickedPosition stays -1 until an item is
                // clicked, and it is restored from saved state.
                items[clickedPosition].isUnRead = false
                adapter.notifyItemChanged(clickedPosition)
            }
            EventCode.REFRESH_APPROVAL_TIME_OUT_COUNT -> {
                if (type == TYPE_PENDING)
                    viewModel.pageIndex = 1
            }
        }
    }

    override fun onFragmentFirstVisibleNew() {
        viewModel.pageIndex = 1
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            KEY_CLICK_ITEM_POS.run {
                putInt(this, clickedPosition)
            }

            KEY_TIME_OUT_TOTAL_COUNT.run {
                putInt(this, timeOutTotalCount)
            }
        }
    }

    private var emptyView: View? = null
    private fun getEmptyView(): View {
        emptyView ?: let {
            EmptyCallback().run {
                setCallback(null, mContext, null)
                emptyView = this.rootView
                emptyView!!.findViewById<TextView>(R.id.tv_empty_desc).apply {
                    text = when (type) {
                        // 0 is the pending tab, 1 is my applications, and every other value is the
                        // CC tab.
                        0 -> "还没有需要处理的申请单哦"
                        1 -> "暂无申请单"
                        else -> "暂无抄送于我的申请单"
                    }
                }
            }
        }
        return emptyView!!
    }

    private var errorView: View? = null
    private fun getErrorView(): View {
        errorView ?: let {
            NetworkCallbackNew().run {
                // Retrying from the error view restarts at page 1.
                setCallback(null, mContext, Callback.OnReloadListener {
                    viewModel.pageIndex = 1
                })
                errorView = this.rootView
            }
        }
        return errorView!!
    }

    private fun View.bindTimeOutHint(oDualApplyCnt: Int, totalCnt: Int) {
        setOnClickListener {
            startActivity(Intent(mContext, ApprovalTimeOutActivity::class.java))
            // Rebinding with a zero count switches the header from the orange auto-closed notice
            // to the blue total line, so it stays in the total form after the user has opened the
            // timeout screen.
            timeOutHeaderView?.bindTimeOutHint(0, timeOutTotalCount)
        }
        findViewById<TextView>(R.id.tv_approval_timeout_count).apply {
            val tv = this@bindTimeOutHint.findViewById<TextView>(R.id.tv_lookup)
            when (oDualApplyCnt) {
                0 -> {
                    tv.setTextColor(Color.parseColor("#2A86E8"))
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    // For totalCnt 3 this reads "共有3条审批单超过审批时间", with only "3条" in blue.
                    text = SpanUtils()
                            .append("共有")
                            .setForegroundColor(Color.parseColor("#333333"))
                            .append("$totalCnt" + "条")
                            .setForegroundColor(Color.parseColor("#2A86E8"))
                            .append("审批单超过审批时间")
                            .setForegroundColor(Color.parseColor("#333333"))
                            .create()
                }
                else -> {
                    tv.setTextColor(Color.parseColor("#FF6E00"))
                    setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_small_bell, 0, 0, 0)
                    // For a count of 2 this reads "有2条申请单超过审批时间，已自动关闭", with a bell icon at the
                    // start.
                    text = "有" + "$oDualApplyCnt" + "条申请单超过审批时间，已自动关闭"
                }
            }
        }
    }

    companion object {
        /*未处理Type0, 我的申请1, 抄送于我2*/
        const val TYPE_PENDING = 0
        const val TYPE_MY_APPLY = 1
        const val TYPE_CC = 2

        private const val KEY_TYPE = "type"
        private const val KEY_TIME_OUT_TOTAL_COUNT = "timeOutTotalCount"
        private const val KEY_CLICK_ITEM_POS = "clickItemPos"

        /**
         * Use this to create the fragment, so that onAttach finds KEY_TYPE.
         */
        fun newInstance(type: Int): ApprovalListFragment {
            return ApprovalListFragment().apply {
                arguments = Bundle().also {
                    it.putInt(KEY_TYPE, type)
                }
            }
        }
    }
}
