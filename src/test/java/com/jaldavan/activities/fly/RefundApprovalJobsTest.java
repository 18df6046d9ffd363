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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The flight refund and change approval queue, opened as the home screen's pending row opens it. */
@RunWith(RobolectricTestRunner.class)
public class RefundApprovalJobsTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
        ApprovalScreens.tallScreens();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The queue as the 退改签审批 row of the home screen's 待处理事项 opens it. */
    private FlightExitChangeOrderApplyActivity openQueue() {
        MainTabFrame home = logInToHome("zhouba", "333333", 15000, "待处理事项");
        StartSupport.clickText(home, "待处理事项");
        PendingItemsActivity pending = Robolectric.buildActivity(PendingItemsActivity.class, nextStarted(home)).setup().get();
        StartSupport.clickText(pending, "退票乘客:李四");
        FlightExitChangeOrderApplyActivity queue = Robolectric.buildActivity(FlightExitChangeOrderApplyActivity.class,
                nextStarted(pending)).setup().get();
        waitFor(queue, () -> visibleTexts(queue).contains("退票乘客：王五"), "queue row");
        return queue;
    }

    /** The queue's row, then its detail: the refunded flight with its day and airline. */
    private FlightExitChangeOrderApplyDetailActivity openRefund(FlightExitChangeOrderApplyActivity queue) {
        ApprovalScreens.clickListRow(queue.getWindow().getDecorView(), "退票乘客：王五");
        FlightExitChangeOrderApplyDetailActivity detail = Robolectric.buildActivity(
                FlightExitChangeOrderApplyDetailActivity.class, nextStarted(queue)).setup().get();
        waitForText(detail, "行程取消");
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).stream()
                .anyMatch(text -> text.endsWith(" 国航CA4113") && !text.contains("null")));
        return detail;
    }

    private static void answerHint(String note) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.hint_dialog_edit)).setText(note);
        dialog.findViewById(R.id.hint_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void approvingARefundFromTheQueue() {
        FlightExitChangeOrderApplyActivity queue = openQueue();
        java.util.List<String> row = visibleTexts(queue);
        assertTrue(row.contains("待审批"));
        assertEquals("¥236", row.get(row.indexOf("退票费：") + 1));
        FlightExitChangeOrderApplyDetailActivity detail = openRefund(queue);
        StartSupport.clickText(detail, "同意");
        answerHint("同意退票");

        TravelServiceStandIn.Call call = waitForCall(standIn, "api/FlightApi/FlightApplyOrderApproval");
        assertEquals("refund-1", call.str("ApplyOrderGuid"));
        assertEquals(FlightExitChangeOrderApplyDetailActivity.PASS_ORDER, call.body.optInt("ApplyOrderApprovalStatus"));
        assertEquals("同意退票", call.str("Remark"));
        waitFor(detail, () -> !visibleTexts(detail).contains("同意"), "buttons gone");

        // The queue, opened again, shows the refund under way.
        FlightExitChangeOrderApplyActivity again = Robolectric.buildActivity(FlightExitChangeOrderApplyActivity.class,
                queue.getIntent()).setup().get();
        waitFor(again, () -> visibleTexts(again).contains("退票中"), "refunding");
    }

    @Test
    public void handingARefundOnToAnotherApprover() {
        FlightExitChangeOrderApplyDetailActivity detail = openRefund(openQueue());
        StartSupport.clickText(detail, "转交下一审批人");
        com.jaldavan.activities.business.BusinessTurnNextActivity next = Robolectric.buildActivity(
                com.jaldavan.activities.business.BusinessTurnNextActivity.class, nextStarted(detail)).setup().get();
        next.findViewById(R.id.rela_business_apply).performClick();
        Intent pick = nextStarted(next);
        com.jaldavan.activities.business.BusinessChoosePeopleActivity people = Robolectric.buildActivity(
                com.jaldavan.activities.business.BusinessChoosePeopleActivity.class, pick).setup().get();
        waitForText(people, "李四");
        ApprovalScreens.clickListRow(people.getWindow().getDecorView(), "李四");
        shadowOf(next).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());

        next.findViewById(R.id.btn_hotelSearch).performClick();
        TravelServiceStandIn.Call call = waitForCall(standIn, "api/FlightApi/FlightApplyOrderApproval");
        assertEquals(standIn.user("lisi").guid, call.str("NextApprover"));
        assertEquals("refund-1", call.str("ApplyOrderGuid"));
        waitFor(next, next::isFinishing, "turn-next closed");

        // Handled now: a second answer from the stale screen is refused with the service's message.
        StartSupport.clickText(detail, "驳回");
        answerHint("重复");
        waitFor(detail, () -> "该申请已审批".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), "refusal");
    }
}
