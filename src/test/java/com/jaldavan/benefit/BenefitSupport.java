package com.jaldavan.benefit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.main.activity.MainTabFrame;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** Reaching this area's entries from the home screen: home tiles below the fold, the Mine tab. */
public final class BenefitSupport {

    private BenefitSupport() {
    }

    /** Scrolls the home list until the tile with this title is laid out, then taps it. */
    public static void tapHomeTile(MainTabFrame frame, String title) {
        waitForServiceTiles(frame);
        tapRow(frame, frame.findViewById(R.id.rec_main), title);
    }

    /**
     * Waits until the home screen shows the service's tiles rather than its built-in ones (which it
     * shows first and which carry no addresses): the service calls the car tile 用车服务.
     */
    public static void waitForServiceTiles(MainTabFrame frame) {
        RecyclerView list = frame.findViewById(R.id.rec_main);
        StartSupport.waitUntil(() -> {
            list.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            return StartSupport.visibleTexts(frame).contains("用车服务");
        });
    }

    /** Scrolls the list until a row showing this text is laid out, then taps it. */
    public static void tapRow(Activity activity, RecyclerView list, String text) {
        int count = list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (StartSupport.visibleTexts(activity).contains(text)) {
                StartSupport.clickText(activity, text);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Opens the Mine tab and taps the row with this id. */
    public static void tapMineRow(MainTabFrame frame, int rowId) {
        frame.findViewById(R.id.cv_me_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = frame.getSupportFragmentManager().findFragmentByTag("0004");
        mine.getView().findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the Intent names, built and shown; the Intent must name this type. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first web view on the activity's screen, as Robolectric records what it loaded and ran. */
    public static ShadowWebView web(Activity activity) {
        return shadowOf(find(activity, WebView.class));
    }

    /** The first view of this type under the activity's window. */
    public static <T extends View> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /** The first view of this type under this view. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
