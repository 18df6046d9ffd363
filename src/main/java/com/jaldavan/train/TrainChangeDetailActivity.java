/*
 * Shows one train reschedule order and lets the user pay, confirm or cancel it before a
 * server-side countdown runs out. onCreate reads the order id and calls getData, which loads the
 * detail behind a load-service page. bindDetail then parses the result into rescheduleDetail,
 * fills the views, chooses between the pay-the-difference flow and the confirm flow, and starts a
 * countdown whose finish calls getData again. click and onBackPressed route to the pay popup,
 * confirmReschedule, the cancel request or goToOrderDetail. WeChat pay results arrive through
 * EventBus in wxPayResult.
 */
package com.jaldavan.train;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.loadsir.LoadingCallback;
import com.daldavel.commonlib.loadsir.NetworkCallback;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.wxapi.WXMessageEvent;
import com.jaldavan.entity.TrainOrderListBean;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.train.adapter.TrainChangePassengerAdapterNew;
import com.jaldavan.train.bean.RescheduleDetail;
import com.jaldavan.train.bean.TrainPayTypeAndRemain;
import com.jaldavan.train.dialog.LoadingDialog2;
import com.jaldavan.train.dialog.MagicDialog;
import com.jaldavan.train.util.TrainChangePayHelper;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 改签详情页
 */
public class TrainChangeDetailActivity extends BasicActivity {
    // 微信支付
    public static final int PAY_WECHAT = 8;
    // 支付宝支付
    public static final int PAY_ALIPAY = 7;
    // 混合支付
    public static final int PAY_MIXED = 9;

    /**
     * Posted 1500 ms after a successful cancel. handleMessage then dismisses the result dialog and
     * leaves through goToOrderDetail, so the success state shows briefly first.
     */
    private static final int MSG_DISMISS_AND_REFRESH = 10001;
    
