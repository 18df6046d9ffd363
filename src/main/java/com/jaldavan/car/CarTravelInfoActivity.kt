/*
 * Shows one car trip order's expense details and, in editable states, lets the user enter road
 * (bridge) and parking fees, attach up to eight receipt photos per fee and submit them. The screen
 * is driven by the integer state from the launching intent and by CarDetail objects that
 * CarPrivateViewModel publishes through carDetailLiveData. Each delivery rebuilds the labels, the
 * photo grids and the trip-point list, while needsReload keeps photos already added when onResume
 * reloads the detail after the map or location-adjust screens. Adding a photo goes through a
 * permission request, a chooser dialog, then the camera or Matisse, and finally onActivityResult,
 * all sharing bridgeImgs and parkingImgs with their AddPicAdapter grids. Two TextWatchers
 * recompute the capped amounts and the grand total as the fee fields change, and the submit button
 * hands the collected photos and amounts to the view model.
 */
package com.jaldavan.car

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.base.vm.dismissLoading
import com.daldavel.commonlib.ext.Stroke
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.ext.isNullOrBlank
import com.daldavel.commonlib.ext.showSingleButtonSpannableDialog
import com.daldavel.commonlib.ext.showToast
import com.daldavel.commonlib.util.FileUris
import com.daldavel.commonlib.util.StorageUtils
import com.daldavel.commonlib.util.StringUtils
import com.jaldavan.activities.R
import com.jaldavan.activities.order.carorder.CarOrderTabActivity
import com.jaldavan.car.bean.CarItem as MultipleItem
import com.jaldavan.car.model.CarDetail
import com.jaldavan.car.model.Style
import com.jaldavan.car.model.SubsidyStandard
import com.jaldavan.car.model.TripImgDto
import com.jaldavan.car.model.TripInfoModel
import com.jaldavan.car.pop.TipDialog
import com.jaldavan.car.vm.CarPrivateViewModel
import com.jaldavan.utils.DecimalFormatUtils
import com.sunyuan.permission.PermissionCallback
import com.sunyuan.permission.PermissionHelper
import com.sunyuan.permission.TipInfo
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import java.io.File
import java.util.ArrayList
import java.util.EnumSet
import java.util.UUID

/**
 * Implements PermissionCallback so that PermissionHelper reports the outcome of each photo
 * permission request to onRequestSuccess or onRequestFail, together with the request code it was
 * given.
 */
class CarTravelInfoActivity : BaseVMActivity(), PermissionCallback {

    /**
     * Created in initViewModels. initData and the click handlers call into it, so initViewModels
     * must have run before initData.
     */
    private lateinit var carPrivateViewModel: CarPrivateViewModel

    /**
     * Adapter for the start and destination rows. It is rebuilt on every detail delivery, so it is
     * only initialized once the first CarDetail has arrived.
     */
    lateinit var tripInfoAdapter: TripInfoAdapter

    /**
     * Trip points from the latest CarDetail, passed to CarMapActivity. The map click reads it only
     * when canClick is true, and canClick is set in the same observer call that assigns this
     * field.
     */
    lateinit var tracks: List<TripInfoModel>

    /**
     * Set to true before the map or the location-adjust screen opens, so onResume reloads the
     * detail. While it is true, the observer does not re-add server photos, and the lists keep
     * their current entries, including photos the user added. Nothing resets it, so it stays true
     * from then on.
     */
    var needsReload: Boolean = false

    //行程单详情
    var carDetail: CarDetail? = null

    /**
     * Read from the ORDER_ID extra in initView. Used to load the detail, to submit, and to open
     * the trip detail screen.
     */
    lateinit var orderId: String

    /**
     * Scratch flag for the delete handlers. It is reset to false, then set again if any add tile
     * (itemType 0) is still in the list after the removal.
     */
    var hasPlaceholder: Boolean = false

    /**
     * False until the first CarDetail arrives. While it is false, the detail and map clicks and
     * both fee watchers do nothing, which keeps them from reading tracks and the allowance strings
     * before these are filled.
     */
    var canClick: Boolean = false

    /**
     * Kept so that onDestroy can dismiss it. Each tap on right_tv replaces it with a new one.
     */
    var tipDialog: TipDialog? = null

    /**
     * Order state from the STATE extra, and the code handles 0 to 3. States 0 and 3 allow fees and
     * photos to be edited and show the submit bar, while 1 and 2 are read-only. Any other value,
     * including the default -1, matches no branch.
     */
    var state: Int = -1

    //上传桥费图片
    var picAdapter: AddPicAdapter? = null

    //上传停车费图片
    var parkingAdapter: AddPicAdapter? = null

    /**
     * Base for the trip-detail request code. The launch uses requestCodeTrip * 100 + state, e.g.
     * 10 * 100 + 2 = 1002 for state 2.
     */
    val requestCodeTrip = 10

    /**
     * Target file of the most recent camera launch, shared by the bridge and parking camera
     * requests. It is saved and restored through the instance state, so the result can still be
     * checked if the activity is recreated while the camera is open.
     */
    lateinit var fileCamera: File
    /**
     * Request codes keep results apart. Camera codes 100 and 200 and gallery codes 300 and 400
     * arrive in onActivityResult, while permission codes 600 and 700 arrive in onRequestSuccess.
     * In each pair the first value is for bridge photos and the second for parking photos.
     */
    private val requestCodeBridgeCamera = 100
    private val requestCodeParkingCamera = 200

    private val requestCodeBridgeGallery = 300
    private val requestCodeParkingGallery = 400

    private val requestCodeBridgePermission = 600
    private val requestCodeParkingPermission = 700

    /**
     * Backing lists of the two photo grids. AddPicAdapter is given these same list objects, so a
     * change here followed by setNewData and notifyDataSetChanged updates the grid. In editable
     * states each list holds at most 8 photos, plus one add tile (itemType 0) at the end whenever
     * there are fewer than 8. The fourth constructor argument is 1 in every bridge item and 2 in
     * every parking item.
     */
    var bridgeImgs = ArrayList<MultipleItem>()
    var parkingImgs = ArrayList<MultipleItem>()

    /**
     * Photo limit per grid, read by countRemainingSlots to size the gallery selection.
     */
    var maxPicCount = 8

    var actualParkAllowance: String = ""
    var actualRoadAllowance: String = ""
    /**
     * Reason texts copied from the detail on each delivery. In the watchers, a reason row is made
     * visible only when its text is not empty.
     */
    var fuelAllowDiffReason: String = "" //超出油费标准原因
    var carAllowDiffReason: String = "" //超出车费标准原因
    var roadAllowDiffReason: String = "" //超出路费（桥费）标准  原因
    var parkAllowDiffReason: String = "" //超出停车费标准  原因
    var finallyTotalAllowanceDiffReason: String = "" //超出报销标准 原因
    /**
     * Overall cap, kept as a string. When the sum of the four shown actual amounts is higher, both
     * total labels show this value instead of the sum.
     */
    var finallyTotalActualAllowance: String = ""//总报销标准

    /**
     * Items of the photo-source chooser. Index 0 launches the camera and index 1 opens the gallery
     * picker, matching the branches in onRequestSuccess.
     */
    val options = arrayOf("", "从相册中选择")

