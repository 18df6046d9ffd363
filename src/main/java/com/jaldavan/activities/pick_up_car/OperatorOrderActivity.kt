/*
 * Shows a paged list of pick-up car orders for an operator and opens a follow-up screen for the
 * order that is tapped. loadData sends the current pageindex and PAGE_SIZE to the order-list
 * endpoint, then fills or extends pickUpOrderList, which the adapter displays. The
 * PullToRefreshView callbacks reset or advance pageindex before calling loadData again. A tap
 * stores the row index in mPosition and fetches that order's detail, and its orderStatus decides
 * which screen starts. When that screen returns, onActivityResult updates the stored row from
 * values held in NimApplication's infoManager, and only does so if deviceName there is non-empty.
 */
package com.jaldavan.activities.pick_up_car

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.util.GsonUtils
import com.jaldavan.NimApplication
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.adapter.PickUpOrdersListAdapter as OperatorAdapter
import com.jaldavan.activities.pick_up_car.bean.OrderDetail
import com.jaldavan.activities.pick_up_car.bean.PickUpOrder
import com.jaldavan.global.Constant
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.utils.DateUtils
import com.jaldavan.utils.DialogUtils
import com.jaldavan.utils.HttpRequestUtils
import com.jaldavan.widget.PullToRefreshView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import datetime.util.StringUtils

import java.util.Date

import org.json.JSONArray

/**
 * Acts as both the header and footer listener of its own PullToRefreshView, so pull gestures come
 * back into onHeaderRefresh and onFooterRefresh below.
 */
