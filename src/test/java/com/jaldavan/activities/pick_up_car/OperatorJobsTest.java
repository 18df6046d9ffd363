/*
 * Drives the dispatcher side of a pick-up order under Robolectric, against a TravelServiceStandIn
 * started before each test and stopped after it. Both tests begin with openNewOrder. It books an
 * order as a customer account, logs in as the dispatcher, and walks from the home entry to the
 * order list and then to the dispatch screen. Each next activity is built by hand from the intent
 * the previous screen started, because Robolectric only records started intents. One test
 * dispatches with phone validation, changes driver and price with a required reason, and completes
 * the trip; the other rejects the order with a refund. Assertions read both the visible texts and
 * the last request bodies the service recorded.
 */
package com.jaldavan.activities.pick_up_car;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.other.ContactListActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The dispatcher's screens, reached from the operator entry (key 2012) of the home screen's
 * approval row: dispatch, change and finish, or close with a refund.
 */
@RunWith(RobolectricTestRunner.class)
public class OperatorJobsTest {
    /**
     * Set in setUp and stopped in tearDown around each test; lastCall reads the requests it has
     * recorded.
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
     * zhangsan has booked a pick-up; the dispatcher wujiu logs in, to a home answer whose H02 group
     * lists the operator entry, taps it and taps the order. Returns the screen the order opens.
     */
    private OperatorDispatchActivity openNewOrder() {
        StartSupport.logInToHome("zhangsan", "123456");
        PickUpSupport.bookedEarlier("北京首都国际机场T3航站楼", "国贸大厦");
        MainTabFrame frame = StartSupport.logInToHome("wujiu", "123456");
        // The operator entry appears only after the home answer arrives, so this polls while
        // idling the main looper 20 ms per try. Clicking earlier could hit a missing or hidden
        // view.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View entry = frame.findViewById(R.id.ll_car);
            return entry != null && entry.isShown();
        });
        frame.findViewById(R.id.ll_car).performClick();

        // nextStarted(frame) is the intent the entry click started; building from it keeps
        // whatever extras the list screen is given.
        OperatorOrderActivity list = Robolectric.buildActivity(OperatorOrderActivity.class, nextStarted(frame)).setup().get();
        waitUntil(() -> visibleTexts(list).contains("北京首都国际机场T3航站楼 - 国贸大厦"));
        ListView orders = list.findViewById(R.id.listview_chartered);
        // Taps the first row, which the wait above has filled with the booked route; the position
        // and id are both 0.
        orders.performItemClick(orders.getChildAt(0), 0, 0);
        OperatorDispatchActivity dispatch = Robolectric.buildActivity(OperatorDispatchActivity.class,
                nextStarted(list)).setup().get();
        // Waits for the detail request before waiting for the car type text, so the checks run on
        // the screen as filled from the service's answer.
        waitUntil(() -> standIn.lastCall("api/FjPickUpCar/Get") != null);
        PickUpSupport.waitShown(dispatch, "舒适型");
        return dispatch;
    }

    /**
     * Sets text through a cast to EditText, so the id must name an EditText on that activity.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void anOrderIsDispatchedItsPriceChangedAndItsTripFinished() throws Exception {
        OperatorDispatchActivity dispatch = openNewOrder();
        assertTrue(visibleTexts(dispatch).contains("张**  13800001111"));

        type(dispatch, R.id.et_driver_name, "刘师傅");
        type(dispatch, R.id.et_driver_phone, "1391234");
        // The phone "1391234" has only 7 digits, so the screen answers with a toast and sends no
        // Distribute request, as the next two lines check.
        dispatch.findViewById(R.id.btn_distribute).performClick();
        assertEquals("请填写正确的手机号码号码", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.lastCall("api/FjPickUpOrder/Distribute"));

        type(dispatch, R.id.et_driver_phone, "13912345678");
        type(dispatch, R.id.et_car_num, "京A12345");
        type(dispatch, R.id.et_car_color, "黑色");
        dispatch.findViewById(R.id.btn_distribute).performClick();
        // Read after the valid press: the dispatch screen starts the next screen and finishes
        // itself, which the checks below confirm.
        Intent next = nextStarted(dispatch);
        assertEquals("刘师傅", standIn.lastCall("api/FjPickUpOrder/Distribute").body.getString("DriverName"));
        assertTrue(dispatch.isFinishing());

        OperatorStartActivity start = Robolectric.buildActivity(OperatorStartActivity.class, next).setup().get();
        PickUpSupport.waitShown(start, "待出发");
        clickText(start, "修改信息");
        // The contacts button fills the driver from the contact picked in the phone's contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The contacts button starts ContactListActivity for a result. receiveResult hands back a
        // name and a number written with spaces, and the Patch body later shows the number without
        // them: "139 8765 4321" becomes "13987654321".
        start.findViewById(R.id.iv_mail_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent contacts = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(ContactListActivity.class.getName(), contacts.getComponent().getClassName());
        shadowOf(start).receiveResult(contacts, Activity.RESULT_OK,
                new Intent().putExtra("name", "赵师傅").putExtra("number", "139 8765 4321"));
        type(start, R.id.et_new_price, "260");
        clickText(start, "保存");
        // A changed price without a reason is refused with a toast; only after a reason is typed
        // does the save send Patch.
        assertEquals("请写价格变更原因", ShadowToast.getTextOfLatestToast());
        type(start, R.id.et_change_reason, "高速费");
        clickText(start, "保存");
        waitUntil(() -> "订单修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The single Patch body carries the new price, the reason and the driver taken from the
        // contacts result together.
        JSONObject patch = standIn.lastCall("api/FjPickUpOrder/Patch").body;
        assertEquals("260", patch.getString("NewPrice"));
        assertEquals("高速费", patch.getString("Cause"));
        assertEquals("赵师傅", patch.getString("DriverName"));
        assertEquals("13987654321", patch.getString("DriverPhone"));

        PickUpSupport.waitShown(start, "完成行程");
        clickText(start, "完成行程");
        // Finishing goes through a confirmation dialog; the button is found in the latest dialog's
        // decor view, and only the confirm sends Complete and closes the screen.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认完成");
        waitUntil(start::isFinishing);
        assertEquals("行程已结束", ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.lastCall("api/FjPickUpOrder/Complete") != null);
    }

    @Test
    public void anOrderIsClosedWithARefundAndShowsWhy() throws Exception {
        OperatorDispatchActivity dispatch = openNewOrder();
        // 拒单 opens a popup that asks for a reason and a refund amount.
        clickText(dispatch, "拒单");
        View pop = PickUpSupport.popUp();
        ((EditText) pop.findViewById(R.id.et_back_reason)).setText("航班取消");
        ((EditText) pop.findViewById(R.id.et_back_money)).setText("abc");
        // "abc" is not an amount, so confirming only shows a toast; the popup stays up for the
        // second try with 30.
        pop.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请填写正确的金额", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.et_back_money)).setText("30");
        pop.findViewById(R.id.btn_confirm).performClick();

        // After the close, the dispatch screen's started intent opens the closed-order screen.
        // That screen shows the reason as typed and the refund prefixed with ￥.
        OperatorFinishOrCloseActivity closed = Robolectric.buildActivity(OperatorFinishOrCloseActivity.class,
                nextStarted(dispatch)).setup().get();
        assertTrue(visibleTexts(closed).contains("已关闭"));
        assertEquals("航班取消", ((TextView) closed.findViewById(R.id.tv_back_reason)).getText().toString());
        assertEquals("￥30", ((TextView) closed.findViewById(R.id.tv_back_money)).getText().toString());
    }
}
