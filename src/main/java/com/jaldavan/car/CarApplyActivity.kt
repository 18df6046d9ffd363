/*
 * Shows the user's car-use application forms as a paged list, with pull-to-refresh at both the top
 * and the bottom. initData registers the header and footer listeners and calls loadData. loadData
 * sends the user ID, token, API version, page size and page index through
 * HttpRequestUtils.requestEncrypted. Its callback parses the JSON array with Gson into orderItems,
 * the list shared with CarApplyAdapter. pageIndex and pageCount are the shared paging state:
 * header refresh and onRestart reset pageIndex to 1, footer refresh advances it while it is below
 * pageCount, and each success recomputes pageCount from the reported total. misNoWorkOrData
 * switches a single empty-state panel on or off, keyed by the integer codes declared below.
 */
package com.jaldavan.car

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.jaldavan.activities.R
import com.jaldavan.car.adapter.CarApplyAdapter
import com.jaldavan.car.model.CarAppleOrderItem
import com.jaldavan.global.Constant
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.utils.DateUtils
import com.jaldavan.utils.DialogUtils
import com.jaldavan.utils.HttpRequestUtils
import com.jaldavan.widget.PullToRefreshView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.dialog.WaitDialog
import datetime.util.StringUtils
import org.json.JSONArray
import java.util.Date

/**
 * 用车申请单列表页面
 */
class CarApplyActivity : BaseVMActivity(), PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshView.OnFooterRefreshListener {

    /**
     * Stays null until the first non-empty response is bound, and that null check is what decides
     * between creating the adapter and only notifying it.
     */
    private var adapter: CarApplyAdapter? = null

    /**
     * Sent as PageSize and also used as the divisor when pageCount is derived from the reported
     * total.
     */
    private val pageSize = 10 //每页的数量

    /**
     * One-based page requested by the next loadData call, so callers set it before calling.
     */
    private var pageIndex = 1 //当前的页码

    /**
     * Holds 0 until the first successful response, so a footer pull before then fails the
     * pageIndex < pageCount test and only shows the finished message.
     */
    private var pageCount: Int = 0//总共有多少页

    /**
     * When true, loadData shows the wait dialog before sending the request.
     */
    var isFirstIn = false

    /**
     * The same list instance is handed to CarApplyAdapter, so clearing it or adding to it and then
     * calling notifyDataSetChanged updates the ListView without creating a new adapter.
     */
    private var orderItems = ArrayList<CarAppleOrderItem>()

    private var prevState = -1

    private var currentState = -1

    /** 没有任何数据  */
    private val noDataCode = 0x102

    /** 有网络 */
    private val hasNetworkCode = 0x100

    /** 没有网络 */
    private val noNetworkCode = 0x101

    /** 机票没有信息 */
    private val noFlightDataCode = 0x10014

    /** 酒店没有信息 */
    private val noHotelDataCode = 0x10015

    /** 火车票没有信息 */
    private val noTrainDataCode = 0x10016

    /** 用车没有信息 */
    private val noCarDataCode = 0x10017

    /** 订单没有信息 */
    private val noOrderDataCode = 0x10018

    /** 优惠劵没有信息 */
    private val noCouponDataCode = 0x10019

    /** 会员卡没有信息 */
    private val noCardDataCode = 0x10020

    /** 审批中没有信息 */
    private val noApprovingDataCode = 0x10021

    /** 审批完成没有信息 */
    private val noApprovedDataCode = 0x10022

    override fun getLayoutId(): Int {
        return R.layout.activity_car_apply
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    /**
     * Sets the title, makes the back icon finish the activity, and registers this activity for
     * both refresh directions. It then stamps the header with the current time and requests the
     * page held in pageIndex, which is 1 at this point.
     */
    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "用车申请单"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        findViewById<PullToRefreshView>(R.id.pull_refresh_view).setOnHeaderRefreshListener(this)
        findViewById<PullToRefreshView>(R.id.pull_refresh_view).setOnFooterRefreshListener(this)

        // The header label reads "最近更新:" followed by the current time formatted as MM-dd HH:mm.
        findViewById<PullToRefreshView>(R.id.pull_refresh_view).onHeaderRefreshComplete("最近更新:" + DateUtils.formatDate("MM-dd HH:mm", Date()))
        findViewById<PullToRefreshView>(R.id.pull_refresh_view).onHeaderRefreshComplete()
        // 请求数据
        loadData()
    }

