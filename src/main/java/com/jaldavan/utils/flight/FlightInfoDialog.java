/*
 * Shows one or two flight cards from intent extras in an activity built from dialog_flight_info.
 * The flight extra fills the go card. When a returnFlight extra is present, the go card is bound
 * with type 2 and the return card with 3. Otherwise the type extra (default -1) is used, and the
 * separator line and return card are hidden. The window width is then set from
 * ScreenUtils.screenWidth.
 */
package com.jaldavan.utils.flight;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.FlightParam;
import com.jaldavan.utils.ScreenUtils;

/**
 * 弹出航班信息框
 */
public class FlightInfoDialog extends BasicActivity {
    LinearLayout lineLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_flight_info);

        int type = getIntent().getIntExtra("type", -1);

        LinearLayout bottom = (LinearLayout) findViewById(R.id.layout_line);
        this.lineLayout = bottom;
        // This check runs before binding, so a returnFlight extra overrides any type extra that
        // was passed.
        if (getIntent().hasExtra("returnFlight")) {
            type = 2;
        }
        FlightParam flight = (FlightParam) getIntent().getSerializableExtra("flight");
        new FlightCard(findViewById(R.id.dialog_trip_go), this).bindFlight(flight, type);
        if (getIntent().hasExtra("returnFlight")) {
            FlightParam flight_return = (FlightParam) getIntent().getSerializableExtra("returnFlight");
            new FlightCard(findViewById(R.id.dialog_trip_return), this).bindFlight(flight_return, 3);
        } else {
            this.lineLayout.setVisibility(View.GONE);
            findViewById(R.id.dialog_trip_return).setVisibility(View.GONE);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Ninety percent of the screen width, written into the window attributes object; e.g. a
        // width of 1080 gives 972, and the cast drops any fraction.
        params.width = (int) (0.9 * ScreenUtils.screenWidth);
    }
}
