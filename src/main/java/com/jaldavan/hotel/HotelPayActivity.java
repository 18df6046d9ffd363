/*
 * Runs the hotel order payment screen. Two requests, the order detail and the payment
 * configuration, run side by side, and a shared counter renders the page only after both succeed.
 * Rendering fills the order summary and payment countdown, then builds the payment-method list,
 * then applies the first fortune card. That order matters because each later step reads payAmount
 * or payTypeAdapter set by an earlier one. The pay button either pays fully by fortune card or
 * sends the amount to WeChat, Alipay or monthly settlement. Results come back through HTTP
 * callbacks, an Alipay listener or an EventBus WeChat event, and successes end in finishPayment.
 */
package com.jaldavan.hotel;

import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;
import app.widget.adapter.AdapterBinder;
import app.widget.adapter.list.ListItemAdapter;
import app.widget.adapter.holder.ViewHolder;
import app.widget.adapter.listener.OnItemClickListener;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.pay.demo.AlixPay;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.NumberUtils;
import com.daldavel.commonlib.util.StringUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.other.PaySucActivity;
import com.jaldavan.activities.wxapi.WXMessageEvent;
import com.jaldavan.activities.wxapi.WXPay;
import com.jaldavan.entity.HotelOrderDetailModel;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.hotel.order.HotelOrderActivity;
import com.jaldavan.pay.PayHelper;
import com.jaldavan.pay.model.ForturneCardModel;
import com.jaldavan.pay.model.PayMentConfigModel;
import com.jaldavan.pay.model.PayModel;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：手机酒店支付
 */
public class HotelPayActivity extends BasicActivity {
    @Bind(R.id.tx_hotel_name)
    TextView tx_hotel_name;

    @Bind(R.id.tx_hotel_inDateMsg)
    TextView tx_hotel_inDateMsg;

    @Bind(R.id.tx_hotel_type)
    TextView tx_hotel_type;

    @Bind(R.id.tx_pay_money)
    TextView tx_pay_money;

    @Bind(R.id.tx_pay)
    TextView tx_pay;

    @Bind(R.id.tx_show_detail)
    TextView tx_show_detail;

    @Bind(R.id.tx_pay_time_noty)
    TextView txPayTimeNoty;

    @Bind(R.id.layout_outLine_self)
    LinearLayout layout_outLine_self;

    @Bind(R.id.tx_outLine_self)
    TextView tx_outLine_self;

    @Bind(R.id.tx_pay_info)
    TextView tx_pay_info;

    /**
     * Created only when the order is not in approval and has seconds left. It is cancelled and
     * cleared in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Order total as text, set near the end of showOrderDetail. Every fortune-card comparison
     * parses it with Double.valueOf, so it must be set before initPayTypeList and
     * handleFortuneCard run.
     */
    private String payAmount;

    private UserInfo userInfo;

    /**
     * Filled by loadOrderDetail. It is read by showOrderDetail, by pay for the personal amount and
     * by the detail popup.
     */
    private HotelOrderDetailModel orderDetail; // 酒店订单

    private String orderNumber;

    /**
     * Set to true only in showOrderDetail. When true, pay charges getPersonnalPayAmt instead of
     * the full order total.
     */
    private boolean hasPersonalAmount; // 是否有个人支付部分 ，超标个人支付

    /**
     * Parsed from the queryPayType response. It supplies the payment-method list, whether fortune
     * cards are shown, the cards themselves and the message shown when there are none.
     */
    private PayMentConfigModel payConfig;

    /**
     * Stays null until both startup requests succeed. The pay button returns early while it is
     * null.
     */
    private ListItemAdapter<PayModel> payTypeAdapter;

    @Bind(R.id.ll_pay_type_container)
    LinearLayout llPayTypeContainer;

    @Bind(R.id.ll_fortune_card_container)
    LinearLayout llFortuneCardContainer;

    @Bind(R.id.tv_deduct)
    TextView tvDeduct;