    @Bind(R.id.tv_status)
    TextView mTvStatus;//改签待支付
    @Bind(R.id.tv_status_detail)
    TextView mTvStatusDetail;
    @Bind(R.id.tx_start_city)
    TextView mTxStartCity;//起飞城市
    @Bind(R.id.tx_end_city)
    TextView mTxEndCity;//到达城市
    @Bind(R.id.tx_train_number)
    TextView mTxTrainNumber;//车次
    @Bind(R.id.tx_start_time)
    TextView mTxStartTime;//起飞时间
    @Bind(R.id.tx_end_time)
    TextView mTxEndTime;//到达时间
    @Bind(R.id.tx_start_date)
    TextView mTxStartDate;//起飞日期
    @Bind(R.id.tx_end_date)
    TextView mTxEndDate;//到达日期
    @Bind(R.id.tx_total_time)
    TextView mTxTotalTime;//总时长
    @Bind(R.id.arrow)
    ImageView mArrow;
    @Bind(R.id.stations_detail)
    TextView mStationsDetail;
    @Bind(R.id.passengers)
    RecyclerView mPassengers;
    @Bind(R.id.tv_cancel_change)
    TextView mTvCancelChange;
    @Bind(R.id.tv_price_tag)
    TextView mTvPriceTag;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.btn_confirm_change)
    Button mBtnConfirmChange;
    @Bind(R.id.tv_illustration)
    TextView mTvIllustration;
    @Bind(R.id.tv_price_detail)
    TextView tvPriceDetail;
    @Bind(R.id.arrow_detail)
    ImageView arrowDetail;
    /**
     * Taken from the launching intent's OrderGuid extra. It keys the detail request and goes into
     * the pay-result and confirm-success intents, while the cancel and confirm requests send
     * rescheduleDetail's own order id.
     */
    private String orderGuid;
    /**
     * Only one countdown is kept. getData and onDestroy cancel and clear it, so a reload started
     * by onFinish does not leave two timers writing the status text.
     */
    private CountDownTimer countDownTimer;
    /**
     * Null until the first successful load, and bindDetail is the only place that sets it. Most
     * click cases and onBackPressed return early while it is null.
     */
    private RescheduleDetail rescheduleDetail;
    /**
     * Holds only the cancel-success result dialog, so the delayed handler message can dismiss it.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * 后台返回的payType
     */
    private int payType;
    /**
     * 对应的 组合支付方式
     */
    private int payChannel;
    /**
     * Balance string from the pay-type request, passed unchanged to the pay popup.
     */
    private String remainAmount;
    /**
     * Wraps this activity's content and swaps between the loading page, the network error page and
     * the real layout; showSuccess reveals the layout.
     */
    private LoadService loadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_change_detail);
        // Must follow setContentView, so that the required view lookups find the inflated layout
        // instead of throwing.
        ButterKnife.bind(this);
        initActionBarView();
        setTitleText("改签详情");
        misView(1);
        
        // Registered before any request, so a WeChat pay result posted while this screen is open
        // reaches wxPayResult. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        orderGuid = getIntent().getStringExtra("OrderGuid");
        
        // The Transport rewrites the loading page's text each time that page is shown.
        loadService = LoadSir.getDefault().register(TrainChangeDetailActivity.this)
                .setCallBack(LoadingCallback.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        ((TextView) view.findViewById(R.id.txt)).setText("正在加载");
                    }
                });
        
        // 初始获取数据
        if (HttpUtils.isNetworkConnected(this)) {
            getData();
        } else {
            // When offline at start, no request is sent. The network error page offers retry
            // (getData), back (finish) and home (MainTabFrame, then finish), the same set of
            // actions that getData's onNetFail builds.
            loadService.setCallBack(NetworkCallback.class, new Transport() {
                @Override
                public void order(Context context, View view) {
                    view.findViewById(R.id.btn_try_again).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                    view.findViewById(R.id.back_new).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    ((TextView)view.findViewById(R.id.tx)).setText("改签详情");
                    view.findViewById(R.id.img_home).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.img_home).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TrainChangeDetailActivity.this, MainTabFrame.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }).showCallback(NetworkCallback.class);
        }
    }

    /**
     * 获取数据
     */
    private void getData() {

        // Cancelling first matters when getData is called from the countdown's onFinish or from
        // the retry button; otherwise the old timer would keep ticking over the fresh state.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The loading page covers the layout until onSuccess calls showSuccess or a failure swaps
        // in the error page.
        loadService.showCallback(LoadingCallback.class);

        Map<String, Object> params = new HashMap<>();
        params.put("OrderGuid", orderGuid);

        // Requests the reschedule detail for orderGuid. On success the page is revealed before
        // bindDetail fills it.
        ApiClient.getInstance().execute(ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.RESCHEDULE_DETAIL), params), new HttpCallback() {

            @Override
            public void onNetFail(HttpCallException e) {
                loadService.setCallBack(NetworkCallback.class, new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        view.findViewById(R.id.btn_try_again).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                        view.findViewById(R.id.back_new).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        ((TextView)view.findViewById(R.id.tx)).setText("改签详情");
                        view.findViewById(R.id.img_home).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.img_home).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(TrainChangeDetailActivity.this, MainTabFrame.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                }).showCallback(NetworkCallback.class);
            }

            @Override
            public void onSuccess(String bodyJson, String url) {
                loadService.showSuccess();
                bindDetail(bodyJson);
            }

            @Override
            public void onFail(String failCode, String bodyJson, String message) {
                // A server-side failure shows the message and the same error page with retry,
                // back and home; rescheduleDetail stays as it was.
                Toast.makeText(TrainChangeDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                onNetFail(null);
            }
        });

    }
    
    /**
     * Called with 0.5f when a bottom popup opens and with 1f from that popup's dismiss listener,
     * so the window stays dimmed exactly while the popup is up.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @OnClick({R.id.stations_detail, R.id.tv_cancel_change, R.id.btn_confirm_change, R.id.tv_price_detail, R.id.btn_back})
    public void click(View view) {
        // Receives the five ids wired by the binder. Every case except the stop-station one
        // returns early until rescheduleDetail has loaded.
        switch (view.getId()) {
            // Mirrors onBackPressed. While the server countdown is still positive, the user is
            // asked before leaving; once it has run out, the page goes straight to the order
            // detail.
            case R.id.btn_back:
                if (rescheduleDetail == null) {
                    return;
                }
                if (rescheduleDetail.isHighReschedule()) {//要补差价的
                    // 补差价，还是支付页面
                    if (Double.parseDouble(rescheduleDetail.getCountDown()) > 0) {
                        // 支付倒计时还没过期
                        showLeaveConfirmDialog("支付");
                    } else {
                        goToOrderDetail();
                    }

                } else {
                    // 确认改签
                    if (Double.parseDouble(rescheduleDetail.getCountDown()) > 0) {
                        // 倒计时还没过期
                        showLeaveConfirmDialog("确认");

                    } else {
                        goToOrderDetail();
                    }
                }
                break;
            case R.id.tv_price_detail:
                if (rescheduleDetail == null) {
                    return;
                }
                // The detail popup's confirm button calls confirmReschedule, the same request the
                // confirm button sends for changes that need no extra payment.
                PopupWindow changeDetailPopup = TrainChangePayHelper.createChangeDetailPopup(mActivity, rescheduleDetail,new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmReschedule();
                    }
                });
                changeDetailPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.5f);
                changeDetailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                break;
            case R.id.stations_detail://经停站详情
                //跳转经停站详情
                Intent intent = new Intent(TrainChangeDetailActivity.this, TrainSeatDialogNew.class);
                intent.putExtra("trainNumber", Constant.train_depart_param.getTickenBean().getTrainNumber());
                startActivity(intent);
                break;

            case R.id.tv_cancel_change://取消改签
                if (rescheduleDetail == null) {
                    return;
                }
                // The left button only closes the dialog. The right one dismisses it, shows a
                // loading dialog and sends the cancel request for rescheduleDetail's order id;
                // each callback dismisses that loading dialog first.
                final Dialog cancelChangeDialog = new MagicDialog(this)
                        .setLeftButtonVisible(true)
                        .setLeftText("点错了")
                        .setRightText("取消改签")
                        .setTitleVisible(false)
                        .setRightTextColor(R.color.tx_blue)
                        .setLeftTextColor(R.color.tx_black)
                        .setContent("您确定要取消改签吗？")
                        .setLeftClickListener(new MagicDialog.ButtonClickListener() {
                            @Override
                            public void onClick2(final MagicDialog dialog) {
                                //点错了:暂不要取消
                                dialog.dismiss();
                            }
                        })
                        .setRightClickListener(new MagicDialog.ButtonClickListener() {
                            @Override
                            public void onClick2(MagicDialog dialog) {
                                //确定要取消改签的话
                                dialog.dismiss();
                                final LoadingDialog2 cancellingDialog = new LoadingDialog2(TrainChangeDetailActivity.this).setIcon(R.drawable.animation_list_fj_loading)
                                        .setMessage("取消中")
                                        .showLoading();
                                Map<String, Object> params = new HashMap<>();
                                params.put("OrderGuid", rescheduleDetail.getOrderGuid());
                                ApiClient.getInstance().execute(ApiClient.createTaggedParams(TrainChangeDetailActivity.this, GetLoadUrl.getUrl(GetLoadUrl.CANCEL_RESCHEDULE_ORDER_SUBMIT), params), new HttpCallback() {

                                    @Override
                                    public void onNetFail(HttpCallException e) {
                                        cancellingDialog.dismiss();
                                        Toast.makeText(TrainChangeDetailActivity.this, "取消失败，请重试", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onSuccess(String bodyJson, String url) {
                                        cancellingDialog.dismiss();
                                        // The result dialog is stored in loadingDialog, and the
                                        // delayed message lets it show for 1500 ms before
                                        // handleMessage dismisses it and opens the order detail.
                                        loadingDialog = new LoadingDialog2(mActivity).setIcon(R.drawable.img_delete_suc)
                                                .setMessage("取消成功")
                                                .showResult();
                                        handler.sendEmptyMessageDelayed(MSG_DISMISS_AND_REFRESH, 1500);
                                    }

                                    @Override
                                    public void onFail(String failCode, String bodyJson, String message) {
                                        cancellingDialog.dismiss();
                                        Toast.makeText(TrainChangeDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                cancelChangeDialog.show();
                TrainChangePayHelper.resizeDialogWidth(cancelChangeDialog, mActivity);
                break;
            case R.id.btn_confirm_change://确定改签
                if (rescheduleDetail == null) {
                    return;
                }
                // Upgrade changes require payment, so they open the pay popup; other changes are
                // confirmed directly through confirmReschedule.
                if (rescheduleDetail.isHighReschedule()) {//要补差价的
                    // 补差价，还是支付页面
                    showPayPopup();

                } else {

                    // 确认改签
                    confirmReschedule();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Until the detail loads, the back press is consumed and the page stays open. After that,
        // the same countdown check as the back button decides between the leave dialog and
        // goToOrderDetail.
        if (rescheduleDetail == null) {
            return;
        }
        if (rescheduleDetail.isHighReschedule()) {//要补差价的
            // 补差价，还是支付页面
            if (Double.parseDouble(rescheduleDetail.getCountDown()) > 0) {
                // 支付倒计时还没过期
                showLeaveConfirmDialog("支付");
            } else {
                goToOrderDetail();
            }

        } else {
            // 确认改签
            if (Double.parseDouble(rescheduleDetail.getCountDown()) > 0) {
                // 倒计时还没过期
                showLeaveConfirmDialog("确认");

            } else {
                goToOrderDetail();
            }
        }
    }

    /**
     * 重新支付
     */
    private void showPayPopup() {
        // 先判是否是组合支付
        Map<String, Object> params = new HashMap<>();
        // Asks the server which pay methods apply to this trip type and what balance remains, then
        // opens the pay popup. Every failure path only shows a message, and no popup opens.
        params.put("UserID", Constant.userID);
        params.put("UserToken", Constant.userToken);
        params.put("type", "2");
        params.put("AppVersion", Constant.APICODE);
        params.put("TripType", (int) rescheduleDetail.getTripType() + "");
        ApiClient.getInstance().execute(ApiClient.createTaggedParams(TrainChangeDetailActivity.this, GetLoadUrl.getUrl(GetLoadUrl.GET_PAY_TYPE_AND_REMAIN), params), new HttpCallback() {

            @Override
            public void onNetFail(HttpCallException e) {
                DialogUtils.showAlertDialog(mActivity, "提示", "抱歉，网络开小差了，请检查您的网络后重试！");
            }

            @Override
            public void onSuccess(String bodyJson, String url) {
                TrainPayTypeAndRemain trainPayTypeAndRemain = GsonUtils.fromJson(bodyJson, TrainPayTypeAndRemain.class);

                payType = trainPayTypeAndRemain.getPayType();
                remainAmount = trainPayTypeAndRemain.getRemainAmount();

                // payType 0 means the channel comes from the payChannel bit mask. Values 1 to 4
                // are used as the channel directly, and any other value leaves payChannel as it
                // was.
                switch (payType) {
                    case 0:
                        int payChannelInt = trainPayTypeAndRemain.getPayChannel();
                        // Bit 1 is Alipay and bit 2 is WeChat. For example, a mask of 3 gives
                        // 3&1=1 and 3&2=2, so PAY_MIXED (9). A mask of 2 gives 0 and 2, so
                        // PAY_WECHAT (8). A mask of 0 matches no branch, and payChannel keeps its
                        // earlier value.
                        int aliChannel = payChannelInt & 1;
                        int weChatChannel = payChannelInt & 2;
                        if (aliChannel > 0 && weChatChannel > 0) {
                            payChannel = PAY_MIXED;
                        } else if (aliChannel > 0) {
                            payChannel = PAY_ALIPAY;
                        } else if (weChatChannel > 0) {
                            payChannel = PAY_WECHAT;
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        payChannel = payType;
                        break;
                    default:
                        break;

                }

                // The total price is parsed from its string form into a float for the popup, and
                // the popup's dismiss listener undoes the dim.
                PopupWindow popupWindow = TrainChangePayHelper.createPayPopup(mActivity, Float.parseFloat(rescheduleDetail.getTotalPrice()), payChannel, rescheduleDetail.getOrderGuid(), remainAmount,
                        rescheduleDetail.getRescheduleTrip().getFromStation(), rescheduleDetail.getRescheduleTrip().getToStation());
                popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.5f);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
            }

            @Override
            public void onFail(String failCode, String bodyJson, String message) {
                Toast.makeText(TrainChangeDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 绑定数据
     *
     * @param bodyJson
     */
    private void bindDetail(String bodyJson) {
        // The upgrade flag picks the labels: pay total or refund total. A positive countDown picks
        // the active state, with an orange clickable button, a visible cancel link and a running
        // timer. Otherwise the timed-out state shows a grey unclickable button and hides the
        // cancel link.
        rescheduleDetail = GsonUtils.fromJson(bodyJson, RescheduleDetail.class);
        if (rescheduleDetail.isHighReschedule()) {//要补差价的
            tvPriceDetail.setVisibility(View.GONE);
            arrowDetail.setVisibility(View.GONE);
            mTvPriceTag.setText("支付总额");
            mBtnConfirmChange.setText("去支付");
            //改签待支付
            if (Double.parseDouble(rescheduleDetail.getCountDown()) > 0) {

                //改签待支付
                mTvStatus.setText("改签待支付");
                // countDown is read as seconds and truncated to int for the timer; for example,
                // 1199.6 becomes 1199 seconds.
                mBtnConfirmChange.setClickable(true);
                mTvCancelChange.setVisibility(View.VISIBLE);
                mBtnConfirmChange.setBackgroundColor(Color.parseColor("#FF6E00"));
                //倒计时
                startCountDown((int) Double.parseDouble(rescheduleDetail.getCountDown()), "支付");

            } else {
                //改签超时
                mTvStatus.setText("改签超时");
                mTvStatusDetail.setText("超时未支付，系统已自动取消改签，如有需要可重新改签");
                mBtnConfirmChange.setBackgroundColor(Color.parseColor("#BBBBBB"));
                mBtnConfirmChange.setClickable(false);
                mTvCancelChange.setVisibility(View.GONE);
            }

        } else {
            // 确认改签
            mTvPriceTag.setText("退还总额");
            mBtnConfirmChange.setText("确定改签");
            tvPriceDetail.setVisibility(View.VISIBLE);
            arrowDetail.setVisibility(View.VISIBLE);
            if (Double.parseDouble(rescheduleDetail.getCountDown()) > 0) {

                //改签待确认
                mTvStatus.setText("改签待确认");
                mBtnConfirmChange.setClickable(true);
                mTvCancelChange.setVisibility(View.VISIBLE);
                mBtnConfirmChange.setBackgroundColor(Color.parseColor("#FF6E00"));
                //倒计时
                startCountDown((int) Double.parseDouble(rescheduleDetail.getCountDown()), "确认");

            } else {
                //改签超时
                mTvStatus.setText("改签超时");
                mBtnConfirmChange.setClickable(false);
                mTvStatusDetail.setText("超时未确认，系统已自动取消改签，如有需要可重新改签");
                mBtnConfirmChange.setBackgroundColor(Color.parseColor("#BBBBBB"));
                mTvCancelChange.setVisibility(View.GONE);
            }
        }
        // 绑定数据
        String startTime = rescheduleDetail.getRescheduleTrip().getFromTime();
        String endTime = rescheduleDetail.getRescheduleTrip().getToTime();
        // Both times are split at spaces: element 0 is the date and element 1 the clock time. The
        // date label keeps what follows the first '-' plus the weekday, so a year-month-day date
        // shows as month-day.
        String[] startTrips = startTime.split(" ");
        String[] endTrips = endTime.split(" ");
        mTxStartCity.setText(rescheduleDetail.getRescheduleTrip().getFromStation());
        mTxStartTime.setText(startTrips[1]);
        // If the date formatting or the weekday lookup fails, only the two date labels are
        // skipped; the remaining fields are still filled below.
        try {
            mTxStartDate.setText(startTrips[0].substring(startTrips[0].indexOf("-") + 1) + " " + DateUtils.weekdayOf(startTrips[0]));
            mTxEndDate.setText(endTrips[0].substring(endTrips[0].indexOf("-") + 1) + " " + DateUtils.weekdayOf(endTrips[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTxEndCity.setText(rescheduleDetail.getRescheduleTrip().getToStation());
        mTxEndTime.setText(endTrips[1]);
        mTxTrainNumber.setText(rescheduleDetail.getRescheduleTrip().getTripNumber());
        // useTime is in minutes. 135 gives h=2 and m=15 and shows 2时15分; 45 gives h=0 and shows
        // only 45分.
        int h = rescheduleDetail.getRescheduleTrip().getUseTime() / 60;
        int m = rescheduleDetail.getRescheduleTrip().getUseTime() % 60;
        if (h > 0) {
            mTxTotalTime.setText(h + "时" + m + "分");
        } else {
            mTxTotalTime.setText(m + "分");
        }
        // A new layout manager and adapter are set on every load, so a reload replaces the
        // passenger list rather than adding to it.
        mPassengers.setLayoutManager(new LinearLayoutManager(this));
        TrainChangePassengerAdapterNew adapter = new TrainChangePassengerAdapterNew(TrainChangePayHelper.convertPassengers(rescheduleDetail.getReschedulePassenger()), rescheduleDetail.getRescheduleTrip().getSeatPrice(), rescheduleDetail.getRescheduleTrip().getSeatName());
        mPassengers.setAdapter(adapter);
        mTvPrice.setText("￥" + rescheduleDetail.getTotalPrice());

        // The note depends on sleeper versus seat and on upgrade versus downgrade. Both upgrade
        // texts append the original fare from getOriginalTotalPrice, while both downgrade cases
        // use the same string resource.
        if (rescheduleDetail.getRescheduleTrip().isSleepBerth()) {//卧铺票
            if (rescheduleDetail.isHighReschedule()) {//低改高
                // 低改高：卧铺
                mTvIllustration.setText("卧铺出票随机分配，预订先按下铺票价收取，出票成功后原票票款" + rescheduleDetail.getOriginalTotalPrice() + "元，及实际出票差额将在1-7个工作日退回至原支付账户");
            } else {//高改低
                mTvIllustration.setText(getResources().getString(R.string.train_change_high_low));

            }
        } else {//非卧铺票
            if (rescheduleDetail.isHighReschedule()) {//低改高
                mTvIllustration.setText(getResources().getString(R.string.train_change_low_high) + rescheduleDetail.getOriginalTotalPrice() + "元，将于1-7个工作日退回至原支付账户");
            } else {//高改低
                mTvIllustration.setText(getResources().getString(R.string.train_change_high_low));
            }

        }

    }

    /**
     * 文字描述
     */
    private SpannableString buildCountDownText(String string) {

        SpannableString spannableString = new SpannableString(string);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan normalSpan = new StyleSpan(Typeface.NORMAL);
        // The highlighted range runs from just after the first 在 to just before the first 内, which
        // in the timer text is the remaining time. For 请在05分09秒内完成支付, start is 2 and end is 8, so
        // 05分09秒 becomes bold and white while the rest stays normal.
        int start = string.indexOf("在") + 1;
        int end = string.indexOf("内");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(TrainChangeDetailActivity.this, R.color.CFFFFFF));
        spannableString.setSpan(normalSpan, 0, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(boldSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(normalSpan, end, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 确定改签
     */
    private void confirmReschedule() {
        // Shows a loading dialog and then sends the confirm request for rescheduleDetail's order
        // id; every callback dismisses that loading dialog first.
        final LoadingDialog2 dialog = new LoadingDialog2(TrainChangeDetailActivity.this).setIcon(R.drawable.animation_list_fj_loading)
                .setMessage("正在提交")
                .showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("OrderGuid", rescheduleDetail.getOrderGuid());
        ApiClient.getInstance().execute(ApiClient.createTaggedParams(TrainChangeDetailActivity.this, GetLoadUrl.getUrl(GetLoadUrl.RESCHEDULE_CONFIRM), params), new HttpCallback() {

            @Override
            public void onNetFail(HttpCallException e) {
                dialog.dismiss();
                DialogUtils.showAlertDialog(mActivity, "提示", "抱歉，网络开小差了，请检查您的网络后重试！");
            }

            @Override
            public void onSuccess(String bodyJson, String url) {
                dialog.dismiss();
                // Opens the pay-result page with TRAIN_PAY false, whereas wxPayResult sends true
                // after a WeChat payment. This activity is not finished here.
                Intent intent = new Intent(TrainChangeDetailActivity.this, TrainPaySuccActivity.class);
                TrainOrderListBean tob = new TrainOrderListBean();
                tob.setPK_Guid(orderGuid);
                intent.putExtra("orderBean", tob);
                intent.putExtra("FROM_TRAIN_CHANGE_DETAIN_PAGE", true);
                intent.putExtra("TRAIN_PAY", false);
                startActivity(intent);
            }

            @Override
            public void onFail(String failCode, String bodyJson, String message) {

                dialog.dismiss();
                // Fail code 2 offers two ways out: the order detail, or the train query page
                // preset for rescheduling with this trip's stations. Any other code shows the
                // server message with a single dismiss button.
                if (2 == Integer.parseInt(failCode)) {
                    // One Intent is shared by both buttons and only gets its target class when a
                    // button is pressed.
                    final Intent intent = new Intent();
                    final Dialog choiceDialog = new MagicDialog(mActivity)
                            .setLeftButtonVisible(true)
                            .setLeftText("前往订单详情")
                            .setRightText("改签其他车次")
                            .setRightTextColor(R.color.tx_blue)
                            .setTitleVisible(false)
                            .setContent(message)
                            .setLeftClickListener(new MagicDialog.ButtonClickListener() {
                                @Override
                                public void onClick2(final MagicDialog dialog) {
                                    //跳转到订单详情界面
                                    dialog.dismiss();
                                    intent.setClass(mActivity, TrainOrderDetailActivityNew.class);
                                    TrainOrderListBean tob = new TrainOrderListBean();
                                    tob.setPK_Guid(rescheduleDetail.getOrderGuid());
                                    intent.putExtra("orderBean", tob);
                                    startActivity(intent);
                                }
                            })
                            .setRightClickListener(new MagicDialog.ButtonClickListener() {
                                @Override
                                public void onClick2(MagicDialog dialog) {
                                    //跳转到车次查询页面
                                    dialog.dismiss();
                                    intent.setClass(mActivity, TrainQueryActivityNew.class);
                                    intent.putExtra("only", "trainchange");
                                    intent.putExtra(TO_MAIN_TAG, true);
                                    intent.putExtra("startCity", rescheduleDetail.getRescheduleTrip().getFromStation());
                                    intent.putExtra("arriveCity", rescheduleDetail.getRescheduleTrip().getToStation());
                                    startActivity(intent);
                                }
                            });
                    choiceDialog.show();
                    TrainChangePayHelper.resizeDialogWidth(choiceDialog, mActivity);
                } else {
                    final Dialog messageDialog = new MagicDialog(mActivity)
                            .setLeftButtonVisible(false)
                            .setRightText("我知道了")
                            .setRightTextColor(R.color.tx_blue)
                            .setTitleVisible(false)
                            .setContent(message)
                            .setRightClickListener(new MagicDialog.ButtonClickListener() {
                                @Override
                                public void onClick2(MagicDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                    messageDialog.show();
                    TrainChangePayHelper.resizeDialogWidth(messageDialog, mActivity);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling here stop EventBus events and timer ticks from reaching the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 微信支付
     *
     * @param wxMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(WXMessageEvent wxMessageEvent) {
        // errCode follows the WeChat SDK result codes. 0 opens the result page as a paid change,
        // -2 only shows a toast, and any other value opens the same page with status 0.
        int errCode = wxMessageEvent.getBaseResp().errCode;
        switch (errCode) {
            case 0://支付成功
                Intent intent = new Intent(mActivity, TrainPaySuccActivity.class);
                intent.putExtra("FROM_TRAIN_CHANGE_DETAIN_PAGE", true);
                intent.putExtra("TRAIN_PAY", true);
                TrainOrderListBean trainOrderListBean = new TrainOrderListBean();
                trainOrderListBean.setPK_Guid(orderGuid);
                intent.putExtra("orderBean", trainOrderListBean);
                mActivity.startActivity(intent);
                break;
            case -2://用户取消支付
                Toast.makeText(this, "用户取消支付", Toast.LENGTH_LONG).show();
                break;
            default:
                Intent intentFail = new Intent(mActivity, TrainPaySuccActivity.class);
                TrainOrderListBean tob = new TrainOrderListBean();
                tob.setPK_Guid(orderGuid);
                intentFail.putExtra("orderBean", tob);
                intentFail.putExtra("status", 0);
                mActivity.startActivity(intentFail);
                break;
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS_AND_REFRESH:
                    // loadingDialog is assigned just before this message is posted in the cancel
                    // success callback.
                    loadingDialog.dismiss();
                    goToOrderDetail();
                    break;

            }
        }

    };

    /**
     * Finishes this screen after starting the order detail, so pressing back from the order detail
     * does not return here. It reads rescheduleDetail, so it is reached only after a load.
     */
    private void goToOrderDetail() {
        TrainOrderListBean trainOrderListBean = new TrainOrderListBean();
        trainOrderListBean.setPK_Guid(rescheduleDetail.getOrderGuid());
        Intent intent = new Intent(this, TrainOrderDetailActivityNew.class);
        intent.putExtra("orderBean", trainOrderListBean);
        startActivity(intent);
        finish();
    }

    private void showLeaveConfirmDialog(String type) {
        // The type word, 支付 or 确认, is inserted into the message. Leaving goes to the order detail;
        // staying only closes the dialog.
        final Dialog callPhone = new MagicDialog(mActivity)
                .setTitleVisible(false)
                .setLeftButtonVisible(true)
                .setLeftTextColor(R.color.tx_black)
                .setLeftText("留在此页")
                .setLeftClickListener(new MagicDialog.ButtonClickListener() {
                    @Override
                    public void onClick2(final MagicDialog dialog) {
                        //留在此页
                        dialog.dismiss();
                    }
                })
                .setRightText("离开")
                .setRightTextColor(R.color.tx_blue)
                .setRightClickListener(new MagicDialog.ButtonClickListener() {
                    @Override
                    public void onClick2(MagicDialog dialog) {
                        //还有type有两种：一个是“支付” 一个是“确认”
                        // 离开时跳转到订单详情
                        goToOrderDetail();

                    }
                })
                .setContent("请在20分钟内" + type + "改签哦，超时将自动取消本次改签，您确认要离开吗？");
        callPhone.show();
        TrainChangePayHelper.resizeDialogWidth(callPhone, mActivity);
    }
    
    /**
     * The argument is a count of seconds: it is multiplied by 1000 for the timer, which ticks once
     * a second. On finish, getData reloads the detail so that bindDetail shows the server's new
     * state.
     */
    private void startCountDown(int millSeconds, final String type) {
        countDownTimer = new CountDownTimer(millSeconds * 1000, 1000) {
            @Override
            public void onFinish() {
                // 重新刷一次页面
                getData();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                String timeText;
                // Minutes and seconds are cut from the remaining milliseconds, and any full hours
                // are dropped by the first modulo. For example, 125000 ms gives minute 2 and
                // second 5, shown as 02分05秒; 9000 ms gives minute 0, so only 09秒 is shown.
                int minute = (int) ((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60));
                int second = (int) ((millisUntilFinished % (1000 * 60)) / 1000);
                if (minute == 0) {
                    timeText = String.format("请在%s内完成%s,若超时系统将自动取消订单", second < 10 ? "0" + second + "秒" : second + "" + "秒", type);
                } else {
                    timeText = String.format("请在%s内完成%s,若超时系统将自动取消订单", minute < 10 ? "0" + minute + "分" + (second < 10 ? "0" + second : second + "") + "秒" : minute + "" + "分" + (second < 10 ? "0" + second : second + "") + "秒", type);
                }
                // buildCountDownText depends on the 在 and 内 in these format strings to find the
                // time it highlights.
                mTvStatusDetail.setText(buildCountDownText(timeText));
            }
        };
        countDownTimer.start();
    }
}
