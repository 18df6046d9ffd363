/*
 * Lets the user choose a reason for a hotel booking violation, optionally pick approvers, and
 * passes the result on. onCreate binds views and calls initView, which fills an Approver from the
 * launching intent, decides whether the approver panel is shown, wires the submit button and
 * installs a ReasonAdapter. queryOutLine then loads reasons for the user's company into the
 * reasons list. onItemClick keeps one selected position, onActivityResult adds or replaces
 * approvers picked on another screen, and submit validates everything before opening
 * HotelOrderActivity or returning RESULT_OK.
 */
package com.jaldavan.outline;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.Activity;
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
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.entity.Approver;
import com.jaldavan.entity.OutLineBean;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.hotel.HotelOrderActivity;
import com.jaldavan.utils.ApproverPanel;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.ui.ProgressDialogHelper;
import com.jaldavan.widget.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelOutlineActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Extra keys and values read from the launching intent. The opportunity extra decides where
     * submit goes: OPPORTUNITY_DEFAULT opens the order screen, and any other value returns a
     * result.
     */
    public static String EXTRA_IS_BOOK_APPROVAL = "IS_BOOK_APPROVAL";
    public static int OPPORTUNITY_DEFAULT = 0;
    public static int OPPORTUNITY_ACTIVE = 1;
    public static String EXTRA_BOOK_APPROVAL_OPPORTUNITY = "BOOK_APPROVAL_OPPORTUNITY";
    public static String EXTRA_OF_LINE_REASON = "OF_LINE_REASON";
    @Bind(R.id.tx_violation_content)
    TextView mTxViolationContent;
    @Bind(R.id.reasons_grid)
    NoScrollListView mReasonsGrid;
    @Bind(R.id.edit_reason)
    EditText mEditReasons;
    @Bind(R.id.btn_submit)
    TextView mBtnSubmit;
    @Bind(R.id.layout_add_person)
    LinearLayout layoutAddPerson;
    @Bind({R.id.ticket_query_company})
    TextView tvTitle;
    private Intent intent;
    private ReasonAdapter reasonAdapter;
    /**
     * Both lists are handed to ReasonAdapter; onItemClick and submit use selectedPositions
     * directly, holding at most one index into reasons.
     */
    private List<OutLineBean> reasons = new ArrayList<>();
    public List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Null when the approval or training flag hides the panel; submit and onActivityResult branch
     * on this.
     */
    private ApproverPanel approverSelector;
    /**
     * Created in initView and filled step by step, then sent as the "approver" extra on submit.
     */
    private Approver approver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_violation_layout);
        ButterKnife.bind(this);
        // initView must run first so reasonAdapter exists when the query response calls
        // notifyDataSetChanged.
        initView();
        queryOutLine();
    }

    /**
     * 查询可用的违规原因
     */
    private void queryOutLine() {
        // Requests reasons with type 3 plus the company guid from the stored user info, using the
        // same endpoint key as the flight screen. Each of the three callbacks dismisses the
        // loading dialog.
        ProgressDialogHelper.showLoading(this, "正在加载违规原因...");
        Map<String, Object> params = new HashMap<>(16);
        UserInfo userInfo = UserInfo.obtainUserInfo();

        params.put("type", 3);
        params.put("CompanyGuid", userInfo.getCompanyGuid());
        RequestParams requestParams = ApiClient.createTaggedParams(this,
                GetLoadUrl.getUrl("flight_out_line"), params);
        ApiClient.getInstance().execute(requestParams, new HttpCallback() {

            @Override
            public void onSuccess(String resultJson, String msg) {
                ProgressDialogHelper.dismissLoading();
                // Cleared before adding, so a repeat call replaces the reasons rather than
                // appending. On a null parse the list ends up empty and the adapter still
                // refreshes.
                reasons.clear();
                List<OutLineBean> list = GsonUtils.parseList(resultJson, OutLineBean.class);
                if (list != null) {
                    reasons.addAll(list);
                }
                reasonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String code, String data, String failMsg) {
                ProgressDialogHelper.dismissLoading();
                HttpErrorHandler.showToast(HotelOutlineActivity.this, failMsg);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                ProgressDialogHelper.dismissLoading();
                HttpErrorHandler.handleError(HotelOutlineActivity.this, e);
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        intent = getIntent();
        tvTitle.setText("选择违规原因");
        mBtnSubmit.setText("继续提交");

        approver = new Approver();
        mReasonsGrid.setOnItemClickListener(this);
        // The violation text is shown on screen and also stored as the approver's misdeeds text;
        // without the extra, both stay unset.
        if (intent.hasExtra(EXTRA_OF_LINE_REASON)) {
            String misdeedsTypes = getIntent().getStringExtra(EXTRA_OF_LINE_REASON);
            mTxViolationContent.setText(misdeedsTypes);
            approver.setMisdeedsTypesText(misdeedsTypes);
        }
        // Either the book-approval flag or the training flag hides the panel and leaves
        // approverSelector null, which skips the approver checks and the approverNames extra on
        // submit. Otherwise the panel starts with an empty person list.
        if (intent.getBooleanExtra(EXTRA_IS_BOOK_APPROVAL, false)
                || intent.getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false)) {
            layoutAddPerson.setVisibility(View.GONE);
            approverSelector = null;
        } else {
            layoutAddPerson.setVisibility(View.VISIBLE);
            approverSelector = new ApproverPanel(this, new ArrayList<>(),
                    layoutAddPerson);
        }
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectedPositions.isEmpty()) {
                    HttpErrorHandler.showToast(HotelOutlineActivity.this, "请最少选择或者填写一个违规原因");
                    return;
                }
                // Only the first selected position counts. For a special reason, the typed text is
                // stored on the approver before validation, and the trimmed text must not be
                // empty. For a normal reason, the added text is set to an empty string.
                String code = reasons.get(selectedPositions.get(0)).getReCode();
                String reason = "";
                if (reasons.get(selectedPositions.get(0)).isSpeicial()) {
                    reason = mEditReasons.getText().toString();
                    approver.setCustomViolationCode(code);
                    approver.setCustomViolationReason(reasons.get(selectedPositions.get(0)).getReason());
                    approver.setCustomViolationReasonAdd(reason);
                    if (TextUtils.isEmpty(reason.trim())) {
                        HttpErrorHandler.showToast(HotelOutlineActivity.this, "自定义原因不能为空");
                        return;
                    }
                } else {
                    reason = reasons.get(selectedPositions.get(0)).getReason();

                    approver.setCustomViolationCode(code);
                    approver.setCustomViolationReason(reasons.get(selectedPositions.get(0)).getReason());
                    approver.setCustomViolationReasonAdd("");
                }
                // While the panel is shown, at least one approver is required and no two may share
                // a PK_Guid. For example, persons with guids A, B, A stop at the third one with an
                // error dialog.
                if (approverSelector != null) {
                    if (approverSelector.getPersons().isEmpty()) {
                        HttpErrorHandler.showToast(HotelOutlineActivity.this, "请选择审批人");
                        return;
                    } else {
                        List<String> guidList = new ArrayList<>();
                        for (PersonModal personModal : approverSelector.getPersons()) {
                            if (guidList.contains(personModal.getPK_Guid())) {
                                DialogUtils.showErrorMessage(HotelOutlineActivity.this, "不能选择重复审批人");
                                return;
                            }
                            guidList.add(personModal.getPK_Guid());
                        }
                    }
                }
                // The reason code is stored in ViolationReason as well as CustomViolationCode.
                approver.setViolationReason(code);
                intent.putExtra("reason", reason);
                intent.putExtra("approver", approver);
                if (approverSelector != null) {
                    intent.putExtra("approverNames", (Serializable) approverSelector.getPersons());
                }
                // A missing opportunity extra reads as 0, which equals OPPORTUNITY_DEFAULT, so by
                // default the order screen opens. Both branches then finish this screen.
                if (intent.getIntExtra(HotelOutlineActivity.EXTRA_BOOK_APPROVAL_OPPORTUNITY, 0) == OPPORTUNITY_DEFAULT) {
                    intent.setClass(HotelOutlineActivity.this, HotelOrderActivity.class);
                    startActivity(intent);
                } else {
                    setResult(Activity.RESULT_OK, intent);
                }

                finish();
            }
        });

        reasonAdapter = new ReasonAdapter(this, reasons, selectedPositions);
        mReasonsGrid.setAdapter(reasonAdapter);
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * Handles replies from the person picker started through ApproverPanel; only a RESULT_OK reply
     * with a "person" extra changes the approver list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == ApproverPanel.REQUEST_CODE_CHOOSE_PERSON &&
                    resultCode == Activity.RESULT_OK) {
                if (data.hasExtra("person")) {
                    PersonModal selectPerson = (PersonModal)
                            data.getSerializableExtra("person");
                    // An index inside the list replaces that approver; -1, which is the default,
                    // or any index outside the list adds a new one. With two approvers, click 1
                    // replaces the second and click -1 appends a third.
                    int clickViewPosition = data.getIntExtra("click", -1);
                    //当是更新操作时
                    if (clickViewPosition >= 0
                            && clickViewPosition < approverSelector.getPersons().size()) {
                        if (approverSelector != null) {
                            approverSelector.getPersons().set(clickViewPosition, selectPerson);
                            approverSelector.refreshAdapter();
                        }
                    } else {
                        //当为添加操作时
                        if (approverSelector != null) {
                            approverSelector.getPersons().add(selectPerson);
                            approverSelector.refreshAdapter();
                        }
                    }
                }
            }
        }
        // The superclass call runs for every result, including the ones ignored above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.selectedPositions.clear();
        OutLineBean outLineBean = reasons.get(position);
        this.selectedPositions.add(position);
        if (outLineBean.isSpeicial()) {
            mEditReasons.setText("");
            mEditReasons.setVisibility(View.VISIBLE);
        } else {
            mEditReasons.setVisibility(View.GONE);
        }
        reasonAdapter.notifyDataSetChanged();
    }
}
