/*
 * Stand-in answers for the travel service's account, home and app-service calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults. Account state the default answers do not keep (a changed password, a first login to
 * activate, a cancelled account, a trial registration) is kept here; the default login and SMS answers are wrapped.
 */
package com.jaldavan.standin;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    private static JSONObject workflow(int tabIndex, String tabName, String applicant, String status) throws JSONException {
        return new JSONObject().put("WorkflowList", new JSONArray().put(new JSONObject().put("TabIndex", tabIndex)
                .put("TabName", tabName).put("Applicant", applicant).put("Cnt", 1).put("StatusName", status)
                .put("Time", TravelServiceStandIn.today(-1, "09:30"))));
    }

    private static void setOn(JSONObject group, String key, String field, Object value) throws JSONException {
        JSONArray funs = group.getJSONArray("FunModels");
        for (int i = 0; i < funs.length(); i++) {
            if (key.equals(funs.getJSONObject(i).getString("Key"))) {
                funs.getJSONObject(i).put(field, value);
            }
        }
    }

    /** The rows a company may have configured: banners, news, welfare goods, and the pending items of its approver. */
    private static JSONObject withOptionalRows(TravelServiceStandIn standIn, JSONObject answer) throws JSONException, java.io.IOException {
        JSONObject icons = answer.getJSONObject("IconList");
        // This company books flights only through an application, and its training runs as a WeChat mini program.
        setOn(icons.getJSONObject("H01"), "1002", "IcoHandle", 1);
        setOn(icons.getJSONObject("H04"), "3004", "RedirectType", 2);
        setOn(icons.getJSONObject("H04"), "3004", "RedirectUrl", "pages/training/index");
        // Its own icons for the main services.
        JSONArray main = icons.getJSONObject("H01").getJSONArray("FunModels");
        for (int i = 0; i < main.length(); i++) {
            main.getJSONObject(i).put("PicPath", PictureHost.url(48, 48, "2a86e8"));
        }
        icons.put("H02", group("待办", fun("8000", "待处理事项").put("SubTitle", "审批、退改、补贴")));
        icons.put("H05", group("福利优选", fun("3001", "员工商城").put("Children", new JSONArray()
                .put(new JSONObject().put("ProductId", "p-101").put("ProductName", "旅行保温杯").put("SalePrice", 59)
                        .put("OriginPrice", 99).put("PicPath", "").put("DotId", "home/goods/p-101")
                        .put("RedirectUrl", "http://mall.example/goods/p-101"))))
                .put("MoreModel", fun("3008", "更多")));
        // Its business-travel row (home row 7).
        icons.put("H06", group("企业差旅", fun("2001", "出差申请").put("SubTitle", "先申请，后预订"),
                fun("2002", "费用报销").put("SubTitle", "差旅费用线上报销")));
        answer.put("BannerList", new JSONArray()
                .put(new JSONObject().put("ImgPath", PictureHost.url(300, 120, "ff6e00"))
                        .put("LinkUrl", "http://partner.example/#/activity/spring").put("LinkTitle", "春季出行季")
                        .put("RedirectType", 0).put("PointCode", "home/banner/spring")));
        JSONObject refund = new JSONObject().put("ApplyOrderGuid", "apply-1").put("ApplyOrderType", "1")
                .put("ApplyOrderTime", TravelServiceStandIn.today(-1, "10:00:00")).put("Passengers", "李四")
                .put("Legs", new JSONArray().put(new JSONObject().put("DepartureCity", "北京").put("ArrivalCity", "上海")
                        .put("DepartureTime", TravelServiceStandIn.today(3, "08:00:00"))));
        answer.put("MsgCnt", 6).put("HomeDetail", new JSONObject()
                .put("LstInfoFlow", new JSONArray().put(new JSONObject().put("Title", "差旅新规：高铁优先")
                        .put("PageTitle", "企业资讯").put("Image", "").put("PointCode", "home/news/1")
                        .put("ButtonText", "查看").put("GoUrl", "http://partner.example/#/news/1")))
                .put("MyWorkflow", workflow(2, "机票审批", "李四", "待审批"))
                .put("LstWaitingApproval", new JSONArray().put(new JSONObject().put("BusinessType", 4)
                        .put("Applicant", "李四").put("ApplicatTime", TravelServiceStandIn.today(-1, "11:00").replace(' ', 'T'))
                        .put("Count", "1")))
                .put("Approval", new JSONObject().put("ApplyCnt", 1).put("ApplyInfo", "上海出差申请")
                        .put("ApproveCnt", 0).put("CopyMeCnt", 0))
                .put("FlightApplyOrderTotal", 1).put("FlightApplyOrder", refund)
                .put("SubsidyApply", new JSONObject().put("SubsidyApplyList", new JSONArray().put(new JSONObject()
                        .put("TabName", "出差补贴").put("TabIndex", "1").put("Cnt", 1).put("Applicant", "周八")
                        .put("StatusName", "待提交").put("Time", TravelServiceStandIn.today(-2, "18:00"))
                        .put("H5Url", "http://partner.example/#/reimburseList"))))
                .put("CCWorkFlow", workflow(4, "抄送于我", "王五", "已通过")));
        return answer;
    }

    private static TravelServiceStandIn.Call withField(TravelServiceStandIn.Call call, String key, Object value)
            throws JSONException {
        return new TravelServiceStandIn.Call(call.path, new JSONObject(call.body.toString()).put(key, value));
    }

    static void register(TravelServiceStandIn standIn) {
        // Passwords changed since the start (user code -> password), first logins still to activate,
        // users without identity documents, cancelled accounts.
        Map<String, String> passwords = new ConcurrentHashMap<>();
        Set<String> firstLogins = ConcurrentHashMap.newKeySet();
        Set<String> withoutIdentity = ConcurrentHashMap.newKeySet();
        Set<String> cancelled = ConcurrentHashMap.newKeySet();
        Set<String> personal = ConcurrentHashMap.newKeySet();
        standIn.addUser(new TravelServiceStandIn.User("chenshi", "111111", "陈十", "13300007777", false));
        firstLogins.add("chenshi");
        standIn.addUser(new TravelServiceStandIn.User("zhaoliu", "222222", "赵六", "13600004444", false));
        withoutIdentity.add("zhaoliu");
        standIn.addUser(new TravelServiceStandIn.User("sunqi", "444444", "孙七", "13400006666", false));
        personal.add("sunqi");

        TravelServiceStandIn.Handler login = standIn.routeFor("api/BaseApi/LoginIn");
        standIn.route("api/BaseApi/LoginIn", call -> {
            TravelServiceStandIn.User user = standIn.user(call.str("UserCode"));
            if (user == null) {
                return login.handle(call);
            }
            if (cancelled.contains(user.code)) {
                throw new TravelServiceStandIn.Refusal("账号已注销");
            }
            TravelServiceStandIn.Call checked = call;
            if (passwords.containsKey(user.code)) {
                if (!passwords.get(user.code).equals(call.str("passWord"))) {
                    throw new TravelServiceStandIn.Refusal("账号或密码错误");
                }
                checked = withField(call, "passWord", user.password);
            }
            JSONObject answer = ((JSONObject) login.handle(checked)).put("IsFirstLogin", firstLogins.contains(user.code))
                    .put("HasIdentifyInfo", !withoutIdentity.contains(user.code))
                    .put("OrderExtraSetList", ApprovalRoutes.orderFields(user, null));
            // A personal account (type 2) belongs to no company.
            return personal.contains(user.code) ? answer.put("AccountType", 2).put("CompanyName", "") : answer;
        });

        // A code goes to the phone the request names, or else to the phone of the account it names
        // (activation, password reset), or to the number a trial registration gives as its account.
        TravelServiceStandIn.Handler sms = standIn.routeFor("api/sms/sendsms");
        standIn.route("api/sms/sendsms", call -> {
            String phone = call.str("ReceivePhone");
            TravelServiceStandIn.User user = standIn.user(call.str("UserCode"));
            if (phone.isEmpty()) {
                phone = user != null ? user.phone : call.str("UserCode");
            }
            sms.handle(withField(call, "ReceivePhone", phone));
            return new JSONObject().put("BusiType", user != null && firstLogins.contains(user.code) ? 1 : 0);
        });

        standIn.route("api/BaseApi/FirstLoginIn", call -> {
            TravelServiceStandIn.User user = checkCode(standIn, call, "UserCode");
            passwords.put(user.code, call.str("passWord"));
            firstLogins.remove(user.code);
            return null;
        });

        standIn.route("api/BaseApi/FindPassWord", call -> {
            TravelServiceStandIn.User user = checkCode(standIn, call, "UserCode");
            passwords.put(user.code, call.str("passWord"));
            return null;
        });

        standIn.route("api/BaseApi/FindAccount", call -> checkCode(standIn, call, "Mobile").code);

        // Account security: binds the phone the code went to and sets the password.
        standIn.route("api/BaseApi/ResetPassword", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            checkSent(standIn, call.str("Mobile"), call.str("VerificationCode"));
            passwords.put(user.code, call.str("Password"));
            return null;
        });

        standIn.route("api/BaseApi/EditPwd", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            String current = passwords.containsKey(user.code) ? passwords.get(user.code) : user.password;
            if (!current.equals(call.str("OldpassWord"))) {
                throw new TravelServiceStandIn.Refusal("原密码错误");
            }
            passwords.put(user.code, call.str("passWord"));
            return null;
        });

        // A trial registration: the phone number becomes the account.
        standIn.route("api/BaseApi/CRegister", call -> {
            String phone = call.str("MobilePhone");
            if (standIn.user(phone) != null) {
                throw new TravelServiceStandIn.Refusal("该手机号已注册");
            }
            checkSent(standIn, phone, call.str("VerificationCode"));
            standIn.addUser(new TravelServiceStandIn.User(phone, call.str("PassWord"), phone, phone, false));
            return null;
        });

        TravelServiceStandIn.Handler logOut = standIn.routeFor("api/Basic/LogOutAccount");
        standIn.route("api/Basic/LogOutAccount", call -> {
            cancelled.add(standIn.caller(call).code);
            return logOut.handle(call);
        });

        // zhouba's company has the home screen's optional rows: banners, news, welfare goods and pending items.
        standIn.addUser(new TravelServiceStandIn.User("zhouba", "333333", "周八", "13500005555", false));
        standIn.route("api/Application/Home", call -> {
            TravelServiceStandIn.User user = standIn.caller(call);
            JSONObject answer = new JSONObject().put("IconList", homeIcons()).put("BannerList", new JSONArray())
                    .put("HomeDetail", new JSONObject().put("LstInfoFlow", new JSONArray()))
                    .put("FJOrderCnt", 0).put("MsgCnt", 0).put("HasSubsidyApply", true);
            if (PickUpRoutes.operator(user)) {
                // The pick-up dispatcher's entry to its order list.
                answer.getJSONObject("IconList").getJSONObject("H02").getJSONArray("FunModels").put(fun("2012", "接单系统"));
            }
            return "zhouba".equals(user.code) ? withOptionalRows(standIn, answer) : answer;
        });

        // The splash ad, with its picture and the page it links to.
        standIn.route("api/PicParam/AdvPic", call -> new JSONObject().put("CountDown", 3)
                .put("EndTime", TravelServiceStandIn.today(30, "23:59:59"))
                .put("ImgPath", PictureHost.url(360, 640, "1db7ff")).put("LinkTitle", "春季出行季")
                .put("LinkUrl", "http://partner.example/#/activity/spring").put("PointCode", "splash/spring")
                .put("RedirectType", 0));

        // The token the partner pages (FuXuanH5Activity) are opened with.
        standIn.route("api/Account/Authorize", call -> standIn.caller(call).guid + "-" + UUID.randomUUID());

        // The avatar arrives as a multipart form (the signing fields and the picture): the picture is kept
        // and its address answered, and the user's later logins carry it.
        standIn.route("api/Upload/UploadImg", call -> {
            JSONObject fields = new JSONObject();
            byte[] picture = null;
            String form = new String(call.raw, StandardCharsets.ISO_8859_1);
            String boundary = form.substring(0, Math.max(form.indexOf("\r\n"), 0));
            for (String part : boundary.isEmpty() ? new String[0] : form.split(Pattern.quote(boundary))) {
                int start = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (start < 0 || !name.find()) {
                    continue;
                }
                String value = part.substring(start + 4, part.length() - 2);
                if (part.substring(0, start).contains("filename=")) {
                    picture = value.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            TravelServiceStandIn.User user = standIn.caller(new TravelServiceStandIn.Call(call.path, fields));
            if (picture == null || picture.length == 0) {
                throw new TravelServiceStandIn.Refusal("请选择图片");
            }
            user.headImg = PictureHost.keep(picture);
            return user.headImg;
        });

        // The text the share screen encodes as a QR code: the invitation (type 2) names the inviting user.
        standIn.route("api/QRCodeApi/GetEncodeString", call -> call.body.optInt("QrCodeType") == 2
                ? standIn.baseUrl() + "Home/AppRegister?invite=" + standIn.caller(call).code
                : standIn.baseUrl() + "Home/AppDownload");

        // All functions, grouped as the home answer groups them.
        standIn.route("api/Application/MoreFun", call -> {
            standIn.caller(call);
            JSONObject icons = homeIcons();
            return new JSONArray().put(icons.get("H01")).put(icons.get("H03")).put(icons.get("H04"));
        });
    }

    /** The user a request names (by account or bound phone), if the code sent to that user's phone matches. */
    private static TravelServiceStandIn.User checkCode(TravelServiceStandIn standIn, TravelServiceStandIn.Call call,
                                                       String key) {
        String value = call.str(key);
        TravelServiceStandIn.User user = standIn.user(value);
        for (TravelServiceStandIn.User known : standIn.users()) {
            if (user == null && known.phone.equals(value)) {
                user = known;
            }
        }
        if (user == null) {
            throw new TravelServiceStandIn.Refusal("账号不存在");
        }
        checkSent(standIn, user.phone, call.str("VerificationCode"));
        return user;
    }

    private static void checkSent(TravelServiceStandIn standIn, String phone, String code) {
        if (code.isEmpty() || !code.equals(standIn.smsCode(phone))) {
            throw new TravelServiceStandIn.Refusal("验证码错误");
        }
    }
}
