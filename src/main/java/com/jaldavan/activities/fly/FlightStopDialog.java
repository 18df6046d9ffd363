package com.jaldavan.activities.fly;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows where a flight stops on the way: the stop city, when it lands there and when it leaves.
 */
public class FlightStopDialog {

    public static void startFlightStop(Context context, String city, String departureTime, String arriveTime) {
        new AlertDialog.Builder(context)
                .setTitle("经停信息")
                .setMessage("经停城市：" + city + "\n到达时间：" + arriveTime + "\n起飞时间：" + departureTime)
                .setPositiveButton("知道了", null)
                .show();
    }
}
