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

    private final TravelServiceStandIn standIn;
    private final Map<String, List<JSONObject>> diningOrders = new ConcurrentHashMap<>();

    private OrderBenefitRoutes(TravelServiceStandIn standIn) {
        this.standIn = standIn;
    }

    static void register(TravelServiceStandIn standIn) {
        new OrderBenefitRoutes(standIn).routes();
    }

    /** A user's dining orders; each starts with one order awaiting payment. */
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
        // The partner pages' token: one a user.
        standIn.route("api/Account/Authorize", call -> "tk-" + standIn.caller(call).code);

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

        standIn.route("api/UserOrder/JudgeElemeAuthorizationNew", call -> {
            standIn.caller(call);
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
            standIn.caller(call);
            if (call.str("MobilePhone").isEmpty()) {
                throw new TravelServiceStandIn.Refusal("手机号不能为空");
            }
            return null;
        });
    }
}
