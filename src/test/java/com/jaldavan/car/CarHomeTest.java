/*
 * Robolectric tests that log in as zhangsan, open the car home from a home-screen tile and drive
 * its company-car and private-car pages against a TravelServiceStandIn started fresh before each
 * test and stopped after it. A test sets up three things before it opens the screen: it routes
 * service paths to canned answers or refusals, and it places the phone and its geocodable places
 * through HostPlace. Screens that the home opens for a result are never launched for real. The
 * start is taken off the home's shadow, the screen is built from that intent, and its result is
 * handed back with receiveResult. The helpers openCarHome, fragment, withText, pickAddress and
 * frames are package-visible because CarApplyTest drives the same screens with them.
 */
package com.jaldavan.car;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The car home from the tiles 用车服务 and 私车公用, located where a test puts the phone (the host's
 * LocationManager and Geocoder); without a fix the location stand-ins report failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostPlace.class)
public class CarHomeTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
        // The user allowed location before; the location stand-in then reports failure.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Builds CarMainActivity from the intent the tile tap started; setup() takes it through
     * create, start and resume, so its fragments exist on return.
     */
    static CarMainActivity openCarHome(String tile) {
        MainTabFrame frame = StartSupport.logInToHome("zhangsan", "123456");
        clickText(frame, tile);
        return Robolectric.buildActivity(CarMainActivity.class, nextStarted(frame)).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(CarMainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first view under root showing this text. */
    static View withText(View root, String text) {
        // Matches the whole text exactly, with no trimming and no visibility check, depth first.
        // It returns null when nothing matches, so callers either assert on the result or poll it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void companyCarNeedsAReasonThenOpensTheCarPageForTheTrip() {
        // The phone is placed before the screen opens, so the location lookup at start fills in
        // the pick-up point.
        HostPlace.setHere(39.915, 116.404, "北京市", "东城区", "东长安街", "天安门东");
        CarMainActivity home = openCarHome("用车服务");
        CarPubFragmentNew form = fragment(home, CarPubFragmentNew.class);
        View page = form.getView();
        waitUntil(() -> visibleTexts(home).contains("快车、专车、豪华车"));
        // The start is filled in with the place where the phone is.
        TextView up = page.findViewById(R.id.tv_up_address);
        waitUntil(() -> "天安门东".equals(up.getText().toString()));

        // Without a reason the tap only shows a toast: the assertNull below proves the policy call
        // to CarAmapHomeUrl/Get is never made.
        page.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择用车事由", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.lastCall("api/CarAmapHomeUrl/Get"));

        page.findViewById(R.id.ll_reason).performClick();
        ShadowActivity shadow = shadowOf(home);
        // The same start is also queued as a plain start; taking it off here keeps a later
        // nextStarted(home) from returning the reason picker instead of the car page.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.getNextStartedActivity();
        CarChooseReasonActivity reasons = Robolectric.buildActivity(CarChooseReasonActivity.class, request).setup().get();
        // Confirming with nothing ticked is refused with a toast before any result is set.
        reasons.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择用车原因", ShadowToast.getTextOfLatestToast());
        // The reason's text sits inside its row; the tick view is found through the row that holds
        // it.
        View row = (View) withText(reasons.findViewById(R.id.ll_choose_reason), "拜访客户").getParent();
        row.findViewById(R.id.iv_choose).performClick();
        reasons.findViewById(R.id.tv_sure).performClick();
        ShadowActivity chosen = shadowOf(reasons);
        // Hands back exactly what the picker set, so the home sees the real result code and
        // extras.
        shadow.receiveResult(request, chosen.getResultCode(), chosen.getResultIntent());
        assertEquals("拜访客户", ((TextView) page.findViewById(R.id.tv_reason)).getText().toString());

        // With a reason, the same tap now opens the partner's car page; its URL carries the reason
        // and the logged-in user's name as passenger.
        page.findViewById(R.id.tv_sure).performClick();
        Intent h5 = nextStarted(home);
        assertEquals(CarH5Activity.class.getName(), h5.getComponent().getClassName());
        Uri url = Uri.parse(h5.getStringExtra(CarH5Activity.urlKey));
        assertEquals("拜访客户", url.getQueryParameter("reason"));
        assertEquals("张三", url.getQueryParameter("passenger"));
        assertEquals(1, h5.getIntExtra(CarH5Activity.permissionApplyStateKey, -1));
    }

    /**
     * Picks an address in CarCityActivity, opened for a result by the row the fragment taps, by
     * typing it and tapping the place the search found, and hands the result back. The city is
     * first chosen by its short pinyin, or located again (重新定位, the first of the picker's recent
     * cities; then the user goes back without an address).
     */
    static CarCityActivity pickAddress(CarMainActivity home, View row, String city, String address) {
        // Same capture pattern as the reason picker: the start is taken from both queues so
        // nextStarted(home) later sees only the following screen.
        row.performClick();
        ShadowActivity shadow = shadowOf(home);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.getNextStartedActivity();
        CarCityActivity picker = Robolectric.buildActivity(CarCityActivity.class, request).setup().get();
        TextView cityName = picker.findViewById(R.id.tv_city_name);
        // In the relocate branch, tapping the current city name opens the city list. Each polling
        // turn moves the looper clock 20 ms until the again button shows. After the tap, the
        // branch waits for the city name to change, then closes the picker with RESULT_CANCELED
        // and no data. The home therefore keeps its address, and address is not used.
        if ("重新定位".equals(city)) {
            clickText(picker, cityName.getText().toString());
            String before = cityName.getText().toString();
            waitUntil(() -> {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                return picker.findViewById(R.id.tv_again).isShown();
            });
            picker.findViewById(R.id.tv_again).performClick();
            waitUntil(() -> !before.equals(cityName.getText().toString()));
            picker.finish();
            shadow.receiveResult(request, android.app.Activity.RESULT_CANCELED, null);
            return picker;
        } else if (city != null) {
            // Opens the city list the same way and types the short pinyin, sh for 上海, or the city
            // itself for any other name. It waits for the row to lay out, taps it, checks the
            // picker switched city and returns to the address search.
            clickText(picker, ((TextView) picker.findViewById(R.id.tv_city_name)).getText().toString());
            ((EditText) picker.findViewById(R.id.et_city)).setText(city.equals("上海") ? "sh" : city);
            frames(picker, city);
            clickText(picker, city);
            assertEquals(city, ((TextView) picker.findViewById(R.id.tv_city_name)).getText().toString());
            picker.findViewById(R.id.ll_query_address).performClick();
        }
        ((EditText) picker.findViewById(R.id.et_address)).setText(address);
        View found = picker.findViewById(R.id.recycler_address);
        // Search results arrive on the looper's clock, so each polling turn moves it 20 ms until a
        // row with exactly that text appears.
        waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return withText(found, address) != null;
        });
        clickText(found, address);
        // The picker finishes itself on a pick; its result is only read once it is finishing.
        waitUntil(picker::isFinishing);
        ShadowActivity picked = shadowOf(picker);
        shadow.receiveResult(request, picked.getResultCode(), picked.getResultIntent());
        // Returned so a caller can inspect the picker's last state, as the relocate check does
        // with tv_city_name.
        return picker;
    }

    /** Waits for the text, letting frames pass so that lists lay out new rows. */
    static void frames(android.app.Activity activity, String text) {
        // Plain idling would not run work posted with a delay; moving the clock 20 ms per turn
        // lets lists lay out rows added later.
        waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return visibleTexts(activity).contains(text);
        });
    }

    /**
     * Under full control (type 2) the start, the destination and the car classes are chosen in
     * the app: the city picker loads its cities into car.db and finds one by its short pinyin; the
     * estimate follows the chosen places; without a start the call is refused.
     */
    @Test
    public void underFullControlTheTripIsPickedEstimatedAndCalled() throws Exception {
        // Control type 2 with one car class and one reason; the home waits for 专车 below before any
        // tap.
        standIn.route("api/CarHomePage/Get", call -> new JSONObject().put("ApplyPassNum", 0).put("ControlTypeId", 2)
                .put("ServiceVehicles", new JSONArray()
                        .put(new JSONObject().put("CarCode", 2).put("CarName", "专车").put("isChoose", false)))
                .put("UseCarReasons", new JSONArray()
                        .put(new JSONObject().put("Id", 2).put("Text", "拜访客户").put("isChoose", false)))
                .put("IsShowFlight", false));
        // Places the host's Geocoder finds by name.
        HostPlace.addPlace(39.908, 116.397, "北京市", "北京市", "东城区", "长安街", "公司总部");
        HostPlace.addPlace(31.195, 121.320, "上海市", "上海市", "闵行区", "申贵路", "虹桥火车站");
        CarMainActivity home = openCarHome("用车服务");
        View page = fragment(home, CarPubFragmentNew.class).getView();
        waitUntil(() -> visibleTexts(home).contains("专车"));

        page.findViewById(R.id.ll_reason).performClick();
        ShadowActivity shadow = shadowOf(home);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.getNextStartedActivity();
        // The reason picker is never built here; the home receives the same extras shape that
        // CarApplyTest.chooseReason hands back.
        Intent reason = new Intent().putExtra("code", 2).putExtra("reason", "拜访客户").putExtra("reasonAdd", "");
        shadow.receiveResult(request, android.app.Activity.RESULT_OK, reason);
        // Nothing was located (no fix yet), so there is no start; once the phone has a fix, 重新定位 in the
        // picker finds the place.
        page.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择上车地点", ShadowToast.getTextOfLatestToast());
        // The fix is set only after the refused tap, so the first lookup has failed and only the
        // relocate in the picker can find this place.
        HostPlace.setHere(39.915, 116.404, "北京市", "东城区", "东长安街", "天安门东");
        CarCityActivity picker = pickAddress(home, page.findViewById(R.id.ll_up_address), "重新定位", null);
        // After relocating, the picker's city label shows the place name found for the fix, not a
        // city.
        assertEquals("天安门东", ((TextView) picker.findViewById(R.id.tv_city_name)).getText().toString());
        // City null: the search stays in the picker's current city.
        pickAddress(home, page.findViewById(R.id.ll_up_address), null, "公司总部");
        assertEquals("公司总部", ((TextView) page.findViewById(R.id.tv_up_address)).getText().toString());
        pickAddress(home, page.findViewById(R.id.ll_down_address), "上海", "虹桥火车站");

        TextView price = page.findViewById(R.id.tv_price);
        // The estimate is requested once both places are set; the price label is polled until it
        // carries the currency sign.
        waitUntil(() -> price.getText().toString().startsWith("￥"));
        JSONObject estimate = standIn.lastCall("api/CarOrderEstimatedPrice/Get").body;
        assertEquals("公司总部", estimate.getString("StartSite"));
        assertEquals("虹桥火车站", estimate.getString("EndSite"));
        // 20 to start plus 3.5 a kilometre over the 1062 km between the two places.
        assertEquals("￥3736", price.getText().toString());

        page.findViewById(R.id.tv_sure).performClick();
        // The call opens the car page with the picked destination in its URL.
        Uri url = Uri.parse(nextStarted(home).getStringExtra(CarH5Activity.urlKey));
        assertEquals("虹桥火车站", url.getQueryParameter("to"));
    }

    /** A place is picked even when the picker's city list failed to load. */
    @Test
    public void aPlaceIsPickedWhenTheCityListFailsToLoad() throws Exception {
        // Every city-list request is refused, so only the address search inside the picker's
        // current city can succeed.
        standIn.route("api/CarCity/GetList", call -> {
            throw new TravelServiceStandIn.Refusal("城市列表获取失败");
        });
        standIn.route("api/CarHomePage/Get", call -> new JSONObject().put("ApplyPassNum", 0).put("ControlTypeId", 2)
                .put("ServiceVehicles", new JSONArray()
                        .put(new JSONObject().put("CarCode", 2).put("CarName", "专车").put("isChoose", false)))
                .put("UseCarReasons", new JSONArray()).put("IsShowFlight", false));
        HostPlace.addPlace(39.908, 116.397, "北京市", "北京市", "东城区", "长安街", "公司总部");
        CarMainActivity home = openCarHome("用车服务");
        View page = fragment(home, CarPubFragmentNew.class).getView();
        waitUntil(() -> visibleTexts(home).contains("专车"));
        pickAddress(home, page.findViewById(R.id.ll_up_address), null, "公司总部");
        assertEquals("公司总部", ((TextView) page.findViewById(R.id.tv_up_address)).getText().toString());
    }

    /** Car classes that all carry a remark start unchosen; the car home still shows the rider. */
    @Test
    public void carClassesThatAllCarryARemarkStartUnchosen() throws Exception {
        // The only class carries a remark. The wait on the rider name proves the home loaded; the
        // available-classes label then stays empty.
        standIn.route("api/CarHomePage/Get", call -> new JSONObject().put("ApplyPassNum", 0).put("ControlTypeId", 2)
                .put("ServiceVehicles", new JSONArray().put(new JSONObject().put("CarCode", 3).put("CarName", "豪华车")
                        .put("Remark", "超出标准").put("isChoose", false)))
                .put("UseCarReasons", new JSONArray()).put("IsShowFlight", false));
        CarMainActivity home = openCarHome("用车服务");
        View page = fragment(home, CarPubFragmentNew.class).getView();
        TextView rider = page.findViewById(R.id.tv_name);
        waitUntil(() -> rider.getText().toString().startsWith("张三"));
        assertEquals("", ((TextView) page.findViewById(R.id.tv_can_use_car)).getText().toString());
    }

    /** A passed car-use application, listed from the car home, calls its car on the partner's page. */
    @Test
    public void aPassedApplicationCallsItsCar() {
        CarMainActivity home = openCarHome("用车服务");
        waitUntil(() -> visibleTexts(home).contains("2条申请单已通过申请"));
        clickText(home, "2条申请单已通过申请");
        CarPassActivity passes = Robolectric.buildActivity(CarPassActivity.class, nextStarted(home)).setup().get();
        waitUntil(() -> visibleTexts(passes).contains("首都机场T3"));

        // findViewById returns the first match in the tree, which is the first row's call button.
        passes.findViewById(R.id.tv_call_car).performClick();
        Intent h5 = nextStarted(passes);
        assertEquals(CarH5Activity.class.getName(), h5.getComponent().getClassName());
        Uri url = Uri.parse(h5.getStringExtra(CarH5Activity.urlKey));
        assertEquals("b1000000-0000-4000-8000-000000000001", url.getQueryParameter("apply"));
        assertEquals("首都机场T3", url.getQueryParameter("to"));

        // Once CarApply/Use is refused, a second tap on the same row shows the refusal's message
        // as a toast.
        standIn.route("api/CarApply/Use", call -> {
            throw new TravelServiceStandIn.Refusal("申请单不存在或已失效");
        });
        passes.findViewById(R.id.tv_call_car).performClick();
        waitUntil(() -> "申请单不存在或已失效".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The private-car page starts a trip where the phone is, linked to the application under way, adds a stop
     * where the phone is later and ends the trip at the third place; the ended trip shows its places and its track.
     */
    @Test
    public void aPrivateTripIsStartedGivenAStopAndEndedWhereThePhoneIs() throws Exception {
        HostPlace.setHere(39.908, 116.397, "北京市", "东城区", "长安街", "公司总部");
        CarMainActivity home = openCarHome("私车公用");
        ViewPager pager = home.findViewById(R.id.find_fund_viewPager);
        // The private-car tile opens the pager on its second page, index 1.
        assertEquals(1, pager.getCurrentItem());
        View page = fragment(home, CarPrivateFragment.class).getView();
        View depart = page.findViewById(R.id.shadow_layout_depart);
        // The depart view's tag is set once the page has loaded, which is what the wait relies on.
        waitUntil(() -> depart.getTag() != null);
        // The applications come page by page until an empty one; then the service says no trip is under way.
        assertEquals(2, calls("api/ApprovalApi/GetApprovalOrderList"));
        assertEquals(1, calls("api/PrivateCar/GetOrderByUserId"));

        depart.performClick();
        com.jaldavan.activities.business.BusinessSelectActivity pick = Robolectric.buildActivity(
                com.jaldavan.activities.business.BusinessSelectActivity.class, nextStarted(home)).setup().get();
        android.widget.ListView applications = pick.findViewById(R.id.listview_business_select);
        // Only one application is offered, and it is picked by position 0 without a row view.
        assertEquals(1, applications.getAdapter().getCount());
        applications.performItemClick(null, 0, 0);
        // The arrive container shows once the start call has been answered.
        waitUntil(() -> page.findViewById(R.id.fl_arrive_container).getVisibility() == View.VISIBLE);
        JSONObject start = standIn.lastCall("api/PrivateCar/AddTripApprova").body;
        assertEquals("app-4", start.getString("ApprovalId"));
        assertEquals("公司总部", start.getString("LocationName"));
        // The address is the city, district and street of the fix joined; LocationName is the
        // place name alone.
        assertEquals("北京市东城区长安街", start.getString("Address"));
        assertEquals("北京市", start.getString("CityName"));

        // Each move of the phone comes before the tap that reads the location, so the stop and the
        // end get the second and third places.
        HostPlace.setHere(39.990, 116.480, "北京市", "朝阳区", "望京街", "客户园区");
        page.findViewById(R.id.tv_add_stop_over).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        HostPlace.setHere(40.080, 116.590, "北京市", "顺义区", "机场路", "首都机场T3");
        page.findViewById(R.id.shadow_layout_arrive).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent ended = nextStarted(home);
        assertEquals(CarTravelInfoActivity.class.getName(), ended.getComponent().getClassName());
        // The order id comes from the end call's body and is what the trip screen is expected to
        // show.
        String id = standIn.lastCall("api/PrivateCar/BreakUpTripApproval").body.getString("OrderId");

        CarTravelInfoActivity trip = Robolectric.buildActivity(CarTravelInfoActivity.class, ended).setup().get();
        // 25.2 km driven over the three places, at 1.5 yuan a kilometre.
        waitUntil(() -> visibleTexts(trip).contains(id));
        assertTrue(visibleTexts(trip).contains("37.8"));
        trip.findViewById(R.id.tv_see_detail).performClick();
        CarTripInfoActivity track = Robolectric.buildActivity(CarTripInfoActivity.class,
                shadowOf(trip).getNextStartedActivityForResult().intent).setup().get();
        androidx.recyclerview.widget.RecyclerView places = track.findViewById(R.id.recycler_view);
        waitUntil(() -> places.getAdapter().getItemCount() == 3);
        // A RecyclerView creates no child rows until measured and laid out, so getChildAt would
        // return null without this pass.
        places.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        places.layout(0, 0, 1080, 1920);
        // One row per place in trip order: start, stop, end, each with its kind, place name and
        // joined address.
        String[][] rows = {{"起点", "公司总部", "北京市东城区长安街"}, {"经停", "客户园区", "北京市朝阳区望京街"},
                {"终点", "首都机场T3", "北京市顺义区机场路"}};
        for (int i = 0; i < rows.length; i++) {
            View row = places.getChildAt(i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.tv_poi_name)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        }
    }

    /**
     * Counts recorded calls whose path matches exactly; 0 when the path was never called.
     */
    private int calls(String path) {
        int n = 0;
        for (TravelServiceStandIn.Call call : standIn.calls()) {
            n += call.path.equals(path) ? 1 : 0;
        }
        return n;
    }
}
