/*
 * Holds the values of one login as a flat, mutable record of text fields, each with a plain getter
 * and setter. Every field is a String, even the two that start as "0", so any numeric use means
 * parsing the text where it is used. Nothing is computed or checked here: each setter stores its
 * argument as given, including null, and each getter returns the stored reference. Only M_SerMoney
 * and M_SerMoneyMonth start with a value; every other field is null until its setter runs.
 */
package com.jaldavan.entity;

/**
 * Unlike LoginMsg, this class does not implement Serializable, so passing an instance to Java
 * serialization throws NotSerializableException. With no declared constructor, the default
 * no-argument one gives an instance with only the two "0" fields set.
 */
public class LoginMessage {
	private String account;
	private String M_Aid;
	private String M_Password;
	private String M_RealName;
	private String M_UserName;
	private String M_Mobile;
	private String M_ComName;
	private String M_Type;
	private String M_AppRoval;
	private String M_DepartmentName;
	private String M_DepartmentGuid;
	private String M_CouponType;
	private String M_HotelPer;
	private String M_TrainPer;
	private String M_TrainPerMonth;
	private String M_DisCountType;
	private String M_BxMoney;
	private String HotelPayTypes;
	private String FlightPayTypes;
	private String TrainsPayTypes;
	private String M_PassagerType;
	private String M_Administrator;
	private String M_ID;
	private String M_AvString;
	/**
	 * Starts as the text "0" rather than null, so getM_SerMoney on a fresh instance returns "0". A
	 * caller that parses it gets zero instead of a NumberFormatException, until a setter stores
	 * null or other text.
	 */
	private String M_SerMoney = "0";
	/**
	 * Has the same "0" default as M_SerMoney but is held separately; setting one never changes the
	 * other.
	 */
	private String M_SerMoneyMonth = "0";
	private String M_TrainMonthPay;
	private String M_Discount;
	private String M_DiscountMonth;
	private String M_DiscountBao;
	private String M_MemberCount;
	private String M_ComRemark;
	private String M_ComGuid;
	private String M_CardGuid;
	private String M_CardType;
	private String M_CardCode;
	private String M_Contract;
	private String M_ContractBegin;
	private String M_ContractEnd;
	private String M_ComTel;
	private String M_ComEmail;
	private String M_Scores;
	private String Adm_SubCom;
	private String Adm_Depart;
	private String M_Sex;
	private String M_BustInfo;
	private String M_ComShortName;
	private String M_DisplayType;

	/**
	 * Accessors follow rough name order rather than field order. Each returns the stored String as
	 * is, so an unset field comes back as null.
	 */
	public String getAccount() {
		return account;
	}

	public String getAdm_Depart() {
		return Adm_Depart;
	}

	public String getAdm_SubCom() {
		return Adm_SubCom;
	}

	public String getFlightPayTypes() {
		return FlightPayTypes;
	}

	public String getHotelPayTypes() {
		return HotelPayTypes;
	}

	public String getM_Administrator() {
		return M_Administrator;
	}

	public String getM_Aid() {
		return M_Aid;
	}

	public String getM_AppRoval() {
		return M_AppRoval;
	}

	public String getM_AvString() {
		return M_AvString;
	}

	public String getM_BustInfo() {
		return M_BustInfo;
	}

	public String getM_BxMoney() {
		return M_BxMoney;
	}

	public String getM_CardCode() {
		return M_CardCode;
	}

	public String getM_CardGuid() {
		return M_CardGuid;
	}

	public String getM_CardType() {
		return M_CardType;
	}

	public String getM_ComEmail() {
		return M_ComEmail;
	}

	public String getM_ComGuid() {
		return M_ComGuid;
	}

	public String getM_ComName() {
		return M_ComName;
	}

	public String getM_ComRemark() {
		return M_ComRemark;
	}

	public String getM_ComShortName() {
		return M_ComShortName;
	}

	public String getM_ComTel() {
		return M_ComTel;
	}

	public String getM_Contract() {
		return M_Contract;
	}

	public String getM_ContractBegin() {
		return M_ContractBegin;
	}

