/*
 * Walks the flight refund and change approval queue under Robolectric, the way a user reaches it,
 * against a TravelServiceStandIn that records every request. openQueue logs in and goes from home
 * to the pending items and then to the queue. openRefund carries on to one refund's detail, and
 * answerHint fills in and confirms the remark dialog. The tests check the request body the service
 * receives, what the screens show afterwards, and, for a round-trip change, the fare popup built
 * from replies routed in before the queue opens. A new service is taken in setUp and stopped in
 * tearDown around every test.
 */
package com.jaldavan.activities.fly;

import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitFor;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitForCall;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.bookingapproval.ApprovalScreens;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.main.activity.PendingItemsActivity;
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

/** The flight refund and change approval queue, opened as the home screen's pending row opens it. */
@RunWith(RobolectricTestRunner.class)
public class RefundApprovalJobsTest {
    /**
     * Reassigned before every test and stopped after it; tests route canned replies on it and read
     * back the calls it recorded.
     */
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        // Taken before any test logs in, because the login and every screen's requests are
        // answered by this service.
        standIn = StartSupport.startStandIn();
        ApprovalScreens.tallScreens();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the service is stopped either way.
        standIn.stop();
    }

    /** The queue as the 退改签审批 row of the home screen's 待处理事项 opens it. */
    private FlightExitChangeOrderApplyActivity openQueue() {
        MainTabFrame home = logInToHome("zhouba", "333333", 15000, "待处理事项");
        StartSupport.clickText(home, "待处理事项");
        // Robolectric does not start a launched activity by itself, so nextStarted takes the
        // Intent the click produced and the test builds the next screen from it; every screen
        // change in these tests is done this way.
        PendingItemsActivity pending = Robolectric.buildActivity(PendingItemsActivity.class, nextStarted(home)).setup().get();
        // The pending row's text uses an ASCII colon, while the queue row below uses a full-width
        // one, so each click targets only its own screen's row.
        StartSupport.clickText(pending, "退票乘客:李四");
        FlightExitChangeOrderApplyActivity queue = Robolectric.buildActivity(FlightExitChangeOrderApplyActivity.class,
                nextStarted(pending)).setup().get();
        // The rows appear only after the service replies, so the test polls for the refund row
        // instead of reading it straight after setup().
        waitFor(queue, () -> visibleTexts(queue).contains("退票乘客：王五"), "queue row");
        return queue;
    }

    /** The queue's row, then its detail: the refunded flight with its day and airline. */
    private FlightExitChangeOrderApplyDetailActivity openRefund(FlightExitChangeOrderApplyActivity queue) {
        // Rows are found by their visible text anywhere under the decor view.
        ApprovalScreens.clickListRow(queue.getWindow().getDecorView(), "退票乘客：王五");
        FlightExitChangeOrderApplyDetailActivity detail = Robolectric.buildActivity(
                FlightExitChangeOrderApplyDetailActivity.class, nextStarted(queue)).setup().get();
        waitForText(detail, "行程取消");
        // At least one line must end with the airline and flight number, and that same line must
        // contain no "null", which would show if the day or airline were built from a missing
        // field; on failure the message lists every visible text.
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).stream()
                .anyMatch(text -> text.endsWith(" 国航CA4113") && !text.contains("null")));
        return detail;
    }

    private static void answerHint(String note) {
        // The remark hint is the most recent dialog, opened by the answer button the caller has
        // just clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.hint_dialog_edit)).setText(note);
        dialog.findViewById(R.id.hint_dialog_ok).performClick();
        // Idling the main looper runs the work posted by the OK click before the caller waits for
        // the request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void approvingARefundFromTheQueue() {
        FlightExitChangeOrderApplyActivity queue = openQueue();
        // The visible texts come back in screen order, so a value can be read as the entry that
        // follows its label.
        java.util.List<String> row = visibleTexts(queue);
        assertTrue(row.contains("待审批"));
        // For texts [..., "退票费：", "¥236", ...], indexOf gives the label's position and +1 picks
        // the amount beside it.
        assertEquals("¥236", row.get(row.indexOf("退票费：") + 1));
        FlightExitChangeOrderApplyDetailActivity detail = openRefund(queue);
        StartSupport.clickText(detail, "同意");
        answerHint("同意退票");

        // waitForCall returns the recorded request on that path; the approval must carry the
        // refund's guid, the PASS_ORDER status and the note typed into the dialog as Remark.
        TravelServiceStandIn.Call call = waitForCall(standIn, "api/FlightApi/FlightApplyOrderApproval");
        assertEquals("refund-1", call.str("ApplyOrderGuid"));
        assertEquals(FlightExitChangeOrderApplyDetailActivity.PASS_ORDER, call.body.optInt("ApplyOrderApprovalStatus"));
        assertEquals("同意退票", call.str("Remark"));
        // Once answered, the detail screen drops its answer buttons.
        waitFor(detail, () -> !visibleTexts(detail).contains("同意"), "buttons gone");

        // The queue, opened again, shows the refund under way.
        FlightExitChangeOrderApplyActivity again = Robolectric.buildActivity(FlightExitChangeOrderApplyActivity.class,
                queue.getIntent()).setup().get();
        // Built from the first queue's Intent, the fresh screen asks for the same list and now
        // shows the refund's new status.
        waitFor(again, () -> visibleTexts(again).contains("退票中"), "refunding");
    }

    @Test
    public void handingARefundOnToAnotherApprover() {
        // Same path into the detail as the approval test, but the hand-over button is used instead
        // of 同意.
        FlightExitChangeOrderApplyDetailActivity detail = openRefund(openQueue());
        StartSupport.clickText(detail, "转交下一审批人");
        com.jaldavan.activities.business.BusinessTurnNextActivity next = Robolectric.buildActivity(
                com.jaldavan.activities.business.BusinessTurnNextActivity.class, nextStarted(detail)).setup().get();
        next.findViewById(R.id.rela_business_apply).performClick();
        // The Intent is kept because the chooser's result has to be returned against this same
        // request.
        Intent pick = nextStarted(next);
        com.jaldavan.activities.business.BusinessChoosePeopleActivity people = Robolectric.buildActivity(
                com.jaldavan.activities.business.BusinessChoosePeopleActivity.class, pick).setup().get();
        waitForText(people, "李四");
        ApprovalScreens.clickListRow(people.getWindow().getDecorView(), "李四");
        // Activities built separately are not linked, so the chooser's result code and Intent are
        // passed back to the turn-next screen by hand.
        shadowOf(next).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());

        // Clicking btn_hotelSearch sends the hand-over, which must name the chosen user's guid as
        // NextApprover.
        next.findViewById(R.id.btn_hotelSearch).performClick();
        TravelServiceStandIn.Call call = waitForCall(standIn, "api/FlightApi/FlightApplyOrderApproval");
        assertEquals(standIn.user("lisi").guid, call.str("NextApprover"));
        assertEquals("refund-1", call.str("ApplyOrderGuid"));
        // The turn-next screen closes itself once the service has accepted the hand-over.
        waitFor(next, next::isFinishing, "turn-next closed");

        // Handled now: a second answer from the stale screen is refused with the service's message.
        StartSupport.clickText(detail, "驳回");
        // The note's text does not matter here; only the service's refusal does.
        answerHint("重复");
        // The refusal is read from the latest toast.
        waitFor(detail, () -> "该申请已审批".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), "refusal");
    }

    /** A round-trip change whose original add-ons come outbound first: the fare popup keeps each on its own leg. */
    @Test
    public void roundTripChangeKeepsEachOriginalAddOnOnItsLeg() throws Exception {
        // With new add-ons listed as well, each leg's original add-on name must land in its own go
        // or back field.
        android.view.View pop = openRoundTripChangeFares(true);
        assertEquals("去程贵宾厅", ((android.widget.TextView) pop.findViewById(R.id.tv_go_old_name)).getText().toString());
        assertEquals("返程贵宾厅", ((android.widget.TextView) pop.findViewById(R.id.tv_back_old_name)).getText().toString());
    }

    /** The same change with no new add-on: the return leg's original add-on stays on the popup. */
    @Test
    public void roundTripChangeWithoutNewAddOnsKeepsTheReturnOriginalAddOn() throws Exception {
        // With an empty new add-on list, the return leg's original add-on must still be shown.
        android.view.View pop = openRoundTripChangeFares(false);
        assertEquals("返程贵宾厅", ((android.widget.TextView) pop.findViewById(R.id.tv_back_old_name)).getText().toString());
    }

    /** Opens the round-trip change's fare popup; its original add-ons come outbound first, new ones the same or none. */
    private android.view.View openRoundTripChangeFares(boolean newAddOns) throws Exception {
        // Shared fields for both queue rows; each row is built from a copy because JSONObject.put
        // changes the object in place, and without the copy the second row's guid would overwrite
        // the first's.
        JSONObject row = new JSONObject().put("ApplyOrderStatus", "1").put("ApplyOrderTime", "2026-12-17 09:40")
                .put("Cost", "100").put("Icon", "").put("Legs", new JSONArray().put(new JSONObject()
                        .put("DepartureCity", "北京").put("ArrivalCity", "成都").put("DepartureTime", "2030-01-05 09:10")));
        // The queue lists a refund row and a change row; the test opens the change row.
        standIn.route("api/FlightApi/GetFlightApplyOrders", call -> new JSONArray()
                .put(new JSONObject(row.toString()).put("ApplyOrderGuid", "refund-1").put("ApplyOrderType", "1").put("Passengers", "王五"))
                .put(new JSONObject(row.toString()).put("ApplyOrderGuid", "change-1").put("ApplyOrderType", "2").put("Passengers", "赵六")));
        JSONObject leg = new JSONObject().put("FlightNo", "CA4113").put("CityFromName", "北京").put("CityEndName", "成都")
                .put("DepAirportName", "首都国际机场").put("LandingAirportName", "天府国际机场").put("SimpleName", "国航")
                .put("DepartureTime", "2030-01-05 09:10:00").put("LandingTime", "2030-01-05 12:25:00").put("AircraftType", "空客321")
                .put("Berths", "经济舱").put("CabinType", "Y").put("SalePrice", "1180").put("TicketPrice", "1180").put("SaleDiscount", "8.5")
                .put("DepartureTerminal", "T3").put("LandingTerminal", "T1").put("AddValueServicePrice", "0");
        // One leg serves as both old and new, so the fares are unchanged and only the add-ons
        // differ between the two tests.
        JSONObject pair = new JSONObject().put("OldLeg", leg).put("NewLeg", leg);
        // Original add-ons, outbound first and return second, with empty prices.
        JSONArray addOns = new JSONArray().put(new JSONObject().put("AddValueServiceName", "去程贵宾厅").put("AddValueServicePrice", ""))
                .put(new JSONObject().put("AddValueServiceName", "返程贵宾厅").put("AddValueServicePrice", ""));
        // Two copies of the same pair make the change round-trip, and newAddOns chooses between
        // the same add-on list and an empty one.
        standIn.route("api/FlightApi/GetFlightChangeApplyOrderDetail", call -> new JSONObject()
                .put("ApplyOrderGuid", "change-1").put("OrderGuid", "change-1-order").put("Status", 1).put("IsPendingApproval", true)
                .put("Reason", "行程变更").put("LegPairs", new JSONArray().put(pair).put(pair))
                .put("Passengers", new JSONArray().put(new JSONObject().put("PassengerName", "赵六").put("PassengerGuid", "u-zl")))
                .put("Fares", new JSONObject().put("ChangeFeeFlag", 0).put("ChangeFeeText", "以航司为准")
                        .put("TotalRebookingFee", "100").put("RebookingFeePerPerson", "100").put("UpgradeFeePerPerson", "0")
                        .put("TotalRebuyInsuranceFee", "0").put("OldAddValueServiceInfos", addOns).put("NewAddValueServiceInfos", newAddOns ? addOns : new JSONArray())));
        FlightExitChangeOrderApplyActivity queue = openQueue();
        // The change row uses the same full-width colon as the refund row.
        ApprovalScreens.clickListRow(queue.getWindow().getDecorView(), "改签乘客：赵六");
        FlightExitChangeOrderApplyDetailActivity detail = Robolectric.buildActivity(
                FlightExitChangeOrderApplyDetailActivity.class, nextStarted(queue)).setup().get();
        waitForText(detail, "行程变更");
        detail.findViewById(R.id.rela_price_apply).performClick();
        // The popup is not part of the activity's views, so it is read from the application's most
        // recent popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
