/*
 * Turns order-related beans and shared booking state into the JSON text that order requests carry.
 * Most builders walk a list, fill one org.json JSONObject per item, join the objects with commas
 * and wrap them in brackets, so an empty list yields "[]". The train, use-time, trip-bean and
 * insurance builders read static fields of Constant (depart and return params, has_return, isSelf,
 * dates, out-line reasons, insureBeanList), which must be filled before they run. The passenger
 * builders embed buildInsureJson for each passenger, and buildTripsJson wraps buildTrainTripsJson,
 * while approver lists and the use-time map go through fastjson instead.
 */
package com.jaldavan.utils;

import com.alibaba.fastjson.JSON;
import com.jaldavan.contract.certificate.CertificateHelper;
import com.jaldavan.entity.Approver;
import com.jaldavan.entity.ContactBean;
import com.jaldavan.entity.FlightCabinListBean;
import com.jaldavan.entity.FlightListBean;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.InsureBean;
import com.jaldavan.entity.OrderExtValDis;
import com.jaldavan.entity.OutLineBean;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.entity.TrainAuditApprover;
import com.jaldavan.entity.TrainSeatBean;
import com.jaldavan.entity.TrainTickenBean;
import com.jaldavan.entity.card.Coupon;
import com.jaldavan.entity.certificate.CertificateModel;
import com.jaldavan.global.Constant;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderJsonUtils {
	/**
	 * Builds one object per cabin. LegJourneyType is 1 for a single flight, and 2 then 3 for the
	 * first and second cabin of two flights, while any other flight count leaves it out. When
	 * approvers is non-null it is read by the cabin index, so it needs at least as many entries as
	 * there are cabins.
	 */
	public static String buildCabinJson(List<FlightCabinListBean> flightCabinListBeans,
			List<FlightListBean> flightListBeans,List<Approver> approvers) {
		String vi = "";
		for (int i = 0; i < flightCabinListBeans.size(); i++) {
			FlightCabinListBean flightCabinListBean = flightCabinListBeans.get(i);
			JSONObject jsonObject = new JSONObject();
			try {
				if(flightListBeans.size() == 1){
					jsonObject.put("LegJourneyType", 1);
				}else if(flightListBeans.size() == 2 && i==0){
					jsonObject.put("LegJourneyType", 2);
				}else if(flightListBeans.size() == 2 && i==1){
					jsonObject.put("LegJourneyType", 3);
				}
				jsonObject.put("CabinPriceId", flightCabinListBean.getFlightPriceBean().getCabinPriceId());
				
				// The misdeed type and reason are turned into strings by concatenation, and the
				// extra description falls back to an empty string when absent.
				if(approvers != null && approvers.get(i) != null){
					jsonObject.put("MisdeedsTypes", approvers.get(i).getMisdeedsTypes() + "");
					jsonObject.put("MisdeedsReason", approvers.get(i).getCustomViolationReason() + "");
					if(approvers.get(i).getCustomViolationReasonAdd() != null){
						jsonObject.put("MisdeedsReasonDesc", approvers.get(i).getCustomViolationReasonAdd());
					}else{
						jsonObject.put("MisdeedsReasonDesc", "");
					}
					
				}
				
				// Only the last object goes without a trailing comma: two cabins give "{..},{..}",
				// which becomes "[{..},{..}]" below. A JSONException is only printed, and that
				// item's text is not appended.
				if(i == (flightCabinListBeans.size()-1)){
					vi = vi+jsonObject.toString();
				}else{
					vi = vi+jsonObject.toString()+",";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		vi = "["+vi+"]";
		return vi;
	}
	
	/**
	 * Builds one object per passenger. PassengerType is derived from isChild (2 for a child,
	 * otherwise 1), and the certificate number comes from CertificateUtils for the passenger's own
	 * code type.
	 */
	public static String buildPassengerJson(List<FlightTransPeopleBean> passengerList,List<Integer> is) {
		String vi = "";
		/*
		 * 乘客类型
		 * 成人:1
		 * 儿童:2
		 */
		for (int i = 0; i < passengerList.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {
				
				jsonObject.put("PassengerID", passengerList.get(i).getPK_Guid());
				int passengerType = 1;
				if(passengerList.get(i).isChild()) {
					passengerType = 2;
				}
				jsonObject.put("PassengerType", passengerType);//乘客类型
				jsonObject.put("PassengerName", passengerList.get(i).getUserName());//乘客姓名
				jsonObject.put("CertificateType", passengerList.get(i).getCodeType());//证件类型
				jsonObject.put("CertificateNo", CertificateUtils.buildCertificateInfo(passengerList.get(i), passengerList.get(i).getCodeType()).getCertificateCode());//证件号
				jsonObject.put("MobilePhone", passengerList.get(i).getMobilePhone());//手机号
				jsonObject.put("PersonPreference", "");//其他备注
				jsonObject.put("SendStatus", 0);//配送状态
				jsonObject.put("Gender", passengerList.get(i).getSex());//性别
				jsonObject.put("BirthDay", passengerList.get(i).getBirthday());//出生日期	
				// The list is only checked for size, so it must be non-null. buildInsureJson
				// ignores its values and emits every entry of Constant.insureBeanList, so every
				// passenger receives the same insurance text, stored as a string value rather than
				// as a nested array.
				if(is.size() > 0) {
					jsonObject.put("OrderInsurances", buildInsureJson(is));
				}
				
				if(i == (passengerList.size()-1)){
					vi = vi+jsonObject.toString();
				}else{
					vi = vi+jsonObject.toString()+",";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		vi = "["+vi+"]";
		return vi;
	}
	
	/**
	 * Maps each custom field's column name, display name and value to FieldId, FieldName and
	 * FieldValue.
	 */
	public static String buildFieldJson(List<OrderExtValDis> extValDis) {
		String vi = "";
		for (int i = 0; i < extValDis.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("FieldId", extValDis.get(i).getColName());
				jsonObject.put("FieldName", extValDis.get(i).getDisName());
				jsonObject.put("FieldValue", extValDis.get(i).getColValue());
				if(i == (extValDis.size()-1)){
					vi = vi+jsonObject.toString();
				}else{
					vi = vi+jsonObject.toString()+",";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		vi = "["+vi+"]";
		return vi;
	}
	
	/**
	 * Reads Constant.insureBeanList rather than the passed list, whose contents are never used,
	 * and sends each insurance with a count of 1.
	 */
	public static String buildInsureJson(List<Integer> is) {
		String vi = "";
		for (int i = 0; i < Constant.insureBeanList.size(); i++) {
			InsureBean insureBean = Constant.insureBeanList.get(i);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("InsureGuid", insureBean.getPK_Guid());//险种Guid
				jsonObject.put("InsureName", insureBean.getInsuranceName());//险种名称
				jsonObject.put("InssuranceCount", 1);//险种数量
				// The price passes through Float, so "20" is sent as "20.0". If it is null or not
				// a number, InsureSalePrice is left out but the insurance item is still added.
				try {
					jsonObject.put("InsureSalePrice", Float.parseFloat(insureBean.getInsurancePrice()) + "");
				} catch (Exception e) {
				}
				
				if(i == (Constant.insureBeanList.size()-1)){
					vi = vi+jsonObject.toString();
				}else{
					vi = vi+jsonObject.toString()+",";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		vi = "["+vi+"]";
		return vi;
	}

	/**
	 * 构建json
	 * @return
	 */
	public static String buildTripsJson() {
		// Wraps the one or two trip objects from buildTrainTripsJson in brackets.
		String json = "";
		StringBuilder sb = new StringBuilder();
		String trainJson = buildTrainTripsJson();
		sb.append(trainJson);
		json = "[" + sb.toString() + "]";
		return json;
	}

	/**
	 * Builds the departure trip from Constant.train_depart_param. When Constant.has_return is set,
	 * it appends the return trip from Constant.train_return_param, separated by a comma and
	 * without brackets.
	 */
	public static String buildTrainTripsJson(){
		String json = "";
		JSONObject firstObj = new JSONObject();
		try {
			TrainTickenBean ticket = Constant.train_depart_param.getTickenBean();
			TrainSeatBean seat = Constant.train_depart_param.getTickenSeatBean();
			firstObj.put("TripNumber", ticket.getTrainNumber());//车次号
			firstObj.put("FromStation", ticket.getFromStation());//出发车站
			firstObj.put("ToStation", ticket.getToStation());//到达车站
			// Station types are 1 for a starting station and 2 otherwise at departure, and 3 for a
			// terminal station and 2 otherwise at arrival.
			firstObj.put("FromStationType", ticket.getFromIfStarting()?1:2);//出发车站类型（1：始发站；2：过站；）
			firstObj.put("ToStationType", ticket.getToIfEnding()?3:2);//到达车站类型（3:终点站；2：过站；）
			// The departure time joins Constant.start_date with the ticket's clock time, while
			// ToTime is the ticket's time alone.
			firstObj.put("FromTime", Constant.start_date + " " +ticket.getFromTime());//出发时间
			firstObj.put("ToTime", ticket.getToTime());//到达时间
			firstObj.put("RoundTripType", 1);//往返类型
			// OutAuthority is 0 when isSelf is set or when Constant.start_out_line is null or
			// empty. Otherwise it is 1, and the first out-line entry supplies ReasonType and
			// ReasonContent, with the free text in OtherStr taking priority over the preset
			// Reason.
			if(Constant.isSelf){
				firstObj.put("OutAuthority", 0);//票务类别 0：非线下 1：线下
			}else{
				if(Constant.start_out_line != null && Constant.start_out_line.size() > 0) {
					List<OutLineBean> outLineBeanList = Constant.start_out_line;
					int size = outLineBeanList.size();
					OutLineBean outLineBean = outLineBeanList.get(0);
					firstObj.put("OutAuthority", 1);//票务类别 0：非线下 1：线下
					firstObj.put("ReasonType", outLineBean.getPK_Guid());//原因标识
					if(outLineBean.getOtherStr() != null && outLineBean.getOtherStr().length() > 0){
						firstObj.put("ReasonContent", outLineBean.getOtherStr());//原因内容
					}else{
						firstObj.put("ReasonContent", outLineBean.getReason());//原因内容
					}
				}else{
					firstObj.put("OutAuthority", 0);//票务类别 0：非线下 1：线下
				}
			}
			firstObj.put("SeatName", seat.getSeatName());//座位名称
			firstObj.put("SeatPrice", seat.getSeatPrice() + "");//座位价格
			json = firstObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// With no return trip the result is the departure object alone; if the departure build
		// failed, json is still empty here.
		if(!Constant.has_return) {
			return json;
		}
		JSONObject returnObj = new JSONObject();
		try {
			TrainTickenBean ticket = Constant.train_return_param.getTickenBean();
			TrainSeatBean seat = Constant.train_return_param.getTickenSeatBean();
			returnObj.put("TripNumber", ticket.getTrainNumber());//车次号
			returnObj.put("FromStation", ticket.getFromStation());//出发车站
			returnObj.put("ToStation", ticket.getToStation());//到达车站
			returnObj.put("FromStationType", ticket.getFromIfStarting()?1:2);//出发车站类型（1：始发站；2：过站；）
			returnObj.put("ToStationType", ticket.getToIfEnding()?3:2);//到达车站类型（3:终点站；2：过站；）
			returnObj.put("FromTime", Constant.return_date + " " +ticket.getFromTime());//出发时间
			returnObj.put("ToTime", ticket.getToTime());//到达时间
			// Only the return object carries TripType, which is 1 under isSelf and 0 otherwise,
			// and its FromTime uses Constant.return_date.
			returnObj.put("TripType", Constant.isSelf?1:0);
			returnObj.put("RoundTripType", 2);//往返类型
			if(Constant.isSelf){
				returnObj.put("OutAuthority", 0);//票务类别 0：非线下 1：线下 
			}else{
				if(Constant.return_out_line != null && Constant.return_out_line.size() > 0) {
					List<OutLineBean> outLineBeanList = Constant.return_out_line;
					int size = outLineBeanList.size();
					OutLineBean outLineBean;
					if(size > 0){
						outLineBean = outLineBeanList.get(0);
						returnObj.put("OutAuthority", 1);//票务类别 0：非线下 1：线下
						returnObj.put("ReasonType", outLineBean.getPK_Guid());//原因标识
						if(outLineBean.getOtherStr() != null && outLineBean.getOtherStr().length() > 0){
							returnObj.put("ReasonContent", outLineBean.getOtherStr());//原因内容
						}else{
							returnObj.put("ReasonContent", outLineBean.getReason());//原因内容
						}
					}
				}else{
					returnObj.put("OutAuthority", 0);//票务类别 0：非线下 1：线下
				}
			}
			returnObj.put("SeatName", seat.getSeatName());//座位名称
			returnObj.put("SeatPrice", seat.getSeatPrice() + "");//座位价格
			// Example result with a return trip: "{dep},{ret}". buildTripsJson adds the brackets.
			json = json + "," + returnObj.toString();
		} catch (JSONException e){
			e.printStackTrace();
		}	
		
		return json;
	}

	/**
	 * CustomerJson
	 * @return
	 */
	public static String buildCustomerJson(List<FlightTransPeopleBean> passengerList) {
		String vi = "";
		// Builds customer records for the order. The guid is only sent when non-empty, and a child
		// with a guid also sends it again as ByPassengerGuid.
		for (int i = 0; i < passengerList.size(); i++) {
			FlightTransPeopleBean passengerBean = passengerList.get(i);
			JSONObject jsonObject = new JSONObject();
			try {
				if(StringUtils.isNotEmpty(passengerBean.getPK_Guid())) {
					jsonObject.put("CustomerInfoGuid", passengerBean.getPK_Guid());
				}
				jsonObject.put("Name", passengerBean.getUserName());
				jsonObject.put("CardType", passengerBean.getCodeType());
				// The card number is looked up among the passenger's credentials by the selected
				// code type, and an empty string is sent when nothing matches.
				CertificateModel certificationModel = CertificateHelper.findCertificateByCode(passengerBean.getCodeType(), passengerBean.getCredentList());
				if(certificationModel!=null){
					jsonObject.put("CardNo", certificationModel.getCardContent());
				}
				else 				jsonObject.put("CardNo", "");
				jsonObject.put("Mobile", passengerBean.getMobilePhone());
				jsonObject.put("SendStatus", 1);
				int passengerType = 1;
				if(passengerBean.isChild()) {
					passengerType = 2;
				}
				// Unlike buildPassengerJson, PassengerType is sent as the text "1" or "2", and
				// SendStatus is 1 here instead of 0.
				jsonObject.put("PassengerType", "" + passengerType);
				if(passengerType == 2) {
					if(StringUtils.isNotEmpty(passengerBean.getPK_Guid())) {
						jsonObject.put("ByPassengerGuid", passengerBean.getPK_Guid());
					}
				}
				if(i == (passengerList.size()-1)){
					vi = vi+jsonObject.toString();
				}else{
					vi = vi+jsonObject.toString()+",";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		vi = "["+vi+"]";
		return vi;
	}

	/**
	 * Expects "H小时M分": "2小时35分" becomes "2小时35", split into 2 and 35, giving 2*60+35 = 155;
	 * whole hours such as "3小时" give 180. A value without "小时" throws.
	 */
	public static int getUseTimeMinutes() {
		String fromTime = Constant.train_depart_param.getTickenBean().getUseTime().replace("分", "").replaceAll("小时$", "小时0");
		String fromTimes[] = fromTime.split("小时");
		return Integer.valueOf(fromTimes[0]) * 60 + Integer.valueOf(fromTimes[1]);
	}

	/**
	 * Returns a one-element array with the depart and return durations in minutes, and ToUseTime
	 * is 0 for a one-way trip. Any exception, such as a duration that does not parse, is printed
	 * and the result is "[]".
	 */
	public static String getUseTimeJson() {
		String json = "";
		Map<String, Object> param = new HashMap<>();
		try {
			param.put("FromUseTime", getUseTimeMinutes());
			if(Constant.has_return){
				// "分钟" is stripped before "分", otherwise "钟" would be left behind. For example,
				// "1小时5分钟" becomes "1小时5", which splits into 1 and 5 and gives 65.
				String toTime = Constant.train_return_param.getTickenBean().getUseTime().replace("分钟", "").replace("分", "").replaceAll("小时$", "小时0");
				String toTimes[] = toTime.split("小时");
				int toUseTime = Integer.valueOf(toTimes[0]) * 60 + Integer.valueOf(toTimes[1]);
				param.put("ToUseTime", toUseTime);
			}else{
				param.put("ToUseTime", 0);
			}
			json = JSON.toJSONString(param);
		}catch (Exception e) {
			e.printStackTrace();
		}
		json = "[" + json + "]";
		return json;
	}

	/**
	 * 构建自定义字段json
	 * @param extValDis
	 * @return
	 */
	public static String buildColJson(List<OrderExtValDis> extValDis) {
		// Same walk as buildFieldJson, but with only ColName and ColValue.
		String vi = "";
		for (int i = 0; i < extValDis.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("ColName", extValDis.get(i).getColName());
				jsonObject.put("ColValue", extValDis.get(i).getColValue());
				if(i == (extValDis.size()-1)){
					vi = vi+jsonObject.toString();
				}else{
					vi = vi+jsonObject.toString()+",";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		vi = "["+vi+"]";
		return vi;
	}

	/**
	 * Serializes the approver through fastjson, so the keys follow the bean's properties.
	 */
	public static String approverToJson(Approver approver){
		return JSON.toJSON(approver).toString();
	}

	/**
	 * Produces one Approver per selected person, copied from the template approver (or a fresh
	 * Approver when the template is null). Each copy gets Approvers set to that person's guid and
	 * Levels numbered from 1, so three people give levels 1, 2 and 3. With no person list the
	 * template itself is cloned once, so it must then be non-null.
	 */
	public static String buildApproverListJson(Approver approver,List<PersonModal> approvers){

		List<Approver> approverList = new ArrayList<>();

		if(approvers != null){
			for(int i=0;i<approvers.size();i++){
				Approver approverTemp = null;
				if(approver == null){
					approverTemp = new Approver();
				}else {
					try {
						approverTemp = (Approver) approver.clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
				approverTemp.setApprovers(approvers.get(i).getPK_Guid());
				approverTemp.setLevels(i + 1);
				approverList.add(approverTemp);
			}
		}else {
			Approver approverTemp = null;
			try {
				approverTemp = (Approver) approver.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			approverList.add(approverTemp);
		}

		return JSON.toJSON(approverList).toString();
	}

	/**
	 * Builds the departure trip as a bean rather than as JSON. Unlike buildTrainTripsJson, it
	 * takes both dates from the ticket itself, puts a date on ToTime too, and records the searched
	 * cities from Constant.start_city and Constant.return_city.
	 */
	public static com.jaldavan.train.bean.TripBean buildTripBean(){
		TrainTickenBean ticket = Constant.train_depart_param.getTickenBean();
		TrainSeatBean seat = Constant.train_depart_param.getTickenSeatBean();
		com.jaldavan.train.bean.TripBean tripBean = new com.jaldavan.train.bean.TripBean();
		tripBean.setTripNumber(ticket.getTrainNumber());//车次号
		tripBean.setFromStation(ticket.getFromStation());//出发车站
		tripBean.setToStation(ticket.getToStation());//到达车站
		tripBean.setFromStationType(ticket.getFromIfStarting()?1:2);//出发车站类型（1：始发站；2：过站；）
		tripBean.setToStationType(ticket.getToIfEnding()?3:2);//到达车站类型（3:终点站；2：过站；）
		tripBean.setFromTime(ticket.getFromDate() + " " +ticket.getFromTime());//出发时间
		tripBean.setToTime(ticket.getToDate() + " " + ticket.getToTime());//到达时间
		tripBean.setRoundTripType(1);//往返类型
		tripBean.setSeatName(seat.getSeatName());//座位名称
		tripBean.setSeatPrice("" + seat.getSeatPrice());//座位价格
		tripBean.setSearchFromStation(Constant.start_city);
		tripBean.setSearchToStation(Constant.return_city);
		return tripBean;
	}

	/**
	 * A variant of buildPassengerJson that takes PassengerType straight from the bean and finds
	 * the certificate number with CertificateHelper among the passenger's credentials, sending an
	 * empty string when none matches. Insurance is embedded the same way.
	 */
	public static String buildPassengerJsonWithType(List<FlightTransPeopleBean> passengerList,List<Integer> is) {
		String vi = "";
		/*
		 * 乘客类型
		 * 成人:1
		 * 儿童:2
		 */
		for (int i = 0; i < passengerList.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {

				jsonObject.put("PassengerID", passengerList.get(i).getPK_Guid());
				jsonObject.put("PassengerType", passengerList.get(i).getPassengerType());//乘客类型
				jsonObject.put("PassengerName", passengerList.get(i).getUserName());//乘客姓名
				jsonObject.put("CertificateType", passengerList.get(i).getCodeType());//证件类型
				CertificateModel certificationModel = CertificateHelper.findCertificateByCode(passengerList.get(i).getCodeType(), passengerList.get(i).getCredentList());
				if(certificationModel!=null){
					jsonObject.put("CertificateNo", certificationModel.getCardContent());//证件号
				}
				else 				jsonObject.put("CertificateNo", "");//证件号
				jsonObject.put("MobilePhone", passengerList.get(i).getMobilePhone());//手机号
				jsonObject.put("Gender", passengerList.get(i).getSex());//性别
				jsonObject.put("BirthDay", passengerList.get(i).getBirthday());//出生日期
				jsonObject.put("PersonPreference", "");//其他备注
				jsonObject.put("SendStatus", 0);//配送状态
				if(is.size() > 0) {
					jsonObject.put("OrderInsurances", buildInsureJson(is));
				}

				if(i == (passengerList.size()-1)){
					vi = vi+jsonObject.toString();
				}else{
					vi = vi+jsonObject.toString()+",";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		vi = "["+vi+"]";
		return vi;
	}

	/**
	 * Wraps a single coupon's guid and number in a one-element array.
	 */
	public static String couponToJson(Coupon coupon){

		String json = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("CouponGuid",coupon.getTGuid());
			jsonObject.put("CouponNo",coupon.getTNo());
			json = json+jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		json = "["+json+"]";
		return json;
	}

	public static String buildContactsJson(List<ContactBean> contactBeans){

		String json = "";

		for(int i = 0 ; i < contactBeans.size() ; i++){

			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("Contacts",contactBeans.get(i).getDesplayName());
				// The phone number is trimmed here, unlike in contactToJson, and getPhoneNum must
				// be non-null.
				jsonObject.put("ContactsPhone",contactBeans.get(i).getPhoneNum().trim());
				if(i == (contactBeans.size()-1)){
					json = json+jsonObject.toString();
				}else{
					json = json+jsonObject.toString()+",";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		json = "["+json+"]";

		return json;

	}

	/**
	 * Single-contact version of buildContactsJson, giving a one-element array.
	 */
	public static String contactToJson(ContactBean contact){

		String json = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Contacts",contact.getDesplayName());
			jsonObject.put("ContactsPhone",contact.getPhoneNum());
			json = json+jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		json = "["+json+"]";
		return json;
	}

	/**
	 * Lists only the guid of each insurance in Constant.insureBeanList. The comma is written
	 * before every item after the first, instead of after each one but the last.
	 */
	public static String buildInsureGuidsJson() {
		String vi = "";
		for (int i = 0; i < Constant.insureBeanList.size(); i++) {
			InsureBean insureBean = Constant.insureBeanList.get(i);
			if(i > 0){
				vi += ",";
			}
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("InsureGuid", insureBean.getPK_Guid());//险种Guid
				vi += jsonObject.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		vi = "["+vi+"]";
		return vi;
	}

	/**
	 * Returns a bare object with no surrounding brackets, unlike the other builders, and any
	 * exception leaves the result as an empty string.
	 */
	public static String trainAuditApproverToJson(TrainAuditApprover approver){

		String json = "";
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.put("AuditApprover",approver.getAuditApprover());
			jsonObject.put("AuditApproverId",approver.getAuditApproverId());
			jsonObject.put("AuditPhone",approver.getAuditPhone());
			json = json+jsonObject.toString();
		}catch (Exception e){

		}

		return json;

	}
}
