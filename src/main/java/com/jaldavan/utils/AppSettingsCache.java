/*
 * Persists app-wide flags, server settings, ad data, the train pre-sale window and a recent-login
 * account list as entries in the default PreferenceStore. Objects are converted to and from JSON
 * with GsonUtils. The class keeps no state beyond its key names, so every getter reads the store
 * again and substitutes a default when an entry is absent. The account-list methods read the whole
 * JSON array, change it and write the whole array back in one pass.
 */
package com.jaldavan.utils;

import app.crash.CrashReporter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.PreferenceStore;
import com.jaldavan.main.model.AdModel;
import com.jaldavan.main.model.MarketSetting;
import com.jaldavan.main.model.ServiceSettingsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * APP设置缓存
 */

public class AppSettingsCache {
    //是否第一次同意协议
    private static final String firstAgreeAgreementKey = "is_first_agree_agreement";
    //登录界面是否同意协议
    private static final String loginAgreeAgreementKey = "is_login_agree_agreement";
    //最近登录的5个帐号
    private static final String loginAccountListKey = "LOGIN_ACCOUNT_LIST";
    //是否开启了注册新用户
    private static final String openRegisterStateKey = "open_register_state";
    //app配置信息
    private static final String serviceSettingsModelKey = "SERVICE_SETTINGS_MODEL";
    //广告信息
    public static final String adInfoKey = "ADINFO";
    //火车提前售票时间（天）
    private static final String trainPreSaleTimeKey = "TRAIN_PRE_SALE_TIME";

    //是否登录页阅读并同意了协议
    public static void setLoginAgreeAgreement(boolean value) {
        PreferenceStore.getDefault().putBoolean(loginAgreeAgreementKey, value);
        // Agreeing on the login page also sets the first-agreement flag to the same value, so
        // passing false clears both flags.
        setFirstAgreeAgreement(value);
    }

    /**
     * 设置是否第一次同意协议
     */
    public static void setFirstAgreeAgreement(boolean value) {
        PreferenceStore.getDefault().putBoolean(firstAgreeAgreementKey, value);
    }

    /**
     * 设置是否开启了注册新用户
     */
    public static void setOpenRegisterState(boolean value) {
        PreferenceStore.getDefault().putBoolean(openRegisterStateKey, value);
    }

    /**
     * 登录界面是否同意了协议
     */
    public static boolean isLoginAgreeAgreement() {
        // Each boolean getter returns false for a key that was never written.
        return PreferenceStore.getDefault().getBoolean(loginAgreeAgreementKey, false);
    }

    /**
     * 是否第一次同意协议（包含登录界面）
     */
    public static boolean isFirstAgreeAgreement() {
        return PreferenceStore.getDefault().getBoolean(firstAgreeAgreementKey, false);
    }

    /**
     * 是否开启了注册新用户
     */
    public static boolean isOpenRegisterState() {
        return PreferenceStore.getDefault().getBoolean(openRegisterStateKey, false);
    }

    /**
     * The string is stored unchecked; getAdModel later parses it as AdModel JSON.
     */
    public static void setAdInfo(String adInfo) {
        PreferenceStore.getDefault().putString(adInfoKey, adInfo);
    }

    /**
     * The value is kept as text; getTrainPreSaleDays parses it back to an int.
     */
    public static void setTrainPreSaleTime(String preSaleTime) {
        PreferenceStore.getDefault().putString(trainPreSaleTimeKey, preSaleTime);
    }

    public static void setServiceSettingsModel(ServiceSettingsModel model) {
        PreferenceStore.getDefault().putString(serviceSettingsModelKey, GsonUtils.toJson(model));
    }

    /**
     * Never returns null: an absent entry and JSON that GsonUtils turns into null both yield a
     * fresh default model, so callers can chain getters on the result.
     */
    public static ServiceSettingsModel getServiceSettingsModel() {
        String s = PreferenceStore.getDefault().getStringOrEmpty(serviceSettingsModelKey);
        if (TextUtils.isEmpty(s)) {
            return new ServiceSettingsModel();
        }
        ServiceSettingsModel model = GsonUtils.fromJson(s, ServiceSettingsModel.class);
        if (model == null) {
            return new ServiceSettingsModel();
        }
        return model;
    }

