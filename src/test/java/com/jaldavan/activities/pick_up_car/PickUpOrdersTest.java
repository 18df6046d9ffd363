/*
 * Tests the customer's own pick-up orders under Robolectric, with a service started before and
 * stopped after each test. openList logs in, books one order and keeps its guid. It then opens the
 * Mine tab fragment by its tag, taps all orders, scrolls to the pick-up entry and opens the
 * pick-up list. openOrderFrom taps the list's first row, and openOrder also waits for the 派单中
 * status. The tests cover a cancel that succeeds and one the service refuses. They also cover
 * backing out of a detail that failed to load, and a cancel refused because a driver accepted
 * meanwhile, which leads to calling the driver.
 */
package com.jaldavan.activities.pick_up_car;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.order.AllOrderActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The user's pick-up orders, reached from 全部订单 on the Mine tab: list, detail and cancel. */
@RunWith(RobolectricTestRunner.class)
public class PickUpOrdersTest {
    /**
     * Started in setUp and stopped in tearDown; route and lastCall act on it.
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
     * Set by openList from the booking; the driver test uses it to change that exact order through
     * the service.
     */
    private String orderGuid;

    /** Logs in, books one order, and opens the pick-up orders from all orders; returns its detail. */
    private PickUpOrderDetailActivity openOrder() {
        PickUpOrderDetailActivity detail = openOrderFrom(openList());
        waitUntil(() -> visibleTexts(detail).contains("派单中"));
        return detail;
    }

    /** Logs in, books one order, and opens the pick-up orders from all orders. */
    private PickUpOrderActivity openList() {
        MainTabFrame frame = StartSupport.logInToHome("zhangsan", "123456");
        orderGuid = PickUpSupport.bookedEarlier("北京首都国际机场T3航站楼", "国贸大厦");
        frame.findViewById(R.id.cv_me_tab).performClick();
        // Runs the looper so the Mine fragment is attached before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = frame.getSupportFragmentManager().findFragmentByTag("0004");
        mine.getView().findViewById(R.id.include_all_orders).performClick();
        AllOrderActivity all = Robolectric.buildActivity(AllOrderActivity.class, nextStarted(frame)).setup().get();
        RecyclerView rows = all.findViewById(R.id.recycler_all_order);
        // RecyclerView lays out only rows in view, so the list is scrolled to its last row to
        // bring the pick-up entry on screen.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        PickUpSupport.waitShown(all, "泛嘉接驾订单");
        clickText(all, "泛嘉接驾订单");

        PickUpOrderActivity list = Robolectric.buildActivity(PickUpOrderActivity.class, nextStarted(all)).setup().get();
        waitUntil(() -> visibleTexts(list).contains("北京首都国际机场T3航站楼 - 国贸大厦"));
        return list;
    }

    /** Taps the list's first order and returns its detail screen. */
    private PickUpOrderDetailActivity openOrderFrom(PickUpOrderActivity list) {
        ListView orders = list.findViewById(R.id.listview_pick_up);
        // The booked order is the first row; position and id are passed as 0.
        orders.performItemClick(orders.getChildAt(0), 0, 0);
        return Robolectric.buildActivity(PickUpOrderDetailActivity.class, nextStarted(list)).setup().get();
    }

    @Test
    public void anOrderIsListedShownAndCancelled() {
        PickUpOrderDetailActivity detail = openOrder();
        assertTrue(visibleTexts(detail).contains("用车类型：预约用车"));
        assertTrue(visibleTexts(detail).contains("国贸大厦"));

        clickText(detail, "取消订单");
        // Cancelling asks first; the 是 button in the latest dialog sends the cancel.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        waitUntil(() -> visibleTexts(detail).contains("已关闭"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // A customer cancel is shown on the closed order with 用户取消 as its reason.
        assertEquals("用户取消", ((TextView) detail.findViewById(R.id.tv_back_reason)).getText().toString());
    }

    @Test
    public void aCancelTheServiceRefusesShowsItsMessageAndKeepsTheOrder() {
        standIn.route("api/FjPickUpOrder/Cancel", call -> {
            throw new TravelServiceStandIn.Refusal("司机已接单，若要取消，请联系司机");
        });
        PickUpOrderDetailActivity detail = openOrder();

        clickText(detail, "取消订单");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        waitUntil(() -> "司机已接单，若要取消，请联系司机".equals(ShadowToast.getTextOfLatestToast()));
        // A refused cancel leaves the detail's status as it was.
        assertFalse(visibleTexts(detail).contains("已关闭"));
    }

    /** The back arrow of a detail that failed to load closes it, and the list keeps the order as it was. */
    @Test
    public void theBackArrowOfADetailThatFailedToLoadClosesIt() {
        PickUpOrderActivity list = openList();
        // The list's texts are taken before the detail fails, to compare after coming back.
        List<String> shown = visibleTexts(list);
        standIn.route("api/FjPickUpOrder/GetDetail", call -> {
            throw new TravelServiceStandIn.Refusal("订单信息获取失败");
        });
        PickUpOrderDetailActivity detail = openOrderFrom(list);
        waitUntil(() -> "订单信息获取失败".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.iv_back).performClick();
        assertTrue(detail.isFinishing());
        // The detail's result is handed back by hand: RESULT_CANCELED with no data, as a back
        // press leaves it.
        shadowOf(list).receiveResult(new Intent(list, PickUpOrderDetailActivity.class), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The list must still show the same rows after the cancelled result.
        assertEquals(shown, visibleTexts(list));
    }

    /**
     * A driver accepts the order while its detail is open: the service refuses the cancel (PU002),
     * and 联系司机 reloads the order and offers to call its driver.
     */
    @Test
    public void aCancelAfterTheDriverAcceptedOffersToCallTheDriver() throws Exception {
        // Granted up front, so that the final 拨打 can start an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        PickUpOrderDetailActivity detail = openOrder();
        // Dispatches the order on the service while the open detail still shows the state it
        // loaded.
        PickUpSupport.dispatchedElsewhere(standIn.baseUrl(), orderGuid, "刘师傅", "13611112222");

        clickText(detail, "取消订单");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        // This refusal comes in a dialog rather than a toast, offering 联系司机.
        waitUntil(() -> visibleTexts(ShadowDialog.getLatestDialog())
                .contains("司机已接单，若要取消，请联系司机"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "联系司机");
        waitUntil(() -> visibleTexts(ShadowDialog.getLatestDialog())
                .contains("确认拨打司机电话?"));
        // 联系司机 has reloaded the order, so the detail now shows 待出发 before the call is confirmed.
        assertTrue(visibleTexts(detail).contains("待出发"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打");
        Intent call = nextStarted(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the driver phone set by the dispatch, as a tel: URI.
        assertEquals("tel:13611112222", call.getDataString());
    }
}
