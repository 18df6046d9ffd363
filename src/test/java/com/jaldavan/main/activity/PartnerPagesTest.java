package com.jaldavan.main.activity;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.waitUntil;
import static com.jaldavan.benefit.BenefitSupport.open;
import static com.jaldavan.benefit.BenefitSupport.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.other.ScoreActivity;
import com.jaldavan.benefit.BenefitSupport;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.bridge.FuXuanJsBridge;
import com.jaldavan.main.bridge.PayJsBridge;
import com.jaldavan.marketing.JsBridge;
import com.jaldavan.marketing.MarketingActivity;
import com.jaldavan.standin.TravelServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The marketing, partner and payment web pages the app opens, and their JS bridges. */
@RunWith(RobolectricTestRunner.class)
public class PartnerPagesTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The partner mall opens with the account token; its bridge hands the token and the fortune card on. */
    @Test
    public void partnerMallGetsTheTokenAndPaysByFortuneCard() throws Exception {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        BenefitSupport.tapHomeTile(frame, "企业商城");
        Intent mallIntent = nextStarted(frame);
        String token = mallIntent.getStringExtra("FU_XUAN_TOKEN");
        assertTrue(token.startsWith(standIn.user("zhangsan").guid + "-"));
        FuXuanH5Activity mall = open(FuXuanH5Activity.class, mallIntent);
        assertEquals("http://mall.example/app/index.php?i=7&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=103&token=" + token,
                web(mall).getLastLoadedUrl());
        // The mall's own links stay in the page with the bridge; a link to another site opens outside it.
        WebView page = BenefitSupport.find(mall, WebView.class);
        assertFalse(web(mall).getWebViewClient().shouldOverrideUrlLoading(page, "http://mall.example/goods/5"));
        assertTrue(web(mall).getWebViewClient().shouldOverrideUrlLoading(page, "http://news.example/story/1"));
        assertEquals("http://news.example/story/1", nextStarted(mall).getDataString());

        FuXuanJsBridge bridge = (FuXuanJsBridge) web(mall).getJavascriptInterface("FuXuan");
        bridge.getToken();
        waitUntil(() -> String.valueOf(web(mall).getLastEvaluatedJavascript()).contains("setToken"));
        assertTrue(web(mall).getLastEvaluatedJavascript().contains(standIn.user("zhangsan").guid));

        // The page pays by fortune card; the card page's result comes back to the page.
        bridge.turnToFuCard("{\"redirectUrl\":\"http://mall.example/paid\"}");
        Intent cardIntent = shadowOf(mall).getNextStartedActivityForResult().intent;
        FortuneCardActivity card = open(FortuneCardActivity.class, cardIntent);
        assertEquals("http://mall.example/paid", web(card).getLastLoadedUrl());
        ((PayJsBridge) web(card).getJavascriptInterface("FortuneCard"))
                .getFuXuanPayResult("{\"resultType\":0,\"redirectUrl\":\"http://mall.example/order/9\"}");
        assertTrue(card.isFinishing());
        shadowOf(mall).receiveResult(cardIntent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        assertTrue(web(mall).getLastEvaluatedJavascript().contains("setFuCardPayResult"));
        assertTrue(web(mall).getLastEvaluatedJavascript().contains("http://mall.example/order/9"));

        bridge.closePage();
        assertTrue(mall.isFinishing());
    }

    /** Partner service pages open the address of their code, titled where the code says so. */
    @Test
    public void partnerServicePagesOpenTheirAddress() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        BenefitSupport.waitForServiceTiles(frame);
        clickText(frame, "境外用车");
        MainH5Activity car = open(MainH5Activity.class, nextStarted(frame));
        assertEquals("http://partner.example/#/apphomepage/overseascar", web(car).getLastLoadedUrl());

        BenefitSupport.tapHomeTile(frame, "商旅合作");
        MainH5Activity cooperation = open(MainH5Activity.class, nextStarted(frame));
        assertEquals("商旅合作", String.valueOf(cooperation.getTitle()));
        assertTrue(web(cooperation).getLastLoadedUrl().endsWith("/Home/AppRegister?code=app"));
    }

    /** The fortune card page loads its address and answers the page's questions. */
    @Test
    public void fortuneCardPageAnswersItsBridge() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        BenefitSupport.tapHomeTile(frame, "福卡充值");
        FortuneCardActivity card = open(FortuneCardActivity.class, nextStarted(frame));
        assertEquals(GetLoadUrl.FU_CARD_H5_URL, web(card).getLastLoadedUrl());

        PayJsBridge bridge = (PayJsBridge) web(card).getJavascriptInterface("FortuneCard");
        bridge.getUserInfo();
        assertTrue(web(card).getLastEvaluatedJavascript().contains("13800001111"));
        bridge.getFuXuanPayResult("{\"resultType\":1,\"redirectUrl\":\"\"}");
        assertEquals(MainTabFrame.class.getName(), nextStarted(card).getComponent().getClassName());
        bridge.goHome();
        assertTrue(card.isFinishing());
    }

    /** The recharge centre loads the address the home answer gives and its bridge opens other functions. */
    @Test
    public void rechargeCentreOpensWhatThePageAsksFor() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        BenefitSupport.tapHomeTile(frame, "充值中心");
        RechargeCenterActivity recharge = open(RechargeCenterActivity.class, nextStarted(frame));
        assertEquals("http://partner.example/#/apphomepage/recharge", web(recharge).getLastLoadedUrl());

        FunJsBridge bridge = (FunJsBridge) web(recharge).getJavascriptInterface("android");
        bridge.hiddenFuShopBusiness();
        assertTrue(web(recharge).getLastEvaluatedJavascript().contains("setHiddenFuShopBusiness"));
        bridge.turnToTargetPage("{\"Key\":\"4004\",\"Title\":\"全球WiFi\"}");
        Intent wifi = nextStarted(recharge);
        assertEquals(MainH5Activity.class.getName(), wifi.getComponent().getClassName());
        assertEquals("http://partner.example/#/apphomepage/globalWifi", wifi.getStringExtra("H5_URL_KEY"));
    }

    /** The Shenzhen page carries the user and a signed item code. */
    @Test
    public void shenzhenPageCarriesTheUser() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        BenefitSupport.tapHomeTile(frame, "深圳服务");
        AlriVikShenZhenActivity page = open(AlriVikShenZhenActivity.class, nextStarted(frame));
        String url = web(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://partner.example/#/apphomepage/shenzhen?ApiVersion="));
        assertTrue(url, url.contains("&UserId=" + standIn.user("zhangsan").guid + "&itemcode="));
    }

    /** The coupon page from the Mine tab; the page asks the app to open another function. */
    @Test
    public void marketingPageOpensWhatThePageAsksFor() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        BenefitSupport.tapMineRow(frame, R.id.coupon_parent);
        MarketingActivity page = open(MarketingActivity.class, nextStarted(frame));
        assertEquals(GetLoadUrl.MY_COUPON, web(page).getLastLoadedUrl());

        JsBridge bridge = (JsBridge) web(page).getJavascriptInterface("android");
        bridge.getExtraData();
        assertTrue(web(page).getLastEvaluatedJavascript().contains(standIn.user("zhangsan").guid));
        bridge.turnToBusiness("{\"Key\":\"6001\",\"Title\":\"积分商城\"}");
        assertEquals(ScoreActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }
}
