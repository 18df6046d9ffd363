/*
 * Shows the more-services screen. After inflating its layout and binding views, it wires two rows
 * to start other screens. When it is launched with a positive applyNum extra, it shows that count
 * in parentheses beside the flight change application row.
 */
package com.jaldavan.activities.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightExitChangeOrderApplyActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.utils.api.ApiPaths;

public class MoreActivity extends BasicActivity {
    @Bind(R.id.layout_shop)
    LinearLayout layoutShop;
    @Bind(R.id.layout_flight_change_apply)
    LinearLayout layout_flight_change_apply;
    @Bind(R.id.tx_flight_order_apply_num)
    TextView tx_flight_order_apply_num;
    @Bind(R.id.layout_shenzhen)
    LinearLayout shenzhenLayout;
    @Bind(R.id.shenzhen_pic)
    ImageView shenzhenPic;
    @Bind(R.id.shenzhen_name)
    TextView shenzhenName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Must follow setContentView: the generated binder finds each view in the content just set
        // and fails if any one is missing.
        ButterKnife.bind(this);
        initActionBarView();
        misView(3);
        setTitleText("更多服务");

        layoutShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the behaviour path through ApiPaths before starting ScoreActivity, so
                // the report is sent even if the user comes straight back.
                ApiPaths.reportBehavior(MoreActivity.this, "more/scoreshop");
                Intent intent = new Intent(MoreActivity.this, ScoreActivity.class);
                startActivity(intent);
            }
        });

        layout_flight_change_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreActivity.this, FlightExitChangeOrderApplyActivity.class);
                startActivity(intent);
            }
        });

        // The extra defaults to -1, so a missing count and a count of 0 both leave the label
        // unchanged. For example, applyNum 3 shows "(3)" and applyNum 0 shows nothing.
        if (getIntent().getIntExtra("applyNum", -1) > 0) {
            tx_flight_order_apply_num.setText("(" + getIntent().getIntExtra("applyNum", -1) + ")");
        }
    }
}
