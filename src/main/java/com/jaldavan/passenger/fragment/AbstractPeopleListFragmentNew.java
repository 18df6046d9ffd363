/*
 * Base list fragment that shows people in two expandable groups, selected (type 1) and unselected
 * (type 0), and hands the selected group back to the host activity when the confirm button is
 * pressed. Arguments read in onCreate feed onViewCreated, which sets up the views and calls the
 * subclass's loadData. The subclass passes each page to handleListResult and each failure to
 * showErrorMessage or handleHttpError, and all three use pageIndex to tell a refresh from a
 * load-more. groupList is shared by the adapter, click handling and onActivityResult, so any
 * change to it must be followed by refreshPassengers or adapter.setData.
 */
package com.jaldavan.passenger.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.base.fragment.LazyFragment;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.contract.PassengerLabelCallback;
import com.jaldavan.contract.PassengerPageProvider;
import com.jaldavan.contract.certificate.CertificateHelper;
import com.jaldavan.contract.certificate.DepartmentFormatter;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.certificate.CertificateModel;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.passenger.adapter.AbstractPassengerListAdapterNew;
import com.jaldavan.passenger.model.PassengerGroup;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.widget.recycleview.expand.ExpandGroupItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.ui.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 乘机人/乘车人/入住人列表的基类
 */
