/*
 * A Robolectric test that records, in order, the lifecycle callbacks LazyNewFragment makes while
 * it is added, hidden and shown again. It expects the view to be set up first, then the
 * first-visible callback, then resume, a pause on hide and a resume on show, with the
 * first-visible callback running only once.
 */
package com.daldavel.commonlib.base.fragment;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static java.util.Arrays.asList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LazyNewFragmentTest {

    public static class RecordingFragment extends LazyNewFragment {
        /**
         * Each overridden callback appends its own name, so the list shows both which callbacks
         * ran and their order.
         */
        final List<String> events = new ArrayList<>();

        @Override
        protected int getLayoutRes() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView(View view) {
            events.add("initView");
        }

        @Override
        protected void onFragmentFirstVisible() {
            events.add("first");
        }

        @Override
        protected void onFragmentResume() {
            events.add("resume");
        }

        @Override
        protected void onFragmentPause() {
            events.add("pause");
        }
    }

    @Test
    public void firstVisibleRunsOnceAcrossHideAndShow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordingFragment fragment = new RecordingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();

        // Expected order: initView, first, resume after the add; pause after the hide; resume
        // again after the show, with no second "first".
        assertEquals(asList("initView", "first", "resume", "pause", "resume"), fragment.events);
    }
}
