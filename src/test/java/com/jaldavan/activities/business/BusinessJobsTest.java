package com.jaldavan.activities.business;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitFor;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitForCall;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.bookingapproval.ApprovalScreens;
import com.jaldavan.car.HostPlace;
import com.jaldavan.flight.FlightSteps;
import com.jaldavan.flight.activity.FlightCabinActivityNew;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Travel applications (home tile 出行管理), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private BusinessActivity openTravelManagement() {
        MainTabFrame home = StartSupport.logInToHome("zhangsan", "123456");
        clickText(home, "出行管理");
        ApprovalScreens.tallScreens();
        BusinessActivity business = Robolectric.buildActivity(BusinessActivity.class, nextStarted(home)).setup().get();
        waitForText(business, "广州");
        return business;
    }

    /** Fills the note of the app's edit-hint dialog and taps its OK button. */
    static void answerHint(String note) {
        // Relies on the edit-hint dialog being the last dialog created, so callers call this
        // straight after the tap that opens it; the closing idle runs what the OK tap posted.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.hint_dialog_edit)).setText(note);
        dialog.findViewById(R.id.hint_dialog_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Switches to the tab with the given label, waits for the row, taps it and builds the detail
     * screen it started. The shown text is part of the detail answer, so returning after seeing it
     * means the detail has loaded its data.
     */
    private BusinessDetailActivity openApplication(BusinessActivity business, String tab, String row, String shown) {
        clickText(business, tab);
        waitForText(business, row);
        ApprovalScreens.clickListRow(business.getWindow().getDecorView(), row);
        BusinessDetailActivity detail = Robolectric.buildActivity(BusinessDetailActivity.class, nextStarted(business)).setup().get();
        waitForText(detail, shown);
        return detail;
    }

    @Test
    public void approvingAnApplicationWaitingForMe() {
        BusinessActivity business = openTravelManagement();
        BusinessDetailActivity detail = openApplication(business, "待/已处理", "申请人：王五", "拜访客户");

        detail.findViewById(R.id.button_business_pass).performClick();
        answerHint("同意出差");

        TravelServiceStandIn.Call call = waitForCall(standIn, "api/ApprovalApi/ApprovalOperation");
        assertEquals("app-1", call.str("PK_Guid"));
        // These tests expect OperType 1 for passing, 2 for rejecting and 4 for forwarding.
        assertEquals(1, call.body.optInt("OperType"));
        assertEquals("同意出差", call.str("OperDesc"));
        waitFor(detail, detail::isFinishing, "detail closed");
        // RESULT_REFRESH is the code the detail closes with so that the list reloads; spinnerShown
        // then checks that no progress dialog is still showing.
        assertEquals(BusinessActivity.RESULT_REFRESH, shadowOf(detail).getResultCode());
        assertFalse(spinnerShown());
    }

    @Test
    public void aRefusedApprovalTakesItsSpinnerAway() {
        // The replaced handler throws Refusal for every approval operation; the test expects its
        // message as a toast and the spinner gone, so the failure path must dismiss the progress
        // dialog just as the success path does.
        standIn.route("api/ApprovalApi/ApprovalOperation", call -> {
            throw new TravelServiceStandIn.Refusal("系统繁忙");
        });
        BusinessDetailActivity detail = openApplication(openTravelManagement(), "待/已处理", "申请人：王五", "拜访客户");
        detail.findViewById(R.id.button_business_pass).performClick();
        answerHint("同意出差");
        waitFor(detail, () -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()), "the refusal");
        assertFalse(spinnerShown());
    }

    @Test
    public void approvingFromTheListOfApplicationsWaitingForMe() {
        BusinessActivity business = openTravelManagement();
        clickText(business, "待/已处理");
        waitForText(business, "申请人：王五");
        // The list row carries its own approve button, so this approves without opening the
        // detail; the same request fields are expected.
        clickText(business, "同意");
        answerHint("同意出差");
        TravelServiceStandIn.Call call = waitForCall(standIn, "api/ApprovalApi/ApprovalOperation");
        assertEquals("app-1", call.str("PK_Guid"));
        assertEquals(1, call.body.optInt("OperType"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLongApproverListTakesTheManyLineMark() throws Exception {
        // routeFor returns the current handler; the new route calls it, then replaces
        // OperateApprovals of the second log entry with four names repeated twenty times. Native
        // graphics mode gives real text measurement, so the long text wraps to many lines, and
        // child 1 of the operation list is then expected to show layout_precess_left_7 and hide
        // layout_precess_left_6.
        TravelServiceStandIn.Handler info = standIn.routeFor("api/ApprovalApi/GetApprovalOrderInfo");
        standIn.route("api/ApprovalApi/GetApprovalOrderInfo", call -> {
            org.json.JSONObject a = (org.json.JSONObject) info.handle(call);
            a.getJSONArray("LstLog").getJSONObject(1).put("OperateApprovals", "李四、王五、赵六、孙七、".repeat(20));
            return a;
        });
        BusinessDetailActivity detail = openApplication(openTravelManagement(), "我的申请", "广州", "项目交付");
        View row = ((android.view.ViewGroup) detail.findViewById(R.id.list_operation_info)).getChildAt(1);
        waitFor(detail, () -> row.findViewById(R.id.layout_precess_left_7).getVisibility() == View.VISIBLE, "many-line mark");
        assertEquals(View.GONE, row.findViewById(R.id.layout_precess_left_6).getVisibility());
    }

    @Test
    public void rejectingSendsTheReasonAndEndsTheApproverButtons() {
        BusinessActivity business = openTravelManagement();
        BusinessDetailActivity detail = openApplication(business, "待/已处理", "申请人：王五", "拜访客户");
        detail.findViewById(R.id.button_business_refuse).performClick();
        answerHint("行程可合并");
        TravelServiceStandIn.Call call = waitForCall(standIn, "api/ApprovalApi/ApprovalOperation");
        assertEquals(2, call.body.optInt("OperType"));
        waitFor(detail, detail::isFinishing, "detail closed");

        // Opened again, the rejected application offers no approve or reject.
        BusinessDetailActivity stale = Robolectric.buildActivity(BusinessDetailActivity.class, detail.getIntent()).setup().get();
        // Built again from the same Intent, the detail loads the application afresh after the
        // rejection, and its texts must no longer include the reject button's label.
        waitForText(stale, "拜访客户");
        assertFalse(visibleTexts(stale).contains("驳回"));
    }

    @Test
    public void forwardingHandsTheApplicationToThePickedApprover() {
        BusinessActivity business = openTravelManagement();
        BusinessDetailActivity detail = openApplication(business, "待/已处理", "申请人：王五", "拜访客户");
        detail.findViewById(R.id.button_business_pass_to_next).performClick();
        BusinessTurnNextActivity next = Robolectric.buildActivity(BusinessTurnNextActivity.class, nextStarted(detail)).setup().get();

        // Confirming before an approver is picked only shows a toast; no operation request is
        // expected at that point.
        next.findViewById(R.id.btn_hotelSearch).performClick();
        assertEquals("请选择审批人", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        next.findViewById(R.id.rela_business_apply).performClick();
        Intent pick = nextStarted(next);
        BusinessChoosePeopleActivity people = Robolectric.buildActivity(BusinessChoosePeopleActivity.class, pick).setup().get();
        waitForText(people, "孙七");
        ApprovalScreens.clickListRow(people.getWindow().getDecorView(), "孙七");
        // The people picker's result code and Intent are delivered to the forward screen by hand,
        // matched to the request through the pick Intent, because the two activities were built
        // separately.
        shadowOf(next).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        waitForText(next, "孙七");

        next.findViewById(R.id.btn_hotelSearch).performClick();
        TravelServiceStandIn.Call call = waitForCall(standIn, "api/ApprovalApi/ApprovalOperation");
        assertEquals(4, call.body.optInt("OperType"));
        // NextApprover carries the id of the user picked from the people list.
        assertEquals("u-sunqi", call.str("NextApprover"));
        waitFor(next, next::isFinishing, "turn-next closed");
        // The forward screen's own Intent is the one the detail started, so receiveResult can
        // match it to the detail's request; the detail is then expected to lose its approve
        // button's text.
        shadowOf(detail).receiveResult(nextStartedIntent(next), android.app.Activity.RESULT_OK, null);
        waitFor(detail, () -> !visibleTexts(detail).contains("同意"), "buttons gone");
    }

    /**
     * Returns the Intent the forward screen was built from, which is the Intent the detail screen
     * started, so it identifies the detail's request for a result.
     */
    private static Intent nextStartedIntent(BusinessTurnNextActivity next) {
        return next.getIntent();
    }

    @Test
    public void remindingTheApproverOfMyPendingApplication() {
        BusinessActivity business = openTravelManagement();
        // The pending application's row must be shown before its remind button can be tapped.
        waitForText(business, "成都");
        clickText(business, "提醒审批");
        BusinessCallActivity call = Robolectric.buildActivity(BusinessCallActivity.class, nextStarted(business)).setup().get();
        assertTrue(visibleTexts(call).contains("李四"));

        // A timed reminder needs its time first.
        ((android.widget.CompoundButton) call.findViewById(R.id.tx_call_on_time)).setChecked(true);
        call.findViewById(R.id.tx_sure).performClick();
        // The toast is the only outcome: lastCall stays null because no TelRemind request was
        // sent.
        assertEquals("请选择发送时间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, standIn.lastCall("api/ApprovalApi/TelRemind"));

        ((android.widget.CompoundButton) call.findViewById(R.id.tx_call_on_time)).setChecked(false);
        // Unchecked, the reminder goes out at once: the request names the application and sends
        // TimerSwitch 0.
        call.findViewById(R.id.tx_sure).performClick();
        TravelServiceStandIn.Call remind = waitForCall(standIn, "api/ApprovalApi/TelRemind");
        assertEquals("app-5", remind.str("ApprovalId"));
        assertEquals(0, remind.body.optInt("TimerSwitch"));
        waitFor(call, call::isFinishing, "reminder sent");
    }

    @Test
    public void finishingAStartedTrip() {
        BusinessActivity business = openTravelManagement();
        BusinessDetailActivity detail = openApplication(business, "我的申请", "杭州", "季度巡店");
        // The finish-trip button is found by its label; the note typed into its dialog becomes
        // OperateDesc in the CompleteApproval request.
        clickText(detail, "结束出行");
        answerHint("按期返回");

        TravelServiceStandIn.Call call = waitForCall(standIn, "api/ApprovalApi/CompleteApproval");
        assertEquals("app-4", call.str("ApprovalId"));
        assertEquals("按期返回", call.str("OperateDesc"));
        waitFor(detail, detail::isFinishing, "detail closed");
        assertFalse(spinnerShown());
    }

    /** True while one of the progress dialogs the app made is still on the screen. */
    static boolean spinnerShown() {
        // getShownDialogs lists dialogs shown during the test, including ones since dismissed, so
        // isShowing is checked as well; only ProgressDialog instances count.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    @Test
    public void aRefusedFinishTakesItsSpinnerAway() {
        // Same as the refused approval, but for the finish request: the toast and the absent
        // spinner together show the failure was handled on screen.
        standIn.route("api/ApprovalApi/CompleteApproval", call -> {
            throw new TravelServiceStandIn.Refusal("系统繁忙");
        });
        BusinessActivity business = openTravelManagement();
        BusinessDetailActivity detail = openApplication(business, "我的申请", "杭州", "季度巡店");
        clickText(detail, "结束出行");
        answerHint("按期返回");
        waitFor(detail, () -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()), "the refusal");
        assertFalse(spinnerShown());
    }

    @Test
    @Config(shadows = HostPlace.class)
    public void aRefusedServerTimeAtSignInIsShown() {
        // The detail answer is altered so that Status is 4 and the first trip's start coordinates
        // equal the values given to HostPlace.setHere; with that answer, tapping the sign-in view
        // sends a GetServerTime request, which the replaced route refuses.
        HostPlace.setHere(30.274, 120.155, "杭州市", "上城区", "延安路", "门店");
        TravelServiceStandIn.Handler info = standIn.routeFor("api/ApprovalApi/GetApprovalOrderInfo");
        standIn.route("api/ApprovalApi/GetApprovalOrderInfo", call -> {
            org.json.JSONObject a = ((org.json.JSONObject) info.handle(call)).put("Status", 4);
            a.getJSONArray("TripList").getJSONObject(0).put("FromLatitude", "30.274").put("FromLongitude", "120.155");
            return a;
        });
        standIn.route("api/Basic/GetServerTime", call -> {
            throw new TravelServiceStandIn.Refusal("系统繁忙");
        });
        BusinessDetailActivity detail = openApplication(openTravelManagement(), "我的申请", "杭州", "季度巡店");
        detail.findViewById(R.id.tx_trip_sign).performClick();
        waitForCall(standIn, "api/Basic/GetServerTime");
        waitFor(detail, () -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()), "the refusal");
        assertFalse(spinnerShown());
    }

    @Test
    public void copiedApplicationsAreMarkedRead() {
        BusinessActivity business = openTravelManagement();
        // On the copied tab the mark-all button sends ClearCc with AType 1 and is expected to
        // disappear afterwards.
        clickText(business, "抄送于我");
        waitForText(business, "申请人：赵六");
        clickText(business, "全部已读");
        assertEquals(1, waitForCall(standIn, "api/Workflow/ClearCc").body.optInt("AType"));
        waitFor(business, () -> !visibleTexts(business).contains("全部已读"), "mark-all gone");
    }

    @Test
    public void thisAccountTypeMayNotApplyForTravel() {
        // The stand-in's users have account type 4, which the new-application form refuses.
        BusinessActivity business = openTravelManagement();
        clickText(business, "出行申请");
        BusinessInputActivity input = Robolectric.buildActivity(BusinessInputActivity.class, nextStarted(business)).setup().get();
        // The form shows the refusal text, and the config request must have gone out before the
        // tap, so the tap is judged on a fully loaded form.
        waitForText(input, "不可使用");
        waitFor(input, () -> standIn.lastCall("api/ApprovalApi/ApprovalConfig") != null, "form config");

        clickText(input, "不可使用");
        // Tapping the refusal sends no save request and leaves the form open.
        assertEquals(null, standIn.lastCall("api/ApprovalApi/ApprovalOrderSave"));
        assertFalse(input.isFinishing());
    }

    @Test
    public void anApplicationShowsTheOrdersBookedAgainstIt() {
        BusinessActivity business = openTravelManagement();
        BusinessDetailActivity detail = openApplication(business, "我的申请", "广州", "项目交付");
        // Tapping the amount inside the money list opens the orders booked against the
        // application; the order screen is then expected to show the booked flight's texts.
        clickText(detail.findViewById(R.id.recycler_money), "1580");

        OrderDetailActivity orders = Robolectric.buildActivity(OrderDetailActivity.class, nextStarted(detail)).setup().get();
        waitForText(orders, "北京-广州");
        assertTrue(visibleTexts(orders).contains("已出票"));
        assertTrue(visibleTexts(orders).contains("南方航空  CZ3102"));
    }

    @Test
    @Config(shadows = HostPlace.class)
    public void aNewApplicationsTripTakesAPlaceTypedInThePicker() {
        // addPlace gives the picker's search a place to find; typing its name into the search box,
        // which shows only after the search view is tapped, brings up a row with that place and
        // its address.
        HostPlace.addPlace(31.968, 118.798, "江苏省", "南京市", "雨花台区", "玉兰路", "南京南站");
        BusinessActivity business = openTravelManagement();
        clickText(business, "出行申请");
        BusinessInputActivity input = Robolectric.buildActivity(BusinessInputActivity.class, nextStarted(business)).setup().get();
        waitForText(input, "不可使用");
        input.findViewById(R.id.rela_bussinessStartCity).performClick();
        Intent pick = nextStarted(input);
        com.jaldavan.travelmanagement.TravelAddressSelectActivity picker = Robolectric.buildActivity(
                com.jaldavan.travelmanagement.TravelAddressSelectActivity.class, pick).setup().get();
        waitForText(picker, "公司总部");
        picker.findViewById(R.id.tv_search).performClick();
        waitFor(picker, () -> picker.findViewById(R.id.et_base_search_input).isShown(), "the search box");
        ((EditText) picker.findViewById(R.id.et_base_search_input)).setText("南京南站");
        waitForText(picker, "南京市雨花台区玉兰路");
        clickText(picker.findViewById(R.id.rec_search), "南京南站");
        // Picking a search result closes the picker at once; its result is then handed to the
        // form, which shows the place.
        assertTrue(picker.isFinishing());
        shadowOf(input).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitForText(input, "南京南站");
    }

    /** The new-application form, opened by the company user who may apply (account type 1). */
    private BusinessInputActivity openForm(BusinessActivity[] list) {
        // Uses the sample account whose type may apply, unlike the default one. The list screen
        // comes back through the one-element array, because tests that refresh the list later need
        // it alongside the returned form.
        MainTabFrame home = StartSupport.logInToHome("qianyi", "555555");
        clickText(home, "出行管理");
        ApprovalScreens.tallScreens();
        list[0] = Robolectric.buildActivity(BusinessActivity.class, nextStarted(home)).setup().get();
        waitForText(list[0], "广州");
        clickText(list[0], "出行申请");
        BusinessInputActivity input = Robolectric.buildActivity(BusinessInputActivity.class, nextStarted(list[0])).setup().get();
        // Waiting for the config request means the form has loaded its settings before a test taps
        // it.
        waitFor(input, () -> standIn.lastCall("api/ApprovalApi/ApprovalConfig") != null, "form config");
        return input;
    }

    private static void pickAddress(BusinessInputActivity input, int side, String place) {
        // Opens the address picker for the start or end row, taps the named place, hands the
        // picker's result back to the form and waits for the form to show it.
        input.findViewById(side).performClick();
        Intent pick = nextStarted(input);
        com.jaldavan.travelmanagement.TravelAddressSelectActivity picker = Robolectric.buildActivity(
                com.jaldavan.travelmanagement.TravelAddressSelectActivity.class, pick).setup().get();
        waitForText(picker, place);
        clickText(picker, place);
        shadowOf(input).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitForText(input, place);
    }

    private static String day(int days) {
        // Formats the date that many days from now as yyyy-MM-dd in the default time zone.
        // Multiplying by the long 86400000 keeps the product a long: with days 3 it adds 259200000
        // milliseconds, while an int product would overflow from 25 days onwards.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** The calendar hands back the day it was tapped on; the hour dialog is confirmed as offered. */
    private static void pickDay(BusinessInputActivity input, int side, int days) {
        input.findViewById(side).performClick();
        Intent pick = nextStarted(input);
        String day = day(days);
        // The calendar screen is never built; its answer is made here with the date and the
        // position extra copied from the request, -1 when absent, and tapping 确定 in the latest
        // dialog confirms the hour.
        shadowOf(input).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("date", day).putExtra("position", pick.getIntExtra("position", -1)));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitForText(input, day);
    }

    /** The flight search's city picker hands back a city. */
    private static void chooseCity(com.jaldavan.activities.fly.TicketQueryActivity query, int field, String name,
                                   String code) {
        query.findViewById(field).performClick();
        // getNextStartedActivityForResult yields the picker Intent for receiveResult, and the
        // extra getNextStartedActivity takes the same start off the plain queue, so the later
        // nextStarted(query) sees the flight list rather than a picker.
        Intent pick = shadowOf(query).getNextStartedActivityForResult().intent;
        com.jaldavan.flight.model.FlightCitySelectModel city = new com.jaldavan.flight.model.FlightCitySelectModel();
        city.setCodeType(1);
        city.setCityName(name);
        city.setThreeCode(code);
        city.setFlightType(1);
        shadowOf(query).getNextStartedActivity();
        shadowOf(query).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("flight_City_Select_Model", city));
    }

    @Test
    public void applyingForATripThenBookingAFlightAgainstIt() {
        BusinessActivity[] list = new BusinessActivity[1];
        BusinessInputActivity input = openForm(list);
        assertFalse(visibleTexts(input).contains("不可使用"));

        // The reasons come with the form; until they arrive the row offers nothing.
        waitFor(input, () -> {
            // The reasons arrive with the form's config, so the row is tapped again on every wait
            // round until an alert dialog exists.
            input.findViewById(R.id.rela_business_reason).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        }, "reasons");
        ShadowAlertDialog reasons = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The item is chosen by its position among the dialog's items, found through its label.
        reasons.clickOnItem(java.util.Arrays.asList(reasons.getItems()).indexOf("培训会议"));
        waitForText(input, "培训会议");
        pickAddress(input, R.id.rela_bussinessStartCity, "公司总部");
        pickAddress(input, R.id.rela_bussinessEndCity, "上海虹桥站");
        // The trip runs from three to five days ahead, so day(3) is both the list row's date and
        // the day a flight search is later accepted for.
        pickDay(input, R.id.rela_bussinessInut_item, 3);
        pickDay(input, R.id.rela_bussinessInut_item_end, 5);
        ((EditText) input.findViewById(R.id.edit_bussiness_remark)).setText("参加新品培训");

        // The add-person button sits inside the applicant list, so it is looked up under that
        // list's view.
        View add = input.findViewById(R.id.recycle_apply_name).findViewById(R.id.tx_business_add_person);
        add.performClick();
        Intent pick = nextStarted(input);
        BusinessChoosePeopleActivity people = Robolectric.buildActivity(BusinessChoosePeopleActivity.class, pick).setup().get();
        waitForText(people, "张三");
        ApprovalScreens.clickListRow(people.getWindow().getDecorView(), "张三");
        shadowOf(input).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());

        input.findViewById(R.id.btn_hotelSearch).performClick();
        TravelServiceStandIn.Call save = waitForCall(standIn, "api/ApprovalApi/ApprovalOrderSave");
        waitFor(input, input::isFinishing, "form closed");
        assertEquals(BusinessActivity.RESULT_REFRESH, shadowOf(input).getResultCode());
        assertEquals(standIn.user("zhangsan").guid, save.body.optString("ApproverId", save.body.optString("approverId")));

        // The list, refreshed, holds the application with its first day and hour; its detail shows what was sent.
        shadowOf(list[0]).receiveResult(input.getIntent(), BusinessActivity.RESULT_REFRESH, null);
        // The list is refreshed by handing it the form's result; a row must then read the first
        // day followed by a two-digit hour and minute, such as day(3) then 09:00.
        waitFor(list[0], () -> visibleTexts(list[0]).stream().anyMatch(t -> t.matches(day(3) + " \\d\\d:\\d\\d")), "row day");
        BusinessDetailActivity detail = openApplication(list[0], "我的申请", "上海虹桥站", "参加新品培训");
        assertTrue(visibleTexts(detail).contains("公司总部(北京市朝阳区建国路88号)"));
        assertTrue(visibleTexts(detail).contains("培训会议"));
        // Before approval the detail offers no booking button.
        assertFalse(visibleTexts(detail).contains("预订"));

        // The approver it names finds it among the applications waiting for them and passes it.
        BusinessDetailActivity approving = openApplication(openTravelManagement(), "待/已处理", "申请人：钱一", "参加新品培训");
        approving.findViewById(R.id.button_business_pass).performClick();
        answerHint("同意");
        String guid = waitForCall(standIn, "api/ApprovalApi/ApprovalOperation").str("PK_Guid");
        waitFor(approving, approving::isFinishing, "approved");

        // The applicant books a flight from its detail; the search is checked against the application's trip.
        MainTabFrame home = StartSupport.logInToHome("qianyi", "555555");
        clickText(home, "出行管理");
        BusinessActivity mine = Robolectric.buildActivity(BusinessActivity.class, nextStarted(home)).setup().get();
        BusinessDetailActivity approved = openApplication(mine, "我的申请", "上海虹桥站", "参加新品培训");
        clickText(approved, "预订");
        ShadowDialog.getLatestDialog().findViewById(R.id.business_trip_flight).performClick();
        com.jaldavan.activities.fly.TicketQueryActivity query = Robolectric.buildActivity(
                com.jaldavan.activities.fly.TicketQueryActivity.class, nextStarted(approved)).setup().get();
        chooseCity(query, R.id.layout_ticket_query_depart_city, "北京", "PEK");
        chooseCity(query, R.id.layout_ticket_query_arrive_city, "广州", "CAN");
        query.findViewById(R.id.ticket_query_button).performClick();
        // A search to a destination other than the application's is refused with a toast before
        // any flight list starts.
        waitFor(query, () -> "预订行程与出行申请不符".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), "refusal");

        // The search's day (two days on) lies before the trip: refused until the trip's first day is chosen.
        chooseCity(query, R.id.layout_ticket_query_arrive_city, "上海", "SHA");
        // Clearing toasts keeps the next wait from matching the identical refusal already shown,
        // so it only passes on a new refusal.
        org.robolectric.shadows.ShadowToast.reset();
        query.findViewById(R.id.ticket_query_button).performClick();
        waitFor(query, () -> "预订行程与出行申请不符".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), "day refused");
        query.findViewById(R.id.depart_layout).performClick();
        // The date picker is answered like the city picker: taken off both queues, then given
        // day(3), the trip's first day.
        Intent calendar = shadowOf(query).getNextStartedActivityForResult().intent;
        shadowOf(query).getNextStartedActivity();
        shadowOf(query).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("departDate", day(3)));
        query.findViewById(R.id.ticket_query_button).performClick();
        Intent flights = nextStarted(query);
        assertEquals(com.jaldavan.activities.fly.FlightListActivity.class.getName(), flights.getComponent().getClassName());
        TravelServiceStandIn.Call check = standIn.lastCall("api/ApprovalApi/ValidationApproval");
        assertEquals(guid, check.str("ApprovalId"));
        assertEquals("上海", check.str("ToAddress"));
        assertEquals(guid, flights.getStringExtra("businessId"));
        com.jaldavan.activities.fly.FlightListActivity found = Robolectric.buildActivity(
                com.jaldavan.activities.fly.FlightListActivity.class, flights).setup().get();
        waitFor(found, () -> visibleTexts(found).stream().anyMatch(t -> t.contains("CA1501")), "flights");

        // A flight's fares, checked against the application again, then the order form: the order carries it.
        FlightSteps.tapRow(found, R.id.lst_flight, 1);
        FlightCabinActivityNew cabin = Robolectric.buildActivity(FlightCabinActivityNew.class, nextStarted(found)).setup().get();
        // Counts every ValidationApproval request recorded in this test, from the flight searches
        // and the cabin screen together; four are expected by now.
        assertEquals(4, standIn.calls().stream().filter(c -> c.path.equals("api/ApprovalApi/ValidationApproval")).count());
        FlightSteps.bookFirstFare(cabin, standIn);
        Intent form = nextStarted(cabin);
        // The application's guid travels as the businessId extra from the search through the
        // screens to the order form, and ends up as the submitted order's ApprovalId.
        assertEquals(guid, form.getStringExtra("businessId"));
        FlightOrderActivity order = Robolectric.buildActivity(FlightOrderActivity.class, form).setup().get();
        FlightSteps.addPassenger(order, "钱一", "110101199001011234");
        order.findViewById(R.id.tv_submit_order).performClick();
        TravelServiceStandIn.Call submit = waitForCall(standIn, "api/FlightApi/FlightOrderSubmit");
        assertEquals(guid, submit.str("ApprovalId"));
        assertTrue(submit.str("FlightPassengerList").contains("钱一"));
    }

    @Test
    public void aLockedApproverWithAPhotoStays() {
        standIn.route("api/ApprovalApi/ApprovalConfig", call -> new org.json.JSONObject().put("ApprovalType", 2)
                .put("ExistWhitelist", false).put("IsSpecialCompany", true).put("NotificationType", 0));
        standIn.route("api/ApprovalApi/GetDefaultApprovers", call -> new org.json.JSONArray().put(new org.json.JSONObject()
                .put("PK_Guid", "u-lisi").put("UserName", "李四").put("HeadImg", standIn.baseUrl() + "head.png")));
        BusinessInputActivity input = openForm(new BusinessActivity[1]);
        waitForText(input, "李四");
        View photo = input.findViewById(R.id.img_business_with_person);
        assertTrue(photo.isShown());
        // Tapping the photo of an approver taken from the default list must leave that approver on
        // the form.
        photo.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(visibleTexts(input).contains("李四"));
    }

    @Test
    public void aNewApplicationNeedsItsReason() {
        BusinessInputActivity input = openForm(new BusinessActivity[1]);
        input.findViewById(R.id.btn_hotelSearch).performClick();
        assertEquals("出行原因不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, standIn.lastCall("api/ApprovalApi/ApprovalOrderSave"));
    }
}
