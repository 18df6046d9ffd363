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
import com.jaldavan.activities.order.flyorder.ChangeResultDialog;
import com.jaldavan.activities.order.flyorder.FlightExitApplyActivity;
import com.jaldavan.activities.order.flyorder.FlightOrderDetailActivity;
import com.jaldavan.utils.UrlConfig;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.activities.other.OutLineActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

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
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
        // Alipay's notify goes to the app's pay address setting.
        UrlConfig.setUrl(UrlConfig.ZHI_FU_BAO_KEY, standIn.baseUrl());
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        if (System.getenv("FLIGHT_CALLS") != null) {
            standIn.calls().forEach(c -> System.out.println("CALL " + c.path + " " + c.body));
        }
        standIn.stop();
        PayTask.answerPaidForTest(false);
    }

    @Test
    public void firstClassBeyondThePolicyAsksAReasonAndGoesToApproval() {
        FlightOrderActivity order = FlightSteps.openOrderForm(standIn, "头等舱");
        FlightSteps.addPassenger(order, "王五", "110101199001011234");
        order.findViewById(R.id.tv_submit_order).performClick();

        OutLineActivity outLine = FlightSteps.next(order, OutLineActivity.class);
        waitUntil(() -> FlightSteps.shows(outLine, "会议时间临近") && FlightSteps.shows(outLine, "李四"));
        assertTrue(FlightSteps.shows(outLine, "违反了舱位限制"));
        outLine.findViewById(R.id.button_commit).performClick();
        assertEquals("请最少选择或者填写一个违规原因", ShadowToast.getTextOfLatestToast());

        FlightSteps.tapRow(outLine, R.id.lst_outLine, 0);
        outLine.findViewById(R.id.button_commit).performClick();

        waitUntil(() -> "订单已提交审核".equals(ShadowToast.getTextOfLatestToast()));
        String approvers = standIn.lastCall("api/FlightApi/FlightOrderSubmit").str("FlightApprovers");
        assertTrue(approvers, approvers.contains("V01") && approvers.contains("u-lisi"));
        assertEquals(MainTabFrame.class.getName(), nextStarted(outLine).getComponent().getClassName());
    }

    @Test
    public void refundOfTheIssuedTicketSendsTheTickedPassengerAndReason() {
        FlightOrderDetailActivity detail = FlightSteps.openIssuedOrderDetail(standIn);
        detail.findViewById(R.id.tx_refund_ticket).performClick();
        FlightExitApplyActivity refund = FlightSteps.next(detail, FlightExitApplyActivity.class);
        waitUntil(() -> FlightSteps.shows(refund, "王五") && standIn.lastCall("api/FlightApi/GetBackApplyInsurance") != null);

        refund.findViewById(R.id.rela_outline_apply).performClick();
        Intent asked = shadowOf(refund).getNextStartedActivityForResult().intent;
        FlightEndorseReasonActivity reasons = Robolectric.buildActivity(FlightEndorseReasonActivity.class, asked).setup().get();
        waitUntil(() -> FlightSteps.shows(reasons, "行程改变"));
        FlightSteps.tapRow(reasons, R.id.lst_outLine, 0);
        shadowOf(refund).receiveResult(asked, Activity.RESULT_OK, shadowOf(reasons).getResultIntent());

        // The only passenger starts ticked: a tap on the name unticks it.
        clickText(refund, "王五");
        refund.findViewById(R.id.rela_pay).performClick();
        assertEquals("请选择退票人", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.lastCall("api/FlightApi/FlightOrderBackApplySubmit"));

        clickText(refund, "王五");
        refund.findViewById(R.id.rela_pay).performClick();
        waitUntil(ChangeResultDialog::isShowing);
        TravelServiceStandIn.Call submit = standIn.lastCall("api/FlightApi/FlightOrderBackApplySubmit");
        assertEquals("1", submit.str("BackReason"));
        assertTrue(submit.str("Passengers"), submit.str("Passengers").contains("-p0"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders =
                FlightSteps.next(refund, com.jaldavan.activities.order.flyorder.FlightOrderActivity.class);
        waitUntil(() -> FlightSteps.shows(orders, "有退票"));
    }
}
