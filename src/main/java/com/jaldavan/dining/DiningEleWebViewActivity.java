/*
 * Shows the official dining web page in an AgentWeb view and follows up on payments made from it.
 * onCreate reads the mode and order extras, builds the web view with a JavaScript object named
 * "android" backed by DiningH5PayBridge, then calls fetchData. fetchData asks the server for the
 * page address in the chosen mode and stores it in url, then posts a message whose handler calls
 * loadUrl, so the page opens only once url is set. The bridge passes order and pay numbers back
 * through setOrderIds, and wxPayResult, delivered over EventBus, uses them to show the payment
 * outcome.
 */
package com.jaldavan.dining;

import app.ui.dialog.HintDialog2;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.DialogUtil;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.wxapi.WXMessageEvent;
import com.jaldavan.dining.bean.UserOrderInformationDiningUrlBean;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.location.LocationCallback;
import com.jaldavan.location.LocationHelper;
import com.jaldavan.location.LocationModel;
import com.jaldavan.marketing.widget.CouponTitleMainView;
import com.jaldavan.passenger.activity.PassengerInfoEditActivity;
import com.jaldavan.train.dialog.MagicDialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 饿了么用餐入口
 */
public class DiningEleWebViewActivity extends BaseActivity implements DiningH5PayBridge.PayParams {

    /** 经纬度模式 **/
    public static final int MODE_LOCATION = 1;
    /** 订单详情模式，使用传入的员工工号 **/
    public static final int MODE_ORDER_DETAIL = 2;
    /** 空地址请求模式 **/
    public static final int MODE_PLAIN_REQUEST = 3;
    /** 订单列表模式，使用当前用户工号 **/
    public static final int MODE_ORDER_LIST = 4;

    /**
     * AgentWeb adds its web view into this container at full width and height.
     */
    @Bind(R.id.container_webView)
    LinearLayout mContainerWebView;
    /**
     * Made visible on any request failure and hidden again once a page address arrives.
     */
    @Bind(R.id.network_fail)
    View networkFail;

