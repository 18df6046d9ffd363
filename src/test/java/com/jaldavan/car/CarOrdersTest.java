package com.jaldavan.car;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.nextStarted;
import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.order.AllOrderActivity;
import com.jaldavan.activities.order.carorder.CarOrderFragment;
import com.jaldavan.activities.order.carorder.CarOrderTabActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.standin.TravelServiceStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** F5: car orders from 全部订单 > 专车订单: the company tab opens a ride's page, the private tab has none yet. */
@RunWith(RobolectricTestRunner.class)
public class CarOrdersTest {
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void aRideOfTheCompanyTabOpensItsPageAndThePrivateTabSaysItHasNone() {
        MainTabFrame frame = StartSupport.logInToHome("zhangsan", "123456");
        frame.findViewById(R.id.cv_me_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = frame.getSupportFragmentManager().findFragmentByTag("0004");
        mine.getView().findViewById(R.id.include_all_orders).performClick();
        AllOrderActivity all = Robolectric.buildActivity(AllOrderActivity.class, nextStarted(frame)).setup().get();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return visibleTexts(all).contains("专车订单");
        });
        clickText(all, "专车订单");
        CarOrderTabActivity tabs = Robolectric.buildActivity(CarOrderTabActivity.class, nextStarted(all)).setup().get();
        waitUntil(() -> visibleTexts(tabs).contains("北京南站"));
        assertEquals(true, visibleTexts(tabs).contains("¥56.5"));

        ListView rides = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarOrderFragment && f.getUserVisibleHint()) {
                rides = f.getView().findViewById(R.id.listview_car);
            }
        }
        rides.performItemClick(rides.getChildAt(0), 0, 0);
        Intent page = nextStarted(tabs);
        assertEquals(CarH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(standIn.baseUrl() + "CarH5/Order?id=a1000000-0000-4000-8000-000000000001",
                page.getStringExtra(CarH5Activity.urlKey));

        clickText(tabs, "私车公用");
        waitUntil(() -> visibleTexts(tabs).contains("亲，没有查询到您要的私车订单"));
    }
}
