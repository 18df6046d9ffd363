/*
 * Stand-in answers for the travel service's car hailing, location and upload calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults. The car home lists fixed car classes and reasons under time control; an estimate is
 * worked out from the distance between the points the request names; the car page's address carries what the request names.
 */
package com.jaldavan.standin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class CarRoutes {

    /** Car classes: code, name, start fee, yuan a kilometre. */
    private static final Object[][] VEHICLES = {
            {1, "快车", 10, 2.0},
            {2, "专车", 20, 3.5},
            {3, "豪华车", 40, 6.0},
    };

    /** Cities where cars can be called: name, pinyin, short pinyin. */
    private static final String[][] CITIES = {
            {"北京", "beijing", "bj"}, {"上海", "shanghai", "sh"}, {"广州", "guangzhou", "gz"}, {"深圳", "shenzhen", "sz"},
            {"杭州", "hangzhou", "hz"}, {"成都", "chengdu", "cd"}};

    private static final String CITIES_UPDATED = "2026-12-01 00:00:00";

    private static final String[] REASONS = {"其他", "拜访客户", "加班", "往返机场/车站"};

    private CarRoutes() {
    }

    static void register(TravelServiceStandIn standIn) {
        Map<String, List<JSONObject>> passed = new ConcurrentHashMap<>();

        standIn.route("api/CarHomePage/Get", call -> {
            int passNum = passes(passed, standIn.caller(call)).size();
            JSONArray vehicles = new JSONArray();
            for (Object[] v : VEHICLES) {
                vehicles.put(new JSONObject().put("CarCode", v[0]).put("CarName", v[1]).put("isChoose", false));
            }
            JSONArray reasons = new JSONArray();
            for (int i = 0; i < REASONS.length; i++) {
                reasons.put(new JSONObject().put("Id", i + 1).put("Text", REASONS[i]).put("isChoose", false));
            }
            return new JSONObject().put("ApplyPassNum", passNum).put("ControlTypeId", 1)
                    .put("OrderPolicy", new JSONObject().put("CanFlight", "可用").put("CanOrderModels", "快车、专车")
                            .put("Fees", new JSONArray().put("单次不超过200元")).put("Misdeeds", "需说明原因")
                            .put("Times", new JSONArray().put("07:00-23:00")))
                    .put("ServiceVehicles", vehicles).put("UseCarReasons", reasons).put("IsShowFlight", false);
        });

        // The car cities changed since the UpdateTime the app names (all of them on a first load).
        standIn.route("api/CarCity/GetList", call -> {
            JSONArray cities = new JSONArray();
            if (!CITIES_UPDATED.equals(call.str("UpdateTime"))) {
                for (int i = 0; i < CITIES.length; i++) {
                    cities.put(new JSONObject().put("CityGuid", "city-" + CITIES[i][2]).put("CityName", CITIES[i][0])
                            .put("Pinyin", CITIES[i][1]).put("Jianpin", CITIES[i][2])
                            .put("Charword", CITIES[i][1].substring(0, 1).toUpperCase()).put("IsDeleted", 0));
                }
            }
            return new JSONObject().put("Citys", cities).put("Hots", new JSONArray().put("北京").put("上海"))
                    .put("AddressHistorys", new JSONArray()).put("CityHistorys", new JSONArray())
                    .put("UpdateTime", CITIES_UPDATED);
        });

        standIn.route("api/CarConfig/Get", call -> new JSONObject().put("SiteRange", 500)
                .put("ApplyUseTip", "申请通过后可在用车时间内叫车"));

        standIn.route("api/CarOrderEstimatedPrice/Get", call -> {
            JSONArray types = call.body.optJSONArray("ServiceTypes");
            int code = types == null || types.length() == 0 ? 1 : types.getInt(0);
            Object[] v = VEHICLES[Math.max(0, Math.min(VEHICLES.length - 1, code - 1))];
            double km = distance(call.body.optDouble("StartSiteLat"), call.body.optDouble("StartSiteLng"),
                    call.body.optDouble("EndSiteLat"), call.body.optDouble("EndSiteLng"));
            return new JSONObject().put("Price", String.valueOf(Math.round((Integer) v[2] + (Double) v[3] * km)));
        });

        // The car page of the hailing partner, opened in CarH5Activity; its address names the trip.
        standIn.route("api/CarAmapHomeUrl/Get", call -> {
            standIn.caller(call);
            String query = "reason=" + enc(call.str("UseReason")) + "&note=" + enc(call.str("ReasonNote"))
                    + "&passenger=" + enc(call.str("PassengerName")) + "&mobile=" + enc(call.str("PassengerMobile"))
                    + "&type=" + call.body.optInt("UseCarType") + "&time=" + enc(call.str("DepartureTime"))
                    + "&from=" + enc(call.str("StartSite")) + "&to=" + enc(call.str("EndSite"));
            return new JSONObject().put("Url", standIn.baseUrl() + "CarH5/Home?" + query);
        });

        // Car-use applications the approvers passed; a sample one to start with.
        standIn.route("api/CarApply/GetPassList", call -> {
            JSONArray list = new JSONArray();
            if (call.body.optInt("PageIndex", 1) == 1) {
                for (JSONObject pass : passes(passed, standIn.caller(call))) {
                    list.put(pass);
                }
            }
            return list;
        });

        // Calling a car on a passed application opens the partner's car page for it.
        standIn.route("api/CarApply/Use", call -> {
            for (JSONObject pass : passes(passed, standIn.caller(call))) {
                if (pass.getString("ApplyGuid").equals(call.str("ApplyGuid"))) {
                    return new JSONObject().put("Url", standIn.baseUrl() + "CarH5/Home?apply=" + enc(call.str("ApplyGuid"))
                            + "&from=" + enc(pass.getString("StartSite")) + "&to=" + enc(pass.getString("EndSite")));
                }
            }
            throw new TravelServiceStandIn.Refusal("申请单不存在或已失效");
        });

        // Rides hailed on the partner's page: two sample orders of the caller, each with its page on the partner's site.
        standIn.route("api/CarApi/GetOrderList", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            JSONArray list = new JSONArray();
            if (call.body.optInt("PageIndex", 1) == 1) {
                list.put(order(standIn, user, "a1000000-0000-4000-8000-000000000001", "4", "0", "公司总部", "北京南站", "56.5"))
                        .put(order(standIn, user, "a1000000-0000-4000-8000-000000000002", "3", "1", "望京SOHO", "首都机场T3", "0"));
            }
            return list;
        });

        // The caller's private-car trips: a sample one driven earlier, ended and waiting for its allowances.
        Map<String, List<JSONObject>> trips = new ConcurrentHashMap<>();
        standIn.route("api/PrivateCar/GetTripOrderList", call -> {
            JSONArray list = new JSONArray();
            if (call.body.optInt("PageIndex", 1) == 1) {
                for (JSONObject trip : trips(trips, standIn.caller(call))) {
                    list.put(new JSONObject(trip, new String[]{"Pk_Guid", "TripOrder", "ProductVersion", "Status",
                            "ApprovalStatus", "StartTime", "EndTime", "FromAddress", "ToAddress", "TotalCost",
                            "Distance", "DrivingTime", "TripPerson"}));
                }
            }
            return list;
        });

        standIn.route("api/PrivateCar/TripOrderDetail", call -> trip(trips, standIn.caller(call), call.str("OrderId")));

        // Submitting the allowances and the photos' object names sends the trip for approval.
        standIn.route("api/PrivateCar/SubmitApply", call -> {
            JSONObject trip = trip(trips, standIn.caller(call), call.str("TripOrder"));
            double road = Double.parseDouble(call.str("RoadAllowance"));
            double park = Double.parseDouble(call.str("ParkAllowance"));
            trip.put("RoadAllowance", String.valueOf(road)).put("ParkAllowance", String.valueOf(park))
                    .put("TotalCost", String.valueOf(trip.getDouble("CarAllowance") + road + park))
                    .put("ApprovalStatus", 0).put("OssImgs", call.body.optJSONArray("OssImgs"));
            return null;
        });
    }

    private static List<JSONObject> passes(Map<String, List<JSONObject>> passed, TravelServiceStandIn.User user)
            throws Exception {
        List<JSONObject> list = passed.get(user.code);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<JSONObject>());
            list.add(new JSONObject().put("ApplyGuid", "b1000000-0000-4000-8000-000000000001")
                    .put("UseCarTypeName", "预约用车").put("UseCarTime", TravelServiceStandIn.today(1, "08:00"))
                    .put("StartSite", "公司总部").put("EndSite", "首都机场T3").put("ServiceVehicle", "快车")
                    .put("EstimatedPrice", "86").put("AddTime", TravelServiceStandIn.today(0, "09:00")));
            passed.put(user.code, list);
        }
        return list;
    }

    private static List<JSONObject> trips(Map<String, List<JSONObject>> trips, TravelServiceStandIn.User user)
            throws Exception {
        List<JSONObject> list = trips.get(user.code);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<JSONObject>());
            String id = "t1000000-0000-4000-8000-000000000001";
            JSONArray tracks = new JSONArray()
                    .put(track("1", 0, "公司总部", "东城区", 39.908, 116.397, "0"))
                    .put(track("2", 2, "客户园区", "朝阳区", 39.990, 116.480, "11.6"));
            JSONObject none = new JSONObject().put("Key", "").put("Secret", "").put("Endpoint", "")
                    .put("Bucket", "").put("SecurityToken", "");
            list.add(new JSONObject().put("Pk_Guid", id).put("TripOrder", id).put("ProductVersion", "2").put("Status", 0)
                    .put("ApprovalStatus", 100).put("StartTime", TravelServiceStandIn.today(-1, "08:00:00").replace(' ', 'T'))
                    .put("EndTime", TravelServiceStandIn.today(-1, "08:40:00")).put("FromAddress", "公司总部")
                    .put("ToAddress", "客户园区").put("Distance", "11600").put("DrivingTime", 2400)
                    .put("TripPerson", user.name).put("CarAllowance", "17.4").put("FuelAllowance", "8.7")
                    .put("ActualCarAllowance", "17.4").put("ActualFuelAllowance", "8.7").put("RoadAllowance", "0")
                    .put("ParkAllowance", "0").put("ActualRoadAllowance", "0").put("ActualParkAllowance", "0")
                    .put("TotalCost", "17.4").put("FinallyTotalActualAllowance", "17.4").put("Status", 0)
                    .put("BridgeImg", new JSONArray()).put("PakingImg", new JSONArray()).put("Tracks", tracks)
                    .put("SubsidyStandard", new JSONArray().put(new JSONObject().put("Title", "私车补贴")
                            .put("Content", "每公里1.5元")))
                    .put("Oss", none).put("ApproveNote", "").put("PK_Guid", id));
            for (String part : new String[]{"Fuel", "Car", "Road", "Park", "FinallyTotal"}) {
                String name = part.equals("FinallyTotal") ? "FinallyTotalAllowance" : part + "Allow";
                list.get(0).put(name + "DiffReason", "").put(part + "AllowDiffStyles", new JSONArray());
            }
            trips.put(user.code, list);
        }
        return list;
    }

    private static JSONObject trip(Map<String, List<JSONObject>> trips, TravelServiceStandIn.User user, String id)
            throws Exception {
        for (JSONObject trip : trips(trips, user)) {
            if (trip.getString("TripOrder").equals(id)) {
                return trip;
            }
        }
        throw new TravelServiceStandIn.Refusal("行程单不存在");
    }

    private static JSONObject track(String id, int type, String name, String address, double lat, double lng,
                                    String km) throws Exception {
        return new JSONObject().put("Id", id).put("LocationType", type).put("LocationName", name).put("Address", address)
                .put("OriLatitude", String.valueOf(lat)).put("OriLongitude", String.valueOf(lng))
                .put("CurLatitude", String.valueOf(lat)).put("CurLongitude", String.valueOf(lng)).put("Range", 200)
                .put("AddTimeStr", "08:00").put("Distance", km);
    }

    private static JSONObject order(TravelServiceStandIn standIn, TravelServiceStandIn.User user, String id,
                                    String status, String type, String from, String to, String price) throws Exception {
        return new JSONObject().put("Pk_Guid", id).put("Status", status).put("Type", type).put("CarSupplier", "amap")
                .put("OrderTime", TravelServiceStandIn.today(-1, "09:30:00").replace(' ', 'T'))
                .put("DepartureTime", TravelServiceStandIn.today(-1, "09:40:00")).put("StartName", from)
                .put("EndName", to).put("TotalPrice", price).put("UseReason", "拜访客户").put("FlowId", "")
                .put("TripType", "0").put("PayLabelType", "0").put("HasRefundMoney", 0)
                .put("PassengerPhone", user.phone).put("DetailUrl", standIn.baseUrl() + "CarH5/Order?id=" + id);
    }

    private static String enc(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Kilometres along the straight line between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        if (Double.isNaN(lat1) || Double.isNaN(lat2)) {
            return 0;
        }
        double dx = (lng2 - lng1) * 111.32 * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double dy = (lat2 - lat1) * 110.57;
        return Math.sqrt(dx * dx + dy * dy);
    }
}
