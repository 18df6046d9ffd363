/*
 * Passenger picker for flight booking that loads the company's passengers page by page into an
 * expandable list whose group 0 holds selected people and group 1 the search results. Bundle
 * arguments set international or domestic, departure date, cabin price id and child-ticket
 * support, which shape the request, the certificate shown per row and which passenger types may be
 * selected. requestPeople sends the request and onSearchResult merges the response, re-selecting
 * an edited or newly added passenger and removing selected people from the results.
 * handleEditResult and handleAddResult reload the list carrying the edited or added bean.
 */
package com.jaldavan.passenger.fragment;

import app.http.ApiClient;
import app.http.HttpCallback;
import app.ui.dialog.WaitDialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.other.EditInterPeopleActiivty;
import com.jaldavan.contract.certificate.CertificateHelper;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.certificate.CertificateModel;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.passenger.activity.FlightPassengerEditActivity;
import com.jaldavan.passenger.adapter.AbstractPassengerListAdapter;
import com.jaldavan.passenger.model.SearchRequest;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.widget.recycleview.expand.ExpandGroupItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flight passenger list class.
 */
public class FlightPeopleListFragment extends AbstractPeopleListFragment {

    /**
     * Argument keys read by onReadArguments; a Bundle passed to newInstance should use them.
     */
    public static final String KEY_IS_INTERNATIONAL_FLIGHT = "IS_INTERNATIONAL_FLIGHT";
    public static final String KEY_INTERNATION_CERTIFICATE_RULE = "INTERNATION_CERTIFICATE_RULE";
    public static final String KEY_DEP_TIME = "DEP_TIME";
    public static final String KEY_CABIN_PRICE_ID = "CABIN_PRICE_ID";
    public static final String KEY_IS_SUPPORT_CHILD = "IS_SUPPORT_CHILD";

    private boolean isInternational;
    private String depDate;
    private String cabinPriceId;
    private boolean isSupportChild;
    private UserInfo currentUser;

    /**
     * 国际证件规则，证件Code值可参照{@link CertificateHelper}
     * explain：如果对于某个国家 key has no value or the value is -1 , gets certificate rule from "其他" ,
     * if also is -1 then from {@link FlightTransPeopleBean} CodeType;
     */
    private Map<String, Integer> certificateRules;

