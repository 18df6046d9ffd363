/*
 * Stand-in answers for the travel service's order, dining, benefit and web-page calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults.
 */
package com.jaldavan.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class OrderBenefitRoutes {

    /** The Ele.me dining pages the stand-in hands out; the app only loads them. */
    static final String DINING_H5 = "https://dining.h5.example/";
    /** An account the company set up without a name: dining needs the diner's name, so it is asked for first. */
    static final String NAMELESS = "wuming";

    private final TravelServiceStandIn standIn;
    private final Map<String, List<JSONObject>> diningOrders = new ConcurrentHashMap<>();
    private final Map<String, Integer> scores = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> cooperations = new ConcurrentHashMap<>();
    /** Diners' names saved from the dining personal-info form (user guid -> name); the account's name until then. */
    private final Map<String, String> dinerNames = new ConcurrentHashMap<>();

    private OrderBenefitRoutes(TravelServiceStandIn standIn) {
        this.standIn = standIn;
    }

    static void register(TravelServiceStandIn standIn) {
        standIn.addUser(new TravelServiceStandIn.User(NAMELESS, "888888", "", "13700006666", false));
        new OrderBenefitRoutes(standIn).routes();
    }

    /** A user's dining orders; each starts with one order awaiting payment and one cancelled. */
    private List<JSONObject> diningOf(TravelServiceStandIn.User user) throws Exception {
        List<JSONObject> list = diningOrders.get(user.guid);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<JSONObject>());
            list.add(new JSONObject().put("PK_Guid", UUID.randomUUID().toString()).put("OrderNo", "EL1001")
                    .put("orderNo98", "98001001").put("EmployeeNo", user.guid).put("DiningHallName", "示例小馆")
                    .put("ProductName", "宫保鸡丁饭").put("ProductNumber", "2").put("PriceSum", "56.00")
                    .put("ReceivePerson", user.name).put("OrderTime", TravelServiceStandIn.today(0, "11:30"))
                    .put("OrderType", 1).put("TripType", 0).put("OrderStatus", 15).put("LogisticsStatus", 0)
                    .put("IsBackStatus", 0));
            list.add(new JSONObject().put("PK_Guid", UUID.randomUUID().toString()).put("OrderNo", "EL0901")
                    .put("orderNo98", "98000901").put("EmployeeNo", user.guid).put("DiningHallName", "示例面馆")
                    .put("ProductName", "牛肉面").put("ProductNumber", "1").put("PriceSum", "28.00")
                    .put("ReceivePerson", user.name).put("OrderTime", TravelServiceStandIn.today(-3, "12:00"))
                    .put("OrderType", 1).put("TripType", 0).put("OrderStatus", 10).put("LogisticsStatus", 0)
                    .put("IsBackStatus", 0));
            diningOrders.put(user.guid, list);
        }
        return list;
    }

    private JSONObject diningOrder(TravelServiceStandIn.User user, String key, String value) throws Exception {
        synchronized (diningOf(user)) {
            for (JSONObject order : diningOf(user)) {
                if (order.optString(key).equals(value)) {
                    return order;
                }
            }
        }
        throw new TravelServiceStandIn.Refusal("订单不存在");
    }

    private void routes() {
        standIn.route("api/UserOrder/ElemeHomeConfig", call -> {
            standIn.caller(call);
            return new JSONObject().put("Title", "商务用餐").put("Content", new JSONArray()
                    .put("外卖送餐：工作餐送到工位").put("到店用餐：企业支付免报销"))
                    .put("Banner", new JSONArray().put(new JSONObject().put("Url", "").put("Link", "")));
        });

        standIn.route("api/OfficialDiningApi/MyOfficialDiningOrderPolicy", call -> {
            standIn.caller(call);
            return new JSONObject().put("Title", "用餐标准").put("Items", new JSONArray()
                    .put(new JSONObject().put("PolicyType", "午餐").put("PolicyDetail", "每餐不超过60元"))
                    .put(new JSONObject().put("PolicyType", "晚餐").put("PolicyDetail", "每餐不超过80元")));
        });

        // ResultCode 4: the diner's details are incomplete (the app offers its personal-info form).
        standIn.route("api/UserOrder/JudgeElemeAuthorizationNew", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            if (dinerNames.getOrDefault(user.guid, user.name).isEmpty()) {
                throw new TravelServiceStandIn.Refusal("请先完善用餐人姓名", "", "4", null);
            }
            int type = call.body.optInt("OfficialDiningType");
            if (type != 1 && type != 2) {
                throw new TravelServiceStandIn.Refusal("用餐类型不正确");
            }
            return null;
        });

        // The Ele.me page for where the user is and the dining type asked for.
        standIn.route("api/UserOrder/UserOrderDiningUrl", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            return new JSONObject().put("Url", DINING_H5 + "home?type=" + call.str("OfficialDiningType")
                    + "&lng=" + call.str("Longitude") + "&lat=" + call.str("Latitude") + "&user=" + user.code);
        });

        standIn.route("api/UserOrder/UserOrderInformationDiningUrl", call -> {
            standIn.caller(call);
            return new JSONObject().put("Url", DINING_H5 + "order?no=" + call.str("OrderNo"));
        });

        standIn.route("api/ElmLocal/EnterprisePay", call -> {
            JSONObject order = diningOrder(standIn.caller(call), "OrderNo", call.str("OrderNumber"));
            if (order.optInt("OrderStatus") != 15 && order.optInt("OrderStatus") != 16) {
                throw new TravelServiceStandIn.Refusal("订单状态不可支付");
            }
            order.put("OrderStatus", 20);
            return null;
        });

        // ReqType 0 all, 15 awaiting payment, 30 under way, 90 delivered.
        standIn.route("api/OfficialDiningApi/OfficialDiningOrderList", call -> {
            int reqType = call.body.optInt("ReqType");
            JSONArray list = new JSONArray();
            List<JSONObject> orders = diningOf(standIn.caller(call));
            synchronized (orders) {
                for (JSONObject order : orders) {
                    int status = order.optInt("OrderStatus");
                    boolean awaiting = status == 15 || status == 16;
                    if (reqType == 0 || (reqType == 15 && awaiting) || (reqType == 90 && status == 90)
                            || (reqType == 30 && !awaiting && status != 90 && status != 10)) {
                        list.put(order);
                    }
                }
            }
            return list;
        });

        standIn.route("api/OfficialDiningApi/DiningOperation", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            JSONObject order = diningOrder(user, "PK_Guid", call.str("PK_Guid"));
            if (call.body.optInt("OperType") == 1) {
                diningOf(user).remove(order);
            }
            return null;
        });

        standIn.route("api/Basic/SavePersonnelOfficials", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            if (call.str("MobilePhone").isEmpty()) {
                throw new TravelServiceStandIn.Refusal("手机号不能为空");
            }
            dinerNames.put(user.guid, call.str("UserName"));
            return null;
        });
        benefitRoutes();
    }

    private static JSONObject coupon(String no, String name, String value, String condition, int status) throws Exception {
        return new JSONObject().put("TNo", no).put("TGuid", "guid-" + no).put("Name", name).put("FaceValue", value)
                .put("ApplicationConditions", condition).put("ApplicationStatus", status).put("Type", "C")
                .put("StartTime", TravelServiceStandIn.today(-10, "00:00")).put("EndTime", TravelServiceStandIn.today(20, "23:59"))
                .put("DetailedAccount", name + "：" + condition + "，有效期内可用");
    }

    /** The user's coupons: two active (flight, hotel), one expired. */
    private static JSONArray coupons(boolean active, int businessType) throws Exception {
        JSONArray list = new JSONArray();
        if (active) {
            if (businessType == 0 || businessType == 1) {
                list.put(coupon("C1001", "机票立减券", "20", "满300元可用", 1));
            }
            if (businessType == 0 || businessType == 2) {
                list.put(coupon("C1002", "酒店立减券", "50", "满500元可用", 1));
            }
        } else {
            list.put(coupon("C0901", "火车票立减券", "5", "满100元可用", 2));
        }
        return list;
    }

    private void benefitRoutes() {
        standIn.route("api/workcoin/appindex", call -> {
            standIn.caller(call);
            return new JSONObject().put("CoinAmount", "128.5").put("LinkStr", "http://mall.example/workcoin")
                    .put("CoinAppExplains", new JSONArray()
                            .put(new JSONObject().put("Question", "什么是工作币？").put("Answer", "按差旅政策节省的费用奖励的虚拟币"))
                            .put(new JSONObject().put("Question", "工作币怎么用？").put("Answer", "可在福利商城兑换商品")));
        });

        // The consumption history, newest first, page by page.
        standIn.route("api/workcoinfinance/appdetails", call -> {
            standIn.caller(call);
            int size = Math.max(1, call.body.optInt("PageSize", 10));
            int from = (Math.max(1, call.body.optInt("PageIndex", 1)) - 1) * size;
            String[][] rows = {{"机票节省奖励", "+50", "128.5"}, {"酒店节省奖励", "+30", "78.5"}, {"福利商城兑换", "-20", "48.5"}};
            JSONArray list = new JSONArray();
            for (int i = from; i < rows.length && i < from + size; i++) {
                list.put(new JSONObject().put("BusinessDesc", rows[i][0]).put("Amount", rows[i][1])
                        .put("RemainAmount", rows[i][2]).put("Addtime", TravelServiceStandIn.today(-i, "10:00")));
            }
            return list;
        });

        standIn.route("api/Score/GetScoreMallProductList", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            return new JSONObject().put("TotalScore", scores.getOrDefault(user.guid, 1200)).put("ProductList", new JSONArray()
                    .put(new JSONObject().put("PK_Guid", "P1").put("ProductName", "旅行颈枕").put("ProductImg", "")
                            .put("ProductUrl", "http://mall.example/p/1").put("Score", 300).put("UseType", 1))
                    .put(new JSONObject().put("PK_Guid", "P2").put("ProductName", "行李箱").put("ProductImg", "")
                            .put("ProductUrl", "http://mall.example/p/2").put("Score", 5000).put("UseType", 1))
                    .put(new JSONObject().put("PK_Guid", "P3").put("ProductName", "机场贵宾厅").put("ProductImg", "")
                            .put("ProductUrl", "http://mall.example/p/3").put("Score", 800).put("UseType", 2)));
        });

        standIn.route("api/Score/ExChange", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            int cost = "P1".equals(call.str("ProductGuid")) ? 300 : "P2".equals(call.str("ProductGuid")) ? 5000 : -1;
            if (cost < 0) {
                throw new TravelServiceStandIn.Refusal("商品不存在");
            }
            int score = scores.getOrDefault(user.guid, 1200);
            if (score < cost * call.body.optInt("Quantity", 1)) {
                throw new TravelServiceStandIn.Refusal("积分不足");
            }
            scores.put(user.guid, score - cost * call.body.optInt("Quantity", 1));
            return null;
        });

        standIn.route("api/RailcardAndCoupon/GetAllCouponAndRailcard", call -> {
            standIn.caller(call);
            return "C".equals(call.str("BType")) ? coupons(true, 0) : new JSONArray();
        });

        standIn.route("api/RailcardAndCoupon/GetAllCouponAndRailcardByExpired", call -> {
            standIn.caller(call);
            return coupons(false, 0);
        });

        // The coupons an order of this business type may use.
        standIn.route("api/RailcardAndCoupon/GetCouponByBuBusinessType", call -> {
            standIn.caller(call);
            return coupons(true, Math.max(1, call.body.optInt("BusinessType")));
        });

        standIn.route("api/RailcardAndCoupon/GetCouponDetails", call -> {
            standIn.caller(call);
            for (JSONArray list : new JSONArray[]{coupons(true, 0), coupons(false, 0)}) {
                for (int i = 0; i < list.length(); i++) {
                    if (list.getJSONObject(i).optString("TNo").equals(call.str("CouponNo"))) {
                        return list.getJSONObject(i);
                    }
                }
            }
            throw new TravelServiceStandIn.Refusal("优惠券不存在");
        });

        // A personal account's request to cooperate or join a company; the latest one is kept.
        standIn.route("api/BaseApi/JoinTravelco", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            if (call.str("Company").trim().isEmpty() || !call.str("MobilePhone").matches("\\d{11}")) {
                throw new TravelServiceStandIn.Refusal("请填写企业名称和正确的联系电话");
            }
            cooperations.put(user.guid, new JSONObject().put("Company", call.str("Company"))
                    .put("MobilePhone", call.str("MobilePhone")).put("ContactName", call.str("ContactName")));
            return null;
        });

        standIn.route("api/BaseApi/MyJoinTravelco", call -> {
            JSONObject saved = cooperations.get(standIn.caller(call).guid);
            return saved != null ? saved : new JSONObject().put("Company", "").put("MobilePhone", "");
        });
    
        refundRoutes();
    }

    /** The order an order detail asks about, or a refusal when it names none. */
    private static String orderId(TravelServiceStandIn.Call call, String key) {
        if (call.str(key).isEmpty()) {
            throw new TravelServiceStandIn.Refusal("订单不存在");
        }
        return call.str(key);
    }

    // Refund details of a flight or hotel order: a flight order's from the refunds its detail (FlightRoutes) carries,
    // each in process (the train area answers its own from the orders it keeps).
    private void refundRoutes() {
        standIn.route("api/FlightApi/GetPassengerRefundDetail", call -> {
            orderId(call, "OrderGuid");
            JSONObject order = (JSONObject) standIn.routeFor("api/FlightApi/FlightOrderDetails").handle(call);
            JSONArray backs = order.getJSONArray("BackOrderList");
            JSONArray rows = new JSONArray();
            double total = 0;
            for (int i = 0; i < backs.length(); i++) {
                JSONObject back = backs.getJSONObject(i);
                double paid = back.getDouble("BuyerPayed");
                double money = back.getDouble("BackMoney");
                total += money;
                rows.put(new JSONObject().put("PassengerName", back.getString("PassengerName"))
                        .put("SalePrice", String.valueOf(paid)).put("BackFee", String.valueOf(paid - money))
                        .put("CompanyBackMoney", String.valueOf(money)).put("CashBackMoney", "0").put("InsurancePrice", "0")
                        .put("TotalMoney", String.valueOf(money)).put("Tax", "0").put("UpgradeFee", "0").put("ServiceFee", "0")
                        .put("RefundStatus", 1).put("RefundApplicationTime", back.getString("BackTime")));
            }
            if (rows.length() == 0) {
                throw new TravelServiceStandIn.Refusal("该订单没有退票");
            }
            return new JSONObject().put("OrderGuid", order.getString("OrderGuid")).put("TotalMoney", String.valueOf(total))
                    .put("PaidMoney", "0").put("ProcessingMoney", String.valueOf(total)).put("PassengerRefundDetailList", rows);
        });

        // A hotel order's refund, from the order the hotel routes keep: its total less the penalty.
        standIn.route("AppHotelOrderBack/GetOrderBackInfo", call -> {
            JSONObject order = (JSONObject) standIn.routeFor("AppHotelOrder/OrderDetail").handle(call);
            if (order.getInt("RefundStatus") == 0) {
                throw new TravelServiceStandIn.Refusal("该订单没有退款");
            }
            java.math.BigDecimal fee = new java.math.BigDecimal(order.getString("OrderTotal"));
            String back = fee.subtract(new java.math.BigDecimal(order.getString("Penalty"))).stripTrailingZeros().toPlainString();
            boolean done = order.getInt("RefundStatus") == 2;
            return new JSONObject().put("Id", order.getString("Id")).put("RefoundTotal", back).put("DealedRefound", done ? back : "")
                    .put("ProcessRefound", done ? "0" : back).put("RoomRefoundInfoes", new JSONArray().put(new JSONObject()
                            .put("CheckInName", order.getString("CheckInPersons")).put("RoomId", order.getString("RoomAmount"))
                            .put("RefundDetailInfoes", new JSONArray().put(new JSONObject()
                                    .put("RoomFee", fee.stripTrailingZeros().toPlainString()).put("NightCount", order.getString("RoomNightNumber"))
                                    .put("Penalty", order.getString("Penalty")).put("CompanyRefound", back).put("PersonnelRefound", "0")
                                    .put("RefundStatus", order.getInt("RefundStatus")).put("RefundProposeTime", order.getString("RefundTime"))))));
        });
    }
}
