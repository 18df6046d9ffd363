package com.jaldavan.main;

import static com.jaldavan.main.HomeTestSupport.logInToHome;
import static com.jaldavan.main.HomeTestSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.main.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.fly.FlightListActivity;
import com.jaldavan.activities.fly.TicketQueryActivity;
import com.jaldavan.flight.model.FlightCitySelectModel;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.activities.business.BusinessDetailActivity;
import com.jaldavan.activities.business.BusinessFragement;
import com.jaldavan.activities.orderpolicy.HotelOrderingPolicyDetailActivity;
import com.jaldavan.activities.other.ScoreActivity;
import com.jaldavan.activities.DynamicHomeSelectActivity;
import com.jaldavan.activities.MainFragmentActivity;
import com.jaldavan.activities.PushMessageReceiver;
import com.jaldavan.activities.PushMsgsActivity;
import com.jaldavan.push.PushActivity;
import com.jaldavan.push.PushDispatcher;
import com.jaldavan.workcoin.MineWorkCoinActivity;
import com.jaldavan.activities.R;
import com.jaldavan.activities.other.ShareActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.service.UpdateService;
import com.jaldavan.standin.TravelServiceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app services reached from the home screen: update, share, push links, the expired login. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private static MainTabFrame mineTab() {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        frame.findViewById(R.id.cv_me_tab).performClick();
        waitUntil(() -> visibleTexts(frame).contains("1200"));
        return frame;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void versionCheckOffersANewerVersionAndStartsItsDownload() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainTabFrame frame = mineTab();
        standIn.route("api/AppServer/GetAppVersion", call -> new JSONObject()
                .put("Message", "8.7.0 新版本：行程提醒更及时").put("CurrentVersion", "870"));
        click(frame.findViewById(R.id.version_check));
        waitUntil(() -> visibleTexts(ShadowDialog.getLatestDialog()).contains("8.7.0 新版本：行程提醒更及时"));

        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_update));
        assertEquals("正在下载请稍后...", ShadowToast.getTextOfLatestToast());
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // The download notification opens the app and, once the download fails (the example host never
        // answers), retries it; both PendingIntents carry a mutability flag, as Android 12 and later require.
        UpdateService service = Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1).get();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        waitUntil(() -> shadowOf(shadowOf(notifications).getNotification(UpdateService.NOTIFICATION_ID).contentIntent)
                .isBroadcast());
        assertTrue(shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).isImmutable()
                && shadowOf(shadowOf(notifications).getNotification(UpdateService.NOTIFICATION_ID).contentIntent).isImmutable());
    }

    @Test
    public void versionCheckWithoutAnswerSaysTheAppIsLatest() {
        MainTabFrame frame = mineTab();
        standIn.route("api/AppServer/GetAppVersion", call -> {
            throw new TravelServiceStandIn.Refusal("");
        });
        click(frame.findViewById(R.id.version_check));
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareShowsTheInvitationCodesAndNeedsWeChatToShare() {
        MainTabFrame frame = mineTab();
        click(frame.findViewById(R.id.share));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, nextStarted(frame)).setup().get();
        waitUntil(() -> share.findViewById(R.id.layout_share_register).getVisibility() == View.VISIBLE
                && share.findViewById(R.id.layout_share_down).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) share.findViewById(R.id.img_share_register_qr)).getDrawable());

        click(share.findViewById(R.id.layout_share_wx_register));
        assertEquals("本功能需要微信支持，请安装微信后再试哦", ShadowToast.getTextOfLatestToast());
    }

    /** What a notification's deep link opens: PushActivity reads the JSON after extraData=. */
    private static Intent pushOpens(String code, JSONObject data) throws Exception {
        String json = new JSONObject().put("Code", code).put("Data", data).toString();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jaldavan://push?extraData=" + json));
        PushActivity push = Robolectric.buildActivity(PushActivity.class, link).setup().get();
        return shadowOf(push).getNextStartedActivity();
    }

    @Test
    public void pushLinksOpenTheirScreensForTheLoggedInUserOnly() throws Exception {
        logInToHome("zhangsan", "123456");
        String me = standIn.user("zhangsan").guid;

        assertEquals(ScoreActivity.class.getName(), pushOpens("1005", new JSONObject()).getComponent().getClassName());
        assertEquals(MineWorkCoinActivity.class.getName(), pushOpens("7000", new JSONObject()).getComponent().getClassName());
        Intent approval = pushOpens("1003", new JSONObject().put("ApprovalId", "ap-9").put("UserId", me));
        assertEquals(BusinessDetailActivity.class.getName(), approval.getComponent().getClassName());
        assertEquals("ap-9", approval.getStringExtra("id"));
        assertEquals(BusinessFragement.COMMIT_TYPE, approval.getIntExtra("type", -1));
        Intent policy = pushOpens("1007", new JSONObject().put("ApprovalId", "po-3").put("UserId", me).put("BusinessType", 4));
        assertEquals(HotelOrderingPolicyDetailActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("po-3", policy.getStringExtra("id"));
        assertNull(pushOpens("1007", new JSONObject().put("ApprovalId", "po-4").put("UserId", me).put("BusinessType", 2)));

        assertNull(pushOpens("1003", new JSONObject().put("ApprovalId", "ap-9").put("UserId", standIn.user("lisi").guid)));

        // A shown push notification belongs to a channel, as Android 8 and later require.
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        PushDispatcher.showNotification(RuntimeEnvironment.getApplication(),
                new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class), "积分提醒", "您有新的积分");
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertNotNull(shown.getChannelId());
        assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));
    }

    @Test
    public void pushMessageOpensTheMainScreenWithTheMessage() {
        logInToHome("zhangsan", "123456");
        // The push service hands its payload message to the app's receiver.
        new PushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message_string", "您的行程已出票"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("您的行程已出票", opened.getStringExtra("message"));
    }

    @Test
    public void pushMessagesListClosesOnBack() {
        logInToHome("zhangsan", "123456");
        // The flight dynamics list opens the stored push messages from its message icon.
        DynamicHomeSelectActivity dynamics = Robolectric.buildActivity(DynamicHomeSelectActivity.class).setup().get();
        click(dynamics.findViewById(R.id.push_msgs));
        PushMsgsActivity messages = Robolectric.buildActivity(PushMsgsActivity.class, nextStarted(dynamics)).setup().get();
        click(messages.findViewById(R.id.push_msgs_back));
        assertTrue(messages.isFinishing());
    }

    private static void chooseCity(TicketQueryActivity query, int field, String name, String code) {
        query.findViewById(field).performClick();
        Intent picker = shadowOf(query).getNextStartedActivityForResult().intent;
        FlightCitySelectModel model = new FlightCitySelectModel();
        model.setCodeType(1);
        model.setCityName(name);
        model.setThreeCode(code);
        model.setFlightType(1);
        shadowOf(query).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("flight_City_Select_Model", model));
    }

    @Test
    public void callRefusedForAnExpiredLoginReturnsToLogin() throws Exception {
        MainTabFrame frame = logInToHome("zhangsan", "123456");
        StartSupport.clickText(frame, "全球机票");
        TicketQueryActivity query = Robolectric.buildActivity(TicketQueryActivity.class, nextStarted(frame)).setup().get();
        chooseCity(query, R.id.layout_ticket_query_depart_city, "北京", "PEK");
        chooseCity(query, R.id.layout_ticket_query_arrive_city, "上海", "SHA");
        // The login expires: the service refuses its token from now on.
        standIn.expireLogins(standIn.user("zhangsan"));

        query.findViewById(R.id.ticket_query_button).performClick();
        FlightListActivity list = Robolectric.buildActivity(FlightListActivity.class, nextStarted(query)).setup().get();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "账号已在其他地点登录，请重新登录！"
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertNotNull(standIn.lastCall("api/FlightApi/FlightAirlineSearch"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }
}
