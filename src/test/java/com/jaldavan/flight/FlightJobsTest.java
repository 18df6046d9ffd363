package com.jaldavan.flight;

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

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightListActivity;
import com.jaldavan.activities.fly.TicketQueryActivity;
import com.jaldavan.flight.activity.FlightCabinActivityNew;
import com.jaldavan.flight.model.FlightCitySelectModel;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The flight jobs, each reached from the home tile 全球机票 after logging in. */
@RunWith(RobolectricTestRunner.class)
public class FlightJobsTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        if (Boolean.getBoolean("flight.calls")) {
            standIn.calls().forEach(c -> System.out.println("CALL " + c.path + " " + c.body));
        }
        standIn.stop();
    }

    @Test
    public void searchHomeSearchesTheChosenCities() {
        TicketQueryActivity query = FlightSteps.openSearchHome();
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_depart_city, "北京", "PEK");
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_arrive_city, "上海", "SHA");

        query.findViewById(R.id.ticket_query_button).performClick();

        FlightListActivity list = Robolectric.buildActivity(FlightListActivity.class, nextStarted(query)).setup().get();
        waitUntil(() -> FlightSteps.shows(list, "MU5102"));
        TravelServiceStandIn.Call search = standIn.lastCall("api/FlightApi/FlightAirlineSearch");
        assertEquals("PEK", search.str("OrgCityCode"));
        assertEquals("上海", search.str("DstCity"));
    }

    @Test
    public void cabinScreenListsTheChosenFlightsCabins() {
        FlightListActivity list = FlightSteps.searchFlights("北京", "上海");
        FlightSteps.tapRow(list, R.id.lst_flight, 1);

        FlightCabinActivityNew cabin = Robolectric.buildActivity(FlightCabinActivityNew.class, nextStarted(list)).setup().get();
        waitUntil(() -> FlightSteps.shows(cabin, "经济舱"));
        assertEquals("MU5102", standIn.lastCall("api/FlightApi/FlightAirlineCabinSearch").str("FlightNumber"));
    }
}
