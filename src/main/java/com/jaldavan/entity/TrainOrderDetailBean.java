/*
 * Holds one train-ticket order's full detail as a Serializable tree of plain data. The outer bean
 * carries order-level status codes, amounts, contact data and lists; its nested classes carry the
 * 12306 account, trips, passengers, insurance, refunds, fee lines, extra fields, violation notes
 * and name/content pairs. OriginalTrip and each RescheduleTrips entry are OrderTrips, which hold a
 * Trips and a Passengers list, and each Passengers holds its own Insures list. Nothing is
 * computed: every accessor only returns or replaces its field, with no checks or copies. Every
 * nested class except ViolationInfoModel is an inner class, so it is built through an outer
 * instance, as in detail.new OrderTrips().
 */
package com.jaldavan.entity;

import com.jaldavan.bookingapproval.bean.ApprovalProcessOrderDetailOutput;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this bean also writes the inner-class objects it holds, since each is Serializable.
 * Each of those objects keeps a hidden reference back to the TrainOrderDetailBean that created it,
 * so serializing one of them on its own writes that whole enclosing bean as well.
 */
public class TrainOrderDetailBean implements Serializable{
	/**
	 * The field has the same name as the inner type Account12306. In an expression such as
	 * this.Account12306 the name means the field, because Java prefers a variable over a type when
	 * a simple name could be either.
	 */
	private Account12306 Account12306;  // 12306信息
	private Approver ApprovalInfo;  // 审批信息
	private ApprovalProcessOrderDetailOutput ApprovalProcess;  // 审批流程
	/**
	 * Status and type codes in this bean are plain ints, stored exactly as set. No setter checks
	 * their range, and a code that was never set reads as 0.
	 */
	private int ApprovalStatus;  // 审批状态
	private int ApprovalType;  // 审批类型
	private List<BackupField> BackupFields;  // 备用字段
	private String ContactorName;  // 联系人
	private String ContactorPhone;  // 联系电话
	private String ElectronicNumber;  // 电子客票
	private String FailureReason;  // 失败原因
	/**
	 * The field is named like the inner type FeeDetail, which is why getFeeDetail and setFeeDetail
	 * write the element type as TrainOrderDetailBean.FeeDetail.
	 */
	private List<FeeDetail> FeeDetail;  // 费用明细
	/**
	 * This flag and IsSelfOrder are ints rather than booleans, so any number can be stored in
	 * them. An unset flag reads as 0.
	 */
	private int HasRefundMoney;  // 是否退款
	private int HasReturnTicket;
	private int IsSelfOrder;  // 是否个人订单
	/**
	 * This field is separate from TrainOrder's own LeaveSecs and CountDown. Nothing here links
	 * these values, so whoever fills the bean has to set each of them.
	 */
	private int LeaveSecs;  // 剩余秒数
	private List<OrderExtValDis> OrderExtValDis;  // 订单扩展字段说明
	/**
	 * OrderFee is a float here, while TrainOrderPrice keeps its OrderFee as a String. No code in
	 * this class converts between the two.
	 */
	private float OrderFee;  // 订单金额
	private int OrderStatus;  // 订单状态
	/**
	 * This field has the same OrderTrips type as each RescheduleTrips entry, so code that handles
	 * one trip block can take either.
	 */
	private TrainOrderDetailBean.OrderTrips OriginalTrip;  // 原行程
	private List<TrainOrderDetailBean.OrderTrips> RescheduleTrips;  // 改签行程
	private List<TrainOrderDetailBean.ReturnTickets> ReturnTickets;  // 退票信息
	private int SeatStatus;  // 出票状态
	private float ServiceFee;  // 服务费
	/**
	 * TrainOrderPrice repeats several outer fields: ElectronicNumber, FailureReason, LeaveSecs,
	 * OrderExtValDis, OrderStatus, ServiceFee, TripType and OrderFee. The two copies are
	 * independent fields, and no code here keeps them in step.
	 */
	private TrainOrderDetailBean.TrainOrderPrice TrainOrder;
	private int TripType;  // 行程类型
	/**
	 * This list is the only one whose element type is a static nested class, so its entries do not
	 * need an enclosing bean.
	 */
	private List<TrainOrderDetailBean.ViolationInfoModel> ViolationInfos;  // 超标原因说明
	private List<TrainOrderDetailBean.publicData> publicData;  // 基础数据

