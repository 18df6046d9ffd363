package com.jaldavan.train;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.marketing.MarketingActivity;
import com.jaldavan.standin.TravelServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The train jobs, each reached from the home screen's 火车票 tile. */
@RunWith(RobolectricTestRunner.class)
public class TrainJobsTest {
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
    public void searchListsTrainsBetweenTheChosenCitiesAndOpensTheSeats() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainListActivityNew list = TrainSteps.search(query, "北京", "上海");

        TravelServiceStandIn.Call search = standIn.lastCall("api/TrainApi/TravelcoTrainSearch");
        assertEquals("北京", search.str("FromAddr"));
        assertEquals("上海", search.str("ToAddr"));
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).contains("北京南"));
        assertTrue(visibleTexts(list).contains("G101"));

        TrainDetailActivityNew detail = TrainSteps.openTrain(list, 0);
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).contains("一等座"));
    }

    @Test
    public void orderOfAChosenSeatIsSubmittedForThePassengerAndOpensPayment() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainOrderActivityNew order = TrainSteps.bookSeat(TrainSteps.openTrain(TrainSteps.search(query, "北京", "上海"), 0), 0);
        TrainSteps.addPassenger(order, "王五", "110101199001011234");

        TrainSteps.submit(order);
        TrainPayActivityNew pay = TrainSteps.next(order, TrainPayActivityNew.class);

        TravelServiceStandIn.Call submit = standIn.lastCall("api/TrainApi/TravelcoTrainOrderSubmit");
        assertEquals("王五", submit.body.optJSONArray("TrainPassengers").optJSONObject(0).optString("Name"));
        assertEquals("110101199001011234", submit.body.optJSONArray("TrainPassengers").optJSONObject(0).optString("CardNo"));
        assertEquals("G101", submit.body.optJSONArray("TrainOrderTrips").optJSONObject(0).optString("TripNumber"));
        assertEquals("二等座", submit.body.optJSONArray("TrainOrderTrips").optJSONObject(0).optString("SeatName"));
        waitUntil(() -> visibleTexts(pay).contains("北京南-上海南"));
    }

    @Test
    public void companyPaymentPaysTheOrderAndOpensThePaySuccessPage() {
        TrainPayActivityNew pay = TrainSteps.placeOrder("王五");
        String orderGuid = standIn.lastCall("api/TrainApi/OrderDetailV2").str("OrderGuid");

        TrainSteps.tap(pay, R.id.tv_confirm_pay);
        TrainSteps.clickInDialog("支付");

        Intent success = nextStarted(pay);
        assertEquals(MarketingActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(orderGuid, standIn.lastCall("api/BaseApi/GetModelPay").str("OrderGuid"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void orderNeedingApprovalShowsItsSubmissionAndOpensTheWaitingOrder() {
        TrainQueryActivityNew query = TrainSteps.openQuery();
        TrainOrderActivityNew order = TrainSteps.bookSeat(TrainSteps.openTrain(TrainSteps.search(query, "北京", "上海"), 0), 1);
        TrainSteps.addPassenger(order, "王五", "110101199001011234");
        TrainSteps.submit(order);

        TrainPaySuccActivity result = TrainSteps.next(order, TrainPaySuccActivity.class);
        assertTrue(visibleTexts(result).contains("您的订单已提交审批"));
        assertEquals("approver-1", standIn.lastCall("api/TrainApi/TravelcoTrainOrderSubmit")
                .body.optJSONObject("AuditApprover").optString("AuditApproverId"));

        TrainSteps.tap(result, R.id.tx_order_show);
        TrainOrderDetailActivityNew detail = TrainSteps.next(result, TrainOrderDetailActivityNew.class);
        waitUntil(() -> visibleTexts(detail).contains("待审批"));
        assertTrue(visibleTexts(detail).contains("一等座"));
    }
}
