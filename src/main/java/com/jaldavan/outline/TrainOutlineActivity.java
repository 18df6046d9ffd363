/*
 * Lets the user pick one violation reason, optionally add approvers, and then continue. onCreate
 * binds the views, initView reads the launching intent and wires the list and submit button, and
 * queryOutLine fills the reason list from the server. Item clicks replace the single selected
 * position, which the shared adapter redraws. Submit checks the choice and the approvers, adds the
 * result to the intent that started this screen, and then opens the train order screen or returns
 * that intent. Approvers picked on another screen come back through onActivityResult.
 */
package com.jaldavan.outline;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.entity.OutLineBean;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.train.TrainOrderActivityNew;
import com.jaldavan.train.bean.TrainApproveModel;
import com.jaldavan.train.bean.TrainApproversModel;
import com.jaldavan.utils.ApproverPanel;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HighlightTextUtils;
import com.jaldavan.utils.ui.ProgressDialogHelper;
import com.jaldavan.widget.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TrainOutlineActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String DEFAULT_CODE = "64";

    //记录是否是超标审批
    public static String EXTRA_IS_BOOK_APPROVAL = "IS_BOOK_APPROVAL";
    //火车票下单机会
    public static int OPPORTUNITY_ORDER = 0;
    //火车票审批机会
    public static int OPPORTUNITY_APPROVAL = 1;
    //标识火车票下单机会及审批机会
    public static String EXTRA_BOOK_APPROVAL_OPPORTUNITY = "BOOK_APPROVAL_OPPORTUNITY";

    /**
     * Intent key for the violation description, which is shown at the top and copied into the
     * approve model as misdeedsTypesText; the EXTRA_OUT_LINE_TYPE value is copied as
     * misdeedsTypes.
     */
    public static String EXTRA_OUT_LINE_REASON = "OF_LINE_REASON";
    public static String EXTRA_OUT_LINE_TYPE = "OF_LINE_TYPE";
    private ReasonAdapter reasonAdapter;
    @Bind(R.id.tx_violation_content)
    TextView mTxViolationContent;
    @Bind(R.id.reasons_grid)
    NoScrollListView mReasonsGrid;
    @Bind(R.id.edit_reason)
    EditText mEditReason;
    @Bind(R.id.txt_submit)
    TextView mBtnSubmit;
    @Bind(R.id.layout_add_person)
    LinearLayout layoutAddPerson;
    @Bind(R.id.tv_title)
    TextView tvTitle;


    /**
     * The adapter holds this same list object, so a reload must clear and refill it rather than
     * replace it.
     */
    private List<OutLineBean> outLines = new ArrayList<>();
    /**
     * Shared with the adapter; onItemClick keeps at most one entry, and submit reads only index 0.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }


    /**
     * Null when the approver panel is hidden, which the submit handler takes to mean no approvers
     * are required.
     */
    private ApproverPanel approverPicker;
    private UserInfo userInfo;
    /**
     * Submit adds its results to this launching intent, so all original extras travel on to the
     * next screen or back to the caller.
     */
    private Intent intent;

    private void initView() {
        userInfo = UserInfo.obtainUserInfo();
        intent = getIntent();
        tvTitle.setText("选择违规原因");
        String type = intent.getStringExtra(EXTRA_OUT_LINE_TYPE);
        String remark = intent.getStringExtra(EXTRA_OUT_LINE_REASON);
        mBtnSubmit.setText("继续预订该车次");
        mReasonsGrid.setOnItemClickListener(this);
        if (!TextUtils.isEmpty(remark)) {
            mTxViolationContent.setText(HighlightTextUtils.highlightKeywordRed(remark, "###"));
        }

        //审批人面板仅在非超标审批且非出差申请录入时显示
        if (!(intent.getBooleanExtra(EXTRA_IS_BOOK_APPROVAL, false)
                || intent.getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false))) {
            layoutAddPerson.setVisibility(View.VISIBLE);
            approverPicker = new ApproverPanel(this, new ArrayList<PersonModal>(), layoutAddPerson);
        } else {
            layoutAddPerson.setVisibility(View.GONE);
            approverPicker = null;
        }
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPositions.isEmpty()) {
                    HttpErrorHandler.showToast(TrainOutlineActivity.this, " 请最少选择或者填写一个违规原因");
                    return;
                }
                String recde;
                String reason;
                String customReason;
                if (!outLines.isEmpty()) {
                    recde=outLines.get(selectedPositions.get(0)).getReCode();
                    // A special reason needs free text from mEditReason, which onItemClick made
                    // visible; for any other reason the custom text is sent as an empty string.
                    if (outLines.get(selectedPositions.get(0)).isSpeicial()) {
                        reason=outLines.get(selectedPositions.get(0)).getReason();
                        customReason = mEditReason.getText().toString();
                        if (TextUtils.isEmpty(customReason)) {
                            HttpErrorHandler.showToast(TrainOutlineActivity.this, "自定义原因不能为空");
                            return;
                        }
                    }else{
                        reason=outLines.get(selectedPositions.get(0)).getReason();
                        customReason="";
                    }
                    if (approverPicker != null) {
                        if (approverPicker.getPersons().isEmpty()) {
                            HttpErrorHandler.showToast(TrainOutlineActivity.this, "请选择审批人");
                            return;
                        } else {
                            // Approvers are compared by PK_Guid, and picking the same person twice
                            // stops submission with a message.
                            List<String> guids=new ArrayList<>();
                            for (PersonModal person:approverPicker.getPersons()) {
                                if(guids.contains(person.getPK_Guid())){
                                    HttpErrorHandler.showToast(TrainOutlineActivity.this, "不能选择重复审批人");
                                    return;
                                }
                                guids.add(person.getPK_Guid());
                            }
                        }
                    }
                    TrainApproveModel approveModel = new TrainApproveModel();
                    approveModel.setMisdeedsTypes(type);
                    approveModel.setMisdeedsTypesText(remark);
                    approveModel.setReason(customReason);
                    approveModel.setHightLight(true);
                    approveModel.setReasonCode(recde);
                    approveModel.setTitleReason(reason);
                    intent.putExtra("APPROVE_MODEL", approveModel);
                    if (approverPicker != null) {
                        List<PersonModal> persons = approverPicker.getPersons();
                        Set<String> guids = new HashSet<>();

                        for (PersonModal person : persons) {
                            if (guids.contains(person.getPK_Guid())) {
                                DialogUtils.showErrorMessage(TrainOutlineActivity.this, "不能选择重复审批人");
                                return;
                            } else {
                                guids.add(person.getPK_Guid());
                            }
                        }
                        // Each person is reduced to name and guid, and the list is cast to
                        // Serializable so putExtra stores it whole.
                        List<TrainApproversModel> approvers = new ArrayList<>();
                        for (PersonModal person : persons) {
                            TrainApproversModel model = new TrainApproversModel();
                            model.setName(person.getUserName());
                            model.setPkGuid(person.getPK_Guid());
                            approvers.add(model);
                        }
                        intent.putExtra("APPROVERS_MODEL", (Serializable) approvers);
                    }
                    // A missing extra gives the default 0, which equals OPPORTUNITY_ORDER, so the
                    // flow goes on to TrainOrderActivityNew; any other value, such as
                    // OPPORTUNITY_APPROVAL (1), returns the intent with RESULT_OK. Both paths
                    // finish this screen.
                    if (intent.getIntExtra(EXTRA_BOOK_APPROVAL_OPPORTUNITY, 0) == OPPORTUNITY_ORDER) {
                        intent.setClass(TrainOutlineActivity.this,TrainOrderActivityNew.class);
                        startActivity(intent);
                        finish();
                    }else{
                    setResult(RESULT_OK, intent);
                    finish();
                }
                }
            }
        });

        // The adapter is built on the activity's own lists, so the later in-place changes from
        // queryOutLine and onItemClick reach it.
        reasonAdapter = new ReasonAdapter(TrainOutlineActivity.this, outLines, selectedPositions);
        mReasonsGrid.setAdapter(reasonAdapter);
    }

    private void queryOutLine() {
        ProgressDialogHelper.showLoading(this, "正在加载违规原因...");
        // Asks for reasons of type 2 for the user's company; each of the three callbacks dismisses
        // the loading dialog.
        Map<String, Object> params = new HashMap<>(16);
        UserInfo userInfo = UserInfo.obtainUserInfo();
        params.put("type", 2);
        params.put("CompanyGuid", userInfo.getCompanyGuid());
        ApiClient.getInstance().execute(ApiClient.createTaggedParams(this,
                GetLoadUrl.getUrl("flight_out_line"), params), new HttpCallback() {
            @Override
            public void onSuccess(String json, String msg) {
                ProgressDialogHelper.dismissLoading();
                // Clearing first stops a repeat load from piling up duplicates; when parsing
                // returns null, the list stays empty and the grid shows no rows.
                outLines.clear();
                List<OutLineBean> beans = GsonUtils.parseList(json, OutLineBean.class);
                if (beans != null) {
                    outLines.addAll(beans);
                }
                reasonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String taskId, String errorCode, String msg) {
                ProgressDialogHelper.dismissLoading();
                HttpErrorHandler.showToast(TrainOutlineActivity.this, msg);
            }

            @Override
            public void onNetFail(HttpCallException ex) {
                ProgressDialogHelper.dismissLoading();
                HttpErrorHandler.handleError(TrainOutlineActivity.this, ex);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Only a successful person-pick result that carries a "person" extra is handled; other
            // results go straight to super.
            if (requestCode == ApproverPanel.REQUEST_CODE_CHOOSE_PERSON && resultCode == RESULT_OK) {
                if (data.hasExtra("person")) {
                    PersonModal person = (PersonModal) data.getSerializableExtra("person");
                    // The "click" index names the approver slot to replace. With two approvers,
                    // index 1 overwrites the second, while index 2 or the default -1 appends a
                    // third.
                    int itemId = data.getIntExtra("click", -1);
                    if (itemId >= 0 && itemId < approverPicker.getPersons().size()) {
                        if (approverPicker != null) {
                            approverPicker.getPersons().set(itemId, person);
                            approverPicker.refreshAdapter();
                        }
                    } else {
                        if (approverPicker != null) {
                            approverPicker.getPersons().add(person);
                            approverPicker.refreshAdapter();
                        }
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_violation_layout);
        // Views must be bound before initView sets text and listeners on them, and initView must
        // create reasonAdapter before queryOutLine's callback calls it.
        ButterKnife.bind(this);
        initView();
        queryOutLine();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing first makes the list single-choice: tapping row 3 after row 1 leaves just [3].
        selectedPositions.clear();
        OutLineBean outLineBean = outLines.get(position);
        selectedPositions.add(position);
        // Choosing a special reason empties the free-text box each time, so earlier text does not
        // carry over; for other reasons the box is hidden.
        if (outLineBean.isSpeicial()) {
            mEditReason.setText("");
            mEditReason.setVisibility(View.VISIBLE);
        } else {
            mEditReason.setVisibility(View.GONE);
        }
        // Redrawing lets the adapter move the check icon and the blue text to the newly chosen
        // row.
        reasonAdapter.notifyDataSetChanged();
    }
}
