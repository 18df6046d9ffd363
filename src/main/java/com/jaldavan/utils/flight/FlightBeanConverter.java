/*
 * Converts flight data from several server responses (endorsement legs, order legs, international
 * journey info) into the list and booking beans that the flight screens use. It also holds helpers
 * for comparing yyyy-MM-dd dates, looking up a city by name, filling the change-flight rows and
 * deciding which pay page to open. Each method is static and independent; the only link between
 * them is that groupLegsToJourneys writes times with "T" separators, which toFlightListBean turns
 * back into spaces before formatting. mergeOrderLegs rewrites the order bean it is given, and
 * checkMergedOrderPayment acts later, from a network callback, rather than returning a result.
 */
package com.jaldavan.utils.flight;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightPayActivity;
import com.jaldavan.entity.Approver;
import com.jaldavan.entity.FlightCabinListBean;
import com.jaldavan.entity.FlightCabinPriceBean;
import com.jaldavan.entity.FlightListBean;
import com.jaldavan.entity.FlightOrderBean;
import com.jaldavan.entity.FlightOrderDetailBean;
import com.jaldavan.entity.FlightParam;
import com.jaldavan.entity.flight.FlightEndorseInfo;
import com.jaldavan.entity.flight.FlightExitChangeApplySimpleInfo;
import com.jaldavan.entity.flight.FlightInterInfo;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.ValidationUtils;
import com.jaldavan.widget.HintDialog;
import com.util.FJLogUtil;
import com.util.activities.FJ_City;
import com.util.activities.FJ_CityDao;

import datetime.util.StringUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Title: FlightBeanConverter
 * @Description: 将不同接口返回的实体对象转换为列表或者填写订单页中使用的实体对象, 包含一些航班相关的工具方法
 */
public class FlightBeanConverter {

    private static int counter;

    /**
     * Builds the bean pair the order-filling page expects from one endorsement leg: a
     * FlightListBean for the flight row and a FlightCabinListBean, with its price bean, for the
     * chosen cabin. The meal flag is stored twice: as a boolean that is true for any nonzero
     * value, and as the raw integer.
     */
    public static FlightParam paramFromEndorseLeg(FlightEndorseInfo.FlightLeg item) {
        FlightParam param = new FlightParam();
        FlightListBean flightListBean = new FlightListBean();
        flightListBean.setJourneyType(item.getLegJourneyType());
        flightListBean.setAircraftType(item.getAircraftType());
        flightListBean.setCompanyLogo(item.getFlogo());
        flightListBean.setHaveMeal(item.getHaveMeal() != 0);
        flightListBean.setIsNotHaveMeal(item.getHaveMeal());
        flightListBean.setCompanyName(item.getSimpleName());
        flightListBean.setFlightCompanyName(item.getSimpleName());
        flightListBean.setFlightNumber(item.getFlightNo());

        flightListBean.setNumber(item.getFlightNo());
        flightListBean.setDepCity(item.getCityFromName());
        flightListBean.setStopCitys(item.getStopCitys());
        flightListBean.setArrCity(item.getCityEndName());
        flightListBean.setDepAirportName(item.getDepAirportName());
        flightListBean.setArrAirportName(item.getLandingAirportName());
        flightListBean.setAircraftName(item.getAircraftType());
        flightListBean.setArrTerm(item.getLandingTerminal());
        flightListBean.setDepTerm(item.getDepartureTerminal());

        flightListBean.setShareCompanyName(item.getShareCompanyName());
        flightListBean.setShareFlightNumber(item.getShareFlightNumber());

        // The leg times use "T" between date and time; it is replaced with a space before
        // DateUtils.toMinuteFormat formats them.
        flightListBean.setDepTimeStr(DateUtils.toMinuteFormat(item.getDepartureTime().replace("T", " ")));
        flightListBean.setArrTimeStr(DateUtils.toMinuteFormat(item.getLandingTime().replace("T", " ")));

        FlightCabinListBean fightCabinListBean = new FlightCabinListBean();
        fightCabinListBean.setAddValueServiceName(item.getAddValueServiceName());
        fightCabinListBean.setAddValueServicePrice(item.getAddValueServicePrice());
        fightCabinListBean.setPrice(item.getSalePrice());
        fightCabinListBean.setBookingTipInfo(item.getBookingTipInfo());
        fightCabinListBean.setTicketPrice(item.getTicketPrice());
        // The cabin's bottom line reads as the sale discount followed by the refund and change
        // link text, e.g. a discount of "8.5" gives "8.5折 | 退改详情".
        fightCabinListBean.setBottomDes(item.getSaleDiscount() + "折 | 退改详情");
        fightCabinListBean.setPriceProductInfo(item.getPriceProductInfo());
        fightCabinListBean.setCabinName(item.getCabinType());

        FlightCabinPriceBean flightCabinPriceBean = new FlightCabinPriceBean();
        // The same sale discount fills all three discount fields. Double.parseDouble throws if the
        // discount text is not numeric, and then no param is returned.
        flightCabinPriceBean.setNormalDiscount(Double.parseDouble(item.getSaleDiscount()));
        flightCabinPriceBean.setTicketDiscount(Double.parseDouble(item.getSaleDiscount()));
        flightCabinPriceBean.setSailDiscount(Double.parseDouble(item.getSaleDiscount()));

        fightCabinListBean.setPriceDisplayType(item.getPriceDisplayType());
        fightCabinListBean.setFlightPriceBean(flightCabinPriceBean);

        param.setFightCabinListBean(fightCabinListBean);
        param.setFlightListBean(flightListBean);
        flightListBean.setShareCompanyName(item.getShareCompanyName());
        flightListBean.setShareFlightNumber(item.getShareFlightNumber());
        return param;
    }