class OperatorOrderActivity() : BaseVMActivity(),
    PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshView.OnFooterRefreshListener{

    /**
     * Number of pages the server reports, rounded up from the total count. It stays 0 until the
     * first successful list response, so a footer pull before then ends in the "loaded" message.
     */
    private var totalPages:Int = 0
    /**
     * Backing list for the adapter. The adapter is built over this same list object, so it is
     * cleared or appended in place and never reassigned.
     */
    private var pickUpOrderList:ArrayList<PickUpOrder> = arrayListOf()
    private val PAGE_SIZE = 10
    /**
     * One-based page number sent as PageIndex. Failure paths step it back when it is above 1.
     */
    private var pageindex = 1
    /**
     * Flags for misNoWorkOrData. They are only compared for equality there.
     */
    protected val NODATA = 0x102
    protected val HASNETWORK = 0x100
    protected val NONETWORK = 0x101

    protected val NO_FLIGHT_DATA = 65556
    protected val NO_HOTEL_DATA = 65557
    protected val NO_TRAIN_DATA = 65558
    protected val NO_CAR_DATA = 65559
    protected val NO_ORDER_DATA = 65560
    protected val NO_COUPON_DATA = 65561
    protected val NO_CARD_DATA = 65568
    protected val NO_APPROVING_DATA = 65569
    protected val NO_APPROVED_DATA = 65570

    private var isDownPull=false
    /**
     * isFirstIn 判断是否是第一次进来的
     */
    var isFirstIn=false
    /**
     * Replaced with a new dialog on every request. The callbacks dismiss whichever dialog the
     * field holds when they run.
     */
    lateinit  var proDialog: ProgressDialog
    /**
     * 适配器
     */
    private var adapter:OperatorAdapter?=null
    /**
     * Index of the last tapped row. onActivityResult writes its updates to pickUpOrderList at this
     * index.
     */
    private var mPosition = 0 //点击列表传的参数

    override fun getLayoutId(): Int {
         return R.layout.activity_operator_car_order
    }

    override fun initViewModels() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // Starts the first list request, with pageindex still at its initial value of 1.
        loadData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Set before initData runs loadData, so the progress dialog there is shown.
        isFirstIn = true
        findViewById<TextView>(R.id.tv_title).text = "接单系统"
        // The right icon is hidden, so its finish listener only matters if another part of the
        // code makes it visible.
        findViewById<ImageView>(R.id.iv_right).visibility = android.view.View.GONE
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(object : android.view.View.OnClickListener{
            override fun onClick(v: android.view.View?) {
                finish()
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object: android.view.View.OnClickListener{
            override fun onClick(v: android.view.View?) {
                finish()
            }
        })
        findViewById<PullToRefreshView>(R.id.pull_refreshview).setOnHeaderRefreshListener(this)
        findViewById<PullToRefreshView>(R.id.pull_refreshview).setOnFooterRefreshListener(this)
        // Sets the header's update label to the current time in the MM-dd HH:mm pattern, then ends
        // any refresh state.
        findViewById<PullToRefreshView>(R.id.pull_refreshview).onHeaderRefreshComplete("最近更新:" + DateUtils.formatDate("MM-dd HH:mm", Date()))
        findViewById<PullToRefreshView>(R.id.pull_refreshview).onHeaderRefreshComplete()
        findViewById<ListView>(R.id.listview_chartered).setOnItemClickListener(object :AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
                // The click position is used directly as the index into pickUpOrderList.
                val pickUpOrder = pickUpOrderList[position]
                mPosition = position
                getOrderDetail(pickUpOrder.orderGuid)
            }
        })
    }

    /**
     * 获取接送车订单明细
     *
     */
    fun getOrderDetail(orderGuid:String){
        // Blocks interaction while the detail request is running. Every callback below dismisses
        // it if it is still showing.
        proDialog = DialogUtils.createProgressDialog(this@OperatorOrderActivity, "正在请求订单详情...")
        proDialog.show()
        // OrderGuid selects the order. The other three entries are the same session fields that
        // loadData sends.
        val param: MutableMap<String, Any> = HashMap()
        param["UserID"] = Constant.userID
        param["UserToken"] = Constant.userToken
        param["ApiVersion"] = Constant.APICODE
        param["OrderGuid"] = orderGuid

        // The request goes through the encrypted helper to the URL registered under the detail
        // key. The result arrives in exactly one of the three callbacks.
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl("pick_up_get_order_detail"),param, object :HttpRequestUtils.RequestCallback{
            override fun onFail(resultCode: String, data: String, msg: String) {
                DialogUtils.showErrorMessage(this@OperatorOrderActivity, msg)
                if (proDialog.isShowing) {
                    proDialog.dismiss()
                }
            }

            override fun onSuccess(data: String, total: Int) {
                try {
                    if (proDialog.isShowing) {
                        proDialog.dismiss()
                    }
                    var orderDetail:OrderDetail?
                    val orderStatus: Int
                    try {
                        // Any parse failure, including a missing orderStatus, is caught by the
                        // catch below, which shows an error with an empty message and launches
                        // nothing.
                        orderDetail = GsonUtils.fromJson(data,OrderDetail::class.java)
                        // Clears the shared deviceName before any screen starts. onActivityResult
                        // then changes the tapped row only if deviceName has been set again by the
                        // time it runs.
                        NimApplication.getInstance().infoManager.deviceName = ""
                        orderStatus = orderDetail.orderStatus
                    }catch (e:Exception){
                        e.printStackTrace()
                        DialogUtils.showErrorMessage(this@OperatorOrderActivity,"")
                        return
                    }
                    try {
                        // orderStatus picks the screen: 0 starts the dispatch screen with request
                        // code 1000, 3 and 4 start the finish-or-close screen with code 0, and 5
                        // starts the start screen with code 1005. Any other status opens nothing.
                        if(orderStatus == 0){
                            //出车
                            val intent = Intent(this@OperatorOrderActivity, OperatorDispatchActivity::class.java)
                            intent.putExtra("orderGuid",orderDetail.orderGuid);
                            intent.putExtra("orderType",orderDetail.orderTypeId);
                            // The whole parsed OrderDetail is passed as an extra next to its guid
                            // and type id, so the next screen does not need to fetch it again.
                            intent.putExtra("detail",orderDetail)
                            intent.putExtra("backCode",1000)
                            startActivityForResult(intent,1000)
                        }else if(orderStatus == 3){
                            //完成行程
                            val intent = Intent(this@OperatorOrderActivity, OperatorFinishOrCloseActivity::class.java)
                            intent.putExtra("orderGuid",orderDetail.orderGuid);
                            intent.putExtra("orderType",orderDetail.orderTypeId);
                            // Statuses 3 and 4 open the same screen. orderState tells that screen
                            // which of the two it is handling.
                            intent.putExtra("orderState",orderDetail.orderStatus)
                            intent.putExtra("detail",orderDetail)
                            startActivityForResult(intent,0);
                        }else if(orderStatus == 4){
                            val intent = Intent(this@OperatorOrderActivity, OperatorFinishOrCloseActivity::class.java)
                            intent.putExtra("orderGuid",orderDetail.orderGuid);
                            intent.putExtra("orderType",orderDetail.orderTypeId);
                            intent.putExtra("orderState",orderDetail.orderStatus)
                            intent.putExtra("detail",orderDetail)
                            startActivityForResult(intent,0);
                        }else if(orderStatus == 5){
                             val intent = Intent(this@OperatorOrderActivity, OperatorStartActivity::class.java)
                            intent.putExtra("orderGuid",orderDetail.orderGuid);
                            intent.putExtra("orderType",orderDetail.orderTypeId);
                            intent.putExtra("detail",orderDetail)
                            intent.putExtra("backCode",1005)
                            startActivityForResult(intent,1005);
                        }
                    }catch (e:Exception){
                        e.printStackTrace();
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    DialogUtils.showErrorMessage(this@OperatorOrderActivity,"")
                }
            }

            override fun onFailVolleyError(volleyError: String) {
                DialogUtils.showErrorMessage(this@OperatorOrderActivity, volleyError)
                if (proDialog.isShowing) {
                    proDialog.dismiss()
                }
            }
        })
    }



    /**
     * 加载数据
     */
    fun loadData(){
        // Each call creates a fresh dialog. It is shown only while isFirstIn is true, so requests
        // can run without a visible dialog once that flag is cleared.
        proDialog = DialogUtils.createProgressDialog(this@OperatorOrderActivity, "正在请求订单信息...")
        if (isFirstIn) {
            proDialog.show()
        }
        var param :MutableMap<String,Any> = HashMap()
        param.put("UserID",Constant.userID)
        param.put("UserToken",Constant.userToken)
        param.put("ApiVersion",Constant.APICODE)
        // Both paging values are sent as strings, not numbers.
        param.put("PageSize",PAGE_SIZE.toString())
        param.put("PageIndex",pageindex.toString())
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl("pick_up_get_order_list"),param, object :HttpRequestUtils.RequestCallback{
            override fun onFail(resultCode: String, data: String, msg: String) {
                DialogUtils.showErrorMessage(this@OperatorOrderActivity, msg)
                if (proDialog.isShowing) {
                    proDialog.dismiss()
                }
                // Network-level and server-reported failures both end in listFailed, so both
                // follow the same paging rollback.
                listFailed()
            }

            override fun onSuccess(data: String, total: Int) {
                try {
                    if (proDialog.isShowing) {
                        proDialog.dismiss()
                    }
                    val jsonarray: JSONArray
                    try {
                        // 分页数
                        totalPages = if(total%PAGE_SIZE>0){
                            total / PAGE_SIZE +1
                        }else{
                            total / PAGE_SIZE
                        }
                        jsonarray = JSONArray(data)
                    }catch (e:Exception){
                        e.printStackTrace()
                        // If the JSON cannot be parsed, this shows an error and returns after the
                        // dialog is dismissed, and the list keeps its previous contents.
                        findViewById<PullToRefreshView>(R.id.pull_refreshview).onHeaderRefreshComplete()
                        findViewById<PullToRefreshView>(R.id.pull_refreshview).onFooterRefreshComplete()
                        if (pageindex > 1) {
                            pageindex--
                        }
                        DialogUtils.showErrorMessage(this@OperatorOrderActivity,"")
                        return
                    }
                    try {
                        // The empty tip is used only for an empty first page. An empty later page
                        // falls through to the else branch, which appends nothing and refreshes
                        // the adapter.
                        if(jsonarray.length()==0 && pageindex == 1){
                            misNoWorkOrData(NO_CAR_DATA,"亲，没有查询到您要的接驾订单")
                            // The refresh view is hidden so the empty tip shows in its place.
                            val ll_no_order = findViewById<LinearLayout>(R.id.pull_refreshview)
                            ll_no_order.visibility = android.view.View.GONE
                        }else{
                            val gson = Gson()
                            val listtype = object: TypeToken<List<PickUpOrder>>(){}.type
                            // The array is turned back into text so Gson can map it to PickUpOrder
                            // objects through the TypeToken. A null or empty result leaves the
                            // list cleared or unchanged.
                            val mList:List<PickUpOrder>? = gson.fromJson<List<PickUpOrder>>(jsonarray.toString(),listtype)
                            // The first successful response creates the adapter and attaches it to
                            // the ListView. Later responses only change the list and notify the
                            // adapter.
                            if(adapter==null){
                                pickUpOrderList.clear();
                                if(mList!=null && mList.isNotEmpty()){
                                    pickUpOrderList.addAll(mList)
                                }
                                adapter = OperatorAdapter(this@OperatorOrderActivity,pickUpOrderList)
                                findViewById<ListView>(R.id.listview_chartered).adapter = adapter
                            }else{
                                // Page 1, which is what a header refresh requests, replaces the
                                // list. Any later page appends to the rows already shown.
                                if(pageindex==1){
                                    pickUpOrderList.clear();
                                    if(mList!=null && mList.isNotEmpty()){
                                        pickUpOrderList.addAll(mList)
                                    }
                                }else{
                                    if(mList!=null && mList.isNotEmpty()){
                                        pickUpOrderList.addAll(mList)
                                    }
                                }
                                adapter!!.notifyDataSetChanged()
                            }
                            // With data present, any earlier empty or network tip is hidden and
                            // the refresh view is shown again.
                            misNoWorkOrData(HASNETWORK, null)
                            val ll_no_order = findViewById<LinearLayout>(R.id.pull_refreshview)
                            ll_no_order.visibility = android.view.View.VISIBLE
                        }
                        // Both refresh indicators are ended, because this same success path serves
                        // both header and footer pulls.
                        findViewById<PullToRefreshView>(R.id.pull_refreshview).onHeaderRefreshComplete()
                        findViewById<PullToRefreshView>(R.id.pull_refreshview).onFooterRefreshComplete()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    DialogUtils.showErrorMessage(this@OperatorOrderActivity,"")
                }
            }

            override fun onFailVolleyError(volleyError: String) {
                DialogUtils.showErrorMessage(this@OperatorOrderActivity, volleyError)
                if (proDialog.isShowing) {
                    proDialog.dismiss()
                }
                listFailed()
            }

        })
    }

    // A failed first page hides the list and shows the network tip. A failed later page keeps the
    // list and steps pageindex back, so the next pull asks for that page again.
    private fun listFailed() {
        // Only the footer indicator is ended here. onHeaderRefresh ends the header indicator
        // itself.
        findViewById<PullToRefreshView>(R.id.pull_refreshview).onFooterRefreshComplete()
        if (pageindex > 1) {
            pageindex--
        } else {
            misNoWorkOrData(NONETWORK, null)
            val ll_no_order = findViewById<LinearLayout>(R.id.pull_refreshview)
            ll_no_order.visibility = android.view.View.GONE
        }
    }


    /** 没有数据 或者网络问题 tip 的弹出  */
    fun misNoWorkOrData(flag: Int,msg:String?) {
        // The flag chooses which tip to show. NODATA uses the no-data image and falls back to a
        // default text when msg is empty. NONETWORK and HASNETWORK show or hide the network tip.
        // The remaining branches swap the image on network_pic. A flag with no branch leaves every
        // view as it is.
        if (flag == NODATA) {
            findViewById<android.view.View>(R.id.no_network_data).visibility = android.view.View.VISIBLE
            findViewById<ImageView>(R.id.network_pic).visibility = android.view.View.GONE
            findViewById<ImageView>(R.id.no_data_pic).visibility = android.view.View.VISIBLE
            if (StringUtils.isEmpty(msg)) {
                findViewById<TextView>(R.id.title_text).text = "暂无数据"
            } else
                findViewById<TextView>(R.id.title_text).text = msg
        } else if (flag == NONETWORK) {
            findViewById<android.view.View>(R.id.no_network_data).visibility = android.view.View.VISIBLE
            findViewById<ImageView>(R.id.network_pic).visibility = android.view.View.VISIBLE
            findViewById<ImageView>(R.id.no_data_pic).visibility = android.view.View.GONE

            findViewById<TextView>(R.id.title_text).text = "网络不给力，请稍后再试试吧"
        } else if (flag == HASNETWORK) {
            findViewById<android.view.View>(R.id.no_network_data).visibility = android.view.View.GONE
        } else if(flag==NO_ORDER_DATA){
            findViewById<android.view.View>(R.id.no_network_data).visibility = android.view.View.VISIBLE
            findViewById<ImageView>(R.id.network_pic).visibility = android.view.View.VISIBLE
            findViewById<ImageView>(R.id.no_data_pic).visibility = android.view.View.GONE
            // These branches change the image on network_pic itself, so a later NONETWORK call
            // shows whichever image was set last.
            findViewById<ImageView>(R.id.network_pic).setImageResource(R.drawable.no_order)

            findViewById<TextView>(R.id.title_text).text = "亲，没有查询到您要的订单"
        }else if(flag==NO_CARD_DATA){
            findViewById<android.view.View>(R.id.no_network_data).visibility = android.view.View.VISIBLE
            findViewById<ImageView>(R.id.network_pic).visibility = android.view.View.VISIBLE
            findViewById<ImageView>(R.id.no_data_pic).visibility = android.view.View.GONE

            findViewById<ImageView>(R.id.network_pic).setImageResource(R.drawable.no_embercar)
            findViewById<TextView>(R.id.title_text).text = "亲，您还没有可用会员卡"
        }else if(flag==NO_COUPON_DATA){
            findViewById<android.view.View>(R.id.no_network_data).visibility = android.view.View.VISIBLE
            findViewById<ImageView>(R.id.network_pic).visibility = android.view.View.VISIBLE
            findViewById<ImageView>(R.id.no_data_pic).visibility = android.view.View.GONE

            findViewById<ImageView>(R.id.network_pic).setImageResource(R.drawable.no_hotel)
            findViewById<TextView>(R.id.title_text).text = "亲，您还没有优惠券"
        }
        else if(flag==NO_APPROVING_DATA){
            findViewById<android.view.View>(R.id.no_network_data).visibility = android.view.View.VISIBLE
            findViewById<ImageView>(R.id.network_pic).visibility = android.view.View.VISIBLE
            findViewById<ImageView>(R.id.no_data_pic).visibility = android.view.View.GONE

            findViewById<ImageView>(R.id.network_pic).setImageResource(R.drawable.no_request_note)
            findViewById<TextView>(R.id.title_text).text = "亲，您还没有申请单哦"
        }
        else if(flag==NO_APPROVED_DATA){
            findViewById<android.view.View>(R.id.no_network_data).visibility = android.view.View.VISIBLE
            findViewById<ImageView>(R.id.network_pic).visibility = android.view.View.VISIBLE
            findViewById<ImageView>(R.id.no_data_pic).visibility = android.view.View.GONE

            findViewById<ImageView>(R.id.network_pic).setImageResource(R.drawable.no_hotel)
            findViewById<TextView>(R.id.title_text).text = "亲，您还没有审批单哦"
        }

    }

    /**
     * requestCode and resultCode are not checked, so a return from any of the three screens is
     * handled the same way.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-empty deviceName means fresh values have been stored since getOrderDetail cleared
        // it. Only then are the status, driver and price of the tapped row replaced.
        if(NimApplication.getInstance().infoManager.deviceName!=null&&NimApplication.getInstance().infoManager.deviceName!=""){
            // The new status comes from infoManager's nightCount field.
            pickUpOrderList[mPosition].orderStatus = NimApplication.getInstance().infoManager.nightCount
            pickUpOrderList[mPosition].driverName = NimApplication.getInstance().infoManager.deviceName
            pickUpOrderList[mPosition].price = NimApplication.getInstance().infoManager.price
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears deviceName so that values left in infoManager do not carry over to a later screen
        // that reads it.
        NimApplication.getInstance().infoManager.deviceName = ""
    }

    override fun onFooterRefresh(view: PullToRefreshView?) {

        // For example, with totalPages 3, pulls on pages 1 and 2 load the next page, and a pull on
        // page 3 only ends the footer and shows the message that everything is loaded.
        if (pageindex < totalPages) {
            pageindex++
            loadData()
        } else {
            findViewById<PullToRefreshView>(R.id.pull_refreshview).onFooterRefreshComplete()
            DialogUtils.showErrorMessage(this, "订单已加载完毕！")
        }
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // A header pull always goes back to the first page, which makes the success path replace
        // the list instead of appending to it.
        pageindex = 1
        loadData()
        // Ends the header indicator right after loadData returns, without waiting for the
        // request's callbacks.
        findViewById<PullToRefreshView>(R.id.pull_refreshview).onHeaderRefreshComplete()
    }

    override fun onStart() {
        super.onStart()
    }

}
