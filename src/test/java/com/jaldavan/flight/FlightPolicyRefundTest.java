/*
 * Robolectric tests drive the flight screens a user passes through when booking under a travel
 * policy, then refunding or changing an issued ticket, and check both what each screen shows and
 * what it sent. Each test starts a fresh local service (standIn) in setUp, books through
 * FlightSteps, and checks the request bodies the service recorded. Each next screen is built with
 * Robolectric from the intent the previous one started. Picker screens are run by hand and their
 * result is handed back with receiveResult. Because answers arrive asynchronously, every check on
 * screen text waits through waitUntil.
 */
package com.jaldavan.flight;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.jaldavan.activities.fly.FlightEndorseReasonActivity;
import com.jaldavan.activities.fly.FlightListActivity;
import com.jaldavan.activities.order.flyorder.ChangeResultDialog;
import com.jaldavan.activities.order.flyorder.FlightEndorseApplyActivity;
import com.jaldavan.activities.order.flyorder.FlightEndorseCommitActivity;
import com.jaldavan.activities.other.CalendarSelectActivity;
import com.jaldavan.flight.activity.FlightCabinActivityNew;
import com.jaldavan.activities.order.flyorder.FlightExitApplyActivity;
import com.jaldavan.activities.order.flyorder.FlightOrderDetailActivity;
import com.jaldavan.activities.order.RefundDetailActivity;
import com.jaldavan.utils.UrlConfig;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.activities.fly.FlightPayActivity;
import com.jaldavan.activities.other.AllOutLineActivity;
import com.jaldavan.activities.other.OutLineActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The flight jobs around a booking: the travel-policy violation, the refund and the change. */
@RunWith(RobolectricTestRunner.class)
public class FlightPolicyRefundTest {
    /**
     * The service answering every request; lastCall returns the newest recorded call to a path, or
     * null when none was made (the refund test relies on this), and route swaps the handler for a
     * path.
     */
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        // Started before every test, so no recorded call or swapped route carries over from an
        // earlier test.
        standIn = StartSupport.startStandIn();
        // Alipay's notify goes to the app's pay address setting.
        UrlConfig.setUrl(UrlConfig.ZHI_FU_BAO_KEY, standIn.baseUrl());
    }

    @After
    public void tearDown() {
        // Runs work still queued on the main looper before the service is stopped below.
        shadowOf(Looper.getMainLooper()).idle();
        // Setting FLIGHT_CALLS in the environment prints each recorded call's path and body.
        if (System.getenv("FLIGHT_CALLS") != null) {
            standIn.calls().forEach(c -> System.out.println("CALL " + c.path + " " + c.body));
        }
        standIn.stop();
        // openIssuedOrderDetail makes Alipay answer paid; resetting it here keeps that answer from
        // leaking into the next test.
        PayTask.answerPaidForTest(false);
    }

    @Test
    public void firstClassBeyondThePolicyAsksAReasonAndGoesToApprovalThatTheDetailShowsAndReminds() {
        // Books the first fare listed under 头等舱, which breaks the cabin rule, so submitting leads
        // to OutLineActivity rather than to payment.
        FlightOrderActivity order = FlightSteps.openOrderForm(standIn, "头等舱");
        FlightSteps.addPassenger(order, "王五", "110101199001011234");
        order.findViewById(R.id.tv_submit_order).performClick();

        OutLineActivity outLine = FlightSteps.next(order, OutLineActivity.class);
        waitUntil(() -> FlightSteps.shows(outLine, "会议时间临近") && FlightSteps.shows(outLine, "李四"));
        assertTrue(FlightSteps.shows(outLine, "违反了舱位限制"));
        outLine.findViewById(R.id.button_commit).performClick();
        // Committing with no reason chosen is refused with a toast and the screen stays open.
        assertEquals("请最少选择或者填写一个违规原因", ShadowToast.getTextOfLatestToast());

        // Choosing the first reason row is enough for the next commit to go through.
        FlightSteps.tapRow(outLine, R.id.lst_outLine, 0);
        outLine.findViewById(R.id.button_commit).performClick();

        waitUntil(() -> "订单已提交审核".equals(ShadowToast.getTextOfLatestToast()));
        // Only checks that an approver code and a user guid both appear in FlightApprovers, not
        // its exact format.
        String approvers = standIn.lastCall("api/FlightApi/FlightOrderSubmit").str("FlightApprovers");
        assertTrue(approvers, approvers.contains("V01") && approvers.contains("u-lisi"));
        // An order sent for approval returns to the main tabs instead of opening payment.
        assertEquals(MainTabFrame.class.getName(), nextStarted(outLine).getComponent().getClassName());

        // openOrderList taps 我的订单 on the search home that openOrderForm opened above.
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders = FlightSteps.openOrderList();
        waitUntil(() -> !FlightSteps.orderStates(orders).isEmpty());
        FlightSteps.tapRow(orders, R.id.lst_order, 0);
        FlightOrderDetailActivity detail = FlightSteps.next(orders, FlightOrderDetailActivity.class);
        // Both the remind and cancel buttons appear only once the detail's answer is in, so the
        // wait covers both.
        waitUntil(() -> FlightSteps.shows(detail, "MU5102") && detail.findViewById(R.id.tv_alert_apply).isShown()
                && detail.findViewById(R.id.tv_cancel_apply).isShown());
        detail.findViewById(R.id.tv_alert_apply).performClick();
        waitUntil(() -> "提醒消息发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The remind request must carry the flow id the service gave this order.
        assertTrue(standIn.lastCall("api/Workflow/Remind").str("FlowId").startsWith("flight-flow-"));
    }

    @Test
    public void dearerFareThanTheCabinsLowestOffersTheLowestFareAndBooksIt() {
        // The fare below the first 预订: economy's second fare (1080 against its lowest, 980).
        FlightOrderActivity order = FlightSteps.openOrderForm(standIn, "预订");
        FlightSteps.addPassenger(order, "王五", "110101199001011234");
        order.findViewById(R.id.tv_submit_order).performClick();

        AllOutLineActivity outLine = FlightSteps.next(order, AllOutLineActivity.class);
        // The saving shown is 1080 − 980 = 100.0.
        assertTrue(FlightSteps.shows(outLine, "您违反了最低价") && FlightSteps.shows(outLine, "可节省：¥100.0"));
        // Commits with the lowest fare, which is chosen by default.
        outLine.findViewById(R.id.button_commit).performClick();

        // The lowest fare is taken by default: it is within the standard, so no reason or approver is sent.
        FlightPayActivity pay = FlightSteps.next(outLine, FlightPayActivity.class);
        // 1030.0 is the total for the 980 fare, so seeing it shows that the lowest fare, not the
        // 1080 one, was booked.
        waitUntil(() -> FlightSteps.shows(pay, "1030.0"));
        String segs = standIn.lastCall("api/FlightApi/FlightOrderSubmit").str("FlightSegList");
        // The submitted segments must differ from those the save check sent for the dearer fare,
        // and must carry no Misdeeds reason.
        assertTrue(segs, !segs.equals(standIn.lastCall("api/FlightApi/FlightOrderSaveCheck").str("FlightSegList"))
                && !segs.contains("Misdeeds"));
    }

    @Test
    public void refundOfTheIssuedTicketSendsTheTickedPassengerAndReasonAndShowsItsRefundDetails() {
        // Books, pays by Alipay answered paid, and opens the detail once the only order reads 已出票.
        FlightOrderDetailActivity detail = FlightSteps.openIssuedOrderDetail(standIn);
        // The issued order has nothing to pay: the pay text goes with its hidden group.
        assertTrue(!detail.findViewById(R.id.tx_flight_rela_order_pay).isShown());
        detail.findViewById(R.id.tx_refund_ticket).performClick();
        FlightExitApplyActivity refund = FlightSteps.next(detail, FlightExitApplyActivity.class);
        // Waiting for the insurance call as well as the name means the screen has finished loading
        // before it is tapped.
        waitUntil(() -> FlightSteps.shows(refund, "王五") && standIn.lastCall("api/FlightApi/GetBackApplyInsurance") != null);

        // The reason picker is started for a result; it is built from that intent, its first row
        // is chosen, and its result is handed back as the system would.
        refund.findViewById(R.id.rela_outline_apply).performClick();
        Intent asked = shadowOf(refund).getNextStartedActivityForResult().intent;
        FlightEndorseReasonActivity reasons = Robolectric.buildActivity(FlightEndorseReasonActivity.class, asked).setup().get();
        waitUntil(() -> FlightSteps.shows(reasons, "行程改变"));
        FlightSteps.tapRow(reasons, R.id.lst_outLine, 0);
        shadowOf(refund).receiveResult(asked, Activity.RESULT_OK, shadowOf(reasons).getResultIntent());

        // The only passenger starts ticked: a tap on the name unticks it.
        clickText(refund, "王五");
        refund.findViewById(R.id.rela_pay).performClick();
        // With no passenger ticked, submitting is refused before any request, as the null check
        // below confirms.
        assertEquals("请选择退票人", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.lastCall("api/FlightApi/FlightOrderBackApplySubmit"));

        clickText(refund, "王五");
        refund.findViewById(R.id.rela_pay).performClick();
        waitUntil(ChangeResultDialog::isShowing);
        TravelServiceStandIn.Call submit = standIn.lastCall("api/FlightApi/FlightOrderBackApplySubmit");
        // "1" is the reason code sent for the first reason row.
        assertEquals("1", submit.str("BackReason"));
        // Passenger guids end in -p0, as the service builds them from the order guid.
        assertTrue(submit.str("Passengers"), submit.str("Passengers").contains("-p0"));
        // OK on the result dialog leads on to the order list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders =
                FlightSteps.next(refund, com.jaldavan.activities.order.flyorder.FlightOrderActivity.class);
        waitUntil(() -> FlightSteps.shows(orders, "有退票"));

        // The refunded order's detail opens its refund details: the fare paid (1030) less a tenth of the fare (98).
        FlightSteps.tapRow(orders, R.id.lst_order, 0);
        FlightOrderDetailActivity refunded = FlightSteps.next(orders, FlightOrderDetailActivity.class);
        // The layout shows the refund row before the detail is drawn: its passenger tells that it is.
        waitUntil(() -> FlightSteps.shows(refunded, "王五"));
        // The refund row must be shown before it can be tapped.
        assertTrue(refunded.findViewById(R.id.layout_flight_refund_detail).isShown());
        refunded.findViewById(R.id.layout_flight_refund_detail).performClick();

        RefundDetailActivity details = FlightSteps.next(refunded, RefundDetailActivity.class);
        // 1030 − 98 = 932.0.
        waitUntil(() -> FlightSteps.shows(details, "¥932.0"));
        // The refund is still processing, so the refunded amount is 0.
        assertTrue(FlightSteps.shows(details, "已退款:¥0,处理中:¥932.0"));
        // The refund details must be fetched for the same order the refund was filed on.
        assertEquals(standIn.lastCall("api/FlightApi/FlightOrderBackApplySubmit").str("OrderGuid"),
                standIn.lastCall("api/FlightApi/GetPassengerRefundDetail").str("OrderGuid"));
    }

    /** A refund of both legs of a connecting trip, each with its own add-on: the fare popup counts both add-ons. */
    @Test
    public void refundOfTwoLegsCountsTheAddOnOfEachLeg() throws Exception {
        // The route is swapped only after the detail is open, so only later calls, those made by
        // the refund screen, get the two-leg answer.
        FlightOrderDetailActivity detail = FlightSteps.openIssuedOrderDetail(standIn);
        standIn.route("api/FlightApi/GetLegsAndOrderPersonList", call -> {
            String guid = call.str("OrderGuid");
            org.json.JSONArray legs = new org.json.JSONArray();
            // Two legs with guids orderGuid-0 and orderGuid-1, each with a 500 fare, 50 tax and a
            // 20 add-on, and each carrying the one passenger orderGuid-p0.
            for (int i = 0; i < 2; i++) {
                legs.put(new org.json.JSONObject().put("PK_Guid", guid + "-" + i).put("LegJourneyType", 1)
                        .put("FlightNo", i == 0 ? "MU5102" : "MU5103").put("FlightCompanyName", "东方航空").put("AircraftType", "空客320")
                        .put("CityFromName", i == 0 ? "北京" : "上海").put("CityEndName", i == 0 ? "上海" : "广州")
                        .put("DepAirportName", "机场").put("LandingAirportName", "机场").put("DepartureTerminal", "T2").put("LandingTerminal", "T2")
                        .put("DepartureTime", "2030-01-05T0" + (8 + 3 * i) + ":00:00").put("LandingTime", "2030-01-05T" + (10 + 3 * i) + ":15:00")
                        .put("Cabin", "经济舱").put("Berths", "Y").put("SaleDiscount", "8.5").put("SalePrice", "500").put("FaceValue", "500")
                        .put("AirportTax", "50").put("BunkerFee", "0").put("PublicReturn", "0").put("SalePricePublicReturn", "0")
                        .put("GuestPayFee", "0").put("GuestPayFeeFlag", 1).put("GuestPayFeeText", "").put("ServiceFee", "0").put("ChangeFee", "0")
                        .put("AddValueServiceName", "贵宾厅").put("AddValueServicePrice", "20").put("IsCanBack", 1).put("IsCanChange", 1)
                        .put("Passenger", new org.json.JSONArray().put(new org.json.JSONObject().put("PassengerGuid", guid + "-p0")
                                .put("IsCanBack", 1).put("IsCanChange", 1).put("GuestPayUpgradeFee", "0").put("GuestPayChangeFee", "0"))));
            }
            // The only order person shares the -p0 guid with each leg's passenger entry, which
            // links the person to both legs.
            return new org.json.JSONObject().put("JourneyType", 1).put("Legs", legs)
                    .put("OrderPersonList", new org.json.JSONArray().put(new org.json.JSONObject().put("PK_Guid", guid + "-p0")
                            .put("PassengerName", "王五").put("PassengerType", 1).put("CertificateNo", "110101199001011234")
                            .put("AllowViolation", 0).put("RefundFeeLimit", -1).put("ChangeFeeLimit", -1).put("IsBuyInsurance", "0")))
                    .put("OrderContacts", new org.json.JSONObject().put("ContactName", "王五").put("ContactPhone", "13800000000"));
        });
        detail.findViewById(R.id.tx_refund_ticket).performClick();
        FlightExitApplyActivity refund = FlightSteps.next(detail, FlightExitApplyActivity.class);
        waitUntil(() -> FlightSteps.shows(refund, "王五") && standIn.lastCall("api/FlightApi/GetBackApplyInsurance") != null);
        // A one-element array, because a lambda can only capture effectively final locals, so this
        // lets the wait hand back the row it found.
        android.view.View[] leg = new android.view.View[1];
        for (int i = 0; i < 2; i++) {
            // Each pass looks for a row anew after the previous tap, so the loop taps two rows,
            // one per leg.
            waitUntil(() -> (leg[0] = unchosenLeg(refund.getWindow().getDecorView())) != null);
            leg[0].performClick();
        }

        refund.findViewById(R.id.rela_flight_orderPrice).performClick();
        // The fare popup is read through the application's shadow, which keeps the latest popup
        // window.
        android.view.View pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Two fares of 500 and taxes of 50, and two add-ons of 20.
        String all = ((android.widget.TextView) pop.findViewById(R.id.tx_flight_buy_all_price)).getText().toString();
        // compareTo ignores scale, so "1140" and "1140.0" both pass: 2×500 + 2×50 + 2×20 = 1140.
        assertEquals(all, 0, new java.math.BigDecimal(all).compareTo(new java.math.BigDecimal("1140")));
    }

    /** Two passengers refunded together, one over his refund-fee limit: the refund still asks for approval. */
    @Test
    public void refundOfTwoPassengersOneOverTheFeeLimitAsksApproval() {
        FlightOrderDetailActivity detail = FlightSteps.openIssuedOrderDetail(standIn);
        // Keeps the handler already in place so that the new route can build on its answer.
        TravelServiceStandIn.Handler legs = standIn.routeFor("api/FlightApi/GetLegsAndOrderPersonList");
        standIn.route("api/FlightApi/GetLegsAndOrderPersonList", call -> {
            // Reparsing the text gives a copy, so the edits below leave the kept handler's object
            // untouched.
            org.json.JSONObject answer = new org.json.JSONObject(legs.handle(call).toString());
            org.json.JSONArray persons = answer.getJSONArray("OrderPersonList");
            String guid = persons.getJSONObject(0).getString("PK_Guid").replace("-p0", "-p1");
            // 王五 gets AllowViolation 1 and a refund-fee limit of 50.
            persons.getJSONObject(0).put("AllowViolation", 1).put("RefundFeeLimit", 50);
            // 赵六 is a copy of 王五 with guid -p1 and a limit of 200.
            persons.put(new org.json.JSONObject(persons.getJSONObject(0).toString()).put("PK_Guid", guid)
                    .put("PassengerName", "赵六").put("RefundFeeLimit", 200));
            // A fee of 98 on the first leg is over 王五's limit of 50 but under 赵六's limit of 200.
            org.json.JSONObject leg = answer.getJSONArray("Legs").getJSONObject(0).put("GuestPayFee", "98");
            // The leg also lists 赵六, so both passengers can be refunded on it.
            leg.getJSONArray("Passenger").put(new org.json.JSONObject(leg.getJSONArray("Passenger").getJSONObject(0).toString())
                    .put("PassengerGuid", guid));
            return answer;
        });
        detail.findViewById(R.id.tx_refund_ticket).performClick();
        FlightExitApplyActivity refund = FlightSteps.next(detail, FlightExitApplyActivity.class);
        waitUntil(() -> FlightSteps.shows(refund, "赵六") && standIn.lastCall("api/FlightApi/GetBackApplyInsurance") != null);
        clickText(refund, "王五");
        // Lays the screen out between the two taps, so 赵六's row exists for clickText.
        FlightSteps.shown(refund);
        clickText(refund, "赵六");
        // The approval notice and the approver row appear once the chosen passengers exceed a
        // limit.
        assertTrue(FlightSteps.shows(refund, "您本次退票费用已超限额，需审批")
                && refund.findViewById(R.id.rela_outline_apply_person).isShown());
    }

    /** The tick box of a shown leg row that is not chosen yet, or null. */
    private static android.view.View unchosenLeg(android.view.View root) {
        // Only a tag equal to Boolean.FALSE on the row's checkbox counts as unchosen; a checkbox
        // whose tag was never set is passed over.
        if (root.getId() == R.id.layout_choose_flight && root.isShown()
                && Boolean.FALSE.equals(((android.view.View) root.getParent()).findViewById(R.id.img_choose_flight_checkbox).getTag())) {
            return root;
        }
        // Searches depth first and returns the first match in child order.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View child = ((android.view.ViewGroup) root).getChildAt(i);
                // Null children are skipped instead of being searched.
                android.view.View found = child == null ? null : unchosenLeg(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void changeOfTheIssuedTicketTakesANewFlightThroughListAndCabin() {
        FlightOrderDetailActivity detail = FlightSteps.openIssuedOrderDetail(standIn);
        detail.findViewById(R.id.tx_endorse_ticket).performClick();
        FlightEndorseApplyActivity apply = FlightSteps.next(detail, FlightEndorseApplyActivity.class);
        waitUntil(() -> FlightSteps.shows(apply, "王五"));
        // Committing with no reason chosen is refused with a toast.
        apply.findViewById(R.id.button_commit).performClick();
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());

        // Picks the reason through the picker, the same way the refund test does.
        apply.findViewById(R.id.rela_outline_apply).performClick();
        Intent asked = shadowOf(apply).getNextStartedActivityForResult().intent;
        FlightEndorseReasonActivity reasons = Robolectric.buildActivity(FlightEndorseReasonActivity.class, asked).setup().get();
        waitUntil(() -> FlightSteps.shows(reasons, "行程改变"));
        FlightSteps.tapRow(reasons, R.id.lst_outLine, 0);
        shadowOf(apply).receiveResult(asked, Activity.RESULT_OK, shadowOf(reasons).getResultIntent());
        // With a reason chosen, committing opens the change flight list.
        apply.findViewById(R.id.button_commit).performClick();

        // The change list asks for the new date first.
        FlightListActivity list = FlightSteps.next(apply, FlightListActivity.class);
        // The list first asks for the new date from the calendar screen, started for a result.
        Intent dateAsked = shadowOf(list).getNextStartedActivityForResult().intent;
        CalendarSelectActivity calendar = Robolectric.buildActivity(CalendarSelectActivity.class, dateAsked).setup().get();
        // Three days ahead: 3 × 86,400,000 ms.
        Date day = new Date(System.currentTimeMillis() + 3 * 86400000L);
        // The calendar must be laid out for its day cells to exist before cell looks them up.
        FlightSteps.shown(calendar);
        FlightCalendarTest.cell(calendar.getWindow().getDecorView(), day).performClick();
        // Hands back whatever result code and intent the calendar set.
        shadowOf(list).receiveResult(dateAsked, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        waitUntil(() -> FlightSteps.shows(list, "CA1501"));
        // IsChangeSearch "1" marks the search as one made for a change.
        assertEquals("1", standIn.lastCall("api/FlightApi/FlightAirlineSearch").str("IsChangeSearch"));

        FlightSteps.tapRow(list, R.id.lst_flight, 0);
        FlightCabinActivityNew cabin = FlightSteps.next(list, FlightCabinActivityNew.class);
        // No cabin name means the first bookable fare; it is tapped again until the cabin screen
        // starts its next screen.
        FlightSteps.tapFare(cabin, null, () -> shadowOf(cabin).peekNextStartedActivity() != null);
        FlightEndorseCommitActivity commit = FlightSteps.next(cabin, FlightEndorseCommitActivity.class);
        // The pay button is joined when the insurance answer is in; the loading dialog closes after it.
        waitUntil(() -> FlightSteps.shows(commit, "CA1501") && standIn.lastCall("api/FlightApi/GetInsurance") != null
                && !ShadowDialog.getLatestDialog().isShowing());

        // The contact as edited on the screen goes with the change.
        ((android.widget.EditText) commit.findViewById(R.id.tx_contact_apply)).setText("赵六");
        ((android.widget.EditText) commit.findViewById(R.id.tx_contact_phone_apply)).setText("13900000000");
        commit.findViewById(R.id.rela_pay).performClick();
        waitUntil(ChangeResultDialog::isShowing);
        String passengers = standIn.lastCall("api/FlightApi/FlightOrderChangeApplySubmit").str("Passengers");
        assertTrue(passengers, passengers.contains("CA1501") && passengers.contains("-p0"));
        TravelServiceStandIn.Call change = standIn.lastCall("api/FlightApi/FlightOrderChangeApplySubmit");
        // The contact sent is the one edited on screen, not the one the order had.
        assertEquals("赵六|13900000000", change.str("ContactName") + "|" + change.str("ContactPhone"));
        // OK on the result dialog opens the order list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders =
                FlightSteps.next(commit, com.jaldavan.activities.order.flyorder.FlightOrderActivity.class);
        // 有改签 marks the order now having a change.
        waitUntil(() -> FlightSteps.shows(orders, "有改签"));
    }
}