	public String getM_ContractEnd() {
		return M_ContractEnd;
	}

	public String getM_CouponType() {
		return M_CouponType;
	}

	public String getM_DepartmentGuid() {
		return M_DepartmentGuid;
	}

	public String getM_DepartmentName() {
		return M_DepartmentName;
	}

	public String getM_DisCountType() {
		return M_DisCountType;
	}

	public String getM_Discount() {
		return M_Discount;
	}

	public String getM_DiscountBao() {
		return M_DiscountBao;
	}

	public String getM_DiscountMonth() {
		return M_DiscountMonth;
	}

	public String getM_DisplayType() {
		return M_DisplayType;
	}

	public String getM_HotelPer() {
		return M_HotelPer;
	}

	public String getM_ID() {
		return M_ID;
	}

	public String getM_MemberCount() {
		return M_MemberCount;
	}

	public String getM_Mobile() {
		return M_Mobile;
	}

	public String getM_PassagerType() {
		return M_PassagerType;
	}

	/**
	 * Returns exactly what setM_Password stored; this class does no encoding or masking.
	 */
	public String getM_Password() {
		return M_Password;
	}

	public String getM_RealName() {
		return M_RealName;
	}

	public String getM_Scores() {
		return M_Scores;
	}

	public String getM_SerMoney() {
		return M_SerMoney;
	}

	public String getM_SerMoneyMonth() {
		return M_SerMoneyMonth;
	}

	public String getM_Sex() {
		return M_Sex;
	}

	public String getM_TrainMonthPay() {
		return M_TrainMonthPay;
	}

	public String getM_TrainPer() {
		return M_TrainPer;
	}

	public String getM_TrainPerMonth() {
		return M_TrainPerMonth;
	}

	public String getM_Type() {
		return M_Type;
	}

	public String getM_UserName() {
		return M_UserName;
	}

	/**
	 * 0：未至配置，1：已经配置
	 */
	private String settingFlag;

	/**
	 * Returns null on a fresh instance, which matches neither value listed on the field. For
	 * example, "1".equals(getSettingFlag()) and "0".equals(getSettingFlag()) are both false until
	 * a setter runs.
	 */
	public String getSettingFlag() {
		return settingFlag;
	}

	public String getTrainsPayTypes() {
		return TrainsPayTypes;
	}

	/**
	 * Needs this. because the parameter has the field's exact name. Without it, the line would
	 * assign the parameter to itself and leave the field null.
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Capitalized fields are assigned without this. because each lower-case parameter is a
	 * different name. Renaming a parameter to match its field exactly would turn the line into a
	 * self-assignment that leaves the field unchanged.
	 */
	public void setAdm_Depart(String adm_Depart) {
		Adm_Depart = adm_Depart;
	}

	public void setAdm_SubCom(String adm_SubCom) {
		Adm_SubCom = adm_SubCom;
	}

	public void setFlightPayTypes(String flightPayTypes) {
		FlightPayTypes = flightPayTypes;
	}

	public void setHotelPayTypes(String hotelPayTypes) {
		HotelPayTypes = hotelPayTypes;
	}

	public void setM_Administrator(String m_Administrator) {
		M_Administrator = m_Administrator;
	}

	public void setM_Aid(String m_Aid) {
		M_Aid = m_Aid;
	}

	public void setM_AppRoval(String m_AppRoval) {
		M_AppRoval = m_AppRoval;
	}

	public void setM_AvString(String m_AvString) {
		M_AvString = m_AvString;
	}

	public void setM_BustInfo(String m_BustInfo) {
		M_BustInfo = m_BustInfo;
	}

	public void setM_BxMoney(String m_BxMoney) {
		M_BxMoney = m_BxMoney;
	}

	public void setM_CardCode(String m_CardCode) {
		M_CardCode = m_CardCode;
	}

	public void setM_CardGuid(String m_CardGuid) {
		M_CardGuid = m_CardGuid;
	}

	public void setM_CardType(String m_CardType) {
		M_CardType = m_CardType;
	}

	public void setM_ComEmail(String m_ComEmail) {
		M_ComEmail = m_ComEmail;
	}