	public Account12306 getAccount12306() {
		return this.Account12306;
	}

	public Approver getApprovalInfo() {
		return this.ApprovalInfo;
	}

	public ApprovalProcessOrderDetailOutput getApprovalProcess() {
		return this.ApprovalProcess;
	}

	public int getApprovalStatus() {
		return this.ApprovalStatus;
	}

	public int getApprovalType() {
		return this.ApprovalType;
	}

	/**
	 * This returns the stored list itself, so changes made through it show in this bean. Every
	 * list getter here works the same way, and each list setter keeps the caller's list. A list
	 * that was never set is null, not empty.
	 */
	public List<BackupField> getBackupFields() {
		return this.BackupFields;
	}

	public String getContactorName() {
		return this.ContactorName;
	}

	public String getContactorPhone() {
		return this.ContactorPhone;
	}

	public String getElectronicNumber() {
		return this.ElectronicNumber;
	}

	public String getFailureReason() {
		return this.FailureReason;
	}

	public List<TrainOrderDetailBean.FeeDetail> getFeeDetail() {
		return this.FeeDetail;
	}

	public int getHasRefundMoney() {
		return this.HasRefundMoney;
	}

	public int getHasReturnTicket() {
		return this.HasReturnTicket;
	}

	public int getIsSelfOrder() {
		return this.IsSelfOrder;
	}

	public int getLeaveSecs() {
		return this.LeaveSecs;
	}

	public List<OrderExtValDis> getOrderExtValDis() {
		return this.OrderExtValDis;
	}

	public float getOrderFee() {
		return this.OrderFee;
	}

	public int getOrderStatus() {
		return this.OrderStatus;
	}

	public OrderTrips getOriginalTrip() {
		return this.OriginalTrip;
	}

	public List<TrainOrderDetailBean.publicData> getPublicData() {
		return this.publicData;
	}

	public List<OrderTrips> getRescheduleTrips() {
		return this.RescheduleTrips;
	}

	public List<TrainOrderDetailBean.ReturnTickets> getReturnTickets() {
		return this.ReturnTickets;
	}

	public int getSeatStatus() {
		return this.SeatStatus;
	}

	public float getServiceFee() {
		return this.ServiceFee;
	}

	public TrainOrderDetailBean.TrainOrderPrice getTrainOrder() {
		return this.TrainOrder;
	}

	public int getTripType() {
		return this.TripType;
	}

	public List<TrainOrderDetailBean.ViolationInfoModel> getViolationInfos() {
		return this.ViolationInfos;
	}

	public void setAccount12306(Account12306 account) {
		this.Account12306 = account;
	}

	public void setApprovalInfo(Approver approver) {
		this.ApprovalInfo = approver;
	}

	public void setApprovalProcess(ApprovalProcessOrderDetailOutput approvalProcess) {
		this.ApprovalProcess = approvalProcess;
	}

	public void setApprovalStatus(int approvalStatus) {
		this.ApprovalStatus = approvalStatus;
	}

	public void setApprovalType(int approvalType) {
		this.ApprovalType = approvalType;
	}

	public void setBackupFields(List<BackupField> backupFields) {
		this.BackupFields = backupFields;
	}

	public void setContactorName(String contactorName) {
		this.ContactorName = contactorName;
	}

	public void setContactorPhone(String contactorPhone) {
		this.ContactorPhone = contactorPhone;
	}

	public void setElectronicNumber(String electronicNumber) {
		this.ElectronicNumber = electronicNumber;
	}

	public void setFailureReason(String failureReason) {
		this.FailureReason = failureReason;
	}

	public void setFeeDetail(List<TrainOrderDetailBean.FeeDetail> feeDetail) {
		this.FeeDetail = feeDetail;
	}

