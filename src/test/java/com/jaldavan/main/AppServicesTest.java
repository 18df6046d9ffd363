package com.jaldavan.main;

import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.jaldavan.StartSupport;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app services reached from the home screen: update, share. */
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
        assertEquals(UpdateService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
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
}
