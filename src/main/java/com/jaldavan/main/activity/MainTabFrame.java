/*
 * Hosts the bottom tabs and swaps one fragment per tab into the content frame. onCreate builds the
 * tabs from HomeDataHelper's id map, sorted by key, and opens the tab whose index comes in the
 * "refresh_page" extra. A later intent changes tabs only when it carries that extra. selectTab
 * keeps one fragment per key and hides the others rather than removing them. While the frame
 * lives, EventBus events can swap tab icons, send the user to login, or start an update check.
 */
package com.jaldavan.main.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.jaldavan.activities.R;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.main.fragment.CustomerServiceFragment;
import com.jaldavan.main.fragment.MainFragment;
import com.jaldavan.main.fragment.MineFragment;
import com.jaldavan.main.fragment.TripFragment;
import com.jaldavan.update.UpdateHelper;
import com.jaldavan.widget.CheckTabView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页框架：底部四个标签（首页、行程、客服、我的），其他页面回到首页时都回到这里。
 * Extra "refresh_page" picks the tab by index (1 is the trips tab).
 */
public class MainTabFrame extends BaseActivity {

    public static final String EXTRA_PAGE = "refresh_page";

    /**
     * tabs and tabKeys hold the same keys in the same sorted order, so a page index N means the
     * Nth smallest key.
     */
    private final Map<String, CheckTabView> tabs = new TreeMap<>();
    private final List<String> tabKeys = new ArrayList<>();
    private String currentKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        EventBusUtil.register(this);
        Map<String, Drawable> drawables = HomeDataHelper.loadTabDrawables(this);
        // Copying into a TreeMap sorts by key, which fixes the index order: with keys "0001" to
        // "0004", page 1 gives "0002" and so TripFragment.
        for (Map.Entry<String, Integer> entry : new TreeMap<>(HomeDataHelper.getTabIds()).entrySet()) {
            final String key = entry.getKey();
            CheckTabView tab = findViewById(entry.getValue());
            // The selected-state icon sits under the key plus "_SELECT", for example
            // "0002_SELECT".
            tab.setDrawable(drawables.get(key), drawables.get(String.format("%s_SELECT", key)));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(key);
                }
            });
            tabs.put(key, tab);
            tabKeys.add(key);
        }
        // Runs after the loop because pageOf checks against the filled tabKeys size.
        selectTab(tabKeys.get(pageOf(getIntent())));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Without the extra the tab already shown stays.
        if (intent.hasExtra(EXTRA_PAGE)) {
            selectTab(tabKeys.get(pageOf(intent)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private int pageOf(Intent intent) {
        int page = intent.getIntExtra(EXTRA_PAGE, 0);
        // A missing or out-of-range index falls back to the first tab: 7 with four tabs gives 0.
        return page >= 0 && page < tabKeys.size() ? page : 0;
    }

    private Fragment createFragment(String key) {
        switch (key) {
            case "0002":
                return TripFragment.newInstance();
            case "0003":
                return CustomerServiceFragment.newInstance();
            case "0004":
                return MineFragment.newInstance();
            // Any key not listed here, the first key included, gets the home fragment.
            default:
                return MainFragment.newInstance();
        }
    }

    /**
     * Shows the tab's fragment, created on first use, and hides the one shown before.
     */
    public void selectTab(String key) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (String other : tabKeys) {
            // The chosen key is skipped so its own fragment is not hidden in the same transaction
            // that shows it.
            Fragment current = other.equals(key) ? null : manager.findFragmentByTag(other);
            if (current != null) {
                transaction.hide(current);
            }
        }
        Fragment fragment = manager.findFragmentByTag(key);
        if (fragment == null) {
            // The key is the fragment tag, so later calls find this fragment and show it instead
            // of adding a second one.
            transaction.add(R.id.fl_main_content, createFragment(key), key);
        } else {
            transaction.show(fragment);
        }
        // Commits at once, so a following selectTab already finds the fragment by tag; allowing
        // state loss keeps a commit after the state is saved from throwing.
        transaction.commitNowAllowingStateLoss();
        currentKey = key;
        for (Map.Entry<String, CheckTabView> entry : tabs.entrySet()) {
            entry.getValue().select(entry.getKey().equals(key));
        }
    }

    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            case EventCode.NOTIFY_HOME_PIC:
                // Tab icons sent by the server replace the local ones, each only with both states.
                if (event.getData() instanceof Map) {
                    Map<String, Drawable> pictures = (Map<String, Drawable>) event.getData();
                    for (Map.Entry<String, CheckTabView> entry : tabs.entrySet()) {
                        Drawable normal = pictures.get(entry.getKey());
                        Drawable selected = pictures.get(String.format("%s_SELECT", entry.getKey()));
                        if (normal != null && selected != null) {
                            entry.getValue().setDrawable(normal, selected);
                        }
                    }
                }
                break;
            case EventCode.TO_LOGIN:
                // The frame closes once login opens.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case EventCode.CHECK_APP_UPDATE:
                UpdateHelper.checkUpdate(this, new UpdateHelper.UpdateCallback() {
                    @Override
                    public void onFail() {
                    }

                    @Override
                    public void onSuccess(String content) {
                        // Empty content shows no dialog, and a failed check is ignored.
                        if (!TextUtils.isEmpty(content)) {
                            UpdateHelper.showUpdateDialog(MainTabFrame.this, content);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
