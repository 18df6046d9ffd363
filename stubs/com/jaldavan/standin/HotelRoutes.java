/*
 * Stand-in answers for the travel service's hotel calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults. Hotel calls come under the hotel API base (no "api/" prefix).
 * A few sample hotels stand in every city the request names; each user has three orders booked
 * before, and an order the submit stores comes back from the order list and detail beside them;
 * cancel, pay and 退订 change what later calls return.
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

/**
 * Registers handlers on the given TravelServiceStandIn that answer hotel calls with JSON built
 * from the HOTELS table and the city each request names. Orders sit in a map keyed by user guid.
 * On a user's first touch, mine seeds that user's list with three orders, and order finds one by
 * Id or throws a Refusal. Submit stores OrderStatus 1. Pay needs status 1 and sets 4 plus
 * CanCancelReservation 1, which CancelReservation requires, while CancelPayment turns status 1
 * into 2. Two more maps hold favourites and each hotel's last-opened city for the favourites list.
 */
final class HotelRoutes {

    /** Sample hotels: id, name, star, lowest price. */
    static final String[][] HOTELS = {
            {"H1001", "锦程商务酒店", "4", "388"},
            {"H1002", "云栖假日酒店", "5", "688"},
            {"H1003", "悦途快捷酒店", "3", "199"},
    };

    /** Users whose company books wee-hour rooms: user code, the hours such a check-in may be asked in. */
    static final String[][] WEE_HOURS = {{"qianyi", "00:00", "06:00"}};

    /** Extra fields a user's company asks on its hotel orders: user code, title, name, required. */
    static final String[][] EXTRA_FIELDS = {{"qianyi", "CostCenter", "成本中心", "1"}};

    /** Approval flows of hotel orders: this prefix and the order id. */
    static final String FLOW = "hotel-flow-";

    private HotelRoutes() {
    }

    static JSONObject hotel(String[] h, String city) throws JSONException {
        return new JSONObject().put("Id", h[0]).put("HotelId", h[0]).put("HotelID", h[0])
                .put("HotelName", city + h[1]).put("StarRating", h[2]).put("HotelStar", h[2])
                .put("StarRatingName", h[2] + "星级").put("BestPrice", h[3]).put("City", city)
                .put("Address", city + "市中心大道" + h[0].substring(1) + "号")
                .put("ChnAddress", city + "市中心大道" + h[0].substring(1) + "号")
                .put("Business", city + "中心商圈").put("Latitude", "39.9").put("Longitude", "116.4")
                .put("Coordinate", "39.9,116.4").put("HotelImage", "").put("Phone", "010-00000000")
                .put("Introduction", city + h[1] + "位于市中心，交通便利。").put("VisitNum", 12)
                .put("Images", new JSONArray()).put("Attributes", new JSONArray())
                .put("HotelFacilitiesJsonData", new JSONArray()).put("TotalScore", "4.6");
    }

    static String[] hotelById(String id) {
        for (String[] h : HOTELS) {
            if (h[0].equals(id)) {
                return h;
            }
        }
        throw new TravelServiceStandIn.Refusal("酒店不存在");
    }

