/*
 * Lets the user send a voice request for an approval, either at once or at a chosen time. onCreate
 * reads "applyName" and "orderId" from the intent and wires a switch that enables the time row. On
 * confirm it posts ApprovalId, RemindType 0 and TimerSwitch, plus TimerTime when the switch is on,
 * to SEND_BUSINESS_VOICE. Picking a time takes two steps: the time row opens
 * CalendarSelectActivity for a date, then onActivityResult shows an hour/minute dialog whose
 * choice is written into txCallTime as "date HH:mm".
 */
package com.jaldavan.activities.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.other.CalendarSelectActivity;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DateLabelHelper;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.widget.SelectDialog;
import com.jaldavan.widget.SwitchButton;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BusinessCallActivity extends BasicActivity {


    @Bind(R.id.tx_exit)
    TextView txExit;
    @Bind(R.id.tx_sure)
    TextView txSure;
    @Bind(R.id.call_name)
    TextView callName;
    @Bind(R.id.tx_call_name)
    TextView txCallName;
    @Bind(R.id.call_type)
    TextView callType;
    @Bind(R.id.tx_call_type)
    TextView txCallType;
    @Bind(R.id.rela_bussinessEndCity)
    RelativeLayout relaBussinessEndCity;
    @Bind(R.id.call_on_time)
    TextView callOnTime;
    @Bind(R.id.tx_call_on_time)
    SwitchButton txCallOnTime;
    @Bind(R.id.call_time)
    TextView callTime;
    @Bind(R.id.tx_call_time)
    TextView txCallTime;
    @Bind(R.id.rela_time)
    RelativeLayout relaTime;
    /**
     * Request code that links the calendar launch in onCreate to the branch in onActivityResult.
     */
    private static final int GET_TIME = 289;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues, so cancelling the calendar leaves the time unchanged; data and
        // its extras are then assumed to be present.
        if (requestCode == GET_TIME && resultCode == RESULT_OK) {
            String date_str = data.getExtras().getString("date");
            final ArrayList<String> hourLabels = new ArrayList<>();
            // Hour labels run from "00时" to "23时", zero-padded, so list index equals hour and the
            // text splits back into two digits.
            for (int i = 0; i < 24; i++) {
                String time = "";
                if (i < 10) {
                    time = "0" + i + "时";
                } else {
                    time = i + "时";
                }
                hourLabels.add(time);
            }
            final ArrayList<String> minuteLabels = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                String time = "";
                if (i < 10) {
                    time = "0" + i + "分";
                } else {
                    time = i + "分";
                }
                minuteLabels.add(time);
            }

            SelectDialog dialog = new SelectDialog(this, new SelectDialog.InClickListener() {
                @Override
                public void cancelOnClickListener() {

                }

                @Override
                public void okOnClickListener(int hour, int minute) {
                    // Index goes to label, and the suffix is stripped: hour 9 and minute 5 give
                    // "09时" and "05分", which become "09" and "05", so the row shows the date plus
                    // " 09:05".
                    String time = hourLabels.get(hour).split("时")[0] + ":" + minuteLabels.get(minute).split("分")[0];
                    txCallTime.setText(date_str + " " + time);
                }
            });
            // The hour wheel starts at the index DateLabelHelper derives from the current time in
            // milliseconds, parsed as an int; the minute wheel starts at 0.
            dialog.setItems(hourLabels, Integer.parseInt(DateLabelHelper.getHourIndex(System.currentTimeMillis() + "")), minuteLabels, 0);
            dialog.show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_call);
        ButterKnife.bind(this);
        // The listener is attached only after both setChecked calls, so neither call fires it; the
        // switch ends up off, and the gray text and disabled row below are set by hand to match.
        txCallOnTime.setChecked(true);
        txCallName.setText(getIntent().getStringExtra("applyName"));
        relaTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessCallActivity.this, CalendarSelectActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, GET_TIME);
            }
        });
        txCallOnTime.setChecked(false);
        txCallTime.setTextColor(getResources().getColor(R.color.tx_gray));
        // setOnClickListener above makes the row clickable, so it must be disabled after that
        // call, or it would stay tappable while the switch is off.
        relaTime.setClickable(false);
        txCallOnTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Colour and clickability change together, so the row opens the calendar only
                // while a timed send is on.
                if (isChecked) {
                    txCallTime.setTextColor(getResources().getColor(R.color.tx_black));
                    relaTime.setClickable(true);

                } else {
                    txCallTime.setTextColor(getResources().getColor(R.color.tx_gray));
                    relaTime.setClickable(false);
                }
            }
        });
        txExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> args = new HashMap<>();
                args.put("ApprovalId", getIntent().getStringExtra("orderId"));
                args.put("RemindType", 0);
                // For a timed send, an empty time stops with a message before any request is made;
                // otherwise the displayed text is sent unchanged as TimerTime.
                if (txCallOnTime.isChecked()) {
                    args.put("TimerSwitch", 1);
                    if (StringUtils.isEmpty(txCallTime.getText().toString())) {
                        DialogUtils.showErrorMessage(BusinessCallActivity.this, "请选择发送时间");
                        return;
                    }
                    args.put("TimerTime", txCallTime.getText().toString());
                } else {
                    args.put("TimerSwitch", 0);
                }
                // On success a message is shown and the screen closes; both failure paths show the
                // error text and leave the screen open so the user can send again.
                HttpRequestUtils.requestByAction(BusinessCallActivity.this, GetLoadUrl.SEND_BUSINESS_VOICE, args, new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onSuccess(String responseStr, int resultCode) {
                        DialogUtils.showErrorMessage(BusinessCallActivity.this, "成功发送语音请求");
                        finish();
                    }

                    @Override
                    public void onFailVolleyError(String volleyError) {
                        DialogUtils.showErrorMessage(BusinessCallActivity.this, volleyError);
                    }

                    @Override
                    public void onFail(String code, String reason, String message) {
                        DialogUtils.showErrorMessage(BusinessCallActivity.this, message);
                    }
                });


            }
        });
    }
}
