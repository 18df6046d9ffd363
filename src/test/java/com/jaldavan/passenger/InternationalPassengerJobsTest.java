package com.jaldavan.passenger;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import java.util.ArrayList;
import java.util.HashMap;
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
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** Picks a date in the date dialog the form just opened. */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void internationalOrderAddsAPassengerWithCountryAndChoosesHim() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        // The home screen keeps the service's document number patterns, which the form checks.
        waitUntil(() -> !com.daldavel.commonlib.util.PreferenceStore.getInstance("USER_WITH_CONTEXT")
                .getStringOrEmpty("REGEX_VERSION").isEmpty());
        // What FlightOrderActivity holds when its 添加乘机人 opens the chooser for an international flight:
        // the certificate type of each nationality and the ticket limit.
        FlightOrderActivity.countryCodeMap = new HashMap<>();
        FlightOrderActivity.countryCodeMap.put("中国", 2);
        FlightOrderActivity.countryCodeMap.put("其他", 2);
        FlightOrderActivity.MaxTicketNum = 9;
        Intent in = new Intent(frame, ChooseByCarPropleActivity.class);
        in.putExtra("international_flight", true);
        in.putExtra("PERSONLIST", new ArrayList<FlightTransPeopleBean>());
        in.putExtra("type", 0);
        in.putExtra("flight", "flight");
        ChooseByCarPropleActivity chooser = Robolectric.buildActivity(ChooseByCarPropleActivity.class, in)
                .setup().get();
        waitUntil(() -> visibleTexts(chooser).contains("张三"));
        clickText(chooser, "完成");
        assertEquals("请至少选择一名乘客", ShadowToast.getTextOfLatestToast());

        clickText(chooser, "+新增乘机人");
        Intent addIntent = nextStarted(chooser);
        EditInterPeopleActiivty form = Robolectric.buildActivity(EditInterPeopleActiivty.class, addIntent)
                .setup().get();
        assertTrue(visibleTexts(form).contains("添加乘客"));
        clickText(form, "确定");
        assertEquals("请填写姓（拼音）", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edit_trans_name)).setText("王五");
        ((EditText) form.findViewById(R.id.edit_trans_surname)).setText("WANG");
        ((EditText) form.findViewById(R.id.edit_trans_given_name)).setText("WU");
        ((EditText) form.findViewById(R.id.edit_flight_phone)).setText("13700003333");
        form.findViewById(R.id.rela_birthday).performClick();
        pickDate(1990, 5, 7);
        form.findViewById(R.id.rela_card_alive_time).performClick();
        pickDate(2031, 1, 1);
        form.findViewById(R.id.rela_transType).performClick();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popList);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        assertEquals("护照", ((TextView) form.findViewById(R.id.tx_trans_type)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_flight_num)).setText("E12345678");
        clickText(form, "确定");
        assertEquals("请填写国家", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.rela_country).performClick();
        Intent countryIntent = nextStarted(form);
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
        waitUntil(form::isFinishing);
        TravelServiceStandIn.Call create = standIn.lastCall("api/Customer/PassengerCreate");
        assertEquals("WANG", create.str("LastName"));
        assertEquals("1990-5-7", create.str("BirthDay"));
        assertEquals("日本", create.str("Country"));
        assertEquals(2, create.body.optInt("CertificateType"));
        assertEquals("E12345678", create.str("CertificateNo"));
        shadowOf(chooser).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        clickText(chooser, "完成");
        assertTrue(chooser.isFinishing());
        @SuppressWarnings("unchecked")
        List<FlightTransPeopleBean> chosen = (List<FlightTransPeopleBean>) shadowOf(chooser).getResultIntent()
                .getSerializableExtra("PERSONLIST");
        assertEquals(1, chosen.size());
        assertEquals("WANG/WU", chosen.get(0).getEnglishName());
        assertEquals("E12345678", chosen.get(0).getPassport());
        assertFalse(chosen.get(0).getPK_Guid().isEmpty());
    }

    /** Fills the international passenger form with a passport holder, the country as its picker returns it. */
    static void fillPassportHolder(EditInterPeopleActiivty form, String name, String surname, String number) {
        ((EditText) form.findViewById(R.id.edit_trans_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_trans_surname)).setText(surname);
        ((EditText) form.findViewById(R.id.edit_trans_given_name)).setText("WU");
        ((EditText) form.findViewById(R.id.edit_flight_phone)).setText("13700003333");
        form.findViewById(R.id.rela_birthday).performClick();
        pickDate(1990, 5, 7);
        form.findViewById(R.id.rela_card_alive_time).performClick();
        pickDate(2031, 1, 1);
        form.findViewById(R.id.rela_transType).performClick();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popList);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        ((EditText) form.findViewById(R.id.edit_flight_num)).setText(number);
        form.findViewById(R.id.rela_country).performClick();
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().putExtra("country", "日本"));
    }

    @Test
    public void aPassportAlreadyOnFileIsMergedIntoItsHolder() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        Intent first = new Intent(frame, EditInterPeopleActiivty.class);
        EditInterPeopleActiivty holder = Robolectric.buildActivity(EditInterPeopleActiivty.class, first).setup().get();
        fillPassportHolder(holder, "王五", "WANG", "E12345678");
        clickText(holder, "确定");
        waitUntil(holder::isFinishing);
        String holderGuid = ((FlightTransPeopleBean) shadowOf(holder).getResultIntent().getSerializableExtra("bean"))
                .getPK_Guid();

        EditInterPeopleActiivty again = Robolectric.buildActivity(EditInterPeopleActiivty.class,
                new Intent(frame, EditInterPeopleActiivty.class)).setup().get();
        fillPassportHolder(again, "王小五", "WANG", "E12345678");
        clickText(again, "确定");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.jaldavan.widget.HintDialog
                && visibleTexts(ShadowDialog.getLatestDialog()).contains("证件号已存在于旅客王五，是否合并信息？"));
        assertFalse(again.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        waitUntil(again::isFinishing);
        assertEquals(holderGuid, standIn.lastCall("api/BaseApi/MergerPassengerUpdate").str("PassengerId"));
        assertEquals(holderGuid, ((FlightTransPeopleBean) shadowOf(again).getResultIntent()
                .getSerializableExtra("bean")).getPK_Guid());
    }

    /** The flight order's passenger row opens the form on a passenger; the change reaches the service. */
    @Test
    public void orderRowEditsAPassengersPassport() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        FlightTransPeopleBean bean = new FlightTransPeopleBean();
        bean.setPK_Guid(standIn.user("zhangsan").guid);
        bean.setUserName("张三");
        bean.setChineseName("张三");
        bean.setEnglishName("ZHANG/SAN");
        bean.setMobilePhone("13800001111");
        bean.setSex(1);
        bean.setBirthday("1990-03-07");
        bean.setCountry("中国");
        bean.setIdcard("110101199003071234");
        bean.setPassport("E11111111");
        bean.setPassportValidity("2030-01-01");
        bean.setCodeType(1);
        Intent in = new Intent(frame, EditInterPeopleActiivty.class);
        in.putExtra("codeType", 1);
        in.putExtra("bean", bean);
        in.putExtra("name", bean.getUserName());
        EditInterPeopleActiivty form = Robolectric.buildActivity(EditInterPeopleActiivty.class, in).setup().get();
        assertTrue(visibleTexts(form).contains("编辑乘客"));
        // An ID card holder is shown with the passport: the ID card is not a document for flights abroad.
        assertEquals("护照", ((TextView) form.findViewById(R.id.tx_trans_type)).getText().toString());
        assertEquals("E11111111", ((EditText) form.findViewById(R.id.edit_flight_num)).getText().toString());

        ((EditText) form.findViewById(R.id.edit_flight_num)).setText("E22222222");
        clickText(form, "确定");
        waitUntil(form::isFinishing);
        TravelServiceStandIn.Call update = standIn.lastCall("api/Customer/PassengerUpdate");
        assertEquals(bean.getPK_Guid(), update.str("PassengerId"));
        assertEquals("E22222222", update.str("CertificateNo"));
        assertEquals("SAN", update.str("FirstName"));
        assertEquals("E22222222", ((FlightTransPeopleBean) shadowOf(form).getResultIntent()
                .getSerializableExtra("bean")).getPassport());
    }
}
