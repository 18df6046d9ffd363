package com.jaldavan.hotel;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logIn;
import static com.jaldavan.StartSupport.openLogin;
import static com.jaldavan.StartSupport.visibleTexts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.activities.R;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The steps the hotel tests share: from the home tile to the list, the detail and the order fill. */
final class HotelSteps {

    private HotelSteps() {
    }

    /**
     * Like StartSupport.waitUntil, but lets the main looper's clock run on a little each round, so
     * that a frame an earlier screen scheduled does not hold back the answers posted after it.
     */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in and taps the 全球酒店 tile. */
    static HotelTicketQueryNew openHotelHome() {
        LoginActivity login = openLogin();
        logIn(login, "zhangsan", "123456");
        MainTabFrame frame = Robolectric.buildActivity(MainTabFrame.class, nextStarted(login)).setup().get();
        waitUntil(() -> visibleTexts(frame).contains("全球酒店"));
        clickText(frame, "全球酒店");
        return Robolectric.buildActivity(HotelTicketQueryNew.class, nextStarted(frame)).setup().get();
    }

    /** Taps the city field and answers it the way the city picker does. */
    static void pickCity(HotelTicketQueryNew home, String city) {
        home.findViewById(R.id.ll_hotelArriveCity).performClick();
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("city_name", city));
    }

    /** Searches from the home screen and opens the list it starts, waiting for its rows. */
    static HotelListAcitivity searchList(HotelTicketQueryNew home, TravelServiceStandIn standIn) {
        home.findViewById(R.id.ticket_query_button).performClick();
        HotelListAcitivity list = Robolectric.buildActivity(HotelListAcitivity.class, nextStarted(home)).setup().get();
        waitUntil(() -> standIn.lastCall("AppHotel/GetHotelListNew") != null
                && ((ListView) list.findViewById(R.id.hotel_list)).getAdapter() != null);
        return list;
    }

    /** Taps a row of the list and opens the detail screen, waiting for its rooms. */
    static HotelMDetailActivity openDetail(HotelListAcitivity list, int row) {
        ListView rows = list.findViewById(R.id.hotel_list);
        rows.performItemClick(null, row + rows.getHeaderViewsCount(), 0);
        HotelMDetailActivity detail = Robolectric.buildActivity(HotelMDetailActivity.class, nextStarted(list)).setup().get();
        RecyclerView rooms = detail.findViewById(R.id.hotel_m_recyclerview);
        waitUntil(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 0);
        return detail;
    }

    /** Opens the first room type and taps the book button of its first rate. */
    static void bookFirstRoom(HotelMDetailActivity detail) {
        RecyclerView rooms = detail.findViewById(R.id.hotel_m_recyclerview);
        layout(rooms);
        rooms.getChildAt(0).performClick();
        layout(rooms);
        waitUntil(() -> firstWithId(rooms, R.id.tx_flight_order) != null);
        firstWithId(rooms, R.id.tx_flight_order).performClick();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View firstWithId(View root, int id) {
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstWithId(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
