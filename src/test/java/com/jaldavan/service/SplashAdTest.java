/*
 * Drives the splash ad from end to end under Robolectric. A first launch takes consent, then
 * AdService's job is run by hand on a worker thread and leaves the ad model, with a stored
 * picture, in AppSettingsCache. A second FirstActivity launch reads that cache, shows the
 * countdown, and then either opens the ad's link over the login or skips straight to the login.
 * The icon test logs in, builds the icon job's map from the home rows, and checks that
 * DownAppIconService fills one drawable per code.
 */
package com.jaldavan.service;

import static com.jaldavan.main.HomeTestSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.main.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.module.ResourceIds;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.main.activity.FirstActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.main.adapter.MainAdapter;
import com.jaldavan.main.model.AdModel;
import com.jaldavan.main.model.FunModel;
import com.jaldavan.main.model.MainModel;
import com.jaldavan.standin.TravelServiceStandIn;
import com.jaldavan.utils.AppSettingsCache;

import java.io.File;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The splash ad and home icons: AdService keeps the service's ad and its picture, the next start shows it; DownAppIconService loads the home icons. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    /**
     * Replaced in setUp before every test and stopped in tearDown, so each test works against its
     * own instance.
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

    /** The first start (consent given), then the ad job FirstActivity queues, run here off the main thread. */
    private void firstStartFetchesTheAd() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, StartSupport.launcherIntent()).setup().get();
        // The latest dialog is the consent prompt; its right button gives consent and lets the
        // launch go on.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.AppId.dialog_easy_hint_btn_right).performClick();
        nextStarted(first);
        AdService service = Robolectric.buildService(AdService.class).create().get();
        // The job is handed the ad model the first launch cached, under the adModel key.
        Intent work = new Intent().putExtra("adModel", AppSettingsCache.getAdModel());
        // Calling onHandleWork directly runs the job without a service queue; polling until the
        // thread ends makes sure the ad and its file are stored before anything reads them.
        Thread job = new Thread(() -> service.onHandleWork(work));
        job.start();
        waitUntil(() -> !job.isAlive());
    }

    @Test
    public void adIsKeptWithItsPictureThenShownWithACountdownAndOpensItsLink() throws Exception {
        firstStartFetchesTheAd();
        AdModel ad = AppSettingsCache.getAdModel();
        assertEquals("http://partner.example/#/activity/spring", ad.getLinkUrl());
        // The picture has been written to disk, not only named.
        assertTrue(new File(ad.getFilePath()).isFile());

        // This second launch finds the cached ad, so it shows the ad before going on.
        FirstActivity next = Robolectric.buildActivity(FirstActivity.class, StartSupport.launcherIntent()).setup().get();
        // Polled because the countdown appears only after the ad loads; the skip label 跳过 must be
        // on screen too.
        waitUntil(() -> next.findViewById(R.id.pb_count_down).getVisibility() == View.VISIBLE
                && visibleTexts(next).toString().contains("跳过"));
        next.findViewById(R.id.img_show_ad).performClick();
        // Idling the main looper runs the work the click posted, including the starts checked
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        // The page opens over the login (both started at once).
        Intent page = nextStarted(next);
        // nextStarted takes starts in order, so the web page must be queued before the login.
        assertEquals(WebViewDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), nextStarted(next).getComponent().getClassName());
        assertEquals("http://partner.example/#/activity/spring", page.getStringExtra("url"));
        // The tap is reported to BehaviorRecord in the background, so the test polls until a call
        // with BehaviorPath splash/spring arrives.
        waitUntil(() -> standIn.lastCall("api/HomeApi/BehaviorRecord") != null
                && "splash/spring".equals(standIn.lastCall("api/HomeApi/BehaviorRecord").str("BehaviorPath")));
    }

    @Test
    public void skipLeavesTheAdForTheLogin() throws Exception {
        firstStartFetchesTheAd();
        FirstActivity next = Robolectric.buildActivity(FirstActivity.class, StartSupport.launcherIntent()).setup().get();
        waitUntil(() -> next.findViewById(R.id.pb_count_down).getVisibility() == View.VISIBLE);
        // Tapping the countdown itself is the skip; the first start that follows is the login.
        next.findViewById(R.id.pb_count_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(next).getComponent().getClassName());
    }

    @Test
    public void homeIconsNamedByTheServiceReplaceTheLocalOnes() throws Exception {
        MainTabFrame frame = com.jaldavan.main.HomeTestSupport.logInToHome("zhouba", "333333");
        MainAdapter adapter = (MainAdapter) ((RecyclerView) frame.findViewById(R.id.rec_main)).getAdapter();
        MainModel services = null;
        // Without a break, the last row of type 2 is kept; that row carries the main services'
        // icon model.
        for (MainModel row : adapter.getData()) {
            if (row.getItemType() == 2) {
                services = row;
            }
        }
        // The icon job the home screen queues: each main service's picture by its code.
        HashMap<String, String> pictures = new HashMap<>();
        // Each service code maps to its picture path; a repeated code would keep its last path.
        for (FunModel service : services.getIconModel().getFunModels()) {
            pictures.put(service.getKey(), service.getPicPath());
        }
        Intent work = new Intent().putExtra(DownAppIconService.EXTRA_HOME_PIC, pictures);
        DownAppIconService icons = Robolectric.buildService(DownAppIconService.class).create().get();
        Thread job = new Thread(() -> icons.onHandleWork(work));
        job.start();
        waitUntil(() -> !job.isAlive());
        // A copy is needed because services is reassigned above, and a lambda can only capture
        // effectively final locals.
        MainModel shown = services;
        // The drawables land on the row some time after the job's thread ends, hence a second
        // wait.
        waitUntil(() -> shown.getPrimaryServiceDrawable() != null);
        // Exactly one drawable per requested code, with none extra and none missing.
        assertEquals(pictures.keySet(), shown.getPrimaryServiceDrawable().keySet());
    }
}
