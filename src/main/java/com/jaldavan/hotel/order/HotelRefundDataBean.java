/*
 * Serializable data tree for a hotel refund summary. The top level holds handled, in-process and
 * total refund amounts plus one entry per room. Each room holds a check-in name, a room id and a
 * list of refund detail records. Each record has company and personnel refund amounts, penalty,
 * room fee, night count, proposal time and an int status. The fields keep capitalized names, so a
 * field-name-based mapper such as Gson matches only keys spelled exactly this way.
 */
package com.jaldavan.hotel.order;

import java.io.Serializable;
import java.util.List;

public class HotelRefundDataBean implements Serializable {

    /**
     * Amounts are kept as strings, and nothing here parses or formats them; they come back exactly
     * as set.
     */
    private String DealedRefound;
    private String ProcessRefound;
    private String RefoundTotal;
    /**
     * Null until set, since there is no initializer, so callers must check before iterating.
     */
    private List<RoomRefoundInfoesBean> RoomRefoundInfoes;

    public String getDealedRefound() {
        return DealedRefound;
    }

    public String getProcessRefound() {
        return ProcessRefound;
    }

    public String getRefoundTotal() {
        return RefoundTotal;
    }

    public List<RoomRefoundInfoesBean> getRoomRefoundInfoes() {
        return RoomRefoundInfoes;
    }

    public void setDealedRefound(String DealedRefound) {
        this.DealedRefound = DealedRefound;
    }

    public void setProcessRefound(String ProcessRefound) {
        this.ProcessRefound = ProcessRefound;
    }

    public void setRefoundTotal(String RefoundTotal) {
        this.RefoundTotal = RefoundTotal;
    }

    public void setRoomRefoundInfoes(List<RoomRefoundInfoesBean> RoomRefoundInfoes) {
        this.RoomRefoundInfoes = RoomRefoundInfoes;
    }

    /**
     * Static nested, so instances hold no reference to an outer HotelRefundDataBean. Each nested
     * level also implements Serializable, because serializing the top-level bean fails with
     * NotSerializableException if any reachable element does not.
     */
    public static class RoomRefoundInfoesBean implements Serializable {

        private String CheckInName;
        private String RoomId;
        private List<RefundDetailInfoesBean> RefundDetailInfoes;

        public String getCheckInName() {
            return CheckInName;
        }

        public List<RefundDetailInfoesBean> getRefundDetailInfoes() {
            return RefundDetailInfoes;
        }

        public String getRoomId() {
            return RoomId;
        }

        public void setCheckInName(String CheckInName) {
            this.CheckInName = CheckInName;
        }

        public void setRefundDetailInfoes(List<RefundDetailInfoesBean> RefundDetailInfoes) {
            this.RefundDetailInfoes = RefundDetailInfoes;
        }

        public void setRoomId(String RoomId) {
            this.RoomId = RoomId;
        }

        /**
         * Also static nested, so one detail record can be built or serialized without its room
         * entry.
         */
        public static class RefundDetailInfoesBean implements Serializable {

            private String CompanyRefound;
            private String NightCount;
            private String Penalty;
            private String PersonnelRefound;
            private String RefundProposeTime;
            /**
             * The only numeric field in the tree; it stays 0 unless set.
             */
            private int RefundStatus;
            private String RoomFee;

            public String getCompanyRefound() {
                return CompanyRefound;
            }

            public String getNightCount() {
                return NightCount;
            }

            public String getPenalty() {
                return Penalty;
            }

            public String getPersonnelRefound() {
                return PersonnelRefound;
            }

            public String getRefundProposeTime() {
                return RefundProposeTime;
            }

            public int getRefundStatus() {
                return RefundStatus;
            }

            public String getRoomFee() {
                return RoomFee;
            }

            public void setCompanyRefound(String CompanyRefound) {
                this.CompanyRefound = CompanyRefound;
            }

            public void setNightCount(String NightCount) {
                this.NightCount = NightCount;
            }

            public void setPenalty(String Penalty) {
                this.Penalty = Penalty;
            }

            public void setPersonnelRefound(String PersonnelRefound) {
                this.PersonnelRefound = PersonnelRefound;
            }

            public void setRefundProposeTime(String RefundProposeTime) {
                this.RefundProposeTime = RefundProposeTime;
            }

            public void setRefundStatus(int RefundStatus) {
                this.RefundStatus = RefundStatus;
            }

            public void setRoomFee(String RoomFee) {
                this.RoomFee = RoomFee;
            }
        }
    }
}
