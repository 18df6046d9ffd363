/*
 * Runs ordering-policy approvals as a user reaches them: from home to the pending items, then the
 * hotel row to the policy list. A flight approval and a hotel rejection each check the request
 * body sent to ApprovalHotelOrder and the answer buttons disappearing afterwards. A second, stale
 * copy of the hotel detail must be refused by the service. A routed hotel log checks that a step
 * answered at 12:30 is shown in 24-hour form. A new TravelServiceStandIn is taken before every
 * test and stopped after it.
 */
package com.jaldavan.activities.orderpolicy;

import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitFor;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitForCall;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Ordering-policy approvals, opened as the home screen's pending row opens them. */
@RunWith(RobolectricTestRunner.class)
public class OrderingPolicyJobsTest {
    /**
     * Reassigned before every test; tests route replies on it and read the calls it recorded.
     */
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
        // Called before any activity is built, since every test builds its screens after setUp.
        ApprovalScreens.tallScreens();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The home screen's 待处理事项 of a user with pending items: its hotel row of 预订审批 opens the hotel tab. */
    private OrderingPolicyActivity openPolicies() {
        MainTabFrame home = logInToHome("zhouba", "333333", 15000, "待处理事项");
        StartSupport.clickText(home, "待处理事项");
        PendingItemsActivity pending = Robolectric.buildActivity(PendingItemsActivity.class, nextStarted(home)).setup().get();
        // The hotel row opens the policy list on its hotel tab, so the list is ready once the
        // hotel name shows.
        StartSupport.clickText(pending, "酒店");
        OrderingPolicyActivity policies = Robolectric.buildActivity(OrderingPolicyActivity.class,
                nextStarted(pending)).setup().get();
        waitForText(policies, "深圳湾万丽酒店");
        return policies;
    }

    private static void confirmHint() {
        // The hint here has no remark field, so confirming only means clicking OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        // Idling runs the work posted by the click before the test waits for the request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void approvingAFlightBookedOutsideThePolicy() {
        OrderingPolicyActivity policies = openPolicies();
        // Switching to the flight tab loads a separate list, and the test waits for its violation
        // row.
        StartSupport.clickText(policies, "机票");
        waitForText(policies, "违规条件：超出经济舱标准");
        ApprovalScreens.clickListRow(policies.getWindow().getDecorView(), "违规条件：超出经济舱标准");
        FlightOrderingPolicyDetailActivity detail = Robolectric.buildActivity(FlightOrderingPolicyDetailActivity.class,
                nextStarted(policies)).setup().get();
        waitForText(detail, "F20260001");

        StartSupport.clickText(detail, "同意");
        confirmHint();

        // The flight answer is expected on the same ApprovalHotelOrder path as the hotel one;
        // BusinessType tells them apart, 1 here and 4 for the hotel below.
        TravelServiceStandIn.Call call = waitForCall(standIn, "api/OrderApprovalApi/ApprovalHotelOrder");
        assertEquals("op-flight-1", call.str("OrderGuid"));
        // 同意 is expected to send OperType 1, and 驳回 sends 2 in the next test.
        assertEquals(1, call.body.optInt("OperType"));
        assertEquals(1, call.body.optInt("BusinessType"));
        waitFor(detail, () -> !visibleTexts(detail).contains("同意"), "approve buttons gone");
    }

    @Test
    public void rejectingAHotelAndASecondAnswerIsRefused() {
        OrderingPolicyActivity policies = openPolicies();
        ApprovalScreens.clickListRow(policies.getWindow().getDecorView(), "深圳湾万丽酒店");
        Intent open = nextStarted(policies);
        HotelOrderingPolicyDetailActivity detail = Robolectric.buildActivity(HotelOrderingPolicyDetailActivity.class, open).setup().get();
        // A second screen from the same Intent keeps its answer buttons after the first one
        // answers, so it can send a second answer.
        HotelOrderingPolicyDetailActivity stale = Robolectric.buildActivity(HotelOrderingPolicyDetailActivity.class, open).setup().get();
        waitForText(detail, "H20260001");
        // Both copies must finish loading before either answers; otherwise the stale copy would
        // load the already answered order and show no buttons.
        waitForText(stale, "H20260001");

        StartSupport.clickText(detail, "驳回");
        confirmHint();
        TravelServiceStandIn.Call call = waitForCall(standIn, "api/OrderApprovalApi/ApprovalHotelOrder");
        assertEquals(2, call.body.optInt("OperType"));
        assertEquals(4, call.body.optInt("BusinessType"));
        waitFor(detail, () -> !visibleTexts(detail).contains("驳回"), "reject buttons gone");

        // The stale copy still offers 同意, and the service refuses it with the already-approved
        // message shown as a toast.
        StartSupport.clickText(stale, "同意");
        confirmHint();
        waitFor(stale, () -> "该订单已审批".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), "refusal");
    }

    /** A step of the hotel's log answered in the noon hour shows its 24-hour time, not 00:xx. */
    @Test
    public void aHotelStepAnsweredAtNoonShowsItsTime() {
        // Today's day in yyyy-MM-dd, formatted with Locale.US so its digits do not depend on the
        // device locale.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Two log steps on the same day, at 11:00 and at 12:30; the later one is the step whose
        // time is checked.
        standIn.route("api/OrderApprovalApi/HotelApprovalOrderDetail", call -> new JSONObject()
                .put("HotelName", "深圳湾万丽酒店").put("OrderNumber", "H20260001").put("ApprovalStatus", 2)
                .put("LstLog", new JSONArray()
                        .put(new JSONObject().put("ApprovalStatus", 0).put("OperateName", "赵六").put("OperateTime", day + " 11:00:00"))
                        .put(new JSONObject().put("ApprovalStatus", 2).put("OperateName", "周八").put("OperateTime", day + " 12:30:00"))));
        OrderingPolicyActivity policies = openPolicies();
        ApprovalScreens.clickListRow(policies.getWindow().getDecorView(), "深圳湾万丽酒店");
        HotelOrderingPolicyDetailActivity detail = Robolectric.buildActivity(HotelOrderingPolicyDetailActivity.class,
                nextStarted(policies)).setup().get();
        // day.substring(5) drops the year and dash, leaving MM-dd, and the time must read 12:30,
        // not 00:30.
        waitForText(detail, "周八 审批通过 " + day.substring(5) + " 12:30");
    }
}
