/*
 * Shows one paged list of business-trip applications whose kind (1, 2 or 3) comes from the
 * fragment arguments, and loads it from the BUSINESS_LIST endpoint through getModals. Pull
 * gestures, event-bus events and the mark-all-read action each reset or advance the shared page
 * counter and call getModals again. Its success handler either replaces or extends oldList, which
 * the adapter also holds, and passes the unread counts to the hosting BusinessActivity.
 * onViewCreated must run before any load, because it reads the type and creates the views,
 * listeners and adapter that the callbacks use.
 */
package com.jaldavan.activities.business;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.daldavel.commonlib.base.fragment.LazyFragment;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.jaldavan.activities.R;
import com.jaldavan.adapters.BusinessAdapter;
import com.jaldavan.entity.BusinessModal;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.ui.ProgressDialogHelper;
import com.jaldavan.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 出差申请Fragement
 */
public class BusinessFragement extends LazyFragment {


    /**
     * Bundle key under which newInstance stores the list kind and onViewCreated reads it back.
     */
    public static final String TYPE = "data";
    /**
     * List kinds passed to newInstance. Only COMMIT_TYPE shows the create button, and only
     * COPY_TYPE can show the mark-all-read button.
     */
    public static int COMMIT_TYPE = 1;
    public static int APPLY_TYPE = 2;
    public static int COPY_TYPE = 3;

    /**
     * Backing list shared with businessAdapter, which is built on this same instance, so it is
     * cleared and appended in place and never reassigned.
     */
    private List<BusinessModal> oldList = new ArrayList<BusinessModal>();

    /**
     * Stays -1 until onViewCreated reads the argument. It is sent as ReqType on every request.
     */
    private int type = -1;
    /**
     * Page index starting at 1. Header refreshes and events reset it to 1, and footer pulls
     * increment it before loading.
     */
    private int page = 1;
    BusinessAdapter businessAdapter = null;

    ListView listView;
    PullToRefreshView pullToRefreshView;


    public LinearLayout noDataLayout;
    private TextView textview_create_business, tvAllRead;

    private BusinessSearchInfo businessSearchInfo;
    /**
     * Taken from CopyMeNum in the last response. A value greater than zero shows the mark-all-read
     * button, but only on the COPY_TYPE list.
     */
    private int copyNum;


