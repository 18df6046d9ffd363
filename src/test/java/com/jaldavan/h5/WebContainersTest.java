package com.jaldavan.h5;

import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static com.jaldavan.benefit.BenefitSupport.open;
import static com.jaldavan.benefit.BenefitSupport.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightZhijiActivity;
import com.jaldavan.activities.other.ScoreActivity;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.benefit.BenefitSupport;
import com.jaldavan.car.CarOtherH5Activity;
import com.jaldavan.funhandler.WxMiniProgramInterceptor;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** M5, M7, M8, M9: the generic web page, the simple H5 page, the car H5 page and flight online check-in. */
@RunWith(RobolectricTestRunner.class)
public class WebContainersTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** M5: a points-mall product that is bought elsewhere opens its page under the detail title. */
    @Test
    public void productPageOpensItsAddress() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        BenefitSupport.tapHomeTile(frame, "积分商城");
        ScoreActivity mall = open(ScoreActivity.class, nextStarted(frame));
        waitUntil(() -> visibleTexts(mall).contains("旅行颈枕"));
        BenefitSupport.tapRow(mall, mall.findViewById(R.id.grid_score_shop), "机场贵宾厅");
        WebViewDetailActivity page = open(WebViewDetailActivity.class, nextStarted(mall));
        assertEquals("http://mall.example/p/3", web(page).getLastLoadedUrl());
        assertTrue(visibleTexts(page).contains("商品详情"));
    }

    /** M7: a page opened with the account token; its home button goes back to the home screen. */
    @Test
    public void simplePageCarriesTheTokenAndGoesHome() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        WxMiniProgramInterceptor.openH5WithToken(frame, "http://logistics.example/track?no=7");
        EasyH5Activity page = open(EasyH5Activity.class, nextStarted(frame));
        assertTrue(web(page).getLastLoadedUrl().startsWith("http://logistics.example/track?no=7&token=" + standIn.user("zhangsan").guid + "-"));
        assertTrue(visibleTexts(page).contains("物流信息"));
        page.findViewById(R.id.iv_right).performClick();
        assertEquals(MainTabFrame.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** M9: online check-in loads its page; a phone link on it dials. */
    @Test
    public void checkInPageDialsPhoneLinks() {
        FlightZhijiActivity page = open(FlightZhijiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlightZhijiActivity.class));
        WebView web = BenefitSupport.find(page, WebView.class);
        assertTrue(web(page).getLastLoadedUrl().startsWith("https://www.umetrip.com/weixin/aliPay/checkin/"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));
        Intent dial = nextStarted(page);
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }

    /** M8: the car page opened from the safety centre keeps a share link back before the trip starts. */
    @Test
    public void carPageHoldsBackShareBeforeTheTrip() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarOtherH5Activity.class)
                .putExtra("URL", "https://car.example/safety").putExtra("TITLE", "安全中心")
                .putExtra("ISINTERCEPTSHARE", true).putExtra("HAS_DRIVER_INFO", true);
        CarOtherH5Activity page = open(CarOtherH5Activity.class, intent);
        WebView web = BenefitSupport.find(page, WebView.class);
        assertEquals("https://car.example/safety", web(page).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://carwebapp.example/shareTrip?id=1"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        page.findViewById(R.id.rl_home).performClick();
        assertEquals(MainTabFrame.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
