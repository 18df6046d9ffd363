/*
 * Stand-in answers for the travel service's hotel city, keyword, favourite, coupon and invoice calls
 * (see TravelServiceStandIn): registered from TravelServiceStandIn.routeDefaults.
 */
package com.jaldavan.standin;

import org.json.JSONArray;
import org.json.JSONObject;

final class HotelSearchRoutes {

    /** Sample hotel cities: name, code, short spell. */
    static final String[][] CITIES = {
            {"北京", "BJS", "bj"}, {"上海", "SHA", "sh"}, {"杭州", "HGH", "hz"}, {"广州", "CAN", "gz"},
            {"成都", "CTU", "cd"},
    };

    private HotelSearchRoutes() {
    }

    static void register(TravelServiceStandIn standIn) {
        // D2: the hotel cities changed since the UpdateTime the picker sends (all of them on a first load).
        standIn.route("AppHotelCity/GetHotelCityWithoutDistrict", call -> {
            JSONArray cities = new JSONArray();
            if (!call.str("UpdateTime").isEmpty()) {
                return cities;
            }
            for (String[] c : CITIES) {
                cities.put(new JSONObject().put("Id", "C-" + c[1]).put("Cityname", c[0]).put("Code", c[1])
                        .put("ThreeCode", c[1]).put("ShortSpell", c[2]).put("Country", "中国").put("IsHot", 1)
                        .put("IsDeleted", 0).put("Status", 1).put("UpdateTime", TravelServiceStandIn.today(0, "00:00")));
            }
            return cities;
        });
    }
}
