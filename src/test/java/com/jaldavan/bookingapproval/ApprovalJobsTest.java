/*
 * Tests the approval inbox (我的审批) and the approval detail screens for hotel, flight, train and
 * car, against a TravelServiceStandIn started for each test. Most tests log in with the default
 * account, open the inbox and build each next screen from the Intent the previous one started.
 * Each action is checked twice: by the call the service recorded (OperationMyApproval, ClearCc,
 * DeletedTimeoutApproval) and by the screens reloading. The longer tests first book a flight or
 * train order beyond the travel policy, then log in as the approver using the SMS code the service
 * recorded, act on the order and check the booker's order list.
 */
package com.jaldavan.bookingapproval;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static com.jaldavan.bookingapproval.ApprovalScreens.answerOpinion;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitFor;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitForCall;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessChoosePeopleActivity;
import com.jaldavan.activities.fly.FlightListActivity;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.activities.fly.TicketQueryActivity;
import com.jaldavan.activities.order.flyorder.FlightOrderDetailActivity;
import com.jaldavan.activities.other.OutLineActivity;
import com.jaldavan.bookingapproval.activity.ApprovalActivityNew;
import com.jaldavan.bookingapproval.activity.ApprovalTimeOutActivity;
import com.jaldavan.bookingapproval.activity.CarApprovalDetailActivity;
import com.jaldavan.bookingapproval.activity.FlightBookingApprovalDetailActivity;
import com.jaldavan.bookingapproval.activity.HotelBookingApprovalDetailActivity;
import com.jaldavan.bookingapproval.activity.TrainBookingApprovalDetailActivity;
import com.jaldavan.flight.FlightSteps;
import com.jaldavan.flight.activity.FlightCabinActivityNew;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;
import com.jaldavan.train.TrainOrderActivityNew;
import com.jaldavan.train.TrainOrderDetailActivityNew;
import com.jaldavan.train.TrainSteps;
import com.jaldavan.train.TrainViolationApprovalActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My approvals (home tile 我的审批) and the booking-approval details, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalJobsTest {
    /**
     * Replaced in setUp for each test, so the calls one test records are not seen by the next.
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

    /**
     * Default path: logs in with the default account and waits until the pending tab lists the
     * hotel request that most tests start from.
     */
    private ApprovalActivityNew openMyApprovals() {
        return openMyApprovals(StartSupport.logInToHome("zhangsan", "123456"), "上海外滩大酒店");
    }

    /**
     * Static so it serves both logins; waiting for the given text means the tab's data has arrived
     * before any row is tapped.
     */
    private static ApprovalActivityNew openMyApprovals(MainTabFrame home, String shown) {
        clickText(home, "我的审批");
        ApprovalScreens.tallScreens();
        ApprovalActivityNew approvals = Robolectric.buildActivity(ApprovalActivityNew.class, nextStarted(home)).setup().get();
        waitForText(approvals, shown);
        return approvals;
    }

    /** 李四 logs in (the service asks for the code it sends to his phone) and opens 我的审批, once it shows this text. */
    private ApprovalActivityNew openMyApprovalsAsLisi(String shown) {
        // This account gets a verification dialog after the password step.
        LoginActivity login = StartSupport.openLogin();
        StartSupport.logIn(login, "lisi", "654321");
        // Waits until the service has recorded a code for that phone, then types that same code,
        // so it matches whatever the service generated.
        waitUntil(() -> standIn.smsCode("13900002222") != null);
        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.et_verification_code_value)).setText(standIn.smsCode("13900002222"));
        check.findViewById(R.id.tv_confirm).performClick();
        // The main screen is built from the Intent the login started, and its home tiles are
        // waited on before the inbox tile is tapped.
        MainTabFrame home = Robolectric.buildActivity(MainTabFrame.class, nextStarted(login)).setup().get();
        waitUntil(() -> visibleTexts(home).contains("出行管理"));
        return openMyApprovals(home, shown);
    }

    /**
     * Builds and sets up the activity that the given screen started last.
     */
    private static <T extends Activity> T open(Class<T> type, Activity from) {
        return Robolectric.buildActivity(type, nextStarted(from)).setup().get();
    }

    @Test
    public void approvingAPendingHotelMovesItToTheDoneTab() {
        ApprovalActivityNew approvals = openMyApprovals();
        clickText(approvals, "上海外滩大酒店");
        HotelBookingApprovalDetailActivity hotel = open(HotelBookingApprovalDetailActivity.class, approvals);
        waitForText(hotel, "标准间 | 含早");

        clickText(hotel, "同意");
        answerOpinion("同意入住");

        // Approval sends ApprovalStatus 2 and rejection sends 3, as the next test checks; the
        // opinion typed travels as ApprovalReason.
        TravelServiceStandIn.Call call = waitForCall(standIn, "api/Workflow/OperationMyApproval");
        assertEquals("flow-hotel-1", call.str("FlowId"));
        assertEquals(2, call.body.optInt("ApprovalStatus"));
        assertEquals("同意入住", call.str("ApprovalReason"));
        // The detail reloads without the buttons, the order going on to payment, and the pending list drops the hotel.
        assertFalse(visibleTexts(hotel).contains("待支付"));
        waitFor(hotel, () -> !visibleTexts(hotel).contains("同意"), "buttons hidden");
        waitFor(hotel, () -> visibleTexts(hotel).contains("待支付"), "order state");
        waitFor(approvals, () -> !visibleTexts(approvals).contains("上海外滩大酒店"), "hotel left the pending tab");
        // The hotel must now be listed under the done tab, having left the pending one.
        clickText(approvals, "我已审批");
        waitForText(approvals, "上海外滩大酒店");
    }

    @Test
    public void rejectingAsksForAReasonFirst() {
        ApprovalActivityNew approvals = openMyApprovals();
        clickText(approvals, "上海外滩大酒店");
        HotelBookingApprovalDetailActivity hotel = open(HotelBookingApprovalDetailActivity.class, approvals);
        waitForText(hotel, "标准间 | 含早");

        clickText(hotel, "驳回");
        // An opinion made only of spaces is refused on the device with a toast, and lastCall
        // returns null because the endpoint was never called.
        answerOpinion("  ");
        assertEquals("请填写驳回原因", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.lastCall("api/Workflow/OperationMyApproval"));

        answerOpinion("超出住宿标准");
        assertEquals(3, waitForCall(standIn, "api/Workflow/OperationMyApproval").body.optInt("ApprovalStatus"));
    }

    @Test
    public void anApprovalHandledElsewhereShowsTheServiceRefusal() {
        ApprovalActivityNew approvals = openMyApprovals();
        clickText(approvals, "上海外滩大酒店");
        // Two detail screens built from one Intent act like two devices holding the same approval:
        // the first approves it, and the second's later approval is refused by the service.
        Intent detail = nextStarted(approvals);
        HotelBookingApprovalDetailActivity first = Robolectric.buildActivity(HotelBookingApprovalDetailActivity.class, detail).setup().get();
        HotelBookingApprovalDetailActivity second = Robolectric.buildActivity(HotelBookingApprovalDetailActivity.class, detail).setup().get();
        waitForText(second, "标准间 | 含早");
        waitForText(first, "标准间 | 含早");

        clickText(first, "同意");
        // An empty opinion is accepted when approving.
        answerOpinion("");
        waitForText(first, "已通过");
        clickText(second, "同意");
        answerOpinion("");

        // The refusal text and the 提交失败 title appear together in the latest dialog.
        waitFor(second, () -> visibleTexts(ShadowDialog.getLatestDialog()).contains("该审批单已处理，无需重复操作"), "refusal");
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog()).contains("提交失败"));
    }

    @Test
    public void timedOutApprovalsAreListedAndDeleted() {
        ApprovalActivityNew approvals = openMyApprovals();
        // The timeout header row in the inbox opens the list of approvals that timed out.
        clickText(approvals, "有1条申请单超过审批时间，已自动关闭");
        ApprovalTimeOutActivity timeouts = open(ApprovalTimeOutActivity.class, approvals);
        waitForText(timeouts, "广州花园酒店");

        clickText(timeouts, "删除全部记录");
        // The confirm button belongs to the dialog, so it is searched under the dialog window's
        // decor view, not the activity's.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认删除");

        waitForText(timeouts, "还没有超时审批单哦");
        assertTrue(standIn.lastCall("api/Workflow/DeletedTimeoutApproval") != null);
        // Both wordings of the timeout header must disappear from the inbox after the deletion.
        waitFor(approvals, () -> !visibleTexts(approvals).contains("有1条申请单超过审批时间，已自动关闭")
                && !visibleTexts(approvals).contains("共有1条审批单超过审批时间"), "header gone");
    }

    @Test
    public void copiedApprovalsAreMarkedRead() {
        ApprovalActivityNew approvals = openMyApprovals();
        clickText(approvals, "抄送于我");
        waitForText(approvals, "广州-北京");

        clickText(approvals, "全部设为已读");

        // Marking the copied tab as read sends AType 2.
        assertEquals(2, waitForCall(standIn, "api/Workflow/ClearCc").body.optInt("AType"));
        waitFor(approvals, () -> !visibleTexts(approvals).contains("全部设为已读"), "mark-all button gone");
        // No view may show the text 1 any more, the unread count included.
        assertFalse(visibleTexts(approvals).contains("1"));
    }

    @Test
    public void eachProductOpensItsOwnDetail() {
        ApprovalActivityNew approvals = openMyApprovals();
        // The inbox stays built while the three detail screens open from it, each by the text of
        // its own row.
        clickText(approvals, "CA1501 经济舱 7.5折");
        FlightBookingApprovalDetailActivity flight = open(FlightBookingApprovalDetailActivity.class, approvals);
        waitForText(flight, "首都国际机场T3");
        clickText(approvals, "G1 二等座");
        TrainBookingApprovalDetailActivity train = open(TrainBookingApprovalDetailActivity.class, approvals);
        waitForText(train, "G1");
        clickText(approvals, "用车事由：送客户");
        CarApprovalDetailActivity car = open(CarApprovalDetailActivity.class, approvals);
        waitForText(car, "机场");

        // The flight screen's approve button is the one that asks "确认同意?".
        clickText(flight, "同意");
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog()).contains("确认同意?"));
        answerOpinion("");
        TravelServiceStandIn.Call call = waitForCall(standIn, "api/Workflow/OperationMyApproval");
        assertEquals("flow-flight-1", call.str("FlowId"));
        assertEquals(2, call.body.optInt("ApprovalStatus"));
        // Each screen shows its answer (a success dialog, then a reload without the buttons) before the next
        // is tapped: an answer still on its way would open its dialog over the next screen's.
        waitFor(flight, () -> !visibleTexts(flight).contains("同意"), "flight buttons gone");

        // The car screen's reject control is tapped by id rather than by its text.
        car.findViewById(R.id.ll_reject).performClick();
        answerOpinion("非工作时间用车");
        // Waits for the last call to carry flow-car-1, since the flight's earlier call to the same
        // endpoint would satisfy a plain wait for it.
        waitFor(car, () -> "flow-car-1".equals(standIn.lastCall("api/Workflow/OperationMyApproval").str("FlowId")), "car rejected");
        assertEquals(3, standIn.lastCall("api/Workflow/OperationMyApproval").body.optInt("ApprovalStatus"));
        waitFor(car, () -> !visibleTexts(car).contains("同意"), "car buttons gone");

        // The train's buttons are bound by ButterKnife, whose debounce takes a tap once the main looper has
        // run the re-enable the last tap posted; clickText runs the looper after each tap.
        clickText(train, "同意");
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog()).contains("确认同意?"));
        answerOpinion("");
        // Same check as the car: the last call must now be the train's flow, with status 2 for
        // approval.
        waitFor(train, () -> "flow-train-1".equals(standIn.lastCall("api/Workflow/OperationMyApproval").str("FlowId")), "train approved");
        assertEquals(2, standIn.lastCall("api/Workflow/OperationMyApproval").body.optInt("ApprovalStatus"));
        waitFor(train, () -> !visibleTexts(train).contains("同意"), "train buttons gone");
    }

    @Test
    public void theFeeDetailOfADetailThatDidNotLoadOpensNothing() {
        ApprovalActivityNew approvals = openMyApprovals();
        // Routed after the inbox has loaded, so only the detail requests that follow are refused.
        standIn.route("api/Workflow/GetApprovalInformations", call -> {
            throw new TravelServiceStandIn.Refusal("审批单不存在");
        });
        clickText(approvals, "上海外滩大酒店");
        HotelBookingApprovalDetailActivity hotel = open(HotelBookingApprovalDetailActivity.class, approvals);
        waitFor(hotel, () -> "审批单不存在".equals(ShadowToast.getTextOfLatestToast()), "hotel refusal");
        hotel.findViewById(R.id.tx_fee_detail).performClick();
        // With no detail loaded, tapping the fee detail must open nothing; the window's alpha
        // staying at exactly 1 is the check for that.
        assertEquals(1f, hotel.getWindow().getAttributes().alpha, 0f);

        // Clears the hotel's toast, so the train's wait cannot pass on the earlier refusal.
        ShadowToast.reset();
        clickText(approvals, "G1 二等座");
        TrainBookingApprovalDetailActivity train = open(TrainBookingApprovalDetailActivity.class, approvals);
        waitFor(train, () -> "审批单不存在".equals(ShadowToast.getTextOfLatestToast()), "train refusal");
        train.findViewById(R.id.tx_fee_detail).performClick();
        assertEquals(1f, train.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void aFlightOrderBeyondThePolicyReachesItsApproverWhoseApprovalLeavesItToBePaid() {
        // 张三 books first class 上海→成都, beyond the travel standard, gives a reason and names 李四.
        TicketQueryActivity query = FlightSteps.openSearchHome();
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_depart_city, "上海", "SHA");
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_arrive_city, "成都", "CTU");
        FlightListActivity list = FlightSteps.search(query, "CA1501");
        FlightSteps.tapRow(list, R.id.lst_flight, 0);
        FlightCabinActivityNew cabin = open(FlightCabinActivityNew.class, list);
        // The first-class fare is beyond the policy, so the submit leads to the violation screen
        // instead of straight to payment.
        FlightSteps.bookFare(cabin, standIn, "头等舱");
        FlightOrderActivity order = open(FlightOrderActivity.class, cabin);
        FlightSteps.addPassenger(order, "张三", "110101199001011234");
        order.findViewById(R.id.tv_submit_order).performClick();
        // The violation screen lists the reasons and the approver; row 0 is the reason picked
        // before committing.
        OutLineActivity outLine = FlightSteps.next(order, OutLineActivity.class);
        waitUntil(() -> FlightSteps.shows(outLine, "会议时间临近") && FlightSteps.shows(outLine, "李四"));
        FlightSteps.tapRow(outLine, R.id.lst_outLine, 0);
        outLine.findViewById(R.id.button_commit).performClick();
        waitUntil(() -> "订单已提交审核".equals(ShadowToast.getTextOfLatestToast()));
        // After the order goes to review the app returns to the main screen, whose class the next
        // started Intent must name.
        assertEquals(MainTabFrame.class.getName(), nextStarted(outLine).getComponent().getClassName());

        // 李四 finds it waiting for him and approves it: it moves to 我已审批, going on to payment.
        ApprovalActivityNew approvals = openMyApprovalsAsLisi("CA1501 头等舱");
        clickText(approvals, "CA1501 头等舱");
        FlightBookingApprovalDetailActivity flight = open(FlightBookingApprovalDetailActivity.class, approvals);
        waitForText(flight, "上海机场T3");
        // It shows the violation and the reason 张三 chose, and no project, as he chose none.
        waitForText(flight, "会议时间临近");
        assertTrue(visibleTexts(flight).contains("舱位"));
        // The project shown for other orders must not appear, since the booker chose none.
        assertFalse(visibleTexts(flight).contains("华东市场拓展"));
        clickText(flight, "同意");
        answerOpinion("");
        waitFor(flight, () -> visibleTexts(flight).contains("待支付"), "order state");
        waitFor(approvals, () -> !visibleTexts(approvals).contains("CA1501 头等舱"), "order left the pending tab");
        clickText(approvals, "我已审批");
        waitForText(approvals, "CA1501 头等舱");

        // 张三's order waits for payment.
        FlightSteps.openSearchHome();
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders = FlightSteps.openOrderList();
        waitUntil(() -> FlightSteps.shows(orders, "CA1501"));
        FlightSteps.tapRow(orders, R.id.lst_order, 0);
        FlightOrderDetailActivity detail = FlightSteps.next(orders, FlightOrderDetailActivity.class);
        // Back on the booker's order list, the order's detail must show the flight and the
        // awaiting-payment state.
        waitUntil(() -> FlightSteps.shows(detail, "CA1501") && FlightSteps.shows(detail, "待支付"));
    }

    @Test
    public void aTrainOrderItsApproverRejectsIsClosedWithTheReason() {
        // 张三 books a first-class seat, dearer than the standard: it goes to 李四.
        TrainOrderActivityNew order = TrainSteps.bookSeat(TrainSteps.openTrain(
                TrainSteps.search(TrainSteps.openQuery(), "北京", "上海"), 0), 1);
        // The dearer seat makes the submit go to review; the Intent it starts is read off and not
        // used.
        TrainSteps.submit(order);
        nextStarted(order);

        // The approver waits until the train order is listed before opening it.
        ApprovalActivityNew approvals = openMyApprovalsAsLisi("G101 一等座");
        clickText(approvals, "G101 一等座");
        TrainBookingApprovalDetailActivity train = open(TrainBookingApprovalDetailActivity.class, approvals);
        waitForText(train, "G101");
        clickText(train, "驳回");
        answerOpinion("请改乘二等座");
        // Buttons vanish once the rejection is saved; the booker's cancelled order must then carry
        // the reason typed.
        waitFor(train, () -> !visibleTexts(train).contains("同意"), "train buttons gone");

        // 张三's order is closed, with 李四's reason.
        TrainOrderDetailActivityNew detail = TrainSteps.openFirstOrder(
                TrainSteps.openOrders(TrainSteps.openQuery(), "交易取消"), "请改乘二等座");
        assertTrue(TrainSteps.screen(detail).contains("交易取消"));
    }

    @Test
    public void aTrainBerthBeyondTheStandardGoesToTheApproversChosenOnItsViolationScreen() {
        // 张三 books a D311 berth, beyond the standard: the violation screen asks for a reason and approvers, 李四 first.
        TrainOrderActivityNew order = TrainSteps.bookSeat(TrainSteps.openTrain(
                TrainSteps.search(TrainSteps.openQuery(), "北京", "上海"), 1), 0);
        // This berth breaks the standard, so the submit starts the violation screen, built here
        // from that Intent.
        TrainSteps.tap(order, R.id.tv_submit_order);
        Intent checked = nextStarted(order);
        TrainViolationApprovalActivity violation = Robolectric.buildActivity(TrainViolationApprovalActivity.class, checked).setup().get();
        assertTrue(TrainSteps.screen(violation).contains("卧铺超出差旅标准"));
        violation.findViewById(R.id.tv_confirm).performClick();
        // Confirming with no reason is refused with a toast whose text begins with a space.
        assertEquals(" 请最少选择或者填写一个违规原因", ShadowToast.getTextOfLatestToast());
        clickText(violation, "其他席别已售完");

        // 李四 added again is refused; the row tapped then takes 王五.
        pickApprover(violation, "添加", "李四");
        // Adding the approver already at level one puts him at level two, and confirm then refuses
        // the repeat.
        assertTrue(TrainSteps.screen(violation).contains("二级审批人：李四"));
        violation.findViewById(R.id.tv_confirm).performClick();
        assertEquals("不能选择重复审批人", ShadowToast.getTextOfLatestToast());
        // Tapping the level-two row replaces its approver rather than adding a third level.
        pickApprover(violation, "二级审批人：李四", "王五");
        violation.findViewById(R.id.tv_confirm).performClick();
        // The violation screen's result goes back to the order form, which then confirms and
        // submits.
        shadowOf(order).receiveResult(checked, shadowOf(violation).getResultCode(), shadowOf(violation).getResultIntent());

        TrainSteps.confirm(order);
        waitUntil(() -> "订单已提交审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TrainSteps.screen(order).toString(), TrainSteps.screen(order).toString().contains("王五"));
        // Approvals has one entry per level, in order: level 1 keeps the first approver along with
        // the chosen reason as ViolationNote, and level 2 has the replacement.
        JSONArray approvals = standIn.lastCall("api/TrainApi/TravelcoTrainOrderSubmit").body.optJSONArray("Approvals");
        assertEquals("u-lisi 1 其他席别已售完", approvals.optJSONObject(0).optString("Approvers") + " "
                + approvals.optJSONObject(0).optInt("Levels") + " " + approvals.optJSONObject(0).optString("ViolationNote"));
        assertEquals("u-wangwu 2", approvals.optJSONObject(1).optString("Approvers") + " " + approvals.optJSONObject(1).optInt("Levels"));
        nextStarted(order);

        // 李四, its first level, finds it without a project and approves it: 张三's order awaits payment.
        ApprovalActivityNew pending = openMyApprovalsAsLisi("D311 二等卧");
        clickText(pending, "D311 二等卧");
        TrainBookingApprovalDetailActivity train = open(TrainBookingApprovalDetailActivity.class, pending);
        waitForText(train, "D311");
        // No project line may show, since none was chosen.
        assertFalse(visibleTexts(train).contains("项目"));
        clickText(train, "同意");
        answerOpinion("");
        waitFor(train, () -> !visibleTexts(train).contains("同意"), "train buttons gone");
        // The booker's orders, filtered by the train title, must open on a detail that shows 待支付.
        TrainSteps.openFirstOrder(TrainSteps.openOrders(TrainSteps.openQuery(), "D311 二等卧"), "待支付");
    }

    /** Taps the text on the violation screen that opens the people picker, and picks one. */
    private static void pickApprover(Activity screen, String tapped, String name) {
        // The text tapped decides the effect: 添加 adds a level, an existing row's text replaces
        // that level's approver.
        clickText(screen, tapped);
        Intent pick = nextStarted(screen);
        ApprovalScreens.tallScreens();
        BusinessChoosePeopleActivity people = Robolectric.buildActivity(BusinessChoosePeopleActivity.class, pick).setup().get();
        waitForText(people, name);
        ApprovalScreens.clickListRow(people.getWindow().getDecorView(), name);
        // The picker's result is handed back to the violation screen, which does not receive it on
        // its own.
        shadowOf(screen).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
    }
}
