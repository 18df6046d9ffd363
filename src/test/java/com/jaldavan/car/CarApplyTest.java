package com.jaldavan.car;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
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
 * A car call over the company's standard is refused with what goes over it (CR005, CR006,
 * CR012); the application it asks for is filled in with an out-of-policy reason and posted.
 */
@RunWith(RobolectricTestRunner.class)
public class CarApplyTest {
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

    /** Picks the use reason on the car home as CarChooseReasonActivity hands it back. */
    private static void chooseReason(CarMainActivity home, View page) {
        page.findViewById(R.id.ll_reason).performClick();
        ShadowActivity shadow = shadowOf(home);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.getNextStartedActivity();
        Intent reason = new Intent().putExtra("code", 2).putExtra("reason", "拜访客户").putExtra("reasonAdd", "");
        shadow.receiveResult(request, Activity.RESULT_OK, reason);
    }

    /**
     * Opens the car home, whose policy answers a ride outside 07:00-23:00 with the message and
     * code, chooses a reason and taps 确定.
     */
    private CarMainActivity sureRefused(String message, String code) throws Exception {
        standIn.route("api/CarAmapHomeUrl/Get", call -> {
            throw new TravelServiceStandIn.Refusal(message, code, "0", new JSONArray().put(new JSONObject()
                    .put("Content", "用车时间不在07:00-23:00内").put("Remark", "").put("Styles", new JSONArray())));
        });
        CarMainActivity home = CarHomeTest.openCarHome("用车服务");
        View page = CarHomeTest.fragment(home, CarPubFragmentNew.class).getView();
        waitUntil(() -> visibleTexts(home).contains("快车、专车、豪华车"));
        chooseReason(home, page);
        page.findViewById(R.id.tv_sure).performClick();
        return home;
    }