    /**
     * 日期格式为 yyyy-MM-dd
     *
     * @return 返回dateEnd是否比dateStart晚至少六个月
     */
    public static boolean isLaterDate(String dateStart, String dateEnd) {
        // Splits each date on "-" into year, month and day text, then compares them through
        // BigDecimalUtils string arithmetic, parsing each difference with Float.parseFloat. Both
        // inputs must have at least three dash-separated parts, or the [1] and [2] lookups throw.
        String startDay, endDay, startMonthString, endMonthString, startDayString, endDayString;
        startDay = dateStart.split("-")[0];
        endDay = dateEnd.split("-")[0];
        startMonthString = dateStart.split("-")[1];
        endMonthString = dateEnd.split("-")[1];
        startDayString = dateStart.split("-")[2];
        endDayString = dateEnd.split("-")[2];

        // Year decides first: a difference above 1 is true and a negative one is false. Only a
        // difference of 0 or 1 goes on to the month check.
        if (Float.parseFloat(BigDecimalUtils.subtract2(endDay, startDay)) > 1) {
            return true;
        } else if (Float.parseFloat(BigDecimalUtils.subtract2(endDay, startDay)) < 0) {
            return false;
        } else if (Float.parseFloat(BigDecimalUtils.subtract2(endDay, startDay)) == 1) {
            // When the end date is in the next year, 12 is added to its month so that months can
            // be subtracted across the year boundary. Example: 2023-11-15 to 2024-05-20 gives an
            // end month of 17; 17 minus 11 is 6, so the days decide.
            endMonthString = BigDecimalUtils.add2("12", endMonthString);
        }

        // With the year folded in, more than six months apart is true and fewer is false. Exactly
        // six falls through to the day check.
        if (Float.parseFloat(BigDecimalUtils.subtract2(endMonthString, startMonthString)) > 6) {
            return true;
        } else if (Float.parseFloat(BigDecimalUtils.subtract2(endMonthString, startMonthString)) < 6) {
            return false;
        }

        // At exactly six months, the end day must be on or after the start day. In the example
        // above, 20 minus 15 is 5, so the result is true.
        return Float.parseFloat(BigDecimalUtils.subtract2(endDayString, startDayString)) >= 0;
    }

    /**
     * 将接口传过来的行程数据进行合并
     */
    public static FlightOrderBean mergeOrderLegs(FlightOrderBean orderEntity) {
        // Collapses consecutive legs that share a journey index into one leg per journey. The
        // first leg of each run is kept and given the arrival city, airport, terminal and time of
        // the run's last leg. The kept leg objects are modified in place, and the order bean is
        // returned with its leg list replaced. Example: indices 1,1,2 for A→B, B→C, C→A become A→C
        // and C→A. An empty leg list throws at get(0).
        List<FlightOrderBean.FlightOrderLegsEntity> originLegs = orderEntity.getFlightOrderLegs();
        List<FlightOrderBean.FlightOrderLegsEntity> mergedLegs = new ArrayList<>();
        int index = 1;
        List<FlightOrderBean.FlightOrderLegsEntity> legs = orderEntity.getFlightOrderLegs();
        // A first leg with journey index 0 means the legs are not grouped into journeys, so the
        // order is returned unchanged.
        if (legs.get(0).getJourneyIndex() == 0)
            return orderEntity;
        for (int i = 0; i < originLegs.size(); i++) {
            // The first leg opens the first run and sets the journey index that later legs are
            // compared against. A leg with the same index as the current run is skipped; its
            // arrival data reaches the kept leg only through the fix-up when the run ends.
            if (i == 0) {
                mergedLegs.add(originLegs.get(i));
                index = originLegs.get(i).getJourneyIndex();
            } else if (originLegs.get(i).getJourneyIndex() != index) {
                //新的行程开始, 用上一航段的到达信息补全已合并的行程
                index = originLegs.get(i).getJourneyIndex();
                mergedLegs.get(mergedLegs.size() - 1).setCityEnd(originLegs.get(i - 1).getCityEnd());
                mergedLegs.get(mergedLegs.size() - 1).setLandingAirportName(originLegs.get(i - 1).getLandingAirportName());
                mergedLegs.get(mergedLegs.size() - 1).setLandingTerminal(originLegs.get(i - 1).getLandingTerminal());
                mergedLegs.get(mergedLegs.size() - 1).setLandingTime(originLegs.get(i - 1).getLandingTime());
                mergedLegs.add(originLegs.get(i));
            }
        }
        // The loop only closes a run when the next one starts, so the last run is completed here
        // from the final leg of the original list.
        mergedLegs.get(mergedLegs.size() - 1).setCityEnd(originLegs.get(originLegs.size() - 1).getCityEnd());
        mergedLegs.get(mergedLegs.size() - 1).setLandingAirportName(originLegs.get(originLegs.size() - 1).getLandingAirportName());
        mergedLegs.get(mergedLegs.size() - 1).setLandingTerminal(originLegs.get(originLegs.size() - 1).getLandingTerminal());
        mergedLegs.get(mergedLegs.size() - 1).setLandingTime(originLegs.get(originLegs.size() - 1).getLandingTime());
        orderEntity.setFlightOrderLegs(mergedLegs);
        return orderEntity;
    }

