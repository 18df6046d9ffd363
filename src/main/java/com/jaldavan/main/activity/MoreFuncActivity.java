/*
 * Shows a four-column grid of extra functions fetched from the server. onCreate binds the views,
 * then initView sets up the load-state wrapper, the back button and the grid. Only after that does
 * getData run, because its callbacks use the loadService and adapter that initView creates. A
 * successful response becomes FunModel items appended to funList, the list that both the adapter
 * and the span lookup read. A click on an item with a non-empty key is handed to
 * HomeDataHelper.launchFunc.
 */
package com.jaldavan.main.activity;

import app.http.ApiClient;
import app.http.HttpCallback;
import app.ui.dialog.WaitDialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.loadsir.NetworkCallbackNew;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.main.adapter.MoreAdapter;
import com.jaldavan.main.model.FunModel;
import com.jaldavan.main.model.IconModel;
import com.jaldavan.main.widget.SpaceItemDecoration;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreFuncActivity extends BaseActivity implements MoreAdapter.OnFunClickListener {


    @Bind(R.id.more_items)
    RecyclerView mMoreItems;
    @Bind(R.id.rel_back)
    RelativeLayout mBack;
    @Bind(R.id.tv_ticket_query_company)
    TextView mTicketQueryCompany;
    @Bind(R.id.nested_scroll_view)
    View nestedScrollView;
    /**
     * The adapter and the span lookup share this list, so it is filled in place rather than
     * replaced.
     */
    private List<FunModel> funList = new ArrayList<>();
    private MoreAdapter adapter;
    private LoadService loadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_new);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void getData() {
        WaitDialog.showLoading(this);
        HashMap<String, Object> params = new HashMap<>();
        // The request sends an empty parameter map to the MORE_FUN endpoint.
        RequestParams requestParams = ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.MORE_FUN), params);
        ApiClient.getInstance().execute(requestParams, new HttpCallback() {
            @Override
            public void onFail(String responseCode, String responseContent, String reasonPhrase) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.showToast(MoreFuncActivity.this, reasonPhrase);
            }

            @Override
            public void onNetFail(HttpCallException exception) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(MoreFuncActivity.this, exception);
                // On a network failure the network-error view replaces the content, and its
                // try-again button runs getData again, which shows the loading dialog again.
                loadService.setCallBack(NetworkCallbackNew.class, new Transport() {
                    @Override
                    public void order(Context context, View v) {
                        v.findViewById(R.id.btn_try_again).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }
                }).showCallback(NetworkCallbackNew.class);
            }

            @Override
            public void onSuccess(String responseString, String lastRequestTag) {
                WaitDialog.dismissLoading();
                loadService.showSuccess();
                // The response is parsed as a JSON array of IconModel, then
                // MoreAdapter.buildFunList turns it into grid items before the adapter is told to
                // redraw.
                List<IconModel> modelList = GsonUtils.fromJsonList(responseString, IconModel.class);
                funList.addAll(MoreAdapter.buildFunList(modelList));
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        // Registering the scroll view lets loadService swap it for the network-error view and back
        // again.
        loadService = LoadSir.getDefault().register(nestedScrollView);
        mTicketQueryCompany.setText("更多");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // There are four spans per row. An item of type 1 takes all four and fills its own row,
        // and every other item takes one span, so four of those fit side by side.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (funList.get(position).getType() == 1) {
                    return 4;
                } else {
                    return 1;
                }
            }
        };
        adapter = new MoreAdapter(this, funList, this);
        layoutManager.setSpanSizeLookup(lookup);
        mMoreItems.setLayoutManager(layoutManager);
        // The column count given here matches the layout manager's four spans, and the divider
        // width comes from getDividerWidth.
        mMoreItems.addItemDecoration(new SpaceItemDecoration(this, 4, getDividerWidth()));
        mMoreItems.setAdapter(adapter);
        // Nested scrolling is off so the surrounding scroll view scrolls the grid.
        mMoreItems.setNestedScrollingEnabled(false);
    }

    /**
     * 求更多功能中分割线的宽度
     */
    private int getDividerWidth() {
        // The item layout is inflated without a parent only to borrow its name TextView's paint,
        // so the measurement uses the same text size as the grid labels. The six-character
        // sample's float width is then truncated to whole pixels; for example 143.7 becomes 143.
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.layout_more_fun_bean, null);
        TextView tvTest = v.findViewById(R.id.tv_more_fun_name);
        String testtext = "待处理事项事";
        float width = tvTest.getPaint().measureText(testtext);
        return (int) width;
    }

    @Override
    public void onFunClick(FunModel funModel) {
        // Items whose key is null or empty do nothing when clicked.
        if (!TextUtils.isEmpty(funModel.getKey())) {
            HomeDataHelper.launchFunc(this, funModel);
        }
    }
}
