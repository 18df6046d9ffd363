package com.jaldavan.activities.fly;

import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitFor;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitForCall;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.bookingapproval.ApprovalScreens;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The flight refund and change approval queue (H6), opened as the home screen's pending row opens it. */
@RunWith(RobolectricTestRunner.class)
public class RefundApprovalJobsTest {
    private TravelServiceStandIn standIn;
    private MainTabFrame home;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
        home = logInToHome("zhangsan", "123456");
        ApprovalScreens.tallScreens();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private FlightExitChangeOrderApplyDetailActivity openRefund() {
        FlightExitChangeOrderApplyActivity queue = Robolectric.buildActivity(FlightExitChangeOrderApplyActivity.class,
                new Intent(home, FlightExitChangeOrderApplyActivity.class)).setup().get();
        waitFor(queue, () -> visibleTexts(queue).contains("退票乘客：王五"), "queue row");
        ApprovalScreens.clickListRow(queue.getWindow().getDecorView(), "退票乘客：王五");
        FlightExitChangeOrderApplyDetailActivity detail = Robolectric.buildActivity(
                FlightExitChangeOrderApplyDetailActivity.class, nextStarted(queue)).setup().get();
        waitForText(detail, "行程取消");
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
        FlightExitChangeOrderApplyDetailActivity detail = openRefund();
        StartSupport.clickText(detail, "同意");
        answerHint("同意退票");

        TravelServiceStandIn.Call call = waitForCall(standIn, "api/FlightApi/FlightApplyOrderApproval");
        assertEquals("refund-1", call.str("ApplyOrderGuid"));
        assertEquals(FlightExitChangeOrderApplyDetailActivity.PASS_ORDER, call.body.optInt("ApplyOrderApprovalStatus"));
        assertEquals("同意退票", call.str("Remark"));
        waitFor(detail, () -> !visibleTexts(detail).contains("同意"), "buttons gone");
    }

    @Test
    public void handingARefundOnToAnotherApprover() {
        FlightExitChangeOrderApplyDetailActivity detail = openRefund();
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