    public static AdModel getAdModel() {
        String adModelStr = PreferenceStore.getDefault().getStringOrEmpty(adInfoKey);
        // Only the empty case gets a default here; unlike getServiceSettingsModel, the fromJson
        // result is returned without a null check.
        if (TextUtils.isEmpty(adModelStr)) {
            return new AdModel();
        }
        return GsonUtils.fromJson(adModelStr, AdModel.class);
    }

    /**
     * Returns an empty Setting when the settings have no market block, but null when the type
     * matches none of the five codes, so callers must handle both.
     */
    @Nullable
    public static MarketSetting.Setting getMarketSettingByType(int type) {
        ServiceSettingsModel settingsModel = getServiceSettingsModel();
        MarketSetting marketSetting = settingsModel.getMarketSetting();
        if (marketSetting == null) {
            return new MarketSetting.Setting();
        }
        MarketSetting.Setting setting = null;
        // Only exact codes select a getter; any other value, such as 0 or 3, leaves setting null.
        switch (type) {
            case 1:
                setting = marketSetting.getFlight();
                break;
            case 2:
                setting = marketSetting.getTrain();
                break;
            case 4:
                setting = marketSetting.getHotel();
                break;
            case 16:
                setting = marketSetting.getSpecialCar();
                break;
            case 256:
                setting = marketSetting.getElm();
                break;
        }
        return setting;
    }

    /**
     * 火车提前售票时间（天）
     */
    public static int getTrainPreSaleDays() {
        String preSaleDay = PreferenceStore.getDefault().getStringOrEmpty(trainPreSaleTimeKey);
        if (TextUtils.isEmpty(preSaleDay)) {
            // Both a missing value and a parse failure fall back to 29 days. Because of trim, " 15
            // " parses to 15, while "15d" is reported to CrashReporter and yields 29.
            return 29;
        }
        try {
            return Integer.parseInt(preSaleDay.trim());
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
        return 29;
    }


    /**
     * 读取最近登录的5个帐号
     */
    public static List<String> getLoginAccountList() {
        // Always returns a non-null list; an empty entry, or JSON that gives null, becomes an
        // empty ArrayList.
        String old = PreferenceStore.getDefault().getStringOrEmpty(loginAccountListKey);
        List<String> checkInfoList = null;
        if (!TextUtils.isEmpty(old)) {
            checkInfoList = GsonUtils.fromJsonList(old, String.class);
        }
        if (checkInfoList == null) {
            checkInfoList = new ArrayList<>();
        }
        return checkInfoList;
    }


    /**
     * 保存登录过的账号
     * 最多保存5个
     * 相同帐号不能保存
     */
    public static void addLoginAccount(String account) {
        List<String> bindCheckInfoList = AppSettingsCache.getLoginAccountList();
        // The account is inserted at index 0 before deduplication, so the newest login sits at the
        // front; this requires the returned list to be mutable.
        bindCheckInfoList.add(0, account);
        //账号去重
        com.daldavel.commonlib.util.ListUtils.removeDuplicates(bindCheckInfoList);
        //只保存5个账号
        if (bindCheckInfoList.size() > 5) {
            // Keeps the first five entries and drops the oldest. For example, six distinct entries
            // after the insert become five.
            bindCheckInfoList = bindCheckInfoList.subList(0, 5);
        }
        PreferenceStore.getDefault().putString(loginAccountListKey, GsonUtils.toJson(bindCheckInfoList));
    }

    public static void removeLoginAccount(String account) {
        List<String> bindCheckInfoList = AppSettingsCache.getLoginAccountList();
        // List.remove(Object) deletes only the first equal entry and does nothing when the account
        // is absent; the list is rewritten either way.
        bindCheckInfoList.remove(account);
        PreferenceStore.getDefault().putString(loginAccountListKey, GsonUtils.toJson(bindCheckInfoList));
    }
}