    /**
     * Flattens the current journey of an international flight, which may have several segments,
     * into one FlightListBean row. Company names, flight numbers and aircraft types are joined
     * with commas, skipping any value already found as a substring of the text built so far.
     * Because the loops start at index 0, the first segment always matches itself and is not
     * repeated. Example: flight numbers MU5101, MU5101, CA123 give "MU5101,CA123". The first
     * segment's list must not be empty, or get(0) throws.
     */
    public static FlightListBean toFlightListBean(FlightInterInfo currFlightInfo) {
        FlightListBean resultFlightListBean = new FlightListBean();
        // The meal value comes only from the first segment and is left unset when it is null. "0"
        // means no meal. The raw value goes through Integer.parseInt, so it must be an integer
        // string.
        if (currFlightInfo.getCurrentJourney().getFlightSegments().get(0).getMeal() != null) {
            resultFlightListBean.setHaveMeal(!(currFlightInfo.getCurrentJourney().getFlightSegments().get(0).getMeal().equals("0")));
            resultFlightListBean.setIsNotHaveMeal(Integer.parseInt(currFlightInfo.getCurrentJourney().getFlightSegments().get(0).getMeal()));
        }
        String flightCompanyName = currFlightInfo.getCurrentJourney().getFlightSegments().get(0).getMarketingCompanyName();
        for (int i = 0; i < currFlightInfo.getCurrentJourney().getFlightSegments().size(); i++) {
            if (flightCompanyName.indexOf(currFlightInfo.getCurrentJourney().getFlightSegments().get(i).getMarketingCompanyName()) == -1) {
                flightCompanyName = flightCompanyName + "," + currFlightInfo.getCurrentJourney().getFlightSegments().get(i).getMarketingCompanyName();
            }
        }
        String flightNumber = currFlightInfo.getCurrentJourney().getFlightSegments().get(0).getMarketingFlightNo();
        String aircraftType = currFlightInfo.getCurrentJourney().getFlightSegments().get(0).getAircraftType();
        for (int i = 0; i < currFlightInfo.getCurrentJourney().getFlightSegments().size(); i++) {
            if (flightNumber.indexOf(currFlightInfo.getCurrentJourney().getFlightSegments().get(i).getMarketingFlightNo()) == -1) {
                flightNumber = flightNumber + "," + currFlightInfo.getCurrentJourney().getFlightSegments().get(i).getMarketingFlightNo();
            }
            if (aircraftType.indexOf(currFlightInfo.getCurrentJourney().getFlightSegments().get(i).getAircraftType()) == -1) {
                aircraftType = aircraftType + "," + currFlightInfo.getCurrentJourney().getFlightSegments().get(i).getAircraftType();
            }
        }
        resultFlightListBean.setAircraftType(aircraftType);
        resultFlightListBean.setCompanyName(flightCompanyName);
        resultFlightListBean.setFlightCompanyName(flightCompanyName);
        resultFlightListBean.setFlightNumber(flightNumber);
        resultFlightListBean.setNumber(flightNumber);
        resultFlightListBean.setCompanyLogo(currFlightInfo.getCurrentJourney().getFlightSegments().get(0).getMarketingCompanyLogo());
        resultFlightListBean.setDepCity(currFlightInfo.getCurrentJourney().getDepCityName());
        resultFlightListBean.setArrCity(currFlightInfo.getCurrentJourney().getArrCityName());
        resultFlightListBean.setDepAirportName(currFlightInfo.getCurrentJourney().getDepAirportName());
        resultFlightListBean.setArrAirportName(currFlightInfo.getCurrentJourney().getArrAirportName());
        resultFlightListBean.setAircraftName(currFlightInfo.getCurrentJourney().getFlightSegments().get(0).getAircraftName());
        // The arrival terminal comes from the last segment and the departure terminal from the
        // first, matching the journey's two ends.
        resultFlightListBean.setArrTerm(currFlightInfo.getCurrentJourney().getFlightSegments().get(currFlightInfo.getCurrentJourney().getFlightSegments().size() - 1).getArrTerm());

        // Stop cities start from the first segment's comma list. Each segment's cities are then
        // added only if they are not yet a substring of the result. An empty part from splitting
        // "" is never added, because indexOf("") is 0, not -1.
        String stopCities = currFlightInfo.getCurrentJourney().getFlightSegments().get(0).getStopCityName();

        for (int i = 0; i < currFlightInfo.getCurrentJourney().getFlightSegments().size(); i++) {
            String[] ssss = currFlightInfo.getCurrentJourney().getFlightSegments().get(i).getStopCityName().split(",");
            for (int j = 0; j < ssss.length; j++) {
                if (stopCities.indexOf(ssss[j]) == -1) {
                    stopCities = StringUtils.isEmpty(stopCities) ? ssss[j] : stopCities + "," + ssss[j];
                }
            }
        }

        resultFlightListBean.setStopCitys(stopCities);
        // The stop count is the number of comma-separated names collected, or 0 when there are
        // none. Example: "Anchorage,Seoul" gives 2.
        if (StringUtils.isEmpty(stopCities))
            resultFlightListBean.setStopNumber(0);
        else
            resultFlightListBean.setStopNumber(stopCities.split(",").length);

        resultFlightListBean.setDepTerm(currFlightInfo.getCurrentJourney().getFlightSegments().get(0).getDepTerm());
        boolean isCodeShare = false;
        String shareFlightNumber = "";
        String middleCities = "";
        String cabinNumber = "";
        String cabinClassNames = "";
        for (int i = 0; i < currFlightInfo.getCurrentJourney().getFlightSegments().size(); i++) {
            if (currFlightInfo.getCurrentJourney().getFlightSegments().get(i).isCodeShare()) {
                //判断是共享的类型
                isCodeShare = true;
            }
            // Keeps the first segment's seat count. A later segment replaces it only if its count
            // passes ValidationUtils.matchesFormatD and is a larger integer. Example: counts "3"
            // then "9" leave "9".
            if (StringUtils.isEmpty(cabinNumber) || (ValidationUtils.matchesFormatD(currFlightInfo.getCurrentJourney().getFlightSegments().get(i).getCabinNumber()) && Integer.parseInt(cabinNumber) < Integer.parseInt(currFlightInfo.getCurrentJourney().getFlightSegments().get(i).getCabinNumber()))) {
                cabinNumber = currFlightInfo.getCurrentJourney().getFlightSegments().get(i).getCabinNumber();
            }
            // Cabin class names are joined for every segment without removing duplicates. Middle
            // cities are the departure cities of segments after the first, i.e. the transfer
            // points. Example: A→B, B→C, C→D gives middle cities "B,C".
            if (i == 0) {
                cabinClassNames = currFlightInfo.getCurrentJourney().getFlightSegments().get(i).getCabinClassName();
            } else {
                cabinClassNames = cabinClassNames + "," + currFlightInfo.getCurrentJourney().getFlightSegments().get(i).getCabinClassName();
                if (StringUtils.isEmpty(middleCities)) {
                    middleCities = currFlightInfo.getCurrentJourney().getFlightSegments().get(i).getDepCityName();
                } else {
                    middleCities = middleCities + "," + currFlightInfo.getCurrentJourney().getFlightSegments().get(i).getDepCityName();
                }
            }
        }
        // middleCities is initialised to "" and only ever appended to, so a single-segment journey
        // yields an empty middle city. The has-middle-city flag is set only for two or more
        // segments and otherwise keeps the bean's default.
        resultFlightListBean.setMiddleCity(currFlightInfo.getCurrentJourney().getFlightSegments().size() < 2 || middleCities == null ? "" : middleCities);
        if (currFlightInfo.getCurrentJourney().getFlightSegments().size() > 1)
            resultFlightListBean.setHasMiddleCity(true);
        resultFlightListBean.setShareCompanyName("");
        resultFlightListBean.setDurationTime(currFlightInfo.getCurrentJourney().getDuration());
        resultFlightListBean.setMinPriceCabinAmount(cabinNumber);

        // The display price is the lowest adult ticket price plus adult tax, added as decimal
        // strings. When no lower-price info exists, no price or tax is set.
        if (currFlightInfo.getLowerPriceInfo() != null) {
            resultFlightListBean.setTaxPrice(currFlightInfo.getLowerPriceInfo().getAdultTaxPrice());
            String finalPrice = currFlightInfo.getLowerPriceInfo().getAdultTicketPrice();
            finalPrice = BigDecimalUtils.add2(finalPrice, currFlightInfo.getLowerPriceInfo().getAdultTaxPrice());
            // A whole-number sum drops its fraction by keeping the text before the first ".", so a
            // sum such as 1250.00 displays as 1250. A sum with cents is shown as it is.
            if (Float.parseFloat(finalPrice) % 1 == 0) {
                try {
                    finalPrice = finalPrice.split("[.]")[0];
                } catch (Exception e) {
                }
            }

            resultFlightListBean.setDisplayMinPrice(finalPrice);
        }
        // Any code-share segment marks the whole row with "共享". Otherwise the share flight number
        // stays empty, as does the share company name set above.
        resultFlightListBean.setShareFlightNumber(isCodeShare ? "共享" : shareFlightNumber);
        resultFlightListBean.setCabinName(cabinClassNames);

        // Journey times carry a "T" between date and time, which is replaced by a space before
        // formatting to minutes.
        resultFlightListBean.setDepTimeStr(DateUtils.toMinuteFormat(currFlightInfo.getCurrentJourney().getDepTime().replace("T", " ")));
        resultFlightListBean.setArrTimeStr(DateUtils.toMinuteFormat(currFlightInfo.getCurrentJourney().getArrTime().replace("T", " ")));
        return resultFlightListBean;
    }

