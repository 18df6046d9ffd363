/*
 * Shows a paged list of pick-up orders fetched from the server, with pull-down to reload and
 * pull-up to load more. initData starts the first load of page 1. Each loadData call sends the
 * user credentials with PAGE_SIZE and pageindex. On success, onSuccess either replaces
 * pickUpOrderList (page 1) or appends to it. A failure steps pageindex back, through listFailed or
 * the parse catch. The adapter is built once around pickUpOrderList, and later loads change that
 * same list and call notifyDataSetChanged. Tapping a row opens the detail screen, and on return
 * the values it left in the shared infoManager are copied into the tapped row.
 */
package com.jaldavan.activities.pick_up_car

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.jaldavan.NimApplication
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.adapter.PickUpOrdersListAdapter
import com.jaldavan.activities.pick_up_car.bean.PickUpOrder
import com.jaldavan.global.Constant
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.main.activity.MainTabFrame
import com.jaldavan.utils.DateUtils
import com.jaldavan.utils.DialogUtils
import com.jaldavan.utils.HttpRequestUtils
import com.jaldavan.widget.PullToRefreshView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import datetime.util.StringUtils
import kotlinx.android.synthetic.main.activity_pick_up_order.*
import org.json.JSONArray
import java.util.Date
import java.util.HashMap

