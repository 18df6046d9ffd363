/*
 * Runs a score shop screen. onCreate binds the views and calls initData, which sets up a
 * three-column product grid, then fetches the total score and product list and fills the grid when
 * the response arrives. The adapter and the request callback share mDatas, so the list is cleared
 * and refilled in place before notifyDataSetChanged. Tapping a product opens its detail page. A
 * buy tap either opens that page too or, after confirmation, sends a purchase request and lowers
 * the shown score.
 */
package com.jaldavan.activities.other;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.ShopScoreAdapter;
import com.jaldavan.adapters.decoration.ScoreGridDecoration;
import com.jaldavan.entity.ScoreProduce;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.widget.HintDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城
 */
public class ScoreActivity extends BasicActivity {


    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.grid_score_shop)
    RecyclerView gridScoreShop;
    @Bind(R.id.tx_score_shop_score)
    TextView txScoreShopScore;
    private ShopScoreAdapter mAdapter;
    /**
     * Filled only by the shop load callback; mAdapter is notified after each refill.
     */
    private List<ScoreProduce> mDatas;

    private void initData() {
        mDatas = new ArrayList<>();


        // Three columns per row, with a ScoreGridDecoration built from the line_shop_recycle
        // drawable.
        gridScoreShop.setLayoutManager(new GridLayoutManager(this, 3));
        gridScoreShop.addItemDecoration(new ScoreGridDecoration(this, R.drawable.line_shop_recycle));
        mAdapter = new ShopScoreAdapter(this, mDatas, new ShopScoreAdapter.ShopScoreActionListener() {
            @Override
            public void onItemClick(View v, int position, String mForeignId) {
                Intent intent = new Intent(ScoreActivity.this, WebViewDetailActivity.class);
                intent.putExtra("url", mForeignId);
                intent.putExtra("title", "商品详情");
                startActivity(intent);

            }

            @Override
            public void onBuyClick(View v, int position, final String id, final int score, int type, String mForeignId) {
                // Type 2 products are not bought here; the buy tap opens the same detail page as
                // an item tap. Any other type asks for confirmation first, and the message shows
                // the score it will cost.
                if (type == 2) {
                    Intent intent = new Intent(ScoreActivity.this, WebViewDetailActivity.class);
                    intent.putExtra("url", mForeignId);
                    intent.putExtra("title", "商品详情");
                    startActivity(intent);
                } else {

                    HintDialog dialog = new HintDialog(ScoreActivity.this, new HintDialog.InClickListener() {
                        @Override
                        public void okOnClickListener(EditText editText) {
                            // The purchase always asks for quantity 1 of the product identified by
                            // id.
                            Map<String, Object> params = new HashMap<>();
                            params.put("ProductGuid", id);
                            params.put("Quantity", 1);
                            // The progress dialog is dismissed in each of the three callbacks, so
                            // every outcome of the request closes it.
                            final ProgressDialog progressDialog = new ProgressDialog(ScoreActivity.this);
                            progressDialog.setMessage("正在购买商品");
                            progressDialog.show();
                            HttpRequestUtils.requestByAction(ScoreActivity.this, GetLoadUrl.GET_SCORE_BUY, params, new HttpRequestUtils.RequestCallback() {
                                @Override
                                public void onSuccess(String response, int backCode) {
                                    progressDialog.dismiss();
                                    try {
                                        // Lowers the shown total locally instead of reloading it.
                                        // With the text "120" and a score of 30, it shows "90". If
                                        // the text is not a number, parseInt throws, the text
                                        // stays unchanged and the success message still appears.
                                        txScoreShopScore.setText(String.valueOf(Integer.parseInt(txScoreShopScore.getText().toString()) - score));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    DialogUtils.showErrorMessage(ScoreActivity.this, "积分兑换成功");
                                }

                                @Override
                                public void onFail(String errorCode, String errorMsg, String errorDetail) {
                                    progressDialog.dismiss();
                                    DialogUtils.showErrorMessage(ScoreActivity.this, errorDetail);
                                }

                                @Override
                                public void onFailVolleyError(String volleyError) {
                                    progressDialog.dismiss();
                                    DialogUtils.showErrorMessage(ScoreActivity.this, volleyError);
                                }
                            });
                        }

                        @Override
                        public void cancelOnClickListener() {

                        }
                    }, true, "请确认是否兑换，兑换将消耗您" + score + "积分");
                    dialog.setTitle("确认兑换？");
                    dialog.show();
                }
            }

        });
        gridScoreShop.setAdapter(mAdapter);

        // Loads the shop with no parameters. On success, TotalScore goes to the score text and
        // ProductList is parsed with fastjson into ScoreProduce objects.
        HttpRequestUtils.requestByAction(this, GetLoadUrl.GET_SCORE_SHOP, new HashMap(), new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String response, int backCode) {
                try {
                    // Clearing first means a repeat response replaces the list rather than
                    // appending to it. A parse error after this point leaves the list empty, with
                    // only the stack trace printed.
                    mDatas.clear();
                    txScoreShopScore.setText(new JSONObject(response).getString("TotalScore"));
                    List list = JSON.parseArray(new JSONObject(response).getString("ProductList"), ScoreProduce.class);
                    mDatas.addAll(list);
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String errorCode, String errorMsg, String errorDetail) {

            }

            @Override
            public void onFailVolleyError(String volleyError) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_shop);
        // bind must follow setContentView and come before initData, which uses gridScoreShop and
        // txScoreShopScore.
        ButterKnife.bind(this);
        initActionBarView();
        misView(3);
        setTitleText("积分商城");


        initData();

    }


}
