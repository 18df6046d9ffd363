/*
 * Shows a bottom-anchored screen for approving a train standard violation and hands the user's
 * reason and approvers back to the caller. start() launches it for a result with a
 * TrainViolationApprovalModel extra. initView() turns that model into one ViolationApprovalState
 * through buildApprovalData() and gives it to up to three adapter factories, one per section. The
 * confirm handler and onActivityResult() read and update that state again through each factory's
 * data. On confirm the state is checked, folded into a TrainApproveModel plus an optional approver
 * list, and returned with RESULT_OK.
 */
package com.jaldavan.train

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldavel.commonlib.base.activity.BaseActivity
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.model.UserInfo
import com.daldavel.commonlib.util.DisplayUtil
import com.daldavel.commonlib.util.HttpErrorHandler
import com.daldavel.commonlib.util.SpanUtils
import com.jaldavan.activities.R
import com.jaldavan.entity.PersonModal
import com.jaldavan.train.adapter.TrainApprovalReasonFactory
import com.jaldavan.train.adapter.TrainApprovalStandardFactory
import com.jaldavan.train.adapter.TrainApproverFactory
import com.jaldavan.train.adapter.TrainViolationApprovalAdapter
import com.jaldavan.train.bean.TrainApproveModel
import com.jaldavan.train.bean.TrainApprover
import com.jaldavan.train.bean.TrainApproversModel
import com.jaldavan.train.bean.TrainViolationApprovalModel
import com.jaldavan.train.bean.ViolationApprovalState
import com.jaldavan.train.bean.ViolationReason
import kotlinx.android.synthetic.main.activity_train_violation_approval.*

/**
 * 标准违规审批
 */
class TrainViolationApprovalActivity : BaseActivity() {

