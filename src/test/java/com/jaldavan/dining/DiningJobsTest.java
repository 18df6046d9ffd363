package com.jaldavan.dining;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.benefit.BenefitSupport;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;
import com.jaldavan.utils.UrlConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** K1..K4: business dining from the home tile 商务用餐. */
@RunWith(RobolectricTestRunner.class)
public class DiningJobsTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
        UrlConfig.setUrl(UrlConfig.OFFICIAL_DINING_KEY, standIn.baseUrl());
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private DiningChooseActivity openDining() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        clickText(frame, "商务用餐");
        DiningChooseActivity choose = Robolectric.buildActivity(DiningChooseActivity.class, nextStarted(frame)).setup().get();
        waitUntil(() -> standIn.lastCall("api/OfficialDiningApi/MyOfficialDiningOrderPolicy") != null);
        return choose;
    }

    @Test
    public void diningEntryShowsConfigAndOpensTheDeliveryPage() {
        DiningChooseActivity choose = openDining();
        assertTrue(visibleTexts(choose).contains("商务用餐"));
        choose.findViewById(R.id.ll_waimai).performClick();
        Intent next = nextStarted(choose);
        assertEquals(1, standIn.lastCall("api/UserOrder/JudgeElemeAuthorizationNew").body.optInt("OfficialDiningType"));

        DiningEleWebViewActivity page = Robolectric.buildActivity(DiningEleWebViewActivity.class, next).setup().get();
        WebView web = BenefitSupport.find(page, WebView.class);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("home?type=1"));
    }
}
