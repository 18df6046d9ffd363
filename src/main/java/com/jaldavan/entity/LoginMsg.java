/*
 * Carries the profile of one logged-in user: names and document numbers, company, team and
 * department links, account, role and activation codes, audit stamps, tokens, a service-settings
 * object and two lists of extra order fields. It is a mutable bean with a getter and setter per
 * field, except IsFirstLogin, which has two setters. Coded values such as AccountType and
 * ActivateStatus are ints that start at 0. Dates and times are plain strings with no enforced
 * format.
 */
package com.jaldavan.entity;

import com.jaldavan.main.model.ServiceSettingsModel;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, writing an instance also writes the ServiceSettingsModel and
 * list elements it refers to, and that succeeds only if those objects are themselves serializable.
 * With no serialVersionUID declared, the runtime derives one from the class shape, so adding or
 * removing fields changes it.
 */
public class LoginMsg implements Serializable {
	// 公司Guid
	private String CompanyGuid;
	// 团队guid
	private String TeamGuid;
	// 部门guid
	private String DepGuid;
	// 部门名称
	private String DepName;
	// 公司名称
	private String CompanyName;
	// 团队名称,为空
	private String DepartmentName;
	// 邮箱
	private String Email;
	// 手机号码
	private String MobilePhone;
	// 中文名称
	private String ChineseName;
	// 英文名称
	private String EnglishName;
	// 台湾身份证号码
	private String TaiWanCode;
	// 身份证号码
	private String Idcard;
	// 护照
	private String Passport;
	// 港澳通行证号码
	private String HkCode;
	// 其他证件
	private String OtherCode;
	// 证件类型(1-身份证，2-护照，3-港澳通行证，4-台湾身份证,5-其他)
	private String CodeType;
	// 职位
	private String Position;
	// 会员账户集合
	private String UserCode;
	// 角色
	private int Role;
	/**
	 * Kept apart from the int Role; no code here keeps the two in step, so setting one leaves the
	 * other unchanged.
	 */
	private String RoleGuid;

	public String getRoleGuid() {
		return RoleGuid;
	}

	public void setRoleGuid(String roleGuid) {
		RoleGuid = roleGuid;
	}

	/** ServiceSetting表中数据模型 */
	private ServiceSettingsModel ServiceSettings;
	/** OrderExtraWebsite表中数据 */
	private List<OrderExtValDis> OrderExtraSet;

	/**
	 * 附加字段列表
	 */
	private List<OrderExtValDisNew> OrderExtraSetList;
	// 用户名
	private String UserName;
	// 密码
	private String PassWord;
	// 最近一次登录日期
	private String LoginTime;
	// 最后一次登录时间
	private String LatestLoginTime;
	// 备注
	private String Job;

	/**
	 * Level and Stars are primitive ints, so they read as 0 until set, and an unset value cannot
	 * be told apart from a stored 0.
	 */
	private int Level;
	private int Stars;
	/**
	 * City, Province and District are independent strings; nothing checks that they describe the
	 * same place.
	 */
	private String City;
	private String Province;
	private String District;
	// 标志是否为首次登录，ture = 首次登录，false = 非首登
	private boolean IsFirstLogin;
	// 标志手机号是否认证，ture = 已认证，false = 未认证
	private boolean HasCheckMobile;
	// 生日
	private String Birthday;
	// 头像地址
	private String imagesUrl;
	// 账户类型( 0:系统默认，1:公司管理员 ,2:公司操作员 ,4：平台管理员 ,5:公司接待人员 ,6城市管理员<未使用>、7
	// TMC操作<未使用>、8 国内销售<未使用> )
	private int AccountType;
	
	/**
	 * Held as text, so leading zeros are kept and no numeric range applies.
	 */
	private String EmployeeNumber;

	private String Grade;

	/** 证件验证信息 */
	// 员工Guid
	private String PK_Guid;
	// 标志是否已验证个人信息
	private boolean HasIdentifyInfo = true;

	/**
	 * The Add and Update audit fields are plain text and are never filled automatically; whoever
	 * builds the object must set them.
	 */
	private String AddTime;

	private String AddUser;

	private String AddUserName;

	private String UpdateTime;

	private String UpdateUser;

	private String UpdateUserName;


	/**
	 * An int rather than a boolean, so any value can be stored; it is 0 until set.
	 */
	private int IsDeleted;

	private String LoginToken;
	// 激活状态(0:未激活,1:邮箱激活,2:手机激活)
	private int ActivateStatus;

	private String ActivateTime;

