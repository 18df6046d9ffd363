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

import com.jaldavan.StartSupport;

import java.time.Duration;
import com.jaldavan.main.activity.MainTabFrame;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
        return Robolectric.buildActivity(PickCarMainActivity.class, nextStarted(frame)).setup().get();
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
