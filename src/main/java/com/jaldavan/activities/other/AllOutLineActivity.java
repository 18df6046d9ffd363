/*
 * Shows the travel-policy violation screen for a flight order with one or two segments, lets the
 * user pick between the originally chosen fare and a cheapest alternative, collects a reason and
 * approvers, then submits the order. onCreate reads a JSON array of per-segment check results from
 * the intent and calls initData once per segment (type 2 for the outbound trip, type 3 for the
 * return trip). initData fills the views, writes misdeed types into the Approver objects and wires
 * the radio and reason listeners. onActivityResult stores the chosen reasons and approvers, and
 * the submit button validates before calling commit. commit reads the view visibilities and the
 * current flight fields to build the request in the shared FlightOrderActivity.CommitMap, then
 * posts it and routes the user by the response.
 */
package com.jaldavan.activities.other;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.activities.fly.FlightPayActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.ticketdialog.TicketDialogs;
import com.jaldavan.entity.Approver;
import com.jaldavan.entity.FlightCabinListBean;
import com.jaldavan.entity.FlightCabinPriceBean;
import com.jaldavan.entity.FlightListBean;
import com.jaldavan.entity.FlightParam;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.entity.business.BusinessFlight;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.flight.FlightCard;
import com.jaldavan.utils.flight.ApplyPersonPanel;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.OrderJsonUtils;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.widget.HintDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.util.FJLogUtil;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in view visibility and a few fields that initData writes and commit later
 * reads, so the Approver objects must exist before initData runs.
 */
public class AllOutLineActivity extends BasicActivity {

    /**
     * Its click handler checks reasons, approvers and duplicate approvers before calling
     * commit(0).
     */
    @ViewInject(R.id.button_commit)
    Button button_commit;

    //返回键
    @ViewInject(R.id.tx_exit)
    TextView tx_exit;


    //往程
    @ViewInject(R.id.radiogroup_select_trip)//往程差,最低,对比
    RadioGroup radiogroup_select_trip;
    @ViewInject(R.id.tx_outline_introduce)
    TextView tx_outline_introduce;//往程的原因描述
    @ViewInject(R.id.rela_outline_reason)//往程 申请的原因布局
    RelativeLayout rela_outline_reason;
    @ViewInject(R.id.tx_outline_reason)//往程的申请原因显示框
    TextView tx_outline_reason;
    /**
     * Container that a FlightCard binds into: the cheapest alternative when a comparison exists,
     * otherwise the original flight.
     */
    @ViewInject(R.id.go_trip_min)
    View go_trip_min;

    /**
     * The return-trip views mirror the outbound ones and are passed to initData as the same
     * parameters, with type 3.
     */
    @ViewInject(R.id.radiogroup_select_trip_return)//回程差,最低,对比
    RadioGroup radiogroup_select_trip_return;
    @ViewInject(R.id.tx_outline_introduce_return)
    TextView tx_outline_introduce_return;//回程的原因描述
    @ViewInject(R.id.rela_outline_reason_return)//回程申请的原因布局
    RelativeLayout rela_outline_reason_return;
    @ViewInject(R.id.tx_outline_reason_return)//回程的申请原因显示框
    TextView tx_outline_reason_return;
    @ViewInject(R.id.return_trip_min)
    View return_trip_min;

    /**
     * Its visibility records whether approvers are needed; the submit check and commit both read
     * it to decide whether to require and send approvers.
     */
    @ViewInject(R.id.view_outline_person)//审批人区域
    View view_outline_person;

    /**
     * Element 0 is the outbound check result and element 1 the return one, read only in onCreate.
     */
    JSONArray jsonArray = null;

    /**
     * Holds the approver list shown in view_outline_person; it starts empty and onActivityResult
     * replaces or appends entries.
     */
    ApplyPersonPanel outLineUtil;
    /**
     * initData's radio listener sets it to false for the original fare and to true for the
     * cheapest.
     */
    private boolean isViolation = true;//判断用户当时选择的是最低还是差价
    /**
     * Becomes true once any segment needs approval: no cheapest comparison, a blocked cheapest
     * fare, or a cheapest fare that also violates. The return segment's initData reads it so that
     * an outbound violation keeps the approver area visible.
     */
    private boolean haveError = false;

