/*
 * Lists the coupons returned by GET_USED_COPON. onCreate binds the views, wraps a CoponListAdapter
 * in a MulitStatusAdapterWapper with a FrameLayout placeholder, and then calls getData, which
 * fills either the coupon list or the placeholder. Clicking a row requests GET_COPON_DETAIL for
 * that coupon and shows its DetailedAccount text in CardShowDialog. Unlike CardFragment's detail
 * lookup, this one shows a loading dialog and reports server and transport failures in a message.
 */
package com.jaldavan.activities.card;

import app.ui.dialog.WaitDialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.listeners.ViewItemClickListener;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.base.MulitStatusAdapterWapper;
import com.jaldavan.adapters.card.CoponListAdapter;
import com.jaldavan.entity.card.Coupon;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UsedCardActivity extends BasicActivity {
    @Bind(R.id.list_card)
    RecyclerView recyclerView;
    /**
     * Filled by getData and indexed by row position in the click handler.
     */
    List<Coupon> coupons = new ArrayList<>();
    private MulitStatusAdapterWapper<CoponListAdapter> mulitStatusAdapterWapper;
    /**
     * Placeholder handed to the wrapper; showEmptyView and showErrorView swap its single child.
     */
    private FrameLayout placeView;
    @Bind(R.id.tx_delete_activity)
    TextView deleteTextView;


    /**
     * Always shows the coupon message, since this screen lists coupons only; clearing first keeps
     * repeated calls from stacking views.
     */
    private void showEmptyView() {
        placeView.removeAllViews();
        View layout = View.inflate(this, R.layout.layout_empty_search, null);
        TextView text = (TextView) layout.findViewById(R.id.tx_search_empty_view_text);
        ImageView img = (ImageView) layout.findViewById(R.id.iv_search_empty_view);
        img.setImageResource(R.drawable.no_coupon);
        text.setText("亲,你还没有优惠卷");
        placeView.addView(layout);
    }

    private void showErrorView() {
        placeView.removeAllViews();
        View layout = View.inflate(this, R.layout.layout_empty_search, null);
        TextView text = (TextView) layout.findViewById(R.id.tx_search_empty_view_text);
        ImageView img = (ImageView) layout.findViewById(R.id.iv_search_empty_view);
        img.setImageResource(R.drawable.no_network);
        text.setText("亲,你的网络出问题了");
        placeView.addView(layout);
    }

    /**
     * BusinessType is the launching Intent's int type extra, so opening from CardFragment without
     * extras sends 0; BType is fixed to "C".
     */
    public void getData() {
        WaitDialog.showLoading(this);
        Map<String, Object> map = new HashMap<>();
        map.put("BusinessType", getIntent().getIntExtra("type", 0));
        map.put("BType", "C");
        HttpRequestUtils.requestByAction(this, GetLoadUrl.GET_USED_COPON, map, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String response, int statusCode) {
                WaitDialog.dismissLoading();
                // A null or empty list shows the empty view; otherwise the coupons are added to
                // those already held and the wrapper is notified.
                List<Coupon> list = GsonUtils.jsonToList(response, Coupon.class);
                if (list == null || list.isEmpty()) {
                    showEmptyView();
                } else {
                    coupons.addAll(list);
                    mulitStatusAdapterWapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String resCode, String resMsg, String resDesc) {
                WaitDialog.dismissLoading();
                // Here a server failure shows both the empty view and the resDesc message, so the
                // list area also gets a message.
                showEmptyView();
                DialogUtils.showErrorMessage(UsedCardActivity.this, resDesc);
            }

            @Override
            public void onFailVolleyError(String errorMsg) {
                WaitDialog.dismissLoading();
                // Offline shows the network view in the list area; any other transport error is
                // only reported in a message.
                if (!HttpRequestUtils.isNetworkConnected(UsedCardActivity.this)) {
                    showErrorView();
                } else {
                    DialogUtils.showErrorMessage(UsedCardActivity.this, errorMsg);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        // recyclerView and deleteTextView are null until this bind, so it has to come before their
        // first use below.
        ButterKnife.bind(this);
        initActionBarView();
        misView(3);
        setTitleText("失效优惠券");
        deleteTextView.setText("不使用优惠券");
        // The header text view from the shared layout is hidden on this screen.
        deleteTextView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CoponListAdapter coponListAdapter = new CoponListAdapter(this, coupons, 1);
        coponListAdapter.setOnItemClickListener(new ViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Each of the three callbacks dismisses this loading dialog first.
                WaitDialog.showLoading(UsedCardActivity.this);
                Map<String, Object> param = new HashMap<>();
                String url;
                url = GetLoadUrl.GET_COPON_DETAIL;
                param.put("CouponNo", coupons.get(position).getTNo());
                HttpRequestUtils.requestByAction(UsedCardActivity.this, url, param, new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onSuccess(String response, int statusCode) {
                        WaitDialog.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws when DetailedAccount is missing. The catch then
                            // shows an error message instead of the detail dialog.
                            String detail = jsonObject.getString("DetailedAccount");
                            CardShowDialog.show(UsedCardActivity.this, detail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showErrorMessage(UsedCardActivity.this, "获取优惠券详情失败");
                        }
                    }

                    @Override
                    public void onFail(String resCode, String resMsg, String resDesc) {
                        WaitDialog.dismissLoading();
                        DialogUtils.showErrorMessage(UsedCardActivity.this, resDesc);
                    }

                    @Override
                    public void onFailVolleyError(String errorMsg) {
                        WaitDialog.dismissLoading();
                        // Unlike getData, a transport error here never changes the placeholder; it
                        // is only reported in a message.
                        DialogUtils.showErrorMessage(UsedCardActivity.this, errorMsg);
                    }
                });
            }
        });
        // The wrapper and placeholder are set up before getData runs last, so both exist by the
        // time its callbacks call showEmptyView, showErrorView or notifyDataSetChanged.
        mulitStatusAdapterWapper = new MulitStatusAdapterWapper<>(coponListAdapter);
        placeView = new FrameLayout(this);
        placeView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mulitStatusAdapterWapper.setPlaceHolderView(placeView);
        recyclerView.setAdapter(mulitStatusAdapterWapper);
        getData();
    }
}
