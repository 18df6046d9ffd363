package com.jaldavan;

import static org.junit.Assert.assertTrue;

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
import com.jaldavan.utils.AppSettingsCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Walks from the launcher by touch on a 360 x 740 dp phone; each screen reached shows its controls and texts usably. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    /**
     * Home tile labels, tapped in this order; each must match a shown text exactly.
     */
    private static final String[] TILES = {"全球酒店", "全球机票", "火车票", "商务用餐", "接送机", "用车服务", "出行管理",
            "差旅报销", "私车公用", "查看更多"};
    /**
     * Started fresh for each test and stopped after it, so no state is left between runs.
     */
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private static void assertNoFaults(String screen, List<String> faults) {
        assertTrue(screen + " has faults: " + faults, faults.isEmpty());
    }

    private static void type(Activity activity, int id, String text) {
        // The field is touched first so a covered or hidden field fails here before any text is
        // set.
        ScreenCheck.tap(activity.findViewById(id));
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void eachScreenFromTheStartIsUsableByTouch() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, StartSupport.launcherIntent()).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNoFaults("consent dialog", ScreenCheck.faults(consent));
        // Accepting consent is expected to start the next screen, whose Intent is read below.
        ScreenCheck.tap(consent.findViewById(ResourceIds.AppId.dialog_easy_hint_btn_right));
        Intent toLogin = StartSupport.nextStarted(first);
        // Login is built only once this setting is ready.
        StartSupport.waitUntil(AppSettingsCache::isOpenRegisterState);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertNoFaults("LoginActivity", ScreenCheck.faults(login));
        type(login, R.id.login_account, "zhangsan");
        type(login, R.id.login_password, "123456");
        CheckBox agreement = login.findViewById(R.id.cb_agreement);
        // Ticked only by touch, so the assertion shows the checkbox answers a tap.
        if (!agreement.isChecked()) {
            ScreenCheck.tap(agreement);
        }
        assertTrue("the agreement is ticked by a touch", agreement.isChecked());
        ScreenCheck.tap(login.findViewById(R.id.login_button));

        MainTabFrame frame = Robolectric.buildActivity(MainTabFrame.class, StartSupport.nextStarted(login)).setup().get();
        // The home tab is checked only after a tile label has appeared.
        StartSupport.waitUntil(() -> StartSupport.visibleTexts(frame).contains("出行管理"));
        assertNoFaults("home tab", ScreenCheck.faults(frame));
        int[] tabs = {R.id.cv_route_tab, R.id.cv_customer_service, R.id.cv_me_tab};
        // Texts expected on each tab, matched to the tabs by index.
        String[] shown = {"CA1501", "商旅客服热线", "1200"};
        for (int i = 0; i < tabs.length; i++) {
            ScreenCheck.tap(frame.findViewById(tabs[i]));
            String text = shown[i];
            StartSupport.waitUntil(() -> StartSupport.visibleTexts(frame).contains(text));
            assertNoFaults(frame.getResources().getResourceEntryName(tabs[i]) + " tab", ScreenCheck.faults(frame));
        }

        // Back to the home tab so the tiles can be found.
        ScreenCheck.tap(frame.findViewById(R.id.cv_home_tab));
        List<String> failing = new ArrayList<>();
        for (String tile : TILES) {
            ScreenCheck.tapText(frame, tile);
            // An Intent with no component (a system screen a page asks for) is not a tile's screen.
            Intent started;
            do {
                started = StartSupport.nextStarted(frame);
            } while (started.getComponent() == null);
            // Names the screen by tile and the class name without its package.
            String screen = tile + " -> " + started.getComponent().getClassName().replaceAll(".*\\.", "");
            try {
                // Class lookup can throw ReflectiveOperationException, and building the activity
                // can throw RuntimeException; both are recorded instead of ending the walk.
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                List<String> faults = ScreenCheck.faults(Robolectric.buildActivity(type, started).setup().get());
                if (!faults.isEmpty()) {
                    failing.add(screen + " " + faults);
                }
            } catch (RuntimeException | ReflectiveOperationException e) {
                failing.add(screen + " does not open: " + e);
            }
        }
        assertTrue("tile screens with faults: " + failing, failing.isEmpty());
    }
}
