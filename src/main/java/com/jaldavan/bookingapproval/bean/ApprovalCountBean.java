/*
 * Groups an ApprovalCount and a CcCnt with a list of CntModel rows, each row holding car, flight,
 * hotel and train counts next to an MType value. No code ties ApprovalCount to the rows: every
 * setter overwrites its field and every getter returns it, so no total is ever summed from CntList
 * here.
 */
package com.jaldavan.bookingapproval.bean;

import java.io.Serializable;
import java.util.List;

public class ApprovalCountBean implements Serializable{

    private int ApprovalCount;
    private int CcCnt;
    /**
     * Holds the same list reference that setCntList received, not a copy, and stays null until it
     * is set, so callers that iterate it must check for null first.
     */
    private List<CntModel> CntList;

    public int getApprovalCount() {
        return ApprovalCount;
    }

    public int getCcCnt() {
        return CcCnt;
    }

    public List<CntModel> getCntList() {
        return CntList;
    }

    public void setApprovalCount(int approvalCount) {
        ApprovalCount = approvalCount;
    }

    public void setCcCnt(int ccCnt) {
        CcCnt = ccCnt;
    }

    public void setCntList(List<CntModel> cntList) {
        CntList = cntList;
    }

    /**
     * Static, so rows can be created without an outer ApprovalCountBean; it is Serializable itself
     * because serializing the outer bean also writes every element of CntList.
     */
    public static class CntModel implements Serializable{
        private int CarCnt;
        private int FlightCnt;
        private int HotelCnt;
        private int MType;
        private int TrainCnt;

        public int getCarCnt() {
            return CarCnt;
        }

        public int getFlightCnt() {
            return FlightCnt;
        }

        public int getHotelCnt() {
            return HotelCnt;
        }

        public int getMType() {
            return MType;
        }

        public int getTrainCnt() {
            return TrainCnt;
        }

        public void setCarCnt(int carCnt) {
            CarCnt = carCnt;
        }

        public void setFlightCnt(int flightCnt) {
            FlightCnt = flightCnt;
        }

        public void setHotelCnt(int hotelCnt) {
            HotelCnt = hotelCnt;
        }

        public void setMType(int MType) {
            this.MType = MType;
        }

        public void setTrainCnt(int trainCnt) {
            TrainCnt = trainCnt;
        }
    }

}
