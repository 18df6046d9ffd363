/*
 * Shows one refund or change application for a flight order and lets an approver pass, reject or
 * forward it. The intent's type extra picks the branch: 1 loads refund details and any other value
 * loads change details. Each branch sends a request keyed by the intent's id extra, parses the
 * JSON reply with Gson, and fills the trip and passenger lists, the reason row and the fee row. It
 * then builds the fee popup opened from the price row and finally shows or hides the approval
 * buttons. Passing or rejecting posts the decision and reloads; forwarding opens another screen
 * and reloads when it returns RESULT_OK.
 */
package com.jaldavan.activities.fly;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessTurnNextActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.order.flyorder.ChangeInfo;
import com.jaldavan.activities.order.flyorder.FlightEndorseExitPopNew;
import com.jaldavan.activities.order.flyorder.FlightOrderExitPopNew;
import com.jaldavan.adapters.flight.FlightChangeApplyAdapter2;
import com.jaldavan.adapters.flight.FlightEndorseApplyAdapter;
import com.jaldavan.entity.flight.FlightChangeInfo;
import com.jaldavan.entity.flight.FlightExitInfo;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.AppUiUtils;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.widget.EditHintDialog;
import com.jaldavan.widget.HintDialog;
import com.jaldavan.widget.NoScrollListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on BasicActivity or its supertypes for initActionBarView, misView, setTitleText and the
 * proDialog field used below.
 */
public class FlightExitChangeOrderApplyDetailActivity extends BasicActivity {

    /**
     * The approver's user ID. It is sent with each decision and to the forwarding screen, and
     * comes from the userId extra or else the global Constant.userID.
     */
    private String userId;

    /**
     * The views below are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @Bind(R.id.btn_back)
    RelativeLayout back;

    @Bind(R.id.ticket_query_company)
    TextView ticketQueryCompany;

    @Bind(R.id.tx_text_style)
    TextView txTextStyle;

    @Bind(R.id.tx_left_title)
    TextView txLeftTitle;

    @Bind(R.id.img_title)
    ImageView imgTitle;

    @Bind(R.id.tx_right_title)
    TextView txRightTitle;

    @Bind(R.id.linear_title)
    LinearLayout linearTitle;

    @Bind(R.id.iv_tel)
    ImageView ivTel;

    @Bind(R.id.mainpage_btn)
    ImageView mainpageBtn;

    @Bind(R.id.sharepage_btn)
    ImageView sharepageBtn;

    @Bind(R.id.search_list_btn)
    ImageView searchListBtn;

    @Bind(R.id.refresh_list_btn)
    ImageView refreshListBtn;

    @Bind(R.id.right_tv)
    TextView rightTv;


    @Bind(R.id.rela_include_title)
    RelativeLayout relaIncludeTitle;

    /**
     * The trip-leg list; its adapter is FlightEndorseApplyAdapter on the refund branch and
     * FlightChangeApplyAdapter2 on the change branch.
     */
    @Bind(R.id.list_trip_info)
    NoScrollListView listTripInfo;

    @Bind(R.id.list_person_info)
    NoScrollListView listPersonInfo;

    @Bind(R.id.tx_endirse_reason_apply_icon)
    TextView txEndirseReasonApplyIcon;

    @Bind(R.id.tx_endirse_reason_apply)
    TextView txEndirseReasonApply;

    @Bind(R.id.rela_outline_apply)
    RelativeLayout relaOutlineApply;

    @Bind(R.id.tx_endirse_price_apply_icon)
    TextView txEndirsePriceApplyIcon;

    @Bind(R.id.tx_endirse_price_apply)
    TextView txEndirsePriceApply;

    @Bind(R.id.tx_endirse_price_apply_intro)
    TextView txEndirsePriceApplyIntro;

    @Bind(R.id.rela_price_apply)
    RelativeLayout relaPriceApply;

    /**
     * Holds the three approval buttons. It is visible only when initApply receives status 1
     * together with a pending approval.
     */
    @Bind(R.id.layout_business_action)
    LinearLayout layoutBusinessAction;
    @Bind(R.id.button_business_refuse)
    Button buttonBusinessRefuse;