    /**
     * Turns order-detail legs into one FlightInterInfo per journey, so that order data can be
     * shown by the same code as international search results. A leg with a positive journey index
     * joins the bucket at index minus one, since indices are 1-based. A leg with index 0 or less
     * always starts a journey of its own at the end of the list.
     */
    public static List<FlightInterInfo> groupLegsToJourneys(List<FlightOrderDetailBean.FlightOrderLegsEntity> legs) {
        List<FlightInterInfo> journeys = new ArrayList<>();
        List<List<FlightInterInfo.Journey.FlightSegment>> originJourneys = new ArrayList<>();

        for (FlightOrderDetailBean.FlightOrderLegsEntity legsEntity : legs) {
            int journeyIndex = legsEntity.getJourneyIndex();
            if (journeyIndex > 0) {
                List<FlightInterInfo.Journey.FlightSegment> segments;
                // The pre-decrement turns the 1-based journey index into a list position before
                // both the size check and the lookup. When the bucket is missing, add(index, …)
                // throws unless the index equals the current size. So the first leg of journey k
                // must arrive when exactly k-1 journeys already exist.
                if (originJourneys.size() > --journeyIndex) {
                    segments = originJourneys.get(journeyIndex);
                } else {
                    originJourneys.add(journeyIndex, new ArrayList<FlightInterInfo.Journey.FlightSegment>());
                    segments = originJourneys.get(journeyIndex);
                }

                FlightInterInfo.Journey.FlightSegment flightSegment = new FlightInterInfo.Journey.FlightSegment();
                // The leg's aircraft type fills both the aircraft name and the marketing airline,
                // while the segment's aircraft type is set to "". The share company and flight
                // number become the operating carrier; the leg's own company and number become the
                // marketing carrier.
                flightSegment.setAircraftName(legsEntity.getAircraftType());
                flightSegment.setAircraftType("");
                flightSegment.setArrAirportName(legsEntity.getLandingAirportName());
                flightSegment.setArrCityName(legsEntity.getLandingCityName());
                flightSegment.setArrTerm(legsEntity.getLandingTerminal());
                flightSegment.setArrTime(legsEntity.getLandingTime());
                flightSegment.setDepAirportName(legsEntity.getDepAirportName());
                flightSegment.setDepCityName(legsEntity.getDepCityName());
                flightSegment.setDuration(legsEntity.getDuration() + "");
                flightSegment.setDepTerm(legsEntity.getDepartureTerminal());
                flightSegment.setDepTime(legsEntity.getDepartureTime());

                flightSegment.setOperatingCompanyName(legsEntity.getShareCompanyName());
                flightSegment.setOperatingFlightNo(legsEntity.getShareFlightNumber());
                flightSegment.setMarketingCompanyName(legsEntity.getFlightCompanyName());
                flightSegment.setMarketingFlightNo(legsEntity.getFlightNo());
                flightSegment.setMarketingCompanyLogo(legsEntity.getFlightCompanyLogo());
                flightSegment.setMarketingAirline(legsEntity.getAircraftType());
                flightSegment.setStopCityName(legsEntity.getStopCitys());
                segments.add(flightSegment);
            } else {
                // A leg without a positive journey index becomes a one-segment journey, filled
                // with the same field mapping as above.
                List<FlightInterInfo.Journey.FlightSegment> segments = new ArrayList<>();
                FlightInterInfo.Journey.FlightSegment flightSegment = new FlightInterInfo.Journey.FlightSegment();
                flightSegment.setAircraftName(legsEntity.getAircraftType());
                flightSegment.setAircraftType("");
                flightSegment.setArrAirportName(legsEntity.getLandingAirportName());
                flightSegment.setArrCityName(legsEntity.getLandingCityName());
                flightSegment.setArrTerm(legsEntity.getLandingTerminal());
                flightSegment.setArrTime(legsEntity.getLandingTime());
                flightSegment.setDepAirportName(legsEntity.getDepAirportName());
                flightSegment.setDepCityName(legsEntity.getDepCityName());
                flightSegment.setDuration(legsEntity.getDuration() + "");
                flightSegment.setDepTerm(legsEntity.getDepartureTerminal());
                flightSegment.setDepTime(legsEntity.getDepartureTime());
                flightSegment.setMarketingCompanyName(legsEntity.getFlightCompanyName());
                flightSegment.setMarketingFlightNo(legsEntity.getFlightNo());
                flightSegment.setOperatingCompanyName(legsEntity.getShareCompanyName());
                flightSegment.setOperatingFlightNo(legsEntity.getShareFlightNumber());
                flightSegment.setMarketingAirline(legsEntity.getAircraftType());
                flightSegment.setMarketingCompanyLogo(legsEntity.getFlightCompanyLogo());
                flightSegment.setStopCityName(legsEntity.getStopCitys());
                segments.add(flightSegment);
                originJourneys.add(segments);
            }
        }

        for (int i = 0; i < originJourneys.size(); i++) {
            FlightInterInfo flightInterInfo = new FlightInterInfo();
            FlightInterInfo.Journey journey = new FlightInterInfo.Journey();

            List<FlightInterInfo.Journey.FlightSegment> cFlightSegments = originJourneys.get(i);

            // Each journey takes its departure fields from its first segment and its arrival
            // fields from its last. Times are stored with "T" instead of a space, the form
            // toFlightListBean expects before it converts them back.
            int tmpLast = originJourneys.get(i).size() - 1;

            journey.setOperatingCompanyLogo(originJourneys.get(i).get(0).getOperatingCompanyLogo());

            journey.setOperatingFlightNo(originJourneys.get(i).get(0).getOperatingFlightNo());
            journey.setDepTime(originJourneys.get(i).get(0).getDepTime().replace(" ", "T"));
            journey.setArrTime(originJourneys.get(i).get(tmpLast).getArrTime().replace(" ", "T"));
            journey.setArrAirportName(originJourneys.get(i).get(tmpLast).getArrAirportName());
            journey.setArrCityName(originJourneys.get(i).get(tmpLast).getArrCityName());
            journey.setDepAirportName(originJourneys.get(i).get(0).getDepAirportName());
            journey.setDepCityName(originJourneys.get(i).get(0).getDepCityName());
            journey.setOperatingCompanyName(originJourneys.get(i).get(0).getOperatingCompanyName());

            journey.setMarketingCompanyLogo(originJourneys.get(i).get(0).getMarketingCompanyLogo());
            journey.setMarketingFlightNo(originJourneys.get(i).get(0).getMarketingFlightNo());
            journey.setMarketingAirline(originJourneys.get(i).get(0).getMarketingAirline());
            journey.setMarketingCompanyName(originJourneys.get(i).get(0).getMarketingCompanyName());


            // 总时长 = 各航段飞行时长 + 航段之间的中转时长(分钟)
            String dura = "0";
            // Durations are summed as decimal strings. From the second segment on, the gap between
            // that segment's departure and the previous arrival is added, converted from seconds
            // to minutes. Example: flights of 120 and 90 minutes with a 90-minute connection give
            // 300.
            for (int j = 0; j < originJourneys.get(i).size(); j++) {
                dura = BigDecimalUtils.add2(dura, originJourneys.get(i).get(j).getDuration());
                if (j > 0)
                    dura = BigDecimalUtils.add2(DateUtils.diffSecondsFull(originJourneys.get(i).get(j).getDepTime(), originJourneys.get(i).get(j - 1).getArrTime()) / 60 + "", dura);
            }
            journey.setDuration(dura);

            journey.setFlightSegments(cFlightSegments);
            flightInterInfo.setCurrentJourney(journey);
            journeys.add(flightInterInfo);
        }


        return journeys;
    }

