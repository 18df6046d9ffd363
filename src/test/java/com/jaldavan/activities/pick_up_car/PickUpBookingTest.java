/*
 * Tests the customer booking screen PickCarMainActivity and its two tab fragments, reservation and
 * chartered car. Each test opens it with PickUpSupport.openBooking, gets the fragment's view,
 * picks sites through PickUpSupport.pickSite and reads the JSON body that the service recorded for
 * the booking post. The HostPlace shadow supplies where the phone is and what the geocoder finds;
 * setHere and addPlace change that within a test. Together the tests cover pricing with a discount
 * code, the order of the form's checks, fields that wait for the page details, a car choice that a
 * new use time clears, the first offered time, and the district rule for places.
 */
package com.jaldavan.activities.pick_up_car;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.car.HostPlace;
import com.jaldavan.standin.TravelServiceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Booking an airport pick-up or a chartered car from the home tile 接送机 (on a tall phone screen, so that every car
 * row shows), from where the phone is (the host's LocationManager and Geocoder) or a preset site.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp", shadows = HostPlace.class)
public class PickUpBookingTest {
    /**
     * Started in setUp and stopped in tearDown; lastCall and route act on it.
     */
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        // Booking screens are closed first, while the service is still running.
        PickUpSupport.closeBookings();
        standIn.stop();
    }

    @Test
    public void reservationIsPricedAndBookedThroughToTheFinishScreen() throws Exception {
        PickCarMainActivity home = PickUpSupport.openBooking();
        ReservationFragment form = PickUpSupport.fragment(home, ReservationFragment.class);
        View page = form.getView();
        TextView time = page.findViewById(R.id.tv_choose_time);
        // The use time is filled once the page details arrive, so waiting for it means the form is
        // loaded before any choice is made.
        waitUntil(() -> time.getText().length() > 0);

        page.findViewById(R.id.tv_choose_car).performClick();
        clickText(PickUpSupport.popUp(), "商务型");
        assertEquals("商务型", ((TextView) page.findViewById(R.id.tv_choose_car)).getText().toString());
        PickUpSupport.pickSite(home, page.findViewById(R.id.tv_car_address), "北京首都国际机场T3航站楼");
        PickUpSupport.pickSite(home, page.findViewById(R.id.tv_car_down), "北京南站");

        // 90 to start plus 4.5 a kilometre over the 29 km between the two sites.
        TextView price = page.findViewById(R.id.tv_price);
        waitUntil(() -> price.getText().toString().startsWith("￥"));
        // 90 + 4.5 × 29 = 220.5, and the screen shows ￥220, so the half does not round up to 221.
        assertEquals("￥220", price.getText().toString());

        // A discount code comes off the estimate; the price detail shows both and can book too.
        page.findViewById(R.id.tv_ticket_money).performClick();
        View ticket = PickUpSupport.popUp();
        ((EditText) ticket.findViewById(R.id.et_ticket)).setText("jj20");
        ticket.findViewById(R.id.tv_use).performClick();
        // The code is checked by the service, so this waits: 220 − 20 = 200.
        waitUntil(() -> "￥200".equals(price.getText().toString()));
        assertEquals("优惠码已抵扣20元", ((TextView) page.findViewById(R.id.tv_ticket_show)).getText().toString());
        page.findViewById(R.id.ll_money_info).performClick();
        View detail = PickUpSupport.popUp();
        // The detail popup keeps the undiscounted 220 and shows the discount separately as −20.
        assertEquals("￥220", ((TextView) detail.findViewById(R.id.tv_old_money)).getText().toString());
        assertEquals("-￥20", ((TextView) detail.findViewById(R.id.tv_preferential_money)).getText().toString());

        ((EditText) page.findViewById(R.id.et_in_name)).setText("");
        // The popup's own booking button runs the same checks: with the contact name emptied it
        // toasts and posts nothing.
        detail.findViewById(R.id.btn_appointment).performClick();
        assertTrue(ShadowToast.showedToast("请填写联系人姓名"));
        assertNull(standIn.lastCall("api/FjPickUpOrder/Post"));

        ((EditText) page.findViewById(R.id.et_in_name)).setText("赵六");
        page.findViewById(R.id.btn_appointment).performClick();
        Intent next = nextStarted(home);
        JSONObject posted = standIn.lastCall("api/FjPickUpOrder/Post").body;
        // A reservation posts OrderTypeId 1 and a chartered car posts 2. The use time posted is
        // exactly the text shown in the time field.
        assertEquals(1, posted.getInt("OrderTypeId"));
        assertEquals("北京首都国际机场T3航站楼", posted.getString("StartSite"));
        assertEquals("北京南站", posted.getString("EndSite"));
        assertEquals("赵六", posted.getString("ContactsName"));
        assertEquals(time.getText().toString(), posted.getString("UseTime"));
        assertEquals("jj20", posted.getString("TicketCode"));
        // After a booking, home finishes and starts the finish screen, which shows the submitted
        // title.
        assertTrue(home.isFinishing());

        OrderFinishActivity done = Robolectric.buildActivity(OrderFinishActivity.class, next).setup().get();
        assertEquals("预约提交成功", ((TextView) done.findViewById(R.id.tv_content_title)).getText().toString());
    }

    @Test
    public void charteredCarNeedsAStartAndACarThenBooksThePackage() throws Exception {
        PickCarMainActivity home = PickUpSupport.openBooking();
        clickText(home, "包车");
        CharteredCarFragment form = PickUpSupport.fragment(home, CharteredCarFragment.class);
        View page = form.getView();
        PickUpSupport.waitShown(home, "舒适型");

        // The checks run in order: first the start site, then the car type, each with its own
        // toast.
        page.findViewById(R.id.btn_appointment).performClick();
        assertEquals("请选择出发地点", ShadowToast.getTextOfLatestToast());
        PickUpSupport.pickSite(home, page.findViewById(R.id.tv_car_address), "北京大兴国际机场");
        page.findViewById(R.id.btn_appointment).performClick();
        assertEquals("请选择车辆类型", ShadowToast.getTextOfLatestToast());

        // A car the service marks as not in use cannot be chosen.
        PickUpSupport.waitShown(home, "豪华型");
        // The click on a car marked not in use is ignored, so the car check still fails.
        clickText(page, "豪华型");
        page.findViewById(R.id.btn_appointment).performClick();
        assertEquals("请选择车辆类型", ShadowToast.getTextOfLatestToast());

        clickText(page, "商务型");
        // Choosing the 商务型 row shows its package price at once, with no further request awaited.
        assertEquals("￥480", ((TextView) page.findViewById(R.id.tv_chartered_price)).getText().toString());
        page.findViewById(R.id.btn_appointment).performClick();
        Intent next = nextStarted(home);
        JSONObject posted = standIn.lastCall("api/FjPickUpOrder/Post").body;
        assertEquals(2, posted.getInt("OrderTypeId"));
        assertEquals("北京大兴国际机场", posted.getString("StartSite"));
        // CarGuid is the id of the chosen car row as the service sent it.
        assertEquals("c1000000-0000-4000-8000-000000000002", posted.getString("CarGuid"));
        // The finish screen's title comes in the intent extra "title", and the chartered booking
        // sets a different title from the reservation.
        assertEquals("自驾提交成功", next.getStringExtra("title"));
    }

    /** Before the booking page's details have come, the pick-up and destination fields open nothing. */
    @Test
    public void theAddressFieldsWaitForThePageDetails() {
        // route replaces the handler for this path; throwing Refusal makes the service refuse the
        // call with that message.
        standIn.route("api/FjPickUp/GetMakePageDetail", call -> {
            throw new TravelServiceStandIn.Refusal("页面信息获取失败");
        });
        PickCarMainActivity home = PickUpSupport.openBooking();
        ReservationFragment form = PickUpSupport.fragment(home, ReservationFragment.class);
        View page = form.getView();
        // Waits until the refused request has been made, so the clicks below happen after the
        // failure and not merely before the answer.
        waitUntil(() -> standIn.lastCall("api/FjPickUp/GetMakePageDetail") != null);

        page.findViewById(R.id.tv_car_address).performClick();
        page.findViewById(R.id.tv_car_down).performClick();
        // Neither field started a picker, because no page details arrived.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** A car chosen before the use time changes is not booked at the new time: the new time's cars are chosen again. */
    @Test
    public void aNewUseTimeAsksForTheCharteredCarAgain() throws Exception {
        PickCarMainActivity home = PickUpSupport.openBooking();
        clickText(home, "包车");
        CharteredCarFragment form = PickUpSupport.fragment(home, CharteredCarFragment.class);
        View page = form.getView();
        PickUpSupport.waitShown(home, "舒适型");
        PickUpSupport.pickSite(home, page.findViewById(R.id.tv_car_address), "北京大兴国际机场");
        clickText(page, "商务型");
        TextView price = page.findViewById(R.id.tv_chartered_price);
        assertEquals("￥480", price.getText().toString());

        TextView time = page.findViewById(R.id.tv_choose_time);
        String chosen = time.getText().toString();
        time.performClick();
        // The time picker's wheels are found by walking the page's view tree. The first wheel is
        // set to 1 and confirmed, which the assertions below show moves the time.
        List<NumberPicker> wheels = new ArrayList<>();
        collect(page, NumberPicker.class, wheels);
        wheels.get(0).setValue(1);
        page.findViewById(R.id.picker_confirm).performClick();
        // The new time clears the chosen car, and the price falls to ￥0.
        waitUntil(() -> "￥0".equals(price.getText().toString()));
        assertNotEquals(chosen, time.getText().toString());

        page.findViewById(R.id.btn_appointment).performClick();
        // With the car cleared, booking stops at the car check and no order is posted.
        assertEquals("请选择车辆类型", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.lastCall("api/FjPickUpOrder/Post"));
    }

    /** The reservation's times start a day ahead: the first time the picker offers is a day from now. */
    @Test
    public void theReservationTimesStartADayAhead() {
        PickCarMainActivity home = PickUpSupport.openBooking();
        View page = PickUpSupport.fragment(home, ReservationFragment.class).getView();
        TextView time = page.findViewById(R.id.tv_choose_time);
        waitUntil(() -> time.getText().length() > 0);
        time.performClick();
        page.findViewById(R.id.picker_confirm).performClick();
        // A day from now, its minute rounded up to the picker's ten.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        // The minute is rounded up to a multiple of ten: at minute 43, (10 − 3) % 10 = 7 gives 50;
        // at minute 40, (10 − 0) % 10 = 0 leaves it. Only the yyyy-MM-dd part is compared, the
        // first 10 characters of the field.
        day.add(Calendar.MINUTE, (10 - day.get(Calendar.MINUTE) % 10) % 10);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), time.getText().toString().substring(0, 10));
    }

    /**
     * Depth first, with a parent before its children, so the list is in layout order and index 0
     * is the first wheel on the page.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // The view itself counts, not only its descendants.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * The pickers offer the place where the phone is first: in one of the service's districts (顺义区) it is taken as
     * the start; outside them (东城区) it is refused. A place typed is searched in 杭州 and taken in its district (拱墅区).
     */
    @Test
    public void thePickersTakeWhereThePhoneIsOrAPlaceTypedWithinTheServicesDistricts() {
        // Places the phone inside one of the service's districts, so choosing it as the pick-up is
        // accepted.
        HostPlace.setHere(40.080, 116.590, "北京市", "顺义区", "机场路", "首都机场T3出发层");
        PickCarMainActivity home = PickUpSupport.openBooking();
        View page = PickUpSupport.fragment(home, ReservationFragment.class).getView();
        TextView time = page.findViewById(R.id.tv_choose_time);
        waitUntil(() -> time.getText().length() > 0);
        PickUpSupport.pickSite(home, page.findViewById(R.id.tv_car_address), "首都机场T3出发层");
        assertEquals("首都机场T3出发层", ((TextView) page.findViewById(R.id.tv_car_address)).getText().toString());

        // Moves the phone to a district outside the service's, before opening the destination
        // picker.
        HostPlace.setHere(39.916, 116.410, "北京市", "东城区", "王府井大街", "王府井");
        page.findViewById(R.id.tv_car_down).performClick();
        // The picker is started for a result; it is built from that request so its answer can be
        // handed back to home below.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        InCarAddressActivity picker = Robolectric.buildActivity(InCarAddressActivity.class, request).setup().get();
        PickUpSupport.waitShown(picker, "王府井");
        clickText(picker, "王府井");
        // The place outside the districts is refused with a toast, and the picker stays open.
        waitUntil(() -> "抱歉，您选择的地点暂不支持".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!picker.isFinishing());

        // Adds a searchable place in 杭州市; its district 拱墅区 is one the service accepts.
        HostPlace.addPlace(30.277, 120.166, "浙江省", "杭州市", "拱墅区", "中山北路", "西湖文化广场");
        ((EditText) picker.findViewById(R.id.et_search)).setText("西湖文化广场");
        View found = picker.findViewById(R.id.recycler_search);
        // Search results arrive after the looper runs; a result row shows its district followed by
        // its street.
        waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return visibleTexts(picker).contains("拱墅区中山北路");
        });
        clickText(found, "西湖文化广场");
        waitUntil(picker::isFinishing);
        // Robolectric does not deliver the picker's result, so its code and intent are passed to
        // home by hand.
        shadowOf(home).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("西湖文化广场", ((TextView) page.findViewById(R.id.tv_car_down)).getText().toString());
    }

    @Test
    public void anUnknownDiscountCodeShowsTheServiceMessage() {
        PickCarMainActivity home = PickUpSupport.openBooking();
        View page = PickUpSupport.fragment(home, ReservationFragment.class).getView();
        page.findViewById(R.id.tv_ticket_money).performClick();
        View pop = PickUpSupport.popUp();
        ((EditText) pop.findViewById(R.id.et_ticket)).setText("XX99");
        pop.findViewById(R.id.tv_use).performClick();
        waitUntil(() -> "优惠码无效".equals(ShadowToast.getTextOfLatestToast()));
        // An invalid code leaves the discount field empty; nothing comes off the price.
        assertEquals("", ((TextView) page.findViewById(R.id.tv_ticket_money)).getText().toString());
    }
}
