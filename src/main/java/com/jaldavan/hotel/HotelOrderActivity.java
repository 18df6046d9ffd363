package com.jaldavan.hotel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.HintDialog2;
import app.http.ApiClient;
import app.http.HttpCallback;

import com.alibaba.fastjson.JSON;
import com.daldavel.commonlib.ext.UiEventKt;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.DialogUtil;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.NumberUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.other.ContactListActivity;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.activities.search.ApprovePersonActivity;
import com.jaldavan.adapters.HotelOrderPersonAdapter;
import com.jaldavan.adapters.hotel.HotelRelationAdapter;
import com.jaldavan.adapters.order.OrderEditableAdapterNew;
import com.jaldavan.bookingapproval.adapter.BookingApprovalFlowAdapter;
import com.jaldavan.bookingapproval.bean.BookingApprovalFlowModel;
import com.jaldavan.bookingapproval.bean.hotelbean.OrderPreApprovalFlowDto;
import com.jaldavan.dialog.CheckTypePopup;
import com.jaldavan.entity.AddressModal;
import com.jaldavan.entity.ApprovePersonModel;
import com.jaldavan.entity.Approver;
import com.jaldavan.entity.Field;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.HotelCouponActionLogDto;
import com.jaldavan.entity.HotelDetailInfo;
import com.jaldavan.entity.HotelRatePlan;
import com.jaldavan.entity.InvoiceModal;
import com.jaldavan.entity.OrderExtValDisNew;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.entity.ProjectNameModel;
import com.jaldavan.entity.hotel.AuditusersBean;
import com.jaldavan.entity.hotel.HotelInPersonBean;
import com.jaldavan.entity.hotel.HotelInsure;
import com.jaldavan.entity.hotel.HotelOrderModel;
import com.jaldavan.entity.hotel.HotelRelativeInfo;
import com.jaldavan.entity.hotel.OrderApprovalListBean;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.hotel.coupon.CouponFilter;
import com.jaldavan.hotel.model.ApprovalForHotel;
import com.jaldavan.hotel.model.ApprovalInfo;
import com.jaldavan.hotel.model.HotelCouponModel;
import com.jaldavan.listeners.PayClickListener;
import com.jaldavan.outline.HotelOutlineActivity;
import com.jaldavan.utils.ApprovePersonConverter;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.ClickDebounceUtils;
import com.jaldavan.utils.ClickDebounced;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HighlightTextUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.TextViewUtils;
import com.jaldavan.utils.ValidationUtils;
import com.jaldavan.utils.ViewAnimUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.widget.NoScrollListView;
import com.jaldavan.workcoin.dialog.WorkCoinDialog;
import com.jaldavan.workcoin.model.RewardCoinItem;
import com.jaldavan.workcoin.vm.WorkCoinViewModel;
import com.jaldavan.workcoin.widget.WorkCoinsItemView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sunyuan.permission.PermissionCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店下单页面
 */
public class HotelOrderActivity extends BasicActivity implements PayClickListener {
    /**
     * Request code for the contact picker; its result carries "number" and "name" extras that
     * overwrite the contact name and phone fields.
     */
    private static final int REQUEST_CONTACT = 188;
    /**
     * Request code for the coupon list screen, opened from the coupon row or from the coupon
     * prompt; the result extra "hotel_coupon_models" holds the chosen coupon or is absent to clear
     * it.
     */
    private static final int REQUEST_COUPON = 35;
    /**
     * Request code for the invoice screen; its result "type" is 0 for no invoice, 1 for a paper
     * invoice with an address, or 2 for an electronic invoice with an email.
     */
    private static final int REQUEST_INVOICE = 36;
    /**
     * Request code whose result carries the "hotelPersons" list and an optional "position" room
     * number, used by onActivityResult to replace the guests of one room or of the whole order.
     */
    public static final int REQUEST_HOTEL_PERSONS = 10012;
    public static final int INVALID_VALUE = -2;
    /**
     * Set in pay to the number of entries in approvalList just before a unified-approval order is
     * sent; being static, the value is shared by every instance and outlives this screen.
     */
    public static int approvalCount;
    /**
     * 1 until the first successful JSON callback through the base class, then 2; onFailForString
     * uses it to decide whether a failure is reported as a booking-data error.
     */
    public int loadState = 1;
    /**
     * Set from the intent extra "reason" or from the approval screen's result; in pay a non-empty
     * value moves the violation code, text and extra text into separate ApprovalInfo fields.
     */
    String approvalReason;
    /**
     * Dismissed at the start of doSubmitOrder when it is still showing, so no earlier dialog stays
     * on screen over the submit progress dialog.
     */
    Dialog pendingDialog;
    @ViewInject(R.id.ll_tip)
    LinearLayout tipLayout;
    @ViewInject(R.id.tx_tips)
    TextView tipText;
    /**
     * Progress dialog shown while loadOrderDetail's request runs; every branch of its callback
     * dismisses it.
     */
    ProgressDialog loadingDialog;
    @ViewInject(R.id.tx_hotel_title)
    TextView hotelTitleText;
    @ViewInject(R.id.tx_hotel_name)
    TextView hotelNameText;
    @ViewInject(R.id.tx_hotel_inDateMsg)
    TextView inDateMsgText;
    @ViewInject(R.id.rela_hotel_in_num)
    RelativeLayout roomNumLayout;
    @ViewInject(R.id.linear_button)
    View buttonLayout;
    @ViewInject(R.id.tx_order_price)
    TextView orderPriceText;
    @ViewInject(R.id.tx_order_coupon)
    TextView orderCouponText;
    @ViewInject(R.id.list_order_person_in)
    NoScrollListView personListView;
    @ViewInject(R.id.img_star_1)
    ImageView starImage1;
    @ViewInject(R.id.img_star_2)
    ImageView starImage2;
    @ViewInject(R.id.img_star_3)
    ImageView starImage3;
    @ViewInject(R.id.img_star_4)
    ImageView starImage4;
    @ViewInject(R.id.img_star_5)
    ImageView starImage5;
    @ViewInject(R.id.tv_room_max_num)
    TextView roomMaxNumText;
    @ViewInject(R.id.img_hotel_num)
    ImageView roomNumIcon;
    @ViewInject(R.id.approval_flow)
    View approvalFlowView;
    @ViewInject(R.id.recycler_approval_flow)
    RecyclerView approvalFlowRecycler;
    @ViewInject(R.id.layout_unite_approval)
    LinearLayout uniteApprovalLayout;
    @ViewInject(R.id.unite_approval_name)
    TextView uniteApprovalName;
    @ViewInject(R.id.unite_approval_more_icon)
    ImageView uniteApprovalMoreIcon;
    /**
     * List and popup used by showRelationPopup to pick the insured person's relationship; both are
     * created on the first call and then reused.
     */
    NoScrollListView relationListView;
    PopupWindow relationPopup;
    //酒店投保
    @ViewInject(R.id.rela_insure_name)
    RelativeLayout insureNameLayout;
    @ViewInject(R.id.checkbox_insure)
    CheckBox insureCheckBox;
    @ViewInject(R.id.tx_home_linkTel)
    EditText contactPhoneEdit;
    @ViewInject(R.id.tx_hotel_linkPeoPle)
    EditText contactNameEdit;
    @ViewInject(R.id.layout_service_fee)
    RelativeLayout serviceFeeLayout;
    /**
     * True when the launching intent's "isSelf" extra is set; it picks tripType and decides
     * whether the user is added as the first guest and whether the room count can be changed.
     */
    boolean isSelf;
    /**
     * Rate plan and hotel passed in the intent extras "room" and "hotel"; initData reads both
     * without a null check, so any failure lands in onCreate's catch.
     */
    public HotelRatePlan ratePlan;
    public HotelDetailInfo hotelDetail;
    //酒店保险详情
    @ViewInject(R.id.tx_insure_name)
    TextView insureNameText;
    @ViewInject(R.id.tx_insure_price)
    TextView insurePriceText;
    @ViewInject(R.id.rela_hotel_quan)
    RelativeLayout couponLayout;
    @ViewInject(R.id.tx_hotel_quan_name)
    TextView couponNameText;//优惠券
    @ViewInject(R.id.tx_hotel_approver_info)
    TextView approverInfoText;
    @ViewInject(R.id.tx_hotel_approver_reason_info)
    TextView approverReasonText;
    @ViewInject(R.id.tx_hotel_approver_name_info)
    TextView approverNameText;
    @ViewInject(R.id.rela_out_approver_name)
    RelativeLayout outApproverLayout;
    @ViewInject(R.id.tx_hotel_invoice_name)
    TextView invoiceNameText;
    @ViewInject(R.id.layout_hotel_aprover)
    LinearLayout approverLayout;
    @ViewInject(R.id.rela_hotel_invoice)
    RelativeLayout invoiceLayout;
    @ViewInject(R.id.tx_hotel_service_fee)
    TextView serviceFeeText;
    @ViewInject(R.id.tx_home_num)
    TextView roomNumText;
    @ViewInject(R.id.list_flight_extra)
    ListView extraListView;
    @ViewInject(R.id.tx_cancel_rule)
    TextView cancelRuleText;
    @ViewInject(R.id.tx_hotel_intro)
    TextView hotelIntroText;
    //酒店保险相关信息
    HotelInsure insure;
    /**
     * Relationship options from the same insurance block; the first entry becomes the default
     * relationCode.
     */
    List<HotelRelativeInfo> relativeList;
    @ViewInject(R.id.rela_hotel_insure_relative)
    RelativeLayout insureRelativeLayout;
    @ViewInject(R.id.tx_hotel_insure_relative_choose)
    TextView insureRelativeChoose;
    @ViewInject(R.id.edit__hotel_insure_for_phone)
    EditText insuredPhoneEdit;
    @ViewInject(R.id.edit_hotel_insure_for_name)
    EditText insuredNameEdit;
    @ViewInject(R.id.edit_tx_hotel_insure_phone)
    EditText insurePhoneEdit;
    @ViewInject(R.id.edit_hotel_insure_person)
    EditText insurePersonEdit;
    @ViewInject(R.id.layout_insure_input_info)
    LinearLayout insureInputLayout;
    @ViewInject(R.id.tx_text_info_person)
    TextView personPriceText;
    HotelRelationAdapter relationAdapter;
    /**
     * Violation approval data; non-null means the order was already flagged against policy, which
     * makes pay add ApprovalInfo and submitOrder skip the server policy check.
     */
    Approver approver;
    /**
     * Constant.TRIP_TYPE_SELF or Constant.TRIP_TYPE_COMPANY depending on isSelf; sent in both the
     * order-detail and the submit requests.
     */
    int tripType;
    /**
     * Whether the company allows booking for others, from the response key "CanOrderForOther"; 0
     * (set in onCreate) disables it, and any value above 0 enables the room picker and multi-guest
     * rules.
     */
    static int canOrderForOther;
    /**
     * Price breakdown popup built anew each time the price row is tapped; onActivityResult updates
     * its coupon line only while it exists.
     */
    HotelPricePopup priceDetailPopup;
    private UserInfo userInfo;
    /**
     * Created only in loadOrderDetail's success callback, so validateInput treats null as "no
     * guests"; onActivityResult and buildCheckInPersons use it without a null check.
     */
    HotelOrderPersonAdapter personAdapter = null;
    /**
     * Check-in and check-out dates reformatted from yyyy-MM-dd to MM月dd日 for display; they stay
     * null if parsing fails.
     */
    String checkInDate = null;
    String checkOutDate = null;
    /**
     * Company per-night price limit from the intent key "maxPirce"; calculateTotalPrice multiplies
     * it by rooms and nights to split the total into company and personal shares.
     */
    String maxPrice;
    /**
     * Invoice selection returned by the invoice screen; invoiceType 1 needs invoice and
     * addressModel, 2 needs invoice and invoiceEmail, and 0 (the default) sends neither.
     */
    InvoiceModal invoice;
    String invoiceEmail;
    AddressModal addressModel;
    int invoiceType;
    //保险投保人关系ID
    private int relationCode;
    /**
     * Latest arrival time without seconds; pay appends ":00", so the default "18:00" is sent as
     * "18:00:00".
     */
    private String lastArriveTime = "";
    /**
     * Number of rooms booked; changed only by the room picker and used to multiply room fees, tax,
     * insurance and work coins.
     */
    private int roomCount = 1;
    /**
     * Holds the launching intent after initData and is replaced by the contact-list intent when
     * the user picks a contact.
     */
    private Intent contactIntent;
    private List<PersonModal> approverPersons;
    /**
     * Rebuilt from approverPersons on each pay call, so repeated submissions do not add duplicate
     * guids.
     */
    private List<String> approverGuids = new ArrayList<>();
    /**
     * Order code returned by the order-detail request and sent back as "RequestCode"; inside
     * onActivityResult the parameter of the same name hides this field.
     */
    private String requestCode;
    String orderNumber;
    /**
     * Rooms in stock from the response, clamped to at most 10; it sets how many entries the room
     * picker lists.
     */
    private int availableRooms;
    /**
     * Tax rate as a decimal string from the response; calculateTotalPrice multiplies it by
     * roomFeeAmount for the per-room tax.
     */
    private String tax;
    private String supplierRoomAmt;
    /**
     * Room fee from the response key "RoomFeeAmount"; "0" until then so the early price
     * calculation in initData can run.
     */
    private String roomFeeAmount;
    private Context activityContext;
    /**
     * Room count picker, built once on first use and reused after that.
     */
    private CheckTypePopup roomCountDialog;
    /**
     * Per-room service fee as a decimal string; "0" before the response so Float.parseFloat in
     * calculateTotalPrice succeeds.
     */
    private String serviceFee;
    /**
     * When true the service fee is neither shown nor counted in the total.
     */
    private boolean hideServiceFee;
    /**
     * Tax factor from the response; calculateTotalPrice adds roomCount × (taxPoint − 1) ×
     * roomFeeNoTax to the total.
     */
    private double taxPoint;
    /**
     * Room fee without tax from the response; the base of both the net total and the taxPoint
     * surcharge.
     */
    private double roomFeeNoTax;
    /**
     * Guests of the order; each entry's VirtualRoomNo (1-based, as a string) names the room it
     * belongs to.
     */
    private List<HotelInPersonBean> checkInPersons;
    private OrderEditableAdapterNew extraAdapter;
    /**
     * Price change message from the response; when non-empty a dialog lets the user go back to the
     * hotel detail screen or continue.
     */
    private String priceChangeTip;
    private static final int REQUEST_APPROVAL = 201;
    /**
     * Delivery fee from the response; added to the total only for a paper invoice (invoiceType 1).
     */
    private int expressFee;
    /**
     * Editable copies of the company's extra order fields; required ones (isMust 1) must have a
     * value before submit.
     */
    List<OrderExtValDisNew> extraValues;
    private WorkCoinsItemView workCoinsView;
    /**
     * Work coins per room-night as a decimal string; the shown reward is workCoin × roomCount ×
     * nightCount.
     */
    private String workCoin;

