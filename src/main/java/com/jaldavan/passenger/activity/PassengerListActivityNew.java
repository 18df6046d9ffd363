/*
 * Hosts a passenger page fragment chosen from the FROM_TYPE extra, without a search bar or confirm
 * bar of its own. onCreate inflates the layout, binds views and calls showListFragment. That
 * method asks createListFragment for a PassengerPageProvider and puts its page fragment in
 * fl_content. Only FROM_TYPE 2, the hotel list, yields a provider, so the starters for types 0, 1
 * and 3 open a page with no fragment attached.
 */
package com.jaldavan.passenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.jaldavan.activities.R;
import com.jaldavan.contract.PassengerPageProvider;
import com.jaldavan.passenger.fragment.HotelPeopleListFragmentNew;

import java.io.Serializable;

public class PassengerListActivityNew extends BaseActivity {

    /**
     * Stays null unless the launch extras carry FROM_TYPE 2.
     */
    private PassengerPageProvider controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_list_new);
        ButterKnife.bind(this);
        showListFragment();
    }

    /**
     * A missing FROM_TYPE defaults to 0, which returns null like every value except 2. For 2, the
     * full extras bundle goes to the hotel fragment's factory.
     */
    private PassengerPageProvider createListFragment() {
        Bundle data = getIntent().getExtras();
        if (data == null) {
            return null;
        }
        int fromType = data.getInt("FROM_TYPE", 0);
        switch (fromType) {
            case 0:
                return null;
            case 1:
                return null;
            case 2:
                return HotelPeopleListFragmentNew.newInstance(data);
            case 3:
                return null;
        }
        return null;
    }

    private void showListFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        controller = createListFragment();
        // With no provider, the begun transaction is dropped and fl_content stays empty.
        if (controller == null) {
            return;
        }
        transaction.replace(R.id.fl_content, controller.getPageFragment());
        transaction.commit();
    }

    /**
     * Sends FROM_TYPE 0 with IS_INTERNATIONAL_FLIGHT false; this starter and the international one
     * both open the page for a result.
     */
    public static void startSelectPassenger(Activity activity, Serializable passengers, int max, int requestCode) {
        Intent intent = new Intent(activity, PassengerListActivityNew.class);
        Bundle data = new Bundle();
        data.putInt("FROM_TYPE", 0);
        data.putBoolean("IS_INTERNATIONAL_FLIGHT", false);
        data.putInt("MAX_SELECT_COUNT", max);
        data.putSerializable("PERSONLIST", passengers);
        intent.putExtras(data);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startInternationalSelect(Activity activity, Serializable passengers,
                                                Serializable internationalPassengerResult, int max, int requestCode) {
        Intent intent = new Intent(activity, PassengerListActivityNew.class);
        Bundle data = new Bundle();
        data.putInt("FROM_TYPE", 0);
        data.putInt("MAX_SELECT_COUNT", max);
        data.putBoolean("IS_INTERNATIONAL_FLIGHT", true);
        data.putSerializable("PERSONLIST", passengers);
        data.putSerializable("INTERNATION_CERTIFICATE_RULE", internationalPassengerResult);
        intent.putExtras(data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 酒店选择常用乘客人
     *
     * @param canOrderForOther 可为他人预定
     */
    public static void startHotelSelect(Activity activity, int max, int canOrderForOther,
                                        Serializable passengers, int position, boolean isInterHotel, int requestCode) {
        // Packs the extras the hotel fragment receives: the count limit, current passengers, the
        // order-for-others int, the position int and whether the hotel is international.
        Intent intent = new Intent(activity, PassengerListActivityNew.class);
        Bundle data = new Bundle();
        data.putInt("FROM_TYPE", 2);
        data.putInt("MAX_SELECT_COUNT", max);
        data.putSerializable("PERSONLIST", passengers);
        data.putInt("CANORDERFOROTHER", canOrderForOther);
        data.putInt("POSITION", position);
        data.putBoolean("IS_INTER_HOTEL", isInterHotel);
        intent.putExtras(data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Carries only the passenger list and the count limit, with FROM_TYPE 1.
     */
    public static void startEditPassenger(Activity activity, int max, Serializable passengers, int requestCode) {
        Intent intent = new Intent(activity, PassengerListActivityNew.class);
        Bundle data = new Bundle();
        data.putSerializable("PERSONLIST", passengers);
        data.putInt("FROM_TYPE", 1);
        data.putInt("MAX_SELECT_COUNT", max);
        intent.putExtras(data);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Started without a result, so the caller cannot learn what was chosen.
     */
    public static void startUsualSelect(Activity activity) {
        Intent intent = new Intent(activity, PassengerListActivityNew.class);
        Bundle data = new Bundle();
        data.putInt("FROM_TYPE", 3);
        intent.putExtras(data);
        activity.startActivity(intent);
    }
}
