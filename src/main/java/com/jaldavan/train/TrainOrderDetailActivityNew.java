/*
 * Shows one train order's detail screen. It loads the order by guid from the server, fills in
 * status, price, trip, violation, approval and reschedule views, and offers pay, cancel,
 * cancel-reschedule, 12306 verification and refund actions. Data flows from getData's onSuccess
 * into the orderDetail field and then through setNetDate, which in turn calls updateOrderStatusUi,
 * showViolationInfo, setupApprovalViews and saveTripInfo. Order-changing actions, countdown
 * expiry, a TRAIN_BACK event and onRestart all end in getData, so the whole screen is redrawn from
 * the fresh response. Cancel results reach the UI through handler messages, and parts of each
 * response are copied into static fields of Constant and of this class.
 */
package com.jaldavan.train;

import app.ui.dialog.HintDialog2;
import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.global.GlobleHandler;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.loadsir.NetworkCallback;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.order.RefundDetailActivity;
import com.jaldavan.activities.order.trainorder.TrainOrderRefundInfoActivity;
import com.jaldavan.activities.other.MapWebViewDetailActivity;
import com.jaldavan.adapters.order.TrainOrderDetailAdapter;
import com.jaldavan.bookingapproval.adapter.ProjectInfoAdapter;
import com.jaldavan.bookingapproval.bean.BookingApprovalDetailBean;
import com.jaldavan.bookingapproval.utils.BookingExtraFieldUtils;
import com.jaldavan.bookingapproval.utils.FlightFlowViews;
import com.jaldavan.entity.Approver;
import com.jaldavan.entity.TrainOrderDetailBean;
import com.jaldavan.entity.TrainOrderListBean;
import com.jaldavan.entity.TrainSeatBean;
import com.jaldavan.entity.TrainTickenBean;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.train.bean.Train12306UserModel;
import com.jaldavan.train.dialog.LoadingDialog2;
import com.jaldavan.train.dialog.MagicDialog;
import com.jaldavan.train.util.ListViewHeightUtil;
import com.jaldavan.train.util.TrainAuthHelper;
import com.jaldavan.train.util.TrainChangePayHelper;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.KeywordHighlightUtils;
import com.jaldavan.utils.ui.DetailApproveNodeListView;
import com.jaldavan.widget.NoScrollListView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainOrderDetailActivityNew extends BasicActivity {

    /**
     * Order status codes as returned by getTrainOrder().getOrderStatus(). updateOrderStatusUi
     * switches on them, with 16 and 32 matched there as literals.
     */
    public static final int STATUS_DELETED = 64;
    public static final int STATUS_WAIT_PAY = 1;
    public static final int STATUS_CANCELLED = 2;
    public static final int ACTION_CODE_3 = 3;
    public static final int STATUS_TICKETING = 4;
    public static final int ACTION_CODE_5 = 5;
    public static final int ACTION_CODE_6 = 6;
    public static final int ACTION_CODE_7 = 7;
    public static final int STATUS_COMPLETED = 8;
    public static final int ACTION_CODE_9 = 9;
    public static final int ACTION_CODE_10 = 10;
    /**
     * Handler message codes (Message.what) for the action installed in initDate. They share
     * numbers with ACTION_CODE_7 and STATUS_COMPLETED, but only the handler reads them, so the
     * values never meet.
     */
    private static final int MSG_CANCEL_SUCCESS = 7;

    private static final int MSG_CANCEL_FAILED = 8;
    private static final int MSG_REFRESH_ORDER = 11;
    /**
     * Request code checked in onActivityResult; a RESULT_OK result carrying this code closes the
     * detail screen.
     */
    private static final int REQUEST_CODE_PAY = 10;

    @Bind(R.id.tx_orderType)
    TextView mTxOrderType;
    @Bind(R.id.tx_limitType)
    TextView mTxLimitType;
    @Bind(R.id.tx_flight_orderTel)
    TextView mTxFlightOrderTel;
    @Bind(R.id.linear_train_publicAdd)
    LinearLayout mLinearTrainPublicAdd;
    @Bind(R.id.tx_flight_orderName)
    TextView mTxFlightOrderName;
    @Bind(R.id.layout_train_order_apply)
    LinearLayout mLayoutTrainOrderApply;
    @Bind(R.id.tx_train_order_misdeeds)
    TextView mTxTrainOrderMisdeeds;
    @Bind(R.id.tx_train_order_apply_reason)
    TextView mTxTrainOrderApplyReason;
    @Bind(R.id.list_change)
    NoScrollListView mListChange;
    @Bind(R.id.list_ext_flight)
    NoScrollListView mListExtFlight;
    @Bind(R.id.alert_content)
    TextView mAlertContent;
    @Bind(R.id.hongkong_alert)
    LinearLayout mHongkongAlert;
    @Bind(R.id.train_approve_node_list_view)
    DetailApproveNodeListView trainApproveNodeListView;
    @Bind(R.id.layout_approval_status)
    LinearLayout layoutApprovalStatus;
    @Bind(R.id.layout_train_ticket_info)
    RelativeLayout layoutTrainTicketInfo;
    @Bind(R.id.train_ticket_total_price)
    TextView trainTicketTotalPrice;
    @Bind(R.id.edit_orderId)
    TextView editOrderId;
    @Bind(R.id.edit_order_time)
    TextView editOrderTime;
    @Bind(R.id.layout_refund_detail)
    RelativeLayout layoutRefundDetail;
    @Bind(R.id.tv_order_status_alert)
    TextView tvOrderStatusAlert;
    @Bind(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @Bind(R.id.view_middle_divide)
    Space viewMiddleDivide;
    @Bind(R.id.tx_pay_order)
    TextView txPayOrder;
    @Bind(R.id.approval_flow)
    LinearLayout mApprovalFlow;
    @Bind(R.id.recycler_approval_flow)
    RecyclerView recyclerApprovalFlow;
    @Bind(R.id.tx_cancel_approval)
    TextView txCancelApproval;
    @Bind(R.id.layout_cancel_apply)
    LinearLayout layoutCancelApply;
    @Bind(R.id.tx_alert_approval)
    TextView txAlertApproval;
    @Bind(R.id.tv_change_cancel)
    TextView mTvChangeCancel;
    @Bind(R.id.tx_change_pay_order)
    TextView mTxChangePayOrder;
    @Bind(R.id.original_trip)
    LinearLayout originalTrip;
    @Bind(R.id.tv_cancel_order_wait)
    TextView tv_cancel_order_wait;
    @Bind(R.id.ll_wait_check)
    LinearLayout ll_wait_check;
    @Bind(R.id.tv_order_check)
    TextView tv_order_check;
    /**
     * Static contact details, overwritten by saveTripInfo on every successful load. Because they
     * are static, they outlive this activity instance.
     */
    public static String CONTACT_NAME = "";
    public static String CONTACT_PHONE = "";

    /**
     * Guid sent with every order request. It is set from the launching intent, from onNewIntent or
     * from a TRAIN_BACK event, and stays empty if the intent had no orderBean.
     */
    private String orderGuid = "";
    private Intent currentIntent;
    private TrainOrderListBean orderListBean;
    /**
     * The last parsed response, replaced wholesale on each getData success. Click handlers and the
     * fee popup read it without a null check, so they assume a load has completed.
     */
    private TrainOrderDetailBean orderDetail;
    private HintDialog2 cancelApprovalDialog;

    private ProgressDialog progressDialog;
    /**
     * At most one timer runs at a time: setNetDate cancels any old timer before
     * updateOrderStatusUi can start a new one, and onDestroy cancels it too, so two timers never
     * write the status alert together.
     */
    private CountDownTimer countDownTimer;
    private LoadService loadService;

    /**
     * 是否需要登录核验 0--无需核验 1--登陆核验 2--账号核验
     */
    private int needLoginVerify;

    /**
     * Single entry point for every id listed here. The binder attaches a debounced listener to
     * each of these ids, and this method dispatches on view.getId().
     */
    @OnClick({R.id.tv_cancel_order, R.id.tv_cancel_order_wait, R.id.layout_train_ticket_info,
            R.id.tv_order_check, R.id.layout_train_ticket_notice, R.id.tx_pay_order,
            R.id.tv_change_cancel, R.id.tx_change_pay_order, R.id.layout_fee_detail,
            R.id.layout_refund_detail})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.layout_fee_detail:
                showFeeDetailPopup();
                break;
            // Both cancel buttons go through TrainAuthHelper.showCancelOrderDialog first, and cancelOrder runs
            // only inside its callback.
            case R.id.tv_cancel_order:
                TrainAuthHelper.showCancelOrderDialog(this, () -> {
                    cancelOrder();
                    return null;
                });
                break;
            case R.id.tv_cancel_order_wait:
                TrainAuthHelper.showCancelOrderDialog(this, () -> {
                    cancelOrder();
                    return null;
                });
                break;
            case R.id.layout_train_ticket_notice://退改签
                // Opens the refund and change rules page in a web view, using the URL stored in
                // GetLoadUrl under the key train_tgq_url.
                Intent intent = new Intent(mActivity, MapWebViewDetailActivity.class);
                intent.putExtra("url", GetLoadUrl.getUrl("train_tgq_url"));
                intent.putExtra("title", "退改签说明");
                mActivity.startActivity(intent);
                break;
            case R.id.layout_train_ticket_info:
                //打开退票详情界面
                List<TrainOrderDetailBean.ReturnTickets> returnTickets = orderDetail.getReturnTickets();
                // The refund-ticket list is passed as a Serializable extra, so its runtime class
                // must implement Serializable. This row is visible only when the list is non-empty
                // and the order is completed (see setNetDate).
                Intent trainRefundInfoIntent = new Intent(this, TrainOrderRefundInfoActivity.class);
                trainRefundInfoIntent.putExtra("data", (Serializable) returnTickets);
                startActivity(trainRefundInfoIntent);

                break;
            case R.id.tv_order_check:
                //跳转到核验对应的界面
                if (this.orderDetail.getAccount12306() != null) {
                    // needLoginVerify 1 opens the 12306 login flow for the bound account with this
                    // order's guid. Value 2 opens the account-verification page using
                    // TrainOrderActivityNew's request code. Any other value, or having no account,
                    // does nothing.
                    if (this.orderDetail.getAccount12306().getNeedLoginVerify() == 1) {
                        Train12306UserModel user12306Model = new Train12306UserModel();
                        user12306Model.setAccountId(this.orderDetail.getAccount12306().getAccountId());
                        Train12306LoginActivity.launch(this, user12306Model, false, this.orderDetail.getTrainOrder().getPK_Guid());
                    } else if (this.orderDetail.getAccount12306().getNeedLoginVerify() == 2) {
                        Train12306AccountVerificationActivity.start(this, GetLoadUrl.TRAIN_12306_ACCOUNT_VERIFICATION_URL,
                                null, this.orderDetail.getAccount12306().getAccountId(), TrainOrderActivityNew.REQUEST_12306_VERIFY);
                    }
                }
                break;
            case R.id.tx_pay_order:
                pay();
                break;
            case R.id.tv_change_cancel:
                cancelChange();
                break;
            case R.id.tx_change_pay_order:
                // Paying for and confirming a reschedule both open TrainChangeDetailActivity keyed
                // by the order guid; the button's label is chosen in updateOrderStatusUi from
                // changeType.
                Intent changeIntent = new Intent(this, TrainChangeDetailActivity.class);
                changeIntent.putExtra("OrderGuid", orderDetail.getTrainOrder().getPK_Guid());
                startActivity(changeIntent);
                break;
            case R.id.layout_refund_detail:
                // This row is shown only when getHasRefundMoney() returns 1, which getData decides
                // on each load.
                RefundDetailActivity.startActivity(mActivity, 1, orderDetail.getTrainOrder().getPK_Guid());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions are required; any other request code, including the 12306 verify
        // request, only reaches the superclass.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PAY) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters here: the layout must be set before ButterKnife.bind, and binding must
        // come before initDate, which reads mTxLimitType and registers work that touches bound
        // views.
        setContentView(R.layout.activity_train_order_detail_new);
        ButterKnife.bind(this);
        // initializing starts true and is cleared here, so onRestart reloads on every later
        // return. The first load of a new screen runs through initDate instead.
        initializing = false;
        initActionBarView();
        misView(1);
        setTitleText("订单详情");
        initDate();

    }

    private boolean initializing = true;

    private void initDate() {
        // Registers refreshPageData for event-bus delivery; onDestroy unregisters it, so the two
        // calls must stay paired.
        EventBusUtil.register(this);
        // LoadSir wraps the content so that getData can swap in the network-error page and later
        // restore the normal content with showSuccess.
        loadService = LoadSir.getDefault().register(this);

        // A successful cancel and the delayed refresh after a reschedule cancel both close the
        // success dialog if it is showing and then reload. A cancel failure shows a generic error
        // message.
        handler.setAction(msg -> {
            switch (msg.what) {
                case MSG_CANCEL_SUCCESS:
                case MSG_REFRESH_ORDER:
                    if (cancelSuccessDialog != null && cancelSuccessDialog.isShowing()) {
                        cancelSuccessDialog.dismiss();
                    }
                    getData();
                    break;
                case MSG_CANCEL_FAILED:
                    DialogUtils.showErrorMessage(mActivity, "取消订单失败");
                    break;
            }
            return null;
        });


        // Account types 2 and 4 hide the trip-type label. INVISIBLE keeps the label's space, so
        // the header layout does not shift.
        if (Constant.AccountType == 2 || Constant.AccountType == 4) {
            mTxLimitType.setVisibility(View.INVISIBLE);
        } else {
            mTxLimitType.setVisibility(View.VISIBLE);
        }
        currentIntent = getIntent();
        // Without an orderBean extra nothing is requested, and the screen keeps its blank views.
        if (currentIntent.hasExtra("orderBean")) {
            orderListBean = (TrainOrderListBean) currentIntent.getSerializableExtra("orderBean");
            orderGuid = orderListBean.getPK_Guid();
            Constant.TRAIN_ORDER_ID_FOR_CHANGE = orderGuid;
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick from writing to views and stops onFinish from calling
        // getData after the screen is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBusUtil.unregister(this);
        handler.removeCallbacksAndMessages(this);
    }

    private void pay() {
        // Reuses the currentIntent field for the pay screen. orderFee is sent as a string built by
        // concatenation, so 120.5 becomes "120.5".
        currentIntent = new Intent(this, TrainPayActivityNew.class);
        currentIntent.putExtra("orderNumber", orderGuid);
        currentIntent.putExtra("orderFee", "" + orderDetail.getTrainOrder().getOrderFee());
        currentIntent.putExtra("isOrder", true);
        startActivity(currentIntent);//跳转到支付界面
    }

    private void setNetDate() {
        // The previous order's countdown is stopped before updateOrderStatusUi can start a new one
        // for the reloaded order.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        editOrderId.setText(orderDetail.getTrainOrder().getOrderNumber());

        // The fee is shown as returned after a ¥ sign, with no rounding here, unlike the #.##
        // format used in the fee popup.
        trainTicketTotalPrice.setText("¥" + orderDetail.getTrainOrder().getOrderFee());
        editOrderTime.setText(orderDetail.getTrainOrder().getBookTime());

        // tripType 0 selects the business-trip label and sets Constant.isSelf to false; every
        // other value is treated as private travel.
        if (orderDetail.getTrainOrder().getTripType() == 0) {
            mTxLimitType.setText("公务出行");
            Constant.isSelf = false;
        } else {
            mTxLimitType.setText("私人出游");
            Constant.isSelf = true;
        }


        updateOrderStatusUi(orderDetail);


        // The emptiness check runs before filtering, so if every field has an empty value the
        // section is still shown, with an empty list.
        if (orderDetail.getBackupFields() != null && orderDetail.getBackupFields().size() > 0) {
            List<BookingApprovalDetailBean.ApprovalInformations.OrderExtraValDisDto> backupFields = BookingExtraFieldUtils.convertBackupFields(orderDetail.getBackupFields());

            // Entries are removed through the iterator because removing from the list inside a
            // for-each loop would throw ConcurrentModificationException. For example, three fields
            // with one blank value leave two rows.
            Iterator<BookingApprovalDetailBean.ApprovalInformations.OrderExtraValDisDto> iterator = backupFields.iterator();
            while (iterator.hasNext()) {
                BookingApprovalDetailBean.ApprovalInformations.OrderExtraValDisDto fieldModel = iterator.next();
                if (fieldModel.getColValue() == null || fieldModel.getColValue().isEmpty()) {
                    iterator.remove();
                }
            }


            mListExtFlight.setAdapter(new ProjectInfoAdapter(backupFields));
            mListExtFlight.setVisibility(View.VISIBLE);
            mLinearTrainPublicAdd.setVisibility(View.VISIBLE);
        } else {
            mListExtFlight.setVisibility(View.GONE);
            mLinearTrainPublicAdd.setVisibility(View.GONE);
        }
        // The refund-ticket row needs both a non-empty return list and STATUS_COMPLETED; returned
        // tickets on any other status keep it hidden.
        if (orderDetail.getReturnTickets() != null && orderDetail.getReturnTickets().size() > 0 && STATUS_COMPLETED == orderDetail.getTrainOrder().getOrderStatus()) {
            layoutTrainTicketInfo.setVisibility(View.VISIBLE);
        } else {
            layoutTrainTicketInfo.setVisibility(View.GONE);
        }
        // The original-trip card is drawn on every load; the 1 and changeType are passed through
        // unchanged to TrainOrderToolbarUtilNew.
        TrainOrderToolbarUtilNew.initOrderToolbar(this, originalTrip, orderDetail.getOriginalTrip(), 1, orderDetail.getTrainOrder().getPK_Guid(), orderDetail.getTrainOrder().getChangeType());

        if (orderDetail.getRescheduleTrips() != null && orderDetail.getRescheduleTrips().size() > 0) {
            TrainOrderDetailAdapter trainOrderDetailAdapter = new TrainOrderDetailAdapter(orderDetail.getRescheduleTrips(), this, orderDetail.getTrainOrder().getPK_Guid(), orderDetail.getTrainOrder().getChangeType());
            mListChange.setAdapter(trainOrderDetailAdapter);
            // The list height is computed from its children after the adapter is set, so every
            // reschedule row is laid out at full height inside the page.
            ListViewHeightUtil.setListViewHeightBasedOnChildren(mListChange);
            mListChange.setVisibility(View.VISIBLE);
        } else {
            mListChange.setVisibility(View.GONE);
        }

        showViolationInfo(orderDetail.getViolationInfos());

        // isSelfPay is true only when getIsSelfOrder() == 1; setupApprovalViews uses it to decide
        // whether the cancel-application actions appear.
        setupApprovalViews(orderDetail.getApprovalInfo(), orderDetail.getIsSelfOrder() == 1);
        saveTripInfo(orderDetail);
        mTxFlightOrderTel.setText(orderDetail.getContactorPhone());
        mTxFlightOrderName.setText(orderDetail.getContactorName());
    }

    public void backgroundAlpha(float bgAlpha) {
        // Dims or restores the whole window through its attribute alpha: 0.5 while the fee popup
        // is open and 1 after it is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void getData() {
        // A loading dialog covers the request, and each of the three callbacks dismisses it first,
        // so it never stays up after a response.
        WaitDialog.showLoadingWithMessage(this, "正在查询订单详情...");
        Map<String, Object> params = new HashMap(10);
        params.put("UserID", Constant.userID);
        params.put("UserToken", Constant.userToken);
        params.put("ApiVersion", Constant.APICODE);
        params.put("orderGuid", orderGuid);

        // The request is tagged with this activity through createTaggedParams, and onSuccess
        // parses the response JSON into TrainOrderDetailBean.
        ApiClient.getInstance().execute(ApiClient.createTaggedParams(this, GetLoadUrl.getUrl("train_order_listDetail"), params), new HttpCallback() {
            @Override
            public void onFail(String result, String errorCode, String errorMsg) {
                WaitDialog.dismissLoading();
                // Any exception thrown while building or showing the error dialog is swallowed, so
                // the callback always returns normally.
                try {
                    new MagicDialog(mActivity).setOutsideCancelable(false).setShowLeftButton(false).setRightText("我知道了")
                            .setRightTextColor(R.color.tx_blue)
                            .setRightClickListener(new MagicDialog.ButtonClickListener() {
                                @Override
                                public void onClick2(MagicDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).setContent(errorMsg).show();
                } catch (Exception e) {
                }
            }

            @Override
            public void onNetFail(HttpCallException error) {
                WaitDialog.dismissLoading();
                //加载网络加载失败界面
                HttpErrorHandler.handleError(mActivity, error);
                // On network failure the LoadSir error page replaces the content. Its Transport
                // wires retry to getData, back to finish, and the home icon to opening
                // MainTabFrame followed by finish.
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

                        TextView titleTv = view.findViewById(R.id.tvTitle);
                        titleTv.setText("订单详情");
                        View imgHome = view.findViewById(R.id.img_home);

                        imgHome.setVisibility(View.VISIBLE);
                        imgHome.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(TrainOrderDetailActivityNew.this, MainTabFrame.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                }).showCallback(NetworkCallback.class);
            }

            @Override
            public void onSuccess(String result, String errorMsg) {
                WaitDialog.dismissLoading();    //成功后隐藏等待对话框

                loadService.showSuccess();
                orderDetail = GsonUtils.fromJson(result, TrainOrderDetailBean.class);
                // A missing 12306 account hides both verification views. With an account,
                // needLoginVerify 0 hides them and any other value shows the verify button;
                // ll_wait_check is then left as it is and decided later in updateOrderStatusUi
                // from tv_order_check's visibility.
                if (orderDetail == null || orderDetail.getAccount12306() == null) {
                    NimApplication.getInstance().infoManager.setHasAccount12306(false);
                    tv_order_check.setVisibility(View.GONE);
                    ll_wait_check.setVisibility(View.GONE);

                } else {
                    NimApplication.getInstance().infoManager.setHasAccount12306(true);
                    needLoginVerify = orderDetail.getAccount12306().getNeedLoginVerify();
                    if (needLoginVerify != 0) {
                        tv_order_check.setVisibility(View.VISIBLE);
                    } else {
                        tv_order_check.setVisibility(View.GONE);
                        ll_wait_check.setVisibility(View.GONE);
                    }
                }

                // The Hong Kong tip arrives as server text: <br> tags become newlines, and the
                // result is passed to KeywordHighlightUtils with the ### marker and a highlight
                // color.
                if (!TextUtils.isEmpty(orderDetail.getTrainOrder().getHongKongTip())) {
                    String alertContent = orderDetail.getTrainOrder().getHongKongTip().replaceAll("<br>", "\n");
                    mAlertContent.setText(KeywordHighlightUtils.highlightKeyword(alertContent, "###", getResources().getColor(R.color.CFF6E00)));
                    mHongkongAlert.setVisibility(View.VISIBLE);
                } else {
                    mHongkongAlert.setVisibility(View.GONE);
                }
                if (1 == orderDetail.getHasRefundMoney()) {
                    layoutRefundDetail.setVisibility(View.VISIBLE);
                } else {
                    layoutRefundDetail.setVisibility(View.GONE);
                }
                // setNetDate runs last, after the 12306 views are set, because for the ticketing
                // state updateOrderStatusUi reads tv_order_check's visibility.
                setNetDate();
            }
        });
    }

    /**
     * Sets the status label, alert text and action buttons in three passes whose order matters:
     * first the order status, then changeType, then ownership, with each later pass overriding the
     * earlier ones.
     */
    private void updateOrderStatusUi(TrainOrderDetailBean orderDetail) {
        //根据请求状态码来
        int orderStatus = orderDetail.getTrainOrder().getOrderStatus();
        // The two reschedule buttons are reset to GONE first, and only the changeType block below
        // turns them back on, so a reload after a reschedule ends hides them again.
        mTvChangeCancel.setVisibility(View.GONE);
        mTxChangePayOrder.setVisibility(View.GONE);
        switch (orderStatus) {
            case STATUS_WAIT_PAY:
                mTxOrderType.setText("待支付");
                tvOrderStatusAlert.setText("火车票票量有限，请尽快完成支付");
                mTxOrderType.setTextColor(getResources().getColor(R.color.CFFFFFF));
                // Within the wait-to-pay state, seatStatus 1 wins over approval. approvalStatus 0
                // or 2 shows pay and cancel. Any other value hides both, and only value 1 also
                // changes the label and alert text.
                if (1 == orderDetail.getSeatStatus()) {
                    mTxOrderType.setText("占座中");
                    tvOrderStatusAlert.setText("正在占座，请稍候");
                    tvCancelOrder.setVisibility(View.GONE);
                    viewMiddleDivide.setVisibility(View.GONE);
                } else if (orderDetail.getApprovalStatus() == 0 || orderDetail.getApprovalStatus() == 2) {
                    txPayOrder.setVisibility(View.VISIBLE);
                    tvCancelOrder.setVisibility(View.VISIBLE);
                    viewMiddleDivide.setVisibility(View.VISIBLE);
                } else {
                    //待审批
                    if (orderDetail.getApprovalStatus() == 1) {
                        mTxOrderType.setText("待审批");
                        tvOrderStatusAlert.setText("审批通过后短信通知您，请注意查收");
                    }
                    txPayOrder.setVisibility(View.GONE);
                    tvCancelOrder.setVisibility(View.GONE);
                    viewMiddleDivide.setVisibility(View.GONE);
                }
                break;

            // The ticketing state shows the 12306 prompt when verification is needed, and
            // ll_wait_check follows whatever visibility getData just gave tv_order_check.
            case STATUS_TICKETING:
                mTxOrderType.setText("出票中");
                if (orderDetail.getAccount12306() != null) {
                    if (orderDetail.getAccount12306().getNeedLoginVerify() != 0) {
                        tvOrderStatusAlert.setText("您的12306账号未核验，根据铁路局规定需核验通过后方可购票或退改签，请及时核验");
                    } else {
                        tvOrderStatusAlert.setText("订单正在出票，请您稍事等待");
                    }
                } else {
                    tvOrderStatusAlert.setText("订单正在出票，请您稍事等待");
                }
                mTxOrderType.setTextColor(getResources().getColor(R.color.CFFFFFF));
                txPayOrder.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.GONE);
                viewMiddleDivide.setVisibility(View.GONE);
                if (tv_order_check.getVisibility() != View.VISIBLE) {
                    ll_wait_check.setVisibility(View.GONE);
                } else {
                    ll_wait_check.setVisibility(View.VISIBLE);
                }
                break;

            // A cancelled order with approvalStatus 4 gets the rejected label and text in place of
            // the plain cancelled ones.
            case STATUS_CANCELLED:
                mTxOrderType.setText("交易取消");
                mTxOrderType.setTextColor(getResources().getColor(R.color.CFFFFFF));
                txPayOrder.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.GONE);
                viewMiddleDivide.setVisibility(View.GONE);
                tvOrderStatusAlert.setText("您的订单已取消，可通过云途重新预定");
                if (orderDetail.getApprovalStatus() == 4) {
                    mTxOrderType.setTextColor(getResources().getColor(R.color.CFFFFFF));
                    mTxOrderType.setText("已驳回");
                    tvOrderStatusAlert.setText("审批驳回，订单已自动取消");
                }
                break;

            case STATUS_COMPLETED:
                mTxOrderType.setText("出票完成");
                tvOrderStatusAlert.setText("途途祝您旅途愉快");
                mTxOrderType.setTextColor(getResources().getColor(R.color.CFFFFFF));
                txPayOrder.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.GONE);
                viewMiddleDivide.setVisibility(View.GONE);
                break;
            case STATUS_DELETED:
                mTxOrderType.setText("已删除");
                mTxOrderType.setTextColor(getResources().getColor(R.color.CFFFFFF));
                txPayOrder.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.GONE);
                viewMiddleDivide.setVisibility(View.GONE);
                break;
            // Statuses 32 and 16 are matched as literals. An unlisted status matches no case, so
            // the label and the pay and cancel buttons keep whatever state they already had.
            case 32:
                mTxOrderType.setText("已锁定");
                mTxOrderType.setTextColor(getResources().getColor(R.color.CFFFFFF));
                txPayOrder.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.GONE);
                viewMiddleDivide.setVisibility(View.GONE);
                break;
            case 16:
                mTxOrderType.setText("出票失败");
                tvOrderStatusAlert.setText("您的订单出票失败，可通过云途重新预定");
                mTxOrderType.setTextColor(getResources().getColor(R.color.CFFFFFF));
                txPayOrder.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.GONE);
                viewMiddleDivide.setVisibility(View.GONE);

                break;
        }

        //单独取得改签状态
        int iStatus = orderDetail.getTrainOrder().getChangeType();
        // A positive changeType overrides the status block: pay and cancel are hidden and the two
        // reschedule buttons are shown. Only values 1 and 2 set labels and may start a countdown.
        // getCountDown must parse as an integer, or parseInt throws NumberFormatException; for
        // example, "90" with changeType 1 starts a 90-second timer whose text uses the pay
        // wording.
        if (iStatus > 0) {  //这就代表着改签
            txPayOrder.setVisibility(View.GONE);
            tvCancelOrder.setVisibility(View.GONE);
            viewMiddleDivide.setVisibility(View.VISIBLE);
            mTvChangeCancel.setVisibility(View.VISIBLE);
            mTxChangePayOrder.setVisibility(View.VISIBLE);
            switch (iStatus) {
                case 1:
                    mTxOrderType.setText("改签待支付");
                    mTxChangePayOrder.setText("改签支付");
                    //开始倒计时
                    if (Integer.parseInt(orderDetail.getTrainOrder().getCountDown()) > 0) {
                        startCountDown(Integer.parseInt(orderDetail.getTrainOrder().getCountDown()), "支付");
                    }
                    break;
                case 2://改签待确认
                    mTxOrderType.setText("改签待确认");
                    mTxChangePayOrder.setText("确认改签");
                    //开始倒计时
                    if (Integer.parseInt(orderDetail.getTrainOrder().getCountDown()) > 0) {
                        startCountDown(Integer.parseInt(orderDetail.getTrainOrder().getCountDown()), "确认");
                    }
                    break;
            }
        }

        //非本人订单隐藏操作按钮
        if (orderDetail.getIsSelfOrder() == 0) {
            txPayOrder.setVisibility(View.GONE);
            tvCancelOrder.setVisibility(View.GONE);
            viewMiddleDivide.setVisibility(View.GONE);
            mTvChangeCancel.setVisibility(View.GONE);
            mTxChangePayOrder.setVisibility(View.GONE);
        }
    }


    /**
     * Kept in a field so that the MSG_REFRESH_ORDER handler can close it 1.5 seconds later, before
     * reloading.
     */
    LoadingDialog2 cancelSuccessDialog;

    private void cancelChange() {
        // The left button only closes the dialog. The right button closes it, shows a loading
        // dialog and submits the reschedule cancellation for orderGuid.
        MagicDialog dialog = new MagicDialog(this).setLeftText("点错了").setRightText("取消改签").setOutsideCancelable(false).setShowLeftButton(true).setLeftTextColor(R.color.tx_blue).setRightTextColor(R.color.tx_black).setContent("您确定要取消改签吗？").setLeftClickListener(new MagicDialog.ButtonClickListener() {
            @Override
            public void onClick2(MagicDialog dialog2) {
                dialog2.dismiss();
            }
        }).setRightClickListener(new MagicDialog.ButtonClickListener() {
            @Override
            public void onClick2(MagicDialog dialog2) {
                dialog2.dismiss();
                //确定取消改签
                LoadingDialog2 loadingDialog = new LoadingDialog2(mActivity).setImageRes(R.drawable.animation_list_fj_loading).setMessage("取消中").showLoading();
                Map<String, Object> params = new HashMap<>();
                params.put("OrderGuid", orderGuid);
                ApiClient.getInstance().execute(ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.CANCEL_RESCHEDULE_ORDER_SUBMIT), params), new HttpCallback() {
                    // Both failure paths only close the loading dialog and show a retry toast; the
                    // order is not reloaded.
                    @Override
                    public void onFail(String result, String errorCode, String errorMsg) {
                        loadingDialog.dismiss();
                        Toast.makeText(mActivity, "取消失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNetFail(HttpCallException error) {
                        loadingDialog.dismiss();
                        Toast.makeText(mActivity, "取消失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String result, String errorMsg) {
                        loadingDialog.dismiss();
                        // On success the result dialog stays up while a refresh message is posted
                        // for 1500 ms later; the handler then dismisses the dialog and reloads.
                        cancelSuccessDialog = new LoadingDialog2(mActivity).setImageRes(R.drawable.img_delete_suc).setMessage("取消成功").showResult();
                        handler.sendEmptyMessageDelayed(MSG_REFRESH_ORDER, 1500);
                    }
                });
            }
        });
        dialog.show();
        TrainChangePayHelper.resizeDialogWidth(dialog, mActivity);
    }

    private void showFeeDetailPopup() {
        // Builds the fee breakdown from orderDetail.getFeeDetail(). The total line repeats
        // getOrderFee(), and the total-detail line is hidden.
        View subView = LayoutInflater.from(this).inflate(R.layout.popwin_fee_detail, null);
        NoScrollListView lstDetail = subView.findViewById(R.id.lst_detail);
        TextView txTotalValue = subView.findViewById(R.id.tx_total_value);
        TextView txTotalDetail = subView.findViewById(R.id.tx_total_detail);
        lstDetail.setAdapter(new FeeDetailAdapter());
        txTotalValue.setText("¥" + orderDetail.getTrainOrder().getOrderFee());
        txTotalDetail.setVisibility(View.GONE);
        // A focusable popup at full width, anchored to the bottom of the content root with a
        // background set. The window stays dimmed to half alpha until the dismiss listener
        // restores it.
        final PopupWindow popupWindow = new PopupWindow(subView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.CFFFFFF));
        popupWindow.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Reads orderDetail.getFeeDetail() on every call instead of keeping a copy, so that list must
     * be non-null for as long as the popup is shown.
     */
    private class FeeDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orderDetail.getFeeDetail().size();
        }

        @Override
        public Object getItem(int i) {
            return orderDetail.getFeeDetail().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            FeeDetailViewHolder feeDetailViewHolder = null;
            View view = convertView;
            // A new row inflates item_fee_detail and caches its two TextViews in the view's tag; a
            // recycled row reads them back from the tag instead of looking them up again.
            if (convertView == null) {
                feeDetailViewHolder = new FeeDetailViewHolder();
                view = LayoutInflater.from(TrainOrderDetailActivityNew.this).inflate(R.layout.item_fee_detail, null);
                feeDetailViewHolder.keyView = view.findViewById(R.id.tx_tag);
                feeDetailViewHolder.valueView = view.findViewById(R.id.tx_value);
                view.setTag(feeDetailViewHolder);
            } else {
                feeDetailViewHolder = (FeeDetailViewHolder) view.getTag();
            }
            feeDetailViewHolder.keyView.setText(orderDetail.getFeeDetail().get(i).getKey());
            // #.## keeps at most two decimals and drops trailing zeros: 12.0 shows as ¥12, 12.5 as
            // ¥12.5, and 3.456 as ¥3.46.
            DecimalFormat df = new DecimalFormat("#.##");
            feeDetailViewHolder.valueView.setText("¥" + df.format(orderDetail.getFeeDetail().get(i).getValue()));
            return view;
        }

        class FeeDetailViewHolder {
            TextView keyView;
            TextView valueView;
        }
    }

    /**
     * 显示违规信息
     */
    private void showViolationInfo(List<TrainOrderDetailBean.ViolationInfoModel> violationInfoModels) {
        // Only the first violation entry is shown. A null or empty list, or a first entry whose
        // reason and type texts are both empty, hides the section.
        if (violationInfoModels == null || violationInfoModels.isEmpty()) {
            mLayoutTrainOrderApply.setVisibility(View.GONE);
            return;
        }
        TrainOrderDetailBean.ViolationInfoModel violationInfoModel = violationInfoModels.get(0);
        String violationReasonText = violationInfoModel.getViolationReasonText();
        String violationTypesText = violationInfoModel.getViolationTypesText();
        if (TextUtils.isEmpty(violationReasonText) && TextUtils.isEmpty(violationTypesText)) {
            mLayoutTrainOrderApply.setVisibility(View.GONE);
        } else {
            mLayoutTrainOrderApply.setVisibility(View.VISIBLE);
            // When a type text exists, the note is appended in parentheses: reason A, type B and
            // note C give A(C) next to B, and an empty reason gives (C). Without a type text, only
            // the reason is shown.
            if (violationInfoModel.getViolationTypesText() == null || violationInfoModel.getViolationTypesText().isEmpty()) {
                mTxTrainOrderApplyReason.setText(TextUtils.isEmpty(violationReasonText) ? "" : (violationReasonText));
            } else {
                mTxTrainOrderApplyReason.setText((TextUtils.isEmpty(violationReasonText) ? "" : (violationReasonText)) + "(" + violationInfoModel.getViolationNote() + ")");
            }
            mTxTrainOrderMisdeeds.setText(TextUtils.isEmpty(violationTypesText) ? "" : violationTypesText);
        }

    }

    private void startCountDown(int totalSeconds, String preText) {
        // Ticks every second for totalSeconds. For example, 125 seconds first ticks with about
        // 125000 ms left, giving m = 2 and s = 5, which is shown as 02分05秒.
        countDownTimer = new CountDownTimer(totalSeconds * 1000, 1000) {
            @Override
            public void onTick(long restDure) {
                // Minutes are taken within the hour and seconds within the minute. Once minutes
                // reach 0 only the seconds part is shown, still padded to two digits.
                int m = (int) (restDure % (3600 * 1000) / (60 * 1000));
                int s = (int) (restDure % (60 * 1000) / 1000);
                String text;
                if (m == 0) {
                    text = String.format("请在%s内完成%s,若超时系统将自动取消订单", (s < 10 ? "0" + s : s + "") + "秒", preText);
                } else {
                    text = String.format("请在%s内完成%s,若超时系统将自动取消订单", (m < 10 ? "0" + m : m + "") + "分" + (s < 10 ? "0" + s : s + "") + "秒", preText);
                }

                tvOrderStatusAlert.setText(buildCountDownText(text));
            }

            @Override
            public void onFinish() {
                // When the timer runs out, the order is reloaded so the screen shows its current
                // state.
                getData();
            }
        };
        countDownTimer.start();
    }

    private SpannableString buildCountDownText(String text) {
        SpannableString countDownSpan = new SpannableString(text);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan normalStyleSpan = new StyleSpan(Typeface.NORMAL);
        // The highlighted span runs from just after 在 to just before 内. In 请在02分05秒内… start is 2
        // and end is 8, so only 02分05秒 is bold and colored. Both format strings in startCountDown
        // contain these two characters.
        int start = text.indexOf("在") + 1;
        int end = text.indexOf("内");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.CFFFFFF));

        countDownSpan.setSpan(normalStyleSpan, 0, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        countDownSpan.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        countDownSpan.setSpan(boldStyleSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        countDownSpan.setSpan(normalStyleSpan, end, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return countDownSpan;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. Unlike initDate there is no hasExtra
        // check here, so the new intent must carry orderBean.
        setIntent(intent);
        orderListBean = (TrainOrderListBean) getIntent().getSerializableExtra("orderBean");
        orderGuid = orderListBean.getPK_Guid();
        Constant.TRAIN_ORDER_ID_FOR_CHANGE = orderGuid;
        getData();
    }

    /**
     * Copies the original trip's stations, times, train number and seat into static Constant
     * fields, stores the contact in this class's statics, and clears both return-trip flags.
     */
    private void saveTripInfo(TrainOrderDetailBean orderDetail) {
        // The date is the part of the departure time before the first space. getOriginalTrip() and
        // its trip must be non-null on every successful load.
        Constant.start_date = orderDetail.getOriginalTrip().getTrip().getFromTime().split(" ")[0];
        Constant.start_city = orderDetail.getOriginalTrip().getTrip().getFromStation();
        Constant.return_city = orderDetail.getOriginalTrip().getTrip().getToStation();

        TrainTickenBean trainTickenBean = new TrainTickenBean();
        TrainSeatBean trainSeatBean = new TrainSeatBean();
        // ":00" is appended so the time carries seconds before DateUtils.toTimeOfDay converts it.
        trainTickenBean.setFromTime(DateUtils.toTimeOfDay(orderDetail.getOriginalTrip().getTrip().getFromTime() + ":00"));
        trainTickenBean.setFromStation(orderDetail.getOriginalTrip().getTrip().getFromStation());
        trainTickenBean.setToTime(DateUtils.toTimeOfDay(orderDetail.getOriginalTrip().getTrip().getToTime() + ":00"));
        trainTickenBean.setToStation(orderDetail.getOriginalTrip().getTrip().getToStation());
        trainTickenBean.setTrainNumber(orderDetail.getOriginalTrip().getTrip().getTripNumber());
        trainSeatBean.setSeatName(orderDetail.getOriginalTrip().getTrip().getSeatName());

        Constant.train_depart_param.setTickenBean(trainTickenBean);
        Constant.train_depart_param.setTickenSeatBean(trainSeatBean);
        CONTACT_NAME = orderDetail.getContactorName();
        CONTACT_PHONE = orderDetail.getContactorPhone();


        // Both return flags are reset to false on every successful load, whatever their earlier
        // values were.
        Constant.is_return = false;
        Constant.has_return = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Because onCreate clears initializing, this reloads on every restart, for example after
        // coming back from the pay, verification or reschedule screens.
        if (!initializing) {
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPageData(Event<String> event) {
        if (event == null) return;
        // Only TRAIN_BACK is handled: the screen switches to the order guid carried by the event
        // and reloads. Delivery is on the main thread because the reload touches views.
        switch (event.getCode()) {
            case EventCode.TRAIN_BACK:
                orderGuid = event.getData();
                getData();
                break;
            default:
                break;
        }
    }

    /**
     * 设置审批信息
     */
    private void setupApprovalViews(Approver approver, boolean isSelfPay) {
        // With an approver, the node list gets two entries: a reached start node for the booker at
        // the booking time, then the approver node. The approver node's status and reached flag
        // follow approvalStatus 1, 2 or 4, and any other value leaves the node at its defaults.
        if (approver != null) {
            layoutApprovalStatus.setVisibility(View.VISIBLE);
            List<DetailApproveNodeListView.ApproveNode> approveNodes = new ArrayList<>();
            DetailApproveNodeListView.ApproveNode startNode = new DetailApproveNodeListView.ApproveNode();
            startNode.setReach(true);
            startNode.setApproverPersonName(orderDetail.getContactorName());
            startNode.setApproveTime(orderDetail.getTrainOrder().getBookTime());
            approveNodes.add(startNode);

            DetailApproveNodeListView.ApproveNode approvalNode = new DetailApproveNodeListView.ApproveNode();
            approvalNode.setApproverPersonName(approver.getApproverName());

            switch (orderDetail.getApprovalStatus()) {
                case 1:
                    approvalNode.setApproveStatus(1);
                    break;
                case 2:
                    approvalNode.setApproveStatus(2);
                    approvalNode.setReach(true);
                    break;
                case 4:
                    approvalNode.setApproveStatus(4);
                    approvalNode.setReach(true);
                    break;
            }
            approvalNode.setApproveTime(approver.getApprovalTime());
            approveNodes.add(approvalNode);
            trainApproveNodeListView.setNodeData(approveNodes);
        } else {
            layoutApprovalStatus.setVisibility(View.GONE);
        }

        // Approval type 3 shows the flow list that FlightFlowViews builds from
        // getApprovalProcess(); nested scrolling is turned off so the page scrolls as one.
        if (orderDetail.getApprovalType() == 3) {
            mApprovalFlow.setVisibility(View.VISIBLE);
            recyclerApprovalFlow.setLayoutManager(new LinearLayoutManager(this));
            recyclerApprovalFlow.setNestedScrollingEnabled(false);
            RecyclerView.Adapter approvalFlowAdapter = FlightFlowViews.createApprovalFlowAdapter(orderDetail.getApprovalProcess(), mActivity);
            recyclerApprovalFlow.setAdapter(approvalFlowAdapter);
        } else {
            mApprovalFlow.setVisibility(View.GONE);
        }

        // The cancel-application and remind actions appear only for the user's own order that is
        // pending (status 1) under approval type 3. Their listeners are set again on each reload,
        // replacing the previous ones.
        if (!isSelfPay || orderDetail.getApprovalStatus() != 1 || orderDetail.getApprovalType() != 3) {
            layoutCancelApply.setVisibility(View.GONE);
            return;
        }
        layoutCancelApply.setVisibility(View.VISIBLE);
        txCancelApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelApprovalDialog = new HintDialog2(mActivity);
                cancelApprovalDialog.setTitle("是否取消申请？").setContent("取消申请后订单将自动关闭").
                        setCancelText("是").setEnsureText("否").setCancelTextColor(R.color.tx_blue)
                        .setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelApprovalDialog.dismiss();
                                progressDialog = DialogUtils.createProgressDialog(mActivity, "正在取消....");
                                Map<String, Object> params = new HashMap<>();
                                // Cancelling sends approval status 4 for the flow's guid. On
                                // success the order is reloaded; on failure the server or network
                                // message is shown.
                                params.put("FlowId", orderDetail.getApprovalProcess().getPK_Guid());
                                params.put("ApprovalStatus", 4);
                                params.put("CompanyGuid", Constant.companyGuid);
                                ApiClient.getInstance().execute(ApiClient.createTaggedParams(TrainOrderDetailActivityNew.this, GetLoadUrl.getUrl(GetLoadUrl.OPERATION_MY_APPROVAL), params), new HttpCallback() {
                                    @Override
                                    public void onFail(String result, String errorCode, String errorMsg) {
                                        progressDialog.dismiss();
                                        DialogUtils.showErrorMessage(mActivity, errorMsg);
                                    }

                                    @Override
                                    public void onNetFail(HttpCallException error) {
                                        progressDialog.dismiss();
                                        DialogUtils.showErrorMessage(mActivity, error.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(String result, String errorMsg) {
                                        progressDialog.dismiss();
                                        getData();
                                    }
                                });
                            }
                        })
                        .setEnsureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelApprovalDialog.dismiss();
                            }
                        }).show();
            }
        });

        txAlertApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends a reminder for the same flow. The order is not reloaded afterwards; only a
                // toast reports the outcome.
                WaitDialog.showLoadingWithMessage(TrainOrderDetailActivityNew.this, "正在发送提醒...");
                Map<String, Object> params = new HashMap<>();
                params.put("FlowId", orderDetail.getApprovalProcess().getPK_Guid());
                ApiClient.getInstance().execute(ApiClient.createTaggedParams(TrainOrderDetailActivityNew.this, GetLoadUrl.getUrl(GetLoadUrl.WORKFLOW_REMIND), params), new HttpCallback() {
                    @Override
                    public void onFail(String result, String errorCode, String errorMsg) {
                        WaitDialog.dismissLoading();
                        Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNetFail(HttpCallException error) {
                        WaitDialog.dismissLoading();
                        DialogUtils.showErrorMessage(mActivity, error.getMessage());
                    }

                    @Override
                    public void onSuccess(String result, String errorMsg) {
                        WaitDialog.dismissLoading();
                        Toast.makeText(mActivity, "提醒消息发送成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    /**
     * Created with this activity, and its action is installed in initDate. cancelOrder and
     * cancelChange post to it, so their outcomes are handled in that one switch.
     */
    private final GlobleHandler handler = new GlobleHandler(this);

    /**
     * Runs only after the confirmation from TrainAuthHelper.showCancelOrderDialog. It posts
     * MSG_CANCEL_SUCCESS to reload on success, shows the server message on a business failure, and
     * posts MSG_CANCEL_FAILED on a network failure.
     */
    private void cancelOrder() {
        WaitDialog.showLoadingWithMessage(this, "正在取消订单...");

        Map<String, Object> params = new HashMap(16);
        params.put("UserID", Constant.userID);
        params.put("UserToken", Constant.userToken);
        params.put("ApiVersion", Constant.APICODE);
        params.put("OrderGuid", orderGuid);

        ApiClient.getInstance().execute(ApiClient.createTaggedParams(this, GetLoadUrl.getUrl("train_order_listCancel"), params), new HttpCallback() {

            @Override
            public void onSuccess(String result, String errorMsg) {
                try {
                    // An exception while dismissing the loading dialog or posting the message
                    // turns into the failure message instead of the reload.
                    WaitDialog.dismissLoading();
                    handler.sendEmptyMessage(MSG_CANCEL_SUCCESS);
                } catch (Exception e) {
                    handler.sendEmptyMessage(MSG_CANCEL_FAILED);
                }

            }

            @Override
            public void onFail(String result, String errorCode, String errorMsg) {
                WaitDialog.dismissLoading();
                DialogUtils.showErrorMessage(TrainOrderDetailActivityNew.this, errorMsg);
            }

            @Override
            public void onNetFail(HttpCallException error) {
                WaitDialog.dismissLoading();
                handler.sendEmptyMessage(MSG_CANCEL_FAILED);

            }
        });
    }

}
