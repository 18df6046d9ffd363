/*
 * Stand-in answers for the travel service's account, home and app-service calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults.
 */
package com.jaldavan.standin;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.jaldavan.standin.TravelServiceStandIn.fun;
import static com.jaldavan.standin.TravelServiceStandIn.group;

final class AccountRoutes {

    private AccountRoutes() {
    }

    /** The home tiles: every function code of the app's route table (HomeDataHelper), so that each tile is there to tap. */
    static JSONObject homeIcons() throws JSONException {
        return new JSONObject()
                .put("H01", group("主要服务", fun("1001", "全球酒店"), fun("1002", "全球机票"),
                        fun("1003", "火车票"), fun("1004", "用车服务"), fun("1005", "商务用餐"),
                        fun("1006", "境外用车"), fun("1007", "接送机"), fun("1000", "查看更多")))
                .put("H02", group("我的消息"))
                .put("H03", group("我的出行", fun("2001", "出行管理"), fun("2002", "差旅报销"),
                        fun("2003", "私车公用"), fun("2004", "我的审批")))
                .put("H04", group("积分福利", fun("6001", "积分商城"), fun("6002", "优惠券"),
                        fun("6003", "我的工作币"), fun("8001", "福卡充值"), fun("8002", "商旅合作"),
                        fun("3001", "企业商城"), fun("3002", "充值缴费"), fun("3003", "企业定制"),
                        fun("3004", "培训学习"), fun("3005", "员工健康"), fun("3006", "政务服务"),
                        fun("3008", "福利商城"),
                        fun("3009", "充值中心").put("RedirectUrl", "http://partner.example/#/apphomepage/recharge"),
                        fun("4001", "公司会务"), fun("4002", "企业旅游"), fun("4003", "全球签证"),
                        fun("4004", "全球WiFi"), fun("4005", "景点门票"), fun("4006", "旅游特惠"),
                        fun("5001", "公共服务"),
                        fun("7001", "深圳服务").put("RedirectUrl", "http://partner.example/#/apphomepage/shenzhen")))
                .put("H07", group("底部导航"));
    }

    static void register(TravelServiceStandIn standIn) {
        standIn.route("api/Application/Home", call -> {
            standIn.caller(call);
            return new JSONObject().put("IconList", homeIcons()).put("BannerList", new JSONArray())
                    .put("HomeDetail", new JSONObject().put("LstInfoFlow", new JSONArray()))
                    .put("FJOrderCnt", 0).put("MsgCnt", 0).put("HasSubsidyApply", true);
        });

        // The token the partner pages (FuXuanH5Activity) are opened with.
        standIn.route("api/Account/Authorize", call -> standIn.caller(call).guid + "-" + UUID.randomUUID());

        // All functions, grouped as the home answer groups them.
        standIn.route("api/Application/MoreFun", call -> {
            standIn.caller(call);
            JSONObject icons = homeIcons();
            return new JSONArray().put(icons.get("H01")).put(icons.get("H03")).put(icons.get("H04"));
        });
    }
}
