/*
 * Stand-in answers for the travel service's hotel city, keyword and invoice calls
 * (see TravelServiceStandIn): registered from TravelServiceStandIn.routeDefaults. The favourites are
 * HotelRoutes' answers.
 */
package com.jaldavan.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HotelSearchRoutes {

    /** Sample hotel cities: name, code, short spell. */
    static final String[][] CITIES = {
            {"北京", "BJS", "bj"}, {"上海", "SHA", "sh"}, {"杭州", "HGH", "hz"}, {"广州", "CAN", "gz"},
            {"成都", "CTU", "cd"},
    };

    /** Sample metro lines of every city: line name, stations. */
    static final String[][] LINES = {
            {"1号线", "人民广场", "火车站", "体育中心"}, {"2号线", "市政府", "大学城", "机场"},
    };

    private HotelSearchRoutes() {
    }

    static JSONObject option(String id, String name) throws JSONException {
        return new JSONObject().put("id", id).put("name", name).put("lat", "39.9").put("lng", "116.4");
    }

    static JSONObject category(String id, String name, JSONArray pros) throws JSONException {
        return new JSONObject().put("id", id).put("name", name).put("categoryImageUrl", "").put("pros", pros);
    }

    static void register(TravelServiceStandIn standIn) {
        // The hotel cities changed since the UpdateTime the picker sends (all of them on a first load).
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

        // The search grid of the city the request names (history, areas, brands, landmarks, metro).
        Map<String, List<String>> history = new ConcurrentHashMap<>();
        standIn.route("AppHotelSearch/GetIndexFilter", call -> {
            String city = call.str("city");
            JSONArray data = new JSONArray();
            List<String> mine = history.get(standIn.caller(call).guid);
            if (mine != null && !mine.isEmpty()) {
                JSONArray pros = new JSONArray();
                for (String name : mine) {
                    pros.put(option("h" + pros.length(), name));
                }
                data.put(category("history", "历史记录", pros));
            }
            JSONArray areas = new JSONArray();
            for (String area : new String[]{"中心商圈", "火车站", "机场", "大学城"}) {
                areas.put(option("b" + areas.length(), city + area));
            }
            data.put(category("business", "商圈", areas));
            JSONArray brands = new JSONArray();
            for (String[] h : HotelRoutes.HOTELS) {
                brands.put(option(h[0], h[1].substring(0, 2)));
            }
            data.put(category("brand", "品牌", brands));
            JSONArray sights = new JSONArray();
            for (int i = 1; i <= 24; i++) {
                sights.put(option("s" + i, city + "景点" + i));
            }
            data.put(category("landmark", "景点", sights));
            JSONArray lines = new JSONArray();
            JSONArray subway = new JSONArray();
            for (String[] line : LINES) {
                lines.put(option(line[0], line[0]));
                JSONArray stations = new JSONArray();
                for (int i = 1; i < line.length; i++) {
                    stations.put(option(line[0] + i, line[i]));
                }
                subway.put(category(line[0], line[0], stations));
            }
            data.put(category("subHot", "地铁", lines));
            data.put(category("subway", "地铁线路", subway));
            return new JSONObject().put("data", data);
        });
        // What the typed text names among the cities, the sample hotels and the city's areas.
        standIn.route("AppHotelSearch/GetSearchTopTip", call -> {
            String city = call.str("city");
            String text = call.str("searchData");
            JSONArray found = new JSONArray();
            for (String[] c : CITIES) {
                if (c[0].contains(text)) {
                    found.put(result("city", "城市", c[0], c[0], "").put("cityCode", c[1]));
                }
            }
            for (String[] h : HotelRoutes.HOTELS) {
                if ((city + h[1]).contains(text)) {
                    found.put(result("hotel", "酒店", city, city + h[1], city + "市中心大道" + h[0].substring(1) + "号")
                            .put("HotelId", h[0]));
                }
            }
            if (!city.isEmpty() && (city + "中心商圈").contains(text)) {
                found.put(result("business", "商圈", city, city + "中心商圈", city));
            }
            return found;
        });
        standIn.route("AppHotelSearch/AddSearchHistory", call -> {
            List<String> mine = history.computeIfAbsent(standIn.caller(call).guid,
                    k -> Collections.synchronizedList(new ArrayList<>()));
            mine.remove(call.str("searchData"));
            mine.add(0, call.str("searchData"));
            return null;
        });
        standIn.route("AppHotelSearch/DeleteHistory", call -> {
            history.remove(standIn.caller(call).guid);
            return null;
        });

        // The user's invoice titles and mailing addresses, as create, update and delete left them.
        Map<String, List<JSONObject>> titles = new ConcurrentHashMap<>();
        Map<String, List<JSONObject>> addresses = new ConcurrentHashMap<>();
        standIn.route("AppHotelOrder/GetInvoiceInfo", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject title : mine(titles, standIn, call)) {
                if (!call.body.has("DraweType") || title.optInt("DraweType") == call.body.optInt("DraweType")) {
                    list.put(title);
                }
            }
            return list;
        });
        standIn.route("AppHotelOrder/CreateInvoiceInfo", call -> {
            mine(titles, standIn, call).add(title(call, "T-" + System.nanoTime()));
            return null;
        });
        standIn.route("AppHotelOrder/UpdateInvoiceInfo", call -> {
            replace(mine(titles, standIn, call), "InvoiceId", call.str("InvoiceId"), title(call, call.str("InvoiceId")));
            return null;
        });
        standIn.route("AppHotelOrder/DeleteInvoiceInfo", call -> {
            replace(mine(titles, standIn, call), "InvoiceId", call.str("Id"), null);
            return null;
        });
        standIn.route("AppHotelOrder/GetMailingAddress", call -> new JSONArray(mine(addresses, standIn, call)));
        standIn.route("AppHotelOrder/CreateMailingAddress", call -> {
            mine(addresses, standIn, call).add(address(call, "A-" + System.nanoTime()));
            return null;
        });
        standIn.route("AppHotelOrder/UpdadteMailingAddress", call -> {
            replace(mine(addresses, standIn, call), "AddressId", call.str("AddressInfoId"),
                    address(call, call.str("AddressInfoId")));
            return null;
        });
        standIn.route("AppHotelOrder/DeleteMailingAddress", call -> {
            replace(mine(addresses, standIn, call), "AddressId", call.str("Id"), null);
            return null;
        });
    }

    static List<JSONObject> mine(Map<String, List<JSONObject>> store, TravelServiceStandIn standIn,
            TravelServiceStandIn.Call call) {
        return store.computeIfAbsent(standIn.caller(call).guid, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Puts the entry in the place of the one with this id (or only drops that one); refuses an unknown id. */
    static void replace(List<JSONObject> list, String key, String id, JSONObject entry) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).optString(key).equals(id)) {
                list.remove(i);
                if (entry != null) {
                    list.add(i, entry);
                }
                return;
            }
        }
        throw new TravelServiceStandIn.Refusal("该记录不存在");
    }

    static JSONObject title(TravelServiceStandIn.Call call, String id) throws JSONException {
        if (call.str("InvoiceName").trim().isEmpty()) {
            throw new TravelServiceStandIn.Refusal("请填写发票抬头");
        }
        JSONObject title = new JSONObject().put("InvoiceId", id).put("DraweType", call.body.optInt("DraweType", 1));
        for (String key : new String[]{"InvoiceName", "TaxpayerRegistrationNo", "PhoneNumber", "Address",
                "CardNumber", "DepositBankName"}) {
            title.put(key, call.str(key));
        }
        return title;
    }

    static JSONObject address(TravelServiceStandIn.Call call, String id) throws JSONException {
        return new JSONObject().put("AddressId", id).put("PersonnelName", call.str("PersonnelName"))
                .put("PhoneNumber", call.str("PhoneNumber")).put("Address", call.str("Address"));
    }

    static JSONObject result(String code, String category, String city, String name, String where)
            throws JSONException {
        return new JSONObject().put("categCode", code).put("categName", category).put("cityName", city)
                .put("posKey", name).put("posDisText", where).put("lat", "39.9").put("lng", "116.4");
    }
}