    static void register(TravelServiceStandIn standIn) {
        Map<String, List<JSONObject>> orders = new ConcurrentHashMap<>();
        standIn.orderStore(1, user -> orders.getOrDefault(user.guid, Collections.emptyList()));
        Map<String, List<String>> favourites = new ConcurrentHashMap<>();
        Map<String, String> cities = new ConcurrentHashMap<>();

        // The home screen's travel standard, coupons and wee-hour rooms (posters and goods: FlightRoutes).
        standIn.route("AppHotelOrder/GetHotelOrderUserPolicy", call -> {
            standIn.caller(call);
            String city = call.str("CityName");
            return new JSONObject().put("MaxPrice", city.isEmpty() ? "0" : "500")
                    .put("CategoryTitle", city.isEmpty() ? "" : "一类城市")
                    .put("ViolationTypeDesc", "超标需说明原因");
        });
        standIn.route("appHotel/getCoupon", call -> {
            standIn.caller(call);
            return new JSONArray().put(new JSONObject().put("TGuid", "T-1").put("TNo", "C001")
                    .put("Name", "酒店满减券").put("FaceValue", "30").put("StartPrice", "200")
                    .put("EndPrice", "10000").put("StartTime", TravelServiceStandIn.today(0, "00:00"))
                    .put("EndTime", TravelServiceStandIn.today(30, "23:59")).put("ApplicationConditions", "满200可用")
                    .put("DetailedAccount", "").put("ApplicationStatus", 0));
        });
        // Wee-hour rooms: asked within the hours the user's company sets, last night may be the check-in.
        standIn.route("AppHotelSearch/IsWeeHourRoom", call -> {
            String code = standIn.caller(call).code;
            String now = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US).format(new java.util.Date());
            for (String[] w : WEE_HOURS) {
                if (w[0].equals(code)) {
                    return new JSONObject().put("IsWeeHour", now.compareTo(w[1]) >= 0 && now.compareTo(w[2]) < 0)
                            .put("StartTime", w[1]).put("EndTime", w[2]);
                }
            }
            return new JSONObject().put("IsWeeHour", false);
        });
        // The order fields the caller's company asks for (a project for the picker user, ApprovalRoutes; extra fields of hotel orders).
        standIn.route("api/BaseApi/GetCustomBackupFields", call -> {
            TravelServiceStandIn.User caller = standIn.caller(call);
            JSONArray fields = ApprovalRoutes.orderFields(caller, null);
            for (String[] f : EXTRA_FIELDS) {
                if (f[0].equals(caller.code) && call.body.optInt("BusinessType") == 4) {
                    fields.put(new JSONObject().put("PK_Guid", "F-" + f[1]).put("FieldTitle", f[1]).put("FieldName", f[2])
                            .put("IsMust", Integer.parseInt(f[3])).put("FieldType", "1").put("BisType", "4").put("Status", 1)
                            .put("FieldSelectOptions", new JSONArray()));
                }
            }
            return fields;
        });

        // Cities, keyword search, invoice titles and addresses: HotelSearchRoutes.

        // The list, made from the city, keyword and price range the request names.
        standIn.route("AppHotel/GetHotelListNew", call -> {
            standIn.caller(call);
            String city = call.str("CityName");
            String keyword = call.str("Keyword");
            double min = parse(call.str("MinPrice"), 0);
            double max = parse(call.str("MaxPrice"), Double.MAX_VALUE);
            JSONArray list = new JSONArray();
            if (call.body.optInt("PageNo", 1) > 1) {
                return list;
            }
            List<String[]> found = new ArrayList<>();
            for (String[] h : HOTELS) {
                double price = Double.parseDouble(h[3]);
                if ((keyword.isEmpty() || h[1].contains(keyword) || city.contains(keyword))
                        && price >= min && price <= max) {
                    found.add(h);
                }
            }
            // Order type 2 sorts by price, low first unless the direction is 1.
            if ("2".equals(call.str("OrderType"))) {
                found.sort((a, b) -> Double.compare(Double.parseDouble(a[3]), Double.parseDouble(b[3])));
                if ("1".equals(call.str("OrderDirection"))) {
                    Collections.reverse(found);
                }
            }
            for (String[] h : found) {
                list.put(hotel(h, city));
            }
            return list;
        });
        standIn.route("AppHotelSearch/GetFilter", call -> {
            JSONArray brands = new JSONArray();
            for (String[] h : HOTELS) {
                brands.put(new JSONObject().put("id", h[0]).put("name", h[1].substring(0, 2)));
            }
            return new JSONObject().put("data", new JSONArray()
                    .put(new JSONObject().put("id", "business").put("name", "商圈").put("pros", new JSONArray()
                            .put(new JSONObject().put("name", call.str("city") + "中心商圈").put("lat", "-1").put("lng", "-1"))))
                    .put(new JSONObject().put("id", "brand").put("name", "品牌").put("pros", brands)));
        });
        standIn.route("AppHotel/GetBookPercentVisterNum", call -> new JSONObject().put("BookPercent", "85%")
                .put("VisitNum", "36"));

