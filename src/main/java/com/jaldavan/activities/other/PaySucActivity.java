/*
 * Shows the result of a payment or approval submission and routes the user onward. onCreate reads
 * the type and status extras and several boolean flags from the launching intent. It rewrites the
 * headline and detail texts in the order the checks appear, so later matches overwrite earlier
 * text. For flight or hotel types it attaches listeners that reuse the launching intent, with
 * TO_MAIN_TAG added, to start the main tabs or an order screen. The back key is consumed, so the
 * on-screen buttons are the way out.
 */
package com.jaldavan.activities.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.order.flyorder.FlightOrderActivity;
import com.jaldavan.activities.order.flyorder.FlightOrderDetailActivity;
import com.jaldavan.hotel.order.HotelOrderActivity;
import com.jaldavan.hotel.order.HotelOrderDetailActivity;
import com.jaldavan.main.activity.MainTabFrame;

public class PaySucActivity extends BasicActivity {

    /**
     * Values of the "type" extra: 0 selects the flight listeners and 2 the hotel ones. Any other
     * value, including the -1 default, attaches neither, so the two order buttons do nothing.
     */
    public static final int FLIGHT = 0;
    public static final int HOTEL = 2;
    public static final String APPROVER_TYPE = "APPROVER_TYPE";
    public static final int APPROVAL = 0;
    @Bind(R.id.sharepage_btn)
    ImageView sharepageBtn;
    @Bind(R.id.search_list_btn)
    ImageView searchListBtn;
    @Bind(R.id.refresh_list_btn)
    ImageView refreshListBtn;
    @Bind(R.id.tx_order_continue)
    TextView txOrderContinue;
    @Bind(R.id.tx_order_show)
    TextView txOrderShow;
    @Bind(R.id.tx_suc_intro)
    TextView tx_suc_intro;


    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tx_suc_intro_detail)
    TextView tx_suc_intro_detail;
    @Bind(R.id.ticket_query_company)
    TextView ticketQueryCompany;
    @Bind(R.id.tx_text_style)
    TextView txTextStyle;
    @Bind(R.id.tx_left_title)
    TextView txLeftTitle;
    @Bind(R.id.img_title)
    ImageView imgTitle;
    @Bind(R.id.tx_right_title)
    TextView txRightTitle;
    @Bind(R.id.linear_title)
    LinearLayout linearTitle;
    @Bind(R.id.iv_tel)
    ImageView ivTel;
    @Bind(R.id.mainpage_btn)
    ImageView mainpageBtn;
    @Bind(R.id.rightTv)
    TextView rightTv;
    @Bind(R.id.rela_include_title)
    RelativeLayout relaIncludeTitle;
    @Bind(R.id.pay_status_img)
    ImageView payStatusImg;
    int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ticket_success);
        ButterKnife.bind(this);
        initActionBarView();
        setTitleText("支付结果");
        misView(3);


        int type = getIntent().getIntExtra("type", -1);
        final int status = getIntent().getIntExtra("status", -1);
        // Hides back and shows the home button instead. Together with onKeyDown consuming the back
        // key, this leaves the main-tabs screen as the way out.
        back.setVisibility(View.GONE);
        mainpageBtn.setVisibility(View.VISIBLE);
        mainpageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaySucActivity.this, MainTabFrame.class);
                startActivity(intent);
            }
        });

        // intent is the launching Intent object itself, not a copy. TO_MAIN_TAG is put on it once
        // here and is carried by every start below, because each listener only changes its target
        // class before starting it.
        final Intent intent = getIntent();
        intent.putExtra(TO_MAIN_TAG, true);

        // These text checks run in sequence and each overwrites the same views, so with several
        // flags set the last match wins. For example, bookingApproval plus a status of 0 ends
        // showing the failure text, not the approval text.
        if (getIntent().getBooleanExtra("approver", false)) {
            setTitleText("提交结果");
            tx_suc_intro.setText("您的订单已提交审批");
            tx_suc_intro_detail.setText(getString(R.string.booking_approval_submit_success));
        }

        if (getIntent().getBooleanExtra("bookingApproval", false)) {
            tx_suc_intro.setText("审批提交成功");
            setTitleText("提交结果");
            tx_suc_intro_detail.setText(getString(R.string.booking_approval_submit_success));
            txOrderShow.setText("查看详情");
        }
        // For the train-change flag, TRAIN_PAY selects the payment-success headline and its
        // absence selects the change-request headline. Both cases share the same detail text.
        if (getIntent().getBooleanExtra("FROM_TRAIN_CHANGE_DETAIN_PAGE", false)) {
            if (getIntent().getBooleanExtra("TRAIN_PAY", false)) {
                tx_suc_intro.setText("支付成功");
            } else {
                tx_suc_intro.setText("改签申请提交成功");
            }
            tx_suc_intro_detail.setText("正在努力为您改签中，改签结果将以短信通知您，请注意查收");
            txOrderShow.setText("查看详情");
        }

        // status defaults to -1, so only an explicit 0 shows the failure state. This block runs
        // after the flag blocks and replaces their headline and detail text.
        if (status == 0) {
            misView(1);
            tx_suc_intro.setText("支付失败");
            tx_suc_intro_detail
                    .setText(Html
                            .fromHtml("<center>可能原因：网络连接异常</center>"
                                    + "\n" + "<center>可进订单详情尝试重新支付，或联系远航客服</center>" + "\n"
                                    + "<center>400-000-0000</center>"));

            payStatusImg.setImageResource(R.drawable.pay_defeated_icon);
        }

        if (type == FLIGHT) {
            txOrderContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(PaySucActivity.this, MainTabFrame.class);
                    startActivity(intent);
                }
            });

            txOrderShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without booking approval the flight order list opens. With it, the detail
                    // screen opens and the orderbean extra is put onto that same intent, so the
                    // value it carries stays the one it arrived with.
                    if (!getIntent().getBooleanExtra("bookingApproval", false)) {
                        intent.setClass(PaySucActivity.this, FlightOrderActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(PaySucActivity.this, FlightOrderDetailActivity.class);
                        intent.putExtra("orderbean", getIntent().getSerializableExtra("orderbean"));
                        startActivity(intent);

                    }
                }
            });


        } else if (type == HOTEL) {
            txOrderContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(PaySucActivity.this, MainTabFrame.class);
                    startActivity(intent);
                }
            });

            txOrderShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hotel test is reversed relative to the flight one. With booking approval
                    // the detail screen opens and receives the OrderId extra under the key id;
                    // otherwise the hotel order list opens.
                    if (getIntent().getBooleanExtra("bookingApproval", false)) {
                        intent.setClass(PaySucActivity.this, HotelOrderDetailActivity.class);
                        intent.putExtra("id", getIntent().getStringExtra("OrderId"));
                        startActivity(intent);
                    } else {
                        intent.setClass(PaySucActivity.this, HotelOrderActivity.class);
                        startActivity(intent);
                    }
                }
            });


        }
    }

    /**
     * Returning true for the back key consumes it, so back never closes this screen. Every other
     * key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
