/*
 * Holds one traveller's booking data: Chinese and English names, sex, birth details, several
 * identity documents each paired with a validity string, phone, company fields such as employee
 * number and department, and a list of CertificateModel entries. Identity rests on PK_Guid alone,
 * since equals and hashCode read nothing else, so two beans with the same PK_Guid count as the
 * same passenger in sets and maps even if their names differ. clone copies every field and then
 * swaps in a new certificate list built from each element's clone(). firstName and surname are
 * transient and are left out of Java serialization.
 */
package com.jaldavan.entity;

import com.jaldavan.entity.certificate.CertificateModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Cloneable must stay in the implements list: Object.clone, called from clone below, throws
 * CloneNotSupportedException for any class without it.
 */
public class FlightTransPeopleBean  implements Serializable, Cloneable{

    private String ChineseName;
    private String EnglishName;
    private int Sex;
    private String OtherCode;
    private int CodeType;
    private String PassportValidity;
    private String Country;

    private int CanBookingBigCustomerPrice;
    private String childCertificateHint; //儿童证件提示信息
    public String getChildCertificateHint(){
        return childCertificateHint;
    }
    public void setChildCertificateHint(String childCertificateHint){
        this.childCertificateHint = childCertificateHint;
    }


    public void setCanBookingBigCustomerPrice(int canBookingBigCustomerPrice) {
        CanBookingBigCustomerPrice = canBookingBigCustomerPrice;
    }

    public String getChineseName() {
        return ChineseName;
    }

    public int getCanBookingBigCustomerPrice() {
        return CanBookingBigCustomerPrice;
    }

    /**
     * Equality uses instanceof, so a subclass instance can equal a FlightTransPeopleBean, and it
     * compares only PK_Guid through Objects.equals; two beans whose PK_Guid is null are therefore
     * equal, and all other fields, names and documents included, are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FlightTransPeopleBean)) {
            return false;
        }
        FlightTransPeopleBean that = (FlightTransPeopleBean) o;
        return Objects.equals(getPK_Guid(), that.getPK_Guid());
    }

    public void setChineseName(String chineseName) {
        ChineseName = chineseName;
    }

    public String getEnglishName() {
        return EnglishName;
    }

    public void setEnglishName(String englishName) {
        EnglishName = englishName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getOtherCode() {
        return OtherCode;
    }

    public void setOtherCode(String otherCode) {
        OtherCode = otherCode;
    }

    public int getCodeType() {
        return CodeType;
    }

    public void setCodeType(int codeType) {
        CodeType = codeType;
    }

    public String getPassportValidity() {
        return PassportValidity;
    }

    public void setPassportValidity(String passportValidity) {
        PassportValidity = passportValidity;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getPermanentIdCard() {
        return PermanentIdCard;
    }

    public void setPermanentIdCard(String permanentIdCard) {
        PermanentIdCard = permanentIdCard;
    }

    /**
     * Stays in step with equals by hashing only PK_Guid; for a null PK_Guid, Objects.hash(null)
     * hashes a one-element array holding null, giving 31 * 1 + 0 = 31, so every bean without a
     * PK_Guid lands in the same bucket and a HashSet keeps only one of them.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getPK_Guid());
    }

    private String Idcard;
    private String BirthCode;
    private String PK_Guid;
    private String Birthday;
    private String TaiWanCode;
    private int CustomerType;
    private String MobilePhone;
    //    港澳通行证
    private String HkCode;
    private String HkCodeValidity;
    //    台湾通行证
    private String TaiWanPassport;
    private String TaiWanPassportValidity;
    private String HomeReturnCode;
    private String HomeReturnCodeValidity;
    private String TaiWanCodeValidity;
    //    护照
    private String Passport;
    private String IdCardValidity;
    private String AccountCode;
    private int DefaultCode;
//     永久身份证证件号码
    private String PermanentIdCard;
    private String HMTPermanentCode;
    private String UserName;
    private String OtherCodeValidity;
    /**
     * 用户id，登录人id
     */
    private String  UserID;


    /**
     * 证件
     */
    private List<CertificateModel> CredentList;
    /**
     * 员工号
     */
    private String EmployeeNumber;
    /**
     * 部门名称
     */
    private String DepName;
    /**
     * 部门id
     */
    private String DepGuid;
    /**
     * 乘客属性
     */
    private int PassengerType;