	public void setHasRefundMoney(int hasRefundMoney) {
		this.HasRefundMoney = hasRefundMoney;
	}

	public void setHasReturnTicket(int hasReturnTicket) {
		this.HasReturnTicket = hasReturnTicket;
	}

	public void setIsSelfOrder(int isSelfOrder) {
		this.IsSelfOrder = isSelfOrder;
	}

	public void setLeaveSecs(int leaveSecs) {
		this.LeaveSecs = leaveSecs;
	}

	public void setOrderExtValDis(List<OrderExtValDis> orderExtValDis) {
		this.OrderExtValDis = orderExtValDis;
	}

	public void setOrderFee(float orderFee) {
		this.OrderFee = orderFee;
	}

	public void setOrderStatus(int orderStatus) {
		this.OrderStatus = orderStatus;
	}

	public void setOriginalTrip(TrainOrderDetailBean.OrderTrips originalTrip) {
		this.OriginalTrip = originalTrip;
	}

	/**
	 * The parameter is named publicDataList because both the field and the inner type are called
	 * publicData.
	 */
	public void setPublicData(List<TrainOrderDetailBean.publicData> publicDataList) {
		this.publicData = publicDataList;
	}

	public void setRescheduleTrips(List<TrainOrderDetailBean.OrderTrips> rescheduleTrips) {
		this.RescheduleTrips = rescheduleTrips;
	}

	public void setReturnTickets(List<TrainOrderDetailBean.ReturnTickets> returnTickets) {
		this.ReturnTickets = returnTickets;
	}

	public void setSeatStatus(int seatStatus) {
		this.SeatStatus = seatStatus;
	}

	public void setServiceFee(float serviceFee) {
		this.ServiceFee = serviceFee;
	}

	public void setTrainOrder(TrainOrderDetailBean.TrainOrderPrice trainOrder) {
		this.TrainOrder = trainOrder;
	}

	public void setTripType(int tripType) {
		this.TripType = tripType;
	}

	public void setViolationInfos(List<TrainOrderDetailBean.ViolationInfoModel> violationInfos) {
		this.ViolationInfos = violationInfos;
	}

	// 12306
	public class Account12306 implements Serializable{
		/**
		 * Building one needs an enclosing TrainOrderDetailBean. It holds the same two fields as
		 * TrainOrderListBean.Check12306, minus RemainingTime. The two are unrelated types, so a
		 * value of one cannot be assigned to the other.
		 */
		private String AccountId;
		private int NeedLoginVerify;
		public String getAccountId() {
			return AccountId;
		}

		public int getNeedLoginVerify() {
			return NeedLoginVerify;
		}

		public void setAccountId(String accountId) {
			AccountId = accountId;
		}

		public void setNeedLoginVerify(int needLoginVerify) {
			NeedLoginVerify = needLoginVerify;
		}

	}

	// 费用明细
	public class FeeDetail implements Serializable{
		/**
		 * Each instance is one key/value line of the fee breakdown. No total of these values is
		 * kept, and the outer OrderFee is not derived from them.
		 */
		private String key; // key
		private float value; // value

		public String getKey() {
			return key;
		}

		public float getValue() {
			return value;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setValue(float value) {
			this.value = value;
		}
	}

	// 行程信息
	public class Trips implements Serializable{
		/**
		 * DurationMinutes is stored as given. It is not worked out from FromTime and ToTime, which
		 * are plain strings that nothing here parses.
		 */
		private double DurationMinutes;
		private String ElectronicNumber;
		private String PK_Guid;
		private String SeatName;
		private float SeatPrice;
		private String TicketCheck;
		private String TripNumber;
		/**
		 * IsChangeTrip has no access modifier, so any code in com.jaldavan.entity can read or
		 * write it directly without the accessors.
		 */
		int IsChangeTrip;

		public double getDurationMinutes() {
			return DurationMinutes;
		}

		public String getElectronicNumber() {
			return ElectronicNumber;
		}

		public String getFromStation() {
			return FromStation;
		}

