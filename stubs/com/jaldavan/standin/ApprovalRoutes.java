/*
 * Stand-in answers for the travel service's approval and travel-application calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults. Each stand-in keeps its own booking approvals (a flight, a hotel, a train and a
 * car order waiting for the logged-in approver, one copied to them, one timed out), and what an approve or reject
 * stores comes back from the list, count and detail calls after it.
 */
package com.jaldavan.standin;

import static com.jaldavan.standin.TravelServiceStandIn.today;

import com.jaldavan.standin.TravelServiceStandIn.Call;
import com.jaldavan.standin.TravelServiceStandIn.Refusal;

import java.util.ArrayList;
import java.util.List;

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

    private ApprovalRoutes() {
    }

    static void register(TravelServiceStandIn standIn) {
        try {
            registerBookings(standIn);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void registerBookings(TravelServiceStandIn standIn) throws JSONException {
        List<JSONObject> bookings = new ArrayList<>();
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

        standIn.route("api/Workflow/GetMyApprovalCountNew", call -> {
            standIn.caller(call);
            return counts(bookings);
        });

        // Type 2: waiting for me; 5: handled by me; 4: copied to me; 0: timed out.
        standIn.route("api/Workflow/GetMyApprovalListNew", call -> {
            standIn.caller(call);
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
                    if (shown) {
                        list.put(new JSONObject(b.toString()).put("IsMyCurrentApproval", status == PENDING && !cc));
                    }
                }
            }
            return new JSONObject().put("MyApprovalList", list).put("TagCnt", counts(bookings));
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

        // AType 2 reads every copied booking approval; AType 1 is the travel applications' copies.
        standIn.route("api/Workflow/ClearCc", call -> {
            standIn.caller(call);
            if (call.body.optInt("AType") == 2) {
                synchronized (bookings) {
                    for (JSONObject b : bookings) {
                        if (b.optBoolean("cc")) {
                            b.put("UnRead", false);
                        }
                    }
                }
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
                .put("TripDiscount", discount).put("IsFinished", false);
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

    private static JSONObject counts(List<JSONObject> bookings) throws JSONException {
        int pending = 0;
        int cc = 0;
        int timeout = 0;
        synchronized (bookings) {
            for (JSONObject b : bookings) {
                if (b.optBoolean("cc")) {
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

    /** The detail of one booking approval, in the shape BookingApprovalDetailBean reads. */
    private static JSONObject approvalDetail(JSONObject b, TravelServiceStandIn.User user) throws JSONException {
        int status = b.getInt("ApprovalStatus");
        JSONObject trip = b.getJSONArray("Myapprovaldetails").getJSONObject(0);
        String date = trip.optString("TravelDate");
        JSONObject infos = new JSONObject().put("ProjectList", new JSONArray()
                .put(new JSONObject().put("ColName", "Project").put("ColValue", "华东市场拓展").put("DisName", "项目")))
                .put("PriceList", new JSONArray().put(new JSONObject().put("Name", "合计").put("Desc", "")
                        .put("PriceValue", b.optString("TotalPrice")).put("IsTotal", 1)));
        switch (b.getInt("BuinessType")) {
            case 1:
                infos.put("FlightInfo", new JSONObject().put("JourneyType", 1).put("VioLations", new JSONArray())
                        .put("Legs", new JSONArray().put(new JSONObject().put("LegJourneyType", 1)
                                .put("OrgCityName", trip.optString("TravelStartCity"))
                                .put("DstCityName", trip.optString("TravelEndCity"))
                                .put("DepartureDate", date).put("DepartureTime", "08:00").put("LandingDate", date)
                                .put("LandingTime", "10:15").put("DepartureAirportName", "首都国际机场")
                                .put("DepartureTerminal", "T3").put("LandingAirportName", "虹桥国际机场")
                                .put("LandingTerminal", "T2").put("FlightCompanyName", "中国国航")
                                .put("FlightNumber", trip.optString("TripName")).put("CabinName", trip.optString("TripLevel"))
                                .put("Discount", trip.optString("TripDiscount")).put("AircraftType", "空客330")
                                .put("HaveMeal", "有餐食").put("FlightDuration", "2h15m").put("OrderStatus", "待审批"))));
                break;
            case 2:
                infos.put("TrainInfo", new JSONObject().put("FromStation", trip.optString("TravelStartCity"))
                        .put("ToStation", trip.optString("TravelEndCity")).put("FromTime", date + " 09:00")
                        .put("ToTime", date + " 13:28").put("TrainNumber", trip.optString("TripName"))
                        .put("SeatName", trip.optString("TripLevel")).put("OrderStatus", "待审批"));
                break;
            case 4:
                infos.put("HotelInfo", new JSONObject().put("HotelName", trip.optString("HotelName"))
                        .put("RoomStyle", trip.optString("TripName")).put("Breakfast", "含早")
                        .put("CheckInDate", date).put("CheckOutDate", today(6, "").trim())
                        .put("RoomCnt", trip.optString("TripLevel")).put("OrderStatus", "待审批"));
                break;
            default:
                infos.put("CarInfo", new JSONObject().put("FromStation", trip.optString("TravelStartCity"))
                        .put("ToStation", trip.optString("TravelEndCity")).put("FromTime", date + " 14:00")
                        .put("UseType", 1).put("CarType", trip.optString("UseCarType"))
                        .put("Reason", trip.optString("UseCarReason")).put("OrderStatus", "待审批")
                        .put("ApplyStatus", "待审批"));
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