public abstract class AbstractPeopleListFragmentNew<B extends AbstractPassengerListAdapterNew> extends LazyFragment
        implements PassengerPageProvider, PassengerLabelCallback {

    @Bind(R.id.tv_add_people)
    TextView tvAddPeople;
    @Bind(R.id.ll_add_people)
    View llAddPeople;
    @Bind(R.id.recycleview)
    RecyclerView recycleview;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Bind(R.id.tx_all_select)
    TextView tvSelectCount;
    @Bind(R.id.tx_delete)
    TextView tvConfirm;
    @Bind(R.id.select_operate)
    LinearLayout selectOperate;
    @Bind(R.id.rl_no_data)
    RelativeLayout rlNoData;
    /**
     * Starts as the PERSONLIST argument. On each first page it is refilled from the current
     * selected group and used to rebuild that group. onSelectCountEvent(0) clears it.
     */
    protected ArrayList<FlightTransPeopleBean> peopleList;

    protected int fromType;
    /**
     * Caps the size of the selected group when a newly created person comes back with request 100.
     * If the argument is missing it is 0, so every new person then goes to the unselected group.
     */
    protected int maxSelectCount;
    /**
     * Despite its name, this counts the raw records received across pages. It is reset on page 1
     * and compared with the server total to decide whether more pages exist.
     */
    private int selectCount;
    /**
     * Counts from 1. It is incremented before a load-more and decremented again when that load
     * fails, so a retry asks for the same page.
     */
    protected int pageIndex = 1;
    protected B adapter;
    /**
     * The adapter's data; each entry is one group, found by its type through DepartmentFormatter.
     */
    protected List<ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean>> groupList = new ArrayList<>();
    protected UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_people_list_new;
    }

    /**
     * 处理额外参数
     *
     * @param bundle 相关参数
     */
    protected void handleArguments(Bundle bundle) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Keys missing from the bundle leave the int fields at 0 and peopleList at null.
            maxSelectCount = bundle.getInt("MAX_SELECT_COUNT");
            peopleList = (ArrayList<FlightTransPeopleBean>) bundle.getSerializable("PERSONLIST");
            fromType = bundle.getInt("FROM_TYPE");
            handleArguments(bundle);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initViews() {
        // The selection bar is shown only for the three known people types; any other fromType
        // leaves its layout visibility unchanged.
        if (fromType == 0 || 1 == fromType || 2 == fromType) {
            selectOperate.setVisibility(View.VISIBLE);
        }
        tvConfirm.setText("确定");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = buildResultIntent();
                // A subclass returns null to keep the screen open, for example when the selection
                // cannot be returned yet.
                if (intent == null) return;
                mContext.setResult(Activity.RESULT_OK, intent);
                mContext.finish();
            }
        });

        tvAddPeople.setText(String.format("新增%s", getPeopleTypeName(fromType)));
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = createAdapter();
        adapter.setCallback(this);
        recycleview.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced first; a failed load rolls it back in showErrorMessage or
                // handleHttpError.
                pageIndex++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadData();
            }
        });
    }

    protected void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            rlNoData.setVisibility(View.VISIBLE);
            recycleview.setVisibility(View.GONE);
        } else {
            rlNoData.setVisibility(View.GONE);
            recycleview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userInfo = UserInfo.obtainUserInfo();
        initViews();
        // initViews must run first because it creates the adapter and binds the listeners that the
        // count update and handleListResult rely on; the initial count is the size of the
        // preselected list.
        onSelectCountEvent(peopleList == null ? 0 : peopleList.size());
        loadData();
    }

    @Override
    public void fetchData() {

    }

    public void addSelectCount(int count) {
        selectCount += count;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void resetSelectCount() {
        selectCount = 0;
    }

    /**
     * 操作按钮点击后事件
     */
    protected abstract void onActionClicked();

    /**
     * 新增乘机人/联系人
     *
     * @param bean 用于预填的人员信息
     */
    protected abstract void addPeople(FlightTransPeopleBean bean);

    /**
     * 加载对应数据，乘机人/联系人
     */
    protected abstract void loadData();

    /**
     * 乘机人/联系人 list适配器
     */
    protected abstract B createAdapter();

    protected void handleListResult(String msg,int totalCount) {
        List<FlightTransPeopleBean> responseList = GsonUtils.fromJsonList(msg, FlightTransPeopleBean.class);
        // A refresh rebuilds the groups from scratch but keeps the people already selected: their
        // current list is copied into peopleList before groupList is cleared.
        if (pageIndex == 1) {
            ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> selectGroup
                    = DepartmentFormatter.findGroup(1, groupList);
            if (selectGroup != null) {
                peopleList.clear();
                peopleList.addAll(selectGroup.getChildList());
            }
            groupList.clear();
            DepartmentFormatter.addGroup(getTitles(fromType)[0]
                    , 1, peopleList, groupList);
        }
        int validCount = 0;
        ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> selectGroup = DepartmentFormatter.findGroup(1, groupList);
        if (responseList != null && !responseList.isEmpty() && selectGroup != null) {
            // validCount is the page size before people who are already selected are removed (by
            // equals), so it counts server records and not visible rows. It stays 0 when no
            // selected group exists.
            validCount = responseList.size();
            responseList.removeAll(selectGroup.getChildList());
        }
        if (responseList != null && !responseList.isEmpty()) {
            DepartmentFormatter.addGroup(getTitles(fromType)[1], 0, responseList, groupList);
        }
        // For example, with a total of 25, a first page of 20 gives a count of 20, so load-more
        // stays open; a second page of 5 gives 25, and the layout is then marked as having no more
        // data.
        if (1 == pageIndex) {
            resetSelectCount();
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        addSelectCount(validCount);
        adapter.setData(groupList);
        showEmptyView(groupList.isEmpty());
        if (getSelectCount() >= totalCount) {
            smartRefreshLayout.finishLoadMore(0, true, true);
        } else {
            // Posted so the no-more-data flag is cleared after the finishRefresh or finishLoadMore
            // calls above have been handled.
            smartRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    smartRefreshLayout.resetNoMoreData();
                }
            });
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_base_search_back, R.id.tv_action, R.id.ll_add_people})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_base_search_back:
                mContext.finish();
                break;
            case R.id.tv_action:
                onActionClicked();
                break;
            case R.id.ll_add_people:
                ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> beanExpandGroupItemEntity
                        = DepartmentFormatter.findGroup(0, groupList);
                // If there is no unselected person to take details from, the certificate rules are
                // fetched first and a blank person carrying them is added; otherwise the first
                // unselected person is passed to addPeople as prefill.
                if (beanExpandGroupItemEntity == null || beanExpandGroupItemEntity.getChildList() == null
                        || beanExpandGroupItemEntity.getChildList().isEmpty()) {
                    loadCertificateRule();
                } else {
                    addPeople((FlightTransPeopleBean) beanExpandGroupItemEntity.getChildList().get(0));
                }
                break;
        }
    }

    /**
     * Index 0 is the selected-group title and index 1 the unselected one. Both are filled from the
     * type name, which is empty for an unknown fromType.
     */
    protected String[] getTitles(int fromType) {
        String[] strings = {"已选择的%s", "未选择的%s"};
        String peopleName = getPeopleTypeName(fromType);
        strings[0] = String.format(strings[0], peopleName);
        strings[1] = String.format(strings[1], peopleName);
        return strings;
    }

    @Override
    public String getGroupTitle(int type) {
        // Only type 1 gets the selected title; every other type, not just 0, gets the unselected
        // title.
        if (type != 1) {
            return getTitles(fromType)[1];
        }
        return getTitles(fromType)[0];
    }

    /**
     * 根据已选择的人员构建返回结果
     *
     * @param selectList 已选择的人员
     */
    protected abstract Intent buildResultIntent(List<FlightTransPeopleBean> selectList);

    public Intent buildResultIntent() {
        ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> selectGroup = DepartmentFormatter.findGroup(1, groupList);
        // A null list is passed when no selected group exists, so subclasses must handle that
        // case.
        return buildResultIntent(selectGroup != null ? selectGroup.getChildList() : null);
    }

    protected void showErrorMessage(String msg) {
        if (pageIndex == 1) {
            // A failed refresh only closes the spinner; the page number is already 1.
            smartRefreshLayout.finishRefresh(0, false);
        } else {
            smartRefreshLayout.finishLoadMore(false);
            pageIndex--;
        }
        DialogUtils.showErrorMessage(mContext, msg);
    }

    protected void handleHttpError(HttpCallException exception) {
        if (pageIndex == 1) {
            smartRefreshLayout.finishRefresh(0, false);
        } else {
            smartRefreshLayout.finishLoadMore(false);
            pageIndex--;
        }
        HttpErrorHandler.handleError(mContext, exception);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 100:
                    // Group type 1 holds the selected people. The result is used without a null
                    // check.
                    ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> selectedPeopleGroup =
                            DepartmentFormatter.obtainGroup(1, getTitles(fromType)[0], groupList);
                    FlightTransPeopleBean newFlightTransPeopleBean =
                            (FlightTransPeopleBean) data.getSerializableExtra("PERSON_BEAN");
                    List<FlightTransPeopleBean> beanList = selectedPeopleGroup.getChildList();
                    // For example, with maxSelectCount 2 and two people already selected, the new
                    // person is added to the unselected group and the count text is not updated.
                    if (beanList.size() < maxSelectCount) {
                        newFlightTransPeopleBean.setCheck(true);
                        beanList.add(newFlightTransPeopleBean);
                        onSelectCountEvent(beanList.size());
                    } else {
                        ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> unselectedGroup =
                                DepartmentFormatter.obtainGroup(0, getTitles(fromType)[1], groupList);
                        unselectedGroup.getChildList().add(newFlightTransPeopleBean);
                    }
                    refreshPassengers();
                    break;

                case 200:
                    FlightTransPeopleBean newBean = (FlightTransPeopleBean) data.getSerializableExtra("PERSON_BEAN");
                    // The primary key identifies which existing entry the edited person replaces.
                    String pk_Guid = newBean.getPK_Guid();
                    //将已证件类型替换为资料里证件列表的证件类型
                    int resolveCredentCode = CertificateHelper.resolveCredentCode(newBean.getCodeType(), newBean.getCredentList());
                    newBean.setCodeType(resolveCredentCode);
                    ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> selectedGroup =
                            DepartmentFormatter.findGroup(1, groupList);
                    //如果在已经选择的乘客中没有替换成功，则去未选择的乘客中替换
                    if (selectedGroup == null || !CertificateHelper.replacePassenger(pk_Guid, newBean, selectedGroup.getChildList())) {
                        CertificateHelper.replacePassenger(pk_Guid, newBean,
                                DepartmentFormatter.obtainGroup(0, getTitles(fromType)[1], groupList).getChildList());
                    }
                    refreshPassengers();
                    break;

                case 300:
                    ArrayList<FlightTransPeopleBean> peopleBeans =
                            (ArrayList<FlightTransPeopleBean>) data.getSerializableExtra("PERSONLIST");
                    ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> selectGroup =
                            DepartmentFormatter.obtainGroup(1, getTitles(fromType)[0], groupList);
                    // The whole selected list is replaced by the returned one, and the count comes
                    // from the entries that countSelected reports as checked rather than from the
                    // list size.
                    selectGroup.setChildList(peopleBeans);
                    refreshPassengers();
                    onSelectCountEvent(DepartmentFormatter.countSelected(peopleBeans));
            }
        }
    }

    @Override
    public void onSelectCountEvent(int count) {
        tvSelectCount.setText(buildSelectCountText(count));
        // A count of zero also empties the preselected list, so the next first-page load starts
        // with nobody selected, and the confirm button is shown in grey.
        if (count == 0) {
            if (peopleList != null) {
                peopleList.clear();
            }
            tvConfirm.setTextColor(ContextCompat.getColor(mContext, R.color.C333333));
            tvConfirm.setBackgroundColor(ContextCompat.getColor(mContext, R.color.CDDDDDD));
        } else {
            tvConfirm.setTextColor(ContextCompat.getColor(mContext, R.color.CFFFFFF));
            tvConfirm.setBackgroundColor(ContextCompat.getColor(mContext, R.color.C2A86E8));
        }
    }

    @Override
    public void refreshPassengers() {
        adapter.notifyDataSetChanged();
        showEmptyView(groupList.isEmpty());
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Colours the first three characters and the type name at the end dark, and the middle blue.
     * The type name is usually three characters. For example, count 12 with type 0 gives a
     * 9-character text: 0–3 dark, 3–6 blue ("12名"), 6–9 dark.
     */
    @NonNull
    protected SpannableString buildSelectCountText(int selectCount) {
        String string = String.format("已选择%d名%s", selectCount, getPeopleTypeName(fromType));
        // The type name's start is measured from the end, so a count of any number of digits stays
        // inside the blue span. With an empty type name, nameStart equals the length and the last
        // span is empty.
        int nameStart = string.length() - getPeopleTypeName(fromType).length();
        //前三个字符颜色
        SpannableString colorFront = new SpannableString(string);
        colorFront.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.C333333)),
                0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorPeopleNumber = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.C2A86E8));
        //前三个字符之后到最后三个字符之前的部分
        colorFront.setSpan(colorPeopleNumber, 3, nameStart,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //最后三个字符颜色
        colorFront.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.C333333)),
                nameStart, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return colorFront;
    }

    @Override
    public Fragment getPageFragment() {
        return this;
    }

    private void loadCertificateRule() {
        WaitDialog.showLoading(mContext);
        Map<String, Object> params = new HashMap<>();
        // The rules requested depend on the people type, converted by CertificateHelper.
        params.put("BusinessType", CertificateHelper.convertCertificateFlag(fromType));
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl(GetLoadUrl.GET_CERTIFICATE_RULE)
                , params, new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onFail(String returnCode, String data, String msg) {
                        // On failure the dialog is closed, the message is shown and no add form is opened.
                        WaitDialog.dismissLoading();
                        DialogUtils.showErrorMessage(mContext, msg);
                    }

                    @Override
                    public void onFailVolleyError(String error) {
                        WaitDialog.dismissLoading();
                        DialogUtils.showErrorMessage(mContext, error);
                    }

                    @Override
                    public void onSuccess(String msg, int totalCount) {
                        WaitDialog.dismissLoading();
                        // The parsed rules become the credential list of a new, otherwise empty
                        // person, which the subclass opens for entry.
                        List<CertificateModel> modelList = GsonUtils.fromJsonList(msg, CertificateModel.class);
                        FlightTransPeopleBean newPeople = new FlightTransPeopleBean();
                        newPeople.setCredentList(modelList);
                        addPeople(newPeople);
                    }
                });
    }

    /**
     * Maps 0, 1 and 2 to the names of passengers, riders and hotel guests; any other value gives
     * an empty string, which leaves the titles and texts built from it without a type name.
     */
    private String getPeopleTypeName(int fromType) {
        switch (fromType) {
            case 0:
                return "乘机人";
            case 1:
                return "乘车人";
            case 2:
                return "入住人";
            default:
                return "";
        }
    }


}
