package com.jaldavan.passenger;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static com.jaldavan.passenger.PassengerJobsTest.field;
import static com.jaldavan.passenger.PassengerJobsTest.save;
import static com.jaldavan.passenger.PassengerJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightListActivity;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.activities.fly.TicketQueryActivity;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.certificate.CertificateModel;
import com.jaldavan.flight.FlightSteps;
import com.jaldavan.flight.activity.FlightCabinActivityNew;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.passenger.activity.FlightPassengerEditActivity;
import com.jaldavan.passenger.activity.HotelPassengerEditActivity;
import com.jaldavan.passenger.activity.PassengerInfoEditActivity;
import com.jaldavan.passenger.activity.PassengerListActivity;
import com.jaldavan.standin.TravelServiceStandIn;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The input checks of the passenger forms and the answers they refuse on. */
@RunWith(RobolectricTestRunner.class)
public class PassengerFormRulesTest {
    private TravelServiceStandIn standIn;
    /**
     * The home screen after logging in, used as the context of every intent built here.
     */
    private MainTabFrame frame;
    /**
     * Controllers of the frequent-passenger forms opened in the running test.
     */
    private final java.util.List<ActivityController<PassengerInfoEditActivity>> forms = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
        frame = logInToHome("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        // Closed forms leave the event bus, as the system destroys them.
        for (ActivityController<PassengerInfoEditActivity> form : forms) {
            // Pause, stop and destroy run in lifecycle order, as the system would close each form.
            form.pause().stop().destroy();
        }
        standIn.stop();
    }

    /**
     * A passenger with a fixed name and mobile number, the given guid and document type code, and
     * certificates copied into an ArrayList so a form may change the list.
     */
    static FlightTransPeopleBean passenger(String guid, int codeType, CertificateModel... certificates) {
        FlightTransPeopleBean bean = new FlightTransPeopleBean();
        bean.setPK_Guid(guid);
        bean.setUserName("王五");
        bean.setChineseName("王五");
        bean.setMobilePhone("13700003333");
        bean.setCodeType(codeType);
        bean.setCredentList(new ArrayList<>(Arrays.asList(certificates)));
        return bean;
    }

    /** The frequent-passenger form: pinyin names in pairs, a mobile number, and the joined English name. */
    @Test
    public void frequentPassengerFormChecksNamesAndPhone() {
        // A frequent passenger with no guid, op 1, and an ID card without a number.
        Intent intent = new Intent(frame, PassengerInfoEditActivity.class)
                .putExtra("passengerBean", passenger(null, 1, IdentityDocumentRulesTest.certificate(1, "身份证", "", "")))
                .putExtra("op", 1);
        ActivityController<PassengerInfoEditActivity> controller =
                Robolectric.buildActivity(PassengerInfoEditActivity.class, intent).setup();
        forms.add(controller);
        PassengerInfoEditActivity form = controller.get();
        // A surname alone is refused for the missing first name.
        type(field(form, R.id.et_pinyin_surname), "WANG");
        save(form);
        assertEquals("请填写拼音名(First name)", ShadowToast.getTextOfLatestToast());

        // Clearing the surname and typing only the first name is refused for the missing last
        // name, so the two names must come as a pair.
        type(field(form, R.id.et_pinyin_surname), "");
        type(field(form, R.id.et_pinyin_first_name), "WU");
        save(form);
        assertEquals("请填写拼音姓(Last name)", ShadowToast.getTextOfLatestToast());

        type(field(form, R.id.et_pinyin_surname), "WANG");
        // Ten digits starting with 2 are not taken as a mobile number, and nothing reaches
        // InformationEdit.
        type(field(form, R.id.dmv_phone), "2370000333");
        save(form);
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.lastCall("api/Basic/InformationEdit"));

