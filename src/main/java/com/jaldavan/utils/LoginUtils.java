/*
 * Applies a server login response to the app: it stores the response, copies session and
 * per-service switches into the static fields of Constant, saves a UserInfo record and a local
 * passenger row, then routes the user onward. handleLogin is the full path used right after a
 * login, while applyLoginInfo repeats only the in-memory and UserInfo steps without storage,
 * passenger row or navigation. The static helpers request a login SMS code, open a URL in
 * WebViewDetailActivity and show the agreement dialogs, whose decline path opens a second privacy
 * dialog before reporting back through PrivacyCallback.
 */
package com.jaldavan.utils;

import app.ui.dialog.HintDialog2;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.DialogUtil;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.PreferenceStore;
import com.daldavel.commonlib.util.SpanUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.dao.DaoSessionHolder;
import com.jaldavan.entity.LoginMsg;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.main.model.ServiceSettingsModel;
import com.jaldavan.passenger.activity.PassengerInfoEditActivity;
import com.util.activities.DiDi_Buy_Bus_People;
import com.util.activities.DiDi_Buy_Bus_PeopleDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields, so instances carry no state; every lasting effect goes to Constant, preferences,
 * UserInfo or the local database.
 */
public class LoginUtils {

    /**
     * Order matters: Constant.userID is assigned before the passenger row is built, because the
     * row takes its user id from that field rather than from loginMsg. showMain only matters when
     * identity info exists; without it the passenger edit screen opens and the calling activity
     * finishes whatever showMain says.
     */
    public void handleLogin(Activity activity, LoginMsg loginMsg, boolean showMain) {
        // The full response is written as JSON under LOGIN_INFO in the USER_WITH_CONTEXT store
        // before any other step, so it is already saved even if a later step throws.
        PreferenceStore.getInstance("USER_WITH_CONTEXT")
                .putString("LOGIN_INFO", GsonUtils.toJson(loginMsg));

        saveUserInfo(loginMsg);
        AppSettingsCache.setTrainPreSaleTime(loginMsg.getTrainPreSaleTime());

        ServiceSettingsModel serviceSettings = loginMsg.getServiceSettings();
        // When the response carries no service settings, every service switch keeps whatever value
        // Constant already held, for example one left from an earlier session.
        if (serviceSettings != null) {
            Constant.flightService = serviceSettings.getPersonnelserviceFlight();
            Constant.trainService = serviceSettings.getPersonnelserviceTrain();
            Constant.hotelService = serviceSettings.getPersonnelserviceHotel();
            Constant.carService = serviceSettings.getPersonnelserviceDiDi();
            Constant.companyFlightService = serviceSettings.getCompanyserviceFlight();
            Constant.companyTrainService = serviceSettings.getCompanyserviceTrainOrder();
            Constant.companyHotelService = serviceSettings.getCompanyserviceHotel();
            Constant.companyCarService = serviceSettings.getCompanyserviceDiDi();
            Constant.companyserviceDining = serviceSettings.getCompanyserviceDining();
            Constant.personnelserviceDining = serviceSettings.getPersonnelserviceDining();
        }

        Constant.userToken = loginMsg.getLoginToken();
        Constant.companyGuid = loginMsg.getCompanyGuid();
        Constant.AccountType = loginMsg.getAccountType();
        Constant.userID = loginMsg.getPK_Guid();
        Constant.userRole = loginMsg.getRole();
        Constant.orderExtValDises = loginMsg.getOrderExtraSet();
        Constant.orderExtValDiseNews = loginMsg.getOrderExtraSetList();
        Constant.BeSendScore = loginMsg.getBeSendScore();

        DiDi_Buy_Bus_People busPeople = new DiDi_Buy_Bus_People();
        busPeople.setPhone(loginMsg.getMobilePhone());
        String chineseName = loginMsg.getChineseName();
        String englishName = loginMsg.getEnglishName();
        // The English name is used only when the Chinese name is null or empty; if both are empty
        // the row still gets the English value as it is.
        if (!TextUtils.isEmpty(chineseName)) {
            busPeople.setName(chineseName);
        } else {
            busPeople.setName(englishName);
        }
        busPeople.setUserId(Constant.userID);
        saveBusPeople(busPeople);

        // With identity info and showMain false, nothing is started and the calling activity stays
        // open, so the caller decides where to go next.
        if (loginMsg.isHasIdentifyInfo()) {
            if (showMain) {
                activity.startActivity(new Intent(activity, MainTabFrame.class));
                activity.finish();
            }
        } else {
            // Finishing after starting the edit screen takes the login screen off the back stack;
            // op is set to 3 for the edit screen.
            Intent intent = new Intent(activity, PassengerInfoEditActivity.class);
            intent.putExtra("op", 3);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Copies the profile and session fields one by one into a fresh UserInfo and hands it to
     * UserInfo.updateUserInfo; the head image comes from getAppHeadImg, and fields not set here
     * keep the defaults of a new UserInfo.
     */
    private void saveUserInfo(LoginMsg loginMsg) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(loginMsg.getPK_Guid());
        userInfo.setToken(loginMsg.getLoginToken());
        userInfo.setCompanyName(loginMsg.getCompanyName());
        userInfo.setRole(loginMsg.getRole());
        userInfo.setUserCode(loginMsg.getUserCode());
        userInfo.setAccountType(loginMsg.getAccountType());
        userInfo.setCompanyGuid(loginMsg.getCompanyGuid());
        userInfo.setChineseName(loginMsg.getChineseName());
        userInfo.setEmployeeNumber(loginMsg.getEmployeeNumber());
        userInfo.setDepName(loginMsg.getDepName());
        userInfo.setUserName(loginMsg.getUserName());
        userInfo.setEnglishName(loginMsg.getEnglishName());
        userInfo.setMobilePhone(loginMsg.getMobilePhone());
        userInfo.setHeadImg(loginMsg.getAppHeadImg());
        userInfo.setDepGuid(loginMsg.getDepGuid());
        UserInfo.updateUserInfo(userInfo);
    }

    /**
     * Sets the same Constant fields, UserInfo record and train pre-sale time as handleLogin, but
     * writes no JSON, builds no passenger row and starts no screen, so it needs no Activity.
     */
    public void applyLoginInfo(LoginMsg loginInfo) {
        Constant.userToken = loginInfo.getLoginToken();
        Constant.companyGuid = loginInfo.getCompanyGuid();
        Constant.AccountType = loginInfo.getAccountType();
        Constant.userRole = loginInfo.getRole();
        Constant.userID = loginInfo.getPK_Guid();
        Constant.orderExtValDises = loginInfo.getOrderExtraSet();
        Constant.orderExtValDiseNews = loginInfo.getOrderExtraSetList();
        Constant.BeSendScore = loginInfo.getBeSendScore();

        ServiceSettingsModel ss = loginInfo.getServiceSettings();
        if (ss != null) {
            Constant.flightService = ss.getPersonnelserviceFlight();
            Constant.trainService = ss.getPersonnelserviceTrain();
            Constant.hotelService = ss.getPersonnelserviceHotel();
            Constant.carService = ss.getPersonnelserviceDiDi();
            Constant.companyFlightService = ss.getCompanyserviceFlight();
            Constant.companyTrainService = ss.getCompanyserviceTrainOrder();
            Constant.companyHotelService = ss.getCompanyserviceHotel();
            Constant.companyCarService = ss.getCompanyserviceDiDi();
            Constant.companyserviceDining = ss.getCompanyserviceDining();
            Constant.personnelserviceDining = ss.getPersonnelserviceDining();
        }
        saveUserInfo(loginInfo);
        AppSettingsCache.setTrainPreSaleTime(loginInfo.getTrainPreSaleTime());
    }

    // Drops matching entries that have no user id, then saves the current user.
    private void saveBusPeople(DiDi_Buy_Bus_People busPeople) {
        // The query selects rows whose user id is null and whose phone equals the new phone or
        // whose name is empty; rows already tied to a user are never deleted here. Any database
        // exception, including one thrown from upsertBusPeople, is printed and swallowed so the
        // login flow goes on.
        DiDi_Buy_Bus_PeopleDao peopleDao = DaoSessionHolder.getInstance().getSession().getDiDi_Buy_Bus_PeopleDao();
        try {
            List<DiDi_Buy_Bus_People> list = peopleDao.queryBuilder().where(
                    peopleDao.queryBuilder().or(
                            DiDi_Buy_Bus_PeopleDao.Properties.Phone.eq(busPeople.getPhone()),
                            DiDi_Buy_Bus_PeopleDao.Properties.Name.eq("")
                    ), DiDi_Buy_Bus_PeopleDao.Properties.UserId.isNull()).list();
            // Both branches end in the same upsert; the only difference is the transactional
            // delete that runs first when stale rows were found.
            if (list == null || list.isEmpty()) {
                upsertBusPeople(busPeople, peopleDao);
            } else {
                peopleDao.deleteInTx(list);
                upsertBusPeople(busPeople, peopleDao);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void upsertBusPeople(DiDi_Buy_Bus_People busPeople, DiDi_Buy_Bus_PeopleDao peopleDao) {
        // unique() expects at most one row per user id; a second match makes greenDAO throw, which
        // lands in saveBusPeople's catch after any stale-row delete has already been committed.
        DiDi_Buy_Bus_People people = peopleDao.queryBuilder()
                .where(DiDi_Buy_Bus_PeopleDao.Properties.UserId.eq(busPeople.getUserId()))
                .unique();
        // An existing row keeps its own key and other columns; only phone and name are refreshed
        // from the new data.
        if (people != null) {
            people.setPhone(busPeople.getPhone());
            people.setName(busPeople.getName());
            peopleDao.update(people);
        } else {
            // With no row for this user id, the passed object itself is inserted.
            peopleDao.insert(busPeople);
        }
    }

    /**
     * Sends ReceivePhone, UserCode and Type to the address looked up under login_get_note; the
     * request is bound to the tag's lifecycle and its params are tagged with the same owner, and
     * the result arrives only through callback. smsType is passed through untouched, so its
     * meaning is up to the caller.
     */
    public static void sendLoginNote(LifecycleOwner tag, String userCode, String phone, int smsType, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("ReceivePhone", phone);
        params.put("UserCode", userCode);
        params.put("Type", smsType);
        ApiClient.getInstance().bindLifecycle(tag)
                .execute(ApiClient.createTaggedParams(tag, GetLoadUrl.getUrl("login_get_note"), params), callback);
    }

    /**
     * Builds the agreement text with three clickable links: the first and third open the privacy
     * page and the second opens the user service agreement, and updateDrawState draws each link in
     * the C2A86E8 color without underline. Confirming calls onAgree at once. Declining closes this
     * dialog and opens showPrivacyDialog, whose answer is forwarded, so from this entry point
     * cancel is reported only after the user declines twice.
     */
    public static void showAgreementDialog(Context context, PrivacyCallback callback) {
        SpannableStringBuilder message = new SpanUtils()
                .append("感谢您信任并使用畅途！\n我们依据最新的法律要求，更新了")
                .setForegroundColor(ContextCompat.getColor(context, R.color.C333333))
                .setFontSize(13, true)
                .append("")
                .setFontSize(13, true)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        LoginUtils.openWebView(context, "http://www.travelapp.example/Home/PrivacyH5?visit=1");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(context, R.color.C2A86E8));
                        ds.setUnderlineText(false);
                    }
                })
                .append("。\n为向您提供更好的出行服务，在使用我们的产品前，请您阅读完整的")
                .setForegroundColor(ContextCompat.getColor(context, R.color.C333333))
                .setFontSize(13, true)
                .append("《用户服务协议》")
                .setFontSize(13, true)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        LoginUtils.openWebView(context, "http://api.v2.travelapp.example/static/duty/");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(context, R.color.C2A86E8));
                        ds.setUnderlineText(false);
                    }
                })
                .append("")
                .setForegroundColor(ContextCompat.getColor(context, R.color.C333333))
                .setFontSize(13, true)
                .append("")
                .setFontSize(13, true)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        LoginUtils.openWebView(context, "http://www.travelapp.example/Home/PrivacyH5?visit=1");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(context, R.color.C2A86E8));
                        ds.setUnderlineText(false);
                    }
                })
                .append("")
                .create();

        // The content height is half the screen width, e.g. a 1080 px wide screen gives a 540 px
        // tall text area, with 18 dp of margin above and 26 dp below.
        int width = DisplayUtil.getScreenWidth(context);
        int height = (int) (width * 0.5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.topMargin = DisplayUtil.dp2px(context, 18.0F);
        layoutParams.bottomMargin = DisplayUtil.dp2px(context, 26.0F);

        HintDialog2 dialog = DialogUtil.createTitledDialog(context, "请阅读并同意以下协议", message);

        // LinkMovementMethod is what lets the ClickableSpans in the message receive taps; without
        // it the links are drawn but do nothing.
        dialog.setCancelText("")
                .setMovementMethod(LinkMovementMethod.getInstance())
                .setContentLayoutParams(layoutParams)
                .setContentGravity(Gravity.TOP | Gravity.LEFT)
                .setCancelTextColor(R.color.C999999)
                .setEnsureText("")
                .setEnsureTextColor(R.color.C2A86E8)
                .setCancelListener(view -> {
                    // This dialog is dismissed first so the privacy dialog does not open stacked
                    // over it.
                    dialog.dismiss();
                    showPrivacyDialog(context, new PrivacyCallback() {
                        @Override
                        public void onAgree() {
                            callback.onAgree();
                        }

                        @Override
                        public void cancel() {
                            callback.cancel();
                        }
                    });
                })
                .setEnsureListener(view -> {
                    dialog.dismiss();
                    callback.onAgree();
                })
                .show();
    }

    /**
     * Second-chance dialog: declining here calls cancel and confirming calls onAgree, each after
     * the dialog is dismissed, so the callback runs with this dialog already closed.
     */
    public static void showPrivacyDialog(Context context, PrivacyCallback callback) {
        HintDialog2 dialog = DialogUtil.createDialog(context, "您需要同意本隐私政策才能继续使用畅途，若您不同意，很遗憾我们将无法为您提供服务");
        dialog.setCancelText("")
                .setMovementMethod(LinkMovementMethod.getInstance())
                .setCancelTextColor(R.color.C999999)
                .setEnsureText("")
                .setEnsureTextColor(R.color.C2A86E8)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        callback.cancel();
                    }
                })
                .setEnsureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        callback.onAgree();
                    }
                })
                .show();
    }

    /**
     * Starts WebViewDetailActivity from the given context with the address in the url extra.
     */
    public static void openWebView(Context context, String url) {
        Intent intent = new Intent(context, WebViewDetailActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * In the flows above, onAgree follows any confirm button, while cancel comes only from the
     * privacy dialog's decline button.
     */
    public interface PrivacyCallback {
        void cancel();
        void onAgree();
    }
}
