package com.jaldavan.activities.business;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitFor;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitForCall;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

/** Travel applications (home tile 出行管理, H3), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private BusinessActivity openTravelManagement() {
        MainTabFrame home = logInToHome("zhangsan", "123456");
        clickText(home, "出行管理");
        ApprovalScreens.tallScreens();
        BusinessActivity business = Robolectric.buildActivity(BusinessActivity.class, nextStarted(home)).setup().get();
        waitForText(business, "广州");
        return business;
    }

    /** Fills the note of the app's edit-hint dialog and taps its OK button. */
    static void answerHint(String note) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.hint_dialog_edit)).setText(note);
        dialog.findViewById(R.id.hint_dialog_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private BusinessDetailActivity openApplication(BusinessActivity business, String tab, String row, String shown) {
        clickText(business, tab);
        waitForText(business, row);
        ApprovalScreens.clickListRow(business.getWindow().getDecorView(), row);
        BusinessDetailActivity detail = Robolectric.buildActivity(BusinessDetailActivity.class, nextStarted(business)).setup().get();
        waitForText(detail, shown);
        return detail;
    }

    @Test
    public void approvingAnApplicationWaitingForMe() {
        BusinessActivity business = openTravelManagement();
        BusinessDetailActivity detail = openApplication(business, "待/已处理", "申请人：王五", "拜访客户");

        detail.findViewById(R.id.button_business_pass).performClick();
        answerHint("同意出差");

        TravelServiceStandIn.Call call = waitForCall(standIn, "api/ApprovalApi/ApprovalOperation");
        assertEquals("app-1", call.str("PK_Guid"));
        assertEquals(1, call.body.optInt("OperType"));
        assertEquals("同意出差", call.str("OperDesc"));
        waitFor(detail, detail::isFinishing, "detail closed");
        assertEquals(BusinessActivity.RESULT_REFRESH, shadowOf(detail).getResultCode());
    }

    @Test
    public void rejectingSendsTheReasonAndEndsTheApproverButtons() {
        BusinessActivity business = openTravelManagement();
        BusinessDetailActivity detail = openApplication(business, "待/已处理", "申请人：王五", "拜访客户");
        detail.findViewById(R.id.button_business_refuse).performClick();
        answerHint("行程可合并");
        TravelServiceStandIn.Call call = waitForCall(standIn, "api/ApprovalApi/ApprovalOperation");
        assertEquals(2, call.body.optInt("OperType"));
        waitFor(detail, detail::isFinishing, "detail closed");

        // Opened again, the rejected application offers no approve or reject.
        BusinessDetailActivity stale = Robolectric.buildActivity(BusinessDetailActivity.class, detail.getIntent()).setup().get();
        waitForText(stale, "拜访客户");
        assertFalse(visibleTexts(stale).contains("驳回"));
    }

    @Test
    public void forwardingHandsTheApplicationToThePickedApprover() {
        BusinessActivity business = openTravelManagement();
        BusinessDetailActivity detail = openApplication(business, "待/已处理", "申请人：王五", "拜访客户");
        detail.findViewById(R.id.button_business_pass_to_next).performClick();
        BusinessTurnNextActivity next = Robolectric.buildActivity(BusinessTurnNextActivity.class, nextStarted(detail)).setup().get();

        next.findViewById(R.id.btn_hotelSearch).performClick();
        assertEquals("请选择审批人", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        next.findViewById(R.id.rela_business_apply).performClick();
        Intent pick = nextStarted(next);
        BusinessChoosePeopleActivity people = Robolectric.buildActivity(BusinessChoosePeopleActivity.class, pick).setup().get();
        waitForText(people, "孙七");
        ApprovalScreens.clickListRow(people.getWindow().getDecorView(), "孙七");
        shadowOf(next).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        waitForText(next, "孙七");

        next.findViewById(R.id.btn_hotelSearch).performClick();
        TravelServiceStandIn.Call call = waitForCall(standIn, "api/ApprovalApi/ApprovalOperation");
        assertEquals(4, call.body.optInt("OperType"));
        assertEquals("u-sunqi", call.str("NextApprover"));
        waitFor(next, next::isFinishing, "turn-next closed");
        shadowOf(detail).receiveResult(nextStartedIntent(next), android.app.Activity.RESULT_OK, null);
        waitFor(detail, () -> !visibleTexts(detail).contains("同意"), "buttons gone");
    }

    private static Intent nextStartedIntent(BusinessTurnNextActivity next) {
        return next.getIntent();
    }

    @Test
    public void remindingTheApproverOfMyPendingApplication() {
        BusinessActivity business = openTravelManagement();
        waitForText(business, "成都");
        clickText(business, "提醒审批");
        BusinessCallActivity call = Robolectric.buildActivity(BusinessCallActivity.class, nextStarted(business)).setup().get();
        assertTrue(visibleTexts(call).contains("李四"));

        // A timed reminder needs its time first.
        ((android.widget.CompoundButton) call.findViewById(R.id.tx_call_on_time)).setChecked(true);
        call.findViewById(R.id.tx_sure).performClick();
        assertEquals("请选择发送时间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, standIn.lastCall("api/ApprovalApi/TelRemind"));

        ((android.widget.CompoundButton) call.findViewById(R.id.tx_call_on_time)).setChecked(false);
        call.findViewById(R.id.tx_sure).performClick();
        TravelServiceStandIn.Call remind = waitForCall(standIn, "api/ApprovalApi/TelRemind");
        assertEquals("app-5", remind.str("ApprovalId"));
        assertEquals(0, remind.body.optInt("TimerSwitch"));
        waitFor(call, call::isFinishing, "reminder sent");
    }

    @Test
    public void finishingAStartedTrip() {
        BusinessActivity business = openTravelManagement();
        BusinessDetailActivity detail = openApplication(business, "我的申请", "杭州", "季度巡店");
        clickText(detail, "结束出行");
        answerHint("按期返回");

        TravelServiceStandIn.Call call = waitForCall(standIn, "api/ApprovalApi/CompleteApproval");
        assertEquals("app-4", call.str("ApprovalId"));
        assertEquals("按期返回", call.str("OperateDesc"));
        waitFor(detail, detail::isFinishing, "detail closed");
    }

    @Test
    public void copiedApplicationsAreMarkedRead() {
        BusinessActivity business = openTravelManagement();
        clickText(business, "抄送于我");
        waitForText(business, "申请人：赵六");
        clickText(business, "全部已读");
        assertEquals(1, waitForCall(standIn, "api/Workflow/ClearCc").body.optInt("AType"));
        waitFor(business, () -> !visibleTexts(business).contains("全部已读"), "mark-all gone");
    }

    @Test
    public void thisAccountTypeMayNotApplyForTravel() {
        // The stand-in's users have account type 4, which the new-application form refuses.
        BusinessActivity business = openTravelManagement();
        clickText(business, "出行申请");
        BusinessInputActivity input = Robolectric.buildActivity(BusinessInputActivity.class, nextStarted(business)).setup().get();
        waitForText(input, "不可使用");
        waitFor(input, () -> standIn.lastCall("api/ApprovalApi/ApprovalConfig") != null, "form config");

        clickText(input, "不可使用");
        assertEquals(null, standIn.lastCall("api/ApprovalApi/ApprovalOrderSave"));
        assertFalse(input.isFinishing());
    }

    @Test
    public void bookingAFlightAgainstAnApprovedApplication() {
        BusinessActivity business = openTravelManagement();
        BusinessDetailActivity detail = openApplication(business, "我的申请", "广州", "项目交付");
        clickText(detail, "预订");
        ShadowDialog.getLatestDialog().findViewById(R.id.business_trip_flight).performClick();

        Intent booking = nextStarted(detail);
        assertEquals(com.jaldavan.activities.fly.TicketQueryActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("app-2", booking.getStringExtra("businessId"));
        assertEquals(3, booking.getIntExtra("from", 0));
    }

    @Test
    public void anApplicationShowsTheOrdersBookedAgainstIt() {
        BusinessActivity business = openTravelManagement();
        BusinessDetailActivity detail = openApplication(business, "我的申请", "广州", "项目交付");
        clickText(detail.findViewById(R.id.recycler_money), "1580");

        OrderDetailActivity orders = Robolectric.buildActivity(OrderDetailActivity.class, nextStarted(detail)).setup().get();
        waitForText(orders, "北京-广州");
        assertTrue(visibleTexts(orders).contains("已出票"));
        assertTrue(visibleTexts(orders).contains("南方航空  CZ3102"));
    }
}
