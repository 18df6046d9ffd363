/*
 * Shows a paged list of car-use applications fetched by an encrypted request, where pulling down
 * reloads page 1 and pulling up appends the next page. Results build up in carPassList, and
 * CarPassAdapter shares that same list, so the list is changed in place and then the adapter is
 * notified. ApplyInfo and EventErrorSpannable events arrive through EventBus only between onStart
 * and onStop. ApplyInfo records the tapped position, and error codes open dialogs that may read
 * the row at that position, fetch a trip-detail URL or place a call once permission is granted.
 * View-model results either remove the row at that position or open a web page.
 */
package com.jaldavan.car

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.http.ApiClient
import app.http.HttpCallback
import app.ui.dialog.WaitDialog
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.showConfirmDialog
import com.daldavel.commonlib.ext.showConfirmSpannableDialog
import com.daldavel.commonlib.ext.showSingleButtonDialog
import com.daldavel.commonlib.ext.showToast
import com.daldavel.commonlib.http.croe.RequestParams
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.util.HttpErrorHandler
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.event.EventErrorSpannable
import com.jaldavan.car.adapter.CarPassAdapter
import com.jaldavan.car.model.CarOrderId
import com.jaldavan.car.model.CarPass
import com.jaldavan.car.model.CarPram
import com.jaldavan.car.model.CarUrl
import com.jaldavan.car.model.OutStandard
import com.jaldavan.car.model.PoiSearchModel
import com.jaldavan.car.model.SpannerStr
import com.jaldavan.car.search.ApplyInfo
import com.jaldavan.car.vm.CarPubViewModel
import com.jaldavan.global.Constant
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.utils.DateUtils
import com.jaldavan.utils.DialogUtils
import com.jaldavan.utils.HttpRequestUtils
import com.jaldavan.utils.SpanStyler
import com.jaldavan.widget.PullToRefreshView
import com.google.gson.Gson
import com.sunyuan.permission.PermissionCallback
import com.sunyuan.permission.PermissionHelper
import com.sunyuan.permission.TipInfo
import datetime.util.StringUtils
import kotlinx.android.synthetic.main.activity_car_pass.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import java.util.Date

/**
 * Implements both refresh listeners and PermissionCallback, so the pull view and PermissionHelper
 * call back into this activity directly.
 */
