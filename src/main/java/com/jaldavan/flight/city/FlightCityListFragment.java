/*
 * Shows one flight type's cities in a list with optional history and hot headers and a letter side
 * bar, synced from the server into the local database. fetchData calls loadData, which sends the
 * last stored UpdateTime for this flight type. On success a pool thread saves the returned
 * airports and cities, then rereads hot and all cities. On failure refreshCityList rereads local
 * rows only. Both paths end in prepareAdapterData, which marks the selected city, builds side bar
 * labels and posts setupAdapter to the handler; setCallback must be called before the user picks a
 * city.
 */
package com.jaldavan.flight.city;

import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.commonlib.base.fragment.LazyFragment;
import com.daldavel.commonlib.global.GlobleHandler;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.ThreadPoolManager;
import com.jaldavan.activities.R;
import com.jaldavan.city.CityGrouper;
import com.jaldavan.city.CityModelWrapper;
import com.jaldavan.city.CityPage;
import com.jaldavan.city.CityViewHolderCreator;
import com.jaldavan.city.StickinessHeadDecoration;
import com.jaldavan.dao.DaoSessionHolder;
import com.jaldavan.flight.model.FlightCitySelectModel;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.CityHistoryCache;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.widget.SideBar;
import com.util.activities.DaoSession;

