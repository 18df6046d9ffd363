/*
 * Stand-in answers for the travel service's flight and payment calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults. The search homes' posters (by column) and goods banner (by business type);
 * searches (domestic, change and international) are made from the cities and date the request names (airlines,
 * times, a stop-over, cities, insurances and fortune cards are fixed sample data); the travel standard is economy,
 * so another cabin is refused until the submit names a violation reason, and then goes for approval; the lowest fare
 * of the cabin earns work coins (the save check offers it in place of a dearer one, the order detail shows them); a
 * submitted order, domestic or international, is kept per user with its insurances and comes back from the order list
 * and detail, which pay it later too; cancel, delete, refund, change and pay change what later calls return, company
 * payment the company balance. Alipay
 * answers unpaid unless a test makes it answer paid (PayTask.answerPaidForTest).
 */
package com.jaldavan.standin;

import com.jaldavan.standin.TravelServiceStandIn.Refusal;
import com.jaldavan.standin.TravelServiceStandIn.User;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FlightRoutes {

    /** Sample flights: number, company code, company, departure time, arrival time, price. */
    private static final String[][] FLIGHTS = {
            {"CA1501", "CA", "中国国际航空", "08:00", "10:15", "1240"},
            {"MU5102", "MU", "东方航空", "13:30", "15:40", "980"},
            {"CZ3908", "CZ", "南方航空", "19:05", "21:20", "860"},
    };

    /** Sample international flights, as FLIGHTS, and the company's international fare standard. */
    private static final String[][] INTER_FLIGHTS = {
            {"CA925", "CA", "中国国际航空", "08:30", "12:40", "3200"},
            {"NH956", "NH", "全日空", "14:05", "18:15", "3650"},
    };
    private static final double INTER_STANDARD = 5000;
    /** The sample flight that stops over: number, stop city, arrival there, departure from there. */
    private static final String[] STOP = {"CZ3908", "武汉", "20:00", "20:40"};
    /** The insurances a passenger may add: guid, name, company, price per passenger. */
    private static final String[][] INSURANCES = {
            {"ins-1", "航空意外险", "示例保险", "30"},
            {"ins-2", "航班延误险", "示例保险", "20"},
    };

    /** Sample cities: name, three-letter code, pinyin, country, hot. */
    private static final String[][] DOMESTIC = {
            {"北京", "PEK", "beijing", "中国", "1"}, {"上海", "SHA", "shanghai", "中国", "1"},
            {"成都", "CTU", "chengdu", "中国", "0"}, {"杭州", "HGH", "hangzhou", "中国", "0"},
    };
    private static final String[][] ABROAD = {
            {"东京", "TYO", "dongjing", "日本", "1"}, {"首尔", "SEL", "shouer", "韩国", "0"},
    };

    /** Order states as the order list reads them. */
    static final int NEED_PAY = 1;
    static final int CANCELLED = 2;
    static final int ISSUED = 8;
    static final int DELETED = 64;
    /** A booker (Role 4, 预订员): books for others, and its pay screens show the company's balance. */
    static final String BOOKER = "zhengshiyi";
    /** The personal account (AccountType 2) that AccountRoutes adds. */
    static final String PERSONAL = "sunqi";

    private final TravelServiceStandIn standIn;
    /** Orders by user guid, newest first. */
    private final Map<String, List<JSONObject>> orders = new ConcurrentHashMap<>();
    /** Flights by search key, and the flight and cabin of each cabin price id. */
    private final Map<String, JSONArray> searches = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> cabinPrices = new ConcurrentHashMap<>();
    /** The journeys and fare of each international product key. */
    private final Map<String, JSONObject> interProducts = new ConcurrentHashMap<>();
    /** Fortune cards by user guid. */
    private final Map<String, Map<String, JSONObject>> fortuneCards = new ConcurrentHashMap<>();
    /** The company account's balance. */
    private volatile double companyBalance = 50000;
    /** Whether the approval calls answer flight flows yet (joined at the first order that goes for approval). */
    private final AtomicBoolean approvalsJoined = new AtomicBoolean();
    /** A flight order's approval flow id. */
    private static final String FLOW = "flight-flow-";

    private FlightRoutes(TravelServiceStandIn standIn) {
        this.standIn = standIn;
    }

    static void register(TravelServiceStandIn standIn) {
        FlightRoutes routes = new FlightRoutes(standIn);
        standIn.orderStore(0, routes::ordersOf);
        User booker = new User(BOOKER, "666666", "郑十一", "13000001111", false);
        booker.role = 4;
        standIn.addUser(booker);
        routes.registerSearch();
        routes.registerOrders();
        routes.registerRefundAndChange();
        routes.registerInternational();
    }

    private void registerInternational() {
        // Schedules for the first journey the request names.
        standIn.route("api/InterFlight/InterFlightAirlineSearch", call -> {
            standIn.caller(call);
            JSONObject journey = new JSONArray(call.str("JourneyCities")).getJSONObject(0);
            JSONArray schedules = new JSONArray();
            for (String[] f : INTER_FLIGHTS) {
                schedules.put(schedule(f, journey));
            }
            return new JSONObject().put("Schedules", schedules).put("SearchKey", UUID.randomUUID().toString());
        });
        standIn.route("api/InterFlight/BookingTips", call -> {
            JSONArray tips = new JSONArray();
            JSONArray cities = new JSONArray(call.str("DepAndArrCities"));
            for (int i = 0; i < cities.length(); i++) {
                tips.put(cities.getJSONObject(i).optString("OrgCity") + "-" + cities.getJSONObject(i).optString("DstCity")
                        + "：请携带有效护照及签证，提前3小时到达机场");
            }
            return tips;
        });
        // Products of the schedules the request chooses (FilterJourneyCode) on its journeys, at two fares; each
        // product key names them to the submit.
        standIn.route("api/InterFlight/InterFlightAirlineSearchPruducts", call -> {
            standIn.caller(call);
            JSONArray cities = call.body.optJSONArray("JourneyCities");
            JSONArray codes = call.body.optJSONArray("FilterJourneyCode");
            JSONArray journeys = new JSONArray();
            for (int i = 0; cities != null && codes != null && i < cities.length(); i++) {
                for (String[] f : INTER_FLIGHTS) {
                    JSONObject journey = schedule(f, cities.getJSONObject(i)).getJSONObject("CurrentJourney");
                    if (codes.toString().contains("\"" + journey.getString("JourneyCode") + "\"")) {
                        journeys.put(journey);
                    }
                }
            }
            if (journeys.length() == 0) {
                throw new Refusal("航班信息已过期，请重新查询");
            }
            String key = call.str("SearchKey").isEmpty() ? UUID.randomUUID().toString() : call.str("SearchKey");
            return new JSONObject().put("SearchKey", key).put("Products", new JSONArray()
                    .put(product(journeys, "经济舱特价", "经济舱", "3200"))
                    .put(product(journeys, "公务舱全价", "公务舱", "9800")));
        });
        // The nationalities the order form knows: the certificate each books with (-1: the passenger's own).
        standIn.route("api/InterFlight/GetFlightCertificateType", call -> {
            standIn.caller(call);
            JSONArray types = new JSONArray();
            for (String[] c : ABROAD) {
                types.put(new JSONObject().put("Nationality", c[3]).put("DefaultCode", 2));
            }
            return types.put(new JSONObject().put("Nationality", "中国").put("DefaultCode", 2))
                    .put(new JSONObject().put("Nationality", "").put("DefaultCode", -1));
        });
        standIn.route("api/InterFlight/GetFlightConfiguration", call -> new JSONObject()
                .put("InterFlightServiceFee", new JSONObject().put("ServiceFee", 0).put("ServiceFeeType", 1))
                .put("OrderExtraSet", new JSONArray()));
        // An international order of the product the request names, for each passenger with a certificate and nationality.
        standIn.route("api/InterFlight/FlightOrderSubmit", call -> {
            User user = standIn.caller(call);
            JSONObject condition = (JSONObject) plain(call.body.opt(""));
            JSONObject product = condition == null ? null
                    : interProducts.get(URLDecoder.decode(condition.optString("ProductKey"), "UTF-8"));
            if (product == null) {
                throw new Refusal("舱位已失效，请重新查询");
            }
            JSONArray passengers = (JSONArray) plain(call.body.opt("FlightPassengerList"));
            JSONObject contact = ((JSONArray) plain(call.body.opt("FlightContactList"))).optJSONObject(0);
            for (int i = 0; i < passengers.length(); i++) {
                JSONObject p = passengers.getJSONObject(i);
                if (p.optString("CertificateNo").isEmpty() || p.optString("DocHolderNationalityName").isEmpty()) {
                    throw new Refusal("请完善乘机人证件信息");
                }
            }
            JSONArray segs = new JSONArray();
            JSONArray journeys = product.getJSONArray("Journeys");
            for (int i = 0; i < journeys.length(); i++) {
                JSONObject j = journeys.getJSONObject(i);
                JSONObject s = j.getJSONArray("FlightSegments").getJSONObject(0);
                segs.put(new JSONObject().put("FlightNumber", j.getString("MarketingFlightNo"))
                        .put("CompanyName", j.getString("MarketingCompanyName")).put("AircraftName", s.getString("AircraftName"))
                        .put("DepCity", j.getString("DepCityName")).put("DepAirportCode", j.getString("DepCityCode"))
                        .put("DepAirportName", j.getString("DepAirportName")).put("DepTerm", s.getString("DepTerm"))
                        .put("DepTime", j.getString("DepTime")).put("ArrCity", j.getString("ArrCityName"))
                        .put("ArrAirportCode", j.getString("ArrCityCode")).put("ArrAirportName", j.getString("ArrAirportName"))
                        .put("ArrTerm", s.getString("ArrTerm")).put("ArrTime", j.getString("ArrTime"))
                        .put("CabinName", product.getString("Cabin")).put("CabinCode", product.getString("Cabin"))
                        .put("TicketPrice", product.getDouble("Price") / journeys.length()));
            }
            double price = (product.getDouble("Price") + product.getDouble("Tax")) * passengers.length();
            JSONObject order = new JSONObject().put("OrderGuid", UUID.randomUUID().toString())
                    .put("OrderID", "I" + (System.nanoTime() / 1000 % 1000000000L)).put("TicketType", 2)
                    .put("Segs", segs).put("Passengers", passengers).put("TripType", call.body.optInt("TripType"))
                    .put("Contacts", contact == null ? "" : contact.optString("Contacts"))
                    .put("ContactsPhone", contact == null ? "" : contact.optString("ContactsPhone"))
                    .put("OrderStatus", NEED_PAY).put("BookingTime", TravelServiceStandIn.today(0, "12:00"));
            order.put("PriceSum", price + insurance(order));
            ordersOf(user).add(0, order);
            return new JSONObject().put("OrderID", order.getString("OrderGuid")).put("PriceSum", order.getDouble("PriceSum"))
                    .put("", "");
        });
        // The company's international standard: a fare above it cannot be booked; within it the traveller may add
        // colleagues as passengers (OnBusinessRole).
        standIn.route("api/InterFlight/FlightBookingCheck", call -> {
            standIn.caller(call);
            boolean over = call.body.optDouble("Price") > INTER_STANDARD;
            return new JSONObject().put("ValidateResultStatus", over ? 2 : 0)
                    .put("Message", over ? "超出国际差旅标准" : "").put("OnBusinessRole", true);
        });
    }

    /** A product of these journeys; its key names them and the fare to a later submit. */
    private JSONObject product(JSONArray journeys, String name, String cabin, String price) throws JSONException {
        String key = UUID.randomUUID() + "-" + cabin;
        String child = String.valueOf(Math.round(Double.parseDouble(price) * 0.75));
        interProducts.put(key, new JSONObject().put("Journeys", journeys).put("Cabin", cabin).put("Price", price)
                .put("Tax", "560"));
        return new JSONObject().put("ProductName", name).put("CabinClassNames", cabin).put("AdultTicketPrice", price)
                .put("AdultTaxPrice", "560").put("AdultPrice", price).put("AdultTax", "560").put("CabinNumber", "9")
                .put("ChildTicketPrice", child).put("ChildTaxPrice", "280")
                .put("IsDirect", "1").put("ProdutctAttrNames", new JSONArray().put("可退改")).put("SearchKey", key);
    }

    /**
     * A value as the app sends it: JSON text, or an org.json object or array as Gson writes one (its fields:
     * {"nameValuePairs":..} or {"map":..}, {"values":..} or {"myArrayList":..}), unwrapped.
     */
    private static Object plain(Object value) throws JSONException {
        if (value instanceof String && ((String) value).trim().matches("(?s)[\\[{].*")) {
            value = new org.json.JSONTokener((String) value).nextValue();
        }
        for (String field : new String[]{"nameValuePairs", "map", "values", "myArrayList"}) {
            if (value instanceof JSONObject && ((JSONObject) value).length() == 1 && ((JSONObject) value).has(field)) {
                return plain(((JSONObject) value).get(field));
            }
        }
        if (value instanceof JSONObject) {
            JSONObject object = new JSONObject();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                object.put(key, plain(((JSONObject) value).get(key)));
            }
            return object;
        }
        if (value instanceof JSONArray) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                array.put(plain(((JSONArray) value).get(i)));
            }
            return array;
        }
        return value;
    }

    /** A schedule in the shape of FlightInterInfo for the journey's cities and date. */
    private static JSONObject schedule(String[] f, JSONObject journey) throws JSONException {
        String date = journey.optString("DepDate");
        String from = journey.optString("OrgCity");
        String to = journey.optString("DstCity");
        String dep = date + "T" + f[3] + ":00";
        String arr = date + "T" + f[4] + ":00";
        JSONObject segment = new JSONObject().put("MarketingFlightNo", f[0]).put("OperatingFlightNo", f[0])
                .put("MarketingAirline", f[1]).put("MarketingCompanyName", f[2]).put("OperatingCompanyName", f[2])
                .put("MarketingCompanyLogo", "").put("AircraftType", "330").put("AircraftName", "空客330")
                .put("DepCityName", from).put("ArrCityName", to).put("DepAirportName", from + "机场")
                .put("ArrAirportName", to + "机场").put("DepTerm", "T3").put("ArrTerm", "T1").put("DepTime", dep)
                .put("ArrTime", arr).put("Duration", "250").put("CabinNumber", "9").put("CabinClassName", "经济舱")
                .put("StopCityName", "").put("Meal", "1").put("CodeShare", false);
        JSONObject current = new JSONObject().put("DepCityName", from).put("ArrCityName", to)
                .put("DepCityCode", journey.optString("OrgCityCode")).put("ArrCityCode", journey.optString("DstCityCode"))
                .put("DepAirportName", from + "机场").put("ArrAirportName", to + "机场").put("DepTime", dep).put("ArrTime", arr)
                .put("Duration", "250").put("JourneyCode", f[0] + "-" + date).put("JourneySegsKey", f[0])
                .put("MarketingFlightNo", f[0]).put("MarketingCompanyName", f[2]).put("CabinClassName", "经济舱")
                .put("CabinNumber", "9").put("FlightSegments", new JSONArray().put(segment));
        return new JSONObject().put("CurrentJourney", current).put("LowerPriceInfo", new JSONObject()
                .put("AdultTicketPrice", f[5]).put("AdultTaxPrice", "560").put("OrgAdultTicketPrice", f[5])
                .put("OrgAdultTaxPrice", "560"));
    }

    private void registerRefundAndChange() {
        // The legs and passengers a refund or change applies to.
        standIn.route("api/FlightApi/GetLegsAndOrderPersonList", call -> {
            JSONObject order = order(call, "OrderGuid");
            JSONArray legs = legs(order);
            JSONArray persons = new JSONArray();
            JSONArray onLeg = new JSONArray();
            JSONArray passengers = order.getJSONArray("Passengers");
            for (int i = 0; i < passengers.length(); i++) {
                JSONObject p = passengers.getJSONObject(i);
                String guid = order.getString("OrderGuid") + "-p" + i;
                persons.put(new JSONObject().put("PK_Guid", guid).put("PassengerName", p.optString("PassengerName"))
                        .put("PassengerType", 1).put("CertificateNo", p.optString("CertificateNo"))
                        .put("IsBackOrBackApply", p.optInt("IsBackOrBackApply")).put("AllowViolation", 0)
                        .put("RefundFeeLimit", -1).put("ChangeFeeLimit", -1).put("IsBuyInsurance", "0"));
                onLeg.put(new JSONObject().put("PassengerGuid", guid).put("IsCanBack", 1).put("IsCanChange", 1)
                        .put("GuestPayUpgradeFee", "0").put("GuestPayChangeFee", "0"));
            }
            for (int i = 0; i < legs.length(); i++) {
                JSONObject leg = legs.getJSONObject(i);
                // Times as the service sends them (the change search takes the date before the "T").
                leg.put("DepartureTime", leg.getString("DepartureTime").replace(' ', 'T'))
                        .put("LandingTime", leg.getString("LandingTime").replace(' ', 'T')).put("PublicReturn", "0")
                        .put("ChangeFeeFlag", 1).put("ChangeFeeText", "")
                        .put("PK_Guid", leg.getString("LegGuid")).put("CityFromName", leg.getString("DepCityName"))
                        .put("CityEndName", leg.getString("LandingCityName")).put("TicketPrice", leg.getString("SalePrice"))
                        .put("SalePricePublicReturn", "0").put("GuestPayFee", "0").put("GuestPayFeeFlag", 1)
                        .put("GuestPayFeeText", "").put("ServiceFee", "0").put("ChangeFee", "0")
                        .put("AddValueServiceName", "").put("AddValueServicePrice", "0")
                        .put("IsCanBack", 1).put("IsCanChange", 1).put("Passenger", onLeg);
            }
            return new JSONObject().put("JourneyType", 1).put("Legs", legs).put("OrderPersonList", persons)
                    .put("OrderContacts", new JSONObject().put("ContactName", order.getString("Contacts"))
                            .put("ContactPhone", order.getString("ContactsPhone")));
        });
        standIn.route("api/FlightApi/GetBackApplyInsurance", call ->
                new JSONObject().put("InsuranceResult", new JSONArray()));
        standIn.route("api/FlightApi/GetBackChangeReasonList", call -> new JSONObject().put("BackChangeReasonList",
                new JSONArray().put(new JSONObject().put("Content", "行程改变").put("Value", 1))
                        .put(new JSONObject().put("Content", "航班延误或取消").put("Value", 2))));
        // The insurances a passenger may add on the order form; on a change, each passenger buys again those taken.
        standIn.route("api/BaseApi/CanBuyInsurance", call -> insurances());
        standIn.route("api/FlightApi/GetInsurance", call -> {
            JSONObject order = order(call, "OrderGuid");
            JSONArray asked = (JSONArray) plain(call.body.opt("Insurance"));
            JSONArray result = new JSONArray();
            for (int i = 0; asked != null && i < asked.length(); i++) {
                String guid = asked.getJSONObject(i).optString("OrderPassengerGuid");
                JSONArray taken = insurancesOf(order, order.getJSONArray("Passengers")
                        .getJSONObject(Integer.parseInt(guid.substring(guid.lastIndexOf("-p") + 2))));
                double price = 0;
                for (int j = 0; j < taken.length(); j++) {
                    price += taken.getJSONObject(j).getDouble("InsurancePrice");
                }
                result.put(new JSONObject().put("OrderPassengerGuid", guid).put("LegGuid", asked.getJSONObject(i).optString("LegGuid"))
                        .put("InsureSalePrice", String.valueOf(price)).put("IsBuyAgain", taken.length() > 0 ? 1 : 0));
            }
            return new JSONObject().put("InsuranceResult", result);
        });
        standIn.route("api/FlightApi/FlightChangeBackApplyConfiguration", call -> new JSONObject()
                .put("ExclusivePriceSet", new JSONObject().put("IsNeedShowExclusivePriceTag", false)));
        // A change must name a searched fare for each passenger; it marks the order as changed.
        standIn.route("api/FlightApi/FlightOrderChangeApplySubmit", call -> {
            JSONObject order = order(call, "OrderGuid");
            if (order.getInt("OrderStatus") != ISSUED) {
                throw new Refusal("订单未出票，不能改签");
            }
            JSONArray asked = new JSONArray(call.str("Passengers"));
            for (int i = 0; i < asked.length(); i++) {
                JSONArray details = asked.getJSONObject(i).getJSONArray("ApplyDetails");
                for (int j = 0; j < details.length(); j++) {
                    if (!cabinPrices.containsKey(details.getJSONObject(j).getJSONObject("NewLeg").optString("CabinPriceId"))) {
                        throw new Refusal("舱位已失效，请重新查询");
                    }
                }
            }
            order.put("IsChange", 1);
            return null;
        });
        // A refund marks the named passengers and the order as refunded.
        standIn.route("api/FlightApi/FlightOrderBackApplySubmit", call -> {
            JSONObject order = order(call, "OrderGuid");
            if (order.getInt("OrderStatus") != ISSUED) {
                throw new Refusal("订单未出票，不能退票");
            }
            JSONArray asked = new JSONArray(call.str("Passengers"));
            JSONArray passengers = order.getJSONArray("Passengers");
            JSONArray legs = legs(order);
            JSONArray backs = order.optJSONArray("BackOrderList") == null ? new JSONArray() : order.getJSONArray("BackOrderList");
            for (int i = 0; i < asked.length(); i++) {
                String guid = asked.getJSONObject(i).getString("OrderPassengerGuid");
                JSONObject passenger = passengers.getJSONObject(Integer.parseInt(guid.substring(guid.lastIndexOf("-p") + 2)))
                        .put("IsBackOrBackApply", 1);
                // The refund of each leg asked for: what was paid less a fee of a tenth of the fare.
                JSONArray details = asked.getJSONObject(i).optJSONArray("ApplyDetails");
                for (int j = 0; j < legs.length(); j++) {
                    JSONObject leg = legs.getJSONObject(j);
                    if (details == null || details.toString().contains(leg.getString("LegGuid"))) {
                        double paid = leg.getDouble("TotalPrice");
                        double fee = Math.round(leg.getDouble("SalePrice") * 0.1);
                        backs.put(new JSONObject().put("PassengerID", passenger.optString("PassengerID"))
                                .put("PassengerName", passenger.optString("PassengerName")).put("FlightNo", leg.getString("FlightNo"))
                                .put("BuyerPayed", String.valueOf(paid)).put("BackMoney", String.valueOf(paid - fee))
                                .put("BackTime", TravelServiceStandIn.today(0, "09:00")));
                    }
                }
            }
            order.put("IsBack", 1).put("RefundStatus", 1).put("BackOrderList", backs);
            return null;
        });
    }

    private void registerSearch() {
        // The search home: posters, the user's travel standard and the goods banner.
        standIn.route("api/BaseApi/GetUserPolicyDescList", call -> {
            standIn.caller(call);
            return new JSONArray().put(new JSONObject().put("Title", "机票").put("TitleStyles", new JSONArray())
                    .put("Content", "经济舱，折扣不高于8.5折，选所订舱位的最低价"));
        });
        // Posters of the search home's column (the tiles' type: 1 hotel, 2 train, 3 flight).
        standIn.route("api/Advert/Index", call -> {
            standIn.caller(call);
            String[] titles = {"酒店特惠", "火车出行", "机票特惠"};
            int column = call.body.optInt("Column");
            if (column < 1 || column > titles.length) {
                throw new Refusal("栏目不存在");
            }
            return new JSONArray().put(new JSONObject().put("id", column).put("Title", titles[column - 1])
                    .put("Image", PictureHost.url(720, 240, "2a86e8")).put("Url", "").put("Type", column));
        });
        // The goods banner of a business type (1 flights, 4 hotels and trains); another type has none.
        standIn.route("api/Basic/GetHomePageGoods", call -> {
            int type = call.body.optInt("businessType");
            JSONArray goods = new JSONArray();
            if (type == 1 || type == 4) {
                goods.put(new JSONObject().put("goodsId", type * 100 + 1).put("goodsName", type == 1 ? "机场贵宾厅" : "旅行收纳包")
                        .put("originalPrice", "99").put("sellingPrice", "59").put("status", 1).put("stock", 20)
                        .put("detailedAddress", "").put("pictureAddress", PictureHost.url(200, 200, "ff6e00")));
            }
            return new JSONObject().put("goods", goods).put("type", 0).put("recommend", goods.length() > 0 ? "出行好物" : "")
                    .put("activityLabel", "");
        });
        // Work coins: the lowest fare of each cabin of the flight earns them (labels by cabin price id).
        standIn.route("api/FlightWorkCoinApi/GetWorkCoinAmount", call -> {
            String key = call.str("FlightSearchCacheKey");
            double price = searched(key, call.str("FlightNumber")).getDouble("DisplayMinPrice");
            String id = key + "|" + call.str("FlightNumber") + "|";
            return new JSONObject().put(id + "Y|0", "返" + Math.round(price * 0.02) + "工作币")
                    .put(id + "F|0", "返" + Math.round(price * 3 * 0.02) + "工作币");
        });
        standIn.route("api/FlightWorkCoinApi/GetWorkCoinDescription", call -> workCoinDescription());
        // The order detail's work coins: those its fares earned on the cabin screen (a cabin's lowest fare), to be issued.
        standIn.route("api/FlightWorkCoinApi/GetWorkCoinDetail", call -> {
            JSONArray segs = order(call, "OrderGuid").getJSONArray("Segs");
            JSONArray legs = new JSONArray();
            long total = 0;
            for (int i = 0; i < segs.length(); i++) {
                JSONObject seg = segs.getJSONObject(i);
                if (seg.optString("CabinPriceId").endsWith("|0")) {
                    long coins = Math.round(seg.getDouble("TicketPrice") * 0.02);
                    total += coins;
                    legs.put(new JSONObject().put("LegType", seg.getString("DepCity") + "-" + seg.getString("ArrCity"))
                            .put("Text", "返" + coins + "工作币").put("LastIssueTime", "").put("Status", 1));
                }
            }
            return new JSONObject().put("IsShowWorkCoinModule", total > 0).put("WorkCoinModuleText", "返" + total + "工作币")
                    .put("WorkCoinModuleStatus", 1).put("WorkCoinLegDetails", legs).put("WorkCoinDescription", workCoinDescription())
                    .put("WorkCoinAmountDetails", new JSONArray().put(new JSONObject().put("Name", "预计奖励")
                            .put("Value", total + "工作币")));
        });
        // The stop-over of the flight that stops.
        standIn.route("api/FlightApi/QueryFlightStop", call -> {
            if (!STOP[0].equals(call.str("FlightNumber"))) {
                throw new Refusal("该航班无经停");
            }
            return new JSONObject().put("Items", new JSONArray().put(new JSONObject().put("CityName", STOP[1])
                    .put("ArriveTime", STOP[2]).put("DepartureTime", STOP[3])));
        });

        standIn.route("api/FlightApi/FlightAirlineSearch", call -> {
            standIn.caller(call);
            String date = call.str("DepDate");
            JSONArray list = new JSONArray();
            for (String[] f : FLIGHTS) {
                list.put(flight(f, call.str("OrgCity"), call.str("OrgCityCode"), call.str("DstCity"),
                        call.str("DstCityCode"), date));
            }
            String key = UUID.randomUUID().toString();
            searches.put(key, list);
            return new JSONObject().put("AirlineList", list).put("FlightSearchCacheKey", key)
                    .put("CompareSetting", new JSONArray().put(new JSONObject().put("Key", "DepTime").put("Value", 2)))
                    .put("DefaultFilterConditions", new JSONObject().put("Hideshareflight", 0));
        });

        // The city picker's cities (SearchType 1 domestic, 2 international); a later sync has no changes.
        standIn.route("api/FlightApi/GetFlightCityListV2", call -> {
            JSONArray cities = new JSONArray();
            for (String[] c : call.body.optInt("SearchType") == 1 ? DOMESTIC : ABROAD) {
                if (call.str("UpdateTime").isEmpty()) {
                    cities.put(new JSONObject().put("Id", c[1]).put("Operate", 0).put("Name", c[0]).put("ThreeCode", c[1])
                            .put("Pinyin", c[2]).put("Jianpin", c[2].substring(0, 1)).put("Letter", c[2].substring(0, 1).toUpperCase())
                            .put("CountryName", c[3]).put("Province", "").put("IsHot", Integer.parseInt(c[4])));
                }
            }
            return new JSONObject().put("UpdateTime", TravelServiceStandIn.today(0, "00:00"))
                    .put("CityList", cities).put("AirportList", new JSONArray());
        });
        standIn.route("api/FlightApi/FlightEpidemicTipsV2", call ->
                new JSONObject().put("EpidemicTipInfos", new JSONArray()));

        standIn.route("api/FlightApi/FlightAirlineCabinSearch", call -> {
            standIn.caller(call);
            JSONObject flight = searched(call.str("FlightSearchCacheKey"), call.str("FlightNumber"));
            double price = flight.getDouble("DisplayMinPrice");
            String id = call.str("FlightSearchCacheKey") + "|" + flight.getString("FlightNumber") + "|";
            JSONArray cabins = new JSONArray().put(cabin(id, flight, "Y", "经济舱", price, 8.5))
                    .put(cabin(id, flight, "F", "头等舱", price * 3, 10));
            // A change search prices each fare as the old ticket's change fee plus the fare's rise over it.
            for (int i = 0; call.body.optInt("IsChangeSearch") == 1 && i < cabins.length(); i++) {
                JSONArray fares = cabins.getJSONObject(i).getJSONArray("CabPriceSolutionList").getJSONObject(0)
                        .getJSONArray("CabPriceList");
                for (int j = 0; j < fares.length(); j++) {
                    double rise = fares.getJSONObject(j).getDouble("TicketPrice") - call.body.optDouble("TicketPrice", 0);
                    fares.getJSONObject(j).put("ChangeFee", call.body.optString("ChangeFee", "0"))
                            .put("UpgradeFee", String.valueOf(Math.max(0, rise)));
                }
            }
            return cabins;
        });
    }

    private void registerOrders() {
        // The cabin is within the travel policy.
        standIn.route("api/FlightApi/BuyPolicyCheck", call -> {
            standIn.caller(call);
            return null;
        });
        // The standard asks for the lowest fare of the chosen cabin: a dearer fare is over it (status 1),
        // and each segment's check offers the lowest fare, itself within the standard.
        standIn.route("api/FlightApi/FlightOrderSaveCheck", call -> {
            standIn.caller(call);
            JSONArray segs = new JSONArray(call.str("FlightSegList"));
            JSONArray checks = new JSONArray();
            int status = 0;
            for (int i = 0; i < segs.length(); i++) {
                JSONObject chosen = cabinPrices.get(segs.getJSONObject(i).optString("CabinPriceId"));
                JSONObject lowest = chosen;
                for (JSONObject fare : cabinPrices.values()) {
                    boolean same = chosen != null && fare.getString("FlightNumber").equals(chosen.getString("FlightNumber"))
                            && fare.getString("DepTime").equals(chosen.getString("DepTime"))
                            && fare.getString("CabinCode").equals(chosen.getString("CabinCode"));
                    lowest = same && fare.getDouble("TicketPrice") < lowest.getDouble("TicketPrice") ? fare : lowest;
                }
                boolean over = lowest != chosen;
                status = over ? 1 : status;
                checks.put(new JSONObject().put("CurrentMisdeedsTypes", over ? "1" : "").put("CurrentMisdeedsTips", "最低价")
                        .put("CurrentValidateResultStatus", over ? "1" : "0").put("CurrentBookingData", chosen == null ? new JSONObject() : chosen)
                        .put("MinPriceValidateResultStatus", "0").put("MinPriceMisdeedsTypes", "").put("MinPriceMisdeedsTips", "")
                        .put("MinPriceBookingData", lowest == null ? new JSONObject() : new JSONObject(lowest.toString())
                                .put("FacePrice", lowest.get("TicketPrice")).put("SailDiscount", 8.5)));
            }
            return new JSONObject().put("CheckResultStatus", status).put("BookControlType", 0)
                    .put("ErrorMessage", "").put("CheckResultList", checks);
        });
        // The order screen's settings: no service fee, agreement or work coins; approval and a project only for the
        // picker user's company (ApprovalRoutes); a personal account is offered the fortune-card and company member
        // prices of the chosen fare (BigCustomerTagC).
        standIn.route("api/FlightApi/GetFlightConfiguration", call -> {
            User caller = standIn.caller(call);
            JSONArray approvers = ApprovalRoutes.orderApprovers(caller);
            boolean personal = PERSONAL.equals(caller.code);
            JSONObject leg = new JSONArray(call.body.opt("FlightLegList").toString()).getJSONObject(0);
            JSONObject fare = cabinPrices.get(leg.optString("CabinPriceId"));
            double price = fare == null ? 0 : fare.getDouble("TicketPrice");
            return new JSONObject().put("ServiceFeeList", new JSONArray().put("0"))
                    .put("OrderExtraSet", ApprovalRoutes.orderFields(caller, "flight"))
                    .put("IsCanBookingChildrenTicket", false).put("FlightTicketPrices", ticketPrices(call))
                    .put("WorkCoinModule", new JSONObject().put("IsShowWorkCoinModule", false))
                    .put("AgreementConfig", new JSONObject().put("IsShowAgreement", false))
                    .put("isNeedAudit", approvers.length() > 0 ? 1 : 0).put("AuditUserList", approvers)
                    .put("BigCustomerTagC", new JSONObject().put("IsNeedShowPriceTig", personal).put("", "会员专享价")
                            .put("IsFuCardUser", false).put("FuCardUrl", standIn.baseUrl() + "FuCard/Buy")
                            .put("IsEnterpriseUser", false).put("TicketPrice", price)
                            .put("FuCardPrice", price - 20).put("EnterprisePrice", price - 50))
                    .put("ExclusivePriceSet", new JSONObject().put("IsNeedShowExclusivePriceTag", false));
        });
        // Violation reasons (the same list for flights and trains).
        standIn.route("api/BaseApi/GetViolation", call -> violationReasons());
        standIn.route("api/FlightApi/FlightOrderSubmit", call -> {
            User user = standIn.caller(call);
            JSONObject order = newOrder(call);
            // The travel standard is economy: another cabin needs a violation reason and approvers.
            if (order.getJSONArray("Segs").toString().contains("\"CabinCode\":\"F\"") && !reasoned(call)) {
                throw new Refusal("超出差旅标准", "", "2", new JSONObject().put("misdeedsTypes", "2").put("misdeedsTips", "舱位"));
            }
            order.put("PriceSum", order.getDouble("PriceSum") + insurance(order));
            // An order beyond the standard goes for approval to the approvers it names.
            if (reasoned(call)) {
                JSONObject approver = new JSONArray(call.str("FlightApprovers")).getJSONObject(0);
                String guid = "";
                for (Iterator<String> keys = approver.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    guid = key.equalsIgnoreCase("Approvers") ? approver.optString(key) : guid;
                }
                order.put("ApprovalStatus", 1).put("Approver", ApprovalRoutes.colleague(standIn, guid)[1]).put("Booker", user.name);
                JSONObject seg = order.getJSONArray("Segs").getJSONObject(0);
                ApprovalRoutes.send(standIn, FLOW + order.getString("OrderGuid"), 1, user.name, guid, price(order),
                        new JSONObject().put("TravelStartCity", seg.getString("DepCity")).put("TravelEndCity", seg.getString("ArrCity"))
                                .put("TravelDate", seg.getString("DepTime").substring(0, 10)).put("TripName", seg.getString("FlightNumber"))
                                .put("TripLevel", seg.getString("CabinName")).put("StartTime", seg.getString("DepTime").substring(11, 16))
                                .put("EndTime", seg.getString("ArrTime").substring(11, 16))
                                .put("StartPlace", seg.getString("DepAirportName")).put("EndPlace", seg.getString("ArrAirportName"))
                                .put("Project", project(call)).put("VioLations", new JSONArray().put(violation(approver))));
                joinApprovals();
            }
            ordersOf(user).add(0, order);
            // The app reads the insurance guids under an empty key.
            return new JSONObject().put("PK_Guid", order.getString("OrderGuid"))
                    .put("OrderID", order.getString("OrderID")).put("", "").put("PNR", "")
                    .put("PriceSum", order.getDouble("PriceSum"));
        });
        standIn.route("api/FlightApi/FlightOrderList", this::orderList);
        standIn.route("api/FlightApi/FlightOrderDetails", call -> detail(order(call, "OrderGuid")));
        standIn.route("api/FlightApi/FlightOrderCancel", call -> {
            JSONObject order = order(call, "OrderGuid");
            if (order.getInt("OrderStatus") != NEED_PAY) {
                throw new Refusal("订单当前状态不能取消");
            }
            order.put("OrderStatus", CANCELLED);
            return null;
        });
        standIn.route("api/FlightApi/FlightOrderDelete", call -> {
            JSONObject order = order(call, "OrderGuid");
            if (order.getInt("OrderStatus") != CANCELLED) {
                throw new Refusal("只能删除已取消的订单");
            }
            order.put("OrderStatus", DELETED);
            return null;
        });

        // Payment: the order must still be unpaid; Alipay's notify (sent only when a test made the
        // Alipay stand-in answer paid) and company monthly settlement mark it paid.
        standIn.route("api/FlightApi/FlightOrderConfirmPayCheck", call -> {
            if (order(call, "OrderGuid").getInt("OrderStatus") != NEED_PAY) {
                throw new Refusal("订单已支付或已取消");
            }
            return null;
        });
        // Paying later from the order list or detail: the orders to pay together, here the order itself (the stand-in
        // splits none); whether it is still unpaid is checked when the pay screen pays.
        standIn.route("api/FlightApi/GetMergerPayOrders", call -> {
            JSONObject order = order(call, "OrderGuid");
            return new JSONArray().put(new JSONObject().put("OrderGuid", order.getString("OrderGuid"))
                    .put("OrderID", order.getString("OrderID")).put("PayMoney", price(order)));
        });
        standIn.route("api/BaseApi/PaymentConfig", call -> {
            User user = standIn.caller(call);
            // The user's fortune cards pay flight orders (business type 1).
            boolean cards = call.body.optInt("BusinessType") == 1;
            return new JSONObject().put("FuCardStatus", cards ? 1 : 0).put("FuCardMsg", "暂无可用福卡")
                    .put("FuCardInfo", cards ? new JSONArray(cardsOf(user).values()) : new JSONArray())
                    .put("PayTypeList", new JSONArray().put(new JSONObject().put("Id", 1).put("Name", "支付宝"))
                            .put(new JSONObject().put("Id", 2).put("Name", "微信"))
                            .put(new JSONObject().put("Id", 3).put("Name", "企业支付")))
                    .put("UserPaymentAmount", 0).put("PayType", 1);
        });
        // A fortune card that covers the whole order pays it.
        standIn.route("api/FlightPayApi/FuCardPay", call -> {
            JSONObject order = order(call, "OrderGuid");
            if (order.getInt("OrderStatus") != NEED_PAY) {
                throw new Refusal("订单已支付或已取消");
            }
            JSONObject asked = new JSONArray(call.str("FuCards")).getJSONObject(0);
            JSONObject card = cardsOf(standIn.caller(call)).get(asked.optString(asked.keys().next()));
            double balance = card == null ? 0 : Double.parseDouble(card.getString("CardBalance"));
            if (balance < order.getDouble("PriceSum")) {
                throw new Refusal("福卡余额不足");
            }
            card.put("CardBalance", String.format(Locale.US, "%.2f", balance - order.getDouble("PriceSum")));
            order.put("OrderStatus", ISSUED);
            return null;
        });
        // The company's balance, which the pay screens of a booker (any role but employee) show; company payment deducts it.
        standIn.route("api/BaseApi/GetRemainAmount", call -> {
            standIn.caller(call);
            return new JSONObject().put("RemainAmount", String.format(Locale.US, "%.2f", companyBalance));
        });
        standIn.route("OrderPay/RSAEncryptV2", call -> {
            standIn.caller(call);
            return "out_trade_no=" + call.str("out_trade_no") + "&subject=" + call.str("subject")
                    + "&notify_url=" + call.str("notify_url") + "&sign=standin";
        });
        standIn.route("OrderPay/AlipayNotifyUrlWapV2", call -> {
            // The trade number is the order's id or guid, "-" and the time.
            String id = call.str("out_trade_no").substring(0, call.str("out_trade_no").lastIndexOf('-'));
            for (List<JSONObject> list : orders.values()) {
                for (JSONObject order : list) {
                    if (order.getString("OrderID").equals(id) || order.getString("OrderGuid").equals(id)) {
                        order.put("OrderStatus", ISSUED);
                    }
                }
            }
            return null;
        });
        standIn.route("api/BaseApi/GetModelPay", call -> {
            JSONObject order = order(call, "OrderGuid");
            if (order.getInt("OrderStatus") != NEED_PAY) {
                throw new Refusal("订单已支付或已取消");
            }
            order.put("OrderStatus", ISSUED);
            companyBalance -= order.getDouble("PriceSum");
            return null;
        });
    }

    private static JSONObject workCoinDescription() throws JSONException {
        return new JSONObject().put("Title", "工作币说明").put("QAs", new JSONArray().put(new JSONObject()
                .put("Question", "什么是工作币？").put("Answer", "预订所选舱位的最低价，按节省的费用奖励工作币")));
    }

    /** The fares of the legs the order form names (FlightLegList), in the shape of FlightTicketPrice. */
    private JSONArray ticketPrices(TravelServiceStandIn.Call call) throws JSONException {
        JSONArray legs = new JSONArray(call.body.opt("FlightLegList").toString());
        JSONArray prices = new JSONArray();
        for (int i = 0; i < legs.length(); i++) {
            JSONObject fare = cabinPrices.get(legs.getJSONObject(i).optString("CabinPriceId"));
            double price = fare == null ? 0 : fare.getDouble("TicketPrice");
            prices.put(new JSONObject().put("LegJourneyType", legs.getJSONObject(i).optInt("LegJourneyType"))
                    .put("AdultSalePrice", price).put("AdultTaxConstruct", 50).put("AdultTaxFuel", 0)
                    .put("ChildSalePrice", Math.round(price / 2)).put("ChildTaxConstruct", 0).put("ChildTaxFuel", 0)
                    .put("Price", new JSONArray()));
        }
        return prices;
    }

    /** The insurance catalogue, in the shape of InsureBean. */
    private static JSONArray insurances() throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] i : INSURANCES) {
            list.put(offered(i).put("InsuranceName", i[1]).put("BuyPrice", i[3]).put("IsNecessaryBuy", 0).put("MaxCount", 1)
                    .put("AgeLimitF", 0).put("AgeLimitT", 80));
        }
        return list;
    }

    /** What an insurance offers, as the catalogue and the order detail both carry it. */
    private static JSONObject offered(String[] i) throws JSONException {
        return new JSONObject().put("PK_Guid", i[0]).put("InsuranceCompany", i[2]).put("InsurancePrice", i[3])
                .put("InsuranceLimit", "保额80万元").put("InsuranceAgeLimit", "0-80周岁").put("InsuranceContent", i[1] + "，每人每份")
                .put("InsuranceRule", "意外身故、伤残按保额赔付").put("InsuranceDocType", "身份证、护照");
    }

    /** The insurances a stored passenger took (the submit's OrderInsurances), in the shape the order detail reads. */
    private static JSONArray insurancesOf(JSONObject order, JSONObject passenger) throws JSONException {
        JSONArray taken = (JSONArray) plain(passenger.opt("OrderInsurances"));
        JSONArray list = new JSONArray();
        for (int i = 0; taken != null && i < taken.length(); i++) {
            for (String[] ins : INSURANCES) {
                if (ins[0].equals(taken.getJSONObject(i).optString("InsureGuid"))) {
                    list.put(offered(ins).put("InsureName", ins[1]).put("InssuranceCount", "1").put("InssuranceStatus", 1)
                            .put("LegGuid", order.getString("OrderGuid") + "-0"));
                }
            }
        }
        return list;
    }

    /** What the order's passengers pay for their insurances. */
    private static double insurance(JSONObject order) throws JSONException {
        double sum = 0;
        JSONArray passengers = order.getJSONArray("Passengers");
        for (int i = 0; i < passengers.length(); i++) {
            JSONArray taken = insurancesOf(order, passengers.getJSONObject(i));
            for (int j = 0; j < taken.length(); j++) {
                sum += taken.getJSONObject(j).getDouble("InsurancePrice");
            }
        }
        return sum;
    }

    /**
     * The booker's withdrawal (4) of a flight order's approval, its approver's approval (2), which leaves it to be
     * paid, or rejection (3), which closes it, and reminders to its approver; each decision is handed on to the
     * approver's list (ApprovalRoutes). The answers registered before (ApprovalRoutes, TrainRoutes) take the other
     * flows. Joined once, at the first order that goes for approval.
     */
    private void joinApprovals() {
        if (approvalsJoined.getAndSet(true)) {
            return;
        }
        TravelServiceStandIn.Handler approvals = standIn.routeFor("api/Workflow/OperationMyApproval");
        standIn.share("api/Workflow/OperationMyApproval", call -> call.str("FlowId").startsWith(FLOW), call -> {
            call.body.put("OrderGuid", call.str("FlowId").substring(FLOW.length()));
            JSONObject order = call.body.optInt("ApprovalStatus") == 4 ? order(call, "OrderGuid") : approving(call);
            ApprovalRoutes.decide(call, order, approvals, NEED_PAY, CANCELLED);
            return null;
        });
        standIn.share("api/Workflow/Remind", call -> call.str("FlowId").startsWith(FLOW), call -> {
            call.body.put("OrderGuid", call.str("FlowId").substring(FLOW.length()));
            JSONObject order = order(call, "OrderGuid");
            if (order.optInt("ApprovalStatus") != 1) {
                throw new Refusal("该审批单已处理，无需提醒");
            }
            return null;
        });
    }

    /** The order that an approval flow names, whoever booked it: its approver decides on it. */
    private JSONObject approving(TravelServiceStandIn.Call call) throws JSONException {
        standIn.caller(call);
        for (List<JSONObject> list : orders.values()) {
            synchronized (list) {
                for (JSONObject order : list) {
                    if (order.getString("OrderGuid").equals(call.str("OrderGuid"))) {
                        return order;
                    }
                }
            }
        }
        throw new Refusal("订单不存在");
    }

    /** The approval flow of an order that went for approval: the booker, then its approver, pending or done. */
    private static JSONObject flow(JSONObject order) throws JSONException {
        JSONObject approver = new JSONObject().put("ApprovalName", order.optString("Approver"));
        JSONObject flow = new JSONObject().put("PK_Guid", FLOW + order.getString("OrderGuid"))
                .put("Approvalapplicant", new JSONObject().put("ApplicantName", order.optString("Booker"))
                        .put("ApplicantTime", order.getString("BookingTime")));
        return order.optInt("ApprovalStatus") == 1
                ? flow.put("Unapprovaedlists", new JSONArray().put(new JSONObject().put("ApprovalMode", 1)
                        .put("ApprovalPersonList", new JSONArray().put(approver))))
                : flow.put("Approvedlists", new JSONArray().put(approver.put("ApprovalStatus", order.optInt("ApprovalStatus"))
                        .put("ApprovalReason", order.optString("ApprovalReason")).put("ApprovalTime", order.optString("ApprovalTime"))));
    }

    /** The violation reasons OutLineActivity offers (GetViolation), a special one asking for its own text. */
    private static JSONArray violationReasons() throws JSONException {
        return new JSONArray()
                .put(new JSONObject().put("PK_Guid", "v1").put("ReCode", "V01").put("Reason", "会议时间临近").put("IsSpeicial", false))
                .put(new JSONObject().put("PK_Guid", "v2").put("ReCode", "V99").put("Reason", "其他").put("IsSpeicial", true));
    }

    /** A field of a submit's approver, whichever case its JSON library gave the key; "" when absent. */
    private static String field(JSONObject approver, String name) {
        String value = "";
        for (Iterator<String> keys = approver.keys(); keys.hasNext(); ) {
            String key = keys.next();
            value = key.equalsIgnoreCase(name) ? approver.optString(key) : value;
        }
        return value;
    }

    /** The violation the submit's approver carries, in the shape of FlightInfo's: the standard it is beyond (its
     * misdeeds type, as the save check and the submit name them) and the reason chosen, typed or listed by code. */
    private static JSONObject violation(JSONObject approver) throws JSONException {
        String reason = field(approver, "CustomViolationReasonAdd");
        JSONArray listed = violationReasons();
        for (int i = 0; reason.isEmpty() && i < listed.length(); i++) {
            JSONObject r = listed.getJSONObject(i);
            reason = r.getString("ReCode").equals(field(approver, "ViolationReason")) ? r.getString("Reason") : reason;
        }
        return new JSONObject().put("LegJourneyType", 1).put("VioLationReason", reason)
                .put("VioLationItem", "1".equals(field(approver, "MisdeedsTypes")) ? "最低价" : "舱位");
    }

    /** The project the order names: its ProjectName order field, else the order screen's ProjectName; "" none. */
    private static String project(TravelServiceStandIn.Call call) throws JSONException {
        String project = call.str("ProjectName");
        Object fields = call.body.opt("OrderExtraValueList");
        JSONArray list = fields == null ? new JSONArray() : new JSONArray(fields.toString());
        for (int i = 0; i < list.length(); i++) {
            JSONObject f = list.getJSONObject(i);
            project = "ProjectName".equals(f.optString("ColName")) ? f.optString("ColValue") : project;
        }
        return project;
    }

    /** Whether the submit's approvers carry a violation reason (Gson and fastjson spell its key differently). */
    private static boolean reasoned(TravelServiceStandIn.Call call) throws JSONException {
        String approvers = call.str("FlightApprovers");
        JSONArray list = approvers == null || approvers.isEmpty() ? new JSONArray() : new JSONArray(approvers);
        for (int i = 0; i < list.length(); i++) {
            if (!field(list.getJSONObject(i), "ViolationReason").isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The user's fortune cards by number (sample cards: one too small for a flight, one that covers it). */
    private Map<String, JSONObject> cardsOf(User user) throws JSONException {
        Map<String, JSONObject> cards = fortuneCards.get(user.guid);
        if (cards == null) {
            cards = new LinkedHashMap<>();
            cards.put("FC1001", new JSONObject().put("PK_Guid", "fc-1").put("CardNo", "FC1001").put("CardTotal", 500)
                    .put("CardBalance", "200.00").put("CardEnd", "2027-12-31").put("CardStatus", 1));
            cards.put("FC1002", new JSONObject().put("PK_Guid", "fc-2").put("CardNo", "FC1002").put("CardTotal", 5000)
                    .put("CardBalance", "3000.00").put("CardEnd", "2027-12-31").put("CardStatus", 1));
            fortuneCards.put(user.guid, cards);
        }
        return cards;
    }

    /** The caller's orders whose status the list tab asks for (0 all). */
    private JSONArray orderList(TravelServiceStandIn.Call call) throws JSONException {
        int status = call.body.optInt("OrderStatus");
        JSONArray rows = new JSONArray();
        for (JSONObject order : ordersOf(standIn.caller(call))) {
            if (order.getInt("OrderStatus") != DELETED && (status == 0 || status == order.getInt("OrderStatus"))) {
                rows.put(listRow(order));
            }
        }
        return rows;
    }

    private List<JSONObject> ordersOf(User user) {
        List<JSONObject> list = orders.get(user.guid);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<JSONObject>());
            orders.put(user.guid, list);
        }
        return list;
    }

    /** An order from what the submit names: its legs, passengers and contact. */
    private JSONObject newOrder(TravelServiceStandIn.Call call) throws JSONException {
        JSONArray asked = new JSONArray(call.str("FlightSegList"));
        JSONArray passengers = new JSONArray(call.str("FlightPassengerList"));
        JSONArray segs = new JSONArray();
        double price = 0;
        for (int i = 0; i < asked.length(); i++) {
            JSONObject seg = cabinPrices.get(asked.getJSONObject(i).optString("CabinPriceId"));
            if (seg == null) {
                throw new Refusal("舱位已失效，请重新查询");
            }
            segs.put(seg);
            price += (seg.getDouble("TicketPrice") + 50) * passengers.length();
        }
        JSONObject contact = new JSONArray(call.str("FlightContactList")).optJSONObject(0);
        return new JSONObject().put("OrderGuid", UUID.randomUUID().toString())
                .put("OrderID", "F" + (System.nanoTime() / 1000 % 1000000000L)).put("PriceSum", price)
                .put("Segs", segs).put("Passengers", passengers).put("TripType", call.body.optInt("TripType"))
                .put("Contacts", contact == null ? "" : contact.optString("Contacts"))
                .put("ContactsPhone", contact == null ? "" : contact.optString("ContactsPhone"))
                .put("OrderStatus", NEED_PAY).put("BookingTime", TravelServiceStandIn.today(0, "12:00"));
    }

    /** The caller's order that the request names by OrderGuid (the app also sends its OrderID there). */
    private JSONObject order(TravelServiceStandIn.Call call, String key) throws JSONException {
        String id = call.str(key);
        for (JSONObject order : ordersOf(standIn.caller(call))) {
            if (order.getString("OrderGuid").equals(id) || order.getString("OrderID").equals(id)) {
                return order;
            }
        }
        throw new Refusal("订单不存在");
    }

    /** The order's legs in the shape of FlightOrderLegs. */
    private static JSONArray legs(JSONObject order) throws JSONException {
        JSONArray segs = order.getJSONArray("Segs");
        JSONArray legs = new JSONArray();
        for (int i = 0; i < segs.length(); i++) {
            JSONObject f = segs.getJSONObject(i);
            legs.put(new JSONObject().put("LegGuid", order.getString("OrderGuid") + "-" + i)
                    .put("FlightNo", f.getString("FlightNumber")).put("FlightCompanyName", f.getString("CompanyName"))
                    .put("FlightCompanyLogo", "").put("AircraftType", f.getString("AircraftName"))
                    .put("DepCityName", f.getString("DepCity")).put("CityFrom", f.getString("DepCity"))
                    .put("DepAirportCode", f.getString("DepAirportCode")).put("DepAirportName", f.getString("DepAirportName"))
                    .put("DepartureTerminal", f.getString("DepTerm"))
                    .put("DepartureTime", f.getString("DepTime").replace('T', ' '))
                    .put("LandingCityName", f.getString("ArrCity")).put("CityEnd", f.getString("ArrCity"))
                    .put("LandingAirportCode", f.getString("ArrAirportCode"))
                    .put("LandingAirportName", f.getString("ArrAirportName")).put("LandingTerminal", f.getString("ArrTerm"))
                    .put("LandingTime", f.getString("ArrTime").replace('T', ' ')).put("Duration", 135)
                    .put("Cabin", f.getString("CabinName")).put("Berths", f.getString("CabinCode"))
                    .put("SaleDiscount", "8.5").put("SalePrice", f.get("TicketPrice").toString())
                    .put("FaceValue", f.get("TicketPrice").toString()).put("AirportTax", "50").put("BunkerFee", "0")
                    .put("TotalPrice", String.valueOf(f.getDouble("TicketPrice") + 50)).put("HaveMeal", 1)
                    .put("LegJourneyType", segs.length() == 1 ? 1 : i + 2).put("JourneyIndex", i).put("SegIndex", 0)
                    .put("StopCitys", "").put("ShareFlightNumber", "").put("ShareCompanyName", "")
                    .put("OnTimeRate", "90%").put("Contacts", order.getString("Contacts"))
                    .put("ContactsPhone", order.getString("ContactsPhone"))
                    .put("IsCanApplyBack", canChange(order)).put("IsCanApplyChange", canChange(order)));
        }
        return legs;
    }

    private static int canChange(JSONObject order) throws JSONException {
        return order.getInt("OrderStatus") == ISSUED ? 1 : 0;
    }

    private static String names(JSONObject order) throws JSONException {
        JSONArray passengers = order.getJSONArray("Passengers");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < passengers.length(); i++) {
            names.append(i == 0 ? "" : ",").append(passengers.getJSONObject(i).optString("PassengerName"));
        }
        return names.toString();
    }

    /** A row of the order list. */
    private static JSONObject listRow(JSONObject order) throws JSONException {
        return new JSONObject().put("OrderGuid", order.getString("OrderGuid")).put("OrderID", order.getString("OrderID"))
                .put("OrderStatus", order.getInt("OrderStatus")).put("ApprovalStatus", order.optInt("ApprovalStatus"))
                .put("TripType", order.getInt("TripType")).put("TicketType", order.optInt("TicketType", 1)).put("JourneyType", 1)
                .put("PassengerName", names(order)).put("PayPrice", price(order)).put("PriceSum", price(order))
                .put("IsBack", order.optInt("IsBack")).put("IsChange", order.optInt("IsChange"))
                .put("IsCanApplyBack", canChange(order)).put("IsCanApplyChange", canChange(order))
                .put("FlightOrderLegs", legs(order));
    }

    private static String price(JSONObject order) throws JSONException {
        return String.valueOf(order.getDouble("PriceSum"));
    }

    /** The order detail, in the shape of FlightOrderDetailBean. */
    private static JSONObject detail(JSONObject order) throws JSONException {
        JSONArray people = new JSONArray();
        JSONArray passengers = order.getJSONArray("Passengers");
        for (int i = 0; i < passengers.length(); i++) {
            JSONObject p = passengers.getJSONObject(i);
            people.put(new JSONObject().put("PassengerID", p.optString("PassengerID"))
                    .put("PassengerName", p.optString("PassengerName")).put("PassengerType", 1)
                    .put("CertificateType", p.optInt("CertificateType"))
                    .put("CertificateName", p.optInt("CertificateType") == 2 ? "护照" : "身份证")
                    .put("CertificateNo", p.optString("CertificateNo")).put("ServiceFee", "0")
                    .put("InssuranceList", insurancesOf(order, p)).put("Checked", 0));
        }
        return new JSONObject().put("OrderGuid", order.getString("OrderGuid")).put("OrderID", order.getString("OrderID"))
                .put("OrderStatus", order.getInt("OrderStatus")).put("ApprovalStatus", order.optInt("ApprovalStatus"))
                .put("ApprovalType", order.has("ApprovalStatus") ? 1 : 0)
                .put("BookingApprovalProcessOrderDetail", order.has("ApprovalStatus") ? flow(order) : JSONObject.NULL)
                .put("ApprovalInfo", order.has("ApprovalStatus")
                        ? new JSONObject().put("ApproverName", order.getString("Approver")).put("ApprovalTime", "") : JSONObject.NULL)
                .put("RefundStatus", order.optInt("RefundStatus"))
                .put("TripType", order.getInt("TripType")).put("TicketType", order.optInt("TicketType", 1)).put("JourneyType", 1)
                .put("BookingTime", order.getString("BookingTime")).put("Contacts", order.getString("Contacts"))
                .put("ContactsPhone", order.getString("ContactsPhone")).put("PayPrice", price(order))
                .put("PriceSum", price(order)).put("SaveMoney", "0").put("LeaveSecs", 1800)
                .put("IsCanApplyBack", canChange(order)).put("IsCanApplyChange", canChange(order))
                .put("FlightOrderLegs", legs(order)).put("OrderPersonList", people)
                .put("OrderTotalDetail", new JSONArray().put(new JSONObject().put("Name", "机票").put("Count", passengers.length())
                        .put("price", order.getDouble("PriceSum"))))
                .put("BackOrderList", order.optJSONArray("BackOrderList") == null ? new JSONArray() : order.getJSONArray("BackOrderList"))
                .put("ChangeOrderList", new JSONArray())
                .put("OrderExtValDis", new JSONArray()).put("TripTypeDetail", new JSONArray());
    }

    private JSONObject searched(String key, String flightNumber) throws JSONException {
        JSONArray list = searches.get(key);
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.getJSONObject(i).getString("FlightNumber").equals(flightNumber)) {
                return list.getJSONObject(i);
            }
        }
        throw new Refusal("航班信息已过期，请重新查询");
    }

    private static JSONObject flight(String[] f, String from, String fromCode, String to, String toCode, String date)
            throws JSONException {
        return new JSONObject().put("FlightNumber", f[0]).put("CompanyCode", f[1]).put("CompanyName", f[2])
                .put("FlightCompanyName", f[2]).put("CompanyLogo", "").put("AircraftCode", "320")
                .put("AircraftName", "空客320").put("AircraftType", "中").put("DepCity", from)
                .put("DepAirportCode", fromCode).put("DepAirportName", from + "机场").put("DepTerm", "T2")
                .put("ArrCity", to).put("ArrAirportCode", toCode).put("ArrAirportName", to + "机场")
                .put("ArrTerm", "T1").put("DepTime", date + "T" + f[3] + ":00").put("DepTimeStr", date + " " + f[3])
                .put("ArrTime", date + "T" + f[4] + ":00").put("ArrTimeStr", date + " " + f[4])
                .put("DurationTime", "135").put("DisplayMinPrice", f[5]).put("ExMinPrice", f[5])
                .put("ExMinPriceCabinName", "经济舱").put("CabinName", "经济舱").put("ExMinPriceDiscount", 8.5)
                .put("TaxPrice", "50").put("ExTaxConstruct", "50").put("ExTaxFuel", 0).put("ChangeFee", "0")
                .put("UpgradeFee", "0").put("ShareFlightNumber", "").put("FlightNumberShare", "")
                .put("ShareCompanyName", "").put("ShareCompanyLogo", "").put("MiddleCity", "")
                .put("StopCitys", STOP[0].equals(f[0]) ? STOP[1] : "").put("StopName", "")
                .put("StopNumber", STOP[0].equals(f[0]) ? 1 : 0).put("HaveMeal", true).put("MealCode", "B")
                .put("OnTimeRate", "90%").put("Distance", "1200").put("Number", f[0]).put("SegmentId", f[0])
                .put("MinPriceCabinAmount", "9").put("Cabins", new JSONArray());
    }

    /** A cabin of a searched flight at two fares; each price id (search key|flight|cabin|fare) names them to a later submit. */
    private JSONObject cabin(String id, JSONObject flight, String code, String name, double price, double discount)
            throws JSONException {
        JSONArray fares = new JSONArray().put(fare(id + code + "|0", flight, code, name, price, discount, "标准价"))
                .put(fare(id + code + "|1", flight, code, name, price + 100, discount, "含退改无忧"));
        return new JSONObject().put("CompanyCode", flight.getString("CompanyCode")).put("CabinCode", code)
                .put("CabinName", name).put("AmountCode", "A").put("DefaultShow", true).put("BaggageRulesKey", code)
                .put("BaggageRulesSimpleDesc", "含20kg托运行李").put("IsSpecialCabin", false)
                .put("BeyondBookingAuthority", false).put("CabPriceSolutionList", new JSONArray()
                        .put(new JSONObject().put("Key", code).put("CabPriceList", fares)));
    }

    private JSONObject fare(String id, JSONObject flight, String code, String name, double price, double discount, String kind)
            throws JSONException {
        cabinPrices.put(id, new JSONObject(flight.toString()).put("CabinCode", code).put("CabinName", name)
                .put("TicketPrice", price).put("CabinPriceId", id));
        return new JSONObject().put("CabinPriceId", id).put("AddValueServiceName", kind)
                .put("TicketPrice", price).put("FacePrice", price).put("Price", price).put("BasePrice", String.valueOf(price))
                .put("TicketDiscount", discount).put("NormalDiscount", discount).put("SailDiscount", discount)
                .put("NormalPrice", price).put("TaxConstruct", 50).put("TaxFuel", 0).put("TicketPriceType", 1)
                .put("PriceDisplayType", 0).put("CanBooking", true).put("HasRule", true);
    }
}
