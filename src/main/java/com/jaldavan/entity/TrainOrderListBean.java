/*
 * Holds one row of a train order list as a flat Serializable bean. A row has its route, times,
 * seat, passengers as a single String, amount, status codes, and a nested Check12306 with the
 * 12306 account state. Each accessor only returns or replaces its field, with no checks or
 * conversion. Three booleans, returnAble, isGoReturn and isUse, are declared among the methods and
 * start false.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class TrainOrderListBean implements Serializable{
	/**
	 * The field is typed as the inner Check12306 but named Account12306, matching getAccount12306
	 * and setAccount12306. Creating its value needs an enclosing TrainOrderListBean, as in row.new
	 * Check12306().
	 */
	private Check12306 Account12306; // 12306信息
	private Approver ApprovalInfo; // 审批信息
	private int ApprovalStatus; // 审批状态
	private String ChangeTips; // 改签提示
	private String FromStation; // 出发站
	private String FromTime; // 出发日期
	/**
	 * These Has* flags are ints, stored as set without a range check. An unset flag reads as 0.
	 */
	private int HasRefundTicket; // 是否有退票
	private int HasRescheduleTicket; // 是否有改签记录
	private int HasReturnTicket; // 是否有返程
	private int IsSelfOrder; // 是否个人订单
	private float OrderFee; // 订单金额
	private String OrderGuid; // 订单id
	private String OrderNumber; // 订单号
	private int OrderStatus; // 订单状态
	private String PK_Guid;
	/**
	 * Passengers is a single String here, not a list as in TrainOrderDetailBean, and it keeps
	 * whatever text the setter receives.
	 */
	private String Passengers; // 乘客
	private String SeatName; // 座位信息
	private int SeatStatus; // 出票状态
	private String ToStation; // 到达站
	private String ToTime; // 到达日期
	private String TripNumber; // 车次
	private int TripType; // 行程类型

	public Check12306 getAccount12306() {
		return this.Account12306;
	}

	public Approver getApprovalInfo() {
		return this.ApprovalInfo;
	}

	public int getApprovalStatus() {
		return this.ApprovalStatus;
	}

	public String getChangeTips() {
		return this.ChangeTips;
	}

	public String getFromStation() {
		return this.FromStation;
	}

	public String getFromTime() {
		return this.FromTime;
	}

	public int getHasRefundTicket() {
		return this.HasRefundTicket;
	}

	public int getHasRescheduleTicket() {
		return this.HasRescheduleTicket;
	}

	public int getHasReturnTicket() {
		return this.HasReturnTicket;
	}

	public int getIsSelfOrder() {
		return this.IsSelfOrder;
	}

	public float getOrderFee() {
		return this.OrderFee;
	}

	public String getOrderGuid() {
		return this.OrderGuid;
	}

	public String getOrderNumber() {
		return this.OrderNumber;
	}

	public int getOrderStatus() {
		return this.OrderStatus;
	}

	public String getPK_Guid() {
		return this.PK_Guid;
	}

	public String getPassengers() {
		return this.Passengers;
	}

	public String getSeatName() {
		return this.SeatName;
	}

	public int getSeatStatus() {
		return this.SeatStatus;
	}

	public String getToStation() {
		return this.ToStation;
	}

	public String getToTime() {
		return this.ToTime;
	}

	public String getTripNumber() {
		return this.TripNumber;
	}

	public int getTripType() {
		return this.TripType;
	}

	/**
	 * Under JavaBeans naming this getter maps to property goReturn and setIsGoReturn maps to
	 * isGoReturn. isUse and setIsUse split the same way into use and isUse, while isReturnAble and
	 * setReturnAble share returnAble.
	 */
	public boolean isGoReturn() {
		return isGoReturn;
	}

	public void setIsGoReturn(boolean isGoReturn){
		this.isGoReturn = isGoReturn;
	}


	public boolean isReturnAble() {
		return returnAble;
	}

	public void setReturnAble(boolean returnAble){
		this.returnAble = returnAble;
	}
	/**
	 * These three fields sit between the accessors. Their position does not affect access from the
	 * methods above.
	 */
	private boolean returnAble;
	private boolean isGoReturn;
	private boolean isUse;
	public boolean isUse(){
		return this.isUse;
	}
	public void setIsUse(boolean isUse){
		this.isUse = isUse;
	}
	public void setAccount12306(Check12306 check) {
		this.Account12306 = check;
	}

	public void setApprovalInfo(Approver approver) {
		this.ApprovalInfo = approver;
	}

	public void setApprovalStatus(int approvalStatus) {
		this.ApprovalStatus = approvalStatus;
	}

	public void setChangeTips(String changeTips) {
		this.ChangeTips = changeTips;
	}

	public void setFromStation(String fromStation) {
		this.FromStation = fromStation;
	}

	public void setFromTime(String fromTime) {
		this.FromTime = fromTime;
	}

	public void setHasRefundTicket(int hasRefundTicket) {
		this.HasRefundTicket = hasRefundTicket;
	}

	public void setHasRescheduleTicket(int hasRescheduleTicket) {
		this.HasRescheduleTicket = hasRescheduleTicket;
	}

	public void setHasReturnTicket(int hasReturnTicket) {
		this.HasReturnTicket = hasReturnTicket;
	}

	public void setIsSelfOrder(int isSelfOrder) {
		this.IsSelfOrder = isSelfOrder;
	}

	public void setOrderFee(float orderFee) {
		this.OrderFee = orderFee;
	}

	public void setOrderGuid(String orderGuid) {
		this.OrderGuid = orderGuid;
	}

	public void setOrderNumber(String orderNumber) {
		this.OrderNumber = orderNumber;
	}

	public void setOrderStatus(int orderStatus) {
		this.OrderStatus = orderStatus;
	}

	public void setPK_Guid(String pkGuid) {
		this.PK_Guid = pkGuid;
	}

	public void setPassengers(String passengers) {
		this.Passengers = passengers;
	}

	public void setSeatName(String seatName) {
		this.SeatName = seatName;
	}

	public void setSeatStatus(int seatStatus) {
		this.SeatStatus = seatStatus;
	}

	public void setToStation(String toStation) {
		this.ToStation = toStation;
	}

	public void setToTime(String toTime) {
		this.ToTime = toTime;
	}

	public void setTripNumber(String tripNumber) {
		this.TripNumber = tripNumber;
	}

	public void setTripType(int tripType) {
		this.TripType = tripType;
	}

	/*
    * 12306
    * */
	public class Check12306 implements Serializable{
		/**
		 * Each instance pairs the account id and NeedLoginVerify code that
		 * TrainOrderDetailBean.Account12306 also has with an extra RemainingTime int, stored as
		 * given.
		 */
		private String AccountId;
		private int NeedLoginVerify;
		private int RemainingTime;
		public String getAccountId() {
			return AccountId;
		}

		public int getNeedLoginVerify() {
			return NeedLoginVerify;
		}

		public int getRemainingTime() {
			return RemainingTime;
		}

		public void setAccountId(String accountId) {
			AccountId = accountId;
		}

		public void setNeedLoginVerify(int needLoginVerify) {
			NeedLoginVerify = needLoginVerify;
		}

		public void setRemainingTime(int remainingTime) {
			RemainingTime = remainingTime;
		}

	}

}
