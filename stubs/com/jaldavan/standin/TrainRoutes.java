/*
 * Stand-in answers for the travel service's train calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults. A search lists a few sample trains between the stations of the
 * cities the request names, on its date; a submitted order is kept per user and comes back from the
 * order list and detail; pay, cancel, refund and change update it. No booking logic.
 */
package com.jaldavan.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TrainRoutes {

    /** Sample trains: number, departure, arrival, duration, then seat name and price pairs. */
    private static final String[][] TRAINS = {
            {"G101", "07:00", "11:28", "4小时28分", "二等座", "553", "一等座", "933", "商务座", "1748"},
            {"D311", "19:36", "07:20", "11小时44分", "二等卧", "611", "一等卧", "765"},
            {"K511", "21:15", "15:02", "17小时47分", "硬座", "156.5", "硬卧", "283.5", "软卧", "439.5"},
    };

    private final TravelServiceStandIn standIn;
    private final Map<String, List<JSONObject>> orders = new ConcurrentHashMap<>();

    private TrainRoutes(TravelServiceStandIn standIn) {
        this.standIn = standIn;
    }

    static void register(TravelServiceStandIn standIn) {
        new TrainRoutes(standIn).routes();
    }

    private void routes() {
        standIn.route("api/TrainApi/TravelcoTrainSearch", call -> {
            standIn.caller(call);
            String from = call.str("FromAddr");
            String to = call.str("ToAddr");
            String date = call.str("FromDate");
            JSONArray trains = new JSONArray();
            for (String[] train : TRAINS) {
                trains.put(train(train, from, to, date));
            }
            return trains;
        });
        standIn.route("api/TrainApi/Validate12306Account", call -> {
            standIn.caller(call);
            return null;
        });
    }

    private static JSONObject train(String[] train, String from, String to, String date) throws JSONException {
        JSONArray seats = new JSONArray();
        for (int i = 4; i < train.length; i += 2) {
            // The last seat class of each train is sold out.
            seats.put(new JSONObject().put("SeatName", train[i]).put("SeatPrice", train[i + 1])
                    .put("SeatRemaining", i + 2 < train.length ? String.valueOf(20 - i) : "0"));
        }
        boolean overnight = train[2].compareTo(train[1]) < 0;
        return new JSONObject().put("TrainNumber", train[0]).put("FromDate", date).put("FromTime", train[1])
                .put("ToDate", overnight ? nextDay(date) : date).put("ToTime", train[2]).put("UseTime", train[3])
                .put("FromStation", station(from, train[0])).put("ToStation", station(to, train[0]))
                .put("FromIfStarting", true).put("ToIfEnding", !train[0].startsWith("K"))
                .put("LowSeatName", train[4]).put("LowSeatPrice", Double.parseDouble(train[5]))
                .put("LowSeatRemaining", "16").put("LowSeatBookable", "1").put("OutAuthority", false)
                .put("Seats", seats);
    }

    /** A city's station: high-speed trains leave from its south station. */
    static String station(String city, String trainNumber) {
        return trainNumber.startsWith("K") ? city : city + "南";
    }

    static String nextDay(String date) {
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
            return format.format(new java.util.Date(format.parse(date).getTime() + 86400000L));
        } catch (java.text.ParseException e) {
            return date;
        }
    }
}
