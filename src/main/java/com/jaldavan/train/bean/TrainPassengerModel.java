/*
 * Carries the passenger data for a booking: the people list, the long and short children's ticket
 * notices, a children flag, a remark text and an int bitmask of display rules. The two flag
 * helpers test bits of the rule value passed to them, not of the stored field, so the stored rule
 * only counts when the caller passes getPassengerDisPlayRule().
 */
package com.jaldavan.train.bean;

import com.jaldavan.entity.FlightTransPeopleBean;

import java.io.Serializable;
import java.util.List;

public class TrainPassengerModel implements Serializable { //乘车人

    /** 乘车人信息 */
    List<FlightTransPeopleBean> flightTransPeopleBeans;
    /** 返回的乘机人显示规则 */
    private int passengerDisPlayRule;
    /** 儿童票提醒 */
    private String bookChildrenNoticeLong;
    /** 儿童票提醒 */
    private String bookChildrenNoticeShort;
    private boolean hasChildren;
    //返回乘车人备注提示
    private String VerifyIntroduction;

    public String getBookChildrenNoticeLong() {
        return bookChildrenNoticeLong;
    }

    public String getBookChildrenNoticeShort() {
        return bookChildrenNoticeShort;
    }

    public List<FlightTransPeopleBean> getFlightTransPeopleBeans() {
        return flightTransPeopleBeans;
    }

    public int getPassengerDisPlayRule() {
        return passengerDisPlayRule;
    }

    public String getVerifyIntroduction() {
        return VerifyIntroduction;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setBookChildrenNoticeLong(String bookChildrenNoticeLong) {
        this.bookChildrenNoticeLong = bookChildrenNoticeLong;
    }

    public void setBookChildrenNoticeShort(String bookChildrenNoticeShort) {
        this.bookChildrenNoticeShort = bookChildrenNoticeShort;
    }

    public void setFlightTransPeopleBeans(List<FlightTransPeopleBean> flightTransPeopleBeans) {
        this.flightTransPeopleBeans = flightTransPeopleBeans;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public void setPassengerDisPlayRule(int passengerDisPlayRule) {
        this.passengerDisPlayRule = passengerDisPlayRule;
    }

    public void setVerifyIntroduction(String verifyIntroduction) {
        // The field name starts with a capital letter and the parameter does not, so the
        // assignment works without a this. prefix.
        VerifyIntroduction = verifyIntroduction;
    }

    //乘机人是否支持添加默认本人
    public boolean hasDefaultPassenger(int passengerDisPlayRule) {
        // Tests the bit with value 8. For example, rule 12 (binary 1100) gives true and rule 4
        // gives false. No other bit changes the result.
        return (passengerDisPlayRule & 0x08) != 0;
    }

    //乘机人是否支持员工或者非员工添加
    public boolean isCanAddPassenger(int passengerDisPlayRule) {
        // Tests the bit with value 4. Rule 12 gives true here as well, so both helpers can hold at
        // once, while rule 8 gives false.
        return (passengerDisPlayRule & 0x04) != 0;
    }
}
