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

    /** Sample stations' cities: name, pinyin, short name; the first four are the hot ones. */
    private static final String[][] CITIES = {
            {"北京", "beijing", "bj"}, {"上海", "shanghai", "sh"}, {"广州", "guangzhou", "gz"},
            {"深圳", "shenzhen", "sz"}, {"杭州", "hangzhou", "hz"}, {"南京", "nanjing", "nj"},
            {"武汉", "wuhan", "wh"}, {"成都", "chengdu", "cd"}, {"西安", "xian", "xa"}, {"香港", "xianggang", "xg"},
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
        // The whole list on a first sync (no UpdateTime), no changes after it.
        standIn.route("api/TrainApi/TrainCityNew", call -> {
            boolean first = call.str("UpdateTime").isEmpty();
            JSONArray hot = new JSONArray();
            JSONArray all = new JSONArray();
            for (int i = 0; first && i < CITIES.length; i++) {
                if (i < 4) {
                    hot.put(city(CITIES[i], "hot-" + i, 1));
                }
                all.put(city(CITIES[i], "city-" + i, 0));
            }
            return new JSONObject().put("Time", TravelServiceStandIn.today(0, "00:00:00")).put("IsHot", hot)
                    .put("All", all).put("History", new JSONArray());
        });
        standIn.route("api/TrainApi/Validate12306Account", call -> {
            standIn.caller(call);
            return null;
        });
        // The sample company's policy: a ticket over 800 needs its travel manager's approval.
        standIn.route("api/TrainApi/QueryFillOrderInfo", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            boolean approval = call.body.optDouble("TicketPrice", 0) > APPROVAL_PRICE;
            JSONArray approvers = new JSONArray();
            if (approval) {
                approvers.put(new JSONObject().put("PK_Guid", "approver-1").put("UserName", "赵经理")
                        .put("MobilePhone", "13700003333").put("Levels", 1).put("HeadImg", ""));
            }
            return new JSONObject().put("AuditFlag", approval ? 1 : 0).put("ServiceFee", 5).put("EmployeeCanOrderForOther", 1)
                    .put("Account12306", new JSONObject().put("AccountId", "a-" + user.code)
                            .put("UserName", user.code + "12306").put("GetAccount", 1).put("NeedLogin", false))
                    .put("Contacts", new JSONObject().put("ContactsName", user.name).put("ContactsPhone", user.phone))
                    .put("Urls", new JSONObject().put("EditPassenger", standIn.baseUrl() + "h5/passenger")
                            .put("VerifyIntroduction", standIn.baseUrl() + "h5/verify"))
                    .put("SeatingTip", new JSONObject().put("Title", "正在占座").put("Contents", new JSONArray()))
                    .put("LstInsurance", new JSONArray()).put("LstAuditApprover", approvers);
        });
        // A tip only for trips through Hong Kong West Kowloon.
        standIn.route("api/TrainApi/HongKongTip", call -> (call.str("FromStation") + call.str("ToStation")).contains("香港")
                ? "香港段须持有效港澳通行证<br>请提前办理出境手续" : "");
        standIn.route("api/TrainApi/ViolationCheck", call -> {
            standIn.caller(call);
            return new JSONObject().put("NeedReason", false).put("NeedApprover", false)
                    .put("ViolationItems", new JSONArray());
        });
        standIn.route("api/TrainApi/TravelcoTrainOrderSubmit", this::submit);
        standIn.route("api/TrainApi/OrderList", call -> {
            int status = Integer.parseInt(call.body.optString("OrderStatus", "0"));
            JSONArray list = new JSONArray();
            for (JSONObject order : ordersOf(standIn.caller(call))) {
                if ((status == 0 && order.getInt("OrderStatus") != DELETED) || order.getInt("OrderStatus") == status) {
                    list.put(listItem(order));
                }
            }
            return list;
        });
        standIn.route("api/TrainApi/OrderDetailV2", call -> detail(order(call)));
        standIn.route("api/TrainApi/OrderPayCheck", call -> {
            JSONObject order = order(call);
            if (order.getInt("OrderStatus") != NEED_PAY) {
                throw new TravelServiceStandIn.Refusal("订单状态已变更，无法支付");
            }
            return new JSONObject().put("OrderGuid", order.getString("PK_Guid"))
                    .put("OrderNumber", order.getString("OrderNumber"));
        });
        // The company account pays at once; an order of another area goes to that area's answer.
        TravelServiceStandIn.Handler otherPay = standIn.routeFor("api/BaseApi/GetModelPay");
        standIn.route("api/BaseApi/GetModelPay", call -> {
            JSONObject order = find(standIn.caller(call), guid(call));
            if (order == null) {
                return otherPay == null ? null : otherPay.handle(call);
            }
            order.put("OrderStatus", ISSUED);
            setStatus(order.getJSONArray("Passengers"), null, TICKET_ISSUED);
            return null;
        });
        standIn.route("api/TrainApi/OrderCancleSubmit", call -> {
            JSONObject order = order(call);
            if (order.getInt("OrderStatus") != NEED_PAY) {
                throw new TravelServiceStandIn.Refusal("该订单不能取消");
            }
            order.put("OrderStatus", CANCELLED);
            return null;
        });
        // Refunds: an issued ticket can be refunded for 5% of its price.
        standIn.route("api/TrainApi/CheckRefund", call -> {
            standIn.caller(call);
            return true;
        });
        standIn.route("api/TrainApi/TravelcoGetTrainOrderReturnTicketFee", call -> {
            JSONObject order = order(call);
            int issued = 0;
            JSONArray passengers = order.getJSONArray("Passengers");
            for (int i = 0; i < passengers.length(); i++) {
                issued += passengers.getJSONObject(i).getInt("GoStatus") == TICKET_ISSUED ? 1 : 0;
            }
            return new JSONObject().put("BackFee", refundFee(order) * issued);
        });
        standIn.route("api/TrainApi/OrderRefundSubmit", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            List<String> guids = java.util.Arrays.asList(call.str("passengerGuids").split(","));
            List<JSONObject> list = ordersOf(user);
            synchronized (list) {
                for (JSONObject order : list) {
                    JSONArray passengers = order.getJSONArray("Passengers");
                    for (int i = 0; i < passengers.length(); i++) {
                        JSONObject passenger = passengers.getJSONObject(i);
                        if (guids.contains(passenger.getString("PK_Guid"))) {
                            if (passenger.getInt("GoStatus") != TICKET_ISSUED) {
                                throw new TravelServiceStandIn.Refusal("该车票不能退票");
                            }
                            passenger.put("GoStatus", REFUNDED);
                            order.put("HasRefundMoney", 1);
                        }
                    }
                }
            }
            return null;
        });
        standIn.route("api/TrainApi/TravelcoTrainOrderDelete", call -> {
            order(call).put("OrderStatus", DELETED);
            return null;
        });
    }

    private static final double APPROVAL_PRICE = 800;
    private static final int NEED_PAY = 1;
    private static final int CANCELLED = 2;
    private static final int ISSUED = 8;
    private static final int DELETED = 64;
    /** A passenger's ticket: not yet issued, issued, refunded. */
    private static final int NOT_ISSUED = 1;
    private static final int TICKET_ISSUED = 2;
    private static final int REFUNDED = 4;

    private static double refundFee(JSONObject order) throws JSONException {
        return Math.round(Double.parseDouble(order.getJSONObject("Trip").optString("SeatPrice", "0")) * 5) / 100.0;
    }

    private static void setStatus(JSONArray passengers, List<String> guids, int status) throws JSONException {
        for (int i = 0; i < passengers.length(); i++) {
            if (guids == null || guids.contains(passengers.getJSONObject(i).getString("PK_Guid"))) {
                passengers.getJSONObject(i).put("GoStatus", status);
            }
        }
    }

    private List<JSONObject> ordersOf(TravelServiceStandIn.User user) {
        List<JSONObject> list = orders.get(user.guid);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<JSONObject>());
            orders.put(user.guid, list);
        }
        return list;
    }

    private JSONObject find(TravelServiceStandIn.User user, String guid) {
        List<JSONObject> list = ordersOf(user);
        synchronized (list) {
            for (JSONObject order : list) {
                if (order.optString("PK_Guid").equals(guid)) {
                    return order;
                }
            }
        }
        return null;
    }

    /** The caller's order that the call names by OrderGuid; refuses an unknown one. */
    private JSONObject order(TravelServiceStandIn.Call call) {
        JSONObject order = find(standIn.caller(call), guid(call));
        if (order == null) {
            throw new TravelServiceStandIn.Refusal("订单不存在");
        }
        return order;
    }

    /** The order id a call names, under either spelling the app sends. */
    private static String guid(TravelServiceStandIn.Call call) {
        return call.body.has("OrderGuid") ? call.str("OrderGuid") : call.str("orderGuid");
    }

    /** Keeps what the order screen sends: the trip, the passengers, the contact and the fees. */
    private Object submit(TravelServiceStandIn.Call call) throws JSONException {
        TravelServiceStandIn.User user = standIn.caller(call);
        JSONArray passengers = call.body.optJSONArray("TrainPassengers");
        JSONArray trips = call.body.optJSONArray("TrainOrderTrips");
        if (passengers == null || passengers.length() == 0 || trips == null || trips.length() == 0) {
            throw new TravelServiceStandIn.Refusal("请选择乘车人");
        }
        for (int i = 0; i < passengers.length(); i++) {
            passengers.getJSONObject(i).put("PK_Guid", UUID.randomUUID().toString()).put("GoStatus", NOT_ISSUED);
        }
        JSONObject trip = trips.getJSONObject(0);
        double price = Double.parseDouble(trip.optString("SeatPrice", "0"));
        double fee = price * passengers.length() + call.body.optDouble("ServiceFee", 0)
                + call.body.optDouble("InsureFee", 0);
        JSONObject contact = call.body.optJSONArray("TrainContacts") == null ? new JSONObject()
                : call.body.getJSONArray("TrainContacts").optJSONObject(0);
        JSONObject order = new JSONObject().put("PK_Guid", UUID.randomUUID().toString())
                .put("OrderNumber", "T" + System.currentTimeMillis()).put("OrderStatus", NEED_PAY)
                .put("SeatStatus", 0).put("ApprovalStatus", call.body.has("AuditApprover") ? 1 : 0).put("TripType", call.body.optInt("TripType"))
                .put("OrderFee", fee).put("ServiceFee", call.body.optDouble("ServiceFee", 0))
                .put("InsureFee", call.body.optDouble("InsureFee", 0))
                .put("BookTime", TravelServiceStandIn.today(0, "12:00")).put("Trip", trip)
                .put("Passengers", passengers).put("Contact", contact == null ? new JSONObject() : contact);
        ordersOf(user).add(0, order);
        return new JSONObject().put("OrderGuid", order.getString("PK_Guid")).put("OrderFee", fee);
    }

    private static String names(JSONObject order) {
        JSONArray passengers = order.optJSONArray("Passengers");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < passengers.length(); i++) {
            names.append(i == 0 ? "" : ",").append(passengers.optJSONObject(i).optString("Name"));
        }
        return names.toString();
    }

    private static JSONObject listItem(JSONObject order) throws JSONException {
        JSONObject trip = order.getJSONObject("Trip");
        return new JSONObject().put("PK_Guid", order.getString("PK_Guid")).put("OrderGuid", order.getString("PK_Guid"))
                .put("OrderNumber", order.getString("OrderNumber")).put("OrderStatus", order.getInt("OrderStatus"))
                .put("SeatStatus", order.getInt("SeatStatus")).put("ApprovalStatus", order.getInt("ApprovalStatus"))
                .put("TripType", order.getInt("TripType")).put("OrderFee", order.getDouble("OrderFee"))
                .put("FromStation", trip.optString("FromStation")).put("ToStation", trip.optString("ToStation"))
                .put("FromTime", trip.optString("FromTime")).put("ToTime", trip.optString("ToTime"))
                .put("TripNumber", trip.optString("TripNumber")).put("SeatName", trip.optString("SeatName"))
                .put("Passengers", names(order)).put("IsSelfOrder", 1);
    }

    private static JSONObject detail(JSONObject order) throws JSONException {
        JSONObject trip = order.getJSONObject("Trip");
        int status = order.getInt("OrderStatus");
        JSONArray passengers = new JSONArray();
        boolean refundable = false;
        JSONArray sent = order.getJSONArray("Passengers");
        for (int i = 0; i < sent.length(); i++) {
            JSONObject p = sent.getJSONObject(i);
            refundable |= p.getInt("GoStatus") == TICKET_ISSUED;
            passengers.put(new JSONObject().put("PK_Guid", p.getString("PK_Guid"))
                    .put("Name", p.optString("Name")).put("CardNo", p.optString("CardNo"))
                    .put("CardType", p.optInt("CardType", 1)).put("CardTypeName", "身份证")
                    .put("GoSeatName", trip.optString("SeatName")).put("GoSeatNo", status == ISSUED ? "05车0" + (i + 1) + "A号" : "")
                    .put("GoTicketPrice", Double.parseDouble(trip.optString("SeatPrice", "0")))
                    .put("GoStatus", p.getInt("GoStatus")).put("BackStatus", 0).put("IsChild", "2".equals(p.optString("PassengerType")))
                    .put("Insures", new JSONArray()));
        }
        JSONObject trips = new JSONObject().put("TripNumber", trip.optString("TripNumber"))
                .put("FromStation", trip.optString("FromStation")).put("ToStation", trip.optString("ToStation"))
                .put("FromTime", trip.optString("FromTime")).put("ToTime", trip.optString("ToTime"))
                .put("SeatName", trip.optString("SeatName")).put("SeatPrice", Double.parseDouble(trip.optString("SeatPrice", "0")))
                .put("PK_Guid", order.getString("PK_Guid")).put("DurationMinutes", 0).put("TicketCheck", "");
        JSONObject price = new JSONObject().put("PK_Guid", order.getString("PK_Guid"))
                .put("OrderNumber", order.getString("OrderNumber")).put("OrderStatus", status)
                .put("OrderFee", String.valueOf(order.getDouble("OrderFee"))).put("ServiceFee", order.getDouble("ServiceFee"))
                .put("InsureFee", order.getDouble("InsureFee")).put("TripFee", order.getDouble("OrderFee") - order.getDouble("ServiceFee"))
                .put("BookTime", order.getString("BookTime")).put("LeaveSecs", status == NEED_PAY ? 1800 : 0)
                .put("TripType", order.getInt("TripType")).put("HongKongTip", "");
        JSONObject contact = order.getJSONObject("Contact");
        return new JSONObject().put("TrainOrder", price).put("OrderStatus", status).put("SeatStatus", order.getInt("SeatStatus"))
                .put("ApprovalStatus", order.getInt("ApprovalStatus")).put("ApprovalType", 0).put("IsSelfOrder", 1)
                .put("OrderFee", order.getDouble("OrderFee")).put("ServiceFee", order.getDouble("ServiceFee"))
                .put("LeaveSecs", status == NEED_PAY ? 1800 : 0).put("TripType", order.getInt("TripType"))
                .put("ContactorName", contact.optString("Contacts")).put("ContactorPhone", contact.optString("ContactsPhone"))
                .put("OriginalTrip", new JSONObject().put("Trip", trips).put("Passengers", passengers)
                        .put("PassengersTotal", passengers.length()).put("CanRefund", refundable)
                        .put("CanReschedule", refundable))
                .put("HasRefundMoney", order.optInt("HasRefundMoney")).put("RescheduleTrips", new JSONArray()).put("ReturnTickets", new JSONArray())
                .put("FeeDetail", new JSONArray()).put("ViolationInfos", new JSONArray());
    }

    private static JSONObject city(String[] city, String guid, int hot) throws JSONException {
        return new JSONObject().put("PK_Guid", guid).put("CityName", city[0]).put("Pinying", city[1])
                .put("SimpleName", city[2]).put("IsHot", hot).put("Country", "中国").put("ZhuangTai", 2)
                .put("Classes", city[1].substring(0, 1).toUpperCase(java.util.Locale.US));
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