    /**
     * Exposed as the property check through isCheck and setCheck; equality ignores it, and clone
     * copies it like any other field.
     */
    private boolean isCheck;
    private boolean child;
    /**
     * Java serialization skips these two transient fields, so a deserialized bean has them null,
     * while clone still copies them because Object.clone copies transient fields too.
     */
    private transient  String firstName;
    private transient  String surname;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isChild() {
        return child;
    }

    public void setChild(boolean child) {
        this.child = child;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getPK_Guid() {
        return PK_Guid;
    }

    /**
     * Changing PK_Guid changes both equals and hashCode, so a bean already stored in a HashSet or
     * as a HashMap key must be removed before this is called and re-added after, or lookups stop
     * finding it.
     */
    public void setPK_Guid(String PK_Guid) {
        this.PK_Guid = PK_Guid;
    }

    public int getPassengerType() {
        return PassengerType;
    }

    public void setPassengerType(int passengerType) {
        PassengerType = passengerType;
    }

    public String getIdcard() {
        return Idcard;
    }

    public void setIdcard(String idcard) {
        this.Idcard = idcard;
    }

    public String getBirthCode() {
        return BirthCode;
    }

    public void setBirthCode(String birthCode) {
        BirthCode = birthCode;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getTaiWanCode() {
        return TaiWanCode;
    }

    public void setTaiWanCode(String taiWanCode) {
        TaiWanCode = taiWanCode;
    }

    public int getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(int customerType) {
        CustomerType = customerType;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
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

    public String getTaiWanCodeValidity() {
        return TaiWanCodeValidity;
    }

    public void setTaiWanCodeValidity(String taiWanCodeValidity) {
        TaiWanCodeValidity = taiWanCodeValidity;
    }

    public String getPassport() {
        return Passport;
    }

    public void setPassport(String passport) {
        Passport = passport;
    }

    public String getIdCardValidity() {
        return IdCardValidity;
    }

    public void setIdCardValidity(String idCardValidity) {
        IdCardValidity = idCardValidity;
    }

    public String getAccountCode() {
        return AccountCode;
    }

    public void setAccountCode(String accountCode) {
        AccountCode = accountCode;
    }

    public int getDefaultCode() {
        return DefaultCode;
    }

    public void setDefaultCode(int defaultCode) {
        DefaultCode = defaultCode;
    }

    public String getHMTPermanentCode() {
        return HMTPermanentCode;
    }

    public void setHMTPermanentCode(String HMTPermanentCode) {
        this.HMTPermanentCode = HMTPermanentCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getOtherCodeValidity() {
        return OtherCodeValidity;
    }

    public void setOtherCodeValidity(String otherCodeValidity) {
        OtherCodeValidity = otherCodeValidity;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean; clone
     * is how a copy gets a list of its own.
     */
    public List<CertificateModel> getCredentList() {
        return CredentList;
    }

    /**
     * Keeps the caller's list by reference and accepts null, which clone then passes through
     * unchanged.
     */
    public void setCredentList(List<CertificateModel> credentList) {
        CredentList = credentList;
    }

    public String getEmployeeNumber() {
        return EmployeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        EmployeeNumber = employeeNumber;
    }

    public String getDepName() {
        return DepName;
    }

    public void setDepName(String depName) {
        DepName = depName;
    }

    public String getDepGuid() {
        return DepGuid;
    }

    public void setDepGuid(String depGuid) {
        DepGuid = depGuid;
    }

    public String getOfficerCode() {
        return OfficerCode;
    }

    public void setOfficerCode(String officerCode) {
        OfficerCode = officerCode;
    }

    /**
     * OfficerCode is declared after its getter and setter, which Java allows anywhere in the class
     * body; like the other document fields, clone copies it and equals ignores it.
     */
    private String OfficerCode;

    // 深拷贝证件列表
    @Override
    public FlightTransPeopleBean clone() throws CloneNotSupportedException {
        // Object.clone makes a field-by-field shallow copy: ints are copied, and String and List
        // fields point at the same objects, so at this point the copy still shares the original's
        // certificate list.
        FlightTransPeopleBean bean = (FlightTransPeopleBean) super.clone();
        List<CertificateModel> credentList = bean.getCredentList();
        // A null list stays null in the copy; an empty one is replaced by a new empty ArrayList.
        if (credentList != null) {
            List<CertificateModel> list = new ArrayList<>();
            // Each element is cloned in order, so the copy keeps the same size and order; a null
            // element would make model.clone() throw NullPointerException, and the whole clone
            // fails.
            for (CertificateModel model : credentList) {
                list.add(model.clone());
            }
            // Once this list is set, adds or removals on either bean's list no longer show up in
            // the other.
            bean.setCredentList(list);
        }
        return bean;
    }


}
