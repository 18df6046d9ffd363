/*
 * Shows a paged, pull-to-refresh list of car orders in one of two modes set by the "type"
 * argument: DIDI_CAR lists ride-hailing orders through CarOrderAdapter, and any other value lists
 * own-car orders through OwnCarOrderAdapter. onStart, a header pull and any EmptyBean event reset
 * pageindex to 1 and call loadData; a footer pull moves to the next page while pages remain.
 * loadData replaces the shared backing list on page 1 or appends to it on later pages, then
 * notifies the adapter. A row tap goes through itemClick to an H5 page or a native detail screen.
 * The ride-hailing adapter's cancel callback runs cancelCheckOrder, which marks that row with
 * status 806.
 */
package com.jaldavan.activities.order.carorder;

import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.activities.order.BaseFragment;
import com.jaldavan.adapters.CarOrderAdapter;
import com.jaldavan.adapters.order.OwnCarOrderAdapter;
import com.jaldavan.car.CarH5Activity;
import com.jaldavan.car.CarTravelInfoActivity;
import com.jaldavan.car.bean.EmptyBean;
import com.jaldavan.entity.car.CarOrderFragmentItemModel;
import com.jaldavan.entity.car.OwnCarOrderItem;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.widget.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 专车订单
 */
public class CarOrderFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    /**
     * Argument key; onCreateView reads it into type, and a missing key yields 0, which loads the
     * own-car list.
     */
    public static final String TYPE = "type";
    /**
     * Only this value selects the ride-hailing list, URL and adapter; every other value, OWN_CAR
     * included, takes the own-car branches.
     */
    public static final int DIDI_CAR = 1;
    public static final int OWN_CAR = 2;
    /**
     * Sent as PageSize and used as the divisor when onSuccess derives totalPages.
     */
    private static final int PAGE_SIZE = 10;

    PullToRefreshView pull_refreshview;
    ListView listview_car;

    private CarOrderAdapter adapter;
    /**
     * Handed to CarOrderAdapter by reference and mutated in place, so notifyDataSetChanged sees
     * changes; cancelCheckOrder indexes it by list position.
     */
    private List<CarOrderFragmentItemModel> orderList = new ArrayList<>();
    /**
     * Replaced by each loadData and cancelCheckOrder call, so a callback dismisses whichever
     * dialog the field holds when it runs.
     */
    ProgressDialog proDialog;
    private List<OwnCarOrderItem> ownOrderList = new ArrayList<>();

    private OwnCarOrderAdapter ownAdapter;

    /**
     * Stays 0 until the first successful load, so a footer pull before then reports that all
     * orders are loaded.
     */
    private int totalPages = 0;

    /**
     * 1-based page number sent as PageIndex; a value of 1 also tells onSuccess to replace the list
     * rather than append.
     */
    private int pageindex = 1;
    private boolean isDownPull = false;
    /**
     * loadData shows its progress dialog only while this is true; onCreate sets it.
     */
    boolean isFirstIn;
    /**
     * Optional approval id from the arguments; when it is non-empty, loadData sends it as
     * ApprovalId.
     */
    String orderId;
    int type = 0;
    /**
     * Read once at construction; its role decides whether an amap order fetches its detail URL
     * from the server.
     */
    private UserInfo userInfo = UserInfo.obtainUserInfo();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so onEventUpData receives events only for that
        // span.
        EventBus.getDefault().register(this);
        isFirstIn = true;
    }

    /**
     * Stores only the type, so orderId stays null and the list is not filtered by approval.
     */
    public static Fragment newInstance(int type) {
        Fragment editorPicFragment = new CarOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        editorPicFragment.setArguments(bundle);
        return editorPicFragment;
    }

    /**
     * Also stores orderId under the same "orderId" key that onCreateView reads back.
     */
    public static Fragment newInstance(int type, String orderId) {
        Fragment editorPicFragment = new CarOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString("orderId", orderId);
        editorPicFragment.setArguments(bundle);
        return editorPicFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.car_orders_manage, null);
        initNoNetOrData(view);
        pull_refreshview = (PullToRefreshView) view.findViewById(R.id.pull_refreshview);
        listview_car = (ListView) view.findViewById(R.id.listview_car);
        pull_refreshview.setOnHeaderRefreshListener(this);
        pull_refreshview.setOnFooterRefreshListener(this);
        // The first call sets the header's last-updated label to the current time as MM-dd HH:mm;
        // the no-argument call then clears the refreshing state.
        pull_refreshview.onHeaderRefreshComplete("最近更新:" + DateUtils.formatDate("MM-dd HH:mm", new Date()));
        pull_refreshview.onHeaderRefreshComplete();
        // Cleared before reading, so a view rebuilt from arguments without an orderId does not
        // keep an earlier filter.
        orderId = null;
        type = getArguments().getInt(TYPE);
        try {
            orderId = getArguments().getString("orderId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        listview_car.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                itemClick(arg2);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EmptyBean posted on the default bus reloads page 1 on the main thread, whatever the
     * event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpData(EmptyBean giveUpTaskEvent) {
        pageindex = 1;
        loadData();
    }


    /**
     * Returns false for a null or empty url so callers can fall back to native screens. Statuses
     * 1, 2 and 4 open through launch with the use reason; every other status opens through start
     * with the url only.
     */
    private boolean jumpGaoDeH5(String url, String useReason, int status) {
        if (!TextUtils.isEmpty(url)) {
            if (1 == status || 2 == status || 4 == status) {
                CarH5Activity.launch(mContext, url, useReason);
            } else {
                CarH5Activity.start(mContext, url);
            }
            return true;
        }
        return false;
    }

    /**
     * 获取高德H5订单url
     */
    private void requestDetailUrl(String pk_GUId, final String useReason, final int status) {
        // Sends the order's guid as OrderId and hands the returned string to jumpGaoDeH5. The
        // loading dialog is dismissed on all three callbacks, and an empty result opens nothing.
        // bindLifecycle ties the call to this fragment.
        WaitDialog.showLoading(getActivity());
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("OrderId", pk_GUId);
        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl("getCarDetailUrl"), paramsMap);
        ApiClient.getInstance().bindLifecycle(this)
                .execute(params, new HttpCallback() {

                    @Override
                    public void onFail(String result, String returncode, String message) {
                        WaitDialog.dismissLoading();
                        HttpErrorHandler.showToast(mContext, message);
                    }

                    @Override
                    public void onSuccess(String result, String data) {
                        WaitDialog.dismissLoading();
                        jumpGaoDeH5(result, useReason, status);
                    }

                    @Override
                    public void onNetFail(HttpCallException exception) {
                        WaitDialog.dismissLoading();
                        HttpErrorHandler.handleError(mContext, exception);
                    }
                });
    }

    /**
     * position indexes the current adapter's list. For DIDI_CAR, status must parse as an int or this
     * throws. An amap order for role 4 or 1 fetches its URL from the server first. Otherwise the
     * order's own detail URL wins. Only after that does status choose a native screen.
     */
    public void itemClick(int position) {
        Intent intent = new Intent();
        if (type == DIDI_CAR) {
            CarOrderFragmentItemModel carOrderItem = adapter.getOrders().get(position);
            // Status drives both the H5 variant and the native screen choice below.
            int status = Integer.parseInt(carOrderItem.getStatus());
            int role = userInfo.getRole();
            String useReason = carOrderItem.getUseReason();
            if ("amap".equals(carOrderItem.getCarSupplier()) &&
                    (4 == role || 1 == role)) {
                requestDetailUrl(carOrderItem.getPk_Guid(), useReason, status);
                return;
            }
            if (jumpGaoDeH5(carOrderItem.getDetailUrl(), useReason, status)) return;
            // Statuses 0, 5, 6 and 7 open nothing. Above 800 the detail screen is
            // CarOrderDetailActivity, for example 806 as set by cancelCheckOrder. Any other value,
            // such as 3, opens CarOrderDetailsActivity.
            if (status == 0 || 5 == status || 6 == status || 7 == status)
                return;//该订单状态 暂不能查看订单详情
            else if (status > 800)
                intent.setClass(mContext, CarOrderDetailActivity.class);
            else
                intent.setClass(mContext, CarOrderDetailsActivity.class);
            intent.putExtra("orderId", carOrderItem.getPk_Guid());
        } else {
            // productVersion "1" opens CarOwnDetailActivity with the trip order under "OrderId".
            // "2" opens CarTravelInfoActivity with it under "ORDER_ID" and maps approval status to
            // STATE: 0 gives 1, 1 gives 2, 2 gives 3 and 100 gives 0. Any other approval status
            // adds no STATE.
            if (Integer.parseInt(ownAdapter.getOrders().get(position).getProductVersion()) == 1) {
                OwnCarOrderItem item = ownAdapter.getOrders().get(position);
                intent.setClass(mContext, CarOwnDetailActivity.class);
                intent.putExtra("OrderId", item.getTripOrder());
            } else if (Integer.parseInt(ownAdapter.getOrders().get(position).getProductVersion()) == 2) {
                intent.putExtra("ORDER_ID", ownAdapter.getOrders().get(position).getTripOrder());
                if (ownAdapter.getOrders().get(position).getApprovalStatus() == 0) {
                    intent.putExtra("STATE", 1);
                } else if (ownAdapter.getOrders().get(position).getApprovalStatus() == 1) {
                    intent.putExtra("STATE", 2);
                } else if (ownAdapter.getOrders().get(position).getApprovalStatus() == 2) {
                    intent.putExtra("STATE", 3);
                } else if (ownAdapter.getOrders().get(position).getApprovalStatus() == 100) {
                    intent.putExtra("STATE", 0);
                }
                intent.setClass(mContext, CarTravelInfoActivity.class);
            }
        }

        startActivity(intent);
    }

    protected void loadData() {
        // Dismisses a dialog still showing from an earlier request before the field is replaced,
        // so an earlier dialog is not left open.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
        proDialog = DialogUtils.createProgressDialog(getActivity(), "正在请求订单信息...");
        if (isFirstIn)
            proDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("UserID", Constant.userID);
        params.put("UserToken", Constant.userToken);
        params.put("ApiVersion", Constant.APICODE);
        params.put("PageSize", PAGE_SIZE);
        params.put("PageIndex", pageindex);
        // The same type test decides below which model class Gson parses into and which adapter
        // receives the rows.
        String urlKey = type == DIDI_CAR ? GetLoadUrl.DIDI_ORDER_LIST : GetLoadUrl.OWN_CAR_ORDER_LIST;
        if (StringUtils.isNotEmpty(orderId)) {
            params.put("ApprovalId", orderId);
        }
        HttpRequestUtils.request(GetLoadUrl.getUrl(urlKey), params,
                new HttpRequestUtils.RequestCallback() {

                    @Override
                    public void onSuccess(String data, int total) {
                        try {
                            if (proDialog.isShowing()) {
                                proDialog.dismiss();
                            }
                            try {
                                // Ceiling division: a total of 25 gives 25 % 10 = 5 > 0, so 2 + 1
                                // = 3 pages; 20 gives exactly 2; 0 gives 0.
                                if (total % PAGE_SIZE > 0) {
                                    totalPages = (total / PAGE_SIZE) + 1;
                                } else {
                                    totalPages = (total / PAGE_SIZE);
                                }
                                JSONArray jsonArray = new JSONArray(data);
                                // Only an empty first page shows the no-data state and hides the
                                // list. An empty later page goes to the else branch, appends
                                // nothing and keeps the rows already shown.
                                if (jsonArray.length() == 0 && pageindex == 1) {
                                    if (type == DIDI_CAR) {
                                        misNoWorkOrData(NO_CAR_DATA);
                                    } else {
                                        misNoWorkOrData(NO_CAR_DATA, "亲，没有查询到您要的私车订单");
                                    }
                                    pull_refreshview.setVisibility(View.GONE);
                                } else {
                                    Gson gson = new Gson();
                                    if (type == DIDI_CAR) {
                                        List<CarOrderFragmentItemModel> didiOrderList =
                                                gson.fromJson(jsonArray.toString(), new TypeToken<List<CarOrderFragmentItemModel>>() {
                                                }.getType());
                                        // The first success builds the adapter around orderList
                                        // and wires its cancel callback. Later loads reuse both
                                        // and only refresh the shared list.
                                        if (adapter == null) {
                                            orderList.clear();
                                            if (didiOrderList != null && !didiOrderList.isEmpty()) {
                                                orderList.addAll(didiOrderList);
                                            }
                                            adapter = new CarOrderAdapter(getActivity(), orderList);
                                            adapter.setListener(new CarOrderAdapter.OnCancelOrderListener() {
                                                @Override
                                                public void onCancelOrderListener(int position, String flowId) {
                                                    cancelCheckOrder(flowId, position);
                                                }
                                            });
                                            listview_car.setAdapter(adapter);
                                        } else {
                                            // Page 1 replaces the rows, so a refresh discards
                                            // appended pages; other pages append after the
                                            // existing rows.
                                            if (pageindex == 1) {
                                                orderList.clear();
                                                if (didiOrderList != null && !didiOrderList.isEmpty()) {
                                                    orderList.addAll(didiOrderList);
                                                }
                                            } else {
                                                if (didiOrderList != null && !didiOrderList.isEmpty()) {
                                                    orderList.addAll(didiOrderList);
                                                }
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        List<OwnCarOrderItem> privateOrderList =
                                                gson.fromJson(jsonArray.toString(), new TypeToken<List<OwnCarOrderItem>>() {
                                                }.getType());
                                        // Same create-once, then replace-or-append handling as the
                                        // ride-hailing branch, but for ownOrderList and without a
                                        // cancel listener.
                                        if (ownAdapter == null) {
                                            ownOrderList.clear();
                                            if (privateOrderList != null && !privateOrderList.isEmpty()) {
                                                ownOrderList.addAll(privateOrderList);
                                            }
                                            ownAdapter = new OwnCarOrderAdapter(getActivity(), ownOrderList);
                                            listview_car.setAdapter(ownAdapter);
                                        } else {
                                            if (pageindex == 1) {
                                                ownOrderList.clear();
                                                if (privateOrderList != null && !privateOrderList.isEmpty()) {
                                                    ownOrderList.addAll(privateOrderList);
                                                }
                                            } else {
                                                if (privateOrderList != null && !privateOrderList.isEmpty()) {
                                                    ownOrderList.addAll(privateOrderList);
                                                }
                                            }
                                            ownAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    misNoWorkOrData(HASNETWORK);
                                    pull_refreshview.setVisibility(View.VISIBLE);
                                }
                                // Both completion calls run because this load may have started
                                // from either a header or a footer pull.
                                pull_refreshview.onHeaderRefreshComplete();
                                pull_refreshview.onFooterRefreshComplete();
                            } catch (Exception e) {
                                e.printStackTrace();
                                pull_refreshview.onHeaderRefreshComplete();
                                pull_refreshview.onFooterRefreshComplete();
                                misNoWorkOrData(NONETWORK);
                                pull_refreshview.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtils.showMessage(getActivity(), "");
                        }
                    }

                    // A server-reported failure hides the list whatever page was requested, so a
                    // failed later page also hides the rows already loaded.
                    @Override
                    public void onFail(String returncode, String payResult, String message) {
                        if (proDialog.isShowing()) {
                            proDialog.dismiss();
                        }
                        DialogUtils.showMessage(getActivity(), message);
                        misNoWorkOrData(NONETWORK);
                        pull_refreshview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailVolleyError(String error) {
                        DialogUtils.showMessage(getActivity(), error);
                        if (proDialog.isShowing()) {
                            proDialog.dismiss();
                        }
                        misNoWorkOrData(NONETWORK);
                        pull_refreshview.setVisibility(View.GONE);
                    }
                });
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // For example, with totalPages 3 a pull at page 2 loads page 3, and a pull at page 3 only
        // ends the footer and shows the finished message.
        if (pageindex < totalPages) {
            pageindex++;
            loadData();
        } else {
            pull_refreshview.onFooterRefreshComplete();
            DialogUtils.showMessage(getActivity(), "订单已加载完毕！");
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageindex = 1;
        loadData();
        // Ends the header state as soon as the request is sent; onSuccess ends it again when the
        // response arrives.
        pull_refreshview.onHeaderRefreshComplete();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, so coming back from a detail screen reloads page 1.
        pageindex = 1;
        loadData();
    }

    @Override
    protected void lazyLoad() {

    }


    /**
     * Posts the row's FlowId to the approval operation. On success it sets that row's status to
     * "806", which itemClick then routes to CarOrderDetailActivity. The position must still index
     * orderList when the response arrives.
     */
    private void cancelCheckOrder(String flowId, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("FlowId", flowId);
        proDialog = DialogUtils.createProgressDialog(mContext, "正在取消申请...");
        proDialog.show();
        HttpRequestUtils.requestInContext(mContext, GetLoadUrl.OPERATION_MY_APPROVAL, params,
                new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onSuccess(String data, int total) {
                        proDialog.dismiss();
                        orderList.get(position).setStatus("806");
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String returncode, String payResult, String message) {
                        proDialog.dismiss();
                        DialogUtils.showMessage(mContext, message);
                    }

                    @Override
                    public void onFailVolleyError(String error) {
                        proDialog.dismiss();
                        DialogUtils.showMessage(mContext, error);
                    }
                });
    }
}