    /**
     * Each call asks for 20 passengers of page pageNum; an empty search key lists everyone behind
     * a blocking wait dialog, while a non-empty key filters by SearchName without the dialog.
     */
    private void requestPassengers(final SearchRequest request) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("CompanyGuid", currentUser.getCompanyGuid());
        params.put("pageNo", pageNum);
        params.put("pageSize", 20);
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
        params.put("BusinessType", 1);
        // TicketType is 2 for international flights and 1 for domestic ones; DepDate is only sent
        // when one was passed in.
        if (isInternational) {
            params.put("TicketType", 2);
        } else {
            params.put("TicketType", 1);
        }
        params.put("CabinPriceId", cabinPriceId);
        if (!TextUtils.isEmpty(depDate)) {
            params.put("DepDate", depDate);
        }
        RequestParams p =
                ApiClient.createTaggedParams(mContext, GetLoadUrl.getUrl("get_passengers"), params);
        ApiClient.getInstance().cancel(this).execute(p, new HttpCallback() {
            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                onLoadError(e);
                // On both failure paths the wait dialog is dismissed first, and a request flagged
                // loadFailThenExit also finishes the host activity, as the reload in
                // handleEditResult is.
                if (request.isLoadFailThenExit()) {
                    mContext.finish();
                }
            }

            @Override
            public void onSuccess(String data, String total) {
                WaitDialog.dismissLoading();
                // total arrives as a string and must parse as a decimal int; Integer.parseInt
                // throws NumberFormatException otherwise.
                onSearchResult(data, Integer.parseInt(total), request);
            }

            @Override
            public void onFail(String type, String exception, String message) {
                WaitDialog.dismissLoading();
                onLoadFailed(message);
                if (request.isLoadFailThenExit()) {
                    mContext.finish();
                }
            }
        });
    }

    @Override
    protected AbstractPassengerListAdapter createPassengerAdapter() {
        // Only international flights get a custom adapter; domestic ones use the superclass
        // adapter unchanged.
        if (isInternational) {
            return new AbstractPassengerListAdapter() {
                @Override
                protected boolean isCertificateHidden(final FlightTransPeopleBean people,
                                                      final AbstractPassengerListAdapter.ItemPeopleHolder holder) {
                    String code = people.getCountry();
                    // Picks a certificate type in three steps: the rule for the passenger's
                    // country when present and not -1, else the rule under "其他" when present and
                    // not -1, else -1; an empty country goes straight to -1. E.g. rules {US=3,
                    // 其他=-1} with country JP yield -1.
                    int type = !TextUtils.isEmpty(code)
                            ? certificateRules.containsKey(code)
                            && certificateRules.get(code) != -1
                            ? certificateRules.get(code)
                            : certificateRules.containsKey("其他")
                            && certificateRules.get("其他") != -1
                            ? certificateRules.get("其他")
                            : -1
                            : -1;
                    /*
                      if no certificates meet the requirement, get the certificate of the person itself.
                     */
                    if (type == -1) {
                        // With no usable rule, the passenger's own CodeType decides which
                        // certificate to look up.
                        type = people.getCodeType();
                    }
                    CertificateModel oldCert = CertificateHelper.findCertificateByCode(type,
                            people.getCredentList());
                    holder.bindCertificate(oldCert);
                    holder.bindCertificateTag(oldCert, people.getMobilePhone());
                    // The certificate and its tag are bound here, and the method returns true for
                    // every passenger.
                    return true;
                }

                @Override
                protected void bindExtraInfo(FlightTransPeopleBean people, ItemPeopleHolder holder) {
                    // Department is hidden on international rows before the shared flight-row
                    // binding runs.
                    holder.setDepartmentVisibility(View.GONE);
                    bindPeopleHolder(people, holder);
                }

                @Override
                protected void onSelectionChanged(int selected) {
                    onSelectCountEvent(selected);
                }

                @Override
                protected void onEditPeople(FlightTransPeopleBean people) {
                    startEditPerson(people);
                }
            };
        } else {
            return super.createPassengerAdapter();
        }
    }

    public static FlightPeopleListFragment newInstance(Bundle args) {
        FlightPeopleListFragment f = new FlightPeopleListFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected Intent buildResultIntent(List<FlightTransPeopleBean> selected) {
        Intent intent = new Intent();
        // A null or empty selection shows a toast asking for at least one passenger and returns
        // null instead of an Intent.
        if (selected == null || selected.isEmpty()) {
            HttpErrorHandler.showToast(mContext, "请至少选择一名乘客");
            return null;
        } else {
            // The cast requires the list's runtime class to be Serializable, as ArrayList is.
            intent.putExtra("PERSONLIST",
                    (Serializable) selected);
            return intent;
        }
    }

    /**
     * Edit passenger info
     */
    @Override
    protected void startEditPerson(FlightTransPeopleBean bean) {
        // International edits go to EditInterPeopleActiivty with the name and bean; domestic edits
        // use FlightPassengerEditActivity with true for the flag that startAddPerson sets to
        // false; both use request code 200.
        if (isInternational) {
            Intent intent = new Intent(mContext, EditInterPeopleActiivty.class);
            intent.putExtra("name", bean.getUserName());
            intent.putExtra("bean", bean);
            startActivityForResult(intent, 200);
        } else {
            FlightPassengerEditActivity.Companion.start(mContext, this, bean, true, 200);
        }
    }

    @Override
    protected void startAddPerson(FlightTransPeopleBean bean) {
        if (isInternational) {
            Intent intent = new Intent(mContext, EditInterPeopleActiivty.class);
            intent.putExtra("bean", bean);
            startActivityForResult(intent, 100);
        } else {
            // Domestic adds start from a new bean carrying only the given bean's credential list;
            // international adds pass the bean itself. Both use request code 100.
            FlightTransPeopleBean transPeopleBean = new FlightTransPeopleBean();
            transPeopleBean.setCredentList(bean.getCredentList());
            FlightPassengerEditActivity.Companion.start(mContext, this, transPeopleBean, false, 100);
        }
    }

    @Override
    protected void bindPeopleHolder(final FlightTransPeopleBean bean,
                                    final AbstractPassengerListAdapter.ItemPeopleHolder holder) {
        // The select control shows only when the holder has a certificate tag; INVISIBLE keeps its
        // space in the row.
        holder.setSelectVisibility(holder.isCertificateTagged() ? View.VISIBLE : View.INVISIBLE);
        int pt = bean.getPassengerType();
        // Passenger types 2 and 3 get a type label from CertificateHelper; every other type hides
        // the label with empty text.
        if (2 == pt || 3 == pt) {
            String typeName = CertificateHelper.getPassengerTypeName(pt);
            holder.bindNameLabel(View.VISIBLE, typeName);
        } else {
            holder.bindNameLabel(View.GONE, "");
        }
    }

    @Override
    protected void requestPeople(final SearchRequest request) {
        requestPassengers(request);
    }

    @Override
    protected boolean canSelectChild(int selectedCount, int gPos, int cPos) {
        // gPos picks the group and cPos the child within it; the cast assumes the group's children
        // are FlightTransPeopleBean.
        FlightTransPeopleBean bean = (FlightTransPeopleBean) adapter.getData().get(gPos).getChildList().get(cPos);
        int type = bean.getPassengerType();
        // Returns true when the selection is refused. Type 1, and type 2 when isSupportChild is
        // set, are refused once selectedCount reaches maxSelectCount, e.g. 5 of 5 shows the limit
        // dialog; type 2 is refused outright without child support, type 3 always, and any other
        // type is allowed with no count check.
        switch (type) {
            case 1: {
                final boolean canSelected = selectedCount < maxSelectCount;
                if (!canSelected) {
                    DialogUtils.showErrorMessage(mContext, "乘客不可以超过" + maxSelectCount + "名！");
                }
                return !canSelected;
            }
            case 2: {
                if (!isSupportChild) {
                    HttpErrorHandler.showToast(mContext, "该舱位暂不支持儿童票购买，请重新选择或咨询客服");
                    return true;
                } else {
                    final boolean canSelected = selectedCount < maxSelectCount;
                    if (!canSelected) {
                        DialogUtils.showErrorMessage(mContext, "乘客不可以超过" + maxSelectCount + "名！");
                    }
                    return !canSelected;
                }
            }
            case 3:
                HttpErrorHandler.showToast(mContext, "暂不支持婴儿票在线预订，如需预订请联系客服");
                return true;
            default: return false;
        }
    }

    @Override
    protected boolean handleEditResult(Intent data) {
        // Scrolls to the top and resets to page 1, so onSearchResult replaces the search group
        // instead of appending to it.
        recycleview.scrollToPosition(0);
        ((LinearLayoutManager) recycleview.getLayoutManager())
                .scrollToPositionWithOffset(0, 0);
        pageNum = 1;
        FlightTransPeopleBean atBean = (FlightTransPeopleBean) data.getSerializableExtra("bean");
        SearchRequest request = new SearchRequest();
        // The reload has an empty search key, so it shows the wait dialog, finishes the activity
        // if loading fails, and lets onSearchResult swap the edited bean into the selected group.
        request.setLoadFailThenExit(true);
        request.setEditPeopleBean(atBean);
        requestPeople(request);
        return true;
    }

    @Override
    protected void onReadArguments(Bundle args) {
        super.onReadArguments(args);
        isInternational = args.getBoolean(KEY_IS_INTERNATIONAL_FLIGHT);
        // Unchecked cast; the rule map is read only by the international adapter.
        certificateRules =
                (Map<String, Integer>) args.getSerializable(KEY_INTERNATION_CERTIFICATE_RULE);
        depDate = args.getString(KEY_DEP_TIME);
        cabinPriceId = args.getString(KEY_CABIN_PRICE_ID);
        isSupportChild = args.getBoolean(KEY_IS_SUPPORT_CHILD);
        // currentUser supplies CompanyGuid to every request, so arguments must be read before the
        // first requestPassengers.
        currentUser = UserInfo.obtainUserInfo();
    }

    /**
     * 乘机人查询返回,选择乘机人用
     * @param result      乘机人查询结果json
     * @param total       乘机人总数
     * @param searchModel 乘机人查询请求参数
     */
    protected void onSearchResult(String result, int total, final SearchRequest searchModel) {
        List<ExpandGroupItemEntity<String, FlightTransPeopleBean>> data = adapter.getData();
        List<FlightTransPeopleBean> searchResults = GsonUtils.parseList(result, FlightTransPeopleBean.class);
        // Assumes the adapter already holds the selected group at index 0 and the search group at
        // index 1.
        ExpandGroupItemEntity<String, FlightTransPeopleBean> selectedGroup = data.get(0);
        ExpandGroupItemEntity<String, FlightTransPeopleBean> searchGroup = data.get(1);
        List<FlightTransPeopleBean> selectedList = selectedGroup.getChildList();
        int searchNum;
        if (searchResults != null && !searchResults.isEmpty()) {
            // searchNum is taken before selected people are removed, so it counts every row the
            // server returned for this page.
            searchNum = searchResults.size();
            FlightTransPeopleBean editPassenger = searchModel.getEditPeopleBean();
            /*
            判断是否编辑结果
             */
            if (editPassenger != null) {
                // Matching uses FlightTransPeopleBean.equals; when the edited passenger is both
                // returned and already selected, the fresh bean replaces the old selected entry
                // and stays checked.
                if (searchResults.contains(editPassenger)) { //更新编辑过的乘客
                    FlightTransPeopleBean transBean = searchResults.get(searchResults.indexOf(editPassenger));
                    /*
                      判断已选择列表中是否存在编辑后的Bean
                     */
                    if (selectedList.contains(editPassenger)) {
                        transBean.setCheck(true);
                        selectedList.set(selectedList.indexOf(editPassenger), transBean);
                    }
                }
            }

            /*
              判断是否需要添加乘机人数据至已选择列表
             */
            FlightTransPeopleBean addPassenger = searchModel.getAddPeopleBean();
            // An added passenger found in the results is checked and appended to the selected
            // group; no count check is made here, as handleAddResult does that before setting the
            // bean.
            if (canAddPassenger(addPassenger, searchResults)) {
                FlightTransPeopleBean transBean = searchResults.get(searchResults.indexOf(addPassenger));
                transBean.setCheck(true);
                selectedList.add(transBean);
            }
            // Removes anyone now selected from the results so no passenger appears in both groups.
            searchResults.removeAll(selectedList);
        } else {
            searchNum = 0;
            if (searchResults == null) {
                // A null parse becomes an empty list, so page 1 still clears the search group.
                searchResults = new ArrayList<>();
            }
        }
        onSelectCountEvent(selectedList.size());
        // Page 1 resets the loaded count and replaces the search rows, finishing pull-to-refresh;
        // later pages append and finish load-more.
        if (1 == pageNum) {
            resetSelectedCount();
            searchGroup.setChildList(searchResults);
            smartRefreshLayout.finishRefresh();
        } else {
            searchGroup.getChildList().addAll(searchResults);
            smartRefreshLayout.finishLoadMore();
        }
        addSelectedCount(searchNum);
        adapter.notifyDataSetChanged();
        // Once the count built by addSelectedCount reaches the server total, finishLoadMore(0,
        // true, true) marks no more data; otherwise resetNoMoreData is posted so load-more stays
        // available.
        if (getSelectedCount() >= total) {
            smartRefreshLayout.finishLoadMore(0, true, true);
        } else {
            smartRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    smartRefreshLayout.resetNoMoreData();
                }
            });
        }
    }

    /**
     * 判断新加乘机人能否加入已选择列表
     * @param addPassenger 新增/编辑的乘机人对象
     * @param passengerList 乘机人列表
     * @return true:可加入已选择列表; false不可加入已选择列表
     */
    private boolean canAddPassenger(final FlightTransPeopleBean addPassenger,
                                    final List<FlightTransPeopleBean> passengerList) {
        boolean canAdd = false;
        // Requires a non-null bean found in the list by equals; type 1 is accepted, type 2 only
        // with isSupportChild, and any other type never.
        if (addPassenger == null) {
            return false;
        }
        if (passengerList.contains(addPassenger)) {
            final int index = passengerList.indexOf(addPassenger);
            final FlightTransPeopleBean passenger = passengerList.get(index);
            final int pt = passenger.getPassengerType();
            if (1 == pt) {//成人直接添加
                canAdd = true;
            } else if (2 == pt && isSupportChild) {//不支持儿童，小孩不添加
                canAdd = true;
            }
        }
        return canAdd;
    }

    /**
     * 新增乘机人
     *
     * @param data 新增乘机人返回结果
     */
    @Override
    protected boolean handleAddResult(Intent data) {
        final FlightTransPeopleBean addBean = (FlightTransPeopleBean) data.getSerializableExtra("bean");
        final List<FlightTransPeopleBean> selected = adapter.getData().get(0).getChildList();
        SearchRequest request = new SearchRequest();
        // Attaches the new bean only while fewer than maxSelectCount are selected, e.g. 3 of 3
        // reloads without auto-selecting it; pageNum is not reset here.
        if (selected.size() < maxSelectCount) {
            request.setAddPeopleBean(addBean);
        }
        requestPeople(request);
        return true;
    }
}
