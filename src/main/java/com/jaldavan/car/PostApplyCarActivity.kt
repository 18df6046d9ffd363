/*
 * Shows the final confirmation screen for a car-use application that exceeds policy, and sends it.
 * Trip data, the over-limit notes and the mode flag come in through the launching Intent; initData
 * fills the screen and wires the clicks, and initViewModels starts the approval, config and reason
 * loads and observes their LiveData. The over-limit reason is picked in OutReasonActivity and
 * comes back through onActivityResult into outReason and outReasonAdd. Those two fields must be
 * filled before the commit click sends either a new order or a re-report of an existing
 * application. Either success opens the finish screen and closes this one.
 */
package com.jaldavan.car

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.showToast
import com.daldavel.commonlib.model.UserInfo
import com.jaldavan.activities.R
import com.jaldavan.bookingapproval.adapter.BookingApprovalFlowAdapter
import com.jaldavan.bookingapproval.bean.BookingApprovalFlowModel
import com.jaldavan.car.model.CarConfig
import com.jaldavan.car.model.CarPram
import com.jaldavan.car.model.Reasons
import com.jaldavan.car.model.SpannerStr
import com.jaldavan.car.vm.CarPubViewModel
import com.jaldavan.entity.OptionsPickerModel
import com.google.gson.Gson
import java.util.Calendar
import com.bigkoo.pickerview.view.OptionsPickerView

class PostApplyCarActivity : BaseVMActivity() {
    /**
     * Trip parameters read from the "carPram" extra; every field shown or submitted here is read
     * from it.
     */
    private var carPram: CarPram? = null
    private lateinit var carPubViewModel: CarPubViewModel
    private lateinit var spannableStringList: List<SpannableString>
    private var optionsPicker: OptionsPickerView<OptionsPickerModel>? = null
    /**
     * Over-limit reason options from loadReasons; stays null until reasonsLiveData delivers, and
     * the reason picker refuses to open until then.
     */
    private  var reasons: Reasons? = null

