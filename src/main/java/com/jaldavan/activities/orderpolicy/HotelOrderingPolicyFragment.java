/*
 * Loads hotel ordering policies from the server one page at a time and shows them in a
 * pull-to-refresh list. When the list is empty, it shows a no-data or no-network view instead. The
 * header pull reloads page 1 and the footer pull appends the next page, and both go through
 * getModals. Each response is merged into oldList, which is the same list instance the adapter
 * draws from, so a notifyDataSetChanged is enough to update the screen. Each response also sends
 * the unhandled hotel count to the host OrderingPolicyActivity for its tab badge.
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
import com.jaldavan.adapters.orderingpolicy.OrderingHotelAdapter;
import com.jaldavan.entity.orderingpolicy.HotelOrderingPolicy;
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

public class HotelOrderingPolicyFragment extends LazyFragment {

    ListView listView;
    PullToRefreshView pullToRefreshView;
    private View viewNoData;
    private View viewNoNetWork;

    OrderingHotelAdapter orderingHotelAdapter = null;

    /**
     * Last page number requested, starting at 1; footer pulls advance it and header pulls reset
     * it.
     */
    private int page = 1;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never
     * replaced.
     */
    private List<HotelOrderingPolicy> oldList = new ArrayList<>();

    public HotelOrderingPolicyFragment() {
    }

    public static Fragment newInstance() {
        HotelOrderingPolicyFragment fragment = new HotelOrderingPolicyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 根据数据和网络状态切换显示的视图
     */
    private void showOtherView() {
        // An empty list hides the list entirely, and connectivity then decides which placeholder
        // explains why.
        if (oldList.isEmpty()) {
            pullToRefreshView.setVisibility(View.GONE);
            if (HttpUtils.isNetworkConnected(mContext)) {
                viewNoData.setVisibility(View.VISIBLE);
                viewNoNetWork.setVisibility(View.GONE);
            } else {
                viewNoNetWork.setVisibility(View.VISIBLE);
                viewNoData.setVisibility(View.GONE);
            }
        } else {
            pullToRefreshView.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewNoNetWork.setVisibility(View.GONE);
        }
    }

    @Override
    public void fetchData() {
        // Requests whatever page is current, so a later call continues from the last page rather
        // than restarting.
        getModals(this.page);
    }

    /**
     * 分页获取酒店单据
     */
    public void getModals(final int pageSize) {
        ProgressDialogHelper.showLoading(mContext, "正在加载请稍后...");

        Map<String, Object> para = new HashMap<String, Object>();

        para.put("ReqType", 2);
        para.put("BusinessType", 4);
        para.put("PageSize", "10");
        para.put("PageNo", pageSize);             //页数
        String url = GetLoadUrl.getUrl(GetLoadUrl.GET_HOTEL_ORDERING_POLICY);

        HttpRequestUtils.requestEncrypted(url, para, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onFail(String code, String status, String message) {
                // Rolls the counter back when the failed request was the latest footer page. For
                // example, with page 2 loaded, a pull sets page to 3; on failure it returns to 2,
                // so the next pull asks for 3 again. Page 1 is never rolled back.
                if (pageSize > 1 && pageSize == page) page = pageSize - 1;
                showOtherView();
                ProgressDialogHelper.dismissLoading();
                // Both indicators are completed because this method does not know which pull
                // started it.
                pullToRefreshView.onFooterRefreshComplete();
                pullToRefreshView.onHeaderRefreshComplete();
                DialogUtils.showErrorMessage(getActivity(), message);
            }

            @Override
            public void onFailVolleyError(String error) {
                if (pageSize > 1 && pageSize == page) page = pageSize - 1;
                showOtherView();
                ProgressDialogHelper.dismissLoading();
                pullToRefreshView.onFooterRefreshComplete();
                pullToRefreshView.onHeaderRefreshComplete();

                DialogUtils.showErrorMessage(mContext, error);
            }

            @Override
            public void onSuccess(String data, int timeMillis) {
                ProgressDialogHelper.dismissLoading();
                try {

                    // Parsing and the badge update both come before oldList is touched, so any
                    // exception here leaves the shown data unchanged.
                    List<HotelOrderingPolicy> list = JSON.parseArray(new JSONObject(data).getString("HotelList"), HotelOrderingPolicy.class);
                    ((OrderingPolicyActivity) mContext).setHotelBadgeNum(new JSONObject(data).getInt("HotelUnTotalCount"));

                    // Page 1 replaces the list and later pages append to it; an empty or missing
                    // HotelList adds nothing.
                    if (pageSize == 1) {
                        oldList.clear();
                    }
                    if (list != null && !list.isEmpty()) {
                        oldList.addAll(list);
                    }
                    showOtherView();
                    // Passes the callback's timeMillis through to the adapter before redrawing.
                    orderingHotelAdapter.setTotalPosition(timeMillis);
                    orderingHotelAdapter.notifyDataSetChanged();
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
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        listView = (ListView) v.findViewById(R.id.listview_order_policy);
        pullToRefreshView = (PullToRefreshView) v.findViewById(R.id.order_policy_pullToRefreshView);
        viewNoData = v.findViewById(R.id.layout_no_data);
        viewNoNetWork = v.findViewById(R.id.layout_network_error);

        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Advances first, so getModals and the failure rollback both see the new page
                // number.
                page = page + 1;

                getModals(page);
            }
        });
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                page = 1;
                getModals(page);
            }
        });
        //item 点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HotelOrderingPolicyDetailActivity.class);
                // The position indexes the adapter's policy list, and the detail screen receives
                // that item's order guid under "id".
                intent.putExtra("id", orderingHotelAdapter.getPolicies().get(position).getOrderGuid());
                startActivity(intent);
            }
        });

        // Created last in view setup; the request callbacks dereference this adapter, so data must
        // not be fetched before this point.
        orderingHotelAdapter= new OrderingHotelAdapter(oldList, mContext);
        listView.setAdapter(orderingHotelAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_policy;
    }
}
