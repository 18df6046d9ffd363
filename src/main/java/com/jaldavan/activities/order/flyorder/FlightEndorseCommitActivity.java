/*
 * Shows the review-and-submit screen for changing a booked flight on one or two legs. onCreate
 * lays out old and new segments and classifies, from each checked passenger's change-fee limit,
 * whether the change is allowed, needs an approver, or is blocked. It then starts two requests
 * that share a countdown closing the loading dialog. The insurance reply fills passenger insurance
 * data, builds the list and only then calls intFlightChangeInfo. That method builds the request
 * body, computes prices through sumPrice and wires the price and submit rows. Toggling a
 * passenger's insurance switch reruns sumPrice, and submit reads the current switch states.
 */
package com.jaldavan.activities.order.flyorder;

import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessChoosePeopleActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.dialog.ExplainDialog;
import com.jaldavan.entity.FlightParam;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.entity.flight.ApiInsuranceDto;
import com.jaldavan.entity.flight.FlightChangeApplyPassenger;
import com.jaldavan.entity.flight.FlightEndorseInfo;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.ticketdialog.TicketDialogs;
import com.jaldavan.utils.AppUiUtils;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.flight.FlightBeanConverter;
import com.jaldavan.utils.flight.FlightCard;
import com.jaldavan.utils.flight.FlightSegmentView;
import com.jaldavan.widget.SwitchButton;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightEndorseCommitActivity extends BasicActivity {
    @Bind(R.id.list_person_info)
    ListView list_person_info;
    /**
     * Holds only the checked passengers and is filled once in onCreate. The same list object is
     * given to PersonAdapter, so insurance choices made in the list are seen by sumPrice and by
     * the submit click without copying.
     */
    private List<FlightEndorseInfo.OrderPersonListDto> orderPersonListDtos;
    @Bind(R.id.view_go_trip_info_before)
    View view_go_trip_info_before;
    @Bind(R.id.view_go_trip_info)
    View view_go_trip_info;
    @Bind(R.id.view_return_trip_info_before)
    View view_return_trip_info_before;
    @Bind(R.id.view_return_trip_info)
    View view_return_trip_info;
    @Bind(R.id.tx_contact_apply)
    EditText tx_contact_apply;
    @Bind(R.id.tx_contact_phone_apply)
    EditText tx_contact_phone_apply;
    @Bind(R.id.layout_return_info)
    LinearLayout layout_return_info;
    @Bind(R.id.tx_order_price)
    TextView tx_order_price;
    @Bind(R.id.tx_order_price_left)
    TextView tx_order_price_left;
    @Bind(R.id.tx_endirse_reason_apply)
    TextView tx_endirse_reason_apply;
    @Bind(R.id.rela_flight_orderPrice)
    RelativeLayout rela_flight_orderPrice;
    @Bind(R.id.return_change_intro)
    LinearLayout return_change_intro;
    @Bind(R.id.go_change_intro)
    LinearLayout go_change_intro;
    @Bind(R.id.rela_outline_apply_person)
    RelativeLayout rela_outline_apply_person;
    @Bind(R.id.layout_noty_outline)
    LinearLayout layout_noty_outline;
    @Bind(R.id.tx_noty_outline)
    TextView tx_noty_outline;
    @Bind(R.id.tx_endirse_apply_person)
    TextView tx_endirse_apply_person;
    @Bind(R.id.rela_pay)
    RelativeLayout rela_pay;
    /**
     * Request code for the approver picker opened from hasOutLine; onActivityResult only reacts to
     * this code.
     */
    private static final int PERSON_REQUEST = 0x201;
    private FlightEndorseInfo flightEndorseInfo;
    private FlightParam goFlightParam;
    private FlightParam returnFlightParam;
    /**
     * Guid of the approver chosen in the picker. It starts empty and changes only when a picker
     * result arrives; submission is refused while it is empty and isOutLine is OUT_NEED_APPLY.
     */
    private String applyId;
    /**
     * Holds one of OUT_NO, OUT_NEED_APPLY or OUT_UP and is set only in onCreate. It decides which
     * rows are shown and whether an approver is required, and it is passed to the price popup and
     * the result dialog.
     */
    private int isOutLine;
    private ChangeInfo changeInfo;
    /**
     * A new popup replaces this on every sumPrice call. The click listeners set in
     * intFlightChangeInfo read the field at click time, so they act on the popup from the latest
     * price calculation.
     */
    FlightEndorseExitPopNew flightEndorseExitPop;
    /**
     * Request passengers appended in intFlightChangeInfo; their insurance flag is filled in only
     * at submit time.
     */
    private List<FlightChangeApplyPassenger> flightChangeApplyPassengers;
    @Bind(R.id.rela_flight_orderPrice_left)
    RelativeLayout rela_flight_orderPrice_left;
    @Bind(R.id.tx_pay)
    TextView tx_pay;
    @Bind(R.id.layout_vip_beneficial_explain)
    View layoutVipBenficialExplain;
    @Bind(R.id.tv_title)
    TextView tvVipBenficialExplainTitle;
    @Bind(R.id.tv_des)
    TextView tvVipBenficialExplainDes;
    @Bind(R.id.tv_explain)
    TextView tvVipBenficialExplain;

    /**
     * 未完成的请求数，归零时关闭加载框
     */
    private int requestCount = 2;
    /**
     * Set true only when the intent carries returnFlightParam, and passed unchanged to
     * FlightEndorseExitPopNew.
     */
    private boolean isHaveBack = false;

    /**
     * Called first in every callback of both startup requests, whether failure, network failure or
     * success. With requestCount starting at 2, the loading dialog closes on the second callback
     * in either order, e.g. 2 → 1 on the config reply and 1 → 0 on the insurance reply.
     */
    private void checkRequestComplete() {
        requestCount--;
        if (requestCount == 0) {
            WaitDialog.dismissLoading();
        }
    }
    /**
     * The intent must carry FlightParam (the new outbound segment) and endorese (the order being
     * changed); returnFlightParam is optional and switches the screen to round trip. Changed legs
     * are read as getLegs().get(getSelectNums().get(k)), with k 0 for outbound and 1 for return,
     * so selectNums needs two entries whenever returnFlightParam is present.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_filght_endirse_commit);
        // Binding must follow setContentView, otherwise the required ids are not yet in the view
        // tree and binding throws.
        ButterKnife.bind(this);
        initActionBarView();
        misView(3);
        setTitleText("");
        goFlightParam = (FlightParam) getIntent().getSerializableExtra("FlightParam");
        returnFlightParam = null;
        orderPersonListDtos = new ArrayList<>();
        flightEndorseInfo = (FlightEndorseInfo) getIntent().getSerializableExtra("endorese");
        // The reason and contact fields are prefilled from the order. The two contact fields stay
        // editable and are read again at submit.
        tx_endirse_reason_apply.setText(flightEndorseInfo.getReason().getContent());
        tx_contact_phone_apply.setText(flightEndorseInfo.getPhone());
        tx_contact_apply.setText(flightEndorseInfo.getContact());
        flightChangeApplyPassengers = new ArrayList<>();
        applyId = "";
        if (getIntent().hasExtra("returnFlightParam")) {
            isHaveBack = true;
            returnFlightParam = (FlightParam) getIntent().getSerializableExtra("returnFlightParam");
            layout_return_info.setVisibility(View.VISIBLE);
            // For each direction, the new segment from the intent param fills the trip_info view
            // with flightType 3 and MODE_TWO. The old leg, converted from the endorsement data,
            // fills the matching trip_info_before view with flightType 2 and MODE_THREE.
            FlightSegmentView goView = new FlightSegmentView(this, view_go_trip_info, goFlightParam);
            goView.bind(FlightSegmentView.TYPE_GO, FlightSegmentView.MODE_TWO, false);
            goView.flightType = 3;
            goView.priceId = goFlightParam.getFightCabinListBean().getFlightPriceBean().getCabinPriceId();
            FlightSegmentView fltBeforGoView = new FlightSegmentView(this, view_go_trip_info_before, FlightBeanConverter.paramFromEndorseLeg(flightEndorseInfo.getLegs().get(flightEndorseInfo.getSelectNums().get(0))));
            fltBeforGoView.bind(FlightSegmentView.TYPE_GO, FlightSegmentView.MODE_THREE, false);
            fltBeforGoView.flightType = 2;
            fltBeforGoView.orderId = flightEndorseInfo.getOrderId();
            FlightEndorseInfo.FlightLeg goLeg = flightEndorseInfo.getLegs().get(0);
            fltBeforGoView.endorseLeg = goLeg;
            FlightSegmentView returnView = new FlightSegmentView(this, view_return_trip_info, returnFlightParam);
            returnView.bind(FlightSegmentView.TYPE_RETURN, FlightSegmentView.MODE_TWO, false);
            returnView.flightType = 3;
            returnView.priceId = returnFlightParam.getFightCabinListBean().getFlightPriceBean().getCabinPriceId();
            FlightSegmentView fltBeforReturnView = new FlightSegmentView(this, view_return_trip_info_before, FlightBeanConverter.paramFromEndorseLeg(flightEndorseInfo.getLegs().get(flightEndorseInfo.getSelectNums().get(1))));
            fltBeforReturnView.bind(FlightSegmentView.TYPE_RETURN, FlightSegmentView.MODE_THREE, false);
            fltBeforReturnView.flightType = 2;
            fltBeforReturnView.orderId = flightEndorseInfo.getOrderId();
            FlightEndorseInfo.FlightLeg returnLeg = flightEndorseInfo.getLegs().get(1);
            fltBeforReturnView.endorseLeg = returnLeg;
            // The return cabin-rules link is wired only in this branch, because returnFlightParam
            // is null otherwise; the outbound link below is wired in both cases.
            return_change_intro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String bunkCode = returnFlightParam.getFightCabinListBean().getFlightPriceBean().getCabinPriceId();

                    FlightCard.openCabinPriceBill(FlightEndorseCommitActivity.this, bunkCode);
                }
            });
        } else {
            isHaveBack = false;
            FlightSegmentView goView = new FlightSegmentView(this, view_go_trip_info, goFlightParam);
            goView.bind(FlightSegmentView.STATE_DEFAULT, FlightSegmentView.MODE_TWO, false);
            goView.flightType = 3;
            goView.priceId = goFlightParam.getFightCabinListBean().getFlightPriceBean().getCabinPriceId();
            FlightSegmentView fltView = new FlightSegmentView(this, view_go_trip_info_before, FlightBeanConverter.paramFromEndorseLeg(flightEndorseInfo.getLegs().get(flightEndorseInfo.getSelectNums().get(0))));
            fltView.bind(FlightSegmentView.STATE_DEFAULT, FlightSegmentView.MODE_THREE, false);
            fltView.flightType = 2;
            fltView.orderId = flightEndorseInfo.getOrderId();
            FlightEndorseInfo.FlightLeg goLeg = flightEndorseInfo.getLegs().get(0);
            fltView.endorseLeg = goLeg;
        }
        go_change_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String bunkCode = goFlightParam.getFightCabinListBean().getFlightPriceBean().getCabinPriceId();
                FlightCard.openCabinPriceBill(FlightEndorseCommitActivity.this, bunkCode);
            }
        });
        // Only passengers with checked equal to 1 take part in anything that follows: insurance
        // quotes, list rows, the passenger count in prices, and request entries.
        for (int i = 0; i < flightEndorseInfo.getOrderPersonList().size(); i++) {
            if (flightEndorseInfo.getOrderPersonList().get(i).getChecked() == 1) {
                orderPersonListDtos.add(flightEndorseInfo.getOrderPersonList().get(i));
            }
        }

        // The classification starts at OUT_UP when anyone is checked. With no checked passenger it
        // is OUT_NO, the loop below does nothing, and withinLimit 0 equals size 0.
        if (orderPersonListDtos.size() > 0) {
            isOutLine = OUT_UP;
        } else {
            isOutLine = OUT_NO;
        }
        // A passenger counts as within limit when the limit is -1, the limit is at least the
        // per-person change price, or allowViolation is 0. Any passenger with allowViolation 1
        // moves the state from OUT_UP to OUT_NEED_APPLY. Example: two passengers, both with
        // allowViolation 1, limits -1 and 100, price 150. The state becomes OUT_NEED_APPLY and
        // withinLimit ends at 1 of 2, so approval is required.
        int withinLimit = 0;
        for (int i = 0; i < orderPersonListDtos.size(); i++) {
            if (orderPersonListDtos.get(i).getAllowViolation() == 1 && isOutLine == OUT_UP) {
                isOutLine = OUT_NEED_APPLY;
            }
            if (orderPersonListDtos.get(i).getChangeFeeLimit() == -1 || orderPersonListDtos.get(i).getChangeFeeLimit() >= getSumEndorsePrice() || orderPersonListDtos.get(i).getAllowViolation() == 0) {
                withinLimit++;
            }
        }
        // All passengers within limit overrides the earlier result, so one passenger over limit
        // keeps the change out of OUT_NO. OUT_UP survives only when nobody has allowViolation 1
        // and some over-limit passenger has an allowViolation other than 0 or 1.
        if (withinLimit == orderPersonListDtos.size()) {
            isOutLine = OUT_NO;
        }
        if (isOutLine == OUT_NO) {
            hasNotOutLine();
        } else if (isOutLine == OUT_NEED_APPLY) {
            hasOutLine();
            tx_pay.setText("");
            tx_noty_outline.setText("您本次改签费用已超限额，需审批");
        } else if (isOutLine == OUT_UP) {
            hasOutLine();
            tx_noty_outline.setText("您本次改签费用已超限额，无法提交");
            rela_outline_apply_person.setVisibility(View.GONE);
            rela_pay.setVisibility(View.GONE);
            rela_flight_orderPrice.setVisibility(View.VISIBLE);
            rela_flight_orderPrice_left.setVisibility(View.GONE);
        }
        // Both requests run concurrently under one loading dialog, and requestCount must equal the
        // number of requests started here.
        WaitDialog.showLoading(this);
        getFlightInsure();
        getFlightChangeConfig();
    }

    /**
     * Sends only the outbound cabin price id in FlightLegList, also for round trips. The reply is
     * used only to fill the exclusive-price explanation block.
     */
    private void getFlightChangeConfig() {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> flightLegList = new ArrayList<>();
        Map<String, Object> legMap = new HashMap<>();
        legMap.put("CabinPriceId", goFlightParam.getFightCabinListBean().getFlightPriceBean().getCabinPriceId());
        flightLegList.add(legMap);
        params.put("FlightLegList", flightLegList);
        ApiClient.getInstance().with(this).execute(ApiClient.createParams(GetLoadUrl.getUrl("FLIGHT_CHANGE_BACK_APPLY_CONFIGURATION"), params), new HttpCallback() {
            @Override
            public void onFail(String code, String errorCode, String message) {
                checkRequestComplete();
                DialogUtils.showErrorMessage(FlightEndorseCommitActivity.this, message);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                checkRequestComplete();
                HttpErrorHandler.handleError(FlightEndorseCommitActivity.this, e);
            }

            @Override
            public void onSuccess(String data, String extra) {
                checkRequestComplete();
                try {
                    // The reply is read as ExclusivePriceSet with IsNeedShowExclusivePriceTag, the
                    // ExclusivePriceTags array and ExclusivePriceExplanation. A missing key throws
                    // into the empty catch and stops filling in at that point; for example, the
                    // block is already visible if the tag array is what is missing.
                    JSONObject jobj = new JSONObject(data).getJSONObject("ExclusivePriceSet");
                    if (jobj.getBoolean("IsNeedShowExclusivePriceTag")) {
                        layoutVipBenficialExplain.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = jobj.getJSONArray("ExclusivePriceTags");
                        String title = jobj.getString("ExclusivePriceExplanation");
                        String titleText, des;
                        // isNull is true both for an explicit null and for an index past the end,
                        // so a one-element tag array yields that element as the title and an empty
                        // description.
                        if (jsonArray.isNull(0)) {
                            titleText = "";
                        } else {
                            titleText = jsonArray.getString(0);
                        }
                        if (jsonArray.isNull(1)) {
                            des = "";
                        } else {
                            des = jsonArray.getString(1);
                        }
                        tvVipBenficialExplainTitle.setText(titleText);
                        tvVipBenficialExplainDes.setText(des);
                        // Without explanation text, the explain label is hidden and no click
                        // listener is set. Otherwise, tapping the whole block opens a dialog with
                        // the first tag as heading and the explanation as body.
                        if (TextUtils.isEmpty(title)) {
                            tvVipBenficialExplain.setVisibility(View.GONE);
                        } else {
                            // titleText is assigned in two branches, so it is not effectively
                            // final; this copy lets the anonymous listener capture it.
                            String finalTitleText = titleText;
                            layoutVipBenficialExplain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ExplainDialog.show(v.getContext(), finalTitleText, title);
                                }
                            });
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Requests one insurance quote per checked passenger. Each quote is tied to the first selected
     * leg's guid and departure time, even on a round trip. The reply drives the passenger list and
     * everything intFlightChangeInfo sets up.
     */
    private void getFlightInsure() {
        List<ApiInsuranceDto> orderInsurances = new ArrayList<>();
        for (int i = 0; i < orderPersonListDtos.size(); i++) {
            ApiInsuranceDto insuranceDto = new ApiInsuranceDto();
            insuranceDto.setLegGuid(flightEndorseInfo.getLegs().get(flightEndorseInfo.getSelectNums().get(0)).getPK_Guid());
            insuranceDto.setDepartureTime(flightEndorseInfo.getLegs().get(flightEndorseInfo.getSelectNums().get(0)).getDepartureTime());
            insuranceDto.setOrderPassengerGuid(orderPersonListDtos.get(i).getPK_Guid());
            orderInsurances.add(insuranceDto);
        }
        Map<String, Object> param = new HashMap<>();
        param.put("Insurance", orderInsurances);
        param.put("OrderGuid", flightEndorseInfo.getOrderId());
        param.put("DoType", 2);
        ApiClient.getInstance().with(this).execute(ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.Flight_ENDIRSE_INSURE), param), new HttpCallback() {
            @Override
            public void onFail(String code, String errorCode, String message) {
                checkRequestComplete();
                DialogUtils.showErrorMessage(FlightEndorseCommitActivity.this, message);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                checkRequestComplete();
                HttpErrorHandler.handleError(FlightEndorseCommitActivity.this, e);
            }

            @Override
            public void onSuccess(String data, String extra) {
                checkRequestComplete();
                try {
                    // Results are matched to passengers by OrderPassengerGuid in a nested loop, so
                    // their order in the reply does not matter. A passenger with no matching
                    // result keeps the values it already had.
                    JSONArray insuraces = new JSONObject(data).getJSONArray("InsuranceResult");
                    for (int i = 0; i < insuraces.length(); i++) {
                        for (int j = 0; j < orderPersonListDtos.size(); j++) {
                            if (insuraces.getJSONObject(i).getString("OrderPassengerGuid").equals(orderPersonListDtos.get(j).getPK_Guid())) {
                                orderPersonListDtos.get(j).setInsureSalePrice(insuraces.getJSONObject(i).getString("InsureSalePrice"));
                                orderPersonListDtos.get(j).setIsBuyAgain(insuraces.getJSONObject(i).getInt("IsBuyAgain"));
                                // IsBuyAgain 1 both shows the insurance row in the list and
                                // switches insurance on by default; any other value switches it
                                // off.
                                if (insuraces.getJSONObject(i).getInt("IsBuyAgain") == 1) {
                                    orderPersonListDtos.get(j).setIsChooseInsure(1);
                                } else {
                                    orderPersonListDtos.get(j).setIsChooseInsure(0);
                                }
                            }
                        }
                    }
                    // The list, price summary, popup and submit listener are set up only here,
                    // after the reply parses without JSONException, so intFlightChangeInfo runs
                    // only once the quotes are known.
                    PersonAdapter personAdapter = new PersonAdapter(orderPersonListDtos);
                    list_person_info.setAdapter(personAdapter);
                    intFlightChangeInfo(flightEndorseInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Computes the per-person change price as the new outbound cabin's upgrade fee plus the first
     * selected leg's change fee, summed with BigDecimalUtils.add2. When two legs are selected, the
     * return upgrade fee and the second leg's change fee are added too, e.g. 100 + 80 and 30 + 20
     * give 230. Only onCreate's limit check uses it. The two-leg branch reads returnFlightParam.
     */
    private float getSumEndorsePrice() {
        String endorseGoPrice = goFlightParam.getFightCabinListBean().getFlightPriceBean().getUpgradeFee();
        String oilFee = "";
        oilFee = flightEndorseInfo.getLegs().get(flightEndorseInfo.getSelectNums().get(0)).getChangeFee();
        String endoirseSum = "";
        if (flightEndorseInfo.getSelectNums().size() > 1) {
            endorseGoPrice = BigDecimalUtils.add2(endorseGoPrice, returnFlightParam.getFightCabinListBean().getFlightPriceBean().getUpgradeFee());
            oilFee = BigDecimalUtils.add2(oilFee, flightEndorseInfo.getLegs().get(flightEndorseInfo.getSelectNums().get(1)).getChangeFee());
        }
        endoirseSum = BigDecimalUtils.add2(endorseGoPrice, oilFee);
        return Float.parseFloat(endoirseSum);
    }

    /**
     * Hides the approver row and warning for changes that need no approval.
     */
    private void hasNotOutLine() {
        rela_outline_apply_person.setVisibility(View.GONE);
        layout_noty_outline.setVisibility(View.GONE);
    }

    /**
     * Shows the approver row and warning. Tapping the row opens BusinessChoosePeopleActivity with
     * choosetype 0 and an empty choose extra, and the picked person returns through
     * onActivityResult.
     */
    private void hasOutLine() {
        rela_outline_apply_person.setVisibility(View.VISIBLE);
        layout_noty_outline.setVisibility(View.VISIBLE);
        tx_noty_outline.setVisibility(View.VISIBLE);
        tx_endirse_apply_person.setVisibility(View.VISIBLE);
        rela_outline_apply_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(FlightEndorseCommitActivity.this, BusinessChoosePeopleActivity.class);
                intent.putExtra("choosetype", 0);
                intent.putExtra("choose", "");
                startActivityForResult(intent, PERSON_REQUEST);
            }
        });
    }

    /* 改签费用超限状态：0 未超限，1 超限需审批，2 超限无法提交 */
    private static final int OUT_NO = 0;
    private static final int OUT_NEED_APPLY = 1;
    private static final int OUT_UP = 2;

    /**
     * Only a successful PERSON_REQUEST result with data is used. The label shows the user name,
     * plus the agent approver in brackets when getApproveAgent is not empty, and applyId takes the
     * person's guid for the Approvers list. A cancelled pick leaves any earlier choice in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PERSON_REQUEST && resultCode == RESULT_OK && data != null) {
            PersonModal person = (PersonModal) data.getSerializableExtra("person");
            tx_endirse_apply_person.setText(
                    person.getUserName()
                            +
                            (StringUtils.isNotEmpty(person.getApproveAgent()) ? "(代理审批人：" + person.getApproveAgent() + ")" : "")
            );
            applyId = person.getPK_Guid();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Row adapter over the shared checked-passenger list; getView reads that list directly by
     * position.
     */
    class PersonAdapter extends BaseAdapter {
        private List<FlightEndorseInfo.OrderPersonListDto> orderPersonListEntities;

        public PersonAdapter(List<FlightEndorseInfo.OrderPersonListDto> orderPersonListEntities) {
            this.orderPersonListEntities = orderPersonListEntities;
        }

        public List<FlightEndorseInfo.OrderPersonListDto> getOrderPersonListEntities() {
            return orderPersonListEntities;
        }

        public void setOrderPersonListEntities(List<FlightEndorseInfo.OrderPersonListDto> orderPersonListEntities) {
            this.orderPersonListEntities = orderPersonListEntities;
        }

        @Override
        public int getCount() {
            // The count follows the shared list, which is fully built before the adapter is
            // created.
            return orderPersonListEntities.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row together with the ViewHolder stored in its tag. Visibility,
            // switch state, listener and name are set on every call, so a recycled row never keeps
            // the previous passenger's state or click target.
            ViewHolder viewHolder = null;
            if (view == null) {
                view = LinearLayout.inflate(FlightEndorseCommitActivity.this, R.layout.item_endorse_commit_person, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            FlightEndorseInfo.OrderPersonListDto personListEntity = orderPersonListEntities.get(i);
            if (personListEntity.getIsBuyAgain() == 1) {
                viewHolder.layout_has_insure.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layout_has_insure.setVisibility(View.GONE);
            }
            if (personListEntity.getIsChooseInsure() == 0) {
                viewHolder.swich_button.setChecked(false);
            } else {
                viewHolder.swich_button.setChecked(true);
            }
            // The listener captures this position's passenger and flips its 0/1 insurance choice.
            // It then recomputes prices, which also rebuilds the popup, and redraws the list so
            // the switch matches the model.
            viewHolder.swich_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (personListEntity.getIsChooseInsure() == 0) {
                        personListEntity.setIsChooseInsure(1);
                    } else {
                        personListEntity.setIsChooseInsure(0);
                    }
                    sumPrice();
                    notifyDataSetChanged();
                }
            });
            viewHolder.txEndorsePersonName.setText(personListEntity.getPassengerName());
            return view;
        }

        /**
         * Created once per inflated row; ButterKnife.bind(this, item) fills its three fields from
         * that row.
         */
        class ViewHolder {
            @Bind(R.id.swich_button)
            SwitchButton swich_button;
            @Bind(R.id.tx_endorse_person_name)
            TextView txEndorsePersonName;
            @Bind(R.id.layout_has_insure)
            LinearLayout layout_has_insure;

            ViewHolder(View item) {
                ButterKnife.bind(this, item);
            }
        }
    }

    /**
     * Recomputes the total shown in both price labels and rebuilds the breakdown popup. Its inputs
     * are per-person upgrade and change fees (both directions when two legs are selected), the
     * passenger count, the insurance of passengers with their switch on, the fee state, the
     * change-fee flag and text, and value-added service names and prices. Any exception aborts the
     * update and is only logged, leaving labels and popup as they were.
     */
    private void sumPrice() {
        String endorseGoPrice = "", endorseSum = "0.0", NightCarePrice = "0.0", RealNightCarePrice = "0.0";
        String endoirseOilFee = "0";
        try {
            endorseGoPrice = goFlightParam.getFightCabinListBean().getFlightPriceBean().getUpgradeFee();
            endoirseOilFee = flightEndorseInfo.getLegs().get(flightEndorseInfo.getSelectNums().get(0)).getChangeFee();
            NightCarePrice = goFlightParam.getFightCabinListBean().getAddValueServicePrice();
            String nightCareName = goFlightParam.getFightCabinListBean().getAddValueServiceName();
            byte pricedisplaytype = goFlightParam.getFightCabinListBean().getPriceDisplayType();
            RealNightCarePrice = flightEndorseInfo.getLegs().get(flightEndorseInfo.getSelectNums().get(0)).getAddValueServicePrice();
            String realNightCareName = flightEndorseInfo.getLegs().get(flightEndorseInfo.getSelectNums().get(0)).getAddValueServiceName();
            if (flightEndorseInfo.getSelectNums().size() > 1) {
                endorseGoPrice = BigDecimalUtils.add2(endorseGoPrice, returnFlightParam.getFightCabinListBean().getFlightPriceBean().getUpgradeFee());
                endoirseOilFee = BigDecimalUtils.add2(endoirseOilFee, flightEndorseInfo.getLegs().get(flightEndorseInfo.getSelectNums().get(1)).getChangeFee());
            }
            endorseSum = BigDecimalUtils.add2(BigDecimalUtils.multiply2(orderPersonListDtos.size() + "", endorseGoPrice), BigDecimalUtils.multiply2(orderPersonListDtos.size() + "", endoirseOilFee));
            String endoirsePersonInsurance = "0";
            // Insurance is not multiplied by the passenger count. Each passenger's own
            // InsureSalePrice is added once when their switch is on; with prices 30 and 40 and
            // only the second switch on, the insurance total is 40.
            for (FlightEndorseInfo.OrderPersonListDto orderPersonListEntity : orderPersonListDtos) {
                if (orderPersonListEntity.getIsChooseInsure() == 1) {
                    endorseSum = BigDecimalUtils.add2(orderPersonListEntity.getInsureSalePrice(), endorseSum);
                    endoirsePersonInsurance = BigDecimalUtils.add2(orderPersonListEntity.getInsureSalePrice(), endoirsePersonInsurance);
                }
            }
            if (pricedisplaytype == 2) {
                endorseSum = BigDecimalUtils.add2(endorseSum, RealNightCarePrice);
            }
            List<FlightEndorseInfo.FlightLeg> legs = flightEndorseInfo.getLegs();
            // isHuan starts at 1 and is ANDed with getChangeFeeFlag of each leg whose departure
            // city name equals the new segment's departure city, for outbound and for return. When
            // both directions exist, every leg is ANDed again. With flags 1 and 0 the result is 0.
            // changeFeeText keeps the text of the last leg visited.
            int isHuan = 1;
            byte pricedisplaytype4 = 0;
            String changeFeeText = null;
            if (goFlightParam != null && goFlightParam.getFightCabinListBean() != null) {
                for (FlightEndorseInfo.FlightLeg leg : legs) {
                    if (goFlightParam.getFlightListBean().getDepCity().equals(leg.getCityFromName())) {
                        isHuan &= leg.getChangeFeeFlag();
                        changeFeeText = leg.getChangeFeeText();
                    }
                }
                goFlightParam.getFlightListBean().getArrCity();
                pricedisplaytype4 = goFlightParam.getFightCabinListBean().getPriceDisplayType();
            }
            byte pricedisplaytype5 = 0;
            if (returnFlightParam != null && returnFlightParam.getFightCabinListBean() != null) {
                for (FlightEndorseInfo.FlightLeg leg : legs) {
                    if (returnFlightParam.getFlightListBean().getDepCity().equals(leg.getCityFromName())) {
                        isHuan &= leg.getChangeFeeFlag();
                        changeFeeText = leg.getChangeFeeText();
                    }
                }
                pricedisplaytype5 = returnFlightParam.getFightCabinListBean().getPriceDisplayType();
            }
            if (goFlightParam != null && returnFlightParam != null) {
                for (FlightEndorseInfo.FlightLeg leg : legs) {
                    isHuan = isHuan & leg.getChangeFeeFlag();
                    changeFeeText = leg.getChangeFeeText();
                }
            }
            // A single-leg order gets an all-empty ChangeInfo. Otherwise old legs are picked by
            // LegJourneyType, 2 for outbound and 3 for return, the same codes setSegmentData
            // writes. A missing type leaves a fresh FlightLeg, and an exception here, such as a
            // null returnFlightParam, falls back to the all-empty ChangeInfo.
            if (flightEndorseInfo.getLegs().size() == 1) {
                changeInfo = new ChangeInfo("", "", "", "", "", "", "", "");
            } else {
                try {
                    FlightEndorseInfo.FlightLeg goFlightLeg = new FlightEndorseInfo.FlightLeg();
                    FlightEndorseInfo.FlightLeg returnFlightLeg = new FlightEndorseInfo.FlightLeg();
                    for (int i = 0; i < flightEndorseInfo.getLegs().size(); i++) {
                        if (flightEndorseInfo.getLegs().get(i).getLegJourneyType() == 2) {
                            goFlightLeg = flightEndorseInfo.getLegs().get(i);
                        }
                        if (flightEndorseInfo.getLegs().get(i).getLegJourneyType() == 3) {
                            returnFlightLeg = flightEndorseInfo.getLegs().get(i);
                        }
                    }
                    changeInfo = new ChangeInfo(
                            goFlightLeg.getAddValueServiceName(),
                            goFlightLeg.getAddValueServicePrice(),
                            goFlightParam.getFightCabinListBean().getAddValueServiceName(),
                            goFlightParam.getFightCabinListBean().getAddValueServicePrice(),
                            returnFlightLeg.getAddValueServiceName(),
                            returnFlightLeg.getAddValueServicePrice(),
                            returnFlightParam.getFightCabinListBean().getAddValueServiceName(),
                            returnFlightParam.getFightCabinListBean().getAddValueServicePrice()
                    );
                } catch (Exception e) {
                    changeInfo = new ChangeInfo("", "", "", "", "", "", "", "");
                }
            }

            // The new popup holds the breakdown, and its getAllMoney total feeds both price
            // labels, so the popup has to be built before the labels are set.
            flightEndorseExitPop = new FlightEndorseExitPopNew(FlightEndorseCommitActivity.this,
                    1,
                    endoirseOilFee,
                    endorseGoPrice, orderPersonListDtos.size() + "",
                    endoirsePersonInsurance,
                    isOutLine,
                    isHuan,
                    changeFeeText, realNightCareName, RealNightCarePrice, nightCareName, NightCarePrice, pricedisplaytype, isHaveBack, changeInfo, 0, pricedisplaytype4, 0, pricedisplaytype5);
            // With isHuan 0 the total is shown alone in bold; otherwise applySpanText combines the
            // total with changeFeeText.
            if (isHuan == 0) {
                tx_order_price.setText(flightEndorseExitPop.getAllMoney() + "");
                tx_order_price_left.setText(flightEndorseExitPop.getAllMoney() + "");
                tx_order_price.getPaint().setFakeBoldText(true);
                tx_order_price_left.getPaint().setFakeBoldText(true);

            } else {
                TicketDialogs.applySpanText(tx_order_price, flightEndorseExitPop.getAllMoney() + "", changeFeeText + "");
                TicketDialogs.applySpanText(tx_order_price_left, flightEndorseExitPop.getAllMoney() + "", changeFeeText + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the activity window's alpha and FLAG_DIM_BEHIND. It is called with 0.5 when the price
     * popup opens and with 1 when the popup is dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Builds one request passenger per checked passenger. Each gets one apply detail per changed
     * direction, pairing the old leg's guid with the new segment from setSegmentData: type 2 for
     * outbound, 3 for return. It then computes prices and wires the two price rows and the submit
     * row.
     */
    public void intFlightChangeInfo(FlightEndorseInfo flightEndorseInfo) {
        for (int i = 0; i < orderPersonListDtos.size(); i++) {
            FlightChangeApplyPassenger applyPassenger = new FlightChangeApplyPassenger();
            applyPassenger.setOrderPassengerGuid(orderPersonListDtos.get(i).getPK_Guid());
            if (getIntent().hasExtra("returnFlightParam")) {
                List<FlightChangeApplyPassenger.CreateFlightChangeApplyDetail> flightChangeApplyDetails = new ArrayList<>();
                FlightChangeApplyPassenger.CreateFlightChangeApplyDetail applyDetail = new FlightChangeApplyPassenger.CreateFlightChangeApplyDetail();
                applyDetail.setOldLegGuid(flightEndorseInfo.getLegs().get(flightEndorseInfo.getSelectNums().get(0)).getPK_Guid());
                applyDetail.setNewLeg(setSegmentData(goFlightParam, 2));
                FlightChangeApplyPassenger.CreateFlightChangeApplyDetail returnApplyDetail = new FlightChangeApplyPassenger.CreateFlightChangeApplyDetail();
                returnApplyDetail.setOldLegGuid(flightEndorseInfo.getLegs().get(flightEndorseInfo.getSelectNums().get(1)).getPK_Guid());
                returnApplyDetail.setNewLeg(setSegmentData(returnFlightParam, 3));
                flightChangeApplyDetails.add(applyDetail);
                flightChangeApplyDetails.add(returnApplyDetail);
                applyPassenger.setApplyDetails(flightChangeApplyDetails);
            } else {
                List<FlightChangeApplyPassenger.CreateFlightChangeApplyDetail> flightChangeApplyDetails = new ArrayList<>();
                FlightChangeApplyPassenger.CreateFlightChangeApplyDetail applyDetail = new FlightChangeApplyPassenger.CreateFlightChangeApplyDetail();
                applyDetail.setOldLegGuid(flightEndorseInfo.getLegs().get(flightEndorseInfo.getSelectNums().get(0)).getPK_Guid());
                applyDetail.setNewLeg(setSegmentData(goFlightParam, 2));
                flightChangeApplyDetails.add(applyDetail);
                applyPassenger.setApplyDetails(flightChangeApplyDetails);
            }
            flightChangeApplyPassengers.add(applyPassenger);
        }

        // sumPrice must run before the listeners below can fire, because they use the popup it
        // creates.
        sumPrice();
        rela_flight_orderPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss listener is set again on each click because sumPrice may have
                // replaced the popup since the last one. It restores full alpha however the popup
                // closes.
                flightEndorseExitPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                if (flightEndorseExitPop.isShowing()) {
                    flightEndorseExitPop.dismiss();
                } else {
                    AppUiUtils.hideKeyboard(rela_flight_orderPrice);
                    showPopOnView(flightEndorseExitPop, rela_flight_orderPrice);
                    backgroundAlpha(0.5f);
                    flightEndorseExitPop.setOutsideTouchable(true);
                }
            }
        });
        // The left price row behaves like the main one, and also anchors the popup through
        // rela_flight_orderPrice.
        rela_flight_orderPrice_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flightEndorseExitPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                if (flightEndorseExitPop.isShowing()) {
                    flightEndorseExitPop.dismiss();
                } else {
                    AppUiUtils.hideKeyboard(rela_flight_orderPrice);
                    showPopOnView(flightEndorseExitPop, rela_flight_orderPrice);
                    backgroundAlpha(0.5f);
                    flightEndorseExitPop.setOutsideTouchable(true);
                }
            }
        });
        // Submit checks, in order: contact name and phone are non-empty, the phone passes isDigits
        // or has 11 characters, and an approver is chosen when OUT_NEED_APPLY. Each failed check
        // shows a message and sends nothing.
        rela_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(tx_contact_apply.getText().toString())
                        && !StringUtils.isEmpty(tx_contact_phone_apply.getText().toString())) {
                    if (BigDecimalUtils.isDigits(tx_contact_phone_apply.getText().toString()) || tx_contact_phone_apply.getText().length() == 11) {
                        if (isOutLine == OUT_NEED_APPLY) {
                            if (StringUtils.isEmpty(applyId)) {
                                DialogUtils.showErrorMessage(FlightEndorseCommitActivity.this, "请选择审批人");
                                return;
                            }
                        }
                        List<String> approvers = new ArrayList<>();
                        if (isOutLine == OUT_NEED_APPLY) {
                            approvers.add(applyId);
                        }
                        Map<String, Object> param = new HashMap<>();
                        param.put("OrderGuid", flightEndorseInfo.getOrderId());
                        param.put("OrderID", flightEndorseInfo.getOrderNum());
                        param.put("ChangeReason", 1);
                        param.put("Approvers", approvers);
                        param.put("ContactGuid", "");
                        param.put("ContactName", tx_contact_apply.getText().toString());
                        param.put("ContactPhone", tx_contact_phone_apply.getText().toString());
                        // Copies each passenger's current insurance switch into the matching
                        // request passenger by guid, so toggles made after intFlightChangeInfo are
                        // included.
                        for (int i = 0; i < orderPersonListDtos.size(); i++) {
                            for (int j = 0; j < flightChangeApplyPassengers.size(); j++) {
                                if (orderPersonListDtos.get(i).getPK_Guid().equals(flightChangeApplyPassengers.get(j).getOrderPassengerGuid())) {
                                    flightChangeApplyPassengers.get(j).setIsBuyInsurance(orderPersonListDtos.get(i).getIsChooseInsure());
                                }
                            }
                        }
                        param.put("Passengers", flightChangeApplyPassengers);
                        final ProgressDialog progressDialog = new ProgressDialog(FlightEndorseCommitActivity.this);
                        progressDialog.setMessage("正在提交改签申请");
                        progressDialog.show();
                        // This request uses its own ProgressDialog rather than the shared loading
                        // dialog. Every outcome dismisses it before showing ChangeResultDialog
                        // with 1 on success or 2 on failure, plus whether approval was needed.
                        ApiClient.getInstance().execute(ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.COMMIT_ENDORSE), param), new HttpCallback() {
                            @Override
                            public void onFail(String code, String errorCode, String message) {
                                progressDialog.dismiss();
                                ChangeResultDialog.show(FlightEndorseCommitActivity.this, 2, 2, isOutLine == OUT_NEED_APPLY, message);
                            }

                            @Override
                            public void onNetFail(HttpCallException e) {
                                progressDialog.dismiss();
                                ChangeResultDialog.show(FlightEndorseCommitActivity.this, 2, 2, isOutLine == OUT_NEED_APPLY, "");
                            }

                            @Override
                            public void onSuccess(String data, String extra) {
                                progressDialog.dismiss();
                                ChangeResultDialog.show(FlightEndorseCommitActivity.this, 1, 2, isOutLine == OUT_NEED_APPLY);
                            }
                        });
                    } else {
                        DialogUtils.showErrorMessage(FlightEndorseCommitActivity.this, "请填写正确的联系方式");
                    }
                } else {
                    DialogUtils.showErrorMessage(FlightEndorseCommitActivity.this, "请填写联系人信息");
                }
            }
        });
    }

    /**
     * Maps a chosen flight to the request's new-segment data: cabin code, search cache key, flight
     * number, ticket price as text, price type and cabin price id. type becomes LegJourneyType;
     * intFlightChangeInfo passes 2 for the outbound param and 3 for the return param.
     */
    private FlightChangeApplyPassenger.CreateFlightChangeApplyDetail.FlightTicketBookingSegmentData setSegmentData(FlightParam flightParam, int type) {
        FlightChangeApplyPassenger.CreateFlightChangeApplyDetail.FlightTicketBookingSegmentData returnSegmentData = new FlightChangeApplyPassenger.CreateFlightChangeApplyDetail.FlightTicketBookingSegmentData();
        returnSegmentData.setCabinCode(flightParam.getFightCabinListBean().getCabinCode());
        returnSegmentData.setFlightSearchCacheKey(flightParam.getFlightListBean().getFlightSearchCacheKey());
        returnSegmentData.setFlightNumber(flightParam.getFlightListBean().getFlightNumber());
        returnSegmentData.setTicketPrice(flightParam.getFightCabinListBean().getFlightPriceBean().getTicketPrice() + "");
        returnSegmentData.setTicketPriceType(flightParam.getFightCabinListBean().getFlightPriceBean().getTicketPriceType());
        returnSegmentData.setCabinPriceId(flightParam.getFightCabinListBean().getFlightPriceBean().getCabinPriceId());
        returnSegmentData.setLegJourneyType(type);
        return returnSegmentData;
    }

    /**
     * Shows the popup at the bottom of the window that v belongs to.
     */
    private void showPopOnView(PopupWindow pop, View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

}