    override fun initViewModels() {

    }

    /**
     * The request carries credentials from Constant together with the paging values, and goes to
     * the URL that GetLoadUrl resolves for "car_apply_list". The callback handles three outcomes:
     * a transport error, a server-reported failure, or a success carrying a JSON array plus a
     * total count.
     */
    fun loadData() {

        if (isFirstIn) {
            WaitDialog.showLoading(this)
        }
        // 请求后台该用户申请单数据
        val request = HashMap<String, Any>()
        request["UserID"] = Constant.userID
        request["UserToken"] = Constant.userToken
        request["ApiVersion"] = Constant.APICODE
        // Both paging values are sent as strings rather than numbers.
        request["PageSize"] = pageSize.toString()
        request["PageIndex"] = pageIndex.toString()

        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl("car_apply_list"), request,
            object : HttpRequestUtils.RequestCallback {

                // On a transport-level error the handler shows the message, hides the wait dialog,
                // shows the no-network panel and hides the refresh view; pageIndex is left
                // unchanged here.
                override fun onFailVolleyError(volleyError: String) {
                    DialogUtils.showErrorMessage(this@CarApplyActivity, volleyError)
                    WaitDialog.dismissLoading()
                    misNoWorkOrData(getNONETWORK(), null)
                    findViewById<LinearLayout>(R.id.pull_refresh_view)?.visibility = View.GONE
                }

                // The total parameter is used only to derive pageCount, and result must be a JSON
                // array of order objects.
                override fun onSuccess(result: String, total: Int) {
                    try {

                        WaitDialog.dismissLoading()
                        try {
                            // This is a ceiling division. For example, total 23 with pageSize 10
                            // gives 23 % 10 = 3, so pageCount is 23 / 10 + 1 = 3, while total 20
                            // gives exactly 2 and total 0 gives 0.
                            if (total % pageSize > 0) {
                                pageCount = total / pageSize + 1
                            } else {
                                pageCount = total / pageSize
                            }

                            // If result is not a JSON array this throws, and the inner catch below
                            // only prints the stack trace.
                            val orderArray = JSONArray(result)
                            val orderCount = orderArray.length()

                            // 判断是否没有数据
                            if (orderCount == 0 && pageIndex == 1) {
                                // 显示没有申请单数据
                                misNoWorkOrData(getNO_CAR_DATA(), "还没有申请单哦")
                                findViewById<LinearLayout>(R.id.pull_refresh_view)?.visibility = View.GONE
                            } else {// 有数据，进行申请单数据的设置

                                // This branch is also reached when a later page comes back empty;
                                // nothing is appended in that case, but the adapter is still
                                // notified and the list is shown.
                                val gson = Gson()
                                // The anonymous TypeToken subclass keeps the generic
                                // List<CarAppleOrderItem> type, so Gson can build typed items from
                                // the array's string form.
                                val orderList = gson.fromJson<List<CarAppleOrderItem>>(
                                    orderArray.toString(),
                                    object : TypeToken<List<CarAppleOrderItem>>() {

                                    }.type
                                )

                                // On the first data arrival the list is filled and bound to a new
                                // adapter; after that, the existing adapter is only notified.
                                if (adapter == null) {
                                    orderItems.clear()
                                    if (orderList != null && !orderList.isEmpty()) {
                                        orderItems.addAll(orderList)
                                    }
                                    adapter = CarApplyAdapter(this@CarApplyActivity, orderItems)
                                    findViewById<ListView>(R.id.list_apply).adapter = adapter
                                } else {
                                    // Page 1 replaces the contents and later pages append. For
                                    // example, after pages 1 and 2 (20 items), a header refresh
                                    // returning 10 items leaves exactly 10.
                                    if (pageIndex == 1) {
                                        orderItems.clear()
                                        if (orderList != null && !orderList.isEmpty()) {
                                            orderItems.addAll(orderList)
                                        }
                                    } else {
                                        if (orderList != null && !orderList.isEmpty()) {
                                            orderItems.addAll(orderList)
                                        }
                                    }
                                    adapter!!.notifyDataSetChanged()
                                }
                                // Hides the empty-state panel and shows the list again.
                                misNoWorkOrData(getHASNETWORK(), null)
                                findViewById<LinearLayout>(R.id.pull_refresh_view)?.visibility = View.VISIBLE
                            }
                            // Both indicators are stopped whichever refresh triggered the load.
                            findViewById<PullToRefreshView>(R.id.pull_refresh_view)?.onHeaderRefreshComplete()
                            findViewById<PullToRefreshView>(R.id.pull_refresh_view)?.onFooterRefreshComplete()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Errors escaping the inner block show the error dialog with an empty
                        // message.
                        DialogUtils.showErrorMessage(this@CarApplyActivity, "")
                    }
                }

                // For a server-reported failure the user sees errorTipMsg rather than errorMsg.
                override fun onFail(errorCode: String, errorMsg: String, errorTipMsg: String) {
                    DialogUtils.showErrorMessage(this@CarApplyActivity, errorTipMsg)
                    misNoWorkOrData(getNONETWORK(), null)
                    // Undoes the advance made by onFooterRefresh, so the next footer pull asks for
                    // the same page again. For example, if a pull moved pageIndex from 2 to 3 and
                    // the request fails, it returns to 2.
                    if (pageIndex > 1) {
                        pageIndex--
                    }
                    findViewById<PullToRefreshView>(R.id.pull_refresh_view)?.onFooterRefreshComplete()
                    // 隐藏滚轮视图
                    WaitDialog.dismissLoading()
                    findViewById<LinearLayout>(R.id.pull_refresh_view)?.visibility = View.GONE
                }
            })
    }

