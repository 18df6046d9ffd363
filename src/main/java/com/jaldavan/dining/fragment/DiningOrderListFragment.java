/*
 * Shows a paged, pull-to-refresh list of official-dining orders for one time range chosen by the
 * "type" argument, and lets the user delete an order. Views are bound in onCreateView, and
 * onViewCreated reads the type and builds the list and adapter. Only after that does onStart call
 * fetchData, which loads page 1. fetchOrders either replaces the list (page 1) or appends to it
 * (later pages), and rolls pageIndex back when a later page fails. onDelete confirms with a
 * dialog, posts the order's PK_Guid, removes the row on success, and hands the success dialog to
 * the handler to be dismissed 1.5 s later.
 */
package com.jaldavan.dining.fragment;

import app.http.ApiClient;
import app.http.HttpCallback;
import app.ui.dialog.WaitDialog;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.base.fragment.LazyFragment;
import com.daldavel.commonlib.global.GlobleHandler;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.activities.R;
import com.jaldavan.dining.Adapter.DiningOrderAdapter;
import com.jaldavan.dining.bean.OfficialDiningList;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.train.dialog.LoadingDialog2;
import com.jaldavan.train.dialog.MagicDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter receives this fragment as its OrderDeleteListener and calls onDelete with a row
 * position.
 */
public class DiningOrderListFragment extends LazyFragment implements DiningOrderAdapter.OrderDeleteListener {

    @Bind(R.id.dining_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.rv_dining_orders)
    RecyclerView rvDiningOrders;
    @Bind(R.id.reset_btn)
    Button resetBtn;

    /**
     * 列表类型：0、1、2、3 分别对应请求参数 ReqType 0、15、30、90
     */
    private int listType;
    /**
     * The same list instance is given to the adapter in initViews, so every change to it must be
     * followed by a matching adapter notify call.
     */
    private List<OfficialDiningList> orders;
    /**
     * One-based. It is raised before a load-more request and lowered again if that request fails,
     * so it names the page loaded or in flight.
     */
    private int pageIndex = 1;

    /**
     * onCreateView clears this flag and nothing sets it back. From then on every onStart fetches
     * the first page again.
     */
    private boolean started = true;
    private DiningOrderAdapter adapter;
    /**
     * The action set in initViews dismisses the LoadingDialog2 carried in a message, which
     * onDelete sends with a 1500 ms delay.
     */
    private final GlobleHandler handler = new GlobleHandler(this);