    /** The pop-up the refusal opened, laid out so that its list holds rows. */
    private static View refusalPopUp() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        return content;
    }

    /**
     * Picks an out-of-policy reason on the application (the reasons come after the screen opens;
     * until then a tap only says so): 其他 needs a note.
     */
    private static void chooseOutReason(PostApplyCarActivity post, String reason, String note) {
        // Starts of other screens (the car home's city picker after its failed location) may come first.
        ShadowActivity shadow = shadowOf(post);
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            post.findViewById(R.id.ll_out_reason).performClick();
            for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
                if (OutReasonActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    started[0] = next.intent;
                }
            }
            return started[0] != null;
        });
        Intent request = started[0];
        shadow.clearNextStartedActivities();
        OutReasonActivity reasons = Robolectric.buildActivity(OutReasonActivity.class, request).setup().get();
        CarHomeTest.frames(reasons, reason);
        clickText(reasons, reason);
        if (note != null) {
            reasons.findViewById(R.id.tv_sure).performClick();
            assertEquals("请填写补充原因", ShadowToast.getTextOfLatestToast());
            ((EditText) reasons.findViewById(R.id.et_reason)).setText(note);
        }
        reasons.findViewById(R.id.tv_sure).performClick();
        ShadowActivity chosen = shadowOf(reasons);
        shadow.receiveResult(request, chosen.getResultCode(), chosen.getResultIntent());
    }

    /**
     * Under full control the luxury class is over the policy (CR005): the refusal lists why and
     * offers the application, which needs an out-of-policy reason and is posted with the trip.
     */
    @Test
    @Config(shadows = HostPlace.class)
    public void aCarOverTheStandardIsAppliedForWithItsReason() throws Exception {
        standIn.route("api/CarHomePage/Get", call -> new JSONObject().put("ApplyPassNum", 0).put("ControlTypeId", 2)
                .put("ServiceVehicles", new JSONArray()
                        .put(new JSONObject().put("CarCode", 2).put("CarName", "专车").put("isChoose", false))
                        .put(new JSONObject().put("CarCode", 3).put("CarName", "豪华车").put("isChoose", false)))
                .put("UseCarReasons", new JSONArray()).put("IsShowFlight", false));
        HostPlace.addPlace(39.908, 116.397, "北京市", "北京市", "东城区", "长安街", "公司总部");
        HostPlace.addPlace(31.195, 121.320, "上海市", "上海市", "闵行区", "申贵路", "虹桥火车站");
        CarMainActivity home = CarHomeTest.openCarHome("用车服务");
        View page = CarHomeTest.fragment(home, CarPubFragmentNew.class).getView();
        waitUntil(() -> visibleTexts(home).contains("专车、豪华车"));
        chooseReason(home, page);
        CarHomeTest.pickAddress(home, page.findViewById(R.id.ll_up_address), null, "公司总部");
        CarHomeTest.pickAddress(home, page.findViewById(R.id.ll_down_address), "上海", "虹桥火车站");

        page.findViewById(R.id.tv_sure).performClick();
        View pop = refusalPopUp();
        assertEquals("根据贵司差旅规定，以下项不符合标准，需审批通过后方可用车",
                ((TextView) pop.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, pop.findViewById(R.id.ll_type_one).getVisibility());
        assertTrue(CarHomeTest.withText(pop, "车型豪华车超出标准（可用快车、专车）") != null);
        pop.findViewById(R.id.tv_right).performClick();

        PostApplyCarActivity post = Robolectric.buildActivity(PostApplyCarActivity.class, nextStarted(home)).setup().get();
        assertEquals("虹桥火车站", ((TextView) post.findViewById(R.id.tv_end_address)).getText().toString());
        post.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择超标原因", ShadowToast.getTextOfLatestToast());
        chooseOutReason(post, "其他", "赶高铁");
        assertEquals("其他(赶高铁)", ((TextView) post.findViewById(R.id.tv_out_reason)).getText().toString());

        post.findViewById(R.id.tv_commit).performClick();
        assertEquals(PostCarOrderFinishActivity.class.getName(), nextStarted(post).getComponent().getClassName());
        JSONObject posted = standIn.lastCall("api/CarApply/Post").body;
        assertEquals("赶高铁", posted.getString("ViolationReasonNote"));
        assertEquals("公司总部", posted.getString("StartSite"));
        assertEquals("[2,3]", posted.getJSONArray("ServiceVehicleIds").toString());
        assertEquals("车型豪华车超出标准（可用快车、专车）",
                posted.getJSONArray("ViolationInfos").getJSONObject(0).getString("Content"));
    }

    /** A call the policy refuses outright (CR006) shows why, with no way to apply. */
    @Test
    public void aCarThePolicyRefusesOutrightOffersNoApplication() throws Exception {
        sureRefused("不可用车", "CR006");
        View pop = refusalPopUp();
        assertEquals("根据贵司差旅规定，以下项不符合标准，不可用车",
                ((TextView) pop.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(CarHomeTest.withText(pop, "用车时间不在07:00-23:00内") != null);
        assertEquals(View.GONE, pop.findViewById(R.id.ll_type_two).getVisibility());
        pop.findViewById(R.id.tv_know).performClick();
        waitUntil(() -> !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /**
     * A car over the standard (CR005) for a trip whose places are not picked in the app (control
     * type 1) offers the application too, which is posted without places.
     */
    @Test
    public void aCarOverTheStandardWithoutPlacesIsAppliedFor() throws Exception {
        CarMainActivity home = sureRefused("用车超标", "CR005");
        View pop = refusalPopUp();
        assertEquals("根据贵司差旅规定，以下项不符合标准，需审批通过后方可用车",
                ((TextView) pop.findViewById(R.id.tv_title)).getText().toString());
        pop.findViewById(R.id.tv_right).performClick();
        // Starts of other screens (the city picker after the failed location) may come first.
        Intent apply;
        do {
            apply = nextStarted(home);
        } while (!PostApplyCarActivity.class.getName().equals(apply.getComponent().getClassName()));

        PostApplyCarActivity post = Robolectric.buildActivity(PostApplyCarActivity.class, apply).setup().get();
        chooseOutReason(post, "临时加急", null);
        post.findViewById(R.id.tv_commit).performClick();
        assertEquals(PostCarOrderFinishActivity.class.getName(), nextStarted(post).getComponent().getClassName());
        JSONObject posted = standIn.lastCall("api/CarApply/Post").body;
        assertEquals("", posted.getString("EndSite"));
        assertEquals("用车时间不在07:00-23:00内",
                posted.getJSONArray("ViolationInfos").getJSONObject(0).getString("Content"));
    }

    /**
     * A passed application estimated over the ride's quota (CR012) is applied for again with a
     * reason, and leaves the passed list.
     */
    @Test
    public void aPassedApplicationOverItsQuotaIsAppliedForAgain() throws Exception {
        CarMainActivity home = CarHomeTest.openCarHome("用车服务");
        waitUntil(() -> visibleTexts(home).contains("2条申请单已通过申请"));
        clickText(home, "2条申请单已通过申请");
        CarPassActivity passes = Robolectric.buildActivity(CarPassActivity.class, nextStarted(home)).setup().get();
        waitUntil(() -> visibleTexts(passes).contains("天津站"));
        ListView list = passes.findViewById(R.id.list_pass);
        list.getChildAt(1).findViewById(R.id.tv_call_car).performClick();

        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog()).contains("用车额度超标"));
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog()).contains("预估320元，超出单次额度200元，若用车需重新申请"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "前往申请");

        PostApplyCarActivity post = Robolectric.buildActivity(PostApplyCarActivity.class, nextStarted(passes)).setup().get();
        assertEquals("天津站", ((TextView) post.findViewById(R.id.tv_end_address)).getText().toString());
        chooseOutReason(post, "临时加急", null);
        post.findViewById(R.id.tv_commit).performClick();
        assertEquals(PostCarOrderFinishActivity.class.getName(), nextStarted(post).getComponent().getClassName());
        JSONObject posted = standIn.lastCall("api/CarApply/AgainPost").body;
        assertEquals("b1000000-0000-4000-8000-000000000002", posted.getString("ApplyGuid"));
        assertEquals("临时加急", posted.getString("ViolationReason"));
        assertEquals("预估320元，超出单次额度200元",
                posted.getJSONArray("ViolationInfos").getJSONObject(0).getString("Content"));

        passes.onHeaderRefresh(null);
        waitUntil(() -> !visibleTexts(passes).contains("天津站"));
        assertTrue(visibleTexts(passes).contains("首都机场T3"));
    }
}