    @Bind(R.id.btn_back)
    ImageView mBtnBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_close)
    ImageView mBtnClose;
    @Bind(R.id.fl_coupon_main_view_parent)
    FrameLayout flCouponMainViewParent;
    /**
     * Visible only in MODE_LOCATION; other modes hide it in onCreate.
     */
    @Bind(R.id.couponTitleMainView)
    CouponTitleMainView couponTitleMainView;

    /**
     * Kept so loadUrl can call ready().go(url) each time a new address arrives.
     */
    private AgentWeb.PreAgentWeb preAgentWeb;
    private AgentWeb agentWeb;
    /**
     * Page address from the latest server response; loadUrl reads it when the handler message
     * runs.
     */
    private String url;
    /**
     * Stays 0 when the intent has no "type" extra, and then fetchData matches no mode and sends no
     * request.
     */
    private int type;
    /**
     * Starts from the "OrderId" extra, is sent as OrderNo in the order modes and can be replaced
     * by setOrderIds before a payment result arrives.
     */
    private String orderId;
    /**
     * Set only through setOrderIds and passed on to turnToH5PaySuccess when a payment succeeds.
     */
    private String payNo;
    /**
     * Read from the "OrderType" extra with default 1 and sent as OfficialDiningType in the order
     * modes.
     */
    private int orderType;
    /**
     * Sent as OfficialDiningType in the location request.
     */
    private int diningType = 1;
    private boolean isOrder =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dining_webview);
        // Binding has to come right after setContentView, because the lines below use the bound
        // views.
        ButterKnife.bind(this);

        mTvTitle.setText("公务用餐");
        flCouponMainViewParent.setPadding(DisplayUtil.dip2px(this, 15.0F), 0, DisplayUtil.dip2px(this, 11.0F), 0);
        mBtnClose.setVisibility(View.VISIBLE);

        // isOrder is read only when a "type" extra is present.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", -1);
            isOrder=  getIntent().getBooleanExtra("isOrder",false);
        }
        if (getIntent().hasExtra("OrderId")) {
            orderId = getIntent().getStringExtra("OrderId");
        }
        // Only location mode shows the coupon title view; GONE in the other modes means it takes
        // no layout space.
        if (MODE_LOCATION == type) {
            //设置营销中心主题
            couponTitleMainView.setMarketSetting(256, 1);
        } else {
            couponTitleMainView.setVisibility(View.GONE);
        }
        orderType = getIntent().getIntExtra("OrderType",1);
      diningType = getIntent().getIntExtra("index", 1);
        // diningType ends equal to orderType, so the location request sends the same
        // OfficialDiningType as the order modes.
        diningType = orderType;
        // Registering here lets wxPayResult receive payment events; onDestroy unregisters it.
        EventBusUtil.register(this);

        // The error view uses layout_network_fail with btn_try_again as its reload button, the
        // same id that click handles with fetchData.
        preAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(mContainerWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)// 使用安全模式打开
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl()
            .setMainFrameErrorView(R.layout.layout_network_fail, R.id.btn_try_again)
            .createAgentWeb()
            .ready();
        agentWeb = preAgentWeb.get();
        // this is passed both as the context and as the PayParams receiver, so the bridge can
        // report order numbers through setOrderIds.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new DiningH5PayBridge(agentWeb, this, this));

        // This runs last, because a successful response ends in loadUrl, which needs preAgentWeb
        // to exist.
        fetchData();
    }

    /**
     * Created during field setup on the main thread, so loadUrl runs on the UI thread even when
     * the HTTP callback fires elsewhere. What 1 comes from location mode and 2 from the order
     * modes; any other value is ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 2:
                    loadUrl();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    private void loadUrl() {
        preAgentWeb.ready().go(url);
    }

    /**
     * Pending messages are removed so loadUrl cannot run on the web view after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        handler.removeCallbacksAndMessages(null);
        agentWeb.getWebLifeCycle().onDestroy();

    }

    @OnClick({R.id.btn_try_again, R.id.btn_close, R.id.btn_back})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_try_again:
                fetchData();
                break;
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_back:
                // Back steps through the web history first and closes the screen only when back
                // returns false.
                if (!agentWeb.back()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Lets the web view use the key first, for example to go back a page; only keys it does
        // not handle reach the activity.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * errCode 0 opens the pay-success page with the stored payNo and orderId, and -2 only shows a
     * cancel toast. Any other code, for example -1, opens DiningPayResultActivity with status 0
     * and the current orderId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(WXMessageEvent event) {
        int errCode = event.getBaseResp().errCode;
        if (errCode == 0) {
            DiningH5PayBridge.turnToH5PaySuccess(this, payNo, orderId);
        } else if (-2 == errCode) {
            Toast.makeText(this, "用户取消支付", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this,DiningPayResultActivity.class);
            intent.putExtra("status",0);
            intent.putExtra("OrderId",orderId);
            startActivity(intent);
        }
    }


    private void fetchData() {
        if (MODE_LOCATION == type) {//经纬度模式
            // Both outcomes send the request. A failure sends empty coordinates after showing the
            // location error, so the page can still load without a position.
            LocationHelper.getLocator(this).setLocationCallback(new LocationCallback() {
                @Override
                public void onLocationSucc(LocationModel location) {
                    double lat = location.getLat();
                    double lng = location.getLng();
                    Map<String, Object> params = new HashMap<>();
                    params.put("UserID", UserInfo.obtainUserInfo().getUserId());
                    // Coordinates are sent as decimal strings built with String.valueOf.
                    params.put("Longitude", String.valueOf(lng));
                    params.put("Latitude", String.valueOf(lat));
                    params.put("OfficialDiningType", diningType);
                    requestDiningUrl(params);
                }

                @Override
                public void onLocationFail(int err) {
                    LocationHelper.showLocationError(DiningEleWebViewActivity.this, err);

                    Map<String, Object> params = new HashMap<>();
                    params.put("UserID", UserInfo.obtainUserInfo().getUserId());
                    params.put("Longitude", "");
                    params.put("Latitude", "");
                    params.put("OfficialDiningType", diningType);
                    requestDiningUrl(params);
                }
            }).startLocation();
        } else if (MODE_ORDER_DETAIL == type || MODE_ORDER_LIST == type) {
            Map<String, Object> paramsMap = new HashMap<>();
            //员工工号：订单详情模式取传入的工号，否则取当前用户工号
            if (MODE_ORDER_DETAIL == type) {
                // MODE_ORDER_DETAIL needs the EmployeeNo extra, since toUpperCase is called on it
                // directly.
                paramsMap.put("EmployeeNo", getIntent().getStringExtra("EmployeeNo").toUpperCase());
            }else {
                paramsMap.put("EmployeeNo", UserInfo.obtainUserInfo().getUserId().toUpperCase());
            }
            // The current user id is upper-cased and sent twice, as UserID and as UNo.
            paramsMap.put("UserID", UserInfo.obtainUserInfo().getUserId().toUpperCase());
            paramsMap.put("OrderNo", orderId);
            paramsMap.put("UNo", UserInfo.obtainUserInfo().getUserId().toUpperCase());
            paramsMap.put("OfficialDiningType", orderType);

            // The order modes use USER_ORDER_INFORMATION_DINING_URL; location mode uses
            // USERORDERDININGURL in requestDiningUrl.
            RequestParams params = ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.USER_ORDER_INFORMATION_DINING_URL), paramsMap);
            ApiClient.getInstance().execute(params, new HttpCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    UserOrderInformationDiningUrlBean dataEntity = GsonUtils.fromJson(res, UserOrderInformationDiningUrlBean.class);
                    url = dataEntity.getUrl();
                    networkFail.setVisibility(View.GONE);
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onFail(String errCode, String res, String errMsg) {
                    networkFail.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNetFail(HttpCallException e) {
                    networkFail.setVisibility(View.VISIBLE);
                }
            });
        } else if (MODE_PLAIN_REQUEST == type) {
            // The callbacks do nothing with the result, so this mode never sets url and never
            // loads a page.
            RequestParams params = ApiClient.createTaggedParams(this, "", new HashMap<String, Object>());
            ApiClient.getInstance().execute(params, new HttpCallback() {
                @Override
                public void onSuccess(String res, String msg) {

                }

                @Override
                public void onFail(String errCode, String res, String errMsg) {

                }

                @Override
                public void onNetFail(HttpCallException e) {

                }
            });
        }
    }

    /**
     * DiningH5PayBridge calls this; the stored values are read later by wxPayResult.
     */
    @Override
    public void setOrderIds(String onOrderPayOrderId, String payNo) {
        this.payNo = onOrderPayOrderId;
        this.orderId = payNo;
    }

    /**
     * Used by location mode and by the retry dialog. Success posts what 1 (MODE_LOCATION) to the
     * handler, which loads the new url.
     */
    private void requestDiningUrl(final Map<String, Object> params) {
        ApiClient.getInstance().execute(ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.USERORDERDININGURL), params), new HttpCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                UserOrderInformationDiningUrlBean dataEntity = GsonUtils.fromJson(res, UserOrderInformationDiningUrlBean.class);
                url = dataEntity.getUrl();
                networkFail.setVisibility(View.GONE);
                handler.sendEmptyMessage(MODE_LOCATION);
            }

            @Override
            public void onFail(String errCode, String res, String errMsg) {
                networkFail.setVisibility(View.VISIBLE);
                // errCode has to be numeric text, because each branch parses it with
                // Integer.parseInt. Codes 2 and 3 close the screen after a notice, 4 and 6 lead to
                // profile editing, and 5 still loads the returned page. Any other code offers a
                // retry.
                if (2 == Integer.parseInt(errCode) || 3 == Integer.parseInt(errCode)) {//状态码2|3，弹窗提醒后退出页面
                    // There is one "我知道了" button, and it both dismisses the dialog and finishes
                    // the activity.
                    new MagicDialog(DiningEleWebViewActivity.this)
                        .setTipVisible(false)
                        .setContentText(errMsg)
                        .setButtonsVisible(false)

                        .setRightText("我知道了")
                        .setRightTextColor(com.squareup.timessquare.R.color.tx_blue)
                        .setRightListener(new MagicDialog.ButtonClickListener() {
                            @Override
                            public void onClick2(MagicDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .show();
                }else if (4 == Integer.parseInt(errCode)) {
                    //状态码4，需要完善个人资料
                    showEditInfoDialog(DiningEleWebViewActivity.this, errMsg);
                } else if (5 == Integer.parseInt(errCode)) {
                    //状态码5，仍加载返回的地址
                    UserOrderInformationDiningUrlBean dataEntity = GsonUtils.fromJson(res, UserOrderInformationDiningUrlBean.class);
                    // With code 5 the failure body still carries an address, so it is parsed like
                    // a success and loaded.
                    url = dataEntity.getUrl();
                    networkFail.setVisibility(View.GONE);
                    handler.sendEmptyMessage(MODE_LOCATION);
                } else if (6 == Integer.parseInt(errCode)) {
                    //弹框提醒跳转到修改用户信息页面

                    final HintDialog2 dialog = DialogUtil.createTitledDialog(DiningEleWebViewActivity.this, "当前帐号姓名存在异常", "请前往“我的”➞“个人资料” 进行修改");
                    dialog.setCancelText("取消");
                    dialog.setCancelTextColor(R.color.C333333);
                    // The dialog can't be cancelled, so the user has to pick one of its two
                    // buttons.
                    dialog.setCancelable(false);
                    dialog.setEnsureTextColor(R.color.C2A86E8);
                    dialog.setEnsureText("前往修改");
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setEnsureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(DiningEleWebViewActivity.this, PassengerInfoEditActivity.class);
                            // Opens the profile editor with op 2, then finishes this screen, so
                            // returning does not come back here.
                            intent.putExtra("op", 2);
                            startActivity(intent);
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    // The retry dialog keeps the same params, so a retry resends the first
                    // attempt's coordinates.
                    showRetryDialog(DiningEleWebViewActivity.this, errMsg, params);
                }
            }

            @Override
            public void onNetFail(HttpCallException e) {
                networkFail.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * "重新加载" resends the given params through requestDiningUrl without reading the location again.
     * "取消" only dismisses, leaving the networkFail view showing.
     */
    private void showRetryDialog(Context context, String reason, final Map<String, Object> params) {

        new MagicDialog(context)
            .setTipVisible(false)
            .setContentText(reason)
            .setButtonsVisible(true)

            .setLeftText("取消")
            .setLeftListener(new MagicDialog.ButtonClickListener() {
                @Override
                public void onClick2(MagicDialog dialog) {
                    dialog.dismiss();
                }
            })
            .setRightText("重新加载")
            .setRightTextColor(com.squareup.timessquare.R.color.tx_blue)
            .setRightListener(new MagicDialog.ButtonClickListener() {
                @Override
                public void onClick2(MagicDialog dialog) {
                    dialog.dismiss();
                    requestDiningUrl(params);
                }
            })
            .show();
    }

    /**
     * "前往修改" opens DiningPersonalInfoActivity and finishes this screen. "取消" only dismisses,
     * leaving the failure view in place.
     */
    private void showEditInfoDialog(final Context context, String reason) {
        new MagicDialog(context)
            .setTipVisible(false)
            .setContentText(reason)
            .setButtonsVisible(true)

            .setLeftText("取消")
            .setLeftListener(new MagicDialog.ButtonClickListener() {
                    @Override
                    public void onClick2(MagicDialog dialog) {
                        dialog.dismiss();
                    }
                })
            .setRightText("前往修改")
            .setRightTextColor(com.squareup.timessquare.R.color.tx_blue)
            .setRightListener(new MagicDialog.ButtonClickListener() {
                @Override
                public void onClick2(MagicDialog dialog) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, DiningPersonalInfoActivity.class);
                        context.startActivity(intent);
                    finish();
                }

            })
            .show();
    }
}
