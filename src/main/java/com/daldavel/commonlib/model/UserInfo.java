/*
 * Keeps a user profile as one process-wide cached object, backed by a JSON string in
 * PreferenceStore. obtainUserInfo loads and caches it lazily; updateUserInfo writes a new JSON
 * copy and drops the cache, so the next obtainUserInfo parses the stored value again. Both methods
 * are synchronized on the class, so a read cannot see the new value written to the store while the
 * old cache is still in place. Several getters turn null or empty strings into "", and the rest
 * return their fields as stored.
 */
package com.daldavel.commonlib.model;

import android.text.TextUtils;

import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.PreferenceStore;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Shared by every caller. Because it is static, it is never part of a serialized instance.
     * Null means the stored JSON must be read again.
     */
    private static UserInfo sUserInfoCache;
    private String userId;
    private String token;
    private int role;
    private String companyGuid;
    private String companyName;
    private String headImg;

    private String depGuid;
    private String employeeNumber;
    private String depName;

    private String userName;
    private String mobilePhone;
    private String UserCode;
    private int accountType;
    private String chineseName;
    private String englishName;

    public synchronized static UserInfo obtainUserInfo() {
        if (sUserInfoCache == null) {
            // The store name and key here must match the ones used in updateUserInfo.
            String userInfoJson = PreferenceStore.getInstance("USER_WITH_CONTEXT").getStringOrEmpty("USER_INFO");
            // With nothing stored, a blank UserInfo is cached instead: its string fields are null
            // and its ints are 0.
            if (TextUtils.isEmpty(userInfoJson)) {
                sUserInfoCache = new UserInfo();
            }
            // The cache can still be null here only when JSON was found, so this branch parses
            // that JSON.
            if (sUserInfoCache == null) {
                sUserInfoCache = GsonUtils.fromJson(userInfoJson, UserInfo.class);
            }
        }
        return sUserInfoCache;
    }

    /**
     * Objects returned earlier keep their old values. Changes made to a returned object reach the
     * store only when that object is passed here.
     */
    public synchronized static void updateUserInfo(UserInfo userInfo) {
        PreferenceStore.getInstance("USER_WITH_CONTEXT").putString("USER_INFO", GsonUtils.toJson(userInfo));
        sUserInfoCache = null;
    }


    public int getAccountType() {
        return accountType;
    }

    public String getChineseName() {
        return TextUtils.isEmpty(chineseName) ? "" : chineseName;
    }

    public String getCompanyGuid() {
        return TextUtils.isEmpty(companyGuid) ? "" : companyGuid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDepGuid() {
        return depGuid;
    }

    public String getDepName() {
        return depName;
    }

    public String getDisplayName() {
        // Prefers the Chinese name. For example, chineseName null and englishName "Ann" gives
        // "Ann", and when both names are empty the result is "".
        return TextUtils.isEmpty(getChineseName()) ? getEnglishName() : getChineseName();
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public String getEnglishName() {
        return TextUtils.isEmpty(englishName) ? "" : englishName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMobilePhone() {
        return TextUtils.isEmpty(mobilePhone) ? "" : mobilePhone;
    }

    public int getRole() {
        return role;
    }

    public String getToken() {
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public String getUserCode() {
        return UserCode;
    }

    public String getUserId() {
        return TextUtils.isEmpty(userId) ? "" : userId;
    }

    public String getUserName() {
        return TextUtils.isEmpty(userName) ? "" : userName;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setCompanyGuid(String companyGuid) {
        this.companyGuid = companyGuid;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDepGuid(String depGuid) {
        this.depGuid = depGuid;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints only userId, token, role and companyGuid, using the raw field values, so a null
        // field shows as null.
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", role=" + role +
                ", companyGuid='" + companyGuid + '\'' +
                '}';
    }
}
