/*
 * Stand-in answers for the travel service's car hailing, location and upload calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults. The car home lists fixed car classes and reasons under time control; an estimate is
 * worked out from the distance between the points the request names; the car page's address carries what the request names.
 * A private-car trip is started, given stops and ended at the places the app sends; it is then listed with its track, whose
 * places can be moved within their range.
 */
package com.jaldavan.standin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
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

    /** The sample ride hailed through a supplier without a partner page. */
    private static final String OWN_RIDE = "a1000000-0000-4000-8000-000000000003";

    private static final String[] REASONS = {"其他", "拜访客户", "加班", "往返机场/车站"};

    /** The car classes and the yuan a ride the company's policy allows. */
    private static final String POLICY_MODELS = "快车、专车";
    private static final int FEE_LIMIT = 200;

    /** Reasons for going over the standard; code 1 asks for a note. */
    private static final String[] OUT_REASONS = {"其他", "临时加急", "客户要求"};

    private static final String PHOTO_BUCKET = "trip-photos";

    /** Stops a private trip may have; yuan a kilometre for the car and for fuel. */
    private static final int MAX_STOPS = 14;
    private static final double CAR_RATE = 1.5;
    private static final double FUEL_RATE = 0.75;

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
                    .put("OrderPolicy", new JSONObject().put("CanFlight", "可用").put("CanOrderModels", POLICY_MODELS)
                            .put("Fees", new JSONArray().put("单次不超过" + FEE_LIMIT + "元")).put("Misdeeds", "需说明原因")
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

        // The car page of the hailing partner, opened in CarH5Activity; its address names the trip. Under full control
        // (type 2) a car class the policy does not name is over the standard: the car needs an approved application.
        standIn.route("api/CarAmapHomeUrl/Get", call -> {
            standIn.caller(call);
            JSONArray codes = call.body.optJSONArray("ServiceVehicleCodes");
            for (int i = 0; codes != null && call.body.optInt("ControlTypeId") == 2 && i < codes.length(); i++) {
                String name = (String) VEHICLES[Math.max(0, Math.min(VEHICLES.length - 1, codes.getInt(i) - 1))][1];
                if (!POLICY_MODELS.contains(name)) {
                    String text = "车型" + name + "超出标准（可用" + POLICY_MODELS + "）";
                    throw new TravelServiceStandIn.Refusal("用车超标", "CR005", "0", new JSONArray().put(new JSONObject()
                            .put("Content", text).put("Remark", "").put("Styles", new JSONArray().put(new JSONObject()
                                    .put("Begin", 2).put("Color", "#FF5A5A").put("End", 2 + name.length())))));
                }
            }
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

        // Calling a car on a passed application opens the partner's car page for it; one estimated over the fee
        // limit has to be applied for again.
        standIn.route("api/CarApply/Use", call -> {
            for (JSONObject pass : passes(passed, standIn.caller(call))) {
                if (pass.getString("ApplyGuid").equals(call.str("ApplyGuid"))) {
                    String price = pass.getString("EstimatedPrice");
                    if (Double.parseDouble(price) > FEE_LIMIT) {
                        throw new TravelServiceStandIn.Refusal("用车额度超标", "CR012", "0", new JSONObject()
                                .put("Content", "预估" + price + "元，超出单次额度" + FEE_LIMIT + "元").put("ViolationTypeId", 2)
                                .put("Styles", new JSONArray().put(new JSONObject().put("Begin", 2).put("Color", "#FF5A5A")
                                        .put("End", 3 + price.length()))));
                    }
                    return new JSONObject().put("Url", standIn.baseUrl() + "CarH5/Home?apply=" + enc(call.str("ApplyGuid"))
                            + "&from=" + enc(pass.getString("StartSite")) + "&to=" + enc(pass.getString("EndSite")));
                }
            }
            throw new TravelServiceStandIn.Refusal("申请单不存在或已失效");
        });

        // The approvers of a car-use application (business type 16): the department's manager.
        standIn.share("api/Workflow/GetApprovalProcess", call -> call.body.optInt("BuinessType") == 16, call -> {
            standIn.caller(call);
            return new JSONObject().put("ApprovalProcessList", new JSONArray().put(new JSONObject().put("ApprovalMode", 1)
                    .put("ApprovalNode", 1).put("ApprovalPersonList", new JSONArray().put(new JSONObject()
                            .put("ApprovalName", "李四").put("ApprovalImg", "").put("ApprovalNode", 1)))));
        });

        standIn.route("api/CarApplyPage/Get", call -> {
            JSONArray reasons = new JSONArray();
            for (int i = 0; i < OUT_REASONS.length; i++) {
                reasons.put(new JSONObject().put("Code", String.valueOf(i + 1)).put("Reason", OUT_REASONS[i]));
            }
            return new JSONObject().put("Reasons", reasons);
        });

        // An application for a car over the standard goes to the approvers; it needs its reason.
        standIn.route("api/CarApply/Post", call -> {
            standIn.caller(call);
            if (call.str("ViolationReason").isEmpty() || call.body.optJSONArray("ViolationInfos") == null) {
                throw new TravelServiceStandIn.Refusal("请选择超标原因");
            }
            return "b2" + UUID.randomUUID().toString().substring(2);
        });

        // Applying again for a passed application over its quota sends it back to the approvers, off the passed list.
        standIn.route("api/CarApply/AgainPost", call -> {
            List<JSONObject> list = passes(passed, standIn.caller(call));
            synchronized (list) {
                for (JSONObject pass : list) {
                    if (pass.getString("ApplyGuid").equals(call.str("ApplyGuid")) && !call.str("ViolationReason").isEmpty()) {
                        list.remove(pass);
                        return null;
                    }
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
                        .put(order(standIn, user, "a1000000-0000-4000-8000-000000000002", "3", "1", "望京SOHO", "首都机场T3", "0"))
                        .put(order(standIn, user, OWN_RIDE, "4", "0", "公司总部", "国贸大厦", "48.6")
                                .put("CarSupplier", "dd").put("DetailUrl", ""));
            }
            return list;
        });

        // The ride without a partner page opens the app's own detail: its order, driver, fees and driven track.
        standIn.route("api/CarApi/GetOrderDetail", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            if (!OWN_RIDE.equals(call.str("PK_Guid"))) {
                throw new TravelServiceStandIn.Refusal("订单不存在");
            }
            JSONObject order = order(standIn, user, OWN_RIDE, "4", "0", "公司总部", "国贸大厦", "48.6")
                    .put("CarSupplier", "dd").put("IsNewOrder", 1).put("PassengerName", user.name).put("RequireLevelName", "快车")
                    .put("SafetyCenterUrl", standIn.baseUrl() + "CarH5/Safety?id=" + OWN_RIDE)
                    .put("Flat", "39.908").put("Flng", "116.397").put("Tlat", "39.909").put("Tlng", "116.460")
                    .put("BeginChargeTtime", TravelServiceStandIn.today(-1, "09:40:00").replace(' ', 'T'))
                    .put("FinishTime", TravelServiceStandIn.today(-1, "10:05:00").replace(' ', 'T'))
                    .put("Duration", 25).put("NormalDistance", "7.2").put("PayType", 0);
            return new JSONObject().put("order", order).put("CompanyPay", 48.6).put("PersonnelPay", 0)
                    .put("TripShareDetail", new JSONObject().put("ShareTitle", user.name + "的行程")
                            .put("ShareContent", "公司总部 - 国贸大厦").put("SharePic", "")
                            .put("ShareUrl", standIn.baseUrl() + "CarH5/Share?id=" + OWN_RIDE).put("ShareUrlOrigin", ""))
                    .put("driver", new JSONObject().put("DriverName", "王师傅").put("DriverPhone", "13700003333")
                            .put("DriverCard", "京A12345").put("DriverCarType", "大众帕萨特").put("DriverCarColor", "黑色")
                            .put("DriverLevel", "4.9").put("DriverOrderCount", "1200").put("Dlat", 39.909).put("Dlng", 116.460))
                    .put("priceDetail", new JSONArray()
                            .put(new JSONObject().put("Name", "起步价").put("Amount", "13").put("Type", "1"))
                            .put(new JSONObject().put("Name", "里程费").put("Amount", "35.6").put("Type", "2")));
        });

        standIn.route("api/CarApi/CarDrivingTrack", call -> new JSONArray()
                .put(new JSONObject().put("dlat", "39.908").put("dlng", "116.397"))
                .put(new JSONObject().put("dlat", "39.909").put("dlng", "116.460")));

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

        // The caller's private trip under way: started at the place the app sends, given stops, then ended, when it
        // joins the trips above. Each place keeps the kilometres driven to it from the start.
        Map<String, JSONObject> running = new ConcurrentHashMap<>();
        standIn.route("api/PrivateCar/GetOrderByUserId", call -> {
            JSONObject trip = running.get(standIn.caller(call).code);
            if (trip == null) {
                return new JSONObject().put("TripOrder", "").put("DurationSeconds", 0).put("LeftSeconds", 0)
                        .put("CanAdd", false).put("Tracks", new JSONArray());
            }
            JSONArray tracks = trip.getJSONArray("Tracks");
            return new JSONObject().put("TripOrder", trip.getString("TripOrder"))
                    .put("DurationSeconds", (System.currentTimeMillis() - trip.getLong("Started")) / 1000)
                    .put("LeftSeconds", 0).put("CanAdd", tracks.length() <= MAX_STOPS).put("Tracks", tracks);
        });

        standIn.route("api/PrivateCar/AddTripApprova", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            if (running.containsKey(user.code)) {
                throw new TravelServiceStandIn.Refusal("当前已有进行中的行程");
            }
            String id = "t2" + UUID.randomUUID().toString().substring(2);
            running.put(user.code, new JSONObject().put("TripOrder", id).put("ApprovalId", call.str("ApprovalId"))
                    .put("CityName", call.str("CityName")).put("Started", System.currentTimeMillis())
                    .put("StartTime", now("yyyy-MM-dd'T'HH:mm:ss"))
                    .put("Tracks", new JSONArray().put(place(call, 0, null))));
            return new JSONObject().put("OrderId", id).put("NextTime", "0");
        });

        standIn.route("api/PrivateCar/AddDrivingTrack", call -> {
            JSONObject trip = runningTrip(running, standIn.caller(call), call.str("OrderId"));
            JSONArray tracks = trip.getJSONArray("Tracks");
            if (tracks.length() > MAX_STOPS) {
                throw new TravelServiceStandIn.Refusal("当前经停地添加已达" + MAX_STOPS + "个，无法再添加");
            }
            tracks.put(place(call, 1, tracks.getJSONObject(tracks.length() - 1)));
            return new JSONObject().put("DurationSeconds", (System.currentTimeMillis() - trip.getLong("Started")) / 1000)
                    .put("LeftSeconds", 0).put("CanAdd", tracks.length() <= MAX_STOPS);
        });

        // Ending the trip at the place the app sends lists it with the caller's trips, waiting for its allowances.
        standIn.route("api/PrivateCar/BreakUpTripApproval", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            JSONObject trip = runningTrip(running, user, call.str("OrderId"));
            JSONArray tracks = trip.getJSONArray("Tracks");
            tracks.put(place(call, 2, tracks.getJSONObject(tracks.length() - 1)));
            running.remove(user.code);
            trips(trips, user).add(0, endedTrip(user, trip.getString("TripOrder"), tracks, trip.getString("StartTime"),
                    now("yyyy-MM-dd HH:mm:ss"),
                    (System.currentTimeMillis() - trip.getLong("Started")) / 1000));
            return null;
        });

        // The places of a trip, under way or ended.
        standIn.route("api/PrivateCar/GetDrivingTrack", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            JSONObject now = running.get(user.code);
            JSONObject trip = now != null && now.getString("TripOrder").equals(call.str("OrderId")) ? now
                    : trip(trips, user, call.str("OrderId"));
            return new JSONObject().put("Location", trip.getJSONArray("Tracks"));
        });

        // A place of an ended trip moves to the place the app names, within its range of where it was taken.
        standIn.route("api/PrivateCar/AdjustLocation", call -> {
            for (JSONObject trip : trips(trips, standIn.caller(call))) {
                JSONArray tracks = trip.getJSONArray("Tracks");
                for (int i = 0; i < tracks.length(); i++) {
                    JSONObject track = tracks.getJSONObject(i);
                    if (track.getString("Id").equals(call.str("LocationId"))) {
                        double lat = Double.parseDouble(call.str("Latitude"));
                        double lng = Double.parseDouble(call.str("Longitude"));
                        if (distance(track.getDouble("OriLatitude"), track.getDouble("OriLongitude"), lat, lng) * 1000
                                > track.getInt("Range")) {
                            throw new TravelServiceStandIn.Refusal("超出可微调的范围");
                        }
                        track.put("CurLatitude", String.valueOf(lat)).put("CurLongitude", String.valueOf(lng))
                                .put("LocationName", call.str("LocationName")).put("Address", call.str("Address"));
                        if (i == 0 || i == tracks.length() - 1) {
                            trip.put(i == 0 ? "FromAddress" : "ToAddress", call.str("LocationName"));
                        }
                        return null;
                    }
                }
            }
            throw new TravelServiceStandIn.Refusal("地点不存在");
        });

        // The trip's detail hands out short-lived keys for the photo store below.
        standIn.route("api/PrivateCar/TripOrderDetail", call -> trip(trips, standIn.caller(call), call.str("OrderId"))
                .put("Oss", new JSONObject().put("Key", "STS.stand-in").put("Secret", UUID.randomUUID().toString())
                        .put("Endpoint", standIn.baseUrl()).put("Bucket", PHOTO_BUCKET)
                        .put("SecurityToken", UUID.randomUUID().toString())));

        // The photo store the app puts trip photos into (OSS-style: a PUT of the file to bucket/object name).
        Map<String, byte[]> photos = new ConcurrentHashMap<>();
        standIn.route(PHOTO_BUCKET + "/*", call -> {
            photos.put(call.path.substring(PHOTO_BUCKET.length() + 1), call.raw);
            return null;
        });

        // Submitting the allowances and the photos' object names, each in the photo store, sends the trip for approval.
        standIn.route("api/PrivateCar/SubmitApply", call -> {
            JSONObject trip = trip(trips, standIn.caller(call), call.str("TripOrder"));
            JSONArray names = call.body.optJSONArray("OssImgs");
            for (int i = 0; names != null && i < names.length(); i++) {
                if (!photos.containsKey(names.getJSONObject(i).getString("ObjectName"))) {
                    throw new TravelServiceStandIn.Refusal("图片上传失败,请重试");
                }
            }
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
            list.add(new JSONObject().put("ApplyGuid", "b1000000-0000-4000-8000-000000000002")
                    .put("UseCarTypeName", "现在用车").put("UseCarTime", TravelServiceStandIn.today(0, "14:00"))
                    .put("StartSite", "公司总部").put("EndSite", "天津站").put("ServiceVehicle", "专车")
                    .put("EstimatedPrice", "320").put("AddTime", TravelServiceStandIn.today(0, "10:00")));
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
            list.add(endedTrip(user, id, tracks, TravelServiceStandIn.today(-1, "08:00:00").replace(' ', 'T'),
                    TravelServiceStandIn.today(-1, "08:40:00"), 2400));
            trips.put(user.code, list);
        }
        return list;
    }

    /** A trip ended along its tracks (the last one's Distance is the kilometres driven), waiting for its allowances. */
    private static JSONObject endedTrip(TravelServiceStandIn.User user, String id, JSONArray tracks, String start,
                                        String end, long seconds) throws Exception {
        double km = tracks.getJSONObject(tracks.length() - 1).getDouble("Distance");
        String car = String.valueOf(Math.round(km * CAR_RATE * 10) / 10.0);
        String fuel = String.valueOf(Math.round(km * FUEL_RATE * 10) / 10.0);
        JSONObject trip = new JSONObject().put("Pk_Guid", id).put("TripOrder", id).put("ProductVersion", "2")
                .put("ApprovalStatus", 100).put("StartTime", start).put("EndTime", end)
                .put("FromAddress", tracks.getJSONObject(0).getString("LocationName"))
                .put("ToAddress", tracks.getJSONObject(tracks.length() - 1).getString("LocationName"))
                .put("Distance", String.valueOf(Math.round(km * 1000))).put("DrivingTime", seconds)
                .put("TripPerson", user.name).put("CarAllowance", car).put("FuelAllowance", fuel)
                .put("ActualCarAllowance", car).put("ActualFuelAllowance", fuel).put("RoadAllowance", "0")
                .put("ParkAllowance", "0").put("ActualRoadAllowance", "0").put("ActualParkAllowance", "0")
                .put("TotalCost", car).put("FinallyTotalActualAllowance", car).put("Status", 0)
                .put("BridgeImg", new JSONArray()).put("PakingImg", new JSONArray()).put("Tracks", tracks)
                .put("SubsidyStandard", new JSONArray().put(new JSONObject().put("Title", "私车补贴")
                        .put("Content", "每公里" + CAR_RATE + "元")))
                .put("ApproveNote", "").put("PK_Guid", id);
        for (String part : new String[]{"Fuel", "Car", "Road", "Park", "FinallyTotal"}) {
            String name = part.equals("FinallyTotal") ? "FinallyTotalAllowance" : part + "Allow";
            trip.put(name + "DiffReason", "").put(part + "AllowDiffStyles", new JSONArray());
        }
        return trip;
    }

    private static JSONObject runningTrip(Map<String, JSONObject> running, TravelServiceStandIn.User user, String id)
            throws Exception {
        JSONObject trip = running.get(user.code);
        if (trip == null || !trip.getString("TripOrder").equals(id)) {
            throw new TravelServiceStandIn.Refusal("行程不存在或已结束");
        }
        return trip;
    }

    /** The place a call names, of a type (0 start, 1 stop, 2 end), with the kilometres from the start over the last. */
    private static JSONObject place(TravelServiceStandIn.Call call, int type, JSONObject last) throws Exception {
        double lat = call.body.getDouble("Latitude");
        double lng = call.body.getDouble("Longitude");
        double km = last == null ? 0 : last.getDouble("Distance")
                + distance(last.getDouble("CurLatitude"), last.getDouble("CurLongitude"), lat, lng);
        return track(UUID.randomUUID().toString(), type, call.str("LocationName"), call.str("Address"), lat, lng,
                String.valueOf(Math.round(km * 10) / 10.0))
                .put("AddTimeStr", now("HH:mm"));
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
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
