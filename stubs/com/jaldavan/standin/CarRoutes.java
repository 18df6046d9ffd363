/*
 * Stand-in answers for the travel service's car hailing, location and upload calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults. The car home lists fixed car classes and reasons under time control; an estimate is
 * worked out from the distance between the points the request names; the car page's address carries what the request names.
 */
package com.jaldavan.standin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

final class CarRoutes {

    /** Car classes: code, name, start fee, yuan a kilometre. */
    private static final Object[][] VEHICLES = {
            {1, "快车", 10, 2.0},
            {2, "专车", 20, 3.5},
            {3, "豪华车", 40, 6.0},
    };

    private static final String[] REASONS = {"其他", "拜访客户", "加班", "往返机场/车站"};

    private CarRoutes() {
    }

    static void register(TravelServiceStandIn standIn) {
        standIn.route("api/CarHomePage/Get", call -> {
            standIn.caller(call);
            JSONArray vehicles = new JSONArray();
            for (Object[] v : VEHICLES) {
                vehicles.put(new JSONObject().put("CarCode", v[0]).put("CarName", v[1]).put("isChoose", false));
            }
            JSONArray reasons = new JSONArray();
            for (int i = 0; i < REASONS.length; i++) {
                reasons.put(new JSONObject().put("Id", i + 1).put("Text", REASONS[i]).put("isChoose", false));
            }
            return new JSONObject().put("ApplyPassNum", 0).put("ControlTypeId", 1)
                    .put("OrderPolicy", new JSONObject().put("CanFlight", "可用").put("CanOrderModels", "快车、专车")
                            .put("Fees", new JSONArray().put("单次不超过200元")).put("Misdeeds", "需说明原因")
                            .put("Times", new JSONArray().put("07:00-23:00")))
                    .put("ServiceVehicles", vehicles).put("UseCarReasons", reasons).put("IsShowFlight", false);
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

        // The caller's private-car trips; none until one is started.
        standIn.route("api/PrivateCar/GetTripOrderList", call -> {
            standIn.caller(call);
            return new JSONArray();
        });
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
