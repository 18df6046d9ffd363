/*
 * Tests the logged-in home screen under Robolectric against a TravelServiceStandIn that setUp
 * starts and tearDown stops. Each test logs in through HomeTestSupport, then taps a tile, row, tab
 * or dialog button. It checks the component of the next started Intent, the latest toast, the
 * visible texts, or the last request the standIn recorded for an endpoint. Routes a test overrides
 * with standIn.route are set before logInToHome, so the first call to that endpoint already meets
 * them, and they end with that test's standIn. The account a test logs in with decides what the
 * home offers: zhangsan, zhouba and sunqi lead to different tiles, rows, dialogs and refusals.
 */
package com.jaldavan.main;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.main.HomeTestSupport.logInToHome;
import static com.jaldavan.main.HomeTestSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.main.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightExitChangeOrderApplyActivity;
import com.jaldavan.activities.orderpolicy.OrderingPolicyActivity;
import com.jaldavan.main.activity.PendingItemsActivity;
import com.jaldavan.activities.order.AllOrderActivity;
import com.jaldavan.activities.order.flyorder.FlightOrderDetailActivity;
import com.jaldavan.activities.other.ShareActivity;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.activities.user.EditPwdActivity;
import com.alipay.sdk.app.PayTask;
import com.jaldavan.activities.fly.FlightListActivity;
import com.jaldavan.activities.fly.FlightPayActivity;
import com.jaldavan.flight.FlightSteps;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.marketing.MarketingActivity;
import com.jaldavan.passenger.activity.PassengerInfoEditActivity;
import com.jaldavan.passenger.activity.PassengerListActivity;
import com.jaldavan.activities.business.BusinessActivity;
import com.jaldavan.activities.card.CardListActivity;
import com.jaldavan.activities.fly.TicketQueryActivity;
import com.jaldavan.activities.other.ScoreActivity;
import com.jaldavan.activities.pick_up_car.PickCarMainActivity;
import com.jaldavan.bookingapproval.activity.ApprovalActivityNew;
import com.jaldavan.car.CarMainActivity;
import com.jaldavan.dining.DiningChooseActivity;
import com.jaldavan.hotel.HotelTicketQueryNew;
import com.jaldavan.main.activity.AlriVikShenZhenActivity;
import com.jaldavan.main.activity.FortuneCardActivity;
import com.jaldavan.main.activity.FuXuanH5Activity;
import com.jaldavan.main.activity.MainH5Activity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.main.activity.MoreFuncActivity;
import com.jaldavan.main.activity.RechargeCenterActivity;
import com.jaldavan.main.activity.ReimburseWebViewActivity;
import com.jaldavan.standin.TravelServiceStandIn;
import com.jaldavan.train.TrainQueryActivityNew;
import com.jaldavan.utils.UrlConfig;
import com.jaldavan.workcoin.MineWorkCoinActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs: tiles, rows and tabs, from the login on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class HomeJobsTest {
    /**
     * One service per test: every request the app makes goes here, and lastCall reads back the
     * body of the latest request to a path.
     */
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so the first login already talks to this instance;
        // the dining route below is added to its defaults for every test of this class.
        standIn = StartSupport.startStandIn();
        // The dining area's own answer is not needed here: the tile opens its screen with any config.
        standIn.route("api/UserOrder/ElemeHomeConfig", call -> new JSONObject());
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** Each tile of the home answer and the screen the route table sends it to. */
    private static Map<String, Class<?>> tiles() {
        // LinkedHashMap keeps the listed order, so tiles are tapped top to bottom and the first
        // wrong one fails first. Keys are titles, so several titles may share a screen
        // (CarMainActivity twice, MainH5Activity six times), but a repeated title would silently
        // replace the earlier entry.
        Map<String, Class<?>> tiles = new LinkedHashMap<>();
        tiles.put("全球酒店", HotelTicketQueryNew.class);
        tiles.put("全球机票", TicketQueryActivity.class);
        tiles.put("火车票", TrainQueryActivityNew.class);
        tiles.put("用车服务", CarMainActivity.class);
        tiles.put("商务用餐", DiningChooseActivity.class);
        tiles.put("境外用车", MainH5Activity.class);
        tiles.put("接送机", PickCarMainActivity.class);
        tiles.put("查看更多", MoreFuncActivity.class);
        tiles.put("出行管理", BusinessActivity.class);
        tiles.put("差旅报销", ReimburseWebViewActivity.class);
        tiles.put("私车公用", CarMainActivity.class);
        tiles.put("我的审批", ApprovalActivityNew.class);
        tiles.put("积分商城", ScoreActivity.class);
        tiles.put("优惠券", CardListActivity.class);
        tiles.put("我的工作币", MineWorkCoinActivity.class);
        tiles.put("福卡充值", FortuneCardActivity.class);
        tiles.put("商旅合作", MainH5Activity.class);
        // The nine titles of this array all lead to FuXuanH5Activity.
        for (String title : new String[]{"企业商城", "充值缴费", "企业定制", "培训学习", "员工健康", "政务服务",
                "福利商城", "企业旅游", "全球签证"}) {
            tiles.put(title, FuXuanH5Activity.class);
        }
        tiles.put("充值中心", RechargeCenterActivity.class);
        // The five titles of this array all lead to MainH5Activity.
        for (String title : new String[]{"公司会务", "全球WiFi", "景点门票", "旅游特惠", "公共服务"}) {
            tiles.put(title, MainH5Activity.class);
        }
        tiles.put("深圳服务", AlriVikShenZhenActivity.class);
        // 30 entries in all: 17 put one by one, nine from the first loop, one more, then five from
        // the second loop and the last one.
        return tiles;
    }

    @Test
    public void everyHomeTileOpensItsScreen() {
        // Tiles are tapped on the first screen without scrolling, so every title must already be
        // visible once the login wait for 全球酒店 has passed.
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        for (Map.Entry<String, Class<?>> tile : tiles().entrySet()) {
            clickText(frame, tile.getKey());
            // nextStarted consumes the queued Intent, so each tap is checked against its own start
            // and nothing is left over for the next tile.
            Intent started = nextStarted(frame);
            // The tile title is the failure message, so a wrong route names the tile that took it.
            assertEquals(tile.getKey(), tile.getValue().getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void allFunctionsListOpensATile() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        clickText(frame, "查看更多");
        // The home only queues the Intent; building a real MoreFuncActivity from it lets that
        // screen load its own list, which arrives later, hence the wait before tapping.
        MoreFuncActivity more = Robolectric.buildActivity(MoreFuncActivity.class, nextStarted(frame)).setup().get();
        waitUntil(() -> visibleTexts(more).contains("我的审批"));
        clickText(more, "我的审批");
        assertEquals(ApprovalActivityNew.class.getName(), nextStarted(more).getComponent().getClassName());
    }

    @Test
    public void businessTravelRowOfTheCompanyOpensItsFunctions() {
        MainTabFrame frame = logInToHome("zhouba", "333333");
        RecyclerView home = frame.findViewById(R.id.rec_main);
        // More than six items means the later sections of the home answer have arrived. Scrolling
        // to the last position makes the RecyclerView bind the bottom row, since only bound rows
        // have visible texts.
        waitUntil(() -> home.getAdapter().getItemCount() > 6);
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        // Both the section title and its subtitle are awaited, so the row's buttons are bound
        // before they are tapped.
        waitUntil(() -> visibleTexts(frame).contains("企业差旅") && visibleTexts(frame).contains("先申请，后预订"));

        clickText(frame, "出差申请");
        assertEquals(BusinessActivity.class.getName(), nextStarted(frame).getComponent().getClassName());
        clickText(frame, "费用报销");
        assertEquals(ReimburseWebViewActivity.class.getName(), nextStarted(frame).getComponent().getClassName());
    }

    @Test
    public void tripsTabDeletesAnAddedTripAndAddsOneThroughTheSearch() throws Exception {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        // The trips tab loads the user's trips on opening; CA1501 is a trip the account already
        // has.
        frame.findViewById(R.id.cv_route_tab).performClick();
        waitUntil(() -> visibleTexts(frame).contains("CA1501"));

        clickText(frame, "删除");
        // Delete asks first; only the dialog's OK button sends RemoveGoingTrip.
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        waitUntil(() -> !visibleTexts(frame).contains("CA1501"));
        // The delete request must carry the trip's key: PK_Guid has to be present and non-empty.
        assertTrue(standIn.lastCall("api/HomeApi/RemoveGoingTrip").str("PK_Guid").length() > 0);

        // The add dialog offers kinds of trip; its flight entry opens the flight search.
        frame.findViewById(R.id.tx_trip_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_flight_trip_add).performClick();
        Intent search = nextStarted(frame);
        assertEquals(TicketQueryActivity.class.getName(), search.getComponent().getClassName());
        // from=1 marks a search started from the trips tab. getIntExtra falls back to 0 when the
        // extra is missing, so a missing extra fails here.
        assertEquals(1, search.getIntExtra("from", 0));

        // A flight of the search, added as a trip only: the trips tab shows it as a flight.
        TicketQueryActivity query = Robolectric.buildActivity(TicketQueryActivity.class, search).setup().get();
        // Departure PEK and arrival SHA are chosen through the city pickers before the search.
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_depart_city, "北京", "PEK");
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_arrive_city, "上海", "SHA");
        FlightListActivity list = FlightSteps.search(query, "MU5102");
        // Position 1 of the flight list is tapped, which opens the dialog with the add-as-trip
        // choice.
        FlightSteps.tapRow(list, R.id.lst_flight, 1);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "仅添加行程");
        // Adding the trip starts a new MainTabFrame, which is built here rather than reusing
        // frame, so the trips tab reloads.
        MainTabFrame refreshed = Robolectric.buildActivity(MainTabFrame.class, nextStarted(list)).setup().get();
        // BusinessType 1 is what the app sends for a flight trip.
        assertEquals(1, standIn.lastCall("api/HomeApi/AddGoingTrip").body.getInt("BusinessType"));
        refreshed.findViewById(R.id.cv_route_tab).performClick();
        waitUntil(() -> visibleTexts(refreshed).contains("MU5102"));
        assertTrue(visibleTexts(refreshed).contains("东方航空"));
        // 入住: only appears on hotel-style rows, so its absence confirms the trip was not drawn
        // with the hotel layout.
        assertFalse(visibleTexts(refreshed).toString().contains("入住:"));
    }

    @Test
    public void tripsTabShowsARefusedTripList() {
        // Every GoingTrip request is refused with this message; the route is set before login so
        // the trips tab's first load meets it.
        standIn.route("api/HomeApi/GoingTrip", call -> {
            throw new TravelServiceStandIn.Refusal("行程暂不可用");
        });
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        frame.findViewById(R.id.cv_route_tab).performClick();
        // The refusal's own text must reach the user as a toast.
        waitUntil(() -> "行程暂不可用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tripsTabOpensAnIssuedOrderAndShowsARefusedDelete() {
        // Alipay's notify goes to the app's pay address setting.
        UrlConfig.setUrl(UrlConfig.ZHI_FU_BAO_KEY, standIn.baseUrl());
        FlightPayActivity pay = FlightSteps.bookAndOpenPayment(standIn);
        // Makes the Alipay call report success; the finally block turns it back off, so a failing
        // step cannot leave later tests paying.
        PayTask.answerPaidForTest(true);
        try {
            pay.findViewById(R.id.tx_pay).performClick();
            // A successful payment ends on MarketingActivity; waiting for it ensures the order is
            // issued before the home is opened.
            FlightSteps.nextIntent(pay, MarketingActivity.class);
        } finally {
            PayTask.answerPaidForTest(false);
        }
        // The service no longer knows the trip the user added by hand (deleted elsewhere).
        standIn.route("api/HomeApi/RemoveGoingTrip", call -> {
            throw new TravelServiceStandIn.Refusal("行程不存在");
        });
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        frame.findViewById(R.id.cv_route_tab).performClick();
        // Both the issued order's flight MU5102 and the hand-added CA1501 must be listed before
        // the rows are tapped.
        waitUntil(() -> visibleTexts(frame).contains("MU5102") && visibleTexts(frame).contains("CA1501"));

        // The issued order's row opens its order detail; the detail is built so its own request
        // runs and shows the flight.
        clickText(frame, "查看详情");
        Intent order = nextStarted(frame);
        assertEquals(FlightOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        FlightOrderDetailActivity detail = Robolectric.buildActivity(FlightOrderDetailActivity.class, order).setup().get();
        waitUntil(() -> FlightSteps.shows(detail, "MU5102"));

        // 删除 is tapped on the home frame, which still shows the trips tab; the refused request
        // must surface its message as a toast.
        clickText(frame, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        waitUntil(() -> "行程不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serviceTabCallsAHotlineAndOpensTheOnlineChat() {
        // The permission is granted before login, so the dial confirmation starts an ACTION_CALL
        // Intent instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        frame.findViewById(R.id.cv_customer_service).performClick();
        waitUntil(() -> visibleTexts(frame).contains("商旅客服热线"));
        // The first hotline row; both its call button and its chat button are taken from this
        // view.
        View hotline = ((RecyclerView) frame.findViewById(R.id.recycler_phone_numbers)).getChildAt(0);

        hotline.findViewById(R.id.ll_call_phone).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation dialog shows the number before anything is dialled.
        assertTrue(visibleTexts(confirm).toString().contains("4000000000"));
        clickText(confirm.getWindow().getDecorView(), "拨打");
        Intent call = nextStarted(frame);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number from the hotline list must reach the dialer unchanged as a tel: URI.
        assertEquals("tel:4000000000", call.getDataString());

        hotline.findViewById(R.id.ll_online_customer).performClick();
        // The online chat only answers with a toast here; no screen is checked.
        assertEquals("在线客服", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceTabShowsARefusedHotlineList() {
        // Refusing PhoneSetting before login makes the service tab's first load fail.
        standIn.route("api/Application/PhoneSetting", call -> {
            throw new TravelServiceStandIn.Refusal("客服配置暂不可用");
        });
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        frame.findViewById(R.id.cv_customer_service).performClick();
        // The tab shows its empty-state text, and the refusal message is shown as a toast as well.
        waitUntil(() -> visibleTexts(frame).contains("没有获取到信息，请刷新试试吧"));
        assertEquals("客服配置暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyMineTabEntryOpensItsScreen() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        frame.findViewById(R.id.cv_me_tab).performClick();
        // 1200 is part of the tab's loaded content; waiting for it makes sure the entries are
        // bound before they are clicked.
        waitUntil(() -> visibleTexts(frame).contains("1200"));
        // Keys are view ids, clicked in the listed order; three of them lead to
        // WebViewDetailActivity.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.personal_info, PassengerInfoEditActivity.class);
        entries.put(R.id.modify_password, EditPwdActivity.class);
        entries.put(R.id.coupon_parent, MarketingActivity.class);
        entries.put(R.id.integral, ScoreActivity.class);
        entries.put(R.id.Trajectory, FortuneCardActivity.class);
        entries.put(R.id.fl_work_coin_container, MineWorkCoinActivity.class);
        entries.put(R.id.common_passenger, PassengerListActivity.class);
        entries.put(R.id.share, ShareActivity.class);
        entries.put(R.id.about_me, WebViewDetailActivity.class);
        entries.put(R.id.include_all_orders, AllOrderActivity.class);
        entries.put(R.id.ti_service_agreement, WebViewDetailActivity.class);
        entries.put(R.id.ti_private_agreement, WebViewDetailActivity.class);
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            frame.findViewById(entry.getKey()).performClick();
            Intent started = nextStarted(frame);
            assertEquals(entry.getValue().getName(), started.getComponent().getClassName());
        }
    }

    /**
     * Polls until the latest BehaviorRecord request carries this BehaviorPath. The null check
     * covers the time before any report arrives. Only the latest report is kept, so each check
     * must follow its own tap.
     */
    private void assertBehaviour(String path) {
        waitUntil(() -> standIn.lastCall("api/HomeApi/BehaviorRecord") != null
                && path.equals(standIn.lastCall("api/HomeApi/BehaviorRecord").str("BehaviorPath")));
    }

    @Test
    public void pendingItemsOpenTheScreenOfEachKind() {
        // zhouba is used because this account's home has the pending-items entry.
        MainTabFrame frame = logInToHome("zhouba", "333333");
        waitUntil(() -> visibleTexts(frame).contains("待处理事项"));
        clickText(frame, "待处理事项");
        PendingItemsActivity pending = Robolectric.buildActivity(PendingItemsActivity.class, nextStarted(frame)).setup().get();

        // Row texts and the screens they open; two kinds open ApprovalActivityNew, and 退票乘客:李四 is
        // a refund row that opens FlightExitChangeOrderApplyActivity.
        Map<String, Class<?>> rows = new LinkedHashMap<>();
        rows.put("机票审批", ApprovalActivityNew.class);
        rows.put("酒店", OrderingPolicyActivity.class);
        rows.put("我的申请", BusinessActivity.class);
        rows.put("退票乘客:李四", FlightExitChangeOrderApplyActivity.class);
        rows.put("出差补贴", ReimburseWebViewActivity.class);
        rows.put("抄送于我", ApprovalActivityNew.class);
        for (Map.Entry<String, Class<?>> row : rows.entrySet()) {
            clickText(pending, row.getKey());
            assertEquals(row.getKey(), row.getValue().getName(), nextStarted(pending).getComponent().getClassName());
        }
    }

    @Test
    public void newsGoodsAndBannerOpenTheirPagesAndReportTheTap() {
        MainTabFrame frame = logInToHome("zhouba", "333333");
        RecyclerView home = frame.findViewById(R.id.rec_main);
        // Same scroll as in the business-travel test: wait for more than six sections, then bind
        // the last one, where the news row is.
        waitUntil(() -> home.getAdapter().getItemCount() > 6);
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        waitUntil(() -> visibleTexts(frame).contains("差旅新规：高铁优先"));

        clickText(frame, "差旅新规：高铁优先");
        Intent news = nextStarted(frame);
        assertEquals(WebViewDetailActivity.class.getName(), news.getComponent().getClassName());
        // The news page gets the item's partner link as its url extra, and the tap is reported
        // with the item's id.
        assertEquals("http://partner.example/#/news/1", news.getStringExtra("url"));
        assertBehaviour("home/news/1");

        // The goods row sits near the top, so the list scrolls back and waits for it to rebind.
        home.scrollToPosition(0);
        waitUntil(() -> visibleTexts(frame).contains("旅行保温杯"));
        clickText(frame, "旅行保温杯");
        Intent goods = nextStarted(frame);
        assertEquals(FuXuanH5Activity.class.getName(), goods.getComponent().getClassName());
        // Goods open in FuXuanH5Activity with their mall link under H5_URL_KEY, and the report
        // uses the product id p-101.
        assertEquals("http://mall.example/goods/p-101", goods.getStringExtra("H5_URL_KEY"));
        assertBehaviour("home/goods/p-101");

        // The banner takes the service's link once its image has loaded (or failed to).
        View banner = frame.findViewById(R.id.home_banner);
        // Each poll taps the first clickable image found, if any, and stops once a start is
        // queued. peek leaves the Intent in the queue for nextStarted below; a poll that finds no
        // image just tries again.
        waitUntil(() -> {
            ImageView image = firstClickableImage(banner);
            if (image != null) {
                image.performClick();
            }
            return shadowOf(frame).peekNextStartedActivity() != null;
        });
        Intent page = nextStarted(frame);
        assertEquals(WebViewDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://partner.example/#/activity/spring", page.getStringExtra("url"));
        assertBehaviour("home/banner/spring");
    }

    /**
     * Depth-first search in child order: returns the first ImageView with a click listener at or
     * under view, or null when none exists yet, for example before the banner has bound its pages.
     */
    private static ImageView firstClickableImage(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = firstClickableImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void personalAccountIsRefusedCompanyServicesAndOpensTheOthers() {
        // sunqi's account is refused the company service: 出行管理 only shows a toast.
        MainTabFrame frame = logInToHome("sunqi", "444444");
        clickText(frame, "出行管理");
        assertEquals("本服务尚未开放", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when nothing was started, so the refusal must not
        // also open a screen.
        assertNull(shadowOf(frame).getNextStartedActivity());

        // Other tiles still work for this account.
        clickText(frame, "全球酒店");
        assertEquals(HotelTicketQueryNew.class.getName(), nextStarted(frame).getComponent().getClassName());
    }

    @Test
    public void companyPolicyRoutesFlightsThroughApplicationsAndMiniProgramsNeedWeChat() {
        MainTabFrame frame = logInToHome("zhouba", "333333");
        // For zhouba, flights may only be booked through an application, so the tile shows the
        // policy dialog instead of opening the search.
        clickText(frame, "全球机票");
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(policy).contains("根据贵司政策，只能通过申请单进行预定，请进入[出行管理]选择或创建申请单进行预定"));
        // The dialog's own 出行管理 button leads to BusinessActivity.
        clickText(policy.getWindow().getDecorView(), "出行管理");
        assertEquals(BusinessActivity.class.getName(), nextStarted(frame).getComponent().getClassName());

        // 培训学习 needs WeChat. Without WeChat installed, the tap ends in this toast and starts
        // nothing.
        clickText(frame, "培训学习");
        assertEquals("本功能需要微信支持，请安装微信后再试哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(frame).getNextStartedActivity());
    }
}