    /**
     * 描述：显示没有网络或者没有数据.
     *
     * @param state
     * 逻辑ID。
     * @param errorMsg
     * 要显示的提示，为空时使用默认的
     */
    fun misNoWorkOrData(state: Int, errorMsg: String?) {
        // Compares state against each code getter in turn and configures the shared panel made of
        // no_network_data, network_pic, no_data_pic and title_text for the first match. A state
        // that matches none leaves the views as they were. In this file, loadData passes only the
        // no-network, no-car-data and has-network codes.
        if (state == getNODATA()) {
            findViewById<View>(R.id.no_network_data)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.network_pic)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.no_data_pic)!!.visibility = View.VISIBLE

            // When StringUtils.isEmpty reports errorMsg as empty, the generic no-data text is
            // shown instead.
            if (StringUtils.isEmpty(errorMsg)) {
                findViewById<TextView>(R.id.title_text)!!.text = "暂无数据"
            } else {
                findViewById<TextView>(R.id.title_text)!!.text = errorMsg
            }
        } else if (state == getNONETWORK()) {
            findViewById<View>(R.id.no_network_data)!!.visibility = View.VISIBLE
            // No image is set in this branch, so network_pic keeps whatever drawable it last held,
            // from the layout or from an earlier branch.
            findViewById<ImageView>(R.id.network_pic)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.no_data_pic)!!.visibility = View.GONE
            findViewById<TextView>(R.id.title_text)!!.text = "网络不给力，请稍后再试试吧"
        } else if (state == getHASNETWORK()) {
            // Only hides the container; the images and text inside it keep their last settings.
            findViewById<View>(R.id.no_network_data)!!.visibility = View.GONE
        } else if (state == getNO_HOTEL_DATA()) {
            findViewById<View>(R.id.no_network_data)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.network_pic)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.no_data_pic)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.network_pic)!!.setImageResource(R.drawable.no_hotel)
            findViewById<TextView>(R.id.title_text)!!.text = "亲，没有查询到您要的酒店"
        } else if (state == getNO_FLIGHT_DATA()) {
            findViewById<View>(R.id.no_network_data)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.network_pic)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.no_data_pic)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.network_pic)!!.setImageResource(R.drawable.no_ticket)
            findViewById<TextView>(R.id.title_text)!!.text = "亲，没有查询到您要的航班"
        } else if (state == getNO_TRAIN_DATA()) {
            findViewById<View>(R.id.no_network_data)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.network_pic)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.no_data_pic)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.network_pic)!!.setImageResource(R.drawable.no_train)
            findViewById<TextView>(R.id.title_text)!!.text = "亲，没有查询到您要的车次"
        } else if (state == getNO_CAR_DATA()) {
            findViewById<View>(R.id.no_network_data)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.network_pic)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.no_data_pic)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.network_pic)!!.setImageResource(R.drawable.no_request_note)
            if (StringUtils.isEmpty(errorMsg)) {
                findViewById<TextView>(R.id.title_text)!!.text = "还没有申请单哦"
            } else {
                findViewById<TextView>(R.id.title_text)!!.text = errorMsg
            }
        } else if (state == getNO_ORDER_DATA()) {
            findViewById<View>(R.id.no_network_data)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.network_pic)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.no_data_pic)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.network_pic)!!.setImageResource(R.drawable.no_order)
            findViewById<TextView>(R.id.title_text)!!.text = "亲，没有查询到您要的订单"
        } else if (state == getNO_CARD_DATA()) {
            findViewById<View>(R.id.no_network_data)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.network_pic)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.no_data_pic)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.network_pic)!!.setImageResource(R.drawable.no_embercar)
            findViewById<TextView>(R.id.title_text)!!.text = "亲，您还没有可用会员卡"
        } else if (state == getNO_COUPON_DATA()) {
            findViewById<View>(R.id.no_network_data)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.network_pic)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.no_data_pic)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.network_pic)!!.setImageResource(R.drawable.no_hotel)
            findViewById<TextView>(R.id.title_text)!!.text = "亲，您还没有优惠券"
        } else if (state == getNO_APPROVING_DATA()) {
            findViewById<View>(R.id.no_network_data)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.network_pic)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.no_data_pic)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.network_pic)!!.setImageResource(R.drawable.no_request_note)
            findViewById<TextView>(R.id.title_text)!!.text = "亲，您还没有申请单哦"
        } else if (state == getNO_APPROVED_DATA()) {
            findViewById<View>(R.id.no_network_data)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.network_pic)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.no_data_pic)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.network_pic)!!.setImageResource(R.drawable.no_hotel)
            findViewById<TextView>(R.id.title_text)!!.text = "亲，您还没有审批单哦"
        }
    }

    /**
     * Loads the next page only while pages remain. For example, with pageCount 3, a pull at page 2
     * requests page 3, and a pull at page 3 only closes the footer and reports that all orders are
     * loaded.
     */
    override fun onFooterRefresh(view: PullToRefreshView?) {
        if (pageIndex < pageCount) {
            pageIndex++
            loadData()
        } else {
            findViewById<PullToRefreshView>(R.id.pull_refresh_view)?.onFooterRefreshComplete()
            DialogUtils.showErrorMessage(this,"订单已加载完毕！")
        }
    }

    /**
     * onHeaderRefreshComplete is called right after loadData returns, and onSuccess calls it again
     * when a response arrives.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // 请求第一页数据
        pageIndex = 1
        loadData()
        findViewById<PullToRefreshView>(R.id.pull_refresh_view)?.onHeaderRefreshComplete()
    }

    override fun onRestart() {
        super.onRestart()
        // Returning to this screen reloads from page 1, so the response replaces the list
        // following the page 1 versus later page rule above.
        pageIndex = 1
        loadData()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * These getters return the private codes, and misNoWorkOrData and loadData compare and pass
     * the getters' values rather than the fields themselves.
     */
    protected fun getHASNETWORK(): Int {
        return hasNetworkCode
    }

    protected fun getNODATA(): Int {
        return noDataCode
    }

    protected fun getNONETWORK(): Int {
        return noNetworkCode
    }

    protected fun getNO_APPROVED_DATA(): Int {
        return noApprovedDataCode
    }

    protected fun getNO_APPROVING_DATA(): Int {
        return noApprovingDataCode
    }

    protected fun getNO_CARD_DATA(): Int {
        return noCardDataCode
    }

    protected fun getNO_CAR_DATA(): Int {
        return noCarDataCode
    }

    protected fun getNO_COUPON_DATA(): Int {
        return noCouponDataCode
    }

    protected fun getNO_FLIGHT_DATA(): Int {
        return noFlightDataCode
    }

    protected fun getNO_HOTEL_DATA(): Int {
        return noHotelDataCode
    }

    protected fun getNO_ORDER_DATA(): Int {
        return noOrderDataCode
    }

    protected fun getNO_TRAIN_DATA(): Int {
        return noTrainDataCode
    }
}
