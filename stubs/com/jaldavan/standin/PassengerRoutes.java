/*
 * Stand-in answers for the travel service's passenger and contact calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults. Each user has frequent passengers (the first is the user's own record); what an
 * add or edit stores comes back from the list calls after it. Certificates are listed by code: 1 ID card, 2 passport,
 * 4 Taiwan permit, 32 home-return permit, 16 other.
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

final class PassengerRoutes {

    static final String[][] CERTIFICATES = {{"1", "身份证"}, {"2", "护照"}, {"4", "台湾居民来往大陆通行证"},
            {"32", "港澳居民来往内地通行证"}, {"16", "其他证件"}};
    static final String[] COUNTRIES = {"中国", "日本", "韩国", "新加坡", "美国", "英国", "其他"};
    static final String[] DEPARTMENTS = {"差旅部", "财务部", "研发部", "市场部", "人力资源部"};

    private final TravelServiceStandIn standIn;
    private final Map<String, List<JSONObject>> passengers = new ConcurrentHashMap<>();

    private PassengerRoutes(TravelServiceStandIn standIn) {
        this.standIn = standIn;
    }

    /** The document number patterns the passenger forms check, by RegexModel's field names and certificate codes. */
    static final String[][] DOCUMENT_PATTERNS = {{"IdCard", "^\\d{17}[\\dXx]$", "身份证号码格式不正确", "1"},
            {"Passport", "^[A-Za-z0-9]{5,17}$", "护照号码格式不正确", "2"},
            {"HongKongMacauPass", "^[CcWw][A-Za-z0-9]\\d{7}$", "来往港澳通行证号码格式不正确", "8"},
            {"HomeReturnCode", "^[HMhm]\\d{8}(\\d{2})?$", "港澳居民来往内地通行证号码格式不正确", "32"},
            {"Mtps", "^\\d{8}(\\d{2})?$", "台湾居民来往大陆通行证号码格式不正确", "4"},
            {"TaiWanPassport", "^[LlTt]\\d{8}$", "往来台湾通行证号码格式不正确", "64"}};

    static void register(TravelServiceStandIn standIn) {
        PassengerRoutes routes = new PassengerRoutes(standIn);
        // The rule update (MainFragment) also hands out the document patterns.
        TravelServiceStandIn.Handler regex = standIn.routeFor("api/Basic/RegexConfig");
        standIn.route("api/Basic/RegexConfig", call -> {
            JSONObject answer = (JSONObject) regex.handle(call);
            JSONArray list = answer.getJSONArray("RegexList");
            for (int i = 0; list.length() > 0 && i < DOCUMENT_PATTERNS.length; i++) {
                list.put(new JSONObject().put("FieldName", DOCUMENT_PATTERNS[i][0])
                        .put("Pattern", DOCUMENT_PATTERNS[i][1]).put("Msg", DOCUMENT_PATTERNS[i][2]));
            }
            return answer;
        });
        standIn.route("api/BaseApi/GetPassengers", routes::list);
        standIn.route("api/BaseApi/GetPassengersHotel", routes::list);
        standIn.route("api/Basic/CredentParams", call -> certificates(null));
        standIn.route("api/BaseApi/InsertPassengers", routes::savePassenger);
        standIn.route("api/BaseApi/UpdatePassengers", routes::savePassenger);
        standIn.route("api/BaseApi/HotelInsertCustomer", routes::savePassenger);
        standIn.route("api/Basic/InformationEdit", routes::informationEdit);
        standIn.route("api/Customer/PassengerCreate", routes::internationalPassenger);
        standIn.route("api/Customer/PassengerUpdate", routes::internationalPassenger);
        standIn.route("api/BaseApi/MergerPassengerUpdate", routes::internationalPassenger);
        standIn.route("api/Basic/Countries", call -> {
            JSONArray list = new JSONArray();
            for (String country : COUNTRIES) {
                list.put(new JSONObject().put("Country", country).put("IsDeleted", 0).put("Continent", ""));
            }
            return new JSONObject().put("Countries", list);
        });
        standIn.route("api/Customer/CurrentLoginUserInfo", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            return routes.passengersOf(user).get(0);
        });
        standIn.route("api/Personnel/ClientDepartmentListFind", call -> {
            standIn.caller(call);
            String key = call.body.optString("DepName", "");
            JSONArray list = new JSONArray();
            int from = (Math.max(call.body.optInt("PageIndex", 1), 1) - 1) * call.body.optInt("PageSize", 50);
            for (int i = from; i < DEPARTMENTS.length; i++) {
                if ("null".equals(key) || DEPARTMENTS[i].contains(key)) {
                    list.put(new JSONObject().put("DepartmentGuid", "dep-" + i).put("DepName", DEPARTMENTS[i])
                            .put("DepartmentName", DEPARTMENTS[i]));
                }
            }
            return list;
        });
    }

    /** The certificate list of a passenger: every type with its document pattern, the given numbers filled in. */
    static JSONArray certificates(Map<String, String> numbers) throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] type : CERTIFICATES) {
            String number = numbers == null ? null : numbers.get(type[0]);
            String[] rule = {"", "", ""};
            for (String[] pattern : DOCUMENT_PATTERNS) {
                rule = pattern[3].equals(type[0]) ? pattern : rule;
            }
            list.put(new JSONObject().put("CredentCode", Integer.parseInt(type[0])).put("CredentName", type[1])
                    .put("CardContent", number == null ? "" : number).put("CardValidity", "")
                    .put("CredentValityType", "1".equals(type[0]) ? 0 : 1)
                    .put("CredentRegex", rule[1]).put("Msg", rule[2]));
        }
        return list;
    }

    List<JSONObject> passengersOf(TravelServiceStandIn.User user) throws JSONException {
        List<JSONObject> list = passengers.get(user.guid);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<JSONObject>());
            list.add(new JSONObject().put("PK_Guid", user.guid).put("UserID", user.guid)
                    .put("UserName", user.name).put("ChineseName", user.name).put("EnglishName", "")
                    .put("MobilePhone", user.phone).put("Sex", 1)
                    .put("CodeType", 1).put("Idcard", "110101199003071234").put("Birthday", "1990-03-07")
                    .put("DepName", "差旅部").put("DepGuid", TravelServiceStandIn.COMPANY_GUID)
                    .put("EmployeeNumber", "E1001").put("Country", "中国").put("PassengerType", 1)
                    .put("CredentList", certificates(Collections.singletonMap("1", "110101199003071234"))));
            passengers.put(user.guid, list);
        }
        return list;
    }

    private Object list(TravelServiceStandIn.Call call) throws JSONException {
        String key = call.str("SearchName");
        JSONArray answer = new JSONArray();
        for (JSONObject passenger : new ArrayList<>(passengersOf(standIn.caller(call)))) {
            if (key.isEmpty() || passenger.optString("ChineseName").contains(key)
                    || passenger.optString("EnglishName").toUpperCase().contains(key.toUpperCase())) {
                answer.put(passenger);
            }
        }
        return answer;
    }

    /** The passenger a call names by PK_Guid; a new one (added to the list) when it names none. */
    private JSONObject passengerNamed(TravelServiceStandIn.Call call) throws JSONException {
        List<JSONObject> list = passengersOf(standIn.caller(call));
        String guid = call.str("PK_Guid");
        for (JSONObject each : new ArrayList<>(list)) {
            if (!guid.isEmpty() && each.optString("PK_Guid").equals(guid)) {
                return each;
            }
        }
        if (!guid.isEmpty()) {
            throw new TravelServiceStandIn.Refusal("旅客不存在");
        }
        JSONObject passenger = new JSONObject().put("PK_Guid", UUID.randomUUID().toString()).put("CodeType", 1)
                .put("PassengerType", 1).put("CredentList", certificates(null));
        list.add(passenger);
        return passenger;
    }

    /** The flight and hotel edit screens' add and update: name, phone, department and one certificate. */
    private Object savePassenger(TravelServiceStandIn.Call call) throws JSONException {
        JSONObject passenger = passengerNamed(call);
        for (String key : new String[]{"UserName", "ChineseName", "EnglishName", "MobilePhone", "DepGuid",
                "EmployeeNumber", "Birthday"}) {
            if (call.body.has(key)) {
                passenger.put(key, call.str(key));
            }
        }
        if (call.body.has("Sex")) {
            passenger.put("Sex", call.body.optInt("Sex"));
        }
        for (int i = 0; i < DEPARTMENTS.length; i++) {
            if (("dep-" + i).equals(call.str("DepGuid"))) {
                passenger.put("DepName", DEPARTMENTS[i]);
            }
        }
        if (call.body.has("CredentCode")) {
            int code = call.body.optInt("CredentCode");
            passenger.put("CodeType", code);
            JSONArray credents = passenger.getJSONArray("CredentList");
            for (int j = 0; j < credents.length(); j++) {
                if (credents.getJSONObject(j).getInt("CredentCode") == code) {
                    credents.getJSONObject(j).put("CardContent", call.str("CardContent"))
                            .put("CardValidity", call.str("CardValidity"));
                }
            }
        }
        return new JSONObject().put("PK_Guid", passenger.getString("PK_Guid"));
    }

    /** The international passenger form's add, update and merge: names, birthday, country and one certificate. */
    private Object internationalPassenger(TravelServiceStandIn.Call call) throws JSONException {
        List<JSONObject> list = passengersOf(standIn.caller(call));
        String guid = call.str("PassengerId");
        JSONObject passenger = null;
        for (JSONObject each : new ArrayList<>(list)) {
            if (!guid.isEmpty() && each.optString("PK_Guid").equals(guid)) {
                passenger = each;
            }
        }
        int code = call.body.optInt("CertificateType", 2);
        if (passenger == null) {
            if (!guid.isEmpty()) {
                throw new TravelServiceStandIn.Refusal("旅客不存在");
            }
            // A new passenger whose document another passenger already holds is offered for merging.
            for (JSONObject each : new ArrayList<>(list)) {
                JSONArray credents = each.optJSONArray("CredentList");
                for (int j = 0; credents != null && j < credents.length(); j++) {
                    JSONObject one = credents.getJSONObject(j);
                    if (one.optInt("CredentCode") == code && !call.str("CertificateNo").isEmpty()
                            && one.optString("CardContent").equals(call.str("CertificateNo"))) {
                        return new JSONObject().put("RepeatMethod", 2).put("PassengerId", each.getString("PK_Guid"))
                                .put("RepeatMsg", "证件号已存在于旅客" + each.optString("UserName") + "，是否合并信息？");
                    }
                }
            }
            passenger = new JSONObject().put("PK_Guid", UUID.randomUUID().toString()).put("PassengerType", 1)
                    .put("CredentList", certificates(null));
            list.add(passenger);
        }
        String english = call.str("LastName") + "/" + call.str("FirstName");
        passenger.put("UserName", call.str("ChineseName").isEmpty() ? english : call.str("ChineseName"))
                .put("ChineseName", call.str("ChineseName")).put("EnglishName", english)
                .put("MobilePhone", call.str("MobilePhone")).put("Sex", call.body.optInt("Gender", 1))
                .put("Birthday", call.str("BirthDay")).put("Country", call.str("Country")).put("CodeType", code);
        String[] fields = {"1", "Idcard", "IdCardValidity", "2", "Passport", "PassportValidity", "4", "TaiWanCode",
                "TaiWanCodeValidity", "32", "HomeReturnCode", "HomeReturnCodeValidity", "16", "OtherCode",
                "OtherCodeValidity"};
        for (int i = 0; i < fields.length; i += 3) {
            if (fields[i].equals(String.valueOf(code))) {
                passenger.put(fields[i + 1], call.str("CertificateNo")).put(fields[i + 2], call.str("EffectiveDate"));
            }
        }
        JSONArray credents = passenger.getJSONArray("CredentList");
        for (int j = 0; j < credents.length(); j++) {
            if (credents.getJSONObject(j).getInt("CredentCode") == code) {
                credents.getJSONObject(j).put("CardContent", call.str("CertificateNo"))
                        .put("CardValidity", call.str("EffectiveDate"));
            }
        }
        return new JSONObject().put("RepeatMethod", 0).put("PassengerId", passenger.getString("PK_Guid"));
    }

    /** Adds (empty PK_Guid) or updates a frequent passenger; the user's own guid updates the user's record. */
    private Object informationEdit(TravelServiceStandIn.Call call) throws JSONException {
        JSONObject passenger = passengerNamed(call);
        passenger.put("UserName", call.str("ChineseName").isEmpty() ? call.str("EnglishName") : call.str("ChineseName"))
                .put("ChineseName", call.str("ChineseName")).put("EnglishName", call.str("EnglishName"))
                .put("MobilePhone", call.str("MobilePhone")).put("Sex", call.body.optInt("Sex", 1))
                .put("Birthday", call.str("BirthDay")).put("Country", call.str("Country"))
                .put("DepGuid", call.str("DepGuid")).put("DepName", call.str("DepName"))
                .put("EmployeeNumber", call.str("EmployeeNumber"));
        JSONArray sent = call.body.optJSONArray("PersonnelCredentDetail");
        JSONArray credents = certificates(null);
        for (int i = 0; sent != null && i < sent.length(); i++) {
            JSONObject one = sent.getJSONObject(i);
            for (int j = 0; j < credents.length(); j++) {
                if (credents.getJSONObject(j).getInt("CredentCode") == one.optInt("CredentCode")) {
                    credents.getJSONObject(j).put("CardContent", one.optString("CardContent", ""))
                            .put("CardValidity", one.optString("CardValidity", ""));
                }
            }
            if (one.optInt("CredentCode") == 1) {
                passenger.put("Idcard", one.optString("CardContent", ""));
            }
        }
        if (sent != null && sent.length() > 0) {
            passenger.put("CodeType", sent.getJSONObject(0).optInt("CredentCode", 1));
        }
        return passenger.put("CredentList", credents);
    }
}
