/*
 * Sends hotel search history to the server and runs the confirm-then-request flow for cancelling a
 * hotel room, all through HttpRequestUtils.requestByAction. The three history methods pass
 * callbacks with empty bodies, so neither success nor failure reaches their caller.
 * saveHotelSearchAndClose also hands the chosen item to HotelTicketQueryNew through a static field
 * and closes the HotelSearchActivity held in a static instance. Room cancellation reports back
 * through dialogs and passes success on to the caller only after the user taps the result dialog.
 */
package com.jaldavan.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.jaldavan.activities.order.flyorder.ChangeResultDialog;
import com.jaldavan.entity.hotel.HotelSearchItem;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.hotel.HotelSearchActivity;
import com.jaldavan.hotel.HotelTicketQueryNew;
import com.jaldavan.widget.HintDialog;

import java.util.HashMap;
import java.util.Map;

public class HotelSearchHistoryUtils {
    public static void saveHotelSearchAndClose(Context context, HotelSearchItem item, String currentCity, String selectedCategory) {
        // The static field now refers to the same object as item, so setting the category code
        // also changes the caller's item.
        HotelTicketQueryNew.selectedHotelItem = item;
        HotelTicketQueryNew.selectedHotelItem.setCategoryCode(selectedCategory);

        // Any exception here is swallowed, such as a NullPointerException when no instance is set,
        // and the history request below is still sent. Clearing instance after finish means a
        // later call lands in this catch instead of finishing the activity again.
        try {
            HotelSearchActivity.instance.setResult(Activity.RESULT_OK);
            HotelSearchActivity.instance.finish();
            HotelSearchActivity.instance = null;
        } catch (Exception e) {

        }

        Map<String, Object> params = new HashMap();
        params.put("searchData", item.getName());
        params.put("Longitude", item.getLng());
        params.put("Latitude", item.getLat());
        params.put("city", currentCity);
        params.put("categoryCode", selectedCategory);

        // The empty callbacks ignore the success path and both failure paths.
        HttpRequestUtils.requestByAction(context, GetLoadUrl.HOTEL_SEARCH_HIS_SET, params, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String result, int taskId) {

            }

            @Override
            public void onFail(String ExceptionType, String type, String Message) {

            }

            @Override
            public void onFailVolleyError(String errorString) {

            }
        });
    }

    /**
     * Sends the same history request as saveHotelSearchAndClose, without changing the selection or
     * closing any activity.
     */
    public static void saveHotelSearchHistory(Context context, HotelSearchItem item, String currentCity, String selectedCategory) {
        Map<String, Object> params = new HashMap();
        params.put("searchData", item.getName());
        params.put("city", currentCity);
        params.put("categoryCode", selectedCategory);
        params.put("Longitude", item.getLng());
        params.put("Latitude", item.getLat());

        HttpRequestUtils.requestByAction(context, GetLoadUrl.HOTEL_SEARCH_HIS_SET, params, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String result, int taskId) {

            }

            @Override
            public void onFail(String ExceptionType, String type, String Message) {

            }

            @Override
            public void onFailVolleyError(String errorString) {

            }
        });
    }
    public static void clearHotelSearchHistory(Context context) {
        HashMap params = new HashMap();
        // Sends an empty parameter map, and the response is ignored.
        HttpRequestUtils.requestByAction(context, GetLoadUrl.HOTEL_SEARCH_HIS_CLEAR, params, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String result, int taskId) {

            }

            @Override
            public void onFail(String ExceptionType, String type, String Message) {

            }

            @Override
            public void onFailVolleyError(String errorString) {

            }
        });
    }

    /**
     * Nothing is sent until the user confirms in the HintDialog, and cancelling does nothing. The
     * supplied callback's onSuccess runs only when the success dialog is tapped; neither failure
     * branch calls it.
     */
    public static void cancelHotelRoom(final Activity activity, String orderId, final HttpRequestUtils.RequestCallback callback){
        final HintDialog hintDialog = new HintDialog(activity, new HintDialog.InClickListener() {
            @Override
            public void okOnClickListener(EditText editText) {
                // The EditText argument is not read; orderId is captured by this anonymous class,
                // so it must be effectively final.
                Map<String, Object> params = new HashMap();
                params.put("OrderId", orderId);
                // Every one of the three response branches dismisses this progress dialog first.
                final ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("正在退房中......");
                progressDialog.show();
                HttpRequestUtils.requestByAction(activity, GetLoadUrl.HOTEL_CANCEL_ROOM, params, new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onSuccess(final String result, final int taskId) {
                        progressDialog.dismiss();
                        ChangeResultDialog.show(activity, 1, "申请退房成功", "酒店将尽快处理您的退房申请，结果将会以短信通知您，请耐心等待", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callback.onSuccess(result,taskId);
                            }
                        });
                    }

                    @Override
                    public void onFail(String ExceptionType, String type, String Message) {
                        progressDialog.dismiss();
                        // The type 2 dialog shows the server's Message, and its click listener
                        // does nothing.
                        ChangeResultDialog.show(activity, 2, "", "", Message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }

                    @Override
                    public void onFailVolleyError(String errorString) {
                        progressDialog.dismiss();
                        // Network-level errors show the error string through DialogUtils instead
                        // of the result dialog.
                        DialogUtils.showErrorMessage(activity, errorString);
                    }
                });
            }

            @Override
            public void cancelOnClickListener() {

            }
        });
        hintDialog.setMsg("是否确认退房");
        hintDialog.show();
    }
}
