/*
 * Loads one hotel ordering-policy record by the OrderGuid passed in the "id" extra, fills the
 * detail views with it, and lets the current approver pass or refuse it. onCreate binds the views
 * and calls getDate. In its success callback, getDate writes every text field, picks a status
 * image and wires the action buttons. Pass and refuse go through
 * FlightOrderingPolicyDetailActivity.sendHttpOperation and call getDate again on success, so the
 * screen redraws with the new state. onNewIntent replaces the stored Intent before reloading,
 * because getDate always reads the id from getIntent().
 */
package com.jaldavan.activities.orderpolicy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.orderingpolicy.OrderingPolicyProcessAdapter;
import com.jaldavan.entity.orderingpolicy.HotelOrderingPolicyDetail;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.widget.NoScrollListView;

import datetime.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 超标进度
 */

public class HotelOrderingPolicyDetailActivity extends BasicActivity {
    /**
     * userName
     */
    @Bind(R.id.tx_approver_name)
    TextView txApproverName;

    /**
     * 申请时间
     */
    @Bind(R.id.tx_approver_time)
    TextView txApproverTime;

    /**
     * 申请订单号
     */
    @Bind(R.id.tx_order_num)
    TextView txOrderNum;

    /**
     * Shows the record's operation log; a new adapter is set on it after every load.
     */
    @Bind(R.id.list_operation_info)
    NoScrollListView listOperationInfo;

    @Bind(R.id.tx_order_depart)
    TextView txOrderDepart;

    @Bind(R.id.tx_order_hotel_name)
    TextView txOrderHotelName;

    @Bind(R.id.tx_order_room_name)
    TextView txOrderRoomName;

    @Bind(R.id.tx_order_in_date)
    TextView txOrderInDate;

    @Bind(R.id.tx_order_out_date)
    TextView txOrderOutDate;

    @Bind(R.id.tx_order_conditions)
    TextView txOrderConditions;

    @Bind(R.id.tx_order_reasons)
    TextView txOrderReasons;

    @Bind(R.id.tx_order_price)
    TextView txOrderPrice;

    @Bind(R.id.button_business_refuse)
    Button buttonBusinessRefuse;

    @Bind(R.id.button_business_pass)
    Button buttonBusinessPass;

