/*
 * Holds one user's profile, company and account settings as plain mutable fields. Each field has a
 * matching getter and setter that store and return the value with no check or conversion. Every
 * field except M_Card is a String, so values such as the discount stay as whatever text the caller
 * stored, and any parsing is left to the reader. Nothing is set at construction: each field is
 * null until its setter runs, and the setters may be called in any order. toString gathers every
 * field into one line and masks the password.
 */
package com.jaldavan.domain;

/**
 * Unlike Passager and TicketMessage, this class does not implement Serializable. Java object
 * serialization of an instance, or of an object holding one in a non-transient field, therefore
 * throws NotSerializableException.
 */
public class LoginMessage
{
	private String M_Type;// 用户类型
	private String M_ID; // 用户号码
	private String M_UserName; // 用户名
	/**
	 * Kept apart from M_Department: neither setter writes the other, so a caller that changes a
	 * user's department must set both if both are read.
	 */
	private String Adm_Depart; // 用户部门名称
	private String M_ComName; // 公司名称
	private String M_ComTel; // 公司电话
	private String M_ComEmail; // 公司邮箱
	private String M_Department; // 用户部门
	private String M_RealName; // 真实名称
	private String M_CardCode; // 用户代码
	public String getM_SerMoneyMonth() {
		return M_SerMoneyMonth;
	}
	public void setM_SerMoneyMonth(String m_SerMoneyMonth) {
		M_SerMoneyMonth = m_SerMoneyMonth;
	}
	/**
	 * Returns the stored BankCard reference itself rather than a copy, so changes made through it
	 * are seen by every holder of this LoginMessage.
	 */
	public BankCard getM_Card() {
		return M_Card;
	}
	public void setM_Card(BankCard m_Card) {
		M_Card = m_Card;
	}
	/**
	 * The only field that is not a String. toString prints it through BankCard's own toString, and
	 * a null card prints as the text null.
	 */
	private BankCard M_Card;
	public String getM_MemberCount() {
		return M_MemberCount;
	}
	public void setM_MemberCount(String m_MemberCount) {
		M_MemberCount = m_MemberCount;
	}
	public String getM_AvString() {
		return M_AvString;
	}
	public void setM_AvString(String m_AvString) {
		M_AvString = m_AvString;
	}
	public String getM_TrainMonthPay() {
		return M_TrainMonthPay;
	}
	public void setM_TrainMonthPay(String m_TrainMonthPay) {
		M_TrainMonthPay = m_TrainMonthPay;
	}
	public String getM_TrainPer() {
		return M_TrainPer;
	}
	public void setM_TrainPer(String m_TrainPer) {
		M_TrainPer = m_TrainPer;
	}
	public String getM_TrainPerMonth() {
		return M_TrainPerMonth;
	}
	public void setM_TrainPerMonth(String m_TrainPerMonth) {
		M_TrainPerMonth = m_TrainPerMonth;
	}
	public String getM_PassagerType() {
		return M_PassagerType;
	}
	public void setM_PassagerType(String m_PassagerType) {
		M_PassagerType = m_PassagerType;
	}
	public String getM_CardType() {
		return M_CardType;
	}
	public void setM_CardType(String m_CardType) {
		M_CardType = m_CardType;
	}
	public String getM_BustInfo() {
		return M_BustInfo;
	}
	public void setM_BustInfo(String m_BustInfo) {
		M_BustInfo = m_BustInfo;
	}
	/**
	 * Like the fields above, these have no defaults or validation. An empty string and null are
	 * kept as given, and toString shows them as an empty value and as null respectively.
	 */
	private String M_MemberCount;
	private String M_AvString;
	private String M_SerMoneyMonth;
	private String M_TrainMonthPay;
	private String M_TrainPer;
	private String M_TrainPerMonth;
	private String M_PassagerType;
	private String M_CardType;
	private String M_BustInfo;
	private String M_Aid;
	private String M_AppRoval;
	private String M_Administrator;
	private String M_Scores;
	private String M_HotelPer;
	private String M_CouponType;
	private String M_DisplayType;
	private String M_Contract;
	private String M_ContractBegin;
	private String M_ContractEnd;
	private String M_ComShortName;
	public String getM_Aid() {
		return M_Aid;
	}
	public void setM_Aid(String m_Aid) {
		M_Aid = m_Aid;
	}
	public String getM_AppRoval() {
		return M_AppRoval;
	}
	public void setM_AppRoval(String m_AppRoval) {
		M_AppRoval = m_AppRoval;
	}
	public String getM_Administrator() {
		return M_Administrator;
	}
	public void setM_Administrator(String m_Administrator) {
		M_Administrator = m_Administrator;
	}
	public String getM_Scores() {
		return M_Scores;
	}
	public void setM_Scores(String m_Scores) {
		M_Scores = m_Scores;
	}
	public String getM_HotelPer() {
		return M_HotelPer;
	}
	public void setM_HotelPer(String m_HotelPer) {
		M_HotelPer = m_HotelPer;
	}
	public String getM_CouponType() {
		return M_CouponType;
	}
	public void setM_CouponType(String m_CouponType) {
		M_CouponType = m_CouponType;
	}
	public String getM_DisplayType() {
		return M_DisplayType;
	}
	public void setM_DisplayType(String m_DisplayType) {
		M_DisplayType = m_DisplayType;
	}
	public String getM_Contract() {
		return M_Contract;
	}
	public void setM_Contract(String m_Contract) {
		M_Contract = m_Contract;
	}
	public String getM_ContractBegin() {
		return M_ContractBegin;
	}
	public void setM_ContractBegin(String m_ContractBegin) {
		M_ContractBegin = m_ContractBegin;
	}
	public String getM_ContractEnd() {
		return M_ContractEnd;
	}
	public void setM_ContractEnd(String m_ContractEnd) {
		M_ContractEnd = m_ContractEnd;
	}
	public String getM_ComShortName() {
		return M_ComShortName;
	}
	public void setM_ComShortName(String m_ComShortName) {
		M_ComShortName = m_ComShortName;
	}