		public String getFromTime() {
			return FromTime;
		}
		public int getIsChangeTrip() {
			return IsChangeTrip;
		}

		public String getPK_Guid() {
			return PK_Guid;
		}

		public String getSeatName() {
			return SeatName;
		}

		public float getSeatPrice() {
			return SeatPrice;
		}

		public String getTicketCheck() {
			return TicketCheck;
		}

		public String getToStation() {
			return ToStation;
		}

		public String getToTime() {
			return ToTime;
		}

		public String getTripNumber() {
			return TripNumber;
		}

		public void setDurationMinutes(double durationMinutes) {
			DurationMinutes = durationMinutes;
		}

		public void setElectronicNumber(String electronicNumber) {
			ElectronicNumber = electronicNumber;
		}

		public void setFromStation(String fromStation) {
			FromStation = fromStation;
		}

		public void setFromTime(String fromTime) {
			FromTime = fromTime;
		}
		public void setIsChangeTrip(int isChangeTrip) {
			IsChangeTrip = isChangeTrip;
		}
		public void setPK_Guid(String PK_Guid) {
			this.PK_Guid = PK_Guid;
		}

		public void setSeatName(String seatName) {
			SeatName = seatName;
		}

		public void setSeatPrice(float seatPrice) {
			SeatPrice = seatPrice;
		}

		public void setTicketCheck(String ticketCheck) {
			TicketCheck = ticketCheck;
		}

		public void setToStation(String toStation) {
			ToStation = toStation;
		}

		public void setToTime(String toTime) {
			ToTime = toTime;
		}

		public void setTripNumber(String tripNumber) {
			TripNumber = tripNumber;
		}

		/**
		 * These four fields come after the methods that read and write them. Java resolves fields
		 * regardless of where in the class they are declared, so they behave like the fields at
		 * the top.
		 */
		private String FromStation;
		private String FromTime;
		private String ToStation;
		private String ToTime;
	}

	// 行程明细
	public class OrderTrips implements Serializable{
		/**
		 * PassengersTotal is its own int and is not counted from the Passengers list, so the two
		 * disagree if only one of them is set.
		 */
		private List<Passengers> Passengers;
		private int PassengersTotal;
		private Trips Trip;
		/**
		 * isCanRefund and isCanReschedule use the JavaBeans boolean form, so introspection sees
		 * properties named canRefund and canReschedule.
		 */
		private boolean CanRefund;
		private boolean CanReschedule;
		// 用来标记是否折叠
		private boolean HideTotal = true;
		public List<Passengers> getPassengers() {
			return Passengers;
		}

		public int getPassengersTotal() {
			return PassengersTotal;
		}

		public Trips getTrip() {
			return Trip;
		}

		public boolean isCanRefund() {
			return CanRefund;
		}

		public boolean isCanReschedule() {
			return CanReschedule;
		}
		/**
		 * HideTotal is the only field in this file given an explicit start value. A new OrderTrips
		 * reports true here until setHideTotal(false) is called, while every other boolean in the
		 * file starts false.
		 */
		public boolean isHideTotal(){
			return HideTotal;
		}
		public void setCanRefund(boolean canRefund) {
			CanRefund = canRefund;
		}

		public void setCanReschedule(boolean canReschedule) {
			CanReschedule = canReschedule;
		}
		public void setHideTotal(boolean hideTotal) {
			HideTotal = hideTotal;
		}

		public void setPassengers(List<Passengers> passengers) {
			Passengers = passengers;
		}

		public void setPassengersTotal(int passengersTotal) {
			PassengersTotal = passengersTotal;
		}

		public void setTrip(Trips trip) {
			Trip = trip;
		}

	}

