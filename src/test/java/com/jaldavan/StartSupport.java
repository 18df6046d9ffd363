package com.jaldavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.PreferenceStore;
import com.jaldavan.activities.R;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.main.activity.FirstActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;
import com.jaldavan.utils.UrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared by the start-path tests and StartApp: the stand-in, waiting for answers, reading screens. */
public final class StartSupport {

    private StartSupport() {
    }

    /**
     * A first run (the test JVM keeps the app's static caches from test to test): clears the stored
     * settings and login, starts the travel service stand-in and points the app's URL setting at it.
     */
    public static TravelServiceStandIn startStandIn() throws IOException {
        dropEventBusSubscribers();
        PreferenceStore.getDefault().clear();
        UserInfo.updateUserInfo(new UserInfo());
        PreferenceStore.getInstance("USER_WITH_CONTEXT").clear();
        TravelServiceStandIn standIn = new TravelServiceStandIn().start(Integer.getInteger("standin.port", 0));
        UrlConfig.setUrl(UrlConfig.OUT_API_KEY, standIn.baseUrl());
        UrlConfig.setUrl(UrlConfig.HOTEL_API_KEY, standIn.baseUrl());
        return standIn;
    }

    /**
     * The screens a test built are never destroyed, so they stay registered on the app's EventBus into
     * the next test, where each home answer (event 10016) had every MainTabFrame left behind ask for
     * the app version, holding up that test's calls.
     */
    @SuppressWarnings("unchecked")
    static void dropEventBusSubscribers() {
        try {
            java.lang.reflect.Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<Object, ?>) field.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The Intent the launcher sends. */
    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), FirstActivity.class);
    }

    /** LoginActivity as FirstActivity starts it when nobody is logged in. */
    public static LoginActivity openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    public static void logIn(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
    }

    /** Logs in through the login screen and opens the home screen it starts, with its data shown. */
    public static MainTabFrame logInToHome(String account, String password) {
        // 出行管理 comes only with the service's home answer (全球酒店 is also among the app's own tiles).
        return logInToHome(account, password, 15000, "出行管理");
    }

    /** The same with a limit of its own for each wait, until the home screen shows this text. */
    public static MainTabFrame logInToHome(String account, String password, long timeoutMillis, String shown) {
        LoginActivity login = openLogin();
        logIn(login, account, password);
        MainTabFrame frame = Robolectric.buildActivity(MainTabFrame.class, nextStarted(login, timeoutMillis)).setup().get();
        waitUntil(timeoutMillis, () -> visibleTexts(frame).contains(shown));
        return frame;
    }

    /** Clicks the first visible view showing this text, or its nearest clickable parent. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no visible text " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** The first shown view with this text. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds; answers arrive on other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(15000, condition);
    }

    /** The same with a limit of its own. */
    public static void waitUntil(long timeoutMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!StartSupport.holds(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the condition holds; one that reads a call not made yet does not. */
    public static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (NullPointerException notYet) {
            return false;
        }
    }

    /** The next activity the given one starts, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        return nextStarted(activity, 15000);
    }

    /** The same with a limit of its own. */
    public static Intent nextStarted(Activity activity, long timeoutMillis) {
        Intent[] next = new Intent[1];
        waitUntil(timeoutMillis, () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static List<String> visibleTexts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