    /**
     * Starts as Constant.flight_depart_param; initData replaces it with the cheapest fare and the
     * radio listener swaps it back and forth. commit sends whatever it holds at submit time.
     */
    private FlightParam defaultGoFlight;
    /**
     * Same role as defaultGoFlight for the return trip; it stays null on one-way trips.
     */
    private FlightParam defaultReturnFlight;

    /**
     * initData hides this when the outbound segment has no violation; commit then sends no
     * approval record for it.
     */
    @ViewInject(R.id.layout_go_info)
    LinearLayout layout_go_info;
    @ViewInject(R.id.layout_return_info)
    LinearLayout layout_return_info;

    /**
     * Intent key for the passenger list read in onCreate.
     */
    public static final String PASSENGER_LIST = "PASSENGER_LIST";
    private ArrayList<FlightTransPeopleBean> passengerList;

    /**
     * goApprover carries the original fare's misdeed types and goMinApprover the cheapest fare's;
     * onActivityResult gives both the same reason, so switching the radio keeps the reason.
     */
    Approver goApprover;// 往程原行程的审批信息
    Approver goMinApprover;//最低
    /**
     * Chosen anew by each commit call; null means the segment needs no approval, and onSuccess
     * reads it to pick the next screen.
     */
    Approver approverCommit;//实际提交的
    Approver returnApprover;
    Approver returnMinApprover;
    Approver returnApproverCommit;
    /**
     * Request codes for the reason picker; initData passes them to startActivityForResult and
     * onActivityResult branches on them.
     */
    public static int GO_REASON_REQUEST = 33;
    public static int RETURN_REASON_REQUEST = 34;