    @Bind(R.id.img_arrow_right)
    ImageView imgArrowRight;

    /**
     * The fortune card currently applied, where null means no card deduction. handleFortuneCard
     * and the card dialog set it, and otherPaymentSelectForFortuneCard clears it when the card
     * alone would cover the total.
     */
    private ForturneCardModel fortuneCard;

    /**
     * Counts startup requests that have not yet succeeded. initDate sets it to 2, and each success
     * decrements it.
     */
    private AtomicInteger pendingRequests = new AtomicInteger();

    /**
     * The second successful response brings the counter to 0 and triggers rendering once. A failed
     * request only dismisses the loading dialog without decrementing, so the page stays
     * unrendered. The three calls must stay in this order: showOrderDetail sets payAmount,
     * initPayTypeList creates payTypeAdapter, and handleFortuneCard needs both.
     */
    private void checkRequestComplete() {
        if (pendingRequests.decrementAndGet() == 0) {
            WaitDialog.dismissLoading();
            showOrderDetail();
            initPayTypeList();
            handleFortuneCard();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_pay);
        initActionBarView();
        // Views must be bound before initView writes to them.
        ButterKnife.bind(this);
        initView();
        initDate();
        // Receives WXMessageEvent results for WeChat payments. The registration is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initDate() {
        // The counter is set before either request starts so that each success decrements from
        // two.
        pendingRequests.set(2);
        // userInfo has to be read before queryPayType, which sends its company guid.
        userInfo = UserInfo.obtainUserInfo();
        hasPersonalAmount = false;
        WaitDialog.showLoading(this);
        loadOrderDetail();
        queryPayType();
    }

