/*
 * Lets the user pick a reason for breaking a travel policy when booking a flight, train or hotel.
 * The reasons are fetched from the server; one of them may ask for free text, and the user may
 * also choose approvers. The chosen reason is then returned to the caller, stored in the shared
 * depart or return flight parameters before the app moves on to order filling or the return-flight
 * list, or used to submit the flight order directly. In onCreate, initDate must run before
 * queryOutLine, because initDate sets the query type that queryOutLine sends. The reply arrives
 * later in onSuccessForJsonObject, which fills outLineList and the list adapter. selPosition holds
 * the single chosen row, and both confirm buttons read it.
 */
package com.jaldavan.activities.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.activities.fly.FlightListActivity;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.ticketdialog.TicketDialogs;
import com.jaldavan.entity.Approver;
import com.jaldavan.entity.FlightCabinListBean;
import com.jaldavan.entity.FlightListBean;
import com.jaldavan.entity.HotelDetailInfo;
import com.jaldavan.entity.HotelRatePlan;
import com.jaldavan.entity.OutLineBean;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.flight.pop.FlightExplainPopup;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.flight.ApplyPersonPanel;
import com.jaldavan.utils.flight.ContentStyle;
import com.jaldavan.utils.flight.StyleSheet;
import com.jaldavan.utils.FlightItemBinder;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.OrderJsonUtils;
import com.jaldavan.utils.Logger;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.widget.HintDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.FJLogUtil;

import datetime.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 超出权限,原因类型以及项目类型
 */
