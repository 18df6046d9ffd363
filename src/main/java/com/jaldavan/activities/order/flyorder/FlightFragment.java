/*
 * Shows a paged list of flight orders filtered by one order-status value, with pull-down refresh,
 * pull-up load-more, and row actions to pay, cancel, delete or apply for a refund or change. Each
 * request is sent through HttpRequestUtils.requestEncrypted. Success callbacks go to
 * jsonParamsDate and server-side failures go to failDataOper. Both branch on the shared
 * getNet_type field to decide what the response means, then post a message to mhandler, which
 * updates useList, the adapter and the empty or no-network views. Because getNet_type, maps,
 * proDialog and mOrderBean are fields written just before each request, a response is read
 * according to whichever request was started last.
 */
package com.jaldavan.activities.order.flyorder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.order.BaseFragment;
import com.jaldavan.entity.FlightOrderBean;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.flight.FlightReturnCard;
import com.jaldavan.utils.flight.FlightBeanConverter;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.Logger;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.widget.HintDialog;
import com.jaldavan.widget.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import datetime.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单Activity下面的全部订单
 *
 */
public class FlightFragment extends BaseFragment implements HintDialog.InClickListener, AdapterView.OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    /**
     * Sent as the OrderStatus request parameter. onCreate overwrites it from the "type" argument,
     * remapping 2 to 4 and 3 to 8 first.
     */
    private int tag = 1;//订单状态tag值

    private ListView lst;
    private OrderAdapter mAdapter;
    private PullToRefreshView pull_refreshview;
    /**
     * Rows the adapter draws. mhandler replaces the reference on Update and appends to it on Add.
     * getDate swaps in an empty list so old rows vanish while a reload is pending.
     */
    private List<FlightOrderBean> useList = new ArrayList<>();
    /**
     * Last page parsed by jsonParamsDate, handed over to mhandler, which copies or adopts it on
     * the main-thread side.
     */
    private List<FlightOrderBean> jsonList;
    /**
     * Request parameters. cancelOrder, deleteOrder and getDate each start a fresh map, but
     * sendPost writes into whatever map is current without clearing it.
     */
    private Map<String, Object> maps = new HashMap<>();
    /**
     * One-based index of the last requested page, compared with pagers in onFooterRefresh.
     * Type_Fail steps it back by one when a later page fails.
     */
    private int pagerIndex = 1;
    /**
     * Total page count. It starts at 4 and is recomputed from the server's dataCount on each
     * successful list response, so it can drop to 0 for an empty result.
     */
    private int pagers = 4;
    private ProgressDialog proDialog;
    /**
     * Kind of request last started (Type_GetListDate, Type_CancelOrder or Type_DeleteOrder).
     * jsonParamsDate, failDataOper and onFailVolleyError read it when a response arrives to choose
     * their branch.
     */
    private int getNet_type = 0;

    /**
     * Two separate code spaces share these values. Type_GetListDate, Type_CancelOrder and
     * Type_DeleteOrder are written to getNet_type, while Type_Update, Type_Add, Type_Fail and the
     * _Suc codes are Message.what values for mhandler. Equal numbers across the two groups (1, 2,
     * 3) never meet in one switch.
     */
    private static final int Type_GetListDate = 1;
    private static final int Type_Update = 1;
    private static final int Type_Add = 2;
    private static final int Type_Fail = 3;
    private static final int Type_CancelOrder = 2;//取消订单
    private static final int Type_DeleteOrder = 3;//删除订单
    private static final int Type_PayOrder = 4;//支付订单
    /**
     * The success codes use 8 and 9 so they stay apart from the Update, Add and Fail message codes
     * 1 to 3 inside mhandler's switch.
     */
    private static final int Type_CancelOrder_Suc = 8;//取消订单成功
    private static final int Type_DeleteOrder_Suc = 9;//删除订单成功

    /**
     * Filter values are static, so every instance of this fragment shares them. onCreate and
     * initTime clear them, and sendPost updates passenger but leaves startTime and endTime as they
     * were.
     */
    private static String startTime = "";
    private static String endTime = "";
    private static String passenger = "";

    private static final int PAGER_SIZE = 10;// 默认分页大小
    /**
     * isPrepare becomes true once onCreateView has found the views, and lazyLoad does nothing
     * before that. isLoad becomes true after the first list response parses.
     */
    private boolean isPrepare = false;
    private boolean isLoad = false;
    private String startMaxTime = "";
    private String goTripType = "";
    /**
     * Filters used by the most recent list request. lazyLoad compares them with the static filters
     * to skip a reload when nothing changed.
     */
    private String pageStartTime = "";
    private String pageEndTime = "";
    private String pagePassenger = "";

    // 预约改签
    private HintDialog mDialog;
    /**
     * Dialog shown when the adapter's onClick sees the tx_order_update id. It is built in setDate
     * and answered by this fragment's own okOnClickListener and cancelOnClickListener.
     */
    private Intent in;
    private String hintTitle;
    /**
     * mOrderBean is the row a cancel or delete request targets, looked up again in mhandler when
     * the request succeeds. mOrderbean is the row last opened in the detail screen.
     */
    private FlightOrderBean mOrderBean;
    private FlightOrderBean mOrderbean;
    public static final int NO_APPLY = 0;
    public static final int APPLYINF = 1;
    public static final int APPLIED = 2;
    public static final int APPLY_CLOSE = 3;
    public static final int APPLY_CANCEL = 4;
    public static final int APPLY_OUTTIME = 8;
    /**
     * Request code passed to startActivityForResult when a row is opened.
     */
    public static final int RETURN_FINISH = 65;

    /**
     * Order-status values compared with getOrderStatus in getView and sent as OrderStatus. Apart
     * from zero they are distinct powers of two.
     */
    public static final int ALL_TAG = 0;//全部tag值
    public static final int NEEDPAY_TAG = 1;//待支付tag值
    public static final int CANCEL_TAG = 2;//交易取消tag值
    public static final int MANAGER_TAG = 4;//出票中tag值
    public static final int PAY_TAG = 8;//已出票tag值
    public static final int FAIL_TAG = 16;//出票失败tag值
    public static final int LOCK_TAG = 32;//已锁定tag值
    public static final int DEL_TAG = 64;//已删除tag值

    /**
     * Binds each FlightOrderBean in useList to a row and handles the row's pay, cancel and delete
     * buttons. Cancel and delete go through a confirmation HintDialog, and this adapter is that
     * dialog's listener.
     */
    private class OrderAdapter extends BaseAdapter implements View.OnClickListener, HintDialog.InClickListener {

        /**
         * Assigned by onClick for the tapped row.
         * okOnClickListener acts on whatever this holds when the dialog is confirmed.
         */
        private FlightOrderBean orderBean;
        private Intent in;
        HintDialog hintDialog = null;
        /**
         * Chosen action for the confirmation dialog: 1 deletes and 2 cancels. onClick sets it
         * before showing the dialog, and okOnClickListener reads it.
         */
        int DelOrOrder = 1;

        @Override
        public int getCount() {
            // Reads the outer useList field on every call, so assigning a new list to useList
            // takes effect as soon as the adapter is notified.
            return useList.size();
        }

        @Override
        public Object getItem(int position) {
            return useList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 支付
         */
        private void pay(FlightOrderBean orderBean) {
            // A tripType of 0 is the case getView badges as "公". Any other value is badged "私" and
            // sets the global Constant.isSelf to true before payment is handed to
            // FlightBeanConverter.
            if (orderBean.getTripType() == 0) {
                Constant.isSelf = false;
            } else {
                Constant.isSelf = true;
            }
            // 支付跳转
            FlightBeanConverter.checkMergedOrderPayment(getActivity(), orderBean.getOrderGuid(), orderBean.getOrderID(), orderBean.getPayPrice());
        }

        /**
         * 取消订单
         */
        private void cancelOrder(FlightOrderBean orderBean) {
            // Recording the bean lets mhandler find and update this row after success. Setting
            // getNet_type makes jsonParamsDate treat the next response as a cancellation. The
            // fresh map carries only OrderGuid.
            FlightFragment.this.mOrderBean = orderBean;
            getNet_type = Type_CancelOrder;
            maps = new HashMap<>();

            maps.put("OrderGuid", orderBean.getOrderGuid());
            proDialog = DialogUtils.createProgressDialog(getActivity(), "正在取消订单...");
            // This dialog is dismissed by mhandler on success, or by failDataOper or
            // onFailVolleyError on failure. The LE005 re-login branch of failDataOper does not
            // dismiss it.
            proDialog.show();
            HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl("flight_cancel_order"), maps,
                    new HttpRequestUtils.RequestCallback() {
                        @Override
                        public void onSuccess(String response, final int dataCount) {
                            // jsonParamsDate does not inspect the body for a cancellation. Any
                            // successful callback posts Type_CancelOrder_Suc, provided getNet_type
                            // still holds Type_CancelOrder.
                            jsonParamsDate(response, dataCount);
                        }

                        @Override
                        public void onFail(String res, final String error, String errorMessage) {
                            failDataOper(res, errorMessage);
                        }

                        @Override
                        public void onFailVolleyError(String error) {
                            if (proDialog != null && proDialog.isShowing()) {
                                proDialog.dismiss();
                            }
                            DialogUtils.showErrorMessage(getActivity(), "取消订单失败");
                        }
                    });
        }

        /**
         * 删除订单
         */
        private void deleteOrder(FlightOrderBean orderBean) {
            // Mirrors cancelOrder. It records the target row, sets getNet_type to Type_DeleteOrder
            // and sends only OrderGuid, so success later removes mOrderBean from useList.
            FlightFragment.this.mOrderBean = orderBean;
            getNet_type = Type_DeleteOrder;
            maps = new HashMap<>();

            maps.put("OrderGuid", orderBean.getOrderGuid());
            proDialog = DialogUtils.createProgressDialog(getActivity(), "正在删除订单...");
            proDialog.show();
            HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl("flight_delete_order"), maps,
                    new HttpRequestUtils.RequestCallback() {
                        @Override
                        public void onSuccess(String response, final int dataCount) {
                            jsonParamsDate(response, dataCount);
                        }

                        @Override
                        public void onFail(String res, final String error, String errorMessage) {
                            failDataOper(res, errorMessage);
                        }

                        @Override
                        public void onFailVolleyError(String error) {
                            if (proDialog != null && proDialog.isShowing()) {
                                proDialog.dismiss();
                            }
                            DialogUtils.showErrorMessage(getActivity(), "删除订单失败");
                        }
                    });
        }

        /**
         * Uses the ViewHolder pattern. Inflated views are tagged with their holder and reused, so
         * every visibility and text set below must be reset on each bind, or a recycled row keeps
         * the previous order's state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_flight_list_new, null);
                viewHolder.tx_order_type = (TextView) convertView.findViewById(R.id.tx_order_type);
                viewHolder.tx_order_money = (TextView) convertView
                        .findViewById(R.id.tx_order_money);
                viewHolder.tx_order_state = (TextView) convertView
                        .findViewById(R.id.tx_order_state);
                viewHolder.tx_order_pay = (TextView) convertView.
                        findViewById(R.id.tx_order_pay);
                viewHolder.tx_order_cancel = (TextView) convertView.
                        findViewById(R.id.tx_order_cancel);
                viewHolder.tx_order_update = (TextView) convertView.
                        findViewById(R.id.tx_order_update);
                viewHolder.tx_order_delete = (TextView) convertView.
                        findViewById(R.id.tx_order_delete);
                viewHolder.tx_go_info_no = (TextView) convertView.
                        findViewById(R.id.tx_go_info_no);
                viewHolder.tx_go_info_time = (TextView) convertView.
                        findViewById(R.id.tx_go_info_time);
                viewHolder.tx_order_exit = (TextView) convertView.
                        findViewById(R.id.tx_order_exit);
                viewHolder.tvHasRefundOrChangeTicket = (TextView) convertView
                        .findViewById(R.id.tv_has_refund_or_change_ticket);
                viewHolder.tx_order_intro = (TextView) convertView.
                        findViewById(R.id.tx_order_intro);
                viewHolder.go_trip_word = (TextView) convertView.
                        findViewById(R.id.go_trip_word);
                viewHolder.tx_return_info_time = (TextView) convertView.
                        findViewById(R.id.tx_return_info_time);
                viewHolder.tx_return_info_no = (TextView) convertView.
                        findViewById(R.id.tx_return_info_no);
                viewHolder.layout_return_flight_info = (LinearLayout) convertView.
                        findViewById(R.id.layout_return_flight_info);
                viewHolder.layout_flight_leg_2 = (LinearLayout) convertView.
                        findViewById(R.id.layout_flight_leg_2);
                viewHolder.layout_flight_leg_3 = (LinearLayout) convertView.
                        findViewById(R.id.layout_flight_leg_3);
                viewHolder.tx_order_intro_3 = (TextView) convertView.
                        findViewById(R.id.tx_order_intro_3);
                viewHolder.tx_order_intro_2 = (TextView) convertView.
                        findViewById(R.id.tx_order_intro_2);
                viewHolder.tx_go_info_time_2 = (TextView) convertView.
                        findViewById(R.id.tx_go_info_time_2);
                viewHolder.tx_go_info_time_3 = (TextView) convertView.
                        findViewById(R.id.tx_go_info_time_3);
                viewHolder.tx_go_info_no_2 = (TextView) convertView.
                        findViewById(R.id.tx_go_info_no_2);
                viewHolder.tx_go_info_no_3 = (TextView) convertView.
                        findViewById(R.id.tx_go_info_no_3);
                viewHolder.mTxPeople = (TextView) convertView.
                        findViewById(R.id.tx_people);
                viewHolder.mTxPeopleNum = (TextView) convertView.
                        findViewById(R.id.tx_people_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final FlightOrderBean orderBean = useList.get(position);
            // Every action button starts hidden on each bind, and the status switch below turns on
            // only the ones that status allows.
            viewHolder.tx_order_pay.setVisibility(View.GONE);
            viewHolder.tx_order_cancel.setVisibility(View.GONE);
            viewHolder.tx_order_exit.setVisibility(View.GONE);
            viewHolder.tx_order_update.setVisibility(View.GONE);
            viewHolder.tx_order_delete.setVisibility(View.GONE);
            viewHolder.tvHasRefundOrChangeTicket.setVisibility(View.GONE);
            // A status matching none of these cases sets no state text and shows no action
            // buttons.
            switch (orderBean.getOrderStatus()) {
                case CANCEL_TAG:
                    viewHolder.tx_order_state.setText("交易取消");
                    // Approval status 4 replaces the "交易取消" label with "已驳回". Delete is offered
                    // either way.
                    if (orderBean.getApprovalStatus() == 4) {
                        viewHolder.tx_order_state.setText("已驳回");
                    }
                    viewHolder.tx_order_delete.setVisibility(View.VISIBLE);
                    break;
                case PAY_TAG:
                    viewHolder.tx_order_state.setText("已出票");
                    // FlightReturnCard may replace the plain "已出票" text based on the refund
                    // application's approval status, so the plain label must be set first.
                    FlightReturnCard.setRefundStatusText(getActivity(), viewHolder.tx_order_state, orderBean.getApplyOrderApprovalStatus());
                    // For ticket type 2, both refund and change buttons open a call dialog. The
                    // blocks below replace these listeners when online refund or change is
                    // allowed, because setOnClickListener keeps only the last listener.
                    if (orderBean.getTicketType() == 2) {//国际退改签按钮
                        viewHolder.tx_order_exit.setVisibility(View.VISIBLE);
                        viewHolder.tx_order_update.setVisibility(View.VISIBLE);
                        viewHolder.tx_order_exit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.callPhoneWithPrefix(getActivity(), "400-000-0000",
                                        "抱歉，国际票暂不支持在线退改签操作。\n如需退改，请拨打请客服热线：\n");
                            }
                        });
                        viewHolder.tx_order_update.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.callPhoneWithPrefix(getActivity(), "400-000-0000",
                                        "抱歉，国际票暂不支持在线退改签操作。\n如需退改，请拨打客服热线：\n");
                            }
                        });
                    }
                    // Exactly one badge is chosen from the two flags. Example: isBack 1 and
                    // isChange 0 gives "有退票". When neither flag is 1, the badge stays hidden from
                    // the reset above.
                    if (orderBean.getIsBack() == 1 && orderBean.getIsChange() != 1) {//判断是否属于退票
                        viewHolder.tvHasRefundOrChangeTicket.setText("有退票");
                        viewHolder.tvHasRefundOrChangeTicket.setVisibility(View.VISIBLE);
                    } else if (orderBean.getIsBack() != 1 && orderBean.getIsChange() == 1) {//判断是否属于改签
                        viewHolder.tvHasRefundOrChangeTicket.setText("有改签");
                        viewHolder.tvHasRefundOrChangeTicket.setVisibility(View.VISIBLE);
                    } else if (orderBean.getIsBack() == 1 && orderBean.getIsChange() == 1) {//判断是否属于退改
                        viewHolder.tvHasRefundOrChangeTicket.setText("有退改");
                        viewHolder.tvHasRefundOrChangeTicket.setVisibility(View.VISIBLE);
                    }

                    if (orderBean.getIsCanApplyChange() == 1) {//预约改签按钮
                        viewHolder.tx_order_update.setVisibility(View.VISIBLE);
                        viewHolder.tx_order_update.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(getActivity(), FlightEndorseApplyActivity.class);
                                // Reads the row again through the captured position at click time,
                                // rather than through the orderBean bound here.
                                in.putExtra("orderNum", useList.get(position).getOrderID());
                                in.putExtra("orderId", useList.get(position).getOrderGuid());
                                startActivity(in);
                            }
                        });
                    }

                    if (orderBean.getIsCanApplyBack() == 1) {//预约退票按钮
                        viewHolder.tx_order_exit.setVisibility(View.VISIBLE);
                        viewHolder.tx_order_exit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(getActivity(), FlightExitApplyActivity.class);
                                in.putExtra("orderNum", useList.get(position).getOrderID());
                                in.putExtra("orderId", useList.get(position).getOrderGuid());
                                startActivity(in);
                            }
                        });
                    }
                    break;
                case NEEDPAY_TAG:
                    viewHolder.tx_order_state.setText("待支付");
                    // Only approval status 1 hides pay and cancel and relabels the row "待审批".
                    // Status 0 and every other value show both buttons.
                    if (orderBean.getApprovalStatus() == 0) {
                        viewHolder.tx_order_pay.setVisibility(View.VISIBLE);
                        viewHolder.tx_order_cancel.setVisibility(View.VISIBLE);
                    } else if (orderBean.getApprovalStatus() == 1) {// 待审批时隐藏支付和取消
                        viewHolder.tx_order_pay.setVisibility(View.GONE);
                        viewHolder.tx_order_cancel.setVisibility(View.GONE);
                        viewHolder.tx_order_state.setText("待审批");
                    } else {// 待支付
                        viewHolder.tx_order_pay.setVisibility(View.VISIBLE);
                        viewHolder.tx_order_cancel.setVisibility(View.VISIBLE);
                    }
                    break;
                case MANAGER_TAG:
                    viewHolder.tx_order_state.setText("出票中");
                    break;
                case FAIL_TAG:
                    viewHolder.tx_order_state.setText("出票失败");
                    break;
                case LOCK_TAG:
                    viewHolder.tx_order_state.setText("已锁定");
                    break;
                case DEL_TAG:
                    viewHolder.tx_order_state.setText("已删除");
                    break;
            }

            // All leg rendering is inside one try. If a leg's time text has no space, split("
            // ")[1] throws, and a null legJourneyType makes equals throw. The exception is
            // printed, the rest of the leg display for this row is skipped, and price, buttons and
            // passengers below are still set.
            if (orderBean.getFlightOrderLegs() != null && orderBean.getFlightOrderLegs().size() > 0) {
                try {
                    FlightOrderBean.FlightOrderLegsEntity legsEntity = orderBean.getFlightOrderLegs().get(0);

                    // 如果是往返程
                    if (orderBean.getFlightOrderLegs().size() > 1 && orderBean.getJourneyType() == 2) {
                        viewHolder.go_trip_word.setVisibility(View.VISIBLE);
                    } else {
                        if (orderBean.getFlightOrderLegs().get(0).getLegJourneyType().equals("1")) {
                            // 如果是单程
                            viewHolder.go_trip_word.setVisibility(View.GONE);
                        } else if (orderBean.getFlightOrderLegs().get(0).getLegJourneyType().equals("2")) {
                            // 如果是去程
                            viewHolder.go_trip_word.setVisibility(View.VISIBLE);
                            viewHolder.go_trip_word.setText("去");
                        } else if (orderBean.getFlightOrderLegs().get(0).getLegJourneyType().equals("3")) {
                            // 如果是返程
                            viewHolder.go_trip_word.setVisibility(View.VISIBLE);
                            viewHolder.go_trip_word.setText("返");
                        } else { //多程
                            viewHolder.go_trip_word.setVisibility(View.GONE);
                        }
                    }
                    // Any nonzero tripType is badged "私" with the self background, and zero is
                    // badged "公", matching the Constant.isSelf choice in pay.
                    if (orderBean.getTripType() != 0) {
                        viewHolder.tx_order_type.setText("私");
                        viewHolder.tx_order_type
                                .setBackground(getResources().getDrawable(R.drawable.bg_type_order_self));
                    } else {
                        viewHolder.tx_order_type.setText("公");
                        viewHolder.tx_order_type
                                .setBackground(getResources().getDrawable(R.drawable.bg_cancel_gray_blue));
                    }
                    // For AccountType 2 or 4 the badge is INVISIBLE rather than GONE, so it still
                    // takes up its space in the layout.
                    if (Constant.AccountType == 2 || Constant.AccountType == 4) {
                        viewHolder.tx_order_type.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.tx_order_type.setVisibility(View.VISIBLE);
                    }

                    viewHolder.tx_order_money.setText("¥" + orderBean.getPayPrice());
                    goTripType = legsEntity.getFlightNo();
                    // 如果起飞年月日与降落年月日相等
                    if (legsEntity.getDepartureTime().split(" ")[0].equals(
                            legsEntity.getLandingTime().split(" ")[0])) {
                        viewHolder.tx_go_info_time.setText(legsEntity.getDepartureTime().split(" ")[0] + "  "
                                + DateUtils.reformatDate("HH:mm", legsEntity.getDepartureTime().split(" ")[1], "HH:mm:ss") +
                                "至" + DateUtils.reformatDate("HH:mm", legsEntity.getLandingTime().split(" ")[1],
                                "HH:mm:ss"));
                    } else {
                        viewHolder.tx_go_info_time.setText(legsEntity.getDepartureTime().split(" ")[0] + "  "
                                + DateUtils.reformatDate("HH:mm", legsEntity.getDepartureTime().split(" ")[1], "HH:mm:ss") +
                                "至" + DateUtils.reformatDate("HH:mm", legsEntity.getLandingTime().split(" ")[1],
                                "HH:mm:ss") + " +1天");
                    }
                    // Route text "from-to " with a trailing space. The suffixes below such as "
                    // (往返)" are appended after it.
                    String each = legsEntity.getCityFrom() + "-" + legsEntity.getCityEnd() + " ";
                    if (!StringUtils.isEmpty(legsEntity.getShareFlightNumber())) {
                        String flightText = legsEntity.getFlightCompanyName() + legsEntity.getFlightNo() + "(共享)";
                        SpannableStringBuilder errorSp = new SpannableStringBuilder(flightText);
                        // The span starts right after company name plus flight number and covers 4
                        // characters, which is exactly the "(共享)" suffix. Example: if that prefix
                        // has length 8, characters 8 to 12 are coloured.
                        int len = (legsEntity.getFlightCompanyName() + legsEntity.getFlightNo()).length();
                        errorSp.setSpan(new ForegroundColorSpan(FlightFragment.this.getActivity().getResources().getColor(R.color.tx_blue)), len, len + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.tx_go_info_no.setText(errorSp);
                    } else {
                        viewHolder.tx_go_info_no.setText(legsEntity.getFlightCompanyName() + legsEntity.getFlightNo());
                    }
                    // Leg 2 and 3 blocks are hidden on every bind and shown again only by the
                    // multi-trip branch, so a recycled multi-trip row does not leak extra legs
                    // into another order.
                    viewHolder.layout_flight_leg_2.setVisibility(View.GONE);
                    viewHolder.layout_flight_leg_3.setVisibility(View.GONE);
                    // Round trip: the second leg fills the return-flight block, using the same
                    // same-day and codeshare rules as the first leg.
                    if ((orderBean.getFlightOrderLegs().size() >= 2) && orderBean.getJourneyType() == 2) { // 如果是往返程,设置返程信息
                        viewHolder.layout_return_flight_info.setVisibility(View.VISIBLE);
                        viewHolder.tx_order_intro.setText(each + " (往返)");
                        FlightOrderBean.FlightOrderLegsEntity legsReturnEntity = orderBean.getFlightOrderLegs().get(1);
                        if (legsReturnEntity.getDepartureTime().split(" ")[0].equals(
                                legsReturnEntity.getLandingTime().split(" ")[0])) {
                            viewHolder.tx_return_info_time.setText(legsReturnEntity.getDepartureTime().split(" ")[0] + "  "
                                    + DateUtils.reformatDate("HH:mm", legsReturnEntity.getDepartureTime().
                                    split(" ")[1], "HH:mm:ss") + "至" +
                                    DateUtils.reformatDate("HH:mm", legsReturnEntity.getLandingTime().split(" ")[1],
                                            "HH:mm:ss"));
                        } else {
                            viewHolder.tx_return_info_time.setText(legsReturnEntity.getDepartureTime().split(" ")[0] + "  "
                                    + DateUtils.reformatDate("HH:mm", legsReturnEntity.getDepartureTime().
                                    split(" ")[1], "HH:mm:ss") + "至" +
                                    DateUtils.reformatDate("HH:mm", legsReturnEntity.getLandingTime().split(" ")[1],
                                            "HH:mm:ss") + " +1天");
                        }
                        if (StringUtils.isEmpty(legsReturnEntity.getShareFlightNumber())) { // 如果共享航班信息为空
                            viewHolder.tx_return_info_no.setText(legsReturnEntity.getFlightCompanyName() + legsReturnEntity.getFlightNo());
                        } else {
                            String flightText = legsReturnEntity.getFlightCompanyName() + legsReturnEntity.getFlightNo() + "(共享)";
                            SpannableStringBuilder errorSp = new SpannableStringBuilder(flightText);
                            int len = (legsReturnEntity.getFlightCompanyName() + legsReturnEntity.getFlightNo()).length();
                            errorSp.setSpan(new ForegroundColorSpan(FlightFragment.this.getActivity().getResources().getColor(R.color.tx_blue)), len, len + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            viewHolder.tx_return_info_no.setText(errorSp);
                        }

                    } else if ((orderBean.getFlightOrderLegs().size() >= 2) && orderBean.getJourneyType() == 3) {
                        // 多程
                        viewHolder.layout_return_flight_info.setVisibility(View.GONE);
                        viewHolder.go_trip_word.setVisibility(View.GONE);

                        viewHolder.tx_order_intro.setText(each + " (第一程)");
                        viewHolder.tx_go_info_no_2.setText(orderBean.getFlightOrderLegs().get(0).getFlightCompanyName() + orderBean.getFlightOrderLegs().get(0).getFlightNo());
                        if (orderBean.getFlightOrderLegs().get(0).getDepartureTime().split(" ")[0].equals(
                                orderBean.getFlightOrderLegs().get(0).getLandingTime().split(" ")[0])) {
                            viewHolder.tx_go_info_time_2.setText(orderBean.getFlightOrderLegs().get(0).getDepartureTime().split(" ")[0] + "  "
                                    + DateUtils.reformatDate("HH:mm", orderBean.getFlightOrderLegs().get(0).getDepartureTime().
                                    split(" ")[1], "HH:mm:ss") + "至" +
                                    DateUtils.reformatDate("HH:mm", orderBean.getFlightOrderLegs().get(0).getLandingTime().split(" ")[1],
                                            "HH:mm:ss"));
                        } else {
                            viewHolder.tx_go_info_time_2.setText(orderBean.getFlightOrderLegs().get(0).getDepartureTime().split(" ")[0] + "  "
                                    + DateUtils.reformatDate("HH:mm", orderBean.getFlightOrderLegs().get(0).getDepartureTime().
                                    split(" ")[1], "HH:mm:ss") + "至" +
                                    DateUtils.reformatDate("HH:mm", orderBean.getFlightOrderLegs().get(0).getLandingTime().split(" ")[1],
                                            "HH:mm:ss") + " +1天");
                        }

                        String eachSecond = orderBean.getFlightOrderLegs().get(1).getCityFrom() + "-" + orderBean.getFlightOrderLegs().get(1).getCityEnd() + " ";

                        viewHolder.layout_flight_leg_2.setVisibility(View.VISIBLE);
                        viewHolder.tx_order_intro_2.setText(eachSecond + " (第二程)");
                        // These writes for the second leg replace the text that the lines above
                        // just put into tx_go_info_no_2 and tx_go_info_time_2.
                        viewHolder.tx_go_info_no_2.setText(orderBean.getFlightOrderLegs().get(1).getFlightCompanyName() + orderBean.getFlightOrderLegs().get(1).getFlightNo());

                        if (orderBean.getFlightOrderLegs().get(1).getDepartureTime().split(" ")[0].equals(
                                orderBean.getFlightOrderLegs().get(1).getLandingTime().split(" ")[0])) {
                            viewHolder.tx_go_info_time_2.setText(orderBean.getFlightOrderLegs().get(1).getDepartureTime().split(" ")[0] + "  "
                                    + DateUtils.reformatDate("HH:mm", orderBean.getFlightOrderLegs().get(1).getDepartureTime().
                                    split(" ")[1], "HH:mm:ss") + "至" +
                                    DateUtils.reformatDate("HH:mm", orderBean.getFlightOrderLegs().get(1).getLandingTime().split(" ")[1],
                                            "HH:mm:ss"));
                        } else {
                            viewHolder.tx_go_info_time_2.setText(orderBean.getFlightOrderLegs().get(1).getDepartureTime().split(" ")[0] + "  "
                                    + DateUtils.reformatDate("HH:mm", orderBean.getFlightOrderLegs().get(1).getDepartureTime().
                                    split(" ")[1], "HH:mm:ss") + "至" +
                                    DateUtils.reformatDate("HH:mm", orderBean.getFlightOrderLegs().get(1).getLandingTime().split(" ")[1],
                                            "HH:mm:ss") + " +1天");
                        }

                        // The outer check ensures at least two legs, so any size other than 2
                        // means a third leg exists. Legs after the third are not displayed.
                        if (orderBean.getFlightOrderLegs().size() != 2) {

                            String eachThree = orderBean.getFlightOrderLegs().get(2).getCityFrom() + "-" + orderBean.getFlightOrderLegs().get(2).getCityEnd() + " ";

                            viewHolder.layout_flight_leg_3.setVisibility(View.VISIBLE);
                            viewHolder.tx_order_intro_3.setText(eachThree + " (第三程)");
                            viewHolder.tx_go_info_no_3.setText(orderBean.getFlightOrderLegs().get(2).getFlightCompanyName() + orderBean.getFlightOrderLegs().get(2).getFlightNo());

                            if (orderBean.getFlightOrderLegs().get(2).getDepartureTime().split(" ")[0].equals(
                                    orderBean.getFlightOrderLegs().get(2).getLandingTime().split(" ")[0])) {
                                viewHolder.tx_go_info_time_3.setText(orderBean.getFlightOrderLegs().get(2).getDepartureTime().split(" ")[0] + "  "
                                        + DateUtils.reformatDate("HH:mm", orderBean.getFlightOrderLegs().get(2).getDepartureTime().
                                        split(" ")[1], "HH:mm:ss") + "至" +
                                        DateUtils.reformatDate("HH:mm", orderBean.getFlightOrderLegs().get(2).getLandingTime().split(" ")[1],
                                                "HH:mm:ss"));
                            } else {
                                viewHolder.tx_go_info_time_3.setText(orderBean.getFlightOrderLegs().get(2).getDepartureTime().split(" ")[0] + "  "
                                        + DateUtils.reformatDate("HH:mm", orderBean.getFlightOrderLegs().get(2).getDepartureTime().
                                        split(" ")[1], "HH:mm:ss") + "至" +
                                        DateUtils.reformatDate("HH:mm", orderBean.getFlightOrderLegs().get(2).getLandingTime().split(" ")[1],
                                                "HH:mm:ss") + " +1天");
                            }
                        }


                    } else { // 隐藏返程信息
                        // Reached for a single leg, or for several legs whose journeyType is
                        // neither 2 nor 3. The " (往返)" suffix is added whenever the first leg's
                        // type is not "1".
                        viewHolder.layout_return_flight_info.setVisibility(View.GONE);

                        if (orderBean.getFlightOrderLegs().get(0).getLegJourneyType().equals("1")) {
                            // 单程
                            viewHolder.tx_order_intro.setText(each);
                        } else {
                            viewHolder.tx_order_intro.setText(each + " (往返)");
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Set again outside the try, so the price still shows when leg rendering throws before
            // reaching its own copy of this line.
            viewHolder.tx_order_money.setText("¥" + orderBean.getPayPrice());

            // Pay, cancel and delete share this adapter as their listener. The position stored as
            // the view tag lets onClick map the tapped button back to its row in useList.
            viewHolder.tx_order_pay.setOnClickListener(this);
            viewHolder.tx_order_cancel.setOnClickListener(this);
            viewHolder.tx_order_delete.setOnClickListener(this);
            // 表记录下标
            viewHolder.tx_order_pay.setTag(position);
            viewHolder.tx_order_cancel.setTag(position);
            viewHolder.tx_order_update.setTag(position);
            viewHolder.tx_order_delete.setTag(position);
            // Names are split on "、" to count passengers. If the full text is wider in pixels than
            // the view's max width, "等N人" is shown. Example: three names that overflow give "等3人",
            // and a single overflowing name gives "等1人".
            if (!TextUtils.isEmpty(orderBean.getPassengerName())) {
                int peopleLength = orderBean.getPassengerName().split("、").length;
                if (peopleLength > 1) {
                    if (viewHolder.mTxPeople.getPaint().measureText(orderBean.getPassengerName()) > viewHolder.mTxPeople.getMaxWidth()) {
                        viewHolder.mTxPeopleNum.setVisibility(View.VISIBLE);
                        viewHolder.mTxPeopleNum.setText("等" + peopleLength + "人");
                    } else {
                        viewHolder.mTxPeopleNum.setVisibility(View.GONE);
                    }
                } else {
                    if (viewHolder.mTxPeople.getPaint().measureText(orderBean.getPassengerName()) > viewHolder.mTxPeople.getMaxWidth()) {
                        viewHolder.mTxPeopleNum.setVisibility(View.VISIBLE);
                        viewHolder.mTxPeopleNum.setText("等" + 1 + "人");
                    } else {
                        viewHolder.mTxPeopleNum.setVisibility(View.GONE);
                    }
                }
                viewHolder.mTxPeople.setVisibility(View.VISIBLE);
                viewHolder.mTxPeople.setText(orderBean.getPassengerName());
            } else {
                viewHolder.mTxPeople.setVisibility(View.GONE);
                viewHolder.mTxPeopleNum.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public void okOnClickListener(EditText editText) {
            hintDialog.dismiss();
            if (DelOrOrder == 1) { // 删除
                deleteOrder(orderBean);
            } else if (DelOrOrder == 2) {
                cancelOrder(orderBean);
            }
        }

        @Override
        public void cancelOnClickListener() {
            hintDialog.dismiss();
        }

        @Override
        public void onClick(View v) {

            // The tag is the Integer position set in getView and is unboxed here. orderBean is
            // assigned before the switch so the confirmation dialog can use it later.
            int posits = (int) v.getTag();
            orderBean = useList.get(posits);
            switch (v.getId()) {
                case R.id.tx_order_pay:  //支付
                    pay(orderBean);
                    break;
                case R.id.tx_order_cancel:
                    DelOrOrder = 2;
                    hintDialog = DialogUtils.createHintDialog(getActivity(), this, true, "确定取消吗？");
                    hintDialog.show();
                    break;
                case R.id.tx_order_delete:
                    DelOrOrder = 1;
                    hintDialog = DialogUtils.createHintDialog(getActivity(), this, true, "确定删除吗？");
                    hintDialog.show();
                    break;
                case R.id.tx_order_update:
                    // Shows the fragment-level dialog built in setDate, whose buttons are handled
                    // by the fragment's okOnClickListener and cancelOnClickListener, not by this
                    // adapter.
                    mDialog.show();
                    break;

            }
        }

        private class ViewHolder {
            TextView tx_order_type;
            TextView tx_order_money;
            TextView tx_order_state;
            TextView tx_order_pay;
            TextView tx_order_cancel;
            TextView tx_order_update;
            TextView tx_order_delete;
            TextView tx_go_info_no;
            TextView tx_go_info_time;
            TextView tx_order_exit;
            TextView tvHasRefundOrChangeTicket;
            TextView tx_order_intro;
            TextView go_trip_word;
            TextView tx_return_info_time;
            TextView tx_return_info_no;
            LinearLayout layout_return_flight_info;
            LinearLayout layout_flight_leg_2;
            LinearLayout layout_flight_leg_3;

            TextView tx_order_intro_3;
            TextView tx_order_intro_2;
            TextView tx_go_info_time_2;
            TextView tx_go_info_time_3;
            TextView tx_go_info_no_2;
            TextView tx_go_info_no_3;
            private TextView mTxPeople;
            private TextView mTxPeopleNum;
        }
    }

    /**
     * Clears the static filters, which are shared by every instance, so a new fragment does not
     * start with another one's search. getArguments() must not be null. A missing "type" key
     * yields 0 through Bundle.getInt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = "";
        endTime = "";
        passenger = "";
        pageStartTime = "";
        pageEndTime = "";
        pagePassenger = "";

        baseFragment = FlightFragment.this;
        tag = getArguments().getInt("type");
        // Remaps argument values: 2 becomes MANAGER_TAG (4) and 3 becomes PAY_TAG (8). Once 2 is
        // mapped to 4, the following check for 3 no longer matches it.
        if (tag == CANCEL_TAG) {
            tag = MANAGER_TAG;
        }
        if (tag == 3) {
            tag = PAY_TAG;
        }
        // This dialog is replaced by a new one in sendPost before any request is shown.
        proDialog = DialogUtils.createProgressDialog(getActivity(), "查询中...");

    }

    /**
     * Finds the list and refresh views and registers this fragment for both refresh gestures. It
     * sets isPrepare before lazyLoad, which returns early without it. setDate then attaches the
     * item-click listener and builds mDialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_order_list, null);
        initNoNetOrData(root);
        lst = (ListView) root.findViewById(R.id.lst_order);
        pull_refreshview = (PullToRefreshView) root.findViewById(R.id.pull_refreshview);
        pull_refreshview.setOnHeaderRefreshListener(this);
        pull_refreshview.setOnFooterRefreshListener(this);
        pull_refreshview.onHeaderRefreshComplete("最近更新:" + DateUtils.formatDate("MM-dd HH:mm", new Date()));
        isPrepare = true;
        lazyLoad();
        setDate();
        return root;
    }

    /**
     * 获取订单列表
     */
    private void getDate() {
        // Starts a new parameter map and swaps in an empty row list. Notifying the existing
        // adapter clears old rows while the request runs. pagerIndex is left as it was.
        maps = new HashMap<>();
        useList = new ArrayList<>();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        sendPost(startTime, endTime, passenger);
    }

    /**
     * The endTime parameter shadows the static field of the same name, so the request uses the
     * argument. The three page* fields record exactly what was sent, for lazyLoad's comparison.
     */
    public void sendPost(String startDate, String endTime, String pessagerStr) {
        getNet_type = Type_GetListDate;
        passenger = pessagerStr;
        pageStartTime = startDate;
        pageEndTime = endTime;
        pagePassenger = pessagerStr;
        maps.put("FltDateEnd", endTime);
        maps.put("FltDateBegin", startDate);
        maps.put("PassengerName", pessagerStr);
        maps.put("OrderStatus", tag);//订单状态
        maps.put("pageSize", PAGER_SIZE);
        maps.put("pageIndex", pagerIndex);
        maps.remove("itemcode");
        proDialog = DialogUtils.createProgressDialog(getActivity(), "正在查询中...");
        proDialog.show();
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl("flight_order_list"), maps,
                new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onSuccess(String response, final int dataCount) {
                        jsonParamsDate(response, dataCount);
                    }

                    @Override
                    public void onFail(String res, final String error, String errorMessage) {
                        failDataOper(res, errorMessage);
                    }

                    @Override
                    public void onFailVolleyError(String error) {
                        // Branches on getNet_type as it is when the error arrives. The cancel and
                        // delete cases apply when a cancel or delete was started after this list
                        // request.
                        int errorType = getNet_type;
                        switch (errorType) {
                            case Type_GetListDate:
                                mhandler.sendEmptyMessage(Type_Fail);
                                break;
                            case Type_CancelOrder:
                                if (proDialog != null && proDialog.isShowing()) {
                                    proDialog.dismiss();
                                }
                                DialogUtils.showErrorMessage(getActivity(), "取消订单失败");
                                break;
                            case Type_DeleteOrder:
                                if (proDialog != null && proDialog.isShowing()) {
                                    proDialog.dismiss();
                                }
                                DialogUtils.showErrorMessage(getActivity(), "删除订单失败");
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Runs for every successful callback and interprets the response by getNet_type. List pages
     * are parsed and queued for mhandler, while cancel and delete need only a success message.
     */
    private void jsonParamsDate(String responsev, int dataCount) {
        Logger.logInfo("订单信息" + responsev);
        try {
            switch (getNet_type) {
                case Type_GetListDate: {
                    isLoad = true;
                    // Ceiling division. Example: 25 orders with page size 10 gives 2 + 1 = 3
                    // pages, 20 gives 2, and 0 gives 0, so onFooterRefresh then reports that
                    // everything is loaded.
                    pagers = dataCount / PAGER_SIZE + (dataCount % PAGER_SIZE == 0 ? 0 : 1); // 确定页数，有余数时增加一页
                    Type listType = new TypeToken<List<FlightOrderBean>>() {
                    }.getType();
                    // Gson returns null for a null or empty response. The loop below then throws
                    // and control moves to the catch branch.
                    List<FlightOrderBean> list = new Gson().fromJson(responsev, listType);
                    jsonList = new ArrayList<>();
                    for (FlightOrderBean bean : list) {
                        // Each bean is replaced by the result of
                        // FlightBeanConverter.mergeOrderLegs before display.
                        jsonList.add(FlightBeanConverter.mergeOrderLegs(bean));
                    }
                    // Page 1 replaces the list through Update, while later pages append through
                    // Add.
                    if (pagerIndex != 1) {
                        mhandler.sendEmptyMessage(Type_Add);
                    } else {
                        mhandler.sendEmptyMessage(Type_Update);
                    }
                    break;
                }
                case Type_CancelOrder:
                    mhandler.sendEmptyMessage(Type_CancelOrder_Suc);
                    break;
                case Type_DeleteOrder:
                    mhandler.sendEmptyMessage(Type_DeleteOrder_Suc);
                    break;
            }
        } catch (Exception e) {
            // If fromJson throws, jsonList still holds the previous page, which Update redisplays
            // on page 1. If the loop throws, jsonList holds the beans converted so far. A later
            // page posts Type_Fail, which rolls pagerIndex back.
            switch (getNet_type) {
                case Type_GetListDate:
                    if (pagerIndex != 1) {
                        mhandler.sendEmptyMessage(Type_Fail);
                    } else {
                        mhandler.sendEmptyMessage(Type_Update);
                    }
                    DialogUtils.showErrorMessage(getActivity(), "查询订单失败");
                    break;
                case Type_CancelOrder:
                    DialogUtils.showErrorMessage(getActivity(), "取消订单失败");
                    break;
                case Type_DeleteOrder:
                    DialogUtils.showErrorMessage(getActivity(), "删除订单失败");
                    break;
                default:
                    break;
            }
        }
    }

    // 在主线程处理请求结果
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results can arrive after the fragment is detached or its activity destroyed, so they
            // are dropped rather than touching the views.
            if (getActivity() == null) {
                return;
            }
            if (getActivity().isDestroyed()) {
                return;
            }
            // Every result closes the progress dialog, whichever request opened it.
            if (proDialog != null && proDialog.isShowing()) {
                proDialog.dismiss();
            }
            switch (msg.what) {
                // Appends the parsed page. It relies on mAdapter having been created by an earlier
                // Update.
                case Type_Add: // 判断是否来自加载更多，增加直接调用notifyDataSetChanged();
                    if (jsonList != null) {
                        useList.addAll(jsonList);
                    }
                    mAdapter.notifyDataSetChanged();
                    pull_refreshview.onFooterRefreshComplete();
                    if (useList.size() == 0) {
                        misNoWorkOrData(NO_ORDER_DATA);
                        pull_refreshview.setVisibility(View.GONE);
                    } else {
                        misNoWorkOrData(HASNETWORK);
                        pull_refreshview.setVisibility(View.VISIBLE);
                    }
                    break;
                // Adopts jsonList as useList and builds a new adapter. It finishes the header
                // refresh and switches between the empty-orders view and the list.
                case Type_Update:
                    if (jsonList != null) {
                        useList = jsonList;
                    }
                    mAdapter = new OrderAdapter();
                    lst.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    pull_refreshview.onHeaderRefreshComplete();
                    if (useList.size() == 0) {
                        misNoWorkOrData(NO_ORDER_DATA);
                        pull_refreshview.setVisibility(View.GONE);
                    } else {
                        misNoWorkOrData(HASNETWORK);
                        pull_refreshview.setVisibility(View.VISIBLE);
                    }
                    break;
                case Type_Fail:
                    // A failed later page steps pagerIndex back so the next pull-up asks for the
                    // same page again. Example: if page 3 fails, the index returns to 2. A failed
                    // first page shows the no-network view.
                    if (pagerIndex > 1) {
                        pagerIndex--;
                        pull_refreshview.onFooterRefreshComplete();
                    } else {
                        misNoWorkOrData(NONETWORK);
                        pull_refreshview.setVisibility(View.GONE);
                        pull_refreshview.onHeaderRefreshComplete();
                    }
                    break;
                case Type_CancelOrder_Suc://取消订单成功，还要在前段修改订单状态
                    // The cancelled bean must still be in useList. If a refresh replaced the list,
                    // indexOf returns -1 and get throws.
                    useList.get(useList.indexOf(mOrderBean)).setOrderStatus(CANCEL_TAG);
                    mAdapter.notifyDataSetChanged();
                    break;
                case Type_DeleteOrder_Suc://删除订单成功，还要在前段删除此订单
                    // Removes by equals, then shows NODATA when the last row is gone. The
                    // list-loading paths use NO_ORDER_DATA instead.
                    useList.remove(mOrderBean);
                    mAdapter.notifyDataSetChanged();
                    if (useList.size() == 0) {
                        misNoWorkOrData(NODATA);
                        pull_refreshview.setVisibility(View.GONE);
                    } else {
                        misNoWorkOrData(HASNETWORK);
                        pull_refreshview.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * 重塑请求失败信息
     */
    private void failDataOper(String res, String errorMessage) {
        if (res.equals("LE005")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("账号已在其他地点登录，请重新登录！");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent it = new Intent(getActivity(), LoginActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(it);
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // Other errors are routed by getNet_type. A list failure becomes Type_Fail, and cancel
            // or delete close the dialog and show a message.
            switch (getNet_type) {
                case Type_GetListDate:
                    mhandler.sendEmptyMessage(Type_Fail);
                    break;
                case Type_CancelOrder:
                    if (proDialog != null && proDialog.isShowing()) {
                        proDialog.dismiss();
                    }
                    DialogUtils.showErrorMessage(getActivity(), "取消订单失败");
                    break;
                case Type_DeleteOrder:
                    if (proDialog != null && proDialog.isShowing()) {
                        proDialog.dismiss();
                    }
                    DialogUtils.showErrorMessage(getActivity(), "删除订单失败");
                    break;
            }
        }
    }

    /**
     * 滚动到底部
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Loads the next page only while pagerIndex is below pagers. Example: with 3 pages and
        // pagerIndex 3, it shows the all-loaded message and stops the footer spinner.
        if (pagerIndex < pagers) {
            pagerIndex++;
            sendPost(startTime, endTime, passenger);
        } else {
            pull_refreshview.onFooterRefreshComplete();
            DialogUtils.showErrorMessage(getActivity(), "全部订单已加载完毕！");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // FlightOrderBean is passed as an Intent extra, so it must be Serializable or
            // Parcelable for this putExtra overload.
            mOrderbean = useList.get(position);
            in = new Intent(getActivity(), FlightOrderDetailActivity.class);
            in.putExtra("orderbean", mOrderbean);
            startActivityForResult(in, RETURN_FINISH);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Drops queued result messages so none are handled after the fragment is destroyed.
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to page 1 makes the response take the Update path and replace the list. Unlike
        // getDate, old rows stay visible until then.
        pagerIndex = 1;
        sendPost(startTime, endTime, passenger);
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseFragment, so loading waits until the fragment is both shown and
        // has its views.
        if (!isVisible || !isPrepare) {
            return;
        }
        // Skips the reload when a list has loaded and the filters equal those last sent. Example:
        // after initTime clears both sets to empty strings they still match, so no request is
        // made.
        if (isLoad && startTime.equals(pageStartTime) && endTime.equals(pageEndTime)
                && passenger.equals(pagePassenger)) {
            return;
        }
        // Without a network connection, the list is hidden and the no-network view shown instead
        // of sending a request.
        if (HttpRequestUtils.isNetworkConnected(getActivity())) {
            getDate();
        } else {
            pull_refreshview.setVisibility(View.GONE);
            misNoWorkOrData(NONETWORK);
        }
    }

    public int getPagerIndex() {
        return pagerIndex;
    }

    public void setPagerIndex(int pagerIndex) {
        this.pagerIndex = pagerIndex;
    }

    /**
     * Clears the shared static filters and the record of the last request together. This keeps
     * lazyLoad's comparison consistent but does not itself trigger a reload.
     */
    public void initTime() {
        startTime = "";
        endTime = "";
        passenger = "";
        pageStartTime = "";
        pageEndTime = "";
        pagePassenger = "";
    }

    /**
     * Must run after onCreateView has found lst. It prepares the reusable mDialog that the adapter
     * shows for the tx_order_update id.
     */
    private void setDate() {
        mDialog = new HintDialog(getActivity(), this);
        hintTitle = getActivity().getResources().getString(R.string.cannot_change_order_hint);
        mDialog.setMsg(hintTitle);
        mDialog.setButtonShow("取消", "联系客服");
        lst.setOnItemClickListener(this);
    }

    @Override
    public void okOnClickListener(EditText editText) {
        DialogUtils.callCustomerService(getActivity(), "400-000-0000");

        mDialog.cancel();
    }

    @Override
    public void cancelOnClickListener() {
        mDialog.cancel();
    }

    @Override
    public void resetData() {
        super.resetData();
        if (HttpRequestUtils.isNetworkConnected(getActivity())) {
            getDate();
        } else {
            pull_refreshview.setVisibility(View.GONE);
            misNoWorkOrData(NONETWORK);
        }
    }
}
