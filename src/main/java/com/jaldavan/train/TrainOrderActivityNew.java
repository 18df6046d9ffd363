/*
 * Drives the train order-filling screen, where each section of the form (trip, passengers,
 * contact, seat choice, fees, insurance, extension fields, approval, violation outline, notices)
 * is a holder factory inside one TrainOrderAdapter, and the factories' data doubles as the form
 * state. onCreate adds the sections that need no server data, then starts three requests whose
 * callbacks share the pendingRequests countdown, so checkRequestComplete fills the
 * config-dependent sections once, after the last one returns. Row events from the event bus and
 * results from picker screens in onActivityResult edit that factory data and refresh the total
 * price. Submitting runs validateOrder, then either the ViolationCheck request or the confirm
 * dialog, and finally submitOrder, whose response decides which screen comes next.
 */
package com.jaldavan.train;

import app.ui.dialog.ConfigurableDialog;
import app.ui.dialog.HintDialog2;
import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;
import app.widget.adapter.AdapterBinder;
import app.widget.adapter.holder.ViewHolder;
import app.widget.adapter.list.ListItemAdapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.ext.DialogKt;
import com.daldavel.commonlib.util.ListUtils;
import com.daldavel.commonlib.global.AppConfig;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.SpanUtils;
import com.daldavel.commonlib.util.NumberUtils;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.activities.other.ContactListActivity;
import com.jaldavan.activities.search.ApprovePersonActivity;
import com.jaldavan.activities.search.ProjectNameActivity;
import com.jaldavan.bookingapproval.bean.BookingApprovalFlowModel;
import com.jaldavan.bookingapproval.bean.trainbean.ApprovalConfig;
import com.jaldavan.entity.ApprovePersonModel;
import com.jaldavan.entity.ContactBean;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.InsureBean;
import com.jaldavan.entity.OrderExtValDisNew;
import com.jaldavan.entity.ProjectNameModel;
import com.jaldavan.entity.TrainOrderListBean;
import com.jaldavan.entity.TrainSeatBean;
import com.jaldavan.entity.TrainTickenBean;
import com.jaldavan.entity.business.BusinessTrain;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;
import com.jaldavan.entity.hotel.AuditusersBean;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.passenger.activity.PassengerListActivity;
import com.jaldavan.passenger.activity.WebPassengerEditActivity;
import com.jaldavan.train.adapter.TrainOrderAdapter;
import com.jaldavan.train.bean.Train12306UserModel;
import com.jaldavan.train.bean.TrainApproveModel;
import com.jaldavan.train.bean.TrainApproversModel;
import com.jaldavan.train.bean.TrainBookingApproveModel;
import com.jaldavan.train.bean.TrainContactsModel;
import com.jaldavan.train.bean.TrainOrderConfigModel;
import com.jaldavan.train.bean.TrainOrderEachChargeModel;
import com.jaldavan.train.bean.TrainOutLineModel;
import com.jaldavan.train.bean.TrainPassengerModel;
import com.jaldavan.train.bean.TrainSeatModel;
import com.jaldavan.train.bean.TrainUnifyApprovelModel;
import com.jaldavan.train.bean.TrainUpdatePassengerModel;
import com.jaldavan.train.bean.TrainViolationApprovalModel;
import com.jaldavan.train.bean.TrainWarmAndSweetModel;
import com.jaldavan.train.dialog.TrainOccupyingSeatDialog;
import com.jaldavan.train.holder.Train12306HolderFactory;
import com.jaldavan.train.holder.TrainBookApproveHolderFactory;
import com.jaldavan.train.holder.TrainInsuranceHolderFactory;
import com.jaldavan.train.holder.TrainLinkManHolderFactory;
import com.jaldavan.train.holder.TrainNoticeHolderFactory;
import com.jaldavan.train.holder.TrainOutLineHolderFactory;
import com.jaldavan.train.holder.TrainPassengerHolderFactory;
import com.jaldavan.train.holder.TrainProjectNameHolderFactory;
import com.jaldavan.train.holder.TrainSelectSeatsHolderFactory;
import com.jaldavan.train.holder.TrainServiceCostHolderFactory;
import com.jaldavan.train.holder.TrainTripHolderFactory;
import com.jaldavan.train.holder.TrainWarmAndSweetFactory;
import com.jaldavan.train.holder.UnifyApproveHolderFactory;
import com.jaldavan.train.util.Train12306AccountVerificationUtil;
import com.jaldavan.train.util.TrainOrderRequestBuilder;
import com.jaldavan.train.util.TrainSeatFilterUtils;
import com.jaldavan.utils.ApprovePersonConverter;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.ClickDebounceUtils;
import com.jaldavan.utils.ClickDebounced;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HighlightTextUtils;
import com.jaldavan.utils.KeywordHighlightUtils;
import com.sunyuan.permission.PermissionHelper;
import com.sunyuan.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

/**
 * 火车票订单填写页面
 */
