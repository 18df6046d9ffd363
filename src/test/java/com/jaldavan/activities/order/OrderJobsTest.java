/*
 * From the Mine tab's all-orders row, taps each product row of the order list and checks which
 * activity its Intent names. The partner shop row must open the H5 screen with the shop URL and a
 * token built from the user's guid, after an Authorize call. A refund detail opened with an empty
 * order id must show the service's refusal as a toast. Each test gets its own
 * TravelServiceStandIn, stopped afterwards.
 */
package com.jaldavan.activities.order;

import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.order.carorder.CarOrderTabActivity;
import com.jaldavan.activities.order.flyorder.FlightOrderActivity;
import com.jaldavan.activities.order.trainorder.TrainOrderListActivity;
import com.jaldavan.benefit.BenefitSupport;
import com.jaldavan.dining.DiningOrderActivity;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.hotel.order.HotelOrderActivity;
import com.jaldavan.main.activity.FuXuanH5Activity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** All orders by product, from the Mine tab; refund details (a flight order's: FlightPolicyRefundTest). */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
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
    public void eachProductRowOpensItsOrderList() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        // The all-orders entry sits on the Mine tab as the include_all_orders row.
        BenefitSupport.tapMineRow(frame, R.id.include_all_orders);
        AllOrderActivity all = Robolectric.buildActivity(AllOrderActivity.class, nextStarted(frame)).setup().get();

        // Pairs of row label and the activity class that row must start.
        String[][] rows = {{"机票订单", FlightOrderActivity.class.getName()}, {"酒店订单", HotelOrderActivity.class.getName()},
                {"火车票订单", TrainOrderListActivity.class.getName()}, {"专车订单", CarOrderTabActivity.class.getName()},
                {"用餐订单", DiningOrderActivity.class.getName()}};
        for (String[] row : rows) {
            BenefitSupport.tapRow(all, all.findViewById(R.id.recycler_all_order), row[0]);
            // nextStarted(all) takes the Intent from this row's tap, and the row label is the
            // failure message, so a mismatch names the row.
            assertEquals(row[0], row[1], nextStarted(all).getComponent().getClassName());
        }

        // The partner shop's orders open with the account token the service hands out.
        BenefitSupport.tapRow(all, all.findViewById(R.id.recycler_all_order), "福选订单");
        // The shop row is checked apart from the others because its Intent also carries a URL and
        // a token.
        Intent shop = nextStarted(all);
        assertEquals(FuXuanH5Activity.class.getName(), shop.getComponent().getClassName());
        assertEquals(GetLoadUrl.FU_SHOP_ORDER_URL, shop.getStringExtra("H5_URL_KEY"));
        // The token must begin with the user's guid followed by "-"; what follows the dash is not
        // checked.
        assertTrue(shop.getStringExtra("FU_XUAN_TOKEN").startsWith(standIn.user("zhangsan").guid + "-"));
        // The token is expected only after the app has called Authorize on the service.
        assertTrue(standIn.lastCall("api/Account/Authorize") != null);
    }

    private RefundDetailActivity refundOf(MainTabFrame frame, int type, String orderId) {
        // The screen is opened through its own startActivity helper, so the extras it sets are the
        // ones the built activity reads.
        RefundDetailActivity.startActivity(frame, type, orderId);
        return Robolectric.buildActivity(RefundDetailActivity.class, nextStarted(frame)).setup().get();
    }

    @Test
    public void refundDetailOfNoOrderShowsTheRefusal() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        // An empty order id makes the service answer with the "订单不存在" refusal, and the screen
        // shows it as a toast.
        refundOf(frame, RefundDetailActivity.TRAIN_TYPE, "");
        waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