    /**
     * onViewCreated reads the kind back with getArguments, so instances need this bundle key set,
     * as done here.
     */
    public static Fragment newInstance(int type) {

        Fragment fragment = new BusinessFragement();

        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Switches between the no-data layout and the pull-to-refresh list depending on whether
     * oldList has rows. It runs after every response, success or failure, so an error while
     * oldList is empty leaves the no-data view showing.
     */
    private void showOtherView() {
        if (oldList.isEmpty()) {
            pullToRefreshView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            pullToRefreshView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void fetchData() {
        // Requests whatever page the counter currently holds and does not reset it to 1.
        getModals(page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_commit;
    }

    /**
     * 获取出差信息
     *
     * @param page
     */
    public void getModals(final int page) {
        // The loading dialog is dismissed in each of the three callbacks below.
        ProgressDialogHelper.showLoading(mContext, "");
        Map<String, Object> params = new HashMap<String, Object>();
        BusinessSearchInfo info = this.businessSearchInfo;
        // Search filters are sent only after an event has set businessSearchInfo. Until then the
        // request carries just the type and the paging values.
        if (info != null) {
            params.put("ApplyDateBegin", info.getApplyDateBegin());
            params.put("ApplyDateEnd", businessSearchInfo.getApplyDateEnd());
            params.put("ToAddress", businessSearchInfo.getToAddress());
            params.put("", businessSearchInfo.getTripMan());

        }
        params.put("ReqType", type);
        params.put("PageSize", "10");
        params.put("PageIndex", page);

        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl(GetLoadUrl.BUSINESS_LIST), params,
                new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onSuccess(String result, int flag) {
                        ProgressDialogHelper.dismissLoading();
                        try {

                            // The response is parsed three times: BusinessList becomes the rows,
                            // and UnReadNum and CopyMeNum feed the badges. A missing key throws,
                            // and the catch below then only refreshes the empty or list view.
                            List<BusinessModal> list = JSON
                                    .parseArray(new JSONObject(result)
                                            .getString("BusinessList"), BusinessModal.class);
                            int num = new JSONObject(result).getInt("UnReadNum");
                            copyNum = new JSONObject(result).getInt("CopyMeNum");
                            if (copyNum > 0 && type == COPY_TYPE)
                                tvAllRead.setVisibility(View.VISIBLE);
                            else
                                tvAllRead.setVisibility(View.GONE);
                            // Assumes the host is BusinessActivity. Any other host makes the cast
                            // throw, which lands in the catch block and skips the list update.
                            BusinessActivity businessActivity = (BusinessActivity) mContext;

                            businessActivity.setBadgeNum(num);
                            businessActivity.setCopyBadgeNum(copyNum);
                            // Page 1 replaces the rows and later pages append to them. For
                            // example, a header pull loads page 1 and clears oldList first; a
                            // following footer pull loads page 2, and its rows go after those.
                            if (page == 1) {
                                oldList.clear();
                            }
                            // A null or empty page adds nothing, so the rows already shown remain.
                            if (list != null && !list.isEmpty()) {
                                oldList.addAll(list);
                            }
                            showOtherView();

                            businessAdapter.setTotalInfoPosition(flag);
                            businessAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            showOtherView();
                            e.printStackTrace();
                        }
                        // Both refresh indicators are finished whichever gesture started the load,
                        // including when parsing failed.
                        pullToRefreshView.onFooterRefreshComplete();
                        pullToRefreshView.onHeaderRefreshComplete();
                    }

                    @Override
                    public void onFail(String statuCode, String trinocode,
                                        String message) {
                        // On a server-reported failure the rows stay as they were, and the message
                        // is shown in a dialog.
                        showOtherView();
                        ProgressDialogHelper.dismissLoading();
                        DialogUtils.showErrorMessage(getActivity(), message);
                        pullToRefreshView.onFooterRefreshComplete();
                        pullToRefreshView.onHeaderRefreshComplete();
                    }

                    @Override
                    public void onFailVolleyError(String msg) {
                        showOtherView();
                        ProgressDialogHelper.dismissLoading();
                        DialogUtils.showErrorMessage(getActivity(), msg);
                        pullToRefreshView.onFooterRefreshComplete();
                        pullToRefreshView.onHeaderRefreshComplete();

                    }
                });
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids a second registration. onDestroy unregisters, so events are received
        // from creation until destruction.
        if (!EventBusUtil.isRegister(this)) {
            EventBusUtil.register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event){
        // 2：按新的搜索条件刷新；10011：直接刷新列表
        if(EventCode.BUSINESS_MAN_SEARCH_VALUE == event.getCode()){
            // The event data must be a BusinessSearchInfo. It is kept so that later pages and
            // refreshes reuse the same filters.
            businessSearchInfo = (BusinessSearchInfo)event.getData();
            page = 1;
            getModals(page);

        }else if(EventCode.BUSINESS_CC_REFRESH_CNT == event.getCode()){
            page = 1;
            getModals(page);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = (ListView)view.findViewById(R.id.listview_business);
        pullToRefreshView = (PullToRefreshView)view.findViewById(R.id.pull_refresh_view);
        textview_create_business = (TextView)view.findViewById(R.id.textview_create_business);
        noDataLayout = (LinearLayout) view.findViewById(R.id.layout_no_data);
        tvAllRead = (TextView)view.findViewById(R.id.tv_all_read);
        // Read here, before the adapter and the listeners are created, because both use the type.
        type = getArguments().getInt(TYPE);
        if (type == COMMIT_TYPE) {
            textview_create_business.setVisibility(View.VISIBLE);
        } else {
            textview_create_business.setVisibility(View.GONE);
        }
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {

                // Advances the shared counter before requesting, so the success handler sees a
                // page above 1 and appends.
                page++;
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

        textview_create_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role 1 gets an error message and never reaches the input screen.
                if (Constant.userRole == 1) {
                    DialogUtils.showErrorMessage(getActivity(), "此功能限预订员、员工账号使用");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BusinessInputActivity.class);
                    if (mContext != null) {
                        // Launched from the host activity, so the result goes to BusinessActivity
                        // under REQUEST_INPUT.
                        mContext.startActivityForResult(intent, BusinessActivity.REQUEST_INPUT);
                    }
                }
            }
        });

        tvAllRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a clear-all request through ApiClient. Only a success reloads page 1,
                // which recomputes the badges and the button visibility.
                final Map<String, Object> params = new HashMap<String, Object>();
                params.put("AType",1);
                params.put("PK_Guid", "");
                params.put("BusinessType", 0);
                ApiClient.getInstance().execute(ApiClient.createTaggedParams(mContext,GetLoadUrl
                        .getUrl("CLEAR_ALL_CC"),params), new HttpCallback() {
                    @Override
                    public void onSuccess(String result, String code) {
                        page = 1;
                        getModals(page);
                    }

                    @Override
                    public void onFail(String statuCode, String trinocode, String message) {

                    }

                    @Override
                    public void onNetFail(HttpCallException e) {

                    }
                });
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row position indexes straight into the adapter's list to pick the record's
                // PK_Guid, which the detail screen receives along with the list kind.
                if (businessAdapter.getBusinessList().size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BusinessDetailActivity.class);
                    intent.putExtra("id", businessAdapter.getBusinessList()
                            .get(position).getPK_Guid());
                    intent.putExtra("type", type);
                    if (mContext != null) {
                        mContext.startActivityForResult(intent, BusinessActivity.REQUEST_DETAIL);
                    }

                }
            }
        });

        // The adapter wraps oldList itself, so the in-place changes made in getModals appear after
        // notifyDataSetChanged.
        businessAdapter = new BusinessAdapter(oldList,mContext, type);
        listView.setAdapter(businessAdapter);
        // The lazy base fetches the first page here, once the type and the list are set.
        super.onViewCreated(view, savedInstanceState);

    }
}
