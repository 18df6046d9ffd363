/*
 * Shows the company's project names fetched from the server, lets the user filter them by name,
 * and returns the choice to the caller. initView builds the search UI, attaches the adapter and
 * wires the row and blank-choice clicks, then calls getProjectNames. That request's callback feeds
 * parsed results to setNewData or switches to the empty or error view, and the reload listener
 * repeats the same request. Either click puts a ProjectNameModel under PROJECT_NAME with RESULT_OK
 * and finishes.
 */
package com.jaldavan.activities.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.commonlib.util.ClickUtils;
import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.activities.R;
import com.jaldavan.adapters.base.MulitStatusAdapterWapper;
import com.jaldavan.adapters.search.ProjectNameAdapter;
import com.jaldavan.base.BaseSearchActivity;
import com.jaldavan.entity.ProjectNameModel;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.listeners.ViewItemClickListener;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.ui.ProgressDialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目名称
 */
public class ProjectNameActivity extends BaseSearchActivity<ProjectNameModel, ProjectNameAdapter> {
    public static final String PROJECT_NAME = "PROJECT_NAME";

    @Override
    public int getLayouId() {
        return R.layout.layout_project_name;
    }

    @Override
    protected void trunToMainActivity() {
        // Opens MainTabFrame and finishes this screen, so the home button leaves the picker
        // without setting a result.
        Intent intent = new Intent(this, MainTabFrame.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected List<ProjectNameModel> checkData(List<ProjectNameModel> resultList, String input) {
        // Adds each entry of finalResult whose project name contains the input as a case-sensitive
        // substring; an empty input keeps every entry.
        for (ProjectNameModel model : finalResult) {
            if (model.getProjectName().contains(input)) {
                resultList.add(model);
            }

        }
        return resultList;
    }

    /**
     * 获取项目名称
     */
    public void getProjectNames() {
        // Each callback below dismisses this loading dialog first, so it closes on every outcome.
        ProgressDialogHelper.showLoading(this, "正在获取项目名称...");
        Map<String, Object> requestBody = new HashMap<>();
        // The request is scoped by the company id held in Constant.companyGuid.
        requestBody.put("CompanyGuid", Constant.companyGuid);
        HttpRequestUtils.requestByAction(this, GetLoadUrl.GET_PROJECT_NAME, requestBody, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onFail(String method, String body, String message) {
                ProgressDialogHelper.dismissLoading();
                showEmptyView();
            }

            @Override
            public void onFailVolleyError(String e) {
                ProgressDialogHelper.dismissLoading();
                showErrorView();
            }

            @Override
            public void onSuccess(String body, int statusCode) {
                ProgressDialogHelper.dismissLoading();
                // A non-empty body is parsed as a JSON array of ProjectNameModel; an empty or null
                // body counts as no projects.
                if (!TextUtils.isEmpty(body)) {
                    List<ProjectNameModel> list = GsonUtils.parseList(body, ProjectNameModel.class);
                    setNewData(list);
                } else {

                    showEmptyView();
                }
            }
        });
    }

    @Override
    protected MulitStatusAdapterWapper<ProjectNameAdapter> getResultAdapter(List<ProjectNameModel> resultData) {
        return new MulitStatusAdapterWapper<>(new ProjectNameAdapter(resultData));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        new Builder(this)
                .setTitleVisibility(View.VISIBLE)
                .setTitle("选择项目名称")
                .setTitleBarBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTitleBarHomeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trunToMainActivity();
                    }
                })
                .setHint("请输入名称")
                .setReloadListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retries with the same request, and each try shows its own loading
                        // dialog.
                        getProjectNames();
                    }
                })
                .setEmptyHint("还未添加项目名称哦！")
                .setDoneVisibility(View.GONE)
                .setBackVisibility(View.GONE)
                .show();

        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mulitStatusAdapterWapper);
        //project_null
        findViewById(R.id.project_null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickUtils.avoidDoubleClick(view);
                // Returns a freshly built ProjectNameModel with nothing filled in, so the caller
                // still gets RESULT_OK but no project from the list.
                ProjectNameModel model = new ProjectNameModel();
                Intent intent = new Intent();
                intent.putExtra(PROJECT_NAME, model);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        mulitStatusAdapterWapper.getAdapter().setItemClickListener(new ViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                ClickUtils.avoidDoubleClick(view);
                ProjectNameModel model = adapterData.get(position);
                Intent intent = new Intent();
                intent.putExtra(PROJECT_NAME, model);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Loading starts only after the adapter wrapper is attached and the listeners are set, so
        // results arrive at a ready list.
        getProjectNames();
    }
}
