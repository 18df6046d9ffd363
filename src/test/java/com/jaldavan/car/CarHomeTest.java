package com.jaldavan.car;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** F1 and N4: the car home from the tiles 用车服务 and 私车公用; the location stand-in reports failure. */
@RunWith(RobolectricTestRunner.class)
public class CarHomeTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
        // The user allowed location before; the location stand-in then reports failure.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    static CarMainActivity openCarHome(String tile) {
        MainTabFrame frame = StartSupport.logInToHome("zhangsan", "123456");
        clickText(frame, tile);
        return Robolectric.buildActivity(CarMainActivity.class, nextStarted(frame)).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(CarMainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first view under root showing this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void companyCarNeedsAReasonThenOpensTheCarPageForTheTrip() {
        CarMainActivity home = openCarHome("用车服务");
        CarPubFragmentNew form = fragment(home, CarPubFragmentNew.class);
        View page = form.getView();
        waitUntil(() -> visibleTexts(home).contains("快车、专车、豪华车"));
        // Locating failed, so no start is filled in and the user calls the car without one.
        assertEquals("", ((TextView) page.findViewById(R.id.tv_up_address)).getText().toString());

        page.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择用车事由", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.lastCall("api/CarAmapHomeUrl/Get"));

        page.findViewById(R.id.ll_reason).performClick();
        ShadowActivity shadow = shadowOf(home);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.getNextStartedActivity();
        CarChooseReasonActivity reasons = Robolectric.buildActivity(CarChooseReasonActivity.class, request).setup().get();
        reasons.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择用车原因", ShadowToast.getTextOfLatestToast());
        View row = (View) withText(reasons.findViewById(R.id.ll_choose_reason), "拜访客户").getParent();
        row.findViewById(R.id.iv_choose).performClick();
        reasons.findViewById(R.id.tv_sure).performClick();
        ShadowActivity chosen = shadowOf(reasons);
        shadow.receiveResult(request, chosen.getResultCode(), chosen.getResultIntent());
        assertEquals("拜访客户", ((TextView) page.findViewById(R.id.tv_reason)).getText().toString());

        page.findViewById(R.id.tv_sure).performClick();
        Intent h5 = nextStarted(home);
        assertEquals(CarH5Activity.class.getName(), h5.getComponent().getClassName());
        Uri url = Uri.parse(h5.getStringExtra(CarH5Activity.urlKey));
        assertEquals("拜访客户", url.getQueryParameter("reason"));
        assertEquals("张三", url.getQueryParameter("passenger"));
        assertEquals(0, h5.getIntExtra(CarH5Activity.permissionApplyStateKey, -1));
    }

    @Test
    public void privateCarTileOpensOnThePrivateCarPage() {
        CarMainActivity home = openCarHome("私车公用");
        ViewPager pager = home.findViewById(R.id.find_fund_viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(fragment(home, CarPrivateFragment.class).getUserVisibleHint());
    }
}
