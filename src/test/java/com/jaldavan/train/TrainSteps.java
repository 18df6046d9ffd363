package com.jaldavan.train;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import app.module.ResourceIds;

import com.jaldavan.activities.R;
import com.jaldavan.activities.order.trainorder.TrainOrderListActivity;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.certificate.CertificateModel;
import com.jaldavan.train.adapter.TrainOrderAdapter;
import com.jaldavan.train.holder.Train12306HolderFactory;
import com.jaldavan.main.activity.MainTabFrame;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The steps the train tests share: the search home from the home tile, a search, a train's seats. */
public final class TrainSteps {

    private TrainSteps() {
    }

    /** Taps the order form's 12306 account row: the account login it opens. */
    static Train12306LoginActivity open12306Login(TrainOrderActivityNew order) {
        ((RecyclerView) order.findViewById(R.id.rc_train_order)).findViewById(R.id.tv_switch_account).performClick();
        return next(order, Train12306LoginActivity.class);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, nextStarted(from)).setup().get();
    }

    public static TrainQueryActivityNew openQuery() {
        return openQuery("zhangsan", "123456");
    }

    static TrainQueryActivityNew openQuery(String user, String password) {
        MainTabFrame home = logInToHome(user, password);
        clickText(home, "火车票");
        return next(home, TrainQueryActivityNew.class);
    }

    /** Picks both cities through the city picker's answer and searches. */
    public static TrainListActivityNew search(TrainQueryActivityNew query, String from, String to) {
        pickCity(query, R.id.ticket_query_depart_city, from);
        pickCity(query, R.id.ticket_query_arrive_city, to);
        tap(query, R.id.ticket_query_button);
        TrainListActivityNew list = next(query, TrainListActivityNew.class);
        RecyclerView trains = list.findViewById(R.id.train_list);
        waitUntil(() -> trains.getAdapter().getItemCount() > 0);
        layOut(trains);
        return list;
    }

    /** Clicks a view once the last click's debounce (ButterKnife's, released from the main looper) is over. */
    public static void tap(Activity activity, int viewId) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickCity(Activity query, int viewId, String city) {
        tap(query, viewId);
        Intent picker = shadowOf(query).getNextStartedActivity();
        shadowOf(query).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("cityName", city));
    }

    /** Lays a list out on a tall screen, so that its rows are there to read and tap. */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    public static TrainDetailActivityNew openTrain(TrainListActivityNew list, int row) {
        RecyclerView trains = list.findViewById(R.id.train_list);
        layOut(trains);
        trains.findViewHolderForAdapterPosition(row).itemView.performClick();
        return next(list, TrainDetailActivityNew.class);
    }

    /** Logs in, searches 北京 to 上海 and books the first train's first seat class: the form, with the traveller shown. */
    public static TrainOrderActivityNew openOrderForm(String user, String password, String traveller) {
        return bookSeat(openTrain(search(openQuery(user, password), "北京", "上海"), 0), 0, traveller);
    }

    /** Books a seat class of the train's seats. */
    public static TrainOrderActivityNew bookSeat(TrainDetailActivityNew detail, int row) {
        return bookSeat(detail, row, "张三");
    }

    /** Books a seat class, once the order screen shows a text of its own (the traveller, the 12306 account). */
    static TrainOrderActivityNew bookSeat(TrainDetailActivityNew detail, int row, String shown) {
        RecyclerView seats = detail.findViewById(R.id.rv_train_seats);
        layOut(seats);
        seats.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tx_train_book).performClick();
        TrainOrderActivityNew order = next(detail, TrainOrderActivityNew.class);
        RecyclerView rows = order.findViewById(R.id.rc_train_order);
        // The 12306 account row comes with the order settings, the traveller (the user) with the passengers.
        waitUntil(() -> rows.getAdapter() != null
                && ((TrainOrderAdapter) rows.getAdapter()).findFactory(Train12306HolderFactory.class) != null
                && screen(order).contains(shown));
        layOut(rows);
        return order;
    }

    /** Submits the order: the check, then the confirmation dialog's confirm button. */
    public static void submit(TrainOrderActivityNew order) {
        tap(order, R.id.tv_submit_order);
        confirm(order);
    }

    /** The confirmation dialog's confirm button. */
    public static void confirm(TrainOrderActivityNew order) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The buttons answer once the dialog's fade-in has run, which needs drawing: end it here.
        ViewGroup rows = dialog.findViewById(R.id.train_confirm_layout);
        rows.getLayoutAnimationListener().onAnimationEnd(rows.getLayoutAnimation().getAnimation());
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /** Adds a passenger through the order screen's passenger picker, answered as the picker answers. */
    static void addPassenger(TrainOrderActivityNew order, String name, String idCard) {
        // With no passenger yet the row offers its own add button.
        View add = order.findViewById(R.id.rc_train_order).findViewById(R.id.tv_add_and_update_passenger);
        (add.hasOnClickListeners() ? add : order.findViewById(R.id.rc_train_order).findViewById(R.id.tv_add_passenger)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = nextStarted(order);
        ArrayList<FlightTransPeopleBean> people = new ArrayList<>((List<FlightTransPeopleBean>) picker.getSerializableExtra("PERSONLIST"));
        FlightTransPeopleBean person = new FlightTransPeopleBean();
        person.setChineseName(name);
        person.setUserName(name);
        person.setCodeType(1);
        CertificateModel card = new CertificateModel();
        card.setCredentCode(1);
        card.setCardContent(idCard);
        person.setCredentList(new ArrayList<>(Collections.singletonList(card)));
        person.setMobilePhone("13800003333");
        person.setPK_Guid("p-" + idCard);
        people.add(person);
        shadowOf(order).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("PERSONLIST", people));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the search home to the payment screen of a new order for the traveller (and others) on the first train. */
    static TrainPayActivityNew placeOrder(TrainQueryActivityNew query, String... others) {
        TrainOrderActivityNew order = bookSeat(openTrain(search(query, "北京", "上海"), 0), 0);
        for (int i = 0; i < others.length; i++) {
            addPassenger(order, others[i], "11010119900101123" + i);
        }
        submit(order);
        TrainPayActivityNew pay = next(order, TrainPayActivityNew.class);
        waitUntil(() -> visibleTexts(pay).contains("企业支付"));
        return pay;
    }

    /** Clicks a text in the dialog shown last. */
    static void clickInDialog(String text) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The order list as the search home's "my orders" opens it, with its rows laid out once loaded. */
    public static TrainOrderListActivity openOrders(TrainQueryActivityNew query, String shown) {
        tap(query, R.id.layout_orders);
        TrainOrderListActivity list = next(query, TrainOrderListActivity.class);
        waitUntil(() -> screen(list).contains(shown));
        return list;
    }

    /** Lays the whole screen out and reads its texts. */
    public static List<String> screen(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        layOut(activity.getWindow().getDecorView());
        return visibleTexts(activity);
    }

    /** Pays on the payment screen with the company account, the first way it offers. */
    static void payByCompany(TrainPayActivityNew pay) {
        tap(pay, R.id.tv_confirm_pay);
        clickInDialog("支付");
        nextStarted(pay);
    }

    /** Opens an order's detail from the first row of the order list. */
    public static TrainOrderDetailActivityNew openFirstOrder(TrainOrderListActivity list, String shown) {
        ListView rows = list.findViewById(R.id.lst_order);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        TrainOrderDetailActivityNew detail = next(list, TrainOrderDetailActivityNew.class);
        waitUntil(() -> screen(detail).contains(shown));
        return detail;
    }

    /** Changes the paid order's first ticket to a seat of a train searched on the same day; the change's detail. */
    static TrainChangeDetailActivity changeTo(TrainQueryActivityNew query, int train, int seat) {
        TrainChangeDetailActivity change = openChange(query, train, seat);
        waitUntil(() -> screen(change).toString().contains("改签待"));
        return change;
    }

    /** The same up to the change's detail screen, before its detail has come. */
    static TrainChangeDetailActivity openChange(TrainQueryActivityNew query, int train, int seat) {
        TrainOrderDetailActivityNew detail = openFirstOrder(openOrders(query, "出票完成"), "出票成功");
        choosePassenger(detail, 0);
        clickText(detail, "改签");
        TrainQueryActivityNew changeQuery = next(detail, TrainQueryActivityNew.class);
        tap(changeQuery, R.id.ticket_query_button);
        TrainListActivityNew list = next(changeQuery, TrainListActivityNew.class);
        RecyclerView trains = list.findViewById(R.id.train_list);
        waitUntil(() -> trains.getAdapter().getItemCount() > 0);
        TrainDetailActivityNew seats = openTrain(list, train);
        RecyclerView rows = seats.findViewById(R.id.rv_train_seats);
        layOut(rows);
        rows.findViewHolderForAdapterPosition(seat).itemView.findViewById(R.id.tx_train_book).performClick();
        TrainChangeConfirmActivity confirm = next(seats, TrainChangeConfirmActivity.class);
        tap(confirm, R.id.btn_change_confirm);
        return next(confirm, TrainChangeDetailActivity.class);
    }

    /** The first view of a type under a view. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Ticks a passenger in the detail's trip card. */
    static void choosePassenger(TrainOrderDetailActivityNew detail, int row) {
        ListView passengers = detail.findViewById(R.id.lst_user);
        passengers.performItemClick(passengers.getChildAt(row), row, row);
    }

    /** Taps the confirm button of the hint dialog shown last (some show no button text). */
    static void ensureInDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(ResourceIds.AppId.dialog_easy_hint_btn_right) != null);
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.AppId.dialog_easy_hint_btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
