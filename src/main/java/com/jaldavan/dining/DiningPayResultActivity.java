/*
 * Shows the outcome of a dining payment and offers two ways out: the main tab screen or the
 * order's detail page. onCreate reads the OrderId and status extras, and initView switches the
 * screen to the failure state only when status is 0. Any other value, including the default -1
 * when the extra is missing, keeps the layout as it is. The back key is consumed, so the user must
 * leave through one of the two buttons.
 */
package com.jaldavan.dining;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.main.activity.MainTabFrame;

/**
 * @describe 用餐结果支付页面
 */
public class DiningPayResultActivity extends BasicActivity {

    @Bind(R.id.img_status)
    ImageView mImgStatus;
    @Bind(R.id.tv_pay_result)
    TextView mTvPayResult;
    @Bind(R.id.tv_hint)
    TextView mTvHint;
    @Bind(R.id.tx_order_detail)
    TextView mTxOrderDetail;
    @Bind(R.id.tx_go_main)
    TextView mTxGoMain;

    private int payStatus = -1;
    /**
     * 订单号
     */
    private String orderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dining_pay_result);
        ButterKnife.bind(this);
        initActionBarView();
        misView(10);
        setTitleText("支付结果");
        if (getIntent().hasExtra("OrderId")) orderId = getIntent().getStringExtra("OrderId");
        if (getIntent().hasExtra("status")) payStatus = getIntent().getIntExtra("status", -1);
        initView();
    }

    private void initView() {
        if (payStatus == 0) {
            misView(1);
            mTvPayResult.setText("支付失败");
            String html = "<center>可能原因：网络连接异常</center>\n" +
                    "<center>可进订单详情尝试重新支付，或联系示例客服</center>\n" +
                    "<center>400-000-0000</center>";
            mTvHint.setText(Html.fromHtml(html));
            mImgStatus.setImageResource(R.drawable.pay_defeated_icon);
        }
    }


    @OnClick({R.id.tx_go_main, R.id.tx_order_detail})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tx_go_main:  //返回首页
                // The main screen is started without finishing this one.
                Intent intent = new Intent(this, MainTabFrame.class);
                startActivity(intent);
                break;
            case R.id.tx_order_detail:  //查看详单
                intent = new Intent(this, DiningEleWebViewActivity.class);
                // Uses the same OrderId and type 4 keys that turnToH5PaySuccess puts in its map;
                // when the OrderId extra was missing, null is sent.
                intent.putExtra("OrderId", orderId);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 禁用返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the back press as handled, so the activity stays open; all
            // other keys get the default handling.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
