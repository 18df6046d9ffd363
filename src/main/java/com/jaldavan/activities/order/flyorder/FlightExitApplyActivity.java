/*
 * Runs the flight refund application screen. It loads the order's legs and passengers from the
 * server, then fetches insurance data. It lets the user tick legs and passengers, pick a refund
 * reason, an approver and a contact, and then posts the refund. The screen's state lives on the
 * shared flightEndorseInfo object, whose legs and passengers carry a checked flag of 1 (chosen), 0
 * (not chosen) or -1 (not selectable). Each selection change is followed by initPop, which re-sums
 * prices into the fee popup and sets outLine, and by an EventChoose post that rebuilds the
 * leg-passenger pairs behind the insurance rows. The submit handler reads outLine and applyId to
 * decide whether an approver is needed.
 */
package com.jaldavan.activities.order.flyorder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessChoosePeopleActivity;
import com.jaldavan.activities.fly.FlightEndorseReasonActivity;
import com.jaldavan.activities.fly.InsuranceDetailActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.ticketdialog.TicketDialogs;
import com.jaldavan.entity.FlightEndorseReasonBean;
import com.jaldavan.entity.InsureBean;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.entity.flight.ApiInsuranceDto;
import com.jaldavan.entity.flight.BackInsurance;
import com.jaldavan.entity.flight.FlightEndorseInfo;
import com.jaldavan.entity.flight.InsuranceResult;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.flight.FlightCard;
import com.jaldavan.utils.flight.FlightBeanConverter;
import com.jaldavan.utils.flight.FlightSegmentView;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.AppUiUtils;
import com.jaldavan.utils.BigDecimalUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import datetime.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//退票申请页面
public class FlightExitApplyActivity extends BasicActivity {

    @ViewInject(R.id.list_leg_info) ListView list_leg_info ;
    @ViewInject(R.id.list_person_info) ListView list_person_info ;
    @ViewInject(R.id.rela_outline_apply_person) RelativeLayout rela_outline_apply_person ;
    @ViewInject(R.id.rela_outline_apply) RelativeLayout rela_outline_apply ;
    @ViewInject(R.id.rela_flight_orderPrice) RelativeLayout rela_flight_orderPrice ;
    @ViewInject(R.id.rela_price_left) RelativeLayout rela_price_left ;
    @ViewInject(R.id.rela_price_centre) RelativeLayout rela_price_centre ;
    @ViewInject(R.id.tx_order_price_left) TextView tx_order_price_left ;

    @ViewInject(R.id.rela_pay) RelativeLayout rela_pay ;
    @ViewInject(R.id.tx_pay) TextView tx_pay ;

    @ViewInject(R.id.tx_order_price) TextView tx_order_price ;
    @ViewInject(R.id.tx_endirse_apply_person) TextView tx_endirse_apply_person ;
    @ViewInject(R.id.tx_exit_reason_apply) TextView tx_exit_reason_apply ;
    @ViewInject(R.id.tx_contact_apply) EditText tx_contact_apply ;
    @ViewInject(R.id.tx_contact_phone_apply) EditText tx_contact_phone_apply ;
    @ViewInject(R.id.layout_noty_outline) LinearLayout layout_noty_outline ;
    @ViewInject(R.id.tx_noty_outline) TextView tx_noty_outline ;

    /**
     * Holds one entry per passenger and leg pair from the insurance response, rebuilt on each
     * response. PersonAdapter is given this same list object, so clearing and refilling it here
     * changes what the rows read.
     */
    List<InsureBean> insureBeanList=new ArrayList<InsureBean>();

    /**
     * Request code for the approver picker; onActivityResult matches on it to read the chosen
     * person.
     */
    private static final int PERSON_REQUEST=530;
    /**
     * Fee breakdown popup. setNetData creates it and initPop updates it in place, so initPop needs
     * setNetData to have run first.
     */
    private FlightOrderExitPopNew exitPop ;
    /**
     * Request code for the refund reason page opened from rela_outline_apply.
     */
    public static final int GETREASON=2 ;
    /**
     * Holds the GUID of the chosen approver; empty means none is chosen. hasOutLine and
     * hasNotOutLine both reset it, so an initPop run after the user picks an approver drops that
     * choice.
     */
    private String applyId ;//审批人

    LegAdapter legAdapter ;
    PersonAdapter personAdapter ;

    /**
     * Order data from the refund info request. Every adapter and handler reads and mutates this
     * one instance.
     */
    FlightEndorseInfo flightEndorseInfo;

    private List<FlightEndorseInfo.OrderPersonListDto> orderPersonListEntities;

