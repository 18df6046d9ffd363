package com.jaldavan;

import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import app.module.ResourceIds;

import com.jaldavan.activities.R;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.main.activity.FirstActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command, not a test: runs the app from the launcher activity with the travel service
 * stand-in and prints each screen it reaches. Run: mvn -q test -Dtest=StartApp
 * (-Dstart.user=lisi -Dstart.password=654321 logs in another sample user).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TravelServiceStandIn standIn = StartSupport.startStandIn();
        System.out.println("travel service stand-in: " + standIn.baseUrl());
        try {
            Activity screen = Robolectric.buildActivity(FirstActivity.class, StartSupport.launcherIntent()).setup().get();
            print(screen);
            // getLatestDialog is the last dialog created, or null; the right-hand button accepts
            // consent, while the tests show the left one finishing FirstActivity.
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent != null && consent.isShowing()) {
                print(consent);
                consent.findViewById(ResourceIds.AppId.dialog_easy_hint_btn_right).performClick();
            }
            // Each pass builds the activity named by the Intent the current screen started;
            // nextStarted throws AssertionError after 15 seconds without one, so a stuck screen
            // ends the walk rather than looping.
            while (!(screen instanceof MainTabFrame)) {
                Intent next = StartSupport.nextStarted(screen);
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                // With an always-true condition waitUntil returns after one idle of the main
                // looper, which runs what the new screen posted before it is printed.
                waitUntil(() -> true);
                print(screen);
                if (screen instanceof LoginActivity) {
                    logIn((LoginActivity) screen, standIn);
                }
            }
            for (int tab : new int[]{R.id.cv_route_tab, R.id.cv_customer_service, R.id.cv_me_tab}) {
                screen.findViewById(tab).performClick();
                Thread.sleep(500);
                waitUntil(() -> true);
                print(screen);
            }
        } finally {
            standIn.stop();
        }
    }

    private static void logIn(LoginActivity login, TravelServiceStandIn standIn) throws InterruptedException {
        String account = System.getProperty("start.user", "zhangsan");
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(System.getProperty("start.password", "123456"));
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        System.out.println("-- log in as " + account);
        login.findViewById(R.id.login_button).performClick();
        Thread.sleep(1000);
        waitUntil(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String phone = standIn.user(account) == null ? null : standIn.user(account).phone;
        if (dialog != null && dialog.isShowing() && phone != null && standIn.smsCode(phone) != null) {
            print(dialog);
            System.out.println("-- enter the SMS code " + standIn.smsCode(phone));
            ((EditText) dialog.findViewById(R.id.et_verification_code_value)).setText(standIn.smsCode(phone));
            dialog.findViewById(R.id.tv_confirm).performClick();
        } else if (shadowOf(login).peekNextStartedActivity() == null) {
            print(login);
            throw new AssertionError("login did not go on");
        }
    }

    private static void print(Activity activity) {
        System.out.println("== screen " + activity.getClass().getName());
        for (String text : visibleTexts(activity)) {
            System.out.println("   " + text);
        }
    }

    private static void print(Dialog dialog) {
        System.out.println("== dialog " + dialog.getClass().getName());
        for (String text : visibleTexts(dialog)) {
            System.out.println("   " + text);
        }
    }
}
