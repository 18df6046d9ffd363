package com.jaldavan.hotel;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.holds;
import static com.jaldavan.StartSupport.logIn;
import static com.jaldavan.StartSupport.openLogin;
import static com.jaldavan.StartSupport.visibleTexts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.activities.R;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The steps the hotel tests share: from the home tile to the list, the detail and the order fill. */
public final class HotelSteps {

    private HotelSteps() {
    }

    /**
     * Like StartSupport.waitUntil, but lets the main looper's clock run on a little each round, so
     * that a frame an earlier screen scheduled does not hold back the answers posted after it.
     */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Real time passes first, so that it keeps ahead of the looper's clock: screens that
            // time input against the wall clock (the keyword search) see the delays they post.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in and taps the 全球酒店 tile. */
    static HotelTicketQueryNew openHotelHome() {
        return openHotelHome("zhangsan", "123456");
    }

    static HotelTicketQueryNew openHotelHome(String user, String password) {
        LoginActivity login = openLogin();
        logIn(login, user, password);
        MainTabFrame frame = Robolectric.buildActivity(MainTabFrame.class, nextStarted(login)).setup().get();
        waitUntil(() -> visibleTexts(frame).contains("全球酒店"));
        clickText(frame, "全球酒店");
        return Robolectric.buildActivity(HotelTicketQueryNew.class, nextStarted(frame)).setup().get();
    }

