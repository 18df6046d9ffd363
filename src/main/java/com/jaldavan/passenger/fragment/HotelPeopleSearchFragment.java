/*
 * Searches hotel passengers by name and lets the user check guests among the results. doSearch
 * cancels any earlier request with the same tag and fetches page 1 of matches. On company trips it
 * filters the matches by canOrderForOther and department, then marks already-chosen people and
 * shows the list. The checked count from each search turns the action button on or off through
 * onSelectCountEvent. createSearchIntent returns the checked rows from the passengers list the
 * adapter was built with, and the arguments use HotelPeopleListFragmentNew's keys.
 */
package com.jaldavan.passenger.fragment;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.content.Intent;
import android.os.Bundle;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.contract.certificate.DepartmentFormatter;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.passenger.activity.HotelPassengerEditActivity;
import com.jaldavan.passenger.adapter.AbstractSeachPassengerAdapter;
import com.jaldavan.passenger.adapter.HotelPassengerSearchAdapter;
import com.jaldavan.passenger.model.SearchRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelPeopleSearchFragment extends AbstractPeopleSearchFragment {

    private boolean isInterHotel;
    private int canOrderForOther;
    /**
     * Backing list handed to the adapter at creation; createSearchIntent reads the check flags
     * from it.
     */
    private List<FlightTransPeopleBean> passengers = new ArrayList<FlightTransPeopleBean>();

    public static HotelPeopleSearchFragment newInstance(Bundle bundle) {
        HotelPeopleSearchFragment fragment = new HotelPeopleSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void doSearch(SearchRequest request) {
        // Resets the count to 0 first, which disables the action button until this search reports
        // its checked rows.
        onSelectCountEvent(0);
        // Cancels any request carrying this search's tag, then sends the new request under the
        // same tag.
        ApiClient.getInstance().cancel(request.getTag());
        Map<String, Object> dataMap = new HashMap<>();
        // The company guid comes from the current user's info rather than Constant, and only page
        // 1 is requested, with no pageSize.
        String companyGuid = UserInfo.obtainUserInfo().getCompanyGuid();
        dataMap.put("type", "1");
        dataMap.put("CompanyGuid", companyGuid);
        dataMap.put("pageNo", 1);
        dataMap.put("SearchName", request.getSearchKey());
        if (Constant.isSelf) {
            dataMap.put("tripType", Constant.TRIP_TYPE_SELF);
        } else {
            dataMap.put("tripType", Constant.TRIP_TYPE_COMPANY);
        }
        dataMap.put("BusinessType", 4);
        RequestParams params = ApiClient.createTaggedParams(request.getTag(),
                GetLoadUrl.getUrl(GetLoadUrl.GET_Passenger_Hotel), dataMap);
        ApiClient.getInstance().execute(params, new HttpCallback() {
            @Override
            public void onSuccess(String data, String recordCount) {
                List<FlightTransPeopleBean> peopleList =
                        GsonUtils.parseList(data, FlightTransPeopleBean.class);
                // newPeopleList is a copy to iterate while removing from peopleList, which avoids
                // a ConcurrentModificationException.
                List<FlightTransPeopleBean> newPeopleList = new ArrayList<FlightTransPeopleBean>();
                newPeopleList.addAll(peopleList);
                //因公出行时，按预订权限剔除不属于本部门的人员。
                if (!Constant.isSelf) {
                    if (peopleList.size() > 0) {
                        // Mode 0 keeps only people in the user's own department.
                        if (canOrderForOther == 0) {
                            for (FlightTransPeopleBean bean : newPeopleList) {
                                if (!bean.getDepGuid().equals(UserInfo.obtainUserInfo().getDepGuid())) {
                                    peopleList.remove(bean);
                                }
                            }
                        }
                        // Mode 1 drops customer type 2 outside the department, modes 2 and 3 drop
                        // customer type 1 outside it, and any other value keeps every row; in mode
                        // 1, for example, a type-1 person from another department stays.
                        if (canOrderForOther == 1) {
                            for (FlightTransPeopleBean bean : newPeopleList) {
                                if (bean.getCustomerType() == 2 &&
                                        !bean.getDepGuid().equals(UserInfo.obtainUserInfo().getDepGuid())) {
                                    peopleList.remove(bean);
                                }
                            }
                        }
                        if (canOrderForOther == 2 || canOrderForOther == 3) {
                            for (FlightTransPeopleBean bean : newPeopleList) {
                                if (bean.getCustomerType() == 1
                                        && !bean.getDepGuid().equals(UserInfo.obtainUserInfo().getDepGuid())) {
                                    peopleList.remove(bean);
                                }
                            }
                        }
                    }
                }
                // Chosen people are marked before the list is shown, and the checked count then
                // decides whether the action button is enabled.
                markSelected(peopleList);
                setSearchResults(peopleList);
                int selectCount = DepartmentFormatter.countChecked(peopleList);
                onSelectCountEvent(selectCount);
            }

            @Override
            public void onFail(String code, String title, String message) {
                showEmptyState();
            }

            @Override
            public void onNetFail(HttpCallException e) {
                // A network error with code 1004 returns without touching the view; any other
                // network error shows the empty state, as a server failure does.
                if (1004 == e.getCode()) {
                    return;
                }
                showEmptyState();
            }
        });
    }

    @Override
    public Intent createSearchIntent() {
        // Only rows whose check flag is set are returned under PERSONLIST; with none checked the
        // extra is an empty list, not null.
        ArrayList<FlightTransPeopleBean> passengerList = new ArrayList<FlightTransPeopleBean>();
        for (FlightTransPeopleBean peopleBean : passengers) {
            if (peopleBean.isCheck()) {
                passengerList.add(peopleBean);
            }
        }
        Intent i = new Intent();
        i.putExtra("PERSONLIST", passengerList);
        return i;
    }

    @Override
    protected AbstractSeachPassengerAdapter createAdapter() {
        // The adapter shares the passengers list and reports back to this fragment as its
        // listener.
        HotelPassengerSearchAdapter passengerSearchAdapter = new HotelPassengerSearchAdapter(passengers);
        passengerSearchAdapter.setSelectionMode(canOrderForOther);
        passengerSearchAdapter.setListener(this);
        passengerSearchAdapter.setCheckable(isInterHotel);
        return passengerSearchAdapter;
    }

    @Override
    public void onEditPassengerInfoEvent(FlightTransPeopleBean bean) {
        HotelPassengerEditActivity.launchEdit(this, mContext, isInterHotel, bean);
    }

    /**
     * 右上角按钮可否点击事件回馈,比如当有选择人的时候才可以点击.
     */
    @Override
    public void onSelectCountEvent(int count) {
        // Any nonzero count enables the button; zero disables it.
        boolean enabled = count != 0;
        presenter.onSearchStateChanged(enabled);
    }

    @Override
    protected void loadArguments(Bundle arguments) {
        // Reads the list fragment's keys, so one bundle can configure both fragments; missing
        // values act as 0 and false.
        canOrderForOther = arguments.getInt(HotelPeopleListFragmentNew.CAN_ORDER_FOR_OTHER_KEY);
        isInterHotel = arguments.getBoolean(HotelPeopleListFragmentNew.IS_INTER_HOTEL_KEY);
    }

    /**
     * 取消勾选入住人时是否拦截.
     */
    @Override
    public boolean interceptUncheck(FlightTransPeopleBean bean) {
        // 入住人自己没权限将自己从入住人中去除
        if (UserInfo.obtainUserInfo().getUserId().equals(bean.getPK_Guid()) &&
                canOrderForOther == 0 && Constant.userRole == 2 && !Constant.isSelf) {
            // Same rule as the list screen: block only for the current user with canOrderForOther
            // 0, userRole 2 and a company trip.
            HttpErrorHandler.showToast(mContext, "\u5165\u4f4f\u4eba\u4e0d\u80fd\u53d6\u6d88\u81ea\u5df1");
            return true;
        }
        return false;
    }

    @Override
    public boolean isSelectCountBeyond(int curSelectCount) {
        // Checked before adding, so with maxSelectCount 3 and 3 chosen a fourth pick is refused
        // with a toast showing the maximum.
        boolean beyond = curSelectCount >= maxSelectCount;
        if (beyond) {
            HttpErrorHandler.showToast(mContext,
                    String.format("\u6b64\u623f\u95f4\u6700\u591a\u652f\u6301%d\u540d\u5165\u4f4f\u4eba", maxSelectCount));
        }
        return beyond;
    }

}
