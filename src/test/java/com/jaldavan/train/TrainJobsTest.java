/*
 * Walks each train job through the real screens under Robolectric, with TrainSteps chaining the
 * usual path from the query screen through search, train, seat, order, payment, order list and
 * order detail. Each test taps views and dialog buttons, then checks two things: the texts on
 * screen, and the request bodies standIn recorded for a path, read back with lastCall. Some tests
 * change a path's answer with route before the step that calls it, to get a special train or a
 * refusal. Screens that load after opening are read through waitUntil, which polls a condition
 * instead of assuming the load has finished.
 */
package com.jaldavan.train;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.order.trainorder.TrainOrderRefundInfoActivity;
import com.jaldavan.activities.order.RefundDetailActivity;
import com.jaldavan.activities.other.MapWebViewDetailActivity;
import com.jaldavan.activities.train.PassengersTableActivity;
import com.jaldavan.city.CityListActivity;
import com.jaldavan.activities.order.trainorder.TrainOrderExitActivity;
import com.jaldavan.activities.order.trainorder.TrainOrderListActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.marketing.JsBridge;
import com.jaldavan.marketing.MarketingActivity;
import com.jaldavan.standin.TravelServiceStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The train jobs, each reached from the home screen's 火车票 tile. */
@RunWith(RobolectricTestRunner.class)
public class TrainJobsTest {
    /**
     * Replaced before every test and stopped after it, so routes set by one test stay with that
     * test's instance.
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

    @Test
    public void searchListsTrainsBetweenTheChosenCitiesAndOpensTheSeats() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainListActivityNew list = TrainSteps.search(query, "北京", "上海");

        // The search request carries the chosen city names, not station names such as 北京南.
        TravelServiceStandIn.Call search = standIn.lastCall("api/TrainApi/TravelcoTrainSearch");
        assertEquals("北京", search.str("FromAddr"));
        assertEquals("上海", search.str("ToAddr"));
        // Passing the visible texts as the message prints the whole screen if the station is
        // missing.
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).contains("北京南"));
        assertTrue(visibleTexts(list).contains("G101"));

        TrainDetailActivityNew detail = TrainSteps.openTrain(list, 0);
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).contains("一等座"));

        // The stations link opens the stops in TrainSeatDialogNew; the stops load after it opens,
        // hence the wait.
        TrainSteps.tap(detail, R.id.tv_stations_detail);
        TrainSeatDialogNew stops = TrainSteps.next(detail, TrainSeatDialogNew.class);
        waitUntil(() -> TrainSteps.screen(stops).contains("南京南"));
        assertTrue(TrainSteps.screen(stops).contains("上海南"));
    }

    /** A train that takes whole hours, here a day to the minute, is listed arriving a day later. */
    @Test
    public void aTrainOfWholeHoursIsListedWithItsDays() {
        // The route is set before the search, so the list holds only Z1.
        searchFindsAWholeDayTrain();
        TrainListActivityNew list = TrainSteps.search(TrainSteps.openQuery(), "北京", "上海");
        // Both dates in the answer are equal and both times are 08:00, so the +1天 cannot come from
        // comparing the dates alone.
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).contains("+1天"));
    }

    /** A change to a train of whole hours sends its travel time in minutes. */
    @Test
    public void changeToATrainOfWholeHoursIsSubmitted() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        // The order is placed and paid against the default search answer before the route changes
        // it, so only the change search sees Z1.
        TrainSteps.payByCompany(TrainSteps.placeOrder(query));
        searchFindsAWholeDayTrain();
        TrainSteps.changeTo(query, 0, 0);
        // The travel time 24小时 becomes 24 × 60 = 1440 minutes in the reschedule request.
        assertEquals(1440, standIn.lastCall("api/TrainApi/OrderRescheduleSubmitV2").body.optInt("UseTime"));
    }

    /** The search answers one train, Z1, that takes 24小时. */
    private void searchFindsAWholeDayTrain() {
        // Every search gets back this one train, with FromDate echoed from the request so Z1 is
        // dated on the day searched.
        standIn.route("api/TrainApi/TravelcoTrainSearch", call -> new JSONArray().put(new JSONObject()
                .put("TrainNumber", "Z1").put("FromDate", call.str("FromDate")).put("FromTime", "08:00")
                .put("ToDate", call.str("FromDate")).put("ToTime", "08:00").put("UseTime", "24小时")
                .put("FromStation", "北京西").put("ToStation", "上海").put("FromIfStarting", true)
                .put("ToIfEnding", true).put("LowSeatName", "硬卧").put("LowSeatPrice", 300.0)
                .put("LowSeatRemaining", "16").put("LowSeatBookable", "1").put("Seats", new JSONArray()
                        .put(new JSONObject().put("SeatName", "硬卧").put("SeatPrice", "300").put("SeatRemaining", "16")))));
    }

    @Test
    public void orderOfAChosenSeatIsSubmittedForTheTravellerAndOpensPayment() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        // Seat index 0 of the first train is booked here; the submit request below names it 二等座.
        TrainOrderActivityNew order = TrainSteps.bookSeat(TrainSteps.openTrain(TrainSteps.search(query, "北京", "上海"), 0), 0);
        TrainSteps.submit(order);
        TrainPayActivityNew pay = TrainSteps.next(order, TrainPayActivityNew.class);

        TravelServiceStandIn.Call submit = standIn.lastCall("api/TrainApi/TravelcoTrainOrderSubmit");
        // The request body lists passengers and trips as arrays; the first entry of each is read.
        assertEquals("张三", submit.body.optJSONArray("TrainPassengers").optJSONObject(0).optString("Name"));
        assertEquals("110101199003071234", submit.body.optJSONArray("TrainPassengers").optJSONObject(0).optString("CardNo"));
        assertEquals("G101", submit.body.optJSONArray("TrainOrderTrips").optJSONObject(0).optString("TripNumber"));
        assertEquals("二等座", submit.body.optJSONArray("TrainOrderTrips").optJSONObject(0).optString("SeatName"));
        // The pay screen fills its route line after loading the order, so the line is polled.
        waitUntil(() -> visibleTexts(pay).contains("北京南-上海南"));
    }

    /** The payment page's trip information shows the travel time, G101's 4 hours 28 minutes. */
    @Test
    public void thePaymentPagesTripInformationShowsTheTravelTime() {
        TrainPayActivityNew pay = TrainSteps.placeOrder(TrainSteps.openQuery());
        // The trip info row opens a dialog whose hours are zero-padded as 04, unlike the order
        // detail's 4小时28分.
        TrainSteps.tap(pay, R.id.view_train_trip_info_click);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog()).toString(),
                visibleTexts(ShadowDialog.getLatestDialog()).contains("04小时28分"));
    }

    @Test
    public void companyPaymentPaysTheOrderAndOpensThePaySuccessPage() {
        TrainPayActivityNew pay = TrainSteps.placeOrder(TrainSteps.openQuery());
        // The pay screen loaded the order through OrderDetailV2; the payment and the success page
        // must carry that OrderGuid.
        String orderGuid = standIn.lastCall("api/TrainApi/OrderDetailV2").str("OrderGuid");

        TrainSteps.tap(pay, R.id.tv_confirm_pay);
        // Confirms in the dialog that the confirm button opens, through its 支付 button.
        TrainSteps.clickInDialog("支付");

        Intent success = nextStarted(pay);
        assertEquals(MarketingActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(orderGuid, standIn.lastCall("api/BaseApi/GetModelPay").str("OrderGuid"));
        assertTrue(pay.isFinishing());

        // The success page is the service's web page; it asks for the order and opens it through the bridge.
        MarketingActivity page = Robolectric.buildActivity(MarketingActivity.class, success).setup().get();
        WebView web = TrainSteps.find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(GetLoadUrl.H5_PAY_SUCCESS_URL, shadowOf(web).getLastLoadedUrl());
        // The bridge is the object the page registered under the JavaScript name android.
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("android");
        // getExtraData answers the page by evaluating script, and that script must hold the
        // order's guid.
        bridge.getExtraData();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains(orderGuid));
        // turnToOrderPage leaves the web page for the native order detail, which loads its status
        // after opening.
        bridge.turnToOrderPage();
        TrainOrderDetailActivityNew detail = TrainSteps.next(page, TrainOrderDetailActivityNew.class);
        waitUntil(() -> TrainSteps.screen(detail).contains("出票成功"));
    }

    @Test
    public void orderNeedingApprovalShowsItsSubmissionAndOpensTheWaitingOrder() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        // Seat index 1 of the same train needs approval, so submitting leads to
        // TrainPaySuccActivity instead of payment.
        TrainOrderActivityNew order = TrainSteps.bookSeat(TrainSteps.openTrain(TrainSteps.search(query, "北京", "上海"), 0), 1);
        TrainSteps.submit(order);

        TrainPaySuccActivity result = TrainSteps.next(order, TrainPaySuccActivity.class);
        assertTrue(visibleTexts(result).contains("您的订单已提交审批"));
        // The submit body names the approver u-lisi.
        assertEquals("u-lisi", standIn.lastCall("api/TrainApi/TravelcoTrainOrderSubmit")
                .body.optJSONObject("AuditApprover").optString("AuditApproverId"));

        TrainSteps.tap(result, R.id.tx_order_show);
        TrainOrderDetailActivityNew detail = TrainSteps.next(result, TrainOrderDetailActivityNew.class);
        waitUntil(() -> visibleTexts(detail).contains("待审批"));
        assertTrue(visibleTexts(detail).contains("一等座"));

        // The booker reminds the approver, then withdraws the application, which closes the order.
        assertTrue(TrainSteps.screen(detail).contains("李四"));
        detail.findViewById(R.id.tx_alert_approval).performClick();
        // The reminder is confirmed by its toast; its FlowId is kept so the withdrawal can be
        // matched to the same flow.
        waitUntil(() -> "提醒消息发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String flow = standIn.lastCall("api/Workflow/Remind").str("FlowId");
        detail.findViewById(R.id.tx_cancel_approval).performClick();
        // The 是 button confirms the withdrawal.
        TrainSteps.clickInDialog("是");
        // The app sends and shows a withdrawal as status 4, which it words as rejected.
        waitUntil(() -> TrainSteps.screen(detail).contains("已驳回"));
        assertEquals(flow, standIn.lastCall("api/Workflow/OperationMyApproval").str("FlowId"));
    }

    @Test
    public void orderListShowsTheSubmittedOrderAndCancelsThenDeletesIt() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainSteps.placeOrder(query);

        TrainOrderListActivity list = TrainSteps.openOrders(query, "张三");
        assertTrue(TrainSteps.screen(list).contains("待支付"));

        clickText(list, "取消订单");
        TrainSteps.clickInDialog("取消订单");
        waitUntil(() -> TrainSteps.screen(list).contains("交易取消"));
        // The cancel request names the same order that the pay screen loaded.
        assertEquals(standIn.lastCall("api/TrainApi/OrderDetailV2").str("OrderGuid"),
                standIn.lastCall("api/TrainApi/OrderCancleSubmit").str("OrderGuid"));

        clickText(list, "删除订单");
        TrainSteps.clickInDialog("确定");
        ListView all = list.findViewById(R.id.lst_order);
        // The row is gone once the delete is answered; an empty adapter shows it.
        waitUntil(() -> all.getAdapter().getCount() == 0);
        assertTrue(standIn.lastCall("api/TrainApi/TravelcoTrainOrderDelete") != null);
    }

    @Test
    public void orderDetailFromTheListShowsTheOrderAndCancelsIt() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainSteps.placeOrder(query);
        TrainOrderListActivity list = TrainSteps.openOrders(query, "张三");

        TrainOrderDetailActivityNew detail = TrainSteps.openFirstOrder(list, "待支付");
        assertTrue(TrainSteps.screen(detail).contains("张三"));

        TrainSteps.tap(detail, R.id.tv_cancel_order);
        TrainSteps.clickInDialog("取消订单");
        waitUntil(() -> TrainSteps.screen(detail).contains("交易取消"));
    }

    @Test
    public void orderDetailOpensTheRulesTheStopsAndThePassengersTable() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainSteps.placeOrder(query);
        TrainOrderDetailActivityNew detail = TrainSteps.openFirstOrder(TrainSteps.openOrders(query, "张三"), "待支付");

        TrainSteps.tap(detail, R.id.layout_train_ticket_notice);
        MapWebViewDetailActivity rules = TrainSteps.next(detail, MapWebViewDetailActivity.class);
        WebView page = TrainSteps.find(rules.getWindow().getDecorView(), WebView.class);
        // The rules page is a web page under the service's base URL, loaded into the WebView found
        // among the screen's views.
        assertEquals(standIn.baseUrl() + "Static/AboutTrainTicketChangeAndBack", shadowOf(page).getLastLoadedUrl());

        // The departure-time row opens the same stops dialog as the train detail, loaded by
        // TrackSelect for the order's train.
        detail.findViewById(R.id.rela_train_goSeatTime).performClick();
        TrainSeatDialogNew stops = TrainSteps.next(detail, TrainSeatDialogNew.class);
        waitUntil(() -> TrainSteps.screen(stops).contains("南京南"));
        assertEquals("G101", standIn.lastCall("api/TrainApi/TravelcoTrainTrackSelect").str("TrainNumber"));

        detail.findViewById(R.id.layout_more_passenger).performClick();
        PassengersTableActivity table = TrainSteps.next(detail, PassengersTableActivity.class);
        waitUntil(() -> TrainSteps.screen(table).contains("张三"));
        assertTrue(TrainSteps.screen(table).contains("未出票"));
        ((EditText) table.findViewById(R.id.search)).setText("李");
        // Filtering is immediate: no wait is needed before 张三 drops out once 李 is typed.
        assertTrue(!TrainSteps.screen(table).contains("张三"));
    }

    /** When the passengers table cannot load, typing in its search field and clearing it keeps the retry panel. */
    @Test
    public void thePassengersTableSearchWaitsForItsPassengers() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainSteps.placeOrder(query);
        TrainOrderDetailActivityNew detail = TrainSteps.openFirstOrder(TrainSteps.openOrders(query, "张三"), "待支付");
        // The refusal is routed after the order exists, so only the passengers table's load fails.
        standIn.route("api/TrainApi/ShowAllPassenger", call -> {
            throw new TravelServiceStandIn.Refusal("获取乘客信息失败");
        });

        detail.findViewById(R.id.layout_more_passenger).performClick();
        PassengersTableActivity table = TrainSteps.next(detail, PassengersTableActivity.class);
        View retry = table.findViewById(R.id.no_data);
        // Once the latest dialog has closed, the failed load has ended and the retry panel is in
        // place.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        EditText search = table.findViewById(R.id.search);
        search.setText("张");
        // Typing and then clearing the filter runs the search over no passengers; the retry panel
        // must stay visible.
        search.setText("");
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    @Test
    public void refundOfAPaidTicketRefundsTheChosenPassenger() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        // The order is placed with 李四 added, giving the two tickets that the refund below chooses
        // between.
        TrainSteps.payByCompany(TrainSteps.placeOrder(query, "李四"));
        TrainOrderDetailActivityNew detail = TrainSteps.openFirstOrder(TrainSteps.openOrders(query, "出票完成"), "出票成功");
        // G101 runs from 07:00 to 11:28.
        assertTrue(TrainSteps.screen(detail).contains("4小时28分"));

        // One of the two tickets: its fee is 5% of its price, 553.
        TrainSteps.choosePassenger(detail, 0);
        clickText(detail, "退票");
        TrainOrderExitActivity refund = TrainSteps.next(detail, TrainOrderExitActivity.class);
        // 553 × 5% = 27.65 is the fee and 553 − 27.65 = 525.35 is returned; both amounts appear
        // once the refund screen has loaded.
        waitUntil(() -> TrainSteps.screen(refund).contains("¥27.65"));
        assertTrue(TrainSteps.screen(refund).contains("¥525.35"));
        TrainSteps.tap(refund, R.id.tx_sureExit);

        // Confirming finishes the refund screen; only then is the request checked.
        waitUntil(refund::isFinishing);
        assertTrue(standIn.lastCall("api/TrainApi/OrderRefundSubmit").str("passengerGuids").length() > 0);
        // The detail screen refreshes to show the refunded status.
        waitUntil(() -> TrainSteps.screen(detail).contains("已退票"));
        // The completed order shows the row of its returned tickets, which lists them.
        assertTrue(detail.findViewById(R.id.layout_train_ticket_info).isShown());
        TrainSteps.tap(detail, R.id.layout_train_ticket_info);
        TrainOrderRefundInfoActivity returned = TrainSteps.next(detail, TrainOrderRefundInfoActivity.class);
        waitUntil(() -> TrainSteps.screen(returned).contains("G101"));

        // The refund money row opens RefundDetailActivity, which shows the same 525.35 as refunded
        // in full.
        TrainSteps.tap(detail, R.id.layout_refund_detail);
        RefundDetailActivity money = TrainSteps.next(detail, RefundDetailActivity.class);
        waitUntil(() -> TrainSteps.screen(money).contains("已全部成功退款,请注意查收!"));
        assertTrue(TrainSteps.screen(money).contains("¥525.35"));
    }

    @Test
    public void cityPickerAndCalendarFillTheSearch() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainSteps.tap(query, R.id.ticket_query_arrive_city);
        // The intent is peeked before next takes it, because Robolectric does not deliver activity
        // results by itself; receiveResult feeds the picker's result back to the query screen.
        Intent pickerIntent = shadowOf(query).peekNextStartedActivity();
        CityListActivity picker = TrainSteps.next(query, CityListActivity.class);
        waitUntil(() -> TrainSteps.screen(picker).contains("杭州"));
        clickText(picker, "杭州");
        shadowOf(query).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("杭州", ((TextView) query.findViewById(R.id.ticket_query_arrive_city)).getText().toString());

        TrainSteps.tap(query, R.id.start_date);
        Intent calendarIntent = shadowOf(query).peekNextStartedActivity();
        TrainCalendarActivity calendar = TrainSteps.next(query, TrainCalendarActivity.class);
        // The date three days ahead is picked on the calendar by its day-of-month number.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        TrainSteps.screen(calendar);
        clickText(calendar, String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        shadowOf(query).receiveResult(calendarIntent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());

        TrainSteps.pickCity(query, R.id.ticket_query_depart_city, "北京");
        TrainSteps.tap(query, R.id.ticket_query_button);
        TrainSteps.next(query, TrainListActivityNew.class);
        waitUntil(() -> standIn.lastCall("api/TrainApi/TravelcoTrainSearch") != null);
        assertEquals("杭州", standIn.lastCall("api/TrainApi/TravelcoTrainSearch").str("ToAddr"));
        // The date goes out as yyyy-MM-dd, so it is formatted the same way here to compare.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()),
                standIn.lastCall("api/TrainApi/TravelcoTrainSearch").str("FromDate"));
    }

    @Test
    public void accountLoginFromTheOrderIsVerifiedThenLoggedOut() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainOrderActivityNew order = TrainSteps.bookSeat(TrainSteps.openTrain(TrainSteps.search(query, "北京", "上海"), 0), 0);
        // The order shows the user's current 12306 account before any login.
        assertTrue(TrainSteps.screen(order).contains("zhangsan12306"));

        Train12306LoginActivity login = TrainSteps.open12306Login(order);
        ((EditText) login.findViewById(R.id.et_user_name)).setText("wangwu12306");
        ((EditText) login.findViewById(R.id.et_password)).setText("");
        login.findViewById(R.id.fl_login_12306).performClick();
        // An empty password is caught on the screen with a toast.
        assertEquals("请填写12306的密码", ShadowToast.getTextOfLatestToast());

        // A first login asks for 12306's identity check.
        ((EditText) login.findViewById(R.id.et_password)).setText("secret88");
        // With a password the login goes out and, being a first login, opens the verification
        // screen.
        login.findViewById(R.id.fl_login_12306).performClick();
        TrainSteps.ensureInDialog();
        Intent verification = nextStarted(login);
        assertEquals(Train12306AccountVerificationActivity.class.getName(), verification.getComponent().getClassName());
        assertEquals("wangwu12306", standIn.lastCall("api/TrainApi/Login12306Account").str("Account12306"));
        // Back on the order, the new account replaces the old one once the order refreshes.
        waitUntil(() -> TrainSteps.screen(order).contains("wangwu12306"));

        // Logging the account out from its history row takes it off the order.
        Train12306LoginActivity again = TrainSteps.open12306Login(order);
        RecyclerView history = again.findViewById(R.id.recycler_history);
        // The account logged in here, then the user's own.
        waitUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 2);
        // The RecyclerView must be laid out before getChildAt can return its rows.
        TrainSteps.layOut(history);
        // Row 0 is the account just logged in, so its button logs that account out and takes it
        // off the order.
        history.getChildAt(0).findViewById(R.id.tv_12306_login).performClick();
        TrainSteps.ensureInDialog();
        waitUntil(again::isFinishing);
        assertTrue(standIn.lastCall("api/TrainApi/Logout12306") != null);
        // With no account the order sends the user to the 12306 login instead of submitting.
        TrainSteps.tap(order, R.id.tv_submit_order);
        // Submitting with no account opens the 12306 login instead, and no ViolationCheck is sent.
        assertEquals(Train12306LoginActivity.class.getName(), nextStarted(order).getComponent().getClassName());
        assertNull(standIn.lastCall("api/TrainApi/ViolationCheck"));
        // Both login screens took the login's and the logout's own events without failing.
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.msg.contains("Train12306LoginActivity")));
    }

    @Test
    public void changeToACheaperTrainIsSubmittedAndConfirmed() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainSteps.payByCompany(TrainSteps.placeOrder(query, "李四"));
        // The change search starts from the ticket's station 北京南, not from the city searched at
        // first.
        TrainChangeDetailActivity change = TrainSteps.changeTo(query, 2, 0);
        assertEquals("北京南", standIn.lastCall("api/TrainApi/TravelcoTrainSearch").str("FromAddr"));
        assertEquals("K511", standIn.lastCall("api/TrainApi/OrderRescheduleSubmitV2").body.optJSONObject("Trip").optString("TripNumber"));

        assertTrue(TrainSteps.screen(change).contains("改签待确认"));
        // K511 runs from 21:15 to 15:02 the next day.
        assertTrue(TrainSteps.screen(change).contains("17时47分"));
        TrainSteps.tap(change, R.id.btn_confirm_change);
        TrainPaySuccActivity result = TrainSteps.next(change, TrainPaySuccActivity.class);
        assertTrue(visibleTexts(result).contains("改签申请提交成功"));

        // Only 张三 moves to K511; 李四 stays on G101.
        TrainSteps.tap(result, R.id.tx_order_show);
        TrainOrderDetailActivityNew detail = TrainSteps.next(result, TrainOrderDetailActivityNew.class);
        waitUntil(() -> TrainSteps.screen(detail).contains("K511"));
        assertTrue(TrainSteps.screen(detail).contains("G101"));
        // The change page writes 17时47分 and the order detail writes 17小时47分: 21:15 to midnight is
        // 2:45, and 2:45 plus 15:02 gives 17:47.
        assertTrue(TrainSteps.screen(detail).contains("17小时47分"));
        // Collections.frequency counts exact texts, so 李四 appears as exactly one text on the
        // detail screen.
        assertEquals(1, Collections.frequency(TrainSteps.screen(detail), "李四"));
    }

    @Test
    public void changeToADearerTrainIsPaidByTheCompanyAccount() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainSteps.payByCompany(TrainSteps.placeOrder(query));
        // The change goes to a dearer seat, so it waits for payment instead of confirmation.
        TrainChangeDetailActivity change = TrainSteps.changeTo(query, 0, 1);
        assertTrue(TrainSteps.screen(change).contains("改签待支付"));

        TrainSteps.tap(change, R.id.btn_confirm_change);
        // The pay popup opens once the service has named the pay type.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mouth_pay) != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The company option mouth_pay is the one offered in the popup.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.mouth_pay).getVisibility());
        popup.findViewById(R.id.tv_pay).performClick();

        TrainPaySuccActivity result = TrainSteps.next(change, TrainPaySuccActivity.class);
        assertTrue(visibleTexts(result).contains("支付成功"));
        // The pay request for the change carries PayType 3.
        assertEquals(3, standIn.lastCall("api/BaseApi/GetModelPay").body.optInt("PayType"));
        TrainSteps.tap(result, R.id.tx_order_show);
        TrainOrderDetailActivityNew detail = TrainSteps.next(result, TrainOrderDetailActivityNew.class);
        waitUntil(() -> TrainSteps.screen(detail).contains("一等座"));
    }
}
