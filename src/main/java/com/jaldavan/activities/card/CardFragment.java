/*
 * Shows either coupons or member cards in one list, chosen by a type code passed in through
 * newInstance: "C" selects coupons and any other value selects cards. onCreate reads the code from
 * the arguments. onCreateView builds the matching adapter inside a MulitStatusAdapterWapper whose
 * placeholder is a FrameLayout. fetchData then requests CARD_SEARCH_ALL and fills the matching
 * list. Empty results and lost connectivity put a message view in the placeholder, and in coupon
 * mode a row click requests that coupon's detail while a header text opens UsedCardActivity.
 */
package com.jaldavan.activities.card;

import app.ui.dialog.WaitDialog;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.commonlib.base.fragment.LazyFragment;
import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.listeners.ViewItemClickListener;
import com.jaldavan.activities.R;
import com.jaldavan.adapters.base.MulitStatusAdapterWapper;
import com.jaldavan.adapters.card.CardListAdapter;
import com.jaldavan.adapters.card.CoponListAdapter;
import com.jaldavan.entity.card.Card;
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

public class CardFragment extends LazyFragment {

    /**
     * Argument key under which newInstance stores the type code and onCreate reads it back.
     */
    public static final String TYPE = "TYPE";
    private TextView usedTextView;
    /**
     * Type code read in onCreate; it has to be set before onCreateView and fetchData run, since
     * both branch on type.equals("C").
     */
    private String type;
    /**
     * Only one of these two lists is used for a given type: fetchData adds parsed results to it
     * before notifying the wrapper, and the coupon click handler indexes coupons by row position.
     */
    private List<Coupon> coupons = new ArrayList<>();
    private List<Card> cards = new ArrayList<>();
    RecyclerView recyclerView;
    private MulitStatusAdapterWapper mulitStatusAdapterWapper;
    /**
     * Placeholder container handed to the wrapper in onCreateView; showEmptyView and showErrorView
     * swap its single child.
     */
    private FrameLayout placeView;
    ProgressDialog progressDialog;

    /**
     * Keeping the code in the arguments Bundle rather than a constructor field lets onCreate read
     * it again when the framework recreates the fragment.
     */
    public static CardFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        CardFragment fragment = new CardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showEmptyView() {
        // Clearing first keeps repeated calls from stacking several message views in the
        // placeholder.
        placeView.removeAllViews();
        View layout = View.inflate(mContext, R.layout.layout_empty_search, null);
        TextView text = (TextView) layout.findViewById(R.id.tx_search_empty_view_text);
        ImageView img = (ImageView) layout.findViewById(R.id.iv_search_empty_view);
        // Coupon mode gets the coupon image and text; every other type gets the member card ones.
        if (type.equals("C")) {
            img.setImageResource(R.drawable.no_coupon);
            text.setText("亲,你还没有优惠卷");
        } else {
            text.setText("亲,你还没有会员卡");
            img.setImageResource(R.drawable.no_embercar);
        }

        placeView.addView(layout);
    }

    private void showErrorView() {
        // Same layout as the empty view, but with the network image and message whatever the type.
        placeView.removeAllViews();
        View layout = View.inflate(mContext, R.layout.layout_empty_search, null);
        TextView text = (TextView) layout.findViewById(R.id.tx_search_empty_view_text);
        ImageView img = (ImageView) layout.findViewById(R.id.iv_search_empty_view);
        img.setImageResource(R.drawable.no_network);
        text.setText("亲,你的网络出问题了");
        placeView.addView(layout);
    }