    /**
     * 将订单中的航段转为填写订单页面所要求的bean
     */
    public static FlightParam paramFromOrderLeg(FlightOrderDetailBean.FlightOrderLegsEntity item) {
        // Builds the order-filling beans from one leg of an existing order. It mirrors
        // paramFromEndorseLeg but carries fewer cabin fields. The leg times go to toMinuteFormat
        // without any "T" replacement. The sale discount must parse as a double, or the method
        // throws.
        FlightParam param = new FlightParam();
        FlightListBean flightListBean = new FlightListBean();
        flightListBean.setHaveMeal(item.getHaveMeal() != 0);
        flightListBean.setIsNotHaveMeal(item.getHaveMeal());
        flightListBean.setCompanyName(item.getFlightCompanyName());
        flightListBean.setFlightCompanyName(item.getFlightCompanyName());
        flightListBean.setFlightNumber(item.getFlightNo());

        flightListBean.setNumber(item.getFlightNo());
        flightListBean.setDepCity(item.getDepCityName());
        flightListBean.setArrCity(item.getLandingCityName());
        flightListBean.setDepAirportName(item.getDepAirportName());
        flightListBean.setArrAirportName(item.getLandingAirportName());
        flightListBean.setAircraftName(item.getAircraftType());
        flightListBean.setArrTerm(item.getLandingTerminal());
        flightListBean.setStopCitys(item.getStopCitys());
        flightListBean.setDepTerm(item.getDepartureTerminal());

        flightListBean.setShareCompanyName(item.getShareCompanyName());
        flightListBean.setShareFlightNumber(item.getShareFlightNumber());

        flightListBean.setDepTimeStr(DateUtils.toMinuteFormat(item.getDepartureTime()));
        flightListBean.setArrTimeStr(DateUtils.toMinuteFormat(item.getLandingTime()));

        FlightCabinListBean fightCabinListBean = new FlightCabinListBean();
        fightCabinListBean.setCabinName(item.getCabin());
        FlightCabinPriceBean flightCabinPriceBean = new FlightCabinPriceBean();
        flightCabinPriceBean.setNormalDiscount(Double.parseDouble(item.getSaleDiscount()));
        flightCabinPriceBean.setTicketDiscount(Double.parseDouble(item.getSaleDiscount()));
        flightCabinPriceBean.setSailDiscount(Double.parseDouble(item.getSaleDiscount()));
        fightCabinListBean.setFlightPriceBean(flightCabinPriceBean);

        param.setFightCabinListBean(fightCabinListBean);
        param.setFlightListBean(flightListBean);

        // Policy-violation details are attached only when the leg has violation type text. The
        // saved amount is added only when it is non-empty, and it must then parse as a double.
        if (StringUtils.isNotEmpty(item.getMisdeedsTypesText())) {
            Approver approver = new Approver();
            approver.setMisdeedsTypesText(item.getMisdeedsTypesText());
            approver.setCustomViolationReason(item.getViolationReason());
            if (StringUtils.isNotEmpty(item.getSaveMoney())) {
                approver.setLeaveMoney(Double.parseDouble(item.getSaveMoney()));
            }
            param.setApprover(approver);
        }



        return param;
    }

