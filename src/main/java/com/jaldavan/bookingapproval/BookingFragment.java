/*
 * Shows one paged list of booking approvals for a business type and list type taken from the
 * arguments. onCreate reads the arguments, creates the item list and registers for events, and
 * onViewCreated configures the refresh layout, recycler and all-read button. fetchData,
 * pull-to-refresh, a successful all-read and a list-refresh event each reload page 1 through
 * loadPage. loadPage asks for 15 rows and either replaces the items (page 1) or appends them,
 * toggling the empty and no-network views. pageIndex, the page last requested, is shared by all
 * these paths.
 */
package com.jaldavan.bookingapproval;

import app.http.HttpCallback;
import app.http.ApiClient;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.base.fragment.LazyFragment;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.jaldavan.activities.R;
import com.jaldavan.bookingapproval.adapter.BookingApprovalPageRecyAdapter;
import com.jaldavan.bookingapproval.bean.BookingApprovalPageItemData;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//机票，火车，酒店页面
public class BookingFragment extends LazyFragment {

    @Bind(R.id.recycler_main)
    RecyclerView mRecyclerViewMain;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.layout_no_network)
    LinearLayout layoutNoNetWork;
    @Bind(R.id.empty_view)
    LinearLayout emptyView;
    BookingApprovalPageRecyAdapter adapter;
    List<BookingApprovalPageItemData> items;

    @Bind(R.id.tv_search_empty_hint)
    TextView tvSearchEmptyHint;
    @Bind(R.id.tv_all_read)
    TextView tvAllRead;
    private ProgressDialog progressDialog;
    /**
     * From "type", 0 to 2 as built by BookingApprovalFragment; loadPage maps it to a server code,
     * and setCount uses it to index the counts array.
     */
    private int businessType;
    /**
     * From "tag"; sent as Type, and the value 2 switches the adapter flag, the hint text and the
     * all-read button.
     */
    private int listType;
    private int pageIndex;

    //type   0：机票，1：酒店，2：火车，3：专车
    private void loadPage(int page) {
        // A new dialog is made for each request and dismissed at the start of each callback, so
        // any new callback path needs the same dismiss.
        progressDialog = DialogUtils.createProgressDialog(getActivity(), "正在查询订单详情...");
        progressDialog.show();
        Map<String, Object> params = new HashMap<>();
        // Maps the page type to a server code: 0 to 1, 1 to 4, 2 to 2; any other value sends no
        // BuinessType key.
        if (businessType == 0) {
            params.put("BuinessType", 1);
        } else if (businessType == 1) {
            params.put("BuinessType", 4);
        } else if (businessType == 2) {
            params.put("BuinessType", 2);
        }
        params.put("Type", listType);
        params.put("UserID", Constant.userID);
        params.put("CompanyGuid", Constant.companyGuid);
        params.put("PageSize", 15);
        params.put("PageIndex", page);
        Log.e("BookingFragment", params.toString());
        ApiClient.getInstance().execute(
                ApiClient.createTaggedParams(BookingFragment.this, GetLoadUrl.getUrl(GetLoadUrl.GET_BOOKING_APPROVAL_LIST), params),
                new HttpCallback() {
                    @Override
                    public void onSuccess(String result, String Count) {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        // result is parsed as a JSON array of items; Count is later compared with
                        // the number of rows held to stop load-more.
                        List<BookingApprovalPageItemData> datas = gson.fromJson(result, new TypeToken<List<BookingApprovalPageItemData>>() {
                        }.getType());
                        // A first page replaces the list only when it has rows; an empty first
                        // page shows the empty view and hides the list.
                        if (page == 1) {
                            if (datas != null && datas.size() > 0) {
                                items.clear();
                                items.addAll(datas);
                                adapter.notifyDataSetChanged();
                                emptyView.setVisibility(View.GONE);
                                layoutNoNetWork.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            if (datas != null) {
                                int len = datas.size();
                                // start is read before addAll so the adapter gets the insert
                                // position: with 15 rows shown and 15 new ones, it is told of rows
                                // 15 to 29.
                                int start = items.size();
                                items.addAll(datas);
                                adapter.notifyItemRangeInserted(start, len);
                            }
                            refreshLayout.finishLoadMore();
                        }
                        // Count must be a decimal integer string or parseInt throws. With Count
                        // "32", pages of 15 give 15 and then 30 rows, and the third page reaches
                        // 32, so load-more is switched off.
                        if (Integer.parseInt(Count) == items.size()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFail(String errcode, String errmsg, String jsonStr) {
                        progressDialog.dismiss();
                        if (page == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            // Steps pageIndex back so the next load-more asks for the failed page
                            // again: a failed page 3 leaves pageIndex at 2, and the next pull
                            // requests 3.
                            pageIndex = page - 1;
                            refreshLayout.finishLoadMore();
                            emptyView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNetFail(HttpCallException e) {
                        progressDialog.dismiss();
                        if (page == 1) {
                            layoutNoNetWork.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            pageIndex = page - 1;
                            refreshLayout.finishLoadMore();
                            layoutNoNetWork.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

        );
    }


    private void setupViews() {

        if (listType == 1) {
            tvSearchEmptyHint.setText("暂无申请单");
        } else if (listType == 2) {
            tvSearchEmptyHint.setText("暂无抄送于我的申请单");
        }
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {      //上拉加载更多
                // pageIndex advances before the request, and the failure handlers step it
                // back.
                pageIndex = pageIndex + 1;
                loadPage(pageIndex);

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {    //下拉刷新
                // Restarts at page 1 and posts the count request, the same event
                // BookingApprovalFragment sends when its view is created.
                pageIndex = 1;
                loadPage(pageIndex);
                EventBusUtil.sendEvent(new Event<>(EventCode.BOOKING_APPROVAL_COUNT));
            }
        });
        mRecyclerViewMain.setLayoutManager(new LinearLayoutManager(mContext));
        // loadPage changes this same items list in place and then notifies the adapter. The second
        // argument is true only for list type 2.
        adapter = new BookingApprovalPageRecyAdapter(items, listType == 2, false);
        mRecyclerViewMain.setAdapter(adapter);

        tvAllRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {    //点击全部已阅
                Map<String, Object> params = new HashMap<>();
                // Sends AType 2 with an empty PK_Guid and the same business code mapping as
                // loadPage.
                params.put("AType", 2);
                params.put("PK_Guid", "");
                if (businessType == 0) {
                    params.put("BusinessType", 1);
                } else if (businessType == 1) {
                    params.put("BusinessType", 4);
                } else if (businessType == 2) {
                    params.put("BusinessType", 2);
                }
                ApiClient.getInstance().execute(
                        ApiClient.createTaggedParams(getActivity(), GetLoadUrl.getUrl("CLEAR_ALL_CC"), params),
                        new HttpCallback() {

                            // On success the counts are requested again and page 1 is reloaded;
                            // both failure callbacks do nothing and leave the list as it is.
                            @Override
                            public void onSuccess(String result, String Count) {
                                EventBusUtil.sendEvent(new Event<>(EventCode.BOOKING_APPROVAL_COUNT));
                                pageIndex = 1;
                                loadPage(pageIndex);

                            }

                            @Override
                            public void onFail(String errcode, String errmsg, String jsonStr) {

                            }

                            @Override
                            public void onNetFail(HttpCallException e) {

                            }
                        }

                );
            }
        });

    }


    @Override
    public void fetchData() {
        // Resets pageIndex so later load-more calls continue from page 1.
        pageIndex = 1;
        loadPage(pageIndex);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.booking_approval_page_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        businessType = getArguments().getInt("type");
        listType = getArguments().getInt("tag");
        // items must exist before onViewCreated builds the adapter from it.
        items = new ArrayList<>();
        // Registration lasts from onCreate to onDestroy, matching the unregister call there.
        EventBusUtil.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCount(Event event) {
        // counts holds one entry per business type, indexed by businessType. The button shows only
        // on list type 2 with unread items: counts {0, 3, 0} on page type 1 with listType 2 shows
        // it, and any other case hides it. listType is tested first, so counts is never indexed on
        // other lists.
        if(event.getCode()==EventCode.BOOKING_APPROVAL_COUNT_NOTIFY) {
            int[] counts = (int[]) event.getData();
            if (listType == 2 && counts[businessType] > 0) {
                tvAllRead.setVisibility(View.VISIBLE);
            } else {
                tvAllRead.setVisibility(View.GONE);
            }

        }else if(event.getCode()==EventCode.BOOKING_LIST_REFRESH){
            // A list-refresh event reloads page 1 on every registered page; other event codes are
            // ignored.
            pageIndex = 1;
            loadPage(pageIndex);
        }
    }
}
