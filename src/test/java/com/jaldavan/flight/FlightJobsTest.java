package com.jaldavan.flight;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightListActivity;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.activities.fly.FlightPayActivity;
import com.jaldavan.activities.fly.FlightProduceListActivity;
import com.jaldavan.activities.fly.InsuranceDetailActivity;
import com.jaldavan.activities.fly.TicketQueryActivity;
import com.jaldavan.activities.order.flyorder.FlightOrderDetailActivity;
import com.jaldavan.activities.other.PaySucActivity;
import com.jaldavan.activities.wxapi.WXPayEntryActivity;
import com.jaldavan.entity.flight.FlightProductInfo;
import com.jaldavan.flight.activity.FlightCabinActivityNew;
import com.jaldavan.flight.model.FlightCitySelectModel;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.marketing.MarketingActivity;
import com.jaldavan.standin.TravelServiceStandIn;
import com.jaldavan.widget.HintDialog;
import com.jaldavan.utils.UrlConfig;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The flight jobs, each reached from the home tile 全球机票 after logging in. */
@RunWith(RobolectricTestRunner.class)
public class FlightJobsTest {
    /**
     * Gives tearDown the running test's name for the END line of the call dump.
     */
    @Rule
    public final TestName name = new TestName();
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
        // Alipay's notify goes to the app's pay address setting.
        UrlConfig.setUrl(UrlConfig.ZHI_FU_BAO_KEY, standIn.baseUrl());
    }

    @After
    public void tearDown() {
        // Runs what the last taps posted (ButterKnife re-enables its clicks from the main looper).
        shadowOf(Looper.getMainLooper()).idle();
        // Setting the FLIGHT_CALLS environment variable prints each recorded call's path and body,
        // then an END line naming the test, so the calls of one test can be told apart.
        if (System.getenv("FLIGHT_CALLS") != null) {
            standIn.calls().forEach(c -> System.out.println("CALL " + c.path + " " + c.body));
            System.out.println("END " + name.getMethodName());
        }
        standIn.stop();
        // PayTask's test answer is static, so a test that set it to paid would otherwise make the
        // next test's Alipay payment succeed.
        PayTask.answerPaidForTest(false);
        // FlightSteps.user and password are static and several tests log in as other accounts; the
        // default account is restored for the next test.
        FlightSteps.user = "zhangsan";
        FlightSteps.password = "123456";
    }

    @Test
    public void searchHomeSearchesTheChosenCities() {
        TicketQueryActivity query = FlightSteps.openSearchHome();
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_depart_city, "北京", "PEK");
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_arrive_city, "上海", "SHA");

        query.findViewById(R.id.ticket_query_button).performClick();

        FlightListActivity list = Robolectric.buildActivity(FlightListActivity.class, nextStarted(query)).setup().get();
        waitUntil(() -> FlightSteps.shows(list, "MU5102"));
        TravelServiceStandIn.Call search = standIn.lastCall("api/FlightApi/FlightAirlineSearch");
        // The departure goes to the service as its code, PEK, while the arrival is sent by name in
        // DstCity.
        assertEquals("PEK", search.str("OrgCityCode"));
        assertEquals("上海", search.str("DstCity"));
    }

    @Test
    public void cabinScreenListsTheChosenFlightsCabins() {
        FlightListActivity list = FlightSteps.searchFlights("北京", "上海");
        FlightSteps.tapRow(list, R.id.lst_flight, 1);

        FlightCabinActivityNew cabin = Robolectric.buildActivity(FlightCabinActivityNew.class, nextStarted(list)).setup().get();
        waitUntil(() -> FlightSteps.shows(cabin, "经济舱"));
        assertEquals("MU5102", standIn.lastCall("api/FlightApi/FlightAirlineCabinSearch").str("FlightNumber"));
    }

    @Test
    public void filterHidingSharedFlightsKeepsTheOperatedFlights() {
        FlightListActivity list = FlightSteps.searchFlights("北京", "上海");
        // Opens the filter panel, picks its first filter type and that type's second option, then
        // applies it; CA1501 must still be listed afterwards.
        list.findViewById(R.id.tx_train_zonghe).performClick();
        FlightSteps.tapRow(list, R.id.choose_type_list, 0);
        FlightSteps.tapRow(list, R.id.choose_type_info_list, 1);

        list.findViewById(R.id.ok_btn).performClick();

        assertTrue(FlightSteps.shows(list, "CA1501"));
    }

    @Test
    public void orderScreenSubmitsTheBookingAndOpensPayment() {
        FlightOrderActivity order = FlightSteps.openOrderForm(standIn);
        FlightSteps.addPassenger(order, "王五", "110101199001011234");

        order.findViewById(R.id.tv_submit_order).performClick();

        FlightPayActivity pay = FlightSteps.next(order, FlightPayActivity.class);
        TravelServiceStandIn.Call submit = standIn.lastCall("api/FlightApi/FlightOrderSubmit");
        // The submitted passenger list is a string in the request, so the new passenger's name is
        // found in it by substring.
        assertTrue(submit.str("FlightPassengerList").contains("王五"));
        waitUntil(() -> FlightSteps.shows(pay, "MU5102"));
    }

    @Test
    public void alipayLeftUnpaidKeepsTheOrderToPay() {
        FlightPayActivity pay = FlightSteps.bookAndOpenPayment(standIn);

        // PayTask's test answer is unpaid here, as tearDown leaves it, so Alipay reports the
        // cancel toast and the order stays to pay.
        pay.findViewById(R.id.tx_pay).performClick();

        waitUntil(() -> "用户取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(standIn.lastCall("OrderPay/RSAEncryptV2"));
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders = FlightSteps.openOrderList();
        // Equality with a one-element set means the list shows at least one order and every order
        // shown is 待支付.
        waitUntil(() -> FlightSteps.orderStates(orders).equals(Collections.singleton("待支付")));
    }

    @Test
    public void alipayPaidOpensThePaySuccessPageAndTheOrderShowsIssued() {
        FlightPayActivity pay = FlightSteps.bookAndOpenPayment(standIn);
        // Must be set before the pay tap, as the tap is what asks PayTask for its answer.
        PayTask.answerPaidForTest(true);

        pay.findViewById(R.id.tx_pay).performClick();

        Intent success = FlightSteps.nextIntent(pay, MarketingActivity.class);
        // The success page's orderId extra must be the same order the app confirmed payment for
        // through the service.
        assertEquals(standIn.lastCall("api/FlightApi/FlightOrderConfirmPayCheck").str("OrderGuid"),
                success.getStringExtra("orderId"));
        assertTrue(pay.isFinishing());
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders = FlightSteps.openOrderList();
        waitUntil(() -> FlightSteps.orderStates(orders).equals(Collections.singleton("已出票")));
    }

    @Test
    public void wechatCancelledAnswerReachesThePayScreen() {
        FlightPayActivity pay = FlightSteps.bookAndOpenPayment(standIn);
        clickText(pay, "微信");
        pay.findViewById(R.id.tx_pay).performClick();
        // Choosing WeChat and paying only ends in the missing-WeChat toast; the WeChat reply is
        // then delivered by hand.
        waitUntil(() -> "本功能需要微信支持，请安装微信后再试哦".equals(ShadowToast.getTextOfLatestToast()));

        // Stands in for WeChat's reply carrying -2; the entry activity turns it into the cancel
        // toast and finishes.
        WXPayEntryActivity entry = FlightSteps.answerAsWeChat(-2);

        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void wechatFailedAnswerOpensThePayResultAndItsOrderList() {
        FlightPayActivity pay = FlightSteps.bookAndOpenPayment(standIn);

        // A -1 reply goes to the pay result page showing failure, whose order link opens the order
        // list.
        FlightSteps.answerAsWeChat(-1);

        PaySucActivity result = FlightSteps.next(pay, PaySucActivity.class);
        assertTrue(visibleTexts(result).contains("支付失败"));
        result.findViewById(R.id.tx_order_show).performClick();
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders =
                FlightSteps.next(result, com.jaldavan.activities.order.flyorder.FlightOrderActivity.class);
        waitUntil(() -> FlightSteps.orderStates(orders).equals(Collections.singleton("待支付")));
    }

    @Test
    public void orderListCancelsThenDeletesTheUnpaidOrder() {
        FlightSteps.bookAndOpenPayment(standIn);
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders = FlightSteps.openOrderList();
        waitUntil(() -> FlightSteps.orderStates(orders).equals(Collections.singleton("待支付")));

        FlightSteps.firstVisible(orders.getWindow().getDecorView(), R.id.tx_order_cancel).performClick();
        // Each of cancel and delete asks for confirmation first, and the service call is made only
        // after confirming.
        FlightSteps.confirm();
        waitUntil(() -> FlightSteps.orderStates(orders).contains("交易取消"));
        assertNotNull(standIn.lastCall("api/FlightApi/FlightOrderCancel"));

        FlightSteps.firstVisible(orders.getWindow().getDecorView(), R.id.tx_order_delete).performClick();
        FlightSteps.confirm();
        // After deletion the cancelled order's state no longer appears on the list.
        waitUntil(() -> !FlightSteps.orderStates(orders).contains("交易取消"));
        assertNotNull(standIn.lastCall("api/FlightApi/FlightOrderDelete"));
    }

    @Test
    public void orderListRowPaysTheOrderLaterAndItsStalePayIsRefused() {
        FlightSteps.bookAndOpenPayment(standIn);
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders = FlightSteps.openOrderList();
        waitUntil(() -> FlightSteps.orderStates(orders).equals(Collections.singleton("待支付")));
        TextView rowPay = (TextView) FlightSteps.firstVisible(orders.getWindow().getDecorView(), R.id.tx_order_pay);
        assertEquals("支付", rowPay.getText().toString());

        rowPay.performClick();
        FlightPayActivity pay = FlightSteps.next(orders, FlightPayActivity.class);
        waitUntil(() -> FlightSteps.shows(pay, "支付宝") && FlightSteps.shows(pay, "MU5102"));
        // Set to paid only after the pay screen has loaded, so this first payment from the row
        // succeeds.
        PayTask.answerPaidForTest(true);
        pay.findViewById(R.id.tx_pay).performClick();
        FlightSteps.nextIntent(pay, MarketingActivity.class);

        // Back on the list, which still shows the order to pay: its pay screen refuses the paid order.
        rowPay.performClick();
        FlightPayActivity again = FlightSteps.next(orders, FlightPayActivity.class);
        waitUntil(() -> FlightSteps.shows(again, "支付宝"));
        again.findViewById(R.id.tx_pay).performClick();
        waitUntil(() -> "订单已支付或已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The trade number Alipay's notify carried begins with the order's GUID as the merged-pay
        // lookup returned it.
        assertTrue(standIn.lastCall("OrderPay/AlipayNotifyUrlWapV2").str("out_trade_no")
                .startsWith(standIn.lastCall("api/FlightApi/GetMergerPayOrders").str("OrderGuid")));
    }

    @Test
    public void orderDetailShowsItsWorkCoinsAndPaysTheOrderLater() {
        FlightOrderDetailActivity detail = FlightSteps.openUnpaidOrderDetail(standIn);
        // The detail shows the order's work-coin reward before payment is tried.
        waitUntil(() -> FlightSteps.shows(detail, "返20工作币"));

        detail.findViewById(R.id.tx_flight_rela_order_pay).performClick();
        FlightPayActivity pay = FlightSteps.next(detail, FlightPayActivity.class);
        waitUntil(() -> FlightSteps.shows(pay, "MU5102") && FlightSteps.shows(pay, "企业支付"));
        clickText(pay, "企业支付");
        pay.findViewById(R.id.tx_pay).performClick();
        // Company payment asks for confirmation in a hint dialog; its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_easy_hint_btn_right).performClick();

        FlightSteps.nextIntent(pay, MarketingActivity.class);
        // The company payment is made for the same order GUID the merged-pay lookup returned.
        assertEquals(standIn.lastCall("api/FlightApi/GetMergerPayOrders").str("OrderGuid"),
                standIn.lastCall("api/BaseApi/GetModelPay").str("OrderGuid"));
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders = FlightSteps.openOrderList();
        waitUntil(() -> FlightSteps.orderStates(orders).equals(Collections.singleton("已出票")));
    }

    @Test
    public void orderDetailShowsTheBookedFlightAndPassenger() {
        FlightOrderDetailActivity detail = FlightSteps.openUnpaidOrderDetail(standIn);

        assertTrue(FlightSteps.shows(detail, "王五"));
    }

    @Test
    public void unpaidOrderDetailCountsDownItsPayTime() {
        FlightOrderDetailActivity detail = FlightSteps.openUnpaidOrderDetail(standIn);

        // The countdown's suffix is checked, not its digits, which change as time passes.
        waitUntil(() -> FlightSteps.shows(detail, "内完成支付"));
    }

    @Test
    public void searchHomeAsksForTwoDifferentCities() {
        TicketQueryActivity query = FlightSteps.openSearchHome();

        // With no cities chosen, the departure check comes first and shows its toast.
        query.findViewById(R.id.ticket_query_button).performClick();
        assertEquals("请选择出发城市", ShadowToast.getTextOfLatestToast());

        FlightSteps.chooseCity(query, R.id.layout_ticket_query_depart_city, "北京", "PEK");
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_arrive_city, "北京", "PEK");
        query.findViewById(R.id.ticket_query_button).performClick();
        assertEquals("出发城市和抵达城市不能为同一城市", ShadowToast.getTextOfLatestToast());
        // Neither failed check reaches the service, so no flight search is recorded.
        assertNull(standIn.lastCall("api/FlightApi/FlightAirlineSearch"));
    }

    @Test
    public void orderFormAsksForTheContactPhone() {
        FlightOrderActivity order = FlightSteps.openOrderForm(standIn);
        FlightSteps.addPassenger(order, "王五", "110101199001011234");
        ((TextView) order.findViewById(R.id.tx_flight_linkTel)).setText("");

        order.findViewById(R.id.tv_submit_order).performClick();

        assertEquals("联系电话不能为空！", ShadowToast.getTextOfLatestToast());
        // The check stops submission before the save-check call is made, so none is recorded.
        assertNull(standIn.lastCall("api/FlightApi/FlightOrderSaveCheck"));
    }

    @Test
    public void orderFormWithoutAnAgreementSettingLoadsItsSettings() {
        TravelServiceStandIn.Handler config = standIn.routeFor("api/FlightApi/GetFlightConfiguration");
        standIn.route("api/FlightApi/GetFlightConfiguration",
                call -> ((JSONObject) config.handle(call)).put("AgreementConfig", JSONObject.NULL));
        FlightOrderActivity order = FlightSteps.openOrderForm(standIn);

        // Waits until the settings have been fetched and no loading dialog is still showing, so
        // the check below sees the form after loading ended.
        waitUntil(() -> standIn.lastCall("api/FlightApi/GetFlightConfiguration") != null && ShadowDialog.getShownDialogs()
                .stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // Loading settings without an agreement must end without any hint dialog left showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof HintDialog && d.isShowing()));
    }

    @Test
    public void listRowWithAnUnreadableDurationShowsItsPrice() {
        TravelServiceStandIn.Handler search = standIn.routeFor("api/FlightApi/FlightAirlineSearch");
        standIn.route("api/FlightApi/FlightAirlineSearch", call -> {
            JSONObject answer = (JSONObject) search.handle(call);
            answer.getJSONArray("AirlineList").getJSONObject(1).put("DurationTime", "2小时10分");
            return answer;
        });

        FlightListActivity list = FlightSteps.searchFlights("北京", "上海");

        assertTrue(FlightSteps.shows(list, "980"));
    }

    @Test
    public void returnTripSearchesTheReturnLegAfterTheOutboundCabin() {
        TicketQueryActivity query = FlightSteps.openSearchHome();
        // The return tab must be chosen before searching so that booking the outbound cabin moves
        // on to a return-leg search.
        query.findViewById(R.id.tx_select_return).performClick();
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_depart_city, "北京", "PEK");
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_arrive_city, "上海", "SHA");
        FlightListActivity outbound = FlightSteps.search(query, "CA1501");

        FlightSteps.tapRow(outbound, R.id.lst_flight, 0);
        FlightCabinActivityNew cabin = Robolectric.buildActivity(FlightCabinActivityNew.class, nextStarted(outbound)).setup().get();
        // Booking the first fare of the outbound flight opens the list of return flights instead
        // of the order form.
        FlightSteps.bookFirstFare(cabin, standIn);

        FlightListActivity back = FlightSteps.next(cabin, FlightListActivity.class);
        // The return search swaps the cities: 北京 becomes DstCity and 上海 OrgCity.
        waitUntil(() -> "北京".equals(standIn.lastCall("api/FlightApi/FlightAirlineSearch").str("DstCity")));
        assertEquals("上海", standIn.lastCall("api/FlightApi/FlightAirlineSearch").str("OrgCity"));
        // The chosen outbound flight stays on top of the return list.
        waitUntil(() -> FlightSteps.shows(back, "08:00 北京-10:15 上海") && FlightSteps.shows(back, "MU5102"));
    }

    @Test
    public void internationalSearchShowsProductsAndTipsAndBooksTheFareWithinTheStandard() {
        TicketQueryActivity query = FlightSteps.openSearchHome();
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_depart_city, "北京", "PEK");
        // The extra argument 4 goes to chooseCity together with Tokyo's name and code for this
        // international search.
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_arrive_city, "东京", "TYO", 4);
        FlightListActivity list = FlightSteps.search(query, "CA925");

        FlightSteps.tapRow(list, R.id.lst_flight, 0);

        FlightProduceListActivity products = FlightSteps.next(list, FlightProduceListActivity.class);
        // The product list shows both the route's passport tip and the products, among them 公务舱全价.
        waitUntil(() -> FlightSteps.shows(products, "北京-东京：请携带有效护照") && FlightSteps.shows(products, "公务舱全价"));
        ListView rows = products.findViewById(R.id.list_inter_flight_product);
        // The second product is above the travel standard and only raises a toast; the first is
        // then booked.
        rows.getChildAt(1).findViewById(R.id.layout_product_info).performClick();
        waitUntil(() -> "超出国际差旅标准".equals(ShadowToast.getTextOfLatestToast()));

        rows.getChildAt(0).findViewById(R.id.layout_product_info).performClick();

        Intent booking = FlightSteps.nextIntent(products, FlightOrderActivity.class);
        assertEquals("经济舱特价", ((FlightProductInfo) booking.getSerializableExtra("product")).getProductName());
        // The booking check carries the booked product's price, 3200.
        assertEquals("3200", standIn.lastCall("api/InterFlight/FlightBookingCheck").str("Price"));
    }

    /** 直飞优先, the international list's first order, shows the direct flights first, the cheaper first. */
    @Test
    public void internationalListShowsDirectFlightsFirst() {
        // The route answers with three flights on the searched day: CA925 at 3650 and MU535 at
        // 3300 fly direct, and NH956 at 3200 stops in 首尔.
        standIn.route("api/InterFlight/InterFlightAirlineSearch", call -> {
            // The departure date is taken from the request's first journey city, so each flight's
            // times fall on the day that was searched.
            String date = new org.json.JSONArray(call.str("JourneyCities")).getJSONObject(0).optString("DepDate");
            org.json.JSONArray schedules = new org.json.JSONArray();
            for (String[] f : new String[][] {{"CA925", "3650", "东京"}, {"NH956", "3200", "首尔", "东京"}, {"MU535", "3300", "东京"}}) {
                org.json.JSONArray segments = new org.json.JSONArray();
                // Each city after the price adds one segment leaving the previous city, or 北京 for
                // the first: CA925 gets one segment 北京-东京, and NH956 two, 北京-首尔 and 首尔-东京.
                for (int i = 2; i < f.length; i++) {
                    segments.put(new JSONObject().put("MarketingFlightNo", f[0]).put("MarketingCompanyName", f[0])
                            .put("AircraftType", "330").put("DepCityName", i == 2 ? "北京" : f[i - 1]).put("ArrCityName", f[i])
                            .put("DepTime", date + "T08:30:00").put("ArrTime", date + "T12:40:00").put("CabinNumber", "9")
                            .put("CabinClassName", "经济舱").put("StopCityName", "").put("Meal", "1").put("CodeShare", false));
                }
                schedules.put(new JSONObject().put("CurrentJourney", new JSONObject().put("DepCityName", "北京")
                        .put("ArrCityName", "东京").put("DepAirportName", "首都机场").put("ArrAirportName", "成田机场")
                        .put("DepTime", date + "T08:30:00").put("ArrTime", date + "T12:40:00").put("Duration", "250").put("JourneyCode", f[0]).put("FlightSegments", segments))
                        .put("LowerPriceInfo", new JSONObject().put("AdultTicketPrice", f[1]).put("AdultTaxPrice", "0")));
            }
            return new JSONObject().put("Schedules", schedules).put("SearchKey", "k");
        });
        TicketQueryActivity query = FlightSteps.openSearchHome();
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_depart_city, "北京", "PEK");
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_arrive_city, "东京", "TYO", 4);
        // Waits for NH956 to show, so all three rows are listed before their order is read.
        FlightListActivity list = FlightSteps.search(query, "NH956");

        String rows = String.join(" ", FlightSteps.shown(list));
        // Direct flights come first, the cheaper first, so MU535 (3300) precedes CA925 (3650), and
        // NH956 comes last although its 3200 is the lowest price.
        assertTrue(rows, rows.matches(".*MU535.*CA925.*NH956.*"));
    }

    @Test
    public void fortuneCardChosenInItsDialogPaysTheWholeOrder() {
        FlightPayActivity pay = FlightSteps.bookAndOpenPayment(standIn);
        pay.findViewById(R.id.ll_fortune_card_container).performClick();
        Dialog cards = ShadowDialog.getLatestDialog();
        FlightSteps.shown(cards);

        // The card is picked by its text in the dialog, then confirmed, before the pay tap uses
        // it.
        clickText(cards.getWindow().getDecorView(), "卡号：FC1002");
        cards.findViewById(R.id.tv_confirm).performClick();
        pay.findViewById(R.id.tx_pay).performClick();

        FlightSteps.nextIntent(pay, MarketingActivity.class);
        // The card payment request lists the picked card number among its FuCards.
        assertTrue(standIn.lastCall("api/FlightPayApi/FuCardPay").str("FuCards").contains("FC1002"));
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders = FlightSteps.openOrderList();
        waitUntil(() -> FlightSteps.orderStates(orders).equals(Collections.singleton("已出票")));
    }

    @Test
    public void companyMonthlyPaymentAfterItsConfirmationIssuesTheOrder() {
        FlightPayActivity pay = FlightSteps.bookAndOpenPayment(standIn);
        clickText(pay, "企业支付");
        pay.findViewById(R.id.tx_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_easy_hint_btn_right).performClick();

        FlightSteps.nextIntent(pay, MarketingActivity.class);
        assertNotNull(standIn.lastCall("api/BaseApi/GetModelPay"));
        // Company payment uses the company pay call and never the card payment call.
        assertNull(standIn.lastCall("api/FlightPayApi/FuCardPay"));
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders = FlightSteps.openOrderList();
        waitUntil(() -> FlightSteps.orderStates(orders).equals(Collections.singleton("已出票")));
    }

    @Test
    public void aCompanyBalanceOfExactlyTheTotalCoversIt() {
        // This account's pay screen shows the company balance line; user and password are set
        // before booking, since the booking step logs in with them.
        FlightSteps.user = "zhengshiyi";
        FlightSteps.password = "666666";
        // The balance equals the 1030.0 order total, so the line must show 0.0 left and no
        // shortfall.
        standIn.route("api/BaseApi/GetRemainAmount", call -> new JSONObject().put("RemainAmount", "1030.00"));
        FlightPayActivity pay = FlightSteps.bookAndOpenPayment(standIn);
        TextView info = pay.findViewById(R.id.tx_pay_info);
        waitUntil(() -> info.getText().length() > 0);
        assertEquals("支付成功后将扣款1030.0元，扣款后剩余可用金额为0.0元", info.getText().toString());
    }

    @Test
    public void bookersPayScreenShowsTheCompanyBalanceAndPaysFromIt() {
        FlightSteps.user = "zhengshiyi";
        FlightSteps.password = "666666";
        FlightPayActivity pay = FlightSteps.bookAndOpenPayment(standIn);
        TextView info = pay.findViewById(R.id.tx_pay_info);
        waitUntil(() -> info.getText().toString().equals("支付成功后将扣款1030.0元，扣款后剩余可用金额为48970.0元"));
        // The balance request is checked for a Type of 0.
        assertEquals(0, standIn.lastCall("api/BaseApi/GetRemainAmount").body.optInt("Type"));

        clickText(pay, "企业支付");
        pay.findViewById(R.id.tx_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_easy_hint_btn_right).performClick();

        FlightSteps.nextIntent(pay, MarketingActivity.class);
        assertEquals(standIn.lastCall("api/FlightApi/FlightOrderConfirmPayCheck").str("OrderGuid"),
                standIn.lastCall("api/BaseApi/GetModelPay").str("OrderGuid"));
    }

    @Test
    public void personalAccountAsksToJoinACompanyFromTheOrderScreensMemberRow() {
        FlightSteps.user = "sunqi";
        FlightSteps.password = "444444";
        FlightOrderActivity order = FlightSteps.openOrderForm(standIn);
        waitUntil(() -> FlightSteps.shows(order, "加入企业会员"));

        clickText(order, "加入企业会员");
        Dialog form = ShadowDialog.getLatestDialog();
        // Submitting the empty form stops at the company name check, with no join request made.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写企业名称", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.lastCall("api/BaseApi/JoinTravelco"));
        ((EditText) form.findViewById(R.id.et_company_name)).setText("示例贸易有限公司");
        ((EditText) form.findViewById(R.id.et_contact_name)).setText("孙七");
        ((EditText) form.findViewById(R.id.et_phone_num)).setText("13400006666");
        form.findViewById(R.id.tv_submit).performClick();

        // Success is shown in a new dialog that replaces the form, so the test waits for a latest
        // dialog other than the form.
        waitUntil(() -> ShadowDialog.getLatestDialog() != form && visibleTexts(ShadowDialog.getLatestDialog()).contains("提交成功"));
        TravelServiceStandIn.Call join = standIn.lastCall("api/BaseApi/JoinTravelco");
        assertEquals("示例贸易有限公司|孙七|13400006666",
                join.str("Company") + "|" + join.str("ContactName") + "|" + join.str("MobilePhone"));
        assertTrue(!form.isShowing());
    }

    @Test
    public void searchHomeShowsItsPostersAndGoodsBanner() {
        TicketQueryActivity query = FlightSteps.openSearchHome();

        waitUntil(() -> FlightSteps.shows(query, "出行好物") && FlightSteps.shows(query, "机场贵宾厅"));
        waitUntil(() -> standIn.lastCall("api/Advert/Index") != null);
        // The poster request asks for column 3, and the goods banner request for business type 1.
        assertEquals(3, standIn.lastCall("api/Advert/Index").body.optInt("Column"));
        assertEquals(1, standIn.lastCall("api/Basic/GetHomePageGoods").body.optInt("businessType"));
    }

    @Test
    public void internationalOrderForTwoPassportHoldersIsSubmittedAndListed() {
        FlightOrderActivity order = FlightSteps.openInternationalOrderForm();
        // Passengers are added only after the country list holds 日本 and the settings have been
        // fetched, since adding a holder picks a nationality from that list.
        waitUntil(() -> FlightOrderActivity.countryCodeMap.containsKey("日本")
                && standIn.lastCall("api/InterFlight/GetFlightConfiguration") != null);
        FlightSteps.addPassportHolders(order, new String[]{"王五", "WANG", "E12345678", "日本"},
                new String[]{"李雷", "LI", "E87654321", "中国"});

        order.findViewById(R.id.tv_submit_order).performClick();

        FlightPayActivity pay = FlightSteps.next(order, FlightPayActivity.class);
        waitUntil(() -> FlightSteps.shows(pay, "CA925"));
        String passengers = standIn.lastCall("api/InterFlight/FlightOrderSubmit").body.toString();
        // The request is checked as a whole JSON text: both passport numbers are in it, and the
        // second holder's nationality is sent as 中国.
        assertTrue(passengers, passengers.contains("E12345678") && passengers.contains("E87654321")
                && passengers.contains("\"DocHolderNationalityName\":\"中国\""));
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders = FlightSteps.openOrderList();
        // The list shows both passengers' names joined by a comma on the one order.
        waitUntil(() -> FlightSteps.orderStates(orders).equals(Collections.singleton("待支付"))
                && FlightSteps.shows(orders, "王五,李雷"));
    }

    @Test
    public void internationalOrderFormClosesItsLoadingDialogs() {
        FlightSteps.openInternationalOrderForm();
        // Waits until the settings are fetched and the latest dialog has closed, then checks that
        // no loading dialog is still showing.
        waitUntil(() -> standIn.lastCall("api/InterFlight/GetFlightConfiguration") != null
                && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void insuranceTakenOnTheOrderFormShowsOnTheOrderDetail() {
        FlightOrderActivity order = FlightSteps.openOrderForm(standIn);
        FlightSteps.addPassenger(order, "王五", "110101199001011234");
        waitUntil(() -> FlightSteps.shows(order, "航空意外险"));
        ((ListView) order.findViewById(R.id.lst_insure)).getChildAt(0).performClick();

        order.findViewById(R.id.tv_submit_order).performClick();

        FlightPayActivity pay = FlightSteps.next(order, FlightPayActivity.class);
        // The pay screen's total must include the insurance, shown as 1060.0.
        waitUntil(() -> FlightSteps.shows(pay, "1060.0"));
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders = FlightSteps.openOrderList();
        waitUntil(() -> FlightSteps.orderStates(orders).contains("待支付"));
        FlightSteps.tapRow(orders, R.id.lst_order, 0);
        FlightOrderDetailActivity detail = FlightSteps.next(orders, FlightOrderDetailActivity.class);
        // The order detail counts the one policy taken, and tapping it opens the policy's terms.
        waitUntil(() -> FlightSteps.shows(detail, "保险1份"));

        FlightSteps.firstVisible(detail.getWindow().getDecorView(), R.id.ll_insure).performClick();
        InsuranceDetailActivity insurance = FlightSteps.next(detail, InsuranceDetailActivity.class);
        waitUntil(() -> FlightSteps.shows(insurance, "0-80周岁") && FlightSteps.shows(insurance, "意外身故、伤残按保额赔付")
                && FlightSteps.shows(insurance, "身份证、护照") && FlightSteps.shows(insurance, "航空意外险，每人每份"));
    }

    @Test
    public void cabinScreenShowsTheStopOverAndTheWorkCoinsOfTheLowestFare() {
        FlightListActivity list = FlightSteps.searchFlights("北京", "上海");
        // Row 2 of the default list is CZ3908, the flight with a stop and the 返17工作币 fare.
        FlightSteps.tapRow(list, R.id.lst_flight, 2);
        FlightCabinActivityNew cabin = Robolectric.buildActivity(FlightCabinActivityNew.class, nextStarted(list)).setup().get();
        waitUntil(() -> FlightSteps.shows(cabin, "返17工作币"));

        clickText(cabin, "返17工作币");
        // The work-coin tap opens a dialog explaining work coins before the stop is asked for.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && FlightSteps.shown(ShadowDialog.getLatestDialog())
                .stream().anyMatch(t -> t.contains("什么是工作币")));
        clickText(cabin, "经停");
        // The work-coin dialog came first: wait for the stop-over's own answer and its dialog.
        waitUntil(() -> standIn.lastCall("api/FlightApi/QueryFlightStop") != null && FlightSteps
                .shown(ShadowAlertDialog.getLatestAlertDialog()).stream().anyMatch(t -> t.contains("经停城市")));
        assertEquals("CZ3908", standIn.lastCall("api/FlightApi/QueryFlightStop").str("FlightNumber"));
        assertTrue(FlightSteps.shown(ShadowAlertDialog.getLatestAlertDialog()).stream().anyMatch(t -> t.contains("经停城市：武汉")));
    }

    /** Split orders paid together from the order list: the price detail shows the same total each time it opens. */
    @Test
    public void mergedPaymentsPriceDetailKeepsItsTotalWhenOpenedAgain() throws Exception {
        // The booked order's GUID is read from the pay screen's own intent, so the two merged
        // entries below name the order that exists.
        String booked = FlightSteps.bookAndOpenPayment(standIn).getIntent().getStringExtra("orderID");
        // The service names two orders to pay together (here both are the booked one).
        standIn.route("api/FlightApi/GetMergerPayOrders", call -> new org.json.JSONArray()
                .put(new JSONObject().put("OrderGuid", booked).put("OrderID", "F1").put("PayMoney", "100"))
                .put(new JSONObject().put("OrderGuid", booked).put("OrderID", "F2").put("PayMoney", "100")));
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders = FlightSteps.openOrderList();
        waitUntil(() -> FlightSteps.orderStates(orders).equals(Collections.singleton("待支付")));
        // Paying a row with merged orders first shows a hint dialog; its OK opens the pay screen.
        FlightSteps.firstVisible(orders.getWindow().getDecorView(), R.id.tx_order_pay).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        FlightPayActivity pay = FlightSteps.next(orders, FlightPayActivity.class);
        waitUntil(() -> FlightSteps.shows(pay, "支付宝") && FlightSteps.shows(pay, "MU5102"));

        pay.findViewById(R.id.layout_show_price_detail).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        String total = ((TextView) detail.findViewById(R.id.tv_all_money)).getText().toString();
        // The price detail is closed and opened again; the second total must equal the first, not
        // grow.
        detail.dismiss();
        pay.findViewById(R.id.layout_show_price_detail).performClick();
        assertEquals(total, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_all_money)).getText().toString());
    }

    @Test
    public void wechatAnswerWithoutItsCodeIsNoPayment() {
        FlightPayActivity pay = FlightSteps.bookAndOpenPayment(standIn);

        // Builds the WeChat entry directly with only a command type of 5 and no error code, which
        // must count as a failed payment.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(pay, WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5)).setup();

        PaySucActivity result = FlightSteps.next(pay, PaySucActivity.class);
        assertTrue(visibleTexts(result).contains("支付失败"));
    }
}
