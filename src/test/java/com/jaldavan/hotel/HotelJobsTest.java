/*
 * Exercises the hotel jobs against a service that standIn starts per test: search-home checks, the
 * hotel detail and its favourite, the order fill with guests, contact, coupons and company fields,
 * the over-standard reason screen, and the order list and detail actions of paying, cancelling,
 * reminding and refunding. Screens are reached through HotelSteps helpers or by building each
 * activity from the intent the previous screen started, and results are checked both in the UI,
 * through toasts, visible texts and dialogs, and in the last request standIn recorded for a path
 * through lastCall. Service calls run on OkHttp threads, so the tests poll with waitUntil, and
 * tearDown drains the main looper and any calls in flight before stopping the service.
 */
package com.jaldavan.hotel;

import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.hotel.HotelSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.ui.dialog.WaitDialog;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.standin.TravelServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The hotel jobs, each from the home tile 全球酒店, against the travel service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelJobsTest {
    /**
     * Started anew before each test; lastCall(path) returns the last request made to that path, or
     * null when none was made.
     */
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Runs what the last taps posted (ButterKnife enables clicks again from a posted task) and
        // lets the calls in flight finish, so that none is left waiting on a stopped stand-in.
        okhttp3.OkHttpClient client = com.daldavel.commonlib.http.croe.OkHttpManager.getInstance().getClient();
        // Draining is capped at five seconds, so a call that never ends cannot hang the teardown.
        long end = System.currentTimeMillis() + 5000;
        // do/while idles the main looper at least once even when no call is running, so tasks
        // posted by the last taps still run.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end);
        // Closes any loading dialog left open by the screen under test before the service goes
        // away.
        WaitDialog.dismissLoading();
        standIn.stop();
        // Evicting the pooled connections after the stop keeps a later test's requests from
        // reusing a socket to this stopped service.
        client.connectionPool().evictAll();
    }

    @Test
    public void searchHomeLoadsTheStandardAndStopsOnTheCheckInTextOfItsEmptiedPattern() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        // Waits for the coupon area and the wee-hour-room request, so the home screen's start-up
        // loads are finished before the city is changed.
        waitUntil(() -> home.findViewById(R.id.cl_coupon_container).getVisibility() == View.VISIBLE);
        waitUntil(() -> standIn.lastCall("AppHotelSearch/IsWeeHourRoom") != null);

        HotelSteps.pickCity(home, "上海");
        // The policy request naming the picked city shows that the city choice has reached the
        // service.
        waitUntil(() -> "上海".equals(standIn.lastCall("AppHotelOrder/GetHotelOrderUserPolicy").str("CityName")));
        HotelSearchJobsTest.drain(home);
        // With a city but no stay dates, the query stops at the date toast and starts no activity.
        home.findViewById(R.id.ticket_query_button).performClick();

        assertEquals("请选择住店日期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void searchWithoutACityStartsNothing() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        HotelSearchJobsTest.drain(home);
        // Counting toasts before the tap lets the assertion below prove that exactly one new toast
        // was shown.
        int toasts = ShadowToast.shownToastCount();
        home.findViewById(R.id.ticket_query_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // One toast, with the first commit's emptied text; no list opened and no list asked for.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // No hotel-list request reached standIn, so the search stopped before any call was made.
        assertNull(standIn.lastCall("AppHotel/GetHotelListNew"));
    }

    @Test
    public void priceFilterRefusesAZeroMaximumAndShowsTheRangeSet() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        HotelSteps.pickCity(home, "杭州");
        waitUntil(() -> standIn.lastCall("AppHotelOrder/GetHotelOrderUserPolicy").str("CityName").equals("杭州"));
        // A maximum of 0 is refused with a toast, leaving the range unset.
        HotelSteps.setPriceRange(home, 0, 0);
        assertEquals("最大价格不能为0", ShadowToast.getTextOfLatestToast());

        HotelSteps.setPriceRange(home, 0, 30);
        // With the helper's arguments 0 and 30, the range text ends in "300".
        assertTrue(((android.widget.TextView) home.findViewById(R.id.tx_hotelInut_select)).getText().toString().endsWith("300"));
    }

    @Test
    public void detailShowsRoomsAndKeepsTheFavourite() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        HotelSteps.pickCity(home, "杭州");
        HotelMDetailActivity detail = HotelSteps.openDetail(home, "锦程");

        waitUntil(() -> visibleTexts(detail).contains("杭州锦程商务酒店"));
        // Lays out the room list so its rows are bound before visibleTexts reads them.
        HotelSteps.layout(detail.findViewById(R.id.hotel_m_recyclerview));
        assertTrue(visibleTexts(detail).contains("高级大床房"));
        detail.findViewById(R.id.iv_collect).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite request carries OperateType 1.
        assertEquals(1, standIn.lastCall("AppHotelCollection/HotelCollectionOperate").body.optInt("OperateType"));
    }

    @Test
    public void orderFillTakesTheGuestAndChecksTheContact() {
        com.jaldavan.hotel.HotelOrderActivity order = HotelSteps.openOrderFill("杭州", "锦程");
        // The fill request carried unit price 388, the figure the coupon test below starts from.
        assertEquals("388", standIn.lastCall("AppHotelOrder/AppFillOrder").str("UnitPrice"));
        HotelSteps.addGuest(order, "王五");
        android.widget.ListView guests = order.findViewById(R.id.list_order_person_in);
        // getView(0, ...) binds the first guest row directly, whether or not it is on screen.
        View room = guests.getAdapter().getView(0, null, guests);
        assertEquals("王五", ((android.widget.TextView) room.findViewById(R.id.edit_hotel_inPeople_name)).getText().toString());

        ((android.widget.EditText) order.findViewById(R.id.tx_hotel_linkPeoPle)).setText("");
        order.findViewById(R.id.tx_pay).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());

        // A name passes no further: the name pattern it is matched against is emptied.
        ((android.widget.EditText) order.findViewById(R.id.tx_hotel_linkPeoPle)).setText("张三");
        // Idling one second runs the posted task that enables clicks again after the first tap;
        // without it the second tap could be ignored.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        order.findViewById(R.id.tx_pay).performClick();
        assertEquals("请填写正确联系人姓名", ShadowToast.getTextOfLatestToast());
        // No booking request reached standIn, so the order was not placed.
        assertNull(standIn.lastCall("AppHotelOrder/AppInsertBookingHotel"));
    }

    @Test
    public void orderFillTakesTheChosenCouponOffTheTotal() {
        com.jaldavan.hotel.HotelOrderActivity order = HotelSteps.openOrderFill("杭州", "锦程");
        okhttp3.OkHttpClient client = com.daldavel.commonlib.http.croe.OkHttpManager.getInstance().getClient();
        // Waits for the coupon request and for every running call to end, so a late answer cannot
        // rewrite the coupon text after it is read.
        waitUntil(() -> standIn.lastCall("appHotel/getCoupon") != null && client.dispatcher().runningCallsCount() == 0);
        // The price detail counts the coupons that fit the total, whichever answer came last.
        order.findViewById(R.id.rela_flight_orderPrice).performClick();
        android.widget.TextView coupon = order.findViewById(R.id.tx_hotel_quan_name);
        // One coupon fits the order's total.
        assertEquals("1张可用", coupon.getText().toString());

        order.findViewById(R.id.rela_hotel_quan).performClick();
        // The coupon screen is built from the very intent the order asked a result for, and its
        // result is handed back by hand with receiveResult.
        Intent request = shadowOf(order).getNextStartedActivityForResult().intent;
        HotelCouponActivity coupons = org.robolectric.Robolectric.buildActivity(HotelCouponActivity.class, request).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = coupons.findViewById(R.id.rv_hotel_coupon);
        HotelSteps.layout(rows);
        rows.getChildAt(0).performClick();
        coupons.findViewById(R.id.tv_confirm_pwd_title).performClick();
        shadowOf(order).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // Worked example: the chosen coupon shows as minus 30, and the order price of 388 less 30
        // gives 358.
        assertEquals("-￥30", coupon.getText().toString());
        assertTrue(((android.widget.TextView) order.findViewById(R.id.tx_order_price)).getText().toString().contains("358"));
    }

    @Test
    public void overStandardRoomOnACompanyTripAsksAReasonBeforeTheFillWithTheDefaultApprover() {
        // Signs in as a second user whose company trip has a room standard that the chosen room
        // exceeds.
        HotelTicketQueryNew home = HotelSteps.openHotelHome("qianyi", "555555");
        HotelSteps.pickCity(home, "杭州");
        HotelMDetailActivity detail = HotelSteps.openDetail(home, "云栖");
        HotelSteps.bookFirstRoom(detail);
        com.jaldavan.outline.HotelOutlineActivity outline = org.robolectric.Robolectric.buildActivity(
                com.jaldavan.outline.HotelOutlineActivity.class, HotelSteps.nextStarted(detail)).setup().get();
        assertEquals("一类城市500元/间夜", ((android.widget.TextView) outline.findViewById(R.id.tx_violation_content)).getText().toString());
        android.widget.ListView reasons = outline.findViewById(R.id.reasons_grid);
        android.widget.ListView approvers = outline.findViewById(R.id.lst_apply_person);
        // Both lists are filled by service answers; the test waits for 2 reasons and 1 approver
        // before tapping.
        waitUntil(() -> reasons.getAdapter().getCount() == 2 && approvers.getAdapter().getCount() == 1);

        // Three submits in turn: with no reason, with reason 1 (the custom reason left empty), and
        // with reason 0, which is accepted and starts the fill.
        outline.findViewById(R.id.id_7f0900ef).performClick();
        assertEquals("请最少选择或者填写一个违规原因", ShadowToast.getTextOfLatestToast());
        reasons.performItemClick(null, 1, 1);
        outline.findViewById(R.id.id_7f0900ef).performClick();
        assertEquals("自定义原因不能为空", ShadowToast.getTextOfLatestToast());
        reasons.performItemClick(null, 0, 0);
        outline.findViewById(R.id.id_7f0900ef).performClick();
        Intent fill = HotelSteps.nextStarted(outline);
        assertEquals(com.jaldavan.hotel.HotelOrderActivity.class.getName(), fill.getComponent().getClassName());
        // The fill intent carries reason code H01 from the chosen reason and the one approver's
        // name.
        assertEquals("H01", ((com.jaldavan.entity.Approver) fill.getSerializableExtra("approver")).getViolationReason());
        assertEquals(1, ((java.util.List<?>) fill.getSerializableExtra("approverNames")).size());
        org.robolectric.Robolectric.buildActivity(com.jaldavan.hotel.HotelOrderActivity.class, fill).setup();
        waitUntil(() -> standIn.lastCall("AppHotelOrder/AppFillOrder") != null);
        // The fill screen built from that intent asks the service for hotel H1002.
        assertEquals("H1002", standIn.lastCall("AppHotelOrder/AppFillOrder").str("HotelId"));
    }

    @Test
    public void orderListShowsTheBookedOrderAndCancelsIt() throws Exception {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        com.jaldavan.hotel.order.HotelOrderActivity orders = HotelSteps.openOrders(home);
        android.widget.ListView rows = HotelSteps.orderRows(orders);
        // The first row's order id is read first, so the cancel request can be matched against it.
        String id = HotelSteps.orderId(rows, 0);
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(((android.widget.TextView) row.findViewById(R.id.tx_order_state)).getText().toString().contains("待支付"));

        row.findViewById(R.id.tx_order_cancel).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        waitUntil(() -> standIn.lastCall("AppHotelOrder/CancelPayment") != null);
        assertEquals(id, standIn.lastCall("AppHotelOrder/CancelPayment").str("OrderId"));
        // Re-binds row 0 on each poll, since the list shows the new state only after the cancel
        // answer returns.
        waitUntil(() -> "交易取消".equals(((android.widget.TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.tx_order_state)).getText().toString()));
    }

    @Test
    public void anOrderPaidMeanwhileIsNotCancelledFromTheList() throws Exception {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        com.jaldavan.hotel.order.HotelOrderActivity orders = HotelSteps.openOrders(home);
        android.widget.ListView rows = HotelSteps.orderRows(orders);
        // Marks the order paid on the service directly, so the list still shows it as awaiting
        // payment while the cancel is refused.
        HotelSteps.post(standIn, "AppHotelOrder/AppHotelOrderConfirmPay",
                new org.json.JSONObject().put("OrderGuid", HotelSteps.orderId(rows, 0)));

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tx_order_cancel).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        waitUntil(() -> visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog()).contains("订单已支付，请申请退订"));
        // The refused cancel leaves the row's state unchanged.
        assertTrue(((android.widget.TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tx_order_state))
                .getText().toString().contains("待支付"));
    }

    @Test
    public void payingFromTheOrderListChargesTheCompany() throws Exception {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        com.jaldavan.hotel.order.HotelOrderActivity orders = HotelSteps.openOrders(home);
        android.widget.ListView rows = HotelSteps.orderRows(orders);
        String id = HotelSteps.orderId(rows, 0);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tx_order_pay).performClick();
        HotelPayActivity pay = org.robolectric.Robolectric.buildActivity(HotelPayActivity.class,
                HotelSteps.nextStarted(orders)).setup().get();
        waitUntil(() -> visibleTexts(pay).contains("企业支付"));

        StartSupport.clickText(pay, "企业支付");
        pay.findViewById(R.id.tx_pay).performClick();
        // A one-element array lets the lambda hand back the dialog it found; the loop keeps the
        // last showing dialog whose texts include the pay label.
        android.app.Dialog[] confirm = new android.app.Dialog[1];
        waitUntil(() -> {
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && visibleTexts(dialog).contains("支付")) {
                    confirm[0] = dialog;
                }
            }
            return confirm[0] != null;
        });
        clickTextOf(confirm[0], "支付");
        waitUntil(() -> standIn.lastCall("AppHotelOrder/AppHotelOrderConfirmPay") != null);
        // The confirm-pay request names the order chosen from the list.
        assertEquals(id, standIn.lastCall("AppHotelOrder/AppHotelOrderConfirmPay").str("OrderGuid"));
        assertNotNull(HotelSteps.nextStarted(pay));
    }

    @Test
    public void orderDetailPaysOrCancelsTheOrderAwaitingPayment() throws Exception {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        com.jaldavan.hotel.order.HotelOrderActivity orders = HotelSteps.openOrders(home);
        String id = HotelSteps.orderId(HotelSteps.orderRows(orders), 0);
        com.jaldavan.hotel.order.HotelOrderDetailActivity detail = HotelSteps.openOrderDetail(orders, 0);
        waitUntil(() -> visibleTexts(detail).contains("北京锦程商务酒店"));

        detail.findViewById(R.id.tx_pay).performClick();
        Intent pay = HotelSteps.nextStarted(detail);
        assertEquals(HotelPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("orderId"));
        detail.findViewById(R.id.tx_cancel).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        waitUntil(() -> standIn.lastCall("AppHotelOrder/CancelPayment") != null);
        assertEquals(id, standIn.lastCall("AppHotelOrder/CancelPayment").str("OrderId"));
    }

    @Test
    public void orderAwaitingApprovalRemindsItsApproverFromTheDetail() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        com.jaldavan.hotel.order.HotelOrderActivity orders = HotelSteps.openOrders(home);
        // Row 1 is the order awaiting approval.
        String id = HotelSteps.orderId(HotelSteps.orderRows(orders), 1);
        com.jaldavan.hotel.order.HotelOrderDetailActivity detail = HotelSteps.openOrderDetail(orders, 1);
        // The layout shows the button before the detail is drawn: the order's hotel tells that it is.
        waitUntil(() -> visibleTexts(detail).contains("广州悦途快捷酒店"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tx_alert_approval).getVisibility());
        // While the order awaits approval, the remind button shows and the pay button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tx_pay).getVisibility());

        detail.findViewById(R.id.tx_alert_approval).performClick();
        waitUntil(() -> "提醒消息发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The remind request's flow id is "hotel-flow-" followed by the order id.
        assertEquals("hotel-flow-" + id, standIn.lastCall("api/Workflow/Remind").str("FlowId"));
    }

    @Test
    public void refundedOrderShowsTheRefundOfItsTotalLessThePenalty() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        com.jaldavan.hotel.order.HotelOrderActivity orders = HotelSteps.openOrders(home);
        android.widget.ListView rows = HotelSteps.orderRows(orders);
        // Row 2 is the refunded order.
        assertEquals("已退订", ((android.widget.TextView) rows.getAdapter().getView(2, null, rows)
                .findViewById(R.id.tx_order_cancel_state)).getText().toString());
        com.jaldavan.hotel.order.HotelOrderDetailActivity detail = HotelSteps.openOrderDetail(orders, 2);
        waitUntil(() -> visibleTexts(detail).contains("上海云栖假日酒店"));
        assertTrue(visibleTexts(detail).contains("预订成功(已退订)"));

        detail.findViewById(R.id.layout_hotel_refund_detail).performClick();
        com.jaldavan.activities.order.RefundDetailActivity refund = org.robolectric.Robolectric.buildActivity(
                com.jaldavan.activities.order.RefundDetailActivity.class, HotelSteps.nextStarted(detail)).setup().get();
        android.widget.TextView total = refund.findViewById(R.id.tv_refund_total_money_value);
        // Worked example: the order total is 1376 (see the next test) and the refund shown is
        // 1176, 200 less.
        waitUntil(() -> "¥1176".equals(total.getText().toString()));
        assertEquals("已全部成功退款,请注意查收!", ((android.widget.TextView) refund.findViewById(R.id.tv_refund_result)).getText().toString());
    }

    /** Each key/value pair of the work coins is listed once, in order (a screen tall enough for the sheet's list). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp")
    public void refundedOrdersWorkCoinsListTheStandardAndTheOrderTotal() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        com.jaldavan.hotel.order.HotelOrderActivity orders = HotelSteps.openOrders(home);
        com.jaldavan.hotel.order.HotelOrderDetailActivity detail = HotelSteps.openOrderDetail(orders, 2);
        // The work-coins row gets its click listener only once the detail data has loaded.
        waitUntil(() -> detail.findViewById(R.id.work_coins_item_view).hasOnClickListeners());

        detail.findViewById(R.id.work_coins_item_view).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Scrolls the sheet's list to position 1 and idles on each poll until the standard label
        // is bound.
        waitUntil(() -> {
            ((androidx.recyclerview.widget.RecyclerView) dialog.findViewById(R.id.rv_work_coins)).scrollToPosition(1);
            shadowOf(Looper.getMainLooper()).idle();
            return visibleTexts(dialog).contains("差标");
        });
        java.util.List<String> texts = visibleTexts(dialog);
        int standard = texts.indexOf("差标");
        // Four texts in a row starting at the standard label: the label, 1000, the order-total
        // label and 1376.0.
        assertEquals(java.util.Arrays.asList("差标", "1000", "订单金额", "1376.0"), texts.subList(standard, standard + 4));
    }

    @Test
    public void paidOrderIsRefundedFromMyOrdersAndOpensItsRefundDetail() throws Exception {
        com.jaldavan.main.activity.MainTabFrame frame = StartSupport.logInToHome("zhangsan", "123456");
        // Pays the first listed order directly on the service, with the id taken from the
        // OrderList answer, so the list shows it as paid.
        HotelSteps.post(standIn, "AppHotelOrder/AppHotelOrderConfirmPay", new org.json.JSONObject().put("OrderGuid",
                HotelSteps.post(standIn, "AppHotelOrder/OrderList", new org.json.JSONObject()).getJSONArray("Data")
                        .getJSONObject(0).getString("Id")));
        com.jaldavan.benefit.BenefitSupport.tapMineRow(frame, R.id.include_all_orders);
        com.jaldavan.activities.order.AllOrderActivity all = org.robolectric.Robolectric.buildActivity(
                com.jaldavan.activities.order.AllOrderActivity.class, HotelSteps.nextStarted(frame)).setup().get();
        com.jaldavan.benefit.BenefitSupport.tapRow(all, all.findViewById(R.id.recycler_all_order), "酒店订单");
        com.jaldavan.hotel.order.HotelOrderActivity orders = org.robolectric.Robolectric.buildActivity(
                com.jaldavan.hotel.order.HotelOrderActivity.class, HotelSteps.nextStarted(all)).setup().get();
        // The list view and its rows appear only after the answer arrives, so the wait checks
        // both.
        waitUntil(() -> HotelSteps.orderRows(orders) != null && HotelSteps.orderRows(orders).getAdapter().getCount() > 0);
        android.widget.ListView rows = HotelSteps.orderRows(orders);
        // A paid order's row shows the refund button.
        assertEquals(View.VISIBLE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.tx_order_exit).getVisibility());

        com.jaldavan.hotel.order.HotelOrderDetailActivity detail = HotelSteps.openOrderDetail(orders, 0);
        waitUntil(() -> visibleTexts(detail).contains("北京锦程商务酒店"));
        assertTrue(visibleTexts(detail).contains("节省224元，奖励22工作币"));
        StartSupport.clickText(detail, "退订");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        // After the first confirm, a second dialog with btn_ok appears once the refund answer
        // returns.
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> visibleTexts(detail).contains("确认中(退订中)"));
        // While the refund is pending, the detail hides its refund button.
        assertEquals(View.GONE, detail.findViewById(R.id.tx_exit).getVisibility());

        detail.findViewById(R.id.layout_hotel_refund_detail).performClick();
        com.jaldavan.activities.order.RefundDetailActivity refund = org.robolectric.Robolectric.buildActivity(
                com.jaldavan.activities.order.RefundDetailActivity.class, HotelSteps.nextStarted(detail)).setup().get();
        // The pending refund shows 776 both as the total and in the processing text.
        waitUntil(() -> "¥776".equals(((android.widget.TextView) refund.findViewById(R.id.tv_refund_total_money_value)).getText().toString()));
        assertEquals("处理中:¥776", ((android.widget.TextView) refund.findViewById(R.id.tv_refund_result)).getText().toString());
    }

    @Test
    public void companysExtraFieldsAreAskedOnTheFillOfItsUser() {
        // Signs in as the user whose company defines extra order fields.
        com.jaldavan.hotel.HotelOrderActivity order = HotelSteps.openOrderFill("qianyi", "555555", "杭州", "锦程");
        android.widget.ListView extras = order.findViewById(R.id.list_flight_extra);
        assertEquals(View.VISIBLE, extras.getVisibility());
        // Binds the first extra field to read its name and input hint.
        View field = extras.getAdapter().getView(0, null, extras);
        assertEquals("成本中心", ((android.widget.TextView) field.findViewById(R.id.tx_order_extra_name)).getText().toString());
        assertEquals("请输入成本中心", ((android.widget.EditText) field.findViewById(R.id.edit_order_extra_name)).getHint().toString());
    }

    @Test
    public void detailOpensItsIntroductionAndAlbum() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        HotelSteps.pickCity(home, "杭州");
        HotelMDetailActivity detail = HotelSteps.openDetail(home, "锦程");
        waitUntil(() -> visibleTexts(detail).contains("杭州锦程商务酒店"));

        detail.findViewById(R.id.rela_hotelFashing).performClick();
        HotelDetailIntroduceNew intro = org.robolectric.Robolectric.buildActivity(HotelDetailIntroduceNew.class,
                HotelSteps.nextStarted(detail)).setup().get();
        // Lays out the introduction list so its text rows are bound before they are read.
        HotelSteps.layout(intro.findViewById(R.id.recy_hotel_detail));
        assertTrue(visibleTexts(intro).contains("杭州锦程商务酒店位于市中心，交通便利。"));

        detail.findViewById(R.id.hotel_image).performClick();
        Intent album = HotelSteps.nextStarted(detail);
        assertEquals(HotelImageAlbum.class.getName(), album.getComponent().getClassName());
        // Builds the album from the started intent, proving it starts with that intent's extras.
        org.robolectric.Robolectric.buildActivity(HotelImageAlbum.class, album).setup();
    }

    /**
     * Dialog content lives in its window's decor view, which is where the text is searched for and
     * clicked.
     */
    private static void clickTextOf(android.app.Dialog dialog, String text) {
        StartSupport.clickText(dialog.getWindow().getDecorView(), text);
    }
}