class CarPassActivity : BaseVMActivity(),
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        PermissionCallback {
    /**
     * loadData shows the wait dialog only when this is true; it starts false.
     */
    var isFirstIn = false
    /**
     * Set on each successful response from the server's total; onFooterRefresh compares pageIndex
     * against it to decide whether another page exists.
     */
    private var totalPages: Int = 0//总的页数
    /**
     * Stays null until the first non-empty response; whether it is null is what tells a first fill
     * apart from later updates.
     */
    private var passAdapter: CarPassAdapter? = null
    private lateinit var carPubViewModel: CarPubViewModel

    private val pageSize = 10
    /**
     * One-based page number; onHeaderRefresh resets it to 1 and onFooterRefresh increments it
     * before calling loadData, which reads it.
     */
    private var pageIndex = 1
    /**
     * The same instance is passed to CarPassAdapter, so clear, addAll and removeAt here change
     * what the adapter shows after it is notified.
     */
    private var carPassList = ArrayList<CarPass>()
    /**
     * Passed to CarH5Activity as permissionApplyState; nothing in this class changes it from -1.
     */
    private var sourceType = -1
    //适配器点击位置
    private var position = -1
    /**
     * Holds the order guid parsed from a CR010 event before it is passed to requestCarDetail.
     */
    private var orderId = ""

    /**
     * These flags select a branch in misNoWorkOrData; this activity itself passes NONETWORK,
     * HASNETWORK and NO_CAR_DATA.
     */
    protected val NODATA = 0x102
    protected val HASNETWORK = 0x100
    protected val NONETWORK = 0x101
    protected val NO_FLIGHT_DATA = 0x10014
    protected val NO_HOTEL_DATA = 0x10015
    protected val NO_TRAIN_DATA = 0x10016
    protected val NO_CAR_DATA = 0x10017
    protected val NO_ORDER_DATA = 0x10018
    protected val NO_COUPON_DATA = 0x10019
    protected val NO_CARD_DATA = 0x10020
    protected val NO_APPROVING_DATA = 0x10021
    protected val NO_APPROVED_DATA = 0x10022
    override fun getLayoutId() = R.layout.activity_car_pass

    override fun initView(savedInstanceState: Bundle?) {
    }

    /**
     * The permission result comes back through onRequestSuccess or onRequestFail with the same
     * code; the CR003 dialog passes 2000, the only code onRequestSuccess acts on.
     */
    private fun checkPermission(code: Int) {
        val info = TipInfo.Builder().setTitle("权限申请").setCancel("取消")
                .setContent("若不允许，你将无法拨打客服电话").setEnsure("前往开启").build()
        PermissionHelper.with(this)
                .newRequest()
                .permissions("android.permission.CALL_PHONE")
                .tipInfo(info)
                .callback(this)
                .request(code)
    }

    /**
     * Wires the title, the back button and both refresh listeners, and then loads page 1 with
     * pageIndex still at its initial value.
     */
    override fun initData(savedInstanceState: Bundle?) {
        tv_title.text = "用车申请单"

        iv_back.setOnClickListener {
            finish()
        }

        pull_refresh_view.setOnHeaderRefreshListener(this)
        pull_refresh_view.setOnFooterRefreshListener(this)
        // The label text is the current time formatted as month-day hour:minute.
        pull_refresh_view.onHeaderRefreshComplete("最近更新:" + DateUtils.formatDate("MM-dd HH:mm", Date()))
        pull_refresh_view.onHeaderRefreshComplete()
        loadData()
    }

    /**
     * Both observers are registered against this activity's lifecycle, so they stop receiving
     * updates once it is destroyed.
     */
    override fun initViewModels() {
        carPubViewModel = ViewModelProviders.of(this).get(CarPubViewModel::class.java)
        //取消订单回调
        carPubViewModel.orderCancel.observe(this, Observer<String?> {
            // A null value is skipped, so the list is only changed for a non-null result.
            if (it == null) return@Observer
            showToast(this, "取消成功")
            // Removes the row at the position recorded by the most recent ApplyInfo event, so that
            // event has to arrive before the cancel result does.
            carPassList.removeAt(position)
            passAdapter?.notifyDataSetChanged()
        })

        //用车链接回调
        carPubViewModel.orderCallCar.observe(this, Observer<CarUrl?> {
            if (it == null) return@Observer
            // Opens the returned URL in the web page and passes sourceType along.
            CarH5Activity.launch(this, it.url, permissionApplyState = sourceType)
        })
        bindUiEvents(carPubViewModel)
    }


    /**
     * Only code 2000 places the call; ACTION_CALL dials without further user input, which is why
     * CALL_PHONE is requested first.
     */
    override fun onRequestSuccess(requestCode: Int) {
        if (requestCode == 2000) {
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:" + "400-000-0000")
            startActivity(intent)
        }
    }

    /**
     * A denial does nothing here, so no call is placed.
     */
    override fun onRequestFail(requestCode: Int, denyList: MutableSet<String>?) {

    }

    /**
     * Sends the user credentials together with the current pageSize and pageIndex; onSuccess then
     * replaces or extends carPassList depending on whether pageIndex is 1.
     */
    fun loadData() {
        if (isFirstIn) {
            WaitDialog.showLoading(this)
        }
        val paramWithoutToken = HashMap<String, Any>()
        paramWithoutToken["UserID"] = Constant.userID
        paramWithoutToken["UserToken"] = Constant.userToken
        paramWithoutToken["ApiVersion"] = Constant.APICODE
        // The paging values are sent as strings rather than numbers.
        paramWithoutToken["PageSize"] = pageSize.toString()
        paramWithoutToken["PageIndex"] = pageIndex.toString()
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl("get_pass_list"), paramWithoutToken, object : HttpRequestUtils.RequestCallback {
            // A server-side failure shows the message, switches to the no-network panel and hides
            // the list.
            override fun onFail(resultCode: String, data: String, msg: String) {
                DialogUtils.showErrorMessage(this@CarPassActivity, msg)
                misNoWorkOrData(NONETWORK, null)
                WaitDialog.dismissLoading()
                pull_refresh_view.visibility = View.GONE
            }

            // A transport error is handled the same way as onFail.
            override fun onFailVolleyError(volleyError: String) {
                DialogUtils.showErrorMessage(this@CarPassActivity, volleyError)
                WaitDialog.dismissLoading()
                misNoWorkOrData(NONETWORK, null)
                pull_refresh_view.visibility = View.GONE
            }

            override fun onSuccess(data: String, total: Int) {
                // Dismissing the dialog has its own try; if it throws, an empty message is shown
                // and the response is dropped without parsing.
                try {
                    WaitDialog.dismissLoading()
                } catch (e: Exception) {
                    e.printStackTrace()
                    DialogUtils.showErrorMessage(this@CarPassActivity, "")
                    return
                }
                try {
                    // Rounds up: total 25 gives 25 % 10 = 5 > 0, so 2 + 1 = 3 pages; total 20
                    // gives 2; total 0 gives 0.
                    totalPages = if (total % pageSize > 0) total / pageSize + 1 else total / pageSize

                    val dataObj = JSONArray(data)
                    // Only an empty first page shows the empty state; an empty later page takes
                    // the else branch, adds nothing and leaves the list visible.
                    if (dataObj.length() == 0 && pageIndex == 1) {
                        misNoWorkOrData(NO_CAR_DATA, "还没有申请单哦")
                        pull_refresh_view.visibility = View.GONE
                    } else {
                        // PassListType supplies the full generic type, so Gson builds CarPass
                        // elements instead of untyped maps.
                        val passList = Gson().fromJson<List<CarPass>>(dataObj.toString(), PassListType().type)
                        // First fill: the adapter is created over carPassList, so later updates
                        // only need to notify it.
                        if (passAdapter == null) {
                            carPassList.clear()
                            if (passList != null && !passList.isEmpty()) {
                                carPassList.addAll(passList)
                            }
                            passAdapter = CarPassAdapter(this@CarPassActivity, carPassList)
                            list_pass.adapter = passAdapter
                        } else {
                            //刷新更新的数据
                            if (pageIndex == 1) {
                                // Page 1 replaces the content, which is how a header refresh
                                // discards older pages; later pages append.
                                carPassList.clear()
                                if (passList != null && !passList.isEmpty()) {
                                    carPassList.addAll(passList)
                                }
                            } else {
                                if (passList != null && !passList.isEmpty()) {
                                    carPassList.addAll(passList)
                                }
                            }

                            // Notifying after every mutation keeps the adapter in step with the
                            // shared list.
                            passAdapter!!.notifyDataSetChanged()
                        }

                        // Hides the empty or no-network panel and shows the list again after an
                        // earlier failure.
                        misNoWorkOrData(HASNETWORK, null)
                        pull_refresh_view.visibility = View.VISIBLE
                    }


                    // Both indicators are reset on every parsed response. A parse exception
                    // resets them in the catch below.
                    pull_refresh_view.onHeaderRefreshComplete()
                    pull_refresh_view.onFooterRefreshComplete()
                } catch (e: Exception) {
                    // This catch covers JSON parsing, Gson mapping and adapter updates; it shows a
                    // generic error but leaves the list's visibility as it was.
                    e.printStackTrace()
                    DialogUtils.showErrorMessage(this@CarPassActivity, "加载申请单失败，请稍后重试")
                    pull_refresh_view.onHeaderRefreshComplete()
                    pull_refresh_view.onFooterRefreshComplete()
                }

            }
        })
    }


    /**
     * 是否无网络或无数据
     */
    fun misNoWorkOrData(flag: Int, text: String?) {
        // The flags are tested in order and any unmatched flag changes nothing. Only NODATA and
        // NO_CAR_DATA use the given text when it is non-empty and fall back to a default
        // otherwise. Only NODATA shows no_data_pic; the other empty states load their image into
        // network_pic.
        if (flag == NODATA) {
            no_network_data.visibility = View.VISIBLE
            network_pic.visibility = View.GONE
            no_data_pic.visibility = View.VISIBLE
            if (StringUtils.isEmpty(text)) {
                title_text.text = "暂无数据"
            } else {
                title_text.text = text
            }
        } else if (flag == NONETWORK) {
            no_network_data.visibility = View.VISIBLE
            network_pic.visibility = View.VISIBLE
            no_data_pic.visibility = View.GONE
            title_text.text = "网络不给力，请稍后再试试吧"
        } else if (flag == HASNETWORK) {
            // HASNETWORK only hides the panel, so its images and text keep whatever was last set.
            no_network_data.visibility = View.GONE
        } else if (flag == NO_HOTEL_DATA) {
            no_network_data.visibility = View.VISIBLE
            network_pic.visibility = View.VISIBLE
            no_data_pic.visibility = View.GONE
            network_pic.setImageResource(R.drawable.no_hotel)
            title_text.text = "亲，没有查询到您要的酒店"
        } else if (flag == NO_FLIGHT_DATA) {
            no_network_data.visibility = View.VISIBLE
            network_pic.visibility = View.VISIBLE
            no_data_pic.visibility = View.GONE
            network_pic.setImageResource(R.drawable.no_ticket)
            title_text.text = "亲，没有查询到您要的航班"
        } else if (flag == NO_TRAIN_DATA) {
            no_network_data.visibility = View.VISIBLE
            network_pic.visibility = View.VISIBLE
            no_data_pic.visibility = View.GONE
            network_pic.setImageResource(R.drawable.no_train)
            title_text.text = "亲，没有查询到您要的车次"
        } else if (flag == NO_CAR_DATA) {
            no_network_data.visibility = View.VISIBLE
            network_pic.visibility = View.VISIBLE
            no_data_pic.visibility = View.GONE
            network_pic.setImageResource(R.drawable.no_request_note)
            if (StringUtils.isEmpty(text)) {
                title_text.text = "还没有申请单哦"
            } else {
                title_text.text = text
            }
        } else if (flag == NO_ORDER_DATA) {
            no_network_data.visibility = View.VISIBLE
            network_pic.visibility = View.VISIBLE
            no_data_pic.visibility = View.GONE
            network_pic.setImageResource(R.drawable.no_order)
            title_text.text = "亲，没有查询到您要的订单"
        } else if (flag == NO_CARD_DATA) {
            no_network_data.visibility = View.VISIBLE
            network_pic.visibility = View.VISIBLE
            no_data_pic.visibility = View.GONE
            network_pic.setImageResource(R.drawable.no_embercar)
            title_text.text = "亲，您还没有可用会员卡"
        } else if (flag == NO_COUPON_DATA) {
            no_network_data.visibility = View.VISIBLE
            network_pic.visibility = View.VISIBLE
            no_data_pic.visibility = View.GONE
            network_pic.setImageResource(R.drawable.no_hotel)
            title_text.text = "亲，您还没有优惠券"
        } else if (flag == NO_APPROVING_DATA) {
            no_network_data.visibility = View.VISIBLE
            network_pic.visibility = View.VISIBLE
            no_data_pic.visibility = View.GONE
            network_pic.setImageResource(R.drawable.no_request_note)
            title_text.text = "亲，您还没有申请单哦"
        } else if (flag == NO_APPROVED_DATA) {
            no_network_data.visibility = View.VISIBLE
            network_pic.visibility = View.VISIBLE
            no_data_pic.visibility = View.GONE
            network_pic.setImageResource(R.drawable.no_hotel)
            title_text.text = "亲，您还没有审批单哦"
        }
    }


    /**
     * Example: with totalPages 3 and pageIndex 3, no request is made and the indicator is cleared.
     * When totalPages is still 0, before any successful load or with a total of 0, the same branch
     * runs.
     */
    override fun onFooterRefresh(view: PullToRefreshView?) {

        if (pageIndex < totalPages) {
            // Incremented before loadData because loadData reads pageIndex when it builds the
            // request.
            pageIndex++
            loadData()
        } else {
            pull_refresh_view.onFooterRefreshComplete()
            DialogUtils.showErrorMessage(this@CarPassActivity, "订单已加载完毕！")
        }
    }

    /**
     * Resetting to page 1 makes onSuccess clear carPassList before adding the new rows.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        pageIndex = 1
        loadData()
        // The header indicator is cleared as soon as the request is sent; onSuccess clears it
        // again when the response arrives.
        pull_refresh_view.onHeaderRefreshComplete()
    }

    /**
     * 记录点击位置，类型为1时请求用车链接
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCarType(info: ApplyInfo) {
        // The position is stored for every event type, while only firstNumber 1 requests a car
        // URL, which arrives through the orderCallCar observer.
        position = info.secondNumber
        if (info.firstNumber == 1) {
            carPubViewModel.loadCarUrl(info.applyGuid)
        }
    }


    /**
     * Maps each error code to a dialog; any code not listed shows info.msg as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventErrorSpannable(info: EventErrorSpannable) {
        when (info.errorCode) {
            "CR001" -> {
                showSingleButtonDialog("企业账户已解约",
                        "请联系贵司负责人处理后再进行打车",
                        "我知道了")
            }
            "CR002" -> {
                showSingleButtonDialog("企业账户不可用",
                        "请联系贵司负责人处理后再进行打车",
                        "我知道了")
            }
            "CR003" -> {
                showConfirmDialog("企业账户未激活",
                        "请先咨询客服，处理后再进行打车",
                        "我知道了",
                        "咨询客服") {
                    // The second dialog asks for confirmation before dialing; confirming requests
                    // CALL_PHONE with code 2000, and onRequestSuccess then places the call.
                    showConfirmDialog("拨打电话",
                            "400-000-0000",
                            "取消",
                            "拨打") {
                        checkPermission(2000)
                    }
                }
            }
            "CR004" -> {
                showSingleButtonDialog("企业账户余额不足",
                        "请联系贵司负责人，充值后再进行打车",
                        "我知道了")
            }
            "CR007" -> {
                showSingleButtonDialog("用车时间已过期",
                        "当前时间超过了您的用车时间，无法用车，请重新提交申请",
                        "我知道了")
            }
            "CR010" -> {
                showConfirmDialog(null,
                        "已存在进行中的订单，请勿重复打车",
                        "我知道了",
                        "查看行程") {
                    // info.data is expected to be JSON for CarOrderId; the guid is then requested
                    // with an empty title and carType 0, so openUrlInH5 opens the page without a
                    // title.
                    val carOrderId = Gson().fromJson<CarOrderId>(info.data, CarOrderId::class.java)
                    orderId = carOrderId.orderGuid
                    requestCarDetail(orderId, "", 0)
                }
            }
            "CR011" -> {
                showSingleButtonDialog("用车时间已过期",
                        "当前时间超过了您的用车时间，无法用车，请重新提交申请",
                        "我知道了")
            }
            "CR012" -> {
                // Parsed twice so that appending the suffix to dialogSpannerStr leaves spannerStr's content
                // unchanged for the reason list and OutStandard passed on.
                val spannerStr = Gson().fromJson<SpannerStr>(info.data, SpannerStr::class.java)
                val dialogSpannerStr: SpannerStr = Gson().fromJson<SpannerStr>(info.data, SpannerStr::class.java)
                dialogSpannerStr.content = dialogSpannerStr.content + "，若用车需重新申请"
                showConfirmSpannableDialog("用车额度超标",
                        SpanStyler.applySpannerStr(dialogSpannerStr),
                        "我知道了",
                        "前往申请") {
                    // Reads the row at the position from the latest ApplyInfo event, so that event
                    // has to come before this error event.
                    val pass = carPassList[position]

                    // listOut carries the raw content and styles as OutStandard for CarPram, while
                    // list carries the styled text sent as the reason extra.
                    val listOut = ArrayList<OutStandard>()
                    val list = ArrayList<Any>()
                    list.add(SpanStyler.applySpannerStr(spannerStr))
                    listOut.add(OutStandard(spannerStr.content, spannerStr.styles, ""))
                    // The two branches differ only in CarPram's second argument, 0 for the first
                    // branch and -1 otherwise; start and end sites are copied from the row with
                    // zero coordinates.
                    if (pass.useCarTypeName == "现在用车") {
                        //现在用车
                        val carPram = CarPram(listOut, 0, "", "", null, PoiSearchModel(0.0, 0.0, pass.startSite, pass.startSite),
                                PoiSearchModel(0.0, 0.0, pass.endSite, pass.endSite), "", "", "", "")
                        val intent = Intent(this, PostApplyCarActivity::class.java)
                        intent.putExtra("isFirst", false)
                        // The raw event JSON is passed on unchanged, suffix-free, alongside the
                        // parsed forms.
                        intent.putExtra("againReason", info.data)
                        intent.putExtra("carPram", carPram)
                        intent.putExtra("reason", list)
                        intent.putExtra("applyGuid", pass.applyGuid)
                        startActivity(intent)
                    } else {
                        //预约用车
                        val carPram = CarPram(listOut, -1, "", "", null, PoiSearchModel(0.0, 0.0, pass.startSite, pass.startSite),
                                PoiSearchModel(0.0, 0.0, pass.endSite, pass.endSite), "", "", "", "")
                        val intent = Intent(this, PostApplyCarActivity::class.java)
                        intent.putExtra("isFirst", false)
                        intent.putExtra("againReason", info.data)
                        intent.putExtra("carPram", carPram)
                        intent.putExtra("reason", list)
                        intent.putExtra("applyGuid", pass.applyGuid)
                        startActivity(intent)
                    }
                }
            }
            "CR013" -> {
                showSingleButtonDialog("您的用车权限未开通",
                        "请联系贵司管理员开通权限后再用车",
                        "我知道了")
            }
            else -> {
                showToast(this, info.msg)
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop pairs each registration with one removal,
        // so events are handled only while the activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    /**
     * The response data is used directly as the URL to open; failures only dismiss the wait dialog
     * and report the error.
     */
    private fun requestCarDetail(orderId: String, title: String, carType: Int) {
        WaitDialog.showLoading(this)
        val paramBody = HashMap<String, Any>()
        paramBody["OrderId"] = orderId

        val params: RequestParams = ApiClient.createParams(GetLoadUrl.getUrl("getCarDetailUrl"), paramBody)

        ApiClient.getInstance().cancel(this).execute(params, object : HttpCallback {
            override fun onSuccess(data: String?, requestCode: String?) {
                WaitDialog.dismissLoading()
                openUrlInH5(data!!, title, carType)
            }

            override fun onFail(resultCode: String?, data: String?, msg: String?) {
                WaitDialog.dismissLoading()
                HttpErrorHandler.showToast(this@CarPassActivity, msg)
            }

            override fun onNetFail(e: HttpCallException?) {
                WaitDialog.dismissLoading()
                HttpErrorHandler.handleError(this@CarPassActivity, e)
            }
        })
    }

    /**
     * carTypes 1, 2 and 4 launch with the title and all others without it; an empty URL opens
     * nothing and returns false.
     */
    private fun openUrlInH5(url: String, title: String?, carType: Int): Boolean {
        if (!TextUtils.isEmpty(url)) {
            if (1 == carType || 2 == carType || 4 == carType) {
                CarH5Activity.launch(this, url, title)
            } else {
                CarH5Activity.launch(this, url)
            }
            return true
        } else {
            return false
        }
    }
}