        type(field(form, R.id.dmv_phone), "13700003333");
        save(form);
        waitUntil(form::isFinishing);
        // A valid phone lets the save go out, and the English name is surname/first name, WANG/WU.
        assertEquals("WANG/WU", standIn.lastCall("api/Basic/InformationEdit").str("EnglishName"));
    }

    /** Editing a passenger the service no longer has shows the service's refusal. */
    @Test
    public void refusedSaveShowsTheServiceMessage() {
        Intent intent = new Intent(frame, PassengerInfoEditActivity.class)
                .putExtra("passengerBean", passenger("gone-1", 1,
                        IdentityDocumentRulesTest.certificate(1, "身份证", "110101199003071234", "")))
                .putExtra("op", 0);
        ActivityController<PassengerInfoEditActivity> controller =
                Robolectric.buildActivity(PassengerInfoEditActivity.class, intent).setup();
        forms.add(controller);
        PassengerInfoEditActivity form = controller.get();
        type(field(form, R.id.dmv_chinese_name), "王五");
        type(field(form, R.id.dmv_phone), "13700003333");
        save(form);
        // The toast text is a CharSequence, so String.valueOf turns it into a String that equals
        // can match. Polling covers the wait for the service's answer.
        waitUntil(() -> "旅客不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The flight form asks sex and birthday for any document but the ID card. */
    @Test
    public void flightFormNeedsSexAndBirthdayBesideAPassport() {
        // A passport holder with a number and validity, so only sex and birthday are left to
        // check.
        CertificateModel passport = IdentityDocumentRulesTest.certificate(2, "护照", "E12345678", "2030-01-01");
        FlightTransPeopleBean bean = passenger("p-2", 2, passport);
        // Companion.start launches the form from the home screen, and nextStarted picks up its
        // intent.
        FlightPassengerEditActivity.Companion.start(frame, bean, true, 200);
        FlightPassengerEditActivity form = Robolectric.buildActivity(FlightPassengerEditActivity.class,
                nextStarted(frame)).setup().get();
        form.findViewById(R.id.right_tv).performClick();
        // The birthday is checked before sex.
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.tv_birth_date)).setText("1990-03-07");
        form.findViewById(R.id.right_tv).performClick();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the service.
        assertNull(standIn.lastCall("api/BaseApi/UpdatePassengers"));

        form.findViewById(R.id.ll_woman).performClick();
        form.findViewById(R.id.right_tv).performClick();
        waitUntil(() -> standIn.lastCall("api/BaseApi/UpdatePassengers") != null);
        TravelServiceStandIn.Call update = standIn.lastCall("api/BaseApi/UpdatePassengers");
        // Picking the woman row sends Sex 2. The birthday goes out as typed, and the certificate
        // code is the passport's 2.
        assertEquals(2, update.body.optInt("Sex"));
        assertEquals("1990-03-07", update.str("Birthday"));
        assertEquals(2, update.body.optInt("CredentCode"));
        // Drains main-looper work left after the save.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 全球机票 深圳→西安, the order form's 添加乘机人, 新增乘机人: an ID card number of the wrong form is refused. */
    @Test
    public void newFlightPassengerWithAMalformedIdCardIsRefused() {
        // The full booking path from the home screen: Shenzhen to Xi'an, flight CA1501, the first
        // fare, the order form, then the passenger picker.
        clickText(frame, "全球机票");
        TicketQueryActivity query = FlightSteps.next(frame, TicketQueryActivity.class);
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_depart_city, "深圳", "SZX");
        FlightSteps.chooseCity(query, R.id.layout_ticket_query_arrive_city, "西安", "XIY");
        FlightListActivity list = FlightSteps.search(query, "CA1501");
        FlightSteps.tapRow(list, R.id.lst_flight, 0);
        FlightCabinActivityNew cabin = FlightSteps.next(list, FlightCabinActivityNew.class);
        FlightSteps.bookFirstFare(cabin, standIn);
        FlightOrderActivity order = FlightSteps.next(cabin, FlightOrderActivity.class);
        order.findViewById(R.id.tx_add_passengers).performClick();
        PassengerListActivity picker = FlightSteps.next(order, PassengerListActivity.class);
        // Waits for the picker's list to show 张三 before adding a passenger.
        waitUntil(() -> visibleTexts(picker).contains("张三"));

        clickText(picker, "新增乘机人");
        FlightPassengerEditActivity add = FlightSteps.next(picker, FlightPassengerEditActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("李雷");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13533334444");
        // The type field opens a dialog. Idling lets the dialog show before 身份证 is tapped in its
        // window.
        add.findViewById(R.id.tv_certificate_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "身份证");
        EditText number = add.findViewById(R.id.et_certificate_number);
        // Seventeen digits, one short of an ID card number, are refused, and nothing is inserted.
        number.setText("32010219850612001");
        add.findViewById(R.id.right_tv).performClick();
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertNull(standIn.lastCall("api/BaseApi/InsertPassengers"));

        // The same number with an eighteenth digit passes and is sent as CardContent.
        number.setText("320102198506120018");
        add.findViewById(R.id.right_tv).performClick();
        waitUntil(add::isFinishing);
        assertEquals("320102198506120018", standIn.lastCall("api/BaseApi/InsertPassengers").str("CardContent"));
    }

    /** The hotel guest form: a valid mobile number, pinyin names in pairs, and pinyin for hotels abroad. */
    @Test
    public void hotelGuestFormChecksPhoneAndPinyin() {
        // The domestic hotel form, FORM_TYPE 0 with IS_INTER_HOTEL false.
        Intent domestic = new Intent(frame, HotelPassengerEditActivity.class).putExtra("IS_INTER_HOTEL", false)
                .putExtra("FORM_TYPE", 0);
        HotelPassengerEditActivity form = Robolectric.buildActivity(HotelPassengerEditActivity.class, domestic)
                .setup().get();
        ((EditText) form.findViewById(R.id.et_chinese_name)).setText("赵六");
        ((EditText) form.findViewById(R.id.et_phone)).setText("1360000555");
        // A ten-digit phone is refused. Idling lets the click's work run before the toast is read.
        form.findViewById(R.id.tv_finsh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_phone)).setText("13600005555");
        ((EditText) form.findViewById(R.id.et_xing)).setText("zhao");
        // With a valid phone, a surname without a given name is refused.
        form.findViewById(R.id.tv_finsh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写名(拼音)/Given name", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.lastCall("api/BaseApi/HotelInsertCustomer"));

        // The same form with IS_INTER_HOTEL true.
        Intent abroad = new Intent(frame, HotelPassengerEditActivity.class).putExtra("IS_INTER_HOTEL", true)
                .putExtra("FORM_TYPE", 0);
        HotelPassengerEditActivity inter = Robolectric.buildActivity(HotelPassengerEditActivity.class, abroad)
                .setup().get();
        ((EditText) inter.findViewById(R.id.et_chinese_name)).setText("赵六");
        // Abroad, a Chinese name alone is refused, since a pinyin or English name is required.
        inter.findViewById(R.id.tv_finsh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写姓名拼音/英文姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) inter.findViewById(R.id.et_xing)).setText("zhao");
        ((EditText) inter.findViewById(R.id.et_ming)).setText("liu");
        inter.findViewById(R.id.tv_finsh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(inter::isFinishing);
        // Lower-case zhao and liu are sent upper-cased and joined as ZHAO/LIU.
        assertEquals("ZHAO/LIU", standIn.lastCall("api/BaseApi/HotelInsertCustomer").str("EnglishName"));
    }

    /** A guest whose English name holds no given name opens for editing with the surname alone. */
    @Test
    public void hotelGuestWithASurnameOnlyOpensForEditing() {
        // A guest with no certificates and an English name without a slash.
        FlightTransPeopleBean guest = passenger("guest-1", 1);
        guest.setEnglishName("ZHAO");
        Intent edit = new Intent(frame, HotelPassengerEditActivity.class).putExtra("IS_INTER_HOTEL", false)
                .putExtra("FORM_TYPE", 1).putExtra("PERSON_BEAN", guest);
        HotelPassengerEditActivity form = Robolectric.buildActivity(HotelPassengerEditActivity.class, edit)
                .setup().get();
        // The whole English name goes to the surname field, and the given name field stays empty.
        assertEquals("ZHAO", ((EditText) form.findViewById(R.id.et_xing)).getText().toString());
        assertEquals("", ((EditText) form.findViewById(R.id.et_ming)).getText().toString());
    }
}
