/*
 * Base picker fragment that lists people in two expandable groups. Group 0 holds the selected
 * people, seeded from the PERSONLIST argument and all marked checked. Group 1 holds the unselected
 * people, filled page by page through requestPeople. onCreate reads the arguments; then
 * onViewCreated builds both groups, wires the adapter and refresh layout, and issues the first
 * request. The outcome of a subclass request is handled by onPeopleLoaded, onLoadFailed or
 * onLoadError, which branch on pageNum. Each selected-count change becomes highlighted text passed
 * to the SelectionListener. Add and edit screens return a person in the bean extra under request
 * codes 100 and 200.
 */
package com.jaldavan.passenger.fragment;

import app.ui.dialog.WaitDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.contract.PassengerPickerView;
import com.jaldavan.contract.certificate.CertificateHelper;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.certificate.CertificateModel;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.passenger.adapter.AbstractPassengerListAdapter;
import com.jaldavan.passenger.model.SearchRequest;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.widget.recycleview.expand.ExpandGroupItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractPeopleListFragment extends LazyFragment implements PassengerPickerView {


    /**
     * View fields are assigned in onCreateView through ButterKnife and set to null in
     * onDestroyView, so they are usable only while the view exists.
     */
    @Bind(R.id.tv_add_people)
    TextView tvAddPeople;
    @Bind(R.id.ll_add_people)
    View llAddPeople;
    @Bind(R.id.recycleview)
    RecyclerView recycleview;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Read from MAX_SELECT_COUNT. Without arguments it stays 0.
     */
    protected int maxSelectCount;
    /**
     * Page counter, with 1 meaning the first page. Refresh and applySearch reset it and load-more
     * increments it. The load handlers use it to tell a refresh from a load-more.
     */
    protected int pageNum = 1;
    // 选中的人数个数
    protected int totalSelected = 0;

    /**
     * Created in onViewCreated. createIntent and the adapter's canSelect read its data, so both
     * need the view to have been created.
     */
    protected AbstractPassengerListAdapter adapter;

    protected PassengerPickerView.SelectionListener selectListener;


    /**
     * After onViewCreated, index 0 is the selected group and index 1 the unselected group.
     * onActivityResult, onPeopleLoaded and onViewClicked index into it without checks.
     */
    private List<ExpandGroupItemEntity<String, FlightTransPeopleBean>> groups = new ArrayList<>();
    private int fromType;

    protected ArrayList<FlightTransPeopleBean> passengers;

    /**
     * The current search. applySearch replaces it, and refresh and load-more reuse it, so paging
     * keeps the same filter.
     */
    private SearchRequest searchRequest =  new SearchRequest();

    /**
     * Counts people received from the server across pages, taken before already-selected people
     * are removed. onPeopleLoaded compares it with totalSize to decide whether more pages exist.
     */
    private int selectedCount;



    private void loadCertificateRules() {
        // Shows the loading dialog and sends the business type derived from fromType. On success
        // it parses the reply as a certificate list, attaches it to a new empty person and opens
        // the add screen with that person. Both failure callbacks only dismiss the loading dialog.
        WaitDialog.showLoading(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("BusinessType", CertificateHelper.convertCertificateFlag(fromType));
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl(GetLoadUrl.GET_CERTIFICATE_RULE), map,
                new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onFail(String msg, String status, String result) {
                        WaitDialog.dismissLoading();
                    }

                    @Override
                    public void onFailVolleyError(String msg) {
                        WaitDialog.dismissLoading();
                    }

                    @Override
                    public void onSuccess(String result, int code) {
                        WaitDialog.dismissLoading();
                        List<CertificateModel> certificates = GsonUtils.parseList(result, CertificateModel.class);
                        FlightTransPeopleBean peopleBean = new FlightTransPeopleBean();
                        peopleBean.setCredentList(certificates);
                        startAddPerson(peopleBean);
                    }
                });
    }

    /**
     * Called once per loaded page with the raw page size.
     */
    public void addSelectedCount(int count) {
        selectedCount += count;
    }

    /**
     * 构建选中多少人的输出文字
     */
    @NonNull
    protected SpannableString buildSelectCountText(int count) {
        // The total is count plus the passengers already held by the application's infoManager; a
        // null or empty list adds 0. Example: count 2 with 1 held gives 3, which is stored in
        // totalSelected.
        ArrayList<FlightTransPeopleBean> selectedList = NimApplication.getInstance().infoManager.getPassengers();
        int size = selectedList == null || selectedList.size() == 0 ? 0 : selectedList.size();
        totalSelected = count + size;
        String text = String.format("已选择%d名%s", totalSelected, getPeopleTypeName(fromType));
        SpannableString spannableString = new SpannableString(text);
        // The three colour spans split the text into a three-character prefix, a highlighted
        // middle and a plain final three characters. The ranges fit a three-character type name.
        // Example: a total of 2 with such a name gives 8 characters, so the spans are 0 to 3, 3 to
        // 5 and 5 to 8, and the number and its measure word are highlighted.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.C333333)), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.C2A86E8)), 3, text.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.C333333)), text.length() - 3, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public Intent createIntent() {
        // Takes the first group in the adapter's data, which onViewCreated makes the selected
        // group. The subclass then builds the result from that group's children.
        ExpandGroupItemEntity<String, FlightTransPeopleBean> selectedGroup = (ExpandGroupItemEntity<String, FlightTransPeopleBean>) adapter.getData().get(0);
        return buildResultIntent(selectedGroup.getChildList());
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Receives the selected group's children, which hold the people picked in this fragment.
     */
    protected abstract Intent buildResultIntent(List<FlightTransPeopleBean> children);


    /**
     * An anonymous adapter whose hooks forward to this fragment. Deselection asks
     * isPersonSelectable, edits go to startEditPerson, count changes go to onSelectCountEvent and
     * extra row binding goes to bindPeopleHolder.
     */
    protected AbstractPassengerListAdapter createPassengerAdapter() {
        return new AbstractPassengerListAdapter() {
            @Override
            protected boolean canDeselect(FlightTransPeopleBean data) {
                return isPersonSelectable(data);
            }

            @Override
            protected void onEditPeople(FlightTransPeopleBean data) {
                startEditPerson(data);
            }


            @Override
            protected void onSelectionChanged(int selectedCount) {
                onSelectCountEvent(selectedCount);
            }

            @Override
            protected void bindExtraInfo(FlightTransPeopleBean peopleBean, ItemPeopleHolder holder) {
                bindPeopleHolder(peopleBean, holder);
            }

            @Override
            public boolean canSelect(int checkedCount, int groupPosition, int childPosition) {
                FlightTransPeopleBean selectedPeople = ((ExpandGroupItemEntity<String, FlightTransPeopleBean>) adapter.getData().get(groupPosition)).getChildList().get(childPosition);
                //如果超出最大可选数
                ArrayList<FlightTransPeopleBean> selectedList = NimApplication.getInstance().infoManager.getPassengers();
                int size = selectedList == null || selectedList.size() == 0 ? 0 : selectedList.size();
                if (checkedCount + size >= maxSelectCount) {
                    DialogUtils.showErrorMessage(mContext, "乘客不可以超过" + maxSelectCount + "名！");
                    return true;
                }
                return canSelectChild(checkedCount, groupPosition, childPosition);
            }
        };
    }

    /**
     * Called when page 1 arrives, so the received-row count restarts with the new list.
     */
    public void resetSelectedCount() {
        selectedCount = 0;
    }

    /**
     * The subclass check that canSelect uses once the maximum-count check has passed.
     */
    protected abstract boolean canSelectChild(int checkedCount, int groupPosition, int childPosition);


    /**
     * Serves as the adapter's canDeselect. Subclasses override it to allow deselection.
     */
    protected boolean isPersonSelectable(FlightTransPeopleBean data) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        FlightTransPeopleBean peopleBean = (FlightTransPeopleBean) data.getSerializableExtra("bean");
        // Relies on onViewCreated having filled both groups.
        ExpandGroupItemEntity<String, FlightTransPeopleBean> checkedGroup = groups.get(0);
        ExpandGroupItemEntity<String, FlightTransPeopleBean> unCheckedGroup = groups.get(1);
        switch (requestCode) {
            case 100:
                //添加成功

                if (handleAddResult(data)) {
                    // A subclass that returns true from handleAddResult has taken the result, so
                    // the default insertion is skipped.
                    return;
                }

                // The new person goes checked into the selected group while it holds fewer than
                // maxSelectCount people, and otherwise unchecked into the unselected group. Only
                // this group's size is compared here. Example: max 3 with 3 selected sends the
                // person to the unselected group.
                List<FlightTransPeopleBean> selectedList = checkedGroup.getChildList();
                if (selectedList.size() < maxSelectCount) {
                    peopleBean.setCheck(true);
                    selectedList.add(peopleBean);
                    onSelectCountEvent(selectedList.size());
                } else {
                    //不可以超过最大可选数，直接加到未选中的列表中
                    unCheckedGroup.getChildList().add(peopleBean);
                }
                adapter.notifyDataSetChanged();
                break;
            case 200:
                //编辑成功

                if (handleEditResult(data)) {
                    return;
                }

                // The PK_Guid identifies which list entry the edited person replaces.
                String checkID = peopleBean.getPK_Guid();

                //根据证件列表转换证件类型
                peopleBean.setCodeType(CertificateHelper.resolveCredentCode(peopleBean.getCodeType(), peopleBean.getCredentList()));

                // Tries the selected group first. The unselected group is searched only when that
                // replacement returns false.
                if (!CertificateHelper.replacePassenger(checkID, peopleBean, checkedGroup.getChildList())) {
                    CertificateHelper.replacePassenger(checkID, peopleBean, unCheckedGroup.getChildList());
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments bundle the defaults remain: maxSelectCount 0, passengers null and
        // fromType 0.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            maxSelectCount = arguments.getInt("MAX_SELECT_COUNT");
            passengers = (ArrayList<FlightTransPeopleBean>) arguments.getSerializable("PERSONLIST");
            fromType = arguments.getInt("FROM_TYPE");
            // Subclass hook, called only when arguments exist and after the common keys are read.
            onReadArguments(arguments);
        }
    }

    protected void onReadArguments(Bundle arguments) {
    }

    /**
     * Returning true consumes an add result and skips the default insertion. handleEditResult does
     * the same for edits.
     */
    protected boolean handleAddResult(Intent data) {
        return false;
    }

    protected boolean handleEditResult(Intent data) {
        return false;
    }

    @Override
    public Fragment getPickerFragment() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are bound against the view returned by the superclass, and that same view is
        // returned.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_people_list;
    }

    /**
     * selectListener is used without a null check, and onViewCreated calls this method, so
     * setSelectionListener must be called first.
     */
    protected void onSelectCountEvent(int count) {
        final SpannableString annotateText = buildSelectCountText(count);
        selectListener.onSelected(annotateText, count);
    }


    protected abstract void bindPeopleHolder(FlightTransPeopleBean data, AbstractPassengerListAdapter.ItemPeopleHolder holder);

    protected abstract void startEditPerson(FlightTransPeopleBean data);

    /**
     * Empty. Loading starts from onViewCreated instead.
     */
    @Override
    public void fetchData() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Labels the add button with the people-type name for fromType.
        tvAddPeople.setText(String.format("新增%s", getPeopleTypeName(fromType)));
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter is created before the groups exist and receives them through setData below.
        adapter = createPassengerAdapter();

        // 分组名数组
        String[] groupTitles = buildGroupTitles(fromType);

        ExpandGroupItemEntity<String, FlightTransPeopleBean> checkedGroup = new ExpandGroupItemEntity<>();
        checkedGroup.setExpand(true);
        checkedGroup.setParent(groupTitles[0]); //已选择的


        // Incoming passengers start checked. A missing list starts empty.
        if (passengers == null) {
            passengers = new ArrayList<>();
        }
        if (passengers != null && !passengers.isEmpty()) {
            for (FlightTransPeopleBean p : passengers) {
                p.setCheck(true);
            }
        }
        // passengers is non-null at this point, so this reports its size. The selection text is
        // built before any server data arrives.
        onSelectCountEvent(passengers == null ? 0 : passengers.size());
        checkedGroup.setChildList(passengers);
        groups.clear();
        groups.add(checkedGroup);

        ExpandGroupItemEntity<String, FlightTransPeopleBean> unCheckedGroup = new ExpandGroupItemEntity<>();
        unCheckedGroup.setParent(groupTitles[1]);//未选择的
        unCheckedGroup.setExpand(true);
        // The unselected group starts empty and is filled by onPeopleLoaded.
        unCheckedGroup.setChildList(new ArrayList<FlightTransPeopleBean>());
        groups.add(unCheckedGroup);

        adapter.setData(groups);

        recycleview.setAdapter(adapter);

        // Load-more advances the page and refresh returns to page 1. Both reuse the current
        // searchRequest.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                pageNum++;
                requestPeople(searchRequest);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNum = 1;
                requestPeople(searchRequest);
            }
        });

        // First request, for page 1.
        requestPeople(searchRequest);
    }

    /**
     * The subclass performs the request for the current pageNum and searchRequest.
     */
    protected abstract void requestPeople(SearchRequest searchRequest);

    protected void onPeopleLoaded(String result, int totalSize) {
        // Parses the page and drops people already in the selected group. removeAll matches with
        // equals, so what counts as a duplicate is decided by FlightTransPeopleBean's equals.
        final List<FlightTransPeopleBean> passengerList = GsonUtils.parseList(result, FlightTransPeopleBean.class);

        //更新选中已选择和未选中人的列表
        final ExpandGroupItemEntity<String, FlightTransPeopleBean> checkedGroup = groups.get(0);
        final ExpandGroupItemEntity<String, FlightTransPeopleBean> unCheckedGroup = groups.get(1);
        int count = 0;
        final List<FlightTransPeopleBean> selectedList = checkedGroup.getChildList();
        if (passengerList != null && !passengerList.isEmpty()) {
            // count is taken before removal, so it is the raw page size that feeds the running
            // total.
            count = passengerList.size();
            //去除已有的被选择的人
            passengerList.removeAll(selectedList);
        }
        // Page 1 replaces the unselected list, resets the running count and closes the refresh
        // indicator. Later pages append and close the load-more indicator.
        if (1 == pageNum) {
            resetSelectedCount();
            //未选中的
            unCheckedGroup.setChildList(passengerList);
            smartRefreshLayout.finishRefresh();
        } else {
            unCheckedGroup.getChildList().addAll(passengerList);
            smartRefreshLayout.finishLoadMore();
        }
        addSelectedCount(count);
        adapter.notifyDataSetChanged();


        // When the received total reaches totalSize, load-more is finished with no more data;
        // otherwise a no-more-data state is cleared. Example: pages of 10, 10 and 5 with totalSize
        // 25 stop after the third page, at 25.
        if (getSelectedCount() >= totalSize) {
            smartRefreshLayout.finishLoadMore(0, true, true);
        } else {
            //post到消息队列后再调用
            smartRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    smartRefreshLayout.resetNoMoreData();
                }
            });
        }
    }

    @Override
    public void applySearch(SearchRequest search) {

        pageNum = 1;//重置页码
        searchRequest = search;
        requestPeople(searchRequest);
    }


    @NonNull
    private String[] buildGroupTitles(int fromType) {
        final String[] childName = new String[]{"已选择的%s", "未选择的%s"};
        final String nameHint = getPeopleTypeName(fromType);
        for (int i = 0; i < childName.length; i++) {
            final String name = childName[i];
            childName[i] = String.format(name, nameHint);
        }
        return childName;
    }

    /**
     * Maps fromType 0, 1 and 2 to a people-type word. Any other value gives an empty string,
     * leaving titles and labels without a type name.
     */
    private String getPeopleTypeName(int fromType) {
        String peopleName = "";
        switch (fromType) {
            case 0:
                peopleName = "乘机人";
                break;
            case 1:
                peopleName = "乘车人";
                break;
            case 2:
                peopleName = "入住人";
                break;
            default:
                break;
        }
        return peopleName;
    }

    @OnClick(R.id.ll_add_people)
    public void onViewClicked() {
        ExpandGroupItemEntity<String, FlightTransPeopleBean> groupEntity = groups.get(1);
        List<FlightTransPeopleBean> children = groupEntity.getChildList();
        if (children != null && !children.isEmpty()) {
            startAddPerson(children.get(0));
        } else {
            loadCertificateRules();
        }
    }

    protected abstract void startAddPerson(FlightTransPeopleBean peopleBean);

    /**
     * Closes whichever indicator matches pageNum as failed and shows the message. pageNum itself
     * is left unchanged.
     */
    protected void onLoadFailed(String msg) {
        if (1 == pageNum) {
            smartRefreshLayout.finishRefresh(0, false);
        } else {
            smartRefreshLayout.finishLoadMore(false);
        }
        HttpErrorHandler.showToast(mContext, msg);
    }

    /**
     * Handles the indicators the same way as onLoadFailed, then passes the exception to
     * HttpErrorHandler.
     */
    protected void onLoadError(HttpCallException e) {
        if (1 == pageNum) {
            smartRefreshLayout.finishRefresh(0, false);
        } else {
            smartRefreshLayout.finishLoadMore(false);
        }
        HttpErrorHandler.handleError(mContext, e);
    }

    @Override
    public void setSelectionListener(PassengerPickerView.SelectionListener selectionListener) {
        this.selectListener = selectionListener;
    }

}
