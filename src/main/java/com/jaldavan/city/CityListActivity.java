/*
 * Hosts a city list page and a search page built by a factory chosen from the TYPE extra: 1 uses
 * FlightSearchCityFactory, and 2 (the default) uses TrainCityFragmentFactory. Both fragments are
 * added to fl_content with the search page hidden. The list's secondary click shows the search
 * page on the back stack, and the search button pops it. A selection sets RESULT_OK with a result
 * Intent and finishes: train pages return "cityName", and flight pages return a
 * FlightCitySelectModel under "flight_City_Select_Model".
 */
package com.jaldavan.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.jaldavan.activities.R;
import com.jaldavan.flight.city.FlightCity;
import com.jaldavan.flight.city.FlightCitySearchModel;
import com.jaldavan.flight.city.FlightSearchCityFactory;
import com.jaldavan.flight.city.FlightSearchCityFragment;
import com.jaldavan.flight.model.FlightCitySelectModel;
import com.jaldavan.train.city.TrainCity;
import com.jaldavan.train.city.TrainCityFragmentFactory;

public class CityListActivity extends BaseActivity {

    /**
     * Extras given to startWithExtras are added after this key is set, so a "TYPE" entry in them
     * replaces cityType.
     */
    private static final String TYPE_EXTRA = "TYPE";
    private DualActionCityPage cityFragment;
    private SingleActionCityPage searchFragment;
    private String cityFragmentTag;
    private String searchFragmentTag;
    /**
     * Both train pages share this listener, and only the city name goes back to the caller.
     */
    CityPage.OnCitySelectListener<TrainCity> onTrainCitySelected =
        (item, position) -> {
            Intent intent = new Intent();
            intent.putExtra("cityName", item.getCityName());
            setResult(RESULT_OK, intent);
            finish();
        };

    private void initView() {
        int intExtra = getIntent().getIntExtra(TYPE_EXTRA, 2);
        // A type other than 1 or 2 leaves both pages null, and the later calls on cityFragment
        // then throw NullPointerException.
        setupFragments(intExtra);
        Fragment citiesPage = cityFragment.getFragment();
        Fragment searchCitiesPage = searchFragment.getFragment();
        // The tags are the fragment class names, and the secondary click listener uses them again
        // to find the fragments.
        cityFragmentTag = citiesPage.getClass().getSimpleName();
        searchFragmentTag = searchCitiesPage.getClass().getSimpleName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // After recreation the FragmentManager can still hold fragments under these tags. They are
        // removed and replaced with the new instances, which carry the listeners set in
        // setupFragments.
        Fragment cityFragmentByTag = fragmentManager.findFragmentByTag(cityFragmentTag);
        if (cityFragmentByTag != null) {
            fragmentTransaction.remove(cityFragmentByTag);
        }

        Fragment searchFragmentByTag = fragmentManager.findFragmentByTag(searchFragmentTag);
        if (searchFragmentByTag != null) {
            fragmentTransaction.remove(searchFragmentByTag);
        }
        // The search page starts hidden in the same container, and only the list page is visible.
        fragmentTransaction.add(R.id.fl_content, citiesPage, cityFragmentTag)
            .add(R.id.fl_content, searchCitiesPage, searchFragmentTag)
            .show(citiesPage)
            .hide(searchCitiesPage)
            .commit();
    }

    /**
     * 查看城市
     *
     * @param activity    context
     * @param cityType    城市类别
     * @param requestCode 请求码
     */
    public static void start(Activity activity, int cityType, int requestCode) {
        // This is the same as startWithExtras with no extra Bundle.
        startWithExtras(activity, cityType, null, requestCode);
    }

    /**
     * 支持携带额外参数
     */
    public static void startWithExtras(Activity activity, int cityType, Bundle extras, int requestCode) {
        // The caller gets the selection back through onActivityResult with this requestCode.
        Intent intent = new Intent(activity, CityListActivity.class);
        intent.putExtra(TYPE_EXTRA, cityType);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        initView();
    }

    private void setupFragments(int type) {
        switch (type) {
            case 1: {
                // The list and search listeners copy fields from different item types into the
                // same FlightCitySelectModel. The list item's name comes from getName and the
                // search item's from getCityName.
                CityPageFactory factory = new FlightSearchCityFactory();
                cityFragment = factory.createDualActionPage(getIntent().getExtras());
                searchFragment = factory.createSingleActionPage(getIntent().getExtras());
                ((DualActionCityPage<FlightCity>) cityFragment).setOnSelectListener((item, pos) -> {
                    FlightCitySelectModel model = new FlightCitySelectModel();
                    model.setId(item.getId());
                    model.setCityName(item.getName());
                    model.setCodeType(item.getCodeType());
                    model.setAirportName(item.getAirPortName());
                    model.setThreeCode(item.getThreeCode());
                    model.setFlightType(item.getFlightType());
                    finishWithSelection(model);
                });
                ((SingleActionCityPage<FlightCitySearchModel>) searchFragment).setOnSelectListener((item, pos) -> {
                    FlightCitySelectModel model = new FlightCitySelectModel();
                    model.setId(item.getId());
                    model.setCityName(item.getCityName());
                    model.setCodeType(item.getCodeType());
                    model.setAirportName(item.getAirPortName());
                    model.setThreeCode(item.getThreeCode());
                    model.setFlightType(item.getFlightType());
                    finishWithSelection(model);
                });
            }
            break;
            case 2: {
                // Both train pages use onTrainCitySelected.
                CityPageFactory factory = new TrainCityFragmentFactory();
                cityFragment = factory.createDualActionPage(getIntent().getExtras());
                searchFragment = factory.createSingleActionPage(getIntent().getExtras());
                (cityFragment).setOnSelectListener(onTrainCitySelected);
                searchFragment.setOnSelectListener(onTrainCitySelected);
            }
            break;
            default:
                break;
        }
        // The back action finishes without calling setResult, so the caller receives
        // RESULT_CANCELED.
        cityFragment.setPrimaryClickListener(view -> finish());
        // The fragments are looked up by tag at click time, and the switch only happens if both
        // are found.
        cityFragment.setSecondaryClickListener(view -> {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment originFragment = fragmentManager.findFragmentByTag(cityFragmentTag);
            Fragment targetFragment = fragmentManager.findFragmentByTag(searchFragmentTag);
            if (originFragment != null && targetFragment != null) {
                int pageType = getIntent().getIntExtra(TYPE_EXTRA, 2);
                if (pageType == 1) {
                    // The tag is set through setViewTag on the search field. If it is absent,
                    // unboxing the null fails.
                    int scopeType = (int) view.getTag(R.id.flight_type_key);
                    ((FlightSearchCityFragment) targetFragment).setScopeType(scopeType);
                }
                // Adding to the back stack lets system back or popBackStack undo the show and
                // hide.
                getSupportFragmentManager()
                    .beginTransaction()
                    .show(targetFragment)
                    .hide(originFragment)
                    .addToBackStack(null)
                    .commit();
            }
        });
        searchFragment.setClickListener(view -> {
            // Popping the back stack reverses the transaction that showed the search page.
            getSupportFragmentManager().popBackStack();
        });
    }

    /**
     * The model goes into the result Intent under "flight_City_Select_Model" and the activity
     * closes with RESULT_OK.
     */
    private void finishWithSelection(FlightCitySelectModel model) {
        Intent intent = new Intent();
        intent.putExtra("flight_City_Select_Model", model);
        setResult(RESULT_OK, intent);
        finish();
    }
}
