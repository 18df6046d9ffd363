/*
 * Flattens a three-level JSON search reply into a sorted list of TicketMessage objects.
 * parse_ticket_msgs walks each ticket, then each entry of that ticket's FlightInfo array, then
 * each entry of that flight's CabinInfo array. It builds one TicketMessage per cabin, mixing
 * fields from all three levels with the depart and arrive cities passed to the constructor. The
 * list is kept in the msgs field and sorted before it is returned.
 */
package com.jaldavan.utils;

import com.jaldavan.domain.TicketMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//解析机票信息的工具类
public class ParseTicketMessage {
	private TicketMessage msg;//机票消息实体
	/**
	 * Created once per instance and never cleared, so a second call to parse_ticket_msgs appends
	 * to the first call's entries and returns the same list object.
	 */
	private List<TicketMessage> msgs = new ArrayList<TicketMessage>();//机票消息列表
	private String depart_city;//搜索的出发地
	private String arrive_city;//搜索的到达地                  
	
	public ParseTicketMessage(String depart_city,String arrive_city){
		this.depart_city=depart_city;
		this.arrive_city=arrive_city;
	}
	/**
	 * Any missing key throws JSONException at once, and cabins already built stay in msgs.
	 * Example: 2 tickets, each with 3 flights of 2 cabins, yield 2×3×2 = 12 messages.
	 */
	public List<TicketMessage> parse_ticket_msgs(String json_msgs) throws JSONException{
		JSONArray jsonlist_ticktetmsgs = new JSONArray(json_msgs);
		JSONObject JSON_ticketmessage;
		
		JSONArray jsonlist_airlinemessage;
		JSONObject JSON_airlineinformes;
		
		JSONArray jsonlist_flightmessage;
		
		JSONObject JSON_temp;
		for(int i=0;i<jsonlist_ticktetmsgs.length();i++){
			JSON_ticketmessage = (JSONObject) jsonlist_ticktetmsgs.opt(i);
			// FlightInfo is fetched with getString and then parsed into its own array.
			jsonlist_airlinemessage = new JSONArray(JSON_ticketmessage.getString("FlightInfo"));
			for(int j=0;j<jsonlist_airlinemessage.length();j++){
				JSON_airlineinformes = (JSONObject)jsonlist_airlinemessage.opt(j);
				jsonlist_flightmessage = new JSONArray(JSON_airlineinformes.getString("CabinInfo"));
				for(int k=0;k<jsonlist_flightmessage.length();k++){
					// A new TicketMessage is made for every cabin, so the ticket-level and
					// flight-level fields are copied into each cabin's object.
					msg=new TicketMessage();
					//设置出发地，目的地以及航空公司以及航空旅程类型的组合编码
					msg.setDepart_city(depart_city);
					msg.setArrive_city(arrive_city);
					msg.setAvi(JSON_ticketmessage.getString("Avi"));
					msg.setSummary_info(JSON_ticketmessage.getString("SummaryInfo"));
					msg.setFrom_to(JSON_ticketmessage.getString("FromTo"));
					//解析有关航空公司的信息
					JSON_temp = new JSONObject(JSON_airlineinformes.getString("EzmInfo"));
					// The Air_* fields come from EzmInfo, which is parsed again for every cabin
					// because JSON_temp is reassigned to the cabin entry further down.
					msg.setAir_i(JSON_temp.getString("Air_I"));
					msg.setAir_id(JSON_temp.getString("Air_Id"));
					msg.setAir_code(JSON_temp.getString("Air_Code"));
					msg.setAir_company(JSON_temp.getString("Air_Company"));
					msg.setAir_rank(JSON_temp.getString("Air_Rank"));
					msg.setAir_spec(JSON_temp.getString("Air_Spec"));
					msg.setAir_shorname(JSON_temp.getString("Air_ShorName"));
					        
					msg.setLeavetimes(JSON_airlineinformes.getString("Leavetimes"));
					msg.setArrivetimes(JSON_airlineinformes.getString("Arrivetimes"));
					msg.setEzm(JSON_airlineinformes.getString("Ezm"));
					msg.setFlightnum(JSON_airlineinformes.getString("FlightNum"));
					msg.setFromtoname(JSON_airlineinformes.getString("FromToName"));
					msg.setAirporttower(JSON_airlineinformes.getString("AirPortTower"));
					msg.setStatus(JSON_airlineinformes.getString("Status"));
					msg.setPlane(JSON_airlineinformes.getString("Plane"));
					msg.setFood(JSON_airlineinformes.getString("Food"));
					msg.setBasicprice(JSON_airlineinformes.getString("BasicPrice"));
					msg.setFuelcosts(JSON_airlineinformes.getString("FuelCosts"));
					msg.setConscosts(JSON_airlineinformes.getString("ConsCosts"));
					msg.setDistance(JSON_airlineinformes.getString("Distance"));
					        
					// JSON_temp switches here from the EzmInfo object to the k-th cabin entry,
					// which supplies every field set below.
					JSON_temp = (JSONObject)jsonlist_flightmessage.opt(k);
					msg.setCommiplat(JSON_temp.getString("Commiplat"));
					msg.setCommimonth(JSON_temp.getString("CommiMonth"));
					msg.setCommimonthprice(JSON_temp.getString("CommiMonthPrice"));
					msg.setCabinstr(JSON_temp.getString("CabinStr"));
					msg.setCabinname(JSON_temp.getString("CabinName"));
					msg.setResiduecount(JSON_temp.getString("ResidueCount"));
					msg.setDiscount(JSON_temp.getString("Discount"));
					msg.setDiscountprice(JSON_temp.getString("DiscountPrice"));
					msg.setDiscountpricetype(JSON_temp.getString("DisCountPriceType"));
					msg.setCommission(JSON_temp.getString("Commission"));
					msg.setCommissiontype(JSON_temp.getString("CommissionType"));
					msg.setCommissionplatcode(JSON_temp.getString("CommissionPlatCode"));
					msg.setDztime(JSON_temp.getString("DzTime"));
					msg.setCommissionprice(JSON_temp.getString("CommissionPrice"));
					msg.setPayprice(JSON_temp.getString("PayPrice"));
					msg.setIschild(JSON_temp.getString("IsChild"));
					msg.setBuyurl(JSON_temp.getString("BuyUrl"));
					//将消息体存储到列表中
					msgs.add(msg);
					// Clears only the field; the object itself stays in msgs.
					msg=null;
				}
			}
		}
		// Sorts the whole accumulated list in place with a ContentComparator built with 0, and
		// returns that same list, not a copy.
		ContentComparator com = new ContentComparator(0);
		Collections.sort(msgs,com);
		return msgs;
	}
	
	
}