	/**
	 * Stored as a String while the nearby counters are ints, so arithmetic on it needs parsing
	 * first. A null or non-numeric value fails at that point, not here.
	 */
	private String CreditLimit;
	/**
	 * An int here, whereas LoginMessage keeps M_Sex as a String, so a value moved between the two
	 * needs converting.
	 */
	private int Sex;
	// 图像地址
	private String AppHeadImg;

	private String ConfirmationStatus;

	private String ConfirmationTime;

	private String IMToken;

	/**
	 * Number and BeSendScore are primitive ints and start at 0.
	 */
	private int Number;

	private int BeSendScore;

	private String TrainPreSaleTime;

	public int getBeSendScore() {
		return BeSendScore;
	}

	public void setBeSendScore(int beSendScore) {
		BeSendScore = beSendScore;
	}

	public String getTrainPreSaleTime() {
		return TrainPreSaleTime;
	}

	public void setTrainPreSaleTime(String trainPreSaleTime) {
		TrainPreSaleTime = trainPreSaleTime;
	}

	public int getNumber() {
		return Number;
	}

	public void setNumber(int number) {
		Number = number;
	}

	public String getCreditLimit() {
		return CreditLimit;
	}

	public void setCreditLimit(String creditLimit) {
		CreditLimit = creditLimit;
	}

	public String getIMToken() {
		return IMToken;
	}

	public void setIMToken(String iMToken) {
		IMToken = iMToken;
	}

	public String getConfirmationStatus() {
		return ConfirmationStatus;
	}

	public void setConfirmationStatus(String confirmationStatus) {
		ConfirmationStatus = confirmationStatus;
	}

	public String getConfirmationTime() {
		return ConfirmationTime;
	}

	public void setConfirmationTime(String confirmationTime) {
		ConfirmationTime = confirmationTime;
	}

	/**
	 * Returns the stored reference itself, so changes made through the returned object show up in
	 * this one.
	 */
	public ServiceSettingsModel getServiceSettings() {
		return ServiceSettings;
	}

	public void setServiceSettings(ServiceSettingsModel serviceSettings) {
		ServiceSettings = serviceSettings;
	}

	/**
	 * OrderExtraSet and OrderExtraSetList are unrelated fields with different element types;
	 * setting one never fills the other.
	 */
	public List<OrderExtValDis> getOrderExtraSet() {
		return OrderExtraSet;
	}

	public void setOrderExtraSet(List<OrderExtValDis> orderExtraSet) {
		OrderExtraSet = orderExtraSet;
	}

	/**
	 * Returns 0 on a fresh instance, which the field comment lists as the system default, so an
	 * unset type cannot be told apart from that case.
	 */
	public int getAccountType() {
		return AccountType;
	}

	public void setAccountType(int accountType) {
		AccountType = accountType;
	}

	/**
	 * HasIdentifyInfo is the only boolean that starts true, so a fresh instance reports personal
	 * information as verified until setHasIdentifyInfo(false) runs. IsFirstLogin and
	 * HasCheckMobile start false.
	 */
	public boolean isHasIdentifyInfo() {
		return HasIdentifyInfo;
	}

	public void setHasIdentifyInfo(boolean hasIdentifyInfo) {
		HasIdentifyInfo = hasIdentifyInfo;
	}

	public String getImagesUrl() {
		return imagesUrl;
	}

