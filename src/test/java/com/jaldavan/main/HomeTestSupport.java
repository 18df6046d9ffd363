package com.jaldavan.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jaldavan.StartSupport;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.main.activity.MainTabFrame;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * StartSupport's waits with more time: the first login of a test JVM loads most of the app's
 * classes, which on a busy machine takes longer than StartSupport allows.
 */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    public static void waitUntil(BooleanSupplier condition) {
        StartSupport.waitUntil(60000, condition);
    }

    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static MainTabFrame logInToHome(String account, String password) {
        LoginActivity login = StartSupport.openLogin();
        StartSupport.logIn(login, account, password);
        MainTabFrame frame = Robolectric.buildActivity(MainTabFrame.class, nextStarted(login)).setup().get();
        waitUntil(() -> StartSupport.visibleTexts(frame).contains("全球酒店"));
        return frame;
    }
}