	// 乘客
	public class Passengers implements Serializable{
		/**
		 * Besides the order data, each passenger carries the choose flag, declared further down.
		 * It starts false and changes only through setChoose.
		 */
		private String AdultName;
		private String BackSeatNo;
		private int BackStatus;
		private String CardNo;
		private int CardType;
		private String CardTypeName;
		private String DepName;
		private String EmployeeNumber;
		private String GoSeatName;
		private String GoSeatNo;
		private int GoStatus;
		private float GoTicketPrice;
		/**
		 * Each Insures in this list is an inner object tied to whichever TrainOrderDetailBean
		 * created it. Nothing requires that to be the bean this passenger belongs to.
		 */
		private List<Insures> Insures;
		private boolean IsAutoCancel;
		private boolean IsChild;
		private boolean IsHighPay;
		private boolean IsSleepBerth;
		private String Name;
		private String PK_Guid;

		public String getPK_Guid() {
			return PK_Guid;
		}

		public void setPK_Guid(String PK_Guid) {
			this.PK_Guid = PK_Guid;
		}
		public boolean isChoose() {
			return choose;
		}

		public void setChoose(boolean choose) {
			this.choose = choose;
		}

		private boolean choose;
		public String getAdultName() {
			return AdultName;
		}

		public String getBackSeatNo() {
			return BackSeatNo;
		}

		public int getBackStatus() {
			return BackStatus;
		}

		public String getCardNo() {
			return CardNo;
		}

		public int getCardType() {
			return CardType;
		}

		public String getCardTypeName() {
			return CardTypeName;
		}

		public String getDepName() {
			return DepName;
		}

		public String getEmployeeNumber() {
			return EmployeeNumber;
		}

		public String getGoSeatName() {
			return GoSeatName;
		}

		public String getGoSeatNo() {
			return GoSeatNo;
		}

		public int getGoStatus() {
			return GoStatus;
		}

		public float getGoTicketPrice() {
			return GoTicketPrice;
		}

		public List<Insures> getInsures() {
			return Insures;
		}

		/**
		 * The boolean accessors here use mixed styles. getIsChild and setIsChild form a JavaBeans
		 * property named isChild, while isAutoCancel/setAutoCancel, isHighPay/setHighPay and
		 * isSleepBerth/setSleepBerth form autoCancel, highPay and sleepBerth, names without the Is
		 * prefix their fields carry.
		 */
		public boolean getIsChild() {
			return IsChild;
		}

		public String getName() {
			return Name;
		}

		public boolean isAutoCancel() {
			return IsAutoCancel;
		}

		public boolean isHighPay() {
			return IsHighPay;
		}

		public boolean isSleepBerth() {
			return IsSleepBerth;
		}

		public void setAdultName(String adultName) {
			AdultName = adultName;
		}

		public void setAutoCancel(boolean autoCancel) {
			IsAutoCancel = autoCancel;
		}

		public void setBackSeatNo(String backSeatNo) {
			BackSeatNo = backSeatNo;
		}

		public void setBackStatus(int backStatus) {
			BackStatus = backStatus;
		}

		public void setCardNo(String cardNo) {
			CardNo = cardNo;
		}

		public void setCardType(int cardType) {
			CardType = cardType;
		}

		public void setCardTypeName(String cardTypeName) {
			CardTypeName = cardTypeName;
		}

		public void setDepName(String depName) {
			DepName = depName;
		}

		public void setEmployeeNumber(String employeeNumber) {
			EmployeeNumber = employeeNumber;
		}

		public void setGoSeatName(String goSeatName) {
			GoSeatName = goSeatName;
		}

		public void setGoSeatNo(String goSeatNo) {
			GoSeatNo = goSeatNo;
		}

		public void setGoStatus(int goStatus) {
			GoStatus = goStatus;
		}

		public void setGoTicketPrice(float goTicketPrice) {
			GoTicketPrice = goTicketPrice;
		}

		public void setHighPay(boolean highPay) {
			IsHighPay = highPay;
		}

		public void setInsures(List<Insures> insures) {
			Insures = insures;
		}

		public void setIsChild(boolean isChild) {
			IsChild = isChild;
		}

		public void setName(String name) {
			Name = name;
		}

		public void setSleepBerth(boolean sleepBerth) {
			IsSleepBerth = sleepBerth;
		}

	}