public class OutLineActivity extends BasicActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    // 超出权限类型
    public static int MIN_PRICE = 1;// 最低价信息
    /**
     * These codes are compared with the "type" intent extra to decide which panels show, which
     * server query runs and which confirm button and path is used.
     */
    public static int SELECT_NOLY_PRICE = 2;// 选择最低价信息
    public static int NO_MIN_PRICE = 3;// 无最低价信息
    public static int TRAIN_PRICE = 4;// 列车最低价信息
    public static int FLY_COMMIT = 5;// 提交订单的类型
    public static int TRAIN_COMMIT = 6;// 提交订单的类型
    public static int ONLY_REASON = 7;// 理由选择
    public static int HOTEL_OUTLINE = 9;

    /**
     * Intent extra key. When true, onCreate hides the approver panel and leaves outLineUtil null,
     * so no approvers are required or sent.
     */
    public static String IS_BOOK_APPROVAL = "IS_BOOK_APPROVAL";

    @ViewInject(R.id.button_commit)
    private TextView button_commit;
    @ViewInject(R.id.tx_sure)
    private TextView tx_sure;
    @ViewInject(R.id.edit_reason)
    private EditText edit_reason;
    private TextView tx_outline_reason;

    @ViewInject(R.id.layout_hasflight)
    private LinearLayout layout_hasflight; // 有最低价的航班
    @ViewInject(R.id.layout_outline_fly_info)
    private LinearLayout layout_outline_fly_info; // 航班
    @ViewInject(R.id.view_hotel_info)
    private View view_hotel_info;
    @ViewInject(R.id.layout_outline_hotel_info)
    private LinearLayout layout_outline_hotel_info; // 酒店详情
    @ViewInject(R.id.lst_outLine)
    private ListView lst_outLine;
    @ViewInject(R.id.view_outline_person)
    private View view_outline_person;

    /**
     * Row most recently tapped in onItemClick. Its isSpeicial flag decides whether the free-text
     * box shows.
     */
    private OutLineBean outLineBean; // 每一个超出权限对应的范围
    @ViewInject(R.id.tx_has_tax)
    private TextView tx_has_tax; // 超出的税费
    @ViewInject(R.id.flight_type_info)
    private TextView flight_type_info; // 最低价信息
    /**
     * Raw list of Integer row indexes. onItemClick clears it before adding, so it holds at most
     * one index. An empty list means nothing is chosen yet, and both confirm buttons then refuse
     * to continue.
     */
    public ArrayList selPosition; // 选中的位置
    /**
     * Sent as "type" in queryOutLine. initDate sets it to 1 for flights, or to 2 for the two train
     * codes.
     */
    private int queryOutLineType = 1; // 查询超出权限的类型
    private List<OutLineBean> outLineList = new ArrayList<OutLineBean>();
    /**
     * The same object as getIntent(). Extras put on it and the class set on it by the commit
     * button forward every incoming extra to the next screen.
     */
    Intent intent;
    private Intent in;
    private int out_line_type = 1;
    private ArrayList<OutLineBean> chooseList = new ArrayList<OutLineBean>();
    /**
     * Text of the chosen reason: the typed text for a special row, otherwise the row's getReason
     * value.
     */
    String reason = "";
    /**
     * Screen mode taken from the "type" extra. It is -1 when the extra is missing, which matches
     * none of the codes, so the default flight layout is used.
     */
    private int type = -1;
    /**
     * Approver picker. It is null whenever the panel is hidden, so every use is guarded by a null
     * check.
     */
    ApplyPersonPanel outLineUtil;
    /**
     * Optional styled tip passed as the "contentStyle" extra. The tip text views show only when it
     * has content and at least one format entry.
     */
    private ContentStyle contentStyle;

    @ViewInject(R.id.tv_add_tip)
    private TextView tv_add_tip;
    @ViewInject(R.id.tv_add_tip1)
    private TextView tv_add_tip1;

    /**
     * Colours each StyleSheet range of the content. Each range starts at getStart and runs for
     * getLength characters. For example, content "abcdef" with start "2" and length "3" colours
     * "cde". A colour or number that cannot be parsed, or a range past the end of the text,
     * throws; the caller in initDate catches this and hides the tips.
     */
    private SpannableString getSpannableString(ContentStyle style) {
        SpannableString msp = new SpannableString(style.getContent());
        for (int i = 0; i < style.getContentFormat().size(); i++) {
            msp.setSpan(
                    new ForegroundColorSpan(Color.parseColor(((StyleSheet) style
                            .getContentFormat().get(i)).getColor())),
                    Integer.parseInt(((StyleSheet) style.getContentFormat().get(i)).getStart()),
                    Integer.parseInt(((StyleSheet) style.getContentFormat().get(i)).getStart())
                            + Integer.parseInt(((StyleSheet) style.getContentFormat().get(i))
                                    .getLength()),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return msp;
    }

    /**
     * Reads the mode, tip style and violation data from the intent. It then resets panel
     * visibility, chooses the query type and, in ONLY_REASON mode, wires tx_sure as the confirm
     * button. queryOutLine depends on the queryOutLineType set here, so this method must run
     * first.
     */
    private void initDate() {
        // 初始化参数
        in = getIntent(); // 获取到传递数据的Intent
        // 审核人员
        approver = new Approver();

        tx_has_tax.setText("");
        flight_type_info.setText("");
        // 获取出超出的类型
        out_line_type = in.getIntExtra("outLine_type", 1);
        // Read again from getIntent(), which is the same Intent as in. The value is then compared
        // with the static type codes below.
        type = getIntent().getIntExtra("type", -1);
        contentStyle = (ContentStyle) getIntent().getSerializableExtra(
                "contentStyle");
        final String misdeeds = getIntent().getStringExtra("misdeeds");
        final String add_name = getIntent().getStringExtra("add_name");
        final String add_link = getIntent().getStringExtra("add_link");
        try {
            // Any of these four conditions means there is nothing to style, so both tip lines are
            // hidden instead of showing empty or unformatted text.
            if (contentStyle == null || contentStyle.getContentFormat() == null
                    || contentStyle.getContentFormat().size() == 0
                    || "".equals(contentStyle.getContent())) {
                tv_add_tip.setVisibility(View.GONE);
                tv_add_tip1.setVisibility(View.GONE);

            } else {
                tv_add_tip.setText(getSpannableString(contentStyle));
                tv_add_tip.setVisibility(View.VISIBLE);
                tv_add_tip1.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            // A parse or span failure in getSpannableString lands here. The tips are hidden rather
            // than letting onCreate crash.
            tv_add_tip.setVisibility(View.GONE);
            tv_add_tip1.setVisibility(View.GONE);

        }

        // The popup uses the add_link and add_name extras captured above and drops below ll_top.
        // It is wired even when the tip is hidden, but a hidden view receives no taps.
        tv_add_tip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new FlightExplainPopup(OutLineActivity.this, add_link, add_name)
                        .showAsDropDown(ll_top, 0, 0);

            }
        });
        // The misdeeds extra is kept on the approver that the ONLY_REASON path returns and that
        // the other paths forward as the "approver" extra.
        approver.setMisdeedsTypes(misdeeds);
        layout_hasflight.setVisibility(View.GONE);
        layout_outline_fly_info.setVisibility(View.VISIBLE);
        view_hotel_info.setVisibility(View.GONE);
        layout_outline_hotel_info.setVisibility(View.GONE);
        // 机票
        queryOutLineType = 1;
        // Each mode starts from the defaults set just above. NO_MIN_PRICE hides the lowest-price
        // block, MIN_PRICE shows it, and the two train modes hide the flight block and query train
        // reasons.
        if (type == NO_MIN_PRICE) {
            layout_hasflight.setVisibility(View.GONE);
        } else if (type == MIN_PRICE) {
            layout_hasflight.setVisibility(View.VISIBLE);
        } else if (type == TRAIN_PRICE || type == TRAIN_COMMIT) {
            // 查询列车
            layout_outline_fly_info.setVisibility(View.GONE);
            // Changing queryOutLineType here makes queryOutLine ask for train reasons instead of
            // flight reasons.
            queryOutLineType = 2;
            button_commit.setText("继续预订该车次");
        } else if (type == ONLY_REASON) {
            // ONLY_REASON hides the flight, lowest-price and approver panels, swaps button_commit
            // for tx_sure and returns the result to the caller instead of starting a new screen.
            layout_outline_fly_info.setVisibility(View.GONE);
            layout_hasflight.setVisibility(View.GONE);
            button_commit.setVisibility(View.GONE);
            view_outline_person.setVisibility(View.GONE);
            tx_sure.setVisibility(View.VISIBLE);
            // Validates the choice as the commit button does, but ends with setResult(RESULT_OK)
            // carrying the approver and then finish, so the caller receives the reason code and
            // text in onActivityResult.
            tx_sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (selPosition.size() > 0) {
                        approver.setViolationReason(outLineList.get(
                                (Integer) selPosition.get(0)).getReCode());

                        // A special row takes the typed text, and blank or whitespace-only input
                        // stops with an error dialog. A normal row uses its own reason text as the
                        // custom reason.
                        if (outLineList.get((Integer) selPosition.get(0)).isSpeicial()) {
                            reason = edit_reason.getText().toString();
                            if (StringUtils.isEmpty(reason.trim())) {
                                DialogUtils.showErrorMessage(OutLineActivity.this,
                                        "自定义原因不能为空");
                                return;
                            }
                            approver.setCustomViolationReason(reason);
                        } else {
                            reason = outLineList.get((Integer) selPosition.get(0))
                                    .getReason();
                            approver.setCustomViolationReason(outLineList.get(
                                    (Integer) selPosition.get(0)).getReason());
                        }

                        // The reason code and text are carried only on the approver object, which
                        // is the single extra in the result.
                        Intent i = new Intent();
                        i.putExtra("approver", approver);
                        setResult(RESULT_OK, i);
                        finish();
                    } else {
                        DialogUtils.showErrorMessage(OutLineActivity.this, "请选择原因");
                    }
                }
            });
        }
        // The free-text box starts hidden. onItemClick shows it, cleared, only when a special row
        // is tapped.
        edit_reason.setVisibility(View.GONE);
        lst_outLine.setOnItemClickListener(this);
    }

    /** 初始化界面 */
    private void initWeight() {
        tx_outline_reason = (TextView) findViewById(R.id.tx_outline_reason);

        // In these two modes the flight summary is bound into the whole window from the shared
        // return or depart flight parameters. The "return" extra picks which one.
        if (type == NO_MIN_PRICE || type == FLY_COMMIT) {
            // The "return" extra marks that the return leg is being booked, so the return-flight
            // parameters are shown instead of the depart ones.
            if (getIntent().getBooleanExtra("return", false)) {
                flightMessage = Constant.flight_return_param.getFlightListBean();
                flightCabinListBean = Constant.flight_return_param
                        .getFightCabinListBean();
            } else {
                flightMessage = Constant.flight_depart_param.getFlightListBean();
                flightCabinListBean = Constant.flight_depart_param
                        .getFightCabinListBean();
            }
            new FlightItemBinder().bindView(getWindow().getDecorView(),
                    flightMessage, flightCabinListBean);
        }
        // tx_outline_reason酒店,机票
        if (getIntent().hasExtra("hotelTag")) {
            // The prompt names the violated limit. A hotel tag wins over a flight tag, which wins
            // over a train tag, and the plain prompt is used when none is present.
            tx_outline_reason.setText("您选择的酒店违反了" + getIntent().getStringExtra(
                    "hotelTag") + "限制,请选择原因");
        } else if (getIntent().hasExtra("tag")) {
            tx_outline_reason.setText("您选择的航班违反了" + getIntent().getStringExtra(
                    "tag") + "限制,请选择原因");
        } else if (getIntent().hasExtra("traintag")) {
            tx_outline_reason.setText("您选择的车次违反了" + getIntent().getStringExtra(
                    "traintag") + "限制,请选择原因");
        } else {
            tx_outline_reason.setText("请选择原因");
        }
    }

    /** 查询超出权限的原因以及类型 */
    private void queryOutLine() {
        // Shows a progress dialog, then posts the user, token, company, app version and reason
        // type to the "flight_out_line" address.
        proDialog = DialogUtils.createProgressDialog(mActivity, "正在加载违规原因...");
        proDialog.show();
        // 网络请求
        Map<String, Object> nowDataMap = new HashMap<String, Object>(16);
        nowDataMap.put("UserID", Constant.userID);
        nowDataMap.put("UserToken", Constant.userToken);
        nowDataMap.put("type", queryOutLineType);
        nowDataMap.put("CompanyGuid", Constant.companyGuid);
        // 请求版本号
        nowDataMap.put("AppVersion", Constant.APICODE);
        String url = GetLoadUrl.getUrl("flight_out_line");
        // The reply arrives in onSuccessForJsonObject, onFailForJson or onFailForString. Each of
        // these dismisses proDialog, so the dialog must exist before the request is sent.
        sendVolleyJsonObjectHttpRequest(url, nowDataMap);
    }

    private Approver approver;

    /** 底部TextView监听器 */
    @OnClick({ R.id.tx_exit, R.id.img_back })
    @Override
    public void onClick(View v) {
        // Both the cancel text and the back arrow just close the screen, without setting a result
        // or changing any shared parameters.
        switch (v.getId()) {
        case R.id.tx_exit:// 取消
        case R.id.img_back:
            finish();
            break;

        default:
            break;
        }
    }

    /** 获取返回值 **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the approver chooser result. Only an OK result carrying a "person" extra changes
        // the list, and any other result just falls through to super.
        if (data != null && requestCode == ApplyPersonPanel.REQUEST_CHOOSE_PERSON) {
            if (resultCode == RESULT_OK) {
                if (data.hasExtra("person")) {
                    PersonModal person = (PersonModal) data
                            .getSerializableExtra("person");
                    FJLogUtil.error(person.getPK_Guid());
                    FJLogUtil.error(person.getUserName());
                    // The "click" extra names the slot being replaced. A missing value (-1) or an
                    // out-of-range value means a new approver is appended instead. For example,
                    // with two approvers, click 1 replaces the second and click 5 adds a third.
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
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After view injection, the order of the calls matters. selPosition must exist before any
        // click handler reads it, and initDate must set approver and queryOutLineType before
        // queryOutLine and the commit listener use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_line);
        ViewUtils.inject(this);
        selPosition = new ArrayList(); // 初始化
        intent = getIntent();
        mActivity = this;
        initDate();
        queryOutLine();
        initWeight();
        lowPrice.setVisibility(View.GONE);

        // The approver panel is skipped for booking approval, training bookings, ONLY_REASON mode
        // or while Constant.has_return is set. In all other cases a panel with an empty approver
        // list is created.
        if (getIntent().getBooleanExtra(IS_BOOK_APPROVAL, false)|| getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false)
                ||ONLY_REASON==getIntent().getIntExtra("type", -1)||Constant.has_return) {
            view_outline_person.setVisibility(View.GONE);
            outLineUtil = null;
        } else {
            outLineUtil = new ApplyPersonPanel(this, new ArrayList<>(), view_outline_person);
        }
        // 提交订单/继续预订车票
        button_commit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                
               
                // The commit handler first requires a chosen row. The reason code and text from
                // that row are then written to the approver and forwarded on the intent.
                if (selPosition.size() > 0) {
                    approver.setViolationReason(outLineList.get(
                            (Integer) selPosition.get(0)).getReCode());

                    // For a special row, the typed text is put on the intent and the approver
                    // before the blank check. If the blank check fails, the screen stays open and
                    // those values are overwritten on the next attempt.
                    if (outLineList.get((Integer) selPosition.get(0)).isSpeicial()) {
                        reason = edit_reason.getText().toString();
                        intent.putExtra("reason", reason);
                        approver.setCustomViolationReasonAdd(reason);
                        if (StringUtils.isEmpty(reason.trim())) {
                            DialogUtils.showErrorMessage(OutLineActivity.this, "自定义原因不能为空");
                            return;
                        }
                    } else {
                        reason = outLineList.get((Integer) selPosition.get(0)).getReason();
                        intent.putExtra("reason", reason);
                    }
                    // When the approver panel is shown, at least one approver is required, and no
                    // two may share a PK_Guid.
                    if (outLineUtil != null) {
                        if (outLineUtil.getPersons().isEmpty()) {
                            HttpErrorHandler.showToast(OutLineActivity.this, "请选择审批人");
                            return;
                        }
                        // Collects GUIDs as it goes. For example, approvers with GUIDs A, B and A
                        // stop at the third one with the duplicate error.
                        List<String> list = new ArrayList<String>();
                        for (PersonModal person : outLineUtil.getPersons()) {
                            if (list.contains(person.getPK_Guid())) {
                                DialogUtils.showErrorMessage(OutLineActivity.this,
                                        "不能选择重复审批人");
                                return;
                            }
                            list.add(person.getPK_Guid());
                        }
                    }

                    // Only FLY_COMMIT submits the order from this screen. Every other mode stores
                    // the reason and moves on to another screen.
                    if (type == FLY_COMMIT) {
                        // 提交订单
                        commit(type);
                    } else {
                        // The "OnBusinessRole" flag is copied onto the forwarded intent only when
                        // the caller supplied it.
                        if (getIntent().hasExtra("OnBusinessRole")){
                            intent.putExtra("OnBusinessRole",getIntent().getBooleanExtra("OnBusinessRole",false));
                        }
                        // The reason is also stored on the shared return or depart flight
                        // parameters, which are created if missing. The "return" extra picks which
                        // leg receives it.
                        if (getIntent().getBooleanExtra("return", false)) {
                            if (Constant.flight_return_param.getApprover()==null){
                                Constant.flight_return_param.setApprover(new Approver());
                            }
                            // Return leg: for a special row, the typed text goes into the "add"
                            // custom reason; otherwise the row's text goes into the custom reason.
                            // The reason code is set in both cases.
                            if (outLineList.get((Integer) selPosition.get(0)).isSpeicial()) {
                                reason = edit_reason.getText().toString();
                                Constant.flight_return_param.getApprover()
                                .setCustomViolationReasonAdd(reason);
                        Constant.flight_return_param.getApprover()
                                .setViolationReason(outLineList.get((Integer) selPosition.get(0)).getReCode());
                            } else {
                                reason = outLineList.get((Integer) selPosition.get(0)).getReason();
                                Constant.flight_return_param.getApprover()
                                        .setCustomViolationReason(reason);
                                Constant.flight_return_param.getApprover()
                                        .setViolationReason(outLineList.get((Integer) selPosition.get(0)).getReCode());
                            }
                          
                            Constant.flight_return_param.getApprover()
                                    .setMisdeedsTypesText(getIntent().getStringExtra("tag"));
                            Constant.flight_return_param.getApprover()
                                    .setMisdeedsTypes(getIntent().getStringExtra("misdeeds"));

                        } else {
                            if (Constant.flight_depart_param.getApprover()==null){
                                Constant.flight_depart_param.setApprover(new Approver());
                            }
                            // Depart leg: for a special row, the row's own text is stored as the
                            // custom reason and the typed text as the "add" reason.
                            if (outLineList.get((Integer) selPosition.get(0)).isSpeicial()) {
                                reason = edit_reason.getText().toString();
                                Constant.flight_depart_param.getApprover()
                                        .setCustomViolationReason(outLineList.get(
                                                (Integer) selPosition.get(0)).getReason());
                                Constant.flight_depart_param.getApprover()
                                .setCustomViolationReasonAdd(reason);
                            } else {
                                reason = outLineList.get((Integer) selPosition.get(0)).getReason();
                                Constant.flight_depart_param.getApprover()
                                        .setCustomViolationReason(reason);
                                // The "add" reason is set to empty for a normal row, so typed text
                                // from an earlier special choice does not stay on the shared
                                // depart parameters.
                                Constant.flight_depart_param.getApprover()
                                .setCustomViolationReasonAdd("");
                            }
                          
                            Constant.flight_depart_param.getApprover()
                                    .setViolationReason(outLineList.get((Integer) selPosition.get(0)).getReCode());
                            Constant.flight_depart_param.getApprover()
                                    .setMisdeedsTypesText(getIntent().getStringExtra("tag"));
                            Constant.flight_depart_param.getApprover()
                                    .setMisdeedsTypes(getIntent().getStringExtra("misdeeds"));
                        }
                        
        
                        // Training bookings, the return leg and one-way trips all continue to
                        // FlightOrderActivity with the approver, the reason code and, when
                        // present, the approver list.
                        if (getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false)) {
                            intent.setClass(OutLineActivity.this, FlightOrderActivity.class);
                            intent.putExtra("approver", approver);
                            intent.putExtra("reasonCode", outLineList.get((Integer) selPosition.get(0)).getReCode());
                            if (outLineUtil != null) {
                                intent.putExtra("approverNames", (Serializable)outLineUtil.getPersons());
                            }
                            startActivity(intent);
                        } else if (getIntent().getBooleanExtra("return", false)) {
                            intent.putExtra("approver", approver);
                            intent.putExtra("reasonCode", outLineList.get((Integer) selPosition.get(0)).getReCode());
                            if (outLineUtil != null) {
                                intent.putExtra("approverNames", (Serializable)outLineUtil.getPersons());
                            }
                            intent.setClass(OutLineActivity.this,
                                            FlightOrderActivity.class);
                            startActivity(intent);
                        } else if (!Constant.has_return) {
                            // A one-way trip (Constant.has_return is false) goes straight to order
                            // filling. A round-trip depart leg falls to the last branch.
                            intent.setClass(OutLineActivity.this, FlightOrderActivity.class);
                            intent.putExtra("approver", approver);
                            intent.putExtra("reasonCode", outLineList.get((Integer) selPosition.get(0)).getReCode());
                            if (outLineUtil != null) {
                                intent.putExtra("approverNames", (Serializable)outLineUtil.getPersons());
                            }
                            intent.setClass(OutLineActivity.this,
                                    FlightOrderActivity.class);
                            startActivity(intent);
                        } else {
                            // Round-trip depart leg: the same incoming intent is reused with
                            // "return" set to true to open the flight list for choosing the return
                            // flight.
                            Intent intent = getIntent();
                            intent.setClass(OutLineActivity.this,
                                    FlightListActivity.class);
                            intent.putExtra("return", true);
                            startActivity(intent);
                        }
                        // Every non-FLY_COMMIT path closes this screen after starting the next
                        // one, so going back skips the reason page.
                        finish();
                    }
                } else {
                    // Reached when no row has been chosen yet.
                    Toast
                            .makeText(OutLineActivity.this, "请最少选择或者填写一个违规原因",
                                    Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onFailForJson(String result, String errorCode) {
        super.onFailForJson(result, errorCode);
        // Closes the loading dialog opened in queryOutLine. The reason list stays empty.
        proDialog.dismiss();
    }

    /** 错误信息 */
    @Override
    public void onFailForString(NetWorkError error) {
        super.onFailForString(error);
        proDialog.dismiss();
    }

    /** 超出权限适配器 */
    public class OutLineAdapter extends BaseAdapter {
        /**
         * The row currently being bound. It belongs to the adapter and is separate from the
         * activity's flight field of the same name.
         */
        private OutLineBean flightMessage;
        private Context mCtx;
        private List<OutLineBean> mList;

        public OutLineAdapter(Context ctx, List<OutLineBean> list) {
            this.mCtx = ctx;
            this.mList = list;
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

        /** 适配器简单适配器 */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and its ViewHolder when one is available; otherwise it
            // inflates item_out_line and caches the two views in the row's tag. Each row shows its
            // reason text.
            View view;
            ViewHolder viewHolder;
            if (convertView == null) {
                view = LayoutInflater.from(mCtx).inflate(
                        R.layout.item_out_line, null);
                viewHolder = new ViewHolder();
                viewHolder.tx_outLine = (TextView) view
                        .findViewById(R.id.tx_outLine);
                viewHolder.img_check = (ImageView) view
                        .findViewById(R.id.img_check);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            flightMessage = mList.get(position);
            try {
                viewHolder.tx_outLine.setText(flightMessage.getReason());

                // position is boxed to Integer for contains, which matches the Integers added in
                // onItemClick. The selected row gets the checked icon and blue text.
                if (selPosition.contains(position)) {
                    viewHolder.img_check.setImageResource(R.drawable.pitchon_icon);
                    viewHolder.tx_outLine.setTextColor(view.getResources()
                            .getColor(R.color.tx_blue));
                } else {
                    viewHolder.img_check.setImageResource(R.drawable.pitchup_icon);
                    viewHolder.tx_outLine.setTextColor(view.getResources()
                            .getColor(R.color.tx_black));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        public List<OutLineBean> getmList() {
            return mList;
        }

        public void setmList(List<OutLineBean> mList) {
            this.mList = mList;
        }

        private class ViewHolder {
            TextView tx_outLine;
            ImageView img_check;
        }

    }

    /** JsonObject请求成功返回结果 */
    @Override
    public void onSuccessForJsonObject(String result) {
        super.onSuccessForJsonObject(result);
        Logger.logInfo("超出权限选项" + result.toString());
        proDialog.dismiss();
        try {
            // Replaces the reason list with the parsed JSON array, for example a two-element array
            // gives two rows. If parsing throws, outLineList stays cleared and no new adapter is
            // set.
            outLineList.clear();
            Gson gson = new Gson();
            outLineList = gson.fromJson(result,
                    new TypeToken<List<OutLineBean>>() {
                    }.getType());
            // A new adapter is bound to the new list because the old adapter still points at the
            // previous list object.
            mAdapter = new OutLineAdapter(this, outLineList);
            lst_outLine.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace(); // 获取数据异常
        }
    }

    private OutLineAdapter mAdapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        try {
            // Clearing before adding keeps the choice to a single row, so index 0 of selPosition
            // is always the current choice.
            selPosition.clear();
            outLineBean = outLineList.get(position);
            selPosition.add(position);
            // A special row shows the free-text box emptied, so text typed earlier is discarded. A
            // normal row hides the box.
            if (outLineBean.isSpeicial()) {
                edit_reason.setText("");
                edit_reason.setVisibility(View.VISIBLE);
            } else {
                edit_reason.setVisibility(View.GONE);
            }
            // Rebinding a fresh adapter redraws every row, so the check icons follow the new
            // selPosition.
            mAdapter = new OutLineAdapter(this, outLineList);
            lst_outLine.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FlightListBean flightMessage;
    private FlightCabinListBean flightCabinListBean;
    @ViewInject(R.id.ll_top)
    private LinearLayout ll_top;
    @ViewInject(R.id.low_price)
    LinearLayout lowPrice;

    /**
     * Fills the hotel summary from the "room" and "hotel" extras. Dates are turned from yyyy-MM-dd
     * into month-day form, and the night count comes from DateUtils.daysBetween. A null hotel or
     * room makes the later setText calls throw.
     */
    public void initHolteInfo() {
        HotelRatePlan room = (HotelRatePlan) getIntent().getSerializableExtra(
                "room");
        HotelDetailInfo hotel = (HotelDetailInfo) getIntent()
                .getSerializableExtra("hotel");
        String startTime = null, endTime = null;
        int day = 0;
        // If date parsing fails, startTime and endTime stay null and day stays 0, so the line
        // reads "null-null" followed by the zero-night count.
        try {
            startTime = DateUtils.reformatDate("MM月dd日",
                    hotel.getCheckInTime(), "yyyy-MM-dd");
            endTime = DateUtils.reformatDate("MM月dd日",
                    hotel.getCheckOutTime(), "yyyy-MM-dd");
            day = DateUtils.daysBetween(hotel.getCheckInTime(),
                    hotel.getCheckOutTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView dateMsg = ((TextView) view_hotel_info
                .findViewById(R.id.tx_hotel_inDateMsg));
        // For example, a night count of 3 from daysBetween ends the line with "共3晚".
        dateMsg.setText(startTime + "-" + endTime + "   " + "共" + day + "晚");

        ((TextView) view_hotel_info.findViewById(R.id.tx_hotel_title))
                .setText(hotel.getHotelName());
        ((TextView) view_hotel_info.findViewById(R.id.tx_hotel_price))
                .setText("\u00a5" + room.getPrice());

        ((TextView) view_hotel_info.findViewById(R.id.tx_hotel_room_info))
                .setText(room.getPriceName() + " " + room.getBreakfast());
    }

    /** 提交订单 */
    public void commit(int type) {

        // Adds the approver list JSON and the over-limit flag to the shared static
        // FlightOrderActivity.CommitMap, which already holds the order fields. It then sends that
        // map encrypted to the "flight_submit_order" address. An empty approver list is used when
        // the panel is hidden.
        FlightOrderActivity.CommitMap.put("FlightApprovers", OrderJsonUtils.buildApproverListJson(approver,
                outLineUtil != null ? outLineUtil.getPersons() : new ArrayList<PersonModal>()));
        // The screen mode is sent as "IsOverBook". Only FLY_COMMIT is passed in here.
        FlightOrderActivity.CommitMap.put("IsOverBook", type);
        HttpRequestUtils.requestEncrypted(
                GetLoadUrl.getUrl("flight_submit_order"),
                FlightOrderActivity.CommitMap, new HttpRequestUtils.RequestCallback() {
                    
                    // On success, MainTabFrame is opened with FLAG_ACTIVITY_CLEAR_TOP, which drops
                    // the booking screens above it in the back stack, and this screen closes.
                    @Override
                    public void onSuccess(String body, int id) {
                        try {
                            Intent intent = new Intent(OutLineActivity.this, MainTabFrame.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            Toast.makeText(OutLineActivity.this, "订单已提交审核",
                                    Toast.LENGTH_LONG).show();
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }   
                    }
                    
                    @Override
                    public void onFailVolleyError(String errorMessage) {
                        Toast.makeText(OutLineActivity.this, errorMessage, Toast.LENGTH_SHORT).show();   
                    }
                    
                    @Override
                    public void onFail(final String errorCode, String body, String msg) {
                        // Error code "3" opens a hint dialog whose OK button resubmits the same
                        // map. "FL103" and "FL017" open their dedicated ticket dialogs, and any
                        // other code shows the server message.
                        if ("3".equals(errorCode)) {
                            HintDialog hintDialog = new HintDialog(OutLineActivity.this, new HintDialog.InClickListener() {
                                @Override
                                public void okOnClickListener(EditText inputEditText) {
                                    // Resubmits using the activity's type field rather than the
                                    // parameter. The two are equal because only the FLY_COMMIT
                                    // path calls commit.
                                    commit(OutLineActivity.this.type);
                                }
                                
                                @Override
                                public void cancelOnClickListener() {
                                    
                                }
                            });
                            hintDialog.setMsg(msg);
                            hintDialog.show();
                        } else if ("FL103".equals(errorCode)) {
                            TicketDialogs.showResultDialog(OutLineActivity.this, msg, !Constant.has_return);
                        } else if ("FL017".equals(errorCode)) {
                            TicketDialogs.showRequeryDialog(OutLineActivity.this, msg);
                        } else {
                            DialogUtils.showErrorMessage(OutLineActivity.this, msg);
                        }  
                    }
                });
    }

}
