/*
 * Stand-in answers for the travel service's airport pick-up and operator calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults. Booking pages list fixed cars and airport sites; a price is worked out from the
 * distance between the points the request names; an order a user posts comes back from the user's list and detail, and
 * from the list of an operator (a user marked by operator()), whose dispatch, change, finish and cancel change it.
 */
package com.jaldavan.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PickUpRoutes {

    /** Order states as the pick-up screens read them. */
    static final int DISPATCHING = 0;
    static final int CLOSED = 3;
    static final int COMPLETED = 4;
    static final int AWAITING_DEPARTURE = 5;

    /** The dispatcher who sees every pick-up order (the home answer's operator entry, key 2012, is for this user). */
    static final String OPERATOR = "wujiu";

    private static final Object[][] CARS = {
            {"c1000000-0000-4000-8000-000000000001", "舒适型", "大众帕萨特或同级，4座", true, 3.0, 60, 300},
            {"c1000000-0000-4000-8000-000000000002", "商务型", "别克GL8或同级，7座", true, 4.5, 90, 480},
            {"c1000000-0000-4000-8000-000000000003", "豪华型", "奔驰E级或同级，4座", false, 6.0, 150, 800},
    };

    private static final Object[][] SITES = {
            {"北京首都国际机场T3航站楼", "顺义区首都机场路", 116.614159, 40.053215},
            {"北京大兴国际机场", "大兴区大兴机场高速", 116.410829, 39.509350},
            {"北京南站", "丰台区永外大街车站路12号", 116.378517, 39.865246},
    };

    /** Discount codes and the yuan each takes off. */
    private static final Map<String, Integer> TICKETS = Collections.singletonMap("JJ20", 20);

    private PickUpRoutes() {
    }

    static boolean operator(TravelServiceStandIn.User user) {
        return OPERATOR.equals(user.code);
    }

    static void register(TravelServiceStandIn standIn) {
        standIn.addUser(new TravelServiceStandIn.User(OPERATOR, "123456", "吴九", "13100009999", false));
        Map<String, JSONObject> orders = new ConcurrentHashMap<>();
        List<String> order = Collections.synchronizedList(new ArrayList<String>());

        standIn.route("api/FjPickUp/GetMakePageDetail", call -> {
            standIn.caller(call);
            String useTime = TravelServiceStandIn.today(1, "10:00");
            return new JSONObject().put("Cars", cars(useTime))
                    .put("SiteRanges", new JSONArray().put("顺义区").put("大兴区").put("拱墅区"))
                    .put("DefaultSites", sites()).put("UseTime", useTime);
        });
        standIn.route("api/FjPickUpCar/GetMake", call -> new JSONObject().put("Cars", cars(call.str("UseTime"))));

        standIn.route("api/FjPickUp/GetCharteredPageDetail", call -> {
            standIn.caller(call);
            String useTime = TravelServiceStandIn.today(1, "09:00");
            return new JSONObject().put("Cars", charteredCars(useTime)).put("SiteRanges", new JSONArray().put("顺义区"))
                    .put("DefaultSites", sites()).put("UseStartTime", "08:00").put("UseEndTime", "20:00")
                    .put("UseTime", useTime);
        });
        standIn.route("api/FjPickUpCar/GetChartered", call ->
                new JSONObject().put("CharteredFreeSets", charteredCars(call.str("UseTime"))));

        standIn.route("api/FjPickUpTicketPrice/Get", call -> {
            Integer off = TICKETS.get(call.str("Code").toUpperCase(Locale.ROOT));
            if (off == null) {
                throw new TravelServiceStandIn.Refusal("优惠码无效");
            }
            return new JSONObject().put("Price", String.valueOf(off));
        });

        standIn.route("api/FjPickUpCarMakeFree/GetDetail", call -> {
            Object[] car = car(call.str("CarGuid"));
            int price = price(car, call.body);
            int off = ticket(call.str("TicketCode"));
            return new JSONObject().put("PriceTitle", "预估费用").put("Remark", car[1] + "，按路程预估")
                    .put("TicketPrice", String.valueOf(off)).put("EstimationPrice", String.valueOf(price - off))
                    .put("Price", String.valueOf(price));
        });

        standIn.route("api/FjPickUpOrder/Post", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            Object[] car = car(call.str("CarGuid"));
            int typeId = call.body.optInt("OrderTypeId", 1);
            int price = typeId == 2 ? (Integer) car[6] : price(car, call.body);
            int off = ticket(call.str("TicketCode"));
            String guid = UUID.randomUUID().toString();
            JSONObject o = new JSONObject().put("OrderGuid", guid)
                    .put("OrderNumber", "PU" + System.currentTimeMillis() % 100000000L)
                    .put("OrderTypeId", typeId).put("OrderStatus", DISPATCHING)
                    .put("CarGuid", car[0]).put("CarName", car[1]).put("CarRemark", car[2])
                    .put("UseTime", call.str("UseTime")).put("AddTime", TravelServiceStandIn.today(0, "08:30"))
                    .put("StartSite", call.str("StartSite")).put("EndSite", call.str("EndSite"))
                    .put("FeeDetail", fee(price, off)).put("ContactsName", call.str("ContactsName"))
                    .put("ContactsPhone", call.str("ContactsPhone")).put("FreeLogs", new JSONArray())
                    .put("DriverName", "").put("DriverPhone", "").put("CarNumber", "").put("CarColor", "")
                    .put("CancelTime", "").put("CancelFree", "").put("CancelCause", "")
                    .put("PackageRemark", typeId == 2 ? "8小时100公里" : "").put("Owner", user.code);
            orders.put(guid, o);
            order.add(0, guid);
            return guid;
        });

        standIn.route("api/FjPickUpOrder/Get", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            JSONArray list = new JSONArray();
            synchronized (order) {
                for (String guid : order) {
                    JSONObject o = orders.get(guid);
                    if (operator(user) || user.code.equals(o.optString("Owner"))) {
                        list.put(new JSONObject().put("OrderGuid", guid).put("OrderTypeId", o.getInt("OrderTypeId"))
                                .put("OrderStatus", o.getInt("OrderStatus")).put("UseTime", o.getString("UseTime"))
                                .put("StartSite", o.getString("StartSite")).put("EndSite", o.getString("EndSite"))
                                .put("Price", o.getJSONObject("FeeDetail").getString("RealPrice"))
                                .put("DriverName", o.getString("DriverName")));
                    }
                }
            }
            return list;
        });

        standIn.route("api/FjPickUpOrder/GetDetail", call -> find(standIn, orders, call));

        standIn.route("api/FjPickUpOrder/Cancel", call -> {
            JSONObject o = find(standIn, orders, call);
            if (o.getInt("OrderStatus") != DISPATCHING && o.getInt("OrderStatus") != AWAITING_DEPARTURE) {
                throw new TravelServiceStandIn.Refusal("订单当前状态不可取消");
            }
            if (o.getInt("OrderStatus") == AWAITING_DEPARTURE && !operator(standIn.caller(call))) {
                throw new TravelServiceStandIn.Refusal("司机已接单，若要取消，请联系司机", "PU002");
            }
            String refund = call.body.has("RefundFee") ? call.str("RefundFee") : "0";
            return o.put("OrderStatus", CLOSED).put("CancelTime", TravelServiceStandIn.today(0, "09:00"))
                    .put("CancelFree", refund).put("CancelCause", call.body.has("Remark") ? call.str("Remark") : "用户取消")
                    .optString("OrderGuid");
        });

        standIn.route("api/FjPickUpCar/Get", call -> {
            JSONArray list = new JSONArray();
            for (Object[] car : CARS) {
                list.put(new JSONObject().put("CarGuid", car[0]).put("Name", car[1]).put("isChoose", false));
            }
            return new JSONObject().put("Cars", list);
        });

        standIn.route("api/FjPickUpOrder/Distribute", call -> {
            JSONObject o = operatorOrder(standIn, orders, call);
            if (o.getInt("OrderStatus") != DISPATCHING) {
                throw new TravelServiceStandIn.Refusal("订单已派单");
            }
            driver(o, call);
            return o.put("OrderStatus", AWAITING_DEPARTURE).optString("OrderGuid");
        });

        standIn.route("api/FjPickUpOrder/Patch", call -> {
            JSONObject o = operatorOrder(standIn, orders, call);
            driver(o, call);
            if (call.body.has("NewPrice") && !call.str("NewPrice").isEmpty()) {
                JSONObject fee = o.getJSONObject("FeeDetail");
                o.getJSONArray("FreeLogs").put(new JSONObject().put("AddTime", TravelServiceStandIn.today(0, "09:30"))
                        .put("Cause", call.str("Cause")).put("Price", call.str("NewPrice"))
                        .put("OldPrice", fee.getString("RealPrice")));
                fee.put("RealPrice", call.str("NewPrice"));
            }
            return o.optString("OrderGuid");
        });

        standIn.route("api/FjPickUpOrder/Complete", call -> {
            JSONObject o = operatorOrder(standIn, orders, call);
            if (o.getInt("OrderStatus") != AWAITING_DEPARTURE) {
                throw new TravelServiceStandIn.Refusal("订单未出车，不能完成");
            }
            return o.put("OrderStatus", COMPLETED).optString("OrderGuid");
        });
    }

    private static JSONArray cars(String useTime) throws JSONException {
        JSONArray list = new JSONArray();
        for (Object[] car : CARS) {
            list.put(new JSONObject().put("CarGuid", car[0]).put("Name", car[1]).put("Remark", car[2])
                    .put("IsMake", car[3]).put("ImgUrls", new JSONArray()).put("ThumbUrl", JSONObject.NULL)
                    .put("UseTime", useTime));
        }
        return list;
    }

    private static JSONArray charteredCars(String useTime) throws JSONException {
        JSONArray list = new JSONArray();
        for (Object[] car : CARS) {
            list.put(new JSONObject().put("CarGuid", car[0]).put("Name", car[1]).put("Price", String.valueOf(car[6]))
                    .put("KM", "100").put("HoursPrice", String.valueOf((Integer) car[5] / 2))
                    .put("KMPrice", String.valueOf(car[4])).put("Remark", car[2] + "，" + useTime + "起8小时")
                    .put("IsUse", car[3]).put("ImgUrls", new JSONArray()).put("ThumbUrl", JSONObject.NULL)
                    .put("isSelector", false));
        }
        return list;
    }

    private static JSONArray sites() throws JSONException {
        JSONArray list = new JSONArray();
        for (Object[] site : SITES) {
            list.put(new JSONObject().put("SiteName", site[0]).put("SiteAddress", site[1])
                    .put("Longitude", String.valueOf(site[2])).put("Latitude", String.valueOf(site[3])));
        }
        return list;
    }

    private static Object[] car(String guid) {
        for (Object[] car : CARS) {
            if (car[0].equals(guid)) {
                return car;
            }
        }
        throw new TravelServiceStandIn.Refusal("车型不存在");
    }

    /** A start fee and a rate a kilometre over the straight line between the two points. */
    private static int price(Object[] car, JSONObject body) {
        double lng1 = body.optDouble("StartLongitude", 0), lat1 = body.optDouble("StartLatitude", 0);
        double lng2 = body.optDouble("EndLongitude", lng1), lat2 = body.optDouble("EndLatitude", lat1);
        double dx = (lng2 - lng1) * 111.32 * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double dy = (lat2 - lat1) * 110.57;
        return (int) Math.round((Integer) car[5] + (Double) car[4] * Math.sqrt(dx * dx + dy * dy));
    }

    private static int ticket(String code) {
        Integer off = TICKETS.get(code.toUpperCase(Locale.ROOT));
        return off == null ? 0 : off;
    }

    private static JSONObject fee(int price, int off) throws JSONException {
        return new JSONObject().put("PackagePrice", String.valueOf(price)).put("TicketPrice", String.valueOf(off))
                .put("RealPrice", String.valueOf(price - off));
    }

    private static void driver(JSONObject o, TravelServiceStandIn.Call call) throws JSONException {
        for (String key : new String[]{"CarGuid", "CarName", "CarNumber", "CarColor", "DriverName", "DriverPhone"}) {
            if (call.body.has(key)) {
                o.put(key, call.str(key));
            }
        }
    }

    /** The named order, when the caller booked it or is the operator. */
    private static JSONObject find(TravelServiceStandIn standIn, Map<String, JSONObject> orders,
                                   TravelServiceStandIn.Call call) {
        TravelServiceStandIn.User user = standIn.caller(call);
        JSONObject o = orders.get(call.str("OrderGuid"));
        if (o == null || !(operator(user) || user.code.equals(o.optString("Owner")))) {
            throw new TravelServiceStandIn.Refusal("订单不存在");
        }
        return o;
    }

    private static JSONObject operatorOrder(TravelServiceStandIn standIn, Map<String, JSONObject> orders,
                                            TravelServiceStandIn.Call call) {
        if (!operator(standIn.caller(call))) {
            throw new TravelServiceStandIn.Refusal("无接单权限");
        }
        return find(standIn, orders, call);
    }
}
