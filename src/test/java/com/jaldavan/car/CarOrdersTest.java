/*
 * Drives the car-order screens end to end under Robolectric against the service started by
 * StartSupport.startStandIn, from logging in through all orders to the car-order tabs, ride
 * details, private-car trips and the partner page's JavaScript bridge. Each hop builds the next
 * activity from the Intent the previous screen started (nextStarted), then polls with waitUntil
 * until the expected text or request shows up. The service's recorded calls (lastCall, calls) show
 * what a screen sent, and route/routeFor let a test reshape a response before the screen asks for
 * it. The tripScreen field is shared: openEndedTrip sets it, and tests that pause, resume or
 * recreate the trip screen need that call first.
 */
package com.jaldavan.car;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.car.CarPriceDetailAcitivity;
import com.jaldavan.activities.order.AllOrderActivity;
import com.jaldavan.activities.order.carorder.CarOrderDetailsActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Car orders from 全部订单 > 专车订单, and the ride's partner page with its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class CarOrdersTest {
    /**
     * Assigned in setUp and stopped in tearDown, so every test starts a service of its own; its
     * baseUrl is what the expected page addresses below are built on.
     */
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods even when the test fails, so the service is stopped either
        // way.
        standIn.stop();
    }

    /** Opens 专车订单 from all orders and waits for the company tab's rides. */
    private CarOrderTabActivity openCarOrders() {
        // The default account; the three-photo test logs in with a second one.
        return openCarOrders("zhangsan", "123456");
    }

    /**
     * Robolectric does not start activities by itself, so every hop here takes the Intent the last
     * screen started and builds the next activity from it with setup, which runs create, start and
     * resume.
     */
    private CarOrderTabActivity openCarOrders(String user, String password) {
        MainTabFrame frame = StartSupport.logInToHome(user, password);
        frame.findViewById(R.id.cv_me_tab).performClick();
        // Idling the main looper lets the tab switch run its pending work, so the fragment tagged
        // 0004 can be found on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = frame.getSupportFragmentManager().findFragmentByTag("0004");
        mine.getView().findViewById(R.id.include_all_orders).performClick();
        // nextStarted gives the Intent the click on include_all_orders started from frame.
        AllOrderActivity all = Robolectric.buildActivity(AllOrderActivity.class, nextStarted(frame)).setup().get();
        waitUntil(() -> {
            // Each poll advances the main looper 20 ms, so work the page posted, delayed or not,
            // can run before its texts are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return visibleTexts(all).contains("专车订单");
        });
        clickText(all, "专车订单");
        CarOrderTabActivity tabs = Robolectric.buildActivity(CarOrderTabActivity.class, nextStarted(all)).setup().get();
        // The wait ends once 北京南站, text of a ride in the company tab, is visible, which shows the
        // list has been filled.
        waitUntil(() -> visibleTexts(tabs).contains("北京南站"));
        return tabs;
    }

    /** Taps the first ride of the company tab; returns the Intent of the page it opens. */
    private static Intent openFirstRide(CarOrderTabActivity tabs) {
        return openRide(tabs, 0);
    }

    /**
     * The tab activity may hold several CarOrderFragments; the list is taken from one whose
     * getUserVisibleHint is true, the last such one if several are. The clicked row view comes
     * from the list's children, so the row has to be laid out already.
     */
    private static Intent openRide(CarOrderTabActivity tabs, int row) {
        ListView rides = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarOrderFragment && f.getUserVisibleHint()) {
                rides = f.getView().findViewById(R.id.listview_car);
            }
        }
        // Position and id are both passed as row, and the returned Intent is whatever the click
        // started.
        rides.performItemClick(rides.getChildAt(row), row, row);
        return nextStarted(tabs);
    }

    @Test
    public void aRideOfTheCompanyTabOpensItsPage() {
        CarOrderTabActivity tabs = openCarOrders();
        // ¥56.5 is the fare of a ride shown in the company tab's list.
        assertEquals(true, visibleTexts(tabs).contains("¥56.5"));

        Intent page = openFirstRide(tabs);
        // The first ride has a partner page, so it opens CarH5Activity with the address baseUrl +
        // CarH5/Order?id= plus the ride id under CarH5Activity.urlKey.
        assertEquals(CarH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(standIn.baseUrl() + "CarH5/Order?id=a1000000-0000-4000-8000-000000000001",
                page.getStringExtra(CarH5Activity.urlKey));
    }

    /**
     * A ride hailed without a partner page opens the app's own detail, with its driver, its
     * driven track on the map and its fees; the fees open the price detail.
     */
    @Test
    public void aRideWithoutAPartnerPageShowsItsDriverTrackAndFees() {
        // openOwnRide clicks row 2, the ride without a partner page.
        CarOrderDetailsActivity detail = openOwnRide();
        // card returns null when no card shows the text, which the assertTrue below checks for the
        // driver and for the destination card.
        View driver = card(detail, "王师傅");
        View fees = null;
        // The fee card is the one holding ll_more_detailes; the scan keeps the last such card, and
        // fees stays null if none has it.
        for (View card : cards(detail)) {
            fees = card.findViewById(R.id.ll_more_detailes) != null ? card : fees;
        }
        assertTrue(driver != null && card(detail, "国贸大厦") != null);
        // The card shows the total as 48.6, with no trailing zero.
        assertEquals("48.6", ((TextView) fees.findViewById(R.id.tv_money)).getText().toString());

        // The click on the fee link starts CarPriceDetailAcitivity, which is built from that
        // Intent and idled 20 ms so its rows are on screen before they are read.
        fees.findViewById(R.id.ll_more_detailes).performClick();
        CarPriceDetailAcitivity price = Robolectric.buildActivity(CarPriceDetailAcitivity.class,
                nextStarted(detail)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Single fees carry two decimals (¥35.60) while the company share below repeats the card's
        // 48.6.
        assertTrue(visibleTexts(price).contains("里程费"));
        assertTrue(visibleTexts(price).contains("¥35.60"));
        // A ride the company pays at once (pay type 0) shows the company's share.
        assertTrue(visibleTexts(price).contains("企业支付(现付): ¥48.6"));
    }

    /**
     * The ride's safety tools: the safety centre's page, the police call (which needs the
     * location, and with no fix the location stand-in reports failure), the trip share and the driver's phone.
     */
    @Test
    public void theRidesSafetyToolsOpenFromItsDetail() {
        // All three location permissions are granted before the screen opens, so the police call
        // can go on to ask for a location; with no fix it ends in the failure toast awaited below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        CarOrderDetailsActivity detail = openOwnRide();
        // DiDiSafeView is searched in every card and clicked wherever it is found; the Intent read
        // next is the one that click started.
        for (View card : cards(detail)) {
            View safety = ViewFinder.find(card, com.jaldavan.widget.car.DiDiSafeView.class);
            if (safety != null) {
                safety.performClick();
            }
        }
        // The safety page's address is baseUrl + CarH5/Safety?id= plus the ride id, and its title
        // comes in the TITLE extra.
        Intent safety = nextStarted(detail);
        assertEquals(standIn.baseUrl() + "CarH5/Safety?id=a1000000-0000-4000-8000-000000000003",
                safety.getStringExtra("URL"));
        assertEquals("安全中心", safety.getStringExtra("TITLE"));

        // The driver's card holds a grid of tools clicked by position: 0 the police call, 1 the
        // trip share, 2 the phone.
        android.widget.GridView tools = ViewFinder.find(card(detail, "王师傅"), android.widget.GridView.class);
        // No view is passed; the grid's click listener gets only position and id.
        tools.performItemClick(null, 0, 0);
        // The toast is polled for, since the location answer does not come back within the click.
        waitUntil(() -> "获取位置信息失败,请点击重试".equals(ShadowToast.getTextOfLatestToast()));
        tools.performItemClick(null, 1, 1);
        // The share tool shows a ShareDialog, dismissed here before the phone tool is tried.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.jaldavan.dialog.ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // CALL_PHONE is granted only now, after the police call and share have run without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tools.performItemClick(null, 2, 2);
        // The phone tool shows a dialog with 拨打电话 rather than dialling at once.
        waitUntil(() -> visibleTexts(ShadowDialog.getLatestDialog()).contains("拨打电话"));
    }

    /** Opens the ride without a partner page (the third of the company tab) and waits for its detail. */
    private CarOrderDetailsActivity openOwnRide() {
        // Row 2 of the company tab is the ride without a partner page, so the Intent must name
        // CarOrderDetailsActivity.
        Intent intent = openRide(openCarOrders(), 2);
        assertEquals(CarOrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        CarOrderDetailsActivity detail = Robolectric.buildActivity(CarOrderDetailsActivity.class, intent).setup().get();
        // Waiting on the recorded CarDrivingTrack request, not on a view, means the detail has
        // asked for the track before the test reads its cards.
        waitUntil(() -> standIn.lastCall("api/CarApi/CarDrivingTrack") != null);
        return detail;
    }

    /** The cards of the detail: the rows of the list below the map, its blank head first. */
    private static java.util.List<View> cards(CarOrderDetailsActivity detail) {
        // Each row is built by asking the adapter for a view of its position with no view to
        // reuse, so the cards exist whether or not the ListView has laid them out; the list
        // includes the blank head at position 0.
        ListView list = detail.findViewById(R.id.lv_car_order_details);
        java.util.List<View> cards = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            cards.add(list.getAdapter().getView(i, null, list));
        }
        return cards;
    }

    /** The card that shows this text. */
    private static View card(CarOrderDetailsActivity detail, String text) {
        // CarHomeTest.withText finds a view showing the text within the card; the first card with
        // a match is returned, null when none.
        for (View card : cards(detail)) {
            if (CarHomeTest.withText(card, text) != null) {
                return card;
            }
        }
        return null;
    }

    /**
     * An ended private-car trip, from the private tab, shows its track and allowances; the
     * road toll typed in is submitted with the trip (no photos, so nothing goes to the photo store).
     */
    @Test
    public void anEndedPrivateTripIsShownAndSubmittedWithItsTolls() throws Exception {
        // 17.4 is a figure of the ended trip shown on its screen.
        CarTravelInfoActivity trip = openEndedTrip();
        assertEquals(true, visibleTexts(trip).contains("17.4"));

        // A lone decimal point, on the way to a toll, counts as no toll yet.
        ((EditText) trip.findViewById(R.id.et_roadAllowance)).setText(".");
        // tv_actualRoadAllowance follows the typed text, so it is read right after setText with no
        // idling.
        assertEquals("0", ((TextView) trip.findViewById(R.id.tv_actualRoadAllowance)).getText().toString());
        ((EditText) trip.findViewById(R.id.et_roadAllowance)).setText("12");
        // The submit is checked through the service's record of SubmitApply, polled until the
        // request has arrived.
        trip.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> standIn.lastCall("api/PrivateCar/SubmitApply") != null);
        JSONObject submitted = standIn.lastCall("api/PrivateCar/SubmitApply").body;
        // The allowances go out as strings; the parking field left empty is sent as 0, and with no
        // photos OssImgs is an empty array.
        assertEquals("t1000000-0000-4000-8000-000000000001", submitted.getString("TripOrder"));
        assertEquals("12", submitted.getString("RoadAllowance"));
        assertEquals("0", submitted.getString("ParkAllowance"));
        assertEquals(0, submitted.getJSONArray("OssImgs").length());
    }

    /** A trip whose detail lists a single place opens its map, with that place as start and end. */
    @Test
    public void aTripOfOnePlaceOpensItsMap() throws Exception {
        // The handler already routed for the trip detail is kept, so the new route can build on
        // its answer instead of writing a whole trip.
        TravelServiceStandIn.Handler detail = standIn.routeFor("api/PrivateCar/TripOrderDetail");
        standIn.route("api/PrivateCar/TripOrderDetail", call -> {
            JSONObject trip = new JSONObject(detail.handle(call).toString());
            // The original answer is copied through toString into a new JSONObject, and Tracks is
            // replaced by an array holding only its first entry, so the trip lists one place.
            return trip.put("Tracks", new org.json.JSONArray().put(trip.getJSONArray("Tracks").get(0)));
        });
        // The trip opens after the route is changed, so its detail request gets the one-place
        // answer.
        CarTravelInfoActivity trip = openEndedTrip();
        // The map row starts CarMapActivity, built from that Intent; its 查看地图 title shows it
        // opened with one place.
        trip.findViewById(R.id.ll_map).performClick();
        CarMapActivity map = Robolectric.buildActivity(CarMapActivity.class, nextStarted(trip)).setup().get();
        assertTrue(visibleTexts(map).contains("查看地图"));
    }

    /**
     * A toll receipt picked from the gallery for the ended trip is put into the photo store
     * with the keys the trip's detail hands out, and the trip is submitted with its object name.
     */
    @Test
    public void aTripPhotoIsUploadedAndSubmittedByItsName() throws Exception {
        // Camera and storage permissions are granted before the photo menu is used, so the gallery
        // choice starts its picker as asserted below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CarTravelInfoActivity trip = openEndedTrip();
        RecyclerView tolls = trip.findViewById(R.id.recycler_add_pic);
        // The list shares the screen's height with the form; it is given a row's room of its own.
        tolls.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // With a 1080×400 layout the RecyclerView has children, so getChildAt(0) is the add-photo
        // cell.
        tolls.layout(0, 0, 1080, 400);
        tolls.getChildAt(0).findViewById(R.id.ll_add_pic).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Choosing list item 1 of the dialog, the gallery, starts its Intent once the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is started for a result, so it is taken from Robolectric's queue of
        // activities started for a result.
        Intent gallery = shadowOf(trip).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The file holds known bytes, so the upload's raw body can be compared to them exactly; it
        // is returned as a file Uri in the result's data.
        byte[] receipt = "toll receipt 12 yuan".getBytes("UTF-8");
        java.io.File photo = new java.io.File(trip.getCacheDir(), "toll.jpg");
        java.nio.file.Files.write(photo.toPath(), receipt);
        shadowOf(trip).receiveResult(gallery, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        // The photo opens full size in the viewer's pager.
        layOut(tolls);
        // After the new layout, child 0 is the picked photo, and clicking it starts
        // CarImageShowActivity.
        tolls.getChildAt(0).performClick();
        Intent viewer = nextStarted(trip);
        CarImageShowActivity shown = Robolectric.buildActivity(CarImageShowActivity.class, viewer).setup().get();
        androidx.viewpager2.widget.ViewPager2 pager = shown.findViewById(R.id.view_pager_img);
        layOut(pager);
        // One picked photo gives the pager one page.
        assertEquals(1, pager.getAdapter().getItemCount());

        trip.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> standIn.lastCall("api/PrivateCar/SubmitApply") != null);
        // The last call whose path starts with trip-photos/ is taken as the upload; upload stays
        // null if there is none.
        TravelServiceStandIn.Call upload = null;
        for (TravelServiceStandIn.Call call : standIn.calls()) {
            upload = call.path.startsWith("trip-photos/") ? call : upload;
        }
        // The uploaded bytes equal the file's bytes, so the photo is sent as read from its Uri.
        org.junit.Assert.assertArrayEquals(receipt, upload.raw);
        JSONObject image = standIn.lastCall("api/PrivateCar/SubmitApply").body.getJSONArray("OssImgs").getJSONObject(0);
        // The stored object's path is trip-photos/ followed by the ObjectName the trip is
        // submitted with.
        assertEquals(upload.path, "trip-photos/" + image.getString("ObjectName"));
        // Toll photos carry ImageType 1; the three-photo test shows the parking photo as 2.
        assertEquals(1, image.getInt("ImageType"));
    }

    /** A toll receipt photographed while the system ended the app comes back to the trip it makes anew. */
    @Test
    public void aTollPhotoOutlivesTheTripScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CarTravelInfoActivity trip = openEndedTrip();
        // Laid out first so the add-photo cell exists as child 0.
        layOut(trip.findViewById(R.id.recycler_add_pic));
        ((RecyclerView) trip.findViewById(R.id.recycler_add_pic)).getChildAt(0).findViewById(R.id.ll_add_pic).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // This time item 0 of the menu, the camera, is chosen; idling lets its Intent start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(trip).getNextStartedActivityForResult().intent;
        // Bytes are written to the file the activity set aside for the camera, so a photo is there
        // when the result comes back.
        java.nio.file.Files.write(trip.getFileCamera().toPath(), "toll receipt".getBytes("UTF-8"));
        android.os.Bundle saved = new android.os.Bundle();
        // Pausing, saving state, stopping and destroying through the tripScreen controller is how
        // the system ends the screen; saved holds what the activity put in its instance state.
        tripScreen.pause().saveInstanceState(saved).stop().destroy();

        // A new instance is built from the same Intent and set up with the saved Bundle, then
        // waited on until its trip has loaded again.
        CarTravelInfoActivity again = Robolectric.buildActivity(CarTravelInfoActivity.class, trip.getIntent()).setup(saved).get();
        waitUntil(() -> visibleTexts(again).contains("t1000000-0000-4000-8000-000000000001"));
        // The camera result comes with no data Intent, so the new instance has to find the photo's
        // file from its restored state.
        shadowOf(again).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        // The count of 2 is the restored photo and the add-photo cell.
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.recycler_add_pic)).getAdapter().getItemCount());
    }

    /**
     * Two toll receipts and a parking ticket picked from the gallery are all put into the photo store, and the
     * trip goes out once, after the last upload, with the three object names.
     */
    @Test
    public void aTripWithThreePhotosIsSubmittedOnceWithTheirNames() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The trip is opened from the car orders of a second account.
        CarTravelInfoActivity trip = openEndedTrip(openCarOrders("zhaoliu", "222222"));
        // Toll receipts go to the toll list and the parking ticket to the parking list, each list
        // picking its photos in one gallery result.
        pickPhotos(trip, R.id.recycler_add_pic, "toll receipt 10", "toll receipt 12");
        pickPhotos(trip, R.id.recycler_parking_fee, "parking ticket 20");
        ((EditText) trip.findViewById(R.id.et_roadAllowance)).setText("22");
        ((EditText) trip.findViewById(R.id.et_parkAllowance)).setText("20");

        trip.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> standIn.lastCall("api/PrivateCar/SubmitApply") != null);
        // stored maps each upload's object name, its path without trip-photos/, to the text it
        // held; submits counts the SubmitApply calls to show the trip went out once.
        java.util.Map<String, String> stored = new java.util.HashMap<>();
        int submits = 0;
        for (TravelServiceStandIn.Call call : standIn.calls()) {
            if (call.path.startsWith("trip-photos/")) {
                stored.put(call.path.substring("trip-photos/".length()), new String(call.raw, "UTF-8"));
            }
            submits += call.path.equals("api/PrivateCar/SubmitApply") ? 1 : 0;
        }
        // The submitted trip is the last SubmitApply, which with one submit is also the only one.
        JSONObject submitted = standIn.lastCall("api/PrivateCar/SubmitApply").body;
        java.util.List<String> sent = new java.util.ArrayList<>();
        for (int i = 0; i < submitted.getJSONArray("OssImgs").length(); i++) {
            JSONObject image = submitted.getJSONArray("OssImgs").getJSONObject(i);
            sent.add(stored.get(image.getString("ObjectName")) + " / " + image.getInt("ImageType"));
        }
        // Each entry reads content / ImageType, such as toll receipt 10 / 1; sorting removes any
        // dependence on upload order, and a name with no matching upload would show as null.
        java.util.Collections.sort(sent);
        assertEquals(java.util.Arrays.asList("parking ticket 20 / 2", "toll receipt 10 / 1", "toll receipt 12 / 1"), sent);
        assertEquals(1, submits);
        assertEquals("22", submitted.getString("RoadAllowance"));
        assertEquals("20", submitted.getString("ParkAllowance"));
    }

    /** Adds photos with these contents to a photo list of the trip, picked together from the gallery. */
    private static void pickPhotos(CarTravelInfoActivity trip, int listId, String... contents) throws Exception {
        // The list gets the same 1080×400 layout as in the single-photo test, so child 0 is its
        // add-photo cell.
        RecyclerView list = trip.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.getChildAt(0).findViewById(R.id.ll_add_pic).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(trip).getNextStartedActivityForResult().intent;
        android.content.ClipData photos = null;
        for (String content : contents) {
            // The file name is the content with spaces turned to dashes, as in
            // toll-receipt-10.jpg, so each photo has a file of its own in the cache directory.
            java.io.File photo = new java.io.File(trip.getCacheDir(), content.replace(' ', '-') + ".jpg");
            java.nio.file.Files.write(photo.toPath(), content.getBytes("UTF-8"));
            android.net.Uri uri = android.net.Uri.fromFile(photo);
            // The first Uri creates the ClipData and each further one is added as an item, the
            // form a multi-select pick returns; with no contents photos stays null.
            if (photos == null) {
                photos = android.content.ClipData.newRawUri("", uri);
            } else {
                photos.addItem(new android.content.ClipData.Item(uri));
            }
        }
        Intent picked = new Intent();
        picked.setClipData(photos);
        // The result answers the picker's own request, so the activity handles all picks of this
        // list at once.
        shadowOf(trip).receiveResult(gallery, android.app.Activity.RESULT_OK, picked);
    }

    /**
     * The ended trip lists its start and end; 地点微调 on the start opens the adjustment around it, and a place
     * the nearby search finds there (through the host's Geocoder) moves the start, which the trip shows when the user
     * is back.
     */
    @Test
    @Config(shadows = HostPlace.class)
    public void anEndedTripsStartIsMovedToANearbyPlace() throws Exception {
        // HostPlace is given one place at these coordinates, with its city, district, street and
        // name, for the Geocoder that the nearby search uses.
        HostPlace.addPlace(39.9085, 116.3975, "北京市", "北京市", "东城区", "长安街1号", "公司总部东门");
        CarTravelInfoActivity trip = openEndedTrip();
        RecyclerView places = trip.findViewById(R.id.recycler_change);
        layOut(places);
        // Row 0 is the trip's start, 公司总部, and row 1 its end, 客户园区.
        assertEquals("公司总部", ((TextView) places.getChildAt(0).findViewById(R.id.tv_poi_name)).getText().toString());
        assertEquals("客户园区", ((TextView) places.getChildAt(1).findViewById(R.id.tv_poi_name)).getText().toString());

        // The adjust link starts CarLocationAdjustActivity for a result, and it is built here from
        // that Intent.
        places.getChildAt(0).findViewById(R.id.tv_location_adjust).performClick();
        Intent open = shadowOf(trip).getNextStartedActivityForResult().intent;
        CarLocationAdjustActivity adjust = Robolectric.buildActivity(CarLocationAdjustActivity.class, open).setup().get();
        assertTrue(visibleTexts(adjust).contains("地点微调"));
        RecyclerView nearby = adjust.findViewById(R.id.recycler_view);
        // The nearby list is laid out again on each poll, since its results come in after setup.
        waitUntil(() -> {
            layOut(nearby);
            return CarHomeTest.withText(nearby, "公司总部东门") != null;
        });
        // Choosing the first nearby place sends AdjustLocation and finishes the adjustment screen,
        // awaited through isFinishing.
        nearby.getChildAt(0).performClick();
        waitUntil(adjust::isFinishing);
        // LocationId 1 is the id the trip's detail gives its start.
        JSONObject moved = standIn.lastCall("api/PrivateCar/AdjustLocation").body;
        assertEquals("1", moved.getString("LocationId"));

        // The adjustment's result code and Intent are handed to the trip by hand, since the two
        // activities were built apart and Robolectric does not pass results between them.
        shadowOf(trip).receiveResult(open, shadowOf(adjust).getResultCode(), shadowOf(adjust).getResultIntent());
        // Pausing and resuming the trip screen through tripScreen runs what it does on coming
        // back, and the poll below waits for its places to change.
        tripScreen.pause().resume();
        waitUntil(() -> {
            layOut(places);
            return "公司总部东门".equals(((TextView) places.getChildAt(0).findViewById(R.id.tv_poi_name)).getText().toString());
        });
        // The address row joins district and street: 东城区 + 长安街1号.
        assertEquals("东城区长安街1号", ((TextView) places.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
    }

    /** Lays a list out on a phone-sized area of its own, so that it holds rows. */
    private static void layOut(View list) {
        // An exact 1080×1600 space, tall enough for the rows these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
    }

    /**
     * Controller of the trip screen opened last by openEndedTrip; the tests that pause, save,
     * destroy or resume it use this, so it is set only after openEndedTrip has run.
     */
    private org.robolectric.android.controller.ActivityController<CarTravelInfoActivity> tripScreen;

    /** Opens the caller's ended private-car trip from the private tab of the car orders. */
    private CarTravelInfoActivity openEndedTrip() {
        return openEndedTrip(openCarOrders());
    }

    private CarTravelInfoActivity openEndedTrip(CarOrderTabActivity tabs) {
        // After switching to 私车公用, the wait for 客户园区 ensures the private tab's list is loaded
        // before its fragment is searched.
        clickText(tabs, "私车公用");
        waitUntil(() -> visibleTexts(tabs).contains("客户园区"));
        ListView trips = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarOrderFragment && f.getUserVisibleHint()) {
                trips = f.getView().findViewById(R.id.listview_car);
            }
        }
        // Row 0 is the ended trip; its Intent carries STATE 0, while -1 would mean the extra is
        // missing.
        trips.performItemClick(trips.getChildAt(0), 0, 0);
        Intent open = nextStarted(tabs);
        assertEquals(0, open.getIntExtra("STATE", -1));
        // The controller is stored before get() so later steps can drive the same activity's
        // lifecycle.
        tripScreen = Robolectric.buildActivity(CarTravelInfoActivity.class, open).setup();
        CarTravelInfoActivity trip = tripScreen.get();
        waitUntil(() -> visibleTexts(trip).contains("t1000000-0000-4000-8000-000000000001"));
        return trip;
    }

    /** The ride's page calls the bridge it finds under "android", as the partner's script does. */
    @Test
    public void thePagesCallsIntoTheBridgeDoWhatTheBridgeSays() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The partner page is built from the Intent of the first ride of the company tab.
        CarH5Activity h5 = Robolectric.buildActivity(CarH5Activity.class, openFirstRide(openCarOrders())).setup().get();
        // ViewFinder searches the whole window from the decor view down for the WebView.
        WebView web = ViewFinder.find(h5.getWindow().getDecorView(), WebView.class);
        assertEquals(standIn.baseUrl() + "CarH5/Order?id=a1000000-0000-4000-8000-000000000001",
                shadowOf(web).getLastLoadedUrl());
        // The object registered under android is taken from the WebView's shadow and called by
        // reflection, the way page script reaches it.
        Object bridge = shadowOf(web).getJavascriptInterface("android");

        // setTitle takes its options as JSON, and the title then shows on the activity.
        call(bridge, "setTitle", "{\"title\":\"行程中\"}");
        assertEquals(true, visibleTexts(h5).contains("行程中"));

        // getCurrentLocation answers by evaluating setCurrentLocation(...) in the page; with no
        // fix the argument carries an error field.
        call(bridge, "getCurrentLocation", "{}");
        waitUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("setCurrentLocation("));
        assertEquals(true, shadowOf(web).getLastEvaluatedJavascript().contains("\"error\""));

        // pushWindow opens CarOtherH5Activity with the given url as URL and param.defaultTitle as
        // TITLE.
        call(bridge, "pushWindow", "{\"url\":\"https://partner.example/safety\",\"param\":{\"defaultTitle\":\"安全中心\"}}");
        Intent other = nextStarted(h5);
        assertEquals(CarOtherH5Activity.class.getName(), other.getComponent().getClassName());
        assertEquals("https://partner.example/safety", other.getStringExtra("URL"));
        assertEquals("安全中心", other.getStringExtra("TITLE"));

        // makePhoneCall takes a bare number, not JSON, and starts ACTION_DIAL with a tel: Uri.
        bridge.getClass().getMethod("makePhoneCall", String.class).invoke(bridge, "13800009999");
        Intent dial = nextStarted(h5);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800009999", dial.getDataString());

        // popWindow takes no argument and finishes the page.
        bridge.getClass().getMethod("popWindow").invoke(bridge);
        waitUntil(h5::isFinishing);
    }

    /**
     * Invokes a bridge method taking one String, then idles the main looper so work the method
     * posted has run before the test checks it.
     */
    private static void call(Object bridge, String method, String opts) throws Exception {
        bridge.getClass().getMethod(method, String.class).invoke(bridge, opts);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of a type under a root. */
    private static final class ViewFinder {
        /**
         * Pre-order, depth-first: the root is tested first, then each child's subtree in child
         * order; null when no view matches.
         */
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