	/**
	 * account is a separate field from M_ID and M_UserName; setting any one of them leaves the
	 * others unchanged.
	 */
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	private String account;
	private String M_Discount; // 折扣
	private String M_Sex; // 性别

	public String getM_BxMoney() {
		return M_BxMoney;
	}

	public void setM_BxMoney(String m_BxMoney) {
		M_BxMoney = m_BxMoney;
	}

	private String M_BxMoney;

	public String getAdm_SubCom() {
		return Adm_SubCom;
	}

	public void setAdm_SubCom(String adm_SubCom) {
		Adm_SubCom = adm_SubCom;
	}

	private String Adm_SubCom;

	/**
	 * Getters hand back the field as stored, null included, so a caller must check for null before
	 * calling methods on the result.
	 */
	public String getM_Type() {
		return M_Type;
	}

	public void setM_Type(String m_Type) {
		M_Type = m_Type;
	}

	public String getM_ID() {
		return M_ID;
	}

	public void setM_ID(String m_ID) {
		M_ID = m_ID;
	}

	/**
	 * Returns the password exactly as stored. Only toString masks it, so code that passes this
	 * value on handles the raw text.
	 */
	public String getM_Password() {
		return M_Password;
	}

	public void setM_Password(String m_Password) {
		M_Password = m_Password;
	}

	public String getM_UserName() {
		return M_UserName;
	}

	public void setM_UserName(String m_UserName) {
		M_UserName = m_UserName;
	}

	public String getM_Sex() {
		return M_Sex;
	}

	public void setM_Sex(String m_Sex) {
		M_Sex = m_Sex;
	}

	public String getM_ComName() {
		return M_ComName;
	}

	public void setM_ComName(String m_ComName) {
		M_ComName = m_ComName;
	}

	public String getM_ComTel() {
		return M_ComTel;
	}

	public void setM_ComTel(String m_ComTel) {
		M_ComTel = m_ComTel;
	}

	public String getM_ComEmail() {
		return M_ComEmail;
	}

	public void setM_ComEmail(String m_ComEmail) {
		M_ComEmail = m_ComEmail;
	}

	public String getM_Department() {
		return M_Department;
	}

	public void setM_Department(String m_Department) {
		M_Department = m_Department;
	}

	public String getAdm_Depart() {
		return Adm_Depart;
	}

	public void setAdm_Depart(String adm_Depart) {
		Adm_Depart = adm_Depart;
	}

	public String getM_RealName() {
		return M_RealName;
	}

	public void setM_RealName(String m_RealName) {
		M_RealName = m_RealName;
	}

	public String getM_CardCode() {
		return M_CardCode;
	}

	public void setM_CardCode(String m_CardCode) {
		M_CardCode = m_CardCode;
	}

