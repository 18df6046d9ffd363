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
import com.jaldavan.passenger.activity.PassengerInfoEditActivity;
import com.jaldavan.passenger.activity.PassengerListActivity;
import com.jaldavan.standin.TravelServiceStandIn;
import com.jaldavan.widget.DataModifyView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Frequent passengers from the Mine tab, the personal-info form and the department picker. */
@RunWith(RobolectricTestRunner.class)
public class PassengerJobsTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** Types into a field whose form reads it while it has the focus. */
    static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the form to its save row and taps it. */
    static void save(Activity form) {
        androidx.recyclerview.widget.RecyclerView recycler = form.findViewById(R.id.recycler_view);
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        clickText(form, "保存");
    }

    static EditText field(Activity activity, int dataModifyViewId) {
        ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.recycler_view)).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return ((DataModifyView) activity.findViewById(dataModifyViewId)).getEtLabelValue();
    }

    /** Log in, Mine tab, 常用旅客: the frequent-passenger list with its first answer shown. */
    static PassengerListActivity openPassengerList() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        frame.findViewById(R.id.cv_me_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        frame.findViewById(R.id.common_passenger).performClick();
        PassengerListActivity list = Robolectric.buildActivity(PassengerListActivity.class, nextStarted(frame))
                .setup().get();
        waitUntil(() -> visibleTexts(list).contains("张三"));
        return list;
    }

    @Test
    public void addThenEditFrequentPassengerFromMineTab() {
        PassengerListActivity list = openPassengerList();

        clickText(list, "新增旅客");
        Intent addIntent = nextStarted(list);
        PassengerInfoEditActivity add = Robolectric.buildActivity(PassengerInfoEditActivity.class, addIntent)
                .setup().get();
        assertTrue(visibleTexts(add).contains("新增旅客"));
        save(add);
        assertEquals("请填写中文姓名或英文(拼音)姓名", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.lastCall("api/Basic/InformationEdit"));

        type(field(add, R.id.dmv_chinese_name), "王五");
        type(field(add, R.id.dmv_phone), "13700003333");
        save(add);
        waitUntil(add::isFinishing);
        assertEquals("王五", standIn.lastCall("api/Basic/InformationEdit").str("ChineseName"));
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitUntil(() -> visibleTexts(list).contains("王五"));

        View row = findRow(list, "王五");
        row.findViewById(R.id.iv_edit_people_info).performClick();
        Intent editIntent = nextStarted(list);
        PassengerInfoEditActivity edit = Robolectric.buildActivity(PassengerInfoEditActivity.class, editIntent)
                .setup().get();
        assertTrue(visibleTexts(edit).contains("编辑旅客"));
        type(field(edit, R.id.dmv_phone), "13700004444");
        save(edit);
        waitUntil(edit::isFinishing);
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, null);
        waitUntil(() -> visibleTexts(list).contains("13700004444"));
        assertTrue(visibleTexts(list).contains("张三"));
    }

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
}
