/*
 * Shows a paged, pull-to-refresh list of timed-out approval forms and lets the user delete all of
 * them at once. Pages are requested only by assigning pageIndex on the view model: 1 on start, on
 * refresh or on retry, and one higher on load-more. The view model's pageResult fills the shared
 * items list, which the adapter reads directly, and switches the LoadSir page between content,
 * empty and network-error states. A confirmed delete calls submit, and submitResult then clears
 * the list, shows the empty state and sends an event so other screens can refresh the count.
 */
package com.jaldavan.bookingapproval.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.applyRefreshLayoutStatus
import com.daldavel.commonlib.ext.applyRefreshListStatus
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.showSuccessDialog
import com.daldavel.commonlib.global.GlobleHandler
import com.daldavel.commonlib.loadsir.EmptyCallback
import com.daldavel.commonlib.loadsir.NetworkCallbackNew
import com.daldavel.commonlib.util.DialogUtil
import com.jaldavan.activities.R
import com.jaldavan.bookingapproval.adapter.BookingApprovalPageRecyAdapter
import com.jaldavan.bookingapproval.bean.BookingApprovalPageItemData
import com.jaldavan.bookingapproval.vm.ApprovalViewModel
import com.jaldavan.entity.event.Event
import com.jaldavan.entity.event.EventBusUtil
import com.jaldavan.entity.event.EventCode
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_approval_time_out.*

class ApprovalTimeOutActivity : BaseVMActivity() {

    private val mViewModel: ApprovalViewModel by lazy {
        ViewModelProviders.of(this).get(ApprovalViewModel::class.java)
    }

    // This list belongs to the activity but is passed by reference to the adapter, so it must be
    // changed before the adapter is notified.
    private val items = ArrayList<BookingApprovalPageItemData>()
    // Used only to close the success dialog after a delay.
    private var handler = GlobleHandler(this)

    private lateinit var mAdapter: BookingApprovalPageRecyAdapter
    private lateinit var mLoadService: LoadService<Any>

    override fun initData(savedInstanceState: Bundle?) {
        mViewModel.pageIndex = 1
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Tapping the wrapped container reloads from page 1 only while the network-error page is
        // showing; tapping the empty page does nothing.
        mLoadService = LoadSir.getDefault().register(fl_container) {
            if (mLoadService.currentCallback == NetworkCallbackNew::class.java) {
                mViewModel.pageIndex = 1
            }
        }
        ticket_query_company.text = "超时审批单"
        btn_bottom_while.text = "删除全部记录"
        back.setOnClickListener { finish() }

        btn_bottom_while.setOnClickListener {

            // If nothing is loaded there is nothing to delete, so no confirmation dialog opens.
            if (items.isEmpty()) return@setOnClickListener

            val dialog = DialogUtil.createTitledDialog(this, "删除确认", "一经删除不可恢复，请确认是否删除？")
            dialog.setCancelText("取消")
            dialog.setEnsureText("确认删除")
            dialog.setEnsureTextColor(R.color.C2A86E8)
            dialog.setCancelListener {
                dialog.dismiss()
            }
            dialog.setEnsureListener {
                dialog.dismiss()
                // Deletion starts only after the user confirms, and its result comes back through
                // submitResult.
                mViewModel.submit("正在删除")
            }
            dialog.show()
        }

        with(recy_approval_timeout) {
            layoutManager = LinearLayoutManager(context)
            mAdapter = BookingApprovalPageRecyAdapter(items, false, true).apply {
                // The position indexes items, the same list the adapter displays, so it stays in
                // range while the two are kept in step.
                setOnItemClickListener { _, _, position ->
                    //跳转审批详情页
                    this@ApprovalTimeOutActivity.startApprovalDetail(items[position], false)
                }
            }
            this.adapter = mAdapter
        }

        smart_refresh_layout_timeout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more asks for the next page by raising the index, for example from 2 to 3.
                mViewModel.pageIndex = mViewModel.pageIndex + 1
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mViewModel.pageIndex = 1
            }

        })

    }

    override fun initViewModels() {
        // This is set before any observer is attached.
        mViewModel.type = 0

        mViewModel.pageResult.observe(this, Observer {
            it?.apply {

                applyRefreshListStatus(items, this, {
                    mAdapter.notifyDataSetChanged()
                }, { positionStart, itemCount ->
                    mAdapter.notifyItemRangeInserted(positionStart, itemCount)
                }, {
                    // The list helper reports a status code: 0 means data arrived, so the delete
                    // button appears; 1 means there are no records; 2 means the request failed.
                    when (it) {
                        0 -> {
                            btn_bottom_while.visibility = View.VISIBLE
                            mLoadService.showCallback(SuccessCallback::class.java)
                        }
                        1 -> mLoadService.setCallBack(EmptyCallback::class.java) { _, view ->
                            view.findViewById<TextView>(R.id.tv_empty_desc).text = "还没有超时审批单哦"
                        }.showCallback(EmptyCallback::class.java)
                        2 -> mLoadService.showCallback(NetworkCallbackNew::class.java)
                    }
                })

                // Ends the refresh or load-more animation to match the same result.
                applyRefreshLayoutStatus(smart_refresh_layout_timeout, this)
            }

        })

        mViewModel.submitResult.observe(this, Observer {

            it?.apply {

                val dialog = this@ApprovalTimeOutActivity.showSuccessDialog("删除成功")
                // The dialog closes after 2000 ms through this activity's handler.
                handler.postDelayed({ dialog.dismiss() }, 2000)

                // Lets other screens refresh their timed-out count after the deletion.
                EventBusUtil.sendEvent(Event<Any>(EventCode.REFRESH_APPROVAL_TIME_OUT_COUNT))

                btn_bottom_while.visibility = View.GONE
                // The list is cleared before notifying so the adapter redraws it empty, and the
                // empty page is shown directly instead of reloading.
                items.clear()
                mAdapter.notifyDataSetChanged()
                mLoadService.setCallBack(EmptyCallback::class.java) { _, view ->
                    view.findViewById<TextView>(R.id.tv_empty_desc).text = "还没有超时审批单哦"
                }.showCallback(
                    EmptyCallback::class.java)
            }
        })

        // Called only after both observers are registered.
        bindUiEvents(mViewModel)
    }

    override fun getLayoutId(): Int = R.layout.activity_approval_time_out
}
