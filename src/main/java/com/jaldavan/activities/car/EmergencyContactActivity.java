/*
 * Shows a notice before adding an emergency contact and opens an H5 page where the contact is
 * added. IS_WEAK (default true) chooses either the weak hint with a continue button or the strong
 * hint with that button hidden. The continue button returns RESULT_OK with the intent this screen
 * was started with. The add button starts CarOtherH5Activity with URL and a title under
 * ADD_EMERGENCY_CONTACT_CODE, and any return from it closes this screen.
 */
package com.jaldavan.activities.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.jaldavan.activities.R;
import com.jaldavan.car.CarOtherH5Activity;

public class EmergencyContactActivity extends BaseActivity {

    public static final String URL = "URL";
    public static final int ADD_EMERGENCY_CONTACT_CODE = 200;
    public static final String IS_WEAK = "IS_WEAK";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes for any result code from the H5 page, without setting a result here.
        if (requestCode == ADD_EMERGENCY_CONTACT_CODE) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_contact);
        Intent intent = getIntent();
        String url = intent.getStringExtra(URL);
        // A missing extra counts as weak, so the continue button is shown.
        boolean isWeak = intent.getBooleanExtra(IS_WEAK, true);
        TextView tx_hint = findViewById(R.id.tx_emergency_hint);
        TextView tv_feedback_submit_taskflow = findViewById(R.id.id_7f090cb0);
        tv_feedback_submit_taskflow.setText("添加紧急联系人");
        if (isWeak) {
            tx_hint.setText(R.string.emergency_weak_hint);
            findViewById(R.id.btn_continue_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes back the launching intent unchanged, so the caller receives its own
                    // extras alongside RESULT_OK.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            findViewById(R.id.btn_continue_call).setVisibility(View.GONE);
            tx_hint.setText(R.string.emergency_strong_hint);
        }
        // This view is hidden in every case.
        findViewById(R.id.tv_feedback_submit_calljtg).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_immediately_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), CarOtherH5Activity.class);
                // The literal "URL" matches this class's URL key; it carries the address received
                // from the caller.
                intent.putExtra("URL", url);
                intent.putExtra("TITLE", "紧急联系人");
                startActivityForResult(intent, ADD_EMERGENCY_CONTACT_CODE);
            }
        });
    }
}
