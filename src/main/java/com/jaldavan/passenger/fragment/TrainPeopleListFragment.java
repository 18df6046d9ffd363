/*
 * Lists train passengers for selection, 20 per page, and serves keyword searches through the same
 * request. requestPeople sends the query with BusinessType 2 and hands the result to
 * onPeopleLoaded, or a failure to onLoadFailed or onLoadError. Adding and editing both open a web
 * edit screen at the editPassengerUrl argument, with request codes 100 and 200. canSelectChild
 * counts passengers already on the order toward the limit, and the chosen list is returned under
 * PERSONLIST.
 */
package com.jaldavan.passenger.fragment;

import app.http.ApiClient;
import app.http.HttpCallback;
import app.ui.dialog.WaitDialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.NimApplication;
import com.jaldavan.contract.certificate.CertificateHelper;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.passenger.activity.WebPassengerEditActivity;
import com.jaldavan.passenger.adapter.AbstractPassengerListAdapter;
import com.jaldavan.passenger.model.SearchRequest;
import com.jaldavan.utils.DialogUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainPeopleListFragment extends AbstractPeopleListFragment {

    public static final String EDIT_PASSENGER_URL_KEY = "editPassengerUrl";
    /**
     * URL from the EDIT_PASSENGER_URL_KEY argument; when null or empty, add and edit do nothing.
     */
    private String editPassengerUrl;

    public static TrainPeopleListFragment newInstance(Bundle bundle) {
        TrainPeopleListFragment fragment = new TrainPeopleListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        editPassengerUrl = bundle.getString(EDIT_PASSENGER_URL_KEY);
    }

    @Override
    protected void startEditPerson(FlightTransPeopleBean bean) {
        // Request code 200 marks an edit and 100 an add; both go through launchEditActivity.
        launchEditActivity(bean, 200);
    }

    @Override
    protected void requestPeople(SearchRequest request) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("CompanyGuid", Constant.companyGuid);
        params.put("pageNo", pageNum);
        params.put("pageSize", 20);
        // A plain page load shows the loading dialog, while a keyword search sends SearchName
        // instead and shows none; each callback dismisses it either way.
        if (TextUtils.isEmpty(request.getSearchKey())) {
            WaitDialog.showLoading(mContext);
        } else {
            params.put("SearchName", request.getSearchKey());
        }
        if (Constant.isSelf) {
            params.put("tripType", Constant.TRIP_TYPE_SELF);
        } else {
            params.put("tripType", Constant.TRIP_TYPE_COMPANY);
        }
        // The train list sends BusinessType 2 to the get_passengers endpoint, where the hotel
        // fragments send 4.
        params.put("BusinessType", 2);
        RequestParams requestParams = ApiClient.createParams(
                GetLoadUrl.getUrl("get_passengers"), params);
        ApiClient.getInstance().cancel(this).execute(
                requestParams, new HttpCallback() {
                    @Override
                    public void onSuccess(
                            @NonNull String data, String recordCount) {
                        WaitDialog.dismissLoading();
                        // recordCount must parse as an int, or NumberFormatException is thrown in
                        // this callback.
                        onPeopleLoaded(data, Integer.parseInt(recordCount));
                    }

                    @Override
                    public void onFail(String code, String title, String message) {
                        WaitDialog.dismissLoading();
                        onLoadFailed(message);
                    }

                    @Override
                    public void onNetFail(HttpCallException e) {
                        WaitDialog.dismissLoading();
                        onLoadError(e);
                    }
                });
    }

    @Override
    protected Intent buildResultIntent(List<FlightTransPeopleBean> peopleList) {
        // An empty or null selection shows a toast and yields null; otherwise the list itself is
        // put, cast to Serializable.
        if (peopleList == null || peopleList.isEmpty()) {
            HttpErrorHandler.showToast(mContext, "\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u540d\u4e58\u5ba2");
            return null;
        }
        Intent i = new Intent();
        i.putExtra("PERSONLIST", (Serializable) peopleList);
        return i;
    }

    @Override
    protected void startAddPerson(FlightTransPeopleBean bean) {
        // The new passenger starts blank except for the given bean's certificates, copied through
        // CertificateHelper.
        FlightTransPeopleBean peopleBean = new FlightTransPeopleBean();
        peopleBean.setCredentList(
                CertificateHelper.copyCertificates(bean.getCredentList()));
        launchEditActivity(peopleBean, 100);
    }

    void launchEditActivity(FlightTransPeopleBean bean, int requestCode) {
        if (TextUtils.isEmpty(editPassengerUrl)) {
            return;
        }
        // The current user's id is set on the bean in place before the web editor opens.
        bean.setUserID(UserInfo.obtainUserInfo().getUserId());
        WebPassengerEditActivity.startFromFragment(this, mContext, bean, editPassengerUrl, requestCode);
    }

    @Override
    protected void bindPeopleHolder(
            FlightTransPeopleBean bean, AbstractPassengerListAdapter.ItemPeopleHolder holder) {
        // The select control shows only for certificate-tagged rows; INVISIBLE keeps its space, so
        // row layout does not shift.
        holder.setSelectVisibility(holder.isCertificateTagged() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected boolean canSelectChild(int selectCount, int groupPosition, int childPosition) {
        // Passengers already on the order count toward the limit; a null or empty list counts as
        // 0.
        List<FlightTransPeopleBean> orderPeopleList =
                NimApplication.getInstance().infoManager.getPassengers();
        int orderPassengerCount =
                orderPeopleList == null || orderPeopleList.size() == 0 ? 0 : orderPeopleList.size();
        int totalSelected = orderPassengerCount + selectCount;
        // Called before adding, so reaching the limit refuses the pick: with maxSelectCount 5, 2
        // on the order and 3 selected, 5 >= 5 shows the error dialog and returns true.
        boolean beyond = totalSelected >= maxSelectCount;
        if (beyond) {                       // 最多选择limit个人
            DialogUtils.showErrorMessage(mContext, "\u4e58\u5ba2\u4e0d\u53ef\u4ee5\u8d85\u8fc7" + maxSelectCount + "\u540d\uff01");
            return totalSelected >= maxSelectCount;
        }
        beyond = selectCount >= maxSelectCount;
        if (beyond) {                       // 最多选择limit个人
            DialogUtils.showErrorMessage(mContext, "\u4e58\u5ba2\u4e0d\u53ef\u4ee5\u8d85\u8fc7" + maxSelectCount + "\u540d\uff01");
        }
        return beyond;
    }

}
