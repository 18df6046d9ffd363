/*
 * Runs the payment page for a train-ticket order: it loads the order detail and the payment
 * configuration at the same time, and builds the page only when both have succeeded.
 * pendingRequests starts at 2, and each successful response counts it down; at zero, the pay-type
 * list, the order info with its countdown and the fortune-card row are set up in that order.
 * Confirm either pays with the card alone, when the selected card's balance covers orderFee, or
 * checks the order with the server and then branches on the pay type. The is_count_down_end tag on
 * tvPayTimeNoty holds the countdown state, which back handling and pay-type clicks read. WeChat
 * results come back through EventBus.
 */
package com.jaldavan.train;

import app.ui.dialog.HintDialog2;
import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;
import app.widget.adapter.AdapterBinder;
import app.widget.adapter.holder.ViewHolder;
import app.widget.adapter.list.ListItemAdapter;
import app.widget.adapter.listener.OnItemClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.pay.demo.AlixPay;
import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.global.AppConfig;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.SpanUtils;
import com.daldavel.commonlib.util.NumberUtils;
import com.daldavel.commonlib.util.StringUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.DialogUtil;
import com.jaldavan.activities.R;
import com.jaldavan.activities.wxapi.WXMessageEvent;
import com.jaldavan.activities.wxapi.WXPay;
import com.jaldavan.entity.TrainOrderDetailBean;
import com.jaldavan.entity.TrainOrderListBean;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.pay.PayHelper;
import com.jaldavan.pay.model.ForturneCardModel;
import com.jaldavan.pay.model.PayMentConfigModel;
import com.jaldavan.pay.model.PayModel;
import com.jaldavan.train.dialog.TrainOrderInfoDialog;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.CountDownUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 火车票支付
 */
