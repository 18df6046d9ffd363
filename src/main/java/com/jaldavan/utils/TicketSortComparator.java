/*
 * Orders flight list entries or train ticket entries for sorting, choosing the rule by the
 * sortType fixed at construction. Each sortType branch casts both arguments to FlightListBean or
 * TrainTickenBean. It derives a number from price, tax, time or duration text and compares the two
 * numbers in ascending or descending order. Parse failures and any other exception make compare
 * return 0, so an unreadable entry counts as equal to everything. The minute fields are scratch
 * state written by the time-based branches, so an instance holds mutable state between calls.
 */
package com.jaldavan.utils;

import com.jaldavan.entity.FlightListBean;
import com.jaldavan.entity.TrainSeatmessage;
import com.jaldavan.entity.TrainTickenBean;

import datetime.util.StringUtils;

import java.util.Comparator;
import java.util.List;

public class TicketSortComparator implements Comparator{
    /**
     * Chooses the branch in compare; a value with no branch makes every pair equal.
     */
    private int sortType;
    /**
     * Minutes computed for the pair being compared. They are overwritten by each time-based
     * compare and are not read between calls.
     */
    private long firstMinues;
    private long secondMinues;
    /**
     * Any int is accepted here; the value is only checked against the branches inside compare.
     */
    public TicketSortComparator(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Returns the first seat whose bookable flag is 1 and whose name contains neither the
     * middle-berth nor the upper-berth marker. When no seat qualifies it falls back to the first
     * seat, so an empty list throws IndexOutOfBoundsException.
     */
    private TrainSeatmessage findBookableSeat(List<TrainSeatmessage> mySeatlist) {
        for (int i = 0; i < mySeatlist.size(); i++) {
            if ("1".equals(mySeatlist.get(i).getSeat_bookable()) && !mySeatlist.get(i).getSeat_name().toString().trim().contains("卧中") && !mySeatlist.get(i).getSeat_name().toString().trim().contains("卧上")) {
                return mySeatlist.get(i);
            }
        }
        return mySeatlist.get(0);
    }
    /**
     * 要求必须实现此方法
     */
    @Override
    public int compare(Object o, Object o2) {
        try {
            // Ascending by display minimum price: prices 780 and 650 return 1, which places 650
            // first.
            if(sortType == 1){
                float firstPrice = 0f;
                float secondPrice = 0f;
                try{
                    firstPrice = Float.parseFloat(((FlightListBean) o).getDisplayMinPrice());
                    secondPrice = Float.parseFloat(((FlightListBean) o2).getDisplayMinPrice());
                }catch (Exception e){
                    e.printStackTrace();
                    // If either price fails to parse, the pair is treated as equal.
                    return 0;
                }
                if(firstPrice > secondPrice )
                    return 1;
                else  if(firstPrice == secondPrice )
                    return 0;
                else
                    return -1;
            }else if(sortType == 2){
                float firstPrice = 0f;
                float secondPrice = 0f;
                try{
                    firstPrice = Float.parseFloat(((FlightListBean) o).getDisplayMinPrice());
                    secondPrice = Float.parseFloat(((FlightListBean) o2).getDisplayMinPrice());
                }catch (Exception e){
                    e.printStackTrace();
                    return 0;
                }
                if(secondPrice > firstPrice )
                    return 1;
                else  if(firstPrice == secondPrice )
                    return 0;
                else
                    return -1;
            }else if(sortType == 4){
                float firstPrice = 0f;
                float secondPrice = 0f;
                try{
                    firstPrice = Float.parseFloat(BigDecimalUtils.subtract2(((FlightListBean) o).getDisplayMinPrice(),((FlightListBean) o).getTaxPrice()));
                    secondPrice = Float.parseFloat(BigDecimalUtils.subtract2(((FlightListBean) o2).getDisplayMinPrice(),((FlightListBean) o2).getTaxPrice()));
                }catch (Exception e){
                    e.printStackTrace();
                    return 0;
                }
                if(secondPrice > firstPrice )
                    return 1;
                else  if(firstPrice == secondPrice )
                    return 0;
                else
                    return -1;

            }else if(sortType == 3){
                float firstPrice = 0f;
                float secondPrice = 0f;
                try{
                    firstPrice = Float.parseFloat(BigDecimalUtils.subtract2(((FlightListBean) o).getDisplayMinPrice(),((FlightListBean) o).getTaxPrice()));
                    secondPrice = Float.parseFloat(BigDecimalUtils.subtract2(((FlightListBean) o2).getDisplayMinPrice(),((FlightListBean) o2).getTaxPrice()));
                }catch (Exception e){
                    e.printStackTrace();
                    return 0;
                }
                if(firstPrice > secondPrice )
                    return 1;
                else  if(firstPrice == secondPrice )
                    return 0;
                else
                    return -1;
            }else if(sortType == 5){//起飞时间由早到晚
                try{
                    String first[] = ((FlightListBean) o).getDepTimeStr().split(" ");
                    String second[] = ((FlightListBean) o2).getDepTimeStr().split(" ");
                    if(first.length > 1 && second.length>1){
                        String firstTime = first[1];
                        String secondTime = second[1];
                        String firstDateTime [] = firstTime.split(":");
                        String scDateTime [] = secondTime.split(":");
                        firstMinues = Integer.valueOf(firstDateTime[0]) * 60 + Integer.valueOf(firstDateTime[1]);
                        secondMinues = Integer.valueOf(scDateTime[0]) * 60 + Integer.valueOf(scDateTime[1]);
                        if (firstMinues > secondMinues)
                            return 1;
                        else if (firstMinues == secondMinues)
                            return 0;
                        else
                            return -1;
                    }
                }catch (NumberFormatException e) {
                    e.printStackTrace();
                    return 0;
                }

            }else if(sortType == 6){//起飞时间由晚到早
                try{
                    String first[] = ((FlightListBean) o).getDepTimeStr().split(" ");
                    String second[] = ((FlightListBean) o2).getDepTimeStr().split(" ");
                    if(first.length > 1 && second.length > 1){
                        String firstTime = first[1];
                        String secondTime = second[1];
                        String firstDateTime [] = firstTime.split(":");
                        String scDateTime [] = secondTime.split(":");
                        firstMinues = Integer.valueOf(firstDateTime[0]) * 60 + Integer.valueOf(firstDateTime[1]);
                        secondMinues = Integer.valueOf(scDateTime[0]) * 60 + Integer.valueOf(scDateTime[1]);
                        if (firstMinues < secondMinues)
                            return 1;
                        else if (firstMinues == secondMinues)
                            return 0;
                        else
                            return -1;
                    }

                }catch (NumberFormatException e){
                    e.printStackTrace();
                    return 0;
                }
            }else if(sortType == 7){//到达时间由早到晚
                try{
                    int   dates = DateUtils.daysBetween(( ((FlightListBean) o).getArrTimeStr() ),( ((FlightListBean) o2).getArrTimeStr() ) );
                    if(dates > 0){
                        return -1;
                    }else if(dates == 0) {

                        String first[] = ((FlightListBean) o).getArrTimeStr().split(" ");
                        String second[] = ((FlightListBean) o2).getArrTimeStr().split(" ");
                        if(first.length > 1 && second.length > 1){
                            String firstTime = first[1];
                            String secondTime = second[1];
                            String firstDateTime [] = firstTime.split(":");
                            String scDateTime [] = secondTime.split(":");
                            firstMinues = Integer.valueOf(firstDateTime[0]) * 60 + Integer.valueOf(firstDateTime[1]);
                            secondMinues = Integer.valueOf(scDateTime[0]) * 60 + Integer.valueOf(scDateTime[1]);
                            if (firstMinues > secondMinues)
                                return 1;
                            else if (firstMinues == secondMinues)
                                return 0;
                            else
                                return -1;
                        }

                    }else{
                        return 1;
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    return 0;
                }
            } else if(sortType == 8){//到达时间由晚到早
                int   dates = DateUtils.daysBetween(( ((FlightListBean) o).getArrTimeStr() ),( ((FlightListBean) o2).getArrTimeStr() ) );
                if(dates > 0){
                    return 1;
                }else if(dates == 0) {
                    try{
                        String first[] = ((FlightListBean) o).getArrTimeStr().split(" ");
                        String second[] = ((FlightListBean) o2).getArrTimeStr().split(" ");

                        if(first.length > 1 && second.length>1){
                            String firstTime = first[1];
                            String secondTime = second[1];
                            String firstDateTime [] = firstTime.split(":");
                            String scDateTime [] = secondTime.split(":");
                            firstMinues = Integer.valueOf(firstDateTime[0]) * 60 + Integer.valueOf(firstDateTime[1]);
                            secondMinues = Integer.valueOf(scDateTime[0]) * 60 + Integer.valueOf(scDateTime[1]);
                            if (firstMinues < secondMinues)
                                return 1;
                            else if (firstMinues == secondMinues)
                                return 0;
                            else
                                return -1;

                        }
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        return 0;
                    }
                }else
                    return -1;

            }else if(sortType == 9){//飞行时间由低到高
                float firstTime = 0f;
                float secondTime = 0f;
                try{
                    firstTime = Float.parseFloat(((FlightListBean) o).getDurationTime());
                    secondTime = Float.parseFloat(((FlightListBean) o2).getDurationTime());


                    Integer firstMiddleCity = StringUtils.isEmpty(((FlightListBean) o).getMiddleCity()) ? 0:((FlightListBean) o).getMiddleCity().split(",").length;

                }catch (Exception e){
                    e.printStackTrace();
                    return 0;
                }
                if(firstTime < secondTime)
                    return -1;
                else  if(firstTime == secondTime)
                    return 0;
                else
                    return 1;
            }else if(sortType == 12){//出发时间由晚到早
                String sendTimeLast[]=((TrainTickenBean)o).getFromTime().split(":");
                String sendTimeNext[]=((TrainTickenBean)o2).getFromTime().split(":");

                firstMinues=Integer.valueOf(sendTimeLast[0])*60+Integer.valueOf(sendTimeLast[1]);
                secondMinues=Integer.valueOf(sendTimeNext[0])*60+Integer.valueOf(sendTimeNext[1]);
                if (firstMinues<secondMinues)
                    return 1;
                else if (firstMinues==secondMinues)
                    return 0;
                else return -1;

            }else if(sortType == 13){//出发时间由早到晚
                String sendTimeLast[]=((TrainTickenBean)o).getFromTime().split(":");
                String sendTimeNext[]=((TrainTickenBean)o2).getFromTime().split(":");

                firstMinues=Integer.valueOf(sendTimeLast[0])*60+Integer.valueOf(sendTimeLast[1]);
                secondMinues=Integer.valueOf(sendTimeNext[0])*60+Integer.valueOf(sendTimeNext[1]);
                if (secondMinues<firstMinues)
                    return 1;
                else if (firstMinues==secondMinues)
                    return 0;
                else return -1;

            }
            else if(sortType == 14){//用时由短到长
                // Text like 2小时15分钟 loses 分 and 钟 and is split on 小时, giving 2*60+15 = 135;
                // whole hours such as 3小时 count 0 minutes. A value without 小时 has no second
                // element and compares equal through the outer catch.
                String sendTimeLast[]=((TrainTickenBean)o).getUseTime().replace("分","").replace("钟","").replaceAll("小时$","小时0").split("小时");
                String sendTimeNext[]=((TrainTickenBean)o2).getUseTime().replace("分","").replace("钟","").replaceAll("小时$","小时0").split("小时");
                firstMinues=Integer.valueOf(sendTimeLast[0])*60+Integer.valueOf(sendTimeLast[1]);
                secondMinues=Integer.valueOf(sendTimeNext[0])*60+Integer.valueOf(sendTimeNext[1]);
                if (firstMinues>secondMinues)
                    return 1;
                else if (firstMinues==secondMinues)
                    return 0;
                else return -1;

            }else if(sortType == 15){//用时由长到短
                String sendTimeLast[]=((TrainTickenBean)o).getUseTime().replace("分","").replace("钟","").replaceAll("小时$","小时0").split("小时");
                String sendTimeNext[]=((TrainTickenBean)o2).getUseTime().replace("分","").replace("钟","").replaceAll("小时$","小时0").split("小时");
                firstMinues=Integer.valueOf(sendTimeLast[0])*60+Integer.valueOf(sendTimeLast[1]);
                secondMinues=Integer.valueOf(sendTimeNext[0])*60+Integer.valueOf(sendTimeNext[1]);
                if (secondMinues>firstMinues)
                    return 1;
                else if (firstMinues==secondMinues)
                    return 0;
                else return -1;

            } else if(sortType == 0){//中转城市数少的在前，相同则按最低价比较
                // Counts comma-separated middle cities, so "A,B" gives 2. Empty text gives 0 for
                // either flight, or 1 when its has-middle-city flag is set.
                Integer firstMiddleCity = StringUtils.isEmpty(((FlightListBean) o).getMiddleCity()) ? (((FlightListBean) o).isHasMiddleCity() ? 1 : 0):((FlightListBean) o).getMiddleCity().split(",").length;
                Integer secondMiddleCity = StringUtils.isEmpty(((FlightListBean) o2).getMiddleCity()) ? (((FlightListBean) o2).isHasMiddleCity() ? 1 : 0):((FlightListBean) o2).getMiddleCity().split(",").length;
                // Fewer middle cities come first. Equal counts order by display price, so 700
                // against 900 gives -1.
                if(!firstMiddleCity.equals(secondMiddleCity)){
                    return firstMiddleCity.compareTo(secondMiddleCity);
                }else{
                    // An unparsable price here is not caught locally, so the outer catch returns
                    // 0.
                    Float firstSort = Float.valueOf(Float.parseFloat(((FlightListBean) o).getDisplayMinPrice()));
                    Float secondSort = Float.valueOf(Float.parseFloat(((FlightListBean) o2).getDisplayMinPrice()));
                    return firstSort.compareTo(secondSort);
                }
            }

            // Reached by sortTypes that have no branch, such as 10 or 11. Also reached by the time
            // branches when either text has nothing after the space.
            return 0;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }
}