class PickUpOrderActivity : BaseVMActivity(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Set from the server's total in onSuccess and 0 until the first success, so onFooterRefresh
     * loads no further page before then.
     */
    private var totalPages : Int = 0
    /**
     * This same instance is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private var pickUpOrderList : ArrayList<PickUpOrder> = ArrayList<PickUpOrder>()
    private val PAGE_SIZE = 10
    /**
     * 1-based page to request; onFooterRefresh raises it, onHeaderRefresh resets it to 1, and
     * failures step it back.
     */
    private var pageindex = 1
    private var isDownPull: Boolean = false
    private var adapter: PickUpOrdersListAdapter? = null
    /**
     * Row index of the last tapped order; onActivityResult writes the returned values into this
     * row.
     */
    private var clickPosition = 0
    /**
     * Gates showing the progress dialog in loadData; initView sets it and nothing in this class
     * clears it.
     */
    var isFirstIn = false
    /**
     * Replaced on every loadData call, so the callbacks dismiss whichever dialog is current when
     * they run.
     */
    lateinit var proDialog: ProgressDialog

    override fun getLayoutId(): Int {
        return R.layout.activity_pick_up_order
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadData()
    }

    override fun initViewModels() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        isFirstIn = true
        tv_title.text = "订单"
        iv_right.setImageResource(R.drawable.title_home_white_icon)
        iv_right.visibility = View.VISIBLE
        // The home button opens MainTabFrame and closes this screen.
        iv_right.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                val intent = Intent(this@PickUpOrderActivity, MainTabFrame::class.java)
                startActivity(intent)
                finish()
            }
        })
        iv_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })
        pull_refreshview.setOnHeaderRefreshListener(this)
        pull_refreshview.setOnFooterRefreshListener(this)
        // Sets the header label from the current time formatted as MM-dd HH:mm, then calls the
        // no-argument completion.
        pull_refreshview.onHeaderRefreshComplete("最近更新:" + DateUtils.formatDate(
                "MM-dd HH:mm", Date()))
        pull_refreshview.onHeaderRefreshComplete()


        listview_pick_up.setOnItemClickListener(object:AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes pickUpOrderList directly, which matches the rows shown because
                // the adapter holds that same list.
                val pickUpOrder = pickUpOrderList.get(position)
                clickPosition = position;
                // Clearing deviceName first means onActivityResult patches the row only if the
                // detail screen sets a new non-empty value.
                NimApplication.getInstance().infoManager.deviceName = ""
                val intent = Intent(this@PickUpOrderActivity, PickUpOrderDetailActivity::class.java)
                intent.putExtra("orderGuid", pickUpOrder.orderGuid)
                intent.putExtra("orderType", pickUpOrder.orderTypeId)
                intent.putExtra("orderState", pickUpOrder.orderStatus)
                // onActivityResult checks neither this request code nor the result code.
                startActivityForResult(intent, 2000)
            }
        })
    }

    fun loadData() {
        proDialog = DialogUtils.createProgressDialog(this, "正在请求订单信息...")
        if (this.isFirstIn) {
            proDialog.show()
        }
        // Paging values go out as strings; the credentials come from Constant.
        val params = HashMap<String, Any>()
        params["UserID"] = Constant.userID
        params["UserToken"] = Constant.userToken
        params["ApiVersion"] = Constant.APICODE
        params["PageSize"] = PAGE_SIZE.toString()
        params["PageIndex"] = this.pageindex.toString()

        // The URL is looked up by key and the request goes through requestEncrypted; exactly one
        // of the callbacks below handles the outcome.
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl("pick_up_get_order_list"), params, object :
                HttpRequestUtils.RequestCallback {
            // A server-side failure is handled by listFailed, whatever reason was returned.
            override fun onFail(resultCode: String, data: String, reason: String) {
                DialogUtils.showErrorMessage(this@PickUpOrderActivity,  reason )
                if (proDialog.isShowing) {
                    proDialog.dismiss()
                }
                listFailed()
            }

            // A transport error is handled the same way as a server failure.
            override fun onFailVolleyError( volleyError: String) {
                DialogUtils.showErrorMessage(this@PickUpOrderActivity,  volleyError )
                if (proDialog.isShowing) {
                    proDialog.dismiss()
                }
                listFailed()
            }

            override fun onSuccess(data: String, total: Int) {
                try {
                    if (proDialog.isShowing) {
                        proDialog.dismiss()
                    }
                    try {
                        // Rounds up. For example, total 23 gives 23 / 10 = 2, plus 1 for the
                        // remainder 3, so 3 pages; total 20 gives exactly 2. Total 0 gives 0
                        // pages.
                        if (total % PAGE_SIZE > 0)
                            totalPages = total / PAGE_SIZE + 1
                        else
                            totalPages = total / PAGE_SIZE
                        val jsonArray = JSONArray(data)
                        // Only an empty first page shows the no-data placeholder. An empty later
                        // page goes to the else branch, appends nothing and leaves the list as it
                        // was.
                        if (jsonArray.length() == 0 && pageindex == 1) {
                            this@PickUpOrderActivity.misNoWorkOrData(NO_CAR_DATA, "亲，没有查询到您要的接驾订单")
                            this@PickUpOrderActivity.pull_refreshview.visibility = View.GONE
                        } else {
                            val pickUpOrders = Gson().fromJson<List<PickUpOrder>>(jsonArray.toString(), object :
                                    TypeToken<List<PickUpOrder>>() {

                            }.type)
                            // The first successful parse builds the adapter around
                            // pickUpOrderList; every later response changes the list in place.
                            if (adapter == null) {
                                pickUpOrderList.clear()
                                if (pickUpOrders != null && !pickUpOrders.isEmpty()) {
                                    pickUpOrderList.addAll(pickUpOrders)
                                }
                                adapter = PickUpOrdersListAdapter(this@PickUpOrderActivity, pickUpOrderList)
                                listview_pick_up.adapter = (adapter)
                            } else {
                                // Page 1 replaces the rows, as after a pull-down, while later
                                // pages are added after the existing rows.
                                if (pageindex == 1) {
                                    pickUpOrderList.clear()
                                    if (pickUpOrders != null && !pickUpOrders.isEmpty()) {
                                        pickUpOrderList.addAll(pickUpOrders)
                                    }
                                } else {
                                    if (pickUpOrders != null && !pickUpOrders.isEmpty()) {
                                        pickUpOrderList.addAll(pickUpOrders)
                                    }
                                }
                                adapter!!.notifyDataSetChanged()
                            }
                            // Hides the placeholder and shows the list again, undoing an earlier
                            // empty or failed state.
                            this@PickUpOrderActivity.misNoWorkOrData(HASNETWORK, null)
                            this@PickUpOrderActivity.pull_refreshview.visibility = View.VISIBLE
                        }
                        pull_refreshview.onHeaderRefreshComplete()
                        pull_refreshview.onFooterRefreshComplete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        pull_refreshview.onHeaderRefreshComplete()
                        pull_refreshview.onFooterRefreshComplete()
                        if (pageindex > 1) {
                            pageindex--
                        }
                        DialogUtils.showErrorMessage(this@PickUpOrderActivity,  "" )
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    DialogUtils.showErrorMessage(this@PickUpOrderActivity,  "" )
                }

            }

        })
    }

    /**
     * Flags compared in misNoWorkOrData; only their values matter there.
     */
    protected val NODATA = 258
    protected val HASNETWORK = 256
    // A failed first page hides the list and shows the no-network view with its fixed message. A
    // failed later page keeps the list and steps pageindex back, so the next pull asks for that page
    // again.
    private fun listFailed() {
        pull_refreshview.onFooterRefreshComplete()
        if (pageindex > 1) {
            pageindex--
        } else {
            misNoWorkOrData(NONETWORK, null)
            pull_refreshview.visibility = View.GONE
        }
    }

    protected val NONETWORK = 257
    protected val NO_FLIGHT_DATA = 65556
    protected val NO_HOTEL_DATA = 65557
    protected val NO_TRAIN_DATA = 65558
    protected val NO_CAR_DATA = 65559
    protected val NO_ORDER_DATA = 65560
    protected val NO_COUPON_DATA = 65561
    protected val NO_CARD_DATA = 65568
    protected val NO_APPROVING_DATA = 65569
    protected val NO_APPROVED_DATA = 65570

    /**
     * Each flag picks which of no_network_data, network_pic and no_data_pic are visible, plus the
     * title_text and image. A flag matching no branch changes nothing. Only NODATA and NO_CAR_DATA
     * use word, falling back to a fixed text when it is null or empty.
     */
    fun misNoWorkOrData(flag: Int, word: String?) {
        if (flag == NODATA) {
            this@PickUpOrderActivity.no_network_data.visibility = View.VISIBLE
            this@PickUpOrderActivity.network_pic.visibility = View.GONE
            this@PickUpOrderActivity.no_data_pic.visibility = View.VISIBLE
            if (StringUtils.isEmpty(word)) {
                this@PickUpOrderActivity.title_text.text = "暂无数据"
            } else {
                this@PickUpOrderActivity.title_text.text = word
            }
        } else if (flag == NONETWORK) {
            this@PickUpOrderActivity.no_network_data.visibility = View.VISIBLE
            this@PickUpOrderActivity.network_pic.visibility = View.VISIBLE
            this@PickUpOrderActivity.no_data_pic.visibility = View.GONE
            this@PickUpOrderActivity.title_text.text = "网络不给力，请稍后再试试吧"
        } else if (flag == HASNETWORK) {
            // Hides only the container; the inner views and text keep their last state for the
            // next time it is shown.
            this@PickUpOrderActivity.no_network_data.visibility = View.GONE
        } else if (flag == NO_HOTEL_DATA) {
            this@PickUpOrderActivity.no_network_data.visibility = View.VISIBLE
            this@PickUpOrderActivity.network_pic.visibility = View.VISIBLE
            this@PickUpOrderActivity.no_data_pic.visibility = View.GONE
            this@PickUpOrderActivity.network_pic.setImageResource(R.drawable.no_hotel)
            this@PickUpOrderActivity.title_text.text = "亲，没有查询到您要的酒店"
        } else if (flag == NO_FLIGHT_DATA) {
            this@PickUpOrderActivity.no_network_data.visibility = View.VISIBLE
            this@PickUpOrderActivity.network_pic.visibility = View.VISIBLE
            this@PickUpOrderActivity.no_data_pic.visibility = View.GONE
            this@PickUpOrderActivity.network_pic.setImageResource(R.drawable.no_ticket)
            this@PickUpOrderActivity.title_text.text = "亲，没有查询到您要的航班"
        } else if (flag == NO_TRAIN_DATA) {
            this@PickUpOrderActivity.no_network_data.visibility = View.VISIBLE
            this@PickUpOrderActivity.network_pic.visibility = View.VISIBLE
            this@PickUpOrderActivity.no_data_pic.visibility = View.GONE
            this@PickUpOrderActivity.network_pic.setImageResource(R.drawable.no_train)
            this@PickUpOrderActivity.title_text.text = "亲，没有查询到您要的车次"
        } else if (flag == NO_CAR_DATA) {
            this@PickUpOrderActivity.no_network_data.visibility = View.VISIBLE
            this@PickUpOrderActivity.network_pic.visibility = View.VISIBLE
            this@PickUpOrderActivity.no_data_pic.visibility = View.GONE
            this@PickUpOrderActivity.network_pic.setImageResource(R.drawable.no_car)
            if (StringUtils.isEmpty(word)) {
                this@PickUpOrderActivity.title_text.text = "亲，没有查询到您要的专车订单"
            } else {
                this@PickUpOrderActivity.title_text.text = word
            }

        } else if (flag == NO_ORDER_DATA) {
            this@PickUpOrderActivity.no_network_data.visibility = View.VISIBLE
            this@PickUpOrderActivity.network_pic.visibility = View.VISIBLE
            this@PickUpOrderActivity.no_data_pic.visibility = View.GONE
            this@PickUpOrderActivity.network_pic.setImageResource(R.drawable.no_order)
            this@PickUpOrderActivity.title_text.text = "亲，没有查询到您要的订单"
        } else if (flag == NO_CARD_DATA) {
            this@PickUpOrderActivity.no_network_data.visibility = View.VISIBLE
            this@PickUpOrderActivity.network_pic.visibility = View.VISIBLE
            this@PickUpOrderActivity.no_data_pic.visibility = View.GONE
            this@PickUpOrderActivity.network_pic.setImageResource(R.drawable.no_embercar)
            this@PickUpOrderActivity.title_text.text = "亲，您还没有可用会员卡"
        } else if (flag == NO_COUPON_DATA) {
            this@PickUpOrderActivity.no_network_data.visibility = View.VISIBLE
            this@PickUpOrderActivity.network_pic.visibility = View.VISIBLE
            this@PickUpOrderActivity.no_data_pic.visibility = View.GONE
            this@PickUpOrderActivity.network_pic.setImageResource(R.drawable.no_hotel)
            this@PickUpOrderActivity.title_text.text = "亲，您还没有优惠券"
        } else if (flag == NO_APPROVING_DATA) {
            this@PickUpOrderActivity.no_network_data.visibility = View.VISIBLE
            this@PickUpOrderActivity.network_pic.visibility = View.VISIBLE
            this@PickUpOrderActivity.no_data_pic.visibility = View.GONE
            this@PickUpOrderActivity.network_pic.setImageResource(R.drawable.no_request_note)
            this@PickUpOrderActivity.title_text.text = "亲，您还没有申请单哦"
        } else if (flag == NO_APPROVED_DATA) {
            this@PickUpOrderActivity.no_network_data.visibility = View.VISIBLE
            this@PickUpOrderActivity.network_pic.visibility = View.VISIBLE
            this@PickUpOrderActivity.no_data_pic.visibility = View.GONE
            this@PickUpOrderActivity.network_pic.setImageResource(R.drawable.no_hotel)
            this@PickUpOrderActivity.title_text.text = "亲，您还没有审批单哦"
        }
    }

    /**
     * The detail screen passes its result back through infoManager rather than the Intent. A
     * non-empty deviceName marks a change, and nightCount, deviceName and price are then copied
     * into orderStatus, driverName and price of the row at clickPosition. If clickPosition is
     * beyond the list size, get throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (NimApplication.getInstance().infoManager.deviceName != null && NimApplication.getInstance().infoManager.deviceName != "") {
            pickUpOrderList.get(clickPosition).orderStatus = (NimApplication.getInstance().infoManager.nightCount)
            pickUpOrderList.get(clickPosition).driverName = (NimApplication.getInstance().infoManager.deviceName)
            pickUpOrderList.get(clickPosition).price = (NimApplication.getInstance().infoManager.price)
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
        }
    }
    /**
     * Clears deviceName so that no value from this screen's detail visits stays in infoManager
     * after it closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        NimApplication.getInstance().infoManager.setDeviceName("")
    }

    /**
     * Loads the next page only while pages remain. For example, with totalPages 3 and pageindex 2
     * it requests page 3; at pageindex 3 it closes the footer and shows a notice instead. Before
     * any success totalPages is 0, so it always takes the notice branch.
     */
    override fun onFooterRefresh(view: PullToRefreshView?) {
        if (pageindex < totalPages) {
            pageindex++
            loadData()
        }else {
            pull_refreshview.onFooterRefreshComplete()
            DialogUtils.showErrorMessage(this, "订单已加载完毕！" )
        }
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Resets to page 1 so onSuccess replaces the rows rather than appending.
        pageindex = 1
        loadData()
        // Runs right after loadData returns, not after the response; onSuccess closes the header
        // again when the data arrives.
        pull_refreshview.onHeaderRefreshComplete()
    }
}
