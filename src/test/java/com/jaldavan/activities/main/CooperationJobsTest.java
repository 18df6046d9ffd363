package com.jaldavan.activities.main;

import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import java.util.ArrayList;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.dialog.JoinAlriVikCompanyDialog;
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

/** L10: business cooperation and joining a company, as the flight order screen offers them. */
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
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_go).performClick();
        Intent intent = nextStarted(frame);
        CooperationActivity cooperation = Robolectric.buildActivity(CooperationActivity.class, intent).setup().get();
        waitUntil(() -> standIn.lastCall("api/BaseApi/MyJoinTravelco") != null && cooperation.btnCooperation.getTag() != null);

        cooperation.btnCooperation.performClick();
        waitUntil(() -> "请输入公司名称".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) cooperation.findViewById(R.id.edit_company)).setText("示例贸易有限公司");
        ((EditText) cooperation.findViewById(R.id.edit_phone)).setText("13800002222");
        cooperation.btnCooperation.performClick();
        waitUntil(cooperation::isFinishing);
        assertEquals("示例贸易有限公司", standIn.lastCall("api/BaseApi/JoinTravelco").str("Company"));

        CooperationActivity again = Robolectric.buildActivity(CooperationActivity.class, intent).setup().get();
        waitUntil(() -> "修改".equals(String.valueOf(again.btnCooperation.getText())));
        assertEquals("13800002222", ((EditText) again.findViewById(R.id.edit_phone)).getText().toString());
    }

    @Test
    public void joinCompanyChecksTheFormThenSends() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        JoinAlriVikCompanyDialog.showDialog(frame);
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写企业名称", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.lastCall("api/BaseApi/JoinTravelco"));

        ((EditText) form.findViewById(R.id.et_company_name)).setText("示例贸易有限公司");
        ((EditText) form.findViewById(R.id.et_contact_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_phone_num)).setText("13800003333");
        form.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != form && visibleTexts(ShadowDialog.getLatestDialog()).contains("提交成功"));
        assertEquals("王五", standIn.lastCall("api/BaseApi/JoinTravelco").str("ContactName"));
        assertTrue(!form.isShowing());
    }
}