	public String getM_Mobile() {
		return M_Mobile;
	}

	public void setM_Mobile(String m_Mobile) {
		M_Mobile = m_Mobile;
	}

	public String getM_ComRemark() {
		return M_ComRemark;
	}

	public void setM_ComRemark(String m_ComRemark) {
		M_ComRemark = m_ComRemark;
	}

	/**
	 * Reads M_DisCountType, a different field from M_Discount despite the similar name; no code
	 * here ties the two together.
	 */
	public String getM_DisCountType() {
		return M_DisCountType;
	}

	public void setM_DisCountType(String m_DisCountType) {
		M_DisCountType = m_DisCountType;
	}

	public String getM_Discount() {
		return M_Discount;
	}

	public void setM_Discount(String m_Discount) {
		M_Discount = m_Discount;
	}

	public String getM_DiscountMonth() {
		return M_DiscountMonth;
	}

	public void setM_DiscountMonth(String m_DiscountMonth) {
		M_DiscountMonth = m_DiscountMonth;
	}

	public String getM_DiscountBao() {
		return M_DiscountBao;
	}

	public void setM_DiscountBao(String m_DiscountBao) {
		M_DiscountBao = m_DiscountBao;
	}

	public String getM_SerMoney() {
		return M_SerMoney;
	}

	public void setM_SerMoney(String m_SerMoney) {
		M_SerMoney = m_SerMoney;
	}

	private String M_Mobile; // 联系方式
	private String M_ComRemark; // 公司备注
	private String M_DisCountType; // 折扣类型
	private String M_DiscountMonth;
	private String M_DiscountBao;
	private String M_SerMoney;
	/**
	 * Declared last, and toString shows it only as a mask, never as its value.
	 */
	private String M_Password;

	/**
	 * Concatenates every field in a fixed order that differs from declaration order, and null
	 * fields print as null. A non-null password is replaced by six asterisks, which hides its
	 * length: "abc" and even "" both print M_Password=******, while an unset password prints
	 * M_Password=null. A field added to the class appears here only if it is appended by hand.
	 */
	@Override
	public String toString() {
		return "LoginMessage [M_Type=" + M_Type + ", M_ID=" + M_ID
				+ ", M_UserName=" + M_UserName + ", M_ComName=" + M_ComName
				+ ", M_ComTel=" + M_ComTel + ", M_ComEmail=" + M_ComEmail
				+ ", M_Department=" + M_Department + ", Adm_Depart="
				+ Adm_Depart + ", M_RealName=" + M_RealName + ", M_CardCode="
				+ M_CardCode + ", M_Mobile=" + M_Mobile + ", M_ComRemark="
				+ M_ComRemark + ", M_DisCountType=" + M_DisCountType
				+ ", M_Discount=" + M_Discount + ", M_DiscountMonth="
				+ M_DiscountMonth + ", M_DiscountBao=" + M_DiscountBao
				+ ", M_SerMoney=" + M_SerMoney + ", M_Password=" + (M_Password == null ? null : "******")
				+ ", M_BxMoney=" + M_BxMoney + ", Adm_SubCom=" + Adm_SubCom
				+ ", account=" + account + ", M_Sex=" + M_Sex
				+ ", M_ComShortName=" + M_ComShortName + ", M_Contract="
				+ M_Contract + ", M_ContractBegin=" + M_ContractBegin
				+ ", M_ContractEnd=" + M_ContractEnd + ", M_DisplayType="
				+ M_DisplayType + ", M_CouponType=" + M_CouponType
				+ ", M_HotelPer=" + M_HotelPer + ", M_Scores=" + M_Scores
				+ ", M_Administrator=" + M_Administrator + ", M_AppRoval="
				+ M_AppRoval + ", M_Aid=" + M_Aid + ", M_BustInfo="
				+ M_BustInfo + ", M_CardType=" + M_CardType
				+ ", M_PassagerType=" + M_PassagerType + ", M_AvString="
				+ M_AvString + ", M_MemberCount=" + M_MemberCount
				+ ", M_TrainMonthPay=" + M_TrainMonthPay + ", M_TrainPer="
				+ M_TrainPer + ", M_TrainPerMonth=" + M_TrainPerMonth
				+ ", M_SerMoneyMonth=" + M_SerMoneyMonth + ", M_Card=" + M_Card
				+ "]";
	}




}
