/*
 * Drives the app's web-page screens under Robolectric against a travel service that standIn starts
 * fresh for each test: a points-mall product page, a page opened with the account token, flight
 * online check-in and the ride safety centre. Each test reaches its screen by clicking through the
 * real activities, and pairs nextStarted, which takes the intent the last screen started, with
 * open, which turns that intent into the next activity. It then checks the last loaded URL, the
 * visible texts, or how the page's WebViewClient and JavaScript bridge answer calls made by hand.
 * The three ride tests share openSafetyPage, and the failed-load test builds its request with
 * mainFrame.
 */
package com.jaldavan.h5;

import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static com.jaldavan.benefit.BenefitSupport.open;
import static com.jaldavan.benefit.BenefitSupport.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightZhijiActivity;
import com.jaldavan.activities.order.flyorder.FlightOrderDetailActivity;
import com.jaldavan.activities.order.AllOrderActivity;
import com.jaldavan.activities.order.carorder.CarOrderDetailsActivity;
import com.jaldavan.activities.order.carorder.CarOrderTabActivity;
import com.jaldavan.activities.other.ScoreActivity;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.benefit.BenefitSupport;
import com.jaldavan.car.CarOtherH5Activity;
import com.jaldavan.flight.FlightSteps;
import com.jaldavan.funhandler.WxMiniProgramInterceptor;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;
import com.jaldavan.widget.car.DiDiSafeView;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/** The generic web page, the simple H5 page, the car H5 page and flight online check-in. */
@RunWith(RobolectricTestRunner.class)
public class WebContainersTest {
    /**
     * Replaced in setUp before every test and stopped in tearDown, so no test sees calls or data
     * left by another; the tests read users, the base URL and recorded requests from it.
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

    /** A points-mall product that is bought elsewhere opens its page under the detail title. */
    @Test
    public void productPageOpensItsAddress() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        BenefitSupport.tapHomeTile(frame, "积分商城");
        ScoreActivity mall = open(ScoreActivity.class, nextStarted(frame));
        // The mall's grid fills from a service answer that arrives later, so the test waits for a
        // known product before tapping a row that would otherwise not exist yet.
        waitUntil(() -> visibleTexts(mall).contains("旅行颈枕"));
        BenefitSupport.tapRow(mall, mall.findViewById(R.id.grid_score_shop), "机场贵宾厅");
        WebViewDetailActivity page = open(WebViewDetailActivity.class, nextStarted(mall));
        assertEquals("http://mall.example/p/3", web(page).getLastLoadedUrl());
        assertTrue(visibleTexts(page).contains("商品详情"));
    }

    /** A page opened with the account token; its home button goes back to the home screen. */
    @Test
    public void simplePageCarriesTheTokenAndGoesHome() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        WxMiniProgramInterceptor.openH5WithToken(frame, "http://logistics.example/track?no=7");
        EasyH5Activity page = open(EasyH5Activity.class, nextStarted(frame));
        // Only a prefix is compared: the token is joined with '&' because the address already has
        // a query, and it starts with the user's guid and a dash; whatever follows the dash varies
        // and is not checked.
        assertTrue(web(page).getLastLoadedUrl().startsWith("http://logistics.example/track?no=7&token=" + standIn.user("zhangsan").guid + "-"));
        assertTrue(visibleTexts(page).contains("物流信息"));
        // The right-hand icon must both start the home frame and finish this page; both results
        // are asserted below.
        page.findViewById(R.id.iv_right).performClick();
        assertEquals(MainTabFrame.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** Online check-in, from a flight order's detail, loads its page; a phone link on it dials. */
    @Test
    public void checkInPageDialsPhoneLinks() {
        FlightOrderDetailActivity detail = FlightSteps.openUnpaidOrderDetail(standIn);
        detail.findViewById(R.id.tx_zhiji).performClick();
        FlightZhijiActivity page = open(FlightZhijiActivity.class, nextStarted(detail));
        WebView web = BenefitSupport.find(page, WebView.class);
        assertTrue(web(page).getLastLoadedUrl().startsWith("https://www.umetrip.com/weixin/aliPay/checkin/"));
        // A true result means the client handled the tel: link itself rather than letting the
        // WebView load it; the intent it started must carry the same tel: URI.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));
        Intent dial = nextStarted(page);
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }

    /** The safety centre of a ride not yet started (from its detail) keeps a share link back. */
    @Test
    public void carPageHoldsBackShareBeforeTheTrip() {
        CarOtherH5Activity page = openSafetyPage();
        WebView web = BenefitSupport.find(page, WebView.class);
        // The expected address is the service's base URL plus the CarH5/Safety path and the id of
        // the third ride, the one openSafetyPage opens.
        assertEquals(standIn.baseUrl() + "CarH5/Safety?id=a1000000-0000-4000-8000-000000000003", web(page).getLastLoadedUrl());
        // The share link is intercepted (true), and instead of sharing, the page shows a dialog,
        // checked on the next line.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://carwebapp.example/shareTrip?id=1"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        page.findViewById(R.id.rl_home).performClick();
        assertEquals(MainTabFrame.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** The car page signs its own site's request, and none once it has gone to another site. */
    @Test
    public void carPageSignsOnlyForItsOwnSite() {
        CarOtherH5Activity page = openSafetyPage();
        BridgeWebView web = BenefitSupport.find(page, BridgeWebView.class);
        // Fetches the native object the page registered under that name, so the test can call it
        // the way the page's JavaScript would: handler name, JSON data, callback id.
        BridgeWebView.NativeSide bridge = (BridgeWebView.NativeSide) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        bridge.send("encryptParams", "{\"n\":1}", "cb_1");
        // The reply is posted to the main looper; without idling, getLastEvaluatedJavascript would
        // still hold older script.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("itemcode"));

        // After the page moves to another site, the same request must get no evaluated reply for
        // its new callback id.
        web.loadUrl("http://elsewhere.example/");
        bridge.send("encryptParams", "{\"n\":1}", "cb_2");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(web).getLastEvaluatedJavascript().contains("cb_2"));
    }

    /** The safety centre's page, whose load failed, shows again when the user taps reload. */
    @Test
    public void carPageShowsAgainOnceAFailedLoadIsReloaded() {
        CarOtherH5Activity page = openSafetyPage();
        WebView web = BenefitSupport.find(page, WebView.class);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String url = web(page).getLastLoadedUrl();

        // Reports a host-lookup failure for the page's own address, which should swap the web view
        // for the error layout.
        client.onReceivedError(web, mainFrame(url), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_error_view).getVisibility());

        // Reload must request the very same address; the shadow WebView never finishes a load by
        // itself, so the test calls onPageFinished to close it.
        page.findViewById(R.id.btn_search_reload).performClick();
        assertEquals(url, web(page).getLastLoadedUrl());
        client.onPageFinished(web, url);
        assertEquals(View.GONE, page.findViewById(R.id.layout_error_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.base_webview_container).getVisibility());
    }

    /** Log in, 我的 > 全部订单 > 专车订单, the third ride, its safety centre. */
    private CarOtherH5Activity openSafetyPage() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        BenefitSupport.tapMineRow(frame, R.id.include_all_orders);
        AllOrderActivity all = open(AllOrderActivity.class, nextStarted(frame));
        BenefitSupport.tapRow(all, all.findViewById(R.id.recycler_all_order), "专车订单");
        CarOrderTabActivity tabs = open(CarOrderTabActivity.class, nextStarted(all));
        waitUntil(() -> visibleTexts(tabs).contains("北京南站"));
        ListView rides = BenefitSupport.find(tabs, ListView.class);
        // Clicks the third row (position 2, id 2) of the ride list.
        rides.performItemClick(rides.getChildAt(2), 2, 2);
        CarOrderDetailsActivity ride = open(CarOrderDetailsActivity.class, nextStarted(tabs));
        ListView cards = ride.findViewById(R.id.lv_car_order_details);
        // Waits until the detail screen's driving-track request has reached standIn before
        // searching its cards.
        waitUntil(() -> standIn.lastCall("api/CarApi/CarDrivingTrack") != null);
        // Builds a view for every adapter position instead of using on-screen children, so a card
        // that is off screen is found too; each card holding a DiDiSafeView is clicked.
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            View safety = BenefitSupport.find(cards.getAdapter().getView(i, null, cards), DiDiSafeView.class);
            if (safety != null) {
                safety.performClick();
            }
        }
        return open(CarOtherH5Activity.class, nextStarted(ride));
    }

    /**
     * Builds the request handed to onReceivedError: a GET for url, marked as the main frame, not a
     * redirect, with no gesture and no headers.
     */
    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
