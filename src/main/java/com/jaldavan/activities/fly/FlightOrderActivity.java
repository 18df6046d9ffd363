/*
 * Builds and submits a flight order, for domestic one-way or round trips and for international
 * flights, then hands off to the payment, approval or violation screens. Domestic setup chains the
 * passenger, insurance and order-config requests through the shared requestType field and the
 * inherited JSON callbacks. International setup first loads the default certificate type for each
 * nationality, then runs the insurance step and its own config request. Responses and user changes
 * recompute the displayed total through getPayMoney, which reads flightList, insureList,
 * servicePrice, coupon and flightTicketPrices. Submission goes through clickSubmit and then pay:
 * type 0 runs a policy check whose success calls type 1 to place the order, and international
 * orders use interPay instead.
 */
package com.jaldavan.activities.fly;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.daldavel.commonlib.ext.DialogKt;
import com.daldavel.commonlib.ext.UiEventKt;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.NumberUtils;
import com.daldavel.commonlib.util.SpanUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.activities.business.BusinessUtil;
import com.jaldavan.activities.card.UserCardActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.main.CustomDialog;
import com.jaldavan.activities.other.AllOutLineActivity;
import com.jaldavan.activities.other.ChooseByCarPropleActivity;
import com.jaldavan.activities.other.ContactListActivity;
import com.jaldavan.activities.other.EditInterPeopleActiivty;
import com.jaldavan.activities.other.OutLineActivity;
import com.jaldavan.activities.other.PaySucActivity;
import com.jaldavan.activities.other.ProjectActivity;
import com.jaldavan.activities.search.ApprovePersonActivity;
import com.jaldavan.adapters.InsuranceAdapter;
import com.jaldavan.adapters.order.OrderEditableAdapter;
import com.jaldavan.bookingapproval.adapter.BookingApprovalFlowAdapter;
import com.jaldavan.bookingapproval.bean.BookingApprovalFlowModel;
import com.jaldavan.bookingapproval.bean.flightbean.NeedApproval;
import com.jaldavan.contract.certificate.CertificateHelper;
import com.jaldavan.dialog.CertificateTypeDialog;
import com.jaldavan.dialog.ExplainDialog;
import com.jaldavan.dialog.FlyProtocolPop;
import com.jaldavan.dialog.JoinAlriVikCompanyDialog;
import com.jaldavan.dialog.NoBirdayDialog;
import com.jaldavan.dialog.SpannablePop;
import com.jaldavan.entity.ApprovePersonModel;
import com.jaldavan.entity.Approver;
import com.jaldavan.entity.ContactBean;
import com.jaldavan.entity.EventAgain;
import com.jaldavan.entity.FlightCabinListBean;
import com.jaldavan.entity.FlightCabinPriceBean;
import com.jaldavan.entity.FlightLastDiscount;
import com.jaldavan.entity.FlightListBean;
import com.jaldavan.entity.FlightOrderBean;
import com.jaldavan.entity.FlightParam;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.InsureBean;
import com.jaldavan.entity.OrderExtValDis;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.entity.ProjectBean;
import com.jaldavan.entity.ProjectNameModel;
import com.jaldavan.entity.business.BusinessFlight;
import com.jaldavan.entity.card.Coupon;
import com.jaldavan.entity.certificate.CertificateInfo;
import com.jaldavan.entity.certificate.CertificateModel;
import com.jaldavan.entity.flight.AgreementDetail;
import com.jaldavan.entity.flight.AgreementSet;
import com.jaldavan.entity.flight.EventAgreement;
import com.jaldavan.entity.flight.FlightInterInfo;
import com.jaldavan.entity.flight.FlightProductInfo;
import com.jaldavan.entity.flight.FlightTicketPrice;
import com.jaldavan.entity.flight.InterFlightConfigurationModel;
import com.jaldavan.entity.flight.InterFlightServiceFeeModel;
import com.jaldavan.entity.flight.UserBuyPolicyCheckResult;
import com.jaldavan.entity.hotel.AuditusersBean;
import com.jaldavan.entity.share.MessageStyle;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.flight.pop.FlightExplainPopup;
import com.jaldavan.flight.pop.FlightPricePopup;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.listeners.PayClickListener;
import com.jaldavan.main.activity.FuXuanH5Activity;
import com.jaldavan.passenger.activity.FlightPassengerEditActivity;
import com.jaldavan.passenger.activity.PassengerListActivity;
import com.jaldavan.passenger.dialog.CertificateListDialog;
import com.jaldavan.ticketdialog.TicketDialogs;
import com.jaldavan.utils.ApprovePersonConverter;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.CertificateUtils;
import com.jaldavan.utils.ClickDebounceUtils;
import com.jaldavan.utils.ClickDebounced;
import com.jaldavan.utils.CommonUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.Logger;
import com.jaldavan.utils.OrderJsonUtils;
import com.jaldavan.utils.ValidationUtils;
import com.jaldavan.utils.api.ApiPaths;
import com.jaldavan.utils.flight.ApplyPersonPanel;
import com.jaldavan.utils.flight.FlightBeanConverter;
import com.jaldavan.utils.flight.FlightGoCard;
import com.jaldavan.utils.flight.FlightInfoDialog;
import com.jaldavan.utils.flight.FlightReturnCard;
import com.jaldavan.funhandler.WxMiniProgramInterceptor;
import com.jaldavan.widget.FuCardItemRecommendModel;
import com.jaldavan.widget.HintDialog;
import com.jaldavan.widget.ItemRecommendModel;
import com.jaldavan.widget.NoScrollListView;
import com.jaldavan.widget.OrderRecommendView;
import com.jaldavan.widget.RecommendModel;
import com.jaldavan.widget.time.util.TextUtil;
import com.jaldavan.workcoin.dialog.WorkCoinDialog;
import com.jaldavan.workcoin.model.FlightOrderFillingLegWorkCoinModel;
import com.jaldavan.workcoin.model.FlightOrderFillingWorkCoinModel;
import com.jaldavan.workcoin.model.RewardCoinItem;
import com.jaldavan.workcoin.model.WorkCoinExplainModel;
import com.jaldavan.workcoin.model.WorkCoinWayItem;
import com.jaldavan.workcoin.vm.WorkCoinViewModel;
import com.jaldavan.workcoin.widget.WorkCoinsItemView2;
import com.google.gson.Gson;
import com.util.FJLogUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class FlightOrderActivity extends BasicActivity implements PayClickListener,
        InsuranceAdapter.InsureItemListener, PopupWindow.OnDismissListener, HintDialog.InClickListener{

    /**
     * Certificate type codes. interPay switches on them to choose which number and which validity
     * field of a passenger to send. Any code without its own case, 16 and 65 through 69 among
     * them, falls into the default branch.
     */
    public static final int ID_CARD_CODE = 1;
    public static final int ID_PASSPORT_CODE = 2;
    public static final int ID_GANGAO_CODE = 8;
    public static final int ID_TAIBAO_CODE = 4;
    public static final int ID_HUIXIANG_CODE = 32;
    public static final int ID_OHTER_CODE = 16;
    public static final int ID_TAIWANTONGXING_CODE = 64;
    public static final int ID_OFFICE_CODE = 65;
    public final static int ID_BIRTH_CODE = 67;
    public final static int ID_ACCOUNT_CODE =66;
    public final static int ID_PERMANENT_CODE =68;
    public final static int ID_HMT_PERMANENT_CODE=69;
    /**
     * Insurance category constants. queryInsurance sends the literal "1" as InsuranceType and does
     * not read them.
     */
    public static final int INSURANCE_FLY = 1;
    public static final int INSURANCE_TRAIN = 2;

    /**
     * Intent extra keys. ISVERIFYORDER chooses whether submission first runs the server check
     * (true, the default when absent) or places the order directly. IS_BOOK_APPROVAL makes
     * initDate hide the approver picker.
     */
    public static final String ISVERIFYORDER = "ISVERIFYORDER";
    public static String IS_BOOK_APPROVAL="IS_BOOK_APPROVAL";

    /**
     * Request codes that onActivityResult matches. ID_OHTER_CODE is also matched there as a
     * request code, for approver-panel results, and the literal 200 is matched for project-name
     * picks.
     */
    private static final int EDIT_PERSON_REQUEST = 568;
    private static final int Requst_ChoosePeople = 119;
    private static final int Request_Code_Pub = 22;
    private static final int Requset_Link_People = 21;
    private static final int APPROVE_PERSON_CODE = 300;
    private static final int ORDER_APPROVAL = 201;
    private static final int COUPON_REQUEST = 35;
    /**
     * Item types given to recommend models. The recommend view's click listener switches on them:
     * FUCARD_TYPE opens the card purchase page and JOIN_COMPANY_TYPE opens the join dialog.
     */
    private static final int FUCARD_TYPE = 0;
    private static final int JOIN_COMPANY_TYPE = 1;

    /**
     * Static handles read by other screens. instance is set in onCreate. CommitMap holds the
     * payload from the latest domestic pay() call that got past its validation, including
     * check-only payloads.
     */
    public static FlightOrderActivity instance;
    public static Map<String, Integer> countryCodeMap;
    /**
     * Set only by onEventAgain and never reset here. pay() sends it as CloseCheckFlightDepTime, so
     * every later submission from this page carries true.
     */
    private boolean isAgain = false;
    public static Map CommitMap;
    /**
     * The selected passengers. mAdapter and the domestic price popup hold this same list object,
     * so code here clears and refills it instead of assigning a new list.
     */
    private ArrayList<FlightTransPeopleBean> flightList = new ArrayList<>();
    /**
     * Order extra fields whose business type is flight, appended by showOrderExtVal and edited
     * through editableAdapter. pay() refuses to continue while any required one has no value.
     */
    List<OrderExtValDis> flightValDises = new ArrayList<>();
    /**
     * Insurance products from the insurance response. insureList stores positions into this list,
     * so replacing it without rebuilding inSureAdapter would make those positions point at the
     * wrong products.
     */
    private List<InsureBean> insureBeanList = new ArrayList<>();
    private Intent in;
    private HintDialog hintDialog;
    private OrderEditableAdapter editableAdapter;
    /**
     * Passenger limit passed to the domestic passenger picker. onCreate sets it to 9, and
     * getFlightCertificateType replaces it with the product's cabin count when that value passes
     * the format check.
     */
    public static int MaxTicketNum;//最大乘机人数
    private InsuranceAdapter inSureAdapter;
    // 填充乘机人列表的适配器
    private FlightTransPeopleAdapter mAdapter;
    /**
     * Set to 1 when the config response requires a unified approver. It is read only when
     * bookControlType is 0. When it is 1, pay() takes the approver from layoutUniteApproval's tags
     * and success routes to the approval result screen.
     */
    private int isNeedAudit;
    private String auditUserList;

    @Bind(R.id.rela_include_title)
    RelativeLayout rela_include_title;
    @Bind(R.id.rela_show_flight_info)
    LinearLayout rela_show_flight_info;
    @Bind(R.id.tx_add_passengers)
    TextView tx_add_passengers;// 添加乘机人
    @Bind(R.id.iv_change_people)
    ImageView iv_change_people;
    @Bind(R.id.lst_flightPeople)
    ListView lst_flightPeople;// 填充乘机人列表
    @Bind(R.id.tv_order_total_price)
    TextView tx_order_price;// 总 价格
    @Bind(R.id.tv_submit_order)
    TextView tx_pay;// 支付
    @Bind(R.id.tx_flight_linkPeople)
    EditText tx_flight_linkPeople;// 联系人
    @Bind(R.id.tx_flight_linkTel)
    EditText tx_flight_linkTel;// 联系电话
    @Bind(R.id.list_flight_extra)
    NoScrollListView listFlightExtra;
    /**
     * Service fee added to the total. Domestic orders use the decimal sum of ServiceFeeList.
     * International orders use the configured fee, multiplied by the number of legs when its fee
     * type is not 1. Both price formulas charge it once per passenger.
     */
    private float servicePrice = 0;
    Coupon coupon;
    private FlightPricePopup flightOrderPayPopNew;
    private FlightInterPricePopWindow interPop;
    /**
     * Decides what the shared hintDialog buttons do. back() sets it to true, so OK leaves the
     * page. It is false for the error prompt, where OK restarts the query chain and cancel leaves.
     */
    private boolean isCloseActivity = false;
    @Bind(R.id.lst_insure)
    ListView lst_insure;
    @Bind(R.id.ll_insure)
    LinearLayout ll_insure ;
    @Bind(R.id.ll_server)
    RelativeLayout ll_server ;
    @Bind(R.id.tv_oil_price)
    TextView tv_oil_price;
    @Bind(R.id.tv_adult_ticket_price)
    TextView tv_adult_ticket_price;


    @Bind(R.id.tv_order_coupon)
    TextView tx_order_coupon;
    @Bind(R.id.edit_fly_coupon)
    TextView conponTextView;
    @Bind(R.id.rela_fly_coupon)
    RelativeLayout relaCard;
    /**
     * Marks which chained query is in flight: 1 for passengers, 2 for insurance, 3 for the
     * domestic order config. The shared success and failure handlers switch on it to pick the next
     * step. pay() sets 5, which no handler case matches.
     */
    private int requestType = 1;

    private List<PersonModal> personModals = new ArrayList<>();
    ApplyPersonPanel outLineUtil;
    /**
     * Blocks a second final submit while one is out. Every callback of that request sets it back
     * to true, including failures.
     */
    private boolean isCommitAble = false;
    private String reason = null;
    private ProjectBean projectBean;
    @Bind(R.id.layout_out_line_reason)
    LinearLayout layout_out_line_reason;
    @Bind(R.id.tx_out_line_reason)
    TextView tx_out_line_reason;
    @Bind(R.id.tx_out_line_price)
    TextView tx_out_line_price;
    @Bind(R.id.linear_flight_orderPop)
    LinearLayout linear_flight_orderPop;
    @Bind(R.id.linear_flight_orderSelf)
    LinearLayout linear_flight_orderSelf;
    @Bind(R.id.layout_choose_apply)
    LinearLayout layout_choose_apply;
    @Bind(R.id.rela_out_line_apply)
    RelativeLayout rela_out_line_apply;
    @Bind(R.id.linear_train_publicAdd)
    RelativeLayout linear_train_publicAdd;
    @Bind(R.id.tx_train_projectName)
    TextView tx_train_projectName;
    @Bind(R.id.tx_train_billName)
    TextView tx_train_billName;
    @Bind(R.id.tx_flight_transPapers)
    TextView tx_flight_transPapers;
    @Bind(R.id.edit_train_servicePrice)
    TextView edit_train_servicePrice;
    @Bind(R.id.tx_flight_transName)
    TextView tx_flight_transName;
    @Bind(R.id.tx_flight_peopleNum)
    TextView tx_flight_peopleNum;
    @Bind(R.id.view_outline_person)
    View view_outline_person;
    @Bind(R.id.link_prople_layout)
    RelativeLayout link_prople_layout;
    @Bind(R.id.ll_tip_fly)
    LinearLayout ll_tip;
    @Bind(R.id.iv_tip_choose)
    ImageView iv_tip_choose;
    @Bind(R.id.ll_click)
    LinearLayout ll_click;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.tv_insurance_tip)
    TextView tv_insurance_tip;


    /**
     * Departure flight and cabin captured in initFlightData. onStart writes them back into the
     * shared Constant.flight_depart_param each time the page becomes visible.
     */
    private FlightCabinListBean chooseCabin;
    private FlightListBean chooseFlight;

    private boolean OnBusinessRole;
    /**
     * Taken from NeedApproval in the config response. A value of 1 shows the approval flow, strips
     * FlightApprovers from the order and sends a successful order to the order-approval screen. A
     * value of 0 lets isNeedAudit be read.
     */
    private int bookControlType;
    private FlightLastDiscount flightLastDiscount;

    /**
     * Agreement acceptance. It starts true and becomes false when the config response asks to show
     * an agreement. ll_click toggles it, and an accepting EventAgreement sets it.
     */
    private boolean isChooseTip=true;
    private List<CertificateInfo> certificateInfos=new ArrayList<>();
    private CertificateTypeDialog certificateTypeDialog;
    CertificateListDialog certificateListDialog;

    @Bind(R.id.cl_submit_order_container)
    View clSubmitOrderContainer;

    String[] certificateTypeStrs;

    @Bind(R.id.unite_approval_more_icon)
    ImageView ivUnitApprovalMore;
    @Bind(R.id.layout_unite_approval)
    LinearLayout layoutUniteApproval;
    @Bind(R.id.unite_approval_name)
    TextView tvUnitApprovalName;
    @Bind(R.id.approval_flow)
    View approvalFlow;

    @Bind(R.id.layout_vip_beneficial_explain)
    View layoutVipBenficialExplain;
    @Bind(R.id.tv_explain)
    TextView tvVipBenficialExplain;
    @Bind(R.id.tv_des)
    TextView tvVipBenficialExplainDes;
    @Bind(R.id.tv_tip_vip)
    TextView tvVipBenficialExplainTitle;

    @Bind(R.id.tv_order_detail)
    TextView tvOrderPriceDetail;

    @Bind(R.id.order_recommend_view)
    OrderRecommendView orderRecommendView;

    @Bind(R.id.recycler_approval_flow)
    RecyclerView recyclerApprovalFlow;

    @Bind(R.id.work_coins_item_view)
    WorkCoinsItemView2 workCoinsItemView;

    @Bind(R.id.root_view)
    LinearLayout rootView;

    @Bind(R.id.ll_work_coin)
    LinearLayout llWorkCoin;

    private WorkCoinViewModel mWorkCoinViewModel;

    private List<AuditusersBean> auditusersBeans = new ArrayList<>();

    /**
     * Leave-confirmation prompt for back press and action-bar back. The flag makes
     * okOnClickListener finish the page, while cancel keeps the page and clears the flag.
     */
    private void back() {
        isCloseActivity = true;
        hintDialog = DialogUtils.createHintDialog(this, this, true,
                "您的订单尚未完成，确定要离开吗？");
        hintDialog.setCancelable(false);
        hintDialog.show();
    }

    /**
     * Shared OK handler for both the leave prompt and the error prompt from
     * showExceptionDialogMsg. In leave mode it finishes. Otherwise it restarts the whole setup
     * chain from the passenger step.
     */
    @Override
    public void okOnClickListener(EditText editText) {
        hintDialog.dismiss();
        if (isCloseActivity) {
            finish();
        } else {
            queryLinkMan();
        }
    }

    /**
     * Cancel closes the page only for the error prompt. On the leave prompt it keeps the page open
     * and resets the mode to false.
     */
    @Override
    public void cancelOnClickListener() {
        if (!isCloseActivity) {
            finish();
        }
        isCloseActivity = false;
        hintDialog.dismiss();
    }

    /**
     * Counts passengers whose big-customer value is 1 or 2. The adapter tags only value 1, but
     * both values count toward the savings. Example: values [1, 0, 2] give 2.
     */
    private int calculateBigCustomerPricePeopleCount(List<FlightTransPeopleBean> data) {
        int count = 0;
        for (FlightTransPeopleBean flightTransPeopleBean : data) {
            int type = flightTransPeopleBean.getCanBookingBigCustomerPrice();
            if (1 == type || 2 == type) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * 点击可能出现的弹窗选项
     */
    private void clickSubmit(){
        // An agreement that has not been accepted shows its title popup and stops here. Acceptance
        // later arrives as an EventAgreement, whose handler ticks the box and calls this method
        // again.
        if(!isChooseTip){
            BasePopupWindow protocolPop = new SpannablePop( this,"",agreementTitle);
            protocolPop.setPopupGravity(Gravity.CENTER);
            protocolPop.showPopupWindow();
            return;
        }
        // Sex and birthday are checked here only when at least one insurance is selected.
        // Passengers whose code type is 1 are skipped.
        if(insureList.size() != 0 ) {
            String type = "";

            if (flightList.size() != 0) {
                boolean isSexGood = true;
                boolean isBirdayGood = true;
                String names = "";

                // The display name is ChineseName, otherwise DepName. The names.contains test
                // lists a passenger missing both sex and birthday only once.
                for (int i = 0; i < flightList.size(); i++) {
                    if (flightList.get(i).getCodeType() != 1) {
                        if (flightList.get(i).getChineseName() == null) {
                            if (flightList.get(i).getDepName() == null) {
                                if (flightList.get(i).getEnglishName() == null) {
                                    type = "";
                                }
                            } else {
                                type = flightList.get(i).getDepName();
                            }
                        } else {
                            type = flightList.get(i).getChineseName();
                        }
                        if (flightList.get(i).getSex() == 0) {
                            if (!names.contains(type)) {
                                if (names.length() != 0) {
                                    names = names + "" + type;
                                } else {
                                    names = names + type;
                                }
                            }
                            isSexGood = false;
                        }
                        if (flightList.get(i).getBirthday() == null || flightList.get(i).getBirthday().isEmpty()) {
                            if (!names.contains(type)) {
                                if (names.length() != 0) {
                                    names = names + "" + type;
                                } else {
                                    names = names + type;
                                }
                            }
                            isBirdayGood = false;
                        }
                    }
                }
                if (names.length() != 0) {
                    String init = "";
                    // When both fields are missing, init names both of them for the dialog.
                    if (!isSexGood && !isBirdayGood) {
                        init = "出生日期、性别";
                    } else if (!isSexGood) {
                        init = "";
                    } else if (!isBirdayGood) {
                        init = "";
                    }
                    String message = "" + names+""+init+"";

                    SpannableString content = new SpannableString(message);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(""));
                    ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor(""));
                    // Both color spans assume a fixed 3-character gap before the names and between
                    // the names and init. Changing the literal pieces of message requires moving
                    // these offsets with them.
                    int start = names.length() + 3;
                    content.setSpan(colorSpan, 3, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    content.setSpan(colorSpan1, start + 3, start + 3 + init.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    NoBirdayDialog protocolPop = new NoBirdayDialog(this,content);
                    protocolPop.setPopupGravity(Gravity.CENTER);
                    protocolPop.showPopupWindow();

                    return;

                }
            }
        }
        // ISVERIFYORDER defaults to true, so orders normally run the check first with pay(0,0).
        // Only an explicit false submits directly with pay(1,0).
        if (getIntent().getBooleanExtra(ISVERIFYORDER, true)) {
            pay(0,0);
        } else {
            pay(1,0);
        }
    }

    /**
     * Builds the international certificate choices from two parallel resource arrays, one of names
     * and one of type numbers. It marks the selected index, then writes the first passenger's
     * numbers into the labels by fixed index. The code needs at least ten entries, in the order
     * the indices below use, and a non-empty flightList.
     */
    private void fillCertificateTypeInfo(int certificateTypeSelect){
        FlightTransPeopleBean flightBean=flightList.get(0);
        certificateTypeStrs = getResources().getStringArray(R.array.airplane_certificate_type);
        int[] types=getResources().getIntArray(R.array.airplane_certificate_num);
        for (int i = 0; i < certificateTypeStrs.length; i++) {
            CertificateInfo certificateInfo = new CertificateInfo();
            certificateInfo.setCertificateId(i);
            certificateInfo.setCertificateType(types[i]);
            certificateInfo.setCertificateTypeStr(certificateTypeStrs[i]);
            certificateInfo.setCertificateName(certificateTypeStrs[i]);
            certificateInfos.add(certificateInfo);
        }
        // certificateTypeSelect is an index into the resource arrays, not a type code. The
        // passenger response passes getCertificateId(), or 0 when no certificate name was found.
        certificateInfos.get(certificateTypeSelect).setCheck(true);

        //添加证件号信息
        certificateInfos.get(0).setCertificateName(certificateInfo(0,flightBean.getIdcard()));
        certificateInfos.get(1).setCertificateName(certificateInfo(1,flightBean.getPassport()));
        certificateInfos.get(2).setCertificateName(certificateInfo(2,flightBean.getHomeReturnCode()));
        certificateInfos.get(3).setCertificateName(certificateInfo(3,flightBean.getTaiWanCode()));
        certificateInfos.get(4).setCertificateName(certificateInfo(4,flightBean.getOfficerCode()));
        certificateInfos.get(5).setCertificateName(certificateInfo(5,flightBean.getAccountCode()));
        certificateInfos.get(6).setCertificateName(certificateInfo(6,flightBean.getBirthCode()));
        certificateInfos.get(7).setCertificateName(certificateInfo(7,flightBean.getPermanentIdCard()));
        certificateInfos.get(8).setCertificateName(certificateInfo(8,flightBean.getHMTPermanentCode()));
        certificateInfos.get(9).setCertificateName(certificateInfo(9,flightBean.getOtherCode()));
    }

    /**
     * 记录证件号并返回证件的显示名称
     */
    public String certificateInfo(int index, String code) {
        // Stores code on the entry at index and returns its label: the type name alone when code
        // is empty, otherwise the name combined with the code.
        certificateInfos.get(index).setCertificateCode(code);
        String typeStr = certificateTypeStrs[index];
        return !TextUtils.isEmpty(code) ? typeStr + "" + code + "" : typeStr;
    }

    /**
     * 获得所有的价格id
     */
    private String getCabinPriceId(){
        // The return leg's price bean is included only for round trips. The joined id is sent with
        // the passenger query and passed to the passenger picker.
        FlightCabinPriceBean returnPriceBean = null;
        if(Constant.has_return){
            returnPriceBean = Constant.flight_return_param.getFightCabinListBean().getFlightPriceBean();
        }
        return TicketDialogs.joinCabinPriceIds(Constant.flight_depart_param.getFightCabinListBean().getFlightPriceBean(),returnPriceBean);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before setup, so agreement, explain and resubmit events reach this
        // instance. onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Any setup exception is caught and logged. The page then stays open with only the parts
        // initialized before the failure.
        try {
            setContentView(R.layout.activity_flight_order);
            ButterKnife.bind(this);
            MaxTicketNum = 9;
            mActivity = this;
            instance = this;
            // Fresh static payload map. pay() replaces it with the map it builds.
            CommitMap = new HashMap();
            flightLastDiscount = new FlightLastDiscount();
            isCloseActivity = false;
            initActionBarView(); // 初始化按钮事件
            misView(1);
            rela_include_title.setBackground(null);
            setTitleText("");
            tvOrderPriceDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.down_icon,0);
            // initDate starts the network chain. initViewModel then attaches the work-coin explain
            // observer.
            initDate();
            initViewModel();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAgreement(EventAgreement eventAgreement){
        if(eventAgreement.getType() == 1){
            BasePopupWindow protocolPop = new FlyProtocolPop(this , agreementDetailList);
            protocolPop.setPopupGravity(Gravity.BOTTOM);
            protocolPop.showPopupWindow();
        }else{
            isChooseTip = true;
            iv_tip_choose.setImageResource(R.drawable.fly_tip_yes);
            clickSubmit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShow(EventShow eventShow){
        // Opens an explain page for the given url and title below the root view.
        FlightExplainPopup flightExplainPopup = new FlightExplainPopup(this ,eventShow.getUrl(),eventShow.getTitle());
        flightExplainPopup.showAsDropDown(rootView,0,0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAgain(EventAgain eventAgain){
        isAgain = true;
        pay(1, 1);
    }

    /**
     * Dims the window behind a popup. view_price_click sets 0.5 before showing the international
     * popup, and onDismiss restores 1.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    @Override
    public void onClickPay() {
        if (getIntent().getBooleanExtra(ISVERIFYORDER, true)) {
            pay(0,0);
        } else {
            pay(1,0);
        }
    }

    /**
     * Certificates of the first domestic passenger, taken from the passenger response.
     * showFlightCertificate does nothing while this is null or empty.
     */
    private List<CertificateModel> credentList;

    /**
     * 初始化页面数据
     */
    private void initDate() {
        // Submitting is allowed from the start. pay() clears this flag only while an order request
        // is out.
        isCommitAble = true;
        outLineUtil = null;
        if (getIntent().hasExtra("OnBusinessRole")) {
            OnBusinessRole = getIntent().getBooleanExtra("OnBusinessRole", false);
        } else {
            OnBusinessRole = false;
        }
        countryCodeMap=new HashMap<>();
        // Approvers passed in by the caller are only displayed here, joined with commas such as
        // A,B. pay() sends personModals together with the approver extra.
        if (getIntent().hasExtra("approverNames")) {  //审批进入
            personModals = (List<PersonModal>) getIntent().getSerializableExtra("approverNames");
            String names = "";
            for (int i = 0; i < personModals.size(); i++) {
                if (i != 0) {
                    names = names + ',' + personModals.get(i).getUserName();
                } else {
                    names = names + personModals.get(i).getUserName();
                }
            }
            tx_out_line_price.setText(names);
        } else { //首次申请
            // No approver on either leg, or a training booking, leaves outLineUtil null. pay()
            // then adds no picked approvers from the panel.
            if ((Constant.flight_depart_param.getApprover()==null&&Constant.flight_return_param.getApprover()==null)||getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false)) {
                outLineUtil = null;
            } else {
                // The approver picker is created only when the caller did not mark the booking as
                // booking-approval.
                if (getIntent().getBooleanExtra(IS_BOOK_APPROVAL,false)){
                    layout_choose_apply.setVisibility(View.GONE);
                    rela_out_line_apply.setVisibility(View.GONE);
                }else{
                    outLineUtil = new ApplyPersonPanel(this, personModals, view_outline_person);
                    layout_choose_apply.setVisibility(View.VISIBLE);
                    rela_out_line_apply.setVisibility(View.GONE);
                }
            }
        }

        // Layout choice. The self-booking section is shown when the page did not come from source
        // 3, is not a training booking, and the trip is self-paid, the role is 1 or 4, or the
        // flight is international. Role 2 company domestic bookings with OnBusinessRole also get
        // it, with the add-passenger button. Everything else gets the other section.
        if (getIntent().getIntExtra("from", 0) != 3 && !getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false)
                && (Constant.isSelf || Constant.userRole == 4 || Constant.userRole == 1||getIntent().getBooleanExtra("international_flight",false))) {
            //自订
            if(!Constant.isSelf&&Constant.userRole ==2&&getIntent().getBooleanExtra("international_flight",false)){
                if(OnBusinessRole){
                    tx_add_passengers.setVisibility(View.VISIBLE);
                }else {
                    tx_add_passengers.setVisibility(View.GONE);
                }
            }
            linear_flight_orderPop.setVisibility(View.GONE);
            linear_flight_orderSelf.setVisibility(View.VISIBLE);
            linear_train_publicAdd.setVisibility(View.GONE);
        } else if (OnBusinessRole && Constant.userRole == 2 && !Constant.isSelf&&!getIntent().getBooleanExtra("international_flight",false)) {
            //公款
            tx_add_passengers.setVisibility(View.VISIBLE);
            linear_flight_orderPop.setVisibility(View.GONE);
            linear_flight_orderSelf.setVisibility(View.VISIBLE);
            linear_train_publicAdd.setVisibility(View.GONE);
        } else {
            //公款
            linear_flight_orderPop.setVisibility(View.VISIBLE);
            linear_flight_orderSelf.setVisibility(View.GONE);
            linear_train_publicAdd.setVisibility(View.GONE);
        }
        //针对国际航班票样式
        findViewById(R.id.third_trip).setVisibility(View.GONE);
        // International orders load certificate defaults first; their success starts the passenger
        // step. The coupon row is hidden, and the trip cards come from flightSelectList.
        if (getIntent().getBooleanExtra("international_flight", false)) {
            getFlightCertificateType();
            relaCard.setVisibility(View.GONE);
            final List<FlightInterInfo> flightInterInfos = (List<FlightInterInfo>) getIntent().getSerializableExtra("flightSelectList");
            View view = findViewById(R.id.go_trip);
            FlightParam flightParam = new FlightParam();
            flightParam.setFlightListBean(FlightBeanConverter.toFlightListBean(flightInterInfos.get(0)));
            FlightGoCard goCard = new FlightGoCard(this, view, flightParam);
            // One leg is drawn as single. Two legs are drawn as outbound and return when
            // Journey_type is 2, or as two stages when it is 3. Three or more legs are drawn as
            // stages, and only the first three get cards.
            if (flightInterInfos.size() == 1) {
                findViewById(R.id.third_trip).setVisibility(View.GONE);
                findViewById(R.id.return_trip).setVisibility(View.GONE);
                goCard.showGoTripSpaced(FlightReturnCard.tripSingle);
            } else if (flightInterInfos.size() == 2) {
                FlightParam flightParam2 = new FlightParam();
                flightParam2.setFlightListBean(FlightBeanConverter.toFlightListBean(flightInterInfos.get(1)));
                View view2 = findViewById(R.id.return_trip);
                FlightGoCard goCard2 = new FlightGoCard(this, view2, flightParam2);
                if (getIntent().getIntExtra("Journey_type", 1) == 2) {//往返
                    goCard.showGoTripSpaced(FlightReturnCard.tripGo);
                    goCard2.showGoTripSpaced(FlightReturnCard.tripReturn);
                } else if (getIntent().getIntExtra("Journey_type", 1) == 3) {//联程
                    goCard.showGoTripSpaced(FlightReturnCard.stageOne);
                    goCard2.showGoTripSpaced(FlightReturnCard.stageTwo);
                }
                findViewById(R.id.third_trip).setVisibility(View.GONE);
                findViewById(R.id.return_trip).setVisibility(View.VISIBLE);
            } else {
                FlightParam flightParam2 = new FlightParam();
                flightParam2.setFlightListBean(FlightBeanConverter.toFlightListBean(flightInterInfos.get(1)));
                View view2 = findViewById(R.id.return_trip);
                FlightGoCard goCard2 = new FlightGoCard(this, view2, flightParam2);
                FlightParam flightParam3 = new FlightParam();
                flightParam3.setFlightListBean(FlightBeanConverter.toFlightListBean(flightInterInfos.get(2)));
                View view3 = findViewById(R.id.third_trip);
                FlightGoCard goCard3 = new FlightGoCard(this, view3, flightParam3);
                goCard.showGoTrip(FlightReturnCard.stageOne);//多程
                goCard2.showGoTrip(FlightReturnCard.stageTwo);
                goCard3.showGoTrip(FlightReturnCard.stageThree);
                findViewById(R.id.third_trip).setVisibility(View.VISIBLE);
                findViewById(R.id.return_trip).setVisibility(View.VISIBLE);

            }
            // Tapping the trip summary opens the product list in from-order mode with the same
            // legs and journey type.
            rela_show_flight_info.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(FlightOrderActivity.this,FlightProduceListActivity.class);
                    intent.putExtra("Journey_type", getIntent().getIntExtra("Journey_type", 1));
                    intent.putExtra("flightSelectList", (Serializable) flightInterInfos);
                    intent.putExtra("fromOrder",true);
                    startActivity(intent);
                }
            });
            // The international price popup is built once here around flightList. view_price_click
            // refreshes its fees and coupon before each show.
            interPop = new FlightInterPricePopWindow(this, this, (FlightProductInfo) getIntent().getSerializableExtra("product"),flightList);
            interPop.setOnDismissListener(this);
        } else {
            // 成人票价
            String adult_price = Constant.flight_depart_param.getFightCabinListBean()
                    .getTicketPrice();
            // The displayed fare and tax labels add the departure values and, for round trips, the
            // return values. For example, fares 800 and 600 give 1400.0, and taxes 50 and 50 give
            // 100.0. Null strings are skipped, and these labels do not feed the payable total.
            float sum = 0f;
            if (adult_price != null) {
                sum = sum + Float.parseFloat(Constant.flight_depart_param.getFightCabinListBean()
                        .getTicketPrice());
            }

            // 燃油
            float fuel_price = 0;
            if (Constant.flight_depart_param.getFlightListBean()
                    .getExTaxConstruct() != null) {
                fuel_price = fuel_price
                        + Float.parseFloat(Constant.flight_depart_param.getFlightListBean()
                        .getExTaxConstruct());

            }
            if (Constant.has_return) {
                if (Constant.flight_return_param.getFightCabinListBean()
                        .getTicketPrice() != null) {
                    sum = sum + Float.parseFloat(Constant.flight_return_param.getFightCabinListBean()
                            .getTicketPrice());
                }
                if(Constant.flight_return_param.getFlightListBean()
                        .getExTaxConstruct() != null){
                    fuel_price = fuel_price
                            + Float.parseFloat(Constant.flight_return_param.getFlightListBean()
                            .getExTaxConstruct());
                }

            }
            tv_adult_ticket_price.setText(sum + "");
            tv_oil_price.setText(fuel_price + "");

            //初始化航班信息
            initFlightData();

            // 查询乘机人信息
            queryLinkMan();

            // 显示行程的航班基本信息
            View goTripView = findViewById(R.id.go_trip);
            // The departure card is drawn for every domestic order; the return card is drawn only
            // for round trips.
            FlightGoCard goCard = new FlightGoCard(this, goTripView, Constant.flight_depart_param);
            // Tapping the summary opens the flight detail screen with the departure parameter,
            // plus the return parameter for round trips.
            rela_show_flight_info.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(FlightOrderActivity.this, FlightInfoDialog.class);
                    intent.putExtra("flight", Constant.flight_depart_param);
                    if (Constant.has_return) {
                        intent.putExtra("returnFlight", Constant.flight_return_param);
                    }
                    startActivity(intent);
                }
            });
            if (!Constant.has_return) {
                if(!getIntent().getBooleanExtra("international_flight",false)){
                    goCard.showGoTrip(FlightReturnCard.tripSingle);
                    findViewById(R.id.return_trip).setVisibility(View.GONE);
                }
            } else {
                goCard.showGoTrip(FlightReturnCard.tripGo);
                findViewById(R.id.return_trip).setVisibility(View.VISIBLE);
                View goTripView2 = findViewById(R.id.return_trip);
                FlightGoCard goCard2 = new FlightGoCard(this, goTripView2, Constant.flight_return_param);
                goCard2.showGoTrip(FlightGoCard.tripReturn);
            }
        }

        // The contact fields start with the logged-in user. A contact picked under
        // Requset_Link_People overwrites both fields.
        UserInfo userInfo = UserInfo.obtainUserInfo();
        tx_flight_linkTel.setText(userInfo.getMobilePhone());
        tx_flight_linkPeople.setText(userInfo.getUserName());

        if ((Constant.userRole == 1 || Constant.userRole == 4) && Constant.BeSendScore == 1) {
            CustomDialog.showPicDialog(FlightOrderActivity.this, R.drawable.score_dialog, "flightScore");
        }
        // Training bookings hide the approval row and relabel the submit button.
        if(getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY,false)){
            tx_pay.setText("");
            rela_out_line_apply.setVisibility(View.GONE);
        }
        hintDialog = new HintDialog(this, this);
        // A violation reason from the intent is shown here. pay() later sends it inside
        // FlightLastDiscount.
        if (getIntent().hasExtra("reason")) {
            reason = getIntent().getStringExtra("reason");
            layout_out_line_reason.setVisibility(View.VISIBLE);
            tx_out_line_reason.setText(getIntent().getStringExtra("reason"));
        } else {
            layout_out_line_reason.setVisibility(View.GONE);
        }
        // The order count starts at 1. Deleting a passenger sets it to the remaining passenger
        // count.
        Constant.flight_depart_param.setOrderNum(1);


        // insureBeanList is still empty when this runs. The insurance response applies the same
        // mandatory-insurance tip rule to real data.
        if (insureBeanList.size() != 0){

            for (int i = 0; i< insureBeanList.size(); i++){
                if(insureBeanList.get(i).getIsNecessaryBuy() == 1){
                    tv_insurance_tip.setVisibility(View.GONE);
                }
            }
        }
        inSureAdapter = new InsuranceAdapter(this, insureBeanList, this);
        lst_insure.setAdapter(inSureAdapter);
        CommonUtils.setListViewHeight(lst_insure, inSureAdapter);
        // mAdapter is assigned after the domestic passenger query was already sent. The passenger
        // response handler calls mAdapter, so it relies on that response arriving after this line.
        mAdapter = new FlightTransPeopleAdapter(this, flightList);
        mAdapter.setFlightDate(Constant.start_date);
        lst_flightPeople.setAdapter(mAdapter);
        CommonUtils.setListViewHeight(lst_flightPeople, mAdapter);
        if(!getIntent().getBooleanExtra("international_flight",false)) {
            // Domestic only: every passenger list change refreshes the big-customer recommendation
            // and the work-coin total.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    updateBitCustomerPriceViewInfo();
                    updateWorkCoinItemView();
                }
            });
        }


        // Toggles agreement acceptance and swaps the check icon.
        ll_click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isChooseTip = !isChooseTip;
                if(isChooseTip){
                    iv_tip_choose.setImageResource(R.drawable.fly_tip_yes);
                }else {
                    iv_tip_choose.setImageResource(R.drawable.fly_tip_no);
                }
            }
        });

        // Opens the agreement details that the config response loaded into agreementDetailList.
        tv_tip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePopupWindow protocolPop = new FlyProtocolPop(FlightOrderActivity.this,agreementDetailList);
                protocolPop.setPopupGravity(Gravity.BOTTOM);
                protocolPop.showPopupWindow();
            }
        });
    }

    private void initFlightData() {
        // Keeps the chosen departure flight and cabin so onStart can restore them into the shared
        // parameter.
        chooseFlight = Constant.flight_depart_param.getFlightListBean();
        chooseCabin = Constant.flight_depart_param.getFightCabinListBean();

        FlightListBean flightListBean = null;
        String start_date = "";
        // Both arrays are never reassigned, so the times below come from DepTimeStr and
        // ArrTimeStr.
        String[] realStartTimes = {};
        String[] realEndTimes = {};
        try {
            flightListBean = Constant.flight_depart_param.getFlightListBean();
            String companyName = flightListBean.getCompanyName() + " " + flightListBean.getFlightNumber();
            flightLastDiscount.setFlightCompanyName(flightListBean.getCompanyName());
            flightLastDiscount.setFlightNumber(flightListBean.getFlightNumber());
            start_date = DateUtils.reformatDate("", Constant.start_date, "yyyy-MM-dd") + "  " + DateUtils.dayLabel(Constant.start_date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // FlightLastDiscount is filled only for one-way trips. pay() sends it when a violation
        // reason exists. Errors are printed and leave the remaining fields unset.
        if (!Constant.has_return) // 没有返程
        {
            try {
                if (realStartTimes.length > 1) {
                    flightLastDiscount.setStartTime(realStartTimes[1]);
                } else {
                    flightLastDiscount.setStartTime(flightListBean.getDepTimeStr());
                }
                if (realEndTimes.length > 1) {
                    flightLastDiscount.setEndTime(realEndTimes[1]);
                } else {
                    flightLastDiscount.setEndTime(flightListBean.getArrTimeStr());

                }
                flightLastDiscount.setPrice(Constant.flight_depart_param.getFightCabinListBean()
                        .getFlightPriceBean()
                        .getTicketPrice()+"");

                int days = DateUtils.daysBetween(flightListBean.getDepTimeStr(), flightListBean.getArrTimeStr());
                String startAirport = flightListBean.getDepAirportName();
                flightLastDiscount.setStartAirPort(startAirport);
                String endAirport = flightListBean.getArrAirportName();
                flightLastDiscount.setEndAirPort(endAirport);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // flightTicketPrices is still null during setup, so this label shows 0 until the config
        // response arrives.
        Float payFloat = Float.parseFloat(getPayMoney());
        tx_order_price.setText(payFloat + "");
    }

    /**
     * Single click handler for the bound views: certificate switching, coupon picker, submit,
     * passenger picker, project picker, contact picker and the price-detail popup.
     */
    @OnClick({R.id.rela_fly_coupon, R.id.tx_flight_addLink, R.id.tv_submit_order, R.id.tx_add_passengers, R.id.linear_train_publicAdd,
            R.id.iv_change_people, R.id.view_price_click, R.id.link_prople_layout})
    @ClickDebounced
    public void click(View v) {
        // Repeated taps inside the debounce window are dropped before any branch runs.
        if (ClickDebounceUtils.isClickDebounced(v)) return;
        switch (v.getId()) {
            // International passengers choose from certificateInfos; domestic ones choose from the
            // first passenger's credentList.
            case R.id.iv_change_people:
                if(getIntent().getBooleanExtra("international_flight", false)){
                    showInterCertificate();
                }else {
                    showFlightCertificate();
                }
                break;
            // Opens the coupon picker. Its result arrives under COUPON_REQUEST and recomputes the
            // total.
            case R.id.rela_fly_coupon:
                Intent cardIntent = new Intent(FlightOrderActivity.this, UserCardActivity.class);
                cardIntent.putExtra("type", 1);
                startActivityForResult(cardIntent, COUPON_REQUEST);
                break;
            // An empty passenger list does nothing. This check runs whether or not insurance is
            // selected; clickSubmit then repeats it when insurance is selected and also enforces
            // the agreement.
            case R.id.tv_submit_order:
                if (flightList.size() != 0) {
                    boolean isSexGood = true;
                    boolean isBirdayGood = true;
                    String names = "";
                    String type = "";
                    for (int i = 0; i < flightList.size(); i++) {
                        if (flightList.get(i).getCodeType() != 1) {
                            if (flightList.get(i).getChineseName() == null) {
                                if (flightList.get(i).getDepName() == null) {
                                    if (flightList.get(i).getEnglishName() == null) {
                                        type = "";
                                    }
                                } else {
                                    type = flightList.get(i).getDepName();
                                }
                            } else {
                                type = flightList.get(i).getChineseName();
                            }
                            if (flightList.get(i).getSex() == 0) {
                                if (!names.contains(type)) {
                                    if (names.length() != 0) {
                                        names = names + "" + type;
                                    } else {
                                        names = names + type;
                                    }
                                }
                                isSexGood = false;
                            }
                            if (flightList.get(i).getBirthday() == null || flightList.get(i).getBirthday().isEmpty()) {
                                if (!names.contains(type)) {
                                    if (names.length() != 0) {
                                        names = names + "" + type;
                                    } else {
                                        names = names + type;
                                    }
                                }
                                isBirdayGood = false;
                            }
                        }
                    }
                    if (names.length() != 0) {
                        String init = "";
                        if (!isSexGood && !isBirdayGood) {
                            init = "出生日期、性别";
                        } else if (!isSexGood) {
                            init = "";
                        } else if (!isBirdayGood) {
                            init = "";
                        }
                        String message = "" + names+""+init+"";
                        SpannableString content = new SpannableString(message);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(""));
                        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor(""));
                        int start = names.length() + 3;
                        content.setSpan(colorSpan, 3, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        content.setSpan(colorSpan1, start + 3, start + 3 + init.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        NoBirdayDialog protocolPop = new NoBirdayDialog(this,content);
                        protocolPop.setPopupGravity(Gravity.CENTER);
                        protocolPop.showPopupWindow();
                        return;

                    }
                    clickSubmit();

                }
                break;

            case R.id.tx_add_passengers:// 添加乘机人
                // International passengers go to the generic picker. Domestic ones go to the
                // flight passenger list with the limit, departure time, cabin price id and the
                // child-ticket flag from the config response. Both pickers return under
                // Requst_ChoosePeople.
                if (getIntent().getBooleanExtra("international_flight", false)) {
                    in = new Intent(this, ChooseByCarPropleActivity.class);
                    in.putExtra("international_flight", getIntent().getBooleanExtra("international_flight", false));
                    in.putExtra("PERSONLIST", flightList);
                    in.putExtra("type", 0);
                    in.putExtra("flight", "flight");
                    startActivityForResult(in, Requst_ChoosePeople);
                } else {
                    FlightListBean flight = Constant.flight_depart_param.getFlightListBean();
                    String cabinPriceId = getCabinPriceId();
                    PassengerListActivity.startFlightSelect(FlightOrderActivity.this,flightList,
                            MaxTicketNum,flight.getDepTimeStr(),cabinPriceId,isCanBookingChildrenTicket,Requst_ChoosePeople);
                }
                break;
            case R.id.linear_train_publicAdd:
                in = new Intent(this, ProjectActivity.class);
                in.putExtra("type", "0");
                startActivityForResult(in, Request_Code_Pub);
                break;
            case R.id.link_prople_layout:
            case R.id.tx_flight_addLink:
                // The device contacts are opened only after READ_CONTACTS is granted, and a denial
                // does nothing. The chosen contact returns under Requset_Link_People.
                com.sunyuan.permission.PermissionHelper.with(this).newRequest().permissions(new String[]{Manifest.permission.READ_CONTACTS})
                        .callback(new com.sunyuan.permission.PermissionCallback() {
                    @Override
                    public void onRequestSuccess(int requestCode) {
                        in = new Intent(FlightOrderActivity.this, ContactListActivity.class);
                        startActivityForResult(in, Requset_Link_People);
                    }

                    @Override
                    public void onRequestFail(int requestCode, Set<String> deniedPermissions) {

                    }
                }).request(200);
                break;

            case R.id.view_price_click:
                // International: selected insurance prices are summed as decimals, for example 20
                // and 35 give 55. The fees and coupon are pushed into the popup, which dims and
                // shows after 500 ms. Nothing happens while it is already showing.
                if (getIntent().getBooleanExtra("international_flight", false)) {
                    if (interPop != null && !interPop.isShowing()) {
                        interPop.setOnDismissListener(this);
                        String insurePrice = "0";
                        for (int i = 0; i < insureList.size(); i++) {
                            insurePrice = BigDecimalUtils.add2("" + insureBeanList.get(insureList.get(i)).getInsurancePrice(),
                                    insurePrice);
                        }
                        interPop.setInsureFee(insurePrice);
                        interPop.setCoupon(coupon);
                        interPop.setServiceFee(servicePrice+"");
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                backgroundAlpha(0.5f);
                                showPopOnView(interPop, clSubmitOrderContainer);
                            }
                        }, 500);
                    }
                } else {
                    // Domestic: the popup needs ticket prices from the config response and at
                    // least one passenger. It is created once with the cabin names and gets fresh
                    // coupon, service fee and insurance values on every tap.
                    if (null != flightTicketPrices && !flightList.isEmpty()) {
                        if (null == flightOrderPayPopNew) {
                            String departureCabinName = Constant.flight_depart_param.getFightCabinListBean()
                                    .getCabinName();
                            String returnCabinName = Constant.has_return
                                    ? Constant.flight_return_param.getFightCabinListBean().getCabinName()
                                    : null;
                            flightOrderPayPopNew = new FlightPricePopup(FlightOrderActivity.this,
                                    departureCabinName, returnCabinName,
                                    flightTicketPrices, flightList,this);
                        }
                        flightOrderPayPopNew.setCoupon(coupon);
                        flightOrderPayPopNew.setServiceFee(servicePrice);
                        List<InsureBean> insureBeans = new ArrayList<>();
                        for (int i = 0; i < insureList.size(); i++) {
                            insureBeans.add(insureBeanList.get(insureList.get(i)));
                        }
                        flightOrderPayPopNew.setInsureBeans(insureBeans);
                        DialogKt.showPopupWindow(flightOrderPayPopNew, clSubmitOrderContainer, getWindow(),
                                0.5f, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击空白位置 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down, a tap outside the focused EditText hides the keyboard before normal
        // dispatch. Other actions go to the window first and then to onTouchEvent.
        if (ev
                .getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its window rectangle. The
     * strict comparisons count edge touches as outside. Example: for a field at left 100 with
     * width 200, touch x 150 is inside and x 100 is outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询乘机人信息
     */
    private void queryLinkMan() {
        // Step 1 of the chain. Domestic orders send the passenger query, whose handling under
        // requestType 1 moves on to insurance. International orders send nothing here and go
        // straight to insurance.
        requestType = 1;
        proDialog = DialogUtils.createProgressDialog(mActivity,
                "正在查询乘机人信息...");
        proDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("UserID", Constant.userID);
        params.put("UserToken", Constant.userToken);
        params.put("type", "0");
        params.put("CompanyGuid", Constant.companyGuid);
        params.put("AppVersion", Constant.APICODE);
        if (Constant.isSelf) {
            params.put("tripType", Constant.TRIP_TYPE_SELF);
        } else {
            params.put("tripType", Constant.TRIP_TYPE_COMPANY);
        }
        if(!getIntent().getBooleanExtra("international_flight",false)) {//国际机票不在此获取乘机人信息
            params.put("", Constant.flight_depart_param.getFlightListBean().getDepTimeStr());
            String cabinPriceId = getCabinPriceId();
            params.put("CabinPriceId",cabinPriceId);
            sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl("get_passengers"), params);
        } else {
            proDialog.dismiss();
            queryInsurance();
        }
    }

    /**
     * 查询保险信息
     */
    private void queryInsurance() {
        // Step 2. Success or failure under requestType 2 both move on to queryServicePrice.
        // International requests add TicketType 2.
        requestType = 2;
        proDialog = DialogUtils.createProgressDialog(mActivity,
                "正在查询保险信息...");
        proDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("UserID", Constant.userID);
        params.put("UserToken", Constant.userToken);
        params.put("InsuranceType", "1");
        params.put("CompanyGuid", Constant.companyGuid);
        params.put("ApiVersion", Constant.APICODE);
        if(getIntent().getBooleanExtra("international_flight",false)){
            params.put("TicketType", 2);
        }
        sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl("get_insurances"), params);
    }

    // 查询服务费信息
    private void queryServicePrice(boolean isDepart) {
        // Step 3. International orders branch to getFlightInterConfig. Domestic orders post one
        // JSON entry per leg and are handled under requestType 3. LegJourneyType is 1 for one-way,
        // 2 for a round trip's outbound leg and 3 for its return leg.
        try {
            Intent intent = getIntent();
            boolean isInternational = intent.getBooleanExtra("international_flight", false);
            if(isInternational){
                getFlightInterConfig();
                return;
            }
            requestType = 3;
            proDialog = DialogUtils.createProgressDialog(mActivity, "");
            proDialog.show();
            Map<String, Object> params = new HashMap<>();
            params.put("UserID", Constant.userID);
            params.put("UserToken", Constant.userToken);
            params.put("ServiceFeeType", "0");
            params.put("ApiVersion", Constant.APICODE);
            params.put("CompanyGuid", Constant.companyGuid);

            String legListJson;
            params.put("TripType", Constant.isSelf ? 1 : 0);
            JSONArray legArray = new JSONArray();
            JSONObject legJson = new JSONObject();
            FlightCabinListBean cabinListBean = Constant.flight_depart_param.getFightCabinListBean();
            legJson.put("TicketPriceType", cabinListBean.getFlightPriceBean().getTicketPriceType());
            legJson.put("FlightCompanyCode", cabinListBean.getCompanyCode());
            legJson.put("Discount", cabinListBean.getFlightPriceBean().getNormalDiscount());
            legJson.put("CabinCode", cabinListBean.getCabinCode());
            legJson.put("CabinPriceId", cabinListBean.getFlightPriceBean().getCabinPriceId());
            String flightSearchCacheKey = Constant.flight_depart_param.getFlightListBean().getFlightSearchCacheKey();
            legJson.put("FlightSearchCacheKey", flightSearchCacheKey);
            String flightNumber = Constant.flight_depart_param.getFlightListBean().getFlightNumber();
            legJson.put("FlightNumber", flightNumber);
            String minPriceAirline = Constant.flight_depart_param.getFlightListBean().getMinPriceAirline();
            legJson.put("MinPriceAirline", minPriceAirline);
            legJson.put("LegJourneyType", Constant.has_return ? 2 : 1);
            legArray.put(legJson);

            if (Constant.has_return) {
                legJson = new JSONObject();
                cabinListBean = Constant.flight_return_param.getFightCabinListBean();
                legJson.put("TicketPriceType", cabinListBean.getFlightPriceBean().getTicketPriceType());
                legJson.put("FlightCompanyCode", cabinListBean.getCompanyCode());
                legJson.put("Discount", cabinListBean.getFlightPriceBean().getNormalDiscount());
                legJson.put("CabinCode", cabinListBean.getCabinCode());
                legJson.put("LegJourneyType", 3);
                legJson.put("CabinPriceId", cabinListBean.getFlightPriceBean().getCabinPriceId());
                flightSearchCacheKey = Constant.flight_return_param.getFlightListBean().getFlightSearchCacheKey();
                legJson.put("FlightSearchCacheKey", flightSearchCacheKey);
                flightNumber = Constant.flight_return_param.getFlightListBean().getFlightNumber();
                legJson.put("FlightNumber", flightNumber);
                minPriceAirline = Constant.flight_return_param.getFlightListBean().getMinPriceAirline();
                legJson.put("MinPriceAirline", minPriceAirline);
                legArray.put(legJson);
            }
            legListJson = legArray.toString();

            // The leg list travels as a JSON string inside the form parameters, not as a nested
            // array.
            params.put("FlightLegList", legListJson);
            params.put("IsTravelApproval", BusinessUtil.isTravelApproval(getIntent()));

            sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.GET_FLIGHT_ORDER_CONFIG), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取国际机票配置国籍证件类型
    private void getFlightCertificateType() {
        // Loads each nationality's default certificate type for international orders, sending the
        // product key encoded character by character. Success fills countryCodeMap and starts the
        // passenger step. Failures show the error prompt, whose OK restarts the chain from
        // queryLinkMan.
        Map<String, Object> params = new HashMap<>();
        params.put("SearchKey", getIntent().getStringExtra("searchKey"));
        FlightProductInfo flightProduct = (FlightProductInfo) getIntent().getSerializableExtra("product");
        // A cabin count that passes the format check caps the passengers. Otherwise the limit of 9
        // from onCreate stays.
        if (ValidationUtils.matchesFormatD(flightProduct.getCabinNumber())) {
            MaxTicketNum=Integer.parseInt(flightProduct.getCabinNumber());
        }
        try {
            params.put("ProductKey", HttpRequestUtils.encodeEachChar(flightProduct.getSearchKey(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("JourneyType", getIntent().getIntExtra("Journey_type", 0));
        List<Integer> certificateCodes=new ArrayList<>();
        certificateCodes.add(1);
        certificateCodes.add(2);
        certificateCodes.add(3);
        certificateCodes.add(4);
        certificateCodes.add(5);
        params.put("Nationality",certificateCodes);
        HttpRequestUtils.requestByAction(this, GetLoadUrl.FLIGHT_GETCOUNTRY_CODE, params, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onFail(String serviceCode, String method, String msg) {
                DialogUtils.showErrorMessage(FlightOrderActivity.this,msg);
                showExceptionDialogMsg("");
            }

            @Override
            public void onFailVolleyError(String error) {
                DialogUtils.showErrorMessage(FlightOrderActivity.this,error);
                showExceptionDialogMsg("");
            }

            @Override
            public void onSuccess(String html, int companyVersion) {
                try {
                    // Rebuilt on each success, so entries from an earlier load do not survive. A
                    // JSONException stops the chain with the map partly filled.
                    countryCodeMap=new HashMap<>();
                    JSONArray array=new JSONArray(html);
                    for (int i = 0; i < array.length(); i++) {
                        if(array.getJSONObject(i).getString("Nationality").equals("") && array.getJSONObject(i).getInt("DefaultCode") == -1){
                            countryCodeMap.put("", -1);
                            countryCodeMap.put("", -1);
                            countryCodeMap.put("", -1);
                            countryCodeMap.put("", -1);
                            countryCodeMap.put("", -1);
                        }else {
                            countryCodeMap.put(array.getJSONObject(i).getString("Nationality"), array.getJSONObject(i).getInt("DefaultCode"));
                        }
                    }
                    queryLinkMan();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取国际机票配置（服务费、订单附加字段）
    private void getFlightInterConfig() {
        // International config step. It hides the domestic approval flow, sets the service fee,
        // enables submit and, for company trips, shows the extra fields.
        approvalFlow.setVisibility(View.GONE);
        proDialog = DialogUtils.createProgressDialog(mActivity, "");
        proDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("CompanyGuid", UserInfo.obtainUserInfo().getCompanyGuid());
        RequestParams requestParams = ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.GET_FLIGHT_INTER_CONFIG), params);
        ApiClient.getInstance().execute(requestParams, new HttpCallback() {
            @Override
            public void onFail(String code, String data, String msg) {
                proDialog.dismiss();
                DialogUtils.showErrorMessage(FlightOrderActivity.this, msg);
                showExceptionDialogMsg("");
            }

            @Override
            public void onNetFail(HttpCallException e) {
                proDialog.dismiss();
                HttpErrorHandler.handle(FlightOrderActivity.this, e);
                showExceptionDialogMsg("");
            }

            @Override
            public void onSuccess(String data, String msg) {
                proDialog.dismiss();
                InterFlightConfigurationModel configModel = GsonUtils.fromJson(data, InterFlightConfigurationModel.class);
                InterFlightServiceFeeModel serviceFeeModel = configModel.getInterFlightServiceFee();
                if (serviceFeeModel != null) {
                    // Constant.flightServicePrice keeps the per-leg fee. servicePrice is
                    // multiplied by the leg count when the type is not 1: a fee of 30 with two
                    // legs gives 60, which getInterPayMoney then charges per passenger.
                    servicePrice = (float) serviceFeeModel.getServiceFee();
                    Constant.flightServicePrice = servicePrice;
                    if (serviceFeeModel.getServiceFeeType() != 1) {
                        List flightSelectList = (List) getIntent().getSerializableExtra("flightSelectList");
                        servicePrice = Float.parseFloat(BigDecimalUtils.multiply2(String.valueOf(servicePrice),
                                "" + flightSelectList.size()));
                    }
                }
                if (servicePrice == 0.0F) {
                    ll_server.setVisibility(View.GONE);
                } else {
                    ll_server.setVisibility(View.VISIBLE);
                }
                edit_train_servicePrice.setText("" + servicePrice + "");
                // Submit is enabled only once a config response arrives; until then tx_pay keeps
                // its layout state.
                tx_pay.setEnabled(true);
                tx_pay.setBackgroundResource(R.drawable.shape_fly_sure);
                Float payFloat = Float.parseFloat(getPayMoney());
                tx_order_price.setText("" + payFloat);
                if (!Constant.isSelf) {
                    showOrderExtVal(configModel.getOrderExtraSet());
                }
            }
        });
    }

    /**
     * 保险选择的监听事件
     */
    @Override
    public void onInsureItemClick() {
        try {
            // insureList becomes the adapter's own selection list, so later selections show up
            // here without copying.
            insureList = inSureAdapter.selectedPositions;
            Float payFloat = Float.parseFloat(getPayMoney());
            tx_order_price.setText(payFloat + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-type ticket prices from the domestic config response. getPayMoney and the domestic price
     * popup both depend on them being set.
     */
    private List<FlightTicketPrice> flightTicketPrices;

    /**
     * 计算国际机票应付金额
     */
    public String getInterPayMoney() {
        // International total = children × (child fare + tax) + adults × (adult fare + tax) +
        // passengers × (service fee + insurance) − coupon. Example: 2 adults at 1000+200, 1 child
        // at 500+100, fee 30, insurance 20 and coupon 50 give 3000 + 90 + 60 − 50 = 3100.
        int passengerCount = flightList.size();
        int adultCount = 0;
        int childCount = 0;
        for (int i = 0; i < passengerCount; i++) {
            // isChild is written by the adapter's getView from birthday and flight date, so this
            // split follows the rows that have been drawn.
            if (flightList.get(i).isChild()) {
                childCount++;
            } else {
                adultCount++;
            }
        }
        // Constant.insureBeanList is rebuilt from the selected positions, so other screens reading
        // it see the current choice.
        Constant.insureBeanList.clear();
        FJLogUtil.error(Integer.valueOf(insureList.size()));
        float insuredFee = 0.0F;
        for (int i = 0; i < insureList.size(); i++) {
            InsureBean insuredBean = insureBeanList.get(insureList.get(i));
            Constant.insureBeanList.add(insuredBean);
            insuredFee = Float.parseFloat(BigDecimalUtils.add2(insuredBean.getInsurancePrice(), "" + insuredFee));
        }
        FlightProductInfo flightProduct = (FlightProductInfo) getIntent().getSerializableExtra("product");
        String ticketFee = BigDecimalUtils.add2(BigDecimalUtils.multiply2("" + childCount,
                BigDecimalUtils.add2(flightProduct.getChildTicketPrice(), flightProduct.getChildTaxPrice())),
                BigDecimalUtils.multiply2("" + adultCount,
                        BigDecimalUtils.add2(flightProduct.getAdultTicketPrice(), flightProduct.getAdultTaxPrice())));
        String total = BigDecimalUtils.add2(BigDecimalUtils.add2(BigDecimalUtils.multiply2("" + passengerCount, "" + servicePrice),
                BigDecimalUtils.multiply2("" + passengerCount, "" + insuredFee)), ticketFee);
        return NumberUtils.format(coupon != null ? BigDecimalUtils.subtract2(total, coupon.getFaceValue()) : total);
    }

    /**
     * 计算订单应付金额
     */
    public String getPayMoney() {
        // Domestic totals stay 0 until both the config response's ticket prices and a passenger
        // exist. The sum itself comes from FlightPricePopup's calculator, the same one the popup
        // uses.
        if(getIntent().getBooleanExtra("international_flight",false)){
            return getInterPayMoney();
        }
        if (null == flightTicketPrices || flightTicketPrices.isEmpty()) {
            return "0";
        }
        if (flightList.isEmpty()) {
            return "0";
        }
        Constant.insureBeanList.clear();
        for (int i = 0; i < insureList.size(); i++) {
            InsureBean insuredBean = insureBeanList.get(insureList.get(i));
            Constant.insureBeanList.add(insuredBean);
        }
        return FlightPricePopup.Companion.calculatePayMoney(Constant.insureBeanList, coupon, flightList, flightTicketPrices, servicePrice);
    }

    /**
     * Message 0 recomputes the total label. The adapter's delete action posts it after removing a
     * passenger.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Float payFloat = Float.parseFloat(getPayMoney());
                tx_order_price.setText(payFloat + "");
            }
        }
    };
    /**
     * Last contact picked from the device. The submit code reads the edit fields, not these.
     */
    private String link_name = "";
    private String link_tel = "";
    private List<FlightCabinListBean> cabinList = new ArrayList<>();
    private List<FlightListBean> flightListBeans = new ArrayList<>();
    private List<FlightTransPeopleBean> flightTransPeopleBeans = new ArrayList<>();
    private List<Approver> flightApprover = new ArrayList<>();

    /**
     * 提交订单
     */
    private void pay(int orderType, int allowOverbooking) {
        // Required extra fields (IsMust 1) must have a value before either the check or the real
        // submission, for domestic and international orders alike.
        for (int i = 0; i < flightValDises.size(); i++) {
            if (flightValDises.get(i).getIsMust() == 1
                    && datetime.util.StringUtils.isEmpty(flightValDises.get(i).getColValue())) {
                Toast.makeText(mActivity, flightValDises.get(i).getDisName() + "", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // International orders ignore orderType and allowOverbooking here and start interPay with
        // overbooking off.
        if(getIntent().getBooleanExtra("international_flight",false)){//国际多航段下单
            interPay(0);
            return;
        }
        // Value 5 matches no case in the shared handlers, so they take no chained step. The
        // requests below use their own callbacks.
        requestType = 5;
        cabinList = new ArrayList<>();
        flightListBeans = new ArrayList<>();
        flightApprover = new ArrayList<>();
        // Cabins, flights and approvers are added in departure-then-return order. buildCabinJson
        // receives the three lists as parallel lists.
        if (Constant.has_return) {
            cabinList.add(Constant.flight_depart_param.getFightCabinListBean());
            cabinList.add(Constant.flight_return_param.getFightCabinListBean());
            flightListBeans.add(Constant.flight_depart_param.getFlightListBean());
            flightListBeans.add(Constant.flight_return_param.getFlightListBean());
            flightApprover.add(Constant.flight_depart_param.getApprover());
            flightApprover.add(Constant.flight_return_param.getApprover());

        } else {
            cabinList.add(Constant.flight_depart_param.getFightCabinListBean());
            flightListBeans.add(Constant.flight_depart_param.getFlightListBean());
            flightApprover.add(Constant.flight_depart_param.getApprover());
        }
        flightTransPeopleBeans = new ArrayList<>();
        // Self trips keep the whole list and company trips only the first passenger in this local
        // list. The passenger JSON below is still built from flightList.
        if (flightList != null && flightList.size() > 0) {
            if (Constant.isSelf) {
                flightTransPeopleBeans = flightList;
            } else {
                flightTransPeopleBeans.add(flightList.get(0));
            }
        } else {
            DialogUtils.showErrorMessage(mActivity, "请先选择乘机人后再提交订单！");
            return;
        }
        String linkPeoPle = tx_flight_linkPeople.getText().toString().trim();
        String linkTel = tx_flight_linkTel.getText().toString().trim();

        if (TextUtil.isEmpty(linkPeoPle)) {
            DialogUtils.showErrorMessage(mActivity, "联系人不能为空！");
            return;
        }
        if (TextUtil.isEmpty(linkTel)) {
            DialogUtils.showErrorMessage(mActivity, "联系电话不能为空！");
            return;
        }

        String projectName = tx_train_projectName.getText().toString().trim();
        String billName = tx_train_billName.getText().toString().trim();
        try {
            ArrayList<ContactBean> contactBeans = new ArrayList<>();
            ContactBean contactBean = new ContactBean();
            contactBean.setDesplayName(tx_flight_linkPeople.getText() + "");
            contactBean.setPhoneNum(tx_flight_linkTel.getText().toString().trim() + "");
            contactBeans.add(contactBean);
            // Local payload. It shadows the static field until the assignment further down copies
            // it there.
            Map CommitMap = new HashMap();
            CommitMap.put("UserID", Constant.userID);
            CommitMap.put("UserToken", Constant.userToken);
            CommitMap.put("Comments", "");
            if (Constant.isSelf) {
                CommitMap.put("TripType", Constant.TRIP_TYPE_SELF);
            } else if (!Constant.isSelf) {
                CommitMap.put("TripType", Constant.TRIP_TYPE_COMPANY);
            }
            CommitMap.put("ProjectName", projectName);
            CommitMap.put("InvoiceTitle", billName);
            CommitMap.put("DeviceSource", Constant.APIFROM);
            CommitMap.put("ApiVersion", Constant.APICODE);
            String flightSegJson = OrderJsonUtils.buildCabinJson(cabinList, flightListBeans,flightApprover);
            CommitMap.put("FlightSegList", flightSegJson);
            String FlightPassengers ;
            if(getIntent().getBooleanExtra("international_flight",false)){
                FlightPassengers=OrderJsonUtils.buildPassengerJson(flightList, insureList);
            }else {
                FlightPassengers=OrderJsonUtils.buildPassengerJsonWithType(flightList, insureList);
            }
            CommitMap.put("FlightPassengerList", FlightPassengers);
            String FlightContactList = OrderJsonUtils.buildContactsJson(contactBeans);
            CommitMap.put("FlightContactList", FlightContactList);
            if (reason != null) { // 提交违规信息
                flightLastDiscount.setReasonOfViolation(reason);
                CommitMap.put("FlightLastDiscount", JSON.toJSON(flightLastDiscount));
            }
            // Unified approval: the confirmed approver stored on layoutUniteApproval's tags
            // becomes a one-entry FlightApprovers list. With no candidate, or no confirmed pick,
            // submission stops with a message.
            if(1 == isNeedAudit){
                boolean isChecked = ((boolean) layoutUniteApproval.getTag(R.id.tag_order_detail_approve_person_check));
                AuditusersBean auditusersBean = (AuditusersBean) layoutUniteApproval.getTag(R.id.tag_order_detail_approve_person_info);
                if(auditusersBean == null){
                    DialogUtils.showErrorMessage(this,"审批人为空，无法下单，请联系贵司差旅负责人");
                    return;
                }else {
                    if (!isChecked){
                        DialogUtils.showErrorMessage(this,"审批人为空，无法下单，请选择审批人");
                        return;
                    }
                    List<Approver> approvers = new ArrayList<>();
                    Approver approver = new Approver();
                    approver.setApproverName(auditusersBean.getUserName());
                    approver.setApprovers(auditusersBean.getPK_Guid());
                    approver.setLevels(auditusersBean.getLevels());
                    approvers.add(approver);
                    String hotelApprover = GsonUtils.toJson(approvers);
                    CommitMap.put("FlightApprovers", hotelApprover);
                }
            }else {
                // Otherwise approvers come from the intent's approver plus personModals, or from
                // the picker panel. The panel must be non-empty and free of repeated PK_Guid
                // values.
                if (getIntent().hasExtra("approver")) {
                    String approvers;
                    approvers = OrderJsonUtils.buildApproverListJson(((Approver) getIntent().getSerializableExtra("approver")), personModals);
                    CommitMap.put("FlightApprovers", approvers);
                } else if (null != outLineUtil) {
                    if (outLineUtil.getPersons() == null || outLineUtil.getPersons().size() == 0) {
                        DialogUtils.showErrorMessage(this, "请选择审批人");
                        return;
                    }
                    List<String> personIds = new ArrayList<>();
                    for (PersonModal modal : outLineUtil.getPersons()) {
                        if (personIds.contains(modal.getPK_Guid())) {
                            DialogUtils.showErrorMessage(this, "不能选择重复审批人");
                            return;
                        }
                        personIds.add(modal.getPK_Guid());
                    }
                    String approvers = OrderJsonUtils.buildApproverListJson((Approver) null, outLineUtil.getPersons());
                    CommitMap.put("FlightApprovers", approvers);
                }
            }
            //去除审批相关内容
            if(bookControlType == 1){
                // Booking-approval orders never send FlightApprovers, whatever was added above.
                CommitMap.remove("FlightApprovers");
            }
            if (null != coupon) {
                CommitMap.put("CouponActionLogList", OrderJsonUtils.couponToJson(coupon));
            }
            if (flightValDises != null && flightValDises.size() > 0){
                // The real order splits extra fields by FieldSource: 0 goes to OrderExtraValueList
                // and any other value to CustomFieldsArry. The check request sends all of them as
                // OrderExtraValueList.
                if (orderType==1) {
                    List<OrderExtValDis> colData = new ArrayList<>();
                    List<OrderExtValDis> fieldData = new ArrayList<>();
                    for (int i = 0; i < flightValDises.size(); i++) {
                        if ( flightValDises.get(i).getFieldSource()==0) {
                            colData.add(flightValDises.get(i));
                        } else {
                            fieldData.add(flightValDises.get(i));
                        }
                    }
                    if (colData.size() != 0) {
                        CommitMap.put("OrderExtraValueList", OrderJsonUtils.buildColJson(colData));
                    }
                    if (fieldData.size() != 0) {
                        CommitMap.put("CustomFieldsArry", OrderJsonUtils.buildFieldJson(fieldData));
                    }
                } else {
                    CommitMap.put("OrderExtraValueList", OrderJsonUtils.buildColJson(flightValDises));
                }
            }
            // IsOverBook is 1 only on resubmits after an overbooking confirmation or an
            // EventAgain.
            CommitMap.put("IsOverBook", allowOverbooking);
            if (getIntent().getIntExtra("from",0) == 3 && getIntent().hasExtra("businessId")){
                CommitMap.put("ApprovalId",getIntent().getStringExtra("businessId"));
            }
            CommitMap.put("IsTravelApproval", BusinessUtil.isTravelApproval(getIntent()));

            CommitMap.put("CloseCheckFlightDepTime", isAgain);

            FlightOrderActivity.CommitMap = CommitMap;
            // orderType 1 places the order. Any other value runs the check request instead.
            if (orderType == 1) {
                // A second tap while a submission is out returns without feedback.
                if (!isCommitAble) {
                    return;
                } else {
                    isCommitAble = false;
                    proDialog = DialogUtils.createProgressDialog(mActivity, "正在提交订单...");
                    proDialog.show();
                    HttpRequestUtils.requestEncrypted(GetLoadUrl
                            .getUrl("flight_submit_order"), CommitMap, new HttpRequestUtils.RequestCallback() {
                        @Override
                        public void onFail(String serviceCode, String method, String msg) {
                            if (proDialog != null && proDialog.isShowing()) {
                                proDialog.dismiss();
                            }
                            isCommitAble = true;
                            // Failure codes: 2 carries misdeeds JSON in method and opens the
                            // violation screen. 3 asks for confirmation and resubmits with
                            // overbooking allowed. 4 carries a styled message whose colored ranges
                            // and Cancel/Continue buttons come from the server.
                            if (serviceCode.equals("2")) {
                                try {
                                    JSONObject misdeedsJson = new JSONObject(method);
                                    Intent intent = new Intent(FlightOrderActivity.this, OutLineActivity.class);
                                    intent.putExtra("type", OutLineActivity.FLY_COMMIT);
                                    intent.putExtra("misdeeds", misdeedsJson.getString("misdeedsTypes"));
                                    intent.putExtra("tag", misdeedsJson.getString("misdeedsTips"));
                                    startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if ("3".equals(serviceCode)) {
                                HintDialog dialog = new HintDialog(FlightOrderActivity.this, new HintDialog.InClickListener() {
                                    @Override
                                    @ClickDebounced
                                    public void okOnClickListener(EditText editText) {
                                        if (ClickDebounceUtils.isClickDebounced(editText)) return;
                                        pay(1,1);
                                        ApiPaths.reportBehavior(FlightOrderActivity.this,
                                                ApiPaths.closeCheckFlightDepTimePath);
                                    }

                                    @Override
                                    public void cancelOnClickListener() {

                                    }
                                });
                                dialog.setMsg(msg);
                                dialog.show();

                            }
                            else if ("4".equals(serviceCode)) {
                                MessageStyle schedulAdjustment = new Gson().fromJson(method, MessageStyle.class);
                                SpannableString content=new SpannableString(schedulAdjustment.getContent());
                                // Each format colors content from start up to start+length. For
                                // example, start 4 and length 6 colors characters 4 through 9.
                                for (int i = 0; i < schedulAdjustment.getContentFormats().size(); i++) {
                                    ForegroundColorSpan flightFrom = new ForegroundColorSpan(Color.parseColor(schedulAdjustment.getContentFormats().get(i).getColor()));
                                    content.setSpan(flightFrom,schedulAdjustment.getContentFormats().get(i).getStart(),
                                            schedulAdjustment.getContentFormats().get(i).getStart()+schedulAdjustment.getContentFormats().get(i).getLength(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                String cancelStr="";
                                String cancelColor="";
                                String continueStr="";
                                String continueColor="";
                                for (int i = 0; i < schedulAdjustment.getButtons().size(); i++) {
                                    if ("Cancel".equals(schedulAdjustment.getButtons().get(i).getType())) {
                                        cancelStr=schedulAdjustment.getButtons().get(i).getText();
                                        cancelColor=schedulAdjustment.getButtons().get(i).getColor();
                                    } else if ("Continue".equals(schedulAdjustment.getButtons().get(i).getType())) {
                                        continueStr=schedulAdjustment.getButtons().get(i).getText();
                                        continueColor=schedulAdjustment.getButtons().get(i).getColor();
                                    }
                                }
                                TicketDialogs.showConfirmDialog(FlightOrderActivity.this,
                                        content
                                        ,cancelStr,cancelColor,continueStr,continueColor,schedulAdjustment.getTitle());
                            }
                            else if ("".equals(serviceCode)) {
                                TicketDialogs.showRequeryDialog(FlightOrderActivity.this, msg);
                            } else if ("".equals(serviceCode)) {
                                TicketDialogs.showResultDialog(FlightOrderActivity.this, msg,!Constant.has_return);
                            } else {
                                DialogUtils.showErrorMessage(FlightOrderActivity.this, msg);
                            }
                        }

                        @Override
                        public void onFailVolleyError(String error) {
                            if (proDialog != null) {
                                proDialog.dismiss();
                            }
                            isCommitAble = true;
                        }

                        @Override
                        public void onSuccess(String html, int companyVersion) {
                            if (proDialog != null) {
                                proDialog.dismiss();
                            }
                            isCommitAble = true;
                            //提交订单
                            try {
                                // Success reads the order guid, order number and PriceSum, then
                                // routes in this order. Unified approval goes to the approval
                                // result screen. Training bookings without an ApprovalId return to
                                // the business form. Booking-approval goes to the order-approval
                                // screen. Picked approvers go to the approval result screen, and
                                // all other orders go to payment.
                                JSONObject jsonObject = new JSONObject(html);
                                String orderId = jsonObject.getString("PK_Guid");
                                String orderNo = jsonObject.getString("OrderID");
                                String insureGuids = jsonObject.getString("");
                                float payMoney = (float) jsonObject.getDouble("PriceSum");
                                if(1 == isNeedAudit){
                                    trunToApproverDetail();
                                }else {
                                    // CommitMap here is this call's local payload, so ApprovalId
                                    // is present only when the caller came from source 3 with a
                                    // businessId.
                                    if (getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false)&&!CommitMap.containsKey("ApprovalId")) {
                                        Intent intent = new Intent();
                                        BusinessFlight flight = new BusinessFlight();
                                        if (coupon!=null) {
                                            flight.setCouponPrice(coupon.getFaceValue());
                                        }
                                        flight.setFlightParam(Constant.flight_depart_param);
                                        flight.setPrice(payMoney);
                                        flight.setReason(getIntent().getStringExtra("reason"));
                                        flight.setResultId(orderId);
                                        intent.putExtra("flightInfo",flight);
                                        intent.putExtra("type","");
                                        intent.setClass(FlightOrderActivity.this, BusinessInputActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else if(1 == bookControlType){
                                        FlightOrderBean orderBea = GsonUtils.fromJson(html, FlightOrderBean.class);
                                        orderBea.setOrderID(orderNo);
                                        orderBea.setOrderGuid(orderId);
                                        trunToOrderApproverDetail(orderBea);
                                    } else if (getIntent().hasExtra("approver") || (outLineUtil != null)){
                                        trunToApproverDetail();
                                    } else {
                                        Intent intent = new Intent(mActivity, FlightPayActivity.class);
                                        intent.putExtra("orderID", orderNo);
                                        intent.putExtra("price", payMoney + "");
                                        intent.putExtra("", insureGuids);
                                        startActivity(intent);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                isCommitAble = true;
                            }

                        }
                    });

                }
            } else {
                proDialog = DialogUtils.createProgressDialog(mActivity,"正在检查订单...");
                proDialog.show();
                // Check request. Status 0 places the order with pay(1,0). Status 1 opens the
                // violation list with the passengers, coupon and booking-approval flag. Status 2
                // shows the server's error or a policy message.
                HttpRequestUtils.requestByAction(this, GetLoadUrl.FLIGHT_CHECK_DATA, CommitMap, new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onFail(String s1, String s2, String s3) {
                        if (proDialog != null && proDialog.isShowing()) {
                            proDialog.dismiss();
                        }
                        if ("".equals(s1)) {
                            TicketDialogs.showRequeryDialog(FlightOrderActivity.this, s3);
                        } else if ("".equals(s1)) {
                            TicketDialogs.showResultDialog(FlightOrderActivity.this, s3,!Constant.has_return);
                        } else {
                            DialogUtils.showErrorMessage(FlightOrderActivity.this, s3);
                        }
                    }

                    @Override
                    public void onFailVolleyError(String s) {
                        if (proDialog != null && proDialog.isShowing()) {
                            proDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(String html, int companyVersion) {
                        proDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(html);
                            UserBuyPolicyCheckResult result = GsonUtils.fromJson(html, UserBuyPolicyCheckResult.class);
                            //0成功，1超标，2政策不允许
                            int checkResultStatus = result.getCheckResultStatus();
                            if (2 == checkResultStatus){
                                DialogUtils.showErrorMessage(FlightOrderActivity.this,datetime.util.StringUtils.isNotEmpty(obj.getString("ErrorMessage"))?obj.getString("ErrorMessage"):"贵公司政策不允许违规预订");
                            }else if(checkResultStatus == 0){
                                pay(1, 0);
                            }else if(1 == checkResultStatus){
                                // This local shadows the field. Only the check result decides the
                                // flag passed to AllOutLineActivity.
                                int bookControlType = result.getBookControlType();
                                Intent btnIntent = new Intent(FlightOrderActivity.this, AllOutLineActivity.class);
                                if (null != coupon){
                                    btnIntent.putExtra("coupon",coupon.getFaceValue());
                                }
                                btnIntent.putExtra(OutLineActivity.IS_BOOK_APPROVAL,1 == bookControlType);
                                btnIntent.putExtra("PASSENGER_LIST",flightList);
                                btnIntent.putExtra(BusinessInputActivity.INTENT_TRAINING_KEY,getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY,false));
                                btnIntent.putExtra("json",obj.getString("CheckResultList"));
                                startActivity(btnIntent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //国际机票下单
    private void interPay(int allowOverbooking){
        // Builds the international order: search and product keys, one entry per passenger with
        // certificate, name parts and every selected insurance, then the contact and extra fields.
        // The first passenger missing data ends it with a message.
        Map<String, Object> params = new HashMap<>();
        params.put("TripType", Constant.isSelf ? 1 : 0);
        params.put("AllowOverbooking", allowOverbooking);
        try {
            JSONObject searchCondition=new JSONObject();
            searchCondition.put("SearchKey",getIntent().getStringExtra("searchKey"));
            FlightProductInfo flightProduct = (FlightProductInfo) getIntent().getSerializableExtra("product");
            searchCondition.put("ProductKey",HttpRequestUtils.encodeEachChar(flightProduct.getSearchKey(),"UTF-8"));
            params.put("",searchCondition);

            JSONArray passengers = new JSONArray();
            for (int i = 0; i < flightList.size(); i++) {
                JSONObject passenger = new JSONObject();
                // Birthday, nationality and English name are required for every passenger.
                if(datetime.util.StringUtils.isEmpty(flightList.get(i).getBirthday())||
                        datetime.util.StringUtils.isEmpty(flightList.get(i).getCountry())||
                        datetime.util.StringUtils.isEmpty(flightList.get(i).getEnglishName())){
                    DialogUtils.showErrorMessage(this,"");
                    return;
                }
                FlightTransPeopleBean flightTransPeopleBean = flightList.get(i);
                int codeType = flightTransPeopleBean.getCodeType();
                //只有国际有
                if (getIntent().getBooleanExtra("international_flight",false) && countryCodeMap!=null && datetime.util.StringUtils.isNotEmpty(flightTransPeopleBean.getCountry())) {
                    if (countryCodeMap.get(flightTransPeopleBean.getCountry())==null) {
                        codeType = countryCodeMap.get("");
                    }else {
                        codeType = countryCodeMap.get(flightTransPeopleBean.getCountry());
                    }
                }
                if (codeType==-1) {
                    codeType=flightTransPeopleBean.getCodeType();
                }
                String code, validity;
                // Picks the number and validity for the type. Both must be non-empty or submission
                // stops.
                switch (codeType) {
                    case ID_CARD_CODE:
                        code = flightTransPeopleBean.getIdcard();
                        validity = flightTransPeopleBean.getIdCardValidity();
                        break;
                    case ID_PASSPORT_CODE:
                        code = flightTransPeopleBean.getPassport();
                        validity = flightTransPeopleBean.getPassportValidity();
                        break;
                    case ID_HUIXIANG_CODE:
                        code = flightTransPeopleBean.getHomeReturnCode();
                        validity = flightTransPeopleBean.getHomeReturnCodeValidity();
                        break;
                    case ID_GANGAO_CODE:
                        code = flightTransPeopleBean.getHkCode();
                        validity = flightTransPeopleBean.getHkCodeValidity();
                        break;
                    case ID_TAIBAO_CODE:
                        code = flightTransPeopleBean.getTaiWanCode();
                        validity = flightTransPeopleBean.getTaiWanCodeValidity();
                        break;
                    case ID_TAIWANTONGXING_CODE:
                        code = flightTransPeopleBean.getTaiWanPassport();
                        validity = flightTransPeopleBean.getTaiWanPassportValidity();
                        break;
                    default:
                        code = flightTransPeopleBean.getOtherCode();
                        validity = flightTransPeopleBean.getHomeReturnCodeValidity();
                        break;
                }
                //验证必填
                if(datetime.util.StringUtils.isEmpty(validity)||datetime.util.StringUtils.isEmpty(code)){
                    DialogUtils.showErrorMessage(this,"");
                    return;
                }
                passenger.put("PassengerID", flightTransPeopleBean.getPK_Guid());
                passenger.put("PassengerName", flightTransPeopleBean.getUserName());
                passenger.put("MobilePhone", flightTransPeopleBean.getMobilePhone());
                passenger.put("CertificateType", codeType);
                passenger.put("CertificateNo", code);
                passenger.put("PK_Guid", flightTransPeopleBean.getPK_Guid());
                // English names are split on the slash: ZHANG/SAN gives LastName ZHANG and
                // FirstName SAN. Without a slash, FirstName is empty.
                String[] englishName = flightTransPeopleBean.getEnglishName().split("/");
                passenger.put("FirstName", englishName.length > 1 ? englishName[1] : "");
                passenger.put("LastName", englishName[0]);
                passenger.put("PassengerEnglishName", flightTransPeopleBean.getEnglishName());
                passenger.put("PassengerType", flightTransPeopleBean.isChild() ? 2 : 1);
                passenger.put("BirthDay", flightTransPeopleBean.getBirthday());
                passenger.put("DocHolderNationalityName", flightTransPeopleBean.getCountry());
                passenger.put("EffectiveDate", validity);
                passenger.put("Gender", flightTransPeopleBean.getSex());
                passenger.put("MobileCountryCode", "");

                JSONArray orderInsurances = new JSONArray();
                // Every selected insurance is attached once to each passenger.
                for (int j = 0; j < insureList.size(); j++) {
                    JSONObject insurance = new JSONObject();
                    insurance.put("InsureGuid", insureBeanList.get(insureList.get(j)).getPK_Guid());
                    insurance.put("InssuranceCount", 1);
                    orderInsurances.put(insurance);
                }
                passenger.put("OrderInsurances", orderInsurances);

                passengers.put(passenger);
            }
            params.put("FlightPassengerList", passengers);
            JSONArray contacts = new JSONArray();
            JSONObject contact = new JSONObject();
            // Checked after the loop, so an empty passenger list reaches this message.
            if (passengers.length() < 1) {
                DialogUtils.showErrorMessage(this, "请选择乘机人");
                return;
            }
            if(!datetime.util.StringUtils.isNotEmpty(tx_flight_linkPeople.getText().toString())) {
                DialogUtils.showErrorMessage(this, "请填写联系人信息");
                return;
            }
            contact.put("Contacts", tx_flight_linkPeople.getText().toString());
            if(!datetime.util.StringUtils.isNotEmpty(tx_flight_linkTel.getText().toString())) {
                DialogUtils.showErrorMessage(this, "请填写联系人电话");
                return;
            }
            contact.put("ContactsPhone", tx_flight_linkTel.getText().toString());
            contacts.put(contact);
            params.put("FlightContactList", contacts);


            // Extra fields are split by FieldSource the same way as for a domestic final
            // submission.
            if(flightValDises!=null && flightValDises.size()>0){
                List<OrderExtValDis> colData =new ArrayList<>();
                List<OrderExtValDis> fieldData =new ArrayList<>();
                for (int i = 0; i < flightValDises.size(); i++) {
                    if (flightValDises.get(i).getFieldSource()==0) {
                        colData.add(flightValDises.get(i));
                    }else {
                        fieldData.add(flightValDises.get(i));
                    }
                }
                if(colData.size()!=0){
                    params.put("OrderExtraValueList", OrderJsonUtils.buildColJson(colData));
                }
                if(fieldData.size()!=0){
                    params.put("CustomFieldsArry", OrderJsonUtils.buildFieldJson(fieldData));
                }
            }

            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("正在提交订单");
            dialog.show();
            HttpRequestUtils.requestByAction(this, GetLoadUrl.FLIGHT_INTER_SUBMIT, params, new HttpRequestUtils.RequestCallback() {
                @Override
                public void onFail(String code, String interPayInfo, String msg) {
                    dialog.dismiss();
                    // Code 3 asks for confirmation and retries with overbooking allowed, reporting
                    // the confirmation to ApiPaths.
                    if("3".equals(code)){
                        HintDialog intHintDialog = new HintDialog(FlightOrderActivity.this, new HintDialog.InClickListener() {
                            @Override
                            @ClickDebounced
                            public void okOnClickListener(EditText editText) {
                                if (ClickDebounceUtils.isClickDebounced(editText)) return;
                                interPay(1);
                                ApiPaths.reportBehavior(FlightOrderActivity.this,
                                        ApiPaths.INTER_OVERBOOK_CONFIRM);
                            }
                            @Override
                            public void cancelOnClickListener() {

                            }
                        });
                        intHintDialog.setMsg(msg);
                        intHintDialog.show();
                    }else if("".equals(code)){
                        TicketDialogs.showRequeryDialog(FlightOrderActivity.this, msg);
                    }else if("".equals(code)){
                        TicketDialogs.showResultDialog(FlightOrderActivity.this, msg,!Constant.has_return);
                    }
                    else{
                        DialogUtils.showErrorMessage(FlightOrderActivity.this,msg);
                    }
                }

                @Override
                public void onFailVolleyError(String error) {
                    dialog.dismiss();
                    DialogUtils.showErrorMessage(FlightOrderActivity.this,error);
                }

                @Override
                public void onSuccess(String html, int companyVersion) {
                    // Success opens payment with the order id and PriceSum.
                    dialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(html);
                        String orderGuid = obj.getString("OrderID");
                        float total = (float) obj.getDouble("PriceSum");
                        String isNeedPay = obj.getString("");
                        Intent cIntent = new Intent(FlightOrderActivity.this, FlightPayActivity.class);
                        cIntent.putExtra("orderID", orderGuid);
                        cIntent.putExtra("price", total+"");
                        cIntent.putExtra("",isNeedPay);
                        startActivity(cIntent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //显示机票的订单附加字段
    private void showOrderExtVal(List<OrderExtValDis> orderExtVals){
        // Keeps only flight-type extra fields, appending them to flightValDises, and shows the
        // editable list when any remain.
        if(orderExtVals!=null && !orderExtVals.isEmpty()){
            for (OrderExtValDis extVal : orderExtVals) {
                if("flight".equals(extVal.getBisType())){
                    flightValDises.add(extVal);
                }
            }
            if(!flightValDises.isEmpty()){
                editableAdapter = new OrderEditableAdapter(flightValDises,this);
                editableAdapter.setNamePaddingLeft(0);
                editableAdapter.setContentLeftMargin(DensityUtils.dp2px(this,8.0F));
                listFlightExtra.setAdapter(editableAdapter);
                listFlightExtra.setVisibility(View.VISIBLE);
            }
        }
    }
    // 已选保险在列表中的位置
    private ArrayList<Integer> insureList = new ArrayList<>();
    /**
     * Agreement title and details from the domestic config response, shown by the acceptance and
     * detail popups.
     */
    private String agreementTitle = "";
    private List<AgreementDetail> agreementDetailList = new ArrayList<>();

    /**
     * Shared success handler for the chained queries. It dismisses the progress dialog and
     * branches on requestType. Any exception lands in the catch, which moves the chain on exactly
     * as a network failure would.
     */
    @Override
    public void onSuccessForJsonObject(String jsonObject) {
        super.onSuccessForJsonObject(jsonObject);
        if (proDialog != null) {
            proDialog.dismiss();
        }
        try {
            switch (requestType) {
                case 1:
                    List<FlightTransPeopleBean> list = GsonUtils.parseList(jsonObject,FlightTransPeopleBean.class);
                    // Roles 1 and 4 on a normal booking start with no passenger, whatever the
                    // server returned. Others keep only the first returned passenger.
                    if(getIntent().getIntExtra("from",0) != 3 &&
                            !getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY,false) &&
                            (Constant.userRole==1||Constant.userRole==4)){
                        list=new ArrayList<>();
                        tx_flight_peopleNum.setText("");
                    }
                    flightList.clear();
                    if(!list.isEmpty()) {
                        flightList.add(list.get(0));
                        Float payFloat = Float.parseFloat(getPayMoney());
                        tx_order_price.setText(payFloat + "");
                    }
                    mAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeight(lst_flightPeople, mAdapter);
                    if(flightList.size() > 0){
                        FlightTransPeopleBean flightTransPeopleBean = flightList.get(0);
                        tx_flight_transName.setText(flightTransPeopleBean.getUserName());
                        // International: the label comes from the passenger's default certificate,
                        // falling back to index 0 when no name exists. Then the full choice list
                        // is built.
                        if(getIntent().getBooleanExtra("international_flight", false)) {
                            CertificateInfo certificateInfo = CertificateUtils.buildCertificateInfo(flightTransPeopleBean, flightTransPeopleBean.getDefaultCode());
                            String certificateCode=certificateInfo.getCertificateCode();
                            String certificateName=certificateInfo.getCertificateTypeStr();
                            int certificateType=certificateInfo.getCertificateId();
                            if(TextUtils.isEmpty(certificateName)){
                                certificateName="";
                                certificateType=0;
                            }
                            StringBuilder stringBuilder=new StringBuilder();
                            stringBuilder.append(certificateName);
                            if(!TextUtils.isEmpty(certificateCode)) {
                                stringBuilder.append(" ").append(certificateCode);
                            }
                            tx_flight_transPapers.setText(stringBuilder.toString());
                            fillCertificateTypeInfo(certificateType);
                        } else {
                            // Domestic: the certificate matching the passenger's code type is
                            // marked checked and shown.
                            credentList = flightTransPeopleBean.getCredentList();
                            CertificateModel certificateModel = CertificateHelper.findCertificateByCode(flightTransPeopleBean.getCodeType(), credentList);
                            if (certificateModel != null) {
                                credentList.get(certificateModel.getPosition()).setCheck(true);
                                tx_flight_transPapers.setText(certificateModel.getCredentName() + " " + certificateModel.getCardContent());
                            }
                        }
                    }
                    // Moves on to insurance whatever the passenger result was.
                    queryInsurance();
                    break;
                case 2:
                    List<InsureBean> insurebeans = GsonUtils.parseList(jsonObject,InsureBean.class);
                    insureBeanList = insurebeans;
                    if(insureBeanList.size() > 0){
                        ll_insure.setVisibility(View.VISIBLE);
                    }else {
                        ll_insure.setVisibility(View.GONE);
                    }
                    if(insureBeanList.size() != 0){
                        for (int i = 0; i<insureBeanList.size(); i++){
                            if(insureBeanList.get(i).getIsNecessaryBuy() == 1){
                                tv_insurance_tip.setVisibility(View.GONE);
                            }
                        }
                    }
                    // The adapter is rebuilt so insureList points at the new adapter's selection
                    // and positions match the new product list.
                    inSureAdapter = new InsuranceAdapter(this, insureBeanList, this);
                    lst_insure.setAdapter(inSureAdapter);
                    CommonUtils.setListViewHeight(lst_insure, inSureAdapter);
                    insureList = inSureAdapter.selectedPositions;
                    Float payFloat = Float.parseFloat(getPayMoney());
                    tx_order_price.setText(payFloat + "");
                    // Moves on to the config step.
                    queryServicePrice(!Constant.has_return);
                    break;
                case 3:
                    // Config response: child-ticket flag, ticket prices, agreement, work coins,
                    // extra fields, service fee, approval mode, unified approver, big-customer and
                    // exclusive-price blocks. A missing required key throws, and the catch shows
                    // the error prompt.
                    JSONObject data = new JSONObject(jsonObject);
                    JSONArray jsonArray = data.getJSONArray("ServiceFeeList");
                    String otherSetting = data.getString("OrderExtraSet");
                    isCanBookingChildrenTicket = data.getBoolean("IsCanBookingChildrenTicket");
                    String ticketPrices = data.getString("FlightTicketPrices");
                    JSONObject workCoinObj = data.getJSONObject("WorkCoinModule");

                    String agreementConfig = data.isNull("AgreementConfig") ? null : data.getString("AgreementConfig");
                    if(agreementConfig != null){
                        AgreementSet agreementSet = new Gson().fromJson(agreementConfig, AgreementSet.class);
                        // Showing an agreement resets acceptance to false, so clickSubmit demands
                        // it before submitting.
                        if(agreementSet.getIsShowAgreement()){
                            isChooseTip = false;
                            ll_tip.setVisibility(View.VISIBLE);
                            agreementDetailList.clear();
                            agreementDetailList.addAll(agreementSet.getAgreementDetails());
                            agreementTitle = agreementSet.getAgreementTitle();
                            tv_tip.setText(agreementTitle);
                        }else{
                            isChooseTip = true;
                            ll_tip.setVisibility(View.GONE);
                        }
                    } else {
                        ll_tip.setVisibility(View.GONE);
                    }

                    // The work-coin model is stored on the view's tag. updateWorkCoinItemView and
                    // showWorkCoinDialog read it from there.
                    FlightOrderFillingWorkCoinModel orderFillingWorkCoinModel = GsonUtils.fromJson(workCoinObj.toString(),FlightOrderFillingWorkCoinModel.class);
                    workCoinsItemView.setTag(R.id.item_obj,orderFillingWorkCoinModel);
                    updateWorkCoinItemView();
                    flightTicketPrices = GsonUtils.parseList(ticketPrices,FlightTicketPrice.class);
                    List<OrderExtValDis> orderExtVals = GsonUtils.parseList(otherSetting, OrderExtValDis.class);
                    if(!Constant.isSelf){
                        showOrderExtVal(orderExtVals);
                    }
                    String price = "";
                    // Service fees are summed as decimals. For example, "10" and "5.5" give 15.5.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (price.length() == 0) {
                            price = jsonArray.getString(i);
                        } else {
                            price = BigDecimalUtils.add2(price, jsonArray.getString(i));
                        }
                    }
                    servicePrice = Float.parseFloat(price);
                    Constant.flightServicePrice = servicePrice;
                    if (servicePrice == 0.0) {
                        ll_server.setVisibility(View.GONE);
                    } else {
                        ll_server.setVisibility(View.VISIBLE);
                    }
                    edit_train_servicePrice.setText(servicePrice + "");
                    // Submit becomes usable once the domestic config has arrived.
                    tx_pay.setEnabled(true);
                    tx_pay.setBackgroundResource(R.drawable.shape_fly_sure);
                    Float payFloat2 = Float.parseFloat(getPayMoney());
                    tx_order_price.setText(payFloat2 + "");
                    if (data.has("NeedApproval") && !TextUtils.isEmpty(data.getString("NeedApproval"))) {
                        NeedApproval needApproval = GsonUtils.fromJson(data.getString("NeedApproval"), NeedApproval.class);
                        bookControlType = needApproval.getApprovalOutput().getBookControlType();
                        // Training bookings keep bookControlType but never show the approval flow.
                        if (getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false)) {
                            needApproval = null;
                        }
                        if (1 == bookControlType) {
                            if (needApproval != null) {
                                approvalFlow.setVisibility(View.VISIBLE);
                                showApprovalFlow(needApproval);
                            } else {
                                approvalFlow.setVisibility(View.GONE);
                            }
                        } else {
                            approvalFlow.setVisibility(View.GONE);
                        }
                    } else {
                        approvalFlow.setVisibility(View.GONE);
                    }

                    // isNeedAudit and the approver list are read only when bookControlType is 0.
                    // Otherwise they keep their earlier values.
                    if (bookControlType == 0) {
                        isNeedAudit = data.getInt("isNeedAudit");
                        auditUserList = data.getString("AuditUserList");
                        auditusersBeans = GsonUtils.parseList(auditUserList, AuditusersBean.class);
                    }

                    if (1 == isNeedAudit) {
                        layoutUniteApproval.setVisibility(View.VISIBLE);
                        if (auditusersBeans != null && !auditusersBeans.isEmpty()) {
                            AuditusersBean auditusersBean = auditusersBeans.get(0);
                            // A single approver is confirmed at once and its more icon hidden.
                            // With several, the first is stored but left unconfirmed until one is
                            // picked under APPROVE_PERSON_CODE.
                            if (auditusersBeans.size() == 1) {
                                tvUnitApprovalName.setText(TextUtils.isEmpty(auditusersBean.getUserName()) ? "" : auditusersBean.getUserName());
                                ivUnitApprovalMore.setVisibility(View.GONE);
                                layoutUniteApproval.setTag(R.id.tag_order_detail_approve_person_check, true);
                            } else {
                                layoutUniteApproval.setTag(R.id.tag_order_detail_approve_person_check, false);
                                tvUnitApprovalName.setHint("请选择审批人");
                            }
                            layoutUniteApproval.setTag(R.id.tag_order_detail_approve_person_info, auditusersBean);
                            if (ivUnitApprovalMore.getVisibility() == View.VISIBLE) {
                                // The chooser opens only while the more icon is visible, which is
                                // only with several candidates.
                                layoutUniteApproval.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ArrayList<ApprovePersonModel> list = new ArrayList<>();
                                        for (AuditusersBean bean : auditusersBeans) {
                                            list.add(ApprovePersonConverter.personConverter.forward(bean));
                                        }
                                        ApprovePersonActivity.startActivity(FlightOrderActivity.this, list, APPROVE_PERSON_CODE);
                                    }
                                });
                            }
                        } else {
                            // No candidates: the unconfirmed flag with no info tag makes pay()
                            // stop with a message.
                            layoutUniteApproval.setTag(R.id.tag_order_detail_approve_person_check, false);
                            ivUnitApprovalMore.setVisibility(View.GONE);
                            tvUnitApprovalName.setText("未设置审批人，无法下单");
                        }
                    } else {
                        layoutUniteApproval.setVisibility(View.GONE);
                    }

                    // The big-customer config is stored on the passenger list's tag. Later
                    // passenger or coupon changes then recompute savings through
                    // updateBitCustomerPriceViewInfo.
                    JSONObject bigCustomObject = data.getJSONObject("BigCustomerTagC");
                    boolean isNeedShowPriceTig = bigCustomObject.getBoolean("IsNeedShowPriceTig");
                    if (isNeedShowPriceTig) {
                        lst_flightPeople.setTag(R.id.bit_customer_price_order_config, bigCustomObject);
                        orderRecommendView.setVisibility(View.VISIBLE);
                        orderRecommendView.setOnItemClickListener(new Function3<Integer, View, ItemRecommendModel, Unit>() {
                            @Override
                            public Unit invoke(Integer integer, View view, ItemRecommendModel itemRecommendModel) {
                                int itemType = itemRecommendModel.getType();
                                switch (itemType) {
                                    case FUCARD_TYPE:
                                        FuCardItemRecommendModel model = (FuCardItemRecommendModel) itemRecommendModel;
                                        Intent fuCardIntent = new Intent(FlightOrderActivity.this, FuXuanH5Activity.class);
                                        fuCardIntent.putExtra("H5_URL_KEY", model.getFuCardBuyOfUrl());
                                        fuCardIntent.putExtra("H5_TITLE_KEY", "");
                                        WxMiniProgramInterceptor.startWithToken(FlightOrderActivity.this, fuCardIntent);
                                        break;
                                    case JOIN_COMPANY_TYPE:
                                        JoinAlriVikCompanyDialog.showDialog(FlightOrderActivity.this);
                                        break;
                                    default:
                                }
                                return null;
                            }
                        });
                        setBitCustomerPriceViewInfo(mAdapter.getmList(), bigCustomObject);
                    }

                    // Exclusive price tags: index 0 is the title and index 1 the description. The
                    // explanation dialog is wired only when an explanation exists.
                    JSONObject exclusivePriceSet = data.getJSONObject("ExclusivePriceSet");
                    boolean isNeedShowExclusivePriceTag = exclusivePriceSet.getBoolean("IsNeedShowExclusivePriceTag");
                    if (isNeedShowExclusivePriceTag) {
                        layoutVipBenficialExplain.setVisibility(View.VISIBLE);
                        JSONArray exclusivePriceTags = exclusivePriceSet.getJSONArray("ExclusivePriceTags");
                        final String explanation = exclusivePriceSet.getString("ExclusivePriceExplanation");
                        String title = exclusivePriceTags.isNull(0) ? "" : exclusivePriceTags.getString(0);
                        String des = exclusivePriceTags.isNull(1) ? "" : exclusivePriceTags.getString(1);
                        tvVipBenficialExplainTitle.setText(title);
                        tvVipBenficialExplainDes.setText(des);
                        if (TextUtils.isEmpty(explanation)) {
                            tvVipBenficialExplain.setVisibility(View.GONE);
                        } else {
                            final String finalTitle = title;
                            layoutVipBenficialExplain.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ExplainDialog.show(view.getContext(), finalTitle, explanation);
                                }
                            });
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failure fallback mirrors onFailForString: passenger and insurance errors skip ahead,
            // and config errors show the retry prompt.
            switch (requestType) {
                case 1:
                    queryInsurance();
                    break;
                case 2:
                    queryServicePrice(!Constant.has_return);
                    break;
                case 3:
                    showExceptionDialogMsg("");
                    break;
            }
        }
    }

    /**
     * Action-bar back goes through the same leave confirmation as the back key.
     */
    @Override
    protected boolean back_actionBar() {
        back();
        return true;
    }

    /**
     * Passenger rows backed by the activity's flightList itself. getView also writes isChild on
     * international passengers, which getInterPayMoney counts. The delete icon removes a passenger
     * and triggers a price refresh.
     */
    private class FlightTransPeopleAdapter extends BaseAdapter implements OnClickListener {
        private List<FlightTransPeopleBean> mList;
        private Context mCtx;
        private String flightDate;

        public FlightTransPeopleAdapter(Context context,
                                        List<FlightTransPeopleBean> flightlist) {
            mCtx = context;
            mList = flightlist;

        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mCtx).inflate(
                        R.layout.item_flight_trans_name, null);
                holder.tvCanBookingBigCustomerPrice = (TextView) view.findViewById(R.id.tv_can_booking_big_customer_price);
                holder.tx_down = (ImageView) view.findViewById(R.id.tx_down);
                holder.tx_flight_num = (TextView) view
                        .findViewById(R.id.tx_flight_num);
                holder.tx_flight_name = (TextView) view
                        .findViewById(R.id.tx_flight_name);
                holder.rela_person_info = (RelativeLayout) view.findViewById(R.id.rela_person_info);
                holder.tx_noty_person_info = (TextView) view.findViewById(R.id.tx_noty_person_info);
                holder.tx_person_model = (TextView) view.findViewById(R.id.tx_person_model);
                holder.img_arrow_right_edit = (ImageView) view.findViewById(R.id.img_arrow_right_edit);
                view.setTag(holder);
                holder.view_line = view.findViewById(R.id.view_line);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // The delete icon's visibility changes only for company role-2 bookings. Elsewhere it
            // keeps its layout default or its last value on a recycled row.
            if (2 == Constant.userRole&&!Constant.isSelf) {
                if (OnBusinessRole) {
                    holder.tx_down.setVisibility(View.VISIBLE);
                } else {
                    holder.tx_down.setVisibility(View.GONE);
                }
            }
            FlightTransPeopleBean flightTransPeopleBean = mList.get(position);
            try {
                // The divider is hidden under the last row.
                if(position == mList.size() - 1){
                    holder.view_line.setVisibility(View.GONE);
                }else {
                    holder.view_line.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                holder.view_line.setVisibility(View.GONE);
            }

            if (getIntent().getBooleanExtra("international_flight", false)) {
                String name=flightTransPeopleBean.getEnglishName();
                holder.tx_flight_name.setText(TextUtils.isEmpty(name)?"":name);
            } else {
                String name=flightTransPeopleBean.getUserName();
                holder.tx_flight_name.setText(TextUtils.isEmpty(name)?"":name);
            }

            if(flightTransPeopleBean.getCanBookingBigCustomerPrice()== 1){
                holder.tvCanBookingBigCustomerPrice.setVisibility(View.VISIBLE);
            }else {
                holder.tvCanBookingBigCustomerPrice.setVisibility(View.GONE);
            }

            // International rows take the nationality's default certificate type, as interPay
            // does.
            int codeType = flightTransPeopleBean.getCodeType();
            //只有国际有
            if (getIntent().getBooleanExtra("international_flight",false) && countryCodeMap!=null && datetime.util.StringUtils.isNotEmpty(mList.get(position).getCountry())) {
                if (countryCodeMap.get(mList.get(position).getCountry())==null) {
                    codeType = countryCodeMap.get("");
                }else {
                    codeType = countryCodeMap.get(mList.get(position).getCountry());
                }
            }

            //年龄提示
            if (getIntent().getBooleanExtra("international_flight", false)) {
                String birthday = mList.get(position).getBirthday();
                if ((!TextUtils.isEmpty(flightDate)&&!TextUtils.isEmpty(flightDate.trim()))&&(!TextUtils.isEmpty(birthday)&&!TextUtils.isEmpty(birthday.trim()))) {
                    holder.tx_person_model.setVisibility(View.VISIBLE);
                    // isEarlierDate decides child status from the flight date and birthday. A
                    // missing date or birthday marks the passenger as an adult.
                    if (FlightBeanConverter.isEarlierDate(flightDate,mList.get(position).getBirthday())) {
                        holder.tx_person_model.setText("");
                        mList.get(position).setChild(true);
                    }else {
                        holder.tx_person_model.setText("");
                        mList.get(position).setChild(false);
                    }
                }else{
                    holder.tx_person_model.setVisibility(View.GONE);
                    mList.get(position).setChild(false);
                }
            }else {
                int passengerType = flightTransPeopleBean.getPassengerType();
                if (passengerType != 1){ // 非成人显示乘客类型
                    holder.tx_person_model.setVisibility(View.VISIBLE);
                    String passengerTypeName=CertificateHelper.getPassengerTypeName(passengerType);
                    holder.tx_person_model.setText(passengerTypeName);
                }else{
                    holder.tx_person_model.setVisibility(View.GONE);
                }
            }

            if(codeType == -1 && getIntent().getBooleanExtra("international_flight",false)){
                codeType = flightTransPeopleBean.getCodeType();
            }

            // International rows show a passport instead of an ID card: type 1 becomes 2.
            if(codeType == 1 && getIntent().getBooleanExtra("international_flight",false)){
                codeType = 2;
            }
            String cardNumber = "";
            String cardValidity="";
            String certificateName="";
            if (getIntent().getBooleanExtra("international_flight",false)) {
                CertificateInfo certificateInfo = CertificateUtils.buildPermitInfo(flightTransPeopleBean, codeType);
                cardNumber = certificateInfo.getCertificateCode();
                cardValidity = certificateInfo.getCertificateValidity();
                certificateName = certificateInfo.getCertificateTypeStr();
            } else {
                CertificateModel certificateModel = CertificateHelper.findCertificateByCode(flightTransPeopleBean.getCodeType(),flightTransPeopleBean.getCredentList());
                if (certificateModel != null){
                    cardNumber = certificateModel.getCardContent();
                    cardValidity = certificateModel.getCardValidity();
                    certificateName = certificateModel.getCredentName();
                }
            }
            if(!TextUtils.isEmpty(cardNumber)) {
                String strCertificateType = certificateName;
                String strCertificateValidity = datetime.util.StringUtils.isEmpty(cardValidity) ? "" : cardValidity;
                // A validity that fails isLaterDate against the flight date shows the six-month
                // warning. Domestic rows never show validity.
                if (datetime.util.StringUtils.isNotEmpty(cardValidity) && !FlightBeanConverter.isLaterDate(flightDate,cardValidity)) {
                    strCertificateValidity = "证件有效期不足六个月";
                }
                if (!getIntent().getBooleanExtra("international_flight", false)) {
                    strCertificateValidity = "";
                }
                holder.tx_flight_num.setText(strCertificateType + " " + cardNumber + " " + strCertificateValidity);
            }else {
                holder.tx_flight_num.setText("");
            }
            holder.tx_noty_person_info.setVisibility(View.GONE);
            holder.img_arrow_right_edit.setVisibility(View.VISIBLE);
            holder.rela_person_info.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // A row tap opens the international or domestic passenger editor. The result returns
            // under EDIT_PERSON_REQUEST and replaces the passenger by PK_Guid.
            if(getIntent().getBooleanExtra("international_flight", false)){
                int finalCodeTypeNum = codeType;
                holder.rela_person_info.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(FlightOrderActivity.this, EditInterPeopleActiivty.class);
                        Bundle bundle = new Bundle();
                        in.putExtra("codeType", finalCodeTypeNum);
                        bundle.putSerializable("bean", mList.get(position));
                        bundle.putString("name", mList.get(position).getUserName());
                        in.putExtras(bundle);
                        startActivityForResult(in, EDIT_PERSON_REQUEST);
                    }
                });
            }else{
                holder.rela_person_info.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FlightPassengerEditActivity.Companion.start(
                                (Activity) mCtx, mList.get(position), true,
                                EDIT_PERSON_REQUEST
                        );
                    }
                });
            }

            // International rows missing English name, certificate number, validity, nationality
            // or birthday show the incomplete notice.
            if(getIntent().getBooleanExtra("international_flight", false)){
                if (datetime.util.StringUtils.isEmpty(mList.get(position).getEnglishName()) || datetime.util.StringUtils.isEmpty(cardValidity) ||
                        datetime.util.StringUtils.isEmpty(cardNumber)||datetime.util.StringUtils.isEmpty(mList.get(position).getCountry())||
                        datetime.util.StringUtils.isEmpty(mList.get(position).getBirthday())) {
                    holder.tx_noty_person_info.setVisibility(View.VISIBLE);
                    holder.img_arrow_right_edit.setVisibility(View.VISIBLE);
                }
            }else {
                if (datetime.util.StringUtils.isEmpty(flightTransPeopleBean.getMobilePhone())){
                    holder.tx_noty_person_info.setVisibility(View.GONE);
                }
            }

            // The row position is kept on the icon's tag for onClick.
            holder.tx_down.setTag(Integer.valueOf(position));
            holder.tx_down.setOnClickListener(this);
            return view;
        }

        private class ViewHolder {
            ImageView tx_down;
            TextView tx_flight_num;
            TextView tx_flight_name;
            RelativeLayout rela_person_info;
            TextView tx_noty_person_info;
            TextView tx_person_model;
            ImageView img_arrow_right_edit;
            View view_line;
            TextView tvCanBookingBigCustomerPrice;
        }

        /**
         * Delete keeps at least one passenger. Removal updates the order count, redraws, and posts
         * message 0 to recompute the total; notifyDataSetChanged also reaches the domestic
         * observer.
         */
        @Override
        public void onClick(View v) {// 删除乘机人

            int ID = v.getId();
            if (ID == R.id.tx_down) {
                int position = (int) v.getTag();
                if(flightList.size() < 2){
                    Toast.makeText(FlightOrderActivity.this, "至少保持一个乘机人", Toast.LENGTH_LONG).show();
                    return;
                }
                flightList.remove(position);
                Constant.flight_depart_param.setOrderNum(flightList.size());
                tx_flight_peopleNum.setText("");
                notifyDataSetChanged();
                CommonUtils.setListViewHeight(lst_flightPeople, this);
                handler.sendEmptyMessage(0);
            }
        }

        /**
         * Flight date for the child and validity checks, set once from Constant.start_date.
         */
        public void setFlightDate(String flightDateString) {
            flightDate = flightDateString;
        }

        public List<FlightTransPeopleBean> getmList() {
            return mList;
        }

    }

    /**
     * Network failure keeps the chain moving past passengers and insurance. Only the config step
     * shows the retry prompt.
     */
    @Override
    public void onFailForString(NetWorkError error) {
        super.onFailForString(error);
        if (proDialog != null) {
            proDialog.dismiss();
        }
        Logger.logInfo("" + error);
        switch (requestType) {
            case 1:
                queryInsurance();
                break;
            case 2:
                queryServicePrice(!Constant.has_return);
                break;
            case 3:
                showExceptionDialogMsg("");
                break;
        }
    }

    /**
     * Server-reported failure, handled the same way as a network failure.
     */
    @Override
    public void onFailForJson(String code, String error) {
        super.onFailForJson(code, error);
        try {
            if (proDialog != null) {
                proDialog.dismiss();
            }
            switch (requestType) {
                case 1:
                    queryInsurance();
                    break;
                case 2:
                    queryServicePrice(Constant.has_return ? false : true);
                    break;
                case 3:
                    showExceptionDialogMsg("");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the shared hintDialog as a non-cancelable error prompt. With isCloseActivity false,
     * OK restarts from queryLinkMan and cancel closes the page.
     */
    private void showExceptionDialogMsg(String msg){
        hintDialog.setMsg(msg);
        hintDialog.setLeftButtonVisible(true);
        hintDialog.setButtonShow("","");
        hintDialog.setCancelable(false);
        hintDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key down asks for confirmation instead of closing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() != KeyEvent.ACTION_UP) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Project picker result fills the project and invoice labels that pay() sends.
        if (data != null && requestCode == Request_Code_Pub) {
            if (data.hasExtra("projectBean")) {
                projectBean = (ProjectBean) data
                        .getSerializableExtra("projectBean");
                tx_train_projectName.setText(projectBean.getProjectName());
                tx_train_billName.setText(projectBean.getInvoiceTitle());
            }
        }
         /* 设置选择搭乘人 Requst_ChoosePeople*/
        if ((resultCode == Activity.RESULT_OK) && (requestCode == Requst_ChoosePeople)) {
            // The passenger list is refilled in place, so the adapter and price popup keep the
            // same list. A null result leaves it unchanged but still refreshes.
            @SuppressWarnings("unchecked")
            ArrayList<FlightTransPeopleBean> flightTransPeopleBeans = (ArrayList<FlightTransPeopleBean>) data.getSerializableExtra("PERSONLIST");
            if(flightTransPeopleBeans != null){
                flightList.clear();
                flightList.addAll(flightTransPeopleBeans);
            }
            mAdapter.notifyDataSetChanged();
            CommonUtils.setListViewHeight(lst_flightPeople, mAdapter);
            tx_flight_peopleNum.setText("");
            Float payFloat = Float.parseFloat(getPayMoney());
            tx_order_price.setText(payFloat + "");

        }

        /* 设置选择联系人 */
        if (data != null && requestCode == Requset_Link_People) {
            // Both name and number must be present; the edit fields then take them.
            if (data.hasExtra("number") && data.hasExtra("name")) {
                link_name = data.getStringExtra("name");
                link_tel = data.getStringExtra("number");
                tx_flight_linkPeople.setText(link_name + "");
                tx_flight_linkTel.setText(link_tel + "");
            }
        }
        // Coupon result: a coupon extra sets it and its absence clears it. Either way the total
        // and the big-customer savings are recomputed.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == COUPON_REQUEST)) {
            if (data.hasExtra("coupon")) {
                coupon = (Coupon) data.getExtras().getSerializable("coupon");
                conponTextView.setText(coupon.getName());

                tx_order_coupon.setVisibility(View.VISIBLE);
                tx_order_coupon.setText("" + NumberUtils.format(
                        coupon.getFaceValue()) + "");
                Float payFloat = Float.parseFloat(getPayMoney());
                tx_order_price.setText(payFloat + "");
            } else {
                coupon = null;
                conponTextView.setText("");
                tx_order_coupon.setVisibility(View.VISIBLE);
                tx_order_coupon.setText("");
                Float payFloat = Float.parseFloat(getPayMoney());
                tx_order_price.setText(payFloat + "");
            }
            updateBitCustomerPriceViewInfo();
        }
        switch (requestCode) {
            // The edited passenger replaces every row with the same PK_Guid.
            case EDIT_PERSON_REQUEST:
                if (RESULT_OK==resultCode) {
                    FlightTransPeopleBean serializableExtra = (FlightTransPeopleBean)data.getSerializableExtra("bean");
                    for (int i = 0; i < mAdapter.getmList().size(); i++) {
                        if (serializableExtra.getPK_Guid().equals(mAdapter.getmList().get(i).getPK_Guid())) {
                            mAdapter.getmList().remove(i);
                            mAdapter.getmList().add(i, serializableExtra);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        // Approver panel result: a valid click position replaces that approver, and any other
        // position appends.
        if (requestCode == FlightOrderActivity.ID_OHTER_CODE &&
                resultCode == RESULT_OK&&data.hasExtra("person")) {
            PersonModal person = (PersonModal) data.getSerializableExtra("person");
            int position = data.getIntExtra("click", -1);
            if (position >= 0 && position < outLineUtil.getPersons().size()) {
                if (outLineUtil != null) {
                    outLineUtil.getPersons().set(position, person);
                    outLineUtil.refreshPersons();
                }
            } else {
                if (outLineUtil != null) {
                    outLineUtil.getPersons().add(person);
                    outLineUtil.refreshPersons();
                }
            }
        }

        // Returning OK from the order-approval screen submits directly with the intent's reason.
        if (RESULT_OK == resultCode && requestCode == ORDER_APPROVAL ){
            reason = getIntent().getStringExtra("reason");
            pay(1,0);
        }

        // The picked unified approver is stored on the layout tags and marked confirmed for pay().
        if (RESULT_OK == resultCode && requestCode == APPROVE_PERSON_CODE ){
            ApprovePersonModel personModel= (ApprovePersonModel) data.getSerializableExtra("APPROVE_PERSON_KEY");
            AuditusersBean auditusersBean = ApprovePersonConverter.personConverter.backward(personModel);
            tvUnitApprovalName.setText(TextUtils.isEmpty(auditusersBean.getUserName())?"":auditusersBean.getUserName());
            layoutUniteApproval.setTag(R.id.tag_order_detail_approve_person_check,true);
            layoutUniteApproval.setTag(R.id.tag_order_detail_approve_person_info,auditusersBean);
        }

        //选择项目
        if(RESULT_OK == resultCode && requestCode == 200){
            ProjectNameModel projectNameModel = (ProjectNameModel) data.getSerializableExtra("PROJECT_NAME");
            for (OrderExtValDis orderExtValDis: flightValDises) {
                switch (orderExtValDis.getColName()){
                    case "ProjectName":
                        orderExtValDis.setSearchSelect(true);
                        orderExtValDis.setColValue(projectNameModel.getProjectName());
                        break;
                    case "InvoiceTitle":
                        orderExtValDis.setSearchSelect(true);
                        orderExtValDis.setColValue(projectNameModel.getInvoiceTitle());
                        break;
                    case "CostCenter":
                        orderExtValDis.setSearchSelect(true);
                        orderExtValDis.setColValue(projectNameModel.getCostCenter());
                        break;
                    default:
                }
            }
            editableAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Writes back the flight and cabin captured in initFlightData, undoing changes other
        // screens made to the shared parameter.
        Constant.flight_depart_param.setFlightListBean(chooseFlight);
        Constant.flight_depart_param.setFightCabinListBean(chooseCabin);
    }

    /**
     * Child-ticket flag from the config response, passed to the domestic passenger picker. It
     * stays false until that response arrives.
     */
    private boolean isCanBookingChildrenTicket;

    /**
     * 显示所有的证件资料
     */
    private void showFlightCertificate() {
        // The dialog is built once with the certificate list of that moment. Picking one sets the
        // first passenger's code type and label.
        if (credentList == null || credentList.isEmpty()) {
            return;
        }
        if (certificateListDialog == null) {
            certificateListDialog = new CertificateListDialog(this);
            certificateListDialog.setCertificates(credentList);
            certificateListDialog.setRequireCardNumber(true);
            certificateListDialog.setOnItemClickListener(new CertificateListDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(CertificateModel certificate) {
                    FlightOrderActivity.this.certificateListDialog.dismiss();
                    String cardNumber = certificate.getCardContent();
                    String certificateName = certificate.getCredentName();
                    flightList.get(0).setCodeType(certificate.getCredentCode());
                    tx_flight_transPapers.setText(certificateName + " " + cardNumber);
                }
            });
        }
        if (!certificateListDialog.isShowing()) {
            certificateListDialog.show();
        }

    }

    /**
     * 显示所有的证件资料
     */
    private void showInterCertificate() {
        // The international counterpart, using certificateInfos. It does nothing until
        // fillCertificateTypeInfo has filled that list.
        if (certificateInfos.isEmpty()) {
            return;
        }
        if (certificateTypeDialog == null) {
            certificateTypeDialog = new CertificateTypeDialog(this);
            certificateTypeDialog.setCertificates(certificateInfos);
            certificateTypeDialog.setRequireCode(true);
            certificateTypeDialog.setItemListener(new CertificateTypeDialog.CertificateSelectListener() {
                @Override
                public void onItemClickListener(CertificateInfo certificate) {
                    FlightOrderActivity.this.certificateTypeDialog.dismiss();
                    String cardNumber = certificate.getCertificateCode();
                    String certificateName = certificate.getCertificateTypeStr();
                    flightList.get(0).setCodeType(certificate.getCertificateType());
                    tx_flight_transPapers.setText(certificateName + " " + cardNumber);
                }
            });
        }
        if (!certificateTypeDialog.isShowing()) {
            certificateTypeDialog.show();
        }

    }

    /**
     * 在页面底部显示弹窗
     */
    private void showPopOnView(PopupWindow popupWindow,View popupView) {
        int[] position = new int[2];
        popupView.getLocationOnScreen(position);
        // Shows the popup at the bottom of the window that holds popupView.
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM,0,0);
    }

    private void initViewModel() {
        // Explain results open the work-coin dialog, and bindUiEvents connects the view model's UI
        // events to this activity.
        mWorkCoinViewModel = ViewModelProviders.of(this).get(WorkCoinViewModel.class);
        mWorkCoinViewModel.getFlightExplainResult().observe(this, workCoinExplainModel -> {
            if (workCoinExplainModel != null) {
                showWorkCoinDialog(workCoinExplainModel);
            }
        });

        UiEventKt.bindUiEvents(this, mWorkCoinViewModel);
    }

    @SuppressLint("DefaultLocale")
    private void showWorkCoinDialog(WorkCoinExplainModel workCoinExplainModel) {
        // Builds one row per leg showing reward × current passenger count, such as 10 coins × 2
        // people. It reads the model the config response stored on the view's tag.
        FlightOrderFillingWorkCoinModel tag = (FlightOrderFillingWorkCoinModel) workCoinsItemView.getTag(R.id.item_obj);
        List<FlightOrderFillingLegWorkCoinModel> workCoinLegs = tag.getWorkCoinLegs();
        // 计算奖工作币
        List<RewardCoinItem> rewardCoinList = new ArrayList<>();
        for (FlightOrderFillingLegWorkCoinModel workCoinLeg : workCoinLegs) {
            int legJourneyType = workCoinLeg.getLegJourneyType();
            String way = "";
            switch (legJourneyType){
                case 1:
                    way = "";
                    break;
                case 2:
                    way = "";
                    break;
                case 3:
                    way = "";
            }
            RewardCoinItem rewardCoinItem = new WorkCoinWayItem(way);
            rewardCoinItem.setRewardCoinStr(String.format("奖工作币：%s个x%d人", workCoinLeg.getReward(),
                    Integer.valueOf(mAdapter.getmList().size())));
            rewardCoinList.add(rewardCoinItem);
        }
        WorkCoinDialog.show(this, rewardCoinList, workCoinExplainModel);
    }

    @SuppressLint("DefaultLocale")
    private void updateWorkCoinItemView() {
        // Does nothing until the config response has stored the model. The total is the sum of
        // per-leg rewards times passengers: legs of 10 and 5 with 2 passengers give 30.
        if (workCoinsItemView.getTag(R.id.item_obj) == null) return;
        FlightOrderFillingWorkCoinModel tag = (FlightOrderFillingWorkCoinModel) workCoinsItemView.getTag(R.id.item_obj);
        if (tag.getIsShowWorkCoinModule()) {
            List<FlightOrderFillingLegWorkCoinModel> workCoinLegs = tag.getWorkCoinLegs();
            List<String> rewards = new ArrayList<>();
            for (FlightOrderFillingLegWorkCoinModel workCoinLeg : workCoinLegs) {
                rewards.add(workCoinLeg.getReward());
            }
            llWorkCoin.setVisibility(View.VISIBLE);
            workCoinsItemView.setVisibility(View.VISIBLE);
            workCoinsItemView.setOnClickListener(view -> {
                mWorkCoinViewModel.loadFlightExplain();
            });
            // 计算奖工作币
            workCoinsItemView.bindReward(false, BigDecimalUtils.multiply2(BigDecimalUtils.sumList("0", rewards),
                    String.valueOf(mAdapter.getmList().size())), 100);
        }
    }

    private void updateBitCustomerPriceViewInfo() {
        // Skips until the config response has stored the big-customer config.
        Object tag = lst_flightPeople.getTag(R.id.bit_customer_price_order_config);
        if (tag == null) {
            return;
        }
        List<FlightTransPeopleBean> passengers = mAdapter.getmList();
        JSONObject config = (JSONObject) tag;
        try {
            setBitCustomerPriceViewInfo(passengers, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Savings = (base ticket − member price) × eligible passengers. Example: ticket 1000, card
     * price 950, enterprise price 970 and 2 eligible give 100 and 60. Missing keys throw to the
     * caller.
     */
    private void setBitCustomerPriceViewInfo(List<FlightTransPeopleBean> passengers, JSONObject config) throws Exception {
        boolean isFuCardBuyer = config.getBoolean("IsFuCardUser");
        String fuCardBuyOfUrl = config.getString("FuCardUrl");
        String ticketDescription = config.getString("");
        double ticketPrice = config.getDouble("TicketPrice");
        double fuCardTicketPrice = config.getDouble("FuCardPrice");
        double enterpriseTicketPrice = config.getDouble("EnterprisePrice");
        boolean isEnterpriseBuyer = config.getBoolean("IsEnterpriseUser");
        int bigCustomerPricePeopleCount = calculateBigCustomerPricePeopleCount(passengers);
        String fuCardSaving = BigDecimalUtils.subtract2(String.valueOf(ticketPrice), String.valueOf(fuCardTicketPrice));
        String fuCardPassengerSaving = BigDecimalUtils.multiply2(String.valueOf(bigCustomerPricePeopleCount), fuCardSaving);
        String enterpriseSaving = BigDecimalUtils.subtract2(String.valueOf(ticketPrice), String.valueOf(enterpriseTicketPrice));
        String enterprisePassengerSaving = BigDecimalUtils.multiply2(String.valueOf(bigCustomerPricePeopleCount), enterpriseSaving);
        List<ItemRecommendModel> items = getOrderRecommendViewInfoList(getPayMoney(), fuCardPassengerSaving,enterprisePassengerSaving, fuCardBuyOfUrl, isFuCardBuyer,isEnterpriseBuyer);
        RecommendModel recommendModel = new RecommendModel(ticketDescription, items);
        orderRecommendView.setRecommendModel(recommendModel);
    }

    private List<ItemRecommendModel> getOrderRecommendViewInfoList(String price, String fuSaving, String enterpriseSaving,
                                                                   String fuCardBuyOfUrl, boolean isFuCardBuyer, boolean isEnterpriseBuyer) {
        // Each option's price is the current payable minus its savings. For example, 2100 − 100
        // gives 2000.
        String fuCardPay = BigDecimalUtils.subtract2(price, fuSaving);
        String enterprisePay = BigDecimalUtils.subtract2(price, enterpriseSaving);
        ItemRecommendModel fuCardItemRecommendModel2;
        ItemRecommendModel companyItemRecommendModel;
        SpannableStringBuilder fuCardSpanStr = new SpanUtils()
                .append("福卡会员支付")
                .setForegroundColor(ContextCompat.getColor(this, R.color.C333333))
                .append(String.format("",
                        NumberUtils.format(fuCardPay),
                        NumberUtils.format(fuSaving)))
                .setForegroundColor(ContextCompat.getColor(this, R.color.CFF6E00))
                .create();
        SpannableStringBuilder enterpriseSpanStr = new SpanUtils()
                .append("")
                .setForegroundColor(ContextCompat.getColor(this, R.color.C333333))
                .append(String.format("",
                        NumberUtils.format(enterprisePay),
                        NumberUtils.format(enterpriseSaving)))
                .setForegroundColor(ContextCompat.getColor(this, R.color.CFF6E00))
                .create();
        List<ItemRecommendModel> modelList = new ArrayList<>();
        fuCardItemRecommendModel2 = new FuCardItemRecommendModel(FUCARD_TYPE,R.drawable.icon_order_fu_card,fuCardSpanStr,isFuCardBuyer?"":"加入福卡会员",isFuCardBuyer,fuCardBuyOfUrl);
        modelList.add(fuCardItemRecommendModel2);
        companyItemRecommendModel = new ItemRecommendModel(JOIN_COMPANY_TYPE,R.drawable.icon_order_company,enterpriseSpanStr,isEnterpriseBuyer?"":"加入企业会员",isEnterpriseBuyer);
        modelList.add(companyItemRecommendModel);
        return modelList;
    }

    /**
     * Flattens the approval chain into recycler rows. itemTypeToPosition maps each row index to a
     * type: 0 applicant, 2 all-pass, 3 one-pass, 4 single, 5 cc, 6 admin. The position maps turn a
     * row index into an index of its typed list. Example: two single approvers then a one-pass
     * group give rows 0:0, 1:4, 2:4, 3:3, with single {1:0, 2:1} and one-pass {3:0}.
     */
    private void showApprovalFlow(NeedApproval data){
        BookingApprovalFlowModel bookingApprovalFlowModel = new BookingApprovalFlowModel();
        Map<Integer,Integer> itemTypeToPosition = new HashMap<>();
        Map<Integer,Integer> singlePositionList = new HashMap<>();
        Map<Integer,Integer> onlyOnePassPositionList = new HashMap<>();
        Map<Integer,Integer> needAllPassPositionList = new HashMap<>();

        List<NeedApproval.BeforeOrderApprovalsBean.ApprovalProcessListBean> processLists = data.getBeforeOrderApprovals().getApprovalProcessList();
        List<BookingApprovalFlowModel.BookingApprovalOnlyOnePassModel> bookingApprovalOnlyOnePassModelList = new ArrayList<>();
        List<BookingApprovalFlowModel.BookingApprovalNeedAllPassModel> bookingApprovalNeedAllPassModelList = new ArrayList<>();
        List<BookingApprovalFlowModel.BookingApprovalSingleApprovorModel> bookingApprovalSingleApprovorModelList = new ArrayList<>();
        List<BookingApprovalFlowModel.BookingApprovalCcModel> bookingApprovalCcModelList = new ArrayList<>();

        BookingApprovalFlowModel.BookingApprovalapplicantModel bookingApprovalapplicantModel = new BookingApprovalFlowModel.BookingApprovalapplicantModel();
        UserInfo userInfo = UserInfo.obtainUserInfo();
        bookingApprovalapplicantModel.setName(userInfo.getUserName());
        bookingApprovalapplicantModel.setHeadUrl(userInfo.getHeadImg());
        bookingApprovalapplicantModel.setLineMiddleControl(1);
        bookingApprovalapplicantModel.setLineBottomControl(1);
        bookingApprovalapplicantModel.setShowStatus(false);
        // 条目类型：0申请人，2全部通过，3一人通过即可，4单人审批，5抄送，6管理员
        itemTypeToPosition.put(itemTypeToPosition.size(),0);

        int singlePos = 0;
        int needAllPassPos = 0;
        int onlyOnePassPos = 0;

        int countProcess = processLists != null? processLists.size() : 0;
        for (int index = 0;index < countProcess;index++){
            NeedApproval.BeforeOrderApprovalsBean.ApprovalProcessListBean processListBean = processLists.get(index);
            // Modes 0 and 1 add one single-approver row per person, mode 2 adds one one-pass row
            // and mode 3 one all-pass row. Empty person lists add nothing.
            if (processListBean.getApprovalMode() == 0 || processListBean.getApprovalMode() == 1){
                if (processListBean.getApprovalPersonList() != null && processListBean.getApprovalPersonList().size() > 0){
                    for (int pI = 0;pI < processListBean.getApprovalPersonList().size();pI ++){
                        itemTypeToPosition.put(itemTypeToPosition.size(),4);
                        singlePositionList.put(itemTypeToPosition.size() - 1,singlePos);
                        BookingApprovalFlowModel.BookingApprovalSingleApprovorModel
                                singleApprovorModel = new BookingApprovalFlowModel.BookingApprovalSingleApprovorModel();
                        singleApprovorModel.setName(processListBean.getApprovalPersonList().get(pI).getApprovalName());
                        singleApprovorModel.setHeadUrl(processListBean.getApprovalPersonList().get(pI).getApprovalImg());
                        singleApprovorModel.setEndPoint(false);
                        bookingApprovalSingleApprovorModelList.add(singleApprovorModel);
                        singlePos++;
                    }
                }
            }else if(processListBean.getApprovalMode() == 2){
                if (processListBean.getApprovalPersonList() != null && processListBean.getApprovalPersonList().size() > 0){
                    itemTypeToPosition.put(itemTypeToPosition.size(),3);
                    onlyOnePassPositionList.put(itemTypeToPosition.size() - 1,onlyOnePassPos);
                    onlyOnePassPos ++;
                    BookingApprovalFlowModel.BookingApprovalOnlyOnePassModel onlyOnePassModel = new BookingApprovalFlowModel.BookingApprovalOnlyOnePassModel();
                    List<BookingApprovalFlowModel.BookingApprovalApproverModel> members = new ArrayList<>();
                    for (int pI = 0;pI < processListBean.getApprovalPersonList().size();pI ++){
                        BookingApprovalFlowModel.BookingApprovalApproverModel approverModel = new BookingApprovalFlowModel.BookingApprovalApproverModel();
                        approverModel.setName(processListBean.getApprovalPersonList().get(pI).getApprovalName());
                        approverModel.setHeadUrl(processListBean.getApprovalPersonList().get(pI).getApprovalImg());
                        members.add(approverModel);
                    }
                    onlyOnePassModel.setEnd(false);
                    onlyOnePassModel.setApprovalApproverOnlyNeedOnePassAllShow(false);
                    onlyOnePassModel.setMembers(members);
                    bookingApprovalOnlyOnePassModelList.add(onlyOnePassModel);
                }
            }else if(processListBean.getApprovalMode() == 3){
                if (processListBean.getApprovalPersonList() != null && processListBean.getApprovalPersonList().size() > 0){
                    itemTypeToPosition.put(itemTypeToPosition.size(),2);
                    needAllPassPositionList.put(itemTypeToPosition.size() - 1,needAllPassPos);
                    needAllPassPos ++;
                    BookingApprovalFlowModel.BookingApprovalNeedAllPassModel needAllPassModel = new BookingApprovalFlowModel.BookingApprovalNeedAllPassModel();
                    List<BookingApprovalFlowModel.BookingApprovalApproverModel> members = new ArrayList<>();
                    for (int pI = 0;pI < processListBean.getApprovalPersonList().size();pI ++){
                        BookingApprovalFlowModel.BookingApprovalApproverModel approverModel = new BookingApprovalFlowModel.BookingApprovalApproverModel();
                        approverModel.setName(processListBean.getApprovalPersonList().get(pI).getApprovalName());
                        approverModel.setHeadUrl(processListBean.getApprovalPersonList().get(pI).getApprovalImg());
                        members.add(approverModel);
                    }
                    needAllPassModel.setApprovalApproverNeedAllPassAllSHow(false);
                    needAllPassModel.setMembers(members);
                    needAllPassModel.setEnd(false);
                    bookingApprovalNeedAllPassModelList.add(needAllPassModel);
                }
            }
        }

        // The manager appears as the admin row only when there are no process steps.
        if (countProcess == 0){
            if(data.getBeforeOrderApprovals().getManagers() != null){
                data.getBeforeOrderApprovals().getManagers();
                BookingApprovalFlowModel.BookingApprovalApproverModel bookingApprovalApproverModel = new BookingApprovalFlowModel.BookingApprovalApproverModel();
                bookingApprovalApproverModel.setName(data.getBeforeOrderApprovals().getManagers().getApprovalName());
                bookingApprovalApproverModel.setHeadUrl(data.getBeforeOrderApprovals().getManagers().getApprovalImg());
                itemTypeToPosition.put(itemTypeToPosition.size(),6);
                bookingApprovalFlowModel.setAdminModel(bookingApprovalApproverModel);
            }
        }

        // The last row before any cc row is marked as the end of the chain. Applicant and admin
        // rows need no marking.
        switch (itemTypeToPosition.get(itemTypeToPosition.size() - 1)){
            case 1:

                break;
            case 3:
                BookingApprovalFlowModel.BookingApprovalOnlyOnePassModel onlyOnePassModel = bookingApprovalOnlyOnePassModelList.get(bookingApprovalOnlyOnePassModelList.size() - 1);
                onlyOnePassModel.setEnd(true);
                break;
            case 2:
                BookingApprovalFlowModel.BookingApprovalNeedAllPassModel needAllPassModel = bookingApprovalNeedAllPassModelList.get(bookingApprovalNeedAllPassModelList.size() - 1);
                needAllPassModel.setEnd(true);
                break;
            case 4:
                BookingApprovalFlowModel.BookingApprovalSingleApprovorModel singleApprovorModel = bookingApprovalSingleApprovorModelList.get(bookingApprovalSingleApprovorModelList.size() - 1);
                singleApprovorModel.setEndPoint(true);
                break;
        }

        // Cc persons form one trailing row, added after the end marking.
        if (data.getBeforeOrderApprovals().getCclists()!=null && data.getBeforeOrderApprovals().getCclists().getCcPersons() != null &&
        data.getBeforeOrderApprovals().getCclists().getCcPersons().size() > 0)
        {
            for (int i = 0;i < data.getBeforeOrderApprovals().getCclists().getCcPersons().size();i ++){
                BookingApprovalFlowModel.BookingApprovalCcModel model = new BookingApprovalFlowModel.BookingApprovalCcModel();
                model.setName(data.getBeforeOrderApprovals().getCclists().getCcPersons().get(i).getApprovalName());
                model.setHeadUrl(data.getBeforeOrderApprovals().getCclists().getCcPersons().get(i).getApprovalImg());
                bookingApprovalCcModelList.add(model);
            }
            bookingApprovalFlowModel.setCcTitle(data.getBeforeOrderApprovals().getCclists().getApprovalModeShow());
            bookingApprovalFlowModel.setBookingApprovalCcModelsAllShow(false);
            itemTypeToPosition.put(itemTypeToPosition.size(),5);
        }

        bookingApprovalFlowModel.setApprovalapplicantModel(bookingApprovalapplicantModel);
        bookingApprovalFlowModel.setBookingApprovalOnlyOnePassModels(bookingApprovalOnlyOnePassModelList);
        bookingApprovalFlowModel.setBookingApprovalNeedAllPassModels(bookingApprovalNeedAllPassModelList);
        bookingApprovalFlowModel.setSingleApprovorModel(bookingApprovalSingleApprovorModelList);
        bookingApprovalFlowModel.setBookingApprovalCcModels(bookingApprovalCcModelList);



        recyclerApprovalFlow.setLayoutManager(new LinearLayoutManager(this));
        recyclerApprovalFlow.setNestedScrollingEnabled(false);
        recyclerApprovalFlow.setAdapter(new BookingApprovalFlowAdapter(bookingApprovalFlowModel,this,itemTypeToPosition,singlePositionList,needAllPassPositionList,onlyOnePassPositionList));
    }

    /**
     * Booking-approval success opens the result screen with the order bean and closes this page.
     */
    private void trunToOrderApproverDetail(FlightOrderBean data){
        Intent btnIntent = new Intent(mActivity
                , PaySucActivity.class);
        btnIntent.putExtra("type",0);
        btnIntent.putExtra("bookingApproval",true);
        btnIntent.putExtra("orderbean",data);
        startActivity(btnIntent);
        finish();
    }

    /**
     * Approval success without an order bean; it also closes this page.
     */
    private void trunToApproverDetail(){
        Intent i = new Intent(mActivity
                , PaySucActivity.class);
        i.putExtra("type", 0);
        i.putExtra("approver",true);
        i.putExtra("APPROVER_TYPE",0);
        startActivity(i);
        finish();
    }
}
