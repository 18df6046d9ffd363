package com.jaldavan.car;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.order.AllOrderActivity;
import com.jaldavan.activities.order.carorder.CarOrderFragment;
import com.jaldavan.activities.order.carorder.CarOrderTabActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** F5 and F2: car orders from 全部订单 > 专车订单, and the ride's partner page with its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class CarOrdersTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** Opens 专车订单 from all orders and waits for the company tab's rides. */
    private CarOrderTabActivity openCarOrders() {
        MainTabFrame frame = StartSupport.logInToHome("zhangsan", "123456");
        frame.findViewById(R.id.cv_me_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = frame.getSupportFragmentManager().findFragmentByTag("0004");
        mine.getView().findViewById(R.id.include_all_orders).performClick();
        AllOrderActivity all = Robolectric.buildActivity(AllOrderActivity.class, nextStarted(frame)).setup().get();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return visibleTexts(all).contains("专车订单");
        });
        clickText(all, "专车订单");
        CarOrderTabActivity tabs = Robolectric.buildActivity(CarOrderTabActivity.class, nextStarted(all)).setup().get();
        waitUntil(() -> visibleTexts(tabs).contains("北京南站"));
        return tabs;
    }

    /** Taps the first ride of the company tab; returns the Intent of the page it opens. */
    private static Intent openFirstRide(CarOrderTabActivity tabs) {
        ListView rides = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarOrderFragment && f.getUserVisibleHint()) {
                rides = f.getView().findViewById(R.id.listview_car);
            }
        }
        rides.performItemClick(rides.getChildAt(0), 0, 0);
        return nextStarted(tabs);
    }

    @Test
    public void aRideOfTheCompanyTabOpensItsPage() {
        CarOrderTabActivity tabs = openCarOrders();
        assertEquals(true, visibleTexts(tabs).contains("¥56.5"));

        Intent page = openFirstRide(tabs);
        assertEquals(CarH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(standIn.baseUrl() + "CarH5/Order?id=a1000000-0000-4000-8000-000000000001",
                page.getStringExtra(CarH5Activity.urlKey));
    }

    /**
     * F3: an ended private-car trip, from the private tab, shows its track and allowances; the
     * road toll typed in is submitted with the trip (no photos, so nothing goes to the photo store).
     */
    @Test
    public void anEndedPrivateTripIsShownAndSubmittedWithItsTolls() throws Exception {
        CarOrderTabActivity tabs = openCarOrders();
        clickText(tabs, "私车公用");
        waitUntil(() -> visibleTexts(tabs).contains("客户园区"));
        ListView trips = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarOrderFragment && f.getUserVisibleHint()) {
                trips = f.getView().findViewById(R.id.listview_car);
            }
        }
        trips.performItemClick(trips.getChildAt(0), 0, 0);
        Intent open = nextStarted(tabs);
        assertEquals(0, open.getIntExtra("STATE", -1));
        CarTravelInfoActivity trip = Robolectric.buildActivity(CarTravelInfoActivity.class, open).setup().get();
        waitUntil(() -> visibleTexts(trip).contains("t1000000-0000-4000-8000-000000000001"));
        assertEquals(true, visibleTexts(trip).contains("17.4"));

        ((EditText) trip.findViewById(R.id.et_roadAllowance)).setText("12");
        trip.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> standIn.lastCall("api/PrivateCar/SubmitApply") != null);
        JSONObject submitted = standIn.lastCall("api/PrivateCar/SubmitApply").body;
        assertEquals("t1000000-0000-4000-8000-000000000001", submitted.getString("TripOrder"));
        assertEquals("12", submitted.getString("RoadAllowance"));
        assertEquals("0", submitted.getString("ParkAllowance"));
        assertEquals(0, submitted.getJSONArray("OssImgs").length());
    }

    /** F2: the ride's page calls the bridge it finds under "android", as the partner's script does. */
    @Test
    public void thePagesCallsIntoTheBridgeDoWhatTheBridgeSays() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        CarH5Activity h5 = Robolectric.buildActivity(CarH5Activity.class, openFirstRide(openCarOrders())).setup().get();
        WebView web = ViewFinder.find(h5.getWindow().getDecorView(), WebView.class);
        assertEquals(standIn.baseUrl() + "CarH5/Order?id=a1000000-0000-4000-8000-000000000001",
                shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("android");

        call(bridge, "setTitle", "{\"title\":\"行程中\"}");
        assertEquals(true, visibleTexts(h5).contains("行程中"));

        call(bridge, "getCurrentLocation", "{}");
        waitUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("setCurrentLocation("));
        assertEquals(true, shadowOf(web).getLastEvaluatedJavascript().contains("\"error\""));

        call(bridge, "pushWindow", "{\"url\":\"https://partner.example/safety\",\"param\":{\"defaultTitle\":\"安全中心\"}}");
        Intent other = nextStarted(h5);
        assertEquals(CarOtherH5Activity.class.getName(), other.getComponent().getClassName());
        assertEquals("https://partner.example/safety", other.getStringExtra("URL"));
        assertEquals("安全中心", other.getStringExtra("TITLE"));

        bridge.getClass().getMethod("makePhoneCall", String.class).invoke(bridge, "13800009999");
        Intent dial = nextStarted(h5);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800009999", dial.getDataString());

        bridge.getClass().getMethod("popWindow").invoke(bridge);
        waitUntil(h5::isFinishing);
    }

    private static void call(Object bridge, String method, String opts) throws Exception {
        bridge.getClass().getMethod(method, String.class).invoke(bridge, opts);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of a type under a root. */
    private static final class ViewFinder {
        static <T extends View> T find(View view, Class<T> type) {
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
}