        // Detail and rooms of the hotel the request names.
        standIn.route("AppHotel/GetHotelDetailInfoById", call -> {
            standIn.caller(call);
            JSONObject detail = hotel(hotelById(call.str("HotelId")), call.str("City"));
            cities.put(call.str("HotelId"), call.str("City"));
            List<String> mine = favourites.get(standIn.caller(call).guid);
            return detail.put("IsHotelStared", mine != null && mine.contains(call.str("HotelId")) ? 1 : 0);
        });
        standIn.route("AppHotel/GetHotelRoomPriceById", call -> {
            String[] h = hotelById(call.str("HotelId"));
            int price = Integer.parseInt(h[3]);
            JSONArray rooms = new JSONArray();
            String[] names = {"高级大床房", "豪华双床房"};
            for (int i = 0; i < names.length; i++) {
                String plan = h[0] + "-R" + i;
                rooms.put(new JSONObject().put("Id", plan).put("RoomCode", plan).put("HotelId", h[0])
                        .put("Name", names[i]).put("RoomName", names[i]).put("Area", "30").put("Floor", "5-12")
                        .put("BedTypeName", i == 0 ? "大床" : "双床").put("RoomPrice", String.valueOf(price + i * 100))
                        .put("ImageUrl", "").put("MaxPeople", 2).put("PriceList", new JSONArray()
                                .put(new JSONObject().put("SupplierPriceId", plan + "-P").put("SupplierId", "S1")
                                        .put("Price", String.valueOf(price + i * 100)).put("PriceName", "含早")
                                        .put("Breakfast", "双早").put("RoomName", names[i]).put("IsAvailable", true)
                                        .put("CanCancel", 1).put("CancelMsg", "可免费取消").put("InvoiceType", 1)
                                        .put("InvoiceTypeName", "酒店开票").put("TaxPoint", 0)
                                        .put("RatePlanFilterValue", 1).put("LableList", new JSONArray()))));
            }
            return new JSONObject().put("RoomList", rooms).put("HotelImgList", new JSONArray()
                    .put(new JSONObject().put("ImageType", "1").put("ImageUrl", "").put("ThumbImageUrl", "")))
                    .put("ImageTypeList", new JSONArray().put(new JSONObject().put("ImageCount", "1")
                            .put("ImageTypeName", "外观").put("OrderNum", "1")))
                    .put("RatePlanFilters", new JSONArray().put(new JSONObject().put("Key", 1).put("Value", "含早")))
                    .put("TaxTip", "");
        });
        standIn.route("AppHotelCollection/HotelCollectionOperate", call -> {
            String user = standIn.caller(call).guid;
            List<String> mine = favourites.computeIfAbsent(user, k -> Collections.synchronizedList(new ArrayList<>()));
            JSONArray ids = call.body.optJSONArray("HotelIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                mine.remove(ids.getString(i));
                if (call.body.optInt("OperateType", 1) == 1) {
                    mine.add(ids.getString(i));
                }
            }
            return null;
        });
        // The favourites, in the city each was last looked at.
        standIn.route("AppHotelCollection/HotelCollectionInfoes", call -> {
            List<String> mine = favourites.get(standIn.caller(call).guid);
            JSONArray list = new JSONArray();
            if (mine != null && call.body.optInt("PageNo", 1) == 1) {
                synchronized (mine) {
                    for (String id : mine) {
                        String[] h = hotelById(id);
                        String city = cities.getOrDefault(id, "");
                        list.put(new JSONObject().put("CollectionId", id).put("HotelId", id).put("HotelName", city + h[1])
                                .put("City", city).put("Address", hotel(h, city).getString("Address"))
                                .put("BestPrice", Double.parseDouble(h[3])).put("StarRating", h[2]).put("HotelStar", h[2])
                                .put("StarRatingName", h[2] + "星级").put("IsOnline", true).put("TotalScore", "4.6")
                                .put("HotelImage", "").put("ThumbImageUrl", "").put("BusinessDistrict", city + "中心商圈"));
                    }
                }
            }
            return list;
        });