    /**
     * 检查订单是否已被拆分, 存在多个订单时询问支付方式, 然后打开支付页面
     */
    public static void checkMergedOrderPayment(final Context context, final String orderID, String userID, String usedtrusteeship) {
        // Asks the server whether the order identified by this GUID was split. The decision
        // happens asynchronously in the callback, so the method returns before any page opens. A
        // response array with more than one element shows a choice dialog; otherwise the pay page
        // opens with the original order ID.
        Map<String, Object> params = new HashMap<>();
        params.put("OrderGuid", orderID);
        HttpRequestUtils.requestByAction(context, GetLoadUrl.GET_MERGER_ORDER, params, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String data, int resultCode) {
                try {
                    JSONArray array = new JSONArray(data);
                    // Only the first two orders in the array are read for the dialog, even if more
                    // are returned. Each element must contain PayMoney, OrderID and OrderGuid, or
                    // getString throws and the JSONException handler ends the flow with nothing
                    // opened.
                    if (array.length() > 1) {
                        String price1 = array.getJSONObject(0).getString("PayMoney");
                        String price2 = array.getJSONObject(1).getString("PayMoney");
                        String orderCode1 = array.getJSONObject(0).getString("OrderID");
                        String orderCode2 = array.getJSONObject(1).getString("OrderID");
                        String orderGuid1 = array.getJSONObject(0).getString("OrderGuid");
                        String orderGuid2 = array.getJSONObject(1).getString("OrderGuid");

                        HintDialog dialog = new HintDialog(context, new HintDialog.InClickListener() {
                            @Override
                            public void cancelOnClickListener() {
                                // This path pays just the order that was passed in.
                                Intent i = new Intent(context, FlightPayActivity.class);
                                i.putExtra("orderID", orderID);
                                context.startActivity(i);
                            }

                            @Override
                            public void okOnClickListener(EditText editText) {
                                // This path hands the pay page both split order GUIDs joined with
                                // a comma, so they can be paid together.
                                String s = orderGuid1 + "," + orderGuid2;
                                Intent i = new Intent(context, FlightPayActivity.class);
                                i.putExtra("orderID", s);
                                context.startActivity(i);
                            }
                        });
                        dialog.setTitle("支付提醒");
                        dialog.setMsg("因您提交订单时，系统已自动拆分成多个订单\n" + "订单1：" + orderCode1 + "  ¥" + price1 + "\n" + "订单2：" + orderCode2 + "  ¥" + price2 + "\n可根据实际需求选择支付订单");
                        dialog.setButtonShow("仅支付此订单", "合并支付");
                        dialog.show();
                    } else {
                        Intent i = new Intent(context, FlightPayActivity.class);
                        i.putExtra("orderID", orderID);
                        context.startActivity(i);
                    }
                } catch (JSONException e) {
                    // After a parse error, or a failed request in the handlers below, no pay page
                    // is opened and the user is not told.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String resultCode, String failString, String resultString) {
            }

            @Override
            public void onFailVolleyError(String error) {
            }
        });
    }


    /**
     * 根据城市名称获取城市
     */
    public static FJ_City findCityByName(Context context, String cityName) {
        // Looks up the greenDAO city table for the first row whose Cityname equals the given name
        // and whose Type is "1". It returns null when nothing matches or when any exception occurs
        // during the query. The name is written to the error-level log on every call.
        try {
            QueryBuilder<FJ_City> qb = Constant.getDaoSession(context).getFJ_CityDao().queryBuilder();
            List<FJ_City> list = new ArrayList<FJ_City>();
            FJLogUtil.error(cityName);
            list = qb.where(FJ_CityDao.Properties.Cityname.eq(cityName), FJ_CityDao.Properties.Type.eq("1")).list();
            if (list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 为航班改签填充航段数据
     *
     * @param accountItemContainer 包含航段数据的 View
     */
    public static void fillChangeFlightViews(View accountItemContainer, List<FlightExitChangeApplySimpleInfo.Leg> legs) {

        // The container must contain all ten view IDs, or the casts and setVisibility calls fail.
        // Up to three rows show a leg each: the from text is the departure date as MM-dd, three
        // spaces, then the departure city, and the to text is the arrival city.
        TextView mChangeFlightNum1TV = (TextView) accountItemContainer.findViewById(R.id.layout_chang_flight_num_1);
        TextView mChangeFlightFrom1TV = (TextView) accountItemContainer.findViewById(R.id.layout_chang_flight_from_1);
        TextView mChangeFlightFrom2TV = (TextView) accountItemContainer.findViewById(R.id.layout_chang_flight_from_2);
        TextView mChangeFlightFrom3TV = (TextView) accountItemContainer.findViewById(R.id.layout_chang_flight_from_3);
        TextView mChangeFlightTo1TV = (TextView) accountItemContainer.findViewById(R.id.layout_chang_flight_to_1);
        TextView mChangeFlightTo2TV = (TextView) accountItemContainer.findViewById(R.id.layout_chang_flight_to_2);
        TextView mChangeFlightTo3TV = (TextView) accountItemContainer.findViewById(R.id.layout_chang_flight_to_3);
        LinearLayout mChangeFlight1LL = (LinearLayout) accountItemContainer.findViewById(R.id.layout_chang_flight_1);
        LinearLayout mChangeFlight2LL = (LinearLayout) accountItemContainer.findViewById(R.id.layout_chang_flight_2);
        LinearLayout mChangeFlight3LL = (LinearLayout) accountItemContainer.findViewById(R.id.layout_chang_flight_3);

        // One leg hides rows two and three and the first row's number label; two legs hide only
        // row three. With three or more legs nothing is hidden, and legs after the third are
        // ignored by the switch. An empty list changes no visibility and sets no text.
        if (legs.size() == 1) {
            mChangeFlight2LL.setVisibility(View.GONE);
            mChangeFlight3LL.setVisibility(View.GONE);
            mChangeFlightNum1TV.setVisibility(View.GONE);
        } else if (legs.size() == 2) {
            mChangeFlight3LL.setVisibility(View.GONE);
        }
        for (int position = 0; position < legs.size(); position++) {
            switch (position) {
                case 0:
                    // If the departure time cannot be parsed, that row's from text keeps its old
                    // value, but its arrival city is still set.
                    try {
                        mChangeFlightFrom1TV.setText(DateUtils.convertDateFormat("MM-dd", legs.get(position).getDepartureTime()) + "   " + legs.get(position).getDepartureCity());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mChangeFlightTo1TV.setText(legs.get(position).getArrivalCity());
                    break;
                case 1:
                    try {
                        mChangeFlightFrom2TV.setText(DateUtils.convertDateFormat("MM-dd", legs.get(position).getDepartureTime()) + "   " + legs.get(position).getDepartureCity());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mChangeFlightTo2TV.setText(legs.get(position).getArrivalCity());
                    break;
                case 2:
                    try {
                        mChangeFlightFrom3TV.setText(DateUtils.convertDateFormat("MM-dd", legs.get(position).getDepartureTime()) + "   " + legs.get(position).getDepartureCity());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mChangeFlightTo3TV.setText(legs.get(position).getArrivalCity());
                    break;
            }
        }

    }

    /**
     * 按 yyyy-MM-dd 格式逐段比较 dateStart 与 dateEnd
     */
    public static boolean isEarlierDate(String dateStart, String dateEnd) {
        // Splits both dates on "-" and compares year, then month, then day text through
        // BigDecimalUtils differences. Each date must have three dash-separated parts.
        String startDay, endDay, startMonthString, endMonthString, startDayString, endDayString;
        startDay = dateStart.split("-")[0];
        endDay = dateEnd.split("-")[0];
        startMonthString = dateStart.split("-")[1];
        endMonthString = dateEnd.split("-")[1];
        startDayString = dateStart.split("-")[2];
        endDayString = dateEnd.split("-")[2];

        // Only a start-minus-end year difference of exactly 12 goes on to the month comparison.
        // Any difference below 12 returns true at once, and any above returns false. Example:
        // 2024-06-01 against 2024-05-01 has a difference of 0 and returns true.
        if (Float.parseFloat(BigDecimalUtils.subtract2(startDay, endDay)) > 12) {
            return false;
        } else if (Float.parseFloat(BigDecimalUtils.subtract2(startDay, endDay)) < 12) {
            return true;
        }

        // Past the year check, an earlier start month returns true and a later one false. Equal
        // months leave the decision to the days.
        if (Float.parseFloat(BigDecimalUtils.subtract2(startMonthString, endMonthString)) > 0) {
            return false;
        } else if (Float.parseFloat(BigDecimalUtils.subtract2(startMonthString, endMonthString)) < 0) {
            return true;
        }

        // True only when the start day is strictly before the end day. Equal days give false, e.g.
        // 10 against 10.
        return !(Float.parseFloat(BigDecimalUtils.subtract2(startDayString, endDayString)) >= 0);
    }
}
