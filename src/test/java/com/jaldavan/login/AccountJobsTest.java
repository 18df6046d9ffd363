package com.jaldavan.login;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logIn;
import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.openLogin;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.user.EditPwdActivity;
import com.jaldavan.login.activity.AccountFunctionActivity;
import com.jaldavan.login.activity.FindAccountOrPwdActivity;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.passenger.activity.PassengerInfoEditActivity;
import com.jaldavan.standin.TravelServiceStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs (A3..A11): activation, password, logout, account recovery, from the login or the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view and lets the click settle (ButterKnife takes one click per frame). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in on a fresh login screen and returns the screen the login starts. */
    private static String logInAndNext(String account, String password) {
        LoginActivity login = openLogin();
        logIn(login, account, password);
        return nextStarted(login).getComponent().getClassName();
    }

    private static MainTabFrame mineTab() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        click(frame, R.id.cv_me_tab);
        waitUntil(() -> visibleTexts(frame).contains("1200"));
        return frame;
    }

    @Test
    public void logOutFromTheMineTabReturnsToLogin() {
        MainTabFrame frame = mineTab();
        click(frame, R.id.tv_exit);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        assertEquals(LoginActivity.class.getName(), nextStarted(frame).getComponent().getClassName());
        assertTrue(frame.isFinishing());
    }

    @Test
    public void cancelledAccountCanNoLongerLogIn() {
        MainTabFrame frame = mineTab();
        click(frame, R.id.ti_un_register);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认注销");

        assertEquals(LoginActivity.class.getName(), nextStarted(frame).getComponent().getClassName());
        LoginActivity login = openLogin();
        logIn(login, "zhangsan", "123456");
        waitUntil(() -> "账号已注销".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changePasswordChecksTheInputAndTheOldPassword() {
        MainTabFrame frame = mineTab();
        click(frame, R.id.modify_password);
        EditPwdActivity edit = open(EditPwdActivity.class, frame);

        type(edit, R.id.old_password, "123456");
        type(edit, R.id.activate_password, "abc12345");
        type(edit, R.id.activate_password1, "abc12346");
        click(edit, R.id.edit_btn);
        assertEquals("您两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.old_password, "654321");
        type(edit, R.id.activate_password1, "abc12345");
        click(edit, R.id.edit_btn);
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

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

        type(reset, R.id.tv_first_value, "zhangsan");
        click(reset, R.id.tv_get_verification_code);
        waitUntil(() -> standIn.smsCode("13800001111") != null);
        type(reset, R.id.tv_verification_code_value, "000000".equals(standIn.smsCode("13800001111")) ? "111111" : "000000");
        type(reset, R.id.tv_third_value, "reset888");
        click(reset, R.id.tv_submit);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(reset, R.id.tv_verification_code_value, standIn.smsCode("13800001111"));
        click(reset, R.id.tv_submit);
        waitUntil(() -> standIn.lastCall("api/BaseApi/FindPassWord") != null && ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog()).contains("重置成功"));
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

        type(account, R.id.tv_first_value, "1380000111");
        click(account, R.id.tv_get_verification_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(account, R.id.tv_first_value, "13800001111");
        click(account, R.id.tv_get_verification_code);
        waitUntil(() -> standIn.smsCode("13800001111") != null);
        type(account, R.id.tv_verification_code_value, standIn.smsCode("13800001111"));
        click(account, R.id.tv_submit);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && visibleTexts(ShadowDialog.getLatestDialog()).contains("获取成功"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), nextStarted(account).getComponent().getClassName());
    }

    @Test
    public void userWithoutIdentityDocumentsIsSentToTheirPersonalInfo() {
        LoginActivity login = openLogin();
        logIn(login, "zhaoliu", "222222");
        Intent next = nextStarted(login);
        assertEquals(PassengerInfoEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PassengerInfoEditActivity.OP_REGISTER, next.getIntExtra(PassengerInfoEditActivity.OP_KEY, -1));
    }
}
