package com.jaldavan.passenger;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.passenger.activity.DepartmentSelectActivity;
import com.jaldavan.passenger.activity.PassengerInfoEditActivity;
import com.jaldavan.passenger.activity.WebPassengerEditActivity;
import com.jaldavan.passenger.activity.PassengerListActivity;
import com.jaldavan.standin.TravelServiceStandIn;
import com.jaldavan.widget.DataModifyView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Frequent passengers from the Mine tab, the personal-info form and the department picker. */
@RunWith(RobolectricTestRunner.class)
public class PassengerJobsTest {
    /**
     * Replaced in every setUp, so requests recorded by one test never show up in another.
     */
    private TravelServiceStandIn standIn;
    /**
     * Controllers of the passenger forms opened and not yet destroyed, kept so a form can be
     * paused, stopped and destroyed after it finishes.
     */
    private final List<ActivityController<PassengerInfoEditActivity>> forms = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        // Loops over a copy because close removes entries from forms while the loop runs.
        for (ActivityController<PassengerInfoEditActivity> form : new ArrayList<>(forms)) {
            close(form.get());
        }
        standIn.stop();
    }

    /** The passenger form, built from the Intent its caller started. */
    PassengerInfoEditActivity openForm(Intent intent) {
        // setup() takes the form through create, start and resume. Recording the controller first
        // lets tearDown destroy the form even when the test fails before calling close.
        ActivityController<PassengerInfoEditActivity> form = Robolectric.buildActivity(PassengerInfoEditActivity.class,
                intent).setup();
        forms.add(form);
        return form.get();
    }

    /** Destroys a finished form, as the system does, so that it leaves the event bus. */
    void close(PassengerInfoEditActivity activity) {
        // Matches by identity, over a copy because of the removal inside the loop. A second close
        // of the same activity finds nothing and does nothing.
        for (ActivityController<PassengerInfoEditActivity> form : new ArrayList<>(forms)) {
            if (form.get() == activity) {
                form.pause().stop().destroy();
                forms.remove(form);
            }
        }
    }

    /** Types into a field whose form reads it while it has the focus. */
    static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        // Runs the work posted to the main looper, such as text watchers, before the test moves
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the form to its save row and taps it. */
    static void save(Activity form) {
        androidx.recyclerview.widget.RecyclerView recycler = form.findViewById(R.id.recycler_view);
        // The save row is the adapter's last position, for example position 11 of 12 rows.
        // Scrolling there makes the RecyclerView bind it, so clickText can find its text.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        clickText(form, "保存");
    }

    /** A field of the passenger form, scrolling the form to the row that holds it. */
    static EditText field(Activity activity, int id) {
        androidx.recyclerview.widget.RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // Scrolls one position at a time from 0, idling after each, until the id is bound or every
        // position has been tried. A field already on screen needs no scrolling.
        for (int row = 0; activity.findViewById(id) == null && row < rows.getAdapter().getItemCount(); row++) {
            rows.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View view = activity.findViewById(id);
        // A DataModifyView holds its editable value in an inner EditText, which is returned. Any
        // other view is cast directly, and a null view comes back null because instanceof fails
        // and casting null succeeds.
        return view instanceof DataModifyView ? ((DataModifyView) view).getEtLabelValue() : (EditText) view;
    }

    /** Log in, Mine tab, 常用旅客: the frequent-passenger list with its first answer shown. */
    static PassengerListActivity openPassengerList() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        frame.findViewById(R.id.cv_me_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list screen is not started for the test; it is built from the Intent the frame
        // recorded for this tap.
        frame.findViewById(R.id.common_passenger).performClick();
        PassengerListActivity list = Robolectric.buildActivity(PassengerListActivity.class, nextStarted(frame))
                .setup().get();
        // The signed-in user's own entry appearing shows that the first passenger-list answer has
        // been rendered.
        waitUntil(() -> visibleTexts(list).contains("张三"));
        return list;
    }

    @Test
    public void addThenEditFrequentPassengerFromMineTab() {
        PassengerListActivity list = openPassengerList();

        clickText(list, "新增旅客");
        Intent addIntent = nextStarted(list);
        PassengerInfoEditActivity add = openForm(addIntent);
        assertTrue(visibleTexts(add).contains("新增旅客"));
        // Saving an empty form must show the name-required toast and send no edit request, which
        // the null lastCall confirms.
        save(add);
        assertEquals("请填写中文姓名或英文(拼音)姓名", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.lastCall("api/Basic/InformationEdit"));

        type(field(add, R.id.dmv_chinese_name), "王五");
        type(field(add, R.id.dmv_phone), "13700003333");
        save(add);
        waitUntil(add::isFinishing);
        close(add);
        assertEquals("王五", standIn.lastCall("api/Basic/InformationEdit").str("ChineseName"));
        // Hands the form's result to the list as the system would, after which the list is
        // expected to show the new passenger.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitUntil(() -> visibleTexts(list).contains("王五"));

        View row = findRow(list, "王五");
        // Each row carries its own edit icon, which opens the same form in edit mode with the
        // row's passenger.
        row.findViewById(R.id.iv_edit_people_info).performClick();
        Intent editIntent = nextStarted(list);
        PassengerInfoEditActivity edit = openForm(editIntent);
        assertTrue(visibleTexts(edit).contains("编辑旅客"));
        type(field(edit, R.id.dmv_phone), "13700004444");
        save(edit);
        waitUntil(edit::isFinishing);
        close(edit);
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, null);
        waitUntil(() -> visibleTexts(list).contains("13700004444"));
        // The signed-in user's entry must still be listed after the edit.
        assertTrue(visibleTexts(list).contains("张三"));

        ((EditText) list.findViewById(R.id.et_base_search_input)).setText("王");
        // Typing in the search box should make the list ask GetPassengers again with SearchName
        // set. The signed-in user's entry disappearing shows that the filtered answer has replaced
        // the full list.
        waitUntil(() -> !visibleTexts(list).contains("张三"));
        assertEquals("王", standIn.lastCall("api/BaseApi/GetPassengers").str("SearchName"));
        assertTrue(visibleTexts(list).contains("王五"));
    }

    /**
     * Looks only at the RecyclerView's attached children, not every adapter item, so a row
     * scrolled off screen is not found and raises AssertionError.
     */
    static View findRow(Activity activity, String name) {
        androidx.recyclerview.widget.RecyclerView recycler = activity.findViewById(R.id.recycleview);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            android.widget.TextView nameView = child.findViewById(R.id.tv_people_name);
            if (nameView != null && name.contentEquals(nameView.getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The web page's bridge object of a screen built on AgentWeb (the page calls it as "android"). */
    static Object pageBridge(Activity activity) {
        // Walks the view tree breadth-first from the decor view and returns the "android"
        // JavaScript interface of the first WebView it meets.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof android.webkit.WebView) {
                return shadowOf((android.webkit.WebView) view).getJavascriptInterface("android");
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no web page");
    }

    @Test
    public void personalInfoFromMineTabTakesDepartmentAndCountry() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        frame.findViewById(R.id.cv_me_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        frame.findViewById(R.id.personal_info).performClick();
        PassengerInfoEditActivity form = openForm(nextStarted(frame));
        // Checks for null first, because field returns null until the row holding the name is
        // bound.
        waitUntil(() -> field(form, R.id.dmv_chinese_name) != null
                && "张三".equals(field(form, R.id.dmv_chinese_name).getText().toString()));
        assertTrue(visibleTexts(form).contains("个人资料"));

        // Tapping the department row starts DepartmentSelectActivity, which is built from that
        // Intent.
        field(form, R.id.dmv_department).performClick();
        Intent departmentIntent = nextStarted(form);
        DepartmentSelectActivity departments = Robolectric.buildActivity(DepartmentSelectActivity.class,
                departmentIntent).setup().get();
        waitUntil(() -> visibleTexts(departments).contains("财务部"));
        ((EditText) departments.findViewById(R.id.et_search_department)).setText("后勤");
        // Advances the main looper's clock 600 ms, so search work posted with a delay up to that
        // long gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // A term with no match must produce the empty-result message that names the term.
        waitUntil(() -> visibleTexts(departments).contains("未搜索到包含“后勤”的部门"));
        ((EditText) departments.findViewById(R.id.et_search_department)).setText("研发");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        waitUntil(() -> visibleTexts(departments).contains("研发部"));
        assertEquals("研发", standIn.lastCall("api/Personnel/ClientDepartmentListFind").str("DepName"));
        clickText(departments, "研发部");
        // Passes the picker's own result Intent to the form, carrying the chosen department.
        shadowOf(form).receiveResult(departmentIntent, Activity.RESULT_OK, shadowOf(departments).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("研发部", field(form, R.id.dmv_department).getText().toString());

        field(form, R.id.dmv_country).performClick();
        Intent countryIntent = nextStarted(form);
        // The country row opens the web page screen at the train city-list URL.
        assertEquals(GetLoadUrl.TRAIN_CITY_LIST_URL, countryIntent.getStringExtra("url"));
        WebPassengerEditActivity countryPage = Robolectric.buildActivity(WebPassengerEditActivity.class,
                countryIntent).setup().get();
        ((WebPassengerEditActivity.WebJsBridge) pageBridge(countryPage)).chooseCountry("{\"countryname\":\"日本\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(countryPage.isFinishing());
        shadowOf(form).receiveResult(countryIntent, Activity.RESULT_OK, shadowOf(countryPage).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("日本", field(form, R.id.dmv_country).getText().toString());

        save(form);
        waitUntil(form::isFinishing);
        TravelServiceStandIn.Call edit = standIn.lastCall("api/Basic/InformationEdit");
        assertEquals(standIn.user("zhangsan").guid, edit.str("PK_Guid"));
        assertEquals("dep-2", edit.str("DepGuid"));
        assertEquals("日本", edit.str("Country"));
        // Saving must also update the cached UserInfo, not only send the request.
        assertEquals("研发部", com.daldavel.commonlib.model.UserInfo.obtainUserInfo().getDepName());
    }
}