    /**
     * 1 when the company needs a unified approver for this order; read from the response only when
     * allApprovalSetting is 0, and static so every instance sees it.
     */
    static int needUniteApproval;
    /**
     * From the response key "AllApprovalSetting"; 1 shows the approval flow and is sent as
     * "IsFlowApproval", while 0 allows the unified-approver check.
     */
    int allApprovalSetting;
    /**
     * Coupons from couponList that calculateTotalPrice judged usable for the current total; null
     * until that filter runs, which disables the coupon row.
     */
    private ArrayList<HotelCouponModel> availableCoupons;
    private final String auditUsersKey = "AuditUsers";
    private final String needUniteApprovalKey = "NeedUniteApproval";
    /**
     * From the response key "IsHkMacTwCity"; true makes each guest need an English name and sends
     * that name instead of the Chinese one.
     */
    private boolean isHkMacTwCity;//是否为港澳台城市
    //下单合规需要的审核人
    private final int REQUEST_APPROVE_PERSON = 10101;
    /**
     * Unified approvers to send as "Approvals"; pay submits a unified-approval order only when
     * this list is non-empty.
     */
    private List<OrderApprovalListBean> approvalList = new ArrayList<>();
    /**
     * Candidate approvers from the response key "AuditUsers"; one entry is chosen automatically
     * and more open a picker.
     */
    List<AuditusersBean> auditUsers = new ArrayList<>();
    private String hotelName;
    /**
     * Nights between check-in and check-out; 0 when the dates cannot be parsed.
     */
    int nightCount;//间夜
    /**
     * One map per night with "Date" and "PriceNoTax" from the response's "Prices" array, shown in
     * the price popup.
     */
    List<Map<String, String>> priceList;

    /**
     * Starts with an empty hotel name and zero nights; both are overwritten in initData.
     */
    public HotelOrderActivity() {
        this.hotelName = "";
        nightCount = 0;
    }

