/*
 * Drives the cooperation form from the button on the invitation dialog. With empty fields the form
 * must refuse with a toast. Once the company and phone are filled in, it sends JoinTravelco and
 * closes. Opened again from the same Intent, it must read back the saved phone and label its
 * button 修改.
 */
package com.jaldavan.activities.main;

import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import java.util.ArrayList;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Business cooperation (joining a company is reached from the flight order screen: FlightJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class CooperationJobsTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void cooperationRequestIsCheckedSentAndShownAgain() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        // The cooperation invitation (nothing in the program shows it yet; its button opens the form).
        CustomDialog.show(frame, R.drawable.score_dialog, new ArrayList<>());
        // btn_go on the dialog launches the form, which is then built from the Intent it started.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_go).performClick();
        Intent intent = nextStarted(frame);
        CooperationActivity cooperation = Robolectric.buildActivity(CooperationActivity.class, intent).setup().get();
        // The first click waits until the service has seen the MyJoinTravelco lookup and the
        // screen has set a tag on its button.
        waitUntil(() -> standIn.lastCall("api/BaseApi/MyJoinTravelco") != null && cooperation.btnCooperation.getTag() != null);

        cooperation.btnCooperation.performClick();
        // With both fields empty, the click must be answered with the company-name toast.
        waitUntil(() -> "请输入公司名称".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) cooperation.findViewById(R.id.edit_company)).setText("示例贸易有限公司");
        ((EditText) cooperation.findViewById(R.id.edit_phone)).setText("13800002222");
        cooperation.btnCooperation.performClick();
        // The filled form closes itself after sending.
        waitUntil(cooperation::isFinishing);
        // The sent request's Company field must match what was typed.
        assertEquals("示例贸易有限公司", standIn.lastCall("api/BaseApi/JoinTravelco").str("Company"));

        CooperationActivity again = Robolectric.buildActivity(CooperationActivity.class, intent).setup().get();
        // On reopening, the saved state is loaded again, so the test waits for the button text to
        // change before reading the phone field.
        waitUntil(() -> "修改".equals(String.valueOf(again.btnCooperation.getText())));
        assertEquals("13800002222", ((EditText) again.findViewById(R.id.edit_phone)).getText().toString());
    }
}
