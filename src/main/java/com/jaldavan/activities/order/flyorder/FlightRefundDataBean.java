/*
 * Serializable holder for an order's refund summary: order ids, paid, processing and total
 * amounts, a refund status, and a list of per-passenger refund details. It has no logic; every
 * value passes through plain accessors, and the amounts are kept as strings.
 */
package com.jaldavan.activities.order.flyorder;

import java.io.Serializable;
import java.util.List;

public class FlightRefundDataBean implements Serializable{
	private String OrderGuid ;
	private String OrderID ;
	private String PaidMoney ;
	private String ProcessingMoney ;
	private String RefundStatus ;
	private String TotalMoney ;
	/**
	 * Elements are the nested type below. The list is stored and returned as given, so callers
	 * share the same instance.
	 */
	private List<PassengerRefundDetailData> PassengerRefundDetailList ;
	/**
	 * The per-passenger breakdown is also Serializable, so a serialized order can carry its detail
	 * list; the list implementation itself must be serializable too.
	 */
	public static class PassengerRefundDetailData implements Serializable{
		private String CashBackMoney ;
		private String BackFee ;
		private String CompanyBackMoney ;
		private String InsurancePrice ;
		private String OrderPassengerGuid ;
		private String PassengerName ;
		private String RefundApplicationTime ;
		/**
		 * This status is an int, while the order-level RefundStatus is a String, so the two cannot
		 * be compared directly.
		 */
		private int RefundStatus ;
		private String SalePrice ;
		private String ServiceFee ;
		private String Tax ;
		private String TotalMoney ;
		private String UpgradeFee ;
		
		public String getBackFee() {
			return BackFee;
		}
		public String getCashBackMoney() {
			return CashBackMoney;
		}
		public String getCompanyBackMoney() {
			return CompanyBackMoney;
		}
		public String getInsurancePrice() {
			return InsurancePrice;
		}
		public String getOrderPassengerGuid() {
			return OrderPassengerGuid;
		}
		public String getPassengerName() {
			return PassengerName;
		}
		public String getRefundApplicationTime() {
			return RefundApplicationTime;
		}
		public int getRefundStatus() {
			return RefundStatus;
		}
		public String getSalePrice() {
			return SalePrice;
		}
		public String getServiceFee() {
			return ServiceFee;
		}
		public String getTax() {
			return Tax;
		}
		public String getTotalMoney() {
			return TotalMoney;
		}
		public String getUpgradeFee() {
			return UpgradeFee;
		}
		public void setBackFee(String backFee) {
			BackFee = backFee;
		}
		public void setCashBackMoney(String cashBackMoney) {
			CashBackMoney = cashBackMoney;
		}
		public void setCompanyBackMoney(String companyBackMoney) {
			CompanyBackMoney = companyBackMoney;
		}
		public void setInsurancePrice(String insurancePrice) {
			InsurancePrice = insurancePrice;
		}
		public void setOrderPassengerGuid(String orderPassengerGuid) {
			OrderPassengerGuid = orderPassengerGuid;
		}
		public void setPassengerName(String passengerName) {
			PassengerName = passengerName;
		}
		public void setRefundApplicationTime(String refundApplicationTime) {
			RefundApplicationTime = refundApplicationTime;
		}
		public void setRefundStatus(int refundStatus) {
			RefundStatus = refundStatus;
		}
		public void setSalePrice(String salePrice) {
			SalePrice = salePrice;
		}
		public void setServiceFee(String serviceFee) {
			ServiceFee = serviceFee;
		}
		public void setTax(String tax) {
			Tax = tax;
		}
		public void setTotalMoney(String totalMoney) {
			TotalMoney = totalMoney;
		}
		public void setUpgradeFee(String upgradeFee) {
			UpgradeFee = upgradeFee;
		}
		
		
	}
	
	public String getOrderGuid() {
		return OrderGuid;
	}
	public String getOrderID() {
		return OrderID;
	}
	public String getPaidMoney() {
		return PaidMoney;
	}
	public List<PassengerRefundDetailData> getPassengerRefundDetailList() {
		return PassengerRefundDetailList;
	}
	public String getProcessingMoney() {
		return ProcessingMoney;
	}
	public String getRefundStatus() {
		return RefundStatus;
	}
	public String getTotalMoney() {
		return TotalMoney;
	}
	public void setOrderGuid(String orderGuid) {
		OrderGuid = orderGuid;
	}
	public void setOrderID(String orderID) {
		OrderID = orderID;
	}
	public void setPaidMoney(String paidMoney) {
		PaidMoney = paidMoney;
	}
	public void setPassengerRefundDetailList(
			List<PassengerRefundDetailData> passengerRefundDetailList) {
		PassengerRefundDetailList = passengerRefundDetailList;
	}
	public void setProcessingMoney(String processingMoney) {
		ProcessingMoney = processingMoney;
	}
	public void setRefundStatus(String refundStatus) {
		RefundStatus = refundStatus;
	}
	public void setTotalMoney(String totalMoney) {
		TotalMoney = totalMoney;
	}
	
	
}
