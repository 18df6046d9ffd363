/*
 * Drives the approver and project pickers from the flight, train and hotel order forms of an
 * account whose orders need both. Each test opens a form through the FlightSteps, TrainSteps or
 * HotelSteps helpers and taps the approver entry and the project field. It builds each picker from
 * the Intent the form started, filters it and takes a row, then hands the picker's result code and
 * Intent back to the form with receiveResult. The flight and train tests then submit and check the
 * body of the call that TravelServiceStandIn recorded; the hotel test checks only what the form
 * shows. FlightSteps.user and password are static and shared across tests, so tearDown restores
 * the default account.
 */
package com.jaldavan.activities.search;

import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitForCall;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.bookingapproval.ApprovalScreens;
import com.jaldavan.flight.FlightSteps;
import com.jaldavan.hotel.HotelOrderActivity;
import com.jaldavan.hotel.HotelSteps;
import com.jaldavan.standin.TravelServiceStandIn;
import com.jaldavan.train.TrainOrderActivityNew;
import com.jaldavan.train.TrainSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The approver and project pickers, opened from the flight, train and hotel order forms of a user whose company
 * asks each order for a project and an approver chosen among several (wangshier).
 */
@RunWith(RobolectricTestRunner.class)
public class PickerJobsTest {
    /**
     * Started anew in setUp for each test and stopped in tearDown, so one test's routes and
     * recorded calls do not reach the next.
     */
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        // The flight test switches this shared static login to another account; restoring it here
        // keeps later tests that rely on the default account from logging in as that one.
        FlightSteps.user = "zhangsan";
        FlightSteps.password = "123456";
        standIn.stop();
    }

    /**
     * Sets the search box text and runs the main looper, so the filtering that the text change
     * triggers has taken effect before the caller reads the screen.
     */
    private static void search(Activity picker, String text) {
        ((EditText) picker.findViewById(R.id.et_base_search_input)).setText(text);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the approver row, finds 王五 among the approvers the form hands the picker and takes him. */
    private static void chooseApprover(Activity order, Runnable tapRow) {
        // The tap differs by form: a view click on the flight and hotel forms, a text tap inside
        // the RecyclerView on the train form.
        tapRow.run();
        // The picker is built from the exact Intent the form started, so it receives whatever the
        // form put into that Intent.
        Intent open = FlightSteps.nextIntent(order, ApprovePersonActivity.class);
        ApprovePersonActivity picker = Robolectric.buildActivity(ApprovePersonActivity.class, open).setup().get();
        waitForText(picker, "王五");
        // Both candidates are listed before filtering; after searching for the shared character
        // only the matching one may remain, so the other must vanish.
        assertTrue(visibleTexts(picker).contains("李四"));
        search(picker, "王");
        assertFalse(visibleTexts(picker).contains("李四"));
        StartSupport.clickText(picker, "王五");
        // Taking a row must finish the picker; its result is then handed to the form by hand,
        // because separately built Robolectric activities do not pass results to each other.
        assertTrue(picker.isFinishing());
        shadowOf(order).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the project field, searches the company's projects and takes 西南渠道建设. */
    private static void chooseProject(Activity order, View field) {
        field.performClick();
        Intent open = FlightSteps.nextIntent(order, ProjectNameActivity.class);
        ProjectNameActivity picker = Robolectric.buildActivity(ProjectNameActivity.class, open).setup().get();
        // Waits on a project that the later filter hides, which shows the full list had loaded
        // before any search.
        waitForText(picker, "总部信息化");
        search(picker, "渠道");
        assertFalse(visibleTexts(picker).contains("华东市场拓展"));
        // A query matching no project shows the query itself wrapped in quotation marks.
        search(picker, "不存在的项目");
        assertTrue(visibleTexts(picker).contains("\"不存在的项目\""));
        // Filters back to the matching query so the wanted row is on screen again before it is
        // tapped.
        search(picker, "渠道");
        StartSupport.clickText(picker, "西南渠道建设");
        assertTrue(picker.isFinishing());
        shadowOf(order).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Lets the form apply the returned project to its field before the caller reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The order form's project field (its extra fields' list, labelled 项目名称). */
    private static View projectField(Activity order) {
        ListView extras = order.findViewById(R.id.list_flight_extra);
        // Waits until the adapter exists and holds exactly one row; with any other count the wait
        // keeps going until it gives up.
        waitUntil(() -> extras.getAdapter() != null && extras.getAdapter().getCount() == 1);
        // Builds row 0 straight from the adapter instead of finding it on screen, so calling this
        // again after a choice reads the adapter's current value, not an old view.
        View row = extras.getAdapter().getView(0, null, extras);
        assertEquals("项目名称", ((TextView) row.findViewById(R.id.tx_order_extra_name)).getText().toString());
        return row.findViewById(R.id.edit_order_extra_name);
    }

    @Test
    public void flightOrderSendsTheChosenApproverAndProject() {
        // Changes the shared login before the form opens; tearDown puts the default back.
        FlightSteps.user = "wangshier";
        FlightSteps.password = "777777";
        FlightOrderActivity order = FlightSteps.openOrderForm(standIn);
        View approver = order.findViewById(R.id.layout_unite_approval);
        // The approval row appears only once the form has learned that this account must pick an
        // approver, so tapping it earlier would miss.
        waitUntil(() -> approver.getVisibility() == View.VISIBLE);
        FlightSteps.addPassenger(order, "王五", "110101199001011234");
        View project = projectField(order);

        // The project is a must: an order without one is refused with the field's name.
        FlightSteps.drain();
        order.findViewById(R.id.tv_submit_order).performClick();
        // The refusal is a toast whose whole text is the missing field's label.
        waitUntil(() -> "项目名称".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        chooseApprover(order, approver::performClick);
        assertEquals("王五", ((TextView) order.findViewById(R.id.unite_approval_name)).getText().toString());
        chooseProject(order, project);
        assertEquals("西南渠道建设", ((TextView) projectField(order)).getText().toString());

        // A second tap counts once the first one's debounce is over.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Had the first tap's debounce still been running, this tap would be dropped and
        // waitForCall would never see the submit.
        order.findViewById(R.id.tv_submit_order).performClick();
        TravelServiceStandIn.Call submit = waitForCall(standIn, "api/FlightApi/FlightOrderSubmit");
        // String.valueOf turns an absent key into the text null, so a missing field fails the
        // contains check instead of throwing; the approver is matched by the user id the picker
        // returned.
        assertTrue(String.valueOf(submit.body.opt("FlightApprovers")).contains("u-wangwu"));
        assertTrue(String.valueOf(submit.body.opt("OrderExtraValueList")).contains("西南渠道建设"));
    }

    @Test
    public void trainOrderSendsTheChosenApproverAndProject() {
        TrainOrderActivityNew order = TrainSteps.openOrderForm("wangshier", "777777", "王十二");
        RecyclerView rows = order.findViewById(R.id.rc_train_order);
        // The train form keeps its approver prompt inside the RecyclerView; seeing the prompt
        // means the form's approval settings have arrived.
        waitUntil(() -> TrainSteps.screen(order).contains("请选择审批人"));

        // Without an approver the order stops at the form.
        TrainSteps.tap(order, R.id.tv_submit_order);
        // On the train form the refusal is a dialog, not a toast, and it is dismissed so that
        // later taps reach the form and not the dialog.
        ApprovalScreens.waitFor(order, () -> visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .contains("审批人为空，无法下单，请选择审批人"), "no-approver hint");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        // No view id is used here: the approver row is found by its prompt text among the
        // RecyclerView's rows.
        chooseApprover(order, () -> StartSupport.clickText(rows, "请选择审批人"));
        assertTrue(TrainSteps.screen(order).contains("王五"));
        // findViewById on the RecyclerView returns the first et_value among its laid-out rows,
        // which the test uses as the project field.
        chooseProject(order, rows.findViewById(R.id.et_value));
        assertTrue(TrainSteps.screen(order).contains("西南渠道建设"));

        TrainSteps.submit(order);
        // The train submit names the approver AuditApprover and the project list BackupFields,
        // unlike the flight submit's field names.
        TravelServiceStandIn.Call submit = waitForCall(standIn, "api/TrainApi/TravelcoTrainOrderSubmit");
        assertTrue(String.valueOf(submit.body.opt("AuditApprover")).contains("u-wangwu"));
        assertTrue(String.valueOf(submit.body.opt("BackupFields")).contains("西南渠道建设"));
    }

    @Test
    public void hotelOrderShowsTheChosenApproverAndProject() {
        // The hotel form gets the same two pickers, but this test submits nothing and checks only
        // the form's own fields.
        HotelOrderActivity order = HotelSteps.openOrderFill("wangshier", "777777", "杭州", "锦程");
        View approver = order.findViewById(R.id.layout_unite_approval);
        waitUntil(() -> approver.getVisibility() == View.VISIBLE);
        View project = projectField(order);

        chooseApprover(order, approver::performClick);
        assertEquals("王五", ((TextView) order.findViewById(R.id.unite_approval_name)).getText().toString());
        chooseProject(order, project);
        assertEquals("西南渠道建设", ((TextView) projectField(order)).getText().toString());
    }
}
