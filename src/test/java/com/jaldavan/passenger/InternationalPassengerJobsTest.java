package com.jaldavan.passenger;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.activities.fly.FlyCountrySelectActivity;
import com.jaldavan.activities.other.ChooseByCarPropleActivity;
import com.jaldavan.activities.other.EditInterPeopleActiivty;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.flight.FlightSteps;
import com.jaldavan.standin.TravelServiceStandIn;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The passenger chooser of an international flight order and its passenger form with the country picker. */
@RunWith(RobolectricTestRunner.class)
public class InternationalPassengerJobsTest {
    /**
     * Started anew in setUp and stopped in tearDown, so lastCall reads the calls made while the
     * running test drives the screens.
     */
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
    public void internationalOrderAddsAPassengerWithCountryAndChoosesHim() {
        FlightOrderActivity order = FlightSteps.openInternationalOrderForm();
        // The home screen keeps the service's document number patterns, which the form checks.
        waitUntil(() -> !com.daldavel.commonlib.util.PreferenceStore.getInstance("USER_WITH_CONTEXT")
                .getStringOrEmpty("REGEX_VERSION").isEmpty());
        // The chooser reads the certificate type of each nationality that the order form was answered.
        waitUntil(() -> FlightOrderActivity.countryCodeMap.containsKey("日本"));
        ChooseByCarPropleActivity chooser = openChooser(order);
        waitUntil(() -> visibleTexts(chooser).contains("张三"));
        // Done with no passenger chosen is refused with a toast.
        clickText(chooser, "完成");
        assertEquals("请至少选择一名乘客", ShadowToast.getTextOfLatestToast());

        clickText(chooser, "+新增乘机人");
        // The intent the chooser just started builds the form and later carries the form's result
        // back.
        Intent addIntent = nextStarted(chooser);
        EditInterPeopleActiivty form = Robolectric.buildActivity(EditInterPeopleActiivty.class, addIntent)
                .setup().get();
        assertTrue(visibleTexts(form).contains("添加乘客"));
        // An empty form is refused first on the pinyin surname.
        clickText(form, "确定");
        assertEquals("请填写姓（拼音）", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edit_trans_name)).setText("王五");
        ((EditText) form.findViewById(R.id.edit_trans_surname)).setText("WANG");
        ((EditText) form.findViewById(R.id.edit_trans_given_name)).setText("WU");
        ((EditText) form.findViewById(R.id.edit_flight_phone)).setText("13700003333");
        // Each date row opens a date picker that pickDate answers. The birthday is picked first,
        // then the document validity.
        form.findViewById(R.id.rela_birthday).performClick();
        FlightSteps.pickDate(1990, 5, 7);
        form.findViewById(R.id.rela_card_alive_time).performClick();
        FlightSteps.pickDate(2031, 1, 1);
        form.findViewById(R.id.rela_transType).performClick();
        // The document type list is in the latest popup window, not in the form's own layout, and
        // its first item is 护照.
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popList);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        assertEquals("护照", ((TextView) form.findViewById(R.id.tx_trans_type)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_flight_num)).setText("E12345678");
        // With name, dates, type and number filled, the country is the next field found missing.
        clickText(form, "确定");
        assertEquals("请填写国家", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.rela_country).performClick();
        Intent countryIntent = nextStarted(form);
        // Building the country screen makes it ask the service for countries, and the test waits
        // until that call is recorded.
        Robolectric.buildActivity(FlyCountrySelectActivity.class, countryIntent).setup();
        waitUntil(() -> standIn.lastCall("api/Basic/Countries") != null);
        // The country list waits on the stand-in's envelope (no Total beside an object answer);
        // the country comes back as the country screen returns a tapped row.
        shadowOf(form).receiveResult(countryIntent, Activity.RESULT_OK, new Intent().putExtra("country", "日本"));
        assertEquals("日本", ((TextView) form.findViewById(R.id.tx_trans_country)).getText().toString());

        // A one-letter number is no passport number.
        ((EditText) form.findViewById(R.id.edit_flight_num)).setText("E");
        clickText(form, "确定");
        assertEquals("护照号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.edit_flight_num)).setText("E12345678");

        clickText(form, "确定");
        // The form finishes after the create is saved, and the test waits for that before reading
        // the recorded call.
        waitUntil(form::isFinishing);
        TravelServiceStandIn.Call create = standIn.lastCall("api/Customer/PassengerCreate");
        assertEquals("WANG", create.str("LastName"));
        // Month and day are sent without leading zeros: picking 1990, 5, 7 gives 1990-5-7.
        assertEquals("1990-5-7", create.str("BirthDay"));
        assertEquals("日本", create.str("Country"));
        // Type code 2 is the 护照 chosen from the popup.
        assertEquals(2, create.body.optInt("CertificateType"));
        assertEquals("E12345678", create.str("CertificateNo"));
        // The form's result goes to the chooser with the intent that started it. The main looper
        // is then drained so the chooser has taken the new passenger before Done is tapped.
        shadowOf(chooser).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        clickText(chooser, "完成");
        assertTrue(chooser.isFinishing());
        @SuppressWarnings("unchecked")
        List<FlightTransPeopleBean> chosen = (List<FlightTransPeopleBean>) shadowOf(chooser).getResultIntent()
                .getSerializableExtra("PERSONLIST");
        // The new passenger comes back already chosen, with the English name joined as
        // surname/given name and with a non-empty guid.
        assertEquals(1, chosen.size());
        assertEquals("WANG/WU", chosen.get(0).getEnglishName());
        assertEquals("E12345678", chosen.get(0).getPassport());
        assertFalse(chosen.get(0).getPK_Guid().isEmpty());
    }

    /** The chooser of the international order form, opened by its 添加乘机人. */
    private static ChooseByCarPropleActivity openChooser(FlightOrderActivity order) {
        // The add row starts the chooser for a result. Only its intent is used to build the
        // chooser, so any result must be delivered by hand.
        order.findViewById(R.id.tx_add_passengers).performClick();
        Intent asked = shadowOf(order).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ChooseByCarPropleActivity.class, asked).setup().get();
    }

    @Test
    public void aPassportAlreadyOnFileIsMergedIntoItsHolder() {
        ChooseByCarPropleActivity chooser = openChooser(FlightSteps.openInternationalOrderForm());
        clickText(chooser, "+新增乘机人");
        EditInterPeopleActiivty holder = Robolectric.buildActivity(EditInterPeopleActiivty.class, nextStarted(chooser))
                .setup().get();
        // The first save creates the holder of passport E12345678, and the guid in its result bean
        // is what the merge must reuse.
        FlightSteps.fillPassportHolder(holder, "王五", "WANG", "E12345678", "日本");
        clickText(holder, "确定");
        waitUntil(holder::isFinishing);
        String holderGuid = ((FlightTransPeopleBean) shadowOf(holder).getResultIntent().getSerializableExtra("bean"))
                .getPK_Guid();

        clickText(chooser, "+新增乘机人");
        EditInterPeopleActiivty again = Robolectric.buildActivity(EditInterPeopleActiivty.class, nextStarted(chooser))
                .setup().get();
        // A second person with another Chinese name but the same passport number.
        FlightSteps.fillPassportHolder(again, "王小五", "WANG", "E12345678", "日本");
        clickText(again, "确定");
        // Instead of finishing, the form is expected to show a HintDialog that names the existing
        // holder and asks whether to merge.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.jaldavan.widget.HintDialog
                && visibleTexts(ShadowDialog.getLatestDialog()).contains("证件号已存在于旅客王五，是否合并信息？"));
        assertFalse(again.isFinishing());
        // Confirming the merge sends the holder's guid to the merge call, and the form returns
        // that guid rather than a new one.
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        waitUntil(again::isFinishing);
        assertEquals(holderGuid, standIn.lastCall("api/BaseApi/MergerPassengerUpdate").str("PassengerId"));
        assertEquals(holderGuid, ((FlightTransPeopleBean) shadowOf(again).getResultIntent()
                .getSerializableExtra("bean")).getPK_Guid());
    }

    /** A tap on a passenger's row, beside its box, chooses that passenger and no other once the list is redrawn. */
    @Test
    public void aRowTapChoosesOnlyThatPassenger() throws Exception {
        // Three passengers routed for the chooser's list. person is PassengerPickerJobsTest's
        // builder of one JSON passenger with a guid, a name and a type code.
        standIn.route("api/BaseApi/GetPassengers", call -> new org.json.JSONArray()
                .put(PassengerPickerJobsTest.person("p-1", "李一", 1)).put(PassengerPickerJobsTest.person("p-2", "李二", 1))
                .put(PassengerPickerJobsTest.person("p-3", "李三", 1)));
        ChooseByCarPropleActivity chooser = openChooser(FlightSteps.openInternationalOrderForm());
        waitUntil(() -> visibleTexts(chooser).contains("李三"));
        ListView unchosen = chooser.findViewById(R.id.lst_unCkeck_people);
        // Clicks the row layout beside the check box in the first unchosen row. Then 50 ms of
        // main-looper time lets the list be redrawn before Done.
        unchosen.getChildAt(0).findViewById(R.id.choose_passenger_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));

        clickText(chooser, "完成");
        @SuppressWarnings("unchecked")
        List<FlightTransPeopleBean> chosen = (List<FlightTransPeopleBean>) shadowOf(chooser).getResultIntent()
                .getSerializableExtra("PERSONLIST");
        // Only the tapped passenger, the first row 李一, is in the result.
        assertEquals(1, chosen.size());
        assertEquals("李一", chosen.get(0).getUserName());
    }

    /** A passenger from a country the order form has no certificate type for is listed with his own. */
    @Test
    public void aPassengerOfAnUnlistedCountryIsListed() throws Exception {
        standIn.route("api/BaseApi/GetPassengers", call -> new org.json.JSONArray()
                .put(PassengerPickerJobsTest.person("p-1", "李一", 1).put("Country", "美国")));
        FlightOrderActivity order = FlightSteps.openInternationalOrderForm();
        // The map is loaded before the chooser opens, and the test passes only if this passenger
        // is still listed.
        waitUntil(() -> FlightOrderActivity.countryCodeMap.containsKey("日本"));
        ChooseByCarPropleActivity chooser = openChooser(order);
        waitUntil(() -> visibleTexts(chooser).contains("李一"));
    }

    /** The flight order's passenger row opens the form on a passenger; the change reaches the service. */
    @Test
    public void orderRowEditsAPassengersPassport() {
        FlightOrderActivity order = FlightSteps.openInternationalOrderForm();
        waitUntil(() -> FlightOrderActivity.countryCodeMap.containsKey("日本"));
        // addPassportHolders puts one passport holder on the order. Tapping the info area of the
        // first row opens the form in edit mode.
        FlightSteps.addPassportHolders(order, new String[]{"王五", "WANG", "E12345678", "日本"});
        ListView rows = order.findViewById(R.id.lst_flightPeople);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.rela_person_info).performClick();

        // Built from the order's next intent started for a result.
        EditInterPeopleActiivty form = Robolectric.buildActivity(EditInterPeopleActiivty.class,
                shadowOf(order).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(visibleTexts(form).contains("编辑乘客"));
        // The edit form opens with the stored type and number.
        assertEquals("护照", ((TextView) form.findViewById(R.id.tx_trans_type)).getText().toString());
        assertEquals("E12345678", ((EditText) form.findViewById(R.id.edit_flight_num)).getText().toString());

        ((EditText) form.findViewById(R.id.edit_flight_num)).setText("E22222222");
        clickText(form, "确定");
        waitUntil(form::isFinishing);
        // The edit goes to PassengerUpdate with the passenger's id, the new number and the
        // unchanged given name, and the form's result bean carries the new passport number.
        TravelServiceStandIn.Call update = standIn.lastCall("api/Customer/PassengerUpdate");
        assertFalse(update.str("PassengerId").isEmpty());
        assertEquals("E22222222", update.str("CertificateNo"));
        assertEquals("WU", update.str("FirstName"));
        assertEquals("E22222222", ((FlightTransPeopleBean) shadowOf(form).getResultIntent()
                .getSerializableExtra("bean")).getPassport());
    }
}
