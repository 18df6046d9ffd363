/*
 * Shows a paged, pull-to-refresh list of frequent passengers and opens the passenger edit screen
 * to add a new passenger or edit an existing one. loadPassengers sends the current pageNo with a
 * page size of 20. handlePassengerResponse replaces the list on page 1, appends on later pages,
 * and turns off load-more once loadedCount reaches the server total. finishPaging rolls pageNo
 * back after a failed later page. pageNo, lastRequest and passengers are shared by the refresh
 * listener, the search entry point and the callbacks, so pageNo must be set before every
 * loadPassengers call. Edits come back through onActivityResult and reload page 1.
 */
package com.jaldavan.passenger.fragment;

import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.base.fragment.LazyFragment;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.contract.PassengerPickerView;
import com.jaldavan.contract.certificate.CertificateHelper;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.certificate.CertificateModel;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.passenger.activity.PassengerInfoEditActivity;
import com.jaldavan.passenger.adapter.UsualPassengerListAdapter;
import com.jaldavan.passenger.model.SearchRequest;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常用旅客列表，支持分页加载与新增、编辑旅客
 */
public class UsualPeopleListFragment extends LazyFragment implements PassengerPickerView {
    @Bind(R.id.tv_add_people)
    TextView tvAddPeople;
    @Bind(R.id.ll_add_people)
    LinearLayout llAddPeople;
    @Bind(R.id.recycleview)
    RecyclerView recycleview;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Read from the "FROM_TYPE" argument in onCreate, and 0 when it is absent; used only to choose
     * the BusinessType when certificate rules are requested.
     */
    private int fromType;
    /**
     * One-based page counter; load-more increments it before requesting, and finishPaging
     * decrements it when that request fails.
     */
    private int pageNo = 1;
    /**
     * Running count of rows received since the last page-1 load, compared with the server total to
     * decide when paging ends.
     */
    private int loadedCount;
    /**
     * Search used by the most recent load; load-more reuses it so later pages keep the same search
     * key.
     */
    private SearchRequest lastRequest = new SearchRequest();
    private UsualPassengerListAdapter passengerAdapter;
    /**
     * This same instance is handed to the adapter, so it is cleared and filled in place rather
     * than replaced.
     */
    private List<FlightTransPeopleBean> passengers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_people_list;
    }

    /**
     * Fetches certificate rules for the business type derived from fromType and, on success, opens
     * the add screen with the parsed certificates. Both failure callbacks only dismiss the loading
     * dialog, so no screen opens and no message is shown.
     */
    private void requestCertificateRules() {
        WaitDialog.showLoading(mContext);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("BusinessType", CertificateHelper.convertCertificateFlag(fromType));
        HttpRequestUtils.requestEncrypted(
                GetLoadUrl.getUrl(GetLoadUrl.GET_CERTIFICATE_RULE), requestParams, new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onFail(String errorCode, String messageTitle, String messageDetail) {
                        WaitDialog.dismissLoading();
                    }

                    @Override
                    public void onFailVolleyError(String errorMsg) {
                        WaitDialog.dismissLoading();
                    }

                    @Override
                    public void onSuccess(String data, int rulesVersion) {
                        WaitDialog.dismissLoading();
                        List<CertificateModel> certificateList = GsonUtils.jsonToList(data, CertificateModel.class);
                        openEditWithCertificates(certificateList);
                    }
                });
    }

    /**
     * Ends the spinner of the failed request. On page 1 the refresh is finished as failed with no
     * delay. On a later page load-more is finished as failed and pageNo steps back, so a failure
     * on page 3 leaves pageNo at 2 and the next load-more asks for page 3 again.
     */
    private void finishPaging() {
        if (pageNo == 1) {
            smartRefreshLayout.finishRefresh(0, false);
        } else {
            smartRefreshLayout.finishLoadMore(false);
            pageNo--;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 comes from the add screen and 200 from the edit screen. Any other code,
        // or a non-OK result, leaves the list as it is. The reload uses an empty SearchRequest,
        // which drops any active search.
        if (resultCode == Activity.RESULT_OK && (requestCode == 100 || requestCode == 200)) {
            pageNo = 1;
            loadPassengers(new SearchRequest());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            fromType = arguments.getInt("FROM_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.ll_add_people)
    public void onViewClicked() {
        // 已有旅客时沿用其证件列表，否则先请求证件规则
        if (passengers == null || passengers.isEmpty()) {
            requestCertificateRules();
        } else {
            List<CertificateModel> certificateList = CertificateHelper.copyCertificates(passengers.get(0).getCredentList());
            openEditWithCertificates(certificateList);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This cast requires the row's parent layout to supply margin layout params; the 12dp
        // bottom margin is converted to pixels for the current screen density.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llAddPeople.getLayoutParams();
        layoutParams.bottomMargin = DensityUtils.dp2px(mContext, 12f);
        llAddPeople.setLayoutParams(layoutParams);
        tvAddPeople.setText("新增旅客");
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));

        // Rows that are tapped open the edit screen for that passenger, which returns with request
        // code 200.
        passengerAdapter = new UsualPassengerListAdapter(passengers);
        passengerAdapter.setClickListener(new UsualPassengerListAdapter.PassengerClickListener() {
            @Override
            public void onPassengerClick(FlightTransPeopleBean currentItem) {
                openPassengerEdit(currentItem);
            }
        });
        recycleview.setAdapter(passengerAdapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 加载下一页
                pageNo++;
                // Reusing lastRequest keeps the previous search key, so the next page continues
                // the same filtered result.
                loadPassengers(lastRequest);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 从第一页刷新
                pageNo = 1;
                // A pull-to-refresh always reloads unfiltered, even if a search was active.
                loadPassengers(new SearchRequest());
            }
        });

        // The first page is loaded here as soon as the view exists; fetchData does nothing.
        loadPassengers(new SearchRequest());
    }

    @Override
    public Intent createIntent() {
        return null;
    }

    @Override
    public void setSelectionListener(PassengerPickerView.SelectionListener listener) {
    }

    @Override
    public void applySearch(SearchRequest request) {
        // A new search restarts at page 1, so handlePassengerResponse clears the old rows and
        // resets loadedCount.
        pageNo = 1;
        loadPassengers(request);
    }

    @Override
    public Fragment getPickerFragment() {
        return this;
    }

    @Override
    public void fetchData() {
        // 数据在 onViewCreated 中请求
    }

    /**
     * Records the request as lastRequest, then posts the current pageNo with a fixed page size of
     * 20. Every callback dismisses the loading dialog, and only the success path hands the data on
     * to handlePassengerResponse.
     */
    protected void loadPassengers(SearchRequest request) {
        lastRequest = request;
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("CompanyGuid", Constant.companyGuid);
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);
        // The loading dialog appears only when there is no search key. With a key the name is sent
        // as SearchName and no dialog is shown, though the callbacks still call dismissLoading.
        if (TextUtils.isEmpty(request.getSearchKey())) {
            WaitDialog.showLoading(mContext);
        } else {
            params.put("SearchName", request.getSearchKey());
        }
        params.put("tripType", Constant.TRIP_TYPE_SELF);
        params.put("BusinessType", 0);
        RequestParams requestParams = ApiClient.createParams(GetLoadUrl.getUrl("get_passengers"), params);
        ApiClient.getInstance().cancel(this).execute(requestParams, new HttpCallback() {
            @Override
            public void onFail(String errorCode, String errorMessage, String detailMessage) {
                WaitDialog.dismissLoading();
                // Both failure paths call finishPaging before reporting the error, so the spinner
                // stops and pageNo is restored.
                finishPaging();
                DialogUtils.showErrorMessage(mContext, detailMessage);
            }

            @Override
            public void onNetFail(HttpCallException exception) {
                WaitDialog.dismissLoading();
                finishPaging();
                HttpErrorHandler.handleError(mContext, exception);
            }

            @Override
            public void onSuccess(@NonNull String data, String total) {
                WaitDialog.dismissLoading();
                // The total arrives as a string, and Integer.parseInt throws if it is not a plain
                // integer.
                handlePassengerResponse(data, Integer.parseInt(total));
            }
        });
    }

    /**
     * op 0 with request code 200 marks an edit of an existing passenger; onActivityResult reloads
     * when that screen returns OK.
     */
    private void openPassengerEdit(FlightTransPeopleBean currentItem) {
        Intent intent = new Intent(mContext, PassengerInfoEditActivity.class);
        intent.putExtra("passengerBean", currentItem);
        intent.putExtra("op", 0);
        startActivityForResult(intent, 200);
    }

    /**
     * The arguments are expected to carry "FROM_TYPE", which onCreate reads.
     */
    public static UsualPeopleListFragment newInstance(Bundle arguments) {
        UsualPeopleListFragment fragment = new UsualPeopleListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Appends one page and tracks progress. With a total of 45 and pages of 20, loadedCount
     * becomes 20, then 40, then 45, and 45 >= 45 switches off load-more. With a total of 0, an
     * empty first page switches it off at once.
     */
    private void handlePassengerResponse(String data, int totalCount) {
        List<FlightTransPeopleBean> list = GsonUtils.jsonToList(data, FlightTransPeopleBean.class);
        // A page-1 response restarts the count and clears the list before the rows are appended,
        // so a refresh or a new search replaces the rows instead of adding to them.
        if (1 == pageNo) {
            loadedCount = 0;
            passengers.clear();
        }
        if (!list.isEmpty()) {
            passengers.addAll(list);
        }
        if (1 == pageNo) {
            passengerAdapter.notifyDataSetChanged();
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        passengerAdapter.notifyDataSetChanged();

        loadedCount += list.size();
        if (loadedCount >= totalCount) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Builds a blank passenger carrying only the given certificate list and opens the edit screen
     * with op 1 and request code 100, meaning an add.
     */
    private void openEditWithCertificates(List<CertificateModel> certificates) {
        FlightTransPeopleBean passenger = new FlightTransPeopleBean();
        passenger.setCredentList(certificates);
        Intent intent = new Intent(mContext, PassengerInfoEditActivity.class);
        intent.putExtra("passengerBean", passenger);
        intent.putExtra("op", 1);
        startActivityForResult(intent, 100);
    }
}