    private void initView() {
        setTitleText("支付方式");
        misView(1);
        // Values from the intent extras are shown only until showOrderDetail overwrites both lines
        // with server data.
        tx_hotel_type.setText(getIntent().getStringExtra("roomname") + "");
        tx_hotel_inDateMsg.setText(getIntent().getStringExtra("hoteldate") + "");
        tx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 福卡支付方式
                if (fortuneCard != null) {
                    // A card whose balance covers the whole amount pays alone and skips the method
                    // selection. For example, a balance of 600 against 500 calls forturneCardPay,
                    // while a balance of 200 falls through to the selected method.
                    if (Double.valueOf(fortuneCard.getCardBalance()) >= Double.valueOf(payAmount)) {
                        forturneCardPay();
                        return;
                    }
                }

                // The adapter is null if either startup request failed or is still pending.
                if (payTypeAdapter == null) {
                    return;
                }
                PayModel checkedModel = PayHelper.findCheckedPayModel(payTypeAdapter.getDatas());
                if (checkedModel == null) {
                    HttpErrorHandler.showToast(HotelPayActivity.this, "请选择支付方式");
                    return;
                }

                // 月结支付
                if (1 == checkedModel.getPayType()) {
                    DialogUtils.showConfirmDialog(HotelPayActivity.this, getResources().getString(R.string.month_pay_hint), "否", "支付", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pay(checkedModel);
                        }
                    });
                } else {
                    pay(checkedModel);
                }
            }
        });
    }

    /**
     * 支付
     * 1：月结 2：支付宝 3：微信
     */
    private void pay(PayModel checkedModel) {
        int payType = checkedModel.getPayType();

        // For example, with a total of 800 and a personal amount of 120, online payment charges
        // 120.
        String payPrice = hasPersonalAmount ? orderDetail.getPersonnalPayAmt() : payAmount;
        switch (payType) {
            case 3://微信
                // The WeChat result does not come back here. It arrives as a WXMessageEvent in
                // wxPayResult.
                WXPay wxPay = new WXPay(mActivity, "手机酒店预订", Float.parseFloat(payPrice), getIntent().getStringExtra("orderId"),"2",orderNumber);
                wxPay.setForturneCardModel(fortuneCard);
                wxPay.pay();
                break;

            case 2://支付宝
                // Only the success callback is handled here. Other Alipay outcomes produce no
                // navigation from this activity.
                AlixPay alixPay = new AlixPay(mActivity, "用户预订酒店", "手机酒店预订", payPrice,
                        getIntent().getStringExtra("orderId"),"2");
                alixPay.setOnPaySuccessListener(new AlixPay.OnPaySuccessListener() {
                    @Override
                    public void onSuccess() {
                        finishPayment(1);
                    }
                });
                alixPay.setForturneCardModel(fortuneCard);
                alixPay.pay();
                break;

            // Monthly settlement is a server request. On success it goes to finishPayment(1); on
            // failure it shows the message and keeps the user on this page.
            case 1: //月结支付
                WaitDialog.showLoading(HotelPayActivity.this);

                Map<String, Object> map = new HashMap<>();
                map.put("OrderGuid", getIntent().getStringExtra("orderId"));
                map.put("UserName", userInfo.getUserName());

                RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.HOTEL_MON_PAY), map);
                ApiClient.getInstance().cancel(this).execute(params, new HttpCallback() {
                    @Override
                    public void onSuccess(String data, String originalData) {
                        WaitDialog.dismissLoading();
                        finishPayment(1);
                    }

                    @Override
                    public void onFail(String errorType, String resultCode, String message) {
                        WaitDialog.dismissLoading();
                        DialogUtils.showErrorMessage(HotelPayActivity.this, message);
                    }

                    @Override
                    public void onNetFail(HttpCallException exception) {
                        WaitDialog.dismissLoading();
                        HttpErrorHandler.handleError(HotelPayActivity.this, exception);
                    }
                });

                break;
            default:
                break;
        }
    }

    private void initPayTypeList() {
        // payConfig is non-null here because this method only runs after queryPayType has
        // succeeded.
        List<PayModel> payModels = PayHelper.buildPayModels(payConfig.getPayTypeList());
        payTypeAdapter = new ListItemAdapter<PayModel>(this, payModels, R.layout.item_pay_type) {
            @Override
            public void onBindViewHolder(ViewGroup parent, ViewHolder holder, PayModel data, int position) {
                TextView tvDes = (TextView) holder.findViewById(R.id.tv_pay_des);
                // The description row is hidden when it is empty, so methods without a description
                // take less space.
                if (TextUtils.isEmpty(data.getPayDes())) {
                    tvDes.setVisibility(View.GONE);
                } else {
                    tvDes.setVisibility(View.VISIBLE);
                    tvDes.setText(data.getPayDes());
                }

                // The check icon follows isCheck, so a notifyDatasetChanged after changing flags
                // redraws the selection.
                holder.setText2(R.id.tv_pay_name, data.getPayName())
                        .setImageResource2(R.id.iv_pay_img, data.getPayImgRes())
                        .setImageResource2(R.id.iv_pay_select_status, data.isCheck() ?
                                R.drawable.circle_checked_icon :
                                R.drawable.circle_nochecked_icon);
            }
        };

        AdapterBinder binder = new AdapterBinder.Builder()
                .setParent(llPayTypeContainer)
                .setItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup p, View v, int pos) {
                        List<PayModel> datas = payTypeAdapter.getDatas();
                        // Keeps a single selection. Tapping position 1 of three methods leaves
                        // only index 1 checked.
                        for (int i = 0; i < datas.size(); i++) {
                            datas.get(i).setCheck(pos == i);
                        }
                        payTypeAdapter.notifyDatasetChanged();

                        // 其他支付方式选中的时候，展示是否只用福卡的信息
                        otherPaymentSelectForFortuneCard();

                    }
                })
                .setAdapter(payTypeAdapter)
                .build();
        // Draws the items into llPayTypeContainer.
        binder.render();
    }

    /**
     * 其他支付方式选中的时候，展示是否只用福卡的信息
     */
    private void otherPaymentSelectForFortuneCard() {
        // Nothing changes unless cards are shown, at least one exists and one is currently
        // applied.
        if (!payConfig.isShowFuCard()) {
            return;
        }

        List<ForturneCardModel> fuCardInfo = payConfig.getFuCardInfo();
        if (fuCardInfo == null || fuCardInfo.isEmpty()) {
            return;
        }
        if (fortuneCard == null) {
            return;
        }

        String fuBalance = fortuneCard.getCardBalance();
        // For example, with a balance of 200 and a total of 500, the hint shows 200 deducted and
        // the remainder from BigDecimalUtils.subtract2 charged to the chosen method.
        if (Double.valueOf(fuBalance) < Double.valueOf(payAmount)) {
            PayModel checkedModel = PayHelper.findCheckedPayModel(payTypeAdapter.getDatas());
            String payTypeName = checkedModel != null ? checkedModel.getPayName() : "";

            tvDeduct.setTextColor(ContextCompat.getColor(this, R.color.CFF6E00));
            tvDeduct.setText(String.format(getString(R.string.deductionHint), NumberUtils.formatAmount(fuBalance)));

            String needToPay = BigDecimalUtils.subtract2(payAmount, fuBalance);
            tx_pay.setText(String.format(getString(R.string.fuCardPayAndOtherPayHint), NumberUtils.formatAmount(fuBalance), payTypeName, NumberUtils.formatAmount(needToPay)));
        } else {
            // If the balance covers the total but the user picked another method, the card is
            // dropped and unchecked. The whole amount then goes through that method.
            fortuneCard = null;
            PayHelper.uncheckAllFortuneCards(fuCardInfo);

            tvDeduct.setTextColor(ContextCompat.getColor(this, R.color.CBBBBBB));
            tvDeduct.setText(getString(R.string.not_apply_fu_card));

            tx_pay.setText("确认支付");
        }

    }

    /**
     * 显示福卡信息
     */
    private void handleFortuneCard() {
        if (!payConfig.isShowFuCard()) {
            return;
        }
        // The card row becomes visible whenever the config enables cards, even if no card exists.
        llFortuneCardContainer.setVisibility(View.VISIBLE);

        final List<ForturneCardModel> fortuneCards = payConfig.getFuCardInfo();
        // With no cards, the config's message is shown, the arrow is hidden and no click listener
        // is attached.
        if (fortuneCards == null || fortuneCards.isEmpty()) {
            tvDeduct.setText(StringUtils.safeString(payConfig.getFuCardMsg()));
            tvDeduct.setTextColor(ContextCompat.getColor(this, R.color.CBBBBBB));
            imgArrowRight.setVisibility(View.GONE);
        } else {
            // The first card is preselected and applied immediately, which may uncheck every
            // payment method.
            fortuneCard = fortuneCards.get(0);
            fortuneCard.setCheck(true);
            applyFortuneCard(fortuneCard);

            llFortuneCardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayHelper.showFortuneCardDialog(v.getContext(), fortuneCards, new Function1<ForturneCardModel, Unit>() {
                        @Override
                        public Unit invoke(ForturneCardModel fortuneCardModel) {
                            fortuneCard = fortuneCardModel;

                            // A null result means the user chose no card. Because the pay button
                            // then needs a checked method, the first method is checked if none is.
                            if (fortuneCard == null) {
                                tvDeduct.setTextColor(ContextCompat.getColor(HotelPayActivity.this, R.color.CBBBBBB));
                                tvDeduct.setText("不使用福卡抵扣");
                                tx_pay.setText("确认支付");
                                if (PayHelper.findCheckedPayModel(payTypeAdapter.getDatas()) == null) {
                                    // 设置默认支付方式
                                    payTypeAdapter.getDatas().get(0).setCheck(true);
                                    payTypeAdapter.notifyDatasetChanged();
                                }

                                return null;
                            }

                            // fortuneCard 一定不为null
                            applyFortuneCard(fortuneCard);
                            return null;
                        }
                    });
                }
            });
        }
    }

    /**
     * 福卡支付
     */
    private void forturneCardPay() {
        // 走福卡抵扣支付流程
        WaitDialog.showLoading(HotelPayActivity.this);

        // The request carries the order guid, the user name and a FuCards list holding exactly one
        // entry, the selected card's number.
        Map<String, Object> map = new HashMap<>();
        map.put("OrderGuid", getIntent().getStringExtra("orderId"));
        map.put("UserName", userInfo.getUserName());
        List<Map<String, Object>> list = new ArrayList<>();

        Map<String, Object> cardEntry = new HashMap<>();
        cardEntry.put("FuCardNo", fortuneCard.getCardNo());
        list.add(cardEntry);
        map.put("FuCards", list);

        RequestParams requestParams = ApiClient.createParams(GetLoadUrl.getUrl("HOTEL_FU_CARD_PAY"), map);
        ApiClient.getInstance().cancel(this).execute(requestParams, new HttpCallback() {
            @Override
            public void onSuccess(String data, String message) {
                WaitDialog.dismissLoading();
                // Success goes to the same finishPayment path as the other payment methods. A
                // failure only shows a toast.
                finishPayment(1);
            }

            @Override
            public void onFail(String errType, String errCode, String errMessage) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.showToast(HotelPayActivity.this, errMessage);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(HotelPayActivity.this, e);
            }
        });
    }

    private void queryPayType() {
        Map<String, Object> param = new HashMap<>();
        param.put("CompanyGuid", userInfo.getCompanyGuid());
        param.put("OrderId", getIntent().getStringExtra("orderId"));
        // BusinessType is sent as a fixed 4 together with the order id from the intent.
        param.put("BusinessType", 4);

        PayHelper.loadPayConfig(this, param, new HttpCallback() {
            @Override
            public void onSuccess(String data, String message) {
                // On success the config is stored before the counter check, so rendering always
                // sees it.
                payConfig = GsonUtils.fromJson(data, PayMentConfigModel.class);
                checkRequestComplete();
            }

            @Override
            public void onFail(String errType, String errCode, String errMessage) {
                // Failure dismisses the loading dialog without decrementing, so nothing renders
                // and the pay button does nothing.
                WaitDialog.dismissLoading();
                HttpErrorHandler.showToast(HotelPayActivity.this, errMessage);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(HotelPayActivity.this, e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling the timer stops ticks from writing to views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(WXMessageEvent event) {
        // errCode 0 opens the success page. -2 only shows a toast and keeps the page open for
        // another attempt. Any other code opens the failure page.
        switch (event.getBaseResp().errCode) {
            case 0: //无错误,正确返回
                finishPayment(1);
                break;

            case -2:
                Toast.makeText(this, "用户取消支付", Toast.LENGTH_LONG).show();
                break;

            default:
                finishPayment(0);//支付失败
                break;
        }
    }

    /**
     * 获取订单详情
     */
    private void loadOrderDetail() {
        Map<String, Object> param = new HashMap<>();
        param.put("Id", getIntent().getStringExtra("orderId"));

        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.HOTEL_ORDER_DETAIL), param);
        ApiClient.getInstance().cancel(this).execute(params, new HttpCallback() {
            @Override
            public void onSuccess(String data, String originalData) {
                // The detail is parsed with fastjson, while payConfig is parsed with GsonUtils.
                orderDetail = JSON.parseObject(data, HotelOrderDetailModel.class);
                checkRequestComplete();
            }

            @Override
            public void onFail(String errorType, String resultCode, String message) {
                // As with the config request, failure leaves the counter unchanged and the page
                // unrendered.
                WaitDialog.dismissLoading();
                DialogUtils.showAlertDialog(HotelPayActivity.this, "提示", message);
            }

            @Override
            public void onNetFail(HttpCallException exception) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(HotelPayActivity.this, exception);
            }
        });
    }

    private void showOrderDetail() {
        // The order number is passed to WXPay when paying by WeChat.
        orderNumber = orderDetail.getOrderNumber();
        String personnalPayAmt = orderDetail.getPersonnalPayAmt();
        // A null, empty or zero personal amount hides the over-standard block and leaves
        // hasPersonalAmount false. Float.parseFloat throws on a non-numeric value.
        if (TextUtils.isEmpty(personnalPayAmt) || (Float.parseFloat(orderDetail.getPersonnalPayAmt()) == 0.f)) {
            layout_outLine_self.setVisibility(View.GONE);
        } else {
            hasPersonalAmount = true;
            layout_outLine_self.setVisibility(View.VISIBLE);
            tx_outLine_self.setText("根据贵公司差旅标准，超出部分" + personnalPayAmt + "元需要个人支付");
            tx_pay.setText("确认支付(个人部分¥" + personnalPayAmt + ")");
        }
        int breakfast = orderDetail.getBreakfast();
        String roomBreakfastType = "";
        // Codes other than 0, 1, 2 and 4 leave the breakfast text empty, so the room line ends
        // with "|".
        switch (breakfast) {
            case 0:
                roomBreakfastType = "单早";
                break;
            case 1:
                roomBreakfastType = "双早";
                break;
            case 2:
                roomBreakfastType = "无早";
                break;
            case 4:
                roomBreakfastType = "多早";
                break;
            default:
                break;
        }
        tx_hotel_name.setText(orderDetail.getHotelName());
        tx_hotel_type.setText(orderDetail.getRoomStyle() + "|" + roomBreakfastType);

        int day = 0;
        String checkin = null, checkout = null;
        // If parsing throws, the remaining values keep the defaults declared above, and the line
        // below is built from them.
        try {
            checkin = DateUtils.reformatDate("MM月dd日",
                    orderDetail.getCheckInDate(), "yyyy-MM-dd");
            checkout = DateUtils.reformatDate("MM月dd日",
                    orderDetail.getCheckOutDate(), "yyyy-MM-dd");
            day = DateUtils.daysBetween(
                    orderDetail.getCheckInDate(), orderDetail.getCheckOutDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tx_hotel_inDateMsg.setText(checkin + "-"
                + checkout + "   共"
                + orderDetail.getRoomAmount() + "间"
                + day + "晚"
        );

        tx_pay_money.setText("¥" + orderDetail.getOrderTotal());
        tx_show_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotelPayActivity.this, HotelPayDialog.class);
                intent.putExtra("info", orderDetail);
                startActivity(intent);
            }
        });

        //如果处于审批中状态，不显示支付倒计时
        if (orderDetail.getIsFlowApproval() == 1) {
            txPayTimeNoty.setVisibility(View.GONE);
        } else {
            int leaveSecs = orderDetail.getLeaveSecs();
            // No seconds left shows the timeout state immediately and disables the button.
            if (leaveSecs == 0) {
                showPayTimeout();
            } else {
                // The timer runs for leaveSecs seconds in total and ticks every second.
                countDownTimer = new CountDownTimer(leaveSecs * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Only minutes and seconds are shown. For 125000 ms, mm is 2 and s is 5,
                        // giving "02分05秒". Under one minute, only the seconds part appears.
                        long mm = millisUntilFinished % (1000 * 60 * 60) / (1000 * 60);//分钟
                        long s = millisUntilFinished % (1000 * 60) / 1000;//秒数
                        String tip;
                        if (mm == 0) {//分钟为0
                            String secStr = (s < 10) ? ("0" + s) : (s + "");
                            tip = String.format("请在%s内完成支付,若超时系统将自动取消订单", secStr + "秒");
                        } else {
                            String mStr = (mm < 10) ? ("0" + mm) : (mm + "");
                            String secStr = (s < 10) ? "0" + s : s + "";
                            tip = String.format("请在%s内完成支付,若超时系统将自动取消订单", mStr + "分" + secStr + "秒");
                        }

                        SpannableString spannableString = buildCountdownText(tip);
                        txPayTimeNoty.setText(spannableString);
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown reaches zero, the same timeout state as an expired
                        // order is applied.
                        showPayTimeout();
                    }
                };
                countDownTimer.start();
            }
        }

        // payAmount is set here, before initPayTypeList and handleFortuneCard read it in
        // checkRequestComplete.
        payAmount = orderDetail.getOrderTotal();
        // PayHelper builds the company balance text from the config's pay type and the amount, and
        // the callback places it in tx_pay_info.
        PayHelper.showCompanyRemainAmount(this, 2, payConfig.getPayType(), payAmount, userInfo.getRole(), new Function2<SpannableStringBuilder, String, Unit>() {
            @Override
            public Unit invoke(SpannableStringBuilder spannableStringBuilder, String s) {
                tx_pay_info.setText(spannableStringBuilder);

                return null;
            }
        });
    }

    private void showPayTimeout() {
        txPayTimeNoty.setText("支付超时，订单自动取消，请重新预订");
        // Disabling the button blocks every payment path, since all of them start from its click.
        tx_pay.setEnabled(false);
        tx_pay.setBackgroundColor(getResources().getColor(R.color.CB2B2B2));
    }

    private SpannableString buildCountdownText(String text) {
        SpannableString spannableString = new SpannableString(text);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff6e00"));
        StyleSpan defaultStyle = new StyleSpan(Typeface.NORMAL);

        // The highlighted span runs between "在" and "内". In "请在02分05秒内…", prefix is 2 and suffix
        // is 8, so "02分05秒" becomes bold and orange.
        int prefix = text.indexOf("在") + 1;
        int suffix = text.indexOf("内");

        spannableString.setSpan(defaultStyle, 0, prefix, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(bold, prefix, suffix, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan, prefix, suffix, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(defaultStyle, suffix, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private void applyFortuneCard(ForturneCardModel fortuneCard) {
        String fuBalance = fortuneCard.getCardBalance();
        tvDeduct.setTextColor(ContextCompat.getColor(this, R.color.CFF6E00));

        List<PayModel> allPayModels = payTypeAdapter.getDatas();
        // If the balance is below the total, a method must cover the rest, so the first method is
        // checked when none is. If the balance reaches the total, every method is unchecked and
        // the card pays alone.
        if (Double.valueOf(fuBalance) < Double.valueOf(payAmount)) {
            PayModel checkedModel = PayHelper.findCheckedPayModel(allPayModels);
            if (checkedModel == null) {
                checkedModel = allPayModels.get(0);
                checkedModel.setCheck(true);
            }

            // Only the card balance is shown as the deduction, not the full total.
            tvDeduct.setText(String.format(getString(R.string.deductionHint), NumberUtils.formatAmount(fuBalance)));

            String needToPay = BigDecimalUtils.subtract2(payAmount, fuBalance);
            tx_pay.setText(String.format(getString(R.string.fuCardPayAndOtherPayHint), NumberUtils.formatAmount(fuBalance), checkedModel.getPayName(), NumberUtils.formatAmount(needToPay)));
        } else {
            PayHelper.uncheckAllPayModels(allPayModels);

            // In the full-cover case, the deduction shown equals the whole total.
            tvDeduct.setText(String.format(getString(R.string.deductionHint), NumberUtils.formatAmount(payAmount)));
            tx_pay.setText(String.format(getString(R.string.fuCardDeductionHint), NumberUtils.formatAmount(payAmount)));
        }

        // The list is redrawn because the checked flags may have changed in either branch.
        payTypeAdapter.notifyDatasetChanged();
    }

    /**
     * @param payStatus 0：失败, 1：成功
     */
    private void finishPayment(int payStatus) {
        // Success hands navigation to PayHelper with the order id and HotelOrderActivity.
        if (1 == payStatus) {
            PayHelper.openPaySuccessPage(HotelPayActivity.this, getIntent().getStringExtra("orderId"), 4, HotelOrderActivity.class);
        } else {
            // Failure opens PaySucActivity with status 0 and then closes this screen.
            Intent intent = new Intent(mActivity, PaySucActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("status", 0);
            mActivity.startActivity(intent);
            finish();
        }
    }

}
