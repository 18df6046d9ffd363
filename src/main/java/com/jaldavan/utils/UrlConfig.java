/*
 * Holds the base and page URLs the app uses as static fields in ApiUrls and GetLoadUrl, and lets
 * them be changed and saved. setUrl writes the field chosen by key and stores the value in the
 * URL_CONFIG preferences. When AppConfig.debug is true, loadUrlConfig fills the fields from saved
 * values first and the appconfig.properties asset second. It then picks a set of fixed page URLs
 * by matching the API base URL. getUrlFromMemory reads the fields back, while getSavedUrl reads
 * the stored copy.
 */
package com.jaldavan.utils;

import app.http.ApiUrls;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.daldavel.commonlib.global.AppConfig;
import com.daldavel.commonlib.util.PreferenceStore;
import com.jaldavan.global.GetLoadUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class UrlConfig {
    public static final String TAG = "r1";

    /**
     * 保存在sp中的文件名
     */
    public static final String CONFIG_NAME = "URL_CONFIG";

    /**
     * Each value is both the preferences key used to save its URL and the property name
     * loadUrlConfig reads from the asset for the same field.
     */
    public static final String OUT_API_KEY = "OUT_API";
    public static final String HOTEL_API_KEY = "HOTEL_API";
    public static final String ZHI_FU_BAO_KEY = "ZHI_FU_BAO";
    public static final String DIDI_SAFE_INSURANCE_KEY = "DIDI_SAFE_INSURANCE_URL";
    public static final String TRAIN_CHANGE_INSURANCE_KEY = "TRAIN_CHANGE_AND_INSURANCE_URL";
    public static final String OFFICIAL_DINING_KEY = "OFFCICAL_DINING_URL";

    /**
     * Updates the in-memory field first so the change applies at once, then saves it so that
     * loadUrlConfig prefers it on the next debug start.
     */
    public static void setUrl(String key, String url) {
        switch (key) {
            case OUT_API_KEY:
                ApiUrls.apiBaseUrl = url;
                break;

            case HOTEL_API_KEY:
                ApiUrls.hotelApiUrl = url;
                break;

            case ZHI_FU_BAO_KEY:
                ApiUrls.currentBaseUrl = url;
                break;

            case DIDI_SAFE_INSURANCE_KEY:
                GetLoadUrl.DIDI_SAFE_INSURANCE_URL = url;
                break;

            case TRAIN_CHANGE_INSURANCE_KEY:
                GetLoadUrl.TRAIN_CHANGE_AND_INSURANCE_URL = url;
                break;

            case OFFICIAL_DINING_KEY:
                GetLoadUrl.OFFCICAL_DINING_URL = url;
                break;

            default:
                break;
        }
        // Unknown keys change no field but are still written here. getSavedUrl then returns them,
        // while getUrlFromMemory gives null for them.
        PreferenceStore.getInstance(CONFIG_NAME).putString(key, url);
    }

    public static String getSavedUrl(String key) {
        return PreferenceStore.getInstance(CONFIG_NAME).getStringOrEmpty(key);
    }

    /**
     * Removes every saved URL, so the next loadUrlConfig falls back to the asset values; the
     * in-memory fields keep their current values.
     */
    public static void clearSavedUrls(){
        PreferenceStore.getInstance(CONFIG_NAME).clear();
    }

    public static String getUrlFromMemory(String key) {
        switch (key) {
            case OUT_API_KEY:
                return ApiUrls.apiBaseUrl;

            case HOTEL_API_KEY:
                return ApiUrls.hotelApiUrl;

            case ZHI_FU_BAO_KEY:
                return ApiUrls.currentBaseUrl;

            case DIDI_SAFE_INSURANCE_KEY:
                return GetLoadUrl.DIDI_SAFE_INSURANCE_URL;

            case TRAIN_CHANGE_INSURANCE_KEY:
                return GetLoadUrl.TRAIN_CHANGE_AND_INSURANCE_URL;

            case OFFICIAL_DINING_KEY:
                return GetLoadUrl.OFFCICAL_DINING_URL;

            default:
                return null;
        }
    }

    /**
     * Each URL field takes its saved value when that value is non-empty, and otherwise the
     * property of the same name. TextUtils.isEmpty treats null and empty alike. A missing property
     * leaves the field null.
     */
    public static void loadUrlConfig(Application application) {
        //用Properties文件加载文件里的内容，本地保存过的地址优先
        if (AppConfig.debug) {
            Properties propertiesOut = loadProperties(application);
            String outApiUrl = getSavedUrl(OUT_API_KEY);
            ApiUrls.apiBaseUrl = TextUtils.isEmpty(outApiUrl) ? propertiesOut.getProperty("OUT_API") : outApiUrl;

            String hotelApiUrl = getSavedUrl(HOTEL_API_KEY);
            ApiUrls.hotelApiUrl = TextUtils.isEmpty(hotelApiUrl) ? propertiesOut.getProperty("HOTEL_API") : hotelApiUrl;

            String zhiFubaoUrl = getSavedUrl(ZHI_FU_BAO_KEY);
            ApiUrls.currentBaseUrl = TextUtils.isEmpty(zhiFubaoUrl) ? propertiesOut.getProperty("ZHI_FU_BAO") : zhiFubaoUrl;

            //------------------------------h5------------------------------------------------
            String didiSafeInsuranceUrl = getSavedUrl(DIDI_SAFE_INSURANCE_KEY);
            GetLoadUrl.DIDI_SAFE_INSURANCE_URL = TextUtils.isEmpty(didiSafeInsuranceUrl) ? propertiesOut.getProperty("DIDI_SAFE_INSURANCE_URL") : didiSafeInsuranceUrl;
            String trainInsuranceUrl = getSavedUrl(TRAIN_CHANGE_INSURANCE_KEY);

            GetLoadUrl.TRAIN_CHANGE_AND_INSURANCE_URL = TextUtils.isEmpty(trainInsuranceUrl) ? propertiesOut.getProperty("TRAIN_CHANGE_AND_INSURANCE_URL") : trainInsuranceUrl;

            String officialDiningUrl = getSavedUrl(OFFICIAL_DINING_KEY);
            GetLoadUrl.OFFCICAL_DINING_URL = TextUtils.isEmpty(officialDiningUrl) ? propertiesOut.getProperty("OFFCICAL_DINING_URL") : officialDiningUrl;

            // Boolean.valueOf gives true only for the text true, in any case, so a missing or
            // other value sets the flag to false.
            AppConfig.flag = Boolean.valueOf(propertiesOut.getProperty("IS_START_LONG_CONNECT"));

            // The fixed page URLs follow from the API base URL: the first branch whose substring
            // it contains wins, and the last branch covers every other host. This check needs
            // apiBaseUrl to be non-null, so either a saved value or the OUT_API property must
            // exist.
            if (ApiUrls.apiBaseUrl.contains("api-test.example")) {//测试服务器
                GetLoadUrl.H5_PAY_SUCCESS_URL = "http://mall-test.example/coupon-complete";
                GetLoadUrl.TRAIN_CITY_LIST_URL = "http://train-test.example#/chooseCityForapp";
                GetLoadUrl.FLIGHT_REFUND_AND_CHANGE_BILL_URL = "http://flight-test.example/FlightRules/FlightRulesView";
                GetLoadUrl.TRAIN_12306_ACCOUNT_VERIFICATION_URL = "http://partner-test.example/#/trainSeat";
            } else if (ApiUrls.apiBaseUrl.contains("192.168.2.210:8081")) {//内网服务器
                GetLoadUrl.H5_PAY_SUCCESS_URL = "http://192.168.2.215:9307/coupon-complete";
                GetLoadUrl.TRAIN_CITY_LIST_URL = "http://192.168.2.210:8088#/chooseCityForapp";
                GetLoadUrl.FLIGHT_REFUND_AND_CHANGE_BILL_URL = "http://192.168.2.210:8012/FlightRules/FlightRulesView";
                GetLoadUrl.TRAIN_12306_ACCOUNT_VERIFICATION_URL = "http://192.168.2.210:9121/#/trainSeat";
            } else if (ApiUrls.apiBaseUrl.contains("192.168.2.210:9102")) {//内网服务器
                GetLoadUrl.H5_PAY_SUCCESS_URL = "http://192.168.2.215:9306/coupon-complete";
                GetLoadUrl.TRAIN_CITY_LIST_URL = "http://192.168.2.210:9108#/chooseCityForapp";
                GetLoadUrl.FLIGHT_REFUND_AND_CHANGE_BILL_URL = "http://192.168.2.210:9106/FlightRules/FlightRulesView";
                GetLoadUrl.TRAIN_12306_ACCOUNT_VERIFICATION_URL = "http://192.168.2.210:9120/#/trainSeat";
            } else {
                GetLoadUrl.H5_PAY_SUCCESS_URL = "http://mall-test.example/coupon-complete";
                GetLoadUrl.TRAIN_CITY_LIST_URL = "http://train-test.example#/chooseCityForapp";
                GetLoadUrl.FLIGHT_REFUND_AND_CHANGE_BILL_URL = "http://192.168.2.7:8082/FlightRules/FlightRulesView";
                GetLoadUrl.TRAIN_12306_ACCOUNT_VERIFICATION_URL = "http://partner-test.example/#/trainSeat";
            }
        }
    }

    /**
     * Any failure to open or parse the asset is printed, and an empty or partly filled Properties
     * object is still returned. The stream is closed in finally whenever it was opened.
     */
    public static Properties loadProperties(Context context) {
        //用Properties文件加载文件里的内容
        Properties propertiesOut = new Properties();
        InputStream input = null;
        try {
            input = context.getAssets().open(getConfigFileName());
            //加载输入流
            propertiesOut.load(input);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != input) {
                //关闭输入流
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return propertiesOut;
    }

    /**
     * Asset file name that loadProperties opens.
     */
    public static String getConfigFileName() {
        return "appconfig.properties";
    }
}
