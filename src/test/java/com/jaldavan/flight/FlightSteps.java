package com.jaldavan.flight;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.jaldavan.activities.R;
import com.jaldavan.activities.order.flyorder.FlightOrderDetailActivity;
import com.jaldavan.activities.other.ChooseByCarPropleActivity;
import com.jaldavan.activities.other.EditInterPeopleActiivty;
import com.jaldavan.marketing.MarketingActivity;
import com.jaldavan.activities.fly.FlightListActivity;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.activities.fly.FlightPayActivity;
import com.jaldavan.activities.fly.FlightProduceListActivity;
import com.jaldavan.activities.fly.TicketQueryActivity;
import com.jaldavan.activities.wxapi.WXPayEntryActivity;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.flight.activity.FlightCabinActivityNew;
import com.jaldavan.standin.TravelServiceStandIn;
import com.jaldavan.flight.model.FlightCitySelectModel;
import com.jaldavan.main.activity.MainTabFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the flight tests share: the way a user reaches each screen. */
public final class FlightSteps {

    private FlightSteps() {
    }

    /** The search home the last openSearchHome opened (its 我的订单 leads to the order list). */
    static TicketQueryActivity searchHome;

    /** The user openSearchHome logs in as (a test that changes it sets it back after). */
    public static String user = "zhangsan";
    public static String password = "123456";

    /** Logs in and taps the home tile 全球机票. */
    public static TicketQueryActivity openSearchHome() {
        drain();
        MainTabFrame home = logInToHome(user, password);
        clickText(home, "全球机票");
        searchHome = Robolectric.buildActivity(TicketQueryActivity.class, nextStarted(home)).setup().get();
        return searchHome;
    }

    /** Books the second flight's cabin for one passenger: the pay screen with its pay types shown. */
    public static FlightPayActivity bookAndOpenPayment(TravelServiceStandIn standIn) {
        FlightOrderActivity order = openOrderForm(standIn);
        addPassenger(order, "王五", "110101199001011234");
        drain();
        order.findViewById(R.id.tv_submit_order).performClick();
        FlightPayActivity pay = next(order, FlightPayActivity.class);
        waitUntil(() -> shows(pay, "支付宝") && shows(pay, "微信"));
        return pay;
    }

    /** Books, pays by Alipay (answered paid) and opens the issued order's detail from the order list. */
    static FlightOrderDetailActivity openIssuedOrderDetail(TravelServiceStandIn standIn) {
        FlightPayActivity pay = bookAndOpenPayment(standIn);
        PayTask.answerPaidForTest(true);
        pay.findViewById(R.id.tx_pay).performClick();
        nextIntent(pay, MarketingActivity.class);
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders = openOrderList();
        waitUntil(() -> orderStates(orders).equals(Collections.singleton("已出票")));
        tapRow(orders, R.id.lst_order, 0);
        FlightOrderDetailActivity detail = next(orders, FlightOrderDetailActivity.class);
        waitUntil(() -> shows(detail, "MU5102"));
        return detail;
    }

    /** Books and opens the unpaid order's detail from the order list. */
    public static FlightOrderDetailActivity openUnpaidOrderDetail(TravelServiceStandIn standIn) {
        bookAndOpenPayment(standIn);
        com.jaldavan.activities.order.flyorder.FlightOrderActivity orders = openOrderList();
        waitUntil(() -> orderStates(orders).contains("待支付"));
        tapRow(orders, R.id.lst_order, 0);
        FlightOrderDetailActivity detail = next(orders, FlightOrderDetailActivity.class);
        waitUntil(() -> shows(detail, "MU5102"));
        return detail;
    }

    /** The order list as 我的订单 on the search home opens it, with its first tab's rows shown. */
    public static com.jaldavan.activities.order.flyorder.FlightOrderActivity openOrderList() {
        searchHome.findViewById(R.id.layout_orders).performClick();
        return next(searchHome, com.jaldavan.activities.order.flyorder.FlightOrderActivity.class);
    }

    /** From the home tile, a one-way search between two cities, with its list shown. */
    static FlightListActivity searchFlights(String from, String to) {
        TicketQueryActivity query = openSearchHome();
        chooseCity(query, R.id.layout_ticket_query_depart_city, from, "PEK");
        chooseCity(query, R.id.layout_ticket_query_arrive_city, to, "SHA");
        return search(query, "CA1501");
    }

