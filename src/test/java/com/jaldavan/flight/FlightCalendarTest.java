/*
 * Drives the flight search's date and city pickers under Robolectric against a fresh
 * TravelServiceStandIn, which records each service call for later checks. Each test taps a field
 * on a search screen and takes the intent that screen started for a result. It builds the picker
 * activity from that same intent, taps a day cell or a city, and checks that the picker is
 * finishing. It then hands the picker's result code and intent back through receiveResult and
 * checks what the next search request carried. The cell helper finds a day's cell by walking the
 * picker's view tree depth first.
 */
package com.jaldavan.flight;

import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightListActivity;
import com.jaldavan.activities.fly.TicketQueryActivity;
import com.jaldavan.activities.other.CalendarSelectActivity;
import com.jaldavan.city.CityListActivity;
import com.jaldavan.flight.activity.FlightCalendarSelectActivity;
import com.jaldavan.flight.model.FlightCitySelectModel;
import com.jaldavan.standin.TravelServiceStandIn;
import com.squareup.timessquare.CalendarCellView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The date and city pickers of the flight search, reached from its fields. */
@RunWith(RobolectricTestRunner.class)
public class FlightCalendarTest {
    /**
     * Started anew in setUp for each test and stopped in tearDown; the tests read the requests it
     * received through lastCall.
     */
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        standIn.stop();
    }

    @Test
    public void flightDatePickerDayReachesTheSearch() {
        TicketQueryActivity query = FlightSteps.openSearchHome();
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_depart_city, "北京", "PEK");
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_arrive_city, "上海", "SHA");
        // The date field starts the calendar for a result, so the next started-for-result intent
        // is the one the calendar must be built from to see the search's extras.
        query.findViewById(R.id.depart_layout).performClick();
        Intent asked = shadowOf(query).getNextStartedActivityForResult().intent;
        FlightCalendarSelectActivity calendar =
                Robolectric.buildActivity(FlightCalendarSelectActivity.class, asked).setup().get();

        // 5 × 86,400,000 ms is five days after now; the later assertion formats this same Date, so
        // the tapped cell and the expected DepDate always agree.
        Date day = new Date(System.currentTimeMillis() + 5 * 86400000L);
        FlightSteps.shown(calendar);
        cell(calendar.getWindow().getDecorView(), day).performClick();

        assertTrue(calendar.isFinishing());
        // Stands in for the calendar returning: the search screen gets the calendar's own result
        // code and intent, as the framework would deliver them on finish.
        shadowOf(query).receiveResult(asked, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        query.findViewById(R.id.ticket_query_button).performClick();
        FlightListActivity list = Robolectric.buildActivity(FlightListActivity.class, nextStarted(query)).setup().get();
        waitUntil(() -> FlightSteps.shows(list, "CA1501"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day),
                standIn.lastCall("api/FlightApi/FlightAirlineSearch").str("DepDate"));
    }

    @Test
    public void roundTripCalendarDropsADayTappedAgain() {
        TicketQueryActivity query = FlightSteps.openSearchHome();
        // Switching to the return tab first makes the return field open the calendar in round-trip
        // mode, where two taps are needed before it finishes.
        query.findViewById(R.id.tx_select_return).performClick();
        query.findViewById(R.id.return_layout).performClick();
        Intent asked = shadowOf(query).getNextStartedActivityForResult().intent;
        FlightCalendarSelectActivity calendar =
                Robolectric.buildActivity(FlightCalendarSelectActivity.class, asked).setup().get();
        FlightSteps.shown(calendar);
        Date dropped = new Date(System.currentTimeMillis() + 3 * 86400000L);
        Date depart = new Date(System.currentTimeMillis() + 5 * 86400000L);
        Date back = new Date(System.currentTimeMillis() + 8 * 86400000L);

        // The first tap picks the day three days out and the second tap on the same cell drops it,
        // so the depart day becomes the first kept pick and the back day the second.
        cell(calendar.getWindow().getDecorView(), dropped).performClick();
        cell(calendar.getWindow().getDecorView(), dropped).performClick();
        cell(calendar.getWindow().getDecorView(), depart).performClick();
        cell(calendar.getWindow().getDecorView(), back).performClick();

        assertTrue(calendar.isFinishing());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The round-trip result carries both days as yyyy-MM-dd strings, departDate for the first
        // kept pick and arriveDate for the second.
        assertEquals(day.format(depart), shadowOf(calendar).getResultIntent().getStringExtra("departDate"));
        assertEquals(day.format(back), shadowOf(calendar).getResultIntent().getStringExtra("arriveDate"));
    }

    @Test
    public void flightListDateCalendarSearchesTheTappedDay() {
        FlightListActivity list = FlightSteps.searchFlights("北京", "上海");
        // The date label on the results list opens a different calendar activity than the search
        // home does.
        list.findViewById(R.id.tx_flight_date).performClick();
        Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
        CalendarSelectActivity calendar = Robolectric.buildActivity(CalendarSelectActivity.class, asked).setup().get();

        Date day = new Date(System.currentTimeMillis() + 4 * 86400000L);
        FlightSteps.shown(calendar);
        cell(calendar.getWindow().getDecorView(), day).performClick();

        assertTrue(calendar.isFinishing());
        shadowOf(list).receiveResult(asked, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        String chosen = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day);
        // The list re-runs its search once it gets the result, so the test waits until the
        // recorded DepDate equals the tapped day rather than reading it at once.
        waitUntil(() -> chosen.equals(standIn.lastCall("api/FlightApi/FlightAirlineSearch").str("DepDate")));
    }

    @Test
    public void cityPickerListsTheServiceCitiesAndTheTappedOneIsSearchedAndRemembered() {
        TicketQueryActivity query = FlightSteps.openSearchHome();
        query.findViewById(R.id.layout_ticket_query_depart_city).performClick();
        Intent asked = shadowOf(query).getNextStartedActivityForResult().intent;
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, asked).setup().get();
        // The city list fills from the service, so the test waits for a listed city before
        // checking the hot-city heading.
        waitUntil(() -> FlightSteps.shows(cities, "杭州"));
        assertTrue(FlightSteps.shows(cities, "热门城市"));

        StartSupport.clickText(cities, "杭州");

        assertTrue(cities.isFinishing());
        // Returning the picker's result sets the departure to the tapped city; the arrival is then
        // chosen through the shared step so the search can run.
        shadowOf(query).receiveResult(asked, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_arrive_city, "上海", "SHA");
        query.findViewById(R.id.ticket_query_button).performClick();
        FlightListActivity list = Robolectric.buildActivity(FlightListActivity.class, nextStarted(query)).setup().get();
        waitUntil(() -> FlightSteps.shows(list, "CA1501"));
        // The search request carries the picked city's three-letter code, HGH, as OrgCityCode.
        assertEquals("HGH", standIn.lastCall("api/FlightApi/FlightAirlineSearch").str("OrgCityCode"));

        // The next picker lists it under its history.
        query.findViewById(R.id.layout_ticket_query_depart_city).performClick();
        CityListActivity again = Robolectric.buildActivity(CityListActivity.class,
                shadowOf(query).getNextStartedActivityForResult().intent).setup().get();
        // Both the history heading and 北京 must appear before the reopened picker counts as loaded.
        waitUntil(() -> FlightSteps.shows(again, "历史") && FlightSteps.shows(again, "北京"));
    }

    @Test
    public void citySearchFindsTheCityByItsPinyinAndSaysWhenNoneMatches() {
        TicketQueryActivity query = FlightSteps.openSearchHome();
        query.findViewById(R.id.layout_ticket_query_arrive_city).performClick();
        Intent asked = shadowOf(query).getNextStartedActivityForResult().intent;
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, asked).setup().get();
        waitUntil(() -> FlightSteps.shows(cities, "杭州"));
        // The search box is a label until tapped; idling the main looper lets the editable field
        // it opens appear before it is looked up.
        FlightSteps.firstVisible(cities.getWindow().getDecorView(), R.id.tv_search_input).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = (EditText) FlightSteps.firstVisible(cities.getWindow().getDecorView(), R.id.clear_edit_text_search);

        input.setText("xyz");
        // A query matching nothing shows a message that quotes the typed text back inside the
        // quotation marks.
        waitUntil(() -> FlightSteps.shows(cities, "未搜索到包含\"xyz\"的结果"));

        input.setText("hang");
        // Typing the pinyin start "hang" lists Hangzhou's all-airports row, which the next step
        // taps as the first child of the result list.
        waitUntil(() -> FlightSteps.shows(cities, "杭州(所有机场)"));
        ((ViewGroup) FlightSteps.firstVisible(cities.getWindow().getDecorView(), R.id.recycle_seach_result))
                .getChildAt(0).performClick();

        // The picker returns the chosen city as a serialized model under this extra key, and its
        // three-letter code is what the search later sends.
        FlightCitySelectModel chosen = (FlightCitySelectModel) shadowOf(cities).getResultIntent()
                .getSerializableExtra("flight_City_Select_Model");
        assertEquals("HGH", chosen.getThreeCode());
    }

    /** The calendar's cell of this day (the first pickable cell with its number, as the day lies within a month). */
    static View cell(View root, Date day) {
        // Pattern d gives the day of month without a leading zero, so the 7th is matched against
        // the text "7" and never "07".
        String number = new SimpleDateFormat("d", Locale.CHINA).format(day);
        // Only cells of the month they belong to and that the calendar lets be picked count, so a
        // padding cell of a next or previous month showing the same number is skipped.
        if (root instanceof CalendarCellView && ((CalendarCellView) root).isCurrentMonth()
                && ((CalendarCellView) root).isSelectable()
                && number.equals(((CalendarCellView) root).getDayOfMonthTextView().getText().toString())) {
            return root;
        }
        // Depth-first: each child is searched fully in order, and the first match found anywhere
        // below it is returned at once.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = cell(((ViewGroup) root).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no cell in this subtree matches; the tests call performClick on the result
        // without a check.
        return null;
    }
}
