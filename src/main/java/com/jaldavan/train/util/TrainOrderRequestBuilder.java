/*
 * Turns train, seat, passenger, contact, insurance, extension-field and approval objects into the
 * lists and string-keyed maps that a train order request is assembled from. Each public static
 * method stands alone. It reads the getters of its argument and returns a newly built ArrayList,
 * HashMap or String, so callers can combine the results in any order and no state is shared.
 * Several methods wrap a single map in a one-element list. Some codes are stored as Integer and
 * others as String, for example SendStatus 1 versus PassengerType "1".
 */
package com.jaldavan.train.util;

import android.text.TextUtils;

import com.jaldavan.contract.certificate.CertificateHelper;
import com.jaldavan.entity.ApprovePersonModel;
import com.jaldavan.entity.ContactBean;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.InsureBean;
import com.jaldavan.entity.OrderExtValDisNew;
import com.jaldavan.entity.TrainSeatBean;
import com.jaldavan.entity.TrainTickenBean;
import com.jaldavan.entity.certificate.CertificateModel;
import com.jaldavan.train.bean.TrainApproveModel;
import com.jaldavan.train.bean.TrainApproversModel;
import com.jaldavan.train.bean.TrainOutLineModel;
import com.jaldavan.train.bean.TrainSeatModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 火车票下单接口请求参数构建工具类
 */
public class TrainOrderRequestBuilder {

    /**
     * 构建行程参数列表
     */
    public static List<Map<String, Object>> buildTripParams(TrainTickenBean train, TrainSeatBean seat) {
        // Always returns a list holding exactly one trip map, built from the given train and the
        // chosen seat.
        List<Map<String, Object>> tripArr = new ArrayList<>();
        Map<String, Object> trip = new HashMap<>();
        trip.put("TripNumber", train.getTrainNumber());
        trip.put("FromStation", train.getFromStation());
        trip.put("ToStation", train.getToStation());
        // FromStationType is 1 when the departure station is the train's starting station and 2
        // otherwise. ToStationType is 3 when the arrival station is the terminus and 2 otherwise,
        // so an intermediate stop gives 2 on both sides.
        trip.put("FromStationType", train.getFromIfStarting() ? 1 : 2);
        trip.put("ToStationType", train.getToIfEnding() ? 3 : 2);
        // Each timestamp is the date getter's text, then one space, then the time getter's text.
        trip.put("FromTime", train.getFromDate() + " " + train.getFromTime());
        trip.put("ToTime", train.getToDate() + " " + train.getToTime());
        // RoundTripType 1 and OutAuthority 0 are fixed for every trip this method builds.
        trip.put("RoundTripType", 1);
        trip.put("OutAuthority", 0);
        trip.put("SeatName", seat.getSeatName());
        // The price is sent as a String produced by concatenation, not as a number.
        trip.put("SeatPrice", seat.getSeatPrice() + "");
        tripArr.add(trip);
        return tripArr;
    }

    /**
     * 构建车次与座位信息 Map（单对象）
     */
    public static Map<String, Object> buildTripSeatParams(TrainTickenBean train, TrainSeatBean seat) {
        // Holds only three of the keys that buildTripParams sets, and returns them as a bare map
        // rather than inside a list.
        Map<String, Object> trip = new HashMap<>();
        trip.put("TripNumber", train.getTrainNumber());
        trip.put("FromStation", train.getFromStation());
        trip.put("SeatName", seat.getSeatName());
        return trip;
    }

    /**
     * 构建乘客参数列表
     */
    public static List<Map<String, Object>> buildPassengerList(List<FlightTransPeopleBean> passengers) {
        List<Map<String, Object>> passengerArray = new ArrayList<>();
        // Produces one map per passenger in input order, so an empty input list gives an empty
        // result.
        for (int i = 0; i < passengers.size(); i++) {
            Map<String, Object> psg = new HashMap<>();
            FlightTransPeopleBean psBean = passengers.get(i);
            // TextUtils.isEmpty is true for both null and "", so in either case the
            // CustomerInfoGuid key is left out of the map entirely.
            if (!TextUtils.isEmpty(psBean.getPK_Guid())) {
                psg.put("CustomerInfoGuid", psBean.getPK_Guid());
            }
            psg.put("Name", psBean.getUserName());
            // Children get "2" and everyone else gets "1", both as Strings.
            psg.put("PassengerType", psBean.isChild() ? (2 + "") : (1 + ""));
            passengerArray.add(psg);
        }
        return passengerArray;
    }

