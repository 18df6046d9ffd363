/*
 * Shows one travel approval request fetched from the server and lets the current user act on it
 * according to how the screen was opened. parseIntent reads the approval id, the view type and the
 * user id, then getData posts a detail request. The shared request field tells
 * onSuccessForJsonObject whether a reply is detail JSON to parse and render through setData, or
 * the result of an approve or reject operation that closes the screen with a refresh result.
 * setData fills the partner, copy, trip, process and cost lists and picks which action bars are
 * visible from the type, status and approver fields. MoneyDetailAdapter draws and opens the cost
 * entries, and the static commitOperationMsg chains a location lookup, the server time and a
 * sign-up submission without using any state of this activity.
 */
package com.jaldavan.activities.business;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.business.BusinessDetailProcessAdapter;
import com.jaldavan.adapters.business.BusinessDetailTripAdapter;
import com.jaldavan.adapters.business.BusinessWithPersonAdapter;
import com.jaldavan.entity.BusinessModalNew;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.location.LocationCallback;
import com.jaldavan.location.LocationHelper;
import com.jaldavan.location.LocationModel;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.GeoUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.ui.ProgressDialogHelper;
import com.jaldavan.widget.EditHintDialog;
import com.jaldavan.widget.HintDialog;
import com.jaldavan.widget.NoScrollListView;
import com.google.gson.Gson;