	public void setImagesUrl(String imagesUrl) {
		this.imagesUrl = imagesUrl;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public boolean isHasCheckMobile() {
		return HasCheckMobile;
	}

	public void setHasCheckMobile(boolean hasCheckMobile) {
		HasCheckMobile = hasCheckMobile;
	}

	/**
	 * Named isFirstLogin rather than isIsFirstLogin, so JavaBeans naming sees a property called
	 * firstLogin, which setFirstLogin matches.
	 */
	public boolean isFirstLogin() {
		return IsFirstLogin;
	}

	public void setFirstLogin(boolean isFirstLogin) {
		IsFirstLogin = isFirstLogin;
	}

	/**
	 * Writes the same field as setFirstLogin; either name works, and the last call wins.
	 */
	public void setIsFirstLogin(boolean isFirstLogin) {
		IsFirstLogin = isFirstLogin;
	}

	public int getLevel() {
		return Level;
	}

	public void setLevel(int level) {
		Level = level;
	}

	public int getStars() {
		return Stars;
	}

	public void setStars(int stars) {
		Stars = stars;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public String getCompanyGuid() {
		return CompanyGuid;
	}

	public String getTeamGuid() {
		return TeamGuid;
	}

	public String getDepGuid() {
		return DepGuid;
	}

	public String getDepName() {
		return DepName;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public String getEmail() {
		return Email;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public String getChineseName() {
		return ChineseName;
	}

	public String getEnglishName() {
		return EnglishName;
	}

	public String getTaiWanCode() {
		return TaiWanCode;
	}

	public String getIdcard() {
		return Idcard;
	}

	public String getPassport() {
		return Passport;
	}

	public String getHkCode() {
		return HkCode;
	}

	public String getOtherCode() {
		return OtherCode;
	}

	/**
	 * The code type is text, so the listed codes are the strings "1" to "5". Compare them with
	 * equals, not == and not against ints.
	 */
	public String getCodeType() {
		return CodeType;
	}

	public String getPosition() {
		return Position;
	}

	public String getUserCode() {
		return UserCode;
	}

	public int getRole() {
		return Role;
	}

	public String getUserName() {
		return UserName;
	}

	/**
	 * Returns the stored string unchanged; this class does no hashing or masking.
	 */
	public String getPassWord() {
		return PassWord;
	}

	public String getLoginTime() {
		return LoginTime;
	}

	public String getLatestLoginTime() {
		return LatestLoginTime;
	}

	public String getJob() {
		return Job;
	}

	public void setCompanyGuid(String companyGuid) {
		CompanyGuid = companyGuid;
	}

	public void setTeamGuid(String teamGuid) {
		TeamGuid = teamGuid;
	}

	public void setDepGuid(String depGuid) {
		DepGuid = depGuid;
	}

	public void setDepName(String depName) {
		DepName = depName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}

	public void setChineseName(String chineseName) {
		ChineseName = chineseName;
	}

	public void setEnglishName(String englishName) {
		EnglishName = englishName;
	}

	public void setTaiWanCode(String taiWanCode) {
		TaiWanCode = taiWanCode;
	}

	public void setIdcard(String idcard) {
		Idcard = idcard;
	}

	public void setPassport(String passport) {
		Passport = passport;
	}

	public void setHkCode(String hkCode) {
		HkCode = hkCode;
	}

	public void setOtherCode(String otherCode) {
		OtherCode = otherCode;
	}

	public void setCodeType(String codeType) {
		CodeType = codeType;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}

	public void setRole(int role) {
		Role = role;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setPassWord(String passWord) {
		PassWord = passWord;
	}

	public void setLoginTime(String loginTime) {
		LoginTime = loginTime;
	}

	public void setLatestLoginTime(String latestLoginTime) {
		LatestLoginTime = latestLoginTime;
	}

	public void setJob(String job) {
		Job = job;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getAddUser() {
		return AddUser;
	}

	public void setAddUser(String addUser) {
		AddUser = addUser;
	}

	public String getAddUserName() {
		return AddUserName;
	}

	public void setAddUserName(String addUserName) {
		AddUserName = addUserName;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public String getUpdateUser() {
		return UpdateUser;
	}

	public void setUpdateUser(String updateUser) {
		UpdateUser = updateUser;
	}

	public String getUpdateUserName() {
		return UpdateUserName;
	}

	public void setUpdateUserName(String updateUserName) {
		UpdateUserName = updateUserName;
	}

	public int getIsDeleted() {
		return IsDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		IsDeleted = isDeleted;
	}

	public String getLoginToken() {
		return LoginToken;
	}

	public void setLoginToken(String loginToken) {
		LoginToken = loginToken;
	}

	/**
	 * Returns 0 on a fresh instance, which the field comment names as not activated, so an object
	 * never given a status reads as not activated.
	 */
	public int getActivateStatus() {
		return ActivateStatus;
	}

	public void setActivateStatus(int activateStatus) {
		ActivateStatus = activateStatus;
	}

	public String getActivateTime() {
		return ActivateTime;
	}

	public void setActivateTime(String activateTime) {
		ActivateTime = activateTime;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public String getAppHeadImg() {
		return AppHeadImg;
	}

	public void setAppHeadImg(String appHeadImg) {
		AppHeadImg = appHeadImg;
	}

	public String getEmployeeNumber() {
		return EmployeeNumber;
	}

	public void setEmployeeNumber(String employeeNumber) {
		EmployeeNumber = employeeNumber;
	}

	public String getGrade() {
		return Grade;
	}

	public void setGrade(String grade) {
		Grade = grade;
	}

	public String getPK_Guid() {
		return PK_Guid;
	}

	public void setPK_Guid(String pK_Guid) {
		PK_Guid = pK_Guid;
	}

	/**
	 * Like OrderExtraSet, this list is null until set, so callers must check for null before
	 * iterating.
	 */
	public List<OrderExtValDisNew> getOrderExtraSetList() {
		return OrderExtraSetList;
	}

	public void setOrderExtraSetList(List<OrderExtValDisNew> orderExtraSetList) {
		OrderExtraSetList = orderExtraSetList;
	}

}
