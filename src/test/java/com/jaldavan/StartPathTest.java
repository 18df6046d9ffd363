package com.jaldavan;

import static com.jaldavan.StartSupport.logIn;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.openLogin;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.module.ResourceIds;

import com.jaldavan.activities.R;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.main.activity.FirstActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;
import com.jaldavan.utils.AppSettingsCache;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: launcher, consent, login and the home screen, against the travel service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        // startStandIn also clears the stored settings, the login and the EventBus subscribers,
        // because the test JVM keeps the app's static state from one test to the next.
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void firstRunAsksConsentThenOpensLogin() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, StartSupport.launcherIntent()).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Until consent is given FirstActivity starts nothing; peek checks that without taking an
        // Intent off the queue.
        assertNull(shadowOf(first).peekNextStartedActivity());

        consent.findViewById(ResourceIds.AppId.dialog_easy_hint_btn_right).performClick();

        assertTrue(AppSettingsCache.isFirstAgreeAgreement());
        assertEquals(LoginActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        // waitUntil idles the main looper until the setting reads true, failing after 15 seconds;
        // a NullPointerException thrown by the condition counts as not yet.
        waitUntil(AppSettingsCache::isOpenRegisterState);
    }

    @Test
    public void decliningConsentLeavesTheStart() {
        ActivityController<FirstActivity> first =
                Robolectric.buildActivity(FirstActivity.class, StartSupport.launcherIntent()).setup();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.AppId.dialog_easy_hint_btn_left).performClick();

        assertTrue(first.get().isFinishing());
        // Driving the controller through pause, stop and destroy shows that no delayed start fires
        // while the declined screen shuts down.
        first.pause().stop().destroy();
        assertNull(shadowOf(first.get()).peekNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServiceMessage() {
        LoginActivity login = openLogin();
        logIn(login, "zhangsan", "wrong");

        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity returning null means the login screen stayed put after the
        // service refused the password.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void smsCheckAsksForTheSentCode() {
        LoginActivity login = openLogin();
        logIn(login, "lisi", "654321");
        waitUntil(() -> standIn.smsCode("13900002222") != null);

        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.et_verification_code_value)).setText(standIn.smsCode("13900002222"));
        check.findViewById(R.id.tv_confirm).performClick();

        assertEquals(MainTabFrame.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void loginOpensHomeWithFourTabsShowingTheServiceData() {
        LoginActivity login = openLogin();
        logIn(login, "zhangsan", "123456");
        Intent home = nextStarted(login);
        MainTabFrame frame = Robolectric.buildActivity(MainTabFrame.class, home).setup().get();

        waitUntil(() -> visibleTexts(frame).contains("全球酒店"));
        assertTrue(visibleTexts(frame).contains(TravelServiceStandIn.COMPANY_NAME));
        frame.findViewById(R.id.cv_route_tab).performClick();
        waitUntil(() -> visibleTexts(frame).contains("CA1501"));
        frame.findViewById(R.id.cv_customer_service).performClick();
        waitUntil(() -> visibleTexts(frame).contains("商旅客服热线"));
        frame.findViewById(R.id.cv_me_tab).performClick();
        waitUntil(() -> visibleTexts(frame).contains("1200"));
        assertTrue(visibleTexts(frame).contains("张三"));
    }

    @Test
    public void aRecreatedHomeHidesTheTabChosenBefore() {
        LoginActivity login = openLogin();
        logIn(login, "zhangsan", "123456");
        ActivityController<MainTabFrame> home = Robolectric.buildActivity(MainTabFrame.class, nextStarted(login)).setup();
        home.get().findViewById(R.id.cv_route_tab).performClick();

        home.recreate();
        // Idling after recreate lets the restored fragments finish their transactions before their
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("0002").isHidden());
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("0001").isVisible());
    }

    @Test
    public void nextStartWithTheSavedLoginOpensHome() {
        AppSettingsCache.setFirstAgreeAgreement(true);
        LoginActivity login = openLogin();
        logIn(login, "zhangsan", "123456");
        // Waiting for the home Intent lets the login complete before the next start, and takes
        // that Intent off the started queue so the later check reads a start made by
        // FirstActivity.
        nextStarted(login);

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, StartSupport.launcherIntent()).setup().get();
        // idleFor moves the main looper's clock forward ten seconds and runs any delayed posts on
        // the way, so a timed hop from FirstActivity happens without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(MainTabFrame.class.getName(), nextStarted(first).getComponent().getClassName());
    }
}
