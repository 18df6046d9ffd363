/*
 * Holds one person's identity data: a phone, Chinese and English names, a birthday, a default
 * document type, a list of CertificateModel records, and one string field per document number.
 * Seven of these documents have a validity string and five do not, so adding a document type means
 * deciding whether it needs one. All values are plain strings or an int, set and read with no
 * parsing or checks. toString prints only the names and phone.
 */
package com.jaldavan.entity;

import com.jaldavan.entity.certificate.CertificateModel;

import java.io.Serializable;
import java.util.List;

public class PersonInfo implements Serializable {

    /**
     * 国内码
     */
    private String Idcard;
    /**
     * Validity values are free-form strings; nothing here parses them as dates or checks them
     * against the current day.
     */
    private String   IdCardValidity;
    /**
     * 民警证码
     */
    private String  OfficerCode;
    /**
     * 港澳居住证码
     */
    private String HkCode;
    /**
     * Pairs with HkCode; like the other validity fields, it is null until set.
     */
    private String  HkCodeValidity;
    /**
     * 台胞证码
     */
    private String TaiWanCode;
    /**
     * TaiWanCodeValidity pairs with TaiWanCode and is null until set.
     */
    private String  TaiWanCodeValidity;
    /**
     * 出生证明码
     */
    private String BirthCode;
    /**
     * 港澳通行证码
     */
    private String  HomeReturnCode;
    /**
     * Pairs with HomeReturnCode and is stored exactly as given.
     */
    private String  HomeReturnCodeValidity;
    /**
     * 国际护照/国籍证明
     */
    private String  Passport;
    /**
     * PassportValidity follows the same rule as the other validity strings: stored and returned as
     * given.
     */
    private String  PassportValidity;
    /**
     * 户口本码
     */
    private String AccountCode;
    /**
     * 港澳台通行证（旧-有效证件）
     */
    private String  HMTPermanentCode;
    /**
     * 台湾通行证
     */
    private String  TaiWanPassport;
    /**
     * Pairs with TaiWanPassport; the other validity fields work the same way.
     */
    private String  TaiWanPassportValidity;
    /**
     * 中国大陆永久居留身份证
     */
    private String PermanentIdCard;
    /**
     * 其他证件
     */
    private String OtherCode;
    /**
     * OtherCodeValidity pairs with OtherCode, the catch-all document number.
     */
    private String  OtherCodeValidity;

    /**
     * phone is kept as text only; nothing here checks its format.
     */
    private String phone;
    private String chineseName;
    private String englishName;
    /**
     * birthDay is a string with no format enforced here, separate from any date held in the
     * certificate list.
     */
    private String birthDay;

    /**
     * 证件信息
     */
    private List<CertificateModel>certificateModels;

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    /**
     * getDefaultCode reads the DefaultCode field declared further down, which Java allows from a
     * method. An unset value reads as 0.
     */
    public int getDefaultCode() {
        return DefaultCode;
    }

    public void setDefaultCode(int defaultCode) {
        DefaultCode = defaultCode;
    }

    /**
     * 默认证件类型
     */
    private int DefaultCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }



    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    /**
     * Returns the stored list itself. The individual code fields above are kept separately, and
     * nothing here keeps them in step with this list.
     */
    public List<CertificateModel> getCertificateModels() {
        return certificateModels;
    }

    /**
     * Stores the given list reference without copying.
     */
    public void setCertificateModels(List<CertificateModel> certificateModels) {
        this.certificateModels = certificateModels;
    }

    public String getIdcard() {
        return Idcard;
    }

    public void setIdcard(String idcard) {
        Idcard = idcard;
    }

    public String getIdCardValidity() {
        return IdCardValidity;
    }

    public void setIdCardValidity(String idCardValidity) {
        IdCardValidity = idCardValidity;
    }

    public String getOfficerCode() {
        return OfficerCode;
    }

    public void setOfficerCode(String officerCode) {
        OfficerCode = officerCode;
    }

    public String getHkCode() {
        return HkCode;
    }

    public void setHkCode(String hkCode) {
        HkCode = hkCode;
    }

    public String getHkCodeValidity() {
        return HkCodeValidity;
    }

    public void setHkCodeValidity(String hkCodeValidity) {
        HkCodeValidity = hkCodeValidity;
    }

    public String getTaiWanCode() {
        return TaiWanCode;
    }

    public void setTaiWanCode(String taiWanCode) {
        TaiWanCode = taiWanCode;
    }

    public String getTaiWanCodeValidity() {
        return TaiWanCodeValidity;
    }

    public void setTaiWanCodeValidity(String taiWanCodeValidity) {
        TaiWanCodeValidity = taiWanCodeValidity;
    }

    public String getBirthCode() {
        return BirthCode;
    }

    public void setBirthCode(String birthCode) {
        BirthCode = birthCode;
    }

    public String getHomeReturnCode() {
        return HomeReturnCode;
    }

    public void setHomeReturnCode(String homeReturnCode) {
        HomeReturnCode = homeReturnCode;
    }

    public String getHomeReturnCodeValidity() {
        return HomeReturnCodeValidity;
    }

    public void setHomeReturnCodeValidity(String homeReturnCodeValidity) {
        HomeReturnCodeValidity = homeReturnCodeValidity;
    }

    public String getPassport() {
        return Passport;
    }

    public void setPassport(String passport) {
        Passport = passport;
    }

    public String getPassportValidity() {
        return PassportValidity;
    }

    public void setPassportValidity(String passportValidity) {
        PassportValidity = passportValidity;
    }

    public String getAccountCode() {
        return AccountCode;
    }

    public void setAccountCode(String accountCode) {
        AccountCode = accountCode;
    }

    public String getHMTPermanentCode() {
        return HMTPermanentCode;
    }

    public void setHMTPermanentCode(String HMTPermanentCode) {
        this.HMTPermanentCode = HMTPermanentCode;
    }

    public String getTaiWanPassport() {
        return TaiWanPassport;
    }

    public void setTaiWanPassport(String taiWanPassport) {
        TaiWanPassport = taiWanPassport;
    }

    public String getTaiWanPassportValidity() {
        return TaiWanPassportValidity;
    }

    public void setTaiWanPassportValidity(String taiWanPassportValidity) {
        TaiWanPassportValidity = taiWanPassportValidity;
    }

    public String getPermanentIdCard() {
        return PermanentIdCard;
    }

    public void setPermanentIdCard(String permanentIdCard) {
        PermanentIdCard = permanentIdCard;
    }

    public String getOtherCode() {
        return OtherCode;
    }

    public void setOtherCode(String otherCode) {
        OtherCode = otherCode;
    }

    public String getOtherCodeValidity() {
        return OtherCodeValidity;
    }

    public void setOtherCodeValidity(String otherCodeValidity) {
        OtherCodeValidity = otherCodeValidity;
    }

    @Override
    public String toString() {
        // Document numbers and validity strings are left out of this text, so logging the object
        // shows only the two names and the phone.
        return "PersonInfo{" +
                "chineseName='" + chineseName + '\'' +
                ", englishName='" + englishName + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
