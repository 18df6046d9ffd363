package com.jaldavan.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightListActivity;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.activities.other.OutLineActivity;
import com.jaldavan.entity.FlightCabinListBean;
import com.jaldavan.entity.FlightListBean;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The chosen flight and cabin: shown in a flight summary, and booked from the cabin list.
 */
public class FlightItemBinder {

    /**
     * Fills the flight summary under root: departure and arrival city and the departure day and
     * time ("MM-dd 周X HH:mm"). Rows that root does not hold are skipped.
     */
    public void bindView(View root, FlightListBean flight, FlightCabinListBean cabin) {
        if (flight == null) {
            return;
        }
        setText(root, R.id.tv_start_city, flight.getDepCity());
        setText(root, R.id.tv_end_city, flight.getArrCity());
        try {
            String[] dateTime = flight.getDepTimeStr().split(" ");
            setText(root, R.id.tv_go_time, DateUtils.reformatDate("MM-dd", dateTime[0], "yyyy-MM-dd")
                    + " " + DateUtils.weekdayOf(dateTime[0]) + " " + dateTime[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setText(View root, int id, String text) {
        View view = root.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Checks the chosen cabin against the travel policy, then goes on with the screen's extras:
     * a cabin that breaks the policy (code "2", with misdeedsTypes and misdeedsTips) opens the
     * reason screen; otherwise the outbound leg of a round trip goes back to the flight list for
     * the return leg, and any other leg opens the order form. The dialog is closed on every
     * answer.
     */
    public void bookFlight(final Activity activity, FlightListBean flight, FlightCabinListBean cabin,
                           final boolean isTraining, final ProgressDialog progressDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("FlightSearchCacheKey", flight.getFlightSearchCacheKey());
        params.put("FlightNumber", flight.getFlightNumber());
        params.put("CabinPriceId", cabin.getCabinPriceId());
        params.put("CabinCode", cabin.getCabinCode());
        params.put("Price", cabin.getPrice());
        params.put("TripType", Constant.isSelf ? 1 : 0);
        params.put("IsTravelApproval", isTraining);
        HttpRequestUtils.requestByAction(activity, GetLoadUrl.CHECK_FLY_SHIP, params, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String data, int total) {
                progressDialog.dismiss();
                Intent intent = (Intent) activity.getIntent().clone();
                if (Constant.has_return && !intent.getBooleanExtra("return", false)) {
                    intent.putExtra("return", true);
                    intent.setClass(activity, FlightListActivity.class);
                } else {
                    intent.setClass(activity, FlightOrderActivity.class);
                }
                activity.startActivity(intent);
            }

            @Override
            public void onFail(String code, String data, String msg) {
                progressDialog.dismiss();
                if ("2".equals(code)) {
                    try {
                        JSONObject misdeeds = new JSONObject(data);
                        Intent intent = (Intent) activity.getIntent().clone();
                        intent.setClass(activity, OutLineActivity.class);
                        intent.putExtra("type", OutLineActivity.NO_MIN_PRICE);
                        intent.putExtra("misdeeds", misdeeds.getString("misdeedsTypes"));
                        intent.putExtra("tag", misdeeds.getString("misdeedsTips"));
                        activity.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                DialogUtils.showErrorMessage(activity, msg);
            }

            @Override
            public void onFailVolleyError(String error) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(activity, error);
            }
        });
    }
}
