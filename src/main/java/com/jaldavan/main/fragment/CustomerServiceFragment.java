/*
 * Shows a customer-service page with a greeting and a list of service phone settings fetched from
 * the PHONE_SETTING endpoint. initView binds views and registers a LoadSir load service on the
 * container view; onFragmentFirstVisible sizes the status-bar spacer, attaches the adapter and
 * starts loadData. loadData fills the shared serviceSettings list on success, or switches the load
 * service to an error page whose retry button calls loadData again.
 */
package com.jaldavan.main.fragment;

import app.http.ApiClient;
import app.http.HttpCallback;
import app.ui.dialog.WaitDialog;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.base.fragment.LazyNewFragment;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.loadsir.NetworkCallbackNew;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.adapter.PhoneNumberAdapter;
import com.jaldavan.main.model.ServiceSetting;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerServiceFragment extends LazyNewFragment {


    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.tv_description)
    TextView mTvDescription;
    @Bind(R.id.recycler_phone_numbers)
    RecyclerView mRecyclerPhoneNumbers;
    @Bind(R.id.fake_status_bar)
    View fakeStatusBar;

    private PhoneNumberAdapter adapter;
    /**
     * The adapter holds this same list object, so changes here show up after notifyDataSetChanged.
     */
    private List<ServiceSetting> serviceSettings = new ArrayList<>();
    private LoadService loadService;

    private void loadData() {

        WaitDialog.showLoading(getActivity());

        HashMap<String, Object> paramsMap = new HashMap<>();

        // The params are tagged with this fragment, the same object passed to cancel before
        // execute.
        RequestParams params = ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.PHONE_SETTING), paramsMap);

        ApiClient.getInstance().cancel(this).execute(params, new HttpCallback() {

            @Override
            public void onFail(String errorCode, String errorMsg, String rawJson) {
                // Server failures and empty results share one message and image; network failures
                // use another.
                WaitDialog.dismissLoading();
                HttpErrorHandler.showToast(mContext, rawJson);
                showErrorState("没有获取到信息，请刷新试试吧", R.drawable.customer_no_network);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(mContext, e);
                showErrorState("您的网络存在异常，请检查网络后重试", R.drawable.no_network);
            }

            @Override
            public void onSuccess(String data, String rawJson) {
                WaitDialog.dismissLoading();

                List<ServiceSetting> settings = GsonUtils.toList(data, ServiceSetting.class);

                // An empty list is treated like a failure, so the retry page appears instead of an
                // empty list.
                if (settings.isEmpty()) {
                    showErrorState("没有获取到信息，请刷新试试吧", R.drawable.customer_no_network);
                    return;
                }

                loadService.showSuccess();

                // Items are appended, not replaced; the success page is shown before they are
                // added.
                serviceSettings.addAll(settings);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public static CustomerServiceFragment newInstance() {
        return new CustomerServiceFragment();
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, rootView);

        // The load service wraps only the container view, so the spacer and greeting stay visible
        // over the error page.
        loadService = LoadSir.getDefault().register(rootView.findViewById(R.id.container));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_customer_service;
    }

    @Override
    protected void onFragmentFirstVisible() {
        // From Lollipop on, the spacer takes the status-bar height so content starts below the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fakeStatusBar.getLayoutParams().height = DisplayUtil.getStatusBarHeight(mContext);
            fakeStatusBar.requestLayout();
        }

        mRecyclerPhoneNumbers.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PhoneNumberAdapter(mContext, serviceSettings);
        mRecyclerPhoneNumbers.setAdapter(adapter);

        loadData();
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        UserInfo userInfo = UserInfo.obtainUserInfo();
        // Runs on every resume, so a changed display name appears when the user returns.
        mTvUserName.setText(String.format("Hi~，%s", userInfo.getDisplayName()));
    }

    private void showErrorState(final String message, final int imgRes) {
        // The error view is filled each time it is shown, so its message, image and retry action
        // match the latest failure.
        loadService.setCallBack(NetworkCallbackNew.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                ((TextView) view.findViewById(R.id.btn_try_again)).setText("重新加载");
                ((TextView) view.findViewById(R.id.tv_network_desc)).setText(message);
                view.findViewById(R.id.btn_try_again).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
                ((ImageView) view.findViewById(R.id.img_network)).setImageResource(imgRes);
            }
        }).showCallback(NetworkCallbackNew.class);
    }
}