    @Override
    public void fetchData() {
        pageIndex = 1;
        fetchOrders();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cleared before the view exists, so the onStart that follows each view creation loads
        // page 1.
        started = false;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view comes from super using getLayoutId; binding it here fills the fields that
        // initViews and the callbacks use.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_dining_order_list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because started is false after onCreateView, each return to the started state, for
        // example coming back from another screen, reloads the first page.
        if (!started) {
            fetchData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the fragment to be made through newInstance; without arguments getArguments()
        // returns null and this line throws.
        listType = getArguments().getInt("type");
        initViews();
    }

    public static DiningOrderListFragment newInstance(int type) {
        DiningOrderListFragment fragment = new DiningOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the wait dialog and requests 15 rows of page pageIndex for the current listType.
     */
    private void fetchOrders() {
        WaitDialog.showLoading(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("PageSize", 15);
        map.put("PageIndex", pageIndex);
        // Maps listType to a day range, for example listType 2 sends ReqType 30. Any value outside
        // 0 to 3 sends no ReqType at all.
        if (listType == 0) {
            map.put("ReqType", 0);
        } else if (1 == listType) {
            map.put("ReqType", 15);
        } else if (2 == listType) {
            map.put("ReqType", 30);
        } else if (3 == listType) {
            map.put("ReqType", 90);
        }
        ApiClient.getInstance().execute(ApiClient.createTaggedParams(mContext, GetLoadUrl.getUrl(GetLoadUrl.GET_OFFICIAL_DINING_ORDER_LIST), map),
                new HttpCallback() {
                    @Override
                    public void onFail(String code, String extra, String message) {
                        WaitDialog.dismissLoading();
                        HttpErrorHandler.showToast(mContext, message);
                        // On page 1 the refresh ends as failed and the empty view is shown. On
                        // later pages pageIndex is rolled back so the next pull-up retries the
                        // same page; for example, page 3 fails, pageIndex returns to 2, and the
                        // next load-more asks for page 3 again.
                        if (pageIndex == 1) {
                            mSmartRefreshLayout.finishRefresh(0, false);
                            showNoOrders();
                        } else {
                            pageIndex--;
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onNetFail(HttpCallException exception) {
                        WaitDialog.dismissLoading();
                        HttpErrorHandler.handleError(mContext, exception);
                        if (pageIndex == 1) {
                            mSmartRefreshLayout.finishRefresh(0, false);
                            showNoNetwork();
                        } else {
                            pageIndex--;
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onSuccess(String body, String total) {
                        WaitDialog.dismissLoading();
                        // parseList's result is checked for null and empty below, so either one
                        // simply adds no rows.
                        List<OfficialDiningList> list = GsonUtils.parseList(body, OfficialDiningList.class);
                        if (1 == pageIndex) {
                            orders.clear();
                            if (list != null && !list.isEmpty()) {
                                orders.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                            mSmartRefreshLayout.finishRefresh();
                        } else {
                            if (list != null && !list.isEmpty()) {
                                // New rows go after the existing ones: with 15 rows loaded and 15
                                // received, 15 rows are inserted starting at position 15.
                                int num = list.size();
                                int position = orders.size();
                                orders.addAll(list);
                                adapter.notifyItemRangeInserted(position, num);
                            }
                            mSmartRefreshLayout.finishLoadMore();
                        }
                        // total is the server's overall row count as a string. With total "32",
                        // pages of 15, 15 and 2 reach 32 and load-more is closed. A non-numeric or
                        // null total makes parseInt throw.
                        if (orders.size() == Integer.parseInt(total)) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (orders.isEmpty()) {
                            showNoOrders();
                        } else {
                            layoutNoData.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void initViews() {
        // 初始化handler
        handler.setAction(msg -> {
            ((LoadingDialog2) msg.obj).dismiss();
            return null;
        });

        // Created here, in onViewCreated, which runs before onStart, so the first fetch already
        // has a list and adapter to fill.
        orders = new ArrayList<>();
        adapter = new DiningOrderAdapter(mContext, orders, this);
        rvDiningOrders.setLayoutManager(new LinearLayoutManager(mContext));
        rvDiningOrders.setAdapter(adapter);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; the failure callbacks lower it again.
                pageIndex++;
                fetchOrders();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                fetchOrders();
            }
        });

    }

    // 公款就餐删除
    @Override
    public void onDelete(int position) {
        // The confirm dialog's left button only closes it; the right button closes it, shows a
        // progress dialog and sends the delete request.
        MagicDialog dialog = new MagicDialog(mContext);
        dialog.setButtonsVisible(true)
                .setLeftText("点错了")
                .setLeftListener(new MagicDialog.ButtonClickListener() {
                    @Override
                    public void onClick2(MagicDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setTipVisible(false)
                .setRightText("删除")
                .setRightTextColor(com.squareup.timessquare.R.color.tx_blue)
                .setRightListener(new MagicDialog.ButtonClickListener() {
                    @Override
                    public void onClick2(MagicDialog dialog) {
                        dialog.dismiss();
                        LoadingDialog2 loadingDialog = new LoadingDialog2(mContext).setImageRes(R.drawable.animation_list_fj_loading)
                                .setTitle("正在删除")
                                .showAnimated();
                        Map<String, Object> map = new HashMap<>();
                                // The row object is captured now so that the success callback
                                // finds its current index with indexOf, by identity. If a refresh
                                // has replaced the list in the meantime, indexOf returns -1 and no
                                // row is removed.
                                map.put("PK_Guid", orders.get(position).getPK_Guid());
                                final OfficialDiningList order = orders.get(position);
                                // OperType 1 with the order's PK_Guid is the delete sent to the
                                // dining operation url.
                                map.put("OperType", 1);
                        ApiClient.getInstance().execute(ApiClient.createTaggedParams(mContext, GetLoadUrl.getUrl(GetLoadUrl.DINING_OPERATION), map), new HttpCallback() {
                            @Override
                            public void onFail(String code, String extra, String message) {
                                loadingDialog.dismiss();
                                HttpErrorHandler.showToast(mContext, message);
                            }

                            @Override
                            public void onNetFail(HttpCallException exception) {
                                loadingDialog.dismiss();
                                HttpErrorHandler.handleError(mContext, exception);
                            }

                            @Override
                            public void onSuccess(String body, String total) {
                                loadingDialog.dismiss();
                                // Shown at once and dismissed by the handler 1500 ms later through
                                // the message sent below.
                                LoadingDialog2 successDialog = new LoadingDialog2(mContext).setImageRes(R.drawable.img_delete_suc).setTitle("删除成功").showDialog();
                                int index = orders.indexOf(order);
                                if (index >= 0) {
                                    // Removing by index and then calling notifyItemRemoved keeps
                                    // the adapter's positions in step with the list.
                                    orders.remove(index);
                                    adapter.notifyItemRemoved(index);
                                }
                                Message msg = Message.obtain();
                                msg.obj = successDialog;
                                handler.sendMessageDelayed(msg, 1500);
                            }
                        });

                    }
                })
                .setContentText("删除后此订单记录无法还原和查询，确定要删除吗?")
                .showScaled();
    }

    /**
     * These views are also filled by the ViewBinder and switched by the two empty-state methods
     * below.
     */
    @Bind(R.id.no_data)
    ImageView noData;
    @Bind(R.id.no_network)
    ImageView noNetwork;
    @Bind(R.id.alert_title)
    TextView titleText;
    @Bind(R.id.layout_no_data)
    LinearLayout layoutNoData;

    /**
     * Shows the no-order image and message, and hides the network image; resetBtn's visibility is
     * left unchanged.
     */
    public void showNoOrders() {
        layoutNoData.setVisibility(View.VISIBLE);
        noNetwork.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
        noData.setImageResource(R.drawable.no_order);
        titleText.setText("亲，没有查询到您要的订单");
    }

    /**
     * Shows the network image and message, and hides both the no-order image and resetBtn.
     */
    public void showNoNetwork() {
        layoutNoData.setVisibility(View.VISIBLE);
        noNetwork.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        resetBtn.setVisibility(View.GONE);
        titleText.setText("网络不给力，请稍后再试试吧");
    }
}
