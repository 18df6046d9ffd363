/*
 * Covers the work coin page, the points mall and the coupon screens reached from the home tiles,
 * each run against a TravelServiceStandIn started per test. Most tests log in, tap a tile through
 * BenefitSupport.tapHomeTile and build the next activity from the Intent the previous screen
 * started, using BenefitSupport.open, which also asserts that the Intent names that activity. They
 * then wait for the service's data to appear before checking it. The last two tests open the
 * coupon picker directly as an order form would, and replace the balance route with a refusal to
 * check how the page reports it.
 */
package com.jaldavan.benefit;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static com.jaldavan.benefit.BenefitSupport.open;
import static com.jaldavan.benefit.BenefitSupport.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.card.CardListActivity;
import com.jaldavan.activities.card.UsedCardActivity;
import com.jaldavan.activities.card.UserCardActivity;
import com.jaldavan.activities.other.ScoreActivity;
import com.jaldavan.entity.card.Coupon;
import com.jaldavan.main.activity.FuXuanH5Activity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;
import com.jaldavan.workcoin.MineWorkCoinActivity;
import com.jaldavan.workcoin.MineWorkCoinDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Work coin, points mall and coupons from the home tiles. */
@RunWith(RobolectricTestRunner.class)
public class BenefitJobsTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void workCoinShowsBalanceExplanationsDetailsAndUse() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        BenefitSupport.tapHomeTile(frame, "我的工作币");
        MineWorkCoinActivity coins = open(MineWorkCoinActivity.class, nextStarted(frame));
        // The explanations arrive with the balance, so waiting for them means the page has loaded;
        // the balance is matched by prefix, and the list of shown texts serves as the failure
        // message.
        waitUntil(() -> visibleTexts(coins).contains("1、什么是工作币？"));
        assertTrue(visibleTexts(coins).contains("2、工作币怎么用？"));
        assertTrue(visibleTexts(coins).toString(), visibleTexts(coins).stream().anyMatch(t -> t.startsWith("128.5")));

        // Details open from the coin page; the coin page stays built, so it can still start the
        // mall afterwards.
        coins.findViewById(R.id.tv_detail).performClick();
        MineWorkCoinDetailActivity details = open(MineWorkCoinDetailActivity.class, nextStarted(coins));
        waitUntil(() -> visibleTexts(details).contains("机票节省奖励"));
        assertTrue(visibleTexts(details).contains("福利商城兑换"));

        // 立即使用 is tapped on the coin page, not on the details page built above.
        clickText(coins, "立即使用");
        Intent mallIntent = nextStarted(coins);
        FuXuanH5Activity mall = open(FuXuanH5Activity.class, mallIntent);
        // The mall page must load the address the service gave, with the token the Intent carries
        // under FU_XUAN_TOKEN appended as the token query parameter.
        assertEquals("http://mall.example/workcoin?token=" + mallIntent.getStringExtra("FU_XUAN_TOKEN"),
                web(mall).getLastLoadedUrl());
    }

    /** A recreated details page (a rotation) gets its history back. */
    @Test
    public void workCoinDetailsComeBackAfterARecreate() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        BenefitSupport.tapHomeTile(frame, "我的工作币");
        MineWorkCoinActivity coins = open(MineWorkCoinActivity.class, nextStarted(frame));
        coins.findViewById(R.id.tv_detail).performClick();
        // Kept as a controller rather than as the activity so that recreate can rebuild it; get()
        // is called again after that because it returns the new instance.
        ActivityController<MineWorkCoinDetailActivity> details =
                Robolectric.buildActivity(MineWorkCoinDetailActivity.class, nextStarted(coins)).setup();
        waitUntil(() -> visibleTexts(details.get()).contains("机票节省奖励"));

        // Rebuilding the page must bring the history back, either restored or fetched again; the
        // same text is waited on afterwards.
        details.recreate();
        waitUntil(() -> visibleTexts(details.get()).contains("机票节省奖励"));
    }

    @Test
    public void pointsMallExchangesAndRefusesWhenShort() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        BenefitSupport.tapHomeTile(frame, "积分商城");
        ScoreActivity mall = open(ScoreActivity.class, nextStarted(frame));
        // Waits for a product and the starting balance of 1200 before any purchase.
        waitUntil(() -> visibleTexts(mall).contains("旅行颈枕"));
        assertTrue(visibleTexts(mall).contains("1200"));

        // Grid cells are found by tag, 0 being the first product; its buy area is tapped and the
        // confirmation dialog accepted.
        mall.findViewById(R.id.grid_score_shop).findViewWithTag(0).findViewById(R.id.layout_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        // After the exchange the shown points drop from 1200 to 900, and the last exchange call
        // names product P1.
        waitUntil(() -> visibleTexts(mall).contains("900"));
        assertEquals("P1", standIn.lastCall("api/Score/ExChange").str("ProductGuid"));

        // Tag 1 is the second product; its exchange is refused with a 积分不足 toast, and the points
        // stay at 900.
        mall.findViewById(R.id.grid_score_shop).findViewWithTag(1).findViewById(R.id.layout_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visibleTexts(mall).contains("900"));
    }

    @Test
    public void couponsShowDetailsAndExpired() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        BenefitSupport.tapHomeTile(frame, "优惠券");
        CardListActivity cards = open(CardListActivity.class, nextStarted(frame));
        waitUntil(() -> visibleTexts(cards).contains("机票立减券"));

        // The coupon list is a RecyclerView, so tapRow scrolls it row by row until the coupon is
        // laid out before tapping.
        BenefitSupport.tapRow(cards, cards.findViewById(R.id.list_card), "酒店立减券");
        // Tapping a coupon opens a dialog with its terms; getLatestDialog is null until a dialog
        // exists, hence the null check first.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog()).contains("酒店立减券：满500元可用，有效期内可用"));

        clickText(cards, "查看失效券");
        UsedCardActivity used = open(UsedCardActivity.class, nextStarted(cards));
        waitUntil(() -> visibleTexts(used).contains("火车票立减券"));
    }

    /** The flight order picks a coupon of its business type and gets it back. */
    @Test
    public void orderPicksACouponOfItsType() {
        // Only the login is needed: the picker is opened the way an order form would open it, with
        // type 1, under which the flight coupon shows and the hotel coupon does not.
        logInToHome("zhangsan", "123456");
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), UserCardActivity.class).putExtra("type", 1);
        UserCardActivity cards = Robolectric.buildActivity(UserCardActivity.class, pick).setup().get();
        waitUntil(() -> visibleTexts(cards).contains("机票立减券"));
        assertTrue(!visibleTexts(cards).contains("酒店立减券"));
        clickText(cards, "机票立减券");
        // Choosing finishes the picker with RESULT_OK and the chosen Coupon under the coupon
        // extra; its number C1001 identifies the flight coupon.
        assertTrue(cards.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
        assertEquals("C1001", ((Coupon) shadowOf(cards).getResultIntent().getSerializableExtra("coupon")).getTNo());
    }

    /** A refused balance leaves the page empty and shows the service's message. */
    @Test
    public void refusedWorkCoinShowsTheMessage() {
        // The route is replaced before logging in, so the page's very first balance request is
        // refused and its message must appear as a toast.
        standIn.route("api/workcoin/appindex", call -> {
            throw new TravelServiceStandIn.Refusal("工作币账户尚未开通");
        });
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        BenefitSupport.tapHomeTile(frame, "我的工作币");
        MineWorkCoinActivity coins = open(MineWorkCoinActivity.class, nextStarted(frame));
        waitUntil(() -> "工作币账户尚未开通".equals(ShadowToast.getTextOfLatestToast()));
        // No explanation may show, since the explanations come only with a successful balance.
        assertTrue(!visibleTexts(coins).contains("1、什么是工作币？"));
    }
}
