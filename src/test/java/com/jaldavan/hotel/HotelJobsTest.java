package com.jaldavan.hotel;

import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.hotel.HotelSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.ui.dialog.WaitDialog;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.entity.HotelSearchInfo;
import com.jaldavan.standin.TravelServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The hotel jobs, each from the home tile 全球酒店, against the travel service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelJobsTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        // Runs what the last taps posted (ButterKnife enables clicks again from a posted task).
        shadowOf(Looper.getMainLooper()).idle();
        WaitDialog.dismissLoading();
        standIn.stop();
    }

    @Test
    public void searchHomeLoadsTheStandardAndSearchesThePickedCity() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        waitUntil(() -> home.findViewById(R.id.cl_coupon_container).getVisibility() == View.VISIBLE);
        assertNotNull(standIn.lastCall("AppHotelSearch/IsWeeHourRoom"));

        HotelSteps.pickCity(home, "上海");
        waitUntil(() -> "上海".equals(standIn.lastCall("AppHotelOrder/GetHotelOrderUserPolicy").str("CityName")));
        home.findViewById(R.id.ticket_query_button).performClick();

        Intent list = shadowOf(home).getNextStartedActivity();
        HotelSearchInfo search = (HotelSearchInfo) list.getSerializableExtra("hotelSearch");
        assertEquals("上海", search.getCityName());
        assertFalse(search.getCheckInDate().isEmpty());
    }

    @Test
    public void searchWithoutACityStartsNothing() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        home.findViewById(R.id.ticket_query_button).performClick();

        assertNotNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void listShowsTheHotelsOfTheCityWithinTheStandard() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        HotelSteps.pickCity(home, "杭州");
        HotelListAcitivity list = HotelSteps.searchList(home, standIn);

        assertEquals("杭州", standIn.lastCall("AppHotel/GetHotelListNew").str("CityName"));
        assertEquals(3, ((android.widget.ListView) list.findViewById(R.id.hotel_list)).getAdapter().getCount());
    }

    @Test
    public void detailShowsRoomsAndKeepsTheFavourite() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        HotelSteps.pickCity(home, "杭州");
        HotelMDetailActivity detail = HotelSteps.openDetail(HotelSteps.searchList(home, standIn), 0);

        waitUntil(() -> visibleTexts(detail).contains("杭州锦程商务酒店"));
        HotelSteps.layout(detail.findViewById(R.id.hotel_m_recyclerview));
        assertTrue(visibleTexts(detail).contains("高级大床房"));
        detail.findViewById(R.id.iv_collect).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, standIn.lastCall("AppHotelCollection/HotelCollectionOperate").body.optInt("OperateType"));
    }
}
