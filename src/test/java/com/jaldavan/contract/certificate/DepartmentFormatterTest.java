/*
 * Checks the group helpers the passenger pickers use. A group does not change when the caller's
 * page list is cleared, and a second add with the same status joins the existing group. The
 * selected group (status 1) ends up before the unselected one (status 0), and the department label
 * joins a name and a number with two spaces.
 */
package com.jaldavan.contract.certificate;

import android.app.Application;

import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.passenger.model.PassengerGroup;
import com.jaldavan.widget.recycleview.expand.ExpandGroupItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DepartmentFormatterTest {

    /**
     * The passenger pickers reuse their page list and add pages to the unselected group; the
     * selected group stays on top.
     */
    @Test
    public void groupsKeepTheirOwnListsAndTheSelectedGroupComesFirst() {
        List<ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean>> groups = new ArrayList<>();
        List<FlightTransPeopleBean> page = new ArrayList<>(Arrays.asList(new FlightTransPeopleBean(), new FlightTransPeopleBean()));
        DepartmentFormatter.addGroup("未选择的入住人", 0, page, groups);
        // Clearing the caller's list must leave the group as it was: the count of 3 below is these
        // two plus the one added later.
        page.clear();

        FlightTransPeopleBean chosen = new FlightTransPeopleBean();
        chosen.setCheck(true);
        DepartmentFormatter.obtainGroup(1, "已选择的入住人", groups).getChildList().add(chosen);
        // This has the same status 0 as before, so it joins the existing group rather than making
        // a third.
        DepartmentFormatter.addGroup("未选择的入住人", 0, Arrays.asList(new FlightTransPeopleBean()), groups);

        assertEquals(2, groups.size());
        assertEquals(1, groups.get(0).getParent().getStatus());
        assertEquals(3, DepartmentFormatter.findGroup(0, groups).getChildList().size());
        assertEquals(1, DepartmentFormatter.countSelected(DepartmentFormatter.findGroup(1, groups).getChildList()));
        assertEquals("研发部  1024", DepartmentFormatter.formatDepartment("研发部", "1024"));
        assertEquals("", DepartmentFormatter.formatDepartment(" ", null));
    }
}