    /**
     * Holds the pass and refuse buttons. Only status 1 with a matching approver makes it visible.
     */
    @Bind(R.id.layout_business_action)
    LinearLayout layoutBusinessAction;
    @Bind(R.id.img_status)
    ImageView img_status;
    //出行人
    @Bind(R.id.tx_persons)
    TextView mTxPersons;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //添加新的Intent后，将新的Intent的特征值赋值给老Intent
        setIntent(intent);
        // Runs after setIntent, so the reload uses the id from the new intent rather than the old
        // one.
        getDate();
    }

    public void getDate() {
        // A new dialog is created on every call, and each callback dismisses it first.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载订单数据");
        progressDialog.show();
        Map<String,Object> map=new HashMap<>();
        // The id extra is read fresh on each call. getStringExtra yields null when the extra is
        // absent.
        map.put("OrderGuid",getIntent().getStringExtra("id"));
        HttpRequestUtils.requestByAction(this, GetLoadUrl.GET_HOTEL_ORDERING_POLICY_DETAIL, map, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onFail(String code, String status, String message) {
                progressDialog.dismiss();
                // Failures only show a message. The views keep what an earlier load wrote, or stay
                // blank on the first load.
                DialogUtils.showErrorMessage(HotelOrderingPolicyDetailActivity.this, message);

            }

            @Override
            public void onFailVolleyError(String error) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(HotelOrderingPolicyDetailActivity.this, error);

            }

            @Override
            public void onSuccess(String response, int flag) {
                progressDialog.dismiss();
                // The whole response body is parsed into the detail object, and its getters feed
                // the views below.
                HotelOrderingPolicyDetail hotelOrderingPolicyDetail = JSON.parseObject(response, HotelOrderingPolicyDetail.class);
                // Applicant and time are shown with fixed label prefixes; the other fields are
                // shown as returned.
                txApproverName.setText("申  请  人："+hotelOrderingPolicyDetail.getApplicant());
                txApproverTime.setText("申请时间："+hotelOrderingPolicyDetail.getApplicatTime());
                txOrderConditions.setText(hotelOrderingPolicyDetail.getViolationPolicy());
                txOrderReasons.setText(hotelOrderingPolicyDetail.getViolationReason());
                txOrderDepart.setText(hotelOrderingPolicyDetail.getDepartment());
                // The department text set just above is replaced with a fallback label when
                // StringUtils.isEmpty reports it empty.
                if (StringUtils.isEmpty(hotelOrderingPolicyDetail.getDepartment())) {
                    txOrderDepart.setText("未创建部门");
                }
                txOrderHotelName.setText(hotelOrderingPolicyDetail.getHotelName());
                txOrderOutDate.setText(hotelOrderingPolicyDetail.getOutTime());
                txOrderInDate.setText(hotelOrderingPolicyDetail.getInTime());
                txOrderPrice.setText(hotelOrderingPolicyDetail.getTotalPrice());
                txOrderRoomName.setText(hotelOrderingPolicyDetail.getRoomType());
                txOrderNum.setText(hotelOrderingPolicyDetail.getOrderNumber());

                // Status codes 1, 2, 4 and 8 each set their own image, and codes 2, 4 and 8 hide
                // the actions. Any other code falls to default, which leaves the image and action
                // layout as the layout or an earlier load left them.
                switch (hotelOrderingPolicyDetail.getApprovalStatus()) {
                    case 1:
                        img_status.setImageResource(R.drawable.type_daishenpi);
                        //判断当前登录的人是否是审批人
                        if (Constant.userID.equals(hotelOrderingPolicyDetail.getCurrentApprover())) {
                            layoutBusinessAction.setVisibility(View.VISIBLE);
                        } else {
                            layoutBusinessAction.setVisibility(View.GONE);
                        }
                        // Listeners are attached only for status 1. Pass sends operation 1 and
                        // refuse sends 2, both with 4 as the next argument, and the record id is
                        // re-read from the intent at click time.
                        buttonBusinessPass.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FlightOrderingPolicyDetailActivity.sendHttpOperation(getIntent().getStringExtra("id"), HotelOrderingPolicyDetailActivity.this, 1, 4, new HttpRequestUtils.RequestCallback() {
                                    @Override
                                    public void onSuccess(String response, int flag) {
                                        // A successful operation reloads the record, so the status
                                        // image and button visibility reflect the result.
                                        getDate();
                                    }

                                    // These callbacks report no errors, so the screen keeps its
                                    // current state when an operation fails.
                                    @Override
                                    public void onFail(String code, String status, String message) {

                                    }

                                    @Override
                                    public void onFailVolleyError(String error) {

                                    }
                                });
                            }
                        });
                        buttonBusinessRefuse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FlightOrderingPolicyDetailActivity.sendHttpOperation(getIntent().getStringExtra("id"), HotelOrderingPolicyDetailActivity.this, 2, 4, new HttpRequestUtils.RequestCallback() {
                                    @Override
                                    public void onSuccess(String response, int flag) {
                                        getDate();
                                    }

                                    @Override
                                    public void onFail(String code, String status, String message) {

                                    }

                                    @Override
                                    public void onFailVolleyError(String error) {

                                    }
                                });
                            }
                        });
                        break;
                    case 2:
                        img_status.setImageResource(R.drawable.type_shenpitongguo);
                        layoutBusinessAction.setVisibility(View.GONE);
                        break;
                    case 4:
                        img_status.setImageResource(R.drawable.type_shenpibohui);
                        layoutBusinessAction.setVisibility(View.GONE);
                        break;
                    case 8:
                        img_status.setImageResource(R.drawable.type_yqx);
                        layoutBusinessAction.setVisibility(View.GONE);
                        break;
                    default:
                        break;

                }

                //出行人
                if (!TextUtils.isEmpty(hotelOrderingPolicyDetail.getPassengerNames())) {
                    mTxPersons.setText(hotelOrderingPolicyDetail.getPassengerNames());
                    mTxPersons.setVisibility(View.VISIBLE);
                } else {
                    mTxPersons.setVisibility(View.GONE);
                }

                // Replaces any previous log adapter with one over this response's log list.
                OrderingPolicyProcessAdapter adapter = new OrderingPolicyProcessAdapter(HotelOrderingPolicyDetailActivity.this, hotelOrderingPolicyDetail.getLstLog());
                listOperationInfo.setAdapter(adapter);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks the views up in
        // the inflated layout.
        setContentView(R.layout.activity_ordering_policy_detail);
        ButterKnife.bind(this);
        initActionBarView();
        misView(3);
        setTitleText("审批详情");
        // The first load starts last, after binding, because its callback writes into the bound
        // fields.
        getDate();
    }
}
