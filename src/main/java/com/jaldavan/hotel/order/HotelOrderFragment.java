/*
 * Shows a paged hotel order list for one order status inside a lazily loaded fragment. onCreate
 * turns the "type" argument into the status sent to the server. onViewCreated binds the views and
 * creates an adapter over the shared orderList. It also wires pull-down refresh to reload page 1,
 * pull-up to load the next page, and item taps to open the order detail. fetchData calls
 * loadOrders, which posts the page request. Its callbacks fill orderList, end the matching refresh
 * and switch to the empty or network-error view. pageNo is shared by all of these: the listeners
 * set it before a request and the failure callbacks roll it back.
 */
package com.jaldavan.hotel.order;

import app.http.ApiClient;
import app.http.HttpCallback;
import app.ui.dialog.WaitDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daldavel.commonlib.base.fragment.LazyFragment;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.adapters.HotelOrderAdapter;
import com.jaldavan.entity.HotelOrderList;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店订单 Fragment
 *
 */

public class HotelOrderFragment extends LazyFragment {

    /**
     * 选择的订单状态
     */
    private int orderStatus = 1;

    /**
     * Sent as PageSize on every request; pages are counted from 1.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Apart from STATUS_ALL, the status values are distinct powers of two. After the mapping in
     * onCreate, only 0, 1, 4 or 8 are ever sent.
     */
    public final static int STATUS_ALL = 0;
    public final static int STATUS_UNPAID = 1;
    public final static int STATUS_PAID = 2;
    public final static int STATUS_CONFIRMED = 4;
    public final static int STATUS_FINISHED = 8;
    public final static int STATUS_CANCELLED = 16;
    public final static int STATUS_REFUNDING = 32;
    public final static int STATUS_REFUNDED = 64;

    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_SPECIAL = 1;
    public final static int TYPE_URGENT = 2;
    public final static int TYPE_OTHER = 4;

    /**
     * Holds the page being requested. The footer listener increments it before calling loadOrders,
     * and the failure callbacks decrement it again, so after a failed pull-up it still names the
     * last page that loaded.
     */
    private int pageNo = 1;
    private PullToRefreshView pullToRefreshView;
    private ListView orderListView;
    private ImageView iv_empty;
    private ImageView iv_error;
    private TextView tv_error;
    private View layout_error;
    /**
     * The adapter wraps this same list, so loadOrders changes it in place and then calls
     * notifyDataSetChanged instead of handing over a new list.
     */
    List<HotelOrderList> orderList = new ArrayList<>();
    HotelOrderAdapter orderAdapter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void fetchData() {
        loadOrders();
    }

    @Override
    public boolean prepareFetchData() {
        return super.prepareFetchData(true);
    }

