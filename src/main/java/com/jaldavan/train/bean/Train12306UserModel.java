/*
 * Serializable account record holding an account id, a user name and password, a GetAccount int, a
 * need-login flag with its reason, and a verify tip. Every accessor is plain with no defaults.
 * Unset strings are null, GetAccount is 0 and NeedLogin is false.
 */
package com.jaldavan.train.bean;

import java.io.Serializable;

public class Train12306UserModel implements Serializable {

    /**
     * AccountId : string
     * GetAccount : 0
     * NeedLogin : true
     * NeedLoginReason : string
     * UserName : string
     * UserPwd : string
     * VerifyTip : string
     */

    private String AccountId;
    private int GetAccount;
    private boolean NeedLogin;
    private String NeedLoginReason;
    private String UserName;
    private String UserPwd;
    private String VerifyTip;

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String AccountId) {
        this.AccountId = AccountId;
    }

    /**
     * Named getGetAccount because it puts get in front of the field name as written.
     */
    public int getGetAccount() {
        return GetAccount;
    }

    public void setGetAccount(int GetAccount) {
        this.GetAccount = GetAccount;
    }

    /**
     * Reports false on a fresh instance until setNeedLogin is called.
     */
    public boolean isNeedLogin() {
        return NeedLogin;
    }

    public void setNeedLogin(boolean NeedLogin) {
        this.NeedLogin = NeedLogin;
    }

    public String getNeedLoginReason() {
        return NeedLoginReason;
    }

    public void setNeedLoginReason(String NeedLoginReason) {
        this.NeedLoginReason = NeedLoginReason;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserPwd() {
        return UserPwd;
    }

    public void setUserPwd(String UserPwd) {
        this.UserPwd = UserPwd;
    }

    public String getVerifyTip() {
        return VerifyTip;
    }

    public void setVerifyTip(String VerifyTip) {
        this.VerifyTip = VerifyTip;
    }
}
