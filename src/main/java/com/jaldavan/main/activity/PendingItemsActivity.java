/*
 * Lists pending approval entries built from a single HomeDetailModel. start packs the model into
 * the Intent under DETAIL_KEY. onCreate reads it back, from the saved state when the activity is
 * being recreated and from the Intent otherwise. It then expands the model with
 * HomeDataHelper.buildApprovalItems and shows the result in a vertical list.
 */
package com.jaldavan.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.jaldavan.activities.R;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.main.adapter.PendingItemsAdapter;
import com.jaldavan.main.model.HomeDetailModel;

import java.util.List;

/**
 * 待处理事项
 */
public class PendingItemsActivity extends BaseActivity {

    @Bind(R.id.tv_ticket_query_company)
    TextView tvTitle;
    @Bind(R.id.rec_pending_items)
    RecyclerView recyclerView;
    private final static String DETAIL_KEY = "HOME_DETAIL";
    /**
     * 启动当前页面
     *
     * @param detailModel 待处理item信息
     */
    public static void start(Context context, HomeDetailModel detailModel) {
        Intent intent = new Intent(context, PendingItemsActivity.class);
        intent.putExtra(DETAIL_KEY, detailModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_items);
        ButterKnife.bind(this);
        // Both sources hold the same model under DETAIL_KEY, because onSaveInstanceState copies
        // the Intent extra into the saved bundle.
        HomeDetailModel detailModel  = savedInstanceState == null ?
                (HomeDetailModel) getIntent().getSerializableExtra(DETAIL_KEY) : (HomeDetailModel) savedInstanceState.getSerializable(DETAIL_KEY);
        tvTitle.setText("待处理事项");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<HomeDetailModel> models = HomeDataHelper.buildApprovalItems(detailModel);
        recyclerView.setAdapter(new PendingItemsAdapter(models));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The model is copied from the launching Intent, not rebuilt from the list on screen, so a
        // recreated screen derives its items from the same source.
        outState.putSerializable(DETAIL_KEY, getIntent().getSerializableExtra(DETAIL_KEY));
    }


    @OnClick({R.id.rel_back})
    public void onViewClicked() {
        finish();
    }
}
