/*
 * Holds one apply order's data: ids, a status int, a pending-approval flag, a reason, a Fares
 * block of per-person and total amounts, a list of Passengers, and a list of legs that reuses
 * FlightEndorseInfo.FlightLeg. Neither this class nor its three static nested classes implements
 * Serializable, so writing an instance to an ObjectOutputStream throws NotSerializableException.
 * All accessors store and return references directly and perform no checks.
 */
package com.jaldavan.entity.flight;

import java.util.List;

public class FlightExitInfo {

    private String ApplyOrderGuid;
    /**
     * The field's name matches the nested type's name, so the type is written out as
     * FlightExitInfo.Fares here and in the accessors.
     */
    private FlightExitInfo.Fares Fares;
    private String OrderGuid;
    /**
     * Defaults to false; it is read through isPendingApproval and written through
     * setIsPendingApproval.
     */
    private boolean IsPendingApproval;
    private String Reason;
    /**
     * Int status that defaults to 0 and accepts any value through setStatus.
     */
    private int Status;
    private List<Passengers> Passengers;
    /**
     * Reuses FlightEndorseInfo.FlightLeg, a static nested class, so legs need no
     * FlightEndorseInfo; their per-passenger entries are still inner instances of each leg.
     */
    private List<FlightEndorseInfo.FlightLeg> Legs;

    public String getApplyOrderGuid() {
        return ApplyOrderGuid;
    }

    public FlightExitInfo.Fares getFares() {
        return Fares;
    }

    public List<FlightEndorseInfo.FlightLeg> getLegs() {
        return Legs;
    }

    public String getOrderGuid() {
        return OrderGuid;
    }

    /**
     * Returns the stored list itself, or null when setPassengers has not been called.
     */
    public List<FlightExitInfo.Passengers> getPassengers() {
        return Passengers;
    }

