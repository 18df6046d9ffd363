/*
 * Holds refund money data for a train order in three levels: overall sums, then one entry per
 * passenger, then that passenger's refund records. Every class is Serializable, so the whole tree
 * can be passed between components, for example as an Intent extra. Money values are kept as
 * Strings just as they arrive, and nothing here parses, checks or adds them up.
 */
package com.jaldavan.activities.order.trainorder;

import java.io.Serializable;
import java.util.List;

public class TrainRefundDataBean implements Serializable {

    /**
     * The three order-wide amounts are kept as separate Strings; the code never checks that they
     * add up.
     */
    private String RefundMoneySum;
    private String RefundingMoneySum;
    private String RefundedMoneySum;
    /**
     * One entry per passenger; null until it is set, and the getter returns it as is.
     */
    private List<PassengerRefundMoneyBean> PassengerRefundMoneys;

    public List<PassengerRefundMoneyBean> getPassengerRefundMoneys() {
        return PassengerRefundMoneys;
    }

    public String getRefundMoneySum() {
        return RefundMoneySum;
    }

    public String getRefundedMoneySum() {
        return RefundedMoneySum;
    }

    public String getRefundingMoneySum() {
        return RefundingMoneySum;
    }

    public void setPassengerRefundMoneys(List<PassengerRefundMoneyBean> passengerRefundMoneys) {
        PassengerRefundMoneys = passengerRefundMoneys;
    }

    public void setRefundMoneySum(String refundMoneySum) {
        RefundMoneySum = refundMoneySum;
    }

    public void setRefundedMoneySum(String refundedMoneySum) {
        RefundedMoneySum = refundedMoneySum;
    }

    public void setRefundingMoneySum(String refundingMoneySum) {
        RefundingMoneySum = refundingMoneySum;
    }

    /**
     * Groups one passenger's name and type code with that passenger's list of refund records.
     */
    public static class PassengerRefundMoneyBean implements Serializable {

        private String PassengerName;
        /**
         * Kept as a raw int code; nothing here gives its values a meaning.
         */
        private int PassengerType;
        /**
         * Can hold several records for one passenger, each with its own status and amounts.
         */
        private List<RefundMoneyBean> RefundMoneys;

        public String getPassengerName() {
            return PassengerName;
        }

        public int getPassengerType() {
            return PassengerType;
        }

        public List<RefundMoneyBean> getRefundMoneys() {
            return RefundMoneys;
        }

        public void setPassengerName(String passengerName) {
            PassengerName = passengerName;
        }

        public void setPassengerType(int passengerType) {
            PassengerType = passengerType;
        }

        public void setRefundMoneys(List<RefundMoneyBean> refundMoneys) {
            RefundMoneys = refundMoneys;
        }

        /**
         * One refund record: when it was added, a status code, a type name, and a set of amounts
         * kept as Strings.
         */
        public static class RefundMoneyBean implements Serializable {

            private String AddTime;
            /**
             * Raw int status code, stored and returned without any check.
             */
            private int RefundStatus;
            private String RefundMoneyTypeName;
            /**
             * The ticket, seat, fee, insurance, company, cash and sum amounts are all separate
             * Strings; no getter works out one from another.
             */
            private String TicketAmount;
            private String SeatPriceBuy;
            private String SeatPriceDraw;
            private String Fee;
            private String InsuranceAmount;
            private String CompanyAmount;
            private String CashAmount;
            private String SumAmount;

            public String getAddTime() {
                return AddTime;
            }

            public String getCashAmount() {
                return CashAmount;
            }

            public String getCompanyAmount() {
                return CompanyAmount;
            }

            public String getFee() {
                return Fee;
            }

            public String getInsuranceAmount() {
                return InsuranceAmount;
            }

            public String getRefundMoneyTypeName() {
                return RefundMoneyTypeName;
            }

            public int getRefundStatus() {
                return RefundStatus;
            }

            public String getSeatPriceBuy() {
                return SeatPriceBuy;
            }

            public String getSeatPriceDraw() {
                return SeatPriceDraw;
            }

            public String getSumAmount() {
                return SumAmount;
            }

            public String getTicketAmount() {
                return TicketAmount;
            }

            /**
             * Each setter stores its argument as is, null included, so callers must handle null
             * from the matching getter.
             */
            public void setAddTime(String addTime) {
                AddTime = addTime;
            }

            public void setCashAmount(String cashAmount) {
                CashAmount = cashAmount;
            }

            public void setCompanyAmount(String companyAmount) {
                CompanyAmount = companyAmount;
            }

            public void setFee(String fee) {
                Fee = fee;
            }

            public void setInsuranceAmount(String insuranceAmount) {
                InsuranceAmount = insuranceAmount;
            }

            public void setRefundMoneyTypeName(String refundMoneyTypeName) {
                RefundMoneyTypeName = refundMoneyTypeName;
            }

            public void setRefundStatus(int refundStatus) {
                RefundStatus = refundStatus;
            }

            public void setSeatPriceBuy(String seatPriceBuy) {
                SeatPriceBuy = seatPriceBuy;
            }

            public void setSeatPriceDraw(String seatPriceDraw) {
                SeatPriceDraw = seatPriceDraw;
            }

            public void setSumAmount(String sumAmount) {
                SumAmount = sumAmount;
            }

            public void setTicketAmount(String ticketAmount) {
                TicketAmount = ticketAmount;
            }
        }
    }
}
