/*
 * Drives the hotel booking screens under Robolectric against a local standIn service that is
 * restarted for every test and records each request it gets. Most tests log in, open the hotel
 * search home, then step through the screens it opens: city picker, date calendar, keyword search,
 * favourites, coupons, invoice titles and addresses, and the hotel map. A screen started for a
 * result is built from the Intent its caller recorded, and its answer is handed back by hand with
 * receiveResult. The static helpers do these hops, and tests call them one after another on the
 * same screens. Outcomes are checked in two places: the views on screen and the last request body
 * standIn saw for a given path.
 */
package com.jaldavan.hotel;

import static com.jaldavan.hotel.HotelSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.HintDialog2;
import app.ui.dialog.WaitDialog;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlyCitySelectActivity;
import com.jaldavan.activities.other.DoubleSelCalendarActivity;
import com.jaldavan.entity.AddressModal;
import com.jaldavan.entity.HotelDetailInfo;
import com.jaldavan.entity.InvoiceModal;
import com.jaldavan.hotel.model.HotelCouponModel;
import com.jaldavan.entity.HotelSearchInfo;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;
import com.jaldavan.utils.UrlConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.time.format.DateTimeFormatter;

/** The hotel city, calendar, keyword, favourite, coupon, invoice and map jobs, from the 全球酒店 tile. */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchJobsTest {
    /**
     * Rebuilt in setUp for every test, so requests recorded in one test never show up in lastCall
     * or calls() of the next.
     */
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        // Starts the service before any screen exists, because logging in and the first screen
        // loads already send requests to it.
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        // Runs whatever work is still queued on the main looper before the loading dialog is
        // closed and the service stops, so posted callbacks from this test are not left pending.
        shadowOf(Looper.getMainLooper()).idle();
        // The loading dialog is dismissed through a static call, so one left open by a test that
        // stopped mid-request is closed here and not carried into the next test.
        WaitDialog.dismissLoading();
        standIn.stop();
    }

    /** Hands the result the started screen set back to the screen that started it for a result. */
    static void returnResult(Activity caller, ShadowActivity.IntentForResult started, Activity picker) {
        // Fails here if the started screen finished without RESULT_OK, before anything is
        // delivered to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Delivers the picker's result Intent together with the request Intent the caller
        // recorded. onActivityResult then runs on the caller with the code it asked with.
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Logs in and taps the 全球酒店 tile, keeping the controller to take the screen through its lifecycle. */
    static ActivityController<HotelTicketQueryNew> openHome() {
        // Every call below relies on this order: log in, build the tab frame from the Intent the
        // login screen started, wait for the tile to show, tap it.
        LoginActivity login = StartSupport.openLogin();
        StartSupport.logIn(login, "zhangsan", "123456");
        MainTabFrame frame = Robolectric.buildActivity(MainTabFrame.class, HotelSteps.nextStarted(login)).setup().get();
        waitUntil(() -> StartSupport.visibleTexts(frame).contains("全球酒店"));
        StartSupport.clickText(frame, "全球酒店");
        // Returns the controller and not the activity, so comeBack can later move this same
        // instance through pause, stop and restart.
        return Robolectric.buildActivity(HotelTicketQueryNew.class, HotelSteps.nextStarted(frame)).setup();
    }

    /** Forgets the screens this one started so far. */
    static void drain(Activity activity) {
        // The loop condition pops one recorded Intent per pass, and the body does nothing more. It
        // ends when the queue is empty, so the next nextStarted or getNextStartedActivity sees
        // only screens started after this call.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            shadowOf(activity);
        }
    }

    /** Comes back to a screen another one covered. */
    static void comeBack(ActivityController<?> controller) {
        // Follows the order Android uses when a covering screen closes. Code in onRestart, onStart
        // or onResume that reads what the covering screen left behind runs here, which is what
        // fills the keyword field in searchGridPutsTheTappedAreaIntoTheSearch.
        controller.pause().stop().restart().start().resume();
    }

    /** The calendar cell of this date. */
    static View dayCell(DoubleSelCalendarActivity calendar, LocalDate date) {
        // The month header text uses this pattern. For a date in March 2 of some year it is the
        // four-digit year, then 年, then 03, then 月, so leading zeros must match.
        String month = date.format(DateTimeFormatter.ofPattern("yyyy年MM月"));
        // The calendar stacks one ViewGroup per month under R.id.ll. Child 0 of each month is its
        // header TextView.
        ViewGroup months = calendar.findViewById(R.id.ll);
        for (int m = 0; m < months.getChildCount(); m++) {
            ViewGroup grid = (ViewGroup) months.getChildAt(m);
            if (!month.equals(((TextView) grid.getChildAt(0)).getText().toString())) {
                continue;
            }
            // Rows are read from child 2 on. The children before index 2 are never searched for
            // day cells.
            for (int w = 2; w < grid.getChildCount(); w++) {
                ViewGroup week = (ViewGroup) grid.getChildAt(w);
                for (int d = 0; d < week.getChildCount(); d++) {
                    // Cells without a tv_calendar_day view give null here and are skipped.
                    TextView day = week.getChildAt(d).findViewById(R.id.tv_calendar_day);
                    // Compares the whole text with the day number, so a search for day 2 yields
                    // "2" and never matches "12" or "22".
                    if (day != null && day.getText().toString().equals(String.valueOf(date.getDayOfMonth()))) {
                        // Returns the whole cell, not the inner TextView, because the cell carries
                        // the click handler the tests trigger.
                        return week.getChildAt(d);
                    }
                }
            }
        }
        // Reached when the date falls in a month the calendar does not show, or when the month has
        // no cell with that day number.
        throw new AssertionError("no cell for " + date);
    }

    /** The first visible view under root showing this text. */
    static View withText(View root, String text) {
        // A hidden or gone view ends the search for its whole subtree, so text inside a collapsed
        // section is never found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // TextView and its subclasses (EditText, Button) match on their full current text. Partial
        // text does not match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof check in the loop condition lets leaf views fall through to return null.
        // Children are searched depth-first in index order, so the first match in layout order
        // wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the keyword search from the search home of the picked city, waiting for its grid. */
    static HotelSearchActivity openSearch(HotelTicketQueryNew home) {
        // The hotel home passes the picked city and dates in the Intent it starts, and the tests
        // read that Intent back as the "hotelSearch" extra.
        home.findViewById(R.id.layout_hotelInut_item).performClick();
        HotelSearchActivity search = Robolectric.buildActivity(HotelSearchActivity.class, HotelSteps.nextStarted(home)).setup().get();
        RecyclerView grid = search.findViewById(R.id.listview_hotel_search);
        // The grid's adapter is set only after its filter data has loaded, so waiting for the
        // adapter means the rows are there to lay out.
        waitUntil(() -> grid.getAdapter() != null);
        // Only laid-out rows exist as child views, and withText and gridRow walk child views.
        HotelSteps.layout(grid);
        return search;
    }

    @Test
    public void calendarReturnsTheCheckInAndCheckOutDaysTheKeywordSearchSends() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        home.findViewById(R.id.ll_hotelInut_item).performClick();
        // The calendar is started for a result, so the request Intent is kept and passed to
        // returnResult at the end.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        DoubleSelCalendarActivity calendar = Robolectric.buildActivity(DoubleSelCalendarActivity.class, started.intent).setup().get();
        LocalDate in = LocalDate.now().plusDays(2);
        // A first tap only sets the check-in, which is why the calendar is still open afterwards.
        dayCell(calendar, in).performClick();
        assertFalse(calendar.isFinishing());
        // A tap on a later day finishes the calendar. Check-in in+0 and check-out in+3 give the
        // night count "3" checked below.
        dayCell(calendar, in.plusDays(3)).performClick();
        assertTrue(calendar.isFinishing());
        returnResult(home, started, calendar);

        assertEquals("3", ((TextView) home.findViewById(R.id.tx_hotelQueryDayAll)).getText().toString());
        HotelSteps.pickCity(home, "上海");
        // pickCity also starts screens from home. Clearing them makes openSearch's nextStarted
        // return the keyword search and nothing older.
        drain(home);
        // The dates the calendar returned travel into the keyword search inside the serialized
        // HotelSearchInfo, in ISO form such as 2024-05-03 as produced by LocalDate.toString.
        HotelSearchInfo search = (HotelSearchInfo) openSearch(home).getIntent().getSerializableExtra("hotelSearch");
        assertEquals(in.toString(), search.getCheckInDate());
        assertEquals(in.plusDays(3).toString(), search.getCheckOutDate());
    }

    @Test
    public void calendarTakesADayOnOrBeforeTheCheckInAsTheNewCheckIn() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        home.findViewById(R.id.ll_hotelInut_item).performClick();
        DoubleSelCalendarActivity calendar = Robolectric.buildActivity(DoubleSelCalendarActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        LocalDate today = LocalDate.now();
        // The first tap at day+3 sets the check-in. A second tap at day+1 is not after it, so the
        // check-in moves to day+1 and the calendar stays open.
        dayCell(calendar, today.plusDays(3)).performClick();
        dayCell(calendar, today.plusDays(1)).performClick();
        assertFalse(calendar.isFinishing());
        // day+2 is after the new check-in, so it becomes the check-out and the calendar writes its
        // result, read back below as indate and outdate.
        dayCell(calendar, today.plusDays(2)).performClick();

        Intent result = shadowOf(calendar).getResultIntent();
        assertEquals(today.plusDays(1).toString(), result.getStringExtra("indate"));
        assertEquals(today.plusDays(2).toString(), result.getStringExtra("outdate"));
    }

    /**
     * A zone in which it is now between 01:00 and 05:00, on a day other than the 1st where one is (the
     * calendar shows this month on), else on the 1st: the app and the stand-in read the time of day
     * from the default zone.
     */
    static java.util.TimeZone smallHoursZone() {
        // One instant is used for every candidate zone, so all of them are judged at the same
        // moment.
        long now = System.currentTimeMillis();
        java.util.TimeZone first = null;
        // Tries whole-hour and half-hour offsets from -18:00 to +18:00, that is half * 1800
        // seconds for 73 values of half. Example: at 20:30 UTC the offset +05:00 (half = 10) gives
        // 01:30 local time, inside the window.
        for (int half = -36; half <= 36; half++) {
            java.util.TimeZone zone = java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofTotalSeconds(half * 1800));
            java.util.Calendar local = java.util.Calendar.getInstance(zone);
            local.setTimeInMillis(now);
            // Accepts 01:00 up to 04:59 local time, the hours in which the app treats a check-in
            // as belonging to the night before.
            if (local.get(java.util.Calendar.HOUR_OF_DAY) >= 1 && local.get(java.util.Calendar.HOUR_OF_DAY) < 5) {
                // A zone whose local date is not the 1st is returned at once, because there the
                // night before still lies in the month the calendar shows.
                if (local.get(java.util.Calendar.DAY_OF_MONTH) != 1) {
                    return zone;
                }
                // A matching zone on the 1st is kept only as a fallback. Later matches on the 1st
                // replace it, and it is returned only if no zone is found on another day.
                first = zone;
            }
        }
        return first;
    }

    @Test
    public void weeHourUserTakesLastNightAsTheCheckInWithinItsCompanysHours() {
        // The default zone is a JVM-wide setting, so it is saved here and restored in the finally
        // block. Without that, every later test would run in the small hours.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(smallHoursZone());
        try {
            // Logs in as a different user from the other tests, whose company data is expected to
            // allow the early check-in.
            HotelTicketQueryNew home = HotelSteps.openHotelHome("qianyi", "555555");
            // The calendar is opened only after the early-room info has arrived on the application
            // object. Opened sooner, it would be built before the wee-hour rule is known.
            waitUntil(() -> com.jaldavan.NimApplication.getInstance().infoManager.getEarlyRoom() != null);
            // Screens the home started while loading are cleared so the next started-for-result
            // Intent is the calendar's.
            drain(home);
            home.findViewById(R.id.ll_hotelInut_item).performClick();
            DoubleSelCalendarActivity calendar = Robolectric.buildActivity(DoubleSelCalendarActivity.class,
                    shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
            LocalDate today = LocalDate.now();
            // In the small hours of the 1st last night is in the month before, which the calendar does not show:
            // the 1st is then the first check-in.
            LocalDate in = today.getDayOfMonth() == 1 ? today : today.minusDays(1);
            // Checks that the app itself took the current time as a wee hour before the calendar
            // is trusted to offer the night before.
            assertTrue(com.jaldavan.NimApplication.getInstance().infoManager.getEarlyRoom().getIsWeeHour());
            // The first month shown is the current month. On the 1st this is why the 1st itself,
            // not the night before, is the check-in.
            assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy年MM月")), ((TextView) ((ViewGroup)
                    ((ViewGroup) calendar.findViewById(R.id.ll)).getChildAt(0)).getChildAt(0)).getText().toString());
            dayCell(calendar, in).performClick();
            dayCell(calendar, in.plusDays(1)).performClick();

            assertEquals(in.toString(), shadowOf(calendar).getResultIntent().getStringExtra("indate"));
            assertEquals(in.plusDays(1).toString(), shadowOf(calendar).getResultIntent().getStringExtra("outdate"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void cityPickerLoadsTheHotelCitiesAndReturnsTheTappedOne() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        // The city picker is started for a result, so its request Intent is kept for returnResult.
        home.findViewById(R.id.ll_hotelArriveCity).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        FlyCitySelectActivity picker = Robolectric.buildActivity(FlyCitySelectActivity.class, started.intent).setup().get();
        ListView cities = picker.findViewById(R.id.list_view);
        // Waits until the list holds more than four entries, because the real cities start at
        // index 4.
        waitUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 4);
        // Shows the cities came from the service's hotel city call, not from a list already on the
        // device.
        assertNotNull(standIn.lastCall("AppHotelCity/GetHotelCityWithoutDistrict"));

        int row = -1;
        // Skips the first four entries, which are not read as city rows here (position 1 holds the
        // recent-cities grid, as the last test shows). If the name appears more than once, the
        // last match wins.
        for (int i = 4; i < cities.getAdapter().getCount(); i++) {
            if ("杭州".equals(((com.util.activities.FJ_City) cities.getAdapter().getItem(i)).getCityname())) {
                row = i;
            }
        }
        // For a ListView the position and id arguments are the same index here, and no child view
        // is needed for the click to reach the listener.
        cities.performItemClick(null, row, row);
        returnResult(home, started, picker);

        assertEquals("杭州", ((TextView) home.findViewById(R.id.tx_hotelQueryCity)).getText().toString());
        // After a city change the home asks the service again for the user's hotel policy for the
        // new city. That request runs in the background, so its CityName is waited for and not
        // read at once.
        waitUntil(() -> "杭州".equals(standIn.lastCall("AppHotelOrder/GetHotelOrderUserPolicy").str("CityName")));
    }

    /** The row of the grid whose title shows this text. */
    static View gridRow(RecyclerView grid, String title) {
        // Only rows already laid out are searched, so callers must lay out the grid before looking
        // for a title further down.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (withText(grid.getChildAt(i), title) != null) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Types into the search box and waits for the answer to the search the pause after typing sends.
     * The screen measures the pause on the wall clock but waits for it on the looper's, so the wall
     * clock is let run first.
     */
    static ListView typeSearch(HotelSearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.edit_hotel_search)).setText(text);
        // The 800 ms threshold is the typing pause. Measuring it against the wall clock lets the
        // screen's own check of lastInputTime pass when the looper runs the delayed search.
        StartSupport.waitUntil(() -> System.currentTimeMillis() - search.lastInputTime >= 800);
        ListView results = search.findViewById(R.id.lst_hotel_result);
        // The result list gets its adapter only once the answer to the typed search has arrived.
        waitUntil(() -> results.getAdapter() != null);
        return results;
    }

    @Test
    public void searchGridPutsTheTappedAreaIntoTheSearch() {
        ActivityController<HotelTicketQueryNew> controller = openHome();
        HotelTicketQueryNew home = controller.get();
        HotelSteps.pickCity(home, "上海");
        HotelSearchActivity search = openSearch(home);
        // The search grid's filters were asked for with the city picked on the home screen.
        assertEquals("上海", standIn.lastCall("AppHotelSearch/GetIndexFilter").str("city"));
        withText(search.findViewById(R.id.listview_hotel_search), "上海火车站").performClick();

        // Tapping an area entry closes the search straight away. The history write below follows
        // in the background.
        assertTrue(search.isFinishing());
        waitUntil(() -> standIn.lastCall("AppHotelSearch/AddSearchHistory") != null);
        // The category code is the one the service gave the tapped entry's section; a typed hotel
        // is saved as "hotel" and a metro station as "subway" in the tests below.
        assertEquals("business", standIn.lastCall("AppHotelSearch/AddSearchHistory").str("categoryCode"));
        // The home was covered by the search screen. Its keyword field is filled only when it
        // comes back through restart and resume.
        comeBack(controller);
        assertEquals("上海火车站", ((EditText) home.findViewById(R.id.edit_hotelQueryKeyWord)).getText().toString());
    }

    @Test
    public void searchHistoryComesBackInTheGridUntilCleared() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        HotelSteps.pickCity(home, "北京");
        // Picking an entry both closes the search and saves it to the history through the service.
        withText(openSearch(home).findViewById(R.id.listview_hotel_search), "北京机场").performClick();
        waitUntil(() -> standIn.lastCall("AppHotelSearch/AddSearchHistory") != null);

        // A fresh search screen loads the grid again, and the history row now comes first from the
        // service.
        RecyclerView grid = openSearch(home).findViewById(R.id.listview_hotel_search);
        View history = gridRow(grid, "历史记录");
        assertNotNull(withText(grid, "北京机场"));
        history.findViewById(R.id.tx_clear).performClick();
        // Clearing calls the service. The grid is laid out again after that call so the removed
        // row is gone from the child views.
        waitUntil(() -> standIn.lastCall("AppHotelSearch/DeleteHistory") != null);
        HotelSteps.layout(grid);
        assertNull(withText(grid, "历史记录"));

        // Opening the search once more checks that the clear was kept by the service and not just
        // removed from this screen's grid.
        grid = openSearch(home).findViewById(R.id.listview_hotel_search);
        assertNull(withText(grid, "历史记录"));
    }

    @Test
    public void typedTextListsTheMatchesAndOpensTheTappedHotel() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        HotelSteps.pickCity(home, "杭州");
        HotelSearchActivity search = openSearch(home);
        ListView results = typeSearch(search, "云栖");
        // The typed search is limited to the city picked on the home screen.
        assertEquals("杭州", standIn.lastCall("AppHotelSearch/GetSearchTopTip").str("city"));
        // Row 0 is the first match, which the following lines expect to be hotel H1002.
        results.performItemClick(null, 0, 0);

        Intent detail = HotelSteps.nextStarted(search);
        assertEquals(HotelMDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the whole hotel as a serialized HotelDetailInfo, not just an id.
        assertEquals("H1002", ((HotelDetailInfo) detail.getSerializableExtra("hotelInfo")).getId());
        waitUntil(() -> standIn.lastCall("AppHotelSearch/AddSearchHistory") != null);
        assertEquals("hotel", standIn.lastCall("AppHotelSearch/AddSearchHistory").str("categoryCode"));
    }

    @Test
    public void typedTextWithoutAMatchShowsNoResults() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        HotelSteps.pickCity(home, "杭州");
        HotelSearchActivity search = openSearch(home);
        typeSearch(search, "无此酒店");
        waitUntil(() -> StartSupport.visibleTexts(search).contains("没有搜索结果"));
        assertEquals(0, ((ListView) search.findViewById(R.id.lst_hotel_result)).getAdapter().getCount());
    }

    @Test
    public void metroListSavesTheStationOfTheTappedLine() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        HotelSteps.pickCity(home, "成都");
        HotelSearchActivity search = openSearch(home);
        // Long categories have an open button instead of showing every entry in the grid. For the
        // metro row it starts the line and station list.
        gridRow(search.findViewById(R.id.listview_hotel_search), "地铁").findViewById(R.id.img_open).performClick();
        HotelSearchSubWayListAcitivity metro = Robolectric.buildActivity(HotelSearchSubWayListAcitivity.class,
                HotelSteps.nextStarted(search)).setup().get();
        ListView lines = metro.findViewById(R.id.list_pop_subway_lable);
        ListView stations = metro.findViewById(R.id.list_pop_subway_station);
        // Position 1 on the lines list, then position 1 on the stations list of that line. The
        // service data puts the station checked below at that spot.
        lines.performItemClick(null, 1, 1);
        stations.performItemClick(null, 1, 1);

        assertTrue(metro.isFinishing());
        // Picking a station closes both the station list and the search screen beneath it.
        assertTrue(search.isFinishing());
        waitUntil(() -> standIn.lastCall("AppHotelSearch/AddSearchHistory") != null);
        assertEquals("大学城", standIn.lastCall("AppHotelSearch/AddSearchHistory").str("searchData"));
        assertEquals("subway", standIn.lastCall("AppHotelSearch/AddSearchHistory").str("categoryCode"));
        assertEquals("成都", standIn.lastCall("AppHotelSearch/AddSearchHistory").str("city"));
    }

    @Test
    public void longCategoryOpensItsOwnListAndSavesTheTappedEntry() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        HotelSteps.pickCity(home, "广州");
        HotelSearchActivity search = openSearch(home);
        gridRow(search.findViewById(R.id.listview_hotel_search), "景点").findViewById(R.id.img_open).performClick();
        HotelSearchListAcitivity list = Robolectric.buildActivity(HotelSearchListAcitivity.class,
                HotelSteps.nextStarted(search)).setup().get();
        ListView rows = list.findViewById(R.id.lst_hotel_detail_search);
        // All 24 entries of the category are listed here, more than the grid row shows.
        assertEquals(24, rows.getAdapter().getCount());
        // Position 5 is the sixth entry. The entries are numbered from 1 after the city and
        // category, which gives the name saved below.
        rows.performItemClick(null, 5, 5);

        assertTrue(list.isFinishing());
        waitUntil(() -> standIn.lastCall("AppHotelSearch/AddSearchHistory") != null);
        assertEquals("广州景点6", standIn.lastCall("AppHotelSearch/AddSearchHistory").str("searchData"));
        assertEquals("landmark", standIn.lastCall("AppHotelSearch/AddSearchHistory").str("categoryCode"));
    }

    /** Favourites one hotel of the city from its detail screen and goes back to the search home. */
    static void favourite(HotelTicketQueryNew home, TravelServiceStandIn standIn, String city) {
        HotelSteps.pickCity(home, city);
        HotelMDetailActivity detail = HotelSteps.openDetail(home, "锦程");
        // The favourite icon gets its tag once the detail screen has loaded the hotel's favourite
        // state. A click before that would not be checked here.
        waitUntil(() -> detail.findViewById(R.id.iv_collect).getTag() != null);
        detail.findViewById(R.id.iv_collect).performClick();
        // The toast is the only sign the favourite request succeeded.
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The detail screen and anything else home started are cleared, so openFavourites gets its
        // own screen from nextStarted.
        drain(home);
    }

    /**
     * Opens the favourites screen from the home's favourites entry, waits until at least one row
     * has loaded, and lays the list out so its rows exist as child views for clicks.
     */
    static HotelCollectionActivity openFavourites(HotelTicketQueryNew home) {
        home.findViewById(R.id.ll_collect).performClick();
        HotelCollectionActivity favourites = Robolectric.buildActivity(HotelCollectionActivity.class,
                HotelSteps.nextStarted(home)).setup().get();
        RecyclerView rows = favourites.findViewById(R.id.recy_collections);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        HotelSteps.layout(rows);
        return favourites;
    }

    @Test
    public void favouritesListTheFavouritedHotelOpenItAndDeleteTheChecked() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        favourite(home, standIn, "杭州");
        HotelCollectionActivity favourites = openFavourites(home);
        RecyclerView rows = favourites.findViewById(R.id.recy_collections);
        // Exactly one row: the hotel favourited in this test, on a service started fresh for it.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(withText(rows, "杭州锦程商务酒店"));
        assertFalse(StartSupport.visibleTexts(favourites).contains("小主,您还没有收藏哦"));

        rows.getChildAt(0).performClick();
        Intent detail = HotelSteps.nextStarted(favourites);
        assertEquals(HotelMDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("H1001", ((HotelDetailInfo) detail.getSerializableExtra("hotelInfo")).getId());
        assertEquals("杭州", ((HotelDetailInfo) detail.getSerializableExtra("hotelInfo")).getCity());

        // The title-bar right button switches the list to edit mode, where a row tap checks it
        // instead of opening the hotel.
        favourites.findViewById(R.id.tv_right).performClick();
        // Edit mode rebinds the rows, so they are laid out again before row 0 is read.
        HotelSteps.layout(rows);
        rows.getChildAt(0).performClick();
        assertEquals("共选中1条记录", ((TextView) favourites.findViewById(R.id.tx_all_select)).getText().toString());
        favourites.findViewById(R.id.tx_delete).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 0);
        // The collection call is shared by add and remove, and OperateType 2 is what the delete
        // sends.
        assertEquals(2, standIn.lastCall("AppHotelCollection/HotelCollectionOperate").body.optInt("OperateType"));
        assertTrue(StartSupport.visibleTexts(favourites).contains("小主,您还没有收藏哦"));
    }

    @Test
    public void favouritesDeleteNothingUncheckedAndOfferARetryWhenTheServiceIsOut() throws Exception {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        favourite(home, standIn, "北京");
        HotelCollectionActivity favourites = openFavourites(home);
        favourites.findViewById(R.id.tv_right).performClick();
        // Request count before a delete with no row checked.
        int calls = standIn.calls().size();
        favourites.findViewById(R.id.tx_delete).performClick();
        // Runs anything the tap queued, so a request it would send has been made before the count
        // is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(calls, standIn.calls().size());

        // Port 0 lets the system pick a free port. Closing the socket at once leaves an address
        // nothing listens on, so every hotel request after the switch fails to connect.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        // Only the hotel API base URL is moved, so login and other services are untouched.
        UrlConfig.setUrl(UrlConfig.HOTEL_API_KEY, "http://localhost:" + closed.getLocalPort() + "/");
        RecyclerView rows = favourites.findViewById(R.id.recy_collections);
        HotelSteps.layout(rows);
        // Edit mode is still on from the first tap of tv_right, so this tap checks the row.
        rows.getChildAt(0).performClick();
        favourites.findViewById(R.id.tx_delete).performClick();
        // The failed delete ends in a HintDialog2 offering a retry, and the favourite is still
        // listed below.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof HintDialog2 && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(StartSupport.visibleTexts(ShadowDialog.getLatestDialog()).contains("重新删除"));
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void favouritesWhoseFirstLoadFailsComeOnAPullOnceTheServiceIsBack() throws Exception {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        favourite(home, standIn, "杭州");
        // Saved so the real hotel URL can be put back, because the test's own pull must reach the
        // service again.
        String hotelApi = app.http.ApiUrls.hotelApiUrl;
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        UrlConfig.setUrl(UrlConfig.HOTEL_API_KEY, "http://localhost:" + closed.getLocalPort() + "/");
        home.findViewById(R.id.ll_collect).performClick();
        HotelCollectionActivity favourites = Robolectric.buildActivity(HotelCollectionActivity.class,
                HotelSteps.nextStarted(home)).setup().get();
        // The app's shared OkHttp client. Its dispatcher shows when the failed first load is over.
        okhttp3.Dispatcher calls = com.daldavel.commonlib.http.croe.OkHttpManager.getInstance().getClient().dispatcher();
        // Waits until no call is running or queued. Checking the screen earlier could pass only
        // because the load had not finished.
        waitUntil(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        // A failed load must not look like an empty list, so the no-favourites text stays hidden.
        assertFalse(StartSupport.visibleTexts(favourites).contains("小主,您还没有收藏哦"));

        // URL restored before the pull, so the refresh reaches the service and brings back the one
        // favourite.
        UrlConfig.setUrl(UrlConfig.HOTEL_API_KEY, hotelApi);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) favourites.findViewById(R.id.refreshLayout)).autoRefresh();
        RecyclerView rows = favourites.findViewById(R.id.recy_collections);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
    }

    /** The invoice screen, started with the Intent the hotel order screen builds before an invoice is chosen. */
    static HotelOrderInvoiceActivity openInvoice(Activity caller, int invoiceType) {
        // The extras the order screen passes: a delivery fee of 15 and the invoice type picked so
        // far, 0 in every test here.
        Intent intent = new Intent(caller, HotelOrderInvoiceActivity.class).putExtra("expressFee", 15)
                .putExtra("invoiceType", invoiceType);
        return Robolectric.buildActivity(HotelOrderInvoiceActivity.class, intent).setup().get();
    }

    /** Taps the opener and builds the screen it starts for a result. */
    static <T extends Activity> T open(Activity caller, int opener, Class<T> screen) {
        caller.findViewById(opener).performClick();
        // Works only for openers that start their screen for a result; the recorded request Intent
        // becomes the new screen's Intent.
        return Robolectric.buildActivity(screen, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * Sets the text of an EditText by id on any screen, as typing would.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Adds a company title through the list's add button and picks it from the reloaded list. */
    static void addAndPickTitle(HotelOrderInvoiceActivity invoice, int opener, String name) {
        // Titles list, then its add button, then the input screen. Each hop starts the next for a
        // result.
        HotelOrderInvoiceListActivity titles = open(invoice, opener, HotelOrderInvoiceListActivity.class);
        HotelOrderInvoiceTitleInputActivity input = open(titles, R.id.tx_add_invoice, HotelOrderInvoiceTitleInputActivity.class);
        type(input, R.id.tx_invoice_title, name);
        // Tax number, phone, address, bank account and bank are all filled, so a company title
        // passes the input checks that invoiceChecksTheTitleAddressAndCompanyFieldsBeforeGoingOn
        // hits.
        type(input, R.id.tx_invoice_num, "91330000123456789X");
        type(input, R.id.tx_invoice_phone, "0571-88886666");
        type(input, R.id.tx_invoice_address, "杭州市西湖区文三路1号");
        type(input, R.id.tx_invoice_bank_num, "6222000011112222");
        type(input, R.id.tx_invoice_bank, "示例银行杭州分行");
        input.findViewById(R.id.tx_sure).performClick();
        // The input screen finishes once the service has saved the title, which happens in the
        // background.
        waitUntil(input::isFinishing);
        // A new Intent naming the input class serves as the request; the result code alone is
        // passed on, with no data, and it makes the list load again.
        shadowOf(titles).receiveResult(new Intent(titles, HotelOrderInvoiceTitleInputActivity.class),
                shadowOf(input).getResultCode(), null);
        ListView rows = titles.findViewById(R.id.lst_invoice_title);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Row 0 is taken to be the title just added, the only one on a service started fresh for
        // each test.
        rows.performItemClick(null, 0, 0);
        // The list's own result (code and the Intent carrying the picked title) is passed back to
        // the invoice screen, as Android would.
        shadowOf(invoice).receiveResult(new Intent(invoice, HotelOrderInvoiceListActivity.class),
                shadowOf(titles).getResultCode(), shadowOf(titles).getResultIntent());
    }

    @Test
    public void invoicePaperTitleAndAddressAddedHereGoBackToTheOrder() {
        MainTabFrame frame = StartSupport.logInToHome("zhangsan", "123456");
        HotelOrderInvoiceActivity invoice = openInvoice(frame, 0);
        addAndPickTitle(invoice, R.id.layout_paper_input_title, "示例商旅科技有限公司");
        assertEquals("示例商旅科技有限公司", ((TextView) invoice.findViewById(R.id.tx_paper_input_title)).getText().toString());
        // The tax number typed on the input screen goes to the service under
        // TaxpayerRegistrationNo.
        assertEquals("91330000123456789X", standIn.lastCall("AppHotelOrder/CreateInvoiceInfo").str("TaxpayerRegistrationNo"));

        HotelOrderInvoiceAddressListActivity addresses = open(invoice, R.id.layout_paper_input_address,
                HotelOrderInvoiceAddressListActivity.class);
        ListView rows = addAddress(addresses);
        // The address just added is row 0, and picking it closes the address list with that
        // address in its result.
        rows.performItemClick(null, 0, 0);
        shadowOf(invoice).receiveResult(new Intent(invoice, HotelOrderInvoiceAddressListActivity.class),
                shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        // The address line shows the name and phone typed in addAddress, joined by one space.
        assertEquals("张三 13800001111", ((TextView) invoice.findViewById(R.id.tx_paper_input_address_title)).getText().toString());

        invoice.findViewById(R.id.tx_sure).performClick();
        Intent result = shadowOf(invoice).getResultIntent();
        // A paper invoice returns type 1 along with the chosen title and address as serialized
        // objects.
        assertEquals(1, result.getIntExtra("type", -1));
        assertEquals("示例商旅科技有限公司", ((InvoiceModal) result.getSerializableExtra("invoice")).getInvoiceName());
        assertEquals("杭州市滨江区江南大道2号", ((AddressModal) result.getSerializableExtra("addressModel")).getAddress());
    }

    @Test
    public void invoiceChecksTheTitleAddressAndCompanyFieldsBeforeGoingOn() {
        MainTabFrame frame = StartSupport.logInToHome("zhangsan", "123456");
        HotelOrderInvoiceActivity invoice = openInvoice(frame, 0);
        // With no title chosen the invoice screen stays open and shows the title-missing toast.
        invoice.findViewById(R.id.tx_sure).performClick();
        assertEquals("请选择发票抬头", ShadowToast.getTextOfLatestToast());
        assertFalse(invoice.isFinishing());

        HotelOrderInvoiceListActivity titles = open(invoice, R.id.layout_paper_input_title, HotelOrderInvoiceListActivity.class);
        // The list is empty on a fresh service, and that empty-list text is shown once the load
        // has ended.
        waitUntil(() -> StartSupport.visibleTexts(titles).contains("您还没有添加发票抬头哦！"));
        HotelOrderInvoiceTitleInputActivity input = open(titles, R.id.tx_add_invoice, HotelOrderInvoiceTitleInputActivity.class);
        type(input, R.id.tx_invoice_title, "示例商旅科技有限公司");
        input.findViewById(R.id.tx_sure).performClick();
        // A company title with no tax number is stopped on the screen before any request.
        assertEquals("请填写公司税号", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.lastCall("AppHotelOrder/CreateInvoiceInfo"));

        ((android.widget.RadioButton) input.findViewById(R.id.radio_invoice_personnal)).setChecked(true);
        // The personal choice needs no tax number, so the same form now saves and sends DraweType
        // 1.
        input.findViewById(R.id.tx_sure).performClick();
        waitUntil(input::isFinishing);
        assertEquals(1, standIn.lastCall("AppHotelOrder/CreateInvoiceInfo").body.optInt("DraweType"));

        ((android.widget.RadioButton) invoice.findViewById(R.id.radio_electronic_invoice)).setChecked(true);
        // The electronic invoice has its own title opener. A title alone is not enough there: the
        // missing email stops the confirm.
        addAndPickTitle(invoice, R.id.layout_electronic_input_title, "张三");
        invoice.findViewById(R.id.tx_sure).performClick();
        assertEquals("请选择发送邮箱", ShadowToast.getTextOfLatestToast());
        assertFalse(invoice.isFinishing());
    }

    @Test
    public void invoiceTitleDeletedInTheListIsNoLongerChosen() {
        MainTabFrame frame = StartSupport.logInToHome("zhangsan", "123456");
        HotelOrderInvoiceActivity invoice = openInvoice(frame, 0);
        addAndPickTitle(invoice, R.id.layout_paper_input_title, "示例商旅科技有限公司");

        HotelOrderInvoiceListActivity titles = open(invoice, R.id.layout_paper_input_title, HotelOrderInvoiceListActivity.class);
        ListView rows = titles.findViewById(R.id.lst_invoice_title);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        HotelSteps.layout(rows);
        // The edit icon on row 0 opens the title in the same input screen, now showing a delete
        // button.
        rows.getChildAt(0).findViewById(R.id.img_flight_transEdit).performClick();
        HotelOrderInvoiceTitleInputActivity edit = Robolectric.buildActivity(HotelOrderInvoiceTitleInputActivity.class,
                shadowOf(titles).getNextStartedActivityForResult().intent).setup().get();
        edit.findViewById(R.id.tx_delete).performClick();
        // The delete asks first; confirming the dialog sends the delete request and closes the
        // edit screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        waitUntil(edit::isFinishing);
        assertNotNull(standIn.lastCall("AppHotelOrder/DeleteInvoiceInfo"));
        shadowOf(titles).receiveResult(new Intent(titles, HotelOrderInvoiceTitleInputActivity.class),
                shadowOf(edit).getResultCode(), null);
        waitUntil(() -> StartSupport.visibleTexts(titles).contains("您还没有添加发票抬头哦！"));

        // The invoice screen gets a cancel with no data, as when the user backs out of the list.
        // It must then drop the title that was deleted.
        shadowOf(invoice).receiveResult(new Intent(invoice, HotelOrderInvoiceListActivity.class), Activity.RESULT_CANCELED, null);
        // The title field is emptied, so the next confirm fails with the title-missing toast.
        assertEquals("", ((TextView) invoice.findViewById(R.id.tx_paper_input_title)).getText().toString());
        invoice.findViewById(R.id.tx_sure).performClick();
        assertEquals("请选择发票抬头", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invoiceAddressDeletedInTheListIsNoLongerListed() {
        MainTabFrame frame = StartSupport.logInToHome("zhangsan", "123456");
        HotelOrderInvoiceActivity invoice = openInvoice(frame, 0);
        HotelOrderInvoiceAddressListActivity addresses = open(invoice, R.id.layout_paper_input_address,
                HotelOrderInvoiceAddressListActivity.class);
        ListView rows = addAddress(addresses);
        // Exactly one address is listed before it is deleted.
        waitUntil(() -> rows.getAdapter().getCount() == 1);

        HotelSteps.layout(rows);
        rows.getChildAt(0).findViewById(R.id.img_flight_transEdit).performClick();
        HotelOrderInvoiceAddressInputActivity edit = Robolectric.buildActivity(HotelOrderInvoiceAddressInputActivity.class,
                shadowOf(addresses).getNextStartedActivityForResult().intent).setup().get();
        edit.findViewById(R.id.tx_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        waitUntil(edit::isFinishing);
        // The edit screen's result code makes the list load again, and after the delete that
        // leaves it with no rows.
        shadowOf(addresses).receiveResult(new Intent(addresses, HotelOrderInvoiceAddressInputActivity.class),
                shadowOf(edit).getResultCode(), null);
        waitUntil(() -> rows.getAdapter().getCount() == 0);
    }

    /** Adds 张三's address on the address list, as the user types it, and waits until it is listed. */
    private static ListView addAddress(HotelOrderInvoiceAddressListActivity addresses) {
        // Takes the add button to the address input screen and fills name, phone and address, the
        // three fields the tests here type.
        HotelOrderInvoiceAddressInputActivity input = open(addresses, R.id.tx_add_invoice, HotelOrderInvoiceAddressInputActivity.class);
        type(input, R.id.tx_invoice_name, "张三");
        type(input, R.id.tx_invoice_phone, "13800001111");
        type(input, R.id.tx_invoice_address, "杭州市滨江区江南大道2号");
        input.findViewById(R.id.tx_sure).performClick();
        waitUntil(input::isFinishing);
        // Passes the input's result code back to the list with no data, which makes the list load
        // again from the service.
        shadowOf(addresses).receiveResult(new Intent(addresses, HotelOrderInvoiceAddressInputActivity.class),
                shadowOf(input).getResultCode(), null);
        ListView rows = addresses.findViewById(R.id.lst_invoice_title);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return rows;
    }

    /** Taps the coupon strip of the search home and opens the coupon screen it starts. */
    static HotelCouponActivity openCoupons(HotelTicketQueryNew home) {
        // The coupon strip gets its click listener only after the home has its coupon data, so a
        // tap before that would start nothing.
        waitUntil(() -> home.findViewById(R.id.cl_coupon_container).hasOnClickListeners());
        // Clears the screens the home started while loading, so nextStarted returns the coupon
        // screen.
        drain(home);
        home.findViewById(R.id.cl_coupon_container).performClick();
        return Robolectric.buildActivity(HotelCouponActivity.class, HotelSteps.nextStarted(home)).setup().get();
    }

    @Test
    public void couponsFromTheSearchHomeAreOnlyShown() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        HotelCouponActivity coupons = openCoupons(home);
        RecyclerView rows = coupons.findViewById(R.id.rv_hotel_coupon);
        HotelSteps.layout(rows);

        assertTrue(StartSupport.visibleTexts(coupons).contains("酒店满减券"));
        // Validity runs from today 00:00 to today plus 30 days 23:59, in ISO dates; a coupon
        // issued on March 1 shows as valid until March 31.
        assertTrue(StartSupport.visibleTexts(coupons).contains("有效期:" + LocalDate.now() + " 00:00 至 "
                + LocalDate.now().plusDays(30) + " 23:59"));
        // Opened from the search home the screen is only a view: no confirm bar, and no check mark
        // on the rows.
        assertEquals(View.GONE, coupons.findViewById(R.id.ll_confirm).getVisibility());
        assertFalse(rows.getChildAt(0).findViewById(R.id.iv_check).isShown());
    }

    @Test
    public void couponPickedForAnOrderGoesBackAndStartsCheckedNextTimeWhereATapTakesItBack() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        // Reuses the coupon list the home put in the Intent, to start the screen as an order
        // would.
        ArrayList<HotelCouponModel> list = (ArrayList<HotelCouponModel>) openCoupons(home).getIntent()
                .getSerializableExtra(HotelCouponActivity.EXTRA_HOTEL_COUPON_MODELS);
        // startForResult puts the screen into choose mode, unlike the home's view-only start; 7 is
        // the request code passed along.
        HotelCouponActivity.startForResult(home, list, 7);
        HotelCouponActivity coupons = Robolectric.buildActivity(HotelCouponActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView rows = coupons.findViewById(R.id.rv_hotel_coupon);
        HotelSteps.layout(rows);
        // Tapping row 0 checks it, and the confirm returns it as a single serialized model.
        rows.getChildAt(0).performClick();
        coupons.findViewById(R.id.tv_confirm_pwd_title).performClick();
        HotelCouponModel picked = (HotelCouponModel) shadowOf(coupons).getResultIntent()
                .getSerializableExtra(HotelCouponActivity.EXTRA_HOTEL_COUPON_MODELS);
        assertEquals("酒店满减券", picked.getName());

        // Starts the screen again with the same list object that went in the first time.
        HotelCouponActivity.startForResult(home, list, 7);
        HotelCouponActivity again = Robolectric.buildActivity(HotelCouponActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView againRows = again.findViewById(R.id.rv_hotel_coupon);
        HotelSteps.layout(againRows);
        // One tap on the same row, then confirm, returns no coupon. The tap took back a choice the
        // screen already held when it opened.
        againRows.getChildAt(0).performClick();
        again.findViewById(R.id.tv_confirm_pwd_title).performClick();
        assertNull(shadowOf(again).getResultIntent().getSerializableExtra(HotelCouponActivity.EXTRA_HOTEL_COUPON_MODELS));
    }

    @Test
    public void hotelAddressWithoutALocationFixSaysSoAndOpensNoMap() {
        // Both location permissions are granted and GPS is switched on, but no location is ever
        // given, so the app has no position to route from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        HotelSteps.pickCity(home, "杭州");
        HotelMDetailActivity detail = HotelSteps.openDetail(home, "云栖");
        // The icon tag shows the detail screen has loaded before the address is tapped.
        waitUntil(() -> detail.findViewById(R.id.iv_collect).getTag() != null);
        // Clears earlier starts so the null check below covers only what the address tap started.
        drain(detail);
        detail.findViewById(R.id.rela_hotelAddress).performClick();

        // Without a location fix the app shows the retry toast and opens no map screen.
        waitUntil(() -> "获取位置信息失败,请点击重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Opens the city picker from the search home, waiting for its list. */
    static FlyCitySelectActivity openPicker(HotelTicketQueryNew home) {
        home.findViewById(R.id.ll_hotelArriveCity).performClick();
        FlyCitySelectActivity picker = Robolectric.buildActivity(FlyCitySelectActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        ListView cities = picker.findViewById(R.id.list_view);
        // Waits for more than four entries, as the real cities start at index 4.
        waitUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 4);
        return picker;
    }

    @Test
    public void cityPickerSearchBoxFindsACityAndClosesBothScreens() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        FlyCitySelectActivity picker = openPicker(home);
        // The search button on the picker opens the keyword search screen over it.
        picker.findViewById(R.id.sh).performClick();
        HotelSearchActivity search = Robolectric.buildActivity(HotelSearchActivity.class, HotelSteps.nextStarted(picker)).setup().get();
        ListView results = typeSearch(search, "成");
        // The picker has no city of its own, so the search sends an empty city and matches cities
        // across the country.
        assertEquals("", standIn.lastCall("AppHotelSearch/GetSearchTopTip").str("city"));
        results.performItemClick(null, 0, 0);

        // Tapping a city result closes the search and then the picker, which returns RESULT_OK and
        // the city name to the home.
        assertTrue(search.isFinishing());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("成都", shadowOf(picker).getResultIntent().getStringExtra("city_name"));
    }

    @Test
    public void cityPickerKeepsTheLastThreeCitiesNewestFirstAndAsksOnlyForChanges() {
        HotelTicketQueryNew home = HotelSteps.openHotelHome();
        // Picks four cities in turn, each from a new picker. Each pick finishes the picker, so the
        // next loop opens a fresh one.
        for (String city : new String[]{"北京", "上海", "杭州", "广州"}) {
            FlyCitySelectActivity picker = openPicker(home);
            ListView cities = picker.findViewById(R.id.list_view);
            for (int i = 4; i < cities.getAdapter().getCount(); i++) {
                if (city.equals(((com.util.activities.FJ_City) cities.getAdapter().getItem(i)).getCityname())) {
                    cities.performItemClick(null, i, i);
                }
            }
            assertTrue(picker.isFinishing());
        }
        // After the first load the picker sends the time of the list it has, so later loads ask
        // only for changes.
        assertFalse(standIn.lastCall("AppHotelCity/GetHotelCityWithoutDistrict").str("UpdateTime").isEmpty());

        FlyCitySelectActivity picker = openPicker(home);
        ListView cities = picker.findViewById(R.id.list_view);
        // Position 1 of the city list holds the recent-cities grid, built here straight from the
        // adapter rather than from the laid-out list.
        android.widget.GridView recent = cities.getAdapter().getView(1, null, cities).findViewById(R.id.recent_city);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recent.getAdapter().getCount(); i++) {
            names.add(((TextView) recent.getAdapter().getView(i, null, recent).findViewById(R.id.city)).getText().toString());
        }
        // Only the last three picks stay, newest first: 广州 was picked last and 北京, the first, has
        // dropped out.
        assertEquals(java.util.Arrays.asList("广州", "杭州", "上海"), names);
    }
}