    /**
     * Fills the screen from the intent and starts both network requests; it touches injected
     * views, so it must run after ViewUtils.inject, and onCreate wraps it in a try so a bad extra
     * leaves the screen partly filled instead of crashing.
     */
    private void initData() {
        userInfo = UserInfo.obtainUserInfo();
        maxPrice = getIntent().getStringExtra("maxPirce");
        extraValues = new ArrayList<>();
        setTheme(R.style.ActionSheetStyleIOS7);
        // Extra fields apply only when the global Constant.isSelf is false; each shared template
        // is cloned before being edited on this screen, and the list view is shown only when at
        // least one field exists.
        if (!Constant.isSelf) {
            if (Constant.orderExtValDiseNews != null) {
                for (OrderExtValDisNew oevdn : Constant.orderExtValDiseNews) {
                    OrderExtValDisNew oedn = (OrderExtValDisNew) oevdn.clone();
                    extraValues.add(oedn);
                }
            }
            if (!extraValues.isEmpty()) {
                extraListView.setVisibility(View.VISIBLE);
            }
            extraAdapter = new OrderEditableAdapterNew(extraValues, this);
            extraListView.setAdapter(extraAdapter);
        }
        // An approver extra means the order already failed a policy check; its violation types and
        // reason are shown, with the extra reason in brackets, e.g. reason "A" plus extra "B"
        // shows "A(B)".
        if (getIntent().hasExtra("approver")) {
            approver = (Approver) getIntent().getSerializableExtra("approver");
            approverLayout.setVisibility(View.VISIBLE);
            approverInfoText.setText(approver.getMisdeedsTypesText());
            if (approver.getCustomViolationReasonAdd() == null ||
                    approver.getCustomViolationReasonAdd().length() == 0) {
                approverReasonText.setText(approver.getCustomViolationReason());
            } else {
                approverReasonText.setText(approver.getCustomViolationReason() + "(" + approver.getCustomViolationReasonAdd() + ")");
            }
            // Approver names are joined with commas, e.g. users "A" and "B" give "A,B"; without
            // the extra the external approver row is hidden.
            if (getIntent().hasExtra("approverNames")) {
                approverPersons = (List<PersonModal>) getIntent().getSerializableExtra("approverNames");
                String approvers = "";
                for (int i = 0; i < approverPersons.size(); i++) {
                    if (i == 0) {
                        approvers += approverPersons.get(i).getUserName();
                    } else {
                        approvers += "," + approverPersons.get(i).getUserName();
                    }
                }
                approverNameText.setText(approvers);
            } else {
                outApproverLayout.setVisibility(View.GONE);
            }

        } else {
            approverLayout.setVisibility(View.GONE);
        }
        if (getIntent().hasExtra("reason")) {
            approvalReason = getIntent().getStringExtra("reason");
        }
        // Defaults before the order-detail response; the numeric strings must be parsable because
        // calculateTotalPrice runs a few lines below with them.
        roomFeeAmount = "0";
        orderNumber = "";
        supplierRoomAmt = "";
        requestCode = "";
        tax = "0";
        lastArriveTime = "18:00";
        roomCount = 1;
        serviceFee = "0";
        contactNameEdit.setText(userInfo.getUserName());
        contactPhoneEdit.setText(userInfo.getMobilePhone());

        // These extras must be present; a missing hotel fails at showStarRating and ends initData
        // through onCreate's catch.
        ratePlan = (HotelRatePlan) getIntent().getSerializableExtra("room");
        hotelDetail = (HotelDetailInfo) getIntent().getSerializableExtra("hotel");
        isSelf = getIntent().getBooleanExtra("isSelf", false);
        showStarRating(hotelDetail);
        if (isSelf) {
            tripType = Constant.TRIP_TYPE_SELF;
        } else {
            tripType = Constant.TRIP_TYPE_COMPANY;
        }
        hotelName = hotelDetail.getHotelName();

        // Does nothing until calculateTotalPrice has filtered availableCoupons, which needs
        // couponList from loadCoupons.
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(availableCoupons==null){
                    return;
                }
                HotelCouponActivity.startForResult(HotelOrderActivity.this, availableCoupons, REQUEST_COUPON);
            }
        });
        // Passes the current invoice choice back into the invoice screen so it opens on it,
        // together with the delivery fee and the caller's own "invoiceType" extra.
        invoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HotelOrderActivity.this, HotelOrderInvoiceActivity.class);
                if (invoiceType == 1) {
                    intent.putExtra("type", invoiceType);
                    intent.putExtra("invoice", invoice);
                    intent.putExtra("address", addressModel);
                } else if (invoiceType == 2) {
                    intent.putExtra("type", invoiceType);
                    intent.putExtra("invoice", invoice);
                    intent.putExtra("email", invoiceEmail);
                }
                intent.putExtra("expressFee", expressFee);
                intent.putExtra("invoiceType", getIntent().getIntExtra("invoiceType", 0));
                startActivityForResult(intent, REQUEST_INVOICE);
            }
        });
        // Picks the initial guest list and whether rooms can be changed: when "from" is not 3, the
        // training extra is false, and the role is 1 or 4 or the booking is for oneself, the room
        // picker is enabled and only a self booking adds the user as the guest of room 1.
        checkInPersons = new ArrayList<>();
        if (getIntent().getIntExtra("from", 0) != 3 && !getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY,false) &&
                (Constant.userRole == 1 || Constant.userRole == 4 || isSelf)) {
            roomNumIcon.setVisibility(View.VISIBLE);
            roomNumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRoomCountPicker();
                }
            });
            if (isSelf) {
                HotelInPersonBean hip = new HotelInPersonBean();
                hip.setContactTel(userInfo.getMobilePhone());
                hip.setName(userInfo.getChineseName());
                hip.setDepGuid(userInfo.getDepGuid());
                hip.setEnglishName(userInfo.getEnglishName());
                hip.setPersonnelId(userInfo.getUserId());
                hip.setVirtualRoomNo("1");
                hip.setPosition(1);
                hip.setCustomerType(2);
                FlightTransPeopleBean ftpb = new FlightTransPeopleBean();
                ftpb.setPK_Guid(userInfo.getUserId());
                ftpb.setCustomerType(2);
                ftpb.setMobilePhone(userInfo.getMobilePhone());
                ftpb.setUserName(userInfo.getUserName());
                ftpb.setChineseName(userInfo.getChineseName());
                ftpb.setEnglishName(userInfo.getEnglishName());
                ftpb.setDepName(userInfo.getDepName());
                ftpb.setDepGuid(userInfo.getDepGuid());
                ftpb.setEmployeeNumber(userInfo.getEmployeeNumber());
                hip.setPeopleBean(ftpb);
                checkInPersons.add(hip);
            }

        } else if (Constant.userRole == 2) {
            HotelInPersonBean hip = new HotelInPersonBean();
            hip.setDepGuid(userInfo.getDepGuid());
            hip.setContactTel(userInfo.getMobilePhone());
            hip.setName(userInfo.getChineseName());
            hip.setEnglishName(userInfo.getEnglishName());
            hip.setPersonnelId(userInfo.getUserId());
            hip.setVirtualRoomNo("1");
            hip.setPosition(1);
            hip.setCustomerType(2);
            FlightTransPeopleBean ftpb = new FlightTransPeopleBean();
            ftpb.setPK_Guid(userInfo.getUserId());
            ftpb.setCustomerType(2);
            ftpb.setMobilePhone(userInfo.getMobilePhone());
            ftpb.setChineseName(userInfo.getChineseName());
            ftpb.setUserName(userInfo.getUserName());
            ftpb.setEnglishName(userInfo.getEnglishName());
            ftpb.setDepName(userInfo.getDepName());
            ftpb.setDepGuid(userInfo.getDepGuid());
            ftpb.setEmployeeNumber(userInfo.getEmployeeNumber());
            hip.setPeopleBean(ftpb);
            checkInPersons.add(hip);
        } else {
            HotelInPersonBean hip = new HotelInPersonBean();
            hip.setDepGuid(userInfo.getDepGuid());
            hip.setContactTel(userInfo.getMobilePhone());
            hip.setName(userInfo.getChineseName());
            hip.setEnglishName(userInfo.getEnglishName());
            hip.setPersonnelId(userInfo.getUserId());
            hip.setVirtualRoomNo("1");
            hip.setPosition(1);
            hip.setCustomerType(2);
            checkInPersons.add(hip);
        }

        // Dates come as yyyy-MM-dd; a parse error leaves checkInDate, checkOutDate null and
        // nightCount 0, and the next block then shows "null-null 共0晚".
        try {
            checkInDate = DateUtils.reformatDate("MM月dd日", hotelDetail.getCheckInTime(), "yyyy-MM-dd");
            checkOutDate = DateUtils.reformatDate("MM月dd日", hotelDetail.getCheckOutTime(), "yyyy-MM-dd");
            nightCount = DateUtils.daysBetween(hotelDetail.getCheckInTime(), hotelDetail.getCheckOutTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            inDateMsgText.setText(checkInDate + "-" + checkOutDate + "   共" + nightCount + "晚");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds the room line from price name, breakfast and window type, skipping empty parts;
        // e.g. "Standard", "Breakfast", "Window" become "Standard  Breakfast  Window" with two
        // spaces between parts.
        String roomInfo = "";
        String priceName = ratePlan.getPriceName();
        if (!TextUtils.isEmpty(priceName)) {
            roomInfo = priceName + "  ";
        }
        String breakfast = ratePlan.getBreakfast();
        if (!TextUtils.isEmpty(breakfast)) {
            roomInfo += breakfast + "  ";
        }
        String windowType = ratePlan.getWindowType();
        if (!TextUtils.isEmpty(windowType)) {
            roomInfo += windowType;
        }
        hotelNameText.setText(roomInfo);
        // Shows a total from the default zero fees; the order-detail callback recalculates it once
        // real values arrive.
        orderPriceText.setText(calculateTotalPrice());
        hotelTitleText.setText(hotelName);
        contactIntent = getIntent();
        // Both requests run at once; the coupon count appears only on the first
        // calculateTotalPrice call made after couponList has been set.
        loadOrderDetail();
        loadCoupons();
    }

    /**
     * Sets up the work-coin explanation: tapping the coin view asks the view model for the
     * explanation, and the observer opens a dialog when it arrives.
     */
    private void initView() {
        WorkCoinViewModel vm = ViewModelProviders.of(this).get(WorkCoinViewModel.class);
        vm.getExplainResult().observe(this, workCoinExplainModel -> {
            if (workCoinExplainModel != null) {
                List<RewardCoinItem> list = new ArrayList<>();
                RewardCoinItem rewardCoinItem = new RewardCoinItem();
                // The reward line multiplies rooms by nights, e.g. workCoin "5", 2 rooms and 3
                // nights give "5个x6间夜".
                rewardCoinItem.setRewardCoinStr(String.format("奖工作币：%s个x%d间夜", workCoin,roomCount*nightCount));
                list.add(rewardCoinItem);
                WorkCoinDialog.show(this, list, workCoinExplainModel);
            }
        });
        UiEventKt.bindUiEvents(this, vm);
        workCoinsView = findViewById(R.id.work_coins_item_view);
        workCoinsView.setOnClickListener(view -> vm.loadExplain());
    }

    /**
     * Builds the submit request from the current screen state and sends it; it is called from the
     * confirmation dialog and again after the approval screen returns, and any failed insurance
     * check returns early without sending anything.
     */
    private void pay() {
        Map<String, Object> map = new HashMap<>();
        map.put("TripType", "" + tripType);
        map.put("UserID", userInfo.getUserId());
        map.put("UserToken", userInfo.getToken());
        map.put("ApiVersion", Constant.APICODE);
        map.put("OrderSource", 2);
        map.put("UserName", userInfo.getUserName());
        map.put("OrderNumber", orderNumber);
        map.put("HotelId", hotelDetail.getId());
        // The room count is read from the text view that the picker updates, not from roomCount.
        map.put("RoomNumber", roomNumText.getText().toString());
        map.put("CheckOutDate", hotelDetail.getCheckOutTime());
        map.put("CheckInDate", hotelDetail.getCheckInTime());
        map.put("RoomFeeAmount", roomFeeAmount);
        map.put("LastArriveTime", lastArriveTime + ":00");
        map.put("ServiceFee", serviceFee);
        map.put("MobilePhone", contactPhoneEdit.getText().toString().trim());
        map.put("ContactName", contactNameEdit.getText().toString());
        map.put("IsRepeat", 0);
        map.put("SupplierRoomAmtStr", supplierRoomAmt);
        map.put("RequestCode", requestCode);
        map.put("Tax", tax);
        map.put("CompanyId", Constant.companyGuid + "");
        map.put("SupplierPriceId", ratePlan.getSupplierPriceId() + "");
        // At most one coupon is sent, as a one-element log list with its guid and number.
        if (selectedCoupon != null) {
            List<HotelCouponActionLogDto> list = new ArrayList<>();
            list.add(new HotelCouponActionLogDto(selectedCoupon.getTGuid(), selectedCoupon.getTNo()));
            map.put("CouponActionLogList", list);
        }
        map.put("OrderType", "2");
        // The training extra marks the order with TravelApplyStatus 1; a "from" value of 3 also
        // links the order to the "businessId" extra.
        if (getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY,false)) {
            map.put("TravelApplyStatus", 1);
        } else {
            map.put("TravelApplyStatus", 0);
        }
        if (getIntent().getIntExtra("from", 0) == 3) {
            map.put("TravelApplyGuid", getIntent().getStringExtra("businessId"));
        }
        // The extra is a JSON string; its four fields are copied into an ApprovalForHotel, and a
        // parse error drops the field without a message.
        if (getIntent().hasExtra("ApprovalForHotel")) {
            String approvalForHotelStr = getIntent().getStringExtra("ApprovalForHotel");
            try{
                JSONObject jsonObject = new JSONObject(approvalForHotelStr);
                String addTime = jsonObject.optString("AddTime");
                String approvalNo = jsonObject.optString("ApprovalNumber");
                String approverName = jsonObject.optString("Approver");
                String approvalGuid = jsonObject.optString("ApprovalGuid");
                ApprovalForHotel approvalForHotel = new ApprovalForHotel(addTime,approvalNo,approverName,approvalGuid);
                map.put("ApprovalForHotel", approvalForHotel);
            }catch (Exception ignore){
            }
        }
        // ViolationReason first holds the reason text; when approvalReason is non-empty it is
        // replaced by the violation code, and the text and the extra reason move to their own
        // fields.
        if (approver != null) {
            ApprovalInfo approvalInfo = new ApprovalInfo();
            approvalInfo.setViolationReason(approver.getCustomViolationReason());
            if (!TextUtils.isEmpty(approvalReason)) {
                approvalInfo.setViolationReason(approver.getCustomViolationCode());
                approvalInfo.setViolationReasonStr(approver.getCustomViolationReason());
                approvalInfo.setCustomViolationReason(approver.getCustomViolationReasonAdd());
            }
            if (approverPersons != null) {
                approverGuids.clear();
                for (int i = 0; i < approverPersons.size(); i++) {
                    approverGuids.add(approverPersons.get(i).getPK_Guid());
                }

                approvalInfo.setApprovers(approverGuids);
            }
            map.put("ApprovalInfo", approvalInfo);
        }
        // The same guest list is sent under two keys.
        List<Map<String, Object>> persons = buildCheckInPersons();
        map.put("CheckInPersonDto", persons);
        map.put("CheckInPersons", persons);
        // Each extra field is sent with its FieldTitle as the id, plus its name and entered value.
        if (extraValues != null && extraValues.size() > 0) {
            List<Field> fields = new ArrayList<>();
            for (int i = 0; i < extraValues.size(); i++) {
                Field field = new Field();
                field.setFieldId(extraValues.get(i).getFieldTitle());
                field.setFieldName(extraValues.get(i).getFieldName());
                field.setFieldValue(extraValues.get(i).getColValue());
                fields.add(field);
            }
            map.put("OrderExtraValueNewList", fields);
        }
        //保险
        if (insureCheckBox.isChecked()) {
            JSONObject ipbMap = new JSONObject();
            try {
                ipbMap.put("InsuranceId", insure.getInsuranceId());
                ipbMap.put("InsProductNo", insure.getInsProductNo());
                ipbMap.put("RelationInsure", relationCode);
                ipbMap.put("PolicyFee", insure.getSalePrice());
                if (datetime.util.StringUtils.isEmpty(insurePersonEdit.getText().toString().trim())) {
                    DialogUtils.showErrorMessage(this, "请输入投保人姓名");
                    return;
                }
                if (datetime.util.StringUtils.isEmpty(insurePhoneEdit.getText().toString().trim())) {
                    DialogUtils.showErrorMessage(this, "请输入投保人电话");
                    return;
                } else {
                    // The length check counts the untrimmed text while the emptiness check above
                    // trims it.
                    if (insurePhoneEdit.getText().toString().length() != 11) {
                        DialogUtils.showErrorMessage(this, "请输入正确的投保人电话");
                        return;
                    }
                }
                if (datetime.util.StringUtils.isEmpty(insuredNameEdit.getText().toString().trim())) {
                    DialogUtils.showErrorMessage(this, "请输入被保人姓名");
                    return;
                }
                if (datetime.util.StringUtils.isEmpty(insuredPhoneEdit.getText().toString().trim())) {
                    DialogUtils.showErrorMessage(this, "请输入被保人电话");
                    return;
                } else {
                    if (insuredPhoneEdit.getText().toString().length() != 11) {
                        DialogUtils.showErrorMessage(this, "请输入正确的被保人电话");
                        return;
                    }
                }
                ipbMap.put("InsureName", insuredNameEdit.getText().toString());
                ipbMap.put("InsureMobile", insuredPhoneEdit.getText().toString());
                ipbMap.put("PolicyMobile", insurePhoneEdit.getText().toString());
                ipbMap.put("PolicyName", insurePersonEdit.getText().toString());
                map.put("InsuranceOrderInput", ipbMap);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // City name comes from the static field on the hotel list screen, not from this screen's
        // data.
        map.put("CityName", HotelListAcitivity.lastCity);
        map.put("UnitPrice", ratePlan.getPrice());
        // invoiceType 1 and 2 depend on the objects the invoice screen returned; type 0 sends no
        // invoice data.
        if (invoiceType == 1) {
            map.put("InvoiceId", invoice.getInvoiceId());
            map.put("AddressId", addressModel.getAddressId());
        } else if (invoiceType == 2) {
            map.put("InvoiceId", invoice.getInvoiceId());
            map.put("Email", invoiceEmail);
        }
        // With unified approval required, the order is sent only when approvalList has an entry;
        // with none chosen, pay ends without a request or a message.
        if (needUniteApproval == 1) {
            //需要统一审批时，必须有审批人才提交
            if (approvalList.size() > 0) {
                approvalCount = approvalList.size();
                map.put("Approvals", JSON.toJSON(approvalList));
                submitOrder(map);
            }
        } else {
            submitOrder(map);
        }
    }

    // 设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONTACT && data != null) {
            String phone = data.getStringExtra("number");
            String name = data.getStringExtra("name");
            contactNameEdit.setText("" + name);
            contactPhoneEdit.setText("" + phone);

        }
        // Under the same role rule as initData, a position other than -1 removes the guests
        // already in that room and appends the returned ones, e.g. room 2 held guest A and the
        // result is [B, C], so A goes and B, C are added; an empty result just empties that room.
        if (requestCode == REQUEST_HOTEL_PERSONS && data != null) {
            List<HotelInPersonBean> hotelPersons = (List<HotelInPersonBean>) data.getSerializableExtra("hotelPersons");
            if (getIntent().getIntExtra("from", 0) != 3 && !getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY,false) &&
                    (Constant.userRole == 1 || Constant.userRole == 4 || isSelf)) {
                int position = data.getIntExtra("position", -1);//一个房间只能给一种身份加人
                List<HotelInPersonBean> added = new ArrayList<>();
                if (position != -1) {
                    for (HotelInPersonBean bean : checkInPersons) {
                        if (bean.getVirtualRoomNo().equals(position + "")) {
                            added.add(bean);
                        }
                    }
                }
                checkInPersons.removeAll(added);
                checkInPersons.addAll(hotelPersons);
            } else {
                if (hotelPersons.size() > 0) {
                    if (canOrderForOther > 0 && Constant.userRole == 2) {
                        int position = data.getIntExtra("position", -1);
                        List<HotelInPersonBean> added = new ArrayList<>();
                        if (position != -1) {
                            for (HotelInPersonBean bean : checkInPersons) {
                                if (bean.getVirtualRoomNo().equals(position + "")) {
                                    added.add(bean);
                                }
                            }
                        }
                        checkInPersons.removeAll(added);
                        checkInPersons.addAll(hotelPersons);
                    } else {
                        checkInPersons.clear();
                        checkInPersons.addAll(hotelPersons);
                    }
                }
            }
            personAdapter.setPersons(checkInPersons);
            personAdapter.notifyDataSetChanged();
        }
        // All coupons are unchecked first, then only the one with the returned TNo is checked; the
        // coupon_is_check tag stops calculateTotalPrice from overwriting the face value with the
        // available-coupon count.
        if (resultCode == RESULT_OK && requestCode == REQUEST_COUPON) {
            for (HotelCouponModel hcm : availableCoupons) {
                hcm.setCheck(false);
            }
            Serializable serializable = data.getSerializableExtra("hotel_coupon_models");
            if (serializable != null) {
                selectedCoupon = (HotelCouponModel) serializable;
                for (HotelCouponModel hcm : availableCoupons) {
                    if (selectedCoupon.getTNo().equals(hcm.getTNo())) {
                        hcm.setCheck(true);
                        break;
                    }
                }
                couponNameText.setText(String.format("-￥%s",selectedCoupon.getFaceValue()));
                couponNameText.setTag(R.id.coupon_is_check,true);
                orderCouponText.setVisibility(View.VISIBLE);
                orderCouponText.setText(String.format("(已优惠%s元)",selectedCoupon.getFaceValue()));
                if(priceDetailPopup != null){
                    priceDetailPopup.setCoupon(selectedCoupon.getFaceValue());
                }
                // The face value is subtracted from the total in calculateTotalPrice; clearing the
                // coupon resets it to 0.
                couponFaceValue = Float.parseFloat(selectedCoupon.getFaceValue());
            }else {
                selectedCoupon = null;
                if(priceDetailPopup!=null){
                    priceDetailPopup.setCoupon(null);
                }
                couponNameText.setTag(R.id.coupon_is_check,false);
                couponNameText.setText("");
                orderCouponText.setVisibility(View.GONE);
                orderCouponText.setText("");
                couponFaceValue = 0.0f;
            }
            orderPriceText.setText(calculateTotalPrice());
        }

        // A missing "type" gives -1, which matches no branch and leaves the label as it was; the
        // price is recomputed because a paper invoice adds expressFee.
        if (resultCode == RESULT_OK && requestCode == REQUEST_INVOICE) {
            invoiceType = data.getIntExtra("type", -1);
            if (invoiceType == 0) {
                invoiceNameText.setText("不需要");
            } else if (invoiceType == 1) {
                invoice = (InvoiceModal) data.getSerializableExtra("invoice");
                addressModel = (AddressModal) data.getSerializableExtra("addressModel");
                invoiceNameText.setText("增值税普通发票(纸质发票)");
                // When the caller's "invoiceType" extra is 1, the paper invoice label becomes the
                // special VAT invoice.
                if (getIntent().getIntExtra("invoiceType", 0) == 1) {
                    invoiceNameText.setText("增值税专用发票(纸质发票)");
                }
            } else if (invoiceType == 2) {
                invoice = (InvoiceModal) data.getSerializableExtra("invoice");
                invoiceEmail = data.getStringExtra("email");
                invoiceNameText.setText("增值税普通发票(电子发票)");
            }
            orderPriceText.setText(calculateTotalPrice());


        }
        // Code 200 with RESULT_OK fills the ProjectName, InvoiceTitle and CostCenter extra
        // fields from the chosen project.
        if (RESULT_OK == resultCode && requestCode == 200) {
            ProjectNameModel model = (ProjectNameModel) data.getSerializableExtra("PROJECT_NAME");
            // Only the three known field titles are filled; each is marked as picked by search and
            // takes its value from the chosen project.
            for (OrderExtValDisNew oevdn : extraValues) {
                switch (oevdn.getFieldTitle()) {
                    case "ProjectName": {
                        oevdn.setSearchSelect(true);
                        oevdn.setColValue(model.getProjectName());
                        break;
                    }
                    case "InvoiceTitle": {
                        oevdn.setSearchSelect(true);
                        oevdn.setColValue(model.getInvoiceTitle());
                        break;
                    }
                    case "CostCenter": {
                        oevdn.setSearchSelect(true);
                        oevdn.setColValue(model.getCostCenter());
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            extraAdapter.notifyDataSetChanged();
        }
        // Takes the updated approval data and calls pay again; when the result carried an
        // approver, submitOrder now skips the server policy check and sends the order straight to
        // doSubmitOrder.
        if (RESULT_OK == resultCode && REQUEST_APPROVAL == requestCode) {
            if (data.hasExtra("approver")) {
                approver = (Approver) data.getSerializableExtra("approver");
            }
            if (data.hasExtra("reason")) {
                approvalReason = data.getStringExtra("reason");
            }
            if (data.hasExtra("approverNames")) {
                approverPersons = (List<PersonModal>) data.getSerializableExtra("approverNames");
            }
            pay();
        }
        // Only one unified approver is kept: the list is cleared and replaced by the chosen
        // person's guid and phone.
        if (RESULT_OK == resultCode && requestCode == REQUEST_APPROVE_PERSON) {
            approvalList.clear();
            ApprovePersonModel approvePersonModel = (ApprovePersonModel) data.getSerializableExtra("APPROVE_PERSON_KEY");
            uniteApprovalName.setText(approvePersonModel.getPersonName());
            uniteApprovalMoreIcon.setVisibility(View.VISIBLE);
            OrderApprovalListBean orderApprovalListBean = new OrderApprovalListBean();
            orderApprovalListBean.setApprovers(approvePersonModel.getPK_Guid());
            orderApprovalListBean.setApprovalMobile(approvePersonModel.getMobilePhone());
            approvalList.add(orderApprovalListBean);
        }
    }


    /**
     * Bound by annotation to the contact icon, price row and pay button; repeated taps within the
     * debounce window are dropped.
     */
    @OnClick({R.id.img_in_linkPeo, R.id.rela_flight_orderPrice, R.id.tx_pay})
    @ClickDebounced
    public void onClick(View v) {
        if(ClickDebounceUtils.isClickDebounced(v)){
            return;
        }
        switch (v.getId()) {
            // Toggles the price breakdown; it is rebuilt on each opening from the current values,
            // so changes made while closed are shown.
            case R.id.rela_flight_orderPrice: {
                if (priceDetailPopup != null && priceDetailPopup.isShowing()) {
                    priceDetailPopup.dismiss();
                } else {

                    // The delivery fee counts only for a paper invoice, and the insurance price
                    // only while the insurance box is checked.
                    int invoice = 0;
                    if (invoiceType == 1) {
                        invoice = expressFee;
                    }
                    double insure = 0;
                    String insureName = "";
                    if (insureCheckBox.isChecked()) {
                        insure = this.insure.getSalePrice();
                        insureName = this.insure.getInsuranceName();
                    }
                    String priceName = ratePlan.getPriceName();
                    // Per-room tax, tax × roomFeeAmount, e.g. "0.06" × "318" = 19.08.
                    String tax2 = BigDecimalUtils.multiply2(this.tax, roomFeeAmount);
                    String roomCount1 = "" + roomCount;
                    String totalPrice = calculateTotalPrice();
                    // The popup's pay button follows the same path as the pay button: validation,
                    // coupon prompt, then confirmation.
                    View.OnClickListener payClickListener = new View.OnClickListener() {
                        @Override
                        @ClickDebounced
                        public void onClick(View v) {
                            if (!validateInput()) {
                                return;
                            }
                            if(ClickDebounceUtils.isClickDebounced(v)){
                                return;
                            }
                            if(showCouponPrompt()){
                                return;
                            }
                            showConfirmDialog();
                        }
                    };
                    priceDetailPopup = new HotelPricePopup(this, priceName, roomFeeAmount, roomFeeNoTax, taxPoint,
                            serviceFee, tax2, roomCount1, totalPrice,invoice, insure, insureName, priceList,
                            hideServiceFee, payClickListener);
                    if (selectedCoupon != null) {
                        priceDetailPopup.setCoupon(selectedCoupon.getFaceValue());
                    }
                    priceDetailPopup.setNightList(priceList);
                    priceDetailPopup.setPersonInfo(personPriceText.getText().toString());
                    backgroundAlpha((float) 0.5);
                    priceDetailPopup.showAtLocation(buttonLayout, Gravity.BOTTOM, 0, 0);
                    priceDetailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            backgroundAlpha((float) 1);
                        }
                    });
                }

                break;
            }
            // Opens the contact list only after READ_CONTACTS is granted; a denial does nothing.
            case R.id.img_in_linkPeo: {
                com.sunyuan.permission.PermissionHelper.with(this).newRequest().permissions(new String[]{"android.permission.READ_CONTACTS"}).callback(new PermissionCallback() {
                    @Override
                    public void onRequestSuccess(int resultCode) {
                        contactIntent = new Intent(HotelOrderActivity.this, ContactListActivity.class);
                        startActivityForResult(contactIntent, REQUEST_CONTACT);
                    }

                    @Override
                    public void onRequestFail(int resultCode, Set<String> unDeniedPermissions) {

                    }
                }).request(200);
                break;
            }
            // Stops at the first failed check or when the coupon prompt is shown; otherwise the
            // confirmation dialog leads to pay.
            case R.id.tx_pay: {
                if (!validateInput()) {
                    return;
                }
                if(showCouponPrompt()){
                    return;
                }
                showConfirmDialog();
                break;

            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_order);
        // Reset on every creation because the field is static and would otherwise carry the
        // previous screen's value.
        canOrderForOther = 0;//酒店可否给他人下单,默认为0，不能为他人下单
        activityContext=this;
        ViewUtils.inject(this);
        initActionBarView();
        misView(1);
        initView();
        setTitleText("填写订单");
        // An empty or all-zero SupplierPriceId extra shows a note that price and availability
        // still need confirming.
        if (TextViewUtils.isNullOrEmptyGuid(getIntent().getStringExtra("SupplierPriceId"))) {
            hotelIntroText.setVisibility(View.VISIBLE);
            hotelIntroText.setText("房价及房态以确认为准，云途客服将及时与您联系。");
        }
        isSelf = getIntent().getBooleanExtra("isSelf", false);


        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailForJson(String error, String description) {
        super.onFailForJson(error, description);
        proDialog.dismiss();
    }

    @Override
    public void onFailForString(NetWorkError error) {
        super.onFailForString(error);
        if (loadState == 1) {
            DialogUtils.showErrorMessage(this, "预订房间数据错误");
            proDialog.dismiss();
        } else if (loadState == 2) {
            proDialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onSuccessForJsonObject(String response) {
        super.onSuccessForJsonObject(response);
        if (loadState == 1) {
            try {
                proDialog.dismiss();
                loadState = 2;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClickPay() {



    }

    /**
     * Checks in order room count, contact name, its format, contact phone, guests, room coverage,
     * guest names and required extra fields; the first failure shows a message and returns false.
     */
    private boolean validateInput() {
        if (roomNumText.getText().toString().trim().equals("") || Float.parseFloat(roomNumText.getText().toString()) < 1) {
            DialogUtils.showErrorMessage(this, "请填写正确的房间数");
            return false;
        }

        if (contactNameEdit.getText().toString().trim().equals("")) {
            DialogUtils.showErrorMessage(this, "请填写联系人");
            return false;
        }

        if (!ValidationUtils.matchesFormatC(contactNameEdit.getText().toString())) {
            DialogUtils.showErrorMessage(this, "请填写正确联系人姓名");
            return false;
        }

        if (contactPhoneEdit.getText().toString().trim().equals("")) {
            DialogUtils.showErrorMessage(this, "请填写联系电话");
            return false;
        }
        if (personAdapter != null) {
            List<HotelInPersonBean> persons = personAdapter.getPersons();
            if (persons.isEmpty()) {
                DialogUtils.showErrorMessage(this, "请填写入住人姓名");
                return false;
            } else {
                //房间数和入住人数的检验
                int roomNumber = Integer.parseInt(roomNumText.getText().toString());
                Set<Integer> personRoomNumber = new HashSet<>();
                for (HotelInPersonBean hip : persons) {
                    Integer vrn = Integer.parseInt(hip.getVirtualRoomNo());
                    personRoomNumber.add(vrn);
                }
                if (personRoomNumber.size() < roomNumber) {
                    DialogUtils.showErrorMessage(this, "每间房至少入住一人");
                    return false;
                }

                for (HotelInPersonBean pb : persons) {

                    //港澳台城市
                    if (isHkMacTwCity) {
                        if (TextUtils.isEmpty(pb.getEnglishName())) {
                            String msg = String.format("入住人\"%s\"的英文姓名/拼音不能为空", pb.getName());
                            HttpErrorHandler.showToast(HotelOrderActivity.this, msg);
                            return false;
                        }
                    } else {
                        if (TextUtils.isEmpty(pb.getName())) {
                            HttpErrorHandler.showToast(HotelOrderActivity.this, "入住人不能为空");
                            return false;
                        }
                    }
                }

                // Only fields with isMust 1 are required, and a blank value names the field in the
                // message.
                for (int i = 0; i < extraValues.size(); i++) {
                    if (extraValues.get(i).getIsMust() == 1) {
                        if (datetime.util.StringUtils.isEmpty(extraValues.get(i).getColValue())) {
                            HttpErrorHandler.showToast(HotelOrderActivity.this, extraValues.get(i).getFieldName() + "不能为空！");
                            return false;
                        }
                    }
                }
                return true;
            }
        } else {
            DialogUtils.showErrorMessage(this, "请填写入住人姓名");
            return false;
        }
    }


    /**
     * The picker is built on the first call with options 1 to availableRooms, 1 checked, and
     * reused after that; with availableRooms at 0 it has no options.
     */
    private void showRoomCountPicker() {
        if (this.roomCountDialog == null) {
            List<CheckTypePopup.CheckTypeItem> items = new ArrayList<>();
            if (availableRooms > 0) {
                for (int i = 1; i < availableRooms + 1; i++) {
                    CheckTypePopup.CheckTypeItem ti = new CheckTypePopup.CheckTypeItem();
                    ti.setChecked(1 == i);
                    ti.setType(i);
                    ti.setText(i + "间");
                    items.add(ti);
                }
            }
            roomCountDialog = new CheckTypePopup(mActivity);
            roomCountDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha((float) 1);
                }
            });
            roomCountDialog.setOnItemSelectedListener(new CheckTypePopup.OnCheckTypeSelectedListener() {
                @Override
                public void onItemSelected(CheckTypePopup.CheckTypeItem item) {
                    // The new count also trims guests: any guest whose room number is above it is
                    // removed, e.g. going from 3 rooms to 2 drops everyone in room 3.
                    int type = item.getType();
                    roomNumText.setText(type + "");
                    roomCount = type;
                    //切除已添加的住客
                    List<HotelInPersonBean> removal = new ArrayList<>();
                    for (int i = 0; i < personAdapter.getPersons().size(); i++) {
                        int vrn = Integer.parseInt(personAdapter.getPersons().get(i).getVirtualRoomNo());
                        if (vrn > roomCount) {
                            removal.add(personAdapter.getPersons().get(i));
                        }
                    }
                    for (HotelInPersonBean hpb : removal) {
                        personAdapter.getPersons().remove(hpb);
                    }
                    // The adapter is told the room count so it shows one group per room before the
                    // price and coins are recalculated.
                    personAdapter.setItemCount(roomCount);
                    personAdapter.notifyDataSetChanged();
                    String totalPrice = calculateTotalPrice();
                    orderPriceText.setText(totalPrice);
                    //工作币
                    String totalCoin = BigDecimalUtils.multiply2(BigDecimalUtils.multiply2(workCoin, String.valueOf(roomCount)),String.valueOf(nightCount));
                    workCoinsView.bindReward(false, totalCoin);
                }
            });
            roomCountDialog.setItems(items);

        }
        if (!this.roomCountDialog.isShowing()) {
            backgroundAlpha((float) 0.5);
            roomCountDialog.showAtLocation(buttonLayout, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Shows the relationship list over the insurance input; the popup and list are created on the
     * first call, and later calls refresh the adapter with relativeList and the current
     * relationCode.
     */
    private void showRelationPopup() {
        View relation = LayoutInflater.from(this).inflate(R.layout.pop_list_picker, null, false);
        if (relationPopup == null || relationListView == null) {
            relationPopup = new PopupWindow(relation, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            relationListView = relation.findViewById(R.id.list_peope_from);
            relationListView.setListViewHeight(20);
        }
        LinearLayout close = (LinearLayout) relation.findViewById(R.id.layout_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relationPopup.dismiss();
            }
        });

        if (relationAdapter == null) {
            relationAdapter = new HotelRelationAdapter(this, relativeList);
            relationListView.setAdapter(relationAdapter);

        } else {
            relationAdapter.setItems(relativeList);
            relationAdapter.setSelectedCode(relationCode);
            relationAdapter.notifyDataSetChanged();

        }
        // Half-transparent black background that fills the screen behind the list.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        relationPopup.setBackgroundDrawable(dw);
        relationPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        relationPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        relationPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        relationPopup.setOutsideTouchable(true);
        relationPopup.showAtLocation(insureInputLayout, Gravity.BOTTOM, 0, 0);
        //关闭
        RelativeLayout alphaCloseArea = (RelativeLayout) relation.findViewById(R.id.rela_bg);
        alphaCloseArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relationPopup.dismiss();
            }
        });
        // A pick stores the relationship code for pay and shows its name.
        relationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                relationCode = relativeList.get(position).getCode();
                relationPopup.dismiss();
                insureRelativeChoose.setText(relativeList.get(position).getName());
            }
        });

    }

    //订单确认
    private void showConfirmDialog() {
        // Shows a summary of hotel, address, room and stay; the buttons react only after the
        // content's fade-in ends, and submit dismisses the dialog and calls pay.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View show = LayoutInflater.from(this).inflate(R.layout.hotelorderconfirm, null, false);
        TextView hotelName = (TextView) show.findViewById(R.id.hotel_name);
        TextView address = (TextView) show.findViewById(R.id.hotle_address);
        TextView type = (TextView) show.findViewById(R.id.hotel_type);
        TextView inTime = (TextView) show.findViewById(R.id.hotel_time);
        final Button modify = (Button) show.findViewById(R.id.modify);
        final Button submit = (Button) show.findViewById(R.id.submit);
        hotelName.setText(hotelDetail.getHotelName());
        address.setText(hotelDetail.getAddress());
        Drawable mDrawable = getResources().getDrawable(R.drawable.address);
        // The address icon is drawn in a fixed 45-pixel box, offset 2 pixels from the top.
        mDrawable.setBounds(0, 2, 45, 45);
        address.setCompoundDrawables(mDrawable, null, null, null);
        type.setText(ratePlan.getPriceName() + " " + ratePlan.getBreakfast() + " "
                + ratePlan.getWindowType());
        inTime.setText(checkInDate + "入住  " + roomNumText.getText() + "间   共" + nightCount + "晚");
        //动画结束前不允许点击，is_enable 作为按钮监听的标志
        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) v.getTag(R.id.is_enable)) {
                    dialog.dismiss();
                }
            }
        });
        // The debounce check inside the handler stops a double tap from calling pay twice.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @ClickDebounced
            public void onClick(View view) {
                if((Boolean) view.getTag(R.id.is_enable)) {
                    if (!ClickDebounceUtils.isClickDebounced(view)) {
                        dialog.dismiss();
                        pay();
                    }
                }
            }
        });
        LinearLayout linearLayout = (LinearLayout) show.findViewById(R.id.hotel_confirm_layout);
        // Each child fades in over 500 ms, and a delay factor of 1.5 starts each one 750 ms after
        // the one before.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(alphaAnimation, 1.5f);
        layoutAnimationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        linearLayout.setLayoutAnimation(layoutAnimationController);
        linearLayout.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                modify.setTag(R.id.is_enable, false);
                submit.setTag(R.id.is_enable, false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                modify.setTag(R.id.is_enable, true);
                submit.setTag(R.id.is_enable, true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dialog.setContentView(show);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * 加载订单相关数据
     */
    private void loadOrderDetail() {
        // Asks the server for order details; either failure shows the message and closes the
        // screen, and success fills fees, tax, stock, guests, insurance, approval settings and the
        // price change prompt.
        Map<String, Object> map = new HashMap<>();
        //每晚价格
        priceList = new ArrayList<>();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("拼命加载中...");
        loadingDialog.show();
        map.put("OutTime", hotelDetail.getCheckOutTime());
        map.put("InTime", hotelDetail.getCheckInTime());
        map.put("SupplierPriceId", ratePlan.getSupplierPriceId());

        map.put("CompanyId", Constant.companyGuid);
        map.put("HotelId", hotelDetail.getId());
        map.put("TripType", tripType);
        map.put("UnitPrice", getIntent().getStringExtra("price"));
        HttpRequestUtils.requestByAction(this, GetLoadUrl.GET_HOTEL_ORDER_CODE, map,
                new HttpRequestUtils.RequestCallback() {


                    @Override
                    public void onFail(String error, String ret, String description) {
                        Toast.makeText(activityContext, description, Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onFailVolleyError(String volleyError) {
                        DialogUtils.showErrorMessage(HotelOrderActivity.this, volleyError);
                        loadingDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onSuccess(String response, int TripType) {
                        try {
                            loadingDialog.dismiss();
                            HotelOrderModel orderModel = GsonUtils.fromJson(response, HotelOrderModel.class);
                            JSONObject object = new JSONObject(response);
                            // Values read through object.get are cast directly, so a missing key
                            // or a value of another type throws and reaches the catch, which shows
                            // an error and closes the screen.
                            isHkMacTwCity = (boolean) object.get("IsHkMacTwCity");// 是否为港澳台城市
                            int canCancel = (int) object.get("CanCancel");// 是否可取消
                            String refundRule = (String) object.get("RefundRule");// 退款规则
                            // CanCancel 1 shows the green icon; other values turn the text orange
                            // with the orange icon, and an empty refund rule clears both text and
                            // icon.
                            if (1 == canCancel) {
                                cancelRuleText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tips_green_icon, 0, 0, 0);
                            } else {
                                cancelRuleText.setTextColor(ContextCompat.getColor(HotelOrderActivity.this, R.color.CFF6E00));
                                cancelRuleText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tips_orange_icon, 0, 0, 0);
                            }
                            if (!TextUtils.isEmpty(refundRule)) {
                                cancelRuleText.setText(refundRule);
                            } else {
                                cancelRuleText.setText("");
                                cancelRuleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                            }

                            Map json = JsonUtil.jsonMap(response);
                            // The tip is read only when the raw response text contains the key; a
                            // JSON null becomes "".
                            if (response.contains("PriceChangeTip")) {
                                priceChangeTip = json.get("PriceChangeTip") == null ? "" : json.get("PriceChangeTip").toString();
                            }
                            serviceFee = orderModel.getServiceFee();
                            hideServiceFee = orderModel.isHideServiceFee();
                            workCoin = orderModel.getWorkCoin();
                            // 后台配置的温馨提示
                            if (orderModel.getTipMsg()!=null && !orderModel.getTipMsg().isEmpty()){
                                tipLayout.setVisibility(View.VISIBLE);
                                tipText.setText(orderModel.getTipMsg());
                            }else {
                                tipLayout.setVisibility(View.GONE);
                            }
                            // The coin view is hidden when workCoin is empty or zero; otherwise it
                            // shows workCoin × rooms × nights.
                            if (TextUtils.isEmpty(workCoin) || 0==new BigDecimal(workCoin).doubleValue()){
                                workCoinsView.setVisibility(View.GONE);
                            }else {
                                workCoinsView.setVisibility(View.VISIBLE);
                                String totalCoin = BigDecimalUtils.multiply2(BigDecimalUtils.multiply2(workCoin, String.valueOf(roomCount)),String.valueOf(nightCount));
                                workCoinsView.bindReward(false, totalCoin);
                            }
                            if (hideServiceFee) {
                                serviceFeeLayout.setVisibility(View.GONE);
                            } else {
                                // The fee is shown per room, e.g. "¥20/间".
                                serviceFeeText.setText("¥" + serviceFee + "/间");
                                serviceFeeLayout.setVisibility(View.VISIBLE);
                            }
                            roomFeeAmount = json.get("RoomFeeAmount").toString();
                            taxPoint = orderModel.getTaxPoint();
                            roomFeeNoTax = orderModel.getRoomFeeAmountNoTax();
                            // Set only when the raw response contains the key; otherwise the value
                            // from onCreate stays.
                            if (response.contains("CanOrderForOther")) {
                                canOrderForOther = (int) json.get("CanOrderForOther");// 是否可给他人下单
                            }

                            // When "from" is not 3 and the training extra is false, booking for
                            // others enables the room picker; in the other case it is enabled only
                            // when also not booking for oneself.
                            if (getIntent().getIntExtra("from", 0) != 3 && !getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY,false)) {
                                if ((canOrderForOther > 0)) {
                                    roomNumLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showRoomCountPicker();
                                        }
                                    });
                                    roomNumIcon.setVisibility(View.VISIBLE);

                                }
                            } else {
                                if (!isSelf && canOrderForOther > 0) {
                                    roomNumLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showRoomCountPicker();
                                        }
                                    });
                                    roomNumIcon.setVisibility(View.VISIBLE);

                                }
                            }
                            // These keys are required; a missing one makes toString throw into the
                            // catch, which closes the screen.
                            orderNumber = json.get("OutputOrderNumber").toString();
                            supplierRoomAmt = json.get("SupplierRoomAmtStr").toString();
                            requestCode = json.get("RequestCode").toString();
                            tax = json.get("Tax").toString();
                            availableRooms = (int) json.get("AvailableRooms");
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("Prices");
                            int isNeedInvoice = (int) json.get("IsNeedInvoice"); //0：不用开发票  1：需要开发票

                            expressFee = (int) json.get("ExpressFee");
                            if (isNeedInvoice == 1) {
                                invoiceLayout.setVisibility(View.VISIBLE);
                            } else {
                                invoiceLayout.setVisibility(View.GONE);
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Map<String, String> childmap = new HashMap<>();
                                JSONObject child = jsonArray.getJSONObject(i);
                                childmap.put("Date", child.getString("Date"));
                                childmap.put("PriceNoTax", child.getString("PriceNoTax"));
                                priceList.add(childmap);
                            }
                            // Stock is capped at 10 rooms; below 1 the screen reports no stock and
                            // calls finish, which does not end this callback, so the rest still
                            // runs.
                            if (availableRooms > 10) {
                                availableRooms = 10;
                            }
                            if (availableRooms < 1) {
                                DialogUtils.showErrorMessage(HotelOrderActivity.this, "该房型已无库存");
                                finish();
                            }
                            int maxPeople = Integer.parseInt(json.get("MaxPeople").toString());

                            roomMaxNumText.setText(String.format("(每间最多入住%d人)", maxPeople));


                            // Role 2 booking for others passes true as the adapter's third
                            // argument; every other case passes isSelf.
                            if (canOrderForOther > 0 &&
                                    (Constant.userRole == 2 && !isSelf)) {
                                boolean addEditable = true;
                                if (isSelf) {
                                    addEditable = false;
                                } else {
                                    addEditable = true;
                                }
                                personAdapter = new HotelOrderPersonAdapter(HotelOrderActivity.this, checkInPersons, addEditable, maxPeople, canOrderForOther);
                            } else {
                                personAdapter = new HotelOrderPersonAdapter(HotelOrderActivity.this, checkInPersons, isSelf, maxPeople, canOrderForOther);
                            }

                            //港澳台城市使用英文姓名
                            personAdapter.setUseEnglishName(isHkMacTwCity);
                            personListView.setAdapter(personAdapter);
                            //获取酒店保险信息
                            if (object.has("InsuranceFillInfoes") && !(object.getString("InsuranceFillInfoes").equals("null"))) {
                                if (object.getJSONObject("InsuranceFillInfoes").has("InsuranceInfoes")
                                        && object.getJSONObject("InsuranceFillInfoes").getJSONArray("InsuranceInfoes").length() > 0) {
                                    insureNameLayout.setVisibility(View.VISIBLE);
                                    insure = JSON.parseObject(object.getJSONObject("InsuranceFillInfoes").getJSONArray("InsuranceInfoes").getString(0), HotelInsure.class);
                                    relativeList = JSON.parseArray(object.getJSONObject("InsuranceFillInfoes").getString("Relationship"), HotelRelativeInfo.class);
                                    insurePriceText.setText("¥" + insure.getSalePrice());
                                    insureNameText.setText(insure.getInsuranceName());
                                    insureNameText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(HotelOrderActivity.this, WebViewDetailActivity.class);
                                            intent.putExtra("url", insure.getInsuranceContent());
                                            startActivity(intent);
                                        }
                                    });
                                    insureRelativeChoose.setText(relativeList.get(0).getName());
                                    relationCode = relativeList.get(0).getCode();
                                    insureRelativeLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showRelationPopup();
                                        }
                                    });
                                    // An IsNecessaryBuy value of 1 checks the box, hides it and
                                    // keeps the input shown; a click re-checks it and explains the
                                    // insurance cannot be removed.
                                    if (insure.getIsNecessaryBuy() == 1) {
                                        insureCheckBox.setVisibility(View.INVISIBLE);
                                        insureCheckBox.setChecked(true);
                                        insureCheckBox.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                insureCheckBox.setChecked(true);
                                                DialogUtils.showErrorMessage(HotelOrderActivity.this, "该保险为必买保险，不可取消");
                                            }
                                        });
                                        insureInputLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        insureCheckBox.setVisibility(View.VISIBLE);
                                        // For optional insurance, toggling expands or collapses
                                        // the input block and recalculates the total.
                                        final ViewAnimUtils viewAnimUtils = new ViewAnimUtils();
                                        insureCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                int[] location = DensityUtils.getLocation(insureInputLayout);
                                                if (isChecked) {
                                                    viewAnimUtils.expandView(insureInputLayout, location[1]);
                                                } else {
                                                    viewAnimUtils.collapseView(insureInputLayout, location[1]);
                                                }
                                                orderPriceText.setText(calculateTotalPrice());
                                            }
                                        });
                                    }
                                } else {
                                    insureNameLayout.setVisibility(View.GONE);
                                }
                            } else {
                                insureNameLayout.setVisibility(View.GONE);
                            }
                            // The flow is shown only when AllApprovalSetting is 1 and
                            // OrderPreApprovalFlowInfo exists, and is hidden when the training
                            // extra is set.
                            if (object.has("AllApprovalSetting")) {
                                allApprovalSetting = object.getInt("AllApprovalSetting");
                                if (allApprovalSetting == 1 && object.has("OrderPreApprovalFlowInfo")) {
                                    approvalFlowView.setVisibility(View.VISIBLE);
                                    OrderPreApprovalFlowDto approvalFlow = GsonUtils.fromJson(object.getString("OrderPreApprovalFlowInfo"), OrderPreApprovalFlowDto.class);
                                    //来自商旅申请页面不展示审批流
                                    if (getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY,false)){
                                        approvalFlow = null;
                                    }
                                    if (approvalFlow!=null){
                                        showApprovalFlow(approvalFlow);
                                    }else {
                                        approvalFlowView.setVisibility(View.GONE);
                                    }
                                } else {
                                    approvalFlowView.setVisibility(View.GONE);
                                }
                            }
                            // needUniteApproval starts at 0 on each load and is read only when
                            // allApprovalSetting is 0, which is also its value when the key is
                            // missing.
                            needUniteApproval = 0;
                            if (allApprovalSetting == 0) {
                                if (object.has(needUniteApprovalKey) && !(object.getString(needUniteApprovalKey).equals("null"))) {
                                    needUniteApproval = object.getInt(needUniteApprovalKey);
                                } else {
                                    needUniteApproval = 0;
                                }
                                if (object.has(auditUsersKey) && !(object.getString(auditUsersKey).equals("null"))) {
                                    if (object.getJSONArray(auditUsersKey).length() > 0) {
                                        auditUsers = JSON.parseArray(object.get(auditUsersKey).toString(), AuditusersBean.class);
                                    }
                                }
                            }
                            // With one candidate the approver is filled in automatically; with
                            // several a picker opens on tap; with none the row says no approver is
                            // set and approvalList stays empty, so pay will not submit.
                            if (needUniteApproval == 1) {
                                uniteApprovalLayout.setVisibility(View.VISIBLE);
                                if (auditUsers.size() > 0) {
                                    if (auditUsers.size() > 1) {
                                        ArrayList<ApprovePersonModel> approvers = new ArrayList<>();
                                        for (AuditusersBean mb : auditUsers) {
                                            ApprovePersonModel approvePersonModel = ApprovePersonConverter.personConverter.forward(mb);
                                            approvers.add(approvePersonModel);
                                        }
                                        uniteApprovalLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ApprovePersonActivity.startActivity(mActivity, approvers, REQUEST_APPROVE_PERSON);
                                            }
                                        });

                                    } else {
                                        uniteApprovalMoreIcon.setVisibility(View.GONE);
                                        //不用选择，直接默认第一个审核人
                                        OrderApprovalListBean orderApprovalListBean = new OrderApprovalListBean();
                                        orderApprovalListBean.setApprovers(auditUsers.get(0).getPK_Guid());
                                        orderApprovalListBean.setApprovalMobile(auditUsers.get(0).getMobilePhone());
                                        approvalList.add(orderApprovalListBean);
                                        uniteApprovalName.setText(auditUsers.get(0).getUserName());
                                    }
                                } else {
                                    //显示为空
                                    uniteApprovalName.setText("未设置审批人，无法下单");
                                    uniteApprovalName.setTextColor(getResources().getColor(R.color.CBBBBBB));
                                    uniteApprovalMoreIcon.setVisibility(View.GONE);
                                }

                            } else {
                                uniteApprovalLayout.setVisibility(View.GONE);
                            }
                            // Recalculated now that the real fees, tax and insurance are known.
                            orderPriceText.setText(calculateTotalPrice());

                            if (!TextUtils.isEmpty(priceChangeTip)) {
                                final Dialog priceChangeDialog = new Dialog(activityContext);
                                priceChangeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                View show = LayoutInflater.from(activityContext).inflate(R.layout.hotel_pricechange_dialog, null, false);
                                TextView content = (TextView) show.findViewById(R.id.content);
                                final Button cancel = (Button) show.findViewById(R.id.btn_cancel);
                                final Button continueBtn = (Button) show.findViewById(R.id.btn_continue);
                                // "###" marks a price rise and "##" a price drop, each highlighted
                                // in its own color.
                                if (priceChangeTip.contains("###")) {
                                    content.setText(HighlightTextUtils.highlightKeyword(priceChangeTip, "###", getResources().getColor(R.color.price_up)));
                                } else {
                                    content.setText(HighlightTextUtils.highlightKeyword(priceChangeTip, "##", getResources().getColor(R.color.price_down)));
                                }


                                // Cancel opens the hotel detail screen again and closes this one;
                                // continue only closes the dialog.
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(HotelOrderActivity.this, HotelMDetailActivity.class);
                                        intent.putExtra("hotelInfo", hotelDetail);
                                        intent.putExtra("isSelf", isSelf);
                                        startActivity(intent);
                                        priceChangeDialog.dismiss();
                                        finish();
                                    }
                                });
                                continueBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        priceChangeDialog.dismiss();
                                    }
                                });


                                priceChangeDialog.setContentView(show);
                                priceChangeDialog.setCanceledOnTouchOutside(false);
                                priceChangeDialog.show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activityContext, "预订房间数据错误", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });


    }

    /**
     * Computes the payable total and, as side effects, refreshes the company/personal split label,
     * the insurance price and the available-coupon count; it is called after every change that
     * affects the price.
     */
    final String calculateTotalPrice() {
        String totalScope;
        float serviceFeeAmount=0.0f;
        if (hideServiceFee) {
            serviceFeeAmount=0.0f;
        } else {
            serviceFeeAmount=Float.parseFloat(serviceFee);
        }

        // Net total is roomCount × (roomFeeNoTax + serviceFee), plus the tax roomCount × tax ×
        // roomFeeAmount, plus the surcharge roomCount × (taxPoint − 1) × roomFeeNoTax; e.g. 300
        // net, fee 20, 2 rooms, tax 0.06 on 318 and taxPoint 1.06 give 640 + 38.16 + 36 = 714.16.
        String money = BigDecimalUtils.add2(String.valueOf(roomFeeNoTax), ""+serviceFeeAmount);//不含税
        String total = BigDecimalUtils.multiply2(money, ""+roomCount);
        String totalTax = BigDecimalUtils.multiply2(""+roomCount,BigDecimalUtils.multiply2(tax,String.valueOf(roomFeeAmount)));
        String exTax = BigDecimalUtils.multiplyRounded(String.valueOf(roomCount), BigDecimalUtils.multiply2(BigDecimalUtils.subtract2(String.valueOf(taxPoint), "1"), String.valueOf(roomFeeNoTax)));
        total = BigDecimalUtils.add2(total, totalTax);
        totalScope = BigDecimalUtils.add2(total, exTax);
        //为企业配置的价格时会显示超标提醒
        if (!datetime.util.StringUtils.isEmpty(maxPrice)
                && !(Float.parseFloat(BigDecimalUtils.subtract2(totalScope, BigDecimalUtils.multiply2(maxPrice, "" + (roomCount * nightCount)))) < 0)
                && Constant.userRole != 4 && Constant.userRole != 1) {
            int tempPrice = Integer.valueOf(maxPrice) * roomCount * nightCount;
            personPriceText.setText("(含企业¥" + tempPrice + ",个人¥" + BigDecimalUtils.subtract2(totalScope, "" + tempPrice) + ")");
        } else {
            personPriceText.setText("订单总价");
        }

        // The delivery fee and insurance are added after the company split, so they are not part
        // of either share.
        if (invoiceType == 1) {
            //如果纸质发票
            totalScope = BigDecimalUtils.add2(totalScope, expressFee + "");
        }
        //订单保险价格
        if (insureCheckBox.isChecked() && insure != null) {//选择酒店保险
            // Insurance costs its sale price per room, e.g. 20 × 2 rooms = 40.
            totalScope = BigDecimalUtils.add2(totalScope, BigDecimalUtils.multiply2(insure.getSalePrice()+"",roomCount+""));
        }
        if (insure != null) {
            insurePriceText.setText("¥" + BigDecimalUtils.multiply2(insure.getSalePrice()+"",roomCount+""));
        }
        // Coupons are re-filtered by the current total only while none is selected, so a chosen
        // coupon's face value stays in the label.
        Object isCheck = couponNameText.getTag(R.id.coupon_is_check);
        if(couponList!=null){
            if(isCheck==null||!(boolean)isCheck){
                availableCoupons = CouponFilter.filterCouponsByPrice(totalScope, couponList);
                couponNameText.setText(String.format("%s张可用",availableCoupons.size()));
            }
        }

        // The coupon face value is subtracted last, then the result is formatted to two decimals.
        String actualPrice = BigDecimalUtils.subtract2(totalScope,String.valueOf(couponFaceValue));
        actualPrice = BigDecimalUtils.formatTwoDecimals(actualPrice);
        return NumberUtils.format(actualPrice);
    }

    /**
     * Face value of the selected coupon, 0 when none is selected.
     */
    private float couponFaceValue;
    private HotelCouponModel selectedCoupon;

    /**
     * @return 是否已弹出使用优惠券的提示
     */
    private boolean showCouponPrompt() {
        // Shown only when no coupon is selected and at least one is usable; "no" goes on to
        // confirmation, "use" opens the coupon list, and the caller stops when this returns true.
        if (selectedCoupon == null && (availableCoupons!=null && !availableCoupons.isEmpty())) {
            final HintDialog2 dialog = DialogUtil.createTitledDialog(this, "温馨提示", "您有优惠券可使用,是否使用优惠券下单？");
            dialog.setCancelText("不，谢谢");
            dialog.setCancelTextColor(R.color.C333333);
            dialog.setCancelListener(view -> {
                dialog.dismiss();
                showConfirmDialog();
            });
            dialog.setEnsureText("去使用");
            dialog.setEnsureTextColor(R.color.C2A86E8);
            dialog.setEnsureListener(view -> {
                dialog.dismiss();
                HotelCouponActivity.startForResult(HotelOrderActivity.this, availableCoupons, REQUEST_COUPON);
            });
            dialog.show();
            return true;
        }else {
            return false;
        }
    }

    /**
     * All coupons of the user from loadCoupons; null until that request succeeds.
     */
    private List<HotelCouponModel> couponList;

    /**
     * 加载酒店优惠券
     */
    private void loadCoupons() {
        // Failures are ignored, so couponList stays null, no coupon count is shown and the coupon
        // row does nothing.
        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl("hotel_coupon"), new HashMap<>());
        ApiClient.getInstance().with(this).execute(params, new HttpCallback() {
            @Override
            public void onSuccess(String response, String message) {
                couponList = GsonUtils.fromJsonList(response, HotelCouponModel.class);
            }

            @Override
            public void onFail(String error, String ret, String description) {
            }

            @Override
            public void onNetFail(HttpCallException e) {
            }
        });
    }

    /**
     * 组装入住人参数
     */
    private List<Map<String, Object>> buildCheckInPersons() {
        // Reads guests from the adapter, which must already exist; for Hong Kong, Macau or Taiwan
        // cities the English name is sent as "Name".
        List<HotelInPersonBean> persons = personAdapter.getPersons();
        List<Map<String, Object>> result = new ArrayList<>();
        for (HotelInPersonBean bean : persons) {
            Map<String, Object> person = new HashMap<>();
            if (isHkMacTwCity) {
                person.put("Name", bean.getEnglishName());
            } else {
                person.put("Name", bean.getName());
            }
            person.put("ContactTel", bean.getContactTel());
            person.put("PersonnelId", bean.getPersonnelId());
            person.put("CustomerType", bean.getCustomerType());
            person.put("DepartId", bean.getDepGuid());
            person.put("ContactsSendMsg", bean.getContactsSendMsg());
            person.put("VirtualRoomNo", bean.getVirtualRoomNo());
            result.add(person);
        }
        return result;
    }

    /**
     * 展示酒店星级
     */
    private void showStarRating(HotelDetailInfo hotelInfo) {
        // The first star is set INVISIBLE so it keeps its space while the others collapse; each
        // star then appears while the rating is above its index.
        starImage1.setVisibility(View.INVISIBLE);
        starImage2.setVisibility(View.GONE);
        starImage3.setVisibility(View.GONE);
        starImage4.setVisibility(View.GONE);
        starImage5.setVisibility(View.GONE);

        String startRate = hotelInfo.getStarRating();
        if (!TextUtils.isEmpty(startRate)) {
            int startCount = 0;
            // Only the whole part counts, e.g. "4.5" shows 4 stars; a StarCategory of 1 switches
            // to the other star icon.
            if (startRate.contains(".")) {
                startCount = Integer.parseInt(startRate.substring(0, startRate.indexOf(".")));
            } else {
                startCount = Integer.parseInt(startRate);
            }

            int starImageResource = R.drawable.hotel_start_icon;
            try {
                if (hotelInfo.getStarCategory() == 1) {
                    starImageResource = R.drawable.hotel_contry_start_icon;
                }
                if (startCount > 0) {
                    starImage1.setVisibility(View.VISIBLE);
                    starImage1.setImageResource(starImageResource);
                }
                if (startCount > 1) {
                    starImage2.setVisibility(View.VISIBLE);
                    starImage2.setImageResource(starImageResource);
                }
                if (startCount > 2) {
                    starImage3.setVisibility(View.VISIBLE);
                    starImage3.setImageResource(starImageResource);
                }
                if (startCount > 3) {
                    starImage4.setVisibility(View.VISIBLE);
                    starImage4.setImageResource(starImageResource);
                }
                if (startCount > 4) {
                    starImage5.setVisibility(View.VISIBLE);
                    starImage5.setImageResource(starImageResource);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 审批流的展示
     */
    private void showApprovalFlow(OrderPreApprovalFlowDto approvalFlow) {
        // Turns the pre-approval flow into the adapter's model; questions maps each row position
        // to a row type, and singleQuestions, orflows and nflows map a row position to an index in
        // its own model list.
        BookingApprovalFlowModel bookingApprovalFlowModel = new BookingApprovalFlowModel();
        Map<Integer, Integer> questions = new HashMap<>();
        Map<Integer, Integer> singleQuestions = new HashMap<>();
        Map<Integer, Integer> orflows = new HashMap<>();
        Map<Integer, Integer> nflows = new HashMap<>();
        List<OrderPreApprovalFlowDto.ApprovalProcess> datas = approvalFlow.getApprovalProcessList();
        List<BookingApprovalFlowModel.BookingApprovalOnlyOnePassModel> ponePassModels = new ArrayList<>();
        List<BookingApprovalFlowModel.BookingApprovalNeedAllPassModel> pnAllPassModels = new ArrayList<>();
        List<BookingApprovalFlowModel.BookingApprovalSingleApprovorModel> psingleApprovorModels = new ArrayList<>();
        List<BookingApprovalFlowModel.BookingApprovalCcModel> pbookingApprovalCcModels = new ArrayList<>();

        //申请人的添加
        BookingApprovalFlowModel.BookingApprovalapplicantModel approvalapplicantModel = new BookingApprovalFlowModel.BookingApprovalapplicantModel();
        approvalapplicantModel.setName(userInfo.getUserName());
        approvalapplicantModel.setHeadUrl(userInfo.getHeadImg());
        approvalapplicantModel.setLineMiddleControl(1);
        approvalapplicantModel.setLineBottomControl(1);
        approvalapplicantModel.setShowStatus(false);
        // Row 0 is always the applicant, type 0.
        questions.put(questions.size(), 0);
        int xx = 0;
        int iss = 0;
        int is = 0;
        int length = 0;
        if (datas != null) {
            length = datas.size();
        }

        for (int i = 0; i < length; i++) {
            //审批人
            if (datas.get(i).getApprovalMode() == 1 || datas.get(i).getApprovalMode() == 0) {
                if (datas.get(i).getApprovalPersonList() != null && datas.get(i).getApprovalPersonList().size() > 0) {
                    for (int j = 0; j < datas.get(i).getApprovalPersonList().size(); j++) {
                        questions.put(questions.size(), 4);
                        //一个的索引
                        singleQuestions.put(questions.size() - 1, xx);
                        BookingApprovalFlowModel.BookingApprovalSingleApprovorModel pm = new BookingApprovalFlowModel.BookingApprovalSingleApprovorModel();
                        pm.setName(datas.get(i).getApprovalPersonList().get(j).getApprovalName());
                        pm.setHeadUrl(datas.get(i).getApprovalPersonList().get(j).getApprovalImg());
                        pm.setEndPoint(false);
                        psingleApprovorModels.add(pm);
                        xx++;
                    }

                }

            } else if (datas.get(i).getApprovalMode() == 2) {
                //或签
                if (datas.get(i).getApprovalPersonList() != null && datas.get(i).getApprovalPersonList().size() > 0) {
                    questions.put(questions.size(), 3);
                    orflows.put(questions.size() - 1, iss);
                    iss++;
                    BookingApprovalFlowModel.BookingApprovalOnlyOnePassModel onlyOnePassModel = new BookingApprovalFlowModel.BookingApprovalOnlyOnePassModel();
                    List<BookingApprovalFlowModel.BookingApprovalApproverModel> list = new ArrayList<>();
                    for (int j = 0; j < datas.get(i).getApprovalPersonList().size(); j++) {
                        BookingApprovalFlowModel.BookingApprovalApproverModel pm = new BookingApprovalFlowModel.BookingApprovalApproverModel();
                        pm.setName(datas.get(i).getApprovalPersonList().get(j).getApprovalName());
                        pm.setHeadUrl(datas.get(i).getApprovalPersonList().get(j).getApprovalImg());
                        list.add(pm);
                    }
                    //添加审批人列表
                    onlyOnePassModel.setEnd(false);
                    onlyOnePassModel.setApprovalApproverOnlyNeedOnePassAllShow(false);
                    onlyOnePassModel.setMembers(list);
                    ponePassModels.add(onlyOnePassModel);
                }

            } else if (datas.get(i).getApprovalMode() == 3) {
                //需全部审批通过
                if (datas.get(i).getApprovalPersonList() != null && datas.get(i).getApprovalPersonList().size() > 0) {
                    questions.put(questions.size(), 2);
                    nflows.put(questions.size() - 1, is);
                    is++;
                    BookingApprovalFlowModel.BookingApprovalNeedAllPassModel nallpassModel = new BookingApprovalFlowModel.BookingApprovalNeedAllPassModel();
                    List<BookingApprovalFlowModel.BookingApprovalApproverModel> list = new ArrayList<>();
                    for (int j = 0; j < datas.get(i).getApprovalPersonList().size(); j++) {
                        BookingApprovalFlowModel.BookingApprovalApproverModel pm = new BookingApprovalFlowModel.BookingApprovalApproverModel();
                        pm.setName(datas.get(i).getApprovalPersonList().get(j).getApprovalName());
                        pm.setHeadUrl(datas.get(i).getApprovalPersonList().get(j).getApprovalImg());
                        list.add(pm);
                    }
                    nallpassModel.setApprovalApproverNeedAllPassAllSHow(false);
                    nallpassModel.setMembers(list);
                    nallpassModel.setEnd(false);
                    pnAllPassModels.add(nallpassModel);
                }


            }

        }
        //没有审批流程时展示管理员
        if (length == 0) {
            // With no steps at all, the manager is shown as a type-6 row when present.
            if (approvalFlow.getManagers() != null) {
                BookingApprovalFlowModel.BookingApprovalApproverModel adminModel = new BookingApprovalFlowModel.BookingApprovalApproverModel();
                adminModel.setName(approvalFlow.getManagers().getApprovalName());
                adminModel.setHeadUrl(approvalFlow.getManagers().getApprovalImg());
                questions.put(questions.size(), 6);
                bookingApprovalFlowModel.setAdminModel(adminModel);
            }
        }


        // The last approval row gets the end marker so the adapter stops its connecting line
        // there; types 0 and 6 need none, and cc rows are added afterwards so they are not marked.
        int flag = questions.get(questions.size() - 1);
        switch (flag) {
            case 1:
                break;
            case 2:
                pnAllPassModels.get(pnAllPassModels.size() - 1).setEnd(true);
                break;
            case 3:
                ponePassModels.get(ponePassModels.size() - 1).setEnd(true);
                break;
            case 4:
                psingleApprovorModels.get(psingleApprovorModels.size() - 1).setEndPoint(true);
                break;
        }

        //抄送人员的添加
        if ((approvalFlow.getCclists() != null && approvalFlow.getCclists().getCcPersons() != null
                && approvalFlow.getCclists().getCcPersons().size() > 0)) {
            for (int m = 0; m < approvalFlow.getCclists().getCcPersons().size(); m++) {
                BookingApprovalFlowModel.BookingApprovalCcModel ccModel = new BookingApprovalFlowModel.BookingApprovalCcModel();
                ccModel.setName(approvalFlow.getCclists().getCcPersons().get(m).getApprovalName());
                ccModel.setHeadUrl(approvalFlow.getCclists().getCcPersons().get(m).getApprovalImg());
                pbookingApprovalCcModels.add(ccModel);
            }
            bookingApprovalFlowModel.setCcTitle(approvalFlow.getCclists().getApprovalModeShow());
            bookingApprovalFlowModel.setBookingApprovalCcModelsAllShow(false);
            questions.put(questions.size(), 5);
        }

        bookingApprovalFlowModel.setApprovalapplicantModel(approvalapplicantModel);
        bookingApprovalFlowModel.setBookingApprovalOnlyOnePassModels(ponePassModels);
        bookingApprovalFlowModel.setBookingApprovalNeedAllPassModels(pnAllPassModels);
        bookingApprovalFlowModel.setSingleApprovorModel(psingleApprovorModels);
        bookingApprovalFlowModel.setBookingApprovalCcModels(pbookingApprovalCcModels);

        //展示的UI总览
        approvalFlowRecycler.setLayoutManager(new LinearLayoutManager(this));
        approvalFlowRecycler.setNestedScrollingEnabled(false);
        approvalFlowRecycler.setAdapter(new BookingApprovalFlowAdapter(bookingApprovalFlowModel, mActivity, questions, singleQuestions, nflows, orflows));

    }

    /**
     * 订单提交接口
     *
     * @param params 参数列表
     */
    private void submitOrder(Map<String, Object> params) {
        //企业订单提交前先去服务端校验
        if (!Constant.isSelf && approver == null) {
            proDialog = DialogUtils.createProgressDialog(this, "正在提交信息...");
            proDialog.show();
            HttpRequestUtils.requestJson(GetLoadUrl.getUrl(GetLoadUrl.HOTEL_ORDER_CHECK), params,
                    new HttpRequestUtils.RequestCallback() {
                        @Override
                        public void onFail(String error, String ret, String description) {
                            proDialog.dismiss();
                            DialogUtils.showErrorMessage(activityContext, description);
                        }

                        @Override
                        public void onFailVolleyError(String volleyError) {
                            proDialog.dismiss();
                            DialogUtils.showErrorMessage(activityContext, volleyError);
                        }

                        @Override
                        public void onSuccess(String response, int TripType) {
                            try {
                                proDialog.dismiss();
                                JSONObject jsonObject = new JSONObject(response);
                                // A violation that is not allowed stops with a message; an allowed
                                // one with ViolationType 1 is sent directly, and any other type
                                // opens the outline screen, whose result comes back as
                                // REQUEST_APPROVAL and calls pay again.
                                if (jsonObject.getBoolean("IsViolation")) {
                                    //超标
                                    if (jsonObject.getBoolean("AllowViolation")) {
                                        int allApprovalSetting = 0;
                                        if (jsonObject.has("AllApprovalSetting")) {
                                            allApprovalSetting = jsonObject.getInt("AllApprovalSetting");
                                        }
                                        int violationType = 0;
                                        // A JSON null ViolationType is read as the text "null" and
                                        // treated as 0.
                                        if (!jsonObject.getString("ViolationType").equals("null")) {
                                            violationType = jsonObject.getInt("ViolationType");
                                        }
                                        if (violationType == 1) {
                                            doSubmitOrder(HotelOrderActivity.this, params, false);
                                        } else {
                                            Intent intent = new Intent(HotelOrderActivity.this, HotelOutlineActivity.class);
                                            intent.putExtra(HotelOutlineActivity.EXTRA_OF_LINE_REASON, jsonObject.getString("ViolationInstructions"));
                                            intent.putExtra(HotelOutlineActivity.EXTRA_IS_BOOK_APPROVAL, (1 == allApprovalSetting));
                                            intent.putExtra(HotelOutlineActivity.EXTRA_BOOK_APPROVAL_OPPORTUNITY, HotelOutlineActivity.OPPORTUNITY_ACTIVE);
                                            intent.putExtra(BusinessInputActivity.INTENT_TRAINING_KEY,getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY,false));
                                            startActivityForResult(intent, REQUEST_APPROVAL);
                                        }

                                    } else {
                                        DialogUtils.showErrorMessage(HotelOrderActivity.this, "根据贵公司的订购政策，无法预订此房间");
                                    }
                                } else {
                                    //没超标直接提交订单
                                    doSubmitOrder(HotelOrderActivity.this, params, false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

            return;
        }
        doSubmitOrder(HotelOrderActivity.this, params, false);
    }

    /**
     * Adds the last fields and sends the order; the map, progress dialog and flag go to
     * OrderSubmitCallback, which handles the response.
     */
    public void doSubmitOrder(final HotelOrderActivity activity, final Map<String, Object> map, final boolean isForced) {
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
        final ProgressDialog submitDialog = new ProgressDialog(activity);
        submitDialog.setMessage("正在提交订单");
        submitDialog.show();
        map.put("IsFlowApproval", allApprovalSetting);
        map.put("WindowsType", ratePlan.getWindowType());
        // A "from" value of 1 marks the order as IsTemp true.
        if (getIntent().getIntExtra("from", 0) == 1) {
            map.put("IsTemp", true);
        } else {
            map.put("IsTemp", false);
        }
        map.put("RoomName", ratePlan.getRoomName().replaceAll("\"", "\""));
        HttpRequestUtils.requestJson(GetLoadUrl.getUrl(GetLoadUrl.HOTEL_ORDER_SUBMIT), map, new OrderSubmitCallback(this, submitDialog, activity, map, isForced));
    }


}
