package com.jaldavan.main;

import android.app.Activity;
import android.content.Intent;

import com.jaldavan.StartSupport;
import com.jaldavan.main.activity.MainTabFrame;

import java.util.function.BooleanSupplier;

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
        return StartSupport.nextStarted(activity, 60000);
    }

    /** Waits for 全球酒店: the tests of the home screen give home answers of their own. */
    public static MainTabFrame logInToHome(String account, String password) {
        return StartSupport.logInToHome(account, password, 60000, "全球酒店");
    }
}
