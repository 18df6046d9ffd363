/*
 * Shows a flight order awaiting payment and runs its payment. onCreate reads a comma-separated
 * list of order IDs from the intent and fetches each order's detail. Every response adds its pay
 * price to a running total, shows a countdown, and fills one, two or three flight cards by ticket
 * type and number of journeys. Once all detail responses are in, it loads the payment
 * configuration. It then builds the selectable payment types and an optional fortune-card section,
 * whose selected card decides the amounts shown and whether the pay button charges the card alone
 * or checks and then pays by monthly settlement, Alipay or WeChat Pay. Success on any path opens
 * the pay-success page.
 */
package com.jaldavan.activities.fly;

import app.widget.adapter.AdapterBinder;
import app.widget.adapter.listener.OnItemClickListener;
import app.widget.adapter.holder.ViewHolder;
import app.widget.adapter.list.ListItemAdapter;
import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.jaldavan.activities.order.flyorder.FlightOrderActivity;
import com.jaldavan.activities.other.PaySucActivity;
import com.jaldavan.activities.wxapi.WXMessageEvent;
import com.jaldavan.activities.wxapi.WXPay;
import com.jaldavan.entity.FlightOrderDetailBean;
import com.jaldavan.entity.FlightParam;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.flight.FlightInterInfo;
import com.jaldavan.flight.pop.FlightExplainPopup;
import com.jaldavan.flight.pop.PriceDetailDialog;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.listeners.PayClickListener;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.pay.PayHelper;
import com.jaldavan.pay.model.ForturneCardModel;
import com.jaldavan.pay.model.PayMentConfigModel;
import com.jaldavan.pay.model.PayModel;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.CommonUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.flight.FlightBeanConverter;
import com.jaldavan.utils.flight.FlightInfoDialog;
import com.jaldavan.utils.flight.FlightReturnCard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class FlightPayActivity extends BasicActivity implements PayClickListener {
    /**
     * Decimal string with the summed pay price of all orders. getFlightOrderDetail resets it to
     * "0" and adds each response's price. The amounts shown, compared against card balances and
     * handed to the payment SDKs are all taken from it.
     */
    private String totalPrice = "";
    /**
     * Card for the first journey. returnView and go_trip_three hold the second and third and are
     * hidden when the order has fewer journeys.
     */
    @Bind(R.id.go_trip)
    View goView;
    @Bind(R.id.layout_show_price_detail)
    LinearLayout layout_show_price_detail;
    @Bind(R.id.return_trip)
    View returnView;
    @Bind(R.id.go_trip_three)
    View go_trip_three;
    @Bind(R.id.tx_orderPayMoney)
    TextView tx_orderPayMoney;
    @Bind(R.id.tx_show_leavetime)
    TextView tx_show_leavetime;
    /**
     * Clicking it opens the flight details; the listener is attached per ticket type once the
     * details arrive.
     */
    @Bind(R.id.rela_wanfan)
    RelativeLayout rela_show_flight_info;
    @Bind(R.id.tv_pay_detailed)
    TextView tvPayDetailed;
    @Bind(R.id.tx_pay)
    TextView tx_pay;
    @Bind(R.id.tx_pay_info)
    TextView tx_pay_info;

    /**
     * Made visible only when the payment config allows the card. tvDeduct and imgArrowRight inside
     * it show the deduction and whether a card can be picked.
     */
    @Bind(R.id.ll_fortune_card_container)
    LinearLayout llFortuneCardContainer;
    @Bind(R.id.tv_deduct)
    TextView tvDeduct;
    @Bind(R.id.img_arrow_right)
    ImageView imgArrowRight;
    @Bind(R.id.ll_pay_type_container)
    LinearLayout llPayTypeContainer;

    @Bind(R.id.tv_fuka_price)
    TextView tvFuKaPrice;

    /**
     * Made visible when any domestic order reports a card rebate; at the end of loading, its
     * visibility decides whether the rebate price is computed.
     */
    @Bind(R.id.ll_fucard_price_container)
    LinearLayout llFuCardPriceContainer;

    @Bind(R.id.id_7f09064c)
    LinearLayout ll_top;

    /**
     * Sum of card rebates over the orders that show one, as a decimal string. It starts at "0" so
     * add2 has a base, and it is subtracted from totalPrice when deciding whether the card covers
     * the order.
     */
    private String fuCardRebateAmount = "0";

    /**
     * First ID from the intent list; it is the OrderGuid sent by the check-pay, card-pay,
     * monthly-pay and config requests.
     */
    private String orderID = "";
    /**
     * Back navigation checks only whether this is non-empty.
     */
    private String pnr = "";
    /**
     * Counts successful detail responses. When it equals the number of IDs, that response wires
     * the price-detail click and loads the payment config; failed requests do not increment it.
     */
    private int flightOrderDetailRequestCount = 0;
    /**
     * Flight params in the order they were added, read by index to build the cards. Each domestic
     * single-leg response adds one param, and an international response adds one per journey.
     */
    private List<FlightParam> flightParams;
    /**
     * Domestic single-leg details kept in step with flightParams, so the outbound/return split can
     * read both lists with the same indexes.
     */
    private List<FlightOrderDetailBean> flightOrderDetailBeans;
    /**
     * Payment-type adapter built in handlePayMentType. The card methods read and change its check
     * flags, so it must exist before handleFortuneCard runs.
     */
    private ListItemAdapter<PayModel> mSingleAdapter;
    /**
     * Payment config from queryPayType; it stays null until that request succeeds.
     */
    private PayMentConfigModel mPayMentConfigModel;
    private UserInfo mUserInfo;
    /**
     * Order number from the first ID's response, passed to WeChat Pay.
     */
    private String orderNumber;

    /**
     * EventBus delivers this on the main thread, so the popup is shown directly, dropped below
     * ll_top with no offset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShow(EventShow event) {
        FlightExplainPopup flightExplainPopup = new FlightExplainPopup(this, event.getUrl(), event.getTitle());
        flightExplainPopup.showAsDropDown(ll_top, 0, 0);
    }

    /**
     * Action-bar back: with a non-empty pnr it first starts MainTabFrame with CLEAR_TOP. In every
     * case it finishes this screen and reports the event as handled.
     */
    @Override
    protected boolean back_actionBar() {
        if (this.pnr.length()!=0){
            Intent main = new Intent(mActivity, MainTabFrame.class);
            main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);
        }
        finish();
        return true;
    }

    /**
     * Only the hardware back key with a non-empty pnr is redirected to MainTabFrame; other keys,
     * or back with an empty pnr, fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.pnr.length()!=0&&keyCode == KeyEvent.KEYCODE_BACK) {
            Intent main = new Intent(mActivity, MainTabFrame.class);
            main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 国内机票 1 国际机票 2
     */
    private int TicketType = 0; //0 默认
    private FlightOrderDetailBean goFlightOrderDetailBean; //去程订单详情
    /**
     * Stays null except for a domestic round trip booked as two orders; PriceDetailDialog receives
     * it as it is.
     */
    private FlightOrderDetailBean reFlightOrderDetailBean; //返程订单详情

    /**
     * Card currently applied. Null means no card, which sends the pay button to the checked
     * payment type.
     */
    @Nullable
    private ForturneCardModel mSelectForturneCardModel;

    /**
     * Views are bound before the detail requests start because their callbacks write to them.
     * Registering with EventBus lets onEventShow and wxPayResult receive events until onDestroy
     * unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_pay);
        ButterKnife.bind(this);
        initActionBarView();
        misView(1);
        setTitleText("");
        // Supplies the company ID and role used by queryPayType.
        mUserInfo = UserInfo.obtainUserInfo();
        EventBusUtil.register(this);
        getFlightOrderDetail();

    }

    /**
     * Maps TicketType to the subject sent to WeChat Pay and Alipay; any value other than 1 or 2
     * yields an empty string.
     */
    @NotNull
    private String getPaySubject(){
        String paySubject = "";
        switch (TicketType){
            case 1:paySubject = "用户购买机票";
                break;
            case 2:paySubject = "用户购买国际机票";
                break;
        }
        return paySubject;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so EventBus stops delivering to this destroyed
        // activity.
        EventBusUtil.unregister(this);
    }

    /**
     * 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(WXMessageEvent wxPay){
        // Branches on the WeChat response code. -2 is a user cancel and only shows a toast, and 0
        // opens the success page. Any other code opens PaySucActivity with type and status 0.
        int code = wxPay.getBaseResp().errCode;
        switch (code){
            case -2:
                HttpErrorHandler.showToast(this,"用户取消支付");
                break;
            case 0:turnToPaySucc();
                break;

            default:
                Intent intent = new Intent(this, PaySucActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("status",0);
                startActivity(intent);
                break;
        }
    }


    /**
     * Sends one detail request per comma-separated ID in the "orderID" extra, which must be
     * present, and lets each response update the screen. totalPrice and both lists are reset first
     * so sums and indexes start empty. Example: "A,B" gives orderID "A", maxNum 2 and two
     * requests. The domestic single-leg branch waits until both params are in before drawing
     * cards, and the second success triggers queryPayType.
     */
    public void getFlightOrderDetail() {
        totalPrice = "0";
        flightParams = new ArrayList<>();
        flightOrderDetailBeans = new ArrayList<>();
        String orderIdKey = getIntent().getStringExtra("orderID").split(",")[0];
        orderID = orderIdKey;
        String[] orderIDs = getIntent().getStringExtra("orderID").split(",");
        // 这个参数用来判断往返还是单程
        final int maxNum =orderIDs.length;

        // The loading dialog is dismissed by the branch that draws the cards or by a failure
        // callback.
        WaitDialog.showLoading(this);
        for (int i = 0; i < orderIDs.length; i++) {
            Map<String, Object> params = new HashMap<>();
            params.put("OrderGuid", orderIDs[i]);
            RequestParams requestParams = ApiClient.createParams(GetLoadUrl.getUrl("flight_order_listDetail"), params);

            // Captured so the callback knows whether it is answering the first ID.
            final int finalI = i;
            ApiClient.getInstance().cancel(FlightPayActivity.this).execute(requestParams, new HttpCallback() {
                @Override
                public void onSuccess(String json, String extra) {
                    // Counted first so the completion check at the end of this callback includes
                    // this response.
                    flightOrderDetailRequestCount++;
                    FlightOrderDetailBean orderDetailBean = GsonUtils.fromJson(json, FlightOrderDetailBean.class);
                    // Only the first ID's response sets orderNumber, whatever order the responses
                    // arrive in.
                    if (finalI == 0) {
                        orderNumber = orderDetailBean.getOrderID();
                    }
                    int leaveSecs = orderDetailBean.getLeaveSecs();
                    // ApprovalType 1 hides the countdown; any other value counts down the
                    // remaining seconds in tx_show_leavetime.
                    if (1 == orderDetailBean.getApprovalType()) {
                        tx_show_leavetime.setVisibility(View.GONE);
                    } else {
                        tx_show_leavetime.setVisibility(View.VISIBLE);

                        CommonUtils.startCountdown(null, tx_show_leavetime, leaveSecs,
                                FlightPayActivity.this, true);
                    }
                    // Adds this order's pay price to the running total with decimal arithmetic;
                    // for example, pay prices 850 and 920 sum to 1770.
                    totalPrice = BigDecimalUtils.add2(totalPrice,orderDetailBean.getPayPrice());
                    // An international order carries all its journeys in one response. Its legs
                    // are grouped into journeys, each journey becomes a FlightParam, and the
                    // number of journeys picks the layout.
                    if (orderDetailBean.getTicketType() == 2) {
                        // 国际机票
                        TicketType = 2;
                        //拿到航程数据
                        final List<FlightInterInfo> flightInterInfos = FlightBeanConverter.groupLegsToJourneys(orderDetailBean.getFlightOrderLegs());
                        for (FlightInterInfo journey : flightInterInfos) {
                            FlightParam param = new FlightParam();
                            param.setFlightListBean(FlightBeanConverter.toFlightListBean(journey));

                            flightParams.add(param);
                        }
                        WaitDialog.dismissLoading();
                        //去程
                        goFlightOrderDetailBean = orderDetailBean;
                        // The first journey fills goView; flightParams.get(0) needs at least one
                        // journey.
                        FlightReturnCard firstFlight = new FlightReturnCard(FlightPayActivity.this, goView, flightParams.get(0));
                        if (flightInterInfos.size()==1){
                            // 单程
                            returnView.setVisibility(View.GONE);
                            go_trip_three.setVisibility(View.GONE);
                            firstFlight.showReturnTrip(FlightReturnCard.tripSingle);
                        }else if (flightInterInfos.size()==2){
                            // 往返
                            returnView.setVisibility(View.VISIBLE);
                            go_trip_three.setVisibility(View.GONE);
                            //返程
                            FlightReturnCard secondFlight = new FlightReturnCard(FlightPayActivity.this, returnView, flightParams.get(1));
                            //判断是否是往返
                            if (orderDetailBean.getJourneyType()==2){
                                // Two journeys are labelled outbound and return only for
                                // JourneyType 2; otherwise they are shown as stage one and stage
                                // two.
                                firstFlight.showReturnTrip(FlightReturnCard.tripGo);
                                secondFlight.showReturnTrip(FlightReturnCard.tripReturn) ;
                            } else {
                                firstFlight.showReturnTrip(FlightReturnCard.stageOne);
                                secondFlight.showReturnTrip(FlightReturnCard.stageTwo);
                            }
                        }else {
                            // 联程
                            returnView.setVisibility(View.VISIBLE);
                            // Three or more journeys fill all three cards as stages, using
                            // flightParams indexes 0 to 2.
                            go_trip_three.setVisibility(View.VISIBLE);
                            //返程
                            FlightReturnCard secondFlight = new FlightReturnCard(FlightPayActivity.this, returnView, flightParams.get(1));

                            FlightReturnCard thirdFlight = new FlightReturnCard(FlightPayActivity.this, go_trip_three, flightParams.get(2));

                            firstFlight.showReturnTrip(FlightReturnCard.stageOne);
                            secondFlight.showReturnTrip(FlightReturnCard.stageTwo);
                            thirdFlight.showReturnTrip(FlightReturnCard.stageThree);

                        }
                        // The international detail screen receives the grouped journeys, the
                        // journey type and a fromOrder flag, not single FlightParams.
                        rela_show_flight_info.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(FlightPayActivity.this, FlightProduceListActivity.class);
                                intent.putExtra("flightSelectList", (Serializable) flightInterInfos);
                                intent.putExtra("Journey_type",orderDetailBean.getJourneyType());
                                intent.putExtra("fromOrder", true);
                                startActivity(intent);
                            }
                        });
                        // Set after each international response, so with several orders it shows
                        // the total summed so far.
                        tx_orderPayMoney.setText(totalPrice);
                    }else {
                        // Rebates are summed across the domestic orders that show one, and the
                        // container stays visible once any order has shown it.
                        if (orderDetailBean.isShowFuCardRebate()) {
                            llFuCardPriceContainer.setVisibility(View.VISIBLE);
                            fuCardRebateAmount = BigDecimalUtils.add2(fuCardRebateAmount, String.valueOf(orderDetailBean.getFuCardRebateAmount()));
                        }
                        // 国内机票
                        TicketType = 1;
                        go_trip_three.setVisibility(View.GONE);
                        // Single-leg domestic orders are collected until every ID has answered;
                        // two orders are then treated as a round trip and split by departure time.
                        if (orderDetailBean.getFlightOrderLegs().size() == 1) {

                                    //去程

                                    flightOrderDetailBeans.add(orderDetailBean);

                                    flightParams.add(FlightBeanConverter.paramFromOrderLeg(orderDetailBean.getFlightOrderLegs().get(0)));

                                    // Only the response that completes the list draws the cards;
                                    // with two IDs, the first response just stores its leg.
                                    if (maxNum== flightParams.size()) {
                                        WaitDialog.dismissLoading();
                                        if (maxNum== 2) {
                                            FlightParam goFlight;
                                            FlightParam returnFlight;

                                            //按起飞时间区分去程和返程
                                            long diffTime = DateUtils.diffSecondsFull(flightParams.get(0).getFlightListBean().getDepTimeStr() + ":00", flightParams.get(1).getFlightListBean().getDepTimeStr() + ":00");
                                            // When diffSecondsFull returns a positive value, the
                                            // second stored response becomes the outbound leg.
                                            // Beans and params are swapped together so each card
                                            // stays paired with its detail. ":00" adds seconds to
                                            // both departure strings before they are compared.
                                            if (diffTime > 0) {
                                                goFlightOrderDetailBean = flightOrderDetailBeans.get(1);
                                                reFlightOrderDetailBean = flightOrderDetailBeans.get(0);
                                                goFlight = flightParams.get(1);
                                                returnFlight = flightParams.get(0);
                                            } else {
                                                goFlightOrderDetailBean = flightOrderDetailBeans.get(0);
                                                reFlightOrderDetailBean = flightOrderDetailBeans.get(1);
                                                goFlight = flightParams.get(0);
                                                returnFlight = flightParams.get(1);
                                            }
                                            FlightReturnCard firstFlight = new FlightReturnCard(FlightPayActivity.this, goView, goFlight);
                                            FlightReturnCard secondFlight = new FlightReturnCard(FlightPayActivity.this, returnView, returnFlight);
                                            firstFlight.showReturnTrip(FlightReturnCard.tripGo);
                                            secondFlight.showReturnTrip(FlightReturnCard.tripReturn);

                                            // The domestic detail dialog receives the outbound and
                                            // return FlightParams as separate extras.
                                            rela_show_flight_info.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(FlightPayActivity.this, FlightInfoDialog.class);
                                                    intent.putExtra("flight", goFlight);
                                                    intent.putExtra("returnFlight", returnFlight);
                                                    startActivity(intent);
                                                }
                                            });
                                            tx_orderPayMoney.setText(totalPrice);

                                        } else {

                                            // With a single order, goFlightOrderDetailBean is that
                                            // order and reFlightOrderDetailBean stays null for the
                                            // price dialog.
                                            goFlightOrderDetailBean = orderDetailBean;
                                            final FlightParam goFlight = flightParams.get(0);
                                            FlightReturnCard firstFlight = new FlightReturnCard(FlightPayActivity.this, goView, goFlight);
                                            firstFlight.showReturnTrip(FlightReturnCard.tripSingle);

                                            returnView.setVisibility(View.GONE);

                                            rela_show_flight_info.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(FlightPayActivity.this, FlightInfoDialog.class);
                                                    intent.putExtra("flight", goFlight);
                                                    startActivity(intent);
                                                }
                                            });
                                            tx_orderPayMoney.setText(totalPrice);
                                        }
                                    }
                        }else if(orderDetailBean.getFlightOrderLegs().size() == 2){
                            // A domestic order with two legs in one response is drawn at once as
                            // outbound and return, without waiting for the other IDs.
                            WaitDialog.dismissLoading();
                            goFlightOrderDetailBean = orderDetailBean;
                            //去程
                            FlightReturnCard firstFlight = new FlightReturnCard(FlightPayActivity.this, goView, FlightBeanConverter.paramFromOrderLeg(orderDetailBean.getFlightOrderLegs().get(0)));
                            //返程
                            FlightReturnCard secondFlight = new FlightReturnCard(FlightPayActivity.this, returnView, FlightBeanConverter.paramFromOrderLeg(orderDetailBean.getFlightOrderLegs().get(1)));
                            firstFlight.showReturnTrip(FlightReturnCard.tripGo) ;
                            secondFlight.showReturnTrip(FlightReturnCard.tripReturn) ;

                            rela_show_flight_info.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(FlightPayActivity.this, FlightInfoDialog.class);
                                    // Each click builds fresh FlightParams from the order's legs.
                                    intent.putExtra("flight", FlightBeanConverter.paramFromOrderLeg(orderDetailBean.getFlightOrderLegs().get(0)));
                                    intent.putExtra("returnFlight", FlightBeanConverter.paramFromOrderLeg(orderDetailBean.getFlightOrderLegs().get(1)));
                                    startActivity(intent);
                                }
                            });
                            tx_orderPayMoney.setText(totalPrice);
                        }
                    }

                    // Runs only on the response that brings the count up to the number of IDs, so
                    // the price dialog and payment config see the final totals and beans.
                    if (flightOrderDetailRequestCount == orderIDs.length) {
                        layout_show_price_detail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PriceDetailDialog.open(view.getContext(),
                                        goFlightOrderDetailBean,
                                        reFlightOrderDetailBean);
                            }
                        });

                        // Runs only when some order showed a rebate. The price is totalPrice minus
                        // fuCardRebateAmount; for example, 1770 and 50 give 1720.
                        if (llFuCardPriceContainer.getVisibility() == View.VISIBLE) {
                            String price = BigDecimalUtils.subtract2(totalPrice, fuCardRebateAmount);
                            tvFuKaPrice.setText(String.format("", NumberUtils.format(price), NumberUtils.format(fuCardRebateAmount)));
                        }

                        // Payment options depend on orderID and the finished total, so they are
                        // loaded only after all details are in.
                        queryPayType();
                    }
                }

                @Override
                public void onFail(String errorCode, String errorMsg, String showMsg) {
                    // Any failed request dismisses the shared loading dialog, even if other
                    // requests are still running.
                    WaitDialog.dismissLoading();
                    DialogUtils.showErrorMessage(FlightPayActivity.this, showMsg);

                }

                @Override
                public void onNetFail(HttpCallException e) {
                    WaitDialog.dismissLoading();
                    HttpErrorHandler.handleError(FlightPayActivity.this, e);
                }
            });
        }
    }


    /**
     * Sets up the card section after the payment list exists, since choosing a card changes that
     * list's check flags. With the card disabled in the config, it hides the price breakdown and
     * labels the pay button with the full total. With no cards, it shows the config message in
     * grey and hides the arrow. Otherwise it preselects the first card, and a click opens a picker
     * whose choice updates the amounts.
     */
    private void handleFortuneCard() {
        if (!mPayMentConfigModel.isShowFuCard()) {
            tvPayDetailed.setVisibility(View.INVISIBLE);
            tx_pay.setText(String.format(getString(R.string.immediately_pay), NumberUtils.format(totalPrice)));
            return;
        }

        llFortuneCardContainer.setVisibility(View.VISIBLE);

        final List<ForturneCardModel> forturneCardModels = mPayMentConfigModel.getFuCardInfo();
        if (forturneCardModels == null || forturneCardModels.isEmpty()) {
            tvDeduct.setText(StringUtils.orDefault(mPayMentConfigModel.getFuCardMsg()));
            tvDeduct.setTextColor(ContextCompat.getColor(this, R.color.CBBBBBB));
            imgArrowRight.setVisibility(View.GONE);
        } else {
            //默认选中第一个
            mSelectForturneCardModel = forturneCardModels.get(0);
            mSelectForturneCardModel.setCheck(true);
            //处理福卡的选择后其他支付方式的状态
            fortuneCardSelectStatusForOtherPayment(mSelectForturneCardModel);
            llFortuneCardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayHelper.showFortuneCardDialog(v.getContext(), forturneCardModels, new Function1<ForturneCardModel, Unit>() {
                        @Override
                        public Unit invoke(ForturneCardModel model) {
                            mSelectForturneCardModel = model;
                            // Choosing no card restores the full-price texts. If no payment type
                            // is checked, the first one is checked so the pay button still has a
                            // method.
                            if (model == null) {
                                tvDeduct.setTextColor(ContextCompat.getColor(FlightPayActivity.this, R.color.CBBBBBB));
                                tvDeduct.setText(getString(R.string.not_apply_fu_card));
                                PayHelper.showTotalPriceSpan(tvPayDetailed, totalPrice, "");
                                tx_pay.setText(String.format(getString(R.string.immediately_pay), NumberUtils.format(totalPrice)));
                                if (PayHelper.findCheckedPayModel(mSingleAdapter.getDatas()) == null) {
                                    mSingleAdapter.getDatas().get(0).setCheck(true);
                                    mSingleAdapter.notifyDatasetChanged();
                                }
                            } else {
                                fortuneCardSelectStatusForOtherPayment(model);
                            }
                            return null;
                        }
                    });
                }
            });
        }
    }

    /**
     * 处理福卡的选择后其他支付方式的状态
     */
    private void fortuneCardSelectStatusForOtherPayment(ForturneCardModel checkModel) {
        //获取选中的福卡金额
        String cardBalance = checkModel.getCardBalance();

        tvDeduct.setTextColor(ContextCompat.getColor(this, R.color.CFF6E00));

        List<PayModel> datas = mSingleAdapter.getDatas();
        //福卡的金额大于等于总价
        String totalPrices = NumberUtils.format(BigDecimalUtils.subtract2(totalPrice,fuCardRebateAmount));
        // When the card covers the amount due, every payment type is unchecked and the pay button
        // text is cleared, so the card pays alone. Otherwise the first payment type is checked if
        // none is, and the button shows totalPrice minus the balance; for example, 1770 minus 1000
        // gives 770.
        if (Double.valueOf(cardBalance) >= Double.valueOf(totalPrices)) {
            PayHelper.uncheckAllPayModels(datas);
            tvDeduct.setText(String.format(getString(R.string.deductionHint), totalPrices));
            tx_pay.setText("");
            PayHelper.showTotalPriceSpan(tvPayDetailed, totalPrices, totalPrices);
        } else {
            if (PayHelper.findCheckedPayModel(datas) == null) {
                datas.get(0).setCheck(true);
            }
            tvDeduct.setText(String.format(getString(R.string.deductionHint), NumberUtils.format(cardBalance)));
            String remainAmount = BigDecimalUtils.subtract2(totalPrice,cardBalance);
            tx_pay.setText(String.format(getString(R.string.immediately_pay), NumberUtils.format(remainAmount)));


            PayHelper.showTotalPriceSpan(tvPayDetailed, totalPrice, NumberUtils.format(cardBalance));
        }
        // Redraws the list so the check icons match the flags changed above.
        mSingleAdapter.notifyDatasetChanged();
    }

    /**
     * Builds the payment-type list from the config and renders it into llPayTypeContainer through
     * AdapterBinder. Each item shows a name, an icon, an optional description and a checked or
     * unchecked circle. Tapping an item makes it the only checked one and then re-evaluates the
     * card. The pay button chooses between card-only payment and the checked method.
     */
    private void handlePayMentType() {
        final List<PayModel> payModels = PayHelper.buildPayModels(mPayMentConfigModel.getPayTypeList());
        mSingleAdapter = new ListItemAdapter<PayModel>(this, payModels, R.layout.item_pay_type) {

            @Override
            public void onBindViewHolder(ViewGroup parent, ViewHolder holder, PayModel payModel, int position) {
                TextView tvPayDes = (TextView) holder.findViewById(R.id.tv_pay_des);
                if (TextUtils.isEmpty(payModel.getPayDes())) {
                    tvPayDes.setVisibility(View.GONE);
                } else {
                    tvPayDes.setVisibility(View.VISIBLE);
                    tvPayDes.setText(payModel.getPayDes());
                }
                holder.setText2(R.id.tv_pay_name, payModel.getPayName())
                        .setImageResource2(R.id.iv_pay_img, payModel.getPayImgRes())
                        .setImageResource2(R.id.iv_pay_select_status, payModel.isCheck() ? R.drawable.circle_checked_icon : R.drawable.circle_nochecked_icon);
            }
        };

        new AdapterBinder.Builder().setParent(llPayTypeContainer).setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                List<PayModel> datas = mSingleAdapter.getDatas();
                // Single choice: the tapped position is set and every other item is cleared.
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setCheck(position == i);
                }
                mSingleAdapter.notifyDatasetChanged();
                //处理因为选择支付方式引起的福卡状态的变化
                otherPaymentSelectForFortuneCard();
            }
        }).setAdapter(mSingleAdapter).build().render();

        tx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断当前福卡是否满足立即支付
                if (mSelectForturneCardModel != null && Double.valueOf(mSelectForturneCardModel.getCardBalance()) >= Double.valueOf(totalPrice) - Double.valueOf(fuCardRebateAmount)) {
                    forturneCardPay();
                    return;
                }
                //获取当前的选择的支付方式
                final PayModel checkPayModel = PayHelper.findCheckedPayModel(mSingleAdapter.getDatas());
                if (checkPayModel == null) {
                    HttpErrorHandler.showToast(FlightPayActivity.this, "请选择支付方式");
                } else if (checkPayModel.getPayType() == 1) {
                    // Type 1, monthly settlement, asks for confirmation with the month-pay hint;
                    // pay runs only from the dialog's click listener.
                    DialogUtils.showConfirmDialog(FlightPayActivity.this, getResources().getString(R.string.month_pay_hint), "", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pay(checkPayModel);
                        }
                    });
                } else {
                    pay(checkPayModel);
                }
            }
        });
    }

    /**
     * 支付方式选择对福卡支付状态的影响
     */
    private void otherPaymentSelectForFortuneCard() {
        //如果不满足使用福卡的条件
        if (!mPayMentConfigModel.isShowFuCard()) {
            // These three guards leave the card display untouched when the card is disabled, when
            // there are no cards, or when no card is applied.
            return;
        }
        final List<ForturneCardModel> forturneCardModels = mPayMentConfigModel.getFuCardInfo();

        if (forturneCardModels == null || forturneCardModels.isEmpty()) {
            return;
        }

        if (mSelectForturneCardModel == null) {
            return;
        }

        // Called after the user taps a payment type. A card whose balance is below the full total
        // stays applied alongside the tapped method, and the button shows the rest; for example,
        // 1770 minus 1000 gives 770. A card that covers the total is dropped and every card
        // unchecked, so the full total goes to the tapped method. This comparison uses totalPrice
        // without the rebate.
        String cardBalance = mSelectForturneCardModel.getCardBalance();

            //判断福卡是否满足总价
            if (Double.valueOf(cardBalance) < Double.valueOf(totalPrice)) {
                tvDeduct.setTextColor(ContextCompat.getColor(FlightPayActivity.this, R.color.CFF6E00));
                tvDeduct.setText(String.format(getString(R.string.deductionHint), NumberUtils.format(cardBalance)));
                String remainAmount = BigDecimalUtils.subtract2(totalPrice, cardBalance);


                PayHelper.showTotalPriceSpan(tvPayDetailed, totalPrice, cardBalance);
                tx_pay.setText(String.format(getString(R.string.immediately_pay), NumberUtils.format(remainAmount)));
            } else {
                // Clearing the selection makes the pay button skip card-only payment.
                mSelectForturneCardModel = null;

                PayHelper.uncheckAllFortuneCards(forturneCardModels);
                tvDeduct.setTextColor(ContextCompat.getColor(FlightPayActivity.this, R.color.CBBBBBB));
                tvDeduct.setText(getString(R.string.not_apply_fu_card));

                PayHelper.showTotalPriceSpan(tvPayDetailed, totalPrice, "");
                tx_pay.setText(String.format(getString(R.string.immediately_pay), NumberUtils.format(totalPrice)));
            }
    }

    /**
     * 福卡抵现支付
     */
    private void forturneCardPay() {
        // Reached only from the pay button, after it has checked that mSelectForturneCardModel is
        // non-null. It pays orderID with the selected card alone and adds MergerPay 1 when the
        // intent holds more than one ID, as the monthly path does.
        WaitDialog.showLoadingWithMessage(this, "");
        Map<String, Object> params = new HashMap<>();
        params.put("OrderGuid", orderID);
        if (getIntent().getStringExtra("orderID").split(",").length > 1) {
            params.put("MergerPay", 1);
        }
        List<Map<String, Object>> fuCardList = new ArrayList<>();
        Map<String, Object> item = new HashMap<>();
        item.put("", mSelectForturneCardModel.getCardNo());
        fuCardList.add(item);
        // The selected card number is sent as a one-item FuCards list.
        params.put("FuCards", fuCardList);
        RequestParams requestParams = ApiClient.createParams(GetLoadUrl.getUrl("FLIGHT_FU_CARD_PAY"), params);
        ApiClient.getInstance().cancel(this).execute(requestParams, new HttpCallback() {
            @Override
            public void onSuccess(String json, String extra) {
                WaitDialog.dismissLoading();
                // Success goes straight to the pay-success page; failures show the server message
                // or pass the network error to HttpErrorHandler.
                turnToPaySucc();
            }

            @Override
            public void onFail(String errorCode, String errorMsg, String showMsg) {
                WaitDialog.dismissLoading();
                DialogUtils.showErrorMessage(FlightPayActivity.this, showMsg);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(FlightPayActivity.this, e);
            }
        });
    }

    /**
     * Runs the check-pay request for orderID first and starts the chosen method only when it
     * succeeds. Type 3 gives WeChat Pay the total, orderID and orderNumber, and its result returns
     * through wxPayResult. Type 2 starts Alipay with a success listener. Type 1 posts the
     * monthly-pay request and keeps the loading dialog open until it answers. Both SDKs also
     * receive the selected card, which may be null.
     */
    private void pay(final PayModel checkPayModel) {
        WaitDialog.showLoadingWithMessage(this, "");
        Map<String, Object> params = new HashMap<>();
        params.put("OrderGuid", orderID);
        RequestParams requestParams = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.Flight_CHECK_PAY), params);
        ApiClient.getInstance().cancel(this).execute(requestParams, new HttpCallback() {
            @Override
            public void onSuccess(String json, String extra) {


                switch (checkPayModel.getPayType()) {
                    // 微信支付
                    case 3: {
                        WaitDialog.dismissLoading();
                        String paySubject = getPaySubject();
                        // Float.parseFloat converts the decimal total string, for example 1770.00
                        // becomes 1770.0f, for the WeChat Pay call.
                        WXPay wxPay = new WXPay(mActivity, paySubject, Float.parseFloat(totalPrice), orderID, "0", orderNumber);
                        // Multi-order payments are flagged with setMerge(1), in line with
                        // MergerPay in the card and monthly requests.
                        if (getIntent().getStringExtra("orderID").split(",").length > 1) {
                            wxPay.setMerge(1);
                        }
                        wxPay.setForturneCardModel(mSelectForturneCardModel);
                        wxPay.pay();
                        break;
                    }
                    // 支付宝支付
                    case 2: {
                        WaitDialog.dismissLoading();
                        String paySubject = getPaySubject();
                        AlixPay alixPay = new AlixPay(mActivity, paySubject, "手机机票预订", "" + totalPrice, orderID, "0");
                        if (getIntent().getStringExtra("orderID").split(",").length > 1) {
                            alixPay.setMerge(1);
                        }
                        alixPay.setOnPaySuccessListener(new AlixPay.OnPaySuccessListener() {
                            @Override
                            public void onSuccess() {
                                turnToPaySucc();
                            }
                        });
                        alixPay.setForturneCardModel(mSelectForturneCardModel);
                        alixPay.pay();
                        break;
                    }
                    // 月结支付
                    case 1: {
                        // Shadows the outer params: the monthly request adds the merge flag, type
                        // "0", the app code and the company ID from Constant.
                        Map<String, Object> params = new HashMap<>();
                        params.put("OrderGuid", orderID);
                        if (getIntent().getStringExtra("orderID").split(",").length > 1) {
                            params.put("MergerPay", 1);
                        }
                        params.put("type", "0");
                        params.put("AppVersion", Constant.APICODE);
                        params.put("CompanyGuid", Constant.companyGuid);
                        ApiClient.getInstance().cancel(FlightPayActivity.this)
                                .execute(ApiClient.createParams(GetLoadUrl.getUrl("month_pay"), params), new HttpCallback() {
                                    @Override
                                    public void onSuccess(String json, String extra) {
                                        WaitDialog.dismissLoading();
                                        turnToPaySucc();
                                    }

                                    @Override
                                    public void onFail(String errorCode, String errorMsg, String showMsg) {
                                        WaitDialog.dismissLoading();
                                        DialogUtils.showErrorMessage(FlightPayActivity.this, showMsg);
                                    }

                                    @Override
                                    public void onNetFail(HttpCallException e) {
                                        WaitDialog.dismissLoading();
                                        HttpErrorHandler.handleError(FlightPayActivity.this, e);
                                    }
                                });
                        break;
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg, String showMsg) {
                WaitDialog.dismissLoading();
                DialogUtils.showErrorMessage(FlightPayActivity.this, showMsg);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(FlightPayActivity.this, e);
            }
        });
    }

    /**
     * Loads the payment config for orderID with BusinessType 1 and the user's company. On success
     * it stores the config and passes pay type, total and role to PayHelper, putting the returned
     * text in tx_pay_info. It then builds the payment list before the card section, because
     * handleFortuneCard reads mSingleAdapter. Failures only toast or hand off the error, leaving
     * the payment section unbuilt.
     */
    private void queryPayType() {
        Map<String, Object> params = new HashMap<>();
        params.put("CompanyGuid", mUserInfo.getCompanyGuid());
        params.put("OrderId", orderID);
        params.put("BusinessType", 1);

        PayHelper.loadPayConfig(this, params, new HttpCallback() {
            @Override
            public void onSuccess(String json, String extra) {
                mPayMentConfigModel = GsonUtils.fromJson(json, PayMentConfigModel.class);
                PayHelper.showCompanyRemainAmount(FlightPayActivity.this, 0,
                        mPayMentConfigModel.getPayType(), totalPrice,
                        mUserInfo.getRole(), new Function2<SpannableStringBuilder, String, Unit>() {
                            @Override
                            public Unit invoke(SpannableStringBuilder spannableStringBuilder, String s) {
                                tx_pay_info.setText(spannableStringBuilder);
                                return null;
                            }
                        });
                handlePayMentType();
                handleFortuneCard();
            }

            @Override
            public void onFail(String errorCode, String errorMsg, String showMsg) {
                HttpErrorHandler.showToast(FlightPayActivity.this, showMsg);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                HttpErrorHandler.handleError(FlightPayActivity.this, e);
            }
        });
    }

    /**
     * 支付成功，前往支付成功界面
     */
    private void turnToPaySucc() {
        // Every successful payment path ends here: WeChat code 0, the Alipay listener, card-only
        // payment and monthly payment.
        PayHelper.openPaySuccessPage(this, orderID, 1, FlightOrderActivity.class);
    }

    /**
     * Required by PayClickListener; payment on this screen starts from the tx_pay click instead.
     */
    @Override
    public void onClickPay() {}
}
