/*
 * Stand-in answers for the travel service's train calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults. A search lists a few sample trains between the stations of the
 * cities the request names, on its date; a submitted order is kept per user and comes back from the
 * order list and detail; pay, cancel, refund and change update it. Each user has 12306 accounts (one
 * of the user's own at first), logged in or out and verified or not, which the order, change and
 * refund calls check. No booking logic.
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
    /** The trains of the last search, by number. */
    private final Map<String, JSONObject> searched = new ConcurrentHashMap<>();
    /** Each user's 12306 accounts, the one in use first; the password is kept as the app encrypts it. */
    private final Map<String, List<JSONObject>> accounts = new ConcurrentHashMap<>();

    private TrainRoutes(TravelServiceStandIn standIn) {
        this.standIn = standIn;
    }

    static void register(TravelServiceStandIn standIn) {
        TrainRoutes routes = new TrainRoutes(standIn);
        routes.routes();
        standIn.orderStore(2, routes::ordersOf);
    }

    private void routes() {
        standIn.route("api/TrainApi/TravelcoTrainSearch", call -> {
            standIn.caller(call);
            String from = call.str("FromAddr");
            String to = call.str("ToAddr");
            String date = call.str("FromDate");
            JSONArray trains = new JSONArray();
            for (String[] train : TRAINS) {
                JSONObject found = train(train, from, to, date);
                searched.put(train[0], found);
                trains.put(found);
            }
            return trains;
        });
        // A train's stops: the stations of its last search, with two sample stops between them.
        standIn.route("api/TrainApi/TravelcoTrainTrackSelect", call -> {
            JSONObject train = searched.get(call.str("TrainNumber"));
            if (train == null) {
                throw new TravelServiceStandIn.Refusal("暂无该车次信息");
            }
            String[][] stops = {{train.getString("FromStation"), "----", train.getString("FromTime"), "----"},
                    {"济南西", "09:02", "09:05", "3"}, {"南京南", "10:10", "10:12", "2"},
                    {train.getString("ToStation"), train.getString("ToTime"), "----", "----"}};
            JSONArray track = new JSONArray();
            for (int i = 0; i < stops.length; i++) {
                track.put(new JSONObject().put("StationNo", i + 1).put("StationId", "s" + i).put("StationName", stops[i][0])
                        .put("ArriveTime", stops[i][1]).put("StartTime", stops[i][2]).put("StopTime", stops[i][3])
                        .put("Distance", i * 400).put("TrainNumber", call.str("TrainNumber")));
            }
            return track;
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
        // 12306 accounts: any name of 12306's form (a letter, then 5 to 29 letters, digits or _) logs in.
        standIn.route("api/TrainApi/Login12306Account", call -> {
            List<JSONObject> list = accountsOf(standIn.caller(call));
            String name = call.str("Account12306");
            if (!name.matches("[A-Za-z][A-Za-z0-9_]{5,29}") || call.str("Password12306").isEmpty()) {
                return new JSONObject().put("Code", 0).put("Description", "12306用户名或密码错误");
            }
            // An account new here is not verified: each of its logins asks for 12306's identity check.
            JSONObject account = account(list, "Account12306", name);
            if (account == null) {
                account = new JSONObject().put("AccountId", UUID.randomUUID().toString()).put("Account12306", name)
                        .put("Verified", false);
            }
            list.remove(account);
            list.add(0, account.put("Password12306", call.str("Password12306")).put("LoggedIn", true));
            boolean verified = account.getBoolean("Verified");
            return new JSONObject().put("Code", verified ? 1 : 2).put("Description", verified ? "登录成功" : "请完成12306账号核验")
                    .put("AccountId", account.get("AccountId"));
        });
        standIn.route("api/TrainApi/Account12306", call -> {
            List<JSONObject> list = accountsOf(standIn.caller(call));
            JSONArray histories = new JSONArray();
            for (JSONObject account : list) {
                histories.put(new JSONObject().put("AccountId", account.get("AccountId"))
                        .put("Account12306", account.get("Account12306")).put("Tags", ""));
            }
            JSONObject current = current(list);
            return new JSONObject().put("AccountId", current.optString("AccountId"))
                    .put("Account12306", current.optString("Account12306"))
                    .put("Password12306", current.optString("Password12306")).put("Histories", histories);
        });
        standIn.route("api/TrainApi/Password12306", call -> {
            JSONObject account = account(accountsOf(standIn.caller(call)), "Account12306", call.str("Account12306"));
            if (account == null) {
                throw new TravelServiceStandIn.Refusal("账号不存在");
            }
            return account.getString("Password12306");
        });
        standIn.route("api/TrainApi/Logout12306", call -> {
            JSONObject account = account(accountsOf(standIn.caller(call)), "AccountId", call.str("AccountId"));
            if (account == null) {
                throw new TravelServiceStandIn.Refusal("账号不存在");
            }
            account.put("LoggedIn", false);
            return "";
        });
        standIn.route("api/TrainApi/Remove12306", call -> {
            List<JSONObject> list = accountsOf(standIn.caller(call));
            JSONObject account = account(list, "AccountId", call.str("AccountId"));
            if (account == null) {
                throw new TravelServiceStandIn.Refusal("账号不存在");
            }
            list.remove(account);
            return "";
        });
        // The account a page asks about: the one in use (the search home), the one named (a change), an order's (a refund).
        standIn.route("api/TrainApi/Validate12306Account", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            int page = call.body.optInt("RequestPage");
            JSONObject order = find(user, call.str("OrderId"));
            check12306(user, page == 2 ? call.str("OrderId") : page == 3 ? (order == null ? "" : order.optString("AccountId"))
                    : current(accountsOf(user)).optString("AccountId"));
            return null;
        });
        // The sample company's policy: a ticket over 800 needs the approval of 李四 (lisi), its travel approver; the
        // picker user's company has each order approved by one of its approvers, whom the user chooses.
        standIn.route("api/TrainApi/QueryFillOrderInfo", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            JSONArray approvers = ApprovalRoutes.orderApprovers(user);
            boolean approval = call.body.optDouble("TicketPrice", 0) > APPROVAL_PRICE || approvers.length() > 0;
            if (approval && approvers.length() == 0) {
                approvers.put(new JSONObject().put("PK_Guid", ApprovalRoutes.COLLEAGUES[0][0])
                        .put("UserName", ApprovalRoutes.COLLEAGUES[0][1])
                        .put("MobilePhone", "13700003333").put("Levels", 1).put("HeadImg", ""));
            }
            // The 12306 account in use, or none: the form then asks the user to log in first.
            JSONObject current = current(accountsOf(user));
            return new JSONObject().put("AuditFlag", approval ? 1 : 0).put("ServiceFee", 5).put("EmployeeCanOrderForOther", 1)
                    .put("Account12306", new JSONObject().put("AccountId", current.optString("AccountId"))
                            .put("UserName", current.optString("Account12306")).put("GetAccount", 1)
                            .put("NeedLogin", current.length() == 0))
                    .put("Contacts", new JSONObject().put("ContactsName", user.name).put("ContactsPhone", user.phone))
                    .put("Urls", new JSONObject().put("EditPassenger", standIn.baseUrl() + "h5/passenger")
                            .put("VerifyIntroduction", standIn.baseUrl() + "h5/verify"))
                    .put("SeatingTip", new JSONObject().put("Title", "正在占座").put("Contents", new JSONArray()))
                    .put("LstInsurance", new JSONArray()).put("LstAuditApprover", approvers);
        });
        // A tip only for trips through Hong Kong West Kowloon.
        standIn.route("api/TrainApi/HongKongTip", call -> (call.str("FromStation") + call.str("ToStation")).contains("香港")
                ? "香港段须持有效港澳通行证<br>请提前办理出境手续" : "");
        // The sample company's travel standard: no sleeper berths; a berth goes to approvers, 李四 the first.
        standIn.route("api/TrainApi/ViolationCheck", call -> {
            standIn.caller(call);
            JSONObject trip = call.body.optJSONObject("Trip");
            boolean over = trip != null && trip.optString("SeatName").contains("卧");
            JSONArray items = new JSONArray();
            if (over) {
                items.put(new JSONObject().put("ViolationType", 2).put("ViolationTypeStr", "卧铺超出差旅标准")
                        .put("ViolationStyles", new JSONArray()));
            }
            return new JSONObject().put("NeedReason", over).put("NeedApprover", over).put("ViolationItems", items)
                    .put("ViolationReasons", new JSONArray()
                            .put(new JSONObject().put("OrderNum", 1).put("ViolatReason", "夜间出行需要休息"))
                            .put(new JSONObject().put("OrderNum", 2).put("ViolatReason", "其他席别已售完")))
                    .put("DefaultApprovers", new JSONArray().put(new JSONObject().put("ApproverId", ApprovalRoutes.COLLEAGUES[0][0])
                            .put("UserName", ApprovalRoutes.COLLEAGUES[0][1]).put("MobilePhone", "13700003333").put("Level", 1)
                            .put("ApproveAgent", "")));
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
        // The passengers table of an order's trip: the trip and each passenger with their ticket.
        standIn.route("api/TrainApi/ShowAllPassenger", call -> detail(order(call)).getJSONObject("OriginalTrip"));
        // Shared with the other areas' payments: the train answer for train payments (business type 2).
        standIn.share("api/BaseApi/PaymentConfig", call -> call.body.optInt("BusinessType") == 2, call -> {
            standIn.caller(call);
            return new JSONObject().put("FuCardStatus", 0).put("FuCardMsg", "暂无可用福卡").put("PayType", 0)
                    .put("UserPaymentAmount", 0).put("PayTypeList", new JSONArray()
                            .put(new JSONObject().put("Id", 3).put("Name", "企业支付"))
                            .put(new JSONObject().put("Id", 1).put("Name", "支付宝")));
        });
        // Alipay's order string for a train order, signed by the service; the stand-in's is not a real signature.
        standIn.share("OrderPay/RSAEncryptV2", call -> find(standIn.caller(call), call.str("out_trade_no")) != null, call ->
                "out_trade_no=" + call.str("out_trade_no") + "&subject=" + call.str("subject")
                        + "&total_fee=" + call.str("price") + "&notify_url=" + call.str("notify_url") + "&sign=standin");
        standIn.route("api/TrainApi/OrderPayCheck", call -> {
            JSONObject order = order(call);
            // An unpaid order, or an issued one with a dearer change to pay for.
            if (order.getInt("OrderStatus") != NEED_PAY && !order.has("Reschedule")) {
                throw new TravelServiceStandIn.Refusal("订单状态已变更，无法支付");
            }
            return new JSONObject().put("OrderGuid", order.getString("PK_Guid"))
                    .put("OrderNumber", order.getString("OrderNumber"));
        });
        // How a change's price difference is paid: as the payment screen offers it, by the company
        // account (PayType 3, as PaymentConfig's 企业支付) within the company's balance (FlightRoutes keeps it).
        standIn.route("api/TrainApi/GetPayTypeAndRemain", call -> {
            JSONObject balance = (JSONObject) standIn.routeFor("api/BaseApi/GetRemainAmount").handle(call);
            return new JSONObject().put("PayType", 3).put("PayChannel", 0).put("RemainAmount", balance.getString("RemainAmount"));
        });
        // The company account pays a train order, or its pending change, at once; another area's order
        // goes to that area's answer.
        standIn.share("api/BaseApi/GetModelPay", call -> find(standIn.caller(call), guid(call)) != null, call -> {
            JSONObject order = find(standIn.caller(call), guid(call));
            if (order.has("Reschedule")) {
                return confirmChange(order);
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
        // Refunds: an issued ticket can be refunded for 5% of its price, but not while a ticket of its trip is being changed.
        standIn.route("api/TrainApi/CheckRefund", call -> {
            List<String> guids = java.util.Arrays.asList(call.str("PassengerGuids").split(","));
            List<JSONObject> list = ordersOf(standIn.caller(call));
            synchronized (list) {
                for (JSONObject order : list) {
                    JSONArray passengers = order.getJSONArray("Passengers");
                    for (int i = 0; i < passengers.length(); i++) {
                        if (guids.contains(passengers.getJSONObject(i).getString("PK_Guid"))
                                && passengers.getJSONObject(i).getInt("GoStatus") == CHANGING) {
                            throw new TravelServiceStandIn.Refusal("该行程有车票正在改签，请改签完成或取消改签后再退票");
                        }
                    }
                }
            }
            return true;
        });
        // The fee of one ticket of the trip asked for.
        standIn.route("api/TrainApi/TravelcoGetTrainOrderReturnTicketFee", call -> {
            JSONObject order = order(call);
            JSONObject trip = order.getJSONObject("Trip");
            JSONArray passengers = order.getJSONArray("Passengers");
            for (int i = 0; i < passengers.length(); i++) {
                JSONObject moved = passengers.getJSONObject(i).optJSONObject("Trip");
                trip = moved != null && moved.optString("PK_Guid").equals(call.str("TripGuid")) ? moved : trip;
            }
            return new JSONObject().put("BackFee", refundFee(trip));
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
                            check12306(user, order.optString("AccountId"));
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
        // Changes: the chosen passengers' tickets move to another train, pending until confirmed
        // (a cheaper ticket) or paid (a dearer one).
        standIn.route("api/TrainApi/CheckReschedule", call -> {
            order(call);
            return new JSONObject().put("VerifyResult", 1).put("VerifyMsg", "");
        });
        standIn.route("api/TrainApi/OrderRescheduleSubmitV2", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            List<String> guids = java.util.Arrays.asList(call.str("PassengerGuids").split(","));
            JSONObject trip = call.body.optJSONObject("Trip");
            List<JSONObject> list = ordersOf(user);
            synchronized (list) {
                for (JSONObject order : list) {
                    JSONArray passengers = order.getJSONArray("Passengers");
                    for (int i = 0; trip != null && i < passengers.length(); i++) {
                        if (guids.contains(passengers.getJSONObject(i).getString("PK_Guid"))) {
                            check12306(user, order.optString("AccountId"));
                            setStatus(passengers, guids, CHANGING);
                            trip.put("PK_Guid", UUID.randomUUID().toString());
                            order.put("Reschedule", new JSONObject().put("Trip", trip).put("Passengers", new JSONArray(guids)));
                            return order.getString("PK_Guid");
                        }
                    }
                }
            }
            throw new TravelServiceStandIn.Refusal("请选择要改签的乘车人");
        });
        standIn.route("api/TrainApi/RescheduleDetail", call -> rescheduleDetail(order(call)));
        standIn.route("api/TrainApi/RescheduleConfirmSubmit", call -> confirmChange(order(call)));
        standIn.route("api/TrainApi/CancelRescheduleOrderSubmit", call -> {
            JSONObject order = order(call);
            JSONObject change = order.optJSONObject("Reschedule");
            if (change != null) {
                setStatus(order.getJSONArray("Passengers"), guidList(change), TICKET_ISSUED);
                order.remove("Reschedule");
            }
            return null;
        });
        // What the refunds of an order paid back: each refunded ticket less its fee, all returned.
        standIn.route("api/TrainApi/QueryOrderRefundMoney", call -> {
            JSONObject order = order(call);
            double sum = 0;
            JSONArray refunds = new JSONArray();
            JSONArray passengers = order.getJSONArray("Passengers");
            for (int i = 0; i < passengers.length(); i++) {
                JSONObject p = passengers.getJSONObject(i);
                JSONObject trip = p.has("Trip") ? p.getJSONObject("Trip") : order.getJSONObject("Trip");
                double price = Double.parseDouble(trip.optString("SeatPrice", "0"));
                double fee = refundFee(trip);
                if (p.getInt("GoStatus") == REFUNDED) {
                    sum += price - fee;
                    String back = String.valueOf(price - fee);
                    refunds.put(new JSONObject().put("PassengerName", p.optString("Name")).put("PassengerType", 1)
                            .put("RefundMoneys", new JSONArray().put(new JSONObject().put("AddTime", order.getString("BookTime"))
                                    .put("RefundStatus", 2).put("RefundMoneyTypeName", "原路退回")
                                    .put("TicketAmount", String.valueOf(price)).put("SeatPriceBuy", String.valueOf(price))
                                    .put("SeatPriceDraw", String.valueOf(price)).put("Fee", String.valueOf(fee))
                                    .put("InsuranceAmount", "0").put("CompanyAmount", back).put("CashAmount", "0")
                                    .put("SumAmount", back))));
                }
            }
            return new JSONObject().put("RefundMoneySum", String.valueOf(sum)).put("RefundingMoneySum", "0")
                    .put("RefundedMoneySum", String.valueOf(sum)).put("PassengerRefundMoneys", refunds);
        });
        standIn.route("api/TrainApi/TravelcoTrainOrderDelete", call -> {
            order(call).put("OrderStatus", DELETED);
            return null;
        });
        joinApprovals();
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
    private static final int CHANGING = 5;
    private static final int CHANGED = 6;

    private static List<String> guidList(JSONObject change) throws JSONException {
        List<String> guids = new ArrayList<>();
        for (int i = 0; i < change.getJSONArray("Passengers").length(); i++) {
            guids.add(change.getJSONArray("Passengers").getString(i));
        }
        return guids;
    }

    /** The pending change: the new train, its passengers and the price difference to pay or get back. */
    private static JSONObject rescheduleDetail(JSONObject order) throws JSONException {
        JSONObject change = order.optJSONObject("Reschedule");
        if (change == null) {
            throw new TravelServiceStandIn.Refusal("改签单已取消");
        }
        JSONObject trip = change.getJSONObject("Trip");
        List<String> guids = guidList(change);
        double oldPrice = 0;
        double newPrice = Double.parseDouble(trip.optString("SeatPrice", "0"));
        JSONArray passengers = new JSONArray();
        JSONArray all = order.getJSONArray("Passengers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (guids.contains(p.getString("PK_Guid"))) {
                oldPrice = Double.parseDouble((p.has("Trip") ? p : order).getJSONObject("Trip").optString("SeatPrice", "0"));
                passengers.put(new JSONObject().put("Name", p.optString("Name")).put("CardNo", p.optString("CardNo"))
                        .put("CardType", p.optInt("CardType", 1)).put("CardTypeName", "身份证")
                        .put("IsChild", false).put("PassengerTypeName", "成人票").put("AdultName", ""));
            }
        }
        String difference = String.valueOf(Math.abs(newPrice - oldPrice) * guids.size());
        return new JSONObject().put("OrderGuid", order.getString("PK_Guid")).put("OrderNumber", order.getString("OrderNumber"))
                .put("IsHighReschedule", newPrice > oldPrice).put("CountDown", "1800").put("TripType", order.getInt("TripType"))
                .put("TotalPrice", difference).put("ChaJiaTotalPrice", difference).put("MayFeeTotal", "0")
                .put("OriginalTotalPrice", String.valueOf(oldPrice * guids.size()))
                .put("RescheduleTrip", new JSONObject().put("TripNumber", trip.optString("TripNumber"))
                        .put("FromStation", trip.optString("FromStation")).put("ToStation", trip.optString("ToStation"))
                        .put("FromTime", trip.optString("FromTime")).put("ToTime", trip.optString("ToTime"))
                        .put("SeatName", trip.optString("SeatName")).put("SeatPrice", trip.optString("SeatPrice"))
                        .put("UseTime", minutes(trip)).put("IsSleepBerth", trip.optString("SeatName").contains("卧")))
                .put("ReschedulePassenger", passengers);
    }

    /** Moves the pending change's passengers, and only them, to its train, on tickets issued there. */
    private static Object confirmChange(JSONObject order) throws JSONException {
        JSONObject change = order.optJSONObject("Reschedule");
        if (change == null) {
            throw new TravelServiceStandIn.Refusal("改签单已取消");
        }
        JSONArray passengers = order.getJSONArray("Passengers");
        for (int i = 0; i < passengers.length(); i++) {
            if (guidList(change).contains(passengers.getJSONObject(i).getString("PK_Guid"))) {
                passengers.getJSONObject(i).put("Trip", change.getJSONObject("Trip")).put("GoStatus", TICKET_ISSUED);
            }
        }
        order.remove("Reschedule");
        return null;
    }

    /** One ticket's refund fee on a trip: 5% of its price. */
    private static double refundFee(JSONObject trip) {
        return Math.round(Double.parseDouble(trip.optString("SeatPrice", "0")) * 5) / 100.0;
    }

    /** A trip's minutes from its departure to its arrival (both "yyyy-MM-dd HH:mm"). */
    private static long minutes(JSONObject trip) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US);
        try {
            return (format.parse(trip.optString("ToTime")).getTime() - format.parse(trip.optString("FromTime")).getTime()) / 60000;
        } catch (java.text.ParseException e) {
            return 0;
        }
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

    /** A user's 12306 accounts: at first one of the user's own, logged in and verified (its password unknown here). */
    private List<JSONObject> accountsOf(TravelServiceStandIn.User user) {
        List<JSONObject> list = accounts.get(user.guid);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<JSONObject>());
            try {
                list.add(new JSONObject().put("AccountId", UUID.randomUUID().toString()).put("Account12306", user.code + "12306")
                        .put("Password12306", "").put("LoggedIn", true).put("Verified", true));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            accounts.put(user.guid, list);
        }
        return list;
    }

    /** The account in use: the last logged in that is still logged in, or an empty one. */
    private static JSONObject current(List<JSONObject> list) {
        synchronized (list) {
            for (JSONObject account : list) {
                if (account.optBoolean("LoggedIn")) {
                    return account;
                }
            }
        }
        return new JSONObject();
    }

    /**
     * Refuses with ResultCode 3, which the order, change and refund screens read as 12306's: an account
     * that is not logged in (ErrorCode 1, to log in) or not verified (ErrorCode 2, to verify).
     */
    private void check12306(TravelServiceStandIn.User user, String accountId) throws JSONException {
        JSONObject account = account(accountsOf(user), "AccountId", accountId);
        if (account == null || !account.optBoolean("LoggedIn")) {
            throw new TravelServiceStandIn.Refusal("12306账号未登录", "", "3", new JSONObject().put("ErrorCode", 1)
                    .put("ErrorTitle", "12306账号未登录").put("ErrorDescription", "您的12306账号已退出登录，请重新登录后再操作")
                    .put("Extra", account == null ? "" : account.optString("Account12306")));
        }
        if (!account.optBoolean("Verified")) {
            throw new TravelServiceStandIn.Refusal("12306账号待核验", "", "3", new JSONObject().put("ErrorCode", 2)
                    .put("ErrorTitle", "12306账号待核验").put("ErrorDescription", "根据铁路局规定，您的12306账号须完成身份核验后才能购票")
                    .put("Extra", accountId));
        }
    }

    private static JSONObject account(List<JSONObject> list, String key, String value) {
        synchronized (list) {
            for (JSONObject account : list) {
                if (account.optString(key).equals(value)) {
                    return account;
                }
            }
        }
        return null;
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
        String accountId = call.body.optJSONObject("Account12306") == null ? ""
                : call.body.getJSONObject("Account12306").optString("AccountId");
        check12306(user, accountId);
        JSONObject trip = trips.getJSONObject(0);
        double price = Double.parseDouble(trip.optString("SeatPrice", "0"));
        double fee = price * passengers.length() + call.body.optDouble("ServiceFee", 0)
                + call.body.optDouble("InsureFee", 0);
        JSONObject contact = call.body.optJSONArray("TrainContacts") == null ? new JSONObject()
                : call.body.getJSONArray("TrainContacts").optJSONObject(0);
        JSONObject order = new JSONObject().put("PK_Guid", UUID.randomUUID().toString())
                .put("OrderNumber", "T" + System.currentTimeMillis()).put("OrderStatus", NEED_PAY)
                .put("SeatStatus", 0).put("ApprovalStatus", call.body.has("AuditApprover") || call.body.has("Approvals") ? 1 : 0).put("TripType", call.body.optInt("TripType"))
                .put("OrderFee", fee).put("ServiceFee", call.body.optDouble("ServiceFee", 0))
                .put("InsureFee", call.body.optDouble("InsureFee", 0))
                .put("BookTime", TravelServiceStandIn.today(0, "12:00")).put("Trip", trip)
                .put("Passengers", passengers).put("Contact", contact == null ? new JSONObject() : contact);
        // The approver it names (AuditApprover), else the first level's (Levels 1) of those its violation screen chose.
        JSONObject approver = call.body.optJSONObject("AuditApprover");
        String approverId = approver != null ? approver.optString("AuditApproverId")
                : entry(call.body.optJSONArray("Approvals"), "Levels", "1", "Approvers", null);
        order.put("Approver", approver != null ? approver.optString("AuditApprover")
                : approverId == null ? "" : ApprovalRoutes.colleague(standIn, approverId)[1]).put("Booker", user.name)
                .put("AccountId", accountId);
        // The project it names among the company's order fields (ApprovalRoutes.orderFields), if any.
        String project = entry(call.body.optJSONArray("BackupFields"), "FieldId", "field-project", "FieldValue", "");
        // An order going to an approver joins that approver's list.
        if (approverId != null) {
            ApprovalRoutes.send(standIn, FLOW + order.getString("PK_Guid"), 2, user.name, approverId,
                    String.valueOf(fee), new JSONObject().put("Project", project).put("TravelStartCity", trip.optString("FromStation"))
                            .put("TravelEndCity", trip.optString("ToStation"))
                            .put("TravelDate", trip.optString("FromTime").substring(0, 10))
                            .put("TripName", trip.optString("TripNumber")).put("TripLevel", trip.optString("SeatName"))
                            .put("StartTime", trip.optString("FromTime").substring(11, 16))
                            .put("EndTime", trip.optString("ToTime").substring(11, 16)));
        }
        ordersOf(user).add(0, order);
        return new JSONObject().put("OrderGuid", order.getString("PK_Guid")).put("OrderFee", fee);
    }

    /** The value under key of the first entry in list whose match key holds what; none when no entry does. */
    private static String entry(JSONArray list, String match, String what, String key, String none) {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i).optString(match).equals(what)) {
                return list.optJSONObject(i).optString(key, none);
            }
        }
        return none;
    }

    /** A train order's approval flow id. */
    private static final String FLOW = "train-flow-";

    /**
     * The booker's withdrawal (4) of a train order's approval, its approver's approval (2), which leaves it to be
     * paid, or rejection (3), and reminders to its approver. ApprovalRoutes, registered before this class, answers
     * the other flows of these paths and keeps each decision in the approver's list.
     */
    private void joinApprovals() {
        TravelServiceStandIn.Handler approvals = standIn.routeFor("api/Workflow/OperationMyApproval");
        standIn.share("api/Workflow/OperationMyApproval", call -> call.str("FlowId").startsWith(FLOW), call -> {
            String guid = call.str("FlowId").substring(FLOW.length());
            JSONObject order = call.body.optInt("ApprovalStatus") == 4 ? find(standIn.caller(call), guid) : approving(call, guid);
            // A withdrawn or rejected application closes its order.
            ApprovalRoutes.decide(call, order, approvals, NEED_PAY, CANCELLED);
            return null;
        });
        // Reminders of the train's own flows; other areas' go to the answer registered before.
        standIn.share("api/Workflow/Remind", call -> call.str("FlowId").startsWith(FLOW), call -> {
            JSONObject order = find(standIn.caller(call), call.str("FlowId").replaceFirst("^" + FLOW, ""));
            if (order == null || order.getInt("ApprovalStatus") != 1) {
                throw new TravelServiceStandIn.Refusal(order == null ? "审批单不存在" : "该审批单已处理，无需提醒");
            }
            return null;
        });
    }

    /** The order an approval flow names, whoever booked it: its approver decides on it. */
    private JSONObject approving(TravelServiceStandIn.Call call, String guid) {
        standIn.caller(call);
        for (List<JSONObject> list : orders.values()) {
            synchronized (list) {
                for (JSONObject order : list) {
                    if (order.optString("PK_Guid").equals(guid)) {
                        return order;
                    }
                }
            }
        }
        return null;
    }

    /** The approval of an order that went for it: the booker, then its approver, pending or done. */
    private static void approval(JSONObject order, JSONObject detail) throws JSONException {
        int status = order.getInt("ApprovalStatus");
        JSONArray approver = new JSONArray().put(new JSONObject().put("ApprovalName", order.optString("Approver")));
        JSONObject flow = new JSONObject().put("PK_Guid", FLOW + order.getString("PK_Guid"))
                .put("Approvalapplicant", new JSONObject().put("ApplicantName", order.optString("Booker"))
                        .put("ApplicantTime", order.getString("BookTime")));
        if (status == 1) {
            flow.put("Unapprovaedlists", new JSONArray().put(new JSONObject().put("ApprovalMode", 1)
                    .put("ApprovalPersonList", approver)));
        } else {
            flow.put("Approvedlists", new JSONArray().put(approver.getJSONObject(0).put("ApprovalStatus", status)
                    .put("ApprovalReason", order.optString("ApprovalReason")).put("ApprovalTime", order.optString("ApprovalTime"))));
        }
        detail.put("ApprovalType", 3).put("ApprovalProcess", flow)
                .put("ApprovalInfo", new JSONObject().put("ApproverName", order.optString("Approver"))
                        .put("ApprovalTime", order.optString("ApprovalTime")));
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
        int status = order.getInt("OrderStatus");
        // A changed passenger shows as changed on the order's trip, and on a card of its new train after it.
        JSONObject original = tripCard(order.getJSONObject("Trip"), order.getString("PK_Guid"));
        Map<String, JSONObject> changed = new java.util.LinkedHashMap<>();
        JSONArray sent = order.getJSONArray("Passengers");
        for (int i = 0; i < sent.length(); i++) {
            JSONObject p = sent.getJSONObject(i);
            JSONObject moved = p.optJSONObject("Trip");
            ride(original, p, i, moved == null ? p.getInt("GoStatus") : CHANGED, status);
            if (moved != null) {
                if (!changed.containsKey(moved.getString("PK_Guid"))) {
                    changed.put(moved.getString("PK_Guid"), tripCard(moved, moved.getString("PK_Guid")));
                }
                ride(changed.get(moved.getString("PK_Guid")), p, i, p.getInt("GoStatus"), status);
            }
        }
        // Each refunded ticket is listed among the order's returned tickets.
        JSONArray returned = new JSONArray();
        for (int i = 0; i < sent.length(); i++) {
            JSONObject p = sent.getJSONObject(i);
            JSONObject trip = p.has("Trip") ? p.getJSONObject("Trip") : order.getJSONObject("Trip");
            if (p.getInt("GoStatus") == REFUNDED) {
                double ticket = Double.parseDouble(trip.optString("SeatPrice", "0"));
                returned.put(new JSONObject().put("returnTime", order.getString("BookTime"))
                        .put("stringTrip", trip.optString("TripNumber")).put("stringPassenger", p.optString("Name"))
                        .put("ticketPrice", ticket).put("ReturnFee", refundFee(trip)).put("returnMoney", ticket - refundFee(trip)));
            }
        }
        JSONObject price = new JSONObject().put("PK_Guid", order.getString("PK_Guid"))
                .put("OrderNumber", order.getString("OrderNumber")).put("OrderStatus", status)
                .put("OrderFee", String.valueOf(order.getDouble("OrderFee"))).put("ServiceFee", order.getDouble("ServiceFee"))
                .put("InsureFee", order.getDouble("InsureFee")).put("TripFee", order.getDouble("OrderFee") - order.getDouble("ServiceFee"))
                .put("BookTime", order.getString("BookTime")).put("LeaveSecs", status == NEED_PAY ? 1800 : 0)
                .put("TripType", order.getInt("TripType")).put("HongKongTip", "");
        JSONObject contact = order.getJSONObject("Contact");
        JSONObject detail = new JSONObject().put("TrainOrder", price).put("OrderStatus", status).put("SeatStatus", order.getInt("SeatStatus"))
                .put("ApprovalStatus", order.getInt("ApprovalStatus")).put("ApprovalType", 0).put("IsSelfOrder", 1)
                .put("OrderFee", order.getDouble("OrderFee")).put("ServiceFee", order.getDouble("ServiceFee"))
                .put("LeaveSecs", status == NEED_PAY ? 1800 : 0).put("TripType", order.getInt("TripType"))
                .put("ContactorName", contact.optString("Contacts")).put("ContactorPhone", contact.optString("ContactsPhone"))
                .put("OriginalTrip", original)
                .put("HasRefundMoney", order.optInt("HasRefundMoney")).put("RescheduleTrips", new JSONArray(changed.values())).put("ReturnTickets", returned)
                .put("FeeDetail", new JSONArray()).put("ViolationInfos", new JSONArray());
        if (!order.optString("Approver").isEmpty()) {
            approval(order, detail);
        }
        return detail;
    }

    /** A trip card of the detail, with no passengers yet. */
    private static JSONObject tripCard(JSONObject trip, String guid) throws JSONException {
        JSONObject trips = new JSONObject().put("TripNumber", trip.optString("TripNumber"))
                .put("FromStation", trip.optString("FromStation")).put("ToStation", trip.optString("ToStation"))
                .put("FromTime", trip.optString("FromTime")).put("ToTime", trip.optString("ToTime"))
                .put("SeatName", trip.optString("SeatName")).put("SeatPrice", Double.parseDouble(trip.optString("SeatPrice", "0")))
                .put("PK_Guid", guid).put("DurationMinutes", minutes(trip)).put("TicketCheck", "");
        return new JSONObject().put("Trip", trips).put("Passengers", new JSONArray()).put("PassengersTotal", 0)
                .put("HideTotal", false).put("CanRefund", false).put("CanReschedule", false);
    }

    /** Adds the order's i-th passenger to a trip card with its ticket's status there; an issued ticket can be refunded or changed. */
    private static void ride(JSONObject card, JSONObject p, int i, int goStatus, int orderStatus) throws JSONException {
        JSONObject trip = card.getJSONObject("Trip");
        card.getJSONArray("Passengers").put(new JSONObject().put("PK_Guid", p.getString("PK_Guid"))
                .put("Name", p.optString("Name")).put("CardNo", p.optString("CardNo"))
                .put("CardType", p.optInt("CardType", 1)).put("CardTypeName", "身份证")
                .put("GoSeatName", trip.optString("SeatName")).put("GoSeatNo", orderStatus == ISSUED ? "05车0" + (i + 1) + "A号" : "")
                .put("GoTicketPrice", trip.getDouble("SeatPrice"))
                .put("GoStatus", goStatus).put("BackStatus", 0).put("IsChild", "2".equals(p.optString("PassengerType")))
                .put("Insures", new JSONArray()));
        boolean refundable = card.getBoolean("CanRefund") || goStatus == TICKET_ISSUED;
        card.put("PassengersTotal", card.getJSONArray("Passengers").length()).put("CanRefund", refundable).put("CanReschedule", refundable);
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
        // A change searches from the ticket's stations ("北京南"): their city is the name without "南".
        String base = city.endsWith("南") ? city.substring(0, city.length() - 1) : city;
        return trainNumber.startsWith("K") ? base : base + "南";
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
