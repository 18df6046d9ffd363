/*
 * Builds the key-value parameter map for one chosen cabin on one flight. It combines flight
 * fields, cabin fields, the cabin's price breakdown and a cache key from an earlier search.
 */
package com.jaldavan.utils;

import com.jaldavan.entity.FlightCabinListBean;
import com.jaldavan.entity.FlightListBean;

import java.util.HashMap;
import java.util.Map;

public class FlightParamsMapper {

    /**
     * Values are stored as the getters return them, except BasePrice, which is parsed to Float,
     * and two fixed zeros. The raw HashMap keeps no key order.
     */
    public static Map buildFlightParams(FlightCabinListBean cabinListBean, FlightListBean flightListBean, String searchKey) {
        Map params = new HashMap();
        // Any failure, such as a null price bean or an unparsable BasePrice, is printed and
        // rethrown, so no partially filled map is returned.
        try {
            params.put("FlightSearchCacheKey", searchKey);
            params.put("FlightNo", flightListBean.getFlightNumber());
            params.put("Berths", cabinListBean.getCabinCode());
            params.put("DepAirportCode", flightListBean.getDepAirportCode());
            params.put("ArrAirportCode", flightListBean.getArrAirportCode());
            params.put("DepTime", flightListBean.getDepTimeStr());
            params.put("LandingTime", flightListBean.getArrTimeStr());
            params.put("DepartureTerminal", flightListBean.getDepTerm());
            params.put("LandingTerminal", flightListBean.getArrTerm());
            params.put("AircraftType", flightListBean.getAircraftName());
            // TripType and FlightLong are always 0, whatever the beans hold.
            params.put("TripType", 0);
            params.put("CabinName", cabinListBean.getCabinName());
            params.put("AirportTax", cabinListBean.getFlightPriceBean().getTaxConstruct());
            params.put("BunkerFee", cabinListBean.getFlightPriceBean().getTaxFuel());
            params.put("FlightLong", 0);
            params.put("FaceValue", cabinListBean.getFlightPriceBean().getPrice());
            // BasePrice text 680 becomes 680.0f. Null or non-numeric text throws, and the catch
            // below handles it.
            params.put("BasePrice", Float.parseFloat(cabinListBean.getFlightPriceBean().getBasePrice()));
            params.put("TicketPrice", cabinListBean.getFlightPriceBean().getTicketPrice());
            params.put("SailDiscount", cabinListBean.getFlightPriceBean().getNormalDiscount());
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Cannot build flight params", e);
        }
        return params;
    }
}