    /**
     * 构建扩展字段列表
     */
    public static List<Map<String, Object>> buildExtFieldList(List<OrderExtValDisNew> orderExtVal) {
        List<Map<String, Object>> extValList = new ArrayList<>();
        // One entry is made per extension value, with its PK_Guid used as FieldId and getColValue
        // as FieldValue.
        for (OrderExtValDisNew extVal : orderExtVal) {
            Map<String, Object> ext = new HashMap<>();
            ext.put("FieldId", extVal.getPK_Guid());
            ext.put("FieldName", extVal.getFieldName());
            ext.put("FieldValue", extVal.getColValue());
            extValList.add(ext);
        }
        return extValList;
    }

    /**
     * 构建乘客详细信息列表
     */
    public static List<Map<String, Object>> buildPassengerDetails(List<FlightTransPeopleBean> passengers) {
        List<Map<String, Object>> passengersArr = new ArrayList<>();
        for (int i = 0; i < passengers.size(); i++) {
            Map<String, Object> psg = new HashMap<>();
            FlightTransPeopleBean psBean = passengers.get(i);
            if (!TextUtils.isEmpty(psBean.getPK_Guid())) {
                psg.put("CustomerInfoGuid", psBean.getPK_Guid());
            }
            psg.put("Name", psBean.getUserName());
            psg.put("CardType", psBean.getCodeType());
            // Looks up the card number in the passenger's own credential list, using the code type
            // that was also sent as CardType.
            CertificateModel certificateBean = CertificateHelper.findCertificateByCode(
                    psBean.getCodeType(),
                    psBean.getCredentList());
            if (certificateBean != null) {
                psg.put("CardNo", certificateBean.getCardContent());
            } else {
                // When no certificate matches, CardNo is still present and holds an empty string.
                psg.put("CardNo", "");
            }
            psg.put("Mobile", psBean.getMobilePhone());
            // SendStatus is 1 for every passenger.
            psg.put("SendStatus", 1);
            psg.put("PassengerType", psBean.isChild() ? (2 + "") : (1 + ""));
            // ByPassengerGuid appears only for a child that has a non-empty guid, and it repeats
            // that child's own CustomerInfoGuid.
            if (psBean.isChild() && !TextUtils.isEmpty(psBean.getPK_Guid())) {
                psg.put("ByPassengerGuid", psBean.getPK_Guid());
            }
            passengersArr.add(psg);
        }
        return passengersArr;
    }

    /**
     * 构建联系人列表
     */
    public static List<Map<String, Object>> buildContactList(ContactBean contactBean) {
        List<Map<String, Object>> contacts = new ArrayList<>();
        Map<String, Object> contactMap = new HashMap<>();
        // The contact list always has exactly one entry, holding a name and a phone number.
        contactMap.put("Contacts", contactBean.getDesplayName());
        contactMap.put("ContactsPhone", contactBean.getPhoneNum());
        contacts.add(contactMap);
        return contacts;
    }

    /**
     * 构建已勾选的保险列表
     */
    public static List<Map<String, Object>> buildInsureList(List<InsureBean> insureList) {
        List<Map<String, Object>> insureArr = new ArrayList<>();
        // A null or empty input returns an empty list instead of failing.
        if (insureList == null || insureList.isEmpty()) {
            return insureArr;
        }
        for (InsureBean bean : insureList) {
            // Only entries marked as checked are sent, so a list where none is checked also gives
            // an empty result.
            if (bean.isCheck()) {
                Map<String, Object> insureMap = new HashMap<>();
                insureMap.put("InsureGuid", bean.getInsuranceId());
                insureMap.put("InsureName", bean.getInsuranceName());
                // Buy price is fixed to "0", and status and quantity are both 1 for every selected
                // insurance.
                insureMap.put("InsureBuyPrice", "0");
                insureMap.put("InsureSalePrice", bean.getInsurancePrice());
                insureMap.put("InsureStatus", 1);
                insureMap.put("InsureQuantity", 1);
                insureArr.add(insureMap);
            }
        }
        return insureArr;
    }