    public String getReason() {
        return Reason;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * Returns false when setIsPendingApproval has never been called.
     */
    public boolean isPendingApproval() {
        return IsPendingApproval;
    }

    public void setApplyOrderGuid(String applyOrderGuid) {
        ApplyOrderGuid = applyOrderGuid;
    }

    public void setFares(FlightExitInfo.Fares fares) {
        Fares = fares;
    }

    public void setIsPendingApproval(boolean isPendingApproval) {
        IsPendingApproval = isPendingApproval;
    }

    public void setLegs(List<FlightEndorseInfo.FlightLeg> legs) {
        Legs = legs;
    }

    public void setOrderGuid(String orderGuid) {
        OrderGuid = orderGuid;
    }

    public void setPassengers(List<FlightExitInfo.Passengers> passengers) {
        Passengers = passengers;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * Static nested class holding the fare breakdown as Strings plus one int flag. No method
     * derives one amount from another: TotalAirfare or TotalRefund is whatever string was set, not
     * a sum of the per-person fields.
     */
    public static class Fares {

        private String AirportConstructionFeePerPerson;
        private String FuelSurchargePerPerson;
        /**
         * Int flag next to GuestPayFeeText, mirroring the pair of the same name on FlightLeg; the
         * two fields are set independently.
         */
        private int GuestPayFeeFlag;
        private String GuestPayFeeText;
        private String RefundServiceChargePerPerson;
        private String ServiceFeePerPerson;
        private String TicketPricePerPerson;
        private String TotalAirfare;
        private String TotalInsuranceFee;
        private String TotalInsuranceRefund;
        private String TotalRefund;
        /**
         * Null until setAddValueServiceInfos is called; the list is stored without copying.
         */
        private List<AddValueServiceInfo> AddValueServiceInfos;

        public String getAirportConstructionFeePerPerson() {
            return AirportConstructionFeePerPerson;
        }

        public String getFuelSurchargePerPerson() {
            return FuelSurchargePerPerson;
        }

        public int getGuestPayFeeFlag() {
            return GuestPayFeeFlag;
        }

        public String getGuestPayFeeText() {
            return GuestPayFeeText;
        }

        public String getRefundServiceChargePerPerson() {
            return RefundServiceChargePerPerson;
        }

        public String getServiceFeePerPerson() {
            return ServiceFeePerPerson;
        }

        public String getTicketPricePerPerson() {
            return TicketPricePerPerson;
        }

        public String getTotalAirfare() {
            return TotalAirfare;
        }

        public String getTotalInsuranceFee() {
            return TotalInsuranceFee;
        }

        public String getTotalInsuranceRefund() {
            return TotalInsuranceRefund;
        }

        public String getTotalRefund() {
            return TotalRefund;
        }

        public List<AddValueServiceInfo> getAddValueServiceInfos() {
            return AddValueServiceInfos;
        }

        public void setAddValueServiceInfos(List<AddValueServiceInfo> addValueServiceInfos) {
            AddValueServiceInfos = addValueServiceInfos;
        }

        public void setAirportConstructionFeePerPerson(String airportConstructionFeePerPerson) {
            AirportConstructionFeePerPerson = airportConstructionFeePerPerson;
        }

        public void setFuelSurchargePerPerson(String fuelSurchargePerPerson) {
            FuelSurchargePerPerson = fuelSurchargePerPerson;
        }

        public void setGuestPayFeeFlag(int guestPayFeeFlag) {
            GuestPayFeeFlag = guestPayFeeFlag;
        }

        public void setGuestPayFeeText(String guestPayFeeText) {
            GuestPayFeeText = guestPayFeeText;
        }

        public void setRefundServiceChargePerPerson(String refundServiceChargePerPerson) {
            RefundServiceChargePerPerson = refundServiceChargePerPerson;
        }

        public void setServiceFeePerPerson(String serviceFeePerPerson) {
            ServiceFeePerPerson = serviceFeePerPerson;
        }

        public void setTicketPricePerPerson(String ticketPricePerPerson) {
            TicketPricePerPerson = ticketPricePerPerson;
        }

        public void setTotalAirfare(String totalAirfare) {
            TotalAirfare = totalAirfare;
        }

        public void setTotalInsuranceFee(String totalInsuranceFee) {
            TotalInsuranceFee = totalInsuranceFee;
        }

        public void setTotalInsuranceRefund(String totalInsuranceRefund) {
            TotalInsuranceRefund = totalInsuranceRefund;
        }

        public void setTotalRefund(String totalRefund) {
            TotalRefund = totalRefund;
        }
    }

    /**
     * Each instance holds one passenger's guid and name and a RefundInsurance flag that defaults
     * to false.
     */
    public static class Passengers {

        private String PassengerGuid;
        private String PassengerName;
        private boolean RefundInsurance;

        public String getPassengerGuid() {
            return PassengerGuid;
        }

        public String getPassengerName() {
            return PassengerName;
        }

        public boolean isRefundInsurance() {
            return RefundInsurance;
        }

        public void setPassengerGuid(String passengerGuid) {
            PassengerGuid = passengerGuid;
        }

        public void setPassengerName(String passengerName) {
            PassengerName = passengerName;
        }

        public void setRefundInsurance(boolean refundInsurance) {
            RefundInsurance = refundInsurance;
        }
    }

    /**
     * A name and price pair, both Strings; FlightLeg keeps a single such pair in its own fields,
     * while Fares keeps a list of these.
     */
    public static class AddValueServiceInfo {

        private String AddValueServiceName;
        private String AddValueServicePrice;

        public String getAddValueServiceName() {
            return AddValueServiceName;
        }

        public String getAddValueServicePrice() {
            return AddValueServicePrice;
        }

        public void setAddValueServiceName(String addValueServiceName) {
            AddValueServiceName = addValueServiceName;
        }

        public void setAddValueServicePrice(String addValueServicePrice) {
            AddValueServicePrice = addValueServicePrice;
        }
    }

}