public class TrainOrderActivityNew extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; each is a
     * distinct power of two, from 1 up to 64.
     */
    private static final int REQUEST_APPROVE_PERSON = 1;
    private static final int REQUEST_PROJECT_NAME = 2;
    private static final int REQUEST_PASSENGERS = 4;
    private static final int REQUEST_CONTACT = 8;
    private static final int REQUEST_EDIT_PASSENGER = 16;
    //违规审批
    private static final int REQUEST_OUTLINE_APPROVAL = 32;
    /**
     * Public request code handed to Train12306AccountVerificationActivity.start when submitOrder
     * receives a failure with httpCode "3".
     */
    public static final int REQUEST_12306_VERIFY = 64;
    /**
     * Extra keys read by buildOutLineModel, both from the launching intent and from the violation
     * approval result; APPROVE_MODEL_KEY must be present for any outline model to be built, and
     * APPROVERS_MODEL_KEY only adds the approver row.
     */
    public static final String APPROVE_MODEL_KEY = "APPROVE_MODEL";
    public static final String APPROVERS_MODEL_KEY = "APPROVERS_MODEL";
    @Bind(R.id.rc_train_order)
    RecyclerView rcTrainOrder;
    @Bind(R.id.mainpage_btn)
    ImageView mainpageBtn;
    @Bind(R.id.ticket_query_company)
    TextView ticketQueryCompany;

    @Bind(R.id.cl_submit_order_container)
    ConstraintLayout clSubmitOrderContainer;
    @Bind(R.id.tv_order_total_price)
    TextView tvOrderTotalPrice;

    private UserInfo userInfo;
    private TrainSeatBean seatBean;
    private TrainOrderAdapter adapter;
    private TrainTickenBean ticketBean;
    /**
     * Highlighted notice text built by loadHongKongTip; stays null when that request fails or
     * returns empty text, and then checkRequestComplete adds no notice row.
     */
    private SpannableStringBuilder hongKongTip;
    /**
     * Passenger list from the get_passengers request, null when that request failed;
     * checkRequestComplete may clear it and uses at most its first entry as the default passenger.
     */
    private List<FlightTransPeopleBean> passengers;
    /**
     * Fill-order configuration parsed in loadFillOrderInfo; null until that request succeeds, so
     * after a failure checkRequestComplete skips every config-dependent row.
     */
    private TrainOrderConfigModel orderConfig;
    private TrainOccupyingSeatDialog occupyingSeatDialog;
    //并发请求计数器
    private AtomicInteger pendingRequests;
    /**
     * Launching intent, cached in onCreate before initView because buildOutLineModel,
     * checkViolation, submitOrder and getPassengerDisplayRule all read its extras.
     */
    private Intent intent;
    //出差行程/申请单
    private TrainOutLineModel outLineModel;
    /**
     * Snapshot of passenger PK_Guids taken each time checkViolation sends a request;
     * trySubmitOrder compares it with the current list to decide whether an earlier violation
     * result still applies. Null until the first check.
     */
    private List<String> passengerGuids;
    /**
     * True only when the page was opened with an approval model extra; then trySubmitOrder never
     * discards outLineModel after passenger changes.
     */
    private boolean hasOutLine = false;
    /**
     * Set from the config's audit flag inside buildUnifyApprove, which runs only when no
     * booking-approval model was built, so otherwise it keeps 0; a value of 1 sends a successful
     * order to TrainPaySuccActivity with the approver flag.
     */
    private int bookingType;
    /**
     * Written by buildBookingApprove whenever the approval config is non-null, even when it
     * returns no model; 1 routes a successful order to the booking-approval success screen.
     */
    private int bookControlType;
    /**
     * Only a non-empty tip from the fill-order response replaces the empty default, and
     * showConfirmDialog shows its tip row only when this is non-empty.
     */
    private String verifyTip="";

    /**
     * [接口数据齐全后，根据数据状况填充UI]
     */
    private void checkRequestComplete() {

        //接口全部请求返回后，隐藏loading
        if (pendingRequests.decrementAndGet() == 0) {
            // pendingRequests starts at 3 in onCreate, and each of the three loaders calls this
            // method on success, failure and network failure alike, so only the last return gets
            // past this test; earlier calls just decrement.
            WaitDialog.dismissLoading();
            // Everything inside depends on the fill-order config; without it the page keeps only
            // the rows built in initView and the service fee stays "0".
            if (orderConfig != null) {
                // The passenger factory is added unconditionally in initView, so it is cast and
                // used here without a null check.
                TrainPassengerModel passengerModel = (TrainPassengerModel) adapter.findFactory(TrainPassengerHolderFactory.class).getData();
                passengerModel.setVerifyIntroduction(orderConfig.getUrls().getVerifyIntroduction());
                if (passengers != null) {
                    // The rule comes from the user's role and trip type (see
                    // getPassengerDisplayRule) and is what the passenger model uses to decide
                    // whether a default passenger exists.
                    int displayRule = getPassengerDisplayRule();
                    if (!passengerModel.hasDefaultPassenger(displayRule)) {
                        //没有默认乘机人时，则清空本人记录
                        passengers.clear();
                    }

                    // With a default passenger, the first loaded passenger is prefilled, and the
                    // seat picker, when present, is limited to one pick to match that single
                    // passenger.
                    if (!passengers.isEmpty()) {
                        TrainSelectSeatsHolderFactory seatsFactory = adapter.findFactory(TrainSelectSeatsHolderFactory.class);
                        if (seatsFactory != null) {
                            TrainSeatModel trainSeatModel = seatsFactory.getData();
                            trainSeatModel.setMaxSelectCount(1);
                        }
                        FlightTransPeopleBean defaultPassenger = passengers.get(0);
                        passengerModel.getFlightTransPeopleBeans().add(defaultPassenger);
                    }
                    // The rule is stored whether or not the list was cleared, so the passenger row
                    // always renders with it.
                    passengerModel.setPassengerDisPlayRule(displayRule);
                }

                //更新港澳提示
                if (hongKongTip != null) {
                    // The notice row can only be created here, after the tip request has returned,
                    // because hongKongTip is filled asynchronously.
                    TrainNoticeHolderFactory noticeFactory = new TrainNoticeHolderFactory(hongKongTip);
                    adapter.addFactory(noticeFactory);
                }

                //更新12306账号
                Train12306UserModel userModel = orderConfig.getAccount12306();
                // A missing 12306 account still gets a row backed by a new model, so validateOrder
                // always finds this factory and can send the user to login when the user name is
                // empty.
                userModel = userModel == null ? new Train12306UserModel() : userModel;
                adapter.addFactory(new Train12306HolderFactory(userModel));

                TrainContactsModel contacts = orderConfig.getContacts();
                ContactBean contactBean = ((TrainLinkManHolderFactory) adapter.findFactory(TrainLinkManHolderFactory.class)).getData();
                // Config contacts overwrite the empty ContactBean created in initView; without
                // them the contact stays empty and validateOrder blocks submission until a contact
                // is chosen.
                if (contacts != null) {
                    contactBean.setDesplayName(contacts.getContactsName());
                    contactBean.setPhoneNum(contacts.getContactsPhone());
                }

                List<InsureBean> insures = orderConfig.getLstInsurance();
                // The insurance row exists only for a non-empty list; getInsuranceFee and
                // buildChargeDetails treat its absence as no insurance.
                if (insures != null && !insures.isEmpty()) {
                    TrainInsuranceHolderFactory factory = new TrainInsuranceHolderFactory(insures);
                    adapter.addFactory(factory);
                }

                // The per-passenger service fee replaces the "0" placeholder from initView; every
                // price calculation later multiplies this string by the passenger count.
                String serviceFeeVal = NumberUtils.format(String.valueOf(orderConfig.getServiceFee()));
                TrainServiceCostHolderFactory serviceCostFactory = adapter.findFactory(TrainServiceCostHolderFactory.class);
                serviceCostFactory.setData(serviceFeeVal);

                // Extension fields appear only for non-self trips; each shared
                // Constant.orderExtValDiseNews entry goes through clone and the results, not the
                // shared entries, back the row.
                if (!Constant.isSelf) {
                    //绑定扩展字段
                    List<OrderExtValDisNew> extValDisNews = Constant.orderExtValDiseNews;
                    if (extValDisNews != null && !extValDisNews.isEmpty()) {
                        List<OrderExtValDisNew> projectNameList = new ArrayList<>();
                        for (OrderExtValDisNew nameModel : Constant.orderExtValDiseNews) {
                            projectNameList.add((OrderExtValDisNew) nameModel.clone());
                        }
                        TrainProjectNameHolderFactory factory = new TrainProjectNameHolderFactory(projectNameList);
                        adapter.addFactory(factory);
                    }
                }
                //绑定审批方式
                TrainBookingApproveModel approveModel = buildBookingApprove(orderConfig.getApprovalConfig());
                // A booking-approval flow takes priority; the unify approver row is tried only
                // when buildBookingApprove returns null, and it can also be null, leaving no
                // approval row at all.
                if (approveModel != null) {
                    adapter.addFactory(new TrainBookApproveHolderFactory(approveModel));
                } else {
                    TrainUnifyApprovelModel unifyApprovelModel = buildUnifyApprove(orderConfig.getAuditFlag(), orderConfig.getLstAuditApprover());
                    if (unifyApprovelModel != null) {
                        adapter.addFactory(new UnifyApproveHolderFactory(unifyApprovelModel));
                    }
                }

                // One full refresh covers every row added above, and the total is recomputed now
                // that the service fee and insurance are known.
                adapter.notifyDataSetChanged();
                tvOrderTotalPrice.setText(formatPrice(calcTotalPrice()));
            }
            // This check also runs when the config failed, in which case userModel is null and
            // nothing happens; when the server marks the account as needing login, the login
            // screen opens right as loading ends.
            Train12306UserModel userModel = orderConfig != null ? orderConfig.getAccount12306() : null;
            if (userModel != null && userModel.isNeedLogin()) {
                //需要登录则直接启动登录
                Train12306LoginActivity.launch(this, userModel, "");
            }
        }
    }

    /**
     * Adds the factories that need no server data: trip, passengers, contact, optional seat
     * choice, service fee and optional outline, and defers attaching the adapter until the submit
     * bar is laid out. Must run after seatBean, ticketBean and intent are set in onCreate.
     */
    private void initView() {
        mainpageBtn.setVisibility(View.VISIBLE);
        ticketQueryCompany.setText("填写订单");
        rcTrainOrder.setLayoutManager(new LinearLayoutManager(this));
        //绑定列表间距
        rcTrainOrder.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Every item gets a 10dp bottom gap and no other inset.
            private int spacing = DisplayUtil.dp2px(TrainOrderActivityNew.this, 10.0f);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(0, 0, 0, spacing);
            }
        });
        adapter = new TrainOrderAdapter();
        //绑定车次信息
        TrainTripHolderFactory tripHolderFactory = new TrainTripHolderFactory(Constant.train_depart_param);
        adapter.addFactory(tripHolderFactory);

        //绑定乘机人
        TrainPassengerModel passengerModel = new TrainPassengerModel();
        passengerModel.setFlightTransPeopleBeans(new ArrayList<>());
        passengerModel.setBookChildrenNoticeShort(getString(R.string.train_buy_children_ticket_notice_short));
        passengerModel.setBookChildrenNoticeLong(getString(R.string.train_buy_children_ticket_notice_long));
        TrainPassengerHolderFactory passengerHolderFactory = new TrainPassengerHolderFactory(passengerModel);
        adapter.addFactory(passengerHolderFactory);

        //绑定联系人
        ContactBean contactBean = new ContactBean();
        TrainLinkManHolderFactory linkManHolderFactory = new TrainLinkManHolderFactory(contactBean);
        adapter.addFactory(linkManHolderFactory);

        String trainNumber = ticketBean.getTrainNumber();
        String seatName = seatBean.getSeatName();
        // Seat selection is offered only for G, D or C trains with 商务座, 一等座 or 二等座; the model
        // starts with 0 passengers and is rebuilt by updateSelectedSeats whenever the passenger
        // list changes.
        if (isSeatEligible(trainNumber, seatName)) {
            //绑定选座
            TrainSeatModel seatModel = TrainSeatFilterUtils.createSeatModel(seatName, 0);
            TrainSelectSeatsHolderFactory selectSeatsHolderFactory = new TrainSelectSeatsHolderFactory(seatModel);
            adapter.addFactory(selectSeatsHolderFactory);
        }

        //绑定服务费
        TrainServiceCostHolderFactory serviceCostHolderFactory = new TrainServiceCostHolderFactory("0");
        // Starting at "0" lets the price math work before the config arrives; checkRequestComplete
        // overwrites it.
        adapter.addFactory(serviceCostHolderFactory);

        //绑定行程单
        outLineModel = buildOutLineModel(intent);
        // When launched with an approval model extra the outline row is shown from the start, and
        // hasOutLine stops trySubmitOrder from discarding it.
        if (outLineModel != null) {
            hasOutLine = true;
            TrainOutLineHolderFactory outLineHolderFactory = new TrainOutLineHolderFactory(outLineModel);
            adapter.addFactory(outLineHolderFactory);
        }
        // The notice row takes the submit bar's height as its bottom margin, which is known only
        // after layout, so both that row and setAdapter wait for the first global layout pass.
        clSubmitOrderContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call so the notice row is added once rather than on every
                // later layout pass.
                clSubmitOrderContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TrainWarmAndSweetModel trainWarmAndSweetModel = new TrainWarmAndSweetModel();

                trainWarmAndSweetModel.setSupplementMargin(clSubmitOrderContainer.getHeight());
                List<CharSequence> notices = new ArrayList<>();
                notices.add(getString(R.string.train_notrcket_hint));
                String checiSeatName = seatBean.getSeatName();
                // Seat names containing 卧 or 双软 add a second notice; a sleeper seat therefore
                // shows both notices while 二等座 shows only the first.
                if (checiSeatName.contains("卧") || checiSeatName.contains("双软")) {
                    notices.add(getString(R.string.train_sleeper_hint));
                }
                trainWarmAndSweetModel.setCharSequences(notices);
                TrainWarmAndSweetFactory warmAndSweetFactory = new TrainWarmAndSweetFactory(trainWarmAndSweetModel);
                adapter.addFactory(warmAndSweetFactory);
                // The RecyclerView receives the adapter only here; factories already in the
                // adapter, including any added by checkRequestComplete before this pass, appear
                // once it is attached.
                rcTrainOrder.setAdapter(adapter);
            }
        });
        // Shows ￥0 until checkRequestComplete computes the real total.
        tvOrderTotalPrice.setText(formatPrice("0"));
    }

    /**
     * 获取填写订单页信息
     */
    private void loadFillOrderInfo() {
        // Request body is company, ticket price and trip type (1 for self trips, 0 otherwise); the
        // response becomes TrainOrderConfigModel, whose fees, insurances, contacts, 12306 account
        // and approval settings feed checkRequestComplete.
        Map<String, Object> map = new HashMap<>();
        map.put("CompanyGuid", userInfo.getCompanyGuid());
        map.put("TicketPrice", seatBean.getSeatPrice());
        map.put("TripType", Constant.isSelf ? 1 : 0);
        RequestParams params = ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.QUERY_FILLORDER_INFO), map);

        ApiClient.getInstance().cancel(this).execute(params, new HttpCallback() {
            @Override
            public void onSuccess(String result, String token) {
                orderConfig = GsonUtils.parseObject(result, TrainOrderConfigModel.class);
                // Only a non-empty tip overwrites verifyTip, so a missing or empty one leaves the
                // default and the confirm dialog hides its tip row.
                if(orderConfig.getAccount12306()!=null && orderConfig.getAccount12306().getVerifyTip()!=null && orderConfig.getAccount12306().getVerifyTip().length()!=0){
                    verifyTip=orderConfig.getAccount12306().getVerifyTip();
                }

                //将数据添加到单例管理，在后续使用到的地方取出来使用，用于用户账号的对比
                if (orderConfig.getAccount12306() != null) {
                    // The account value is stored on the application-wide infoManager so screens
                    // opened later can read it.
                    NimApplication.getInstance().infoManager.setSortType(orderConfig.getAccount12306().getGetAccount());
                }

                // Every branch, failures included, ends in checkRequestComplete so the countdown
                // still reaches zero and the loading dialog closes.
                checkRequestComplete();
            }

            @Override
            public void onFail(String httpCode, String error_code, String message) {
                DialogUtils.showErrorMessage(TrainOrderActivityNew.this, message);
                checkRequestComplete();
            }

            @Override
            public void onNetFail(HttpCallException e) {
                HttpErrorHandler.handleError(TrainOrderActivityNew.this, e);
                checkRequestComplete();
            }
        });
    }

    /**
     * 乘客占座提示
     */
    private void showOccupyingSeatDialog() {
        // Created once and reused; the show listener starts the progress and the dismiss listener
        // cancels it, so each showing restarts the progress. Reads the seating tip from
        // orderConfig, so the config must be loaded first.
        if (occupyingSeatDialog == null) {
            occupyingSeatDialog = new TrainOccupyingSeatDialog(this, orderConfig.getSeatingTip());
            occupyingSeatDialog.setOnShowListener(dialog -> occupyingSeatDialog.startProgress());
            //关闭时取消弹窗
            occupyingSeatDialog.setOnDismissListener(dialog -> occupyingSeatDialog.cancel());
        }
        // Shown centered at 70% of the screen width, e.g. 756 px on a 1080 px wide screen; the int
        // cast drops any fraction.
        DialogKt.setDialogLayout(occupyingSeatDialog, Gravity.CENTER, (int) (DisplayUtil.getScreenWidth(this) * 0.7f), null);
    }

    /**
     * 显示提交订单弹窗
     */
    private void showConfirmDialog() {
        // Builds a summary of route, date and seat that ignores outside touches; within this
        // dialog, only its confirm button leads on to submitOrder(0).
        View rootView = LayoutInflater.from(this).inflate(R.layout.train_confirm_layout, null);
        ConfigurableDialog dialog = new ConfigurableDialog.Builder(this).setThemeResId(R.style.Translucent_NoTitle).setCustomView(rootView).setCanceledOnTouchOutside(false).build();
        TextView txStation = (TextView) rootView.findViewById(R.id.tx_station);
        TextView txTime = (TextView) rootView.findViewById(R.id.tx_time);
        TextView txSeat = (TextView) rootView.findViewById(R.id.tx_seat);
        LinearLayout llVerifyTip = (LinearLayout) rootView.findViewById(R.id.ll_verify_tip);
        TextView tvVerifyTip = (TextView) rootView.findViewById(R.id.tv_verify_tip);
        Button btnModify = (Button) rootView.findViewById(R.id.btn_modify);
        Button btnConfirm = (Button) rootView.findViewById(R.id.btn_confirm);
        // The tip row is hidden for a null or empty verifyTip and otherwise shows the 12306 verify
        // tip captured in loadFillOrderInfo.
        if (verifyTip == null || verifyTip.length()==0){
            llVerifyTip.setVisibility(View.GONE);
        }else {
            llVerifyTip.setVisibility(View.VISIBLE);
            tvVerifyTip.setText(verifyTip);
        }
        txStation.setText(String.format(Locale.CANADA, "%1s-%2s", ticketBean.getFromStation(), ticketBean.getToStation()));
        // Date formatting may throw on an unexpected date string; the exception is only logged and
        // the time field is left unset.
        try {
            txTime.setText(String.format(Locale.CANADA, "%1s %2s %3s开", DateUtils.reformatDate("MM月dd日", ticketBean.getFromDate(), "yyyy-MM-dd"), DateUtils.dayLabel(ticketBean.getFromDate()), ticketBean.getFromTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        txSeat.setText(String.format(Locale.CANADA, "%1s %2s", ticketBean.getTrainNumber(), seatBean.getSeatName()));
        btnModify.setText("返回修改");
        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click counts only when the is_enable tag is true; the layout animation
                // listener below sets it false at start and true at end, so both buttons ignore
                // taps while the dialog fades in.
                boolean isEnable = (boolean) v.getTag(R.id.is_enable);
                if (isEnable) {
                    dialog.dismiss();
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @ClickDebounced
            public void onClick(View v) {
                // Besides the animation gate, taps the debounce utility flags as repeated are
                // dropped before the dialog closes and the order is submitted.
                boolean isEnable = (boolean) v.getTag(R.id.is_enable);
                if (isEnable && !ClickDebounceUtils.isClickDebounced(v)) {
                    dialog.dismiss();
                    submitOrder(0);
                }
            }
        });
        LinearLayout trainConfirmLayout = (LinearLayout) rootView.findViewById(R.id.train_confirm_layout);
        //控制动画出现的问题
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        // A 500 ms fade from transparent to opaque, started directly on the confirm button and
        // also reused as the layout animation for the container's children.
        animation.setDuration(500);
        btnConfirm.startAnimation(animation);
        // Delay factor 1.5 staggers the children: each one starts 1.5 × 500 = 750 ms after the
        // previous, in normal order.
        LayoutAnimationController controller = new LayoutAnimationController(animation, 1.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        trainConfirmLayout.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //动画期间禁止弹窗点击
                btnModify.setTag(R.id.is_enable, false);
                btnConfirm.setTag(R.id.is_enable, false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btnConfirm.setTag(R.id.is_enable, true);
                btnModify.setTag(R.id.is_enable, true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The controller is attached before show, so the fade, and with it the button enabling,
        // runs when the dialog first lays out its children.
        trainConfirmLayout.setLayoutAnimation(controller);
        dialog.show();
    }

    /**
     * 触发提交
     */
    private void trySubmitOrder() {
        //检查行程单是否更改
        if (!hasOutLine && passengerGuids != null) {
            // Reached only when the page was not opened with an outline and a violation check has
            // already run; the current PK_Guids are collected in list order for the comparison.
            TrainPassengerModel passengerModel = (TrainPassengerModel) adapter.findFactory(TrainPassengerHolderFactory.class).getData();
            List<FlightTransPeopleBean> passengerBeans = passengerModel.getFlightTransPeopleBeans();
            List<String> newPassengerGuids = getPassengerGuids(passengerBeans);
            //若乘机人出现变化，则去除可能存在的行程单
            if (ListUtils.compareLists(passengerGuids, newPassengerGuids, true)) {
                //清除行程单 重新查询一次
                outLineModel = null;
            }
        }

        // With an outline, whether from launch, from the violation approval screen or kept from an
        // earlier check, the confirm dialog opens directly; otherwise the ViolationCheck request
        // decides.
        if (outLineModel != null) {
            //绑定有出差行程单，则不需要再检查违规
            showConfirmDialog();
        } else {
            //检查行程是否违规
            checkViolation();
        }

    }

    /**
     * Handles results from the approver, project-name, passenger, contact, passenger-edit and
     * violation-approval screens; non-OK results are ignored, and data is read without null checks
     * for the handled codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_APPROVE_PERSON:
                    //选择审批人回调
                    ApprovePersonModel approvePerson = (ApprovePersonModel) data.getSerializableExtra("APPROVE_PERSON_KEY");
                    // The unify approver row is expected here because this request is started only
                    // from that row's UNIFY_APPROVE_TRAIN event; the picked person becomes both
                    // the displayed text and the approver sent by submitOrder.
                    TrainUnifyApprovelModel trainUnifyApprovelModel = adapter.findFactory(UnifyApproveHolderFactory.class).getData();
                    trainUnifyApprovelModel.setText(approvePerson.getPersonName());
                    trainUnifyApprovelModel.setSelectApprovePersonModel(approvePerson);
                    adapter.notifyFactoryChanged(UnifyApproveHolderFactory.class);
                    break;
                case REQUEST_PROJECT_NAME:
                    // Only fields titled ProjectName, InvoiceTitle or CostCenter take values from
                    // the picked project, each also getting setSearchSelect(true); other extension
                    // fields keep their values.
                    List<OrderExtValDisNew> projectNameList = adapter.findFactory(TrainProjectNameHolderFactory.class).getData();
                    ProjectNameModel projectNameModel = (ProjectNameModel) data.getSerializableExtra("PROJECT_NAME");
                    for (OrderExtValDisNew orderExtValDisNew : projectNameList) {
                        String fieldTitle = orderExtValDisNew.getFieldTitle();
                        switch (fieldTitle) {
                            case "ProjectName":
                                orderExtValDisNew.setSearchSelect(true);
                                orderExtValDisNew.setColValue(projectNameModel.getProjectName());
                                break;
                            case "InvoiceTitle":
                                orderExtValDisNew.setSearchSelect(true);
                                orderExtValDisNew.setColValue(projectNameModel.getInvoiceTitle());
                                break;
                            case "CostCenter":
                                orderExtValDisNew.setSearchSelect(true);
                                orderExtValDisNew.setColValue(projectNameModel.getCostCenter());
                                break;
                        }
                    }
                    adapter.notifyFactoryChanged(TrainProjectNameHolderFactory.class);
                    break;
                case REQUEST_PASSENGERS:
                    //选择乘机人
                    ArrayList<FlightTransPeopleBean> selectedPassengers = (ArrayList<FlightTransPeopleBean>) data.getSerializableExtra("PERSONLIST");
                    // The picker returns adults only, because event ADD_OR_EDIT_TRAIN_PASSENGER
                    // moved the children into the shared cache before opening it.
                    ArrayList<FlightTransPeopleBean> selectedChildren = new ArrayList<>();
                    // 绑定以单例中保存的数据
                    List<FlightTransPeopleBean> childrenPassenger = NimApplication.getInstance().infoManager.getCachedList();
                    // Cached children are re-attached only when their PK_Guid matches a returned
                    // adult, e.g. cache [child of A] with picker result [A, B] gives [A, B, child
                    // of A]; if A was deselected its child is dropped.
                    if (childrenPassenger != null && childrenPassenger.size() != 0) {
                        for (int j = 0; j < childrenPassenger.size(); j++) {
                            for (int i = 0; i < selectedPassengers.size(); i++) {
                                if (childrenPassenger.get(j).getPK_Guid().equals(selectedPassengers.get(i).getPK_Guid())) {
                                    selectedChildren.add(childrenPassenger.get(j));
                                }
                            }
                        }
                        selectedPassengers.addAll(selectedChildren);
                    }
                    TrainPassengerModel trainPassengerModel = ((TrainPassengerHolderFactory) adapter.findFactory(TrainPassengerHolderFactory.class)).getData();
                    // The existing list instance is emptied and refilled, so the passenger row
                    // keeps the same list reference.
                    trainPassengerModel.getFlightTransPeopleBeans().clear();
                    trainPassengerModel.getFlightTransPeopleBeans().addAll(selectedPassengers);
                    adapter.notifyFactoryChanged(TrainPassengerHolderFactory.class);
                    //更新座位信息
                    updateSelectedSeats(selectedPassengers.size());
                    // The total now reflects the new count, which includes child entries.
                    tvOrderTotalPrice.setText(formatPrice(calcTotalPrice()));
                    break;
                case REQUEST_CONTACT:
                    TrainLinkManHolderFactory linkManFactory = adapter.findFactory(TrainLinkManHolderFactory.class);
                    String contactName = data.getExtras().getString("name");
                    String contactPhoneNum = data.getExtras().getString("number");

                    ContactBean contactBean1 = (ContactBean) linkManFactory.getData();

                    // Whitespace is stripped from the picked number, e.g. "123 456 789" becomes
                    // "123456789"; an empty or null number is stored unchanged and validateOrder
                    // then rejects it.
                    contactPhoneNum = !TextUtils.isEmpty(contactPhoneNum) ? contactPhoneNum.replaceAll("\\s+", "") : contactPhoneNum;

                    contactBean1.setPhoneNum(contactPhoneNum);
                    contactBean1.setDesplayName(contactName);
                    adapter.notifyFactoryChanged(TrainLinkManHolderFactory.class);
                    break;
                case REQUEST_EDIT_PASSENGER:
                    // Every entry whose PK_Guid equals the edited person's is replaced, which
                    // includes child tickets stored under the same guid; each replacement is a
                    // clone of the edited bean that keeps the old entry's child flag and child
                    // certificate hint.
                    ArrayList<FlightTransPeopleBean> peopleBeans = (ArrayList<FlightTransPeopleBean>) ((TrainPassengerModel) adapter.findFactory(TrainPassengerHolderFactory.class).getData()).getFlightTransPeopleBeans();
                    FlightTransPeopleBean editPerson = (FlightTransPeopleBean) data.getSerializableExtra("bean");
                    //修改针对小孩儿乘机人同样修改了
                    String peopleGuid = editPerson.getPK_Guid();
                    for (int i = 0; i < peopleBeans.size(); i++) {
                        FlightTransPeopleBean flightTransPeopleBean = peopleBeans.get(i);
                        if (flightTransPeopleBean.getPK_Guid().equals(peopleGuid)) {
                            //修改完乘机人信息回填在需要修改的位置
                            try {
                                FlightTransPeopleBean peopleBean = (FlightTransPeopleBean) editPerson.clone();
                                //保留原乘机人的儿童信息
                                peopleBean.setChild(flightTransPeopleBean.isChild());
                                peopleBean.setChildCertificateHint(flightTransPeopleBean.getChildCertificateHint());
                                peopleBeans.set(i, peopleBean);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    adapter.notifyFactoryChanged(TrainPassengerHolderFactory.class);
                    // Only an edit of the logged-in user's own record goes on to update the
                    // contact row and the applicant name in the booking approval flow.
                    if (!userInfo.getUserId().equals(peopleGuid)) {
                        return;
                    }
                    //修改联系人信息
                    TrainLinkManHolderFactory linkManHolderFactory = adapter.findFactory(TrainLinkManHolderFactory.class);
                    ContactBean contactBean = linkManHolderFactory.getData();
                    contactBean.setDesplayName(editPerson.getUserName());

                    //使用编辑后的乘机人手机号
                    if (!TextUtils.isEmpty(editPerson.getMobilePhone())) {
                        contactBean.setPhoneNum(editPerson.getMobilePhone());
                    }
                    adapter.notifyFactoryChanged(TrainLinkManHolderFactory.class);

                    //获取本人乘机信息 并更新申请者信息
                    TrainBookApproveHolderFactory trainBookApproveHolderFactory = adapter.findFactory(TrainBookApproveHolderFactory.class);
                    // The booking approval row exists only when buildBookingApprove returned a
                    // model, hence the null check before renaming the applicant.
                    if (trainBookApproveHolderFactory != null) {
                        BookingApprovalFlowModel bookingApprovalFlowModel = ((TrainBookingApproveModel) trainBookApproveHolderFactory.getData()).getBookingApprovalFlowModel();
                        bookingApprovalFlowModel.getApprovalapplicantModel().setName(editPerson.getUserName());
                    }
                    adapter.notifyFactoryChanged(TrainBookApproveHolderFactory.class);
                    break;
                case REQUEST_OUTLINE_APPROVAL:
                    // The approval result carries the same extras as a launch intent, so
                    // buildOutLineModel reads it directly; the outline row is updated in place
                    // when present or added otherwise, and the flow goes straight to the confirm
                    // dialog with no new violation check.
                    outLineModel = buildOutLineModel(data);

                    TrainOutLineHolderFactory outLineHolderFactory = adapter.findFactory(TrainOutLineHolderFactory.class);
                    if (outLineHolderFactory != null) {
                        outLineHolderFactory.setData(outLineModel);
                        adapter.notifyFactoryChanged(TrainOutLineHolderFactory.class);
                    } else {
                        adapter.addFactory(new TrainOutLineHolderFactory(outLineModel));
                        adapter.notifyDataSetChanged();
                    }
                    //直接弹出提交订单弹框
                    showConfirmDialog();
                    break;
            }
        }
    }

    /**
     * Order matters: views are bound and the event bus registered first, the shared departure
     * parameters supply the seat and ticket beans that initView reads, and the countdown is set to
     * 3 before the three requests start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_train_order_activity_new);
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        userInfo = UserInfo.obtainUserInfo();
        seatBean = Constant.train_depart_param.getTickenSeatBean();
        ticketBean = Constant.train_depart_param.getTickenBean();
        intent = getIntent();
        initView();
        pendingRequests = new AtomicInteger(3);
        WaitDialog.showLoading(this);
        // Exactly three loaders are started, matching the initial count of pendingRequests.
        loadPassengers();
        loadHongKongTip();
        loadFillOrderInfo();
    }

    /**
     * super.onDestroy runs first; undoing the registration from onCreate stops further bus events
     * from reaching this page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared cache also holds the children parked by event ADD_OR_EDIT_TRAIN_PASSENGER,
        // so it is cleared when the page goes away.
        EventBusUtil.unregister(this);
        //清空缓存的乘客数据
        NimApplication.getInstance().infoManager.setCachedList(null);
    }

    /**
     * Receives row events on the main thread; each code maps to one action that edits factory
     * data, opens a picker screen, or refreshes the total. Null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event != null) {
            switch (event.getCode()) {
                case EventCode.ADD_OR_EDIT_TRAIN_PASSENGER: {
                    //跳转乘客列表，儿童乘客单独缓存
                    NimApplication.getInstance().infoManager.setCachedList(null);
                    List<FlightTransPeopleBean> selectedData = (List<FlightTransPeopleBean>) event.getData();
                    // Splits the selection into adults and children: adults go to the passenger
                    // picker, children are parked in the shared cache for onActivityResult to
                    // re-attach.
                    ArrayList<FlightTransPeopleBean> childPassengers = new ArrayList<>();
                    ArrayList<FlightTransPeopleBean> adultPassengers = new ArrayList<>();
                    adultPassengers.addAll(selectedData);
                    // Iterates backwards so removing index i does not shift the entries still to
                    // be visited; as a result the children land in the cache in reverse order.
                    for (int i = adultPassengers.size() - 1; i >= 0; i--) {
                        if (adultPassengers.get(i).isChild()) {
                            childPassengers.add(adultPassengers.get(i));
                            adultPassengers.remove(i);
                        }
                    }
                    NimApplication.getInstance().infoManager.setCachedList(childPassengers);
                    // Reads the edit URL from orderConfig, so this event relies on the fill-order
                    // config having loaded.
                    PassengerListActivity.startEditPassenger(this, 5, adultPassengers, orderConfig.getUrls().getEditPassenger(), REQUEST_PASSENGERS);
                    break;
                }
                case EventCode.DELETE_TRAIN_PASSENGER:
                    //去除乘机人通知
                    int index = (Integer) event.getData();
                    // Deletes by index: a child entry is removed alone, while an adult first loses
                    // every child entry sharing its PK_Guid and is then removed at index, e.g. [A,
                    // B, child of B] deleting index 1 gives [A].
                    TrainPassengerModel passengerModel = ((TrainPassengerHolderFactory) adapter.findFactory(TrainPassengerHolderFactory.class)).getData();
                    List<FlightTransPeopleBean> peopleBeans = passengerModel.getFlightTransPeopleBeans();
                    FlightTransPeopleBean passengerModelAtIndex = peopleBeans.get(index);
                    //如果是儿童乘客单独删除即可，如果是成人，则需要寻找并删除与之绑定的儿童数据
                    if (passengerModelAtIndex.isChild()) {
                        //直接删除
                        peopleBeans.remove(index);
                    } else {
                        //找出绑定于此成人乘机人的儿童记录，然后删除
                        String guid = passengerModelAtIndex.getPK_Guid();
                        Iterator<FlightTransPeopleBean> peopleIterator = peopleBeans.iterator();
                        while (peopleIterator.hasNext()) {
                            FlightTransPeopleBean flightTransPeopleBean = peopleIterator.next();
                            if (guid.equals(flightTransPeopleBean.getPK_Guid()) && flightTransPeopleBean.isChild()) {
                                peopleIterator.remove();
                            }
                        }
                        //删除成人乘机人
                        peopleBeans.remove(index);
                    }
                    //检测是否还有儿童
                    boolean isStillHasChildren = false;
                    // hasChildren is recomputed by scanning what remains, so it turns false once
                    // the last child ticket is gone.
                    for (FlightTransPeopleBean flightTransPeopleBean : peopleBeans) {
                        if (flightTransPeopleBean.isChild()) {
                            isStillHasChildren = true;
                            break;
                        }
                    }
                    passengerModel.setHasChildren(isStillHasChildren);
                    adapter.notifyFactoryChanged(TrainPassengerHolderFactory.class);
                    //更新座位信息
                    updateSelectedSeats(peopleBeans.size());
                    tvOrderTotalPrice.setText(formatPrice(calcTotalPrice()));
                    break;
                case EventCode.UNIFY_APPROVE_TRAIN:
                    //跳转到审批人列表
                    ApprovePersonActivity.startActivity(this, (ArrayList) event.getData(), REQUEST_APPROVE_PERSON);
                    break;
                case EventCode.ADD_TRAIN_CHILDREN_TICKET:
                    // The child bean from the row is appended as is; seats and total then follow
                    // the new count, e.g. 1 adult plus 1 child counts as 2 for both.
                    FlightTransPeopleBean chdProplebean = (FlightTransPeopleBean) event.getData();
                    TrainPassengerModel addChdProplePassengerModel = ((TrainPassengerHolderFactory) adapter.findFactory(TrainPassengerHolderFactory.class)).getData();
                    // Adding a child always sets hasChildren. Only a removal in
                    // DELETE_TRAIN_PASSENGER can clear it.
                    addChdProplePassengerModel.setHasChildren(true);
                    List<FlightTransPeopleBean> addChdProplePeopleBeans = addChdProplePassengerModel.getFlightTransPeopleBeans();
                    addChdProplePeopleBeans.add(chdProplebean);
                    adapter.notifyFactoryChanged(TrainPassengerHolderFactory.class);
                    //更新座位信息
                    updateSelectedSeats(addChdProplePeopleBeans.size());
                    tvOrderTotalPrice.setText(formatPrice(calcTotalPrice()));
                    break;
                case EventCode.ONLY_EDIT_TRAIN_PASSENGER_INFO:
                    //编辑乘机人
                    FlightTransPeopleBean driverEditPepople = ((TrainUpdatePassengerModel) event.getData()).getFlightTransPeopleBean();
                    // The bean's user id is overwritten with the logged-in user's id before
                    // opening the web editor, whose result returns as REQUEST_EDIT_PASSENGER.
                    driverEditPepople.setUserID(userInfo.getUserId());
                    WebPassengerEditActivity.start(this, driverEditPepople, orderConfig.getUrls().getEditPassenger(), REQUEST_EDIT_PASSENGER);
                    break;
                case EventCode.SELECT_TRAIN_INSURANCE:
                    //更新总价
                    tvOrderTotalPrice.setText(formatPrice(calcTotalPrice()));
                    break;
                case EventCode.SELECT_LINK_MAN:
                    //选择通讯录联系人
                    PermissionHelper.with(this).newRequest().permissions(new String[]{Manifest.permission.READ_CONTACTS}).callback(new PermissionCallback() {
                        @Override
                        public void onRequestSuccess(int requestCode) {
                            // The contact list opens only once READ_CONTACTS is granted; a denial
                            // leaves the contact row unchanged.
                            Intent contactIntent = new Intent(TrainOrderActivityNew.this, ContactListActivity.class);
                            startActivityForResult(contactIntent, REQUEST_CONTACT);
                        }

                        @Override
                        public void onRequestFail(int requestCode, Set<String> failPermisssion) {

                        }
                    }).request(200);
                    break;
                case EventCode.SELECT_PROJECT_NAME:
                    startActivityForResult(new Intent(this, ProjectNameActivity.class), REQUEST_PROJECT_NAME);
                    break;
                case EventCode.TRAIN_12306_LOGIN_SUCCESS:
                    //登录完成，更新12306UI
                    Train12306UserModel updateModel = (Train12306UserModel) event.getData();
                    // Only account id, password and user name are copied into the existing model,
                    // keeping its other fields; the row is refreshed only when it exists.
                    Train12306HolderFactory factory12306 = adapter.findFactory(Train12306HolderFactory.class);
                    if (factory12306 != null) {
                        Train12306UserModel model12306 = (Train12306UserModel) factory12306.getData();
                        model12306.setAccountId(updateModel.getAccountId());
                        model12306.setUserPwd(updateModel.getUserPwd());
                        model12306.setUserName(updateModel.getUserName());
                        adapter.notifyFactoryChanged(Train12306HolderFactory.class);
                    }
                    break;
                case EventCode.TRAIN_12306_LOGIN_FAIL:
                    //重置12306账号信息
                    adapter.findFactory(Train12306HolderFactory.class).setData(new Train12306UserModel());
                    // Login failure swaps in a freshly constructed Train12306UserModel, discarding
                    // the account details the row held.
                    adapter.notifyFactoryChanged(Train12306HolderFactory.class);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Back, home, submit and price-detail taps share one handler; taps the debounce utility flags
     * are dropped before any action.
     */
    @OnClick({R.id.face_btn_topbar, R.id.mainpage_btn, R.id.tv_submit_order, R.id.view_price_click})
    @ClickDebounced
    public void onViewClicked(View view) {
        if (ClickDebounceUtils.isClickDebounced(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.face_btn_topbar:
                finish();
                break;
            case R.id.mainpage_btn:
                //回到首页
                startActivity(new Intent(TrainOrderActivityNew.this, MainTabFrame.class));
                break;
            case R.id.tv_submit_order:
                // Submission stops at the first failing check in validateOrder, which shows its
                // own message or opens the 12306 login.
                if (!validateOrder()) {
                    return;
                }

                //触发提交（可能需要接口校验违规）
                trySubmitOrder();
                break;
            case R.id.view_price_click:
                //展开价格详情列表
                List<TrainOrderEachChargeModel> chargeModels = buildChargeDetails();
                // The price sheet is titled with train number and seat name and lists the
                // per-passenger charges from buildChargeDetails.
                showPriceDetail(String.format("%1s  %2s", ticketBean.getTrainNumber(), seatBean.getSeatName()), chargeModels);
                break;
        }
    }

    /**
     * 提交订单
     *
     * @param currentRemind 是否已提示过
     */
    private void submitOrder(int currentRemind) {
        // Assembles the order body from factory data; currentRemind is 0 from the confirm dialog
        // and 1 when resubmitting after the server's titled reminder dialog, and is sent as
        // CurrentReminded.
        Map<String, Object> map = new HashMap<>();

        TrainServiceCostHolderFactory costHolderFactory = adapter.findFactory(TrainServiceCostHolderFactory.class);
        String serviceFeeVal = costHolderFactory.getData();

        //乘机人数量
        int passengerCount = getPassengerCount();
        map.put("BookerName", userInfo.getUserName());
        // Fees are sent as order totals, per-passenger fee times count: a service fee of 5 with 3
        // passengers sends 15.0, and insurance of 20 per person sends 60.0.
        map.put("ServiceFee", Float.parseFloat(BigDecimalUtils.multiply2(serviceFeeVal, String.valueOf(getPassengerCount()))));
        map.put("InsureFee", Float.parseFloat(BigDecimalUtils.multiply2(String.valueOf(getInsuranceFee()), String.valueOf(passengerCount))));
        map.put("OrderFrom", AppConfig.channel);

        //填入去程信息
        Object tripParam = TrainOrderRequestBuilder.buildTripParams(ticketBean, seatBean);
        map.put("TrainOrderTrips", tripParam);
        TrainPassengerModel trainPassengerModel = ((TrainPassengerHolderFactory) adapter.findFactory(TrainPassengerHolderFactory.class)).getData();
        Object passengerDetailParams = TrainOrderRequestBuilder.buildPassengerDetails(trainPassengerModel.getFlightTransPeopleBeans());
        map.put("TrainPassengers", passengerDetailParams);

        //绑定联系人信息
        ContactBean contactBean = ((TrainLinkManHolderFactory) adapter.findFactory(TrainLinkManHolderFactory.class)).getData();
        Object contactsParams = TrainOrderRequestBuilder.buildContactList(contactBean);
        map.put("TrainContacts", contactsParams);

        //填入12306登录账号
        Train12306HolderFactory account12306HolderFactory = adapter.findFactory(Train12306HolderFactory.class);
        // Only the 12306 account id is sent, wrapped in an Account12306 map.
        if (account12306HolderFactory != null) {
            Train12306UserModel userModel = (Train12306UserModel) account12306HolderFactory.getData();
            Map<String, String> getAccount = new HashMap<>();
            getAccount.put("AccountId", userModel.getAccountId());
            map.put("Account12306", getAccount);
        }
        //绑定保险信息
        TrainInsuranceHolderFactory insuranceFactory = adapter.findFactory(TrainInsuranceHolderFactory.class);
        List<InsureBean> insureBeans = null;
        if (insuranceFactory != null) {
            insureBeans = insuranceFactory.getData();
        }
        // insureBeans is still null when no insurance row exists, and is handed to the builder
        // that way.
        Object trainInsuranceParams = TrainOrderRequestBuilder.buildInsureList(insureBeans);
        map.put("Insurances", trainInsuranceParams);
        //绑定使用次数
        Object useTimes = TrainOrderRequestBuilder.buildUseTimeMap(ticketBean);
        map.put("UseTimes", useTimes);
        //默认项目名和发票抬头
        map.put("ProjectName", "");
        // ProjectName and InvoiceHeader are sent empty here; the values picked in the extension
        // rows travel in BackupFields.
        map.put("InvoiceHeader", "");
        //放入公司GUID
        map.put("CompanyGuid", userInfo.getCompanyGuid());
        map.put("TripType", Constant.isSelf ? 1 : 0);
        //标记是否需要提示
        map.put("CurrentReminded", currentRemind);
        //申明行程
        if (outLineModel != null) {
            Object approveParams = TrainOrderRequestBuilder.buildViolationList(outLineModel);
            map.put("Approvals", approveParams);
        }
        // Sent as 1 whenever the page was opened with the training extra, and omitted otherwise.
        if (intent.getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false)) {
            map.put("IsTravelApproval", 1);
        }

        //添加申请单
        if (intent.getIntExtra("from", 0) == 3) {
            // An ApprovalId is attached only when the page came with from == 3 and a businessId
            // extra.
            if (intent.hasExtra("businessId")) {
                map.put("ApprovalId", intent.getStringExtra("businessId"));
            }

        }

        //已选座位信息
        TrainSelectSeatsHolderFactory selectSeatsFactory = adapter.findFactory(TrainSelectSeatsHolderFactory.class);
        // Selected seats are included only when the seat row exists (see isSeatEligible).
        if (selectSeatsFactory != null) {
            TrainSeatModel selectSeatModel = selectSeatsFactory.getData();
            Object selectedSeatParam = TrainOrderRequestBuilder.buildSelectedSeatString(selectSeatModel);
            map.put("SelectedSeat", selectedSeatParam);
        }


        //添加扩展列表
        TrainProjectNameHolderFactory projectNameHolderFactory = adapter.findFactory(TrainProjectNameHolderFactory.class);
        if (projectNameHolderFactory != null) {
            List<OrderExtValDisNew> extValDisNews = (List<OrderExtValDisNew>) projectNameHolderFactory.getData();
            Object orderExtValParams = TrainOrderRequestBuilder.buildExtFieldList(extValDisNews);
            map.put("BackupFields", orderExtValParams);
        }


        //绑定审批人信息
        UnifyApproveHolderFactory unifyApproveHolderFactory = adapter.findFactory(UnifyApproveHolderFactory.class);
        // For the unify approval row the chosen approver is sent; validateOrder has already
        // refused submission without one.
        if (unifyApproveHolderFactory != null) {
            TrainUnifyApprovelModel unifyApprovelModel = (TrainUnifyApprovelModel) unifyApproveHolderFactory.getData();
            Object approverMap = TrainOrderRequestBuilder.buildApproverMap(unifyApprovelModel.getSelectApprovePersonModel());
            map.put("AuditApprover", approverMap);
        }

        // The loading dialog stays up until the response; every callback branch dismisses it
        // first.
        WaitDialog.showLoadingWithMessage(TrainOrderActivityNew.this, "正在提交订单");
        RequestParams params = ApiClient.createTaggedParams(TrainOrderActivityNew.this, GetLoadUrl.getUrl("train_submit_order"), map);
        ApiClient.getInstance().cancel(TrainOrderActivityNew.this).execute(params, new HttpCallback() {
            @Override
            public void onSuccess(String data, String status) {
                WaitDialog.dismissLoading();
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                    String orderNumber = jsonObject.getString("OrderGuid");
                    float orderFee = (float) jsonObject.getDouble("OrderFee");
                    // After success, navigation is checked in this order: audit-flag approval,
                    // supplementary application (training extra without businessId),
                    // booking-approval control, outline approval, and finally payment; the first
                    // match wins and the page finishes.
                    if (bookingType == 1) {
                        //如果是审批则跳转到待审批界面
                        Intent intent = new Intent(TrainOrderActivityNew.this, TrainPaySuccActivity.class);
                        intent.putExtra("approver", true);
                        TrainOrderListBean trainOrderListBean = new TrainOrderListBean();
                        trainOrderListBean.setPK_Guid(orderNumber);
                        intent.putExtra("orderBean", trainOrderListBean);
                        startActivity(intent);
                        finish();
                    } else if (TrainOrderActivityNew.this.intent.getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false) &&
                            !TrainOrderActivityNew.this.intent.hasExtra("businessId")) {
                        //这个是补充申请单的情况
                        Intent intent = new Intent();
                        // For the supplementary application, the train parameters, order fee and
                        // guid, plus the outline reasons when an outline exists, go back to
                        // BusinessInputActivity as a BusinessTrain.
                        org.json.JSONObject jo = new org.json.JSONObject(data);
                        float orderFee1 = (float) jo.getDouble("OrderFee");
                        BusinessTrain trainInfo = new BusinessTrain();
                        trainInfo.setTrainParam(Constant.train_depart_param);
                        trainInfo.setPrice(orderFee1);
                        if (outLineModel != null) {
                            TrainApproveModel trainApproveModel = outLineModel.getTrainApproveModel();

                            trainInfo.setReasonAdd(trainApproveModel.getReason());
                            trainInfo.setReason(trainApproveModel.getTitleReason());
                        }
                        trainInfo.setResultId(jo.getString("OrderGuid"));
                        intent.putExtra("trainInfo", trainInfo);
                        intent.putExtra("type", "train");
                        intent.setClass(TrainOrderActivityNew.this, BusinessInputActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (bookControlType == 1) {
                        //预订审批逻辑
                        //如果是审批则跳转到待审批界面
                        Intent intent = new Intent(TrainOrderActivityNew.this, TrainPaySuccActivity.class);
                        intent.putExtra("bookingApproval", true);
                        TrainOrderListBean trainOrderListBean = new TrainOrderListBean();
                        trainOrderListBean.setPK_Guid(orderNumber);
                        intent.putExtra("orderBean", trainOrderListBean);
                        startActivity(intent);
                        finish();

                    } else if (outLineModel != null) {
                        HttpErrorHandler.showToast(TrainOrderActivityNew.this, "订单已提交审核");
                        //跳转到首页
                        Intent intent = new Intent(TrainOrderActivityNew.this, MainTabFrame.class);
                        startActivity(intent);
                        finish();
                    } else {
                        //订单提交成功后跳转到支付界面
                        Intent intent = new Intent(TrainOrderActivityNew.this, TrainPayActivityNew.class);
                        // Plain orders go to payment with the guid and the fee as a string, e.g. a
                        // fee of 256.5 is passed as "256.5".
                        intent.putExtra("orderNumber", orderNumber);
                        intent.putExtra("orderFee", orderFee + "");
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    // A response lacking OrderGuid or OrderFee is only logged; the loading dialog
                    // is already gone and the page stays open.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String httpCode, String data, final String result) {
                WaitDialog.dismissLoading();
                // httpCode "3" goes to the 12306 verification helper with a re-login action and a
                // verification action; any other code falls through to the titled-dialog or
                // plain-error handling.
                switch (httpCode) {
                    case "3":
                        try {
                            org.json.JSONObject jo = new org.json.JSONObject(data);
                            Train12306AccountVerificationUtil.showErrorDialog(
                                    TrainOrderActivityNew.this,
                                    jo,
                                    userName -> {
                                        Train12306UserModel user = new Train12306UserModel();
                                        // When the helper supplies no user name, the name already
                                        // shown in the 12306 row, if any, is reused so the login
                                        // screen opens prefilled.
                                        if (userName == null || userName.length() == 0) {
                                            //从field为空的情况，取旧的
                                            Train12306HolderFactory holderFactory =
                                                    (Train12306HolderFactory) adapter.findFactory(Train12306HolderFactory.class);
                                            if (holderFactory != null) {
                                                Train12306UserModel oldUserModel =
                                                        (Train12306UserModel) holderFactory.getData();
                                                if (!TextUtils.isEmpty(oldUserModel.getUserName())) {
                                                    user.setUserName(oldUserModel.getUserName());
                                                }
                                            }
                                        } else {
                                            user.setUserName(userName);
                                        }
                                        Train12306LoginActivity.launch(TrainOrderActivityNew.this, user, "");
                                        return null;
                                    },
                                    error -> {
                                        // The verification page reports back under
                                        // REQUEST_12306_VERIFY.
                                        Train12306AccountVerificationActivity.start(
                                                TrainOrderActivityNew.this,
                                                GetLoadUrl.TRAIN_12306_ACCOUNT_VERIFICATION_URL,
                                                null,
                                                error,
                                                REQUEST_12306_VERIFY
                                        );
                                        return null;
                                    }
                            );
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        //解析titlejson数据
                        if (data.contains("Title")) {
                            // The substring test runs before parsing, so a body without the text
                            // never reaches JSON.parse; the parsed key test then confirms a real
                            // Title key before the custom dialog is built.
                            final Dialog dialog = new Dialog(TrainOrderActivityNew.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            JSONObject jsonObject = (JSONObject) JSON.parse(data);
                            boolean isTitle = jsonObject.containsKey("Title");
                            if (isTitle) {
                                //解析数据
                                String content = result.replaceAll("<br>", "\n\n");
                                // Each <br> in the message becomes a blank line, e.g. "a<br>b"
                                // shows a, an empty line, then b, and segments marked with ### get
                                // the highlight color.
                                View rootView = LayoutInflater.from(TrainOrderActivityNew.this).inflate(R.layout.common_dialog, null, false);
                                TextView txContent = (TextView) rootView.findViewById(R.id.content);
                                TextView txTitle = (TextView) rootView.findViewById(R.id.title);
                                Button confirm = (Button) rootView.findViewById(R.id.btn_ok);
                                Button btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
                                btnCancel.setVisibility(View.GONE);
                                confirm.setText("我知道了");
                                confirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @ClickDebounced
                                    public void onClick(View v) {
                                        if (ClickDebounceUtils.isClickDebounced(v)) {
                                            return;
                                        }
                                        // The dialog closes before resubmitting, and the second
                                        // submission carries CurrentReminded 1.
                                        dialog.dismiss();
                                        //需要重新提交
                                        submitOrder(1);
                                    }
                                });
                                dialog.setContentView(rootView);
                                txTitle.setText(jsonObject.get("Title").toString());
                                txContent.setText(KeywordHighlightUtils.highlightKeyword(content, "###", getResources().getColor(R.color.CFF6E00)));
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            } else {
                                DialogUtils.showErrorMessage(TrainOrderActivityNew.this, result);
                            }
                        } else {
                            DialogUtils.showErrorMessage(TrainOrderActivityNew.this, result);
                        }

                }
            }

            @Override
            public void onNetFail(HttpCallException e) {
                // Network failures only close the loading dialog and show the handler's error; the
                // form stays filled for another attempt.
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(TrainOrderActivityNew.this, e);
            }
        });
    }

    /**
     * 校验填写项是否填写无误
     *
     * @return true 填写无误
     */
    private boolean validateOrder() {
        //校验联系人
        ContactBean deleteContact = ((TrainLinkManHolderFactory) adapter.findFactory(TrainLinkManHolderFactory.class)).getData();
        // Checks run in a fixed order and stop at the first failure: contact name, contact phone,
        // chosen approver, required extension fields, at least one passenger, seat picks, then a
        // 12306 user name.
        if (TextUtils.isEmpty(deleteContact.getDesplayName())) {
            HttpErrorHandler.showToast(this, "联系人不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(deleteContact.getPhoneNum())) {
            HttpErrorHandler.showToast(this, "联系电话不能为空！");
            return false;
        }
        // When buildUnifyApprove found no approver the model has no choice list and the message
        // asks the user to contact the company; with several approvers the list exists and the
        // user is asked to pick. A single approver is preselected, so this check passes.
        UnifyApproveHolderFactory approveHolderFactory = (UnifyApproveHolderFactory) adapter.findFactory(UnifyApproveHolderFactory.class);
        if (approveHolderFactory != null) {
            TrainUnifyApprovelModel approvalData = (TrainUnifyApprovelModel) approveHolderFactory.getData();
            //默认审批人的情况
            if (approvalData.getSelectApprovePersonModel() == null) {
                String textTip = "";
                if (approvalData.getApprovePersonModels() == null) {
                    //无可选审批人
                    textTip = "审批人为空，无法下单，请联系贵司差旅负责人";
                } else {
                    //有可选审批人
                    textTip = "审批人为空，无法下单，请选择审批人";
                }
                final HintDialog2 dialog = new HintDialog2(this);
                dialog.setTitle("提示")
                        .setCancelVisibility(View.GONE)
                        .setEnsureText("我知道了")
                        .setContent(textTip)
                        .setEnsureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
                return false;
            }
        }
        TrainProjectNameHolderFactory projectNameHolderFactory = adapter.findFactory(TrainProjectNameHolderFactory.class);
        if (projectNameHolderFactory != null) {
            List<OrderExtValDisNew> extValDisNews = (List<OrderExtValDisNew>) projectNameHolderFactory.getData();
            // The first field with isMust 1 and an empty value blocks submission, and the toast
            // names that field.
            for (OrderExtValDisNew orderExtValDisNew : extValDisNews) {
                if (orderExtValDisNew.getIsMust() == 1 && TextUtils.isEmpty(orderExtValDisNew.getColValue())) {
                    HttpErrorHandler.showToast(this, orderExtValDisNew.getFieldName() + "不能为空！");
                    return false;
                }
            }
        }
        TrainPassengerModel passengerModel = ((TrainPassengerHolderFactory) adapter.findFactory(TrainPassengerHolderFactory.class)).getData();
        List<FlightTransPeopleBean> passengers = passengerModel.getFlightTransPeopleBeans();

        if (passengers.isEmpty()) {
            HttpErrorHandler.showToast(this, "请选择乘车人");
            return false;
        }

        TrainSelectSeatsHolderFactory factory = adapter.findFactory(TrainSelectSeatsHolderFactory.class);
        if (factory != null) {
            TrainSeatModel seatModel = factory.getData();
            // Partial seat picks are refused but picking none is accepted: 3 passengers with 1
            // seat chosen reports 2 people unseated, while 0 seats chosen passes.
            int selectedSeatCount = TrainSeatFilterUtils.countSelectedSeats(seatModel.getSeatModels());
            int passengerCount = passengers.size();

            if (selectedSeatCount > 0 && passengerCount > selectedSeatCount) {
                HttpErrorHandler.showToast(this, String.format(Locale.CANADA, "您还有%d人未选座，请选座完毕后再提交订单", passengerCount - selectedSeatCount));
                return false;
            }
        }


        // An empty 12306 user name opens the login screen with the current model instead of
        // showing a toast, and blocks this submission.
        Train12306HolderFactory userHolderFactory = adapter.findFactory(Train12306HolderFactory.class);
        if (userHolderFactory != null) {
            Train12306UserModel userModel = (Train12306UserModel) userHolderFactory.getData();
            if (TextUtils.isEmpty(userModel.getUserName())) {
                Train12306LoginActivity.launch(TrainOrderActivityNew.this, userModel, "");
                return false;
            }
        }

        return true;
    }

    /**
     * 检测乘机人是否可以 出票
     */
    private void checkViolation() {
        // Asks the server whether the trip breaks travel rules for the current passengers; the
        // guid snapshot taken below is what trySubmitOrder compares against later.
        WaitDialog.showLoading(this);
        Map<String, Object> map = new HashMap<>();
        TrainPassengerModel passengerModel = ((TrainPassengerHolderFactory) adapter.findFactory(TrainPassengerHolderFactory.class)).getData();

        // IsTravelApproval is 1 only for the training extra without a businessId; training with a
        // businessId sends 0, and no training extra sends 0.
        boolean isTrain = intent.getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false);
        if (isTrain) {
            if (intent.hasExtra("businessId")) {
                map.put("IsTravelApproval", 0);
            } else {
                map.put("IsTravelApproval", 1);
            }
        } else {
            map.put("IsTravelApproval", 0);
        }
        map.put("TripType", Constant.isSelf ? 1 : 0);
        passengerGuids = getPassengerGuids(passengerModel.getFlightTransPeopleBeans());
        Object passengers = TrainOrderRequestBuilder.buildPassengerList(passengerModel.getFlightTransPeopleBeans());
        map.put("Passengers", passengers);
        Object tripParam = TrainOrderRequestBuilder.buildTripSeatParams(ticketBean, seatBean);
        map.put("Trip", tripParam);

        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl("ViolationCheck"), map);
        ApiClient.getInstance().cancel(this).execute(params, new HttpCallback() {
            @Override
            public void onSuccess(@NonNull String response, String token) {
                WaitDialog.dismissLoading();
                // An empty or missing violation list means no violation: any outline row left from
                // an earlier check is removed and the confirm dialog opens; otherwise the
                // violation approval screen opens and answers through REQUEST_OUTLINE_APPROVAL.
                TrainViolationApprovalModel approvalModel = GsonUtils.parseObject(response, TrainViolationApprovalModel.class);
                //如果无接口返回无违规情况
                if (approvalModel.getViolationItems() == null || approvalModel.getViolationItems().isEmpty()) {
                    //移除可能存在的outline item
                    TrainOutLineHolderFactory outLineHolderFactory = adapter.findFactory(TrainOutLineHolderFactory.class);
                    if (outLineHolderFactory != null) {
                        adapter.removeFactory(outLineHolderFactory);
                        adapter.notifyDataSetChanged();
                    }
                    showConfirmDialog();
                } else {
                    //存在违规项，进入违规审批
                    TrainViolationApprovalActivity.start(TrainOrderActivityNew.this, approvalModel, REQUEST_OUTLINE_APPROVAL);
                }

            }

            @Override
            public void onFail(String httpCode, String error_code, String message) {
                WaitDialog.dismissLoading();
                DialogUtils.showErrorMessage(TrainOrderActivityNew.this, message);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(TrainOrderActivityNew.this, e);
            }
        });
    }

    /**
     * 计算保险费用
     *
     * @return
     */
    private float getInsuranceFee() {
        // Per-passenger insurance is the sum of prices of every insurance that is checked or has
        // isNecessaryBuy 1, e.g. a checked 3 and a required 5 give 8.0; it is 0 when no insurance
        // row exists.
        float insuranceFee = 0.0f;
        TrainInsuranceHolderFactory insuranceFactory = adapter.findFactory(TrainInsuranceHolderFactory.class);
        if (insuranceFactory != null) {
            List<InsureBean> insureBeans = insuranceFactory.getData();
            for (InsureBean insureBean : insureBeans) {
                //某一保险选中，或者必选
                if (insureBean.isCheck() || 1 == insureBean.getIsNecessaryBuy()) {
                    insuranceFee += Float.parseFloat(insureBean.getInsurancePrice());
                }
            }
        }
        return insuranceFee;
    }

    /**
     * 获取乘机人数量
     *
     * @return
     */
    private int getPassengerCount() {
        // 0 when the passenger row is missing; otherwise the list size, child entries included.
        int passengerCount = 0;
        TrainPassengerHolderFactory passengerFactory = adapter.findFactory(TrainPassengerHolderFactory.class);
        if (passengerFactory != null) {
            TrainPassengerModel passengerModel = (TrainPassengerModel) passengerFactory.getData();
            List<FlightTransPeopleBean> peopleBeans = passengerModel.getFlightTransPeopleBeans();
            passengerCount = peopleBeans.size();
        }
        return passengerCount;
    }

    /**
     * Roles 4 and 1 give 5; otherwise a self trip, or role 2 opened with the OnBusinessRole extra,
     * gives 12; anything else gives 10, e.g. role 2 without the extra on a non-self trip.
     */
    private int getPassengerDisplayRule() {
        int role = userInfo.getRole();

        if (role == 4 || role == 1) {
            return 5;
        }
        if (Constant.isSelf || (role == 2 && intent.getBooleanExtra("OnBusinessRole", false))) {
            return 12;
        }
        return 10;
    }

    /**
     * 详细费用*
     *
     * @return
     */
    private List<TrainOrderEachChargeModel> buildChargeDetails() {

        // Each line is a unit price times the passenger count: the ticket price always, the
        // service fee when its row exists, and each checked insurance.
        int passengerSize = getPassengerCount();
        List<TrainOrderEachChargeModel> eachChargeModeList = new ArrayList<>();

        TrainOrderEachChargeModel chargePiao = new TrainOrderEachChargeModel();
        chargePiao.setEachChargeName("票价");
        // E.g. a seat price of 100 with 2 passengers gives ￥ followed by the NumberUtils-formatted
        // 100, then x2.
        chargePiao.setEachChargeValue(String.format(Locale.CANADA, "￥%sx%d", NumberUtils.format(String.valueOf(seatBean.getSeatPrice())), passengerSize));
        eachChargeModeList.add(chargePiao);

        TrainServiceCostHolderFactory serviceCostHolderFactory = adapter.findFactory(TrainServiceCostHolderFactory.class);
        if (serviceCostHolderFactory != null) {
            String serviceFee = serviceCostHolderFactory.getData();
            TrainOrderEachChargeModel chargeFuwu = new TrainOrderEachChargeModel();
            chargeFuwu.setEachChargeName("服务费");
            chargeFuwu.setEachChargeValue(String.format(Locale.CANADA, "￥%sx%d", NumberUtils.format(serviceFee), passengerSize));
            eachChargeModeList.add(chargeFuwu);
        }

        TrainInsuranceHolderFactory holderFactory = adapter.findFactory(TrainInsuranceHolderFactory.class);
        if (holderFactory != null) {
            List<InsureBean> insureBeans = holderFactory.getData();
            for (InsureBean bean : insureBeans) {
                if (bean.isCheck()) {
                    String insurancePrice = bean.getInsurancePrice();
                    TrainOrderEachChargeModel chargeInsurance = new TrainOrderEachChargeModel();
                    chargeInsurance.setEachChargeName(bean.getInsuranceName());
                    chargeInsurance.setEachChargeValue(String.format(Locale.CANADA, "￥%sx%d", NumberUtils.format(insurancePrice), passengerSize));
                    eachChargeModeList.add(chargeInsurance);
                }
            }
        }
        return eachChargeModeList;
    }

    /**
     * 关闭乘客占座提示
     */
    private void dismissOccupyingSeatDialog() {
        // Only a dialog already created by showOccupyingSeatDialog is dismissed; before that this
        // does nothing.
        if (occupyingSeatDialog != null) {
            DialogKt.dismissDialog(occupyingSeatDialog);
        }
    }

    /**
     * 加载港澳提示数据
     */
    private void loadHongKongTip() {
        //获取配置在乘机人上方的信息
        Map<String, Object> map = new HashMap<>();
        // Sends the departure and arrival stations; the response body is the notice text itself.
        map.put("FromStation", ticketBean.getFromStation());
        map.put("ToStation", ticketBean.getToStation());
        RequestParams params = ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.Hong_Kong_Tip), map);

        ApiClient.getInstance().cancel(this).execute(params, new HttpCallback() {
            @Override
            public void onSuccess(String result, String token) {
                // A 【温馨提示】 heading wrapped in ### markers is prepended and each <br> becomes a
                // newline before highlighting; empty text leaves hongKongTip null.
                if (!TextUtils.isEmpty(result)) {
                    String content = "###【温馨提示】###" + result.replaceAll("<br>", "\n");
                    hongKongTip = KeywordHighlightUtils.highlightKeyword(content, "###", getResources().getColor(R.color.CFF6E00));
                }
                checkRequestComplete();
            }

            @Override
            public void onFail(String httpCode, String error_code, String message) {
                // Failures show nothing and leave hongKongTip null, but still count down.
                checkRequestComplete();
            }

            @Override
            public void onNetFail(HttpCallException e) {
                checkRequestComplete();
            }
        });
    }

    /**
     * 加载乘机人资源
     */
    private void loadPassengers() {
        //获取乘机人资源
        Map<String, Object> map = new HashMap<>();
        // Fetches the passengers this user may book for; checkRequestComplete later decides
        // whether the first of them becomes the default passenger.
        map.put("type", "0");
        map.put("CompanyGuid", userInfo.getCompanyGuid());
        map.put("BusinessType", 2);
        RequestParams passengerParams = ApiClient.createTaggedParams(this, GetLoadUrl.getUrl("get_passengers"), map);

        ApiClient.getInstance().cancel(this).execute(passengerParams, new HttpCallback() {
            @Override
            public void onSuccess(String result, String token) {
                // passengers stays null only when this request fails, which makes
                // checkRequestComplete skip the default-passenger step.
                passengers = GsonUtils.parseList(result, FlightTransPeopleBean.class);
                checkRequestComplete();
            }

            @Override
            public void onFail(String httpCode, String error_code, String message) {
                // Here the countdown runs before the error dialog, so if this is the last request
                // the loading dialog closes and the config rows are built first.
                checkRequestComplete();
                DialogUtils.showErrorMessage(TrainOrderActivityNew.this, message);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                checkRequestComplete();
                HttpErrorHandler.handleError(TrainOrderActivityNew.this, e);
            }
        });
    }

    /**
     * 格式化价格，货币符号与金额使用不同字号
     *
     * @param price 价格
     * @return
     */
    private SpannableStringBuilder formatPrice(String price) {
        // The currency sign is set at size 14 and the amount at 19, so ￥ reads smaller than the
        // number; used for both the bottom bar and the price sheet.
        return new SpanUtils()
                .append("￥")
                .setFontSize(14, true)
                .append(price)
                .setFontSize(19, true)
                .create();
    }

    /**
     * Only an audit flag of 1 builds a row, and the flag is also kept in bookingType for the
     * navigation in submitOrder. The approver count picks the variant: none gives a grey notice
     * with no arrow, one is preselected with no arrow, several need a choice.
     */
    private TrainUnifyApprovelModel buildUnifyApprove(int bookingType, List<AuditusersBean> auditusersBeans) {
        this.bookingType = bookingType;
        TrainUnifyApprovelModel approvelModel = null;
        if (1 == bookingType) {
            // A null approver list counts as 0.
            int approverCount = auditusersBeans == null ? 0 : auditusersBeans.size();
            switch (approverCount) {
                //审批人未找到的情况
                case 0:
                    approvelModel = new TrainUnifyApprovelModel();
                    approvelModel.setText("未设置审批人，无法下单");
                    approvelModel.setTextColor(ContextCompat.getColor(this, R.color.CBBBBBB));
                    approvelModel.setDisplayArrow(false);
                    break;
                //仅找到一个审批人的情况，展示但不可选择
                case 1:
                    approvelModel = new TrainUnifyApprovelModel();
                    // An empty but non-null choice list plus a preselected approver lets
                    // validateOrder pass without user action.
                    approvelModel.setApprovePersonModels(new ArrayList<>());

                    approvelModel.setSelectApprovePersonModel(ApprovePersonConverter.personConverter.forward(auditusersBeans.get(0)));
                    approvelModel.setText(auditusersBeans.get(0).getUserName());

                    approvelModel.setTextColor(ContextCompat.getColor(this, R.color.C333333));
                    approvelModel.setDisplayArrow(false);
                    break;
                //找到多个审批人的情况，需要选择一个
                default:
                    // With several approvers none is preselected, so validateOrder blocks until
                    // one is chosen through event UNIFY_APPROVE_TRAIN.
                    approvelModel = new TrainUnifyApprovelModel();
                    ArrayList<ApprovePersonModel> approvePersonModels = new ArrayList<>();
                    for (AuditusersBean approver : auditusersBeans) {
                        approvePersonModels.add(ApprovePersonConverter.personConverter.forward(approver));
                    }
                    approvelModel.setApprovePersonModels(approvePersonModels);
                    approvelModel.setText("请选择审批人");
                    approvelModel.setTextColor(ContextCompat.getColor(this, R.color.CBBBBBB));
                    approvelModel.setDisplayArrow(true);
                    break;
            }
        }
        return approvelModel;
    }

    /**
     * 预定审批规则构造
     *
     * @param approvalConfig
     * @return
     */
    private TrainBookingApproveModel buildBookingApprove(ApprovalConfig approvalConfig) {
        //计算审批参数值和出单等
        if (approvalConfig == null) {
            return null;
        }
        // Stored before any other check, so bookControlType is set even when this method returns
        // null below.
        bookControlType = approvalConfig.getBookControlType();
        ApprovalConfig.OrderPreApprovalFlowDto orderPreApprovalFlowDto = approvalConfig.getApprovalProcess();
        // A flow model is built only when the control type is 1, the training extra is absent and
        // an approval process exists; every other case returns null.
        if (1 == bookControlType && !getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false)) {
            if (orderPreApprovalFlowDto != null) {
                //构建审批类型和类型实体的关系
                //用自增的id来限定数据的唯一性
                BookingApprovalFlowModel bookingApprovalFlowModel = new BookingApprovalFlowModel();
                // typeMap gives consecutive row positions (its own size as the next key) a row
                // type: 0 applicant, 4 single approver, 3 and 2 multi-approver nodes, 5 cc list, 6
                // admin; singleMap, onlyOneMap and needAllMap map a row position to the index in
                // the matching entity list.
                Map<Integer, Integer> typeMap = new HashMap<>();
                Map<Integer, Integer> singleMap = new HashMap<>();
                Map<Integer, Integer> onlyOneMap = new HashMap<>();
                Map<Integer, Integer> needAllMap = new HashMap<>();
                List<ApprovalConfig.OrderPreApprovalFlowDto.ApprovalProcess> approvalProcessList = orderPreApprovalFlowDto.getApprovalProcessList();
                //模型集合的构建
                List<BookingApprovalFlowModel.BookingApprovalOnlyOnePassModel> onlyOneEntityList = new ArrayList<>();
                List<BookingApprovalFlowModel.BookingApprovalNeedAllPassModel> needAllEntityList = new ArrayList<>();
                List<BookingApprovalFlowModel.BookingApprovalSingleApprovorModel> singleApprovorModelList = new ArrayList<>();
                List<BookingApprovalFlowModel.BookingApprovalCcModel> bookingApprovalCcModels = new ArrayList<>();

                BookingApprovalFlowModel.BookingApprovalapplicantModel applicantEntity = new BookingApprovalFlowModel.BookingApprovalapplicantModel();
                applicantEntity.setName(userInfo.getUserName());
                applicantEntity.setHeadUrl(userInfo.getHeadImg());
                applicantEntity.setLineMiddleControl(1);
                applicantEntity.setLineBottomControl(1);
                applicantEntity.setShowStatus(false);

                //填写申请人
                typeMap.put(typeMap.size(), 0);
                // Example: the applicant, then a mode 1 node with two approvers, then a mode 3
                // node, then cc persons gives typeMap {0:0, 1:4, 2:4, 3:2, 4:5}, singleMap {1:0,
                // 2:1} and needAllMap {3:0}.
                int nodeLength = approvalProcessList != null ? approvalProcessList.size() : 0;
                int positionOnlyOne = 0;
                int positionNeedAll = 0;
                int positionSinglePerson = 0;

                //构造流程中的模型对象
                for (int i = 0; i < nodeLength; i++) {
                    //构建各个节点实体数据(两种或签的模式)
                    if (approvalProcessList.get(i).getApprovalMode() == 1 || approvalProcessList.get(i).getApprovalMode() == 0) {
                        //单人审批节点，每个审批人一个节点
                        if (approvalProcessList.get(i).getApprovalPersonList() == null || approvalProcessList.get(i).getApprovalPersonList().size() <= 0) {
                            // Nodes without approvers add no row and no index, in every mode.
                            continue;
                        }
                        //构造多个审批人的情况,所以这里应该是个循环构造模型
                        for (int j = 0; j < approvalProcessList.get(i).getApprovalPersonList().size(); j++) {
                            // Modes 0 and 1 expand into one single-approver row per person, each
                            // recording its index in singleApprovorModelList.
                            typeMap.put(typeMap.size(), 4);
                            //记录前一个item的node节点的数值位置
                            singleMap.put(typeMap.size() - 1, positionSinglePerson);
                            //创建实体
                            BookingApprovalFlowModel.BookingApprovalSingleApprovorModel bookingApprovalSingleApprovorModel = new BookingApprovalFlowModel.BookingApprovalSingleApprovorModel();
                            bookingApprovalSingleApprovorModel.setName(approvalProcessList.get(i).getApprovalPersonList().get(j).getApprovalName());
                            bookingApprovalSingleApprovorModel.setHeadUrl(approvalProcessList.get(i).getApprovalPersonList().get(j).getApprovalImg());
                            bookingApprovalSingleApprovorModel.setEndPoint(false);
                            singleApprovorModelList.add(bookingApprovalSingleApprovorModel);

                            positionSinglePerson++;
                        }
                    } else if (approvalProcessList.get(i).getApprovalMode() == 2) {
                        //MODE:2,去人一节点的model
                        if (approvalProcessList.get(i).getApprovalPersonList() == null || approvalProcessList.get(i).getApprovalPersonList().size() <= 0) {
                            continue;
                        }
                        //去人一节点
                        typeMap.put(typeMap.size(), 3);
                        // Mode 2 becomes one BookingApprovalOnlyOnePassModel row holding every
                        // approver of the node as a member.
                        onlyOneMap.put(typeMap.size() - 1, positionOnlyOne);
                        //创建对象
                        BookingApprovalFlowModel.BookingApprovalOnlyOnePassModel entityOnlyOne = new BookingApprovalFlowModel.BookingApprovalOnlyOnePassModel();
                        //审批人集合
                        List<BookingApprovalFlowModel.BookingApprovalApproverModel> approverModelList = new ArrayList<>();
                        //加入审批人集合数据
                        for (int j = 0; j < approvalProcessList.get(i).getApprovalPersonList().size(); j++) {
                            BookingApprovalFlowModel.BookingApprovalApproverModel approverModel = new BookingApprovalFlowModel.BookingApprovalApproverModel();
                            approverModel.setName(approvalProcessList.get(i).getApprovalPersonList().get(j).getApprovalName());
                            approverModel.setHeadUrl(approvalProcessList.get(i).getApprovalPersonList().get(j).getApprovalImg());
                            approverModelList.add(approverModel);
                        }
                        entityOnlyOne.setEnd(false);//默认值为false
                        entityOnlyOne.setApprovalApproverOnlyNeedOnePassAllShow(false);
                        entityOnlyOne.setMembers(approverModelList);
                        onlyOneEntityList.add(entityOnlyOne);
                        positionOnlyOne++;
                    } else if (approvalProcessList.get(i).getApprovalMode() == 3) {
                        //MODE:3
                        //构建模型数据
                        if (approvalProcessList.get(i).getApprovalPersonList() == null || approvalProcessList.get(i).getApprovalPersonList().size() <= 0) {
                            continue;
                        }
                        // Mode 3 likewise becomes one BookingApprovalNeedAllPassModel row with all
                        // of the node's approvers as members.
                        typeMap.put(typeMap.size(), 2);
                        needAllMap.put(typeMap.size() - 1, positionNeedAll);
                        BookingApprovalFlowModel.BookingApprovalNeedAllPassModel entityNeedAll = new BookingApprovalFlowModel.BookingApprovalNeedAllPassModel();
                        List<BookingApprovalFlowModel.BookingApprovalApproverModel> approverModelList = new ArrayList<>();
                        for (int k = 0; k < approvalProcessList.get(i).getApprovalPersonList().size(); k++) {
                            BookingApprovalFlowModel.BookingApprovalApproverModel approverModel = new BookingApprovalFlowModel.BookingApprovalApproverModel();
                            approverModel.setName(approvalProcessList.get(i).getApprovalPersonList().get(k).getApprovalName());
                            approverModel.setHeadUrl(approvalProcessList.get(i).getApprovalPersonList().get(k).getApprovalImg());
                            approverModelList.add(approverModel);
                        }
                        entityNeedAll.setApprovalApproverNeedAllPassAllSHow(false);
                        entityNeedAll.setMembers(approverModelList);
                        entityNeedAll.setEnd(false);
                        needAllEntityList.add(entityNeedAll);
                        positionNeedAll++;
                    }
                }

                //未设置审批人的情况
                if (nodeLength == 0) {
                    //如管理员不为空的情况
                    if (orderPreApprovalFlowDto.getManagers() != null) {
                        BookingApprovalFlowModel.BookingApprovalApproverModel lastApprover = new BookingApprovalFlowModel.BookingApprovalApproverModel();
                        lastApprover.setName(orderPreApprovalFlowDto.getManagers().getApprovalName());
                        lastApprover.setHeadUrl(orderPreApprovalFlowDto.getManagers().getApprovalImg());

                        // With no process nodes, a manager, when present, becomes a single type 6
                        // admin row.
                        typeMap.put(typeMap.size(), 6);
                        bookingApprovalFlowModel.setAdminModel(lastApprover);
                    }
                }

                //收尾数据，不同的类型对象可能出现了最后一个item
                //最后一个节点类型
                int lastNodeType = typeMap.get(typeMap.size() - 1);
                // The last row is read before the cc row is appended, so the end flag goes to the
                // last approval entity; in the example above that is type 2, marking the last
                // need-all entity. Types 0 and 6 have no end flag to set.
                switch (lastNodeType) {
                    //在去人一或去人全的模式下变更列表实体的状态
                    case 2:
                        //是否是终点
                        //去人全模型
                        needAllEntityList.get(needAllEntityList.size() - 1).setEnd(true);
                        break;
                    case 3:
                        //去人一模型
                        onlyOneEntityList.get(onlyOneEntityList.size() - 1).setEnd(true);
                        break;
                    case 4:
                        //单人模式
                        singleApprovorModelList.get(singleApprovorModelList.size() - 1).setEndPoint(true);
                        break;

                }

                //抄送模块信息, 抄送信息大于0时，才设置标题
                if (orderPreApprovalFlowDto.getCclists() != null && orderPreApprovalFlowDto.getCclists().getCcPersons() != null && orderPreApprovalFlowDto.getCclists().getCcPersons().size() > 0) {
                    // Cc persons add one type 5 row at the end together with the cc title, only
                    // when at least one cc person exists.
                    for (int i = 0; i < orderPreApprovalFlowDto.getCclists().getCcPersons().size(); i++) {
                        BookingApprovalFlowModel.BookingApprovalCcModel bookingApprovalCcModel = new BookingApprovalFlowModel.BookingApprovalCcModel();
                        bookingApprovalCcModel.setName(orderPreApprovalFlowDto.getCclists().getCcPersons().get(i).getApprovalName());
                        bookingApprovalCcModel.setHeadUrl(orderPreApprovalFlowDto.getCclists().getCcPersons().get(i).getApprovalImg());
                        bookingApprovalCcModels.add(bookingApprovalCcModel);
                    }
                    bookingApprovalFlowModel.setCcTitle(orderPreApprovalFlowDto.getCclists().getApprovalModeShow());
                    bookingApprovalFlowModel.setBookingApprovalCcModelsAllShow(false);
                    typeMap.put(typeMap.size(), 5);
                }

                //填入基础数据
                bookingApprovalFlowModel.setApprovalapplicantModel(applicantEntity);
                bookingApprovalFlowModel.setBookingApprovalOnlyOnePassModels(onlyOneEntityList);
                bookingApprovalFlowModel.setBookingApprovalNeedAllPassModels(needAllEntityList);
                bookingApprovalFlowModel.setSingleApprovorModel(singleApprovorModelList);
                bookingApprovalFlowModel.setBookingApprovalCcModels(bookingApprovalCcModels);

                // The row model bundles the flow model with all four position maps.
                TrainBookingApproveModel trainBookingApproveModel = new TrainBookingApproveModel();
                trainBookingApproveModel.setBookingApprovalFlowModel(bookingApprovalFlowModel);
                trainBookingApproveModel.setNeedAllMap(needAllMap);
                trainBookingApproveModel.setOnlyOneMap(onlyOneMap);
                trainBookingApproveModel.setSingleMap(singleMap);
                trainBookingApproveModel.setTypeMap(typeMap);
                return trainBookingApproveModel;
            }
        }
        return null;
    }

    /**
     * 判断车次类型车座座位是否符合规则
     *
     * @param trainNum
     * @param seatName
     * @return
     */
    private boolean isSeatEligible(String trainNum, String seatName) {
        // The train code's first character must be G, D or C and the seat name must match exactly:
        // G101 with 一等座 is eligible, while K101, or G101 with 无座, is not.
        final List<String> TRAIN_TYPES = Arrays.asList("G", "D", "C");
        final List<String> SEAT_TYPES = Arrays.asList("商务座", "一等座", "二等座");
        String trainTypeShortName = trainNum.substring(0, 1);
        return TRAIN_TYPES.contains(trainTypeShortName) && SEAT_TYPES.contains(seatName);
    }

    /**
     * 计算总费用
     *
     * @return
     */
    private String calcTotalPrice() {
        // Sums ticket, insurance and service fee, each multiplied by the passenger count through
        // BigDecimalUtils, e.g. 2 passengers, ticket 100, insurance 8 and service fee 5 give 200 +
        // 16 + 10 = 226 before NumberUtils formatting.
        int passengerSize = getPassengerCount();
        TrainServiceCostHolderFactory holderFactory = adapter.findFactory(TrainServiceCostHolderFactory.class);
        String serviceFee = holderFactory != null ? holderFactory.getData() : null;
        float insuranceFee = getInsuranceFee();

        String tickePriceMulti = BigDecimalUtils.multiply2(String.valueOf(seatBean.getSeatPrice()), String.valueOf(passengerSize));
        String insurancePriceMulti = BigDecimalUtils.multiply2(String.valueOf(insuranceFee), String.valueOf(passengerSize));
        String totalPrice = "";
        // An empty or missing service fee (no fee row) is left out of the sum.
        if (!TextUtils.isEmpty(serviceFee)) {
            String serviceFeeMulti = BigDecimalUtils.multiply2(serviceFee, String.valueOf(passengerSize));
            totalPrice = BigDecimalUtils.add2(serviceFeeMulti, BigDecimalUtils.add2(tickePriceMulti, insurancePriceMulti));
        } else {
            totalPrice = BigDecimalUtils.add2(tickePriceMulti, insurancePriceMulti);
        }
        return NumberUtils.format(totalPrice);
    }

    private TrainOutLineModel buildOutLineModel(Intent intent) {
        TrainOutLineModel trainOutLineModel = null;
        // Returns null unless the intent carries APPROVE_MODEL_KEY; otherwise builds display rows
        // for the violation items, the reasons and the approvers.
        if (intent.hasExtra(APPROVE_MODEL_KEY)) {
            trainOutLineModel = new TrainOutLineModel();
            TrainApproveModel trainApproveModel = (TrainApproveModel) intent.getSerializableExtra(APPROVE_MODEL_KEY);
            trainOutLineModel.setTrainApproveModel(trainApproveModel);
            //创建列表数据
            List<TrainOutLineModel.TrainOutLineUiModel> trainOutLineUiModels = new ArrayList<>();
            trainOutLineModel.setTrainOutLineUiModels(trainOutLineUiModels);
            //填入数据
            CharSequence misdeedsTypesText = trainApproveModel.isHightLight() ?
                    HighlightTextUtils.highlightKeywordRed(trainApproveModel.getMisdeedsTypesText(), "###") :
                    trainApproveModel.getMisdeedsTypesText();
            //添加违规项描述
            trainOutLineUiModels.add(new TrainOutLineModel.TrainOutLineUiModel("违规项    ", misdeedsTypesText));

            // The reason row appears only when both reason strings are non-null; equal values show
            // once, different ones as title(reason), e.g. title "A" with reason "B" gives A(B).
            if (trainApproveModel.getReason() != null && trainApproveModel.getTitleReason() != null) {
                if (trainApproveModel.getReason().equals(trainApproveModel.getTitleReason())) {
                    //两个原因相同时，只展示tittleReason的值
                    trainOutLineUiModels.add(new TrainOutLineModel.TrainOutLineUiModel("违规原因", trainApproveModel.getTitleReason()));
                } else {
                    trainOutLineUiModels.add(new TrainOutLineModel.TrainOutLineUiModel("违规原因", trainApproveModel.getTitleReason() + "(" + trainApproveModel.getReason() + ")"));
                }
            }
            //设置审批人
            if (intent.hasExtra(APPROVERS_MODEL_KEY)) {
                ArrayList<TrainApproversModel> approverModels = (ArrayList<TrainApproversModel>) intent.getSerializableExtra(APPROVERS_MODEL_KEY);
                if (approverModels != null && !approverModels.isEmpty()) {
                    //添加审批人
                    trainOutLineModel.setTrainApproversModels(approverModels);
                    SpanUtils spanUtils = new SpanUtils();
                    // Names are joined with a right-arrow image between neighbours and two spaces
                    // on each side of every arrow, so three approvers render as X  →  Y  →  Z.
                    for (int i = 0; i < approverModels.size(); i++) {
                        TrainApproversModel approversModel = approverModels.get(i);
                        String name = approversModel.getName();
                        spanUtils.append((i == 0 ? "" : "  ") + name + (i == approverModels.size() - 1 ? "" : "  "));
                        if (i != approverModels.size() - 1) {
                            spanUtils.appendImage(R.drawable.icon_arrow_right, 2);
                        }
                    }
                    SpannableStringBuilder stringBuilder = spanUtils.create();
                    trainOutLineUiModels.add(new TrainOutLineModel.TrainOutLineUiModel("审批人    ", stringBuilder));
                }
            }
        }
        return trainOutLineModel;
    }

    /**
     * 更新选座人数量
     */
    private void updateSelectedSeats(int passengerSize) {
        // The seat model is recreated from the seat name and the new count alone, so seats picked
        // before the passenger change are not carried over; nothing happens when the seat row was
        // never added.
        TrainSelectSeatsHolderFactory seatsFactory = adapter.findFactory(TrainSelectSeatsHolderFactory.class);
        if (seatsFactory != null) {
            TrainSeatModel seatModel = TrainSeatFilterUtils.createSeatModel(seatBean.getSeatName(), passengerSize);
            seatsFactory.setData(seatModel);
            adapter.notifyFactoryChanged(TrainSelectSeatsHolderFactory.class);
        }
    }

    /**
     * 显示费用详情Dialog
     */
    private void showPriceDetail(String trainNumberAndSeat, List<TrainOrderEachChargeModel> chargeModels) {
        // The total is recalculated when the sheet opens, so it matches the current passengers and
        // insurance; the sheet spans the screen width at the bottom.
        String totalPriceStr = calcTotalPrice();
        View contentView = View.inflate(this, R.layout.layout_order_price_detail, null);
        ConfigurableDialog dialog = new ConfigurableDialog.Builder(this)
                .setApplyWindowParams(true)
                .setThemeResId(R.style.Translucent_NoTitle)
                .setWidth(DisplayUtil.getScreenWidth(this))
                .setGravity(Gravity.BOTTOM)
                .setCustomView(contentView).build();

        TextView tvTrainNumberAndSeat = contentView.findViewById(R.id.tv_train_number_and_seat);
        TextView tvTotalPrice = contentView.findViewById(R.id.tv_charge_detail_total_price);

        TextView tvShowDetail = contentView.findViewById(R.id.vie_click_txt);
        //确认绑定
        View bookBtn = contentView.findViewById(R.id.tv_submit_order);
        // The sheet's own submit button validates and then follows the same trySubmitOrder path as
        // the bottom bar; the sheet itself is not dismissed.
        bookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @ClickDebounced
            public void onClick(View v) {
                //验证数据，数据有效则提示框
                if (validateOrder() && !ClickDebounceUtils.isClickDebounced(v)) {
                    trySubmitOrder();
                }
            }
        });
        //详情关闭事件绑定
        contentView.findViewById(R.id.view_price_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // An up arrow on the detail toggle shows the sheet is expanded, and tapping that toggle
        // closes the sheet.
        tvShowDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.up_icon, 0);
        TextView tvSubmitOrderTotalPrice = contentView.findViewById(R.id.tv_order_total_price);
        tvSubmitOrderTotalPrice.setText(formatPrice(totalPriceStr));
        LinearLayout llDetailList = contentView.findViewById(R.id.ll_price_detail_container);
        tvTrainNumberAndSeat.setText(TextUtils.isEmpty(trainNumberAndSeat) ? "" : trainNumberAndSeat);
        tvTotalPrice.setText(String.format("￥%s", totalPriceStr));
        //填充费用详情列表
        new AdapterBinder.Builder()
                .setParent(llDetailList)
                .setAdapter(new ListItemAdapter<TrainOrderEachChargeModel>(this, chargeModels, R.layout.layout_order_each_charge) {
                    @Override
                    public void onBindViewHolder(ViewGroup parent, ViewHolder holder, TrainOrderEachChargeModel trainOrderEachChargeModel, int position) {
                        holder.setText2(R.id.tv_charge_name, trainOrderEachChargeModel.getEachChargeName());
                        holder.setText2(R.id.tv_charge_value, trainOrderEachChargeModel.getEachChargeValue());
                    }
                }).build().render();

        //显示弹窗
        dialog.show();
    }

    /**
     * Maps passengers to their PK_Guids in list order; entries sharing a guid, such as an adult
     * and its child tickets, each contribute one element.
     */
    @NotNull
    private List<String> getPassengerGuids(List<FlightTransPeopleBean> flightTransPeopleBeans) {
        List<String> peopleModels = new ArrayList<>();
        for (FlightTransPeopleBean peopleBean : flightTransPeopleBeans) {
            peopleModels.add(peopleBean.getPK_Guid());
        }
        return peopleModels;
    }


}
