/*
 * Shows one car-booking approval and lets the user agree to it or reject it. initData takes the
 * business type and approval guid from the launching intent or from saved state, then loadData
 * shows a loading view and asks the view model for the detail. initViewModels observes two
 * results. detailResult fills or updates the list rows and sets whether the approve buttons show.
 * actionResult reports a submitted decision and reloads the detail afterwards. loadData uses
 * mLoadService, which initView creates, so initView must have run before initData.
 */
package com.jaldavan.bookingapproval.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.handleResult
import com.daldavel.commonlib.ext.showError
import com.daldavel.commonlib.ext.showSuccessDialog
import com.daldavel.commonlib.ext.showSingleButtonDialog
import com.daldavel.commonlib.ext.showToast
import com.daldavel.commonlib.global.GlobleHandler
import com.daldavel.commonlib.loadsir.LoadingCallback
import com.daldavel.commonlib.loadsir.NetworkCallbackNew
import com.jaldavan.activities.R
import com.jaldavan.bookingapproval.adapter.CarApprovalDetailAdapter
import com.jaldavan.bookingapproval.bean.carbean.CarApprovalDetailOrderInfoModel
import com.jaldavan.bookingapproval.bean.carbean.CarViolationInfoBean
import com.jaldavan.bookingapproval.holder.ApprovalFlowHolderFactory
import com.jaldavan.bookingapproval.holder.ApprovalStatusHolderFactory
import com.jaldavan.bookingapproval.holder.OrderInfoHolderFactroy
import com.jaldavan.bookingapproval.holder.ViolationInfoHolderFactory
import com.jaldavan.bookingapproval.utils.ApprovalUtil
import com.jaldavan.bookingapproval.vm.ApprovaDetaillViewModel
import com.jaldavan.entity.event.Event
import com.jaldavan.entity.event.EventBusUtil
import com.jaldavan.entity.event.EventCode
import com.jaldavan.main.activity.MainTabFrame
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.Transport
import kotlinx.android.synthetic.main.activity_car_approval_detail.*

/**
 * 用车审批详情页面
 */
class CarApprovalDetailActivity : BaseVMActivity() {
    // Defaults to 16 when the intent has no extra, but a restore from saved state without the key
    // yields 0.
    private var businessType: Int = 16
    // Set in initData before any load or submit; an absent extra becomes an empty string.
    private lateinit var mApprovalGuid: String
    private lateinit var mAdapter: CarApprovalDetailAdapter
    // When true, every successful detail load posts REFRESH_COPY_TO_ME_COUNT, not only the first.
    private var isRefreshCopyToMeCount = false
    private val mViewModel: ApprovaDetaillViewModel by lazy {
        ViewModelProviders.of(this).get(ApprovaDetaillViewModel::class.java)
    }
    // Runs the delayed dismiss and reload after a successful submission.
    private var mHandler = GlobleHandler(this)
    // Wraps fl_container so loading, error and content states replace each other in place.
    private lateinit var mLoadService: LoadService<Any>

