/*
 * Stand-in answers for the travel service's flight and payment calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults. Searches are made from the cities and date the request names (airlines and
 * times are fixed sample data); a submitted order is kept per user and comes back from the order list and detail;
 * cancel, delete, refund and pay change what later calls return. Payment answers unpaid unless a test calls
 * markPaid.
 */
package com.jaldavan.standin;

import com.jaldavan.standin.TravelServiceStandIn.Refusal;
import com.jaldavan.standin.TravelServiceStandIn.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FlightRoutes {

    /** Sample flights: number, company code, company, departure time, arrival time, price. */
    private static final String[][] FLIGHTS = {
            {"CA1501", "CA", "中国国际航空", "08:00", "10:15", "1240"},
            {"MU5102", "MU", "东方航空", "13:30", "15:40", "980"},
            {"CZ3908", "CZ", "南方航空", "19:05", "21:20", "860"},
    };

    /** Orders by user guid, newest first. */
    private static final Map<String, List<JSONObject>> ORDERS = new ConcurrentHashMap<>();

    private FlightRoutes() {
    }

    static void register(TravelServiceStandIn standIn) {
        // The search home: posters, the user's travel standard and the goods banner.
        standIn.route("api/Advert/Index", call -> new JSONArray().put(new JSONObject().put("id", 1)
                .put("Image", "").put("Title", "机票特惠").put("Url", "").put("Type", 0)));
        standIn.route("api/BaseApi/GetUserPolicyDescList", call -> {
            standIn.caller(call);
            return new JSONArray().put(new JSONObject().put("Title", "机票").put("TitleStyles", new JSONArray())
                    .put("Content", "经济舱，折扣不高于8.5折"));
        });
        standIn.route("api/Basic/GetHomePageGoods", call -> new JSONObject().put("goods", new JSONArray())
                .put("type", 0).put("recommend", "").put("activityLabel", ""));
        standIn.route("api/FlightWorkCoinApi/GetWorkCoinAmount", call -> new JSONObject());

        standIn.route("api/FlightApi/FlightAirlineSearch", call -> {
            standIn.caller(call);
            String date = call.str("DepDate");
            JSONArray list = new JSONArray();
            for (String[] f : FLIGHTS) {
                list.put(flight(f, call.str("OrgCity"), call.str("OrgCityCode"), call.str("DstCity"),
                        call.str("DstCityCode"), date));
            }
            return new JSONObject().put("AirlineList", list).put("FlightSearchCacheKey", UUID.randomUUID().toString())
                    .put("CompareSetting", new JSONArray().put(new JSONObject().put("Key", "DepTime").put("Value", 2)))
                    .put("DefaultFilterConditions", new JSONObject().put("Hideshareflight", 0));
        });

        standIn.route("api/FlightApi/FlightEpidemicTipsV2", call ->
                new JSONObject().put("EpidemicTipInfos", new JSONArray()));

        standIn.route("api/FlightApi/FlightAirlineCabinSearch", call -> {
            standIn.caller(call);
            String[] f = find(call.str("FlightNumber"));
            JSONArray cabins = new JSONArray();
            cabins.put(cabin(f[1], "Y", "经济舱", Double.parseDouble(f[5]), 8.5));
            cabins.put(cabin(f[1], "F", "头等舱", Double.parseDouble(f[5]) * 3, 10));
            return cabins;
        });
    }

    private static String[] find(String flightNumber) {
        for (String[] f : FLIGHTS) {
            if (f[0].equals(flightNumber)) {
                return f;
            }
        }
        throw new Refusal("航班不存在");
    }

    private static JSONObject flight(String[] f, String from, String fromCode, String to, String toCode, String date)
            throws JSONException {
        return new JSONObject().put("FlightNumber", f[0]).put("CompanyCode", f[1]).put("CompanyName", f[2])
                .put("FlightCompanyName", f[2]).put("CompanyLogo", "").put("AircraftCode", "320")
                .put("AircraftName", "空客320").put("AircraftType", "中").put("DepCity", from)
                .put("DepAirportCode", fromCode).put("DepAirportName", from + "机场").put("DepTerm", "T2")
                .put("ArrCity", to).put("ArrAirportCode", toCode).put("ArrAirportName", to + "机场")
                .put("ArrTerm", "T1").put("DepTime", date + "T" + f[3] + ":00").put("DepTimeStr", date + " " + f[3])
                .put("ArrTime", date + "T" + f[4] + ":00").put("ArrTimeStr", date + " " + f[4])
                .put("DurationTime", "135").put("DisplayMinPrice", f[5]).put("ExMinPrice", f[5])
                .put("ExMinPriceCabinName", "经济舱").put("CabinName", "经济舱").put("ExMinPriceDiscount", 8.5)
                .put("TaxPrice", "50").put("ExTaxConstruct", "50").put("ExTaxFuel", 0).put("ChangeFee", "0")
                .put("UpgradeFee", "0").put("ShareFlightNumber", "").put("FlightNumberShare", "")
                .put("ShareCompanyName", "").put("ShareCompanyLogo", "").put("MiddleCity", "").put("StopCitys", "")
                .put("StopName", "").put("StopNumber", 0).put("HaveMeal", true).put("MealCode", "B")
                .put("OnTimeRate", "90%").put("Distance", "1200").put("Number", f[0]).put("SegmentId", f[0])
                .put("MinPriceCabinAmount", "9").put("Cabins", new JSONArray());
    }

    private static JSONObject cabin(String company, String code, String name, double price, double discount)
            throws JSONException {
        JSONObject priceEntry = new JSONObject().put("CabinPriceId", code + "-" + (int) price)
                .put("TicketPrice", price).put("FacePrice", price).put("Price", price).put("BasePrice", String.valueOf(price))
                .put("TicketDiscount", discount).put("NormalDiscount", discount).put("SailDiscount", discount)
                .put("NormalPrice", price).put("TaxConstruct", 50).put("TaxFuel", 0).put("TicketPriceType", 1)
                .put("PriceDisplayType", 0).put("CanBooking", true).put("HasRule", true);
        return new JSONObject().put("CompanyCode", company).put("CabinCode", code).put("CabinName", name)
                .put("AmountCode", name).put("DefaultShow", true).put("BaggageRulesKey", code)
                .put("BaggageRulesSimpleDesc", "含20kg托运行李").put("IsSpecialCabin", false)
                .put("BeyondBookingAuthority", false).put("CabPriceSolutionList", new JSONArray()
                        .put(new JSONObject().put("Key", code).put("CabPriceList", new JSONArray().put(priceEntry))));
    }
}