    /**
     * 构建耗时信息列表（"X小时Y分" 换算为分钟）
     */
    public static List<Map<String, Object>> buildUseTimeMap(TrainTickenBean train) {
        List<Map<String, Object>> useTimeArray = new ArrayList<>();
        Map<String, Object> useTimeMap = new HashMap<>();
        // For example, "2小时15分" becomes "2小时15", splits into ["2","15"], and gives
        // 120 + 15 = 135 minutes. A value without 小时 is read as minutes only, and a missing
        // minutes part counts as 0. Non-digit parts throw NumberFormatException.
        String[] regex = train.getUseTime().replace("分", "").split("小时", -1);
        int h = regex.length > 1 ? Integer.valueOf(regex[0]) * 60 : 0;
        String min = regex[regex.length - 1];
        int m = TextUtils.isEmpty(min) ? 0 : Integer.valueOf(min);
        useTimeMap.put("FromUseTime", h + m);
        // ToUseTime is always 0; only FromUseTime carries the parsed duration.
        useTimeMap.put("ToUseTime", 0);
        useTimeArray.add(useTimeMap);
        return useTimeArray;
    }

    /**
     * 构建违规审批列表
     */
    public static List<Map<String, Object>> buildViolationList(TrainOutLineModel model) {
        List<Map<String, Object>> violationList = new ArrayList<>();
        // With approvers present, this makes one entry per approver with Levels counting 1, 2, …
        // in list order, and every entry repeats the same reason and misdeeds types. Two
        // approvers, for example, give Levels 1 and 2.
        ArrayList<TrainApproversModel> companyApproveList = model.getTrainApproversModels();
        TrainApproveModel approveModel = model.getTrainApproveModel();
        if (companyApproveList != null && !companyApproveList.isEmpty()) {
            for (int i = 0; i < companyApproveList.size(); i++) {
                Map<String, Object> m = new HashMap<>();
                m.put("Approvers", companyApproveList.get(i).getPkGuid());
                m.put("Levels", (i + 1));
                m.put("ViolationReason", approveModel.getReasonCode());
                // ViolationNote is left out only when the reason is null; an empty reason is still
                // sent.
                if (approveModel.getReason() != null) {
                    m.put("ViolationNote", approveModel.getReason());
                }
                m.put("MisdeedsTypes", approveModel.getMisdeedsTypes());
                violationList.add(m);
            }
        } else {
            // With no approvers, a single entry is made that has no Approvers or Levels keys.
            Map<String, Object> m = new HashMap<>();
            m.put("ViolationReason", approveModel.getReasonCode());
            if (approveModel.getReason() != null) {
                m.put("ViolationNote", approveModel.getReason());
            }
            m.put("MisdeedsTypes", approveModel.getMisdeedsTypes());
            violationList.add(m);
        }
        return violationList;
    }

    /**
     * 构建已选座位字符串
     */
    public static String buildSelectedSeatString(TrainSeatModel seatModel) {
        // Walks the groups in order and joins the tags of selected seats with commas. For example,
        // selected 1A and 2C give "1A,2C", and no selection gives "".
        List<List<TrainSeatModel.SeatModel>> list = seatModel.getSeatModels();
        Iterator<List<TrainSeatModel.SeatModel>> iterator = list.iterator();
        StringBuilder seat = new StringBuilder();
        while (iterator.hasNext()) {
            for (TrainSeatModel.SeatModel s : iterator.next()) {
                if (s.isSelect()) {
                    seat.append(s.getTag()).append(",");
                }
            }
        }
        // Each tag is followed by a comma when appended, so this strips the comma left after the
        // last tag.
        if (seat.lastIndexOf(",") != -1) {
            return seat.deleteCharAt(seat.lastIndexOf(",")).toString();
        }
        return seat.toString();
    }

    /**
     * 构建审批人 Map
     */
    public static Map<String, Object> buildApproverMap(ApprovePersonModel model) {
        // Maps the approver's name, guid and mobile number to the Audit-prefixed request keys.
        Map<String, Object> approverMap = new HashMap<>();
        approverMap.put("AuditApprover", model.getPersonName());
        approverMap.put("AuditApproverId", model.getPK_Guid());
        approverMap.put("AuditPhone", model.getMobilePhone());
        return approverMap;
    }
}