import de.greenrobot.dao.AbstractDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class FlightCityListFragment extends LazyFragment {

    public static final String TAG = FlightCityListFragment.class.getSimpleName();

    private static final int VIEW_TYPE_HISTORY = 0;

    private static final int VIEW_TYPE_HOT = 1;

    private static final int VIEW_TYPE_CITY = 2;

    private RecyclerView recyclerView;

    private SideBar sideBar;

    private GlobleHandler handler = new GlobleHandler(this);

    private FlightCityAdapter adapter;

    private CityPage.OnCitySelectListener<FlightCity> callback;

    /**
     * Built from the selection model in the arguments; prepareAdapterData finds it in the history
     * and hot lists with indexOf, so matching depends on FlightCity's equals.
     */
    private FlightCity selectedCity;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_city_list;
    }

    private void initSelectedCity() {
        // The model is optional; without it selectedCity stays null and no history or hot city is
        // marked as selected.
        Serializable serializable = getArguments().getSerializable("flight_City_Select_Model");
        if (serializable != null) {
            FlightCitySelectModel model = (FlightCitySelectModel) serializable;
            selectedCity = new FlightCity();
            selectedCity.setAirPortName(model.getAirportName());
            selectedCity.setCodeType(model.getCodeType());
            selectedCity.setId(model.getId());
            selectedCity.setFlightType(model.getFlightType());
            selectedCity.setName(model.getCityName());
            selectedCity.setThreeCode(model.getThreeCode());
        }
    }

    @Override
    public void fetchData() {
        loadData();
    }

    private void loadData() {
        // Dismissed in onFail, in onNetFail, or in setupAdapter once a successful load has been
        // processed.
        WaitDialog.showLoading(mContext);
        int flightType = getArguments().getInt("flight_type_key", 3);
        // Time of the last stored sync for this flight type; refreshCityList uses the same value
        // to decide whether local rows can exist.
        String updateTime = CityHistoryCache.getFlightCityUpdateTime(flightType);

        Map<String, Object> map = new HashMap<>();
        map.put("UpdateTime", updateTime);
        // Flight type 3 is sent as SearchType 1; any other type, such as 4, is sent as 2.
        map.put("SearchType", flightType == 3 ? 1 : 2);

        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl("FLIGHT_CITY"), map);
        ApiClient.getInstance().bindLifecycle(this)
                .execute(params, new HttpCallback() {

                    @Override
                    public void onFail(String requstCode, String errorCode, String message) {
                        WaitDialog.dismissLoading();
                        DialogUtils.showErrorMessage(mContext, message);
                        // A failed request still shows the stored cities, provided an earlier sync
                        // left an update time.
                        refreshCityList(flightType, updateTime);
                    }

                    @Override
                    public void onNetFail(HttpCallException e) {
                        WaitDialog.dismissLoading();
                        HttpErrorHandler.handleError(mContext, e);
                        refreshCityList(flightType, updateTime);
                    }

                    @Override
                    public void onSuccess(final String response, String tag) {
                        // Parsing and database work run on a pool thread; results reach the views
                        // only through the handler post at the end of prepareAdapterData.
                        ThreadPoolManager.getInstance().execute(() -> {
                            FlightCityModel model = GsonUtils.fromJson(response, FlightCityModel.class);
                            // The reply's update time is stored before the rows are saved, so the
                            // next request sends this reply's time.
                            CityHistoryCache.setFlightCityUpdateTime(flightType, model.getUpdateTime());

                            List<Airport> airports = model.getAirportList();
                            List<FlightCity> cities = model.getCityList();
                            DaoSession daoSession = DaoSessionHolder.getInstance().getSession();
                            FlightCityDao flightCityDao = daoSession.getFlightCityDao();
                            AirportDao airportDao = daoSession.getAirportDao();
                            if (airports != null && !airports.isEmpty()) {
                                for (Airport airport : airports) {
                                    // Each row is tagged with this page's flight type before
                                    // saving, because the stored-row count and every query filter
                                    // on it.
                                    airport.setFlightType(flightType);
                                }

                                saveAirports(airportDao, airports);
                            }

                            if (cities != null && !cities.isEmpty()) {
                                for (FlightCity city : cities) {
                                    city.setFlightType(flightType);
                                }

                                saveCities(flightCityDao, cities);
                            }

                            // Hot cities are rows of this flight type with IS_HOT equal to 1;
                            // their select flags are cleared so that prepareAdapterData marks only
                            // the current city.
                            List<FlightCity> hotCities = flightCityDao.queryBuilder()
                                    .where(FlightCityDao.Properties.IsHot.eq(1), FlightCityDao.Properties.FlightType.eq(flightType))
                                    .list();
                            clearSelection(hotCities);

                            List<FlightCity> cityList = flightCityDao.queryBuilder()
                                    .where(FlightCityDao.Properties.FlightType.eq(flightType))
                                    .list();

                            // History comes from CityHistoryCache, not from the database, and is
                            // kept per flight type.
                            List<FlightCity> hisCities = CityHistoryCache.getFlightHisCityList(flightType);

                            prepareAdapterData(hisCities, hotCities, cityList);
                        });
                    }
                });
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycle_city_list);
        sideBar = view.findViewById(R.id.side_bar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.addItemDecoration(new StickinessHeadDecoration());
        recyclerView.setLayoutManager(layoutManager);
        // The side bar reports a label index; getMappedPosition turns it into an adapter row, and
        // a null result means there is no matching row, so the list does not scroll.
        sideBar.setOnTouchingLetterChangedListener((s, position) -> {
            if (adapter == null) {
                return;
            }
            Integer integer = adapter.getMappedPosition(position);
            if (integer == null) {
                return;
            }

            // Offset 0 puts the group's first row at the top of the list.
            layoutManager.scrollToPositionWithOffset(adapter.getMappedPosition(position), 0);
        });
        initSelectedCity();
    }

    private void setupAdapter(List<CityModelWrapper<FlightCity>> historyFlightCity,
            List<CityModelWrapper<FlightCity>> hotFlightCity,
            List<CityModelWrapper<FlightCity>> cities,
            List<String> barDatas) {
        WaitDialog.dismissLoading();
        adapter = new FlightCityAdapter();
        // History and hot headers are added in that order, which matches their labels at the start
        // of barDatas; an empty list adds no header and no label.
        if (historyFlightCity != null && !historyFlightCity.isEmpty()) {
            adapter.addHeaderFactory(new CityViewHolderCreator<FlightCityAdapter.HistoryHolder>() {
                @Override
                protected FlightCityAdapter.HistoryHolder createViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_city_head, parent, false);
                    FlightCityAdapter.HistoryHolder viewHolder = new FlightCityAdapter.HistoryHolder(view);
                    // Each holder built by this factory is filled with the wrapped history cities.
                    viewHolder.getCityWrappers().addAll(historyFlightCity);
                    return viewHolder;
                }
            });
        }

        if (hotFlightCity != null && !hotFlightCity.isEmpty()) {
            adapter.addHeaderFactory(new CityViewHolderCreator<FlightCityAdapter.HotHolder>() {
                @Override
                protected FlightCityAdapter.HotHolder createViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_city_head, parent, false);
                    FlightCityAdapter.HotHolder viewHolder = new FlightCityAdapter.HotHolder(view);
                    viewHolder.getCityWrappers().addAll(hotFlightCity);
                    return viewHolder;
                }
            });
        }

        // An empty label list leaves the side bar as it is.
        if (!barDatas.isEmpty()) {
            sideBar.setSideBarDatas(barDatas.toArray(new String[barDatas.size()]));
        }

        adapter.setData(cities);
        adapter.setOnItemClickListener((data, position) -> {
            // A code type of 0 becomes 1 on the clicked city before it is saved to history and
            // passed to the callback; any other value passes unchanged.
            if (data.getCodeType() == 0) {
                data.setCodeType(1);
            }
            CityHistoryCache.addFlightHistoryCity(data);
            callback.onSelect(data, position);
        });
        recyclerView.setAdapter(adapter);
    }

    public static FlightCityListFragment newInstance(int flightType, Bundle bundle) {
        FlightCityListFragment fragment = new FlightCityListFragment();
        // A new Bundle copies the parent's arguments, so each page adds its own flight type
        // without changing the shared bundle.
        Bundle b = new Bundle();
        b.putAll(bundle);
        b.putInt("flight_type_key", flightType);
        fragment.setArguments(b);
        return fragment;
    }

    // Shows the locally stored cities when an earlier sync has happened.
    private void refreshCityList(int flightType, String updateTime) {
        // Without an update time nothing is read: the dialog was already dismissed by the caller
        // and no adapter is set.
        if (!TextUtils.isEmpty(updateTime)) {
            ThreadPoolManager.getInstance().execute(() -> {
                List<FlightCity> hisCities = CityHistoryCache.getFlightHisCityList(flightType);
                FlightCityDao flightCityDao = DaoSessionHolder.getInstance().getSession().getFlightCityDao();
                List<FlightCity> hotCities = flightCityDao.queryBuilder()
                        .where(FlightCityDao.Properties.IsHot.eq(1), FlightCityDao.Properties.FlightType.eq(flightType))
                        .list();
                clearSelection(hotCities);
                prepareAdapterData(hisCities, hotCities, flightCityDao.queryBuilder()
                        .where(FlightCityDao.Properties.FlightType.eq(flightType))
                        .list());
            });
        }
    }

    private void clearSelection(List<FlightCity> hotCities) {
        if (hotCities != null && !hotCities.isEmpty()) {
            for (FlightCity city : hotCities) {
                city.setSelect(false);
            }
        }
    }

    /**
     * When the table holds no rows of this flight type, every airport is inserted whatever its
     * Operate. Otherwise Operate 0 inserts, 1 deletes, 2 updates, and other values are dropped.
     * The count covers only the flight type of the given airports.
     */
    private void saveAirports(AirportDao airportDao, List<Airport> airports) {
        // The caller passes only non-empty lists, so get(0) has an element, and every airport in
        // the list carries the same flight type.
        long count = airportDao.queryBuilder()
                .where(AirportDao.Properties.flightType.eq(airports.get(0).getFlightType()))
                .count();

        if (count > 0) {
            List<Airport> insertAirports = new ArrayList<>();
            List<Airport> delAirports = new ArrayList<>();
            List<Airport> updateAirports = new ArrayList<>();
            for (Airport airport : airports) {
                switch (airport.getOperate()) {
                    case 0:
                        insertAirports.add(airport);
                        break;
                    case 1:
                        delAirports.add(airport);
                        break;
                    case 2:
                        updateAirports.add(airport);
                        break;
                    default:
                        break;
                }
            }

            applyChanges(airportDao, insertAirports, delAirports, updateAirports);
        } else {
            // For example, with no stored rows of this type, three airports with Operate 0, 1 and
            // 2 are all inserted.
            airportDao.insertInTx(airports);
        }
    }

    /**
     * Same rules as saveAirports: full insert when the table holds no rows of this flight type,
     * otherwise routed by Operate 0, 1 or 2.
     */
    private void saveCities(FlightCityDao flightCityDao, List<FlightCity> cities) {
        // For example, with 120 stored rows of type 3, cities with Operate 0, 1, 2 and 5 give one
        // insert-or-replace, one delete, one update, and one city that is dropped.
        long count = flightCityDao.queryBuilder()
                .where(FlightCityDao.Properties.FlightType.eq(cities.get(0).getFlightType()))
                .count();

        if (count > 0) {
            List<FlightCity> insertCities = new ArrayList<>();
            List<FlightCity> deleteCities = new ArrayList<>();
            List<FlightCity> updateCities = new ArrayList<>();

            for (FlightCity city : cities) {
                switch (city.getOperate()) {
                    case 0:
                        insertCities.add(city);
                        break;
                    case 1:
                        deleteCities.add(city);
                        break;
                    case 2:
                        updateCities.add(city);
                        break;
                    default:
                        break;
                }
            }

            applyChanges(flightCityDao, insertCities, deleteCities, updateCities);
        } else {
            flightCityDao.insertInTx(cities);
        }

    }

    /**
     * Deletes run first, then inserts, then updates, each batch in its own transaction and skipped
     * when empty. insertOrReplaceInTx replaces the stored row when an Operate 0 record's key
     * already exists, instead of failing on the primary key. A key in both the delete and insert
     * lists therefore ends up inserted.
     */
    private <T> void applyChanges(AbstractDao<T, String> flightCityDao,
            List<T> insertCities,
            List<T> deleteCities,
            List<T> updateCities) {
        if (!deleteCities.isEmpty()) {
            flightCityDao.deleteInTx(deleteCities);
        }

        if (!insertCities.isEmpty()) {
            flightCityDao.insertOrReplaceInTx(insertCities);
        }

        if (!updateCities.isEmpty()) {
            flightCityDao.updateInTx(updateCities);
        }
    }

    private void prepareAdapterData(List<FlightCity> hisCities, List<FlightCity> hotCities, List<FlightCity> cities) {
        // Cities are grouped by letter. Each group's wrappers are appended to allCities in the
        // map's key order, and each key becomes one side bar label after any history and hot
        // labels.
        Map<String, List<CityModelWrapper<FlightCity>>> letterCities = CityGrouper.groupByLetter(cities);
        List<CityModelWrapper<FlightCity>> allCities = new ArrayList<>();
        List<String> barDatas = new ArrayList<>();
        if (hisCities != null && !hisCities.isEmpty()) {
            // Marks the selected city in history, found through equals; -1 means it is not in the
            // list.
            int index = hisCities.indexOf(selectedCity);
            if (index != -1) {
                hisCities.get(index).setSelect(true);
            }
            barDatas.add("历史");
        }

        if (hotCities != null && !hotCities.isEmpty()) {
            // The same city may also be marked in the hot list, so it can appear selected in both
            // headers.
            int index = hotCities.indexOf(selectedCity);
            if (index != -1) {
                hotCities.get(index).setSelect(true);
            }
            barDatas.add("热门");
        }
        Set<String> keys = letterCities.keySet();
        for (String s : keys) {
            allCities.addAll(letterCities.get(s));
            barDatas.add(s);
        }

        List<CityModelWrapper<FlightCity>> historyFlightCities = CityGrouper.wrapList(hisCities);
        List<CityModelWrapper<FlightCity>> hotFlightCities = CityGrouper.wrapList(hotCities);

        // setupAdapter changes the adapter, side bar and RecyclerView, so it is posted to the
        // handler instead of being run on the pool thread.
        handler.post(() -> setupAdapter(historyFlightCities, hotFlightCities, allCities, barDatas));
    }

    /**
     * Must be called before any city is clicked, because the item click listener calls this
     * callback directly.
     */
    public void setCallback(CityPage.OnCitySelectListener<FlightCity> callback) {
        this.callback = callback;
    }
}
