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

import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.order.trainorder.TrainOrderListActivity;
import com.jaldavan.standin.TravelServiceStandIn;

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
        assertEquals("请选择出发城市", ShadowToast.getTextOfLatestToast());

        TrainSteps.pickCity(query, R.id.ticket_query_depart_city, "上海");
        TrainSteps.tap(query, R.id.ticket_query_button);
        assertEquals("请选择到达城市", ShadowToast.getTextOfLatestToast());

        TrainSteps.pickCity(query, R.id.ticket_query_arrive_city, "上海");
        TrainSteps.tap(query, R.id.ticket_query_button);
        assertEquals("出发城市和抵达城市不能为同一城市", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(query).getNextStartedActivity());
        assertNull(standIn.lastCall("api/TrainApi/TravelcoTrainSearch"));
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainPayActivityNew pay = TrainSteps.placeOrder(query);
        clickText(pay, "支付宝");
        TrainSteps.tap(pay, R.id.tv_confirm_pay);

        waitUntil(() -> "用户取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        TrainOrderListActivity list = TrainSteps.openOrders(query, "张三");
        assertTrue(TrainSteps.screen(list).contains("待支付"));
    }

    @Test
    public void paymentOfAnOrderCancelledMeanwhileShowsTheRefusal() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainPayActivityNew pay = TrainSteps.placeOrder(query);
        TrainOrderListActivity list = TrainSteps.openOrders(query, "张三");
        clickText(list, "取消订单");
        TrainSteps.clickInDialog("取消订单");
        waitUntil(() -> TrainSteps.screen(list).contains("交易取消"));

        TrainSteps.tap(pay, R.id.tv_confirm_pay);
        TrainSteps.clickInDialog("支付");
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog()).contains("订单状态已变更，无法支付"));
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
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pay);

        // The change is cancelled from the screen behind the popup before the popup pays.
        TrainSteps.tap(change, R.id.tv_cancel_change);
        TrainSteps.clickInDialog("取消改签");
        waitUntil(() -> visibleTexts(ShadowDialog.getLatestDialog()).contains("取消成功"));
        pay.performClick();

        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog()).contains("订单状态已变更，无法支付"));
        assertEquals(1, standIn.calls().stream().filter(call -> call.path.equals("api/BaseApi/GetModelPay")).count());
    }

    @Test
    public void refused12306LoginShowsTheServiceMessageAndKeepsTheScreen() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainOrderActivityNew order = TrainSteps.bookSeat(TrainSteps.openTrain(TrainSteps.search(query, "北京", "上海"), 0), 0);
        ((RecyclerView) order.findViewById(R.id.rc_train_order)).findViewById(R.id.tv_switch_account).performClick();
        Train12306LoginActivity login = TrainSteps.next(order, Train12306LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_name)).setText("12306wangwu");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret88");
        login.findViewById(R.id.fl_login_12306).performClick();

        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog()).contains("12306用户名或密码错误"));
        assertTrue(!login.isFinishing());
        assertEquals("", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void highSpeedOptionListsOnlyHighSpeedTrains() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainSteps.tap(query, R.id.select_item_checkbox);
        TrainListActivityNew list = TrainSteps.search(query, "北京", "上海");

        RecyclerView trains = list.findViewById(R.id.train_list);
        assertEquals(2, trains.getAdapter().getItemCount());
        assertTrue(TrainSteps.screen(list).contains("高铁动车(G/D/C)"));
        assertTrue(!TrainSteps.screen(list).contains("K511"));
    }
}
