/*
 * Stand-in answers for the travel service's approval and travel-application calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults. Each stand-in keeps its own booking approvals (a flight, a hotel, a train and a
 * car order waiting for the logged-in approver, one copied to them, one timed out) and travel applications (one
 * waiting for the user's approval, one of their own, one copied to them). What an approve, reject, forward, create
 * or finish stores comes back from the list, count and detail calls after it; an application that names a user who
 * logs in (the approver pickers list the company's users) is kept with that user too, and booking checks it. A flight
 * or train order that goes for approval joins the booking approvals of the user who is its approver (send), whose
 * decision its area answers (FlightRoutes, TrainRoutes) and hands on here.
 */
package com.jaldavan.standin;

import static com.jaldavan.standin.TravelServiceStandIn.today;

import com.jaldavan.standin.TravelServiceStandIn.Call;
import com.jaldavan.standin.TravelServiceStandIn.Refusal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ApprovalRoutes {

    /** Booking-approval states, as the app's status icons read them. */
    static final int PENDING = 1;
    static final int PASSED = 2;
    static final int REJECTED = 3;
    static final int WITHDRAWN = 4;
    static final int TIMED_OUT = -1;

    /** Each stand-in's booking approvals, which the areas' orders join (send). */
    private static final Map<TravelServiceStandIn, List<JSONObject>> BOOKINGS =
            Collections.synchronizedMap(new java.util.WeakHashMap<TravelServiceStandIn, List<JSONObject>>());

    private ApprovalRoutes() {
    }

    static void register(TravelServiceStandIn standIn) {
        try {
            List<JSONObject> bookings = new ArrayList<>();
            BOOKINGS.put(standIn, bookings);
            Map<String, List<JSONObject>> applications = new ConcurrentHashMap<>();
            registerApplicant(standIn);
            standIn.addUser(new TravelServiceStandIn.User(PICKER_USER, "777777", "王十二", "13200007777", false));
            registerBookings(standIn, bookings);
            registerApplications(standIn, applications);
            registerClearCc(standIn, bookings, applications);
            registerProjects(standIn);
            registerOrderingPolicies(standIn);
            registerRefundApprovals(standIn);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A company user who may apply for travel: the other users log in with account type 4, which may not. */
    static final String APPLICANT = "qianyi";

    /** A company user whose company asks each flight, train and hotel order for a project and an approver chosen
     * among several (ApprovePersonActivity, ProjectNameActivity). */
    static final String PICKER_USER = "wangshier";

    /** The order fields PICKER_USER's company asks for (OrderExtValDisNew; a BisType such as "flight" gives
     * OrderExtValDis), else none. */
    static JSONArray orderFields(TravelServiceStandIn.User user, String bisType) throws JSONException {
        JSONArray list = new JSONArray();
        if (PICKER_USER.equals(user.code) && bisType == null) {
            list.put(new JSONObject().put("PK_Guid", "field-project").put("FieldTitle", "ProjectName")
                    .put("FieldName", "项目名称").put("FieldDesc", "请选择项目").put("FieldType", "1").put("IsMust", 1)
                    .put("FieldSource", 0).put("Status", 1).put("ColValue", ""));
        } else if (PICKER_USER.equals(user.code)) {
            list.put(new JSONObject().put("ColName", "ProjectName").put("DisName", "项目名称").put("ColValue", "")
                    .put("IsMust", 1).put("ColumnElementType", "1").put("BisType", bisType).put("FieldSource", 0));
        }
        return list;
    }

    /** The approvers PICKER_USER's orders choose one of (AuditusersBean), else none. */
    static JSONArray orderApprovers(TravelServiceStandIn.User user) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; PICKER_USER.equals(user.code) && i < 2; i++) {
            list.put(new JSONObject().put("PK_Guid", COLLEAGUES[i][0]).put("UserName", COLLEAGUES[i][1])
                    .put("MobilePhone", "1380000000" + i).put("Levels", 1).put("HeadImg", ""));
        }
        return list;
    }

    private static void registerApplicant(TravelServiceStandIn standIn) {
        standIn.addUser(new TravelServiceStandIn.User(APPLICANT, "555555", "钱一", "13200008888", false));
        TravelServiceStandIn.Handler login = standIn.routeFor("api/BaseApi/LoginIn");
        // Type 1 (company administrator, LoginMsg) is an ordinary company account everywhere else in the app: its
        // flight, train and hotel orders are company trips, which take the company's order fields.
        standIn.route("api/BaseApi/LoginIn", call -> {
            Object answer = login.handle(call);
            boolean company = APPLICANT.equals(call.str("UserCode")) || PICKER_USER.equals(call.str("UserCode"));
            return company ? ((JSONObject) answer).put("AccountType", 1) : answer;
        });
    }

    private static void registerBookings(TravelServiceStandIn standIn, List<JSONObject> bookings) throws JSONException {
        bookings.add(booking("flow-flight-1", 1, "王五", "1280", "机票预订审批",
                detail("北京", "上海", 3, "CA1501", "经济舱", "7.5折")));
        bookings.add(booking("flow-hotel-1", 4, "赵六", "680", "酒店预订审批",
                detail("", "", 5, "标准间", "2间", "").put("HotelName", "上海外滩大酒店")));
        bookings.add(booking("flow-train-1", 2, "王五", "553", "火车票预订审批",
                detail("北京南", "上海虹桥", 4, "G1", "二等座", "")));
        bookings.add(booking("flow-car-1", 16, "赵六", "86", "用车审批",
                detail("公司", "机场", 1, "快车", "", "").put("UseCarReason", "送客户").put("UseCarType", "快车")));
        bookings.add(booking("flow-cc-1", 1, "孙七", "990", "机票预订审批",
                detail("广州", "北京", 6, "CZ3101", "经济舱", "8折")).put("cc", true).put("UnRead", true));
        bookings.add(booking("flow-timeout-1", 4, "孙七", "450", "酒店预订审批",
                detail("", "", -2, "大床房", "1间", "").put("HotelName", "广州花园酒店"))
                .put("ApprovalStatus", TIMED_OUT));

        standIn.route("api/Workflow/GetMyApprovalCountNew", call -> counts(bookings, standIn.caller(call)));

        // Type 2: waiting for me; 5: handled by me; 4: copied to me; 0: timed out.
        standIn.route("api/Workflow/GetMyApprovalListNew", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            int type = call.body.optInt("Type", 2);
            JSONArray list = new JSONArray();
            synchronized (bookings) {
                for (JSONObject b : bookings) {
                    int status = b.getInt("ApprovalStatus");
                    boolean cc = b.optBoolean("cc");
                    boolean shown = type == 2 ? !cc && status == PENDING
                            : type == 5 ? !cc && (status == PASSED || status == REJECTED)
                            : type == 4 ? cc
                            : type == 0 && status == TIMED_OUT;
                    if (shown && shownTo(b, user)) {
                        list.put(new JSONObject(b.toString()).put("IsMyCurrentApproval", status == PENDING && !cc));
                    }
                }
            }
            return new JSONObject().put("MyApprovalList", list).put("TagCnt", counts(bookings, user));
        });

        standIn.route("api/Workflow/GetApprovalInformations", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            JSONObject b = find(bookings, call.str("ApprovalGuid"));
            synchronized (bookings) {
                b.put("UnRead", false);
            }
            return approvalDetail(b, user);
        });

        standIn.route("api/Workflow/OperationMyApproval", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            JSONObject b = find(bookings, call.str("FlowId"));
            int status = call.body.optInt("ApprovalStatus");
            synchronized (bookings) {
                if (b.optBoolean("cc") || b.getInt("ApprovalStatus") != PENDING) {
                    throw new Refusal("该审批单已处理，无需重复操作");
                }
                if (status != PASSED && status != REJECTED && status != WITHDRAWN) {
                    throw new Refusal("审批状态不正确");
                }
                b.put("ApprovalStatus", status).put("ApprovalReason", call.str("ApprovalReason"))
                        .put("Approver", user.name).put("ApprovalTime", today(0, "12:00"));
            }
            return null;
        });

        standIn.route("api/Workflow/DeletedTimeoutApproval", call -> {
            standIn.caller(call);
            synchronized (bookings) {
                bookings.removeIf(b -> b.optInt("ApprovalStatus") == TIMED_OUT);
            }
            return null;
        });
    }

    /** Travel-application states, as BusinessAdapter reads them. */
    static final int APP_PENDING = 0;
    static final int APP_APPROVED = 1;
    static final int APP_REJECTED = 2;
    static final int APP_CANCELLED = 3;
    static final int APP_FINISHED = 5;
    static final int APP_STARTED = 6;

    /** Colleagues the approver pickers list: guid, name, department. */
    static final String[][] COLLEAGUES = {
            {"u-lisi", "李四", "财务部"}, {"u-wangwu", "王五", "销售部"}, {"u-zhaoliu", "赵六", "市场部"},
            {"u-sunqi", "孙七", "差旅部"}};

    private static void registerApplications(TravelServiceStandIn standIn, Map<String, List<JSONObject>> byUser) {

        standIn.route("api/ApprovalApi/GetApprovalOrderList", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            List<JSONObject> apps = applicationsOf(byUser, user);
            int type = call.body.optInt("ReqType", 1);
            String to = call.str("ToAddress");
            JSONArray list = new JSONArray();
            int unread = 0;
            int copies = 0;
            // A page of PageSize (all when not named) from PageIndex on; past the last, an empty page.
            long size = call.body.optInt("PageSize", Integer.MAX_VALUE);
            long first = (call.body.optInt("PageIndex", 1) - 1) * size;
            int found = 0;
            synchronized (apps) {
                for (JSONObject a : apps) {
                    boolean mine = a.getString("ApplicantId").equals(user.guid);
                    boolean toApprove = a.optString("Approvers").toLowerCase().contains(user.guid.toLowerCase());
                    boolean copied = a.optString("CopyMans").contains(user.guid);
                    unread += toApprove && a.getInt("Status") == APP_PENDING ? 1 : 0;
                    copies += copied && a.optInt("ReadStatus") == 0 ? 1 : 0;
                    boolean shown = type == 1 ? mine : type == 2 ? toApprove : copied;
                    if (shown && (to.isEmpty() || a.optString("ToAddrName").contains(to))
                            && found++ >= first && found <= first + size) {
                        list.put(new JSONObject(a.toString()));
                    }
                }
            }
            return new JSONObject().put("BusinessList", list).put("UnReadNum", unread).put("CopyMeNum", copies);
        });

        standIn.route("api/ApprovalApi/GetApprovalOrderInfo", call ->
                new JSONObject(application(byUser, standIn.caller(call), call.str("PK_Guid")).toString()));

        // OperType 1 passes, 2 rejects, 3 cancels (the applicant), 4 hands on to NextApprover.
        standIn.route("api/ApprovalApi/ApprovalOperation", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            JSONObject a = application(byUser, user, call.str("PK_Guid"));
            int op = call.body.optInt("OperType");
            synchronized (a) {
                if (a.getInt("Status") != APP_PENDING) {
                    throw new Refusal("该出行申请已处理，无需重复操作");
                }
                String desc = call.str("OperDesc");
                if (op == 1) {
                    a.put("Status", APP_APPROVED).put("Approver", user.name).put("ApproverTime", today(0, "12:00:00"));
                    log(a, 1, user.name, "同意", desc);
                } else if (op == 2) {
                    a.put("Status", APP_REJECTED).put("Approver", user.name);
                    log(a, 2, user.name, "驳回", desc);
                } else if (op == 3) {
                    a.put("Status", APP_CANCELLED);
                    log(a, 6, user.name, "取消申请", desc);
                } else if (op == 4) {
                    String[] next = colleague(standIn, call.str("NextApprover"));
                    a.put("Approvers", next[0]).put("ApproverId", next[0]).put("Approver", next[1]);
                    share(standIn, byUser, a, next[0]);
                    log(a, 1, user.name, "同意并转交" + next[1] + "审批", desc);
                } else {
                    throw new Refusal("操作类型不正确");
                }
            }
            return null;
        });

        // A new application waits for the approver it names; its trips come back as sent.
        standIn.route("api/ApprovalApi/ApprovalOrderSave", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            Object sent = plain(field(call.body, "TripList"));
            JSONArray trips = sent instanceof JSONArray ? (JSONArray) sent : new JSONArray();
            String reason = String.valueOf(field(call.body, "Reason"));
            if (reason.isEmpty() || "null".equals(reason)) {
                throw new Refusal("出行原因不能为空");
            }
            if (trips.length() == 0) {
                throw new Refusal("行程不能为空");
            }
            String[] approver = colleague(standIn, String.valueOf(field(call.body, "ApproverId")).split(",")[0]);
            List<JSONObject> apps = applicationsOf(byUser, user);
            String guid = "app-" + java.util.UUID.randomUUID();
            JSONObject first = trips.getJSONObject(0);
            JSONObject a = application(guid, "CL" + (20260101 + apps.size()), user.guid, user.name, approver[0],
                    approver[1], APP_PENDING, String.valueOf(field(first, "FromAddrName")),
                    String.valueOf(field(first, "ToAddrName")), 0, reason)
                    .put("Remark", field(call.body, "Remark")).put("FromDate", field(first, "FromDate"))
                    .put("FromTime", seconds(field(first, "FromTime")));
            JSONArray stored = new JSONArray();
            for (int i = 0; i < trips.length(); i++) {
                JSONObject trip = new JSONObject().put("PK_Guid", guid + "-trip" + i).put("IsSignUp", 0);
                for (String key : new String[]{"FromAddrName", "ToAddrName", "FromAddress", "ToAddress", "FromDate",
                        "ToDate", "FromTime", "ToTime", "Distance"}) {
                    trip.put(key, field(trips.getJSONObject(i), key));
                }
                // The form picks HH:mm; the service keeps times as HH:mm:ss.
                trip.put("FromTime", seconds(trip.get("FromTime"))).put("ToTime", seconds(trip.get("ToTime")));
                stored.put(trip);
            }
            a.put("TripList", stored);
            apps.add(0, a);
            share(standIn, byUser, a, approver[0]);
            return guid;
        });

        // A search made against an application (BusinessType 1 flight, 2 train, 4 hotel): the caller's application
        // in a state whose detail offers booking (1, 4, 6), and the places and the day searched lie on one of its
        // trips.
        standIn.route("api/ApprovalApi/ValidationApproval", call -> {
            JSONObject a = application(byUser, standIn.caller(call), call.str("ApprovalId"));
            String day = call.str("StartTime").length() < 10 ? "" : call.str("StartTime").substring(0, 10);
            int status = a.getInt("Status");
            if (status != APP_APPROVED && status != 4 && status != APP_STARTED) {
                throw new Refusal("出行申请未审批通过，不能预订");
            }
            JSONArray trips = a.getJSONArray("TripList");
            for (int i = 0; i < trips.length(); i++) {
                JSONObject t = trips.getJSONObject(i);
                String places = t.optString("FromAddrName") + t.optString("FromAddress") + t.optString("ToAddrName")
                        + t.optString("ToAddress");
                if (places.contains(call.str("FromAddress")) && places.contains(call.str("ToAddress"))
                        && day.compareTo(t.optString("FromDate")) >= 0 && day.compareTo(t.optString("ToDate")) <= 0) {
                    return null;
                }
            }
            throw new Refusal("预订行程与出行申请不符");
        });

        standIn.route("api/ApprovalApi/CompleteApproval", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            JSONObject a = application(byUser, user, call.str("ApprovalId"));
            synchronized (a) {
                if (a.getInt("Status") != APP_STARTED) {
                    throw new Refusal("出行尚未开始，无法结束");
                }
                a.put("Status", APP_FINISHED).put("FinishTime", today(0, "18:00:00"));
                log(a, 5, user.name, "结束出行", call.str("OperateDesc"));
            }
            return null;
        });

        // The people a picker offers: PeopleType 0 approvers, 1 and 2 travel companions or copies.
        standIn.route("api/ApprovalApi/GetApproverInfo", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            String name = call.str("PeopleName");
            JSONArray list = new JSONArray();
            // The company's users who log in first (they approve what names them); a colleague of the same name is that user.
            java.util.Set<String> users = new java.util.HashSet<>();
            for (String code : new String[]{"zhangsan", "lisi", APPLICANT}) {
                TravelServiceStandIn.User u = standIn.user(code);
                users.add(u.name);
                if (!u.guid.equals(user.guid) && (name.isEmpty() || u.name.contains(name))) {
                    list.put(new JSONObject().put("PK_Guid", u.guid).put("UserName", u.name).put("DepName", "差旅部")
                            .put("HeadImg", "").put("MobilePhone", u.phone).put("ApproveAgent", ""));
                }
            }
            for (String[] c : COLLEAGUES) {
                if (!users.contains(c[1]) && (name.isEmpty() || c[1].contains(name))) {
                    list.put(new JSONObject().put("PK_Guid", c[0]).put("UserName", c[1]).put("DepName", c[2])
                            .put("HeadImg", "").put("MobilePhone", "13800000000").put("ApproveAgent", ""));
                }
            }
            return list;
        });

        // The new-application form: approver rule (1: the applicant picks), trip reasons and default approvers.
        standIn.route("api/ApprovalApi/ApprovalConfig", call -> new JSONObject().put("ApprovalType", 1)
                .put("ExistWhitelist", false).put("IsSpecialCompany", false).put("NotificationType", 0));
        standIn.route("api/ApprovalApi/GetEnumInfo", call -> new JSONArray()
                .put(new JSONObject().put("EnumId", "拜访客户").put("EnumName", "拜访客户"))
                .put(new JSONObject().put("EnumId", "项目交付").put("EnumName", "项目交付"))
                .put(new JSONObject().put("EnumId", "培训会议").put("EnumName", "培训会议")));
        standIn.route("api/ApprovalApi/GetDefaultApprovers", call -> new JSONArray()
                .put(new JSONObject().put("PK_Guid", COLLEAGUES[0][0]).put("UserName", COLLEAGUES[0][1])));

        // Places the user travelled from or to before, the company's address first.
        standIn.route("api/ApprovalApi/GetHistoryDestination", call -> {
            standIn.caller(call);
            return new JSONArray()
                    .put(new JSONObject().put("AddrName", "公司总部").put("AddrDetail", "北京市朝阳区建国路88号")
                            .put("Latitude", "39.9087").put("Longitude", "116.4605").put("IsCompany", 1)
                            .put("ProvincialRegion", "北京市").put("PrefectureRegion", "北京市").put("CountyRegion", "朝阳区"))
                    .put(new JSONObject().put("AddrName", "上海虹桥站").put("AddrDetail", "上海市闵行区申贵路1500号")
                            .put("Latitude", "31.1944").put("Longitude", "121.3200").put("IsCompany", 0)
                            .put("ProvincialRegion", "上海市").put("PrefectureRegion", "上海市").put("CountyRegion", "闵行区"));
        });

        standIn.route("api/ApprovalApi/TelRemind", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            JSONObject a = application(byUser, user, call.str("ApprovalId"));
            if (a.getInt("Status") != APP_PENDING) {
                throw new Refusal("该出行申请已处理，无需提醒");
            }
            return null;
        });
    }

    // AType 2 reads every copied booking approval; AType 1 every copied travel application.
    private static void registerClearCc(TravelServiceStandIn standIn, List<JSONObject> bookings,
                                        Map<String, List<JSONObject>> applications) {
        standIn.route("api/Workflow/ClearCc", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            if (call.body.optInt("AType") == 2) {
                synchronized (bookings) {
                    for (JSONObject b : bookings) {
                        if (b.optBoolean("cc")) {
                            b.put("UnRead", false);
                        }
                    }
                }
            } else {
                List<JSONObject> apps = applicationsOf(applications, user);
                synchronized (apps) {
                    for (JSONObject a : apps) {
                        if (a.optString("CopyMans").contains(user.guid)) {
                            a.put("ReadStatus", 1);
                        }
                    }
                }
            }
            return null;
        });
    }

    /** The company's projects and cost centres: name, cost centre, invoice title. */
    static final String[][] PROJECTS = {
            {"华东市场拓展", "CC-1001 市场部", "示例商旅科技有限公司"}, {"西南渠道建设", "CC-1002 销售部", "示例商旅科技有限公司"},
            {"总部信息化", "CC-2001 信息部", "示例商旅科技有限公司"}};

    private static void registerProjects(TravelServiceStandIn standIn) {
        standIn.route("api/Basic/ProjectList", call -> {
            standIn.caller(call);
            JSONArray list = new JSONArray();
            for (int i = 0; i < PROJECTS.length; i++) {
                list.put(new JSONObject().put("PK_Guid", "p-" + (i + 1)).put("ProjectName", PROJECTS[i][0])
                        .put("CostCenter", PROJECTS[i][1]).put("InvoiceTitle", PROJECTS[i][2]));
            }
            return list;
        });
        standIn.route("api/BaseApi/GetCustomerProject", call -> {
            standIn.caller(call);
            JSONArray list = new JSONArray();
            for (int i = 0; i < PROJECTS.length; i++) {
                list.put(new JSONObject().put("PK_Guid", "p-" + (i + 1)).put("ProjectName", PROJECTS[i][0])
                        .put("InvoiceTitle", PROJECTS[i][2]).put("CompanyGuid", call.str("CompanyGuid"))
                        .put("IsDeleted", "0"));
            }
            return list;
        });
    }

    /**
     * Orders booked outside the travel policy, waiting for the logged-in approver: a flight (BusinessType 1) and a
     * hotel (4). ApprovalType/ApprovalStatus 1 waits, 2 passed, 4 rejected; OperType 1 passes, 2 rejects.
     */
    private static void registerOrderingPolicies(TravelServiceStandIn standIn) {
        Map<String, Integer> states = new ConcurrentHashMap<>();
        states.put("op-flight-1", 1);
        states.put("op-hotel-1", 1);

        standIn.route("api/OrderApprovalApi/GetOrderListPaging", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            int flightState = states.get("op-flight-1");
            int hotelState = states.get("op-hotel-1");
            return new JSONObject()
                    .put("FlightList", new JSONArray().put(new JSONObject(policyFlight(user, flightState).toString())))
                    .put("FlightUnTotalCount", flightState == 1 ? 1 : 0)
                    .put("HotelList", new JSONArray().put(policyHotel(user, hotelState)))
                    .put("HotelUnTotalCount", hotelState == 1 ? 1 : 0);
        });
        standIn.route("api/OrderApprovalApi/ApprovalFlightOrderDetail", call ->
                policyFlight(standIn.caller(call), states.get("op-flight-1")));
        standIn.route("api/OrderApprovalApi/HotelApprovalOrderDetail", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            JSONObject hotel = policyHotel(user, states.get("op-hotel-1"));
            return hotel.put("Applicant", hotel.getString("AddUser")).put("ApplicatTime", hotel.getString("AddTime"))
                    .put("ViolationPolicy", hotel.getString("MisdeedsTypesTitle")).put("Department", "销售部")
                    .put("InTime", hotel.getString("CheckInDate")).put("OutTime", hotel.getString("CheckOutDate"))
                    .put("TotalPrice", hotel.getString("AccountReceivable")).put("RoomType", "高级大床房")
                    .put("OrderNumber", "H20260001").put("PassengerNames", "赵六")
                    .put("LstLog", new JSONArray().put(new JSONObject().put("ApprovalStatus", 0)
                            .put("OperateName", "赵六").put("OperateTime", today(0, "11:00:00"))));
        });
        standIn.route("api/OrderApprovalApi/ApprovalHotelOrder", call -> {
            standIn.caller(call);
            String guid = call.str("OrderGuid");
            Integer state = states.get(guid);
            if (state == null) {
                throw new Refusal("订单不存在");
            }
            if (state != 1) {
                throw new Refusal("该订单已审批");
            }
            int op = call.body.optInt("OperType");
            states.put(guid, op == 1 ? 2 : 4);
            return null;
        });
    }

    /**
     * A flight refund application (ApplyOrderType 1) waiting for the logged-in approver. Status 1 waits, 4 passed
     * (refunding), 16 rejected, 2 handed on, as the queue's rows read them; ApplyOrderApprovalStatus 2 passes,
     * 4 rejects, 2 with NextApprover hands it on.
     */
    private static void registerRefundApprovals(TravelServiceStandIn standIn) {
        Map<String, Integer> states = new ConcurrentHashMap<>();
        states.put("refund-1", 1);
        standIn.route("api/FlightApi/GetFlightApplyOrders", call -> {
            standIn.caller(call);
            JSONArray legs = new JSONArray().put(new JSONObject().put("DepartureCity", "北京")
                    .put("ArrivalCity", "成都").put("DepartureTime", today(6, "09:10")));
            return new JSONArray().put(new JSONObject().put("ApplyOrderGuid", "refund-1")
                    .put("ApplyOrderType", "1").put("ApplyOrderStatus", String.valueOf(states.get("refund-1")))
                    .put("ApplyOrderTime", today(0, "09:40")).put("Cost", "236").put("Passengers", "王五")
                    .put("Icon", "").put("Legs", legs));
        });
        standIn.route("api/FlightApi/GetFlightBackApplyOrderDetail", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            if (!"refund-1".equals(call.str("ApplyOrderGuid"))) {
                throw new Refusal("退票申请不存在");
            }
            int state = states.get("refund-1");
            JSONObject leg = new JSONObject().put("PK_Guid", "refund-1-leg").put("FlightNo", "CA4113")
                    .put("CityFromName", "北京").put("CityEndName", "成都").put("DepAirportName", "首都国际机场")
                    .put("LandingAirportName", "天府国际机场").put("DepartureTerminal", "T3").put("LandingTerminal", "T1")
                    .put("DepartureTime", today(6, "09:10:00")).put("LandingTime", today(6, "12:25:00"))
                    .put("AircraftType", "空客321").put("Berths", "经济舱").put("CabinType", "Y").put("SimpleName", "国航")
                    .put("TicketPrice", "1180").put("SalePrice", "1180").put("FaceValue", "1180").put("SaleDiscount", "8.5")
                    .put("AddValueServiceName", "").put("AddValueServicePrice", "0").put("ShareCompanyName", "")
                    .put("ShareFlightNumber", "").put("PriceDisplayType", 0).put("AirportTax", "50")
                    .put("BunkerFee", "0").put("ServiceFee", "0").put("LegJourneyType", 1).put("HaveMeal", 1)
                    .put("Passenger", new JSONArray().put(new JSONObject().put("PassengerGuid", "u-wangwu")
                            .put("PassengerName", "王五").put("IsCanBack", 1).put("IsCanChange", 1)));
            return new JSONObject().put("ApplyOrderGuid", "refund-1").put("OrderGuid", "refund-1-order")
                    .put("Status", state).put("IsPendingApproval", state == 1).put("Reason", "行程取消")
                    .put("ApproverGuid", user.guid).put("Legs", new JSONArray().put(leg))
                    .put("Passengers", new JSONArray().put(new JSONObject().put("PassengerGuid", "u-wangwu")
                            .put("PassengerName", "王五").put("RefundInsurance", false)))
                    .put("Fares", new JSONObject().put("GuestPayFeeFlag", 1).put("GuestPayFeeText", "退票费以航司为准")
                            .put("TicketPricePerPerson", "1180").put("AirportConstructionFeePerPerson", "50")
                            .put("FuelSurchargePerPerson", "0").put("RefundServiceChargePerPerson", "236")
                            .put("ServiceFeePerPerson", "0").put("TotalAirfare", "1230").put("TotalInsuranceFee", "0")
                            .put("TotalInsuranceRefund", "0").put("TotalRefund", "994")
                            .put("AddValueServiceInfos", new JSONArray()));
        });
        standIn.route("api/FlightApi/FlightApplyOrderApproval", call -> {
            standIn.caller(call);
            Integer state = states.get(call.str("ApplyOrderGuid"));
            if (state == null) {
                throw new Refusal("退改申请不存在");
            }
            if (state != 1) {
                throw new Refusal("该申请已审批");
            }
            if (call.str("NextApprover").isEmpty()) {
                states.put(call.str("ApplyOrderGuid"), call.body.optInt("ApplyOrderApprovalStatus") == 2 ? 4 : 16);
            } else {
                colleague(standIn, call.str("NextApprover"));
                states.put(call.str("ApplyOrderGuid"), 2);
            }
            return null;
        });
    }

    private static JSONObject policyFlight(TravelServiceStandIn.User user, int state) throws JSONException {
        String day = today(4, "08:00");
        return new JSONObject().put("OrderGuid", "op-flight-1").put("OrderId", "F20260001").put("AddUser", "王五")
                .put("AddTime", today(0, "10:00")).put("ApprovalType", state).put("CurrentApprover", user.guid)
                .put("DepartmentName", "销售部").put("TotalAmount", "2380").put("PassengerNames", "王五")
                .put("ApprovalPersons", new JSONArray().put(new JSONObject().put("ApprovalStatus", 0)
                        .put("OperateName", "王五").put("OperateTime", today(0, "10:00:00"))))
                .put("FlightLegs", new JSONArray().put(new JSONObject().put("DepartureTime", day)
                        .put("FlightLegsForm", "北京").put("FlightLegsEnd", "深圳").put("FlightNo", "CA1303")
                        .put("Berths", "公务舱").put("StartTime", today(4, "07:30")).put("EndTime", today(4, "10:50"))
                        .put("LandingTime", today(4, "11:20")).put("LegsTotalAmount", "2380")
                        .put("GotOutCondition", "超出经济舱标准").put("GotOutReason", "经济舱已售罄")
                        .put("BottomPriceFlightNo", "ZH9102").put("BottomPriceLegsTotalAmount", "980")
                        .put("SavingMoney", "1400")));
    }

    private static JSONObject policyHotel(TravelServiceStandIn.User user, int state) throws JSONException {
        return new JSONObject().put("OrderGuid", "op-hotel-1").put("HotelName", "深圳湾万丽酒店")
                .put("AddUser", "赵六").put("AddTime", today(0, "11:00")).put("ApprovalStatus", state)
                .put("CurrentApprover", user.guid).put("AccountReceivable", "1260")
                .put("CheckInDate", today(4, "").trim()).put("CheckOutDate", today(6, "").trim())
                .put("RoomNightNumber", "2").put("MisdeedsTypesTitle", "超出住宿标准")
                .put("ViolationReasonTitle", "会议酒店").put("CustomViolationReason", "")
                .put("ViolationReason", "会议酒店");
    }

    private static List<JSONObject> applicationsOf(Map<String, List<JSONObject>> byUser,
                                                   TravelServiceStandIn.User user) throws JSONException {
        List<JSONObject> apps = byUser.get(user.guid);
        if (apps == null) {
            apps = Collections.synchronizedList(new ArrayList<JSONObject>());
            apps.add(application("app-1", "CL" + "20260001", "u-wangwu", "王五", user.guid, user.name, APP_PENDING,
                    "北京", "上海", 3, "拜访客户"));
            // Booked against: a flight order, listed under the application's traffic.
            JSONObject flight = new JSONObject().put("TrafficType", 0).put("StartCity", "北京").put("EndCity", "广州")
                    .put("StrOrderStatus", "已出票").put("Date", today(5, "").trim())
                    .put("StartTime", today(5, "08:30")).put("EndTime", today(5, "11:45")).put("FlyCompany", "南方航空")
                    .put("Num", "CZ3102").put("OrderAmount", "1580").put("IsViolation", 0).put("ChangeStatus", 0)
                    .put("ReturnStatus", 0).put("TempOrderGuid", "order-cz3102");
            apps.add(application("app-2", "CL" + "20260002", user.guid, user.name, "u-lisi", "李四", APP_APPROVED,
                    "北京", "广州", 5, "项目交付").put("TotalPrice", "1580")
                    .put("TrafficList", new JSONArray().put(new JSONObject().put("TrafficType", 0).put("IsViolation", 0)
                            .put("TotalFee", "1580").put("TrafficDetails", new JSONArray().put(flight)))));
            apps.add(application("app-3", "CL" + "20260003", "u-zhaoliu", "赵六", "u-lisi", "李四", APP_APPROVED,
                    "上海", "深圳", 7, "参加展会").put("CopyMans", user.guid).put("ReadStatus", 0));
            apps.add(application("app-4", "CL" + "20260004", user.guid, user.name, "u-lisi", "李四", APP_STARTED,
                    "北京", "杭州", 0, "季度巡店"));
            apps.add(application("app-5", "CL" + "20260005", user.guid, user.name, "u-lisi", "李四", APP_PENDING,
                    "北京", "成都", 9, "培训讲课"));
            byUser.put(user.guid, apps);
        }
        return apps;
    }

    static JSONObject application(String guid, String number, String applicantId, String applicant, String approverId,
                                  String approver, int status, String from, String to, int days, String reason)
            throws JSONException {
        String date = today(days, "").trim();
        JSONObject trip = new JSONObject().put("PK_Guid", guid + "-trip").put("FromAddrName", from)
                .put("ToAddrName", to).put("FromAddress", from).put("ToAddress", to).put("FromDate", date)
                .put("ToDate", today(days + 2, "").trim()).put("FromTime", "08:00:00").put("ToTime", "18:00:00")
                .put("IsSignUp", 0).put("Distance", "1200");
        JSONObject a = new JSONObject().put("PK_Guid", guid).put("ApprovalNumber", number)
                .put("ApplicantId", applicantId).put("Applicant", applicant).put("ApplicatTime", today(0, "09:00:00"))
                .put("Approvers", approverId).put("ApproverId", approverId)
                .put("Approver", approver).put("Status", status).put("ApprovalType", 1)
                .put("FromAddrName", from).put("ToAddrName", to).put("FromDate", date).put("FromTime", "08:00:00")
                .put("Reason", reason).put("ReasonId", reason).put("Remark", reason + "，往返" + from + "-" + to)
                .put("IsMulti", 0).put("IsPartner", 0).put("ReadStatus", 1).put("CopyMans", "")
                .put("TotalPrice", "0").put("TripTimeout", false).put("ApprovalForHotel", applicant)
                .put("TripList", new JSONArray().put(trip)).put("LstLog", new JSONArray())
                .put("LstPartner", new JSONArray()).put("LstCc", new JSONArray());
        log(a, 0, applicant, "提交申请", "");
        if (status == APP_APPROVED || status == APP_STARTED) {
            log(a, 1, approver, "同意", "");
        }
        return a;
    }

    /** A request's field, its name's case aside (the app's JSON writer may lower a name's first letter). */
    /**
     * The app builds this request map with nested org.json values and writes it through Gson, which
     * sends each of them as its inner fields ({"values":[...]}, {"nameValuePairs":{...}}): reads them back.
     */
    static Object plain(Object value) throws JSONException {
        if (value instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                out.put(plain(((JSONArray) value).get(i)));
            }
            return out;
        }
        if (!(value instanceof JSONObject)) {
            return value;
        }
        JSONObject o = (JSONObject) value;
        if (o.length() == 1 && (o.has("values") || o.has("nameValuePairs"))) {
            return plain(o.has("values") ? o.get("values") : o.get("nameValuePairs"));
        }
        JSONObject out = new JSONObject();
        for (java.util.Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String key = keys.next();
            out.put(key, plain(o.get(key)));
        }
        return out;
    }

    static String seconds(Object time) {
        String t = String.valueOf(time);
        return t.length() == 5 ? t + ":00" : t;
    }

    static Object field(JSONObject o, String name) {
        java.util.Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.equalsIgnoreCase(name)) {
                return o.opt(key);
            }
        }
        return "";
    }

    static void log(JSONObject a, int code, String name, String title, String desc) throws JSONException {
        a.getJSONArray("LstLog").put(new JSONObject().put("OperateCode", code).put("OperateName", name)
                .put("OperateTitle", title).put("OperateDesc", desc).put("OperateTime", today(0, "12:00:00"))
                .put("OperateId", "").put("OperateApprovals", ""));
    }

    private static JSONObject application(Map<String, List<JSONObject>> byUser, TravelServiceStandIn.User user,
                                          String guid) throws JSONException {
        List<JSONObject> apps = applicationsOf(byUser, user);
        synchronized (apps) {
            for (JSONObject a : apps) {
                if (a.getString("PK_Guid").equals(guid)) {
                    return a;
                }
            }
        }
        throw new Refusal("出行申请不存在");
    }

    /** A user who logs in, or else a colleague. */
    static String[] colleague(TravelServiceStandIn standIn, String guid) {
        for (TravelServiceStandIn.User u : standIn.users()) {
            if (u.guid.equals(guid)) {
                return new String[]{u.guid, u.name, "差旅部"};
            }
        }
        return colleague(guid);
    }

    /** An application also kept with the user who logs in and is named on it, who finds it in their own list. */
    private static void share(TravelServiceStandIn standIn, Map<String, List<JSONObject>> byUser, JSONObject a,
                              String guid) throws JSONException {
        for (TravelServiceStandIn.User u : standIn.users()) {
            List<JSONObject> apps = u.guid.equals(guid) ? applicationsOf(byUser, u) : null;
            if (apps != null && !apps.contains(a)) {
                apps.add(0, a);
            }
        }
    }

    static String[] colleague(String guid) {
        for (String[] c : COLLEAGUES) {
            if (c[0].equals(guid)) {
                return c;
            }
        }
        throw new Refusal("审批人不存在");
    }

    private static JSONObject booking(String flowId, int type, String applicant, String price, String typeName,
                                      JSONObject detail) throws JSONException {
        return new JSONObject().put("FlowId", flowId).put("ApplicationGuid", flowId + "-order")
                .put("BuinessType", type).put("ApplicationName", applicant)
                .put("ApplicationTime", today(0, "09:30")).put("ApprovalStatus", PENDING)
                .put("ApprovalTypeName", typeName).put("ProcessName", typeName).put("TotalPrice", price)
                .put("UnRead", false).put("Myapprovaldetails", new JSONArray().put(detail));
    }

    private static JSONObject detail(String from, String to, int days, String name, String level, String discount)
            throws JSONException {
        return new JSONObject().put("TravelStartCity", from).put("TravelEndCity", to)
                .put("TravelDate", today(days, "").trim()).put("TripName", name).put("TripLevel", level)
                .put("TripDiscount", discount).put("IsFinished", false).put("Project", "华东市场拓展");
    }

    /**
     * An order that goes for approval (its area answers the decisions on its flow id): it joins 待我审批 of the user
     * who is its approver (a user who stands for a colleague carries that colleague's id). trip: TravelStartCity,
     * TravelEndCity, TravelDate, TripName, TripLevel, the times (StartTime, EndTime) and airports (StartPlace,
     * EndPlace) of its detail, its Project and a flight's VioLations.
     */
    static void send(TravelServiceStandIn standIn, String flowId, int type, String applicant, String approverGuid,
                     String price, JSONObject trip) throws JSONException {
        JSONObject b = booking(flowId, type, applicant, price, type == 1 ? "机票预订审批" : "火车票预订审批",
                trip.put("TripDiscount", "").put("IsFinished", false)).put("ApproverGuid", approverGuid);
        List<JSONObject> bookings = BOOKINGS.get(standIn);
        synchronized (bookings) {
            bookings.add(0, b);
        }
    }

    /**
     * A decision on an order's approval flow (the flight and train shares of OperationMyApproval): the booker's
     * withdrawal (4) or the approver's rejection (3) closes the order, the approval (2) leaves it to be paid; the
     * approver's list keeps it (approvals, the answer registered before).
     */
    static void decide(Call call, JSONObject order, TravelServiceStandIn.Handler approvals, int needPay, int cancelled)
            throws Exception {
        int status = call.body.optInt("ApprovalStatus");
        if (order == null || order.optInt("ApprovalStatus") != 1) {
            throw new Refusal("该审批单已处理，无需重复操作");
        }
        if (status != 2 && status != 3 && status != WITHDRAWN) {
            throw new Refusal("审批状态不正确");
        }
        approvals.handle(call);
        order.put("ApprovalStatus", status).put("OrderStatus", status == 2 ? needPay : cancelled)
                .put("ApprovalReason", call.str("ApprovalReason")).put("ApprovalTime", today(0, "12:00"));
    }

    /** The bookings the stand-in begins with are every user's; one an order sent is its approver's. */
    private static boolean shownTo(JSONObject b, TravelServiceStandIn.User user) {
        return b.optString("ApproverGuid", user.guid).equals(user.guid);
    }

    private static JSONObject find(List<JSONObject> bookings, String flowId) {
        synchronized (bookings) {
            for (JSONObject b : bookings) {
                if (b.optString("FlowId").equals(flowId)) {
                    return b;
                }
            }
        }
        throw new Refusal("审批单不存在");
    }

    private static JSONObject counts(List<JSONObject> bookings, TravelServiceStandIn.User user) throws JSONException {
        int pending = 0;
        int cc = 0;
        int timeout = 0;
        synchronized (bookings) {
            for (JSONObject b : bookings) {
                if (!shownTo(b, user)) {
                    continue;
                } else if (b.optBoolean("cc")) {
                    cc += b.optBoolean("UnRead") ? 1 : 0;
                } else if (b.getInt("ApprovalStatus") == PENDING) {
                    pending++;
                } else if (b.getInt("ApprovalStatus") == TIMED_OUT) {
                    timeout++;
                }
            }
        }
        return new JSONObject().put("ApprovalCnt", pending).put("CcCnt", cc).put("TimeoutCnt", timeout)
                .put("TimeoutTotal", timeout);
    }

    /** The detail of one booking approval, in the shape BookingApprovalDetailBean reads: its trip's project (Project,
     * absent or "" for none) and a flight's violations (VioLations, in the shape of FlightInfo's). */
    private static JSONObject approvalDetail(JSONObject b, TravelServiceStandIn.User user) throws JSONException {
        int status = b.getInt("ApprovalStatus");
        // The booked order's state follows the approval: passed goes on to payment, rejected or timed out cancels it.
        String state = status == PENDING ? "待审批" : status == PASSED ? "待支付" : status == WITHDRAWN ? "已撤回" : "已取消";
        JSONObject trip = b.getJSONArray("Myapprovaldetails").getJSONObject(0);
        String date = trip.optString("TravelDate");
        JSONArray projects = new JSONArray();
        if (!trip.optString("Project").isEmpty()) {
            projects.put(new JSONObject().put("ColName", "Project").put("ColValue", trip.getString("Project")).put("DisName", "项目"));
        }
        JSONObject infos = new JSONObject().put("ProjectList", projects)
                .put("PriceList", new JSONArray().put(new JSONObject().put("Name", "合计").put("Desc", "")
                        .put("PriceValue", b.optString("TotalPrice")).put("IsTotal", 1)));
        switch (b.getInt("BuinessType")) {
            case 1:
                infos.put("FlightInfo", new JSONObject().put("JourneyType", 1)
                        .put("VioLations", trip.has("VioLations") ? trip.getJSONArray("VioLations") : new JSONArray())
                        .put("Legs", new JSONArray().put(new JSONObject().put("LegJourneyType", 1)
                                .put("OrgCityName", trip.optString("TravelStartCity"))
                                .put("DstCityName", trip.optString("TravelEndCity"))
                                .put("DepartureDate", date).put("DepartureTime", trip.optString("StartTime", "08:00"))
                                .put("LandingDate", date).put("LandingTime", trip.optString("EndTime", "10:15"))
                                .put("DepartureAirportName", trip.optString("StartPlace", "首都国际机场"))
                                .put("DepartureTerminal", "T3").put("LandingAirportName", trip.optString("EndPlace", "虹桥国际机场"))
                                .put("LandingTerminal", "T2").put("FlightCompanyName", "中国国航")
                                .put("FlightNumber", trip.optString("TripName")).put("CabinName", trip.optString("TripLevel"))
                                .put("Discount", trip.optString("TripDiscount")).put("AircraftType", "空客330")
                                .put("HaveMeal", "有餐食").put("FlightDuration", "2h15m").put("OrderStatus", state))));
                break;
            case 2:
                infos.put("TrainInfo", new JSONObject().put("FromStation", trip.optString("TravelStartCity"))
                        .put("ToStation", trip.optString("TravelEndCity"))
                        .put("FromTime", date + " " + trip.optString("StartTime", "09:00"))
                        .put("ToTime", date + " " + trip.optString("EndTime", "13:28")).put("TrainNumber", trip.optString("TripName"))
                        .put("SeatName", trip.optString("TripLevel")).put("OrderStatus", state));
                break;
            case 4:
                infos.put("HotelInfo", new JSONObject().put("HotelName", trip.optString("HotelName"))
                        .put("RoomStyle", trip.optString("TripName")).put("Breakfast", "含早")
                        .put("CheckInDate", date).put("CheckOutDate", today(6, "").trim())
                        .put("RoomCnt", trip.optString("TripLevel")).put("OrderStatus", state));
                break;
            default:
                infos.put("CarInfo", new JSONObject().put("FromStation", trip.optString("TravelStartCity"))
                        .put("ToStation", trip.optString("TravelEndCity")).put("FromTime", date + " 14:00")
                        .put("UseType", 1).put("CarType", trip.optString("UseCarType"))
                        .put("Reason", trip.optString("UseCarReason")).put("OrderStatus", state)
                        .put("ApplyStatus", state));
                break;
        }
        JSONArray approved = new JSONArray();
        if (b.has("Approver")) {
            approved.put(new JSONObject().put("ApprovalName", b.getString("Approver")).put("ApprovalStatus", status)
                    .put("ApprovalReason", b.optString("ApprovalReason")).put("ApprovalTime", b.getString("ApprovalTime")));
        }
        JSONObject flow = new JSONObject().put("PK_Guid", b.getString("FlowId"))
                .put("Approvalapplicant", new JSONObject().put("ApplicantName", b.getString("ApplicationName"))
                        .put("ApplicantTime", b.getString("ApplicationTime")).put("ApplicantInfo", "差旅部"))
                .put("Approvedlists", approved);
        return new JSONObject().put("Approvaldetails", new JSONObject().put("ApprovalGuid", b.getString("FlowId"))
                        .put("ApprovalName", b.getString("ApplicationName")).put("ApprovalDepartment", "差旅部")
                        .put("ApprovalStatus", status)
                        .put("ApprovalPemission", status == PENDING && !b.optBoolean("cc")))
                .put("Infos", infos).put("Apodoutputs", flow).put("Oderdetails", new JSONArray())
                .put("PriceDetails", new JSONObject().put("TotalPrice", b.getString("TotalPrice"))
                        .put("PassengerNames", b.getString("ApplicationName")).put("PriceDetail", ""));
    }
}