    /** Taps 搜索 on a search home whose cities are chosen: the list, once it shows this flight. */
    public static FlightListActivity search(TicketQueryActivity query, String flight) {
        query.findViewById(R.id.ticket_query_button).performClick();
        FlightListActivity list = Robolectric.buildActivity(FlightListActivity.class, nextStarted(query)).setup().get();
        waitUntil(() -> shows(list, flight));
        return list;
    }

    /** The texts the screen shows once laid out (list rows appear at layout). */
    public static List<String> shown(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        return visibleTexts(activity);
    }

    /** The texts the dialog shows once laid out. */
    static List<String> shown(Dialog dialog) {
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2000);
        return visibleTexts(dialog);
    }

    /** Searches, taps the second flight and books its first cabin: the order form. */
    public static FlightOrderActivity openOrderForm(TravelServiceStandIn standIn) {
        return openOrderForm(standIn, null);
    }

    /** As openOrderForm, booking the first fare listed below this cabin's name (null: the first fare). */
    static FlightOrderActivity openOrderForm(TravelServiceStandIn standIn, String cabinName) {
        FlightListActivity list = searchFlights("北京", "上海");
        tapRow(list, R.id.lst_flight, 1);
        FlightCabinActivityNew cabin = Robolectric.buildActivity(FlightCabinActivityNew.class, nextStarted(list)).setup().get();
        bookFare(cabin, standIn, cabinName);
        return Robolectric.buildActivity(FlightOrderActivity.class, nextStarted(cabin)).setup().get();
    }

    /** From the home tile, a search 上海→首尔 and its first flight's first product (within the standard): the order form. */
    public static FlightOrderActivity openInternationalOrderForm() {
        TicketQueryActivity query = openSearchHome();
        chooseCity(query, R.id.layout_ticket_query_depart_city, "上海", "SHA");
        chooseCity(query, R.id.layout_ticket_query_arrive_city, "首尔", "SEL", 4);
        FlightListActivity list = search(query, "CA925");
        tapRow(list, R.id.lst_flight, 0);
        FlightProduceListActivity products = next(list, FlightProduceListActivity.class);
        waitUntil(() -> shows(products, "经济舱特价"));
        ((ListView) products.findViewById(R.id.list_inter_flight_product)).getChildAt(0)
                .findViewById(R.id.layout_product_info).performClick();
        return next(products, FlightOrderActivity.class);
    }

    /** Adds passengers ({name, surname, passport, country}) through 添加乘机人: the chooser's 新增 form for each, then 完成. */
    public static void addPassportHolders(FlightOrderActivity order, String[]... people) {
        order.findViewById(R.id.tx_add_passengers).performClick();
        Intent asked = shadowOf(order).getNextStartedActivityForResult().intent;
        ChooseByCarPropleActivity chooser = Robolectric.buildActivity(ChooseByCarPropleActivity.class, asked).setup().get();
        for (String[] person : people) {
            clickText(chooser, "+新增乘机人");
            Intent add = nextStarted(chooser);
            EditInterPeopleActiivty form = Robolectric.buildActivity(EditInterPeopleActiivty.class, add).setup().get();
            fillPassportHolder(form, person[0], person[1], person[2], person[3]);
            clickText(form, "确定");
            waitUntil(form::isFinishing);
            shadowOf(chooser).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
        }
        clickText(chooser, "完成");
        shadowOf(order).receiveResult(asked, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a date in the date dialog the form just opened. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the international passenger form with a passport holder, the country as its picker returns it. */
    public static void fillPassportHolder(EditInterPeopleActiivty form, String name, String surname, String number,
                                          String country) {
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
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().putExtra("country", country));
    }

    /** Taps the first bookable fare of the cabin screen. */
    public static void bookFirstFare(FlightCabinActivityNew cabin, TravelServiceStandIn standIn) {
        bookFare(cabin, standIn, null);
    }

    public static void bookFare(FlightCabinActivityNew cabin, TravelServiceStandIn standIn, String cabinName) {
        tapFare(cabin, cabinName, () -> standIn.lastCall("api/FlightApi/BuyPolicyCheck") != null);
    }

    /** Taps the first bookable fare listed below this cabin's name (null: the first one) until done holds. */
    static void tapFare(FlightCabinActivityNew cabin, String cabinName, BooleanSupplier done) {
        drain();
        // The first bookable fare: a row the list still shows (rows it dropped may linger while they animate
        // out). A tap while the work-coin answer rebinds the rows is lost, so it is tapped again.
        waitUntil(() -> shows(cabin, "经济舱"));
        for (int i = 0; i < 5 && !done.getAsBoolean(); i++) {
            View[] buy = new View[1];
            waitUntil(() -> shows(cabin, "经济舱") && (buy[0] = bookable(cabin.getWindow().getDecorView(), cabinName, new boolean[1])) != null);
            buy[0].performClick();
            long until = System.currentTimeMillis() + 1000;
            waitUntil(() -> done.getAsBoolean() || System.currentTimeMillis() > until);
        }
    }

    /** Adds a passenger the way the passenger picker hands one back. */
    public static void addPassenger(FlightOrderActivity order, String name, String idCard) {
        order.findViewById(R.id.tx_add_passengers).performClick();
        Intent picker = shadowOf(order).getNextStartedActivityForResult().intent;
        FlightTransPeopleBean person = new FlightTransPeopleBean();
        person.setChineseName(name);
        person.setUserName(name);
        person.setCodeType(1);
        person.setIdcard(idCard);
        person.setSex(1);
        person.setBirthday("1990-01-01");
        person.setMobilePhone("13800003333");
        person.setPK_Guid("p-" + idCard);
        ArrayList<FlightTransPeopleBean> people = new ArrayList<>();
        people.add(person);
        shadowOf(order).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("PERSONLIST", people));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View bookable(View root, String after, boolean[] seen) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (after != null && root instanceof TextView && ((TextView) root).getText().toString().contains(after)) {
            seen[0] = true;
        }
        if (root.getId() == R.id.ll_buy_state && (after == null || seen[0])) {
            View row = root;
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            RecyclerView.ViewHolder holder = ((RecyclerView) row.getParent()).getChildViewHolder(row);
            return holder.getAdapterPosition() != RecyclerView.NO_POSITION ? root : null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = bookable(((ViewGroup) root).getChildAt(i), after, seen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View firstVisible(View root, int id) {
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstVisible(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next screen of this class the activity starts (earlier pickers it started are passed over). */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, nextIntent(from, type)).setup().get();
    }

    public static Intent nextIntent(Activity from, Class<?> type) {
        Intent intent;
        do {
            intent = nextStarted(from);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Starts the pay entry screen as WeChat does with its answer to a pay request. */
    static WXPayEntryActivity answerAsWeChat(int errCode) {
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", errCode);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return entry;
    }

    /** The states the laid-out order rows show (every tab's rows). */
    static Set<String> orderStates(Activity orders) {
        Set<String> states = new HashSet<>();
        shown(orders);
        collectStates(orders.getWindow().getDecorView(), states);
        return states;
    }

    private static void collectStates(View view, Set<String> states) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == R.id.tx_order_state) {
            states.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectStates(((ViewGroup) view).getChildAt(i), states);
            }
        }
    }

    /** Taps the OK of the confirmation the screen shows last. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drops the screens started so far (the app's test instance keeps them from test to test). */
    public static void drain() {
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Whether some text the laid-out screen shows contains this part. */
    public static boolean shows(Activity activity, String part) {
        for (String text : shown(activity)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Taps a row of a list view. */
    public static void tapRow(Activity activity, int listId, int position) {
        AbsListView listView = activity.findViewById(listId);
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a city field and answers with the model the city picker returns. */
    public static void chooseCity(TicketQueryActivity query, int field, String name, String code) {
        chooseCity(query, field, name, code, 1);
    }

    /** The same for a city of this flight type (4: international). */
    static void chooseCity(TicketQueryActivity query, int field, String name, String code, int flightType) {
        query.findViewById(field).performClick();
        Intent picker = shadowOf(query).getNextStartedActivityForResult().intent;
        FlightCitySelectModel model = new FlightCitySelectModel();
        model.setCodeType(1);
        model.setCityName(name);
        model.setThreeCode(code);
        model.setFlightType(flightType);
        shadowOf(query).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("flight_City_Select_Model", model));
    }
}