    /**
     * 加载订单列表
     */
    public void loadOrders() {
        // Every callback below dismisses this dialog first, so it closes on success, on server
        // failure and on network failure alike.
        WaitDialog.showLoading(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("PageSize", PAGE_SIZE);

        params.put("PageNo", pageNo);

        // This is the value after the remapping in onCreate, not the raw "type" argument.
        params.put("OrderStatus", orderStatus);

        params.put("CompanyId", Constant.companyGuid);

        String url = GetLoadUrl.getUrl(GetLoadUrl.HOTEL_ORDER_LIST);
        RequestParams requestParams = ApiClient.createTaggedParams(mContext, url, params);
        ApiClient.getInstance().execute(requestParams, new HttpCallback() {
            @Override
            public void onFail(String failCode, String failMessage, String respStr) {
                WaitDialog.dismissLoading();
                // A failure on the first page ends the header refresh and shows the empty view. On
                // later pages the footer refresh ends and the page number steps back, so loaded
                // orders stay visible.
                if (1 == pageNo) {
                    pullToRefreshView.onHeaderRefreshComplete();
                    showEmptyView();
                } else {
                    pageNo -= 1;
                    pullToRefreshView.onFooterRefreshComplete();
                }
                HttpErrorHandler.showToast(mContext, respStr);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                // A network failure on page 1 shows the network-error view rather than the empty
                // view. On later pages no error view appears; HttpErrorHandler reports the
                // exception instead.
                if (1 == pageNo) {
                    pullToRefreshView.onHeaderRefreshComplete();
                    showNetworkError();
                } else {
                    pageNo -= 1;
                    pullToRefreshView.onFooterRefreshComplete();
                    HttpErrorHandler.handleError(mContext, e);
                }

            }

            @Override
            public void onSuccess(String resultData, String message) {
                WaitDialog.dismissLoading();
                // May return null or an empty list; both are handled at the null check below.
                List<HotelOrderList> list = GsonUtils.parseList(resultData, HotelOrderList.class);
                if (1 == pageNo) {
                    // Page 1 replaces the list and later pages append. For example, if page 1
                    // returns 10 orders and a pull-up to page 2 returns 4, orderList holds 14.
                    orderList.clear();
                    pullToRefreshView.onHeaderRefreshComplete();
                } else {
                    pullToRefreshView.onFooterRefreshComplete();
                }
                if (null != list && !list.isEmpty()) {
                    orderList.addAll(list);
                }
                // Runs even when nothing was added, so a refresh that cleared the list is redrawn.
                orderAdapter.notifyDataSetChanged();

                // Only an empty total list triggers the empty view. A later page that returns
                // nothing leaves the orders already loaded on screen.
                if (orderList.isEmpty()) {
                    showEmptyView();
                }
            }
        });
    }

    /**
     * Hides the whole pull-to-refresh list and shows the shared error layout with its empty-order
     * image and message.
     */
    public void showEmptyView() {
        pullToRefreshView.setVisibility(View.GONE);
        layout_error.setVisibility(View.VISIBLE);
        iv_empty.setVisibility(View.VISIBLE);
        iv_error.setVisibility(View.GONE);
        iv_empty.setImageResource(R.drawable.no_order);
        tv_error.setText("亲，没有查询到您要的订单");
    }

    /**
     * Uses the same layout_error container as showEmptyView but swaps which image shows and leaves
     * the image resource unchanged.
     */
    public void showNetworkError() {
        pullToRefreshView.setVisibility(View.GONE);
        layout_error.setVisibility(View.VISIBLE);
        iv_empty.setVisibility(View.GONE);
        iv_error.setVisibility(View.VISIBLE);
        tv_error.setText("网络不给力，请稍后再试试吧");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 (STATUS_ALL) when "type" is missing.
        orderStatus = getArguments().getInt("type");

        // Maps the argument onto the status code. For example, 2 becomes STATUS_CONFIRMED (4) and
        // 3 becomes STATUS_FINISHED (8), while 0 and 1 pass through unchanged.
        if (orderStatus == STATUS_PAID) {
            orderStatus = STATUS_CONFIRMED;
        }
        if (orderStatus == 3) {
            orderStatus = STATUS_FINISHED;
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        orderListView = (ListView) view.findViewById(R.id.lst_order);
        layout_error = view.findViewById(R.id.layout_error);
        iv_empty = (ImageView) view.findViewById(R.id.iv_empty);
        iv_error = (ImageView) view.findViewById(R.id.iv_error);
        tv_error = (TextView) view.findViewById(R.id.tv_error);
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.ptr_view);
        // Resets paging whenever the view is rebuilt, so a recreated view starts again from page
        // 1.
        pageNo = 1;

        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Pull-down always restarts at page 1, which makes onSuccess clear the list before
                // adding.
                pageNo = 1;
                loadOrders();
            }
        });

        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Advanced before the request; onFail and onNetFail subtract 1 again if it fails.
                pageNo += 1;
                loadOrders();
            }
        });

        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Reads the order through the adapter's list and passes its id under the "id"
                // extra to the detail screen, using request code 18.
                intent.putExtra("id", ((HotelOrderList) orderAdapter.getOrderList().get(position)).getId());
                intent.setClass(mContext, HotelOrderDetailActivity.class);
                startActivityForResult(intent, 18);
            }
        });

        // Created after onCreate's remapping, so it receives the final status. onSuccess calls
        // notifyDataSetChanged on this field, so it has to be set before a request completes.
        orderAdapter = new HotelOrderAdapter(mContext, orderList, orderStatus);
        orderListView.setAdapter(orderAdapter);

        // Sets the header's last-updated label to the current time formatted as MM-dd HH:mm.
        pullToRefreshView.onHeaderRefreshComplete("最近更新:" + DateUtils.formatDate("MM-dd HH:mm", new Date()));
    }
}
