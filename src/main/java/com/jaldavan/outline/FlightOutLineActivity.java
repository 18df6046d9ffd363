/*
 * Lets the user pick one reason for the violation shown on screen and records it on the shared
 * departure or return booking parameters. It then either hands a result back to the caller or
 * opens the flight order screen. onCreate binds views, reads the violation text and flags from the
 * launching intent, wires the list and submit listeners, installs a ReasonAdapter over the reasons
 * list and only then calls queryOutLine, whose response fills that list. The launching intent is
 * reused as the outgoing one, so all of its extras travel on.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.entity.Approver;
import com.jaldavan.entity.OutLineBean;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.ui.ProgressDialogHelper;
import com.jaldavan.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightOutLineActivity extends BaseActivity {

    /**
     * Extra keys read in onCreate: the violation text to display, whether to return a result
     * instead of opening the order screen, and the misdeeds type value copied onto the approver.
     */
    public static final String EXTRA_VIOLATION_ITEM = "VIOLATIONITEM";
    public static final String EXTRA_IS_COMMIT_BEFORE_CHECK = "IS_COMMIT_BEFORE_CHECK";
    public static final String EXTRA_CURRENT_MISDEEDS_TYPES = "CURRENTMISDEEDSTYPES";
    @Bind(R.id.tx_violation_content)
    TextView txViolationContent;
    @Bind(R.id.reasons_grid)
    NoScrollListView reasonsGrid;
    @Bind(R.id.edit_reason)
    EditText editReason;
    @Bind(R.id.layout_add_person)
    View layoutAddPerson;
    @Bind({R.id.btn_submit})
    TextView btnSubmit;
    @Bind(R.id.ticket_query_company)
    TextView ticketQueryCompany;
    @Bind({R.id.back})
    RelativeLayout back;
    private ReasonAdapter reasonAdapter;
    /**
     * Filled only by the reason query; the selected positions index into this list.
     */
    private List<OutLineBean> reasons = new ArrayList<OutLineBean>();
    List<Integer> selectedPositions = new ArrayList<Integer>();
    /**
     * The launching intent, later reused to carry the chosen reason onward.
     */
    private Intent intent;
    /**
     * True when the caller wants RESULT_OK back rather than a hand-off to FlightOrderActivity.
     */
    private boolean commitBeforeCheck;

    /**
     * Asks the server for violation reasons with type 1 and shows a loading dialog, which each of
     * the three callbacks dismisses.
     */
    private void queryOutLine() {
        ProgressDialogHelper.showLoading(this, "正在加载违规原因...");
        Map<String, Object> params = new HashMap<>();

        params.put("type", 1);

        RequestParams requestParams = ApiClient.createTaggedParams(this,
                GetLoadUrl.getUrl("flight_out_line"), params);
        ApiClient.getInstance().execute(requestParams, new HttpCallback() {

            @Override
            public void onSuccess(String resultJson, String msg) {
                ProgressDialogHelper.dismissLoading();
                // If parseList yields null, the list and adapter stay as they are. Results are
                // appended without clearing, which leaves a single batch because this runs once,
                // from onCreate.
                List<OutLineBean> list = GsonUtils.parseList(resultJson, OutLineBean.class);
                if (list != null) {
                    reasons.addAll(list);
                    reasonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String code, String data, String failMsg) {
                ProgressDialogHelper.dismissLoading();
                HttpErrorHandler.showToast(FlightOutLineActivity.this, failMsg);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                ProgressDialogHelper.dismissLoading();
                HttpErrorHandler.handleError(FlightOutLineActivity.this, e);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_violation_layout);
        ButterKnife.bind(this);
        layoutAddPerson.setVisibility(View.GONE);
        ticketQueryCompany.setText("选择违规原因");
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Missing extras give null strings and false; a null violation text is shown as an empty
        // string.
        intent = getIntent();
        String violationItem = intent.getStringExtra(EXTRA_VIOLATION_ITEM);
        String currentMisdeedsTypes = intent.getStringExtra(EXTRA_CURRENT_MISDEEDS_TYPES);
        commitBeforeCheck = intent.getBooleanExtra(EXTRA_IS_COMMIT_BEFORE_CHECK, false);

        txViolationContent.setText(TextUtils.isEmpty(violationItem) ? ""
                : violationItem);

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selection is read back from the adapter, and the item click handler keeps it at
                // zero or one position.
                List<Integer> selectedPositions = reasonAdapter.getSelectedPositions();
                if (selectedPositions.isEmpty()) {
                    HttpErrorHandler.showToast(FlightOutLineActivity.this, "请最少选择或者填写一个违规原因");
                    return;
                } else {
                    String reason = "";
                    // Only the first selected position is used. For an entry flagged isSpeicial,
                    // the user's typed text becomes the reason and must not be empty;
                    // TextUtils.isEmpty does not trim, so text made only of spaces passes. Any
                    // other entry uses its own reason text.
                    if (reasons.get(selectedPositions.get(0)).isSpeicial()) {
                        reason = editReason.getText().toString();
                        if (TextUtils.isEmpty(reason)) {
                            HttpErrorHandler.showToast(FlightOutLineActivity.this, "自定义原因不能为空");
                            return;
                        } else {
                            intent.putExtra("reason", reason);
                        }
                    } else {
                        reason = reasons.get(selectedPositions.get(0)).getReason();
                        intent.putExtra("reason", reason);
                    }

                    // The boolean extra "return" chooses the target. False or absent writes to
                    // Constant.flight_depart_param, and true writes to
                    // Constant.flight_return_param. An Approver is created first if none is set
                    // yet.
                    if (!getIntent().getBooleanExtra("return", false)) {
                        if (Constant.flight_depart_param.getApprover() == null) {

                            Constant.flight_depart_param.setApprover(new Approver());
                        }


                        // CustomViolationReasonAdd gets the final reason, typed or from the
                        // server, while CustomViolationReason and ViolationReason always take the
                        // selected entry's reason and code.
                        Constant.flight_depart_param.getApprover().setCustomViolationReasonAdd(reason);
                        Constant.flight_depart_param.getApprover().setCustomViolationReason(reasons.get(selectedPositions.get(0)).getReason());// 违规原因
                        Constant.flight_depart_param.getApprover().setViolationReason(reasons.get(selectedPositions.get(0)).getReCode());// 违规原因
                        Constant.flight_depart_param.getApprover().setMisdeedsTypesText(violationItem);
                        Constant.flight_depart_param.getApprover().setMisdeedsTypes(currentMisdeedsTypes);


                    } else {

                        if (Constant.flight_return_param.getApprover() == null) {

                            Constant.flight_return_param.setApprover(new Approver());
                        }
                        Constant.flight_return_param.getApprover().setCustomViolationReasonAdd(reason);
                        Constant.flight_return_param.getApprover().setCustomViolationReason(reasons.get(selectedPositions.get(0)).getReason());// 违规原因

                        Constant.flight_return_param.getApprover().setViolationReason(reasons.get(selectedPositions.get(0)).getReCode());// 违规原因
                        Constant.flight_return_param.getApprover().setMisdeedsTypesText(violationItem);
                        Constant.flight_return_param.getApprover().setMisdeedsTypes(currentMisdeedsTypes);
                    }
                }
                // Reached only after a reason was stored, because both validation failures return
                // earlier. With commitBeforeCheck, the caller gets RESULT_OK and the intent now
                // carrying "reason".
                if (commitBeforeCheck) {
                    setResult(Activity.RESULT_OK, FlightOutLineActivity.this.intent);
                    finish();
                    return;
                }
                // Otherwise the same intent is redirected to FlightOrderActivity, marked as a
                // booking-approval order that is not being verified, and this screen closes.
                FlightOutLineActivity.this.intent.setClass(FlightOutLineActivity.this, FlightOrderActivity.class);
                FlightOutLineActivity.this.intent.putExtra("ISVERIFYORDER", false);
                FlightOutLineActivity.this.intent.putExtra(FlightOrderActivity.IS_BOOK_APPROVAL, true);
                FlightOutLineActivity.this.startActivity(intent);
                finish();
            }
        });


        // Each click replaces the selection with the clicked position, so at most one reason is
        // ever selected. Picking a special reason clears and shows the text field, any other
        // choice hides it, and notifyDataSetChanged makes the adapter redraw the highlight.
        reasonsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                reasonAdapter.getSelectedPositions().clear();
                reasonAdapter.getSelectedPositions().add(position);
                OutLineBean outLineBean = reasonAdapter.getOutLines().get(position);
                if (outLineBean.isSpeicial()) {
                    editReason.setText("");
                    editReason.setVisibility(View.VISIBLE);
                } else {
                    editReason.setVisibility(View.GONE);
                }
                reasonAdapter.notifyDataSetChanged();
            }

        });
        // Built after the listeners but before queryOutLine, since the query callback calls
        // notifyDataSetChanged on it and would fail if it were still null.
        reasonAdapter = new ReasonAdapter(this, reasons, selectedPositions);
        reasonsGrid.setAdapter(reasonAdapter);

        queryOutLine();
    }
}