    /** Taps the city field and answers it the way the city picker does. */
    static void pickCity(HotelTicketQueryNew home, String city) {
        home.findViewById(R.id.ll_hotelArriveCity).performClick();
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("city_name", city));
    }

    /** Opens the price and star filter, sets the price range by its ticks (10 yuan each) and confirms. */
    static void setPriceRange(HotelTicketQueryNew home, int left, int right) {
        home.findViewById(R.id.layout_hotelInut_select).performClick();
        waitUntil(() -> home.priceFilterPopup.isShowing());
        View popup = home.priceFilterPopup.getContentView();
        ((com.edmodo.rangebar.RangeBar) popup.findViewById(R.id.rangebar)).setThumbIndices(left, right);
        popup.findViewById(R.id.tx_hotelPop_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types a hotel's name into the keyword search of the search home and taps the hotel it lists,
     * waiting for the rooms of the detail screen it opens (the search button stops before the list:
     * the check-in text it checks is formatted with an emptied pattern).
     */
    static HotelMDetailActivity openDetail(HotelTicketQueryNew home, String name) {
        HotelSearchActivity search = HotelSearchJobsTest.openSearch(home);
        HotelSearchJobsTest.typeSearch(search, name).performItemClick(null, 0, 0);
        HotelMDetailActivity detail = Robolectric.buildActivity(HotelMDetailActivity.class, nextStarted(search)).setup().get();
        RecyclerView rooms = detail.findViewById(R.id.hotel_m_recyclerview);
        waitUntil(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 0);
        return detail;
    }

    /** Opens the first room type and taps the book button of its first rate. */
    static void bookFirstRoom(HotelMDetailActivity detail) {
        HotelSearchJobsTest.drain(detail);
        RecyclerView rooms = detail.findViewById(R.id.hotel_m_recyclerview);
        layout(rooms);
        rooms.getChildAt(0).performClick();
        waitUntil(() -> {
            layout(rooms);
            return firstWithId(rooms, R.id.tx_flight_order) != null;
        });
        firstWithId(rooms, R.id.tx_flight_order).performClick();
    }

    /** From the home tile to the order fill of the first room of the named hotel in this city. */
    public static com.jaldavan.hotel.HotelOrderActivity openOrderFill(String city, String name) {
        return openOrderFill("zhangsan", "123456", city, name);
    }

    public static com.jaldavan.hotel.HotelOrderActivity openOrderFill(String user, String password, String city, String name) {
        HotelTicketQueryNew home = openHotelHome(user, password);
        pickCity(home, city);
        HotelMDetailActivity detail = openDetail(home, name);
        bookFirstRoom(detail);
        com.jaldavan.hotel.HotelOrderActivity order = Robolectric.buildActivity(com.jaldavan.hotel.HotelOrderActivity.class,
                nextStarted(detail)).setup().get();
        ListView guests = order.findViewById(R.id.list_order_person_in);
        waitUntil(() -> guests.getAdapter() != null);
        return order;
    }

    /** Adds a guest to the first room the way the guest picker hands it back. */
    static void addGuest(com.jaldavan.hotel.HotelOrderActivity order, String name) {
        Intent picker = tapAddGuest(order);
        com.jaldavan.entity.hotel.HotelInPersonBean guest = new com.jaldavan.entity.hotel.HotelInPersonBean();
        guest.setName(name);
        guest.setVirtualRoomNo("1");
        guest.setPosition(1);
        java.util.ArrayList<com.jaldavan.entity.hotel.HotelInPersonBean> chosen = new java.util.ArrayList<>();
        chosen.add(guest);
        shadowOf(order).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("hotelPersons", chosen)
                .putExtra("position", 1));
    }

    /** Taps the add button of the first room: the guest picker's Intent. */
    public static Intent tapAddGuest(com.jaldavan.hotel.HotelOrderActivity order) {
        ListView guests = order.findViewById(R.id.list_order_person_in);
        View row = guests.getAdapter().getView(0, null, guests);
        View add = firstWithId(row, R.id.img_in_peo_add_1) != null ? firstWithId(row, R.id.img_in_peo_add_1)
                : row.findViewById(R.id.layout_hotel_person);
        add.performClick();
        return shadowOf(order).getNextStartedActivityForResult().intent;
    }

    /** A call of the logged-in user to the stand-in, made by the test itself. */
    static org.json.JSONObject post(TravelServiceStandIn standIn, String path, org.json.JSONObject body) throws Exception {
        body.put("UserID", com.jaldavan.global.Constant.userID).put("UserToken", com.jaldavan.global.Constant.userToken);
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(standIn.baseUrl() + path).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new org.json.JSONObject(new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Opens 我的订单 from the search home and waits for the first order row. */
    static com.jaldavan.hotel.order.HotelOrderActivity openOrders(HotelTicketQueryNew home) {
        home.findViewById(R.id.ll_my_order).performClick();
        com.jaldavan.hotel.order.HotelOrderActivity orders = Robolectric.buildActivity(
                com.jaldavan.hotel.order.HotelOrderActivity.class, nextStarted(home)).setup().get();
        waitUntil(() -> orderRows(orders) != null && orderRows(orders).getAdapter().getCount() > 0);
        return orders;
    }

    /** The id of the order in this row of the order list. */
    static String orderId(ListView rows, int row) {
        return ((com.jaldavan.adapters.HotelOrderAdapter) rows.getAdapter()).getOrderList().get(row).getId();
    }

    /** Taps this row of the order list and opens the detail it starts. */
    static com.jaldavan.hotel.order.HotelOrderDetailActivity openOrderDetail(Activity orders, int row) {
        orderRows(orders).performItemClick(null, row, row);
        return Robolectric.buildActivity(com.jaldavan.hotel.order.HotelOrderDetailActivity.class, nextStarted(orders)).setup().get();
    }

    /** The visible order list of the order screen's current tab. */
    static ListView orderRows(Activity orders) {
        View list = firstWithId(orders.getWindow().getDecorView(), R.id.lst_order);
        return list instanceof ListView && ((ListView) list).getAdapter() != null ? (ListView) list : null;
    }

    /** Taps the day cell of a date (yyyy-MM-dd) in the month calendars, this month first. */
    static void tapDay(Activity calendar, String date) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        String[] parts = date.split("-");
        int month = (Integer.parseInt(parts[0]) - now.get(java.util.Calendar.YEAR)) * 12
                + Integer.parseInt(parts[1]) - 1 - now.get(java.util.Calendar.MONTH);
        ViewGroup months = calendar.findViewById(R.id.ll);
        View cell = dayCell(months.getChildAt(month), String.valueOf(Integer.parseInt(parts[2])));
        cell.performClick();
    }

    private static View dayCell(View view, String day) {
        if (view.getId() == R.id.tv_calendar_day && day.equals(String.valueOf(((android.widget.TextView) view).getText()))) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens a list screen from the caller's view, adds an entry through its input screen with these
     * texts, picks the new entry and hands it back to the caller.
     */
    static void addAndChoose(Activity caller, int opener, Class<? extends Activity> listClass,
                             Class<? extends Activity> inputClass, int[] fields, String... texts) {
        caller.findViewById(opener).performClick();
        Intent listRequest = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity list = Robolectric.buildActivity(listClass, listRequest).setup().get();
        list.findViewById(R.id.tx_add_invoice).performClick();
        Intent inputRequest = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity input = Robolectric.buildActivity(inputClass, inputRequest).setup().get();
        for (int i = 0; i < fields.length; i++) {
            ((android.widget.EditText) input.findViewById(fields[i])).setText(texts[i]);
        }
        input.findViewById(R.id.tx_sure).performClick();
        waitUntil(input::isFinishing);
        shadowOf(list).receiveResult(inputRequest, Activity.RESULT_OK, null);
        ListView rows = list.findViewById(R.id.lst_invoice_title);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        shadowOf(caller).receiveResult(listRequest, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    static View firstListView(View root) {
        if (root instanceof ListView) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstListView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View firstWithId(View root, int id) {
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstWithId(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
