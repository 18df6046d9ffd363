/*
 * Stores travel-city history, the last selected flight cities and city-data update times in the
 * PreferenceStore instance named "USER_WITH_CONTEXT". Flight data is split across two key sets
 * chosen by a flight type id: 3 selects the plain keys and every other value selects the inter_ /
 * INTER_ keys. The same check is repeated in each flight method, so a change to it must be made in
 * all of them. Lists and selection models are saved as JSON, while train values are stored as raw
 * strings.
 */
package com.jaldavan.utils;

import android.text.TextUtils;

import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.PreferenceStore;
import com.jaldavan.flight.city.FlightCity;
import com.jaldavan.flight.model.FlightCitySelectModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CityHistoryCache {
    //火车历史出发城市
    private static final String trainHisCityKey = "TRAIN_HIS_CITY";
    //火车城市数据更新时间
    private static final String trainCityUpdateTimeKey = "TRAIN_CITY_UPDATE_TIME";
    /**
     * These plain keys serve flight type 3; the inter keys beneath them serve every other type id.
     */
    private static final String flightHisCityKey = "flight_his_city";
    private static final String interFlightHisCityKey = "inter_flight_his_city";
    private static final String departCitySelectKey = "depart_city_select";
    private static final String arriveCitySelectKey = "arrive_city_select";
    private static final String flightCityUpdateTimeKey = "FLIGHT_CITY_UPDATE_TIME";
    private static final String interFlightCityUpdateTimeKey = "INTER_FLIGHT_CITY_UPDATE_TIME";


    /**
     * 存储火车城市数据更新时间
     */
    public static void setTrainCityUpdateTime(String val) {
        PreferenceStore.getInstance("USER_WITH_CONTEXT").putString(trainCityUpdateTimeKey, val);
    }

    /**
     * 读取火车城市数据更新时间
     */
    public static String getTrainCityUpdateTime() {
        // Returns an empty string when nothing has been stored.
        return PreferenceStore.getInstance("USER_WITH_CONTEXT").getString(trainCityUpdateTimeKey, "");
    }

    /**
     * 历史出发城市
     */
    @NotNull
    public static List<FlightCity> getFlightHisCityList(int flightTypeId) {
        // The branch below overwrites the initial value: 3 keeps the plain key, and any other id,
        // including 0, switches to the inter key.
        String key = flightHisCityKey;
        if (flightTypeId == 3) {
            key = flightHisCityKey;
        } else {
            key = interFlightHisCityKey;
        }
        String old = PreferenceStore.getInstance("USER_WITH_CONTEXT").getString(key, "");
        List<FlightCity> flightCityList = null;
        if (!TextUtils.isEmpty(old)) {
            flightCityList = GsonUtils.fromJsonList(old, FlightCity.class);
        }
        // Never null: a missing entry, or JSON that gives null, becomes an empty list.
        if (flightCityList == null) {
            flightCityList = new ArrayList<>();
        }
        return flightCityList;
    }

    /**
     * 存储火车历史出发城市
     */
    public static void setTrainHisCity(String val) {
        PreferenceStore.getInstance("USER_WITH_CONTEXT").putString(trainHisCityKey, val);
    }

    /**
     * 读取火车历史出发城市
     */
    public static String getTrainHisCity() {
        return PreferenceStore.getInstance("USER_WITH_CONTEXT").getString(trainHisCityKey, "");
    }

    /**
     * 更新机票历史城市
     */
    public static void addFlightHistoryCity(FlightCity flightCityModel) {
        // The list is read using the city's own flight type and written back under the key chosen
        // by the identical check below, so the two must stay in agreement.
        List<FlightCity> cityList = getFlightHisCityList(flightCityModel.getFlightType());
        // Inserting at index 0 before deduplication puts the newest city first.
        cityList.add(0, flightCityModel);
        //城市去重
        com.daldavel.commonlib.util.ListUtils.removeDuplicates(cityList);
        //最大保存6个城市
        if (cityList.size() > 6) {
            // Keeps the six entries at the front of the list and drops the rest.
            cityList = cityList.subList(0, 6);
        }
        String key = flightHisCityKey;
        if (flightCityModel.getFlightType() == 3) {
            key = flightHisCityKey;
        } else {
            key = interFlightHisCityKey;
        }
        PreferenceStore.getInstance("USER_WITH_CONTEXT").putString(key, GsonUtils.toJson(cityList));
    }

    /**
     * 获取机票最后选择的出发城市
     */
    @Nullable
    public static FlightCitySelectModel getDepartCitySelect() {
        String val = PreferenceStore.getInstance("USER_WITH_CONTEXT").getStringOrEmpty(departCitySelectKey);
        // A missing entry yields an empty model here, whereas getArriveCitySelect returns null in
        // the same case.
        if (TextUtils.isEmpty(val)) {
            return new FlightCitySelectModel();
        }
        return GsonUtils.fromJson(val, FlightCitySelectModel.class);
    }

    /**
     * 获取机票数据更新时间
     */
    public static String getFlightCityUpdateTime(int flightTypeId) {
        String key = flightCityUpdateTimeKey;
        if (flightTypeId == 3) {
            key = flightCityUpdateTimeKey;
        } else {
            key = interFlightCityUpdateTimeKey;
        }
        return PreferenceStore.getInstance("USER_WITH_CONTEXT").getString(key, "");
    }

    /**
     * 保存国内、国际机票更新时间
     */
    public static void setFlightCityUpdateTime(int flightTypeId, String val) {
        String key = flightCityUpdateTimeKey;
        if (flightTypeId == 3) {
            key = flightCityUpdateTimeKey;
        } else {
            key = interFlightCityUpdateTimeKey;
        }
        PreferenceStore.getInstance("USER_WITH_CONTEXT").putString(key, val);
    }

    /**
     * Writes both selections together, so departure and arrival are stored as a pair.
     */
    public static void saveCitySelect(FlightCitySelectModel departCitySelectModel, FlightCitySelectModel arriveCitySelectModel) {
        PreferenceStore.getInstance("USER_WITH_CONTEXT").putString(departCitySelectKey, GsonUtils.toJson(departCitySelectModel));
        PreferenceStore.getInstance("USER_WITH_CONTEXT").putString(arriveCitySelectKey, GsonUtils.toJson(arriveCitySelectModel));
    }

    @Nullable
    public static FlightCitySelectModel getArriveCitySelect() {
        String val = PreferenceStore.getInstance("USER_WITH_CONTEXT").getStringOrEmpty(arriveCitySelectKey);
        if (TextUtils.isEmpty(val)) {
            // Unlike getDepartCitySelect, callers get null when no arrival city was saved.
            return null;
        }
        return GsonUtils.fromJson(val, FlightCitySelectModel.class);
    }
}
