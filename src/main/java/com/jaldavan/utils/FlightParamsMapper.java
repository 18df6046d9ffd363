package com.jaldavan.utils;

import com.jaldavan.entity.FlightCabinListBean;
import com.jaldavan.entity.FlightListBean;

import java.util.HashMap;
import java.util.Map;

public class FlightParamsMapper {

    /**
     * Builds the request map for one cabin of one flight. TripType and FlightLong are always 0.
     */
    public static Map buildFlightParams(FlightCabinListBean cabinListBean, FlightListBean flightListBean, String searchKey) {
        Map hashMap = new HashMap();
        // Any failure, such as a null price bean or an unparsable BasePrice, is printed and
        // rethrown, so no partially filled map is returned.
        try {
            hashMap.put("FlightSearchCacheKey", searchKey);
            hashMap.put("FlightNo", flightListBean.getFlightNumber());
            hashMap.put("Berths", cabinListBean.getCabinCode());
            hashMap.put("DepAirportCode", flightListBean.getDepAirportCode());
            hashMap.put("ArrAirportCode", flightListBean.getArrAirportCode());
            hashMap.put("DepTime", flightListBean.getDepTimeStr());
            hashMap.put("LandingTime", flightListBean.getArrTimeStr());
            hashMap.put("DepartureTerminal", flightListBean.getDepTerm());
            hashMap.put("LandingTerminal", flightListBean.getArrTerm());
            hashMap.put("AircraftType", flightListBean.getAircraftName());
            hashMap.put("TripType", 0);
            hashMap.put("CabinName", cabinListBean.getCabinName());
            hashMap.put("AirportTax", cabinListBean.getFlightPriceBean().getTaxConstruct());
            hashMap.put("BunkerFee", cabinListBean.getFlightPriceBean().getTaxFuel());
            hashMap.put("FlightLong", 0);
            hashMap.put("FaceValue", cabinListBean.getFlightPriceBean().getPrice());
            // Only BasePrice is converted here, to a Float. The other values go in as their
            // getters return them.
            hashMap.put("BasePrice", Float.parseFloat(cabinListBean.getFlightPriceBean().getBasePrice()));
            hashMap.put("TicketPrice", cabinListBean.getFlightPriceBean().getTicketPrice());
            hashMap.put("SailDiscount", cabinListBean.getFlightPriceBean().getNormalDiscount());
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Cannot build flight params", e);
        }
        return hashMap;
    }
}
