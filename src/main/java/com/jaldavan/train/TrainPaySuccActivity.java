/*
 * Shows the outcome screen after a train payment or submission, choosing its title, texts and icon
 * from intent extras in onCreate. A status of 0 selects the failure texts and shows the back and
 * home buttons. Any other value leads to success texts chosen by three boolean flags. The hardware
 * back key is swallowed, so the screen is left only through its buttons. The two bound labels open
 * either the order detail or the main tabs.
 */
package com.jaldavan.train;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.jaldavan.activities.R;
import com.jaldavan.main.activity.MainTabFrame;

public class TrainPaySuccActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.id_7f0909c2)
    TextView tvTitle;
    @Bind(R.id.pay_status_img)
    ImageView payStatusImg;
    @Bind(R.id.tx_suc_intro)
    TextView txSucIntro;
    @Bind(R.id.tx_suc_intro_detail)
    TextView txSucIntroDetail;
    @Bind(R.id.main_page_btn)
    ImageView mainPageBtn;

    /**
     * Sets the defaults that onCreate then adjusts: both navigation buttons stay hidden unless the
     * failure branch shows them.
     */
    private void initView() {
        rlBack.setVisibility(View.GONE);
        mainPageBtn.setVisibility(View.GONE);
        tvTitle.setText("支付结果");
    }

    /**
     * 用户不返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so super never finishes the activity.
        // Every other key goes through normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_pay_succ);
        ButterKnife.bind(this);

        initView();
        // A missing extra defaults to 1, which takes the success path; only an explicit 0 takes
        // the failure branch.
        int status = getIntent().getIntExtra("status", 1);
        if (status == 0) {
            mainPageBtn.setVisibility(View.VISIBLE);
            rlBack.setVisibility(View.VISIBLE);
            // Listeners are attached only in this branch, so in the success case the hidden
            // buttons have none.
            mainPageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TrainPaySuccActivity.this, MainTabFrame.class);
                    startActivity(intent);
                }
            });
            rlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            txSucIntro.setText("支付失败");
            // The text goes through Html.fromHtml so the tags are turned into formatting rather
            // than shown literally.
            txSucIntroDetail.setText(Html.fromHtml("<center>可能原因：网络连接异常</center>\n" +
                    "<center>可进订单详情尝试重新支付，或联系星程客服</center>\n" +
                    "<center>400-123-4567</center>"));
            payStatusImg.setImageResource(R.drawable.pay_defeated_icon);

        } else {
        // The three flags are checked in sequence, and each overwrites what the earlier ones set.
        // For example, with both approver and the change-page flag true, the intro ends as the
        // change text. The title, however, keeps the submission title set by the approver block.
        boolean isApprover;
        isApprover = getIntent().getBooleanExtra("approver", false);
        if (isApprover) {
            tvTitle.setText("提交结果");
            txSucIntro.setText("您的订单已提交审批");
            txSucIntroDetail.setText(getString(R.string.booking_approval_submit_success));
        }
        boolean isBookingApproval;
        isBookingApproval = getIntent().getBooleanExtra("bookingApproval", false);
        if (isBookingApproval) {
            txSucIntro.setText("审批提交成功");
            tvTitle.setText("提交结果");
            txSucIntroDetail.setText(getString(R.string.booking_approval_submit_success));
        }

        //从改签详情页跳转过来的
        boolean fromTrainChangeDetailPage = getIntent().getBooleanExtra("FROM_TRAIN_CHANGE_DETAIN_PAGE", false);
        if (fromTrainChangeDetailPage) {
            boolean TRAIN_PAY = getIntent().getBooleanExtra("TRAIN_PAY", false);
            if (TRAIN_PAY) {
                txSucIntro.setText("支付成功");
            } else {
                txSucIntro.setText("改签申请提交成功");
            }
            txSucIntroDetail.setText("正在努力为您改签中，改签结果将以短信通知您，请注意查收");
        }
    }
    }




    /**
     * Both bound labels route here, and the view id selects the target screen; any other id falls
     * through the switch without action.
     */
    @OnClick({R.id.tx_order_show, R.id.tx_order_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tx_order_show:
                //查看订单
                Intent orderDetailIntent = new Intent(this, TrainOrderDetailActivityNew.class);
                // The serialized order is passed through unchanged from this activity's own
                // intent. If it was never supplied, the extra is put as null.
                orderDetailIntent.putExtra("orderBean", getIntent().getSerializableExtra("orderBean"));
                startActivity(orderDetailIntent);
                break;
            case R.id.tx_order_continue:
                //继续预定
                Intent intent = new Intent(this, MainTabFrame.class);
                startActivity(intent);
                break;
        }
    }
}