    @Bind(R.id.button_business_pass)
    Button buttonBusinessPass;
    @Bind(R.id.line_button_next)
    View lineButtonNext;
    @Bind(R.id.button_business_pass_to_next)
    Button buttonBusinessPassToNext;

    /**
     * Request code for the forwarding screen; onActivityResult reloads only for this code.
     */
    public static final int TURN_TO_NEXT = 0x2123;
    /**
     * PASS_ORDER and REFUSE_ORDER are sent as ApplyOrderApprovalStatus, and both make
     * showOperationMsg use the dialog with a text field.
     */
    public static final int PASS_ORDER = 0x2;
    public static final int REFUSE_ORDER = 0x4;
    @Bind(R.id.tx_exit_change_passengers_lable)
    TextView tx_exit_change_passengers_lable;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other request code, or a result other than RESULT_OK, leaves the page unchanged.
        // init() rereads the type extra and fetches everything again.
        if (requestCode == TURN_TO_NEXT && resultCode ==RESULT_OK) {

            init();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filght_change_applying);
        // Must follow setContentView so that the layout's views exist for the lookups.
        ButterKnife.bind(this);
        int intExtra = getIntent().getIntExtra("type", -1);
        initActionBarView();
        init();
        // userId is set after init() has started the load. It is read only inside click handlers,
        // which cannot fire before onCreate returns.
        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getStringExtra("userId");
        } else {
            userId = Constant.userID;
        }
    }

    /**
     * Picks the branch from the type extra on every run, so reloads after a decision or a forward
     * follow the same branch. A missing extra yields -1 and therefore the change branch. The title
     * and passengers label are set at once, before the network reply arrives.
     */
    private void init() {

        int intExtra = getIntent().getIntExtra("type", -1);
        if (intExtra == 1){
            initExitData();
            misView(3);
            setTitleText("退票详情");
            tx_exit_change_passengers_lable.setText("退票乘客");
        }else {
            initChangeData();
            misView(3);
            setTitleText("改签详情");
            tx_exit_change_passengers_lable.setText("改签乘客");
        }


    }

    /**
     * Shows the buttons only for status 1 with isPendingApproval true. Status 1 without a pending
     * approval, or any other status, hides the whole container. Listeners are set again on each
     * reload, replacing the earlier ones.
     */
    private void initApply(int status, boolean isPendingApproval) {
        if (status==1&&isPendingApproval){
            layoutBusinessAction.setVisibility(View.VISIBLE);
            buttonBusinessPassToNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the approver, the application id as orderId, and from=3 to
                    // BusinessTurnNextActivity. Its result comes back through onActivityResult
                    // under TURN_TO_NEXT.
                    Intent intent = new Intent();
                    intent.putExtra("userId",userId);
                    intent.putExtra("orderId",getIntent().getStringExtra("id"));
                    intent.putExtra("from", 3);
                    intent.setClass(FlightExitChangeOrderApplyDetailActivity.this,BusinessTurnNextActivity.class);
                    FlightExitChangeOrderApplyDetailActivity.this.startActivityForResult(intent,TURN_TO_NEXT);
                }
            });

            buttonBusinessPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOperationMsg("确认通过申请？", PASS_ORDER);
                }
            });
            buttonBusinessRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOperationMsg("确认驳回申请？", REFUSE_ORDER);
                }
            });
        }else {
            layoutBusinessAction.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the change-application details for the id extra and builds the change view in
     * onSuccess. On either failure path the dialog is closed and the error is shown, and
     * everything already on screen stays as it was.
     */
    private void initChangeData() {
        Map<String, Object> map = new HashMap<>();
        map.put("ApplyOrderGuid", getIntent().getStringExtra("id"));

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在获取改签信息");
        progressDialog.show();

        // Every callback dismisses the progress dialog first, so it never outlives the request.
        HttpRequestUtils.requestByAction(this, GetLoadUrl.Flight_CHANGE_APPLY_DETAIL, map, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onFail(String code, String msg, String detail) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(FlightExitChangeOrderApplyDetailActivity.this, detail);
            }

            @Override
            public void onFailVolleyError(String error) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(FlightExitChangeOrderApplyDetailActivity.this, error);
            }

            @Override
            public void onSuccess(String result, int tag) {
                progressDialog.dismiss();

                String responseStr = result;
                Gson googleJson = new Gson();
                // Fares, legPairs and the passenger list are read below without null checks, so
                // the reply must carry all three.
                FlightChangeInfo flightChangeInfo = googleJson.fromJson(responseStr, FlightChangeInfo.class);
                flightChangeApplyTripAdapter = new FlightChangeApplyAdapter2(FlightExitChangeOrderApplyDetailActivity.this,
                        flightChangeInfo.getLegPairs(),
                        flightChangeInfo.getOrderGuid());
                listTripInfo.setAdapter(flightChangeApplyTripAdapter);

                FlightChangePassengerAdapter orderNameInfoAdapter = new FlightChangePassengerAdapter(flightChangeInfo.getPassengers());
                listPersonInfo.setAdapter(orderNameInfoAdapter);

                txEndirseReasonApply.setText(flightChangeInfo.getReason());
                txEndirseReasonApplyIcon.setText("改签原因");

                //预计改签费等信息
                int changeFeeFlag = flightChangeInfo.getFares().getChangeFeeFlag();
                String changeFeeText = flightChangeInfo.getFares().getChangeFeeText();

                // With flag 0, only the server's fee text is shown and the note is hidden. With
                // any other flag, the amount shows ¥ plus the total rebooking fee. If the status
                // is not 4, the note shows the text in brackets. For example, flag 1, status 2,
                // fee 50 and text T give "¥50" and "(T)". Status 4 relabels the row "改签费金额"
                // (change fee amount) and hides the note.
                if(changeFeeFlag == 0){
                    txEndirsePriceApplyIcon.setText("预计改签费");
                    txEndirsePriceApply.setText(changeFeeText);
                    txEndirsePriceApplyIntro.setVisibility(View.GONE);
                }else{
                    if(flightChangeInfo.getStatus()!= 4) {
                        txEndirsePriceApplyIcon.setText("预计改签费");
                        txEndirsePriceApply.setText("¥" + flightChangeInfo.getFares().getTotalRebookingFee());
                        txEndirsePriceApplyIntro.setVisibility(View.VISIBLE);
                        txEndirsePriceApplyIntro.setText("(" + changeFeeText + ")");
                    } else {
                        txEndirsePriceApplyIcon.setText("改签费金额");
                        txEndirsePriceApply.setText("¥" + flightChangeInfo.getFares().getTotalRebookingFee());
                        txEndirsePriceApplyIntro.setVisibility(View.GONE);
                    }
                }
                List<ChangeInfo> ls = new ArrayList<>();
                // A single ChangeInfo collects the add-value service names and prices for the
                // GoOld, GoNew, BackOld and BackNew slots handed to the popup.
                ChangeInfo changeInfo = new ChangeInfo();
                //是否是往返
                boolean isRoundTrip = false;
                // True only for exactly two leg pairs; one, none, or more than two leave it false.
                if(flightChangeInfo.getLegPairs().size() == 1){
                    isRoundTrip = false;
                }else if (flightChangeInfo.getLegPairs().size() == 2){
                    isRoundTrip = true;
                }

                // For old services: an empty list clears the GoOld and GoNew fields. A single
                // entry goes to GoOld if its name contains 原航班 (original flight), and otherwise to
                // GoNew. Two entries are split by whether the first name contains 去程 (outbound),
                // with the other entry going to BackOld. Three or more set nothing here.
                if(flightChangeInfo.getFares().getOldAddValueServiceInfos().size() == 0){
                    changeInfo.setGoNewName("");
                    changeInfo.setGoNewPrice("");
                    changeInfo.setGoOldName("");
                    changeInfo.setGoOldPrice("");
                }else if(flightChangeInfo.getFares().getOldAddValueServiceInfos().size() == 1){
                    if(flightChangeInfo.getFares().getOldAddValueServiceInfos().get(0).getAddValueServiceName().contains("原航班")){
                        changeInfo.setGoNewName("");
                        changeInfo.setGoNewPrice("");
                        changeInfo.setGoOldName(flightChangeInfo.getFares().getOldAddValueServiceInfos().get(0).getAddValueServiceName());
                        changeInfo.setGoOldPrice(flightChangeInfo.getFares().getOldAddValueServiceInfos().get(0).getAddValueServicePrice());
                    }else{
                        changeInfo.setGoNewName(flightChangeInfo.getFares().getOldAddValueServiceInfos().get(0).getAddValueServiceName());
                        changeInfo.setGoNewPrice(flightChangeInfo.getFares().getOldAddValueServiceInfos().get(0).getAddValueServicePrice());
                        changeInfo.setGoOldName("");
                        changeInfo.setGoOldPrice("");
                    }
                }else if(flightChangeInfo.getFares().getOldAddValueServiceInfos().size() == 2){
                    if(flightChangeInfo.getFares().getOldAddValueServiceInfos().get(0).getAddValueServiceName().contains("去程")){
                        changeInfo.setGoOldName(flightChangeInfo.getFares().getOldAddValueServiceInfos().get(0).getAddValueServiceName());
                        changeInfo.setGoOldPrice(flightChangeInfo.getFares().getOldAddValueServiceInfos().get(0).getAddValueServicePrice());
                        changeInfo.setBackOldName(flightChangeInfo.getFares().getOldAddValueServiceInfos().get(1).getAddValueServiceName());
                        changeInfo.setBackOldPrice(flightChangeInfo.getFares().getOldAddValueServiceInfos().get(1).getAddValueServicePrice());
                    }else{
                        changeInfo.setBackOldName(flightChangeInfo.getFares().getOldAddValueServiceInfos().get(0).getAddValueServiceName());
                        changeInfo.setBackOldPrice(flightChangeInfo.getFares().getOldAddValueServiceInfos().get(0).getAddValueServicePrice());
                        changeInfo.setGoOldName(flightChangeInfo.getFares().getOldAddValueServiceInfos().get(1).getAddValueServiceName());
                        changeInfo.setGoOldPrice(flightChangeInfo.getFares().getOldAddValueServiceInfos().get(1).getAddValueServicePrice());
                    }
                }

                // For new services: an empty list clears BackNew, and also clears BackOld when
                // there were fewer than two old services. A single entry containing 原航班 goes to
                // BackOld, overwriting a value set from two old services; otherwise it goes to
                // BackNew. Two entries are split by 去程 into GoNew and BackNew. Example: one old
                // and one new entry, neither containing 原航班, gives old in GoNew and new in
                // BackNew, with GoOld and BackOld empty.
                if(flightChangeInfo.getFares().getNewAddValueServiceInfos().size() == 0){
                    changeInfo.setBackNewName("");
                    changeInfo.setBackNewPrice("");
                    if(flightChangeInfo.getFares().getOldAddValueServiceInfos().size() < 2){
                        changeInfo.setBackOldName("");
                        changeInfo.setBackOldPrice("");
                    }
                }else if(flightChangeInfo.getFares().getNewAddValueServiceInfos().size() == 1){
                    if(flightChangeInfo.getFares().getNewAddValueServiceInfos().get(0).getAddValueServiceName().contains("原航班")){
                        changeInfo.setBackNewName("");
                        changeInfo.setBackNewPrice("");
                        changeInfo.setBackOldName(flightChangeInfo.getFares().getNewAddValueServiceInfos().get(0).getAddValueServiceName());
                        changeInfo.setBackOldPrice(flightChangeInfo.getFares().getNewAddValueServiceInfos().get(0).getAddValueServicePrice());
                    }else{
                        changeInfo.setBackNewName(flightChangeInfo.getFares().getNewAddValueServiceInfos().get(0).getAddValueServiceName());
                        changeInfo.setBackNewPrice(flightChangeInfo.getFares().getNewAddValueServiceInfos().get(0).getAddValueServicePrice());
                        if(flightChangeInfo.getFares().getOldAddValueServiceInfos().size() < 2){
                            changeInfo.setBackOldName("");
                            changeInfo.setBackOldPrice("");
                        }
                    }
                }else if(flightChangeInfo.getFares().getNewAddValueServiceInfos().size() == 2){
                    if(flightChangeInfo.getFares().getNewAddValueServiceInfos().get(0).getAddValueServiceName().contains("去程")){
                        changeInfo.setGoNewName(flightChangeInfo.getFares().getNewAddValueServiceInfos().get(0).getAddValueServiceName());
                        changeInfo.setGoNewPrice(flightChangeInfo.getFares().getNewAddValueServiceInfos().get(0).getAddValueServicePrice());
                        changeInfo.setBackNewName(flightChangeInfo.getFares().getNewAddValueServiceInfos().get(1).getAddValueServiceName());
                        changeInfo.setBackNewPrice(flightChangeInfo.getFares().getNewAddValueServiceInfos().get(1).getAddValueServicePrice());
                    }else{
                        changeInfo.setGoNewName(flightChangeInfo.getFares().getNewAddValueServiceInfos().get(1).getAddValueServiceName());
                        changeInfo.setGoNewPrice(flightChangeInfo.getFares().getNewAddValueServiceInfos().get(1).getAddValueServicePrice());
                        changeInfo.setBackNewName(flightChangeInfo.getFares().getNewAddValueServiceInfos().get(0).getAddValueServiceName());
                        changeInfo.setBackNewPrice(flightChangeInfo.getFares().getNewAddValueServiceInfos().get(0).getAddValueServicePrice());
                    }
                }


                ls.add(changeInfo);
                // The popup also receives the first old and the first new service on their own; an
                // empty list leaves its pair as empty strings.
                String oldInsureNmae = "", oldInsurePrice = "", newInsureName = "", newInsurePrice = "";
                if (flightChangeInfo.getFares().getOldAddValueServiceInfos().size() != 0) {
                    oldInsureNmae = flightChangeInfo.getFares().getOldAddValueServiceInfos().get(0).getAddValueServiceName();
                    oldInsurePrice = flightChangeInfo.getFares().getOldAddValueServiceInfos().get(0).getAddValueServicePrice();
                }
                if (flightChangeInfo.getFares().getNewAddValueServiceInfos().size() != 0) {
                    newInsureName = flightChangeInfo.getFares().getNewAddValueServiceInfos().get(0).getAddValueServiceName();
                    newInsurePrice = flightChangeInfo.getFares().getNewAddValueServiceInfos().get(0).getAddValueServicePrice();
                }
                // Rebuilt on every successful change load, so a reload replaces the popup that the
                // price row opens. The passenger count is passed as text: three passengers give
                // "3".
                flightEndorseExitPop = new FlightEndorseExitPopNew(FlightExitChangeOrderApplyDetailActivity.this,
                        2,
                        flightChangeInfo.getFares().getRebookingFeePerPerson(),
                        flightChangeInfo.getFares().getUpgradeFeePerPerson(),
                        "" + flightChangeInfo.getPassengers().size(),
                        flightChangeInfo.getFares().getTotalRebuyInsuranceFee(),
                        0,
                        flightChangeInfo.getFares().getChangeFeeFlag(),
                        flightChangeInfo.getFares().getChangeFeeText(),
                        oldInsureNmae,
                        oldInsurePrice,
                        newInsureName,
                        newInsurePrice, 2,
                        isRoundTrip,
                        changeInfo,
                        2,2,2,2
                );
                flightEndorseExitPop.setChangeFeeFlagAndText(changeFeeFlag, changeFeeText);

                // A tap while the popup is showing dismisses it. Otherwise the tap hides the
                // keyboard, opens the popup at the bottom and dims the window to 0.5. The dismiss
                // listener set here restores alpha 1 however the popup closes.
                relaPriceApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        flightEndorseExitPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                backgroundAlpha(1f);
                            }
                        });

                        if (flightEndorseExitPop.isShowing()) {
                            flightEndorseExitPop.dismiss();
                        } else {
                            AppUiUtils.hideKeyboard(relaPriceApply);
                            showPopOnView(flightEndorseExitPop, relaPriceApply);
                            backgroundAlpha(0.5f);
                            flightEndorseExitPop.setOutsideTouchable(true);
                        }
                    }

                });
                // Configured last and only after a successful reply, so a failed load leaves the
                // buttons as they were.
                initApply(flightChangeInfo.getStatus(), flightChangeInfo.isPendingApproval());
            }
        });
    }


    /**
     * The refund counterpart of initChangeData: same key, same progress and error handling, but it
     * calls the refund-detail action.
     */
    private void initExitData() {
        Map<String, Object> map = new HashMap<>();
        map.put("ApplyOrderGuid", getIntent().getStringExtra("id"));

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在获取退票信息");
        progressDialog.show();
        HttpRequestUtils.requestByAction(this, GetLoadUrl.Flight_EXIT_APPLY_DETAIL, map, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onFail(String code, String msg, String detail) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(FlightExitChangeOrderApplyDetailActivity.this, detail);
            }

            @Override
            public void onFailVolleyError(String error) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(FlightExitChangeOrderApplyDetailActivity.this, error);
            }

            @Override
            public void onSuccess(String result, int tag) {
                progressDialog.dismiss();

                String responseStr = result;
                Gson googleJson = new Gson();
                // Final because the price-row listener below reads it when the popup is first
                // built.
                final FlightExitInfo flightExitInfo = googleJson.fromJson(responseStr, FlightExitInfo.class);
                flightExitApplyTripAdapter = new FlightEndorseApplyAdapter(FlightExitChangeOrderApplyDetailActivity.this,
                        flightExitInfo.getLegs(),
                        flightExitInfo.getOrderGuid());
                listTripInfo.setAdapter(flightExitApplyTripAdapter);

                List<FlightExitInfo.Passengers> passengers = flightExitInfo.getPassengers();
                FlightExitPassengerAdapter orderNameInfoAdapter = new FlightExitPassengerAdapter(passengers);
                listPersonInfo.setAdapter(orderNameInfoAdapter);

                txEndirseReasonApply.setText(flightExitInfo.getReason());
                txEndirseReasonApplyIcon.setText("退票原因");

                //预计退款等信息
                int guestPayFeeFlag = flightExitInfo.getFares().getGuestPayFeeFlag();
                String guestPayFeeText = flightExitInfo.getFares().getGuestPayFeeText();
                // At any status other than 4, the label reads "预计退款" (expected refund). Flag 0
                // then shows only the text; a non-zero flag shows ¥ plus the total refund with the
                // text in brackets. Status 4 always shows ¥ plus the total refund under "退款金额"
                // (refund amount), whatever the flag. For example, status 4 with a total of 320
                // gives "¥320".
                if(flightExitInfo.getStatus()!= 4){
                    txEndirsePriceApplyIcon.setText("预计退款");
                    if (guestPayFeeFlag == 0){
                        txEndirsePriceApply.setText(guestPayFeeText);
                        txEndirsePriceApplyIntro.setVisibility(View.GONE);
                    }else{
                        txEndirsePriceApply.setText("¥" +  flightExitInfo.getFares().getTotalRefund());
                        txEndirsePriceApplyIntro.setVisibility(View.VISIBLE);
                        txEndirsePriceApplyIntro.setText("(" + guestPayFeeText +")");
                    }
                }else{
                    txEndirsePriceApply.setText("¥" +  flightExitInfo.getFares().getTotalRefund());
                    txEndirsePriceApplyIcon.setText("退款金额");
                    txEndirsePriceApplyIntro.setVisibility(View.GONE);
                }

                relaPriceApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The popup is built on the first tap and reused afterwards. Because
                        // exitPop is a field that is never reset, a reload through init() keeps
                        // the popup built from the earlier reply.
                        if (exitPop == null) {
                            List<ChangeInfo> ls = new ArrayList<>();
                            // Add-value services map to one four-argument ChangeInfo. None gives
                            // four empty strings; one fills the first name and price pair; two
                            // fill both pairs in list order. Three or more add nothing, which
                            // leaves ls empty.
                            if(flightExitInfo.getFares().getAddValueServiceInfos().size() == 0){
                                ChangeInfo changeInfo = new ChangeInfo("","","","");
                                ls.add(changeInfo);
                            }else if(flightExitInfo.getFares().getAddValueServiceInfos().size() == 1){
                                ChangeInfo changeInfo = new ChangeInfo(flightExitInfo.getFares().getAddValueServiceInfos().get(0).getAddValueServiceName(),flightExitInfo.getFares().getAddValueServiceInfos().get(0).getAddValueServicePrice(),"","");
                                ls.add(changeInfo);
                            }else if(flightExitInfo.getFares().getAddValueServiceInfos().size() == 2){
                                ChangeInfo changeInfo = new ChangeInfo(flightExitInfo.getFares().getAddValueServiceInfos().get(0).getAddValueServiceName(),
                                        flightExitInfo.getFares().getAddValueServiceInfos().get(0).getAddValueServicePrice(),
                                        flightExitInfo.getFares().getAddValueServiceInfos().get(1).getAddValueServiceName(),
                                        flightExitInfo.getFares().getAddValueServiceInfos().get(1).getAddValueServicePrice());
                                ls.add(changeInfo);
                            }
                            String totalInsuranceFee = flightExitInfo.getFares().getTotalInsuranceFee();
                            exitPop = new FlightOrderExitPopNew(totalInsuranceFee,
                                    ls,
                                    flightExitInfo.getFares().getTicketPricePerPerson(),
                                    flightExitInfo.getFares().getServiceFeePerPerson(),
                                    BigDecimalUtils.add2(flightExitInfo.getFares().getAirportConstructionFeePerPerson(),flightExitInfo.getFares().getFuelSurchargePerPerson()),
                                    flightExitInfo.getFares().getRefundServiceChargePerPerson(),
                                    "" + flightExitInfo.getPassengers().size(),
                                    FlightExitChangeOrderApplyDetailActivity.this,
                                    flightExitInfo.getFares().getTotalAirfare(),
                                    flightExitInfo.getFares().getTotalRefund(),
                                    flightExitInfo.getStatus());
                            exitPop.setGuestPayFeeFlagAndText(flightExitInfo.getFares().getGuestPayFeeFlag(), flightExitInfo.getFares().getGuestPayFeeText());
                        }
                        // The dismiss listener is reattached on every tap; each call replaces the
                        // previous listener.
                        exitPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                backgroundAlpha(1f);
                            }
                        });
                        if (exitPop.isShowing()) {
                            exitPop.dismiss();
                        } else {
                            AppUiUtils.hideKeyboard(relaPriceApply);
                            showPopOnView(exitPop, relaPriceApply);
                            backgroundAlpha(0.5f);
                            exitPop.setOutsideTouchable(true);
                        }
                    }
                });
                initApply(flightExitInfo.getStatus(), flightExitInfo.isPendingApproval());

            }
        });
    }

    /**
     * Asks for confirmation and then posts the decision. For PASS_ORDER and REFUSE_ORDER the
     * dialog has a text box. Any other status uses a plain HintDialog, and no Remark is sent for
     * it.
     */
    private void showOperationMsg(String msg, final int status) {
        HintDialog.InClickListener listener = new HintDialog.InClickListener() {
            @Override
            public void okOnClickListener(EditText editText) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("ApplyOrderGuid", getIntent().getStringExtra("id"));
                map.put("UserID", userId);
                map.put("UserToken", Constant.userToken);
                // Guarded by the same status test that chooses the dialog, so the EditText is read
                // only when the dialog with a text box supplied it.
                if (status == REFUSE_ORDER||status==PASS_ORDER) {
                    map.put("Remark", editText.getText().toString());
                }
                // The constant itself is the value sent; for example, PASS_ORDER sends 2 and
                // REFUSE_ORDER sends 4.
                map.put("ApplyOrderApprovalStatus", status);
                proDialog = DialogUtils.createProgressDialog(FlightExitChangeOrderApplyDetailActivity.this, "提交订单...");
                proDialog.show();
                // Refund and change decisions both post to the same Flight_CHANGE_APPLY_OPER
                // action.
                HttpRequestUtils.requestByAction(FlightExitChangeOrderApplyDetailActivity.this, GetLoadUrl.Flight_CHANGE_APPLY_OPER, map, new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onFail(String code, String msg, String detail) {
                        DialogUtils.showErrorMessage(FlightExitChangeOrderApplyDetailActivity.this, detail);
                        proDialog.dismiss();
                    }

                    @Override
                    public void onFailVolleyError(String error) {
                        DialogUtils.showErrorMessage(FlightExitChangeOrderApplyDetailActivity.this, error);
                        proDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String result, int tag) {
                        // The reload starts before the submit dialog closes; init then opens its
                        // own progress dialog for the refetch.
                        init();//重新进行查询订单状态
                        proDialog.dismiss();
                    }
                });

            }

            @Override
            public void cancelOnClickListener() {
            }
        };
        if (status == REFUSE_ORDER||status==PASS_ORDER) {//可填写原因
            EditHintDialog editHintDialog = new EditHintDialog(FlightExitChangeOrderApplyDetailActivity.this, listener);
            editHintDialog.init(msg, "可在此填写原因");
            editHintDialog.setLeftButtonVisible(true);
            editHintDialog.setButtonShow("取消", "确定");
            editHintDialog.setCancelable(false);
            editHintDialog.show();
        } else {
            HintDialog dialog = new HintDialog(this, listener);
            dialog.setMsg(msg);
            dialog.setLeftButtonVisible(true);
            dialog.setButtonShow("取消", "确定");
            dialog.setCancelable(false);
            dialog.show();
        }

    }

    /**
     * Shows the popup at the bottom edge of the window that holds v, with no offset.
     */
    private void showPopOnView(final PopupWindow exitPop, final View v) {

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        exitPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 while a popup is open, 1 when it is
        // dismissed. FLAG_DIM_BEHIND is added on each call and stays set after alpha returns to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Lists refund passengers by name. getItem and getItemId return null and 0 for every position,
     * so only getCount and getView carry data.
     */
    public class FlightExitPassengerAdapter extends BaseAdapter {
        List<FlightExitInfo.Passengers> passengers;

        public FlightExitPassengerAdapter(List<FlightExitInfo.Passengers> passengers) {
            this.passengers = passengers;
        }

        @Override
        public int getCount() {
            // Reads the list's size directly, so the adapter must be given a non-null list.
            return passengers.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered, and stores the holder in the
            // view's tag so later calls skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(FlightExitChangeOrderApplyDetailActivity.this).inflate(R.layout.item_change_exit_apply_person, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txEndorsePersonName.setText(passengers.get(position).getPassengerName());
            // The insurance line shows only when isRefundInsurance is true, keeping the text its
            // layout defines. The else branch has to hide it because a recycled row may still be
            // showing it.
            if (passengers.get(position).isRefundInsurance()) {
                holder.txInsureInfo.setVisibility(View.VISIBLE);
            } else {
                holder.txInsureInfo.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches the row's views; its constructor binds them through the matching ViewBinder.
         */
        class ViewHolder {
            @Bind(R.id.tx_endorse_person_name)
            TextView txEndorsePersonName;

            @Bind(R.id.tx_insure_info)
            TextView txInsureInfo;

            @Bind(R.id.layout_has_insure)
            LinearLayout layoutHasInsure;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Uses the same row layout and recycling as the refund adapter, but keys the insurance line on
     * isRebuyInsurance and sets its text to "重购保险" (rebuy insurance).
     */
    public class FlightChangePassengerAdapter extends BaseAdapter {
        List<FlightChangeInfo.Passengers> passengers;

        public FlightChangePassengerAdapter(List<FlightChangeInfo.Passengers> passengers) {

            this.passengers = passengers;
        }

        @Override
        public int getCount() {
            return passengers.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(FlightExitChangeOrderApplyDetailActivity.this).inflate(R.layout.item_change_exit_apply_person, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txEndorsePersonName.setText(passengers.get(position).getPassengerName());
            // The else branch hides the line again for recycled rows that showed it for an earlier
            // passenger.
            if (passengers.get(position).isRebuyInsurance()) {
                holder.txInsureInfo.setVisibility(View.VISIBLE);
                holder.txInsureInfo.setText("重购保险");
            } else {
                holder.txInsureInfo.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tx_endorse_person_name)
            TextView txEndorsePersonName;

            @Bind(R.id.tx_insure_info)
            TextView txInsureInfo;

            @Bind(R.id.layout_has_insure)
            LinearLayout layoutHasInsure;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Per-branch trip adapters and fee popups kept as fields so the click listeners can reach them
     * after onSuccess returns. flightEndorseExitPop is replaced on each change load, while exitPop
     * persists once built.
     */
    FlightEndorseApplyAdapter flightExitApplyTripAdapter;
    FlightChangeApplyAdapter2 flightChangeApplyTripAdapter;
    FlightEndorseExitPopNew flightEndorseExitPop;
    private FlightOrderExitPopNew exitPop;
}
