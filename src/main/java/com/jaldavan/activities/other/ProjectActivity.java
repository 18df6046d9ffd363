/*
 * Lets the user pick a project from a list and returns it to the caller. onCreate injects views
 * with xUtils and shows any cached Constant.projectBeanList at once, then requests the list from
 * the server. onSuccessForJsonObject replaces mList with the parsed response and refreshes the
 * adapter, which reads mList on every call. A tapped item replaces the cached list with that
 * single project and is returned as the projectBean extra with RESULT_OK.
 */
package com.jaldavan.activities.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.ProjectBean;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.tx_cancel)
    private TextView tx_cancel;
    @ViewInject(R.id.lst_project)
    private ListView lst_project;
    /**
     * Stays empty when the launching intent has no type extra, and is sent unchanged as the type
     * request parameter.
     */
    private String type = "";
    private List<ProjectBean> mList;
    private MyAdapter myAdapter;
    private ProjectBean projectBean;
    private Intent in;

    private void initView() {
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        // Starts from the shared cached list. After an earlier pick, that list holds just the one
        // chosen project until the server response arrives.
        mList = Constant.projectBeanList;
        if (mList == null) {
            mList = new ArrayList<ProjectBean>();
        }
        myAdapter = new MyAdapter();
        lst_project.setAdapter(myAdapter);
        lst_project.setOnItemClickListener(this);
    }

    /**
     * The progress dialog shown here is dismissed in each of the three result callbacks below. A
     * request that never answers leaves it on screen.
     */
    private void queryVerdict() {
        proDialog = DialogUtils.createProgressDialog(mActivity, "正在查询需要填写的数据列表信息...");
        proDialog.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserID", Constant.userID);
        params.put("UserToken", Constant.userToken);
        params.put("type", type);
        params.put("CompanyGuid", Constant.companyGuid);
        params.put("AppVersion", Constant.APICODE);
        sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl("get_customerproject"),
                params);

    }

    @Override
    @OnClick({R.id.tx_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_cancel:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        ViewUtils.inject(this);
        // mActivity must be set before queryVerdict, which passes it to createProgressDialog.
        mActivity = this;
        // initView must run before the request, so myAdapter exists when onSuccessForJsonObject
        // calls notifyDataSetChanged.
        initView();
        queryVerdict();
    }

    @Override
    public void onFailForJson(String ServiceCode, String errorCode) {
        super.onFailForJson(ServiceCode, errorCode);
        proDialog.dismiss();
    }

    @Override
    public void onFailForString(NetWorkError e) {
        super.onFailForString(e);
        proDialog.dismiss();
        Logger.logInfo("查询项目返回数据失败" + e);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // mList may be the same list as Constant.projectBeanList, so read the item before clearing
        projectBean = mList.get(position);
        // Creates the shared list if it is absent, then leaves it holding only the chosen project.
        // The next time this screen opens, it first shows that one entry.
        if (Constant.projectBeanList == null) {
            Constant.projectBeanList = new ArrayList<ProjectBean>();
        }
        Constant.projectBeanList.clear();
        Constant.projectBeanList.add(projectBean);
        in = new Intent(this, FlightOrderActivity.class);
        in.putExtra("projectBean", projectBean);
        // The FlightOrderActivity component is not what delivers the result. setResult hands these
        // extras to whichever activity started this one for a result.
        setResult(RESULT_OK, in);
        finish();
    }

    @Override
    public void onSuccessForJsonObject(String json) {
        super.onSuccessForJsonObject(json);
        Logger.logInfo("查询项目返回数据" + json);
        proDialog.dismiss();

        try {
            // Expects the body to be a JSON array of projects. If parsing throws, the exception is
            // printed and both mList and the shown list stay as they were.
            mList = new Gson().fromJson(json, new TypeToken<List<ProjectBean>>() {
            }.getType());
            myAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private class MyAdapter extends BaseAdapter {
        class ViewHolder {
            TextView tx_projectName;
            TextView tx_projectBillName;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Inflates a row and caches its two text views in a ViewHolder tag only when no
            // recycled row is given. Otherwise it reuses the recycled row's holder.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(ProjectActivity.this).inflate(R.layout.item_project, null);
                holder.tx_projectName = (TextView) view.findViewById(R.id.tx_projectName);
                holder.tx_projectBillName = (TextView) view.findViewById(R.id.tx_projectBillName);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Writes the row's bean into the shared projectBean field. onItemClick reads its own
            // item from mList, so the last row drawn does not change the result.
            projectBean = mList.get(position);
            // Concatenating with "" turns a null project name or invoice title into the text
            // "null" instead of failing.
            holder.tx_projectName.setText(projectBean.getProjectName()
                    + "");
            holder.tx_projectBillName.setText(""
                    + projectBean.getInvoiceTitle());
            return view;
        }

    }
}