    @Override
    public void fetchData() {
        // The loading dialog shown here is dismissed as the first step of each of the three
        // callbacks.
        WaitDialog.showLoading(mContext);
        Map map = new HashMap();
        // BType carries the raw type code, for example "C" for coupons or "R" when
        // CardListActivity opened the card page.
        map.put("BType", type);
        HttpRequestUtils.requestByAction(getActivity(), GetLoadUrl.CARD_SEARCH_ALL, map, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String response, int statusCode) {
                WaitDialog.dismissLoading();
                // The response is parsed as a list of the class matching the type. A null or empty
                // result shows the empty view and leaves the list untouched, while a non-empty one
                // is added to whatever the list already holds.
                if (type.equals("C")) {
                    List<Coupon> couponList = GsonUtils.jsonToList(response, Coupon.class);
                    if (couponList == null || couponList.isEmpty()) {
                        showEmptyView();
                    } else {
                        coupons.addAll(couponList);
                        mulitStatusAdapterWapper.notifyDataSetChanged();
                    }
                } else {
                    List<Card> cardList = GsonUtils.jsonToList(response, Card.class);
                    if (cardList == null || cardList.isEmpty()) {
                        showEmptyView();
                    } else {
                        cards.addAll(cardList);
                        mulitStatusAdapterWapper.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String resCode, String resMsg, String resDesc) {
                WaitDialog.dismissLoading();
                // A server-reported failure only shows resDesc in a message; the placeholder keeps
                // whatever it showed before.
                DialogUtils.showErrorMessage(mContext, resDesc);
            }

            @Override
            public void onFailVolleyError(String errorMsg) {
                WaitDialog.dismissLoading();
                // Connectivity decides the outcome: offline shows the network error view in the
                // list area, otherwise the transport message is shown in a dialog.
                if (!HttpRequestUtils.isNetworkConnected(mContext)) {
                    showErrorView();
                } else {
                    DialogUtils.showErrorMessage(mContext, errorMsg);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString(TYPE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_card, null);
        recyclerView = rootView.findViewById(R.id.list_card);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Coupon mode wraps a CoponListAdapter with a click handler; card mode wraps a
        // CardListAdapter and sets no click handler.
        if (type.equals("C")) {
            CoponListAdapter coponListAdapter = new CoponListAdapter(mContext, coupons);
            // Clicking a coupon row sends the coupon at that position to showItemDetails under the
            // CouponNo key, with GET_COPON_DETAIL as the URL.
            coponListAdapter.setOnItemClickListener(new ViewItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    String url = "";
                    Map map = new HashMap();
                    if (type.equals("R")) {
                        url = GetLoadUrl.GET_CARD_DETAIL;
                        map.put("CardNo", cards.get(position).getTNo());
                    } else {
                        url = GetLoadUrl.GET_COPON_DETAIL;
                        map.put("CouponNo", coupons.get(position).getTNo());
                    }
                    showItemDetails(url, map);
                }
            });
            mulitStatusAdapterWapper = new MulitStatusAdapterWapper<>(coponListAdapter);
        } else {
            CardListAdapter cardListAdapter = new CardListAdapter(mContext, cards);
            mulitStatusAdapterWapper = new MulitStatusAdapterWapper<>(cardListAdapter);
        }
        // The placeholder is built in code to fill its parent and is handed to the wrapper before
        // the wrapper becomes the RecyclerView's adapter.
        placeView = new FrameLayout(mContext);
        placeView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mulitStatusAdapterWapper.setPlaceHolderView(placeView);
        recyclerView.setAdapter(mulitStatusAdapterWapper);
        // tx_delete_activity is reused as a link to expired coupons: visible and clickable in
        // coupon mode, hidden otherwise.
        usedTextView = rootView.findViewById(R.id.tx_delete_activity);
        usedTextView.setText("查看失效券");

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在查询详情数据");
        if (type.equals("C")) {
            usedTextView.setVisibility(View.VISIBLE);
            usedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No extras are added, so UsedCardActivity reads its type extra as the default
                    // 0.
                    Intent intent = new Intent(mContext, UsedCardActivity.class);
                    mContext.startActivity(intent);
                }
            });

        } else {
            usedTextView.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Shows the DetailedAccount field of the response in a dialog. Server failures and transport
     * errors show nothing to the user. A response without that field shows an error message.
     */
    private void showItemDetails(String url, Map map) {
        HttpRequestUtils.requestByAction(mContext, url, map, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String response, int statusCode) {
                try {
                    // A body that is not a JSON object also throws JSONException here and ends in
                    // the same error message.
                    JSONObject jsonObject = new JSONObject(response);
                    String detail = jsonObject.getString("DetailedAccount");
                    CardShowDialog.show(getActivity(), detail);
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showErrorMessage(mContext, "获取优惠券详情失败");
                }

            }

            @Override
            public void onFail(String resCode, String resMsg, String resDesc) {

            }

            @Override
            public void onFailVolleyError(String errorMsg) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card;
    }
}
