/*
 * Orders ticket, train and flight search results by a mode fixed at construction: sort_way selects
 * which type both objects are cast to and which value is compared. Modes 0 and 1 expect
 * TicketMessage, 2 to 4 TrainMessage and 5 to 8 FlightMsg, and any other mode makes every pair
 * compare equal. Each branch reduces both objects to a number and returns 1, 0 or -1, ascending
 * except in modes 6 and 8.
 */
package com.jaldavan.utils;

import com.jaldavan.activities.SysApplication;
import com.jaldavan.domain.FlightCabin;
import com.jaldavan.domain.FlightMsg;
import com.jaldavan.domain.TicketMessage;
import com.jaldavan.domain.TrainMessage;
import com.jaldavan.entity.TrainSeatmessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ContentComparator implements Comparator{
	private int sort_way;
	/**
	 * These are fields rather than locals, so one instance carries the last compared values into
	 * the next compare call.
	 */
	private long time1;
	private long time2;
	
	public ContentComparator(int sort_way){
		this.sort_way=sort_way;
	}
	@Override
	public int compare(Object object1, Object object2) {
		int flag = 0;
		if(sort_way==1){//价格排序
			
			int im1=0,im2=0;
			try {
				// Ranks by discount price minus the other price, truncated to int, e.g. 850.5 -
				// 30.2 gives 820; if a price fails to parse, that side's value stays at 0.
				im1= (int) (new Float(((TicketMessage)object1).getDiscountprice()).floatValue()- new Float(((TicketMessage)object1).getCommimonthprice()).floatValue());
				im2=(int) (new Float(((TicketMessage)object2).getDiscountprice()).floatValue()- new Float(((TicketMessage)object2).getCommimonthprice()).floatValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
			flag = im1 > im2 ? 1 : (im1 == im2 ? 0 : -1);
		}else if(sort_way==0){//时间排序升序
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        try {
	        	// Compares departure timestamps in milliseconds; if either fails to parse, time1
	        	// and time2 keep whatever the previous call left in them.
	        	Date dt1 = sdf.parse(((TicketMessage)object1).getLeavetimes());
	            Date dt2 = sdf.parse(((TicketMessage)object2).getLeavetimes());
	            time1=dt1.getTime();
	            time2=dt2.getTime();
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
			flag = time1 > time2 ? 1 : ((time1 == time2)? 0 : -1);
		}else if(sort_way==2){//火车按照出发时间升序
			String[]dd1= ((TrainMessage)object1).getStations().get(0).getFrom_time().split(":");
			String[] dd2= ((TrainMessage)object2).getStations().get(0).getFrom_time().split(":");
			// Turns the first station's "HH:mm" into minutes after midnight, e.g. "08:35" becomes
			// 8*60+35 = 515.
			time1=Integer.valueOf(dd1[0])*60+Integer.valueOf(dd1[1]);
			time2=Integer.valueOf(dd2[0])*60+Integer.valueOf(dd2[1]);;
			flag = time1 > time2 ? 1 : ((time1 == time2)? 0 : -1);
			
		}else if(sort_way==3){//火车按照价格从低到高排序
			List<TrainSeatmessage> s1= ((TrainMessage)object1).getSeats();
			List<TrainSeatmessage> s2= ((TrainMessage)object2).getSeats();
			
			// Uses the price of the seat that get_seat picks, cut to a whole number.
			time1=(int)Float.valueOf(get_seat(s1).getSeat_price()).floatValue();
			time2=(int)Float.valueOf(get_seat(s2).getSeat_price()).floatValue();
			flag = time1 > time2 ? 1 : ((time1 == time2)? 0 : -1);
		}else if(sort_way==4){//按照时间从少到多查询
			time1 =  Integer.valueOf(((TrainMessage)object1).getUse_time());
			time2 = Integer.valueOf(((TrainMessage)object2).getUse_time());
			flag = time1 > time2 ? 1 : ((time1 == time2)? 0 : -1);
		}else if(sort_way==5){//机票排序
			 String[]dd1= ((FlightMsg)object1).getFTime().split(":");
			 String[] dd2= ((FlightMsg)object2).getFTime().split(":");
			 time1=Integer.valueOf(dd1[0])*60+Integer.valueOf(dd1[1]);
			 time2=Integer.valueOf(dd2[0])*60+Integer.valueOf(dd2[1]);;
			flag = time1 > time2 ? 1 : ((time1 == time2)? 0 : -1);
		}
		else if(sort_way==6){//机票排序
			 String[]dd1= ((FlightMsg)object1).getFTime().split(":");
			 String[] dd2= ((FlightMsg)object2).getFTime().split(":");
			 time1=Integer.valueOf(dd1[0])*60+Integer.valueOf(dd1[1]);
			 time2=Integer.valueOf(dd2[0])*60+Integer.valueOf(dd2[1]);;
			 // The operands are reversed relative to mode 5, so the latest departure comes first.
			 flag = time1 < time2 ? 1 : ((time1 == time2)? 0 : -1);
		}
		else if(sort_way==7){//机票按首个舱位价格升序
			try {
				FlightCabin cabin1 =((FlightMsg)object1).getCabin().get(0);
				FlightCabin cabin2 = ((FlightMsg)object2).getCabin().get(0);
				// Members whose login discount type is "1" are compared on MP and all others on
				// XP; a flight with no cabins throws, the exception is printed, and the earlier
				// values are kept.
				if("1".equals(SysApplication.getInstance().getLogin_message().getM_DisCountType())){
					time1=(long) Float.valueOf(cabin1.getMP()).floatValue();
					time2=(long) Float.valueOf(cabin2.getMP()).floatValue();
				}else{
					time1=(long) Float.valueOf(cabin1.getXP()).floatValue();
					time2=(long) Float.valueOf(cabin2.getXP()).floatValue();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			flag = time1 > time2 ? 1 : ((time1 == time2)? 0 : -1);
		}else if(sort_way==8){//机票按首个舱位价格降序
			try {
				FlightCabin cabin1 =((FlightMsg)object1).getCabin().get(0);
				FlightCabin cabin2 = ((FlightMsg)object2).getCabin().get(0);
				if("1".equals(SysApplication.getInstance().getLogin_message().getM_DisCountType())){
					time1=(long) Float.valueOf(cabin1.getMP()).floatValue();
					time2=(long) Float.valueOf(cabin2.getMP()).floatValue();
				}else{
					time1=(long) Float.valueOf(cabin1.getXP()).floatValue();
					time2=(long) Float.valueOf(cabin2.getXP()).floatValue();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			flag = time1 < time2 ? 1 : ((time1 == time2)? 0 : -1);
		}
		return flag ;
	}
	/**
	 * Picks the first bookable seat (flag "1") whose name contains neither 卧中 nor 卧上, the middle
	 * and upper sleeper berths; if none qualifies it falls back to the first seat, so the list
	 * must not be empty.
	 */
	private TrainSeatmessage get_seat(List<TrainSeatmessage> seats){
		TrainSeatmessage seat_message=null;
		for(int i=0;i<seats.size();i++){
			if("1".equals(seats.get(i).getSeat_bookable())){
				if(!seats.get(i).getSeat_name().toString().trim().contains("卧中")&&!seats.get(i).getSeat_name().toString().trim().contains("卧上")){
					seat_message=seats.get(i);
					break;
				}
			}
		}
		if(null==seat_message){
			seat_message= seats.get(0);
		}
		return seat_message;
	}
}
