/*
 * Checks the refusals that guard the train jobs: a missing or repeated city, a payment answered as
 * cancelled by the user, payment of an order or change cancelled meanwhile, a refused change
 * detail, a refused or unverified 12306 login, a refund after logout or during a pending change, a
 * company balance too low to cover a change, and the high-speed filter. Each test builds its state
 * with TrainSteps, often changing an answer with route. It then checks the message shown and that
 * the request the refusal should stop was never recorded, either through assertNull on lastCall or
 * by counting calls.
 */
package com.jaldavan.train;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.order.trainorder.TrainOrderExitActivity;
import com.jaldavan.activities.order.trainorder.TrainOrderListActivity;
import com.jaldavan.standin.TravelServiceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks and refusals the train jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class TrainRulesTest {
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
    public void searchNeedsTwoDifferentCities() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainSteps.tap(query, R.id.ticket_query_button);
        // With nothing chosen, the departure city is checked first.
        assertEquals("请选择出发城市", ShadowToast.getTextOfLatestToast());

        TrainSteps.pickCity(query, R.id.ticket_query_depart_city, "上海");
        TrainSteps.tap(query, R.id.ticket_query_button);
        assertEquals("请选择到达城市", ShadowToast.getTextOfLatestToast());

        // Picking 上海 for both ends triggers the same-city check.
        TrainSteps.pickCity(query, R.id.ticket_query_arrive_city, "上海");
        TrainSteps.tap(query, R.id.ticket_query_button);
        assertEquals("出发城市和抵达城市不能为同一城市", ShadowToast.getTextOfLatestToast());
        // After the refusals no list screen is queued and no search request was recorded.
        assertNull(shadowOf(query).getNextStartedActivity());
        assertNull(standIn.lastCall("api/TrainApi/TravelcoTrainSearch"));
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainPayActivityNew pay = TrainSteps.placeOrder(query);
        // The other payment choice is selected by its text, and its answer is read as the user
        // cancelling.
        clickText(pay, "支付宝");
        TrainSteps.tap(pay, R.id.tv_confirm_pay);

        waitUntil(() -> "用户取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        TrainOrderListActivity list = TrainSteps.openOrders(query, "张三");
        // The order is untouched and still waits for payment.
        assertTrue(TrainSteps.screen(list).contains("待支付"));
    }

    @Test
    public void paymentOfAnOrderCancelledMeanwhileShowsTheRefusal() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainPayActivityNew pay = TrainSteps.placeOrder(query);
        // The pay screen stays open behind the list while the order is cancelled from the list.
        TrainOrderListActivity list = TrainSteps.openOrders(query, "张三");
        clickText(list, "取消订单");
        TrainSteps.clickInDialog("取消订单");
        waitUntil(() -> TrainSteps.screen(list).contains("交易取消"));

        TrainSteps.tap(pay, R.id.tv_confirm_pay);
        TrainSteps.clickInDialog("支付");
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog()).contains("订单状态已变更，无法支付"));
        // The refusal comes before any pay request goes out.
        assertNull(standIn.lastCall("api/BaseApi/GetModelPay"));
    }

    @Test
    public void paymentOfAChangeCancelledMeanwhileShowsTheRefusal() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainSteps.payByCompany(TrainSteps.placeOrder(query));
        TrainChangeDetailActivity change = TrainSteps.changeTo(query, 0, 1);
        TrainSteps.tap(change, R.id.btn_confirm_change);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pay) != null);
        // The pay button is kept from the popup before the change is cancelled on the screen
        // behind it.
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pay);

        // The change is cancelled from the screen behind the popup before the popup pays.
        TrainSteps.tap(change, R.id.tv_cancel_change);
        TrainSteps.clickInDialog("取消改签");
        waitUntil(() -> visibleTexts(ShadowDialog.getLatestDialog()).contains("取消成功"));
        pay.performClick();

        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog()).contains("订单状态已变更，无法支付"));
        // Counting every call, not only the latest, shows that the refused tap added no pay
        // request to the one already recorded.
        assertEquals(1, standIn.calls().stream().filter(call -> call.path.equals("api/BaseApi/GetModelPay")).count());
    }

    @Test
    public void aRefusedChangeDetailShowsTheMessageAndAWayBack() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainSteps.payByCompany(TrainSteps.placeOrder(query));
        // Only RescheduleDetail is refused, and only after the order has been paid.
        standIn.route("api/TrainApi/RescheduleDetail", call -> {
            throw new TravelServiceStandIn.Refusal("改签详情暂不可查");
        });
        TrainChangeDetailActivity change = TrainSteps.openChange(query, 0, 1);

        waitUntil(() -> "改签详情暂不可查".equals(ShadowToast.getTextOfLatestToast()));
        // In place of the detail, the screen offers 重新加载 and a 返回 button that finishes it.
        assertTrue(TrainSteps.screen(change).contains("重新加载"));
        clickText(change, "返回");
        assertTrue(change.isFinishing());
    }

    @Test
    public void refused12306LoginShowsTheServiceMessageAndKeepsTheScreen() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainOrderActivityNew order = TrainSteps.bookSeat(TrainSteps.openTrain(TrainSteps.search(query, "北京", "上海"), 0), 0);
        Train12306LoginActivity login = TrainSteps.open12306Login(order);
        ((EditText) login.findViewById(R.id.et_user_name)).setText("12306wangwu");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret88");
        login.findViewById(R.id.fl_login_12306).performClick();

        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog()).contains("12306用户名或密码错误"));
        assertTrue(!login.isFinishing());
        // After the refusal the password field is emptied while the screen stays open.
        assertEquals("", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void orderOfAnUnverifiedAccountAsksForItsVerification() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainOrderActivityNew order = TrainSteps.bookSeat(TrainSteps.openTrain(TrainSteps.search(query, "北京", "上海"), 0), 0);
        Train12306LoginActivity login = TrainSteps.open12306Login(order);
        ((EditText) login.findViewById(R.id.et_user_name)).setText("wangwu12306");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret88");
        login.findViewById(R.id.fl_login_12306).performClick();
        TrainSteps.ensureInDialog();
        waitUntil(() -> TrainSteps.screen(order).contains("wangwu12306"));

        // The verification page was left: the order is refused until the account is verified.
        TrainSteps.submit(order);
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog()).contains("根据铁路局规定，您的12306账号须完成身份核验后才能购票"));
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog()).contains("立即核验"));
        // The pay screen loads OrderDetailV2, so no such call means the flow stopped before
        // payment.
        assertNull(standIn.lastCall("api/TrainApi/OrderDetailV2"));
    }

    @Test
    public void refundAfterTheAccountLoggedOutAsksToLogInAgain() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainSteps.payByCompany(TrainSteps.placeOrder(query));
        // The account is logged out from the next order's 12306 row.
        TrainOrderActivityNew order = TrainSteps.bookSeat(TrainSteps.openTrain(TrainSteps.search(query, "北京", "上海"), 0), 0);
        Train12306LoginActivity login = TrainSteps.open12306Login(order);
        RecyclerView history = login.findViewById(R.id.recycler_history);
        // Only the user's own account is listed here, so row 0 is the one logged out.
        waitUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        TrainSteps.layOut(history);
        history.getChildAt(0).findViewById(R.id.tv_12306_login).performClick();
        TrainSteps.ensureInDialog();
        waitUntil(login::isFinishing);

        TrainOrderDetailActivityNew detail = TrainSteps.openFirstOrder(TrainSteps.openOrders(query, "出票完成"), "出票成功");
        TrainSteps.choosePassenger(detail, 0);
        clickText(detail, "退票");
        TrainOrderExitActivity refund = TrainSteps.next(detail, TrainOrderExitActivity.class);
        waitUntil(() -> TrainSteps.screen(refund).contains("¥27.65"));
        TrainSteps.tap(refund, R.id.tx_sureExit);
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog()).contains("您的12306账号已退出登录，请重新登录后再操作"));
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog()).contains("前往登录"));
        // The refund screen stays open so the user can log in again.
        assertTrue(!refund.isFinishing());
    }

    @Test
    public void ticketOfATripWithAChangePendingCannotBeRefunded() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainSteps.payByCompany(TrainSteps.placeOrder(query, "李四"));
        // 张三's change to a dearer seat waits for its payment.
        TrainSteps.changeTo(query, 0, 1);
        TrainOrderDetailActivityNew detail = TrainSteps.openFirstOrder(TrainSteps.openOrders(query, "出票完成"), "改签中");

        // Passenger 1 is chosen, yet the refund is refused because the trip has a change pending.
        TrainSteps.choosePassenger(detail, 1);
        clickText(detail, "退票");
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog()).contains("该行程有车票正在改签，请改签完成或取消改签后再退票"));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void changeBeyondTheCompanysSpentBalanceCannotBePaid() {
        // A booker (Role 4) is shown the company's balance.
        TrainQueryActivityNew query = TrainSteps.openQuery("zhengshiyi", "666666");
        // The booker's own 12306 account is used for this order.
        TrainOrderActivityNew order = TrainSteps.bookSeat(TrainSteps.openTrain(TrainSteps.search(query, "北京", "上海"), 0), 0, "zhengshiyi12306");
        TrainSteps.addPassenger(order, "王五", "110101199001011234");
        TrainSteps.submit(order);
        TrainPayActivityNew pay = TrainSteps.next(order, TrainPayActivityNew.class);
        waitUntil(() -> visibleTexts(pay).contains("企业支付"));
        TrainSteps.payByCompany(pay);

        // Other bookings have spent the company's balance down to 100 meanwhile.
        standIn.route("api/BaseApi/GetRemainAmount", call -> new JSONObject().put("RemainAmount", "100.00"));
        TrainChangeDetailActivity change = TrainSteps.changeTo(query, 0, 1);
        TrainSteps.tap(change, R.id.btn_confirm_change);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("企业当前剩余额度为100.00元，无法抵扣订单金额380.0元，请及时充值！",
                ((TextView) popup.findViewById(R.id.tv_enterprise_policy)).getText().toString());
        // OrderPayCheck calls are counted before and after tapping pay; equal counts show the tap
        // sent no check.
        long checks = standIn.calls().stream().filter(call -> call.path.equals("api/TrainApi/OrderPayCheck")).count();
        popup.findViewById(R.id.tv_pay).performClick();
        assertEquals(checks, standIn.calls().stream().filter(call -> call.path.equals("api/TrainApi/OrderPayCheck")).count());
    }

    @Test
    public void highSpeedOptionListsOnlyHighSpeedTrains() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        // The high-speed checkbox narrows the search, so only two trains come back.
        TrainSteps.tap(query, R.id.select_item_checkbox);
        TrainListActivityNew list = TrainSteps.search(query, "北京", "上海");

        RecyclerView trains = list.findViewById(R.id.train_list);
        assertEquals(2, trains.getAdapter().getItemCount());
        assertTrue(TrainSteps.screen(list).contains("高铁动车(G/D/C)"));
        assertTrue(!TrainSteps.screen(list).contains("K511"));
    }
}
