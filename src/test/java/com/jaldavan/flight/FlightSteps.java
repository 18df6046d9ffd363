package com.jaldavan.flight;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightListActivity;
import com.jaldavan.activities.fly.TicketQueryActivity;
import com.jaldavan.flight.model.FlightCitySelectModel;
import com.jaldavan.main.activity.MainTabFrame;

import java.util.List;

import org.robolectric.Robolectric;

/** Steps the flight tests share: the way a user reaches each screen. */
final class FlightSteps {

    private FlightSteps() {
    }

    /** Logs in and taps the home tile 全球机票. */
    static TicketQueryActivity openSearchHome() {
        MainTabFrame home = logInToHome("zhangsan", "123456");
        clickText(home, "全球机票");
        return Robolectric.buildActivity(TicketQueryActivity.class, nextStarted(home)).setup().get();
    }

    /** From the home tile, a one-way search between two cities, with its list shown. */
    static FlightListActivity searchFlights(String from, String to) {
        TicketQueryActivity query = openSearchHome();
        chooseCity(query, R.id.layout_ticket_query_depart_city, from, "PEK");
        chooseCity(query, R.id.layout_ticket_query_arrive_city, to, "SHA");
        query.findViewById(R.id.ticket_query_button).performClick();
        FlightListActivity list = Robolectric.buildActivity(FlightListActivity.class, nextStarted(query)).setup().get();
        waitUntil(() -> shows(list, "CA1501"));
        return list;
    }

    /** The texts the screen shows once laid out (list rows appear at layout). */
    static List<String> shown(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        return visibleTexts(activity);
    }

    /** Whether some text the laid-out screen shows contains this part. */
    static boolean shows(Activity activity, String part) {
        for (String text : shown(activity)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Taps a row of a list view. */
    static void tapRow(Activity activity, int listId, int position) {
        AbsListView listView = activity.findViewById(listId);
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a city field and answers with the model the city picker returns. */
    static void chooseCity(TicketQueryActivity query, int field, String name, String code) {
        query.findViewById(field).performClick();
        Intent picker = shadowOf(query).getNextStartedActivityForResult().intent;
        FlightCitySelectModel model = new FlightCitySelectModel();
        model.setCodeType(1);
        model.setCityName(name);
        model.setThreeCode(code);
        model.setFlightType(1);
        shadowOf(query).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("flight_City_Select_Model", model));
    }
}