    // Assigned in initView() during onCreate(), before any click or activity result can reach it;
    // both later paths look up section factories through it.
    private lateinit var adapter: TrainViolationApprovalAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_train_violation_approval)
        initView()
    }

    private fun initView() {
        window.apply {
            val params = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                // Full width, pinned to the bottom, and as tall as the screen height minus half of
                // action_bar_height.
                height =
                    (DisplayUtil.getScreenHeight(this@TrainViolationApprovalActivity) - resources.getDimension(R.dimen.action_bar_height) / 2).toInt()
                gravity = Gravity.BOTTOM
            }
            attributes = params
        }

        // Precondition: the activity must be started through start(); without the extra, the cast
        // to a non-null type throws.
        val violationData =
            intent.getSerializableExtra(EXTRA_APPROVAL_MODEL) as TrainViolationApprovalModel
        iv_close.setOnClickListener { finish() }
        // Runs the checks in order (reason, then approvers) and stops at the first failure with a
        // toast, so no result is set until every shown section is valid.
        tv_confirm.setOnClickListener {
            // 检查是否输入了违规原因
            val reasonFactory = adapter.findFactory(TrainApprovalReasonFactory::class.java)
                    as TrainApprovalReasonFactory?
            val inputReason: ViolationReason?
            val reasonResult: String?
            if (reasonFactory != null) {
                // Only reached when the reason section exists, which buildApprovalData() and the
                // factory setup below allow only when a non-custom reason is present.
                val reasonData = reasonFactory.data as ViolationApprovalState
                inputReason = findCheckedReason(reasonData)
                if (inputReason == null) {
                    HttpErrorHandler.showToast(this, " 请最少选择或者填写一个违规原因")
                    return@setOnClickListener
                }
                //填写自定义原因
                if (CUSTOM_REASON_ORDER_NUM == inputReason.orderNum) {
                    if (inputReason.inputCustomReason.isNullOrEmpty()) {
                        HttpErrorHandler.showToast(this, "自定义原因不能为空")
                        return@setOnClickListener
                    }
                }
                // Picks the typed text for the custom entry and the preset reason text for any
                // other.
                reasonResult = if (CUSTOM_REASON_ORDER_NUM == inputReason.orderNum) {
                    inputReason.inputCustomReason
                } else {
                    inputReason.violatReason
                }
            } else {
                inputReason = null
                reasonResult = null
            }

            // 检查是否选择了审批人
            val approverFactory = adapter.findFactory(
                TrainApproverFactory::class.java
            ) as TrainApproverFactory?
            val selectedApprovers: List<TrainApprover>? = if (approverFactory != null) {
                val approverData = approverFactory.data as ViolationApprovalState
                // The approver section can be shown with no approvers yet, so an empty or null
                // list blocks confirmation.
                if (approverData.defaultApprovers.isNullOrEmpty()) {
                    HttpErrorHandler.showToast(
                        this@TrainViolationApprovalActivity,
                        "请选择审批人"
                    )
                    return@setOnClickListener
                }
                // 检查选择了相同的审批人
                UserInfo.obtainUserInfo()
                // Keyed by approverId in list order; the first id seen twice stops confirmation,
                // and two null ids also count as a repeat.
                val selectedPkGuids: MutableSet<Any?> = LinkedHashSet()
                for (value in approverData.defaultApprovers!!) {
                    if (selectedPkGuids.contains(value.approverId)) {
                        HttpErrorHandler.showToast(
                            this@TrainViolationApprovalActivity,
                            "不能选择重复审批人"
                        )
                        return@setOnClickListener
                    }
                    selectedPkGuids.add(value.approverId)
                }
                approverData.defaultApprovers
            } else {
                null
            }
            val approveModel = TrainApproveModel()
            val violationTypeTexts = StringBuilder()
            val violationTypes = StringBuilder()
            // Both strings get a comma after each item and lose the last one below. For example,
            // items with types 1 and 3 give "1,3", and the texts are joined the same way.
            violationData.violationItems?.forEachIndexed { _, violationItem ->
                violationTypes.append(violationItem.violationType)
                violationTypeTexts.append(violationItem.violationTypeStr).append(",")
                violationTypes.append(",")
            }
            trimTrailingSeparator(violationTypeTexts, ",")
            trimTrailingSeparator(violationTypes, ",")
            approveModel.misdeedsTypesText = violationTypeTexts.toString()
            approveModel.misdeedsTypes = violationTypes.toString()
            approveModel.reason = reasonResult

            approveModel.isHightLight = false
            approveModel.reasonCode = inputReason?.orderNum.toString()

            val intent = Intent()
            intent.putExtra("APPROVE_MODEL", approveModel)
            // The approver extra is added only when approvers were chosen, so the caller sees no
            // "APPROVERS_MODEL" when the section was hidden.
            if (!selectedApprovers.isNullOrEmpty()) {
                val approvers: ArrayList<TrainApproversModel> = ArrayList()
                selectedApprovers.forEach {
                    val approver = TrainApproversModel()
                    approver.name = it.userName
                    approver.pkGuid = it.approverId
                    approvers.add(approver)
                }
                intent.putExtra("APPROVERS_MODEL", approvers)
            }
            setResult(RESULT_OK, intent)
            finish()
        }

        val rv = findViewById<RecyclerView>(R.id.rv_approval)
        rv.layoutManager = LinearLayoutManager(this)
        adapter = TrainViolationApprovalAdapter()
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {

                // Gives the last row 20 dp of bottom space and every other row 10 dp.
                if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.set(0, 0, 0, dpToPx(20))
                } else {
                    outRect.set(0, 0, 0, dpToPx(10))
                }
            }
        })
        // Factory order sets section order: standard always first, then reasons when any remain
        // after the custom one is removed, then approvers when needReason is set.
        val data = buildApprovalData(violationData)
        adapter.addFactory(TrainApprovalStandardFactory(data))
        if (!data.violationReasons.isNullOrEmpty()) {
            adapter.addFactory(TrainApprovalReasonFactory(data))
        }
        if (data.needReason) {
            adapter.addFactory(TrainApproverFactory(data))
        }
        rv.adapter = adapter
    }

    // A checked preset reason wins; the separately held custom reason counts only when no preset
    // is checked and it is itself checked.
    private fun findCheckedReason(state: ViolationApprovalState): ViolationReason? {
        val checked = state.violationReasons?.firstOrNull { it.isCheck }
        if (checked != null) return checked
        return if (state.selectedReason?.isCheck == true) state.selectedReason else null
    }

    // Removes one trailing character when the builder ends with the separator, e.g. "a,b," becomes
    // "a,b"; an empty builder is left as it is.
    private fun trimTrailingSeparator(builder: StringBuilder, separator: String) {
        if (builder.isNotEmpty() && builder.lastIndexOf(separator) == builder.length - 1){
            builder.delete(builder.length - 1, builder.length)
        }
    }

    // Pairs with the enter animation in start(), so every close path, including the close button
    // and confirm, slides the sheet out.
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.input_method_exit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles a person picked for an approver slot; "click" holds the slot index, or -1 when
        // absent.
        if (data != null && data.hasExtra("person") && requestCode == REQUEST_PERSON && resultCode == RESULT_OK) {
            // Assumes the approver section exists; if it was not added, the !! throws.
            val approverFactory = adapter.findFactory(
                TrainApproverFactory::class.java
            )!! as TrainApproverFactory
            val position = data.getIntExtra("click", -1)
            val person = data.getSerializableExtra("person") as PersonModal
            val trainApprover = TrainApprover(
                /* approverId = */ person.pK_Guid,
                /* userName = */ person.userName,
                person.mobilePhone,
                person.levels,
                person.approveAgent
            )
            val approver = approverFactory.data as ViolationApprovalState
            // A null list is replaced by a new one and stored back below. An out-of-range index
            // appends: with two approvers, click 1 replaces the second and click 5 or -1 adds a
            // third.
            val traveller = approver.defaultApprovers ?: ArrayList()
            val size = traveller.size
            if (position < 0 || size <= position) {
                traveller.add(trainApprover)
            } else {
                traveller[position] = trainApprover
            }
            approver.defaultApprovers = traveller
            // Redraws only the approver section so the new name shows.
            adapter.notifyFactoryChanged(TrainApproverFactory::class.java)
        }
    }

    companion object {
        const val REQUEST_PERSON: Int = 0x10
        private const val EXTRA_APPROVAL_MODEL = "approval_model"
        /**
         * Marks the reason whose text the user types in; buildApprovalData() moves it out of the
         * preset list into selectedReason.
         */
        private const val CUSTOM_REASON_ORDER_NUM: Int = 64

        /**
         * 用于外部调用的启动方法
         */
        @JvmStatic
        fun start(
            activity: Activity,
            approvalModel: TrainViolationApprovalModel,
            requestCode: Int
        ) {
            val intent = Intent(activity, TrainViolationApprovalActivity::class.java)
            intent.putExtra(EXTRA_APPROVAL_MODEL, approvalModel)
            // The caller gets the result in its own onActivityResult() under the requestCode it
            // passed.
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.input_method_enter, 0)
        }
    }

    // Copies the model into the state object that the sections share, turning each violation text
    // into styled text and splitting the reason list.
    private fun buildApprovalData(model: TrainViolationApprovalModel): ViolationApprovalState {
        val data = ViolationApprovalState()
        data.customReasons = model.violationItems?.map { item ->
            val violationStr = item.violationTypeStr
            // Styles are expected in ascending order without overlap and inside the text;
            // otherwise substring throws. For example, "Fare over limit" with one style at 5..9
            // yields "Fare " in the default color, "over" in the style color and " limit" in the
            // default color.
            if (item.violationStyles.isNotEmpty()) {
                val start = item.violationStyles.first().begin
                val end = item.violationStyles.last().end

                val build = SpanUtils()
                build.append(violationStr.substring(0, start))
                    .setForegroundColor(Color.parseColor("#333333"))
                    .setFontSize(13, true)

                // Between two styled ranges, the gap from this range's end to the next range's
                // begin is added in the default color.
                item.violationStyles.forEachIndexed {index, it ->
                    build.append(violationStr.substring(it.begin, it.end))
                        .setForegroundColor(Color.parseColor(it.color)).setFontSize(13, true)
                    if (index + 1 < item.violationStyles.size) {
                        build.append(violationStr.substring(it.end,
                            item.violationStyles[index + 1].begin))
                            .setForegroundColor(Color.parseColor("#333333")).setFontSize(13, true)
                    }
                }

                // Text after the last styled range is added only if any remains.
                if (end < violationStr.length) {
                    build.append(violationStr.substring(end, violationStr.length))
                        .setForegroundColor(Color.parseColor("#333333")).setFontSize(13, true)
                }

                return@map build.create()
            }
            // Items without styles keep their plain text.
            return@map violationStr
        }

        model.violationReasons?.let { reasons ->
            var selectedReason: ViolationReason? = null
            // Removes the custom reason from the shown list and keeps it apart; if several match,
            // the last one is kept.
            data.violationReasons = reasons.filter {
                if (CUSTOM_REASON_ORDER_NUM == it.orderNum) {
                    selectedReason = it
                    return@filter false
                } else {
                    return@filter true
                }
            }
            data.selectedReason = selectedReason
        }
        data.defaultApprovers = model.defaultApprovers
        // The approver section is added only when needApprover was set on the model.
        data.needReason = model.needApprover
        return data
    }
}
