/*
 * Drives the account screens end to end under Robolectric. Each test opens real activities, types
 * into their fields, clicks through dialogs, and then checks three things: which activity is
 * started next, what toast appears, and what request the standIn service recorded. A fresh standIn
 * is started before each test and stopped after it, and tearDown also resets AppConfig.debug,
 * which one test turns on. The helpers chain screens together: open reads the intent a given
 * activity started, checks its target class and builds that activity from it, so tests call open
 * in the order the app starts screens. Asynchronous service answers are awaited with waitUntil on
 * a toast, on dialog text or on a recorded call.
 */
package com.jaldavan.login;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logIn;
import static com.jaldavan.main.HomeTestSupport.logInToHome;
import static com.jaldavan.main.HomeTestSupport.nextStarted;
import static com.jaldavan.StartSupport.openLogin;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.main.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import app.module.ResourceIds;

import com.daldavel.commonlib.global.AppConfig;
import com.daldavel.commonlib.model.UserInfo;
import com.jaldavan.StartSupport;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.activities.user.ExperienceActivity;
import com.jaldavan.main.activity.FirstActivity;
import com.jaldavan.main.activity.UrlConfigActivity;
import com.jaldavan.utils.AppSettingsCache;
import com.jaldavan.utils.UrlConfig;
import com.jaldavan.activities.R;
import com.jaldavan.activities.user.ActivateActivity;
import com.jaldavan.activities.user.EditPwdActivity;
import com.jaldavan.login.activity.AccountFunctionActivity;
import com.jaldavan.login.activity.FindAccountOrPwdActivity;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.passenger.activity.PassengerInfoEditActivity;
import com.jaldavan.standin.TravelServiceStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs: activation, password, logout, account recovery, from the login or the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Recreated for every test in setUp. Tests read recorded calls and sent SMS codes from it, and
     * replace single routes with route to shape the service's answers.
     */
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        // Resetting here rather than inside the test means a failed assertion in the URL-setting
        // test cannot leave debug switched on for later tests.
        AppConfig.debug = false;
        standIn.stop();
    }

    /**
     * Sets the text directly, with no key events or focus changes. Text-change listeners on the
     * field still fire, as with any setText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view and lets the click settle (ButterKnife takes one click per frame). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the queued main-looper tasks lets the click handler, and anything it posts,
        // finish before the test asserts on toasts or started intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> type, Activity from) {
        // Takes the intent the previous screen started, and fails on a class-name mismatch if the
        // app started a different screen than expected.
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the new activity through create, start and resume with that same intent, so
        // it sees the extras the app passed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in on a fresh login screen and returns the screen the login starts. */
    private static String logInAndNext(String account, String password) {
        LoginActivity login = openLogin();
        logIn(login, account, password);
        // Only the class name is returned, so a caller can prove that given credentials reach
        // home, for example after a password change or reset.
        return nextStarted(login).getComponent().getClassName();
    }

    private static MainTabFrame mineTab() {
        // Every Mine-tab test starts from the home frame reached with the regular test account.
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        click(frame, R.id.cv_me_tab);
        // Waits until the tab shows the text 1200, so later clicks act on a loaded Mine tab.
        waitUntil(() -> visibleTexts(frame).contains("1200"));
        return frame;
    }

    @Test
    public void logOutFromTheMineTabReturnsToLogin() {
        MainTabFrame frame = mineTab();
        click(frame, R.id.tv_exit);
        // The exit button only opens a confirmation dialog; clicking its confirm button by text is
        // what logs out.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        assertEquals(LoginActivity.class.getName(), nextStarted(frame).getComponent().getClassName());
        // The home frame is finished as well, so going back from the login screen cannot return to
        // it.
        assertTrue(frame.isFinishing());
    }

    @Test
    public void cancelledAccountCanNoLongerLogIn() {
        MainTabFrame frame = mineTab();
        click(frame, R.id.ti_un_register);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认注销");

        // Cancellation ends on the login screen; a fresh login screen is then built to try the
        // same credentials.
        assertEquals(LoginActivity.class.getName(), nextStarted(frame).getComponent().getClassName());
        LoginActivity login = openLogin();
        logIn(login, "zhangsan", "123456");
        // The refusal toast is awaited because the login answer arrives asynchronously.
        waitUntil(() -> "账号已注销".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changePasswordChecksTheInputAndTheOldPassword() {
        MainTabFrame frame = mineTab();
        click(frame, R.id.modify_password);
        EditPwdActivity edit = open(EditPwdActivity.class, frame);

        // First pass: the two new passwords differ in their last character. The mismatch toast is
        // asserted right after the click, with no wait, because no service answer is involved.
        type(edit, R.id.old_password, "123456");
        type(edit, R.id.activate_password, "abc12345");
        type(edit, R.id.activate_password1, "abc12346");
        click(edit, R.id.edit_btn);
        assertEquals("您两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // Second pass: the new passwords now match, but the old password is wrong, which only the
        // service answer reveals, so the test waits for its toast.
        type(edit, R.id.old_password, "654321");
        type(edit, R.id.activate_password1, "abc12345");
        click(edit, R.id.edit_btn);
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Third pass: the right old password with matching new ones. Success finishes the screen,
        // the request carries the new password, and that password then logs in.
        type(edit, R.id.old_password, "123456");
        click(edit, R.id.edit_btn);
        waitUntil(edit::isFinishing);
        assertEquals("abc12345", standIn.lastCall("api/BaseApi/EditPwd").str("passWord"));
        assertEquals(MainTabFrame.class.getName(), logInAndNext("zhangsan", "abc12345"));
    }

    @Test
    public void resetPasswordWithTheCodeSentToTheBoundPhone() {
        LoginActivity login = openLogin();
        click(login, R.id.forget_password);
        FindAccountOrPwdActivity find = open(FindAccountOrPwdActivity.class, login);
        clickText(find, "重置密码");
        AccountFunctionActivity reset = open(AccountFunctionActivity.class, find);

        // The account name goes into the first field, and the code is sent to the phone bound to
        // that account, which the test reads back from standIn.
        type(reset, R.id.tv_first_value, "zhangsan");
        click(reset, R.id.tv_get_verification_code);
        waitUntil(() -> standIn.smsCode("13800001111") != null);
        // Picks a code that cannot match the one sent: 111111 if the sent code is 000000,
        // otherwise 000000. The wrong-code toast therefore always appears.
        type(reset, R.id.tv_verification_code_value, "000000".equals(standIn.smsCode("13800001111")) ? "111111" : "000000");
        type(reset, R.id.tv_third_value, "reset888");
        click(reset, R.id.tv_submit);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(reset, R.id.tv_verification_code_value, standIn.smsCode("13800001111"));
        click(reset, R.id.tv_submit);
        // Success is shown in a dialog, so the test waits for both the recorded request and the
        // dialog text.
        waitUntil(() -> standIn.lastCall("api/BaseApi/FindPassWord") != null && ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog()).contains("重置成功"));
        // The return to login comes after a delay, so the looper clock is moved on two seconds
        // before the started screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), nextStarted(reset).getComponent().getClassName());
        assertEquals(MainTabFrame.class.getName(), logInAndNext("zhangsan", "reset888"));
    }

    @Test
    public void findTheAccountByTheBoundPhone() {
        LoginActivity login = openLogin();
        click(login, R.id.forget_password);
        FindAccountOrPwdActivity find = open(FindAccountOrPwdActivity.class, login);
        clickText(find, "找回账号");
        AccountFunctionActivity account = open(AccountFunctionActivity.class, find);

        // A ten-digit number fails the phone check before any code is requested, so its toast is
        // asserted at once.
        type(account, R.id.tv_first_value, "1380000111");
        click(account, R.id.tv_get_verification_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(account, R.id.tv_first_value, "13800001111");
        click(account, R.id.tv_get_verification_code);
        // With the eleven-digit number the code really is sent and is read back from standIn for
        // that phone.
        waitUntil(() -> standIn.smsCode("13800001111") != null);
        type(account, R.id.tv_verification_code_value, standIn.smsCode("13800001111"));
        click(account, R.id.tv_submit);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && visibleTexts(ShadowDialog.getLatestDialog()).contains("获取成功"));
        // As with the password reset, the return to login is delayed and needs the clock moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), nextStarted(account).getComponent().getClassName());
    }

    @Test
    public void firstLoginActivatesTheAccountThenOpensHome() {
        LoginActivity login = openLogin();
        // This account's first login leads to activation instead of home.
        logIn(login, "chenshi", "111111");
        ActivateActivity activate = open(ActivateActivity.class, login);

        click(activate, R.id.code_btn);
        // The code-sent toast is awaited first, because only then has the code been requested and
        // become readable from standIn.
        waitUntil(() -> "验证码发送到对应的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(activate, R.id.verification_code, standIn.smsCode("13300007777"));
        type(activate, R.id.activate_password, "first999");
        type(activate, R.id.activate_password1, "first998");
        click(activate, R.id.activate_btn);
        // The password mismatch is caught on the screen itself, so the toast is checked without
        // waiting.
        assertEquals("两次输入的密码不一致，请重试", ShadowToast.getTextOfLatestToast());

        type(activate, R.id.activate_password, "first999");
        type(activate, R.id.activate_password1, "first999");
        click(activate, R.id.activate_btn);
        // Matching passwords activate the account and go straight to home, and the first-login
        // request carries the chosen password.
        assertEquals(MainTabFrame.class.getName(), nextStarted(activate).getComponent().getClassName());
        assertEquals("first999", standIn.lastCall("api/BaseApi/FirstLoginIn").str("passWord"));
    }

    @Test
    public void userWithoutIdentityDocumentsIsSentToTheirPersonalInfo() {
        LoginActivity login = openLogin();
        logIn(login, "zhaoliu", "222222");
        Intent next = nextStarted(login);
        assertEquals(PassengerInfoEditActivity.class.getName(), next.getComponent().getClassName());
        // A user without identity documents lands on passenger editing in register mode. The
        // default of -1 makes a missing extra fail the comparison.
        assertEquals(PassengerInfoEditActivity.OP_REGISTER, next.getIntExtra(PassengerInfoEditActivity.OP_KEY, -1));
    }

    @Test
    public void homeAlertForcesAPasswordChange() {
        // The service asks this user to change the password before going on (alert 101).
        standIn.route("api/Application/Home", call -> new JSONObject()
                .put("IconList", new JSONObject()
                        .put("H01", new JSONObject().put("GroupName", "主要服务").put("FunModels", new JSONArray()
                                .put(new JSONObject().put("Key", "1001").put("Title", "全球酒店"))))
                        .put("H02", new JSONObject().put("GroupName", "我的消息").put("FunModels", new JSONArray())))
                .put("AlertDetail", new JSONObject().put("AlertType", 0).put("AlertValue", "101")
                        .put("Title", "修改密码").put("Content", "密码过于简单，请修改后使用").put("BtnValue", "去修改")));
        // The home route was replaced before logging in, so the home screen receives the alert on
        // its first load.
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog()).contains("密码过于简单，请修改后使用"));
        // The dialog's action button, found by its text, opens the password screen from the home
        // frame.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去修改");

        EditPwdActivity edit = open(EditPwdActivity.class, frame);
        // The password screen opened from the alert hides its back control.
        assertEquals(android.view.View.GONE, edit.findViewById(R.id.back).getVisibility());
    }

    @Test
    public void agreementsOpenTheirPages() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_user_service_agreement);
        // The service agreement opens in the in-app web page screen.
        WebViewDetailActivity page = open(WebViewDetailActivity.class, login);
        WebView web = page.findViewById(R.id.webview);
        // The web view must have loaded the agreement page's address from the service's static
        // pages.
        assertEquals("http://api.v2.travelapp.example/static/duty/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void urlSettingOpensInDebugBuildsAndPointsTheAppAtTheService() {
        // Debug is switched on before the login screen is built, so that the screen offers the URL
        // setting from its image view.
        AppConfig.debug = true;
        LoginActivity login = openLogin();
        click(login, R.id.imageView2);
        UrlConfigActivity setting = open(UrlConfigActivity.class, login);
        String shown = standIn.baseUrl().replace("http://", "").replaceAll("/$", "");
        assertEquals(shown, ((EditText) setting.findViewById(R.id.et_out_api)).getText().toString());

        // The stored address is pointed elsewhere first, so the check below proves that confirming
        // writes the field's value back with the prefix and slash restored.
        UrlConfig.setUrl(UrlConfig.OUT_API_KEY, "http://nowhere.invalid/");
        type(setting, R.id.et_out_api, shown);
        click(setting, R.id.btn_confirm);
        assertEquals(standIn.baseUrl(), UrlConfig.getUrlFromMemory(UrlConfig.OUT_API_KEY));
        // A login that reaches home through the restored address shows the app really uses it.
        assertEquals(MainTabFrame.class.getName(), logInAndNext("zhangsan", "123456"));
    }

    @Test
    public void trialRegistrationFillsTheLoginWithTheNewAccount() {
        // Starts from the launcher screen and presses the right button of its first dialog to go
        // on to login.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, StartSupport.launcherIntent()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.AppId.dialog_easy_hint_btn_right).performClick();
        Intent toLogin = nextStarted(first);
        // The test waits for the open-register setting before building the login screen from the
        // launcher's intent.
        waitUntil(AppSettingsCache::isOpenRegisterState);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        click(login, R.id.register_user);
        // The register screen is started for a result. Peeking keeps that start queued for open,
        // while the request intent is kept so the result can be delivered back to it later.
        Intent toRegister = shadowOf(login).peekNextStartedActivityForResult().intent;
        ExperienceActivity register = open(ExperienceActivity.class, login);

        type(register, R.id.activate_phone, "13512345678");
        click(register, R.id.code_btn);
        // The code's answer is handled (its toast shown) before the form is sent.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码将发送至手机"));
        type(register, R.id.verification_code, standIn.smsCode("13512345678"));
        type(register, R.id.edit_in_password, "trial123");
        click(register, R.id.activate_btn);
        // With the agreement box unchecked, the form is refused on the screen with a toast, before
        // anything is sent.
        assertEquals("请先勾选同意《用户服务协议》及《隐私政策》", ShadowToast.getTextOfLatestToast());

        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        click(register, R.id.activate_btn);
        waitUntil(register::isFinishing);
        // Robolectric does not deliver the result by itself, so the register screen's result
        // intent is handed to login, which fills the account field with the new phone number.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals("13512345678", ((EditText) login.findViewById(R.id.login_account)).getText().toString());
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        // Login needs its own agreement box checked; after that, the new trial account reaches
        // home.
        click(login, R.id.login_button);
        assertEquals(MainTabFrame.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndShownAfterTheNextLogin() throws Exception {
        // Granting camera and storage permissions up front keeps the avatar picker from stopping
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 120 by 120 PNG written to a temporary file is what the gallery pick returns.
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainTabFrame frame = mineTab();
        click(frame, R.id.img_avatar);
        AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the source dialog is the gallery choice, as the pick action asserted below
        // confirms.
        shadowOf(source).clickOnItem(1);

        Intent pick = shadowOf(frame).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The file comes back as the result's data URI, which starts the upload. The file is
        // deleted only after the upload call has been recorded.
        shadowOf(frame).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> standIn.lastCall("api/Upload/UploadImg") != null);
        picture.delete();

        // The next login carries the kept picture's address, and the Mine tab loads the avatar from it.
        MainTabFrame again = mineTab();
        // The user info stored by that login holds the kept picture's address.
        assertTrue(UserInfo.obtainUserInfo().getHeadImg().contains("/picture/kept/"));
        ImageView avatar = again.findViewById(R.id.img_avatar);
        // The avatar counts as loaded once the image view holds a bitmap drawable.
        waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void refusedReloginOnTheHomeScreenReturnsToLogin() {
        LoginActivity login = openLogin();
        logIn(login, "zhangsan", "123456");
        // The home intent is kept but not built yet, so the LoginIn route can be made to refuse
        // before the home screen starts.
        Intent home = nextStarted(login);
        // The session ended elsewhere: the home screen's silent re-login with the stored password is refused.
        standIn.route("api/BaseApi/LoginIn", call -> {
            throw new TravelServiceStandIn.Refusal("登录已失效，请重新登录");
        });
        // Building home now runs its silent re-login against the refusing route.
        MainTabFrame frame = Robolectric.buildActivity(MainTabFrame.class, home).setup().get();

        assertEquals(LoginActivity.class.getName(), nextStarted(frame).getComponent().getClassName());
        // The home frame is finished, so the user cannot go back to it.
        assertTrue(frame.isFinishing());
    }
}