    // Only starts the request; the result comes back through the detailResult observer.
    private fun loadData() {
        mLoadService.showCallback(LoadingCallback::class.java)
        mViewModel.loadApprovalDetail(businessType, mApprovalGuid)
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // The keys match the companion constants, spelled as "BuinessType" and "ApprovalGuid".
            businessType = intent.getIntExtra("BuinessType", 16)
            mApprovalGuid = intent.getStringExtra("ApprovalGuid") ?: ""
            isRefreshCopyToMeCount = intent.getBooleanExtra("isRefreshCopyToMeCount", false)
        } else {
            // Reads back what onSaveInstanceState wrote, so a recreated page reloads the same
            // approval.
            isRefreshCopyToMeCount = savedInstanceState.getBoolean("isRefreshCopyToMeCount", false)
            businessType = savedInstanceState.getInt("BuinessType")
            mApprovalGuid = savedInstanceState.getString("ApprovalGuid") ?: ""
        }
        loadData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        back.setOnClickListener {
            finish()
        }
        ticket_query_company.text = "审批详情"
        mainpage_btn.visibility = View.VISIBLE
        mainpage_btn.setOnClickListener {
            startActivity(Intent(this, MainTabFrame::class.java))
        }
        // The retry action of any LoadSir callback on this container calls loadData again.
        mLoadService = LoadSir.getDefault().register(fl_container) { loadData() }
        mAdapter = CarApprovalDetailAdapter()
        recycler_view.layoutManager = LinearLayoutManager(this)
        // The decoration gets a lambda, not a value, so it sees the buttons' visibility at the
        // time it is asked, after the detail observer changes it.
        recycler_view.addItemDecoration(bottomSpaceDecoration { layout_buttons.visibility == View.VISIBLE })
        recycler_view.adapter = mAdapter
        ll_reject.setOnClickListener {
            ApprovalUtil.showApprovalDialog(this, true) {
                // Reject submits code 3 with the dialog text as entered.
                mViewModel.submitApproval(mApprovalGuid, 3, it)
            }
        }
        ll_agree.setOnClickListener {
            ApprovalUtil.showApprovalDialog(this, false) {
                // Agree submits code 2 with the dialog text trimmed of surrounding whitespace.
                mViewModel.submitApproval(mApprovalGuid, 2, it.trim())
            }
        }
    }

    override fun initViewModels() {
        mViewModel.detailResult.observe(this, Observer {
            // A null result or a null payload on success leaves the screen unchanged.
            it?.handleResult(onSuccess = {
                if (it != null) {
                    if (isRefreshCopyToMeCount) {
                        EventBusUtil.sendEvent(Event<Any>(EventCode.REFRESH_COPY_TO_ME_COUNT))
                    }
                    mLoadService.showCallback(SuccessCallback::class.java)
                    // Each row type is looked up first and updated with setData if found. Repeat
                    // loads, such as the reload after a submission, then refresh the existing rows
                    // instead of adding duplicates. On the first load the rows are added as
                    // status, order info, violation if present, then flow.
                    var approvalStatusHolderFactory: ApprovalStatusHolderFactory? = mAdapter.findFactory(ApprovalStatusHolderFactory::class.java)
                    if (approvalStatusHolderFactory == null) {
                        approvalStatusHolderFactory = ApprovalStatusHolderFactory(it.approvaldetails)
                        mAdapter.addFactory(approvalStatusHolderFactory)
                    } else {
                        approvalStatusHolderFactory.setData(it.approvaldetails)
                    }

                    // Order info merges the price list and car info from infos with the top-level
                    // priceDetails.
                    val carApprovalDetailOrderInfoModel = CarApprovalDetailOrderInfoModel(it.infos.priceList, it.infos.carInfo, it.priceDetails)
                    var orderInfoHolderFactroy: OrderInfoHolderFactroy? = mAdapter.findFactory(OrderInfoHolderFactroy::class.java)
                    if (orderInfoHolderFactroy == null) {
                        orderInfoHolderFactroy = OrderInfoHolderFactroy(carApprovalDetailOrderInfoModel)
                        mAdapter.addFactory(orderInfoHolderFactroy)
                    } else {
                        orderInfoHolderFactroy.setData(carApprovalDetailOrderInfoModel)
                    }

                    // Only the first order is checked. The result is null when oderdetails is null
                    // or empty, or when both item and reason are empty. For example, an empty item
                    // with reason "late" still builds a bean.
                    val violationInfoBean = it.oderdetails?.let {
                        if (it.isNotEmpty()) {
                            val order = it[0]
                            if (order.vioLationItem.isNotEmpty() || order.vioLationReason.isNotEmpty()) {
                                CarViolationInfoBean(order.vioLationItem, order.vioLationReason)
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }
                    // With no violation data, no violation row is added on a first load, and a row
                    // added by an earlier load is left as it was.
                    violationInfoBean?.let { tmpViolationInfo ->
                        var violationInfoFactory: ViolationInfoHolderFactory? = mAdapter.findFactory(ViolationInfoHolderFactory::class.java)
                        if (violationInfoFactory == null) {
                            violationInfoFactory = ViolationInfoHolderFactory(tmpViolationInfo)
                            mAdapter.addFactory(violationInfoFactory)
                        } else {
                            violationInfoFactory.setData(tmpViolationInfo)
                        }
                    }
                    var approvalFlowHolderFactory: ApprovalFlowHolderFactory? = mAdapter.findFactory(ApprovalFlowHolderFactory::class.java)
                    if (approvalFlowHolderFactory == null) {
                        approvalFlowHolderFactory = ApprovalFlowHolderFactory(it.apodoutputs)
                        mAdapter.addFactory(approvalFlowHolderFactory)
                    } else {
                        approvalFlowHolderFactory.setData(it.apodoutputs)
                    }
                    // One full refresh after all factories are set, since setData calls alone do
                    // not notify the adapter here.
                    mAdapter.notifyDataSetChanged()
                    // Buttons appear only when the user has approval permission; the bottom
                    // decoration follows this.
                    if (it.approvaldetails.isApprovalPemission) {
                        layout_buttons.visibility = View.VISIBLE
                    } else {
                        layout_buttons.visibility = View.GONE
                    }
                }
            }, onFailure = { code, msg, tx ->
                mLoadService.setCallBack(NetworkCallbackNew::class.java, Transport { context, view ->
                    view.findViewById<ImageView>(R.id.img_network).setImageResource(R.drawable.search_fail)
                    // On failure the network callback's image and message are replaced before it
                    // is shown, and the server message is also shown as a toast.
                    view.findViewById<TextView>(R.id.tv_network_desc).text = "信息获取出现了点问题，可能原因网络连接异常，请检查网络后重试"
                }).showCallback(NetworkCallbackNew::class.java)
                showToast(msg)
            }, onError = {
                it?.let {
                    // On an error the plain network callback is shown, without the custom image
                    // and text set in the failure branch.
                    showError(it)
                }
                mLoadService.showCallback(NetworkCallbackNew::class.java)
            })
        })
        // After a successful submission, a success dialog shows and the approval counts and main
        // page are told to refresh. 1500 ms later the dialog closes and the detail reloads with
        // true as the third argument.
        mViewModel.actionResult.observe(this, Observer {
            it?.handleResult(onSuccess = {
                val dialog = showSuccessDialog()
                mHandler.postDelayed({
                    dialog.dismiss()
                    mViewModel.loadApprovalDetail(businessType, mApprovalGuid, true)
                }, 1500)
                EventBusUtil.sendEvent(Event<Any>(EventCode.BOOKING_APPROVAL_COUNT))
                EventBusUtil.sendEvent(Event<Any>(EventCode.REFRESH_MAIN_PAGE_DATA))
            }, onFailure = { code, msg, _ ->
                showSingleButtonDialog("提交失败", msg, "我知道了") {
                    // After a rejected submission, the detail reloads once the user closes the
                    // dialog, so the page shows the current server state.
                    mViewModel.loadApprovalDetail(businessType, mApprovalGuid, true)
                }
            }, onError = {
                it?.let {
                    // An error with no message shows no dialog and starts no reload.
                    it.message?.let {
                        showSingleButtonDialog("提交失败", it, "我知道了") {
                            mViewModel.loadApprovalDetail(businessType, mApprovalGuid, true)
                        }
                    }
                }
            })
        })
        // Links the view model's UI events to this activity once both observers are registered.
        bindUiEvents(mViewModel)
    }

    override fun getLayoutId(): Int = R.layout.activity_car_approval_detail

    // Writes the three values under the same keys initData reads on recreation.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isRefreshCopyToMeCount", isRefreshCopyToMeCount)
        outState.putInt("BuinessType", businessType)
        outState.putString("ApprovalGuid", mApprovalGuid)
    }

    companion object {
        /**
         * These keys equal the literal strings used in initData and onSaveInstanceState.
         */
        const val BUSINESS_TYPE = "BuinessType"
        const val APPROVAL_GUID = "ApprovalGuid"
    }
}
