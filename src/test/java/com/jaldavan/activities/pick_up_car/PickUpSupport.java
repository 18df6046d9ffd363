package com.jaldavan.activities.pick_up_car;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.daldavel.commonlib.http.exception.HttpCallException;
import com.jaldavan.StartSupport;
import com.jaldavan.global.GetLoadUrl;

import app.http.ApiClient;
import app.http.HttpCallback;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import com.jaldavan.main.activity.MainTabFrame;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Steps the pick-up tests share: opening the booking home, picking sites, reading pop-ups. */
final class PickUpSupport {

    private PickUpSupport() {
    }

    /**
     * Logs in and taps the home tile 接送机. The user has allowed location before, so the pages
     * locate at once (and the location stand-in reports failure) instead of waiting on a question.
     */
    static PickCarMainActivity openBooking() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        MainTabFrame frame = StartSupport.logInToHome("zhangsan", "123456");
        clickText(frame, "接送机");
        ActivityController<PickCarMainActivity> booking = Robolectric.buildActivity(PickCarMainActivity.class,
                nextStarted(frame)).setup();
        opened.add(booking);
        return booking.get();
    }

    /**
     * Booking screens opened by a test. The forms stay subscribed to the app-wide event bus until
     * they are destroyed, so each test closes its own before the next one posts events.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static void closeBookings() {
        for (ActivityController<?> booking : opened) {
            booking.pause().stop().destroy();
        }
        opened.clear();
    }

    /**
     * An order the logged-in user booked earlier: posted through the app's own client, as the
     * booking form posts it. Returns the order's id.
     */
    static String bookedEarlier(String start, String end) {
        Map<String, Object> order = new HashMap<>();
        order.put("OrderTypeId", 1);
        order.put("TypeId", 1);
        order.put("CarGuid", "c1000000-0000-4000-8000-000000000001");
        order.put("UseTime", "2026-12-20 10:00");
        order.put("StartSite", start);
        order.put("StartLongitude", "116.614159");
        order.put("StartLatitude", "40.053215");
        order.put("EndSite", end);
        order.put("EndLongitude", "116.378517");
        order.put("EndLatitude", "39.865246");
        order.put("ContactsName", "张三");
        order.put("ContactsPhone", "13800001111");
        String[] guid = new String[1];
        ApiClient.getInstance().execute(ApiClient.createParams(GetLoadUrl.getUrl("pick_up_post_order"), order),
                new HttpCallback() {
                    @Override
                    public void onSuccess(String json, String tag) {
                        guid[0] = json;
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg, String errorData) {
                        throw new AssertionError(errorData);
                    }

                    @Override
                    public void onNetFail(HttpCallException err) {
                        throw new AssertionError(err);
                    }
                });
        waitUntil(() -> guid[0] != null);
        return guid[0];
    }

    /**
     * The dispatcher wujiu, signed in on another device, hands the order to a driver: posted to the
     * stand-in as that device posts it.
     */
    static void dispatchedElsewhere(String baseUrl, String orderGuid, String driver, String phone) throws Exception {
        JSONObject login = post(baseUrl + "api/BaseApi/LoginIn",
                new JSONObject().put("UserCode", "wujiu").put("passWord", "123456")).getJSONObject("Data");
        JSONObject answer = post(baseUrl + "api/FjPickUpOrder/Distribute", new JSONObject()
                .put("UserID", login.getString("PK_Guid")).put("UserToken", login.getString("LoginToken"))
                .put("OrderGuid", orderGuid).put("DriverName", driver).put("DriverPhone", phone));
        if (!"1".equals(answer.getString("ResultCode"))) {
            throw new AssertionError(answer);
        }
    }

    private static JSONObject post(String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** Waits until the screen shows this text, letting frames pass so that lists lay out their new rows. */
    static void waitShown(Activity activity, String text) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return visibleTexts(activity).contains(text);
        });
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Taps the view that opens InCarAddressActivity for a result, picks one of its preset sites and
     * hands the picker's result back to the host.
     */
    static void pickSite(Activity host, View opener, String site) {
        opener.performClick();
        ShadowActivity shadow = shadowOf(host);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.getNextStartedActivity();
        InCarAddressActivity picker = Robolectric.buildActivity(InCarAddressActivity.class, request).setup().get();
        waitShown(picker, site);
        clickText(picker, site);
        waitUntil(picker::isFinishing);
        ShadowActivity pickerShadow = shadowOf(picker);
        shadow.receiveResult(request, pickerShadow.getResultCode(), pickerShadow.getResultIntent());
    }

    /** The pop-up shown last, laid out on a phone-sized screen so that its lists hold rows. */
    static View popUp() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        return content;
    }
}