    /**
     * Request code for the OutReasonActivity round trip; onActivityResult accepts results only
     * when they carry this same value.
     */
    private var requestCode = 100
    /**
     * True when the "isFirst" extra is set, which selects a new order on commit; false, the
     * default when the extra is absent, selects reportViolation against an existing applyGuid.
     */
    private var firstFlag = true
    /**
     * Chosen over-limit reason and its free-text addition, both empty until OutReasonActivity
     * returns; they are passed back to that screen so it can show the current choice.
     */
    private var outReason = ""
    private var outReasonAdd = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_apply_car

    }

    override fun initView(savedInstanceState: Bundle?) {


    }

    /**
     * Reads the launch extras, fills the trip summary and binds the back, reason and commit
     * clicks; the submit calls go through carPubViewModel, which initViewModels must have assigned
     * before any click can fire.
     */
    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "提交申请"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // The "carPram" and "reason" extras are cast without a null check, so the launcher must
        // always supply both; againReason and applyGuid are only needed when isFirst is false.
        carPram = intent.getSerializableExtra("carPram") as CarPram
        firstFlag = intent.getBooleanExtra("isFirst", false)
        val againReason = intent.getStringExtra("againReason")
        val applyGuid = intent.getStringExtra("applyGuid")

        spannableStringList = (intent.getSerializableExtra("reason") as List<SpannableString>)
        //设置展示
        carPram?.apply {
            findViewById<TextView>(R.id.tv_start_address).text =
                upPoiSearchModel?.poiName
            findViewById<TextView>(R.id.tv_end_address).text =
                downPoiSearchModel?.poiName

//            用车时间
            if (useCarTypeId == 0) {
                // Type 0 hides the time row and shows the bottom tip; any other type does the
                // reverse. The config observer may still hide ll_bottom later if no applyUseTip is
                // configured.
                findViewById<LinearLayout>(R.id.ll_time).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                    View.VISIBLE

            } else {
                findViewById<LinearLayout>(R.id.ll_time).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                    View.GONE

            }

            useCarTime?.apply {
                // The time text must have a date part of the form year-month-day before the first
                // space, or the split and toInt calls below fail.
                if (length > 0) {
                    findViewById<TextView>(R.id.tv_use_time).text = this
                    val list = this.split(" ")
                    // The tip reads only the date part before the first space and splits it on
                    // "-", so month is field 1 and day is field 2. Each is padded to two digits.
                    // The second date is the following calendar day, so it rolls over into
                    // the next month when needed.
                    val dateParts = list[0].split("-")
                    val nextDay = Calendar.getInstance().apply {
                        set(dateParts[0].toInt(), dateParts[1].toInt() - 1, dateParts[2].toInt())
                        add(Calendar.DAY_OF_MONTH, 1)
                    }
                    // With padTwoDigits, month 3 day 9 is shown as "03-09", and the following day
                    // as "03-10".
                    findViewById<TextView>(R.id.tv_tip_time).text =
                        "审批通过后，${list[0].split("-")[1].toInt().padTwoDigits()}" +
                                "-${list[0].split("-")[2].toInt().padTwoDigits()}" +
                                "、${(nextDay.get(Calendar.MONTH) + 1).padTwoDigits()}-${nextDay.get(Calendar.DAY_OF_MONTH)
                                    .padTwoDigits()}全天都可用车"

                }
            }



        }

        // The notes list is shown only when non-empty; with no items the RecyclerView is left
        // without an adapter.
        if (spannableStringList.size != 0) {

            val adapter = SpannerAdapter(spannableStringList)
            findViewById<RecyclerView>(R.id.recycler_reason).layoutManager =
                LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.recycler_reason).adapter = adapter

        }


        // Opens the reason picker only after reasons has loaded. It sends the current reason,
        // addition and the reasons serialized with Gson, and waits for the result under
        // requestCode.
        findViewById<LinearLayout>(R.id.ll_out_reason)!!.setOnClickListener {
            if (reasons==null){
                showToast(this, "暂未获取到超标原因")
                return@setOnClickListener}
            val intent = Intent(this@PostApplyCarActivity, OutReasonActivity::class.java)
            intent.putExtra("outReason", outReason)
            intent.putExtra("outReasonAdd", outReasonAdd)
            intent.putExtra("carApply", Gson().toJson(reasons))
            startActivityForResult(intent, requestCode)


        }

        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            // tv_out_reason is written only in onActivityResult, so an empty label means no reason
            // was picked yet and blocks both submit paths.
            if (findViewById<TextView>(R.id.tv_out_reason)?.text!!.length == 0) {
                showToast(this, "请选择超标原因")
                return@setOnClickListener
            }
            // carPram is non-null here, since initData would already have thrown on a missing
            // extra.
            if (firstFlag) {
                carPram?.let { carPram ->
                    if (carPram.useCarTypeId == 0) {

                        // Only this type-0 variant sends estimatedPrice. Both variants need
                        // serviceVehicleIds, or the non-null assertion throws. A place never
                        // chosen (control type 1, pick-up) is sent with an empty name.
                        carPubViewModel.submitViolationOrder(
                            carPram.violationInfos,
                            carPram.useCarTypeId,
                            carPram.passengerName,
                            carPram.passengerMobile,
                            carPram.serviceVehicleIds!!,
                            carPram.upPoiSearchModel?.poiName ?: "",
                            carPram.upPoiSearchModel?.lat.toString(),
                            carPram.upPoiSearchModel?.lng.toString(),

                            carPram.downPoiSearchModel?.poiName ?: "",
                            carPram.downPoiSearchModel?.lat.toString(),
                            carPram.downPoiSearchModel?.lng.toString(),


                            carPram.useReason,
                            carPram.reasonNote,
                            carPram.estimatedPrice,

                            outReason, outReasonAdd,
                            carPram.useCarTime


                        )

                    } else {
                        // Same arguments as the type-0 call, minus estimatedPrice.
                        carPubViewModel.submitViolationOrderNoTime(
                            carPram.violationInfos,
                            carPram.useCarTypeId,
                            carPram.passengerName,
                            carPram.passengerMobile,
                            carPram.serviceVehicleIds!!,
                            carPram.upPoiSearchModel?.poiName ?: "",
                            carPram.upPoiSearchModel?.lat.toString(),
                            carPram.upPoiSearchModel?.lng.toString(),

                            carPram.downPoiSearchModel?.poiName ?: "",
                            carPram.downPoiSearchModel?.lat.toString(),
                            carPram.downPoiSearchModel?.lng.toString(),

                            carPram.useReason,
                            carPram.reasonNote,

                            outReason, outReasonAdd,
                            carPram.useCarTime
                        )

                    }
                }
            } else {
                // Re-report path: the application already exists, so only its guid, the over-limit
                // reason and the single parsed note are sent.
                findViewById<LinearLayout>(R.id.ll_time).visibility = View.GONE

                // againReason must be JSON for one SpannerStr; it is wrapped in a one-element list
                // because reportViolation takes a list.
                val spannerStr = Gson().fromJson(againReason, SpannerStr::class.java)
                val spannerStrs = mutableListOf<SpannerStr>()
                spannerStrs.add(spannerStr)
                carPubViewModel.reportViolation(
                    spannerStrs,
                    applyGuid!!, outReason, outReasonAdd
                )

            }


        }


    }

    /**
     * Last config received from carConfigLiveData; only stored here, nothing on this screen reads
     * it back.
     */
    private var carConfig: CarConfig? = null

    /**
     * Builds the ViewModel, starts the three loads for the current user, and registers the
     * observers that update the screen; bindUiEvents at the end hooks the ViewModel's UI events to
     * this activity.
     */
    override fun initViewModels() {
        carPubViewModel = ViewModelProviders.of(this@PostApplyCarActivity).get(
            CarPubViewModel::class.java
        )


//        构建数据
        val userInfo = UserInfo.obtainUserInfo()
        userInfo.apply {
            // The three loads run in this order. They all report back through LiveData, so the
            // screen fills in whenever each reply arrives, not in call order.
            carPubViewModel.loadApproval(
                userId,
                companyGuid,
                depGuid

            )
            carPubViewModel.loadCarConfig()
            carPubViewModel.loadReasons()
        }

        // Both submit paths end the same way: a non-null result opens PostCarOrderFinishActivity
        // and finishes this screen, so pressing back does not return to the sent form.
        carPubViewModel.violationReportLiveData.observe(this, androidx.lifecycle.Observer {
            it?.apply {

                startActivity(
                    Intent(
                        this@PostApplyCarActivity, PostCarOrderFinishActivity::class
                            .java
                    )
                )
                finish()
            }
        })

        // Success observer for both new-order calls, submitViolationOrder and
        // submitViolationOrderNoTime.
        carPubViewModel.violationOrderLiveData.observe(this, androidx.lifecycle.Observer {
            it?.apply {

                startActivity(
                    Intent(
                        this@PostApplyCarActivity, PostCarOrderFinishActivity::class
                            .java
                    )
                )
                finish()
            }
        })
        // Writes siteRange into the pick-up radius tip. A blank applyUseTip hides the whole bottom
        // block, even when the use-car type had made it visible.
        carPubViewModel.carConfigLiveData.observe(this, androidx.lifecycle.Observer {
            it?.apply {

                carConfig = it
                findViewById<TextView>(R.id.tv_tip_address).text =
                    "可在上下车地点，周边${it.siteRange}米范围内叫车"
                if (!applyUseTip.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_ok_tip).text = applyUseTip
                } else {
                    findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
                }
            }
        })
        // Null values are ignored, so a failed reload keeps any reasons received earlier.
        carPubViewModel.reasonsLiveData.observe(this, androidx.lifecycle.Observer {
            it?.let {
                reasons = it

            }
        })