    /**
     * Journey type from the server, set in getEndorseInfo. The value 2 is handled as a round trip:
     * insurance beans for return legs get the return flag, and the insurance detail page gets
     * haveReturn true.
     */
    private int journeyType=1;
    /**
     * Removes repeated entries in place, keeping the first occurrence in its original order
     * because LinkedHashSet keeps insertion order. Equality is decided by PersonShow's equals and
     * hashCode. The same list object is returned, so callers and the adapter share it.
     */
    public static List<PersonShow> removeDuplicate(List<PersonShow> list) {
        Set set = new LinkedHashSet();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * Approval state computed by initPop. 0 means the refund fee is within limits, 1 means an
     * approver must be chosen, and 2 means the refund cannot be submitted. The submit click and
     * the result dialogs read it.
     */
    private int outLine;

    /**
     * Runs on the main thread after any leg or passenger toggle posts EventChoose. It rebuilds the
     * pairs that decide which insurance entries each row shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChoose(EventChoose e){
        showInsure();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so events posted while the screen is stopped
        // are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Leg and passenger GUID pairs for every checked leg crossed with every checked passenger.
     * PersonAdapter filters insurance beans against these pairs.
     */
    private List<PersonShow> personShowList=new ArrayList<>();

    /**
     * Rebuilds personShowList from the current checked flags and hands it to the adapter. It needs
     * personAdapter to exist, which setNetData ensures before calling it.
     */
    private void showInsure() {

        personShowList.clear();
        // If there are no legs or no passengers, the list stays empty, so every row shows no
        // insurance entries.
        if(flightEndorseInfo.getLegs()!=null&&flightEndorseInfo.getLegs().size()!=0
                &&flightEndorseInfo.getOrderPersonList()!=null&&flightEndorseInfo.getOrderPersonList().size()!=0)
        {
            //将已选的航班存入数组
            for(int i=0;i<flightEndorseInfo.getLegs().size();i++)
            {
                // Only legs with a flag of exactly 1 count here. Legs at 0 or -1 contribute no
                // pairs, and neither do passengers at 0 or -1.
                if(flightEndorseInfo.getLegs().get(i).getIsChecked()==1)
                {
                    for(int j=0;j<flightEndorseInfo.getOrderPersonList().size();j++)
                    {
                        if(flightEndorseInfo.getOrderPersonList().get(j).getChecked()==1)
                        {
                            // Example: checked legs L1 and L2 with checked passengers P1 and P2
                            // give four pairs, (L1,P1), (L1,P2), (L2,P1) and (L2,P2).
                            PersonShow p=new PersonShow(flightEndorseInfo.getLegs().get(i).getPK_Guid()
                            ,flightEndorseInfo.getOrderPersonList().get(j).getPK_Guid(),true);
                            personShowList.add(p);
                        }

                    }
                }
            }
        }

        // Duplicates are removed before the adapter sees the list, so a bean is not added twice
        // for the same pair.
        personAdapter.setPersonShowList(removeDuplicate(personShowList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injection below fills the @ViewInject fields from this layout, so it must follow
        // setContentView.
        setContentView(R.layout.activity_filght_exit_apply);
        ViewUtils.inject(this);
        initActionBarView();
        misView(3) ;
        setTitleText("");
        // Starts the async load. Everything else on the screen, including adapters, the popup and
        // click handlers, is set up from its success callback.
        getEndorseInfo();
        applyId="";
    }

    /**
     * Hides the approver row and the over-limit notice and clears any chosen approver. This is
     * used when outLine is 0.
     */
    private void hasNotOutLine()
    {
        rela_outline_apply_person.setVisibility(View.GONE) ;
        layout_noty_outline.setVisibility(View.GONE);
        applyId="" ;
        tx_endirse_apply_person.setText("");
    }

    /**
     * Requests insurance data for every passenger crossed with every leg, whatever is checked. The
     * response fills prices and failure flags on the passengers and rebuilds insureBeanList. The
     * callback uses personAdapter and exitPop, which setNetData creates right after starting this
     * request.
     */
    private void getH5Insure(final FlightEndorseInfo flightEndorseInfo) {
        List<ApiInsuranceDto> apiInsuranceDtos = new ArrayList<ApiInsuranceDto>();
        // Example: 2 passengers and 2 legs produce 4 request entries, one per passenger and leg,
        // each carrying the leg's departure time.
        for (int x = 0; x < flightEndorseInfo.getOrderPersonList().size(); x++) {
            for (int y = 0; y < flightEndorseInfo.getLegs().size(); y++) {
                ApiInsuranceDto apiInsuranceDto = new ApiInsuranceDto();
                apiInsuranceDto.setLegGuid(flightEndorseInfo.getLegs().get(y).getPK_Guid());
                apiInsuranceDto.setDepartureTime(flightEndorseInfo.getLegs().get(y).getDepartureTime());
                apiInsuranceDto.setOrderPassengerGuid(flightEndorseInfo.getOrderPersonList().get(x).getPK_Guid());
                apiInsuranceDtos.add(apiInsuranceDto);
            }
        }


        Map<String, Object> param = new HashMap<String, Object>();
        param.put("Insurance", JSON.toJSONString(apiInsuranceDtos));
        param.put("OrderGuid", getIntent().getStringExtra("orderId"));
        param.put("DoType", 1);

        final ProgressDialog progressDialog = new ProgressDialog(FlightExitApplyActivity.this);
        progressDialog.setMessage("正在获取保险信息");
        progressDialog.show();

        HttpRequestUtils.requestByAction(FlightExitApplyActivity.this, GetLoadUrl.FLIGHT_ENDIRSE_INSURE_H5, param
                , new HttpRequestUtils.RequestCallback() {

                    @Override
                    public void onSuccess(String code, int tag) {
                        try {
                            progressDialog.dismiss();
                            // Any exception while parsing or applying the response is caught below
                            // and only printed, leaving the previous insurance state in place.
                            BackInsurance backInsurance =
                                    new Gson().fromJson(code, BackInsurance.class);

                            //设置保险信息
                            for (int xx = 0; xx < backInsurance.getInsuranceResult().size(); xx++) {
                                for (int yy = 0; yy < flightEndorseInfo.getOrderPersonList().size(); yy++) {
                                    // A passenger with results on several legs is matched once per
                                    // result. The price and failure flag from the last matching
                                    // result are the ones kept.
                                    if (backInsurance.getInsuranceResult().get(xx).getOrderPassengerGuid().equals(
                                            flightEndorseInfo.getOrderPersonList().get(yy).getPK_Guid())) {
                                        flightEndorseInfo.getOrderPersonList().get(yy).setInsureSalePrice(
                                                backInsurance.getInsuranceResult().get(xx).getInsurancePrice()
                                        );
                                        flightEndorseInfo.getOrderPersonList().get(yy).setIsFailure(backInsurance
                                                .getInsuranceResult().get(xx).getIsFailure());

                                        // A passenger whose insurance has not failed is marked as
                                        // choosing insurance back. That flag is sent as
                                        // IsInsuranceBack on submit and added to the total in
                                        // initPop.
                                        if (flightEndorseInfo.getOrderPersonList().get(yy).getIsFailure() == 0) {
                                            flightEndorseInfo.getOrderPersonList().get(yy).setIsChooseInsure(1);

                                        }

                                    }
                                }
                            }

                            insureBeanList.clear();
                            //设置保险信息
                            for (final InsuranceResult s : backInsurance.getInsuranceResult()) {
                                final InsureBean bean = new InsureBean();
                                bean.setInsuranceName(s.getInsuranceName());
                                // A failed result becomes status 9 and anything else becomes
                                // status 0. PersonAdapter counts status 9 as expired and initPop
                                // only sums status 0 prices.
                                if (s.getIsFailure() == 1) {
                                    bean.setInssuranceStatus(9);
                                } else {
                                    bean.setInssuranceStatus(0);
                                }

                                // The return flag is set only on round trips, and only when the
                                // bean's leg GUID matches a leg of type 3.
                                if (journeyType == 2) {
                                    for (FlightEndorseInfo.FlightLeg flightLeg : flightEndorseInfo.getLegs()) {
                                        if (s.getLegGuid().equals(flightLeg.getPK_Guid())) {
                                            if (flightLeg.getLegJourneyType() == 3) {
                                                bean.setReturn(true);
                                            } else {
                                                bean.setReturn(false);
                                            }
                                        }
                                    }
                                } else {
                                    bean.setReturn(false);
                                }

                                bean.setLegGuid(s.getLegGuid());
                                bean.setOrderPassengerGuid(s.getOrderPassengerGuid());
                                bean.setInsuranceCompany(s.getInsuranceCompany());

                                bean.setInsurancePrice(s.getInsurancePrice());

                                bean.setInsuranceLimit(s.getInsuranceLimit());
                                bean.setInsuranceAgeLimit(s.getInsuranceAgeLimit());
                                bean.setInsuranceDocType(s.getInsuranceDocType());
                                bean.setInsuranceContent(s.getInsuranceContent());
                                bean.setInsuranceRule(s.getInsuranceRule());

                                insureBeanList.add(bean);
                            }

                            // Re-handing the lists and rebuilding the pairs lets rows pick up the
                            // new beans. initPop then re-sums the insurance into the popup and the
                            // total.
                            personAdapter.setOrderPersonListEntities(flightEndorseInfo.getOrderPersonList());
                            personAdapter.setInsureBeanList(insureBeanList);
                            showInsure();
                            personAdapter.notifyDataSetChanged();

                            initPop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String code, String failMsg, String message) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailVolleyError(String errorMsg) {
                        progressDialog.dismiss();

                    }
                });
    }

    /**
     * Shows the approver row and the over-limit notice. It resets the approver so a new one has to
     * be picked after each recalculation that lands here.
     */
    private void hasOutLine()
    {
        rela_outline_apply_person.setVisibility(View.VISIBLE) ;
        layout_noty_outline.setVisibility(View.VISIBLE);
        tx_noty_outline.setVisibility(View.VISIBLE);
        tx_endirse_apply_person.setVisibility(View.VISIBLE);

        rela_outline_apply_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FlightExitApplyActivity.this, BusinessChoosePeopleActivity.class);
                // Opens the people picker. Its result comes back through onActivityResult with
                // PERSON_REQUEST and carries a PersonModal under "person".
                intent.putExtra("choosetype", 0);
                intent.putExtra("choose", "");
                startActivityForResult(intent, PERSON_REQUEST);
            }
        });
        applyId="" ;
        tx_endirse_apply_person.setText("");
    }

