/*
 * Stand-in for the travel service (the JSON API under ApiUrls.apiBaseUrl), which cannot be had
 * here. A small HTTP server on this machine's loopback address (JDK com.sun.net.httpserver) that
 * answers each call of the app with a body in the envelope OkHttpCall parses:
 * {"ResultCode":"1","Data":...,"Msg":"","MsgCode":"","Total":n}, or ResultCode "0" with the error in
 * "Msg" and its code in "MsgCode" (LE005: the login has expired).
 * It runs no booking logic. It knows a few users, echoes what a request names, and keeps what one
 * call stores (trips, SMS codes) for later calls. Routes are keyed by path: add a route(...) line
 * to routeDefaults, or call route() on a running instance (a test's own endpoint).
 * Tests and the start command run it in-process and point the app at baseUrl() through the app's
 * own URL setting (UrlConfig.setUrl). Run alone: java ... TravelServiceStandIn [port].
 */
package com.jaldavan.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelServiceStandIn {

    /** One route: gets the request, returns the Data value (JSONObject, JSONArray, String, null). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A received call: its path and JSON body. */
    public static class Call {
        public final String path;
        public final JSONObject body;
        /** The body as sent (an uploaded file's bytes). */
        public byte[] raw = new byte[0];

        Call(String path, JSONObject body) {
            this.path = path;
            this.body = body;
        }

        public String str(String key) {
            return body.optString(key, "");
        }
    }

    /**
     * Thrown by a handler to answer ResultCode "0" with this message (and MsgCode, "" unless given),
     * or another ResultCode with Data for the screens that read one (a policy violation, a car order
     * that is still running).
     */
    public static class Refusal extends RuntimeException {
        public final String code;
        public final String resultCode;
        public final Object data;

        public Refusal(String message) {
            this(message, "");
        }

        public Refusal(String message, String code) {
            this(message, code, "0", null);
        }

        public Refusal(String message, String code, String resultCode, Object data) {
            super(message);
            this.code = code;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /** A user the stand-in knows. */
    public static class User {
        public final String code;
        public final String password;
        public final String name;
        public final String phone;
        public final boolean checkMobile;
        /** The id of the colleague of the same name whom the approver pickers list (ApprovalRoutes.COLLEAGUES), else a new one. */
        public final String guid;
        /** The login's Role: 2 an employee (MineFragment: 1 企业账号, 4 预订员). */
        public int role = 2;
        /** The address of the avatar the user uploaded last ("" none), which the login answer carries. */
        public String headImg = "";

        public User(String code, String password, String name, String phone, boolean checkMobile) {
            this.code = code;
            this.password = password;
            this.name = name;
            this.phone = phone;
            this.checkMobile = checkMobile;
            String guid = UUID.randomUUID().toString();
            for (String[] c : ApprovalRoutes.COLLEAGUES) {
                guid = c[1].equals(name) ? c[0] : guid;
            }
            this.guid = guid;
        }
    }

    public static final String COMPANY_NAME = "示例商旅科技有限公司";
    public static final String COMPANY_GUID = "c0a1d2e3-0000-4000-8000-000000000001";

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> trips = new ConcurrentHashMap<>();
    /** Each area's orders of a user (its own store, in its own shape), by the trip type its orders show as. */
    private final Map<Integer, Orders> orderStores = new ConcurrentHashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    private final Random random = new Random();
    private HttpServer server;

    public TravelServiceStandIn() {
        addUser(new User("zhangsan", "123456", "张三", "13800001111", false));
        addUser(new User("lisi", "654321", "李四", "13900002222", true));
        routeDefaults();
    }

    public void addUser(User user) {
        users.put(user.code, user);
    }

    public User user(String code) {
        return users.get(code);
    }

    /** Every user the stand-in knows. */
    public Collection<User> users() {
        return users.values();
    }

    /**
     * Adds or replaces the answer for one path, e.g. "api/HomeApi/GoingTrip"; a path ending in "*"
     * answers the paths that begin with what comes before it.
     */
    public TravelServiceStandIn route(String path, Handler handler) {
        routes.put(path, handler);
        return this;
    }

    /** The answer registered for a path so far, or null: an area that shares a call hands on to it. */
    public Handler routeFor(String path) {
        return routes.get(path);
    }

    /** Which calls of a path that several areas answer are one area's. */
    interface Owns {
        boolean test(Call call) throws Exception;
    }

    /** Answers the calls of a shared path that owns picks; the others go to the answer registered before. */
    void share(String path, Owns owns, Handler handler) {
        Handler earlier = routes.get(path);
        route(path, call -> earlier == null || owns.test(call) ? handler.handle(call) : earlier.handle(call));
    }

    /** Starts on the loopback address; port 0 picks a free port. */
    public TravelServiceStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    /** The address to give the app's URL setting, ending with "/". */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Every call received so far, in order. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The last call to a path, or null. */
    public Call lastCall(String path) {
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                if (calls.get(i).path.equals(path)) {
                    return calls.get(i);
                }
            }
        }
        return null;
    }

    /** A user's orders as an area keeps them. */
    interface Orders {
        List<JSONObject> of(User user);
    }

    /** Lets the trips list read an area's orders: trip type 0 flight, 1 hotel, 2 train. */
    void orderStore(int tripType, Orders orders) {
        orderStores.put(tripType, orders);
    }

    /** Ends a user's logins as the service does when they expire: later calls with their tokens are refused (LE005). */
    public void expireLogins(User user) {
        tokens.remove(user.guid);
    }

    /** The code the last SMS to this phone carried. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        byte[] raw = read(exchange.getRequestBody());
        String text = new String(raw, StandardCharsets.UTF_8);
        JSONObject body;
        try {
            body = text.trim().startsWith("{") ? new JSONObject(text) : new JSONObject();
        } catch (JSONException e) {
            body = new JSONObject();
        }
        Call call = new Call(path, body);
        call.raw = raw;
        calls.add(call);
        Handler handler = routes.get(path);
        for (Map.Entry<String, Handler> r : routes.entrySet()) {
            String prefix = r.getKey().substring(0, r.getKey().length() - 1);
            if (handler == null && r.getKey().endsWith("*") && path.startsWith(prefix)) {
                handler = r.getValue();
            }
        }
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            if (handler == null) {
                status = 404;
                answer.put("ResultCode", "0").put("Msg", "stand-in has no route for " + path).put("MsgCode", "");
            } else {
                try {
                    Object data = handler.handle(call);
                    answer.put("ResultCode", "1").put("Msg", "").put("MsgCode", "")
                            .put("Data", data == null ? JSONObject.NULL : data);
                    if (data instanceof JSONArray) {
                        answer.put("Total", ((JSONArray) data).length());
                    }
                } catch (Refusal refusal) {
                    answer.put("ResultCode", refusal.resultCode).put("Msg", refusal.getMessage())
                            .put("MsgCode", refusal.code).put("Data", refusal.data == null ? JSONObject.NULL : refusal.data);
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = new JSONObject();
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** The user a signed call names through its UserID and UserToken; refuses an unknown one. */
    public User caller(Call call) {
        String userId = call.str("UserID");
        Set<String> valid = tokens.get(userId);
        if (valid == null || !valid.contains(call.str("UserToken"))) {
            throw new Refusal("登录已失效，请重新登录", "LE005");
        }
        for (User user : users.values()) {
            if (user.guid.equals(userId)) {
                return user;
            }
        }
        throw new Refusal("登录已失效，请重新登录", "LE005");
    }

    static JSONObject fun(String key, String title) throws JSONException {
        return new JSONObject().put("Key", key).put("Title", title).put("PicPath", "").put("SelectedPicUrl", "");
    }

    static JSONObject group(String name, JSONObject... funs) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject f : funs) {
            list.put(f);
        }
        return new JSONObject().put("GroupName", name).put("FunModels", list);
    }

    static String today(int plusDays, String time) {
        Date date = new Date(System.currentTimeMillis() + plusDays * 86400000L);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) + " " + time;
    }

    private List<JSONObject> tripsOf(User user) throws JSONException {
        List<JSONObject> list = trips.get(user.guid);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<JSONObject>());
            list.add(new JSONObject().put("OrderGuid", UUID.randomUUID().toString()).put("Type", 0)
                    .put("Title", "机票").put("FlightNo", "CA1501")
                    .put("FromAirport", "北京首都国际机场").put("ToAirport", "上海虹桥国际机场")
                    .put("FromTime", today(2, "08:00")).put("ToTime", today(2, "10:15")).put("IsManual", 1));
            trips.put(user.guid, list);
        }
        return list;
    }

    /** The user's booked orders once issued (a hotel's once paid), as the trips list reads them: not manual, so a row opens the order. */
    private List<JSONObject> bookedTrips(User user) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<Integer, Orders> store : orderStores.entrySet()) {
            List<JSONObject> orders = store.getValue().of(user);
            synchronized (orders) {
                for (JSONObject order : orders) {
                    int type = store.getKey();
                    if (order.getInt("OrderStatus") != (type == 1 ? 4 : 8)) {
                        continue;
                    }
                    if (type == 0) {
                        JSONArray segs = order.getJSONArray("Segs");
                        for (int i = 0; i < segs.length(); i++) {
                            JSONObject f = segs.getJSONObject(i);
                            list.add(new JSONObject().put("OrderGuid", order.getString("OrderGuid")).put("Type", 0)
                                    .put("Title", f.getString("CompanyName")).put("FlightNo", f.getString("FlightNumber"))
                                    .put("FromAirport", f.getString("DepAirportName")).put("ToAirport", f.getString("ArrAirportName"))
                                    .put("FromTime", f.getString("DepTime").replace('T', ' ').substring(0, 16))
                                    .put("ToTime", f.getString("ArrTime").replace('T', ' ').substring(0, 16)).put("IsManual", 0));
                        }
                    } else if (type == 1) {
                        list.add(new JSONObject().put("OrderGuid", order.getString("Id")).put("Type", 1)
                                .put("Title", order.getString("HotelName")).put("FromAddress", order.getString("CheckInDate"))
                                .put("ToAddress", order.getString("CheckOutDate")).put("FromTime", order.getString("CheckInDate"))
                                .put("HotelAddress", order.getString("Address")).put("IsManual", 0));
                    } else {
                        JSONObject trip = order.getJSONObject("Trip");
                        list.add(new JSONObject().put("OrderGuid", order.getString("PK_Guid")).put("Type", 2)
                                .put("Title", "火车票").put("FlightNo", trip.optString("TripNumber"))
                                .put("FromAirport", trip.optString("FromStation")).put("ToAirport", trip.optString("ToStation"))
                                .put("FromTime", trip.optString("FromTime")).put("ToTime", trip.optString("ToTime")).put("IsManual", 0));
                    }
                }
            }
        }
        return list;
    }

    private void routeDefaults() {
        route("api/Application/Config", call -> new JSONObject().put("RegisterBtnEnable", true));

        // An ad without an image: the app keeps it and goes on without showing a splash image.
        route("api/PicParam/AdvPic", call -> new JSONObject().put("CountDown", 3)
                .put("EndTime", today(30, "23:59:59")).put("ImgPath", "").put("LinkTitle", "")
                .put("LinkUrl", "").put("PointCode", "").put("RedirectType", 0));

        route("api/BaseApi/LoginIn", call -> {
            User user = users.get(call.str("UserCode"));
            if (user == null || !user.password.equals(call.str("passWord"))) {
                throw new Refusal("账号或密码错误");
            }
            // Each login adds a token; earlier ones stay valid until logout, as calls overlap.
            String token = UUID.randomUUID().toString();
            if (!tokens.containsKey(user.guid)) {
                tokens.put(user.guid, ConcurrentHashMap.<String>newKeySet());
            }
            tokens.get(user.guid).add(token);
            JSONObject settings = new JSONObject();
            for (String key : new String[]{"companyserviceDiDi", "companyserviceDining", "companyserviceFlight",
                    "companyserviceHotel", "companyserviceTrainOrder", "personnelserviceDiDi",
                    "personnelserviceDining", "personnelserviceFlight", "personnelserviceHotel",
                    "personnelserviceTrain", "serviceDiDi", "serviceFlight", "serviceHotel", "serviceTrain"}) {
                settings.put(key, 1);
            }
            return new JSONObject().put("PK_Guid", user.guid).put("LoginToken", token)
                    .put("UserCode", user.code).put("UserName", user.code).put("ChineseName", user.name)
                    .put("MobilePhone", user.phone).put("CompanyName", COMPANY_NAME)
                    .put("CompanyGuid", COMPANY_GUID).put("DepName", "差旅部").put("DepGuid", COMPANY_GUID)
                    .put("Role", user.role).put("AccountType", 4).put("IsFirstLogin", false)
                    .put("HasCheckMobile", user.checkMobile).put("HasIdentifyInfo", true)
                    .put("TrainPreSaleTime", "30").put("BeSendScore", 0).put("ServiceSettings", settings)
                    .put("AppHeadImg", user.headImg);
        });

        route("api/sms/sendsms", call -> {
            String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
            smsCodes.put(call.str("ReceivePhone"), code);
            return null;
        });

        route("api/BaseApi/VerificationCode", call -> {
            String code = smsCodes.get(call.str("Mobile"));
            if (code == null || !code.equals(call.str("VerificationCode"))) {
                throw new Refusal("验证码错误");
            }
            smsCodes.remove(call.str("Mobile"));
            return null;
        });

        route("api/Application/Home", call -> {
            caller(call);
            // Every function code of the app's route table (HomeDataHelper), so that each tile is there to tap.
            JSONObject icons = new JSONObject()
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
                            fun("3008", "福利商城"), fun("3009", "充值中心"), fun("4001", "公司会务"),
                            fun("4002", "企业旅游"), fun("4003", "全球签证"), fun("4004", "全球WiFi"),
                            fun("4005", "景点门票"), fun("4006", "旅游特惠"), fun("5001", "公共服务"),
                            fun("7001", "深圳服务")))
                    .put("H07", group("底部导航"));
            return new JSONObject().put("IconList", icons).put("BannerList", new JSONArray())
                    .put("HomeDetail", new JSONObject().put("LstInfoFlow", new JSONArray()))
                    .put("FJOrderCnt", 0).put("MsgCnt", 0).put("HasSubsidyApply", false);
        });

        route("api/BaseApi/ServiceSettings", call -> {
            JSONObject settings = new JSONObject().put("serviceSetTime", today(0, "00:00:00"));
            for (String key : new String[]{"companyserviceDiDi", "companyserviceDining", "companyserviceFlight",
                    "companyserviceHotel", "companyserviceTrainOrder", "personnelserviceDiDi",
                    "personnelserviceDining", "personnelserviceFlight", "personnelserviceHotel",
                    "personnelserviceTrain", "serviceDiDi", "serviceFlight", "serviceHotel", "serviceTrain"}) {
                settings.put(key, 1);
            }
            return settings;
        });

        route("api/ApprovalApi/GetConfigInfo", call -> new JSONArray()
                .put(new JSONObject().put("Plane", "机票需出差审批").put("Train", "火车票需出差审批")));

        route("api/Basic/RegexConfig", call -> {
            JSONArray list = new JSONArray();
            if (!"1".equals(call.str("RegexVersion"))) {
                list.put(new JSONObject().put("FieldName", "MobilePhone").put("Pattern", "^1\\d{10}$")
                        .put("Msg", "手机号格式不正确"));
            }
            return new JSONObject().put("RegexVersion", "1").put("RegexList", list);
        });

        route("api/HomeApi/GoingTrip", call -> {
            Map<String, JSONArray> byDay = new TreeMap<>();
            User user = caller(call);
            List<JSONObject> all = new ArrayList<>(tripsOf(user));
            all.addAll(bookedTrips(user));
            for (JSONObject trip : all) {
                String day = trip.optString("FromTime", "").split(" ")[0];
                if (!byDay.containsKey(day)) {
                    byDay.put(day, new JSONArray());
                }
                byDay.get(day).put(trip);
            }
            JSONArray answer = new JSONArray();
            for (Map.Entry<String, JSONArray> entry : byDay.entrySet()) {
                answer.put(new JSONObject().put("GroupKey", entry.getKey()).put("LstDetail", entry.getValue()));
            }
            return answer;
        });

        route("api/HomeApi/AddGoingTrip", call -> {
            // The request names the business (flight 1, train 2, hotel 4); the list reads the trip's type
            // (flight 0, hotel 1, train 2), and a hotel's name, check-in and check-out.
            int business = call.body.optInt("BusinessType", 1);
            int type = business == 4 ? 1 : business == 2 ? 2 : 0;
            JSONObject trip = new JSONObject().put("OrderGuid", UUID.randomUUID().toString()).put("Type", type)
                    .put("Title", type == 1 ? call.str("FromAirport") : type == 2 ? "火车票" : call.str("FlightCompany"))
                    .put("FlightNo", call.str("FlightNo")).put("FromAirport", call.str("FromAirport"))
                    .put("ToAirport", call.str("ToAirport")).put("FromTime", call.str("FromTime"))
                    .put("ToTime", call.str("ToTime")).put("IsManual", 1);
            if (type == 1) {
                trip.put("FromAddress", call.str("FromTime")).put("ToAddress", call.str("ToTime"));
            }
            tripsOf(caller(call)).add(trip);
            return trip;
        });

        route("api/HomeApi/RemoveGoingTrip", call -> {
            List<JSONObject> list = tripsOf(caller(call));
            synchronized (list) {
                for (Iterator<JSONObject> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().optString("OrderGuid").equals(call.str("PK_Guid"))) {
                        it.remove();
                        return null;
                    }
                }
            }
            throw new Refusal("行程不存在");
        });

        route("api/Application/PhoneSetting", call -> new JSONArray()
                .put(new JSONObject().put("Title", "商旅客服热线").put("SubTitle", "7×24小时服务")
                        .put("Phone", "4000000000").put("PicPath", "").put("OnlineCustomerConfig", 1)
                        .put("AgentSeat", "A001"))
                .put(new JSONObject().put("Title", "酒店预订专线").put("SubTitle", "9:00-21:00")
                        .put("Phone", "4000000001").put("PicPath", "").put("OnlineCustomerConfig", 0)
                        .put("AgentSeat", "")));

        route("api/Score/GetUserScoreTripCount", call -> {
            caller(call);
            return new JSONObject().put("TotalScore", 1200).put("TotalCoupon", 3).put("CardCount", 1)
                    .put("IsHaveNew", "0").put("WorkCoinCount", "0").put("IsHaveWorkCoin", false)
                    .put("IsInBlackList", false);
        });

        route("api/HomeApi/BehaviorRecord", call -> null);

        // No newer version: an empty message.
        route("api/AppServer/GetAppVersion", call -> new JSONObject().put("Message", "")
                .put("CurrentVersion", call.str("CurrentVersion")));

        route("api/Basic/LogOutAccount", call -> {
            tokens.remove(caller(call).guid);
            return null;
        });

        // Each area's answers, which may replace the ones above.
        AccountRoutes.register(this);
        FlightRoutes.register(this);
        HotelRoutes.register(this);
        HotelSearchRoutes.register(this);
        CarRoutes.register(this);
        PickUpRoutes.register(this);
        ApprovalRoutes.register(this);
        TrainRoutes.register(this);
        PassengerRoutes.register(this);
        OrderBenefitRoutes.register(this);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8765);
        TravelServiceStandIn standIn = new TravelServiceStandIn().start(port);
        System.out.println("travel service stand-in at " + standIn.baseUrl());
    }
}