import datetime.util.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessDetailActivity extends BasicActivity {

    @Bind(R.id.list_business_detail_trip)
    NoScrollListView listBusinessDetailTrip;
    @Bind(R.id.tx_bussiness_reason)
    TextView txBussinessReason;
    @Bind(R.id.tx_bussiness_remark)
    TextView txBussinessRemark;
    @Bind(R.id.tx_bussiness_total_price)
    TextView txBussinessTotalPrice;
    @Bind(R.id.rela_business_detail_price)
    RelativeLayout relaBusinessDetailPrice;
    @Bind(R.id.list_operation_info)
    NoScrollListView listOperationInfo;
    @Bind(R.id.button_business_refuse)
    Button buttonBusinessRefuse;
    @Bind(R.id.button_business_pass)
    Button buttonBusinessPass;
    @Bind(R.id.layout_business_action)
    LinearLayout layoutBusinessAction;
    @Bind(R.id.button_business_sign)
    Button buttonBusinessSign;
    @Bind(R.id.layout_business_sign)
    LinearLayout layoutBusinessSign;

    @Bind(R.id.recycle_with_name)
    RecyclerView recycleWithName;
    @Bind(R.id.recycle_copy_name)
    RecyclerView recycleCopyName;
    @Bind(R.id.rela_bussiness_with)
    RelativeLayout relaBussinessWith;
    @Bind(R.id.rela_bussiness_copy)
    RelativeLayout relaBussinessCopy;
    @Bind(R.id.button_business_pass_to_next)
    Button buttonBusinessPassToNext;
    /**
     * 请求标志
     */
    int request = 1;
    /**
     * 通过审批
     */
    public static final int PASS_ORDER = 1;
    /**
     * 驳回审批
     */
    public static final int REFUSE_ORDER = 2;
    /**
     * 取消审批
     */
    public static final int CANCEL_ORDER = 3;
    /**
     * 标记确认
     */
    public static final int SIGN_ORDER = 4;
    /**
     * 转会签给下一个人
     */
    public static final int TURN_TO_NEXT = 532;
    /**
     * 同意审批
     */
    public static final int TURN_APPROVE = 1;
    /**
     * 转审批 即下一个人
     */
    public static final int NEXT_APPROVE = 2;
    /**
     * 会签 即转给下一个人
     */
    public static final int OR_APPROVE = 3;
    /**
     * 接口返回实体
     */
    BusinessModalNew businessModal;
    /**
     * 数据列表 适配
     */
    BusinessDetailTripAdapter businessDetailTripAdapter;
    /**
     * 审批编号
     */
    private String pkGuid;
    /**
     * Created only when an operation is submitted, so the success and failure handlers check it
     * for null before dismissing; each new operation replaces the previous reference.
     */
    private ProgressDialog proDialog;
    /**
     * 当前用户Id
     */
    private String userId;

    @Bind(R.id.line_button_next)
    View line_button_next;
    private List<BusinessModalNew.Traffic> flyModals,hotelModals,trainModals;
    @Bind(R.id.button_business_ticket)
    Button button_business_ticket;
    @Bind(R.id.layout_business_ticket)
    LinearLayout layout_business_ticket;
    @Bind(R.id.tx_business_no)
    TextView tx_business_no;
    /**
     * Defaults to -1 when the intent carries no type. It is compared with BusinessFragement's type
     * constants to choose the title and which action bars appear, and it is echoed back in the
     * result intent after an operation.
     */
    int type = -1;
    @Bind(R.id.layout_traffic_list)
    LinearLayout layoutTrafficList;
    @Bind(R.id.recycler_money)
    RecyclerView recycler_money;

    /**
     * 初始化传参使用的
     *
     * @param intent
     */
    private void parseIntent(Intent intent) {
        // The approval id is stored because every later request, reload and child screen reuses
        // it.
        pkGuid = intent.getStringExtra("id");
        type = intent.getIntExtra("type", -1);
        // Only the three known types set a title; any other value, including the -1 default,
        // leaves the current title unchanged.
        if(type==BusinessFragement.COMMIT_TYPE){
            setTitleText("");
        }else if(type==BusinessFragement.APPLY_TYPE){
            setTitleText("");
        }else if(type==BusinessFragement.COPY_TYPE){
            setTitleText("");
        }
        // An explicit userId extra wins; when it is absent, or present but null, the global
        // Constant.userID is used instead.
        if (intent.hasExtra("userId")) {
            userId = intent.getStringExtra("userId");
        } else {
            userId = Constant.userID;
        }
        if (userId == null)
            userId = Constant.userID;

        // The load starts here, so onNewIntent also gets a fresh fetch just by calling this
        // method.
        getData(pkGuid);
    }

    /**
     * 接口返回 处理数据
     *
     * @param businessModal1
     */
    private void setData(final BusinessModalNew businessModal1) {

        // Concatenating an empty string turns the approval number into text whatever its declared
        // type.
        tx_business_no.setText(businessModal1.getApprovalNumber() + "");
        //同行人
        final List<BusinessModalNew.Partner> lstPartner =  businessModal1.getLstPartner();
        List<PersonModal> userModals=new ArrayList<>();
        // A null or empty partner list hides the whole companion row rather than showing an empty
        // strip; otherwise each partner's name and head image are copied into a PersonModal for
        // the shared person adapter.
        if(lstPartner == null || lstPartner.size() == 0) {
            relaBussinessWith.setVisibility(View.GONE);
        }else {
            for (BusinessModalNew.Partner per : lstPartner) {
                PersonModal personModal=new PersonModal();
                personModal.setUserName(per.getUserName());
                personModal.setHeadImg(per.getHeadImg());
                userModals.add(personModal);
            }
            // The copy row below uses the same adapter class and the same value 18, so the two
            // rows render alike.
            BusinessWithPersonAdapter businessWithPersonAdapter = new BusinessWithPersonAdapter(userModals, BusinessDetailActivity.this, 18);
            recycleWithName.setAdapter(businessWithPersonAdapter);
        }
        //抄送人
        final List<BusinessModalNew.Partner> lstCC =  businessModal1.getLstCc();
        List<PersonModal> userModalCCs=new ArrayList<>();
        // Same rule as the partner row: a null or empty copy list hides its row, and otherwise
        // each entry is converted into a PersonModal.
        if(lstCC == null || lstCC.size() == 0) {
            relaBussinessCopy.setVisibility(View.GONE);
        }else {
            for (BusinessModalNew.Partner per : lstCC) {
                PersonModal personModal=new PersonModal();
                personModal.setUserName(per.getUserName());
                personModal.setHeadImg(per.getHeadImg());
                userModalCCs.add(personModal);
            }
            BusinessWithPersonAdapter businessWithPersonAdapter = new BusinessWithPersonAdapter(userModalCCs, BusinessDetailActivity.this, 18);
            recycleCopyName.setAdapter(businessWithPersonAdapter);
        }

        // The process adapter receives the whole model and the view type rather than a prepared
        // list.
        BusinessDetailProcessAdapter businessDetailProcessAdapter = new BusinessDetailProcessAdapter(BusinessDetailActivity.this, businessModal1, type);

        // Marks every trip as expanded before the trip adapter is built, so the list opens with
        // all trip details shown.
        if (businessModal1.getTripList().size() > 0) {
            for (int i = 0; i < businessModal1.getTripList().size(); i++) {
                businessModal1.getTripList().get(i).setShowDetail(true);
            }
        }
        // When the trip adapter reports a successful request, the whole detail is fetched again so
        // the screen reflects the change; its failure callbacks are left empty here.
        businessDetailTripAdapter = new BusinessDetailTripAdapter(BusinessDetailActivity.this, businessModal1, type, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String json, int flag) {
                getData(pkGuid);
            }

            @Override
            public void onFail(String errorCode, String message, String json) {

            }

            @Override
            public void onFailVolleyError(String msg) {

            }
        });
        listBusinessDetailTrip.setAdapter(businessDetailTripAdapter);

        listOperationInfo.setAdapter(businessDetailProcessAdapter);
        txBussinessReason.setText(businessModal1.getReasonId());
        txBussinessRemark.setText(businessModal1.getRemark());

        // Approve and reject both go through showOperationMsg, which asks for a reason in a dialog
        // before anything is posted.
        buttonBusinessPass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showOperationMsg("确认通过出行申请？", PASS_ORDER);
            }
        });

        buttonBusinessRefuse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showOperationMsg("确认驳回出行申请？", REFUSE_ORDER);

            }
        });


        // The approve/reject bar is hidden first and shown again only by the APPLY_TYPE branch
        // below, so a reload after a status change removes it.
        layoutBusinessAction.setVisibility(View.GONE);
        // The ticket area is made visible only for submitted requests whose status is 6, 1 or 4;
        // for any other type or status this code leaves its visibility untouched.
        if (type == BusinessFragement.COMMIT_TYPE && (businessModal1.getStatus() == 6||businessModal1.getStatus() == 1||businessModal1.getStatus() == 4)) {
            layout_business_ticket.setVisibility(View.VISIBLE);
            button_business_ticket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showBusinessTripDialog(BusinessDetailActivity.this, pkGuid, 1,businessModal1.getApprovalForHotel());
                }
            });
        }
        // The ticket button's colour and enabled state follow the timeout flag on every load,
        // whether or not the ticket area is visible.
        if(businessModal.isTripTimeout()){
            button_business_ticket.setBackgroundColor(ContextCompat.getColor(BusinessDetailActivity.this,R.color.CE2E2E2));
            button_business_ticket.setEnabled(false);
        }else{
            button_business_ticket.setBackgroundColor(ContextCompat.getColor(BusinessDetailActivity.this,R.color.C2A86E8));
            button_business_ticket.setEnabled(true);
        }

        // The approver check is a case-insensitive substring test on the global Constant.userID
        // rather than on the userId field: with approvers "A1,B2" and user id "b2", both are
        // lowercased, indexOf finds "b2", and the bar is shown.
        if (type == BusinessFragement.APPLY_TYPE && businessModal1.getStatus() == 0 && businessModal1.getApprovers().toLowerCase().indexOf(Constant.userID.toLowerCase())!=-1) {
            layoutBusinessAction.setVisibility(View.VISIBLE);
            // Only approval type 1 keeps the pass-to-next button and its divider line; any other
            // approval type hides both.
            if(!(businessModal1.getApprovalType()==1)){
                line_button_next.setVisibility(View.GONE);
                buttonBusinessPassToNext.setVisibility(View.GONE);
            }


        } else if (type == BusinessFragement.COMMIT_TYPE && businessModal1.getStatus() == 6 && businessModal1.getIsPartner() == 0) {

            // For a submitted request in status 6 whose IsPartner flag is 0, the sign bar is
            // shown, and its button opens a note dialog that ends the approval.
            layoutBusinessSign.setVisibility(View.VISIBLE);
            buttonBusinessSign.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HintDialog.InClickListener listener = new HintDialog.InClickListener() {

                        @Override
                        public void okOnClickListener(EditText edit) {
                            // This request identifies the approval under the key ApprovalId,
                            // whereas the detail and operation requests use PK_Guid.
                            Map<String, Object> map = new HashMap<>();
                            map.put("ApprovalId", pkGuid);
                            map.put("UserID", userId);
                            map.put("UserToken", Constant.userToken);
                            map.put("OperateDesc", edit.getText().toString());
                            // The dialog is stored in proDialog so that the activity's shared
                            // failure handlers can dismiss it as well.
                            proDialog = DialogUtils.createProgressDialog(BusinessDetailActivity.this, "正在结束审批单...");
                            proDialog.show();
                            // On success the activity closes; on either kind of failure the dialog
                            // is dismissed and the message shown, and the screen stays open for
                            // another attempt.
                            HttpRequestUtils.requestByAction(BusinessDetailActivity.this, GetLoadUrl.BUSINESS_FINISH,
                                    map, new HttpRequestUtils.RequestCallback() {
                                        @Override
                                        public void onSuccess(String result, int flag) {
                                            proDialog.dismiss();
                                            DialogUtils.showErrorMessage(BusinessDetailActivity.this, "成功结束订单");
                                            finish();
                                        }

                                        @Override
                                        public void onFail(String errorCode, String message, String json) {
                                            proDialog.dismiss();
                                            DialogUtils.showErrorMessage(BusinessDetailActivity.this, json);
                                        }

                                        @Override
                                        public void onFailVolleyError(String msg) {
                                            proDialog.dismiss();
                                            DialogUtils.showErrorMessage(BusinessDetailActivity.this, msg);
                                        }
                                    });
                        }

                        @Override
                        public void cancelOnClickListener() {

                        }

                    };
                    EditHintDialog dialog = new EditHintDialog(BusinessDetailActivity.this, listener);
                    dialog.init("", "可在此填写备注");
                    dialog.setLeftButtonVisible(true);
                    dialog.setButtonShow("", "");
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });
        }
        flyModals = new ArrayList<>();
        trainModals = new ArrayList<>();
        hotelModals = new ArrayList<>();
        // A null or empty traffic list hides both the cost list and the total price row; otherwise
        // both are shown, and each load builds a new adapter for the list.
        if(businessModal1.getTrafficList()==null||businessModal1.getTrafficList().size() ==0){
            layoutTrafficList.setVisibility(View.GONE);
            relaBusinessDetailPrice.setVisibility(View.GONE);
        }else{
            layoutTrafficList.setVisibility(View.VISIBLE);
            relaBusinessDetailPrice.setVisibility(View.VISIBLE);
            // The approval's PK_Guid is handed to the adapter so that each row can open its order
            // screen for this approval.
            MoneyDetailAdapter moneyDetailAdapter = new MoneyDetailAdapter(R.layout.item_business_detail_new, businessModal1.getTrafficList(),businessModal1.getPK_Guid());
            recycler_money.setLayoutManager(new LinearLayoutManager(this));
            recycler_money.setAdapter(moneyDetailAdapter);
            txBussinessTotalPrice.setText(businessModal1.getTotalPrice());
        }
        // Forwarding opens a child screen with request code TURN_TO_NEXT; onActivityResult reloads
        // the detail only when that screen returns RESULT_OK.
        buttonBusinessPassToNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent= new Intent();
                intent.putExtra("userId",userId);
                intent.putExtra("orderId",pkGuid);
                intent.setClass(BusinessDetailActivity.this,BusinessTurnNextActivity.class);
                startActivityForResult(intent,TURN_TO_NEXT);
            }
        });

    }

    /**
     * 显示操作消息
     *
     * @param msg  提示内容
     * @param ops 审批通过 或驳回 - 联网传参
     */
    private void showOperationMsg(String msg, final int ops) {
        HintDialog.InClickListener listener = new HintDialog.InClickListener() {

            @Override
            public void okOnClickListener(EditText edit) {
                // Every submitted operation sets request to REFUSE_ORDER, whatever ops is. The
                // reply is therefore handled by the branch that closes the screen with a refresh
                // result instead of being parsed as detail JSON.
                request = REFUSE_ORDER;
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("PK_Guid", pkGuid);
                map.put("UserID", userId);
                map.put("UserToken", Constant.userToken);
                // The typed reason is sent only for approve and reject, the two cases that show a
                // dialog with a text field.
                if (ops == REFUSE_ORDER || ops == PASS_ORDER)
                    map.put("OperDesc", edit.getText().toString());
                // OperType carries the ops constant itself, e.g. 1 for approve and 2 for reject.
                map.put("OperType", ops);
                proDialog = DialogUtils.createProgressDialog(BusinessDetailActivity.this, "");
                proDialog.show();
                sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.BUSINESS_OPER), map);
            }

            @Override
            public void cancelOnClickListener() {

            }

        };
        // Other operation codes get a plain confirmation dialog with no text field; the listener
        // is shared, and it does not read edit for those codes.
        if (ops != REFUSE_ORDER && ops != PASS_ORDER) {

            HintDialog dialog = new HintDialog(BusinessDetailActivity.this, listener);
            dialog.setMsg(msg);
            dialog.setLeftButtonVisible(true);
            dialog.setButtonShow("", "");
            dialog.setCancelable(false);
            dialog.show();
        } else {
            EditHintDialog dialog = new EditHintDialog(BusinessDetailActivity.this, listener);
            dialog.init(msg, "可在此填写原因");
            dialog.setLeftButtonVisible(true);
            dialog.setButtonShow("", "");
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * 获取详情
     *
     * @param pkGuid 审批编号
     */
    public void getData(String pkGuid) {
        // Resetting request to 1 routes the reply to the detail-parsing branch, which is the one
        // that tests for the value 1.
        request = 1;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("PK_Guid", pkGuid);
        map.put("UserID", userId);
        map.put("UserToken", Constant.userToken);
        sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.BUSINESS_DETAIL), map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the forwarding screen triggers a reload; cancelled returns
        // and other request codes leave the screen as it is.
        if(requestCode==TURN_TO_NEXT&&resultCode==RESULT_OK){
            getData(pkGuid);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussiness_detail);
        // Binding must come after setContentView, because every bound view is a required lookup in
        // the layout that was just set.
        ButterKnife.bind(this);
        initActionBarView();
        misView(1);
        // userId is cleared so that parseIntent decides it afresh from the intent.
        userId = null;
        // This loading indicator is dismissed by whichever success or failure callback handles the
        // first reply.
        ProgressDialogHelper.showLoading(this,"");
        // Both person rows scroll horizontally, and each gets its own layout manager because a
        // RecyclerView layout manager cannot be attached to two views at once.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleWithName.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2=new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleCopyName.setLayoutManager(linearLayoutManager2);
        // parseIntent runs last, so the views and layout managers exist before any reply can reach
        // setData.
        parseIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The refresh event is sent every time this screen is destroyed, whether or not an
        // operation was performed.
        EventBusUtil.sendEvent(new Event<String>(EventCode.BUSINESS_CC_REFRESH_CNT));
    }

    @Override
    public void onFailForJson(String errorCode, String msg) {
        // Both failure paths dismiss the initial loading indicator and any operation dialog, so
        // neither one stays on screen after an error.
        super.onFailForJson(errorCode, msg);
        ProgressDialogHelper.dismissLoading();
        if (proDialog != null)
            proDialog.dismiss();
    }

    @Override
    public void onFailForString(NetWorkError error) {
        super.onFailForString(error);
        ProgressDialogHelper.dismissLoading();
        if (proDialog != null)
            proDialog.dismiss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is parsed again from scratch and triggers a reload, replacing the approval
        // on screen.
        this.parseIntent(intent);
    }

    @Override
    public void onSuccessForJsonObject(String json) {
        super.onSuccessForJsonObject(json);
        ProgressDialogHelper.dismissLoading();
        if (proDialog != null)
            proDialog.dismiss();
        // After getData, request is 1, the same value as PASS_ORDER, so this branch parses the
        // reply into businessModal and renders it. A parse or render exception is only printed,
        // and the previous content stays on screen.
        if (request == PASS_ORDER) {
            try {

                Gson gson = new Gson();
                businessModal = gson.fromJson(json, BusinessModalNew.class);
                setData(businessModal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (request == REFUSE_ORDER) {
            try {
                DialogUtils.showErrorMessage(this, "");
                Intent intent= new Intent();
                intent.putExtra("type",type);
                setResult(BusinessActivity.RESULT_REFRESH,intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (request == CANCEL_ORDER) {
            try {
                Intent intent= new Intent();
                intent.putExtra("type",type);
                setResult(BusinessActivity.RESULT_REFRESH,intent);
                DialogUtils.showErrorMessage(this, "");
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Renders each cost entry of the traffic list and opens the matching order screen when an
     * entry is tapped; PK_Guid is the approval id passed on to those screens.
     */
    public class MoneyDetailAdapter extends BaseQuickAdapter<BusinessModalNew.Traffic, BaseViewHolder> {

        private String PK_Guid;

        public MoneyDetailAdapter(int layoutResId, List<BusinessModalNew.Traffic> data,String PK) {
            super(layoutResId, data);
            this.PK_Guid=PK;
        }

        /**
         * Fills one row. The icon and label come from the caller, the violation tag is shown only
         * when IsViolation is exactly 1, and the amount row appears only when the entry has at
         * least one detail, in which case it shows the entry's total fee.
         */
        private void setUiData(ImageView iv_icon,TextView tv_type,TextView tv_is_violation,TextView tv_all_money,LinearLayout ll_have_money,BusinessModalNew.Traffic traffic,String money,int icon){
            iv_icon.setImageResource(icon);
            tv_type.setText(money);
            if(traffic.getIsViolation() == 1){
                tv_is_violation.setVisibility(View.VISIBLE);
            }else {
                tv_is_violation.setVisibility(View.GONE);
            }
            if(traffic.getTrafficDetails() == null || traffic.getTrafficDetails().size() == 0){
                ll_have_money.setVisibility(View.GONE);
            }else {
                ll_have_money.setVisibility(View.VISIBLE);
                tv_all_money.setText(traffic.getTotalFee()+"");
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, BusinessModalNew.Traffic item) {
            LinearLayout ll_all = helper.getView(R.id.ll_all);
            LinearLayout ll_have_money = helper.getView(R.id.ll_have_money);
            ImageView iv_icon = helper.getView(R.id.iv_icon);
            TextView tv_type = helper.getView(R.id.tv_type);
            TextView tv_is_violation = helper.getView(R.id.tv_is_violation);
            TextView tv_all_money = helper.getView(R.id.tv_all_money);
            // Traffic types 0 to 7 each choose an icon; any other value matches no case and skips
            // setUiData for that row.
            switch (item.getTrafficType()) {
                case 0:
                    setUiData(iv_icon,tv_type,tv_is_violation,tv_all_money,ll_have_money,item,"",R.drawable.airplane_icon);
                    break;
                case 1:
                    setUiData(iv_icon,tv_type,tv_is_violation,tv_all_money,ll_have_money,item,"",R.drawable.train_select_icon);
                    break;
                case 2:
                    setUiData(iv_icon,tv_type,tv_is_violation,tv_all_money,ll_have_money,item,"",R.drawable.private_car_icon);
                    break;
                case 3:
                    setUiData(iv_icon,tv_type,tv_is_violation,tv_all_money,ll_have_money,item,"",R.drawable.special_car_icon);
                    break;
                case 4:
                    setUiData(iv_icon,tv_type,tv_is_violation,tv_all_money,ll_have_money,item,"",R.drawable.ship_icon);
                    break;
                case 5:
                    setUiData(iv_icon,tv_type,tv_is_violation,tv_all_money,ll_have_money,item,"",R.drawable.bus_icon);
                    break;
                case 6:
                    setUiData(iv_icon,tv_type,tv_is_violation,tv_all_money,ll_have_money,item,"",R.drawable.hotel_icon);
                    break;
                case 7:
                    setUiData(iv_icon,tv_type,tv_is_violation,tv_all_money,ll_have_money,item,"",R.drawable.other_icon);
                    break;
                default:
                    break;
            }
            // A tap opens the order detail screen with the entry itself for types 0, 1 and 6, and
            // the car order screen with type 2 or 1 for traffic types 2 and 3; other types do
            // nothing.
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // The click is ignored while the row is not visible.
                    if(ll_all.getVisibility() != View.VISIBLE ){
                        return;
                    }
                    switch (item.getTrafficType()) {
                        case 0:
                            Intent intent = new Intent(BusinessDetailActivity.this, OrderDetailActivity.class);
                            intent.putExtra("orderId", PK_Guid);
                            intent.putExtra("traffic", item);
                            startActivity(intent);
                            break;
                        case 1:
                            Intent intent1 = new Intent(BusinessDetailActivity.this, OrderDetailActivity.class);
                            intent1.putExtra("orderId", PK_Guid);
                            intent1.putExtra("traffic", item);
                            startActivity(intent1);
                            break;
                        case 2:
                            Intent intent2 = new Intent(BusinessDetailActivity.this,BusinessCarOrderActivity.class);
                            intent2.putExtra("type",2);
                            intent2.putExtra("orderId", PK_Guid);
                            startActivity(intent2);
                            break;
                        case 3:
                            Intent intent3 = new Intent(BusinessDetailActivity.this,BusinessCarOrderActivity.class);
                            intent3.putExtra("type",1);
                            intent3.putExtra("orderId", PK_Guid);
                            startActivity(intent3);
                            break;
                        case 6:
                            Intent intent6 = new Intent(BusinessDetailActivity.this, OrderDetailActivity.class);
                            intent6.putExtra("orderId", PK_Guid);
                            intent6.putExtra("traffic", item);
                            startActivity(intent6);
                            break;
                        default:
                            break;
                    }

                }
            });
        }

    }


    /**
     * Runs a three-step chain: get the device location, fetch the server time, then show a
     * confirmation dialog whose OK posts a sign-up with position, distance and time. Results and
     * failures from the server steps are delivered to interNetResult, and lat and lng are the
     * reference point from which the distance is measured.
     */
    public static void commitOperationMsg(final String userId,final String msg, final FragmentActivity activity, final String pkGuid, final double lat, final double lng, final HttpRequestUtils.RequestCallback interNetResult){
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在获取地理位置");
        progressDialog.show();
        // A location failure ends the chain after showing the error; interNetResult is not called
        // in that case.
        LocationHelper.getLocator(activity).setLocationCallback(new LocationCallback() {
            @Override
            public void onLocationFail(int resultCode) {
                progressDialog.dismiss();
                LocationHelper.showLocationError(activity,resultCode);
            }

            @Override
            public void onLocationSucc(final LocationModel model) {
                Map<String,Object> map=new HashMap<>();
                map.put("UserID",userId);
                // UserToken is added only when it is non-empty.
                if(StringUtils.isNotEmpty(Constant.userToken))
                    map.put("UserToken",Constant.userToken);

                HttpRequestUtils.requestByAction(activity, GetLoadUrl.GET_SERVER_TIME, map, new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onSuccess(final String json, int flag) {
                        // The location progress dialog is dismissed once the server time arrives,
                        // before the confirmation dialog appears.
                        progressDialog.dismiss();
                        EditHintDialog dialog = new EditHintDialog(activity, new HintDialog.InClickListener() {
                            @Override
                            public void okOnClickListener(EditText edit) {
                                Map<String,Object> map=new HashMap<>();
                                map.put("PK_Guid",pkGuid);
                                map.put("UserID",userId);
                                map.put("UserToken",Constant.userToken);
                                map.put("Latitude",model.getLat());
                                map.put("Longitude",model.getLng());
                                // Distance is the GeoUtils result divided by 1000.0, so a result
                                // of 2500 is sent as 2.5.
                                map.put("Distance",GeoUtils.calculateDistance(model.getLat(),model.getLng(),lat,lng) / 1000.0);
                                String value = "";
                                // SignUpTime is read from the server's DateTime field; if parsing
                                // fails, the key is left out and value stays empty, and the
                                // success result reports that same empty time.
                                try {
                                    value = JsonUtil.parseObject(json).get("DateTime").toString();
                                    map.put("SignUpTime", value);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                map.put("SignUpAddress", model.getLocationPoiStr());
                                map.put("SignUpDesc", edit.getText().toString());
                                final String finalValue = value;
                                // This progress dialog shadows the outer one, which was already
                                // dismissed when the server time arrived.
                                final ProgressDialog progressDialog = DialogUtils.createProgressDialog(activity, "");
                                progressDialog.show();
                                HttpRequestUtils.requestByAction(activity, GetLoadUrl.BUSINESS_SUBMIT,
                                        map, new HttpRequestUtils.RequestCallback() {

                                            @Override
                                            public void onFail(String errorCode, String message, String json) {
                                                progressDialog.dismiss();
                                                interNetResult.onFail(errorCode,message,json);
                                            }

                                            @Override
                                            public void onFailVolleyError(String msg) {
                                                progressDialog.dismiss();
                                                interNetResult.onFailVolleyError(msg);
                                            }

                                            @Override
                                            public void onSuccess(String json,int flag) {
                                                progressDialog.dismiss();
                                                // The caller receives a small JSON object built from
                                                // the address and time used in the submission, not
                                                // the server's reply body.
                                                Map map1 = new HashMap();
                                                map1.put("address",model.getLocationPoiStr());
                                                try {
                                                    map1.put("time",finalValue);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                JSONObject fromObject = new JSONObject(map1);
                                                interNetResult.onSuccess(fromObject.toString(),flag);
                                            }
                                        });
                            }

                            @Override
                            public void cancelOnClickListener() {

                            }
                        });
                        dialog.init(msg, "");
                        dialog.setTitle(msg);
                        try {
                            // The dialog shows the second space-separated part of DateTime (for "A
                            // B" it shows "B") followed by the place. Without a space the indexing
                            // throws, the exception is printed, and this text is not set.
                            dialog.setMsgLeft(JsonUtil.parseObject(json).get("DateTime").toString().split(" ")[1] + "(标准时间)" + "\n地点：" +  model.getLocationPoiStr());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.setEditDismiss();
                        dialog.setLeftButtonVisible(true);
                        dialog.setButtonShow("", "");
                        dialog.setCancelable(false);
                        dialog.show();
                    }

                    @Override
                    public void onFail(String errorCode, String message, String json) {
                        // A failure to get the server time is passed straight to the caller after
                        // the progress dialog is closed.
                        progressDialog.dismiss();
                        interNetResult.onFail(errorCode, message, json);
                    }

                    @Override
                    public void onFailVolleyError(String volleyError) {
                        progressDialog.dismiss();
                        interNetResult.onFailVolleyError(volleyError);
                    }
                });
            }
        }).startLocation();
    }

}