	// 退票信息
	public class ReturnTickets implements Serializable{
		/**
		 * ReturnFee, returnMoney and ticketPrice are three separate floats, and none is computed
		 * from the others. The stringInsure, stringPassenger and stringTrip fields hold text
		 * exactly as it is set.
		 */
		private float ReturnFee;
		private float returnMoney;
		private String returnTime;
		private String stringInsure;
		private String stringPassenger;
		private String stringTrip;
		private float ticketPrice;

		public float getReturnFee() {
			return ReturnFee;
		}

		public float getReturnMoney() {
			return returnMoney;
		}

		public String getReturnTime() {
			return returnTime;
		}

		public String getStringInsure() {
			return stringInsure;
		}

		public String getStringPassenger() {
			return stringPassenger;
		}

		public String getStringTrip() {
			return stringTrip;
		}

		public float getTicketPrice() {
			return ticketPrice;
		}

		/**
		 * The field is capitalised while the other fields here are not, but the accessor pair
		 * still reads getReturnFee/setReturnFee, so the property name does not show the
		 * difference.
		 */
		public void setReturnFee(float returnFee) {
			ReturnFee = returnFee;
		}

		public void setReturnMoney(float returnMoney) {
			this.returnMoney = returnMoney;
		}

		public void setReturnTime(String returnTime) {
			this.returnTime = returnTime;
		}

		public void setStringInsure(String stringInsure) {
			this.stringInsure = stringInsure;
		}

		public void setStringPassenger(String stringPassenger) {
			this.stringPassenger = stringPassenger;
		}

		public void setStringTrip(String stringTrip) {
			this.stringTrip = stringTrip;
		}

		public void setTicketPrice(float ticketPrice) {
			this.ticketPrice = ticketPrice;
		}

	}

	// 保险
	public class Insures implements Serializable{
		/**
		 * InsureBuyPrice and InsureSalePrice are kept apart, and InsureQuantity is a separate
		 * count. No total or margin is computed from them.
		 */
		private float InsureBuyPrice;
		private String InsureGuid;
		private String InsureName;
		private int InsureQuantity;
		private float InsureSalePrice;

		public float getInsureBuyPrice() {
			return InsureBuyPrice;
		}

		public String getInsureGuid() {
			return InsureGuid;
		}

		public String getInsureName() {
			return InsureName;
		}

		public int getInsureQuantity() {
			return InsureQuantity;
		}

		public float getInsureSalePrice() {
			return InsureSalePrice;
		}

		public void setInsureBuyPrice(float insureBuyPrice) {
			InsureBuyPrice = insureBuyPrice;
		}

		public void setInsureGuid(String insureGuid) {
			InsureGuid = insureGuid;
		}

		public void setInsureName(String insureName) {
			InsureName = insureName;
		}

		public void setInsureQuantity(int insureQuantity) {
			InsureQuantity = insureQuantity;
		}

		public void setInsureSalePrice(float insureSalePrice) {
			InsureSalePrice = insureSalePrice;
		}
	}

	// 订单详情
	public class TrainOrderPrice implements Serializable{
		/**
		 * OrderFee is a String here, unlike the float OrderFee on the outer bean, and CountDown is
		 * a String alongside the int LeaveSecs. Neither pair is converted or compared in this
		 * class.
		 */
		private String BookTime;
		private int ChangeType;
		private String CountDown;
		private String ElectronicNumber;
		private String FailureReason;
		private String HongKongTip;
		private float InsureFee;
		private int LeaveSecs;
		private List<OrderExtValDis> OrderExtValDis;
		private String OrderFee;
		private String OrderNumber;
		private int OrderStatus;
		private String PK_Guid;
		private float ServiceFee;
		private float TripFee;
		private int TripType;

		public String getBookTime() {
			return BookTime;
		}

		public int getChangeType() {
			return ChangeType;
		}

		public String getCountDown() {
			return CountDown;
		}

		public String getElectronicNumber() {
			return ElectronicNumber;
		}

		public String getFailureReason() {
			return FailureReason;
		}

		public String getHongKongTip() {
			return HongKongTip;
		}

