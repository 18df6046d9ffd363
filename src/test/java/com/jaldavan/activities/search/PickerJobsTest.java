package com.jaldavan.activities.search;

import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitFor;
import static com.jaldavan.bookingapproval.ApprovalScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessChoosePeopleActivity;
import com.jaldavan.activities.other.ProjectActivity;
import com.jaldavan.bookingapproval.ApprovalScreens;
import com.jaldavan.entity.ApprovePersonModel;
import com.jaldavan.entity.ProjectNameModel;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The approver, project and cost-centre pickers (H7), opened with the Intents the order-fill screens build. */
@RunWith(RobolectricTestRunner.class)
public class PickerJobsTest {
    private TravelServiceStandIn standIn;
    private MainTabFrame home;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
        home = logInToHome("zhangsan", "123456");
        ApprovalScreens.tallScreens();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private static void search(Activity picker, String text) {
        ((EditText) picker.findViewById(R.id.et_base_search_input)).setText(text);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void projectNamePickerSearchesTheCompanysProjects() {
        // As OrderEditableAdapterNew opens it for the project field of an order.
        ProjectNameActivity picker = Robolectric.buildActivity(ProjectNameActivity.class,
                new Intent(home, ProjectNameActivity.class)).setup().get();
        waitForText(picker, "总部信息化");
        assertTrue(visibleTexts(picker).contains("华东市场拓展"));

        search(picker, "渠道");
        assertFalse(visibleTexts(picker).contains("华东市场拓展"));
        search(picker, "不存在的项目");
        assertTrue(visibleTexts(picker).contains("\"不存在的项目\""));
        search(picker, "渠道");

        StartSupport.clickText(picker, "西南渠道建设");
        assertTrue(picker.isFinishing());
        ProjectNameModel chosen = (ProjectNameModel) shadowOf(picker).getResultIntent()
                .getSerializableExtra(ProjectNameActivity.PROJECT_NAME);
        assertEquals("西南渠道建设", chosen.getProjectName());
        assertEquals("CC-1002 销售部", chosen.getCostCenter());
    }

    @Test
    public void costCentrePickerReturnsTheTappedProject() {
        // As FlightOrderActivity opens it from its public-expense row.
        ProjectActivity picker = Robolectric.buildActivity(ProjectActivity.class,
                new Intent(home, ProjectActivity.class).putExtra("type", "0")).setup().get();
        waitForText(picker, "总部信息化");

        ApprovalScreens.clickListRow(picker.getWindow().getDecorView(), "总部信息化");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(shadowOf(picker).getResultIntent().hasExtra("projectBean"));
        assertEquals("0", standIn.lastCall("api/BaseApi/GetCustomerProject").str("type"));
    }

    @Test
    public void approverPickerFiltersTheOrdersApprovers() {
        ArrayList<ApprovePersonModel> approvers = new ArrayList<>();
        for (String name : new String[]{"李四", "王五"}) {
            ApprovePersonModel model = new ApprovePersonModel();
            model.setPersonName(name);
            approvers.add(model);
        }
        ApprovePersonActivity.startActivity(home, approvers, 7);
        ApprovePersonActivity picker = Robolectric.buildActivity(ApprovePersonActivity.class,
                StartSupport.nextStarted(home)).setup().get();
        waitForText(picker, "王五");

        search(picker, "王");
        assertFalse(visibleTexts(picker).contains("李四"));
        StartSupport.clickText(picker, "王五");
        ApprovePersonModel chosen = (ApprovePersonModel) shadowOf(picker).getResultIntent()
                .getSerializableExtra(ApprovePersonActivity.APPROVE_PERSON_KEY);
        assertEquals("王五", chosen.getPersonName());
    }

    @Test
    public void travelPeoplePickerSearchesByName() {
        BusinessChoosePeopleActivity picker = Robolectric.buildActivity(BusinessChoosePeopleActivity.class,
                new Intent(home, BusinessChoosePeopleActivity.class).putExtra("choosetype", 1)).setup().get();
        waitForText(picker, "孙七");

        ((EditText) picker.findViewById(R.id.edit_business_search_people)).setText("周");
        waitFor(picker, () -> visibleTexts(picker).contains("未搜索到包含\"周\"的同行人"), "no-match hint");
        assertEquals("周", standIn.lastCall("api/ApprovalApi/GetApproverInfo").str("PeopleName"));
        assertEquals(1, standIn.lastCall("api/ApprovalApi/GetApproverInfo").body.optInt("PeopleType"));
    }
}
