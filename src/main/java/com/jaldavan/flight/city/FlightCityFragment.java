/*
 * Hosts the flight city picker as a ViewPager of FlightCityListFragment pages. There is always a
 * page for flight type 3, plus a second page for flight type 4 with a tab strip, unless the
 * argument is_hide_inter_flight_city_list is true. The listener given to setOnSelectListener is
 * stored and handed to each page in onViewCreated, so it has to be set before the view is created.
 * Once the pager is bound, and again whenever a page becomes current, selectFlightType reads that
 * page's flight type from its arguments and stores it as a view tag.
 */
package com.jaldavan.flight.city;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daldavel.commonlib.ext.ViewPagerExtKt;
import com.jaldavan.activities.R;
import com.jaldavan.city.BaseCityListFragment;
import com.jaldavan.city.CityPage;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class FlightCityFragment extends BaseCityListFragment<FlightCity> {


    /**
     * Read only once, in onViewCreated, where it is copied into each page; a listener set after
     * that does not reach pages already created.
     */
    private CityPage.OnCitySelectListener<FlightCity> callback;



    @Override
    protected int getContainerLayoutRes() {
        return R.layout.fragment_flight_city_new;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<FlightCityListFragment> fragments = new ArrayList<>();

        MagicIndicator magicIndicator = view.findViewById(R.id.magic_indicator);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        // Each page gets a copy of this fragment's arguments plus its own flight type, so extras
        // such as the selection model reach every page.
        FlightCityListFragment domesticFragment = FlightCityListFragment.newInstance(3, getArguments());
        fragments.add(domesticFragment);


        // getBoolean gives false when the key is absent, so the second page is shown by default.
        boolean hideIntFlightCityList = getArguments().getBoolean("is_hide_inter_flight_city_list");
        if (!hideIntFlightCityList) {

            // Titles are indexed like the fragments list, so tab i and page i must stay in the
            // same order.
            List<String> tabTitles = new ArrayList<>();
            tabTitles.add("国内");
            tabTitles.add("国际/港澳台");

            FlightCityListFragment smaFragment = FlightCityListFragment.newInstance(4, getArguments());
            fragments.add(smaFragment);

            // Keeps the stored flight type in step with swipes as well as tab clicks.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    selectFlightType(position, fragments);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            CommonNavigator commonNavigator = new CommonNavigator(activity);
            // Adjust mode spreads the titles evenly across the strip's width.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return tabTitles.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(1);
                    indicator.setColors(ContextCompat.getColor(activity, R.color.C2A86E8));

                    return indicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int i) {
                    ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                    titleView.setNormalColor(ContextCompat.getColor(activity, R.color.C333333));
                    titleView.setSelectedColor(ContextCompat.getColor(activity, R.color.C2A86E8));
                    titleView.setText(tabTitles.get(i));
                    // A title click moves the pager, which then calls onPageSelected above.
                    titleView.setOnClickListener(v -> viewPager.setCurrentItem(i));
                    return titleView;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
        } else {
            // Both the indicator and its container are hidden, so a single page leaves no empty
            // strip.
            magicIndicator.setVisibility(View.GONE);
            view.findViewById(R.id.layout_indicator).setVisibility(View.GONE);
        }

        // Runs after either branch, so each page, whether one or two, has the callback before the
        // pager attaches it.
        for (FlightCityListFragment fragment : fragments) {
            fragment.setCallback(callback);
        }

        // Pages are attached through the child fragment manager, so they belong to this fragment.
        ViewPagerExtKt.bindFragments(viewPager, getChildFragmentManager(), fragments);

        if (!hideIntFlightCityList) {
            // Links pager scrolling and selection to the indicator; skipped when the indicator is
            // hidden and has no navigator.
            ViewPagerHelper.bind(magicIndicator, viewPager);
        }
        // The pager does not report its first page through onPageSelected, so the starting flight
        // type is stored here; with one page it always comes from the flight type 3 page.
        selectFlightType(viewPager.getCurrentItem(), fragments);
    }

    public static FlightCityFragment newInstance(Bundle bundle) {
        FlightCityFragment cityFragment = new FlightCityFragment();
        cityFragment.setArguments(bundle);
        return cityFragment;
    }

    private void selectFlightType(int position, List<FlightCityListFragment> fragments) {
        FlightCityListFragment fragment = fragments.get(position);
        // Falls back to 3 when the key is missing, although FlightCityListFragment.newInstance
        // always sets it.
        int flightType = fragment.getArguments().getInt("flight_type_key", 3);
        setViewTag(R.id.flight_type_key, flightType);
    }

    @Override
    public void setOnSelectListener(CityPage.OnCitySelectListener<FlightCity> select) {
        callback = select;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