		public float getInsureFee() {
			return InsureFee;
		}

		public int getLeaveSecs() {
			return LeaveSecs;
		}

		public List<OrderExtValDis> getOrderExtValDis() {
			return OrderExtValDis;
		}

		public String getOrderFee() {
			return OrderFee;
		}

		public String getOrderNumber() {
			return OrderNumber;
		}

		public int getOrderStatus() {
			return OrderStatus;
		}

		public String getPK_Guid() {
			return PK_Guid;
		}

		public float getServiceFee() {
			return ServiceFee;
		}

		public float getTripFee() {
			return TripFee;
		}

		public int getTripType() {
			return TripType;
		}

		public void setBookTime(String bookTime) {
			BookTime = bookTime;
		}

		public void setChangeType(int changeType) {
			ChangeType = changeType;
		}

		public void setCountDown(String countDown) {
			CountDown = countDown;
		}

		public void setElectronicNumber(String electronicNumber) {
			ElectronicNumber = electronicNumber;
		}

		public void setFailureReason(String failureReason) {
			FailureReason = failureReason;
		}

		public void setHongKongTip(String hongKongTip) {
			HongKongTip = hongKongTip;
		}

		public void setInsureFee(float insureFee) {
			InsureFee = insureFee;
		}

		public void setLeaveSecs(int leaveSecs) {
			LeaveSecs = leaveSecs;
		}

		public void setOrderExtValDis(List<OrderExtValDis> orderExtValDis) {
			OrderExtValDis = orderExtValDis;
		}

		public void setOrderFee(String orderFee) {
			OrderFee = orderFee;
		}

		public void setOrderNumber(String orderNumber) {
			OrderNumber = orderNumber;
		}

		public void setOrderStatus(int orderStatus) {
			OrderStatus = orderStatus;
		}

		public void setPK_Guid(String PK_Guid) {
			this.PK_Guid = PK_Guid;
		}

		public void setServiceFee(float serviceFee) {
			ServiceFee = serviceFee;
		}

		public void setTripFee(float tripFee) {
			TripFee = tripFee;
		}

		public void setTripType(int tripType) {
			TripType = tripType;
		}

	}

	// 备用信息明细
	public class BackupField implements Serializable{
		/**
		 * Each instance is the id, name and value of one extra field, all strings stored as given.
		 * The outer BackupFields list does not check for duplicate ids.
		 */
		private String FieldId;
		private String FieldName;
		private String FieldValue;

		public String getFieldId() {
			return FieldId;
		}

		public String getFieldName() {
			return FieldName;
		}

		public String getFieldValue() {
			return FieldValue;
		}

		public void setFieldId(String fieldId) {
			FieldId = fieldId;
		}

		public void setFieldName(String fieldName) {
			FieldName = fieldName;
		}

		public void setFieldValue(String fieldValue) {
			FieldValue = fieldValue;
		}
	}

	// 超标审批说明
	public static class ViolationInfoModel implements Serializable{
		/**
		 * This is the only static nested class, so it can be created with new
		 * TrainOrderDetailBean.ViolationInfoModel() without an outer bean. Serializing it writes
		 * only its three strings.
		 */
		private String ViolationNote;
		private String ViolationReasonText;
		private String ViolationTypesText;

		public String getViolationNote() {
			return ViolationNote;
		}

		public String getViolationReasonText() {
			return ViolationReasonText;
		}

		public String getViolationTypesText() {
			return ViolationTypesText;
		}

		public void setViolationNote(String violationNote) {
			ViolationNote = violationNote;
		}

		public void setViolationReasonText(String violationReasonText) {
			ViolationReasonText = violationReasonText;
		}

		public void setViolationTypesText(String violationTypesText) {
			ViolationTypesText = violationTypesText;
		}
	}

	// 基础数据
	public class publicData implements Serializable{
		/**
		 * The lower-case class name matches the outer field publicData. In a type position the
		 * name means this class, and in an expression it means the field.
		 */
		private String content;
		private String name;

		public String getContent() {
			return content;
		}

		public String getName() {
			return name;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
