package com.jaldavan.passenger;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static com.jaldavan.passenger.PassengerJobsTest.findRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.flight.FlightSteps;
import com.jaldavan.hotel.HotelSteps;
import com.jaldavan.train.TrainOrderActivityNew;
import com.jaldavan.train.TrainSteps;
import com.jaldavan.entity.hotel.HotelInPersonBean;
import com.jaldavan.passenger.activity.DepartmentSelectActivity;
import com.jaldavan.passenger.activity.FlightPassengerEditActivity;
import com.jaldavan.passenger.activity.HotelPassengerEditActivity;
import com.jaldavan.passenger.activity.PassengerListActivityNew;
import com.jaldavan.passenger.activity.PassengerSearchActivity;
import com.jaldavan.passenger.activity.PassengerListActivity;
import com.jaldavan.passenger.activity.WebPassengerEditActivity;
import com.jaldavan.standin.TravelServiceStandIn;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The passenger pickers, opened from the flight, train and hotel order forms. */
@RunWith(RobolectricTestRunner.class)
public class PassengerPickerJobsTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The flight order form's 添加乘机人 (the form has the user on it already). */
    private PassengerListActivity openFlightPicker() {
        FlightOrderActivity order = FlightSteps.openOrderForm(standIn);
        order.findViewById(R.id.tx_add_passengers).performClick();
        PassengerListActivity picker = FlightSteps.next(order, PassengerListActivity.class);
        waitUntil(() -> visibleTexts(picker).contains("张三"));
        return picker;
    }

    /** The first room's add button on the hotel order form. */
    private PassengerListActivityNew openHotelPicker() {
        com.jaldavan.hotel.HotelOrderActivity order = HotelSteps.openOrderFill("杭州", "锦程");
        // Returns as soon as the picker is built; callers wait for its passenger list themselves.
        return Robolectric.buildActivity(PassengerListActivityNew.class, HotelSteps.tapAddGuest(order)).setup().get();
    }

    @SuppressWarnings("unchecked")
    static List<FlightTransPeopleBean> picked(Activity picker) {
        // Fails unless the picker ended with RESULT_OK. The cast relies on the extra being a list
        // of FlightTransPeopleBean.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return (List<FlightTransPeopleBean>) shadowOf(picker).getResultIntent().getSerializableExtra("PERSONLIST");
    }

    @Test
    public void flightOrderPicksAPassengerAndEditsHim() {
        PassengerListActivity picker = openFlightPicker();
        // The flight picker sends BusinessType 1 and a cabin price id; the train picker sends 2
        // and the hotel picker 4.
        assertEquals("1", standIn.lastCall("api/BaseApi/GetPassengers").str("BusinessType"));
        assertFalse(standIn.lastCall("api/BaseApi/GetPassengers").str("CabinPriceId").isEmpty());
        // The user already on the order form counts as selected before any tap.
        assertTrue(visibleTexts(picker).contains("已选择1名乘机人"));

        // This first tap deselects that user, so confirming with nobody chosen shows a toast and
        // leaves the picker open. The next tap selects the user again.
        clickText(picker, "张三");
        clickText(picker, "确定");
        assertEquals("请至少选择一名乘客", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        clickText(picker, "张三");
        assertTrue(visibleTexts(picker).contains("已选择1名乘机人"));

        findRow(picker, "张三").findViewById(R.id.iv_edit_people_info).performClick();
        Intent editIntent = nextStarted(picker);
        FlightPassengerEditActivity edit = Robolectric.buildActivity(FlightPassengerEditActivity.class, editIntent)
                .setup().get();
        assertEquals("编辑乘机人", ((android.widget.TextView) edit.findViewById(R.id.ticket_query_company)).getText());
        EditText number = edit.findViewById(R.id.et_certificate_number);
        assertEquals("110101199003071234", number.getText().toString());
        // A 14-digit number fails the ID-card format check before anything is sent.
        number.setText("11010119900307");
        edit.findViewById(R.id.right_tv).performClick();
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());

        // A full 18-digit number passes, and the edit is sent together with the changed name.
        number.setText("110101199003071235");
        ((EditText) edit.findViewById(R.id.et_name)).setText("张三丰");
        edit.findViewById(R.id.right_tv).performClick();
        waitUntil(edit::isFinishing);
        TravelServiceStandIn.Call update = standIn.lastCall("api/BaseApi/UpdatePassengers");
        assertEquals("张三丰", update.str("UserName"));
        assertEquals("110101199003071235", update.str("CardContent"));
        // Feeds the edit screen's result back, after which the row should show the new name.
        shadowOf(picker).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitUntil(() -> visibleTexts(picker).contains("张三丰"));

        clickText(picker, "确定");
        assertTrue(picker.isFinishing());
        List<FlightTransPeopleBean> chosen = picked(picker);
        // Only the one selected passenger comes back, now under the edited name.
        assertEquals(1, chosen.size());
        assertEquals("张三丰", chosen.get(0).getUserName());
    }

    @Test
    public void trainOrderPicksAPassengerAndOpensTheWebEditor() {
        // The form's passenger button, with the edit page the order answer names.
        TrainOrderActivityNew order = TrainSteps.openOrderForm("zhangsan", "123456", "张三");
        // Taps the first visible passenger button found in the order form's view tree.
        FlightSteps.firstVisible(order.getWindow().getDecorView(), R.id.tv_add_and_update_passenger).performClick();
        PassengerListActivity picker = FlightSteps.next(order, PassengerListActivity.class);
        waitUntil(() -> visibleTexts(picker).contains("张三"));
        assertEquals("2", standIn.lastCall("api/BaseApi/GetPassengers").str("BusinessType"));

        findRow(picker, "张三").findViewById(R.id.iv_edit_people_info).performClick();
        Intent editIntent = nextStarted(picker);
        // For a train order the edit icon opens the web editor, not the native flight editor, with
        // the passenger passed as a serializable extra.
        assertEquals(WebPassengerEditActivity.class.getName(), editIntent.getComponent().getClassName());
        assertEquals(standIn.baseUrl() + "h5/passenger", editIntent.getStringExtra("url"));
        FlightTransPeopleBean passenger = (FlightTransPeopleBean) editIntent.getSerializableExtra("passenger");
        assertEquals("张三", passenger.getChineseName());
        // The edit page hands back what it saved through its bridge.
        WebPassengerEditActivity page = Robolectric.buildActivity(WebPassengerEditActivity.class, editIntent)
                .setup().get();
        // Changes the phone on the deserialized copy and hands it back as JSON through
        // setModifyFinishJson, as the web page would after saving.
        passenger.setMobilePhone("13700009999");
        ((WebPassengerEditActivity.WebJsBridge) PassengerJobsTest.pageBridge(page))
                .setModifyFinishJson(new com.google.gson.Gson().toJson(passenger));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(picker).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(visibleTexts(picker).contains("13700009999"));

        // The passenger is still the only one counted, and the returned selection carries the new
        // phone.
        assertTrue(visibleTexts(picker).contains("已选择1名乘车人"));
        clickText(picker, "确定");
        assertEquals("13700009999", picked(picker).get(0).getMobilePhone());
    }

    @Test
    public void hotelOrderSearchesAGuestAndAddsOneWithADepartment() {
        // Room 1 of the form, two guests a room.
        PassengerListActivityNew picker = openHotelPicker();
        waitUntil(() -> visibleTexts(picker).contains("张三"));
        assertEquals("4", standIn.lastCall("api/BaseApi/GetPassengersHotel").str("BusinessType"));
        clickText(picker, "确定");
        // The hotel picker starts with no guest selected, so confirming at once is refused.
        assertEquals("请至少选择一名入住人", ShadowToast.getTextOfLatestToast());

        // The action button opens PassengerSearchActivity. Typing there queries GetPassengersHotel
        // with SearchName, and its confirm sets the result passed back to the picker.
        picker.findViewById(R.id.tv_action).performClick();
        Intent searchIntent = nextStarted(picker);
        PassengerSearchActivity search = Robolectric.buildActivity(PassengerSearchActivity.class, searchIntent)
                .setup().get();
        ((EditText) search.findViewById(R.id.et_base_search_input)).setText("张");
        waitUntil(() -> visibleTexts(search).contains("张三"));
        assertEquals("张", standIn.lastCall("api/BaseApi/GetPassengersHotel").str("SearchName"));
        clickText(search, "张三");
        search.findViewById(R.id.ll_confirm).performClick();
        shadowOf(picker).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the returned guest is applied, the picker shows its selected-guests section.
        assertTrue(visibleTexts(picker).contains("已选择的入住人"));

        clickText(picker, "新增入住人");
        Intent addIntent = nextStarted(picker);
        HotelPassengerEditActivity add = Robolectric.buildActivity(HotelPassengerEditActivity.class, addIntent)
                .setup().get();
        // Finishing an empty add form is refused with the Chinese-name toast.
        add.findViewById(R.id.tv_finsh).performClick();
        assertEquals("请填写中文姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_chinese_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13600005555");

        add.findViewById(R.id.tv_department).performClick();
        Intent departmentIntent = nextStarted(add);
        DepartmentSelectActivity departments = Robolectric.buildActivity(DepartmentSelectActivity.class,
                departmentIntent).setup().get();
        waitUntil(() -> visibleTexts(departments).contains("财务部"));
        clickText(departments, "财务部");
        // The department picker finishes on a single tap, with the choice in its result Intent.
        assertTrue(departments.isFinishing());
        shadowOf(add).receiveResult(departmentIntent, Activity.RESULT_OK, shadowOf(departments).getResultIntent());
        assertEquals("财务部", ((android.widget.TextView) add.findViewById(R.id.tv_department)).getText().toString());

        add.findViewById(R.id.tv_finsh).performClick();
        waitUntil(add::isFinishing);
        TravelServiceStandIn.Call insert = standIn.lastCall("api/BaseApi/HotelInsertCustomer");
        assertEquals("赵六", insert.str("ChineseName"));
        assertEquals("dep-1", insert.str("DepGuid"));
        shadowOf(picker).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();

        clickText(picker, "确定");
        @SuppressWarnings("unchecked")
        List<HotelInPersonBean> guests = (List<HotelInPersonBean>) shadowOf(picker).getResultIntent()
                .getSerializableExtra("hotelPersons");
        // The searched guest comes first and the new guest second. The new guest is placed in room
        // 1, as VirtualRoomNo shows.
        assertEquals(2, guests.size());
        assertEquals("张三", guests.get(0).getName());
        assertEquals("赵六", guests.get(1).getName());
        assertEquals("1", guests.get(1).getVirtualRoomNo());
    }

    @Test
    public void hotelPickerShowsARefusedCertificateRuleWhenAddingAGuest() {
        // With no guest to start from, the new guest needs the certificate rules first.
        standIn.route("api/BaseApi/GetPassengersHotel", call -> new org.json.JSONArray());
        PassengerListActivityNew picker = openHotelPicker();
        // Waits for the list request, then idles, so the empty answer is applied before the tap.
        waitUntil(() -> standIn.lastCall("api/BaseApi/GetPassengersHotel") != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Set once the list has loaded, so the refusal meets the request that the add-guest tap
        // makes; its message must reach the user as a toast.
        standIn.route("api/Basic/CredentParams", call -> {
            throw new TravelServiceStandIn.Refusal("证件规则暂不可用");
        });
        clickText(picker, "新增入住人");
        waitUntil(() -> "证件规则暂不可用".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Scrolls the picker's list to the passenger and taps the row. */
    static void tapPassenger(Activity picker, String name) {
        androidx.recyclerview.widget.RecyclerView rows = picker.findViewById(R.id.recycleview);
        // Scrolls position by position until the name is visible or every position has been tried,
        // then taps it.
        for (int row = 0; !visibleTexts(picker).contains(name) && row < rows.getAdapter().getItemCount(); row++) {
            rows.scrollToPosition(row);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        clickText(picker, name);
    }

    static org.json.JSONObject person(String guid, String name, int passengerType) throws org.json.JSONException {
        return new org.json.JSONObject().put("PK_Guid", guid).put("UserName", name).put("ChineseName", name)
                .put("MobilePhone", "13700003333").put("CodeType", 1).put("PassengerType", passengerType)
                .put("CredentList", new org.json.JSONArray().put(new org.json.JSONObject().put("CredentCode", 1)
                        .put("CredentName", "身份证").put("CardContent", "11010120200101123" + passengerType)));
    }

    /** The flight picker refuses infants, children on a cabin without a child fare, and more than the seats. */
    @Test
    public void flightPickerRefusesInfantsChildrenAndTooManyPassengers() throws Exception {
        FlightOrderActivity order = FlightSteps.openOrderForm(standIn);
        // One child, one infant and ten adults, more adults than the seat limit allows.
        org.json.JSONArray people = new org.json.JSONArray().put(person("c-1", "赵小", 2)).put(person("i-1", "赵宝", 3));
        for (int i = 1; i <= 10; i++) {
            people.put(person("a-" + i, "成人" + i, 1));
        }
        standIn.route("api/BaseApi/GetPassengers", call -> people);
        // Counts the GetPassengers requests so far, so the wait below sees the picker's own new
        // request and not an earlier one.
        long asked = standIn.calls().stream().filter(c -> c.path.equals("api/BaseApi/GetPassengers")).count();
        order.findViewById(R.id.tx_add_passengers).performClick();
        PassengerListActivity picker = FlightSteps.next(order, PassengerListActivity.class);
        waitUntil(() -> standIn.calls().stream().filter(c -> c.path.equals("api/BaseApi/GetPassengers")).count() > asked);

        tapPassenger(picker, "赵宝");
        // An infant is refused outright.
        assertEquals("暂不支持婴儿票在线预订，如需预订请联系客服", ShadowToast.getTextOfLatestToast());
        tapPassenger(picker, "赵小");
        // The child row is labelled as a child, and choosing it is refused because this cabin has
        // no child fare.
        assertTrue(visibleTexts(picker).contains("儿童"));
        assertEquals("该舱位暂不支持儿童票购买，请重新选择或咨询客服", ShadowToast.getTextOfLatestToast());
        // A domestic flight takes nine, the user the form put on it among them.
        for (int i = 1; i <= 10; i++) {
            // With the user already selected, eight adults fit and the ninth and tenth taps are
            // refused.
            tapPassenger(picker, "成人" + i);
        }
        assertEquals("乘客不可以超过9名！", ShadowToast.getTextOfLatestToast());

        clickText(picker, "确定");
        // Nine passengers come back, the user and eight adults.
        assertEquals(9, picked(picker).size());
    }

    @Test
    public void flightOrderAddsANewPassengerWhoIsPickedAtOnce() {
        PassengerListActivity picker = openFlightPicker();

        clickText(picker, "新增乘机人");
        Intent addIntent = nextStarted(picker);
        FlightPassengerEditActivity add = Robolectric.buildActivity(FlightPassengerEditActivity.class, addIntent)
                .setup().get();
        // The same edit screen serves adding; its title shows which mode it is in.
        assertEquals("新增乘机人", ((android.widget.TextView) add.findViewById(R.id.ticket_query_company)).getText());
        ((EditText) add.findViewById(R.id.et_name)).setText("李雷");
        ((EditText) add.findViewById(R.id.et_certificate_number)).setText("11010119850101002X");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13533334444");
        add.findViewById(R.id.right_tv).performClick();
        // Name, number and phone are not enough; a certificate type must be chosen before saving.
        assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.tv_certificate_type).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The type list appears in a dialog, which is searched for the ID-card entry.
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "身份证");
        assertEquals("身份证", ((android.widget.TextView) add.findViewById(R.id.tv_certificate_type)).getText());
        ((EditText) add.findViewById(R.id.et_certificate_number)).setText("11010119850101002X");
        add.findViewById(R.id.right_tv).performClick();
        waitUntil(add::isFinishing);
        TravelServiceStandIn.Call insert = standIn.lastCall("api/BaseApi/InsertPassengers");
        assertEquals("李雷", insert.str("UserName"));
        // CredentCode 1 is the ID-card code, the same one person() uses.
        assertEquals(1, insert.body.optInt("CredentCode"));
        shadowOf(picker).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // A passenger added here is selected at once, which raises the count to two.
        waitUntil(() -> visibleTexts(picker).contains("已选择2名乘机人"));

        clickText(picker, "确定");
        // The new passenger follows the user already selected, at index 1.
        assertEquals("李雷", picked(picker).get(1).getUserName());
    }

    /** A room takes no more guests than it holds. */
    @Test
    public void hotelPickerRefusesMoreGuestsThanTheRoomHolds() {
        // Three adults, one more than the room's two places.
        standIn.route("api/BaseApi/GetPassengersHotel", call -> new org.json.JSONArray()
                .put(person("a-1", "赵大", 1)).put(person("a-2", "赵二", 1)).put(person("a-3", "赵三", 1)));
        PassengerListActivityNew picker = openHotelPicker();
        waitUntil(() -> visibleTexts(picker).contains("赵大"));
        tapPassenger(picker, "赵大");
        tapPassenger(picker, "赵二");
        tapPassenger(picker, "赵三");
        // The third tap is refused with a dialog rather than a toast.
        assertTrue(visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog()).contains("可选入住人不能超过2人"));
        clickText(picker, "确定");
        @SuppressWarnings("unchecked")
        List<HotelInPersonBean> guests = (List<HotelInPersonBean>) shadowOf(picker).getResultIntent()
                .getSerializableExtra("hotelPersons");
        // Only the first two guests selected are returned.
        assertEquals(2, guests.size());
        assertEquals("赵大", guests.get(0).getName());
    }
}
