/*
 * Carries a booking control type, a check status and a list of FlightBookApproval entries as
 * serializable data. The two ints read 0 until set, and the accessors only store and return
 * references.
 */
package com.jaldavan.entity.flight;

import java.io.Serializable;
import java.util.List;

public class UserBuyPolicyCheckResult implements Serializable {

    private int BookControlType;
    private List<FlightBookApproval> CheckResultList;
    private int CheckResultStatus;

    public int getBookControlType() {
        return BookControlType;
    }

    /**
     * Returns the stored list itself or null. Serializing this object also writes every element,
     * so the elements must be serializable at run time.
     */
    public List<FlightBookApproval> getCheckResultList() {
        return CheckResultList;
    }

    public int getCheckResultStatus() {
        return CheckResultStatus;
    }

    public void setBookControlType(int bookControlType) {
        BookControlType = bookControlType;
    }

    public void setCheckResultList(List<FlightBookApproval> checkResultList) {
        CheckResultList = checkResultList;
    }

    public void setCheckResultStatus(int checkResultStatus) {
        CheckResultStatus = checkResultStatus;
    }
}