public class TrainPayActivityNew extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_pay_time_noty)
    TextView tvPayTimeNoty;
    @Bind(R.id.tv_pay_train_station)
    TextView tvPayTrainStation;
    @Bind(R.id.tv_pay_train_info)
    TextView tvPayTrainInfo;
    @Bind(R.id.tv_pay_total_price)
    TextView tvPayTotalPrice;
    @Bind(R.id.tv_confirm_pay)
    TextView tvConfirmPay;
    @Bind(R.id.ll_pay_type_container)
    LinearLayout llPayTypeContainer;
    @Bind(R.id.tv_amount_hint)
    TextView tvAmountHint;
    @Bind(R.id.ll_fortune_card_container)
    LinearLayout llFortuneCardContainer;
    @Bind(R.id.tv_deduct)
    TextView tvDeduct;
    @Bind(R.id.img_arrow_right)
    ImageView imgArrowRight;

    /**
     * Read from the "orderNumber" intent extra and sent as OrderGuid in every request the page
     * makes.
     */
    private String orderGuid;
    private UserInfo userInfo;
    private TrainOrderDetailBean orderDetail;
    /**
     * Decimal amount string set only in showOrderInfo. It is compared with card balances through
     * Double.valueOf and split with BigDecimalUtils.subtract2.
     */
    private String orderFee;
    /**
     * True when the intent carries an "isOrder" extra with any value; back() then finishes instead
     * of opening MainTabFrame.
     */
    private boolean isFromOrder;
    private PayMentConfigModel payConfig;
    private ListItemAdapter<PayModel> payTypeAdapter;
    private CountDownTimer countDownTimer;
    /**
     * The card currently applied, or null for no card. Confirm reads it, and it is handed to
     * AlixPay and WXPay.
     */
    private ForturneCardModel fortuneCard;
    /**
     * Counts the initial loads that have not yet succeeded; initView sets it to 2 before either
     * request is sent.
     */
    private AtomicInteger pendingRequests = new AtomicInteger();

    /**
     * Stays true until the company remaining-amount callback finds payAmount below orderFee; it
     * gates the monthly pay type.
     */
    private boolean hasRemainingAmount = true;//true表示有余额

    /**
     * The order of steps matters: views are bound before initView writes to them, userInfo is read
     * before queryPayType uses its company guid, and pendingRequests is set to 2 before either
     * request can answer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_pay_new);
        ButterKnife.bind(this);
        EventBusUtil.register(this);

        userInfo = UserInfo.obtainUserInfo();
        initView();
        WaitDialog.showLoading(this);
        loadOrderDetail();
        queryPayType();
    }

    /**
     * When the page was not opened from an order, this starts MainTabFrame without finishing this
     * activity.
     */
    private void back() {
        if (!isFromOrder) {
            startActivity(new Intent(this, MainTabFrame.class));
        } else {
            finish();
        }
    }

    /**
     * 检查请求是否完成
     */
    private void checkRequestComplete() {
        // The count reaches zero only after the second success. Failure callbacks do not count
        // down, so after a failed load the list, order info and card row are never built.
        // initPayTypeList and showOrderInfo run before handleFortuneCard because applying a card
        // needs both payTypeAdapter and orderFee.
        if (pendingRequests.decrementAndGet() == 0) {
            WaitDialog.dismissLoading();
            initPayTypeList();
            showOrderInfo();
            handleFortuneCard();
        }
    }

    private void handleFortuneCard() {
        // When the config hides the card, fortuneCard stays null, so confirm always goes through
        // the pay types.
        if (!payConfig.isShowFuCard()) return;
        llFortuneCardContainer.setVisibility(View.VISIBLE);
        List<ForturneCardModel> cards = payConfig.getFuCardInfo();
        // With no cards, the server message is shown in grey and the arrow is hidden; no click
        // listener is set, so tapping the row does nothing.
        if (cards == null || cards.isEmpty()) {
            tvDeduct.setText(StringUtils.format(payConfig.getFuCardMsg()));
            tvDeduct.setTextColor(ContextCompat.getColor(this, R.color.CBBBBBB));
            imgArrowRight.setVisibility(View.GONE);
            return;
        }

        //默认选中第一张福卡
        fortuneCard = cards.get(0);
        // Preselecting the first card can uncheck every pay type, when its balance covers the
        // whole fee.
        fortuneCard.setCheck(true);
        applyFortuneCard(fortuneCard);

        llFortuneCardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog hands back the card the user picked, or null when they chose not to
                // use one.
                PayHelper.showFortuneCardDialog(
                        v.getContext(),
                        cards,
                        new Function1<ForturneCardModel, Unit>() {
                            @Override
                            public Unit invoke(ForturneCardModel forturneCardModel) {
                                fortuneCard = forturneCardModel;
                                // Dropping the card restores the plain label. A pay type is then
                                // checked again, because applyFortuneCard may have unchecked all
                                // of them; get(0) relies on the list having at least one entry.
                                if (forturneCardModel == null) {//不使用福卡
                                    tvDeduct.setTextColor(
                                            ContextCompat.getColor(TrainPayActivityNew.this, R.color.CBBBBBB)
                                    );
                                    tvDeduct.setText(getString(R.string.not_apply_fu_card));
                                    tvConfirmPay.setText("确认支付");

                                    //如果没有选择支付方式，默认选第一种
                                    PayModel model = PayHelper.findCheckedPayModel(payTypeAdapter.getDatas());
                                    if (model == null) {
                                        PayModel firstPay = payTypeAdapter.getDatas().get(0);
                                        firstPay.setCheck(true);
                                        payTypeAdapter.notifyDatasetChanged();
                                    }
                                    return null;
                                }
                                applyFortuneCard(forturneCardModel);
                                return null;
                            }
                        }
                );
            }
        });
    }

    private void applyFortuneCard(ForturneCardModel cardModel) {
        // The balance is compared with orderFee as doubles, and equality counts as full cover.
        // Example: balance 30 and fee 100.5 give a partial deduction of 30, with the remainder
        // orderFee minus balance (70.5) labelled with the checked method's name. A balance of 150
        // against a fee of 100.5 unchecks every pay type and deducts the full fee.
        String cardBalance = cardModel.getCardBalance();
        tvDeduct.setTextColor(ContextCompat.getColor(this, R.color.CFF6E00));

        List<PayModel> datas = payTypeAdapter.getDatas();
        //福卡不足以支付
        if (Double.valueOf(cardBalance) < Double.valueOf(orderFee)) {
            //找到选中的支付方式
            PayModel checkedModel = PayHelper.findCheckedPayModel(datas);
            // If nothing is checked, the first pay type is checked so that the label has a method
            // name to show.
            if (checkedModel == null) {
                checkedModel = datas.get(0);
                checkedModel.setCheck(true);
            }
            tvDeduct.setText(String.format(getString(R.string.deductionHint), NumberUtils.formatPrice(cardBalance)));

            String other = BigDecimalUtils.subtract2(orderFee, cardBalance);
            tvConfirmPay.setText(
                    String.format(
                            getString(R.string.fuCardPayAndOtherPayHint),
                            NumberUtils.formatPrice(cardBalance),
                            checkedModel.getPayName(),
                            NumberUtils.formatPrice(other)
                    )
            );
        } else {
            //只福卡支付
            PayHelper.uncheckAllPayModels(datas);
            tvDeduct.setText(String.format(getString(R.string.deductionHint), NumberUtils.formatPrice(orderFee)));
            tvConfirmPay.setText(String.format(getString(R.string.fuCardDeductionHint), NumberUtils.formatPrice(orderFee)));
        }
        // The check flags changed above, so the list is redrawn to update the selection icons.
        payTypeAdapter.notifyDatasetChanged();
    }

    private void initView() {
        // The tag starts as true so that back behaves normally until the countdown's first tick
        // sets it to false.
        tvPayTimeNoty.setTag(R.id.is_count_down_end, true);
        pendingRequests.set(2);
        Intent intent = getIntent();
        orderGuid = intent.getStringExtra("orderNumber");
        // Only the presence of the extra is tested; its value is ignored.
        isFromOrder = intent.hasExtra("isOrder");
        tvTitle.setText("支付方式");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching views after destroy; the EventBus unregister pairs
        // with the register in onCreate.
        if (countDownTimer != null) countDownTimer.cancel();
        EventBusUtil.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the countdown runs (tag not TRUE), the back key asks before leaving. Otherwise, a
        // page not opened from an order goes to MainTabFrame. Both paths consume the key.
        if (!Boolean.TRUE.equals(tvPayTimeNoty.getTag(R.id.is_count_down_end)) && keyCode == KeyEvent.KEYCODE_BACK) {
            showLeaveDialog();
            return true;
        }
        if (!isFromOrder && keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainTabFrame.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.back, R.id.tv_confirm_pay, R.id.view_train_trip_info_click})
    public void onViewClicked(View view) {
        // One handler serves three views, which are told apart by id; the ViewBinder wires the
        // same clicks.
        switch (view.getId()) {
            case R.id.view_train_trip_info_click://点击查看行程信息
                // orderDetail stays null until loadOrderDetail succeeds, so the trip dialog cannot
                // open before then.
                if (orderDetail == null) return;
                new TrainOrderInfoDialog(this, orderDetail).show();
                break;
            case R.id.back://返回
                if (Boolean.TRUE.equals(tvPayTimeNoty.getTag(R.id.is_count_down_end))) {
                    back();
                    return;
                }
                showLeaveDialog();
                break;
            case R.id.tv_confirm_pay://点击确认支付
                //福卡余额足够时，直接福卡支付
                if (fortuneCard != null && Double.valueOf(fortuneCard.getCardBalance()) >= Double.valueOf(orderFee)) {
                    forturneCardPay();
                    return;
                }

                //按支付类型支付
                PayModel payModel = PayHelper.findCheckedPayModel(payTypeAdapter.getDatas());
                if (payModel == null) {
                    HttpErrorHandler.showToast(this, "请选择支付方式");
                    return;
                }
                // Pay type 1 (monthly settlement, per the switch in pay) asks for confirmation
                // before paying; the other types pay at once.
                if (1 == payModel.getPayType()) {
                    DialogUtils.showConfirmDialog(
                            this,
                            getResources().getString(R.string.month_pay_hint),
                            "否",
                            "支付",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pay(payModel);
                                }
                            }
                    );
                } else {
                    pay(payModel);
                }
                break;
        }
    }

    private void loadOrderDetail() {
        // Loading is shown here as well as in onCreate, and the first of the two successful loads
        // does not dismiss it.
        WaitDialog.showLoading(this);
        Map<String, Object> param = new HashMap<>();
        param.put("OrderGuid", orderGuid);
        RequestParams requestParams = ApiClient.createParams(GetLoadUrl.getUrl("train_order_listDetail"), param);
        ApiClient.getInstance().cancel(this).execute(requestParams, new HttpCallback() {
            @Override
            public void onFail(String code, String detail, String message) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.showToast(TrainPayActivityNew.this, message);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(TrainPayActivityNew.this, e);
            }

            @Override
            public void onSuccess(String response, String desc) {
                // Success only counts down; the page is built when the pay config has also
                // arrived.
                orderDetail = GsonUtils.fromJson(response, TrainOrderDetailBean.class);
                checkRequestComplete();
            }
        });
    }

    private void queryPayType() {
        Map<String, Object> params = new HashMap<>();
        params.put("CompanyGuid", userInfo.getCompanyGuid());
        params.put("OrderId", orderGuid);
        // The same OrderGuid is sent as OrderId together with the company, so the config is
        // specific to this order.
        params.put("BusinessType", 2);//支付订单类型：火车票
        PayHelper.loadPayConfig(this, params, new HttpCallback() {
            @Override
            public void onFail(String code, String detail, String message) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.showToast(TrainPayActivityNew.this, message);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(TrainPayActivityNew.this, e);
            }

            @Override
            public void onSuccess(String response, String desc) {
                payConfig = GsonUtils.fromJson(response, PayMentConfigModel.class);
                checkRequestComplete();
            }
        });
    }

    /**
     * 福卡支付
     */
    private void forturneCardPay() {
        // Only the order guid and one card number, inside a FuCards list, are sent, with no
        // amount. Success opens the pay-success page.
        WaitDialog.showLoading(this);
        Map<String, Object> params = new HashMap<>();
        params.put("OrderGuid", orderGuid);
        List<Map<String, Object>> fuCards = new ArrayList<>();
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("FuCardNo", fortuneCard.getCardNo());
        fuCards.add(keyValues);
        params.put("FuCards", fuCards);
        RequestParams requestParams = ApiClient.createParams(
                GetLoadUrl.getUrl("TRAIN_FU_CARD_PAY"),
                params
        );
        ApiClient.getInstance().cancel(this).execute(requestParams, new HttpCallback() {
            @Override
            public void onFail(String code, String detail, String message) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.showToast(TrainPayActivityNew.this, message);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(TrainPayActivityNew.this, e);
            }

            @Override
            public void onSuccess(String response, String desc) {
                WaitDialog.dismissLoading();
                gotoOrderDetail();
            }
        });
    }

    /**
     * 微信支付结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(WXMessageEvent baseResp) {
        // errCode 0 is the WeChat SDK's success and -2 is user cancel. Any other code opens
        // TrainPaySuccActivity with status 0 and an order bean that carries only the guid.
        int i = baseResp.getBaseResp().errCode;
        if (i == 0) {
            gotoOrderDetail();
        } else if (i == -2) {
            HttpErrorHandler.showToast(TrainPayActivityNew.this, "用户取消支付");
        } else {
            Intent intent = new Intent(TrainPayActivityNew.this, TrainPaySuccActivity.class);
            intent.putExtra("status", 0);
            TrainOrderListBean orderListBean = new TrainOrderListBean();
            orderListBean.setPK_Guid(orderGuid);
            intent.putExtra("orderBean", orderListBean);
            startActivity(intent);
        }
    }

    private void pay(PayModel payModel) {
        // The server first checks that the order can be paid. A failure message appears in a
        // dialog that must be acknowledged, not as a toast. On success the response's OrderGuid
        // and OrderNumber drive the pay type chosen by the user.
        WaitDialog.showLoading(this);
        Map<String, Object> param = new HashMap<>();
        param.put("OrderGuid", orderGuid);
        ApiClient.getInstance().cancel(this).execute(ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.TRAIN_ORDER_PAY_CHECK), param), new HttpCallback() {
            @Override
            public void onFail(String code, String detail, String message) {
                WaitDialog.dismissLoading();
                showErrorDialog(message);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(TrainPayActivityNew.this, e);
            }

            @Override
            public void onSuccess(String response, String desc) {
                try {
                    JSONObject addAlterGuid = new JSONObject(response);
                    // These locals hide the field orderGuid inside this callback; JSONObject.get
                    // throws when a key is missing, and the catch below handles it.
                    final String orderGuid = (String) addAlterGuid.get("OrderGuid");
                    final String orderNumber = (String) addAlterGuid.get("OrderNumber");
                    switch (payModel.getPayType()) {
                        // Monthly settlement needs a second request, so the loading dialog stays
                        // up until that request answers.
                        case 1://月结支付
                            Map<String, Object> params = new HashMap<>();
                            params.put("OrderGuid", orderGuid);
                            params.put("type", "1");
                            params.put("AppVersion", AppConfig.version);
                            params.put("CompanyGuid", userInfo.getCompanyGuid());
                            RequestParams requestParams = ApiClient.createParams(GetLoadUrl.getUrl("month_pay"), params);
                            ApiClient.getInstance().cancel(TrainPayActivityNew.this).execute(requestParams, new HttpCallback() {
                                @Override
                                public void onFail(String code, String detail, String message) {
                                    WaitDialog.dismissLoading();
                                    HttpErrorHandler.showToast(TrainPayActivityNew.this, message);
                                }

                                @Override
                                public void onNetFail(HttpCallException e) {
                                    WaitDialog.dismissLoading();
                                    HttpErrorHandler.handleError(TrainPayActivityNew.this, e);
                                }

                                @Override
                                public void onSuccess(String response, String desc) {
                                    WaitDialog.dismissLoading();
                                    gotoOrderDetail();
                                }
                            });
                            break;
                        case 2://支付宝支付
                            WaitDialog.dismissLoading();
                            // Alipay gets the full orderFee together with the selected card, which
                            // may be null.
                            AlixPay alixPay = new AlixPay(
                                    TrainPayActivityNew.this,
                                    "用户购买火车票",
                                    "用户预订火车票",
                                    orderFee + "",
                                    orderGuid,
                                    "1");
                            alixPay.setOnPaySuccessListener(new AlixPay.OnPaySuccessListener() {
                                @Override
                                public void onSuccess() {
                                    gotoOrderDetail();
                                }
                            });
                            alixPay.setForturneCardModel(fortuneCard);
                            alixPay.pay();
                            break;
                        case 3://微信支付
                            WaitDialog.dismissLoading();
                            // WeChat gets the fee as a float; its result arrives later in
                            // wxPayResult, not through a listener.
                            WXPay wxPay = new WXPay(
                                    TrainPayActivityNew.this,
                                    "用户购买火车票",
                                    (float) Float.parseFloat(orderFee),
                                    orderGuid,
                                    "1",
                                    orderNumber);
                            wxPay.setForturneCardModel(fortuneCard);
                            wxPay.pay();
                            break;
                    }
                } catch (Exception e) {
                    // A parse or cast failure only hides the loading dialog, without a message.
                    WaitDialog.dismissLoading();
                }
            }
        });
    }

    /**
     * 初始化支付类型列表
     */
    private void initPayTypeList() {
        // Rows are rendered from the config's pay types into llPayTypeContainer. A row tap makes
        // the selection single by checking only the tapped index, then updates the confirm button
        // and the card labels.
        List<PayModel> payModels = PayHelper.buildPayModels(payConfig.getPayTypeList());
        payTypeAdapter = new ListItemAdapter<PayModel>(this, payModels, R.layout.item_pay_type) {
            @Override
            public void onBindViewHolder(ViewGroup parent, ViewHolder holder, PayModel data, int position) {
                TextView tvPayDes = (TextView) holder.findViewById(R.id.tv_pay_des);
                // A pay type with an empty description hides its second line.
                if (TextUtils.isEmpty(data.getPayDes())) {
                    tvPayDes.setVisibility(View.GONE);
                } else {
                    tvPayDes.setVisibility(View.VISIBLE);
                    tvPayDes.setText(data.getPayDes());
                }
                holder.setText2(R.id.tv_pay_name, data.getPayName())
                        .setImageResource2(R.id.iv_pay_img, data.getPayImgRes())
                        .setImageResource2(R.id.iv_pay_select_status, data.isCheck() ? R.drawable.circle_checked_icon : R.drawable.circle_nochecked_icon);
            }
        };
        new AdapterBinder.Builder()
                .setParent(llPayTypeContainer)
                .setItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, int position) {
                        List<PayModel> datas = payTypeAdapter.getDatas();
                        for (int i = 0, len = datas.size(); i < len; i++) {
                            PayModel payModel = datas.get(i);
                            payModel.setCheck(position == i);
                        }
                        payTypeAdapter.notifyDatasetChanged();
                        // Once the countdown has ended, the button stays disabled whatever is
                        // selected. While it runs, monthly pay without remaining amount disables
                        // confirm and any other choice enables it.
                        if (!Boolean.TRUE.equals(tvPayTimeNoty.getTag(R.id.is_count_down_end))) {
                            for (PayModel model : datas) {
                                if (model.isCheck()) {
                                    if (1 == model.getPayType() && !hasRemainingAmount) {
                                        tvConfirmPay.setEnabled(false);
                                        tvConfirmPay.setBackgroundResource(R.drawable.shape_solid_cbbbbbb_rectangle_r4);
                                    } else {
                                        tvConfirmPay.setEnabled(true);
                                        tvConfirmPay.setBackgroundResource(R.drawable.shape_solid_cff6e00_rectangle_corners_r4);
                                    }
                                }
                            }
                        }
                        // Called on every tap, so the card labels follow the newly selected
                        // method.
                        otherPaymentSelectForFortuneCard();
                    }
                })
                .setAdapter(payTypeAdapter)
                .build()
                .render();
    }

    /**
     * 福卡支付下，改变其他支付方式后，则实际支付金额相应改变
     */
    private void otherPaymentSelectForFortuneCard() {
        // A short card keeps its deduction and relabels the remainder with the new method ("" if
        // none is checked). A card that covers the whole fee is dropped instead, because choosing
        // a method means paying by it. Example: balance 200 and fee 150 set fortuneCard to null
        // and uncheck all cards.
        if (!payConfig.isShowFuCard()) return;

        List<ForturneCardModel> cards = payConfig.getFuCardInfo();
        if (cards == null || cards.isEmpty() || fortuneCard == null)
            return;

        String cardBalance = fortuneCard.getCardBalance();
        if (Double.valueOf(cardBalance) < Double.valueOf(orderFee)) {
            //找到选中的支付方式
            PayModel payModel = PayHelper.findCheckedPayModel(payTypeAdapter.getDatas());
            String noFuCardName = "";
            if (payModel != null) noFuCardName = payModel.getPayName();

            tvDeduct.setTextColor(ContextCompat.getColor(this, R.color.CFF6E00));
            tvDeduct.setText(String.format(getString(R.string.deductionHint), NumberUtils.formatPrice(cardBalance)));

            String other = BigDecimalUtils.subtract2(orderFee, cardBalance);
            tvConfirmPay.setText(String.format(getString(R.string.fuCardPayAndOtherPayHint), NumberUtils.formatPrice(cardBalance), noFuCardName, NumberUtils.formatPrice(other)));
        } else {
            fortuneCard = null;
            PayHelper.uncheckAllFortuneCards(cards);
            tvDeduct.setTextColor(ContextCompat.getColor(this, R.color.CBBBBBB));
            tvDeduct.setText(getString(R.string.not_apply_fu_card));
            tvConfirmPay.setText("确认支付");
        }
    }

    private void showErrorDialog(String message) {
        // A single-button dialog that only closes itself.
        HintDialog2 dialog = DialogUtil.createDialog(this, message);
        dialog
                .setCancelVisibility(View.GONE)
                .setEnsureText("我知道了")
                .setEnsureTextColor(R.color.C2A86E8)
                .setEnsureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showLeaveDialog() {
        // Leave closes the dialog and then calls back(), which may start MainTabFrame.
        HintDialog2 dialog = DialogUtil.createDialog(this, "请在20分钟内确认支付哦，超时将自动取消订单，您确定要离开吗？");
        dialog
                .setCancelText("留在此页")
                .setCancelTextColor(R.color.C333333)
                .setEnsureText("离开")
                .setEnsureTextColor(R.color.C2A86E8)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setEnsureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        back();
                    }
                })
                .show();
    }

    private void gotoOrderDetail() {
        // Uses the field orderGuid from the intent, with business type 2 and
        // TrainOrderDetailActivityNew as the detail page.
        TrainOrderListBean orderListBean = new TrainOrderListBean();
        orderListBean.setPK_Guid(orderGuid);
        HashMap<String, Serializable> map = new HashMap<>();
        map.put("orderBean", orderListBean);
        PayHelper.openPaySuccessPage(this, orderGuid, 2, TrainOrderDetailActivityNew.class, map);
    }

    private void showOrderInfo() {
        // leaveSecs above 0 starts the pay countdown. Otherwise the order is treated as timed out:
        // confirm is disabled and the tag marks the end.
        int countdown = orderDetail.getTrainOrder().getLeaveSecs();
        if (countdown > 0) {
            countDownTimer = CountDownUtils.createPayCountdown(this, 2, countdown, new CountDownUtils.CountDownListener() {
                @Override
                public void showText(CharSequence text) {
                    tvPayTimeNoty.setText(text);
                    // Every tick sets the tag back to false, which marks the countdown as running
                    // for back handling.
                    tvPayTimeNoty.setTag(R.id.is_count_down_end, false);
                }

                @Override
                public void onFinish() {
                    tvPayTimeNoty.setTextColor(ContextCompat.getColor(TrainPayActivityNew.this, R.color.C333333));
                    tvPayTimeNoty.setText("超时未支付，订单已自动取消，请重新预订");
                    tvConfirmPay.setEnabled(false);
                    tvConfirmPay.setBackgroundResource(R.drawable.shape_solid_cbbbbbb_rectangle_r4);
                    // After expiry, pay-type clicks no longer re-enable confirm, because they test
                    // this tag.
                    tvPayTimeNoty.setTag(R.id.is_count_down_end, true);
                }
            });
            countDownTimer.start();
        } else {
            tvPayTimeNoty.setTextColor(ContextCompat.getColor(this, R.color.C333333));
            tvPayTimeNoty.setText("超时未支付，订单已自动取消，请重新预订");
            tvConfirmPay.setEnabled(false);
            tvPayTimeNoty.setTag(R.id.is_count_down_end, true);
            tvConfirmPay.setBackgroundResource(R.drawable.shape_solid_cbbbbbb_rectangle_r4);
        }

        //tvPayTrainStation
        TrainOrderDetailBean.Trips trips = orderDetail.getOriginalTrip().getTrip();
        String station = trips.getFromStation() + "-" + trips.getToStation();
        tvPayTrainStation.setText(station);

        //tvPayTrainInfo
        String trainInfoContent = null;
        try {
            String formatTime = DateUtils.reformatDate("yyyy-MM-dd", trips.getFromTime(), "yyyy-MM-dd HH:mm");
            String formatTime2 = DateUtils.reformatDate("yyyy-MM-dd", trips.getToTime(), "yyyy-MM-dd HH:mm");
            // The two times are compared at day precision. The same day shows the end as a time
            // only, and different days show both as month, day and time. Both forms then add the
            // train number with 次 and the seat.
            if (formatTime.equals(formatTime2)) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(DateUtils.reformatDate("MM月dd日  HH:mm", trips.getFromTime(), "yyyy-MM-dd HH:mm"));
                buffer.append("至");
                buffer.append(DateUtils.reformatDate("HH:mm", trips.getToTime(), "yyyy-MM-dd HH:mm"));
                buffer.append("  ");
                buffer.append(trips.getTripNumber());
                buffer.append("次");
                buffer.append("  ");
                buffer.append(trips.getSeatName());
                trainInfoContent = buffer.toString();
            } else {
                StringBuffer buffer = new StringBuffer();
                buffer.append(DateUtils.reformatDate("MM月dd日  HH:mm", trips.getFromTime(), "yyyy-MM-dd HH:mm"));
                buffer.append("至");
                buffer.append(DateUtils.reformatDate("MM月dd日  HH:mm", trips.getToTime(), "yyyy-MM-dd HH:mm"));
                buffer.append("  ");
                buffer.append(trips.getTripNumber());
                buffer.append("次");
                buffer.append("  ");
                buffer.append(trips.getSeatName());
                trainInfoContent = buffer.toString();
            }
        } catch (ParseException e) {
            // A parse failure leaves trainInfoContent null, and the line below shows an empty
            // text.
            e.printStackTrace();
        }
        tvPayTrainInfo.setText(TextUtils.isEmpty(trainInfoContent) ? "" : trainInfoContent);

        //tvPayTotalPrice
        orderFee = orderDetail.getTrainOrder().getOrderFee();
        SpannableStringBuilder totalPriceHint = new SpanUtils()
                .append("支付总额")
                .setForegroundColor(ContextCompat.getColor(this, R.color.C333333))
                .setFontSize(14, true)
                .append(String.format("\uffe5%s", orderFee))
                .setForegroundColor(ContextCompat.getColor(this, R.color.CFF6E00))
                .setFontSize(15, true)
                .create();
        tvPayTotalPrice.setText(totalPriceHint);

        //公司可支付的剩余金额
        PayHelper.showCompanyRemainAmount(
                this, 1, payConfig.getPayType(), orderFee, userInfo.getRole(),
                new Function2<SpannableStringBuilder, String, Unit>() {
                    @Override
                    public Unit invoke(SpannableStringBuilder spannableStringBuilder, String payAmount) {
                        tvAmountHint.setText(spannableStringBuilder);

                        // Example: payAmount 1000.00 and orderFee 1000.00 give 0.00, so
                        // hasRemainingAmount is true. Only a negative remainder is short.
                        String remain = BigDecimalUtils.subtract2(payAmount, orderFee);
                        hasRemainingAmount = Float.parseFloat(remain) >= 0;

                        //支付类型不为0且余额不足时不能支付，按钮变灰色
                        if (payConfig.getPayType() != 0 && !hasRemainingAmount) {
                            tvConfirmPay.setEnabled(false);
                            tvConfirmPay.setBackgroundResource(R.drawable.shape_solid_cbbbbbb_rectangle_r4);
                        }
                        return null;
                    }
                }
        );

    }
}
