package com.jaldavan.dining;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;
import android.webkit.WebView;

import java.time.Duration;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.order.AllOrderActivity;
import com.jaldavan.activities.wxapi.WXMessageEvent;
import com.jaldavan.benefit.BenefitSupport;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.marketing.JsBridge;
import com.jaldavan.marketing.MarketingActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;
import com.jaldavan.utils.UrlConfig;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Business dining from the home tile 商务用餐. */
@RunWith(RobolectricTestRunner.class)
public class DiningJobsTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
        UrlConfig.setUrl(UrlConfig.OFFICIAL_DINING_KEY, standIn.baseUrl());
        // The user lets the dining page ask where they are.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private DiningChooseActivity openDining() {
        return openDining("zhangsan", "123456");
    }

    /**
     * Returns only after the choose page has asked for the dining order policy, so a test's first
     * tap comes after that request.
     */
    private DiningChooseActivity openDining(String account, String password) {
        MainTabFrame frame = logInToHome(account, password);
        clickText(frame, "商务用餐");
        // The intent the home frame started when the tile was tapped; setup() takes the activity
        // through create, start and resume.
        DiningChooseActivity choose = Robolectric.buildActivity(DiningChooseActivity.class, nextStarted(frame)).setup().get();
        waitUntil(() -> standIn.lastCall("api/OfficialDiningApi/MyOfficialDiningOrderPolicy") != null);
        return choose;
    }

    /** The dining orders as the user reaches them: Mine, all orders, the dining row; the list is shown. */
    private DiningOrderActivity openDiningOrders() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        // Mine, then the all-orders row, then the dining row: each hop builds the next activity
        // from the intent the last one started.
        BenefitSupport.tapMineRow(frame, R.id.include_all_orders);
        AllOrderActivity all = Robolectric.buildActivity(AllOrderActivity.class, nextStarted(frame)).setup().get();
        BenefitSupport.tapRow(all, all.findViewById(R.id.recycler_all_order), "用餐订单");
        DiningOrderActivity orders = Robolectric.buildActivity(DiningOrderActivity.class, nextStarted(all)).setup().get();
        waitUntil(() -> visibleTexts(orders).contains("示例小馆"));
        return orders;
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void diningEntryShowsConfigAndOpensTheDeliveryPage() {
        DiningChooseActivity choose = openDining();
        assertTrue(visibleTexts(choose).contains("商务用餐"));
        choose.findViewById(R.id.ll_waimai).performClick();
        Intent next = nextStarted(choose);
        // The delivery tile asks for authorization with dining type 1, and the page address below
        // carries the same type=1.
        assertEquals(1, standIn.lastCall("api/UserOrder/JudgeElemeAuthorizationNew").body.optInt("OfficialDiningType"));

        DiningEleWebViewActivity page = Robolectric.buildActivity(DiningEleWebViewActivity.class, next).setup().get();
        WebView web = BenefitSupport.find(page, WebView.class);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("home?type=1"));
    }

    /** The page pays on the company account; the success page leads back to the order. */
    @Test
    public void enterprisePayFromThePageOpensTheSuccessPageAndTheOrder() {
        DiningChooseActivity choose = openDining();
        // The other tile opens the same web activity, but with type=2 in the address.
        choose.findViewById(R.id.ll_daodian).performClick();
        DiningEleWebViewActivity page = Robolectric.buildActivity(DiningEleWebViewActivity.class, nextStarted(choose)).setup().get();
        WebView web = BenefitSupport.find(page, WebView.class);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("home?type=2"));

        // The object the page's script reaches under the name "android"; calling it here stands
        // for the page asking to pay on the company account.
        DiningH5PayBridge bridge = (DiningH5PayBridge) shadowOf(web).getJavascriptInterface("android");
        bridge.payByEnterprise("{\"orderGuid\":\"g-1\",\"orderNo\":\"EL1001\",\"orderNo98\":\"98001001\",\"payType\":1,\"price\":\"56.00\"}");
        // Payment waits for the user to confirm in a dialog; tapping 支付 ("pay") sends it.
        clickText(latestDialog().getWindow().getDecorView(), "支付");
        Intent success = nextStarted(page);
        assertEquals("EL1001", standIn.lastCall("api/ElmLocal/EnterprisePay").str("OrderNumber"));
        assertEquals(MarketingActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(GetLoadUrl.H5_PAY_SUCCESS_URL, success.getStringExtra("url"));
        // The dining page closes itself once the success page starts.
        assertTrue(page.isFinishing());

        MarketingActivity result = Robolectric.buildActivity(MarketingActivity.class, success).setup().get();
        WebView resultWeb = BenefitSupport.find(result, WebView.class);
        assertEquals(GetLoadUrl.H5_PAY_SUCCESS_URL, shadowOf(resultWeb).getLastLoadedUrl());
        JsBridge resultBridge = (JsBridge) shadowOf(resultWeb).getJavascriptInterface("android");
        resultBridge.getExtraData();
        // getExtraData answers by running script in the page; the order GUID g-1 from the pay JSON
        // has to reach the success page for this to pass.
        assertTrue(shadowOf(resultWeb).getLastEvaluatedJavascript(), shadowOf(resultWeb).getLastEvaluatedJavascript().contains("g-1"));
        resultBridge.turnToOrderPage();
        Intent order = nextStarted(result);
        assertEquals(DiningEleWebViewActivity.class.getName(), order.getComponent().getClassName());
        // The order page is opened by the orderNo98 value with type 4; the dining payment-result
        // page uses the same pair further down.
        assertEquals("98001001", order.getStringExtra("OrderId"));
        assertEquals(4, order.getIntExtra("type", 0));
    }

    /** Paying an order that is paid already shows the service's message. */
    @Test
    public void payingTwiceShowsTheRefusal() {
        DiningChooseActivity choose = openDining();
        choose.findViewById(R.id.ll_waimai).performClick();
        DiningEleWebViewActivity page = Robolectric.buildActivity(DiningEleWebViewActivity.class, nextStarted(choose)).setup().get();
        DiningH5PayBridge bridge = (DiningH5PayBridge) BenefitSupport.web(page).getJavascriptInterface("android");
        // The same order paid twice; this JSON has no price field.
        String pay = "{\"orderGuid\":\"g-1\",\"orderNo\":\"EL1001\",\"orderNo98\":\"98001001\",\"payType\":1}";
        bridge.payByEnterprise(pay);
        clickText(latestDialog().getWindow().getDecorView(), "支付");
        // The first payment goes through and starts the success page.
        nextStarted(page);
        bridge.payByEnterprise(pay);
        clickText(latestDialog().getWindow().getDecorView(), "支付");
        waitUntil(() -> "订单状态不可支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The dining orders from all orders; a row opens the order's page. */
    @Test
    public void diningOrdersListAndOpenTheOrder() {
        DiningOrderActivity orders = openDiningOrders();
        assertTrue(visibleTexts(orders).contains("待支付"));
        // The row summary joins the first product's name with the item count, "等2件商品" ("and 2
        // items").
        assertTrue(visibleTexts(orders).contains("宫保鸡丁饭等2件商品"));

        clickText(orders, "示例小馆");
        Intent detail = nextStarted(orders);
        assertEquals("98001001", detail.getStringExtra("OrderId"));
        DiningEleWebViewActivity page = Robolectric.buildActivity(DiningEleWebViewActivity.class, detail).setup().get();
        WebView web = BenefitSupport.find(page, WebView.class);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // A row opens the web page at the order's orderNo98, the same number the row carried in
        // OrderId.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("order?no=98001001"));
    }

    /** A list whose first load was refused shows its orders, not the placeholder, once a refresh loads them. */
    @Test
    public void diningOrdersRefusedAtFirstShowOnRefresh() {
        // A one-element array lets the route's lambda read a flag the test changes later; a plain
        // local boolean would have to be effectively final.
        boolean[] refused = {true};
        standIn.route("api/OfficialDiningApi/OfficialDiningOrderList", call -> {
            if (refused[0]) {
                throw new TravelServiceStandIn.Refusal("系统繁忙");
            }
            // One order row with status 15, so the list should hold exactly one item once the
            // refresh succeeds.
            return new org.json.JSONArray().put(new org.json.JSONObject().put("PK_Guid", "g-1").put("OrderNo", "EL1001")
                    .put("orderNo98", "98001001").put("DiningHallName", "示例小馆").put("ProductName", "宫保鸡丁饭")
                    .put("ProductNumber", "2").put("PriceSum", "56.00").put("ReceivePerson", "张三")
                    .put("OrderTime", "2026-12-17 11:30").put("OrderType", 1).put("TripType", 0).put("OrderStatus", 15));
        });
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        BenefitSupport.tapMineRow(frame, R.id.include_all_orders);
        AllOrderActivity all = Robolectric.buildActivity(AllOrderActivity.class, nextStarted(frame)).setup().get();
        BenefitSupport.tapRow(all, all.findViewById(R.id.recycler_all_order), "用餐订单");
        DiningOrderActivity orders = Robolectric.buildActivity(DiningOrderActivity.class, nextStarted(all)).setup().get();
        // The list and its placeholder live in the activity's first fragment, so the views are
        // looked up in that fragment's view.
        View page = orders.getSupportFragmentManager().getFragments().get(0).getView();
        // With the first load refused, the page shows its "no orders found" title.
        waitUntil(() -> "亲，没有查询到您要的订单".equals(((TextView) page.findViewById(R.id.alert_title)).getText().toString()));

        // The flag must be cleared before the refresh, otherwise the refresh is refused too.
        refused[0] = false;
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) page.findViewById(R.id.dining_refresh)).autoRefresh();
        waitUntil(() -> ((RecyclerView) page.findViewById(R.id.rv_dining_orders)).getAdapter().getItemCount() == 1);
        // The point of the test: the placeholder has to be hidden again, not just the adapter
        // filled.
        assertEquals(View.GONE, page.findViewById(R.id.layout_no_data).getVisibility());
    }

    /** An account without a name is sent to the personal-info form first; once it is saved, dining opens. */
    @Test
    public void namelessDinerCompletesPersonalInfoThenDines() {
        // This account has no diner name, so the delivery tile asks for personal info first.
        DiningChooseActivity choose = openDining("wuming", "888888");
        choose.findViewById(R.id.ll_waimai).performClick();
        waitUntil(() -> visibleTexts(latestDialog()).contains("请先完善用餐人姓名"));
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        DiningPersonalInfoActivity info = Robolectric.buildActivity(DiningPersonalInfoActivity.class, nextStarted(choose)).setup().get();
        EditText phone = info.findViewById(R.id.tv_phone);
        // The phone field is filled in from the account before the user types anything.
        assertEquals("13700006666", phone.getText().toString());
        // Saving with no name shows the rule that a Chinese name or a pinyin name is needed.
        info.findViewById(R.id.btn_save).performClick();
        assertTrue(visibleTexts(latestDialog()).contains("中文姓名、姓名(拼音)请至少填写一个"));
        // Runs the main looper so the save button takes the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) info.findViewById(R.id.tv_chinese_name)).setText("吴明");
        // Seven digits are rejected as a phone number, and nothing is sent to the service.
        phone.setText("1370000");
        info.findViewById(R.id.btn_save).performClick();
        assertTrue(visibleTexts(latestDialog()).contains("请填写正确的手机号码"));
        assertNull(standIn.lastCall("api/Basic/SavePersonnelOfficials"));
        shadowOf(Looper.getMainLooper()).idle(); // the save button takes taps again once the looper has run

        phone.setText("13700006666");
        info.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> visibleTexts(latestDialog()).contains("修改成功"));
        // The success dialog stays up a while; after 1.5 seconds of looper time the form has
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(info.isFinishing());
        assertEquals("吴明", standIn.lastCall("api/Basic/SavePersonnelOfficials").str("UserName"));

        // With the name saved, the same tile now goes straight to the web page.
        choose.findViewById(R.id.ll_waimai).performClick();
        assertEquals(DiningEleWebViewActivity.class.getName(), nextStarted(choose).getComponent().getClassName());
    }

    /** A refused page address shows the service's reason and offers to load again. */
    @Test
    public void refusedPageAddressOffersToReload() {
        // Every request for the page address is refused with a "delivery not yet open in this
        // city" message.
        standIn.route("api/UserOrder/UserOrderDiningUrl", call -> {
            throw new TravelServiceStandIn.Refusal("当前城市暂未开通外卖服务");
        });
        DiningChooseActivity choose = openDining();
        choose.findViewById(R.id.ll_waimai).performClick();
        DiningEleWebViewActivity page = Robolectric.buildActivity(DiningEleWebViewActivity.class, nextStarted(choose)).setup().get();
        waitUntil(() -> latestDialog() != null && visibleTexts(latestDialog()).contains("当前城市暂未开通外卖服务"));
        // The count taken before the reload tap, so the wait below sees a new address request and
        // not the first one.
        int asked = standIn.calls().size();
        clickText(latestDialog().getWindow().getDecorView(), "重新加载");
        waitUntil(() -> standIn.calls().size() > asked
                && standIn.calls().get(standIn.calls().size() - 1).path.equals("api/UserOrder/UserOrderDiningUrl"));
        // The page shows its network-failure view behind the dialog.
        assertEquals(View.VISIBLE, page.findViewById(R.id.network_fail).getVisibility());
    }

    /** A refused dining configuration is shown and nothing opens. */
    @Test
    public void refusedConfigurationShowsTheMessage() {
        // The home configuration is refused, so the tile shows the service's message instead of
        // opening anything.
        standIn.route("api/UserOrder/ElemeHomeConfig", call -> {
            throw new TravelServiceStandIn.Refusal("贵司暂未开通商务用餐服务");
        });
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        clickText(frame, "商务用餐");
        waitUntil(() -> latestDialog() != null && visibleTexts(latestDialog()).contains("贵司暂未开通商务用餐服务"));
        // The home frame started no activity.
        assertNull(shadowOf(frame).getNextStartedActivity());
    }

    /**
     * Posts a WeChat pay reply the way the SDK callback would, then runs the main looper so the
     * screen's subscribers have handled it before the test checks.
     */
    private static void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        EventBus.getDefault().post(new WXMessageEvent(resp));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Paying by WeChat: without WeChat the page is told so; WeChat's cancel and failure answers are handled. */
    @Test
    public void weChatPayAnswersReachThePayResult() {
        DiningChooseActivity choose = openDining();
        choose.findViewById(R.id.ll_waimai).performClick();
        DiningEleWebViewActivity page = Robolectric.buildActivity(DiningEleWebViewActivity.class, nextStarted(choose)).setup().get();
        DiningH5PayBridge bridge = (DiningH5PayBridge) BenefitSupport.web(page).getJavascriptInterface("android");
        // payType 11 with payByCash starts a WeChat payment; WeChat is not installed here, so the
        // bridge answers with a toast asking the user to install it.
        bridge.payByCash("{\"orderGuid\":\"g-1\",\"orderNo\":\"EL1001\",\"orderNo98\":\"98001001\",\"payType\":11,\"price\":\"56.00\"}");
        assertEquals("本功能需要微信支持，请安装微信后再试哦", ShadowToast.getTextOfLatestToast());

        // errCode -2 shows the "user cancelled payment" toast and opens nothing.
        weChatAnswers(-2);
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        weChatAnswers(-1);
        Intent failed = nextStarted(page);
        // errCode -1 opens the pay-result page with status 0; the default of -1 makes a missing
        // extra fail here.
        assertEquals(0, failed.getIntExtra("status", -1));
        DiningPayResultActivity result = Robolectric.buildActivity(DiningPayResultActivity.class, failed).setup().get();
        assertTrue(visibleTexts(result).contains("支付失败"));
        // The result page's order-detail link goes to the same order page the success page opens.
        result.findViewById(R.id.tx_order_detail).performClick();
        Intent order = nextStarted(result);
        assertEquals("98001001", order.getStringExtra("OrderId"));
        assertEquals(4, order.getIntExtra("type", 0));
    }

    /** A cancelled order can be deleted from the list; the service forgets it. */
    @Test
    public void cancelledDiningOrderIsDeleted() {
        DiningOrderActivity orders = openDiningOrders();
        RecyclerView list = orders.findViewById(R.id.rv_dining_orders);
        // Scrolling and running the looper lays out the second row, and the loop finds it by shop
        // name because child index and adapter position need not match.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        View cancelled = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shop = list.getChildAt(i).findViewById(R.id.tv_shop_name);
            if ("示例面馆".equals(String.valueOf(shop.getText()))) {
                cancelled = list.getChildAt(i);
            }
        }
        // If no row has that shop name, cancelled is still null and the test fails here.
        assertEquals("订单已取消", ((TextView) cancelled.findViewById(R.id.tv_order_status)).getText().toString());
        cancelled.findViewById(R.id.tv_delete).performClick();
        clickText(latestDialog().getWindow().getDecorView(), "删除");
        waitUntil(() -> !visibleTexts(orders).contains("示例面馆"));
        assertEquals(1, standIn.lastCall("api/OfficialDiningApi/DiningOperation").body.optInt("OperType"));
        // Only the cancelled order goes; the other order stays in the list.
        assertTrue(visibleTexts(orders).contains("示例小馆"));
    }
}
