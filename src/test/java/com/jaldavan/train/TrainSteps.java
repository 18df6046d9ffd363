package com.jaldavan.train;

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

import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.activities.R;
import com.jaldavan.main.activity.MainTabFrame;

import org.robolectric.Robolectric;

/** The steps the train tests share: the search home from the home tile, a search, a train's seats. */
final class TrainSteps {

    private TrainSteps() {
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, nextStarted(from)).setup().get();
    }

    static TrainQueryActivityNew openQuery() {
        MainTabFrame home = logInToHome("zhangsan", "123456");
        clickText(home, "火车票");
        return next(home, TrainQueryActivityNew.class);
    }

    /** Picks both cities through the city picker's answer and searches. */
    static TrainListActivityNew search(TrainQueryActivityNew query, String from, String to) {
        pickCity(query, R.id.ticket_query_depart_city, from);
        pickCity(query, R.id.ticket_query_arrive_city, to);
        tap(query, R.id.ticket_query_button);
        TrainListActivityNew list = next(query, TrainListActivityNew.class);
        RecyclerView trains = list.findViewById(R.id.train_list);
        waitUntil(() -> trains.getAdapter().getItemCount() > 0);
        layOut(trains);
        return list;
    }

    /** Clicks a view once the last click's debounce (ButterKnife's, released from the main looper) is over. */
    static void tap(Activity activity, int viewId) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickCity(Activity query, int viewId, String city) {
        tap(query, viewId);
        Intent picker = shadowOf(query).getNextStartedActivity();
        shadowOf(query).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("cityName", city));
    }

    /** Lays a list out on a tall screen, so that its rows are there to read and tap. */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    static TrainDetailActivityNew openTrain(TrainListActivityNew list, int row) {
        RecyclerView trains = list.findViewById(R.id.train_list);
        layOut(trains);
        trains.findViewHolderForAdapterPosition(row).itemView.performClick();
        return next(list, TrainDetailActivityNew.class);
    }
}
