/*
 * Robolectric tests of when LazyFragment calls fetchData, counted by CountingFragment. One test
 * expects a single fetch when the fragment is added while visible, no new fetch after hide, show
 * and a repeated visible hint, and one more only when prepareFetchData is forced. The other
 * expects no fetch while the visible hint is false and a fetch once it turns true. Each test
 * builds its own host activity.
 */
package com.daldavel.commonlib.base.fragment;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LazyFragmentTest {

    public static class CountingFragment extends LazyFragment {
        int fetches;

        @Override
        protected int getLayoutId() {
            // A platform layout lets the fragment inflate a view without any app resources.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void fetchData() {
            // Each fetchData call adds one, so the tests read how many loads ran.
            fetches++;
        }
    }

    private FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void loadsOnceWhenShownAndAgainOnlyWhenForced() {
        FragmentActivity activity = host();
        CountingFragment fragment = new CountingFragment();
        // commitNow runs the add at once, so the fetch count can be read on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(1, fragment.fetches);

        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        fragment.setUserVisibleHint(true);
        // After the first load, the unforced call is expected to return false and leave the count
        // at one.
        assertFalse(fragment.prepareFetchData());
        assertEquals(1, fragment.fetches);

        // Passing true forces a reload even though data was already fetched.
        assertTrue(fragment.prepareFetchData(true));
        assertEquals(2, fragment.fetches);
    }

    @Test
    public void waitsUntilThePageBecomesVisible() {
        FragmentActivity activity = host();
        CountingFragment fragment = new CountingFragment();
        // The hint is set before the add so the fragment attaches as an unseen page would.
        fragment.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(0, fragment.fetches);

        fragment.setUserVisibleHint(true);
        assertEquals(1, fragment.fetches);
    }
}