    /**
     * Starts the first detail load, then wires the trip-detail and map clicks and both fee
     * watchers. It uses orderId from initView and carPrivateViewModel from initViewModels, so both
     * must run before it.
     */
    override fun initData(savedInstanceState: Bundle?) {

        carPrivateViewModel.loadCarDetail(orderId)

        // Opens the trip detail screen with a request code that encodes the state, from 1000 for
        // state 0 up to 1003 for state 3. Taps in states outside 0 to 3, and taps before the
        // detail has loaded, do nothing.
        findViewById<TextView>(R.id.tv_see_detail).setOnClickListener {
            if (!canClick) {
                return@setOnClickListener
            }
            when (state) {
                0 -> {
                    CarTripInfoActivity.navigator.launch(this, orderId, requestCodeTrip * 100)
                }

                1 -> {
                    CarTripInfoActivity.navigator.launch(this, orderId, (requestCodeTrip * 100) + 1)
                }

                2 -> {
                    CarTripInfoActivity.navigator.launch(this, orderId, (requestCodeTrip * 100) + 2)
                }

                3 -> {
                    CarTripInfoActivity.navigator.launch(this, orderId, (requestCodeTrip * 100) + 3)
                }
            }
        }

        // Opens the map with the current trip points and flags a reload, so the detail is fetched
        // again when the user comes back.
        findViewById<LinearLayout>(R.id.ll_map).setOnClickListener {
            if (!canClick) {
                return@setOnClickListener
            }
            CarMapActivity.start(this, tracks)
            needsReload = true
        }

        //路费（桥费）
        findViewById<EditText>(R.id.et_roadAllowance).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // A number is compared with the road cap. Above the cap, tv_actualRoadAllowance shows
            // the cap, and the reason row appears if a road reason exists. Otherwise the input
            // itself is shown and the row is hidden. Example: with cap 50, input 80 shows 50 and
            // input 30 shows 30.
            override fun afterTextChanged(s: Editable?) {


                if (canClick && (state == 0 || state == 3)) {
                    val number = s.toString().toDoubleOrNull()
                    if (number != null) {
                        if (number > actualRoadAllowance.toDouble()) {
                            //超出标准
                            if (roadAllowDiffReason.length > 0) {
                                findViewById<LinearLayout>(R.id.iv_roadAllowDiffReason).visibility =
                                    View.VISIBLE
                            } else {
                                findViewById<LinearLayout>(R.id.iv_roadAllowDiffReason).visibility =
                                    View.GONE
                            }
                            findViewById<TextView>(R.id.tv_actualRoadAllowance).text =
                                actualRoadAllowance
                        } else {
                            findViewById<LinearLayout>(R.id.iv_roadAllowDiffReason).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_actualRoadAllowance).text = s.toString()
                        }

                        // Adds up the four shown actual amounts, each parsed from its label as a
                        // Float. Example: fuel 100, car 20, road 50 and park 10 give 180.0. With
                        // an overall cap of 150, both total labels then show 150 instead.
                        val totlaMoney =
                            (findViewById<TextView>(R.id.tv_actualFuelAllowance).text.toString()
                                .toFloat() +
                                    findViewById<TextView>(R.id.tv_actualCarAllowance)
                                        .text.toString().toFloat()
                                    + findViewById<TextView>(R.id.tv_actualRoadAllowance)
                                .text.toString().toFloat() +
                                    findViewById<TextView>(R.id.tv_actualParkAllowance)
                                        .text.toString().toFloat())

                        // Above the overall cap, both total labels show the cap, and both
                        // total-reason rows appear when a total reason exists. Otherwise both
                        // labels show the sum through Float.toString, e.g. 180.0.
                        if (totlaMoney > finallyTotalActualAllowance.toFloat()) {
                            if (finallyTotalAllowanceDiffReason.isNotEmpty()) {
                                findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason).visibility =
                                    View.VISIBLE
                                findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason2).visibility =
                                    View.VISIBLE
                            } else {
                                findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason).visibility =
                                    View.GONE

                                findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason2).visibility =
                                    View.GONE
                            }
                            findViewById<TextView>(R.id.tv_all_money_one).text =
                                finallyTotalActualAllowance
                            findViewById<TextView>(R.id.tv_all_money_two).text =
                                finallyTotalActualAllowance
                        } else {
                            findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason).visibility =
                                View.GONE

                            findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason2).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_all_money_one).text =
                                totlaMoney.toString()
                            findViewById<TextView>(R.id.tv_all_money_two).text =
                                totlaMoney.toString()
                        }
                    } else {
                        // Without a usable number, the road amount is left out of the sum, and
                        // tv_actualRoadAllowance is then set to 0. Later recalculations by the
                        // parking watcher therefore count road as zero. Example: fuel 100, car 20
                        // and park 10 give 130.0.
                        val totlaMoney =
                            (findViewById<TextView>(R.id.tv_actualFuelAllowance).text.toString()
                                .toFloat() +
                                    findViewById<TextView>(R.id.tv_actualCarAllowance)
                                        .text.toString().toFloat()
                                    + findViewById<TextView>(R.id.tv_actualParkAllowance)
                                .text.toString().toFloat())

                        findViewById<LinearLayout>(R.id.iv_roadAllowDiffReason).visibility =
                            View.GONE

                        if (totlaMoney > finallyTotalActualAllowance.toFloat()) {
                            if (finallyTotalAllowanceDiffReason.isNotEmpty()) {
                                findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason).visibility =
                                    View.VISIBLE

                                findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason2).visibility =
                                    View.VISIBLE
                            } else {
                                findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason).visibility =
                                    View.GONE
                                findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason2).visibility =
                                    View.GONE
                            }
                            findViewById<TextView>(R.id.tv_all_money_one).text =
                                finallyTotalActualAllowance
                            findViewById<TextView>(R.id.tv_all_money_two).text =
                                finallyTotalActualAllowance
                        } else {
                            findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason2).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_all_money_one).text =
                                totlaMoney.toString()
                            findViewById<TextView>(R.id.tv_all_money_two).text =
                                totlaMoney.toString()
                        }
                        findViewById<TextView>(R.id.tv_actualRoadAllowance).text = "0"
                    }
                }
            }
        })

        //停车标准
        findViewById<EditText>(R.id.et_parkAllowance).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Mirrors the road watcher with the roles swapped. The parking input is capped by
            // actualParkAllowance, shown in tv_actualParkAllowance and toggles the parking reason
            // row. The same four-part sum then drives both total labels.
            override fun afterTextChanged(s: Editable?) {
                if (canClick && (state == 0 || state == 3)) {
                    val number = s.toString().toDoubleOrNull()
                    if (number != null) {
                        if (number > actualParkAllowance.toDouble()) {

                            if (parkAllowDiffReason.length > 0) {
                                findViewById<LinearLayout>(R.id.iv_parkAllowDiffReason).visibility =
                                    View.VISIBLE
                            } else {
                                findViewById<LinearLayout>(R.id.iv_parkAllowDiffReason).visibility =
                                    View.GONE
                            }
                            //超出标准
                            findViewById<TextView>(R.id.tv_actualParkAllowance).text =
                                actualParkAllowance
                        } else {
                            findViewById<LinearLayout>(R.id.iv_parkAllowDiffReason).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_actualParkAllowance).text = s.toString()
                        }
                        val totlaMoney =
                            (findViewById<TextView>(R.id.tv_actualFuelAllowance).text.toString()
                                .toFloat() +
                                    findViewById<TextView>(R.id.tv_actualCarAllowance)
                                        .text.toString().toFloat()
                                    + findViewById<TextView>(R.id.tv_actualRoadAllowance)
                                .text.toString().toFloat() +
                                    findViewById<TextView>(R.id.tv_actualParkAllowance)
                                        .text.toString().toFloat())

                        if (totlaMoney > finallyTotalActualAllowance.toFloat()) {
                            if (finallyTotalAllowanceDiffReason.isNotEmpty()) {
                                findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason).visibility =
                                    View.VISIBLE

                                findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason2).visibility =
                                    View.VISIBLE
                            } else {
                                findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason).visibility =
                                    View.GONE
                                findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason2).visibility =
                                    View.GONE
                            }
                            findViewById<TextView>(R.id.tv_all_money_one).text =
                                finallyTotalActualAllowance
                            findViewById<TextView>(R.id.tv_all_money_two).text =
                                finallyTotalActualAllowance
                        } else {
                            findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason2).visibility =
                                View.GONE

                            findViewById<TextView>(R.id.tv_all_money_one).text =
                                totlaMoney.toString()
                            findViewById<TextView>(R.id.tv_all_money_two).text =
                                totlaMoney.toString()
                        }
                    } else {
                        // Without a number, the parking amount is left out of the sum and its
                        // label is reset to 0. Example: fuel 100, car 20 and road 50 give 170.0.
                        val totlaMoney =
                            (findViewById<TextView>(R.id.tv_actualFuelAllowance).text.toString()
                                .toFloat() +
                                    findViewById<TextView>(R.id.tv_actualCarAllowance)
                                        .text.toString().toFloat()
                                    + findViewById<TextView>(R.id.tv_actualRoadAllowance)
                                .text.toString().toFloat())

                        findViewById<LinearLayout>(R.id.iv_parkAllowDiffReason).visibility =
                            View.GONE
                        if (totlaMoney > finallyTotalActualAllowance.toFloat()) {
                            if (finallyTotalAllowanceDiffReason.isNotEmpty()) {
                                findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason).visibility =
                                    View.VISIBLE

                                findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason2).visibility =
                                    View.VISIBLE
                            } else {
                                findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason).visibility =
                                    View.GONE

                                findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason2).visibility =
                                    View.GONE
                            }
                            findViewById<TextView>(R.id.tv_all_money_one).text =
                                finallyTotalActualAllowance
                            findViewById<TextView>(R.id.tv_all_money_two).text =
                                finallyTotalActualAllowance
                        } else {
                            findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason2).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_all_money_one).text =
                                totlaMoney.toString()
                            findViewById<TextView>(R.id.tv_all_money_two).text =
                                totlaMoney.toString()
                        }

                        findViewById<TextView>(R.id.tv_actualParkAllowance).text = "0"
                    }
                }
            }
        })
    }

    /**
     * Reads the launch extras, restores the camera file and sets the header and the state label.
     * It then wires the standards popup, the reason icons and the submit button. Every handler
     * that needs the detail does nothing until carDetail has been set by the observer.
     */
    override fun initView(savedInstanceState: Bundle?) {

        state = intent.getIntExtra("STATE", -1)
        orderId = intent.getStringExtra("ORDER_ID")
        // Restores the pending camera file path saved by onSaveInstanceState, so onActivityResult
        // can still check the file after recreation.
        savedInstanceState?.getString("fileCamera")?.let { fileCamera = File(it) }
        findViewById<TextView>(R.id.right_tv).text = ""
        findViewById<TextView>(R.id.ticket_query_company).text = ""
        findViewById<RelativeLayout>(R.id.back).setOnClickListener {
            finish()
        }

        // Each known state sets the state label's text and gives it the C333333 color. Other
        // states leave the label as laid out.
        when (state) {
            0 -> {
                findViewById<TextView>(R.id.tv_travel_state).text = ""
                findViewById<TextView>(R.id.tv_travel_state).setTextColor(
                    ContextCompat.getColor(this@CarTravelInfoActivity, R.color.C333333)
                )

            }

            1 -> {
                findViewById<TextView>(R.id.tv_travel_state).text = ""
                findViewById<TextView>(R.id.tv_travel_state).setTextColor(
                    ContextCompat.getColor(this@CarTravelInfoActivity, R.color.C333333)
                )
            }

            2 -> {
                findViewById<TextView>(R.id.tv_travel_state).text = ""
                findViewById<TextView>(R.id.tv_travel_state).setTextColor(
                    ContextCompat.getColor(this@CarTravelInfoActivity, R.color.C333333)
                )

            }

            3 -> {
                findViewById<TextView>(R.id.tv_travel_state).text = ""
                findViewById<TextView>(R.id.tv_travel_state).setTextColor(
                    ContextCompat.getColor(this@CarTravelInfoActivity, R.color.C333333)
                )

            }
        }

        // Shows the subsidy standards in a TipDialog centred on rl_bg. Before the detail has
        // loaded, a tap does nothing.
        findViewById<TextView>(R.id.right_tv).setOnClickListener {

            carDetail?.let { carDetail ->
                val subsidyStandardBuffer = StringBuffer()
                val remarkBuffer = StringBuffer()
                val standard = carDetail.subsidyStandard
                for (subsidyStandard: SubsidyStandard in standard) {
                    subsidyStandardBuffer.append(subsidyStandard.title)
                    subsidyStandardBuffer.append("")

                    remarkBuffer.append("\n")
                    remarkBuffer.append("\n")
                    remarkBuffer.append(subsidyStandard.content)
                    remarkBuffer.append("\n")
                    remarkBuffer.append("\n")
                }

                tipDialog = TipDialog(this, carDetail.subsidyStandard)

                tipDialog?.showAtLocation(
                    findViewById<RelativeLayout>(R.id.rl_bg), Gravity.CENTER, 0, 0
                )
            }
        }


        // The reason controls map to openDiffReason types 1 to 5: fuel, car, road, parking, and
        // the overall total. The overall total has two rows, and both open type 5.
        findViewById<ImageView>(R.id.iv_fuelAllowance).setOnClickListener {
            carDetail?.let { openDiffReason(it, 1) }
        }

        findViewById<ImageView>(R.id.iv_carAllowDiffReason).setOnClickListener {
            carDetail?.let { openDiffReason(it, 2) }
        }

        findViewById<LinearLayout>(R.id.iv_roadAllowDiffReason).setOnClickListener {
            carDetail?.let { openDiffReason(it, 3) }
        }

        findViewById<LinearLayout>(R.id.iv_parkAllowDiffReason).setOnClickListener {
            carDetail?.let { openDiffReason(it, 4) }
        }

        findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason).setOnClickListener {
            carDetail?.let { openDiffReason(it, 5) }
        }

        findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason2).setOnClickListener {
            carDetail?.let { openDiffReason(it, 5) }
        }

        // Submits only in states 0 and 3. Other states, and taps before the detail exists, do
        // nothing. The upload parameters are read from carDetail.oss, and StringUtils.orDefault
        // supplies a default for each missing value.
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            carDetail?.let { carDetail ->
                val oss = carDetail.oss

                val key = StringUtils.orDefault(oss.key, "")
                val secret = StringUtils.orDefault(oss.secret, "")
                val endpoint = StringUtils.orDefault(oss.endpoint, "")
                val bucket = StringUtils.orDefault(oss.bucket, "")
                val securityToken = StringUtils.orDefault(oss.securityToken, "")

                when (state) {
                    0 -> {

                        // Collects every real photo from both grids into one list, skipping add
                        // tiles. Each item keeps its bridge or parking tag. Example: 2 bridge
                        // photos plus a tile and 1 parking photo plus a tile give a list of 3.
                        val below = ArrayList<MultipleItem>()

                        for (item in bridgeImgs) {
                            if (item.itemType != 0) {
                                below.add(item)
                            }
                        }
                        for (item in parkingImgs) {
                            if (item.itemType != 0) {
                                below.add(item)
                            }
                        }

                        // A blank fee field is sent as 0. Any other text is sent exactly as typed.
                        val roadAllowance = if (findViewById<EditText>(R.id.et_roadAllowance)
                                .text.toString().isNullOrBlank()
                        ) {
                            "0"
                        } else {
                            findViewById<EditText>(R.id.et_roadAllowance).text.toString()
                        }

                        val parkAllowance = if (findViewById<EditText>(R.id.et_parkAllowance)
                                .text.toString().isNullOrBlank()
                        ) {
                            "0"
                        } else {
                            findViewById<EditText>(R.id.et_parkAllowance).text.toString()
                        }

                        // Hands the upload parameters, photos and amounts to the view model. The
                        // outcome arrives later through submitLiveData or messageLiveData.
                        carPrivateViewModel.submitWithImages(
                            this,
                            bucket = bucket,
                            endpoint = endpoint,
                            aesCrypt = key,
                            secret = secret,
                            securityToken = securityToken,
                            ossList = below,
                            orderId = orderId,
                            roadAllowance = roadAllowance,
                            parkAllowance = parkAllowance
                        )
                    }
                    // State 3 collects and submits in exactly the same way as state 0.
                    3 -> {
                        val below = ArrayList<MultipleItem>()
                        for (item in bridgeImgs) {
                            if (item.itemType != 0) {
                                below.add(item)
                            }
                        }
                        for (item in parkingImgs) {
                            if (item.itemType != 0) {
                                below.add(item)
                            }
                        }
                        val roadAllowance = if (findViewById<EditText>(R.id.et_roadAllowance)
                                .text.toString().isNullOrBlank()
                        ) {
                            "0"
                        } else {
                            findViewById<EditText>(R.id.et_roadAllowance).text.toString()
                        }

                        val parkAllowance = if (findViewById<EditText>(R.id.et_parkAllowance)
                                .text.toString().isNullOrBlank()
                        ) {
                            "0"
                        } else {
                            findViewById<EditText>(R.id.et_parkAllowance).text.toString()
                        }

                        carPrivateViewModel.submitWithImages(
                            this,
                            bucket = bucket,
                            endpoint = endpoint,
                            aesCrypt = key,
                            secret = secret,
                            securityToken = securityToken,
                            ossList = below,
                            orderId = orderId,
                            roadAllowance = roadAllowance,
                            parkAllowance = parkAllowance
                        )
                    }
                }
            }
        }
    }

    /**
     * Creates the view model, subscribes to its submit, message and detail streams, and then binds
     * its UI events. The detail observer is the only place that sets carDetail and canClick.
     */
    @SuppressLint("")
    override fun initViewModels() {

        carPrivateViewModel = ViewModelProviders.of(this).get(CarPrivateViewModel::class.java)

        // A null result is ignored. The text of a result chooses between the upload-failure toast
        // and the success path. The success path opens CarOrderTabActivity with carTabType 2 and
        // finishes this screen.
        carPrivateViewModel.submitLiveData.observe(this, object : Observer<Any?> {
            override fun onChanged(result: Any?) {

                result?.let {
                    if (it.toString().contains("")) {
                        showToast(this@CarTravelInfoActivity, "图片上传失败")
                    } else {
                        showToast(this@CarTravelInfoActivity, "行程单提交成功")
                        val intent = Intent(
                            this@CarTravelInfoActivity,
                            CarOrderTabActivity::class.java
                        )
                        intent.putExtra("carTabType", 2)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        })

        // Any message ends the loading indicator and is shown as a toast.
        carPrivateViewModel.messageLiveData.observe(this, object : Observer<String> {
            override fun onChanged(message: String) {
                carPrivateViewModel.dismissLoading()
                showToast(this@CarTravelInfoActivity, message)
            }
        })

        // Runs for the first load and again for every reload from onResume. It stores the detail,
        // copies the caps and reasons into fields, fills the labels, then configures the screen
        // for the state. It also rebuilds the photo grids and the trip list. Click handlers are
        // attached again each time, because the adapters are recreated.
        carPrivateViewModel.carDetailLiveData.observe(this, object : Observer<CarDetail?> {
            override fun onChanged(cardetail: CarDetail?) {

                cardetail?.let { carDetail ->

                    this@CarTravelInfoActivity.carDetail = carDetail

                    // Set before the fee fields are filled below, so the setText calls in states 0
                    // and 3 already run the watchers. The totals those watchers write are then
                    // overwritten with totalCost.
                    canClick = true
                    findViewById<TextView>(R.id.tv_car_order).text = "" + carDetail.tripOrder

                    finallyTotalActualAllowance = carDetail.finallyTotalActualAllowance

                    findViewById<TextView>(R.id.tv_actualFuelAllowance).text =
                        carDetail.actualFuelAllowance
                    findViewById<TextView>(R.id.tv_actualCarAllowance).text =
                        carDetail.actualCarAllowance
                    // The distance is divided by 1000 before formatting, e.g. 12345 becomes
                    // 12.345, which is then passed to formatOneDecimal with 2.
                    findViewById<TextView>(R.id.tv_distance).text =
                        DecimalFormatUtils.formatOneDecimal(carDetail.distance.toDouble() / 1000, 2)
                            .toString() + ""
                    tracks = carDetail.tracks

                    actualParkAllowance = carDetail.actualParkAllowance
                    actualRoadAllowance = carDetail.actualRoadAllowance
                    findViewById<TextView>(R.id.tv_fuelAllowance).text = carDetail.fuelAllowance
                    findViewById<TextView>(R.id.tv_carAllowance).text = carDetail.carAllowance

                    fuelAllowDiffReason = carDetail.fuelAllowDiffReason
                    carAllowDiffReason = carDetail.carAllowDiffReason
                    roadAllowDiffReason = carDetail.roadAllowDiffReason
                    parkAllowDiffReason = carDetail.parkAllowDiffReason
                    finallyTotalAllowanceDiffReason = carDetail.finallyTotalAllowanceDiffReason

                    // Hides each reason control whose text is blank. Controls with a text keep
                    // their current visibility here, and the state branches and watchers decide
                    // about the road and parking rows.
                    if (carDetail.fuelAllowDiffReason.isNullOrBlank()) {
                        findViewById<ImageView>(R.id.iv_fuelAllowance).visibility = View.GONE
                    }

                    if (carDetail.carAllowDiffReason.isNullOrBlank()) {
                        findViewById<ImageView>(R.id.iv_carAllowDiffReason).visibility = View.GONE
                    }

                    if (carDetail.roadAllowDiffReason.isNullOrBlank()) {
                        findViewById<LinearLayout>(R.id.iv_roadAllowDiffReason).visibility =
                            View.GONE
                    }

                    if (carDetail.parkAllowDiffReason.isNullOrBlank()) {
                        findViewById<LinearLayout>(R.id.iv_parkAllowDiffReason).visibility =
                            View.GONE
                    }

                    if (carDetail.finallyTotalAllowanceDiffReason.isNullOrBlank()) {
                        findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason).visibility =
                            View.GONE

                        findViewById<LinearLayout>(R.id.iv_finallyTotalAllowanceDiffReason2).visibility =
                            View.GONE
                    }

                    // State 0 is editable: the submit bar is shown, and the reject row and the
                    // second bottom bar are hidden.
                    when (state) {
                        0 -> {
                            // A zero road fee shows 0.0 as the actual amount. The input is then
                            // left unfilled below, so the watcher does not run for it.
                            if (carDetail.roadAllowance.toDouble() != 0.0) {
                                findViewById<TextView>(R.id.tv_actualRoadAllowance).text =
                                    carDetail.actualRoadAllowance.toString()
                            } else {
                                findViewById<TextView>(R.id.tv_actualRoadAllowance).text = "0.0"
                            }
                            findViewById<TextView>(R.id.tv_color).setTextColor(
                                ContextCompat.getColor(this@CarTravelInfoActivity, R.color.C333333)
                            )
                            if (carDetail.parkAllowance.toDouble() != 0.0) {
                                findViewById<TextView>(R.id.tv_actualParkAllowance).text =
                                    carDetail.actualParkAllowance.toString()
                            } else {
                                findViewById<TextView>(R.id.tv_actualParkAllowance).text = "0.0"
                            }
                            findViewById<LinearLayout>(R.id.ll_reject).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_bottom_one).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_bottom_two).visibility = View.GONE

                            // Prefills the road input, which runs the road watcher, and shows the
                            // reason row when the saved fee is above the cap. If either value
                            // fails to parse, the exception is caught and the row keeps its
                            // previous visibility.
                            if (carDetail.roadAllowance.toDouble() != 0.0) {
                                findViewById<EditText>(R.id.et_roadAllowance)
                                    .setText(carDetail.roadAllowance.toString())
                                try {
                                    if (carDetail.roadAllowance.toDouble() > carDetail.actualRoadAllowance.toDouble()) {
                                        findViewById<LinearLayout>(R.id.iv_roadAllowDiffReason).visibility =
                                            View.VISIBLE
                                    }
                                } catch (e: Exception) {
                                }
                            } else {
                                findViewById<LinearLayout>(R.id.iv_roadAllowDiffReason).visibility =
                                    View.GONE
                            }

                            // The parking fee is prefilled and compared with its cap in the same
                            // way as the road fee.
                            if (carDetail.parkAllowance.toDouble() != 0.0) {
                                findViewById<EditText>(R.id.et_parkAllowance)
                                    .setText(carDetail.parkAllowance.toString())
                                try {
                                    if (carDetail.parkAllowance.toDouble() > carDetail.actualParkAllowance.toDouble()) {
                                        findViewById<LinearLayout>(R.id.iv_parkAllowDiffReason).visibility =
                                            View.VISIBLE
                                    }
                                } catch (e: Exception) {
                                }
                            } else {
                                findViewById<LinearLayout>(R.id.iv_parkAllowDiffReason).visibility =
                                    View.GONE
                            }

                            // Both totals take the server's totalCost, replacing whatever the
                            // watchers wrote during prefilling.
                            findViewById<TextView>(R.id.tv_all_money_one).text =
                                carDetail.totalCost.toString()
                            findViewById<TextView>(R.id.tv_all_money_two).text =
                                carDetail.totalCost.toString()

                            // The editable bridge grid is filled only on the first load, while
                            // needsReload is false. With no server photos the grid gets just the
                            // add tile. With 1 to 7 photos it gets the photos as deletable items
                            // plus a trailing tile, and with exactly 8 it gets the photos without
                            // a tile, since the grid is full. Example: 3 photos yield 4 items.
                            if (carDetail.bridgeImg.isNullOrEmpty()) {
                                if (!needsReload) {
                                    bridgeImgs.add(MultipleItem(0, Uri.parse(""), "", 1))
                                }
                            } else if (!needsReload) {
                                if (carDetail.bridgeImg.size <= 7) {
                                    for (dto: TripImgDto in carDetail.bridgeImg) {
                                        bridgeImgs.add(MultipleItem(1, dto.imgThumbnail, dto.objectName, 1))
                                    }
                                    bridgeImgs.add(MultipleItem(0, Uri.parse(""), "", 1))
                                } else if (carDetail.bridgeImg.size == 8) {
                                    for (dto: TripImgDto in carDetail.bridgeImg) {
                                        bridgeImgs.add(MultipleItem(1, dto.imgThumbnail, dto.objectName, 1))
                                    }
                                }
                            }

                            // The parking photos follow the same first-load rule, and each item is
                            // tagged 2.
                            if (carDetail.pakingImg.isNullOrEmpty()) {
                                if (!needsReload) {
                                    parkingImgs.add(MultipleItem(0, Uri.parse(""), "", 2))
                                }
                            } else if (!needsReload) {
                                if (carDetail.pakingImg.size <= 7) {
                                    for (dto: TripImgDto in carDetail.pakingImg) {
                                        parkingImgs.add(MultipleItem(1, dto.imgThumbnail, dto.objectName, 2))
                                    }
                                    parkingImgs.add(MultipleItem(0, Uri.parse(""), "", 2))
                                } else if (carDetail.pakingImg.size == 8) {
                                    for (dto: TripImgDto in carDetail.pakingImg) {
                                        parkingImgs.add(MultipleItem(1, dto.imgThumbnail, dto.objectName, 2))
                                    }
                                }
                            }

                            // New adapters wrap the same lists and are shown in 4-column grids.
                            // Notifying makes them bind the current contents.
                            picAdapter = AddPicAdapter(this@CarTravelInfoActivity, bridgeImgs)
                            findViewById<RecyclerView>(R.id.recycler_add_pic).layoutManager =
                                GridLayoutManager(this@CarTravelInfoActivity, 4)
                            findViewById<RecyclerView>(R.id.recycler_add_pic).adapter = picAdapter
                            picAdapter?.notifyDataSetChanged()

                            parkingAdapter = AddPicAdapter(this@CarTravelInfoActivity, parkingImgs)
                            findViewById<RecyclerView>(R.id.recycler_parking_fee).layoutManager =
                                GridLayoutManager(this@CarTravelInfoActivity, 4)
                            findViewById<RecyclerView>(R.id.recycler_parking_fee).adapter =
                                parkingAdapter
                            parkingAdapter?.notifyDataSetChanged()
                        }

                        // State 1 is read-only. The inputs are disabled and filled with the saved
                        // fees, the actual amounts and totals come from the server, and
                        // ll_bottom_two replaces the submit bar.
                        1 -> {
                            findViewById<TextView>(R.id.tv_color).setTextColor(
                                ContextCompat.getColor(this@CarTravelInfoActivity, R.color.C333333)
                            )
                            findViewById<LinearLayout>(R.id.ll_bottom_one).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_bottom_two).visibility = View.VISIBLE

                            // Disabling focus as well as input means the fields cannot be focused
                            // by touch.
                            findViewById<EditText>(R.id.et_roadAllowance).isEnabled = false
                            findViewById<EditText>(R.id.et_roadAllowance).isFocusable = false
                            findViewById<EditText>(R.id.et_roadAllowance).isFocusableInTouchMode = false
                            findViewById<EditText>(R.id.et_parkAllowance).isEnabled = false
                            findViewById<EditText>(R.id.et_parkAllowance).isFocusable = false
                            findViewById<EditText>(R.id.et_parkAllowance).isFocusableInTouchMode = false

                            // These setText calls run the watchers too, but the watchers return at
                            // once because the state is neither 0 nor 3.
                            findViewById<EditText>(R.id.et_roadAllowance)
                                .setText("" + carDetail.roadAllowance)
                            findViewById<EditText>(R.id.et_parkAllowance)
                                .setText("" + carDetail.parkAllowance)

                            findViewById<TextView>(R.id.tv_actualRoadAllowance).text =
                                carDetail.actualRoadAllowance.toString()
                            findViewById<TextView>(R.id.tv_actualParkAllowance).text =
                                carDetail.actualParkAllowance.toString()
                            findViewById<TextView>(R.id.tv_all_money_one).text =
                                carDetail.totalCost.toString()
                            findViewById<TextView>(R.id.tv_all_money_two).text =
                                carDetail.totalCost.toString()

                            findViewById<LinearLayout>(R.id.ll_reject).visibility = View.GONE

                            // Without server photos, the grid, its title and its divider are
                            // hidden. With photos, they are added once as view-only items (type 2)
                            // and the grid is built. No add tile is added, so nothing can be
                            // picked.
                            if (carDetail.bridgeImg.isNullOrEmpty()) {
                                findViewById<RecyclerView>(R.id.recycler_add_pic).visibility =
                                    View.GONE
                                findViewById<TextView>(R.id.tv_add_pic).visibility = View.GONE
                                findViewById<View>(R.id.tv_line_one).visibility = View.GONE
                            } else {
                                findViewById<RecyclerView>(R.id.recycler_add_pic).visibility =
                                    View.VISIBLE
                                if (!needsReload) {
                                    for (dto: TripImgDto in carDetail.bridgeImg) {
                                        bridgeImgs.add(MultipleItem(2, dto.imgThumbnail, "", 1))
                                    }
                                }
                                picAdapter = AddPicAdapter(this@CarTravelInfoActivity, bridgeImgs)
                                findViewById<RecyclerView>(R.id.recycler_add_pic).layoutManager =
                                    GridLayoutManager(this@CarTravelInfoActivity, 4)
                                findViewById<RecyclerView>(R.id.recycler_add_pic).adapter =
                                    picAdapter
                                picAdapter?.notifyDataSetChanged()
                            }

                            if (carDetail.pakingImg.isNullOrEmpty()) {
                                findViewById<RecyclerView>(R.id.recycler_parking_fee).visibility =
                                    View.GONE
                                findViewById<TextView>(R.id.tv_parking_free).visibility = View.GONE
                                findViewById<View>(R.id.tv_line_two).visibility = View.GONE
                            } else {
                                findViewById<RecyclerView>(R.id.recycler_parking_fee).visibility =
                                    View.VISIBLE
                                if (!needsReload) {
                                    for (dto: TripImgDto in carDetail.pakingImg) {
                                        parkingImgs.add(MultipleItem(2, dto.imgThumbnail, "", 2))
                                    }
                                }
                                parkingAdapter =
                                    AddPicAdapter(this@CarTravelInfoActivity, parkingImgs)
                                findViewById<RecyclerView>(R.id.recycler_parking_fee).layoutManager =
                                    GridLayoutManager(this@CarTravelInfoActivity, 4)
                                findViewById<RecyclerView>(R.id.recycler_parking_fee).adapter =
                                    parkingAdapter
                                parkingAdapter?.notifyDataSetChanged()
                            }
                        }

                        // State 2 is read-only like state 1, and it also shows the ll_reject row
                        // with approveNote when that note is present.
                        2 -> {
                            findViewById<TextView>(R.id.tv_color).setTextColor(
                                ContextCompat.getColor(this@CarTravelInfoActivity, R.color.C333333)
                            )
                            findViewById<LinearLayout>(R.id.ll_bottom_one).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_bottom_two).visibility = View.VISIBLE

                            findViewById<EditText>(R.id.et_roadAllowance).isEnabled = false
                            findViewById<EditText>(R.id.et_roadAllowance).isFocusable = false
                            findViewById<EditText>(R.id.et_roadAllowance).isFocusableInTouchMode = false
                            findViewById<EditText>(R.id.et_parkAllowance).isEnabled = false
                            findViewById<EditText>(R.id.et_parkAllowance).isFocusable = false
                            findViewById<EditText>(R.id.et_parkAllowance).isFocusableInTouchMode = false

                            findViewById<EditText>(R.id.et_roadAllowance)
                                .setText("" + carDetail.roadAllowance)
                            findViewById<EditText>(R.id.et_parkAllowance)
                                .setText("" + carDetail.parkAllowance)

                            findViewById<TextView>(R.id.tv_actualRoadAllowance).text =
                                carDetail.actualRoadAllowance.toString()
                            findViewById<TextView>(R.id.tv_actualParkAllowance).text =
                                carDetail.actualParkAllowance.toString()
                            findViewById<TextView>(R.id.tv_all_money_one).text =
                                carDetail.totalCost.toString()
                            findViewById<TextView>(R.id.tv_all_money_two).text =
                                carDetail.totalCost.toString()

                            // Both a null and an empty approveNote hide the row.
                            if (carDetail.approveNote != "" && carDetail.approveNote != null) {
                                findViewById<LinearLayout>(R.id.ll_reject).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_reject).text =
                                    "" + carDetail.approveNote
                            } else {
                                findViewById<LinearLayout>(R.id.ll_reject).visibility = View.GONE
                            }

                            if (carDetail.bridgeImg.isNullOrEmpty()) {
                                findViewById<RecyclerView>(R.id.recycler_add_pic).visibility =
                                    View.GONE
                                findViewById<TextView>(R.id.tv_add_pic).visibility = View.GONE
                                findViewById<View>(R.id.tv_line_one).visibility = View.GONE
                            } else {
                                if (!needsReload) {
                                    for (dto: TripImgDto in carDetail.bridgeImg) {
                                        bridgeImgs.add(MultipleItem(2, dto.imgThumbnail, "", 1))
                                    }
                                }
                                picAdapter = AddPicAdapter(this@CarTravelInfoActivity, bridgeImgs)
                                findViewById<RecyclerView>(R.id.recycler_add_pic).layoutManager =
                                    GridLayoutManager(this@CarTravelInfoActivity, 4)
                                findViewById<RecyclerView>(R.id.recycler_add_pic).adapter =
                                    picAdapter
                                picAdapter?.notifyDataSetChanged()
                            }

                            if (carDetail.pakingImg.isNullOrEmpty()) {
                                findViewById<RecyclerView>(R.id.recycler_parking_fee).visibility =
                                    View.GONE
                                findViewById<TextView>(R.id.tv_parking_free).visibility = View.GONE
                                findViewById<View>(R.id.tv_line_two).visibility = View.GONE
                            } else {
                                if (!needsReload) {
                                    for (dto: TripImgDto in carDetail.pakingImg) {
                                        parkingImgs.add(MultipleItem(2, dto.imgThumbnail, "", 2))
                                    }
                                }
                                parkingAdapter =
                                    AddPicAdapter(this@CarTravelInfoActivity, parkingImgs)
                                findViewById<RecyclerView>(R.id.recycler_parking_fee).layoutManager =
                                    GridLayoutManager(this@CarTravelInfoActivity, 4)
                                findViewById<RecyclerView>(R.id.recycler_parking_fee).adapter =
                                    parkingAdapter
                                parkingAdapter?.notifyDataSetChanged()
                            }
                        }

                        // State 3 is editable like state 0 and shows approveNote as in state 2.
                        // The fee fields are always prefilled here, even with zero, so the
                        // watchers always run once.
                        3 -> {
                            findViewById<TextView>(R.id.tv_color).setTextColor(
                                ContextCompat.getColor(this@CarTravelInfoActivity, R.color.C333333)
                            )
                            findViewById<LinearLayout>(R.id.ll_bottom_one).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_bottom_two).visibility = View.GONE

                            if (carDetail.approveNote != "" && carDetail.approveNote != null) {
                                findViewById<LinearLayout>(R.id.ll_reject).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_reject).text =
                                    "" + carDetail.approveNote
                            } else {
                                findViewById<LinearLayout>(R.id.ll_reject).visibility = View.GONE
                            }

                            findViewById<EditText>(R.id.et_roadAllowance)
                                .setText(carDetail.roadAllowance.toString())
                            findViewById<EditText>(R.id.et_parkAllowance)
                                .setText(carDetail.parkAllowance.toString())

                            // A zero fee shows 0 as its actual amount, and any other fee shows the
                            // server's actual amount. Both overwrite what the watcher set during
                            // prefilling.
                            if (carDetail.roadAllowance.toFloat() == 0.0f) {
                                findViewById<TextView>(R.id.tv_actualRoadAllowance).text = "0"
                            } else {
                                findViewById<TextView>(R.id.tv_actualRoadAllowance).text =
                                    carDetail.actualRoadAllowance.toString()
                            }
                            if (carDetail.parkAllowance.toFloat() == 0.0f) {
                                findViewById<TextView>(R.id.tv_actualParkAllowance).text = "0"
                            } else {
                                findViewById<TextView>(R.id.tv_actualParkAllowance).text =
                                    carDetail.actualParkAllowance.toString()
                            }

                            findViewById<TextView>(R.id.tv_all_money_one).text =
                                carDetail.totalCost.toString()
                            findViewById<TextView>(R.id.tv_all_money_two).text =
                                carDetail.totalCost.toString()

                            // In state 3, each reason row follows a direct comparison of the saved
                            // fee with its cap, without the empty-reason check that the watchers
                            // apply.
                            if (carDetail.roadAllowance.toDouble() > actualRoadAllowance.toDouble()) {
                                findViewById<LinearLayout>(R.id.iv_roadAllowDiffReason).visibility =
                                    View.VISIBLE
                            } else {
                                findViewById<LinearLayout>(R.id.iv_roadAllowDiffReason).visibility =
                                    View.GONE
                            }
                            if (carDetail.parkAllowance.toDouble() > actualParkAllowance.toDouble()) {
                                findViewById<LinearLayout>(R.id.iv_parkAllowDiffReason).visibility =
                                    View.VISIBLE
                            } else {
                                findViewById<LinearLayout>(R.id.iv_parkAllowDiffReason).visibility =
                                    View.GONE
                            }

                            // The photo grids are filled with the same first-load rule as in state
                            // 0: a trailing add tile after 1 to 7 photos, and no tile at exactly
                            // 8.
                            if (carDetail.bridgeImg.isNullOrEmpty()) {
                                if (!needsReload) {
                                    bridgeImgs.add(MultipleItem(0, Uri.parse(""), "", 1))
                                }
                            } else if (!needsReload) {
                                if (carDetail.bridgeImg.size <= 7) {
                                    for (dto: TripImgDto in carDetail.bridgeImg) {
                                        bridgeImgs.add(MultipleItem(1, dto.imgThumbnail, dto.objectName, 1))
                                    }
                                    bridgeImgs.add(MultipleItem(0, Uri.parse(""), "", 1))
                                } else if (carDetail.bridgeImg.size == 8) {
                                    for (dto: TripImgDto in carDetail.bridgeImg) {
                                        bridgeImgs.add(MultipleItem(1, dto.imgThumbnail, dto.objectName, 1))
                                    }
                                }
                            }

                            if (carDetail.pakingImg.isNullOrEmpty()) {
                                if (!needsReload) {
                                    parkingImgs.add(MultipleItem(0, Uri.parse(""), "", 2))
                                }
                            } else if (!needsReload) {
                                if (carDetail.pakingImg.size <= 7) {
                                    for (dto: TripImgDto in carDetail.pakingImg) {
                                        parkingImgs.add(MultipleItem(1, dto.imgThumbnail, dto.objectName, 2))
                                    }
                                    parkingImgs.add(MultipleItem(0, Uri.parse(""), "", 2))
                                } else if (carDetail.pakingImg.size == 8) {
                                    for (dto: TripImgDto in carDetail.pakingImg) {
                                        parkingImgs.add(MultipleItem(1, dto.imgThumbnail, dto.objectName, 2))
                                    }
                                }
                            }

                            picAdapter = AddPicAdapter(this@CarTravelInfoActivity, bridgeImgs)
                            findViewById<RecyclerView>(R.id.recycler_add_pic).layoutManager =
                                GridLayoutManager(this@CarTravelInfoActivity, 4)
                            findViewById<RecyclerView>(R.id.recycler_add_pic).adapter = picAdapter
                            picAdapter?.notifyDataSetChanged()

                            parkingAdapter = AddPicAdapter(this@CarTravelInfoActivity, parkingImgs)
                            findViewById<RecyclerView>(R.id.recycler_parking_fee).layoutManager =
                                GridLayoutManager(this@CarTravelInfoActivity, 4)
                            findViewById<RecyclerView>(R.id.recycler_parking_fee).adapter =
                                parkingAdapter
                            parkingAdapter?.notifyDataSetChanged()
                        }
                    }

                    // With exactly two trip points, the trip-detail link is hidden.
                    if (carDetail.tracks.size == 2) {
                        findViewById<TextView>(R.id.tv_see_detail).visibility = View.GONE
                    }

                    // 点击图片查看大图，跳过添加按钮
                    picAdapter?.setOnItemClickListener { adapter, _, position ->
                        val list = ArrayList<Any>()
                        // Opens the viewer with the URIs of real photos only. The add tile is
                        // always last, so a photo's grid position is also its index in this list.
                        for (item in adapter.data as List<MultipleItem>) {
                            if (item.itemType != 0) {
                                list.add(item.uri)
                            }
                        }
                        CarImageShowActivity.start(this@CarTravelInfoActivity, list, position)
                    }

                    parkingAdapter?.setOnItemClickListener { adapter, _, position ->
                        val list = ArrayList<Any>()
                        // The parking grid opens the viewer the same way, with its own photos
                        // only.
                        for (item in adapter.data as List<MultipleItem>) {
                            if (item.itemType != 0) {
                                list.add(item.uri)
                            }
                        }
                        CarImageShowActivity.start(this@CarTravelInfoActivity, list, position)
                    }

                    findViewById<RecyclerView>(R.id.recycler_change).layoutManager =
                        LinearLayoutManager(this@CarTravelInfoActivity)
                    // Only points with locationType 0 or 2 are listed, which getLocationIcon maps
                    // to the start and destination icons. Type 1 points stay in tracks, so the map
                    // still shows them.
                    val tripList = ArrayList<TripInfoModel>()
                    for (tripInfoModel in carDetail.tracks) {
                        if (tripInfoModel.locationType == 0) {
                            tripList.add(tripInfoModel)
                        }
                        if (tripInfoModel.locationType == 2) {
                            tripList.add(tripInfoModel)
                        }
                    }

                    // States 1 and 2 use adjustType 1, which greys the adjust tag and ignores its
                    // clicks. States 0 and 3 use 0, and any other state keeps the initial 0.
                    var adjustType = 0
                    when (state) {
                        0 -> adjustType = 0
                        1 -> adjustType = 1
                        2 -> adjustType = 1
                        3 -> adjustType = 0
                    }
                    tripInfoAdapter = TripInfoAdapter(tripList, adjustType)
                    findViewById<RecyclerView>(R.id.recycler_change).adapter = tripInfoAdapter
                    tripInfoAdapter.notifyDataSetChanged()
                    // Tapping the adjust tag flags a reload, so the adjusted point is fetched
                    // again in onResume. The adjust screen is started with the tapped point, the
                    // icon for its type, and request code 1200.
                    tripInfoAdapter.setOnItemChildClickListener { _, view, position ->
                        if (adjustType == 1) {
                            return@setOnItemChildClickListener
                        }
                        if (view.id == R.id.tv_location_adjust) {
                            needsReload = true
                            val tripInfoModel = tripInfoAdapter.data[position]
                            CarLocationAdjustActivity.start(
                                this@CarTravelInfoActivity,
                                tripInfoModel,
                                getLocationIcon(tripInfoModel),
                                1200
                            )
                        }
                    }

                    // Works only in the editable states. Delete removes the tapped item, and an
                    // add tile is put back if none is left, e.g. deleting one of 8 photos leaves 7
                    // photos plus a tile. Tapping the add tile starts the permission request for
                    // bridge photos (1).
                    picAdapter?.setOnItemChildClickListener { adapter, view, position ->
                        if (state == 0 || state == 3) {
                            when (view.id) {
                                R.id.iv_del_pic -> {
                                    hasPlaceholder = false
                                    bridgeImgs.remove(bridgeImgs[position])
                                    for (item in bridgeImgs) {
                                        if (item.itemType == 0) {
                                            hasPlaceholder = true
                                        }
                                    }
                                    if (!hasPlaceholder) {
                                        bridgeImgs.add(MultipleItem(0, Uri.parse(""), "", 1))
                                    }
                                    adapter.setNewData(bridgeImgs)
                                    adapter.notifyDataSetChanged()
                                }
                                R.id.ll_add_pic -> requestPhotoPermission(1)
                            }
                        }
                    }

                    // The parking grid uses the same delete and add rules, and its add tile
                    // requests permission with 2.
                    parkingAdapter?.setOnItemChildClickListener { _, view, position ->
                        if (state == 0 || state == 3) {
                            when (view.id) {
                                R.id.iv_del_pic -> {
                                    hasPlaceholder = false
                                    parkingImgs.remove(parkingImgs[position])
                                    for (item in parkingImgs) {
                                        if (item.itemType == 0) {
                                            hasPlaceholder = true
                                        }
                                    }
                                    if (!hasPlaceholder) {
                                        parkingImgs.add(MultipleItem(0, Uri.parse(""), "", 2))
                                    }
                                    parkingAdapter?.setNewData(parkingImgs)
                                    parkingAdapter?.notifyDataSetChanged()
                                }
                                R.id.ll_add_pic -> requestPhotoPermission(2)
                            }
                        }
                    }
                }
            }
        })

        bindUiEvents(carPrivateViewModel)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_car_travel_info
    }

    /**
     * Runs after the camera and storage permissions are granted. A full grid shows a toast and
     * stops. Otherwise the chooser offers the camera or the gallery, each with the request code of
     * the grid that asked.
     */
    override fun onRequestSuccess(requestCode: Int) {

        if (requestCode == requestCodeBridgePermission) {
            // countRemainingSlots returns 0 only when the list holds 8 real photos.
            if (countRemainingSlots(bridgeImgs) == 0) {
                //已经满了
                showToast(this, "最多只能选择8张图片")
                return
            }
            AlertDialog.Builder(this).setItems(
                options
            ) { di, i ->
                if (i == 0) {
                    //点击拍照
                    launchCamera(requestCodeBridgeCamera)
                } else if (i == 1) {
                    //点击从相册中选择
                    openImagePicker(requestCodeBridgeGallery, R.dimen.grid_expected_size, bridgeImgs)
                }
            }.show()
        } else if (requestCode == requestCodeParkingPermission) {
            // The parking grid applies the same full check before showing the chooser with the
            // parking codes.
            if (countRemainingSlots(parkingImgs) == 0) {
                //已经满了
                showToast(this, "最多只能选择8张图片")
                return
            }
            AlertDialog.Builder(this).setItems(
                options
            ) { di, i ->
                if (i == 0) {
                    //点击拍照
                    launchCamera(requestCodeParkingCamera)
                } else if (i == 1) {
                    //点击从相册中选择
                    openImagePicker(
                        requestCodeParkingGallery,
                        R.dimen.grid_expected_size,
                        parkingImgs
                    )
                }
            }.show()
        }
    }

    /**
     * A denied request is ignored, and the grids stay as they are.
     */
    override fun onRequestFail(requestCode: Int, permissions: MutableSet<String>?) {

    }

    /**
     * Only RESULT_OK is handled, for the camera and gallery codes. Cancelled or other results
     * leave both grids unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                requestCodeBridgeCamera -> {
                    // The camera writes into fileCamera, and isFile is true only if a file now
                    // exists there, so a capture that wrote nothing adds nothing. Add tiles are
                    // removed first, the photo is appended, and a tile is put back while the list
                    // holds at most 7 entries. Example: 7 photos plus a tile becomes 8 photos
                    // without a tile.
                    if (fileCamera.isFile) {

                        bridgeImgs.removeAll { it.itemType == 0 }
                        val uri = Uri.fromFile(fileCamera)
                        bridgeImgs.add(MultipleItem(1, uri, "", 1))
                        if (bridgeImgs.size <= 7) {
                            bridgeImgs.add(MultipleItem(0, Uri.parse(""), "", 1))
                        }
                        picAdapter?.setNewData(bridgeImgs)
                        picAdapter?.notifyDataSetChanged()
                    }
                }
                requestCodeParkingCamera -> {
                    // A parking capture is handled like a bridge capture, tagged 2, and refreshes
                    // parkingAdapter.
                    if (fileCamera.isFile) {

                        parkingImgs.removeAll { it.itemType == 0 }
                        val uri = Uri.fromFile(fileCamera)
                        parkingImgs.add(MultipleItem(1, uri, "", 2))
                        if (parkingImgs.size <= 7) {
                            parkingImgs.add(MultipleItem(0, Uri.parse(""), "", 2))
                        }
                        parkingAdapter?.setNewData(parkingImgs)
                        parkingAdapter?.notifyDataSetChanged()
                    }
                }

                // Gallery picks are appended in the order Matisse returns them. The picker's limit
                // from countRemainingSlots keeps the total at 8 or fewer. Example: 5 photos with 3
                // picked gives 8 and no tile, and 2 picked gives 7 plus a tile.
                requestCodeBridgeGallery -> {
                    //相册
                    bridgeImgs.removeAll { it.itemType == 0 }
                    for (uri in Matisse.obtainResult(data)) {
                        bridgeImgs.add(MultipleItem(1, uri, "", 1))
                    }
                    if (bridgeImgs.size <= 7) {
                        bridgeImgs.add(MultipleItem(0, Uri.parse(""), "", 1))
                    }
                    picAdapter?.setNewData(bridgeImgs)
                    picAdapter?.notifyDataSetChanged()
                }
                // Parking gallery picks follow the same steps and are tagged 2.
                requestCodeParkingGallery -> {
                    //相册
                    parkingImgs.removeAll { it.itemType == 0 }
                    for (uri in Matisse.obtainResult(data)) {
                        parkingImgs.add(MultipleItem(1, uri, "", 2))
                    }
                    if (parkingImgs.size <= 7) {
                        parkingImgs.add(MultipleItem(0, Uri.parse(""), "", 2))
                    }
                    parkingAdapter?.setNewData(parkingImgs)
                    parkingAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Saves the camera target path only when one has been created, since reading an uninitialized
     * lateinit property throws.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::fileCamera.isInitialized) outState.putString("fileCamera", fileCamera.path)
    }

    /**
     * Dismisses the standards popup so that it does not outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        tipDialog?.dismiss()

    }

    /**
     * onResume里重新加载数据
     */
    override fun onResume() {
        // Reloads only after the user has left for the map or location-adjust screens, since the
        // first load comes from initData. Because needsReload is never cleared, every later resume
        // reloads as well.
        super.onResume()
        if (needsReload) {
            carPrivateViewModel.loadCarDetail(orderId)
        }
        Log.e("", "onResume")
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Counts the free slots in a grid whose list may end with the add tile. A list of 8 has 0 free
     * slots when its last item is a photo and 1 when it is the tile. Any other size gives 1 +
     * maxPicCount - size, which counts the tile back. Examples: 3 photos plus a tile (size 4) give
     * 5, and a tile alone (size 1) gives 8.
     */
    private fun countRemainingSlots(list: ArrayList<MultipleItem>): Int {
        var length = 1
        val size = list.size
        if (size == 8) {
            val carItem = list[7]
            if (carItem.itemType != 0) {
                length = 0
            }
        } else {
            val total = maxPicCount - list.size
            length = length + total
        }
        return length
    }

    /**
     * Shows the reason text for type 1 to 5, colored by the matching style list, where each Style
     * colors the range from begin to begin + length. The dialog appears only when styles exist, so
     * a reason without styles shows nothing. Any exception from parsing a color or setting a span
     * ends the method without a dialog.
     */
    fun openDiffReason(carDetail: CarDetail, type: Int) {
        var fuelAllowDiffReasonString: SpannableString? = null
        var fuelAllowDiffStyles = ArrayList<Style>()


        /**
         *  1 超出油费标准原因
         *  2 超出车费标准原因
         *  3 超出路费（桥费）标准 原因
         *  4 超出停车费标准 原因
         *  5 超出报销标准 原因
         */
        when (type) {
            1 -> {
                //超出油费标准原因
                fuelAllowDiffReasonString = SpannableString(carDetail.fuelAllowDiffReason)
                fuelAllowDiffStyles = carDetail.fuelAllowDiffStyles as ArrayList<Style>
            }

            2 -> {
                //超出车费标准原因
                fuelAllowDiffReasonString = SpannableString(carDetail.carAllowDiffReason)
                fuelAllowDiffStyles = carDetail.carAllowDiffStyles as ArrayList<Style>
            }

            3 -> {
                //超出路费（桥费）标准 原因
                fuelAllowDiffReasonString = SpannableString(carDetail.roadAllowDiffReason)
                fuelAllowDiffStyles = carDetail.roadAllowDiffStyles as ArrayList<Style>
            }

            4 -> {
                //超出停车费标准 原因
                fuelAllowDiffReasonString = SpannableString(carDetail.parkAllowDiffReason)
                fuelAllowDiffStyles = carDetail.parkAllowDiffStyles as ArrayList<Style>
            }

            5 -> {
                //超出报销标准 原因
                fuelAllowDiffReasonString =
                    SpannableString(carDetail.finallyTotalAllowanceDiffReason)
                fuelAllowDiffStyles = carDetail.finallyTotalAllowDiffStyles as ArrayList<Style>
            }
        }
        try {
            if (!fuelAllowDiffStyles.isNullOrEmpty()) {
                //有样式
                for (style: Style in fuelAllowDiffStyles) {
                    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                    // IllegalArgumentException for text it cannot read.
                    val colorSpan = ForegroundColorSpan(Color.parseColor(style.color))
                    fuelAllowDiffReasonString?.setSpan(
                        colorSpan,
                        style.begin,
                        style.begin + style.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                if (fuelAllowDiffReasonString != null) {
                    showSingleButtonSpannableDialog(null, fuelAllowDiffReasonString, "")
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Binds trip points to item_car_private_trip_info2 rows. Type 0 draws the adjust tag in
     * C2A86E8 and type 1 in C999999, and the activity's own adjustType decides whether tag clicks
     * do anything.
     */
    class TripInfoAdapter(data: List<TripInfoModel>, var type: Int) :
        BaseQuickAdapter<TripInfoModel, BaseViewHolder>(
            R.layout.item_car_private_trip_info2, data
        ) {

        override fun convert(helper: BaseViewHolder, item: TripInfoModel) {
            // Hides the divider on the last data row. Headers count in both layoutPosition and
            // itemCount, while footers and the load-more view are subtracted. Example: 3 rows with
            // no header or footer give itemCount 3, so only position 2 has no divider.
            if (helper.layoutPosition == itemCount - footerLayoutCount - loadMoreViewCount - 1) {
                helper.setVisible(R.id.viewline, false)
            } else {
                helper.setVisible(R.id.viewline, true)
            }

            when (type) {
                0 -> {
                    // The color resource is turned into a # string for styleTagView.
                    // Integer.toHexString of an opaque ARGB int gives eight digits starting with
                    // ff, which parseColor reads as #AARRGGBB.
                    styleTagView(helper, R.id.tv_location_adjust, R.id.tv_location_adjust, "#" + Integer.toHexString(ContextCompat.getColor(helper.itemView.context, R.color.C2A86E8)))
                }
                1 -> {
                    styleTagView(helper, R.id.tv_location_adjust, R.id.tv_location_adjust, "#" + Integer.toHexString(ContextCompat.getColor(helper.itemView.context, R.color.C999999)))
                }
            }

            // 按钮点击的事件
            helper.addOnClickListener(R.id.tv_location_adjust)
            helper.setText(R.id.tv_poi_name, item.locationName)
            helper.setText(R.id.tv_address, item.address)
            helper.setText(R.id.tv_time, item.addTimeStr)
            // The distance is shown as the raw value's toString, without unit conversion.
            helper.setText(R.id.tv_dec, item.distance.toString() + "")

            val tvType = helper.getView<TextView>(R.id.tv_type)
            // Each known location type sets the type label's text and the C333333 color. Other
            // types leave whatever text the recycled row had before.
            when (item.locationType) {
                0 -> {
                    tvType.text = ""
                    tvType.setTextColor(ContextCompat.getColor(tvType.context, R.color.C333333))
                }
                1 -> {
                    tvType.text = ""
                    tvType.setTextColor(ContextCompat.getColor(tvType.context, R.color.C333333))
                }
                2 -> {
                    tvType.text = ""
                    tvType.setTextColor(ContextCompat.getColor(tvType.context, R.color.C333333))
                }
            }
        }

        /**
         * Gives the view a white rounded rectangle, 12 dp corners, with a 0.5 dp outline in the
         * given color, and colors the text of colorViewId. In this adapter both ids are the same
         * view. color must be a string that Color.parseColor accepts.
         */
        fun styleTagView(helper: BaseViewHolder, textViewId: Int, colorViewId: Int, color: String) {
            val tv = helper.getView<View>(textViewId) as TextView
            val gradientDrawable = GradientDrawable()
            // 设置为矩形
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            // 设置矩形的背景色
            gradientDrawable.setColor(ContextCompat.getColor(tv.context, R.color.CFFFFFF))
            // 设置4个角的弧度
            gradientDrawable.cornerRadius = 12.dpToPx().toFloat()

            val stroke = Stroke(0.5f, color)

            gradientDrawable.setStroke(
                stroke.width.dpToPx().toInt(),
                Color.parseColor(stroke.color),
                stroke.dashWidth.dpToPx(),
                stroke.dashGap.dpToPx()
            )
            // 设置背景
            tv.background = gradientDrawable
            helper.getView<TextView>(colorViewId).setTextColor(Color.parseColor(color))
        }
    }

    /**
     * Maps a point's locationType to the icon passed to the adjust screen. Unknown types give 0,
     * which is not a valid resource id.
     */
    private fun getLocationIcon(tripInfoModel: TripInfoModel): Int {
        return when (tripInfoModel.locationType) {
            0 -> // 出发地
                R.drawable.car_icon_starting
            1 -> //途经站
                R.drawable.car_icon_over_stop
            2 -> //目的地
                R.drawable.car_destination_icon
            else -> 0
        }
    }

    /**
     * Uses three item layouts chosen by itemType. 0 is the add tile, which reports ll_add_pic
     * clicks. 1 is a photo with a delete button, which reports iv_del_pic clicks. 2 is a view-only
     * photo. Images are loaded with Glide, bound to the given activity.
     */
    class AddPicAdapter(var activity: Activity, data: List<MultipleItem>) :
        BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder>(data) {

        init {
            addItemType(0, R.layout.item_add_pic_old)
            addItemType(1, R.layout.item_add_pic)
            addItemType(2, R.layout.item_add_pic_del)
        }

        override fun convert(helper: BaseViewHolder?, item: MultipleItem?) {

            // The itemType of each item selects the view type registered in init, so an item type
            // outside 0 to 2 binds nothing.
            when (helper?.itemViewType) {
                0 -> {
                    helper?.addOnClickListener(R.id.ll_add_pic)
                }

                1 -> {
                    val iv = helper?.getView<ImageView>(R.id.iv_show_pic)
                    val ivDel = helper?.getView<ImageView>(R.id.iv_del_pic)
                    Glide.with(activity).load(item?.uri).into(iv!!)
                    helper?.addOnClickListener(R.id.iv_del_pic)
                }

                2 -> {
                    val iv = helper?.getView<ImageView>(R.id.iv_show_pic)
                    Glide.with(activity).load(item?.uri).into(iv!!)
                }

            }
        }
    }

    /**
     * Returns a file with the given name in the pictures directory that StorageUtils provides,
     * creating the directory first if needed. The file itself is not created here, because the
     * camera writes it.
     */
    private fun createPictureFile(context: Context, fileName: String): File {
        return File(
            File(
                StorageUtils(
                    context,
                    Environment.DIRECTORY_PICTURES
                ).rootDir
            ).apply {
                if (!exists()) {
                    mkdirs()
                }
            }, fileName
        )
    }

    /**
     * Creates a fresh target named with a random UUID and a .png suffix, stores it in fileCamera
     * for onActivityResult, and passes the URI from FileUris.getUriForFile as EXTRA_OUTPUT. The
     * request code tells onActivityResult which grid gets the photo.
     */
    private fun launchCamera(CAMERA_PIC_REQUEST_CODE: Int) {
        val cameraIntent =
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        fileCamera = createPictureFile(this, "${UUID.randomUUID()}.png")
        cameraIntent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileUris.getUriForFile(this@CarTravelInfoActivity, fileCamera)
        )
        startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST_CODE)
    }

    //权限判断和申请
    private fun requestPhotoPermission(num: Int) {
        // Requests the camera and both storage permissions, with a tip dialog. num 1 targets the
        // bridge grid (code 600) and 2 the parking grid (code 700), and any other value requests
        // nothing. PermissionHelper then reports back through onRequestSuccess or onRequestFail on
        // this activity.
        val tipInfo = TipInfo.Builder()
            .setTitle("")
            .setContent("若不允许，你将无法在示例应用中使用拍照、选择照片功能")
            .setCancel("")
            .build()
        //一次请求多个权限
        if (num == 1) {
            PermissionHelper.with(this)
                .newRequest()
                .permissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .tipInfo(tipInfo)
                .callback(this)
                .request(requestCodeBridgePermission)
        } else if (num == 2) {
            PermissionHelper.with(this)
                .newRequest()
                .permissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .tipInfo(tipInfo)
                .callback(this)
                .request(requestCodeParkingPermission)
        }
    }

    /**
     * Opens Matisse for JPEG and PNG only, with numbered selection limited to the free slots in
     * imgs, e.g. 5 for 3 photos plus the add tile. The grid cell size comes from resId, the picker
     * stays portrait, thumbnails load through Glide at 0.85 scale, and the original-size option is
     * on. Results come back to onActivityResult under requestCode.
     */
    fun openImagePicker(requestCode: Int, resId: Int, imgs: ArrayList<MultipleItem>) {
        Matisse.from(this).choose(EnumSet.of(MimeType.JPEG, MimeType.PNG)).countable(true)
            .maxSelectable(countRemainingSlots(imgs))
            .gridExpectedSize(resources.getDimensionPixelSize(resId))
            .restrictOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            )
            .thumbnailScale(0.85f).imageEngine(GlideEngine()).showSingleMediaType(true)
            .originalEnable(true)
            .autoHideToolbarOnSingleTap(true).forResult(requestCode)
    }
}