    /**
     * Recomputes which passengers can be selected, from the checked legs. A passenger becomes -1
     * when they are not on a checked leg or have already been refunded or applied for
     * (IsBackOrBackApply 1). It auto-checks a lone eligible passenger. It does not call initPop;
     * callers do that.
     */
    private void initPassenger() {

        // Clears earlier -1 marks first so a passenger blocked by a leg that is now unchecked
        // becomes selectable again.
        for(int k=0;k<flightEndorseInfo.getOrderPersonList().size();k++)
        {
            if(flightEndorseInfo.getOrderPersonList().get(k).getChecked()==-1)
            {
                flightEndorseInfo.getOrderPersonList().get(k).setChecked(0);
            }
        }

        List<String> haiStr=new ArrayList<>();
        for(int i=0;i<flightEndorseInfo.getLegs().size();i++)
        {
            // A single-leg order is treated as checked even if its flag says otherwise. With no
            // checked legs, no passenger is marked -1 by this loop.
            if(flightEndorseInfo.getLegs().get(i).getIsChecked()==1||flightEndorseInfo.getLegs().size()==1)
            {

                List<String> keyNo=new ArrayList<>();
                for(int j=0;j<flightEndorseInfo.getLegs().get(i).getPassenger().size();j++)
                {

                    keyNo.add(flightEndorseInfo.getLegs().get(i).getPassenger().get(j).getPassengerGuid());
                }

                for(int j=0;j<flightEndorseInfo.getOrderPersonList().size();j++)
                {

                    // Marking runs per checked leg. A passenger excluded by one checked leg stays
                    // -1 even if a later checked leg lists them, because the match branch never
                    // resets the flag.
                    if(keyNo.contains(flightEndorseInfo.getOrderPersonList().get(j).getPK_Guid())
                            &&flightEndorseInfo.getOrderPersonList().get(j).getIsBackOrBackApply()!=1)
                    {
                        haiStr.add(flightEndorseInfo.getOrderPersonList().get(j).getPK_Guid());
                    }
                    else
                    {
                        flightEndorseInfo.getOrderPersonList().get(j).setChecked(-1);
                    }
                }

            }

        }

        // haiStr gets one entry per eligible passenger per checked leg. Example: one passenger
        // eligible on both checked legs gives size 2, so this auto-check does not fire.
        if(haiStr.size()==1)
        {
            for(int j=0;j<flightEndorseInfo.getOrderPersonList().size();j++)
            {

                if(haiStr.get(0).equals(flightEndorseInfo.getOrderPersonList().get(j).getPK_Guid()))
                {
                    flightEndorseInfo.getOrderPersonList().get(j).setChecked(1);
                }
            }
        }

        int count=0;
        int haiNum=-1;
        // For a single leg, count the passengers not marked -1. If exactly one remains, the branch
        // below checks that one.
        if(flightEndorseInfo.getLegs().size()==1)
        {
            for(int i=0;i<flightEndorseInfo.getOrderPersonList().size();i++)
            {
                if(flightEndorseInfo.getOrderPersonList().get(i).getChecked()!=-1)
                {
                    count++;
                    haiNum=i;
                }
            }
        }


        if(count==1)
        {
            flightEndorseInfo.getOrderPersonList().get(haiNum).setChecked(1);
        }


        // Pushes the updated flags to the rows and rebuilds the insurance pairs. These are the
        // same list objects, so re-setting them only matters if they were replaced.
        personAdapter.setOrderPersonListEntities(flightEndorseInfo.getOrderPersonList());
        personAdapter.setInsureBeanList(insureBeanList);
        showInsure();
        personAdapter.notifyDataSetChanged();


    }

