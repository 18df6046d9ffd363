/*
 * Lets the user pick hotel guests from a paged passenger list split into two groups: group 1 holds
 * people already chosen and group 0 holds the rest of each fetched page. loadData posts the page
 * request and hands the JSON to handleListResult. handleListResult filters the page by trip type
 * and canOrderForOther, rebuilds group 1 on the first page, and refreshes the current user's entry
 * in group 1 when present. It also keeps already-chosen people out of group 0. A running count of
 * fetched rows, compared with the server's record count, decides when paging stops, and
 * buildResultIntent returns the chosen people as HotelInPersonBean objects tagged with this
 * fragment's position argument.
 */
package com.jaldavan.passenger.fragment;

import app.http.ApiClient;
import app.http.HttpCallback;
import app.ui.dialog.WaitDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.contract.certificate.DepartmentFormatter;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.hotel.HotelInPersonBean;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.passenger.activity.HotelPassengerEditActivity;
import com.jaldavan.passenger.activity.PassengerSearchActivity;
import com.jaldavan.passenger.adapter.HotelPassengerListAdapter;
import com.jaldavan.passenger.model.PassengerGroup;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.widget.recycleview.expand.ExpandGroupItemEntity;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelPeopleListFragmentNew extends AbstractPeopleListFragmentNew<HotelPassengerListAdapter> {


    private boolean isInterHotel;
    /**
     * Raw value of the CAN_ORDER_FOR_OTHER_KEY argument; it sets the adapter mode, hides the add
     * entry, filters each loaded page and gates the uncheck block.
     */
    private int canOrderForOther;
    /**
     * Value of the POSITION_KEY argument, copied into each guest's virtual room number and
     * returned as the position extra.
     */
    private int position;
    /**
     * Index of the current user among group 1's children, or -1; refreshed by initViews each time
     * a page with data arrives.
     */
    private int selfIndex;
    /**
     * Holds group 1's children across a first-page reload, because groupList is cleared before
     * group 1 is rebuilt.
     */
    private final List<FlightTransPeopleBean> checkedPeopleList = new ArrayList<>();

    public static final String CAN_ORDER_FOR_OTHER_KEY = "CANORDERFOROTHER";
    public static final String POSITION_KEY = "POSITION";
    public static final String IS_INTER_HOTEL_KEY = "IS_INTER_HOTEL";

    public static HotelPeopleListFragmentNew newInstance(Bundle bundle) {
        HotelPeopleListFragmentNew fragment = new HotelPeopleListFragmentNew();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Matches the current user id against each child's PK_Guid in group 1 and returns that index,
     * or -1 when group 1 is missing, empty or lacks the user; for example children [A, me, B] give
     * 1.
     */
    private int loadCertificateRule() {
        ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> entity =
                DepartmentFormatter.findGroup(1, groupList);
        if (entity == null || entity.getChildList() == null
                || entity.getChildList().isEmpty()) {
            return -1;
        }
        List<FlightTransPeopleBean> list =
                (List<FlightTransPeopleBean>) entity.getChildList();
        UserInfo info = UserInfo.obtainUserInfo();
        for (int i = 0; i < list.size(); i++) {
            FlightTransPeopleBean bean = list.get(i);
            if (info.getUserId().equals(bean.getPK_Guid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Refreshes selfIndex and reports true only on the first page when the current user is in
     * group 1, which is when handleListResult swaps in the server's copy of that user.
     */
    private boolean initViews() {
        selfIndex = loadCertificateRule();
        return ((1 == pageIndex) && (selfIndex != -1));
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // Bundle.getInt and getBoolean give 0 and false for missing keys, so an absent argument
        // acts as canOrderForOther 0, position 0 and isInterHotel false.
        canOrderForOther = arguments.getInt(CAN_ORDER_FOR_OTHER_KEY);
        position = arguments.getInt(POSITION_KEY);
        isInterHotel = arguments.getBoolean(IS_INTER_HOTEL_KEY);
    }

    @Override
    protected void loadData() {
        WaitDialog.showLoading(mContext);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("type", "1");
        dataMap.put("CompanyGuid", Constant.companyGuid);
        // pageIndex comes from the base class; pages hold 20 rows, and BusinessType 4 is the same
        // value the hotel search fragment sends.
        dataMap.put("pageNo", pageIndex);
        dataMap.put("pageSize", 20);
        if (Constant.isSelf) {
            dataMap.put("tripType", Constant.TRIP_TYPE_SELF);
        } else {
            dataMap.put("tripType", Constant.TRIP_TYPE_COMPANY);
        }
        dataMap.put("BusinessType", 4);
        RequestParams params =
                ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.GET_Passenger_Hotel), dataMap);
        ApiClient.getInstance().cancel(this).execute(params, new HttpCallback() {
            @Override
            public void onSuccess(String data, String recordCount) {
                // Each callback dismisses the loading dialog first, so it closes on success,
                // server failure and network failure alike.
                WaitDialog.dismissLoading();
                // recordCount is parsed as an int; a non-numeric value throws
                // NumberFormatException inside this callback.
                handleListResult(data, Integer.parseInt(recordCount));
            }

            @Override
            public void onFail(String code, String title, String message) {
                WaitDialog.dismissLoading();
                showErrorMessage(message);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                handleHttpError(e);
            }
        });
    }

    @Override
    protected void onActionClicked() {
        // The search screen receives group 1's children, or an empty list when group 1 does not
        // exist, so it knows who is already chosen.
        ExpandGroupItemEntity entity =
                DepartmentFormatter.findGroup(1, groupList);
        ArrayList priPeopleList;
        if (entity == null) {
            priPeopleList = new ArrayList<>();
        } else {
            priPeopleList = (ArrayList) entity.getChildList();
        }
        PassengerSearchActivity.startHotelSearch(
                this, mContext, maxSelectCount, priPeopleList, canOrderForOther, isInterHotel);
        mContext.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onEditPassengerInfoEvent(FlightTransPeopleBean bean) {
        HotelPassengerEditActivity.launchEdit(this, mContext, isInterHotel, bean);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //因私出行时一直显示右上角添加入住人入口，否则按预订权限隐藏
        if (Constant.isSelf) {
            llAddPeople.setVisibility(View.VISIBLE);
        } else {
            // On company trips, modes 2, 3 and 0 hide the add entry; any other mode, such as 1,
            // leaves its visibility unchanged.
            if (canOrderForOther == 2 || canOrderForOther == 3) {
                if (!Constant.isSelf) {
                    llAddPeople.setVisibility(View.GONE);
                }
            }
            if (canOrderForOther == 0) {
                llAddPeople.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected HotelPassengerListAdapter createAdapter() {
        HotelPassengerListAdapter hotelPassengerListAdapter = new HotelPassengerListAdapter();
        // The adapter gets the same canOrderForOther and isInterHotel values that drive this
        // fragment's filtering and editing.
        hotelPassengerListAdapter.setSelectionMode(canOrderForOther);
        hotelPassengerListAdapter.setCheckable(isInterHotel);
        return hotelPassengerListAdapter;
    }

    @Override
    protected void addPeople(FlightTransPeopleBean bean) {
        HotelPassengerEditActivity.launchAdd(this, mContext, isInterHotel);
    }

    @Override
    protected Intent buildResultIntent(List<FlightTransPeopleBean> peopleList) {
        // An empty or null selection shows a toast and returns null instead of an intent, so at
        // least one guest must be chosen.
        if (peopleList == null || peopleList.isEmpty()) {
            HttpErrorHandler.showToast(mContext, "\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u540d\u5165\u4f4f\u4eba");
            return null;
        }
        List<HotelInPersonBean> hotelPersons = new ArrayList<>();
        HotelInPersonBean bean;
        // pos numbers guests from 1 in selection order; with three guests and position 2 they get
        // positions 1, 2 and 3 and all share virtual room number "2".
        int pos = 0;
        Intent i = new Intent();
        for (FlightTransPeopleBean peopleBean : peopleList) {
            bean = new HotelInPersonBean();
            bean.setDepGuid(peopleBean.getDepGuid());
            // Text fields are copied only when non-empty, leaving the HotelInPersonBean's own
            // values otherwise; DepGuid and customer type are copied as they are.
            if (StringUtils.isNotEmpty(peopleBean.getPK_Guid())) {
                bean.setPersonnelId(peopleBean.getPK_Guid());
            }
            if (StringUtils.isNotEmpty(peopleBean.getChineseName())) {
                bean.setName(peopleBean.getChineseName());
            }
            if (StringUtils.isNotEmpty(peopleBean.getEnglishName())) {
                bean.setEnglishName(peopleBean.getEnglishName());
            }
            if (StringUtils.isNotEmpty(peopleBean.getMobilePhone())) {
                bean.setContactTel(peopleBean.getMobilePhone());
            }
            pos++;
            bean.setPosition(pos);
            bean.setCustomerType(peopleBean.getCustomerType());
            bean.setVirtualRoomNo("" + position);
            // The source FlightTransPeopleBean is attached as well, so the full passenger record
            // travels with each guest entry.
            bean.setPeopleBean(peopleBean);
            hotelPersons.add(bean);
        }
        // The guest list goes in as a Serializable ArrayList under hotelPersons, together with the
        // position this fragment was created with.
        i.putExtra("hotelPersons", (ArrayList) hotelPersons);
        i.putExtra("position", position);
        return i;
    }

    @Override
    protected void handleListResult(String listJson, int recordCount) {
        // Parses one page, filters it, then merges it into groupList, where group 1 keeps the
        // chosen people and group 0 takes this page's remaining rows.
        List<FlightTransPeopleBean> peopleList =
                GsonUtils.parseList(listJson, FlightTransPeopleBean.class);
        //因私出行时，剔除客户类型为2且不属于本部门的人员。
        if (Constant.isSelf) {
            // Iterates a copy so removing from peopleList does not break the loop; on private
            // trips rows with customer type 2 outside the user's department are dropped.
            for (FlightTransPeopleBean bean : new ArrayList<>(peopleList)) {
                if (bean.getCustomerType() == 2 && !bean.getDepGuid().equals(
                        UserInfo.obtainUserInfo().getDepGuid())) {
                    peopleList.remove(bean);
                }
            }
        } else {
            // On company trips with canOrderForOther 0 the whole page is discarded, so group 0
            // gets no rows from it.
            if (canOrderForOther == 0) {
                peopleList.clear();
            }
        }
        // A first page means a refresh: group 1's children are saved, groupList is emptied and
        // group 1 is rebuilt from the saved list so chosen people survive; if group 1 did not
        // exist, checkedPeopleList keeps what it held before.
        if (pageIndex == 1) {
            ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> entity =
                    DepartmentFormatter.findGroup(1, groupList);
            if (entity != null) {
                checkedPeopleList.clear();
                checkedPeopleList.addAll(entity.getChildList());
            }
            groupList.clear();
            DepartmentFormatter.addGroup(getTitles(fromType)[0], 1, checkedPeopleList, groupList);
        }
        ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> entity =
                DepartmentFormatter.findGroup(1, groupList);
        int splitCount = 0;
        if (peopleList != null && !peopleList.isEmpty() && entity != null) {
            List<FlightTransPeopleBean> priPeopleList = entity.getChildList();
            if (initViews()) {
                // indexOf relies on FlightTransPeopleBean.equals to find the current user in the
                // fresh page; when found, that row is checked and replaces the stored entry in
                // group 1, so group 1 holds the server's latest record for the user.
                int selfPos = peopleList.indexOf(priPeopleList.get(selfIndex));
                if (selfPos != -1) {
                    peopleList.get(selfPos).setCheck(true);
                    priPeopleList.set(selfIndex, peopleList.get(selfPos));
                }
            }
            // splitCount counts every row on the page before chosen people are removed, so the
            // paging count follows the server's rows; for example 20 rows with 3 already chosen
            // add 20 to the count but only 17 to group 0.
            splitCount = peopleList.size();
            // removeAll also uses equals, so anyone already in group 1 is kept out of group 0.
            peopleList.removeAll(priPeopleList);
        }
        if (peopleList != null && !peopleList.isEmpty()) {
            // Group 0 is added only when rows remain after filtering and removal.
            DepartmentFormatter.addGroup(getTitles(fromType)[1], 0, peopleList, groupList);
        }
        if (1 == pageIndex) {
            // On the first page the running count restarts before this page's rows are added.
            resetSelectCount();
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // The running count is compared with recordCount below; with 45 records and 20-row pages
        // it reaches 20, 40 and 45, so only the third page ends loading.
        addSelectCount(splitCount);
        // 搜索获取值后给列表赋值
        adapter.setData(groupList);
        // The empty view appears only when neither group has entries.
        showEmptyView(groupList.isEmpty());
        // 下拉刷新控制
        if (getSelectCount() >= recordCount) {//最大数到尽头了,=代表一下就加载完了没有分页
            //没有更多数据了..
            smartRefreshLayout.finishLoadMore(0, true, true);
        } else {//最大数还没到尽头的情况
            // Clearing the no-more-data state is queued through post, so it runs in a later pass
            // of the view's message queue after the finish calls above.
            smartRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    smartRefreshLayout.resetNoMoreData();
                }
            });
        }
    }

    /**
     * 取消勾选入住人时是否拦截.
     */
    @Override
    public boolean interceptUncheck(FlightTransPeopleBean bean) {
        // 入住人自己没权限将自己从入住人中去除
        if (UserInfo.obtainUserInfo().getUserId().equals(bean.getPK_Guid()) &&
                canOrderForOther == 0 && Constant.userRole == 2 && !Constant.isSelf) {
            // Blocks only when the row is the current user, canOrderForOther is 0, userRole is 2
            // and the trip is for the company; every other uncheck goes through.
            HttpErrorHandler.showToast(mContext, "\u5165\u4f4f\u4eba\u4e0d\u80fd\u53d6\u6d88\u81ea\u5df1");
            return true;
        }
        return false;
    }

    @Override
    public boolean isSelectCountBeyond(int curSelectCount) {
        // Called before a new check, so reaching the maximum already counts as beyond: with
        // maxSelectCount 2 and 2 chosen, a third check is refused with an error dialog.
        boolean beyond = curSelectCount >= maxSelectCount;
        if (beyond) {
            DialogUtils.showErrorMessage(mContext, "\u53ef\u9009\u5165\u4f4f\u4eba\u4e0d\u80fd\u8d85\u8fc7" + maxSelectCount + "\u4eba");
        }
        return beyond;
    }

}
