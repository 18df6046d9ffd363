package com.jaldavan.hotel;

import static com.jaldavan.hotel.HotelSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.dialog.WaitDialog;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlyCitySelectActivity;
import com.jaldavan.standin.TravelServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The hotel city, calendar, keyword, favourite, coupon, invoice and map jobs, from the 全球酒店 tile. */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchJobsTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        WaitDialog.dismissLoading();
        standIn.stop();
    }

    /** Hands the result the started screen set back to the screen that started it for a result. */
    static void returnResult(Activity caller, ShadowActivity.IntentForResult started, Activity picker) {
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void cityPickerLoadsTheHotelCitiesAndReturnsTheTappedOne() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        home.findViewById(R.id.ll_hotelArriveCity).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        FlyCitySelectActivity picker = Robolectric.buildActivity(FlyCitySelectActivity.class, started.intent).setup().get();
        ListView cities = picker.findViewById(R.id.list_view);
        waitUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 4);
        assertNotNull(standIn.lastCall("AppHotelCity/GetHotelCityWithoutDistrict"));

        int row = -1;
        for (int i = 4; i < cities.getAdapter().getCount(); i++) {
            if ("杭州".equals(((com.util.activities.FJ_City) cities.getAdapter().getItem(i)).getCityname())) {
                row = i;
            }
        }
        cities.performItemClick(null, row, row);
        returnResult(home, started, picker);

        assertEquals("杭州", ((TextView) home.findViewById(R.id.tx_hotelQueryCity)).getText().toString());
        waitUntil(() -> "杭州".equals(standIn.lastCall("AppHotelOrder/GetHotelOrderUserPolicy").str("CityName")));
    }
}