    /**
     * 提交订单
     *
     * @param isHaveApprover 提交的 IsOverBook 值，确认违规预订后重新提交时为1
     */
    public void commit(int isHaveApprover) {
        // These two lists run in parallel with records: index 0 is the outbound segment and index
        // 1 the return one.
        List<FlightCabinListBean> firstListBeans = new ArrayList<>();
        List<FlightListBean> secondListBeans = new ArrayList<>();
        List<Approver> records = new ArrayList<>();  //每段行程提交的审批信息，往返时第一个是去程，第二个是返程

        // Uses defaultGoFlight, so the fare the radio selects at this moment is what gets booked.
        firstListBeans.add(defaultGoFlight.getFightCabinListBean());
        secondListBeans.add(defaultGoFlight.getFlightListBean());
        if (Constant.has_return) {
            firstListBeans.add(defaultReturnFlight.getFightCabinListBean());
            secondListBeans.add(defaultReturnFlight.getFlightListBean());
        }

        //根据往程的选择确定提交的审批信息
        if (layout_go_info.getVisibility() != View.GONE) {//往程的审批
            // A hidden radio group means initData found no cheapest comparison, or found the
            // cheapest fare blocked, so the original fare's approver is sent.
            if (radiogroup_select_trip.getVisibility() == View.GONE) {//往程没有差额对比的区域 那么一定是违规的
                approverCommit = goApprover;
            } else {
                if (radiogroup_select_trip.getCheckedRadioButtonId() == R.id.radiobutton_go_trip_before) {//选择了按原行程出行
                    approverCommit = goApprover;
                } else {//选择了最低差价，如果没有违规，则不需要审批
                    // Example: the cheapest option is picked and goMinApprover has empty misdeed
                    // types, so approverCommit is null and the segment goes in without approval.
                    if (StringUtils.isEmpty(goMinApprover.getMisdeedsTypes())) {//机票最低差价没有违规行为
                        approverCommit = null;
                    } else {
                        approverCommit = goMinApprover;
                    }
                }
            }
        } else {
            // initData hides the layout only when the segment had no misdeed types, so no approval
            // is needed.
            approverCommit = null;
        }
        // A null record is still added, so records stays aligned by index with the flight lists.
        records.add(approverCommit);


        // Same selection as the outbound segment, using the return-trip views and approvers.
        if (Constant.has_return) {//有返程时，确定返程提交的审批信息
            if (layout_return_info.getVisibility() != View.GONE) {//返程的审批
                if (radiogroup_select_trip_return.getVisibility() == View.GONE) {//返程没有差额对比的区域 那么一定是违规的
                    returnApproverCommit = returnApprover;
                } else {
                    if (radiogroup_select_trip_return.getCheckedRadioButtonId() == R.id.radiobutton_return_trip_before) {//选择了按原行程出行
                        returnApproverCommit = returnApprover;
                    } else {//选择了最低差价，如果没有违规，则不需要审批
                        if (StringUtils.isEmpty(returnMinApprover.getMisdeedsTypes())) {//机票最低差价没有违规行为
                            returnApproverCommit = null;
                        } else {
                            returnApproverCommit = returnMinApprover;
                        }
                    }
                }
            } else {//返程没有审批
                returnApproverCommit = null;
            }
            records.add(returnApproverCommit);
        }


        // Closes the order page; any exception is swallowed, including one from a null instance,
        // so the submit still goes ahead.
        try {
            FlightOrderActivity.instance.finish();//关闭订单页面
        } catch (Exception e) {
        }

        // The map is shared through FlightOrderActivity, so the segment JSON is added to the
        // fields that page already put there.
        FlightOrderActivity.CommitMap.put("FlightSegList", OrderJsonUtils.buildCabinJson(firstListBeans, secondListBeans, records));

        //非审批预订，且显示审批人时加入审批人
        if (!getIntent().getBooleanExtra(OutLineActivity.IS_BOOK_APPROVAL, false)
                && view_outline_person.getVisibility() == View.VISIBLE) {//非审批，并且是有审批人的
            FlightOrderActivity.CommitMap.put("FlightApprovers", OrderJsonUtils.buildApproverListJson(goApprover, outLineUtil.getPersons()));
        }
        // 0 on the first submit; the code "3" confirm dialog in onFail calls commit(1) to resubmit
        // with 1.
        FlightOrderActivity.CommitMap.put("IsOverBook", isHaveApprover);

        proDialog = new ProgressDialog(this);
        proDialog.setMessage("正在提交数据");
        proDialog.show();
        // commit(1) rebuilds everything from the current views and fields, so a change the user
        // made before confirming is included in the resubmit.
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl("flight_submit_order"), FlightOrderActivity.CommitMap, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String json, int what) {
                // Branches are tried in order: training flow, approval booking, order needing
                // approval, and otherwise payment.
                try {
                    proDialog.dismiss();
                    //training
                    if (getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false)) {//关闭当前页面,同时跳转到新建页面
                        Intent it = new Intent();
                        JSONObject object = new JSONObject(json);
                        // The training flow uses only PriceSum and PK_Guid from the response, plus
                        // the outbound reason when an approver was sent.
                        float price = (float) object.getDouble("PriceSum");
                        BusinessFlight businessFlight = new BusinessFlight();
                        if (getIntent().hasExtra("coupon"))
                            businessFlight.setCouponPrice(getIntent().getStringExtra("coupon"));
                        businessFlight.setResultId(object.getString("PK_Guid"));
                        businessFlight.setFlightParam(Constant.flight_depart_param);
                        businessFlight.setPrice(price);
                        // Only the outbound approver's custom reason is carried over;
                        // returnApproverCommit is not read here.
                        if (approverCommit != null) {
                            businessFlight.setReason(approverCommit.getCustomViolationReason());
                        }

                        it.putExtra("flightInfo", businessFlight);
                        it.putExtra("type", "fly");
                        it.setClass(AllOutLineActivity.this, BusinessInputActivity.class);
                        startActivity(it);
                        finish();
                        return;//直接完成
                    }

                    if (getIntent().getBooleanExtra(OutLineActivity.IS_BOOK_APPROVAL, false)) {//审批预订,直接跳转
                        Intent it = new Intent(AllOutLineActivity.this, MainTabFrame.class);
                        startActivity(it);
                        Toast.makeText(AllOutLineActivity.this, "订单已提交审核", Toast.LENGTH_LONG).show();
                        finish();
                        return;//直接完成
                    }

                    // If either segment sent an approver, the order waits for review and the user
                    // goes back to the main tab; otherwise the order can be paid at once.
                    if (approverCommit != null || returnApproverCommit != null) {// 需要审批
                        Intent it = new Intent(AllOutLineActivity.this, MainTabFrame.class);
                        startActivity(it);
                        Toast.makeText(AllOutLineActivity.this, "订单已提交审核", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        // OrderID, PriceSum and PNR are required here, and a missing key throws a
                        // JSONException into the catch below.
                        JSONObject object = new JSONObject(json);
                        String orderID = object.getString("OrderID");
                        float price = (float) object.getDouble("PriceSum");
                        String pnr = object.getString("PNR");
                        Intent it = new Intent(AllOutLineActivity.this, FlightPayActivity.class);
                        it.putExtra("orderID", orderID);
                        // The price is passed as a string, built by concatenating the float with
                        // an empty string.
                        it.putExtra("price", "" + price);
                        it.putExtra("pnr", pnr);
                        startActivity(it);
                        finish();
                    }

                } catch (Exception e) {
                    // A parse or navigation failure is only printed: the dialog is already
                    // dismissed and the user stays on this screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String returnCode, String returnInfo, String returnMsg) {
                // The dialog may already be gone, so it is dismissed only while showing.
                if(proDialog != null && proDialog.isShowing()){
                    proDialog.dismiss();
                }
                // Code "3" asks the user to confirm; OK resubmits via commit(1) and Cancel does
                // nothing.
                if("3".equals(returnCode)){
                    HintDialog dialog= new HintDialog(AllOutLineActivity.this, new HintDialog.InClickListener() {
                        @Override
                        public void okOnClickListener(EditText mEditText) {
                            commit(1);
                        }

                        @Override
                        public void cancelOnClickListener() {

                        }
                    });
                    dialog.setMsg(returnMsg);
                    dialog.show();
                }else if("FL017".equals(returnCode)){
                    // Error codes FL017 and FL103 each open their own ticket dialog; FL103 passes
                    // true when the trip is one-way.
                    TicketDialogs.showRequeryDialog(AllOutLineActivity.this,returnMsg);
                } else if ("FL103".equals(returnCode)) {
                    TicketDialogs.showResultDialog(AllOutLineActivity.this, returnMsg, !Constant.has_return);
                } else {
                    // Any other failure code shows the server's message text.
                    DialogUtils.showErrorMessage(AllOutLineActivity.this, returnMsg);
                }
            }

            @Override
            public void onFailVolleyError(String msg) {
                // Network-level failures only show a short toast with the message.
                if(proDialog != null && proDialog.isShowing()){
                    proDialog.dismiss();
                }
                Toast.makeText(AllOutLineActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 初始化一段行程的违规信息，有最低价对比时返回最低价的航班参数，否则返回null
     */
    public FlightParam initData(String json, TextView tx_outline_introduce, View go_trip_min, FlightParam defaultFlightParam, final RadioGroup rBRight, final int leftId, final int rightId, final RelativeLayout rela_outline_reason, final int RequestCode, final int type) {
        // Returns the cheapest fare's FlightParam only on the full comparison path; every other
        // path, and any JSON error, returns null. onCreate ignores the return value, because the
        // method writes its results into fields and views.
        JSONObject object = null;
        try {
            object = new JSONObject(json);

            // Example: an empty CurrentMisdeedsTypes for type 2 hides layout_go_info, so commit
            // sends a null record for the outbound segment.
            String expression = object.getString("CurrentMisdeedsTypes");
            if (StringUtils.isNotEmpty(expression)) {//存在政策问题
            } else {
                if (type == 2) {
                    layout_go_info.setVisibility(View.GONE);
                } else if (type == 3) {
                    layout_return_info.setVisibility(View.GONE);
                }
                go_trip_min.setVisibility(View.GONE);
                tx_outline_introduce.setVisibility(View.GONE);
                return null;
            }

            // The tip text feeds the header and, in the listeners below, the tag passed to the
            // reason picker for the original fare.
            final String currentTagErrMsg = object.getString("CurrentMisdeedsTips");
            tx_outline_introduce.setText("您违反了" + currentTagErrMsg);
            // At this point expression is known to be non-empty, since the empty case has already
            // returned.
            if (type == 2) {
                goApprover.setMisdeedsTypes(expression);
            } else if (type == 3) {
                returnApprover.setMisdeedsTypes(expression);
            }
            final String currentStatus;
            final String minExpression;
            final String minTagErrMsg;
            // Branches on whether the type string contains the character 1; without it only the
            // original flight is shown and the user cannot switch.
            if (!expression.contains("1")) {//没有最低价对比
                FlightCard panel = new FlightCard(go_trip_min, this);
                panel.bindFlight(defaultFlightParam, type);
                // Hiding the radio group is the signal commit uses to send the original fare's
                // approver for this segment.
                rBRight.setVisibility(View.GONE);
                haveError = true;
                // The picker gets the current tips as its tag and returns through RequestCode into
                // onActivityResult.
                rela_outline_reason.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = currentTagErrMsg;
                        Intent it = new Intent(AllOutLineActivity.this, OutLineActivity.class);
                        it.putExtra("tag", tag);
                        it.putExtra("type", OutLineActivity.ONLY_REASON);
                        startActivityForResult(it, RequestCode);
                    }
                });
                return null;
            } else {
                rBRight.setVisibility(View.VISIBLE);
                // WorkCoinTip in CurrentBookingData is optional and stays null when absent.
                JSONObject priceJson = object.getJSONObject("CurrentBookingData");
                String workCoinTip = null;
                if (priceJson.has("WorkCoinTip")) {
                    workCoinTip = priceJson.getString("WorkCoinTip");
                }
                String minStatus = object.getString("MinPriceValidateResultStatus");
                currentStatus = object.getString("CurrentValidateResultStatus");
                minTagErrMsg = object.getString("MinPriceMisdeedsTips");
                // When the cheapest fare is also blocked, an error is shown, the radio group is
                // hidden so the original fare's approver is used, and null is returned.
                if (minStatus.equals("2")) {//最低价航班也不允许预订
                    DialogUtils.showErrorMessage(AllOutLineActivity.this, "您违反了" + minTagErrMsg + "政策,不可预订");
                    rBRight.setVisibility(View.GONE);
                    haveError = true;
                    return null;
                }
                // MinPriceBookingData is read as a string holding JSON and is parsed again just
                // below.
                String minPriceJson = object.getString("MinPriceBookingData");
                minExpression = object.getString("MinPriceMisdeedsTypes");

                // The cheapest fare's misdeed types go into the Min approver, which commit sends
                // when the user picks the cheapest option.
                if (type == 2) {
                    goMinApprover.setMisdeedsTypes(minExpression);
                } else if (type == 3) {
                    returnMinApprover.setMisdeedsTypes(minExpression);
                }

                JSONObject mealJson = new JSONObject(minPriceJson);
                //判断当前的票是否有餐食
                String workCoinsDiff = null;

                // HaveMeal is rewritten from an int (1 or other) to a boolean before Gson parsing.
                // Any exception here, such as a missing key, is ignored and leaves workCoinsDiff
                // null.
                try {
                    if (mealJson.getInt("HaveMeal") == 1) {
                        mealJson.put("HaveMeal", true);
                    } else {
                        mealJson.put("HaveMeal", false);
                    }

                    workCoinsDiff = mealJson.getString("WorkCoinReward");
                } catch (Exception e) {

                }
                //FlightListBean,FlightCabinListBean,PriceBean
                try {

                    // The same JSON is parsed into three beans and joined into one FlightParam:
                    // Price is set from FacePrice, NormalDiscount from SailDiscount, and the
                    // company name from FlightCompanyName.
                    FlightListBean flightListBean = new Gson().fromJson(mealJson.toString(), FlightListBean.class);
                    FlightCabinListBean flightCabinListBean = new Gson().fromJson(mealJson.toString(), FlightCabinListBean.class);
                    FlightCabinPriceBean flightCabinPriceBean = new Gson().fromJson(mealJson.toString(), FlightCabinPriceBean.class);
                    flightCabinPriceBean.setNormalDiscount(flightCabinPriceBean.getSailDiscount());
                    flightCabinListBean.setFlightPriceBean(flightCabinPriceBean);
                    flightCabinListBean.getFlightPriceBean().setPrice(flightCabinListBean.getFlightPriceBean().getFacePrice());
                    flightListBean.setCompanyName(flightListBean.getFlightCompanyName());
                    FlightParam minParam = new FlightParam();
                    minParam.setFightCabinListBean(flightCabinListBean);
                    minParam.setFlightListBean(flightListBean);
                    FlightCard iflightCard = new FlightCard(go_trip_min, this);
                    iflightCard.setWorkCoinLabel(workCoinsDiff);
                    iflightCard.setWorkCoinTip(workCoinTip);
                    // The difference shown is BigDecimalUtils.subtract2 on the original ticket
                    // price then the cheapest ticket price, parsed as a double.
                    iflightCard.bindFlightDetail(minParam,
                            "" + mealJson.getString("TicketPrice"),
                            Double.parseDouble(BigDecimalUtils.subtract2(
                                    "" + defaultFlightParam.getFightCabinListBean().getFlightPriceBean().getTicketPrice(),
                                    "" + mealJson.getDouble("TicketPrice"))),
                            type);
                    // The segment switches to the cheapest fare before any radio change, so commit
                    // sends it unless the user later picks the original.
                    if (type == 2) {
                        defaultGoFlight = minParam;
                    } else if (type == 3) {
                        defaultReturnFlight = minParam;
                    }

                    // Example: the outbound fare violates and its cheapest fare does not; when the
                    // return segment runs, haveError is already true from the outbound one, so the
                    // approver area stays visible.
                    if (StringUtils.isEmpty(minExpression)) {//机票最低差价没有违规行为
                        //之前的行程也没有违规时不需要审批人
                        if (!haveError) {
                            view_outline_person.setVisibility(View.GONE);
                        }
                        rela_outline_reason.setVisibility(View.GONE);
                    } else {
                        haveError = true;//如果有一个出错，则必定有审批人
                        rela_outline_reason.setVisibility(View.VISIBLE);
                        view_outline_person.setVisibility(View.VISIBLE);
                    }

                    final FlightParam minFlightParam = minParam;

                    // leftId is the original-fare button and rightId the cheapest-fare button;
                    // each change swaps the segment's flight field and reshows the reason and
                    // approver areas.
                    rBRight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            if (leftId == checkedId) {//原票
                                isViolation = false;

                                if (type == 2) {
                                    defaultGoFlight = defaultFlightParam;
                                } else if (type == 3) {
                                    defaultReturnFlight = defaultFlightParam;
                                }
                                //不能出差,
                                if (currentStatus.equals("2")) {
                                    DialogUtils.showErrorMessage(AllOutLineActivity.this, "该航班不允许违规预订");
                                    RadioButton rb = (RadioButton) findViewById(rightId);
                                    rb.setChecked(true);
                                } else {
                                    if (StringUtils.isNotEmpty(expression)) {
                                        rela_outline_reason.setVisibility(View.VISIBLE);
                                        // Approval booking hides the approver area, the training
                                        // flow leaves it as it is, and normal booking shows it.
                                        if (
                                                getIntent().getBooleanExtra(OutLineActivity.IS_BOOK_APPROVAL, false)) {
                                            view_outline_person.setVisibility(View.GONE);//审批那边的不需要审批人
                                        } else if (getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false)) {
                                            //training
                                        } else {
                                            view_outline_person.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        rela_outline_reason.setVisibility(View.GONE);
                                        view_outline_person.setVisibility(View.GONE);
                                    }
                                }
                            } else {//最低

                                isViolation = true;
                                if (type == 2) {
                                    defaultGoFlight = minFlightParam;
                                } else if (type == 3) {
                                    defaultReturnFlight = minFlightParam;
                                }
                                // The cheapest fare needs a reason only when its own misdeed types
                                // are non-empty.
                                if (StringUtils.isNotEmpty(minExpression)) {
                                    rela_outline_reason.setVisibility(View.VISIBLE);
                                    //如果是审批预订
                                    if (getIntent().getBooleanExtra(OutLineActivity.IS_BOOK_APPROVAL, false)) {
                                        view_outline_person.setVisibility(View.GONE);//审批那边的不需要审批人
                                    } else if (getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false)) {
                                        //training
                                    } else
                                        view_outline_person.setVisibility(View.VISIBLE);

                                } else {
                                    rela_outline_reason.setVisibility(View.GONE);
                                    //往返程时，两段都不需要选择原因才隐藏审批人
                                    if (Constant.has_return) {
                                        // Reads the activity's two reason layouts rather than the
                                        // parameter, so on a round trip the approver area hides
                                        // only when neither segment still needs a reason.
                                        if (AllOutLineActivity.this.rela_outline_reason.getVisibility() == View.GONE && AllOutLineActivity.this.rela_outline_reason_return.getVisibility() == View.GONE) {//两段都无需原因
                                            view_outline_person.setVisibility(View.GONE);
                                        }
                                    } else {//单程
                                        view_outline_person.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });


                    // Replaces the listener set earlier and picks the tag from the button checked
                    // at click time: the original tips for leftId, otherwise the cheapest tips.
                    rela_outline_reason.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            String tag = null;
                            //按原来的--》原来的原因
                            //按最低的--》最低的原因

                            if (rBRight.getCheckedRadioButtonId() == leftId) {//左边是原来的原因,右边是最低差价的原因
                                tag = currentTagErrMsg;
                            } else {
                                tag = minTagErrMsg;
                            }
                            Intent it = new Intent(AllOutLineActivity.this, OutLineActivity.class);
                            it.putExtra("tag", tag);
                            it.putExtra("type", OutLineActivity.ONLY_REASON);
                            startActivityForResult(it, RequestCode);
                        }
                    });
                    // Reached only after all three beans parsed and the listeners were wired.
                    return minFlightParam;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            // A malformed check result leaves the views as they were and returns null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The same reason is copied to both the original and the cheapest approver, so commit
        // finds it whichever one it sends; the label shows the custom reason.
        if (requestCode == GO_REASON_REQUEST && resultCode == RESULT_OK) {
            Approver goPerson = (Approver) data.getSerializableExtra("approver");
            goApprover.setCustomViolationReason(goPerson.getCustomViolationReason());
            goApprover.setViolationReason(goPerson.getViolationReason());

            goMinApprover.setCustomViolationReason(goPerson.getCustomViolationReason());
            goMinApprover.setViolationReason(goPerson.getViolationReason());

            tx_outline_reason.setText(goApprover.getCustomViolationReason());
        } else if (requestCode == RETURN_REASON_REQUEST && resultCode == RESULT_OK) {
            Approver returnPerson = (Approver) data.getSerializableExtra("approver");
            returnApprover.setCustomViolationReason(returnPerson.getCustomViolationReason());
            returnApprover.setViolationReason(returnPerson.getViolationReason());

            returnMinApprover.setCustomViolationReason(returnPerson.getCustomViolationReason());
            returnMinApprover.setViolationReason(returnPerson.getViolationReason());

            tx_outline_reason_return.setText(returnApprover.getCustomViolationReason());
        } else if (requestCode == ApplyPersonPanel.REQUEST_CHOOSE_PERSON && resultCode == RESULT_OK) {//选择审批人返回
            if (data.hasExtra("person")) {
                PersonModal person = (PersonModal) data.getSerializableExtra("person");
                FJLogUtil.error(person.getPK_Guid());
                FJLogUtil.error(person.getUserName());
                //替换之前的或新增
                int clickIndex = data.getIntExtra("click", -1);
                if (clickIndex >= 0 && clickIndex < outLineUtil.getPersons().size()) {
                    if (outLineUtil != null) {
                        outLineUtil.getPersons().set(clickIndex, person);
                        outLineUtil.refreshPersons();
                    }
                } else {
                    if (outLineUtil != null) {
                        outLineUtil.getPersons().add(person);
                        outLineUtil.refreshPersons();
                    }
                }

            }
            // super is only called in the approver branch; reason results are handled entirely
            // above.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_line_all);
        ViewUtils.inject(this);

        // The "json" extra must be a JSON array with one check result per segment; a parse failure
        // is printed and leaves the screen unfilled.
        String json = getIntent().getStringExtra("json");
        passengerList = (ArrayList<FlightTransPeopleBean>) getIntent().getSerializableExtra(PASSENGER_LIST);
        jsonArray = null;
        // The flight fields start from the globally stored selections and are then replaced by
        // initData and the radio listeners.
        defaultGoFlight = Constant.flight_depart_param;
        if (Constant.has_return) {
            defaultReturnFlight = Constant.flight_return_param;
        } else {
            layout_return_info.setVisibility(View.GONE);
        }
        // The panel starts with an empty list and draws its approver rows inside
        // view_outline_person.
        outLineUtil = new ApplyPersonPanel(AllOutLineActivity.this, new ArrayList<PersonModal>(), view_outline_person);

        // These must exist before initData runs, because it writes misdeed types into them.
        goApprover = new Approver();
        goMinApprover = new Approver();
        approverCommit = new Approver();
        returnApprover = new Approver();
        returnMinApprover = new Approver();
        returnApproverCommit = new Approver();

        tx_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Approval booking and the training flow never ask for approvers, so the area is hidden
        // before initData can show it.
        if (getIntent().getBooleanExtra(OutLineActivity.IS_BOOK_APPROVAL, false) ||
                getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false)) {
            view_outline_person.setVisibility(View.GONE);
        }

        try {
            jsonArray = new JSONArray(json);
            if (!Constant.has_return) {//单程
                layout_return_info.setVisibility(View.GONE);
                // On a one-way trip this stays null and commit never reassigns it, since it only
                // handles the return segment when has_return is set.
                returnApproverCommit = null;
                //一段记录
                initData(jsonArray.getJSONObject(0).toString(),
                        tx_outline_introduce,
                        go_trip_min,
                        Constant.flight_depart_param,
                        radiogroup_select_trip,
                        R.id.radiobutton_go_trip_before,
                        R.id.radiobutton_go_trip_min,
                        rela_outline_reason,
                        GO_REASON_REQUEST, 2);
            } else {//往返程
                layout_return_info.setVisibility(View.VISIBLE);
                //两段记录
                initData(jsonArray.getJSONObject(0).toString(),
                        tx_outline_introduce,
                        go_trip_min,
                        Constant.flight_depart_param,
                        radiogroup_select_trip,
                        R.id.radiobutton_go_trip_before,
                        R.id.radiobutton_go_trip_min,
                        rela_outline_reason,
                        GO_REASON_REQUEST, 2);


                // The return segment is set up after the outbound one so that it sees the
                // haveError value from the outbound segment.
                initData(jsonArray.getJSONObject(1).toString(),
                        tx_outline_introduce_return,
                        return_trip_min,
                        Constant.flight_return_param,
                        radiogroup_select_trip_return,
                        R.id.radiobutton_return_trip_before,
                        R.id.radiobutton_return_trip_min,
                        rela_outline_reason_return,
                        RETURN_REASON_REQUEST, 3);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        //---------------------------提交按钮--------------------------------
        button_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: the outbound reason, then the return reason, then whether
                // approvers are picked, then duplicates; the first failure shows an error and
                // stops.
                if (rela_outline_reason.getVisibility() == View.VISIBLE || rela_outline_reason_return.getVisibility() == View.VISIBLE) { // 有需要选择原因的行程
                    // A reason is required only when both the segment layout and its reason layout
                    // are visible and no ViolationReason has been returned yet.
                    if (StringUtils.isEmpty(goApprover.getViolationReason()) && rela_outline_reason.getVisibility() == View.VISIBLE && layout_go_info.getVisibility() == View.VISIBLE) {
                        DialogUtils.showErrorMessage(AllOutLineActivity.this, "请选择原因");
                    } else if (StringUtils.isEmpty(returnApprover.getViolationReason()) && rela_outline_reason_return.getVisibility() == View.VISIBLE && layout_return_info.getVisibility() == View.VISIBLE) {
                        DialogUtils.showErrorMessage(AllOutLineActivity.this, "请选择原因");
                    } else {// 提交审批
                        // Approvers are required only when the approver area is visible.
                        if (view_outline_person.getVisibility() == View.VISIBLE && outLineUtil.getPersons().isEmpty()) {//有审批人区域但未选择
                            DialogUtils.showErrorMessage(AllOutLineActivity.this, "请选择审批人");
                        } else {
                            List<String> persons = new ArrayList<>();
                            boolean rep = false;
                            // Duplicates are found by PK_Guid: two picked persons with the same
                            // guid set rep and block the submit.
                            for (PersonModal person : outLineUtil.getPersons()) {
                                if (persons.contains(person.getPK_Guid())) {
                                    rep = true;
                                    break;
                                } else {
                                    persons.add(person.getPK_Guid());
                                }
                            }
                            if(rep){
                                DialogUtils.showErrorMessage(AllOutLineActivity.this, "不能选择重复审批人");
                            }else{//没有重复
                                commit(0);
                            }
                        }
                    }
                } else {//均不需要选择原因
                    // With no reason needed on either segment, the order is submitted without
                    // checking approvers.
                    commit(0);
                }
            }
        });
    }
}