    /**
     * Builds the screen from the loaded order. It starts the insurance request, fills contacts,
     * resets every passenger to unchecked, creates both adapters and the fee popup, wires the
     * clicks, and ends with initPassenger.
     */
    private void setNetData(final FlightEndorseInfo flightEndorseInfo) {

        getH5Insure(flightEndorseInfo);

        tx_contact_phone_apply.setText(flightEndorseInfo.getPhone());
        tx_contact_apply.setText(flightEndorseInfo.getContact());
        this.flightEndorseInfo=flightEndorseInfo ;
        orderPersonListEntities = flightEndorseInfo.getOrderPersonList();

        // Each passenger starts unchecked; initPassenger below then marks -1 or auto-checks from
        // the leg state.
        for(int i=0;i<orderPersonListEntities.size();i++) {
            orderPersonListEntities.get(i).setChecked(0);
        }

        String orderPriceInsure = "0";
        for (FlightEndorseInfo.OrderPersonListDto orderPersonListDto : flightEndorseInfo.getOrderPersonList()) {
            if (orderPersonListDto.getIsFailure() == 0) {

                if (orderPersonListDto.getInsureSalePrice() != null) {
                    orderPriceInsure = BigDecimalUtils.add2(orderPersonListDto.getInsureSalePrice(), orderPriceInsure);
                }
            }
        }

        personAdapter = new PersonAdapter(FlightExitApplyActivity.this);
        personAdapter.setOrderPersonListEntities(orderPersonListEntities);
        personAdapter.setInsureBeanList(insureBeanList);
        showInsure();

        legAdapter = new LegAdapter(flightEndorseInfo.getLegs());
        list_leg_info.setAdapter(legAdapter);

        list_person_info.setAdapter(personAdapter);
        List<ChangeInfo> changeInfoList = new ArrayList<>();


        // With several legs, the popup starts zeroed with one blank service row. initPop fills it
        // once the user checks legs.
        if (flightEndorseInfo.getLegs().size() > 1) {
            changeInfoList.add(new ChangeInfo("", "", "", ""));
            exitPop = new FlightOrderExitPopNew("0", "0", "0", "0", "0",
                    changeInfoList, FlightExitApplyActivity.this, "0");

        }
        else
        {
            // For one leg, the popup is filled up front. The ticket price is SalePrice minus
            // SalePricePublicReturn and the taxes are bunker fee plus airport tax. This assumes
            // the leg lists at least one passenger, whose upgrade fee is used.
            changeInfoList.add(new ChangeInfo(flightEndorseInfo.getLegs().get(0).getAddValueServiceName(),
                            flightEndorseInfo.getLegs().get(0).getAddValueServicePrice(), "", ""));

            exitPop = new FlightOrderExitPopNew("0",
                    BigDecimalUtils.subtract2(flightEndorseInfo.getLegs().get(0).getSalePrice(),
                            flightEndorseInfo.getLegs().get(0).getSalePricePublicReturn()),
                    BigDecimalUtils.add2(flightEndorseInfo.getLegs().get(0).getBunkerFee(),
                            flightEndorseInfo.getLegs().get(0).getAirportTax()),

                    (flightEndorseInfo.getLegs().get(0).getGuestPayFee()), "0", changeInfoList,
                    FlightExitApplyActivity.this,flightEndorseInfo.getLegs().get(0).getPassenger().get(0).getGuestPayUpgradeFee());
        }


        // Restores full window brightness when the popup closes, undoing the dimming applied when
        // it opens.
        exitPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });

        // Toggles the fee popup. The keyboard is hidden first so the popup is not covered, and the
        // window behind is dimmed to half alpha while it shows.
        rela_flight_orderPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitPop.isShowing()) {
                    exitPop.dismiss();
                } else {
                    AppUiUtils.hideKeyboard(rela_flight_orderPrice);
                    showPopOnView(exitPop, rela_flight_orderPrice);
                    backgroundAlpha(0.5f);
                    exitPop.setOutsideTouchable(true);
                }

            }
        });



            // Opens the reason list in refund mode. The chosen reason returns through
            // onActivityResult under GETREASON.
            rela_outline_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FlightExitApplyActivity.this, FlightEndorseReasonActivity.class);
                    intent.putExtra("DoType", "1");
                    startActivityForResult(intent, GETREASON);
                }
            });


        // Validates in a fixed order: reason, then contact fields, then phone format, then
        // approver when outLine is 1, then at least one checked passenger and leg. The first
        // failed check shows its message and stops; only if all pass is the refund posted.
        rela_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is set only by onActivityResult, so submitting before picking one
                // stops here.
                if(flightEndorseInfo.getReason()==null)
                {
                    DialogUtils.showErrorMessage(FlightExitApplyActivity.this,"");
                }
                else
                {
                    if(StringUtils.isEmpty(tx_contact_apply.getText().toString())||
                            StringUtils.isEmpty(tx_contact_phone_apply.getText().toString()))
                    {
                        DialogUtils.showErrorMessage(FlightExitApplyActivity.this,"请填写联系人信息");
                    }
                    else {

                        // Accepts the phone if it is all digits or is exactly 11 characters long;
                        // either condition alone passes.
                        if (BigDecimalUtils.isDigits(tx_contact_phone_apply.getText().toString())
                                || tx_contact_phone_apply.getText().length() == 11) {

                                // An approver is required only when outLine is 1. In that case it
                                // is sent as the single entry of Approvers; otherwise the list is
                                // empty.
                                if (outLine != 1 || !StringUtils.isEmpty(applyId)) {
                                    List<Object> approvers = new ArrayList<Object>();
                                    if (outLine == 1) {
                                        approvers.add(applyId);
                                    }

                                    Map<String, Object> param = new HashMap<String, Object>();
                                    param.put("OrderGuid", getIntent().getStringExtra("orderId"));
                                    param.put("OrderID", getIntent().getStringExtra("orderNum"));//订单号
                                    param.put("Approvers", new JSONArray(approvers));//审批人键值
                                    param.put("BackReason", flightEndorseInfo.getReason().getValue());//退票原因key
                                    param.put("ContactGuid", "");//联系人键值
                                    param.put("ContactName", tx_contact_apply.getText().toString());//联系人
                                    param.put("ContactPhone", tx_contact_phone_apply.getText().toString());//联系人电话

                                    // Builds one entry per checked passenger, with their
                                    // insurance-back flag and the list of legs to refund. Every
                                    // passenger gets the same leg list.
                                    org.json.JSONArray jsonArray = new org.json.JSONArray();
                                    boolean isLegCheck = false;
                                    for (int j = 0; j < flightEndorseInfo.getOrderPersonList().size(); j++) {
                                        if (flightEndorseInfo.getOrderPersonList().get(j).getChecked() == 1) {
                                            JSONObject object = new JSONObject();
                                            try {
                                                object.put("OrderPassengerGuid", flightEndorseInfo.getOrderPersonList().get(j).getPK_Guid());//乘机人键值
                                                object.put("IsInsuranceBack", flightEndorseInfo.getOrderPersonList().get(j).getIsChooseInsure());
                                                org.json.JSONArray apply = new org.json.JSONArray();
                                                // A single-leg order always refunds that leg. With
                                                // several legs, only legs whose flag is 1 are
                                                // listed.
                                                if (flightEndorseInfo.getLegs().size() == 1) {
                                                    isLegCheck = true;
                                                    JSONObject object1 = new JSONObject();
                                                    object1.put("BackLegGuid", flightEndorseInfo.getLegs().get(0).getPK_Guid());
                                                    apply.put(object1);
                                                } else {
                                                    for (FlightEndorseInfo.FlightLeg leg : flightEndorseInfo.getLegs()) {

                                                        if (leg.getIsChecked() == 1) {
                                                            isLegCheck = true;
                                                            JSONObject object1 = new JSONObject();
                                                            object1.put("BackLegGuid", leg.getPK_Guid());
                                                            apply.put(object1);
                                                        }
                                                    }
                                                }
                                                object.put("ApplyDetails", apply);
                                                jsonArray.put(object);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // No checked passenger means an empty array and nothing is
                                    // posted.
                                    if (jsonArray.length() == 0) {
                                        DialogUtils.showErrorMessage(FlightExitApplyActivity.this, "请选择退票人");
                                    } else {

                                        // isLegCheck stays false when passengers are checked but
                                        // no leg is; that case is blocked as well.
                                        if (isLegCheck) {
                                            param.put("Passengers", jsonArray.toString());
                                            final ProgressDialog progressDialog = new ProgressDialog(FlightExitApplyActivity.this);
                                            progressDialog.setMessage("正在提交退票申请");
                                            progressDialog.show();
                                            HttpRequestUtils.requestByAction(FlightExitApplyActivity.this, GetLoadUrl.FLIGHT_BACK_TICKET, param
                                                    , new HttpRequestUtils.RequestCallback() {

                                                        @Override
                                                        public void onSuccess(String code, int tag) {
                                                            progressDialog.dismiss();
                                                            // Shows the success dialog; the final argument says
                                                            // whether the refund went through approval (outLine
                                                            // 1).
                                                            ChangeResultDialog.show(FlightExitApplyActivity.this,
                                                                    1, 1, outLine == 1);
                                                        }

                                                        @Override
                                                        public void onFail(String code, String failMsg, String message) {
                                                            progressDialog.dismiss();
                                                            DialogUtils.showErrorMessage(FlightExitApplyActivity.this, message);
                                                            // On a server failure, the error message and the
                                                            // failure dialog are both shown.
                                                            ChangeResultDialog.show(FlightExitApplyActivity.this, 2, 1, outLine == 1, message);
                                                        }

                                                        @Override
                                                        public void onFailVolleyError(String errorMsg) {
                                                            progressDialog.dismiss();
                                                            ChangeResultDialog.show(FlightExitApplyActivity.this, 2, 1, outLine == 1, "");

                                                        }
                                                    });
                                        } else {
                                            DialogUtils.showErrorMessage(FlightExitApplyActivity.this, "");
                                        }

                                    }
                                } else {

                                    DialogUtils.showErrorMessage(FlightExitApplyActivity.this, "请选择审批人");

                                }

                        }
                        else
                        {
                            DialogUtils.showErrorMessage(FlightExitApplyActivity.this, "请填写正确的联系方式");
                        }
                    }
                }
            }
        });

        // Runs last, once the adapters exist, so passenger eligibility and auto-selection reflect
        // the legs checked in getEndorseInfo.
        initPassenger();


    }

    /**
     * Sets the whole window's alpha, from 0.0 for transparent to 1.0 for opaque. The dim flag is
     * added on every call and never cleared here.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void showPopOnView(PopupWindow pop, final View view) {
        int[] location = new int[2] ;
        view.getLocationOnScreen(location) ;
        // Shows the popup at the bottom of the window that holds the view, with no offset.
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Loads the refund info for the order passed as "orderId", with TicketType 1 and DoType 1. The
     * success callback hands the parsed result to setNetData.
     */
    public void getEndorseInfo() {
        final ProgressDialog progressDialog = new ProgressDialog(FlightExitApplyActivity.this);
        progressDialog.setMessage("正在查询退票信息");
        progressDialog.show();

        Map<String, Object> param = new HashMap<String, Object>() ;

        param.put("OrderGuid",getIntent().getStringExtra("orderId")) ;
        param.put("TicketType",1);
        param.put("DoType",1);
        HttpRequestUtils.requestByAction(FlightExitApplyActivity.this, GetLoadUrl.FLIGHT_ENDORSE_INFO, param
                , new HttpRequestUtils.RequestCallback() {

            @Override
            public void onSuccess(String code, int tag) {
                progressDialog.dismiss();
                FlightEndorseInfo flightEndorseInfo = JSON.parseObject(code,
                        FlightEndorseInfo.class);
                try {
                    journeyType = flightEndorseInfo.getJourneyType();
                    // A single-leg order is pre-checked, so initPassenger and initPop count that
                    // leg without user input.
                    if (flightEndorseInfo.getLegs().size() == 1) {
                        flightEndorseInfo.getLegs().get(0).setIsChecked(1);
                    }
                    // Contact name and phone are read from the nested OrderContacts object. If it
                    // is missing, the JSONException is only printed and setNetData still runs with
                    // the contact fields unset.
                    flightEndorseInfo.setContact(new JSONObject(code).getJSONObject("OrderContacts")
                            .getString("ContactName"));
                    flightEndorseInfo.setPhone(new JSONObject(code).getJSONObject("OrderContacts")
                            .getString("ContactPhone"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setNetData(flightEndorseInfo);
            }

            @Override
            public void onFail(String code, String failMsg, String message) {
                DialogUtils.showErrorMessage(FlightExitApplyActivity.this, message);
                progressDialog.dismiss();
            }

            @Override
            public void onFailVolleyError(String errorMsg) {
                DialogUtils.showErrorMessage(FlightExitApplyActivity.this, errorMsg);

                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled picker leaves the reason and approver as
        // they were.
        if(resultCode==RESULT_OK)
        {
            if (requestCode == GETREASON) {
                // Storing the reason on flightEndorseInfo is what lets the submit check pass.
                FlightEndorseReasonBean reasonBean = (FlightEndorseReasonBean) data.getSerializableExtra("reason");
                flightEndorseInfo.setReason(reasonBean);
                tx_exit_reason_apply.setText(reasonBean.getContent());
            } else if (requestCode == PERSON_REQUEST) {
                //选择审批人
                if (data != null) {
                    PersonModal personModal = (PersonModal) data.getSerializableExtra("person");
                    // The label shows the user name and, when the person has an approval agent,
                    // the agent in parentheses.
                    tx_endirse_apply_person.setText(personModal.getUserName() + (StringUtils.isNotEmpty(personModal.getApproveAgent()) ? "(代理审批人：" + personModal.getApproveAgent() + ")" : ""));
                    applyId = personModal.getPK_Guid();
                }

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Re-sums the refund for the checked legs and passengers into the popup and the bottom price,
     * and sets outLine from each checked passenger's refund fee limit. It then switches the
     * approver and submit views to match. It runs after every leg or passenger toggle and after
     * insurance loads.
     */
    private void initPop()
    {
        List<String> key=new ArrayList<>();
        if (flightEndorseInfo.getLegs() != null &&
                flightEndorseInfo.getLegs().size() > 0) {
            List<ChangeInfo> changeInfoList = new ArrayList<>();
            String total = "0";
            String feeTotal = "0";
            int legNum = 1;
            String serviceFeeTotal = "0" ;
            String costFeeTotal = "0";
            String BunkerFee = "0";
            String upTotal="0";
            String guestPayUpgradeFee="0";
            String feeText = null ;
            for (FlightEndorseInfo.FlightLeg leg : flightEndorseInfo.getLegs()) {
                // A leg counts toward prices when it is the only leg or is checked. A single leg
                // counts even if marked -1.
                if (flightEndorseInfo.getLegs().size() == 1 || leg.getIsChecked() == 1) {
                    total = BigDecimalUtils.add2(total, BigDecimalUtils.subtract2(leg.getSalePrice(),
                            leg.getSalePricePublicReturn()));

                    feeTotal = BigDecimalUtils.add2(feeTotal, leg.getGuestPayFee());
                    // legNum starts at 1 and is ANDed with each counted leg's fee flag, so it
                    // stays non-zero only while every counted flag keeps the low bit. It chooses
                    // between showing the price and showing only the fee text.
                    legNum &= leg.getGuestPayFeeFlag();
                    costFeeTotal = BigDecimalUtils.add2(costFeeTotal, leg.getServiceFee());
                    // feeText and upTotal are overwritten, not summed, so they come from the last
                    // counted leg.
                    feeText = leg.getGuestPayFeeText();
                    BunkerFee = BigDecimalUtils.add2(BunkerFee, BigDecimalUtils.add2(leg.getBunkerFee(),
                            leg.getAirportTax()));
                    if(leg.getPassenger()!=null&&leg.getPassenger().size()>0)
                    {
                        upTotal=leg.getPassenger().get(0).getGuestPayUpgradeFee();
                    }
                }
                // Upgrade fees, leg keys and service rows come only from legs whose flag is
                // exactly 1.
                if(leg.getIsChecked() == 1){
                    for(int i=0;i<leg.getPassenger().size();i++)
                    {
                        guestPayUpgradeFee=BigDecimalUtils.add2(guestPayUpgradeFee,
                                leg.getPassenger().get(i).getGuestPayUpgradeFee());
                    }
                    Log.e("",leg.getPassenger().get(0).getGuestPayUpgradeFee());
                    key.add(leg.getPK_Guid());
                    // Return legs (type 3) put their service into the last two slots of
                    // ChangeInfo; every other leg uses the first two.
                    if(leg.getLegJourneyType() == 2){
                        changeInfoList.add(new ChangeInfo(leg.getAddValueServiceName(),leg.getAddValueServicePrice(),"",""));
                    }else if(leg.getLegJourneyType() == 3){
                        changeInfoList.add(new ChangeInfo("","",leg.getAddValueServiceName(),leg.getAddValueServicePrice()));
                    }else{
                        changeInfoList.add(new ChangeInfo(leg.getAddValueServiceName(),leg.getAddValueServicePrice(),"",""));
                    }
                }
            }
            exitPop.setExitPrice(feeTotal);
            exitPop.setTicketPrice(total);
            exitPop.setJjryPrice(BunkerFee);
            exitPop.setUpTotal(upTotal);
            exitPop.setGuestPayFeeFlagAndText(legNum, feeText);
            exitPop.setGuestPayUpgradeFee(guestPayUpgradeFee);
            // outLine starts at 2 when there are passengers. The loop lowers it to 1 if a checked
            // passenger has AllowViolation 1. It ends at 0 when nobody is checked or every checked
            // passenger is within limit.
            if(flightEndorseInfo.getOrderPersonList().size()>0) {
                outLine = 2;
            }
            else {
                outLine = 0;
            }
            String orderPriceInsure = "0";
            String insureSalePriceChoose = "0";
            boolean isChosenPassenger = false;
            int count=0;
            int withinLimit = 0;

            //计算保险
            for (FlightEndorseInfo.OrderPersonListDto orderPersonListDto : flightEndorseInfo.getOrderPersonList()) {
                if (orderPersonListDto.getChecked() == 1) {
                    if (orderPersonListDto.getIsFailure() == 0) {
                        for (InsureBean insureBean : insureBeanList) {
                            // Insurance for the popup is summed per checked passenger and checked
                            // leg, using only beans with status 0 and only for passengers whose
                            // insurance has not failed.
                            if(key.size()!=0) {
                                for (String k : key) {
                                    if (orderPersonListDto.getPK_Guid().equals(insureBean.getOrderPassengerGuid()) && k.equals(insureBean.getLegGuid())) {
                                        if (insureBean.getInssuranceStatus() == 0) {
                                            insureSalePriceChoose = BigDecimalUtils.add2(insureSalePriceChoose,
                                                    insureBean.getInsurancePrice());
                                        }
                                    }
                                }
                            }

                        }
                    }
                    count++;
                    // The bottom total uses the passenger's InsureSalePrice instead, counted only
                    // when they chose insurance back.
                    if (orderPersonListDto.getIsChooseInsure() == 1) {

                        orderPriceInsure = BigDecimalUtils.add2(orderPriceInsure,
                                orderPersonListDto.getInsureSalePrice() + "");
                    }


                    if (outLine == 2 && orderPersonListDto.getAllowViolation() == 1) {
                        outLine = 1;
                    }
                    // A passenger is over limit when their RefundFeeLimit is below the summed
                    // refund fee, the limit is not -1 and AllowViolation is not 0. Otherwise they
                    // count as within limit.
                    if (orderPersonListDto.getRefundFeeLimit() < Float.parseFloat(feeTotal)
                            && orderPersonListDto.getRefundFeeLimit() != -1
                            && orderPersonListDto.getAllowViolation() != 0) {

                    } else {
                        withinLimit++;
                    }
                    isChosenPassenger = true;
                }
            }

            // Example: fee 300, two checked passengers. One has limit 200 and AllowViolation 1, so
            // they are over limit and outLine goes to 1. The other has limit -1, so they are
            // within. withinLimit is 1 and count is 2, so outLine stays 1 and an approver is
            // needed. With AllowViolation 2 on the first passenger, outLine would stay 2 and
            // submit would be blocked.
            if (!isChosenPassenger || withinLimit == count) {
                outLine = 0;
            }


            // Visibility is reset to the default layout before the branches below change it, so
            // switching between states does not leave stale views.
            rela_pay.setVisibility(View.VISIBLE);
            rela_price_left.setVisibility(View.VISIBLE);
            rela_price_centre.setVisibility(View.GONE);
            tx_pay.setText("");
            if (outLine == 0) {
                List<ChangeInfo> emptyChangeInfoList = new ArrayList<>();
                emptyChangeInfoList.add(new ChangeInfo("", "", "", ""));
                exitPop.setChangeInfoList(emptyChangeInfoList);
                hasNotOutLine();
            } else if (outLine == 1) {
                hasOutLine();
                tx_noty_outline.setText("您本次退票费用已超限额，需审批");
                tx_pay.setText("");
            } else if (outLine == 2) {
                hasOutLine();
                tx_noty_outline.setText("您本次退票费用已超限额，无法提交");
                // For state 2, hasOutLine's approver row is hidden again, along with the pay
                // button, and the centre price replaces the left one.
                rela_outline_apply_person.setVisibility(View.GONE);
                rela_pay.setVisibility(View.GONE);
                rela_price_left.setVisibility(View.GONE);
                rela_price_centre.setVisibility(View.VISIBLE);
            }
            exitPop.setOutLine(outLine);
            exitPop.setPersonNum(count + "");
            // With no checked passenger, outLine is 0 and the blank service list set above stays
            // in the popup.
            if (count != 0) {
                exitPop.setChangeInfoList(changeInfoList);
            }

            exitPop.setInsureSalePrice(insureSalePriceChoose);

            Log.e("","insureSalePriceChoose="+insureSalePriceChoose);
            Log.e("","insureSum="+orderPriceInsure);

            // Per-person price is total plus BunkerFee minus feeTotal, since the service fee is
            // added and subtracted back out, multiplied by the number of checked passengers.
            // Example: 1000 + 50 − 200 = 850, times 2 = 1700, plus 40 insurance gives 1740.
            String totalPrice = BigDecimalUtils.multiply2(BigDecimalUtils.subtract2(BigDecimalUtils.subtract2(
                    BigDecimalUtils.add2(BigDecimalUtils.add2(total, costFeeTotal), BunkerFee),
                    costFeeTotal), feeTotal), count + "");

            totalPrice = BigDecimalUtils.add2(totalPrice, orderPriceInsure);

            // When legNum is 0, no amount is shown, only the fee text.
            if (legNum != 0) {
                if (!TextUtils.isEmpty(feeText)) {
                    feeText = "" + feeText + ")";
                } else {
                    feeText = "";
                }

                TicketDialogs.applySpanText(tx_order_price, totalPrice + "", feeText);
                TicketDialogs.applySpanText(tx_order_price_left, exitPop.getAllShowMoney() + "", feeText);
            } else {
                if (TextUtils.isEmpty(feeText)) {
                    feeText = "";
                }
                tx_order_price.setText(feeText);
                tx_order_price_left.setText(feeText);
            }
        }
    }

    /**
     * Lists the order's legs. A tap toggles the leg's flag, links matching go and return legs,
     * recomputes passengers and the popup, and posts EventChoose.
     */
    class LegAdapter extends BaseAdapter {

        private List<FlightEndorseInfo.FlightLeg> flightLegs ;

        public LegAdapter(List<FlightEndorseInfo.FlightLeg> list) {
            flightLegs = list ;
        }

        @Override
        public int getCount() {
            return flightLegs.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Every refresh of the leg list first recomputes the popup, so callers of
         * notifyDataSetChanged also get initPop.
         */
        @Override
        public void notifyDataSetChanged() {
          initPop();
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null ;
            if (convertView == null) {
                convertView = LinearLayout.inflate(  FlightExitApplyActivity.this,
                        R.layout.item_flight_endirse_apply, null);
                holder = new ViewHolder();
                holder.view_go_trip_info=convertView.findViewById(R.id.view_go_trip_info);
                holder.layout_show_change_exit=(LinearLayout)convertView.findViewById(R.id.layout_show_change_exit);
                holder.tv_refund_or_change_hint=(TextView) convertView.findViewById(R.id.tv_refund_or_change_hint);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A leg without passengers is marked -1 on every bind and is bound below as not
            // selectable.
            if(flightLegs.get(position).getPassenger()==null||
                    flightLegs.get(position).getPassenger().size()==0)
            {

                flightLegs.get(position).setIsChecked(-1);
            }

            holder.tv_refund_or_change_hint.setText(
                    "");


            // Opens the refund rules for this leg of the order, in refund mode (1).
            holder.layout_show_change_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FlightCard.openRefundBillByLeg(getOuterActivity(),flightLegs.get(position),getIntent().getStringExtra("orderId"),
                            1);

                }
            });

            final FlightSegmentView flightSegmentView = new FlightSegmentView(FlightExitApplyActivity.this,
                    holder.view_go_trip_info,
                    FlightBeanConverter.paramFromEndorseLeg(
                    flightLegs.get(position)
            ), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //航段状态改变时修改航段的选择状态
                    if ((boolean) v.getTag()) {
                        flightLegs.get(position).setIsChecked(1);

                        // Checking a go leg (type 2) also checks each return leg (type 3) whose
                        // eligible passengers form the same comma-joined GUID string in the same
                        // order. Example: go ",A,B" and return ",A,B" link, while return ",A" does
                        // not. Checking a return leg does not check any go leg.
                        if(flightLegs.get(position).getLegJourneyType()==2)
                        {
                            String legGuids="";
                            for(FlightEndorseInfo.FlightLeg.Passenger s:flightLegs.get(position).getPassenger())
                            {
                                for(int k=0;k<flightEndorseInfo.getOrderPersonList().size();k++)
                                {
                                    if(flightEndorseInfo.getOrderPersonList().get(k).getPK_Guid().
                                            equals(s.getPassengerGuid()))
                                    {
                                        if(flightEndorseInfo.getOrderPersonList().get(k).getIsBackOrBackApply()!=1)
                                        {
                                            legGuids=legGuids+","+s.getPassengerGuid();
                                        }
                                    }
                                }
                            }

                            for(FlightEndorseInfo.FlightLeg legss : flightLegs)
                            {
                                if(legss.getLegJourneyType()==3)
                                {
                                    String otherLegGuids="";
                                    for(FlightEndorseInfo.FlightLeg.Passenger s:legss.getPassenger())
                                    {
                                        for(int k=0;k<flightEndorseInfo.getOrderPersonList().size();k++)
                                        {
                                            if(flightEndorseInfo.getOrderPersonList().get(k).getPK_Guid().
                                                    equals(s.getPassengerGuid()))
                                            {
                                                if(flightEndorseInfo.getOrderPersonList().get(k).getIsBackOrBackApply()!=1)
                                                {
                                                    otherLegGuids=otherLegGuids+","+s.getPassengerGuid();
                                                }
                                            }
                                        }
                                    }

                                    if(otherLegGuids.equals(legGuids))
                                    {
                                        legss.setIsChecked(1);
                                    }

                                }
                            }
                        }


                        initPop();
                    } else {
                        flightLegs.get(position).setIsChecked(0);

                        // Unchecking a return leg unchecks go legs with the same eligible
                        // passenger string. Unchecking a go leg leaves return legs as they are.
                        if(flightLegs.get(position).getLegJourneyType()==3)
                        {
                            String legGuids="";
                            for(FlightEndorseInfo.FlightLeg.Passenger s:flightLegs.get(position).getPassenger())
                            {
                                for(int k=0;k<flightEndorseInfo.getOrderPersonList().size();k++)
                                {
                                    if(flightEndorseInfo.getOrderPersonList().get(k).getPK_Guid().
                                            equals(s.getPassengerGuid()))
                                    {
                                        if(flightEndorseInfo.getOrderPersonList().get(k).getIsBackOrBackApply()!=1)
                                        {
                                            legGuids=legGuids+","+s.getPassengerGuid();
                                        }
                                    }
                                }
                            }

                            for(FlightEndorseInfo.FlightLeg legss : flightLegs)
                            {
                                if(legss.getLegJourneyType()==2)
                                {
                                    String otherLegGuids="";
                                    for(FlightEndorseInfo.FlightLeg.Passenger s:legss.getPassenger())
                                    {
                                        for(int k=0;k<flightEndorseInfo.getOrderPersonList().size();k++)
                                        {
                                            if(flightEndorseInfo.getOrderPersonList().get(k).getPK_Guid().
                                                    equals(s.getPassengerGuid()))
                                            {
                                                if(flightEndorseInfo.getOrderPersonList().get(k).getIsBackOrBackApply()!=1)
                                                {
                                                    otherLegGuids=otherLegGuids+","+s.getPassengerGuid();
                                                }
                                            }
                                        }
                                    }

                                    if(otherLegGuids.equals(legGuids))
                                    {
                                        legss.setIsChecked(0);
                                    }

                                }
                            }
                        }

                        initPop();
                    }

                    // initPop ran above with the old passenger flags. initPassenger then updates
                    // them, and notifyDataSetChanged runs initPop again with the new state.
                    initPassenger();


                    notifyDataSetChanged();
                    // Posting the event rebuilds the insurance pairs through onEventChoose.
                    EventBus.getDefault().post(new EventChoose());

                }
            });
            flightSegmentView.endorseLeg = flightLegs.get(position);
            flightSegmentView.priceId=getIntent().getStringExtra("orderId");
            flightSegmentView.flightType = 1;
            boolean selector = flightLegs.get(position).getIsChecked()!=-1;
            // Maps the leg's journey type to a display style: 1 is default, 2 is outbound, 3 is
            // return. Any other value keeps 0.
            int legType = 0;switch (flightLegs.get(position).getLegJourneyType()) {
                case 1:
                    legType = FlightSegmentView.STATE_DEFAULT;
                    break;
                case 2:
                    legType = FlightSegmentView.TYPE_GO;
                    break;
                case 3:
                    legType = FlightSegmentView.TYPE_RETURN;
                    break;
                default:
                    break;
            }
            flightSegmentView.bind(legType,
                    FlightSegmentView.NO_INDEX, selector, flightLegs.size());
            // Only a flag of exactly 0 renders unselected. 1 and -1 both render selected, with -1
            // legs bound as not selectable above.
            if (flightLegs.get(position).getIsChecked() == 0)
                flightSegmentView.setSelected(false);
            else
                flightSegmentView.setSelected(true);

                return convertView ;
        }


        /**
         * Gives listeners inside the adapter the activity instance.
         */
        final FlightExitApplyActivity getOuterActivity() {
            return FlightExitApplyActivity.this;
        }

        class ViewHolder {
            View view_go_trip_info;
            LinearLayout layout_show_change_exit;
            TextView tv_refund_or_change_hint;
        }
    }


    /**
     * 乘机人适配器
     */
    class PersonAdapter extends BaseAdapter
    {

        /**
         * The adapter holds the lists it is given, not copies. Changes the activity makes to flags
         * or insurance entries show up on the next refresh.
         */
        private List<FlightEndorseInfo.OrderPersonListDto> orderPersonListEntities ;
        private List<InsureBean> insureBeanList;
        private List<PersonShow> personShowList;

        private Context context;

        public List<InsureBean> getInsureBeanList() {
            return insureBeanList;
        }

        public List<FlightEndorseInfo.OrderPersonListDto> getOrderPersonListEntities() {
            return orderPersonListEntities;
        }

        public List<PersonShow> getPersonShowList() {
            return personShowList;
        }

        public void setInsureBeanList(List<InsureBean> insureBeanList) {
            this.insureBeanList = insureBeanList;
        }

        public void setOrderPersonListEntities(List<FlightEndorseInfo.OrderPersonListDto> orderPersonListEntities) {
            this.orderPersonListEntities = orderPersonListEntities;
        }

        public void setPersonShowList(List<PersonShow> personShowList) {
            this.personShowList = personShowList;
        }

        public PersonAdapter(Context context)
        {
            this.context=context;
        }

        @Override
        public int getCount() {
            // setOrderPersonListEntities must be called before the list view asks for a count.
            return orderPersonListEntities.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null ;
            if (convertView == null) {
                convertView = LinearLayout.inflate(  FlightExitApplyActivity.this,
                        R.layout.item_endorse_person, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final FlightEndorseInfo.OrderPersonListDto personListEntity = orderPersonListEntities.get(position);
            holder.layout_check_person.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping toggles only between 0 and 1; a -1 passenger cannot be selected.
                    // Each toggle recomputes the popup, refreshes the rows and posts EventChoose.
                    if(personListEntity.getChecked()==0)
                    {
                        personListEntity.setChecked(1);
                        initPop();
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new EventChoose());
                    }
                    else if(personListEntity.getChecked()==1)
                    {
                        personListEntity.setChecked(0);
                        initPop();
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new EventChoose());
                    }
                }
            });

            // Collects this passenger's beans whose passenger and leg pair is in personShowList.
            // So a row shows insurance only while its passenger is checked, and only for checked
            // legs.
            List<InsureBean> nowInsureBean=new ArrayList<>();
            // Any exception in this block, such as personShowList not yet set, is swallowed and
            // leaves the row's insurance views as last bound.
            try {
                for(InsureBean s:insureBeanList)
                {
                    if(orderPersonListEntities.get(position).getPK_Guid().equals(s.getOrderPassengerGuid())) {
                        for(int x=0;x<personShowList.size();x++)
                        {
                            if(s.getOrderPassengerGuid().equals(personShowList.get(x).getPk_id())
                                    &&s.getLegGuid().equals(personShowList.get(x).getFligt_id()))
                            {
                                nowInsureBean.add(s);
                            }
                        }
                    }
                }

                int hasFailCount=0;
                int hasSuccessCount=0;
                if(insureBeanList.size()==0)
                {
                    holder.ll_insurance.setVisibility(View.GONE);
                    holder.ll_tip.setVisibility(View.GONE);
                }
                else
                {

                    // When insurance data exists, ll_tip is shown only on the last row.
                    // ll_insurance starts visible there too, but the counts below decide its final
                    // state on every row.
                    if(position==orderPersonListEntities.size()-1)
                    {
                        holder.ll_insurance.setVisibility(View.VISIBLE);
                        holder.ll_tip.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        holder.ll_insurance.setVisibility(View.GONE);
                        holder.ll_tip.setVisibility(View.GONE);
                    }
                    for(int k=0;k<nowInsureBean.size();k++) {
                        if (nowInsureBean.get(k).getInssuranceStatus() == 9) {
                            hasFailCount++;
                        } else {
                            hasSuccessCount++;

                        }
                    }
                }


                // Any expired bean (status 9) wins: the row shows the expired count. Otherwise it
                // shows the valid count, or hides the badge when there are none.
                if (hasFailCount != 0) {
                    holder.ll_insurance.setVisibility(View.VISIBLE);
                    holder.ll_insurance.setBackgroundResource(R.drawable.shape_orange_radio10);
                    holder.iv_next.setImageResource(R.drawable.yellow_next);
                    holder.tv_insurance.setTextColor(Color.parseColor(""));
                    holder.tv_insurance.setText(hasFailCount + "份保险已失效");
                } else {
                    if (hasSuccessCount == 0) {
                        holder.ll_insurance.setVisibility(View.GONE);
                    } else {
                        holder.ll_insurance.setVisibility(View.VISIBLE);
                        holder.ll_insurance.setBackgroundResource(R.drawable.shape_blue_radio10);
                        holder.iv_next.setImageResource(R.drawable.blue_right);
                        holder.tv_insurance.setTextColor(Color.parseColor(""));
                        holder.tv_insurance.setText(hasSuccessCount + "");
                    }
                }
            }
            catch (Exception e)
            {

            }


            holder.ll_insurance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail page with this row's beans, captured when the row was
                    // bound. haveReturn is true only for journey type 2.
                    Intent i = new Intent(context, InsuranceDetailActivity.class);
                    i.putExtra("insurance", (Serializable) nowInsureBean);
                    i.putExtra("position",-1);
                    if(journeyType==1) {
                        i.putExtra("haveReturn", false);
                    }
                    else if(journeyType==2)
                    {
                        i.putExtra("haveReturn", true);
                    }
                    else
                    {
                        i.putExtra("haveReturn", false);
                    }

                    context.startActivity(i);
                }
            });
                                    // The icon mirrors the flag: 0 is unchecked, -1 is grey and
                                    // not selectable, anything else is checked.
                                    if (personListEntity.getChecked() == 0) {
                                        holder.imgPithupPerson.setImageResource(R.drawable.pitchup_icon);
                                    } else if (personListEntity.getChecked()==-1) {
                                        holder.imgPithupPerson.setImageResource(R.drawable.pitchup_gray_icon);
                                    } else {
                                        holder.imgPithupPerson.setImageResource(R.drawable.pitchon_icon);
                                    }


                                    holder.txEndorsePersonName.setText(personListEntity.getPassengerName());
                                    return convertView ;
                                }

                                class ViewHolder {
                                    @Bind(R.id.img_pithup_person) ImageView imgPithupPerson;
                                    @Bind(R.id.tx_endorse_person_name) TextView txEndorsePersonName;
                                    @Bind(R.id.layout_check_person) LinearLayout layout_check_person ;
                                    @Bind(R.id.ll_insurance) LinearLayout ll_insurance;
                                    @Bind(R.id.tv_insurance) TextView tv_insurance;
                                    @Bind(R.id.iv_next) ImageView iv_next;
                                    @Bind(R.id.ll_tip) LinearLayout ll_tip;
                                    ViewHolder( View view) {
                                        ButterKnife.bind(this, view);
                                    }
                                }
    }
}