        // The fill answer, the policy check and the submit, which stores an unpaid order.
        standIn.route("AppHotelOrder/AppFillOrder", call -> {
            JSONArray approvers = ApprovalRoutes.orderApprovers(standIn.caller(call));
            String[] h = hotelById(call.str("HotelId"));
            String price = call.str("UnitPrice");
            // The rate's price now (rooms: the base price plus 100 a room type), against the one the user saw.
            String plan = call.str("SupplierPriceId");
            int now = Integer.parseInt(h[3]) + 100 * (plan.startsWith(h[0] + "-R1") ? 1 : 0);
            String tip = parse(price, now) == now ? "" : "房价已由" + price + "元变为" + (now > parse(price, now)
                    ? "###" + now + "###" : "##" + now + "##") + "元";
            JSONArray prices = new JSONArray();
            long day = 86400000L;
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
            long in = format.parse(call.str("InTime")).getTime();
            for (long t = in; t < format.parse(call.str("OutTime")).getTime(); t += day) {
                prices.put(new JSONObject().put("Date", format.format(new java.util.Date(t))).put("PriceNoTax", price));
            }
            return new JSONObject().put("IsHkMacTwCity", false).put("CanCancel", 1).put("RefundRule", "入住前一天18:00前可免费取消")
                    .put("RoomFeeAmount", price).put("RoomFeeAmountNoTax", parse(price, 0)).put("TaxPoint", 1)
                    .put("ServiceFee", "0").put("IsHideServiceFee", true).put("WorkCoin", "0").put("TipMsg", "")
                    .put("CanOrderForOther", 0).put("OutputOrderNumber", "HO" + System.nanoTime())
                    .put("SupplierRoomAmtStr", price).put("RequestCode", "RC1").put("Tax", "0").put("AvailableRooms", 5)
                    .put("Prices", prices).put("IsNeedInvoice", 1).put("ExpressFee", 0).put("MaxPeople", 2)
                    .put("PriceChangeTip", tip)
                    .put("NeedUniteApproval", approvers.length() > 0 ? 1 : 0).put("AuditUsers", approvers);
        });
        // A price above the standard of 500 a night breaks the policy: the user gives a reason (type 2).
        standIn.route("AppHotelOrder/BookingCheck", call -> {
            boolean over = parse(call.str("UnitPrice"), 0) > 500;
            return new JSONObject().put("IsViolation", over).put("AllowViolation", true).put("ViolationType", over ? 2 : 0)
                    .put("ViolationInstructions", over ? "一类城市500元/间夜" : "").put("MaxPrice", "500").put("AllApprovalSetting", 0);
        });
        // The hotel's violation reasons (type 3); other types go to the routes registered before.
        standIn.share("api/BaseApi/GetViolation", call -> call.body.optInt("type") == 3, call -> new JSONArray()
                .put(new JSONObject().put("PK_Guid", "h1").put("ReCode", "H01").put("Reason", "协议酒店已满").put("IsSpeicial", false))
                .put(new JSONObject().put("PK_Guid", "h2").put("ReCode", "H99").put("Reason", "其他").put("IsSpeicial", true)));
        standIn.route("AppHotelOrder/AppInsertBookingHotel", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            String[] h = hotelById(call.str("HotelId"));
            JSONArray persons = call.body.optJSONArray("CheckInPersons");
            if (persons == null || persons.length() == 0) {
                throw new TravelServiceStandIn.Refusal("入住人不能为空");
            }
            List<JSONObject> mine = mine(orders, user);
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < persons.length(); i++) {
                names.append(i == 0 ? "" : ",").append(persons.getJSONObject(i).optString("Name"));
            }
            // The same guest on the same dates is a repeat booking (Flag 1), unless the user insists.
            if (call.body.optInt("IsRepeat", 0) == 0) {
                JSONArray repeats = new JSONArray();
                synchronized (mine) {
                    for (JSONObject order : mine) {
                        if (order.getInt("OrderStatus") != 2 && order.getString("CheckInDate").equals(call.str("CheckInDate"))
                                && order.getString("CheckInPersons").equals(names.toString())) {
                            repeats.put(new JSONObject().put("Name", names.toString()).put("InTime", order.getString("CheckInDate"))
                                    .put("OutTime", order.getString("CheckOutDate")).put("HotelName", order.getString("HotelName")));
                        }
                    }
                }
                if (repeats.length() > 0) {
                    return new JSONObject().put("Flag", 1).put("RptInfoList", repeats);
                }
            }
            JSONObject order = book(h, call.body, names.toString());
            mine.add(order);
            return new JSONObject().put("Flag", 0).put("OrderId", order.getString("Id"));
        });

        // Payment (the pay types: TrainRoutes), the order list and detail, and cancel.
        standIn.route("AppHotelOrder/AppHotelOrderConfirmPay", call -> {
            JSONObject order = order(orders, standIn.caller(call), call.str("OrderGuid"));
            if (order.getInt("OrderStatus") != 1) {
                throw new TravelServiceStandIn.Refusal("订单状态已变更，无法支付");
            }
            order.put("OrderStatus", 4).put("CanCancelReservation", 1);
            return null;
        });
        standIn.route("AppHotelOrder/OrderList", call -> {
            List<JSONObject> mine = mine(orders, standIn.caller(call));
            JSONArray list = new JSONArray();
            int status = call.body.optInt("OrderStatus", 0);
            if (call.body.optInt("PageNo", 1) == 1) {
                synchronized (mine) {
                    for (int i = mine.size() - 1; i >= 0; i--) {
                        if (status == 0 || mine.get(i).getInt("OrderStatus") == status) {
                            list.put(mine.get(i));
                        }
                    }
                }
            }
            return list;
        });
        standIn.route("AppHotelOrder/OrderDetail", call -> order(orders, standIn.caller(call), call.str("Id")));
        standIn.route("AppHotelOrder/CancelPayment", call -> {
            JSONObject order = order(orders, standIn.caller(call), call.str("OrderId"));
            if (order.getInt("OrderStatus") != 1) {
                throw new TravelServiceStandIn.Refusal("订单已支付，请申请退订");
            }
            order.put("OrderStatus", 2);
            return null;
        });
        // 退订 of a paid order: the refund is stored in process, its penalty by the order's rule (free until 18:00 of
        // the day before check-in, else the first night); GetOrderBackInfo (OrderBenefitRoutes) answers it from the order.
        standIn.route("AppHotelOrder/CancelReservation", call -> {
            JSONObject order = order(orders, standIn.caller(call), call.str("OrderId"));
            if (order.optInt("CanCancelReservation") != 1) {
                throw new TravelServiceStandIn.Refusal(order.getInt("CancelStatus") != 0 ? "该订单已申请退订" : "订单未支付，无法退订");
            }
            java.text.SimpleDateFormat minute = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US);
            java.util.Calendar due = java.util.Calendar.getInstance();
            due.setTime(minute.parse(order.getString("CheckInDate") + " 18:00"));
            due.add(java.util.Calendar.DATE, -1);
            double night = parse(order.getString("RoomTotal"), 0) / parse(order.getString("RoomNightNumber"), 1);
            String penalty = new java.util.Date().before(due.getTime()) ? "0"
                    : java.math.BigDecimal.valueOf(night).stripTrailingZeros().toPlainString();
            order.put("CanCancelReservation", 0).put("CancelStatus", 1).put("RefundStatus", 1).put("Penalty", penalty)
                    .put("RefundTime", minute.format(new java.util.Date())).put("CancelInstructions", "退订申请已提交，酒店确认后退款将原路退回");
            return null;
        });
        // The work coins of an order: the saving against the standard of 500 a room night, one coin for each 10 yuan,
        // shown once paid; a refunded order's are cancelled.
        standIn.route("hotelWorkCoin/orderReward", call -> {
            JSONObject order = order(orders, standIn.caller(call), call.str("OrderId"));
            double standard = 500 * parse(order.getString("RoomNightNumber"), 1) * parse(order.getString("RoomAmount"), 1);
            long saved = Math.round(Math.max(0, standard - parse(order.getString("OrderTotal"), 0)));
            int status = order.getInt("CancelStatus") != 0 ? 4 : 1;
            return new JSONObject().put("IsShowWorkCoinMoudle", order.getInt("OrderStatus") == 4 || order.getInt("OrderStatus") == 8)
                    .put("RewardWorkCoinLable", "节省" + saved + "元，奖励" + saved / 10 + "工作币").put("RewardLable", "节省奖励")
                    .put("LastIssueTime", "离店后发放").put("Status", status)
                    .put("WorkCoinDescs", new JSONObject().put("Title", "工作币说明").put("QAs", new JSONArray()
                            .put(new JSONObject().put("Question", "什么是工作币？").put("Answer", "低于差标预订酒店，按节省的费用奖励工作币"))))
                    .put("WorkCoinMaps", new JSONArray().put(new JSONObject().put("Key", "差标").put("Value", String.valueOf(Math.round(standard))))
                            .put(new JSONObject().put("Key", "订单金额").put("Value", order.getString("OrderTotal"))));
        });
        // Reminders to the approver of an order awaiting approval (other flows: the routes registered after).
        standIn.share("api/Workflow/Remind", call -> call.str("FlowId").startsWith(FLOW), call -> {
            JSONObject order = order(orders, standIn.caller(call), call.str("FlowId").substring(FLOW.length()));
            if (order.getInt("ApprovalStatus") != 1) {
                throw new TravelServiceStandIn.Refusal("该审批单已处理，无需提醒");
            }
            return null;
        });
    }

    /**
     * The user's hotel orders, from the first call on with three booked before: one paid and refunded,
     * one awaiting its approver, one awaiting payment (the list shows the newest first).
     */
    static List<JSONObject> mine(Map<String, List<JSONObject>> orders, TravelServiceStandIn.User user)
            throws JSONException {
        synchronized (orders) {
            if (!orders.containsKey(user.guid)) {
                List<JSONObject> mine = Collections.synchronizedList(new ArrayList<>());
                booked(mine, user, "H1002", "上海", -10, 2, "HO20001").put("OrderStatus", 8).put("CancelStatus", 3)
                        .put("RefundStatus", 2).put("Penalty", "200").put("RefundTime", TravelServiceStandIn.today(-11, "10:00"))
                        .put("OrderTime", TravelServiceStandIn.today(-12, "09:00"))
                        .put("CancelInstructions", "退订成功，退款已原路退回");
                JSONObject pending = booked(mine, user, "H1003", "广州", 7, 1, "HO20002").put("ApprovalStatus", 1)
                        .put("IsFlowApproval", 1);
                pending.put("ApprovalFlowInfo", new JSONObject().put("PK_Guid", FLOW + pending.getString("Id"))
                        .put("Approvalapplicant", new JSONObject().put("ApplicantName", user.name)
                                .put("ApplicantTime", pending.getString("OrderTime")))
                        .put("Unapprovaedlists", new JSONArray().put(new JSONObject().put("ApprovalMode", 1)
                                .put("ApprovalPersonList", new JSONArray().put(new JSONObject().put("ApprovalName", "李四"))))));
                booked(mine, user, "H1001", "北京", 3, 2, "HO20003");
                orders.put(user.guid, mine);
            }
            return orders.get(user.guid);
        }
    }

    /** An order the user booked before: one room for the user, from in days from today, for these nights. */
    static JSONObject booked(List<JSONObject> mine, TravelServiceStandIn.User user, String hotelId, String city, int in,
            int nights, String number) throws JSONException {
        String[] h = hotelById(hotelId);
        JSONObject body = new JSONObject().put("CityName", city).put("CheckInDate", TravelServiceStandIn.today(in, "").trim())
                .put("CheckOutDate", TravelServiceStandIn.today(in + nights, "").trim()).put("RoomNumber", "1")
                .put("RoomFeeAmount", String.valueOf(Integer.parseInt(h[3]) * nights)).put("ContactName", user.name)
                .put("MobilePhone", user.phone).put("OrderNumber", number).put("LastArriveTime", "18:00")
                .put("CheckInPersons", new JSONArray().put(new JSONObject().put("Name", user.name).put("VirtualRoomNo", "1")));
        JSONObject order = book(h, body, user.name).put("RoomNightNumber", String.valueOf(nights));
        mine.add(order);
        return order;
    }

    /** The order a booking request stores: awaiting payment, for the guests named. */
    static JSONObject book(String[] h, JSONObject request, String names) throws JSONException {
        TravelServiceStandIn.Call call = new TravelServiceStandIn.Call("", request);
        String id = java.util.UUID.randomUUID().toString();
        String total = String.valueOf(parse(call.str("RoomFeeAmount"), 0) * parse(call.str("RoomNumber"), 1));
        return new JSONObject().put("Id", id).put("HotelId", h[0])
                .put("HotelName", call.str("CityName") + h[1]).put("CityName", call.str("CityName"))
                .put("Address", hotel(h, call.str("CityName")).getString("Address"))
                .put("OrderNumber", call.str("OrderNumber")).put("CheckInDate", call.str("CheckInDate"))
                .put("CheckOutDate", call.str("CheckOutDate")).put("RoomAmount", call.str("RoomNumber"))
                .put("RoomStyle", "含早").put("CheckInPersons", names.toString()).put("CheckInPersonDto", request.optJSONArray("CheckInPersons"))
                .put("Contact", call.str("ContactName")).put("ContactTel", call.str("MobilePhone"))
                .put("OrderTotal", total).put("RoomTotal", total).put("PersonnalPayAmt", "0")
                .put("OrderTime", TravelServiceStandIn.today(0, "09:00")).put("PayDeadline", TravelServiceStandIn.today(0, "23:59"))
                .put("OrderStatus", 1).put("ApprovalStatus", 0).put("CancelStatus", 0).put("RefundStatus", 0)
                .put("CanCancel", 1).put("RefundRule", "入住前一天18:00前可免费取消").put("TripType", request.optInt("TripType", 0))
                .put("LeaveSecs", 1800).put("Tax", 0).put("ServiceCharge", "0").put("IsHideServiceFee", true)
                .put("LatestArrivalTime", call.str("LastArriveTime")).put("Latitude", "39.9").put("Longitude", "116.4")
                .put("RoomNightNumber", "1").put("ExpressFee", "0").put("CouponPriceSum", "0")
                .put("HotelBackInfo", new JSONArray()).put("InsuranceOrders", new JSONArray())
                .put("OrderExtValDis", new JSONArray()).put("ApprovalLogList", new JSONArray());
    }

    static JSONObject order(Map<String, List<JSONObject>> orders, TravelServiceStandIn.User user, String id)
            throws JSONException {
        List<JSONObject> mine = mine(orders, user);
        synchronized (mine) {
            for (JSONObject order : mine) {
                if (order.getString("Id").equals(id)) {
                    return order;
                }
            }
        }
        throw new TravelServiceStandIn.Refusal("订单不存在");
    }

    static double parse(String text, double otherwise) {
        try {
            return text.isEmpty() ? otherwise : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