	public void setM_ComGuid(String m_ComGuid) {
		M_ComGuid = m_ComGuid;
	}

	public void setM_ComName(String m_ComName) {
		M_ComName = m_ComName;
	}

	public void setM_ComRemark(String m_ComRemark) {
		M_ComRemark = m_ComRemark;
	}

	public void setM_ComShortName(String m_ComShortName) {
		M_ComShortName = m_ComShortName;
	}

	public void setM_ComTel(String m_ComTel) {
		M_ComTel = m_ComTel;
	}

	public void setM_Contract(String m_Contract) {
		M_Contract = m_Contract;
	}

	public void setM_ContractBegin(String m_ContractBegin) {
		M_ContractBegin = m_ContractBegin;
	}

	public void setM_ContractEnd(String m_ContractEnd) {
		M_ContractEnd = m_ContractEnd;
	}

	public void setM_CouponType(String m_CouponType) {
		M_CouponType = m_CouponType;
	}

	public void setM_DepartmentGuid(String m_DepartmentGuid) {
		M_DepartmentGuid = m_DepartmentGuid;
	}

	public void setM_DepartmentName(String m_DepartmentName) {
		M_DepartmentName = m_DepartmentName;
	}

	public void setM_DisCountType(String m_DisCountType) {
		M_DisCountType = m_DisCountType;
	}

	public void setM_Discount(String m_Discount) {
		M_Discount = m_Discount;
	}

	public void setM_DiscountBao(String m_DiscountBao) {
		M_DiscountBao = m_DiscountBao;
	}

	public void setM_DiscountMonth(String m_DiscountMonth) {
		M_DiscountMonth = m_DiscountMonth;
	}

	public void setM_DisplayType(String m_DisplayType) {
		M_DisplayType = m_DisplayType;
	}

	public void setM_HotelPer(String m_HotelPer) {
		M_HotelPer = m_HotelPer;
	}

	public void setM_ID(String m_ID) {
		M_ID = m_ID;
	}

	public void setM_MemberCount(String m_MemberCount) {
		M_MemberCount = m_MemberCount;
	}

	public void setM_Mobile(String m_Mobile) {
		M_Mobile = m_Mobile;
	}

	public void setM_PassagerType(String m_PassagerType) {
		M_PassagerType = m_PassagerType;
	}

	public void setM_Password(String m_Password) {
		M_Password = m_Password;
	}

	public void setM_RealName(String m_RealName) {
		M_RealName = m_RealName;
	}

	public void setM_Scores(String m_Scores) {
		M_Scores = m_Scores;
	}

	/**
	 * Replaces the "0" default. Passing null makes the getter return null from then on, so the
	 * default only covers instances whose setter was never called.
	 */
	public void setM_SerMoney(String m_SerMoney) {
		M_SerMoney = m_SerMoney;
	}

	public void setM_SerMoneyMonth(String m_SerMoneyMonth) {
		M_SerMoneyMonth = m_SerMoneyMonth;
	}

	public void setM_Sex(String m_Sex) {
		M_Sex = m_Sex;
	}

	public void setM_TrainMonthPay(String m_TrainMonthPay) {
		M_TrainMonthPay = m_TrainMonthPay;
	}

	public void setM_TrainPer(String m_TrainPer) {
		M_TrainPer = m_TrainPer;
	}

	public void setM_TrainPerMonth(String m_TrainPerMonth) {
		M_TrainPerMonth = m_TrainPerMonth;
	}

	public void setM_Type(String m_Type) {
		M_Type = m_Type;
	}

	public void setM_UserName(String m_UserName) {
		M_UserName = m_UserName;
	}

	/**
	 * Stores any text, not only the two values listed on the field; nothing here rejects other
	 * values.
	 */
	public void setSettingFlag(String settingFlag) {
		this.settingFlag = settingFlag;
	}

	/**
	 * Like every setter here, it returns void, so calls cannot be chained and each value needs its
	 * own statement.
	 */
	public void setTrainsPayTypes(String trainsPayTypes) {
		TrainsPayTypes = trainsPayTypes;
	}

}
