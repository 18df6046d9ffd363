/*
 * Shows one flight order fetched from the server by the id in the launching intent, and lets the
 * current approver pass or reject it. onCreate binds views and calls getDate. The success callback
 * of getDate fills the header, one or two flight-leg blocks through initFlightInfo, the status
 * badge, the passengers and the approval log list. The pass and reject buttons go through
 * sendHttpOperation, which asks for confirmation, posts the operation and, on success, calls
 * getDate again to redraw the page. onNewIntent swaps in the new intent so the same instance can
 * reload for another order.
 */
package com.jaldavan.activities.orderpolicy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.orderingpolicy.OrderingPolicyProcessAdapter;
import com.jaldavan.entity.orderingpolicy.FlightOrderingPolicyDetail;
import com.jaldavan.entity.orderingpolicy.HotelOrderingPolicyDetail;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.widget.HintDialog;
import com.jaldavan.widget.NoScrollListView;

import datetime.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightOrderingPolicyDetailActivity extends BasicActivity {

    /**
     * Root of the first leg's block. initFlightInfo fills its child views through a ViewHolder,
     * not through the activity-level fields below.
     */
    @Bind(R.id.layout_flight_info)
    View layout_flight_info;
    /**
     * Root of the second leg's block; getDate hides it when the order has only one leg.
     */
    @Bind(R.id.layout_flight_info_return)
    View layout_flight_info_return;


    @Bind(R.id.tx_approver_name)
    TextView txApproverName;
    @Bind(R.id.tx_approver_time)
    TextView txApproverTime;
    @Bind(R.id.tx_order_num)
    TextView txOrderNum;
    @Bind(R.id.tx_order_price)
    TextView txOrderPrice;
    @Bind(R.id.tx_order_depart)
    TextView txOrderDepart;
    @Bind(R.id.tx_order_fly_time)
    TextView txOrderFlyTime;
    @Bind(R.id.tx_flight_num)
    TextView txFlightNum;
    @Bind(R.id.tx_flight_from_date)
    TextView txFlightFromDate;

    @Bind(R.id.tx_order_fly_cabin)
    TextView txOrderFlyCabin;

    @Bind(R.id.tx_order_fly_conditions)
    TextView txOrderFlyConditions;

    @Bind(R.id.tx_order_fly_reason)
    TextView txOrderFlyReason;

    @Bind(R.id.tx_order_fly_singlePrice)
    TextView txOrderFlySinglePrice;


    @Bind(R.id.tx_flight_num_min)
    TextView txFlightNumMin;
    @Bind(R.id.tx_flight_from_date_min)
    TextView txFlightFromDateMin;

    @Bind(R.id.tx_flight_min_price)
    TextView txFlightMinPrice;
    @Bind(R.id.tx_flight_min_reduce)
    TextView txFlightMinReduce;

    @Bind(R.id.tx_order_conditions)
    TextView txOrderConditions;
    @Bind(R.id.tx_order_reasons)
    TextView txOrderReasons;

    @Bind(R.id.list_operation_info)
    NoScrollListView listOperationInfo;


    @Bind(R.id.button_business_refuse)
    Button buttonBusinessRefuse;
    @Bind(R.id.button_business_pass)
    Button buttonBusinessPass;
    /**
     * Holds the pass and reject buttons. It is made visible only for approval type 1 when the
     * current approver equals the signed-in user id.
     */
    @Bind(R.id.layout_business_action)
    LinearLayout layoutBusinessAction;
    @Bind(R.id.rela_business_detail)
    LinearLayout relaBusinessDetail;
    @Bind(R.id.img_status)
    ImageView imgStatus;

    @Bind(R.id.tx_persons)
    TextView mTxPersons;

    /**
     * setContentView must come before ButterKnife.bind, because binding looks up views that exist
     * only once the layout is inflated. getDate runs last because its callback writes into those
     * bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordering_policy_flight_detail);
        ButterKnife.bind(this);
        initActionBarView();
        misView(3);
        setTitleText("审批详情");
        getDate();

    }


    /**
     * Binds the per-leg text views under one block's root. A fresh instance is made on each call
     * to initFlightInfo, so it keeps no state between loads.
     */
    static class ViewHolder {
        @Bind(R.id.tx_order_fly_time)
        TextView txOrderFlyTime;
        @Bind(R.id.tx_flight_num)
        TextView txFlightNum;
        @Bind(R.id.tx_flight_from_date)
        TextView txFlightFromDate;
        @Bind(R.id.tx_order_fly_cabin)
        TextView txOrderFlyCabin;
        @Bind(R.id.tx_order_fly_conditions)
        TextView txOrderFlyConditions;
        @Bind(R.id.tx_order_fly_reason)
        TextView txOrderFlyReason;
        @Bind(R.id.tx_order_fly_singlePrice)
        TextView txOrderFlySinglePrice;
        @Bind(R.id.tx_flight_num_min)
        TextView txFlightNumMin;
        @Bind(R.id.tx_flight_from_date_min)
        TextView txFlightFromDateMin;
        @Bind(R.id.tx_flight_min_price)
        TextView txFlightMinPrice;
        @Bind(R.id.tx_flight_min_reduce)
        TextView txFlightMinReduce;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Writes one flight leg into the block rooted at layoutFlightInfo: the booked flight's number,
     * date and route times, then the company-standard lowest-price alternative with its price and
     * saving. Time fields are expected as a date and a time separated by T or a space. For a value
     * shaped D T H, replace gives D H and split gives [D, H], so index 0 is the date and index 1
     * the time. A value with neither separator yields one element, and index 1 is then out of
     * range.
     */
    private void initFlightInfo(View layoutFlightInfo, FlightOrderingPolicyDetail.FlightLeg flightLeg) {
        ViewHolder viewHolder = new ViewHolder(layoutFlightInfo);
        //航班信息
        viewHolder.txFlightNum.setText(flightLeg.getFlightNo());
        viewHolder.txOrderFlyTime.setText(flightLeg.getDepartureTime().replace("T", " ").split(" ")[0]);
        // Builds origin(departure time)-destination(landing time). For example, origin A,
        // destination B and times X and Y give A(X)-B(Y).
        String time = flightLeg.getFlightLegsForm() + "(" + flightLeg.getDepartureTime().replace("T", " ").split(" ")[1] + ")-"
                + flightLeg.getFlightLegsEnd() + "(" + flightLeg.getLandingTime().replace("T", " ").split(" ")[1] + ")";
        viewHolder.txFlightFromDate.setText(time);
        //公司标准
        String timeMIn = flightLeg.getFlightLegsForm() + "(" + flightLeg.getStartTime().replace("T", " ").split(" ")[1] + ")-"
                + flightLeg.getFlightLegsEnd() + "(" + flightLeg.getEndTime().replace("T", " ").split(" ")[1] + ")";
        // The company-standard route uses the StartTime and EndTime of the lowest-price flight
        // instead of the booked departure and landing times, in the same A(X)-B(Y) shape.
        viewHolder.txFlightFromDateMin.setText(timeMIn);
        viewHolder.txFlightNumMin.setText(flightLeg.getBottomPriceFlightNo());
        // Amounts are appended after the ¥ sign exactly as returned, with no formatting or
        // rounding.
        viewHolder.txFlightMinPrice.setText("¥" + flightLeg.getBottomPriceLegsTotalAmount());
        viewHolder.txOrderFlySinglePrice.setText("¥" + flightLeg.getLegsTotalAmount());
        viewHolder.txFlightMinReduce.setText("(还可节省¥" + flightLeg.getSavingMoney() + "元)");
        viewHolder.txOrderFlyConditions.setText(flightLeg.getGotOutCondition());
        viewHolder.txOrderFlyCabin.setText(flightLeg.getBerths());
        viewHolder.txOrderFlyReason.setText(flightLeg.getGotOutReason());
    }


    /**
     * Asks for confirmation and posts OrderGuid, OperType and BusinessType to the approval
     * operation endpoint only when OK is pressed; cancel sends nothing. opration 1 shows a pass
     * prompt and 2 a reject prompt. Any other value shows an empty message but still sends on OK.
     * The caller's callback hears only about success, after the progress dialog closes and a
     * success text shows through the error dialog helper. On either failure the error is shown
     * here and interNetResult is not called.
     */
    public static void sendHttpOperation(final String id, final Context context, final int opration, final int BusinessType, final HttpRequestUtils.RequestCallback interNetResult) {
        HintDialog hintDialog = new HintDialog(context, new HintDialog.InClickListener() {
            @Override
            public void okOnClickListener(EditText editText) {
                Map<String, Object> params = new HashMap<>();
                params.put("OrderGuid", id);
                params.put("OperType", opration);
                params.put("BusinessType", BusinessType);
                // Created inside the OK handler so it appears only once a request is really sent;
                // each of the three callback paths dismisses it.
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("正在操作");
                progressDialog.show();
                HttpRequestUtils.requestByAction(context, GetLoadUrl.OPERATION_APPROVEER_ORDERING, params, new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onSuccess(String result, int statusN) {
                        progressDialog.dismiss();
                        DialogUtils.showErrorMessage(context, "操作成功");
                        interNetResult.onSuccess(result, statusN);
                    }

                    @Override
                    public void onFail(String error_no, String reason, String detail) {
                        progressDialog.dismiss();
                        DialogUtils.showErrorMessage(context, detail);
                    }

                    @Override
                    public void onFailVolleyError(String statusCode) {
                        progressDialog.dismiss();
                        DialogUtils.showErrorMessage(context, statusCode);

                    }
                });
            }

            @Override
            public void cancelOnClickListener() {

            }
        });
        hintDialog.setMsg(opration == 1 ? "是否确认通过此订单" : opration == 2 ? "是否确认驳回此订单" : "");
        hintDialog.show();
    }


    /**
     * Loads the order named by the intent's id extra and redraws the screen from the reply. It
     * runs at start, after a successful pass or reject, and on a new intent, so each field it sets
     * is overwritten on every reload. All three callbacks dismiss the progress dialog first.
     */
    public void getDate() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载订单数据");
        progressDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("BusinessType ", 1);
        params.put("OrderGuid", getIntent().getStringExtra("id"));
        HttpRequestUtils.requestByAction(this, GetLoadUrl.GET_FLIGHT_ORDERING_POLICY_DETAIL, params, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String result, int statusN) {
                progressDialog.dismiss();
                FlightOrderingPolicyDetail flightOrderingPolicyDetail = JSON.parseObject(result, FlightOrderingPolicyDetail.class);
                txApproverName.setText("申  请  人：" + flightOrderingPolicyDetail.getAddUser());
                txApproverTime.setText("申请时间：" + flightOrderingPolicyDetail.getAddTime());
                txOrderDepart.setText(flightOrderingPolicyDetail.getDepartmentName());
                // Runs after the plain setText, so an empty or null department name is replaced by
                // placeholder text.
                if (StringUtils.isEmpty(flightOrderingPolicyDetail.getDepartmentName())) {
                    txOrderDepart.setText("未创建部门 ");
                }
                txOrderPrice.setText(flightOrderingPolicyDetail.getTotalAmount());
                txOrderNum.setText(flightOrderingPolicyDetail.getOrderId());

                // Assumes at least one leg, because an empty list makes get(0) throw. A second leg
                // fills the return block; any third or later leg is not shown.
                initFlightInfo(layout_flight_info, flightOrderingPolicyDetail.getFlightLegs().get(0));
                if (flightOrderingPolicyDetail.getFlightLegs().size() > 1) {
                    initFlightInfo(layout_flight_info_return, flightOrderingPolicyDetail.getFlightLegs().get(1));
                } else {
                    layout_flight_info_return.setVisibility(View.GONE);
                }

                // Only type 1 wires up the pass and reject buttons. Types 2, 4 and 8 each set
                // their own badge and hide the action area. Any other value leaves the badge and
                // action area as they were before this load.
                switch (flightOrderingPolicyDetail.getApprovalType()) {
                    case 1:
                        imgStatus.setImageResource(R.drawable.type_daishenpi);
                        // Constant.userID is the receiver of equals, so a null current approver
                        // simply hides the buttons.
                        if (Constant.userID.equals(flightOrderingPolicyDetail.getCurrentApprover())) {
                            layoutBusinessAction.setVisibility(View.VISIBLE);
                        } else {
                            layoutBusinessAction.setVisibility(View.GONE);
                        }
                        //操作区域 审批和驳回
                        buttonBusinessPass.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Pass sends OperType 1 with BusinessType 1. The id is reread from
                                // the current intent at click time, so it follows any intent set
                                // by onNewIntent. On success, getDate reloads the order so the
                                // badge and buttons reflect the new state.
                                sendHttpOperation(getIntent().getStringExtra("id"), FlightOrderingPolicyDetailActivity.this, 1, 1, new HttpRequestUtils.RequestCallback() {
                                    @Override
                                    public void onSuccess(String results, int statusN) {
                                        getDate();
                                    }

                                    @Override
                                    public void onFail(String error_no, String reason, String detail) {

                                    }

                                    @Override
                                    public void onFailVolleyError(String statusCode) {

                                    }
                                });
                            }


                        });
                        buttonBusinessRefuse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reject is the same call with OperType 2. sendHttpOperation
                                // already shows failures, so these empty handlers leave the page
                                // as it is.
                                sendHttpOperation(getIntent().getStringExtra("id"), FlightOrderingPolicyDetailActivity.this, 2, 1, new HttpRequestUtils.RequestCallback() {
                                    @Override
                                    public void onSuccess(String results, int statusN) {
                                        getDate();
                                    }

                                    @Override
                                    public void onFail(String error_no, String reason, String detail) {

                                    }

                                    @Override
                                    public void onFailVolleyError(String statusCode) {

                                    }
                                });
                            }
                        });
                        break;
                    case 2:
                        imgStatus.setImageResource(R.drawable.type_shenpitongguo);
                        layoutBusinessAction.setVisibility(View.GONE);
                        break;
                    case 4:
                        imgStatus.setImageResource(R.drawable.type_shenpibohui);
                        layoutBusinessAction.setVisibility(View.GONE);
                        break;
                    case 8:
                        imgStatus.setImageResource(R.drawable.type_yqx);
                        layoutBusinessAction.setVisibility(View.GONE);
                        break;
                }
                // Names show only when non-empty; otherwise the view is hidden, so a reload
                // without names also clears an earlier value.
                if (!TextUtils.isEmpty(flightOrderingPolicyDetail.getPassengerNames())) {
                    mTxPersons.setText(flightOrderingPolicyDetail.getPassengerNames());
                    mTxPersons.setVisibility(View.VISIBLE);
                } else {
                    mTxPersons.setVisibility(View.GONE);
                }
                // The log entries use the hotel detail's LstLog type. A new adapter replaces the
                // old one on each load.
                List<HotelOrderingPolicyDetail.LstLog> lstLogs = flightOrderingPolicyDetail.getApprovalPersons();
                OrderingPolicyProcessAdapter orderingPolicyProcessAdapter = new OrderingPolicyProcessAdapter(FlightOrderingPolicyDetailActivity.this,
                        lstLogs);
                listOperationInfo.setAdapter(orderingPolicyProcessAdapter);
            }

            @Override
            public void onFail(String error_no, String reason, String detail) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(FlightOrderingPolicyDetailActivity.this, detail);
            }

            @Override
            public void onFailVolleyError(String statusCode) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(FlightOrderingPolicyDetailActivity.this, statusCode);

            }
        });
    }


    /**
     * setIntent must come before getDate, because getDate and the button handlers read the id
     * through getIntent(). Without it, the previous order would be reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getDate();
    }
}