//        带人审批接口返回的数据
        carPubViewModel.approvalLiveData.observe(this, androidx.lifecycle.Observer {
            // Turns the approval reply into the row plan for BookingApprovalFlowAdapter. itemTypes
            // maps row position to row type: 0 applicant, 6 admin, 4 single approver, 3
            // any-one-passes group, 2 all-must-pass group, 5 cc. Each type-specific map turns a
            // row position into an index in that type's model list.
            it?.apply {
                val model = BookingApprovalFlowModel()
                val itemTypes = hashMapOf<Int, Int>()

//                申请人的
                val approvalapplicantModel: BookingApprovalFlowModel.BookingApprovalapplicantModel
//                无需全员通过列表
                val bookingApprovalOnlyOnePassModels = mutableListOf<BookingApprovalFlowModel.BookingApprovalOnlyOnePassModel>()
                // Keys are row positions in itemTypes; values count up from 0 in the order groups
                // are added.
                val bookingApprovalOnlyOnePassGroupMemberMap =
                    hashMapOf<Int, Int>()//value是bookingApprovalOnlyOnePassModels的index

//                需要全员通过的类型
                val bookingApprovalNeedAllPassModels = mutableListOf<BookingApprovalFlowModel.BookingApprovalNeedAllPassModel>()
                var bookingApprovalNeedAllPassGroupMemberMap =
                    hashMapOf<Int, Int>()//value是bookingApprovalNeedAllPassModels的index

//                单个的审批人

                val singleApprovorModelMap = hashMapOf<Int, Int>()//value是singleApprovorList的index
                // Rows from modes 0 and 1 both land in this list, one row per person, sharing
                // singleApprovorModelMap.
                val singleApprovorList = mutableListOf<BookingApprovalFlowModel.BookingApprovalSingleApprovorModel>()
//                抄送人
                val bookingApprovalCcModels = mutableListOf<BookingApprovalFlowModel.BookingApprovalCcModel>()
                var adminModel: BookingApprovalFlowModel.BookingApprovalApproverModel? = null

                approvalapplicantModel =
                    BookingApprovalFlowModel.BookingApprovalapplicantModel()
                val userInfo = UserInfo.obtainUserInfo()
                approvalapplicantModel!!.name = userInfo.userName

                approvalapplicantModel!!.headUrl = userInfo.headImg
                approvalapplicantModel!!.lineMiddleControl = 1
                approvalapplicantModel!!.lineBottomControl = 1
                approvalapplicantModel!!.isShowStatus = false

                // Using the current size as the next key gives the map consecutive keys from 0,
                // like appending to a list. The applicant always takes key 0, so itemTypes is
                // never empty.
                itemTypes[itemTypes.size] = 0
                var singleApprovorIndex = 0
                var approvalNeedOnePassIndex = 0
                var approvalNeedAllPassIndex = 0
                val size = this.approvalProcessList.size
                // Only when the process list is empty and managers exists is one admin row shown;
                // with an empty list and no managers, the loop below runs zero times and only the
                // applicant row remains.
                if (size == 0 && this.managers != null) {
//                没有审批流程时显示管理员
                    this?.managers?.also {
                        adminModel =
                            BookingApprovalFlowModel.BookingApprovalApproverModel()
                        adminModel!!.name = it.approvalName
                        adminModel!!.headUrl = it.approvalImg
                        itemTypes[itemTypes.size] = 6
                        model.adminModel = adminModel

                    }
                } else {
                    // Example: applicant, then mode 2 with three people, then mode 0 with two
                    // people gives itemTypes {0:0, 1:3, 2:4, 3:4}. The maps become onePass {1:0}
                    // and single {2:0, 3:1}, and the last single model is flagged as end point.
                    for (i in 0 until size) {
                        val approvalMode = this.approvalProcessList[i].approvalMode
                        val it = this.approvalProcessList[i]
                        val approvalPersonList = it.approvalPersonList
                        when (approvalMode) {
                            // Modes 0 and 1 are handled the same way: each person becomes its own
                            // row. A null or empty person list adds no row.
                            0 -> {
                                if (approvalPersonList != null && approvalPersonList.size > 0) {
                                    for (j in 0 until approvalPersonList.size) {

                                        itemTypes[itemTypes.size] = 4
                                        singleApprovorModelMap[itemTypes.size - 1] =
                                            singleApprovorIndex++

                                        val singleApprovorModel =
                                            BookingApprovalFlowModel.BookingApprovalSingleApprovorModel()
                                        val singleApprovors =
                                            approvalPersonList[j]

                                        singleApprovorModel.name =
                                            singleApprovors.approvalName
                                        singleApprovorModel.headUrl =
                                            singleApprovors.approvalImg
                                        singleApprovorModel.isEndPoint = false
                                        singleApprovorList.add(singleApprovorModel)

                                    }
                                }
                            }
                            // Same row building as mode 0, so these people share the
                            // single-approver indexes with it.
                            1 -> {
                                //              单人审批
                                if (approvalPersonList != null && approvalPersonList.size > 0) {

                                    for (j in 0 until approvalPersonList.size) {
                                        itemTypes[itemTypes.size] = 4
                                        singleApprovorModelMap[itemTypes.size - 1] =
                                            singleApprovorIndex++

                                        val singleApprovorModel =
                                            BookingApprovalFlowModel.BookingApprovalSingleApprovorModel()
                                        val singleApprovors =
                                            approvalPersonList[j]

                                        singleApprovorModel.name =
                                            singleApprovors.approvalName
                                        singleApprovorModel.headUrl =
                                            singleApprovors.approvalImg
                                        singleApprovorModel.isEndPoint = false
                                        singleApprovorList.add(singleApprovorModel)

                                    }


                                }
                            }
                            // One row for the whole group, whatever its size; members keeps every
                            // person's name and head image in reply order.
                            2 -> {
                                //              只需其中一人审批通过
                                if (approvalPersonList != null && approvalPersonList.size > 0) {
                                    itemTypes[itemTypes.size] = 3
                                    bookingApprovalOnlyOnePassGroupMemberMap[itemTypes.size - 1] =
                                        approvalNeedOnePassIndex++
                                    val bookingApprovalOnlyOnePassModel =
                                        BookingApprovalFlowModel.BookingApprovalOnlyOnePassModel()
                                    val allApprovor =
                                        mutableListOf<BookingApprovalFlowModel.BookingApprovalApproverModel>()
                                    for (allApprovorIndex in 0 until approvalPersonList.size) {
                                        val approvalPersonListBean =
                                            BookingApprovalFlowModel.BookingApprovalApproverModel()
//                                        需要将数据赋值一下
                                        val temp =
                                            approvalPersonList.get(allApprovorIndex)

                                        approvalPersonListBean.name =
                                            temp.approvalName
                                        approvalPersonListBean.headUrl =
                                            temp.approvalImg

                                        allApprovor.add(approvalPersonListBean)
                                    }




                                    bookingApprovalOnlyOnePassModel.isEnd = false
                                    bookingApprovalOnlyOnePassModel.isApprovalApproverOnlyNeedOnePassAllShow =
                                        false
                                    bookingApprovalOnlyOnePassModel.members = allApprovor
                                    bookingApprovalOnlyOnePassModels.add(
                                        bookingApprovalOnlyOnePassModel
                                    )

                                }
                            }
                            // Like mode 2, one row per group, but built as a need-all-pass model.
                            3 -> {
                                //              需要全员审批通过
                                if (approvalPersonList != null && approvalPersonList.size > 0) {
                                    itemTypes[itemTypes.size] = 2
                                    bookingApprovalNeedAllPassGroupMemberMap[itemTypes.size - 1] =
                                        approvalNeedAllPassIndex++


                                    val bookingApprovalNeedAllPassModel =
                                        BookingApprovalFlowModel.BookingApprovalNeedAllPassModel()

                                    val allApprovor =
                                        mutableListOf<BookingApprovalFlowModel.BookingApprovalApproverModel>()
                                    for (allApprovorIndex in 0 until approvalPersonList.size) {
                                        val approvalPersonListBean =
                                            BookingApprovalFlowModel.BookingApprovalApproverModel()

                                        val temp =
                                            approvalPersonList[allApprovorIndex]

                                        approvalPersonListBean.name =
                                            temp.approvalName
                                        approvalPersonListBean.headUrl =
                                            temp.approvalImg

                                        allApprovor.add(approvalPersonListBean)


                                    }

                                    bookingApprovalNeedAllPassModel.isApprovalApproverNeedAllPassAllSHow =
                                        false
                                    bookingApprovalNeedAllPassModel.members = allApprovor
                                    bookingApprovalNeedAllPassModel.isEnd = false
                                    bookingApprovalNeedAllPassModels.add(
                                        bookingApprovalNeedAllPassModel
                                    )
                                }
                            }

                        }
                    }

                }

                // 标记最后一个审批节点
                when (itemTypes[itemTypes.size - 1]) {
                    // The end flag is set before any cc row is added, so it falls on the last
                    // approver row. When that row is the applicant or the admin, no branch runs
                    // and nothing is flagged. The matched list's last element is the one just
                    // added for that row.
                    2 -> {
//need指的是需要全员通过审批(可以多次)
                        bookingApprovalNeedAllPassModels.get(bookingApprovalNeedAllPassModels.size - 1).isEnd =
                            true
                    }
                    3 -> {
//                no指的是无需全员通过审批(可以多次)
                        bookingApprovalOnlyOnePassModels[bookingApprovalOnlyOnePassModels.size - 1].isEnd =
                            true
                    }
                    4 -> {
//                single指的是单人审批(可以多次)
                        singleApprovorList.get(singleApprovorList.size - 1).isEndPoint = true
                    }
                }

                // The cc row is added only when ccPersons is non-empty. It is appended after the
                // end marking, so it always comes after the approver rows.
                this.cclists?.also {
                    it.ccPersons?.also {
                        val size = it.size
                        if (size > 0) {
                            for (i in 0 until size) {
                                val bookingApprovalCcModel =
                                    BookingApprovalFlowModel.BookingApprovalCcModel()
                                val ccPerson = it[i]

                                bookingApprovalCcModel.name = ccPerson.approvalName
                                bookingApprovalCcModel.headUrl = ccPerson.approvalImg


                                bookingApprovalCcModels.add(bookingApprovalCcModel)
                            }

                            model.ccTitle = this.cclists!!.approvalModeShow
                            model.isBookingApprovalCcModelsAllShow = false

                            // One cc row stands for every cc person; the adapter reads the people
                            // from bookingApprovalCcModels.
                            itemTypes[itemTypes.size] = 5

                        }
                    }
                }


                // The model lists and itemTypes are handed over together. Each row-position value
                // in the maps must index into the matching list, which holds because each row and
                // its list element are added in the same step.
                model.also { bookingApprovalFlowModel ->
                    bookingApprovalFlowModel.approvalapplicantModel = approvalapplicantModel
                    bookingApprovalFlowModel.bookingApprovalOnlyOnePassModels =
                        bookingApprovalOnlyOnePassModels
                    bookingApprovalFlowModel.bookingApprovalNeedAllPassModels =
                        bookingApprovalNeedAllPassModels
                    bookingApprovalFlowModel.singleApprovorModel = singleApprovorList
                    bookingApprovalFlowModel.bookingApprovalCcModels = bookingApprovalCcModels


                    findViewById<RecyclerView>(R.id.recycler_approval).also {
                        it.layoutManager =
                            LinearLayoutManager(this@PostApplyCarActivity)

                        it.isNestedScrollingEnabled = false

                        // Nested scrolling is off so the list scrolls with its parent instead of
                        // on its own; a new adapter replaces the old one on every approval reply.
                        it.adapter = BookingApprovalFlowAdapter(
                            bookingApprovalFlowModel,
                            this@PostApplyCarActivity,
                            itemTypes,
                            singleApprovorModelMap,
                            bookingApprovalNeedAllPassGroupMemberMap,
                            bookingApprovalOnlyOnePassGroupMemberMap
                        )
                    }

                }
            }
        })


        // Runs after all observers are registered, at the end of ViewModel setup.
        bindUiEvents(carPubViewModel)

    }


    /**
     * Lists the incoming over-limit notes as styled text, with a numbered prefix when there is
     * more than one.
     */
    class SpannerAdapter(data: List<SpannableString>) :
        BaseQuickAdapter<SpannableString, BaseViewHolder>(R.layout.item_spanner, data) {
        var checkable = false

        override fun convert(holder: BaseViewHolder?, item: SpannableString?) {
            holder?.setText(R.id.tv_content, item)
            val tvNum = holder?.getView<TextView>(R.id.tv_num)
            // A single note is shown without a number.
            if (data.size == 1) {
                tvNum?.visibility = View.GONE
            } else {
                tvNum?.visibility = View.VISIBLE
                // The number is the row position after the header rows, plus one. With no header,
                // position 0 shows "1、" and position 2 shows "3、".
                tvNum?.text = "${(holder?.layoutPosition ?: 0) - headerLayoutCount + 1}、"
            }
        }
    }

    /**
     * Takes the picker's result only when it is RESULT_OK, has data and matches requestCode. The
     * "reason" and "addReason" extras must both be present, or the non-null assertions throw.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == this.requestCode) {
                // outReason and outReasonAdd are stored for the submit calls and for reopening the
                // picker; the label shows the addition in brackets only when it is non-empty, and
                // that label is what the commit check reads.
                outReason = data.getStringExtra("reason")!!
                val outCode = data.getStringExtra("code")
                outReasonAdd = data.getStringExtra("addReason")!!
                val tvOutReason = findViewById<TextView>(R.id.tv_out_reason)
                if (outReasonAdd.length > 0) {
                    tvOutReason.text = "${outReason}(${outReasonAdd})"

                } else {
                    tvOutReason.text = "${outReason}"
                }


            }
        }
    }
    /**
     * Pads to two digits for the tip text: 7 becomes "07", 12 stays "12".
     */
    private  fun Int.padTwoDigits():String{
      return  if (this<10) "0${this}" else "${this}"
    }

}
