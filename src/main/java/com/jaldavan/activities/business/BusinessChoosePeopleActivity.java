/*
 * Lets the user pick one person from a paged, searchable list loaded from the server, and returns
 * that person to the caller as the activity result. onCreate sets the title and hint from
 * "choosetype", loads page 1, and connects pull-down, pull-up and text edits to getApplyPerson.
 * getApplyPerson sends the current pageIndex and keySearch. Its callback either replaces or
 * extends the adapter's list and shows or hides the no-result label. pageIndex and keySearch are
 * shared between the listeners and the callback, so each listener sets them before it starts a
 * request.
 */
package com.jaldavan.activities.business;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.PersonListAdapter;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.widget.PullToRefreshView;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessChoosePeopleActivity extends BasicActivity {

    @Bind(R.id.listview_business_people)
    ListView lstBusinessPeople;
    @Bind(R.id.edit_business_search_people)
    EditText editSearchPeople;
    @Bind(R.id.pull_refreshview_business_people)
    PullToRefreshView pullRefreshviewBusinessPeople;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;

    private ProgressDialog proDialog;
    /**
     * One-based page number: reset to 1 by pull-down and search, raised by pull-up, and stepped
     * back by the failure callbacks.
     */
    private int pageIndex = 1;
    /**
     * Empty means no name filter; getApplyPerson adds PeopleName only when this is non-empty.
     */
    private String keySearch;
    /**
     * Stays null until the first successful response, so item clicks before that are ignored.
     */
    private PersonListAdapter personAdapter;
    private List<PersonModal> personModals;
    /**
     * Comma-separated id text from the "choose" extra; the success callback appends the current
     * user's id when it is not already contained.
     */
    private String choose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_choose_people);
        ButterKnife.bind(this);
        initActionBarView();
        choose = null;
        choose = getIntent().getStringExtra("choose");
        // A missing extra reads as 0 and so gets the approver title; values other than 0, 1 and 2
        // leave the title and hint as initActionBarView set them.
        if (getIntent().getIntExtra("choosetype", 0) == 1) {
            setTitleText("选择同行人");
            editSearchPeople.setHint("搜索同行人");
        } else if (getIntent().getIntExtra("choosetype", 0) == 0) {
            setTitleText("选择审批人");
            editSearchPeople.setHint("搜索审批人");
        } else if (getIntent().getIntExtra("choosetype", 0) == 2) {
            setTitleText("选择抄送人");
            editSearchPeople.setHint("搜索抄送人");
        }
        pageIndex = 1;
        keySearch = "";
        personAdapter = null;
        personModals = new ArrayList<PersonModal>();
        // Shown only for the first load; each callback dismisses it only if it is still showing,
        // so later refreshes do not touch it.
        proDialog = DialogUtils.createProgressDialog(this, "正在查询申请人列表信息...");
        proDialog.show();
        getApplyPerson();

        // position indexes the adapter's current person list. The result carries that person and
        // echoes the caller's "click" extra, which is -1 when absent.
        lstBusinessPeople.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (personAdapter != null) {
                    PersonModal person = personAdapter.getPersons().get(position);
                    Intent intent = new Intent();
                    intent.putExtra("person", person);
                    intent.putExtra("click", getIntent().getIntExtra("click", -1));
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });

        // Pull-down reloads from page 1, and the success callback then replaces the list instead
        // of appending to it.
        pullRefreshviewBusinessPeople.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageIndex = 1;
                getApplyPerson();
            }
        });

        // The page is raised before the request, and onFail and onNetFail lower it again, so a
        // failed pull-up can be retried with the same page.
        pullRefreshviewBusinessPeople.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pageIndex++;
                getApplyPerson();
            }
        });

        editSearchPeople.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pageIndex = 1;
                keySearch = editSearchPeople.getText().toString();
                getApplyPerson();
            }
        });
    }


    /**
     * 获取申请人数据
     */
    private void getApplyPerson() {
        // Page size is 10, so a pull-up asks for the next 10. PeopleType sends -1 when
        // "choosetype" is absent.
        Map<String, Object> params = new HashMap<>();
        params.put("CompanyId", Constant.companyGuid);
        params.put("PageSize", 10);
        params.put("PageIndex", pageIndex);
        params.put("PeopleType", getIntent().getIntExtra("choosetype", -1));
        params.put("UserID", Constant.userID);
        if (StringUtils.isNotEmpty(keySearch)) {
            params.put("PeopleName", keySearch);
        }

        // bindLifecycle(this) ties the request to this activity, and createTaggedParams wraps the
        // url and the map.
        String url = GetLoadUrl.getUrl(GetLoadUrl.GET_BUSINESS_APPLY);
        ApiClient.getInstance().bindLifecycle(this).execute(ApiClient.createTaggedParams(this, url, params), new HttpCallback() {
            @Override
            public void onSuccess(String result, String tip) {
                if (proDialog.isShowing()) {
                    proDialog.dismiss();
                }
                try {
                    // Only the page just received is kept here; earlier pages live in the
                    // adapter's list.
                    personModals = JSON.parseArray(result, PersonModal.class);
                    if (StringUtils.isEmpty(choose)) {
                        choose = choose + Constant.userID;
                    } else if (!choose.contains(Constant.userID)) {
                        choose = choose + "," + Constant.userID;
                    }
                    // The check below filters by the "chooseId" string-array extra. For example,
                    // chooseId {"a","b"} and a page whose PK_Guids are a and c leaves only c.
                    if (StringUtils.isNotEmpty(choose)) {
                        List<PersonModal> modals = new ArrayList<PersonModal>();
                        choose.split(",");
                        // This local array hides the field of the same name for the rest of the
                        // block, so the loops compare against the intent array, not the comma
                        // text.
                        String[] choose = getIntent().getStringArrayExtra("chooseId");
                        if (choose != null && choose.length != 0) {
                            for (int i = 0; i < personModals.size(); i++) {
                                for (String x : choose) {
                                    if (x.equals(personModals.get(i).getPK_Guid())) {
                                        modals.add(personModals.get(i));
                                    }
                                }
                            }
                        }
                        // Removes the matched entries before the page reaches the adapter, so
                        // already-chosen people are not offered again.
                        personModals.removeAll(modals);
                    }
                    // The first success creates the adapter. Later responses merge into it. Both
                    // complete the refresh indicators.
                    if (personAdapter == null) {
                        personAdapter = new PersonListAdapter(BusinessChoosePeopleActivity.this, personModals, getIntent().getIntExtra("from", -1));
                        lstBusinessPeople.setAdapter(personAdapter);
                        completeRefresh();
                    } else {
                        // Page 1, from a first load, pull-down or search, replaces the adapter's
                        // list, and later pages are appended.
                        if (pageIndex == 1) {
                            personAdapter.setPersons(personModals);
                        } else {
                            personAdapter.getPersons().addAll(personModals);
                        }
                        completeRefresh();
                        personAdapter.notifyDataSetChanged();
                    }

                    // The no-result label appears only while searching and only when page 1 is
                    // empty, so an empty later page keeps the list visible. The label names
                    // approvers for choosetype 0 and fellow travellers for every other type.
                    if (!TextUtils.isEmpty(keySearch)) {
                        if (1 == pageIndex && personModals.isEmpty()) {
                            mTvNoData.setVisibility(View.VISIBLE);
                            pullRefreshviewBusinessPeople.setVisibility(View.GONE);
                            mTvNoData.setText("未搜索到包含\"" + keySearch + (getIntent().getIntExtra("choosetype", 0) == 0 ? "\"的审批人" : "\"的同行人"));
                        } else {
                            mTvNoData.setVisibility(View.GONE);
                            pullRefreshviewBusinessPeople.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTvNoData.setVisibility(View.GONE);
                        pullRefreshviewBusinessPeople.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String code, String message, String data) {
                // On failure the dialog is dismissed, the refresh indicators are completed,
                // and a footer increment of pageIndex is undone.
                if (proDialog.isShowing()) {
                    proDialog.dismiss();
                }
                if (pageIndex > 1) {
                    pageIndex--;
                }
                completeRefresh();
            }

            @Override
            public void onNetFail(HttpCallException exception) {
                if (proDialog.isShowing()) {
                    proDialog.dismiss();
                }
                if (pageIndex > 1) {
                    pageIndex--;
                }
                completeRefresh();
            }
        });
    }

    // Each completion call is wrapped on its own, so a failure in one still lets the other call
    // and the caller's notify run.
    private void completeRefresh() {
        try {
            // Both indicators are closed because the callback does not record whether a pull-down
            // or a pull-up started the request.
            pullRefreshviewBusinessPeople.onFooterRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pullRefreshviewBusinessPeople.onHeaderRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
