/*
 * Shows a paged, pull-to-refresh list of flight ordering-policy records and opens a detail screen
 * for a tapped row. getModals posts a request for one page. On success it replaces oldList for
 * page 1 or appends to it for later pages, then refreshes the adapter built over oldList.
 * showOtherView swaps the list for a no-data or no-network view whenever oldList is empty. A
 * header pull resets page to 1 and a footer pull advances it, and all three callbacks end both
 * refresh animations. The callbacks use the views and adapter that onViewCreated sets up.
 */
package com.jaldavan.activities.orderpolicy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.daldavel.commonlib.base.fragment.LazyFragment;
import com.daldavel.commonlib.util.HttpUtils;
import com.jaldavan.activities.R;
import com.jaldavan.adapters.orderingpolicy.OrderingFlightAdapter;
import com.jaldavan.entity.orderingpolicy.FlightOrderingPolicy;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.ui.ProgressDialogHelper;
import com.jaldavan.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FlightOrderingPolicyFragment extends LazyFragment {
    ListView listView;

    PullToRefreshView pullToRefreshView;
    private View viewNoData;
    private View viewNoNetWorkData;


    /**
     * Null until onViewCreated builds it over oldList.
     */
    OrderingFlightAdapter orderingFlightAdapter = null;


    /**
     * Page most recently requested. Footer pulls raise it before the request is sent, and failed
     * requests roll it back.
     */
    private int page = 1;
    /**
     * 原始数据
     */
    private List<FlightOrderingPolicy> oldList = new ArrayList<FlightOrderingPolicy>();


    /**
     * The fragment gets an empty arguments Bundle, and nothing in this class reads it.
     */
    public static Fragment newInstance() {
        Fragment fragment = new FlightOrderingPolicyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 处理无数据和无网络
     */
    private void showOtherView() {
        // With no rows, the list area is hidden and the empty view is chosen by connectivity:
        // no-data if the network is connected, no-network if it is not.
        if (oldList.isEmpty()) {
            pullToRefreshView.setVisibility(View.GONE);
            if (HttpUtils.isNetworkConnected(mContext)) {
                viewNoData.setVisibility(View.VISIBLE);
                viewNoNetWorkData.setVisibility(View.GONE);
            } else {
                viewNoNetWorkData.setVisibility(View.VISIBLE);
                viewNoData.setVisibility(View.GONE);
            }
        } else {
            pullToRefreshView.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewNoNetWorkData.setVisibility(View.GONE);
        }
    }

    @Override
    public void fetchData() {
        // Requests whatever page is current, which is 1 until a footer or header pull changes it.
        getModals(page);
    }

    //获取超标申请的数据
    public void getModals(final int pageNum) {
        // The loading dialog shown here is dismissed at the start of each of the three callbacks
        // below. The page size is fixed at 10 and is sent as a string.
        ProgressDialogHelper.showLoading(mContext, "正在加载请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("ReqType", 2);
        map.put("BusinessType", 1);
        map.put("PageSize", "10");
        map.put("PageNo", pageNum);
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl(GetLoadUrl.GET_HOTEL_ORDERING_POLICY), map, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onFail(String code, String status, String message) {
                showOtherView();
                ProgressDialogHelper.dismissLoading();
                pullToRefreshView.onFooterRefreshComplete();
                pullToRefreshView.onHeaderRefreshComplete();
                DialogUtils.showErrorMessage(mContext, message);
                // Undoes the footer pull's increment so the next pull retries the same page. For
                // example, a failed request for page 3 resets page to 2, and the next pull asks
                // for 3 again. The page == pageNum check skips the rollback when a header refresh
                // has since reset page to 1.
                if (pageNum > 1 && page == pageNum) {
                    page = pageNum - 1;
                }
            }

            @Override
            public void onFailVolleyError(String error) {
                showOtherView();
                ProgressDialogHelper.dismissLoading();
                pullToRefreshView.onFooterRefreshComplete();
                pullToRefreshView.onHeaderRefreshComplete();
                DialogUtils.showErrorMessage(mContext, error);
                if (pageNum > 1 && page == pageNum) {
                    page = pageNum - 1;
                }
            }

            @Override
            public void onSuccess(String response, int flag) {
                ProgressDialogHelper.dismissLoading();
                try {
                    // Both the list and the badge count are read before oldList is touched. A
                    // malformed response therefore goes to the catch block and leaves the existing
                    // rows in place.
                    List<FlightOrderingPolicy> tempList = JSON.parseArray(new JSONObject(response).getString("FlightList"), FlightOrderingPolicy.class);
                    ((OrderingPolicyActivity) mContext).setBadgeNum(new JSONObject(response).getInt("FlightUnTotalCount"));
                    // Page 1 replaces the rows, and later pages append to them. A null or empty
                    // page adds nothing, so the empty view appears only when no earlier rows
                    // exist.
                    if (pageNum == 1) {
                        oldList.clear();
                    }
                    if (tempList != null && !tempList.isEmpty()) {
                        oldList.addAll(tempList);
                    }
                    showOtherView();
                    // The callback's flag is handed to the adapter as its total count.
                    orderingFlightAdapter.setTotalCount(flag);
                    orderingFlightAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    showOtherView();
                    e.printStackTrace();
                }
                pullToRefreshView.onFooterRefreshComplete();
                pullToRefreshView.onHeaderRefreshComplete();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_policy;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(R.id.listview_order_policy);
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pulltorefreshview);
        viewNoData = view.findViewById(R.id.layout_no_data);
        viewNoNetWorkData = view.findViewById(R.id.layout_no_network);


        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Advances before requesting. If the request fails, the failure callbacks step the
                // page back.
                page += 1;
                getModals(page);
            }
        });
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A header pull always restarts at page 1, and the success callback then clears
                // the old rows.
                page = 1;
                getModals(page);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, FlightOrderingPolicyDetailActivity.class);
                // position indexes the adapter's list. The OrderGuid goes out under the "id"
                // extra, which is the key the detail screens read.
                intent.putExtra("id", orderingFlightAdapter.getPolicies().get(position).getOrderGuid());
                startActivity(intent);
            }
        });

        // Built over oldList itself, so the success callback only has to change oldList and call
        // notifyDataSetChanged.
        orderingFlightAdapter = new OrderingFlightAdapter(getActivity(), oldList);
        listView.setAdapter(orderingFlightAdapter);
    }

}
